package com.nortenor.uclair.draw.bean.timetrend.common;

import java.awt.Color;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * <p>
 * Description: TimeTrend Mark Info
 * </p>
 */
public class TimeTrendDateMarkInfo implements Externalizable, Cloneable {

	/** Serial Version UID */
	private static final long serialVersionUID = 1L;

	/** Mark 이름 */
	private String markName = null;

	/** Mark 위치 */
	private int markValue = 0;

	/** Mark 색상 */
	private Color markColor = Color.WHITE;

	/** Mark 두께 */
    private int markSize = 1;

	/**
	 * <p>
	 * Mark 이름
	 * </p>
	 * 
	 * @return the markName
	 */
	public String getMarkName() {
		return markName;
	}

	/**
	 * <p>
	 * Mark 이름
	 * </p>
	 * 
	 * @param markName
	 *            the markName to set
	 */
	public void setMarkName(String markName) {
		this.markName = markName;
	}

	/**
	 * <p>
	 * Mark 위치
	 * </p>
	 * 
	 * @return the markValue
	 */
	public int getMarkValue() {
		return markValue;
	}

	/**
	 * <p>
	 * Mark 위치
	 * </p>
	 * 
	 * @param markValue
	 *            the markValue to set
	 */
	public void setMarkValue(int markValue) {
		this.markValue = markValue;
	}

	/**
	 * <p>
	 * Mark 색상
	 * </p>
	 * 
	 * @return the markColor
	 */
	public Color getMarkColor() {
		return markColor;
	}

	/**
	 * <p>
	 * Mark 색상
	 * </p>
	 * 
	 * @param markColor
	 *            the markColor to set
	 */
	public void setMarkColor(Color markColor) {
		this.markColor = markColor;
	}

	/**
	 * <p>
	 * Mark 두께
	 * </p>
	 * 
	 * @return the markSize
	 */
	public int getMarkSize() {
		return markSize;
	}

	/**
	 * <p>
	 * Mark 두께
	 * </p>
	 * 
	 * @param markSize
	 *            the markSize to set
	 */
	public void setMarkSize(int markSize) {
		this.markSize = markSize;
	}

	@Override
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		// Version 1 only; any other value throws IOException. Reads follow writeExternal's order:
		// name flag and name, markValue, color flag and color, then markSize.
		long lVersion = in.readLong();
		if (lVersion == 1L) {

			// With a false flag the name stays null and the color stays white, because no
			// constructor sets them and the field initializers apply.
			if (in.readBoolean()) {
				this.markName = in.readUTF();
			}
			this.markValue = in.readInt();
			if (in.readBoolean()) {
				this.markColor = (Color) in.readObject();
			}
			this.markSize = in.readInt();

		} else {
			throw new java.io.IOException("TimeTrendInfo serialVersionUID is not match");
		}

	}

	/**
	 * markValue and markSize are always written; only the name and color carry presence flags.
	 */
	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
		out.writeLong(1L);

		out.writeBoolean(null != this.markName);
		if (null != this.markName) {
			out.writeUTF(this.markName);
		}

		out.writeInt(this.markValue);

		out.writeBoolean(null != this.markColor);
		if (null != this.markColor) {
			out.writeObject(this.markColor);
		}

		out.writeInt(this.markSize);
	}
}
