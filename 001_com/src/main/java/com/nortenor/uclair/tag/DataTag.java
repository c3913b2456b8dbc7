/*
 * Defines the shared base for tags that carry a value. It holds persisted configuration (data
 * type, data length, device adapter, alarm, save-last-status) and transient runtime state. Most
 * getters and setters redirect to the indirect target when this tag is indirect and a target is
 * set, and otherwise use this tag's own fields. An indirect tag subscribes itself as a value
 * listener on its target and re-fires each change to its own listeners, so listeners on the
 * indirect tag follow the target. Configuration is written by JAXB through the field annotations
 * and by readExternal/writeExternal, while readResolve resets the transient runtime fields.
 */
package com.nortenor.uclair.tag;

import com.nortenor.common.util.EqualsUtil;
import com.nortenor.uclair.alarm.AnalogGroupAlarm;
import com.nortenor.uclair.alarm.DigitalTagAlarm;
import com.nortenor.uclair.alarm.TagAlarm;
import com.nortenor.uclair.exception.IndirectException;
import com.nortenor.uclair.exception.TagUpdateException;
import com.nortenor.uclair.listeners.RuntimeTagFieldChangeListener;
import com.nortenor.uclair.listeners.TagValueChangeListener;
import com.nortenor.uclair.tag.undo.TagUndoProperties;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.math.BigDecimal;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.event.EventListenerList;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;

@XmlAccessorType(XmlAccessType.FIELD)
public abstract class DataTag extends Tag implements TagValueChangeListener {

	
	private static final long serialVersionUID = 2L;
	
	@XmlAttribute
	private boolean saveLastStatus;
	@XmlAttribute
	private int dataType;
	@XmlAttribute
	private int dataLength;
	/**
	 * JAXB picks the concrete adapter class from the element name, so a new DeviceAdapter subclass
	 * needs its own entry here to be marshalled.
	 */
	@XmlElements({
		@XmlElement(name = "MapDeviceAdapter", type = MapDeviceAdapter.class),
		@XmlElement(name = "ItemDeviceAdapter", type = ItemDeviceAdapter.class)
	})
	private DeviceAdapter deviceAdapter;
	/**
	 * The element name tells JAXB which TagAlarm subclass to create when unmarshalling.
	 */
	@XmlElements({
		@XmlElement(name = "DigitalAlarm", type = DigitalTagAlarm.class),
		@XmlElement(name = "AnalogAlarm", type = AnalogGroupAlarm.class)
	})
	private TagAlarm alarm;
	
	/**
	 * 값 변경시 참조할 객체들
	 */
	private transient EventListenerList listenerList;

	/**
	 * Reset to the current time in readResolve. getValueChangeTime returns the target's time
	 * instead when this tag is indirect.
	 */
	protected transient long valueChangeTime;
	/**
	 * The two flags are ORed in isBad. Either one being true makes the tag bad.
	 */
	private transient AtomicBoolean abnormalSystemState;
	private transient AtomicBoolean abnormalValueState;
	/**
	 * 런타임에 사용할 TAG인지..
	 */
	private transient boolean runTag;
	/**
	 * 값이 변화된 TAG인지..
	 */
	private transient boolean valChangeTag;
	/**
	 * 트랜드를 사용할 TAG인지..
	 */
	private transient boolean trendTag;
	/**
	 * 분단위 트랜드 그룹
	 */
	private transient String minuteTrendGroup;
	/**
	 * 시단위 트랜드 그룹
	 */
	private transient String hourTrendGroup;
	/**
	 * 일단위 트랜드 그룹
	 */
	private transient String dayTrendGroup;

	/**
	 * Sets defaults for a fresh tag: a data length of 1, no adapter, and both abnormal flags
	 * false. The listener list is created in readResolve, not here.
	 */
	protected void initialize() {
		super.initialize();
		dataLength = 1;
		deviceAdapter = null;
		abnormalSystemState = new AtomicBoolean(false);
		abnormalValueState = new AtomicBoolean(false);
	}

