/*
 * Builds a Swing form for the common settings of a MeterInfo: dial type, major and minor scale
 * counts, rotation and value ranges, six colors and four display options with a label text. The
 * constructor lays out five titled sections through lazy getters, each of which builds its section
 * once and keeps it in a field. setObject copies the MeterInfo's common settings into the
 * controls, and getObject writes the controls back and reports whether anything differed.
 * getObject parses the two value range text fields, so syntaxCheck, which validates those fields,
 * belongs before it. The panel is also its own item listener, keeping the label text field enabled
 * only while Display Label is ticked.
 */
package com.nortenor.uclair.draw.bean.guage.meter.customizer;

import com.jidesoft.combobox.ColorComboBox;
import com.nortenor.common.util.StringUtils;
import com.nortenor.uclair.draw.bean.common.BeanValueIncorrectExeception;
import com.nortenor.uclair.draw.bean.common.BeansUndoProperties;
import com.nortenor.uclair.draw.bean.guage.meter.MeterInfo;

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
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

/**
 * The controls are fields so that setObject, getObject, syntaxCheck and the item listener can
 * reach them after initialize has built them all in the constructor.
 */
public class MeterCommonPanel extends JPanel implements ItemListener {
	private static final long serialVersionUID = 1L;

	/**
	 * Dial type choices; their positions 0, 1 and 2 are the gauge type codes that setGuageType and
	 * getGuageType pass straight through as combo indices, so reordering this array changes which
	 * stored code each entry stands for.
	 */
	private static final String[] COMBO_ITEMS = { "CIRCLE", "VERTICAL", "HORIZONTAL" };

	private JPanel topPanel = null;

	/**
	 * Its selected index is the gauge type code that getObject compares and stores.
	 */
	private JComboBox dialTypeComboBox = null;

	private JPanel rangePanel = null;

	private JLabel rotationLabel = null;

	private JLabel rotationMinLabel = null;

	/**
	 * Holds Integer values from -360 to 360; setObject loads it from the rotation minimum percent
	 * and getObject casts its value back to Integer.
	 */
	private JSpinner rotationMinSpinner = null;

	private JSpinner rotationMaxSpinner = null;

	private JLabel minDotLabel = null;

	/**
	 * Created in getTopPanel but placed in the range panel, so getTopPanel has to run before
	 * getRangePanel.
	 */
	private JLabel valueLabel = null;

	private JLabel valueMinLabel = null;

	/**
	 * Free text; syntaxCheck requires a number here, and getObject parses it with
	 * Double.parseDouble.
	 */
	private JTextField valueMinTextField = null;

	private JLabel rotationMaxLabel = null;

	private JLabel maxDotLabel = null;

	private JLabel valueMaxLabel = null;

	private JTextField valueMaxTextField = null;

	private JPanel colorPanel = null;

	private JLabel foreLabel = null;

	private ColorComboBox foreColorComboBox = null;

	private ColorComboBox backColorComboBox = null;

	private ColorComboBox scaleColorComboBox = null;

	private ColorComboBox scaleValueColorComboBox = null;

	private ColorComboBox labelColorComboBox = null;

	private ColorComboBox pointerColorComboBox = null;

	private JLabel backLabel = null;

	private JLabel scaleLabel = null;

	private JLabel scaleValueLabel = null;

	private JLabel textLabel = null;

	private JLabel pointerLabel = null;

	private JPanel bottomPanel = null;

	/**
	 * Each of the four display check boxes mirrors one display flag of the common info, loaded by
	 * setObject and compared by getObject.
	 */
	private JCheckBox useScaleCheckBox = null;

	private JCheckBox useScaleValueCheckBox = null;

	private JCheckBox useLabelCheckBox = null;

	/**
	 * Enabled only while useLabelCheckBox is ticked, and getObject reads its text only in that
	 * state.
	 */
	private JTextField labelTextField = null;

	private JCheckBox useCurrentValueCheckBox = null;

	private JPanel scalePanel = null;

	private JLabel scaleCountLabel = null;

	/**
	 * Major count from 2 to 360, cast to Integer by getObject.
	 */
	private JSpinner scaleMajorSpinner = null;

	private JSpinner scaleMinorSpinner = null;

	private JLabel majorLabel = null;

	private JLabel minorLabel = null;

	private JLabel typeLabel = null;

	/**
	 * Holds the MeterInfo from the last setObject call, null included; getObject writes to the
	 * MeterInfo passed to it rather than to this one.
	 */
	private MeterInfo info = null;

