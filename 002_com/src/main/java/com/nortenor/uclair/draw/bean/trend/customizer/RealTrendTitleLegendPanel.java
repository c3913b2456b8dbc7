/*
 * Builds a Swing settings tab that edits whether a real-time trend chart shows a title and a
 * legend, and with which text, font, colour and position. The constructor builds three bordered
 * sections stacked top to bottom: show checkboxes, title options and legend options. setObject
 * copies a RealTrendInfo into the controls and enables or disables each section to match its
 * checkbox. actionPerformed keeps that enabling in step while the user clicks. getObject compares
 * the controls with a RealTrendInfo, writes back whatever differs, and reports whether anything
 * changed.
 */
package com.nortenor.uclair.draw.bean.trend.customizer;

import com.jidesoft.combobox.ColorComboBox;
import com.jidesoft.combobox.FontComboBox;
import com.nortenor.common.util.StringUtils;
import com.nortenor.uclair.draw.bean.trend.RealTrendInfo;
import com.nortenor.uclair.draw.bean.trend.RealTrendLegendInfo;
import com.nortenor.uclair.draw.bean.trend.RealTrendTitleInfo;
import com.nortenor.uclair.draw.bean.trend.IRealTrendConstants;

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
 * 实时图设置 tab页:图标题/图例
 */
public class RealTrendTitleLegendPanel extends JPanel implements ActionListener{
	private static final long serialVersionUID = 1L;

	/**
	 * 图标题 文本颜色 ComboBox
	 */
	private ColorComboBox tColorComboBox = null;

	/**
	 * 图例 背景颜色 ComboBox
	 */
	private ColorComboBox lColorComboBox = null;

	/**
	 * 图标题 ckeckbox 是否显示图标题
	 */
	private JCheckBox titleCheckBox = null;

	/**
	 * 是否显示图例 ckeckbox
	 */
	private JCheckBox legendCheckBox = null;

	/**
	 * 图标题 panel
	 */
	private JPanel titlePanel = null;

	/**
	 * 是标题/图例 show panel
	 */
	private JPanel showPanel = null;

	/**
	 * 图标题 文本 label
	 */
	private JLabel textLabel = null;

	/**
	 * 图标题 文本 字段
	 */
	private JTextField textField = null;

	/**
	 * 图标题 文本显示颜色 label
	 */
	private JLabel tForeLabel = null;

	/**
	 * 图标题 布局 label
	 */
	private JLabel layoutLabel = null;

	/**
	 * 图标题 布局 radiobutton 顶部
	 */
	private JRadioButton tTopRadioButton = null;

	/**
	 * 图标题 布局 radiobutton 底部
	 */
	private JRadioButton tBottomRadioButton = null;

	/**
	 * 图标题 布局 panel
	 */
	private JPanel layoutPanel = null;

	/**
	 * 图例 panel
	 */
	private JPanel legendPanel = null;

	/**
	 * 图例 布局 label
	 */
	private JLabel lLayoutLabel = null;

	/**
	 * 图例 布局 panel
	 */
	private JPanel tLayoutPanel = null;

	/**
	 * 图例 布局 radiobutton 顶部
	 */
	private JRadioButton lTopRadioButton = null;

	/**
	 * 图例 布局 radiobutton 底部
	 */
	private JRadioButton lBottomRadioButton = null;

	/**
	 * 图例 布局 radiobutton 左侧
	 */
	private JRadioButton lLeftRadioButton = null;

	/**
	 * 图例 布局 radiobutton 右侧
	 */
	private JRadioButton lRightRadioButton = null;
	
	/**
	 * 图例 背景label
	 */
	private JLabel backgroundLabel = null;
	
	/**
	 * 图例 大小 label
	 */
	private JLabel sizeLabel = null;
	
	 /**
	  * 图标题 字体 ComboBox
	  */
	private FontComboBox tFontComboBox = null;
	
	 /**
	  * 图例 字体 ComboBox
	  */
	private FontComboBox lFontComboBox = null;
	
	/**
	 * 图标题 字体 label
	 */
	private JLabel tfontLabel = null;
	
	/**
	 * 图例 字体 label
	 */
	private JLabel lFontLabel = null;

	/**
	 * Reference to the RealTrend
	 */
	private RealTrendInfo info;

