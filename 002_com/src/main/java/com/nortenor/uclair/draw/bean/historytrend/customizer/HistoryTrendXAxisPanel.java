/*
 * A Swing panel that edits the X-axis settings of a history trend. It covers the display format,
 * the display span and its unit, the update interval and its unit, a start date and time, the
 * major grid count and color, and the label count, color, font, top or bottom position and
 * inclination. The constructor builds three titled sub-panels once, through lazy getters.
 * setObject copies a HistoryTrendInfo's X-axis info into the controls. getObject compares every
 * control with that info and, only if at least one differs, writes all control values back and
 * returns true. The start time is assembled from the day picked in the date combo and the hour,
 * minute and second held by the time spinner.
 */
package com.nortenor.uclair.draw.bean.historytrend.customizer;

import com.jidesoft.combobox.ColorComboBox;
import com.jidesoft.combobox.DateComboBox;
import com.jidesoft.combobox.FontComboBox;
import com.jidesoft.spinner.DateSpinner;
import com.nortenor.common.util.StringUtils;
import com.nortenor.uclair.draw.bean.historytrend.HistoryTrendInfo;
import com.nortenor.uclair.draw.bean.historytrend.HistoryTrendXAxisInfo;
import com.nortenor.uclair.draw.bean.historytrend.IHistoryTrendConstants;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerListModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.TitledBorder;

public class HistoryTrendXAxisPanel extends JPanel implements ActionListener {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Four localized unit labels; index 0 to 3 is exactly what getDisplayTimeType and
	 * setDisplayTimeType map to second, minute, hour and day, so reordering this array changes
	 * that mapping; the update combo copies only the first two entries.
	 */
	private String[] comboItem = {
		Messages.getString("RealTrendXAxisPanel.sec"),
		Messages.getString("RealTrendXAxisPanel.min"),
		Messages.getString("RealTrendXAxisPanel.hour"),
		Messages.getString("RealTrendXAxisPanel.day")};
		
    private JPanel timePanel = null;
    private JLabel formatLabel = null;
    private JLabel timeLabel = null;
    private JSpinner timeSpinner = null;
    /**
     * Holds the update interval as a Double; its enabled state, and its value when the minute unit
     * is chosen, are driven by updateComboBox through setUpdateSpinnerModel.
     */
    private JSpinner updateSpinner = null;
    private JSpinner labelNumberSpinner = null;
    private JLabel updateIntervalLabel = null;
	private JPanel gridPanel = null;
	private JLabel majorLabel = null;
	private JLabel colorLabel = null;
	private ColorComboBox maColorComboBox = null;
	private JPanel labelPanel = null;
	private JLabel fontLabel = null;
	private FontComboBox fontComboBox = null;
	private JLabel rotationLabel = null;
    private JComboBox timeComboBox = null;
	private JComboBox updateComboBox = null;
	private JSpinner majorSpinner = null;
	private JLabel numberLabel = null;
	private JLabel labelColorLabel = null;
	private ColorComboBox labelColorComboBox = null;
	private JLabel locationLabel = null;
	private JRadioButton topRadioButton = null;
	private JRadioButton bottomRadioButton = null;
	private JLabel inclinationLabel = null;
	private JSpinner inclinationSpinner = null;
	private JLabel dotLabel = null;
	/**
	 * Reassigned three times in getLabelPanel, so after construction it refers to the last label
	 * added, the one in row 3.
	 */
	private JLabel label = null;
	private JTextField formatTextField = null;
	private DateComboBox dateComboBox = null;
	/**
	 * Only its hour, minute and second are used: getNewTime takes the day, month and year from
	 * dateComboBox instead.
	 */
	private DateSpinner dateSpinner = null;
	private JLabel timeSecLabel = null;
	
	/**
	 * This is the default constructor
	 */
	public HistoryTrendXAxisPanel() {
		super();
		// Every component field is created inside the lazy getters called from here, so getObject
		// and setObject depend on the constructor having run.
		initialize();
	}

