/*
 * Provides a Swing panel for editing a LineForm, with a pattern combo, a width spinner and a color
 * combo, each preceded by a label, in one GridBagLayout row. setFields loads a form into the three
 * controls. getFields builds a new form from them, converting between the form's 1-based line type
 * and the combo's 0-based index. enableAll and setClearField act on the same three controls, and
 * both constructors call initialize before anything touches them.
 */
package com.nortenor.uclair.draw.effect.ui;

import com.jidesoft.combobox.ColorComboBox;
import com.nortenor.uclair.draw.common.OutlineRenderer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.TitledBorder;

import org.jhotdraw.draw.LineForm;

public class LineFormPanel extends JPanel  implements ActionListener{

	private static final long serialVersionUID = 1L;
	
	private TitledBorder titledBorder;

	private static final Font DEFAULT_FONT = new Font("Dialog",
			Font.PLAIN, 12);

	private JLabel lineTypeLabel = null;
	/**
	 * Only the selected position in this combo is read or written, never the selected item itself.
	 * LineForm.PATTERN therefore fixes only the count and order of the choices.
	 */
	private JComboBox lineTypeCombo = new JComboBox(LineForm.PATTERN);
	
	private JLabel lineWidthLabel = null;
	/**
	 * The spinner starts at 1 and accepts 0 to 20 in steps of 1, so a width of 0 can be chosen.
	 */
	private JSpinner lineWidthSpinner = new JSpinner(new SpinnerNumberModel(1, 0, 20, 1)); 
	
	private JLabel lineColorLabel = null;
	private ColorComboBox colorComboBox;
		
	

	public LineFormPanel(LineForm form) {
		
		
		this.initialize();
		this.setFields(form);

	}

	public LineFormPanel() {
		
		
		this.initialize();
	}

	/**
	 * Components use columns 0, 1, 5, 6, 7 and 8, and GridBagLayout gives the unused columns 2 to
	 * 4 no width. On screen the row reads: type, color, then width. Only column 8 has weightx 1.0,
	 * so spare width goes to the right of the spinner. Column 6 has weighty 1.0, which keeps the
	 * row at the top.
	 */
	private void initialize() {
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
		GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
		GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
		
		GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
		
	

		lineTypeLabel = new JLabel();
		lineWidthLabel = new JLabel();
		lineColorLabel = new JLabel();

		lineTypeLabel.setText("종류");
		lineWidthLabel.setText("굵기");
		lineColorLabel.setText("색상");



		gridBagConstraints.gridx = 6;
		gridBagConstraints.weighty = 1.0D;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.insets = new Insets(3, 5, 0, 0);
		gridBagConstraints.weightx = 0.0D;
		gridBagConstraints.fill = GridBagConstraints.NONE;
		gridBagConstraints.gridy = 0;

		gridBagConstraints5.gridx = 5;
		gridBagConstraints5.anchor = GridBagConstraints.NORTH;
		gridBagConstraints5.insets = new Insets(5, 10, 0, 0);
		gridBagConstraints5.gridy = 0;

		gridBagConstraints4.gridx = 8;
		gridBagConstraints4.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints4.insets = new Insets(3, 5, 0, 0);
		gridBagConstraints4.weightx = 1.0D;
		gridBagConstraints4.gridy = 0;

		gridBagConstraints6.gridx = 7;
		gridBagConstraints6.anchor = GridBagConstraints.NORTH;
		gridBagConstraints6.insets = new Insets(5, 10, 0, 0);
		gridBagConstraints6.gridy = 0;

		gridBagConstraints1.gridy = 0;
		gridBagConstraints1.anchor = GridBagConstraints.NORTH;
		gridBagConstraints1.insets = new Insets(3, 5, 0, 0);
		gridBagConstraints1.gridx = 1;

		gridBagConstraints3.gridx = 0;
		gridBagConstraints3.anchor = GridBagConstraints.NORTH;
		gridBagConstraints3.insets = new Insets(5, 5, 0, 0);
		gridBagConstraints3.gridy = 0;

		this.setSize(300, 200);

		this.setLayout(new GridBagLayout());
		
		 titledBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(165, 163, 151)), "선");

		 this.setBorder(titledBorder);

	

		lineTypeCombo.setPreferredSize(new Dimension(100, 22));

		lineWidthSpinner.setPreferredSize(new Dimension(50, 22));

		colorComboBox = new ColorComboBox();
        colorComboBox.setPreferredSize(new Dimension(90, 22));
        // The no-argument constructor shows this color. The other constructor replaces it in
        // setFields.
        colorComboBox.setSelectedColor(LineForm.DEFAULT_COLOR);
        colorComboBox.setEditable(false);




		this.add(lineTypeLabel, gridBagConstraints3);
		this.add(lineTypeCombo, gridBagConstraints1);
		this.add(lineWidthLabel, gridBagConstraints6);

		this.add(lineWidthSpinner, gridBagConstraints4);

		this.add(lineColorLabel, gridBagConstraints5);
		
		this.add(colorComboBox, gridBagConstraints);


		makeLineTypeCombo();
	}
	
	/**
	 * The pattern list shows at most four rows before it scrolls. The renderer's 72x25 preferred
	 * size sets the size of each cell.
	 */
	private void makeLineTypeCombo() {
	
		OutlineRenderer outlineRenderer = new OutlineRenderer();
		 
		lineTypeCombo.setMaximumRowCount(4);
		outlineRenderer.setPreferredSize(new Dimension(72, 25));
		lineTypeCombo.setRenderer(outlineRenderer);
	}

	@Override
	public void actionPerformed(ActionEvent ae) {

	}
	
	
	public void enableAll(boolean enabled) {
		
		lineTypeCombo.setEnabled(enabled);
		lineWidthSpinner.setEnabled(enabled);
		colorComboBox.setEnabled(enabled);
	}
	
	/**
	 * Index 0 corresponds to line type 1. The width goes back to 1 and the color to
	 * LineForm.DEFAULT_COLOR.
	 */
	public void setClearField() {
		lineTypeCombo.setSelectedIndex(0);
		lineWidthSpinner.setValue(1);
		colorComboBox.setSelectedColor(LineForm.DEFAULT_COLOR);
	}
	
	/**
	 * Starts from LineForm.getDefaultForm(), so properties not shown in this panel keep their
	 * defaults. The spinner value is read through Number rather than cast to Integer.
	 */
	public LineForm getFields() {
		LineForm lineForm = LineForm.getDefaultForm();
		
		// line types are 1-based, combo indices 0-based
		lineForm.setType(lineTypeCombo.getSelectedIndex() + 1);
		lineForm.setWidth(((Number)lineWidthSpinner.getValue()).intValue());
		lineForm.setColor(colorComboBox.getSelectedColor());
		
		return lineForm;
	}
	
	/**
	 * A null form selects type 1 (index 0), width 1 and black. A form of type 3 selects index 2.
	 * Type 0 gives index -1, which clears the selection, and getFields then returns type 0 again.
	 * A type past the number of patterns makes setSelectedIndex throw IllegalArgumentException.
	 */
	public void setFields(LineForm form) {
		int selectedIndex = 0;
		int width = 1;
		Color color = Color.black;
		
		if(null != form) {
			selectedIndex = form.getType() - 1;
			width = form.getWidth();
			color = form.getColor();
		}
		
		lineTypeCombo.setSelectedIndex(selectedIndex);
		lineWidthSpinner.setValue(width);
		colorComboBox.setSelectedColor(color);
	}

}
