/*
 * Stands in for an open workbook that keeps no state: each boolean method reports true, each
 * setter discards its arguments, and every cell reads back the same fixed text.
 */
package com.nortenor.uclair.script.functions.mockup;

import com.nortenor.common.db.result.Result;
import com.nortenor.common.db.result.ResultRecord;
import com.nortenor.uclair.script.functions.object.IExcelObject;

import java.io.InputStream;
import java.io.OutputStream;

public class ExcelObjectMockup implements IExcelObject {

	public ExcelObjectMockup() {
		
	}
	
	/**
	 * The stream is neither read nor kept, which matters because ExcelFunctionMockup.open closes
	 * it right after this constructor returns.
	 */
	public ExcelObjectMockup(InputStream inputStream) {
		
	}

	@Override
	public boolean save(OutputStream os) {
		return true;
	}

	@Override
	public boolean selectSheet(int sheetIndex) {
		return true;
	}

	@Override
	public boolean selectSheet(String sheetName) {
		return true;
	}

	/**
	 * Both indices are ignored, so a value written with setCellValue is never read back, and any
	 * row and column, even negative ones, yield "mockup".
	 */
	@Override
	public Object getCellValue(int rowIndex, int colIndex) {
		return "mockup";
	}

	@Override
	public void setCellValue(Object value, int rowIndex, int colIndex) {

	}

	@Override
	public void setDBResult(int rowIndex, int colIndex, Result result) {

	}

	@Override
	public void setDBResult(int colIndex, Result result) {

	}

	@Override
	public void setRow(int startRowIndex, int colIndex, Object[] values) {

	}

	@Override
	public void setRow(int startRowIndex, int colIndex, ResultRecord record) {

	}

	@Override
	public void setRow(int rowIndex, Object[] values) {

	}

	@Override
	public void setRow(int rowIndex, ResultRecord record) {

	}

	@Override
	public boolean close() {
		return true;
	}

}
