/*
 * Stands in for JEasyOpc's javafish.clients.opc.component.OpcItem (a Windows JNI OPC DA client
 * that no registry serves); written from the callers in CommJEasyOpcClientModule.
 */
package javafish.clients.opc.component;

import javafish.clients.opc.variant.Variant;

public class OpcItem {
	private final String itemName;
	private final boolean active;
	private final String accessPath;
	private Variant value;
	private boolean quality;

	public OpcItem(String itemName, boolean active, String accessPath) {
		this.itemName = itemName;
		this.active = active;
		this.accessPath = accessPath;
	}

	public String getItemName() {
		return itemName;
	}

	public Variant getValue() {
		return value;
	}

	/**
	 * A value set here has good quality.
	 */
	public void setValue(Variant value) {
		this.value = value;
		this.quality = (null != value);
	}

	public boolean isQuality() {
		return quality;
	}

	@Override
	public String toString() {
		return itemName + "=" + value + (quality ? "" : " (bad quality)");
	}
}
