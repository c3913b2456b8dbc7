/*
 * Holds a fixed-length array of bit, long or double values, each with a matching array of previous
 * values, where the data type chooses which pair is active. setDataLength limits the length to
 * 1..255, passes it to any device adapter and reallocates the arrays, which resets them. Element
 * getters check the index and convert between types, and setters write one element or a whole
 * same-length array, firing change events only when something differs. When the tag is indirect
 * and one is bound, every access is forwarded to the indirect ArrayTag. The arrays are transient
 * and the stream carries only a version number, so values are rebuilt as zeros after loading.
 */
package com.nortenor.uclair.tag;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.math.BigDecimal;
import java.util.Arrays;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "ArrayTag")
@XmlAccessorType(value = XmlAccessType.FIELD)
public class ArrayTag extends DataTag {
    static final long serialVersionUID = 1;

    // array value
    private transient boolean[] bitValues;
    private transient long[] longValues;
    private transient double[] realValues;

    /**
     * Each previous array has the same length as its current array; only the pair for the current
     * data type is allocated by initValues.
     */
    private transient boolean[] previousBitValues;
    private transient long[] previousLongValues;
    private transient double[] previousRealValues;

    /**
     * Replaces the active pair with fresh zero/false arrays, dropping existing values; the other
     * types' arrays are left as they were, and an unknown type allocates nothing.
     */
    private void initValues() {
        switch (getDataType()) {
            case TAG_BIT_TYPE:
                previousBitValues = new boolean[getDataLength()];
                bitValues = new boolean[getDataLength()];
                break;
            case TAG_INTEGER_TYPE:
                previousLongValues = new long[getDataLength()];
                longValues = new long[getDataLength()];
                break;
            case TAG_REAL_TYPE:
                previousRealValues = new double[getDataLength()];
                realValues = new double[getDataLength()];
                break;
        }
    }

    @Override
    protected void initialize() {
        super.initialize();

        // New array tags default to the bit type.
        setDataType(TAG_BIT_TYPE);
    }

    @Override
    Object readResolve() {
        super.readResolve();
        // The value arrays are not serialized, so they are allocated again, all zero, after
        // deserialization.
        initValues();

        return this;
    }

    @Override
    public boolean isMatchIndirectStructure(Tag destination) {
        boolean isPassed = super.isMatchIndirectStructure(destination);
        if (isPassed) {
            ArrayTag tag = (ArrayTag) destination;
            // The indirect target must have both the same element type and the same length.
            isPassed = getDataType() == tag.getDataType()
            && getDataLength() == tag.getDataLength();
        }
        return isPassed;
    }

    @Override
    public int getTagType() {
        return 8;
    }

    public ArrayTag() {
    }

    public ArrayTag(String key, String name) {
        super(key, name);
    }

    public ArrayTag(String key, String name, int dataType) {
        super(key, name);
        setDataType(dataType);
    }

    @Override
    public void setDataLength(int length) {
        // For example, 0 or 256 throws; a valid length goes to the device adapter first, then to
        // the superclass, then the arrays are reallocated, so current and previous values are all
        // reset.
        if (length >= 1 && length <= 255) {
            if (null != getDeviceAdapter()) {
                getDeviceAdapter().setDataLength(length);
            }
            super.setDataLength(length);
            initValues();
        } else {
            throw new IllegalArgumentException("array length is 1 to 255 bytes.");
        }
    }

    @Override
    public boolean getBitValue(int subIndex) {
        boolean bitValue = false;
        if (isIndirect() && null != indirectTag) {
            bitValue = ((ArrayTag) indirectTag).getBitValue(subIndex);
        } else {
            // The bound comes from getDataLength, not from the array; integer and real elements
            // count as true when not zero.
            if (subIndex >= 0 && getDataLength() > subIndex) {
                switch (getDataType()) {
                    case TAG_BIT_TYPE:
                        bitValue = bitValues[subIndex];
                        break;
                    case TAG_INTEGER_TYPE:
                        bitValue = longValues[subIndex] != 0;
                        break;
                    case TAG_REAL_TYPE:
                        bitValue = realValues[subIndex] != 0;
                        break;
                    default:
                        throw new UnsupportedOperationException("Array tag is not support getBitValue()");
                }
            } else {
                throw new IllegalArgumentException("array tag index is over");
            }
        }

        return bitValue;
    }

