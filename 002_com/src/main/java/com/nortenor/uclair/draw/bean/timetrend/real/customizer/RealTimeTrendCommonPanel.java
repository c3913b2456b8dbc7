/*
 * Edits the common settings of a real-time trend chart in a Swing form: chart type, background and
 * graph colors, flow direction, visible time window, refresh interval, scroll mode with its
 * maximum span, date display format, and grid size and color. The constructor builds the nested
 * sections once through lazy getters. setObject then copies a TimeTrendInfo's common info into the
 * controls, syntaxCheck rejects incomplete or inconsistent input, and getObject writes the control
 * values back and reports whether anything changed. Changing the unit in the display-time or
 * scroll-maximum combo swaps the matching spinner's range through actionPerformed, and unit
 * choices travel as combo indexes mapped to numeric type codes by paired getters and setters.
 */
package com.nortenor.uclair.draw.bean.timetrend.real.customizer;

import com.jidesoft.combobox.ColorComboBox;
import com.nortenor.common.util.StringUtils;
import com.nortenor.uclair.common.DateTimeFormat;
import com.nortenor.uclair.draw.bean.common.BeanValueIncorrectExeception;
import com.nortenor.uclair.draw.bean.common.BeansUndoProperties;
import com.nortenor.uclair.draw.bean.timetrend.common.ITimeTrendContants;
import com.nortenor.uclair.draw.bean.timetrend.common.TimeTrendInfo;
import com.nortenor.uclair.draw.bean.timetrend.real.TimeTrendCommonRealInfo;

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
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.TitledBorder;

/**
 * <pre>
 * RealTimeTrendCommonPanel
 * </pre>
 */
public class RealTimeTrendCommonPanel extends JPanel implements ActionListener {

  private static final long serialVersionUID = 1L;

  /**
   * Order matters: hour, minute, second. The update combo reuses entries 2 and 1 (second, minute)
   * and the scroll-maximum combo reuses entries 1 and 0 (minute, hour), so the index mappings in
   * getDisplaySelect, getUpdateSelect and getScrollMaxSelect depend on these positions.
   */
  private static final String[] TIMECOMBO_ITEMS = {
      Messages.getString("RealTimeTrendCommonPanel.hour"),
      Messages.getString("RealTimeTrendCommonPanel.min"),
      Messages.getString("RealTimeTrendCommonPanel.sec") };

  /**
   * Action commands that let actionPerformed tell apart the display-time combo, the scroll-maximum
   * combo and the scroll-mode check box, since all three report to this panel as their listener.
   */
  private static final String TIME_SELECT = "time.select";
  private static final String MAX_SELECT = "max.select";
  private static final String SCROLL_SELECT = "scroll.select";

  private JPanel formatPanel = null;
  private JLabel formatLabel = null;
  private JComboBox typeComboBox = null;
  private JLabel backgroundLabel = null;
  private JPanel backgroundPanel = null;
  private ColorComboBox bgComboBox = null;
  private ColorComboBox graphComboBox = null;
  private JLabel graphLabel = null;
  private JPanel flowPanel = null;
  private JLabel flowLabel = null;
  private JRadioButton leftRadioButton = null;
  private JRadioButton rightRadioButton = null;
  private JPanel xAxisPanel = null;
  private JLabel displayTimeLabel = null;
  /**
   * Display-time amount whose unit comes from timeComboBox; its range is replaced whenever that
   * unit changes: 1 to 12 for hours, 1 to 60 for minutes, 5 to 60 for seconds.
   */
  private JSpinner timeSpinner = null;
  private JSpinner updateSpinner = null;

  /**
   * Scroll-mode maximum span amount, paired with maxComboBox for its unit; it is enabled only
   * while scroll mode is checked, as set by setScrollEnable.
   */
  private JSpinner maxSpinner = null;

  /**
   * Grid column count; getObject caps the stored value at 5 when the display unit is seconds.
   */
  private JSpinner widthSpinner = null;

  private JSpinner heightSpinner = null;

  /**
   * Display-time unit; its selected index is used directly as the display type code by
   * getDisplaySelect.
   */
  private JComboBox timeComboBox = null;
  private JLabel updateLabel = null;
  /**
   * Refresh-interval unit; index 0 is seconds and index 1 is minutes, translated to type codes 2
   * and 1 by getUpdateSelect.
   */
  private JComboBox updateComboBox = null;
  private JCheckBox scrollCheckBox = null;
  private JPanel xaxisInnerPanel = null;
  private JPanel scrollPanel = null;
  private JLabel maxTimeLabel = null;
  /**
   * Scroll-maximum unit; index 0 is minutes and index 1 is hours, translated to codes 1 and 0 by
   * getScrollMaxSelect.
   */
  private JComboBox maxComboBox = null;
  private JLabel displayFormatLabel = null;
  /**
   * Date format choices; getObject turns the selected index into the stored pattern with
   * DateTimeFormat.getPattern, while setObject maps a stored pattern back to an index through
   * DateTimeFormat.getRawPatterns.
   */
  private JComboBox displayFormatComboBox = null;
  private JPanel gridPanel = null;
  private JLabel widthLabel = null;
  private JLabel heightLabel = null;
  private ColorComboBox gridColorComboBox = null;
  private JLabel gridColorLabel = null;
  /**
   * Last TimeTrendInfo passed to setObject; within this panel it is only read during that call.
   */
  private TimeTrendInfo info;
  /**
   * Raised by getObject when the chart type, flow position or scroll mode changed, and read
   * through isUdateUIChanged; getObject resets it to false at the start of each call.
   */
  private boolean udateUIChanged = false;

  /**
   * This method initializes
   *
   */
  public RealTimeTrendCommonPanel() {
    super();
    // Builds every section at construction, so all controls exist before setObject, getObject or
    // syntaxCheck touch them.
    initialize();
  }

