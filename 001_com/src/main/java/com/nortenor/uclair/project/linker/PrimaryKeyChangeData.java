/*
 * Holds one primary-key change reported by the linkers. REMOVED entries set only removeId, while
 * RENAMED entries set renameOldId and renameNewId, so readers should pick fields by getChangeType.
 */
package com.nortenor.uclair.project.linker;

public class PrimaryKeyChangeData {

	public final static int REMOVED = 1;
	public final static int RENAMED = 2;
	
	/**
	 * Fixed at construction and not validated; the linkers pass only REMOVED or RENAMED.
	 */
	private int changeType;
	private String removeId;
	private String renameOldId;
	private String renameNewId;
	
	public PrimaryKeyChangeData(int changeType) {
		this.changeType = changeType;
	}
	
	public int getChangeType() {
		return changeType;
	}
	
	public String getRemoveId() {
		return removeId;
	}
	
	public void setRemoveId(String removeId) {
		this.removeId = removeId;
	}
	
	public String getRenameOldId() {
		return renameOldId;
	}
	
	public void setRenameOldId(String renameOldId) {
		this.renameOldId = renameOldId;
	}
	
	public String getRenameNewId() {
		return renameNewId;
	}
	
	public void setRenameNewId(String renameNewId) {
		this.renameNewId = renameNewId;
	}
}
