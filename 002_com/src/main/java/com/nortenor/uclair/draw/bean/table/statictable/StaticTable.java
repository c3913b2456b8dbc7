/*
 * Swing panel that shows a JTable driven by a StaticTableModel and configured from a
 * StaticTableInfo, with row, cell, column and database-result operations exposed through the
 * table-object interface. setStaticInfo, readExternal and read all store the info and then call
 * updateTable. updateTable pushes the column list, colours, fonts, mode and page size into the
 * model, and places or removes the paging button panel. Row methods edit the model and keep its
 * row count at or under the page size by dropping the first row on append or the last row on
 * insert. The paging buttons route back through actionPerformed to the model's previous and next
 * page calls.
 */
package com.nortenor.uclair.draw.bean.table.statictable;

import com.nortenor.common.db.result.Result;
import com.nortenor.common.db.result.ResultRecord;
import com.nortenor.uclair.common.SystemResourceManager;
import com.nortenor.uclair.draw.bean.HMIDOMStorableBean;
import com.nortenor.uclair.draw.bean.common.BeansIconFactory;
import com.nortenor.uclair.draw.object.IStaticTable;
import com.nortenor.uclair.script.EngineManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;

import org.jhotdraw.xml.DOMInput;
import org.jhotdraw.xml.DOMOutput;

