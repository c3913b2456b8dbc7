/*
 * Front end for moving event lists in and out of files, as XML through JAXBHandler and
 * XmlEventInOutList or as CSV through CsvEventInOutList. It also defines the event names that both
 * paths report. The XML methods fire their own start, end and error events. For CSV, it registers
 * itself as a listener on each CsvEventInOutList it creates and re-fires everything it receives,
 * so callers listen to one object for both formats.
 */
package com.nortenor.uclair.event.io;

import com.nortenor.common.util.JAXBHandler;
import com.nortenor.uclair.event.IHMIEvent;
import com.nortenor.uclair.project.EventDictionary;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.File;
import java.util.List;

public class EventImporter implements PropertyChangeListener{
	public final static String XML_EXPORT_START 	= "XML export start";
	public final static String XML_EXPORT_END 		= "XML export end";
	public final static String XML_EXPORT_ERROR 	= "XML export error";
	public final static String XML_IMPORT_START	 	= "XML import start";
	public final static String XML_IMPORT_END 		= "XML import end";
	public final static String XML_IMPORT_ERROR 	= "XML import error";
	
	public final static String CSV_EXPORT_START		= "CSV export start";
	public final static String CSV_EXPORT_END		= "CSV export end";	
	public final static String CSV_EXPORT_LINE		= "CSV export line";	
	public final static String CSV_EXPORT_ERROR		= "CSV export error";
	public final static String CSV_IMPORT_START 	= "CSV import start";
	public final static String CSV_IMPORT_END 		= "CSV import end";
	public final static String CSV_IMPORT_LINE 		= "CSV import line";
	public final static String CSV_IMPORT_ERROR 	= "CSV import error";

	private PropertyChangeSupport support = new PropertyChangeSupport(this);
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		support.addPropertyChangeListener(listener);
	}
	public void removePropertyChangeListener(PropertyChangeListener listener) {
		support.removePropertyChangeListener(listener);
	}

	/**
	 * Start is fired even when the list is null; end only when the save returns true, so a false
	 * result without an error event means a null list or a false return from saveTo.
	 */
	public final boolean exportToXML(File file, List<IHMIEvent> list){
		boolean result = false;
		support.firePropertyChange(XML_EXPORT_START, null, null);
		
		if(null != list){
			XmlEventInOutList xmlList = new XmlEventInOutList(list);
			
		   	try {
		   		// The file is written into its parent directory under its own name; a bare name
		   		// with no parent makes getParentFile return null, and the resulting exception is
		   		// reported as an export error.
		   		result = JAXBHandler.saveTo(file.getParentFile().toURI(), file.getName(), xmlList);
		   	}
			catch (Exception e) {
				support.firePropertyChange(XML_EXPORT_ERROR, null, e.getMessage());
			}
		}
		
		if(result){
			support.firePropertyChange(XML_EXPORT_END, null, null);
		}
		return result;
	}
	
	public final boolean exportToXML(File file, EventDictionary dictionary){
		boolean result = false;
		support.firePropertyChange(XML_EXPORT_START, null, null);
		
		if(null != dictionary){
			XmlEventInOutList xmlList = new XmlEventInOutList(dictionary);
			
		   	try {
		   		result = JAXBHandler.saveTo(file.getParentFile().toURI(), file.getName(), xmlList);
		   	}
			catch (Exception e) {
				// Unlike the list variant, the error event carries no message.
				support.firePropertyChange(XML_EXPORT_ERROR, null, null);
			}
		}
		
		if(result){
			support.firePropertyChange(XML_EXPORT_END, null, null);
		}
		return result;
	}

	/**
	 * Returns null when loading fails, after firing an import error with the exception message;
	 * end fires only on success.
	 */
	public final List<IHMIEvent> importFromXML(File file){
		List<IHMIEvent> list = null;
	   	try {
	   		support.firePropertyChange(XML_IMPORT_START, null, null);
    		XmlEventInOutList xmlList = new XmlEventInOutList();
    		xmlList = (XmlEventInOutList)JAXBHandler.loadFrom(file.getParentFile().toURI(), file.getName(), xmlList);
    		
    		list = xmlList.getList();
    		support.firePropertyChange(XML_IMPORT_END, null, null);
    	}
		catch (Exception e) {
    		support.firePropertyChange(XML_IMPORT_ERROR, null, e.getMessage());
		}
	
		return list;
	}
	
	/**
	 * Returns false for a null list without firing any event; otherwise progress arrives through
	 * propertyChange from the CSV list.
	 */
	public final boolean exportToCSV(File file, List<IHMIEvent> list){
		boolean result = false;
		if(null != list){
			CsvEventInOutList csvList = new CsvEventInOutList(list);
			csvList.addPropertyChangeListener(this);
			
		   	result = csvList.save(file);
		}
		
		return result;
	}
	public final boolean exportToCSV(File file, EventDictionary dictionary){
		boolean result = false;
		if(null != dictionary){
			CsvEventInOutList csvList = new CsvEventInOutList(dictionary);
			csvList.addPropertyChangeListener(this);
			
		   	result = csvList.save(file);
		}
		
		return result;
	}
	/**
	 * The load result is ignored: a missing or unopenable file gives null, because the list is
	 * never set, while a file with bad lines gives the lines that converted.
	 */
	public final List<IHMIEvent> importFromCSV(File file){
		List<IHMIEvent> list = null;
	   	try {
    		CsvEventInOutList csvList = new CsvEventInOutList();
    		csvList.addPropertyChangeListener(this);
    		csvList.load(file);
    		
    		list = csvList.getList();
    	}
		catch (Exception e) {
			e.printStackTrace();
		}
	
		return list;
	}
	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		support.firePropertyChange(evt);
	}
}
