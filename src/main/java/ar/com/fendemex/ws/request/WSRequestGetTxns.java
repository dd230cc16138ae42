/*
 * Builds a body with operador_id then cant, both Strings appended unescaped as set; a field whose
 * setter never ran appears as the text null.
 */
package ar.com.fendemex.ws.request;

public class WSRequestGetTxns extends WSRequest
{
	protected String buildMessage()
	{
		StringBuffer buf = new StringBuffer();
		buf.append("<operador_id>").append(operador_id).append("</operador_id>");
		buf.append("<cant>").append(cant).append("</cant>");

		return buf.toString();
	}

	private String operador_id;
	private String cant;

	public void setOperador_id(String operador_id) 
	{
		this.operador_id = operador_id;
	}

	public void setCant(String cant) 
	{
		this.cant = cant;
	}
}
