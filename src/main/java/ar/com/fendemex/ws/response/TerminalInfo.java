/*
 * Holds a currency symbol that starts as $; LoadFromStore just builds a new default instance.
 */
package ar.com.fendemex.ws.response;

public class TerminalInfo 
{
	String currency;
	
	public TerminalInfo()
	{
		currency="$";
	}
	
	public static TerminalInfo LoadFromStore()
	{
		return new TerminalInfo();
	}

	public String getMoneda() 
	{
		return currency;
	}
}
