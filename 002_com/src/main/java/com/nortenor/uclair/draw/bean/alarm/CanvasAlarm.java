/*
 * A Swing panel that lists alarm records in a scrollable table and stays in step with the system
 * alarm queue. Outside design time, setSystemResourceManager registers the panel as a queue
 * listener and loads the alarms the queue already holds. Each add, remove or update event is first
 * checked by isFilterPass. It is then turned into an insert, removal or update in the table model,
 * which applies the configured sort order, buffer size and row colour. The CanvasAlarmInfo in info
 * holds the settings, which setInfo, readExternal and the DOM read path apply to the table's
 * columns, colours, header and time format. The ack methods pass the table's rows whose state
 * lacks bit 0x04 to the function bound as "Sys". After dispose, the table, model and settings are
 * gone, so no other method may be called.
 */
package com.nortenor.uclair.draw.bean.alarm;

import com.nortenor.uclair.alarm.AlarmDisplayOperation;
import com.nortenor.uclair.alarm.popup.DisplayFieldInformation;
import com.nortenor.uclair.alarm.popup.FieldProperty;
import com.nortenor.uclair.alarm.popup.UIInformation;
import com.nortenor.uclair.common.SystemResourceManager;
import com.nortenor.uclair.draw.bean.HMIDOMStorableBean;
import com.nortenor.uclair.draw.object.IAlarmTable;
import com.nortenor.uclair.listeners.AlarmDataQueueListener;
import com.nortenor.uclair.net.AlarmData;
import com.nortenor.uclair.runtime.AlarmDataQueue;
import com.nortenor.uclair.script.EngineManager;
import com.nortenor.uclair.script.FunctionManager;
import com.nortenor.uclair.script.functions.ISystemFunction;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.beans.Beans;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableRowSorter;

import org.jhotdraw.xml.DOMInput;
import org.jhotdraw.xml.DOMOutput;

/**
 *
 * アラームの表示と操作を行う設計
 *
 */
public class CanvasAlarm extends JPanel implements HMIDOMStorableBean, AlarmDataQueueListener, IAlarmTable {

	/**
	 * Format version read back by readExternal; only version 1 is decoded, and writeExternal
	 * always writes 1.
	 */
	private long serializedVersion;

    private static final long serialVersionUID = 1L;

	private JScrollPane scrollPane = null;

	private JTable table = null;

	private CanvasAlarmTableModel tableModel = null;

	private CanvasAlarmInfo info = null;

	private TableRowSorter<CanvasAlarmTableModel> sorter = null;

	/**
	 * Set only outside design time by setSystemResourceManager, and used by dispose to unregister
	 * this listener.
	 */
	private transient AlarmDataQueue alarmDataQueue;

	/**
	 * Scratch list reused by ackAllData: it is created on first use and cleared at the start of
	 * each call.
	 */
	private transient ArrayList<AlarmData> updateAlarmDataList;

	/**
	 * Orders alarms by the string form of their arise time, compared character by character while
	 * ignoring case, not by numeric value. setAlarmDataQueue uses it ascending or reversed.
	 */
	private static Comparator nodeComparator = new Comparator() {
		public int compare(Object cell1, Object cell2) {
			return String.valueOf(((AlarmData) cell1).getAriseTime()).compareToIgnoreCase(
					String.valueOf(((AlarmData) cell2).getAriseTime()));
		}

		public boolean equals(Object obj) {
			return false;
		}
	};

	/**
	 * This is the default constructor
	 */
	public CanvasAlarm() {
		super();

		// Gives the panel a default settings object, so methods that read info work before setInfo
		// or readExternal replaces it.
		info = new CanvasAlarmInfo();

		initialize();
	}

	/**
	 * This method initializes this
	 *
	 * @return void
	 */
	private void initialize() {
		this.setLayout(new BorderLayout());
		this.setSize(300, 200);
		// initialize runs from the constructor, so table, tableModel and sorter exist before any
		// other method uses them.
		this.add(getScrollPane(), BorderLayout.CENTER);
	}

