/*
 * JAXB adapter that writes a name-keyed map of TrendDataCollection objects as a flat list of
 * elements and rebuilds the map when reading.
 */
package com.nortenor.uclair.collection.xml;

import com.nortenor.uclair.collection.TrendDataCollection;

import java.util.Map;
import java.util.TreeMap;

import javax.xml.bind.annotation.adapters.XmlAdapter;

public class XmlCollectionListAdapter extends XmlAdapter <CollectionListEntry, Map <String, TrendDataCollection>> {
	@Override
	public CollectionListEntry marshal(Map <String, TrendDataCollection> dataCollectionMap) throws Exception {
		CollectionListEntry list = new CollectionListEntry();
		
		// Keys are dropped, and entries are written in the map's iteration order.
		for (TrendDataCollection collection : dataCollectionMap.values()) {
			list.entry.add(collection);
		}
		
		return list;
	}

	@Override
	public Map <String, TrendDataCollection> unmarshal(CollectionListEntry list) throws Exception {
		// A TreeMap keeps the collections sorted by name; if two entries share a name, the later
		// one replaces the earlier.
		Map <String, TrendDataCollection> dataCollectionMap = new TreeMap <String, TrendDataCollection>();
		
		for (TrendDataCollection collection : list.entry) {
			dataCollectionMap.put(collection.getCollectionName(), collection);
		}
		
		return dataCollectionMap;
	}
}
