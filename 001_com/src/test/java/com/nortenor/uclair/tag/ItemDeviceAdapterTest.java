package com.nortenor.uclair.tag;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

public class ItemDeviceAdapterTest {

	@Test
	public void byteAreaItemAddressedFromRootSetsTheTagBit() {
		DigitalTag tag = new DigitalTag("plant", "pump");
		ItemDeviceAdapter adapter = new ItemDeviceAdapter();
		adapter.setItemName("$.x2.3");
		adapter.setTarget(tag);
		tag.setDeviceAdapter(adapter);

		adapter.itemChanged("opc", "$.x2.3", new byte[] { 0, 0, 0x08 });
		assertTrue(tag.getBitValue(0));
		// a two-part address names no byte area item and changes nothing
		adapter.itemChanged("opc", "$.x2", new byte[] { 0, 0, 0 });
		assertTrue(tag.getBitValue(0));
	}
}
