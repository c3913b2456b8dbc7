/*
 * Saves the last value of selected data tags in an HSQLDB text table and copies stored values back
 * into the tags when the manager is constructed. The constructor picks the tags by process, opens
 * or creates the table, and loads each stored value into its tag, marking which tags already have
 * a row. prepare() then inserts a row for every unmarked tag and opens one UPDATE statement per
 * value kind. start() subscribes to tag changes, so each change rewrites that tag's row. Calls
 * must go constructor, prepare, start, because the change callbacks use statements and locks that
 * only prepare creates, and they act only while the state is exactly STATE_START.
 */
package com.nortenor.uclair.runtime;

import com.nortenor.uclair.common.SystemResourceManager;
import com.nortenor.uclair.listeners.TagValueChangeListener;
import com.nortenor.uclair.project.TagDictionary;
import com.nortenor.uclair.runtime.dbresult.LastStatusResult;
import com.nortenor.uclair.runtime.dbresult.LastStatusResultRecord;
import com.nortenor.uclair.server.IHMIProcess;
import com.nortenor.uclair.tag.DataTag;
import com.nortenor.uclair.tag.ITagConstants;
import com.nortenor.uclair.util.HmiVMOptions;

import java.io.File;
import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import javolution.util.FastMap;

public class LastTagStatusManager implements RuntimeManager, TagValueChangeListener {

	/**
	 * With %1s (minimum width one) each non-empty argument prints without padding, so node A and
	 * process name P give A_P_last_status.csv; the constructor passes this name as the file behind
	 * the text table.
	 */
	public static final String FILENAME_TEMPLATE = "%1s_%2s_last_status.csv";

	public static final String TABLE_NAME = "LAST_TAG_STATUS";
	/**
	 * A TEXT table keeps its rows in a separate text file. Each tag gets one row with only the
	 * column for its kind filled, and TAG_ID as primary key allows a single row per tag.
	 */
	public static final String CREATE_TABLE_QUERY = "CREATE TEXT TABLE LAST_TAG_STATUS (TAG_ID VARCHAR(255) NOT NULL, PROCESS_ID INTEGER, DIG_VAL BOOLEAN, ANA_VAL DECIMAL(38,4), STR_VAL VARCHAR(255)," 
													+ System.getProperty("line.separator")
													+ "CONSTRAINT PK_LAST_TAG_STATUS_TABLE PRIMARY KEY(TAG_ID))";
		
	public static final String PREPARED_DIG_INSERT = "INSERT INTO LAST_TAG_STATUS (TAG_ID, PROCESS_ID, DIG_VAL) VALUES (?, ?, ?)" ;
	public static final String PREPARED_ANA_INSERT = "INSERT INTO LAST_TAG_STATUS (TAG_ID, PROCESS_ID, ANA_VAL) VALUES (?, ?, ?)" ;
	public static final String PREPARED_STR_INSERT = "INSERT INTO LAST_TAG_STATUS (TAG_ID, PROCESS_ID, STR_VAL) VALUES (?, ?, ?)" ;

	/**
	 * Updates only touch existing rows, so they depend on prepare() having inserted a row for each
	 * tag; an update that matches no row reports zero affected rows.
	 */
	public static final String PREPARED_DIG_UPDATE = "UPDATE LAST_TAG_STATUS SET DIG_VAL = ? WHERE TAG_ID = ?" ;
	public static final String PREPARED_ANA_UPDATE = "UPDATE LAST_TAG_STATUS SET ANA_VAL = ? WHERE TAG_ID = ?" ;
	public static final String PREPARED_STR_UPDATE = "UPDATE LAST_TAG_STATUS SET STR_VAL = ? WHERE TAG_ID = ?" ;
		
	public static final String PREPARED_SELECT = "SELECT COUNT(*) FROM LAST_TAG_STATUS WHERE TAG_ID = ?" ;
	
	/**
	 * Formatted with the process id, so an id of 3 gives "... WHERE PROCESS_ID = 3" and only rows
	 * written with this process id are read back.
	 */
	public static final String SELECT_ALL_QUERY = "SELECT * FROM LAST_TAG_STATUS WHERE PROCESS_ID = %1d"; 
		
	private HSqlDBLogger logger;
	private int processId;
	/**
	 * Tags whose values are saved, keyed by tag key; filled only in the constructor and then read
	 * by load, prepare, start and stop.
	 */
	private FastMap<String, DataTag> targetTagMap;
	/**
	 * Per tag, whether loadLastStatus found a stored row; prepare() reads it to decide which tags
	 * still need an INSERT and then empties it.
	 */
	private FastMap<String, Boolean> updateMarkMap;
	private PreparedStatement digitalUpdateStmt;
	private PreparedStatement analogUpdateStmt;
	private PreparedStatement stringUpdateStmt;
					
