/*
 * Renders each list cell with one reusable opaque label. The label shows the value's text with a
 * chosen alignment, centred both ways by default, and takes its colours from the list's selection
 * or normal colours.
 */
package com.nortenor.uclair.common.accessory;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;

public class AlignListCellRenderer extends JLabel
                                   implements ListCellRenderer, SwingConstants
{
    public AlignListCellRenderer( )
    {
       	this( CENTER, CENTER );
    }

    public AlignListCellRenderer( int alignX, int alignY )
    {
        super();
        setOpaque( true );
        setHorizontalAlignment( alignX );
        setVerticalAlignment( alignY );
    }

    /**
     * The same label is returned for every cell, so each call must reset both colours and the
     * text. A null value shows as empty text, and focus is ignored.
     */
    public Component getListCellRendererComponent( 
    		JList list, 
    		Object value, // value to display
            int index, // cell index
            boolean isSelected, // is the cell selected
            boolean cellHasFocus)    // the list and the cell have the focus
    {
        if( isSelected ) {
            setBackground( list.getSelectionBackground() );
            setForeground( list.getSelectionForeground() );
        }
        else {
            setBackground( list.getBackground() );
            setForeground( list.getForeground() );
        }
        if(value!=null){
        	setText(value.toString());
        }else{
        	setText("");
        }
        return this;
    }
}
