/*
 * Holds a Proveedor together with an extra String; both are plain fields with a getter and setter
 * and no checks.
 */
package ar.com.fendemex.ws.response;

public class Promocion {
	private Proveedor proveedor;
	private String extra;

	public Proveedor getProveedor() {
		return proveedor;
	}

	public void setProveedor(Proveedor proveedor) {
		this.proveedor = proveedor;
	}

	public String getExtra() {
		return extra;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}
}
