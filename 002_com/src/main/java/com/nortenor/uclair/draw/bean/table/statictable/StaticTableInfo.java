/*
 * Holds the display settings for a static table: colors, fonts, a sort flag, mode, buffer size,
 * column count, column definitions and the position of the page buttons. A new instance starts
 * with one default column definition from initColumnList. The mode is pinned to
 * IStaticTableConstants.MODE_SCROLL by both its getter and its setter. Getters return the stored
 * objects themselves, so a caller that changes the returned list changes this object's state.
 */
package com.nortenor.uclair.draw.bean.table.statictable;

import java.awt.Color;
import java.awt.Font;
import java.awt.SystemColor;
import java.io.Serializable;
import java.util.LinkedList;

public class StaticTableInfo implements Serializable
{
	private static final long serialVersionUID = 1L;

	private Color backgroundColor = new Color(236, 233, 216);

	private Color foregroundColor = new Color( 51, 51, 51);

	private Font font = IStaticTableConstants.DEFAULT_FONT;

	private boolean sortMethod = false;

	private Font headerFont = IStaticTableConstants.DEFAULT_FONT;

	private Color headerForeColor = new Color(51, 51, 51);

	private Color headerBackColor = SystemColor.inactiveCaptionText;

	private int mode = IStaticTableConstants.MODE_SCROLL;

	/**
	 * Starts at 100; setBufferSize stores any value without a range check.
	 */
	private int bufferSize = 100;

	/**
	 * Starts at 1, matching the one column seeded by the constructor, but setColumnSize and
	 * setColumnList never update each other, so the two can drift apart.
	 */
	private int columnSize = 1;

	/**
	 * Replaced wholesale by setColumnList, which accepts null or an empty list and so can drop the
	 * default column.
	 */
	private LinkedList<StaticTableColumnInfo> columnList = null;

	private int buttonPosition = IStaticTableConstants.PAGE_RIGHT;
	
	public Color getBackgroundColor()
	{
		return backgroundColor;
	}
	
	public StaticTableInfo()
	{
		columnList = new LinkedList<StaticTableColumnInfo>();
		
		// Seeds the list so it holds exactly one entry right after construction.
		columnList.add(initColumnList());
	}
	
	/**
	 * 기본 컬럼 정보를 생성한다.
	 * 
	 * @return 기본 컬럼 정보
	 */
	private StaticTableColumnInfo initColumnList()
	{
		// Each call builds a fresh column definition, so instances never share a default column
		// object.
		StaticTableColumnInfo columnInfo = new StaticTableColumnInfo();

		columnInfo.setColumnName("ColumnName");

		columnInfo.setAlignment(4);

		columnInfo.setWidth(100);

		return columnInfo;
	}

	public void setBackgroundColor(Color backgroundColor)
	{
		this.backgroundColor = backgroundColor;
	}

	public Color getForegroundColor()
	{
		return foregroundColor;
	}

	public void setForegroundColor(Color foregroundColor)
	{
		this.foregroundColor = foregroundColor;
	}

	public Font getFont()
	{
		return font;
	}

	public void setFont(Font font)
	{
		this.font = font;
	}

	public boolean isSortMethod()
	{
		return sortMethod;
	}

	public void setSortMethod(boolean sortMethod)
	{
		this.sortMethod = sortMethod;
	}
	
	public Font getHeaderFont() 
	{
		return headerFont;
	}

	public void setHeaderFont(Font headerFont) 
	{
		this.headerFont = headerFont;
	}

	public Color getHeaderForeColor() 
	{
		return headerForeColor;
	}

	public void setHeaderForeColor(Color headerForeColor) 
	{
		this.headerForeColor = headerForeColor;
	}

	public Color getHeaderBackColor() 
	{
		return headerBackColor;
	}

	public void setHeaderBackColor(Color headerBackColor) 
	{
		this.headerBackColor = headerBackColor;
	}

	// 모드는 항상 1로 고정된다.
	public int getMode()
	{
		return IStaticTableConstants.MODE_SCROLL;
	}

	// 전달된 값은 무시되고 모드는 항상 1로 고정된다.
	public void setMode(int value)
	{
		this.mode = IStaticTableConstants.MODE_SCROLL;
	}

	public int getBufferSize()
	{
		return bufferSize;
	}

	/**
	 * Any int is accepted, including zero or negative values.
	 */
	public void setBufferSize(int bufferSize)
	{
		this.bufferSize = bufferSize;
	}
	
	public int getColumnSize() {
		return columnSize;
	}

	public void setColumnSize(int columnSize) {
		this.columnSize = columnSize;
	}

	public LinkedList<StaticTableColumnInfo> getColumnList()
	{
		return columnList;
	}

	public void setColumnList(LinkedList<StaticTableColumnInfo> columnList)
	{
		this.columnList = columnList;
	}

	public int getButtonPosition()
	{
		return buttonPosition;
	}

	public void setButtonPosition(int buttonPosition)
	{
		this.buttonPosition = buttonPosition;
	}
}
