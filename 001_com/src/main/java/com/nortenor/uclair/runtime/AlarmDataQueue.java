/*
 * Keeps the current alarm records for each tag and decides, for each incoming record, whether it
 * is new, a state change, redundant or stale, then stores it and notifies listeners. Each tag id
 * maps to an AlarmDataBuffer with one slot per alarm category. put sends a record through the
 * buffer's verifyData and then through its put, set or update. Every change to the table happens
 * under the table's monitor, and the listener list is guarded by its own monitor. The recover
 * methods copy the buffers, remove the matching records through remove, then send a node alarm
 * remove request through AlarmDataServiceCreator.
 */
package com.nortenor.uclair.runtime;

import com.nortenor.common.net.DataPool;
import com.nortenor.uclair.alarm.IAlarmConstants;
import com.nortenor.uclair.common.SystemResourceManager;
import com.nortenor.uclair.listeners.AlarmDataQueueListener;
import com.nortenor.uclair.net.AlarmData;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public final class AlarmDataQueue 
{
	/**
	 * These are the results of AlarmDataBuffer.verifyData. put acts only on STATE_CHANGE and
	 * NEW_DATA, so REDUNDANT and USELESS_DATA leave the table as it was.
	 */
	static final int REDUNDANT = 1;
	static final int STATE_CHANGE = 2;
	static final int NEW_DATA = 3;
	static final int USELESS_DATA = 4;
	/**
	 * Shared instance, built lazily by the factory methods and cleared by disposeQueue.
	 */
	private static AlarmDataQueue singleton;
	private Hashtable<String, AlarmDataBuffer> alarmDataTable; 
	private List<AlarmDataQueueListener> listeners;	
	/**
	 * Raised when put stores new data, lowered by remove and by an acknowledged state change, and
	 * reset to zero by dispose.
	 */
	private int alarmDataCount;
	private DataPool dataPool;
	/**
	 * Node name that is compared with a buffer's owner node to mark the buffer local; it stays
	 * null when the queue was built without one.
	 */
	private String localNode; 

	public static final AlarmDataQueue createInstance() {
		if (null==singleton) {
			singleton = new AlarmDataQueue();
		}	
		return singleton;
	}	
	
	/**
	 * Only the first factory call builds the instance, so a localNode passed here is ignored if
	 * getInstance or createInstance() ran earlier. Call this first when records must be marked
	 * local by node name.
	 */
	public static final AlarmDataQueue createInstance(String localNode) {
		if (null==singleton) {
			singleton = new AlarmDataQueue(localNode);
		}	
		return singleton;
	}	

	public static final AlarmDataQueue getInstance() {
		if (null==singleton) {
			singleton = new AlarmDataQueue();
		}	
		return singleton;
	}
	
	/**
	 * The current instance is cleared before it is dropped, so the next getInstance call builds an
	 * empty queue with no listeners and a null local node.
	 */
	public static void disposeQueue() {
		if (null!=singleton) {
			singleton.dispose();
		}
		singleton = null;
	}


	private AlarmDataQueue() 
	{
		this(null);
	}	
	private AlarmDataQueue(String localNode) 
	{
		alarmDataTable = new Hashtable<String, AlarmDataBuffer>(1000);
		// The list is synchronized, but the fire methods still lock it explicitly while iterating,
		// as the iterators of a synchronized list require.
		listeners = Collections.synchronizedList(new LinkedList<AlarmDataQueueListener>());

		dataPool = DataPool.getInstance();
		this.localNode = localNode;
	}
	
	/**
	 * Each listener is called in turn; a Throwable from one is printed and the remaining listeners
	 * are still notified.
	 */
	protected void fireAlarmDataAddedEvent(AlarmData alarmData) {
		synchronized (listeners) {
			for (AlarmDataQueueListener alarmDataQueueListener : listeners ) {
				try {
					alarmDataQueueListener.alarmDataAdded(alarmData);
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	protected void fireAlarmDataUpdatedEvent(AlarmData alarmData) {
		synchronized (listeners) {
			for (AlarmDataQueueListener alarmDataQueueListener : listeners ) {
				try {
					alarmDataQueueListener.alarmDataUpdated(alarmData);
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
		}
	}

	protected void fireAlarmDataRemovedEvent(AlarmData alarmData) {
		synchronized (listeners) {
			for (AlarmDataQueueListener alarmDataQueueListener : listeners ) {
				try {
					alarmDataQueueListener.alarmDataRemoved(alarmData);
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Returns a fresh list from the buffer, or null when the tag id is null or the tag has no
	 * buffer; an existing buffer with no records gives an empty list.
	 */
	public List<AlarmData> get(String tagId) {
		if (null==tagId) {
			return null;
		}
																			
		AlarmDataBuffer buffer = alarmDataTable.get(tagId);
		if (null==buffer) {
			return null;					
		}
			  
		return buffer.getAll();					
	}

	
	/**
	 * Returns true when the record was stored or replaced a held one. A null or invalid record is
	 * rejected before any lock is taken.
	 */
	public boolean put(AlarmData alarmData) 
	{ 
		if (null==alarmData || !alarmData.isValid()) {
			return false;
		}

		int alarmState = alarmData.getAlarmState();
		// bit 2 of the alarm state marks an acknowledge (check) request
		boolean isChecking = (alarmState & 2) != 0;
		int verifyResult = 0;
		boolean dataChanged = false;		
                AlarmDataBuffer buffer;
		// The whole verify-and-store step runs under the table lock, so two records for one tag
		// are judged one after the other, and listeners are called while that lock is held.
		synchronized (alarmDataTable) {			
			buffer = alarmDataTable.get(alarmData.getTagId());
			if (null==buffer) {
			  // The buffer is added before verification, so a tag gets an entry even when its
			  // record is then dropped as redundant, useless or of an unmapped type.
			  buffer = new AlarmDataBuffer();
			  alarmDataTable.put(alarmData.getTagId(), buffer);					
			}
			verifyResult = buffer.verifyData(alarmData);					
												
			switch (verifyResult) {				 								
				case STATE_CHANGE :

					if (isChecking) { //확인 요청 --> 변화
						// For an acknowledge, the held record's arise time is kept: a held alarm
						// that arose at 100, acknowledged by data stamped 105, is stored with 100.
						AlarmData oldAlarmData = buffer.getOld(alarmData);						
						if (null!=oldAlarmData && oldAlarmData.getAriseTime()!=alarmData.getAriseTime()) { 
							alarmData.setAriseTime(oldAlarmData.getAriseTime());
						}							
						
						// update replaces only an existing slot, and a success lowers
						// alarmDataCount.
						if(buffer.update(alarmData)) {
						  dataChanged = true;
						  alarmDataCount--;																
						}					
					} else {
						// set returns the record it replaced, which goes back to the pool unless
						// the same object was put again, so the record now stored is not freed.
						AlarmData freeAlarmData = buffer.set(alarmData);
						if (freeAlarmData!=alarmData) {
							dataPool.freeData(freeAlarmData);															
						}
					}					
					// The update event and a true result follow every state change, even when the
					// acknowledge update found no slot.
					fireAlarmDataUpdatedEvent(alarmData);
					dataChanged = true;
					break;
				// An acknowledge that matches no held record is ignored. Otherwise buffer.put
				// stores the record and fails only for an alarm type with no slot, in which case
				// the count and the events stay as they were.
				case NEW_DATA : 				
					if (!isChecking) {
						if(buffer.put(alarmData)) { 
						  alarmDataCount++;
						  dataChanged = true;
						  fireAlarmDataAddedEvent(alarmData);						
						}
					}
					break;
				default:																
					break;
			}
		}		
		return dataChanged;
	}
	
	/**
	 * Only announces the record to the listeners again and leaves the table untouched; unlike put,
	 * it throws on a null record.
	 */
	public void update(AlarmData alarmData) {
		if (alarmData.isValid()) {
			fireAlarmDataUpdatedEvent(alarmData);
		}
	}
	
	/**
	 * Returns true whenever the tag has a buffer, whether or not that buffer held a record of this
	 * type, and lowers alarmDataCount in that case. The remove event is fired outside the lock,
	 * even when nothing was stored.
	 */
	public boolean remove(AlarmData alarmData) 
	{
		if (null==alarmData || !alarmData.isValid()) {
			return false;
		}
		
		boolean removed = false;			
		synchronized (alarmDataTable) {
			AlarmDataBuffer buffer = alarmDataTable.get(alarmData.getTagId());
			if (null!=buffer) {
			  buffer.remove(alarmData);		  
			  removed = true;
			  alarmDataCount--;
			}
		}
		fireAlarmDataRemovedEvent(alarmData);
		return removed;
	}
	
	public void recoverLocal() {
		// The buffers are copied under the lock so that the loop and the removals below run
		// without holding it; remove takes the lock again for each record.
		List<AlarmDataBuffer> listSnapshot = new LinkedList<>();
		synchronized (alarmDataTable) {
			listSnapshot.addAll(alarmDataTable.values());
		}
		int count = 0;
		System.currentTimeMillis();
		List<AlarmData> recoverList = new LinkedList<>();
		for (AlarmDataBuffer buffer : listSnapshot) {
			// A buffer is local when the last record stored in it said so or when its owner node
			// equals localNode.
			if (buffer.isLocal()) {
				List<AlarmData> alarmList = buffer.getAll();				
				for (AlarmData alarmData : alarmList ) {
					recoverList.add(alarmData);
					count++;
				}
			}			
		}
		if (!recoverList.isEmpty()) {
			// The remove request names only the owner node of the first collected record.
			String nodeName = recoverList.get(0).getAlarmOwnerNode();
			for (AlarmData recovered : recoverList) {
				remove(recovered);
			}		
			AlarmDataServiceCreator creator = AlarmDataServiceCreator.getInstance();
			if (null!=creator) {
				creator.serviceData(AlarmData.getNodeAlarmRemoveRequestData(nodeName));
			}
			System.out.println("recoverLocal()에 의해 경보 데이터를 강제 복귀합니다. : " + count);
		}		
	}
	
	public void recoverRemote(String recoverNodeName) {
		List<AlarmDataBuffer> listSnapshot = new LinkedList<>();
		synchronized (alarmDataTable) {
			listSnapshot.addAll(alarmDataTable.values());
		}
		int count = 0;
		System.currentTimeMillis();

		// The node's linked nodes plus the node itself form the set, and a buffer matches when its
		// last owner node is in that set.
		Set<String> nodeSet = SystemResourceManager.getInstance().getLinkNodeSet(recoverNodeName, 4, 4);
		nodeSet.add(recoverNodeName);
		List<AlarmData> recoverList = new LinkedList<>();
		for (AlarmDataBuffer buffer : listSnapshot) {
			if (buffer.isContainedNodeSet(nodeSet)) {
				List<AlarmData> alarmList = buffer.getAll();				
				for (AlarmData alarmData : alarmList ) {
					recoverList.add(alarmData);
					count++;
				}
			}			
		}
		if (!recoverList.isEmpty()) {
			for (AlarmData recovered : recoverList) {
				remove(recovered);
			}
			AlarmDataServiceCreator creator = AlarmDataServiceCreator.getInstance();
			if (null!=creator) {
				creator.serviceData(AlarmData.getNodeAlarmRemoveRequestData(recoverNodeName));
			}
			System.out.println("recoverRemote()에 의해 경보 데이터를 강제 복귀합니다. : " + count);
		}
	}
	
	/**
	 * With isNodeControled set, only local buffers are gathered. The list is sorted by AlarmData's
	 * natural order while the lock is held.
	 */
	public List<AlarmData> getAllData(boolean isNodeControled) {
		List<AlarmData> alarmList = new LinkedList<AlarmData>();
		synchronized (alarmDataTable) {
			Collection<AlarmDataBuffer> buffers = alarmDataTable.values();		
			for (AlarmDataBuffer buffer : buffers ) {
			  if (isNodeControled) {
			  	if(buffer.isLocal()) {
			  	  alarmList.addAll(buffer.getAll());			  		
			  	}  			 
			  } else {
			    alarmList.addAll(buffer.getAll());			  		
			  }
			}
			Collections.sort(alarmList);	
		}
		return alarmList;
	}

	public List<AlarmData> getAcendingList() 
	{
		List<AlarmData> alarmList = getAllData(false);
		Collections.sort(alarmList);
		return alarmList;
	}	
	/**
	 * The natural order is reversed, so records that compare equal also come out in the reverse of
	 * their ascending order.
	 */
	public List<AlarmData> getDescendingList()
	{
		List<AlarmData> alarmList = getAllData(false);
		Collections.sort(alarmList);
		Collections.reverse(alarmList);
		return alarmList;
	}
		
	/**
	 * A listener already in the list is not added again, so it receives each event once.
	 */
	public void addAlarmDataQueueListener(AlarmDataQueueListener alarmDataQueueListener) { 
		synchronized (listeners) {
			if (!listeners.contains(alarmDataQueueListener)) {
				listeners.add(alarmDataQueueListener);
			}
		}
	}

	public void removeAlarmDataQueueListener(AlarmDataQueueListener alarmDataQueueListener) {
		if (null==alarmDataQueueListener) {
			return;
		}
		
		synchronized (listeners) {
			listeners.remove(alarmDataQueueListener);
		}
	}
	
	/**
	 * Drops the references to the stored records and to the listeners without returning any record
	 * to the pool.
	 */
	public void dispose() 
	{
		alarmDataTable.clear();
		listeners.clear();
		alarmDataCount = 0;
	}	
	
	/**
	 * Holds at most one record per alarm category for one tag: digital, boundary, deviation and
	 * rate of change. getInnerType picks the slot from the record's alarm type.
	 */
	class AlarmDataBuffer 
	{
	  static final int DIG = 1;
	  static final int BOUNDARY = 2;
	  static final int DEVIATION = 3;
	  static final int ROC = 4;

	  private AlarmData digitalData;
	  private AlarmData boundaryData;
	  private AlarmData deviationData;
	  private AlarmData rocData;
	  
	  /**
	   * Counts the slots first filled by put; getAll uses it as the list capacity and returns
	   * early when it is zero.
	   */
	  private int size = 0;
	  /**
	   * Both values are taken from the last record stored through put.
	   */
	  private boolean isLocal = false;
	  private String ownerNode = null;
	  
  	public AlarmDataBuffer() 
  	{
  		digitalData = null;
		boundaryData = null;
		deviationData = null;
		rocData = null;      
  		size = 0;
  	}
  	
  	boolean isLocal() {
  		return isLocal;
  	}
  	
  	boolean isNode(String nodeName) {
  		boolean isNode = false;
  		if (null!=ownerNode) {
  			isNode = ownerNode.equals(nodeName);
  		}
  		return isNode;
  	}

  	/**
  	 * Matches on the owner node of the last put, and returns false for a null set.
  	 */
  	boolean isContainedNodeSet(Set<String> nodeSet) {
  		boolean isContained = false;
  		if (null!=nodeSet) {
  		  isContained = nodeSet.contains(ownerNode);
  		}
  		return isContained;
  	}
  	
  	// maps an alarm type bit to its slot in the buffer
  	int getInnerType(int type) 
  	{
    	// Types outside these lists give -1, which matches no slot, so verifyData reports NEW_DATA
    	// and put then refuses the record.
    	switch (type) {				 
        case IAlarmConstants.TYPE_ON :
        case IAlarmConstants.TYPE_OFF :
        case IAlarmConstants.TYPE_TRIGGER_OFF :
        case IAlarmConstants.TYPE_TRIGGER_ON :
        case IAlarmConstants.TYPE_TOGGLE :    		
    		  return DIG;
        case IAlarmConstants.TYPE_LO :
        case IAlarmConstants.TYPE_HI :
        case IAlarmConstants.TYPE_LOLO :
        case IAlarmConstants.TYPE_HIHI :
        case IAlarmConstants.TYPE_BOUNDARY :    		
    		  return BOUNDARY;
        case IAlarmConstants.TYPE_DEVIATION :    		
    		  return DEVIATION;
        case IAlarmConstants.TYPE_RATEOFCHANGE :    		
    		  return ROC;  		  
    	}
  		return -1;
  	}
  	
  	/**
  	 * Ranks the new state against the old one for records with equal arise time, or later ones
  	 * when no acknowledge is held: 1 keeps the change, 0 means redundant and -1 discards. Only
  	 * states 1, 2, 5 and 6 are ranked, and any other pair gives 0. For example compareState(2, 6)
  	 * is 1 and compareState(2, 1) is -1.
  	 */
  	int compareState(int state1, int state2) {
  		int compareResult = 0;
  	  switch (state1) {				 
				case 1 : 
				  compareResult = (state2 == 1) ? 0 : 1;
				  break;
				case 2 : 
          switch (state2) {				 
    				case 1 : 
    				case 5 : 
    				  compareResult = -1;
    				  break;
    				case 2 : 
    				  compareResult = 0;
    				  break;
    				case 6 : 
    				  compareResult = 1;
    				  break;
  				}
				  break;
				case 5 : 
          switch (state2) {				 
	  				case 1 : 
	  				  compareResult = -1;
	  				  break;
    				case 2 : 
    				case 6 : 
    				  compareResult = 1;
    				  break;
    				case 5 : 
    				  compareResult = 0;
    				  break;
  				}
				  break;
    		case 6 : 
				  compareResult = (state2 == 6) ? 0 : -1;
				  break;
  	  }
  	  return compareResult;
  	}
  	
  	/**
  	 * Returns NEW_DATA when the category slot is empty, and otherwise starts from STATE_CHANGE and
  	 * refines it by arise time and state.
  	 */
  	int verifyData(AlarmData data )
  	{
  		int oldState = 0;
  		int state = 0;
  		long oldAriseTime = 0;
  		long ariseTime = 0;
  		int verifyResult = NEW_DATA;
  		state = data.getAlarmState();
  		ariseTime = data.getAriseTime();  		
    	switch (getInnerType(data.getAlarmType())) {
    	  case DIG:    		  	  	
    		 	if (null!=digitalData) {
    		 		oldState = digitalData.getAlarmState();
      		  oldAriseTime = digitalData.getAriseTime();    		 		
      		  verifyResult = STATE_CHANGE;
    		 	}    		  
    		 	break; 		  
    	  case BOUNDARY:    		 		
    		 	if (null!=boundaryData) {
							oldState = boundaryData.getAlarmState();
    		 		oldAriseTime = boundaryData.getAriseTime();
							// A boundary record is rejected at once when the held one has state
							// bit 1 set and a different boundary type; the break leaves the
							// switch, so the time checks below are skipped.
							if (((oldState & 1) != 0) && (data.getAlarmType() != boundaryData.getAlarmType())) {						 			//이전에 정상상태시  유형이 다르면 
						 			verifyResult = USELESS_DATA;
						 			break;
						 	}
    			  oldAriseTime = boundaryData.getAriseTime();
      		  verifyResult = STATE_CHANGE;
    		 	}    		  
    		 	break; 		  
    	  case DEVIATION:    		 		
    		 	if (null!=deviationData) {
    		 		oldState = deviationData.getAlarmState();
      		  oldAriseTime = deviationData.getAriseTime();    		 		    		  	      		  
      		  verifyResult = STATE_CHANGE;
    		 	}    		  
    		 	break; 		  
    	  case ROC:    		 
    		 	if (null!=rocData) {
    		 		oldState = rocData.getAlarmState();    		 				      		  
      		  oldAriseTime = rocData.getAriseTime();    		 		        		  
      		  verifyResult = STATE_CHANGE;
      		}				      		  	
    		 	break;		 		
  		}
			// Data older than the held alarm is discarded. At equal time compareState decides: -1
			// discards, 0 gives REDUNDANT and 1 keeps STATE_CHANGE. Times are whole seconds, so an
			// arise after the held alarm recovered is new data even in the same second.
			if (verifyResult==STATE_CHANGE) {
				if (oldAriseTime > ariseTime) {	//최신 데이터가 있으므로 오래된 데이터는 폐기한다.
					verifyResult = USELESS_DATA;
				} else if (oldAriseTime == ariseTime && (oldState & 2) != 0 && state == 1) {
					verifyResult = NEW_DATA;
				} else if (oldAriseTime == ariseTime) {
					switch (compareState(oldState,state)) {
						case -1:
							verifyResult = USELESS_DATA;	//이전상태가 경보면 유용하나 현재 데이터가 비경보라면 
							break;
						case 0:
							verifyResult = REDUNDANT;
							break;
						case 1:
							;
					}
				} else {
					// With a later arise time, a held record whose state has bit 2 set lets any
					// state through as NEW_DATA; otherwise compareState decides, so a held 5
					// followed by a later 1 is discarded.
					if ((oldState & 2) != 0) { 			//확인 이벤트면 비경보 발생 데이터를 허용한다.  이전에 디지털(강제)데이터만 있는데 최신의 복귀면.							 				 		 		
						verifyResult = NEW_DATA;
					} else {						 			
						switch (compareState(oldState,state)) {
							case -1:
								verifyResult = USELESS_DATA;	//이전상태가 경보면 유용하나 현재 데이터가 비경보라면 
								break;
							case 0:
								verifyResult = REDUNDANT;
								break;
							case 1:
						}								
					}
				}
			}
  	  return verifyResult; 
  	}
  	
  	/**
  	 * True when the slot for this record's category is filled, and false for an unmapped type.
  	 */
  	boolean contains(AlarmData data) {
    	switch (getInnerType(data.getAlarmType())) {
	  	  case DIG:    		 
	  	  	return null!=digitalData;
	  	  case BOUNDARY:    		 
	  	  	return null!=boundaryData;
	  	  case DEVIATION:    		 
	  	  	return null!=deviationData;
	  	  case ROC:    		 
	  	  	return null!=rocData;  	  	  		
  		}							
	  	return false;
  	}
  	
  	/**
  	 * Returns the held record of the same category, or null for a null record, an empty slot or an
  	 * unmapped type.
  	 */
  	AlarmData getOld(AlarmData data) {
  		AlarmData oldAlarmData = null;
  		if (null==data) {
  			return oldAlarmData;
  		}
  		
    	switch (getInnerType(data.getAlarmType())) {
				case DIG:    		 
          oldAlarmData = digitalData;
				  break;
				case BOUNDARY:    		 
          oldAlarmData = boundaryData;
				  break;
				case DEVIATION:    		 
          oldAlarmData = deviationData;
				  break;
				case ROC:    		 
          oldAlarmData = rocData;
				  break;									
    	}
    	return oldAlarmData;
  	}
  	
  	/**
  	 * Overwrites the slot of the record's category, and size grows only when that slot was empty.
  	 * The owner node and the local flag are refreshed from this record, so the buffer reflects
  	 * whichever record was stored last.
  	 */
  	boolean put(AlarmData data) 
  	{ 	
  		if (null==data) {
  			return false;
  		}
  		boolean isPut = true;
    	switch (getInnerType(data.getAlarmType())) {
	  	  case DIG:    		  	  	
	  	    if (null==digitalData) {
	  	    	size++;
	  	    }  
	  	    digitalData = data;
	  	    break; 		  
	  	  case BOUNDARY:    		 	
	  	    if (null==boundaryData) {
	  	    	size++;
	  	    }  
	  	    boundaryData = data;
	  	    break; 		  
	  	  case DEVIATION:    		 	
	  	    if (null==deviationData) {
	  	    	size++;
	  	    }  
	  	    deviationData = data;
	  	    break; 		  
	  	  case ROC:    		 
	  	    if (null==rocData) {
	  	    	size++;
	  	    }  
	  	    rocData = data;
	  	    break;
	  	  default:
	  	  	isPut = false;
  		}
    	if (isPut) {
      	ownerNode = data.getAlarmOwnerNode();
      	isLocal = data.isLocal() || (null!=localNode && localNode.equals(ownerNode));    		
    	}
	  	return isPut;
  	}
  	
  	/**
  	 * Replaces the slot and returns the previous record, or null if there was none. The local flag
  	 * is carried from the replaced record over to the new one.
  	 */
  	AlarmData set(AlarmData data) {
  		AlarmData old = null;
    	switch (getInnerType(data.getAlarmType())) {
				case DIG:    		  	  	
				  old = digitalData;
				  digitalData = data;
				  break; 		  
				case BOUNDARY:    		 	
				  old = boundaryData;
				  boundaryData = data;
				  break; 		  
				case DEVIATION:    		 	
				  old = deviationData;
				  deviationData = data;
				  break; 		  
				case ROC:    		 
				  old = rocData;
				  rocData = data;
				  break; 		  
			}
    	if (null!=old && old.isLocal()) {
    		data.setLocal();
    	}
			return old;
    }			  	
  	
  	/**
  	 * Replaces only a filled slot, and returns false when the slot is empty or the type is
  	 * unmapped.
  	 */
  	boolean update(AlarmData data) 
  	{ 	
  		boolean isUpdated = false;
    	switch (getInnerType(data.getAlarmType())) {
	  	  case DIG:    		  	  	
	  	    if (null!=digitalData) {
	  	      digitalData = data;
	  	      isUpdated = true;
	  	    }  
	  	    break; 		  
	  	  case BOUNDARY:    		 	
	  	    if (null!=boundaryData) {
	  	      boundaryData = data;
	  	      isUpdated = true;
	  	    }  
	  	    break; 		  
	  	  case DEVIATION:    		 	
	  	    if (null!=deviationData) {
	  	      deviationData = data;
	  	      isUpdated = true;
	  	    }  
	  	    break; 		  
	  	  case ROC:    		 
	  	    if (null!=rocData) {
	  	      rocData = data;
	  	      isUpdated = true;
	  	    }  
	  	    break;
  		}
	  	return isUpdated;
  	}
  	
  	/**
  	 * Empties the category slot; ownerNode, isLocal and size keep their values.
  	 */
  	boolean remove(AlarmData data) {
  		boolean removed = false;
    	switch (getInnerType(data.getAlarmType())) {
	  	  case DIG:    		  	  	
	  	    if (null!=digitalData) {
	  	    	removed = true;
	  	    	digitalData = null;	
	  	    }  
	  	    break; 		  
	  	  case BOUNDARY:    		 	
	  	    if (null!=boundaryData) {
	  	    	removed = true;
	  	    	boundaryData = null;	
	  	    }  
	  	    break; 		  
	  	  case DEVIATION:    		 	
	  	    if (null!=deviationData) {
	  	    	removed = true;
	  	    	deviationData = null;	
	  	    }  
	  	    break; 		  
	  	  case ROC:    		 
	  	    if (null!=rocData) {
	  	    	removed = true;
	  	    	rocData = null;	
	  	    }  
	  	    break;
  		}
	  	return removed;
  	}
	  	
  	void clear() { 		    
  		digitalData = null;
      boundaryData = null;
      deviationData = null;
      rocData = null;    		
  	}

    /**
     * When a digital record is held, only that record is returned and the other slots are left
     * out; otherwise the boundary, deviation and rate-of-change records follow in that order.
     */
    List<AlarmData>getAll() 
    {    	
  	  List<AlarmData> list = new ArrayList<AlarmData>(size);
  	  if (0==size) {
  	  	return list;
  	  }
  	    	  	  	
  	  if (null!=digitalData) {
  	  	list.add(digitalData);
  	  } else {
  	  	if (null!=boundaryData) {
  	  		list.add(boundaryData);
  	  	}
  	  	if (null!=deviationData) {
  	  		list.add(deviationData);
  	  	}
  	  	if (null!=rocData) {
  	  		list.add(rocData);
  	  	}  	  	  		
  	  }
  	  return list;
    }	  	
  }
}
