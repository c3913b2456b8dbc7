package com.nortenor.uclair.draw.bean.timetrend.common;

import com.nortenor.common.util.StringUtils;

import java.awt.Color;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.LinkedList;

/**
 * <p>
 * Description: TimeTrend의 데이터 구성 정보
 * </p>
 */
public class TimeTrendDataInfo implements Externalizable, Cloneable {

    /** Serial Version UID */
    private static final long serialVersionUID = 1L;

    /** Variable Axis ? */
    private boolean variableAxis = false;

    /** 하나의 Axis ? */
    private boolean singleAxis = false;

    /** 구성될 그룹 정보들 */
    private LinkedList<TimeTrendGroupInfo> groupList = null;

    /** 기본 그룹 이름들 */
    private String basicGroupName = null;

    /** drawType [1: Grid형, 2: Column형] */
    private int displayType = 0;

    /** Y축 방향 ( 0 : Right, 1 : Left ) */
    private int yaxisDirection = 0;

    /** 사용자가 정의한 칼라를 사용함(False) 기본 칼라를 사용함 (Yes) */
    private boolean useDefaultColor = false;

    /** 기본 색상정보 */
    private Color[] color = null;

    /**
     * default constructor
     */
    public TimeTrendDataInfo() {
        // Starts with an empty group list so getGroupList(String) can scan without a null check.
        // After setGroupList(null), that scan throws NullPointerException.
        groupList = new LinkedList<TimeTrendGroupInfo>();
        createDefaultColor();
    }

    /**
     * Default 색상 목록 (8)
     */
    private void createDefaultColor() {
        // Only reached from the constructor, where color is still null, so a fresh eight-slot
        // array is always built before the slots are filled.
        if (color == null) {
            color = new Color[8];
        }
        color[0] = Color.RED;
        color[1] = Color.ORANGE;
        color[2] = Color.YELLOW;
        color[3] = Color.GREEN;
        color[4] = Color.BLUE;
        color[5] = Color.LIGHT_GRAY;
        color[6] = Color.MAGENTA;
        color[7] = Color.PINK;
    }

    /**
     * <p>
     * Variable Axis ?
     * </p>
     * 
     * @return the variableAxis
     */
    public boolean isVariableAxis() {
        return variableAxis;
    }

    /**
     * <p>
     * Variable Axis ?
     * </p>
     * 
     * @param variableAxis
     *            the variableAxis to set
     */
    public void setVariableAxis(boolean variableAxis) {
        this.variableAxis = variableAxis;
    }

    /**
     * <p>
     * 하나의 Axis ?
     * </p>
     * 
     * @return the singleAxis
     */
    public boolean isSingleAxis() {
        return singleAxis;
    }

    /**
     * <p>
     * 하나의 Axis ?
     * </p>
     * 
     * @param singleAxis
     *            the singleAxis to set
     */
    public void setSingleAxis(boolean singleAxis) {
        this.singleAxis = singleAxis;
    }

    /**
     * <p>
     * 기본 그룹 이름
     * </p>
     * 
     * @return the basicGroupName
     */
    public String getBasicGroupName() {
        return basicGroupName;
    }

    /**
     * <p>
     * 기본 그룹 이름
     * </p>
     * 
     * @param basicGroupName
     *            the basicGroupName to set
     */
    public void setBasicGroupName(String basicGroupName) {
        this.basicGroupName = basicGroupName;
    }

    /**
     * <p>
     * displayType
     * </p>
     * 
     * @return the displayType
     */
    public int getDisplayType() {
        return displayType;
    }

    /**
     * <p>
     * displayType
     * </p>
     * 
     * @param displayType
     *            the displayType to set
     */
    public void setDisplayType(int displayType) {
        this.displayType = displayType;
    }

    /**
     * <p>
     * Y축 방향 ( 0 : Right, 1 : Left )
     * </p>
     * 
     * @return the yaxisDirection
     */
    public int getYaxisDirection() {
        return yaxisDirection;
    }