	/**
	 * One lock per update statement: each callback sets parameters on a shared statement and then
	 * executes it, and the lock keeps another thread from overwriting those parameters in between.
	 * The three analog callbacks share analogLock because they share analogUpdateStmt.
	 */
	private Lock digitalLock;
	private Lock analogLock;
	private Lock stringLock;
	
	/**
	 * Holds one STATE_ value, with STATE_CHANGING added while a transition is running; dispose()
	 * waits for that bit to clear.
	 */
	private AtomicInteger state;
	
	public LastTagStatusManager(String nodeName, int processId, TagDictionary tagDictionary){
		this.processId = processId;
		Set<DataTag> tagSet = tagDictionary.getAllDataTagSet(nodeName, false);
		
		targetTagMap = new FastMap<String, DataTag>(tagSet.size());
		updateMarkMap = new FastMap<String, Boolean>(tagSet.size());
		// 공유변수를 마지막 태그 상태를 저장할 대상으로 지정한다.
		switch( this.processId){
		case IHMIProcess.PROCESS_DATA_INTEGRATION_SERVER:
			for( DataTag dataTag : tagSet){
				if( !dataTag.isHardwareTag() && dataTag.isSaveLastStatus()){
					targetTagMap.put(dataTag.getKey(), dataTag);
					updateMarkMap.put(dataTag.getKey(), false);
				}	
			}	
			break;
			
		case IHMIProcess.PROCESS_IO:
			for( DataTag dataTag : tagSet){
				if( dataTag.isHardwareTag() ){
					targetTagMap.put(dataTag.getKey(), dataTag);
					updateMarkMap.put(dataTag.getKey(), false);
				}	
			}	
			break;
		}
	
		File logPath = new File( SystemResourceManager.getInstance().getTempararyRoot());
		// The database file sits in the temporary root and is named after the process, so each
		// process kind gets its own database.
		logger = HSqlDBLogger.getInstance("jdbc:hsqldb:file:" + logPath + File.separator + IHMIProcess.PROCESS_NAMES[this.processId]);
		
		// The table is created only when it is absent; otherwise its existing rows are kept and
		// loaded below.
		if(!logger.isExistTable(TABLE_NAME)){
			logger.prepareLogFile(CREATE_TABLE_QUERY, TABLE_NAME, String.format(FILENAME_TEMPLATE, nodeName, IHMIProcess.PROCESS_NAMES[this.processId]));
		}
		
		// Loading has to follow the map setup, since only rows for mapped tags are applied.
		int loaded = loadLastStatus();
		System.out.println("태그 최종상태 저장 관리자가 시작됩니다. 최종상태 로딩 : " + loaded);
		
		state = new AtomicInteger(STATE_INIT);
	} // end of Constructor
	
	/**
	 * Reads every row for this process id and, for each row whose tag is mapped, sets the tag's
	 * value from the column chosen by the tag's type and marks the tag as stored. The returned
	 * count is every row read, including rows for tags that are not mapped; it is 0 if the query
	 * reports failure.
	 */
	public int loadLastStatus(){
		LastStatusResult result = new LastStatusResult();
		int loaded = 0;
		
		if( logger.get(String.format(SELECT_ALL_QUERY, processId), result) ){
			DataTag dataTag;
			loaded = result.count();
			LastStatusResultRecord record;
			for( int ii = 0; result.count() > ii; ii++){
				record = (LastStatusResultRecord)result.fetch(ii);
				// Rows for tags that are not mapped are skipped, and no mark is added for them.
				if(updateMarkMap.containsKey(record.getColumn(0))){
					updateMarkMap.put((String)record.getColumn(0), true);	
					dataTag = targetTagMap.get(record.getColumn(0));
					Object value = null;
					switch(dataTag.getTagType()){
					case ITagConstants.DIGITAL:
						value = record.getColumn(1);
						break;
					case ITagConstants.ANALOG:
						value = record.getColumn(2);
						break;
					case ITagConstants.STRING:
						value = record.getColumn(3);
						break;
					}
					dataTag.setValueObject(value);
				}
			}			
		}
		return loaded;
	}
	
