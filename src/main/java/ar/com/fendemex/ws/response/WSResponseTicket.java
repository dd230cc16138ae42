/*
 * On a zero result code, reads a ticket text, pulls two amounts out of it and keeps a copy with
 * its separators turned into line breaks.
 */
package ar.com.fendemex.ws.response;

public class WSResponseTicket extends WSResponseGeneral {
	private String lineas;
	private String saldo;
	private String comisiones;

	protected void cargar() {
		super.cargar();
		if (getRc() == 0) {
		// Any exception while slicing is ignored, and fields not yet set stay null.
		try {
			String ticket = getValue("ticket");
			// amounts follow a "$" and end at the next "|" line separator
			int i = ticket.indexOf("$",0);
			int i2 = ticket.indexOf("|",i);
			int i3 = ticket.indexOf("$",i2);
			int i4 = ticket.indexOf("|",i3);
			// The first $ amount becomes saldo and the second comisiones, trimmed with a decimal
			// comma turned into a point: " 12,50" gives "12.50".
			setSaldo(ticket.substring(i+1,i2).trim().replace(',','.'));
			setComisiones(ticket.substring(i3+1,i4).trim().replace(',','.'));
			System.out.println(getSaldo());
			// lineas is the whole ticket with each | replaced by a newline.
			setLineas(ticket.replace('|', '\n'));
		}
		catch (Exception e) {
		}			
		}
	}

	public String getLineas() {
		return lineas;
	}
	public void setLineas(String lineas) {
		this.lineas = lineas;
	}

	public String getSaldo() {
		return saldo;
	}

	public void setSaldo(String saldo) {
		this.saldo = saldo;
	}

	public String getComisiones() {
		return comisiones;
	}

	public void setComisiones(String comisiones) {
		this.comisiones = comisiones;
	}

}
