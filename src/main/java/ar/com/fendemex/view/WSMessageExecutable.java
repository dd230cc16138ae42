package ar.com.fendemex.view;

import org.netbeans.microedition.util.Executable;

/**
 * Ejecuta un WSMessage desde la pantalla de espera: valida los campos y envia el mensaje. Un
 * error queda como ultimo error del MIDlet y se relanza, para que la pantalla informe la falla.
 */
public class WSMessageExecutable implements Executable {

    private VirtualLine midlet;
    private WSMessage message;

    public WSMessageExecutable(VirtualLine midlet, WSMessage message) {
        this.midlet = midlet;
        this.message = message;
    }

    public void execute() throws Exception {
        Exception error;
        try {
            message.check();
            error = message.execute();
        } catch (FieldValidationException e) {
            error = e;
        }
        if (error != null) {
            midlet.setLasterror(error.getMessage());
            throw error;
        }
    }
}
