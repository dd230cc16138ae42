/*
 * Parses provider entries into a fixed array that the inherited add fills in order, using pos as
 * the next index and as the count. Child codigo and nombre tags fill the open Proveedor, and
 * cantidad is read only for a zero result code.
 */
package ar.com.fendemex.ws.response;

import java.util.Hashtable;

public class WSResponseGetProveedores extends WSResponseWithArray {
	private int cantidad;
	/**
	 * Holds at most 40 entries; slots at or beyond size() stay null.
	 */
	private Proveedor[] proveedores = new Proveedor[40];
	private Proveedor proveedor;	
	protected void cargar() {
		super.cargar();
		if (getRc() == 0) {
			setCantidad(Integer.parseInt(getValue("cantidad")));
		}
	}
	
	public void tagStarted(String name,Hashtable attributes){
		if (name.compareTo("proveedor") == 0) {
			proveedor = new Proveedor();
		}
		else {
			super.tagStarted(name,attributes);
		}
	}

	public void tagEnded(String name) {
		if (name.compareTo("proveedor") == 0) {
			// Writes at index pos and advances it, so the first provider goes to slot 0.
			add(proveedores,proveedor);
			proveedor = null;
		}
		else{
			if (name.compareTo("codigo") == 0) {
				proveedor.setCodigo(Integer.parseInt(value));
			}
			else if (name.compareTo("nombre") == 0) {
				proveedor.setNombre(value);
			}
			super.tagEnded(name);
		}
	}
	
	public int getCantidad() {
		return cantidad;
	}
	public void setCantidad(int cantidad) {
		this.cantidad = cantidad;
	}

	public Proveedor[] getProveedores() {
		return proveedores;
	}

	public void setProveedores(Proveedor[] proveedores) {
		this.proveedores = proveedores;
	}
}
