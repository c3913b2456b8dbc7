/*
 * Builds a Swing editor that turns user input into a FillEffect and back: setFields loads an
 * effect into the widgets, getFields reads the widgets into a new effect or null, and syntaxCheck
 * validates the input beforehand. A use check box gates everything. Two radio buttons choose which
 * of two bordered axis panels is visible in the same grid cell. Four toggle buttons encode the
 * fill direction as bits: left 0x08, right 0x02, up 0x01, down 0x04. Choosing a direction enables
 * that axis's tag, min, max and always-fill/always-empty inputs and the embedded line and fill
 * form panels, and tags are picked through a modal tag list dialog. The panel is the single
 * ActionListener for its buttons, so the doClick calls made by initialize and setFields also pass
 * through actionPerformed.
 */
package com.nortenor.uclair.draw.effect.ui;

import com.jidesoft.swing.TitledSeparator;
import com.nortenor.uclair.common.SystemResourceManager;
import com.nortenor.uclair.draw.bean.common.BeanValueIncorrectExeception;
import com.nortenor.uclair.draw.effect.FillEffect;
import com.nortenor.uclair.tag.DataTag;
import com.nortenor.uclair.tag.ITagConstants;
import com.nortenor.uclair.util.TagListWindowDialog;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

public class FillEffectPanel extends JPanel implements ActionListener {

	private static final long serialVersionUID = 1L;

	/**
	 * Instance fields, so each panel loads its own icons from absolute classpath paths when it is
	 * constructed, before the constructor body runs initialize.
	 */
	public final ImageIcon leftIcon = new ImageIcon(getClass().getResource("/com/nortenor/uclair/draw/effect/ui/images/L_ON.png"));
	public final ImageIcon rightIcon = new ImageIcon(getClass().getResource("/com/nortenor/uclair/draw/effect/ui/images/R_ON.png"));
	public final ImageIcon upIcon = new ImageIcon(getClass().getResource("/com/nortenor/uclair/draw/effect/ui/images/UP_ON.png"));
	public final ImageIcon downIcon = new ImageIcon(getClass().getResource("/com/nortenor/uclair/draw/effect/ui/images/DW_ON.png"));

	/**
	 * Embedded editors for the line and fill settings of the effect; getFields copies their
	 * results into the effect, and they are enabled only while at least one direction toggle is
	 * selected.
	 */
	private FillFormPanel fillFormPanel = new FillFormPanel();
	private LineFormPanel lineFormPanel = new LineFormPanel();

	private javax.swing.JCheckBox useCheckBox = null;
	private javax.swing.JRadioButton horizontalRadioButton = null;
	private javax.swing.JRadioButton verticalRadioButton = null;
	private CardLayout moveConfigPanelLayout = null;

	/**
	 * Never user-editable: it is ticked when a left or right toggle is turned on, and syntaxCheck
	 * reads it as proof that a horizontal direction was chosen.
	 */
	private javax.swing.JCheckBox horizontalCheck = null;
	private javax.swing.JToggleButton leftButton = null;
	private javax.swing.JToggleButton rightButton = null;

	private javax.swing.JLabel hTagLabel = null;
	private javax.swing.JTextField hTagField = null;
	private javax.swing.JButton hTagFindButton = null;
	private javax.swing.JLabel hMinLabel = null;
	private javax.swing.JTextField hMinField = null;
	private javax.swing.JLabel hMaxLabel = null;
	private javax.swing.JTextField hMaxField = null;

	private javax.swing.JLabel hAlwaysFillLabel = null;
	private javax.swing.JSpinner hAlwaysFillSpinner = null;
	private javax.swing.JLabel hAlwaysFillUnitLabel = null;
	private javax.swing.JLabel hAlwaysEmptyLabel = null;
	private javax.swing.JSpinner hAlwaysEmptySpinner = null;
	private javax.swing.JLabel hAlwaysEmptyUnitLabel = null;

	private javax.swing.JCheckBox verticalCheck = null;
	private javax.swing.JToggleButton upButton = null;
	private javax.swing.JToggleButton downButton = null;

	private javax.swing.JLabel vTagLabel = null;
	private javax.swing.JTextField vTagField = null;
	private javax.swing.JButton vTagFindButton = null;
	private javax.swing.JLabel vMinLabel = null;
	private javax.swing.JTextField vMinField = null;
	private javax.swing.JLabel vMaxLabel = null;
	private javax.swing.JTextField vMaxField = null;

	private javax.swing.JLabel vAlwaysFillLabel = null;
	private javax.swing.JSpinner vAlwaysFillSpinner = null;
	private javax.swing.JLabel vAlwaysFillUnitLabel = null;
	private javax.swing.JLabel vAlwaysEmptyLabel = null;
	private javax.swing.JSpinner vAlwaysEmptySpinner = null;
	private javax.swing.JLabel vAlwaysEmptyUnitLabel = null;

	private TitledSeparator titleBorder = null;
	private JPanel radioButtonPanel = null;
	private JPanel hoPanel = null;
	private JPanel hoLeftPanel = null;
	private JPanel hoRightPanel = null;
	private JPanel hoMinMaxAlwaysPanel = null;
	/**
	 * Kept as fields so the border objects stay reachable after getHoPanel and getVePanel install
	 * them.
	 */
	private TitledBorder hoTitledBorder;
	private TitledBorder veTitledBorder;
	private JPanel veLeftPanel = null;
	private JPanel veRightPanel = null;
	private JPanel veMinMaxAlwaysPanel = null;
	private JPanel vePanel = null;

	/**
	 * Shared between setFields, which stores the caller's effect, and getFields, which overwrites
	 * it with the effect it builds or with null.
	 */
	private FillEffect effect = null;

	/**
	 * This is the default constructor
	 */
	public FillEffectPanel() {
		// Passing null leaves the panel in its blank state: use unticked, every field cleared and
		// every control disabled.
		this(null);
	}

	public FillEffectPanel(FillEffect effect) {
		// initialize must run first because setFields reads and writes the widgets it creates.
		initialize();
		setFields(effect);
	}

