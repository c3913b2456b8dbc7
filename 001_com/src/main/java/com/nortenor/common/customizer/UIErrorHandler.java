package com.nortenor.common.customizer;

/**
 * Input checks of a dialog or panel: the form of each field, then the meaning of the values.
 */
public interface UIErrorHandler {

	public void syntaxCheck(Object context) throws FieldValueIncorrectException;

	public void semanticCheck(Object context) throws FieldValueIncorrectException;
}
