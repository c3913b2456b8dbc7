/*
 * A Swing text document that accepts only digit characters, optionally capped at a maximum length,
 * and keeps its whole text parseable as a long.
 */
package com.nortenor.uclair.draw.bean.common;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class NumberDocument extends PlainDocument {	
	// max character count constraint
	private int m_nMaxCharacterCount;
	
	public NumberDocument(int max) {
		this.m_nMaxCharacterCount = max;
	}
	
	public NumberDocument() {
		m_nMaxCharacterCount = -1;	
	}
	
	@Override
	public void insertString(int offset, String str, AttributeSet attribute )throws BadLocationException {
		boolean isIncorrectType = false;	
		char[] source = str.toCharArray();
		char[] modStr = new char[source.length];
		
		// An insert that would take the text past the limit is refused; -1 means no limit.
		if((m_nMaxCharacterCount != -1) && (getLength() + str.length() > m_nMaxCharacterCount))
			return;
		
		int j = 0;
		// Any non-digit character rejects the whole insert, so pasting "12a" adds nothing rather
		// than "12".
		for( int i = 0; i < modStr.length; i++ ){
			if( !Character.isDigit( source[i] )) {
				isIncorrectType = true;
				break;
			}
			else {
				modStr[j++] = source[i];
			}
		}
		
		if(isIncorrectType){
			return;
		}
		
		//old text 보관
		String oldText = getText(0, getLength());
		Long l = null;
		
		// After the insert the full text is parsed as a long; a value too large, such as twenty
		// nines, throws and the previous text is put back.
		try {
			super.insertString(offset, new String( modStr, 0, j ), attribute );
			
			String newText = getText(0, getLength());
			l = new Long(0);
			l.parseLong(newText);
		} catch (NumberFormatException e) {
			e.printStackTrace();
			remove(0, getLength());
			super.insertString(0, oldText, attribute);
		}	
	}
}