	/**
	 * Creates every widget, lays out five rows (use box and separator, radio buttons, axis panel,
	 * line form, fill form) and registers this panel as the listener for each button that needs
	 * one.
	 */
	private void initialize() {

		GridBagConstraints gridBagConstraints100 = new GridBagConstraints();
		gridBagConstraints100.gridx = 0;
		gridBagConstraints100.gridwidth = 2;
		gridBagConstraints100.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints100.gridy = 3;
		// Only the fill form row gets vertical weight and a NORTH anchor, so extra height goes to
		// it and the rows above stay packed at the top.
		GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
		gridBagConstraints8.gridx = 0;
		gridBagConstraints8.gridwidth = 2;
		gridBagConstraints8.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints8.weighty = 1.0D;
		gridBagConstraints8.anchor = GridBagConstraints.NORTH;
		gridBagConstraints8.gridy = 4;
		GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
		gridBagConstraints2.gridx = 0;
		gridBagConstraints2.gridwidth = 2;
		gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints2.gridy = 2;
		GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
		gridBagConstraints11.gridx = 0;
		gridBagConstraints11.gridwidth = 2;
		gridBagConstraints11.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints11.gridy = 1;
		GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
		gridBagConstraints9.gridx = 1;
		gridBagConstraints9.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints9.weightx = 1.0;
		gridBagConstraints9.insets = new Insets(5, 0, 0, 0);
		gridBagConstraints9.gridy = 0;
		GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
		gridBagConstraints3.gridx = 0;
		gridBagConstraints3.insets = new Insets(5, 5, 0, 0);
		gridBagConstraints3.gridy = 0;
		// The fixed size only applies when no layout manager sizes this panel.
		this.setLayout(new GridBagLayout());
		this.setSize(new Dimension(519, 419));
		
		// Ticking or unticking this box calls enableAll through actionPerformed.
		useCheckBox = new JCheckBox("사용");
		useCheckBox.addActionListener(this);

		horizontalRadioButton = new JRadioButton("수평 설정");
		horizontalRadioButton.addActionListener(this);

		verticalRadioButton = new JRadioButton("수직 설정");
		verticalRadioButton.addActionListener(this);

		// Grouping makes the two radio buttons mutually exclusive, so only one axis panel is shown
		// and getFields reads only that one axis.
		ButtonGroup bg = new ButtonGroup();
		bg.add(horizontalRadioButton);
		bg.add(verticalRadioButton);

		// Disabled so the user cannot tick it; its state is driven by the direction toggles.
		horizontalCheck = new JCheckBox();
		horizontalCheck.setText("방향");
		horizontalCheck.setEnabled(false);

		// Left and right are independent toggles, so both may be selected at once, giving
		// direction bits 0x08 + 0x02 = 10.
		leftButton = new JToggleButton(leftIcon);
		leftButton.addActionListener(this);
		leftButton.setPreferredSize(new Dimension(60, 33));

		rightButton = new JToggleButton(rightIcon);
		rightButton.addActionListener(this);
		rightButton.setPreferredSize(new Dimension(60, 33));

		hTagLabel = new JLabel();
		hTagLabel.setText("태그");
		hTagLabel.setPreferredSize(new Dimension(55, 22));

		hTagField = new JTextField();
		hTagField.setPreferredSize(new Dimension(10, 22));

		hTagFindButton = new JButton("선택");
		hTagFindButton.addActionListener(this);
		hTagFindButton.setPreferredSize(new Dimension(45, 22));
		hTagFindButton.setMargin(new Insets(0, 0, 0, 0));

		hMinLabel = new JLabel();
		hMinLabel.setText("최소값");
		hMinLabel.setPreferredSize(new Dimension(55, 22));

		hMinField = new JTextField();
		hMinField.setPreferredSize(new Dimension(10, 22));

		hMaxLabel = new JLabel();
		hMaxLabel.setText("최대값");
		hMaxLabel.setPreferredSize(new Dimension(55, 22));

		hMaxField = new JTextField();
		hMaxField.setPreferredSize(new Dimension(10, 22));

		hAlwaysFillLabel = new JLabel("항상채움");
		hAlwaysFillLabel.setPreferredSize(new Dimension(55, 22));

		// Model arguments are initial value 0, minimum 0, maximum 100 and step 1, so the spinner
		// holds a whole percentage; getFields reads it as a Number and takes intValue.
		hAlwaysFillSpinner = new JSpinner(new SpinnerNumberModel(0, 0, 100, 1));
		hAlwaysFillSpinner.setPreferredSize(new Dimension(10, 22));

		hAlwaysFillUnitLabel = new JLabel("%");

		hAlwaysEmptyLabel = new JLabel("항상비움");
		hAlwaysEmptyLabel.setPreferredSize(new Dimension(55, 22));

		hAlwaysEmptySpinner = new JSpinner(new SpinnerNumberModel(0, 0, 100, 1));
		hAlwaysEmptySpinner.setPreferredSize(new Dimension(10, 22));

		hAlwaysEmptyUnitLabel = new JLabel("%");

		verticalCheck = new JCheckBox();
		verticalCheck.setText("방향");
		verticalCheck.setEnabled(false);

		upButton = new JToggleButton(upIcon);
		upButton.addActionListener(this);
		upButton.setPreferredSize(new Dimension(60, 33));

		downButton = new JToggleButton(downIcon);
		downButton.addActionListener(this);
		downButton.setPreferredSize(new Dimension(60, 33));

		vTagLabel = new JLabel();
		vTagLabel.setText("태그");
		vTagLabel.setPreferredSize(new Dimension(55, 22));

		vTagField = new JTextField();
		vTagField.setPreferredSize(new Dimension(10, 22));

		vTagFindButton = new JButton("선택");
		vTagFindButton.setPreferredSize(new Dimension(45, 22));
		vTagFindButton.setMargin(new Insets(0, 0, 0, 0));
		vTagFindButton.addActionListener(this);

		vMinLabel = new JLabel();
		vMinLabel.setText("최소값");
		vMinLabel.setPreferredSize(new Dimension(55, 22));

		vMinField = new JTextField();
		vMinField.setPreferredSize(new Dimension(10, 22));

		vMaxLabel = new JLabel();
		vMaxLabel.setText("최대값");
		vMaxLabel.setPreferredSize(new Dimension(55, 22));

		vMaxField = new JTextField();
		vMaxField.setPreferredSize(new Dimension(10, 22));

		vAlwaysFillLabel = new JLabel("항상채움");
		vAlwaysFillLabel.setPreferredSize(new Dimension(55, 22));

		vAlwaysFillSpinner = new JSpinner(new SpinnerNumberModel(0, 0, 100, 1));
		vAlwaysFillSpinner.setPreferredSize(new Dimension(10, 22));

		vAlwaysFillUnitLabel = new JLabel("%");

		vAlwaysEmptyLabel = new JLabel("항상비움");
		vAlwaysEmptyLabel.setPreferredSize(new Dimension(55, 22));

		vAlwaysEmptySpinner = new JSpinner(new SpinnerNumberModel(0, 0, 100, 1));
		vAlwaysEmptySpinner.setPreferredSize(new Dimension(10, 22));

		vAlwaysEmptyUnitLabel = new JLabel("%");

		// Row 0 places the use box in column 0 and the separator, which takes the spare width, in
		// column 1.
		this.add(useCheckBox, gridBagConstraints3);
		this.add(getTitleBorder(), gridBagConstraints9);
		this.add(getRadioButtonPanel(), gridBagConstraints11);
		// The horizontal and vertical panels share the same constraints and therefore the same
		// cell in row 2; the radio buttons decide which one is visible.
		this.add(getHoPanel(), gridBagConstraints2);
		this.add(getVePanel(), gridBagConstraints2);
		this.add(lineFormPanel, gridBagConstraints100);
		this.add(fillFormPanel, gridBagConstraints8);

		// The click must come after both axis panels are added because actionPerformed calls
		// setVisible on hoPanel and vePanel; it shows the horizontal panel and hides the vertical
		// one.
		horizontalRadioButton.doClick();
		// Both axes start with their inputs disabled until a direction toggle is turned on.
		this.enableHorizontal(false);
		this.enableVertical(false);
	}

