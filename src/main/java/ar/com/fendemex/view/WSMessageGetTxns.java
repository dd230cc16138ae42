/*
 * Fetches the seller's recent transactions, asking for ULT_TRANS_NO_OK_QTY of them, and lists them
 * in a four-column table. callWSMethod fills the operator id and count into the WSRequestGetTxns
 * from newRequest. finish casts the reply to WSResponseGetTxns, puts the table from
 * getTableVerTxnsModel on the recent-transactions view, and sets a label and small font on the
 * shared transactions table.
 */
package ar.com.fendemex.view;

import ar.com.fendemex.ws.request.WSRequest;
import ar.com.fendemex.ws.request.WSRequestGetTxns;
import ar.com.fendemex.ws.response.Transaction;
import ar.com.fendemex.ws.response.WSResponseGeneral;
import ar.com.fendemex.ws.response.WSResponseGetTxns;

import java.util.Vector;

import javax.microedition.lcdui.Font;

import org.netbeans.microedition.lcdui.SimpleTableModel;
import org.netbeans.microedition.lcdui.TableModel;

public class WSMessageGetTxns extends WSMessage {

    public WSMessageGetTxns(VirtualLine virtualLine) {
        super(virtualLine);
    }

    protected String callWSMethod(WSRequest body) throws Exception {
        WSRequestGetTxns request = (WSRequestGetTxns) body;

        request.setOperador_id(getMidlet().getVendedor().getId());
        request.setCant(ULT_TRANS_NO_OK_QTY);

        return getMidlet().getWS().consultaTxns(body.build());
    }

    public boolean check() throws FieldValidationException {
        return true;
    }

    protected void finish(WSResponseGeneral result) {

        WSResponseGetTxns response = (WSResponseGetTxns) result;

        TableModel tmodel = null;

        tmodel = getTableVerTxnsModel(response);

        getMidlet().getTableConsultaUltTxnsNoOk().setModel(tmodel);

        getMidlet().getTableConsultaTxns().setLabel("Movimientos");
        getMidlet().getTableConsultaTxns().setValuesFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
    }

    protected WSRequest newRequest() {
        return new WSRequestGetTxns();
    }

    protected WSResponseGeneral newResponse() {
        return new WSResponseGetTxns();
    }

    /**
     * The table gets as many rows as the server's getCantidad reports and four columns. Each
     * filled row i holds the product, the currency plus amount, the state and the id as text; id
     * 42 becomes "42".
     */
    public TableModel getTableVerTxnsModel(WSResponseGetTxns wsresponse) {
        SimpleTableModel result = null;

        int max = wsresponse.getCantidad();

        if (wsresponse != null) {

            result = new SimpleTableModel(max, 4);

            Vector txns = wsresponse.getTxns();

            if (result != null) {
                // An empty txns vector leaves a table of max empty rows with no column names.
                if (txns.size() > 0) {
                    for (int i = 0; i < wsresponse.size(); i++) {
                        Transaction transaction = (Transaction) txns.elementAt(i);

                        result.setValue(0, i, transaction.getProducto());

                        result.setValue(1, i, getMidlet().getCurrentTerminalInfo().getMoneda() + " " + Double.toString(transaction.getMonto()));

                        result.setValue(2, i, transaction.getState());
                        
                        result.setValue(3, i, Integer.toString(transaction.getId()));
                    }
                }
            }
        }


        return result;

    }
}