	/**
	 * This is the default constructor
	 */
	public MeterCommonPanel() {
		super();
		// All controls are built here, so every control field is non-null once the constructor
		// returns.
		initialize();
	}

	/**
	 * This method initializes this
	 *
	 * @return void
	 */
	private void initialize() {
		// The five sections stack in column 0, rows 0 to 4 from top to bottom: type, scale, range,
		// color, then display options, each filling horizontally.
		GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
		gridBagConstraints4.gridx = 0;
		gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
		// Only the bottom section has vertical weight, so any spare height goes to it and,
		// anchored north, the sections above stay packed at the top.
		gridBagConstraints4.weighty = 1.0;
		gridBagConstraints4.anchor = GridBagConstraints.NORTH;
		gridBagConstraints4.gridy = 4;
		GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
		gridBagConstraints3.gridx = 0;
		gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints3.gridy = 3;
		GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
		gridBagConstraints2.gridx = 0;
		gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints2.gridy = 2;
		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints1.gridy = 1;
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		// A column takes the largest weightx of its cells, so this one weight lets the single
		// column widen with the panel, and every row's horizontal fill follows it.
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.gridy = 0;
		// This fixed size matters only until a parent layout sizes the panel.
		this.setSize(399, 512);
		this.setLayout(new GridBagLayout());
		// Besides the visible order, adding the top panel first creates valueLabel, which
		// getRangePanel then adds to its own grid.
		this.add(getTopPanel(), gridBagConstraints);
		this.add(getScalePanel(), gridBagConstraints1);
		this.add(getRangePanel(), gridBagConstraints2);
		this.add(getColorPanel(), gridBagConstraints3);
		this.add(getBottomPanel(), gridBagConstraints4);
	}

