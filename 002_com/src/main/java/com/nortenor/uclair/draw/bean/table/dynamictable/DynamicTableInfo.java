/*
 * Holds a table's layout (row heights, column widths, header names) and its cell definitions, and
 * turns each cell into a DynamicTableDataInfo for display. toString(row, col) finds the cell under
 * a "row.col" key, takes the shared data object for that row or column (by dataType), and fills it
 * according to the cell's kind. Aggregate cells (sum, max, min, average) read other cells in the
 * same row or column, parse their display values with the default-locale NumberFormat, and write
 * the result back into the aggregate cell's own display value. Each evaluation therefore changes
 * the state that later evaluations read.
 */
package com.nortenor.uclair.draw.bean.table.dynamictable;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Hashtable;
import java.util.LinkedList;

public class DynamicTableInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Row heights and column widths. The constructor seeds them with two heights of DEFAULT_HEIGHT
	 * and three widths of DEFAULT_WIDTH.
	 */
	private LinkedList<Integer> rowHeightList = null;
	private LinkedList<Integer> colWidthList = null;

	/**
	 * Being transient, this is null after deserialization, so getSpecialAvg creates it on first
	 * use instead of relying on the constructor.
	 */
	private transient DecimalFormat formatter;

	/**
	 * Decides whether toString(int, int) takes its data object from rowColTable under "row.N" or
	 * "col.N". Any other value leaves it to a fresh object.
	 */
	private int dataType = IDynamicTableConstants.SPECIAL_TYPE_ROW;

	/**
	 * Data objects keyed "row.N" or "col.N". They are mutated in place by toString(int, int).
	 */
	private Hashtable<String, DynamicTableDataInfo> rowColTable = null;
	/**
	 * Cell definitions keyed "row.col", for example "2.0" for row 2, column 0.
	 */
	private Hashtable<String, DynamicTableCellInfo> cellTable = null;
	private boolean useHeader = false;

	private DynamicTableHeaderInfo headerInfo = null;

	public DynamicTableInfo() {
		this.rowHeightList = new LinkedList<Integer>();
		this.colWidthList = new LinkedList<Integer>();
		this.headerInfo = new DynamicTableHeaderInfo();
		this.cellTable = new Hashtable<String, DynamicTableCellInfo>();
		this.rowColTable = new Hashtable<String, DynamicTableDataInfo>();
		this.initList();
	}

	/**
	 * Header names get three entries to match the three seeded columns.
	 */
	private void initList() {
		this.rowHeightList.add(Integer.valueOf(IDynamicTableConstants.DEFAULT_HEIGHT));
		this.rowHeightList.add(Integer.valueOf(IDynamicTableConstants.DEFAULT_HEIGHT));
		this.colWidthList.add(Integer.valueOf(IDynamicTableConstants.DEFAULT_WIDTH));
		this.colWidthList.add(Integer.valueOf(IDynamicTableConstants.DEFAULT_WIDTH));
		this.colWidthList.add(Integer.valueOf(IDynamicTableConstants.DEFAULT_WIDTH));
		this.headerInfo.getHeaderValueList().add(IDynamicTableConstants.DEFAULT_HEADER_NAME);
		this.headerInfo.getHeaderValueList().add(IDynamicTableConstants.DEFAULT_HEADER_NAME);
		this.headerInfo.getHeaderValueList().add(IDynamicTableConstants.DEFAULT_HEADER_NAME);
	}

	public Hashtable<String, DynamicTableCellInfo> getCellTable() {
		return this.cellTable;
	}

	public void setCellTable(Hashtable<String, DynamicTableCellInfo> cellTable) {
		this.cellTable = cellTable;
	}

	public int getDataType() {
		return this.dataType;
	}

	public void setDataType(int dataType) {
		this.dataType = dataType;
	}

	public boolean isUseHeader() {
		return this.useHeader;
	}

	public void setUseHeader(boolean useHeader) {
		this.useHeader = useHeader;
	}

	public DynamicTableHeaderInfo getHeaderInfo() {
		return this.headerInfo;
	}

	public void setHeaderInfo(DynamicTableHeaderInfo headerInfo) {
		this.headerInfo = headerInfo;
	}

	public LinkedList<Integer> getRowHeightList() {
		return this.rowHeightList;
	}

	public void setRowHeightList(LinkedList<Integer> rowHeightList) {
		this.rowHeightList = rowHeightList;
	}

	public LinkedList<Integer> getColWidthList() {
		return this.colWidthList;
	}

	public void setColWidthList(LinkedList<Integer> colWidthList) {
		this.colWidthList = colWidthList;
	}

	public Hashtable<String, DynamicTableDataInfo> getRowColTable() {
		return this.rowColTable;
	}

	public void setRowColTable(Hashtable<String, DynamicTableDataInfo> rowColTable) {
		this.rowColTable = rowColTable;
	}

	/**
	 * Sums the cells at range positions startIndex to endIndex inclusive, which map to zero-based
	 * index i - 1. In row mode with currRow 4 and range 1..3 the keys are "4.0", "4.1" and "4.2";
	 * in column mode the same column is read across rows. Missing and blank cells are skipped. A
	 * parse failure is printed and skipped. NumberFormat.parse reads only a leading number, so
	 * "12abc" counts as 12. The sum goes into info's display value and is returned; it is null
	 * only when cellTable is null.
	 */
	private Object getSpecialSum(DynamicTableCellInfo info, int currRow, int currCol) {
		Double result = null;
		double sum = 0.0F;
		if (null != this.cellTable) {
			Number number = null;
			String key = null;

			NumberFormat format = NumberFormat.getInstance();
			for (int i = info.getStartIndex(); i <= info.getEndIndex(); i++) {
				if (info.getSpecialRowColType() == IDynamicTableConstants.SPECIAL_TYPE_ROW) {
					key = currRow + "." + (i - 1);
				} else if (info.getSpecialRowColType() == IDynamicTableConstants.SPECIAL_TYPE_COL) {
					key = (i - 1) + "." + currCol;
				}

				DynamicTableCellInfo cell = this.cellTable.get(key);
				if (null != cell) {
					try {
						if (cell.getDisplayValue().trim().length() != 0) {
							number = format.parse(cell.getDisplayValue());
							sum += number.doubleValue();
						}
					} catch (ParseException e) {
						e.printStackTrace();
					}
				}
			}
			result = Double.valueOf(sum);
			info.setDisplayValue(String.valueOf(sum));
		}
		return result;
	}

	/**
	 * Uses the same range walk as getSpecialSum. The first non-blank value that parses seeds min;
	 * later ones replace it only if smaller. For "5", "", "3" the result is 3.0. With no usable
	 * value the result stays 0.0.
	 */
	private Object getSpecialMin(DynamicTableCellInfo info, int currRow, int currCol) {
		Double result = null;
		double min = 0.0F;
		boolean isFirst = true;
		if (null != this.cellTable) {
			Number number = null;
			String key = null;

			NumberFormat format = NumberFormat.getInstance();
			for (int i = info.getStartIndex(); i <= info.getEndIndex(); i++) {
				if (info.getSpecialRowColType() == IDynamicTableConstants.SPECIAL_TYPE_ROW) {
					key = currRow + "." + (i - 1);
				} else if (info.getSpecialRowColType() == IDynamicTableConstants.SPECIAL_TYPE_COL) {
					key = (i - 1) + "." + currCol;
				}

				DynamicTableCellInfo cell = this.cellTable.get(key);
				if (null != cell) {
					try {
						if ((isFirst) && (cell.getDisplayValue().trim().length() != 0)) {
							number = format.parse(cell.getDisplayValue());
							min = number.doubleValue();
							isFirst = false;
						}
						if ((cell.getDisplayValue().trim().length() != 0) && (min > format.parse(cell.getDisplayValue()).doubleValue()))
							min = format.parse(cell.getDisplayValue()).doubleValue();
					} catch (ParseException e) {
						e.printStackTrace();
					}
				}
			}
			result = Double.valueOf(min);
			info.setDisplayValue(String.valueOf(min));
		}
		return result;
	}

	/**
	 * Returns the average as a "0.000" string once any value has parsed, otherwise Integer 0. The
	 * cell itself receives the average as its display value.
	 */
	public Object getSpecialAvg(DynamicTableCellInfo info, int currRow, int currCol) {
		Object ret = null;
		double sum = 0.0F;
		if (null != this.cellTable) {
			Number number = null;
			String key = null;
			NumberFormat format = NumberFormat.getInstance();
			for (int i = info.getStartIndex(); i <= info.getEndIndex(); i++) {
				if (info.getSpecialRowColType() == IDynamicTableConstants.SPECIAL_TYPE_ROW) {
					key = currRow + "." + (i - 1);
				} else if (info.getSpecialRowColType() == IDynamicTableConstants.SPECIAL_TYPE_COL) {
					key = (i - 1) + "." + currCol;
				}

				DynamicTableCellInfo cell = this.cellTable.get(key);
				if (null != cell) {
					try {
						if (cell.getDisplayValue().trim().length() != 0) {
							number = format.parse(cell.getDisplayValue());
							sum += number.doubleValue();
						}
					} catch (ParseException e) {
						e.printStackTrace();
					}
				}
			}
			double avg = 0.0F;
			// number becomes non-null once any value in the range has parsed, so an all-blank or
			// all-missing range returns Integer 0.
			if (number != null) {
				if (null == this.formatter) {
					this.formatter = new DecimalFormat("0.000");
				}
				// The divisor counts every position in the range, blanks and missing cells
				// included. For range 1..4 holding only 2 and 6, this gives 8 / 4 = 2.000.
				avg = sum / (info.getEndIndex() + 1 - info.getStartIndex());
				ret = this.formatter.format(avg);
			} else {
				ret = Integer.valueOf(0);
			}
			// The cell gets the unformatted double, such as "2.0", while the caller gets "2.000".
			// With nothing parsed the cell gets "0.0".
			info.setDisplayValue(String.valueOf(avg));
		}
		return ret;
	}

	/**
	 * Mirrors getSpecialMin with the comparison reversed. The first parsed value seeds max, and
	 * with no usable value it is 0.0.
	 */
	public Object getSpecialMax(DynamicTableCellInfo info, int currRow, int currCol) {
		Double result = null;
		double max = 0.0F;
		boolean isFirst = true;
		if (null != this.cellTable) {
			Number number = null;
			String key = null;

			NumberFormat format = NumberFormat.getInstance();
			for (int i = info.getStartIndex(); i <= info.getEndIndex(); i++) {
				if (info.getSpecialRowColType() == IDynamicTableConstants.SPECIAL_TYPE_ROW) {
					key = currRow + "." + (i - 1);
				} else if (info.getSpecialRowColType() == IDynamicTableConstants.SPECIAL_TYPE_COL) {
					key = (i - 1) + "." + currCol;
				}

				DynamicTableCellInfo cell = this.cellTable.get(key);
				if (null != cell) {
					try {
						if ((isFirst) && (cell.getDisplayValue().trim().length() != 0)) {
							number = format.parse(cell.getDisplayValue());
							max = number.doubleValue();
							isFirst = false;
						}
						if ((cell.getDisplayValue().trim().length() != 0) && (max < format.parse(cell.getDisplayValue()).doubleValue()))
							max = format.parse(cell.getDisplayValue()).doubleValue();
					} catch (ParseException e) {
						e.printStackTrace();
					}
				}
			}
			result = Double.valueOf(max);
			info.setDisplayValue(String.valueOf(max));
		}
		return result;
	}

	@Override
	public String toString() {
		return super.toString();
	}

	/**
	 * Builds the display data for one cell. The cell is looked up before the data object because
	 * the key variable is reused for the rowColTable lookup.
	 */
	public DynamicTableDataInfo toString(int currRow, int currCol) {
		String key = currRow + "." + currCol;
		DynamicTableCellInfo cell = this.cellTable.get(key);

		DynamicTableDataInfo result = null;
		// An object found here is shared by every cell of that row or column and overwritten on
		// each call. A caller must use the result before asking for another cell of the same row
		// or column.
		if (this.dataType == IDynamicTableConstants.SPECIAL_TYPE_ROW) {
			key = "row." + currRow;
			result = this.rowColTable.get(key);
		} else if (this.dataType == IDynamicTableConstants.SPECIAL_TYPE_COL) {
			key = "col." + currCol;
			result = this.rowColTable.get(key);
		}

		// The fresh object is not stored in rowColTable, so nothing set on it persists.
		if (result == null) {
			result = new DynamicTableDataInfo();
		}

		if (cell != null) {
			// A blank format name falls back to "default".
			if (cell.getFormatName().trim().length() != 0)
				result.setFormatString(cell.getFormatName());
			else {
				result.setFormatString("default");
			}
			if (cell.getType() == IDynamicTableConstants.TYPE_TAG) {
				if (cell.getTagKey().trim().length() != 0)
					result.setDisplayValue(cell.getDisplayValue());
				else {
					result.setDisplayValue(new String(""));
				}
				result.setType(true);
				return result;
			} else if (cell.getType() == IDynamicTableConstants.TYPE_SPECIAL) {
				int startIndex = cell.getStartIndex();
				int endIndex = cell.getEndIndex();

				result.setType(true);
				// -1 marks an unset range index. An unset or reversed range shows an empty
				// display value.
				if ((startIndex > endIndex) || (startIndex == -1) || (endIndex == -1)) {
					result.setDisplayValue(new String(""));
					return result;
				}
				// An unrecognised special type leaves the display value the shared object already
				// held.
				switch (cell.getSpecialType()) {
				case IDynamicTableConstants.SPECIAL_TYPE_SUM:
					result.setDisplayValue(getSpecialSum(cell, currRow, currCol));
					break;
				case IDynamicTableConstants.SPECIAL_TYPE_MAX:
					result.setDisplayValue(getSpecialMax(cell, currRow, currCol));
					break;
				case IDynamicTableConstants.SPECIAL_TYPE_MIN:
					result.setDisplayValue(getSpecialMin(cell, currRow, currCol));
					break;
				case IDynamicTableConstants.SPECIAL_TYPE_AVG:
					result.setDisplayValue(getSpecialAvg(cell, currRow, currCol));
					break;
				}
				return result;
			} else if (cell.getType() == IDynamicTableConstants.TYPE_TEXT) {
				result.setDisplayValue(cell.getTextName());
				result.setType(false);
				return result;
			}
			// A cell whose type is not tag, special or text yields null instead of a data object.
			return null;
		}

		// With no cell at this key only the display value is cleared; a reused object keeps its
		// earlier format string.
		result.setDisplayValue(new String(""));
		return result;
	}
}
