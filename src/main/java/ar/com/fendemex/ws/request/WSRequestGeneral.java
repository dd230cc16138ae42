/*
 * Request type that builds no elements: buildMessage returns null.
 */
package ar.com.fendemex.ws.request;

public class WSRequestGeneral extends WSRequest
{
	protected String buildMessage()
	{
		return null;
	}
}
