/*
 * Client-side stub for a binary remote-call protocol over HTTP POST. Each public operation wraps
 * its argument, when it has one, as an XML string tagged with type code 112. It then calls
 * invokeServer with a fixed method number and casts the reply to String. invokeServer writes the
 * request, checks both the HTTP status and a status flag in the body, and decodes the result with
 * readObject. writeObject and readObject share one tag scheme, in which -1 stands for null. The
 * session cookie is the only state carried between calls. Subclasses may override invokeServer, as
 * CardLineWSProxyClient does, and every operation then goes through the override.
 */
package ar.com.fendemex.wsproxyclient;

import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

public class Client {
    /**
     * Endpoint for every request; it is set once by a constructor.
     */
    protected String serverURL;
    /**
     * Null until a response carries set-cookie. After that it is replaced by each new value and
     * sent as the cookie header.
     */
    protected String sessionCookie;
    /**
     * Shared zero-length array for operations without arguments; invokeServer only reads its
     * length, so it is never modified.
     */
    protected static final Object[] EMPTY_PARAMS = new Object[0];

    public Client() {
        // Falls back to a built-in local endpoint when no URL is given.
        this("http://localhost:8070/SOAPProxy/servlet/com.ar.cardline.wsproxy.WSCardLineProxy");
    }

    public Client(String serverURL) {
        this.serverURL = serverURL;
    }
    
    /**
     * Every single-argument operation follows this shape. The XML string is tagged 112, the only
     * type writeObject accepts, and the number given to invokeServer selects the remote method. A
     * null xml is sent as tag -1 rather than failing. The cast holds because readObject returns
     * only a String or null.
     */
    public String eliminarOperador(String xml) throws IOException {
         Object[] params = new Object[] { xml };
         int[] paramsTypes = new int[] { 112 };
         return (String) invokeServer(9, params, paramsTypes);
    }

    

    public String cuentaCorriente(String xml) throws IOException {
         Object[] params = new Object[] { xml };
         int[] paramsTypes = new int[] { 112 };
         return (String) invokeServer(23, params, paramsTypes);
    }

    

    /**
     * argTypes can be null here, because with an empty args array the encoding loop never indexes
     * it.
     */
    public String getVersionServidor() throws IOException {
         Object[] params = EMPTY_PARAMS;
         return (String) invokeServer(25, params, null);
    }

    

    public String getServicios(String xml) throws IOException {
         Object[] params = new Object[] { xml };
         int[] paramsTypes = new int[] { 112 };
         return (String) invokeServer(16, params, paramsTypes);
    }

    

    public String consultaTxn(String xml) throws IOException {
         Object[] params = new Object[] { xml };
         int[] paramsTypes = new int[] { 112 };
         return (String) invokeServer(13, params, paramsTypes);
    }

    

    public String getVersion() throws IOException {
         Object[] params = EMPTY_PARAMS;
         return (String) invokeServer(1, params, null);
    }

    

    public String getFechaHora() throws IOException {
         Object[] params = EMPTY_PARAMS;
         return (String) invokeServer(20, params, null);
    }

    

    public String getProveedores(String xml) throws IOException {
         Object[] params = new Object[] { xml };
         int[] paramsTypes = new int[] { 112 };
         return (String) invokeServer(17, params, paramsTypes);
    }

    

    public String getPromociones(String xml) throws IOException {
         Object[] params = new Object[] { xml };
         int[] paramsTypes = new int[] { 112 };
         return (String) invokeServer(28, params, paramsTypes);
    }

    

    public String cerrarCaja(String xml) throws IOException {
         Object[] params = new Object[] { xml };
         int[] paramsTypes = new int[] { 112 };
         return (String) invokeServer(6, params, paramsTypes);
    }

    

    public String consultaSaldo(String xml) throws IOException {
         Object[] params = new Object[] { xml };
         int[] paramsTypes = new int[] { 112 };
         return (String) invokeServer(2, params, paramsTypes);
    }

    

    public String abrirTurno(String xml) throws IOException {
         Object[] params = new Object[] { xml };
         int[] paramsTypes = new int[] { 112 };
         return (String) invokeServer(5, params, paramsTypes);
    }

    

