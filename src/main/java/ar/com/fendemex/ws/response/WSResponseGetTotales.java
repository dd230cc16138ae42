package ar.com.fendemex.ws.response;

public class WSResponseGetTotales extends WSResponseGeneral {
	private double tot_caja;
	private double tot_turno;

	/**
	 * Both totals arrive in cents and are read only on a zero result code.
	 */
	protected void cargar() {
		super.cargar();
		if (getRc() == 0) {
			setTot_caja(Double.parseDouble(getValue("tot_caja")) / 100);
			setTot_turno(Double.parseDouble(getValue("tot_turno")) / 100);
		}
	}

	public double getTot_caja() {
		return tot_caja;
	}

	public void setTot_caja(double tot_caja) {
		this.tot_caja = tot_caja;
	}

	public double getTot_turno() {
		return tot_turno;
	}

	public void setTot_turno(double tot_turno) {
		this.tot_turno = tot_turno;
	}
}
