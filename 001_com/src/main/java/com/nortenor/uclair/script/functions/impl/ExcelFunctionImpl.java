/*
 * Script-facing Excel helpers that create or load workbooks as ExcelObject instances and write
 * them back out. A workbook can be loaded from a file path, from a path resolved by the shared
 * SystemResourceManager, or from a Swing file chooser. Saving confirms any overwrite in a dialog,
 * creates a missing target empty, then hands a FileOutputStream to the object's own save. view
 * writes to a temp file and launches it, and saveorview lets the user pick between viewing and
 * saving. Failures are printed and returned as null or false rather than thrown.
 */
package com.nortenor.uclair.script.functions.impl;

import com.nortenor.common.file.ExcelFileFilter;
import com.nortenor.common.util.MachineCheck;
import com.nortenor.uclair.common.SystemResourceManager;
import com.nortenor.uclair.script.functions.IExcelFunction;
import com.nortenor.uclair.script.functions.Messages;
import com.nortenor.uclair.script.functions.object.ExcelObject;
import com.nortenor.uclair.script.functions.object.IExcelObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

public class ExcelFunctionImpl implements IExcelFunction {

	public IExcelObject create() {
		return new ExcelObject();
	}

	/**
	 * Returns null both when the path does not exist (a message is printed) and when building the
	 * ExcelObject from the stream throws, so the caller cannot tell the two cases apart.
	 */
	public IExcelObject open(String _filePath) {
		ExcelObject retObj = null;
		File target = new File(_filePath);
		if (target.exists()) {
			try {
				retObj = new ExcelObject(new FileInputStream(target));
			} catch (Exception e) {
				e.printStackTrace();
				retObj = null;
			}
		} else {
			System.out.println(_filePath
					+ Messages.getString("ExcelFunctionImpl.not.exist.msg"));
		}
		return retObj;
	}

	/**
	 * A null stream from the resource manager gives null instead of an ExcelObject.
	 */
	public IExcelObject relativeOpen(String relativePath) {
		SystemResourceManager manager = SystemResourceManager.getInstance();
		ExcelObject ret = null;
		InputStream is = manager.getAbsoluteReportStream(relativePath);
		if (null != is) {
			ret = new ExcelObject(is);
		}
		return ret;
	}

	public IExcelObject open() {
		ExcelObject ret = null;
		// The chooser starts in the directory named by the system property whose key is read from
		// the message bundle; cancelling the dialog leaves the result null.
		JFileChooser chooser = new JFileChooser(System.getProperty(Messages
				.getString("ExcelFunctionImpl.default.open.dir")));
		chooser.setFileFilter(new ExcelFileFilter());
		int returnVal = chooser.showOpenDialog(null);
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			File selectedFile = chooser
					.getSelectedFile();
			try {
				ret = new ExcelObject(new FileInputStream(selectedFile));
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
		return ret;
	}

	/**
	 * Returns the object's own save result, or false when the object is null, when the user
	 * declines the overwrite, or when the target file cannot be created first.
	 */
	public boolean save(IExcelObject excelObj, String filePath) {
		if (null == excelObj) {
			return false;
		}
		boolean ret = false;
		File targetFile = new File(filePath);
		boolean ok = true;
		if (targetFile.exists()) {
			// Over Write확인
			int r = JOptionPane.showConfirmDialog(
					null,
					Messages.getString("ExcelFunctionImpl.overwrite.msg"),
					Messages.getString("ExcelFunctionImpl.overwrite.title"),
					JOptionPane.YES_NO_OPTION);
			if (r != JOptionPane.YES_OPTION) {
				ok = false;
			}
		} else {
			// A missing target is created empty before the stream is opened, so a failure here
			// stops the save and returns false.
			try {
				targetFile.createNewFile();
			} catch (Exception e) {
				e.printStackTrace();
				ok = false;
				System.out.println(filePath
						+ Messages.getString("ExcelFunctionImpl.create.fail.msg"));
			}
		}
		if (ok) {
			try {
				ret = excelObj.save(new FileOutputStream(targetFile));
			} catch (FileNotFoundException e) {
				// Noting to do. Already checked.
				ret = false;
			}
		}
		return ret;
	}

	public boolean save(IExcelObject excelObj) {
		boolean ret = false;
		JFileChooser chooser = new JFileChooser(System.getProperty(Messages
				.getString("ExcelFunctionImpl.default.save.dir")));
		chooser.setFileFilter(new ExcelFileFilter());
		int returnVal = chooser.showSaveDialog(null);
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			File selectedFile = chooser
					.getSelectedFile();
			boolean ok = true;
			// A chosen name without the configured extension gets it appended, so "report" becomes
			// "report" followed by that extension, and the overwrite check below runs against the
			// renamed file.
			if (!selectedFile
					.getName()
					.endsWith(Messages.getString("ExcelFunctionImpl.excel.extention"))) {
				// excel 확장자가 아닌 경우 확장자를 붙여주자
				File canChange = new File(
						selectedFile.getParentFile(),
						selectedFile
								.getName()
								+ Messages
										.getString("ExcelFunctionImpl.excel.extention"));
				selectedFile = canChange;
			}

			if (selectedFile.exists()) {
				// Over Write확인
				int r = JOptionPane.showConfirmDialog(
						null,
						Messages.getString("ExcelFunctionImpl.overwrite.msg"),
						Messages.getString("ExcelFunctionImpl.overwrite.title"),
						JOptionPane.YES_NO_OPTION);
				if (r != JOptionPane.YES_OPTION) {
					ok = false;
				}
			} else {
				try {
					selectedFile.createNewFile();
				} catch (Exception e) {
					e.printStackTrace();
					ok = false;
					System.out.println(selectedFile.getAbsolutePath()
							+ Messages.getString("ExcelFunctionImpl.create.fail.msg"));
				}
			}
			if (ok) {
				try {
					ret = excelObj.save(new FileOutputStream(selectedFile));
				} catch (FileNotFoundException e) {
					// Noting to do. Already checked.
					e.printStackTrace();
				}
			}
		}
		return ret;
	}