	/**
	 * This method initializes titleBorder
	 *
	 * @return com.jidesoft.swing.TitledSeparator
	 */
	private TitledSeparator getTitleBorder() {
		// Lazy getter: the separator is created on the first call and the same instance is
		// returned afterwards.
		if (titleBorder == null) {
			titleBorder = new TitledSeparator(" ", 2, 2);
		}
		return titleBorder;
	}

	/**
	 * This method initializes radioButtonPanel
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getRadioButtonPanel() {
		// Lazily builds a row with the horizontal radio button in column 0 and the vertical one in
		// column 1, which takes the spare width and is anchored west so the two stay side by side.
		if (radioButtonPanel == null) {
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridx = 1;
			gridBagConstraints11.weightx = 1.0D;
			gridBagConstraints11.anchor = GridBagConstraints.WEST;
			gridBagConstraints11.gridy = 0;
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.gridx = 0;
			gridBagConstraints12.gridy = 0;
			radioButtonPanel = new JPanel();
			radioButtonPanel.setLayout(new GridBagLayout());
			radioButtonPanel.add(horizontalRadioButton, gridBagConstraints12);
			radioButtonPanel.add(verticalRadioButton, gridBagConstraints11);
		}
		return radioButtonPanel;
	}

	/**
	 * This method initializes hoPanel
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getHoPanel() {
		// Lazily builds the horizontal axis panel: direction toggles on the left, stretched
		// vertically, and the tag and value inputs on the right, which take the spare width after
		// a 10-pixel gap.
		if (hoPanel == null) {
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 1;
			gridBagConstraints5.weightx = 1.0D;
			gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints5.insets = new Insets(0, 10, 0, 0);
			gridBagConstraints5.gridy = 0;
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 0;
			gridBagConstraints4.fill = GridBagConstraints.VERTICAL;
			gridBagConstraints4.gridy = 0;
			hoPanel = new JPanel();
			hoPanel.setLayout(new GridBagLayout());
			// The etched border carries the axis title shown around the panel.
			hoTitledBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(165, 163, 151)), "수평 채우기");
			hoPanel.setBorder(hoTitledBorder);
			hoPanel.add(getHoLeftPanel(), gridBagConstraints4);
			hoPanel.add(getHoRightPanel(), gridBagConstraints5);
		}
		return hoPanel;
	}

	/**
	 * This method initializes hoLeftPanel
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getHoLeftPanel() {
		// Lazily lays out the direction check box across two columns in row 0 and the left and
		// right toggles side by side beneath it.
		if (hoLeftPanel == null) {
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridx = 1;
			gridBagConstraints7.gridy = 1;
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 0;
			gridBagConstraints6.gridy = 1;
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.gridwidth = 2;
			gridBagConstraints1.gridy = 0;
			hoLeftPanel = new JPanel();
			hoLeftPanel.setLayout(new GridBagLayout());
			hoLeftPanel.add(horizontalCheck, gridBagConstraints1);
			hoLeftPanel.add(leftButton, gridBagConstraints6);
			hoLeftPanel.add(rightButton, gridBagConstraints7);
		}
		return hoLeftPanel;
	}

	/**
	 * This method initializes hoRightPanel
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getHoRightPanel() {
		// Lazily lays out the tag label, the stretching tag field and the find button in row 0,
		// with the min, max and always-fill/always-empty block spanning all three columns in row
		// 1.
		if (hoRightPanel == null) {
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 0;
			gridBagConstraints5.gridwidth = 3;
			gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints5.gridy = 1;
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.gridx = 2;
			gridBagConstraints10.insets = new Insets(0, 5, 0, 0);
			gridBagConstraints10.gridy = 0;
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints4.gridy = 0;
			gridBagConstraints4.weightx = 1.0D;
			gridBagConstraints4.insets = new Insets(0, 5, 0, 0);
			gridBagConstraints4.gridx = 1;
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.gridy = 0;
			hoRightPanel = new JPanel();
			hoRightPanel.setLayout(new GridBagLayout());
			hoRightPanel.add(hTagLabel, gridBagConstraints3);
			hoRightPanel.add(hTagField, gridBagConstraints4);
			hoRightPanel.add(hTagFindButton, gridBagConstraints10);
			hoRightPanel.add(getHoMinMaxAlwaysPanel(), gridBagConstraints5);
		}
		return hoRightPanel;
	}

	/**
	 * This method initializes hoMinMaxAlwaysPanel
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getHoMinMaxAlwaysPanel() {
		// Lazily builds a two-row grid: row 0 holds min label, min field, max label, max field;
		// row 1 holds always-fill label, spinner, percent sign, always-empty label, spinner,
		// percent sign.
		if (hoMinMaxAlwaysPanel == null) {

			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			gridBagConstraints13.gridx = 5;
			gridBagConstraints13.insets = new Insets(3, 5, 0, 0);
			gridBagConstraints13.gridy = 1;
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.gridx = 4;
			gridBagConstraints12.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints12.insets = new Insets(3, 5, 0, 0);
			gridBagConstraints12.gridy = 1;
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridx = 3;
			gridBagConstraints11.insets = new Insets(3, 10, 0, 0);
			gridBagConstraints11.gridy = 1;
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.gridx = 2;
			gridBagConstraints10.insets = new Insets(3, 5, 0, 0);
			gridBagConstraints10.gridy = 1;
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.gridx = 1;
			gridBagConstraints9.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints9.insets = new Insets(3, 5, 0, 0);
			gridBagConstraints9.gridy = 1;
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.gridx = 0;
			gridBagConstraints8.insets = new Insets(3, 0, 0, 0);
			gridBagConstraints8.gridy = 1;
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints7.gridy = 0;
			gridBagConstraints7.weightx = 1.0D;
			gridBagConstraints7.insets = new Insets(3, 5, 0, 0);
			gridBagConstraints7.gridx = 4;
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 3;
			gridBagConstraints6.insets = new Insets(3, 10, 0, 0);
			gridBagConstraints6.anchor = GridBagConstraints.WEST;
			gridBagConstraints6.gridy = 0;
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints2.gridy = 0;
			gridBagConstraints2.weightx = 1.0D;
			gridBagConstraints2.insets = new Insets(3, 5, 0, 0);
			gridBagConstraints2.gridx = 1;
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.insets = new Insets(3, 0, 0, 0);
			gridBagConstraints1.anchor = GridBagConstraints.WEST;
			gridBagConstraints1.gridy = 0;
			// Only the min and max fields carry horizontal weight, so they share the spare width
			// while the spinners keep their preferred width within their columns.
			hoMinMaxAlwaysPanel = new JPanel();
			hoMinMaxAlwaysPanel.setLayout(new GridBagLayout());
			hoMinMaxAlwaysPanel.add(hMinLabel, gridBagConstraints1);
			hoMinMaxAlwaysPanel.add(hMinField, gridBagConstraints2);
			hoMinMaxAlwaysPanel.add(hMaxLabel, gridBagConstraints6);
			hoMinMaxAlwaysPanel.add(hMaxField, gridBagConstraints7);
			hoMinMaxAlwaysPanel.add(hAlwaysFillLabel, gridBagConstraints8);
			hoMinMaxAlwaysPanel.add(hAlwaysFillSpinner, gridBagConstraints9);
			hoMinMaxAlwaysPanel.add(hAlwaysFillUnitLabel, gridBagConstraints10);
			hoMinMaxAlwaysPanel.add(hAlwaysEmptyLabel, gridBagConstraints11);
			hoMinMaxAlwaysPanel.add(hAlwaysEmptySpinner, gridBagConstraints12);
			hoMinMaxAlwaysPanel.add(hAlwaysEmptyUnitLabel, gridBagConstraints13);
		}
		return hoMinMaxAlwaysPanel;
	}

	/**
	 * This method initializes veLeftPanel
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getVeLeftPanel() {
		// Vertical counterpart of getHoLeftPanel, placing the vertical check box above the up and
		// down toggles.
		if (veLeftPanel == null) {
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridx = 1;
			gridBagConstraints7.gridy = 1;
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 0;
			gridBagConstraints6.gridy = 1;
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.gridwidth = 2;
			gridBagConstraints1.gridy = 0;
			veLeftPanel = new JPanel();
			veLeftPanel.setLayout(new GridBagLayout());
			veLeftPanel.add(verticalCheck, gridBagConstraints1);
			veLeftPanel.add(upButton, gridBagConstraints6);
			veLeftPanel.add(downButton, gridBagConstraints7);
		}
		return veLeftPanel;
	}

	/**
	 * This method initializes veRightPanel
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getVeRightPanel() {
		// Vertical counterpart of getHoRightPanel, with the same three-column row and a min/max
		// block spanning it.
		if (veRightPanel == null) {
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 0;
			gridBagConstraints5.gridwidth = 3;
			gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints5.gridy = 1;
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.gridx = 2;
			gridBagConstraints10.insets = new Insets(0, 5, 0, 0);
			gridBagConstraints10.gridy = 0;
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints4.gridy = 0;
			gridBagConstraints4.weightx = 1.0D;
			gridBagConstraints4.insets = new Insets(0, 5, 0, 0);
			gridBagConstraints4.gridx = 1;
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.gridy = 0;
			veRightPanel = new JPanel();
			veRightPanel.setLayout(new GridBagLayout());
			veRightPanel.add(vTagLabel, gridBagConstraints3);
			veRightPanel.add(vTagField, gridBagConstraints4);
			veRightPanel.add(vTagFindButton, gridBagConstraints10);
			veRightPanel.add(getVeMinMaxAlwaysPanel(), gridBagConstraints5);
		}
		return veRightPanel;
	}

	/**
	 * This method initializes veMinMaxAlwaysPanel
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getVeMinMaxAlwaysPanel() {
		// Same six-column, two-row layout as getHoMinMaxAlwaysPanel, filled with the vertical
		// widgets.
		if (veMinMaxAlwaysPanel == null) {
			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			gridBagConstraints13.gridx = 5;
			gridBagConstraints13.insets = new Insets(3, 5, 0, 0);
			gridBagConstraints13.gridy = 1;
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.gridx = 4;
			gridBagConstraints12.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints12.insets = new Insets(3, 5, 0, 0);
			gridBagConstraints12.gridy = 1;
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridx = 3;
			gridBagConstraints11.insets = new Insets(3, 10, 0, 0);
			gridBagConstraints11.gridy = 1;
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.gridx = 2;
			gridBagConstraints10.insets = new Insets(3, 5, 0, 0);
			gridBagConstraints10.gridy = 1;
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.gridx = 1;
			gridBagConstraints9.insets = new Insets(3, 5, 0, 0);
			gridBagConstraints9.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints9.gridy = 1;
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.gridx = 0;
			gridBagConstraints8.insets = new Insets(3, 0, 0, 0);
			gridBagConstraints8.gridy = 1;
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints7.gridy = 0;
			gridBagConstraints7.weightx = 1.0D;
			gridBagConstraints7.insets = new Insets(3, 5, 0, 0);
			gridBagConstraints7.gridx = 4;
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 3;
			gridBagConstraints6.insets = new Insets(3, 10, 0, 0);
			gridBagConstraints6.anchor = GridBagConstraints.WEST;
			gridBagConstraints6.gridy = 0;
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints2.gridy = 0;
			gridBagConstraints2.weightx = 1.0D;
			gridBagConstraints2.insets = new Insets(3, 5, 0, 0);
			gridBagConstraints2.gridx = 1;
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.insets = new Insets(3, 0, 0, 0);
			gridBagConstraints1.anchor = GridBagConstraints.WEST;
			gridBagConstraints1.gridy = 0;
			veMinMaxAlwaysPanel = new JPanel();
			veMinMaxAlwaysPanel.setLayout(new GridBagLayout());
			veMinMaxAlwaysPanel.add(vMinLabel, gridBagConstraints1);
			veMinMaxAlwaysPanel.add(vMinField, gridBagConstraints2);
			veMinMaxAlwaysPanel.add(vMaxLabel, gridBagConstraints6);
			veMinMaxAlwaysPanel.add(vMaxField, gridBagConstraints7);
			veMinMaxAlwaysPanel.add(vAlwaysFillLabel, gridBagConstraints8);
			veMinMaxAlwaysPanel.add(vAlwaysFillSpinner, gridBagConstraints9);
			veMinMaxAlwaysPanel.add(vAlwaysFillUnitLabel, gridBagConstraints10);
			veMinMaxAlwaysPanel.add(vAlwaysEmptyLabel, gridBagConstraints11);
			veMinMaxAlwaysPanel.add(vAlwaysEmptySpinner, gridBagConstraints12);
			veMinMaxAlwaysPanel.add(vAlwaysEmptyUnitLabel, gridBagConstraints13);
		}
		return veMinMaxAlwaysPanel;
	}

	/**
	 * This method initializes vePanel
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getVePanel() {
		// Lazily builds the vertical axis panel with the same structure as getHoPanel but its own
		// titled border.
		if (vePanel == null) {
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 1;
			gridBagConstraints5.weightx = 1.0D;
			gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints5.insets = new Insets(0, 10, 0, 0);
			gridBagConstraints5.gridy = 0;
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 0;
			gridBagConstraints4.fill = GridBagConstraints.VERTICAL;
			gridBagConstraints4.gridy = 0;
			vePanel = new JPanel();
			vePanel.setLayout(new GridBagLayout());
			veTitledBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(165, 163, 151)), "수직 채우기");
			vePanel.setBorder(veTitledBorder);
			vePanel.setSize(new Dimension(428, 122));
			vePanel.add(getVeLeftPanel(), gridBagConstraints4);
			vePanel.add(getVeRightPanel(), gridBagConstraints5);
		}
		return vePanel;
	}

	/**
	 * Enables or disables the radio buttons and the direction controls together; used by the use
	 * check box and by setFields when the effect is null.
	 */
	private void enableAll(boolean flag) {
		horizontalRadioButton.setEnabled(flag);
		verticalRadioButton.setEnabled(flag);
		enableDirection(flag);
		// Only disabling reaches the line and fill panels here; enabling leaves them to
		// enableLineFillPanel, which ties them to the direction toggles.
		if (!flag) {
			enableLineFillAll(flag);
		}
	}
	
