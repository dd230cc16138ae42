package ar.com.fendemex.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.concurrent.Callable;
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
    static final String TITLE = "Virtual Line v1.0.0p by Fendemex";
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
        waitFor("the MIDlet to start", () -> MIDletBridge.getCurrentMIDlet() instanceof VirtualLine
                && ((VirtualLine) MIDletBridge.getCurrentMIDlet()).getDisplay().getCurrent() != null);
        return (VirtualLine) MIDletBridge.getCurrentMIDlet();
    }

    static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        waitFor(what, condition, WAIT_MS);
    }

    static void waitFor(String what, Callable<Boolean> condition, long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                fail("waited in vain for " + what);
            }
            Thread.sleep(20);
        }
    }

    protected Displayable current() {
        return midlet.getDisplay().getCurrent();
    }

    private String shown() {
        Displayable d = current();
        if (d instanceof Alert) {
            return " (shown: alert '" + ((Alert) d).getString() + "')";
        }
        return d == null ? "" : " (shown: '" + d.getTitle() + "')";
    }

    /** Waits until the display shows the screen given, and returns it. */
    protected <T extends Displayable> T await(T screen) throws Exception {
        waitFor("'" + screen.getTitle() + "'" + shown(), () -> current() == screen);
        return screen;
    }

    /** Waits until the display shows a screen with the title given, and returns it. */
    protected Displayable awaitTitle(String title) throws Exception {
        waitFor("'" + title + "'" + shown(), () -> current() != null && title.equals(current().getTitle()));
        return current();
    }

    /** Waits until the MIDlet has ended. */
    protected void awaitExit() throws Exception {
        waitFor("the MIDlet to end", () -> MIDletBridge.getCurrentMIDlet() != midlet);
    }

    /** Invokes a command on the screen shown, through the listener it has, on the UI thread. */
    protected void press(Command command) throws Exception {
        Displayable screen = current();
        Method m = Displayable.class.getDeclaredMethod("getCommandListener");
        m.setAccessible(true);
        CommandListener listener = (CommandListener) m.invoke(screen);
        onUiThread(() -> listener.commandAction(command, screen));
    }

    /** Invokes an item's command, as its ItemCommandListener, the MIDlet, gets it. */
    protected void press(Command command, Item item) throws Exception {
        onUiThread(() -> midlet.commandAction(command, item));
    }

    private void onUiThread(Runnable action) throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        midlet.getDisplay().callSerially(() -> {
            try {
                action.run();
            } finally {
                done.countDown();
            }
        });
        done.await();
    }

    /** Selects an entry of the list shown, by its text. */
    protected void select(String entry) throws Exception {
        waitFor("a list" + shown(), () -> current() instanceof List);
        List list = (List) current();
        for (int i = 0; i < list.size(); i++) {
            if (list.getString(i).equals(entry)) {
                list.setSelectedIndex(i, true);
                press(List.SELECT_COMMAND);
                return;
            }
        }
        fail("no entry '" + entry + "' in '" + list.getTitle() + "'");
    }

    /** Dismisses the alert shown, returning its text. */
    protected String dismiss() throws Exception {
        waitFor("an alert" + shown(), () -> current() instanceof Alert);
        Alert alert = (Alert) current();
        press(Alert.DISMISS_COMMAND);
        waitFor("the alert to go", () -> current() != alert);
        return alert.getString();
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
        waitFor("the main menu of " + user + shown(), () -> current() instanceof List && TITLE.equals(current().getTitle()));
        return (List) current();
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

    /** From the main menu, opens Consultas and picks an entry. */
    protected void openConsultas(String entry) throws Exception {
        select("Consultas");
        await(midlet.getMenuConsultas());
        select(entry);
    }

    /** From the main menu, opens Otros and picks an entry. */
    protected void openOtros(String entry) throws Exception {
        select("Otros");
        await(midlet.getMenuOtros());
        select(entry);
    }

    /** Otros > Anular Transacción with the id given, as far as its Ok. */
    protected void cancel(String id) throws Exception {
        openOtros("Anular Transacci\u00f3n");
        await(midlet.getFormCancelarRecarga());
        midlet.getAid_txn().setString(id);
        press(midlet.getOk());
    }

    /** Consultas > Saldo from the main menu: the balance and the pending commissions shown. */
    protected String[] balance() throws Exception {
        openConsultas("Saldo");
        awaitTitle("Saldo");
        String[] shown = {midlet.getEsaldo().getText(), midlet.getEcomision().getText()};
        press(midlet.getBackCommand());
        await(midlet.getMenuConsultas());
        press(midlet.getBackCommand());
        await(midlet.get__menuPrincipal__());
        return shown;
    }

    /** From the main menu, opens a service and picks one of its products. */
    protected void choose(String service, String product) throws Exception {
        select(service);
        awaitTitle(service);
        select(product);
    }

    /** Fills the top-up form shown and presses its Ok. */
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
        String[] entries = new String[list.size()];
        for (int i = 0; i < entries.length; i++) {
            entries[i] = list.getString(i);
        }
        assertEquals(Arrays.asList(expected), Arrays.asList(entries));
    }
}
