/*
 * Preset DataCollection for operations. Its constructor sets the localized operation title as the
 * name, the text log file type and the operation type constant.
 */
package com.nortenor.uclair.collection;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name="OperationDataCollection")
@XmlAccessorType(XmlAccessType.FIELD)
public class OperationDataCollection extends DataCollection {
	
	static final long serialVersionUID = 1L;

	public OperationDataCollection() {
		super();
		setCollectionName(ICollectionConstants.OPERATION_COLLECTION_NAME);
		setLoggingFileType(ICollectionConstants.TEXT_FILE_TYPE);
		setType(ICollectionConstants.TYPE_OPERATION);
	}
}