	/**
	 * Passes the flag on to both embedded form panels.
	 */
	private void enableLineFillAll(boolean flag) {
		lineFormPanel.enableAll(flag);
		fillFormPanel.enableAll(flag);
	}
	
	/**
	 * Sets the enabled state of all four direction toggles.
	 */
	private void enableDirection(boolean flag) {
		leftButton.setEnabled(flag);
		rightButton.setEnabled(flag);
		upButton.setEnabled(flag);
		downButton.setEnabled(flag);
		// An axis's inputs follow the flag only while one of its toggles is selected, so enabling
		// does not unlock the inputs of an axis with no direction chosen.
		if (leftButton.isSelected() || rightButton.isSelected()) {
			enableHorizontal(flag);
		}
		if (upButton.isSelected() || downButton.isSelected()) {
			enableVertical(flag);
		}
	}

	/**
	 * Covers only the user inputs of the horizontal axis; the labels and the direction check box
	 * are left as they are.
	 */
	private void enableHorizontal(boolean flag) {
		hTagField.setEnabled(flag);
		hTagFindButton.setEnabled(flag);
		hMinField.setEnabled(flag);
		hMaxField.setEnabled(flag);
		hAlwaysFillSpinner.setEnabled(flag);
		hAlwaysEmptySpinner.setEnabled(flag);
	}

