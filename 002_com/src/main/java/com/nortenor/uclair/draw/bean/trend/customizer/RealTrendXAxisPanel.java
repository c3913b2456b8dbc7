/*
 * Builds a Swing panel with three titled sections (time, grid lines, labels) and copies X axis
 * settings between its controls and the RealTrendXAxisInfo held by a RealTrendInfo. setObject
 * loads the stored settings into the controls. getObject compares every control with the stored
 * value and, when at least one differs, writes all of them back and reports true. Private helpers
 * map combo box indexes to and from IRealTrendConstants time units, and map the two radio buttons
 * to a boolean label position. The panel listens to its own update-unit combo box, so that
 * choosing minutes disables the update spinner and pins it at 1. All controls are created by the
 * constructor, and every other method dereferences them without null checks.
 */
package com.nortenor.uclair.draw.bean.trend.customizer;

import com.jidesoft.combobox.ColorComboBox;
import com.jidesoft.combobox.FontComboBox;
import com.nortenor.common.util.StringUtils;
import com.nortenor.uclair.draw.bean.trend.RealTrendInfo;
import com.nortenor.uclair.draw.bean.trend.RealTrendXAxisInfo;
import com.nortenor.uclair.draw.bean.trend.IRealTrendConstants;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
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

/**
 * Panel of the X axis tab in the real trend customizer.
 * Edits the X axis information and writes the result back to it.
 */
public class RealTrendXAxisPanel extends JPanel implements ActionListener{
	
	private static final long serialVersionUID = 1L;
	/**
	 * Unit names looked up through Messages in the order seconds, minutes, hours, days.
	 * getDisplayTimeType and getUpdateTimeType map positions in this order to time constants, so
	 * reordering the array changes which unit is stored.
	 */
	private String[] comboItem = { Messages.getString("RealTrendXAxisPanel.sec") ,Messages.getString("RealTrendXAxisPanel.min") ,Messages.getString("RealTrendXAxisPanel.hour") ,Messages.getString("RealTrendXAxisPanel.day")}; 
	private JPanel timePanel = null;
	private JLabel formatLabel = null;
	private JLabel timeLabel = null;
	/**
	 * Length of the displayed time span, paired with the unit chosen in timeComboBox; the model
	 * allows 1 to 3600 and starts at 30.
	 */
	private JSpinner timeSpinner = null;
	/**
	 * Update interval, paired with the unit chosen in updateComboBox; its model holds Double
	 * values from 0.1 to 60.
	 */
	private JSpinner updateSpinner = null;
	/**
	 * Integer spinner limited to 0..90; its value is stored as the label number.
	 */
	private JSpinner labelNumberSpinner = null;
	private JLabel updateIntervalLabel = null;
	private JPanel gridPanel = null;
	private JLabel majorLabel = null;
	private JLabel colorLabel = null;
	/**
	 * Colour of the major grid lines, written back through setMajorColor.
	 */
	private ColorComboBox maColorComboBox = null;
	private JPanel labelPanel = null;
	private JLabel fontLabel = null;
	private FontComboBox fontComboBox = null;
	private JLabel rotationLabel = null;
	/**
	 * timeComboBox lists all four units, while updateComboBox below lists only seconds and
	 * minutes.
	 */
	private JComboBox timeComboBox = null;
	private JComboBox updateComboBox = null;
	private JSpinner majorSpinner = null;
	private JLabel numberLabel = null;
	private JLabel labelColorLabel = null;
	private ColorComboBox labelColorComboBox = null;
	private JLabel locationLabel = null;
	/**
	 * The top and bottom buttons share a ButtonGroup built in getLabelPanel, and bottom starts
	 * selected.
	 */
	private JRadioButton topRadioButton = null;
	private JRadioButton bottomRadioButton = null;
	private JLabel inclinationLabel = null;
	/**
	 * Offers only the values 0 and 90, taken from a list model.
	 */
	private JSpinner inclinationSpinner = null;
	private JLabel dotLabel = null;
	/**
	 * Reassigned three times in getLabelPanel; only the last of those labels stays referenced
	 * here.
	 */
	private JLabel label = null;
	private JTextField formatTextField = null;

	/**
	 * Constructor of the class
	 */
	public RealTrendXAxisPanel()
	{
        // Builds every control once. setObject and getObject use the fields directly, so they
        // depend on this having run.
        this.initialize();
	}

