/*
 * Preset DataCollection for alarms. Its constructor sets the localized alarm title as the name,
 * the text log file type and the alarm type constant; only subclasses can set the type.
 */
package com.nortenor.uclair.collection;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name="AlarmDataCollection")
@XmlAccessorType(XmlAccessType.FIELD)
public class AlarmDataCollection extends DataCollection {
	
	static final long serialVersionUID = 1L;
	
	
	public AlarmDataCollection() {
		super();
		setCollectionName(ICollectionConstants.ALARM_COLLECTION_NAME);
		setLoggingFileType(ICollectionConstants.TEXT_FILE_TYPE);
		setType(ICollectionConstants.TYPE_ALARM);
	}

}