	/**
	 * Covers only the user inputs of the vertical axis, mirroring enableHorizontal.
	 */
	private void enableVertical(boolean flag) {
		vTagField.setEnabled(flag);
		vTagFindButton.setEnabled(flag);
		vMinField.setEnabled(flag);
		vMaxField.setEnabled(flag);
		vAlwaysFillSpinner.setEnabled(flag);
		vAlwaysEmptySpinner.setEnabled(flag);
	}

	/**
	 * Resets the line and fill forms and both axes to their blank values.
	 */
	private void clearAllFields() {
		clearConfigPanel();
		clearHorizontalFields();
		clearVerticalFields();
	}
	
	/**
	 * Hands null to both form panels to reset them.
	 */
	private void clearConfigPanel() {
		lineFormPanel.setFields(null);
		fillFormPanel.setFields(null);
	}
	
	/**
	 * Besides resetting the horizontal widgets, this also disables the vertical inputs, so callers
	 * that want the vertical axis active must enable it again afterwards, as setFields does.
	 */
	private void clearHorizontalFields() {
		horizontalCheck.setSelected(false);
		leftButton.setSelected(false);
		rightButton.setSelected(false);
		enableVertical(false);
		enableHorizontal(false);
		hTagField.setText("");
		// Min and max reset to the text 0 rather than to empty text.
		hMinField.setText("0");
		hMaxField.setText("0");
		hAlwaysFillSpinner.setValue(0);
		hAlwaysEmptySpinner.setValue(0);
	}

