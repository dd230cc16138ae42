/*
 * Stand-in for the XML parser library (not on Maven Central). It hands the document to the
 * JDK's SAX parser and passes each start tag, end tag and run of text on to the listener.
 */
package com.alsutton.xmlparser;

import java.io.InputStream;
import java.util.Hashtable;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class XMLParser {

    private final XMLEventListener listener;

    public XMLParser(XMLEventListener listener) {
        this.listener = listener;
    }

    public void parse(InputStream in) throws Exception {
        SAXParserFactory.newInstance().newSAXParser().parse(in, new DefaultHandler() {
            public void startElement(String uri, String localName, String qName, Attributes attributes) {
                Hashtable values = new Hashtable();
                for (int i = 0; i < attributes.getLength(); i++) {
                    values.put(attributes.getQName(i), attributes.getValue(i));
                }
                listener.tagStarted(qName, values);
            }

            public void endElement(String uri, String localName, String qName) {
                listener.tagEnded(qName);
            }

            public void characters(char[] ch, int start, int length) {
                listener.plaintextEncountered(new String(ch, start, length));
            }
        });
    }
}
