/*
 * Converts a map of collection lists to and from the list wrapper JAXB writes. The map keys are
 * not stored; unmarshal rebuilds them from each list's name.
 */
package com.nortenor.uclair.project.xml;

import com.nortenor.uclair.collection.CollectionList;

import java.util.Map;
import java.util.TreeMap;

import javax.xml.bind.annotation.adapters.XmlAdapter;

public class XmlDataCollectionConfigurationAdapter extends XmlAdapter<DataCollectionConfigurationEntry, Map<String,CollectionList>>{

	@Override
	public DataCollectionConfigurationEntry marshal(Map<String, CollectionList> map) throws Exception {
		DataCollectionConfigurationEntry entrys = new DataCollectionConfigurationEntry();
		// Items are written in the map's iteration order; a key that differs from its list's name
		// is lost on the round trip.
		for(CollectionList collectionList : map.values()) {
			entrys.entry.add(collectionList);
		}
		return entrys;
	}

	@Override
	public Map<String, CollectionList> unmarshal(DataCollectionConfigurationEntry entrys) throws Exception {
		// Entries sharing a name collapse to the last one read, and the TreeMap keeps them sorted
		// by name.
		Map<String, CollectionList> map = new TreeMap<String,CollectionList>();
		for(CollectionList collectionList : entrys.entry) {
			map.put(collectionList.getName(), collectionList);
		}
		return map;
	}
}
