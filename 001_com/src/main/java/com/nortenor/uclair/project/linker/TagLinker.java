/*
 * Keeps tag-dependent project data consistent with the tag dictionary. Construction prunes the
 * system group of node groups and hardware tags whose node or device no longer exists. It then
 * subscribes to key changes on every tag and to child add and remove on every group tag.
 * propertyChange routes each event to tagAdded, tagRemoved or tagUpdated, which keep listeners and
 * the dictionary cache in step and rewrite or delete references in the node's events and data
 * collections. Renames and removals append PrimaryKeyChangeData entries to changeList, and dispose
 * unsubscribes every tag and nulls the fields, so it must come last.
 */
package com.nortenor.uclair.project.linker;

import com.nortenor.common.NaruAssert;
import com.nortenor.uclair.collection.ChangeDataCollection;
import com.nortenor.uclair.collection.CollectionList;
import com.nortenor.uclair.collection.OperationDataCollection;
import com.nortenor.uclair.collection.TrendDataCollection;
import com.nortenor.uclair.device.info.DeviceGroupList;
import com.nortenor.uclair.event.AlarmDrivenEvent;
import com.nortenor.uclair.event.EventGroup;
import com.nortenor.uclair.event.EventGroupList;
import com.nortenor.uclair.event.IHMIEvent;
import com.nortenor.uclair.event.TagDrivenEvent;
import com.nortenor.uclair.event.TimeDrivenEvent;
import com.nortenor.uclair.project.DeviceConfiguration;
import com.nortenor.uclair.project.NetworkConfiguration;
import com.nortenor.uclair.project.Project;
import com.nortenor.uclair.project.TagDictionary;
import com.nortenor.uclair.tag.DataTag;
import com.nortenor.uclair.tag.DeviceAdapter;
import com.nortenor.uclair.tag.GroupTag;
import com.nortenor.uclair.tag.ITagConstants;
import com.nortenor.uclair.tag.Tag;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class TagLinker implements PropertyChangeListener {
	
	private Project linkProject;
	private TagDictionary dictionary;
	private List<PrimaryKeyChangeData> changeList;
	
	private void initialize() {
		dictionary = linkProject.getTagDictionary();
		
		// check error or not
		GroupTag sysGroup = dictionary.getSystemGroup();
		NetworkConfiguration networkCfg = linkProject.getNetworkConfiguration();
		DeviceConfiguration deviceConfig = linkProject.getDeviceConfiguration();
		// Pruning runs before any listener is installed, so tags removed here never reach
		// tagRemoved and produce no change entries. Each child of the system group is treated as
		// the group of the node with the same name.
		for (Tag child : sysGroup.getChildrenToArray()) {
			// node not exist
			if (null == networkCfg.getNode(child.getName())) {
				sysGroup.remove(child);
				continue;
			}
			DeviceGroupList deviceGroup = deviceConfig.getDeviceGroup(child.getName());
			GroupTag group = (GroupTag)child;
			for (DataTag dataTag : group.getDescendantsWithoutGroup()) {
				// For hardware tags of a node with no device group, the adapter is cleared but the
				// tag is kept. When the device group exists but lacks the adapter's device, the
				// tag itself is removed from the node group.
				if (dataTag.isHardwareTag()) {
					DeviceAdapter adapter = dataTag.getDeviceAdapter();
					if (null == deviceGroup) {
						dataTag.setDeviceAdapter(null);
					} else if (null == deviceGroup.getDevice(adapter.getDeviceName())) {
						group.remove(dataTag);
					}
				}
			}
		}
		
		// add listeners
		for (Iterator it = dictionary.getAllTags(); it.hasNext(); ) {
			installTagListeners((Tag)it.next());
		}
		
		changeList = new LinkedList<PrimaryKeyChangeData>();
	}

	public TagLinker(Project linkProject) {
		NaruAssert.isNotNull(linkProject);
		this.linkProject = linkProject; 
		initialize();
	}
	
	/**
	 * Every tag is subscribed to tag.key, and group tags also to add and remove child; this is how
	 * tags created or deleted anywhere in the tree reach propertyChange.
	 */
	protected void installTagListeners(Tag tag) {
		tag.addPropertyChangeListener("tag.key", this);
		// group tag
		if (tag.getTagType() == ITagConstants.GROUP) {
			tag.addPropertyChangeListener("add a child", this);
			tag.addPropertyChangeListener("remove a child", this);
		}
	}
	
	/**
	 * Must mirror installTagListeners event for event, or a leftover registration would keep
	 * delivering events to this instance.
	 */
	protected void uninstallTagListeners(Tag tag) {
		tag.removePropertyChangeListener("tag.key", this);
		// group tag
		if (tag.getTagType() == ITagConstants.GROUP) {
			tag.removePropertyChangeListener("add a child", this);
			tag.removePropertyChangeListener("remove a child", this);
		}
	}
	
	/**
	 * The added tag and each of its descendants get listeners and a cache entry.
	 */
	protected void tagAdded(GroupTag parent, Tag added) {
		// Listeners go on the added tag and, for a group, on every descendant, so later key
		// changes and child edits inside the inserted subtree are seen. Additions are not recorded
		// in changeList.
		installTagListeners(added);
		// addCacheTable walks the descendants itself.
		dictionary.addCacheTable(added);
		if (added.getTagType() == ITagConstants.GROUP) {
			for (Tag descendant : ((GroupTag)added).getDescendants()) {
				installTagListeners(descendant);
			}
		}
	}
	
	protected void tagUpdated(String oldKey, Tag updatedTag) {
		// The cache is rekeyed from oldKey first. The event and collection rewrites below run only
		// when the tag has a node, but the RENAMED entry is recorded either way.
		dictionary.updateCacheTable(oldKey, updatedTag);
		
		// tag dependances
		String node = updatedTag.getNode();
		String newKey = updatedTag.getKey();
		if (null != node) {
			// event
			EventGroupList eventGroupList = linkProject.getEventDictionary().getEventGroupList(node);
			if (null != eventGroupList) {
				// update tag driven event
				EventGroup eventGroup = eventGroupList.getEventGroup(IHMIEvent.TYPE_DATACHANGE);
				// The casts assume the data-change group holds only TagDrivenEvent objects.
				// Condition source and inhibit tag are checked independently, so an event that
				// references the old key in both places has both rewritten.
				for (IHMIEvent event : eventGroup.getEvents()) {
					TagDrivenEvent tagDrivenEvent = (TagDrivenEvent)event;
					if (oldKey.equals(tagDrivenEvent.getCondition().getConditionSource())) {
						tagDrivenEvent.getCondition().setConditionSource(newKey);
					}
					if (oldKey.equals(tagDrivenEvent.getInhibitTagName())) {
						tagDrivenEvent.setInhibitTagName(newKey);
					}
				}
				
				// update alarm driven event
				eventGroup = eventGroupList.getEventGroup(IHMIEvent.TYPE_ALARM);
				for (IHMIEvent event : eventGroup.getEvents()) {
					// update condition
					AlarmDrivenEvent alarmDrivenEvent = (AlarmDrivenEvent)event;
					if (oldKey.equals(alarmDrivenEvent.getCondition().getConditionSource())) {
						alarmDrivenEvent.getCondition().setConditionSource(newKey);
					}
					// update inhibit tag
					if (oldKey.equals(alarmDrivenEvent.getInhibitTagName())) {
						alarmDrivenEvent.setInhibitTagName(newKey);
					}
				}
				
				// update time driven event
				eventGroup = eventGroupList.getEventGroup(IHMIEvent.TYPE_TIME);
				// Only the inhibit tag of time-driven events is checked, so that is the only
				// reference rewritten here.
				for (IHMIEvent event : eventGroup.getEvents()) {
					TimeDrivenEvent timeDrivenEvent = (TimeDrivenEvent)event;
					// update inhibit tag
					if (oldKey.equals(timeDrivenEvent.getInhibitTagName())) {
						timeDrivenEvent.setInhibitTagName(newKey);
					}
				}
			} // end if (null != eventGroupList)
			
			// update historical data
			CollectionList collectionList = linkProject.getDataCollectionConfiguration().getCollectionList(node);
			// The operation collection, the change collection and each trend collection all rename
			// oldKey to newKey; a null trend list is skipped.
			if (null != collectionList) {
				// operation
				collectionList.getOperationCollection().updateCollectionTag(oldKey, newKey);
				// change
				collectionList.getChangeCollection().updateCollectionTag(oldKey, newKey);
				
				List<TrendDataCollection> trendCollections = collectionList.getTrendCollections();
				if (null != trendCollections) {
					for (TrendDataCollection trendData : trendCollections) {
						trendData.updateCollectionTag(oldKey, newKey);
					}
				}
			}
		}
		
		// add change primary key
		PrimaryKeyChangeData primaryKey = new PrimaryKeyChangeData(PrimaryKeyChangeData.RENAMED);
		primaryKey.setRenameOldId(oldKey);
		primaryKey.setRenameNewId(updatedTag.getKey());
		changeList.add(primaryKey);
	}
	
	protected void tagRemoved(GroupTag parent, Tag removed) {
		// uninstall listeners
		uninstallTagListeners(removed);
		if (removed.getTagType() == ITagConstants.GROUP) {
			for (Tag descendant : ((GroupTag)removed).getDescendants()) {
				uninstallTagListeners(descendant);
			}
		}
		dictionary.removeCacheTable(removed);
		
		// event tag list ==> 남은 이벤트 검색, 변화되어야할 추가 유지해야 함 
		Set<String> removedKeys;
		// removedKeys gathers every key that disappears: for a group, its descendant ids plus its
		// own key; for a single tag, just its key. For example, removing a group with two leaf
		// descendants yields three keys and later three REMOVED entries.
		if (removed.getTagType() == ITagConstants.GROUP) {
			removedKeys = ((GroupTag)removed).getDescendantIds();
		} else {
			removedKeys = new TreeSet<String>();
		}
		removedKeys.add(removed.getKey());
		
		// tag dependances
		String node = removed.getNode();
		if (null != node) {
			// event
			EventGroupList eventGroupList = linkProject.getEventDictionary().getEventGroupList(node);
			if (null != eventGroupList) {
				// Names of events to delete are collected in subList and removed after each loop,
				// so the event collection being iterated is not changed mid-loop. The list is
				// cleared so the alarm pass starts empty.
				List<String> subList = new LinkedList<String>();
				
				// remove tag driven
				EventGroup eventGroup = eventGroupList.getEventGroup(IHMIEvent.TYPE_DATACHANGE);
				for (IHMIEvent event : eventGroup.getEvents()) {
					// An event whose condition source was removed is deleted outright; only an
					// event that survives has its inhibit tag cleared when that tag was removed.
					TagDrivenEvent tagDrivenEvent = (TagDrivenEvent)event;
					// update condition
					if (removedKeys.contains(tagDrivenEvent.getCondition().getConditionSource())) {
						subList.add(tagDrivenEvent.getName());
					} else if (null != tagDrivenEvent.getInhibitTagName()
									&& removedKeys.contains(tagDrivenEvent.getInhibitTagName())) {
						// update inhibit tag
						tagDrivenEvent.setInhibitTagName(null);
					}
				}
				eventGroup.remove(subList);
				subList.clear();
				
				// remove alarm driven
				eventGroup = eventGroupList.getEventGroup(IHMIEvent.TYPE_ALARM);
				for (IHMIEvent event : eventGroup.getEvents()) {
					AlarmDrivenEvent alarmDrivenEvent = (AlarmDrivenEvent)event;
					// update condition
					if (removedKeys.contains(alarmDrivenEvent.getCondition().getConditionSource())) {
						subList.add(alarmDrivenEvent.getName());
					} else if (null != alarmDrivenEvent.getInhibitTagName()
									&& removedKeys.contains(alarmDrivenEvent.getInhibitTagName())) {
						// update inhibition
						alarmDrivenEvent.setInhibitTagName(null);
					}
				}
				eventGroup.remove(subList);
				subList.clear();
				
				// update inhibition tag from time driven event
				eventGroup = eventGroupList.getEventGroup(IHMIEvent.TYPE_TIME);
				// Time-driven events are never deleted here; a removed inhibit tag is only set to
				// null.
				for (IHMIEvent event : eventGroup.getEvents()) {
					TimeDrivenEvent timeDrivenEvent = (TimeDrivenEvent)event;
					// update inhibit tag
					if (null != timeDrivenEvent.getInhibitTagName()
									&& removedKeys.contains(timeDrivenEvent.getInhibitTagName())) {
						timeDrivenEvent.setInhibitTagName(null);
					}
				}
				
			} // end if (null != eventGroupList)
			
			// historical data
			CollectionList collectionList = linkProject.getDataCollectionConfiguration().getCollectionList(node);
			// Every removed key, including the descendants of a removed group, is dropped from the
			// node's operation, change and trend collections.
			if (null != collectionList) {
				// operation
				OperationDataCollection operationData = collectionList.getOperationCollection();
				// change
				ChangeDataCollection changeData = collectionList.getChangeCollection();
				// trend
				List<TrendDataCollection> trendCollections = collectionList.getTrendCollections();
				// collection list update
				operationData.removeCollectionTags(removedKeys);
				changeData.removeCollectionTags(removedKeys);
				if (null != trendCollections) {
					for (TrendDataCollection trendData : trendCollections) {
						trendData.removeCollectionTags(removedKeys);
					}
				}
			}
		} // end if (null != node) 
		
		// add tag key removed to change list
		for (Iterator it = removedKeys.iterator(); it.hasNext(); ) {
			// Adds one REMOVED entry per key in removedKeys, in that set's iteration order.
			PrimaryKeyChangeData primaryKey = new PrimaryKeyChangeData(PrimaryKeyChangeData.REMOVED);
			primaryKey.setRemoveId((String)it.next());
			changeList.add(primaryKey);
		}
	}
	
	public List<PrimaryKeyChangeData> getChangeList() {
		return changeList;
	}
	
	public void clearChangeList() {
		changeList.clear();
	}

	/*
	 *  (non-Javadoc)
	 * @see java.beans.PropertyChangeListener#propertyChange(java.beans.PropertyChangeEvent)
	 */
	public void propertyChange(PropertyChangeEvent evt) {
		String eventId = evt.getPropertyName();
		
		// The source is cast to Tag for every event. For add and remove, the new value carries the
		// child tag and the source is its parent group.
		Tag sourceTag = (Tag)evt.getSource();
		Object oldValue = evt.getOldValue();
		Object newValue = evt.getNewValue();
		
		if (eventId.equals("add a child")) {
			tagAdded((GroupTag)sourceTag, (Tag)newValue);
		} else if (eventId.equals("remove a child")) {
			tagRemoved((GroupTag)sourceTag, (Tag)newValue);
		} else if (eventId.equals("tag.key")) {
			// A tag.key event with no old key is ignored, since there is no previous key to
			// rewrite.
			if (null != oldValue) {
				tagUpdated((String)oldValue, sourceTag);
			}
		}
		
		// Runs for every delivered event, including ignored tag.key events with a null old value.
		dictionary.setChanged(true);
	}	
	
	public void dispose() {
		// Only tags still in the dictionary are unsubscribed; tags removed earlier were already
		// unsubscribed by tagRemoved.
		for (Iterator it = dictionary.getAllTags(); it.hasNext(); ) {
			uninstallTagListeners((Tag)it.next());
		}
		
		changeList.clear();
		changeList = null;
		dictionary = null;
		linkProject = null;
	}
}
