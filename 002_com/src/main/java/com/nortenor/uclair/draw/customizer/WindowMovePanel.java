/*
 * Edits an HMIDrawingMoveProperty, which has two groups, expansion and reduce. Each group holds a
 * wheel direction chosen in a combo box and a target window name, typed in or picked through a
 * WindowSelectDialog shared by both groups. setObject copies a property into the widgets and keeps
 * it as the baseline that isChanged compares against. getObject writes the widgets back, storing
 * each direction as its combo index (0 WheelUP, 1 WheelDown) and each window as raw text. The
 * constructor lays out both groups the same way, one above the other, and the two validation hooks
 * accept all input.
 */
package com.nortenor.uclair.draw.customizer;

import com.nortenor.common.customizer.FieldValueIncorrectException;
import com.nortenor.common.customizer.UIErrorHandler;
import com.nortenor.uclair.draw.HMIDrawingMoveProperty;
import com.nortenor.uclair.draw.util.WindowSelectDialog;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

public class WindowMovePanel extends JPanel implements ActionListener,
		UIErrorHandler {

	private JPanel expansionPanel = null;

	private JLabel expansionEventLabel = null;

	private JComboBox expansionEventComboBox = null;

	private JLabel expansionWindowLabel = null;

	private JButton expansionSelectButton = null;

	private JPanel reducePanel = null;

	private JLabel reduceEventLabel = null;

	private JComboBox reduceEventComboBox = null;

	private JLabel reduceWindowLabel = null;

	private JButton reduceSelectButton = null;

	/**
	 * Created on the first button press and then reused by both groups, so whatever state it keeps
	 * carries over between uses.
	 */
	private WindowSelectDialog windowSelectDialog = null;

	/**
	 * Baseline from the last setObject call; while it is null, isChanged reports true.
	 */
	private HMIDrawingMoveProperty moveProperty;

	private JTextField expansionTextField;

	private JTextField reduceTextField;

	public WindowMovePanel() {
		super();
		java.awt.GridBagLayout thisLayout = new GridBagLayout();
		// One row per group in a single column with a 314-pixel minimum width; zero weights keep
		// the groups from stretching.
		thisLayout.rowWeights = new double[] { 0.0, 0.0, Double.MIN_VALUE };
		thisLayout.rowHeights = new int[] { 0, 0, 0 };
		thisLayout.columnWeights = new double[] { 0.0, Double.MIN_VALUE };
		thisLayout.columnWidths = new int[] { 314, 0 };
		this.setLayout(thisLayout);
		{
			expansionPanel = new JPanel();
			expansionPanel
					.setBorder(new TitledBorder(BorderFactory
							.createEtchedBorder(Color.white, new Color(
									165, 163, 151)), Messages.getString("WindowMovePanel.expansionTitle")));
			java.awt.GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.insets = new Insets(0, 0, 5, 0);
			gridBagConstraints2.fill = GridBagConstraints.BOTH;
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.gridy = 0;
			thisLayout.setConstraints(expansionPanel, gridBagConstraints2);
			this.add(expansionPanel);
			java.awt.GridBagLayout expansionPanelLayout = new GridBagLayout();
			// Row 2 holds the window field and its button. It has a 50-pixel minimum height and
			// weight 1.0, so it takes any extra vertical space, while columns 0 and 1 share the
			// extra width.
			expansionPanelLayout.rowWeights = new double[] { 0.0, 0.0, 1.0, Double.MIN_VALUE };
			expansionPanelLayout.rowHeights = new int[] { 0, 0, 50, 0 };
			expansionPanelLayout.columnWeights = new double[] { 1.0, 1.0, 0.0, Double.MIN_VALUE };
			expansionPanelLayout.columnWidths = new int[] { 81, 74, 0, 0 };
			expansionPanel.setLayout(expansionPanelLayout);
			{
				expansionEventLabel = new JLabel(Messages.getString("WindowMovePanel.expansionEventLabel"));
				java.awt.GridBagConstraints gridBagConstraints2_1 = new GridBagConstraints();
				gridBagConstraints2_1.insets = new Insets(0, 0, 5, 5);
				gridBagConstraints2_1.anchor = GridBagConstraints.WEST;
				gridBagConstraints2_1.gridx = 0;
				gridBagConstraints2_1.gridy = 0;
				expansionPanel.add(expansionEventLabel, gridBagConstraints2_1);
			}
			{
				expansionEventComboBox = new JComboBox();
				expansionEventComboBox
						.setModel(new DefaultComboBoxModel(new String[] {
								"WheelUP", "WheelDown" }));
				// Expansion starts on WheelUP and reduce on WheelDown until setObject loads a
				// property.
				expansionEventComboBox.setSelectedIndex(0);
				java.awt.GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
				gridBagConstraints3.insets = new Insets(0, 0, 5, 5);
				gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
				gridBagConstraints3.gridx = 1;
				gridBagConstraints3.gridy = 0;
				expansionPanel.add(expansionEventComboBox, gridBagConstraints3);
			}
			{
				expansionWindowLabel = new JLabel(Messages.getString("WindowMovePanel.expansionWindowLabel"));
				java.awt.GridBagConstraints gridBagConstraints2_1 = new GridBagConstraints();
				gridBagConstraints2_1.insets = new Insets(0, 0, 5, 5);
				gridBagConstraints2_1.anchor = GridBagConstraints.WEST;
				gridBagConstraints2_1.gridx = 0;
				gridBagConstraints2_1.gridy = 1;
				expansionPanel
						.add(expansionWindowLabel, gridBagConstraints2_1);
			}
			{
				expansionSelectButton = new JButton(Messages.getString("WindowMovePanel.selectWindow"));
				expansionSelectButton.addActionListener(this);
			}
			{
				expansionTextField = new JTextField();
				GridBagConstraints gbc_expansionTextField = new GridBagConstraints();
				// Spanning columns 0 and 1 gives the field the combined width of the label and
				// combo box above it.
				gbc_expansionTextField.gridwidth = 2;
				gbc_expansionTextField.insets = new Insets(0, 0, 0, 5);
				gbc_expansionTextField.fill = GridBagConstraints.HORIZONTAL;
				gbc_expansionTextField.gridx = 0;
				gbc_expansionTextField.gridy = 2;
				expansionPanel.add(expansionTextField, gbc_expansionTextField);
				expansionTextField.setColumns(10);
			}
			{
				// The button was created earlier but is added after the text field, in column 2
				// beside it.
				GridBagConstraints gbc_expansionSelectButton = new GridBagConstraints();
				gbc_expansionSelectButton.gridx = 2;
				gbc_expansionSelectButton.gridy = 2;
				expansionPanel.add(expansionSelectButton,
						gbc_expansionSelectButton);
			}
		}
		{
			reducePanel = new JPanel();
			reducePanel.setBorder(new TitledBorder(
					new TitledBorder(BorderFactory
							.createEtchedBorder(Color.white, new Color(
									165, 163, 151)), Messages.getString("WindowMovePanel.reduceTitle"))));
			java.awt.GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.fill = GridBagConstraints.BOTH;
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.gridy = 1;
			thisLayout.setConstraints(reducePanel, gridBagConstraints2);
			this.add(reducePanel);
			// Same structure as the expansion group; only the minimum column widths differ.
			java.awt.GridBagLayout reducePanelLayout = new GridBagLayout();
			reducePanelLayout.rowWeights = new double[] { 0.0, 0.0, 1.0, Double.MIN_VALUE };
			reducePanelLayout.rowHeights = new int[] { 0, 0, 50, 0 };
			reducePanelLayout.columnWeights = new double[] { 1.0, 1.0, 0.0, Double.MIN_VALUE };
			reducePanelLayout.columnWidths = new int[] { 0, 30, 0, 0 };
			reducePanel.setLayout(reducePanelLayout);
			{
				reduceEventLabel = new JLabel(Messages.getString("WindowMovePanel.reduceEventLabel"));
				java.awt.GridBagConstraints gridBagConstraints2_1 = new GridBagConstraints();
				gridBagConstraints2_1.insets = new Insets(0, 0, 5, 5);
				gridBagConstraints2_1.anchor = GridBagConstraints.WEST;
				gridBagConstraints2_1.gridx = 0;
				gridBagConstraints2_1.gridy = 0;
				reducePanel.add(reduceEventLabel, gridBagConstraints2_1);
			}
			{
				reduceEventComboBox = new JComboBox();
				reduceEventComboBox
						.setModel(new DefaultComboBoxModel(new String[] {
								"WheelUP", "WheelDown" }));
				// Index 1 is WheelDown, the opposite of the expansion default.
				reduceEventComboBox.setSelectedIndex(1);
				java.awt.GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
				gridBagConstraints3.insets = new Insets(0, 0, 5, 5);
				gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
				gridBagConstraints3.gridx = 1;
				gridBagConstraints3.gridy = 0;
				reducePanel.add(reduceEventComboBox, gridBagConstraints3);
			}
			{
				reduceWindowLabel = new JLabel(Messages.getString("WindowMovePanel.reduceWindowLabel"));
				java.awt.GridBagConstraints gridBagConstraints2_1 = new GridBagConstraints();
				gridBagConstraints2_1.insets = new Insets(0, 0, 5, 5);
				gridBagConstraints2_1.anchor = GridBagConstraints.WEST;
				gridBagConstraints2_1.gridx = 0;
				gridBagConstraints2_1.gridy = 1;
				reducePanel.add(reduceWindowLabel, gridBagConstraints2_1);
			}
			{
				reduceSelectButton = new JButton(Messages.getString("WindowMovePanel.selectWindow"));
				reduceSelectButton.addActionListener(this);
			}
			{
				reduceTextField = new JTextField();
				GridBagConstraints gbc_reduceTextField = new GridBagConstraints();
				gbc_reduceTextField.fill = GridBagConstraints.HORIZONTAL;
				gbc_reduceTextField.gridwidth = 2;
				gbc_reduceTextField.insets = new Insets(0, 0, 0, 5);
				gbc_reduceTextField.gridx = 0;
				gbc_reduceTextField.gridy = 2;
				reducePanel.add(reduceTextField, gbc_reduceTextField);
				reduceTextField.setColumns(10);
			}
			{
				GridBagConstraints gbc_reduceSelectButton = new GridBagConstraints();
				gbc_reduceSelectButton.gridx = 2;
				gbc_reduceSelectButton.gridy = 2;
				reducePanel.add(reduceSelectButton, gbc_reduceSelectButton);
			}
		}
	}

	/**
	 * Both branches run the same steps for their own text field. They create the shared dialog
	 * once, offer the field's current text as the only allowed entry and show the dialog. They
	 * then write back the first selected name, or clear the field when the selection list is
	 * empty.
	 */
	public void actionPerformed(ActionEvent e) {
		if (e.getSource().equals(expansionSelectButton)) {
			if (null == windowSelectDialog) {
				// The cast requires the panel's top-level ancestor to be a JDialog; any other root
				// throws ClassCastException on the first press.
				windowSelectDialog = new WindowSelectDialog((JDialog) SwingUtilities
						.getRoot(this));
				windowSelectDialog.setLocationRelativeTo(this);
			}
			windowSelectDialog.setSelectMode(1);
			windowSelectDialog
					.setAllowedWindowList(getListItem(expansionTextField
							.getText()));
			windowSelectDialog.setVisible(true);
			// Only the first selected name is used; an empty selection list also erases the value
			// that was in the field.
			if (0 != windowSelectDialog.getSelectedFileNameList().size()) {
				insertItem(windowSelectDialog.getSelectedFileNameList().get(0),
						expansionTextField);
			} else {
				expansionTextField.setText("");
			}
		} else if (e.getSource().equals(reduceSelectButton)) {
			if (null == windowSelectDialog) {
				windowSelectDialog = new WindowSelectDialog((JDialog) SwingUtilities
						.getRoot(this));
				windowSelectDialog.setLocationRelativeTo(this);
			}
			windowSelectDialog.setSelectMode(1);
			windowSelectDialog
					.setAllowedWindowList(getListItem(reduceTextField.getText()));
			windowSelectDialog.setVisible(true);
			if (0 != windowSelectDialog.getSelectedFileNameList().size()) {
				insertItem(windowSelectDialog.getSelectedFileNameList().get(0),
						reduceTextField);
			} else {
				reduceTextField.setText("");
			}
		}
	}

	/**
	 * Wraps the text as a one-element list, so an empty field yields a list holding "" rather than
	 * an empty list.
	 */
	private List<String> getListItem(String itemText) {
		List<String> list = new ArrayList<String>();
		list.add(itemText);
		return list;
	}

	/**
	 * A null item clears the field instead of being set.
	 */
	private void insertItem(String item, JTextField textField) {
		if (null != item) {
			textField.setText("");
			textField.setText(item);
		} else {
			textField.setText("");
		}
	}

	/**
	 * Accepts any input and never throws.
	 */
	public void syntaxCheck(Object o) throws FieldValueIncorrectException {
	}

	public void semanticCheck(Object o) throws FieldValueIncorrectException {

	}

	/**
	 * Returns true when no baseline is loaded, so callers write values back even into a fresh
	 * property. Example: the baseline expansion event is 0 and the user picks WheelDown, index 1,
	 * so forwardEventFlag is true. Window text is compared with String.equals, so a stored null
	 * window counts as changed even against an empty field.
	 */
	public boolean isChanged() {
		boolean isChange = false;

		if (moveProperty == null) {
			return true;
		}

		boolean forwardEventFlag = moveProperty.getExpansionEvent() != expansionEventComboBox
				.getSelectedIndex();
		boolean backEventFlag = moveProperty.getReduceEvent() != reduceEventComboBox
				.getSelectedIndex();
		boolean forwardWindowFlag = !expansionTextField.getText().equals(
				moveProperty.getExpansionWindow());
		boolean backWindowFlag = !reduceTextField.getText().equals(
				moveProperty.getReduceWindow());

		isChange = forwardEventFlag || backEventFlag || forwardWindowFlag
				|| backWindowFlag;
		return isChange;
	}

	/**
	 * Fills the given property, or a new one when null. The event fields take the selected combo
	 * index and the window fields take the text unchanged, including an empty string.
	 */
	public HMIDrawingMoveProperty getObject(HMIDrawingMoveProperty object) {
		HMIDrawingMoveProperty temp = object;
		if (temp == null) {
			temp = new HMIDrawingMoveProperty();
		}

		temp.setExpansionEvent(expansionEventComboBox.getSelectedIndex());
		temp.setExpansionWindow(expansionTextField.getText());

		temp.setReduceEvent(reduceEventComboBox.getSelectedIndex());
		temp.setReduceWindow(reduceTextField.getText());

		return temp;
	}

	/**
	 * A null property leaves the widgets on their previous values but makes isChanged report true.
	 * JComboBox.setSelectedIndex throws IllegalArgumentException for an event value outside -1 to
	 * 1.
	 */
	public void setObject(HMIDrawingMoveProperty drawingMoveProperty) {
		this.moveProperty = drawingMoveProperty;
		if (drawingMoveProperty != null) {
			expansionEventComboBox.setSelectedIndex(drawingMoveProperty
					.getExpansionEvent());
			reduceEventComboBox.setSelectedIndex(drawingMoveProperty
					.getReduceEvent());
			expansionTextField.setText(drawingMoveProperty.getExpansionWindow());
			reduceTextField.setText(drawingMoveProperty.getReduceWindow());
		}
	}
}