  /**
   * This method initializes this
   *
   * @return void
   */
  private void initialize() {
    // Sections stack in a single column: format at row 0, x-axis at row 1 and grid at row 2. Only
    // the grid row has weighty 1.0 with a north anchor, so extra height collects below it and the
    // three sections stay packed at the top.
    GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
    gridBagConstraints2.gridx = 0;
    gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints2.weighty = 1.0;
    gridBagConstraints2.anchor = GridBagConstraints.NORTH;
    gridBagConstraints2.gridy = 2;
    GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1.gridx = 0;
    gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints1.gridy = 1;
    GridBagConstraints gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.gridy = 0;
    this.setSize(432, 353);
    this.setLayout(new GridBagLayout());
    this.add(getFormatPanel(), gridBagConstraints);
    this.add(getXAxisPanel(), gridBagConstraints1);
    this.add(getGridPanel(), gridBagConstraints2);
  }

  /**
   * This method initializes formatPanel
   *
   * @return JPanel
   */
  private JPanel getFormatPanel() {
    // Each section getter builds its panel on the first call and returns the cached instance
    // afterwards, so a repeat call does not add the controls twice.
    if (formatPanel == null) {
      GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
      gridBagConstraints8.gridx = 0;
      gridBagConstraints8.gridwidth = 2;
      gridBagConstraints8.anchor = GridBagConstraints.WEST;
      gridBagConstraints8.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints8.gridy = 2;
      GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
      gridBagConstraints6.gridx = 0;
      gridBagConstraints6.anchor = GridBagConstraints.WEST;
      gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints6.gridwidth = 2;
      gridBagConstraints6.gridy = 1;
      // Created here but placed inside backgroundPanel; it must exist before getBackgroundPanel
      // runs further down, because that getter adds this label to its grid.
      backgroundLabel = new JLabel();
      backgroundLabel.setPreferredSize(new Dimension(84, 18));
      backgroundLabel.setText(Messages
          .getString("RealTimeTrendCommonPanel.backgroundLabel"));
      GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
      gridBagConstraints4.fill = GridBagConstraints.NONE;
      gridBagConstraints4.gridy = 0;
      gridBagConstraints4.weightx = 1.0;
      gridBagConstraints4.anchor = GridBagConstraints.WEST;
      gridBagConstraints4.insets = new Insets(0, 5, 0, 0);
      gridBagConstraints4.gridx = 1;
      GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
      gridBagConstraints12.gridx = 0;
      gridBagConstraints12.anchor = GridBagConstraints.WEST;
      gridBagConstraints12.gridy = 0;
      formatLabel = new JLabel();
      formatLabel.setPreferredSize(new Dimension(84, 18));
      formatLabel
          .setText(Messages.getString("RealTimeTrendCommonPanel.formatLabel"));
      formatPanel = new JPanel();
      formatPanel.setLayout(new GridBagLayout());
      TitledBorder border = BorderFactory.createTitledBorder(BorderFactory
          .createEtchedBorder(Color.white, new Color(165, 163, 151)),
          Messages.getString("RealTimeTrendCommonPanel.formatTitleBorder"));
      formatPanel.setBorder(border);
      // Chart types come from a shared constant list; getObject stores the selected item's string
      // and setObject reselects the combo by that same string.
      typeComboBox = new JComboBox(ITimeTrendContants.TYPECOMBO_ITEMS);
      typeComboBox.setPreferredSize(new Dimension(157, 22));
      formatPanel.add(formatLabel, gridBagConstraints12);
      formatPanel.add(typeComboBox, gridBagConstraints4);
      formatPanel.add(getBackgroundPanel(), gridBagConstraints6);
      formatPanel.add(getFlowPanel(), gridBagConstraints8);
    }
    return formatPanel;
  }

  /**
   * This method initializes backgroundPanel
   *
   * @return JPanel
   */
  private JPanel getBackgroundPanel() {
    if (backgroundPanel == null) {
      GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
      gridBagConstraints15.anchor = GridBagConstraints.WEST;
      gridBagConstraints15.gridx = 0;
      gridBagConstraints15.gridy = 0;
      gridBagConstraints15.insets = new Insets(3, 0, 0, 0);
      GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
      gridBagConstraints14.gridx = 4;
      gridBagConstraints14.insets = new Insets(3, 5, 0, 0);
      gridBagConstraints14.weightx = 1.0;
      gridBagConstraints14.anchor = GridBagConstraints.WEST;
      gridBagConstraints14.gridy = 0;
      GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
      gridBagConstraints13.gridx = 3;
      gridBagConstraints13.insets = new Insets(3, 10, 0, 0);
      gridBagConstraints13.gridy = 0;
      graphLabel = new JLabel();
      graphLabel.setText(Messages
          .getString("RealTimeTrendCommonPanel.graphLabel"));
      GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
      gridBagConstraints5.gridx = 2;
      gridBagConstraints5.insets = new Insets(3, 5, 0, 0);
      gridBagConstraints5.gridy = 0;
      backgroundPanel = new JPanel();
      backgroundPanel.setLayout(new GridBagLayout());
      bgComboBox = new ColorComboBox();
      bgComboBox.setPreferredSize(new Dimension(33, 22));
      // Background defaults to white; the graph color combo keeps the ColorComboBox default until
      // setObject fills it.
      bgComboBox.setSelectedColor(Color.WHITE);
      graphComboBox = new ColorComboBox();
      graphComboBox.setPreferredSize(new Dimension(33, 22));
      backgroundPanel.add(bgComboBox, gridBagConstraints5);
      backgroundPanel.add(graphLabel, gridBagConstraints13);
      backgroundPanel.add(graphComboBox, gridBagConstraints14);
      backgroundPanel.add(backgroundLabel, gridBagConstraints15);
    }
    return backgroundPanel;
  }

