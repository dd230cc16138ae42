/*
 * Fetches the current-account movements for the date chosen in the midlet, for the SUPERV user
 * only. The request carries the date as ddMMyyyy. finish shows the reply in the shared
 * transactions table, titled with the dashed date, clears the sales total, and resets the date
 * field to today. Each line shows the amount prefixed by the terminal's currency and its detail
 * text.
 */
package ar.com.fendemex.view;

import ar.com.fendemex.ws.request.WSRequest;
import ar.com.fendemex.ws.request.WSRequestCuentaCorriente;
import ar.com.fendemex.ws.response.LineaCtaCte;
import ar.com.fendemex.ws.response.WSResponseCuentaCorriente;
import ar.com.fendemex.ws.response.WSResponseGeneral;

import java.util.Date;
import java.util.Vector;

import javax.microedition.lcdui.Font;

import org.netbeans.microedition.lcdui.SimpleTableModel;
import org.netbeans.microedition.lcdui.TableModel;

public class WSMessageCuentaCorriente extends WSMessage{

	public WSMessageCuentaCorriente(VirtualLine midlet){
		super(midlet);
	}

	protected String callWSMethod(WSRequest request) throws Exception{
            if(this.check()){
                WSRequestCuentaCorriente rg = (WSRequestCuentaCorriente) request;
                // The date is sent without separators, as ddMMyyyy.
                rg.setFecha(ar.com.fendemex.toolkit.DateTools.FormatDateTime(this.getMidlet().getFechaCuentaCorriente().getDate(),false));
                return(this.getMidlet().getWS().cuentaCorriente(request.build()));
            }else return null;
	}

        public boolean check() throws FieldValidationException{
            // The user name is upper-cased before comparing, so "superv" is also accepted.
            if(this.getMidlet().getVendedor().getUsuario().toUpperCase().compareTo(SUPERV)!=0)
                    throw new FieldValidationException(MENSAJE_NO_PUEDE_VER_CONSULTA,null);
            else return true;
        }

	protected void finish(WSResponseGeneral response){
		WSResponseCuentaCorriente wsr = (WSResponseCuentaCorriente) response;

                Date fecha = this.getMidlet().getFechaCuentaCorriente().getDate();

		this.getMidlet().getTableConsultaTxns().setModel(getModelCuentaCorriente(wsr));
		this.getMidlet().getViewTransacciones().setTitle("Cta.Cte. " + ar.com.fendemex.toolkit.DateTools.FormatDateTime(fecha,true));
		this.getMidlet().getTableConsultaTxns().setValuesFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_SMALL));
                // The total label belongs to other queries that share this view, so it is blanked
                // here.
                this.getMidlet().getTotalVentas().setLabel("");
                this.getMidlet().getTotalVentas().setText("");

                this.getMidlet().getFechaCuentaCorriente().setDate(new Date());
	}

	protected WSRequest newRequest(){
		return(new WSRequestCuentaCorriente());
	}

	/**
	 * Returning this subtype lets finish cast the parsed response.
	 */
	protected WSResponseGeneral newResponse(){
		return(new WSResponseCuentaCorriente());
	}

         /**
          * Returns null when there is no response. An empty line list gives a one-row table
          * holding "No hay movimientos.". Otherwise the row count comes from getCantidad and the
          * rows are filled from the line vector. The amount column reads, for example, the
          * currency, a space, then "12.5" for a value of 12.5.
          */
         public TableModel getModelCuentaCorriente(WSResponseCuentaCorriente r){
            SimpleTableModel t = null;
            if( r != null){
                Vector v = r.getLineas();

                if (v.size() == 0){
                    t = new SimpleTableModel(1,PARCHE_TABLA_COMPARTIDA_CANTIDAD_COLUMNAS);
                    t.setValue(0,0,"No hay movimientos.");
                }else{
                    t = new SimpleTableModel(r.getCantidad(),PARCHE_TABLA_COMPARTIDA_CANTIDAD_COLUMNAS);
                    String[] nombresColumns = {"Monto", "Detalle"};
                    t.setColumnNames(nombresColumns);
                    for (int i=0; i<v.size(); i++){
                        LineaCtaCte lt = (LineaCtaCte) v.elementAt(i);
                        t.setValue(0,i, new StringBuffer().append(this.getMidlet().getCurrentTerminalInfo().getMoneda()).append(" ").append(Double.toString(lt.getMonto())).toString());
                        t.setValue(1,i,lt.getTexto());
                    }
                }
            }
            return(t);
        }
}
