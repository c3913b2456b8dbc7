/*
 * Holds one decimal tag value together with its unit, initial value, min/max range and
 * decimal-place count, and keeps the configuration in XML attributes and in a versioned
 * writeExternal/readExternal stream. When the tag is indirect and an indirect tag is bound, most
 * getters and setters forward to that AnalogTag; otherwise they act on the local fields and fire
 * "tag.*" property changes. All typed value setters go through setValueObject, which converts the
 * input to a BigDecimal by data type, flags the abnormal state by range, and notifies listeners
 * only on a real change. update copies configuration from another AnalogTag and records the old
 * values for undo.
 */
package com.nortenor.uclair.tag;

import com.nortenor.common.util.StringUtils;
import com.nortenor.uclair.exception.TagUpdateException;
import com.nortenor.uclair.tag.undo.TagUndoProperties;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name="AnalogTag")
@XmlAccessorType(value=XmlAccessType.FIELD)
public class AnalogTag extends DataTag {
    static final long serialVersionUID = 3;
    @XmlAttribute
    private String unit;
    @XmlAttribute
    private BigDecimal initValue;
    @XmlAttribute
    private BigDecimal minValue;
    @XmlAttribute
    private BigDecimal maxValue;
    /**
     * Scale used when rounding values (HALF_UP); the setter only accepts 0 to 4.
     */
    @XmlAttribute
    private int numberOfDecimalPoint;
    /**
     * Both are transient, so neither is in the XML or stream form; readExternal rebuilds value
     * from initValue.
     */
    private transient BigDecimal previousValue;
    private transient BigDecimal value;

    /**
     * valid value의 범위를 벗어난 경우 abnormal value 표시
     */
    private boolean isValidValue(Object object) {
        boolean isValid = true;

        if (isValid) {
            isValid = null != object;
            if (isValid) {
                BigDecimal compare = null;
                // Only BigDecimal, other Number (via its double) and Boolean (1 or 0) are checked;
                // any other type, like null, returns false without touching the abnormal state.
                if (object instanceof BigDecimal) {
                    compare = (BigDecimal) object;
                } else if (object instanceof Number) {
                    compare = BigDecimal
                    .valueOf(((Number) object).doubleValue());
                } else if (object instanceof Boolean) {
                    compare = ((Boolean) object).booleanValue() ? BigDecimal.ONE
                        : BigDecimal.ZERO;
                }
                isValid = null != compare;
                if (isValid) {
                    // compareTo ignores scale, so 127.00 counts as inside a max of 127; with the
                    // defaults -128..127, an input of 200 sets the abnormal state and returns
                    // false.
                    isValid = compare.compareTo(minValue) >= 0
                        && compare.compareTo(maxValue) <= 0;
                    setAbnormalValueState(!isValid);
                }
            }
        }

        return isValid;
    }

    @Override
    protected void initialize() {
        super.initialize();
        // Defaults: integer data type, range -128 to 127, zero decimals, and current, previous and
        // initial values all zero.
        setDataType(TAG_INTEGER_TYPE);
        unit = null;
        initValue = BigDecimal.ZERO;
        minValue = BigDecimal.valueOf(-128);
        maxValue = BigDecimal.valueOf(127);
        numberOfDecimalPoint = 0;
        previousValue = BigDecimal.ZERO;
        value = BigDecimal.ZERO;
    }

    @Override
    Object readResolve() {
        super.readResolve();
        return this;
    }

    @Override
    public boolean isMatchIndirectStructure(Tag destination) {
        // The cast relies on the superclass check passing first; the ranges are compared with
        // compareTo, so 10 and 10.0 match.
        boolean isPassed = super.isMatchIndirectStructure(destination);
        if (isPassed) {
            AnalogTag tag = (AnalogTag) destination;
            isPassed = minValue.compareTo(tag.minValue) == 0
            && maxValue.compareTo(tag.maxValue) == 0;
        }
        return isPassed;
    }

