/*
 * Stand-in for the XML parser library's listener interface (not on Maven Central): the events
 * that WSResponse receives while XMLParser reads a document.
 */
package com.alsutton.xmlparser;

import java.util.Hashtable;

public interface XMLEventListener {

    void tagStarted(String name, Hashtable attributes);

    void tagEnded(String name);

    void plaintextEncountered(String text);
}
