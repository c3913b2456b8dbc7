/*
 * A named mark with an integer value, a color and a size, saved with its own version 1 layout: a
 * flag and the name, the value, a flag and the color, then the size. readExternal rejects other
 * versions. When a flag is false the field keeps its initializer, so the name stays null and the
 * color stays white.
 */
package com.nortenor.uclair.draw.bean.multibar;

import java.awt.Color;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class MultiBarDateMarkInfo implements Externalizable, Cloneable {
	private static final long serialVersionUID = 1L;
    //Version 1
	private String markName = null;
	private int markValue = 0;
	/**
	 * A missing color in the stream leaves this white default in place.
	 */
	private Color markColor = Color.WHITE;
	private int markSize = 1;
	
	public String getMarkName() {
		return markName;
	}
	public void setMarkName(String markName) {
		this.markName = markName;
	}
	public int getMarkValue() {
		return markValue;
	}

	public void setMarkValue(int markValue) {
		this.markValue = markValue;
	}

	public Color getMarkColor() {
		return markColor;
	}

	public void setMarkColor(Color markColor) {
		this.markColor = markColor;
	}

	public int getMarkSize() {
		return markSize;
	}

	public void setMarkSize(int markSize) {
		this.markSize = markSize;
	}
	@Override
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        // The version must be 1; anything else ends the read with an IOException.
        long vNo = in.readLong();
        
        if (vNo != 1) {
			throw new IOException("TimeTrendInfo serialVersionUID is not match");
		}
        // A false flag leaves markName null.
        if(in.readBoolean()) {
        	markName = in.readUTF();
        }

        markValue = in.readInt();

        if(in.readBoolean()) {
        	markColor = (Color)in.readObject();
        }

        markSize = in.readInt();
        
	}
	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
        // The order of writes here (name, value, color, size) must match the reads in
        // readExternal.
        out.writeLong(1);
        
        out.writeBoolean(null != markName);
        if(null != markName) {
            out.writeUTF(markName);
        }

        out.writeInt(markValue);

        out.writeBoolean(null != markColor);
        if(null != markColor) {
            out.writeObject(markColor);
        }

        out.writeInt(markSize);

	}

}
