/*
 * Draws table header cells as centred text on a fixed background colour, with blue underline
 * borders and right-hand dividers between columns. The low-table style uses a plain 1-pixel line.
 * The other style uses a bold 12-point font, a 2-pixel blue underline and an inner grey-green
 * divider.
 */
package com.nortenor.uclair.draw.bean.timetrend.real.customizer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

public class TimeTrendTableHeaderRenderer extends DefaultTableCellRenderer {

    private static final long serialVersionUID = 1L;

    private Color headerColor = null;

    private Color borderColor = null;

    /**
     * Selects the flat 1-pixel style; the one-argument constructor passes false.
     */
    private boolean isLowTable = false;

    public TimeTrendTableHeaderRenderer(Color columnColor) {
        this(columnColor, false);
    }

    public TimeTrendTableHeaderRenderer(Color columnColor, boolean isLowTable) {
        super();
        this.headerColor = columnColor;
        this.isLowTable = isLowTable;
        this.borderColor = Color.BLUE;
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
            boolean hasFocus, int row, int column) {
        // One renderer instance draws every header cell, so background, text, alignment and border
        // are set again on each call.
        this.setBackground(headerColor);
        this.setText(null != value ? value.toString() : "");
        this.setHorizontalAlignment(SwingConstants.CENTER);

        if (isLowTable) {
            // The last column gets no right edge, so dividers appear only between columns.
            if (column == table.getColumnCount() - 1) {
                this.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, borderColor));
            } else {
                this.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 1, borderColor));
            }
        } else {
            this.setFont(new Font(null, Font.BOLD, 12));
            if (column == table.getColumnCount() - 1) {
                // An outer 2-pixel blue bottom line wraps an inner border that has zero width here
                // and is 1 pixel on the right for the other columns.
                this.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(0,
                        0, 2, 0, borderColor), BorderFactory.createMatteBorder(0, 0, 0, 0,
                        new Color(100, 130, 130))));
            } else {
                this.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(0,
                        0, 2, 0, borderColor), BorderFactory.createMatteBorder(0, 0, 0, 1,
                        new Color(100, 130, 130))));
            }
        }

        return this;
    }
}
