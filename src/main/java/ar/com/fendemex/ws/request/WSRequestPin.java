/*
 * Builds a body of monto, producto and id_operador in that order. Here monto is a String, passed
 * through exactly as given, and a field never set is written as null.
 */
package ar.com.fendemex.ws.request;

public class WSRequestPin extends WSRequest
{
	protected String buildMessage()
	{
		StringBuffer buf = new StringBuffer();
		buf.append("<monto>").append(monto).append("</monto>");
		buf.append("<producto>").append(producto).append("</producto>");
		buf.append("<id_operador>").append(id_operador).append("</id_operador>");

		return buf.toString();
	}

	private String monto;
	private String producto;
	private String id_operador;

	public void setMonto(String monto) 
	{
		this.monto = monto;
	}

	public void setProducto(String producto) 
	{
		this.producto = producto;
	}

	public void setId_operador(String id_operador) 
	{
		this.id_operador = id_operador;
	}
}
