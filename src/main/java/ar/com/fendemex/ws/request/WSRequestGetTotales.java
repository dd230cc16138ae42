/*
 * Builds a body with caja then turno; both are ints, so values never set are written as 0 rather
 * than null.
 */
package ar.com.fendemex.ws.request;

public class WSRequestGetTotales extends WSRequest
{
	protected String buildMessage()
	{
		StringBuffer buf = new StringBuffer();
		buf.append("<caja>").append(caja).append("</caja>");
		buf.append("<turno>").append(turno).append("</turno>");

		return buf.toString();
	}

	private int caja;
	private int turno;

	public void setCaja(int caja) 
	{
		this.caja = caja;
	}

	public void setTurno(int turno) 
	{
		this.turno = turno;
	}
}
