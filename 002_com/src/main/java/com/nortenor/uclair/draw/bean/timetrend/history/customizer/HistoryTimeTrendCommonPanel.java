/*
 * Edits the shared display settings of a history time-trend bean in a Swing panel laid out in
 * three titled sections: chart type and colors, time axis with the linked trend, and grid. The
 * usual order of calls is setCustomizer, then setTrendComboBoxList, then setObject to load a
 * HistoryTrendInfo into the widgets. After that come syntaxCheck and getObject to validate the
 * widgets and write changed values back. The panel listens to its own trend and time-unit combos,
 * and each user pick is passed on to the customizer. Picking a trend can rebuild the time-unit
 * choices and the spinner range, which depend on the trend's cycle type.
 */
package com.nortenor.uclair.draw.bean.timetrend.history.customizer;

import com.jidesoft.combobox.ColorComboBox;
import com.nortenor.common.util.StringUtils;
import com.nortenor.uclair.common.DateTimeFormat;
import com.nortenor.uclair.draw.bean.common.BeanValueIncorrectExeception;
import com.nortenor.uclair.draw.bean.common.BeansUndoProperties;
import com.nortenor.uclair.draw.bean.timetrend.common.ITimeTrendContants;
import com.nortenor.uclair.draw.bean.timetrend.history.HistoryTrendCommonInfo;
import com.nortenor.uclair.draw.bean.timetrend.history.HistoryTrendInfo;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.Beans;
import java.util.Hashtable;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.TitledBorder;

/**
 * The panel is its own ActionListener for the time-unit and trend combos. Code that changes those
 * combos programmatically detaches the listener first, so that only user picks reach
 * actionPerformed.
 */
public class HistoryTimeTrendCommonPanel extends JPanel implements ActionListener {
  
  private static final long serialVersionUID = 1L;

  private JPanel formatPanel = null;

  private JLabel formatLabel = null;

  private JComboBox typeComboBox = null;

  private JLabel backgroundLabel = null;

  private JPanel backgroundPanel = null;

  private ColorComboBox bgComboBox = null;

  private ColorComboBox graphComboBox = null;

  private JLabel graphLabel = null;

  private JPanel xAxisPanel = null;

  private JLabel displayTimeLabel = null;

  private JSpinner timeSpinner = null;

  private JSpinner widthSpinner = null;

  private JSpinner heightSpinner = null;

  private JComboBox timeComboBox = null;

  private JLabel displayFormatLabel = null;

  private JComboBox displayFormatComboBox = null;

  private JPanel gridPanel = null;

  private JLabel widthLabel = null;

  private JLabel heightLabel = null;

  private ColorComboBox gridColorComboBox = null;

  private JLabel gridColorLabel = null;

  /**
   * Holds the last HistoryTrendInfo given to setObject. getObject works on the info passed to it,
   * not on this field.
   */
  private HistoryTrendInfo info;
  
  /**
   * Six localized time-unit names. The array position of each name is the display-time-type code
   * that getDisplaySelect returns and setDisplaySelect accepts.
   */
  private static final String []TIMECOMBO_ITEMS = {
         Messages.getString("RealTimeTrendCommonPanel.item.hour"),
         Messages.getString("RealTimeTrendCommonPanel.item.min"),
         Messages.getString("RealTimeTrendCommonPanel.item.sec"),
         Messages.getString("RealTimeTrendCommonPanel.item.day"),
         Messages.getString("RealTimeTrendCommonPanel.item.month"),
         Messages.getString("RealTimeTrendCommonPanel.item.year")};
  
  /**
   * Set to true by getObject only when the chart type, trend name or trend type was written back.
   * Every getObject call first resets it to false.
   */
  private boolean udateUIChanged = false;

  private JLabel trendLabel = null;

  private JComboBox trendComboBox = null;
  
  /**
   * setObject and the trend-combo event path both call this without a null check, so it must be
   * set before either runs.
   */
  private HistoryTimeTrendCustomizer customizer = null;
  
  /**
   * Remembers which trend-combo row to restore in setSelectTrendComboIndex. setObject sets it to
   * the row that matched the stored trend name. setTrendComboBoxList sets it to 0, or to -1 when
   * the list is empty.
   */
  private int selectIndex = 0;
  
  /**
   * Action commands that let actionPerformed tell the time-unit combo and the trend combo apart.
   */
  private static final String TIME_SELECT = "time.select";
  
  private static final String TREND = "time.trend";
  
  /**
   * Trend cycle type that getObject stores and that performTimeSelect uses to choose a spinner
   * range. Only setTrendType changes it after construction.
   */
  private int trendType = 12;
  
  /**
   * Name of the trend last acted on. actionPerformed ignores a trend event whose item equals it,
   * so reselecting the same trend does not reach the customizer again.
   */
  private String currentItem = null;
  /**
   * This is the default constructor
   */
  public HistoryTimeTrendCommonPanel() {
    super();
    initialize();
  }