  /**
   * This method initializes flowPanel
   *
   * @return JPanel
   */
  private JPanel getFlowPanel() {
    if (flowPanel == null) {
      GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
      gridBagConstraints22.gridx = 2;
      gridBagConstraints22.weightx = 1.0;
      gridBagConstraints22.anchor = GridBagConstraints.WEST;
      gridBagConstraints22.insets = new Insets(3, 0, 0, 0);
      gridBagConstraints22.gridy = 0;
      GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
      gridBagConstraints21.gridx = 1;
      gridBagConstraints21.insets = new Insets(3, 3, 0, 0);
      gridBagConstraints21.gridy = 0;
      GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
      gridBagConstraints20.gridx = 0;
      gridBagConstraints20.anchor = GridBagConstraints.WEST;
      gridBagConstraints20.insets = new Insets(3, 0, 0, 0);
      gridBagConstraints20.gridy = 0;
      flowLabel = new JLabel();
      flowLabel.setText(Messages.getString("RealTimeTrendCommonPanel.flowLabel"));
      flowPanel = new JPanel();
      flowPanel.setLayout(new GridBagLayout());
      // The group makes left and right flow mutually exclusive, and selecting left by default
      // gives getFlowSelect a selection even before setObject runs.
      ButtonGroup group = new ButtonGroup();
      leftRadioButton = new JRadioButton();
      leftRadioButton.setText(Messages
          .getString("RealTimeTrendCommonPanel.leftRadioButton"));
      rightRadioButton = new JRadioButton();
      rightRadioButton.setText(Messages
          .getString("RealTimeTrendCommonPanel.rightRadioButton"));
      group.add(leftRadioButton);
      group.add(rightRadioButton);
      leftRadioButton.setSelected(true);
      flowPanel.add(flowLabel, gridBagConstraints20);
      flowPanel.add(leftRadioButton, gridBagConstraints21);
      flowPanel.add(rightRadioButton, gridBagConstraints22);
    }
    return flowPanel;
  }

  /**
   * This method initializes xAxisPanel
   *
   * @return JPanel
   */
  private JPanel getXAxisPanel() {
    if (xAxisPanel == null) {
      GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
      gridBagConstraints31.fill = GridBagConstraints.NONE;
      gridBagConstraints31.gridy = 2;
      gridBagConstraints31.weightx = 1.0;
      gridBagConstraints31.gridwidth = 2;
      gridBagConstraints31.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints31.insets = new Insets(3, 5, 0, 0);
      gridBagConstraints31.weighty = 1.0;
      gridBagConstraints31.gridx = 1;
      GridBagConstraints gridBagConstraints30 = new GridBagConstraints();
      gridBagConstraints30.gridx = 0;
      gridBagConstraints30.insets = new Insets(7, 0, 0, 0);
      gridBagConstraints30.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints30.gridy = 2;
      displayFormatLabel = new JLabel();
      displayFormatLabel.setText(Messages
          .getString("RealTimeTrendCommonPanel.displayFormatLabel"));
      GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
      gridBagConstraints7.gridx = 0;
      gridBagConstraints7.gridwidth = 3;
      gridBagConstraints7.anchor = GridBagConstraints.WEST;
      gridBagConstraints7.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints7.gridy = 1;
      // Created here but laid out inside xaxisInnerPanel; it has to exist before
      // getXaxisInnerPanel is called below, which adds it.
      updateLabel = new JLabel();
      updateLabel.setPreferredSize(new Dimension(84, 18));
      updateLabel.setText(Messages
          .getString("RealTimeTrendCommonPanel.updateLabel"));
      GridBagConstraints gridBagConstraints32 = new GridBagConstraints();
      gridBagConstraints32.fill = GridBagConstraints.NONE;
      gridBagConstraints32.gridy = 0;
      gridBagConstraints32.weightx = 1.0;
      gridBagConstraints32.anchor = GridBagConstraints.WEST;
      gridBagConstraints32.insets = new Insets(0, 5, 0, 0);
      gridBagConstraints32.gridx = 2;
      GridBagConstraints gridBagConstraints29 = new GridBagConstraints();
      gridBagConstraints29.gridx = 1;
      gridBagConstraints29.insets = new Insets(0, 5, 0, 0);
      gridBagConstraints29.gridy = 0;
      GridBagConstraints gridBagConstraints28 = new GridBagConstraints();
      gridBagConstraints28.gridx = 0;
      gridBagConstraints28.anchor = GridBagConstraints.WEST;
      gridBagConstraints28.gridy = 0;
      displayTimeLabel = new JLabel();
      displayTimeLabel.setPreferredSize(new Dimension(84, 18));
      displayTimeLabel.setText(Messages
          .getString("RealTimeTrendCommonPanel.displayTimeLabel"));
      xAxisPanel = new JPanel();
      xAxisPanel.setLayout(new GridBagLayout());
      TitledBorder border = BorderFactory.createTitledBorder(
          BorderFactory.createEtchedBorder(Color.white, new Color(
              165, 163, 151)), Messages
              .getString("RealTimeTrendCommonPanel.xAxisTitleBorder"));
      xAxisPanel.setBorder(border);
      // The initial range 1 to 12 fits the hour unit, which is the timeComboBox default at index
      // 0.
      timeSpinner = new JSpinner(new SpinnerNumberModel(1, 1, 12, 1));
      timeSpinner.setPreferredSize(new Dimension(50, 22));
      // The refresh amount keeps a fixed 1 to 60 range for both seconds and minutes; no listener
      // replaces its model.
      updateSpinner = new JSpinner(new SpinnerNumberModel(1, 1, 60, 1));
      updateSpinner.setPreferredSize(new Dimension(50, 22));
      timeComboBox = new JComboBox(TIMECOMBO_ITEMS);
      // Setting the command and registering this panel lets a user's unit change resize
      // timeSpinner's range through performTimeSelect.
      timeComboBox.setActionCommand(TIME_SELECT);
      timeComboBox.setPreferredSize(new Dimension(80, 22));
      timeComboBox.addActionListener(this);
      displayFormatComboBox = new JComboBox(DateTimeFormat.getAppliedPatterns());
      xAxisPanel.add(displayTimeLabel, gridBagConstraints28);
      xAxisPanel.add(timeSpinner, gridBagConstraints29);
      xAxisPanel.add(timeComboBox, gridBagConstraints32);
      xAxisPanel.add(getXaxisInnerPanel(), gridBagConstraints7);
      xAxisPanel.add(displayFormatLabel, gridBagConstraints30);
      xAxisPanel.add(displayFormatComboBox, gridBagConstraints31);
    }
    return xAxisPanel;
  }

