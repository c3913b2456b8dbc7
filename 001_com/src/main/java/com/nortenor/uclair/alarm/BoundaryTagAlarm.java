/*
 * Evaluates one level of a chain of LO, LOLO, HI and HIHI boundary alarms against a new analog
 * value, where each alarm holds transient links to a higher and a lower neighbour. checkValue is
 * the entry point. An arisen alarm uses its deadband to decide whether to recover, then hands the
 * value to a neighbour. An alarm that has not arisen first lets the next alarm further out in its
 * own direction evaluate (the lower one for LO types, the higher one for HI types).
 * checkFromHigher and checkFromLower carry a value down or up the chain until an alarm whose
 * boundary it crosses arises. Only the boundary value is serialized, both as an XML attribute and
 * through the externalizable stream.
 */
package com.nortenor.uclair.alarm;

import com.nortenor.uclair.listeners.AlarmStateListener;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "BoundaryItem")
@XmlAccessorType(XmlAccessType.FIELD)
public class BoundaryTagAlarm extends AnalogTagAlarm implements Comparable {

    static final long serialVersionUID = 1L;

    @XmlAttribute
    private BigDecimal boundaryValue;

    /**
     * Neighbour links, set through setHigherAlarm and setLowerAlarm. Being transient, they are
     * neither written by writeExternal nor bound by JAXB, so they must be wired again after
     * loading. Null means this alarm ends the chain on that side.
     */
    private transient BoundaryTagAlarm higherAlarm;
    private transient BoundaryTagAlarm lowerAlarm;

    /**
     * Each listener is attached to its neighbour only for the length of one checkValue call on
     * that neighbour. The setter creates it when a non-null neighbour is set.
     */
    private transient NearAlarmListener lowerAlarmListener;
    private transient NearAlarmListener higherAlarmListener;

    /**
     * Inner, non-static listener, so it can call the enclosing alarm's checkMyAriseState with the
     * value last stored through setCheckValue.
     */
    class NearAlarmListener implements AlarmStateListener {
        private BigDecimal checkValue;

        public void setCheckValue(BigDecimal checkValue) {
            this.checkValue = checkValue;
        }

        @Override
        public void alarmChanged(Alarm alarm, int oldState, int newState) {
            // Only notifications whose old and new states are equal trigger a check of this
            // alarm's own boundary; a real transition of the neighbour is ignored here.
            if (oldState == newState) {
                checkMyAriseState(checkValue, System.currentTimeMillis());
            }
        }
    }

    /**
     * Raises this alarm if the value lies past its boundary in its own direction: below for
     * LO/LOLO, above for HI/HIHI. Equality does not raise. An alarm that has already arisen is
     * left alone, so no second ARISE is set. Example: a LO boundary of 10 arises at 9.99 but not
     * at 10.
     */
    private void checkMyAriseState(BigDecimal newValue, long changeTime) {
        if (getState() == STATE_ARISE) {
            return;
        }

        switch (getType()) {
        case TYPE_LO:
        case TYPE_LOLO:
            if (newValue.subtract(getBoundaryValue()).signum() < 0) {
                setState(STATE_ARISE, changeTime);
            }
            break;
        case TYPE_HI:
        case TYPE_HIHI:
            if (newValue.subtract(getBoundaryValue()).signum() > 0) {
                setState(STATE_ARISE, changeTime);
            }
            break;
        }
    }

    /**
     * Called on the lower neighbour of an alarm that did not claim the value. A LO-type alarm
     * first lets its own lower neighbour take the value if that neighbour would arise, so the
     * deepest crossed LO level wins. A HI-type alarm arises itself when the value is above its
     * boundary and otherwise passes the value further down.
     */
    private void checkFromHigher(BigDecimal newValue, long changeTime) {
        switch (getType()) {
        case TYPE_LO:
        case TYPE_LOLO:
            if (null != lowerAlarm) {
                if (lowerAlarm.preAriseValueCheck(newValue)) {
                    lowerAlarm.checkFromHigher(newValue, changeTime);
                } else {
                    if (newValue.subtract(getBoundaryValue()).signum() < 0) {
                        setState(STATE_ARISE, changeTime);
                    }
                }
            } else {
                if (newValue.subtract(getBoundaryValue()).signum() < 0) {
                    setState(STATE_ARISE, changeTime);
                }
            }
            break;
        case TYPE_HI:
        case TYPE_HIHI:
            if (newValue.subtract(getBoundaryValue()).signum() > 0) {
                setState(STATE_ARISE, changeTime);
            }
            else if (null != lowerAlarm) {
                lowerAlarm.checkFromHigher(newValue, changeTime);
            }
            break;
        }
    }

