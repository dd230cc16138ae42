/*
 * Runs a sales query for the logged-in operator and shows the result as a table with a total.
 * callWSMethod first validates the date through check, then fills the request from the selected
 * product, the selected state, the query date and the vendor text, and sends it. finish casts the
 * response and builds the table model through getTableVerTxnsModel, which adds each transaction
 * amount to the shared totalVentas field. finish then reads that field for the total label and
 * resets the date and choice widgets. newRequest and newResponse supply the objects that the casts
 * in callWSMethod and finish expect.
 */
package ar.com.fendemex.view;

import ar.com.fendemex.toolkit.DateTools;
import ar.com.fendemex.ws.request.WSRequest;
import ar.com.fendemex.ws.request.WSRequestConsultaVentas;
import ar.com.fendemex.ws.response.Transaction;
import ar.com.fendemex.ws.response.WSResponseGeneral;
import ar.com.fendemex.ws.response.WSResponseGetTxns;

import java.util.Date;
import java.util.Vector;

import javax.microedition.lcdui.Font;

import org.netbeans.microedition.lcdui.SimpleTableModel;
import org.netbeans.microedition.lcdui.TableModel;

public class WSMessageGetVentas extends WSMessage {
	
	/**
	 * Index of the amount column as filled by getTableVerTxnsModel.
	 */
	public final int COLUMNA_MONTO = 1;
	/**
	 * Running sum of transaction amounts added by getTableVerTxnsModel and read by finish right
	 * after, so the table must be built before the label. Only the constructor sets it to zero.
	 */
	private double totalVentas;

	public WSMessageGetVentas( VirtualLine ml) {
		super(ml);
		totalVentas = 0;
	}

	protected String callWSMethod( WSRequest wsp ) throws Exception {
		// check throws FieldValidationException for a date in the future, so in that case nothing
		// is read from the form and no request is sent.
		check();

		// TODO FUTURO TENER LISTOS VENDEDOR Y CLIENTE = NULL
		String vendedor = null;
		String cliente = null;

		// The vendor filter comes from the form text and is put into the request only when it is
		// not null.
		vendedor =  getMidlet().getFormConsultaTxnsVendedor().getString();

		WSRequestConsultaVentas p = (WSRequestConsultaVentas) wsp;

		p.setOperador_id(getMidlet().getVendedor().getId());

		p.setProducto(Integer.toString(getMidlet().getProductoSeleccionadoConsultaVentas().getCodigo()));
		p.setEstado(getMidlet().getEstadoSeleccionado());
		// Both bounds are derived from the same picked date.
		p.setFechai(DateTools.InicioDia(getMidlet().getFechaConsultaTxns().getDate()));
		p.setFechaf(DateTools.FinDia(getMidlet().getFechaConsultaTxns().getDate()));

		if (vendedor != null) p.setVendedor(vendedor);
		return getMidlet().getWS().consultaVentas(wsp.build());
	}

	public boolean check() throws FieldValidationException {
		// A DateCmp result of 1 is taken as the picked date being later than now; any other result
		// passes.
		if (DateTools.DateCmp(getMidlet().getFechaConsultaTxns().getDate(), new Date() ) == 1) {
			throw new FieldValidationException("\"Fecha\" no puede estar en el Futuro",getMidlet().getFechaConsultaTxns());
		}
		return true;
	}

	protected WSRequest newRequest() {
		return new WSRequestConsultaVentas();
	}

	protected WSResponseGeneral newResponse() {
		return new WSResponseGetTxns();
	}

	protected void finish(WSResponseGeneral wsp) {
		WSResponseGetTxns p = (WSResponseGetTxns) wsp;
		
		TableModel tm= null;

		getMidlet().getTableConsultaTxns().setLabel("");

		// This call is what adds to totalVentas, so it has to come before the total string is
		// built.
		tm = getTableVerTxnsModel(p);

		// TODO FUTURO Refactor de esto
		double totalVentasDouble = totalVentas;
		// Example: with currency "$" and a total of 150.5, the label reads "Total: $ 150.5".
		String totalVentasString = getMidlet().getCurrentTerminalInfo().getMoneda() + " " + Double.toString(totalVentasDouble);

		getMidlet().getTotalVentas().setLabel("Total: " + totalVentasString);
		getMidlet().getTotalVentas().setText("");

		getMidlet().getTableConsultaTxns().setModel(tm);
		getMidlet().getTableConsultaTxns().setValuesFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));

		// TODO FUTURO Refactor: Mover reinicializaciones aplicacion a un metodo con NetbeansGetter
		getMidlet().getViewTransacciones().setTitle("Ventas");
		// After the results are shown, the query inputs go back to defaults: today's date and the
		// first entry of both choice groups.
		getMidlet().getFechaConsultaTxns().setDate(new Date());
		// Reiniciar los choiceGroups:
		getMidlet().getChoiceEstado().setSelectedIndex(0,  true);
		getMidlet().getChoiceProductos().setSelectedIndex(0,  true);
	}

	/**
	 * Parses each cell of one column as a double and adds it up. An empty table gives 0, and text
	 * that is not a number throws NumberFormatException.
	 */
	public double columnTotal(TableModel table, int colnum) throws NumberFormatException {
        double total = 0;
        for (int i = 0; i<table.getRowCount(); i++) {
            total += Double.parseDouble( (String)table.getValue(colnum, i));
        }
        return total;
    }

	// TODO FUTURO Refactorizar la generacion de tablemodels para MIDlet
	// TODO FUTURO Sacar los strings de aca y ponerlos como constantes en WSMidlet
	public TableModel getTableVerTxnsModel(WSResponseGetTxns p) {
		// Returns null when the response is null.
		SimpleTableModel stm = null;
		if (p != null) {
			Vector vTxns = p.getTxns();
			int vectorSize = vTxns.size();
			// With no transactions, a one-row table holds only a message in its first cell and
			// totalVentas is left unchanged.
			if (vectorSize  == 0 ) {
				stm = new SimpleTableModel( 1,PARCHE_TABLA_COMPARTIDA_CANTIDAD_COLUMNAS );
				stm.setValue( 0, 0, "No hay movimientos.");
			}else {
				stm = new SimpleTableModel( vectorSize, PARCHE_TABLA_COMPARTIDA_CANTIDAD_COLUMNAS );
				// Columns as filled below: 0 id, 1 amount with currency prefix, 2 phone, 3
				// product.
				String[] hssCols = {"Id","Monto","Abonado","Producto"};
				stm.setColumnNames(hssCols);

				// setValue recibe columna, fila, valor
				for (int i = 0; i < vTxns.size(); i++) {
					Transaction transaction = (Transaction) vTxns.elementAt(i);

					stm.setValue( 0, i, Integer.toString(transaction.getId()));

					String montoDouble = Double.toString(transaction.getMonto());
					String montoString = getMidlet().getCurrentTerminalInfo().getMoneda() + " " + montoDouble;

					stm.setValue( 1, i, montoString );
					String telefono = transaction.getTelefono();
					// A missing phone shows as "-" rather than as an empty cell.
					if (telefono == null) {
						telefono ="-";
					}
					stm.setValue( 2, i, telefono  );
					stm.setValue( 3, i, transaction.getProducto() );
					// Adds the raw numeric amount, not the formatted cell text.
					totalVentas += transaction.getMonto();
				}
			}
		}
		return stm;
	}
}
