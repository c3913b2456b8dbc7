/*
 * Links a gauge to a tag: the tag key Meter registers its listener with, the Tag object it reads
 * range and label text from, and flags for using tag min/max and tag-based labels. It is
 * externalized as version 1, a flagged Tag, two booleans, the label code and a flagged key, read
 * back in that same order.
 */
package com.nortenor.uclair.draw.bean.guage.meter;

import com.nortenor.uclair.tag.Tag;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class MeterDataInfo implements Externalizable, Cloneable {
	private static final long serialVersionUID = 1L;

	/**
	 * Meter reads range and attributes from this object but listens by tagKey; the two are stored
	 * separately and not kept in step here.
	 */
	private Tag tag = null;

	private String tagKey = null;

	private boolean useTagMinMax = false;

	private boolean useTagValue = false;

	/**
	 * One of the DISPLAY_TAG codes; the default shows the tag id.
	 */
	private int displayTagType = IMeterContants.DISPLAY_TAG_ID;

	public Tag getTag() {
		return tag;
	}

	public void setTag(Tag tag) {
		this.tag = tag;
	}

	public boolean isUseTagMinMax() {
		return useTagMinMax;
	}

	public void setUseTagMinMax(boolean useTagMinMax) {
		this.useTagMinMax = useTagMinMax;
	}

	public boolean isUseTagValue() {
		return useTagValue;
	}

	public void setUseTagValue(boolean useTagValue) {
		this.useTagValue = useTagValue;
	}

	public int getDisplayTagType() {
		return displayTagType;
	}

	public void setDisplayTagType(int displayTagType) {
		this.displayTagType = displayTagType;
	}

	public String getTagKey() {
		return tagKey;
	}

	public void setTagKey(String tagKey) {
		this.tagKey = tagKey;
	}

	public void readExternal(ObjectInput in) throws IOException,ClassNotFoundException {
		long serializedVersion = in.readLong();
		// Other versions throw before any field is set; absent objects keep their current values.
		if (serializedVersion != 1L)
			throw new IOException("GuageDataInfo serialVersionUID is not match");
		boolean hasObj = in.readBoolean();
		if (hasObj) {
			tag = (Tag) in.readObject();
		}
		useTagMinMax = in.readBoolean();
		useTagValue = in.readBoolean();
		displayTagType = in.readInt();
		hasObj = in.readBoolean();
		if(hasObj){
			tagKey = in.readUTF();
		}
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		long serialVersionUID = 1L;
		out.writeLong(serialVersionUID);
		out.writeBoolean(null != tag);
		if (null != tag) {
			out.writeObject(tag);
		}
		out.writeBoolean(useTagMinMax);
		out.writeBoolean(useTagValue);
		out.writeInt(displayTagType);
		out.writeBoolean(null != tagKey);
		if(null != tagKey){
			out.writeUTF(tagKey);
		}
	}
}