	/**
	 * This method initializes topPanel
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getTopPanel() {
		// Builds the section once and returns the same panel on later calls; besides the type
		// caption and combo box it creates valueLabel for the range panel.
		if (null == topPanel) {
			GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
			gridBagConstraints20.gridx = 0;
			gridBagConstraints20.anchor = GridBagConstraints.WEST;
			gridBagConstraints20.insets = new Insets(0, 0, 2, 0);
			gridBagConstraints20.gridy = 0;
			valueLabel = new JLabel();
			valueLabel.setText("Value");
			GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
			gridBagConstraints17.fill = GridBagConstraints.NONE;
			gridBagConstraints17.gridy = 0;
			gridBagConstraints17.weightx = 1.0;
			gridBagConstraints17.anchor = GridBagConstraints.WEST;
			gridBagConstraints17.insets = new Insets(0, 5, 2, 0);
			gridBagConstraints17.gridx = 1;
			topPanel = new JPanel();
			topPanel.setLayout(new GridBagLayout());
			// Every section uses this same etched border with a title.
			Border border = BorderFactory.createEtchedBorder(Color.white, new Color(165, 163, 151));
			TitledBorder titledBorder = new TitledBorder(border, "Type");
			topPanel.setBorder(titledBorder);
			dialTypeComboBox = new JComboBox();
			dialTypeComboBox.setPreferredSize(new Dimension(100, 22));
			// Adding the first item to an empty JComboBox also selects it, so the dial type starts
			// at index 0 until setObject changes it.
			dialTypeComboBox.addItem(COMBO_ITEMS[0]);
			dialTypeComboBox.addItem(COMBO_ITEMS[1]);
			dialTypeComboBox.addItem(COMBO_ITEMS[2]);
			typeLabel = new JLabel();
			typeLabel.setText("Dial Type");
			topPanel.add(typeLabel, gridBagConstraints20);
			topPanel.add(dialTypeComboBox, gridBagConstraints17);
		}
		return topPanel;
	}

	/**
	 * This method initializes rangePanel
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getRangePanel() {
		// Two rows share columns 1 to 6: the first holds the Rotation caption at column 0, the
		// minimum spinner with its unit label, then the Value caption and minimum text field; the
		// second holds the maximum pair in the same columns, so Min and Max line up.
		if (null == rangePanel) {
			GridBagConstraints gridBagConstraints38 = new GridBagConstraints();
			gridBagConstraints38.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints38.gridy = 1;
			gridBagConstraints38.weightx = 1.0;
			gridBagConstraints38.insets = new Insets(3, 5, 2, 0);
			gridBagConstraints38.gridx = 6;
			GridBagConstraints gridBagConstraints37 = new GridBagConstraints();
			gridBagConstraints37.gridx = 5;
			gridBagConstraints37.insets = new Insets(3, 5, 2, 0);
			gridBagConstraints37.anchor = GridBagConstraints.WEST;
			gridBagConstraints37.gridy = 1;
			GridBagConstraints gridBagConstraints36 = new GridBagConstraints();
			gridBagConstraints36.gridx = 3;
			gridBagConstraints36.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints36.insets = new Insets(3, 5, 2, 0);
			gridBagConstraints36.gridy = 1;
			GridBagConstraints gridBagConstraints35 = new GridBagConstraints();
			gridBagConstraints35.gridx = 2;
			gridBagConstraints35.insets = new Insets(3, 5, 2, 0);
			gridBagConstraints35.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints35.gridy = 1;
			GridBagConstraints gridBagConstraints34 = new GridBagConstraints();
			gridBagConstraints34.gridx = 1;
			gridBagConstraints34.insets = new Insets(3, 5, 2, 0);
			gridBagConstraints34.anchor = GridBagConstraints.WEST;
			gridBagConstraints34.gridy = 1;
			GridBagConstraints gridBagConstraints33 = new GridBagConstraints();
			gridBagConstraints33.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints33.gridy = 0;
			gridBagConstraints33.weightx = 1.0;
			gridBagConstraints33.insets = new Insets(0, 5, 0, 0);
			gridBagConstraints33.gridx = 6;
			GridBagConstraints gridBagConstraints32 = new GridBagConstraints();
			gridBagConstraints32.gridx = 5;
			gridBagConstraints32.insets = new Insets(0, 5, 0, 0);
			gridBagConstraints32.anchor = GridBagConstraints.WEST;
			gridBagConstraints32.gridy = 0;
			GridBagConstraints gridBagConstraints30 = new GridBagConstraints();
			gridBagConstraints30.gridx = 4;
			gridBagConstraints30.insets = new Insets(0, 10, 0, 0);
			gridBagConstraints30.gridy = 0;
			GridBagConstraints gridBagConstraints29 = new GridBagConstraints();
			gridBagConstraints29.gridx = 3;
			gridBagConstraints29.insets = new Insets(0, 5, 0, 0);
			gridBagConstraints29.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints29.gridy = 0;
			GridBagConstraints gridBagConstraints28 = new GridBagConstraints();
			gridBagConstraints28.gridx = 2;
			gridBagConstraints28.insets = new Insets(0, 5, 0, 0);
			gridBagConstraints28.gridy = 0;
			GridBagConstraints gridBagConstraints27 = new GridBagConstraints();
			gridBagConstraints27.gridx = 1;
			gridBagConstraints27.insets = new Insets(0, 5, 0, 0);
			gridBagConstraints27.anchor = GridBagConstraints.WEST;
			gridBagConstraints27.gridy = 0;
			GridBagConstraints gridBagConstraints24 = new GridBagConstraints();
			gridBagConstraints24.gridx = 0;
			gridBagConstraints24.gridy = 0;
			rangePanel = new JPanel();
			rangePanel.setLayout(new GridBagLayout());
			Border border = BorderFactory.createEtchedBorder(Color.white, new Color(165, 163, 151));
			TitledBorder titledBorder = new TitledBorder(border, "Range");
			rangePanel.setBorder(titledBorder);
			rotationMinLabel = new JLabel();
			rotationMinLabel.setText("Min");
			rotationLabel = new JLabel();
			rotationLabel.setText("Rotation");
			valueMaxLabel = new JLabel();
			valueMaxLabel.setText("Max");
			maxDotLabel = new JLabel();
			maxDotLabel.setText("(\u2218)");
			rotationMaxLabel = new JLabel();
			rotationMaxLabel.setText("Max");
			valueMinLabel = new JLabel();
			valueMinLabel.setText("Min");
			// SpinnerNumberModel built from int arguments holds Integer values, which is why
			// getObject casts getValue() to Integer; both spinners run -360 to 360 in steps of 1,
			// starting at -120 and 300.
			rotationMinSpinner = new JSpinner(
					new SpinnerNumberModel(-120, -360, 360, 1));
			rotationMaxSpinner = new JSpinner(
					new SpinnerNumberModel(300, -360, 360, 1));
			minDotLabel = new JLabel();
			minDotLabel.setText("(\u2218)");
			valueMinTextField = new JTextField();
			valueMaxTextField = new JTextField();
			rangePanel.add(rotationLabel, gridBagConstraints24);
			rangePanel.add(rotationMinLabel, gridBagConstraints27);
			rangePanel.add(rotationMinSpinner, gridBagConstraints28);
			rangePanel.add(minDotLabel, gridBagConstraints29);
			rangePanel.add(valueLabel, gridBagConstraints30);
			rangePanel.add(valueMinLabel, gridBagConstraints32);
			// Only the text fields in column 6 carry horizontal weight and fill, so they take the
			// spare width of the range section.
			rangePanel.add(valueMinTextField, gridBagConstraints33);
			rangePanel.add(rotationMaxLabel, gridBagConstraints34);
			rangePanel.add(rotationMaxSpinner, gridBagConstraints35);
			rangePanel.add(maxDotLabel, gridBagConstraints36);
			rangePanel.add(valueMaxLabel, gridBagConstraints37);
			rangePanel.add(valueMaxTextField, gridBagConstraints38);
		}
		return rangePanel;
	}

	/**
	 * This method initializes colorPanel
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getColorPanel() {
		// Three rows of two caption and color box pairs: foreground and background, scale and
		// scale value, label and pointer; the second pair in each row gets a left inset of 10 to
		// set it apart from the first.
		if (null == colorPanel) {
			GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
			gridBagConstraints22.gridx = 3;
			gridBagConstraints22.insets = new Insets(3, 5, 2, 0);
			gridBagConstraints22.weightx = 1.0;
			gridBagConstraints22.anchor = GridBagConstraints.WEST;
			gridBagConstraints22.gridy = 2;
			GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
			gridBagConstraints21.gridx = 2;
			gridBagConstraints21.anchor = GridBagConstraints.WEST;
			gridBagConstraints21.insets = new Insets(3, 10, 2, 0);
			gridBagConstraints21.gridy = 2;
			pointerLabel = new JLabel();
			pointerLabel.setText("Pointer");
			GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
			gridBagConstraints19.gridx = 1;
			gridBagConstraints19.insets = new Insets(3, 5, 2, 0);
			gridBagConstraints19.gridy = 2;
			GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
			gridBagConstraints18.gridx = 0;
			gridBagConstraints18.anchor = GridBagConstraints.WEST;
			gridBagConstraints18.insets = new Insets(3, 0, 2, 0);
			gridBagConstraints18.gridy = 2;
			textLabel = new JLabel();
			textLabel.setText("Label");
			GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
			gridBagConstraints16.gridx = 3;
			gridBagConstraints16.insets = new Insets(3, 5, 0, 0);
			gridBagConstraints16.anchor = GridBagConstraints.WEST;
			gridBagConstraints16.gridy = 1;
			GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
			gridBagConstraints15.gridx = 2;
			gridBagConstraints15.anchor = GridBagConstraints.WEST;
			gridBagConstraints15.insets = new Insets(3, 10, 0, 0);
			gridBagConstraints15.gridy = 1;
			scaleValueLabel = new JLabel();
			scaleValueLabel.setText("Scale Value");
			GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
			gridBagConstraints14.gridx = 1;
			gridBagConstraints14.insets = new Insets(3, 5, 0, 0);
			gridBagConstraints14.gridy = 1;
			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			gridBagConstraints13.gridx = 0;
			gridBagConstraints13.anchor = GridBagConstraints.WEST;
			gridBagConstraints13.insets = new Insets(3, 0, 0, 0);
			gridBagConstraints13.gridy = 1;
			scaleLabel = new JLabel();
			scaleLabel.setText("Scale");
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridx = 3;
			gridBagConstraints11.insets = new Insets(0, 5, 0, 0);
			gridBagConstraints11.anchor = GridBagConstraints.WEST;
			gridBagConstraints11.gridy = 0;
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.gridx = 2;
			gridBagConstraints10.insets = new Insets(0, 10, 0, 0);
			gridBagConstraints10.gridy = 0;
			backLabel = new JLabel();
			backLabel.setText("Background");
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.gridx = 1;
			gridBagConstraints9.insets = new Insets(0, 5, 0, 0);
			gridBagConstraints9.gridy = 0;
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.gridx = 0;
			gridBagConstraints8.gridy = 0;
			foreLabel = new JLabel();
			foreLabel.setText("Foreground");
			colorPanel = new JPanel();
			colorPanel.setLayout(new GridBagLayout());
			Border border = BorderFactory.createEtchedBorder(Color.white, new Color(165, 163, 151));
			TitledBorder titledBorder = new TitledBorder(border, "Color");
			colorPanel.setBorder(titledBorder);
			// Each color box gets the same small preferred size of 33 by 22.
			foreColorComboBox = new ColorComboBox();
			foreColorComboBox.setPreferredSize(new Dimension(33, 22));
			backColorComboBox = new ColorComboBox();
			backColorComboBox.setPreferredSize(new Dimension(33, 22));
			scaleColorComboBox = new ColorComboBox();
			scaleColorComboBox.setPreferredSize(new Dimension(33, 22));
			scaleValueColorComboBox = new ColorComboBox();
			scaleValueColorComboBox.setPreferredSize(new Dimension(33, 22));
			labelColorComboBox = new ColorComboBox();
			labelColorComboBox.setPreferredSize(new Dimension(33, 22));
			pointerColorComboBox = new ColorComboBox();
			pointerColorComboBox.setPreferredSize(new Dimension(33, 22));
			colorPanel.add(foreLabel, gridBagConstraints8);
			colorPanel.add(foreColorComboBox, gridBagConstraints9);
			colorPanel.add(backLabel, gridBagConstraints10);
			colorPanel.add(backColorComboBox, gridBagConstraints11);
			colorPanel.add(scaleLabel, gridBagConstraints13);
			colorPanel.add(scaleColorComboBox, gridBagConstraints14);
			colorPanel.add(scaleValueLabel, gridBagConstraints15);
			colorPanel.add(scaleValueColorComboBox, gridBagConstraints16);
			colorPanel.add(textLabel, gridBagConstraints18);
			colorPanel.add(labelColorComboBox, gridBagConstraints19);
			colorPanel.add(pointerLabel, gridBagConstraints21);
			colorPanel.add(pointerColorComboBox, gridBagConstraints22);
		}
		return colorPanel;
	}

	/**
	 * This method initializes bottomPanel
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getBottomPanel() {
		// Display options stack in rows 0 to 3; only the label check box shares its row, with the
		// label text field filling the rest of the width.
		if (null == bottomPanel) {
			GridBagConstraints gridBagConstraints26 = new GridBagConstraints();
			gridBagConstraints26.gridx = 0;
			gridBagConstraints26.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints26.gridwidth = 2;
			gridBagConstraints26.insets = new Insets(2, 0, 2, 0);
			// The last check box takes all spare height and sits north-west, keeping the options
			// grouped at the top.
			gridBagConstraints26.weighty = 1.0;
			gridBagConstraints26.gridy = 3;
			GridBagConstraints gridBagConstraints25 = new GridBagConstraints();
			gridBagConstraints25.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints25.gridy = 2;
			gridBagConstraints25.weightx = 1.0;
			gridBagConstraints25.insets = new Insets(2, 0, 0, 0);
			gridBagConstraints25.gridx = 1;
			GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
			gridBagConstraints23.gridx = 0;
			gridBagConstraints23.anchor = GridBagConstraints.WEST;
			gridBagConstraints23.insets = new Insets(2, 0, 0, 0);
			gridBagConstraints23.gridy = 2;
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.gridx = 0;
			gridBagConstraints12.anchor = GridBagConstraints.WEST;
			gridBagConstraints12.gridwidth = 2;
			gridBagConstraints12.insets = new Insets(2, 0, 0, 0);
			gridBagConstraints12.gridy = 1;
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 0;
			gridBagConstraints5.anchor = GridBagConstraints.WEST;
			gridBagConstraints5.gridwidth = 2;
			gridBagConstraints5.insets = new Insets(3, 0, 0, 0);
			gridBagConstraints5.gridy = 0;
			bottomPanel = new JPanel();
			bottomPanel.setLayout(new GridBagLayout());
			useScaleCheckBox = new JCheckBox();
			useScaleCheckBox.setText("Display Scale");
			useScaleValueCheckBox = new JCheckBox();
			useScaleValueCheckBox.setText("Display Scale Value");
			useLabelCheckBox = new JCheckBox();
			useLabelCheckBox.setText("Display Label");
			// This registration is what lets itemStateChanged enable the text field whenever the
			// box is ticked.
			useLabelCheckBox.addItemListener(this);
			labelTextField = new JTextField();
			// Starts disabled to match the check box, which starts unticked.
			labelTextField.setEnabled(false);
			useCurrentValueCheckBox = new JCheckBox();
			useCurrentValueCheckBox.setText("Display Current Value as text");
			bottomPanel.add(useScaleCheckBox, gridBagConstraints5);
			bottomPanel.add(useScaleValueCheckBox, gridBagConstraints12);
			bottomPanel.add(useLabelCheckBox, gridBagConstraints23);
			bottomPanel.add(labelTextField, gridBagConstraints25);
			bottomPanel.add(useCurrentValueCheckBox, gridBagConstraints26);
		}
		return bottomPanel;
	}

	/**
	 * This method initializes scalePanel
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getScalePanel() {
		// One row: the Scale caption, then the Major caption and spinner, then the Minor caption
		// and spinner.
		if (null == scalePanel) {
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 4;
			gridBagConstraints4.weightx = 1.0;
			gridBagConstraints4.anchor = GridBagConstraints.WEST;
			gridBagConstraints4.insets = new Insets(0, 5, 2, 0);
			gridBagConstraints4.gridy = 0;
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 3;
			gridBagConstraints3.insets = new Insets(0, 10, 2, 0);
			gridBagConstraints3.gridy = 0;
			minorLabel = new JLabel();
			minorLabel.setText("Minor");
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 2;
			gridBagConstraints2.insets = new Insets(0, 5, 2, 0);
			gridBagConstraints2.gridy = 0;
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 1;
			gridBagConstraints.insets = new Insets(0, 5, 2, 0);
			gridBagConstraints.gridy = 0;
			majorLabel = new JLabel();
			majorLabel.setText("Major");
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.gridx = 0;
			gridBagConstraints9.insets = new Insets(0, 0, 2, 0);
			gridBagConstraints9.gridy = 0;
			scaleCountLabel = new JLabel();
			scaleCountLabel.setText("Scale");
			scalePanel = new JPanel();
			scalePanel.setLayout(new GridBagLayout());
			scalePanel.setSize(new Dimension(405, 105));
			Border border = BorderFactory.createEtchedBorder(Color.white, new Color(165, 163, 151));
			TitledBorder titledBorder = new TitledBorder(border, "Scale");
			scalePanel.setBorder(titledBorder);
			// Major count runs 2 to 360 starting at 10; minor count runs 1 to 9 starting at 4,
			// both in steps of 1.
			scaleMajorSpinner = new JSpinner(
					new SpinnerNumberModel(10, 2, 360, 1));
			scaleMajorSpinner.setPreferredSize(new Dimension(50, 22));
			scaleMinorSpinner = new JSpinner(
					new SpinnerNumberModel(4, 1, 9, 1));
			scaleMinorSpinner.setPreferredSize(new Dimension(50, 22));
			scalePanel.add(scaleCountLabel, gridBagConstraints9);
			scalePanel.add(majorLabel, gridBagConstraints);
			scalePanel.add(scaleMajorSpinner, gridBagConstraints2);
			scalePanel.add(minorLabel, gridBagConstraints3);
			scalePanel.add(scaleMinorSpinner, gridBagConstraints4);
		}
		return scalePanel;
	}

	/**
	 * Selects the combo entry whose index equals the gauge type code, for example 1 selects
	 * VERTICAL; a code other than 0, 1 or 2 leaves the current selection unchanged.
	 */
	private void setGuageType(int guageType) {
		switch (guageType) {
			case 0:
				dialTypeComboBox.setSelectedIndex(0);
				break;
			case 1:
				dialTypeComboBox.setSelectedIndex(1);
				break;
			case 2:
				dialTypeComboBox.setSelectedIndex(2);
				break;
		}
	}

