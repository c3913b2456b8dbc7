/*
 * Builds the Swing form that edits the common settings of a bar (type, scale counts, value range,
 * bar width, colours and display switches) and moves them to and from the BarCommonInfo held by a
 * BarInfo. initialize stacks six titled sub-panels in one column, each built once by its lazy
 * getter. setObject copies the stored values into the controls, and getObject compares the
 * controls with the stored values, writing every field back when any differs and reporting whether
 * anything changed. syntaxCheck checks that the minimum and maximum texts parse as numbers, which
 * getObject needs before it runs. The panel is also its own item listener, keeping the label text
 * field enabled only while the label check box is ticked.
 */
package com.nortenor.uclair.draw.bean.bar.customizer;

import com.jidesoft.combobox.ColorComboBox;
import com.nortenor.common.util.StringUtils;
import com.nortenor.uclair.draw.bean.bar.BarCommonInfo;
import com.nortenor.uclair.draw.bean.bar.BarInfo;
import com.nortenor.uclair.draw.bean.common.BeanValueIncorrectExeception;
import com.nortenor.uclair.draw.bean.common.BeansUndoProperties;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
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

/**
 * Acts as the item listener for its own type combo box and label check box, so every reaction to
 * those controls is routed through itemStateChanged below.
 */
public class BarCommonPanel extends JPanel implements ItemListener {
	private static final long serialVersionUID = 1L;
	/**
	 * Five localized type names are loaded, but only the first is added to the type combo box, so
	 * index 0 is the only type the user can pick.
	 */
	private static final String		COMBO_ITEMS[] = {
		Messages.getString("BarCommonPanel.type_item1"),
		Messages.getString("BarCommonPanel.type_item2"),
        Messages.getString("BarCommonPanel.type_item3"),
        Messages.getString("BarCommonPanel.type_item4"),
        Messages.getString("BarCommonPanel.type_item5")};
	private JPanel topPanel = null;
	private JComboBox dialTypeComboBox = null;
	private JPanel rangePanel = null;
	private JLabel valueMinLabel = null;
	private JTextField valueMinTextField = null;
	private JLabel valueMaxLabel = null;
	private JTextField valueMaxTextField = null;
	private JPanel colorPanel = null;
	private JLabel foreLabel = null;
	private ColorComboBox foreColorComboBox = null;
	private ColorComboBox backColorComboBox = null;
	private ColorComboBox scaleColorComboBox = null;
	private ColorComboBox scaleValueColorComboBox = null;
	private ColorComboBox labelColorComboBox = null;
	private ColorComboBox barColorComboBox = null;
	private ColorComboBox currentValueColorComboBox = null;
	private JLabel backLabel = null;
	private JLabel scaleLabel = null;
	private JLabel scaleValueLabel = null;
	private JLabel textLabel = null;
	private JLabel testLabel = null;
	private JPanel bottomPanel = null;
	private JCheckBox useScaleCheckBox = null;
	private JCheckBox useScaleValueCheckBox = null;
	private JCheckBox useLabelCheckBox = null;
	private JTextField labelTextField = null;
	private JCheckBox useCurrentValueCheckBox = null;
	private JPanel scalePanel = null;
	private JLabel scaleCountLabel = null;
	private JSpinner scaleMajorSpinner = null;
	private JSpinner scaleMinorSpinner = null;
	private JLabel majorLabel = null;
	private JLabel minorLabel = null;
	private JLabel typeLabel = null;
	private JPanel backgroundPanel = null;
	private JCheckBox useBarColorCheckBox = null;
	private JLabel widthLabel = null;
	private JSpinner widthSpinner = null;
	/**
	 * Holds whatever setObject last received, including null; getObject works on its own argument
	 * instead.
	 */
	private BarInfo info = null;
	private JLabel barLabel = null;
	/**
	 * A label with no text and a fixed 9 by 18 size, placed right after the width spinner in the
	 * range panel.
	 */
	private JLabel persentLabel = null;

	public BarCommonPanel() {
		super();
		// All sub-panels are created here; because each getter checks its field for null first,
		// the controls exist as soon as the constructor returns and setObject can use them
		// straight away.
		initialize();
	}

