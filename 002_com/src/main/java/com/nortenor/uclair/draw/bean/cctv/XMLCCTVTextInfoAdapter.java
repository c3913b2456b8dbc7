/*
 * Converts between the List<CCTVTextInfo> on CCTVInfo and the CCTVTextInfoEntry wrapper that
 * appears in XML, copying element references one by one in each direction.
 */
package com.nortenor.uclair.draw.bean.cctv;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.adapters.XmlAdapter;

public class XMLCCTVTextInfoAdapter extends XmlAdapter<CCTVTextInfoEntry, List<CCTVTextInfo>> {
    @Override
    public CCTVTextInfoEntry marshal(List<CCTVTextInfo> enties) throws Exception {
        CCTVTextInfoEntry entry = new CCTVTextInfoEntry();
        // Copies references only, so the wrapper and the source list share the same CCTVTextInfo
        // objects.
        for(CCTVTextInfo elt: enties) {
        	entry.entry.add(elt);
        }
        return entry;
    }

    @Override
    public List<CCTVTextInfo> unmarshal(CCTVTextInfoEntry entry) throws Exception {
    	// Returns an ArrayList, the same list type the CCTVInfo constructor creates.
    	List<CCTVTextInfo> enties = new ArrayList<CCTVTextInfo>();
    	for(CCTVTextInfo elt: entry.entry) {
        	enties.add(elt);	
        }
        return enties;
    }
}
