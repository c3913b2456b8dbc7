package com.nortenor.uclair.draw.bean.bar;

import com.nortenor.uclair.tag.Tag;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * 게이지 데이터 정보
 */
public class BarDataInfo implements Externalizable {
	/**
	 * Written first and checked on read. A change rejects all earlier saved streams.
	 */
	private static final long serialVersionUID = 1L;

	/** tag */
	private Tag tag = null;
	/** tag key */
	private String tagKey = null;
	/** use tag min max */
	private boolean useTagMinMax = false;
	/** use tag value */
	private boolean useTagValue = false;
	/** tag display type */
	private int displayTagType =  IBarContants.DISPLAY_TAG_ID;
	
	/**
	 * 태그를 취득한다.
	 * @return
	 */
	public Tag getTag() {
		return tag;
	}
	
	/**
	 * 태그를 설정한다.
	 * @param tag
	 */
	public void setTag(Tag tag) {
		this.tag = tag;
	}
	
	/**
	 * Tag 의 min/max를 이용하여 계산할지 여부를 취득한다.
	 * @return
	 */
	public boolean isUseTagMinMax() {
		return useTagMinMax;
	}

	/**
	 * Tag 의 min/max를 이용하여 계산할지 여부를 설정한다.
	 * @param useTagMinMax
	 */
	public void setUseTagMinMax(boolean useTagMinMax) {
		this.useTagMinMax = useTagMinMax;
	}
	
	/**
	 * Tag의 값을 사용할지 여부를 취득한다.
	 * @return the useTagValue
	 */
	public boolean isUseTagValue() {
		return useTagValue;
	}

	/**
	 * Tag의 값을 사용할지 여부를 설정한다.
	 * @param useTagValue the useTagValue to set
	 */
	public void setUseTagValue(boolean useTagValue) {
		this.useTagValue = useTagValue;
	}

	/**
	 * 표시 태그 타입을 취득한다.
	 * @return
	 */
	public int getDisplayTagType() {
		return displayTagType;
	}
	
	/**
	 * 표시 태그 타입을 설정한다.
	 * @param displayTagType
	 */
	public void setDisplayTagType(int displayTagType) {
		this.displayTagType = displayTagType;
	}
	
	/**
	 * 참조 태그키를 취득한다.
	 * @return
	 */
	public String getTagKey() {
		return tagKey;
	}
	
	/**
	 * 참조 태그키를 설정한다.
	 * @param tagKey
	 */
	public void setTagKey(String tagKey) {
		this.tagKey = tagKey;
	}

	/* (non-Javadoc)
	 * @see java.io.Externalizable#readExternal(java.io.ObjectInput)
	 */
	public void readExternal(ObjectInput oin) throws IOException, ClassNotFoundException {
		// The leading version long must match, or reading stops with an IOException before any
		// field is touched.
		long version = oin.readLong();
		
		if (version != serialVersionUID) {
			throw new IOException("GuageDataInfo serialVersionUID is not match");
		}
		
		if (oin.readBoolean()) {
			// The Tag is read as a whole object. Saving succeeds only if the Tag instance can be
			// serialized.
			this.tag = (Tag) oin.readObject();
		}
		
		// These two flags and the int are fixed-position values with no presence flag. Their order
		// matches writeExternal.
		this.useTagMinMax = oin.readBoolean();
		this.useTagValue = oin.readBoolean();
		
		this.displayTagType = oin.readInt();
		
		// With the flag false, tagKey keeps its current value, null on a new instance.
		if(oin.readBoolean()) {
			this.tagKey = oin.readUTF();	
		}		
	}

	/* (non-Javadoc)
	 * @see java.io.Externalizable#writeExternal(java.io.ObjectOutput)
	 */
	public void writeExternal(ObjectOutput oout) throws IOException {
		oout.writeLong(serialVersionUID);
		
		oout.writeBoolean(null != this.tag);
		if(null != this.tag) {
			oout.writeObject(this.tag);
		}
		oout.writeBoolean(this.useTagMinMax);
		oout.writeBoolean(this.useTagValue);
	
		oout.writeInt(this.displayTagType);
	
		oout.writeBoolean(null != this.tagKey);
		if(null != this.tagKey) {
			// writeUTF limits the key to 65535 bytes of modified UTF-8. Longer keys throw
			// UTFDataFormatException.
			oout.writeUTF(this.tagKey);
		}
	}

}
