/*
 * Extends the recharge reply with the glosa value and an identifier, both read after the parent's
 * fields are loaded.
 */
package ar.com.fendemex.ws.response;

public class WSResponseRecargaDirecTV extends WSResponseRecarga {
	
	
	private String glosa;
	private String idDirecTV;
	


	protected void cargar() {
		super.cargar();
		setGlosa(getValue("glosa"));
		// The identifier comes from the value named text, not from a key of its own.
		setIdDirecTV(getValue("text"));
	}

	public String getGlosa() {
		return glosa;
	}

	public void setGlosa(String glosa) {
		this.glosa = glosa;
	}


	public void setIdDirecTV(String idDirecTV) {
		this.idDirecTV = idDirecTV;
	}

	public String getIdDirecTV() {
		return idDirecTV;
	}


}
