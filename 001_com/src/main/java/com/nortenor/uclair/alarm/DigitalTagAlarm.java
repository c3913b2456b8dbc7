/*
 * Turns changes of a tag's first bit into alarm states according to the alarm type. The boolean
 * tagValueChanged overload records the old bit, the new bit and the change time, then calls run.
 * resume reads both bits directly from the tag. alarmValueCheck maps the bit pair to ARISE or
 * RECOVER, and inhibition forces recovery.
 */
package com.nortenor.uclair.alarm;

import com.nortenor.uclair.tag.DataTag;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "DigitalAlarm")
public class DigitalTagAlarm extends TagAlarm {

    static final long serialVersionUID = 1L;

    /**
     * Previous and current bit values read by alarmValueCheck.
     */
    private transient boolean oldValue;
    private transient boolean value;

    protected void initialize() {
        super.initialize();

        // Digital alarms default to TYPE_ON.
        setType(TYPE_ON);
    }

    public DigitalTagAlarm() {
    }

    public DigitalTagAlarm(int type) {
        setType(type);
    }

    protected void alarmValueCheck() {
        // An inhibited alarm never arises; one that is already up is recovered.
        if (isInhibit()) {
            if (getState() == STATE_ARISE) {
                setState(STATE_RECOVER, valueChangedTime);
            }
        } else {
            switch (getType()) {
            case TYPE_ON:
                // Level types set a state on every evaluation, even when it is unchanged.
                setState(value ? STATE_ARISE : STATE_RECOVER, valueChangedTime);
                break;
            case TYPE_OFF:
                setState(value ? STATE_RECOVER : STATE_ARISE, valueChangedTime);
                break;
            case TYPE_TRIGGER_OFF:
                // Edge types arise only on the matching transition (true to false for TRIGGER_OFF)
                // and recover at the next evaluation that lacks it.
                if (oldValue && (!value)) {
                    if (getState() != STATE_ARISE) {
                        setState(STATE_ARISE, valueChangedTime);
                    }
                } else {
                    if (getState() == STATE_ARISE) {
                        setState(STATE_RECOVER, valueChangedTime);
                    }
                }
                break;
            case TYPE_TRIGGER_ON:
                if ((!oldValue) && value) {
                    if (getState() != STATE_ARISE) {
                        setState(STATE_ARISE, valueChangedTime);
                    }
                } else {
                    if (getState() == STATE_ARISE) {
                        setState(STATE_RECOVER, valueChangedTime);
                    }
                }
                break;
            case TYPE_TOGGLE:
                // Each change of the bit produces a fresh arise, recovering first if the alarm is
                // already up. No change leaves the state as it is.
                if (oldValue != value) {
                    if (getState() == STATE_ARISE) {
                        setState(STATE_RECOVER, valueChangedTime);
                    }
                    setState(STATE_ARISE, valueChangedTime);
                }
                break;
            }
        }
    }

    public boolean resume() {
        // Index 0 is the bit this alarm watches.
        oldValue = getAlarmTag().getPreviousBitValue(0);
        value = getAlarmTag().getBitValue(0);
        valueChangedTime = System.currentTimeMillis();
        alarmValueCheck();

        return super.resume();
    }

    public void reset() {
        if (getAlarmTag() == null) {
            return;
        }

        stop();
        if (getState() == STATE_ARISE) {
            setState(STATE_RECOVER, System.currentTimeMillis());
        }
        resume();
    }

    /**
     * Here the parameter value is the old bit and newValue the new one. Nothing happens while the
     * alarm is not in use.
     */
    public void tagValueChanged(DataTag dataTag, int length, boolean value,
            boolean newValue, long changeTime) {
        if (isUse()) {
            this.valueChangedTime = changeTime;
            this.oldValue = value;
            this.value = newValue;
            run();
        }
    }

    /**
     * Digital alarms ignore non-boolean change notifications.
     */
    public void tagValueChanged(DataTag dataTag, int length, long value, long newValue,
            long changeTime) {
    }

    public void tagValueChanged(DataTag dataTag, int length, double value, double newValue,
            long changeTime) {
    }

    public void
            tagValueChanged(DataTag dataTag, int length, BigDecimal value, BigDecimal newValue,
                    long changeTime) {
    }

    public void tagValueChanged(DataTag dataTag, int length, Object value, Object newValue,
            long changeTime) {
    }
}
