package com.nortenor.uclair.draw.bean.timetrend.common;

import com.nortenor.uclair.tag.Tag;

import java.awt.Color;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.math.BigDecimal;

/**
 * <p>
 * Description: Time Trend Tag info
 * </p>
 */
public class TimeTrendDataTagInfo implements Externalizable, Cloneable {

	/** Serial Version UID */
	private static final long serialVersionUID = 1L;

	/** group 이름 */
	private String groupName;

	/** 태그 정보 */
	private Tag tag;

	/** 태그의 최소 값 */
	private BigDecimal tagMinValue = BigDecimal.ZERO;

	/** 태그의 최대 값 */
	private BigDecimal tagMaxValue = BigDecimal.ZERO;

	/** 태그 선 색상 */
	private Color tagLineColor;

	/** 태그 선 두께 */
    private int tagLineSize;

	/** Tag 의 최대값, 최소값 사용 */
	private boolean useTagMinMaxValue;

	/** 태그 visible 즉 현재 보이냐? */
	private transient boolean isVisible = true;

	/** 테이블의 컬럼 인덱스 */
	private transient int columnIndex = 0;

	/** 테이블의 로우 인덱스 */
	private transient int rowIndex = 0;

	/** 현재 값 */
	private transient BigDecimal currentValue = BigDecimal.ZERO;

