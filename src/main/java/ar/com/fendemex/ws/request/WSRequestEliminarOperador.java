/*
 * Builds a body carrying only the e_operador element; if it was never set, its value is written as
 * the text null.
 */
package ar.com.fendemex.ws.request;

public class WSRequestEliminarOperador extends WSRequest
{
	protected String buildMessage()
	{
		StringBuffer buf = new StringBuffer();
		buf.append("<e_operador>").append(e_operador).append("</e_operador>");

		return buf.toString();
	}

	private String e_operador;

	public void setE_operador(String e_operador) 
	{
		this.e_operador = e_operador;
	}
}
