/*
 * Builds a body with a single fecha element; a date never set is written as the text null.
 */
package ar.com.fendemex.ws.request;

public class WSRequestCuentaCorriente extends WSRequest
{
	protected String buildMessage()
	{
		StringBuffer buf = new StringBuffer();
		buf.append("<fecha>").append(fecha).append("</fecha>");

		return buf.toString();
	}

	private String fecha;

	public void setFecha(String fecha) 
	{
		this.fecha = fecha;
	}
}