    @Override
    public long getLongValue(int subIndex) {
        long longValue = 0L;
        if (isIndirect() && null != indirectTag) {
            longValue = ((ArrayTag) indirectTag).getLongValue(subIndex);
        } else {
            if (subIndex >= 0 && getDataLength() > subIndex) {
                switch (getDataType()) {
                    case TAG_BIT_TYPE:
                        longValue = bitValues[subIndex] ? 1 : 0;
                        break;
                    case TAG_INTEGER_TYPE:
                        longValue = longValues[subIndex];
                        break;
                    case TAG_REAL_TYPE:
                        // The cast truncates toward zero, so -2.7 becomes -2.
                        longValue = (long) realValues[subIndex];
                        break;
                    default:
                        throw new UnsupportedOperationException("Array tag is not support getLongValue()");
                }
            } else {
                throw new IllegalArgumentException("array tag index is over");
            }
        }
        return longValue;
    }

    @Override
    public double getRealValue(int subIndex) {
        double realValue = 0L;
        if (isIndirect() && null != indirectTag) {
            realValue = ((ArrayTag) indirectTag).getRealValue(subIndex);
        } else {
            if (subIndex >= 0 && getDataLength() > subIndex) {
                switch (getDataType()) {
                    case TAG_BIT_TYPE:
                        realValue = bitValues[subIndex] ? 1 : 0;
                        break;
                    case TAG_INTEGER_TYPE:
                        realValue = longValues[subIndex];
                        break;
                    case TAG_REAL_TYPE:
                        realValue = realValues[subIndex];
                        break;
                    default:
                        throw new UnsupportedOperationException("Array tag is not support getRealValue()");
                }
            } else {
                throw new IllegalArgumentException("array tag index is over");
            }
        }

        return realValue;
    }

    @Override
    public Object getValueObject() {
        // Returns the internal array itself, not a copy, so writing into it changes the tag
        // without firing any event.
        Object object = null;
        if (isIndirect() && null != indirectTag) {
            object = ((ArrayTag) indirectTag).getValueObject();
        } else {
            switch (getDataType()) {
                case TAG_BIT_TYPE:
                    object = bitValues;
                    break;
                case TAG_INTEGER_TYPE:
                    object = longValues;
                    break;
                case TAG_REAL_TYPE:
                    object = realValues;
                    break;
            }
        }
        return object;
    }

    @Override
    public boolean setBitValue(boolean bitValue, int subIndex) {
        // Typed setters turn the value into a BigDecimal and write a single element through
        // setValueToSpecifiedIndex.
        return setValueToSpecifiedIndex(bitValue ? BigDecimal.ONE : BigDecimal.ZERO, subIndex);
    }

    @Override
    public boolean setLongValue(long longValue, int subIndex) {
        return setValueToSpecifiedIndex(BigDecimal.valueOf(longValue), subIndex);
    }

    @Override
    public boolean setRealValue(double realValue, int subIndex) {
        return setValueToSpecifiedIndex(BigDecimal.valueOf(realValue), subIndex);
    }

