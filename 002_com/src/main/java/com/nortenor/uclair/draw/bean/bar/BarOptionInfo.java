package com.nortenor.uclair.draw.bean.bar;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.ArrayList;
import java.util.List;

/**
 * 바 옵션 정보
 */
public class BarOptionInfo implements Externalizable {
	/**
	 * Written first and checked on read. The marks inside the list carry their own version check.
	 */
	private static final long serialVersionUID = 1L;
	
	/** mark list */
	private List<BarMarkInfo> markList = null;
	/** display mark color를 사용할지 여부 */
	private boolean useDisplayMarkColor = false;
	/** mark type */
	private int displayMarkType = IBarContants.MARK_AS_LINE;
	
	/**
	 * 생성자
	 */
	public BarOptionInfo() {
		// Starts with an empty list, so callers can add marks without a null check.
		this.markList = new ArrayList<BarMarkInfo>();
	}

	/**
	 * mark를 취득한다.
	 * @return
	 */
	public List<BarMarkInfo> getMarkList() {
		return markList;
	}
	
	/**
	 * mark를 설정한다.
	 * @param markList
	 */
	public void setMarkList(List<BarMarkInfo> markList) {
		this.markList = markList;
	}
	
	/**
	 * display mark color를 사용할지 여부를 취득한다.
	 * @return
	 */
	public boolean isUseDisplayMarkColor() {
		return useDisplayMarkColor;
	}

	/**
	 * display mark color를 사용할지 여부를 설정한다.
	 * @param useDisplayMarkColor the useDisplayMarkColor to set
	 */
	public void setUseDisplayMarkColor(boolean useDisplayMarkColor) {
		this.useDisplayMarkColor = useDisplayMarkColor;
	}

	/**
	 * 표시 mark 타입을 취득한다.
	 * @return
	 */
	public int getDisplayMarkType() {
		return displayMarkType;
	}

	/**
	 * 표시 mark 타입을 설정한다.
	 * @param displayMarkType
	 */
	public void setDisplayMarkType(int displayMarkType) {
		this.displayMarkType = displayMarkType;
	}

	
	/* (non-Javadoc)
	 * @see java.io.Externalizable#readExternal(java.io.ObjectInput)
	 */
	@SuppressWarnings("unchecked")
	public void readExternal(ObjectInput oin) throws IOException, ClassNotFoundException {
		// A mismatch stops reading before the list is touched.
		long version = oin.readLong();
		
		if (version != serialVersionUID) {
			throw new IOException("GuageOptionInfo serialVersionUID is not match");
		}
		
		if (oin.readBoolean()) {
			// The cast is unchecked. A list holding other element types is accepted here and fails
			// only when an element is used as a BarMarkInfo.
			this.markList = (List<BarMarkInfo>) oin.readObject();
		}	
		// When the list flag is false, the constructor's empty list is kept, so a saved null list
		// is read back as empty.
		this.useDisplayMarkColor = oin.readBoolean();
		this.displayMarkType = oin.readInt();
	}

	/* (non-Javadoc)
	 * @see java.io.Externalizable#writeExternal(java.io.ObjectOutput)
	 */
	public void writeExternal(ObjectOutput oout) throws IOException {
		oout.writeLong(serialVersionUID);
		oout.writeBoolean(null != this.markList);
		if(null != this.markList) {
			// The list goes out as one object, so its runtime class must be serializable. Each
			// BarMarkInfo inside writes itself through writeExternal.
			oout.writeObject(this.markList);
		}
		oout.writeBoolean(this.useDisplayMarkColor);
		oout.writeInt(this.displayMarkType);	
	}
}
