/*
 * Holds alarm rows for a Swing table: each AlarmData is one row, each name in printList is one
 * column, and getValueAt turns a row and column into display text through getTableData. Rows are
 * added, replaced and removed while holding a lock on the alarmData list. They are kept in
 * arise-time order, newest first for recent-up and oldest first otherwise, and trimmed to a
 * caller-given buffer size before each insert. A parallel map keyed by tag ID, '.', and arise time
 * holds each row's color, and every add, update, remove and eviction keeps it in step. Colors
 * reach the screen only after setTable(JTable) is called, because getValueAt pushes them into the
 * column renderers.
 */
package com.nortenor.uclair.draw.bean.alarm;

import com.nortenor.uclair.net.AlarmData;

import java.awt.Color;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/*
 * CanvasAlarmTableModel
 * ========================================
 * 알람 테이블 모델 
 * ========================================
 */
public class CanvasAlarmTableModel extends AbstractTableModel {

	private static final long serialVersionUID = 1L;

	/**
	 * Maps each column name to its display settings; createTable and createPopupListTable refill
	 * it together with printList.
	 */
	private Hashtable<String, CanvasAlarmDisplayInfo> table;
	/**
	 * Visible column names in display order; its size is the column count, and getTableData
	 * matches each entry against ALARM_DISPLAY_TABLELIST to pick the field shown.
	 */
	private List<String> printList;
	/**
	 * Rows in arise-time order; also the lock object for the methods that change rows.
	 */
	private List<AlarmData> alarmData;
	/**
	 * Row color keyed by tag ID, '.', and arise time, so two alarms of one tag with the same arise
	 * time share one entry.
	 */
	private Hashtable<String, Color> alarmColorTable;

	private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	/**
	 * Set by each add or update call: true when that call evicted a row to stay within the buffer
	 * size.
	 */
	private boolean buffer = false;
	/**
	 * Table whose column renderers getValueAt recolors; null until setTable(JTable) is called.
	 */
	private JTable cavasTable;

	/** Constructs a default Alarm table model. */
	public CanvasAlarmTableModel() {
		table = new Hashtable<String, CanvasAlarmDisplayInfo>();
		printList = new ArrayList<String>();
		alarmData = new LinkedList<AlarmData>();
		alarmColorTable = new Hashtable<String, Color>();

		// Starts with all ten columns of ALARM_DISPLAY_TABLELIST.
		createTable();
	}

	/**
	 * @return the table
	 */
	public Hashtable<String, CanvasAlarmDisplayInfo> getTable() {
		return table;
	}

	/**
	 * @param table
	 *            the table to set
	 */
	public void setTable(Hashtable<String, CanvasAlarmDisplayInfo> table) {
		this.table = table;
	}

	/**
	 * @return the printList
	 */
	public List<String> getPrintList() {
		return printList;
	}

	/**
	 * @param printList
	 *            the printList to set
	 */
	public void setPrintList(List<String> printList) {
		this.printList = printList;
	}

	/**
	 * Column count
	 */
	public int getColumnCount() {
		return printList.size();
	}

	/** Row Count */
	public int getRowCount() {
		// The constructor always assigns alarmData, so the count is its size; the branch returning
		// 1 applies only if it is null.
		if (alarmData != null) {
			return alarmData.size();
		} else
			return 1;
	}

