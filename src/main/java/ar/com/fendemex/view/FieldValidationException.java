package ar.com.fendemex.view;

import javax.microedition.lcdui.Item;

/**
 * Error de validacion de un campo ingresado en el telefono, antes de enviar el mensaje.
 */
public class FieldValidationException extends Exception {

    private Item item;

    public FieldValidationException(String message, Item item) {
        super(message);
        this.item = item;
    }

    public Item getItem() {
        return item;
    }
}
