/*
 * Builds the general-settings tab of a multi-bar chart editor and moves its values to and from a
 * MultiBarCommonInfo. setObject loads the stored info into the type, mode, colour, range and
 * grid-height controls, then enables controls by display mode and tag min/max flag.
 * actionPerformed applies the same enabling rules as the user changes the mode or the checkbox.
 * syntaxCheck should run before getObject, which parses the range text and, if any control differs
 * from the info, overwrites every field. The shared data panel only has its buttons toggled here.
 */
package com.nortenor.uclair.draw.bean.multibar.customizer;

import com.jidesoft.combobox.ColorComboBox;
import com.nortenor.common.util.StringUtils;
import com.nortenor.uclair.draw.bean.common.BeanValueIncorrectExeception;
import com.nortenor.uclair.draw.bean.common.BeansUndoProperties;
import com.nortenor.uclair.draw.bean.multibar.IMultiBarContants;
import com.nortenor.uclair.draw.bean.multibar.MultiBarCommonInfo;
import com.nortenor.uclair.draw.bean.multibar.MultiBarInfo;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.TitledBorder;

public class MultiBarCommonPanel extends JPanel implements ActionListener{

  private static final long serialVersionUID = 1L;

  /**
   * Item order matters: getMode, setMode and actionPerformed all map index 0 to real-time display
   * and index 1 to history.
   */
  private static final String[] MODECOMBO_ITEMS = { "실시간", "이력" };

  /**
   * Action commands that let actionPerformed tell a mode-combo event from a checkbox event, since
   * both report to this same listener.
   */
  private static final String MODE_SELECT = "mode_select";
  private static final String TAG_SELECT = "tag_select";

  private JPanel formatPanel = null;
  private JLabel formatLabel = null;
  private JComboBox typeComboBox = null;
  private JLabel backgroundLabel = null;
  private JPanel backgroundPanel = null;
  private ColorComboBox bgComboBox = null;
  private ColorComboBox graphComboBox = null;
  private JLabel graphLabel = null;
  private JPanel xAxisPanel = null;
  private JTextField minTextField = null;
  private JTextField maxTextField = null;
  private JSpinner heightSpinner = null;
  private JPanel gridPanel = null;
  private JLabel heightLabel = null;
  private ColorComboBox gridColorComboBox = null;
  private JLabel gridColorLabel = null;

  /**
   * Last info passed to setObject; getObject works on the info it is handed instead of this one.
   */
  private MultiBarInfo info;
  /**
   * Cleared at the start of each getObject and otherwise changed only through its setter.
   */
  private boolean udateUIChanged = false;
  private JLabel modeLabel = null;
  private JComboBox modeComboBox = null;
  private JCheckBox tagMinMaxUseCheckBox = null;
  private JLabel minLabel = null;
  private JLabel maxLabel = null;
  /**
   * Shared with the data tab; its buttons are enabled only while real-time mode is selected.
   */
  private MultiBarDataPanel dataPanel = null;

  public MultiBarCommonPanel() {
    super();
    initialize();
  }
  
  /**
   * setObject and mode changes call setEnableButton on the panel given here.
   */
  public MultiBarCommonPanel(MultiBarDataPanel dataPanel) {
    super();
    this.dataPanel = dataPanel;
    initialize();
  }

  /**
   * Stacks the format, axis and grid sections in rows 0 to 2 of one column; the grid section's
   * weighty of 1 takes any extra height, so the sections stay packed at the top.
   */
  private void initialize() {
    GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
    gridBagConstraints4.gridx = 0;
    gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints4.weighty = 1;
    gridBagConstraints4.anchor = GridBagConstraints.NORTH;
    gridBagConstraints4.gridy = 2;
    GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
    gridBagConstraints3.gridx = 0;
    gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints3.gridy = 1;
    GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
    gridBagConstraints2.gridx = 0;
    gridBagConstraints2.weightx = 1;
    gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints2.gridy = 0;
    this.setSize(360, 320);
    this.setLayout(new GridBagLayout());
    this.add(getFormatPanel(), gridBagConstraints2);
    this.add(getXAxisPanel(), gridBagConstraints3);
    this.add(getGridPanel(), gridBagConstraints4);
  }

