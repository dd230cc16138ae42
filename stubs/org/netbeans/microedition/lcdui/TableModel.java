/*
 * Stand-in for the NetBeans MIDP components library (not on Maven Central): the cells that a
 * TableItem shows, addressed by column, then row.
 */
package org.netbeans.microedition.lcdui;

public interface TableModel {

    int getRowCount();

    int getColumnCount();

    Object getValue(int column, int row);

    String getColumnName(int column);
}
