/*
 * Shows one multibar group as a row of an expandable grid. The first column holds the group name,
 * and addTag/removeTag edit that group's tag list in place, printing a console note in debug mode.
 */
package com.nortenor.uclair.draw.bean.multibar.customizer;

import com.jidesoft.grid.DefaultExpandableRow;
import com.nortenor.uclair.draw.bean.multibar.MultiBarDataTagInfo;
import com.nortenor.uclair.draw.bean.multibar.MultiBarGroupInfo;
import com.nortenor.uclair.util.HmiVMOptions;

public class GroupExpandableRow extends DefaultExpandableRow{
    private MultiBarGroupInfo groupInfo = null;
	
	public Object getValueAt(int column) {
        if(null != groupInfo){
            // Column 0 gives the group name and other columns give null. A row built with the
            // no-argument constructor gives null everywhere.
            return column < 1 ? groupInfo.getGroupName() : null;
        }
        return null;
    }
    
    public MultiBarGroupInfo getGroupInfo() {
        return groupInfo;
    }
    
    public GroupExpandableRow(){
        groupInfo = null;
    }
    
	public GroupExpandableRow(MultiBarGroupInfo info){
		groupInfo = info;
        
	}
	/**
	 * 그룹의 tag list 에서 넘어온 tag 를 삭제한다.
	 * @param tag
	 */
	public boolean removeTag(MultiBarDataTagInfo tag){
		// Needs a row built with a group, since groupInfo is dereferenced. The result is what the
		// list's remove reports, and the debug note prints only when something was removed.
		boolean flag = groupInfo.getTagList().remove(tag);
        
        if (HmiVMOptions.isDebug() && flag) {
			System.out.println("remove TimeTrendDataTagInfo - GroupExpandableRow.class");
		}
		return flag;
	}
	
	/**
	 * 그룹의 tag list 에 넘어온 tag 를 추가한다.
	 * @param tag
	 */
	public void addTag(MultiBarDataTagInfo tag){
		groupInfo.getTagList().addLast(tag);
        
        if (HmiVMOptions.isDebug()) {
			System.out.println("add TimeTrendDataTagInfo - GroupExpandableRow.class");
		}
	}
}