  /**
   * This method initializes this
   * 
   * @return void
   */
  private void initialize() {
    // The three sections are stacked in rows 0 to 2 of one column. Only the grid section has
    // weighty 1 with a north anchor, so it takes the spare height and the sections stay packed at
    // the top.
    GridBagConstraints gridBagConstraints41 = new GridBagConstraints();
    gridBagConstraints41.gridx = 0;
    gridBagConstraints41.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints41.weighty = 1.0;
    gridBagConstraints41.anchor = GridBagConstraints.NORTH;
    gridBagConstraints41.gridy = 2;
    GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
    gridBagConstraints3.gridx = 0;
    gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints3.gridy = 1;
    GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
    gridBagConstraints11.gridx = 0;
    gridBagConstraints11.weightx = 1.0;
    gridBagConstraints11.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints11.gridy = 0;
    this.setSize(432, 353);
    this.setLayout(new GridBagLayout());
    this.add(getFormatPanel(), gridBagConstraints11);
    this.add(getXAxisPanel(), gridBagConstraints3);
    this.add(getGridPanel(), gridBagConstraints41);
  }

  /**
   * This method initializes formatPanel
   * 
   * @return javax.swing.JPanel
   */
  private JPanel getFormatPanel() {
    if (formatPanel == null) {
      GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
      gridBagConstraints1.gridx = 0;
      gridBagConstraints1.anchor = GridBagConstraints.WEST;
      gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints1.gridwidth = 2;
      gridBagConstraints1.gridy = 1;
      // backgroundLabel is built here but is added inside getBackgroundPanel. That is why
      // getBackgroundPanel is called only further down, after the label exists.
      backgroundLabel = new JLabel();
      backgroundLabel.setPreferredSize(new Dimension(84, 18));
      backgroundLabel.setText(Messages.getString("RealTimeTrendCommonPanel.backgroundLabel"));
      GridBagConstraints gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.fill = GridBagConstraints.NONE;
      gridBagConstraints.gridy = 0;
      gridBagConstraints.weightx = 1.0;
      gridBagConstraints.anchor = GridBagConstraints.WEST;
      gridBagConstraints.insets = new Insets(0, 5, 0, 0);
      gridBagConstraints.gridx = 1;
      GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridx = 0;
      gridBagConstraints2.anchor = GridBagConstraints.WEST;
      gridBagConstraints2.gridy = 0;
      formatLabel = new JLabel();
      formatLabel.setPreferredSize(new Dimension(84, 18));
      formatLabel.setText(Messages.getString("RealTimeTrendCommonPanel.formatLabel"));
      formatPanel = new JPanel();
      formatPanel.setLayout(new GridBagLayout());
      TitledBorder tb = new TitledBorder(BorderFactory.createEtchedBorder(
          Color.white, new Color(165, 163, 151)), Messages.getString("RealTimeTrendCommonPanel.formatTitleBorder"));
      formatPanel.setBorder(tb);
      // Chart type choices come from ITimeTrendContants.TYPECOMBO_ITEMS. syntaxCheck rejects a
      // blank selection.
      typeComboBox =  new JComboBox(ITimeTrendContants.TYPECOMBO_ITEMS);
      typeComboBox.setPreferredSize(new Dimension(157, 22));
      formatPanel.add(formatLabel, gridBagConstraints2);
      formatPanel.add(typeComboBox, gridBagConstraints);
      // The background/graph color row spans both columns of row 1 under the type selector.
      formatPanel.add(getBackgroundPanel(), gridBagConstraints1);
    }
    return formatPanel;
  }

  /**
   * This method initializes backgroundPanel
   * 
   * @return javax.swing.JPanel
   */
  private JPanel getBackgroundPanel() {
    // One row holds, left to right, the background label, the background color box, the graph
    // label and the graph color box. Position comes from gridx, not from the order of the add
    // calls. The last cell has weightx 1, so it absorbs extra width and keeps the row
    // left-aligned.
    if (backgroundPanel == null) {
      GridBagConstraints gridBagConstraints26 = new GridBagConstraints();
      gridBagConstraints26.anchor = GridBagConstraints.WEST;
      gridBagConstraints26.gridx = 0;
      gridBagConstraints26.gridy = 0;
      gridBagConstraints26.insets = new Insets(3, 0, 0, 0);
      GridBagConstraints gridBagConstraints25 = new GridBagConstraints();
      gridBagConstraints25.gridx = 4;
      gridBagConstraints25.insets = new Insets(3, 5, 0, 0);
      gridBagConstraints25.weightx = 1.0D;
      gridBagConstraints25.anchor = GridBagConstraints.WEST;
      gridBagConstraints25.gridy = 0;
      GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
      gridBagConstraints22.gridx = 3;
      gridBagConstraints22.insets = new Insets(3, 10, 0, 0);
      gridBagConstraints22.gridy = 0;
      graphLabel = new JLabel();
      graphLabel.setText(Messages.getString("RealTimeTrendCommonPanel.graphLabel"));
      GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
      gridBagConstraints17.gridx = 2;
      gridBagConstraints17.insets = new Insets(3, 5, 0, 0);
      gridBagConstraints17.gridy = 0;
      backgroundPanel = new JPanel();
      backgroundPanel.setLayout(new GridBagLayout());
      bgComboBox = new ColorComboBox();
      bgComboBox.setPreferredSize(new Dimension(33, 22));
      // The background color starts as white until setObject loads the stored color.
      bgComboBox.setSelectedColor(Color.WHITE);
      graphComboBox = new ColorComboBox();
      graphComboBox.setPreferredSize(new Dimension(33, 22));
      backgroundPanel.add(bgComboBox, gridBagConstraints17);
      backgroundPanel.add(graphLabel, gridBagConstraints22);
      backgroundPanel.add(graphComboBox, gridBagConstraints25);
      backgroundPanel.add(backgroundLabel, gridBagConstraints26);
    }
    return backgroundPanel;
  }

