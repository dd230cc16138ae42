/*
 * Holds the signed-in operator's pdv, usuario, clave, terminal and id through plain setters and
 * getters, and derives perfil from usuario when chooseProfile is called.
 */
package ar.com.fendemex;

/**
 * Operador que ingreso al sistema, con sus credenciales y su perfil.
 */
public class Vendor implements Constants {

    private String pdv;
    private String usuario;
    private String clave;
    private String terminal;
    private String id;
    private String perfil;

    /**
     * perfil has no setter and stays null until this runs, so call it after setUsuario; only a
     * usuario equal to SUPERV gets PROF_SUPERV, and any other, null included, gets PROF_VENDOR.
     */
    public void chooseProfile() {
        if (SUPERV.equals(usuario)) {
            perfil = PROF_SUPERV;
        } else {
            perfil = PROF_VENDOR;
        }
    }

    public String getPdv() {
        return pdv;
    }

    public void setPdv(String pdv) {
        this.pdv = pdv;
    }

    public String getUsuario() {
        return usuario;
    }

    public void setUsuario(String usuario) {
        this.usuario = usuario;
    }

    public String getClave() {
        return clave;
    }

    public void setClave(String clave) {
        this.clave = clave;
    }

    public String getTerminal() {
        return terminal;
    }

    public void setTerminal(String terminal) {
        this.terminal = terminal;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPerfil() {
        return perfil;
    }
}
