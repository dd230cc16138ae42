/*
 * Builds day-first date strings from a Date in the device's default time zone, either plain as
 * ddMMyyyy or dashed as dd-MM-yyyy, and compares two dates by their millisecond values.
 */
package ar.com.fendemex.toolkit;

import java.util.Calendar;
import java.util.Date;

public final class DateTools {
	/**
	 * Left-pads values below 10 with one zero, so 7 gives "07" and 12 stays "12".
	 */
	private static String twoDigits(int i){
		return ((i<10) ? new StringBuffer("0").append(Integer.toString(i)).toString() : Integer.toString(i));
	}

	/**
	 * Produces a time-then-date key for the first second of the day: "000000" followed by the
	 * eight-digit ddMMyyyy date.
	 */
	public static String InicioDia(Date fecha){
		return new StringBuffer("000000").append(DateTools.FormatDateTime(fecha,false)).toString();
	}

	/**
	 * Same layout as InicioDia, but marks the last second of the day with "235959".
	 */
	public static String FinDia(Date fecha){
		return new StringBuffer("235959").append(DateTools.FormatDateTime(fecha,false)).toString();
	}

	public static String FormatDateTime(Date date, boolean withSeparator){
            Calendar calendar = Calendar.getInstance();
            int year;
            int month;
            int day;
            String separator = "";
            if (withSeparator)
                separator = "-";
            calendar.setTime(date);
            year = calendar.get(Calendar.YEAR);
            // Calendar months start at zero, so one is added to get 1 for January.
            month = calendar.get(Calendar.MONTH) + 1 ;
            day = calendar.get(Calendar.DATE);
            // The year is written as is, without padding; only the day and the month get two
            // digits.
            return(new StringBuffer().append(twoDigits(day)).append(separator).append(twoDigits(month)).append(separator).append(Integer.toString(year)).toString());
        }

	/**
	 * Returns -1, 0 or 1 from the raw millisecond values; a null argument throws
	 * NullPointerException.
	 */
	public static int DateCmp(Date date1, Date date2){
            long t1 = date1.getTime();
            long t2 = date2.getTime();
            int resultado = 0;
            if(t1 < t2) resultado = -1;
            else if(t1 > t2) resultado = 1;
            return resultado;
        }
}
