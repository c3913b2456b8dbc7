/*
 * Lets a combo box edit non-negative integers. It hands the combo box an IntegerField as the
 * editor component and forwards item and listener calls to that field.
 */
package com.nortenor.uclair.common.accessory;

import java.awt.Component;
import java.awt.event.ActionListener;

import javax.swing.ComboBoxEditor;

public class IntegerComboBoxEditor implements ComboBoxEditor
{
    private static final int DEFAULT_NUM_COLUMNS = 3;
    private IntegerField editor = null;

    public IntegerComboBoxEditor( ){
        this( DEFAULT_NUM_COLUMNS );
    }
    public IntegerComboBoxEditor( int r ){
        editor = new IntegerField( r );
    }

    public Component getEditorComponent( ){
    	return editor;
    }
    /**
     * Returns the field's text as a String, not an Integer. A null item passed to setItem is shown
     * as empty text.
     */
    public Object getItem( ){
    	return editor.getText();
    }
    public void setItem( Object obj ){
    	if( obj != null ){
    		editor.setText( obj.toString() );
    	}else{
        	editor.setText( "" );
    	}
    }
    public void selectAll( ){ 
    	System.out.println( "REMIND: CHANGE DOCS ON IntegerComboBoxEditor.selectAll()" );
    	editor.selectAll(); 
    	editor.requestFocus();
    }
    /**
     * A null listener throws an exception when added but is silently ignored when removed.
     */
    public void addActionListener( ActionListener l ){
    	if( l == null ){
    		throw new NullPointerException();
    	}
        editor.addActionListener( l );
    }
    public void removeActionListener( ActionListener l ){
    	if( l != null ){
        	editor.removeActionListener( l );
    	}
    }
}