    /**
     * Mirror of checkFromHigher going up the chain. A LO-type alarm arises when the value is below
     * its boundary and otherwise passes it up. A HI-type alarm defers to a higher neighbour that
     * would arise, so the outermost crossed HI level wins.
     */
    private void checkFromLower(BigDecimal newValue, long changeTime) {
        switch (getType()) {
        case TYPE_LO:
        case TYPE_LOLO:
            if (newValue.subtract(getBoundaryValue()).signum() < 0) {
                setState(STATE_ARISE, changeTime);
            }
            else if (null != higherAlarm) {
                higherAlarm.checkFromLower(newValue, changeTime);
            }
            break;
        case TYPE_HI:
        case TYPE_HIHI:
            if (null != higherAlarm) {
                if (higherAlarm.preAriseValueCheck(newValue)) {
                    higherAlarm.checkFromLower(newValue, changeTime);
                } else {
                    if (newValue.subtract(getBoundaryValue()).signum() > 0) {
                        setState(STATE_ARISE, changeTime);
                    }
                }
            } else {
                if (newValue.subtract(getBoundaryValue()).signum() > 0) {
                    setState(STATE_ARISE, changeTime);
                }
            }
            break;
        }
    }

    /**
     * Pure test with no state change: true when the value lies strictly past the boundary in this
     * alarm's direction. Comparing through subtract(...).signum() ignores BigDecimal scale, so 10
     * and 10.00 count as equal.
     */
    protected boolean preAriseValueCheck(BigDecimal newValue) {
        switch (getType()) {
        case TYPE_LO:
        case TYPE_LOLO:
            return newValue.subtract(getBoundaryValue()).signum() < 0;
        case TYPE_HI:
        case TYPE_HIHI:
            return newValue.subtract(getBoundaryValue()).signum() > 0;
        }
        // Type codes other than the four boundary codes never count as crossed.
        return false;
    }

    /**
     * Runs after the superclass defaults, so boundaryValue is zero rather than null once
     * initialized.
     */
    protected void initialize() {
        super.initialize();
        boundaryValue = BigDecimal.ZERO;
    }

    /**
     * Passes the value and change time held by the superclass into checkValue.
     */
    protected void alarmValueCheck() {
        checkValue(value, valueChangedTime);
    }