    @Override
    public int getTagType() {
        return 2;
    }

    public AnalogTag() {
    }

    public AnalogTag(String key, String name) {
        super(key, name);
    }

    public AnalogTag(String key, String name, int dataType) {
        super(key, name);
        setDataType(dataType);
    }

    public BigDecimal getInitValue() {
        // Each configuration getter reads the bound indirect tag instead of the local field when
        // this tag is indirect.
        BigDecimal initValue = this.initValue;
        if (isIndirect() && null != indirectTag) {
            initValue = ((AnalogTag) indirectTag).getInitValue();
        }
        return initValue;
    }

    public void setInitValue(BigDecimal initValue) {
        if (isIndirect() && null != indirectTag) {
            ((AnalogTag) indirectTag).setInitValue(initValue);
        } else {
            BigDecimal before = this.initValue;
            // Rounded to the current decimal count, e.g. 1.005 with 2 decimals becomes 1.01; a
            // null argument throws at setScale.
            this.initValue = initValue.setScale(numberOfDecimalPoint,
            BigDecimal.ROUND_HALF_UP);
            changes.firePropertyChange("tag.initValue", before, this.initValue);
        }
    }

    public BigDecimal getMaxValue() {
        BigDecimal maxValue = this.maxValue;
        if (isIndirect() && null != indirectTag) {
            maxValue = ((AnalogTag) indirectTag).getMaxValue();
        }
        return maxValue;
    }

    public void setMaxValue(BigDecimal maxValue) {
        // Null is ignored, and an event fires only when the numeric value differs, so 10 replacing
        // 10.0 changes nothing.
        if (null != maxValue) {
            if (isIndirect() && null != indirectTag) {
                ((AnalogTag) indirectTag).setMaxValue(maxValue);
            } else {
                if (this.maxValue.compareTo(maxValue) != 0) {
                    BigDecimal before = this.maxValue;
                    this.maxValue = maxValue;
                    changes.firePropertyChange("tag.maxValue", before,
                        this.maxValue);
                }
            }
        }
    }

    public BigDecimal getMinValue() {
        BigDecimal minValue = this.minValue;
        if (isIndirect() && null != indirectTag) {
            minValue = ((AnalogTag) indirectTag).getMinValue();
        }
        return minValue;
    }

    public void setMinValue(BigDecimal minValue) {
        if (null != minValue) {
            if (isIndirect() && null != indirectTag) {
                ((AnalogTag) indirectTag).setMinValue(minValue);
            } else {
                if (this.minValue.compareTo(minValue) != 0) {
                    BigDecimal before = this.minValue;
                    this.minValue = minValue;
                    changes.firePropertyChange("tag.minValue", before,
                        this.minValue);
                }
            }
        }
    }

    public String getUnit() {
        String unit = this.unit;
        if (isIndirect() && null != indirectTag) {
            unit = ((AnalogTag) indirectTag).getUnit();
        }
        return unit;
    }

    public void setUnit(String unit) {
        if (isIndirect() && null != indirectTag) {
            ((AnalogTag) indirectTag).setUnit(unit);
        } else {
            String before = this.unit;
            this.unit = unit;
            changes.firePropertyChange("tag.unit", before, this.unit);
        }
    }

    /**
     * Unlike the other configuration getters, this reads the local field even for an indirect tag.
     */
    public int getNumberOfDecimalPoint() {
        return numberOfDecimalPoint;
    }

    public void setNumberOfDecimalPoint(int decimalPoint) {
        if (this.numberOfDecimalPoint != decimalPoint) {
            // Counts outside 0..4 are ignored silently; values already stored are not rescaled.
            if (decimalPoint >= 0 && decimalPoint <= 4) {
                int before = this.numberOfDecimalPoint;
                this.numberOfDecimalPoint = decimalPoint;
                changes.firePropertyChange("tag.decimal.point", before,
                    numberOfDecimalPoint);
            }
        }
    }