  /**
   * This method initializes xaxisInnerPanel
   *
   * @return JPanel
   */
  private JPanel getXaxisInnerPanel() {
    if (xaxisInnerPanel == null) {
      GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
      gridBagConstraints11.gridx = 0;
      gridBagConstraints11.gridwidth = 3;
      gridBagConstraints11.anchor = GridBagConstraints.WEST;
      gridBagConstraints11.gridy = 1;
      GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
      gridBagConstraints10.fill = GridBagConstraints.NONE;
      gridBagConstraints10.gridy = 0;
      gridBagConstraints10.weightx = 1.0;
      gridBagConstraints10.anchor = GridBagConstraints.WEST;
      gridBagConstraints10.insets = new Insets(3, 5, 0, 0);
      gridBagConstraints10.gridx = 2;
      GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
      gridBagConstraints9.gridx = 1;
      gridBagConstraints9.insets = new Insets(3, 5, 0, 0);
      gridBagConstraints9.gridy = 0;
      GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
      gridBagConstraints16.anchor = GridBagConstraints.WEST;
      gridBagConstraints16.gridy = 0;
      gridBagConstraints16.insets = new Insets(3, 0, 0, 0);
      gridBagConstraints16.gridx = 0;
      xaxisInnerPanel = new JPanel();
      xaxisInnerPanel.setLayout(new GridBagLayout());
      updateComboBox = new JComboBox();
      updateComboBox.setPreferredSize(new Dimension(80, 22));
      // Only seconds and minutes are offered for refresh, in that order, which getUpdateSelect and
      // setUpdateSelect rely on.
      updateComboBox.addItem(TIMECOMBO_ITEMS[2]);
      updateComboBox.addItem(TIMECOMBO_ITEMS[1]);
      xaxisInnerPanel.add(updateLabel, gridBagConstraints16);
      xaxisInnerPanel.add(updateSpinner, gridBagConstraints9);
      xaxisInnerPanel.add(updateComboBox, gridBagConstraints10);
      xaxisInnerPanel.add(getScrollPanel(), gridBagConstraints11);
    }
    return xaxisInnerPanel;
  }

  /**
   * This method initializes scrollPanel
   *
   * @return JPanel
   */
  private JPanel getScrollPanel() {
    if (scrollPanel == null) {
      GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
      gridBagConstraints18.fill = GridBagConstraints.NONE;
      gridBagConstraints18.gridy = 0;
      gridBagConstraints18.weightx = 1.0;
      gridBagConstraints18.anchor = GridBagConstraints.WEST;
      gridBagConstraints18.insets = new Insets(3, 5, 0, 0);
      gridBagConstraints18.gridx = 3;
      GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
      gridBagConstraints17.gridx = 2;
      gridBagConstraints17.insets = new Insets(3, 5, 0, 0);
      gridBagConstraints17.gridy = 0;
      GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
      gridBagConstraints19.gridx = 1;
      gridBagConstraints19.insets = new Insets(3, 5, 0, 0);
      gridBagConstraints19.gridy = 0;
      GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
      gridBagConstraints23.gridx = 0;
      gridBagConstraints23.insets = new Insets(3, 0, 0, 0);
      gridBagConstraints23.gridy = 0;
      maxTimeLabel = new JLabel();
      maxTimeLabel.setText(Messages
          .getString("RealTimeTrendCommonPanel.maxTimeLabel"));
      // Range 1 to 24 is the hour range that performScrollSelect and setScrollSelect also install
      // for the hour unit.
      maxSpinner = new JSpinner(new SpinnerNumberModel(1, 1, 24, 1));
      maxSpinner.setPreferredSize(new Dimension(50, 22));
      scrollPanel = new JPanel();
      scrollPanel.setLayout(new GridBagLayout());
      scrollCheckBox = new JCheckBox();
      scrollCheckBox.setText(Messages
          .getString("RealTimeTrendCommonPanel.scrollCheckBox"));
      // Toggling scroll mode enables or disables the maximum-span controls through actionPerformed
      // and setScrollEnable.
      scrollCheckBox.addActionListener(this);
      scrollCheckBox.setActionCommand(SCROLL_SELECT);
      maxComboBox = new JComboBox();
      // Minutes first, then hours; getScrollMaxSelect, setScrollSelect and performScrollSelect all
      // depend on this order.
      maxComboBox.addItem(TIMECOMBO_ITEMS[1]);
      maxComboBox.addItem(TIMECOMBO_ITEMS[0]);
      maxComboBox.setActionCommand(MAX_SELECT);
      maxComboBox.setPreferredSize(new Dimension(86, 22));
      scrollPanel.add(scrollCheckBox, gridBagConstraints23);
      maxComboBox.addActionListener(this);
      scrollPanel.add(maxTimeLabel, gridBagConstraints19);
      scrollPanel.add(maxSpinner, gridBagConstraints17);
      scrollPanel.add(maxComboBox, gridBagConstraints18);
    }
    return scrollPanel;
  }