	/**
	 * データ表示するためTableを取得する
	 *
	 * @return JScrollPane
	 */
	private JScrollPane getScrollPane() {
		// The table is built only once: this creates the model, the sorter and the table together
		// and ties the model to the table.
		if (scrollPane == null) {
			scrollPane = new JScrollPane();
			tableModel = new CanvasAlarmTableModel();
			sorter = new TableRowSorter<CanvasAlarmTableModel>(tableModel);
			table = new JTable(tableModel);
			tableModel.setTable(table);

			// デフォルトなフォント
			table.setFont(ICanvasAlarmConstants.DEFAULT_FONT);
			table.getTableHeader().setFont(ICanvasAlarmConstants.DEFAULT_FONT);
			table.setRowHeight(16);

			// The cast needs the header's default renderer to be a DefaultTableCellRenderer; any
			// other renderer class would throw ClassCastException here.
			TableCellRenderer r = table.getTableHeader().getDefaultRenderer();
			if (null != r) {
				((DefaultTableCellRenderer) r).setHorizontalAlignment(SwingConstants.CENTER); // ヘッダーの名前を中央に表示する
			}

			// Table Model 設定
			initTableColumnSize();
			// initTableColumnSize runs before this and expects the model to have a column for each
			// entry of its print list.
			scrollPane.setViewportView(table);
		}
		return scrollPane;
	}

	/**
	 * ポップアップに表示するデフォルト情報を設定する
	 *
	 */
	public void initPopupList() {
		// Rebuilds the model's popup column set, then sizes those columns. The fixed widths below
		// then overwrite the first three columns, so the popup set needs at least three columns.
		tableModel.createPopupListTable();
		setTableHeader(tableModel.getTable(), tableModel.getPrintList());

		table.setBackground(Color.WHITE);
		table.setShowGrid(true);
		table.setShowVerticalLines(true);
		table.setSelectionBackground(new Color(196, 215, 0));
		table.setSelectionForeground(Color.RED);
		table.setRowHeight(20);

		// Header Set Default
		table.getTableHeader().setBackground(null);
		table.getTableHeader().setForeground(ICanvasAlarmConstants.DEFAULT_HEADER_FORECOLOR);
		table.getTableHeader().setFont(ICanvasAlarmConstants.DEFAULT_FONT);

		TableColumnModel tcm = table.getColumnModel();
		TableColumn col = null;
		// Column widths 188, 170 and 400 override the widths that setTableHeader just gave columns
		// 0 to 2.
		col = tcm.getColumn(0);
		col.setPreferredWidth(188);

		col = tcm.getColumn(1);
		col.setPreferredWidth(170);

		col = tcm.getColumn(2);
		col.setPreferredWidth(400);

		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

		tableModel.setDisplayTimeFormat(ICanvasAlarmConstants.ALARM_DISPLAY_TIMEPATTERNS[8]);

		// Canvas Alarmが格納できるの最大のデータ件数
		info.setBufferSize(ICanvasAlarmConstants.ALARM_ETC_DEFAULT_BUFFERSIZE);

		// DisplayMethod
		info.setDisplayMethod(ICanvasAlarmConstants.ALARM_ETC_DISPLAY_SUMMARY);
		info.setSortMethod(ICanvasAlarmConstants.ALARM_ETC_SORT_RECENTUP);
	}

