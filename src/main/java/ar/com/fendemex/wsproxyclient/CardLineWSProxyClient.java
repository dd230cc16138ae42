/*
 * Sends remote calls over HTTP on top of the base Client, adding a connect timeout and a retry
 * policy. The constructor picks the endpoint from an execution mode and stores the timeout, retry
 * count and delay. invokeServer loops over do_invokeServer, which performs one request and reports
 * each failure as a connect, write or read exception. Connect and write failures are retried after
 * a pause. A read failure ends the call at once, because by then the request may already have
 * reached the server.
 */
package ar.com.fendemex.wsproxyclient;

import ar.com.fendemex.Constants;
import ar.com.fendemex.wsproxyclient.connection.TimeOutControledConnectionHelper;
import ar.com.fendemex.wsproxyclient.exceptions.WSProxyClientConnectException;
import ar.com.fendemex.wsproxyclient.exceptions.WSProxyClientException;
import ar.com.fendemex.wsproxyclient.exceptions.WSProxyClientReadException;
import ar.com.fendemex.wsproxyclient.exceptions.WSProxyClientWriteException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.io.HttpConnection;

public class CardLineWSProxyClient extends Client implements Constants {
    
    /**
     * Number of extra attempts after the first one; 0 means a single try.
     */
    int connection_retries;
    /**
     * connection_timeout is handed to TimeOutControledConnectionHelper for every request;
     * connection_retries_delay is the pause in milliseconds given to Thread.sleep after each
     * failed attempt.
     */
    long connection_timeout, connection_retries_delay;

    public CardLineWSProxyClient(int execution_mode, long connection_timeout, int connection_retries, long connection_retries_delay){
    	    	
        // The URL has to be resolved inside the super call, because the superclass stores it in
        // serverURL; that is why a static helper is used here.
        super ( GetProxyUrl(execution_mode) );
    	this.connection_timeout = connection_timeout;
        this.connection_retries = connection_retries;
        this.connection_retries_delay = connection_retries_delay;
        
    	System.out.println("CardLineWSProxyClient(): timeout=<" + connection_timeout + ">, " +
        		"delay=<" + connection_retries_delay + ">, " + 
        		"retries=<" + connection_retries + ">");
    }

    /**
     * Modes 0 to 2 choose fixed remote addresses, and modes 3 and 4 take paths from the
     * implemented Constants interface. Any other value falls back to the same address as mode 0,
     * so an unknown mode never leaves the URL unset.
     */
    public static String GetProxyUrl(int execution_mode) { 
    	System.out.print ( "Execution mode=0" + execution_mode ); 
    	String serverURL = "http://proxy-a.example:8090/gateway/httpchannel.x"; // Servidor remoto no-ssl produccion
        switch ( execution_mode ){
        case 0:    // REMOTO: servidor remoto, produccion
    	    serverURL = "http://proxy-a.example:8090/gateway/httpchannel.x"; // Servidor remoto no-ssl produccion
		    break; 
    	case 1:    // REMOTO: servidor canal PPAL de produccion
		    serverURL = "http://proxy-b.example:8180/gateway/httpchannel.x";
		    break;
    	case 2:    // REMOTO: Dirección IP del servidor canal PPAL de producción
 		    serverURL = "http://203.0.113.68:8180/gateway/httpchannel.x";
		    break;
		    
    	case 3:    // LOCALHOST: Desarrollo		
		    serverURL = LOCALHOST_TESTING_SERVER_PATH; // Desarrollo
		    break;
		    
    	case 4:    // RED LOCAL: Desarrollo		
		    serverURL = ANGRAS_INTRANET_TESTING_SERVER_PATH; // Desarrollo
		    break;
		    		                	
    	default:		
		    serverURL = "http://proxy-a.example:8090/gateway/httpchannel.x"; // Servidor remoto no-ssl produccion
    		break;
        }			
		return serverURL;
    }
    