    /**
     * <p>
     * Y축 방향 ( 0 : Right, 1 : Left )
     * </p>
     * 
     * @param yaxisDirection
     *            the yaxisDirection to set
     */
    public void setYaxisDirection(int yaxisDirection) {
        this.yaxisDirection = yaxisDirection;
    }

    /**
     * <p>
     * 구성요소
     * </p>
     * 
     * @param groupList
     *            the groupList to set
     */
    public void setGroupList(LinkedList<TimeTrendGroupInfo> groupList) {
        this.groupList = groupList;
    }

    /**
     * <p>
     * 구성요소
     * </p>
     * 
     * @return the groupList
     */
    public LinkedList<TimeTrendGroupInfo> getGroupList() {
    	return this.groupList;
    }
    
    /**
     * A linear scan that returns the first group whose name matches under StringUtils.equals.
     * Duplicate names hide later groups, and no match gives null.
     */
    public TimeTrendGroupInfo getGroupList(String name) {
		for (int i = 0; i < this.groupList.size(); i++) {
			if (StringUtils.equals(groupList.get(i).getGroupName(), name)) {
				return this.groupList.get(i);
			}
		}

		return null;

	}
    /**
     * @return the useDefaultColor
     */
    public boolean isUseDefaultColor() {
        return useDefaultColor;
    }

    /**
     * @param useDefaultColor the useDefaultColor to set
     */
    public void setUseDefaultColor(boolean useDefaultColor) {
        this.useDefaultColor = useDefaultColor;
    }

    /**
     * @return the color
     */
    public Color[] getColor() {
        // Returns the live array rather than a copy, so changes made through it alter this
        // object's palette.
        return color;
    }

    /**
     * @param color the color to set
     */
    public void setColor(Color[] color) {
        this.color = color;
    }

    @Override
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        // The version is not rejected here. Versions 1 and 2 share every field up to
        // yaxisDirection, and only version 2 carries the color settings.
        long long1 = in.readLong();

        /** Variable Axis ? */
        this.variableAxis = in.readBoolean();

        /** 하나의 Axis ? */
        this.singleAxis = in.readBoolean();

        /** 구성될 그룹 정보들 */
        if (in.readBoolean()) {
            // The generic cast is unchecked; element types are only checked when an element is
            // used.
            this.groupList = (LinkedList<TimeTrendGroupInfo>) in.readObject();
        }

        /** 기본 그룹 이름들 */
        if (in.readBoolean()) {
            this.basicGroupName = in.readUTF();
        }

        /** drawType [1: Grid형, 2: Column형] */
        this.displayType = in.readInt();

        /** Y축 방향 ( 0 : Right, 1 : Left ) */
        this.yaxisDirection = in.readInt();
        
        // A version 1 stream stops here, leaving useDefaultColor false and the eight default
        // colors set by the constructor.
        if(long1 == 2L) {
        	/** 사용자가 정의한 칼라를 사용함(False) 기본 칼라를 사용함 (Yes) */
        	this.useDefaultColor = in.readBoolean(); 
        	
        	if(in.readBoolean()) {
        		this.color = (Color [])in.readObject(); 
        	}
        }
    }

    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
        // Always written as 2, so data saved here is always read through the color branch.
        out.writeLong(2L);

        /** Variable Axis ? */
        out.writeBoolean(this.variableAxis);

        /** 하나의 Axis ? */
        out.writeBoolean(this.singleAxis);

        /** 구성될 그룹 정보들 */
        out.writeBoolean(null != groupList);
        if (null != groupList) {
            out.writeObject(groupList);
        }

        /** 기본 그룹 이름들 */
        out.writeBoolean(null != basicGroupName);
        if (null != basicGroupName) {
            out.writeUTF(basicGroupName);
        }

        /** drawType [1: Grid형, 2: Column형] */
        out.writeInt(this.displayType);

        /** Y축 방향 ( 0 : Right, 1 : Left ) */
        out.writeInt(this.yaxisDirection);
        
        /** 사용자가 정의한 색상 사용여부 */
        out.writeBoolean(this.useDefaultColor);
        
        /** Color */
        out.writeBoolean(null != color);
        if(null != color) {
        	out.writeObject(color);
        }
    }
}
