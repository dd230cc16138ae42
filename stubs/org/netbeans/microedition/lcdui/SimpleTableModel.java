/*
 * Stand-in for the NetBeans MIDP components library (not on Maven Central): a TableModel held in
 * an array of rows, with optional column names.
 */
package org.netbeans.microedition.lcdui;

public class SimpleTableModel implements TableModel {

    private Object[][] values;
    private String[] columnNames;

    public SimpleTableModel(int rows, int columns) {
        this(new String[rows][columns], null);
    }

    public SimpleTableModel(String[][] values, String[] columnNames) {
        this.values = values;
        this.columnNames = columnNames;
    }

    public void setValues(String[][] values) {
        this.values = values;
    }

    /**
     * The stub tells no one of this change, while the library's table model keeps
     * TableModelListeners and can notify them of changes through fireTableModelChanged.
     */
    public void setValue(int column, int row, Object value) {
        values[row][column] = value;
    }

    public Object getValue(int column, int row) {
        return values[row][column];
    }

    public void setColumnNames(String[] columnNames) {
        this.columnNames = columnNames;
    }

    public String getColumnName(int column) {
        return (columnNames != null && column < columnNames.length) ? columnNames[column] : null;
    }

    public int getRowCount() {
        return values == null ? 0 : values.length;
    }

    public int getColumnCount() {
        return getRowCount() == 0 ? 0 : values[0].length;
    }
}
