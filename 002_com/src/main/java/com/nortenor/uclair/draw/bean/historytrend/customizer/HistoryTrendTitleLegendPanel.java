/*
 * Builds a Swing settings panel that edits whether a history trend chart shows a title and a
 * legend, and with which text, font, colour and position. The constructor stacks three sub-panels
 * (display checkboxes, title settings, legend settings), each built lazily by its own getter.
 * setObject copies a HistoryTrendInfo into the widgets. The two checkboxes enable or disable their
 * groups through actionPerformed. getObject writes the edited values back into a HistoryTrendInfo
 * and reports whether anything changed, so setObject should run before the user edits and
 * getObject afterwards.
 */
package com.nortenor.uclair.draw.bean.historytrend.customizer;

import com.jidesoft.combobox.ColorComboBox;
import com.jidesoft.combobox.FontComboBox;
import com.nortenor.common.util.StringUtils;
import com.nortenor.uclair.draw.bean.historytrend.HistoryTrendInfo;
import com.nortenor.uclair.draw.bean.historytrend.HistoryTrendLegendInfo;
import com.nortenor.uclair.draw.bean.historytrend.HistoryTrendTitleInfo;
import com.nortenor.uclair.draw.bean.historytrend.IHistoryTrendConstants;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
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
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/**
 * 実績トレンド用
 * タイトル / レジェンド 表示 設定 パネルクラス
 */
