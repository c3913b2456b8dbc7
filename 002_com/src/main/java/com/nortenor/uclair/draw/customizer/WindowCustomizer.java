package com.nortenor.uclair.draw.customizer;

import com.jidesoft.swing.JideTabbedPane;
import com.nortenor.common.customizer.FieldValueIncorrectException;
import com.nortenor.common.customizer.UIErrorHandler;
import com.nortenor.uclair.draw.HMIDesignView;
import com.nortenor.uclair.draw.HMIDrawing;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * This class represents property editor for HMIDrawing
 * 
 *
 */
public class WindowCustomizer extends JPanel implements UIErrorHandler, ItemListener {

	private static final long serialVersionUID = 1L;
	private JideTabbedPane tabbedPane = null;
	private WindowPanel windowPanel = null;
	private WindowScriptPanel windowScriptPanel = null;
	private WindowSecurityPanel windowSecurityPanel = null;
	private WindowMovePanel windowMovePanel = null;

	private JRadioButton moveRadioButton = null;
	
	/** HMIDesignView under editing */
	private HMIDesignView view;
	
	/**
	 * Default constructor
	 */
	public WindowCustomizer() {
		super();
		initialize();
	}
	
	/**
	 * Initialize this panel
	 */
	private void initialize() {
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.gridx = 0;
		gridBagConstraints.insets = new Insets(3, 0, 3, 0);
		// The tabbed pane uses these constraints and takes all extra space in row 1.
		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.fill = GridBagConstraints.BOTH;
		gridBagConstraints1.gridy = 1;
		gridBagConstraints1.weightx = 1.0;
		gridBagConstraints1.weighty = 1.0;
		gridBagConstraints1.gridx = 0;
		this.setSize(435, 291);
		this.setLayout(new GridBagLayout());

		windowPanel = new WindowPanel();
		windowScriptPanel = new WindowScriptPanel();
		windowSecurityPanel = new WindowSecurityPanel();
		// Selecting the move radio button shows the move tab, and deselecting it hides the tab.
		moveRadioButton = windowPanel.getMoveRadioButton();
		moveRadioButton.addItemListener(this);
		// Built here but added to the tabs only in enableMoveButton.
		windowMovePanel = new WindowMovePanel();

		tabbedPane = new JideTabbedPane();
		tabbedPane.add(Messages.getString("WindowCustomizer.windowTabbedPane"), windowPanel);
		tabbedPane.add(Messages.getString("WindowCustomizer.scriptTabbedPane"), windowScriptPanel);
		tabbedPane.add(Messages.getString("WindowCustomizer.securityTabbedPane"), windowSecurityPanel);
		this.add(tabbedPane, gridBagConstraints1);
	}
	
	/**
	 * Sets HMIDrawing set to this panel
	 * @param obj set HMIDrawing
	 */
	public void setObject(HMIDrawing obj) {
		// A null drawing leaves the panels holding the values they had before.
		if(obj != null) {
			windowPanel.setObject(obj.getWindowProperty());
			windowScriptPanel.setObject(obj.getScriptProperty());
			windowSecurityPanel.setObject(obj.getSecurityProperty());
			windowMovePanel.setObject(obj.getMoveProperty());
		}
	}

	/**
	 * Gets user input HMIDrawing
	 * @return user input HMIDrawing
	 */
	public HMIDrawing getObject(HMIDrawing obj) {
		// With null, a new HMIDrawing is created. Otherwise the given object is filled in place
		// and returned. The move panel is written even while its tab is hidden.
		HMIDrawing result = obj;
		if(result == null) {
			result = new HMIDrawing();
		}

		windowPanel.getObject(result.getWindowProperty());
		windowScriptPanel.getObject(result.getScriptProperty());
		windowSecurityPanel.getObject(result.getSecurityProperty());
		windowMovePanel.getObject(result.getMoveProperty());

		return result;
	}
	
	/**
	 * Semantic check for user input data.
	 */
	@Override
	public void semanticCheck(Object obj) throws FieldValueIncorrectException {
		//nothing to do.
	}

	/**
	 * Syntax check for user input data. 
	 */
	@Override
	public void syntaxCheck(Object obj) throws FieldValueIncorrectException {
		// The panels are checked in this order, and the first FieldValueIncorrectException stops
		// the rest. The move panel is checked even while its tab is hidden.
		windowPanel.syntaxCheck(null);
		windowScriptPanel.syntaxCheck(null);
		windowSecurityPanel.syntaxCheck(null);
		windowMovePanel.syntaxCheck(null);
	}
	
	/**
	 * Whether this panel is changed by user input or not.
	 * 
	 * @return true when this panel is changed by user input, otherwise false.
	 */
	public boolean isChanged() {
		// With no view set, this reports a change without asking the panels.
		boolean result = null == view;
	
		if (!result) {
			// All four panels are queried before the results are combined.
			boolean	isWindowChanged	 = windowPanel.isChanged();
			boolean	isScriptChanged	 = windowScriptPanel.isChanged();
			boolean	isSecurityChanged = windowSecurityPanel.isChanged();
			boolean	isMoveChanged = windowMovePanel.isChanged();
		
			result = (isWindowChanged || isScriptChanged || isSecurityChanged || isMoveChanged);
		}
		return result;
	}

	/**
	 * Checked user action. use on the move radio button.
	 */
	@Override
	public void itemStateChanged(ItemEvent ie) {

		// Only the move radio button drives the move tab.
		if(ie.getSource().equals(moveRadioButton)) {
			enableMoveButton(moveRadioButton.isSelected()); 
		}

	}

	/**
	 * Shows or hides the move tab in case HMIDrawing is for move.
	 * 
	 * @param enable If true add the move tab else remove it.
	 */
	private void enableMoveButton(boolean enable) {
		if(enable) {
			// The move tab is added after the existing tabs. Removing a tab that is not shown does
			// nothing.
			tabbedPane.add(Messages.getString("WindowCustomizer.windowMovePane"), windowMovePanel);
		} else {
			tabbedPane.remove(windowMovePanel);
		}
	}
	
}