	/**
	 * This method initializes this
	 * 
	 */
	private void initialize() {
		// Every sub-panel goes in column 0, and gridy (0 to 5) sets its row whatever order the add
		// calls run in. Only the bottom row has weighty 1.0 and is anchored NORTH, so any extra
		// height is given to that row and its contents stay at the top, while the other panels
		// keep their preferred height.
		GridBagConstraints consBottomPanel = new GridBagConstraints();
		consBottomPanel.gridx = 0;
		consBottomPanel.fill = GridBagConstraints.HORIZONTAL;
		consBottomPanel.weighty = 1.0;
		consBottomPanel.anchor = GridBagConstraints.NORTH;
		consBottomPanel.gridy = 5;
		GridBagConstraints consColorPanel = new GridBagConstraints();
		consColorPanel.gridx = 0;
		consColorPanel.fill = GridBagConstraints.HORIZONTAL;
		consColorPanel.gridy = 4;
		GridBagConstraints consBackgroundPanel = new GridBagConstraints();
		consBackgroundPanel.gridx = 0;
		consBackgroundPanel.fill = GridBagConstraints.HORIZONTAL;
		consBackgroundPanel.gridy = 3;
		GridBagConstraints consRangePanel = new GridBagConstraints();
		consRangePanel.gridx = 0;
		consRangePanel.fill = GridBagConstraints.HORIZONTAL;
		consRangePanel.gridy = 2;
		GridBagConstraints consScalePanel = new GridBagConstraints();
		consScalePanel.gridx = 0;
		consScalePanel.fill = GridBagConstraints.HORIZONTAL;
		consScalePanel.gridy = 1;
		// The top panel alone carries weightx 1.0, which lets the single column take the full
		// width; the other panels fill that width horizontally.
		GridBagConstraints consTopPanel = new GridBagConstraints();
		consTopPanel.gridx = 0;
		consTopPanel.weightx = 1.0D;
		consTopPanel.fill = GridBagConstraints.HORIZONTAL;
		consTopPanel.gridy = 0;
		this.setSize(399, 512);
		this.setLayout(new GridBagLayout());
		this.add(getTopPanel(), consTopPanel);
		this.add(getScalePanel(), consScalePanel);
		this.add(getRangePanel(), consRangePanel);
		this.add(getBackgroundPanel(), consBackgroundPanel);
		this.add(getColorPanel(), consColorPanel);
		this.add(getBottomPanel(), consBottomPanel);
	}

