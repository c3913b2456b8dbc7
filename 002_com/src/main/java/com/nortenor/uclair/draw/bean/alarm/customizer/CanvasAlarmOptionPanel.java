/*
 * Builds a Swing options panel for an alarm display and moves its settings to and from a
 * CanvasAlarmInfo. The constructor lays out three titled sections: a buffer size spinner, a
 * two-way sort choice and a two-way display choice. It also builds two four-way direction groups
 * and two check boxes, and keeps them in fields. Callers push stored values in through setObject
 * or setFilter and pull them back with getObject, which reports whether anything changed.
 * actionPerformed ties the two direction groups together: when both check boxes are on, it
 * disables the matching direction in the other group and moves a clashing selection to the
 * opposite direction.
 */
package com.nortenor.uclair.draw.bean.alarm.customizer;

import com.nortenor.uclair.draw.bean.alarm.CanvasAlarmInfo;
import com.nortenor.uclair.draw.bean.alarm.ICanvasAlarmConstants;
import com.nortenor.uclair.draw.bean.common.BeansUndoProperties;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.TitledBorder;

/**
 * Acts as its own ActionListener: every direction radio button registers this panel, and each
 * button's action command picks which branch of actionPerformed runs.
 */
public class CanvasAlarmOptionPanel extends JPanel implements ActionListener {

	private static final long serialVersionUID = 1L;
	/**
	 * Buffer section: a label and a spinner inside a titled panel that getBufferPanel builds once.
	 */
	private JPanel bufferPanel = null;
	private JLabel bufferSizeLabel = null;
	private JSpinner bufferSizeSpinner = null;
	private JPanel sortPanel = null;
	/**
	 * Sort pair; both buttons share one ButtonGroup, so selecting one deselects the other, and the
	 * second button starts selected.
	 */
	private JRadioButton upRadioButton = null;
	private JRadioButton dounRadioButton = null;
	private JPanel displayPanel = null;
	/**
	 * Display pair, grouped the same way, with the history button selected at start.
	 */
	private JRadioButton summaryRadioButton = null;
	private JRadioButton historyRadioButton = null;
	private JPanel optionPanel = null;
	/**
	 * Check boxes whose selection state drives the enabling logic in actionPerformed and is
	 * reported by isShowAlarm and isShowFilter.
	 */
	private JCheckBox alarmCheckBox = null;
	private JCheckBox filterCheckBox = null;
	private JPanel filterPanel = null;
	/**
	 * Filter direction buttons in one ButtonGroup with action commands upFilter, downFilter,
	 * leftFilter and rightFilter; the down button starts selected.
	 */
	private JRadioButton upFilterRadioButton = null;
	private JRadioButton downFilterRadioButton = null;
	private JRadioButton leftFilterRadioButton = null;
	private JRadioButton rightFilterRadioButton = null;
	private JPanel alarmPanel = null;
	/**
	 * Alarm direction buttons in one ButtonGroup with action commands upAlarm through rightAlarm;
	 * the left button starts selected.
	 */
	private JRadioButton upAlarmRadioButton = null;
	private JRadioButton downAlarmRadioButton = null;
	private JRadioButton leftAlarmRadioButton = null;
	private JRadioButton rightAlarmRadioButton = null;
	/**
	 * This is the default constructor
	 */
	public CanvasAlarmOptionPanel() {
		super();
		// Must run before any setter or getter, since every public method reads component fields
		// that stay null until initialize and the lazy panel getters fill them.
		initialize();
	}

	/**
	 * This method initializes this
	 */
	private void initialize() {
		
		GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
		gridBagConstraints2.gridx = 0;
		gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints2.weightx = 1.0D;
		gridBagConstraints2.weighty = 1.0;
		gridBagConstraints2.anchor = GridBagConstraints.NORTH;
		gridBagConstraints2.gridy = 3;
		
		// Row 2 holds the display section; weightx and weighty of 1.0 with a NORTH anchor let it
		// take the spare width and height while staying at the top, so the buffer and sort rows
		// keep their natural height.
		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints1.weightx = 1.0D;
		gridBagConstraints1.weighty = 1.0;
		gridBagConstraints1.anchor = GridBagConstraints.NORTH;
		gridBagConstraints1.gridy = 2;
		
		// The sort row (1) and the buffer row (0) fill horizontally but carry no weight, so they
		// stretch only to the column width that the weighted display row sets.
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.gridy = 1;
		
		GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
		gridBagConstraints4.gridx = 0;
		gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints4.gridy = 0;
		
		// Builds the alarm and filter panels and their eight radio buttons now, so
		// setAlarmDirection, getFilterDirection, setShowAlarm and actionPerformed find non-null
		// fields; the two check boxes are created here for the same reason.
		getAlarmPanel();
		getFilterPanel();
		alarmCheckBox = new JCheckBox();
		filterCheckBox = new JCheckBox();
		
		// Gives the panel a 460 by 295 pixel size for places where no parent layout manager sizes
		// it.
		this.setSize(460, 295);
		this.setLayout(new GridBagLayout());
		this.add(getBufferPanel(), gridBagConstraints4);
		this.add(getSortPanel(), gridBagConstraints);
		this.add(getDisplayPanel(), gridBagConstraints1);
		
	}

