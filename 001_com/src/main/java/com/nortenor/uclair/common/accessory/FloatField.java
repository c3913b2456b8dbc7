package com.nortenor.uclair.common.accessory;

import java.awt.Toolkit;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import javax.swing.JButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

/**
 * Accepts only non-negative numbers shown in the locale's one-fraction-digit form. Every insertion
 * is checked against the whole resulting text.
 */
public class FloatField extends JTextField implements SwingConstants
{
    /* Error-checking code could also check for overflow and underflow. */

    private static final int DEFAULT_NUM_COLUMNS = 3;
    private static final int DEFAULT_ALIGNMENT   = RIGHT;
    private static final float DEFAULT_VALUE     = 0.0f;

    public FloatField( ) {
        this( DEFAULT_NUM_COLUMNS );
    }
 
    public FloatField( int r ) {
        super( r );
	
        // Set to same font as other components in app
        JButton tmp = new JButton( );
        setFont( tmp.getFont() );
	
        // Right-justify it.
        setHorizontalAlignment( DEFAULT_ALIGNMENT );
	
        // Insert a default value
        DecimalFormat format = (DecimalFormat)NumberFormat.getNumberInstance();
        format.applyPattern( "0.0" );
        setText( format.format( DEFAULT_VALUE ) );
    }
 
    protected Document createDefaultModel( ) {
        return new FloatFieldDocument( );
    }

    protected class FloatFieldDocument extends PlainDocument 
    {
        public void insertString( int offset, 
	                              String str, 
	                              AttributeSet attributes )
    	         throws BadLocationException 
    	{
            if( str.length() > 0 ) {
                try {
                    // Build up what we think the new contents of the text field will be if we 
                    // allow this insertion.
                    String text = FloatField.this.getText();
                    // For example, inserting "5" at offset 2 of "1." gives "1.5".
                    String checkText = new StringBuffer( text )
                                           .insert( offset, str )
                                           .toString();

                    // Get localized DecimalFormat
                    DecimalFormat format = 
                    	(DecimalFormat)NumberFormat.getNumberInstance();
                    // The pattern gives at least one integer digit and exactly one fraction digit,
                    // rounding anything longer.
                    format.applyPattern( "0.0" ); // one fraction digit

                    // Parsing stops at the first unusable character, so text like "1e1" or "5f"
                    // still parses. These fail the comparison below, because their formatted text differs.
                    Number X = format.parse( checkText );
 		
                    // Reject negative values
                    if( X.floatValue() < 0.0f ) {
                        throw new NumberFormatException();
                    }

                    // Test what format will produce.	
                    String Xf = format.format( X );
	 		
                    // Typing "1" into an empty field gives "1", which formats to "1.0", a prefix,
                    // so the field becomes "1.0". Inserting "2" at offset 0 gives "21.0", an exact
                    // match that is inserted as typed.
                    if( Xf.equals( checkText ) ) {
                        // Allow insertion
                        super.insertString( offset, str, attributes );
                    } 
                    // only allow formatter to fix up if it looks like prefix in progress
                    else if( Xf.startsWith( checkText ) ) {
                        // Reset the content by removing, then inserting the formatted text.
                        FloatField.this.setText( "" );
                        // Inserted through super, so the formatted text skips this check.
                        super.insertString( 0, Xf, attributes );
                    } 
                    else {
                        throw new NumberFormatException();
                    }
                } 
                catch( Exception e ) {
                    // Any rejection or failure only beeps and leaves the text as it was.
                    Toolkit.getDefaultToolkit().beep();
                }
            } // else. do nothing, inserting nothing
        }
        /**
         * Removal is unchecked, so deleting can leave text that insertions would reject, such as
         * "1." or an empty field.
         */
        public void remove( int offs, int len ) throws BadLocationException 
        {
            super.remove( offs, len );
        }
    }
}