  /**
   * Places the chart type on row 0, the mode on row 1 and the colour sub-panel on row 2 across
   * both columns; the combos and the mode listener are created here on first call.
   */
  private JPanel getFormatPanel() {
    if (formatPanel == null) {
      GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
      gridBagConstraints16.fill = GridBagConstraints.NONE;
      gridBagConstraints16.gridy = 1;
      gridBagConstraints16.weightx = 1.0;
      gridBagConstraints16.anchor = GridBagConstraints.WEST;
      gridBagConstraints16.insets = new Insets(3, 5, 0, 0);
      gridBagConstraints16.gridx = 1;
      GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
      gridBagConstraints15.gridx = 0;
      gridBagConstraints15.anchor = GridBagConstraints.WEST;
      gridBagConstraints15.insets = new Insets(3, 0, 0, 0);
      gridBagConstraints15.gridy = 1;
      modeLabel = new JLabel();
      modeLabel.setText("모드");

      GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
      gridBagConstraints1.gridx = 0;
      gridBagConstraints1.anchor = GridBagConstraints.WEST;
      gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints1.gridwidth = 2;
      gridBagConstraints1.gridy = 2;
      // backgroundLabel must exist before getBackgroundPanel runs further down, because that
      // method adds it to its own grid.
      backgroundLabel = new JLabel();
      backgroundLabel.setPreferredSize(new Dimension(84, 18));
      backgroundLabel.setText(Messages
          .getString("RealTimeTrendCommonPanel.backgroundLabel"));
      GridBagConstraints gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.fill = GridBagConstraints.NONE;
      gridBagConstraints.gridy = 0;
      gridBagConstraints.weightx = 1.0;
      gridBagConstraints.anchor = GridBagConstraints.WEST;
      gridBagConstraints.insets = new Insets(0, 5, 0, 0);
      gridBagConstraints.gridx = 1;
      GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
      gridBagConstraints5.gridx = 0;
      gridBagConstraints5.anchor = GridBagConstraints.WEST;
      gridBagConstraints5.gridy = 0;
      formatLabel = new JLabel();
      formatLabel.setPreferredSize(new Dimension(84, 18));
      formatLabel.setText(Messages
          .getString("RealTimeTrendCommonPanel.formatLabel"));
      formatPanel = new JPanel();
      formatPanel.setLayout(new GridBagLayout());

      TitledBorder tBorder1 = BorderFactory.createTitledBorder(BorderFactory
          .createEtchedBorder(Color.white, new Color(165, 163, 151)),
          Messages.getString("RealTimeTrendCommonPanel.formatTitleBorder"));
      formatPanel.setBorder(tBorder1);

      typeComboBox = new JComboBox(IMultiBarContants.TYPECOMBO_ITEMS);
      typeComboBox.setPreferredSize(new Dimension(157, 22));
      
      // Filled from MODECOMBO_ITEMS in order so indexes 0 and 1 line up with getMode and setMode.
      modeComboBox = new JComboBox();
      modeComboBox.setPreferredSize(new Dimension(157, 22));
      modeComboBox.addItem(MODECOMBO_ITEMS[0]);
      modeComboBox.addItem(MODECOMBO_ITEMS[1]);
      modeComboBox.setActionCommand(MODE_SELECT);
      modeComboBox.addActionListener(this);

      formatPanel.add(formatLabel, gridBagConstraints5);
      formatPanel.add(typeComboBox, gridBagConstraints);
      formatPanel.add(getBackgroundPanel(), gridBagConstraints1);
      formatPanel.add(modeLabel, gridBagConstraints15);
      formatPanel.add(modeComboBox, gridBagConstraints16);
    }
    return formatPanel;
  }