    public String agregarOperadorValidado(String xml) throws IOException {
         Object[] params = new Object[] { xml };
         int[] paramsTypes = new int[] { 112 };
         return (String) invokeServer(32, params, paramsTypes);
    }

    

    public String consultaGanancias(String xml) throws IOException {
         Object[] params = new Object[] { xml };
         int[] paramsTypes = new int[] { 112 };
         return (String) invokeServer(29, params, paramsTypes);
    }

    

    public String autenticar(String xml) throws IOException {
         Object[] params = new Object[] { xml };
         int[] paramsTypes = new int[] { 112 };
         return (String) invokeServer(19, params, paramsTypes);
    }

    

    public String pin(String xml) throws IOException {
         Object[] params = new Object[] { xml };
         int[] paramsTypes = new int[] { 112 };
         return (String) invokeServer(30, params, paramsTypes);
    }

    

    public String getOperadores(String xml) throws IOException {
         Object[] params = new Object[] { xml };
         int[] paramsTypes = new int[] { 112 };
         return (String) invokeServer(31, params, paramsTypes);
    }

    

    public String cerrarTurno(String xml) throws IOException {
         Object[] params = new Object[] { xml };
         int[] paramsTypes = new int[] { 112 };
         return (String) invokeServer(7, params, paramsTypes);
    }

    

    public String consultaTxns(String xml) throws IOException {
         Object[] params = new Object[] { xml };
         int[] paramsTypes = new int[] { 112 };
         return (String) invokeServer(14, params, paramsTypes);
    }

    

    public String pagoComisiones(String xml) throws IOException {
         Object[] params = new Object[] { xml };
         int[] paramsTypes = new int[] { 112 };
         return (String) invokeServer(11, params, paramsTypes);
    }

    

    public String agregarOperador(String xml) throws IOException {
         Object[] params = new Object[] { xml };
         int[] paramsTypes = new int[] { 112 };
         return (String) invokeServer(8, params, paramsTypes);
    }

    

    public String consultaTotales(String xml) throws IOException {
         Object[] params = new Object[] { xml };
         int[] paramsTypes = new int[] { 112 };
         return (String) invokeServer(12, params, paramsTypes);
    }

    

    public String modificarOperador(String xml) throws IOException {
         Object[] params = new Object[] { xml };
         int[] paramsTypes = new int[] { 112 };
         return (String) invokeServer(10, params, paramsTypes);
    }

    

    public String anularTxn(String xml) throws IOException {
         Object[] params = new Object[] { xml };
         int[] paramsTypes = new int[] { 112 };
         return (String) invokeServer(21, params, paramsTypes);
    }

    

    public String consultaVentas(String xml) throws IOException {
         Object[] params = new Object[] { xml };
         int[] paramsTypes = new int[] { 112 };
         return (String) invokeServer(22, params, paramsTypes);
    }

    

    public String getInfoTerminal(String xml) throws IOException {
         Object[] params = new Object[] { xml };
         int[] paramsTypes = new int[] { 112 };
         return (String) invokeServer(15, params, paramsTypes);
    }

    

    public String getProductos(String xml) throws IOException {
         Object[] params = new Object[] { xml };
         int[] paramsTypes = new int[] { 112 };
         return (String) invokeServer(18, params, paramsTypes);
    }

    

    public String cambiarPasswordOp(String xml) throws IOException {
         Object[] params = new Object[] { xml };
         int[] paramsTypes = new int[] { 112 };
         return (String) invokeServer(33, params, paramsTypes);
    }

    

    public String abrirCaja(String xml) throws IOException {
         Object[] params = new Object[] { xml };
         int[] paramsTypes = new int[] { 112 };
         return (String) invokeServer(4, params, paramsTypes);
    }

    

    public String recarga(String xml) throws IOException {
         Object[] params = new Object[] { xml };
         int[] paramsTypes = new int[] { 112 };
         return (String) invokeServer(3, params, paramsTypes);
    }

    

    /**
     * Method numbers do not follow declaration order and are fixed per wrapper, so changing one
     * sends that call to a different remote method.
     */
    public String directv(String xml) throws IOException {
         Object[] params = new Object[] { xml };
         int[] paramsTypes = new int[] { 112 };
         return (String) invokeServer(34, params, paramsTypes);
    }

    

