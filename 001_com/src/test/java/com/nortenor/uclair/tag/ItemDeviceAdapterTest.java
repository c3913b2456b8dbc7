/*
 * Checks how ItemDeviceAdapter turns raw item bytes into tag values. The first test covers a bit
 * address read from a byte area. The second covers a two-byte signed value read in big-endian
 * order.
 */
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

		// Byte index 2 is 0x08, which has only bit 3 set, matching the x2.3 in the item name.
		adapter.itemChanged("opc", "$.x2.3", new byte[] { 0, 0, 0x08 });
		assertTrue(tag.getBitValue(0));
		// a two-part address names no byte area item and changes nothing
		adapter.itemChanged("opc", "$.x2", new byte[] { 0, 0, 0 });
		assertTrue(tag.getBitValue(0));
	}

	@Test
	public void signedTwoByteItemGivesTheBigEndianValue() {
		AnalogTag tag = new AnalogTag("plant", "flow");
		ItemDeviceAdapter adapter = new ItemDeviceAdapter();
		adapter.setItemName("dev.grp.$0");
		adapter.setDeviceDataType(3);
		adapter.setTarget(tag);
		tag.setDeviceAdapter(adapter);

		// Big-endian: 0x01 * 256 + 0x02 = 258, and 0xFFFE read as a signed 16-bit value is -2.
		adapter.itemChanged("opc", "dev.grp.$0", new byte[] { 0x01, 0x02 });
		assertEquals(258, tag.getLongValue(0));
		adapter.itemChanged("opc", "dev.grp.$0", new byte[] { (byte) 0xFF, (byte) 0xFE });
		assertEquals(-2, tag.getLongValue(0));
	}
}
