/*
 * Sells each kind of product through the MIDlet's screens and checks the confirmation table and
 * the result screen. The kinds are a phone top-up, a PIN, Gran DT by document and DirecTV by card.
 * A sale goes from the product menu to its form, then to a confirmation table whose first row,
 * second column shows the target: a phone number, a document type or a formatted card. The result
 * screen shows the transaction id, 1001 in every test, and the new balance. The last two tests
 * cover refusals, both those made on the phone before anything is sent and the server's
 * insufficient-balance error.
 */
package ar.com.fendemex.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SalesTest extends MidletTestBase {

    @Test
    public void topUpShowsTheTransactionAndTheLowerBalance() throws Exception {
        login("VENDE1", "222222");
        choose("Recargas", "Movistar Recarga");
        fillTopUp("223", "5551234", "50");
        await(midlet.getViewConfirmacionRecargar());
        assertEquals("223 5551234", midlet.getModelViewConfirmacionRecargar().getValue(0, 1));
        press(midlet.getOk());
        await(midlet.getViewRecargaFinalizada());
        assertEquals("1001", midlet.getViewRecargaFinalizadaIdTrans().getText());
        assertEquals("$950.0", midlet.getViewRecargaFinalizadaSaldo().getText());
        assertEquals("$27.5", midlet.getViewRecargaFinalizadaComisionesPendientes().getText());
        assertEquals("Recarga realizada", midlet.getViewRecargaFinalizadaResultadoOperacion().getText());
    }

    @Test
    public void pinSaleShowsThePinAndTheLowerBalance() throws Exception {
        login("VENDE1", "222222");
        choose("PIN", "PIN Claro 20");
        await(midlet.getViewConfirmacionRecargar());
        press(midlet.getOk());
        await(midlet.getPin());
        assertEquals("1001", midlet.getPinTransaccionId().getText());
        assertEquals("PIN Claro 20", midlet.getPinNombreProducto().getText());
        assertTrue(midlet.getPinDescription().getText().matches("Pin: \\d{16}"));
        assertEquals("980.0", midlet.getPinSaldo().getText());
    }

    @Test
    public void granDTRechargesByDocument() throws Exception {
        login("VENDE1", "222222");
        choose("Gran DT", "Gran DT Fecha");
        await(midlet.getGranDTForm());
        midlet.getGranDTFormSeleccionTipoDocumento().setSelectedIndex(2, true);
        midlet.getGranDTFormDocumento().setString("20111222");
        midlet.getGranDTFormMonto().setString("30");
        press(midlet.getRecargarDTV());
        await(midlet.getViewConfirmacionRecargar());
        assertEquals("LE", midlet.getModelViewConfirmacionRecargar().getValue(0, 1));
        press(midlet.getOk());
        await(midlet.getViewRecargaFinalizada());
        assertEquals("1001", midlet.getViewRecargaFinalizadaIdTrans().getText());
        assertEquals("$970.0", midlet.getViewRecargaFinalizadaSaldo().getText());
    }

    @Test
    public void direcTVRechargesByCard() throws Exception {
        login("VENDE1", "222222");
        choose("DirecTV", "DirecTV Prepago");
        await(midlet.getViewRecargaDirecTV());
        midlet.getViewRecargaDirecTVIdTarjeta().setString("001234567890");
        midlet.getViewRecargaDirecTVMonto().setString("100");
        press(midlet.getRecargarDTV());
        await(midlet.getViewConfirmacionRecargar());
        assertEquals("0012-3456-7890", midlet.getModelViewConfirmacionRecargar().getValue(0, 1));
        press(midlet.getOk());
        await(midlet.getDirecTVRecargaFinalizada());
        assertEquals("1001", midlet.getViewDirecTVIdTrans().getText());
        assertTrue(midlet.getViewDirecTVIdDirecTV().getText().matches("\\d{10}"));
        assertEquals("$900.0", midlet.getViewDirecTVSaldo().getText());
    }

    @Test
    public void checksOnThePhoneRefuseBeforeSending() throws Exception {
        login("VENDE1", "222222");
        WaitScreenConnection lastSent = midlet.waitConnection;
        choose("Recargas", "Claro Recarga");
        fillTopUp("", "5551234", "50");
        assertEquals("Error: \"C\u00f3digo de \u00c1rea\" no puede ser blanco.", dismiss());
        fillTopUp("223", "555123", "50");
        assertEquals("Error: \"Cod. Area\" y \"N\u00famero\" deben ser 10 d\u00edgitos.", dismiss());
        press(midlet.getBack());
        choose("DirecTV", "DirecTV Prepago");
        await(midlet.getViewRecargaDirecTV());
        midlet.getViewRecargaDirecTVIdTarjeta().setString("01234567890");
        midlet.getViewRecargaDirecTVMonto().setString("100");
        press(midlet.getRecargarDTV());
        assertEquals("Error: \"Id. Tarjeta\" debe ser 12 d\u00edgitos.", dismiss());
        await(midlet.getViewRecargaDirecTV());
        assertSame("nothing was sent", lastSent, midlet.waitConnection);
    }

    @Test
    public void amountAboveTheBalanceShowsTheServersError() throws Exception {
        login("VENDE1", "222222");
        choose("Recargas", "Movistar Recarga");
        fillTopUp("223", "5551234", "5000");
        await(midlet.getViewConfirmacionRecargar());
        press(midlet.getOk());
        assertEquals("Error: [4] Saldo insuficiente", dismiss());
        await(midlet.get__menuPrincipal__());
        assertEquals("1001", topUp("Movistar Recarga", "1000"));
    }
}