    /**
     * Main evaluation. Cases split first by direction (LO/LOLO versus HI/HIHI), then by whether
     * this alarm has already arisen. A null deadband is treated as zero throughout.
     */
    protected void checkValue(BigDecimal newValue, long changeTime) {
        switch (getType()) {
        case TYPE_LO:
        case TYPE_LOLO:
            if (getState() == STATE_ARISE) {
                if (null != lowerAlarm) {
                    boolean checkDeadBand = false;

                    // The value has moved on past the next lower level. This alarm recovers only
                    // when its distance from its own boundary exceeds the deadband, and then the
                    // lower alarm receives the value. Example: LO boundary 20, deadband 2, value 5
                    // gives |5-20|-2 = 13 > 0, so LO recovers and LOLO is checked.
                    if (lowerAlarm.preAriseValueCheck(newValue)) {
                        BigDecimal calcValue = newValue.subtract(getBoundaryValue()).abs();
                        if (null != getDeadband()) {
                            calcValue = calcValue.subtract(getDeadband());
                        }
                        checkDeadBand = calcValue.signum() > 0;
                        if (checkDeadBand)
                        {
                            setState(STATE_RECOVER, changeTime);
                            lowerAlarm.checkFromHigher(newValue, changeTime);
                        }
                    } else {
                        // The value is not past the lower level. Recovery needs value - boundary -
                        // deadband >= 0, so with boundary 20 and deadband 2 the alarm stays up at
                        // 21.9 and recovers at 22. After recovery a higher alarm may claim the
                        // value.
                        BigDecimal calcValue = newValue.subtract(getBoundaryValue());
                        if (null != getDeadband()) {
                            calcValue = calcValue.subtract(getDeadband());
                        }

                        checkDeadBand = calcValue.signum() >= 0;
                        if (checkDeadBand)
                        {
                            setState(STATE_RECOVER, changeTime);
                            if (null != higherAlarm) {
                                higherAlarm.checkFromLower(newValue, changeTime);
                            }
                        }
                    }
                } else {
                    // No lower neighbour: the same deadband rule as the branch above applies.
                    BigDecimal calcValue = newValue.subtract(getBoundaryValue());
                    if (null != getDeadband()) {
                        calcValue = calcValue.subtract(getDeadband());
                    }

                    boolean checkDeadBand = calcValue.signum() >= 0;
                    if (checkDeadBand)
                    {
                        setState(STATE_RECOVER, changeTime);
                        if (null != higherAlarm) {
                            higherAlarm.checkFromLower(newValue, changeTime);
                        }
                    }
                }
            } else {
                // Not arisen, so the lower alarm evaluates first. The check value is stored before
                // the call because the listener may fire during it. The listener is removed
                // afterwards, so this alarm only hears from the lower one during this evaluation.
                if (null != lowerAlarm) {
                    lowerAlarm.addAlarmStateListener(lowerAlarmListener);
                    lowerAlarmListener.setCheckValue(newValue);
                    lowerAlarm.checkValue(newValue, changeTime);
                    lowerAlarm.removeAlarmStateListener(lowerAlarmListener);
                } else {
                    // End of the chain downward: arise when newValue is strictly below the
                    // boundary, otherwise offer the value to the higher neighbour.
                    boolean arise = getBoundaryValue().subtract(newValue).signum() > 0;
                    if (arise) {
                        setState(STATE_ARISE, changeTime);
                    } else {
                        if (null != higherAlarm) {
                            higherAlarm.checkFromLower(newValue, changeTime);
                        }
                    }
                }
            }
            break;
        case TYPE_HI:
        case TYPE_HIHI:
            // HI/HIHI mirror the LO branch with the directions reversed.
            if (getState() == STATE_ARISE) {
                if (null != higherAlarm) {
                    boolean checkDeadBand = false;

                    // The value has passed the next higher level. Recover once newValue - boundary
                    // exceeds the deadband, then let the higher alarm claim the value. Example: HI
                    // boundary 80, deadband 2, value 95 gives 13 > 0.
                    if (higherAlarm.preAriseValueCheck(newValue)) {
                        BigDecimal calcValue = newValue.subtract(getBoundaryValue());
                        if (null != getDeadband()) {
                            calcValue = calcValue.subtract(getDeadband());
                        }

                        checkDeadBand = calcValue.signum() > 0;

                        if (checkDeadBand) {
                            setState(STATE_RECOVER, changeTime);
                            higherAlarm.checkFromLower(newValue, changeTime);
                        }
                    } else {
                        // Recovery needs boundary - newValue - deadband >= 0: with boundary 80 and
                        // deadband 2 the alarm recovers at 78 but not at 78.5.
                        BigDecimal calcValue = getBoundaryValue().subtract(newValue);
                        if (null != getDeadband()) {
                            calcValue = calcValue.subtract(getDeadband());
                        }

                        checkDeadBand = calcValue.signum() >= 0;

                        if (checkDeadBand) {
                            setState(STATE_RECOVER, changeTime);
                            if (null != lowerAlarm) {
                                lowerAlarm.checkFromHigher(newValue, changeTime);
                            }
                        }
                    }
                } else {
                    // No higher neighbour: the same rule as the branch above applies.
                    BigDecimal calcValue = getBoundaryValue().subtract(newValue);
                    if (null != getDeadband()) {
                        calcValue = calcValue.subtract(getDeadband());
                    }

                    boolean checkDeadBand = calcValue.signum() >= 0;

                    if (checkDeadBand) {
                        setState(STATE_RECOVER, changeTime);
                        if (null != lowerAlarm) {
                            lowerAlarm.checkFromHigher(newValue, changeTime);
                        }
                    }
                }
            } else {
                // Not arisen, so the higher alarm evaluates first under the temporary listener, as
                // in the LO branch.
                if (null != higherAlarm) {
                    higherAlarm.addAlarmStateListener(higherAlarmListener);
                    higherAlarmListener.setCheckValue(newValue);
                    higherAlarm.checkValue(newValue, changeTime);
                    higherAlarm.removeAlarmStateListener(higherAlarmListener);
                } else {
                    // Top of the chain: arise when strictly above the boundary, otherwise pass the
                    // value down.
                    boolean arise = newValue.subtract(getBoundaryValue()).signum() > 0;

                    if (arise) {
                        setState(STATE_ARISE, changeTime);
                    } else {
                        if (null != lowerAlarm) {
                            lowerAlarm.checkFromHigher(newValue, changeTime);
                        }
                    }
                }
            }
            break;
        }
    }