  /**
   * Puts the background label in column 0, the background colour in column 2, and the graph label
   * and colour in columns 3 and 4; the last column's weightx of 1 takes the spare width.
   */
  private JPanel getBackgroundPanel() {
    if (backgroundPanel == null) {
      GridBagConstraints gridBagConstraints11 = new GridBagConstraints();

      gridBagConstraints11.anchor = GridBagConstraints.WEST;
      gridBagConstraints11.gridx = 0;
      gridBagConstraints11.gridy = 0;
      gridBagConstraints11.insets = new Insets(3, 0, 0, 0);

      GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
      gridBagConstraints10.gridx = 4;
      gridBagConstraints10.insets = new Insets(3, 5, 0, 0);
      gridBagConstraints10.weightx = 1.0;
      gridBagConstraints10.anchor = GridBagConstraints.WEST;
      gridBagConstraints10.gridy = 0;
      GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
      gridBagConstraints8.gridx = 3;
      gridBagConstraints8.insets = new Insets(3, 10, 0, 0);
      gridBagConstraints8.gridy = 0;
      graphLabel = new JLabel();
      graphLabel.setText(Messages
          .getString("RealTimeTrendCommonPanel.graphLabel"));

      GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
      gridBagConstraints7.gridx = 2;
      gridBagConstraints7.insets = new Insets(3, 5, 0, 0);
      gridBagConstraints7.gridy = 0;
      backgroundPanel = new JPanel();
      backgroundPanel.setLayout(new GridBagLayout());

      bgComboBox = new ColorComboBox();
      bgComboBox.setPreferredSize(new Dimension(33, 22));
      // White starting colour for the background; the graph colour combo is given no starting
      // colour here, only by setObject.
      bgComboBox.setSelectedColor(Color.WHITE);

      graphComboBox = new ColorComboBox();
      graphComboBox.setPreferredSize(new Dimension(33, 22));
      backgroundPanel.add(bgComboBox, gridBagConstraints7);
      backgroundPanel.add(graphLabel, gridBagConstraints8);
      backgroundPanel.add(graphComboBox, gridBagConstraints10);
      backgroundPanel.add(backgroundLabel, gridBagConstraints11);
    }
    return backgroundPanel;
  }

  /**
   * Puts the tag min/max checkbox across row 0, and on row 1 the min label, min field, max label
   * and max field in columns 0 to 3.
   */
  private JPanel getXAxisPanel() {
    if (xAxisPanel == null) {
      GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
      gridBagConstraints15.gridx = 1;
      gridBagConstraints15.insets = new Insets(3, 5, 0, 0);
      gridBagConstraints15.gridy = 1;
      GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
      gridBagConstraints14.gridx = 3;
      gridBagConstraints14.anchor = GridBagConstraints.WEST;
      gridBagConstraints14.insets = new Insets(3, 5, 0, 0);
      gridBagConstraints14.gridy = 1;

      GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
      gridBagConstraints16.gridx = 2;
      gridBagConstraints16.insets = new Insets(3, 10, 0, 0);
      gridBagConstraints16.gridy = 1;
      maxLabel = new JLabel();
      maxLabel.setText("최대");

      GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
      gridBagConstraints17.gridx = 0;
      gridBagConstraints17.insets = new Insets(3, 0, 0, 0);
      gridBagConstraints17.gridy = 1;
      minLabel = new JLabel();
      minLabel.setText("최소");

      GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
      gridBagConstraints9.gridx = 0;
      gridBagConstraints9.gridwidth = 4;
      gridBagConstraints9.anchor = GridBagConstraints.WEST;
      gridBagConstraints9.weightx = 1.0;
      gridBagConstraints9.gridy = 0;

      GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
      gridBagConstraints6.fill = GridBagConstraints.NONE;
      gridBagConstraints6.gridy = 0;
      gridBagConstraints6.weightx = 1.0;
      gridBagConstraints6.anchor = GridBagConstraints.WEST;
      gridBagConstraints6.insets = new Insets(0, 5, 0, 0);
      gridBagConstraints6.gridx = 2;
      GridBagConstraints gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 1;
      gridBagConstraints.insets = new Insets(3, 5, 0, 0);
      gridBagConstraints.gridy = 1;
      xAxisPanel = new JPanel();
      xAxisPanel.setLayout(new GridBagLayout());

      TitledBorder tBorder3 = BorderFactory.createTitledBorder(BorderFactory
          .createEtchedBorder(Color.white, new Color(165, 163, 151)), "축 설정 (Y)");
      xAxisPanel.setBorder(tBorder3);

      minTextField = new JTextField();
      minTextField.setPreferredSize(new Dimension(120, 22));
      maxTextField = new JTextField();
      maxTextField.setPreferredSize(new Dimension(120, 22));
      
      // Toggling the box fires TAG_SELECT, which disables the min and max fields while it is
      // ticked.
      tagMinMaxUseCheckBox = new JCheckBox();
      tagMinMaxUseCheckBox.setText("태그 최대/최소값 사용");
      tagMinMaxUseCheckBox.addActionListener(this);
      tagMinMaxUseCheckBox.setActionCommand(TAG_SELECT);

      xAxisPanel.add(tagMinMaxUseCheckBox, gridBagConstraints9);
      xAxisPanel.add(minLabel, gridBagConstraints17);
      xAxisPanel.add(maxLabel, gridBagConstraints16);
      xAxisPanel.add(maxTextField, gridBagConstraints14);
      xAxisPanel.add(minTextField, gridBagConstraints15);
    }
    return xAxisPanel;
  }