  /**
   * This method initializes xAxisPanel
   * 
   * @return javax.swing.JPanel
   */
  private JPanel getXAxisPanel() {
    // Row 0 holds the linked-trend selector spanning two columns. Row 1 holds the display-time
    // spinner (column 1) and the time-unit combo (column 2). Row 2 holds the time-format combo.
    if (xAxisPanel == null) {
      GridBagConstraints gridBagConstraints43 = new GridBagConstraints();
      gridBagConstraints43.fill = GridBagConstraints.NONE;
      gridBagConstraints43.gridy = 1;
      gridBagConstraints43.weightx = 1.0;
      gridBagConstraints43.anchor = GridBagConstraints.WEST;
      gridBagConstraints43.insets = new Insets(3, 5, 0, 0);
      gridBagConstraints43.gridx = 2;
      GridBagConstraints gridBagConstraints29 = new GridBagConstraints();
      gridBagConstraints29.fill = GridBagConstraints.VERTICAL;
      gridBagConstraints29.gridy = 2;
      gridBagConstraints29.weightx = 1.0;
      gridBagConstraints29.anchor = GridBagConstraints.WEST;
      gridBagConstraints29.insets = new Insets(3, 5, 0, 0);
      gridBagConstraints29.gridwidth = 2;
      gridBagConstraints29.gridx = 1;
      GridBagConstraints gridBagConstraints36 = new GridBagConstraints();
      gridBagConstraints36.gridx = 1;
      gridBagConstraints36.insets = new Insets(3, 5, 0, 0);
      gridBagConstraints36.anchor = GridBagConstraints.WEST;
      gridBagConstraints36.gridy = 1;
      GridBagConstraints gridBagConstraints35 = new GridBagConstraints();
      gridBagConstraints35.gridx = 0;
      gridBagConstraints35.insets = new Insets(3, 0, 0, 0);
      gridBagConstraints35.anchor = GridBagConstraints.WEST;
      gridBagConstraints35.gridy = 2;
      GridBagConstraints gridBagConstraints33 = new GridBagConstraints();
      gridBagConstraints33.gridx = 0;
      gridBagConstraints33.anchor = GridBagConstraints.WEST;
      gridBagConstraints33.insets = new Insets(3, 0, 0, 0);
      gridBagConstraints33.gridy = 1;
      GridBagConstraints gridBagConstraints32 = new GridBagConstraints();
      gridBagConstraints32.fill = GridBagConstraints.NONE;
      gridBagConstraints32.gridy = 0;
      gridBagConstraints32.weightx = 0.0;
      gridBagConstraints32.anchor = GridBagConstraints.WEST;
      gridBagConstraints32.insets = new Insets(0, 5, 0, 0);
      gridBagConstraints32.gridwidth = 2;
      gridBagConstraints32.gridx = 1;
      GridBagConstraints gridBagConstraints30 = new GridBagConstraints();
      gridBagConstraints30.gridx = 0;
      gridBagConstraints30.anchor = GridBagConstraints.WEST;
      gridBagConstraints30.insets = new Insets(0, 0, 0, 0);
      gridBagConstraints30.gridy = 0;
      trendLabel = new JLabel();
      trendLabel.setText("연동 트랜드 모델");
      GridBagConstraints gridBagConstraints28 = new GridBagConstraints();
      gridBagConstraints28.fill = GridBagConstraints.NONE;
      gridBagConstraints28.gridy = 2;
      gridBagConstraints28.weightx = 1.0D;
      gridBagConstraints28.gridwidth = 2;
      gridBagConstraints28.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints28.insets = new Insets(3, 5, 0, 0);
      gridBagConstraints28.weighty = 1.0D;
      gridBagConstraints28.gridx = 1;
      GridBagConstraints gridBagConstraints27 = new GridBagConstraints();
      gridBagConstraints27.gridx = 0;
      gridBagConstraints27.insets = new Insets(7, 0, 0, 0);
      gridBagConstraints27.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints27.gridy = 2;
      displayFormatLabel = new JLabel();
      displayFormatLabel.setText("시간 표시 형식");
      GridBagConstraints gridBagConstraints24 = new GridBagConstraints();
      gridBagConstraints24.gridx = 0;
      gridBagConstraints24.gridwidth = 3;
      gridBagConstraints24.anchor = GridBagConstraints.WEST;
      gridBagConstraints24.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints24.gridy = 1;
      GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
      gridBagConstraints20.fill = GridBagConstraints.NONE;
      gridBagConstraints20.gridy = 0;
      gridBagConstraints20.weightx = 1.0;
      gridBagConstraints20.anchor = GridBagConstraints.WEST;
      gridBagConstraints20.insets = new Insets(0, 5, 0, 0);
      gridBagConstraints20.gridx = 2;
      GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
      gridBagConstraints19.gridx = 1;
      gridBagConstraints19.insets = new Insets(0, 5, 0, 0);
      gridBagConstraints19.gridy = 0;
      GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
      gridBagConstraints16.gridx = 0;
      gridBagConstraints16.anchor = GridBagConstraints.WEST;
      gridBagConstraints16.gridy = 0;
      displayTimeLabel = new JLabel();
      displayTimeLabel.setPreferredSize(new Dimension(84, 18));
      displayTimeLabel.setText("표시 시간");
      xAxisPanel = new JPanel();
      xAxisPanel.setLayout(new GridBagLayout());
      xAxisPanel.setSize(new Dimension(437, 112));
      TitledBorder tb = new TitledBorder(BorderFactory.createEtchedBorder(
          Color.white, new Color(165, 163, 151)), Messages.getString("RealTimeTrendCommonPanel.xAxisTitleBorder"));
      xAxisPanel.setBorder(tb);
      xAxisPanel.add(trendLabel, gridBagConstraints30);
      // This initial 1..12 range lasts only until setTimeSelect or performTimeSelect installs a
      // range that fits the trend cycle.
      timeSpinner = new JSpinner(new SpinnerNumberModel(1,1,12,1));
      timeSpinner.setPreferredSize(new Dimension(50, 22));
      xAxisPanel.add(getTrendComboBox(), gridBagConstraints32);
      xAxisPanel.add(displayTimeLabel, gridBagConstraints33);
      xAxisPanel.add(displayFormatLabel, gridBagConstraints35);
      timeComboBox = new JComboBox();
      timeComboBox = new JComboBox();
      // These starting items stay only until addTimeComboBoxItem clears the box during setObject
      // or after a trend pick.
      timeComboBox.addItem("Hour");
      timeComboBox.addItem("Min");
      timeComboBox.addItem("Sec");
      // The action command routes this combo's events to the TIME_SELECT branch of
      // actionPerformed.
      timeComboBox.setActionCommand(TIME_SELECT);
      timeComboBox.setPreferredSize(new Dimension(80, 22));
      timeComboBox.addActionListener(this);
      // Choices are DateTimeFormat.getAppliedPatterns(). getObject turns the selected index back
      // into a stored pattern with DateTimeFormat.getPattern.
      displayFormatComboBox = new JComboBox(DateTimeFormat.getAppliedPatterns());
      displayFormatComboBox.setPreferredSize(new Dimension(231, 22));
      xAxisPanel.add(timeSpinner, gridBagConstraints36);
      xAxisPanel.add(displayFormatComboBox, gridBagConstraints29);
      xAxisPanel.add(timeComboBox, gridBagConstraints43);
    }
    return xAxisPanel;
  }

