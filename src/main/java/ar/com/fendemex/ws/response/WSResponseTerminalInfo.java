/*
 * Loads a terminal's data from a response: after the base load, cargar copies razon, nombre, cuit,
 * domicilio, provincia and localidad as Strings and turns autogestion into a flag. Unlike the
 * balance, totals and transaction responses, nothing here checks the result code first.
 */
package ar.com.fendemex.ws.response;

public class WSResponseTerminalInfo extends WSResponseGeneral {
	private String razon;
	private String nombre;
	private String cuit;
	private String domicilio;
	private String provincia;
	private String localidad;
	private boolean autogestionable;

	protected void cargar() {
		super.cargar();
		setRazon(getValue("razon"));
		setNombre(getValue("nombre"));
		setCuit(getValue("cuit"));
		setDomicilio(getValue("domicilio"));
		setProvincia(getValue("provincia"));
		setLocalidad(getValue("localidad"));
		// Only the exact text true sets the flag; TRUE, yes, 1 or a missing value all leave it
		// false, and calling equals on the literal avoids a null dereference.
		setAutogestionable("true".equals(getValue("autogestion")));
	}

	public String getRazon() {
		return razon;
	}

	public void setRazon(String razon) {
		this.razon = razon;
	}

	public String getNombre() {
		return nombre;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public String getCuit() {
		return cuit;
	}

	public void setCuit(String cuit) {
		this.cuit = cuit;
	}

	public String getDomicilio() {
		return domicilio;
	}

	public void setDomicilio(String domicilio) {
		this.domicilio = domicilio;
	}

	public String getProvincia() {
		return provincia;
	}

	public void setProvincia(String provincia) {
		this.provincia = provincia;
	}

	public String getLocalidad() {
		return localidad;
	}

	public void setLocalidad(String localidad) {
		this.localidad = localidad;
	}

	public boolean isAutogestionable() {
		return autogestionable;
	}

	public void setAutogestionable(boolean autogestionable) {
		this.autogestionable = autogestionable;
	}
}
