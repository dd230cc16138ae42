/*
 * Fetches the terminal's merchant details from the web service and shows them as a seven-row,
 * two-column table. callWSMethod sends the built request to getInfoTerminal. finish casts the
 * reply to WSResponseTerminalInfo, the type newResponse creates, and puts the table from
 * makeTableInfo on the info view.
 */
package ar.com.fendemex.view;

import ar.com.fendemex.ws.request.WSRequest;
import ar.com.fendemex.ws.response.WSResponseGeneral;
import ar.com.fendemex.ws.response.WSResponseTerminalInfo;

import org.netbeans.microedition.lcdui.SimpleTableModel;
import org.netbeans.microedition.lcdui.TableModel;

public class WSMessageGetInfo extends WSMessage {

    public WSMessageGetInfo(VirtualLine virtualLine) {
        super(virtualLine);
    }

    protected String callWSMethod(WSRequest body) throws Exception {
        return getMidlet().getWS().getInfoTerminal(body.build());
    }

    public boolean check() throws FieldValidationException {
        return true;
    }

    protected void finish(WSResponseGeneral response) {
        WSResponseTerminalInfo wsresponse = (WSResponseTerminalInfo) response;

        getMidlet().getTableInfo().setModel(makeTableInfo(wsresponse));
    }

    protected WSResponseGeneral newResponse() {
        return new WSResponseTerminalInfo();
    }

    private TableModel makeTableInfo(WSResponseTerminalInfo wsresponse) {

        // The header pairs "Comercio" with the seller's point of sale. Rows 0 to 6 are label and
        // value pairs written with setTableItem, and a null response leaves the headers with empty
        // rows.
        SimpleTableModel models = null;

        if (models == null) {
            models = new SimpleTableModel(7, 2);
            models.setColumnNames(new String[]{"Comercio", getMidlet().getVendedor().getPdv()});

            if (wsresponse != null) {
                setTableItem(models, 0, "Razon Social", wsresponse.getRazon());
                setTableItem(models, 1, "Sucursal", wsresponse.getNombre());
                setTableItem(models, 2, "CUIT", wsresponse.getCuit());
                setTableItem(models, 3, "Domicilio", wsresponse.getDomicilio());
                setTableItem(models, 4, "Provincia", wsresponse.getProvincia());
                setTableItem(models, 5, "Localidad", wsresponse.getLocalidad());
                setTableItem(models, 6, "Autogestion", wsresponse.getRazon());

                // Row 6 is written again here, so it ends as "Habilitada" or "Deshabilitada"
                // according to isAutogestionable.
                if (wsresponse.isAutogestionable()) {
                    setTableItem(models, 6, "Autogestion", "Habilitada");
                } else {
                    setTableItem(models, 6, "Autogestion", "Deshabilitada");
                }
            }
        }

        return models;
    }
}
