/*
 * A named group that owns two ordered lists: the tag settings and the marks shown for that group.
 * getMinMaxValue gets the value span over all tags, and toString returns just the group name.
 * writeExternal emits version 1 with presence flags for the name and both lists. readExternal
 * reads them back and rejects any other version. A list whose flag is false keeps the empty list
 * made by the constructor.
 */
package com.nortenor.uclair.draw.bean.multibar;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.LinkedList;

public class MultiBarGroupInfo implements Externalizable, Cloneable {
	private static final long serialVersionUID = 1L;

    //Version 1
	private String groupName = null;
	private boolean markVisible = false;
	/**
	 * The constructor replaces both nulls with empty lists, so a new group never starts with null
	 * lists.
	 */
	private LinkedList<MultiBarDataTagInfo> tagList = null;
	private LinkedList<MultiBarDateMarkInfo> markList = null;
	
	public MultiBarGroupInfo() {
		tagList = new LinkedList<MultiBarDataTagInfo>();
		markList = new LinkedList<MultiBarDateMarkInfo>();
	}
	
	public String getGroupName() {
		return groupName;
	}
	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}
	public boolean isMarkVisible() {
		return markVisible;
	}
	public void setMarkVisible(boolean markVisible) {
		this.markVisible = markVisible;
	}
	public LinkedList<MultiBarDataTagInfo> getTagList() {
		return tagList;
	}
	public void setTagList(LinkedList<MultiBarDataTagInfo> tagList) {
		this.tagList = tagList;
	}
	public LinkedList<MultiBarDateMarkInfo> getMarkList() {
		return markList;
	}
	public void setMarkList(LinkedList<MultiBarDateMarkInfo> markList) {
		this.markList = markList;
	}
	/**
	 * Returns null when no name has been set.
	 */
	public String toString() {
		return this.groupName;
	}
	/**
	 * Finds the lowest tagMinValue and the highest tagMaxValue, compared as doubles, and returns
	 * both as strings of the original Number. For example, tags (0, 10) and (-5, 8) give {"-5",
	 * "10"}. On a tie the earlier tag wins. An empty tag list gives {"null", "null"}, and every
	 * tag's bounds must be non-null.
	 */
	public String[] getMinMaxValue() {
		Number minValue = null;
		Number maxVaule = null;
		for (int idx = 0; idx < tagList.size(); idx++) {
			Number tmpMinValue = tagList.get(idx).getTagMinValue();
			Number tmpMaxValue = tagList.get(idx).getTagMaxValue();
			if (minValue == null || minValue.doubleValue() > tmpMinValue.doubleValue()) {
				minValue = tmpMinValue;
			}
			if (maxVaule == null || maxVaule.doubleValue() < tmpMaxValue.doubleValue()) {
				maxVaule = tmpMaxValue;
			}
		}
		// Concatenating with an empty string turns a null into the text "null" instead of
		// throwing.
		return new String[] {minValue+"", maxVaule+""};
	}
	@Override
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		// Only version 1 is accepted; any other value ends the read with an IOException.
		long vNo = in.readLong();
		if (vNo != 1) {
			throw new IOException("TimeTrendInfo serialVersionUID is not match");
		}
		
        if(in.readBoolean()) {
            groupName = in.readUTF();
        }
        markVisible = in.readBoolean();

        // Each list is read as a whole object; each element's own readExternal restores its
        // contents.
        if(in.readBoolean()) {
        	tagList = (LinkedList<MultiBarDataTagInfo>)in.readObject();
        }

        if(in.readBoolean()) {
        	markList = (LinkedList<MultiBarDateMarkInfo>)in.readObject();
        }
        
	}
	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
        // The version written here must equal the single value readExternal accepts.
        out.writeLong(1);
        
        out.writeBoolean(null != groupName);
        if(null != groupName) {
            out.writeUTF(groupName);
        }
        out.writeBoolean(markVisible);
        out.writeBoolean(null != tagList);
        if(null != tagList) {
            out.writeObject(tagList);
        }
        out.writeBoolean(null != markList);
        if(null != markList) {
            out.writeObject(markList);
        }
        
	}

}
