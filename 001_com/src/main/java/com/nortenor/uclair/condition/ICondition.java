/*
 * Contract for conditions that can be persisted, copied and run as a task, and that report changes
 * to ConditionChangeListener. The type constants give the kind of source. The comparator constants
 * are bit flags that implementations combine, so GREATER | EQUAL (0x000C) means greater than or
 * equal.
 */
package com.nortenor.uclair.condition;

import com.nortenor.uclair.listeners.ConditionChangeListener;

import java.io.Externalizable;

public interface ICondition extends Externalizable, Cloneable, Runnable{
	public static final int TAG					= 0x0001;
	public static final int ALARM				= 0x0002;
	public static final int SCRIPT				= 0x0004;
	
	public static final int COMPARATOR_NONE		= 0;
	public static final int COMPARATOR_ON		= 0x0001;
	public static final int COMPARATOR_OFF		= 0x0002;
	public static final int COMPARATOR_GREATER 	= 0x0004;
	public static final int COMPARATOR_EQUAL	= 0x0008;
	public static final int COMPARATOR_LESSER	= 0x0010;		
	/**
	 * Value change and the two alarm comparators use separate bits from the value comparisons, so
	 * they never overlap with the combined forms.
	 */
	public static final int COMPARATOR_VALUECHANGE = 0x0020;
	public static final int COMPARATOR_ARISEALARM = 0x0100;
	public static final int COMPARATOR_RECOVERALARM = 0x0200;

	public static final String COMPARATOR_ON_STR			= "ON";
	public static final String COMPARATOR_OFF_STR		= "OFF";
	public static final String COMPARATOR_GREATER_STR 	= "Greater";
	public static final String COMPARATOR_EQUAL_STR	= "Equal";
	public static final String COMPARATOR_LESSER_STR	= "Lesser";
	/**
	 * These two combined comparators have names here but no int constant of their own.
	 */
	public static final String COMPARATOR_GREATER_EQUAL_STR 	= "GreaterEqual";
	public static final String COMPARATOR_LESSER_EQUAL_STR	= "LesserEqual";
	public static final String COMPARATOR_VALUECHANGE_STR = "valueChange";
	public static final String COMPARATOR_ARISEALARM_STR = "alarmArise";
	public static final String COMPARATOR_RECOVERALARM_STR = "alarmRecover";
	
	public abstract String getName();
	public abstract int getType();
	public abstract String getConditionSource();
	public abstract void setConditionSource(String conditionSource);
	/**
	 * conditionSatisfied computes the result now, while isTrue may return a stored state instead.
	 */
	public abstract boolean conditionSatisfied();
	public abstract boolean isTrue();
	public abstract void stop();
	public abstract boolean resume();
	public abstract void dispose();
	public abstract Object clone();
	
	public abstract void addConditionChangeListener(ConditionChangeListener listener);
	public abstract void removeConditionChangeListener(ConditionChangeListener listener);
}
