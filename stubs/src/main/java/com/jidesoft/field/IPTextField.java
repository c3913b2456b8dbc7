/*
 * Stands in for JIDE's commercial com.jidesoft.field.IPTextField; written from the callers.
 */
package com.jidesoft.field;

import javax.swing.JTextField;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

/**
 * Text field for an IPv4 address: it takes only text that can still grow into one, that is up to
 * four dot-separated numbers of at most three digits, each no greater than 255.
 */
public class IPTextField extends JTextField {
	private static final long serialVersionUID = 1L;

	public IPTextField() {
		super();
		((AbstractDocument) getDocument()).setDocumentFilter(new DocumentFilter() {
			@Override
			public void insertString(FilterBypass fb, int offset, String text, AttributeSet attr)
					throws BadLocationException {
				replace(fb, offset, 0, text, attr);
			}

			@Override
			public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet attrs)
					throws BadLocationException {
				String current = fb.getDocument().getText(0, fb.getDocument().getLength());
				String next = current.substring(0, offset) + (text == null ? "" : text)
						+ current.substring(offset + length);
				if (isPartialAddress(next)) {
					super.replace(fb, offset, length, text, attrs);
				}
			}

			@Override
			public void remove(FilterBypass fb, int offset, int length) throws BadLocationException {
				replace(fb, offset, length, "", null);
			}
		});
	}

	/**
	 * Sets the address; text that is not part of an address leaves the field empty.
	 */
	@Override
	public void setText(String text) {
		super.setText(text != null && isPartialAddress(text.trim()) ? text.trim() : "");
	}

	static boolean isPartialAddress(String text) {
		String[] parts = text.split("\\.", -1);
		if (parts.length > 4) {
			return false;
		}
		for (String part : parts) {
			if (part.length() > 3 || !part.matches("[0-9]*")) {
				return false;
			}
			if (part.length() > 0 && Integer.parseInt(part) > 255) {
				return false;
			}
		}
		return true;
	}
}
