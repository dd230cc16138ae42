/*
 * Stand-in for the NetBeans MIDP components library (not on Maven Central): a screen that, each
 * time it is shown, runs its task in a thread of its own and then tells its CommandListener
 * SUCCESS_COMMAND or FAILURE_COMMAND. It shows its title and progress text meanwhile.
 */
package org.netbeans.microedition.lcdui;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import org.netbeans.microedition.util.SimpleCancellableTask;

public class WaitScreen extends Canvas {

    public static final Command SUCCESS_COMMAND = new Command("Success", Command.OK, 0);
    public static final Command FAILURE_COMMAND = new Command("Failure", Command.CANCEL, 0);

    private final Display display;
    private SimpleCancellableTask task;
    private CommandListener listener;
    private String text = "";

    public WaitScreen(Display display) {
        this.display = display;
    }

    /**
     * This stub accepts only a SimpleCancellableTask, while the library's WaitScreen takes any
     * CancellableTask.
     */
    public void setTask(SimpleCancellableTask task) {
        this.task = task;
    }

    public void setText(String text) {
        this.text = text;
        repaint();
    }

    public void setCommandListener(CommandListener listener) {
        super.setCommandListener(listener);
        this.listener = listener;
    }

    protected void showNotify() {
        new Thread() {
            public void run() {
                if (task != null) {
                    task.run();
                }
                final Command result = (task != null && task.hasFailed()) ? FAILURE_COMMAND : SUCCESS_COMMAND;
                display.callSerially(new Runnable() {
                    public void run() {
                        if (listener != null) {
                            listener.commandAction(result, WaitScreen.this);
                        }
                    }
                });
            }
        }.start();
    }

    protected void paint(Graphics g) {
        g.setColor(0xFFFFFF);
        g.fillRect(0, 0, getWidth(), getHeight());
        g.setColor(0x000000);
        Font font = Font.getDefaultFont();
        g.setFont(font);
        int y = (getHeight() - 2 * font.getHeight()) / 2;
        if (getTitle() != null) {
            g.drawString(getTitle(), getWidth() / 2, y, Graphics.TOP | Graphics.HCENTER);
        }
        if (text != null) {
            g.drawString(text, getWidth() / 2, y + font.getHeight(), Graphics.TOP | Graphics.HCENTER);
        }
    }
}
