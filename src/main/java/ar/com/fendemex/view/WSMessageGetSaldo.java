/*
 * Queries the account balance in two ways. As a WSMessage, finish passes the saldo and comisiones
 * from the reply to setSaldoResult. The static GetSaldo instead runs the call directly on the
 * virtual line's client, without check or finish. That path builds a WSRequestGeneral, lets
 * FillWSRequestFromMidlet fill it, sends it with consultaSaldo and parses the reply into a new
 * WSResponseGetSaldo.
 */
package ar.com.fendemex.view;

import ar.com.fendemex.ws.request.WSRequest;
import ar.com.fendemex.ws.request.WSRequestGeneral;
import ar.com.fendemex.ws.response.WSResponseGeneral;
import ar.com.fendemex.ws.response.WSResponseGetSaldo;
import ar.com.fendemex.wsproxyclient.Client;

public class WSMessageGetSaldo extends WSMessage {

	public WSMessageGetSaldo(VirtualLine virtualLine)
	{
		super(virtualLine);
	}

	protected String callWSMethod(WSRequest body) throws Exception {
		return getMidlet().getWS().consultaSaldo(body.build());
	}

	public boolean check() throws FieldValidationException {
		return true;
	}

	protected void finish(WSResponseGeneral response) {
		WSResponseGetSaldo wsresponse = (WSResponseGetSaldo) response;

		getMidlet().setSaldoResult(wsresponse.getSaldo(), wsresponse.getComisiones());
	}

	protected WSResponseGeneral newResponse() {
		return new WSResponseGetSaldo();
	}
	
	// Synchronous balance query; returns null on any failure
	public static WSResponseGetSaldo GetSaldo(VirtualLine virtualLine)
	{
		WSResponseGetSaldo response = null;
		
		Client client = virtualLine.getWS();
		
		try {

                    // A null client is only printed here; the consultaSaldo call below then
                    // throws, and the catch turns that into a null result.
                    if (client == null)
                        System.out.println("*** client == NULL");
                    else
                        System.out.println("*** client != NULL");
                    
			WSRequestGeneral req = new WSRequestGeneral();

			FillWSRequestFromMidlet(req, virtualLine);

			System.out.println("*** 1");
			String result = client.consultaSaldo(req.build());
			System.out.println("*** 2");

			response = new WSResponseGetSaldo();

			response.parse(result);
			
		} catch (Exception e) {
                    e.printStackTrace();
                    System.out.println(e.getMessage());
                    response = null;
		}
		
		return response;

	}
}