    @Override
    public boolean getBitValue(int subIndex) {
        // The local value is read before the indirect check; subIndex matters only to the indirect
        // tag.
        boolean bitValue = value.doubleValue() != 0;
        if (isIndirect() && null != indirectTag) {
            bitValue = ((AnalogTag) indirectTag).getBitValue(subIndex);
        }
        return bitValue;
    }

    @Override
    public long getLongValue(int subIndex) {
        // longValue drops the fraction, so 3.7 gives 3.
        long longValue = value.longValue();
        if (isIndirect() && null != indirectTag) {
            longValue = ((AnalogTag) indirectTag).getLongValue(subIndex);
        }
        return longValue;
    }

    @Override
    public double getRealValue(int subIndex) {
        double doubleValue = value.doubleValue();
        if (isIndirect() && null != indirectTag) {
            doubleValue = ((AnalogTag) indirectTag).getRealValue(subIndex);
        }
        return doubleValue;
    }

    @Override
    public Object getValueObject() {
        Object object = value;
        if (isIndirect() && null != indirectTag) {
            object = ((AnalogTag) indirectTag).getValueObject();
        }
        return object;
    }

    @Override
    public boolean setBitValue(boolean bitValue, int subIndex) {
        // Each typed setter ignores subIndex and goes through setValueObject, so forwarding and
        // range flagging apply.
        return setValueObject(bitValue ? BigDecimal.ONE : BigDecimal.ZERO);
    }

    @Override
    public boolean setLongValue(long longValue, int subIndex) {
        return setValueObject(BigDecimal.valueOf(longValue));
    }

    @Override
    public boolean setRealValue(double realValue, int subIndex) {
        return setValueObject(BigDecimal.valueOf(realValue));
    }

    @Override
    public boolean setValueObject(Object object) {
        // A null value returns false even before any forwarding.
        if (null == object) {
            return false;
        }
        boolean isSucess;
        if (isIndirect() && null != indirectTag) {
            isSucess = ((AnalogTag) indirectTag).setValueObject(object);
        } else {
            // out-of-range values are still applied; only the abnormal state is flagged
            isValidValue(object);
            BigDecimal settingValue = null;
            // BigDecimal input is rounded whatever the data type; other numbers are truncated for
            // the integer type (2.9 becomes 2) or rounded for the real type (2.345 with 2 decimals
            // becomes 2.35); for any other data type settingValue stays null, nothing changes and
            // true is still returned.
            if (object instanceof BigDecimal) {
                settingValue = ((BigDecimal) object).setScale(
                    numberOfDecimalPoint, BigDecimal.ROUND_HALF_UP);
            } else if (object instanceof Number) {
                Number number = (Number) object;
                switch (getDataType()) {
                case TAG_INTEGER_TYPE:
                    settingValue = BigDecimal.valueOf(number
                        .longValue());
                    break;
                case TAG_REAL_TYPE:
                    settingValue = BigDecimal.valueOf(
                        number.doubleValue()).setScale(
                            numberOfDecimalPoint,
                            BigDecimal.ROUND_HALF_UP);
                    break;
                }
            } else if (object instanceof Boolean) {
                settingValue = ((Boolean) object).booleanValue() ? BigDecimal.ONE
                    : BigDecimal.ZERO;
            }

            // compareTo makes 5 and 5.00 equal, so no event fires; previousValue and the change
            // time move only on a real change, and listeners get that same time.
            if (null != settingValue
                && value.compareTo(settingValue) != 0) {
                previousValue = value;
                valueChangeTime = System.currentTimeMillis();
                value = settingValue;
                fireTagValueChange(TAG_BIT_TYPE, previousValue, value,
                    valueChangeTime);
            }
            isSucess = true;
        }
        // Reached only when the indirect tag reports failure.
        if (!isSucess) {
            System.out.println(getKey() + " 값 변경에 실패했습니다. " + object);
        }
        return isSucess;
    }

