/*
 * Sends the same getPromociones call as the today variant. In finish, it takes getPromosManiana
 * from the reply, hands it to setPromosHoy and builds the form titled "Promos Para Mañana".
 * newResponse must keep returning WSResponseGetPromociones because finish casts to it.
 */
package ar.com.fendemex.view;

import ar.com.fendemex.ws.request.WSRequest;
import ar.com.fendemex.ws.response.WSResponseGeneral;
import ar.com.fendemex.ws.response.WSResponseGetPromociones;

public class WSMessageGetPromocionesManiana extends WSMessage {

    public WSMessageGetPromocionesManiana(VirtualLine virtualLine) {
        super(virtualLine);
    }

    protected String callWSMethod(WSRequest body) throws Exception {
        return getMidlet().getWS().getPromociones(body.build());
    }

    public boolean check() throws FieldValidationException {
        return true;
    }

    protected void finish(WSResponseGeneral result) {

        WSResponseGetPromociones response = (WSResponseGetPromociones) result;

        getMidlet().setPromosHoy(response.getPromosManiana());
        getMidlet().buildFormPromociones(response.getPromosManiana(), "Promos Para Mañana");
    }

    protected WSResponseGeneral newResponse() {
        return new WSResponseGetPromociones();
    }
}
