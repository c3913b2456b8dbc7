/*
 * Holds the tag-data layout of a history trend: the list of tag groups, the name of the group used
 * as the basic axis, axis and display settings, and an eight-entry palette of series colors. The
 * no-arg constructor creates an empty group list and fills the palette, so both fresh and
 * deserialized instances start non-null. writeExternal always produces a version 2 record that
 * includes the colors. readExternal reads either that layout or the earlier one without colors.
 * Groups can be looked up by name.
 */
package com.nortenor.uclair.draw.bean.timetrend.history;

import com.nortenor.common.util.StringUtils;

import java.awt.Color;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.LinkedList;

public class HistoryTrendDataInfo implements Externalizable, Cloneable {
    
    private static final long serialVersionUID = 1L;
    
    // Tag List의 Count 처리 유무
    private boolean variableAxis = false;
    
    // 단일축 선택 유무
    private boolean singleAxis = false;
    
    // Tag Group List
    private LinkedList<HistoryTrendGroupInfo> groupList = null;
    
    // 기준축으로 선택된  Group
    private String basicGroupName = null;
    
    // 표시 방식
    private int displayType = 0;
    
    // Y axis Direction
    private int yaxisDirection = 0;
    
    // Color 값을 사용자가 지정하였는지 아니면 기본 값을 사용하였는지 여부 
    private boolean useDefaultColor = false;
    
    // 현재 Tag List의 Tag Color
    private Color[] color = null;
    
    public HistoryTrendDataInfo() {
        
        groupList = new LinkedList<HistoryTrendGroupInfo>();
        
        createDefaultColor();
        
    }
    
    /**
     * Reuses an existing palette array when there is one and overwrites slots 0 to 7 with fixed
     * colors; the constructor calls it.
     */
    private void createDefaultColor() {
        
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
    
    public boolean isVariableAxis() {
        return this.variableAxis;
    }
    
    public void setVariableAxis(boolean variableAxis) {
        this.variableAxis = variableAxis;
    }
    
    public boolean isSingleAxis() {
        return singleAxis;
    }
    
    public void setSingleAxis(boolean singleAxis) {
        this.singleAxis = singleAxis;
    }
    
    public String getBasicGroupName() {
        return basicGroupName;
    }
    
    public void setBasicGroupName(String basicGroupName) {
        this.basicGroupName = basicGroupName;
    }
    
    public int getDisplayType() {
        return displayType;
    }
    
    public void setDisplayType(int displayType) {
        this.displayType = displayType;
    }
    
    public int getYaxisDirection() {
        return yaxisDirection;
    }
    
    public void setYaxisDirection(int yaxisDirection) {
        this.yaxisDirection = yaxisDirection;
    }
    
    public void setGroupList(LinkedList<HistoryTrendGroupInfo> groupList) {
        this.groupList = groupList;
    }
    
    public LinkedList<HistoryTrendGroupInfo> getGroupList() {
        return groupList;
    }
    
    /**
     * Scans the list in order and returns the first group whose name matches groupName by
     * StringUtils.equals, or null when none matches. When names are duplicated, later groups are
     * never returned.
     */
    public HistoryTrendGroupInfo getGroupList(String groupName) {
        
        for (int i = 0; i < groupList.size(); i++) {
            if (StringUtils.equals(groupList.get(i).getGroupName(), groupName)) {
                return groupList.get(i);
            }
        }
        return null;
        
    }
    
    public boolean isUseDefaultColor() {
        return useDefaultColor;
    }
    
    public void setUseDefaultColor(boolean useDefaultColor) {
        this.useDefaultColor = useDefaultColor;
    }
    
    public Color[] getColor() {
        return color;
    }
    
    public void setColor(Color[] color) {
        this.color = color;
    }
    
    /**
     * Reads the version but does not reject unknown values. The shared fields are read for any
     * version, and the color block only for version 2. A version 1 record therefore leaves
     * useDefaultColor false and color at the constructor palette.
     */
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        
        long localSerial = in.readLong();
        
        variableAxis = in.readBoolean();
        
        singleAxis = in.readBoolean();
        
        // A false flag keeps the empty list made by the constructor, so groupList is not null
        // after reading a record that was written with a null list.
        if (in.readBoolean()) {
            this.groupList = (LinkedList<HistoryTrendGroupInfo>) in.readObject();
        }
        
        if (in.readBoolean()) {
            this.basicGroupName = in.readUTF();
        }
        
        this.displayType = in.readInt();
        
        this.yaxisDirection = in.readInt();
        
        // 버전 2 이상에서만 Color 정보가 저장되어 있다
        if (localSerial == 2L) {
            
            this.useDefaultColor = in.readBoolean();
            
            if (in.readBoolean()) {
                this.color = (Color[]) in.readObject();
            }
        }
    }
    
    public void writeExternal(ObjectOutput out) throws IOException {
        
        // Writes the literal 2, not serialVersionUID (which is 1). readExternal reads the color
        // block only when it sees 2, so the two must stay in step.
        out.writeLong(2L);
        out.writeBoolean(this.variableAxis);
        
        out.writeBoolean(this.singleAxis);
        
        out.writeBoolean(null != this.groupList);
        
        if (null != this.groupList) {
            out.writeObject(this.groupList);
        }
        
        out.writeBoolean(null != this.basicGroupName);
        
        if (null != this.basicGroupName) {
            out.writeUTF(this.basicGroupName);
        }
        
        out.writeInt(this.displayType);
        
        out.writeInt(this.yaxisDirection);
        
        // useDefaultColor and the color flag are appended after yaxisDirection, the last field of
        // the version 1 layout.
        out.writeBoolean(this.useDefaultColor);
        
        out.writeBoolean(null != this.color);
        
        if (null != this.color) {
            out.writeObject(this.color);
        }
        
    }
    
}
