/*
 * Provides a Swing panel for editing the fill of a FillForm, with a type label, gradient-type
 * combo, color label and color combo laid out left to right in one GridBagLayout row. setFields
 * copies a form's gradient kind and color into the two combos. getFields builds a new form from
 * those combos. enableAll and setClearField act on the same two controls. Both constructors run
 * initialize first, because setFields needs the combos to exist.
 */
package com.nortenor.uclair.draw.effect.ui;

import com.jidesoft.combobox.ColorComboBox;
import com.nortenor.uclair.draw.common.BackgroundRenderer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import org.jhotdraw.draw.FillForm;

public class FillFormPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	private TitledBorder border = new TitledBorder("배경");
	
	private JLabel backgroundTypeLabel = null;
	private JComboBox backgroundTypeCombo = null;
	
	private JLabel backgroundColorLabel = null;
	private ColorComboBox colorComboBox;

	private TitledBorder titledBorder;


	public FillFormPanel() {
		this.initialize();

	}

	public FillFormPanel(FillForm form) {
		this.initialize();
		this.setFields(form);

	}

	/**
	 * All four constraints sit in row 0 at columns 0 to 3. Only column 3, the color combo, has
	 * weightx and weighty of 1.0, so spare space goes to its right and below. Its NORTHWEST anchor
	 * and the other cells' NORTH anchors keep the row at the top.
	 */
	private void initialize() {
		GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
	    GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        GridBagConstraints gridBagConstraints3 = new GridBagConstraints();


      
        gridBagConstraints10.gridx = 3;
        gridBagConstraints10.insets = new Insets(3, 5, 0, 0);
        gridBagConstraints10.weightx = 1.0D;
        gridBagConstraints10.fill = GridBagConstraints.NONE;
        gridBagConstraints10.weighty = 1.0D;
        gridBagConstraints10.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints10.gridy = 0;

      
       
        gridBagConstraints2.gridx = 2;
        gridBagConstraints2.insets = new Insets(5, 10, 0, 0);
        gridBagConstraints2.anchor = GridBagConstraints.NORTH;
        gridBagConstraints2.gridy = 0;
        
        
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.insets = new Insets(3, 5, 0, 0);
        gridBagConstraints1.anchor = GridBagConstraints.NORTH;
        
        gridBagConstraints3.gridx = 0;
        gridBagConstraints3.insets = new Insets(5, 5, 0, 0);
        gridBagConstraints3.anchor = GridBagConstraints.NORTH;
        gridBagConstraints3.gridy = 0;

      
        this.setSize(300, 200);
      
        
        this.setLayout(new GridBagLayout());
        
        titledBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(165, 163, 151)), "배경");

        this.setBorder(titledBorder);
        
        // getFields casts the selected item to Integer, so the entries of
        // FillForm.SIMPLE_GRADIENT_TYPE must be Integer values or that cast throws
        // ClassCastException.
        backgroundTypeCombo = new JComboBox(FillForm.SIMPLE_GRADIENT_TYPE);
        backgroundTypeCombo.setPreferredSize(new Dimension(100, 22));
        makeBackgroundTypeCombo();
        
        backgroundTypeLabel = new JLabel();
        backgroundTypeLabel.setText("형태");
        
        backgroundColorLabel = new JLabel();
        backgroundColorLabel.setText("색상");
        									
        colorComboBox = new ColorComboBox();
        colorComboBox.setPreferredSize(new Dimension(90, 22));
        colorComboBox.setEditable(false);
      
        this.add(backgroundTypeCombo, gridBagConstraints1);
        
        this.add(backgroundTypeLabel, gridBagConstraints3);
        this.add(backgroundColorLabel, gridBagConstraints2);
        this.add(colorComboBox, gridBagConstraints10);
 
	}
	
	/**
	 * The drop-down shows at most four entries before it scrolls. The renderer's 72x25 preferred
	 * size sets the size of each cell.
	 */
	private void makeBackgroundTypeCombo() {
	
		BackgroundRenderer backgroundRenderer = new BackgroundRenderer();
		
		backgroundTypeCombo.setMaximumRowCount(4);
		backgroundRenderer.setPreferredSize(new Dimension(72, 25));
		backgroundTypeCombo.setRenderer(backgroundRenderer);
	}
	
	public void enableAll(boolean enabled) {
		
		backgroundTypeCombo.setEnabled(enabled);
		colorComboBox.setEnabled(enabled);
		
	}
	
	/**
	 * The combo goes back to its first entry and the color to FillForm.DEFAULT_COLOR.
	 */
	public void setClearField() {
		backgroundTypeCombo.setSelectedIndex(0);
		colorComboBox.setSelectedColor(FillForm.DEFAULT_COLOR);
	}
	
	/**
	 * Starts from FillForm.getDefaultForm(), so any form property not edited here keeps its
	 * default value. The gradient kind is the selected item's value, while setFields uses the kind
	 * as an index, so a round trip keeps a kind only when entry i holds the value i.
	 */
	public FillForm getFields() {
		
		FillForm fillForm = FillForm.getDefaultForm();
		fillForm.setGradientKind((Integer)backgroundTypeCombo.getSelectedItem());
		fillForm.setColor(colorComboBox.getSelectedColor());
 	
		return fillForm;
		
	}
	
	/**
	 * A null form selects the first entry and white.
	 */
	public void setFields(FillForm form) {
		
		int gradientKind = 0;
		Color color = Color.white;
		
		if(null != form) {
			
			gradientKind = form.getGradientKind();
			color = form.getColor();
			
		}
		
		// JComboBox.setSelectedIndex throws IllegalArgumentException when the kind is below -1 or
		// not less than the entry count.
		backgroundTypeCombo.setSelectedIndex(gradientKind);
		colorComboBox.setSelectedColor(color);
		
	}
}
