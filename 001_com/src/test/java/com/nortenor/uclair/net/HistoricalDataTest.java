package com.nortenor.uclair.net;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * Job: records that one process hands to another as bytes, or writes to its XML log and reads
 * back, keep their fields.
 */
class HistoricalDataTest {

	@Test
	void stringControlWithoutValueKeepsItsLaterFieldsOverTheWire() {
		ControlData sent = new ControlData("Area.Text", 3);
		sent.setRequestTime(1700000000000L);
		sent.setUserId("operator");

		ControlData received = new ControlData();
		assertTrue(received.setBytes(sent.getBytes(), 0));

		assertEquals(1700000000000L, received.getRequestTime());
		assertEquals("operator", received.getUserId());
	}
}
