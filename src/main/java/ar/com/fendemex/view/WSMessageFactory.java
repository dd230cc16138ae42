/*
 * Creates a new web-service task for each operation, all bound to the single VirtualLine given at
 * construction. Every getter returns a fresh instance, so per-run state such as the password kept
 * by WSMessageCambioClave never carries over from one run to the next. The tasks are typed as
 * SimpleCancellableTask, the type WSMessage extends, so callers need not know the concrete class.
 */
package ar.com.fendemex.view;

import org.netbeans.microedition.util.SimpleCancellableTask;

public class WSMessageFactory {

    /**
     * Passed unchanged to every task this factory creates.
     */
    private VirtualLine midlet = null;

    public WSMessageFactory(VirtualLine midlet){
        this.midlet = midlet;
    }

    /**
     * Each call builds a new object, so a task should be requested again for every run rather than
     * reused.
     */
    public SimpleCancellableTask getWsMessageCuentaCorriente(){return(new WSMessageCuentaCorriente(this.midlet));}

    public SimpleCancellableTask getWsMessageRecargar(){return(new WSMessageRecargar(this.midlet));}

    public SimpleCancellableTask getWsMessageGranDT(){return(new WSMessageGranDT(this.midlet));}

    public SimpleCancellableTask getWsMessagePin(){return(new WSMessagePin(this.midlet));}

    public SimpleCancellableTask getWsMessageRecargaDirecTV(){return(new WSMessageRecargarDirecTV(this.midlet));}

    public SimpleCancellableTask getWsMessageGetSaldo(){return(new WSMessageGetSaldo(this.midlet));}

    public SimpleCancellableTask getWsMessageGetTotales(){return(new WSMessageGetTotales(this.midlet));}

    public SimpleCancellableTask getWsMessageGetTxn(){return(new WSMessageGetTxn(this.midlet));}

    public SimpleCancellableTask getWsMessageGetLastTxn(){return(new WSMessageGetLastTxn(this.midlet));}

    public SimpleCancellableTask getWsMessageGetTxns(){return(new WSMessageGetTxns(this.midlet));}

    public SimpleCancellableTask getWSMessageGetVentas(){return(new WSMessageGetVentas(this.midlet));}

    public SimpleCancellableTask getWsMessageAnularTxn(){return(new WSMessageAnularTxn(this.midlet));}

    public SimpleCancellableTask getWsMessageGetInfo(){return(new WSMessageGetInfo(this.midlet));}

    public SimpleCancellableTask getWsMessageCambioClave(){return(new WSMessageCambioClave(this.midlet));}

    public SimpleCancellableTask getWsMessagePagoComisiones(){return(new WSMessagePagoComisiones(this.midlet));}

    public SimpleCancellableTask getWsMessageNuevoOperador(){return(new WSMessageNuevoOperador(this.midlet));}

    public SimpleCancellableTask getWsMessageEliminarOperador(){return(new WSMessageEliminarOperador(this.midlet));}

    public SimpleCancellableTask getWsMessageCambioClaveOperador(){return(new WSMessageCambioClaveOperador(this.midlet));}

    /**
     * The getter name says "ConsultaGanancias", but it builds a WSMessageGetGanancias.
     */
    public SimpleCancellableTask getWsMessageConsultaGanancias(){return(new WSMessageGetGanancias(this.midlet));}

    /**
     * Today's and tomorrow's promotions come from two separate task classes rather than one class
     * with a parameter.
     */
    public SimpleCancellableTask getWsMessageGetPromocionesHoy(){return(new WSMessageGetPromocionesHoy(this.midlet));}

    public SimpleCancellableTask getWsMessageGetPromocionesManiana(){return(new WSMessageGetPromocionesManiana(this.midlet));}

}