  /**
   * This method initializes gridPanel
   * 
   * @return javax.swing.JPanel
   */
  private JPanel getGridPanel() {
    // The grid row has width, height and color in columns 0 to 5. The color box in the last column
    // takes both weights, so the row stays top-left.
    if (gridPanel == null) {
      GridBagConstraints gridBagConstraints47 = new GridBagConstraints();
      gridBagConstraints47.gridx = 5;
      gridBagConstraints47.weighty = 1.0;
      gridBagConstraints47.weightx = 1.0D;
      gridBagConstraints47.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints47.insets = new Insets(3, 5, 2, 0);
      gridBagConstraints47.gridy = 0;
      GridBagConstraints gridBagConstraints39 = new GridBagConstraints();
      gridBagConstraints39.gridx = 4;
      gridBagConstraints39.anchor = GridBagConstraints.NORTH;
      gridBagConstraints39.insets = new Insets(5, 10, 2, 0);
      gridBagConstraints39.gridy = 0;
      gridColorLabel = new JLabel();
      gridColorLabel.setText(Messages.getString("RealTimeTrendCommonPanel.gridColorLabel"));
      GridBagConstraints gridBagConstraints40 = new GridBagConstraints();
      gridBagConstraints40.gridx = 3;
      gridBagConstraints40.insets = new Insets(3, 5, 2, 0);
      gridBagConstraints40.anchor = GridBagConstraints.NORTH;
      gridBagConstraints40.gridy = 0;
      GridBagConstraints gridBagConstraints38 = new GridBagConstraints();
      gridBagConstraints38.gridx = 2;
      gridBagConstraints38.insets = new Insets(5, 10, 2, 0);
      gridBagConstraints38.anchor = GridBagConstraints.NORTH;
      gridBagConstraints38.gridy = 0;
      heightLabel = new JLabel();
      heightLabel.setText(Messages.getString("RealTimeTrendCommonPanel.heightLabel"));
      GridBagConstraints gridBagConstraints37 = new GridBagConstraints();
      gridBagConstraints37.gridx = 1;
      gridBagConstraints37.insets = new Insets(3, 5, 2, 0);
      gridBagConstraints37.anchor = GridBagConstraints.NORTH;
      gridBagConstraints37.gridy = 0;
      GridBagConstraints gridBagConstraints34 = new GridBagConstraints();
      gridBagConstraints34.gridx = 0;
      gridBagConstraints34.insets = new Insets(5, 0, 2, 0);
      gridBagConstraints34.anchor = GridBagConstraints.NORTH;
      gridBagConstraints34.gridy = 0;
      widthLabel = new JLabel();
      widthLabel.setText(Messages.getString("RealTimeTrendCommonPanel.widthLabel"));
      gridPanel = new JPanel();
      gridPanel.setLayout(new GridBagLayout());
      TitledBorder tb = new TitledBorder(BorderFactory.createEtchedBorder(
          Color.white, new Color(165, 163, 151)), Messages.getString("RealTimeTrendCommonPanel.gridTitleBorder"));
      gridPanel.setBorder(tb);
      // Grid cell counts are limited to 1..20 and start at 5. getObject reads them back as Integer
      // values.
      widthSpinner = new JSpinner(new SpinnerNumberModel(5, 1, 20, 1));
      heightSpinner = new JSpinner(new SpinnerNumberModel(5, 1, 20, 1));
      widthSpinner.setPreferredSize(new Dimension(50, 22));
      heightSpinner.setPreferredSize(new Dimension(50, 22));
      gridColorComboBox = new ColorComboBox();
      // The grid color starts as white until setObject loads the stored color.
      gridColorComboBox.setSelectedColor(Color.WHITE);
      gridColorComboBox.setPreferredSize(new Dimension(33, 22));
      gridPanel.add(widthLabel, gridBagConstraints34);
      gridPanel.add(widthSpinner, gridBagConstraints37);
      gridPanel.add(heightLabel, gridBagConstraints38);
      gridPanel.add(heightSpinner, gridBagConstraints40);
      gridPanel.add(gridColorLabel, gridBagConstraints39);
      gridPanel.add(gridColorComboBox, gridBagConstraints47);
    }
    return gridPanel;
  }
  
