/*
 * Stands in for the spreadsheet functions without real workbooks: create, open() and relativeOpen
 * return a new ExcelObjectMockup, open(String) does so only for an existing, readable file, and
 * save, close, view and saveorview do nothing, with both saves and close reporting false.
 */
package com.nortenor.uclair.script.functions.mockup;

import com.nortenor.uclair.script.functions.IExcelFunction;
import com.nortenor.uclair.script.functions.object.IExcelObject;

import java.io.File;
import java.io.FileInputStream;

public class ExcelFunctionMockup implements IExcelFunction {

	@Override
	public IExcelObject create() {
		return new ExcelObjectMockup();
	}

	@Override
	public IExcelObject open(String filePath) {
		IExcelObject result = null;
		File file = new File(filePath);
		if (file.exists()) {
			// The stream closes as soon as the constructor returns. A failure prints its stack
			// trace and leaves the result null, which is also what a missing path returns after
			// its message is printed.
			try (FileInputStream in = new FileInputStream(file)) {
				result = new ExcelObjectMockup(in);
			} catch(Exception e) {
				e.printStackTrace();
			}

		} else {
			System.out.println(filePath + "이 존재하지 않습니다.");
		}
		return result;
	}

	@Override
	public IExcelObject relativeOpen(String filePath) {
		return new ExcelObjectMockup();
	}

	@Override
	public IExcelObject open() {
		return new ExcelObjectMockup();
	}

	@Override
	public boolean save(IExcelObject excelObject, String filePath) {
		return false;
	}

	@Override
	public boolean save(IExcelObject excelObject) {
		return false;
	}

	@Override
	public boolean close(IExcelObject excelObject) {
		return false;
	}

	@Override
	public void view(IExcelObject excelObject) {

	}

	@Override
	public void saveorview(IExcelObject excelObject) {

	}

}
