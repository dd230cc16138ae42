package ar.com.fendemex.ws.response;

public class WSResponseGetSaldo extends WSResponseGeneral {
	private double saldo;
	private double comisiones;

	/**
	 * Balance and pending commissions arrive in cents and are read only on a zero result code.
	 */
	protected void cargar() {
		super.cargar();
		if (getRc() == 0) {
			setSaldo(Double.parseDouble(getValue("saldo")) / 100);
			setComisiones(Double.parseDouble(getValue("comisiones")) / 100);
		}
	}

	public double getSaldo() {
		return saldo;
	}

	public void setSaldo(double saldo) {
		this.saldo = saldo;
	}

	public double getComisiones() {
		return comisiones;
	}

	public void setComisiones(double comisiones) {
		this.comisiones = comisiones;
	}
}