	/**
	 * Resets the vertical widgets only; unlike clearHorizontalFields it does not change which
	 * inputs are enabled.
	 */
	private void clearVerticalFields() {
		verticalCheck.setSelected(false);
		upButton.setSelected(false);
		downButton.setSelected(false);
		vTagField.setText("");
		vMinField.setText("0");
		vMaxField.setText("0");
		vAlwaysFillSpinner.setValue(0);
		vAlwaysEmptySpinner.setValue(0);
	}

	/**
	 * Builds a new FillEffect from the widgets, or returns null when use is unticked, when no
	 * direction bit results, or when any step throws. Only the axis whose radio button is selected
	 * is read.
	 */
	public FillEffect getFields() {

		try {

			// Starts from null so that an unticked use box yields null, and the shared field is
			// overwritten on every call.
			effect = null;
			if (useCheckBox.isSelected()) {
				effect = new FillEffect();
				int direction = 0;
				int vDirection = 0;
				int horizontalDirection = 0;

				String horizontalTagKey = null;
				float horizontalTagMinValue = 0.0f;
				float horizontalTagMaxValue = 0.0f;
				int horizontalAlwaysFill = 0;
				int horizontalAlwaysEmpty = 0;

				// Horizontal data is read only while the horizontal radio button is selected; any
				// up or down toggle state is ignored in that case.
				if (horizontalRadioButton.isSelected()) {
					horizontalTagKey = hTagField.getText().trim();

					// A blank tag skips the whole axis, leaving its direction at 0; if that axis
					// was the chosen one, the effect ends up null.
					if (horizontalTagKey != null && horizontalTagKey.length() > 0) {
						// Blank min or max text is read as 0; non-numeric text throws
						// NumberFormatException, which the catch below turns into a null result.
						horizontalTagMinValue = Float.parseFloat((hMinField.getText().trim().length() == 0 ? "0" : hMinField.getText().trim()));
						horizontalTagMaxValue = Float.parseFloat((hMaxField.getText().trim().length() == 0 ? "0" : hMaxField.getText().trim()));

						horizontalAlwaysFill = ((Number) hAlwaysFillSpinner.getValue()).intValue();
						horizontalAlwaysEmpty = ((Number) hAlwaysEmptySpinner.getValue()).intValue();

						// Bit values: left alone gives 8, right alone 2, both 8 + 2 = 10.
						if (leftButton.isSelected()) {
							horizontalDirection = 0x08;
						}
						if (rightButton.isSelected()) {
							horizontalDirection += 0x02;
						}

						// The setters run only for an axis with a non-blank tag; otherwise the new
						// effect keeps whatever defaults FillEffect gives.
						effect.setHorizontalTagKey(horizontalTagKey);
						effect.setHorizontalTagMinValue(horizontalTagMinValue);
						effect.setHorizontalTagMaxValue(horizontalTagMaxValue);
						effect.setHorizontalAlwaysFill(horizontalAlwaysFill);
						effect.setHorizontalAlwaysEmpty(horizontalAlwaysEmpty);
					}
				}

				String verticalTagKey = null;
				float verticalTagMinValue = 0.0f;
				float verticalTagMaxValue = 0.0f;
				int verticalAlwaysFill = 0;
				int verticalAlwaysEmpty = 0;

				// Vertical data is read only while the vertical radio button is selected, so it is
				// never combined with horizontal data in one call.
				if (verticalRadioButton.isSelected()) {
					verticalTagKey = vTagField.getText().trim();

					if (verticalTagKey != null && verticalTagKey.length() > 0) {
						verticalTagMinValue = Float.parseFloat((vMinField.getText().trim().length() == 0 ? "0" : vMinField.getText().trim()));
						verticalTagMaxValue = Float.parseFloat((vMaxField.getText().trim().length() == 0 ? "0" : vMaxField.getText().trim()));

						verticalAlwaysFill = ((Number) vAlwaysFillSpinner.getValue()).intValue();
						verticalAlwaysEmpty = ((Number) vAlwaysEmptySpinner.getValue()).intValue();

						// Bit values: up alone gives 1, down alone 4, both 1 + 4 = 5.
						if (upButton.isSelected()) {
							vDirection = 0x01;
						}
						if (downButton.isSelected()) {
							vDirection += 0x04;
						}

						effect.setVerticalTagKey(verticalTagKey);
						effect.setVerticalTagMinValue(verticalTagMinValue);
						effect.setVerticalTagMaxValue(verticalTagMaxValue);
						effect.setVerticalAlwaysFill(verticalAlwaysFill);
						effect.setVerticalAlwaysEmpty(verticalAlwaysEmpty);
					}
				}

				// Since only one radio branch runs, at most one axis adds bits; for example left
				// and right selected under the horizontal radio gives 10 + 0 = 10.
				direction = horizontalDirection + vDirection;
				// A zero direction means no axis produced a direction bit, for example a chosen
				// axis with a blank tag or with no toggle selected, so no effect is returned.
				if (direction == 0) {
					effect = null;
				} else {
					effect.setDirection(direction);
				}

				// The line and fill forms are attached only to an effect that survived the
				// direction check.
				if (effect != null) {
					effect.setLineForm(lineFormPanel.getFields());
					effect.setFillForm(fillFormPanel.getFields());
				}
			}
		} catch (Exception e) {
			// Any failure, including a bad number or an exception from a form panel, is printed
			// and reported to the caller as a null effect.
			e.printStackTrace();
			effect = null;
		}


		return effect;
	}

