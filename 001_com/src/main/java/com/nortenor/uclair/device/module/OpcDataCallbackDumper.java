/*
 * Receives OPC DA item change notifications and copies each new value into an ItemMap. changed
 * unwraps the JIVariant: JIString and the unsigned wrappers are converted to plain Java values,
 * and boxed Java primitives are passed through. It then calls deviceMap.setMap with tagKey, the
 * item ID and the value. Array values only print a console line and are not stored.
 */
package com.nortenor.uclair.device.module;

import com.nortenor.uclair.device.map.ItemMap;
import com.nortenor.uclair.tag.DataTag;

import java.util.List;

import org.jinterop.dcom.core.JIString;
import org.jinterop.dcom.core.JIUnsignedByte;
import org.jinterop.dcom.core.JIUnsignedInteger;
import org.jinterop.dcom.core.JIUnsignedShort;
import org.jinterop.dcom.core.JIVariant;
import org.openscada.opc.lib.da.DataCallback;
import org.openscada.opc.lib.da.Item;
import org.openscada.opc.lib.da.ItemState;

public class OpcDataCallbackDumper
	implements DataCallback {

    /**
     * Set only by the key constructor; the list constructor leaves it null, and that null is still
     * passed to setMap.
     */
    private String tagKey = null;
    
    private ItemMap deviceMap;
    
    private List<DataTag> taglist = null;
    
    public OpcDataCallbackDumper(String key, ItemMap deviceMap) {
	tagKey = key;
	this.deviceMap = deviceMap;
    }

    public OpcDataCallbackDumper(List<DataTag> taglist, ItemMap deviceMap) {
	this.taglist = taglist;
	this.deviceMap = deviceMap;
    }

    /**
     * Any unlisted object type leaves data null, and the null is still written to the map for that
     * item ID.
     */
    @Override
    public void changed(Item item, ItemState state) {
	try {
	    Object data = null;
	    JIVariant var = state.getValue();
	    // Array variants never reach setMap, so the map keeps the item's previous value.
	    if (var.isArray()) {
		System.out.println("OPC Item Value Test");

	    } else {

		Object object = var.getObject();

		if (object instanceof JIString) {
		    JIString str = (JIString) object;
		    data = str.getString();
		} else if (object instanceof Double) {
		    data = object;
		} else if (object instanceof Float) {
		    data = object;
		} else if (object instanceof Byte) {
		    data = object;
		} else if (object instanceof Character) {
		    data = object;
		} else if (object instanceof JIUnsignedByte) {
		    JIUnsignedByte ubyte = (JIUnsignedByte) object;
		    data = ubyte.getValue();
		} else if (object instanceof JIUnsignedShort) {
		    JIUnsignedShort ushort = (JIUnsignedShort) object;
		    data = ushort.getValue();
		} else if (object instanceof JIUnsignedInteger) {
		    JIUnsignedInteger ulong = (JIUnsignedInteger) object;
		    data = ulong.getValue();
		} else if (object instanceof Integer) {
		    data = object;
		} else if (object instanceof Short) {
		    data = object;
		} else if (object instanceof Long) {
		    data = object;
		} else if (object instanceof Boolean) {
		    data = object;
		}
		deviceMap.setMap(this.tagKey, item.getId(), data);

	    }
	} catch (Exception e) {
	    e.printStackTrace();
	}

    }

}