  /**
   * Reports whether destString differs from the stored srcString. A null source counts as
   * unchanged when the destination is null or empty. For example, null against "" gives false, and
   * null against "x" gives true.
   */
  private boolean isChangedString(String srcString, String destString) {

    if (srcString == null) {
      if (destString == null || destString.length() == 0) {
        return false;
      } else {
        return true;
      }
    } else {
      return !StringUtils.equals(srcString, destString);
    }
  }

  /**
   * Null-safe color comparison. Two nulls are equal, and exactly one null is unequal.
   */
  private boolean colorEquals(Color c1, Color c2) {
    if (c1==null) {
      if (c2==null) {
        return true;
      } else {
        return false;
      }
    } else {
      if (c2==null) {
        return false;
      } else {
        return c1.equals(c2);
      }
    }
  }

  /**
   * Rejects a blank chart type first, then a blank time format, throwing on the first failure with
   * its localized message. Running it before getObject also ensures typeComboBox has a selection
   * for the toString calls there.
   */
  public void syntaxCheck() throws BeanValueIncorrectExeception {

    String val = typeComboBox.getSelectedItem() == null ? "" : typeComboBox
        .getSelectedItem().toString().trim();

    if (val.length() == 0) {
      throw new BeanValueIncorrectExeception(
          Messages.getString("RealTimeTrendCommonPanel.Msg.chartType"));
    }

    val = displayFormatComboBox.getSelectedItem() == null ? "" : displayFormatComboBox
        .getSelectedItem().toString().trim();

    if (val.length() == 0) {

      throw new BeanValueIncorrectExeception(
          Messages.getString("RealTimeTrendCommonPanel.Msg.format"));
    }
  }
  
  /**
   * Returns true when either the spinner value or the selected time unit differs from the stored
   * display time and display time type. For example, stored time 3 with spinner 3 and the same
   * unit gives false.
   */
  public boolean updateTimeCheck(HistoryTrendInfo info) {
    if ((info.getCommonInfo().getDisplayTime() == ((Integer)timeSpinner.getValue()).intValue()) &&
        (info.getCommonInfo().getDisplayTimeType() == getDisplaySelect()))
      return false;
    else
      return true;
  }