	/**
	 * Builds the buffer section on the first call and returns the same panel on every later call.
	 * The spinner sits in column 1 with a 5-pixel left inset, the horizontal weight and a WEST
	 * anchor, so it hugs the label in column 0.
	 */
	private JPanel getBufferPanel() {
		
		if(bufferPanel == null) {
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 1;
			gridBagConstraints5.insets = new Insets(0, 5, 0, 0);
			gridBagConstraints5.weightx = 1.0D;
			gridBagConstraints5.anchor = GridBagConstraints.WEST;
			gridBagConstraints5.gridy = 0;
			
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.gridy = 0;
			
			bufferSizeLabel = new JLabel();
			bufferSizeLabel.setText("버퍼 크기");
			
			bufferPanel = new JPanel();
			bufferPanel.setLayout(new GridBagLayout());
			
			// Etched border with a white highlight and a grey shadow, titled with the section
			// label; the sort and display sections use the same style.
			TitledBorder border = new TitledBorder(BorderFactory.createEtchedBorder(
					Color.WHITE, new Color(165, 163, 151)), "버퍼");
			
			bufferPanel.setBorder(border);
			
			// The model starts at ICanvasAlarmConstants.ALARM_ETC_DEFAULT_BUFFERSIZE and steps by
			// 1 between 1 and 65535. getBufferSize casts the value to Integer, which holds while
			// the model keeps Integer values, as the int constructor of SpinnerNumberModel does.
			SpinnerNumberModel model = new SpinnerNumberModel(ICanvasAlarmConstants.ALARM_ETC_DEFAULT_BUFFERSIZE, 1, 65535, 1);
			
			bufferSizeSpinner = new JSpinner(model);
			
			// GridBagLayout uses this 100 by 22 pixel preferred size, since no fill is set for the
			// spinner's cell.
			bufferSizeSpinner.setPreferredSize(new Dimension(100, 22));
			
			bufferPanel.add(bufferSizeLabel, gridBagConstraints3);
			
			bufferPanel.add(bufferSizeSpinner, gridBagConstraints5);
			
		}
		
		return bufferPanel;
		
	}

	/**
	 * Builds the sort section once. The first button sits in column 0; column 1 carries the
	 * horizontal weight and a WEST anchor, so both buttons stay packed to the left.
	 */
	private JPanel getSortPanel() {
		
		if(sortPanel == null) {
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridx = 1;
			gridBagConstraints7.weightx = 1.0D;
			gridBagConstraints7.anchor = GridBagConstraints.WEST;
			gridBagConstraints7.gridy = 0;
			
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 0;
			gridBagConstraints6.gridy = 0;
			
			sortPanel = new JPanel();
			sortPanel.setLayout(new GridBagLayout());
			
			TitledBorder border = new TitledBorder(BorderFactory.createEtchedBorder(
					Color.WHITE, new Color(165, 163, 151)), "정렬 방식");
			
			sortPanel.setBorder(border);
			
			// The local ButtonGroup stays reachable through the buttons' models after this method
			// returns, so mutual exclusion keeps working.
			ButtonGroup group = new ButtonGroup();
			
			upRadioButton = new JRadioButton();
			upRadioButton.setText("최근 것이 위로");
			
			dounRadioButton = new JRadioButton();
			dounRadioButton.setText("최근 것이 아래로");
			// This button is the default; getSortMethod reports ALARM_ETC_SORT_RECENTDOWN whenever
			// the up button is not selected, so the two agree.
			dounRadioButton.setSelected(true);
			
			group.add(upRadioButton);
			group.add(dounRadioButton);
			
			sortPanel.add(upRadioButton, gridBagConstraints6);
			sortPanel.add(dounRadioButton, gridBagConstraints7);
		}
		return sortPanel;
	}

