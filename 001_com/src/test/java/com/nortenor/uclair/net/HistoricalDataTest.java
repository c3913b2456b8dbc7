package com.nortenor.uclair.net;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Node;

/**
 * Job: records that one process hands to another as bytes, or writes to its XML log and reads
 * back, keep their fields.
 */
class HistoricalDataTest {

	/**
	 * No value is set on the control record. The check is that the request time and user id
	 * written after it still decode from the bytes.
	 */
	@Test
	void stringControlWithoutValueKeepsItsLaterFieldsOverTheWire() {
		ControlData sent = new ControlData("Area.Text", 3);
		sent.setRequestTime(1700000000000L);
		sent.setUserId("operator");

		ControlData received = new ControlData();
		// setBytes reads from offset 0 and returns true when it decodes the record.
		assertTrue(received.setBytes(sent.getBytes(), 0));

		assertEquals(1700000000000L, received.getRequestTime());
		assertEquals("operator", received.getUserId());
	}

	@Test
	void changeDataXmlLogIsReadBack() throws Exception {
		ChangeData change = new ChangeData();
		change.setTagId("Area.Level");
		change.setDataType(2);
		change.setChangeTime(1700000000000L);
		change.setPreviousValue(1.5);
		change.setCurrentValue(2.5);

		// The XML text is parsed with the JDK DOM parser, and only its root element is handed to
		// getChangeData.
		Node node = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new ByteArrayInputStream(change.getXMLText().getBytes(StandardCharsets.UTF_8)))
				.getDocumentElement();
		ChangeData read = ChangeData.getChangeData(node);

		assertNotNull(read);
		// The value is compared as text, so the test does not depend on the numeric type that
		// getCurrentValue returns.
		assertEquals("2.5", read.getCurrentValue().toString());
	}

	@Test
	void operationDataFromTheWireUpdatesItsRunRow() {
		OperationData run = new OperationData();
		run.setTagId("Area.Pump");
		run.setOnTime(1700000000000L);
		run.setOffTime(1700000060000L);

		OperationData received = new OperationData();
		// Equal query strings show that the rebuilt record gives the same statement as the one it
		// came from.
		received.setBytes(run.getBytes(), 0);

		assertEquals(run.getQuery(), received.getQuery());
	}
}