	/**
	 * 지정된 column 에 해당되는 알람 데이터의 값을 반환
	 * 
	 * @param data
	 *            alarm data
	 * @param column
	 *            column index
	 * @return view 할 data
	 */
	public Object getTableData(AlarmData data, int column) {
		Object ret = null;
		// Columns are chosen by header name, not position, so reordering printList reorders the
		// view without changing this method; a name matching none of the ten labels yields null.
		String str = printList.get(column);

		if (str.equals(ICanvasAlarmConstants.ALARM_DISPLAY_TABLELIST[0])) {
			ret = data.getTagId();
		} else if (str.equals(ICanvasAlarmConstants.ALARM_DISPLAY_TABLELIST[1])) {
			// Type codes are single bits: 1 to 16 are shown as ON or OFF when the value is a
			// Boolean (null otherwise), 32 to 256 show the raw value, and 1024, 2048 or any other
			// code show nothing.
			switch (data.getAlarmType()) {
			case 1:
			case 2:
			case 4:
			case 8:
			case 16:
				if (data.getTagValue() instanceof Boolean) {
					ret = (((Boolean) data.getTagValue()).booleanValue()) ? new String("ON") : new String("OFF");
				}
				break;
			case 32:
				ret = data.getTagValue();
				break;
			case 64:
				ret = data.getTagValue();
				break;
			case 128:
				ret = data.getTagValue();
				break;
			case 256:
				ret = data.getTagValue();
				break;
			case 1024:
			case 2048:
				ret = null;
				break;
			default:
				return null;
			}
		} else if (str.equals(ICanvasAlarmConstants.ALARM_DISPLAY_TABLELIST[2])) {
			// Maps the type code to an ALARM_COLOR_TYPENAMES label with the same grouping as
			// CanvasAlarmTypeFilter.getColor, e.g. 32 gives index 3 "Lo" and 256 gives index 1
			// "HiHi".
			switch (data.getAlarmType()) {
			case 1:
			case 2:
			case 4:
			case 8:
			case 16:
				ret = ICanvasAlarmConstants.ALARM_COLOR_TYPENAMES[0];
				break;
			case 32:
				ret = ICanvasAlarmConstants.ALARM_COLOR_TYPENAMES[3];
				break;
			case 64:
				ret = ICanvasAlarmConstants.ALARM_COLOR_TYPENAMES[2];
				break;
			case 128:
				ret = ICanvasAlarmConstants.ALARM_COLOR_TYPENAMES[4];
				break;
			case 256:
				ret = ICanvasAlarmConstants.ALARM_COLOR_TYPENAMES[1];
				break;
			case 1024:
			case 2048:
				ret = null;
				break;
			default:
				return null;
			}
		} else if (str.equals(ICanvasAlarmConstants.ALARM_DISPLAY_TABLELIST[3])) {
			// State 1 shows index 2, states 2 and 6 show index 0, and state 5 shows index 1 of
			// ALARM_COLOR_STATENAMES; 0 and unknown codes show nothing.
			switch (data.getAlarmState()) {
			case 0:
				ret = null;
				break;
			case 1:
				ret = ICanvasAlarmConstants.ALARM_COLOR_STATENAMES[2];
				break;
			case 2:
				ret = ICanvasAlarmConstants.ALARM_COLOR_STATENAMES[0];
				break;
			case 5:
				ret = ICanvasAlarmConstants.ALARM_COLOR_STATENAMES[1];
				break;
			case 6:
				ret = ICanvasAlarmConstants.ALARM_COLOR_STATENAMES[0];
				break;
			default:
				return null;
			}
		} else if (str.equals(ICanvasAlarmConstants.ALARM_DISPLAY_TABLELIST[4])) {
			ret = data.getAlarmLevel() + " 등급";
		} else if (str.equals(ICanvasAlarmConstants.ALARM_DISPLAY_TABLELIST[5])) {
			ret = data.getAlarmGroup();
		} else if (str.equals(ICanvasAlarmConstants.ALARM_DISPLAY_TABLELIST[6])) {
			ret = data.getAlarmMessage();
		} else if (str.equals(ICanvasAlarmConstants.ALARM_DISPLAY_TABLELIST[7])) {
			// A time of 0 is left blank instead of being formatted as the epoch; the same holds
			// for the recover and ack times below.
			if (data.getAriseTime() != 0) {
				ret = getDateTimeString(data.getAriseTime());
			}
		} else if (str.equals(ICanvasAlarmConstants.ALARM_DISPLAY_TABLELIST[8])) {
			if (data.getRecoverTime() != 0) {
				ret = getDateTimeString(data.getRecoverTime());
			}
		} else if (str.equals(ICanvasAlarmConstants.ALARM_DISPLAY_TABLELIST[9])) {
			if (data.getAckTime() != 0) {
				ret = getDateTimeString(data.getAckTime());
			}
		}
		return ret;
	}