  /**
   * Writes widget values into the info's common settings and returns whether anything changed. Two
   * groups are checked separately. Colors, display time, format and grid values only mark a
   * change. Chart type, trend name and trend type also raise udateUIChanged.
   */
  public boolean getObject(HistoryTrendInfo info, BeansUndoProperties pProp) throws BeanValueIncorrectExeception {

    this.udateUIChanged = false;
    boolean changed = false;
    // With no common info, nothing is compared or written, and false is returned.
    if (null != info.getCommonInfo()) {
  
      HistoryTrendCommonInfo commonInfo = info.getCommonInfo(); 

      // If any one field in this group differs, all fields of the group are overwritten from the
      // widgets, not just the differing one.
      if ((!colorEquals(commonInfo.getBackColor(), bgComboBox.getSelectedColor())) ||
          (!colorEquals(commonInfo.getGraphColor(), graphComboBox.getSelectedColor())) ||
          (commonInfo.getDisplayTime() != ((Integer)timeSpinner.getValue()).intValue()) ||
          (commonInfo.getDisplayTimeType() != getDisplaySelect()) ||
          (isChangedString(commonInfo.getFormat(), DateTimeFormat.getPattern(displayFormatComboBox.getSelectedIndex()))) ||
          (!colorEquals(commonInfo.getGridColor(), gridColorComboBox.getSelectedColor())) ||
          (commonInfo.getGridWidth() != ((Integer) widthSpinner.getValue()).intValue()) ||
          (commonInfo.getGridHeight() != ((Integer) heightSpinner.getValue()).intValue())) {
        

        commonInfo.setBackColor(bgComboBox.getSelectedColor());
        commonInfo.setGraphColor(graphComboBox.getSelectedColor());
        commonInfo.setDisplayTime(((Integer)timeSpinner.getValue()).intValue());
        commonInfo.setDisplayTimeType(getDisplaySelect());
        // The stored format is the pattern at the selected display-format index, not the combo's
        // displayed text.
        commonInfo.setFormat(DateTimeFormat.getPattern(displayFormatComboBox.getSelectedIndex()));
        commonInfo.setGridColor(gridColorComboBox.getSelectedColor());
        commonInfo.setGridHeight(((Integer)heightSpinner.getValue()).intValue());
        commonInfo.setGridWidth(((Integer)widthSpinner.getValue()).intValue());
        changed = true;
      }
      // A trend combo with no selection is compared and stored as a null trend name.
      if (isChangedString(commonInfo.getType(), typeComboBox.getSelectedItem().toString()) || 
          isChangedString(commonInfo.getTrendName(), (null == trendComboBox.getSelectedItem()) ? null : trendComboBox.getSelectedItem().toString()) ||
          commonInfo.getTrendType() != trendType) {
        
        commonInfo.setType(typeComboBox.getSelectedItem().toString());
        commonInfo.setTrendName((null == trendComboBox.getSelectedItem()) ? null : trendComboBox.getSelectedItem().toString());
        commonInfo.setTrendType(trendType);
        this.udateUIChanged = true;
        changed = true;
      }
    }
    return changed;
  }
  /**
   * Loads the info's common settings into the widgets. The time-unit items are rebuilt for the
   * stored trend type before the stored unit and value are selected, because setTimeSelect picks
   * by index within those items. The trend combo should already be filled, since the stored trend
   * name is matched against its items.
   */
  public void setObject(HistoryTrendInfo info) {
  
    this.info = info;
    HistoryTrendCommonInfo commonInfo = this.info.getCommonInfo();
    
    // A null stored type leaves the type combo's current selection as it is.
    if (null != commonInfo.getType()) {
      typeComboBox.setSelectedItem(this.info.getCommonInfo().getType());
    }

    bgComboBox.setSelectedColor(commonInfo.getBackColor());
    graphComboBox.setSelectedColor(commonInfo.getGraphColor());
    
    addTimeComboBoxItem(this.info.getCommonInfo().getTrendType());
    setTimeSelect(this.info.getCommonInfo().getTrendType(), commonInfo.getDisplayTimeType(), commonInfo.getDisplayTime());

    // The stored format is looked up in the raw pattern list, and the first equal entry's index is
    // selected. With no match, the previous selection stays. A null or blank format selects index
    // 0.
    if (null != commonInfo.getFormat() && commonInfo.getFormat().trim().length() != 0) {
      String[] rawPatterns = DateTimeFormat.getRawPatterns();
      for (int i = 0; i < rawPatterns.length; i++) {
        if (rawPatterns[i].equals(commonInfo.getFormat())) {
          displayFormatComboBox.setSelectedIndex(i);
          break;
        }
      }
    } else {
      displayFormatComboBox.setSelectedIndex(0);
    }

    widthSpinner.setValue(commonInfo.getGridWidth());
    heightSpinner.setValue(commonInfo.getGridHeight());
    gridColorComboBox.setSelectedColor(commonInfo.getGridColor());
    
    // Stays true until the stored trend name is found among the combo items.
    boolean bError = true;
    
    if (null != commonInfo.getTrendName()) {
      
      for (int i=0; i<trendComboBox.getItemCount(); i++) {
        
        if (StringUtils.equals(trendComboBox.getItemAt(i).toString(), commonInfo.getTrendName())) {
          
          // The listener is detached so this programmatic selection does not run actionPerformed.
          // The customizer is told directly instead, passing true as the second argument, whereas
          // user picks pass false.
          trendComboBox.removeActionListener(this);
          trendComboBox.setSelectedIndex(i);
          selectIndex = i;
          customizer.setSelectTrendComboBox(trendComboBox.getSelectedItem().toString(), true);
          trendComboBox.addActionListener(this);
          
          // Recording the name here makes a later event for the same item a no-op in
          // actionPerformed.
          currentItem = commonInfo.getTrendName();
          bError = false;
          break;
        }
      }

      // Only at design time, and only when trends are listed and the customizer reports a group
      // list, is the user asked whether to keep data for a trend name that was not found.
      if (Beans.isDesignTime() && bError) {
        if (trendComboBox.getItemCount() > 0 && customizer.isExistGroupList()) {
          int result = JOptionPane.showConfirmDialog(this, "트랜드 명이 바뀌었거나 존재하지 않습니다. \n데이타를 유지 하시겠습니까?", "경고", JOptionPane.YES_NO_OPTION);
          // A yes answer returns at once, leaving the combo and currentItem untouched.
          if (result == JOptionPane.OK_OPTION) {
            return;
          }
          currentItem = null;
          // The listener is attached at this point and currentItem is null, so this selection can
          // run actionPerformed's trend branch and notify the customizer of item 0.
          trendComboBox.setSelectedIndex(0);
        }
      }
    } else if (trendComboBox.getItemCount() > 0) {
      // With no stored trend name, the first trend is selected with the listener attached, so
      // actionPerformed can handle it as a pick.
      trendComboBox.setSelectedIndex(0);
    }
  }

