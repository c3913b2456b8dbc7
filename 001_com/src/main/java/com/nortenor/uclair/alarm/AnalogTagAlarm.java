/*
 * Abstract base for analog alarms. It holds a configured deadband, exposed as an XML attribute and
 * externalized as version 1, and a runtime value that is not saved. The numeric tagValueChanged
 * overloads record the change time, store the new value as a BigDecimal and call run. The boolean
 * and Object overloads ignore changes.
 */
package com.nortenor.uclair.alarm;

import com.nortenor.common.util.EqualsUtil;
import com.nortenor.uclair.tag.DataTag;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;

@XmlAccessorType(XmlAccessType.FIELD)
public abstract class AnalogTagAlarm 
			extends TagAlarm {

	static final long serialVersionUID = 1L;

	@XmlAttribute
	private BigDecimal deadband;
	
	/* Runtime attributes */
	protected transient BigDecimal value;
	
	protected void initialize() {
		super.initialize();
		
		// Value is zero until the first numeric change arrives or a subclass sets it.
		value = BigDecimal.ZERO;
	}

	public BigDecimal getDeadband() {
		return deadband;
	}

	public void setDeadband(BigDecimal deadband) {
		this.deadband = deadband;
	}
    
	public void readExternal(ObjectInput in) 
			throws IOException, ClassNotFoundException {

		super.readExternal(in);
    
    	int version = in.readInt();
    	
    	if(version == 1) {
    		deadband = (BigDecimal)in.readObject();
    	}
    }
    
	public void writeExternal(ObjectOutput out) 
			throws IOException {
		
		super.writeExternal(out);
		
		out.writeInt(1);
		out.writeObject(deadband);
    }
	
	public void tagValueChanged(DataTag tag, int realIndex, boolean oldValue,
			boolean newValue, long changedTime) {
	}

	public void tagValueChanged(DataTag tag, int realIndex, long oldValue,
			long newValue, long changedTime) {
		this.valueChangedTime = changedTime;
		// A long converts exactly; for example, 42 becomes the BigDecimal 42 with scale 0.
		value = BigDecimal.valueOf(newValue);
		run();
	}

	public void tagValueChanged(DataTag tag, int realIndex, double oldValue,
			double newValue, long changedTime) {
		
		this.valueChangedTime = changedTime;
		// BigDecimal.valueOf(double) goes through Double.toString, so 0.1 becomes 0.1 rather than
		// the long binary expansion that new BigDecimal(0.1) would give.
		value = BigDecimal.valueOf(newValue);
		run();
	}

	public void tagValueChanged(DataTag tag, int realIndex,
			BigDecimal oldValue, BigDecimal newValue, long changedTime) {
		
		this.valueChangedTime = changedTime;
		this.value = newValue;
		run();
	}

	public void tagValueChanged(DataTag tag, int realIndex, Object oldValue,
			Object newValue, long changedTime) {
	}

	/**
	 * The deadband is compared only after super.equals has returned true, and EqualsUtil handles
	 * null deadbands.
	 */
	public boolean equals(Object obj) {
		boolean result = super.equals(obj);
		
		if(result) {
			AnalogTagAlarm other = (AnalogTagAlarm)obj;
			result = EqualsUtil.equals(deadband, other.deadband);
		}
		
	 	return result;
	}
}
