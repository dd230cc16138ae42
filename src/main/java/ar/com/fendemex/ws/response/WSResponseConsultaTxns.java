/*
 * Parses a transaction listing into Producto objects: each producto element opens a new one, its
 * child tags fill its fields, and closing it appends it to the productos Vector. Provider and
 * service codes are resolved against the arrays passed to the constructor, which must be non-null.
 * The count is read only when getRc() returns 0.
 */
package ar.com.fendemex.ws.response;

import java.util.Hashtable;
import java.util.Vector;

public class WSResponseConsultaTxns extends WSResponseWithArray
{
	private int cantidad;
	private Vector productos;
	private Servicio[] servicios;
	private Proveedor[] proveedores;

	private Producto producto;
	
	public WSResponseConsultaTxns(Servicio[] servicios, Proveedor[] proveedores)
	{
		this.proveedores = proveedores;
		this.servicios = servicios;
		this.productos = new Vector();
	}
	
	protected void cargar()
	{
		super.cargar();
		
		if (getRc()==0)
		{
			setCantidad(Integer.parseInt(getValue("cantidad")));
		}
	}

	public void tagStarted(String nombre, Hashtable atributos) 
	{
		if (nombre.compareTo("producto")==0)
		{
			producto = new Producto();
		}
		else
		{
			super.tagStarted(nombre, atributos);
		}
    }

	public void tagEnded(String nombre) 
	{
		if (nombre.compareTo("producto")==0)
		{
			add(productos, producto);
		    producto = null;
		}
		else
		{
			if (nombre.compareTo("codigo")==0)
			{
				// These field tags are expected only inside an open producto. Each value is read
				// before super.tagEnded clears it, and it is also stored in the table.
				producto.setCodigo(Integer.parseInt(value));
			}
			else if (nombre.compareTo("nombre")==0)
			{
				producto.setNombre(value);
			}
			else if (nombre.compareTo("comision")==0)
			{
				producto.setComision(Double.parseDouble(value));
			}
			else if (nombre.compareTo("proveedor")==0)
			{
				producto.setProveedor(lookupProveedor(Integer.parseInt(value)));
			}
			else if (nombre.compareTo("servicio")==0)
			{
				producto.setServicio(lookupServicio(Integer.parseInt(value)));
			}
			else if (nombre.compareTo("precio")==0)
			{
				String p = value;
				// The exact string 99999999999 maps to -1; any other price is divided by 100, so
				// 1999 becomes 19.99.
				if (p.compareTo("99999999999")==0) producto.setPrecio(-1);
				else producto.setPrecio(Double.parseDouble(p)/100);
			}
			super.tagEnded(nombre);
		}
	}
	
	/**
	 * Linear search that returns the first service with the code, or null when none matches.
	 */
	public Servicio lookupServicio(int codigo)
	{
		for (int j=0; j < servicios.length; j++)
		{
			Servicio p = servicios[j];
			if (p.getCodigo()==codigo) 
			{
				return p;
			}
		}
		return null;
	}
	
	public Proveedor lookupProveedor(int codigo)
	{
		for (int j=0; j < proveedores.length; j++)
		{
			Proveedor p = proveedores[j];
			if (p.getCodigo()==codigo) 
			{
				return p;
			}
		}
		return null;
	}


	public int getCantidad() 
	{
		return cantidad;
	}

	public void setCantidad(int cantidad) 
	{
		this.cantidad = cantidad;
	}

	public Vector getProductos() 
	{
		return productos;
	}

	public void setProductos(Vector productos) 
	{
		this.productos = productos;
	}
	
}
