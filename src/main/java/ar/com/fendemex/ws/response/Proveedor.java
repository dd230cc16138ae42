/*
 * Holds a provider's int code and its name, as plain getters and setters with no checks.
 */
package ar.com.fendemex.ws.response;

public class Proveedor {
	private int codigo;
	private String nombre;

	public int getCodigo() {
		return codigo;
	}

	public void setCodigo(int codigo) {
		this.codigo = codigo;
	}

	public String getNombre() {
		return nombre;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}
}
