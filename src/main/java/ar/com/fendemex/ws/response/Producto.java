/*
 * Holds a product's codigo, nombre, comision, precio, Proveedor and Servicio. The commission can
 * be set but not read back here, and setting the service also links the product into it.
 */
package ar.com.fendemex.ws.response;

public class Producto {
	private int codigo;
	private String nombre;
	private double comision;
	private double precio;
	private Proveedor proveedor;
	private Servicio servicio;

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

	public void setComision(double comision) {
		this.comision = comision;
	}

	public double getPrecio() {
		return precio;
	}

	public void setPrecio(double precio) {
		this.precio = precio;
	}

	public Proveedor getProveedor() {
		return proveedor;
	}

	public void setProveedor(Proveedor proveedor) {
		this.proveedor = proveedor;
	}

	public Servicio getServicio() {
		return servicio;
	}

	/**
	 * Registers this product under its service, so that the service lists it.
	 */
	public void setServicio(Servicio servicio) {
		this.servicio = servicio;
		// A null service only clears the link; setting the same service again calls
		// RegistrarProducto again, and nothing here is called on a previous service.
		if (servicio != null) {
			servicio.RegistrarProducto(this);
		}
	}
}