	/**
	 * This method initializes this RealTrendTitleLegendPanel
	 */
	public RealTrendTitleLegendPanel() {
		super();
		// All child controls are created here, so the fields used by setObject, getObject and the
		// enable helpers are non-null from construction on.
		initialize();
	}

	/**
	 * This method initializes this RealTrendTitleLegendPanel
	 */
	private void initialize(){
		// The legend section sits in row 2 with weighty 1, so it takes all spare height; anchor
		// NORTH keeps it directly under the title section instead of centred in that space.
		GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
		gridBagConstraints12.gridx = 0;
		gridBagConstraints12.fill = GridBagConstraints.HORIZONTAL;    
		gridBagConstraints12.weighty = 1.0D;
		gridBagConstraints12.anchor = GridBagConstraints.NORTH;
		gridBagConstraints12.gridy = 2;
		
		GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
		gridBagConstraints2.gridy = 1;
		gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints2.gridx = 0;
		
		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridy = 0;
		gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
		// Only the first row sets weightx 1, but in a one-column GridBagLayout that widens the
		// whole column, and every row fills HORIZONTAL, so all three sections stretch to the panel
		// width.
		gridBagConstraints1.weightx = 1.0D;
		gridBagConstraints1.gridx = 0;
		
		// This is only a starting size; once the panel is placed in a container, that container's
		// layout decides the final size.
		setSize(319, 292);
		setLayout(new GridBagLayout());
		
		// The order matters beyond looks: getLegendPanel reads textLabel's preferred size, and
		// textLabel is only created inside getTitlePanel, so the title section must be built
		// first.
		this.add(getShowPanel(), gridBagConstraints1);
		this.add(getTitlePanel(), gridBagConstraints2);
		this.add(getLegendPanel(), gridBagConstraints12);		
	}