	/**
	 * AlarmDataDisplayOperation定義
	 *
	 * @param operation
	 */
	public void initPopupList(AlarmDisplayOperation operation) {
		// Builds the columns from the operation's field list, in list order, and applies its UI
		// colours and fonts when they are present.
		DisplayFieldInformation display = operation.getDisplayFieldInformation();
		UIInformation ui = operation.getUIInformation();

		// 表示項目はない場合、デフォルト
		if (null == display) {
			// With no display information, the popup defaults are used and any UI information is
			// ignored.
			initPopupList();
		} else {
			// Each field becomes a selected column keyed by its name; for example, fields A (width
			// 120) and B (width 80) give order [A, B] with those widths. A repeated name is listed
			// twice in order, but the Hashtable keeps only its last width.
			List fields = display.getFieldPropertyList();
			Hashtable column = new Hashtable();
			List order = new ArrayList();
			if (null != fields) {
				for (int i = 0; i < fields.size(); i++) {
					FieldProperty dispplayProp = (FieldProperty) fields.get(i);
					CanvasAlarmDisplayInfo ck = new CanvasAlarmDisplayInfo();
					ck.setDisplayList(dispplayProp.getName());
					ck.setWidth(dispplayProp.getWidth());
					ck.setSelect(true);
					column.put(dispplayProp.getName(), ck);
					order.add(dispplayProp.getName());
				}
			}
			setTableHeader(column, order);

			// When ui is null, only the columns change; the time format, buffer size and colour
			// filter stay as they were.
			if (null != ui) {
				table.setBackground(ui.getBackgroundColor());
				table.setShowGrid(true);
				table.setShowVerticalLines(true);
				table.setRowHeight(20);

				table.getTableHeader().setFont(ui.getTextFont());
				table.setFont(ui.getTextFont());

				tableModel.setDisplayTimeFormat(display.getFormat()); // 表示時間のフォーマット
				info.setBufferSize(1000); // Canvas Alarmが格納できるの最大のデータ件数
				info.setDisplayMethod(ICanvasAlarmConstants.ALARM_ETC_DISPLAY_SUMMARY); // DisplayMethod
				info.setSortMethod(ICanvasAlarmConstants.ALARM_ETC_SORT_RECENTUP);

				// Builds a colour filter in state mode that maps the three state names to the
				// recover, ack and arise colours; rowColor then colours each new row through it.
				CanvasAlarmFilter filter = new CanvasAlarmFilter(null);
				CanvasAlarmStateFilter stateFilter = new CanvasAlarmStateFilter();
				stateFilter.addColor(ICanvasAlarmConstants.ALARM_COLOR_STATENAMES[0], ui.getRecoverMessageColor());
				stateFilter.addColor(ICanvasAlarmConstants.ALARM_COLOR_STATENAMES[1], ui.getAckMessageColor());
				stateFilter.addColor(ICanvasAlarmConstants.ALARM_COLOR_STATENAMES[2], ui.getAriseMessageColor());

				filter.setStateFilter(stateFilter);
				filter.setSelectColorMode(ICanvasAlarmConstants.ALARM_COLOR_STATE);
				info.setColorFilter(filter);
			}
		}
	}

	/**
	 * アラーム構造体情報を取得する
	 *
	 * @return CanvasAlarmInfo
	 */
	public CanvasAlarmInfo getInfo() {
		return info;
	}

	/**
	 * アラーム構造体情報を設定する
	 *
	 * @param info
	 */
	public void setInfo(CanvasAlarmInfo info) {
		// info must not be null, since its filters are read straight away. Every part of the
		// table's look is reapplied, falling back to defaults for any filter that is missing.
		this.info = info;

		// ウィンドウの形式設定
		if (info.getFormatFilter() == null) {
			// With no format filter, the model rebuilds its default column set, and that set is
			// then sized from the model's own print list.
			tableModel.createTable();
			setTableHeader(tableModel.getTable(), tableModel.getPrintList());
		} else {
			setTableHeader(info.getFormatFilter().getFormatTable(), info.getFormatFilter().getFormatPrintList());
		}

		// ウィンドウの色設定
		if (info.getColorFilter() != null) {
			table.setBackground(info.getColorFilter().getBackGroudColor());
			table.setShowGrid(info.getColorFilter().isShowRecodeLine());
			table.setShowVerticalLines(info.getColorFilter().isShowColumnLine());
			table.setSelectionBackground(info.getColorFilter().getSelectBackground());
			table.setSelectionForeground(info.getColorFilter().getSelectForeground());
			// The colour filter's data gap becomes the row height in pixels.
			table.setRowHeight(info.getColorFilter().getDataGap());
		} else {
			table.setBackground(Color.WHITE);
			table.setShowGrid(true);
			table.setShowVerticalLines(true);
			table.setSelectionBackground(ICanvasAlarmConstants.DEFAULT_DATASELECT_COLOR);
			table.setSelectionForeground(ICanvasAlarmConstants.DEFAULT_HEADER_FORECOLOR);
			table.setRowHeight(16);
		}

		// ヘッダの設定
		if (info.getHeaderFilter() != null) {
			table.getTableHeader().setBackground(info.getHeaderFilter().getHeaderBackground());
			table.getTableHeader().setForeground(info.getHeaderFilter().getHeaderForeground());
			table.getTableHeader().setFont(info.getHeaderFilter().getHeaderFont());
		} else {
			table.getTableHeader().setBackground(null);
			table.getTableHeader().setForeground(ICanvasAlarmConstants.DEFAULT_HEADER_FORECOLOR);
			table.getTableHeader().setFont(ICanvasAlarmConstants.DEFAULT_FONT);
		}

		if (info.getFormatFilter() != null) {
			tableModel.setDisplayTimeFormat(info.getFormatFilter().getFormatString());
		} else {
			tableModel.setDisplayTimeFormat(ICanvasAlarmConstants.ALARM_DISPLAY_TIMEPATTERNS[8]);
		}

	}