  /**
   * This method initializes gridPanel
   *
   * @return JPanel
   */
  private JPanel getGridPanel() {
    if (gridPanel == null) {
      GridBagConstraints gridBagConstraints27 = new GridBagConstraints();
      gridBagConstraints27.gridx = 5;
      gridBagConstraints27.weighty = 1.0;
      gridBagConstraints27.weightx = 1.0;
      gridBagConstraints27.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints27.insets = new Insets(3, 5, 2, 0);
      gridBagConstraints27.gridy = 0;
      GridBagConstraints gridBagConstraints26 = new GridBagConstraints();
      gridBagConstraints26.gridx = 4;
      gridBagConstraints26.anchor = GridBagConstraints.NORTH;
      gridBagConstraints26.insets = new Insets(5, 10, 2, 0);
      gridBagConstraints26.gridy = 0;
      gridColorLabel = new JLabel();
      gridColorLabel.setText(Messages
          .getString("RealTimeTrendCommonPanel.gridColorLabel"));
      GridBagConstraints gridBagConstraints25 = new GridBagConstraints();
      gridBagConstraints25.gridx = 3;
      gridBagConstraints25.insets = new Insets(3, 5, 2, 0);
      gridBagConstraints25.anchor = GridBagConstraints.NORTH;
      gridBagConstraints25.gridy = 0;
      GridBagConstraints gridBagConstraints24 = new GridBagConstraints();
      gridBagConstraints24.gridx = 2;
      gridBagConstraints24.insets = new Insets(5, 10, 2, 0);
      gridBagConstraints24.anchor = GridBagConstraints.NORTH;
      gridBagConstraints24.gridy = 0;
      heightLabel = new JLabel();
      heightLabel.setText(Messages
          .getString("RealTimeTrendCommonPanel.heightLabel"));
      GridBagConstraints gridBagConstraints33 = new GridBagConstraints();
      gridBagConstraints33.gridx = 1;
      gridBagConstraints33.insets = new Insets(3, 5, 2, 0);
      gridBagConstraints33.anchor = GridBagConstraints.NORTH;
      gridBagConstraints33.gridy = 0;
      GridBagConstraints gridBagConstraints34 = new GridBagConstraints();
      gridBagConstraints34.gridx = 0;
      gridBagConstraints34.insets = new Insets(5, 0, 2, 0);
      gridBagConstraints34.anchor = GridBagConstraints.NORTH;
      gridBagConstraints34.gridy = 0;
      widthLabel = new JLabel();
      widthLabel.setText(Messages
          .getString("RealTimeTrendCommonPanel.widthLabel"));
      gridPanel = new JPanel();
      gridPanel.setLayout(new GridBagLayout());
      TitledBorder border = BorderFactory.createTitledBorder(
          BorderFactory.createEtchedBorder(Color.white, new Color(
              165, 163, 151)), Messages
              .getString("RealTimeTrendCommonPanel.gridTitleBorder"));
      gridPanel.setBorder(border);
      // Grid width and height both start at 5 within 1 to 20.
      widthSpinner = new JSpinner(new SpinnerNumberModel(5, 1, 20, 1));
      heightSpinner = new JSpinner(new SpinnerNumberModel(5, 1, 20, 1));
      widthSpinner.setPreferredSize(new Dimension(50, 22));
      heightSpinner.setPreferredSize(new Dimension(50, 22));
      gridColorComboBox = new ColorComboBox();
      // Grid color starts as white until setObject loads the stored color.
      gridColorComboBox.setSelectedColor(Color.WHITE);
      gridColorComboBox.setPreferredSize(new Dimension(33, 22));
      gridPanel.add(widthLabel, gridBagConstraints34);
      gridPanel.add(widthSpinner, gridBagConstraints33);
      gridPanel.add(heightLabel, gridBagConstraints24);
      gridPanel.add(heightSpinner, gridBagConstraints25);
      gridPanel.add(gridColorLabel, gridBagConstraints26);
      gridPanel.add(gridColorComboBox, gridBagConstraints27);
    }
    return gridPanel;
  }

  /**
   * <pre>
   * flow를 선택한다.  
   * </pre>
   *
   * @param flow
   */
  private void setFlowSelect(int flow) {
    // A value matching neither flow constant leaves the current radio selection unchanged.
    if(flow == ITimeTrendContants.FLOW_CHART_LEFT) {
      leftRadioButton.setSelected(true);
    }else if(flow == ITimeTrendContants.FLOW_CHART_RIGHT) {
      rightRadioButton.setSelected(true);
    }
  }
  
  /**
   * <pre>
   * 플로우 위치를 가져온다.
   * </pre>
   *
   * @return  
   */
  private int getFlowSelect() {
    // Returns -1 when neither radio button is selected.
    int flow = -1;
    if(leftRadioButton.isSelected()) {
      flow = ITimeTrendContants.FLOW_CHART_LEFT;
    }else if(rightRadioButton.isSelected()) {
      flow = ITimeTrendContants.FLOW_CHART_RIGHT;
    }
    return flow;
  }
  /**
   * <pre>
   * 최대 스크롤 모드일때 
   * </pre>
   *
   * @return  분 = 1, 시 = 0
   */
  private int getScrollMaxSelect() {
    // Index 0 (minutes) maps to code 1 and index 1 (hours) maps to code 0; -1 covers the case of
    // no selection.
    int selectIndex = maxComboBox.getSelectedIndex();
    if(selectIndex == 0) {
      return 1;
    }else if(selectIndex == 1) {
      return 0;
    }else {
      return -1;
    }
    
  }
  
  /**
   * Change test for strings. A null old value counts as unchanged when the new value is null or
   * empty, so a never-set field is not marked dirty merely because the control yields an empty
   * string. Example: (null, "") gives false and (null, "yyyy") gives true; with a non-null old
   * value the result is the negation of StringUtils.equals.
   */
  private boolean isChangedString(String oldValue, String newValue) {
    if (oldValue == null) {
      if (newValue == null) {
        return false;
      } else {
        // 기존 시작값이 0이나 ""와 같이 null이 아닌경우
        if (newValue.length() == 0) {
          return false;
        } else {
          return true;
        }
      }
    } else {
      return !StringUtils.equals(oldValue, newValue);
    }
  }
  /**
   * Null-aware color equality: two nulls are equal, exactly one null is unequal, and otherwise
   * Color.equals compares the packed RGB and alpha values.
   */
  private boolean colorEquals(Color c1, Color c2) {
    if(c1 == null) {
      if(c2 == null) {
        return true;
      }else {
        return false;
      }
    }else {
      if(c2 == null) {
        return false;
      }else {
        return c1.equals(c2);
      }
    }
  }
  /**
   * <pre>
   * 스크롤의 최대값이 표시시간을 넘지 않게 한다. 
   * </pre>
   *
   */
  private void scrollValueCheck() {
    
  }

