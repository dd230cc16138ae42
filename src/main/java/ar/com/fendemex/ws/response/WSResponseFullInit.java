/*
 * Parses the initial load: services, providers, products and promotions are built from their
 * elements and collected into Vectors, along with version strings, an operator id and two flags.
 * tagStarted opens a new object for each entity tag, and for promotions points a shared list
 * reference at either the today list or the tomorrow list. tagEnded closes entities and otherwise
 * routes a field tag to whichever entity is open. References from products and promotions to
 * providers and services are resolved by code against entries already parsed, so those must come
 * earlier in the XML. cargar reads the version fields only when getRc() returns 0.
 */
package ar.com.fendemex.ws.response;

import java.util.Hashtable;
import java.util.Vector;

public class WSResponseFullInit extends WSResponseWithArray
{
	private Vector productos;
	private Vector proveedores;
	private Vector servicios;
	private Vector promosHoy;
	private Vector promosManiana;
	private String version;
	private String versionws;
	private String id_oper;
	private boolean forcePasswordChange;
	private boolean autogestion;
	
	private Producto producto;
	private Servicio servicio;
	private Proveedor proveedor;
	private Promocion promo;
	/**
	 * Points at promosHoy or promosManiana, depending on the last list wrapper opened; it is null
	 * until one opens.
	 */
	private Vector promos;
	
	public WSResponseFullInit()
	{
		servicios = new Vector();
		productos = new Vector();
		proveedores = new Vector();
		promosHoy = new Vector();
		promosManiana = new Vector();
	}
	
	protected void cargar()
	{
		super.cargar();
		
		if (getRc()==0)
		{
			setVersion(getValue("version"));
			setVersionws(getValue("versionws"));
			// True only for the exact text true; any other value, or a missing tag, gives false.
			setAutogestion("true".equals(getValue("autogestion")));
		}
	}

