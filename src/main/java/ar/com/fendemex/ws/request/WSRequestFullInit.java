/*
 * Request type whose buildMessage gives null instead of any element.
 */
package ar.com.fendemex.ws.request;

public class WSRequestFullInit extends WSRequest
{
	protected String buildMessage()
	{
		return null;
	}
}
