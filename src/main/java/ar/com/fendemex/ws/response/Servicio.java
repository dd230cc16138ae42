/*
 * Service entity parsed from responses, plus a class-wide registry that maps a service code to the
 * products registered under it. Registration keys the registry by the code's decimal string and
 * ignores a product whose code is already listed for that service. Lookups return a fresh array in
 * registration order. The instance list filled by addProducto is separate from that registry, and
 * getProductos reads only the registry.
 */
package ar.com.fendemex.ws.response;

import ar.com.fendemex.Constants;

import java.util.Hashtable;
import java.util.Vector;

public class Servicio implements Constants 
{
	private int codigo;
	private String nombre;
	private String saldo;
	
	public int getCodigo() 
	{
		return codigo;
	}

	public void setCodigo(int codigo) 
	{
		this.codigo = codigo;
	}

	public String getNombre() 
	{
		return nombre;
	}

	public void setNombre(String nombre) 
	{
		this.nombre = nombre;
	}
	
	public String getSaldo() 
	{
		return saldo;
	}

	public void setSaldo(String saldo) 
	{
		this.saldo = saldo;
	}

	/**
	 * The string form is just the name, or null when it is unset.
	 */
	public String toString()
	{
		return nombre;
	}
	
	Vector productos = new Vector();
	
	public void addProducto(Producto producto)
	{
		producto.setServicio(this);
		
		productos.addElement(producto);
	}

	/**
	 * Shared by all instances; keys are service codes as strings and values are Vectors of
	 * Producto.
	 */
	static Hashtable Registro = new Hashtable();
	
	public static void RegistrarProducto(int cod, Producto prod)
	{
		String codS = Integer.toString(cod);
		
		if (!Registro.containsKey(codS))
		{
			Registro.put(codS, new Vector());
		}
		
		Vector vect = (Vector) Registro.get(codS);
		
		for (int i=0; i<vect.size();i++)
		{
			Producto p = (Producto) vect.elementAt(i); 
			if (p.getCodigo()==prod.getCodigo())
			{
				return;
			}
		}
		
		vect.addElement(prod);
	}
	
	public void RegistrarProducto(Producto prod)
	{
		int codigo = this.getCodigo();
		
		Servicio.RegistrarProducto(codigo, prod);
	}
	
	/**
	 * Returns null, not an empty array, when nothing was registered for the code.
	 */
	public static Producto[] GetProductos(int cod)
	{
		String codS = Integer.toString(cod);
		
		Vector vect = (Vector) Registro.get(codS);

		Producto rd[] = null;
		
		if (vect!=null)
		{
			int len = vect.size();
			rd = new Producto[len];
			for (int i=0; i<len; i++)
			{
				Producto p = (Producto) vect.elementAt(i);
				rd[i]=p;
			}
		}
		
		return rd;
	}

	public Producto[] getProductos()
	{
		return GetProductos(getCodigo());
	}

	/**
	 * Codes 2, 3, 4 and 5 each select one kind of service; code 2 answers true for fixed amount,
	 * fixed line number and pin alike.
	 */
	public boolean montoFijo()
	{
		return (getCodigo()==2);
	}

	public boolean numLineaFijo()
	{
		return (getCodigo()==2);
	}
	
	public boolean tipoPin()
	{
		return (getCodigo()==2);
	}

	public boolean tipoGranDT()
	{
		return (getCodigo()==3);
	}
	
	public boolean tipoDirecTV()
	{
		return (getCodigo()==4);
	}

	public boolean isTipoOtros()
	{
		return (getCodigo()==5);
	}
}