public class HistoryTrendTitleLegendPanel 
										extends JPanel 
										implements ActionListener {

	private static final long serialVersionUID = 1L;
	/**
	 * Fields prefixed t mostly belong to the title panel and those prefixed l to the legend panel;
	 * tLayoutPanel is the exception and holds the legend position buttons. All widgets are created
	 * inside the panel getters that initialize calls.
	 */
	private ColorComboBox tColorComboBox = null;
	private ColorComboBox lColorComboBox = null;
	private JCheckBox titleCheckBox = null;
	private JCheckBox legendCheckBox = null;
	private JPanel titlePanel = null;
	private JPanel showPanel = null;
	private JLabel textLabel = null;
	private JTextField textField = null;
	private JLabel tForeLabel = null;
	private JLabel layoutLabel = null;
	private JRadioButton tTopRadioButton = null;
	private JRadioButton tBottomRadioButton = null;
	private JPanel layoutPanel = null;
	private JPanel legendPanel = null;
	private JLabel lLayoutLabel = null;
	private JPanel tLayoutPanel = null;
	private JRadioButton lTopRadioButton = null;
	private JRadioButton lBottomRadioButton = null;
	private JRadioButton lLeftRadioButton = null;
	private JRadioButton lRightRadioButton = null;
	private JLabel backgroundLabel = null;
	private JLabel sizeLabel = null;
	private FontComboBox tFontComboBox = null;
	private FontComboBox lFontComboBox = null;
	private JLabel tfontLabel = null;
	private JLabel lFontLabel = null;
	
	/**
	 * Set by setObject; getObject works on its own parameter rather than on this field.
	 */
	private HistoryTrendInfo info;

	/**
	 * 実績トレンド用
	 * タイトル / レジェンド 表示 設定 パネルクラス コンストラクタ
	 */
	public HistoryTrendTitleLegendPanel() {
		
		super();
	
		// Builds every child widget, so each widget field is non-null once the constructor returns
		// and the setters and getters below can use them.
		initialize();
	}

	/**
	 * 初期化
	 */
	private void initialize() {

		// Stacks the three sub-panels in column 0: display options in row 0, title in row 1,
		// legend in row 2. Only the legend row has weighty 1.0 with a NORTH anchor, so spare
		// vertical space collects below the legend instead of stretching the rows above.
		GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
		gridBagConstraints2.gridx = 0;
		gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints2.weighty = 1.0;
		gridBagConstraints2.anchor = GridBagConstraints.NORTH;
		gridBagConstraints2.gridy = 2;
		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridy = 1;
		gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints1.gridx = 0;
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		// weightx on the top row lets the single column widen with the panel, and the HORIZONTAL
		// fill on all three cells makes each sub-panel take the full column width.
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.gridx = 0;
		// Initial size only; a parent layout manager that sizes its children replaces it.
		this.setSize(319, 292);
		this.setLayout(new GridBagLayout());
		// Order matters: getTitlePanel creates textLabel, which getLegendPanel reads for its font
		// label size, so the title panel must be built before the legend panel.
		this.add(getShowPanel(), gridBagConstraints);
		this.add(getTitlePanel(), gridBagConstraints1);
		this.add(getLegendPanel(), gridBagConstraints2);
	}

	/**
	 * Title grid: row 0 holds the text label and a text field spanning columns 1 to 3; row 3 holds
	 * font label, font box, colour label and colour box; row 5 holds the position label and the
	 * top/bottom radio panel. Rows 1, 2 and 4 have no components and take no height, and the row 5
	 * panel has weighty 1.0 with a NORTHWEST anchor, so extra height falls below the radio
	 * buttons.
	 */
	private JPanel getTitlePanel() {
		if (titlePanel == null) {
			GridBagConstraints gridBagConstraints24 = new GridBagConstraints();
			gridBagConstraints24.gridx = 1;
			gridBagConstraints24.insets = new Insets(3, 5, 0, 0);
			gridBagConstraints24.anchor = GridBagConstraints.WEST;
			gridBagConstraints24.gridy = 3;
			GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
			gridBagConstraints23.gridx = 0;
			gridBagConstraints23.anchor = GridBagConstraints.WEST;
			gridBagConstraints23.insets = new Insets(3, 0, 0, 0);
			gridBagConstraints23.gridy = 3;
			tfontLabel = new JLabel();
			tfontLabel.setText(Messages.getString("RealTrendTitleLegendPanel.tfontLabel"));
			GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
			gridBagConstraints21.gridx = 1;
			gridBagConstraints21.weightx = 1.0D;
			gridBagConstraints21.gridwidth = 3;
			gridBagConstraints21.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints21.insets = new Insets(3, 1, 0, 0);
			gridBagConstraints21.weighty = 1.0;
			gridBagConstraints21.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints21.gridy = 5;
			GridBagConstraints gridBagConstraints121 = new GridBagConstraints();
			gridBagConstraints121.gridx = 1;
			gridBagConstraints121.weightx = 1.0D;
			gridBagConstraints121.anchor = GridBagConstraints.WEST;
			gridBagConstraints121.gridy = 0;
			GridBagConstraints gridBagConstraints92 = new GridBagConstraints();
			gridBagConstraints92.gridy = 0;
			gridBagConstraints92.gridx = 0;
			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			gridBagConstraints13.gridx = 0;
			gridBagConstraints13.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints13.insets = new Insets(7, 0, 0, 0);
			gridBagConstraints13.gridy = 5;
			layoutLabel = new JLabel();
			layoutLabel.setText(Messages.getString("RealTrendTitleLegendPanel.layoutLabel"));
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridx = 3;
			gridBagConstraints7.insets = new Insets(3, 5, 0, 0);
			gridBagConstraints7.gridwidth = 1;
			gridBagConstraints7.anchor = GridBagConstraints.WEST;
			gridBagConstraints7.gridy = 3;
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 2;
			gridBagConstraints6.insets = new Insets(3, 10, 0, 0);
			gridBagConstraints6.anchor = GridBagConstraints.WEST;
			gridBagConstraints6.gridy = 3;
			tForeLabel = new JLabel();
			tForeLabel.setText(Messages.getString("RealTrendTitleLegendPanel.tForeLabel"));
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints5.gridy = 0;
			gridBagConstraints5.weightx = 1.0D;
			gridBagConstraints5.gridwidth = 3;
			gridBagConstraints5.insets = new Insets(0, 5, 0, 0);
			gridBagConstraints5.gridx = 1;
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 0;
			gridBagConstraints4.anchor = GridBagConstraints.WEST;
			gridBagConstraints4.gridy = 0;
			textLabel = new JLabel();
			textLabel.setText(Messages.getString("RealTrendTitleLegendPanel.textLabel"));
			titlePanel = new JPanel();
			titlePanel.setLayout(new GridBagLayout());
			tFontComboBox = new FontComboBox();
			tFontComboBox.setPreferredSize(new Dimension(100, 22));
			tTopRadioButton = new JRadioButton();
			tTopRadioButton.setText(Messages.getString("RealTrendTitleLegendPanel.tUpRadioButton")); //$NON-NLS-1$
			// Top is the title position on a fresh panel until setObject selects otherwise; the
			// ButtonGroup below lets at most one of the pair be selected.
			tTopRadioButton.setSelected(true);
			tBottomRadioButton = new JRadioButton();
			tBottomRadioButton.setText(Messages.getString("RealTrendTitleLegendPanel.bottomRadioButton")); //$NON-NLS-1$
			ButtonGroup btn = new ButtonGroup();
			btn.add(tTopRadioButton);
			btn.add(tBottomRadioButton);
			layoutPanel = new JPanel();
			layoutPanel.setLayout(new GridBagLayout());
			layoutPanel.add(tTopRadioButton, gridBagConstraints92);
			layoutPanel.add(tBottomRadioButton, gridBagConstraints121);
			tColorComboBox = new ColorComboBox();
			// Colour boxes are fixed at 33 pixels and font boxes at 100 pixels of preferred width,
			// while the text field widens with the panel through its HORIZONTAL fill.
			tColorComboBox.setPreferredSize(new Dimension(33, 22));
			// Etched border with a white highlight and a grey shadow, the same style the show and
			// legend panels use.
			titlePanel.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(165, 163, 151)), Messages.getString("RealTrendTitleLegendPanel.titlePanel")));
			titlePanel.add(textLabel, gridBagConstraints4);
			titlePanel.add(getTextField(), gridBagConstraints5);
			titlePanel.add(tForeLabel, gridBagConstraints6);
			titlePanel.add(tColorComboBox, gridBagConstraints7);
			titlePanel.add(layoutLabel, gridBagConstraints13);
			titlePanel.add(layoutPanel, gridBagConstraints21);
			titlePanel.add(tfontLabel, gridBagConstraints23);
			titlePanel.add(tFontComboBox, gridBagConstraints24);
		}
		return titlePanel;
	}

	private JPanel getShowPanel() {
		if (showPanel == null) {
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridy = 0;
			// The legend checkbox's cell takes all spare width and anchors WEST, so both
			// checkboxes stay packed to the left.
			gridBagConstraints11.weightx = 1.0;
			gridBagConstraints11.anchor = GridBagConstraints.WEST;
			gridBagConstraints11.gridx = 1;
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridy = 0;
			gridBagConstraints3.gridx = 0;
			showPanel = new JPanel();
			showPanel.setLayout(new GridBagLayout());
			showPanel.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(165, 163, 151)), Messages.getString("RealTrendTitleLegendPanel.showPanel")));
			titleCheckBox = new JCheckBox();
			titleCheckBox.setText(Messages.getString("RealTrendTitleLegendPanel.titeCheckBox")); //$NON-NLS-1$
			// Both checkboxes report to this panel's actionPerformed and are told apart by the
			// commands title and legend, which must match the strings compared there.
			titleCheckBox.addActionListener(this);
			titleCheckBox.setActionCommand("title");
			legendCheckBox = new JCheckBox();
			legendCheckBox.setText(Messages.getString("RealTrendTitleLegendPanel.legendCheckBox")); //$NON-NLS-1$
			legendCheckBox.addActionListener(this);
			legendCheckBox.setActionCommand("legend");
			showPanel.add(titleCheckBox, gridBagConstraints3);
			showPanel.add(legendCheckBox, gridBagConstraints11);
		}
		return showPanel;
	}

	private JTextField getTextField() {
		// Created on first call; getTitlePanel makes that call, so the field exists after
		// construction.
		if (textField == null) {
			textField = new JTextField();
		}
		return textField;
	}

	/**
	 * Legend grid: row 1 holds font label, font box, background label and colour box; row 4 holds
	 * the position label and the four-way radio panel; row 5 holds only sizeLabel, whose weighty
	 * 1.0 takes the spare height so the rows above stay at the top.
	 */
	private JPanel getLegendPanel() {
		if (legendPanel == null) {
			GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
			gridBagConstraints15.gridx = 1;
			gridBagConstraints15.insets = new Insets(3, 5, 0, 0);
			gridBagConstraints15.anchor = GridBagConstraints.WEST;
			gridBagConstraints15.gridy = 1;
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.gridx = 0;
			gridBagConstraints10.anchor = GridBagConstraints.WEST;
			gridBagConstraints10.insets = new Insets(3, 0, 0, 0);
			gridBagConstraints10.gridy = 1;
			lFontLabel = new JLabel();
			// Uses the same message key as the title's font label, so both labels show the same
			// text.
			lFontLabel.setText(Messages.getString("RealTrendTitleLegendPanel.tfontLabel"));
			// Reads textLabel, which exists only after getTitlePanel has run; the legend font
			// label then takes the title text label's preferred size rather than one computed from
			// its own text.
			lFontLabel.setPreferredSize(textLabel.getPreferredSize());
			GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
			gridBagConstraints14.gridx = 0;
			gridBagConstraints14.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints14.weightx = 0.0D;
			gridBagConstraints14.weighty = 1.0;
			gridBagConstraints14.insets = new Insets(5, 0, 0, 0);
			gridBagConstraints14.gridy = 5;
			sizeLabel = new JLabel();
			sizeLabel.setText(Messages.getString("RealTrendTitleLegendPanel.sizeLabel"));
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.gridx = 3;
			gridBagConstraints9.gridwidth = 1;
			gridBagConstraints9.anchor = GridBagConstraints.WEST;
			gridBagConstraints9.insets = new Insets(3, 5, 0, 0);
			gridBagConstraints9.weightx = 1.0D;
			gridBagConstraints9.gridy = 1;
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.gridx = 2;
			gridBagConstraints8.anchor = GridBagConstraints.WEST;
			gridBagConstraints8.insets = new Insets(3, 10, 0, 0);
			gridBagConstraints8.gridy = 1;
			backgroundLabel = new JLabel();
			backgroundLabel.setText(Messages.getString("RealTrendTitleLegendPanel.backgroundLabel"));
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 1;
			gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints1.weightx = 1.0D;
			gridBagConstraints1.insets = new Insets(3, 1, 0, 0);
			gridBagConstraints1.gridwidth = 3;
			gridBagConstraints1.anchor = GridBagConstraints.WEST;
			gridBagConstraints1.gridy = 4;
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.insets = new Insets(3, 0, 0, 0);
			gridBagConstraints.gridy = 4;
			lLayoutLabel = new JLabel();
			lLayoutLabel.setText(Messages.getString("RealTrendTitleLegendPanel.lLayoutLabel"));
			legendPanel = new JPanel();
			legendPanel.setLayout(new GridBagLayout());
			lColorComboBox = new ColorComboBox();
			lColorComboBox.setPreferredSize(new Dimension(33, 22));
			lFontComboBox = new FontComboBox();
			lFontComboBox.setPreferredSize(new Dimension(100, 22));
			legendPanel.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(165, 163, 151)), Messages.getString("RealTrendTitleLegendPanel.legendPanel")));
			legendPanel.add(lLayoutLabel, gridBagConstraints);
			legendPanel.add(getTLayoutPanel(), gridBagConstraints1);
			legendPanel.add(backgroundLabel, gridBagConstraints8);
			legendPanel.add(lColorComboBox, gridBagConstraints9);
			legendPanel.add(sizeLabel, gridBagConstraints14);
			legendPanel.add(lFontLabel, gridBagConstraints10);
			legendPanel.add(lFontComboBox, gridBagConstraints15);
		}
		return legendPanel;
	}

	/**
	 * Builds the legend position row: top, bottom, left and right buttons in columns 0 to 3 of one
	 * row, all in one ButtonGroup. Column 3 has weightx 1.0, so spare width goes after the right
	 * button and the group stays left-aligned.
	 */
	private JPanel getTLayoutPanel() {
		if (tLayoutPanel == null) {
			GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
			gridBagConstraints19.gridx = 3;
			gridBagConstraints19.weightx = 1.0D;
			gridBagConstraints19.anchor = GridBagConstraints.WEST;
			gridBagConstraints19.gridy = 0;
			GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
			gridBagConstraints18.gridx = 2;
			gridBagConstraints18.gridy = 0;
			GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
			gridBagConstraints17.gridx = 1;
			gridBagConstraints17.gridy = 0;
			GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
			gridBagConstraints16.gridx = 0;
			gridBagConstraints16.anchor = GridBagConstraints.WEST;
			gridBagConstraints16.gridy = 0;
			tLayoutPanel = new JPanel();
			tLayoutPanel.setLayout(new GridBagLayout());
			ButtonGroup btn = new ButtonGroup();
			lTopRadioButton = new JRadioButton();
			lTopRadioButton.setText(Messages.getString("RealTrendTitleLegendPanel.lTopRadioButton")); //$NON-NLS-1$
			lBottomRadioButton = new JRadioButton();
			lBottomRadioButton.setText(Messages.getString("RealTrendTitleLegendPanel.lBottomRadioButton")); //$NON-NLS-1$
			// Bottom is the legend default on a fresh panel, while the title defaults to top.
			lBottomRadioButton.setSelected(true);
			lLeftRadioButton = new JRadioButton();
			lLeftRadioButton.setText(Messages.getString("RealTrendTitleLegendPanel.leftRadioButton")); //$NON-NLS-1$
			lRightRadioButton = new JRadioButton();
			lRightRadioButton.setText(Messages.getString("RealTrendTitleLegendPanel.rightRadioButton")); //$NON-NLS-1$
			btn.add(lTopRadioButton);
			btn.add(lBottomRadioButton);
			btn.add(lLeftRadioButton);
			btn.add(lRightRadioButton);
			tLayoutPanel.add(lTopRadioButton, gridBagConstraints16);
			tLayoutPanel.add(lBottomRadioButton, gridBagConstraints17);
			tLayoutPanel.add(lLeftRadioButton, gridBagConstraints18);
			tLayoutPanel.add(lRightRadioButton, gridBagConstraints19);
		}
		return tLayoutPanel;
	}
	
	/**
	 * 表示位置 設定
	 * @param anchor 10:上 11:下
	 */
	private void setTitlePotion(int anchor) {
		
		// A value matching neither POSITION_TOP nor POSITION_BOTTOM hits no case, so the current
		// selection stays; for example, a left or right value leaves top selected on a fresh
		// panel.
		switch(anchor) {
		
		case IHistoryTrendConstants.POSITION_TOP:
			tTopRadioButton.setSelected(true);
			break;
		
		case IHistoryTrendConstants.POSITION_BOTTOM:
			tBottomRadioButton.setSelected(true);
			break;
		}
	}
	
	/**
	 * 表示位置 取得 
	 * @return anchor
	 */
	private int getTitlePosition() {
		// Checks top, then bottom; 0 is a fallback returned only when neither button is selected.
		if (tTopRadioButton.isSelected()) {
			 return IHistoryTrendConstants.POSITION_TOP;
		}
		if (tBottomRadioButton.isSelected()) {
			 return IHistoryTrendConstants.POSITION_BOTTOM;
		}
		return 0;
	}
	
	/**
	 * 表示位置 設定
	 * @param anchor 10:上 11:下 12:左 13:右
	 */
	private void setLegendPosition(int anchor) {
		
		// As with the title, an unmatched value leaves the current radio selection unchanged.
		switch(anchor) {
		
		case IHistoryTrendConstants.POSITION_TOP:
			lTopRadioButton.setSelected(true);
			break;
			
		case IHistoryTrendConstants.POSITION_BOTTOM:
			lBottomRadioButton.setSelected(true);
			break;
			
		case IHistoryTrendConstants.POSITION_LEFT:
			lLeftRadioButton.setSelected(true);
			break;
			
		case IHistoryTrendConstants.POSITION_RIGHT:
			lRightRadioButton.setSelected(true);
			break;
		}
	}
	
	/**
	 * 表示位置 取得 
	 * @return anchor
	 */
	private int getLegendPosition() {
		// The four buttons share one ButtonGroup, so at most one test succeeds; 0 is returned when
		// none is selected.
		if (lTopRadioButton.isSelected()) {
			 return IHistoryTrendConstants.POSITION_TOP;
		}
		if (lBottomRadioButton.isSelected()) {
			 return IHistoryTrendConstants.POSITION_BOTTOM;
		}
		if (lLeftRadioButton.isSelected()) {
			 return IHistoryTrendConstants.POSITION_LEFT;
		}
		if (lRightRadioButton.isSelected()) {
			 return IHistoryTrendConstants.POSITION_RIGHT;
		}
		return 0;
	}
	
	/**
	 * 色の一致
	 * @param color1
	 * @param color2
	 * @return true:一致　false:不一致
	 */
	private boolean colorEquals(Color color1, Color color2) {
		
		// Null-safe equality: two nulls count as equal, a single null as different, otherwise
		// Color.equals compares the RGB value including alpha. Example: null and null give true,
		// null and Color.red give false.
		if (color1 == null) {
			if (color2 == null) {
				return true;
			}
			return false;
		}
		if (color2 == null) {
			return false;
		}
		return color1.equals(color2);
	}
	
	/**
	 * フォント一致チェック
	 * @param font1
	 * @param font2
	 * @return true:一致　false:不一致
	 */
	private boolean fontEquals(Font font1, Font font2)
	{
		// Same null rules as colorEquals, with Font.equals deciding between two non-null fonts.
		if (font1 == null)
		{
			if (font2 == null)
			{
				return true;
			}
			return false;
		}
		else
		{
			if(font2 == null)
			{
				return false;
			}
			return font1.equals(font2);
		}
	}
	
	
	/**
	 * タイトル 表示/非表示 設定
	 * @param b
	 */
	private void setTitleEnable(boolean b) {
		
		// Only the input controls are toggled; labels stay enabled. Disabled widgets keep their
		// values, and getObject still compares them.
		textField.setEnabled(b);
		tFontComboBox.setEnabled(b);
		tColorComboBox.setEnabled(b);
		tBottomRadioButton.setEnabled(b);
		tTopRadioButton.setEnabled(b);
	}
	
	/**
	 * レジェンド 表示/非表示 設定
	 * @param b
	 */
	private void setLegendEnable(boolean b) {
		// Toggles the legend font, colour and all four position buttons; labels stay enabled and
		// values are kept.
		lFontComboBox.setEnabled(b);
		lColorComboBox.setEnabled(b);
		lBottomRadioButton.setEnabled(b);
		lTopRadioButton.setEnabled(b);
		lLeftRadioButton.setEnabled(b);
		lRightRadioButton.setEnabled(b);
	}
	
	/**
	 * タイトル情報 / レジェンド情報 取得
	 * @param info
	 * @return true:変更あり　false:変更なし
	 */
	public boolean getObject(HistoryTrendInfo info) {
		
		// Starts false and becomes true when either the title block or the legend block differs
		// from info, so a caller can skip saving when nothing changed.
		boolean result = false;
		
		//タイトル情報
		HistoryTrendTitleInfo titleInfo = info.getTitleInfo();

		// Any one difference among the show flag, text, font, colour and position triggers a
		// write-back of the whole title block. Example: stored name Temp with field text Temp1
		// makes StringUtils.equals false, so the block is written.
		if ((titleCheckBox.isSelected() != info.isUseTitle()) ||
				!StringUtils.equals(titleInfo.getTitleName(), textField.getText()) ||
				!titleInfo.getTitleFont().equals(tFontComboBox.getSelectedFont()) ||
				!colorEquals(titleInfo.getTitleColor(), tColorComboBox.getSelectedColor()) ||
				titleInfo.getTitlePosition() != getTitlePosition()){
			
				// The show flag is always stored; the other values are copied from the widgets
				// only when the title is shown.
				info.setUseTitle(titleCheckBox.isSelected());
				if (titleCheckBox.isSelected()) {
					titleInfo.setTitleName(textField.getText());
					titleInfo.setTitleFont(tFontComboBox.getSelectedFont());
					titleInfo.setTitleColor(tColorComboBox.getSelectedColor());
					titleInfo.setTitlePosition(getTitlePosition());
				}
				else {
					//初期状態に戻す(非表示時は保存しない)
					info.setTitleInfo(new HistoryTrendTitleInfo());
				}
				// Counts as a change even when the title stays hidden, because the comparison
				// above also covers values held in disabled widgets.
				result = true;	
		}
		
		//レジェンド情報
		HistoryTrendLegendInfo legendInfo = info.getLegendInfo();
		
		// Both colour and font go through the null-safe helpers; any difference in flag, colour,
		// font or position triggers the legend write-back.
		if ((legendCheckBox.isSelected() != info.isUseLegend()) ||
			!colorEquals(legendInfo.getLegendColor(), lColorComboBox.getSelectedColor()) ||
			!fontEquals(legendInfo.getLegendFont(), lFontComboBox.getSelectedFont()) ||
			(legendInfo.getPosition() != getLegendPosition())){
			
			info.setUseLegend(legendCheckBox.isSelected());
			if(legendCheckBox.isSelected()) {
				legendInfo.setLegendFont(lFontComboBox.getSelectedFont());
				legendInfo.setLegendColor(lColorComboBox.getSelectedColor());
				legendInfo.setLegendPosition(getLegendPosition());
				// Re-selects a radio button from the position legendInfo now holds, so the buttons
				// follow whatever the info object stores.
				setLegendPosition(legendInfo.getPosition());
			}
			else {
				//初期状態に戻す(非表示時は保存しない)
				info.setLegendInfo(new HistoryTrendLegendInfo());
			}
			// Set independently of the title branch, so the method returns true if either block
			// changed.
			result = true;
		}
		
		return result;
	}
	
	/**
	 * タイトル情報 / レジェンド情報 設定
	 * @param info
	 */
	public void setObject(HistoryTrendInfo info) {
	
		// Keeps a reference to info; the widgets below are filled from it.
		this.info = info;
		
		//タイトル情報設定
		titleCheckBox.setSelected(this.info.isUseTitle());
		// JCheckBox.setSelected fires no ActionEvent, so actionPerformed does not run here and the
		// enable state has to be applied directly.
		setTitleEnable(titleCheckBox.isSelected());
		HistoryTrendTitleInfo titleInfo = this.info.getTitleInfo();
		// Values are loaded even when the title is hidden, so disabled widgets hold the stored
		// values and getObject finds no difference unless the user edits them.
		textField.setText(titleInfo.getTitleName());
		tFontComboBox.setSelectedFont(titleInfo.getTitleFont());
		tColorComboBox.setSelectedColor(titleInfo.getTitleColor());
		// A position matching neither top nor bottom keeps the current selection: top on a fresh
		// panel, or whatever an earlier setObject call chose.
		setTitlePotion(titleInfo.getTitlePosition());
		
		//レジェンド情報設定
		legendCheckBox.setSelected(this.info.isUseLegend());
		// As for the title, the legend controls are enabled directly because setSelected triggers
		// no action event.
		setLegendEnable(legendCheckBox.isSelected());
		
		HistoryTrendLegendInfo legendInfo = this.info.getLegendInfo();
		lFontComboBox.setSelectedFont(legendInfo.getLegendFont());
		lColorComboBox.setSelectedColor(legendInfo.getLegendColor());
		// An unmatched position keeps the current legend selection, bottom on a fresh panel.
		setLegendPosition(legendInfo.getPosition());
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		
		// Only the two checkboxes register this listener; any other command falls through both
		// tests and is ignored.
		String actionCommand = event.getActionCommand();
		
		if (actionCommand.equals("title")) {
			// isSelected already reflects the click, so the controls follow the checkbox's new
			// state.
			setTitleEnable(titleCheckBox.isSelected());
		}
		else if (actionCommand.equals("legend")) {
			setLegendEnable(legendCheckBox.isSelected());
		}

	}

}