	public void setTableBackgroundColor(Color color) {
		// The colour filter must already be set, or the second call throws NullPointerException
		// after the table has been painted.
		table.setBackground(color);
		info.getColorFilter().setBackGroudColor(color);
	}

	public Color getTableBackgroundColor() {
		return table.getBackground();
	}

	public void setShowColumnLine(boolean visible) {
		table.setShowVerticalLines(visible);
	}

	public void setShowRecodeLine(boolean visible) {
		table.setShowGrid(visible);
	}

	/**
	 * The model rebuilds its columns from the map and the order, and then widths are assigned by
	 * position: the i-th name in order sizes column i. Every name in order must be a key of
	 * column, or ck is null and getWidth throws.
	 */
	public void setTableHeader(final Hashtable<String, CanvasAlarmDisplayInfo> column, List<String> order) {
		tableModel.setTableHeader(column, order);
		int i = 0;
		TableColumnModel tcm = table.getColumnModel();
		TableColumn col = null;

		if (info != null && info.getColorFilter() != null) {
			table.setFont(info.getColorFilter().getDataFont());
		}

		for (String s : order) {
			CanvasAlarmDisplayInfo ck = column.get(s);
			col = tcm.getColumn(i++);
			col.setPreferredWidth(ck.getWidth());
			// Each column gets a CanvasTest renderer, but one that is already in place is kept
			// rather than replaced.
			if (null == col.getCellRenderer() || !(col.getCellRenderer() instanceof CanvasTest)) {
				col.setCellRenderer(new CanvasTest());
			}
		}

		// With auto-resize off, the preferred widths above are kept and wide tables scroll
		// sideways instead of being squeezed.
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
	}

	private void initTableColumnSize() {

		TableColumnModel tcm = table.getColumnModel();
		TableColumn col = null;
		// Sets every column in the model's print list to 100 pixels.
		for (int i = 0; i < tableModel.getPrintList().size(); i++) {
			col = tcm.getColumn(i);
			col.setPreferredWidth(100);
		}

		// 列幅の自動調整機能をOFFに
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

	}

	/* データを復元する (non-Javadoc)
	 * @see java.io.Externalizable#readExternal(java.io.ObjectInput)
	 */
	public void readExternal(ObjectInput io) throws IOException, ClassNotFoundException {
		// Stream layout: a long version, a boolean that tells whether settings follow, then the
		// CanvasAlarmInfo object. Any version other than 1 is skipped, and the current settings
		// are kept.
		serializedVersion = io.readLong();

		if (serializedVersion == 1) {
			boolean valid = io.readBoolean();
			if (valid) {
				info = (CanvasAlarmInfo) io.readObject();

				// ウィンドウの形式設定
				if (info.getFormatFilter() == null) {
					// With no format filter, only the model's default table is rebuilt; column
					// widths and renderers are not touched here.
					tableModel.createTable();
				} else {
					setTableHeader(info.getFormatFilter().getFormatTable(), info.getFormatFilter()
							.getFormatPrintList());
				}

				// ウィンドウの色設定
				if (info.getColorFilter() != null && info.getHeaderFilter() != null && info.getFormatFilter() != null) {
					table.setBackground(info.getColorFilter().getBackGroudColor());
					table.setShowGrid(info.getColorFilter().isShowRecodeLine());
					table.setShowVerticalLines(info.getColorFilter().isShowColumnLine());

					// ヘッダの設定
					table.getTableHeader().setBackground(info.getHeaderFilter().getHeaderBackground());
					table.getTableHeader().setForeground(info.getHeaderFilter().getHeaderForeground());
					table.getTableHeader().setFont(info.getHeaderFilter().getHeaderFont());

					table.setSelectionBackground(info.getColorFilter().getSelectBackground());
					table.setSelectionForeground(info.getColorFilter().getSelectForeground());

					table.setRowHeight(info.getColorFilter().getDataGap());
					tableModel.setDisplayTimeFormat(info.getFormatFilter().getFormatString());
				}
			}
		}
	}

	/* データを保存する (non-Javadoc) 
	 * @see java.io.Externalizable#writeExternal(java.io.ObjectOutput) 
	 */
	public void writeExternal(ObjectOutput io) throws IOException {
		io.writeLong(1L);

		// The flag lets readExternal tell whether a settings object follows before it tries to
		// read one.
		boolean valid = (null != info);
		io.writeBoolean(valid);
		if (valid) {
			io.writeObject(info);
		}
	}

