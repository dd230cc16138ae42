package ar.com.fendemex.wsproxyclient.connection;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

public class TimeOutControledConnectionHelper extends TimerTask {
	public boolean connectionNotEstablished = true;
	public HttpConnection connection = null;
	
	/**
	 * Runs once after timeOut; closes the connection only while connectionNotEstablished is true.
	 */
	public final void run() {
        if(connectionNotEstablished){
        	closeConnection();
        	cancel();
        }
    }
  
	private void closeConnection(){
		try{connection.close();}catch(IOException e){}
	}
	
	public static HttpConnection GetConnection (String connectionURL, long timeOut) throws IOException{
	    System.out.println("TimerControledConnectionHelper.GetConnection(): " +
	    		"timeout=<" + 
	    		new java.lang.Long(timeOut).toString() +
	    		">");
		try{
	    Timer timer = new Timer();
	    TimeOutControledConnectionHelper helper = new TimeOutControledConnectionHelper();
	    // timeOut is in milliseconds; a negative value makes schedule throw, ending in null.
	    timer.schedule(helper,timeOut);
	    helper.connectionNotEstablished = false;
	    helper.connection = (HttpConnection)Connector.open(connectionURL);
	    return helper.connection;
		}catch(Exception e){
			// Any failure, including an IOException from open, returns null instead of
			// propagating.
			return null;
		}
	}
}
