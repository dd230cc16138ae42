/*
 * Tests login through the emulated MIDlet, each on a fresh MIDlet and proxy from MidletTestBase:
 * the title from the JAD, menu entries per user, and recovery from a wrong password.
 */
package ar.com.fendemex.view;

import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.List;

import org.junit.Test;

public class LoginTest extends MidletTestBase {

    @Test
    public void startShowsTheLoginFormTitledFromTheJad() throws Exception {
        assertEquals(TITLE, await(midlet.getFormLogin()).getTitle());
    }

    @Test
    public void supervisorGetsServicesThenConsultasVendedoresOtros() throws Exception {
        List menu = login("SUPERV", "111111");
        // assertEntries compares the full list in order, so an added or moved entry fails this
        // test.
        assertEntries(menu, "Recargas", "PIN", "Gran DT", "DirecTV", "Consultas", "Vendedores", "Otros");
    }

    @Test
    public void sellerGetsNoVendedores() throws Exception {
        List menu = login("VENDE1", "222222");
        assertEntries(menu, "Recargas", "PIN", "Gran DT", "DirecTV", "Consultas", "Otros");
    }

    @Test
    public void wrongPasswordShowsTheServersErrorAndReturnsToTheForm() throws Exception {
        await(midlet.getFormLogin());
        midlet.getUsername().setString("SUPERV");
        midlet.getPassword().setString("999999");
        midlet.getMerchant().setString("40001");
        press(midlet.getLoginCommand());
        assertEquals("[2] Usuario o clave incorrectos", dismiss());
        // Back on the form, the user name must survive, and a correct retry must still reach the
        // menu.
        await(midlet.getFormLogin());
        assertEquals("SUPERV", midlet.getUsername().getString());
        login("SUPERV", "111111");
    }
}
