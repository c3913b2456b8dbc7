package com.nortenor.common.file;

/**
 * Accepts directories and Excel 97-2003 workbooks.
 */
public class ExcelFileFilter extends CommonFileFilter {

	public ExcelFileFilter() {
		super("xls", "Excel");
	}
}
