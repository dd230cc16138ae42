/*
 * Sends a recharge keyed by document type and document number, then shows the result with balance
 * and commissions. callWSMethod runs check on the form values. It fills a recharge request whose
 * area-code field carries the document type code (selected index plus one) and whose phone field
 * carries the document number, and returns the service's reply. finish clears the form, fetches
 * balance and commissions, and fills the completed-recharge screen.
 */
package ar.com.fendemex.view;

import ar.com.fendemex.ws.request.WSRequest;
import ar.com.fendemex.ws.request.WSRequestRecarga;
import ar.com.fendemex.ws.response.WSResponseGeneral;
import ar.com.fendemex.ws.response.WSResponseGetSaldo;
import ar.com.fendemex.ws.response.WSResponseRecarga;

public class WSMessageGranDT extends WSMessage {

	public WSMessageGranDT( VirtualLine ml) {
		super(ml);
	}

	protected String callWSMethod( WSRequest wsp ) throws Exception {
		String id = null;

		WSRequestRecarga p = (WSRequestRecarga) wsp;

		// check either returns true or throws, so on bad input the exception leaves this method
		// and no request goes out.
		if (check()) {
		
		// Example: choosing the first document type gives code 1.
		int codigoTipoDocumento = getMidlet().getGranDTFormSeleccionTipoDocumento().getSelectedIndex() + 1;
		String documento = getMidlet().getGranDTFormDocumento().getString();

		p.setCod_area(Integer.toString(codigoTipoDocumento));
		p.setTelefono(documento);
		p.setMonto(getMidlet().getGranDTFormMonto().getString());
		p.setProducto(Integer.toString(getMidlet().getProductoSeleccionado().getCodigo()));
		p.setId_operador(getMidlet().getVendedor().getId());

		id = getMidlet().getWS().recarga(wsp.build());		
		}
		return id;
	}

    public boolean check() throws FieldValidationException {
		// getSelectedIndex gives -1 when nothing is selected, which becomes 0 and fails the first
		// test below.
		int codigoTipoDocumento = getMidlet().getGranDTFormSeleccionTipoDocumento().getSelectedIndex() + 1;
		String documento = getMidlet().getGranDTFormDocumento().getString();
		String monto = getMidlet().getGranDTFormMonto().getString();
		
		// A null amount is treated as blank so the compareTo below does not fail on it.
		if (monto == null) {
			monto = "";
		}
		
		// The tests run in form order and stop at the first failure. Each exception carries form
		// item 0, 1 or 2 to point at.
		if (codigoTipoDocumento == 0) {
			throw new FieldValidationException(ERR_TIPO_DOC_NO_BLANCO,getMidlet().getGranDTForm().get(0));	
		} else if (documento.compareTo("") == 0) {
			throw new FieldValidationException(ERR_DOC_NO_BLANCO,getMidlet().getGranDTForm().get(1));
		} else if (monto.compareTo("") == 0) {
			throw new FieldValidationException(ERR_MONTO_NO_BLANCO, getMidlet().getGranDTForm().get(2));
		} else {
			try {
				// The amount must be a whole number: "0" is rejected as zero, and "10.5" or "abc"
				// raises NumberFormatException and is reported as not a valid number.
				if (Integer.parseInt(monto) == 0) {
					throw new FieldValidationException(ERR_MONTO_NO_CERO, getMidlet().getGranDTForm().get(2));
				}
			} catch (NumberFormatException e) {
				throw new FieldValidationException("\"Monto\" no es un n\u00famero v\u00e1lido.", getMidlet().getGranDTForm().get(2));
			}
		}
		return true;
    }

	protected void finish(WSResponseGeneral wsp) {
		WSResponseRecarga p = (WSResponseRecarga) wsp;
		String idTransaccionRecarga;
		String resultadoOperacion;
		String saldo = "";
		String saldoDouble;
		String descripcionSaldo = "";
		String descripcionComisionesPendientes = "";
		String comisionesPendientes = "";
		String comisionesPendientesDouble;

		// The form is cleared before the balance query and before any result field is written.
		getMidlet().cleanupFormRecargaGranDT();

		// Obtener saldo y comisiones
		// A second service call. A null result leaves the balance and commission fields blank.
		WSResponseGetSaldo saldoyc = WSMessageGetSaldo.GetSaldo(getMidlet());
		idTransaccionRecarga		= p.getIdTxn();
		resultadoOperacion		= p.getDetail();

		if ( saldoyc == null) {
			descripcionSaldo = "";
			saldo = "";
			descripcionComisionesPendientes = "";
			comisionesPendientes = "";
		} else {
			descripcionSaldo = "Saldo";
			saldoDouble = Double.toString(saldoyc.getSaldo());
			// Example: a balance of 1234.5 shows as "$1234.5". Values of ten million or more come
			// out in exponent form from Double.toString.
			saldo = "$" + saldoDouble;
			descripcionComisionesPendientes = "Comisiones Pendientes:";
			comisionesPendientesDouble = Double.toString(saldoyc.getComisiones());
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
