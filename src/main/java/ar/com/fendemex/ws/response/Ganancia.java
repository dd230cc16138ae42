/*
 * Plain holder pairing a date with a double amount; it does no parsing or validation of either.
 */
package ar.com.fendemex.ws.response;

import java.util.Date;

public class Ganancia {
	private Date fecha;
	private double monto;

	public Date getFecha() {
		return fecha;
	}

	public void setFecha(Date fecha) {
		this.fecha = fecha;
	}

	public double getMonto() {
		return monto;
	}

	public void setMonto(double monto) {
		this.monto = monto;
	}
}
