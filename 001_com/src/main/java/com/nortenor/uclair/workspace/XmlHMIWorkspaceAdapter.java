package com.nortenor.uclair.workspace;

import java.net.URI;
import java.util.Hashtable;
import java.util.Map;

import javax.xml.bind.annotation.adapters.XmlAdapter;

public class XmlHMIWorkspaceAdapter extends
XmlAdapter<WorkspaceUnitEntry,Map<URI,WorkspaceUnit>>{

	@Override
	public WorkspaceUnitEntry marshal(Map<URI, WorkspaceUnit> map)
			throws Exception {

		WorkspaceUnitEntry result = new WorkspaceUnitEntry();

		// Element order follows the map's iteration order, which Hashtable does not fix.
		for(WorkspaceUnit unit : map.values()){
			result.entry.add(unit);
		}


		return result;
	}

	@Override
	public Map<URI, WorkspaceUnit> unmarshal(WorkspaceUnitEntry entry)
			throws Exception {

		// Map은 xml파일로 만들 수 없다. 그래서 Hashtable을 만들어서 map에 put 한 후
		// 리턴함.(adapter)

		Map<URI, WorkspaceUnit> result = new Hashtable<URI, WorkspaceUnit>();

		for(WorkspaceUnit unit : entry.entry){
			// Every unit needs a non-null path for the Hashtable key. A later unit with the same
			// path replaces the earlier one.
			result.put(unit.getProjectPath(), unit);
		}
		return result;
	}
}
