/*
 * Parses transaction entries. Each transaccion start tag opens a Transaction whose id, state,
 * amount, time, product and phone come from child element text. The closing tag appends it through
 * add, so size() counts the transactions. cantidad is read only for a zero result code.
 */
package ar.com.fendemex.ws.response;

import java.util.Hashtable;
import java.util.Vector;

public class WSResponseGetTxns extends WSResponseWithArray {
	private int cantidad;
	private Vector txns = new Vector();
	private Transaction transaction;

	protected void cargar() {
		super.cargar();
		if (getRc() == 0) {
			setCantidad(Integer.parseInt(getValue("cantidad")));
		}
	}
	
	public void tagStarted(String name,Hashtable attributes){
		if (name.compareTo("transaccion") == 0) {
			transaction = new Transaction();
		}
		else {
			super.tagStarted(name, attributes);
		}
	}

	public void tagEnded(String name) {
		if (name.compareTo("transaccion") == 0) {
			add(txns,transaction);
			transaction = null;
		}
		else{
			if (name.compareTo("codigo") == 0) {
				// codigo must be numeric text, or parseInt throws out of the handler.
				transaction.setId(Integer.parseInt(value));
			}
			else if (name.compareTo("estado") == 0) {
				transaction.setState(value);
			}
			else if (name.compareTo("monto") == 0) {
				// Amounts arrive in cents: 1500 becomes 15.0.
				transaction.setMonto(Double.parseDouble(value)/100);
			}
			else if (name.compareTo("fecha") == 0) {
				// fecha uses the parseDateTime layout of hour, minute, second, day and month
				// digits followed by the year.
				transaction.setTime(parseDateTime(value));
			}
			else if (name.compareTo("producto") == 0) {
				// producto is stored as raw text here, not resolved to a Producto.
				transaction.setProducto(value);
			}
			else if (name.compareTo("telefono") == 0) {
				transaction.setTelefono(value);
			}				
			super.tagEnded(name);
		}
	}
	
	public int getCantidad() {
		return cantidad;
	}
	public void setCantidad(int cantidad) {
		this.cantidad = cantidad;
	}
	public Vector getTxns() {
		return txns;
	}
	public void setTxns(Vector txns) {
		this.txns = txns;
	}
}
