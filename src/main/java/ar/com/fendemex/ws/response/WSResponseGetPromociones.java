/*
 * Parses a reply holding proveedor entries and promotions for today and tomorrow. The promos-hoy
 * and promos-maniana start tags point the shared promos field at the matching vector, so each
 * closed promo lands in the section opened last. Promo providers are resolved against proveedores
 * already parsed in this reply, so they must come before the promos that cite them.
 */
package ar.com.fendemex.ws.response;

import java.util.Hashtable;
import java.util.Vector;

public class WSResponseGetPromociones extends WSResponseWithArray {
	private Vector proveedores = new Vector();
	private Vector promosHoy = new Vector();
	private Vector promosManiana = new Vector();
	private Proveedor proveedor;	
	private Promocion promo;
	/**
	 * Null until a promos-hoy or promos-maniana tag starts, and a promo must not close before
	 * that.
	 */
	private Vector promos;
	
	protected void cargar() {
		super.cargar();
	}
	
	public void tagStarted(String name,Hashtable attributes){
		if (name.compareTo("proveedor") == 0) {
			proveedor = new Proveedor();
		}
		else if (name.compareTo("promo") == 0) {
			promo = new Promocion();
		}
		else if (name.compareTo("promos-hoy") == 0) {
			promos = promosHoy;
		}
		else if (name.compareTo("promos-maniana") == 0) {
			promos = promosManiana;
		}		
		else {
			super.tagStarted(name,attributes);
		}
	}

	public void tagEnded(String name) {
		if (name.compareTo("proveedor") == 0) {
			add(proveedores,proveedor);
			proveedor = null;
		}
		// This is a separate if, not else-if, so a closing proveedor tag also reaches the else
		// branch, where it matches no promo field.
		if (name.compareTo("promo") == 0) {
			add(promos,promo);
			promo = null;
		}
		else {
			// Field tags update whichever object is open, with an open proveedor checked first.
			if (proveedor != null) {
				checkProveedor(name);
			}
			else if (promo != null){
				checkPromo(name);
			}
		}
		// Every tag, including proveedor and promo, is also passed to the parent here.
		super.tagEnded(name);
	}
	private void checkPromo(String name) {
		if (name.compareTo("promo_proveedor") == 0) {
			promo.setProveedor(lookupProveedor(Integer.parseInt(value)));
		}
		else if (name.compareTo("promo_texto") == 0) {
			promo.setExtra(value);
		}		
	}
	private void checkProveedor(String name) {
		if (name.compareTo("codigo") == 0) {
			proveedor.setCodigo(Integer.parseInt(value));
		}
		else if (name.compareTo("nombre") == 0) {
			proveedor.setNombre(value);
		}	
	}
	/**
	 * Returns the first provider from this reply with that code, or null.
	 */
	public Proveedor lookupProveedor(int codigo) {
		int i =0;
		while (i < proveedores.size()) {
			Proveedor p = (Proveedor)proveedores.elementAt(i);
			if (p.getCodigo() == codigo) {
				return p;
			}
			i++;
		}
		return null;
	}
	public Vector getProveedores() {
		return proveedores;
	}
	public void setProveedores(Vector proveedores) {
		this.proveedores = proveedores;
	}
	public Vector getPromosHoy() {
		return promosHoy;
	}
	public void setPromosHoy(Vector promosHoy) {
		this.promosHoy = promosHoy;
	}
	public Vector getPromosManiana() {
		return promosManiana;
	}
	public void setPromosManiana(Vector promosManiana) {
		this.promosManiana = promosManiana;
	}
}
