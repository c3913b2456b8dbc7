/*
 * Bridges the generic undo machinery to tag objects by mapping string property keys to tag getters
 * and setters, so a recorded key can be read before a change and written back on undo or redo.
 * Both methods resolve a key in the same order: first properties common to every tag, then
 * data-tag properties for any tag whose type is not GROUP, then properties specific to digital,
 * analog or string tags. Keys and value types must stay matched between the two methods, because
 * the setter casts the stored value straight to the type the getter produced.
 */
package com.nortenor.uclair.tag.undo;

import com.nortenor.uclair.alarm.TagAlarm;
import com.nortenor.uclair.tag.AnalogTag;
import com.nortenor.uclair.tag.DataTag;
import com.nortenor.uclair.tag.DeviceAdapter;
import com.nortenor.uclair.tag.DigitalTag;
import com.nortenor.uclair.tag.ITagConstants;
import com.nortenor.uclair.tag.StringTag;
import com.nortenor.uclair.tag.Tag;
import com.nortenor.uclair.undo.UndoProperties;

import java.math.BigDecimal;

public class TagUndoProperties extends UndoProperties<Tag> {
	
	public TagUndoProperties(Tag owner) {
		super(owner);
	}

	/**
	 * Returns null for a null key, an unknown key, or a key that does not apply to the tag's type.
	 * For example, "tag.unit" on a digital tag falls through the DIGITAL case and reaches the
	 * final return.
	 */
	@Override
	protected Object getOwnerProperty(String propertyName) {
		if (null == propertyName) {
			return null;
		}
		Tag owner = getOwner();
		int type = owner.getTagType();
		if ("tag.name".equals(propertyName)) {
			return owner.getName();
		} else if ("tag.node".equals(propertyName)) {
			return owner.getNode();
		} else if ("tag.group".equals(propertyName)) {
			return owner.getGroup();
		} else if ("tag.type".equals(propertyName)) {
			return type;
		} else if ("tag.description".equals(propertyName)) {
			return owner.getDescription();
		} else if ("tag.indirect".equals(propertyName)) {
			return owner.isIndirect();
		} else if (ITagConstants.GROUP != type) {
			// 가상 태그(16)가 아니면 DataTag 속성을 조회한다.
			DataTag dtag = (DataTag) owner;
			if ("tag.datatype".equals(propertyName)) {
				return dtag.getDataType();
			} else if ("tag.saveLastStatus".equals(propertyName)) {
				return dtag.isSaveLastStatus();
			} else if ("tag.dataLength".equals(propertyName)) {
				return dtag.getDataLength();
			} else if ("tag.device.adapter".equals(propertyName)) {
				return dtag.getDeviceAdapter();
			} else if ("tag.alarm".equals(propertyName)) {
				return dtag.getAlarm();
			}
			// Reached only when no data-tag key matched, because each branch above returns.
			// "tag.initValue" yields a Boolean for digital tags, a BigDecimal for analog tags and
			// a String for string tags, matching the casts in setOwnerProperty.
			switch (getOwner().getTagType()) {
			case ITagConstants.DIGITAL:
				DigitalTag dt = (DigitalTag) owner;
				if ("tag.initValue".equals(propertyName)) {
					return dt.getInitValue();
				} else if ("tag.onText".equals(propertyName)) {
					return dt.getOnText();
				} else if ("tag.offText".equals(propertyName)) {
					return dt.getOffText();
				}
				break;
			case ITagConstants.ANALOG:
				AnalogTag at = (AnalogTag) owner;
				if ("tag.initValue".equals(propertyName)) {
					return at.getInitValue();
				} else if ("tag.minValue".equals(propertyName)) {
					return at.getMinValue();
				} else if ("tag.maxValue".equals(propertyName)) {
					return at.getMaxValue();
				} else if ("tag.unit".equals(propertyName)) {
					return at.getUnit();
				}
				break;
			case ITagConstants.STRING:
				StringTag st = (StringTag) owner;
				if ("tag.initValue".equals(propertyName)) {
					return st.getInitValue();
				}
				break;
			}
		}
		return null;
	}

	/**
	 * Writes a value captured by getOwnerProperty back to the tag. Null or unknown keys, and keys
	 * not valid for the tag's type, are ignored without error. Each value is cast to the setter's
	 * type, so a value of another type raises ClassCastException.
	 */
	@Override
	protected void setOwnerProperty(String propertyName, Object value) {
		if (null == propertyName) {
			return;
		}
		Tag owner = getOwner();
		int type = owner.getTagType();
		if ("tag.name".equals(propertyName)) {
			owner.setName((String) value);
		} else if ("tag.node".equals(propertyName)) {
			owner.setNode((String) value);
		} else if ("tag.group".equals(propertyName)) {
			owner.setGroup((String) value);
		} else if ("tag.type".equals(propertyName)) {
			// 태그 타입은 변경하지 않는다.
		} else if ("tag.description".equals(propertyName)) {
			owner.setDescription((String) value);
		} else if ("tag.indirect".equals(propertyName)) {
			owner.setIndirect((Boolean) value);
		} else if (ITagConstants.GROUP != type) {
			// 가상 태그(16)가 아니면 DataTag 속성을 변경한다.
			DataTag dtag = (DataTag) owner;
			// As in the getter, the cast above requires every non-GROUP tag to be a DataTag.
			if ("tag.datatype".equals(propertyName)) {
				dtag.setDataType((Integer) value);
			} else if ("tag.saveLastStatus".equals(propertyName)) {
				dtag.setSaveLastStatus((Boolean)value);
			} else if ("tag.dataLength".equals(propertyName)) {
				dtag.setDataLength((Integer)value);
			} else if ("tag.device.adapter".equals(propertyName)) {
				dtag.setDeviceAdapter((DeviceAdapter) value);
			} else if ("tag.alarm".equals(propertyName)) {
				dtag.setAlarm((TagAlarm)value);
			} else {
				// The else stops type-specific keys from being checked after a data-tag key has
				// already been applied. For example, an analog tag given "tag.minValue" ends in
				// AnalogTag.setMinValue with a BigDecimal.
				switch (getOwner().getTagType()) {
				case ITagConstants.DIGITAL:
					DigitalTag dt = (DigitalTag) owner;
					if ("tag.initValue".equals(propertyName)) {
						dt.setInitValue((Boolean) value);
					} else if ("tag.onText".equals(propertyName)) {
						dt.setOnText((String) value);
					} else if ("tag.offText".equals(propertyName)) {
						dt.setOffText((String) value);
					}
					break;
				case ITagConstants.ANALOG:
					AnalogTag at = (AnalogTag) owner;
					if ("tag.initValue".equals(propertyName)) {
						at.setInitValue((BigDecimal) value);
					} else if ("tag.minValue".equals(propertyName)) {
						at.setMinValue((BigDecimal) value);
					} else if ("tag.maxValue".equals(propertyName)) {
						at.setMaxValue((BigDecimal) value);
					} else if ("tag.unit".equals(propertyName)) {
						at.setUnit((String) value);
					}
					break;
				case ITagConstants.STRING:
					StringTag st = (StringTag) owner;
					if ("tag.initValue".equals(propertyName)) {
						st.setInitValue((String) value);
					}
					break;
				}
			}
		}
	}
}
