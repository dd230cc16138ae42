/*
 * Deletes the operator named by the midlet's getEUsuario with no prior validation; newRequest
 * supplies the WSRequestEliminarOperador type that the cast in callWSMethod expects.
 */
package ar.com.fendemex.view;

import ar.com.fendemex.ws.request.WSRequest;
import ar.com.fendemex.ws.request.WSRequestEliminarOperador;

public class WSMessageEliminarOperador extends WSMessage{

	public WSMessageEliminarOperador(VirtualLine midlet){
		super(midlet);
	}

	protected String callWSMethod(WSRequest request) throws Exception{
            WSRequestEliminarOperador ru = (WSRequestEliminarOperador) request;
            ru.setE_operador(this.getMidlet().getEUsuario());
            return(this.getMidlet().getWS().eliminarOperador(request.build()));
	}

        public boolean check() throws FieldValidationException{
            return true;
        }

	protected WSRequest newRequest(){
		return(new WSRequestEliminarOperador());
	}
}
