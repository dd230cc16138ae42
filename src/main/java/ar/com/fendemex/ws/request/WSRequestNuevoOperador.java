/*
 * Builds a body of n_nombre, n_operador and n_clave, in that order. Values are appended verbatim,
 * with no XML escaping, and a field never set is written as the text null.
 */
package ar.com.fendemex.ws.request;

public class WSRequestNuevoOperador extends WSRequest
{
	protected String buildMessage()
	{
		StringBuffer buf = new StringBuffer();
		buf.append("<n_nombre>").append(n_nombre).append("</n_nombre>");
		buf.append("<n_operador>").append(n_operador).append("</n_operador>");
		buf.append("<n_clave>").append(n_clave).append("</n_clave>");

		return buf.toString();
	}

	private String n_nombre;
	private String n_operador;
	private String n_clave;

	public void setN_nombre(String n_nombre) 
	{
		this.n_nombre = n_nombre;
	}

	public void setN_operador(String n_operador) 
	{
		this.n_operador = n_operador;
	}

	public void setN_clave(String n_clave) 
	{
		this.n_clave = n_clave;
	}
}
