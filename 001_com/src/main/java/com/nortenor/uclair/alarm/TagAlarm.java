/*
 * Base class for alarms driven by one data tag's value changes, with an optional inhibit tag whose
 * bit can suppress the alarm. resume registers this object on the alarm tag and the inhibit
 * listener on the inhibit tag, and stop removes both; isEnabled records which of the two is in
 * effect. State checks flow from checkState to the subclass's alarmValueCheck. The inhibit tag
 * name and bit index persist through XML attributes and versioned externalization, while the tag
 * objects are transient and must be supplied again through setAlarmTag and setInhibitTag.
 */
package com.nortenor.uclair.alarm;

import com.nortenor.common.util.StringUtils;
import com.nortenor.uclair.listeners.TagValueChangeListener;
import com.nortenor.uclair.tag.DataTag;
import com.nortenor.uclair.threads.ThreadPoolManager;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;

@XmlAccessorType(XmlAccessType.FIELD)
public abstract class TagAlarm extends Alarm implements TagValueChangeListener {
	static final long serialVersionUID = 1L;
	/**
	 * 알람 억제 여부
	 */
	@XmlAttribute
	private boolean isInhibit;

	/**
	 * 알람 활성화 시점을 제어하는 태그의 이름
	 */
	@XmlAttribute
	private String inhibitTagName;

	/**
	 * 알람 활성화 시점을 제어하는 태그의 비트 번호
	 */
	@XmlAttribute
	private int inhibitIndex;

	/**
	 * True only between a successful resume and the next stop; it prevents registering a listener
	 * twice.
	 */
	private transient boolean isEnabled;

	private transient DataTag alarmTag;

	private transient DataTag inhibitTag;

	private transient TagValueChangeListener inhibitTagListener;

	/**
	 * Time of the latest relevant change, set by the inhibit listener and passed by subclasses
	 * when they change state.
	 */
	protected transient long valueChangedTime;

	/**
	 * Reads the live bit on every call and caches it in the field; for example, inhibitIndex 3
	 * reads bit 3. The result is false when there is no inhibit tag.
	 */
	protected boolean isInhibit() {
		isInhibit = (null == inhibitTag) ? false : (inhibitTag != null && inhibitTag.getBitValue(getInhibitIndex()));
		return isInhibit;
	}

	@Override
	protected void initialize() {
		super.initialize();
		inhibitIndex = 0;
		inhibitTagName = null;
		isInhibit = false;
		isEnabled = false;
	}

	@Override
	protected void checkState() {
		alarmValueCheck();
	}

	protected abstract void alarmValueCheck();

	public DataTag getAlarmTag() {
		return alarmTag;
	}

	/**
	 * A different tag first stops the alarm so its listener leaves the old tag, and the caller
	 * must resume to attach to the new tag; an equal tag leaves a running alarm untouched.
	 */
	public void setAlarmTag(DataTag dataTag) {
		if (null == dataTag) {
			return;
		}
		if (!dataTag.equals(alarmTag)) {
			stop();
			alarmTag = dataTag;
		}
	}

	public String getInhibitTagName() {
		return inhibitTagName;
	}

	public void setInhibitTagName(String inhibitTagName) {
		if (this.inhibitTagName != inhibitTagName) {
			this.inhibitTagName = inhibitTagName;
		}
	}