	/**
	 * <p>
	 * default constructor
	 * </p>
	 */
	public TimeTrendDataTagInfo() {
		// Externalizable builds the object through this public no-arg constructor before
		// readExternal runs, so these are the values absent fields fall back to.
		tag = null;
		groupName = "";
		tagMinValue = BigDecimal.ZERO;
		tagMaxValue = BigDecimal.ZERO;
		tagLineColor = Color.BLACK;
		// Integer.valueOf(1) is unboxed to the int 1.
		tagLineSize = Integer.valueOf(1);
		useTagMinMaxValue = true;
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
	 * 태그 선 색상
	 * </p>
	 * 
	 * @return the tagLineColor
	 */
	public Color getTagLineColor() {
		return tagLineColor;
	}

	/**
	 * <p>
	 * 태그 선 색상
	 * </p>
	 * 
	 * @param tagLineColor
	 *            the tagLineColor to set
	 */
	public void setTagLineColor(Color tagLineColor) {
		this.tagLineColor = tagLineColor;
	}

	/**
	 * <p>
	 * 태그 정보
	 * </p>
	 * 
	 * @return the tag
	 */
	public Tag getTag() {
		return tag;
	}

	/**
	 * <p>
	 * 태그 정보
	 * </p>
	 * 
	 * @param tag
	 *            the tag to set
	 */
	public void setTag(Tag tag) {
		this.tag = tag;
	}

    /**
     * <p>
     * 태그 선 두께
     * </p>
     * 
     * @return the tagLineSize
     */
    public int getTagLineSize() {
        return tagLineSize;
    }

    /**
     * <p>
     * 태그 선 두께
     * </p>
     * 
     * @param tagLineSize
     *            the tagLineSize to set
     */
    public void setTagLineSize(int tagLineSize) {
        this.tagLineSize = tagLineSize;
    }

	/**
	 * <p>
	 * 태그의 최소 값, 최대값 사용
	 * </p>
	 * 
	 * @return the useTagMinMaxValue
	 */
	public boolean isUseTagMinMaxValue() {
		return useTagMinMaxValue;
	}

	/**
	 * <p>
	 * 태그의 최소 값, 최대값 사용
	 * </p>
	 * 
	 * @param useTagMinMaxValue
	 *            the useTagMinMaxValue to set
	 */
	public void setUseTagMinMaxValue(boolean useTagMinMaxValue) {
		this.useTagMinMaxValue = useTagMinMaxValue;
	}

    /**
     * <p>
     * 태그 visible 즉 현재 보이냐?
     * </p>
     * 
     * @return the isVisible
     */
    public boolean isVisible() {
        return isVisible;
    }

    /**
     * <p>
     * 태그 visible 즉 현재 보이냐?
     * </p>
     * 
     * @param isVisible
     *            the isVisible to set
     */
    public void setVisible(boolean isVisible) {
        this.isVisible = isVisible;
    }

	/**
	 * <p>
	 * 테이블의 컬럼 인덱스
	 * </p>
	 * 
	 * @return the columnIndex
	 */
	public int getColumnIndex() {
		return columnIndex;
	}

	/**
	 * <p>
	 * 테이블의 컬럼 인덱스
	 * </p>
	 * 
	 * @param columnIndex
	 *            the columnIndex to set
	 */
	public void setColumnIndex(int columnIndex) {
		this.columnIndex = columnIndex;
	}

    /**
     * <p>
     * 테이블의 로우 인덱스
     * </p>
     * 
     * @return the rowIndex
     */
    public int getRowIndex() {
        return rowIndex;
    }

    /**
     * <p>
     * 테이블의 로우 인덱스
     * </p>
     * 
     * @param rowIndex
     *            the rowIndex to set
     */
    public void setRowIndex(int rowIndex) {
        this.rowIndex = rowIndex;
    }

	/**
	 * <p>
	 * 현재 값
	 * </p>
	 * 
	 * @return the currentValue
	 */
	public BigDecimal getCurrentValue() {
		return currentValue;
	}

	/**
	 * <p>
	 * 현재 값
	 * </p>
	 * 
	 * @param currentValue
	 *            the currentValue to set
	 */
	public void setCurrentValue(BigDecimal currentValue) {
		this.currentValue = currentValue;
	}

	/**
	 * <p>
	 * 태그의 최소 값
	 * </p>
	 * 
	 * @return the tagMinValue
	 */
	public BigDecimal getTagMinValue() {
		return tagMinValue;
	}

	/**
	 * <p>
	 * 태그의 최소 값
	 * </p>
	 * 
	 * @param tagMinValue
	 *            the tagMinValue to set
	 */
	public void setTagMinValue(BigDecimal tagMinValue) {
		this.tagMinValue = tagMinValue;
	}

	/**
	 * <p>
	 * 태그의 최대 값
	 * </p>
	 * 
	 * @return the tagMaxValue
	 */
	public BigDecimal getTagMaxValue() {
		return tagMaxValue;
	}

	/**
	 * <p>
	 * 태그의 최대 값
	 * </p>
	 * 
	 * @param tagMaxValue
	 *            the tagMaxValue to set
	 */
	public void setTagMaxValue(BigDecimal tagMaxValue) {
		this.tagMaxValue = tagMaxValue;
	}

	@Override
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		// Only version 1 is accepted; any other leading long throws IOException before fields are
		// touched.
		long lVersion = in.readLong();
		if (lVersion == 1L) {

			// A false flag leaves the constructor value. A null groupName, min or max saved
			// earlier reads back as "" or BigDecimal.ZERO, and a null line color reads back as
			// black.
			if (in.readBoolean()) {
				this.groupName = in.readUTF();
			}
			if (in.readBoolean()) {
				// Tag goes through readObject/writeObject, so it must itself be serializable for
				// saving to succeed.
				this.tag = (Tag) in.readObject();
			}
			if (in.readBoolean()) {
				this.tagMinValue = (BigDecimal) in.readObject();
			}
			if (in.readBoolean()) {
				this.tagMaxValue = (BigDecimal) in.readObject();
			}
			if (in.readBoolean()) {
				this.tagLineColor = (Color) in.readObject();
			}
			// isVisible, columnIndex, rowIndex and currentValue are transient and never written.
			// After reading they hold their initializer values: true, 0, 0 and ZERO.
			this.tagLineSize = in.readInt();

			this.useTagMinMaxValue = in.readBoolean();
		} else {
			throw new java.io.IOException("TimeTrendInfo serialVersionUID is not match");
		}

	}

	/**
	 * The field order here must match readExternal one-for-one, since the stream carries no field
	 * names.
	 */
	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
		out.writeLong(1L);

		out.writeBoolean(null != this.groupName);
		if (null != this.groupName) {
			// writeUTF fails with UTFDataFormatException when the encoded name exceeds 65535
			// bytes.
			out.writeUTF(this.groupName);
		}

		out.writeBoolean(null != this.tag);
		if (null != this.tag) {
			out.writeObject(this.tag);
		}

		out.writeBoolean(null != this.tagMinValue);
		if (null != this.tagMinValue) {
			out.writeObject(this.tagMinValue);
		}

		out.writeBoolean(null != this.tagMaxValue);
		if (null != this.tagMaxValue) {
			out.writeObject(this.tagMaxValue);
		}

		out.writeBoolean(null != this.tagLineColor);
		if (null != this.tagLineColor) {
			out.writeObject(this.tagLineColor);
		}

		out.writeInt(this.tagLineSize);

		out.writeBoolean(this.useTagMinMaxValue);
	}
}
