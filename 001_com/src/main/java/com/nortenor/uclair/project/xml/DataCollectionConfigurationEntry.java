/*
 * JAXB wrapper for data collection lists; the package-private list is filled directly by the
 * matching adapter, one DataCollectionList element per item.
 */
package com.nortenor.uclair.project.xml;

import com.nortenor.uclair.collection.CollectionList;

import java.util.LinkedList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;

public class DataCollectionConfigurationEntry {
	
	@XmlElement(name="DataCollectionList")
	List<CollectionList> entry = new LinkedList<CollectionList>();

}
