/*
 * Sends a card-number top-up with an amount for the selected product and shows the outcome with
 * balance and commissions. check requires a 12-character card id and a non-zero integer amount.
 * callWSMethod fills these, plus the product code and the operator id, into the request and
 * returns the reply. finish clears the form and fetches balance and commissions. It then writes
 * the transaction id, the second id from the response, the balance, the commissions and the detail
 * to the result view.
 */
package ar.com.fendemex.view;

import ar.com.fendemex.ws.request.WSRequest;
import ar.com.fendemex.ws.request.WSRequestRecargaDirecTV;
import ar.com.fendemex.ws.response.WSResponseGeneral;
import ar.com.fendemex.ws.response.WSResponseGetSaldo;
import ar.com.fendemex.ws.response.WSResponseRecargaDirecTV;

public class WSMessageRecargarDirecTV extends WSMessage {

	public WSMessageRecargarDirecTV( VirtualLine ml) {
		super(ml);
	}

	protected String callWSMethod( WSRequest wsp ) throws Exception {
		WSRequestRecargaDirecTV p = (WSRequestRecargaDirecTV) wsp;

		// check either returns true or throws, so a validation failure leaves through the
		// exception rather than through the else branch.
		if (check()) {
			p.setIdTarjeta(getMidlet().getViewRecargaDirecTVIdTarjeta().getString());
			p.setMonto(getMidlet().getViewRecargaDirecTVMonto().getString());
			p.setProducto(Integer.toString(getMidlet().getProductoSeleccionado().getCodigo()));
			p.setId_operador(getMidlet().getVendedor().getId());

			String directv =  getMidlet().getWS().directv(wsp.build());
			return directv;
		} else {
			return null;  // TODO: Revisar esto
		}
	}

    public boolean check() throws FieldValidationException {
		String idTarjeta = getMidlet().getViewRecargaDirecTVIdTarjeta().getString();
		String monto     =  getMidlet().getViewRecargaDirecTVMonto().getString();

		// Only the length is checked, so any 12 characters pass. The amount must parse as an int
		// and be non-zero.
		if( idTarjeta.length() != 12 ){
			throw new FieldValidationException(ERR_DTV_TARJETA_LONGITUD,getMidlet().getViewRecargaDirecTVIdTarjeta());
		} else if (monto.compareTo("") == 0) {
			throw new FieldValidationException(ERR_MONTO_NO_BLANCO, getMidlet().getViewRecargaDirecTVMonto());
		} else {
			try {
				// Example: "0" and "00" both parse to 0 and fail as zero, while "5.0" is reported
				// as not a valid number.
				if (Integer.parseInt(monto) == 0) {
					throw new FieldValidationException(ERR_MONTO_NO_CERO, getMidlet().getViewRecargaDirecTVMonto());
				}
			} catch (NumberFormatException e) {
				throw new FieldValidationException("\"Monto\" no es un n\u00famero v\u00e1lido.", getMidlet().getViewRecargaDirecTVMonto());
			}
		}

		return true;
	}

	protected void finish(WSResponseGeneral wsp) {
		WSResponseRecargaDirecTV p = (WSResponseRecargaDirecTV) wsp;

		String descripcionSaldo				= "";
		String saldo	 									= "";
		String descripcionComisionesPendientes = "";
		String comisionesPendientes = "";

		getMidlet().cleanupFormRecargaDirecTV();

		// Obtener saldo y comisiones
		WSResponseGetSaldo saldoyc = WSMessageGetSaldo.GetSaldo(getMidlet());

		if ( saldoyc == null ) {
			descripcionSaldo = "";
			saldo = "";
			descripcionComisionesPendientes = "";
			comisionesPendientes = "";
		} else {
			descripcionSaldo = "Saldo";
			String saldoDouble = Double.toString(saldoyc.getSaldo());
			// Example: a balance of 300.0 becomes the text "$300.0".
			saldo = "$" + saldoDouble;
			descripcionComisionesPendientes = "Comisiones Pendientes:";
			String comisionesPendientesDouble = Double.toString(saldoyc.getComisiones());
			comisionesPendientes = "$" + comisionesPendientesDouble;
		}

		// The transaction id, the second id and the detail are copied from the response with no
		// fallback for null.
		getMidlet().getViewDirecTVIdTrans().setText(p.getIdTxn());
		getMidlet().getViewDirecTVIdDirecTV().setText(p.getIdDirecTV());
		getMidlet().getViewDirecTVSaldo().setText(saldo);
		getMidlet().getViewDirecTVComisionesPendientes().setText(comisionesPendientes);
		getMidlet().getViewDirecTVResultadoOperacion().setText(p.getDetail());
	}

	protected WSResponseGeneral newResponse() {
		return new WSResponseRecargaDirecTV();
	}

	protected WSRequest newRequest() {
		return new WSRequestRecargaDirecTV();
	}

}
