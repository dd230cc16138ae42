/*
 * Creates a new operator account from the name, user and password values held by the midlet. check
 * requires all four values to be non-blank and the two password entries to be equal. callWSMethod
 * copies name, user and password into the request and returns the service reply. finish clears the
 * form and then runs the inherited finish.
 */
package ar.com.fendemex.view;

import ar.com.fendemex.ws.request.WSRequest;
import ar.com.fendemex.ws.request.WSRequestNuevoOperador;
import ar.com.fendemex.ws.response.WSResponseGeneral;

// TODO FUTURO Implementar una clase generica para todos los WSs simples
public class WSMessageNuevoOperador extends WSMessage {

	public WSMessageNuevoOperador( VirtualLine ml ) {
		super(ml);
	}

	protected String callWSMethod( WSRequest wsp ) throws Exception {
		String id;

		WSRequestNuevoOperador p = (WSRequestNuevoOperador) wsp;

		String clave = getMidlet().getNClave();
			p.setN_nombre(getMidlet().getNNombre());
			p.setN_operador(getMidlet().getNUsuario());
			p.setN_clave(clave);
			id = getMidlet().getWS().agregarOperadorValidado(wsp.build());
			return id;
	}

    public boolean check() throws FieldValidationException {
		// Each value is tested for null before its length, and the first empty one decides the
		// message. The values come from midlet getters rather than form items, so no item is
		// passed.
		if(getMidlet().getNNombre()==null||getMidlet().getNNombre().length()==0)
			throw new FieldValidationException("\"Nombre real\" no puede ser Blanco",null);
		else if(getMidlet().getNUsuario()==null||getMidlet().getNUsuario().length()==0)
			throw	new FieldValidationException("\"Usuario\" no puede ser Blanco",null);
		else if(getMidlet().getNClave()==null||getMidlet().getNClave().length()==0)
			throw	new FieldValidationException("\"Clave\" no puede ser Blanco",null);
		else if(getMidlet().getNClaveRep()==null||getMidlet().getNClaveRep().length()==0)
			throw	new FieldValidationException("\"Confirmar Clave\" no puede ser Blanco",null);
		else if(getMidlet().getNClave().compareTo(getMidlet().getNClaveRep())!=0)
			throw	new FieldValidationException("Las claves no coinciden",null);
		else return true;
	}

	protected WSRequest newRequest() {
		return new WSRequestNuevoOperador();
	}

	protected void finish( WSResponseGeneral wsp ) {
		// Clears the entered values before running the inherited finish.
		getMidlet().cleanupFormNuevoOperador();
		super.finish(wsp);
	}

}