	/**
	 * This method initializes topPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getTopPanel() {
		// The panel and its controls are created only on the first call; later calls return the
		// same instance.
		if (topPanel == null) {
			GridBagConstraints consDialTypeComboBox = new GridBagConstraints();
			consDialTypeComboBox.fill = GridBagConstraints.NONE;
			consDialTypeComboBox.gridy = 0;
			consDialTypeComboBox.weightx = 1.0D;
			consDialTypeComboBox.anchor = GridBagConstraints.WEST;
			// The 17-pixel left inset sets the gap between the type label and the combo box.
			consDialTypeComboBox.insets = new Insets(0, 17, 2, 0);
			consDialTypeComboBox.gridx = 1;
			GridBagConstraints consLabel = new GridBagConstraints();
			consLabel.gridx = 0;
			consLabel.anchor = GridBagConstraints.WEST;
			consLabel.insets = new Insets(0, 0, 2, 0);
			consLabel.gridy = 0;
			topPanel = new JPanel();
			topPanel.setLayout(new GridBagLayout());
			TitledBorder titleBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(165,163,151)),
					Messages.getString("BarCommonPanel.titleborder_type"));
			topPanel.setBorder(titleBorder);
			dialTypeComboBox = new JComboBox();
			dialTypeComboBox.setPreferredSize(new Dimension(120, 22));
			// Adding the first item to an empty combo box also selects it, so the selected index
			// starts at 0, which getBarType maps to type 0.
			dialTypeComboBox.addItem(COMBO_ITEMS[0]);
			// The listener is registered, but itemStateChanged does nothing for this combo box.
			dialTypeComboBox.addItemListener(this);
			typeLabel = new JLabel();
			typeLabel.setText(Messages.getString("BarCommonPanel.typeLabel"));			
			topPanel.add(typeLabel, consLabel);
			topPanel.add(dialTypeComboBox, consDialTypeComboBox);
		}
		return topPanel;
	}

	/**
	 * This method initializes rangePanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getRangePanel() {
		if (rangePanel == null) {
			GridBagConstraints cons5 = new GridBagConstraints();
			cons5.gridx = 10;
			cons5.gridy = 1;
			GridBagConstraints cons4 = new GridBagConstraints();
			cons4.gridx = 9;
			cons4.gridy = 1;
			GridBagConstraints cons3 = new GridBagConstraints();
			cons3.gridy = 0;
			cons3.gridx = 10;
			GridBagConstraints cons2 = new GridBagConstraints();
			cons2.gridx = 9;
			cons2.gridy = 0;
			GridBagConstraints consValueMax = new GridBagConstraints();
			consValueMax.fill = GridBagConstraints.NONE;
			consValueMax.gridy = 1;
			consValueMax.weightx = 1.0D;
			consValueMax.anchor = GridBagConstraints.WEST;
			consValueMax.insets = new Insets(3, 5, 2, 0);
			consValueMax.gridx = 4;
			GridBagConstraints consValueMaxLabel = new GridBagConstraints();
			consValueMaxLabel.gridx = 3;
			consValueMaxLabel.insets = new Insets(3, 10, 2, 0);
			consValueMaxLabel.gridy = 1;
			GridBagConstraints consValueMin = new GridBagConstraints();
			consValueMin.fill = GridBagConstraints.NONE;
			consValueMin.gridy = 0;
			consValueMin.weightx = 1.0D;
			consValueMin.anchor = GridBagConstraints.WEST;
			consValueMin.insets = new Insets(0, 5, 0, 0);
			consValueMin.gridx = 4;
			GridBagConstraints consValueMinLabel = new GridBagConstraints();
			consValueMinLabel.gridx = 3;
			consValueMinLabel.insets = new Insets(0, 10, 0, 0);
			consValueMinLabel.gridy = 0;
			GridBagConstraints consLabel5 = new GridBagConstraints();
			consLabel5.gridx = 2;
			consLabel5.insets = new Insets(0, 2, 0, 0);
			consLabel5.gridy = 0;
			GridBagConstraints consWidthSpinner = new GridBagConstraints();
			consWidthSpinner.gridx = 1;
			consWidthSpinner.insets = new Insets(0, 17, 0, 0);
			consWidthSpinner.gridy = 0;
			GridBagConstraints consLabel4 = new GridBagConstraints();
			consLabel4.gridx = 0;
			consLabel4.gridy = 0;
			GridBagConstraints consLabel3 = new GridBagConstraints();
			consLabel3.gridx = 12;
			consLabel3.gridy = 1;
			persentLabel = new JLabel();
			persentLabel.setPreferredSize(new Dimension(9, 18));
			GridBagConstraints consLabel2 = new GridBagConstraints();
			consLabel2.gridx = 8;
			consLabel2.gridy = 0;
			GridBagConstraints consLabel1 = new GridBagConstraints();
			consLabel1.gridx = 7;
			consLabel1.insets = new Insets(0, 0, 2, 0);
			consLabel1.gridy = 0;
			widthLabel = new JLabel();
			widthLabel.setText("바 크기");
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 1;
			gridBagConstraints.gridwidth = 6;
			gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints.insets = new Insets(0, 0, 0, 0);
			gridBagConstraints.gridy = 2;
			rangePanel = new JPanel();
			rangePanel.setLayout(new GridBagLayout());
			TitledBorder titleBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(165,163,151)),
				Messages.getString("BarCommonPanel.titleborder_range"));
			rangePanel.setBorder(titleBorder);
			rangePanel.add(widthLabel, consLabel4);
			// The model starts at 30, allows 1 to 100 in steps of 1 and holds Integer values,
			// which is what getObject's Integer casts on this spinner depend on.
			widthSpinner = new JSpinner(new SpinnerNumberModel(30, 1, 100, 1));
			widthSpinner.setPreferredSize(new Dimension(64, 22));
			valueMaxLabel = new JLabel();
			valueMaxLabel.setText(Messages.getString("BarCommonPanel.valueMaxLabel"));
			valueMinLabel = new JLabel();
			valueMinLabel.setText(Messages.getString("BarCommonPanel.valueMinLabel"));
			// The minimum and maximum are free text; syntaxCheck validates them and getObject
			// parses them as doubles.
			valueMinTextField = new JTextField();

			valueMinTextField.setPreferredSize(new Dimension(120, 22));
			// Row 0 holds the width label, spinner, empty percent label, minimum label and minimum
			// field in columns 0 to 4, and row 1 puts the maximum label and field under columns 3
			// and 4. weightx on the two value fields gives spare width to column 4.
			rangePanel.add(widthSpinner, consWidthSpinner);
			rangePanel.add(persentLabel, consLabel5);
			rangePanel.add(valueMinLabel, consValueMinLabel);
			rangePanel.add(valueMinTextField, consValueMin);
			valueMaxTextField = new JTextField();
			valueMaxTextField.setPreferredSize(new Dimension(120, 22));
			rangePanel.add(valueMaxLabel, consValueMaxLabel);
			rangePanel.add(valueMaxTextField, consValueMax);
		}
		return rangePanel;
	}

	/**
	 * This method initializes colorPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getColorPanel() {
		// The colour grid has two rows: foreground, scale and label colours in row 0 (columns 0 to
		// 5), and current value and scale value colours in row 1 (columns 0 to 3).
		if (colorPanel == null) {
			GridBagConstraints consCurrentValueColorComboBox = new GridBagConstraints();
			consCurrentValueColorComboBox.gridx = 5;
			consCurrentValueColorComboBox.insets = new Insets(3, 5, 2, 0);
			consCurrentValueColorComboBox.weightx = 1.0D;
			consCurrentValueColorComboBox.anchor = GridBagConstraints.WEST;
			consCurrentValueColorComboBox.gridy = 1;
			GridBagConstraints consLabelColorComboBox = new GridBagConstraints();
			consLabelColorComboBox.gridx = 5;
			consLabelColorComboBox.insets = new Insets(0, 5, 0, 0);
			consLabelColorComboBox.weightx = 1.0D;
			consLabelColorComboBox.anchor = GridBagConstraints.WEST;
			consLabelColorComboBox.gridy = 0;
			GridBagConstraints consTestLabel = new GridBagConstraints();
			consTestLabel.gridx = 4;
			consTestLabel.anchor = GridBagConstraints.WEST;
			consTestLabel.insets = new Insets(0, 10, 0, 0);
			consTestLabel.gridy = 0;
			// This label sits in column 4 of row 0 and captions the label colour combo next to it.
			testLabel = new JLabel();
			testLabel.setText("라벨");
			GridBagConstraints consCurrentValueColorComboBox1 = new GridBagConstraints();
			consCurrentValueColorComboBox1.gridx = 1;
			consCurrentValueColorComboBox1.insets = new Insets(3, 5, 2, 0);
			consCurrentValueColorComboBox1.anchor = GridBagConstraints.WEST;
			consCurrentValueColorComboBox1.gridy = 1;
			GridBagConstraints consTextLabel = new GridBagConstraints();
			consTextLabel.gridx = 0;
			consTextLabel.anchor = GridBagConstraints.WEST;
			consTextLabel.insets = new Insets(0, 0, 0, 0);
			consTextLabel.gridy = 1;
			textLabel = new JLabel();
			// Captions the current value colour combo in row 1, column 1.
			textLabel.setText("현재값");
			GridBagConstraints consScaleValueColorComboBox = new GridBagConstraints();
			consScaleValueColorComboBox.gridx = 3;
			consScaleValueColorComboBox.insets = new Insets(3, 5, 2, 0);
			consScaleValueColorComboBox.anchor = GridBagConstraints.WEST;
			consScaleValueColorComboBox.gridy = 1;
			GridBagConstraints consScaleValueLabel = new GridBagConstraints();
			consScaleValueLabel.gridx = 2;
			consScaleValueLabel.anchor = GridBagConstraints.WEST;
			consScaleValueLabel.insets = new Insets(3, 10, 0, 0);
			consScaleValueLabel.gridy = 1;
			scaleValueLabel = new JLabel();
			scaleValueLabel.setText(Messages.getString("BarCommonPanel.scaleValueLabel"));
			GridBagConstraints consScaleColorComboBox = new GridBagConstraints();
			consScaleColorComboBox.gridx = 3;
			consScaleColorComboBox.insets = new Insets(0, 5, 0, 0);
			consScaleColorComboBox.gridy = 0;
			GridBagConstraints consScaleLabel = new GridBagConstraints();
			consScaleLabel.gridx = 2;
			consScaleLabel.anchor = GridBagConstraints.WEST;
			consScaleLabel.insets = new Insets(0, 10, 0, 0);
			consScaleLabel.gridy = 0;
			scaleLabel = new JLabel();
			scaleLabel.setText(Messages.getString("BarCommonPanel.scaleLabel"));
			GridBagConstraints consForeColorComboBox = new GridBagConstraints();
			consForeColorComboBox.gridx = 1;
			consForeColorComboBox.insets = new Insets(0, 5, 0, 0);
			consForeColorComboBox.anchor = GridBagConstraints.WEST;
			consForeColorComboBox.gridy = 0;
			GridBagConstraints consLabel7 = new GridBagConstraints();
			consLabel7.gridx = 0;
			consLabel7.anchor = GridBagConstraints.WEST;
			consLabel7.insets = new Insets(0, 0, 0, 0);
			consLabel7.gridy = 0;
			foreLabel = new JLabel();
			foreLabel.setText(Messages.getString("BarCommonPanel.foreLabel"));
			colorPanel = new JPanel();
			colorPanel.setLayout(new GridBagLayout());
			TitledBorder titleBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(165,163,151)),
				Messages.getString("BarCommonPanel.titleborder_foreground"));
			colorPanel.setBorder(titleBorder);
			// All five colour combos share the same 33 by 22 preferred size, so the columns line
			// up between the two rows.
			foreColorComboBox = new ColorComboBox();
			foreColorComboBox.setPreferredSize(new Dimension(33, 22));
			
			scaleColorComboBox = new ColorComboBox();
			scaleColorComboBox.setPreferredSize(new Dimension(33, 22));
			
			scaleValueColorComboBox = new ColorComboBox();
			scaleValueColorComboBox.setPreferredSize(new Dimension(33, 22));
			
			labelColorComboBox = new ColorComboBox();
			labelColorComboBox.setPreferredSize(new Dimension(33, 22));
			
			currentValueColorComboBox = new ColorComboBox();
			currentValueColorComboBox.setPreferredSize(new Dimension(33, 22));
			
			// Each label is added just before its combo; the grid positions come from the
			// constraints, not from this order.
			colorPanel.add(foreLabel, consLabel7);
			colorPanel.add(foreColorComboBox, consForeColorComboBox);			
			colorPanel.add(scaleLabel, consScaleLabel);
			colorPanel.add(scaleColorComboBox, consScaleColorComboBox);	
			colorPanel.add(scaleValueLabel, consScaleValueLabel);			
			colorPanel.add(scaleValueColorComboBox, consScaleValueColorComboBox);				
			colorPanel.add(textLabel, consTextLabel);
			colorPanel.add(currentValueColorComboBox, consCurrentValueColorComboBox1);
			colorPanel.add(testLabel, consTestLabel);			
			colorPanel.add(labelColorComboBox, consLabelColorComboBox);		
		}
		return colorPanel;
	}

	/**
	 * This method initializes bottomPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getBottomPanel() {
		if (bottomPanel == null) {
			// The bar colour check box sits in row 1 and spans both columns, between the scale
			// check boxes in row 0 and the label controls in row 2.
			GridBagConstraints consUseBarColorCheckBox = new GridBagConstraints();
			consUseBarColorCheckBox.gridx = 0;
			consUseBarColorCheckBox.insets = new Insets(2, 0, 0, 0);
			consUseBarColorCheckBox.weightx = 0.0D;
			consUseBarColorCheckBox.anchor = GridBagConstraints.WEST;
			consUseBarColorCheckBox.gridwidth = 2;
			consUseBarColorCheckBox.gridy = 1;
			// As the last row, the current value check box carries weighty 1.0 and is anchored
			// NORTHWEST, so the spare height in this panel falls below it.
			GridBagConstraints consUseCurrentValueCheckBox = new GridBagConstraints();
			consUseCurrentValueCheckBox.gridx = 0;
			consUseCurrentValueCheckBox.anchor = GridBagConstraints.NORTHWEST;
			consUseCurrentValueCheckBox.gridwidth = 2;
			consUseCurrentValueCheckBox.insets = new Insets(2, 0, 2, 0);
			consUseCurrentValueCheckBox.weighty = 1.0D;
			consUseCurrentValueCheckBox.gridy = 3;
			// The label text field fills column 1 of row 2 and takes all spare width through
			// weightx 1.0.
			GridBagConstraints consLabelTextField = new GridBagConstraints();
			consLabelTextField.fill = GridBagConstraints.HORIZONTAL;
			consLabelTextField.gridy = 2;
			consLabelTextField.weightx = 1.0D;
			consLabelTextField.insets = new Insets(2, 0, 0, 2);
			consLabelTextField.gridx = 1;
			GridBagConstraints consUseLabelCheckBox = new GridBagConstraints();
			consUseLabelCheckBox.gridx = 0;
			consUseLabelCheckBox.anchor = GridBagConstraints.WEST;
			consUseLabelCheckBox.insets = new Insets(2, 0, 0, 0);
			consUseLabelCheckBox.gridy = 2;
			GridBagConstraints consUseScaleValueCheckBox = new GridBagConstraints();
			consUseScaleValueCheckBox.gridx = 1;
			consUseScaleValueCheckBox.anchor = GridBagConstraints.WEST;
			consUseScaleValueCheckBox.gridwidth = 1;
			consUseScaleValueCheckBox.insets = new Insets(2, 0, 0, 0);
			consUseScaleValueCheckBox.gridy = 0;
			GridBagConstraints consUseScaleCheckBox = new GridBagConstraints();
			consUseScaleCheckBox.gridx = 0;
			consUseScaleCheckBox.anchor = GridBagConstraints.WEST;
			consUseScaleCheckBox.gridwidth = 1;
			consUseScaleCheckBox.insets = new Insets(3, 0, 0, 0);
			consUseScaleCheckBox.gridy = 0;
			bottomPanel = new JPanel();
			bottomPanel.setLayout(new GridBagLayout());
			useScaleCheckBox = new JCheckBox();
			useScaleCheckBox.setText(Messages.getString("BarCommonPanel.useScaleCheckBox"));
			useScaleValueCheckBox = new JCheckBox();
			useScaleValueCheckBox.setText(Messages.getString("BarCommonPanel.useScaleValueCheckBox"));
			useLabelCheckBox = new JCheckBox();
			useLabelCheckBox.setText(Messages.getString("BarCommonPanel.useLabelCheckBox"));
			// Only the label check box gets a listener; the other check boxes are read just when
			// getObject runs.
			useLabelCheckBox.addItemListener(this);
			useBarColorCheckBox = new JCheckBox();
			useBarColorCheckBox.setText("바 색상을 마크에 맞게 설정");
			labelTextField = new JTextField();
			// The field starts disabled to match the unticked check box. Ticking the box, by hand
			// or through setObject's setSelected, fires an item event that enables it.
			labelTextField.setEnabled(false);
			useCurrentValueCheckBox = new JCheckBox();
			useCurrentValueCheckBox.setText(Messages.getString("BarCommonPanel.useCurrentValueCheckBox"));
			bottomPanel.add(useScaleCheckBox, consUseScaleCheckBox);
			bottomPanel.add(useScaleValueCheckBox, consUseScaleValueCheckBox);
			bottomPanel.add(useLabelCheckBox, consUseLabelCheckBox);			
			bottomPanel.add(labelTextField, consLabelTextField);			
			bottomPanel.add(useCurrentValueCheckBox, consUseCurrentValueCheckBox);	
			bottomPanel.add(useBarColorCheckBox, consUseBarColorCheckBox);				
		}
		return bottomPanel;
	}

	/**
	 * This method initializes scalePanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getScalePanel() {
		if (scalePanel == null) {
			GridBagConstraints consMinorSpinner = new GridBagConstraints();
			consMinorSpinner.gridx = 4;
			consMinorSpinner.weightx = 1.0D;
			consMinorSpinner.anchor = GridBagConstraints.WEST;
			consMinorSpinner.insets = new Insets(0, 5, 2, 0);
			consMinorSpinner.gridy = 0;
			GridBagConstraints consMinorLabel = new GridBagConstraints();
			consMinorLabel.gridx = 3;
			consMinorLabel.insets = new Insets(0, 22, 2, 0);
			consMinorLabel.gridy = 0;
			minorLabel = new JLabel();
			minorLabel.setText(Messages.getString("BarCommonPanel.minorLabel"));
			GridBagConstraints consMajorSpinner = new GridBagConstraints();
			consMajorSpinner.gridx = 2;
			consMajorSpinner.insets = new Insets(0, 5, 2, 0);
			consMajorSpinner.gridy = 0;
			GridBagConstraints consMajorLabel = new GridBagConstraints();
			consMajorLabel.gridx = 1;
			consMajorLabel.insets = new Insets(0, 1, 2, 0);
			consMajorLabel.gridy = 0;
			majorLabel = new JLabel();
			majorLabel.setText(Messages.getString("BarCommonPanel.majorLabel"));
			GridBagConstraints consScaleCountLabel = new GridBagConstraints();
			consScaleCountLabel.gridx = 0;
			consScaleCountLabel.insets = new Insets(0, 0, 3, 0);
			consScaleCountLabel.gridy = 0;
			scaleCountLabel = new JLabel();
			scaleCountLabel.setText(Messages.getString("BarCommonPanel.scaleCountLabel"));
			scaleCountLabel.setPreferredSize(new Dimension(39, 18));
			scalePanel = new JPanel();
			scalePanel.setLayout(new GridBagLayout());
			scalePanel.setSize(new Dimension(405, 105));
			TitledBorder titleBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(165,163,151)),
					Messages.getString("BarCommonPanel.titleborder_scale"));
			scalePanel.setBorder(titleBorder);

			// Major ticks start at 5 within 2 to 360 and minor ticks start at 2 within 0 to 9,
			// both stepping by 1 and holding Integer values for getObject's casts.
			scaleMajorSpinner = new JSpinner(new SpinnerNumberModel(5, 2, 360, 1));
			scaleMajorSpinner.setPreferredSize(new Dimension(64, 22));			
			scaleMinorSpinner = new JSpinner(new SpinnerNumberModel(2, 0, 9, 1));
			scaleMinorSpinner.setPreferredSize(new Dimension(64, 22));
			scalePanel.add(scaleCountLabel, consScaleCountLabel);
			scalePanel.add(majorLabel, consMajorLabel);
			scalePanel.add(scaleMajorSpinner, consMajorSpinner);
			scalePanel.add(minorLabel, consMinorLabel);
			scalePanel.add(scaleMinorSpinner, consMinorSpinner);
		}
		return scalePanel;
	}

	/**
	 * This method initializes backgroundPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getBackgroundPanel() {
		if (backgroundPanel == null) {
			// Row 0 of the background panel holds the background label and combo in columns 0 and
			// 1 and the bar label and combo in columns 2 and 3; weightx on the bar combo takes up
			// the spare width.
			GridBagConstraints consBarColorComboBox = new GridBagConstraints();
			consBarColorComboBox.gridx = 3;
			consBarColorComboBox.insets = new Insets(0, 5, 2, 0);
			consBarColorComboBox.weightx = 1.0D;
			consBarColorComboBox.anchor = GridBagConstraints.WEST;
			consBarColorComboBox.gridy = 0;
			GridBagConstraints consBarLabel = new GridBagConstraints();
			consBarLabel.gridx = 2;
			// The 29-pixel left inset sets the gap between the background colour combo and the bar
			// label.
			consBarLabel.insets = new Insets(0, 29, 2, 0);
			consBarLabel.gridy = 0;
			barLabel = new JLabel();
			barLabel.setText("바 색");
			GridBagConstraints consBackColorComboBox = new GridBagConstraints();
			GridBagConstraints consBackLabel = new GridBagConstraints();
			consBackLabel.insets = new Insets(0, 0, 2, 0);
			consBackLabel.gridy = 0;
			consBackLabel.anchor = GridBagConstraints.WEST;
			consBackLabel.gridx = 0;
			consBackColorComboBox.anchor = GridBagConstraints.WEST;
			consBackColorComboBox.gridx = 1;
			consBackColorComboBox.gridy = 0;
			consBackColorComboBox.insets = new Insets(0, 21, 2, 0);
			backgroundPanel = new JPanel();
			backgroundPanel.setLayout(new GridBagLayout());
			backgroundPanel.setSize(new Dimension(463, 103));
			TitledBorder titleBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(165,163,151)),
					Messages.getString("BarCommonPanel.titleborder_background"));
			backgroundPanel.setBorder(titleBorder);
			backLabel = new JLabel();
			backLabel.setText(Messages.getString("BarCommonPanel.backLabel"));			
			backColorComboBox = new ColorComboBox();
			backColorComboBox.setPreferredSize(new Dimension(33, 22));					
			barColorComboBox = new ColorComboBox();
			barColorComboBox.setPreferredSize(new Dimension(33, 22));					
			backgroundPanel.add(backLabel, consBackLabel);
			backgroundPanel.add(backColorComboBox, consBackColorComboBox);	
			backgroundPanel.add(barLabel, consBarLabel);
			backgroundPanel.add(barColorComboBox, consBarColorComboBox);							
		}
		return backgroundPanel;
	}

	/**
	 * Only type 0 changes the selection, to index 0; any other stored type leaves the combo box as
	 * it was.
	 */
	private void setBarType(int value) {
		switch(value) {
	    case 0 :
	    	dialTypeComboBox.setSelectedIndex(0);
	        break;
	    default :
	    	break;
		}			
	}