  /**
   * <pre>
   * 문법 체크
   * </pre>
   */
  public void syntaxCheck() throws BeanValueIncorrectExeception {
    // 차트 타입
    String chartType = typeComboBox.getSelectedItem() == null ? "" : typeComboBox
        .getSelectedItem().toString().trim();
    // A null or blank chart type is rejected here; getObject later calls toString on the selected
    // type item and relies on a selection being present.
    if (chartType.length() == 0) {
      throw new BeanValueIncorrectExeception(Messages
          .getString("RealTimeTrendCommonPanel.Msg.chartType")); //$NON-NLS-1$
    }
    // 날짜 포멧
    String format = displayFormatComboBox.getSelectedItem() == null ? "" : 
      displayFormatComboBox.getSelectedItem().toString().trim();
    // A blank or missing display format selection is rejected.
    if (format.length() == 0) {
      throw new BeanValueIncorrectExeception(Messages
          .getString("RealTimeTrendCommonPanel.Msg.format")); //$NON-NLS-1$
    }
    // 스크롤 최대 표시 형식
    String maxValue = maxComboBox.getSelectedItem() == null ? "" : maxComboBox
        .getSelectedItem().toString().trim();
    // A scroll-maximum unit must be selected; this check runs whether or not scroll mode is on.
    if (maxValue.length() == 0) {
      throw new BeanValueIncorrectExeception(Messages
          .getString("RealTimeTrendCommonPanel.Msg.format")); //$NON-NLS-1$
    }
    
    // In scroll mode the visible window in seconds may not exceed the scroll maximum in seconds.
    // Example: 2 hours gives 7200 against a 30-minute maximum of 1800, so this throws; 10 minutes
    // (600) against 1 hour (3600) passes, and equal values also pass.
    if(scrollCheckBox.isSelected() && getSecDisplayTime() > getSecScrollTime()) {
      throw new BeanValueIncorrectExeception("스크롤 최대값 범위값이 표시 시간보다 작습니다.");
    }
  }

  /**
   * Copies control values into info's common settings and returns true if any stored value
   * changed. Values are compared in groups and only a differing group is written: colors, times,
   * format and grid together; type, flow and scroll mode together, which also raises
   * udateUIChanged; and the scroll maximum only while scroll mode is checked. Run syntaxCheck
   * first, because the type comparison dereferences the selected type item.
   */
  public boolean getObject(TimeTrendInfo info, BeansUndoProperties beansUndoProperties)
      throws BeanValueIncorrectExeception {
    boolean isChanged = false;
    udateUIChanged = false;
    // With no common info there is nothing to compare, so it returns false with udateUIChanged
    // left false.
    if (null == info.getCommonInfo()) {
      return isChanged;
    }
    // The common info must be the real-time subclass; any other subclass makes this cast throw
    // ClassCastException.
    TimeTrendCommonRealInfo common = (TimeTrendCommonRealInfo) info.getCommonInfo();
    // The width is clamped before the comparison so the change test and the stored value agree.
    // Example: spinner at 8 with seconds selected (display index 2) becomes 5, and if 5 is already
    // stored, width alone reports no change.
    int gridWidth = ((Integer) widthSpinner.getValue()).intValue();
    // 표시시간이 초 단위이면 그리드 가로 수를 5로 제한
    if(getDisplaySelect() == 2 && gridWidth > 5){
      gridWidth = 5;
    }
    // A difference in any field of this group rewrites the whole group. The format is compared as
    // the pattern for the selected index, the same value stored below.
    if (!colorEquals(common.getBackColor(), bgComboBox.getSelectedColor())
        ||
        !colorEquals(common.getGraphColor(), graphComboBox.getSelectedColor())
        || common.getDisplayTime() != ((Integer) timeSpinner.getValue()).intValue()
        || common.getDisplayTimeType() != getDisplaySelect()
        || common.getUpdateTime() != ((Integer) updateSpinner.getValue()).intValue()
        || common.getUpdateTimeType() != getUpdateSelect()
        || isChangedString(common.getFormat(),
            DateTimeFormat.getPattern(displayFormatComboBox.getSelectedIndex()))
        // 그리드
        || !colorEquals(common.getGridColor(), gridColorComboBox.getSelectedColor())
        || common.getGridWidth() != gridWidth
        || common.getGridHeight() != ((Integer) heightSpinner.getValue()).intValue()) {
      common.setBackColor(bgComboBox.getSelectedColor());
      common.setGraphColor(graphComboBox.getSelectedColor());
      common.setDisplayTime(((Integer) timeSpinner.getValue()).intValue());
      common.setDisplayTimeType(getDisplaySelect());

      common.setUpdateTime(((Integer) updateSpinner.getValue()).intValue());
      common.setUpdateTimeType(getUpdateSelect());

      common.setFormat(DateTimeFormat.getPattern(displayFormatComboBox
          .getSelectedIndex()));
      // 그리드
      common.setGridColor(gridColorComboBox.getSelectedColor());
      common.setGridWidth(gridWidth);
      common.setGridHeight(((Integer) heightSpinner.getValue()).intValue());
      isChanged = true;
    }
    // type, 흐름위치
    if(isChangedString(common.getType(),typeComboBox.getSelectedItem().toString())
        || common.getFlowPosition() != getFlowSelect()
        || common.isUseScrollMode() != scrollCheckBox.isSelected()) {
      // Unlike the other groups, a change here also sets udateUIChanged.
      common.setType(typeComboBox.getSelectedItem().toString());
      common.setFlowPosition(getFlowSelect());
      common.setUseScrollMode(scrollCheckBox.isSelected());
      udateUIChanged = true;
      isChanged = true;
    }
    // 스크롤 최대
    if (scrollCheckBox.isSelected()
        && (common.getScrollMaxTime() != ((Integer) maxSpinner.getValue()).intValue()
        || common.getScrollMaxTimeType() != getScrollMaxSelect()) ) {
        // The maximum is written only while scroll mode is on; with it off, the previously stored
        // maximum stays as it was.
        common.setScrollMaxTime(((Integer) maxSpinner.getValue()).intValue());
        common.setScrollMaxTimeType(getScrollMaxSelect());
        isChanged = true;
    }
    return isChanged;
  }

