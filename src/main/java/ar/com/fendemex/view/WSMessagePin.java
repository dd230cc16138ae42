/*
 * Buys a PIN for the selected product and shows it together with balance and commissions.
 * callWSMethod sends the product code, its price and the operator id. finish clears the recharge
 * form and shows either the PIN or an error built from the response code and detail. The balance
 * is fetched only after a PIN has come back.
 */
package ar.com.fendemex.view;

import ar.com.fendemex.ws.request.WSRequest;
import ar.com.fendemex.ws.request.WSRequestPin;
import ar.com.fendemex.ws.response.WSResponseGeneral;
import ar.com.fendemex.ws.response.WSResponseGetSaldo;
import ar.com.fendemex.ws.response.WSResponsePin;

public class WSMessagePin extends WSMessage {

	public WSMessagePin( VirtualLine ml ) {
		super(ml);
	}

	 protected String callWSMethod(WSRequest wsp) throws Exception {
		String id = null;
		WSRequestPin p = (WSRequestPin) wsp;
		if (check()) {
			// The price is cast to int, which drops any fraction: 25.9 is sent as "25".
			p.setMonto(Integer.toString((int)getMidlet().getProductoSeleccionado().getPrecio()));
			p.setProducto(Integer.toString(getMidlet().getProductoSeleccionado().getCodigo()));
			p.setId_operador(getMidlet().getVendedor().getId());
			id = getMidlet().getWS().pin(wsp.build());
		}
		return id;
	}

	public boolean check() throws FieldValidationException {
		return true;
	}

	protected void finish(WSResponseGeneral wsp) {
		WSResponsePin p = (WSResponsePin) wsp;
		String idTransaccionRecarga = "";
		String nombreProducto = "";
		String descripcionPin;
		String saldo = "";
		String descripcionSaldo	= "";
		String descripcionComisionesPendientes = "";
		String comisionesPendientes	=	"";


		getMidlet().cleanupFormRecarga();

		if (p.getIdTxn() != null) idTransaccionRecarga = p.getIdTxn();		
		nombreProducto = getMidlet().getProductoSeleccionado().getNombre();

		// A null PIN marks failure. Example: rc 5 with detail "x" gives "Error: [5] x", and the
		// balance fields stay blank.
		if (p.getPin()==null) {
			descripcionPin = "Error: [" +Integer.toString(p.getRc()) + "] " + p.getDetail();
			getMidlet().getPinDescription().setText("Error: [" +Integer.toString(p.getRc()) + "] " + p.getDetail());
		} else {
			descripcionPin = "Pin: " + p.getPin();
			// Obtener saldo y comisiones
			WSResponseGetSaldo saldoyc = WSMessageGetSaldo.GetSaldo(getMidlet());
			if (saldoyc != null) {
				descripcionSaldo = "Saldo: $";
				saldo = Double.toString(saldoyc.getSaldo());
				descripcionComisionesPendientes = "Comisiones Pendientes: $";
				comisionesPendientes = Double.toString(saldoyc.getComisiones());
			}
		}

		// Every field is written on both paths, so values from an earlier purchase do not stay on
		// screen.
		getMidlet().getPinTransaccionId().setText(idTransaccionRecarga);
		getMidlet().getPinNombreProducto().setText(nombreProducto);
		getMidlet().getPinDescription().setText(descripcionPin);
		getMidlet().getPinSaldo().setLabel(descripcionSaldo);
		getMidlet().getPinSaldo().setText(saldo);
		getMidlet().getPinComisionesPendientes().setLabel(descripcionComisionesPendientes);
		getMidlet().getPinComisionesPendientes().setText(comisionesPendientes);
	}

	protected WSResponseGeneral newResponse() {
		return new WSResponsePin();
	}

	protected WSRequest newRequest() {
		return new WSRequestPin();
	}
}
