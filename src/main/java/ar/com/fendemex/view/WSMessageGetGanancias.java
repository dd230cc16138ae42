/*
 * Checks a date range and asks the web service for the supervisor's earnings over it. It then
 * fills the shared transactions table with one row per earning and sets a total label. The range
 * is captured from the two date fields when the object is built. callWSMethod runs check first and
 * stamps both dates into the request from newRequest. finish casts its argument to the type
 * newResponse creates and builds the table through getConsultaGananciasTableModel, which adds into
 * totalGanancias, and only then formats the total.
 */
package ar.com.fendemex.view;

import ar.com.fendemex.toolkit.DateTools;
import ar.com.fendemex.ws.request.WSRequest;
import ar.com.fendemex.ws.request.WSRequestConsultaGanancias;
import ar.com.fendemex.ws.response.Ganancia;
import ar.com.fendemex.ws.response.WSResponseConsultaGanancias;
import ar.com.fendemex.ws.response.WSResponseGeneral;

import java.util.Date;
import java.util.Vector;

import javax.microedition.lcdui.Font;

import org.netbeans.microedition.lcdui.SimpleTableModel;
import org.netbeans.microedition.lcdui.TableModel;

public class WSMessageGetGanancias extends WSMessage {

    private Date fechaDesde = null;
    private Date fechaHasta = null;
    public final int COLUMNA_MONTO = 1;
    /**
     * Running sum of earning amounts. It starts at zero and is only ever added to, by
     * getConsultaGananciasTableModel, and finish reads it right after that call.
     */
    private double totalGanancias = 0;

    public WSMessageGetGanancias(VirtualLine virtualLine) {
        super(virtualLine);

        // Both ends of the range are read once, here at construction; callWSMethod, check and
        // newResponse all use these captured values.
        setFechaDesde(getMidlet().getConsultaGananciasFechaInicio().getDate());
        setFechaHasta(getMidlet().getConsultaGananciasFechaFin().getDate());

    }

    protected String callWSMethod(WSRequest body) throws Exception {

        if (!check()) {
            return null;
        }

        // The cast depends on newRequest returning a WSRequestConsultaGanancias.
        WSRequestConsultaGanancias request = (WSRequestConsultaGanancias) body;

        request.setFechai(getFechaDesde());
        request.setFechaf(getFechaHasta());

        return getMidlet().getWS().consultaGanancias(body.build());
    }

    public boolean check() throws FieldValidationException {
        // A user whose upper-cased name differs from SUPERV is refused before any date is looked
        // at.
        if (getMidlet().getVendedor().getUsuario().toUpperCase().compareTo(SUPERV) != 0) {
            throw new FieldValidationException(MENSAJE_NO_PUEDE_VER_CONSULTA, null);
        }

        // A positive DateCmp result rejects the pair, and the error is tied to the start field; a
        // reversed range is reported before either future-date error.
        if (DateTools.DateCmp(getFechaDesde(), getFechaHasta()) > 0) {
            throw new FieldValidationException("\"Fecha Hasta\" debe ser superior a \"Fecha Desde\"", getMidlet().getConsultaGananciasFechaInicio());
        }

        // Each end is compared with the current moment on its own, and each error names the field
        // it concerns.
        if (DateTools.DateCmp(getFechaDesde(), new Date()) > 0) {
            throw new FieldValidationException("\"Fecha Deste\" no puede estar en el Futuro", getMidlet().getConsultaGananciasFechaInicio());
        }

        if (DateTools.DateCmp(getFechaHasta(), new Date()) > 0) {
            throw new FieldValidationException("\"Fecha Hasta\" no puede estar en el Futuro", getMidlet().getConsultaGananciasFechaFin());
        }

        return true;
    }

    protected WSRequest newRequest() {
        return new WSRequestConsultaGanancias();
    }

    protected WSResponseGeneral newResponse() {
        return new WSResponseConsultaGanancias(getFechaDesde());
    }

    protected void finish(WSResponseGeneral result) {

        WSResponseConsultaGanancias response = (WSResponseConsultaGanancias) result;

        TableModel tmodel = null;

        getMidlet().getTableConsultaTxns().setLabel("");

        tmodel = getConsultaGananciasTableModel(response);

        // Worked example: currency "$" and a total of 150 give "$ 150.0", since Double.toString
        // always prints a decimal part.
        String strag = getMidlet().getCurrentTerminalInfo().getMoneda() + " " + Double.toString(totalGanancias);

        getMidlet().getTotalVentas().setLabel("Total: " + strag);
        getMidlet().getTotalVentas().setText("");

        getMidlet().getTableConsultaTxns().setModel(tmodel);
        getMidlet().getTableConsultaTxns().setValuesFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));

        getMidlet().getViewTransacciones().setTitle("Ganancias");


        // Both date fields go back to today only after the table and labels are in place.
        getMidlet().getConsultaGananciasFechaInicio().setDate(new Date());
        getMidlet().getConsultaGananciasFechaFin().setDate(new Date());
    }

    /**
     * Adds up column col over all rows by parsing each cell with Double.parseDouble; cells "10.5"
     * and "4.5" give 15.0, and any non-numeric cell throws NumberFormatException.
     */
    public double columnTotal(TableModel tmodel, int col) throws java.lang.NumberFormatException {
        double t = 0;
        for (int i = 0; i < tmodel.getRowCount(); i++) {
            t += Double.parseDouble((String) tmodel.getValue(col, i));
        }
        return t;
    }

    /**
     * Returns null when response is null; otherwise every non-empty list also adds its amounts
     * into totalGanancias while rows are filled.
     */
    public TableModel getConsultaGananciasTableModel(WSResponseConsultaGanancias response) {
        SimpleTableModel result = null;

        if (response != null) {
            Vector resultVector = response.getGanancias();

            int size = resultVector.size();

            // An empty list yields a one-cell table that holds only the message and has no column
            // names.
            if (size == 0) {
                result = new SimpleTableModel(1, 1);
                result.setValue(0, 0, "No hay ganancias.");
            } else {
                result = new SimpleTableModel(size, PARCHE_TABLA_COMPARTIDA_CANTIDAD_COLUMNAS);
                result.setColumnNames(new String[]{"Fecha", "Monto"});

                for (int i = 0; i < size; i++) {
                    Ganancia ganancia = (Ganancia) resultVector.elementAt(i);

                    // setValue takes column then row: column 0 gets the formatted date, column 1
                    // the currency plus the raw amount, for example "$ 12.5".
                    result.setValue(0, i, DateTools.FormatDateTime(ganancia.getFecha(), true));
                    result.setValue(1, i, getMidlet().getCurrentTerminalInfo().getMoneda() + " " + Double.toString(ganancia.getMonto()));
                    totalGanancias += ganancia.getMonto();
                }
            }
        }

        return result;
    }

    private Date getFechaDesde() {
        return fechaDesde;

    }

    private void setFechaDesde(Date fechaDesde) {
        this.fechaDesde = fechaDesde;

    }

    private Date getFechaHasta() {
        return fechaHasta;

    }

    private void setFechaHasta(Date fechaHasta) {
        this.fechaHasta = fechaHasta;
    }
}