	/**
	 * Lays out the time, grid and label panels.
	 */
	private void initialize() {
		// Row 3 is given weighty 1.0 with a NORTH anchor, so the label panel absorbs all spare
		// height and the three sub-panels stay packed at the top when this panel is taller than
		// they need.
		GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
		gridBagConstraints10.gridx = 0;
		gridBagConstraints10.weighty = 1.0;
		gridBagConstraints10.weightx = 1.0;
		gridBagConstraints10.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints10.anchor = GridBagConstraints.NORTH;
		gridBagConstraints10.gridy = 3;
		GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
		gridBagConstraints2.gridx = 0;
		gridBagConstraints2.weightx = 1.0;
		gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints2.gridy = 1;
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.gridy = 0;

		// Only an initial size; once the panel is placed in a container, its GridBagLayout and the
		// parent's layout decide the real bounds.
		this.setSize(409, 374);
		this.setLayout(new GridBagLayout());
		this.add(getTimePanel(), gridBagConstraints);
		this.add(getGridPanel(), gridBagConstraints2);
		this.add(getLabelPanel(), gridBagConstraints10);

	}

    /**
     * Builds the time sub-panel on the first call and returns the same instance afterwards; it
     * also creates the format field, the span and update spinners and combos, and the date
     * controls read by getObject and setObject.
     */
    private JPanel getTimePanel() {
        if (timePanel == null) {
        	GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
        	gridBagConstraints16.gridx = 3;
        	gridBagConstraints16.anchor = GridBagConstraints.WEST;
        	gridBagConstraints16.insets = new Insets(3, 5, 0, 0);
        	gridBagConstraints16.weightx = 1.0D;
        	gridBagConstraints16.gridy = 2;
        	GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
        	gridBagConstraints17.gridx = 2;
        	gridBagConstraints17.insets = new Insets(3, 10, 0, 0);
        	gridBagConstraints17.gridy = 2;
        	timeSecLabel = new JLabel();
        	timeSecLabel.setText("시각");
        	GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
        	gridBagConstraints11.gridx = 1;
        	gridBagConstraints11.insets = new Insets(3, 10, 0, 0);
        	gridBagConstraints11.gridy = 2;
            GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
            gridBagConstraints5.fill = GridBagConstraints.NONE;
            gridBagConstraints5.gridy = 1;
            gridBagConstraints5.weightx = 1.0D;
            gridBagConstraints5.gridwidth = 2;
            gridBagConstraints5.anchor = GridBagConstraints.WEST;
            gridBagConstraints5.insets = new Insets(3, 5, 0, 0);
            gridBagConstraints5.gridx = 2;
            GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
            gridBagConstraints13.fill = GridBagConstraints.NONE;
            gridBagConstraints13.gridy = 2;
            gridBagConstraints13.weightx = 1.0D;
            gridBagConstraints13.anchor = GridBagConstraints.WEST;
            gridBagConstraints13.insets = new Insets(3, 5, 3, 0);
            gridBagConstraints13.gridx = 2;
            GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
            gridBagConstraints4.fill = GridBagConstraints.NONE;
            gridBagConstraints4.gridy = 1;
            gridBagConstraints4.weightx = 0.0D;
            gridBagConstraints4.anchor = GridBagConstraints.WEST;
            gridBagConstraints4.insets = new Insets(3, 5, 0, 0);
            gridBagConstraints4.gridx = 2;
            GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
            gridBagConstraints3.fill = GridBagConstraints.NONE;
            gridBagConstraints3.gridy = 2;
            gridBagConstraints3.weightx = 1.0D;
            gridBagConstraints3.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraints3.insets = new Insets(3, 5, 3, 0);
            gridBagConstraints3.weighty = 1.0D;
            gridBagConstraints3.gridx = 2;
            GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            gridBagConstraints1.gridx = 1;
            gridBagConstraints1.insets = new Insets(3, 10, 3, 0);
            gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraints1.gridy = 2;
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraints.insets = new Insets(5, 0, 3, 0);
            gridBagConstraints.gridy = 2;
            updateIntervalLabel = new JLabel();
            updateIntervalLabel.setText("시작 일자");
            
            GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
            gridBagConstraints7.fill = GridBagConstraints.NONE;
            gridBagConstraints7.gridy = 1;
            gridBagConstraints7.weightx = 1.0D;
            gridBagConstraints7.anchor = GridBagConstraints.WEST;
            gridBagConstraints7.insets = new Insets(3, 5, 0, 0);
            gridBagConstraints7.gridx = 2;
            GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
            gridBagConstraints6.gridx = 1;
            gridBagConstraints6.insets = new Insets(3, 10, 0, 0);
            gridBagConstraints6.anchor = GridBagConstraints.WEST;
            gridBagConstraints6.gridwidth = 1;
            gridBagConstraints6.gridy = 1;
            GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
            gridBagConstraints15.gridx = 0;
            gridBagConstraints15.anchor = GridBagConstraints.WEST;
            gridBagConstraints15.insets = new Insets(3, 0, 0, 0);
            gridBagConstraints15.gridy = 1;
            timeLabel = new JLabel();
            timeLabel.setText("최소 주기");
            GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
            gridBagConstraints14.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints14.gridy = 0;
            gridBagConstraints14.weightx = 1.0;
            gridBagConstraints14.gridwidth = 3;
            gridBagConstraints14.anchor = GridBagConstraints.WEST;
            gridBagConstraints14.insets = new Insets(0, 10, 0, 0);
            gridBagConstraints14.gridx = 1;
            GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
            gridBagConstraints12.gridx = 0;
            gridBagConstraints12.anchor = GridBagConstraints.WEST;
            gridBagConstraints12.gridy = 0;
            formatLabel = new JLabel();
            formatLabel.setText(Messages.getString("RealTrendXAxisPanel.formatLabel"));
            timePanel = new JPanel();
            timePanel.setLayout(new GridBagLayout());
            TitledBorder titledBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(165, 163, 151)), Messages.getString("RealTrendXAxisPanel.Time"));
            timePanel.setBorder(titledBorder);
            // Display span: starts at 30 and steps by 1 between 1 and 3600; the model yields
            // Integer values, which getObject casts directly.
            timeSpinner = new JSpinner(new SpinnerNumberModel(30, 1, 3600, 1));
            timeSpinner.setPreferredSize(new Dimension(80, 22));
            // Update interval: a Double model from 0.1 to 60.0 in steps of 0.1 starting at 1.0, so
            // getObject and setUpdateSpinnerModel must work with Double, not Integer.
            updateSpinner = new JSpinner(new SpinnerNumberModel(1.0, 0.1, 60.0, 0.1));
            updateSpinner.setPreferredSize(new Dimension(80, 22));
            timeComboBox = new JComboBox(comboItem);
            timeComboBox.setPreferredSize(new Dimension(50, 22));
            updateComboBox  = new JComboBox();
            // Only the second and minute units are offered here, which is why getUpdateTimeType
            // and setUpdateTimeType handle just indexes 0 and 1.
            updateComboBox.addItem(comboItem[0]);
            updateComboBox.addItem(comboItem[1]);
            updateComboBox.setPreferredSize(new Dimension(50, 22));
            // The panel is its own listener, and the action command "update" is what
            // actionPerformed checks before re-syncing the update spinner.
            updateComboBox.addActionListener(this);
            updateComboBox.setActionCommand("update");
            dateComboBox = new DateComboBox();
            dateComboBox.setPreferredSize(new Dimension(80, 22));
            // The pattern shows a 12-hour hour, the minutes, the literal text 00 for seconds and
            // an AM/PM marker; the initial value is the moment of construction.
            dateSpinner = new DateSpinner("hh:mm:00a",Calendar.getInstance().getTime());
            dateSpinner.setPreferredSize(new Dimension(100, 22));
            