	/**
	 * Loads an effect into the widgets and stores it in the shared field; null clears and disables
	 * the panel, otherwise every control is enabled and filled from the effect.
	 */
	public void setFields(FillEffect effect) {

		this.effect = effect;

		if (this.effect == null) {
			useCheckBox.setSelected(false);
			// Clicking, rather than just selecting, also fires actionPerformed, which shows the
			// horizontal panel and hides the vertical one.
			this.horizontalRadioButton.doClick();
			this.clearAllFields();
			this.enableAll(false);

		} else {
			// Setting the use box directly does not fire its listener, so the controls it gates
			// are enabled explicitly below.
			useCheckBox.setSelected(true);
			horizontalRadioButton.setEnabled(true);
			verticalRadioButton.setEnabled(true);
			this.enableDirection(true);
			
			// The forms are filled before the direction is applied; their enabled state is settled
			// last by enableLineFillPanel.
			lineFormPanel.setFields(this.effect.getLineForm());
			fillFormPanel.setFields(this.effect.getFillForm());
			
			// Each bit is tested separately: a direction of 10 selects left (10 & 8) and right (10
			// & 2), a direction of 5 selects up (5 & 1) and down (5 & 4).
			int direction = this.effect.getDirection();

			// Toggles are cleared first so only the bits present in direction end up selected.
			if (this.effect.isHorizontal()) {
				this.horizontalRadioButton.doClick();
				this.enableHorizontal(true);
				this.horizontalCheck.setSelected(true);
				this.leftButton.setSelected(false);
				this.rightButton.setSelected(false);

				if ((direction & 0x08) != 0) {
					this.leftButton.setSelected(true);
				}
				if ((direction & 0x02) != 0) {
					this.rightButton.setSelected(true);
				}
				this.hTagField.setText(this.effect.getHorizontalTagKey());
				this.hMinField.setText(this.effect.getHorizontalTagMinValue() + "");
				this.hMaxField.setText(this.effect.getHorizontalTagMaxValue() + "");

				hAlwaysFillSpinner.setValue(this.effect.getHorizontalAlwaysFill());
				hAlwaysEmptySpinner.setValue(this.effect.getHorizontalAlwaysEmpty());

			} else {
				// Clearing the horizontal fields also disables the vertical inputs; the vertical
				// block that follows re-enables them when the effect is vertical.
				this.enableHorizontal(false);
				this.clearHorizontalFields();
			}

			// This block runs after the horizontal one, so when an effect reports both axes, the
			// vertical radio button is clicked last and the vertical panel ends up visible.
			if (this.effect.isVertical()) {
				this.enableVertical(true);
				this.verticalRadioButton.doClick();
				this.verticalCheck.setSelected(true);
				this.upButton.setSelected(false);
				this.downButton.setSelected(false);
				if ((direction & 0x01) != 0) {
					this.upButton.setSelected(true);
				}
				if ((direction & 0x04) != 0) {
					this.downButton.setSelected(true);
				}
				this.vTagField.setText(this.effect.getVerticalTagKey());
				this.vMinField.setText(this.effect.getVerticalTagMinValue() + "");
				this.vMaxField.setText(this.effect.getVerticalTagMaxValue() + "");

				vAlwaysFillSpinner.setValue(this.effect.getVerticalAlwaysFill());
				vAlwaysEmptySpinner.setValue(this.effect.getVerticalAlwaysEmpty());

			} else {
				this.enableVertical(false);
				this.clearVerticalFields();
			}
			
			// Settles the line and fill panels from the toggles just selected: enabled when any
			// direction is set, disabled when none is.
			enableLineFillPanel();
		}
	}

	/**
	 * A direction of 1 puts the chosen key into vTagField, and any other value puts it into
	 * hTagField. When the dialog closes with no tag chosen, that field keeps its text.
	 */
	private void findTag(int direction) {

		// Runs the tag dialog for one axis and writes the result into that axis's tag field.
		String selectedKey = "";

		if (direction == 1) {
			selectedKey = openTagListWindowDialog(vTagField.getText());
			vTagField.setText(selectedKey);
		} else {
			selectedKey = openTagListWindowDialog(hTagField.getText());
			hTagField.setText(selectedKey);
		}

	}

	private String openTagListWindowDialog(String key) {

		String selectedKey = key.trim();
		// The cast assumes the panel's root component is a JDialog; any other root throws
		// ClassCastException.
		JDialog parentDialog = (JDialog) SwingUtilities.getRoot(this);
		TagListWindowDialog dialog = new TagListWindowDialog(parentDialog);
		// Because the dialog is modal, setVisible blocks until it closes, so the selection can be
		// read right after.
		dialog.setModal(true);
		dialog.setVisible(true);

		// With nothing selected the trimmed starting key is returned, so the field keeps its text
		// minus surrounding spaces.
		if(null != dialog.getSelectTag()){
			selectedKey = dialog.getSelectTag().getKey();
		}

		return selectedKey;
	}
	
	/**
	 * Enables both form panels when any of the four direction toggles is selected and disables
	 * them when none is.
	 */
	private void enableLineFillPanel() {
		if (!upButton.isSelected() && !downButton.isSelected() && !leftButton.isSelected() && !rightButton.isSelected()) {
			this.enableLineFillAll(false);
		} else {
			this.enableLineFillAll(true);
		}
	}

