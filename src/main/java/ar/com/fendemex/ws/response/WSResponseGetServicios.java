/*
 * Parses service entries into a fixed array that the inherited add fills in order, with pos as
 * both the next index and the count. Child codigo, nombre and saldo tags fill the open Servicio,
 * and cantidad is read only for a zero result code.
 */
package ar.com.fendemex.ws.response;

import java.util.Hashtable;

public class WSResponseGetServicios extends WSResponseWithArray {
	private int cantidad;
	/**
	 * Holds at most 30 entries; unused slots stay null.
	 */
	private Servicio[] servicios = new Servicio[30];
	private Servicio servicio;	
	protected void cargar() {
		super.cargar();
		if (getRc() == 0) {
			setCantidad(Integer.parseInt(getValue("cantidad")));
		}
	}
	
	public void tagStarted(String name,Hashtable attributes){
		if (name.compareTo("servicio") == 0) {
			servicio = new Servicio();
		}
		else {
			super.tagStarted(name,attributes);
		}
	}

	public void tagEnded(String name) {
		if (name.compareTo("servicio") == 0) {
			add(servicios,servicio);
			servicio = null;
		}
		else{
			if (name.compareTo("codigo") == 0) {
				servicio.setCodigo(Integer.parseInt(value));
			}
			else if (name.compareTo("nombre") == 0) {
				servicio.setNombre(value);
			}
			else if (name.compareTo("saldo") == 0) {
				// saldo is kept as raw text, not parsed to a number.
				servicio.setSaldo(value);
			}
			super.tagEnded(name);
		}
	}
	
	public Servicio[] getServicios() {
		return servicios;
	}

	public void setServicios(Servicio[] servicios) {
		this.servicios = servicios;
	}

	public int getCantidad() {
		return cantidad;
	}
	public void setCantidad(int cantidad) {
		this.cantidad = cantidad;
	}
}