  /**
   * Builds the grid section: height label and spinner, then grid colour label and combo, in
   * columns 2 to 5.
   */
  private JPanel getGridPanel() {
    if (gridPanel == null) {
      GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
      gridBagConstraints3.gridx = 5;
      gridBagConstraints3.weighty = 1.0;
      gridBagConstraints3.weightx = 1.0;
      gridBagConstraints3.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints3.insets = new Insets(3, 5, 2, 0);
      gridBagConstraints3.gridy = 0;
      GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridx = 4;
      gridBagConstraints2.anchor = GridBagConstraints.NORTH;
      gridBagConstraints2.insets = new Insets(5, 10, 2, 0);
      gridBagConstraints2.gridy = 0;
      gridColorLabel = new JLabel();
      gridColorLabel.setText(Messages
          .getString("RealTimeTrendCommonPanel.gridColorLabel"));

      GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
      gridBagConstraints1.gridx = 3;
      gridBagConstraints1.insets = new Insets(3, 5, 2, 0);
      gridBagConstraints1.anchor = GridBagConstraints.NORTH;
      gridBagConstraints1.gridy = 0;
      GridBagConstraints gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 2;
      gridBagConstraints.insets = new Insets(5, 0, 2, 0);
      gridBagConstraints.anchor = GridBagConstraints.NORTH;
      gridBagConstraints.gridy = 0;
      heightLabel = new JLabel();
      heightLabel.setText(Messages
          .getString("RealTimeTrendCommonPanel.heightLabel"));
      gridPanel = new JPanel();
      gridPanel.setLayout(new GridBagLayout());

      TitledBorder tBorder2 = BorderFactory.createTitledBorder(BorderFactory
          .createEtchedBorder(Color.white, new Color(165, 163, 151)), Messages
          .getString("RealTimeTrendCommonPanel.gridTitleBorder"));
      gridPanel.setBorder(tBorder2);
      // Starts at 5 and allows whole values 1 to 20; because the model holds int values, getValue
      // yields an Integer, which getObject casts.
      heightSpinner = new JSpinner(new SpinnerNumberModel(5, 1, 20, 1));
      heightSpinner.setPreferredSize(new Dimension(50, 22));

      gridColorComboBox = new ColorComboBox();
      gridColorComboBox.setSelectedColor(Color.WHITE);
      gridColorComboBox.setPreferredSize(new Dimension(33, 22));
      gridPanel.add(heightLabel, gridBagConstraints);
      gridPanel.add(heightSpinner, gridBagConstraints1);
      gridPanel.add(gridColorLabel, gridBagConstraints2);
      gridPanel.add(gridColorComboBox, gridBagConstraints3);
    }
    return gridPanel;
  }

  /**
   * Null-safe equality: two nulls are equal, one null against a colour is not, and otherwise
   * Color.equals compares the colour values.
   */
  private boolean colorEquals(Color a, Color b) {
    if (a == null) {
      if (b == null) {
        return true;
      }
      return false;
    }

    if (b == null) {
      return false;
    }

    return a.equals(b);
  }