	@Override
	public void actionPerformed(ActionEvent e) {

		// Passing 1 routes the chosen key into the vertical tag field.
		if (e.getSource().equals(vTagFindButton)) {
			vTagFindButton.isSelected();
			hTagFindButton.isSelected();
			findTag(1);
		} else if (e.getSource().equals(upButton)) {
			// Only while down is not selected does the up toggle change the vertical check box,
			// inputs and form panels; with down still on, the vertical axis stays active.
			if (!downButton.isSelected()) {
				if (upButton.isSelected()) {
					verticalCheck.setSelected(true);
					enableVertical(true);
				} else {
					verticalCheck.setSelected(false);
					enableVertical(false);
				}
				enableLineFillPanel();
			}

		} else if (e.getSource().equals(downButton)) {
			// Mirrors the up branch, except that the form panel state is refreshed whether or not
			// up is selected.
			if (!upButton.isSelected()) {
				if (downButton.isSelected()) {
					verticalCheck.setSelected(true);
					enableVertical(true);
				} else {
					verticalCheck.setSelected(false);
					enableVertical(false);
				}
			}
			enableLineFillPanel();
		} else if (e.getSource().equals(hTagFindButton)) {
			// Any value other than 1 routes the chosen key into the horizontal tag field.
			findTag(2);
		} else if (e.getSource().equals(rightButton)) {
			// While left is still selected, turning right off leaves the horizontal axis active;
			// the form panels are refreshed either way.
			if (!leftButton.isSelected()) {
				if (rightButton.isSelected()) {
					horizontalCheck.setSelected(true);
					enableHorizontal(true);
				} else {
					horizontalCheck.setSelected(false);
					enableHorizontal(false);
				}
			}
			enableLineFillPanel();
		} else if (e.getSource().equals(leftButton)) {
			if (!rightButton.isSelected()) {
				if (leftButton.isSelected()) {
					horizontalCheck.setSelected(true);
					enableHorizontal(true);
				} else {
					horizontalCheck.setSelected(false);
					enableHorizontal(false);
				}
			}
			enableLineFillPanel();
		} else if (e.getSource().equals(horizontalRadioButton)) {
			// The two axis panels share one grid cell, so exactly one is made visible at a time.
			hoPanel.setVisible(true);
			vePanel.setVisible(false);
		} else if (e.getSource().equals(verticalRadioButton)) {
			hoPanel.setVisible(false);
			vePanel.setVisible(true);
		} else if (e.getSource().equals(useCheckBox)) {
			// Enables or disables the radio buttons and direction controls to match the use box;
			// line and fill panels are only switched off here, never on.
			if (useCheckBox.isSelected()) {
				this.enableAll(true);
			} else {
				this.enableAll(false);
			}
		}
	}

	/**
	 * Validates the panel before getFields is used, throwing BeanValueIncorrectExeception with a
	 * user message at the first problem found; nothing is checked while use is unticked.
	 */
	public void syntaxCheck() throws BeanValueIncorrectExeception {

		if (useCheckBox.isSelected()) {
			// The direction check box is ticked only through a toggle, so this catches a chosen
			// axis with no direction selected.
			if ((horizontalRadioButton.isSelected() && !horizontalCheck.isSelected())) {
				throw BeanValueIncorrectExeception.fire("채우기 방향을 선택해주세요.");
			}
			if ((verticalRadioButton.isSelected() && !verticalCheck.isSelected())) {
				throw BeanValueIncorrectExeception.fire("채우기 방향을 선택해주세요.");
			}
			// Tag checks, in order: non-blank, known to SystemResourceManager, and not of the
			// string tag type.
			if (horizontalRadioButton.isSelected() && horizontalCheck.isSelected()) {
				String key = hTagField.getText();
				if (key.trim().isEmpty()) {
					throw BeanValueIncorrectExeception.fire("조건 태그를 선택해주세요.");
				}

				DataTag tag = SystemResourceManager.getInstance().getDataTag(key);
				if (null == tag) {
					throw BeanValueIncorrectExeception.fire("존재하지 않는 태그입니다.");
				}

				// tag type 4 is a string tag
				if (tag.getTagType() == ITagConstants.STRING) {
					throw BeanValueIncorrectExeception.fire("조건으로 설정할 수 없는 태그입니다(문자열 태그).");
				}

				// Both bounds must be present and numeric here, unlike getFields, which reads a
				// blank bound as 0.
				this.confirmValue(hMinField.getText());
				this.confirmValue(hMaxField.getText());

				// The range must be strictly increasing: min 5 and max 5 fail, min 1 and max 5
				// pass.
				if (Double.parseDouble(hMinField.getText()) >= Double.parseDouble(hMaxField.getText())) {
					throw BeanValueIncorrectExeception.fire("최소값은 최대값 보다 크거나 같을수 없습니다.");
				}

			}
			// Same checks as the horizontal block, applied to the vertical tag, min and max
			// fields.
			if (verticalRadioButton.isSelected() && verticalCheck.isSelected()) {
				String key = vTagField.getText();
				if (key.trim().isEmpty()) {
					throw BeanValueIncorrectExeception.fire("조건 태그를 선택해주세요.");
				}

				DataTag tag = SystemResourceManager.getInstance().getDataTag(key);
				if (null == tag) {
					throw BeanValueIncorrectExeception.fire("존재하지 않는 태그입니다.");
				}
				if (tag.getTagType() == ITagConstants.STRING) {
					throw BeanValueIncorrectExeception.fire("조건으로 설정할 수 없는 태그입니다(문자열 태그).");
				}

				this.confirmValue(vMinField.getText());
				this.confirmValue(vMaxField.getText());

				if (Double.parseDouble(vMinField.getText()) >= Double.parseDouble(vMaxField.getText())) {
					throw BeanValueIncorrectExeception.fire("최소값은 최대값 보다 크거나 같을수 없습니다.");
				}
			}
		}

	}

	/**
	 * Rejects null, blank or non-numeric text; a value passes when the trimmed text parses as a
	 * double.
	 */
	private void confirmValue(String input) throws BeanValueIncorrectExeception {

		if (null == input) {
			throw BeanValueIncorrectExeception.fire("비교식 조건을 입력해주세요.");
		}

		String name = input.trim();
		if (name.isEmpty()) {
			throw BeanValueIncorrectExeception.fire("비교식 조건을 입력해주세요.");
		} else {
			// The parse is done only to test the format, and its result is discarded.
			try {
				Double.parseDouble(name);
			} catch (Exception e) {
				throw BeanValueIncorrectExeception.fire("숫자 형식으로 입력하세요.");
			}
		}
	}
}