	/**
	 * Rebuilds every transient field that this class keeps outside the persisted data. The runtime
	 * flags and trend groups start cleared, and the value change time starts at the moment of
	 * resolution.
	 */
	Object readResolve() {
		super.readResolve();
		valueChangeTime = System.currentTimeMillis();
		listenerList = new EventListenerList();
		runTag = false;
		valChangeTag = false;
		trendTag = false;
		minuteTrendGroup = null;
		hourTrendGroup = null;
		dayTrendGroup = null;
		return this;
	}
	
	/**
	 * Adds a data type check to the inherited structure match. Because getDataType resolves
	 * through an indirect target, the comparison uses the effective types.
	 */
	public boolean isMatchIndirectStructure(Tag tag) {
		return super.isMatchIndirectStructure(tag) && getDataType() == tag.getDataType();
	}
	
	/**
	 * Every listener is called inside its own try block, so a Throwable from one listener is
	 * printed and the remaining listeners still run. The four overloads below follow the same
	 * pattern for the other value kinds.
	 */
	protected void fireTagValueChange(int idx, boolean previousVal, boolean currentVal, long time) {
		for(TagValueChangeListener listener: listenerList.getListeners(TagValueChangeListener.class)) {
			try {
				listener.tagValueChanged(this, idx, previousVal, currentVal, time);
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}
	
	protected void fireTagValueChange(int idx, long previousVal, long currentVal, long time) {
		for(TagValueChangeListener listener: listenerList.getListeners(TagValueChangeListener.class)) {
			try {
				listener.tagValueChanged(this, idx, previousVal, currentVal, time);
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}
	
	protected void fireTagValueChange(int idx, double previousVal, double currentVal, long time) {
		for(TagValueChangeListener listener: listenerList.getListeners(TagValueChangeListener.class)) {
			try {
				listener.tagValueChanged(this, idx, previousVal, currentVal, time);
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}
	
	protected void fireTagValueChange(int idx, BigDecimal previousVal, BigDecimal currentVal, long time) {
		for(TagValueChangeListener listener: listenerList.getListeners(TagValueChangeListener.class)) {
			try {
				listener.tagValueChanged(this, idx, previousVal, currentVal, time);
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}
	
	protected void fireTagValueChange(int idx, Object previousVal, Object currentVal, long time) {
		for(TagValueChangeListener listener: listenerList.getListeners(TagValueChangeListener.class)) {
			try {
				listener.tagValueChanged(this, idx, previousVal, currentVal, time);
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}
	
	public void addTagValueChangeListener(TagValueChangeListener listener) {
		listenerList.add(TagValueChangeListener.class, listener);
	}
	
	public void removeTagValueChangeListener(TagValueChangeListener listener) {
		listenerList.remove(TagValueChangeListener.class, listener);
	}
	
	public DataTag() {		
	}

	public DataTag(String type, String name) {
		super(type, name);
	}

	/**
	 * Same delegation pattern as the other getters: an indirect tag with a target reports the
	 * target's value, and an indirect tag without a target falls back to its own field.
	 */
	public int getDataType() {
		int retVal = dataType;
		if(isIndirect()) {
			if(null != indirectTag) {
				retVal = ((DataTag)indirectTag).getDataType();
			}
		}
		return retVal;
	}

	/**
	 * On an indirect tag the write goes to the target. Locally, a value equal to the current one,
	 * or one the validator rejects, is ignored without an event.
	 */
	public void setDataType(int dataType) {
		if(isIndirect() && null != indirectTag) {
			((DataTag)indirectTag).setDataType(dataType);
		} else {
			if(this.dataType != dataType && ITagConstants.TagDataTypeValidator.isValid(dataType)) {
				int previousDataType = this.dataType;
				this.dataType = dataType;
				changes.firePropertyChange("tag.datatype", previousDataType, this.dataType);
			}
		}
	}

	public int getDataLength() {
		int retVal = dataLength;
		if(isIndirect()) {
			if(null != indirectTag) {
				retVal = ((DataTag)indirectTag).getDataLength();
			}
		}
		return retVal;
	}

	/**
	 * No range check is applied here. An adapter receives the length only when it is assigned
	 * through setDeviceAdapter.
	 */
	public void setDataLength(int dataLength) {
		if(isIndirect() && null != indirectTag) {
			((DataTag)indirectTag).setDataLength(dataLength);
		} else {
			if(this.dataLength != dataLength) {
				int previousDataLength = this.dataLength;
				this.dataLength = dataLength;
				changes.firePropertyChange("tag.dataLength", previousDataLength, this.dataLength);
			}
		}
	}
	
	/**
	 * A tag counts as hardware-backed exactly when it has a device adapter, resolved through the
	 * indirect target if there is one.
	 */
	public boolean isHardwareTag() {
		boolean retVal = null != deviceAdapter;
		if(isIndirect()) {
			if(null != indirectTag) {
				retVal = ((DataTag)indirectTag).isHardwareTag();
			}
		}
		return retVal;
	}

	public DeviceAdapter getDeviceAdapter() {
		DeviceAdapter retVal = deviceAdapter;
		if(isIndirect()) {
			if(null != indirectTag) {
				retVal = ((DataTag)indirectTag).getDeviceAdapter();
			}
		}
		return retVal;
	}

	/**
	 * The check compares references, so an equal but distinct adapter still replaces the old one
	 * and fires an event. The new adapter gets the effective data length before listeners are told
	 * of the change.
	 */
	public void setDeviceAdapter(DeviceAdapter deviceAdapter) {
		if(isIndirect() && null != indirectTag) {
			((DataTag)indirectTag).setDeviceAdapter(deviceAdapter);
		} else {
			if(this.deviceAdapter != deviceAdapter) {
				DeviceAdapter previousDeviceAdapter = this.deviceAdapter;
				this.deviceAdapter = deviceAdapter;
				if(null != this.deviceAdapter) {
					this.deviceAdapter.setDataLength(getDataLength());
				}
				changes.firePropertyChange("tag.device.adapter", previousDeviceAdapter, deviceAdapter);
			}
		}
	}

	public boolean isSaveLastStatus() {
		boolean retVal = saveLastStatus;
		if(isIndirect()) {
			if(null != indirectTag) {
				retVal = ((DataTag)indirectTag).isSaveLastStatus();
			}
		}
		return retVal;
	}

	public void setSaveLastStatus(boolean saveLastStatus) {
		if(isIndirect() && null != indirectTag) {
			((DataTag)indirectTag).setSaveLastStatus(saveLastStatus);
		} else {
			if(this.saveLastStatus != saveLastStatus) {
				boolean previousSaveLastStatus = this.saveLastStatus;
				this.saveLastStatus = saveLastStatus;
				changes.firePropertyChange("tag.saveLastStatus", previousSaveLastStatus, saveLastStatus);
			}
		}
	}

	public long getValueChangeTime() {
		long retVal = valueChangeTime;
		if(isIndirect()) {
			if(null != indirectTag) {
				retVal = ((DataTag)indirectTag).getValueChangeTime();
			}
		}
		return retVal;
	}

	/**
	 * After the inherited link succeeds, this tag subscribes to the target and fires a synthetic
	 * change at index 0 so that its own listeners pick up the current value. The switch uses this
	 * tag's own dataType field. For example, a digital tag fires bit 0 with its previous and
	 * current bit values.
	 */
	public boolean setIndirectTag(Tag indirectTag) throws IndirectException {
		boolean retVal = super.setIndirectTag(indirectTag);
		if(retVal) {
			((DataTag)indirectTag).addTagValueChangeListener(this);
			switch (dataType) {
				case ITagConstants.TAG_DATATYPE_DIGITAL:
					fireTagValueChange(0, getPreviousBitValue(0), getBitValue(0), getValueChangeTime());
					break;
				case ITagConstants.TAG_DATATYPE_INTEGER:
					fireTagValueChange(0, getPreviousLongValue(0), getLongValue(0), getValueChangeTime());
					break;
				case ITagConstants.TAG_DATATYPE_REAL:
					fireTagValueChange(0, getPreviousRealValue(0), getRealValue(0), getValueChangeTime());
					break;
				default:
					fireTagValueChange(0, getPreviousValueObject(), getValueObject(), getValueChangeTime());
					break;
			}
		}
		return retVal;
	}
	
	/**
	 * Returns true when there is no indirect target to release. The subscription is removed before
	 * the inherited release so that the target can no longer relay into this tag. A final index-0
	 * event is then fired with the values read after the release.
	 */
	public boolean releaseIndirectTag() {
		boolean retVal = true;
		if(isIndirect()) {
			if(null != indirectTag) {
				((DataTag)indirectTag).removeTagValueChangeListener(this);
				retVal = super.releaseIndirectTag();
				switch (dataType) {
					case ITagConstants.TAG_DATATYPE_DIGITAL:
						fireTagValueChange(0, getPreviousBitValue(0), getBitValue(0), getValueChangeTime());
						break;
					case ITagConstants.TAG_DATATYPE_INTEGER:
						fireTagValueChange(0, getPreviousLongValue(0), getLongValue(0), getValueChangeTime());
						break;
					case ITagConstants.TAG_DATATYPE_REAL:
						fireTagValueChange(0, getPreviousRealValue(0), getRealValue(0), getValueChangeTime());
						break;
					default:
						fireTagValueChange(0, getPreviousValueObject(), getValueObject(), getValueChangeTime());
						break;
				}
			}
		}
		return retVal;
	}
	
	/**
	 * A tag is an alarm tag only if it has an alarm object and that alarm reports isUse.
	 */
	public boolean isAlarmTag() {
		boolean retVal = null != alarm && alarm.isUse();
		if(isIndirect()) {
			if(null != indirectTag) {
				retVal = ((DataTag)indirectTag).isAlarmTag();
			}
		}
		return retVal;
	}

	public TagAlarm getAlarm() {
		TagAlarm retVal = alarm;
		if(isIndirect()) {
			if(null != indirectTag) {
				retVal = ((DataTag)indirectTag).getAlarm();
			}
		}
		return retVal;
	}

	/**
	 * Fires one of three events depending on the transition: "reset alarm" (alarm to null), "set
	 * alarm" (null to alarm) or "update alarm" (a non-equal replacement). An equal alarm fires
	 * nothing. The local branch always returns true. When delegating, the target's result is
	 * returned.
	 */
	public boolean setAlarm(TagAlarm alarm) {
		boolean retVal = true;
		if(isIndirect() && null != indirectTag) {
			retVal = ((DataTag)indirectTag).setAlarm(alarm);
		} else {
			if(null == alarm) {
				if(null != this.alarm) {
					TagAlarm oldVal = this.alarm;
					this.alarm = null;
					changes.firePropertyChange("reset alarm", oldVal, null);
				}
			} else {
				if(null == this.alarm) {
					this.alarm = alarm;
					changes.firePropertyChange("set alarm", null, this.alarm);
				} else if(!alarm.equals(this.alarm)) {
					TagAlarm oldVal = this.alarm;
					this.alarm = alarm;
					changes.firePropertyChange("update alarm", oldVal, this.alarm);
				}
			}
		}
		return retVal;
	}
	
	/**
	 * These callbacks receive changes from the target this tag follows. They re-fire with the same
	 * index and time, and fireTagValueChange passes this tag, not the target, as the source. So a
	 * listener on the indirect tag sees itself notified by the indirect tag.
	 */
	public void tagValueChanged(DataTag tag, int seqNo, boolean previousVal, boolean currentVal, long valChangeTime) {
		fireTagValueChange(seqNo, previousVal, currentVal, valChangeTime);
	}
	
	public void tagValueChanged(DataTag tag, int seqNo, double previousVal, double currentVal, long valChangeTime) {
		fireTagValueChange(seqNo, previousVal, currentVal, valChangeTime);
	}
	
	public void tagValueChanged(DataTag tag, int seqNo, long previousVal, long currentVal, long valChangeTime) {
		fireTagValueChange(seqNo, previousVal, currentVal, valChangeTime);		
	}
	
	public void tagValueChanged(DataTag tag, int seqNo, BigDecimal previousVal, BigDecimal currentVal, long valChangeTime) {
		fireTagValueChange(seqNo, previousVal, currentVal, valChangeTime);
	}
	
	public void tagValueChanged(DataTag tag, int seqNo, Object previousVal, Object currentVal, long valChangeTime) {
		fireTagValueChange(seqNo, previousVal, currentVal, valChangeTime);
	}

	/**
	 * Subclasses supply the current and previous values, addressed by sequence index for
	 * multi-element tags. The fire calls in setIndirectTag and releaseIndirectTag read index 0
	 * through these.
	 */
	public abstract Object getPreviousValueObject();

	public abstract boolean getPreviousBitValue(int seqNo);

	public abstract long getPreviousLongValue(int seqNo);

	public abstract double getPreviousRealValue(int seqNo);

	public abstract Object getValueObject();

	public abstract boolean setValueObject(Object valueObject);

	public abstract boolean getBitValue(int seqNo);

	public abstract long getLongValue(int seqNo);

	public abstract double getRealValue(int seqNo);

	public abstract boolean setBitValue(boolean val, int seqNo);

	public abstract boolean setLongValue(long val, int seqNo);
	
	public abstract boolean setRealValue(double val, int seqNo);

	/**
	 * Resolves through the indirect target in the same way as the other getters.
	 */
	public boolean isBad() {
		boolean retVal = abnormalSystemState.get() || abnormalValueState.get();
		if(isIndirect()) {
			if(null != indirectTag) {
				retVal = ((DataTag)indirectTag).isBad();
			}
		}
		return retVal;
	}

	/**
	 * isBad is read before and after the flag change so that listeners hear only about flips of
	 * the combined state. For example, if the value flag is already true, setting the system flag
	 * to true leaves isBad true, and no event is sent. The listener collection is locked while it
	 * is iterated.
	 */
	public void setAbnormalSystemState(boolean abnormalSystemState) {
		if(isIndirect() && null != indirectTag) {
			((DataTag)indirectTag).setAbnormalSystemState(abnormalSystemState);
		} else {
			if(this.abnormalSystemState.get() != abnormalSystemState) {
				boolean previousBad = isBad();
				this.abnormalSystemState.set(abnormalSystemState);
				boolean currentBad = isBad();
				if(previousBad != currentBad) {
					synchronized(runtimeFieldListeners) {
						for(RuntimeTagFieldChangeListener listener: runtimeFieldListeners) {
							// 57: bad state field
							listener.tagFieldChanged(this, 57, currentBad);
						}
					}
				}
			}
		}
	}

	/**
	 * Mirror of setAbnormalSystemState for the value flag, with the same before/after comparison
	 * on isBad.
	 */
	public void setAbnormalValueState(boolean abnormalValueState) {
		if(isIndirect() && null != indirectTag) {
			((DataTag)indirectTag).setAbnormalValueState(abnormalValueState);
		} else {
			if(this.abnormalValueState.get() != abnormalValueState) {
				boolean previousBad = isBad();
				this.abnormalValueState.set(abnormalValueState);
				boolean currentBad = isBad();
				if(previousBad != currentBad) {
					synchronized(runtimeFieldListeners) {
						for(RuntimeTagFieldChangeListener listener: runtimeFieldListeners) {
							// 57: bad state field
							listener.tagFieldChanged(this, 57, currentBad);
						}
					}
				}
			}
		}
	}
	
	/**
	 * Copies each differing property from the given tag, which must be a DataTag. The old value is
	 * stored in the undo properties before each set. Data length is applied before the device
	 * adapter, so an adapter taken from the other tag receives the new length. For example,
	 * lengths 1 and 4 record "tag.dataLength" as 1 and then set 4. The alarm is recorded under
	 * "tag.alarm", which differs from its event names.
	 */
	public TagUndoProperties update(Tag tag) throws TagUpdateException {
		TagUndoProperties retVal = super.update(tag);
		DataTag dataTag = (DataTag)tag;
		if(isSaveLastStatus() != dataTag.isSaveLastStatus()) {			
			retVal.put("tag.saveLastStatus", isSaveLastStatus());
			setSaveLastStatus(dataTag.isSaveLastStatus());
		}
		if(getDataType() != dataTag.getDataType()) {
			retVal.put("tag.datatype", getDataType());
			setDataType(dataTag.getDataType());
		}
		if(getDataLength() != dataTag.getDataLength()) {
			retVal.put("tag.dataLength", getDataLength());
			setDataLength(dataTag.getDataLength());
		}
		if(!EqualsUtil.equals(getDeviceAdapter(), dataTag.getDeviceAdapter())) {			
			retVal.put("tag.device.adapter", getDeviceAdapter());
			setDeviceAdapter(dataTag.getDeviceAdapter());
		}
		if(!EqualsUtil.equals(getAlarm(), dataTag.getAlarm())) {			
			retVal.put("tag.alarm", getAlarm());
			setAlarm(dataTag.getAlarm());
		}
		return retVal;
	}
	
	/**
	 * Must read fields in exactly the order writeExternal writes them: version, data type, data
	 * length, an adapter presence flag and object, saveLastStatus, and an alarm presence flag and
	 * object. Fields are assigned directly, without validation or events. An absent adapter or
	 * alarm leaves the field as it was.
	 */
	public void readExternal(ObjectInput in) throws IOException,
			ClassNotFoundException 
	{
		super.readExternal(in);
		int version = in.readInt();
		dataType = in.readInt();
		if(version == 1) {
			// Version 1 streams stored an extra int here. It is read and discarded so that the
			// following fields line up.
			in.readInt(); // version 1 stored an extra int here; skip it
		}
		// Do not delete dataLength.
		dataLength = in.readInt();
		if(in.readBoolean()) {
			deviceAdapter = (DeviceAdapter)in.readObject();
		}
		saveLastStatus = in.readBoolean();
		if(in.readBoolean()) {
			alarm = (TagAlarm)in.readObject();
		}
	}

	/**
	 * Always writes version 2, so readExternal never skips the extra version-1 int for data
	 * produced here. Each nullable object is preceded by a boolean presence flag.
	 */
	public void writeExternal(ObjectOutput out) throws IOException {
		super.writeExternal(out);
		out.writeInt(2); // VERSION
		out.writeInt(dataType);
		// Do not delete dataLength.
		out.writeInt(dataLength);
		out.writeBoolean(null != deviceAdapter);
		if(null != deviceAdapter) {
			out.writeObject(deviceAdapter);
		}
		out.writeBoolean(saveLastStatus);
		out.writeBoolean(null != alarm);
		if(null != alarm) {
			out.writeObject(alarm);
		}
	}
	
	/**
	 * getListeners returns an array copy, so removing entries while looping over it does not
	 * disturb the iteration.
	 */
	public void dispose() {
		super.dispose();
		for(TagValueChangeListener listener: listenerList.getListeners(TagValueChangeListener.class)) {
			listenerList.remove(TagValueChangeListener.class, listener);	
		}
	}

	/**
	 * The runtime flags and trend group names are transient. They are not written by writeExternal
	 * and are cleared again in readResolve.
	 */
	public boolean isRunTag() {
		return runTag;
	}

	public void setRunTag(boolean runTag) {
		this.runTag = runTag;
	}

	public boolean isValChangeTag() {
		return valChangeTag;
	}

	public void setValChangeTag(boolean valChangeTag) {
		this.valChangeTag = valChangeTag;
	}

	public boolean isTrendTag() {
		return trendTag;
	}

	public void setTrendTag(boolean trendTag) {
		this.trendTag = trendTag;
	}

	public String getMinuteTrendGroup() {
		return minuteTrendGroup;
	}

	public void setMinuteTrendGroup(String minuteTrendGroup) {
		this.minuteTrendGroup = minuteTrendGroup;
	}

	public String getHourTrendGroup() {
		return hourTrendGroup;
	}

	public void setHourTrendGroup(String hourTrendGroup) {
		this.hourTrendGroup = hourTrendGroup;
	}

	public String getDayTrendGroup() {
		return dayTrendGroup;
	}

	public void setDayTrendGroup(String dayTrendGroup) {
		this.dayTrendGroup = dayTrendGroup;
	}
	
}