    @Override
    public TagUndoProperties update(Tag source) throws TagUpdateException {
        // Each field is compared through its getter, so indirect tags are followed; the old value
        // goes into the undo map under its property name before the setter runs. initValue is set
        // before the decimal count, so it is rounded to the old count.
        TagUndoProperties tagUndo = super.update(source);

        AnalogTag tag = (AnalogTag) source;

        if (getInitValue().compareTo(tag.getInitValue()) != 0) {
            tagUndo.put("tag.initValue", getInitValue());
            setInitValue(tag.getInitValue());
        }
        if (getMinValue().compareTo(tag.getMinValue()) != 0) {
            tagUndo.put("tag.minValue", getMinValue());
            setMinValue(tag.getMinValue());
        }
        if (getMaxValue().compareTo(tag.getMaxValue()) != 0) {
            tagUndo.put("tag.maxValue", getMaxValue());
            setMaxValue(tag.getMaxValue());
        }
        if (!StringUtils.equals(getUnit(), tag.getUnit())) {
            tagUndo.put("tag.unit", getUnit());
            setUnit(tag.getUnit());
        }
        // Compares the local field, not a forwarded value.
        if (numberOfDecimalPoint != tag.getNumberOfDecimalPoint()) {
            tagUndo.put("tag.decimal.point", getNumberOfDecimalPoint());
            setNumberOfDecimalPoint(tag.getNumberOfDecimalPoint());
        }

        return tagUndo;
    }

    @Override
    public void readExternal(ObjectInput in) throws IOException,
    ClassNotFoundException {
        super.readExternal(in);
        // Reads must follow the order of writeExternal; the decimal count is read only for version
        // 4, otherwise the field is left as it was.
        int version = in.readInt();
        // unit
        if (in.readBoolean()) {
            unit = in.readUTF();
        }
        initValue = (BigDecimal) in.readObject();
        minValue = (BigDecimal) in.readObject();
        maxValue = (BigDecimal) in.readObject();

        if (version == 4) {
            numberOfDecimalPoint = in.readInt();
        }

        // Loaded tags start at their initial value, and the abnormal state is recomputed against
        // the loaded range.
        value = initValue;
        isValidValue(value);
    }

    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
        super.writeExternal(out);
        // Always writes version 4; a presence flag comes before the unit, which is only written
        // when it is not null.
        int version = 4;
        out.writeInt(version);
        // unit
        out.writeBoolean(null != unit);
        if (null != unit) {
            out.writeUTF(unit);
        }
        out.writeObject(initValue);
        out.writeObject(minValue);
        out.writeObject(maxValue);

        out.writeInt(numberOfDecimalPoint);
    }

    @Override
    public void reset() {
        // Goes through setValueObject, so listeners see the change and the range check applies.
        setValueObject(getInitValue());
    }

    @Override
    public void restore() {
    }

    @Override
    public boolean getPreviousBitValue(int subIndex) {
        // previousValue starts at zero and moves only when setValueObject changes the value.
        boolean bitValue = previousValue.doubleValue() != 0;
        if (isIndirect() && null != indirectTag) {
            bitValue = ((AnalogTag) indirectTag)
            .getPreviousBitValue(subIndex);
        }
        return bitValue;
    }

    @Override
    public long getPreviousLongValue(int subIndex) {
        long longValue = previousValue.longValue();
        if (isIndirect() && null != indirectTag) {
            longValue = ((AnalogTag) indirectTag)
            .getPreviousLongValue(subIndex);
        }
        return longValue;
    }

    @Override
    public double getPreviousRealValue(int subIndex) {
        double doubleValue = previousValue.doubleValue();
        if (isIndirect() && null != indirectTag) {
            doubleValue = ((AnalogTag) indirectTag)
            .getPreviousRealValue(subIndex);
        }
        return doubleValue;
    }

    @Override
    public Object getPreviousValueObject() {
        Object object = previousValue;
        if (isIndirect() && null != indirectTag) {
            object = ((AnalogTag) indirectTag).getPreviousValueObject();
        }
        return object;
    }
}