            formatTextField = new JTextField();
            // Row 0 holds the format field spanning three columns; row 1 holds the span label,
            // spinner and unit combo; row 2 holds the start label, date combo, time label and time
            // spinner.
            timePanel.add(formatLabel, gridBagConstraints12);
            timePanel.add(formatTextField, gridBagConstraints14);
            timePanel.add(timeLabel, gridBagConstraints15);
            timePanel.add(timeSpinner, gridBagConstraints6);
            timePanel.add(updateIntervalLabel, gridBagConstraints);
            timePanel.add(timeComboBox, gridBagConstraints5);
            timePanel.add(dateComboBox, gridBagConstraints11);
            timePanel.add(timeSecLabel,gridBagConstraints17);
            timePanel.add(dateSpinner,gridBagConstraints16);
        }
        return timePanel;
    }
	
	/**
	 * Builds the grid sub-panel once: row 1 holds the type label, the number label, the major
	 * count spinner, then the color label and color combo, with the color combo's weightx taking
	 * the spare width.
	 */
	private JPanel getGridPanel() {
		if (gridPanel == null) {
			GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
			gridBagConstraints20.gridx = 4;
			gridBagConstraints20.insets = new Insets(3, 5, 3, 0);
			gridBagConstraints20.weighty = 0;
			gridBagConstraints20.weightx = 1.0D;
			gridBagConstraints20.anchor = GridBagConstraints.WEST;
			gridBagConstraints20.gridy = 2;
			GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
			gridBagConstraints19.gridx = 3;
			gridBagConstraints19.insets = new Insets(3, 10, 3, 0);
			gridBagConstraints19.gridy = 2;
			GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
			gridBagConstraints18.gridx = 1;
			gridBagConstraints18.insets = new Insets(3, 5, 3, 0);
			gridBagConstraints18.gridy = 2;
			GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
			gridBagConstraints17.gridx = 1;
			gridBagConstraints17.insets = new Insets(0, 5, 0, 0);
			gridBagConstraints17.gridy = 1;
			numberLabel = new JLabel();
			numberLabel.setText(Messages.getString("RealTrendXAxisPanel.minorNumberLabel"));
			GridBagConstraints gridBagConstraints33 = new GridBagConstraints();
			gridBagConstraints33.gridx = 2;
			gridBagConstraints33.insets = new Insets(0, 17, 0, 0);
			gridBagConstraints33.gridy = 1;
			GridBagConstraints gridBagConstraints35 = new GridBagConstraints();
			gridBagConstraints35.gridx = 2;
			gridBagConstraints35.insets = new Insets(3, 5, 3, 0);
			gridBagConstraints35.gridy = 2;
			GridBagConstraints gridBagConstraints39 = new GridBagConstraints();
			gridBagConstraints39.gridx = 0;
			gridBagConstraints39.insets = new Insets(3, 0, 3, 0);
			gridBagConstraints39.gridy = 2;
			GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
			gridBagConstraints16.gridx = 4;
			gridBagConstraints16.weightx = 1.0D;
			gridBagConstraints16.anchor = GridBagConstraints.WEST;
			gridBagConstraints16.insets = new Insets(0, 5, 0, 0);
			gridBagConstraints16.gridy = 1;
			GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
			gridBagConstraints15.gridx = 3;
			gridBagConstraints15.insets = new Insets(0, 10, 0, 0);
			gridBagConstraints15.anchor = GridBagConstraints.WEST;
			gridBagConstraints15.gridy = 1;
			colorLabel = new JLabel();
			colorLabel.setText(Messages.getString("RealTrendXAxisPanel.colorLabel"));
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 0;
			gridBagConstraints5.anchor = GridBagConstraints.WEST;
			gridBagConstraints5.insets = new Insets(0, 0, 0, 0);
			gridBagConstraints5.gridy = 1;
			majorLabel = new JLabel();
			majorLabel.setText(Messages.getString("RealTrendXAxisPanel.tpyeLabel"));
			gridPanel = new JPanel();
			gridPanel.setLayout(new GridBagLayout());
			TitledBorder titledBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(165, 163, 151)), Messages.getString("RealTrendXAxisPanel.Grid"));
			gridPanel.setBorder(titledBorder);
			maColorComboBox = new ColorComboBox();
			maColorComboBox.setPreferredSize(new Dimension(33, 22));
			// Major grid count, an Integer from 1 to 3600 starting at 1.
			majorSpinner = new JSpinner(new SpinnerNumberModel(1, 1, 3600, 1));
			majorSpinner.setPreferredSize(new Dimension(80, 22));
			gridPanel.add(majorLabel, gridBagConstraints5);
			gridPanel.add(colorLabel, gridBagConstraints15);
			gridPanel.add(maColorComboBox, gridBagConstraints16);
			gridPanel.add(majorSpinner, gridBagConstraints33);
			gridPanel.add(numberLabel, gridBagConstraints17);
		}
		return gridPanel;
	}
	
	/**
	 * Builds the label sub-panel once; column 0 of rows 1 to 3 holds repeated caption labels, row
	 * 1 holds the count and color, row 2 the font, row 3 the top/bottom choice and row 4 the
	 * inclination.
	 */
	private JPanel getLabelPanel() {
		if (labelPanel == null) {
			GridBagConstraints gridBagConstraints36 = new GridBagConstraints();
			gridBagConstraints36.gridx = 0;
			gridBagConstraints36.gridy = 1;
			GridBagConstraints gridBagConstraints45 = new GridBagConstraints();
			gridBagConstraints45.gridx = 0;
			gridBagConstraints45.insets = new Insets(3, 0, 0, 0);
			gridBagConstraints45.gridy = 3;
			GridBagConstraints gridBagConstraints42 = new GridBagConstraints();
			gridBagConstraints42.gridx = 0;
			gridBagConstraints42.insets = new Insets(3, 0, 0, 0);
			gridBagConstraints42.gridy = 2;
			GridBagConstraints gridBagConstraints37 = new GridBagConstraints();
			gridBagConstraints37.gridx = 0;
			gridBagConstraints37.gridy = 1;
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.gridx = 3;
			gridBagConstraints8.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints8.insets = new Insets(0, 5, 0, 0);
			gridBagConstraints8.weighty = 0.0D;
			gridBagConstraints8.weightx = 1.0D;
			gridBagConstraints8.gridwidth = 3;
			gridBagConstraints8.gridy = 4;
			dotLabel = new JLabel();
			dotLabel.setText("("+Messages.getString("RealTrendXAxisPanel.test")+")");
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridx = 2;
			gridBagConstraints7.insets = new Insets(3, 22, 0, 0);
			gridBagConstraints7.anchor = GridBagConstraints.WEST;
			gridBagConstraints7.gridy = 4;
			GridBagConstraints gridBagConstraints40 = new GridBagConstraints();
			gridBagConstraints40.gridx = 0;
			gridBagConstraints40.insets = new Insets(3, 0, 0, 0);
			gridBagConstraints40.anchor = GridBagConstraints.WEST;
			gridBagConstraints40.gridwidth = 2;
			gridBagConstraints40.gridy = 4;
			inclinationLabel = new JLabel();
			inclinationLabel.setText(Messages.getString("RealTrendXAxisPanel.inclinationLabel"));
			GridBagConstraints gridBagConstraints39a = new GridBagConstraints();
			gridBagConstraints39a.gridx = 2;
			gridBagConstraints39a.insets = new Insets(0, 13, 0, 0);
			gridBagConstraints39a.gridy = 3;
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 1;
			gridBagConstraints1.gridy = 0;
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.gridy = 0;
			GridBagConstraints gridBagConstraints25 = new GridBagConstraints();
			gridBagConstraints25.gridx = 1;
			gridBagConstraints25.anchor = GridBagConstraints.WEST;
			gridBagConstraints25.insets = new Insets(3, 5, 0, 0);
			gridBagConstraints25.gridy = 3;
			locationLabel = new JLabel();
			locationLabel.setText(Messages.getString("RealTrendXAxisPanel.locationLabel"));
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.gridx = 4;
			gridBagConstraints10.insets = new Insets(0, 5, 0, 0);
			gridBagConstraints10.gridy = 1;
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridx = 3;
			gridBagConstraints11.insets = new Insets(0, 10, 0, 0);
			gridBagConstraints11.gridy = 1;
			labelColorLabel = new JLabel();
			labelColorLabel.setText(Messages.getString("RealTrendXAxisPanel.colorLabel"));
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.gridx = 2;
			gridBagConstraints9.insets = new Insets(0, 22, 0, 0);
			gridBagConstraints9.anchor = GridBagConstraints.WEST;
			gridBagConstraints9.gridy = 1;
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.gridx = 1;
			gridBagConstraints12.anchor = GridBagConstraints.WEST;
			gridBagConstraints12.insets = new Insets(0, 5, 0, 0);
			gridBagConstraints12.gridy = 1;
			rotationLabel = new JLabel();
			rotationLabel.setText(Messages.getString("RealTrendXAxisPanel.minorNumberLabel"));
			GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
			gridBagConstraints14.gridx = 2;
			gridBagConstraints14.gridwidth = 3;
			gridBagConstraints14.anchor = GridBagConstraints.WEST;
			gridBagConstraints14.insets = new Insets(3, 22, 0, 0);
			gridBagConstraints14.gridy = 2;
			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			gridBagConstraints13.gridx = 1;
			gridBagConstraints13.anchor = GridBagConstraints.WEST;
			gridBagConstraints13.insets = new Insets(3, 5, 0, 0);
			gridBagConstraints13.gridy = 2;
			fontLabel = new JLabel();
			fontLabel.setText(Messages.getString("RealTrendXAxisPanel.fontLabel"));
			labelPanel = new JPanel();
			labelPanel.setLayout(new GridBagLayout());
			TitledBorder titledBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(165, 163, 151)), Messages.getString("RealTrendXAxisPanel.Label"));
			labelPanel.setBorder(titledBorder);
			fontComboBox = new FontComboBox();
			fontComboBox.setPreferredSize(new Dimension(172, 22));
			// Label count as an Integer from 0 to 90, starting at 0.
			labelNumberSpinner = new JSpinner(new SpinnerNumberModel(0, 0, 90, 1));
			labelNumberSpinner.setPreferredSize(new Dimension(80, 22));
			// The inclination spinner can only cycle between 0 and 90; SpinnerListModel rejects
			// any other value in setValue with an IllegalArgumentException, so setObject needs a
			// stored inclination of exactly 0 or 90.
			List inclineList = new ArrayList();
			inclineList.add(0);
			inclineList.add(90);
			inclinationSpinner = new JSpinner(new SpinnerListModel(inclineList));
			inclinationSpinner.setPreferredSize(new Dimension(80, 22));
			labelColorComboBox = new ColorComboBox();
			labelColorComboBox.setPreferredSize(new Dimension(33, 22));
			// Grouping makes the two buttons exclusive; bottom starts selected, so
			// getLabelPosition reports false until the user or setObject picks top.
			ButtonGroup group = new ButtonGroup();
			topRadioButton = new JRadioButton();
			topRadioButton.setText(Messages.getString("RealTrendXAxisPanel.topCheckBox"));
			bottomRadioButton = new JRadioButton();
			bottomRadioButton.setText(Messages.getString("RealTrendXAxisPanel.bottomCheckBox"));
			bottomRadioButton.setSelected(true);
			group.add(topRadioButton);
			group.add(bottomRadioButton);
			// A nested panel keeps both radio buttons together in a single cell of the label
			// panel.
			JPanel panel = new JPanel();
			panel.setLayout(new GridBagLayout());
			panel.add(topRadioButton, gridBagConstraints2);
			panel.add(bottomRadioButton, gridBagConstraints1);
			labelPanel.add(fontLabel, gridBagConstraints13);
			labelPanel.add(fontComboBox, gridBagConstraints14);
			labelPanel.add(rotationLabel, gridBagConstraints12);
			labelPanel.add(labelNumberSpinner, gridBagConstraints9);
			labelPanel.add(labelColorLabel, gridBagConstraints11);
			labelPanel.add(labelColorComboBox, gridBagConstraints10);
			labelPanel.add(locationLabel, gridBagConstraints25);
			labelPanel.add(panel, gridBagConstraints39a);
			labelPanel.add(inclinationLabel, gridBagConstraints40);
			labelPanel.add(inclinationSpinner, gridBagConstraints7);
			labelPanel.add(dotLabel, gridBagConstraints8);
			// The same caption text is added three times, once for each of rows 1, 2 and 3 in
			// column 0.
			label = new JLabel();
			label.setText(Messages.getString("RealTrendXAxisPanel.Label"));
			labelPanel.add(label, gridBagConstraints37);
			label = new JLabel();
			label.setText(Messages.getString("RealTrendXAxisPanel.Label"));
			labelPanel.add(label, gridBagConstraints42);
			label = new JLabel();
			label.setText(Messages.getString("RealTrendXAxisPanel.Label"));
			labelPanel.add(label, gridBagConstraints45);
		}
		return labelPanel;
	}

	/**
	 * Null-aware equality: two nulls are equal, exactly one null is unequal, otherwise
	 * Color.equals decides.
	 */
	private boolean colorEquals(Color color1, Color color2) {
		if (color1 == null) {
			if (color2 == null) {
				return true;
			} else {
				return false;
			}
		}
		if (color2 == null) {
			return false;
		}
		return color1.equals(color2);
	}
	
	/**
	 * Same null handling as colorEquals, delegating to Font.equals when both fonts are present.
	 */
	private boolean fontEquals(Font font1, Font font2) {
		if (font1 == null) {
			if (font2 == null) {
				return true;
			} else {
				return false;
			}
		}
		if (font2 == null) {
			return false;
		}
		return font1.equals(font2);
	}

	/**
	 * Reports whether the field text differs from the stored format. A null text counts as changed
	 * only when the stored format is non-empty, for example null against "" gives false and null
	 * against "HH:mm" gives true; in that branch the stored format must be non-null, because its
	 * length is read.
	 */
	private boolean isChangedString(String item, String xAisItem) {
		boolean result = false;
		if (item == null) {
			if (xAisItem.length() == 0) {
				result = false;
			} else {
				result = true;
			}
		} else {
			result = !StringUtils.equals(item, xAisItem);
		}
		return result;
	}
	
	/**
	 * True means top, matching setObject, which selects the top button for a true stored position;
	 * if neither button is selected it also falls back to true.
	 */
	private boolean getLabelPosition() {
		if (topRadioButton.isSelected()) {
			return true;
		} else if (bottomRadioButton.isSelected()) {
			return false;
		} else {
			return true;
		}
	}
	/**
	 * Selecting one button of the group deselects the other, so no explicit deselect is needed.
	 */
	private void setLabelPosition(boolean labelPosition) {
		if (labelPosition) {
			topRadioButton.setSelected(true);
		} else {
			bottomRadioButton.setSelected(true);
		}
	}


	
	/**
	 * Index 0 maps to TIME_SEC and index 1 to TIME_MIN; any other index, including -1 for no
	 * selection, yields 0.
	 */
	private int getUpdateTimeType() {
		switch(updateComboBox.getSelectedIndex()) {
		case 0 :	return IHistoryTrendConstants.TIME_SEC;
		case 1 : return IHistoryTrendConstants.TIME_MIN;
		}
		return 0;
	}
	/**
	 * A value other than TIME_SEC or TIME_MIN leaves the current selection unchanged.
	 */
	private void setUpdateTimeType(int updateTimeType) {
		
		switch(updateTimeType) {
		case IHistoryTrendConstants.TIME_SEC : updateComboBox.setSelectedIndex(0); break;
		case IHistoryTrendConstants.TIME_MIN : updateComboBox.setSelectedIndex(1); break;
		}
	}
	