  /**
   * Maps the selected time-unit text to its position in TIMECOMBO_ITEMS. For example, if the
   * selected text equals TIMECOMBO_ITEMS[4], the result is 4. It returns -1 when nothing is
   * selected or the text matches none of the six names.
   */
  private int getDisplaySelect() {
    
    Object obj = timeComboBox.getSelectedItem();
    
    if (null != obj) {
      
      if (StringUtils.equals(obj.toString(), TIMECOMBO_ITEMS[0])) {
        return 0;
      } else if (StringUtils.equals(obj.toString(), TIMECOMBO_ITEMS[1])) {
        return 1;
      } else if (StringUtils.equals(obj.toString(), TIMECOMBO_ITEMS[2])) {
        return 2;
      } else if (StringUtils.equals(obj.toString(), TIMECOMBO_ITEMS[3])) {
        return 3;
      } else if (StringUtils.equals(obj.toString(), TIMECOMBO_ITEMS[4])) {
        return 4;
      } else if (StringUtils.equals(obj.toString(), TIMECOMBO_ITEMS[5])) {
        return 5;
      }
    }
    return -1;
  }
  
  /**
   * Selects the unit whose code is given, with any out-of-range code falling back to
   * TIMECOMBO_ITEMS[0]. The listener is detached so the change does not reach actionPerformed.
   */
  private void setDisplaySelect(int select) {

    timeComboBox.removeActionListener(this);
    switch (select) {

      case 0:
        timeComboBox.setSelectedItem(TIMECOMBO_ITEMS[0]);
        break;
      case 1:
        timeComboBox.setSelectedItem(TIMECOMBO_ITEMS[1]);
        break;
      case 2:
        timeComboBox.setSelectedItem(TIMECOMBO_ITEMS[2]);
        break;
      case 3:
        timeComboBox.setSelectedItem(TIMECOMBO_ITEMS[3]);
        break;
      case 4:
        timeComboBox.setSelectedItem(TIMECOMBO_ITEMS[4]);
        break;
      case 5:
        timeComboBox.setSelectedItem(TIMECOMBO_ITEMS[5]);
        break;
      default:
        timeComboBox.setSelectedItem(TIMECOMBO_ITEMS[0]);
        break;
    }
    timeComboBox.addActionListener(this);
  }
  
  /**
   * Rebuilds the unit choices for a trend cycle type. A day cycle offers TIMECOMBO_ITEMS[4] and
   * [5], an hour cycle offers [3] and [4], and a minute cycle offers only [0]. Any other type
   * leaves the combo empty, and setTimeSelect and performTimeSelect then return early.
   */
  private void addTimeComboBoxItem(int type) {
    
    if (timeComboBox.getItemCount() > 0)
      timeComboBox.removeAllItems();
    
    switch (type) {
    
      case ITimeTrendContants.TREND_DAY_CYCLE:
        timeComboBox.addItem(TIMECOMBO_ITEMS[4]);
        timeComboBox.addItem(TIMECOMBO_ITEMS[5]);
        break;
      case ITimeTrendContants.TREND_HOUR_CYCLE:
        timeComboBox.addItem(TIMECOMBO_ITEMS[3]);
        timeComboBox.addItem(TIMECOMBO_ITEMS[4]);
        break;
      case ITimeTrendContants.TREND_MIN_CYCLE:
        timeComboBox.addItem(TIMECOMBO_ITEMS[0]);
        break;
    }
  }
  
  /**
   * Selects the stored unit by index within the items that addTimeComboBoxItem built, swaps in a
   * spinner range suited to it, and sets the stored value. The listener stays detached throughout,
   * so this loads state without triggering performTimeSelect.
   */
  private void setTimeSelect(int trendType, int displayTimeType, int displayTime) {

    if (timeComboBox.getItemCount() <= 0)
      return;

    timeComboBox.removeActionListener(this);
    switch (trendType) {
      
      case ITimeTrendContants.TREND_DAY_CYCLE:
        // Index 0 is the first item added for this cycle. For example, a day cycle with a month
        // unit selects row 0 and allows 1..31, while a year unit selects row 1 and allows 1..3. A
        // unit that fits neither case leaves the combo and spinner unchanged.
        if (displayTimeType == ITimeTrendContants.DISPLAY_TIME_MONTH) {
          timeComboBox.setSelectedIndex(0);
          timeSpinner.setModel(new SpinnerNumberModel(1,1,31,1));
          timeSpinner.setValue(displayTime);
        } else if (displayTimeType == ITimeTrendContants.DISPLAY_TIME_YEAR) {
          timeComboBox.setSelectedIndex(1);
          timeSpinner.setModel(new SpinnerNumberModel(1,1,3,1));
          timeSpinner.setValue(displayTime);
        }
        break;
        
      case ITimeTrendContants.TREND_HOUR_CYCLE:
        if (displayTimeType == ITimeTrendContants.DISPLAY_TIME_DAY) {
          timeComboBox.setSelectedIndex(0);
          timeSpinner.setModel(new SpinnerNumberModel(1,1,31,1));
          timeSpinner.setValue(displayTime);
        } else if (displayTimeType == ITimeTrendContants.DISPLAY_TIME_MONTH) {
          timeComboBox.setSelectedIndex(1);
          timeSpinner.setModel(new SpinnerNumberModel(1,1,3,1));
          timeSpinner.setValue(displayTime);
        }
        break;
        
      case ITimeTrendContants.TREND_MIN_CYCLE:
        // A minute cycle has only one unit choice, so no row is selected here. The spinner range
        // becomes 1..12*76, which is 1..912.
        timeSpinner.setModel(new SpinnerNumberModel(1,1,12*76,1));
        timeSpinner.setValue(displayTime);
        break;
    }
    timeComboBox.addActionListener(this);
  }
  