	@Override
	public int prepare() {
		// STATE_CHANGING is cleared before the insert loop below, so dispose() does not wait for
		// the inserts to finish.
		state.set( STATE_PREPARE | STATE_CHANGING);
		
		digitalUpdateStmt = logger.getPrepareStatement(PREPARED_DIG_UPDATE);
		analogUpdateStmt= logger.getPrepareStatement(PREPARED_ANA_UPDATE);
		stringUpdateStmt = logger.getPrepareStatement(PREPARED_STR_UPDATE);
			
		digitalLock = new ReentrantLock();
		analogLock = new ReentrantLock();
		stringLock = new ReentrantLock();

		state.set(STATE_PREPARE);
		
		// Insert statements are used only here, to give each unmarked tag its first row, and are
		// closed before this method returns.
		PreparedStatement insertDigitalStmt = logger.getPrepareStatement(PREPARED_DIG_INSERT);
		PreparedStatement insertAnalogStmt= logger.getPrepareStatement(PREPARED_ANA_INSERT);
		PreparedStatement insertStringStmt = logger.getPrepareStatement(PREPARED_STR_INSERT);		
		
		// Tags loaded from the table already have a row. The rest are inserted with their current
		// value so that later UPDATEs find a row. A failed insert is printed and the loop
		// continues.
		for( DataTag dataTag : targetTagMap.values()){
			String key = dataTag.getKey();
			if( !updateMarkMap.get(key)){
				switch(dataTag.getTagType()){
				case ITagConstants.DIGITAL:
					try{
						insertDigitalStmt.setString(1, key);
						insertDigitalStmt.setInt(2, processId);
						insertDigitalStmt.setBoolean(3, dataTag.getBitValue(0));
						insertDigitalStmt.executeUpdate();	
					} catch(Exception e){
						e.printStackTrace();
					}
					break;
				case ITagConstants.ANALOG:
					try{
						insertAnalogStmt.setString(1, key);
						insertAnalogStmt.setInt(2, processId);
						insertAnalogStmt.setBigDecimal(3, (BigDecimal)dataTag.getValueObject());
						insertAnalogStmt.executeUpdate();	
					} catch(Exception e){
						e.printStackTrace();
					}
					
					break;
				case ITagConstants.STRING:
					try{
						insertStringStmt.setString(1, key);
						insertStringStmt.setInt(2, processId);
						insertStringStmt.setString(3, (String)dataTag.getValueObject());
						insertStringStmt.executeUpdate();	
					} catch(Exception e){
						e.printStackTrace();
					}
					break;
				}
			}
		}
		
		// From here on rows are only updated, so the marks are no longer read.
		updateMarkMap.clear();
		
		logger.closePrepareStatement(insertDigitalStmt);
		logger.closePrepareStatement(insertAnalogStmt);
		logger.closePrepareStatement(insertStringStmt);
		
		// Returns 0 when all three update statements were obtained and 1 otherwise; failed inserts
		// do not change the result.
		return ( null != digitalUpdateStmt && null != analogUpdateStmt && null != stringUpdateStmt ? 0 : 1);
	}

	@Override
	public boolean start() {
		state.set( STATE_START | STATE_CHANGING);
		
		DataTag dataTag;
		for( Iterator<String> tagIterator = targetTagMap.keySet().iterator();tagIterator.hasNext();){
			dataTag = targetTagMap.get(tagIterator.next());
			// Only mapped tags are registered, so the callbacks below receive changes for saved
			// tags only.
			dataTag.addTagValueChangeListener(this);
		}
		
		state.set( STATE_START );
		
		return true;
	}

	@Override
	public boolean stop() {
		state.set( STATE_STOP | STATE_CHANGING);
		
		DataTag dataTag; 
		for( Iterator<String> tagIterator = targetTagMap.keySet().iterator();tagIterator.hasNext();){
			dataTag = targetTagMap.get(tagIterator.next());
			dataTag.removeTagValueChangeListener(this);
		}
		
		state.set( STATE_STOP );
		
		return true;
	}

	@Override
	public boolean dispose() {			
		// Polls every 10 ms until no transition is in progress, so statements are not closed while
		// prepare, start or stop is still running.
		while( 0 != (state.get() & STATE_CHANGING) ){
			try { Thread.sleep(10); } catch (InterruptedException e) {}
		}
		
		int debugCount = 0;
		
		state.set( STATE_DISPOSE | STATE_CHANGING);
				
		// The state was just set to STATE_DISPOSE | STATE_CHANGING (8 | 16 = 24), which lacks the
		// STATE_STOP bit (4). Unless another thread changed the state in between, stop() runs here
		// and removes all listeners before the statements are closed.
		if( 0 == (state.get() & STATE_STOP)){
			stop();
		}
		
	
		logger.closePrepareStatement(digitalUpdateStmt);
		logger.closePrepareStatement(analogUpdateStmt);
		logger.closePrepareStatement(stringUpdateStmt);
		
		logger.dispose();
		
		state.set( STATE_DISPOSE );
			
		return true;
	}