    public String getDetalleComisiones(String xml) throws IOException {
         Object[] params = new Object[] { xml };
         int[] paramsTypes = new int[] { 112 };
         return (String) invokeServer(27, params, paramsTypes);
    }

    

    public String resetPasswordOperador(String xml) throws IOException {
         Object[] params = new Object[] { xml };
         int[] paramsTypes = new int[] { 112 };
         return (String) invokeServer(26, params, paramsTypes);
    }

    

    public String iniciar(String xml) throws IOException {
         Object[] params = new Object[] { xml };
         int[] paramsTypes = new int[] { 112 };
         return (String) invokeServer(24, params, paramsTypes);
    }

    
    
    /**
     * Unlike the override in CardLineWSProxyClient, this version has no timeout and no retry. Any
     * IOException from opening the connection or writing the request propagates unchanged.
     */
    protected Object invokeServer(int methodId, Object[] args, int[] argTypes) throws IOException {
        HttpConnection conn = (HttpConnection) Connector.open(serverURL);
        conn.setRequestMethod(HttpConnection.POST);
        conn.setRequestProperty("Content-Type", "application/octet-stream");
        conn.setRequestProperty("Accept", "application/octet-stream");
        if (sessionCookie == null) {
            conn.setRequestProperty("version", "???");
        } else {
            conn.setRequestProperty("cookie", sessionCookie);
        }
        DataOutputStream dos = conn.openDataOutputStream();
        // A short 1 comes before the method id; the reply body begins with the same value when the
        // call succeeds.
        dos.writeShort(1);
        dos.writeInt(methodId);
        // args and argTypes are paired by index, so argTypes must be at least as long as args.
        for (int i = 0; i < args.length; ++i){
            writeObject(dos, args[i], argTypes[i]);
        }
        dos.close();

        int rc;
        // Any failure while fetching the status is replaced by a message naming the server URL,
        // which drops the original cause.
        try {
            rc = conn.getResponseCode();
        } catch (IOException e) {
            throw new IOException("No response from " + serverURL);
        }
        // A non-200 status closes the connection and reports the code and reason, for example "404
        // Not Found".
        if (rc != HttpConnection.HTTP_OK) {
            String errMsg = rc + " " + conn.getResponseMessage();
            conn.close();
            throw new IOException(errMsg);
        }
        DataInputStream dis = conn.openDataInputStream();
        // The cookie is read from the headers before the body is parsed, so even an error reply
        // whose status short is not 1 updates the session.
        String cookie = conn.getHeaderField("set-cookie");
        if (cookie != null){
            sessionCookie = cookie;
        }
        // Reply body is either a short 1 followed by a tagged result, or any other short followed
        // by a UTF error message that becomes the IOException text.
        if (dis.readShort() != 1){
            String errMsg = dis.readUTF();
            dis.close();
            conn.close();
            throw new IOException(errMsg);    	
        }
        // The connection is closed only after the result is fully decoded, since readObject reads
        // from its stream.
        Object ret = readObject(dis);
        dis.close();
        conn.close();

        return ret;
    }

    /**
     * Encodes one argument as a short tag followed by its value; null is written as tag -1 with no
     * value, whatever the code.
     */
    protected void writeObject(DataOutputStream dos, Object o, int code) throws IOException {

        if (o == null) {
            dos.writeShort(-1);
            return;
        }

        switch (code) {
            case (112): {
                dos.writeShort(code);
                dos.writeUTF((String)o);
                break;
            }
            // A code other than 112 throws an unchecked exception; nothing is written for this
            // argument, though earlier arguments are already in the stream.
            default: throw new IllegalArgumentException("Unsupported parameter type: " + o.getClass());
        }
    }

    /**
     * Mirror of writeObject: tag -1 yields null and tag 112 a UTF string. Any other tag throws
     * IllegalArgumentException, which is unchecked and so escapes the IOException handlers in both
     * invokeServer versions.
     */
    protected static Object readObject(DataInput di) throws IOException {
        int code = di.readShort();
        switch (code) {
            case (-1):  return null;
            case (112): return di.readUTF();
            default:    throw new IllegalArgumentException("Unsupported return type (" + code + ")");
        }
    }

}