    public boolean setValueToSpecifiedIndex(BigDecimal value, int subIndex) {
        boolean isSucess = true;
        if (isIndirect() && null != indirectTag) {
            isSucess = ((ArrayTag) indirectTag).setValueToSpecifiedIndex(value, subIndex);
        } else {
            if (subIndex >= 0 && getDataLength() > subIndex) {
                // The change time is updated whenever the index is valid, even if no element ends
                // up changing.
                valueChangeTime = System.currentTimeMillis();
                switch (getDataType()) {
                    case TAG_BIT_TYPE:
                        // Only exactly one counts as true, so 2 or 0.5 store false.
                        boolean newBitValue = value.compareTo(BigDecimal.ONE) == 0;
                        if (bitValues[subIndex] != newBitValue) {
                            previousBitValues[subIndex] = bitValues[subIndex];
                            bitValues[subIndex] = newBitValue;
                            // The old value is passed as !newBitValue, which equals the stored bit
                            // since this branch runs only on a change.
                            fireTagValueChange(subIndex, !newBitValue, newBitValue, valueChangeTime);
                        }
                        break;
                    case TAG_INTEGER_TYPE:
                        // longValue truncates, so 3.9 is stored as 3.
                        long newLongValue = value.longValue();
                        if (longValues[subIndex] != newLongValue) {
                            previousLongValues[subIndex] = longValues[subIndex];
                            longValues[subIndex] = newLongValue;
                            fireTagValueChange(subIndex, previousLongValues[subIndex], newLongValue, valueChangeTime);
                        }
                        break;
                    case TAG_REAL_TYPE:
                        // Compared as BigDecimal, so 1.50 against a stored 1.5 is equal and fires
                        // nothing.
                        if (value.compareTo(BigDecimal.valueOf(realValues[subIndex])) != 0) {
                            previousRealValues[subIndex] = realValues[subIndex];
                            realValues[subIndex] = value.doubleValue();
                            fireTagValueChange(subIndex, previousRealValues[subIndex], realValues[subIndex], valueChangeTime);
                        }
                        break;
                    default:
                        throw new UnsupportedOperationException();
                }
            } else {
                throw new IllegalArgumentException("array tag index is over");
            }
        }

        return isSucess;
    }

    @Override
    public boolean setValueObject(Object object) {
        boolean isSucess = true;
        if (isIndirect() && null != indirectTag) {
            isSucess = ((ArrayTag) indirectTag).setValueObject(object);
        } else {
            // Null fails only for a local write; an indirect tag decides for itself.
            if (null == object) return false;

            valueChangeTime = System.currentTimeMillis();
            switch (getDataType()) {
                case TAG_BIT_TYPE:
                    try {
                        // A wrong array type fails the cast and returns false; a length mismatch
                        // or equal contents changes nothing and still returns true. The new values
                        // are copied into the existing arrays, so later changes to the caller's
                        // array do not reach the tag.
                        boolean[] newBitValues = (boolean[]) object;
                        if (newBitValues.length == getDataLength() && !Arrays.equals(bitValues, newBitValues)) {
                            // The whole current array is copied into the previous array before it
                            // is overwritten, so every previous element shows this change.
                            System.arraycopy(bitValues, 0, previousBitValues, 0, getDataLength());
                            System.arraycopy(newBitValues, 0, bitValues, 0, getDataLength());
                            fireTagValueChange(0, previousBitValues, bitValues, valueChangeTime);
                        }
                    } catch (Exception exception) {
                        isSucess = false;
                    }
                    break;
                case TAG_INTEGER_TYPE:
                    try {
                        long[] newLongValues = (long[]) object;
                        if (newLongValues.length == getDataLength() && !Arrays.equals(longValues, newLongValues)) {
                            System.arraycopy(longValues, 0, previousLongValues, 0, getDataLength());
                            System.arraycopy(newLongValues, 0, longValues, 0, getDataLength());
                            fireTagValueChange(5, previousLongValues, longValues, valueChangeTime);
                        }
                    } catch (Exception exception) {
                        isSucess = false;
                    }
                    break;
                case TAG_REAL_TYPE:
                    try {
                        double[] newRealValues = (double[]) object;
                        if (newRealValues.length == getDataLength() && !Arrays.equals(realValues, newRealValues)) {
                            System.arraycopy(realValues, 0, previousRealValues, 0, getDataLength());
                            System.arraycopy(newRealValues, 0, realValues, 0, getDataLength());
                            fireTagValueChange(12, previousRealValues, realValues, valueChangeTime);
                        }
                    } catch (Exception exception) {
                        isSucess = false;
                    }
                    break;
            }
        }

        return isSucess;
    }

