package ar.com.fendemex.view;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

import org.netbeans.microedition.lcdui.WaitScreen;

/**
 * Pantalla de espera de un mensaje al Web-Service, con las pantallas a mostrar si falla o si
 * termina bien.
 */
public class WaitScreenConnection extends WaitScreen {

    private Displayable nextOnFail;
    private Displayable nextOnSuccess;

    public WaitScreenConnection(Display display, Displayable nextOnFail, Displayable nextOnSuccess) {
        super(display);
        this.nextOnFail = nextOnFail;
        this.nextOnSuccess = nextOnSuccess;
    }

    public Displayable getNextOnFail() {
        return nextOnFail;
    }

    public Displayable getNextOnSuccess() {
        return nextOnSuccess;
    }
}
