package ar.com.fendemex.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.lang.reflect.Method;
import java.util.concurrent.CountDownLatch;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.List;

import org.junit.After;
import org.junit.Before;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.netbeans.microedition.lcdui.TableModel;

import proxy.ProxyServer;

/**
 * Starts the stand-in proxy, then VirtualLine in MicroEmulator (headless, in this JVM, with the
 * JAD), and drives its screens as a user would: through their commands and listeners.
 */
public abstract class MidletTestBase {

    static final String JAD = "src/main/resources/VirtualLine.jad";
    static final long WAIT_MS = 20000;

    private ProxyServer server;
    protected VirtualLine midlet;

    @Before
    public void start() throws Exception {
        server = new ProxyServer(8080);
        server.start();
        midlet = launch();
    }

    @After
    public void stop() {
        if (MIDletBridge.getCurrentMIDlet() == midlet) {
            midlet.exitMIDlet();
        }
        server.stop();
    }

    static VirtualLine launch() throws Exception {
        MIDletBridge.setThreadMIDletContext(null);
        Headless.main(new String[]{"--appclassloader", "system", "--propertiesjad", JAD, VirtualLine.class.getName()});
        long end = System.currentTimeMillis() + WAIT_MS;
        while (!(MIDletBridge.getCurrentMIDlet() instanceof VirtualLine) || current((VirtualLine) MIDletBridge.getCurrentMIDlet()) == null) {
            if (System.currentTimeMillis() > end) {
                fail("the MIDlet did not start");
            }
            Thread.sleep(20);
        }
        return (VirtualLine) MIDletBridge.getCurrentMIDlet();
    }

    static Displayable current(VirtualLine m) {
        return m.getDisplay().getCurrent();
    }

    protected Displayable current() {
        return current(midlet);
    }

    /** Waits until the display shows the screen given, and returns it. */
    protected <T extends Displayable> T await(T screen) throws Exception {
        long end = System.currentTimeMillis() + WAIT_MS;
        while (current() != screen) {
            if (System.currentTimeMillis() > end) {
                fail("expected " + describe(screen) + " but the display shows " + describe(current()));
            }
            Thread.sleep(20);
        }
        return screen;
    }

    /** Waits until the display shows an alert, and returns it. */
    protected Alert awaitAlert() throws Exception {
        long end = System.currentTimeMillis() + WAIT_MS;
        while (!(current() instanceof Alert)) {
            if (System.currentTimeMillis() > end) {
                fail("expected an alert but the display shows " + describe(current()));
            }
            Thread.sleep(20);
        }
        return (Alert) current();
    }

    private static String describe(Displayable d) {
        if (d instanceof Alert) {
            return "alert '" + ((Alert) d).getString() + "'";
        }
        return d == null ? "nothing" : d.getClass().getSimpleName() + " '" + d.getTitle() + "'";
    }

    /** Invokes a command on the screen shown, through the listener it has, on the UI thread. */
    protected void press(final Command command) throws Exception {
        final Displayable screen = current();
        Method m = Displayable.class.getDeclaredMethod("getCommandListener");
        m.setAccessible(true);
        final CommandListener listener = (CommandListener) m.invoke(screen);
        onUiThread(new Runnable() {
            public void run() {
                listener.commandAction(command, screen);
            }
        });
    }

    /** Invokes an item's command, as its ItemCommandListener, the MIDlet, gets it. */
    protected void press(final Command command, final Item item) throws Exception {
        onUiThread(new Runnable() {
            public void run() {
                midlet.commandAction(command, item);
            }
        });
    }

    private void onUiThread(final Runnable action) throws Exception {
        final CountDownLatch done = new CountDownLatch(1);
        midlet.getDisplay().callSerially(new Runnable() {
            public void run() {
                try {
                    action.run();
                } finally {
                    done.countDown();
                }
            }
        });
        done.await();
    }

    /** Selects an entry of the list shown, by its text. */
    protected void select(String entry) throws Exception {
        long end = System.currentTimeMillis() + WAIT_MS;
        while (!(current() instanceof List)) {
            if (System.currentTimeMillis() > end) {
                fail("expected a list but the display shows " + describe(current()));
            }
            Thread.sleep(20);
        }
        List list = (List) current();
        for (int i = 0; i < list.size(); i++) {
            if (list.getString(i).equals(entry)) {
                list.setSelectedIndex(i, true);
                press(List.SELECT_COMMAND);
                return;
            }
        }
        fail("no entry '" + entry + "' in " + describe(list));
    }