	/**
	 * Inverse of setGuageType: index 0, 1 or 2 becomes the same code, and -1 comes back only when
	 * no entry is selected, which getObject then compares and stores like any other code.
	 */
	private int getGuageType() {
		switch (dialTypeComboBox.getSelectedIndex()) {
			case 0:
				return 0;
			case 1:
				return 1;
			case 2:
				return 2;
		}
		return -1;
	}

	/**
	 * Null-aware equality: two nulls are equal, a single null is not, and otherwise Color.equals
	 * decides by comparing the packed RGB value including alpha.
	 */
	private boolean colorEquals(Color color1, Color color2) {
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
	 * The listener is registered only on useLabelCheckBox, and the source check keeps any other
	 * source from toggling the field. The event also arrives when setObject changes the box's
	 * state, so loading an object updates the field's enabled state too.
	 */
	public void itemStateChanged(ItemEvent e) {
		if (e.getSource().equals(useLabelCheckBox)) {
			labelTextField.setEnabled(useLabelCheckBox.isSelected());
		}
	}

	/**
	 * Copies every common setting of info into the controls; a null info is stored but leaves the
	 * controls showing whatever they held before.
	 */
	public void setObject(MeterInfo info) {
		this.info = info;

		if (null != info) {
			setGuageType(info.getCommonInfo().getGuageType());
			// The stored counts and percents go into the spinners as they are; getObject later
			// casts the spinner values back to Integer.
			scaleMajorSpinner.setValue(info.getCommonInfo().getMajorScaleCount());
			scaleMinorSpinner.setValue(info.getCommonInfo().getMinorScaleCount());
			rotationMaxSpinner.setValue(info.getCommonInfo().getRotationMaxPercent());
			rotationMinSpinner.setValue(info.getCommonInfo().getRotationMinPercent());
			// Range values are shown through doubleValue, so a stored 100 appears as "100.0";
			// getObject parses that text back with Double.parseDouble, and an unedited field
			// compares equal and reports no change.
			valueMinTextField.setText(info.getCommonInfo().getRotationMinValue().doubleValue() + "");
			valueMaxTextField.setText(info.getCommonInfo().getRotationMaxValue().doubleValue() + "");

			// getObject compares each of these boxes with colorEquals, so a null color on either
			// side is handled there.
			foreColorComboBox.setSelectedColor(info.getCommonInfo().getForeColor());
			backColorComboBox.setSelectedColor(info.getCommonInfo().getBackColor());
			scaleColorComboBox.setSelectedColor(info.getCommonInfo().getScaleColor());
			scaleValueColorComboBox.setSelectedColor(info.getCommonInfo().getScaleValueColor());
			labelColorComboBox.setSelectedColor(info.getCommonInfo().getLabelColor());
			pointerColorComboBox.setSelectedColor(info.getCommonInfo().getPointerColor());

			useScaleCheckBox.setSelected(info.getCommonInfo().isDisplayScale());
			useScaleValueCheckBox.setSelected(info.getCommonInfo().isDisplayScaleValue());
			// Changing the box's state fires itemStateChanged, which enables or disables
			// labelTextField to match.
			useLabelCheckBox.setSelected(info.getCommonInfo().isDisplayLabel());
			// The label text is loaded only when the label is displayed; otherwise the field keeps
			// any text left from an earlier object.
			if (useLabelCheckBox.isSelected()) {
				labelTextField.setText(info.getCommonInfo().getDisplayLabelText());
			}
			useCurrentValueCheckBox.setSelected(info.getCommonInfo().isDisplayCurrentValue());
		}

	}

	/**
	 * Writes the controls into info's common settings and returns true when anything was written;
	 * info and its common info must be non-null. The value range fields go through
	 * Double.parseDouble, which throws NumberFormatException on text that is not a number;
	 * syntaxCheck tests those same fields and reports such text as BeanValueIncorrectExeception
	 * instead.
	 */
	public boolean getObject(MeterInfo info, BeansUndoProperties undos) {
		boolean changed = false;

		// One combined test covers every setting except the label text; the || chain stops at the
		// first difference, so later fields, the parsed range text included, may go unread in this
		// test.
		if (info.getCommonInfo().getGuageType() != getGuageType()
				|| info.getCommonInfo().getMajorScaleCount() != ((Integer) scaleMajorSpinner.getValue()).intValue()
				|| info.getCommonInfo().getMinorScaleCount() != ((Integer) scaleMinorSpinner.getValue()).intValue()
				|| info.getCommonInfo().getRotationMaxPercent() != ((Integer) rotationMaxSpinner.getValue()).intValue()
				|| info.getCommonInfo().getRotationMinPercent() != ((Integer) rotationMinSpinner.getValue()).intValue()
				|| info.getCommonInfo().getRotationMaxValue().doubleValue() != Double.parseDouble(valueMaxTextField.getText())
				|| info.getCommonInfo().getRotationMinValue().doubleValue() != Double.parseDouble(valueMinTextField.getText())
				|| !colorEquals(info.getCommonInfo().getBackColor(), backColorComboBox.getSelectedColor())
				|| !colorEquals(info.getCommonInfo().getForeColor(), foreColorComboBox.getSelectedColor())
				|| !colorEquals(info.getCommonInfo().getScaleColor(), scaleColorComboBox.getSelectedColor())
				|| !colorEquals(info.getCommonInfo().getScaleValueColor(), scaleValueColorComboBox.getSelectedColor())
				|| !colorEquals(info.getCommonInfo().getLabelColor(), labelColorComboBox.getSelectedColor())
				|| !colorEquals(info.getCommonInfo().getPointerColor(), pointerColorComboBox.getSelectedColor())
				|| info.getCommonInfo().isDisplayScale() != useScaleCheckBox.isSelected()
				|| info.getCommonInfo().isDisplayScaleValue() != useScaleValueCheckBox.isSelected()
				|| info.getCommonInfo().isDisplayLabel() != useLabelCheckBox.isSelected()
				|| info.getCommonInfo().isDisplayCurrentValue() != useCurrentValueCheckBox.isSelected()) {

			// When anything differs, all these settings are rewritten from the controls, not only
			// the ones that changed.
			info.getCommonInfo().setGuageType(getGuageType());
			info.getCommonInfo().setMajorScaleCount(((Integer) scaleMajorSpinner.getValue()));
			info.getCommonInfo().setMinorScaleCount(((Integer) scaleMinorSpinner.getValue()));
			info.getCommonInfo().setRotationMaxPercent(((Integer) rotationMaxSpinner.getValue()));
			info.getCommonInfo().setRotationMinPercent(((Integer) rotationMinSpinner.getValue()));
			// BigDecimal.valueOf goes through Double.toString, so text "150" is stored as 150.0
			// and shown again by setObject as "150.0".
			info.getCommonInfo().setRotationMaxValue(BigDecimal.valueOf(Double.parseDouble(valueMaxTextField.getText())));
			info.getCommonInfo().setRotationMinValue(BigDecimal.valueOf(Double.parseDouble(valueMinTextField.getText())));

			info.getCommonInfo().setBackColor(backColorComboBox.getSelectedColor());
			info.getCommonInfo().setForeColor(foreColorComboBox.getSelectedColor());
			info.getCommonInfo().setScaleColor(scaleColorComboBox.getSelectedColor());
			info.getCommonInfo().setScaleValueColor(scaleValueColorComboBox.getSelectedColor());
			info.getCommonInfo().setLabelColor(labelColorComboBox.getSelectedColor());
			info.getCommonInfo().setPointerColor(pointerColorComboBox.getSelectedColor());

			info.getCommonInfo().setDisplayScale(useScaleCheckBox.isSelected());
			info.getCommonInfo().setDisplayScaleValue(useScaleValueCheckBox.isSelected());
			info.getCommonInfo().setDisplayLabel(useLabelCheckBox.isSelected());
			info.getCommonInfo().setDisplayCurrentValue(useCurrentValueCheckBox.isSelected());

			changed = true;
		}

		// The label text is handled apart from the block above. It is only written while "Display
		// Label" is ticked; when unticked, the stored text is kept as it was. The comparison uses
		// the trimmed text, so adding or removing surrounding spaces alone reports no change. When
		// a change is found, the trimmed text is stored.
		if (useLabelCheckBox.isSelected()
				&& !StringUtils.equals(info.getCommonInfo().getDisplayLabelText(), labelTextField.getText().trim())) {
			info.getCommonInfo().setDisplayLabelText(labelTextField.getText().trim());
			changed = true;
		}

		// True when either the combined block or the label text step wrote something.
		return changed;
	}

	/**
	 * Checks that both value range fields hold numbers and turns any failure into
	 * BeanValueIncorrectExeception with one shared message. Empty text fails Float.parseFloat, and
	 * NaN and Infinity parse but BigDecimal.valueOf rejects them, so they fail as well. Values
	 * beyond float range, such as 1e39, become Infinity as floats and fail too.
	 */
	public void syntaxCheck() throws BeanValueIncorrectExeception {
		try {
			// The results are discarded; only whether parsing and conversion succeed matters.
			BigDecimal.valueOf(Float.parseFloat(valueMaxTextField.getText()));
			BigDecimal.valueOf(Float.parseFloat(valueMinTextField.getText()));
		} catch (Exception e) {
			throw BeanValueIncorrectExeception.fire("Tag Min/Max value is wrong");
		}
	}

}
