/*
 * Base task for every web-service call shown to the user on the wait screen. execute builds a
 * request with newRequest, fills it with the vendor's credentials, and asks the subclass to send
 * it through callWSMethod. It then parses the reply into the object from newResponse, turns a
 * nonzero rc into an error, and on success calls the finish hook. Errors come back as a returned
 * Exception rather than a thrown one, and null means success. Subclasses override newRequest and
 * newResponse so the casts in their callWSMethod and finish match the objects built here.
 */
package ar.com.fendemex.view;

import ar.com.fendemex.Constants;
import ar.com.fendemex.ws.request.WSRequest;
import ar.com.fendemex.ws.request.WSRequestGeneral;
import ar.com.fendemex.ws.response.WSResponseGeneral;

import java.util.Calendar;
import java.util.Date;

import org.netbeans.microedition.lcdui.SimpleTableModel;
import org.netbeans.microedition.lcdui.WaitScreen;
import org.netbeans.microedition.util.SimpleCancellableTask;

public abstract class WSMessage extends SimpleCancellableTask implements Constants{

    private VirtualLine midlet;
    private WaitScreen screen;

    /**
     * The wait screen is read from midlet.waitConnection once, at construction; the task then
     * registers a WSMessageExecutable wrapping itself.
     */
    public WSMessage(VirtualLine midlet){
        this.midlet = midlet;
        this.screen = midlet.waitConnection;
        this.setExecutable(new WSMessageExecutable(midlet, this));
    }

    /**
     * Subclasses report a validation failure by throwing FieldValidationException with the message
     * to show.
     */
    public abstract boolean check() throws FieldValidationException;

    protected abstract String callWSMethod(WSRequest request) throws Exception;

    protected WSRequest newRequest(){
        return(new WSRequestGeneral());
    }

    protected WSResponseGeneral newResponse(){
        return(new WSResponseGeneral());
    }

    /**
     * step counts the stages completed, and it is printed with any error: 1 means the call failed,
     * 2 parsing, 3 a nonzero rc, 4 the finish hook.
     */
    public Exception execute(){
        int step = 0;
        // Request building sits outside the try, so a failure while filling it escapes execute
        // instead of being returned.
        WSRequest request = fillWSRequest(newRequest());
        WSResponseGeneral response = newResponse();
        String res="";
        try{
            screen.setText("Conectando...");
            screen.repaint();
            step++;
            res = this.callWSMethod(request);
            screen.setText("Analizando respuesta...");
            screen.repaint();
            step++;
            if(res == null)System.out.print("RES == null");
            response.parse(res);
            step++;
            // A nonzero code becomes a message such as "[5] detail", which the catch then turns
            // into "Error: [5] detail".
            if(response.getRc() != 0)throw new Exception("[" + response.getRc() + "] " + response.getDetail());
            step++;
            finish(response);
            step++;
        }catch(Exception e){
            e.printStackTrace();
            // The original exception is replaced by a plain Exception, keeping only its message;
            // its stack trace is printed just before.
            e = new Exception("Error: " + e.getMessage());
            System.out.println(e.toString() + " - " + step);
            return(e);
        }
        return(null);
    }

    protected WSRequest fillWSRequest(WSRequest request){
        FillWSRequestFromMidlet(request,this.getMidlet());
        return(request);
    }

    /**
     * Static so requests can be filled from a VirtualLine without a task; the device field becomes
     * "CEL v" followed by the application version.
     */
    public static void FillWSRequestFromMidlet(WSRequest request, VirtualLine midlet){
        request.setPdv(midlet.getVendedor().getPdv());
        request.setUsuario(midlet.getVendedor().getUsuario());
        request.setClave(midlet.getVendedor().getClave());
        request.setTerminal(midlet.getVendedor().getTerminal());
        request.setDispositivo(new StringBuffer().append("CEL v").append(midlet.getAppVersion()).toString());
    }

    /**
     * Does nothing by default; subclasses override it to update the UI after a successful reply.
     */
    protected void finish(WSResponseGeneral response){
    }

    protected VirtualLine getMidlet() {
        return midlet;
    }

    /**
     * Column 0 receives the label and column 1 the trimmed value, so a null value throws.
     */
    protected void setTableItem(SimpleTableModel data, int iRow, String name, String value){
        data.setValue(0, iRow, name);
        data.setValue(1, iRow, value.trim());
    }

    /**
     * Formats the local time as 24-hour HH:mm:ss, e.g. 9 h 5 min 3 s gives "09:05:03".
     */
    public static String timeToString(long millis){
        Calendar c = Calendar.getInstance();
        c.setTime(new Date(millis));
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int min = c.get(Calendar.MINUTE);
        int sec = c.get(Calendar.SECOND);
        return((hour < 10 ? "0" : "") + hour + ":" + (min < 10 ? "0" : "") + min + ":" + (sec < 10 ? "0" : "") + sec);
    }

    /**
     * Formats as dd/MM/yyyy; the year is padded only when it is below 10.
     */
    public static String dateToString(long millis){
        Calendar c = Calendar.getInstance();
        c.setTime(new Date(millis));
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH) + 1;
        int day = c.get(Calendar.DAY_OF_MONTH);
        return((day < 10 ? "0" : "") + day + "/" + (month < 10 ? "0" : "") + month + "/" + (year < 10 ? "0" : "") + year);
    }
}