    /**
     * Overrides the base request with a retry loop. With connection_retries=2 the loop runs for
     * current 0, 1 and 2, so there are at most three attempts. Every failure sleeps before the
     * bound is checked again, including the last one, so a total failure waits three delays before
     * rethrowing.
     */
    protected Object invokeServer(int methodId, Object[] args, int[] argTypes) throws IOException {
    	
    	if ( args.length > 0 ) System.out.println( args[0] );
    	int max_retries = connection_retries;
    	int current = 0;
    	long sleep_time = connection_retries_delay;
    	WSProxyClientException exception_to_raise = null;

    	while ( current <= max_retries ){    		
    		try {
    	    	System.out.println( "Intento de conexion numero <" + Integer.toString(current) + ">" );
    			// The first attempt that succeeds returns straight away; only an exception leads
    			// to another pass.
    			return this.do_invokeServer( methodId, args, argTypes );
    		}
    		catch (WSProxyClientReadException e){
    			// Si impacto el request al servidor y es una lectura no debemos reintentar
    			throw new IOException( "VERIFIQUE SU TRANSACCION. " + e.getMessage() );
    		}
    		catch (WSProxyClientException e){
    			// Si es un error de escritura o conexion reintentamos
    			exception_to_raise = e;
    			// Only connect and write failures get here; the counter is raised before the sleep
    			// so the loop bound counts attempts.
    			current++;				
				try {
					Thread.sleep ( sleep_time );
				}
				catch ( java.lang.InterruptedException exc ){ }							    			
    		}
    	}
		// Reached only when every attempt failed with a retryable error; the IOException carries
		// the message of the last one.
		throw new IOException( exception_to_raise.getMessage() );    	
    }

    /**
     * One request split into three phases (connect, write, read). Each phase has its own catch
     * that closes what was opened and throws the exception type that invokeServer uses to decide
     * whether to retry.
     */
    private Object do_invokeServer(int methodId, Object[] args, int[] argTypes) throws WSProxyClientException {
    	
        HttpConnection conn = null;
        DataOutputStream dos = null;
        DataInputStream dis = null;
        Object ret = null; 
        try {
        	conn = TimeOutControledConnectionHelper.GetConnection( serverURL, connection_timeout );  
            conn.setRequestMethod(HttpConnection.POST);
            conn.setRequestProperty("Content-Type", "application/octet-stream");
            conn.setRequestProperty("Accept", "application/octet-stream");
            // Until the server has issued a session cookie, a version header is sent instead; once
            // set-cookie has been seen, the stored cookie goes on every later request.
            if (sessionCookie == null) {
                conn.setRequestProperty("version", "???");
            } else {
            	conn.setRequestProperty("cookie", sessionCookie);
            }
        }
        catch ( java.io.IOException ex) {
            try {
            	if ( conn != null ) conn.close();
            } catch ( java.io.IOException xex ) {  }            
            throw new WSProxyClientConnectException ( ex.getMessage() );
        }	
        
        try {    		    
            dos = conn.openDataOutputStream();
            // Request body: a short 1, the int method id, then each argument encoded by
            // writeObject as a type code plus its value.
            dos.writeShort(1);
            dos.writeInt(methodId);
            
            for (int i = 0; i < args.length; ++i){
            	writeObject(dos, args[i], argTypes[i]);
            }  
            dos.close();
        }
        catch ( java.io.IOException ex) {
            try {
            	if ( dos != null ) dos.close();
            } catch ( java.io.IOException xex ) {  }
            try {
            	if ( conn != null ) conn.close();
            } catch ( java.io.IOException xex ) {  }
            throw new WSProxyClientWriteException ( ex.getMessage() );
        }
        	
        try {
            int rc = 0;
            try {
            	// A missing response is counted as a read failure, so it is not retried even
            	// though nothing was read.
            	rc = conn.getResponseCode();
            }
            catch ( java.io.IOException ez ){
            	// Sin respuesta: se cierra la conexion antes de informar el error
            	conn.close();
            	// Clearing conn stops the outer catch from closing it a second time.
            	conn=null;
    			throw new IOException( "No response from " + serverURL);
            }
            if (rc != HttpConnection.HTTP_OK) {
                throw new IOException(rc + " " + conn.getResponseMessage());
            }
            dis = conn.openDataInputStream();
            // A new cookie replaces the session value that later calls, and retries of them, will
            // send.
            String cookie = conn.getHeaderField("set-cookie");
            if (cookie != null){
            	sessionCookie = cookie;
            }
            // A status other than 1 means the body holds a UTF error message instead of a result;
            // it is reported as a read exception.
            if (dis.readShort() != 1){
            	String errMsg = dis.readUTF();
                dis.close();
                conn.close();
                throw new IOException(errMsg);    	
            }
            ret = readObject(dis);
            dis.close();
            conn.close();
        } catch ( IOException ex ){
            try {
            	if ( dis != null ) dis.close();
            } catch ( java.io.IOException xex ) {   	}
            try {
            	if ( conn != null ) conn.close();
            } catch ( java.io.IOException xex ) {   	}
            throw new WSProxyClientReadException ( ex.getMessage() );
        }
        
        System.out.println("- RESULTADO INVOKE SERVER -");
        System.out.println(ret);
        System.out.println("- FIN RESULTADO INVOKE SERVER -");
        return ret;
    }
    
    
}
