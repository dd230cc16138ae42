/*
 * Base for parsed replies: cargar reads the numeric result code, the detail text and an optional
 * last-rv-txn value through getValue, and subclasses call super.cargar() before reading their own
 * keys. Two protected helpers turn fixed-width digit strings into Date objects for subclasses.
 */
package ar.com.fendemex.ws.response;

import ar.com.fendemex.Constants;

import java.util.Calendar;
import java.util.Date;

public class WSResponseGeneral extends WSResponse implements Constants {
	private static final String RC = "resultado";
	private static final String DT = "detalle";
	private int rc;
	private String detail;
	private String lastRvTxn; 
	
	protected void cargar() {
		// A missing or non-numeric result code makes parseInt throw here, before the detail is
		// read.
		setRc(Integer.parseInt(getValue(RC)));
		setDetail(getValue(DT));
		// A failure reading last-rv-txn is swallowed and leaves the field null, so replies without
		// it still load.
		try {
			setLastRvTxn(getValue("last-rv-txn"));
		}
		catch (Exception e) {
			setLastRvTxn(null);
		}
	}
	
	public String getDetail() {
		return detail;
	}
	public void setDetail(String detail) {
		this.detail = detail;
	}
	public int getRc() {
		return rc;
	}
	public void setRc(int rc) {
		this.rc = rc;
	}

	protected Date parseDateTime(String fecha) {
		 Calendar cal = Calendar.getInstance();

    	 int h,mm,s;
    	 int anio, d, mes;

    	 // Layout is two digits each of hour, minute, second, day and month, then the rest as
    	 // year; milliseconds keep the current clock's value because the Calendar starts at now.
    	 h = Integer.parseInt(fecha.substring(0,2));
    	 mm = Integer.parseInt(fecha.substring(2,4));
    	 s = Integer.parseInt(fecha.substring(4,6));
    	 d = Integer.parseInt(fecha.substring(6,8));
    	 mes = Integer.parseInt(fecha.substring(8,10));
    	 anio = Integer.parseInt(fecha.substring(10));
    	 // Calendar months are zero-based, so a month field of 03 becomes 2.
    	 cal.set(Calendar.MONTH,mes-1);
    	 cal.set(Calendar.DAY_OF_MONTH,d);
    	 cal.set(Calendar.YEAR,anio);
    	 cal.set(Calendar.HOUR_OF_DAY,h);
    	 cal.set(Calendar.MINUTE,mm);
    	 cal.set(Calendar.SECOND,s);

    	 return cal.getTime();
	}

	protected Date parseDate(String fecha) {
		// Null or blank input yields null; the time of day stays at the current time.
		if ((fecha == null) || fecha.trim().equals("")) {
			return null;
		}
		else {
		 Calendar cal = Calendar.getInstance();

	    	 int d,mes,anio;

	    	 d = Integer.parseInt(fecha.substring(0,2));
	    	 mes = Integer.parseInt(fecha.substring(2,4));
	    	 anio = Integer.parseInt(fecha.substring(4));
	    	 cal.set(Calendar.MONTH,mes-1);
	    	 cal.set(Calendar.DAY_OF_MONTH,d);
	    	 cal.set(Calendar.YEAR,anio);

	    	 return cal.getTime();
		}
	}

	public String getLastRvTxn() {
		return lastRvTxn;
	}

	public void setLastRvTxn(String lastRvTxn) {
		this.lastRvTxn = lastRvTxn;
	}
}
