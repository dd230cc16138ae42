/*
 * Proxy-client failure subtype for writing, carrying only a message.
 */
package ar.com.fendemex.wsproxyclient.exceptions;

public class WSProxyClientWriteException extends WSProxyClientException {

    public WSProxyClientWriteException(String message) {
        super(message);
    }
}