    /** Dismisses the alert shown, returning its text. */
    protected String dismiss() throws Exception {
        Alert alert = awaitAlert();
        String text = alert.getString();
        press(Alert.DISMISS_COMMAND);
        long end = System.currentTimeMillis() + WAIT_MS;
        while (current() == alert) {
            if (System.currentTimeMillis() > end) {
                fail("the alert stays");
            }
            Thread.sleep(20);
        }
        return text;
    }

    /** Fills the login form and presses Ingresar. */
    protected void submitLogin(String user, String password) throws Exception {
        await(midlet.getFormLogin());
        midlet.getUsername().setString(user);
        midlet.getPassword().setString(password);
        midlet.getMerchant().setString("40001");
        press(midlet.getLoginCommand());
    }

    protected List login(String user, String password) throws Exception {
        submitLogin(user, password);
        long end = System.currentTimeMillis() + WAIT_MS;
        while (!(current() instanceof List) || current().getTitle().indexOf(" by ") < 0) {
            if (current() instanceof Alert || System.currentTimeMillis() > end) {
                fail("login of " + user + " ended in " + describe(current()));
            }
            Thread.sleep(20);
        }
        return (List) current();
    }

    /** Waits until the MIDlet has ended. */
    protected void awaitExit() throws Exception {
        long end = System.currentTimeMillis() + WAIT_MS;
        while (MIDletBridge.getCurrentMIDlet() == midlet) {
            if (System.currentTimeMillis() > end) {
                fail("the MIDlet did not end");
            }
            Thread.sleep(20);
        }
    }

    /** Leaves through Exit and "Si" on the main menu, then starts the MIDlet again. */
    protected void restart() throws Exception {
        await(midlet.get__menuPrincipal__());
        press(midlet.getExitCommand());
        await(midlet.getConfirmaSalir());
        press(midlet.getExitCommand1());
        awaitExit();
        midlet = launch();
    }

    /** Consultas > Saldo from the main menu: the balance and the pending commissions shown. */
    protected String[] balance() throws Exception {
        select("Consultas");
        await(midlet.getMenuConsultas());
        select("Saldo");
        awaitTitle("Saldo");
        String[] shown = {midlet.getEsaldo().getText(), midlet.getEcomision().getText()};
        press(midlet.getBackCommand());
        await(midlet.getMenuConsultas());
        press(midlet.getBackCommand());
        await(midlet.get__menuPrincipal__());
        return shown;
    }

    /** Waits until the display shows a screen with the title given, and returns it. */
    protected Displayable awaitTitle(String title) throws Exception {
        long end = System.currentTimeMillis() + WAIT_MS;
        while (current() == null || !title.equals(current().getTitle())) {
            if (System.currentTimeMillis() > end) {
                fail("expected '" + title + "' but the display shows " + describe(current()));
            }
            Thread.sleep(20);
        }
        return current();
    }

    /** From the main menu, opens a service and picks one of its products. */
    protected void choose(String service, String product) throws Exception {
        select(service);
        awaitTitle(service);
        select(product);
    }

    /** Fills the top-up form shown and confirms it, as far as the confirmation's Ok. */
    protected void fillTopUp(String codArea, String number, String amount) throws Exception {
        await(midlet.getViewRecargar());
        midlet.getRecargaCodArea().setString(codArea);
        midlet.getRecargaNumero().setString(number);
        midlet.getRecargaMonto().setString(amount);
        press(midlet.getRecargar());
    }

    /** Sells a top-up of the product given from the main menu; returns the transaction id. */
    protected String topUp(String product, String amount) throws Exception {
        choose("Recargas", product);
        fillTopUp("223", "5551234", amount);
        await(midlet.getViewConfirmacionRecargar());
        press(midlet.getOk());
        await(midlet.getViewRecargaFinalizada());
        String id = midlet.getViewRecargaFinalizadaIdTrans().getText();
        press(midlet.getOk());
        await(midlet.get__menuPrincipal__());
        return id;
    }

    protected static String[] entries(List list) {
        String[] s = new String[list.size()];
        for (int i = 0; i < s.length; i++) {
            s[i] = list.getString(i);
        }
        return s;
    }

    /** The value in the row whose first column reads name. */
    protected static String row(TableModel model, String name) {
        for (int r = 0; r < model.getRowCount(); r++) {
            if (name.equals(model.getValue(0, r))) {
                return (String) model.getValue(1, r);
            }
        }
        fail("no row " + name);
        return null;
    }

    protected static void assertEntries(List list, String... expected) {
        assertEquals(java.util.Arrays.asList(expected), java.util.Arrays.asList(entries(list)));
    }

    protected static void assertContains(String text, String part) {
        assertTrue("'" + text + "' should contain '" + part + "'", text != null && text.indexOf(part) >= 0);
    }
}