	/**
	 * Row color of the alarm: the color filter's color, or black when there is no filter.
	 */
	private Color rowColor(AlarmData alarmData) {
		CanvasAlarmFilter alarmFilter = info.getColorFilter();
		return null == alarmFilter ? Color.BLACK : alarmFilter.getFilterColor(alarmData);
	}

	/**
	 * 条件を満たす場合、アラームデータを追加する
	 *
	 * @param pass
	 * @param alarmData : アラームデータ
	 */
	public void alarmDataAdded(boolean pass, AlarmData alarmData) {
		// When pass is false, nothing is inserted, but the table is still told that its data
		// changed.
		if (pass) {
			Color color = rowColor(alarmData);
			// The model places the row according to the sort method and keeps no more rows than
			// the buffer size.
			tableModel.addAlarmData(alarmData, info.getSortMethod(), info.getBufferSize(), color);
		}

		tableModel.fireTableDataChanged();
	}

	/**
	 * Alarm Popup 場合、Data（状態==1）を追加する
	 *
	 * @param pass
	 * @param alarmData
	 */
	public synchronized void alarmPopupDataAdded(boolean pass, AlarmData alarmData) {
		if (pass) {
			int selectedRow = -1;

			// Only alarms in state 1 are added.
			if (alarmData.getAlarmState() == 1) {
				Color color = rowColor(alarmData);

				selectedRow = tableModel.addAlarmData(alarmData, info.getSortMethod(), info.getBufferSize(), color);
			}

			if (-1 != selectedRow) {
				table.getColumnCount();
			}
		}
		tableModel.fireTableDataChanged();
	}

	/**
	 * 条件状態にあるアラームデータが削除する
	 *
	 * @param pass : Alarmの状態
	 * @param alarmData : アラームデータ
	 */
	public synchronized void alarmDataRemoved(boolean pass, AlarmData alarmData) {
		// The table is refreshed only when the model reports a removal; -1 means the alarm was not
		// in the table.
		if (pass) {
			if (-1 != tableModel.removeAlarmData(alarmData)) {
				table.getColumnCount();
				tableModel.fireTableDataChanged();
			}
		}
	}

	/**
	 * 表のデータを更新する（移動、追加、修正する）
	 *
	 * @param pass
	 * @param alarmData
	 */
	public synchronized void alarmUpdated(boolean pass, AlarmData alarmData) {
		// An alarm that passes is updated in place with the display method; one that no longer
		// passes is removed if the table still holds it.
		if (pass) {
			Color color = rowColor(alarmData);
			tableModel.updateAlarmData(alarmData, info.getSortMethod(), info.getDisplayMethod(), info.getBufferSize(),
					color);
		} else {
			if (tableModel.containsAlarmData(alarmData)) {
				if (-1 != tableModel.removeAlarmData(alarmData)) {
					table.getColumnCount();
				}
			}

		}
		tableModel.fireTableDataChanged();

	}

	/**
	 * Alarm Popupの場合、更新データを追加、或いは削除する
	 *
	 * @param pass
	 * @param alarmData
	 */
	public synchronized void alarmPopupUpdated(boolean pass, AlarmData alarmData) {
		// The filter result is not used here: only the alarm state decides. For example, an alarm
		// in the table that moves from state 1 to state 2 is removed.
		boolean containValue = tableModel.containsAlarmData(alarmData);

		if (alarmData.getAlarmState() == 1) {
			tableModel.updateAlarmData(alarmData, info.getSortMethod(), info.getDisplayMethod(), info.getBufferSize(),
					rowColor(alarmData));
		} // 表に含まれる場合、アラームデータを削除する
		else if (containValue) {
			tableModel.removeAlarmData(alarmData);
		}

		tableModel.fireTableDataChanged();
	}

	public int getAlarmDataSize() {
		return tableModel.getRowCount();
	}

	public void setTableFont(Font font) {
		table.setFont(font);
	}

	public void setHeaderFont(Font font) {
		table.getTableHeader().setFont(font);
	}

	public void setHeaderBackgroundColor(Color color) {
		table.getTableHeader().setBackground(color);
	}

	public void setHeaderForegroundColor(Color color) {
		table.getTableHeader().setForeground(color);
	}

