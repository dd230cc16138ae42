/*
 * Proxy-client failure subtype for connecting, carrying only a message.
 */
package ar.com.fendemex.wsproxyclient.exceptions;

public class WSProxyClientConnectException extends WSProxyClientException {

    public WSProxyClientConnectException(String message) {
        super(message);
    }
}
