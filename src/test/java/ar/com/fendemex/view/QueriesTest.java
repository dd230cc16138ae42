/*
 * Checks the MIDlet's query screens against sales that each test makes first. The screens cover
 * the last and a chosen transaction, balance, a day's sales, failed sales, promotions, terminal
 * data, and the supervisor's account statement, till totals and earnings. Results are read either
 * from the TableModel behind a table item, addressed column first and row second, or from the
 * labels and texts of result forms. The helpers open a query from the Consultas menu, fill its
 * form and press its command, and the tests await the result screen before reading it. The last
 * test covers refusals for bad dates and an unknown transaction id.
 */
package ar.com.fendemex.view;

import static org.junit.Assert.assertEquals;

import ar.com.fendemex.toolkit.DateTools;

import java.util.Date;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

import org.junit.Test;
import org.netbeans.microedition.lcdui.TableModel;

public class QueriesTest extends MidletTestBase {

    /**
     * One day in milliseconds, 86 400 000, used to build dates before and after now for the date
     * queries.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    /**
     * The Ventas, Cuenta Corriente and Ganancias results all appear on viewTransacciones, so this
     * one model serves the three. The tests read it only after awaiting that view.
     */
    private TableModel sales() {
        return midlet.getTableConsultaTxns().getModel();
    }

    /**
     * Used for an existing id and for the unknown 4242, which comes back with code 5.
     */
    private void askTransaction(String id) throws Exception {
        openConsultas("Transacci\u00f3n");
        await(midlet.getFormConsultaTxn());
        midlet.getId_txn().setString(id);
        press(midlet.getOk(), midlet.getId_txn());
    }

    /**
     * The product is matched by its visible name. A name not in the choice group leaves the
     * selection unchanged, and the form is still submitted.
     */
    private void askSales(Date day, String product) throws Exception {
        openConsultas("Ventas");
        await(midlet.getFormConsultaTxns());
        midlet.getFechaConsultaTxns().setDate(day);
        ChoiceGroup products = midlet.getChoiceProductos();
        // setSelectedIndex with true selects the match. Any other product is left selected or not
        // as it was.
        for (int i = 0; i < products.size(); i++) {
            if (products.getString(i).equals(product)) {
                products.setSelectedIndex(i, true);
            }
        }
        press(midlet.getOk());
    }

    /**
     * from and to fill the start and end date fields. The form refuses an end date before the
     * start date and a start date in the future, as refusedQueriesShowTheirMessage shows.
     */
    private void askEarnings(Date from, Date to) throws Exception {
        openConsultas("Ganancias");
        await(midlet.getFormConsultaGanancias());
        midlet.getConsultaGananciasFechaInicio().setDate(from);
        midlet.getConsultaGananciasFechaFin().setDate(to);
        press(midlet.getConsultaGananciasOKCommand());
    }

    /**
     * Two sales are made so that the query must return the later one, 35 to Claro, rather than the
     * first. The transaction id sits in the header of the table's second column.
     */
    @Test
    public void lastTransactionShowsTheLastSale() throws Exception {
        login("VENDE1", "222222");
        topUp("Movistar Recarga", "10");
        String id = topUp("Claro Recarga", "35");
        openConsultas("Ult. Transaccion");
        await(midlet.getFormVerTxn());
        TableModel txn = midlet.getTableVerTxn().getModel();
        assertEquals(id, txn.getColumnName(1));
        assertEquals("$ 35.0", row(txn, "Monto"));
        assertEquals("Claro", row(txn, "Proveedor"));
        assertEquals("223 5551234", row(txn, "N\u00famero"));
        assertEquals(WSMessage.dateToString(System.currentTimeMillis()), row(txn, "Fecha"));
    }