    public BoundaryTagAlarm() {
    }

    public BoundaryTagAlarm(int type) {
        setType(type);
    }

    /**
     * No-op: boundary alarms keep their state on reset.
     */
    public void reset() {
    }

    public BigDecimal getBoundaryValue() {
        return boundaryValue;
    }

    /**
     * Null is stored as zero, so after this setter the boundary is never null and the comparisons
     * above never meet null.
     */
    public void setBoundaryValue(BigDecimal boundaryValue) {
        if (null == boundaryValue) {
            this.boundaryValue = BigDecimal.ZERO;
        } else {
            this.boundaryValue = boundaryValue;
        }
    }

    /**
     * A fresh listener is made each time a non-null neighbour is set. Passing null leaves the old
     * listener in place, but checkValue never uses it because it tests the link first.
     */
    public void setHigherAlarm(BoundaryTagAlarm higherAlarm) {
        this.higherAlarm = higherAlarm;
        if (null != higherAlarm) {
            higherAlarmListener = new NearAlarmListener();
        }
    }

    public void setLowerAlarm(BoundaryTagAlarm lowerAlarm) {
        this.lowerAlarm = lowerAlarm;
        if (null != this.lowerAlarm) {
            lowerAlarmListener = new NearAlarmListener();
        }
    }

    /**
     * Reads after the superclass data, in the same order writeExternal writes. Marker 1 means a
     * boundary value follows; 0 and any other marker read nothing more and keep the current value.
     */
    public void readExternal(ObjectInput input)
            throws IOException, ClassNotFoundException {
        super.readExternal(input);

        switch (input.readInt()) {
        case 1:
            boundaryValue = (BigDecimal)input.readObject();
            break;
        case 0:
            break;
        }
    }

    public void writeExternal(ObjectOutput output) throws IOException {
        super.writeExternal(output);

        // Marker 1 tells readExternal that a boundary value follows.
        output.writeInt(1);
        output.writeObject(boundaryValue);
    }

    /**
     * Orders by descending boundary: a.compareTo(b) compares b's boundary to a's, so an alarm at
     * 20 sorts before one at 10. Any argument that is not a BoundaryTagAlarm throws
     * IllegalArgumentException.
     */
    @Override
    public int compareTo(Object compareObject) {
        if (compareObject instanceof BoundaryTagAlarm) {
            return ((BoundaryTagAlarm)compareObject).boundaryValue
                    .compareTo(boundaryValue);
        }

        throw new IllegalArgumentException(
                "compare value is not a AbstractBoundaryAlarm");
    }

    /**
     * Equal when the superclass considers the two equal and the boundaries compare equal, so 5.0
     * and 5.00 match despite their different scale.
     */
    public boolean equals(Object compareObject) {
        if (super.equals(compareObject)
                && compareObject instanceof BoundaryTagAlarm) {
            BoundaryTagAlarm compare = (BoundaryTagAlarm)compareObject;

            return compare.boundaryValue.compareTo(boundaryValue) == 0;
        }

        return false;
    }
}
