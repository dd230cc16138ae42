/*
 * Builds a body of m_operador, m_clave and m_nueva_clave in that order. Only m_nueva_clave can be
 * read back once set; values go in unescaped, and any field never set appears as the text null.
 */
package ar.com.fendemex.ws.request;

public class WSRequestModifOper extends WSRequest
{
	protected String buildMessage()
	{
		StringBuffer buf = new StringBuffer();
		buf.append("<m_operador>").append(m_operador).append("</m_operador>");
		buf.append("<m_clave>").append(m_clave).append("</m_clave>");
		buf.append("<m_nueva_clave>").append(m_nueva_clave).append("</m_nueva_clave>");

		return buf.toString();
	}

	private String m_operador;
	private String m_clave;
	private String m_nueva_clave;

	public void setM_operador(String m_operador) 
	{
		this.m_operador = m_operador;
	}

	public void setM_clave(String m_clave) 
	{
		this.m_clave = m_clave;
	}

	public String getM_nueva_clave() 
	{
		return m_nueva_clave;
	}

	public void setM_nueva_clave(String m_nueva_clave) 
	{
		this.m_nueva_clave = m_nueva_clave;
	}
}