	/**
	 * getValueAt
	 */
	public Object getValueAt(int row, int column) {

		Object ret = null;
		if (alarmData != null) {
			// A row past the end yields null instead of throwing.
			if (alarmData.size() - 1 >= row) {
				AlarmData data = alarmData.get(row);
				if (data != null) {

					ret = getTableData(data, column);

					if (null != cavasTable) {
						// Rows with no stored color fall back to black.
						Color color = alarmColorTable.get(data.getTagId() + "." + data.getAriseTime());
						if (null == color) {
							color = Color.BLACK;
						}

						TableColumnModel columnModel = cavasTable.getColumnModel();
						if (null != columnModel) {
							TableColumn tableColumn = columnModel.getColumn(column);
							if (null != tableColumn) {
								TableCellRenderer cellRender = tableColumn.getCellRenderer();
								if (null != cellRender) {

									// Sets the column renderer to this row's color each time a
									// value is read, so the renderer carries it when JTable
									// renders that cell; the cast requires every explicitly set
									// column renderer to be a CanvasTest, or it throws
									// ClassCastException.
									CanvasTest canvasTest = (CanvasTest) cellRender;

									canvasTest.setForeground(color);
								}
							}
						}
					}
				}
			}
		}
		return ret;
	}

	/**
	 * Alarm table model 에서 컬럼 헤더에 출력된 항목들 설정.
	 * 
	 * @param table
	 * @param printList
	 */
	public void setTableHeader(Hashtable<String, CanvasAlarmDisplayInfo> table, List<String> printList) {
		this.table = table;
		this.printList = printList;

		// A structure change lets JTable rebuild its columns from the new printList; a plain data
		// change would keep the old column set.
		fireTableStructureChanged();
	}

	public String getColumnName(int column) {

		return printList.get(column);
	}

	/**
	 * Alramtable 기본 열구현
	 */
	public void createTable() {
		// 테이블 초기화
		table.clear();
		printList.clear();

		CanvasAlarmDisplayInfo tmpData;

		// Every label gets default display info; no widths are set here, unlike the popup layout.
		for (int i = 0; i < ICanvasAlarmConstants.ALARM_DISPLAY_TABLELIST.length; i++) {
			tmpData = new CanvasAlarmDisplayInfo();
			tmpData.setDisplayList(ICanvasAlarmConstants.ALARM_DISPLAY_TABLELIST[i]);

			table.put(ICanvasAlarmConstants.ALARM_DISPLAY_TABLELIST[i], tmpData);
			printList.add(ICanvasAlarmConstants.ALARM_DISPLAY_TABLELIST[i]);
		}

		fireTableDataChanged();
	}

	/**
	 * 팝업 목록용 Alarmtable 열구현 (태그 ID, 발생 시각, 경보 메시지)
	 */
	public void createPopupListTable() {
		// 테이블 초기화
		table.clear();
		printList.clear();

		// Widths are 150, 170 and 230 pixels for the three columns in this order.
		CanvasAlarmDisplayInfo tmpData = new CanvasAlarmDisplayInfo();
		tmpData.setDisplayList(ICanvasAlarmConstants.ALARM_DISPLAY_TABLELIST[0]);
		tmpData.setWidth(150);
		table.put(ICanvasAlarmConstants.ALARM_DISPLAY_TABLELIST[0], tmpData);
		printList.add(ICanvasAlarmConstants.ALARM_DISPLAY_TABLELIST[0]);

		tmpData = new CanvasAlarmDisplayInfo();
		tmpData.setDisplayList(ICanvasAlarmConstants.ALARM_DISPLAY_TABLELIST[7]);
		tmpData.setWidth(170);
		table.put(ICanvasAlarmConstants.ALARM_DISPLAY_TABLELIST[7], tmpData);
		printList.add(ICanvasAlarmConstants.ALARM_DISPLAY_TABLELIST[7]);

		tmpData = new CanvasAlarmDisplayInfo();
		tmpData.setDisplayList(ICanvasAlarmConstants.ALARM_DISPLAY_TABLELIST[6]);
		tmpData.setWidth(230);
		table.put(ICanvasAlarmConstants.ALARM_DISPLAY_TABLELIST[6], tmpData);
		printList.add(ICanvasAlarmConstants.ALARM_DISPLAY_TABLELIST[6]);

		fireTableDataChanged();
	}

