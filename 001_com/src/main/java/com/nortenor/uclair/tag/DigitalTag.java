/*
 * Holds one boolean tag value with an initial value and optional on/off display texts. Every
 * getter and setter first checks isIndirect() with a non-null indirectTag; if both hold, it
 * forwards to that tag cast to DigitalTag, so an indirect tag reads and writes another tag's
 * state. setValueObject turns Boolean or Number input into the boolean, records the previous value
 * and change time, and fires a value change event only when the value flips. The configuration
 * setters fire property changes. update copies differing settings from another tag and records
 * undo entries. readExternal and writeExternal add initValue and the texts after the superclass
 * data.
 */
package com.nortenor.uclair.tag;

import com.nortenor.common.util.StringUtils;
import com.nortenor.uclair.exception.TagUpdateException;
import com.nortenor.uclair.tag.undo.TagUndoProperties;

import java.beans.PropertyChangeEvent;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * DI, DO 타입의 태그
 * 
 */
@XmlRootElement(name = "DigitalTag")
@XmlAccessorType(XmlAccessType.FIELD)
public class DigitalTag extends DataTag {
	/**
	 * ON 기본값
	 */
	public static final String	DEFAULT_ON_TEXT						= "ON";
	/**
	 * OFF 기본값
	 */
	public static final String	DEFAULT_OFF_TEXT					= "OFF";

	private static final long	serialVersionUID					= 3L;
	
	/**
	 * 시작값 
	 */
	@XmlAttribute
	private boolean				initValue;
	
	/**
	 * On 문자열
	 */
	@XmlAttribute
	private String					onText;
	
	/**
	 * Off 문자열
	 */
	@XmlAttribute
	private String					offText;
	
	
	/**
	 * 태그의 이전 값
	 */
	private transient boolean	previousValue;
	
	/**
	 * 태그의 값
	 */
	private transient boolean	value;

	/*
	 * (non-Javadoc)
	 * @see com.nortenor.uclair.tag.Tag#initialize()
	 */
	protected void initialize() {
		super.initialize();
		// Clearing onText and offText to null makes getCurrentText fall back to DEFAULT_ON_TEXT
		// and DEFAULT_OFF_TEXT until texts are configured.
		initValue = false;
		onText	= null;
		offText = null;
		previousValue = false;
		value = false;
	}

	/*
	 * (non-Javadoc)
	 * @see com.nortenor.uclair.tag.Tag#readResolve()
	 */
	Object readResolve() {
		// Runs the superclass resolution and then keeps this same instance as the deserialized
		// result.
		super.readResolve();
		return this;
	}

	/**
	 * Contsructor.
	 * 
	 */
	public DigitalTag() {
	}

	/**
	 * Constructor
	 * 
	 * @param key
	 *            String
	 * @param name
	 *            String
	 */
	public DigitalTag(String key, String name) {
		super(key, name);
	}

	/*
	 * (non-Javadoc)
	 * @see com.nortenor.uclair.tag.IDataTag#getTagType()
	 */
	public int getTagType() {
		return 1;
	}

	/*
	 * (non-Javadoc)
	 * @see com.nortenor.uclair.tag.IDataTag#getDataType()
	 */
	public int getDataType() {
		return 0;
	}

	/**
	 * initValue를 반환 한다.
	 * 
	 * @return boolean
	 */
	public boolean getInitValue() {
		// The local initValue is only a default: an indirect tag with a target reports the
		// target's initial value instead.
		boolean value = this.initValue;
		if (this.isIndirect() && null != this.indirectTag) {
			value = ((DigitalTag) this.indirectTag).getInitValue();
		}
		return value;
	}

