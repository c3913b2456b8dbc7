/*
 * Builds a Swing form for editing a DragEffect. It has a use check box, then a horizontal group
 * with left/right toggles, tag key, min and max values and a move distance in pixels, then a
 * matching vertical group with up/down toggles. setFields copies an effect into the widgets and
 * sets which ones are enabled, getFields builds a new DragEffect from them, and syntaxCheck checks
 * the input and throws BeanValueIncorrectExeception carrying a message. actionPerformed keeps each
 * direction pair exclusive and turns a group's fields on or off as its toggles change. The use
 * check box state is passed to a linked MoveEffectPanel, which can only be attached through
 * setMoveInfoPanel after construction.
 */
package com.nortenor.uclair.draw.effect.ui;

import com.jidesoft.swing.TitledSeparator;
import com.nortenor.uclair.common.SystemResourceManager;
import com.nortenor.uclair.draw.bean.common.BeanValueIncorrectExeception;
import com.nortenor.uclair.draw.effect.DragEffect;
import com.nortenor.uclair.tag.DataTag;
import com.nortenor.uclair.tag.ITagConstants;
import com.nortenor.uclair.util.TagListWindowDialog;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

/**
 * Registers itself as the ActionListener of its own check box, toggles and find buttons, so
 * actionPerformed tells them apart by event source.
 */
public class DragEffectPanel extends JPanel implements ActionListener {
	/**
	 * Each icon is loaded from the classpath once per panel instance, so the images must exist
	 * under this package's images folder when a panel is constructed.
	 */
	public final ImageIcon leftIcon = new ImageIcon(getClass().getResource(
			"/com/nortenor/uclair/draw/effect/ui/images/L_ON.png"));
	public final ImageIcon rightIcon = new ImageIcon(getClass()
			.getResource(
					"/com/nortenor/uclair/draw/effect/ui/images/R_ON.png"));
	public final ImageIcon upIcon = new ImageIcon(getClass().getResource(
			"/com/nortenor/uclair/draw/effect/ui/images/UP_ON.png"));
	public final ImageIcon downIcon = new ImageIcon(getClass()
			.getResource(
					"/com/nortenor/uclair/draw/effect/ui/images/DW_ON.png"));

	/**
	 * Master switch: while it is clear, getFields returns null and syntaxCheck checks nothing.
	 */
	private JCheckBox useCheckBox = null;

	/**
	 * Disabled in initialize so the user cannot click it; it only mirrors whether left or right is
	 * selected, and getFields and syntaxCheck read it to decide whether the horizontal group
	 * counts.
	 */
	private JCheckBox horizontalCheck = null;
	private JToggleButton leftButton = null;
	private JToggleButton rightButton = null;

	private JLabel hTagLabel = null;
	private JTextField hTagField = null;
	private JButton hTagFindButton = null;

	private JLabel hMinLabel = null;
	private JTextField hMinField = null;
	private JLabel hMaxLabel = null;
	private JTextField hMaxField = null;

	private JLabel hMoveDistanceLabel = null;
	private JSpinner hMoveDistanceSpinner = null;
	private JLabel hMoveDistanceUnitLabel = null;

	/**
	 * Same role as horizontalCheck for the up/down pair.
	 */
	private JCheckBox verticalCheck = null;
	private JToggleButton upButton = null;
	private JToggleButton downButton = null;

	private JLabel vTagLabel = null;
	private JTextField vTagField = null;
	private JButton vTagFindButton = null;

	private JLabel vMinLabel = null;
	private JTextField vMinField = null;
	private JLabel vMaxLabel = null;
	private JTextField vMaxField = null;

	private JLabel vMoveDistanceLabel = null;
	private JSpinner vMoveDistanceSpinner = null;

	/**
	 * Holds the last effect passed to setFields or built by getFields; each call to either
	 * overwrites it.
	 */
	private DragEffect effect = null;
	private JPanel hoPanel = null;
	private TitledBorder hoTitledBorder;
	private TitledSeparator titleBorder = null;
	private JPanel hoLeftPanel = null;
	private JPanel hoRightPanel = null;
	private JPanel minmaxPanel = null;
	private JPanel moveLengthPanel = null;
	private JPanel vePanel = null;
	private TitledBorder veTitledBorder;
	private JPanel veRightPanel = null;
	private JPanel veMinMaxPanel = null;
	private JPanel veLeftPanel = null;
	private JPanel veLengthPanel = null;
	private JLabel vMoveDistanceUnitLabel = null;

	/**
	 * Stays null until setMoveInfoPanel is called, which can only happen after the constructor has
	 * run.
	 */
	private MoveEffectPanel moveInfoPanel;

	/**
	 * This is the default constructor
	 */
	public DragEffectPanel() {
		// A null effect makes the panel start with use unchecked and every field cleared and
		// disabled.
		this(null);
	}

