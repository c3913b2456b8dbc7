/*
 * Builds a tabbed panel where three tag names (operation, fault and display) are edited in text
 * fields, each paired with a button that opens a modal tag list dialog and copies the picked tag's
 * key into the field. setSVG enables or disables each field and button pair from a
 * BatikComponent's flags. setSVGEffect loads the three tags from an SVGEffect into the fields, and
 * getSVGEffect writes enabled, changed fields back into one. Call setSVG before getSVGEffect,
 * because the enable state it sets decides which fields getSVGEffect reads.
 */
package com.nortenor.uclair.draw.effect.ui;

import com.jidesoft.swing.JideTabbedPane;
import com.jidesoft.swing.StyleRange;
import com.jidesoft.swing.StyledLabel;
import com.nortenor.uclair.draw.bean.svg.BatikComponent;
import com.nortenor.uclair.draw.effect.SVGEffect;
import com.nortenor.uclair.tag.ITagConstants;
import com.nortenor.uclair.util.TagListWindowDialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public class SVGEffectCustomizer extends JPanel implements ActionListener {

	/**
	 * Every UI string and each action command is read from the Messages bundle when the class
	 * loads, so the commands given to the buttons match the values actionPerformed compares
	 * against.
	 */
	static public final String NOTE_LABEL = 
		Messages.getString("SVGEffectCustomizer.note.label");
	static public final String WARNING_MSG = 
		Messages.getString("SVGEffectCustomizer.warning.msg");
	
	static public final String OPERATION_TAG_LABEL = 
		Messages.getString("SVGEffectCustomizer.operation.label");
	static public final String FAULT_TAG_LABEL = 
		Messages.getString("SVGEffectCustomizer.fault.label");

	static public final String DISPLAY_TAG_LABEL = 
		Messages.getString("SVGEffectCustomizer.display.label");
	
	/**
	 * actionPerformed tells the buttons apart only by these strings; if two keys resolved to the
	 * same text, the first matching branch would handle both buttons.
	 */
	static public final String OPERATION_ACTION_COMMAND = 
		Messages.getString("SVGEffectCustomizer.operation.cmd");

	static public final String FAULT_ACTION_COMMAND = 
		Messages.getString("SVGEffectCustomizer.fault.cmd");
	
	static public final String DISPLAY_ACTION_COMMAND = 
		Messages.getString("SVGEffectCustomizer.display.cmd");

	static public final String SVG_TAB_TITLE = 
		Messages.getString("SVGEffectCustomizer.tab.svg.title");

	private JideTabbedPane tabPane; 
	
	private JPanel svgPanel = null;
	private JLabel operationTagLabel;
	private JTextField operationTagField;
	private JLabel faultTagLabel;
	private JTextField faultTagField;
	private JLabel displayTagLabel;
	private JTextField displayTagField;
	
	private JButton operationTagFindButton = null;
	private JButton faultTagFindButton = null;
	private JButton displayTagFindButton = null;
		
	/**
	 * Holds the plain label that shows WARNING_MSG; initialize also builds a local StyledLabel of
	 * the same name for NOTE_LABEL, which is added to the panel but not kept in a field.
	 */
	private JLabel warnningLabel = null;

	/**
	 * Lays out a four-row grid: rows 0 to 2 each hold a label in column 0, a text field in column
	 * 1 and a find button in column 2, and row 3 holds the note label and the warning text.
	 */
	private void initialize() {
		GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
		GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
		GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
		GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
		GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
		GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
		GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
		GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
		GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
		GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
		GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
	
	 	// Row 3's note label gets weighty 1.0, so extra vertical space goes to the last row and
	 	// the three tag rows stay packed at the top.
	 	gridBagConstraints14.gridx = 1;
	 	gridBagConstraints14.anchor = GridBagConstraints.NORTHWEST;
	 	gridBagConstraints14.insets = new Insets(5, 5, 0, 0);
	 	gridBagConstraints14.gridy = 3;
	 	gridBagConstraints13.gridx = 0;
	 	gridBagConstraints13.anchor = GridBagConstraints.NORTHWEST;
	 	gridBagConstraints13.weighty = 1.0;
	 	gridBagConstraints13.insets = new Insets(5, 5, 0, 0);
	 	gridBagConstraints13.gridy = 3;
		// This local shadows the field, so the field must be reached through this.warnningLabel
		// from here on.
		StyledLabel warnningLabel = new StyledLabel(NOTE_LABEL);
		StyleRange red = new StyleRange(1, Color.BLACK);
		warnningLabel.addStyleRange(red);
		this.warnningLabel = new JLabel();
		this.warnningLabel.setText(WARNING_MSG);
		gridBagConstraints12.gridx = 2;
		gridBagConstraints12.insets = new Insets(3, 5, 0, 0);
		gridBagConstraints12.gridy = 2;
		gridBagConstraints11.gridy = 2;
		gridBagConstraints11.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints11.insets = new Insets(3, 5, 0, 0);
		gridBagConstraints11.gridx = 1;
		gridBagConstraints10.gridx = 0;
		gridBagConstraints10.anchor = GridBagConstraints.WEST;
		gridBagConstraints10.insets = new Insets(3, 5, 0, 0);
		gridBagConstraints10.gridy = 2;
		gridBagConstraints9.gridx = 2;
		gridBagConstraints9.insets = new Insets(3, 5, 0, 0);
		gridBagConstraints9.gridy = 1;
		// Only the operation and fault fields carry weightx 1.0, but the display field in the same
		// column still widens, since GridBagLayout gives a column its largest weight and the
		// display field fills horizontally.
		gridBagConstraints8.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints8.gridy = 1;
		gridBagConstraints8.weightx = 1.0;
		gridBagConstraints8.insets = new Insets(3, 5, 0, 0);
		gridBagConstraints8.gridx = 1;
		gridBagConstraints7.gridx = 0;
		gridBagConstraints7.anchor = GridBagConstraints.WEST;
		gridBagConstraints7.insets = new Insets(3, 5, 0, 0);
		gridBagConstraints7.gridy = 1;
		gridBagConstraints6.gridx = 2;
		gridBagConstraints6.insets = new Insets(5, 5, 0, 0);
		gridBagConstraints6.gridy = 0;
		gridBagConstraints5.gridx = 1;
		gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints5.insets = new Insets(5, 5, 0, 0);
		gridBagConstraints5.gridy = 0;
		gridBagConstraints5.anchor = GridBagConstraints.CENTER;
		gridBagConstraints5.weightx = 1.0;
		gridBagConstraints3.gridx = 0;
		gridBagConstraints3.insets = new Insets(5, 5, 0, 0);
		gridBagConstraints3.gridy = 0;
		// The 405 by 233 size set here is replaced by the constructor's later setSize(340, 110).
		this.setLayout(new BorderLayout());
		this.setSize(new Dimension(405, 233));
		tabPane = new JideTabbedPane();
		svgPanel = new JPanel();
		svgPanel.setLayout(new GridBagLayout());
		svgPanel.setSize(new Dimension(292, 83));
		operationTagLabel = new JLabel(OPERATION_TAG_LABEL);
		operationTagField = new JTextField();
		// A preferred width of 5 stops the field from claiming width for its text; its real width
		// comes from the horizontal fill.
		operationTagField.setPreferredSize(new Dimension(5, 22));
		faultTagLabel = new JLabel(FAULT_TAG_LABEL);
		faultTagField = new JTextField();
		faultTagField.setPreferredSize(new Dimension(5, 22));
		displayTagLabel = new JLabel(DISPLAY_TAG_LABEL);
		displayTagField = new JTextField();
		displayTagField.setPreferredSize(new Dimension(5, 22));
		
		// Each button registers this panel as its listener and carries its own action command,
		// which is how actionPerformed maps a click back to the matching field.
		operationTagFindButton = new JButton("선택"); //$NON-NLS-1$
		operationTagFindButton.setPreferredSize(new Dimension(45, 22));
		operationTagFindButton.setMargin(new Insets(0, 0, 0, 0));
		operationTagFindButton.addActionListener(this);
		operationTagFindButton.setActionCommand(OPERATION_ACTION_COMMAND);
		
		faultTagFindButton = new JButton("선택"); //$NON-NLS-1$
		faultTagFindButton.setPreferredSize(new Dimension(45, 22));
		faultTagFindButton.setMargin(new Insets(0, 0, 0, 0));
		faultTagFindButton.addActionListener(this);
		faultTagFindButton.setActionCommand(FAULT_ACTION_COMMAND);

		
		displayTagFindButton = new JButton("선택"); //$NON-NLS-1$
		displayTagFindButton.setPreferredSize(new Dimension(45, 22));
		displayTagFindButton.setMargin(new Insets(0, 0, 0, 0));
		displayTagFindButton.addActionListener(this);
		displayTagFindButton.setActionCommand(DISPLAY_ACTION_COMMAND);

		
		svgPanel.add(operationTagLabel,gridBagConstraints3);
		svgPanel.add(operationTagField,gridBagConstraints5);
		svgPanel.add(operationTagFindButton,gridBagConstraints6);
		
		svgPanel.add(faultTagLabel, gridBagConstraints7);
		svgPanel.add(faultTagField, gridBagConstraints8);
		svgPanel.add(faultTagFindButton, gridBagConstraints9);
		
		svgPanel.add(displayTagLabel, gridBagConstraints10);
		svgPanel.add(displayTagField, gridBagConstraints11);
		svgPanel.add(displayTagFindButton, gridBagConstraints12);
		
		svgPanel.add(warnningLabel, gridBagConstraints13);
		svgPanel.add(this.warnningLabel, gridBagConstraints14);

		tabPane.add(SVG_TAB_TITLE, svgPanel);
		this.add(tabPane, BorderLayout.CENTER);
		
	}
	
	public SVGEffectCustomizer() {
		super();
		initialize();
		setSize(new Dimension(340, 110));
		
	}
	
	public void setSVG(BatikComponent target) {
		// A null target leaves every field and button in its current enabled state, which after
		// construction is enabled.
		if ( null != target ) {
			boolean operationEnable = target.isOperationEnable();
			operationTagField.setEnabled(operationEnable);
			operationTagFindButton.setEnabled(operationEnable);
			boolean faultEnable = target.isFaultEnable();
			faultTagField.setEnabled(faultEnable);
			faultTagFindButton.setEnabled(faultEnable);
			boolean displayEnable = target.isDisplayEnable();
			displayTagField.setEnabled(displayEnable);
			displayTagFindButton.setEnabled(displayEnable);
		}
	}
	
	/**
	 * effect must not be null; a null tag shows as an empty field, because JTextField.setText
	 * treats null as empty text.
	 */
	public void setSVGEffect( SVGEffect effect ) {
		operationTagField.setText(effect.getOperationTag());
		faultTagField.setText(effect.getFaultTag());
		displayTagField.setText(effect.getDisplayTag());
	}
	
	/**
	 * Writes each enabled field into effect only when it differs from the tag the effect held, and
	 * returns true if any field was written. Blank or whitespace-only text becomes null, so
	 * clearing a field removes the tag: a stored operation tag "A" with a field holding "  " gives
	 * null, which differs, so setOperationTag(null) runs and true is returned. Non-blank text is
	 * stored untrimmed, and disabled fields are never read.
	 */
	public boolean getSVGEffect( SVGEffect effect ) {
		String text;
		boolean isChanged = false;
		
		// The tags are read before any setter runs, so each comparison is against the value the
		// effect had when this call began.
		String operationTag = effect.getOperationTag();
		String faultTag = effect.getFaultTag();
		String displayTag = effect.getDisplayTag();
		
		if (operationTagField.isEnabled()) {
			text = operationTagField.getText();
			if (text.trim().length() == 0) {
				text = null;
			}
			// Null-safe inequality: a null stored tag differs only from non-null text, and
			// otherwise String.equals decides.
			if (operationTag == null ? text != null : !operationTag.equals(text)) {
		    	isChanged = true;
		    	effect.setOperationTag(text);
		    }
		}
		
		if (faultTagField.isEnabled()) {
			text = faultTagField.getText();
			if (text.trim().length() == 0) {
				text = null;
			}
			if (faultTag == null ? text != null : !faultTag.equals(text)) {
		    	isChanged = true;
		    	effect.setFaultTag(text);
		    }
		}
		
		if (displayTagField.isEnabled()) {
			text = displayTagField.getText();
			if (text.trim().length() == 0) {
				text = null;
			}
			if (displayTag == null ? text != null : !displayTag.equals(text)) {
		    	isChanged = true;
		    	effect.setDisplayTag(text);
		    }
		}
		
		return isChanged;

	}

	/**
	 * Shows the tag list and, if a tag was picked, replaces the field's text with that tag's key;
	 * closing without a pick leaves the field unchanged. filterCheckState true uses the
	 * three-argument dialog constructor with ITagConstants.DIGITAL.
	 */
	private void openTagListWindowDialog( JTextField textField, boolean filterCheckState ) {
		
		String tag = null;
		
		if ( textField.getText().trim().length() == 0 ) {
			tag = null;
		}else {
			tag = null;
		}
		
		TagListWindowDialog tagListWindow = null;
		// The cast requires this panel's root window to be a JDialog; any other root fails with
		// ClassCastException.
		if ( filterCheckState ) 
			tagListWindow = new TagListWindowDialog(
				(JDialog)SwingUtilities.getRoot( SVGEffectCustomizer.this),null,ITagConstants.DIGITAL);
		else 
			tagListWindow = new TagListWindowDialog(
					(JDialog)SwingUtilities.getRoot( SVGEffectCustomizer.this));
		
		// Setting modal before showing makes setVisible block until the dialog closes, so
		// getSelectTag is read only after the user has finished.
		tagListWindow.setModal(true);
		tagListWindow.setVisible(true);
		if ( null != tagListWindow.getSelectTag() )
			textField.setText(tagListWindow.getSelectTag().getKey());
	}

	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {
		String cmd = e.getActionCommand();
		
		// Operation and fault buttons open the list with the DIGITAL filter; the display button
		// opens it without that argument.
		if ( cmd.equals(OPERATION_ACTION_COMMAND) ) {
			openTagListWindowDialog(operationTagField, true);
		}else if ( cmd.equals(FAULT_ACTION_COMMAND) ) {
			openTagListWindowDialog(faultTagField, true);
		}else if ( cmd.equals(DISPLAY_ACTION_COMMAND) ) {
			openTagListWindowDialog(displayTagField, false);
		}
		
	}

	
}
