/*
 * Adds the pin to what WSResponseRecarga loads, reading it without any result-code check here.
 */
package ar.com.fendemex.ws.response;

public class WSResponsePin extends WSResponseRecarga {
	private String pin;

	protected void cargar() {
		super.cargar();
		setPin(getValue("pin"));
	}

	public String getPin() {
		return pin;
	}

	public void setPin(String pin) {
		this.pin = pin;
	}
}