	public DragEffectPanel(DragEffect effect) {
		// initialize must run first because setFields reads and writes the widgets it creates;
		// moveInfoPanel is still null here, so setFields skips notifying it.
		initialize();
		setFields(effect);
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {

		// Main grid: row 0 holds the use check box and a separator, row 1 the horizontal group and
		// row 2 the vertical group. weighty 1 with NORTH anchor on row 2 puts spare height below
		// it, keeping both groups at the top.
		GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
		gridBagConstraints9.gridx = 0;
		gridBagConstraints9.gridwidth = 2;
		gridBagConstraints9.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints9.weighty = 1.0;
		gridBagConstraints9.anchor = GridBagConstraints.NORTH;
		gridBagConstraints9.gridy = 2;
		GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
		gridBagConstraints8.gridx = 0;
		gridBagConstraints8.gridwidth = 2;
		gridBagConstraints8.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints8.gridy = 1;
		GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
		gridBagConstraints7.gridx = 1;
		gridBagConstraints7.weightx = 1.0;
		gridBagConstraints7.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints7.insets = new Insets(5, 0, 0, 0);
		gridBagConstraints7.gridy = 0;

		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.insets = new Insets(5, 5, 0, 0);
		gridBagConstraints.gridy = 0;

		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 1;
		gridBagConstraints1.gridy = 0;

		GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
		gridBagConstraints2.gridx = 0;
		gridBagConstraints2.gridy = 0;
		// The layout is set before any add call so the constraints passed to add are applied by
		// GridBagLayout.
		this.setLayout(new GridBagLayout());
		this.setSize(new java.awt.Dimension(401, 326));

		// Blank-titled separator placed right of the check box; its weightx of 1 lets it take the
		// rest of row 0.
		titleBorder = new TitledSeparator(" ", 2, 2);
		useCheckBox = new JCheckBox("사용");
		useCheckBox.addActionListener(this);

		horizontalCheck = new JCheckBox("방향");
		// Disabled for the same reason as verticalCheck below: only the arrow toggles change it.
		horizontalCheck.setEnabled(false);
		leftButton = new JToggleButton(leftIcon);
		leftButton.setPreferredSize(new java.awt.Dimension(60, 33));
		leftButton.addActionListener(this);
		rightButton = new JToggleButton(rightIcon);
		rightButton.addActionListener(this);
		rightButton.setPreferredSize(new java.awt.Dimension(60, 33));

		hTagLabel = new JLabel("태그");
		hTagLabel.setPreferredSize(new java.awt.Dimension(55, 22));
		hTagField = new JTextField();
		hTagFindButton = new JButton("선택");
		hTagFindButton.setPreferredSize(new java.awt.Dimension(45, 22));
		hTagFindButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
		hTagFindButton.addActionListener(this);

		hMinLabel = new JLabel("최소값");
		hMinLabel.setPreferredSize(new java.awt.Dimension(55, 22));
		hMinField = new JTextField();
		hMaxLabel = new JLabel("최대값");
		hMaxField = new JTextField();

		hMoveDistanceLabel = new JLabel("이동거리");
		hMoveDistanceLabel.setDisplayedMnemonic(KeyEvent.VK_UNDEFINED);
		hMoveDistanceLabel.setPreferredSize(new java.awt.Dimension(55, 22));
		// Starts at 1, ranges from 1 to 2000 in steps of 1; the clear methods reset it to 1, the
		// model minimum.
		hMoveDistanceSpinner = new JSpinner(new SpinnerNumberModel(1, 1, 2000, 1));
		hMoveDistanceSpinner.setPreferredSize(new java.awt.Dimension(67, 22));
		hMoveDistanceUnitLabel = new JLabel("Pixel");

		vMoveDistanceUnitLabel = new JLabel();
		vMoveDistanceUnitLabel.setText("Pixel");
		verticalCheck = new JCheckBox("방향");
		verticalCheck.setEnabled(false);
		upButton = new JToggleButton(upIcon);
		upButton.setPreferredSize(new java.awt.Dimension(60, 33));
		upButton.addActionListener(this);

		downButton = new JToggleButton(downIcon);
		downButton.setPreferredSize(new java.awt.Dimension(60, 33));
		downButton.addActionListener(this);

		vTagLabel = new JLabel("태그");
		vTagLabel.setPreferredSize(new java.awt.Dimension(55, 22));
		vTagField = new JTextField();
		vTagFindButton = new JButton("선택");
		vTagFindButton.setPreferredSize(new java.awt.Dimension(45, 22));
		vTagFindButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
		vTagFindButton.addActionListener(this);

		vMinLabel = new JLabel("최소값");
		vMinLabel.setPreferredSize(new java.awt.Dimension(55, 22));
		vMinField = new JTextField();
		vMaxLabel = new JLabel("최대값");
		vMaxField = new JTextField();

		vMoveDistanceLabel = new JLabel("이동거리");
		vMoveDistanceLabel.setPreferredSize(new java.awt.Dimension(55, 22));
		vMoveDistanceSpinner = new JSpinner(new SpinnerNumberModel(1, 1, 2000, 1));
		vMoveDistanceSpinner.setPreferredSize(new java.awt.Dimension(67, 22));

		// getHoPanel and getVePanel build their child panels on first call and add the widgets
		// created above, so every widget must exist before these lines.
		this.add(useCheckBox, gridBagConstraints);
		this.add(titleBorder, gridBagConstraints7);
		this.add(getHoPanel(), gridBagConstraints8);
		this.add(getVePanel(), gridBagConstraints9);
	}

	/**
	 * This method initializes hoPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getHoPanel() {
		// Built once on first call; later calls return the same panel. Column 0 holds the
		// direction toggles and column 1, with weightx 1, the tag, range and distance rows, so
		// extra width goes to the text fields.
		if (hoPanel == null) {
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridx = 0;
			gridBagConstraints11.fill = GridBagConstraints.BOTH;
			gridBagConstraints11.gridy = 0;
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.gridx = 1;
			gridBagConstraints10.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints10.weightx = 1.0;
			gridBagConstraints10.weighty = 0.0;
			gridBagConstraints10.anchor = GridBagConstraints.NORTH;
			gridBagConstraints10.insets = new java.awt.Insets(0, 10, 0, 0);
			gridBagConstraints10.gridy = 0;

			hoPanel = new JPanel();
			hoTitledBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,
			    new Color(165, 163, 151)), "수평 끌기");
			hoPanel.setBorder(hoTitledBorder);
			hoPanel.setLayout(new GridBagLayout());
			// Grid position comes from the constraints, not from the order of add calls, so adding
			// the right panel first does not change the layout.
			hoPanel.add(getHoRightPanel(), gridBagConstraints10);
			hoPanel.add(getHoLeftPanel(), gridBagConstraints11);
		}
		return hoPanel;
	}

	/**
	 * This method initializes hoLeftPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getHoLeftPanel() {
		if (hoLeftPanel == null) {
			GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
			gridBagConstraints14.gridx = 1;
			gridBagConstraints14.gridy = 1;
			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			gridBagConstraints13.gridx = 0;
			gridBagConstraints13.gridy = 1;
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.gridx = 0;
			gridBagConstraints12.gridwidth = 2;
			gridBagConstraints12.gridy = 0;

			hoLeftPanel = new JPanel();
			hoLeftPanel.setLayout(new GridBagLayout());
			hoLeftPanel.add(horizontalCheck, gridBagConstraints12);
			hoLeftPanel.add(leftButton, gridBagConstraints13);
			hoLeftPanel.add(rightButton, gridBagConstraints14);
		}
		return hoLeftPanel;
	}

	/**
	 * This method initializes hoRightPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getHoRightPanel() {
		// Row 0 is tag label, tag field (the only column with weight) and find button; rows 1 and
		// 2 span all three columns for the min/max and distance panels.
		if (hoRightPanel == null) {
			GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
			gridBagConstraints16.gridx = 0;
			gridBagConstraints16.gridwidth = 3;
			gridBagConstraints16.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints16.gridy = 2;
			GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
			gridBagConstraints15.gridx = 0;
			gridBagConstraints15.gridwidth = 3;
			gridBagConstraints15.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints15.gridy = 1;
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 2;
			gridBagConstraints5.insets = new Insets(0, 5, 0, 0);
			gridBagConstraints5.gridy = 0;
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints3.gridy = 0;
			gridBagConstraints3.weightx = 1.0;
			gridBagConstraints3.insets = new Insets(0, 5, 0, 0);
			gridBagConstraints3.gridx = 1;
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			hoRightPanel = new JPanel();
			hoRightPanel.setLayout(new GridBagLayout());
			hoRightPanel.add(hTagLabel, gridBagConstraints);
			hoRightPanel.add(hTagField, gridBagConstraints3);
			hoRightPanel.add(hTagFindButton, gridBagConstraints5);
			hoRightPanel.add(getMinmaxPanel(), gridBagConstraints15);
			hoRightPanel.add(getMoveLengthPanel(), gridBagConstraints16);
		}
		return hoRightPanel;
	}

	/**
	 * This method initializes minmaxPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getMinmaxPanel() {
		// Both text fields carry weightx 1, so extra width is split evenly between min and max.
		if (minmaxPanel == null) {
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints6.gridy = 0;
			gridBagConstraints6.weightx = 1.0;
			gridBagConstraints6.insets = new Insets(3, 5, 0, 0);
			gridBagConstraints6.gridx = 3;
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 2;
			gridBagConstraints5.insets = new Insets(3, 10, 0, 0);
			gridBagConstraints5.gridy = 0;
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints2.gridy = 0;
			gridBagConstraints2.weightx = 1.0;
			gridBagConstraints2.insets = new Insets(3, 5, 0, 0);
			gridBagConstraints2.gridx = 1;
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.insets = new Insets(3, 0, 0, 0);
			gridBagConstraints1.gridy = 0;
			minmaxPanel = new JPanel();
			minmaxPanel.setLayout(new GridBagLayout());
			minmaxPanel.add(hMinLabel, gridBagConstraints1);
			minmaxPanel.add(hMinField, gridBagConstraints2);
			minmaxPanel.add(hMaxLabel, gridBagConstraints5);
			minmaxPanel.add(hMaxField, gridBagConstraints6);
		}
		return minmaxPanel;
	}

	/**
	 * This method initializes moveLengthPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getMoveLengthPanel() {
		// The unit label carries the weight and is anchored west, so it stays next to the spinner
		// and soaks up the spare width.
		if (moveLengthPanel == null) {
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.gridx = 2;
			gridBagConstraints9.weightx = 1.0D;
			gridBagConstraints9.insets = new java.awt.Insets(3, 5, 0, 0);
			gridBagConstraints9.anchor = GridBagConstraints.WEST;
			gridBagConstraints9.gridy = 0;
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridx = 1;
			gridBagConstraints7.insets = new java.awt.Insets(3, 5, 0, 0);
			gridBagConstraints7.gridy = 0;
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 0;
			gridBagConstraints4.insets = new java.awt.Insets(3, 0, 0, 0);
			gridBagConstraints4.gridy = 0;
			moveLengthPanel = new JPanel();
			moveLengthPanel.setLayout(new GridBagLayout());
			moveLengthPanel.add(hMoveDistanceLabel, gridBagConstraints4);
			moveLengthPanel.add(hMoveDistanceSpinner, gridBagConstraints7);
			moveLengthPanel.add(hMoveDistanceUnitLabel, gridBagConstraints9);
		}
		return moveLengthPanel;
	}

	/**
	 * This method initializes vePanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getVePanel() {
		// Mirror of getHoPanel for the vertical group, with the toggles panel anchored north so it
		// stays at the top when the tag rows are taller.
		if (vePanel == null) {
			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			gridBagConstraints13.gridx = 1;
			gridBagConstraints13.weightx = 1.0;
			gridBagConstraints13.weighty = 0.0;
			gridBagConstraints13.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints13.anchor = GridBagConstraints.NORTH;
			gridBagConstraints13.insets = new java.awt.Insets(0, 10, 0, 0);
			gridBagConstraints13.gridy = 0;
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.gridx = 0;
			gridBagConstraints12.anchor = GridBagConstraints.NORTH;
			gridBagConstraints12.fill = GridBagConstraints.BOTH;
			gridBagConstraints12.gridy = 0;
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.gridx = 0;
			gridBagConstraints10.gridy = 0;
			vePanel = new JPanel();
			vePanel.setLayout(new GridBagLayout());
			veTitledBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,
			    new Color(165, 163, 151)), "수직 끌기");
			vePanel.setBorder(veTitledBorder);
			vePanel.add(getVeLeftPanel(), gridBagConstraints12);
			vePanel.add(getVeRightPanel(), gridBagConstraints13);
		}
		return vePanel;
	}

	/**
	 * This method initializes veRightPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getVeRightPanel() {
		// Same rows as getHoRightPanel, except that the distance row is anchored west without
		// fill, so it keeps its preferred width.
		if (veRightPanel == null) {
			GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
			gridBagConstraints20.gridx = 0;
			gridBagConstraints20.gridwidth = 3;
			gridBagConstraints20.anchor = GridBagConstraints.WEST;
			gridBagConstraints20.gridy = 2;
			GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
			gridBagConstraints19.gridx = 1;
			gridBagConstraints19.fill = GridBagConstraints.NONE;
			gridBagConstraints19.gridwidth = 2;
			gridBagConstraints19.anchor = GridBagConstraints.WEST;
			gridBagConstraints19.insets = new java.awt.Insets(3, 5, 0, 0);
			gridBagConstraints19.gridy = 0;
			GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
			gridBagConstraints18.gridx = 0;
			gridBagConstraints18.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints18.gridwidth = 3;
			gridBagConstraints18.gridy = 1;
			GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
			gridBagConstraints17.gridx = 2;
			gridBagConstraints17.insets = new java.awt.Insets(3, 5, 0, 0);
			gridBagConstraints17.gridy = 0;
			GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
			gridBagConstraints15.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints15.gridy = 0;
			gridBagConstraints15.weightx = 1.0;
			gridBagConstraints15.insets = new java.awt.Insets(3, 5, 0, 0);
			gridBagConstraints15.gridx = 1;
			GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
			gridBagConstraints14.gridx = 0;
			gridBagConstraints14.insets = new java.awt.Insets(3, 0, 0, 0);
			gridBagConstraints14.gridy = 0;
			veRightPanel = new JPanel();
			veRightPanel.setLayout(new GridBagLayout());
			veRightPanel.add(vTagLabel, gridBagConstraints14);
			veRightPanel.add(vTagField, gridBagConstraints15);
			veRightPanel.add(vTagFindButton, gridBagConstraints17);
			veRightPanel.add(getVeMinMaxPanel(), gridBagConstraints18);
			veRightPanel.add(getVeLengthPanel(), gridBagConstraints20);
		}
		return veRightPanel;
	}

	/**
	 * This method initializes veMinMaxPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getVeMinMaxPanel() {
		// Same layout as getMinmaxPanel, using the vertical fields.
		if (veMinMaxPanel == null) {
			GridBagConstraints gridBagConstraints25 = new GridBagConstraints();
			gridBagConstraints25.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints25.gridy = 0;
			gridBagConstraints25.weightx = 1.0;
			gridBagConstraints25.insets = new Insets(3, 5, 0, 0);
			gridBagConstraints25.gridx = 3;
			GridBagConstraints gridBagConstraints24 = new GridBagConstraints();
			gridBagConstraints24.gridx = 2;
			gridBagConstraints24.insets = new Insets(3, 10, 0, 0);
			gridBagConstraints24.gridy = 0;
			GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
			gridBagConstraints23.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints23.gridy = 0;
			gridBagConstraints23.weightx = 1.0;
			gridBagConstraints23.insets = new Insets(3, 5, 0, 0);
			gridBagConstraints23.gridx = 1;
			GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
			gridBagConstraints22.gridx = 0;
			gridBagConstraints22.insets = new Insets(3, 0, 0, 0);
			gridBagConstraints22.gridy = 0;
			veMinMaxPanel = new JPanel();
			veMinMaxPanel.setLayout(new GridBagLayout());
			veMinMaxPanel.add(vMinLabel, gridBagConstraints22);
			veMinMaxPanel.add(vMinField, gridBagConstraints23);
			veMinMaxPanel.add(vMaxLabel, gridBagConstraints24);
			veMinMaxPanel.add(vMaxField, gridBagConstraints25);
		}
		return veMinMaxPanel;
	}

	/**
	 * This method initializes veLeftPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getVeLeftPanel() {
		// Row 0 holds the direction check box across both columns; row 1 holds the up and down
		// toggles side by side.
		if (veLeftPanel == null) {
			GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
			gridBagConstraints17.gridx = 1;
			gridBagConstraints17.gridy = 1;
			GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
			gridBagConstraints16.gridx = 0;
			gridBagConstraints16.gridy = 1;
			GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
			gridBagConstraints15.gridx = 0;
			gridBagConstraints15.gridwidth = 2;
			gridBagConstraints15.gridy = 0;
			veLeftPanel = new JPanel();
			veLeftPanel.setLayout(new GridBagLayout());
			veLeftPanel.add(verticalCheck, gridBagConstraints15);
			veLeftPanel.add(upButton, gridBagConstraints16);
			veLeftPanel.add(downButton, gridBagConstraints17);
		}
		return veLeftPanel;
	}

	/**
	 * This method initializes veLengthPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getVeLengthPanel() {
		// No component here has weight, so the panel keeps its preferred width; the 2-pixel bottom
		// inset adds a small gap under the last row.
		if (veLengthPanel == null) {
			GridBagConstraints gridBagConstraints30 = new GridBagConstraints();
			gridBagConstraints30.gridx = 3;
			gridBagConstraints30.insets = new Insets(3, 5, 2, 0);
			gridBagConstraints30.gridy = 0;
			GridBagConstraints gridBagConstraints29 = new GridBagConstraints();
			gridBagConstraints29.gridx = 2;
			gridBagConstraints29.insets = new Insets(3, 5, 2, 0);
			gridBagConstraints29.gridy = 0;
			GridBagConstraints gridBagConstraints28 = new GridBagConstraints();
			gridBagConstraints28.insets = new Insets(3, 0, 2, 0);
			gridBagConstraints28.gridy = 0;
			gridBagConstraints28.gridx = 1;
			veLengthPanel = new JPanel();
			veLengthPanel.setLayout(new GridBagLayout());
			veLengthPanel.add(vMoveDistanceLabel, gridBagConstraints28);
			veLengthPanel.add(vMoveDistanceSpinner, gridBagConstraints29);
			veLengthPanel.add(vMoveDistanceUnitLabel, gridBagConstraints30);
		}
		return veLengthPanel;
	}

	/**
	 * Resets every widget to the state of an empty effect; it leaves enabled state alone, so
	 * callers pair it with an enable call.
	 */
	private void clearAllFields() {
		clearHorizontalFields();
		clearVerticalFields();
	}

	/**
	 * Min and max reset to the text "0" rather than blank, and the spinner to 1, its model
	 * minimum.
	 */
	private void clearHorizontalFields() {
		horizontalCheck.setSelected(false);
		leftButton.setSelected(false);
		rightButton.setSelected(false);
		hTagField.setText("");
		hMinField.setText("0");
		hMaxField.setText("0");
		hMoveDistanceSpinner.setValue(1);
	}

	private void clearVerticalFields() {
		verticalCheck.setSelected(false);
		upButton.setSelected(false);
		downButton.setSelected(false);
		vTagField.setText("");
		vMinField.setText("0");
		vMaxField.setText("0");
		vMoveDistanceSpinner.setValue(1);
	}

	/**
	 * With true, the four toggles are enabled but a group's fields only if one of that group's
	 * toggles is selected; turning use on with nothing selected leaves the tag fields disabled.
	 * With false everything is disabled. Selection is never changed, so switching use off and back
	 * on restores the earlier state.
	 */
	private void enableAll(boolean enable) {
		enableDirection(enable);
		if (enable) {
			if (leftButton.isSelected() || rightButton.isSelected()) {
				enableHorizontal(enable);
			}
			if (upButton.isSelected() || downButton.isSelected()) {
				enableVertical(enable);
			}
		} else {
			enableHorizontal(enable);
			enableVertical(enable);
		}
	}

	/**
	 * Covers only the four arrow toggles; horizontalCheck and verticalCheck stay disabled
	 * throughout.
	 */
	private void enableDirection(boolean enable) {
		leftButton.setEnabled(enable);
		rightButton.setEnabled(enable);
		upButton.setEnabled(enable);
		downButton.setEnabled(enable);
	}

	/**
	 * Only the horizontal inputs change; the toggles and check box are handled by enableDirection
	 * and actionPerformed.
	 */
	private void enableHorizontal(boolean enable) {
		hTagField.setEnabled(enable);
		hTagFindButton.setEnabled(enable);
		hMinField.setEnabled(enable);
		hMaxField.setEnabled(enable);
		hMoveDistanceSpinner.setEnabled(enable);
	}

	private void enableVertical(boolean enable) {
		vTagField.setEnabled(enable);
		vTagFindButton.setEnabled(enable);
		vMinField.setEnabled(enable);
		vMaxField.setEnabled(enable);
		vMoveDistanceSpinner.setEnabled(enable);
	}

	// 1 selects the horizontal tag field, anything else the vertical one
	private void findTag(int direction) {
		String tagKey = "";

		// A field holding only spaces comes back empty, because openTagListWindowDialog turns a
		// blank key into "" before opening the dialog.
		if (direction == 1) {
			tagKey = openTagListWindowDialog(hTagField.getText());
			hTagField.setText(tagKey);
		} else {
			tagKey = openTagListWindowDialog(vTagField.getText());
			vTagField.setText(tagKey);
		}

	}

	/**
	 * This blocks until the modal dialog closes. If the dialog closes with no tag selected, the
	 * result is the key passed in, so the caller's field keeps its earlier key.
	 */
	private String openTagListWindowDialog(String setKey) {
		// Blank keys become "" so that closing the dialog without a choice clears a
		// whitespace-only field.
		String result = setKey.trim().length() == 0 ? "" : setKey;
		// The panel's root container must be a JDialog, which also becomes the owner of the tag
		// dialog; any other root makes this cast throw ClassCastException.
		JDialog owner = (JDialog) SwingUtilities.getRoot(this);
		TagListWindowDialog dlg = new TagListWindowDialog(owner);
		// Setting modal before setVisible makes setVisible block, so getSelectTag below is read
		// only after the user has closed the dialog.
		dlg.setModal(true);
		dlg.setVisible(true);

		if (null != dlg.getSelectTag()) {
			result = dlg.getSelectTag().getKey();
		}
		return result;
	}

	/**
	 * Returns a new DragEffect built from the widgets, or null if use is unchecked, if no group
	 * has both a selected direction and a non-blank tag, or if a min or max value fails to parse.
	 * It does not call syntaxCheck, so callers wanting messages must call that first.
	 */
	public DragEffect getFields() {
		// Cleared first so that any early exit or caught exception returns null, never a previous
		// effect.
		effect = null;

		try {
			if (useCheckBox.isSelected()) {
				effect = new DragEffect();
				// Direction codes from the two groups are added together below; 0 means the group
				// did not contribute.
				int horizontalDirection = 0;
				int verticalDirection = 0;
				String verticalTagKey = null;

				if (horizontalCheck.isSelected()) {
					String tagKey = hTagField.getText().trim();
					// A group with a blank tag is skipped entirely: its direction stays 0 and its
					// min, max and distance are not stored.
					if (tagKey != null && tagKey.length() > 0) {
						// Blank min or max becomes 0; text such as "abc" throws
						// NumberFormatException, which the catch below turns into a null result
						// for the whole effect.
						float minValue = Float.parseFloat(hMinField.getText().trim().length() == 0 ? "0"
						    : hMinField.getText().trim());
						float maxValue = Float.parseFloat(hMaxField.getText().trim().length() == 0 ? "0"
						    : hMaxField.getText().trim());
						// The spinner model holds an Integer from 1 to 2000; the cast to Number
						// and intValue read it as an int.
						int move = ((Number) hMoveDistanceSpinner.getValue()).intValue();

						// direction bits: 8 = left, 2 = right
						if (leftButton.isSelected()) {
							horizontalDirection = 8;
						} else {
							// Right is assumed whenever left is off, since horizontalCheck is only
							// set while one of the pair is selected.
							horizontalDirection = 2;
						}

						effect.setHorizontalTagKey(tagKey);
						effect.setHorizontalTagMinValue(minValue);
						effect.setHorizontalTagMaxValue(maxValue);
						effect.setHorizontalMoveDistance(move);
					}
				}

				if (verticalCheck.isSelected()) {
					String tagKey = vTagField.getText().trim();

					if (tagKey != null && tagKey.length() > 0) {
						float minValue = Float.parseFloat(vMinField.getText().trim().length() == 0 ? "0"
						    : vMinField.getText().trim());
						float maxValue = Float.parseFloat(vMaxField.getText().trim().length() == 0 ? "0"
						    : vMaxField.getText().trim());
						int move = ((Number) vMoveDistanceSpinner.getValue()).intValue();

						// direction bits: 1 = up, 4 = down
						if (upButton.isSelected()) {
							verticalDirection = 1;
						} else {
							// Down is assumed whenever up is off, for the same reason as right
							// above.
							verticalDirection = 4;
						}

						effect.setVerticalTagKey(tagKey);
						effect.setVerticalTagMinValue(minValue);
						effect.setVerticalTagMaxValue(maxValue);
						effect.setVerticalMoveDistance(move);
					}
				}

				// The codes are distinct bits, so adding them equals OR-ing them. For example left
				// (8) with down (4) gives 12, and right alone gives 2. setFields decodes them with
				// & 8 and & 1.
				int direction = horizontalDirection + verticalDirection;
				// Zero means neither group supplied a tag, so the effect created above is dropped
				// and null is returned.
				if (direction == 0) {
					effect = null;
				} else {
					effect.setDirection(direction);
				}
			}
		} catch (Exception e) {
			// Failures are printed and reported as a null result instead of being rethrown;
			// syntaxCheck is the path that gives the user a message.
			e.printStackTrace();
			effect = null;
		}

		return effect;
	}

	/**
	 * Loads an effect into the widgets. Null clears and disables everything with use unchecked.
	 * Otherwise use is checked, the toggles are enabled, and each group is filled and enabled or
	 * cleared and disabled according to isHorizontal and isVertical.
	 */
	public void setFields(DragEffect obj) {
		this.effect = obj;

		if (this.effect == null) {
			useCheckBox.setSelected(false);
			// Null while called from the constructor, so the linked panel is only told once it has
			// been attached.
			if (null != moveInfoPanel) {
				moveInfoPanel.setSelectUseCheckBox(useCheckBox.isSelected());
			}
			clearAllFields();
			enableAll(false);
		} else {
			useCheckBox.setSelected(true);
			enableDirection(true);
			if (null != moveInfoPanel) {
				moveInfoPanel.setSelectUseCheckBox(useCheckBox.isSelected());
			}

			// Decoded by bit: for a direction of 12, & 8 is non-zero so left is selected, and & 1
			// is zero so down is selected.
			int direction = this.effect.getDirection();
			if (this.effect.isHorizontal()) {
				enableHorizontal(true);
				horizontalCheck.setSelected(true);

				// Any direction without bit 8 shows right, even when bit 2 is also clear.
				if ((direction & 8) != 0) {
					leftButton.setSelected(true);
					rightButton.setSelected(false);
				} else {
					rightButton.setSelected(true);
					leftButton.setSelected(false);
				}

				hTagField.setText(this.effect.getHorizontalTagKey());
				// Appending "" renders the float in Java's default form, such as 0.0 or 100.0,
				// which Double.parseDouble in syntaxCheck accepts.
				hMinField.setText(this.effect.getHorizontalTagMinValue() + "");
				hMaxField.setText(this.effect.getHorizontalTagMaxValue() + "");
				hMoveDistanceSpinner.setValue(this.effect.getHorizontalMoveDistance());
			} else {
				// A missing horizontal part leaves the group blank and disabled, while its toggles
				// stay enabled so the user can still pick a direction.
				clearHorizontalFields();
				enableHorizontal(false);
			}

			if (this.effect.isVertical()) {
				enableVertical(true);
				verticalCheck.setSelected(true);

				if ((direction & 1) != 0) {
					upButton.setSelected(true);
					downButton.setSelected(false);
				} else {
					downButton.setSelected(true);
					upButton.setSelected(false);
				}

				vTagField.setText(this.effect.getVerticalTagKey());
				vMinField.setText(this.effect.getVerticalTagMinValue() + "");
				vMaxField.setText(this.effect.getVerticalTagMaxValue() + "");
				vMoveDistanceSpinner.setValue(this.effect.getVerticalMoveDistance());
			} else {
				clearVerticalFields();
				enableVertical(false);
			}
		}
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Toggling use enables or disables the form through enableAll and reports the new state to
		// the linked panel through its setSelectUseCheckBox.
		if (e.getSource().equals(useCheckBox)) {
			enableAll(useCheckBox.isSelected());
			moveInfoPanel.setSelectUseCheckBox(useCheckBox.isSelected());
		} else if (e.getSource().equals(upButton)) {
			// Each pair acts as at most one of two. Selecting up while down is on just clears down
			// and keeps the group enabled. Selecting up when neither was on marks the vertical
			// check and enables its fields. Deselecting up with down also off clears the check and
			// disables the fields.
			if (upButton.isSelected()) {
				if (downButton.isSelected()) {
					downButton.setSelected(false);
				} else {
					verticalCheck.setSelected(true);
					enableVertical(true);
				}
			} else if (!downButton.isSelected()) {
				verticalCheck.setSelected(false);
				enableVertical(false);
			}
		} else if (e.getSource().equals(downButton)) {
			if (downButton.isSelected()) {
				if (upButton.isSelected()) {
					upButton.setSelected(false);
				} else {
					verticalCheck.setSelected(true);
					enableVertical(true);
				}
			} else if (!upButton.isSelected()) {
				verticalCheck.setSelected(false);
				enableVertical(false);
			}
		} else if (e.getSource().equals(leftButton)) {
			// Same rules as the up/down pair, applied to left and right and the horizontal group.
			if (leftButton.isSelected()) {
				if (rightButton.isSelected()) {
					rightButton.setSelected(false);
				} else {
					horizontalCheck.setSelected(true);
					enableHorizontal(true);
				}
			} else if (!rightButton.isSelected()) {
				horizontalCheck.setSelected(false);
				enableHorizontal(false);
			}
		} else if (e.getSource().equals(rightButton)) {
			if (rightButton.isSelected()) {
				if (leftButton.isSelected()) {
					leftButton.setSelected(false);
				} else {
					horizontalCheck.setSelected(true);
					enableHorizontal(true);
				}
			} else if (!leftButton.isSelected()) {
				horizontalCheck.setSelected(false);
				enableHorizontal(false);
			}
		} else if (e.getSource().equals(hTagFindButton)) {
			// 1 picks the horizontal tag field; the vertical button passes 2, which findTag treats
			// like any value other than 1.
			findTag(1);
		} else if (e.getSource().equals(vTagFindButton)) {
			findTag(2);
		}
	}

	/**
	 * Disables this panel's use check box when told true and re-enables it when told false; its
	 * selected state is left unchanged.
	 */
	public void setSelectUseCheckBox(boolean isSelect) {
		if (isSelect)
			useCheckBox.setEnabled(false);
		else
			useCheckBox.setEnabled(true);
	}

	/**
	 * Must be called after construction for actionPerformed and setFields to report use changes to
	 * the other panel.
	 */
	public void setMoveInfoPanel(MoveEffectPanel moveInfoPanel) {
		this.moveInfoPanel = moveInfoPanel;
	}

	/**
	 * Does nothing when use is unchecked. Otherwise it requires at least one direction, then for
	 * each selected group checks in order: tag not blank, tag found through SystemResourceManager,
	 * tag not of STRING type, min and max numeric, and min below max. The first failure throws
	 * with its message.
	 */
	public void syntaxCheck() throws BeanValueIncorrectExeception {

		if (useCheckBox.isSelected()) {
			if (!horizontalCheck.isSelected() && !verticalCheck.isSelected()) {
				throw BeanValueIncorrectExeception.fire("끌기 방향을 선택해주세요.");
			}
			if (horizontalCheck.isSelected()) {
				String tagKey = hTagField.getText();
				// Unlike getFields, which silently skips a group with a blank tag, a selected
				// direction with a blank tag is an error here.
				if (tagKey.trim().isEmpty()) {
					throw BeanValueIncorrectExeception.fire("조건 태그를 선택해주세요.");
				}
				// tag type 4 is a string tag
				DataTag tag = SystemResourceManager.getInstance().getDataTag(tagKey);
				if (null == tag) {
					throw BeanValueIncorrectExeception.fire("존재하지 않는 태그입니다.");
				}
				if (tag.getTagType() == ITagConstants.STRING) {
					throw BeanValueIncorrectExeception.fire("조건으로 설정할 수 없는 태그입니다(문자열 태그).");
				}

				// Both values are checked before the comparison below, so the Double.parseDouble
				// calls there cannot throw.
				confirmValue(hMinField.getText());
				confirmValue(hMaxField.getText());

				// Min must be strictly less than max: min 5 with max 5 is rejected, while min 0
				// with max 100 passes.
				if (Double.parseDouble(hMinField.getText()) >= Double.parseDouble(hMaxField.getText())) {
					throw BeanValueIncorrectExeception.fire("최소값은 최대값 보다 크거나 같을수 없습니다.");
				}
			}
			if (verticalCheck.isSelected()) {
				String tagKey = vTagField.getText();
				if (tagKey.trim().isEmpty()) {
					throw BeanValueIncorrectExeception.fire("조건 태그를 선택해주세요.");
				}
				// tag type 4 is a string tag
				DataTag tag = SystemResourceManager.getInstance().getDataTag(tagKey);
				if (null == tag) {
					throw BeanValueIncorrectExeception.fire("존재하지 않는 태그입니다.");
				}
				if (tag.getTagType() == ITagConstants.STRING) {
					throw BeanValueIncorrectExeception.fire("조건으로 설정할 수 없는 태그입니다(문자열 태그).");
				}

				// Same checks as the horizontal group, using the vertical fields.
				confirmValue(vMinField.getText());
				confirmValue(vMaxField.getText());

				if (Double.parseDouble(vMinField.getText()) >= Double.parseDouble(vMaxField.getText())) {
					throw BeanValueIncorrectExeception.fire("최소값은 최대값 보다 크거나 같을수 없습니다.");
				}
			}
		}
	}

	/**
	 * Null or blank text raises the "enter a condition" message; text that Double.parseDouble
	 * rejects raises the number-format message. For example "1e3" passes as 1000.0, while "1,000"
	 * fails.
	 */
	private void confirmValue(String val) throws BeanValueIncorrectExeception {
		if (null == val) {
			throw BeanValueIncorrectExeception.fire("비교식 조건을 입력해주세요.");
		}

		String tmp = val.trim();
		if (tmp.isEmpty()) {
			throw BeanValueIncorrectExeception.fire("비교식 조건을 입력해주세요.");
		}

		// verify value
		try {
			// The parsed value is discarded; only whether parsing succeeds matters here.
			Double.parseDouble(tmp);
		} catch (Exception e) {
			throw BeanValueIncorrectExeception.fire("숫자 형식으로 입력하세요.");
		}
	}
}
