/*
 * Holds the ordered list of display fields (name and width) for a popup window and converts it to
 * and from the text form "name,width;name,width". Entries can be added, removed by object or by
 * first matching name, or replaced wholesale. getFieldListString writes the current list out.
 * parseFieldListString reads such a string into a new list and leaves this object's list alone.
 * JAXB maps the list to Fields elements under a DisplayFields root by reading fields directly.
 */
package com.nortenor.uclair.alarm.popup;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * 窗体中的显示字段的列表对象
 *
 */
@XmlRootElement(name = "DisplayFields")
@XmlAccessorType(XmlAccessType.FIELD)
public class DisplayFieldInformation implements Cloneable, Serializable {
	static final long serialVersionUID = 1L;
	/**
	 * The shown methods never reassign this list, so getFieldPropertyList hands out the same live
	 * list and setFieldPropertyList refills it in place.
	 */
	@XmlElement(name = "Fields")
	private List<FieldProperty> displayFieldList;
	private String format = null;

	/**
	 * Constructor.
	 * 
	 */
	public DisplayFieldInformation() {
		displayFieldList = new ArrayList<FieldProperty>();
	}

	/**
	 * 
	 * add
	 * @param ds
	 */
	public void add(FieldProperty ds) {
		displayFieldList.add(ds);
	}
	
	/**
	 * 
	 * add
	 * @param name
	 * @param width
	 */
	public void add(String name, int width) {
		displayFieldList.add(new FieldProperty(name, width));
	}
	
	
	/**
	 * 
	 * remove
	 * @param ds
	 */
	public void remove(FieldProperty ds) {
		displayFieldList.remove(ds);
	}

	/**
	 * remove
	 * @param name
	 */
	public void remove(String name) {
		if(null == name ) {
			return;
		}
		
		// Only the first entry whose name matches is removed; later entries with the same name
		// stay.
		int removeIndex = -1;
		for(int i=0; i<displayFieldList.size(); i++) {
			if(name.equals(displayFieldList.get(i).getName()) ) {
				removeIndex = i;
				break;
			}
		}

		if(-1 != removeIndex) {
			displayFieldList.remove(removeIndex);
		}
	}
	
	/**
	 * 
	 * getFieldPropertyList
	 * @return
	 */
	public List<FieldProperty> getFieldPropertyList() {
		return displayFieldList;
	}
	
	/**
	 * 
	 * setFieldPropertyList
	 * @param fieldPropertyList
	 */
	public void setFieldPropertyList(List<FieldProperty> fieldPropertyList) {
		// A null argument keeps the current entries. Otherwise the entries are copied into the
		// existing list, so later changes to the argument list do not reach this one.
		if(null == fieldPropertyList ){
			return ;
		}
		
		displayFieldList.clear();
		displayFieldList.addAll(fieldPropertyList);
	}

	/**
	 * 
	 * clearFieldInformations
	 */
	public void clearFieldInformations() {
		displayFieldList.clear();
	}

	/**
	 * 
	 * getFieldListString
	 * @return
	 */
	public String getFieldListString() {
		// An empty list yields null, not an empty string.
		if (displayFieldList.isEmpty()) {
			return null;
		}

		StringBuffer buffer = new StringBuffer();
		for (FieldProperty ds : displayFieldList) {
			buffer.append(ds.getName()).append(",");
			buffer.append(ds.getWidth()).append(";");
		}
		
		// Drops the trailing ';', so entries (Time,80) and (Tag,120) give "Time,80;Tag,120".
		buffer.deleteCharAt(buffer.length() - 1);
		return buffer.toString();
	}

	/**
	 * format = fieldname1,width1;fieldname2,width2;
	 * @param format
	 * @return
	 */
	public List<FieldProperty> parseFieldListString(String format) {
		List<FieldProperty> fieldProperties = new ArrayList<FieldProperty>();
		// A null string gives an empty list rather than null.
		if(null == format) {
			return fieldProperties;
		}
		
		String[] fields = format.split(";");
		for (int i = 0; i < fields.length; i++) {
			// Blank pieces and pieces without a comma are skipped. For "a,1,2" only the first two
			// parts are used. A non-numeric width throws NumberFormatException out of this method.
			if(fields[i].trim().isEmpty()) continue;
			if (fields[i].indexOf(",") == -1) {
				continue;
			}
			String[] fs = fields[i].split(",");
			fieldProperties.add(new FieldProperty(fs[0], Integer.parseInt(fs[1])));
		}
		
		return fieldProperties;
	}
	
	/**
	 * 
	 * getFormat
	 * @return
	 */
	public String getFormat() {
		return format;
	}

	/**
	 * 
	 * setFormat
	 * @param format
	 */
	public void setFormat(String format) {
		this.format = format;
	}
}
