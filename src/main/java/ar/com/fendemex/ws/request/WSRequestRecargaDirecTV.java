/*
 * Request body for a recharge, holding four string fields that buildMessage writes in a fixed
 * order after the common elements from WSRequest.
 */
package ar.com.fendemex.ws.request;

public class WSRequestRecargaDirecTV extends WSRequest
{
	protected String buildMessage()
	{
    	StringBuffer buf = new StringBuffer();
    	// Values are appended as given, with no formatting, and any field left unset is written as
    	// the text null. The card identifier goes into the code element.
    	buf.append("<monto>").append(monto).append("</monto>");
    	buf.append("<producto>").append(producto).append("</producto>");
    	buf.append("<code>").append(idTarjeta).append("</code>");
    	buf.append("<id_operador>").append(id_operador).append("</id_operador>");

    	return buf.toString();
	}
	
	private String id_operador;
	private String monto;
	private String producto;
	private String idTarjeta;	
	
	public String getId_operador() 
	{
		return id_operador;
	}
	public void setId_operador(String id_operador) 
	{
		this.id_operador = id_operador;
	}
	public String getMonto() 
	{
		return monto;
	}
	public void setMonto(String monto) 
	{
		this.monto = monto;
	}
	public String getProducto() 
	{
		return producto;
	}
	public void setProducto(String producto) 
	{
		this.producto = producto;
	}
	public String getIdTarjeta() 
	{
		return idTarjeta;
	}
	public void setIdTarjeta(String idTarjeta) 
	{
		this.idTarjeta = idTarjeta;
	}
		
}
