/*
 * Stands in for JEasyOpc's javafish.clients.opc.component.OpcGroup (a Windows JNI OPC DA client
 * that no registry serves); written from the callers in CommJEasyOpcClientModule.
 */
package javafish.clients.opc.component;

import java.util.ArrayList;
import java.util.List;

public class OpcGroup {
	private final String groupName;
	private final boolean active;
	private int updateRate;
	private final float percentDeadBand;
	private final List<OpcItem> items = new ArrayList<OpcItem>();

	public OpcGroup(String groupName, boolean active, int updateRate, float percentDeadBand) {
		this.groupName = groupName;
		this.active = active;
		this.updateRate = updateRate;
		this.percentDeadBand = percentDeadBand;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setUpdateRate(int updateRate) {
		this.updateRate = updateRate;
	}

	public void addItem(OpcItem item) {
		items.add(item);
	}

	public OpcItem[] getItemsAsArray() {
		return items.toArray(new OpcItem[0]);
	}
}
