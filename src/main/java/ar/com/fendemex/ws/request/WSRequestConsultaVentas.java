/*
 * Builds the XML body of a sales query from six String fields, operador_id, producto, estado,
 * fechai, fechaf and vendedor, each wrapped in its element in that fixed order.
 */
package ar.com.fendemex.ws.request;

public class WSRequestConsultaVentas extends WSRequest
{
	/**
	 * Values are appended verbatim with no escaping or date formatting; a field whose setter was
	 * never called is written as the text null, e.g. <estado>null</estado>.
	 */
	protected String buildMessage()
	{
		StringBuffer buf = new StringBuffer();
		buf.append("<operador_id>").append(operador_id).append("</operador_id>");
		buf.append("<producto>").append(producto).append("</producto>");
		buf.append("<estado>").append(estado).append("</estado>");
		buf.append("<fechai>").append(fechai).append("</fechai>");
		buf.append("<fechaf>").append(fechaf).append("</fechaf>");
		buf.append("<vendedor>").append(vendedor).append("</vendedor>");

		return buf.toString();
	}

	private String operador_id;
	private String producto;
	private String estado;
	private String fechai;
	private String fechaf;
	private String vendedor;

	public void setOperador_id(String operador_id) 
	{
		this.operador_id = operador_id;
	}

	public void setProducto(String producto) 
	{
		this.producto = producto;
	}

	public void setEstado(String estado) 
	{
		this.estado = estado;
	}

	public void setFechai(String fechai) 
	{
		this.fechai = fechai;
	}

	public void setFechaf(String fechaf) 
	{
		this.fechaf = fechaf;
	}

	public void setVendedor(String vendedor) 
	{
		this.vendedor = vendedor;
	}
}