  /**
   * Checks what getObject will parse, so callers run it first: it throws on an empty or missing
   * chart type and on min or max text that Double.valueOf rejects.
   */
  public void syntaxCheck() throws BeanValueIncorrectExeception {
    String type = (typeComboBox.getSelectedItem() == null) ? "" : typeComboBox
        .getSelectedItem().toString().trim();
    // Counts how many numbers have parsed so far, so the catch can tell which field failed.
    int i = 0;
    if (type.length() == 0) {
      throw new BeanValueIncorrectExeception(
          Messages.getString("RealTimeTrendCommonPanel.Msg.chartType"));
    }
    // Example: min "10" and max "abc" leave i at 1 when the second parse throws, giving the
    // maximum-value message; an empty min fails with i still 0.
    try {
      Double.valueOf(minTextField.getText().trim());
      i++;
      Double.valueOf(maxTextField.getText().trim());
    }
    catch (Exception ex) {
      switch (i) {
      case 0:
        throw new BeanValueIncorrectExeception(
            "최소값 설정이 잘못되었습니다");
      case 1:
        throw new BeanValueIncorrectExeception(
            "최대값 설정이 잘못되었습니다");
      }
    }
  }
  
  // 0: real-time, 1: history
  private int getMode(){
    // An index other than 0 or 1, such as -1 with nothing selected, falls through to history.
    switch(modeComboBox.getSelectedIndex()){
      case 0:
        return IMultiBarContants.DISPLAY_MODE_REAL; 
      case 1:
        return IMultiBarContants.DISPLAY_MODE_HISTORY;
    }
    return IMultiBarContants.DISPLAY_MODE_HISTORY;
  }
  
  /**
   * A mode other than the two known constants leaves the combo selection as it was.
   */
  private void setMode(int mode){
    switch(mode){
      case IMultiBarContants.DISPLAY_MODE_REAL:
        modeComboBox.setSelectedIndex(0); 
        break;
      case IMultiBarContants.DISPLAY_MODE_HISTORY:
        modeComboBox.setSelectedIndex(1);
        break;
      default :
    }
  }

  /**
   * Returns false untouched when the info has no common part. Otherwise each control is compared
   * with the stored value; if any one differs, all fields are copied from the controls and true is
   * returned. aContainer is not used here, the caller records undo state.
   */
  public boolean getObject(MultiBarInfo info, BeansUndoProperties aContainer)
      throws BeanValueIncorrectExeception {
    boolean bModified = false;

    this.udateUIChanged = false;

    if (null == info.getCommonInfo()) {
      return bModified;
    }

    MultiBarCommonInfo commonInfo = info.getCommonInfo();

    // Range tests compare as doubles, so text "10" against a stored 10.0 counts as unchanged; the
    // parses and the type's toString throw unless syntaxCheck passed first.
    if (!colorEquals(commonInfo.getBackColor(), bgComboBox.getSelectedColor())
        || !colorEquals(commonInfo.getGraphColor(), graphComboBox
            .getSelectedColor())
        || !colorEquals(commonInfo.getGridColor(), gridColorComboBox
            .getSelectedColor())
        || tagMinMaxUseCheckBox.isSelected() != commonInfo.isUseTagMinMax()
        || getMode() != commonInfo.getDisplayMode()
        || !StringUtils.equals(typeComboBox.getSelectedItem().toString(),
            commonInfo.getType()) 
        || Double.valueOf(minTextField.getText().trim())
            .doubleValue() != commonInfo.getMinValue().doubleValue()
        || Double.valueOf(maxTextField.getText().trim())
            .doubleValue() != commonInfo.getMaxValue().doubleValue()
        || commonInfo.getGridHeight() != ((Integer) heightSpinner.getValue())
            .intValue()) {

      commonInfo.setType(typeComboBox.getSelectedItem().toString());
      commonInfo.setBackColor(bgComboBox.getSelectedColor());
      commonInfo.setGraphColor(graphComboBox.getSelectedColor());
      commonInfo.setGridColor(gridColorComboBox.getSelectedColor());
      commonInfo.setDisplayMode(getMode());
      // Text passes through double into BigDecimal.valueOf, so "10" is stored as 10.0, the same
      // form setObject writes back into the field.
      commonInfo.setMinValue(BigDecimal.valueOf(Double.valueOf(
          minTextField.getText().trim()).doubleValue()));
      commonInfo.setMaxValue(BigDecimal.valueOf(Double.valueOf(
          maxTextField.getText().trim()).doubleValue()));
      commonInfo.setGridHeight(((Integer) heightSpinner.getValue()).intValue());
      // The flag is stored even in history mode, where actionPerformed and setObject keep the box
      // unticked.
      commonInfo.setUseTagMinMax(this.tagMinMaxUseCheckBox.isSelected());

      bModified = true;
    }

    return bModified;
  }

