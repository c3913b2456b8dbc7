/*
 * Holds a meter's list of mark ranges and two display settings. They are streamed as a version
 * long of 1, a presence flag plus the list object, the useDisplayMarkColor boolean and the
 * displayMarkType int. The accessors return and store the list reference itself, so adding marks
 * through getMarkList changes this object directly.
 */
package com.nortenor.uclair.draw.bean.guage.meter;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.ArrayList;
import java.util.List;

public class MeterOptionInfo implements Externalizable, Cloneable {
	
	private static final long serialVersionUID = 1L;
	
	private List<MeterMarkInfo>		markList				= null;
	private boolean					useDisplayMarkColor		= false;
	private int						displayMarkType			= 10;
	
	public MeterOptionInfo() {
		// A new instance starts with an empty list, and that list stays when the stream marks the
		// list as absent.
		markList				= new ArrayList<MeterMarkInfo>();
	}

	public List<MeterMarkInfo> getMarkList() {
		return markList;
	}

	public void setMarkList(List<MeterMarkInfo> markList) {
		this.markList = markList;
	}

	public boolean isUseDisplayMarkColor() {
		return useDisplayMarkColor;
	}

	public void setUseDisplayMarkColor(boolean useDisplayMarkColor) {
		this.useDisplayMarkColor = useDisplayMarkColor;
	}

	public int getDisplayMarkType() {
		return displayMarkType;
	}

	public void setDisplayMarkType(int displayMarkType) {
		this.displayMarkType = displayMarkType;
	}

	@Override
	public void readExternal(ObjectInput input)
			throws IOException, ClassNotFoundException {
		if(1 == input.readLong()) {
			if(input.readBoolean()) {
				// The cast is unchecked; the list comes back through standard Java serialization,
				// which rebuilds each MeterMarkInfo element through its own readExternal.
				this.markList = (List<MeterMarkInfo>)input.readObject();
			}
			this.useDisplayMarkColor = input.readBoolean();
			this.displayMarkType = input.readInt();
		} else {
			throw new IOException("GuageOptionInfo serialVersionUID is not match");
		}
	}

	@Override
	public void writeExternal(ObjectOutput output) throws IOException {
		output.writeLong(1);
		output.writeBoolean(null != this.markList);
		if(null != this.markList) {
			output.writeObject(this.markList);
		}
		output.writeBoolean(this.useDisplayMarkColor);
		output.writeInt(this.displayMarkType);
	}	
}
