/*
 * Reads one transaction out of a response: after the base load, cargar copies id, estado, monto,
 * operador, nrocaja, nroturno, proveedor, producto, telefono and fecha into fields exposed through
 * getters. When the result code is not zero every field keeps its default, null for objects and
 * 0.0 for monto.
 */
package ar.com.fendemex.ws.response;

import java.util.Date;

public class WSResponseGetTxn extends WSResponseGeneral {
	private String id;
	private String estado;
	private double monto;
	private String operador;
	private String nrocaja;
	private String nroturno;
	private String proveedor;
	private String producto;
	private String telefono;
	private Date fecha;

	/**
	 * The transaction is read only on a zero result code. The amount arrives in cents and
	 * "fecha" follows the parseDateTime layout.
	 */
	protected void cargar() {
		super.cargar();
		if (getRc() == 0) {
			// id stays a String here, not parsed into an int as Transaction's id is.
			setId(getValue("id"));
			setEstado(getValue("estado"));
			// Cents to units by dividing by 100, so 1550 becomes 15.5; a non-numeric value makes
			// parseDouble throw NumberFormatException out of cargar, with the earlier fields
			// already set.
			setMonto(Double.parseDouble(getValue("monto")) / 100);
			setOperador(getValue("operador"));
			setNrocaja(getValue("nrocaja"));
			setNroturno(getValue("nroturno"));
			setProveedor(getValue("proveedor"));
			setProducto(getValue("producto"));
			setTelefono(getValue("telefono"));
			setFecha(parseDateTime(getValue("fecha")));
		}
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getEstado() {
		return estado;
	}

	public void setEstado(String estado) {
		this.estado = estado;
	}

	public double getMonto() {
		return monto;
	}

	public void setMonto(double monto) {
		this.monto = monto;
	}

	public String getOperador() {
		return operador;
	}

	public void setOperador(String operador) {
		this.operador = operador;
	}

	public String getNrocaja() {
		return nrocaja;
	}

	public void setNrocaja(String nrocaja) {
		this.nrocaja = nrocaja;
	}

	public String getNroturno() {
		return nroturno;
	}

	public void setNroturno(String nroturno) {
		this.nroturno = nroturno;
	}

	public String getProveedor() {
		return proveedor;
	}

	public void setProveedor(String proveedor) {
		this.proveedor = proveedor;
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

	public Date getFecha() {
		return fecha;
	}

	public void setFecha(Date fecha) {
		this.fecha = fecha;
	}
}
