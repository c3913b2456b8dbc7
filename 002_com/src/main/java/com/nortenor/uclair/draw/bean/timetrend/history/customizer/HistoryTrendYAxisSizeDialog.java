/*
 * Lets the user enter the minimum and maximum of a history trend's Y axis and writes them back to
 * that trend. The caller first passes the trend to setObject, which fills the two text fields from
 * the trend's current range. OK runs getObject, which calls syntaxCheck, parses both fields,
 * requires min below max, stores the values on the trend and then closes the window. Cancel closes
 * without changing anything. The panels are built lazily in a fixed order, because later builders
 * reuse components that earlier ones create.
 */
package com.nortenor.uclair.draw.bean.timetrend.history.customizer;

import com.nortenor.uclair.draw.bean.common.BeanValueIncorrectExeception;
import com.nortenor.uclair.draw.bean.timetrend.history.HistoryTimeTrend;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

public class HistoryTrendYAxisSizeDialog extends JDialog implements ActionListener {

	private static final long serialVersionUID = 1L;
	private JPanel jContentPane = null;
	private JPanel buttonPanel = null;
	private JButton okButton = null;
	private JButton cancelButton = null;
	/**
	 * The localized button labels also serve as action commands, so actionPerformed tells the two
	 * buttons apart by comparing the command string with these constants.
	 */
	private static final String OK_BUTTON = Messages.getString("TimeTrendTagDialog.Msg.messageOK"); //$NON-NLS-1$
	private static final String CANCEL_BUTTON = Messages
			.getString("TimeTrendTagDialog.Msg.messageCancel"); //$NON-NLS-1$
	private JPanel sizePanel = null;
	private JLabel minLabel = null;
	private JLabel maxLabel = null;
	/**
	 * These hold the last values read or parsed; after a successful OK they hold the range just
	 * written to historyTrend.
	 */
	private BigDecimal minValue = null;
	private BigDecimal maxValue = null;
	/**
	 * Only setObject(HistoryTimeTrend) sets this, and getObject writes the new range into it, so
	 * that overload must run before OK is pressed.
	 */
	private HistoryTimeTrend historyTrend = null;
	private JPanel centerPanel = null;
	private JTextArea messageTextArea = null;
	private JTextField minTextField = null;
	private JTextField maxTextField = null;

	public HistoryTrendYAxisSizeDialog(Frame owner) {
		super(owner);
		setTitle(Messages.getString("HistoryTrendYAxisSizeDialog.title")); //$NON-NLS-1$
		initialize();
	}

	private void initialize() {
		this.setSize(205, 188);
		this.setContentPane(getJContentPane());
	}

	private JPanel getJContentPane() {
		if (jContentPane == null) {
			jContentPane = new JPanel();
			jContentPane.setLayout(new BorderLayout());
			// createButtonPanel fills the buttonPanel field instead of returning it, so it must
			// run before buttonPanel is added to the south region.
			createButtonPanel();
			jContentPane.add(getSizePanel(), java.awt.BorderLayout.CENTER);
			jContentPane.add(buttonPanel, java.awt.BorderLayout.SOUTH);
		}
		return jContentPane;
	}

	/**
	 * Create button panel.
	 */
	private void createButtonPanel() {
		if (buttonPanel == null) {

			GridBagConstraints gridBagOk = new GridBagConstraints();
			gridBagOk.weightx = 1.0D;
			gridBagOk.insets = new Insets(5, 0, 5, 5);
			gridBagOk.anchor = java.awt.GridBagConstraints.EAST;
			okButton = new JButton();
			okButton.setText(OK_BUTTON);
			okButton.setPreferredSize(new Dimension(70, 23));
			okButton.addActionListener(this);
			okButton.setActionCommand(OK_BUTTON);
			GridBagConstraints gcCancel = new GridBagConstraints();
			gcCancel.gridx = 1;
			gcCancel.insets = new Insets(5, 0, 5, 5);
			gcCancel.gridy = 0;
			cancelButton = new JButton();
			cancelButton.setText(CANCEL_BUTTON);
			cancelButton.setPreferredSize(new Dimension(70, 23));
			cancelButton.addActionListener(this);
			cancelButton.setActionCommand(CANCEL_BUTTON);

			buttonPanel = new JPanel();
			buttonPanel.setLayout(new GridBagLayout());
			buttonPanel.setBorder(BorderFactory.createMatteBorder(1, 0, 0, 0,
					Color.lightGray));

			buttonPanel.add(okButton, gridBagOk);
			buttonPanel.add(cancelButton, gcCancel);
		}
	}

