/*
 * Stand-in for the NetBeans MIDP components library (not on Maven Central): an item that draws a
 * title, its model's column names and its cells in a grid.
 */
package org.netbeans.microedition.lcdui;

import javax.microedition.lcdui.CustomItem;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class TableItem extends CustomItem {

    private static final int WIDTH = 200;

    private TableModel model;
    private String title;
    private Font valuesFont = Font.getDefaultFont();

    /**
     * The display argument is ignored in this stub, which paints black text in equal-width
     * columns. The library's TableItem uses the display for its colors.
     */
    public TableItem(Display display, String label) {
        super(label);
    }

    public TableModel getModel() {
        return model;
    }

    public void setModel(TableModel model) {
        this.model = model;
        invalidate();
        repaint();
    }

    public void setTitle(String title) {
        this.title = title;
        invalidate();
        repaint();
    }

    public void setValuesFont(Font valuesFont) {
        this.valuesFont = valuesFont;
        invalidate();
        repaint();
    }

    private int lines() {
        int lines = (title != null && title.length() > 0) ? 2 : 1;
        return model == null ? lines : lines + model.getRowCount();
    }

    protected int getMinContentWidth() {
        return WIDTH;
    }

    protected int getMinContentHeight() {
        return lines() * valuesFont.getHeight();
    }

    protected int getPrefContentWidth(int height) {
        return WIDTH;
    }

    protected int getPrefContentHeight(int width) {
        return getMinContentHeight();
    }

    protected void paint(Graphics g, int w, int h) {
        g.setColor(0x000000);
        g.setFont(valuesFont);
        int lineHeight = valuesFont.getHeight();
        int y = 0;
        if (title != null && title.length() > 0) {
            g.drawString(title, 0, y, Graphics.TOP | Graphics.LEFT);
            y += lineHeight;
        }
        if (model == null || model.getColumnCount() == 0) {
            return;
        }
        int columns = model.getColumnCount();
        int cell = w / columns;
        for (int c = 0; c < columns; c++) {
            String name = model.getColumnName(c);
            if (name != null) {
                g.drawString(name, c * cell, y, Graphics.TOP | Graphics.LEFT);
            }
        }
        g.drawLine(0, y + lineHeight - 1, w, y + lineHeight - 1);
        y += lineHeight;
        for (int r = 0; r < model.getRowCount(); r++) {
            for (int c = 0; c < columns; c++) {
                Object value = model.getValue(c, r);
                if (value != null) {
                    g.drawString(value.toString(), c * cell, y, Graphics.TOP | Graphics.LEFT);
                }
            }
            y += lineHeight;
        }
    }
}
