package com.nortenor.uclair.listeners;

import com.nortenor.uclair.tag.DataTag;

import java.math.BigDecimal;
import java.util.EventListener;

/**
 * Callback for data tag value changes, overloaded so the previous and current values arrive as
 * boolean, long, double, BigDecimal or Object. Each overload also carries the source DataTag, an
 * integer value state and the change time.
 */
public interface TagValueChangeListener extends EventListener{
	public void tagValueChanged(DataTag source, int valueState, boolean previousValue, boolean currentValue, long valueChangedTime);

	public void tagValueChanged(DataTag source, int valueState, long previousValue, long currentValue, long valueChangedTime);

	public void tagValueChanged(DataTag source, int valueState, double previousValue, double currentValue, long valueChangedTime);

	public void tagValueChanged(DataTag source, int valueState, Object previousValue, Object currentValue, long valueChangedTime);
	
	public void tagValueChanged(DataTag source, int valueState, BigDecimal previousValue, BigDecimal currentValue, long valueChangedTime);
}
