/*
 * Drives the MIDlet through account operations from start to finish and checks each outcome. The
 * operations are changing one's own password, cancelling a sale, paying commissions, and the
 * supervisor's adding, changing and removing of operators. Each helper waits for its form before
 * filling the fields through the midlet's getters and pressing the command. Each test then checks
 * the result by logging in again, by reading the balance, or by matching the message that
 * dismiss() returns. A change of one's own password ends the MIDlet, so those tests wait for the
 * exit and launch a new one before logging in with the new password.
 */
package ar.com.fendemex.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class OperationsTest extends MidletTestBase {

    /**
     * Used both from the Otros menu and from the forced change after login, because both reach the
     * same form. Matching new passwords end the MIDlet, and a mismatch shows "Las Claves no
     * Coinciden" instead.
     */
    private void changeOwnPassword(String current, String fresh, String repeated) throws Exception {
        await(midlet.getFormCambioClave());
        midlet.getM_clave_actual().setString(current);
        midlet.getM_clave_nueva().setString(fresh);
        midlet.getM_clave_repeticion().setString(repeated);
        press(midlet.getOk());
    }

    /**
     * Callers start on the main menu. The entry is picked by its visible text in the Vendedores
     * submenu.
     */
    private void openVendedores(String entry) throws Exception {
        select("Vendedores");
        await(midlet.getMenuVendedores());
        select(entry);
    }

    /**
     * The amount goes in as pesos typed by hand. Whether it is accepted or refused is left to the
     * caller to check.
     */
    private void payCommissions(String amount) throws Exception {
        openOtros("Asignaci\u00f3n de comisiones");
        await(midlet.getFormComisiones());
        midlet.getMontoComi().setString(amount);
        press(midlet.getOk());
    }

    /**
     * repeated fills the confirmation field. A blank name is refused with the "Nombre real"
     * message, and the Vendedores menu comes back, as refusalsShowTheirMessage checks.
     */
    private void addOperator(String name, String user, String password, String repeated) throws Exception {
        openVendedores("Agregar Operador");
        await(midlet.getFormNuevoOperador());
        midlet.getN_nombre().setString(name);
        midlet.getN_usuario().setString(user);
        midlet.getN_clave().setString(password);
        midlet.getN_confirmar_clave().setString(repeated);
        press(midlet.getOk());
    }

    /**
     * Every successful operation here ends with this same message. After it is dismissed the
     * MIDlet must be on the main menu, which is where each test's next step starts.
     */
    private void confirmed() throws Exception {
        assertEquals("Operaci\u00f3n finalizada correctamente", dismiss());
        await(midlet.get__menuPrincipal__());
    }

    /**
     * A new MIDlet is launched after the exit, so a login with 333333 shows that the change
     * outlived the MIDlet that made it.
     */
    @Test
    public void changedOwnPasswordEndsTheMidletAndThenLogsIn() throws Exception {
        login("VENDE1", "222222");
        openOtros("Cambiar Clave");
        changeOwnPassword("222222", "333333", "333333");
        awaitExit();
        midlet = launch();
        login("VENDE1", "333333");
    }

    /**
     * submitLogin is used rather than login because 123456 leads to the forced-change screen, not
     * the main menu.
     */
    @Test
    public void password123456ForcesTheChange() throws Exception {
        submitLogin("VENDE2", "123456");
        awaitTitle("Cambio Obligatorio de Clave");
        changeOwnPassword("123456", "654321", "654321");
        awaitExit();
        midlet = launch();
        login("VENDE2", "654321");
    }

    /**
     * Worked numbers: a 40 sale takes 1000.0 to 960.0 and raises pending commission from 25.0 to
     * 27.0, which is 5% of 40. The cancellation must restore both values exactly.
     */
    @Test
    public void cancelledSaleGivesTheBalanceBack() throws Exception {
        login("VENDE1", "222222");
        String id = topUp("Movistar Recarga", "40");
        assertArrayEquals(new String[]{"960.0", "27.0"}, balance());
        cancel(id);
        confirmed();
        assertArrayEquals(new String[]{"1000.0", "25.0"}, balance());
    }

    /**
     * Starting from 1000.0 and 25.0, paying 20 gives 1000.0 + 20 = 1020.0 and 25.0 - 20 = 5.0.
     */
    @Test
    public void commissionPaymentMovesTheAmountToTheBalance() throws Exception {
        login("SUPERV", "111111");
        payCommissions("20");
        confirmed();
        assertArrayEquals(new String[]{"1020.0", "5.0"}, balance());
    }

    @Test
    public void addedOperatorLogsIn() throws Exception {
        login("SUPERV", "111111");
        addOperator("Vendedor Tres", "VENDE3", "777777", "777777");
        confirmed();
        restart();
        login("VENDE3", "777777");
    }

    /**
     * The supervisor's form has no field for the old password. Only the new one is proven, by
     * logging in after restart().
     */
    @Test
    public void operatorPasswordSetByTheSupervisorLogsIn() throws Exception {
        login("SUPERV", "111111");
        openVendedores("Cambiar Clave de Operador");
        await(midlet.getFormCambiarOperador());
        midlet.getM_operador().setString("VENDE1");
        midlet.getM_nueva_clave().setString("888888");
        midlet.getM_confirm_clave().setString("888888");
        press(midlet.getOk());
        confirmed();
        restart();
        login("VENDE1", "888888");
    }

    /**
     * A removed user gets the same [2] refusal that a wrong user or password gets.
     */
    @Test
    public void removedOperatorCannotLogIn() throws Exception {
        login("SUPERV", "111111");
        openVendedores("Eliminar Operador");
        await(midlet.getFormEliminarOperador());
        midlet.getE_usuario().setString("VENDE1");
        press(midlet.getOk());
        confirmed();
        restart();
        submitLogin("VENDE1", "222222");
        assertEquals("[2] Usuario o clave incorrectos", dismiss());
    }

    /**
     * The first exit command only brings up the ConfirmaSalir screen. The MIDlet ends after the
     * second command pressed there.
     */
    @Test
    public void exitAndSiEndTheMidlet() throws Exception {
        login("VENDE1", "222222");
        press(midlet.getExitCommand());
        await(midlet.getConfirmaSalir());
        press(midlet.getExitCommand1());
        awaitExit();
    }

    /**
     * Walks four refusals in one session, and after each one goes back to the main menu so that
     * the next helper starts where it expects.
     */
    @Test
    public void refusalsShowTheirMessage() throws Exception {
        login("SUPERV", "111111");
        openOtros("Cambiar Clave");
        changeOwnPassword("111111", "444444", "555555");
        assertEquals("Las Claves no Coinciden", dismiss());
        await(midlet.getMenuOtros());
        press(midlet.getBack());
        await(midlet.get__menuPrincipal__());

        addOperator("", "VENDE4", "777777", "777777");
        assertEquals("\"Nombre real\" no puede ser Blanco", dismiss());
        await(midlet.getMenuVendedores());
        press(midlet.getBack());
        await(midlet.get__menuPrincipal__());

        // 30 is more than the 25.0 pending, so the payment is refused with code 11.
        payCommissions("30");
        assertEquals("Error: [11] Monto superior a las comisiones pendientes", dismiss());
        await(midlet.getMenuOtros());
        press(midlet.getBack());
        await(midlet.get__menuPrincipal__());

        // The same sale is cancelled twice: the first cancellation succeeds and the second gets
        // code 6. The final 1000.0 and 25.0 show that the 10 sale was fully undone only once.
        String id = topUp("Claro Recarga", "10");
        cancel(id);
        confirmed();
        cancel(id);
        assertEquals("Error: [6] La transaccion no puede anularse", dismiss());
        await(midlet.getMenuOtros());
        press(midlet.getBack());
        await(midlet.get__menuPrincipal__());
        assertArrayEquals(new String[]{"1000.0", "25.0"}, balance());
    }
}