    @Override
    public void readExternal(ObjectInput in) throws IOException,
    ClassNotFoundException {
        super.readExternal(in);
        // Only the version written by writeExternal is read; the two methods must stay in step.
        int version = in.readInt();

        if (version == 1) {
        }
    }

    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
        super.writeExternal(out);
        int version = 1;
        out.writeInt(version);
    }

    @Override
    public void reset() {
        // Writing zero-filled arrays fires an event only if some element was not zero; an unknown
        // type does nothing.
        switch (getDataType()) {
            case TAG_BIT_TYPE:
                setValueObject(new boolean[getDataLength()]);
                break;
            case TAG_INTEGER_TYPE:
                setValueObject(new long[getDataLength()]);
                break;
            case TAG_REAL_TYPE:
                setValueObject(new double[getDataLength()]);
                break;
        }
    }

    @Override
    public void restore() {
    }

    @Override
    public boolean getPreviousBitValue(int subIndex) {
        // The previous-value getters match the current ones but read the previous arrays: a
        // whole-array write refreshes every slot, while a single-element write refreshes only that
        // one.
        boolean bitValue = false;
        if (isIndirect() && null != indirectTag) {
            bitValue = ((ArrayTag) indirectTag).getPreviousBitValue(subIndex);
        } else {
            if (subIndex >= 0 && getDataLength() > subIndex) {
                switch (getDataType()) {
                    case TAG_BIT_TYPE:
                        bitValue = previousBitValues[subIndex];
                        break;
                    case TAG_INTEGER_TYPE:
                        bitValue = previousLongValues[subIndex] != 0;
                        break;
                    case TAG_REAL_TYPE:
                        bitValue = previousRealValues[subIndex] != 0;
                        break;
                    default:
                        throw new UnsupportedOperationException("Array tag is not support getPreviousBitValue()");
                }
            } else {
                throw new IllegalArgumentException("array tag index is over");
            }
        }

        return bitValue;
    }

    @Override
    public long getPreviousLongValue(int subIndex) {
        long longValue = 0L;
        if (isIndirect() && null != indirectTag) {
            longValue = ((ArrayTag) indirectTag).getPreviousLongValue(subIndex);
        } else {
            if (subIndex >= 0 && getDataLength() > subIndex) {
                switch (getDataType()) {
                    case TAG_BIT_TYPE:
                        longValue = previousBitValues[subIndex] ? 1 : 0;
                        break;
                    case TAG_INTEGER_TYPE:
                        longValue = previousLongValues[subIndex];
                        break;
                    case TAG_REAL_TYPE:
                        longValue = (long) previousRealValues[subIndex];
                        break;
                    default:
                        throw new UnsupportedOperationException("Array tag is not support getBitValue()");
                }
            } else {
                throw new IllegalArgumentException("array tag index is over");
            }
        }
        return longValue;
    }

    @Override
    public double getPreviousRealValue(int subIndex) {
        double realValue = 0L;
        if (isIndirect() && null != indirectTag) {
            realValue = ((ArrayTag) indirectTag).getPreviousRealValue(subIndex);
        } else {
            if (subIndex >= 0 && getDataLength() > subIndex) {
                switch (getDataType()) {
                    case TAG_BIT_TYPE:
                        realValue = previousBitValues[subIndex] ? 1 : 0;
                        break;
                    case TAG_INTEGER_TYPE:
                        realValue = previousLongValues[subIndex];
                        break;
                    case TAG_REAL_TYPE:
                        realValue = previousRealValues[subIndex];
                        break;
                    default:
                        throw new UnsupportedOperationException("Array tag is not support getBitValue()");
                }
            } else {
                throw new IllegalArgumentException("array tag index is over");
            }
        }
        return realValue;
    }

    @Override
    public Object getPreviousValueObject() {
        // Like getValueObject, returns the internal previous array, not a copy.
        Object object = null;
        if (isIndirect() && null != indirectTag) {
            object = ((ArrayTag) indirectTag).getPreviousValueObject();
        } else {
            switch (getDataType()) {
                case TAG_BIT_TYPE:
                    object = previousBitValues;
                    break;
                case TAG_INTEGER_TYPE:
                    object = previousLongValues;
                    break;
                case TAG_REAL_TYPE:
                    object = previousRealValues;
                    break;
            }
        }

        return object;
    }
}