	/**
	 * Index 0 maps to type 0; any other index, including -1 when nothing is selected, maps to -1.
	 */
	private int getBarType() {			
		switch(dialTypeComboBox.getSelectedIndex()) {
	    case 0 :
	    	return 0;
	    default :
	    	return -1;
		}
	}	
	
	/**
	 * Compares two colours with nulls allowed: two nulls are equal, a null and a non-null are not,
	 * and otherwise Color.equals compares the packed RGBA values. getObject uses this because a
	 * colour combo can report no colour.
	 */
	private boolean colorEquals(Color ar, Color br) {
		if(ar == null) {
			if(br == null)
				return true;
			return false;
		} else {
			if(br == null)
				return false;
			return ar.equals(br) ;
		}
	}

	/**
	 * Runs on both selection and deselection, and reading isSelected rather than the event's state
	 * change keeps the text field in step either way.
	 */
	public void itemStateChanged(ItemEvent event) {
		if(event.getSource().equals(useLabelCheckBox)) {
			labelTextField.setEnabled(useLabelCheckBox.isSelected());
		} else if(event.getSource().equals(dialTypeComboBox)) {
			// The type combo branch has no statements, so changing the type has no immediate
			// effect on the form.
			;
		}
	}

	/**
	 * Loads the form from the given bar. A null argument is recorded and the controls keep their
	 * current values. Otherwise getCommonInfo and its minimum and maximum must be non-null, since
	 * they are dereferenced directly.
	 */
	public void setObject(BarInfo obj) {
		info = obj;
		if(null == obj)
			return;
		BarCommonInfo common = obj.getCommonInfo();
		// Type 0 selects index 0; other types leave the current selection alone.
		this.setBarType(common.getBarType());
		scaleMajorSpinner.setValue(common.getMajorScaleCount());
		scaleMinorSpinner.setValue(common.getMinorScaleCount());
		// The minimum and maximum are shown as double text, so a stored value of 10 appears as
		// "10.0" and 0.25 as "0.25".
		valueMinTextField.setText(common.getMinValue().doubleValue() + "");
		valueMaxTextField.setText(common.getMaxValue().doubleValue() + "");
		backColorComboBox.setSelectedColor(common.getBackColor());
		foreColorComboBox.setSelectedColor(common.getForeColor());
		scaleColorComboBox.setSelectedColor(common.getScaleColor());
		scaleValueColorComboBox.setSelectedColor(common.getScaleValueColor());
		labelColorComboBox.setSelectedColor(common.getLabelColor());
		barColorComboBox.setSelectedColor(common.getBarColor());
		currentValueColorComboBox.setSelectedColor(common.getCurrentColor());
		useScaleCheckBox.setSelected(common.isDisplayScale());
		useScaleValueCheckBox.setSelected(common.isDisplayScaleValue());
		// When this changes the box's state it fires itemStateChanged, which enables or disables
		// the label text field to match.
		useLabelCheckBox.setSelected(common.isDisplayLabel());
		// The stored label text is copied only when labels are shown; otherwise the field keeps
		// its previous text.
		if(useLabelCheckBox.isSelected()) {
			labelTextField.setText(common.getDisplayLabelText());
		}
		useCurrentValueCheckBox.setSelected(common.isDisplayCurrentValue());
		useBarColorCheckBox.setSelected(common.isDisplayBarMarkColor());
		widthSpinner.setValue(common.getBarWidth());
	}
	
