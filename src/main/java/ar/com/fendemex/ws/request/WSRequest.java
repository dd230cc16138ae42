/*
 * Base for XML request messages: each subclass supplies its own elements through buildMessage(),
 * and build() places them after the common credential and device elements inside a msg element. A
 * seed is generated at construction. While the seed is non-null, the password is sent combined
 * with it through angrasEncrypt and the seed itself is included. Calling setSeed(null) before
 * build() sends the stored password with no seed element. Shared date helpers give subclasses
 * fixed-width date strings.
 */
package ar.com.fendemex.ws.request;

import ar.com.fendemex.SHA;
import ar.com.fendemex.Constants;

import java.util.Calendar;
import java.util.Date;

public abstract class WSRequest implements Constants 
{

	/**
	 * Returns the subclass-specific elements; null is allowed and adds nothing.
	 */
	protected abstract String buildMessage();
	
	private String pdv;
	private String terminal;
	private String usuario;
	private String clave;
	/**
	 * Device fields start empty so their elements are empty; the other fields, while unset, are
	 * appended by StringBuffer as the text null.
	 */
	private String dispositivo = "";
	private String detalleDispositivo = "";
	private String seed = null;
	
	public WSRequest()
	{
		// Null when hashing the timestamp failed, which turns off password encryption in
		// buildBasicMessage.
		seed = genSeed();
	}
	
	public String build()
	{
    	StringBuffer buffer = new StringBuffer();
    	String basic = buildBasicMessage();
    	
    	buffer.append("<msg>");
    	buffer.append(basic);
    	
        String msg =  buildMessage();
        if (msg!=null) buffer.append(msg);
        
        buffer.append("</msg>");
        
        return buffer.toString();
	}

	
	/**
	 * Writes hours, minutes and seconds as two zero-padded digits each, followed by formatDate's
	 * output; 9:05:07 starts the string with 090507.
	 */
	protected String formatDateTime(Date fecha)
	{
    	Calendar ahora = Calendar.getInstance();
        ahora.setTime(fecha);
        
        StringBuffer buf = new StringBuffer();
        
    	int h = ahora.get(Calendar.HOUR_OF_DAY);
    	int s = ahora.get(Calendar.SECOND);
    	int m = ahora.get(Calendar.MINUTE);
    	
        if (h < 10) buf.append("0");
        buf.append(h);
        
        if (m < 10) buf.append("0");
        buf.append(m);
        
        if (s < 10) buf.append("0");
        buf.append(s);
        
        buf.append(formatDate(fecha));
        
    	return buf.toString();
	}
	
	protected String formatDate(Date fecha)
	{
		Calendar ahora = Calendar.getInstance();
        ahora.setTime(fecha);

    	StringBuffer buf = new StringBuffer();
    	int dd = ahora.get(Calendar.DAY_OF_MONTH);
    	// Calendar months count from zero, hence the +1. Day and month are padded to two digits,
    	// and the year follows unpadded.
    	int mm = ahora.get(Calendar.MONTH)+1;
        if (dd<10) buf.append("0");
    	buf.append(dd);
        if (mm<10) buf.append("0");
    	buf.append(mm);
    	buf.append(ahora.get(Calendar.YEAR));
		return buf.toString();
	}
	
	
	public String buildBasicMessage() 
	{
		StringBuffer msg = new StringBuffer();
    	msg.append("<pdv>").append(getPdv()).append("</pdv>");
    	msg.append("<terminal>").append(getTerminal()).append("</terminal>");
    	msg.append("<operador>").append(getUsuario()).append("</operador>");
    	// The seed is checked here and again for the seed element, so the server receives the same
    	// seed that was mixed into the password.
    	msg.append("<clave>").append(((getSeed()!=null)?AngrasEncryptationManager.angrasEncrypt(getClave(),getSeed(),false):getClave())).append("</clave>");
    	msg.append("<dispositivo>").append(getDispositivo()).append("</dispositivo>");
    	msg.append("<detalle-dispositivo>").append(getDetalleDispositivo()).append("</detalle-dispositivo>");
    	msg.append((getSeed()!=null)?("<seed>"+getSeed()+"</seed>"):"");
    	
    	return msg.toString();
	}

	public String genSeed() 
	{
		// The current time in milliseconds as decimal text is hashed by SHA; any exception yields
		// null instead of a seed.
		String seed = Long.toString(System.currentTimeMillis());
		try
		{
			String res = SHA.getEncoded(seed);
			return res;
		}
		catch (Exception e)
		{
			return null;
		}
	}

	
	public String getSeed() 
	{
		return seed;
	}

	public void setSeed(String seed) 
	{
		this.seed = seed;
	}

	public String getClave() 
	{
		return clave;
	}

	public void setClave(String clave) 
	{
		this.clave = clave;
	}

	public String getPdv() 
	{
		return pdv;
	}

	public void setPdv(String pdv) 
	{
		this.pdv = pdv;
	}

	public String getTerminal() 
	{
		return terminal;
	}

	public void setTerminal(String terminal) 
	{
		this.terminal = terminal;
	}

	public String getUsuario() 
	{
		return usuario;
	}

	public void setUsuario(String usuario) 
	{
		this.usuario = usuario;
	}

	public String getDetalleDispositivo() 
	{
		return detalleDispositivo;
	}

	public void setDetalleDispositivo(String dispositivoDetalle) 
	{
		this.detalleDispositivo = dispositivoDetalle;
	}

	public String getDispositivo() 
	{
		return dispositivo;
	}

	public void setDispositivo(String dispositivo) 
	{
		this.dispositivo = dispositivo;
	}
}