	/**
	 * Builds the display section once, stacking the two buttons in column 0. Row 0 takes the
	 * horizontal weight, row 1 takes the vertical weight, and both anchor WEST so they align on
	 * the left.
	 */
	private JPanel getDisplayPanel() {
		
		if(displayPanel == null) {
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.gridx = 0;
			gridBagConstraints9.weighty = 1.0;
			gridBagConstraints9.anchor = GridBagConstraints.WEST;
			gridBagConstraints9.gridy = 1;
			
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.gridx = 0;
			gridBagConstraints8.anchor = GridBagConstraints.WEST;
			gridBagConstraints8.weightx = 1.0D;
			gridBagConstraints8.gridy = 0;
			
			displayPanel = new JPanel();
			displayPanel.setLayout(new GridBagLayout());
			
			TitledBorder border = new TitledBorder(BorderFactory.createEtchedBorder(
					Color.WHITE, new Color(165, 163, 151)), "표시 방식");
			
			displayPanel.setBorder(border);
			
			ButtonGroup group = new ButtonGroup();
			
			summaryRadioButton = new JRadioButton();
			summaryRadioButton.setText("요약 모드(하나의 경보 종류에 하나의 레코드 운영)");
			
			historyRadioButton = new JRadioButton();
			historyRadioButton.setText("이력 모드(시간 순서에 따라 차례로 레코드 운영)");
			// History mode is the default; getDisplayMethod reports ALARM_ETC_DISPLAY_HISTORY
			// whenever the summary button is not selected, so the two agree.
			historyRadioButton.setSelected(true);
			
			group.add(summaryRadioButton);
			group.add(historyRadioButton);
			
			displayPanel.add(summaryRadioButton, gridBagConstraints8);
			displayPanel.add(historyRadioButton, gridBagConstraints9);
			
		}
		
		return displayPanel;
		
	}

	/**
	 * Builds the four filter direction buttons once, in one row across columns 0 to 3. Only column
	 * 3 is weighted and WEST-anchored, so the row packs left; unlike the other sections it gets no
	 * titled border.
	 */
	private JPanel getFilterPanel() {
		
		if(filterPanel == null) {
			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			gridBagConstraints13.gridx = 3;
			gridBagConstraints13.weightx = 1.0D;
			gridBagConstraints13.anchor = GridBagConstraints.WEST;
			gridBagConstraints13.gridy = 0;
			
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.gridx = 2;
			gridBagConstraints12.gridy = 0;
			
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridx = 1;
			gridBagConstraints11.gridy = 0;
			
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.gridx = 0;
			gridBagConstraints10.gridy = 0;
			
			filterPanel = new JPanel();
			filterPanel.setLayout(new GridBagLayout());
			
			ButtonGroup group = new ButtonGroup();
			
			upFilterRadioButton = new JRadioButton();
			// Registering this panel means each user click on a filter button reaches
			// actionPerformed under the command set below.
			upFilterRadioButton.addActionListener(this);
			upFilterRadioButton.setText("상");
			
			downFilterRadioButton = new JRadioButton();
			downFilterRadioButton.addActionListener(this);
			downFilterRadioButton.setText("하");
			
			leftFilterRadioButton = new JRadioButton();
			leftFilterRadioButton.addActionListener(this);
			leftFilterRadioButton.setText("좌");
			
			rightFilterRadioButton = new JRadioButton();
			rightFilterRadioButton.addActionListener(this);
			rightFilterRadioButton.setText("우");
			
			group.add(upFilterRadioButton);
			group.add(downFilterRadioButton);
			group.add(leftFilterRadioButton);
			group.add(rightFilterRadioButton);
			
			upFilterRadioButton.setActionCommand("upFilter");
			downFilterRadioButton.setActionCommand("downFilter");
			leftFilterRadioButton.setActionCommand("leftFilter");
			rightFilterRadioButton.setActionCommand("rightFilter");
			
			// Down is the starting filter direction and also getFilterDirection's fallback.
			// setSelected raises no action event, so actionPerformed does not run for this
			// default.
			downFilterRadioButton.setSelected(true);
			
			filterPanel.add(upFilterRadioButton, gridBagConstraints10);
			filterPanel.add(downFilterRadioButton, gridBagConstraints11);
			filterPanel.add(leftFilterRadioButton, gridBagConstraints12);
			filterPanel.add(rightFilterRadioButton, gridBagConstraints13);
			
		}
		
		return filterPanel;
		
	}
	

