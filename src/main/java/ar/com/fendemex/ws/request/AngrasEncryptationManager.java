/*
 * Derives the value sent as a password: the text and a seed are interleaved character by
 * character, the two halves of the result are swapped, and the swapped string is hashed with SHA
 * and upper-cased. A null seed skips all of this and returns the text unchanged.
 */
package ar.com.fendemex.ws.request;

import ar.com.fendemex.SHA;

public class AngrasEncryptationManager 
{
  
  /**
   * Private so the class is used only through its static method.
   */
  private AngrasEncryptationManager()
  { 
  }
  
  public static String angrasEncrypt(String text, String seed, boolean debug) 
  {
    if (seed == null) return text;
	  
    String result = text;
    
    try
    {
	    int lt = text.length();
	    int st = seed.length();
	    
	    StringBuffer sb = new StringBuffer();
	
	    // The loop runs to the longer input, and once the shorter one runs out only the other adds
	    // characters; text "ab" and seed "xyz" give "axbyz".
	    int size = (lt>st?lt:st);
		
	    if (debug) System.out.println("TEXT: "+text+" lt: "+lt);
	    if (debug) System.out.println("SEED: "+seed+" st: "+st);
	    
        // interleave the characters of text and seed
        for (int i=0; i< size; i++)
	    {
	      if (i < lt) 
	      { 
	        sb.append(text.charAt(i)); 
	      }
	      if (i < st) 
	      { 
	        sb.append(seed.charAt(i)); 
	      }
	    }
	    if (debug) System.out.println("RES: "+sb.toString());
	    
	    int len = sb.toString().length();
	    
	    // swap both halves; on odd length the last character stays at the end
	    String p1,p2,p3;
	         
	    // For "axbyz" (length 5) the first half is "ax", the second is "by" and the trailing "z"
	    // stays last, giving "byaxz"; an even "acbd" becomes "bdac".
	    if (len % 2 == 0) 
	    {
	      p2 = sb.toString().substring(0, len/2);  
		  p1 = sb.toString().substring(len/2, len);
		  p3 = "";
	    }
	  	else
	    {
	      p2 = sb.toString().substring(0, len/2);
		  p1 = sb.toString().substring(len/2, len-1);
		  p3 = sb.toString().substring(len-1);
	    }
	  	
	    String res = p1+p2+p3; 
	    if (debug) System.out.println("RES2: "+res);
	    
	    result = SHA.getEncoded(res).toUpperCase();
    }
    catch (Exception e)
    {
    	// On any exception the trace is printed and result still holds the unchanged text, which
    	// is what gets returned.
    	e.printStackTrace();
    }
    return result;
  }
}