	public boolean close(IExcelObject excelObj) {
		return excelObj.close();
	}

	/**
	 * Writes the object to a temp file that is deleted when the JVM exits. On Windows it then runs
	 * the configured start command followed by the file's bare name. The temp directory is passed
	 * as the working directory, so the bare name resolves. Any exception is printed and swallowed.
	 */
	public void view(IExcelObject excelObj) {
		try {
			File tmpFile = File.createTempFile(Messages
					.getString("ExcelFunctionImpl.tmpfile.prefix"), Messages
					.getString("ExcelFunctionImpl.excel.extention"));
			tmpFile.deleteOnExit();
			excelObj.save(new FileOutputStream(tmpFile));
			if (MachineCheck.isWindows()) {
				StringBuffer cmd = new StringBuffer(Messages
						.getString("ExcelFunctionImpl.excel.start.cmd"))
						.append(tmpFile.getName());
				Runtime.getRuntime().exec(cmd.toString(), null,
						tmpFile.getParentFile());
			} else if (MachineCheck.isLinux() || MachineCheck.isMacOS()
					|| MachineCheck.isSolaris()) {
				// 구현필요
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The three buttons map by position to YES_OPTION (view), NO_OPTION (save through the chooser)
	 * and CANCEL_OPTION; cancelling or closing the dialog falls to default and does nothing.
	 */
	public void saveorview(IExcelObject excelObj) {
		int result = JOptionPane
				.showOptionDialog(
						null,
						Messages.getString("ExcelFunctionImpl.excel.operation.msg"),
						Messages.getString("ExcelFunctionImpl.excel.operation.title"),
						JOptionPane.YES_NO_CANCEL_OPTION,
						JOptionPane.QUESTION_MESSAGE,
						null,
						new Object[] {
								Messages.getString("ExcelFunctionImpl.excel.operation.open"),
								Messages.getString("ExcelFunctionImpl.excel.operation.save"),
								Messages.getString("ExcelFunctionImpl.excel.operation.cancel") },
						Messages.getString("ExcelFunctionImpl.excel.operation.open"));
		switch (result) {
		case JOptionPane.YES_OPTION:
			// View
			view(excelObj);
			break;
		case JOptionPane.NO_OPTION:
			// Save
			save(excelObj);
			break;
		default:
			break;
		}
	}

}
