/*
 * Request body carrying a start date and an end date, each written by formatDate as day, month and
 * year.
 */
package ar.com.fendemex.ws.request;

import java.util.Date;

public class WSRequestConsultaGanancias extends WSRequest
{	
	protected String buildMessage()
	{
	    StringBuffer buf = new StringBuffer();
    	// Both dates must be set before build(), because Calendar.setTime throws on a null date.
    	buf.append("<fechai>").append(formatDate(getFechai())).append("</fechai>");
    	buf.append("<fechaf>").append(formatDate(getFechaf())).append("</fechaf>");
    	
    	return buf.toString();
	}
	
	private Date fechaf;
	private Date fechai;

	public Date getFechaf() 
	{
		return fechaf;
	}

	public void setFechaf(Date fechaf) 
	{
		this.fechaf = fechaf;
	}

	public Date getFechai() 
	{
		return fechai;
	}

	public void setFechai(Date fechai) 
	{
		this.fechai = fechai;
	}
}
