/*
 * Changes the logged-in vendor's own password. check requires all three fields to be non-blank and
 * the new password to match its repetition. callWSMethod sends the current password as an
 * upper-cased SHA digest and the new one as typed. finish then exits the MIDlet, first saving the
 * new password and clearing the form unless the change was forced.
 */
package ar.com.fendemex.view;

import ar.com.fendemex.SHA;
import ar.com.fendemex.ws.request.WSRequest;
import ar.com.fendemex.ws.request.WSRequestModifOper;
import ar.com.fendemex.ws.response.WSResponseGeneral;

import javax.microedition.lcdui.Item;

/**
 * Mensaje que cambia la clave del vendedor
 */
public class WSMessageCambioClave extends WSMessage{

    /**
     * Keeps the new password between callWSMethod and finish, which stores it in the vendor on
     * success.
     */
    private String nueva_clave;
    private Item item;

    public WSMessageCambioClave(VirtualLine midlet){
        super(midlet);
    }

    public boolean check()throws FieldValidationException{
        // compareTo("") equal to zero means the field is empty; the blank checks run before the
        // match check, so a blank field is reported first.
        if(this.getMidlet().getClaveActual().compareTo("") == 0)
            throw new FieldValidationException("\"Clave Actual\" no puede ser Blanco",null);
        else if(this.getMidlet().getClaveNueva().compareTo("") == 0)
            throw new FieldValidationException("\"Clave Nueva\" no puede ser Blanco",null);
        else if(this.getMidlet().getClaveRepet().compareTo("") == 0)
            throw new FieldValidationException("\"Repetir Clave Nueva\" no puede ser Blanco",null);
        else if(this.getMidlet().getClaveNueva().compareTo(this.getMidlet().getClaveRepet()) != 0)
            throw new FieldValidationException("Las Claves no Coinciden",null);
        else return true;
    }

    protected String callWSMethod(WSRequest request) throws Exception{
        WSRequestModifOper ro = (WSRequestModifOper) request;
        String encoded = null;
        // check runs again at send time, so a validation error is thrown into execute and returned
        // as its error.
        if(this.check()){
            String deco = this.getMidlet().getClaveNueva();
            // Only the current password is hashed; the new one is sent as entered.
            ro.setM_clave(SHA.getEncoded(this.getMidlet().getClaveActual()).toUpperCase());
            ro.setM_nueva_clave(deco);
            this.nueva_clave = ro.getM_nueva_clave();
            ro.setM_operador(this.getMidlet().getVendedor().getUsuario());
            encoded = this.getMidlet().getWS().modificarOperador(request.build());
        }
        return(encoded);
    }

    protected WSRequest newRequest(){
        return(new WSRequestModifOper());
    }

    /**
     * Both branches end by exiting the MIDlet; only the normal path updates the stored password
     * and clears the form first.
     */
    protected void finish(WSResponseGeneral response){
        if(this.getMidlet().getForzandoCambioClave()){
            this.getMidlet().exitMIDlet();
        }else{
            this.getMidlet().getVendedor().setClave(this.nueva_clave);
            this.getMidlet().cleanupFormCambioClave();
            this.getMidlet().exitMIDlet();
        }

    }
}
