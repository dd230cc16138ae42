/*
 * Sends a phone recharge for the selected product and shows the outcome with balance and
 * commissions. callWSMethod validates through check, then fills area code, phone, amount, product
 * code and operator id into the request and returns the service reply. check requires all three
 * text fields, and for services that are not of PIN type it also requires a combined 10-digit
 * number. finish clears the recharge form, fetches balance and commissions, and fills the
 * completed-recharge screen.
 */
package ar.com.fendemex.view;

import ar.com.fendemex.ws.request.WSRequest;
import ar.com.fendemex.ws.request.WSRequestRecarga;
import ar.com.fendemex.ws.response.Producto;
import ar.com.fendemex.ws.response.WSResponseGeneral;
import ar.com.fendemex.ws.response.WSResponseGetSaldo;
import ar.com.fendemex.ws.response.WSResponseRecarga;

public class WSMessageRecargar extends WSMessage {

	public WSMessageRecargar( VirtualLine ml) {
		super(ml);
	}

	 protected String callWSMethod( WSRequest wsp ) throws Exception {
		String id = null;

		WSRequestRecarga p = (WSRequestRecarga) wsp;

		if (check()) {
			p.setCod_area(getMidlet().getCodigoAreaRecarga());
			p.setTelefono(getMidlet().getTelefonoRecarga());
			p.setMonto(getMidlet().getMontoRecarga());
			p.setProducto(Integer.toString(getMidlet().getProductoSeleccionado().getCodigo()));
			p.setId_operador(getMidlet().getVendedor().getId());

			id = getMidlet().getWS().recarga(wsp.build());
		}
		return id;
	}

    public boolean check() throws FieldValidationException {
		Producto prod = getMidlet().getProductoSeleccionado();
		String cod       = getMidlet().getCodigoAreaRecarga();
		String tel       = getMidlet().getTelefonoRecarga();
		String monto     =  getMidlet().getMontoRecarga();

		// The blank tests run in the order area code, phone, amount, and each points at view item
		// 1, 2 or 3.
		if (cod.compareTo("") == 0) {
			throw new FieldValidationException(ERR_CODAREA_NO_BLANCO,getMidlet().getViewRecargar().get(1));
		} else {
			if (tel.compareTo("") == 0) {
				throw new FieldValidationException(ERR_TELEFONO_NO_BLANCO,getMidlet().getViewRecargar().get(2));
			} else {
				if (monto.compareTo("") == 0) {
					throw new FieldValidationException(ERR_MONTO_NO_BLANCO, getMidlet().getViewRecargar().get(3));
				} else {
					// Only services that are not of PIN type get the digit check.
					if( ! prod.getServicio().tipoPin()){
						// TODO FUTURO Verificar esto para que sea mas eficiente (INTs? Vamos.)
						int c=0,t=0;
						try{
							// parseInt drops leading zeros and rejects non-digits or values above
							// Integer.MAX_VALUE. Every rejection is reported as an incomplete
							// number.
							c=Integer.parseInt(cod);
							t=Integer.parseInt(tel);
						}catch(NumberFormatException e){
							throw new FieldValidationException(ERR_TELEFONO_COMPLETO_10_DIGITOS, getMidlet().getViewRecargar().get(2));
						}
						String ctel =Integer.toString(c)+Integer.toString(t);
						// Example: area "11" and phone "23456789" give "1123456789", which has 10
						// characters and passes. "11" with "2345678" gives 9 characters and fails.
						if(ctel.length()!=10){
							throw new FieldValidationException(ERR_TELEFONO_COMPLETO_10_DIGITOS, getMidlet().getViewRecargar().get(2));
						}
					}
				}// else
			}	// else
		}// else
		return true;
	}

	protected void finish(WSResponseGeneral wsp) {
		WSResponseRecarga p = (WSResponseRecarga) wsp;

		String idTransaccionRecarga = "";
		String resultadoOperacion = "";
		String saldo = "";
		String descripcionSaldo = "";
		String descripcionComisionesPendientes = "";
		String comisionesPendientes = "";

		getMidlet().cleanupFormRecarga();

		// Obtener saldo y comisiones
		// A null result leaves the balance and commission fields blank.
		WSResponseGetSaldo saldoyc = WSMessageGetSaldo.GetSaldo(getMidlet());
		idTransaccionRecarga = p.getIdTxn();
		// The detail is read through the general response type; it is the same object as p.
		resultadoOperacion = wsp.getDetail();

		if ( saldoyc == null) {
			descripcionSaldo = "";
			saldo = "";
			descripcionComisionesPendientes = "";
			comisionesPendientes = "";
		} else {
			descripcionSaldo = "Saldo";
			String saldoDouble = Double.toString(saldoyc.getSaldo());
			// Example: a balance of 500.0 shows as "$500.0" under the label "Saldo".
			saldo = "$" + saldoDouble;
			descripcionComisionesPendientes = "Comisiones Pendientes:";
			String comisionesPendientesDouble = Double.toString(saldoyc.getComisiones());
			comisionesPendientes = "$" + comisionesPendientesDouble;
		}

		getMidlet().getViewRecargaFinalizadaIdTrans().setText(idTransaccionRecarga);
		getMidlet().getViewRecargaFinalizadaSaldo().setLabel(descripcionSaldo);
		getMidlet().getViewRecargaFinalizadaSaldo().setText(saldo);
		getMidlet().getViewRecargaFinalizadaComisionesPendientes().setLabel(descripcionComisionesPendientes);
		getMidlet().getViewRecargaFinalizadaComisionesPendientes().setText(comisionesPendientes);
		getMidlet().getViewRecargaFinalizadaResultadoOperacion().setText(resultadoOperacion);
	}

	protected WSResponseGeneral newResponse() {
		return new WSResponseRecarga();
	}

	protected WSRequest newRequest() {
		return new WSRequestRecarga();
	}
}
