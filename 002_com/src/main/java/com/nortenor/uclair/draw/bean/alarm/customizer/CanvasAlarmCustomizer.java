/*
 * Swing customizer that edits a CanvasAlarm's display settings through eight tabbed panels that
 * share one CanvasAlarmInfo object. setAlarmConfiguration gathers the alarm group names, and
 * setObject then takes the bean's info and passes it to every panel. getObject snapshots the info,
 * lets each panel write its edits back into that same object, and, if any panel changed something,
 * records the snapshot for undo and copies the table, header and format settings onto the bean.
 * setAlarmConfiguration should run before setObject, otherwise the group and colour panels receive
 * a null group list.
 */
package com.nortenor.uclair.draw.bean.alarm.customizer;

import com.jidesoft.swing.JideTabbedPane;
import com.nortenor.common.util.CloneMaker;
import com.nortenor.uclair.alarm.AlarmGroup;
import com.nortenor.uclair.draw.bean.alarm.CanvasAlarm;
import com.nortenor.uclair.draw.bean.alarm.CanvasAlarmInfo;
import com.nortenor.uclair.draw.bean.common.BeansUndoProperties;
import com.nortenor.uclair.draw.bean.customizer.HMIBeanCustomizer;
import com.nortenor.uclair.project.AlarmConfiguration;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JPanel;

public class CanvasAlarmCustomizer extends JPanel implements HMIBeanCustomizer {

	private static final long serialVersionUID = 1L;

	private static final String PROP_INFO = "info";

	private CanvasAlarm canvasAlarm = null;

	private JideTabbedPane tabPane = null;

	private CanvasAlarmGroupPanel groupPanel = null;

	private CanvasAlarmLevelPanel levelPanel = null;

	private CanvasAlarmTypePanel typePanel = null;

	private CanvasAlarmStatePanel statePanel = null;

	private CanvasAlarmDisplayFormatPanel formatPanel = null;

	private CanvasAlarmDisplayColorPanel colorPanel = null;

	private CanvasAlarmOptionPanel optionPanel = null;

	private CanvasAlarmHeaderPanel headerPanel = null;

	/**
	 * Object returned by the bean's getInfo; every panel reads from it and writes into it
	 * directly.
	 */
	private CanvasAlarmInfo info = null;

	/**
	 * Group names in the order getAllAlarmGroups iterates them; null until setAlarmConfiguration
	 * runs.
	 */
	private List<String> alarmGroupList = null;

	/**
	 * This is the default constructor
	 */
	public CanvasAlarmCustomizer() {
		super();
		initialize();
	}

	/**
	 * This method initializes this
	 */
	private void initialize() {
		// Size, minimum and preferred size are all fixed at 450x300.
		this.setSize(new Dimension(450, 300));
		this.setMinimumSize(new Dimension(450, 300));
		this.setPreferredSize(new Dimension(450, 300));
		this.setLayout(new BorderLayout());
		groupPanel = new CanvasAlarmGroupPanel();
		levelPanel = new CanvasAlarmLevelPanel();
		typePanel = new CanvasAlarmTypePanel();
		statePanel = new CanvasAlarmStatePanel();
		formatPanel = new CanvasAlarmDisplayFormatPanel();
		colorPanel = new CanvasAlarmDisplayColorPanel();
		optionPanel = new CanvasAlarmOptionPanel();
		headerPanel = new CanvasAlarmHeaderPanel();
		tabPane = new JideTabbedPane();
		// Tabs appear in insertion order, so the header tab sits between state and format.
		tabPane.add(Messages.getString("CanvasAlarmCustomizer.groupPanel"),
				groupPanel);
		tabPane.add(Messages.getString("CanvasAlarmCustomizer.levelPanel"),
				levelPanel);
		tabPane.add(Messages.getString("CanvasAlarmCustomizer.typePanel"),
				typePanel);
		tabPane.add(Messages.getString("CanvasAlarmCustomizer.statePanel"),
				statePanel);
		tabPane.add(Messages.getString("CanvasAlarmCustomizer.headerPanel"),
				headerPanel);
		tabPane.add(Messages.getString("CanvasAlarmCustomizer.formatPanel"),
				formatPanel);
		tabPane.add(Messages.getString("CanvasAlarmCustomizer.colorPanel"),
				colorPanel);
		tabPane.add(Messages.getString("CanvasAlarmCustomizer.optionPanel"),
				optionPanel);

		this.add(tabPane, BorderLayout.CENTER);
	}

