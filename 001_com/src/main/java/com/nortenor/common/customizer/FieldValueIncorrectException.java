package com.nortenor.common.customizer;

import javax.swing.JComponent;

/**
 * An input field holds a wrong value; carries the field and the message to show.
 */
public class FieldValueIncorrectException extends Exception {

	private static final long serialVersionUID = 1L;

	private JComponent source;

	public static FieldValueIncorrectException fire(JComponent source, String message) {
		return new FieldValueIncorrectException(source, message);
	}

	public FieldValueIncorrectException(JComponent source, String message) {
		super(message);
		this.source = source;
	}

	public JComponent getSource() {
		return source;
	}
}
