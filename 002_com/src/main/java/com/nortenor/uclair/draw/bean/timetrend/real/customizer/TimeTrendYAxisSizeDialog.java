/*
 * Lets the user edit the minimum and maximum of a RealTimeTrend's Y axis in two text fields and
 * writes them back when OK is pressed. The constructor builds the whole component tree at once
 * through the lazy getters. setObject(RealTimeTrend) then fills the fields from the trend and
 * keeps it as the write target, so it has to be called before OK is pressed. On OK,
 * actionPerformed calls getObject, which runs syntaxCheck, parses both fields to BigDecimal,
 * rejects min >= max and stores the pair into the trend; the dialog is disposed only when that
 * returns true.
 */
package com.nortenor.uclair.draw.bean.timetrend.real.customizer;

import com.nortenor.uclair.draw.bean.common.BeanValueIncorrectExeception;
import com.nortenor.uclair.draw.bean.timetrend.real.RealTimeTrend;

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

public class TimeTrendYAxisSizeDialog extends JDialog implements ActionListener {

	private static final long serialVersionUID = 1L;

	private JPanel jContentPane = null;

	private JPanel buttonPanel = null;

	private JButton okButton = null;

	private JButton cancelButton = null;

	/**
	 * The localized button text doubles as the action command, so actionPerformed tells the
	 * buttons apart by comparing the command with these strings.
	 */
	private final static String OK_BUTTON = Messages
			.getString("TimeTrendTagDialog.Msg.messageOK");

	private final static String CANCEL_BUTTON = Messages
			.getString("TimeTrendTagDialog.Msg.messageCancel");



	private JPanel sizePanel = null;

	private JLabel minLabel = null;

	private JLabel maxLabel = null;


	/**
	 * Last values loaded by setObject or parsed by getObject; getObject overwrites them before
	 * writing them to the trend.
	 */
	private BigDecimal minValue = null;

	private BigDecimal maxValue = null;

	/**
	 * Target trend set by setObject(RealTimeTrend); getObject writes the accepted range into it.
	 */
	private RealTimeTrend realTimeTrend = null;




	private JTextField minTextField = null;

	private JTextField maxTextField = null;

	/**
	 * Creates the dialog owned by the given frame.
	 */
	public TimeTrendYAxisSizeDialog(Frame f) {
		super(f);
		this.setTitle(Messages.getString("TimeTrendYAxisSizeDialog.title")); //$NON-NLS-1$
		initialize();
	}

	/**
	 * This method initializes this
	 *
	 */
	private void initialize() {
		this.setSize(205, 188);
		this.setContentPane(getJContentPane());
	}

