package com.nortenor.uclair.draw.bean.table.dynamictable;

import java.io.Serializable;

/**
 * One cell of the dynamic table, stored under the key "row.col": a tag value (TYPE_TAG), a
 * row or column statistic (TYPE_SPECIAL) or a fixed text (TYPE_TEXT). -1 marks an unset range
 * index.
 */
public class DynamicTableCellInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private int type = IDynamicTableConstants.TYPE_TAG;

	private String tagKey = "";

	private String textName = "";

	private String formatName = "";

	private int startIndex = -1;

	private int endIndex = -1;

	private int specialType = IDynamicTableConstants.SPECIAL_TYPE_SUM;

	private int specialRowColType = IDynamicTableConstants.SPECIAL_TYPE_ROW;

	/** Last value shown in the cell (tag value or statistic). */
	private String displayValue = "";

	public int getType() {
		return this.type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getTagKey() {
		return this.tagKey;
	}

	public void setTagKey(String tagKey) {
		this.tagKey = tagKey;
	}

	public String getTextName() {
		return this.textName;
	}

	public void setTextName(String textName) {
		this.textName = textName;
	}

	public String getFormatName() {
		return this.formatName;
	}

	public void setFormatName(String formatName) {
		this.formatName = formatName;
	}

	public int getStartIndex() {
		return this.startIndex;
	}

	public void setStartIndex(int startIndex) {
		this.startIndex = startIndex;
	}

	public int getEndIndex() {
		return this.endIndex;
	}

	public void setEndIndex(int endIndex) {
		this.endIndex = endIndex;
	}

	public int getSpecialType() {
		return this.specialType;
	}

	public void setSpecialType(int specialType) {
		this.specialType = specialType;
	}

	public int getSpecialRowColType() {
		return this.specialRowColType;
	}

	public void setSpecialRowColType(int specialRowColType) {
		this.specialRowColType = specialRowColType;
	}

	public String getDisplayValue() {
		return this.displayValue;
	}

	public void setDisplayValue(String displayValue) {
		this.displayValue = displayValue;
	}
}
