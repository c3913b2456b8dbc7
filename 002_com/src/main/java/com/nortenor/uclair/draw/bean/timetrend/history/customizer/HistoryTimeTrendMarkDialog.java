/*
 * Modal dialog that creates or edits one history trend mark: its name, value, color and line
 * thickness. The caller passes the list of existing marks with setMarkList and the mark to edit
 * (or null for a new one) with setMarkInfo, which loads the controls; showDialog then blocks until
 * the dialog is disposed. OK runs syntaxCheck and semanticCheck, and only when both pass does it
 * copy the controls into markInfo. Cancel, Escape and the window close button all clear markInfo,
 * so showDialog returns false. A validation error is shown in a warning box and leaves the dialog
 * open.
 */
package com.nortenor.uclair.draw.bean.timetrend.history.customizer;

import com.jidesoft.combobox.ColorComboBox;
import com.nortenor.common.customizer.FieldValueIncorrectException;
import com.nortenor.common.customizer.UIErrorHandler;
import com.nortenor.uclair.draw.bean.timetrend.history.HistoryTrendDateMarkInfo;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.util.LinkedList;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SpinnerNumberModel;

public class HistoryTimeTrendMarkDialog extends JDialog implements
		ActionListener, UIErrorHandler {

	private static final long serialVersionUID = 1L;

	/**
	 * The button labels double as action commands: a JButton with no explicit command reports its
	 * text, so actionPerformed tells OK from Cancel by comparing against these two strings, which
	 * must therefore differ.
	 */
	private static final String OK_BUTTON = Messages
			.getString("RealTimeTrendMarkDialog.Button.Ok");
	private static final String CANCEL_BUTTON = Messages
			.getString("RealTimeTrendMarkDialog.Button.Cancel");

	private JPanel jContentPane = null;
	private JLabel nameLabel = null;
	private JTextField nameTextField = null;
	private JLabel valueLabel = null;
	private JSpinner valueSpinner = null;
	private JLabel colorLabel = null;
	private ColorComboBox colorChooserComboBox = null;
	private JLabel thicknessLabel = null;
	private JSpinner thicknessSpinner = null;
	private JPanel buttonPanel = null;
	private JButton okButton = null;
	private JButton cancelButton = null;

	/**
	 * Set to null on Cancel or close, which is how showDialog reports that nothing was accepted.
	 */
	private HistoryTrendDateMarkInfo markInfo;
	/**
	 * Existing marks, read only by semanticCheck for duplicate names; it must be set before OK is
	 * pressed, since the check iterates it without a null test.
	 */
	private LinkedList<HistoryTrendDateMarkInfo> markList;

	/**
	 * True when setMarkInfo received an existing mark; this lets semanticCheck accept the mark's
	 * own unchanged name.
	 */
	private boolean isEditingMode;


	public HistoryTimeTrendMarkDialog(Frame owner) {
		// The dialog is modal, so setVisible(true) in showDialog blocks until OK or Cancel calls
		// dispose.
		super(owner, true);
		initialize();
	}

	private void initialize() {
		this.setSize(230, 200);
		this.setMinimumSize(new Dimension(230, 200));
		this.setContentPane(getJContentPane());
		this.setTitle(Messages
				.getString("RealTimeTrendMarkDialog.Title.CustomizeMark"));
		initKeyAction();
	}

	private void initKeyAction() {
		KeyStroke keyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0,
				false);
		// WHEN_IN_FOCUSED_WINDOW makes Escape work whichever field has focus.
		InputMap inputMap = getRootPane().getInputMap(
				JComponent.WHEN_IN_FOCUSED_WINDOW);
		inputMap.put(keyStroke, "ESCAPE");
		// Clicking the button instead of disposing directly routes Escape through actionPerformed,
		// which clears markInfo before dispose.
		getRootPane().getActionMap().put("ESCAPE", new AbstractAction() {

			private static final long serialVersionUID = 1L;

			@Override
			public void actionPerformed(ActionEvent e) {
				cancelButton.doClick();
			}
		});
	}

	private JPanel getJContentPane() {
		// Built once. Rows 0 to 3 hold label/control pairs for name, value, color and thickness,
		// and row 4 holds the button panel spanning both columns.
		if (jContentPane == null) {
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.gridwidth = 2;
			gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints3.insets = new Insets(5, 0, 0, 0);
			// The button row takes all extra height and is anchored south, so enlarging the dialog
			// keeps the fields at the top and the buttons at the bottom.
			gridBagConstraints3.weighty = 1.0;
			gridBagConstraints3.anchor = GridBagConstraints.SOUTH;
			gridBagConstraints3.gridy = 4;
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridx = 1;
			gridBagConstraints7.anchor = GridBagConstraints.WEST;
			gridBagConstraints7.insets = new Insets(5, 0, 0, 0);
			gridBagConstraints7.gridy = 3;
			// Thickness runs from 1 to 5 in steps of 1 and starts at 1; semanticCheck applies the
			// same bounds.
			thicknessSpinner = new JSpinner(new SpinnerNumberModel(1, 1, 5, 1));
			thicknessSpinner.setPreferredSize(new Dimension(80, 22));
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 0;
			gridBagConstraints6.anchor = GridBagConstraints.WEST;
			gridBagConstraints6.insets = new Insets(5, 3, 0, 5);
			gridBagConstraints6.gridy = 3;
			thicknessLabel = new JLabel();
			thicknessLabel.setText(Messages
					.getString("RealTimeTrendMarkDialog.Label.Thickness"));
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 1;
			gridBagConstraints5.anchor = GridBagConstraints.WEST;
			gridBagConstraints5.insets = new Insets(5, 0, 0, 3);
			gridBagConstraints5.gridy = 2;
			colorChooserComboBox = new ColorComboBox();
			colorChooserComboBox.setPreferredSize(new Dimension(125, 22));
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 0;
			gridBagConstraints4.anchor = GridBagConstraints.WEST;
			gridBagConstraints4.insets = new Insets(5, 3, 0, 5);
			gridBagConstraints4.gridy = 2;
			colorLabel = new JLabel();
			colorLabel.setText(Messages
					.getString("RealTimeTrendMarkDialog.Label.Color"));
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 1;
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.insets = new Insets(5, 0, 0, 0);
			gridBagConstraints.gridy = 1;
			// The default JSpinner model holds Integer values, and performedOkButton casts this
			// spinner's value to Integer, so any value set here must be an Integer.
			valueSpinner = new JSpinner();
			valueSpinner.setPreferredSize(new Dimension(80, 22));
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.insets = new Insets(5, 3, 0, 5);
			gridBagConstraints1.anchor = GridBagConstraints.WEST;
			gridBagConstraints1.gridy = 1;
			valueLabel = new JLabel();
			valueLabel.setText(Messages
					.getString("RealTimeTrendMarkDialog.Label.Value"));
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints8.gridy = 0;
			// weightx 1 gives the extra width of the second column to the name field, which fills
			// it horizontally.
			gridBagConstraints8.weightx = 1.0;
			gridBagConstraints8.anchor = GridBagConstraints.WEST;
			gridBagConstraints8.insets = new Insets(3, 0, 0, 3);
			gridBagConstraints8.gridx = 1;
			nameTextField = new JTextField();
			nameTextField.setPreferredSize(new Dimension(30, 22));
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.insets = new Insets(3, 3, 0, 5);
			gridBagConstraints2.anchor = GridBagConstraints.WEST;
			gridBagConstraints2.gridy = 0;
			nameLabel = new JLabel();
			nameLabel.setText(Messages
					.getString("RealTimeTrendMarkDialog.Label.Name"));
			jContentPane = new JPanel();
			jContentPane.setLayout(new GridBagLayout());
			jContentPane.add(nameLabel, gridBagConstraints2);
			jContentPane.add(nameTextField, gridBagConstraints8);
			jContentPane.add(valueLabel, gridBagConstraints1);
			jContentPane.add(valueSpinner, gridBagConstraints);
			jContentPane.add(colorLabel, gridBagConstraints4);
			jContentPane.add(colorChooserComboBox, gridBagConstraints5);
			jContentPane.add(thicknessLabel, gridBagConstraints6);
			jContentPane.add(thicknessSpinner, gridBagConstraints7);

			// initButtonPanel fills buttonPanel as a side effect and must run before buttonPanel
			// is added on the next line.
			initButtonPanel();
			jContentPane.add(buttonPanel, gridBagConstraints3);
		}
		return jContentPane;
	}

	private void initButtonPanel() {
		if (buttonPanel == null) {
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.insets = new Insets(5, 0, 5, 5);
			gridBagConstraints11.anchor = GridBagConstraints.EAST;
			// OK takes all extra width and is anchored east, which pushes both buttons to the
			// right edge; Cancel sits in column 1 beside it.
			gridBagConstraints11.weightx = 1.0D;
			okButton = new JButton(OK_BUTTON);
			okButton.setPreferredSize(new Dimension(72, 22));
			// Both buttons report to this dialog's actionPerformed.
			okButton.addActionListener(this);
			GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
			gridBagConstraints21.gridx = 1;
			gridBagConstraints21.insets = new Insets(5, 0, 5, 3);
			gridBagConstraints21.gridy = 0;
			cancelButton = new JButton(CANCEL_BUTTON);
			cancelButton.setPreferredSize(new Dimension(72, 22));
			cancelButton.setMargin(new Insets(0, 0, 0, 0));
			cancelButton.addActionListener(this);
			buttonPanel = new JPanel();
			buttonPanel.setLayout(new GridBagLayout());
			buttonPanel.setBorder(BorderFactory.createMatteBorder(1, 0, 0, 0,
					Color.lightGray));
			buttonPanel.add(okButton, gridBagConstraints11);
			buttonPanel.add(cancelButton, gridBagConstraints21);
		}
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		String anActionCommand = e.getActionCommand();

		// Any other command is ignored.
		if (OK_BUTTON.equals(anActionCommand)) {
			performedOkButton();
		} else if (CANCEL_BUTTON.equals(anActionCommand)) {
			// Clearing markInfo is how showDialog learns the dialog was cancelled; in edit mode
			// the caller's object itself is not modified.
			this.markInfo = null;
			dispose();
		}
	}

	private void performedOkButton() {
		try {
			// Both checks run before any setter, so a failed check leaves markInfo as it was and
			// the dialog stays open for correction.
			syntaxCheck(null);
			semanticCheck(null);

			// In edit mode markInfo is the same object the caller passed to setMarkInfo, so these
			// setters change it in place.
			markInfo.setMarkName(nameTextField.getText());
			markInfo.setMarkValue((Integer) valueSpinner.getValue());
			markInfo.setMarkColor(colorChooserComboBox.getSelectedColor());
			markInfo.setMarkSize((Integer) thicknessSpinner.getValue());

			dispose();
		} catch (FieldValueIncorrectException e) {
			// Shows the message chosen by whichever check failed; the dialog is not disposed.
			JOptionPane.showMessageDialog(this, e.getMessage(), Messages
					.getString("RealTimeTrendMarkDialog.ErrorMsg.Title.Warning"),
					JOptionPane.WARNING_MESSAGE);
		}
	}

	/**
	 * Must be called before showDialog and before OK, since performedOkButton writes into
	 * markInfo. With null, a freshly constructed HistoryTrendDateMarkInfo becomes the new mark;
	 * otherwise the given object is edited in place. In both cases the controls are loaded from
	 * the mark's current values.
	 */
	public void setMarkInfo(HistoryTrendDateMarkInfo markInfo) {
		if (null != markInfo) {
			this.isEditingMode = true;
			this.markInfo = markInfo;
		} else {
			this.isEditingMode = false;
			this.markInfo = new HistoryTrendDateMarkInfo();
		}

		nameTextField.setText(this.markInfo.getMarkName());
		// The spinners receive whatever markInfo holds; thickness is checked against 1..5 again by
		// semanticCheck when OK is pressed.
		valueSpinner.setValue(this.markInfo.getMarkValue());
		colorChooserComboBox.setSelectedColor(this.markInfo.getMarkColor());
		thicknessSpinner.setValue(this.markInfo.getMarkSize());
	}

	/**
	 * Rejects a thickness outside 1..5, then a name that matches, ignoring case, any mark in
	 * markList. When editing, if the typed name equals the mark's current name ignoring case,
	 * every match is ignored. For example, editing "Max" and typing "max" passes, but typing "Min"
	 * fails if any listed mark is named "MIN". For a new mark, any match fails.
	 */
	@Override
	public void semanticCheck(Object parent)
			throws FieldValueIncorrectException {
		int thicknessValue = (Integer) thicknessSpinner.getValue();
		if (thicknessValue < 1 || thicknessValue > 5) {
			throw new FieldValueIncorrectException((JComponent) thicknessSpinner,
					Messages.getString("RealTimeTrendMarkDialog.ErrorMsg.ThicknessRange"));
		}

		String markNameValue = nameTextField.getText();
		// isSameName uses the field markInfo and is computed before the loop, because the loop
		// variable below shadows that field.
		boolean isSameName = markNameValue.equalsIgnoreCase(markInfo.getMarkName());
		boolean isOtherItemHavingSameName = false;
		for (HistoryTrendDateMarkInfo markInfo : markList) {
			if (markNameValue.equalsIgnoreCase(markInfo.getMarkName())) {
				if (!(isEditingMode && isSameName)) {
					isOtherItemHavingSameName = true;
					break;
				}
			}
		}

		if (isOtherItemHavingSameName) {
			throw new FieldValueIncorrectException((JComponent) nameTextField,
					Messages.getString("RealTimeTrendMarkDialog.ErrorMsg.ExistName"));
		}

	}

	/**
	 * Rejects an empty name and any name with leading or trailing whitespace. The text is not
	 * trimmed; its length is only compared with its trimmed length. For example, " Pump" has
	 * length 5 but trims to length 4, so it fails with the blank-name message, while an inner
	 * space as in "Pump A" passes.
	 */
	@Override
	public void syntaxCheck(Object parent)
			throws FieldValueIncorrectException {

		String trimmedName = nameTextField.getText();
		if (null == trimmedName || trimmedName.isEmpty()) {
			throw new FieldValueIncorrectException((JComponent) nameTextField,
					Messages.getString("RealTimeTrendMarkDialog.ErrorMsg.EmptyName"));
		} else {
			if (trimmedName.length() != trimmedName.trim().length()) {
				throw new FieldValueIncorrectException(
						(JComponent) nameTextField,
						Messages.getString("RealTimeTrendMarkDialog.ErrorMsg.BlankName"));
			}
		}
	}

	/**
	 * null after Cancel, Escape or a window close; otherwise the edited or newly created mark.
	 */
	public HistoryTrendDateMarkInfo getMarkInfo() {
		return markInfo;
	}

	/**
	 * Returns false only if Cancel, Escape or closing the window cleared markInfo. The argument only
	 * controls visibility: with false nothing is shown, and the result just reflects the current
	 * markInfo.
	 */
	public boolean showDialog(boolean isEdit) {
		this.setVisible(isEdit);
		return markInfo != null;
	}

	/**
	 * The list is kept by reference, so semanticCheck sees its contents as they are when OK is
	 * pressed.
	 */
	public void setMarkList(LinkedList<HistoryTrendDateMarkInfo> dateMarkList) {
		this.markList = dateMarkList;
	}

	@Override
	protected void processWindowEvent(WindowEvent e) {
		// Closing from the title bar counts as cancel, so showDialog returns false afterwards.
		if( e.getID() == WindowEvent.WINDOW_CLOSING) {
			markInfo = null;
		}
		super.processWindowEvent(e);
	}
}
