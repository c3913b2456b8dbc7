/*
 * Holds how a gauge binds to data: a Tag object, a tag key string, two flags for whether the tag's
 * min/max and value are used, and an int choosing what tag information is displayed. It is
 * externalized like the common settings: a long marker, then the tag behind a presence flag, the
 * two booleans, the int, and the key behind a presence flag. A marker mismatch on read throws
 * IOException.
 */
package com.nortenor.uclair.draw.bean.guage.dial;

import com.nortenor.uclair.tag.Tag;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class GuageDataInfo implements Externalizable , Cloneable{

	private static final long serialVersionUID = 1L;

	private Tag tag = null;
	private String tagKey = null;
	private boolean useTagMinMax = false;
	private boolean useTagValue = false;
	/**
	 * Defaults to the interface constant for the tag ID; any int is accepted by the setter.
	 */
	private int displayTagType = IGuageContants.DISPLAY_TAG_ID;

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

	/* (非 Javadoc)
	 * @see java.io.Externalizable#readExternal(java.io.ObjectInput)
	 */
	@Override
	public void readExternal(ObjectInput in)throws IOException,ClassNotFoundException{

		long serial=in.readLong();
		// Fields are assigned only after the marker matches, so a rejected stream leaves this
		// object unchanged.
		if (serial == GuageDataInfo.serialVersionUID) {

			if( in.readBoolean() ){
				// The Tag is stored with writeObject, so what is restored depends on Tag's own
				// serialization.
				tag=(Tag)in.readObject();
			}
			
			useTagMinMax=in.readBoolean();
			useTagValue=in.readBoolean();
			displayTagType=in.readInt();

			// When the flag is false, tagKey keeps its current value, which is null for a freshly
			// constructed instance.
			if(in.readBoolean()){
				tagKey=in.readUTF();
			}

		}else {
			throw new IOException("GuageDataInfo serialVersionUID is not match");
		}

	}

	/* (非 Javadoc)
	 * @see java.io.Externalizable#writeExternal(java.io.ObjectOutput)
	 */
	@Override
	public void writeExternal(ObjectOutput out)throws IOException{

		out.writeLong(GuageDataInfo.serialVersionUID);

		out.writeBoolean((null != tag));
		if ( null != tag ){
			out.writeObject(tag);
		}

		out.writeBoolean(useTagMinMax);
		out.writeBoolean(useTagValue);
		out.writeInt(displayTagType);
		
		// The key is written with writeUTF, so it is limited to 65535 bytes of modified UTF-8.
		out.writeBoolean((null != tagKey));
		if ( null != tagKey ){
			out.writeUTF(tagKey);
		}
	}	
}
