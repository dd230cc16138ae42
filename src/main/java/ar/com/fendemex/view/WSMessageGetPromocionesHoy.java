/*
 * Requests the promotions list from the web service. In finish, it stores today's promotions on
 * the midlet and builds the promotions form titled "Promos Para Hoy". No newRequest is overridden
 * here, and newResponse supplies the WSResponseGetPromociones that finish casts to.
 */
package ar.com.fendemex.view;

import ar.com.fendemex.ws.request.WSRequest;
import ar.com.fendemex.ws.response.WSResponseGeneral;
import ar.com.fendemex.ws.response.WSResponseGetPromociones;

public class WSMessageGetPromocionesHoy extends WSMessage {

    public WSMessageGetPromocionesHoy(VirtualLine virtualLine) {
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

        getMidlet().setPromosHoy(response.getPromosHoy());
        getMidlet().buildFormPromociones(response.getPromosHoy(), "Promos Para Hoy");
    }

    protected WSResponseGeneral newResponse() {
        return new WSResponseGetPromociones();
    }
}
