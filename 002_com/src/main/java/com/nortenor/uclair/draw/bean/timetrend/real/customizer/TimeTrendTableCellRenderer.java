/*
 * Renders a table cell from a TimeTrendDataTagInfo. The text comes from the tag according to the
 * column index stored on that object, and the foreground takes the tag's line colour. Any other
 * value is rendered as the standard renderer would render it.
 */
package com.nortenor.uclair.draw.bean.timetrend.real.customizer;

import com.nortenor.uclair.draw.bean.timetrend.common.TimeTrendDataTagInfo;

import java.beans.Beans;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * Special Table Cell Renderer
 */
public class TimeTrendTableCellRenderer extends DefaultTableCellRenderer {

    private static final long serialVersionUID = 1L;

    /**
     * Constructor
     */
    public TimeTrendTableCellRenderer() {
        super();
    }

    /**
     * Cell Object Setting Method
     */
    protected void setValue(Object obj) {
        try {
            // A null value returns without setting any text.
            if (null == obj) return;
            if ((obj instanceof TimeTrendDataTagInfo)) {
                if (null != ((TimeTrendDataTagInfo) obj).getTagLineColor()) this.setForeground(((TimeTrendDataTagInfo) obj).getTagLineColor());
                // The column comes from the index the table model stored on the tag in getValueAt,
                // not from the cell's own column.
                switch (((TimeTrendDataTagInfo) obj).getColumnIndex()) {
                case 1:
                    this.setText(((TimeTrendDataTagInfo) obj).getTag().getKey());
                    break;
                case 2:
                    this.setText(((TimeTrendDataTagInfo) obj).getTag().getDescription());
                    break;
                case 3:

                    // At design time the current-value text is not set.
                    if (Beans.isDesignTime() == true) break;
                    Number cur = ((TimeTrendDataTagInfo) obj).getCurrentValue();
                    if(cur != null)
                    {
                        // 12.5 shows "12.5" and 0.0 shows "0". A negative value shows its
                        // number in the same way as a positive one.
                        if (cur.doubleValue() != 0.0) 
                            this.setText(cur.doubleValue() + "");
                        else
                            this.setText("0");
                    }
                    else
                    {
                        this.setText("");
                    }
                    
                    break;
                case 4:
                    // Min and max always print as a double, so a min of 100 shows "100.0", while a
                    // current value of zero shows "0".
                    this.setText(String.valueOf(((TimeTrendDataTagInfo) obj).getTagMinValue()
                            .doubleValue()));
                    break;
                case 5:
                    this.setText(String.valueOf(((TimeTrendDataTagInfo) obj).getTagMaxValue()
                            .doubleValue()));
                    break;
                }
            } else {
                super.setValue(obj);
            }
        } catch (Exception ex) {
            // Any failure is printed and the cell text is cleared.
            ex.printStackTrace();
            this.setText("");
        }
    }
}