	/**
	 * This method initializes titlePanel
	 * 图标题 panel
	 * @return javax.swing.JPanel
	 */
	private JPanel getTitlePanel(){
		if (titlePanel == null) {
			// Grid of the title section: row 0 holds the text label and a field spanning columns 1
			// to 3; row 3 holds font label, font box, colour label and colour box; row 5 holds the
			// layout label and the radio-button strip. Unused rows between them take no height.
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridx = 1;
			gridBagConstraints11.insets = new Insets(3, 5, 0, 0);
			gridBagConstraints11.anchor = GridBagConstraints.WEST;
			gridBagConstraints11.gridy = 3;
			
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.gridx = 0;
			gridBagConstraints10.anchor = GridBagConstraints.WEST;
			gridBagConstraints10.insets = new Insets(3, 0, 0, 0);
			gridBagConstraints10.gridy = 3;
			
			tfontLabel = new JLabel();
			tfontLabel.setText(Messages.getString("RealTrendTitleLegendPanel.tfontLabel")); //$NON-NLS-1$
			
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 1;
			gridBagConstraints6.weightx = 1.0D;
			gridBagConstraints6.gridwidth = 3;
			gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints6.insets = new Insets(3, 1, 0, 0);
			// weighty 1 on the last row gives spare height to the radio strip row, and anchor
			// NORTHWEST keeps the strip at the top-left of that row.
			gridBagConstraints6.weighty = 1.0D;
			gridBagConstraints6.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints6.gridy = 5;			
			
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.gridx = 1;
			gridBagConstraints9.weightx = 1.0D;
			gridBagConstraints9.anchor = GridBagConstraints.WEST;
			gridBagConstraints9.gridy = 0;
			
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.gridy = 0;
			gridBagConstraints8.gridx = 0;
			
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridx = 0;
			gridBagConstraints7.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints7.insets = new Insets(7, 0, 0, 0);
			gridBagConstraints7.gridy = 5;
			layoutLabel = new JLabel();
			layoutLabel.setText(Messages.getString("RealTrendTitleLegendPanel.layoutLabel")); //$NON-NLS-1$
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 3;
			gridBagConstraints4.insets = new Insets(3, 5, 0, 0);
			gridBagConstraints4.gridwidth = 1;
			gridBagConstraints4.anchor = GridBagConstraints.WEST;
			gridBagConstraints4.gridy = 3;
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 2;
			gridBagConstraints3.insets = new Insets(3, 10, 0, 0);
			gridBagConstraints3.anchor = GridBagConstraints.WEST;
			gridBagConstraints3.gridy = 3;
			tForeLabel = new JLabel();
			tForeLabel.setText(Messages.getString("RealTrendTitleLegendPanel.tForeLabel")); //$NON-NLS-1$
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.weightx = 1.0;
			gridBagConstraints.gridwidth = 3;
			gridBagConstraints.insets = new Insets(0, 5, 0, 0);
			gridBagConstraints.gridx = 1;
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 0;
			gridBagConstraints5.anchor = GridBagConstraints.WEST;
			gridBagConstraints5.gridy = 0;
			textLabel = new JLabel();
			textLabel.setText(Messages.getString("RealTrendTitleLegendPanel.textLabel")); //$NON-NLS-1$
			titlePanel = new JPanel();
			titlePanel.setLayout(new GridBagLayout());
			tFontComboBox = new FontComboBox();
			tFontComboBox.setPreferredSize(new Dimension(100, 22));
			tTopRadioButton = new JRadioButton();
			tTopRadioButton.setText(Messages.getString("RealTrendTitleLegendPanel.tUpRadioButton")); //$NON-NLS-1$
			// Top is preselected so the group starts with a selection, and getTitlePosition does
			// not fall through to 0 for a panel that has not yet been loaded.
			tTopRadioButton.setSelected(true);
			tBottomRadioButton = new JRadioButton();
			tBottomRadioButton.setText(Messages.getString("RealTrendTitleLegendPanel.bottomRadioButton")); //$NON-NLS-1$
			// The ButtonGroup makes the two radios mutually exclusive: selecting one, whether by
			// click or by setTitlePotion, deselects the other.
			ButtonGroup grp = new ButtonGroup();
			grp.add(tTopRadioButton);
			grp.add(tBottomRadioButton);
			layoutPanel = new JPanel();
			layoutPanel.setLayout(new GridBagLayout());
			layoutPanel.add(tTopRadioButton, gridBagConstraints8);
			layoutPanel.add(tBottomRadioButton, gridBagConstraints9);
			tColorComboBox = new ColorComboBox();
			// A fixed preferred width keeps the colour box a compact swatch; the font box below is
			// given a wider fixed size for the same reason.
			tColorComboBox.setPreferredSize(new Dimension(33, 22));
			titlePanel.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(165, 163, 151)), Messages.getString("RealTrendTitleLegendPanel.titlePanel"))); //$NON-NLS-1$
			titlePanel.add(textLabel, gridBagConstraints5);
			titlePanel.add(getTextField(), gridBagConstraints);
			titlePanel.add(tForeLabel, gridBagConstraints3);
			titlePanel.add(tColorComboBox, gridBagConstraints4);
			titlePanel.add(layoutLabel, gridBagConstraints7);
			titlePanel.add(layoutPanel, gridBagConstraints6);
			titlePanel.add(tfontLabel, gridBagConstraints10);
			titlePanel.add(tFontComboBox, gridBagConstraints11);
		}
		return titlePanel;
	}

	/**
	 * This method initializes panel
	 * 标题/图例 是否显示 panel
	 * @return javax.swing.JPanel
	 */
	private JPanel getShowPanel(){
		if (showPanel == null) {
			GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
			gridBagConstraints14.gridy = 0;
			gridBagConstraints14.weightx = 1.0;
			gridBagConstraints14.anchor = GridBagConstraints.WEST;
			gridBagConstraints14.gridx = 1;
			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			gridBagConstraints13.gridy = 0;
			gridBagConstraints13.gridx = 0;
			showPanel = new JPanel();
			showPanel.setLayout(new GridBagLayout());
			showPanel.setBorder(new TitledBorder(
					BorderFactory.createEtchedBorder(Color.white,
							new Color(165, 163, 151)), Messages.getString("RealTrendTitleLegendPanel.showPanel"))); //$NON-NLS-1$
			titleCheckBox = new JCheckBox();
			titleCheckBox.setText(Messages.getString("RealTrendTitleLegendPanel.titeCheckBox")); //$NON-NLS-1$
			// Both checkboxes report to this panel, and actionPerformed tells them apart only by
			// these action-command strings, so the strings here and there must match.
			titleCheckBox.addActionListener(this);
			titleCheckBox.setActionCommand("title");
			legendCheckBox = new JCheckBox();
			legendCheckBox.setText(Messages.getString("RealTrendTitleLegendPanel.legendCheckBox")); //$NON-NLS-1$
			legendCheckBox.addActionListener(this);
			legendCheckBox.setActionCommand("legend");
			showPanel.add(titleCheckBox, gridBagConstraints13);
			showPanel.add(legendCheckBox, gridBagConstraints14);
		}
		return showPanel;
	}

	/**
	 * This method initializes textField
	 * 图标题 文本字段
	 * @return javax.swing.JTextField
	 */
	private JTextField getTextField(){
		if (textField == null) {
			textField = new JTextField();
		}
		return textField;
	}

	/**
	 * This method initializes legendPanel
	 * 图例 panel
	 * @return javax.swing.JPanel
	 */
	private JPanel getLegendPanel(){
		if (legendPanel == null) {
			// Grid of the legend section: row 1 holds font label, font box, colour label and
			// colour box; row 4 holds the layout label and the four-way radio strip; row 5 holds
			// the size label, whose weighty 1 takes spare height at the bottom.
			GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
			gridBagConstraints19.gridx = 1;
			gridBagConstraints19.insets = new Insets(3, 5, 0, 0);
			gridBagConstraints19.anchor = GridBagConstraints.WEST;
			gridBagConstraints19.gridy = 1;
			
			
			GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
			gridBagConstraints18.gridx = 0;
			gridBagConstraints18.anchor = GridBagConstraints.WEST;
			gridBagConstraints18.insets = new Insets(3, 0, 0, 0);
			gridBagConstraints18.gridy = 1;
			
			lFontLabel = new JLabel();
			lFontLabel.setText(Messages.getString("RealTrendTitleLegendPanel.tfontLabel")); //$NON-NLS-1$
			// Copying the title text label's width lines the legend's first column up with the
			// title section's first column; textLabel must already exist, which initialize
			// guarantees by building the title section first.
			lFontLabel.setPreferredSize(textLabel.getPreferredSize());
			
			GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
			gridBagConstraints16.gridx = 0;
			gridBagConstraints16.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints16.weightx = 0.0;
			gridBagConstraints16.weighty = 1.0D;
			gridBagConstraints16.insets = new Insets(5, 0, 0, 0);
			gridBagConstraints16.gridy = 5;
			sizeLabel = new JLabel();
			sizeLabel.setText(Messages.getString("RealTrendTitleLegendPanel.sizeLabel")); //$NON-NLS-1$
			GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
			gridBagConstraints14.gridx = 3;
			gridBagConstraints14.gridwidth = 1;
			gridBagConstraints14.anchor = GridBagConstraints.WEST;
			gridBagConstraints14.insets = new Insets(3, 5, 0, 0);
			// weightx 1 on the colour box cell pushes extra width to the right of the box, so the
			// controls stay packed to the left.
			gridBagConstraints14.weightx = 1.0D;
			gridBagConstraints14.gridy = 1;
			GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
			gridBagConstraints15.gridx = 2;
			gridBagConstraints15.anchor = GridBagConstraints.WEST;
			gridBagConstraints15.insets = new Insets(3, 10, 0, 0);
			gridBagConstraints15.gridy = 1;
			backgroundLabel = new JLabel();
			backgroundLabel.setText(Messages.getString("RealTrendTitleLegendPanel.backgroundLabel")); //$NON-NLS-1$
			GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
			gridBagConstraints17.gridx = 1;
			gridBagConstraints17.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints17.weightx = 1.0D;
			gridBagConstraints17.insets = new Insets(3, 1, 0, 0);
			gridBagConstraints17.gridwidth = 3;
			gridBagConstraints17.anchor = GridBagConstraints.WEST;
			gridBagConstraints17.gridy = 4;
			GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
			gridBagConstraints31.gridx = 0;
			gridBagConstraints31.anchor = GridBagConstraints.WEST;
			gridBagConstraints31.insets = new Insets(3, 0, 0, 0);
			gridBagConstraints31.gridy = 4;
			lLayoutLabel = new JLabel();
			lLayoutLabel.setText(Messages.getString("RealTrendTitleLegendPanel.lLayoutLabel")); //$NON-NLS-1$
			legendPanel = new JPanel();
			legendPanel.setLayout(new GridBagLayout());
			lColorComboBox = new ColorComboBox();
			lColorComboBox.setPreferredSize(new Dimension(33, 22));
			lFontComboBox = new FontComboBox();
			lFontComboBox.setPreferredSize(new Dimension(100, 22));
			legendPanel.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(165, 163, 151)), Messages.getString("RealTrendTitleLegendPanel.legendPanel"))); //$NON-NLS-1$
			legendPanel.add(lLayoutLabel, gridBagConstraints31);
			legendPanel.add(getTLayoutPanel(), gridBagConstraints17);
			legendPanel.add(backgroundLabel, gridBagConstraints15);
			legendPanel.add(lColorComboBox, gridBagConstraints14);
			legendPanel.add(sizeLabel, gridBagConstraints16);
			legendPanel.add(lFontLabel, gridBagConstraints18);
			legendPanel.add(lFontComboBox, gridBagConstraints19);
		}
		return legendPanel;
	}

	/**
	 * This method initializes tLayoutPanel
	 * 图例 布局 panel
	 * @return javax.swing.JPanel
	 */
	private JPanel getTLayoutPanel(){
		if (tLayoutPanel == null) {
			// The four legend radios sit in one row, columns 0 to 3; only the last cell has
			// weightx 1, so leftover width collects after the right-hand button.
			GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
			gridBagConstraints22.gridx = 3;
			gridBagConstraints22.weightx = 1.0;
			gridBagConstraints22.anchor = GridBagConstraints.WEST;
			gridBagConstraints22.gridy = 0;
			GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
			gridBagConstraints21.gridx = 2;
			gridBagConstraints21.gridy = 0;
			GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
			gridBagConstraints20.gridx = 1;
			gridBagConstraints20.gridy = 0;
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.gridy = 0;
			tLayoutPanel = new JPanel();
			tLayoutPanel.setLayout(new GridBagLayout());
			ButtonGroup grp = new ButtonGroup();
			lTopRadioButton = new JRadioButton();
			lTopRadioButton.setText(Messages.getString("RealTrendTitleLegendPanel.lTopRadioButton")); //$NON-NLS-1$
			lBottomRadioButton = new JRadioButton();
			lBottomRadioButton.setText(Messages.getString("RealTrendTitleLegendPanel.lBottomRadioButton")); //$NON-NLS-1$
			// Bottom is preselected for the legend, unlike top for the title; setObject replaces
			// this default whenever the stored position matches one of the four cases.
			lBottomRadioButton.setSelected(true);
			lLeftRadioButton = new JRadioButton();
			lLeftRadioButton.setText(Messages.getString("RealTrendTitleLegendPanel.leftRadioButton")); //$NON-NLS-1$
			lRightRadioButton = new JRadioButton();
			lRightRadioButton.setText(Messages.getString("RealTrendTitleLegendPanel.rightRadioButton")); //$NON-NLS-1$
			grp.add(lTopRadioButton);
			grp.add(lBottomRadioButton);
			grp.add(lLeftRadioButton);
			grp.add(lRightRadioButton);
			tLayoutPanel.add(lTopRadioButton, gridBagConstraints);
			tLayoutPanel.add(lBottomRadioButton, gridBagConstraints20);
			tLayoutPanel.add(lLeftRadioButton, gridBagConstraints21);
			tLayoutPanel.add(lRightRadioButton, gridBagConstraints22);
		}
		return tLayoutPanel;
	}

	/**
	 * 设置标题对齐方式
	 *
	 * @param position
	 *            10 顶部 or 11 底部
	 */
	private void setTitlePotion(int position) {
		// A value matching neither constant selects nothing new, so the radio that was already
		// selected stays selected.
		switch (position) {
		case IRealTrendConstants.POSITION_TOP:
			tTopRadioButton.setSelected(true);
			break;
		case IRealTrendConstants.POSITION_BOTTOM:
			tBottomRadioButton.setSelected(true);
			break;
		}
	}

	/**
	 * 获取标题的对齐方式
	 *
	 * @return 10 顶部, 11 底部, 否则 0
	 */
	private int getTitlePosition() {
		// The button order fixes the result; 0 is returned only if no button in the group is
		// selected.
		if (tTopRadioButton.isSelected()) {
			return IRealTrendConstants.POSITION_TOP;
		} else if(tBottomRadioButton.isSelected()) {
			return IRealTrendConstants.POSITION_BOTTOM;
		} else {
			return 0;
		}
	}

	/**
	 * 设置图例对齐方式
	 *
	 * @param position
	 *            10 顶部, 11 底部, 12 左侧, 13 右侧
	 */
	private void setLegendPosition(int position) {
		// Any other value, 0 included, leaves the current legend radio selection unchanged.
		switch (position) {
		case IRealTrendConstants.POSITION_TOP:
			lTopRadioButton.setSelected(true);
			break;
		case IRealTrendConstants.POSITION_BOTTOM:
			lBottomRadioButton.setSelected(true);
			break;
		case IRealTrendConstants.POSITION_LEFT:
			lLeftRadioButton.setSelected(true);
			break;
		case IRealTrendConstants.POSITION_RIGHT:
			lRightRadioButton.setSelected(true);
			break;						
		}
	}

	/**
	 * 获取图例的对齐方式
	 *
	 * @return 10 顶部, 11 底部, 12 左侧, 13 右侧, 否则 0
	 */
	private int getLegendPosition() {
		// Exactly one of these buttons is selected after construction, so the 0 branch is reached
		// only if the group's selection is cleared elsewhere.
		if (lTopRadioButton.isSelected()) {
			return IRealTrendConstants.POSITION_TOP;
		} else if(lBottomRadioButton.isSelected()) {
			return IRealTrendConstants.POSITION_BOTTOM;
		} else if(lLeftRadioButton.isSelected()) {
			return IRealTrendConstants.POSITION_LEFT;
		} else if(lRightRadioButton.isSelected()) {
			return IRealTrendConstants.POSITION_RIGHT;
		} else {
			return 0;
		}
	}
	
	/**
	 * Null-safe equality: two nulls count as equal, one null against a colour counts as different,
	 * otherwise Color.equals decides. This lets getObject compare values whose colour was never
	 * set.
	 */
	private boolean colorEquals(Color c1, Color c2) {
		if(c1 == null) {
			if(c2 == null) {
				return true;
			} else {
				return false;
			}
		} else {
			if(c2 == null) {
				return false;
			} else {
				return c1.equals(c2);
			}
		}
	}
	
	/**
	 * Same null handling as colorEquals, applied to fonts through Font.equals.
	 */
	private boolean fontEquals(Font f1, Font f2) {
		if(f1 == null) {
			if(f2 == null) {
				return true;
			} else {
				return false;
			}
		} else {
			if(f2 == null) {
				return false;
			} else {
				return f1.equals(f2);
			}
		}
	}
	
	/**
	 * Only the editable controls are toggled; the labels stay enabled. Disabled controls keep
	 * their values, so turning the checkbox back on restores what was shown.
	 */
	private void setTitleEnable(boolean enabled) {
		textField.setEnabled(enabled);
		tFontComboBox.setEnabled(enabled);
		tColorComboBox.setEnabled(enabled);
		tBottomRadioButton.setEnabled(enabled);
		tTopRadioButton.setEnabled(enabled);
	}
	
	private void setLegendEnable(boolean enabled) {
		lFontComboBox.setEnabled(enabled);
		lColorComboBox.setEnabled(enabled);
		lBottomRadioButton.setEnabled(enabled);		
		lTopRadioButton.setEnabled(enabled);		
		lLeftRadioButton.setEnabled(enabled);		
		lRightRadioButton.setEnabled(enabled);
	}

	/**
	 * The title block runs first and the legend block second, each independently, so a call can
	 * update one part, both, or neither. The panel state is compared with op, not with the object
	 * stored by setObject, so the caller chooses which object receives the edits.
	 */
	public boolean getObject(RealTrendInfo op) {
		// True as soon as either block detects a difference; false means op was left untouched.
		boolean modified = false;
		RealTrendTitleInfo tinfo = op.getTitleInfo();
		
		// Any single difference triggers a full write-back of the title part. For example, if op
		// has the title on with name "A" and the field now reads "B", the name test alone enters
		// the block and all four title values are copied.
		if (titleCheckBox.isSelected() != op.isUseTitle() ||
				!StringUtils.equals(tinfo.getTitleName(), textField.getText()) ||
				!tinfo.getTitleFont().equals(tFontComboBox.getSelectedFont()) ||
				!colorEquals(tinfo.getTitleColor(), tColorComboBox.getSelectedColor()) ||
				tinfo.getTitlePosition() != this.getTitlePosition()) {
			
			// The use-title flag is written in both branches, so unchecking always turns the title
			// off in op.
			op.setUseTitle(titleCheckBox.isSelected());
			
			if(titleCheckBox.isSelected()) {
				tinfo.setTitleName(textField.getText());
				tinfo.setTitleFont(tFontComboBox.getSelectedFont());
				tinfo.setTitleColor(tColorComboBox.getSelectedColor());
				tinfo.setTitlePosition(this.getTitlePosition());	
				
			} else { //如果不显示标题，则清空所有标题信息
				// The fresh object replaces the title info that tinfo still refers to, so tinfo
				// must not be used for op after this line.
				op.setTitleInfo(new RealTrendTitleInfo());
				
			}
			modified = true;
		}
		
		// Read only after the title block, which can replace the title info but leaves the legend
		// info alone, so this is the object currently held by op.
		RealTrendLegendInfo ltinfo = op.getLegendInfo();
		
		// The legend font is compared with fontEquals, so a null stored font against a chosen font
		// counts as a change instead of failing.
		if(legendCheckBox.isSelected() != op.isUseLegend() ||
				!colorEquals(ltinfo.getLegendColor(), lColorComboBox.getSelectedColor()) ||
				!fontEquals(ltinfo.getLegendFont(), lFontComboBox.getSelectedFont()) ||
				ltinfo.getPosition() != this.getLegendPosition()) {
			
			op.setUseLegend(legendCheckBox.isSelected());
			if(legendCheckBox.isSelected()) {
				ltinfo.setLegendFont(lFontComboBox.getSelectedFont());
				ltinfo.setLegendColor(lColorComboBox.getSelectedColor());
				ltinfo.setLegendPosition(getLegendPosition());
				
				// Reads the position back from the legend info and applies it to the radios, so
				// the panel shows what the info object holds after the setter, even if that setter
				// alters the value.
				setLegendPosition(ltinfo.getPosition());
				
			} else { //如果不显示图例，则清空所有图例信息
				// As with the title, turning the legend off replaces its font, colour and position
				// with the defaults of a new RealTrendLegendInfo.
				op.setLegendInfo(new RealTrendLegendInfo());
			}
			modified = true;
		}
		
		return modified;
	}

	/**
	 * Sets the object of the RealTrend to the panel
	 *
	 * @param op
	 *            RealTrendInfo
	 */
	public void setObject(RealTrendInfo op) {
		
		// The reference is kept in a field, but getObject works only on its own argument and never
		// reads this field.
		this.info = op;
		
		// Calling setSelected does not fire an ActionEvent, so actionPerformed will not run here,
		// and the enable state has to be set explicitly on the next line.
		titleCheckBox.setSelected(info.isUseTitle());
		setTitleEnable(titleCheckBox.isSelected());
		
		RealTrendTitleInfo tinfo = info.getTitleInfo();
		// Title values are loaded even when the title is off, so the disabled controls still show
		// the stored text, font and colour.
		textField.setText(tinfo.getTitleName());
		tFontComboBox.setSelectedFont(tinfo.getTitleFont());
		tColorComboBox.setSelectedColor(tinfo.getTitleColor());
		// If the stored position is neither constant, the title radios keep their previous
		// selection; a panel reused for several objects can then show the prior object's choice.
		setTitlePotion(tinfo.getTitlePosition());
		
		legendCheckBox.setSelected(info.isUseLegend());
		setLegendEnable(legendCheckBox.isSelected());
		
		RealTrendLegendInfo ltinfo = info.getLegendInfo();
		lFontComboBox.setSelectedFont(ltinfo.getLegendFont());
		lColorComboBox.setSelectedColor(ltinfo.getLegendColor());
		// Same rule for the legend: an unmatched position leaves the radios as they were, which
		// after construction means bottom.
		setLegendPosition(ltinfo.getPosition());
	}

	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {
		// Runs only for user clicks on the two checkboxes registered in getShowPanel; the command
		// string decides which section to enable or disable, and any other command is ignored.
		String cmd = e.getActionCommand();
		if (cmd.equals("title")) {
			// Only the enabled state changes here; nothing is written to a RealTrendInfo until
			// getObject is called.
			setTitleEnable(titleCheckBox.isSelected());
		
		} else if (cmd.equals("legend")) {
			setLegendEnable(legendCheckBox.isSelected());			
		}
	}
}
