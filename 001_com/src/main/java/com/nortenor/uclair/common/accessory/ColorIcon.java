/*
 * Draws an 18 by 12 pixel colour swatch: an outer outline, black or grey when the component is
 * disabled, then a white inner outline, then the chosen colour filling the rest. The colour is
 * black by default.
 */
package com.nortenor.uclair.common.accessory;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

public class ColorIcon implements Icon {
    private final int height = 12;
    private final int width  = 18;
    
    private Color color = null;
    
    public ColorIcon( ) {
        this( Color.black );
    }
    
    public ColorIcon( Color color ) {
        this.color = color;
    }

    public int getIconHeight( ) {
        return this.height;
    }

    public int getIconWidth( ) {
        return this.width;
    }
    
    public Color getColor( ) {
        return this.color;
    }
    
    public void setColor( Color color ) {
        this.color = color;
    }
    
    public void paintIcon( Component c, Graphics g, int x, int y ) {
        Color saveColor = g.getColor();

        if( c.isEnabled() ) {
            g.setColor( Color.black );
        }
        else {
            g.setColor( Color.gray );
        }
        // The outline covers x to x+17 and y to y+11. The fill and the white ring that follow both
        // start at x+1, which leaves a 14 by 8 patch of the colour starting at x+2, y+2.
        g.drawRect( x, y, this.width-1, this.height-1 );

        g.setColor( this.color );
        g.fillRect( x+1, y+1, this.width-2, this.height-2 );

        g.setColor( Color.white );
        g.drawRect( x+1, y+1, this.width-3, this.height-3 );

        g.setColor( saveColor );
    }
}