	/**
	 * initValue를 설정 한다.
	 * 
	 * @param initValue
	 *            boolean
	 */
	public void setInitValue(boolean initValue) {
		// Writes through an indirection go to the target tag, so this tag's own initValue stays
		// unchanged and no event fires on this tag.
		if (this.isIndirect() && null != this.indirectTag) {
			((DigitalTag) this.indirectTag).setInitValue(initValue);
		} else {
			// The property change fires only on an actual change, with the old and new values
			// under the key "tag.initValue", which update also uses as its undo key.
			if (this.initValue != initValue) {
				boolean oldValue = this.initValue;
				this.initValue = initValue;
				changes.firePropertyChange("tag.initValue", oldValue, this.initValue);
			}
		}
	}

	/**
	 * 현재 문자열을 반환 한다.
	 *
	 * @return String
	 */
	public String getCurrentText() {
		String result = null;
		if (this.isIndirect() && null != this.indirectTag) {
			result = ((DigitalTag) this.indirectTag).getCurrentText();
		} else {
			// The current state picks the text, with null texts replaced by the defaults. For
			// example, a true value with onText null returns "ON".
			if (this.getBitValue(0)) {
				result = onText != null ? onText : DEFAULT_ON_TEXT;
			} else {
				result = offText != null ? offText : DEFAULT_OFF_TEXT;
			}
		}
		return result;
	}
	/**
	 * Get the On Text value.
	 * 
	 * @return the onText
	 */
	public String getOnText() {
		String value = this.onText;
		if (this.isIndirect() && null != this.indirectTag) {
			value = ((DigitalTag) this.indirectTag).getOnText();
		}
		return value;
	}

	/**
	 * Set the On Text value.
	 * 
	 * @param onText
	 *            the onText to set
	 */
	public void setOnText(String onText) {
		if (this.isIndirect() && null != this.indirectTag) {
			((DigitalTag) this.indirectTag).setOnText(onText);
		} else {
			// This compares references, not string contents, so an equal string held in a
			// different instance still counts as a change and reaches firePropertyChange.
			if (this.onText != onText) {
				String oldValue = this.onText;
				this.onText = onText;
				changes.firePropertyChange("tag.onText", oldValue, this.onText);
			}
		}
	}

	/**
	 * Get the Off Text value.
	 * 
	 * @return the offText
	 */
	public String getOffText() {
		String value = this.offText;
		if (this.isIndirect() && null != this.indirectTag) {
			value = ((DigitalTag) this.indirectTag).getOffText();
		}
		return value;
	}

