/*
 * Answers every tag function with a constant and keeps no tag state, so scripts that read or write
 * tags can run without a live tag source.
 */
package com.nortenor.uclair.script.functions.mockup;

import com.nortenor.uclair.script.functions.ITagFunction;

public class TagFunctionMockup implements ITagFunction {

	@Override
	public Object getValue(String tagName) {
		return null;
	}

	@Override
	public boolean link(String tagName, String targetName) {
		return true;
	}

	/**
	 * Reports success without storing anything, so a later getValue for the same tag still returns
	 * null; link behaves the same way.
	 */
	@Override
	public boolean setValue(String tagName, Object value) {
		return true;
	}

	@Override
	public void unlink(String tagName) {

	}

	@Override
	public boolean getBooleanValue(String tagName) {
		return false;
	}

	@Override
	public int getIntValue(String tagName) {
		return 0;
	}

	@Override
	public float getRealValue(String tagName) {
		return 0;
	}

	/**
	 * All three pulse methods, setField and the availability checks report false, so script code
	 * that tests these results takes its failure path.
	 */
	@Override
	public boolean pulse(String tagName, int milliSecond) {
		return false;
	}

	@Override
	public boolean pulseOff(String tagName, int milliSecond) {
		return false;
	}

	@Override
	public boolean pulseOn(String tagName, int milliSecond) {
		return false;
	}

	@Override
	public Object getField(String tagName, int fieldIndex) {
		return null;
	}

	@Override
	public boolean setField(String tagName, int fieldIndex, Object value) {
		return false;
	}

	@Override
	public boolean availableGet(String tagName, int fieldIndex) {
		return false;
	}

	@Override
	public boolean availableSet(String tagName, int fieldIndex) {
		return false;
	}

	@Override
	public boolean availableSet(String tagName, int fieldIndex, Object value) {
		return false;
	}

}