	/**
	 * Evicts one row when the list holds exactly bufferSize rows: the tail (oldest) in recent-up
	 * order, the head (oldest) otherwise, dropping its color too, and returns whether it evicted.
	 * A list already longer than bufferSize, e.g. 100 rows after the limit drops to 50, is not
	 * trimmed. Callers already hold the alarmData lock, which this reenters.
	 */
	private boolean containsBufferSize(int bufferSize, int sortItem) {
		boolean ret = false;

		synchronized (alarmData) {
			if (alarmData.size() == bufferSize) {
				if (sortItem == ICanvasAlarmConstants.ALARM_ETC_SORT_RECENTUP) {
					AlarmData data = alarmData.remove(alarmData.size() - 1);
					alarmColorTable.remove(data.getTagId() + "." + data.getAriseTime());
					ret = true;
				} else {
					AlarmData data = alarmData.remove(0);
					alarmColorTable.remove(data.getTagId() + "." + data.getAriseTime());
					ret = true;
				}
			}
		}

		return ret;
	}

	/**
	 * 알람 데이터를 발생 시각 순서에 맞게 추가한다.
	 * 
	 * @param data
	 *            alarm data
	 * @param sortItem
	 *            정렬 방식
	 * @param bufferSize
	 *            최대 보관 개수
	 * @param color
	 *            표시 색상
	 * @return index
	 */
	public int addAlarmData(AlarmData data, int sortItem, int bufferSize, Color color) {
		int ret = -1;

		// The lock makes eviction, position lookup and insertion one step for other threads using
		// the same list.
		synchronized (alarmData) {

			if (alarmData != null) {
				if (null == color) {
					color = Color.BLACK;
				}

				boolean added = false;

				// alarm의 갯수가 addbuffer 값이 같으면
				// 맨 처음 데이터나 맨 나중 데이터는 지워준다.
				buffer = containsBufferSize(bufferSize, sortItem);

				if (sortItem == ICanvasAlarmConstants.ALARM_ETC_SORT_RECENTUP) {
					// Descending example: times [30,20,10] with a new 25 match at i=0, so 25 goes
					// to index 1; a new 40 matches nothing (-1) and becomes the head; a new 5
					// matches the last row, whose next time counts as 0, and is appended.
					int index = getAriseIndex(data, false);

					if (alarmData.size() <= 0) {
						alarmData.add(data);
					} else {
						if (index == -1) {
							alarmData.add(0, data);
						} else {
							alarmData.add(index + 1, data);
						}
					}

					alarmColorTable.put(data.getTagId() + "." + data.getAriseTime(), color);
					fireTableDataChanged();

					// In recent-up order the call returns 0 whenever the head is non-null; in the
					// other order ret stays -1 because added is still false.
					if (alarmData.get(0) == null) {
						added = false;
					} else {
						return 0;
					}
				} else {
					// Ascending example: times [10,20,30] with a new 25 match at i=1, so 25 goes
					// to index 2. When nothing matches (-1), a row earlier than the head goes to
					// the head; otherwise it is appended.
					int index = getAriseIndex(data, true);

					if (index == -1) {
						if (!alarmData.isEmpty() && data.getAriseTime() < alarmData.get(0).getAriseTime()) {
							alarmData.add(0, data);
						} else {
							alarmData.add(data);
						}
					} else {
						alarmData.add(index + 1, data);
					}

					alarmColorTable.put(data.getTagId() + "." + data.getAriseTime(), color);
					fireTableDataChanged();
				}

				if (added) {
					ret = alarmData.size() - 1;
					if (ret != -1) {
						return ret;
					}
				}
			}
		}
		return ret;
	}

