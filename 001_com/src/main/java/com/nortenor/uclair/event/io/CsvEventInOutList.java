/*
 * Reads and writes lists of HMI events as CSV, one event per line, converting each line through
 * EventCSVConverter. The list comes from a given list, from an EventDictionary, or from load, and
 * save writes whatever list the object holds. Progress and failures go to registered listeners as
 * property-change events named by the CSV constants in EventImporter, in the order start, per-line
 * or error, end.
 */
package com.nortenor.uclair.event.io;

import static com.nortenor.uclair.event.io.EventImporter.CSV_EXPORT_END;
import static com.nortenor.uclair.event.io.EventImporter.CSV_EXPORT_ERROR;
import static com.nortenor.uclair.event.io.EventImporter.CSV_EXPORT_LINE;
import static com.nortenor.uclair.event.io.EventImporter.CSV_EXPORT_START;
import static com.nortenor.uclair.event.io.EventImporter.CSV_IMPORT_END;
import static com.nortenor.uclair.event.io.EventImporter.CSV_IMPORT_ERROR;
import static com.nortenor.uclair.event.io.EventImporter.CSV_IMPORT_LINE;
import static com.nortenor.uclair.event.io.EventImporter.CSV_IMPORT_START;

import com.nortenor.common.NaruAssert;
import com.nortenor.common.util.CSVFileReader;
import com.nortenor.common.util.CSVFileWriter;
import com.nortenor.common.util.CSVLineException;
import com.nortenor.common.util.CSVTokenException;
import com.nortenor.uclair.event.EventGroup;
import com.nortenor.uclair.event.EventGroupList;
import com.nortenor.uclair.event.IHMIEvent;
import com.nortenor.uclair.event.io.csv.EventCSVConverter;
import com.nortenor.uclair.project.EventDictionary;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class CsvEventInOutList {
	public final static char COMMA = ',';
	
	/**
	 * Null after the no-arg constructor until load opens a file; load replaces it with a new
	 * LinkedList, while the other constructors fill an ArrayList.
	 */
	protected List<IHMIEvent> list;

	private PropertyChangeSupport support;
	
	public CsvEventInOutList(){
		support = new PropertyChangeSupport(this);
	}
	
	/**
	 * Copies the element references into a new ArrayList, so adding to or removing from the
	 * caller's list later does not change this one.
	 */
	public CsvEventInOutList(List<IHMIEvent> list){
		NaruAssert.isNotNull(list);
		this.list = new ArrayList<IHMIEvent>(list);
		support = new PropertyChangeSupport(this);
	}
	
	/**
	 * Takes only the data-change, alarm and time groups of each group list, in that order, so the
	 * CSV output is grouped by type within each group list.
	 */
	public CsvEventInOutList(EventDictionary dictionary){
		NaruAssert.isNotNull(dictionary);
		
		list = new ArrayList<IHMIEvent>();
		EventGroup group = null;
		for(EventGroupList eventGroupList : dictionary.getEventGroupLists()){
			group = eventGroupList.getEventGroup(IHMIEvent.TYPE_DATACHANGE);
			list.addAll(group.getEvents());
			group = eventGroupList.getEventGroup(IHMIEvent.TYPE_ALARM);
			list.addAll(group.getEvents());
			group = eventGroupList.getEventGroup(IHMIEvent.TYPE_TIME);
			list.addAll(group.getEvents());
		}

		support = new PropertyChangeSupport(this);
	}
	
	/**
	 * Returns false when the file does not exist or cannot be opened; otherwise true, even if
	 * every line failed, since bad lines are only reported as CSV_IMPORT_ERROR events.
	 */
	public boolean load(File file) {
		boolean result = false;
		
		if(file.exists()) {
			String sLine;
			int lineNumber = 0;
			String[] tokens;
			
			IHMIEvent event = null;
			CSVFileReader reader = new CSVFileReader(file);
			if(!reader.start()){
				support.firePropertyChange(CSV_IMPORT_ERROR, 0, file + "의 열기 작업이 실패했습니다." );
				reader.end();
				return false;
			}

			// Replaced only after a successful open, so a failed open leaves any earlier list in
			// place.
			list = new LinkedList<IHMIEvent>();
			
			support.firePropertyChange(CSV_IMPORT_START, null, null );
			//Header line must be ignored
			while((sLine = reader.readLine()) != null){
				// The header is matched against the whole line, ignoring case, wherever it
				// appears; a header with extra spaces or columns is parsed as data.
				if("EVENT_TYPE,NAME,NODE_NAME,DESCRIPTION,INHIBIT_TAG_NAME,CONDITION_SOURCE,COMPARATOR,COMPARATOR_VALUE,ALARM_TYPE,TIME_MODE,START_TIME,DAILY_BITS,MONTHLY_BITS,EVERY_LAST_DAY,END_TIME,USE_CYCLIC,CYCLE,CYCLE_UNIT,SCRIPT_CODE".equalsIgnoreCase(sLine)) continue;

				lineNumber = reader.getReadLineNumber();
				tokens = CSVFileReader.splitToken(sLine);
				if(tokens.length > 0){
					try{
						event = EventCSVConverter.convert(reader.getReadLineNumber(),tokens);
						// A null event is reported with its line number, and that line is skipped
						// without stopping the import.
						if(event == null){
							support.firePropertyChange(CSV_IMPORT_ERROR, lineNumber, "정보로 이벤트가 생성되지 못하였습니다." );
							continue;
						}
						
						list.add(event);
						
						support.firePropertyChange(CSV_IMPORT_LINE, null, lineNumber);
					}catch(CSVTokenException e){
						support.firePropertyChange(CSV_IMPORT_ERROR, lineNumber, e.getMessage());
					}catch(CSVLineException e){
						// Line-level failures carry 0 instead of the line number as the old value.
						support.firePropertyChange(CSV_IMPORT_ERROR, 0, e.getMessage());
					}
				}else{
					// A line that splits into no tokens is reported as an error rather than
					// silently skipped.
					support.firePropertyChange(CSV_IMPORT_ERROR, lineNumber, "정보가 없습니다." );
				}
			}
			reader.end();
			
			result = true;
			support.firePropertyChange(CSV_IMPORT_END, null, null );
		}
		
		return result;
	}

	/**
	 * Writes the header, then one line per event. Returns true once every event has been tried,
	 * even if some lines failed, but false when closing the file fails. The writer is closed on
	 * every path.
	 */
	public boolean save(File file) {
		boolean result = false;
		
		CSVFileWriter writer = new CSVFileWriter(file);
		if(!writer.start()){
			support.firePropertyChange(CSV_EXPORT_ERROR, 0, file + "의 쓰기모드 열기 작업이 실패했습니다." );
			writer.end();
			return false;
		}

		try {
	        writer.writeLine("EVENT_TYPE"
	        		+ ",NAME"
	        		+ ",NODE_NAME"
	        		+ ",DESCRIPTION"
	        		+ ",INHIBIT_TAG_NAME"
	        		+ ",CONDITION_SOURCE"
	        		+ ",COMPARATOR"
	        		+ ",COMPARATOR_VALUE"
	        		+ ",ALARM_TYPE"
	        		+ ",TIME_MODE"
	        		+ ",START_TIME"
	        		+ ",DAILY_BITS"
	        		+ ",MONTHLY_BITS"
	        		+ ",EVERY_LAST_DAY"
	        		+ ",END_TIME"
	        		+ ",USE_CYCLIC"
	        		+ ",CYCLE"
	        		+ ",CYCLE_UNIT"
	        		+ ",SCRIPT_CODE"
	        		);

	        // Shadows the field through getList, so save writes whatever list the object currently
	        // holds.
	        List<IHMIEvent> list = getList();
	        
	        // PropertyChangeSupport drops events whose old and new values are equal, so with an
	        // empty list (0 and 0) no start event is fired.
	        support.firePropertyChange(CSV_EXPORT_START, 0, list.size() );
	        
			for(int i = 0, n = list.size() ; i < n ; i++){
				try{
					writer.writeLine(CSVFileWriter.makeCSVLine(EventCSVConverter.convert(i, list.get(i))));
				
					// Old value n and new value i never match because i runs from 0 to n-1, so
					// every written line is reported.
					support.firePropertyChange(CSV_EXPORT_LINE, n, i);
				}catch(CSVLineException e){
					support.firePropertyChange(CSV_EXPORT_ERROR, i , e.getMessage() );
				}
			}
			support.firePropertyChange(CSV_EXPORT_END, null, list.size() );
			result = true;
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			// A failed close turns an otherwise successful save into false.
			if(!writer.end()) result = false;
		}
		
		return result;
	}

	/**
	 * Returns the internal list itself, so changes by the caller affect later saves.
	 */
	public List<IHMIEvent> getList() {
		return list;
	}

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		support.addPropertyChangeListener(listener);
	}
	public void removePropertyChangeListener(PropertyChangeListener listener) {
		support.removePropertyChangeListener(listener);
	}
}
