/*
 * Builds one table of data tags that this process publishes and forwards their changes to
 * registered services. The constructor picks the tags by process role: I/O, data integration
 * server, app server or daemon. It attaches this object as a value listener to each chosen tag,
 * and as a runtime field listener in all but the daemon case. Value changes become pooled TagData
 * objects, and field changes become new TagFieldData objects, handed to every registered
 * TagDataService or TagFieldChangeService. getServiceData and getSelectedServiceData return
 * snapshots of current values. Callers reach the single instance through createInstance, then
 * getInstance, and release it with disposeService.
 */
package com.nortenor.uclair.runtime;

import com.nortenor.common.NaruAssert;
import com.nortenor.common.net.Data;
import com.nortenor.common.net.DataPool;
import com.nortenor.common.util.StringUtils;
import com.nortenor.uclair.common.SystemResourceManager;
import com.nortenor.uclair.listeners.RuntimeTagFieldChangeListener;
import com.nortenor.uclair.listeners.TagValueChangeListener;
import com.nortenor.uclair.net.TagData;
import com.nortenor.uclair.net.TagFieldData;
import com.nortenor.uclair.project.Project;
import com.nortenor.uclair.project.TagDictionary;
import com.nortenor.uclair.server.IHMIProcess;
import com.nortenor.uclair.tag.DataTag;
import com.nortenor.uclair.tag.GroupTag;
import com.nortenor.uclair.tag.ITagConstants;
import com.nortenor.uclair.tag.Tag;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class TagDataServiceCreator implements TagValueChangeListener, RuntimeTagFieldChangeListener {
	
	/** 이 객체가 사용할 싱글톤 인 스턴스 */	
	private static TagDataServiceCreator singleton = null;
	
	/**
	 * Builds the instance on the first call only; later calls return the existing one and ignore
	 * their arguments. If construction throws, the stack trace is printed and null is returned, so
	 * a later call tries again.
	 */
	public static TagDataServiceCreator createInstance(Project project, int processIndex, boolean systemTag, boolean softTag) {
		if (null == singleton) {
			try {
				singleton = new TagDataServiceCreator(project, processIndex, systemTag, softTag);
				
			} catch (Exception exception) {
				exception.printStackTrace();
				singleton = null;
			}
		}
		return singleton;
	}
	
	/**
	 * 이 객체를 얻어온다.
	 * 
	 * @return        TagDataServiceCreator      이 객체
	 */
	public static TagDataServiceCreator getInstance() {
		// Returns null before a successful createInstance and after disposeService.
		return singleton;
	}
	
	/**
	 * 이 객체를 얻어오기 위해 사용된 싱글톤 객체를 삭제한다. 
	 */
	public static void disposeService() {
		// The tables and service sets are cleared before the reference is dropped.
		if (null != singleton) {
			singleton.dispose();
		}
		singleton = null;
	}
	
	/** 이 객체가 데이터를 변경할 데이터 풀 객체 */
	private DataPool dataPool;
	
	/** 태그 사전 */
	private TagDictionary dictionary;
	
	/** 서비스할 태그 테이블 */
	private Hashtable<String, DataTag> serviceTable;
	
	/** 태그 데이터 서비스 인터페이스를 구현한 객체의 리스트 */
	private Set<TagDataService> advisors;
	/**
	 * Field-change services registered by addTagFieldService and notified by serviceTagFieldData.
	 */
	private Set<TagFieldChangeService> tagFieldAdvisors;

	/** 시스템 태그 포함 여부*/
	private boolean includeSystemTag;

	/** 소프트 태그 포함 여부*/
	private boolean includeSoftTag;
	
	private TagDataServiceCreator(Project project, int processIndex, boolean systemTag, boolean softTag) {
		this.dataPool = DataPool.getInstance();
		// Registers TagData as pool data type 0. This must run before any getData((byte) 0) call
		// in getServiceData or serviceData.
		this.dataPool.addDataType((byte) 0, new TagData(), true);
		NaruAssert.isNotNull(project);
		this.dictionary = project.getTagDictionary();
		this.serviceTable = new Hashtable<String, DataTag>(1000); 
		
		this.includeSystemTag = systemTag;
		this.includeSoftTag = softTag;
		
		// The local node name decides which node's tags each construct method takes.
		String localNodeName = project.getNetworkConfiguration().getLocalNode().getName();
		
		// 프로세스 인덱스에 따라 서비스할 태그를 구성한다.
		switch (processIndex) {
		case IHMIProcess.PROCESS_IO: 
			constructIOService(project, localNodeName);
			break;
		
		case IHMIProcess.PROCESS_DATA_INTEGRATION_SERVER:	
			constructDISService(project, localNodeName);
			break;
			
		case IHMIProcess.PROCESS_APP_SERVER:	
    		constructAPSService(project, localNodeName);
    		break;
			
		case IHMIProcess.PROCESS_DEMON: 
    		constructDemonService(project, localNodeName);
    		break;
    		
		// An unknown process index leaves the table empty, so getServiceData returns an empty
		// list.
		default:
		}
		// Synchronized sets let add and remove calls from other threads wait on the same lock that
		// serviceData and serviceTagFieldData hold while iterating.
		this.advisors = Collections.synchronizedSet(new HashSet<TagDataService>());
		this.tagFieldAdvisors = Collections.synchronizedSet(new HashSet<TagFieldChangeService>());
		System.out.println("태그 데이터 서비스 초기화됩니다. 프로세스명: " + IHMIProcess.PROCESS_NAMES[processIndex]);
	}

	
	/**
	 * Takes the local node's system tags when includeSystemTag is set. It also takes non-system,
	 * non-indirect tags on the local node that are hardware tags, or any such tag when
	 * includeSoftTag is set.
	 */
	private void constructIOService(Project project, String localNodeName) {
		if (this.includeSystemTag) {
			// The system group holds one child group per node, looked up by node name.
			GroupTag systemGroup = (GroupTag)this.dictionary.getSystemGroup().get(localNodeName);
			List systemTagList = systemGroup.getDescendantsWithoutGroup();
			Iterator iterator = systemTagList.iterator();
			while (iterator.hasNext()) {
				DataTag tag = (DataTag)iterator.next();
				this.serviceTable.put(tag.getKey(), tag);
				tag.addTagValueChangeListener(this);
				//간접 태그 값 연결을 위해서 추가함.
				tag.addRuntimeTagFieldChangeListener(this);
			}
		}
		//노드 태그 서비스
		List surveyTagList = this.dictionary.getAllNoneSystemDataTags();
		Iterator iterator = surveyTagList.iterator();
		while (iterator.hasNext()) {
			DataTag tag = (DataTag)iterator.next();
			// Example: with includeSoftTag false, a soft tag on the local node is skipped, while a
			// hardware tag on the same node is added.
			if (!tag.isIndirect() && (tag.isHardwareTag() || this.includeSoftTag)) {
				if (StringUtils.equals(tag.getNode(), localNodeName)){
					this.serviceTable.put(tag.getKey(), tag);
					tag.addTagValueChangeListener(this);
					//간접 태그 값 연결을 위해서 추가함.
					tag.addRuntimeTagFieldChangeListener(this);
				}
			}
		}
	}
	
	/**
	 * Same selection as the I/O case, but over every node returned by getInterConnectionNodes for
	 * the local node, and without the indirect-tag filter.
	 */
	private void constructDISService(Project project, String localNodeName) {
		Set relatedNodeNameSet = SystemResourceManager.getInstance().getInterConnectionNodes(localNodeName);
		// With no interconnected nodes nothing is added, even when includeSystemTag is set.
		if (!relatedNodeNameSet.isEmpty()) {
			if (this.includeSystemTag) {
				Iterator nameIterator = relatedNodeNameSet.iterator();
				while (nameIterator.hasNext()) {
					String nodeName = (String)nameIterator.next();
					GroupTag systemGroup = (GroupTag)this.dictionary.getSystemGroup().get(nodeName);
					List systemTagList = systemGroup.getDescendantsWithoutGroup();
					Iterator iterator = systemTagList.iterator();
					while (iterator.hasNext()) {
						DataTag tag = (DataTag)iterator.next();
						this.serviceTable.put(tag.getKey(), tag);
						tag.addTagValueChangeListener(this);
						//간접 태그 값 연결을 위해서 추가함.
						tag.addRuntimeTagFieldChangeListener(this);
					}
				}
			}
			//노드 태그 서비스
			List surveyTagList = this.dictionary.getAllNoneSystemDataTags();
			Iterator iterator = surveyTagList.iterator();
			while (iterator.hasNext()) {
				DataTag tag = (DataTag)iterator.next();
				if (tag.isHardwareTag() || this.includeSoftTag) {
					if (relatedNodeNameSet.contains(tag.getNode())) {
						this.serviceTable.put(tag.getKey(), tag);
						tag.addTagValueChangeListener(this);
						//간접 태그 값 연결을 위해서 추가함.
						tag.addRuntimeTagFieldChangeListener(this);
					}
				}
			}
		}
	}

	/**
	 * Selects tags exactly as constructDISService does.
	 */
	private void constructAPSService(Project project, String localNodeName) {
		Set relatedNodeNameSet = SystemResourceManager.getInstance().getInterConnectionNodes(localNodeName);
		if (!relatedNodeNameSet.isEmpty()) {
			if (this.includeSystemTag) {
				Iterator nameIterator = relatedNodeNameSet.iterator();
				while (nameIterator.hasNext()) {
					String nodeName = (String)nameIterator.next();
					GroupTag systemGroup = (GroupTag)this.dictionary.getSystemGroup().get(nodeName);
					List systemTagList = systemGroup.getDescendantsWithoutGroup();
					Iterator iterator = systemTagList.iterator();
					while (iterator.hasNext()) {
						DataTag tag = (DataTag)iterator.next();
						this.serviceTable.put(tag.getKey(), tag);
						tag.addTagValueChangeListener(this);
						//간접 태그 값 연결을 위해서 추가함.
						tag.addRuntimeTagFieldChangeListener(this);
					}
				}
			}
			//노드 태그 서비스
			List surveyTagList = this.dictionary.getAllNoneSystemDataTags();
			Iterator iterator = surveyTagList.iterator();
			while (iterator.hasNext()) {
				DataTag tag = (DataTag)iterator.next();
				if (tag.isHardwareTag() || this.includeSoftTag) {
					if (relatedNodeNameSet.contains(tag.getNode())) {
						this.serviceTable.put(tag.getKey(), tag);
						tag.addTagValueChangeListener(this);
						//간접 태그 값 연결을 위해서 추가함.
						tag.addRuntimeTagFieldChangeListener(this);
					}
				}
			}
		}
	}
				
	

		
	/**
	 * Takes every data tag directly under the system group, plus those one level inside its child
	 * groups; groups nested deeper are skipped. Only the value listener is attached here.
	 */
	private void constructDemonService(Project project, String localNodeName) {
		GroupTag systemGroup = this.dictionary.getSystemGroup();
		Tag[] tags = systemGroup.getChildrenToArray();
		for (int i = 0; i < tags.length; i++) {
			// 16: 그룹 태그 타입
			switch (tags[i].getTagType()) {
			case ITagConstants.GROUP:
				Tag[] groupTags = ((GroupTag)tags[i]).getChildrenToArray();
				for (int j = 0; j < groupTags.length; j++) {
					if (groupTags[j].getTagType() != ITagConstants.GROUP) {
						this.serviceTable.put(groupTags[j].getKey(), (DataTag)groupTags[j]);
						((DataTag)groupTags[j]).addTagValueChangeListener(this);
					}
				}
				break;
				
			default:
				// Any non-group child is cast to DataTag.
				this.serviceTable.put(tags[i].getKey(), (DataTag)tags[i]);
				((DataTag)tags[i]).addTagValueChangeListener(this);
			}
		}
	}
	
	/**
	 * Looks up any tag in the dictionary, not only those in the service table.
	 */
	public Tag getTag(String key) {
		return this.dictionary.get(key);
	}
	
	/**
	 * 어댑터 조건에 맞는 서비스될 모든 태그 데이터 리스트를 구한다.
	 * 
	 * @param  directAdapter   boolean             디바이스 어댑터가 있는 태그 포함 여부
	 * @param  indirectAdapter boolean             디바이스 어댑터가 없는 태그 포함 여부
	 * @return                 List<TagData>       서비스될 태그 데이터 리스트
	 */
	public List<TagData> getServiceData(boolean directAdapter, boolean indirectAdapter) {
		List serviceList = new LinkedList();
		Enumeration serviceTag = this.serviceTable.elements();
		while (serviceTag.hasMoreElements()) {
			DataTag tag = (DataTag)serviceTag.nextElement();
			// Example: directAdapter true and indirectAdapter false keeps only tags with a device
			// adapter. Both true keeps every tag, and both false returns an empty list.
			boolean isAcceptedAdapter = false;
			
			if (directAdapter && (tag.getDeviceAdapter() != null)) {
				isAcceptedAdapter = true;
			}
			
			if (indirectAdapter && (tag.getDeviceAdapter() == null)) {
				isAcceptedAdapter = true;
			}

			if (isAcceptedAdapter) {
				// Fills a pooled TagData with the tag's current value; invalid entries are logged
				// and left out.
				TagData data = (TagData)(this.dataPool.getData((byte) 0));
				data.setId(tag.getKey());
				data.setDataType(tag.getDataType());
				data.setValue(tag.getValueObject());
				if (data.isValid()) {
					serviceList.add(data);
				} else {
					System.out.println(tag.getKey() + "의 TagData서비스가 올바르지 않습니다.");
				}
			}
		}
		
		return serviceList;
	}
	
	/**
	 * 서비스 할 자료를 선택한다.
	 * 
	 * @param  dataList   List<Data>   선택 자료 리스트
	 * @return            List<TagData>       서비스될 태그 데이터 리스트
	 */
	public List<TagData> getSelectedServiceData(List<Data> dataList) {
		// Reuses the caller's TagData objects, overwriting their data type and value with the
		// current tag state. Ids not in the service table are dropped, and non-TagData elements
		// are logged and skipped.
		List selectedList = new ArrayList(dataList.size());
		Data data = null;
		DataTag tag = null;
		Iterator iterator = dataList.iterator();
		while (iterator.hasNext()) {
			try {
				TagData tagData = (TagData)iterator.next();
				tag = this.serviceTable.get(tagData.getId());
				if ((tag != null) && (tag.getTagType() != ITagConstants.GROUP)) {
		    		tagData.setDataType(tag.getDataType());
		    		tagData.setValue(tag.getValueObject());
					selectedList.add(tagData);
				}
			} catch (ClassCastException classCastException) {
				System.out.println("TagData가 아닙니다. - TagDataServiceCreator.getSelectedServiceData()");
			}
		}
		
		return selectedList;
	}

	/**
	 * 태그 데이터 서비스를 추가한다.
	 * 
	 * @param advisor TagDataService 태그 데이터 서비스 인터페이스를 구현한 객체
	 */
	public void addService(TagDataService advisor) {
		this.advisors.add(advisor);
	}

	/**
	 * 태그 데이터 서비스를 등록 해제한다.
	 * 
	 * @param advisor TagDataService 태그 데이터 서비스 인터페이스를 구현한 객체
	 */
	public void removeService(TagDataService advisor) {
		this.advisors.remove(advisor);
	}

	public void addTagFieldService(TagFieldChangeService advisor) {
		this.tagFieldAdvisors.add(advisor);
	}

	/**
	 * 태그 필드 변경 서비스를 등록 해제한다.
	 * 
	 * @param advisor TagFieldChangeService 태그 필드 변경 서비스 인터페이스를 구현한 객체
	 */
	public void removeTagFieldService(TagFieldChangeService advisor) {
		this.tagFieldAdvisors.remove(advisor);
	}
	
	/**
	 * 태그의 데이터를 등록된 태그 데이터 서비스들에게 전달한다.
	 *
	 */
	public void serviceData(DataTag tag, int fieldIndex, Object value) {
		// Returning early avoids taking a pooled object when no service is registered.
		if (this.advisors.isEmpty()) {
			return;
		}
		// Indirect tags are never forwarded, even though the data integration and app server
		// tables may contain them.
		if (!tag.isIndirect()) {
			TagData tagData = (TagData)(this.dataPool.getData((byte) 0));
			tagData.setId(tag.getKey());
			tagData.setDataType(tag.getDataType());
			tagData.setValue(value);

			if (tagData.isValid()) {
				// Iterating a synchronized set needs its lock, so addService and removeService
				// wait until every service has been called.
				synchronized (this.advisors) {
					Iterator iterator = this.advisors.iterator();
					while (iterator.hasNext()) {
						((TagDataService)iterator.next()).service(tagData);
					}
				}
			}
		}
	}

	/**
	 * Same pattern as serviceData, but builds a new TagFieldData per change instead of taking one
	 * from the pool.
	 */
	public void serviceTagFieldData(Tag tag, int fieldIndex, Object value) {
		if (this.tagFieldAdvisors.isEmpty()) {
			return;
		}
		if (!tag.isIndirect()) {
			TagFieldData tagFieldData = new TagFieldData(tag.getKey(), fieldIndex, value);
			if (tagFieldData.isValid()) {
				synchronized (this.tagFieldAdvisors) {
					Iterator iterator = this.tagFieldAdvisors.iterator();
					while (iterator.hasNext()) {
						((TagFieldChangeService)iterator.next()).service(tagFieldData);
					}
				}
			}
		}
	}

	public void dispose() {
		this.advisors.clear();
		this.tagFieldAdvisors.clear();
		this.serviceTable.clear();
	}

	/**
	 * Each overload boxes newValue and forwards it; the old value and modified time are not used.
	 */
	@Override
	public void tagValueChanged(DataTag tag, int fieldIndex, boolean oldValue, boolean newValue, long modifiedTime) {
		this.serviceData(tag, fieldIndex,  newValue);
	}

	@Override
	public void tagValueChanged(DataTag tag, int fieldIndex, long oldValue, long newValue, long modifiedTime) {
		this.serviceData(tag, fieldIndex,  newValue);
	}

	@Override
	public void tagValueChanged(DataTag tag, int fieldIndex, double oldValue, double newValue, long modifiedTime) {
		this.serviceData(tag, fieldIndex,  newValue);
	}

	@Override
	public void tagValueChanged(DataTag tag, int fieldIndex, BigDecimal oldValue, BigDecimal newValue, long modifiedTime) {
		this.serviceData(tag, fieldIndex,  newValue);
	}

	@Override
	public void tagValueChanged(DataTag tag, int fieldIndex, Object oldValue, Object newValue, long modifiedTime) {
		this.serviceData(tag, 0,  newValue);
	}

	/**
	 * Forwards runtime field changes, with the field type used as the field index.
	 */
	@Override
	public void tagFieldChanged(Tag tag, int fieldType, Object value) {
		this.serviceTagFieldData(tag, fieldType, value);
	}
}