	public void setInhibitTag(DataTag tag) {
		// A null tag is ignored; when the alarm is resumed, the old listener is detached from the
		// previous inhibit tag first.
		if (null != tag) {
			if (isEnabled && null != inhibitTag) {
				inhibitTag.removeTagValueChangeListener(inhibitTagListener);
			}
			inhibitTag = tag;
			// Reads the bit at the current inhibitIndex, so set the index before the tag. The
			// listener is registered by resume(), or here when the alarm is already resumed.
			isInhibit = inhibitTag.getBitValue(inhibitIndex);
			inhibitTagListener = new TagValueChangeListener() {
				@Override
				public void tagValueChanged(DataTag sender, int index, long oldValue, long newValue, long changedTime) {
				}

				// Only bit changes are acted on: the time is recorded, the inhibit bit is reread
				// and this alarm is queued on the thread pool. The other overloads ignore changes.
				@Override
				public void tagValueChanged(DataTag sender, int index, boolean oldValue, boolean newValue, long changedTime) {
					valueChangedTime = changedTime;
					isInhibit = sender.getBitValue(inhibitIndex);
					ThreadPoolManager.getInstance().add(TagAlarm.this);
				}

				@Override
				public void tagValueChanged(DataTag sender, int index, double oldValue, double newValue, long changedTime) {
				}

				@Override
				public void tagValueChanged(DataTag sender, int index, BigDecimal oldValue, BigDecimal newValue, long changedTime) {
				}

				@Override
				public void tagValueChanged(DataTag sender, int index, Object oldValue, Object newValue, long changedTime) {
				}
			};
			if (isEnabled) {
				inhibitTag.addTagValueChangeListener(inhibitTagListener);
			}
		}
	}

	public int getInhibitIndex() {
		return inhibitIndex;
	}

	public void setInhibitIndex(int index) {
		inhibitIndex = index;
	}

	@Override
	public String getName() {
		// For example, a base name "Hi" with tag key "T1" gives "Hi-T1"; without a tag, only the
		// base name is returned.
		StringBuffer nameBuffer = new StringBuffer(super.getName());
		if (null != alarmTag) {
			nameBuffer.append("-").append(alarmTag.getKey());
		}
		return nameBuffer.toString();
	}

	@Override
	public boolean resume() {
		// Does nothing when already enabled; without an alarm tag the alarm stays disabled and
		// false is returned.
		if (!isEnabled) {
			if (null != alarmTag) {
				alarmTag.addTagValueChangeListener(this);
				if (null != inhibitTag) {
					inhibitTag.addTagValueChangeListener(inhibitTagListener);
				}
				isEnabled = true;
			}
		}
		return isEnabled;
	}

	@Override
	public void stop() {
		if (!isEnabled) {
			return;
		}
		if (null != alarmTag) {
			alarmTag.removeTagValueChangeListener(this);
			if (null != inhibitTag) {
				inhibitTag.removeTagValueChangeListener(inhibitTagListener);
			}
			isEnabled = false;
		}
	}

	@Override
	public void dispose() {
		super.dispose();
		// Stops before clearing the tag so the listeners can still be removed from it.
		if (isEnabled) {
			stop();
		}
		alarmTag = null;
	}

	@Override
	public void readExternal(ObjectInput oi) throws IOException, ClassNotFoundException {
		super.readExternal(oi);
		// The version 1 layout is a presence flag followed by the name and index, matching
		// writeExternal; any other version reads nothing more.
		switch (oi.readInt()) {
		case 1:
			if (oi.readBoolean()) {
				inhibitTagName = oi.readUTF();
				inhibitIndex = oi.readInt();
			}
			break;
		}
	}

	@Override
	public void writeExternal(ObjectOutput oo) throws IOException {
		super.writeExternal(oo);
		oo.writeInt(1);
		oo.writeBoolean(null != inhibitTagName);
		if (null != inhibitTagName) {
			oo.writeUTF(inhibitTagName);
			oo.writeInt(inhibitIndex);
		}
	}

	@Override
	public boolean equals(Object obj) {
		if (super.equals(obj)) {
			if (obj instanceof TagAlarm) {
				TagAlarm alarm = (TagAlarm) obj;
				// The index is compared only when an inhibit tag name exists, because it is
				// written only in that case.
				boolean isHaveInhibitTag = (null != inhibitTagName);
				return StringUtils.equals(alarm.inhibitTagName, inhibitTagName) && ((!isHaveInhibitTag) || alarm.inhibitIndex == inhibitIndex);
			}
		}
		return false;
	}
}
