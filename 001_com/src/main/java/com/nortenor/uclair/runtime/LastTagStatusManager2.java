/*
 * Keeps the last value of selected data tags in memory, saves them as one serialized TreeMap file,
 * and restores them into the tags when the manager is constructed. The constructor picks the tags
 * by process, seeds the map with their current values and reads the file back. start() subscribes
 * to tag changes, and each change replaces the map entry and sets availableWrite. prepare(),
 * writeStatus() and dispose() each write the whole map, and the write is skipped when the flag is
 * clear. tagValueMap is shared by the callbacks and the writer, which synchronize on it.
 */
package com.nortenor.uclair.runtime;

import com.nortenor.uclair.common.SystemResourceManager;
import com.nortenor.uclair.listeners.TagValueChangeListener;
import com.nortenor.uclair.project.TagDictionary;
import com.nortenor.uclair.server.IHMIProcess;
import com.nortenor.uclair.tag.DataTag;
import com.nortenor.uclair.util.HmiVMOptions;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class LastTagStatusManager2 implements RuntimeManager, TagValueChangeListener{

	public static final String FILENAME_TEMPLATE = "%1s_%2s_last_status.ser";
	
	private int processId;
	private TagDictionary tagDictionary;
	/**
	 * Tag key to last value; seeded in the constructor, overwritten by callbacks, and serialized
	 * as a whole.
	 */
	private TreeMap<String, Object> tagValueMap;
	private TreeMap<String, DataTag> managedTagMap;
	
	private File recordingFile;
	
	private AtomicInteger state;
	/**
	 * Set when the map holds something the file lacks: a changed value, or a managed tag missing
	 * from the file.
	 */
	private AtomicBoolean availableWrite;
	
	private int readLastTagStatus(){
		int reading = 0;
		
		// When no file exists, nothing is loaded and the flag stays clear, so the seeded values
		// are not written until a tag changes.
		if( !recordingFile.exists()){
			System.out.println("마지막 태그 상태 파일이 존재하지 않습니다.");
			return reading;
		}
		
		ObjectInputStream ois = null;
		try{
			ois =  new ObjectInputStream(new BufferedInputStream(new FileInputStream(recordingFile)));
			@SuppressWarnings("unchecked")
			TreeMap<String, Object> readValueMap = (TreeMap<String, Object>)ois.readObject();
			// Counts every entry in the file, including tags that are not managed.
			reading = readValueMap.size();
			
			String tagId;
			DataTag dataTag;
			Object readingValue; 
			for( Map.Entry<String, DataTag> tagEntry : managedTagMap.entrySet()){
				tagId = tagEntry.getKey();
		
				readingValue = readValueMap.get(tagId);
				// containsKey decides, not the value, so a key stored with null still restores
				// null into the tag.
				if( readValueMap.containsKey(tagId)){
					dataTag = tagEntry.getValue();
					dataTag.setValueObject(readingValue);
					tagValueMap.put(tagId, readingValue);
				} else{
					// A managed tag absent from the file forces the next write so that its value
					// gets saved.
					availableWrite.set(true);
				}
			}
		} catch(Exception e){
			e.printStackTrace();
		} finally{
			if(null != ois){
				try{ ois.close(); } catch(Exception e){}
			}
		}
		
		return reading;
	} // end of readLastTagStatus
	
	private int writeLastTagStatus(){
		// The flag is cleared before writing; if the write fails, it is set again so the next
		// write retries.
		if(!availableWrite.getAndSet(false)){
			if(HmiVMOptions.isDebug()){
				System.out.println("변경된 내용이 없어 마지막 태그 상태를 저장하지 않습니다.");
			}
			return 0;
		}
		// Every key was seeded in the constructor, and callbacks only put keys of managed tags, so
		// this equals the number of managed tags.
		int writeCount = tagValueMap.size(); 
		ObjectOutputStream oos = null;
		try{
			long startTime = System.currentTimeMillis();
			// FileOutputStream replaces the previous contents of the file when it is opened.
			oos =  new ObjectOutputStream(new BufferedOutputStream(new FileOutputStream(recordingFile)));
			// Holding the map's lock keeps callbacks from changing the TreeMap while it is being
			// serialized.
			synchronized (tagValueMap) {
				oos.writeObject(tagValueMap);
			}
			if(HmiVMOptions.isDebug()){
				System.out.println("마지막 태그 상태를 저장했습니다.");	
			}
		} catch(Exception e){
			e.printStackTrace();
			availableWrite.set(true);
			writeCount = -1;
		} finally{
			if(null != oos){
				try { oos.close(); } catch (Exception e){}
			}
		}
		return writeCount;
	}
		
	public LastTagStatusManager2(String nodeName, int processId, TagDictionary tagDictionary) {
		this.processId = processId;
		// Tags come from all nodes that getInterConnectionNodes returns for nodeName.
		Set<DataTag> tagSet = tagDictionary.getAllDataTagSet(SystemResourceManager.getInstance().getInterConnectionNodes(nodeName), false);

		availableWrite = new AtomicBoolean(false);
		
		tagValueMap = new TreeMap<String, Object>();
		managedTagMap = new TreeMap<String, DataTag>();
		
		// Process ids other than 4 and 5 leave both maps empty.
		switch(processId){
		case 4: // 이 부분은 기록 관리자를 기동한 주체에 따라 다르다.
			// TODO 기록 관리자를 기동한 주체에 따라 기록해야하는 태그가 다르다. 두 조건이 다를 경우 공유변수로 하려면 어떻게 해야하는가?
			for( DataTag dataTag : tagSet){
				if( !dataTag.isVirtualNodeTag()){
					managedTagMap.put(dataTag.getKey(), dataTag);
					tagValueMap.put(dataTag.getKey(), dataTag.getValueObject());
				}	
			}		
			
			break;
		case 5:
			for( DataTag dataTag : tagSet){
				if( dataTag.isHardwareTag() ){
					managedTagMap.put(dataTag.getKey(), dataTag);
					tagValueMap.put(dataTag.getKey(), dataTag.getValueObject());
				}	
			}

			break;
		}
		
		recordingFile = new File(SystemResourceManager.getInstance().getTempararyRoot());
		recordingFile = new File(recordingFile, String.format(FILENAME_TEMPLATE, nodeName, IHMIProcess.PROCESS_NAMES[this.processId]));

		if( !recordingFile.getParentFile().exists()){
			recordingFile.getParentFile().mkdirs();
		}
		
		int readLastTagStatus = readLastTagStatus();
		System.out.println("태그 최종상태 저장 관리자가 시작됩니다. 최종상태 로딩 : " + readLastTagStatus);
	
		state = new AtomicInteger(STATE_INIT);
	} // end of Constructor
	
	@Override
	public int prepare() {
		state.set(STATE_PREPARE | STATE_CHANGING);
		
		if( availableWrite.get()){
			try{
				// A negative result means the write failed, and prepare reports 1; when the flag
				// is clear nothing is written and 0 is returned.
				if(writeLastTagStatus() < 0){
					state.set(STATE_PREPARE);
					return 1;
				}
			} catch(Exception e){
				e.printStackTrace();
				return 1;
			}
		}
		
		state.set(STATE_PREPARE);
		
		return 0;
	}

	@Override
	public boolean start() {
		state.set(STATE_START | STATE_CHANGING);

		for( DataTag dataTag : managedTagMap.values()){
			dataTag.addTagValueChangeListener(this);
		}
		
		state.set( STATE_START );
		
		return true;
	}

	@Override
	public boolean stop() {
		state.set(STATE_STOP | STATE_CHANGING);
		
		for( DataTag dataTag : managedTagMap.values()){
			dataTag.removeTagValueChangeListener(this);
		}
	
		state.set( STATE_STOP );
				
		return true;
	}

	@Override
	public boolean dispose() {		
		System.out.println("태그 최종상태 저장 관리자를 종료합니다.");
		
		while( 0 != (state.get() & STATE_CHANGING) ){
			try { Thread.sleep(10); } catch (InterruptedException e) {}
		}
		
		int debugCount = 0;
				
		state.set( STATE_DISPOSE | STATE_CHANGING);
		
		if( 0 == (state.get() & STATE_STOP)){
			stop();
		}
		
		// Runs after stop() has removed the listeners, so no callback changes the map during this
		// final save.
		writeLastTagStatus();
		
		state.set( STATE_DISPOSE );
			
		return true;
	}
		
	@Override
	public int getState() {
		return state.get();
	}

	/**
	 * Returns true unless the write failed, including when nothing needed writing.
	 */
	public boolean writeStatus(){
		return this.writeLastTagStatus() >= 0;
	}
	
	@Override
	public void tagValueChanged(DataTag tag, int executionNo, boolean oldValue, boolean newValue, long datetime) {
		if( state.get() != STATE_START){
			return;
		}
		
		synchronized (tagValueMap) {
			// Stores the boxed argument, so the type kept (Boolean here; Long, Double, BigDecimal
			// or the object in the other callbacks) is what setValueObject receives on the next
			// restore.
			tagValueMap.put(tag.getKey(), newValue);
		}		
		availableWrite.set(true);		
	}

	@Override
	public void tagValueChanged(DataTag tag, int executionNo, long oldValue, long newValue, long datetime) {
		if( state.get() != STATE_START){
			return;
		}
		
		synchronized (tagValueMap) {
			tagValueMap.put(tag.getKey(), newValue);
		}
		availableWrite.set(true);		
	}

	@Override
	public void tagValueChanged(DataTag tag, int executionNo, double oldValue, double newValue, long datetime) {
		if( state.get() != STATE_START){
			return;
		}
		
		synchronized (tagValueMap) {
			tagValueMap.put(tag.getKey(), newValue);
		}
		availableWrite.set(true);		
	}

	@Override
	public void tagValueChanged(DataTag tag, int executionNo, BigDecimal oldValue, BigDecimal newValue, long datetime) {
		if( state.get() != STATE_START){
			return;
		}
		
		synchronized (tagValueMap) {
			tagValueMap.put(tag.getKey(), newValue);
		}		
		availableWrite.set(true);
	}

	@Override
	public void tagValueChanged(DataTag tag, int executionNo, Object oldValue, Object newValue, long datetime) {
		if( state.get() != STATE_START){
			return;
		}
		
		synchronized (tagValueMap) {
			tagValueMap.put(tag.getKey(), newValue);
		}
		availableWrite.set(true);
	}
}
