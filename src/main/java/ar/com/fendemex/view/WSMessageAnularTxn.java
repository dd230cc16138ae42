/*
 * Cancels the transaction identified by the midlet's getATxn on behalf of the current vendor's id,
 * with no field validation, since check always passes.
 */
package ar.com.fendemex.view;

import ar.com.fendemex.ws.request.WSRequest;
import ar.com.fendemex.ws.request.WSRequestAnularTxn;

public class WSMessageAnularTxn extends WSMessage{

	public WSMessageAnularTxn(VirtualLine midlet){
		super(midlet);
	}

	protected String callWSMethod(WSRequest request) throws Exception{
            // The cast holds because newRequest below builds a WSRequestAnularTxn.
            WSRequestAnularTxn ra = (WSRequestAnularTxn) request;
            ra.setOperador_id(this.getMidlet().getVendedor().getId());
            ra.setTxn_id(this.getMidlet().getATxn());
            return(this.getMidlet().getWS().anularTxn(request.build()));
	}

        public boolean check() throws FieldValidationException{
            return true;
        }

	protected WSRequest newRequest(){
		return(new WSRequestAnularTxn());
	}
}
