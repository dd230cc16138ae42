/*
 * Builds Producto objects from a streamed product list. It resolves each product's proveedor and
 * servicio codes against vectors the caller passes in. tagStarted creates the current product, and
 * tagEnded sets its fields from the element text and adds it to productos through add, which also
 * advances size(). The lookup vectors must already hold the referenced entries, since an unmatched
 * code leaves a null reference.
 */
package ar.com.fendemex.ws.response;

import java.util.Hashtable;
import java.util.Vector;

public class WSResponseGetProductos extends WSResponseWithArray {
	private int cantidad;
	private Vector productos;	
	private Vector servicios;
	private Vector proveedores;	
	private Producto producto;
	
	/**
	 * The supplied vectors are kept by reference and only read by the two lookups.
	 */
	public WSResponseGetProductos(Vector servicios, Vector proveedores) {
		super();
		this.proveedores = proveedores;
		this.servicios = servicios;
		this.productos = new Vector();
	}
	/**
	 * As in the operator and transaction responses, "cantidad" is read only on a zero result
	 * code.
	 */
	protected void cargar() {
		super.cargar();
		if (getRc() == 0) {
			setCantidad(Integer.parseInt(getValue("cantidad")));
		}
	}
	
	public void tagStarted(String name,Hashtable attributes){
		if (name.compareTo("producto") == 0) {
			producto = new Producto();
		}
		else {
			super.tagStarted(name,attributes);
		}
	}

	public void tagEnded(String name) {
		if (name.compareTo("producto") == 0) {
			add(productos,producto);
			producto = null;
		}
		else{
			if (name.compareTo("codigo") == 0) {
				// codigo, comision, proveedor and servicio must be numeric text, or parsing throws
				// out of the handler.
				producto.setCodigo(Integer.parseInt(value));
			}
			else if (name.compareTo("nombre") == 0) {
				producto.setNombre(value);
			}
			else if (name.compareTo("comision") == 0) {
				producto.setComision(Double.parseDouble(value));
			}
			else if (name.compareTo("proveedor") == 0) {
				producto.setProveedor(lookupProveedor(Integer.parseInt(value)));
			}
			else if (name.compareTo("servicio") == 0) {
				producto.setServicio(lookupServicio(Integer.parseInt(value)));
			}
			else if (name.compareTo("precio") == 0) {
				String precio = value;
				// "99999999999" marks a product without a fixed price
				if (precio.compareTo("99999999999") == 0) {
					producto.setPrecio(-1);
				}
				else {
					// Prices arrive in cents: 1250 becomes 12.5.
					producto.setPrecio(Double.parseDouble(precio)/100);
				}						
			}
			super.tagEnded(name);
		}
	}
	
	/**
	 * Linear search that returns the first servicio with that code, or null when none matches.
	 */
	public Servicio lookupServicio(int codigo) {
		int i;
		for (i = 0;i < servicios.size();i++) {
			Servicio s = (Servicio)(servicios.elementAt(i));
			if (s.getCodigo() == codigo) {
				return s;
			}
		}
		return null;
	}

	/**
	 * Same search over proveedores: first match by code, or null.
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
	
	public int getCantidad() {
		return cantidad;
	}
	public void setCantidad(int cantidad) {
		this.cantidad = cantidad;
	}
	public Vector getProductos() {
		return productos;
	}
	public void setProductos(Vector productos) {
		this.productos = productos;
	}
}