	private JPanel getAlarmPanel() {
		
		if(alarmPanel == null) {
			GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
			gridBagConstraints17.gridx = 3;
			gridBagConstraints17.anchor = GridBagConstraints.WEST;
			gridBagConstraints17.weightx = 1.0D;
			gridBagConstraints17.gridy = 0;
			
			GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
			gridBagConstraints16.gridx = 2;
			gridBagConstraints16.gridy = 0;
			
			GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
			gridBagConstraints15.gridx = 1;
			gridBagConstraints15.gridy = 0;
			
			GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
			gridBagConstraints14.gridx = 0;
			gridBagConstraints14.gridy = 0;
			
			alarmPanel = new JPanel();
			alarmPanel.setLayout(new GridBagLayout());
			
			ButtonGroup group = new ButtonGroup();
			
			upAlarmRadioButton = new JRadioButton();
			upAlarmRadioButton.addActionListener(this);
			upAlarmRadioButton.setText("상");
			
			downAlarmRadioButton = new JRadioButton();
			downAlarmRadioButton.addActionListener(this);
			downAlarmRadioButton.setText("하");
			
			leftAlarmRadioButton = new JRadioButton();
			leftAlarmRadioButton.addActionListener(this);
			leftAlarmRadioButton.setText("좌");
			
			rightAlarmRadioButton = new JRadioButton();
			rightAlarmRadioButton.addActionListener(this);
			rightAlarmRadioButton.setText("우");
			
			upAlarmRadioButton.setActionCommand("upAlarm");
			downAlarmRadioButton.setActionCommand("downAlarm");
			leftAlarmRadioButton.setActionCommand("leftAlarm");
			rightAlarmRadioButton.setActionCommand("rightAlarm");
			
			group.add(upAlarmRadioButton);
			group.add(downAlarmRadioButton);
			group.add(leftAlarmRadioButton);
			group.add(rightAlarmRadioButton);
			
			// Left is the starting alarm direction and also getAlarmDirection's fallback; since
			// the filter default is down, the two groups start on different directions.
			leftAlarmRadioButton.setSelected(true);
			
			alarmPanel.add(upAlarmRadioButton, gridBagConstraints14);
			alarmPanel.add(downAlarmRadioButton, gridBagConstraints15);
			alarmPanel.add(leftAlarmRadioButton, gridBagConstraints16);
			alarmPanel.add(rightAlarmRadioButton, gridBagConstraints17);
			
		}
		
		return alarmPanel;
	}
	
	/**
	 * Sends setSelected(false) to all four alarm buttons before setAlarmDirection chooses one. The
	 * selection that finally shows comes from the setSelected(true) that follows, which deselects
	 * any other button through the shared ButtonGroup.
	 */
	private void initAlarmRadio() {
		
		upAlarmRadioButton.setSelected(false);
		downAlarmRadioButton.setSelected(false);
		leftAlarmRadioButton.setSelected(false);
		rightAlarmRadioButton.setSelected(false);
		
	}
	
	/**
	 * Enables or disables all four alarm buttons at once; actionPerformed calls it with true to
	 * lift any earlier disabling.
	 */
	private void setAlarmRadioEnable(boolean flag) {
		
		upAlarmRadioButton.setEnabled(flag);
		downAlarmRadioButton.setEnabled(flag);
		leftAlarmRadioButton.setEnabled(flag);
		rightAlarmRadioButton.setEnabled(flag);
		
	}
	
	/**
	 * Filter counterpart of setAlarmRadioEnable; actionPerformed uses it to re-enable every filter
	 * button when no alarm direction can clash.
	 */
	private void setFilterRadioEnable(boolean flag) {
		
		upFilterRadioButton.setEnabled(flag);
		downFilterRadioButton.setEnabled(flag);
		leftFilterRadioButton.setEnabled(flag);
		rightFilterRadioButton.setEnabled(flag);
		
	}
	
	/**
	 * Filter counterpart of initAlarmRadio, called first by setFilterDirection.
	 */
	private void initFilterRadio() {
		
		upFilterRadioButton.setSelected(false);
		downFilterRadioButton.setSelected(false);
		leftFilterRadioButton.setSelected(false);
		rightFilterRadioButton.setSelected(false);
		
	}
	