	/**
	 * 해당되는 alarmData 삭제 처리
	 * 
	 * @param data
	 *            alarm data
	 * @return index
	 */
	public int removeAlarmData(AlarmData data) {
		int ret = -1;

		synchronized (alarmData) {
			if (alarmData != null) {
				for (int i = 0; i < alarmData.size(); i++) {
					// Compares with AlarmData.equals, so every matching row is removed; stepping i
					// back rechecks the element that shifted into slot i, and ret ends as the
					// index of the last removal, or -1 if none.
					if (alarmData.get(i).equals(data)) {
						alarmData.remove(i);
						alarmColorTable.remove(data.getTagId() + "." + data.getAriseTime());
						ret = i--;
						fireTableDataChanged();
					}
				}
			}
		}
		return ret;
	}

	/**
	 * 해당되는 alarmData 수정 처리
	 * 
	 * @param data
	 *            alarm data
	 * @param sortItem
	 *            정렬 방식
	 * @param command
	 *            표시 방식 (요약/이력)
	 * @param bufferSize
	 *            최대 보관 개수
	 * @param color
	 *            표시 색상
	 * @return index
	 */
	public int updateAlarmData(AlarmData data, int sortItem, int command, int bufferSize, Color color) {
		int ret = -1;

		synchronized (alarmData) {
			if (alarmData != null) {
				if (null == color) {
					color = Color.BLACK;
				}

				boolean added = true;

				for (int i = 0; i < alarmData.size(); i++) {
					// Summary mode replaces every equal row in place with the new data and color
					// and returns its index; history mode always inserts a new row. A summary
					// update that matches nothing, or any update on an empty list, also falls
					// through to the insert.
					if (command == ICanvasAlarmConstants.ALARM_ETC_DISPLAY_SUMMARY) {
						if (alarmData.get(i).equals(data)) {
							alarmData.set(i, data);

							alarmColorTable.put(data.getTagId() + "." + data.getAriseTime(), color);
							ret = i;
							added = false;
							buffer = false;

						}
					} else if (command == ICanvasAlarmConstants.ALARM_ETC_DISPLAY_HISTORY) {
						added = true;
					}
				}

				// New rows go to the head in recent-up order (returning 0) or to the tail
				// otherwise (returning the last index), after the same eviction as addAlarmData
				// and without an arise-time search.
				if (added) {
					buffer = containsBufferSize(bufferSize, sortItem);
					if (sortItem == ICanvasAlarmConstants.ALARM_ETC_SORT_RECENTUP) {
						alarmData.add(0, data);
						alarmColorTable.put(data.getTagId() + "." + data.getAriseTime(), color);
						if (alarmData.get(0) == null) {
							added = false;
						} else {
							return 0;
						}
					} else {
						alarmData.add(data);
						alarmColorTable.put(data.getTagId() + "." + data.getAriseTime(), color);
						ret = alarmData.size() - 1;
					}
				}
			}
		}

		return ret;
	}

	/**
	 * 알람 데이터를 초기화 한다.
	 */
	public void clear() {
		if (alarmData != null) {
			alarmData.clear();
		}

		if (alarmColorTable != null) {
			alarmColorTable.clear();
		}
		fireTableDataChanged();
	}

