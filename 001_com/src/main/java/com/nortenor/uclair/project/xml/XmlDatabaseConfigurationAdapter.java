/*
 * Turns a database map into the DatabaseEntry list for JAXB and back. On reading, each database is
 * keyed by its name in a sorted TreeMap.
 */
package com.nortenor.uclair.project.xml;

import com.nortenor.uclair.database.Database;

import java.util.Map;
import java.util.TreeMap;

import javax.xml.bind.annotation.adapters.XmlAdapter;

public class XmlDatabaseConfigurationAdapter extends XmlAdapter<DatabaseEntry, Map<String,Database>>{

	@Override
	public DatabaseEntry marshal(Map<String, Database> map) throws Exception {
		DatabaseEntry entrys = new DatabaseEntry();
		for(Database database : map.values()) {
			entrys.entry.add(database);
		}
		return entrys;
	}

	@Override
	public Map<String, Database> unmarshal(DatabaseEntry entrys) throws Exception {
		Map<String, Database> map = new TreeMap<String,Database>();
		for(Database database : entrys.entry) {
			// A duplicate name overwrites the earlier database, so two entries named "a" leave one
			// map entry.
			map.put(database.getName(), database);
		}
		return map;
	}
}
