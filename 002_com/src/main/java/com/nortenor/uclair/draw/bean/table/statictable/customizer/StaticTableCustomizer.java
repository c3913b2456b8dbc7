/*
 * Hosts a three-tab editor for a StaticTable and moves its StaticTableInfo into and out of those
 * tabs. setObject must run before getObject: it stores the table and its info, then loads the info
 * into every tab. getObject checks the data tab, snapshots the info, and lets each tab write its
 * edits into the shared info object. When any tab reports a change, it stores the snapshot for
 * undo and refreshes the table.
 */
package com.nortenor.uclair.draw.bean.table.statictable.customizer;

import com.jidesoft.swing.JideTabbedPane;
import com.nortenor.common.util.CloneMaker;
import com.nortenor.uclair.draw.bean.common.BeanValueIncorrectExeception;
import com.nortenor.uclair.draw.bean.common.BeansUndoProperties;
import com.nortenor.uclair.draw.bean.customizer.HMIBeanCustomizer;
import com.nortenor.uclair.draw.bean.table.statictable.StaticTable;
import com.nortenor.uclair.draw.bean.table.statictable.StaticTableInfo;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JPanel;

/**
 * 이 클래스는 StaticTable의 Customizer이다. StaticTable에 대한 설정 창을 layout하고 컨트롤하는 일을 한다.
 * 
 */
public class StaticTableCustomizer extends JPanel implements HMIBeanCustomizer {

	private static final long serialVersionUID = 1L;

	/**
	 * Key under which the pre-edit copy of the info is stored in BeansUndoProperties.
	 */
	private static final String PROP_INFO = "staticInfo";

	private JideTabbedPane tabbedPane = null;

	private StaticTableDataPanel dataPanel = null;

	private StaticTableCommonPanel commonPanel = null;

	private StaticTableHeaderPanel headerPanel = null;

	private StaticTable staticTable = null;

	/**
	 * The object returned by staticTable.getInfo(); all three tabs read from it and write into it.
	 */
	private StaticTableInfo info = null;

	/**
	 * This is the default constructor
	 */
	public StaticTableCustomizer() {
		super();
		initialize();
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		this.setSize(350, 400);
		this.setLayout(new BorderLayout());
		this.setMinimumSize(new Dimension(350, 400));
		this.setPreferredSize(new Dimension(350, 400));
		dataPanel = new StaticTableDataPanel();
		commonPanel = new StaticTableCommonPanel();
		headerPanel = new StaticTableHeaderPanel();
		tabbedPane = new JideTabbedPane();
		tabbedPane.add("기본", commonPanel);
		tabbedPane.add("헤더", headerPanel);
		tabbedPane.add("테이블", dataPanel);
		this.add(tabbedPane, BorderLayout.CENTER);
	}

	@Override
	public boolean getObject(BeansUndoProperties beansUndoProperties)
			throws BeanValueIncorrectExeception {
		boolean isChange = false;
		// Runs before anything is written, so an exception raised here leaves info unchanged.
		dataPanel.syntaxCheck();
		// Taken before the panels write, so the copy keeps the pre-edit state that undo restores.
		StaticTableInfo clone = (StaticTableInfo) CloneMaker.clone(info);
		// Each panel is called on its own line so that all three always write back; putting the
		// calls inside one OR condition would skip the later panels after the first change.
		boolean common = commonPanel.getObject(info);
		boolean header = headerPanel.getObject(info);
		boolean data = dataPanel.getObejct(info);
		if (common || header || data) {
			isChange = true;
			beansUndoProperties.put(PROP_INFO, clone);
		}
		if (isChange) {
			staticTable.updateTable();
		}
		return isChange;
	}

	@Override
	public void setObject(Object object) {
		// The object must be a StaticTable, or the cast throws a ClassCastException.
		staticTable = (StaticTable) object;
		info = staticTable.getInfo();
		load();
	}

	private void load() {
		commonPanel.setObejct(info);
		headerPanel.setObejct(info);
		dataPanel.setObejct(info);
	}

}