  /**
   * Loads the given info into the controls; a null info only replaces the stored reference and
   * leaves the controls as they were.
   */
  public void setObject(MultiBarInfo info) {
    this.info = info;
    if (null == this.info) {
      return;
    }
    
    MultiBarCommonInfo commonInfo = this.info.getCommonInfo();

    // A null type leaves the current combo selection in place.
    if (null != commonInfo.getType()) {
      typeComboBox.setSelectedItem(this.info.getCommonInfo().getType());
    }

    bgComboBox.setSelectedColor(commonInfo.getBackColor());
    graphComboBox.setSelectedColor(commonInfo.getGraphColor());
    gridColorComboBox.setSelectedColor(commonInfo.getGridColor());
    tagMinMaxUseCheckBox.setSelected(commonInfo.isUseTagMinMax());
    heightSpinner.setValue(commonInfo.getGridHeight());

    setMode(commonInfo.getDisplayMode());
    // Real-time mode: the checkbox is usable, and while it is ticked the range fields are disabled
    // and show "0" instead of the stored range.
    if( commonInfo.getDisplayMode() == IMultiBarContants.DISPLAY_MODE_REAL ){
      tagMinMaxUseCheckBox.setSelected(commonInfo.isUseTagMinMax());
      tagMinMaxUseCheckBox.setEnabled(true);
      this.setSelectModeEnabled(!commonInfo.isUseTagMinMax());
      if(!commonInfo.isUseTagMinMax()){
        minTextField.setText(""+commonInfo.getMinValue().doubleValue());
        maxTextField.setText(""+commonInfo.getMaxValue().doubleValue());
      }else{
        // Since getObject parses these fields, saving while ticked stores 0 and 0 as the range.
        minTextField.setText("0");
        maxTextField.setText("0");
      }
      dataPanel.setEnableButton(true);
    }else{
      tagMinMaxUseCheckBox.setEnabled(false);
      tagMinMaxUseCheckBox.setSelected(false);
      minTextField.setText(""+commonInfo.getMinValue().doubleValue());
      maxTextField.setText(""+commonInfo.getMaxValue().doubleValue());
      this.setSelectModeEnabled(true);
      dataPanel.setEnableButton(false);
    }
  }
  
  /**
   * Enables or disables both range fields together.
   */
  private void setSelectModeEnabled(boolean bEnable){
    minTextField.setEnabled(bEnable);
    maxTextField.setEnabled(bEnable);    
  }

  public boolean isUdateUIChanged() {
    return udateUIChanged;
  }

  public void setUdateUIChanged(boolean udateUIChanged) {
    this.udateUIChanged = udateUIChanged;
  }

  /**
   * Applies the same enabling rules as setObject, on user input: item 0 unlocks the checkbox and
   * enables the range fields only when it is unticked; item 1 unticks and locks it, enables the
   * fields and disables the data buttons. TAG_SELECT sets the fields to the opposite of the
   * checkbox.
   */
  public void actionPerformed(ActionEvent e) {
    String command = e.getActionCommand();
    if(command.equals(MODE_SELECT)){
      // Compares against the array strings, which is valid because the combo was filled from that
      // same array.
      if(modeComboBox.getSelectedItem().equals(MODECOMBO_ITEMS[0])){
        tagMinMaxUseCheckBox.setEnabled(true);
        maxTextField.setEnabled(!tagMinMaxUseCheckBox.isSelected());
        minTextField.setEnabled(!tagMinMaxUseCheckBox.isSelected());
        dataPanel.setEnableButton(true);
      }else if(modeComboBox.getSelectedItem().equals(MODECOMBO_ITEMS[1])){
        tagMinMaxUseCheckBox.setSelected(false);
        tagMinMaxUseCheckBox.setEnabled(false);
        this.setSelectModeEnabled(true);
        dataPanel.setEnableButton(false);
      }
    }else if(command.equals(TAG_SELECT)){
      this.setSelectModeEnabled(!tagMinMaxUseCheckBox.isSelected());
    }
  }
}
