/*
 * JAXB wrapper holding TrendDataCollection items as repeated TrendDataCollection elements, for the
 * map adapter to marshal.
 */
package com.nortenor.uclair.collection.xml;

import com.nortenor.uclair.collection.TrendDataCollection;

import java.util.LinkedList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;

public class CollectionListEntry {
	@XmlElement(name="TrendDataCollection")
	List <TrendDataCollection> entry = new LinkedList<TrendDataCollection>();
}