	/**
	 * 년,월,일, 시에 해당되는 string을 추출한다.
	 * 
	 * @param date
	 * @return String
	 */
	public String getDateTimeString(Date date) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		return getDateTimeString(cal);
	}

	/**
	 * 년,월,일, 시에 해당되는 string을 추출한다.
	 * 
	 * @param cal
	 * @return String
	 */
	public String getDateTimeString(Calendar cal) {
		return getDateTimeString(cal.getTimeInMillis());
	}

	/**
	 * @param dtm
	 * @return String
	 */
	public String getDateTimeString(long dtm) {
		StringBuffer sBuffer = null;

		Timestamp time = new Timestamp(dtm);
		// Uses the shared format, initially yyyy-MM-dd HH:mm:ss, so setDisplayTimeFormat changes
		// every date cell the next time getValueAt runs.
		sBuffer = new StringBuffer(format.format(time));

		return sBuffer.toString();
	}

	/** 보여지는 시간 설정 */
	public void setDisplayTimeFormat(String pattern) {
		// A null pattern is ignored; an invalid one makes applyPattern throw
		// IllegalArgumentException.
		if (null != format && null != pattern) {
			format.applyPattern(pattern);
		}
	}

	/**
	 * 데이터가 해당 테이블 모델에 같은 데이터가 있는지 판별한다.
	 * 
	 * @param data
	 * @return
	 */
	public boolean containsAlarmData(AlarmData data) {
		// Matches with AlarmData.equals, the same test removeAlarmData and summary updates use.
		synchronized (alarmData) {
			for (int i = 0; i < alarmData.size(); i++) {
				if (alarmData.get(i).equals(data)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * @return the buffer
	 */
	public boolean isOverBufferSize() {
		// Reflects only the most recent add or update call.
		return this.buffer;
	}

	/**
	 * 저장된 모든 alarmData 반환
	 * 
	 * @return alarm data 반환
	 */
	public synchronized List<AlarmData> getAllAlarmData() {
		// Returns the model's own list, so changes made through it skip the color map and fire no
		// table event.
		return alarmData;
	}

	public synchronized List<AlarmData> getAlarmData(int[] index) {
		List<AlarmData> list = new LinkedList<AlarmData>();

		// Returns null when more indices are given than rows exist; each index must still be in
		// range, or get throws IndexOutOfBoundsException.
		if (index.length > alarmData.size()) {
			return null;
		}

		for (int i = 0; i < index.length; i++) {
			list.add(alarmData.get(index[i]));
		}

		return list;
	}

	public synchronized List<AlarmData> getAlarmDataNotAckList(int[] index) {
		List<AlarmData> list = new LinkedList<AlarmData>();

		// Same size check as getAlarmData; rows whose state has bit 4 set are skipped, e.g. state
		// 5 or 6 is dropped while 1 or 2 is kept.
		if (index.length > alarmData.size()) {
			return null;
		}

		for (int i = 0; i < index.length; i++) {
			// 인지 비트(4)가 설정되지 않은 알람만 수집
			if ((alarmData.get(index[i]).getAlarmState() & 4) == 0) {
				list.add(alarmData.get(index[i]));
			}
		}

		return list;
	}

	public void setTable(JTable table) {
		this.cavasTable = table;
	}

	/**
	 * Returns the first i where the new time lies between row i and row i+1: ascending when
	 * isReverse, descending otherwise. The last row's next time counts as 0, so in ascending order
	 * the last row matches only times of 0 or less; -1 means no match.
	 */
	private int getAriseIndex(AlarmData data, boolean isReverse) {
		int index = -1;

		int dataCount = alarmData.size();
		long ariseTime = data.getAriseTime();

		for (int i = 0; i < dataCount; i++) {
			long ariseTimeTemp = alarmData.get(i).getAriseTime();
			long nextAriseTime = 0;

			if ((i + 1) < dataCount) {
				nextAriseTime = alarmData.get(i + 1).getAriseTime();
			}

			if (isReverse) {
				if ((ariseTime >= ariseTimeTemp) && (ariseTime <= nextAriseTime)) {
					return i;
				}
			} else {
				if ((ariseTime >= nextAriseTime) && (ariseTime <= ariseTimeTemp)) {
					return i;
				}
			}

		}

		return index;
	}
}