  /**
   * Runs when the user changes the unit. It installs the same ranges as setTimeSelect but sets no
   * value, so the spinner restarts at each new model's initial value of 1.
   */
  private void performTimeSelect(int trendType, int displayTimeType) {

    if (timeComboBox.getItemCount() <= 0)
      return;

    switch (trendType) {
      
      case ITimeTrendContants.TREND_DAY_CYCLE:
        if (displayTimeType == ITimeTrendContants.DISPLAY_TIME_MONTH) {
          timeSpinner.setModel(new SpinnerNumberModel(1,1,31,1));
        } else if (displayTimeType == ITimeTrendContants.DISPLAY_TIME_YEAR) {
          timeSpinner.setModel(new SpinnerNumberModel(1,1,3,1));
        }
        break;
        
      case ITimeTrendContants.TREND_HOUR_CYCLE:
        if (displayTimeType == ITimeTrendContants.DISPLAY_TIME_DAY) {
          timeSpinner.setModel(new SpinnerNumberModel(1,1,31,1));
        } else if (displayTimeType == ITimeTrendContants.DISPLAY_TIME_MONTH) {
          timeSpinner.setModel(new SpinnerNumberModel(1,1,3,1));
        }
        break;
        
      case ITimeTrendContants.TREND_MIN_CYCLE:
        timeSpinner.setModel(new SpinnerNumberModel(1,1,12*76,1));
        break;
    }
  }

  /**
   * Read after getObject to learn whether the chart type or linked-trend settings were written
   * back.
   */
  public boolean isUdateUIChanged() {
    return udateUIChanged;
  }

  public void setUdateUIChanged(boolean udateUIChanged) {
    this.udateUIChanged = udateUIChanged;
  }

  /**
   * A unit change re-ranges the spinner using the current trendType field. A trend pick asks the
   * customizer to switch trends, and when the customizer returns true the unit choices are rebuilt
   * for the customizer's trend type.
   */
  public void actionPerformed(ActionEvent  event) {

    String command = event.getActionCommand();
    
    if (command.equals(TIME_SELECT)) {
      performTimeSelect(trendType, getDisplaySelect());
    } else if (command.equals(TREND)) {

      if (null != trendComboBox.getSelectedItem()) {
        String item = trendComboBox.getSelectedItem().toString();
        // Events that repeat currentItem are ignored. For example, re-selecting trend "A" while
        // currentItem is "A" does nothing.
        if (null != item && !StringUtils.equals(currentItem, item)) {
          currentItem = item;
          if (customizer.setSelectTrendComboBox(item, false)) {
            addTimeComboBoxItem(customizer.getTrendType());
          }
        }
      }
    }
  }
  
  /**
   * Restores the remembered trend row without firing actionPerformed. It does nothing when the
   * combo is empty or selectIndex is beyond the last row.
   */
  public void setSelectTrendComboIndex() {
    if (trendComboBox.getItemCount() > 0 && trendComboBox.getItemCount() > selectIndex) {
      trendComboBox.removeActionListener(this);
      trendComboBox.setSelectedIndex(selectIndex);
      trendComboBox.addActionListener(this);
    }
  }

   /**
   * This method initializes trendComboBox
   * 
   * @return javax.swing.JComboBox
   */
  private JComboBox getTrendComboBox() {
    // Created lazily on first layout. Its events carry the TREND command.
    if (trendComboBox == null) {
      trendComboBox = new JComboBox();
      trendComboBox.setPreferredSize(new Dimension(231, 22));
      trendComboBox.addActionListener(this);
      trendComboBox.setActionCommand(TREND);
    }
    return trendComboBox;
  }
  
  /**
   * Replaces the trend items with the keys of trendList, and the values are not used. The listener
   * is detached during the rebuild so clearing and adding items cannot trigger trend switches.
   */
  public void setTrendComboBoxList(Hashtable<String, String> trendList) { 

    trendComboBox.removeActionListener(this);
    
    if (trendComboBox.getItemCount() > 0)
      trendComboBox.removeAllItems();

    // Items appear in the Hashtable's key iteration order, which is not sorted.
    Iterator<String> iterator = trendList.keySet().iterator();
    while (iterator.hasNext()) {
      trendComboBox.addItem(iterator.next());
    }
    
    // An empty list sets selectIndex to -1. setSelectTrendComboIndex then does nothing, because
    // the combo has no items.
    if (trendList.size() <= 0) 
      selectIndex = -1;
    else
      selectIndex = 0;
    
    trendComboBox.addActionListener(this);
  }

  public void setCustomizer(HistoryTimeTrendCustomizer customizer) {
    this.customizer = customizer;
  }
  
  /**
   * Returns the trimmed name of the selected trend, or null when the combo is empty or has no
   * selection.
   */
  public String getSelectTrendComboBoxItem() {
    
    if (trendComboBox.getItemCount() > 0 && null != trendComboBox.getSelectedItem())
      return trendComboBox.getSelectedItem().toString().trim();
    else
      return null;
  }

  /**
   * Sets the cycle type that getObject stores and that unit changes use to choose spinner ranges.
   */
  public void setTrendType(int trendType) {
    this.trendType = trendType;
  }
  
  public int getTrendType() {
    return trendType;
  }

  /**
   * Only the trend selector is enabled or disabled here. All other widgets keep their state.
   */
  public void setEnabledComponent(boolean bEnabled) {
    
    trendComboBox.setEnabled(bEnabled);
  }
}