	/**
	 * Set the Off Text value.
	 * 
	 * @param offText
	 *            the offText to set
	 */
	public void setOffText(String offText) {
		if (this.isIndirect() && null != this.indirectTag) {
			((DigitalTag) this.indirectTag).setOffText(offText);
		} else {
			if (this.offText != offText) {
				String oldValue = this.offText;
				this.offText = offText;
				changes.firePropertyChange("tag.offText", oldValue, this.offText);
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * @see com.nortenor.uclair.tag.DataTag#getValueObject()
	 */
	public Object getValueObject() {
		Object result =  value;
		if (this.isIndirect() && null != this.indirectTag) {
			result = ((DigitalTag) this.indirectTag).getValueObject();
		} 
		return result;
	}

	/*
	 * (non-Javadoc)
	 * @see com.nortenor.uclair.tag.DataTag#setValueObject(java.lang.Object)
	 */
	public boolean setValueObject(Object value) {
		// A null value is rejected with false before any state change, indirection or logging.
		if (null == value) {
			return false;
		}
		// Starts as true, so writing the value the tag already holds still returns true. Only a
		// false result from an indirect target makes this method return false.
		boolean result = true;
		if (this.isIndirect() && null != this.indirectTag) {
			result = ((DigitalTag) this.indirectTag).setValueObject(value);
		} else {
			boolean valueFlag = this.value;
			boolean newValue;
			if (value instanceof Boolean) {
				newValue = ((Boolean) value).booleanValue();
			} else if (value instanceof Number) {
				// Only an int value of exactly 1 means true. For example, 1.7 truncates to 1 and
				// gives true, while 2 or 0.9 give false.
				newValue = ((Number) value).intValue() == 1 ? true : false;
			} else {
				 // Any other type, such as a String, is logged and rejected with an exception, so
				 // callers passing device strings must convert them first.
				 System.out.println(value + " param at DigitalTag.setValueObject()");
				throw new IllegalArgumentException("value is not a boolean or number");
			}
			if (newValue != valueFlag) {
				previousValue = this.value;
				this.value = newValue;
				valueChangeTime = System.currentTimeMillis();
				result = true;
				// The old value is passed as the negation of the new one, which holds because this
				// branch runs only when the boolean flipped. Index 0 marks the single bit.
				fireTagValueChange(0, (this.value ? false : true), this.value, valueChangeTime);
			}
		}
		// Reached only through the indirect path, when the target tag rejected the value.
		if (!result) {
			System.out.println(this.getKey()+" 값 변경에 실패했습니다. "+value);
		}
		return result;
	}

	/*
	 * (non-Javadoc)
	 * @see com.nortenor.uclair.listeners.PropertyChangeListener#propertyChange(java.beans.PropertyChangeEvent)
	 */
	public void propertyChange(PropertyChangeEvent evt) {
	}

	/*
	 * (non-Javadoc)
	 * @see com.nortenor.uclair.tag.DataTag#getBitValue(int)
	 */
	public boolean getBitValue(int index) {
		boolean result = value;
		if (this.isIndirect() && null != this.indirectTag) {
			result = ((DigitalTag) this.indirectTag).getBitValue(index);
		}
		return result;
	}

	/*
	 * (non-Javadoc)
	 * @see com.nortenor.uclair.tag.DataTag#getLongValue(int)
	 */
	public long getLongValue(int index) {
		// A true value reads as 1 and a false one as 0. The index is ignored because the tag has a
		// single bit.
		long result = value ? 1 : 0;
		if (this.isIndirect() && null != this.indirectTag) {
			result = ((DigitalTag) this.indirectTag).getLongValue(index);
		}
		return result;
	}

	/*
	 * (non-Javadoc)
	 * @see com.nortenor.uclair.tag.DataTag#getRealValue(int)
	 */
	public double getRealValue(int index) {
		double result = value ? 1 : 0;
		if (this.isIndirect() && null != this.indirectTag) {
			result = ((DigitalTag) this.indirectTag).getRealValue(index);
		}
		return result;
	}

	/*
	 * (non-Javadoc)
	 * @see com.nortenor.uclair.tag.DataTag#setBitValue(boolean, int)
	 */
	public boolean setBitValue(boolean value, int index) {
		// The index is ignored. The boolean is boxed and goes through the Boolean branch of
		// setValueObject.
		return this.setValueObject(value);
	}

	/*
	 * (non-Javadoc)
	 * @see com.nortenor.uclair.tag.DataTag#setLongValue(long, int)
	 */
	public boolean setLongValue(long value, int index) {
		// The long is boxed to a Long and goes through the Number branch, so only 1 sets true. For
		// example, 5 sets false.
		return this.setValueObject(value);
	}

	/*
	 * (non-Javadoc)
	 * @see com.nortenor.uclair.tag.DataTag#setRealValue(double, int)
	 */
	public boolean setRealValue(double value, int index) {
		// The double is boxed to a Double, so 1.0 and 1.9 both truncate to 1 and set true, while
		// 0.99 sets false.
		return this.setValueObject(value);
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.nortenor.uclair.tag.Tag#update(com.nortenor.uclair.tag.Tag)
	 */
	public TagUndoProperties update(Tag tag) throws TagUpdateException {
		// The superclass fills the undo map first; this method then adds only the digital settings
		// that differ.
		TagUndoProperties undoAttrs = super.update(tag);
		// The passed tag must be a DigitalTag, or this cast throws ClassCastException.
		DigitalTag newTag = (DigitalTag)tag;
		// The values are compared through the getters, so an indirect tag compares and updates its
		// target's settings. The old value is saved under the same key the setter fires.
		if (getInitValue() != newTag.getInitValue()) {
			undoAttrs.put("tag.initValue", getInitValue());
			setInitValue(newTag.getInitValue());
		}
		if (!StringUtils.equals(getOnText(), newTag.getOnText())) {
			undoAttrs.put("tag.onText", getOnText());
			setOnText(newTag.getOnText());
		}
		if (!StringUtils.equals(getOffText(), newTag.getOffText())) {
			undoAttrs.put("tag.offText", getOffText());
			setOffText(newTag.getOffText());
		}
		return undoAttrs;
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.nortenor.uclair.tag.DataTag#readExternal(java.io.ObjectInput)
	 */
	public void readExternal(ObjectInput in) throws IOException,
			ClassNotFoundException {
		super.readExternal(in);
		
		// This version number is read after the superclass data. Version 2 carries one extra
		// boolean, which is read and discarded. Only version 3 carries the texts, each preceded by
		// a presence flag; any other version leaves the texts unchanged.
		int version = in.readInt();
		this.initValue = in.readBoolean();
		if ( version == 2 ) {
			in.readBoolean();
		}
		if (3 == version) {
			if (in.readBoolean()) {
				this.onText = in.readUTF();
			}
			if (in.readBoolean()) {
				this.offText = in.readUTF();
			}
		}
		// The live value starts from initValue after reading, with no change event. previousValue
		// is not set here.
		this.value = initValue;
	}

	/*
	 * (non-Javadoc)
	 * @see com.nortenor.uclair.tag.DataTag#writeExternal(java.io.ObjectOutput)
	 */
	public void writeExternal(ObjectOutput out) throws IOException {
		super.writeExternal(out);
		// Always writes version 3, which matches the read branch that restores both texts.
		out.writeInt(3);
		out.writeBoolean(this.initValue);
		
		// A presence flag is written before each text, because writeUTF cannot take null; a null
		// text is stored as the flag alone and read back as null.
		out.writeBoolean(null != this.onText);
		if (null != this.onText) {
			out.writeUTF(this.onText);
		}
		
		out.writeBoolean(null != this.offText);
		if (null != this.offText) {
			out.writeUTF(this.offText);
		}
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.nortenor.uclair.tag.DataTag#reset()
	 */
	public void reset() {
		// The initial value passes through setValueObject, so listeners are notified only if the
		// current value differs. Both calls follow any indirection.
		setValueObject(getInitValue());
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.nortenor.uclair.tag.DataTag#restore()
	 */
	public void restore() {}
	
	/*
	 * (non-Javadoc)
	 * @see com.nortenor.uclair.tag.Tag#getPreviousBitValue(int)
	 */
	public boolean getPreviousBitValue(int index) {
		// The previous-value getters follow the same indirection as the current-value getters, so
		// an indirect tag reports its target's history.
		boolean result = previousValue;	
		if (this.isIndirect() && null != this.indirectTag) {
			result = ((DigitalTag) this.indirectTag).getPreviousBitValue(index);
		}
		return result;
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.nortenor.uclair.tag.Tag#getPreviousLongValue(int)
	 */
	public long getPreviousLongValue(int index) {
		long result = previousValue ? 1 : 0;	
		if (this.isIndirect() && null != this.indirectTag) {
			result = ((DigitalTag) this.indirectTag).getPreviousLongValue(index);
		}
		return result;
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.nortenor.uclair.tag.Tag#getPreviousRealValue(int)
	 */
	public double getPreviousRealValue(int index) {
		double result = previousValue ? 1 : 0;	
		if (this.isIndirect() && null != this.indirectTag) {
			result = ((DigitalTag) this.indirectTag).getPreviousRealValue(index);
		}
		return result;
	}

	/*
	 * (non-Javadoc)
	 * @see com.nortenor.uclair.tag.Tag#getPreviousValueObject()
	 */
	public Object getPreviousValueObject() {
		Object result = previousValue;	
		if (this.isIndirect() && null != this.indirectTag) {
			result = ((DigitalTag) this.indirectTag).getPreviousValueObject();
		}
		return result;
	}
}
