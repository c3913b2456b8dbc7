/*
 * Restricts a right-aligned text field to non-negative decimal integers. Its document builds the
 * full text that each insertion would produce and inserts only if that text parses and reads back
 * unchanged, beeping otherwise.
 */
package com.nortenor.uclair.common.accessory;

import java.awt.Toolkit;

import javax.swing.JButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

public class IntegerField extends JTextField implements SwingConstants
{
    private static final int    DEFAULT_ALIGNMENT = RIGHT;
    private static final int    DEFAULT_NUM_COLUMNS = 3;
    private static final int    DEFAULT_VALUE = 0;
 
    public IntegerField( ) {
        this( DEFAULT_NUM_COLUMNS );
    }
 
    public IntegerField( int r ) {
        super( r );
	
        // Set to same font as other components in app.
        JButton tmp = new JButton( );
        setFont( tmp.getFont() );
	
        // Right-justify it.
        setHorizontalAlignment( DEFAULT_ALIGNMENT );
    }
 
    /**
     * Called from inside the JTextField constructor, so the checking document is installed before
     * any text can be entered.
     */
    protected Document createDefaultModel() {
        return new IntegerDocument();
    }

    protected class IntegerDocument extends PlainDocument {
        public void insertString(int offset, String str, AttributeSet attr)
    	         throws BadLocationException 
    	{
            if( (str == null) || (str.length() <= 0) ){
                return;
            }

            String text = IntegerField.this.getText();
            String checkText = 
            	new StringBuffer( text ).insert( offset, str ).toString();
            
            try {
                Integer X = Integer.valueOf( checkText );
 		
                // Make sure we are within range
                if( X.intValue() < 0 ){
                    throw new NumberFormatException();
                }

                // Comparing with the canonical form rejects leading zeros, a plus sign and "-0":
                // typing "7" after "0" gives "07", which parses to 7 but prints as "7". Numbers
                // past Integer.MAX_VALUE already fail parsing. Removals are not checked, so
                // deleting "1" from "105" leaves "05".
                if( !X.toString().equals( checkText ) ){ 
                    throw new NumberFormatException();
                }
                
                super.insertString( offset, str, attr );
            } 
            catch( NumberFormatException exc ) {
                Toolkit.getDefaultToolkit().beep();
            }
	    }
    }
}