	private JPanel getSizePanel() {
		if (sizePanel == null) {
			GridBagConstraints constraints1 = new GridBagConstraints();
			constraints1.gridx = 0;
			constraints1.weightx = 1.0;
			constraints1.weighty = 1.0;
			constraints1.fill = GridBagConstraints.BOTH;
			constraints1.gridy = 0;
			// The labels and text fields are created here, while getCenterPanel only places them,
			// so getCenterPanel must be called after they exist, as it is at the end of this
			// block.
			maxLabel = new JLabel();
			maxLabel.setText(Messages.getString("HistoryTrendYAxisSizeDialog.0")); //$NON-NLS-1$
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.insets = new Insets(3, 0, 0, 0);
			gridBagConstraints2.gridy = 0;
			minLabel = new JLabel();
			minLabel.setText(Messages.getString("HistoryTrendYAxisSizeDialog.1")); //$NON-NLS-1$

			sizePanel = new JPanel();
			sizePanel.setLayout(new GridBagLayout());
			sizePanel.setSize(new Dimension(192, 102));

			minTextField = new JTextField();
			minTextField.setPreferredSize(new Dimension(30, 22));

			maxTextField = new JTextField();
			maxTextField.setPreferredSize(new Dimension(30, 22));
			sizePanel.add(getCenterPanel(), constraints1);
		}
		return sizePanel;
	}

