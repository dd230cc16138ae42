/*
 * Sets a new password for another operator, named by the midlet's getMUsuario. If sending fails,
 * the password fields are cleared and the exception is rethrown so that execute reports it. On
 * success, finish clears the whole form.
 */
package ar.com.fendemex.view;

import ar.com.fendemex.ws.request.WSRequest;
import ar.com.fendemex.ws.request.WSRequestModifOper;
import ar.com.fendemex.ws.response.WSResponseGeneral;

public class WSMessageCambioClaveOperador extends WSMessage{

	public WSMessageCambioClaveOperador(VirtualLine midlet){
		super(midlet);
	}

	protected String callWSMethod(WSRequest request) throws Exception{
		try{
			WSRequestModifOper ru = (WSRequestModifOper) request;
			ru.setM_nueva_clave(this.getMidlet().getMClaveNueva());
			ru.setM_operador(this.getMidlet().getMUsuario());
			return(this.getMidlet().getWS().cambiarPasswordOp(request.build()));
		}catch(Exception e){this.getMidlet().cleanupClavesFormCambioClaveOperador(); throw e;}
	}

        /**
         * The confirmation is compared with the new password before checking for blank, so a
         * mismatch is reported first; two empty fields match and then fail the blank check.
         */
        public boolean check() throws FieldValidationException{
            String v = this.getMidlet().getM_confirm_clave().getString();
            if(v.compareTo(this.getMidlet().getM_nueva_clave().getString())!=0)
                throw new FieldValidationException("Las  Claves Ingresadas no Coinciden.",null);
            else if(v.length() == 0)
                throw new FieldValidationException("El Campo \"Clave\" no Puede estar en Blanco.",null);
            else return true;
        }

	protected WSRequest newRequest(){
		return(new WSRequestModifOper());
	}

	protected void finish(WSResponseGeneral response){
		this.getMidlet().cleanupFormCambioClaveOperador();
	}

}
