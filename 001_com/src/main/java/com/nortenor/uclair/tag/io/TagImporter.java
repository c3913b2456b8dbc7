/*
 * Offers one entry point for importing and exporting tag lists as XML or CSV, and reports progress
 * to its own property change listeners. The XML methods fire their own start, end and error events
 * around XmlTagInOutList calls. The CSV methods subscribe this object to a CsvTagInOutList and
 * pass each of its events on unchanged through propertyChange. Import methods return the loaded
 * tag list, or null on failure, and export methods return whether the file was written.
 */
package com.nortenor.uclair.tag.io;

import com.nortenor.uclair.project.TagDictionary;
import com.nortenor.uclair.tag.GroupTag;
import com.nortenor.uclair.tag.ITagConstants;
import com.nortenor.uclair.tag.Tag;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.File;
import java.util.List;

public class TagImporter implements PropertyChangeListener {
	/**
	 * Event names used as property names; this class fires the XML ones itself, while
	 * CsvTagInOutList fires the CSV ones and this class relays them.
	 */
	public static final String XML_EXPORT_START = "XML export start";
	public static final String XML_EXPORT_END = "XML export end";
	public static final String XML_EXPORT_ERROR = "XML export error";

	public static final String XML_IMPORT_START = "XML import start";
	public static final String XML_IMPORT_END = "XML import end";
	public static final String XML_IMPORT_ERROR = "XML import error";

	public static final String CSV_EXPORT_START = "CSV export start";
	public static final String CSV_EXPORT_END = "CSV export end";
	public static final String CSV_EXPORT_LINE = "CSV export line";
	public static final String CSV_EXPORT_ERROR = "CSV export error";

	public static final String CSV_IMPORT_START = "CSV import start";
	public static final String CSV_IMPORT_END = "CSV import end";
	public static final String CSV_IMPORT_LINE = "CSV import line";
	public static final String CSV_IMPORT_ERROR = "CSV import error";

	private PropertyChangeSupport support = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		this.support.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		this.support.removePropertyChangeListener(listener);
	}

	public final boolean exportToXML(File file, List<Tag> list) {
		boolean result = false;

		// Start fires even for a null list; end fires only after a successful save, and a null
		// list returns false without an error event.
		this.support.firePropertyChange(XML_EXPORT_START, null, null);
		if (null != list) {
			XmlTagInOutList inOut = new XmlTagInOutList(list);
			try {
				result = inOut.save(file);
			} catch (Exception e) {
				this.support.firePropertyChange(XML_EXPORT_ERROR,
						null, e.getMessage());
			}
		}
		if (result)
			this.support.firePropertyChange(XML_EXPORT_END, null, null);
		return result;
	}

	public final boolean exportToXML(File file, TagDictionary dictionary) {
		boolean result = false;

		this.support.firePropertyChange(XML_EXPORT_START, null, null);
		if (null != dictionary) {
			XmlTagInOutList inOut = new XmlTagInOutList(dictionary);
			try {
				result = inOut.save(file);
			} catch (Exception e) {
				// In this overload the error event carries no message.
				this.support.firePropertyChange(XML_EXPORT_ERROR,
						null, null);
			}
		}
		if (result)
			this.support.firePropertyChange(XML_EXPORT_END, null, null);
		return result;
	}

	public final List<Tag> importFromXML(File file) {
		List<Tag> result = null;

		try {
			XmlTagInOutList inOut = new XmlTagInOutList();
			this.support.firePropertyChange(XML_IMPORT_START, null,
					null);
			inOut.load(file);
			// XmlTagInOutList.load signals failure only by returning false and leaves the list
			// null, so the loop below then throws and the catch returns null and fires
			// XML_IMPORT_ERROR.
			result = inOut.getList();
			GroupTag tag;
			// The XML list is already flat, so every group in it, nested or not, gets
			// resetListener.
			for (Tag t : result) {
				if (t.getTagType() == ITagConstants.GROUP) {
					tag = (GroupTag) t;
					tag.resetListener();
				}
			}
			this.support.firePropertyChange(XML_IMPORT_END, null, null);
		} catch (Exception e) {
			result = null;
			this.support.firePropertyChange(XML_IMPORT_ERROR, null,
					e.getMessage());
		}
		return result;
	}

	public final boolean exportToCSV(File file, List<Tag> list) {
		boolean result = false;

		if (null != list) {
			CsvTagInOutList inOut = new CsvTagInOutList(list);
			// Subscribing this object passes the save progress events on to its own listeners
			// through propertyChange.
			inOut.addPropertyChangeListener(this);
			result = inOut.save(file);
		}
		return result;
	}

	public final boolean exportToCSV(File file, List<Tag> list,
			TagDictionary dictionary) {
		boolean result = false;

		if (null != list) {
			CsvTagInOutList inOut = new CsvTagInOutList(list, dictionary);
			inOut.addPropertyChangeListener(this);
			result = inOut.save(file);
		}
		return result;
	}

	public final boolean exportToCSV(File file, TagDictionary dictionary) {
		boolean result = false;

		if (null != dictionary) {
			CsvTagInOutList inOut = new CsvTagInOutList(dictionary);
			inOut.addPropertyChangeListener(this);
			result = inOut.save(file);
		}
		return result;
	}

	public final List<Tag> importFromCSV(File file) {
		List<Tag> result = null;

		try {
			CsvTagInOutList inOut = new CsvTagInOutList();
			inOut.addPropertyChangeListener(this);
			// If the file is missing or cannot be opened, load leaves the list null; iterating it
			// throws, and the catch returns null without firing any event of its own.
			inOut.load(file);
			result = inOut.getList();
			GroupTag tag;
			for (Tag t : result) {
				if (t.getTagType() == ITagConstants.GROUP) {
					tag = (GroupTag) t;
					tag.resetListener();
				}
			}
		} catch (Exception e) {
			result = null;
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		// Forwards the event object as it is, so listeners see the CsvTagInOutList as its source.
		this.support.firePropertyChange(evt);
	}
}