  /**
   * Loads info's common settings into the controls. The common info must be non-null and of the
   * real-time subclass, since it is cast and dereferenced without a check. Unit setters install
   * the matching spinner model before applying the stored amount.
   */
  public void setObject(TimeTrendInfo info) {
    this.info = info;
    // 선택
    TimeTrendCommonRealInfo common = (TimeTrendCommonRealInfo) this.info.getCommonInfo();

    // A null stored type leaves the combo's current selection in place.
    if (null != common.getType()) {
      this.typeComboBox.setSelectedItem(this.info.getCommonInfo().getType());
    }
    bgComboBox.setSelectedColor(common.getBackColor());
    graphComboBox.setSelectedColor(common.getGraphColor());
    // 흐름 위치
    setFlowSelect(common.getFlowPosition());
    // 표시시간
    setTimeSelect(common.getDisplayTimeType(), common.getDisplayTime());
    // 새로고침 주기
    setUpdateSelect(common.getUpdateTimeType(), common.getUpdateTime());
    // 스크롤 모드
    scrollCheckBox.setSelected(common.isUseScrollMode());
    // setSelected on the check box does not fire an action event, so the enable state of the
    // maximum-span controls is applied explicitly here.
    setScrollEnable(scrollCheckBox.isSelected());
    if (scrollCheckBox.isSelected()) {
      // 스크롤 최대 표시시간
      setScrollSelect(common.getScrollMaxTimeType(), common.getScrollMaxTime());
    }else {
      // With scroll mode off, the maximum controls are reset to 1 hour instead of showing stored
      // values.
      setScrollSelect(0, 1);
    }
    // 이전에 쓰던 것들은 PATTERN과 직접 매칭을 시킴
    if(null != common.getFormat() && common.getFormat().trim().length() != 0){
      // A stored format is matched by exact string equality against the raw patterns; the first
      // match selects its index, and no match leaves the combo's current selection. A null or
      // blank format selects index 0 instead.
      String[] rawPatterns = DateTimeFormat.getRawPatterns();
      for (int i = 0; i < rawPatterns.length; i++) {
        if(rawPatterns[i].equals(common.getFormat())){
          this.displayFormatComboBox.setSelectedIndex(i);
          break;
        }
      }
    }else{
      this.displayFormatComboBox.setSelectedIndex(0);
    }
    // 그리드 가로
    widthSpinner.setValue(common.getGridWidth());
    // 그리드 세로
    heightSpinner.setValue(common.getGridHeight());
    // 그리드 색
    gridColorComboBox.setSelectedColor(common.getGridColor());

  }

  /**
   * <pre>
   * 최대 표시시간 콤보박스 선택시 
   * </pre>
   *
   * @param type
   *          시 : 0, 분 : 1
   * @param sec
   */
  private void setScrollSelect(int type, int sec) {
    // The listener is detached so the programmatic selection does not run performScrollSelect; the
    // model is installed here directly and the stored amount applied. Example: type 0 with 6
    // selects index 1 (hours), range 1 to 24, value 6. A type other than 0 or 1 changes nothing.
    this.maxComboBox.removeActionListener(this);
    if (type == 0) {
      this.maxComboBox.setSelectedIndex(1);
      this.maxSpinner.setModel(new SpinnerNumberModel(1, 1, 24, 1));
      this.maxSpinner.setValue(sec);
    } else if (type == 1) {
      this.maxComboBox.setSelectedIndex(0);
      this.maxSpinner.setModel(new SpinnerNumberModel(1, 1, 60, 1));
      this.maxSpinner.setValue(sec);
    }
    // Reattached so later user changes resize the spinner again.
    this.maxComboBox.addActionListener(this);
  }

