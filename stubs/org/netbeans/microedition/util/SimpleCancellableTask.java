/*
 * Stand-in for the NetBeans MIDP components library (not on Maven Central): a task that runs its
 * Executable and remembers whether that failed. It can be run again.
 */
package org.netbeans.microedition.util;

public class SimpleCancellableTask implements Runnable {

    private Executable executable;
    private boolean failed;

    public void setExecutable(Executable executable) {
        this.executable = executable;
    }

    public void run() {
        failed = false;
        try {
            if (executable != null) {
                executable.execute();
            }
        } catch (Exception e) {
            failed = true;
        }
    }

    public boolean hasFailed() {
        return failed;
    }
}