	public void setTableHeight(int rowHeight) {
		table.setRowHeight(rowHeight);
	}

	public JTable getTable() {
		return table;
	}

	/**
	 * 関連リソースの削除
	 */
	public void dispose() {
		// The model is cleared and the queue listener removed before the fields are nulled, so no
		// queue callback can reach a disposed panel.
		tableModel.clear();

		if (null != alarmDataQueue) {
			alarmDataQueue.removeAlarmDataQueueListener(this);
		}

		scrollPane = null;
		table = null;
		tableModel = null;
		info = null;
		sorter = null;
		alarmDataQueue = null;
		updateAlarmDataList = null;
	}

	public void setScriptEngineManager(EngineManager manager) {

	}

	public void setSystemResourceManager(SystemResourceManager sysRes) {
		// In a GUI builder, no queue is attached, so the table stays empty.
		if (!Beans.isDesignTime()) {
			alarmDataQueue = sysRes.getAlarmDataQueue();
			// The listener is registered before the queue's current contents are read and loaded,
			// so the table starts with what the queue already holds and misses no alarm put in
			// between. Alarms the listener has already added are left out of the snapshot.
			alarmDataQueue.addAlarmDataQueueListener(this);
			List initDataList = alarmDataQueue.getAllData(false);
			initDataList.removeIf(data -> tableModel.containsAlarmData((AlarmData) data));
			setAlarmDataQueue(initDataList);
		}
	}

	/**
	 * For the recent-up sort method, the snapshot is added in ascending order of the arise time's
	 * string form; for any other method it is added in descending order. Each alarm goes through
	 * alarmDataAdded, which filters it and refreshes the table, and one final refresh follows.
	 */
	private void setAlarmDataQueue(List<AlarmData> initDataList) {
		if (null != info) {
			if (null != initDataList) {
				// 時間順で、データをソートする
				if (info.getSortMethod() == ICanvasAlarmConstants.ALARM_ETC_SORT_RECENTUP) {
					Collections.sort(initDataList, nodeComparator);
					for (AlarmData alarmData : initDataList) {
						alarmDataAdded(alarmData);
					}
				} else {
					Collections.sort(initDataList, Collections.reverseOrder(nodeComparator));

					if (null != initDataList) {
						for (AlarmData alarmData : initDataList) {
							alarmDataAdded(alarmData);
						}
					}
				}

				tableModel.fireTableDataChanged();
			}
		}
		else
		{
			// Without settings, the snapshot is added in queue order with no sorting.
			if(initDataList!=null) {
				for (AlarmData alarmData : initDataList) {
					alarmDataAdded(alarmData);
				}

			}

		}
	}

	/**
	 * A row shows only if it passes the group, state, type and level filters, checked in that
	 * order with short-circuit. A state, type or level filter that is not set lets every alarm
	 * pass, as the customizer shows it (all boxes ticked).
	 */
	private boolean isFilterPass(AlarmData alarmData) {
		return info.isGroupFilterPass(alarmData)
				&& (null == info.getStateFilter() || info.getStateFilter().isPass(alarmData))
				&& (null == info.getTypeFilter() || info.getTypeFilter().isPass(alarmData))
				&& (null == info.getLevelFilter() || info.getLevelFilter().isPass(alarmData));
	}

	/**
	 * Queue callback for a new alarm: works out whether it passes the filters, then passes that
	 * result to the two-argument method.
	 */
	public void alarmDataAdded(AlarmData alarmData) {
		alarmDataAdded(isFilterPass(alarmData), alarmData);
	}

	public void alarmDataRemoved(AlarmData alarmData) {
		alarmDataRemoved(isFilterPass(alarmData), alarmData);
	}

	/**
	 * Queue callback for a changed alarm: it is handed to alarmUpdated, so one that stops passing
	 * the filters leaves the table.
	 */
	public void alarmDataUpdated(AlarmData alarmData) {
		alarmUpdated(isFilterPass(alarmData), alarmData);
	}


	/**
	 * Reads the settings from an "info" element and applies them through setInfo, so the table's
	 * look changes at once.
	 */
	public void read(DOMInput in) throws IOException {
		in.openElement("info");
		setInfo((CanvasAlarmInfo)in.readObject());
		in.closeElement();
	}

	public void write(DOMOutput out) throws IOException {
		out.openElement("info");
		out.writeObject(info);
		out.closeElement();
	}