  /**
   * <pre>
   * 표시시간
   * </pre>
   *
   * @return 시 : 0, 분 : 1, 초 : 2
   */
  private int getDisplaySelect() {
    // The combo index is returned as the display type code: 0 hour, 1 minute, 2 second, or -1 when
    // nothing is selected.
    int selIndex = timeComboBox.getSelectedIndex();
    if (selIndex == 0) {
      return 0;
    } else if (selIndex == 1) {
      return 1;
    } else if (selIndex == 2) {
      return 2;
    } else {
      return -1;
    }

  }
  /**
   * <pre>
   * 새로 고침 주기
   * </pre>
   *
   * @return 초 : 2, 분 : 1
   */
  private int getUpdateSelect() {
    // Index 0 (seconds) maps to 2 and index 1 (minutes) stays 1; any other index, such as -1 for
    // no selection, is returned unchanged.
    int selIndex = this.updateComboBox.getSelectedIndex();
    switch (selIndex) {
      case 0:
        selIndex = 2;
        break;
      case 1:
        selIndex = 1;
        break;

    }
    return selIndex;
  }
  /**
   * <pre>
   * 표시시간 초로 반환
   * </pre>
   *
   * @return
   */
  private int getSecDisplayTime() {
    // Converts the display window to seconds by comparing the selected item's text with the
    // localized unit names. Example: 3 minutes gives 180 and 12 hours gives 43200. No selection,
    // blank text or an unrecognized name yields 0.
    if (null == timeComboBox.getSelectedItem() 
        || timeComboBox.getSelectedItem().toString().trim().length() == 0) {
      return 0;
    }
    String hmsType = timeComboBox.getSelectedItem().toString();
    if(StringUtils.equals(Messages.getString("RealTimeTrendCommonPanel.hour"),
        hmsType)){
      // 시간일경우
      return ((Integer) timeSpinner.getValue()).intValue() * 3600;
    }else if (StringUtils.equals(Messages.getString("RealTimeTrendCommonPanel.min"),
        hmsType)) {
      // 분일 경우
      return ((Integer) timeSpinner.getValue()).intValue() * 60;
    }else if(StringUtils.equals(Messages.getString("RealTimeTrendCommonPanel.sec"),
        hmsType)) {
      // 초일 경우 
      return ((Integer) timeSpinner.getValue()).intValue();
    }
    return 0;
  }
  /**
   * <pre>
   * 스크롤 최대값을 초로 반환
   * </pre>
   *
   * @return
   */
  private int getSecScrollTime() {
    // Same conversion for the scroll maximum, which only knows hours and minutes; any other text
    // yields 0. Example: 24 hours gives 86400.
    if (null == maxComboBox.getSelectedItem() 
        || maxComboBox.getSelectedItem().toString().trim().length() == 0) {
      return 0;
    }
    String hmsType = maxComboBox.getSelectedItem().toString();
    if(StringUtils.equals(Messages.getString("RealTimeTrendCommonPanel.hour"),
        hmsType)){
      // 시간일경우
      return ((Integer) maxSpinner.getValue()).intValue() * 3600;
    }else if (StringUtils.equals(Messages.getString("RealTimeTrendCommonPanel.min"),
        hmsType)) {
      // 분일 경우
      return ((Integer) maxSpinner.getValue()).intValue() * 60;
    }
    return 0;
  }
  /**
   * <pre>
   * 표시시간 선택
   * </pre>
   *
   * @param type
   *          시 : 0, 분 : 1, 초 : 2
   * @param num
   */
  private void setTimeSelect(int type, int num) {
    // The listener is detached so the programmatic selection does not run performTimeSelect; the
    // matching model is installed here instead, then reattached at the end.
    this.timeComboBox.removeActionListener(this);
    if (type == ITimeTrendContants.DISPLAY_TIME_HOUR) {
      this.timeComboBox.setSelectedIndex(0);
      this.timeSpinner.setModel(new SpinnerNumberModel(1, 1, 12, 1));
      this.timeSpinner.setValue(num);
    } else if (type == ITimeTrendContants.DISPLAY_TIME_MIN) {
      this.timeComboBox.setSelectedIndex(1);
      this.timeSpinner.setModel(new SpinnerNumberModel(1, 1, 60, 1));
      this.timeSpinner.setValue(num);
    } else if (type == ITimeTrendContants.DISPLAY_TIME_SEC) {
      this.timeComboBox.setSelectedIndex(2);
      this.timeSpinner.setModel(new SpinnerNumberModel(5, 5, 60, 1));
      // The seconds range starts at 5, so a smaller stored amount is raised to it. Example: 3
      // becomes 5.
      if (num < 5) {
        num = 5;
      }
      this.timeSpinner.setValue(num);
    }
    this.timeComboBox.addActionListener(this);

  }
  /**
   * <pre>
   * 새로고침 주기 선택시
   * </pre>
   *
   * @param type
   * @param num
   */
  private void setUpdateSelect(int type, int num) {
    // Only code 2 (seconds, index 0) and code 1 (minutes, index 1) are handled; any other type
    // leaves both controls unchanged. The range is 1 to 60 for either unit, so no model swap is
    // needed.
    if (type == 2) {
      this.updateComboBox.setSelectedIndex(0);
      updateSpinner.setValue(num);
    } else if (type == 1) {
      this.updateComboBox.setSelectedIndex(1);
      updateSpinner.setValue(num);
    }
  }
  /**
   * <pre>
   * 표시시간 선택시 
   * </pre>
   *
   */
  private void performTimeSelect(int selIdx) {
    // A unit change installs a new model, which resets the amount to that unit's minimum: 1 for
    // hours (up to 12) and minutes (up to 60), 5 for seconds (up to 60).
    if (selIdx == 0) {
      timeSpinner.setModel(new SpinnerNumberModel(1, 1, 12, 1));
    } else if (selIdx == 1) {
      timeSpinner.setModel(new SpinnerNumberModel(1, 1, 60, 1));
    } else if (selIdx == 2) {
      timeSpinner.setModel(new SpinnerNumberModel(5, 5, 60, 1));
    }
  }
  /**
   * <pre>
   * 최대 표시시간 콤보박스 선택시 
   * </pre>
   *
   */
  private void performScrollSelect(int selIdx) {
    // Index 0 is minutes with range 1 to 60 and index 1 is hours with range 1 to 24; either way
    // the amount resets to 1.
    if (selIdx == 0) {
      maxSpinner.setModel(new SpinnerNumberModel(1, 1, 60, 1));
    } else if (selIdx == 1) {
      maxSpinner.setModel(new SpinnerNumberModel(1, 1, 24, 1));
    }
  }
  /**
   * <pre>
   * 스크롤 모드 선택시
   * </pre>
   *
   */
  private void setScrollEnable(boolean enable) {
    // Only the maximum-span controls follow scroll mode; the check box itself stays enabled.
    maxComboBox.setEnabled(enable);
    maxSpinner.setEnabled(enable);
  }

  /**
   * Reports whether the last getObject call changed type, flow position or scroll mode.
   */
  public boolean isUdateUIChanged() {
    return udateUIChanged;
  }

  public void setUdateUIChanged(boolean udateUIChanged) {
    this.udateUIChanged = udateUIChanged;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    // Dispatches on the command string set on each registered control: unit changes resize a
    // spinner, and the check box toggles the maximum-span controls.
    String command = e.getActionCommand();
    if (command.equals(TIME_SELECT)) {
      performTimeSelect(timeComboBox.getSelectedIndex());
    } else if (command.equals(MAX_SELECT)) {
      performScrollSelect(maxComboBox.getSelectedIndex());
    } else if (command.equals(SCROLL_SELECT)) {
      setScrollEnable(scrollCheckBox.isSelected());
    }
  }
  
  /**
   * <pre>
   * 새로고침 주기가 변경되었는지를 확인한다.  
   * </pre>
   *
   * @param info
   * @return
   */
  public boolean getUpdateTimeCheck(TimeTrendInfo info) {
    // Returns true when the refresh amount or unit in the controls differs from info's stored
    // values, without writing anything back. The common info must be the real-time subclass for
    // the casts to succeed.
    if(((TimeTrendCommonRealInfo) info.getCommonInfo()).getUpdateTime() == ((Integer) updateSpinner.getValue()).intValue()
        && ((TimeTrendCommonRealInfo) info.getCommonInfo()).getUpdateTimeType() == getUpdateSelect() ) {
      return false;
    }else{
      return true;
    }
  }
}
