/*
 * Collects operador entries from a streamed reply. tagStarted opens a new Operador, and tagEnded
 * fills its id, nombre and usuario from the current element text and appends it when the operador
 * tag closes. Other tags go to the parent handlers, and cargar reads cantidad only for a zero
 * result code.
 */
package ar.com.fendemex.ws.response;

import java.util.Hashtable;
import java.util.Vector;

public class WSResponseGetOperadores extends WSResponseWithArray {
	private int cantidad;
	private Vector operadores = new Vector();
	private Operador operador;

	protected void cargar() {
		super.cargar();
		if (getRc() == 0) {
			setCantidad(Integer.parseInt(getValue("cantidad")));
		}
	}

	public void tagStarted(String name,Hashtable attributes){
		if (name.compareTo("operador") == 0) {
			operador = new Operador();
		}
		else {
			super.tagStarted(name, attributes);
		}
	}

	public void tagEnded(String name) {
		if (name.compareTo("operador") == 0) {
			// addElement is called directly rather than the inherited add, so the pos counter
			// behind size() is not advanced.
			operadores.addElement(operador);
			operador = null;
		}
		else{
			// These child tags are expected only between an operador start and end tag, while
			// operador is non-null.
			if (name.compareTo("id") == 0) {
				operador.setId(value);
			}
			else if (name.compareTo("nombre") == 0) {
				operador.setNombre(value);
			}
			else if (name.compareTo("usuario") == 0) {
				operador.setUsuario(value);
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

	public Operador getOperador() {
		return operador;
	}

	public void setOperador(Operador operador) {
		this.operador = operador;
	}

	public Vector getOperadores() {
		return operadores;
	}

	public void setOperadores(Vector operadores) {
		this.operadores = operadores;
	}
}