	/**
	 * This method initializes jContentPane
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane() {
		if(jContentPane == null) {
			jContentPane = new JPanel();
			jContentPane.setLayout(new BorderLayout());
			// createButtonPanel must run before the add below, which uses the buttonPanel field
			// directly and would otherwise pass null.
			createButtonPanel();
			jContentPane.add(getSizePanel(), java.awt.BorderLayout.CENTER);
			jContentPane.add(buttonPanel, java.awt.BorderLayout.SOUTH);
		}
		return jContentPane;
	}

	private void createButtonPanel() {
		if(buttonPanel == null) {
			// OK sits in a relative column with weightx 1 and an EAST anchor, so it absorbs the
			// spare width and pushes itself against Cancel in column 1, keeping both buttons on
			// the right.
			GridBagConstraints constraints = new GridBagConstraints();
			constraints.weightx=1.0D;
			constraints.insets = new Insets(5,0,5,5);
			constraints.anchor = GridBagConstraints.EAST;

			okButton = new JButton();
			okButton.setText(OK_BUTTON);
			okButton.setPreferredSize(new Dimension(70, 23));
			okButton.addActionListener(this);
			okButton.setActionCommand(OK_BUTTON);

			GridBagConstraints constraints1 = new GridBagConstraints();
			constraints1.gridx = 1;
			constraints1.insets = new Insets(5, 0, 5, 5);
			constraints1.gridy = 0;
			cancelButton = new JButton();
			cancelButton.setText(CANCEL_BUTTON);
			cancelButton.setPreferredSize(new Dimension(70, 23));
			cancelButton.addActionListener(this);
			cancelButton.setActionCommand(CANCEL_BUTTON);
			buttonPanel = new JPanel();
			buttonPanel.setLayout(new GridBagLayout());
			// A 1-pixel light gray line on the top edge only, separating the buttons from the
			// fields above.
			buttonPanel.setBorder(BorderFactory.createMatteBorder(1, 0, 0, 0, Color.lightGray));
			buttonPanel.add(okButton, constraints);
			buttonPanel.add(cancelButton, constraints1);
		}
	}

	/**
	 * This method initializes sizePanel
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getSizePanel() {
		if(sizePanel == null) {
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.weightx = 1.0D;
			gridBagConstraints3.weighty = 1.0D;
			gridBagConstraints3.fill = GridBagConstraints.BOTH;
			gridBagConstraints3.gridy = 0;
			// Labels and text fields are created here, before getCenterPanel runs, because that
			// method places these fields into its grid and would otherwise add nulls.
			maxLabel = new JLabel();
			maxLabel.setText(Messages.getString("TimeTrendYAxisSizeDialog.0")); //$NON-NLS-1$
			minLabel = new JLabel();
			minLabel.setText(Messages.getString("TimeTrendYAxisSizeDialog.1")); //$NON-NLS-1$


			sizePanel = new JPanel();
			sizePanel.setLayout(new GridBagLayout());
			sizePanel.setSize(new Dimension(192, 102));

			minTextField = new JTextField();
			minTextField.setPreferredSize(new java.awt.Dimension(30,22));

			maxTextField = new JTextField();
			maxTextField.setPreferredSize(new java.awt.Dimension(30,22));

			// The center panel fills the whole size panel through BOTH fill and weights of 1.
			sizePanel.add(getCenterPanel(), gridBagConstraints3);
		}
		return sizePanel;
	}

	/**
	 * This method initializes centerPanel
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getCenterPanel() {
		if(centerPanel == null) {
			// Grid: min label (0,0) and field (1,0), max label (0,1) and field (1,1), and the hint
			// text area at (1,2), whose weighty of 1 takes the leftover height.
			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			gridBagConstraints13.fill = GridBagConstraints.BOTH;
			gridBagConstraints13.gridy = 2;
			gridBagConstraints13.weighty = 1.0;
			gridBagConstraints13.gridwidth = 1;
			gridBagConstraints13.insets = new Insets(5, 5, 0, 0);
			gridBagConstraints13.gridx = 1;
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints10.gridx = 1;
			gridBagConstraints10.gridy = 1;
			gridBagConstraints10.weightx = 1.0D;
			gridBagConstraints10.weighty = 0.0D;
			gridBagConstraints10.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints10.insets = new Insets(3, 5, 0, 0);
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.anchor = GridBagConstraints.NORTH;
			gridBagConstraints12.gridx = 0;
			gridBagConstraints12.gridy = 1;
			gridBagConstraints12.insets = new Insets(5, 0, 0, 0);
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.anchor = GridBagConstraints.WEST;
			gridBagConstraints9.gridx = 1;
			gridBagConstraints9.gridy = 0;
			gridBagConstraints9.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints9.insets = new Insets(3, 5, 0, 0);
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.insets = new Insets(3, 0, 0, 0);
			gridBagConstraints8.gridy = 0;
			gridBagConstraints8.gridx = 0;
			centerPanel = new JPanel();
			centerPanel.setLayout(new GridBagLayout());
			centerPanel.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(165, 163, 151)), "Y축 범위 설정")); //$NON-NLS-1$
			centerPanel.add(minLabel, gridBagConstraints8);
			centerPanel.add(minTextField, gridBagConstraints9);
			centerPanel.add(maxLabel, gridBagConstraints12);
			centerPanel.add(maxTextField, gridBagConstraints10);
			centerPanel.add(getMessageTextArea(), gridBagConstraints13);
		}
		return centerPanel;
	}

	private JPanel centerPanel = null;

	private JTextArea  messageTextArea = null;

	/**
	 * This method initializes messageTextArea
	 *
	 * @return javax.swing.JTextArea
	 */
	private JTextArea  getMessageTextArea() {
		if(messageTextArea == null) {
			messageTextArea = new JTextArea();
			messageTextArea.setLineWrap(true);
			messageTextArea.setEditable(false);
			messageTextArea.setText(Messages.getString("TimeTrendYAxisSizeDialog.5")); //$NON-NLS-1$
			messageTextArea.setForeground(Color.BLUE);
			// This reads centerPanel's background, so the getter only works once centerPanel is
			// assigned; getCenterPanel calls it after creating the panel.
			messageTextArea.setBackground(centerPanel.getBackground());
		}
		return messageTextArea;
	}



	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		// OK keeps the dialog open when getObject returns false, so the user can correct the
		// fields; Cancel closes it and leaves the trend unchanged.
		String command = e.getActionCommand();
		if( OK_BUTTON.equals(command)) {
			if(this.getObject()) {
				this.dispose();
			}
		} else if( CANCEL_BUTTON.equals(command)) {
			this.dispose();
		}
	}


	/**
	 * Returns true only after both values are stored in the trend. Errors raised by syntaxCheck
	 * show their own message. Any other exception shows the generic message, for example a
	 * BigDecimal.valueOf failure on text like "NaN", which Double.parseDouble accepts.
	 */
	private boolean getObject() {
		boolean bStat = false;
		try {
			this.syntaxCheck();

			// BigDecimal.valueOf goes through Double.toString, so "1e2" becomes 100.0 and "0.1"
			// stays 0.1 instead of its binary expansion.
			minValue = BigDecimal.valueOf(Double.parseDouble(minTextField.getText().trim()));
			maxValue = BigDecimal.valueOf(Double.parseDouble(maxTextField.getText().trim()));


			// An empty or reversed range fails with no message: min 10 and max 10 returns false
			// here, and the dialog simply stays open.
			if(minValue.doubleValue() >= maxValue.doubleValue()) {
				return false;
			}



			realTimeTrend.setYAxisMinValue(minValue);
			realTimeTrend.setYAxisMaxValue(maxValue);
			bStat = true;
		} catch( BeanValueIncorrectExeception ex){
			JOptionPane.showMessageDialog(this,
					ex.getMessage(),
					Messages.getString("TimeTrendYAxisSizeDialog.3"),  //$NON-NLS-1$
					JOptionPane.WARNING_MESSAGE);
		} catch( Exception ex){
			JOptionPane.showMessageDialog(this,
					Messages.getString("TimeTrendYAxisSizeDialog.2"),  //$NON-NLS-1$
					Messages.getString("TimeTrendYAxisSizeDialog.3"),  //$NON-NLS-1$
					JOptionPane.WARNING_MESSAGE);
		}
		return bStat;
	}

	/**
	 * Fills the fields without binding a trend; both values must be non-null. A BigDecimal of 100
	 * is shown as "100.0" because the text comes from doubleValue().
	 */
	public void setObject(BigDecimal minValue,BigDecimal maxValue) {
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.minTextField.setText("" + this.minValue.doubleValue());
		this.maxTextField.setText("" + this.maxValue.doubleValue());
	}



	/**
	 * Binds the trend that getObject will write to and shows its current Y-axis range; the trend
	 * and both of its values must be non-null.
	 */
	public void setObject(RealTimeTrend realTimeTrend){
		this.realTimeTrend = realTimeTrend;
		this.minValue = realTimeTrend.getYAxisMinValue();
		this.maxValue = realTimeTrend.getYAxisMaxValue();
		this.minTextField.setText("" + this.minValue.doubleValue());
		this.maxTextField.setText("" + this.maxValue.doubleValue());
	}



	/**
	 * Checks that min and then max are present and numeric, throwing BeanValueIncorrectExeception
	 * with the message of the field that failed. step is 0 while min is checked and 1 once min has
	 * parsed. Because message is replaced before max is checked, the catch rethrows the right
	 * message in both cases. The throw for an empty field is itself caught below and rethrown with
	 * the same message.
	 */
	private void syntaxCheck() throws BeanValueIncorrectExeception {
		String strMinValue = minTextField.getText().trim();
		String strMaxValue = maxTextField.getText().trim();
		int step = 0;
		String message = null;
		try {
			message = Messages.getString("TimeTrendYAxisSizeDialog.Msg.1"); //$NON-NLS-1$
			if(null == strMinValue || strMinValue.length() <=0 ) {
				throw BeanValueIncorrectExeception.fire(message);
			}

			// The parsed value is discarded; the call only tests that the text is a number,
			// throwing NumberFormatException otherwise.
			Double.valueOf(Double.parseDouble(strMinValue));
			step = 1;

			message = Messages.getString("TimeTrendYAxisSizeDialog.Msg.2"); //$NON-NLS-1$
			if(null == strMaxValue || strMaxValue.length() <=0 ) {
				throw BeanValueIncorrectExeception.fire(message);
			}

			Double.valueOf(Double.parseDouble(strMaxValue));




		} catch( Exception ex) {
			switch(step) {
			case 0:
				throw BeanValueIncorrectExeception.fire(message);
			case 1:
				throw BeanValueIncorrectExeception.fire(message);
			default:
				minValue = null;
				maxValue = null;
				message = null;
				strMinValue = null;
				strMaxValue = null;
				break;
			}
		}
	}

}
