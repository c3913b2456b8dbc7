/*
 * Raises an alarm when an analog tag's value strays from a target by at least a band derived from
 * the tag's range, and recovers once the value comes back inside the band. The band is computed
 * from the tag's maximum, minimum and deviation rate whenever a tag is set with a non-zero rate,
 * and on every resume. Target and rate are serialized.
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

@XmlRootElement(name = "DeviationAlarm")
@XmlAccessorType(XmlAccessType.FIELD)
public class DeviationTagAlarm extends AnalogTagAlarm {

    static final long serialVersionUID = 1L;

    @XmlAttribute
    private BigDecimal targetValue;
    @XmlAttribute
    private int deviationRate;

    /**
     * Band width, (max - min) / deviationRate. It is transient and recomputed, never stored.
     */
    private transient BigDecimal deviation;

    /**
     * Rounded to seven significant digits by DECIMAL32. Example: max 100, min 0, rate 8 gives
     * 12.5. A zero rate makes divide throw ArithmeticException, and the alarm tag must be an
     * AnalogTag or the cast fails.
     */
    private void initDeviation() {
        deviation = ((AnalogTag)getAlarmTag()).getMaxValue()
                .subtract(((AnalogTag)getAlarmTag()).getMinValue())
                .divide(BigDecimal.valueOf(deviationRate), MathContext.DECIMAL32);
    }

    protected void initialize() {
        super.initialize();
        targetValue = BigDecimal.ZERO;
        deviationRate = 0;
        setType(TYPE_DEVIATION);
    }

    public BigDecimal getTargetValue() {
        return targetValue;
    }

    public void setTargetValue(BigDecimal targetValue) {
        this.targetValue = targetValue;
    }

    public int getDeviationRate() {
        return deviationRate;
    }

    /**
     * Changing the rate does not refresh deviation; that happens in setAlarmTag and resume.
     */
    public void setDeviationRate(int deviationRate) {
        if (this.deviationRate != deviationRate) {
            this.deviationRate = deviationRate;
        }
    }

    public void setAlarmTag(DataTag alarmTag) {
        super.setAlarmTag(alarmTag);
        if (deviationRate != 0) {
            initDeviation();
        }
    }

    /**
     * The band is computed before alarmValueCheck reads it. The current value is taken from the
     * tag at index 0 and stamped with the present time.
     */
    public boolean resume() {
        initDeviation();
        value = BigDecimal.valueOf(getAlarmTag().getRealValue(0));
        valueChangedTime = System.currentTimeMillis();
        alarmValueCheck();

        return super.resume();
    }

    /**
     * Restarts evaluation: stops, clears any arisen state, then re-evaluates from the tag's
     * present value.
     */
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
     * Arises at |target - value| >= deviation and recovers below it, with no deadband. Example
     * with target 50 and deviation 10: 61 arises (11), 59 recovers (9), and 60 arises.
     */
    protected void alarmValueCheck() {
        boolean recover;

        if (getState() == STATE_ARISE) {
            recover = targetValue.subtract(value).abs().compareTo(deviation) < 0;
            if (recover) {
                setState(STATE_RECOVER, valueChangedTime);
            }
        } else {
            if (targetValue.subtract(value).abs()
                    .compareTo(deviation) >= 0) {
                setState(STATE_ARISE, valueChangedTime);
            }
        }
    }

    public void readExternal(ObjectInput input)
            throws IOException, ClassNotFoundException {
        super.readExternal(input);

        // Marker 1 means target and rate follow; other markers read nothing further.
        switch (input.readInt()) {
        case 1:
            targetValue = (BigDecimal)input.readObject();
            deviationRate = input.readInt();
            break;
        case 0:
            break;
        }
    }

    public void writeExternal(ObjectOutput output) throws IOException {
        super.writeExternal(output);

        output.writeInt(1);
        output.writeObject(targetValue);
        output.writeInt(deviationRate);
    }

    /**
     * Targets are compared ignoring scale.
     */
    public boolean equals(Object other) {
        if (super.equals(other) && other instanceof DeviationTagAlarm) {
            DeviationTagAlarm alarm = (DeviationTagAlarm)other;

            return alarm.targetValue.compareTo(targetValue) == 0
                    && alarm.deviationRate == deviationRate;
        }

        return false;
    }
}
