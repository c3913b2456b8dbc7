/*
 * Preset DataCollection for data changes, built like the alarm one. Its constructor sets the
 * localized change title as the name, the text log file type and the change type constant.
 */
package com.nortenor.uclair.collection;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name="ChangeDataCollection")
@XmlAccessorType(XmlAccessType.FIELD)
public class ChangeDataCollection extends DataCollection {

	public ChangeDataCollection() {
		super();
		setCollectionName(ICollectionConstants.CHANGE_COLLECTION_NAME);
		setLoggingFileType(ICollectionConstants.TEXT_FILE_TYPE);
		setType(ICollectionConstants.TYPE_CHANGE);
	}

}
