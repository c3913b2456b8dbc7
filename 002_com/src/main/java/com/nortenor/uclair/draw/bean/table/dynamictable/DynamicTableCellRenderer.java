/*
 * Renders a DynamicTableDataInfo cell. Numeric cells with a format string go through
 * DecimalFormat, other cells show their display value as text, and each such cell then takes its
 * own foreground, background and font. Any exception while formatting falls back to the raw
 * display value.
 */
package com.nortenor.uclair.draw.bean.table.dynamictable;

import java.text.DecimalFormat;

import javax.swing.table.DefaultTableCellRenderer;

public class DynamicTableCellRenderer extends DefaultTableCellRenderer
{
	private static final long serialVersionUID = 1L;

	protected void setValue(Object o)
    {
        try
        {           
            if (null != o) {
                if(o instanceof DynamicTableDataInfo) {
                	
                	if(((DynamicTableDataInfo)o).isType()) { 
                		// numeric value: apply the format string when one is set
                		if (((DynamicTableDataInfo)o).getFormatString().trim().length() != 0) {
                	    	String str = ((DynamicTableDataInfo)o).getFormatString();
                	    	DecimalFormat df = null;
                	    	// The keyword default selects grouping with up to four decimals; for
                	    	// example, 1234.56789 shows as 1,234.5679 and 5 shows as 5.
                	    	if(str.equals("default")) {
                	    		df = new DecimalFormat("#,##0.####");
                	    	} else {
                	    		// Any other text is used as a DecimalFormat pattern. An invalid
                	    		// pattern throws, and the catch then shows the raw value.
                	    		df = new DecimalFormat(str);
                	    	}
                	    	if(null != df) {
                	    		if (((DynamicTableDataInfo)o).getDisplayValue().toString().trim().length() != 0) {
                	    			// A non-numeric value makes parseDouble throw. The catch below
                	    			// then shows the raw value.
                	    			setText(df.format(Double.parseDouble(((DynamicTableDataInfo)o).getDisplayValue().toString())));	
                	    		} else {
                	    			// An empty value is shown as it is instead of being parsed.
                	    			setText(String.valueOf(((DynamicTableDataInfo)o).getDisplayValue()));	
                	    		}
                	    			
                	    		
                	    	} else {
                		    	setText("");
                	    	}
                		} else {
                			setText(String.valueOf(((DynamicTableDataInfo)o).getDisplayValue()));
                		}
                	} else {
                		setText(String.valueOf(((DynamicTableDataInfo)o).getDisplayValue()));
                	}
                }else
                	setText("");
                
            } 
        } catch (Exception e) {
            e.printStackTrace();
            if (o instanceof DynamicTableDataInfo) {
            	setText(String.valueOf(((DynamicTableDataInfo)o).getDisplayValue()));
            }
        }
        // The cell's colors and font apply whether its text was formatted or shown raw.
        if (o instanceof DynamicTableDataInfo) {
        	setForeground(((DynamicTableDataInfo)o).getForeColor());
        	setBackground(((DynamicTableDataInfo)o).getBackColor());
        	setFont(((DynamicTableDataInfo)o).getFont());
        }
    }
}
