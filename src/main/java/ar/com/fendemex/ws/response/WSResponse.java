/*
 * Base XML response parser: parse() runs the parser with this object as listener, which stores the
 * text of each element under its tag name, then calls the subclass's cargar() to read the stored
 * values. Text is collected across chunks and reset at every closing tag. A repeated tag keeps
 * only its last value, and getValue returns null for tags never seen.
 */
package ar.com.fendemex.ws.response;

import com.alsutton.xmlparser.XMLEventListener;
import com.alsutton.xmlparser.XMLParser;

import java.io.ByteArrayInputStream;
import java.util.Hashtable;

public abstract class WSResponse implements XMLEventListener 
{
	protected abstract void cargar();

	public Hashtable hashTable;
	
    public WSResponse()
	{
		hashTable = new Hashtable();
		value="";
	}

    public String getValue(String nombre)
    {
    	return (String) hashTable.get(nombre);
    }
    
    public void parse(String desc) throws Exception
    {
		XMLParser parser = new XMLParser(this);
		// getBytes() encodes with the platform default charset.
		ByteArrayInputStream stream = new ByteArrayInputStream(desc.getBytes());
		parser.parse(stream);
		
		cargar();
    }

	protected String value;
	
	public void plaintextEncountered(String texto) 
    {
		value = value + texto;
	}

	public void tagEnded(String nombre) 
	{
		hashTable.put(nombre, value);
		value="";
	}

	public void tagStarted(String nombre, Hashtable atributos) 
	{
    }	
}