	/**
	 * Lays out a two-column grid with labels in column 0 and, in column 1, the min field in row 0,
	 * the max field in row 1 and the blue help text in row 2, which takes the extra vertical
	 * space.
	 */
	private JPanel getCenterPanel() {
		if (centerPanel == null) {
			GridBagConstraints messageTextAreaGridBagConstraints = new GridBagConstraints();
			messageTextAreaGridBagConstraints.fill = GridBagConstraints.BOTH;
			messageTextAreaGridBagConstraints.gridy = 2;
			messageTextAreaGridBagConstraints.weighty = 1.0;
			messageTextAreaGridBagConstraints.gridwidth = 1;
			messageTextAreaGridBagConstraints.insets = new Insets(5, 5, 0, 0);
			messageTextAreaGridBagConstraints.gridx = 1;
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints11.gridx = 1;
			gridBagConstraints11.gridy = 1;
			gridBagConstraints11.weightx = 1.0;
			gridBagConstraints11.weighty = 0.0;
			gridBagConstraints11.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints11.insets = new Insets(3, 5, 0, 0);
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.anchor = GridBagConstraints.NORTH;
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.gridy = 1;
			gridBagConstraints3.insets = new Insets(5, 0, 0, 0);
			GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
			gridBagConstraints21.anchor = GridBagConstraints.WEST;
			gridBagConstraints21.gridx = 1;
			gridBagConstraints21.gridy = 0;
			gridBagConstraints21.insets = new Insets(0, 5, 0, 0);
			gridBagConstraints21.fill = GridBagConstraints.HORIZONTAL;
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.insets = new Insets(3, 0, 0, 0);
			gridBagConstraints1.gridy = 0;
			gridBagConstraints1.gridx = 0;

			// centerPanel is assigned before getMessageTextArea runs, because that method copies
			// centerPanel's background so the read-only help text matches the panel.
			centerPanel = new JPanel();
			centerPanel.setLayout(new GridBagLayout());
			centerPanel.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(165, 163, 151)), "Y축 범위 설정"));
			centerPanel.add(minLabel, gridBagConstraints1);
			centerPanel.add(minTextField, gridBagConstraints21);
			centerPanel.add(maxLabel, gridBagConstraints3);
			centerPanel.add(maxTextField, gridBagConstraints11);
			centerPanel.add(getMessageTextArea(), messageTextAreaGridBagConstraints);
		}
		return centerPanel;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// OK disposes only when getObject succeeds; on failure the dialog stays open so the fields
		// can be corrected.
		String cmd = e.getActionCommand();
		if (OK_BUTTON.equals(cmd)) {
			if (getObject()) {
				this.dispose();
			}
		} else if (CANCEL_BUTTON.equals(cmd)) {
			this.dispose();
		}
	}

	/**
	 * Returns true only after both fields pass syntaxCheck, min is strictly below max and the
	 * range is stored on historyTrend. For example, min "0" and max "100" become 0.0 and 100.0 and
	 * are stored, while min "5" and max "5" return false with no message shown.
	 */
	private boolean getObject() {
		try {
			syntaxCheck();
			// BigDecimal.valueOf builds the value from the double's canonical string, so text
			// "1.50" becomes 1.5.
			minValue = BigDecimal.valueOf(Double.parseDouble(minTextField.getText().trim()));
			maxValue = BigDecimal.valueOf(Double.parseDouble(maxTextField.getText().trim()));
			if(minValue.doubleValue() >= maxValue.doubleValue()) {
				return false;
			}
			historyTrend.setYAxisMinValue(minValue);
			historyTrend.setYAxisMaxValue(maxValue);
				return true;
		} catch (BeanValueIncorrectExeception be) {
			JOptionPane.showMessageDialog(this, be
					.getMessage(), Messages.getString("HistoryTrendYAxisSizeDialog.3"), JOptionPane.WARNING_MESSAGE); //$NON-NLS-1$
		} catch (Exception e) {
			JOptionPane.showMessageDialog(this, Messages
					.getString("HistoryTrendYAxisSizeDialog.2"), Messages.getString("HistoryTrendYAxisSizeDialog.3"), JOptionPane.WARNING_MESSAGE); //$NON-NLS-1$
		}
		return false;
	}
	
	/**
	 * Fills only the fields and cached values and leaves historyTrend untouched. Both arguments
	 * must be non-null, and the fields show doubleValue text, so a BigDecimal of 10 appears as
	 * "10.0".
	 */
	public void setObject(BigDecimal min, BigDecimal max) {
		this.minValue = min;
		this.maxValue = max;
		this.minTextField.setText(this.minValue.doubleValue() + ""); //$NON-NLS-1$
		this.maxTextField.setText(this.maxValue.doubleValue() + ""); //$NON-NLS-1$
	}
	
	/**
	 * Loads the trend's current Y-axis range into the fields; the trend and both of its range
	 * values must be non-null.
	 */
	public void setObject(HistoryTimeTrend timeTrend) {
		this.historyTrend = timeTrend;
		this.minValue = this.historyTrend.getYAxisMinValue();
		this.maxValue = this.historyTrend.getYAxisMaxValue();
		this.minTextField.setText(this.minValue.doubleValue() + ""); //$NON-NLS-1$
		this.maxTextField.setText(this.maxValue.doubleValue() + ""); //$NON-NLS-1$
	}

	private JTextArea getMessageTextArea() {
		if (messageTextArea == null) {
			messageTextArea = new JTextArea();
			messageTextArea.setLineWrap(true);
			messageTextArea.setEditable(false);
			messageTextArea.setText(Messages.getString("HistoryTrendYAxisSizeDialog.Msg.3")); //$NON-NLS-1$
			messageTextArea.setForeground(Color.BLUE);
			messageTextArea.setBackground(centerPanel.getBackground());
		}
		return messageTextArea;
	}
	
	/**
	 * Checks that each trimmed field is non-empty and parses as a double, min first, and stops at
	 * the first bad field. message is switched before each check and flag records which field was
	 * being checked, so the thrown exception names the right field. For example, min "abc" fails
	 * with flag 0 and Msg.1, while min "1" with an empty max fails with Msg.2.
	 */
	private void syntaxCheck() throws BeanValueIncorrectExeception {
		String strMinValue = minTextField.getText().trim();
		String strMaxValue = maxTextField.getText().trim();
		int flag = 0;
		String message = null;
		try {
			message = Messages.getString("HistoryTrendYAxisSizeDialog.Msg.1"); //$NON-NLS-1$
			if (null != strMinValue && strMinValue.length() > 0) {
				// The parsed value is discarded; the call only raises NumberFormatException when
				// the text is not a number.
				Double.valueOf(Double.parseDouble(strMinValue));
			}else {
				throw BeanValueIncorrectExeception.fire(message);
			}
			flag = 1;
			message = Messages.getString("HistoryTrendYAxisSizeDialog.Msg.2"); //$NON-NLS-1$
			if (null != strMaxValue && strMaxValue.length() > 0) {
				Double.valueOf(Double.parseDouble(strMaxValue));
			}else {
				throw BeanValueIncorrectExeception.fire(message);
			}
		} catch (Exception e) {
			switch (flag) {
			case 0:
				throw BeanValueIncorrectExeception.fire(message);
			case 1:
				throw BeanValueIncorrectExeception.fire(message);
			default:
				break;
			}
			minValue = null;
			maxValue = null;
		}
	}
}
