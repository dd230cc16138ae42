/*
 * Builds a body of cod_area, telefono, monto, producto and id_operador, in that fixed order. All
 * five are Strings appended as set, with no escaping or format check, and a field never set is
 * written as the text null.
 */
package ar.com.fendemex.ws.request;

public class WSRequestRecarga extends WSRequest
{
	/**
	 * No conversion happens here: monto goes out exactly as the String given, so 100 stays 100.
	 */
	protected String buildMessage()
	{
		StringBuffer buf = new StringBuffer();
		buf.append("<cod_area>").append(cod_area).append("</cod_area>");
		buf.append("<telefono>").append(telefono).append("</telefono>");
		buf.append("<monto>").append(monto).append("</monto>");
		buf.append("<producto>").append(producto).append("</producto>");
		buf.append("<id_operador>").append(id_operador).append("</id_operador>");

		return buf.toString();
	}

	private String cod_area;
	private String telefono;
	private String monto;
	private String producto;
	private String id_operador;

	public void setCod_area(String cod_area) 
	{
		this.cod_area = cod_area;
	}

	public void setTelefono(String telefono) 
	{
		this.telefono = telefono;
	}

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