	/**
	 * Initialization of the panel
	 */
	private void initialize()
	{
		// Constraints for the label section in row 3. Its weighty of 1 gives all spare height to
		// that row, and the NORTH anchor keeps the section at the top of it, so the three sections
		// stay packed at the top.
		GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
		gridBagConstraints8.gridx = 0;
		gridBagConstraints8.weighty = 1.0D;
		gridBagConstraints8.weightx = 1.0D;
		gridBagConstraints8.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints8.anchor = GridBagConstraints.NORTH;
		gridBagConstraints8.gridy = 3;
		GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
		gridBagConstraints7.gridx = 0;
		gridBagConstraints7.weightx = 1.0D;
		gridBagConstraints7.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints7.gridy = 1;
		GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
		gridBagConstraints6.gridx = 0;
		gridBagConstraints6.weightx = 1.0D;
		gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints6.gridy = 0;
		// Initial size only; a parent container with its own layout manager can override it.
		this.setSize( 409, 374 );
		this.setLayout( new GridBagLayout() );
		// Each lazy getter runs for the first time here, which creates the controls it owns.
		this.add(getTimePanel(), gridBagConstraints6);
		this.add(getGridPanel(), gridBagConstraints7);
		this.add(getLabelPanel(), gridBagConstraints8);
	}

