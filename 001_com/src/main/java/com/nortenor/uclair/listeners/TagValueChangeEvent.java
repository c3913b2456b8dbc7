/*
 * Serializable holder of a key, an untyped value and the time the value changed, with typed
 * getters that convert the value. The numeric getters accept any Number and convert it through
 * Number's own methods, throwing RuntimeException for anything else. getStringValue also accepts a
 * String.
 */
package com.nortenor.uclair.listeners;

import java.io.Serializable;

public class TagValueChangeEvent implements Serializable{

	private String key;
	
	private Object value;
	
	private long valueChangedTime;
	
	public TagValueChangeEvent(String key, Object value, long valueChangedTime){
		this.key = key;
		this.value = value;
		this.valueChangedTime = valueChangedTime;
	}

	public String getKey() {
		return key;
	}

	public Object getValue() {
		return value;
	}
	
	public byte getByteValue() throws RuntimeException {
		if (!(value instanceof Number)) {
			throw new RuntimeException(
					"TagValueChangeEvent's value is not number");
		} else {
			// Narrowing follows Number.byteValue, so an Integer 300 yields 44.
			return ((Number)value).byteValue();
		}
	}	
		
	public int getIntValue() throws RuntimeException {
		if (!(value instanceof Number)) {
			throw new RuntimeException(
					"TagValueChangeEvent's value is not number");
		} else {
			return ((Number)value).intValue();
		}
	}
	
	public float getFloatValue() throws RuntimeException {
		if (!(value instanceof Number)) {
			throw new RuntimeException(
					"TagValueChangeEvent's value is not number");
		} else {
			return ((Number)value).floatValue();
		}
	}
	
	public double getDoubleValue() throws RuntimeException {
		if (!(value instanceof Number)) {
			throw new RuntimeException(
					"TagValueChangeEvent's value is not number");
		} else {
			return ((Number)value).doubleValue();
		}
	}
	
	public String getStringValue() throws RuntimeException {
		// A null value fails both instanceof checks, so it throws here instead of reaching
		// toString.
		if (!(value instanceof Number) && !(value instanceof String)) {
			throw new RuntimeException(
					"TagValueChangeEvent's value is not number nor string");
		} else {
			return value.toString();
		}
	}
	
	public long getValueChangedTime(){
		return valueChangedTime;
	}
}
