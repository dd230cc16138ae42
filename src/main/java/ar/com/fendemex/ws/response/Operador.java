/*
 * Holds the Strings id, nombre and usuario; they can only be set, never read here.
 */
package ar.com.fendemex.ws.response;

public class Operador {
	private String id;
	private String nombre;
	private String usuario;

	public void setId(String id) {
		this.id = id;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public void setUsuario(String usuario) {
		this.usuario = usuario;
	}
}