	/**
	 * Maps an ICanvasAlarmConstants alarm direction code to its button; a code that matches none
	 * of the four cases selects nothing new. No action event fires here, so the filter buttons'
	 * enabled states stay as they were.
	 */
	public void setAlarmDirection(int type) {
		
		initAlarmRadio();
		
		switch (type) {
		case ICanvasAlarmConstants.ALARM_ETC_UPALARM :
			upAlarmRadioButton.setSelected(true);
			break;
		case ICanvasAlarmConstants.ALARM_ETC_DOWNALARM :
			downAlarmRadioButton.setSelected(true);
			break;
		case ICanvasAlarmConstants.ALARM_ETC_LEFTALARM :
			leftAlarmRadioButton.setSelected(true);
			break;
		case ICanvasAlarmConstants.ALARM_ETC_RIGHTALARM :
			rightAlarmRadioButton.setSelected(true);
			break;

		}
		
	}
	
	/**
	 * Checks the alarm buttons in up, down, left, right order and returns the code of the first
	 * selected one. If none reads as selected, it returns ALARM_ETC_LEFTALARM, the same as the
	 * starting selection.
	 */
	public int getAlarmDirection() {
		
		if(upAlarmRadioButton.isSelected()) {
			
			return ICanvasAlarmConstants.ALARM_ETC_UPALARM;
			
		} else if(downAlarmRadioButton.isSelected()) {
			
			return ICanvasAlarmConstants.ALARM_ETC_DOWNALARM;
			
		} else if(leftAlarmRadioButton.isSelected()) {
			
			return ICanvasAlarmConstants.ALARM_ETC_LEFTALARM;
			
		} else if(rightAlarmRadioButton.isSelected()) {
		
			return ICanvasAlarmConstants.ALARM_ETC_RIGHTALARM;
			
		} else {
		
			return ICanvasAlarmConstants.ALARM_ETC_LEFTALARM;
		
		}
		
	}
	
	/**
	 * Same scan over the filter buttons; with none selected it falls back to ALARM_ETC_DOWNFILTER,
	 * matching the starting selection made in getFilterPanel.
	 */
	public int getFilterDirection() {
		
		if(upFilterRadioButton.isSelected()) {
			
			return ICanvasAlarmConstants.ALARM_ETC_UPFILTER;
			
		} else if(downFilterRadioButton.isSelected()) {
			
			return ICanvasAlarmConstants.ALARM_ETC_DOWNFILTER;
			
		} else if(leftFilterRadioButton.isSelected()) {
			
			return ICanvasAlarmConstants.ALARM_ETC_LEFTFILTER;
			
		} else if(rightFilterRadioButton.isSelected()) {
		
			return ICanvasAlarmConstants.ALARM_ETC_RIGHTFILTER;
			
		} else {
		
			return ICanvasAlarmConstants.ALARM_ETC_DOWNFILTER;
		
		}		
	}
	
	/**
	 * Filter counterpart of setAlarmDirection; an unrecognised code leaves no button newly
	 * selected.
	 */
	public void setFilterDirection(int type) {
		
		initFilterRadio();
		
		switch (type) {
		case ICanvasAlarmConstants.ALARM_ETC_UPFILTER :
			upFilterRadioButton.setSelected(true);
			break;
		case ICanvasAlarmConstants.ALARM_ETC_DOWNFILTER :
			downFilterRadioButton.setSelected(true);
			break;
		case ICanvasAlarmConstants.ALARM_ETC_LEFTFILTER :
			leftFilterRadioButton.setSelected(true);
			break;
		case ICanvasAlarmConstants.ALARM_ETC_RIGHTFILTER :
			rightFilterRadioButton.setSelected(true);
			break;

		}
		
	}
	
	/**
	 * Returns the spinner's committed value unboxed to int; text typed into the editor but not yet
	 * committed is not included.
	 */
	public int getBufferSize() {
		
		return (Integer)bufferSizeSpinner.getValue();
		
	}
	
	/**
	 * Autoboxes the int and hands it to the spinner, which updates the displayed number.
	 */
	public void setBufferSize(int data) {
	
		bufferSizeSpinner.setValue(data);
		
	}
	