	/**
	 * Create X axis and its update frequency of time interval information panel.
	 * 
	 * @return JPanel of time
	 */
	private JPanel getTimePanel()
	{
		// The panel and its controls are built only on the first call; later calls return the same
		// instance.
		if (timePanel == null)
		{
			// Layout grid of the time section: column 0 holds the captions, column 1 the value
			// editors, and column 2 the unit combo boxes. Row 0 holds the display format, row 1
			// the display time and row 2 the update interval.
			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			gridBagConstraints13.fill = GridBagConstraints.NONE;
			gridBagConstraints13.gridy = 1;
			gridBagConstraints13.weightx = 1.0;
			gridBagConstraints13.anchor = GridBagConstraints.WEST;
			gridBagConstraints13.insets = new Insets(3, 5, 0, 0);
			gridBagConstraints13.gridx = 2;
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.fill = GridBagConstraints.NONE;
			gridBagConstraints12.gridy = 2;
			gridBagConstraints12.weightx = 1.0;
			gridBagConstraints12.anchor = GridBagConstraints.WEST;
			gridBagConstraints12.insets = new Insets(3, 5, 3, 0);
			gridBagConstraints12.gridx = 2;
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.fill = GridBagConstraints.NONE;
			gridBagConstraints11.gridy = 1;
			gridBagConstraints11.weightx = 0.0;
			gridBagConstraints11.anchor = GridBagConstraints.WEST;
			gridBagConstraints11.insets = new Insets(3, 5, 0, 0);
			gridBagConstraints11.gridx = 2;
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.fill = GridBagConstraints.NONE;
			gridBagConstraints10.gridy = 2;
			gridBagConstraints10.weightx = 1.0;
			gridBagConstraints10.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints10.insets = new Insets(3, 5, 3, 0);
			gridBagConstraints10.weighty = 1.0;
			gridBagConstraints10.gridx = 2;
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.gridx = 1;
			gridBagConstraints9.insets = new Insets(3, 10, 3, 0);
			gridBagConstraints9.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints9.gridy = 2;
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 0;
			gridBagConstraints5.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints5.insets = new Insets(5, 0, 3, 0);
			gridBagConstraints5.gridy = 2;
			updateIntervalLabel = new JLabel();
			updateIntervalLabel.setText(Messages.getString("RealTrendXAxisPanel.updateIntervalLabel"));
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.fill = GridBagConstraints.NONE;
			gridBagConstraints4.gridy = 1;
			gridBagConstraints4.weightx = 1.0;
			gridBagConstraints4.anchor = GridBagConstraints.WEST;
			gridBagConstraints4.insets = new Insets(3, 5, 0, 0);
			gridBagConstraints4.gridx = 2;
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 1;
			gridBagConstraints3.insets = new Insets(3, 10, 0, 0);
			gridBagConstraints3.anchor = GridBagConstraints.WEST;
			gridBagConstraints3.gridy = 1;
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.anchor = GridBagConstraints.WEST;
			gridBagConstraints2.insets = new Insets(3, 0, 0, 0);
			gridBagConstraints2.gridy = 1;
			timeLabel = new JLabel();
			timeLabel.setText(Messages.getString("RealTrendXAxisPanel.GridBagConstraints"));
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints1.gridy = 0;
			gridBagConstraints1.weightx = 1.0;
			gridBagConstraints1.gridwidth = 2;
			gridBagConstraints1.anchor = GridBagConstraints.WEST;
			gridBagConstraints1.insets = new Insets(0, 10, 0, 0);
			gridBagConstraints1.gridx = 1;
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.gridy = 0;
			formatLabel = new JLabel();
			formatLabel.setText( Messages.getString("RealTrendXAxisPanel.formatLabel") );
			timePanel = new JPanel();
			timePanel.setLayout( new GridBagLayout() );
			TitledBorder tbTime = BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(new Color(255,255,255), new Color(165,163,151)),   Messages.getString("RealTrendXAxisPanel.Time")  );
			timePanel.setBorder(tbTime);

			// Integer arguments make this a model of Integer values, which is why getObject casts
			// the value to Integer.
			timeSpinner = new JSpinner( new SpinnerNumberModel(30, 1, 3600, 1));
			timeSpinner.setPreferredSize( new java.awt.Dimension( 80, 22 ) );

			// Double arguments make this a model of Double values, which is why getObject and
			// setObject use Double here.
			updateSpinner = new JSpinner( new SpinnerNumberModel(1, 0.1, 60, 0.1));
			updateSpinner.setPreferredSize( new java.awt.Dimension( 80, 22 ) );
			

			timeComboBox = new JComboBox( comboItem );
			timeComboBox.setPreferredSize( new java.awt.Dimension( 50, 22 ) );

			// Only seconds and minutes are added, so indexes 0 and 1 are the only ones
			// getUpdateTimeType and setUpdateSpinnerModel have to handle.
			updateComboBox = new JComboBox();
			updateComboBox.addItem(comboItem[0]);
			updateComboBox.addItem(comboItem[1]);
			updateComboBox.setPreferredSize( new java.awt.Dimension( 50, 22 ) );
			// actionPerformed acts only on events carrying the "update" command set on the next
			// line.
			updateComboBox.addActionListener(this);
			updateComboBox.setActionCommand("update"); 
			
			formatTextField = new JTextField();
			// The order of these add calls does not affect placement, because each cell comes from
			// its constraints object.
			timePanel.add(formatLabel, gridBagConstraints);
			timePanel.add(formatTextField, gridBagConstraints1);
			timePanel.add(timeLabel, gridBagConstraints2);
			timePanel.add(timeSpinner, gridBagConstraints3);
			timePanel.add(updateIntervalLabel, gridBagConstraints5);
			timePanel.add(updateSpinner, gridBagConstraints9);
			timePanel.add(updateComboBox, gridBagConstraints12);
			timePanel.add(timeComboBox, gridBagConstraints13);
			
		}
		return timePanel;
	}

	/**
	 * Create a panel of the X axis grid lines.
	 * 
	 * @return JPanel of the X axis grid
	 */
	private JPanel getGridPanel()
	{
		// Created once, like the time section.
		if ( gridPanel == null )
		{
			GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
			gridBagConstraints19.gridx = 4;
			gridBagConstraints19.insets = new Insets(3, 5, 3, 0);
			gridBagConstraints19.weighty = 0.0D;
			gridBagConstraints19.weightx = 1.0D;
			gridBagConstraints19.anchor = GridBagConstraints.WEST;
			gridBagConstraints19.gridy = 2;
			GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
			gridBagConstraints18.gridx = 3;
			gridBagConstraints18.insets = new Insets(3, 10, 3, 0);
			gridBagConstraints18.gridy = 2;
			GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
			gridBagConstraints17.gridx = 1;
			gridBagConstraints17.insets = new Insets(3, 5, 3, 0);
			gridBagConstraints17.gridy = 2;
			GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
			gridBagConstraints16.gridx = 1;
			gridBagConstraints16.insets = new Insets(0, 5, 0, 0);
			gridBagConstraints16.gridy = 1;
			numberLabel = new JLabel();
			numberLabel.setText( Messages.getString("RealTrendXAxisPanel.minorNumberLabel") );
			GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
			gridBagConstraints15.gridx = 2;
			gridBagConstraints15.insets = new Insets(0, 17, 0, 0);
			gridBagConstraints15.gridy = 1;
			GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
			gridBagConstraints14.gridx = 2;
			gridBagConstraints14.insets = new Insets(3, 5, 3, 0);
			gridBagConstraints14.gridy = 2;
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.gridx = 0;
			gridBagConstraints12.insets = new Insets(3, 0, 3, 0);
			gridBagConstraints12.gridy = 2;
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridx = 4;
			gridBagConstraints11.weightx = 1.0D;
			gridBagConstraints11.anchor = GridBagConstraints.WEST;
			gridBagConstraints11.insets = new Insets(0, 5, 0, 0);
			gridBagConstraints11.gridy = 1;
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.gridx = 3;
			gridBagConstraints10.insets = new Insets(0, 10, 0, 0);
			gridBagConstraints10.anchor = GridBagConstraints.WEST;
			gridBagConstraints10.gridy = 1;
			colorLabel = new JLabel();
			colorLabel.setText( Messages.getString("RealTrendXAxisPanel.colorLabel") );
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.gridx = 0;
			gridBagConstraints9.anchor = GridBagConstraints.WEST;
			gridBagConstraints9.insets = new Insets(0, 0, 0, 0);
			gridBagConstraints9.gridy = 1;
			majorLabel = new JLabel();
			majorLabel.setText( Messages.getString("RealTrendXAxisPanel.tpyeLabel") );
			gridPanel = new JPanel();
			gridPanel.setLayout( new GridBagLayout() );
			TitledBorder tbGrid = BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(new Color(255,255,255), new Color(165,163,151)),   Messages.getString("RealTrendXAxisPanel.Grid")  );
			gridPanel.setBorder(tbGrid);
			
			maColorComboBox = new ColorComboBox();
			maColorComboBox.setPreferredSize( new java.awt.Dimension( 33, 22 ) );
			// Integer model from 1 to 3600; getObject reads its value as the major number.
			majorSpinner = new JSpinner( new SpinnerNumberModel(  1, 1, 3600, 1));
			majorSpinner.setPreferredSize( new java.awt.Dimension( 80, 22 ) );
			// All five grid controls go in row 1: the caption in column 0, the number caption in
			// 1, the spinner in 2, the colour caption in 3 and the colour box in 4.
			gridPanel.add(majorLabel, gridBagConstraints9);
			gridPanel.add(colorLabel, gridBagConstraints10);
			gridPanel.add(maColorComboBox, gridBagConstraints11);
			gridPanel.add(majorSpinner, gridBagConstraints15);
			gridPanel.add(numberLabel, gridBagConstraints16);
			
		}
		return gridPanel;
	}

	/**
	 * Create a panel of the X axis labels.
	 * 
	 * @return JPanel of the X axis label
	 */
	private JPanel getLabelPanel()
	{
		// Created once, like the other sections.
		if ( labelPanel == null )
		{
			GridBagConstraints gridBagConstraints26 = new GridBagConstraints();
			gridBagConstraints26.gridx = 0;
			gridBagConstraints26.gridy = 1;
			GridBagConstraints gridBagConstraints25 = new GridBagConstraints();
			gridBagConstraints25.gridx = 0;
			gridBagConstraints25.insets = new Insets(3, 0, 0, 0);
			gridBagConstraints25.gridy = 3;
			GridBagConstraints gridBagConstraints24 = new GridBagConstraints();
			gridBagConstraints24.gridx = 0;
			gridBagConstraints24.insets = new Insets(3, 0, 0, 0);
			gridBagConstraints24.gridy = 2;
			GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
			gridBagConstraints22.gridx = 0;
			gridBagConstraints22.gridy = 1;
			GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
			gridBagConstraints21.gridx = 3;
			gridBagConstraints21.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints21.insets = new Insets(0, 5, 0, 0);
			gridBagConstraints21.weighty = 0.0D;
			gridBagConstraints21.weightx = 1.0D;
			gridBagConstraints21.gridwidth = 3;
			gridBagConstraints21.gridy = 4;
			dotLabel = new JLabel();
			dotLabel.setText( "(" + Messages.getString("RealTrendXAxisPanel.test") + ")");
			GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
			gridBagConstraints20.gridx = 2;
			gridBagConstraints20.insets = new Insets(3, 22, 0, 0);
			gridBagConstraints20.anchor = GridBagConstraints.WEST;
			gridBagConstraints20.gridy = 4;
			// The inclination spinner can step only between the entries of this list. Because the
			// entries are Integer objects, getObject can cast the spinner value to Integer.
			List inclinationList = new ArrayList();
			inclinationList.add(Integer.valueOf(0));
			inclinationList.add(Integer.valueOf(90));
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.gridx = 0;
			gridBagConstraints8.anchor = GridBagConstraints.WEST;
			gridBagConstraints8.insets = new Insets(3, 0, 0, 0);
			gridBagConstraints8.gridwidth = 2;
			gridBagConstraints8.gridy = 4;
			inclinationLabel = new JLabel();
			inclinationLabel.setText( Messages.getString("RealTrendXAxisPanel.inclinationLabel") );
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridx = 2;
			gridBagConstraints7.insets = new Insets(0, 13, 0, 0);
			gridBagConstraints7.gridy = 3;
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 1;
			gridBagConstraints6.gridy = 0;
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 0;
			gridBagConstraints5.gridy = 0;
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 1;
			gridBagConstraints4.anchor = GridBagConstraints.WEST;
			gridBagConstraints4.insets = new Insets(3, 5, 0, 0);
			gridBagConstraints4.gridy = 3;
			locationLabel = new JLabel();
			locationLabel.setText( Messages.getString("RealTrendXAxisPanel.locationLabel"));
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 4;
			gridBagConstraints3.insets = new Insets(0, 5, 0, 0);
			gridBagConstraints3.gridy = 1;
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 3;
			gridBagConstraints2.insets = new Insets(0, 10, 0, 0);
			gridBagConstraints2.gridy = 1;
			labelColorLabel = new JLabel();
			labelColorLabel.setText( Messages.getString("RealTrendXAxisPanel.colorLabel") );
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 2;
			gridBagConstraints1.insets = new Insets(0, 22, 0, 0);
			gridBagConstraints1.anchor = GridBagConstraints.WEST;
			gridBagConstraints1.gridy = 1;
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 1;
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.insets = new Insets(0, 5, 0, 0);
			gridBagConstraints.gridy = 1;
			rotationLabel = new JLabel();
			rotationLabel.setText( Messages.getString("RealTrendXAxisPanel.minorNumberLabel") );
			GridBagConstraints gridBagConstraints27 = new GridBagConstraints();
			gridBagConstraints27.gridx = 2;
			gridBagConstraints27.gridwidth = 3;
			gridBagConstraints27.anchor = GridBagConstraints.WEST;
			gridBagConstraints27.insets = new Insets(3, 22, 0, 0);
			gridBagConstraints27.gridy = 2;
			GridBagConstraints gridBagConstraints28 = new GridBagConstraints();
			gridBagConstraints28.gridx = 1;
			gridBagConstraints28.anchor = GridBagConstraints.WEST;
			gridBagConstraints28.insets = new Insets(3, 5, 0, 0);
			gridBagConstraints28.gridy = 2;
			fontLabel = new JLabel();
			fontLabel.setText( Messages.getString("RealTrendXAxisPanel.fontLabel") );
			labelPanel = new JPanel();
			labelPanel.setLayout( new GridBagLayout() );
			TitledBorder tbLabel = BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(new Color(255,255,255), new Color(165,163,151)),   Messages.getString("RealTrendXAxisPanel.Label")  );
			labelPanel.setBorder(tbLabel);
			fontComboBox = new FontComboBox();
			fontComboBox.setPreferredSize( new java.awt.Dimension( 172, 22 ) );
			
			// Integer model from 0 to 90 in steps of 1, starting at 0.
			labelNumberSpinner = new JSpinner(new SpinnerNumberModel(0,0,90,1));
			
			labelNumberSpinner.setPreferredSize( new java.awt.Dimension( 80, 22 ) );
			// A SpinnerListModel rejects values that are not in its list, so only 0 or 90 can be
			// set on this spinner.
			inclinationSpinner = new JSpinner( new SpinnerListModel( inclinationList ) );
		
			inclinationSpinner.setPreferredSize( new java.awt.Dimension( 80, 22 ) );

			labelColorComboBox = new ColorComboBox();
			labelColorComboBox.setPreferredSize( new java.awt.Dimension( 33, 22 ) );
			// The group keeps the two buttons mutually exclusive, so getLabelPosition normally
			// finds exactly one of them selected.
			ButtonGroup group = new ButtonGroup(); 
			topRadioButton = new JRadioButton();
			topRadioButton.setText( Messages.getString("RealTrendXAxisPanel.topCheckBox") );
			
			bottomRadioButton = new JRadioButton();
			bottomRadioButton.setText( Messages.getString("RealTrendXAxisPanel.bottomCheckBox") );
			bottomRadioButton.setSelected(true);
			group.add(topRadioButton);
			group.add(bottomRadioButton); 
			// A nested panel places the two radio buttons side by side in its own grid. It then
			// occupies a single cell (column 2, row 3) of the label section.
			JPanel temp = new JPanel();
			temp.setLayout( new GridBagLayout() );
			temp.add(topRadioButton, gridBagConstraints5);
			temp.add(bottomRadioButton, gridBagConstraints6);
			// Label section rows: 1 holds number and colour, 2 holds the font, 3 holds the
			// position, and 4 holds the inclination with its bracketed note. Column 0 of rows 1 to
			// 3 gets a caption label each.
			labelPanel.add(fontLabel, gridBagConstraints28);
			labelPanel.add(fontComboBox, gridBagConstraints27);
			labelPanel.add(rotationLabel, gridBagConstraints);
			labelPanel.add(labelNumberSpinner, gridBagConstraints1);
			labelPanel.add(labelColorLabel, gridBagConstraints2);
			labelPanel.add(labelColorComboBox, gridBagConstraints3);
			labelPanel.add(locationLabel, gridBagConstraints4);
			labelPanel.add(temp, gridBagConstraints7);
			labelPanel.add(inclinationLabel, gridBagConstraints8);
			labelPanel.add(inclinationSpinner, gridBagConstraints20);
			labelPanel.add(dotLabel, gridBagConstraints21);
			// A new JLabel is created for each of the three caption cells, because one component
			// cannot be added to a container twice.
			label = new JLabel();
			label.setText( Messages.getString("RealTrendXAxisPanel.Label") );
			labelPanel.add(label, gridBagConstraints22);
			label = new JLabel();
			label.setText( Messages.getString("RealTrendXAxisPanel.Label") );
			labelPanel.add(label, gridBagConstraints24);
			label = new JLabel();
			label.setText( Messages.getString("RealTrendXAxisPanel.Label") );
			labelPanel.add(label, gridBagConstraints25);
		}
		return labelPanel;
	}
	
	/**
	 * <code>Color</code> equality check
	 * @param c1
	 * @param c2
	 * @return boolean true if both colors are equal (or both null), false otherwise
	 */
	private boolean colorEquals( Color c1 , Color c2 )
	{
	    // Two nulls count as equal, and one null against a colour counts as different. For
	    // example, (null, null) gives true and (null, RED) gives false. Only when both are
	    // non-null does Color.equals decide.
	    if (c1 == null){
	        if (c2 == null)  return true;
	        return false;
	    }else{
	        if (c2 == null)  return false;
	    }    
	    return c1.equals( c2 );
	}

	/**
	 * <code>Font</code> equality check
	 * 
	 * @param f1
	 * @param f2
	 * @return boolean true if both fonts are equal (or both null), false otherwise
	 */
	private boolean fontEquals( Font f1 , Font f2 )
	{
	    // As in colorEquals, two nulls count as equal, while one null against a font counts as
	    // different.
	    if (f1 == null){
	        if (f2 == null)  return true;
	        return false;
	    }else if (f2 == null){
	        return false;
	    }    

	    return f1.equals( f2 );
	}

    /**
     * Comparison between String
     * 
     * @param newStr
     * @param str
     * @return boolean change presence judgment
     */
    private boolean isChangedString( String newStr , String str )
    {
        // A null new value is unchanged against a stored null or an empty string. For example,
        // (null, "") returns false and (null, "x") returns true.
        if (newStr == null){
            
            if (str == null)  return false;
            
            if (str.length() == 0)  return false;
            
            return true;
        }
        
        // Here newStr is non-null, and the result is the negation of StringUtils.equals.
        return !StringUtils.equals( newStr , str );
    }

    /**
     * getting the location information of items of the panel. 
     * 
     * @return boolean Display position of X axis label = true (top) ,false (bottom)
     */
    private boolean getLabelPosition(){
        
        // Top is checked first. If neither button is selected, the method falls through and
        // reports top.
        if(topRadioButton.isSelected()) return true;
        if(bottomRadioButton.isSelected()) return false;
        
        return true;
    }
    
    /**
     * If Display position of X axis label = true (top), set the position of the label to top.
     * If Display position of X axis label = false (bottom), set the position of the label to bottom.
     * @param isTopPosition boolean Display position of X axis label = true (top) ,false (bottom) 
     */
    private void setLabelPosition(boolean isTopPosition){
        
        // Selecting one button makes the ButtonGroup clear the other, so there is no need to
        // deselect explicitly.
        if(isTopPosition){
        	topRadioButton.setSelected(true);
        }else{
            bottomRadioButton.setSelected(true);
        }
    }
    
	/**
	 * Returns the update time unit selected in updateComboBox.
	 * @return update time unit: 31 (sec) ,32 (min) ,0 (none)
	 */
	private int getUpdateTimeType()
	{
		// A selected index of -1 (nothing selected) falls to the default and returns 0.
		switch ( updateComboBox.getSelectedIndex() )
		{
		case 0:
			return IRealTrendConstants.TIME_SEC;
		case 1:
			return IRealTrendConstants.TIME_MIN;
		default:
			return 0;
		}
	}

	/**
	 * Selects the update time unit in updateComboBox.
	 * @param timeType update time unit
	 */
	private void setUpdateTimeType(int timeType)
	{
		// An unknown unit leaves the current selection unchanged, so the combo box keeps showing
		// whatever unit was there before.
		switch (timeType)
		{
			case IRealTrendConstants.TIME_SEC:
				updateComboBox.setSelectedIndex( 0 );
				break;
			case IRealTrendConstants.TIME_MIN:
				updateComboBox.setSelectedIndex( 1 );
				break;
			default:
				//do nothing.
		}
	}
		
	/**
	 * Returns the display time unit selected in timeComboBox.
	 * @return display time unit: 31 (sec) ,32 (min) ,33 (hour) ,34 (day) ,0 (none)
	 */
	private int getDisplayTimeType()
	{
		// Indexes follow comboItem order; -1 or any other index returns 0.
		switch ( timeComboBox.getSelectedIndex() )
		{
		case 0:
			return IRealTrendConstants.TIME_SEC;
		case 1:
			return IRealTrendConstants.TIME_MIN;
		case 2:
			return IRealTrendConstants.TIME_HOUR;
		case 3:
			return IRealTrendConstants.TIME_DAY;
		default:
			return 0;
		}
	}

	/**
	 * Selects the display time unit in timeComboBox.
	 * @param timeType display time unit
	 */
	private void setDisplayTimeType(int timeType)
	{
		// As with the update unit, an unrecognised value leaves timeComboBox on its current
		// selection.
		switch (timeType)
		{
			case IRealTrendConstants.TIME_SEC:
				timeComboBox.setSelectedIndex( 0 );
				break;
			case IRealTrendConstants.TIME_MIN:
				timeComboBox.setSelectedIndex( 1 );
				break;
			case IRealTrendConstants.TIME_HOUR:
				timeComboBox.setSelectedIndex( 2 );
				break;
			case IRealTrendConstants.TIME_DAY:
				timeComboBox.setSelectedIndex( 3 );
				break;
			default:
				//do nothing.
		}
	}	

	/**
	 * Writes the values of the panel into the X axis information of <code>RealTrendInfo</code>.
	 * @param info Hold information 'trend' of real trend
	 * @return boolean true if any value was changed, false otherwise
	 */
	public boolean getObject(RealTrendInfo info)
	{
		// A null info makes the method return false without touching anything.
		boolean result = false;

		//null inspection
		if ( info != null ) 
		{
			// getObject assumes the trend info always returns a non-null X axis object, because it
			// is dereferenced without a check.
			RealTrendXAxisInfo xAisInfo = info.getXAisInfo();
			
			//Update only when at least one item differs from the current X axis information.
			if (!( ( !isChangedString( formatTextField.getText() , xAisInfo.getDisplayFormat() ) )
				&& ( (Integer)timeSpinner.getValue() == xAisInfo.getDisplayTime() )
				&& ( ( (Double)updateSpinner.getValue() ).doubleValue() == xAisInfo.getUpdateTime() )
				&& ( getDisplayTimeType() == xAisInfo.getDisplayTimeType() )
				&& ( getUpdateTimeType() == xAisInfo.getUpdateTimeType() )
				&& ( (Integer)majorSpinner.getValue() == xAisInfo.getMajorNumber() )
				&& ( (Integer)labelNumberSpinner.getValue() == xAisInfo.getLabelNumber() )
				&& ( fontEquals( fontComboBox.getSelectedFont() , xAisInfo.getLabelFont() ) )
				&& ( getLabelPosition() == xAisInfo.isLabelPosition() )
				&& ( (Integer)inclinationSpinner.getValue() == xAisInfo.getLabelInclination() )
				&& ( colorEquals( maColorComboBox.getSelectedColor() , xAisInfo.getMajorColor() ) )
				&& ( colorEquals( labelColorComboBox.getSelectedColor() , xAisInfo.getLabelColor() ) )
			   ))
			{
				// Every field is written, including the unchanged ones, so the stored object ends
				// up mirroring the whole panel.
				xAisInfo.setDisplayFormat( formatTextField.getText() );
				xAisInfo.setDisplayTime((Integer)timeSpinner.getValue() );
				xAisInfo.setDisplayTimeType( getDisplayTimeType() );
				xAisInfo.setUpdateTimeType( getUpdateTimeType() );
				// The spinner value is unboxed from Double, matching the Double model built in
				// getTimePanel.
				xAisInfo.setUpdateTime( ((Double)updateSpinner.getValue()).doubleValue() );
				xAisInfo.setMajorNumber( (Integer)majorSpinner.getValue() );
				xAisInfo.setMajorColor( maColorComboBox.getSelectedColor() );
				xAisInfo.setLabelNumber( (Integer)labelNumberSpinner.getValue() );
				xAisInfo.setLabelColor( labelColorComboBox.getSelectedColor() );
				xAisInfo.setLabelFont( fontComboBox.getSelectedFont() );
				xAisInfo.setLabelPosition( getLabelPosition() );
				xAisInfo.setLabelInclination( (Integer)inclinationSpinner.getValue() );
				// Reports to the caller that the X axis information was modified.
				result = true;
			}
		}
		return result;
	}

	/**
	 * Set the axis information from the real trend as the time axis information.
	 * @param info
	 */
	public void setObject(RealTrendInfo info)
	{
		// Unlike getObject, this method has no null check, so info and its X axis object must be
		// non-null.
		RealTrendXAxisInfo xAisInfo = info.getXAisInfo();
		formatTextField.setText(xAisInfo.getDisplayFormat());
		timeSpinner.setValue(xAisInfo.getDisplayTime());
		// The unit combo boxes are set before setUpdateSpinnerModel, so that the spinner's enabled
		// state follows the stored update unit rather than the previous selection.
		setDisplayTimeType( xAisInfo.getDisplayTimeType() );
		setUpdateTimeType( xAisInfo.getUpdateTimeType() );

		// When the unit is minutes, this disables the spinner and sets it to 1.0. The next line
		// then sets the stored update time.
		setUpdateSpinnerModel();
		
		// The value is wrapped as a Double so that it matches the spinner's number model.
		updateSpinner.setValue( new Double( xAisInfo.getUpdateTime() ) );
		majorSpinner.setValue( new Integer( xAisInfo.getMajorNumber() ) );
		maColorComboBox.setSelectedColor( xAisInfo.getMajorColor() );
		labelNumberSpinner.setValue( new Integer( xAisInfo.getLabelNumber() ) );
		labelColorComboBox.setSelectedColor( xAisInfo.getLabelColor() );
		fontComboBox.setSelectedFont( xAisInfo.getLabelFont() );
		// The stored inclination must be 0 or 90, because SpinnerListModel throws
		// IllegalArgumentException for a value that is not in its list.
		inclinationSpinner.setValue( new Integer( xAisInfo.getLabelInclination() ) );
		
		// The same mapping as setLabelPosition: true selects top, and false selects bottom.
		if(xAisInfo.isLabelPosition())topRadioButton.setSelected(true);
		else bottomRadioButton.setSelected(true);
	}

	/**
	 * Enables the update interval spinner for seconds; for minutes it is disabled and fixed at 1.
	 */
	private void setUpdateSpinnerModel()
	{
		// Index 0 (seconds) re-enables the spinner and keeps its value. Any index other than 0 or
		// 1 leaves the spinner as it is.
		if(updateComboBox.getSelectedIndex() == 0) 
		{
			updateSpinner.setEnabled(true);
		}
		else if(updateComboBox.getSelectedIndex() == 1)
		{
			updateSpinner.setEnabled(false);
			// The literal 1.0 is boxed to a Double, matching the model type that getObject casts
			// to.
			updateSpinner.setValue(1.0);
		}
	}
	
	/**
	 * Handles the selection change of the update time unit.
	 */
	@Override
	public void actionPerformed(ActionEvent event)
	{
		// Only the update-unit combo box carries the "update" command, so only a change of the
		// update unit re-applies the spinner's enabled state and value.
		if(event.getActionCommand().equals("update")) 
		{
			setUpdateSpinnerModel();
		}
	}
}
