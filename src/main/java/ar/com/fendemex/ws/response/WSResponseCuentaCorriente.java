/*
 * Parses account statement lines: each linea element becomes a LineaCtaCte whose texto, monto and
 * fecha come from its child tags, and closing it appends it to lineas. The count is read only when
 * getRc() returns 0.
 */
package ar.com.fendemex.ws.response;

import java.util.Hashtable;
import java.util.Vector;

/** Clase parser para la respuesta CuentaCorriente **/

public class WSResponseCuentaCorriente extends WSResponseWithArray 
{
	private int cantidad;
	private Vector lineas;
	private LineaCtaCte linea;

	public WSResponseCuentaCorriente()
	{
		lineas = new Vector();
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
		if (nombre.compareTo("linea")==0)
		{
			linea = new LineaCtaCte();
		}
		else
		{
			super.tagStarted(nombre, atributos);
		}
    }

	public void tagEnded(String nombre) 
	{
		if (nombre.compareTo("linea")==0)
		{
			add(lineas, linea);
		    linea = null;
		}
		else
		{
			if (nombre.compareTo("texto")==0)
			{
				linea.setTexto(value);
			}
			else if (nombre.compareTo("monto")==0)
			{
				// Amounts are divided by 100, so 1250 becomes 12.5; the value is read before
				// super.tagEnded clears it.
				linea.setMonto(Double.parseDouble(value)/100);
			}
			else if (nombre.compareTo("fecha")==0)
			{
				// parseDate is inherited. Like the other field tags, fecha is expected only while
				// a linea is open.
				linea.setFecha(parseDate(value));
			}
			super.tagEnded(nombre);
		}
	}

	public int getCantidad() 
	{
		return cantidad;
	}

	public void setCantidad(int cantidad) 
	{
		this.cantidad = cantidad;
	}

	public Vector getLineas() 
	{
		return lineas;
	}

	public void setLineas(Vector lineas) 
	{
		this.lineas = lineas;
	}
}