	/**
	 * Writes the form back into the common info of the given bar and returns true when any stored
	 * value changed. obj must be non-null, and both value fields must parse as doubles, otherwise
	 * Double.parseDouble throws NumberFormatException; syntaxCheck tests them first. The props
	 * argument is not read.
	 */
	public boolean getObject(BarInfo obj, BeansUndoProperties props) {
		boolean update = false;
		BarCommonInfo common = obj.getCommonInfo();
		// A bar with no common info is left alone and reported as unchanged.
		if(null == common)
			return false;
		// The range check compares doubles, so stored 10 and typed "10.0" or "1e1" count as equal
		// and no update happens, while typed "10.5" counts as a change.
		if((common.getBarType() != this.getBarType())
				|| (common.getMajorScaleCount() != (Integer)scaleMajorSpinner.getValue())
				|| (common.getMinorScaleCount() != (Integer)scaleMinorSpinner.getValue())
				|| (common.getMaxValue().doubleValue() != Double.parseDouble(valueMaxTextField.getText()))
				|| (common.getMinValue().doubleValue() != Double.parseDouble(valueMinTextField.getText()))
				|| (!colorEquals(common.getBackColor(), backColorComboBox.getSelectedColor()))
				|| (!colorEquals(common.getForeColor(), foreColorComboBox.getSelectedColor()))
				|| (!colorEquals(common.getScaleColor(), scaleColorComboBox.getSelectedColor()))
				|| (!colorEquals(common.getScaleValueColor(), scaleValueColorComboBox.getSelectedColor()))
				|| (!colorEquals(common.getLabelColor(), labelColorComboBox.getSelectedColor()))
				|| (!colorEquals(common.getBarColor(), barColorComboBox.getSelectedColor()))
				|| (!colorEquals(common.getCurrentColor(), currentValueColorComboBox.getSelectedColor()))
				|| (common.isDisplayScale() != useScaleCheckBox.isSelected())
				|| (common.isDisplayScaleValue() != useScaleValueCheckBox.isSelected())
				|| (common.isDisplayBarMarkColor() != useBarColorCheckBox.isSelected())
				|| (common.isDisplayLabel() != useLabelCheckBox.isSelected()) 
				|| (common.getBarWidth() != (Integer)widthSpinner.getValue())
				|| (common.isDisplayCurrentValue() != useCurrentValueCheckBox.isSelected()) 
				) {
			// Once any field differs, every field is written, including those that already
			// matched, so the stored state matches the whole form.
			common.setBarType(getBarType());
			common.setMajorScaleCount((Integer)scaleMajorSpinner.getValue());
			common.setMinorScaleCount((Integer)scaleMinorSpinner.getValue());
			// The typed text is stored through a double, so "12.50" becomes the BigDecimal 12.5.
			common.setMaxValue(BigDecimal.valueOf(Double.parseDouble(valueMaxTextField.getText())));
			common.setMinValue(BigDecimal.valueOf(Double.parseDouble(valueMinTextField.getText())));
			common.setBackColor(backColorComboBox.getSelectedColor());
			common.setForeColor(foreColorComboBox.getSelectedColor());
			common.setScaleColor(scaleColorComboBox.getSelectedColor());
			common.setScaleValueColor(scaleValueColorComboBox.getSelectedColor());
			common.setLabelColor(labelColorComboBox.getSelectedColor());
			common.setBarColor(barColorComboBox.getSelectedColor());
			common.setCurrentColor(currentValueColorComboBox.getSelectedColor());
			common.setDisplayScale(useScaleCheckBox.isSelected());			
			common.setDisplayScaleValue(useScaleValueCheckBox.isSelected()); 
			common.setDisplayBarMarkColor(useBarColorCheckBox.isSelected());
			common.setDisplayLabel(useLabelCheckBox.isSelected());	
			common.setDisplayCurrentValue(useCurrentValueCheckBox.isSelected());	
			common.setBarWidth((Integer)widthSpinner.getValue());
			// Marks that the first block changed something; the label text below can also set this
			// flag when nothing else changed.
			update = true;
		}
		// The label text is read only while the label check box is selected; when it is cleared,
		// the stored text is left as it was. The comparison and the value stored both use the
		// trimmed field text.
		if(useLabelCheckBox.isSelected()) {
			String labelText = labelTextField.getText().trim();
			if(!StringUtils.equals(common.getDisplayLabelText(), labelText)) {
				common.setDisplayLabelText(labelText);
				update = true;
			}
		}
		// True if either the field block or the label text changed the common info, false if it
		// was already identical.
		return update;		
	}
	
	/**
	 * Checks that the maximum and minimum texts are numbers before getObject parses them. Any
	 * exception from the parsing, such as the NumberFormatException for "abc" or an empty field,
	 * is replaced by a BeanValueIncorrectExeception carrying the localized range message. It does
	 * not check that the minimum is below the maximum.
	 */
	public void syntaxCheck() throws BeanValueIncorrectExeception {
		try {
			// The parse result is discarded; only whether it throws matters. Surrounding spaces
			// are accepted (" 5 " passes), while "NaN", "Infinity" and values beyond float range
			// such as "1e39" parse to non-finite floats that BigDecimal.valueOf rejects with
			// NumberFormatException, so they fail too.
			BigDecimal.valueOf(Float.parseFloat(valueMaxTextField.getText()));
			BigDecimal.valueOf(Float.parseFloat(valueMinTextField.getText()));
		} catch (Exception e) {
			throw BeanValueIncorrectExeception.fire(Messages.getString("BarCommonPanel.msg_minmax_wrong"));
		}
	}
	
}  //  @jve:decl-index=0:visual-constraint="10,10"
