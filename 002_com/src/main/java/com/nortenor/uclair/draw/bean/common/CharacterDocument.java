package com.nortenor.uclair.draw.bean.common;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Plain document that caps its total length in characters.
 */
public class CharacterDocument extends PlainDocument {

	private int m_nMaxCharacterCount;
	
	/**
	 * A limit of -1 means no limit.
	 */
	public CharacterDocument(int nMaxCharacterCount) {
		m_nMaxCharacterCount = nMaxCharacterCount;
	}

	/**
	 * Inserts the string, cut short so the document does not grow past the maximum length
	 * (-1 means no limit).
	 *
	 * @see javax.swing.text.AbstractDocument#insertString(int, java.lang.String, javax.swing.text.AttributeSet)
	 */
	@Override
	public void insertString(int nOffset, String strString, AttributeSet attributeSet) throws BadLocationException {
		// 최대 길이보다 커지는 경우 return한다.
		if (m_nMaxCharacterCount != -1 && getLength() >= m_nMaxCharacterCount)
			return;

		char[] achars = strString.toCharArray();

		if (m_nMaxCharacterCount != -1 && getLength() + strString.length() > m_nMaxCharacterCount) {
			int nRemain = getLength() + strString.length() - m_nMaxCharacterCount;
			// Example: limit 10, length 8, insert "abcd": overflow 8+4-10=2, so 4-2=2 and only
			// "ab" is inserted.
			nRemain = strString.length() - nRemain;

			if (nRemain > 0) {
				super.insertString(nOffset, new String(achars, 0, nRemain), attributeSet);
			}
		}

		else {
			super.insertString(nOffset, strString, attributeSet);
		}
	}
}