	/**
	 * Selects the button for RECENTUP or RECENTDOWN; any other code leaves the current sort choice
	 * unchanged.
	 */
	public void setSortMethod(int type) {
	
		if(type == ICanvasAlarmConstants.ALARM_ETC_SORT_RECENTUP) {
			
			upRadioButton.setSelected(true);
			dounRadioButton.setSelected(false);
			
		} else if(type == ICanvasAlarmConstants.ALARM_ETC_SORT_RECENTDOWN){
			upRadioButton.setSelected(false);
			dounRadioButton.setSelected(true);
		}
		
	}
	
	/**
	 * Anything other than the up button being selected reads as ALARM_ETC_SORT_RECENTDOWN, so this
	 * always returns one of the two sort codes.
	 */
	public int getSortMethod() {
	
		if(upRadioButton.isSelected()) {
			
			return ICanvasAlarmConstants.ALARM_ETC_SORT_RECENTUP;
			
		} else {
			
			return ICanvasAlarmConstants.ALARM_ETC_SORT_RECENTDOWN;
			
		}
		
	}
	
	/**
	 * Display counterpart of setSortMethod: SUMMARY or HISTORY selects the matching button, and
	 * other codes change nothing.
	 */
	public void setDisplayMethod(int type) {
		
		if(type == ICanvasAlarmConstants.ALARM_ETC_DISPLAY_SUMMARY) {
			
			summaryRadioButton.setSelected(true);
			historyRadioButton.setSelected(false);
			
		} else if(type == ICanvasAlarmConstants.ALARM_ETC_DISPLAY_HISTORY) {
			
			summaryRadioButton.setSelected(false);
			historyRadioButton.setSelected(true);
			
		}
		
	}
	
	/**
	 * Returns SUMMARY only when that button is selected, otherwise HISTORY.
	 */
	public int getDisplayMethod() {
	
		if(summaryRadioButton.isSelected()) {
			
			return ICanvasAlarmConstants.ALARM_ETC_DISPLAY_SUMMARY;
			
		} else {
			
			return ICanvasAlarmConstants.ALARM_ETC_DISPLAY_HISTORY;
			
		}
		
	}
	
	/**
	 * Sets the check box and the panel's visibility together, so isShowAlarm reports the same
	 * state the panel shows; the direction buttons' enabled states are left untouched.
	 */
	public void setShowAlarm(boolean flag) {
		
		alarmCheckBox.setSelected(flag);		
		alarmPanel.setVisible(flag);
		
	}
	
	/**
	 * Filter counterpart of setShowAlarm.
	 */
	public void setShowFilter(boolean flag) {
		
		filterCheckBox.setSelected(flag);
		filterPanel.setVisible(flag);
		
	}
	
	/**
	 * Reads the check box rather than the panel, so the result reflects the last setShowAlarm call
	 * or the check box's own state.
	 */
	public boolean isShowAlarm() {
		
		return alarmCheckBox.isSelected();
		
	}
	
	public boolean isShowFilter() {
		
		return filterCheckBox.isSelected();
		
	}

