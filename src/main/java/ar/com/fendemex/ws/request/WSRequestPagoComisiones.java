/*
 * Builds a body with one monto element holding a double, so 12.5 gives 12.5 and an unset amount
 * gives 0.0.
 */
package ar.com.fendemex.ws.request;

public class WSRequestPagoComisiones extends WSRequest
{
	protected String buildMessage()
	{
		StringBuffer buf = new StringBuffer();
		buf.append("<monto>").append(monto).append("</monto>");

		return buf.toString();
	}

	private double monto;

	public void setMonto(double monto) 
	{
		this.monto = monto;
	}
}