	@Override
	public int getState() {
		return state.get();
	}

	@Override
	public void tagValueChanged(DataTag tag, int executionNo, boolean oldValue,
			boolean newValue, long datetime) {
		// Compares the whole state, so a change that arrives while STATE_CHANGING is set, or after
		// stop, is dropped without being saved.
		if( state.get() != STATE_START){
			return;
		}
		
		String key = tag.getKey();
		
		digitalLock.lock();
		try{

			digitalUpdateStmt.setBoolean(1, newValue);
			digitalUpdateStmt.setString(2, key);
			// Zero affected rows means the tag has no row in the table; this is reported only in
			// debug mode.
			int affected = digitalUpdateStmt.executeUpdate();
			if( 0 == affected && HmiVMOptions.isDebug()){
				System.out.println("Fail to save last tag value. : " + key);
			}
						
		} catch(Exception e){
			e.printStackTrace();
		} finally{
			digitalLock.unlock();
		}
	}

	@Override
	public void tagValueChanged(DataTag tag, int executionNo, long oldValue,
			long newValue, long datetime) {
		if( state.get() != STATE_START){
			return;
		}
		
		String key = tag.getKey();
		
		analogLock.lock();
		try{
			// Stores the tag's current value object cast to BigDecimal rather than the long
			// argument; the double callback below does the same.
			analogUpdateStmt.setBigDecimal(1, (BigDecimal)tag.getValueObject());
			analogUpdateStmt.setString(2, key);
			int affected = analogUpdateStmt.executeUpdate();
			if( 0 == affected && HmiVMOptions.isDebug()){
				System.out.println("Fail to save last tag value. : " + key);
			}
			
		} catch(Exception e){
			e.printStackTrace();
		} finally{
			analogLock.unlock();
		}
	}

	@Override
	public void tagValueChanged(DataTag tag, int executionNo, double oldValue,
			double newValue, long datetime) {
		if( state.get() != STATE_START){
			return;
		}
		
		String key = tag.getKey();
		
		analogLock.lock();
		try{
			
			analogUpdateStmt.setBigDecimal(1, (BigDecimal)tag.getValueObject());
			analogUpdateStmt.setString(2, key);
			int affected = analogUpdateStmt.executeUpdate();
			if( 0 == affected && HmiVMOptions.isDebug()){
				System.out.println("Fail to save last tag value. : " + key);
			}
			
		} catch(Exception e){
			e.printStackTrace();
		} finally{
			analogLock.unlock();
		}	
	}

	@Override
	public void tagValueChanged(DataTag tag, int executionNo,
			BigDecimal oldValue, BigDecimal newValue, long datetime) {
		if( state.get() != STATE_START){
			return;
		}
		
		String key = tag.getKey();
		analogLock.lock();
		try{
			
			// Unlike the long and double callbacks, this one writes the passed new value directly.
			analogUpdateStmt.setBigDecimal(1, newValue);
			analogUpdateStmt.setString(2, key);
			int affected = analogUpdateStmt.executeUpdate();
			if( 0 == affected && HmiVMOptions.isDebug()){
				System.out.println("Fail to save last tag value. : " + key);
			}
			
		} catch(Exception e){
			e.printStackTrace();
		} finally{
			analogLock.unlock();
		}
	}

	@Override
	public void tagValueChanged(DataTag tag, int executionNo, Object oldValue,
			Object newValue, long datetime) {
		if( state.get() != STATE_START){
			return;
		}
				
		// Only STRING tags are written here; Object changes from other tag types are ignored.
		if( tag.getTagType() == ITagConstants.STRING){
			String key = tag.getKey();
			stringLock.lock();
			try{
				stringUpdateStmt.setString(1, (String)newValue);
				stringUpdateStmt.setString(2, key);
				
				int affected = stringUpdateStmt.executeUpdate();

				if( 0 == affected && HmiVMOptions.isDebug()){
					System.out.println("Fail to save last tag value. : " + key);
				}
				
			} catch(Exception e){
				e.printStackTrace();
			}
			stringLock.unlock();
		}
	}

}
