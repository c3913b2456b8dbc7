package com.nortenor.common.db.result;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.nortenor.uclair.runtime.HSqlDBLogger;
import com.nortenor.uclair.runtime.dbresult.LastStatusResult;

import java.math.BigDecimal;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ResultTest {

	private static HSqlDBLogger logger;

	@BeforeAll
	static void createTable() {
		logger = HSqlDBLogger.getInstance("jdbc:hsqldb:mem:resulttest");
		logger.log("CREATE TABLE LAST_TAG_STATUS (TAG_ID VARCHAR(255) NOT NULL, PROCESS_ID INTEGER, DIG_VAL BOOLEAN, "
				+ "ANA_VAL DECIMAL(38,4), STR_VAL VARCHAR(255), PRIMARY KEY(TAG_ID))");
		assertTrue(logger.log("INSERT INTO LAST_TAG_STATUS VALUES ('A1', 1, FALSE, 12.5, NULL)"));
		assertTrue(logger.log("INSERT INTO LAST_TAG_STATUS VALUES ('D1', 1, TRUE, NULL, NULL)"));
		assertTrue(logger.log("INSERT INTO LAST_TAG_STATUS VALUES ('S1', 2, FALSE, NULL, 'on')"));
	}

	@AfterAll
	static void shutdown() {
		logger.dispose();
	}

	/**
	 * The stored last tag states are read back through the project's own result class.
	 */
	@Test
	void lastStatusRowsAreCopiedBySubclass() {
		LastStatusResult result = new LastStatusResult();
		assertTrue(logger.get("SELECT * FROM LAST_TAG_STATUS WHERE PROCESS_ID = 1 ORDER BY TAG_ID", result));

		assertEquals(2, result.count());
		assertEquals("A1", result.fetch(0).getColumn(0));
		assertEquals(0, new BigDecimal("12.5").compareTo((BigDecimal) result.fetch(0).getColumn(2)));
		assertEquals(Boolean.TRUE, result.fetch(1).getColumn(1));
	}

	/**
	 * A query of any shape gives records read by column label, and a reused result starts empty.
	 */
	@Test
	void proxyRecordsAnswerByColumnLabel() {
		ResultProxy result = new ResultProxy();
		assertTrue(logger.get("SELECT TAG_ID AS NM, STR_VAL FROM LAST_TAG_STATUS ORDER BY TAG_ID", result));
		assertEquals(3, result.getResult().size());
		assertEquals("A1", result.first().getColumn("NM"));
		assertEquals("on", result.fetch(2).getColumn("STR_VAL"));
		assertEquals(2, result.fetch(2).getRecordData().length);

		result.clear();
		assertTrue(logger.get("SELECT COUNT(*) AS EXIST FROM LAST_TAG_STATUS", result));
		assertEquals(1, result.count());
		assertEquals(3, ((Number) result.first().getColumn("EXIST")).intValue());
	}
}
