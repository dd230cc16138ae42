/*
 * Base checked exception of the proxy client, carrying only a message.
 */
package ar.com.fendemex.wsproxyclient.exceptions;

public class WSProxyClientException extends Exception {

    public WSProxyClientException(String message) {
        super(message);
    }
}
