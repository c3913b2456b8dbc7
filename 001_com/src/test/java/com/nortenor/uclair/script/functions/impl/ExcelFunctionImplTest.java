/*
 * Round-trips workbooks through ExcelFunctionImpl: creates one, writes values on two sheets, saves
 * it, opens it again and reads the values back. It also covers empty cells, sheet selection by
 * index, a missing file and a Date value.
 */
package com.nortenor.uclair.script.functions.impl;

import static org.junit.jupiter.api.Assertions.*;

import com.nortenor.uclair.script.functions.object.IExcelObject;

import java.nio.file.Path;
import java.util.Date;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class ExcelFunctionImplTest {

	@Test
	public void createdWorkbookIsSavedAndOpenedBack(@TempDir Path dir) {
		ExcelFunctionImpl excel = new ExcelFunctionImpl();
		IExcelObject book = excel.create();
		// The values written here come back at getCellValue(0, 1) and (0, 2), so setRow and
		// getCellValue take their indexes in different order.
		book.setRow(1, 0, new Object[] { "level", 42.5 });
		// Selecting an unknown name creates the sheet, so after saving there are two sheets: index
		// 0 and index 1.
		assertTrue(book.selectSheet("second"));
		book.setCellValue(Boolean.TRUE, 2, 3);
		String path = dir.resolve("report.xls").toString();
		assertTrue(excel.save(book, path));

		IExcelObject opened = excel.open(path);
		assertEquals("level", opened.getCellValue(0, 1));
		assertEquals(42.5, opened.getCellValue(0, 2));
		// An empty cell reads back as null.
		assertNull(opened.getCellValue(5, 5));
		assertTrue(opened.selectSheet(1));
		assertEquals(Boolean.TRUE, opened.getCellValue(2, 3));
		// Only indexes 0 and 1 exist, so index 2 fails.
		assertFalse(opened.selectSheet(2));
		assertTrue(excel.close(opened));
		// A missing file gives null instead of an exception.
		assertNull(excel.open(dir.resolve("missing.xls").toString()));
	}

	@Test
	public void dateWrittenToACellIsReadBackAsADate(@TempDir Path dir) {
		ExcelFunctionImpl excel = new ExcelFunctionImpl();
		IExcelObject book = excel.create();
		// A fixed time keeps the check repeatable. Date equality compares milliseconds, so the
		// round trip has to keep the full time.
		Date when = new Date(1700000000000L);
		book.setCellValue(when, 0, 0);
		String path = dir.resolve("dates.xls").toString();
		assertTrue(excel.save(book, path));

		IExcelObject opened = excel.open(path);
		assertEquals(when, opened.getCellValue(0, 0));
		assertTrue(excel.close(opened));
	}
}
