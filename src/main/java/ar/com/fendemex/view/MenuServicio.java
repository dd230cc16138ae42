/*
 * Shows the products of one Servicio as an implicit list. Picking an item stores that product in
 * the VirtualLine and opens the next screen, chosen by the service type: PIN confirmation, GranDT
 * form, DirecTV recharge, or the general recharge view. The Back command returns to the main menu.
 * List positions match indexes in the productos array because the items are appended in array
 * order.
 */
package ar.com.fendemex.view;

import ar.com.fendemex.Constants;
import ar.com.fendemex.ws.response.Producto;
import ar.com.fendemex.ws.response.Servicio;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemCommandListener;
import javax.microedition.lcdui.List;

/**
 * Implementa el menu para seleccionar el producto referente a un servicio lógico
 */
public class MenuServicio extends List implements CommandListener, ItemCommandListener, Constants{

    /**
     * One Command shared by all instances; commandAction recognizes it by reference, so it must
     * not be replaced by a new object.
     */
    private static Command BackCommand = new Command("Volver",Command.BACK,0);
    private Servicio servicio = null;
    private VirtualLine parent = null;
    Producto[] productos = null;

    /**
     * Throws an Exception carrying MSG_NO_PRODUCTOS when the service returns no product array; an
     * empty array still builds an empty list.
     */
    public MenuServicio(VirtualLine parent, Servicio servicio) throws Exception {
        super(servicio.getNombre(), Choice.IMPLICIT);
        this.servicio = servicio;
        this.parent = parent;

        productos = servicio.getProductos();
        if(productos == null)throw new Exception(MSG_NO_PRODUCTOS);

        // Every selection flag is cleared; the array length must equal the item count for
        // setSelectedFlags to accept it.
        boolean[] selected = new boolean[productos.length];
        for (int i=0; i<productos.length; i++){
            this.append(productos[i].getNombre(),null);
            selected[i] = false;
        }
        this.addCommand(GetBackCommand());
        this.setCommandListener(this);
        this.setFitPolicy(Choice.TEXT_WRAP_DEFAULT);
        this.setSelectedFlags(selected);
    }

    /**
     * Any bad index, including the -1 that getSelectedIndex gives for an empty list, is caught and
     * yields null instead of an exception.
     */
    public Producto getProducto(int i){
        Producto prod = null;
        try{
            prod = productos[i];
        } catch(Exception e){ prod = null; }
        return prod;
    }

    public Producto getProductoSeleccionado(){
        return(getProducto(this.getSelectedIndex()));
    }

    public void commandAction(Command c, Displayable d){
        // An implicit list sends SELECT_COMMAND when the user chooses an item.
        if(c == List.SELECT_COMMAND){
            Producto productoSeleccionado = this.getProductoSeleccionado();
            // The product is stored before switching, so the next screen can read it.
            getParent().setProductoSeleccionado(productoSeleccionado);

            // The checks run in this order, so a service matching more than one type goes to the
            // first screen that matches.
            if(this.getServicio().tipoPin()){
                getParent().switchDisplayable(null,parent.getViewConfirmacionRecarga());
            }else if(this.getServicio().tipoGranDT()){
                getParent().switchDisplayable(null,parent.getGranDTForm());
            }else if(this.getServicio().tipoDirecTV()){
                getParent().switchDisplayable(null,parent.getViewRecargaDirecTV());
            }else {
                getParent().switchDisplayable(null,parent.getViewRecargar());
            }
        }else if(c == GetBackCommand()){
            getParent().switchDisplayable(null,parent.getMenuPrincipal());
        }
    }

    /**
     * Item-level commands are not handled.
     */
    public void commandAction(Command c, Item it){
    }

    private static Command GetBackCommand(){
        return(BackCommand);
    }

    public Servicio getServicio() {
        return servicio;
    }

    private void setServicio(Servicio servicio) {
        this.servicio = servicio;
    }

    private VirtualLine getParent() {
        return parent;
    }

    private void setParent(VirtualLine parent) {
        this.parent = parent;
    }


}
