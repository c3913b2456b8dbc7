/*
 * Declares the spreadsheet operations offered to scripts: open, relativeOpen, no-argument open and
 * create return an IExcelObject that save, close, view and saveorview then take back.
 */
package com.nortenor.uclair.script.functions;

import com.nortenor.uclair.script.functions.object.IExcelObject;

public interface IExcelFunction extends IFunction {

	public static final String BIND_NAME = "Excel";

	public IExcelObject open(String path);

	public IExcelObject relativeOpen(String path);

	public IExcelObject open();

	public IExcelObject create();

	/**
	 * Save comes as two overloads, with an explicit path or without, each reporting its outcome as
	 * a boolean.
	 */
	public boolean save(IExcelObject excelObject, String path);

	public boolean save(IExcelObject excelObject);

	public boolean close(IExcelObject excelObject);

	public void view(IExcelObject excelObject);

	public void saveorview(IExcelObject excelObject);

}
