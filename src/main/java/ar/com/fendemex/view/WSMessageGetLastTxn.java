/*
 * Fetches one transaction for the current seller, chosen by the fixed id LAST_TRANSACTION_GET_ID,
 * and shows it as a two-column detail table. callWSMethod fills the operator and transaction ids
 * into the request from newRequest and sends it through consultaTxn. finish casts the reply to
 * WSResponseGetTxn and sets the table from getTableVerTxnModel on the detail view. The logic
 * matches WSMessageGetTxn except for where the id comes from and what the header shows.
 */
package ar.com.fendemex.view;

import ar.com.fendemex.ws.request.WSRequest;
import ar.com.fendemex.ws.request.WSRequestGetTxn;
import ar.com.fendemex.ws.response.WSResponseGeneral;
import ar.com.fendemex.ws.response.WSResponseGetTxn;

import org.netbeans.microedition.lcdui.SimpleTableModel;
import org.netbeans.microedition.lcdui.TableModel;

public class WSMessageGetLastTxn extends WSMessage {

    public WSMessageGetLastTxn(VirtualLine virtualLine) {
        super(virtualLine);
    }

    protected String callWSMethod(WSRequest body) throws Exception {
        // The cast depends on newRequest returning a WSRequestGetTxn; both ids must be set before
        // build() turns the request into the string sent.
        WSRequestGetTxn request = (WSRequestGetTxn) body;

        request.setOperador_id(getMidlet().getVendedor().getId());
        request.setTxn_id(LAST_TRANSACTION_GET_ID);

        return getMidlet().getWS().consultaTxn(body.build());
    }

    public boolean check() throws FieldValidationException {
        return true;
    }

    protected void finish(WSResponseGeneral result) {
        WSResponseGetTxn response = (WSResponseGetTxn) result;

        TableModel table = getTableVerTxnModel(response);

        getMidlet().getTableVerTxn().setModel(table);
    }

    protected WSRequest newRequest() {
        return new WSRequestGetTxn();
    }

    protected WSResponseGeneral newResponse() {
        return new WSResponseGetTxn();
    }

    /**
     * The second header cell is the id the server reports, not the fixed one that was asked for.
     */
    public TableModel getTableVerTxnModel(WSResponseGetTxn wsresponse) {
        SimpleTableModel result = null;

        if (result == null) {
            result = new SimpleTableModel(10, 2);

            result.setColumnNames(new String[]{"Transacción", wsresponse.getId()});

            if (wsresponse != null) {
                // i is pre-incremented, so rows run from 0 (Estado) to 9 (Hora); a new row also
                // needs a larger row count in the SimpleTableModel constructor.
                int i = 0;
                setTableItem(result, i, "Estado", wsresponse.getEstado());
                setTableItem(result, ++i, "Monto", "$ " + Double.toString(wsresponse.getMonto()));
                setTableItem(result, ++i, "Operador", wsresponse.getOperador());
                setTableItem(result, ++i, "Caja", wsresponse.getNrocaja());
                setTableItem(result, ++i, "Turno", wsresponse.getNroturno());
                setTableItem(result, ++i, "Proveedor", wsresponse.getProveedor());
                setTableItem(result, ++i, "Producto", wsresponse.getProducto());
                setTableItem(result, ++i, "Número", wsresponse.getTelefono());
                // Fecha and Hora both come from the same getFecha().getTime() value, formatted
                // once as a date and once as a time.
                setTableItem(result, ++i, "Fecha", dateToString(wsresponse.getFecha().getTime()));
                setTableItem(result, ++i, "Hora", timeToString(wsresponse.getFecha().getTime()));
            }
        }

        return result;
    }
}
