/*
 * Wraps one Apache POI workbook and a current sheet for scripts. The no-argument constructor
 * builds an empty workbook with one sheet, and the stream constructor reads a workbook and selects
 * its first sheet. Every cell read and write goes through the current sheet, which selectSheet
 * replaces. All setRow and setDBResult overloads end in setCellValue, which creates rows and cells
 * on demand. A single date style is created lazily and shared by every date cell; save writes to
 * the caller's stream and closes it, and close releases the workbook.
 */
package com.nortenor.uclair.script.functions.object;

import com.nortenor.common.db.result.Result;
import com.nortenor.common.db.result.ResultRecord;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.util.Calendar;
import java.util.Date;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.DateUtil;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;

/**
 * Spreadsheet handle for scripts (Excel.create/open), backed by Apache POI. A new workbook
 * has one sheet, "Sheet1", selected. Rows and cells are 0-based.
 */
public class ExcelObject implements IExcelObject {
    private Workbook workbook;
    private Sheet sheet;
    /**
     * Created on the first date write and reused afterwards, so writing many dates adds only one
     * style to the workbook.
     */
    private CellStyle dateCellStyle;

    public ExcelObject() {
        workbook = new HSSFWorkbook();
        sheet = workbook.createSheet("Sheet1");
    }

    /**
     * Reads a workbook (.xls) from the stream and selects its first sheet. The stream is closed.
     */
    public ExcelObject(InputStream stream) {
        // Try-with-resources closes the caller's stream even when parsing fails, and the
        // IOException is rethrown unchecked so the constructor declares no checked exception.
        try (InputStream in = stream) {
            workbook = WorkbookFactory.create(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // A workbook read with no sheets gets a "Sheet1", so sheet is never null once construction
        // succeeds.
        sheet = workbook.getNumberOfSheets() > 0 ? workbook.getSheetAt(0) : workbook.createSheet("Sheet1");
    }

    public boolean save(OutputStream stream) {
        // The caller's stream is closed after writing, so it cannot be written to again; failures
        // are printed and returned as false rather than thrown.
        try (OutputStream out = stream) {
            workbook.write(out);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Selects the sheet of that name, creating it when the workbook has none of that name.
     */
    public boolean selectSheet(String sheetName) {
        Sheet found = workbook.getSheet(sheetName);
        // createSheet throws IllegalArgumentException for a name POI rejects; that case returns
        // false and leaves the current sheet unchanged.
        try {
            sheet = (null != found) ? found : workbook.createSheet(sheetName);
        } catch (IllegalArgumentException e) {
            return false;
        }
        return true;
    }

    public boolean selectSheet(int index) {
        // An out-of-range index returns false instead of letting getSheetAt throw; with two
        // sheets, index 2 fails and the selection stays as it was.
        if (index < 0 || index >= workbook.getNumberOfSheets()) {
            return false;
        }
        sheet = workbook.getSheetAt(index);
        return true;
    }

    public void setCellValue(Object value, int row, int cell) {
        // A missing row or cell is created, so any write extends the sheet; an existing cell keeps
        // its style unless a date is written into it.
        Row r = sheet.getRow(row);
        if (null == r) r = sheet.createRow(row);
        Cell c = r.getCell(cell);
        if (null == c) c = r.createCell(cell);
        // Every Number is stored as a double, so a long above 2^53 loses precision. Date and
        // Calendar values get the shared date style so they display as dates. Any other object is
        // stored as its toString text.
        if (null == value) c.setBlank();
        else if (value instanceof Number) c.setCellValue(((Number) value).doubleValue());
        else if (value instanceof Boolean) c.setCellValue((Boolean) value);
        else if (value instanceof Date) { c.setCellValue((Date) value); c.setCellStyle(dateStyle()); }
        else if (value instanceof Calendar) { c.setCellValue((Calendar) value); c.setCellStyle(dateStyle()); }
        else c.setCellValue(value.toString());
    }

    private CellStyle dateStyle() {
        if (null == dateCellStyle) {
            dateCellStyle = workbook.createCellStyle();
            dateCellStyle.setDataFormat(workbook.createDataFormat().getFormat("m/d/yy h:mm"));
        }
        return dateCellStyle;
    }

    /**
     * Returns a Double, String, Boolean or Date (a date-formatted number), the formula text of a
     * formula cell, or null for an empty cell.
     */
    public Object getCellValue(int row, int cell) {
        Row r = sheet.getRow(row);
        Cell c = (null == r) ? null : r.getCell(cell);
        if (null == c) return null;
        // A numeric cell comes back as a Date only when its format is a date format, so a value
        // written with the date style reads back as a Date. Formula cells give their formula text,
        // not a computed value; blank and error cells give null.
        switch (c.getCellType()) {
        case NUMERIC:
            return DateUtil.isCellDateFormatted(c) ? (Object) c.getDateCellValue() : (Object) c.getNumericCellValue();
        case STRING:
            return c.getStringCellValue();
        case BOOLEAN:
            return c.getBooleanCellValue();
        case FORMULA:
            return c.getCellFormula();
        default:
            return null;
        }
    }

    public void setRow(int line, Object[] row) {
        setRow(0, line, row);
    }

    public void setRow(int startCol, int line, Object[] row) {
        // A null entry blanks its cell; entry i goes to column startCol + i.
        for (int i = 0; i < row.length; i++) {
            setCellValue(row[i], line, startCol + i);
        }
    }

    public void setRow(int line, ResultRecord row) {
        setRow(0, line, row);
    }

    public void setRow(int startCol, int line, ResultRecord row) {
        setRow(startCol, line, row.getRecordData());
    }

    public void setDBResult(int line, Result result) {
        setDBResult(0, line, result);
    }

    /**
     * Writes the result's records one per row, from the given line on.
     */
    public void setDBResult(int startCol, int line, Result result) {
        for (int i = 0; i < result.count(); i++) {
            setRow(startCol, line + i, result.fetch(i));
        }
    }

    public boolean close() {
        try {
            // Closing does not save; changes are lost unless save was called first.
            workbook.close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