    /**
     * The first of two sales is asked for by its id, so the result must show 10 and not the later
     * 35.
     */
    @Test
    public void transactionByIdShowsThatOne() throws Exception {
        login("VENDE1", "222222");
        String id = topUp("Movistar Recarga", "10");
        topUp("Claro Recarga", "35");
        askTransaction(id);
        await(midlet.getFormVerTxn());
        TableModel txn = midlet.getTableVerTxn().getModel();
        assertEquals("$ 10.0", row(txn, "Monto"));
        assertEquals("Movistar Recarga", row(txn, "Producto"));
        assertEquals("VENDE1", row(txn, "Operador"));
    }

    /**
     * java.util.Timer names its thread "Timer-" followed by a number. Counting live threads with
     * that prefix therefore shows whether a timer started by a call is still running.
     */
    private static long timerThreads() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-")).count();
    }

    @Test
    public void balanceShowsTheShopAndItsAmounts() throws Exception {
        login("VENDE1", "222222");
        // The baseline is taken after login, so timers that are already running don't hold up the
        // wait.
        long timers = timerThreads();
        openConsultas("Saldo");
        awaitTitle("Saldo");
        // The connection's timer ends with the call, well before its 15 s timeout.
        waitFor("the connection's timer to end", () -> timerThreads() <= timers, 2000);
        assertEquals("Comercio: 40001", midlet.getSaldoViewComercio().getLabel());
        assertEquals("1000.0", midlet.getEsaldo().getText());
        assertEquals("25.0", midlet.getEcomision().getText());
        press(midlet.getBackCommand());
        // The entries expected for VENDE1 leave out Cuenta Corriente, Totales de Caja and
        // Ganancias, which the tests open only as SUPERV.
        assertEntries(await(midlet.getMenuConsultas()), "Ult. Transaccion", "Transacci\u00f3n", "Saldo", "Ventas",
                "Ult. Trans. NO Ok", "Promos Hoy", "Promos Ma\u00f1ana", "Informaci\u00f3n");
    }

    @Test
    public void salesListsTheDaysSalesOfTheProductAndTheirTotal() throws Exception {
        login("VENDE1", "222222");
        String first = topUp("Movistar Recarga", "10");
        topUp("Claro Recarga", "35");
        String third = topUp("Movistar Recarga", "20");
        askSales(new Date(), "Movistar Recarga");
        await(midlet.getViewTransacciones());
        assertEquals(2, sales().getRowCount());
        assertEquals(first, sales().getValue(0, 0));
        assertEquals(third, sales().getValue(0, 1));
        assertEquals("$ 20.0", sales().getValue(1, 1));
        assertEquals("Total: $ 30.0", midlet.getTotalVentas().getLabel());
    }

    @Test
    public void lastFailedListsTheCancelledSale() throws Exception {
        login("VENDE1", "222222");
        String id = topUp("Personal Recarga", "15");
        cancel(id);
        dismiss();
        openConsultas("Ult. Trans. NO Ok");
        await(midlet.getViewUltTransaccionesNoOk());
        TableModel failed = midlet.getTableConsultaUltTxnsNoOk().getModel();
        assertEquals(1, failed.getRowCount());
        assertEquals("Personal Recarga", failed.getValue(0, 0));
        assertEquals("RV", failed.getValue(2, 0));
        assertEquals(id, failed.getValue(3, 0));
    }

    /**
     * Takes each StringItem as a provider label followed by its text, using two expected strings
     * per promotion and skipping other items. The count check fails if fewer promotions are shown
     * than expected. More promotions than expected overrun the array and throw. The method ends
     * back on the Consultas menu.
     */
    private void assertPromos(String title, String... providerAndText) throws Exception {
        Form promos = (Form) awaitTitle(title);
        int found = 0;
        for (int i = 0; i < promos.size(); i++) {
            if (promos.get(i) instanceof StringItem) {
                StringItem promo = (StringItem) promos.get(i);
                assertEquals(providerAndText[found++], promo.getLabel());
                assertEquals(providerAndText[found++], promo.getText());
            }
        }
        assertEquals(providerAndText.length, found);
        press(midlet.getBackCommand());
        await(midlet.getMenuConsultas());
    }

    @Test
    public void promotionsOfTodayUnderTheirProviders() throws Exception {
        login("VENDE1", "222222");
        openConsultas("Promos Hoy");
        assertPromos("Promos Para Hoy", "Movistar", "Doble saldo en recargas desde 20 pesos",
                "Claro", "50% extra en recargas de 30 pesos");
    }

    @Test
    public void promotionsOfTomorrow() throws Exception {
        login("VENDE1", "222222");
        openConsultas("Promos Ma\u00f1ana");
        assertPromos("Promos Para Ma\u00f1ana", "Personal", "Minutos libres con recargas de 25 pesos");
    }

    /**
     * The terminal number 40001 is the second column's header, and the other data are looked up by
     * their row labels.
     */
    @Test
    public void terminalInfoShowsTheShopsData() throws Exception {
        login("VENDE1", "222222");
        openConsultas("Informaci\u00f3n");
        awaitTitle("Informaci\u00f3n de la terminal");
        TableModel info = midlet.getTableInfo().getModel();
        assertEquals("40001", info.getColumnName(1));
        assertEquals("Comercial El Faro SRL", row(info, "Razon Social"));
        assertEquals("Mar del Plata", row(info, "Localidad"));
        assertEquals("Habilitada", row(info, "Autogestion"));
    }

    @Test
    public void accountStatementShowsTheDaysLines() throws Exception {
        login("SUPERV", "111111");
        String id = topUp("Movistar Recarga", "50");
        openConsultas("Cuenta Corriente");
        await(midlet.getFormCuentaCorriente());
        press(midlet.getOk());
        await(midlet.getViewTransacciones());
        assertEquals("Cta.Cte. " + DateTools.FormatDateTime(new Date(), true), midlet.getViewTransacciones().getTitle());
        assertEquals("$ -50.0", sales().getValue(0, 0));
        assertEquals("Venta " + id + " Movistar Recarga", sales().getValue(1, 0));
    }

    @Test
    public void tillTotalsAddTodaysSales() throws Exception {
        login("SUPERV", "111111");
        topUp("Movistar Recarga", "50");
        topUp("Claro Recarga", "25");
        openConsultas("Totales de Caja");
        awaitTitle("Totales de la fecha");
        assertEquals("75.0", midlet.getEtot_caja().getText());
        assertEquals("75.0", midlet.getEtot_turno().getText());
    }

    @Test
    public void earningsShowADayARowAndTheTotal() throws Exception {
        login("SUPERV", "111111");
        topUp("Movistar Recarga", "50");
        askEarnings(new Date(System.currentTimeMillis() - DAY), new Date());
        await(midlet.getViewTransacciones());
        assertEquals(2, sales().getRowCount());
        assertEquals("$ 0.0", sales().getValue(1, 0));
        assertEquals(DateTools.FormatDateTime(new Date(), true), sales().getValue(0, 1));
        assertEquals("$ 2.5", sales().getValue(1, 1));
        assertEquals("Total: $ 2.5", midlet.getTotalVentas().getLabel());
    }

    @Test
    public void refusedQueriesShowTheirMessage() throws Exception {
        login("SUPERV", "111111");
        Date now = new Date();
        askEarnings(now, new Date(now.getTime() - DAY));
        assertEquals("\"Fecha Hasta\" debe ser superior a \"Fecha Desde\"", dismiss());
        await(midlet.getMenuConsultas());
        press(midlet.getBackCommand());
        await(midlet.get__menuPrincipal__());
        askEarnings(new Date(now.getTime() + 2 * DAY), new Date(now.getTime() + 3 * DAY));
        assertEquals("\"Fecha Deste\" no puede estar en el Futuro", dismiss());
        await(midlet.getMenuConsultas());
        press(midlet.getBackCommand());
        await(midlet.get__menuPrincipal__());

        // A sales date two days ahead is refused as well.
        askSales(new Date(now.getTime() + 2 * DAY), "Claro Recarga");
        assertEquals("\"Fecha\" no puede estar en el Futuro", dismiss());

        askTransaction("4242");
        assertEquals("Error: [5] Transaccion inexistente", dismiss());
        await(midlet.getMenuConsultas());
    }
}
