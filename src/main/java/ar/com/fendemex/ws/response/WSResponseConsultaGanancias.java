/*
 * Parses a profit listing: each ganancia element becomes one Ganancia appended to a Vector, with
 * its monto scaled down. When a start date was given, each successive entry is dated one day after
 * the previous one. The count is read after parsing only when getRc() returns 0.
 */
package ar.com.fendemex.ws.response;

import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

public class WSResponseConsultaGanancias extends WSResponseWithArray 
{
	private int cantidad;
	
	private Vector ganancias;
	private Ganancia ganancia;

	protected void cargar()
	{
		super.cargar();
		
		if (getRc()==0)
		{
			setCantidad(Integer.parseInt(getValue("cantidad")));
		}
	}
	
	Date currentDate = null;

	public void setFechaInicial(Date date)
	{
		currentDate = date;
	}
	
	/**
	 * Returns a copy; with no start date the null dereference is caught and null comes back, so
	 * entries get no date.
	 */
	private Date getCurrentDate() 
	{
		try
		{
			return new Date(currentDate.getTime());
		}
		catch (Exception e)
		{
			return null;
		}
	}

	private void setCurrentDate(Date currentDate) 
	{
		this.currentDate = new Date(currentDate.getTime());
	}
	
	/**
	 * Returns the date from before the step. The stored date then moves forward 86,400,000 ms, so
	 * the first entry gets the start date, the second the next day, and so on.
	 */
	private Date incCurrentDate()
	{
		Date date = getCurrentDate();
		Date ret = null;
		if (date!=null)
		{
			ret = new Date(date.getTime());
			
			long millis = date.getTime();
			
			long oneDay = 1000 * 60 * 60 * 24;
			
			ret.setTime(millis + oneDay);

			this.setCurrentDate(ret);
		}
		return date;
	}
	
	
	public void tagStarted(String nombre, Hashtable atributos) 
	{
		if (nombre.compareTo("ganancia")==0)
		{
			ganancia = new Ganancia();
		}
		else
		{
			super.tagStarted(nombre, atributos);
		}
    }

	public void tagEnded(String nombre) 
	{
		Date date = null;
		
		if (nombre.compareTo("ganancia")==0)
		{
			add(ganancias, ganancia);
			
			date = incCurrentDate();
			
			if (date!=null) ganancia.setFecha(date);
			
		    ganancia = null;
		}
		else if (nombre.compareTo("monto")==0)
		{
			// The value must be read here, before super.tagEnded clears it; 125000 becomes 12.5. A
			// monto tag is expected only inside a ganancia element, since ganancia is null outside
			// one.
			double d = Double.parseDouble(value);
			ganancia.setMonto(d/10000);
			
			super.tagEnded(nombre);
		}
		else
		{
			super.tagEnded(nombre);
		}
	}

	public WSResponseConsultaGanancias(Date fechaInicial)
	{
		ganancias = new Vector();
		
		if (fechaInicial!=null)
		{
			setFechaInicial(fechaInicial);
		}
	}

	public WSResponseConsultaGanancias()
	{
		this(null);
	}

	public int getCantidad() 
	{
		return cantidad;
	}

	public void setCantidad(int cantidad) 
	{
		this.cantidad = cantidad;
	}

	public Vector getGanancias() 
	{
		return ganancias;
	}

	public void setGanancias(Vector ganancias) 
	{
		this.ganancias = ganancias;
	}
}