	public void tagStarted(String nombre, Hashtable atributos) 
	{
		if (nombre.compareTo("producto")==0)
		{
			producto = new Producto();
		}
		else if (nombre.compareTo("servicio")==0)
		{
			servicio = new Servicio();
		}
		else if (nombre.compareTo("proveedor")==0)
		{
			proveedor = new Proveedor();
		}
		else if (nombre.compareTo("promo")==0)
		{
			promo = new Promocion();
		}
		else if (nombre.compareTo("promos-hoy")==0)
		{
			promos = promosHoy;
		}
		else if (nombre.compareTo("promos-maniana")==0)
		{
			promos = promosManiana;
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
		else if (nombre.compareTo("servicio")==0)
		{
			add(servicios, servicio);
		    servicio = null;
		}
		else if (nombre.compareTo("proveedor")==0)
		{
			add(proveedores, proveedor);
		    proveedor = null;
		}
		
		// This chain is separate from the one above and runs for every closing tag. Field tags go
		// to the first open entity in the order product, service, provider, promotion.
		if (nombre.compareTo("promo")==0)
		{
			// Adds to whichever list promos currently references.
			add(promos, promo);
		    promo = null;
		}
		else if (nombre.compareTo("id_oper")==0)
		{
			setId_oper(value);
		}
		else if (nombre.compareTo("force_password_change")==0)
		{
			// As with autogestion, only the exact text true sets the flag.
			setForcePasswordChange("true".equals(value));
		}
		else if (producto!=null)
		{
			checkProduct(nombre);
		}
		else if (servicio!=null)
		{
			checkServicio(nombre);
		}
		else if (proveedor!=null)
		{
			checkProveedor(nombre);
		}
		else if (promo!=null) 
		{
			checkPromo(nombre);
		}
		// Every tag, including entity tags, also passes its text to the base table, which resets
		// value.
		super.tagEnded(nombre);
	}

	private void checkPromo(String nombre) 
	{
		if (nombre.compareTo("promo_proveedor")==0)
		{
			// The lookup finds a provider only if it was already parsed; otherwise the promotion
			// gets null.
			promo.setProveedor(lookupProveedor(Integer.parseInt(value)));
		}
		else if (nombre.compareTo("promo_texto")==0)
		{
			promo.setExtra(value);
		}
	}

	private void checkServicio(String nombre) 
	{
		if (nombre.compareTo("codigo")==0)
		{
			servicio.setCodigo(Integer.parseInt(value));
		}
		else if (nombre.compareTo("nombre")==0)
		{
			servicio.setNombre(value);
		}
		else if (nombre.compareTo("saldo")==0)
		{
			servicio.setSaldo(value);
		}
	}

	private void checkProveedor(String nombre) 
	{
		if (nombre.compareTo("codigo")==0)
		{
			proveedor.setCodigo(Integer.parseInt(value));
		}
		else if (nombre.compareTo("nombre")==0)
		{
			proveedor.setNombre(value);
		}
	}
	
	private void checkProduct(String nombre) 
	{
		if (nombre.compareTo("codigo")==0)
		{
			// Reads value while it still holds this tag's text, before the caller's super.tagEnded
			// clears it.
			producto.setCodigo(Integer.parseInt(this.value));
		}
		else if (nombre.compareTo("nombre")==0)
		{
			producto.setNombre(this.value);
		}
		else if (nombre.compareTo("comision")==0)
		{
			producto.setComision(Double.parseDouble(this.value));
		}
		else if (nombre.compareTo("id_proveedor")==0)
		{
			producto.setProveedor(lookupProveedor(Integer.parseInt(this.value)));
		}
		else if (nombre.compareTo("id_servicio")==0)
		{
			producto.setServicio(lookupServicio(Integer.parseInt(this.value)));
		}
		else if (nombre.compareTo("precio")==0)
		{
			String p = this.value;
			// Same rule as the transaction listing: 99999999999 gives -1, and anything else is
			// divided by 100, so 250 becomes 2.5.
			if (p.compareTo("99999999999")==0) producto.setPrecio(-1);
			else producto.setPrecio(Double.parseDouble(p)/100);
		}
	}

	public Servicio lookupServicio(int codigo)
	{
		// Searches only services closed so far, returning the first with the code, or null.
		for (int j=0; j < servicios.size(); j++)
		{
			Servicio p = (Servicio) servicios.elementAt(j);
			if (p.getCodigo()==codigo) 
			{
				return p;
			}
		}
		return null;
	}
	
	public Proveedor lookupProveedor(int codigo)
	{
		for (int j=0; j < proveedores.size(); j++)
		{
			Proveedor p = (Proveedor) proveedores.elementAt(j);
			if (p.getCodigo()==codigo) 
			{
				return p;
			}
		}
		return null;
	}

	public Vector getProductos() 
	{
		return productos;
	}

	public void setProductos(Vector productos) 
	{
		this.productos = productos;
	}

	public Vector getProveedores() 
	{
		return proveedores;
	}

	public void setProveedores(Vector proveedores) 
	{
		this.proveedores = proveedores;
	}

	public Vector getServicios() 
	{
		return servicios;
	}

	public void setServicios(Vector servicios) 
	{
		this.servicios = servicios;
	}

	public String getVersion() 
	{
		return version;
	}

	public void setVersion(String version) 
	{
		this.version = version;
	}

	public String getVersionws() 
	{
		return versionws;
	}

	public void setVersionws(String versionws) 
	{
		this.versionws = versionws;
	}

	public String getId_oper() 
	{
		return id_oper;
	}

	public void setId_oper(String id_oper) 
	{
		this.id_oper = id_oper;
	}

	public Vector getPromosHoy() 
	{
		return promosHoy;
	}

	public void setPromosHoy(Vector promosHoy) 
	{
		this.promosHoy = promosHoy;
	}

	public Vector getPromosManiana() 
	{
		return promosManiana;
	}

	public void setPromosManiana(Vector promosManiana) 
	{
		this.promosManiana = promosManiana;
	}

	public boolean isForcePasswordChange() {
		return forcePasswordChange;
	}

	public void setForcePasswordChange(boolean forcePasswordChange) {
		this.forcePasswordChange = forcePasswordChange;
	}

	public boolean isAutogestion() {
		return autogestion;
	}

	public void setAutogestion(boolean autogestion) {
		this.autogestion = autogestion;
	}
}
