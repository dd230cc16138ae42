/*
 * Builds a body with operador_id then txn_id; WSRequestAnularTxn reuses this body unchanged.
 * Fields never set are written as the text null.
 */
package ar.com.fendemex.ws.request;

public class WSRequestGetTxn extends WSRequest
{
	protected String buildMessage()
	{
		StringBuffer buf = new StringBuffer();
		buf.append("<operador_id>").append(operador_id).append("</operador_id>");
		buf.append("<txn_id>").append(txn_id).append("</txn_id>");

		return buf.toString();
	}

	private String operador_id;
	private String txn_id;

	public void setOperador_id(String operador_id) 
	{
		this.operador_id = operador_id;
	}

	public void setTxn_id(String txn_id) 
	{
		this.txn_id = txn_id;
	}
}
