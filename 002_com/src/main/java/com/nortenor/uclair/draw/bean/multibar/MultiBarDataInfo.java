/*
 * Holds the list of bar groups, the axis options and a palette of eight colors for a multi-bar
 * graph. The constructor creates an empty group list and fills the palette. writeExternal always
 * writes layout version 2. readExternal accepts any version number but reads the color fields only
 * when it is 2. For any other version the object keeps the constructor's palette and
 * useDefaultColor stays false.
 */
package com.nortenor.uclair.draw.bean.multibar;

import com.nortenor.common.util.StringUtils;

import java.awt.Color;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.LinkedList;

public class MultiBarDataInfo implements Externalizable, Cloneable {
	private static final long serialVersionUID = 1L;
	
	// Version 1
    private boolean variableAxis = false;
    /**
     * The constructor replaces this null with an empty list, so a new instance always starts with
     * a list.
     */
    private LinkedList<MultiBarGroupInfo> groupList = null;
    private int yaxisDirection = 0;
    
    // Version 2
    private boolean useDefaultColor = false;
    /**
     * Palette filled by createDefaultColor; readExternal replaces it only when the stream carries
     * one.
     */
    private Color[] color = null;
    
	public MultiBarDataInfo() {
		groupList = new LinkedList<MultiBarGroupInfo>();
		createDefaultColor();
	}
	/**
	 * Reuses an existing array when there is one, so that array must have at least eight slots;
	 * only a null array is newly allocated.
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
		return variableAxis;
	}
	public void setVariableAxis(boolean variableAxis) {
		this.variableAxis = variableAxis;
	}
	public int getYaxisDirection() {
		return yaxisDirection;
	}
	public void setYaxisDirection(int yaxisDirection) {
		this.yaxisDirection = yaxisDirection;
	}
    public void setGroupList(LinkedList<MultiBarGroupInfo> groupList) {
        this.groupList = groupList;
    }
	public LinkedList<MultiBarGroupInfo> getGroupList() {
		return groupList;
	}
    /**
     * Scans the groups in order and returns the first whose name matches, or null when none
     * matches; groupList must not be null.
     */
    public MultiBarGroupInfo getGroupList(String groupName) {
    	for (int idx = 0; idx < groupList.size(); idx++) {
            if (StringUtils.equals(groupList.get(idx).getGroupName(),
                    groupName)) {
                return groupList.get(idx);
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
	@SuppressWarnings("unchecked")
	@Override
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        // The version is not validated: any value other than 2 is read as the version 1 layout,
        // which stops after yaxisDirection.
        long vNo = in.readLong();
        
        variableAxis = in.readBoolean();
        // When the flag is false the constructor's empty list is kept.
        if (in.readBoolean()) {
        	groupList = (LinkedList<MultiBarGroupInfo>)in.readObject();
        }
        
        yaxisDirection = in.readInt();
        // Only version 2 streams carry useDefaultColor and the palette, so they are read only
        // here.
        if (vNo == 2) {
            useDefaultColor = in.readBoolean();
            if (in.readBoolean()) {
            	color = (Color[])in.readObject();
            }
        	return;
        }
        return;
    }
    public void writeExternal(ObjectOutput out) throws IOException {
        // Always writes version 2, so the color fields are always present for readExternal.
        out.writeLong(2);
        
        out.writeBoolean(variableAxis);
        out.writeBoolean(null != groupList);
        if (null != groupList) {
        	out.writeObject(groupList);
        }
        out.writeInt(yaxisDirection);
        out.writeBoolean(useDefaultColor);
        out.writeBoolean(null != color);
        if (null != color) {
        	out.writeObject(color);
        }
    }

}
