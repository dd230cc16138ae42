/*
 * Opens an HTTP connection through Connector while a Timer holds this task for the given delay;
 * the task acts only if its flag still says the connection is not established. GetConnection
 * clears that flag once open returns and cancels the timer on every path.
 */
package ar.com.fendemex.wsproxyclient.connection;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

public class TimeOutControledConnectionHelper extends TimerTask {
	/**
	 * Set false by the calling thread after open returns; read by the timer thread in run.
	 */
	public boolean connectionNotEstablished = true;
	public HttpConnection connection = null;
	
	public final void run() {
        if(connectionNotEstablished){
        	closeConnection();
        	cancel();
        }
    }
  
	private void closeConnection(){
		// Errors from close are dropped so run ends without throwing.
		try{connection.close();}catch(IOException e){}
	}
	
	public static HttpConnection GetConnection (String connectionURL, long timeOut) throws IOException{
	    System.out.println("TimerControledConnectionHelper.GetConnection(): " +
	    		"timeout=<" + 
	    		timeOut +
	    		">");
	    Timer timer = new Timer();
		try{
	    TimeOutControledConnectionHelper helper = new TimeOutControledConnectionHelper();
	    // timeOut is in milliseconds; a negative value makes schedule throw an IOException here.
	    timer.schedule(helper,timeOut);
	    helper.connection = (HttpConnection)Connector.open(connectionURL);
	    helper.connectionNotEstablished = false;
	    return helper.connection;
		}catch(Exception e){
			// Any failure, including one from open, reaches the caller as an IOException.
			throw new IOException(e.getMessage());
		}finally{
			// Stops the timer whether open succeeded or failed, so a task that has not yet run
			// will not fire.
			timer.cancel();
		}
	}
}
