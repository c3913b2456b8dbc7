/*
 * Keeps a project consistent when alarm groups change. It listens to the project's alarm
 * configuration. On a group rename or removal it updates every user's alarm group filter and the
 * group of each alarm on digital and analog tags, then appends a PrimaryKeyChangeData entry to
 * changeList. Callers read the accumulated entries with getChangeList and reset them with
 * clearChangeList. dispose must be the last call, since it detaches the listener and nulls every
 * field.
 */
package com.nortenor.uclair.project.linker;

import com.nortenor.common.NaruAssert;
import com.nortenor.uclair.alarm.Alarm;
import com.nortenor.uclair.alarm.AlarmGroup;
import com.nortenor.uclair.alarm.IAlarmConstants;
import com.nortenor.uclair.project.AlarmConfiguration;
import com.nortenor.uclair.project.Project;
import com.nortenor.uclair.security.UMSProperty;
import com.nortenor.uclair.security.User;
import com.nortenor.uclair.security.UserGroup;
import com.nortenor.uclair.tag.DataTag;
import com.nortenor.uclair.tag.ITagConstants;
import com.nortenor.uclair.tag.Tag;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class AlarmConfigurationLinker implements PropertyChangeListener {
	
	private Project linkProject;
	private AlarmConfiguration alarmConfig;
	/**
	 * Grows by one entry per rename or removal event and is emptied only by clearChangeList or
	 * dispose; getChangeList hands out this same list object.
	 */
	private List<PrimaryKeyChangeData> changeList;
	
	private void initialize() {
		alarmConfig = linkProject.getAlarmConfiguration();
		alarmConfig.addPropertyChangeListener(this);
		changeList = new LinkedList<PrimaryKeyChangeData>();
	}

	public AlarmConfigurationLinker(Project linkProject) {
		NaruAssert.isNotNull(linkProject);
		this.linkProject = linkProject; 
		initialize();
	}
	
	public List<PrimaryKeyChangeData> getChangeList() {
		return changeList;
	}
	
	public void clearChangeList() {
		changeList.clear();
	}
	
	public void alarmGroupAdded(AlarmGroup group) {
	}
	
	public void alarmGroupUpdated(String oldGroupName, String newGroupName) {
		// update group filter of all users
		for (UserGroup userGroup : linkProject.getSecurityConfiguration().getUserGroupList()) {
			for (User user : userGroup.getAllUsers()) {
				// user's UMS property could be null
				UMSProperty umsProperty = user.getUmsProperty();
				if (null != umsProperty) 
					umsProperty.getAlarmGroupFilter().updateAllowedGroup(oldGroupName, newGroupName);
			}
		}
		
		// scan all alarm tags
		Tag tag;
		DataTag dataTag;
		Alarm alarm;
		// Only DIGITAL and ANALOG tags are cast to DataTag; every other tag type falls to default
		// and is left alone. For example, renaming group "Boiler" to "Plant" moves each alarm
		// whose group is "Boiler" to "Plant", while alarms in other groups keep their group.
		for (Iterator it = linkProject.getTagDictionary().getAllTags(); it.hasNext(); ) {
			tag = (Tag)it.next();
			switch (tag.getTagType()) {
				case ITagConstants.DIGITAL :
				case ITagConstants.ANALOG :
					dataTag = (DataTag)tag;
					if (dataTag.isAlarmTag()) {
						alarm = dataTag.getAlarm();
						if (null != alarm && oldGroupName.equals(alarm.getGroup())) {
							alarm.setGroup(newGroupName);
						}
					}
					break;
				default :
					break;
			}
		}
		
		// add PrimaryKeyChangeData 
		PrimaryKeyChangeData data = new PrimaryKeyChangeData(PrimaryKeyChangeData.RENAMED);
		data.setRenameOldId(oldGroupName);
		data.setRenameNewId(newGroupName);
		changeList.add(data);
	}
	
	public void alarmGroupRemoved(AlarmGroup group) {
		// remove allowed group from group filter of all users
		for (UserGroup userGroup : linkProject.getSecurityConfiguration().getUserGroupList()) {
			for (User user : userGroup.getAllUsers()) {	
				// user's UMS property could be null
				UMSProperty umsProperty = user.getUmsProperty();
				if (null != umsProperty) 
					umsProperty.getAlarmGroupFilter().removeAllowedGroup(group.getName());
			}
		}
		
		// scan all alarm tags
		Tag tag;
		DataTag dataTag;
		Alarm alarm;
		for (Iterator it = linkProject.getTagDictionary().getAllTags(); it.hasNext(); ) {
			tag = (Tag)it.next();
			switch (tag.getTagType()) {
				case ITagConstants.DIGITAL :
				case ITagConstants.ANALOG :
					dataTag = (DataTag)tag;
					if (dataTag.isAlarmTag()) {
						alarm = dataTag.getAlarm();
						if (null != alarm &&  group.getName().equals(alarm.getGroup())) {
							// Alarms of the removed group are moved to the system group so that
							// none still names a group that is gone.
							alarm.setGroup(IAlarmConstants.SYSTEM_GROUP);
						}
					}
					break;
				default :
					break;
			}
		}
		
		// add PrimaryKeyChangeData 
		PrimaryKeyChangeData data = new PrimaryKeyChangeData(PrimaryKeyChangeData.REMOVED);
		data.setRemoveId(group.getName());
		changeList.add(data);
	}

	/*
	 *  (non-Javadoc)
	 * @see java.beans.PropertyChangeListener#propertyChange(java.beans.PropertyChangeEvent)
	 */
	public void propertyChange(PropertyChangeEvent evt) {
		// The event name selects the handler: a rename carries the old and new group names as
		// strings, while add and remove carry the AlarmGroup itself as the new value.
		String eventId = evt.getPropertyName();
		if (eventId.equals("alarm group added")) {
			alarmGroupAdded((AlarmGroup)evt.getNewValue());
		} else if (eventId.equals("alarm group updated")) {
			alarmGroupUpdated((String)evt.getOldValue(), (String)evt.getNewValue());
		} else if (eventId.equals("alarm group removed")) {
			alarmGroupRemoved((AlarmGroup)evt.getNewValue());
		}
		
		// Reached for every event, including names that match none of the branches, so any
		// notification from the alarm configuration marks it changed.
		alarmConfig.setChanged(true);
	}
	
	/**
	 * Detaches from the alarm configuration first so no further events reach this instance;
	 * afterwards every field is null, so the instance must not be used again.
	 */
	public void dispose() {
		alarmConfig.removePropertyChangeListener(this);
		changeList.clear();
		changeList = null;
		alarmConfig = null;
		linkProject = null;
	}
}
