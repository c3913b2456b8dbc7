/*
 * Raises an alarm when an analog tag's value moves between two consecutive checks by at least a
 * threshold, and recovers when a later step is smaller than that threshold. The threshold is the
 * tag's max-to-min range divided by changeRate. initChange recomputes the threshold and resets the
 * previous-value baseline whenever a tag is assigned or the alarm resumes. Each check compares the
 * current value with previousValue and then advances that baseline.
 */
package com.nortenor.uclair.alarm;

import com.nortenor.uclair.tag.AnalogTag;
import com.nortenor.uclair.tag.DataTag;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.math.BigDecimal;
import java.math.MathContext;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "RateOfChangeAlarm")
@XmlAccessorType(XmlAccessType.FIELD)
public class RateOfChangeTagAlarm extends AnalogTagAlarm {
	static final long serialVersionUID = 1L;
	@XmlAttribute
	private int changeRate;
	private transient BigDecimal previousValue;
	private transient BigDecimal change;

	/**
	 * Example: max 100, min 0 and changeRate 20 give change 5, computed to 7 significant digits
	 * (DECIMAL32); the alarm tag must be an AnalogTag for the casts to succeed.
	 */
	private void initChange() {
		change = ((AnalogTag) getAlarmTag()).getMaxValue().subtract((((AnalogTag) getAlarmTag()).getMinValue())).divide(BigDecimal.valueOf(changeRate), MathContext.DECIMAL32);
		previousValue = BigDecimal.valueOf(getAlarmTag().getRealValue(0));
	}

	@Override
	protected void initialize() {
		super.initialize();
		changeRate = 0;
		setType(TYPE_RATEOFCHANGE);
	}

	@Override
	protected void alarmValueCheck() {
		if (this.getState() == STATE_ARISE) {
			if (value.subtract(previousValue).abs().compareTo(change) < 0) {
				setState(STATE_RECOVER, valueChangedTime);
			}
		} else {
			if (value.subtract(previousValue).abs().compareTo(change) >= 0) {
				setState(STATE_ARISE, valueChangedTime);
			}
		}
		// The baseline advances on every check in either state, so the rate is always measured
		// between consecutive values.
		previousValue = value;
	}

	public int getChangeRate() {
		return changeRate;
	}

	/**
	 * The threshold is not recomputed here, so a new rate takes effect only at the next
	 * setAlarmTag or resume.
	 */
	public void setChangeRate(int changeRate) {
		if (this.changeRate != changeRate) {
			this.changeRate = changeRate;
		}
	}

	@Override
	public void setAlarmTag(DataTag tag) {
		super.setAlarmTag(tag);
		initChange();
	}

	@Override
	public boolean resume() {
		// initChange and the current value read the same tag value, so the check sees a step of 0;
		// with a positive threshold this recovers an arisen alarm and leaves a recovered one
		// alone.
		initChange();
		value = BigDecimal.valueOf(getAlarmTag().getRealValue(0));
		valueChangedTime = System.currentTimeMillis();
		alarmValueCheck();
		return super.resume();
	}

	@Override
	public void reset() {
		if (getAlarmTag() == null) {
			return;
		}
		// Detaches the listeners, forces an arisen alarm to recover, then re-baselines through
		// resume.
		this.stop();
		if (getState() == STATE_ARISE) {
			setState(STATE_RECOVER, System.currentTimeMillis());
		}
		this.resume();
	}

	@Override
	public void readExternal(ObjectInput oi) throws IOException, ClassNotFoundException {
		super.readExternal(oi);
		// Version 1 is the only layout read; any other version leaves changeRate unchanged.
		switch (oi.readInt()) {
		case 1:
			changeRate = oi.readInt();
			break;
		}
	}

	@Override
	public void writeExternal(ObjectOutput oo) throws IOException {
		super.writeExternal(oo);
		oo.writeInt(1);
		oo.writeInt(changeRate);
	}

	@Override
	public boolean equals(Object obj) {
		if (super.equals(obj)) {
			if (obj instanceof RateOfChangeTagAlarm) {
				RateOfChangeTagAlarm a = (RateOfChangeTagAlarm) obj;
				return a.changeRate == changeRate;
			}
		}
		return false;
	}
}