	/**
	 * Keeps the alarm and filter direction groups apart. The "alarm" and "filter" commands respond
	 * to a check box change by showing or hiding its panel and adjusting enabled states. Each of
	 * the eight direction commands disables the same direction in the other group when that
	 * group's check box is on, or otherwise re-enables every button of the clicked group.
	 */
	public void actionPerformed(ActionEvent e) {
		
		String command = e.getActionCommand();
		
		// With both boxes on, only the alarm button that matches the current filter direction is
		// disabled, and the other alarm buttons keep their enabled state. With the alarm box off,
		// every filter button is re-enabled because nothing can clash.
		if(command.equals("alarm")) {
			
			if(alarmCheckBox.isSelected()) {
				
				alarmPanel.setVisible(true);
				
				if(filterCheckBox.isSelected()) {
					
					if(downFilterRadioButton.isSelected()) downAlarmRadioButton.setEnabled(false);
					if(upFilterRadioButton.isSelected()) upAlarmRadioButton.setEnabled(false);
					if(leftFilterRadioButton.isSelected()) leftAlarmRadioButton.setEnabled(false);
					if(rightFilterRadioButton.isSelected()) rightAlarmRadioButton.setEnabled(false);
					
				} else {
					
					setAlarmRadioEnable(true);
					
				}
				
			} else {
				
				alarmPanel.setVisible(false);
				setFilterRadioEnable(true);
				
			}			
			
		} else if(command.equals("filter")) {
			
			// Mirror of the "alarm" branch with the roles of the two groups swapped.
			if(filterCheckBox.isSelected()) {
				
				filterPanel.setVisible(true);
				
				if(alarmCheckBox.isSelected()) {
					
					if(downAlarmRadioButton.isSelected()) downFilterRadioButton.setEnabled(false);					
					if(upAlarmRadioButton.isSelected()) upFilterRadioButton.setEnabled(false);					
					if(leftAlarmRadioButton.isSelected()) leftFilterRadioButton.setEnabled(false);					
					if(rightAlarmRadioButton.isSelected()) rightFilterRadioButton.setEnabled(false);
					
				} else {

					setFilterRadioEnable(true);
					
				}
								
			} else {
				
				filterPanel.setVisible(false);
				setAlarmRadioEnable(true);
				
			}
			
		} else if(command.equals("upAlarm")) {
			
			// Example: the filter box is on, the filter is set to up, and the user picks up alarm.
			// The up filter button is disabled, the filter selection moves to down, and the down,
			// left and right filter buttons are re-enabled, clearing whatever an earlier alarm
			// choice had disabled.
			if(filterCheckBox.isSelected()) {
				
				upFilterRadioButton.setEnabled(false);
				
				if(upFilterRadioButton.isSelected()) {
					
					upFilterRadioButton.setSelected(false);
					downFilterRadioButton.setSelected(true);
					
				}
				
				if(downFilterRadioButton.isEnabled() == false) downFilterRadioButton.setEnabled(true);
				if(leftFilterRadioButton.isEnabled() == false) leftFilterRadioButton.setEnabled(true);
				if(rightFilterRadioButton.isEnabled() == false) rightFilterRadioButton.setEnabled(true);
				
			} else {
				
				setAlarmRadioEnable(true);
				
			}
			
		} else if(command.equals("downAlarm")) {
			
			// Same pattern for down: a clashing down filter moves to up, the opposite direction.
			if(filterCheckBox.isSelected()) {
				
				downFilterRadioButton.setEnabled(false);
				
				if(downFilterRadioButton.isSelected()) {
					
					downFilterRadioButton.setSelected(false);
					upFilterRadioButton.setSelected(true);
					
				}
				
				if(upFilterRadioButton.isEnabled() == false) upFilterRadioButton.setEnabled(true);
				if(leftFilterRadioButton.isEnabled() == false) leftFilterRadioButton.setEnabled(true);
				if(rightFilterRadioButton.isEnabled() == false) rightFilterRadioButton.setEnabled(true);
				
			} else {
				
				setAlarmRadioEnable(true);
				
			}
			
		} else if(command.equals("leftAlarm")) {
			
			// For left, a clashing left filter moves to right.
			if(filterCheckBox.isSelected()) {
				
				leftFilterRadioButton.setEnabled(false);
				
				if(leftFilterRadioButton.isSelected()) {
					
					leftFilterRadioButton.setSelected(false);
					rightFilterRadioButton.setSelected(true);
					
				}
				
				if(upFilterRadioButton.isEnabled() == false) upFilterRadioButton.setEnabled(true);
				if(downFilterRadioButton.isEnabled() == false) downFilterRadioButton.setEnabled(true);
				if(rightFilterRadioButton.isEnabled() == false) rightFilterRadioButton.setEnabled(true);
				
			} else {
				
				setAlarmRadioEnable(true);
				
			}
			
		} else if(command.equals("rightAlarm")) {
			
			// For right, a clashing right filter moves to left.
			if(filterCheckBox.isSelected()) {
				
				rightFilterRadioButton.setEnabled(false);
				
				if(rightFilterRadioButton.isSelected()) {
					
					rightFilterRadioButton.setSelected(false);
					leftFilterRadioButton.setSelected(true);
					
				}
				
				if(upFilterRadioButton.isEnabled() == false) upFilterRadioButton.setEnabled(true);
				if(downFilterRadioButton.isEnabled() == false) downFilterRadioButton.setEnabled(true);
				if(leftFilterRadioButton.isEnabled() == false) leftFilterRadioButton.setEnabled(true);
				
			} else {
			
				setAlarmRadioEnable(true);
				
			}
			
		} else if(command.equals("upFilter")) {
			
			// Filter-side mirror of the alarm commands: the matching alarm button is disabled, and
			// a clashing up alarm moves to down.
			if(alarmCheckBox.isSelected()) {
				
				upAlarmRadioButton.setEnabled(false);
				
				if(upAlarmRadioButton.isSelected()) {
					
					upAlarmRadioButton.setSelected(false);
					downAlarmRadioButton.setSelected(true);
					
				}
				
				if(downAlarmRadioButton.isEnabled() == false) downAlarmRadioButton.setEnabled(true);
				if(leftAlarmRadioButton.isEnabled() == false) leftAlarmRadioButton.setEnabled(true);
				if(rightAlarmRadioButton.isEnabled() == false) rightAlarmRadioButton.setEnabled(true);
				
			} else {
				
				setFilterRadioEnable(true);
				
			}
			
		} else if(command.equals("downFilter")) {
			
			// A clashing down alarm moves to up.
			if(alarmCheckBox.isSelected()) {
				
				downAlarmRadioButton.setEnabled(false);
				
				if(downAlarmRadioButton.isSelected()) {
					
					downAlarmRadioButton.setSelected(false);
					upAlarmRadioButton.setSelected(true);
					
				}
				
				if(upAlarmRadioButton.isEnabled() == false) upAlarmRadioButton.setEnabled(true);
				if(leftAlarmRadioButton.isEnabled() == false) leftAlarmRadioButton.setEnabled(true);
				if(rightAlarmRadioButton.isEnabled() == false) rightAlarmRadioButton.setEnabled(true);

				
			} else {
				
				setFilterRadioEnable(true);
				
			}
			
		} else if(command.equals("leftFilter")) {
			
			// A clashing left alarm moves to right.
			if(alarmCheckBox.isSelected()) {
				
				leftAlarmRadioButton.setEnabled(false);
				
				if(leftAlarmRadioButton.isSelected()) {
					
					leftAlarmRadioButton.setSelected(false);
					rightAlarmRadioButton.setSelected(true);
					
				}
				
				if(upAlarmRadioButton.isEnabled() == false) upAlarmRadioButton.setEnabled(true);
				if(rightAlarmRadioButton.isEnabled() == false) rightAlarmRadioButton.setEnabled(true);
				if(downAlarmRadioButton.isEnabled() == false) downAlarmRadioButton.setEnabled(true);
				
			} else {
				
				setFilterRadioEnable(true);
				
			}
			
		} else if(command.equals("rightFilter")) {
			
			// A clashing right alarm moves to left.
			if(alarmCheckBox.isSelected()) {
				
				rightAlarmRadioButton.setEnabled(false);
				
				if(rightAlarmRadioButton.isSelected()) {
					
					rightAlarmRadioButton.setSelected(false);
					leftAlarmRadioButton.setSelected(true);
					
				}
				
				if(upAlarmRadioButton.isEnabled() == false) upAlarmRadioButton.setEnabled(true);
				if(leftAlarmRadioButton.isEnabled() == false) leftAlarmRadioButton.setEnabled(true);
				if(downAlarmRadioButton.isEnabled() == false) downAlarmRadioButton.setEnabled(true);
				
			} else {
				
				setFilterRadioEnable(true);
				
			}
			
		}			
		
	}
	
