/*
 * Adds the id_txn value to the reply read by WSResponseGetSaldo, after the parent's own cargar
 * runs.
 */
package ar.com.fendemex.ws.response;

public class WSResponseRecarga  extends WSResponseGetSaldo {
	private String idTxn;

	public String getIdTxn() {
		return idTxn;
	}

	public void setIdTxn(String idTxn) {
		this.idTxn = idTxn;
	}

	protected void cargar() {
		super.cargar();
		setIdTxn(getValue("id_txn"));
	}

	 
}
