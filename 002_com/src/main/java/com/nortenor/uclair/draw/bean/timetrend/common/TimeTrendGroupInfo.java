package com.nortenor.uclair.draw.bean.timetrend.common;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.LinkedList;

/**
 * <p>
 * Description: 그룹 정보
 * </p>
 */
public class TimeTrendGroupInfo implements Externalizable, Cloneable {

	/** Serial Version UID */
	private static final long serialVersionUID = 1L;

	/** 그룹 명 */
	private String groupName = null;

	/** Mark 표시 여부 */
	private boolean markVisible = false;

	/** 구성요소 */
	private LinkedList<TimeTrendDataTagInfo> tagList = null;

	/** 사용자가 정의한 Mark 정보 */
	private LinkedList<TimeTrendDateMarkInfo> markList = null;

	/**
	 * default Constructor
	 */
	public TimeTrendGroupInfo() {
		tagList = new LinkedList<TimeTrendDataTagInfo>();
		markList = new LinkedList<TimeTrendDateMarkInfo>();
	}

    /**
     * <p>
     * 그룹 이름
     * </p>
     * 
     * @return the groupName
     */
    public String getGroupName() {
        return groupName;
    }

    /**
     * <p>
     * 그룹 이름
     * </p>
     * 
     * @param groupName
     *            the groupName to set
     */
    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

	/**
	 * <p>
	 * Mark 표시 여부
	 * </p>
	 * 
	 * @return the markVisible
	 */
	public boolean isMarkVisible() {
		return markVisible;
	}

	/**
	 * <p>
	 * Mark 표시 여부
	 * </p>
	 * 
	 * @param markVisible
	 *            the markVisible to set
	 */
	public void setMarkVisible(boolean markVisible) {
		this.markVisible = markVisible;
	}

	/**
	 * <p>
	 * 구성요소
	 * </p>
	 * 
	 * @return the tagList
	 */
	public LinkedList<TimeTrendDataTagInfo> getTagList() {
		return tagList;
	}

	/**
	 * <p>
	 * 구성요소
	 * </p>
	 * 
	 * @param tagList
	 *            the tagList to set
	 */
	public void setTagList(LinkedList<TimeTrendDataTagInfo> tagList) {
		this.tagList = tagList;
	}

	/**
	 * <p>
	 * 사용자가 정의한 Mark 정보
	 * </p>
	 * 
	 * @return the markList
	 */
	public LinkedList<TimeTrendDateMarkInfo> getMarkList() {
		return markList;
	}

	/**
	 * <p>
	 * 사용자가 정의한 Mark 정보
	 * </p>
	 * 
	 * @param markList
	 *            the markList to set
	 */
	public void setMarkList(LinkedList<TimeTrendDateMarkInfo> markList) {
		this.markList = markList;
	}

	@Override
	public String toString() {
		// Returns the group name, which stays null until it is set or read.
		return groupName;
	}

    /**
     * <p>
     * 그룹 Min Max
     * </p>
     * 
     * @return 그룹 태그들의 최소값, 최대값 문자열
     */
    public String[] getMinMaxValue()
    {
    	// Compares by doubleValue and keeps the first extreme on ties. Example: tags with ranges
    	// 0..100 and -5..50 give {"-5", "100"}.
    	Number min = null;
    	Number max = null;
    	// An empty tag list leaves min and max null, so the result is {"null", "null"}. A tag with
    	// a null min or max throws NullPointerException.
    	for (int i = 0; i < tagList.size(); i++)
    	{
    		Number n1 = tagList.get(i).getTagMinValue();
    		Number n2 = tagList.get(i).getTagMaxValue();
    		if (min == null || min.doubleValue() > n1.doubleValue()) {
    			min = n1;
    		}
    		if (max == null || max.doubleValue() < n2.doubleValue()) {
    			max = n2;
    		}
    	}
    	
    	String[] grouprange = {min+"", max+"" };
    	return grouprange;
    }
	
    
	@Override
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		long lVersion = in.readLong();
		// Version 1 only. A false list flag keeps the empty list from the constructor, so a null
		// list saved earlier reads back empty.
		if (lVersion == 1L) {

			if (in.readBoolean()) {
				this.groupName = in.readUTF();
			}
			this.markVisible = in.readBoolean();
			if (in.readBoolean()) {
				// The generic cast is unchecked; element types are checked only when elements are
				// used.
				this.tagList = (LinkedList<TimeTrendDataTagInfo>) in.readObject();
			}
			if (in.readBoolean()) {
				this.markList = (LinkedList<TimeTrendDateMarkInfo>) in.readObject();
			}

		} else {
			throw new java.io.IOException("TimeTrendInfo serialVersionUID is not match");
		}

	}

	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
		out.writeLong(1L);

		out.writeBoolean(null != this.groupName);
		if (null != this.groupName) {
			out.writeUTF(this.groupName);
		}
		out.writeBoolean(this.markVisible);
		out.writeBoolean(null != this.tagList);
		if (null != this.tagList) {
			out.writeObject(this.tagList);
		}
		out.writeBoolean(null != this.markList);
		if (null != this.markList) {
			out.writeObject(this.markList);
		}
	}
}
