/*
 * Checks two CommonTagFunctionImpl tag functions: pulse on a virtual digital tag, which sets bit 0
 * and clears it later, and getField reading the address of a tag bound to a MapDeviceAdapter.
 */
package com.nortenor.uclair.script.functions.impl;

import static org.junit.jupiter.api.Assertions.*;

import com.nortenor.uclair.project.Project;
import com.nortenor.uclair.tag.DigitalTag;
import com.nortenor.uclair.tag.MapDeviceAdapter;

import org.junit.jupiter.api.Test;

public class CommonTagFunctionImplTest {

	@Test
	public void pulseOnAVirtualDigitalTagSwitchesItThenRestoresIt() throws Exception {
		Project project = new Project();
		DigitalTag pump = new DigitalTag(null, "pump");
		// Tags are looked up by name in the cache table, so each tag is added there before the
		// functions are built.
		project.getTagDictionary().addCacheTable(pump);
		CommonTagFunctionImpl tags = new CommonTagFunctionImpl(0, project.getTagDictionary(), null);

		// Bit 0 is already set when pulse returns. The reset after the 200 ms pulse happens later,
		// so the loop polls for up to 5 s.
		assertTrue(tags.pulse("pump", 200));
		assertTrue(pump.getBitValue(0));
		long end = System.currentTimeMillis() + 5000;
		while (pump.getBitValue(0) && System.currentTimeMillis() < end) {
			Thread.sleep(20);
		}
		assertFalse(pump.getBitValue(0));
	}

	@Test
	public void scriptReadsTheAddressOfAMapDeviceTag() {
		Project project = new Project();
		DigitalTag valve = new DigitalTag(null, "valve");
		MapDeviceAdapter adapter = new MapDeviceAdapter();
		adapter.setAddress(7);
		valve.setDeviceAdapter(adapter);
		project.getTagDictionary().addCacheTable(valve);
		CommonTagFunctionImpl tags = new CommonTagFunctionImpl(0, project.getTagDictionary(), null);

		// field 20 is the address; the adapter converts nothing
		assertEquals(7, tags.getField("valve", 20));
	}
}