public class StaticTable extends JPanel
		implements HMIDOMStorableBean, IStaticTable, ActionListener {

	private static final long serialVersionUID = 1L;

	/**
	 * Version read by readExternal; only 1 is understood.
	 */
	private long serializedVersion;

	/**
	 * Action commands set on the paging buttons and matched in actionPerformed.
	 */
	private static final String ARROW_UP = "up";
	private static final String ARROW_DOWN = "down";
	private static final String LEFT_BUTTON = "left";
	private static final String RIGHT_BUTTON = "right";
	private static final String TOP_BUTTON = "top";
	private static final String BOTTOM_BUTTON = "bottm";

	private JScrollPane jScrollPane = null;
	private JTable staticTable = null;
	private StaticTableModel tableModel = null;

	private StaticTableInfo info = null;
	private SystemResourceManager resourceManager;

	/**
	 * pageTBPanel holds the vertical top/bottom buttons and pageLRPanel the left/right buttons;
	 * each is built lazily by its getter and reused across updateTable calls.
	 */
	private JPanel pageTBPanel = null;
	private JButton leftButton = null;
	private JButton rightButton = null;

	private JPanel pageLRPanel = null;
	private JButton topButton = null;
	private JButton bottomButton = null;

	/**
	 * Starts from a fresh StaticTableInfo, but nothing from it is applied to the table until
	 * updateTable runs.
	 */
	public StaticTable() {
		info = new StaticTableInfo();
		initialize();
	}

	private void initialize() {
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.gridx = 0;

		setSize(300, 200);
		setLayout(new BorderLayout());
		jScrollPane = new JScrollPane();
		jScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
		jScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		tableModel = new StaticTableModel();
		staticTable = new JTable(tableModel); // 테이블 생성

		staticTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF); // 테이블 리사이즈 모드
		staticTable.setFont(IStaticTableConstants.DEFAULT_FONT);
		staticTable.getTableHeader().setFont(IStaticTableConstants.DEFAULT_FONT);
		staticTable.getTableHeader().setAlignmentX(Component.LEFT_ALIGNMENT);
		// Assumes the freshly built model reports at least one column; getColumn(0) throws
		// otherwise.
		staticTable.getColumnModel().getColumn(0).setPreferredWidth(100);
		JTableHeader header = staticTable.getTableHeader();
		header.setForeground(Color.BLACK);
		// This renderer instance is cast back and restyled in updateTable, so replacing the header
		// renderer elsewhere would break that cast.
		StaticTableHeaderRenderer headerRender = new StaticTableHeaderRenderer(SystemColor.inactiveCaptionText);
		headerRender.setHorizontalAlignment(JLabel.CENTER);
		header.setDefaultRenderer(headerRender);
		jScrollPane.setViewportView(staticTable);
		add(jScrollPane, BorderLayout.CENTER);


	}

	// Page Mode, Scroll Mode
	private void setStaticTable(StaticTableInfo info) {
		// Used by both deserialisation paths; unlike setInfo it also refreshes the table.
		this.info = info;
		updateTable();
	}

	/**
	 * Top and bottom positions get the horizontal left/right pair, and left and right positions
	 * get the vertical top/bottom pair; any other value adds no panel, so the table shows no
	 * paging buttons.
	 */
	private void showButtonPanel(int buttonPosition) {

		switch (buttonPosition) {
			case IStaticTableConstants.PAGE_TOP:
				this.add(getPageLRPanel(), BorderLayout.NORTH);
				break;
			case IStaticTableConstants.PAGE_BOTTOM:
				this.add(getPageLRPanel(), BorderLayout.SOUTH);
				break;
			case IStaticTableConstants.PAGE_LEFT:
				this.add(getPageTBPanel(), BorderLayout.WEST);
				break;
			case IStaticTableConstants.PAGE_RIGHT:
				this.add(getPageTBPanel(), BorderLayout.EAST);
				break;
		}

	}

	/**
	 * Must run after the model has received the same list so the column model already has
	 * list.size() columns, or getColumn(i) fails. Each column gets its own renderer with the
	 * stored alignment plus its stored preferred width; an empty list leaves columns untouched.
	 */
	private void createTableColumn(LinkedList<StaticTableColumnInfo> list){
		if(list.size() != 0){
			for( int i = 0; i<list.size(); i++){
				StaticTableColumnInfo getColumn =list.get(i);
	
				DefaultTableCellRenderer tcr = new DefaultTableCellRenderer();
				tcr.setHorizontalAlignment(getColumn.getAlignment());
				staticTable.getColumnModel().getColumn(i).setPreferredWidth(getColumn.getWidth());
				staticTable.getColumnModel().getColumn(i).setCellRenderer(tcr);
	
			}
		}
	}

	/**
	 * Built once; later calls return the same panel so updateTable can remove it by identity. The
	 * top button sits in row 0, anchored north with full vertical weight, which pushes the bottom
	 * button in row 1 to the lower end.
	 */
	private JPanel getPageTBPanel() {

		if (pageTBPanel == null) {

			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.gridy = 1;
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.weightx = 0.0;
			gridBagConstraints1.weighty = 1.0;
			gridBagConstraints1.anchor = GridBagConstraints.NORTH;
			gridBagConstraints1.gridy = 0;

			pageTBPanel = new JPanel();
			pageTBPanel.setLayout(new GridBagLayout());
			pageTBPanel.setSize(new Dimension(395, 79));

			topButton =
				new JButton(BeansIconFactory.getImageIcon("/com/nortenor/uclair/draw/effect/ui/images/UP_ON.png"));
			topButton.addActionListener(this);
			topButton.setActionCommand(TOP_BUTTON);

			bottomButton =
				new JButton(BeansIconFactory.getImageIcon("/com/nortenor/uclair/draw/effect/ui/images/DW_ON.png"));
			bottomButton.addActionListener(this);
			bottomButton.setActionCommand(BOTTOM_BUTTON);

			pageTBPanel.add(topButton, gridBagConstraints1);
			pageTBPanel.add(bottomButton, gridBagConstraints2);

		}

		return pageTBPanel;

	}

	/**
	 * Built once like the vertical panel; the left button in column 0 takes all horizontal weight
	 * and is anchored west, so the right button sits at the far right.
	 */
	private JPanel getPageLRPanel() {

		if (pageLRPanel == null) {

			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 1;
			gridBagConstraints4.gridy = 0;
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.weightx = 1.0;
			gridBagConstraints3.anchor = GridBagConstraints.WEST;
			gridBagConstraints3.gridy = 0;

			pageLRPanel = new JPanel();
			pageLRPanel.setLayout(new GridBagLayout());
			pageLRPanel.setSize(new Dimension(317, 63));

			leftButton =
				new JButton(BeansIconFactory.getImageIcon("/com/nortenor/uclair/draw/effect/ui/images/L_ON.png"));
			leftButton.addActionListener(this);
			leftButton.setActionCommand(LEFT_BUTTON);

			rightButton =
				new JButton(BeansIconFactory.getImageIcon("/com/nortenor/uclair/draw/effect/ui/images/R_ON.png"));
			rightButton.addActionListener(this);
			rightButton.setActionCommand(RIGHT_BUTTON);

			pageLRPanel.add(leftButton, gridBagConstraints3);
			pageLRPanel.add(rightButton, gridBagConstraints4);

		}

		return pageLRPanel;

	}

	public StaticTableInfo getInfo() {
		return info;
	}

	/**
	 * Only stores the info; the table keeps its current look until updateTable or setStaticInfo is
	 * called.
	 */
	public void setInfo(StaticTableInfo info) {
		this.info = info;
	}

	public StaticTableInfo getStaticInfo() {
		return info;
	}

	/**
	 * Stores the info and applies it at once.
	 */
	public void setStaticInfo(StaticTableInfo info) {
		this.info = info;
		updateTable();
	};

	/**
	 * Clears the model's rows and data before dropping the reference; afterwards every table
	 * method fails because these fields are null.
	 */
	public void dispose() {
		jScrollPane = null;
		staticTable = null;

		tableModel.removeAllRows();
		tableModel.setNullData();
		tableModel = null;

		info = null;

		resourceManager = null;

		pageTBPanel = null;
		leftButton = null;
		rightButton = null;

		pageLRPanel = null;
		topButton = null;
		bottomButton = null;

	}

	public void setScriptEngineManager(EngineManager sem) {
	}

	public void setSystemResourceManager(SystemResourceManager srm) {
		resourceManager = srm;
	}

	/* 
	 * (non-Javadoc)
	 * @see java.io.Externalizable#readExternal(java.io.ObjectInput)
	 */
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		// Must mirror writeExternal: a long version, a presence flag, then the info object. Any
		// other version reads nothing further and leaves the stored info as it was.
		serializedVersion = in.readLong();
		if (serializedVersion == 1) { //1번째 버전
			if (in.readBoolean()) {
				info = (StaticTableInfo) in.readObject();
				setStaticTable(info);
			}
		}
	}

	/* 
	 * (non-Javadoc)
	 * @see java.io.Externalizable#writeExternal(java.io.ObjectOutput)
	 */
	public void writeExternal(ObjectOutput out) throws IOException {
		out.writeLong(1); //1번째 버전.
		// The flag lets a null info round-trip without writing a null object.
		boolean check = null != info;
		out.writeBoolean(check);
		if (check) {
			out.writeObject(info);
		}
	}

	public void read(DOMInput in) throws IOException {
		// Expects the info as the single object inside a "staticInfo" element, the same shape
		// write produces.
		in.openElement("staticInfo");

		setStaticTable((StaticTableInfo) in.readObject());
		in.closeElement();

	}

	public void write(DOMOutput out) throws IOException {

		out.openElement("staticInfo");
		out.writeObject(info);
		out.closeElement();
	}

	public void updateTable() {
		// The model gets the column list first so createTableColumn finds the columns it
		// configures. Requires info to be non-null.
		tableModel.setInfo(this.info.getColumnList());
		createTableColumn(this.info.getColumnList());

		this.staticTable.setBackground(info.getBackgroundColor());
		this.staticTable.setForeground(info.getForegroundColor());
		this.staticTable.setFont(info.getFont());

		StaticTableHeaderRenderer header =
			((StaticTableHeaderRenderer) staticTable.getTableHeader().getDefaultRenderer());
		header.setHeaderBackground(info.getHeaderBackColor());
		header.setForeground(info.getHeaderForeColor());
		header.setFont(info.getHeaderFont());

		tableModel.setPageMode(info.getMode() == IStaticTableConstants.MODE_PAGE);
		tableModel.setPageSize(info.getBufferSize());

		if (info.getMode() == IStaticTableConstants.MODE_PAGE) {

			// The scroll pane is always the first child, so more than one child means a paging
			// panel was added earlier. Both panels are removed before the chosen one is re-added,
			// so a change of position never leaves two panels.
			if (this.getComponents().length > 1) {
				this.remove(getPageTBPanel());
				this.remove(getPageLRPanel());
			}

			showButtonPanel(info.getButtonPosition());

		} else {
			// Scroll mode shows no paging buttons.
			if (this.getComponents().length > 1) {
				this.remove(getPageTBPanel());
				this.remove(getPageLRPanel());
			}

		}
	}

	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent arg0) {
		String key = arg0.getActionCommand();
		// Left and top both step back a page; right and bottom both step forward.
		if (key.equals(LEFT_BUTTON)) {
			tableModel.showPrevPage();
		} else if (key.equals(RIGHT_BUTTON)) {
			tableModel.showNextPage();
		} else if (key.equals(TOP_BUTTON)) {
			tableModel.showPrevPage();
		} else if (key.equals(BOTTOM_BUTTON)) {
			tableModel.showNextPage();
		}
	}

	/**
	 * Copies at most one value per table column: extra values are dropped, and a shorter array
	 * leaves the trailing cells absent. A null array adds nothing.
	 */
	public void addRow(Object[] aValue) {
		if (aValue != null) {
			Vector vData = new Vector();
			for (int i = 0; i < this.staticTable.getColumnCount(); i++) {
				if (aValue.length == i)
					break;
				vData.add(aValue[i]);
			}
			tableModel.addRow(vData, true);
		}//if_end
	}

	public void addRow(int nStartColumn, Object[] aValue) {
		if (aValue == null || aValue.length == 0)
			return;

		int varCount = 0;
		// Trims before appending: with page size 3 and 3 rows, row 0 is dropped and the new row is
		// appended, keeping 3 rows.
		if (staticTable.getRowCount() >= tableModel.getPageSize()) { /* PageChange */
			tableModel.removeRow(0);
		}
		tableModel.insertRow(getRowCount(), new Vector());
		// Values fill columns from nStartColumn rightwards; with 4 columns, start 2 and 5 values,
		// only the first two values land, in columns 2 and 3.
		for (int i = nStartColumn; i < this.staticTable.getColumnCount(); i++) {
			if (aValue.length <= varCount)
				break;

			Object obj = aValue[varCount];
			tableModel.setValueAt(obj, this.staticTable.getRowCount() - 1, i);
			varCount++;
		}
	}

	// 테이블 컬럼전부 찾아서.. 추가한다.

	public void addRow(ResultRecord record) {
		if (record == null)
			return;
		// Unlike the other append variants, this one trims after appending: with page size 3 and 3
		// rows the count reaches 4, then row 0 is removed.
		Vector vData = new Vector();
		Object[] vRecordData = record.getRecordData();
		for (int i = 0; i < this.staticTable.getColumnCount(); i++) {
			if (vRecordData.length == i)
				break;
			vData.add(vRecordData[i]);
		}

		// A record with no data, or a table with no columns, adds no row.
		if (vData.size() == 0) {
			return;
		}
		tableModel.addRow(vData, true);

		if (this.getRowCount() > tableModel.getPageSize()) {/* PageChange */
			tableModel.removeRow(0);
		}

	}

	public void addRow(int nStartColumn, ResultRecord record) {
		if (record == null)
			return;

		Object[] vRecordData = record.getRecordData();

		int varCount = 0;
		// Same trim-then-append order as addRow(int, Object[]).
		if (staticTable.getRowCount() >= tableModel.getPageSize()) { /* PageChange */
			tableModel.removeRow(0);
		}
		tableModel.insertRow(getRowCount(), new Vector());
		for (int i = nStartColumn; i < this.staticTable.getColumnCount(); i++) {

			// Stops when the record's values run out, leaving later columns of the new row empty.
			if (vRecordData.length <= varCount)
				return;

			Object obj = vRecordData[varCount];
			tableModel.setValueAt(obj, this.staticTable.getRowCount() - 1, i);
			varCount++;
		}

	}

	/**
	 * Passes the row straight to the model with no range check and always reports success.
	 */
	public boolean insertRow(int arg0, Object[] row) {
		tableModel.insertRow(arg0, row);
		return true;
	}

	public boolean insertRow(int nRow, int nStartColumn, Object[] aValue) {
		if (aValue == null || aValue.length == 0) {
			return false;
		}
		// nRow may equal the row count, meaning insert at the end; anything outside 0..rowCount
		// returns false with no change.
		if (nRow <= getRowCount() && nRow >= 0) {
			// When the page is full the last row is dropped rather than the first. That removal
			// can leave nRow one past the end, hence the clamp: with 3 rows, page size 3 and nRow
			// 3, the last row goes, nRow becomes 2 and the new row is appended.
			if (getRowCount() >= tableModel.getPageSize()) {/* PageChange */
				tableModel.removeRow(getRowCount() - 1);
			}
			if (nRow > getRowCount())
				nRow = getRowCount();
			tableModel.insertRow(nRow, new Vector());
			int varCount = 0;
			for (int i = nStartColumn; i < this.staticTable.getColumnCount(); i++) {
				if (aValue.length <= varCount)
					return true;
				Object obj = aValue[varCount];
				tableModel.setValueAt(obj, nRow, i);
				varCount++;
			}
		} else {
			return false;
		}

		return true;
	}

	public boolean insertRow(int nRow, ResultRecord record) {
		if (record == null)
			return false;

		Object[] vRecordData = record.getRecordData();
		if (vRecordData.length == 0) {
			return false;
		}
		if (nRow <= getRowCount() && nRow >= 0) {
			if (getRowCount() >= tableModel.getPageSize()) {/* PageChange */
				tableModel.removeRow(getRowCount() - 1);
			}
			if (nRow > getRowCount())
				nRow = getRowCount();
			tableModel.insertRow(nRow, new Vector());
			int varCount = 0;
			// This overload always fills from column 0.
			for (int i = 0; i < this.staticTable.getColumnCount(); i++) {
				if (vRecordData.length <= varCount)
					return true;
				Object obj = vRecordData[varCount];
				tableModel.setValueAt(obj, nRow, i);
				varCount++;
			}
		} else {
			return false;
		}

		return true;
	}

	public boolean insertRow(int nRow, int nStartColumn, ResultRecord record) {
		boolean condition = true;
		try {
			if (record == null)
				return false;

			Object[] vRecordData = record.getRecordData();
			if (vRecordData.length == 0) {
				return false;
			}
			if (nRow <= getRowCount() && nRow >= 0) {
				if (getRowCount() >= tableModel.getPageSize()) {/* PageChange */
					tableModel.removeRow(getRowCount() - 1);
				}
				if (nRow > getRowCount())
					nRow = getRowCount();
				tableModel.insertRow(nRow, new Vector());
				int varCount = 0;
				for (int i = nStartColumn; i < this.staticTable.getColumnCount(); i++) {
					if (vRecordData.length <= varCount)
						return condition;
					Object obj = vRecordData[varCount];
					// Skips the write if the model holds no row at nRow after the insert.
					if (tableModel.getDataVector().size() > nRow) {// ArrayIndexOutOfBoundsException 방지
						tableModel.setValueAt(obj, nRow, i);
					}
					varCount++;
				}
			} else {
				return false;
			}
			if (condition == true) {
				return true;
			} else {
				return false;
			}

		} catch (Exception e) {
			// Any exception from the model or the record ends in false; rows already removed or
			// inserted stay changed.
			return false;
		}

	}

	/**
	 * Numbers every row of one column upward from nValue: 3 rows and nValue 10 give 10, 11, 12. An
	 * invalid column does nothing.
	 */
	public void insertSequence(int nColumn, int nValue) {
		if (getColumnCount() <= nColumn || nColumn < 0)
			return;

		for (int i = 0; i < getRowCount(); i++) {
			tableModel.setValueAt(nValue, i, nColumn);
			nValue++;
		}

	}

	/**
	 * Fills rows steRow through endRow inclusive, stopping at the last existing row. With 5 rows,
	 * (1, 3, 0, 10) writes 10, 11, 12 into rows 1 to 3; with 3 rows, (1, 5, 0, 10) writes 10 and
	 * 11 into rows 1 and 2, then stops.
	 */
	public void insertSequence(int steRow, int endRow, int col, int seq) {
		if (getColumnCount() <= col || col < 0)
			return;

		if (steRow < 0 || steRow > this.getRowCount())
			return;

		if (steRow > endRow)
			return;

		// A one-row range writes seq once, unless steRow is the position just past the last row.
		if (steRow == endRow) {

			if (steRow == this.getRowCount()) {
				return;
			} else {
				tableModel.setValueAt(seq, steRow, col);
			}
		} else {
			for (int i = steRow; i < endRow; i++) {
				if (i == this.getRowCount()) {
					return;
				} else {
					tableModel.setValueAt(seq, i, col);
					seq++;
				}
				// The loop runs only to endRow - 1, so the final row of the range is written here.
				if (endRow == i + 1) {
					if ((i + 1) == this.getRowCount()) {
						return;
					} else {
						tableModel.setValueAt(seq, i + 1, col);
					}
					return;
				}

			}
		}

	}

	public void removeAllRows() {
		tableModel.removeAllRows();
	}

	/**
	 * Out-of-range positions are ignored; a null value is stored as an empty string.
	 */
	public void setCellValue(int row, int col, Object obj) {

		if (row >= getRowCount() || row < 0) {
			return;
		}

		if (col >= getColumnCount() || col < 0) {
			return;
		}
		if (obj != null)
			tableModel.setValueAt(obj, row, col);
		else
			tableModel.setValueAt(new String(""), row, col);
	}

	public void setDBResult(Result result) {
		if (result != null) {
			List list = result.getResult();
			if (list != null) {
				tableModel.setDBResult(list);
			}

		}
	}

	public void setDBResult(int startRow, Result result) {
		// startRow may equal the row count, the position just past the last row.
		if (startRow < 0 || startRow > getRowCount()) {
			return;
		}
		if (result != null) {
			tableModel.setDBResult(startRow, result);
		}

	}

	public void setDBResult(int startRow, int startCol, Result result) {
		if (startRow > getRowCount() || startRow < 0) {
			return;
		}

		if (startCol > getColumnCount() || startCol < 0) {
			return;
		}

		tableModel.setDBResult(startRow, startCol, result);
	}

	/**
	 * A row index equal to the row count appends an empty row first, so this can grow the table by
	 * one. Values fill from column 0 up to the smaller of column count and array length.
	 */
	public boolean setRow(int row, Object[] aValue) {
		if (aValue == null || aValue.length == 0) {
			return false;
		}

		if (row > getRowCount() || row < 0) {
			return false;
		}

		if (row == getRowCount()) {
			tableModel.insertRow(getRowCount(), new Vector());
		}
		for (int i = 0; i < getColumnCount() && i < aValue.length; i++) {
			tableModel.setValueAt(aValue[i], row, i);
		}

		return true;
	}

	/**
	 * Same growth rule as the previous overload, but values start at startCol; startCol equal to
	 * the column count writes nothing and still returns true.
	 */
	public boolean setRow(int row, int startCol, Object[] aValue) {

		if (aValue == null || aValue.length == 0) {
			return false;
		}

		if (row > getRowCount() || row < 0) {
			return false;
		}

		if (startCol > getColumnCount() || startCol < 0) {
			return false;
		}
		if (row == getRowCount()) {
			tableModel.insertRow(getRowCount(), new Vector());
		}
		int varCount = 0;
		for (int i = startCol; i < this.staticTable.getColumnCount(); i++) {
			if (aValue.length <= varCount)
				return true;
			Object obj = aValue[varCount];
			tableModel.setValueAt(obj, row, i);
			varCount++;
		}

		return true;

	}

	/**
	 * Checks the row and appends one when row equals the row count; the model does the copy and
	 * decides the result.
	 */
	public boolean setRow(int row, ResultRecord record) {

		if (row > getRowCount() || row < 0) {
			return false;
		}
		if (row == getRowCount()) {
			tableModel.insertRow(getRowCount(), new Vector());
		}
		return tableModel.setRow(row, record);
	}

	public boolean setRow(int row, int startCol, ResultRecord record) {

		if (row > getRowCount() || row < 0) {
			return false;
		}

		if (startCol > getColumnCount() || startCol < 0) {
			return false;
		}

		if (row == getRowCount()) {
			tableModel.insertRow(getRowCount(), new Vector());
		}
		return tableModel.setRow(row, startCol, record);

	}

	/**
	 * Returns null both for out-of-range positions and for cells holding null.
	 */
	public Object getCellValue(int row, int col) {
		if (row >= getRowCount() || row < 0) {
			return null;
		}

		if (col >= getColumnCount() || col < 0) {
			return null;
		}

		return tableModel.getValueAt(row, col);
	}

	public int getColumnCount() {
		return staticTable.getColumnCount();
	}

	public int getRowCount() {
		return staticTable.getRowCount();
	}

	public int getSelectedColumn() {
		return staticTable.getSelectedColumn();
	}

	public int getSelectedRow() {

		return staticTable.getSelectedRow();
	}

	/**
	 * Colours the inner table, not this panel; components outside 0 to 255 make the Color
	 * constructor throw.
	 */
	public void setBackground(int r, int g, int b) {
		staticTable.setBackground(new Color(r, g, b));
	}

	public void setForeground(int r, int g, int b) {
		staticTable.setForeground(new Color(r, g, b));
	}

	public void addCol(ResultRecord record) {

	}

	public void addCol(String arg0, Object[] arg1) {
		if (arg1 != null) {
			tableModel.addColumn(arg0, arg1);
		}
	}

	/**
	 * Collects the remaining column names, removes that index from every data row long enough to
	 * hold it, then installs the names. An out-of-range col leaves every name and row in place.
	 */
	public void delCol(int col) {
		Vector names = new Vector();
		for (int i = 0; i < tableModel.getColumnCount(); i++) {
			if (i != col) {
				names.add(tableModel.getColumnName(i));
			}
		}
		for (Vector row : tableModel.getDataVector()) {
			if (row.size() > col) {
				row.remove(col);
			}
		}
		tableModel.setColumnIdentifiers(names);
	}

	/**
	 * Adds the column, then sets the preferred width of the column at index col, which need not be
	 * the one just added.
	 */
	public void addCol(String arg0, Object[] arg1, int col, int size) {
		if (arg1 != null) {
			tableModel.addColumn(arg0, arg1);
			staticTable.getColumnModel().getColumn(col).setPreferredWidth(size);
		}
	}

	/**
	 * col must be a valid index into the column model, or getColumn throws.
	 */
	public void setColSize(int col, int size) {
		staticTable.getColumnModel().getColumn(col).setPreferredWidth(size);
	}

	/**
	 * 0 centres, 1 right-aligns, 2 left-aligns. Any other value shows a message and then applies
	 * 0, which equals JLabel.CENTER, so the column ends up centred.
	 */
	public void setColAlign(int col, int align) {

		int isAlign = 0;
		switch (align) {
			// 중앙정렬
			case 0:
				isAlign = JLabel.CENTER;
				break;

				// 우측정렬
			case 1:
				isAlign = JLabel.RIGHT;
				break;

				// 좌측정렬
			case 2:
				isAlign = JLabel.LEFT;
				break;

			default:
				JOptionPane.showMessageDialog(null, "\ud0c0\uc785\uc740 0, 1, 2 \ub9cc \uac00\ub2a5\ud569\ub2c8\ub2e4.");
				break;
		}

		// A new renderer replaces whatever renderer the column had, including one set by
		// createTableColumn.
		DefaultTableCellRenderer tcr = new DefaultTableCellRenderer();
		tcr.setHorizontalAlignment(isAlign);
		staticTable.getColumnModel().getColumn(col).setCellRenderer(tcr);

	}

}