	/**
	 * Copies buffer size, display method and sort method from the panel into info only if at least
	 * one differs, then returns true; otherwise info is left untouched and false is returned.
	 * Example: info holds buffer 100 while the spinner shows 200, so all three values are written
	 * and the result is true. Directions and show flags take no part.
	 */
	public boolean getObject(CanvasAlarmInfo info, BeansUndoProperties undo) {
		
		if(info.getBufferSize() != getBufferSize() || info.getDisplayMethod() != getDisplayMethod() ||
				info.getSortMethod() != getSortMethod()) {
			
			// All three values are written even if only one differed, so the unchanged ones are
			// rewritten with equal values.
			info.setBufferSize(getBufferSize());
			info.setDisplayMethod(getDisplayMethod());
			info.setSortMethod(getSortMethod());
			
			return true;
			
		} else {
			
			return false;
			
		}
		
	}
	
	/**
	 * Loads buffer size, display method and sort method from info into the controls, the same
	 * three values setObject loads.
	 */
	public void setFilter(CanvasAlarmInfo info) {
		
		setBufferSize(info.getBufferSize());
		setDisplayMethod(info.getDisplayMethod());
		setSortMethod(info.getSortMethod());
		
	}
	
	/**
	 * Fills the three controls from info; directions and show flags are not set here, so they keep
	 * what they held before.
	 */
	public void setObject(CanvasAlarmInfo info) {
		
		setBufferSize(info.getBufferSize());
		setDisplayMethod(info.getDisplayMethod());
		setSortMethod(info.getSortMethod());
		
	}
	
}