	private void load() {
		groupPanel.setFilterGroupList(alarmGroupList, info
				.getFilterGroupList());
		colorPanel.setObject(info, alarmGroupList);
		levelPanel.setObject(info);
		statePanel.setObject(info);
		typePanel.setObject(info);
		formatPanel.setObject(info);
		headerPanel.setObject(info);
		optionPanel.setObject(info);
	}

	public void setAlarmConfiguration(AlarmConfiguration ac) {
		// The list is rebuilt on each call, replacing earlier names; each element is cast to
		// AlarmGroup.
		Iterator itr = ac.getAllAlarmGroups().iterator();
		alarmGroupList = new ArrayList<String>();
		while (itr.hasNext()) {
			AlarmGroup group = (AlarmGroup) itr.next();
			alarmGroupList.add(group.getName());
		}
	}

	@Override
	public void setObject(Object target) {
		// A target that is not a CanvasAlarm fails here with ClassCastException.
		canvasAlarm = (CanvasAlarm) target;
		info = canvasAlarm.getInfo();
		load();
	}

	@Override
	public boolean getObject(BeansUndoProperties undoProperties) {

		// The clone must be taken before the panels write, because they change info in place and
		// this snapshot is then the only record of the previous values.
		CanvasAlarmInfo old = (CanvasAlarmInfo) CloneMaker.clone(info);

		boolean isChange = false;
		// Each panel is called and assigned separately, so every panel writes its edits even after
		// an earlier one has already reported a change.
		boolean gc = groupPanel.getObject(info, undoProperties);
		boolean lc = levelPanel.getObject(info, undoProperties);
		boolean sc = statePanel.getObject(info, undoProperties);
		boolean cc = colorPanel.getObject(info, undoProperties);
		boolean fc = formatPanel.getObject(info, undoProperties);
		boolean hc = headerPanel.getObject(info, undoProperties);
		boolean tc = typePanel.getObject(info, undoProperties);
		boolean oc = optionPanel.getObject(info, undoProperties);

		isChange = (gc || lc || sc || cc || fc || hc || tc || oc);
		if (isChange == false) {
			return false;
		}
		// Undo data is stored only when at least one panel reported a change.
		undoProperties.put(PROP_INFO, old);
		// The panels changed only info, so the bean's own table, header and column properties are
		// refreshed here from the colour, header and format filters.
		canvasAlarm.setTableBackgroundColor(info.getColorFilter()
				.getBackGroudColor());
		canvasAlarm.setShowColumnLine(info.getColorFilter().isShowColumnLine());
		canvasAlarm.setTableFont(info.getColorFilter().getDataFont());
		canvasAlarm.setShowRecodeLine(info.getColorFilter().isShowRecodeLine());
		canvasAlarm.setHeaderFont(info.getHeaderFilter().getHeaderFont());
		canvasAlarm.setHeaderBackgroundColor(info.getHeaderFilter()
				.getHeaderBackground());
		canvasAlarm.setHeaderForegroundColor(info.getHeaderFilter()
				.getHeaderForeground());
		canvasAlarm.setTableHeight(info.getColorFilter().getDataGap());
		canvasAlarm.setTableHeader(info.getFormatFilter().getFormatTable(), info
				.getFormatFilter().getFormatPrintList());

		return true;
	}
}
