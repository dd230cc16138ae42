/*
 * Requests payment of commissions for the amount held by the midlet, with check always passing,
 * and returns the service's reply text.
 */
package ar.com.fendemex.view;

import ar.com.fendemex.ws.request.WSRequest;
import ar.com.fendemex.ws.request.WSRequestPagoComisiones;

public class WSMessagePagoComisiones extends WSMessage {

	public WSMessagePagoComisiones( VirtualLine ml) {
		super(ml);
	}

	 protected String callWSMethod( WSRequest wsp ) throws Exception {
		 WSRequestPagoComisiones wsr = (WSRequestPagoComisiones) wsp;
		 // An amount that is not a number makes parseDouble throw NumberFormatException out of
		 // this method.
		 wsr.setMonto(Double.parseDouble(getMidlet().getMontoComision()));

		 String id;
		 id = getMidlet().getWS().pagoComisiones(wsp.build());

		return id;
	}

    public boolean check() throws FieldValidationException {
		return true;
	}

	protected WSRequest newRequest() {
		return new WSRequestPagoComisiones();
	}
}
