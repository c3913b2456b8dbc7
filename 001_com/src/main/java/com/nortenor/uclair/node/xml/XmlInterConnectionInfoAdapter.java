/*
 * Converts between the name-keyed Hashtable of interconnection settings and the list JAXB writes,
 * dropping the keys on output and rebuilding them from each entry on input.
 */
package com.nortenor.uclair.node.xml;

import com.nortenor.uclair.node.InterConnectionInfo;

import java.util.Hashtable;

import javax.xml.bind.annotation.adapters.XmlAdapter;

public class XmlInterConnectionInfoAdapter extends XmlAdapter<InterConnectionEntry, Hashtable<String, InterConnectionInfo>> {

    public XmlInterConnectionInfoAdapter() {
    }

    @Override
    public InterConnectionEntry marshal(Hashtable<String, InterConnectionInfo> configuration) throws Exception {
        InterConnectionEntry entry = new InterConnectionEntry();
        // Entries come out in the Hashtable's iteration order, which is not sorted.
        for (InterConnectionInfo param : configuration.values()) {
            entry.entry.add(param);
        }
        return entry;
    }

    @Override
    public Hashtable<String, InterConnectionInfo> unmarshal(InterConnectionEntry entry) throws Exception {
        Hashtable<String, InterConnectionInfo> configuration = new Hashtable<String, InterConnectionInfo>();
        for (InterConnectionInfo conf : entry.entry) {
            // The key comes from getConnectionNode; a later entry with the same node replaces an
            // earlier one, and a null node makes Hashtable.put throw NullPointerException.
            configuration.put(conf.getConnectionNode(), conf);
        }
        return configuration;
    }

}