/**
 * Inverse of setDisplayTimeType over the four unit indexes; an index outside 0 to 3 yields 0.
 */
private int getDisplayTimeType() {
		switch(timeComboBox.getSelectedIndex()) {
		case 0 :	return IHistoryTrendConstants.TIME_SEC;
		case 1 : return IHistoryTrendConstants.TIME_MIN;
		case 2 : return IHistoryTrendConstants.TIME_HOUR;
		case 3 : return IHistoryTrendConstants.TIME_DAY;
		}
		return 0;
	}
	/**
	 * Selects the combo index matching the given display unit; an unrecognised value leaves the
	 * current selection unchanged.
	 */
	private void setDisplayTimeType(int updateTimeType) {
		
		switch(updateTimeType) {
		case IHistoryTrendConstants.TIME_SEC : timeComboBox.setSelectedIndex(0); break;
		case IHistoryTrendConstants.TIME_MIN : timeComboBox.setSelectedIndex(1); break;
		case IHistoryTrendConstants.TIME_HOUR : timeComboBox.setSelectedIndex(2); break;
		case IHistoryTrendConstants.TIME_DAY : timeComboBox.setSelectedIndex(3); break;
		}
	}
	
	/**
	 * Returns false for a null info or when no control differs from the stored X-axis info;
	 * otherwise it overwrites every stored field with the control values and returns true, so the
	 * caller knows the info was modified.
	 */
	public boolean getObject(HistoryTrendInfo historyTrendInfo) {
		if (historyTrendInfo != null) {
			HistoryTrendXAxisInfo xAisInfo = historyTrendInfo.getXAisInfo();
			// The checks are joined by ||, so evaluation stops at the first difference. A null
			// stored start time always counts as a change, and otherwise the milliseconds of the
			// stored calendar are compared with a freshly built getNewTime.
			if ((isChangedString(formatTextField.getText(), xAisInfo.getDisplayFormat()))
					|| ((Integer)timeSpinner.getValue() != xAisInfo.getDisplayTime())
					|| ((Double)updateSpinner.getValue() != xAisInfo.getUpdateTime())
					|| getDisplayTimeType() != xAisInfo.getDisplayTimeType()
					|| getUpdateTimeType() != xAisInfo.getUpdateTimeType()
					|| ((Integer)majorSpinner.getValue() != xAisInfo.getMajorNumber())
					|| ((Integer)labelNumberSpinner.getValue() != xAisInfo.getLabelNumber())
					|| !fontEquals(fontComboBox.getSelectedFont(), xAisInfo.getLabelFont())
					|| getLabelPosition() != xAisInfo.isLabelPosition()
					|| ((Integer)inclinationSpinner.getValue() != xAisInfo.getLabelInclination())
					|| (xAisInfo.getStartTime() == null || xAisInfo.getStartTime().getTimeInMillis() != getNewTime().getTimeInMillis())
					|| !colorEquals(maColorComboBox.getSelectedColor(), xAisInfo.getMajorColor())
					|| !colorEquals(labelColorComboBox.getSelectedColor(), xAisInfo.getLabelColor())) {

				// Once any field differs, all thirteen fields are written, not only the changed
				// ones; the start time is rebuilt from the two date controls.
				xAisInfo.setStartTime(getNewTime());
				xAisInfo.setDisplayFormat(formatTextField.getText());
				xAisInfo.setDisplayTime((Integer)timeSpinner.getValue());
				xAisInfo.setDisplayTimeType(getDisplayTimeType());
				xAisInfo.setUpdateTimeType(getUpdateTimeType());
				xAisInfo.setUpdateTime((Double)updateSpinner.getValue());
				xAisInfo.setMajorNumber((Integer)majorSpinner.getValue());
				xAisInfo.setMajorColor(maColorComboBox.getSelectedColor());
				xAisInfo.setLabelNumber((Integer)labelNumberSpinner.getValue());
				xAisInfo.setLabelColor(labelColorComboBox.getSelectedColor());
				xAisInfo.setLabelFont(fontComboBox.getSelectedFont());
				xAisInfo.setLabelPosition(getLabelPosition());
				xAisInfo.setLabelInclination((Integer)inclinationSpinner.getValue());
				return true;
			}
		}
		return false;
	}
	
	public void setObject(HistoryTrendInfo historyTrendInfo) {
		// The info and its X-axis info must be non-null here; unlike getObject, there is no null
		// guard.
		HistoryTrendXAxisInfo xAisInfo = historyTrendInfo.getXAisInfo();
		formatTextField.setText(xAisInfo.getDisplayFormat());
		timeSpinner.setValue(xAisInfo.getDisplayTime());
		setDisplayTimeType(xAisInfo.getDisplayTimeType());
		setUpdateTimeType(xAisInfo.getUpdateTimeType());
		// The update unit is selected first, then the spinner's enabled state is set from it. The
		// stored interval is applied last, so it replaces the 1.0 reset that the minute unit
		// causes.
		setUpdateSpinnerModel();
		updateSpinner.setValue((xAisInfo.getUpdateTime()));
		majorSpinner.setValue(xAisInfo.getMajorNumber());
		maColorComboBox.setSelectedColor(xAisInfo.getMajorColor());
		labelNumberSpinner.setValue(xAisInfo.getLabelNumber());
		labelColorComboBox.setSelectedColor(xAisInfo.getLabelColor());
		fontComboBox.setSelectedFont(xAisInfo.getLabelFont());
		// The stored inclination must be 0 or 90, the only entries in this spinner's list model.
		inclinationSpinner.setValue(xAisInfo.getLabelInclination());

		// A true stored position selects top, the same meaning getLabelPosition uses when writing
		// back.
		if (xAisInfo.isLabelPosition()) {
			topRadioButton.setSelected(true);
		} else {
			bottomRadioButton.setSelected(true);
		}
		// With no stored start time, both date controls show the current moment; getObject will
		// then report a change, because a null stored start time always counts as changed.
		if(null!=xAisInfo.getStartTime()){
			dateComboBox.setDate(xAisInfo.getStartTime().getTime());
			dateSpinner.setValue(xAisInfo.getStartTime().getTime());
		}
		else{
			dateComboBox.setDate(Calendar.getInstance().getTime());
			dateSpinner.setValue(Calendar.getInstance().getTime());
		}
	}
	
	/**
	 * Index 0 (seconds) enables free entry. Index 1 (minutes) disables the spinner and fixes it at
	 * 1.0. Any other index leaves the spinner untouched.
	 */
	private void setUpdateSpinnerModel(){
		if(updateComboBox.getSelectedIndex()==0){
			updateSpinner.setEnabled(true);
		}else if(updateComboBox.getSelectedIndex()==1)
		{
			updateSpinner.setEnabled(false);
			updateSpinner.setValue(1.0);
		}
			
	}
	
	/**
	 * Combines the date chosen in the date combo box with the time of day from the time spinner.
	 */
	private Calendar getNewTime(){
		// Starts from the calendar of the day picked in the date combo, which supplies the year,
		// month, day and milliseconds of the result.
		Calendar calendar = dateComboBox.getCalendar();
		SimpleDateFormat format = new SimpleDateFormat();
		// Formatting the spinner's Date sets the formatter's internal calendar to that instant in
		// the default time zone, so getCalendar then yields its time-of-day fields; the formatted
		// text itself is discarded.
		format.format((Date) dateSpinner.getValue());
		Calendar sCalendar = format.getCalendar();
		
		// HOUR_OF_DAY (0 to 23) is copied rather than HOUR so afternoon times survive: a spinner
		// showing 02:30 PM gives HOUR_OF_DAY 14 and MINUTE 30 on the chosen day.
		calendar.set(Calendar.HOUR_OF_DAY	, sCalendar.get(Calendar.HOUR_OF_DAY));
    	calendar.set(Calendar.MINUTE		, sCalendar.get(Calendar.MINUTE		));
    	calendar.set(Calendar.SECOND		, sCalendar.get(Calendar.SECOND		));
		
		return calendar;
		
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Only the update combo's "update" command re-syncs the update spinner; any other action
		// event is ignored.
		if(e.getActionCommand().equals("update"))setUpdateSpinnerModel();		
	}
}
