/*
 * Holds one transaction: int id, state, double monto, time, producto and telefono. The time can be
 * set but has no getter, and nothing here converts units, so monto keeps whatever value the caller
 * passes.
 */
package ar.com.fendemex.ws.response;

import java.util.Date;

public class Transaction {
	private int id;
	private String state;
	private double monto;
	private Date time;
	private String producto;
	private String telefono;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public double getMonto() {
		return monto;
	}

	public void setMonto(double monto) {
		this.monto = monto;
	}

	public void setTime(Date time) {
		this.time = time;
	}

	public String getProducto() {
		return producto;
	}

	public void setProducto(String producto) {
		this.producto = producto;
	}

	public String getTelefono() {
		return telefono;
	}

	public void setTelefono(String telefono) {
		this.telefono = telefono;
	}
}
