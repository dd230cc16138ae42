/*
 * Proxy-client failure subtype for reading, carrying only a message.
 */
package ar.com.fendemex.wsproxyclient.exceptions;

public class WSProxyClientReadException extends WSProxyClientException {

    public WSProxyClientReadException(String message) {
        super(message);
    }
}