	public void setBackground(int red, int green, int blue) {
		// Each component must be between 0 and 255, or the Color constructor throws
		// IllegalArgumentException.
		table.setBackground(new Color(red, green, blue));
	}

	public void setForeground(int red, int green, int blue) {
		table.setForeground(new Color(red, green, blue));
	}

	/**
	 * すべてのアラームデータ確認する。
	 *
	 * @return 成功の場合：true、 失敗の場合：false
	 */
	public synchronized boolean ackAllData() {
		// function 設定
		ISystemFunction function = (ISystemFunction) FunctionManager.getInstance().getBindingFunction("Sys");
		// Acknowledges all table rows through the function bound as "Sys"; false is returned
		// without a call when the function or the rows are missing.
		List<AlarmData> alarmDatalist = tableModel.getAllAlarmData();

		if (false == (null != function)) {
			return false;
		}
		if (null == alarmDatalist || alarmDatalist.size() <= 0) {
			return false;
		}

		if (null == updateAlarmDataList) {
			updateAlarmDataList = new ArrayList<AlarmData>();
		}
		updateAlarmDataList.clear();
		for (AlarmData alarmData : alarmDatalist) {
			// Only rows whose state has bit 0x04 clear are sent; for example, state 1 (binary 001)
			// is kept and state 6 (binary 110) is skipped.
			if ((alarmData.getAlarmState() & 0x04) == 0) {
				updateAlarmDataList.add(alarmData);
			}
		}
		// If every row has bit 0x04 set, the function is not called and the result is false.
		if (false == (updateAlarmDataList.size() > 0)) {
			return false;
		}
		return function.ackAlarmData(updateAlarmDataList);
	}

	/**
	 * アラームメッセージに選択されたすべてのアラームデータの状態を確認状態に変更する。
	 *
	 * @return　成功の場合：true、　失敗の場合：false
	 */
	public synchronized boolean ackSelectedData() {
		// function 設定
		ISystemFunction function = (ISystemFunction) FunctionManager.getInstance().getBindingFunction("Sys");
		// This local list hides the field of the same name; the selected rows come from the
		// model's list, which leaves out acknowledged data.
		List<AlarmData> updateAlarmDataList = getSelectedAlarmData2();

		if (false == (null != function)) {
			return false;
		}
		if (null == updateAlarmDataList || updateAlarmDataList.size() <= 0) {
			return false;
		}
		return function.ackAlarmData(updateAlarmDataList);
	}

	/**
	 * Alarm Popup用です。すべてのアラームデータを取得する
	 *
	 * @return List
	 */
	public List<AlarmData> getAllData() {
		return tableModel.getAllAlarmData();
	}

	/**
	 * 選択された行に対してアラームデータを取得します。選択された行にACK状態のデータが除外する
	 *
	 * @return List
	 */
	private List<AlarmData> getSelectedAlarmData2() {
		return tableModel.getAlarmDataNotAckList(table.getSelectedRows());
	}

	/**
	 * アラームバナーに選択された行の情報を取得します
	 *
	 * @return List
	 */
	public List<AlarmData> getSelectedAlarmData() {
		// The table's selected row indices are passed straight to the model as its own row
		// indices.
		return tableModel.getAlarmData(table.getSelectedRows());
	}

	/**
	 * 対象セルの値を取得する
	 *
	 * @param rowIndex
	 * @param columnIndex
	 * @return Object
	 */
	public Object getCellValue(int rowIndex, int columnIndex) {
		return tableModel.getValueAt(rowIndex, columnIndex);
	}

	/**
	 * 表の列数を取得する
	 *
	 * @return int
	 */
	public int getColumnCount() {
		// Counts come from the JTable, while getCellValue reads the model directly.
		return table.getColumnCount();
	}

	/**
	 * 表の行数を取得する
	 *
	 * @return int
	 */
	public int getRowCount() {
		return table.getRowCount();
	}

	/**
	 * 選択された列の最小値を取得する
	 *
	 * @return int
	 */
	public int getSelectedColumn() {
		return table.getSelectedColumn();
	}

	/**
	 * 選択された行の最小値を取得する
	 *
	 * @return int
	 */
	public int getSelectedRow() {
		return table.getSelectedRow();
	}

    /**
     * 現在、アラームバナーに保存されたアラームデータをクリアします
     *
     */
    public void clearTableAlarmData() {
        // Empties the table's alarm rows only; the queue registration and the settings in info
        // stay as they are.
        tableModel.clear();
    }
}
