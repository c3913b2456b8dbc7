/*
 * Paints only a horizontal line across the top of the repainted area, in its Metal black
 * foreground. setText and setIcon ignore their arguments, so no text or icon ever shows.
 */
package com.nortenor.uclair.common.accessory;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.plaf.metal.MetalLookAndFeel;

public class LineLabel extends JLabel
{
    public LineLabel( )
    {
    	super();
        setForeground( new Color( MetalLookAndFeel.getBlack().getRGB() ) );
    }
    protected void paintComponent( Graphics g )
    {
        Rectangle r = g.getClipBounds();
        g.drawLine( r.x, r.y, r.x + r.width, r.y );
    }
    public void setText( String text )
    {
    }
    public void setIcon( Icon icon )
    {
    }
}
