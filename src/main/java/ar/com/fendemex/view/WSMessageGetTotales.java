/*
 * Asks the web service for totals and passes the caja and turno totals from the reply to
 * setTotalesResult on the midlet. finish casts to WSResponseGetTotales, so it must match what
 * newResponse returns.
 */
package ar.com.fendemex.view;

import ar.com.fendemex.ws.request.WSRequest;
import ar.com.fendemex.ws.request.WSRequestGetTotales;
import ar.com.fendemex.ws.response.WSResponseGeneral;
import ar.com.fendemex.ws.response.WSResponseGetTotales;

public class WSMessageGetTotales extends WSMessage {

	public WSMessageGetTotales(VirtualLine virtualLine)
	{
		super(virtualLine);
	}

	protected String callWSMethod(WSRequest body) throws Exception {
		return getMidlet().getWS().consultaTotales(body.build());
	}

	public boolean check() throws FieldValidationException {
		return true;
	}

	protected void finish(WSResponseGeneral response) {
		WSResponseGetTotales wsresponse = (WSResponseGetTotales) response;

		getMidlet().setTotalesResult(wsresponse.getTot_caja(), wsresponse.getTot_turno());
	}

	/**
	 * Every request asks for caja 1 and turno 1; nothing here reads either value from the terminal
	 * or the midlet.
	 */
	protected WSRequest newRequest() {
		WSRequestGetTotales request = new WSRequestGetTotales();
		request.setCaja(1);
		request.setTurno(1);

		return request;
	}

	protected WSResponseGeneral newResponse() {
		return new WSResponseGetTotales();
	}

}
