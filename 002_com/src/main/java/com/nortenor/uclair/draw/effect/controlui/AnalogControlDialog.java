/*
 * Numeric keypad dialog with a text field across the top and a four-column GridBagLayout grid of
 * buttons for the digits 0 to 9, the dot, BS, C, Enter and Cancel. The constructor runs
 * initialize, which installs the JIDE look and feel, fixes the size and sets the content pane.
 * getJContentPane builds the grid on its first call. It takes each component from a getter that
 * creates the component once and caches it in its field. main opens a standalone instance so the
 * layout can be viewed.
 */
package com.nortenor.uclair.draw.effect.controlui;

import com.jidesoft.plaf.LookAndFeelFactory;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * This is the default implementation of a JDialog. You can replace the content pane in the dialog with your own
 * component like JPanel.
 */
public class AnalogControlDialog extends JDialog {


	private static final long serialVersionUID = 1L;
	/**
	 * Cached by getJContentPane; it stays null until initialize calls that method during
	 * construction.
	 */
	private JPanel jContentPane = null;
	/**
	 * Top row of the grid, spanning all four columns.
	 */
	private JTextField inputTextField = null;
	/**
	 * Each button field stays null until its getter runs once from getJContentPane, and then keeps
	 * that instance.
	 */
	private JButton sevenButton = null;
	private JButton eightButton = null;
	private JButton nineButton = null;
	private JButton bsButton = null;
	private JButton fourButton = null;
	private JButton fiveButton = null;
	private JButton sixButton = null;
	private JButton cButton = null;
	private JButton oneButton = null;
	private JButton twoButton = null;
	private JButton threeButton = null;
	private JButton zeroButton = null;
	private JButton dotButton = null;
	/**
	 * Enter spans rows 3 and 4 in column 3, beside the 1-2-3 row and the 0 row.
	 */
	private JButton enterButton = null;
	/**
	 * Cancel sits alone in the bottom row, in column 3 under Enter.
	 */
	private JButton cancelButton = null;

	/**
	 * Creates the dialog with the given owner frame.
	 */
	public AnalogControlDialog(Frame owner) {
		// The owner may be null, as main passes; Swing then gives the dialog a hidden shared owner
		// frame.
		super(owner);
		// JDialog(Frame) is modeless, so setVisible(true) on this dialog returns at once.
		initialize();
	}

	private void initialize() {

		// Sets the process-wide Swing look and feel each time a dialog is built, so it affects
		// every window in the JVM, not just this one.
		LookAndFeelFactory.installDefaultLookAndFeelAndExtension();

		// Both installs run before getJContentPane, so the field and buttons are created with the
		// new UI delegates; components made earlier keep their old ones unless they are updated.
		LookAndFeelFactory.installJideExtension(5);

		// A fixed size is used rather than pack; the grid weights share any space beyond the
		// preferred sizes among the button rows and columns.
		this.setSize(260, 241);
		this.setContentPane(getJContentPane());
		this.setTitle("Analog Default Dialog");
	}

	/**
	 * This method initializes contentPane
	 * 
	 * @return JPanel
	 */
	private JPanel getJContentPane() {
		// Lazy build: the grid is made once, and later calls return the same panel without
		// creating new constraints.
		if (jContentPane == null) {
			// Constraint names do not follow grid order, so pair each with its add call below. The
			// grid they produce is: row 0 the text field; row 1 7, 8, 9, BS; row 2 4, 5, 6, C; row
			// 3 1, 2, 3, Enter; row 4 0, an empty cell, the dot, Enter continued; row 5 Cancel in
			// column 3.
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.gridx = 3;
			gridBagConstraints10.gridwidth = 1;
			gridBagConstraints10.anchor = GridBagConstraints.EAST;
			// The Cancel row also gets vertical weight, so extra height is shared by rows 1 to 5
			// alike.
			gridBagConstraints10.weighty = 1.0;
			gridBagConstraints10.weightx = 1.0;
			// Insets are top, left, bottom, right; Cancel is the only cell with a bottom inset
			// (3), which gives the grid its bottom margin.
			gridBagConstraints10.insets = new Insets(5, 5, 3, 3);
			gridBagConstraints10.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints10.gridy = 5;
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.gridx = 3;
			// gridheight 2 with fill BOTH stretches Enter over rows 3 and 4, matching the height
			// of the 1-2-3 row plus the 0-dot row.
			gridBagConstraints9.gridheight = 2;
			gridBagConstraints9.fill = GridBagConstraints.BOTH;
			gridBagConstraints9.anchor = GridBagConstraints.WEST;
			gridBagConstraints9.insets = new Insets(5, 5, 0, 3);
			gridBagConstraints9.weightx = 1.0;
			gridBagConstraints9.weighty = 1.0;
			gridBagConstraints9.gridy = 3;
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			// The dot goes in column 2 of row 4; column 1 of that row is left empty, so 0 stays
			// one cell wide.
			gridBagConstraints8.gridx = 2;
			gridBagConstraints8.insets = new Insets(5, 5, 0, 0);
			gridBagConstraints8.fill = GridBagConstraints.BOTH;
			gridBagConstraints8.weightx = 1.0;
			gridBagConstraints8.weighty = 1.0;
			gridBagConstraints8.gridy = 4;
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			// Column 0 cells use a left inset of 3 and other columns use 5, so the left edge
			// margin is 3 pixels; column 3 cells use a right inset of 3 for the right margin.
			gridBagConstraints7.gridx = 0;
			gridBagConstraints7.insets = new Insets(5, 3, 0, 0);
			gridBagConstraints7.weightx = 1.0;
			gridBagConstraints7.weighty = 1.0;
			gridBagConstraints7.fill = GridBagConstraints.BOTH;
			gridBagConstraints7.gridy = 4;
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 2;
			gridBagConstraints6.insets = new Insets(5, 5, 0, 0);
			gridBagConstraints6.weightx = 1.0;
			gridBagConstraints6.weighty = 1.0;
			gridBagConstraints6.fill = GridBagConstraints.BOTH;
			gridBagConstraints6.gridy = 3;
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 1;
			gridBagConstraints5.insets = new Insets(5, 5, 0, 0);
			gridBagConstraints5.weighty = 1.0;
			gridBagConstraints5.weightx = 1.0;
			gridBagConstraints5.fill = GridBagConstraints.BOTH;
			gridBagConstraints5.gridy = 3;
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 0;
			gridBagConstraints4.insets = new Insets(5, 3, 0, 0);
			gridBagConstraints4.weightx = 1.0;
			gridBagConstraints4.weighty = 1.0;
			gridBagConstraints4.fill = GridBagConstraints.BOTH;
			gridBagConstraints4.gridy = 3;
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 3;
			gridBagConstraints3.fill = GridBagConstraints.BOTH;
			gridBagConstraints3.insets = new Insets(5, 5, 0, 3);
			gridBagConstraints3.anchor = GridBagConstraints.WEST;
			gridBagConstraints3.weightx = 1.0;
			gridBagConstraints3.weighty = 1.0;
			gridBagConstraints3.gridy = 2;
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 2;
			gridBagConstraints2.insets = new Insets(5, 5, 0, 0);
			gridBagConstraints2.weighty = 1.0;
			gridBagConstraints2.weightx = 1.0;
			gridBagConstraints2.fill = GridBagConstraints.BOTH;
			gridBagConstraints2.gridy = 2;
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridx = 1;
			gridBagConstraints11.insets = new Insets(5, 5, 0, 0);
			gridBagConstraints11.weightx = 1.0;
			// This cell has no weighty, but row 2 still grows, because GridBagLayout uses the
			// largest weight in each row and the other cells in that row carry 1.0.
			gridBagConstraints11.fill = GridBagConstraints.BOTH;
			gridBagConstraints11.gridy = 2;
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.insets = new Insets(5, 3, 0, 0);
			gridBagConstraints1.weightx = 1.0;
			gridBagConstraints1.weighty = 1.0;
			gridBagConstraints1.fill = GridBagConstraints.BOTH;
			gridBagConstraints1.gridy = 2;
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 3;
			gridBagConstraints.fill = GridBagConstraints.BOTH;
			gridBagConstraints.insets = new Insets(5, 5, 0, 3);
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.weightx = 1.0;
			gridBagConstraints.weighty = 1.0;
			gridBagConstraints.gridy = 1;
			GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
			gridBagConstraints21.gridx = 2;
			gridBagConstraints21.insets = new Insets(5, 5, 0, 0);
			gridBagConstraints21.weightx = 1.0;
			gridBagConstraints21.weighty = 1.0;
			gridBagConstraints21.fill = GridBagConstraints.BOTH;
			gridBagConstraints21.gridy = 1;
			GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
			gridBagConstraints31.gridx = 1;
			gridBagConstraints31.insets = new Insets(5, 5, 0, 0);
			gridBagConstraints31.weightx = 1.0;
			gridBagConstraints31.weighty = 1.0;
			gridBagConstraints31.fill = GridBagConstraints.BOTH;
			gridBagConstraints31.gridy = 1;
			GridBagConstraints gridBagConstraints41 = new GridBagConstraints();
			gridBagConstraints41.gridx = 0;
			gridBagConstraints41.insets = new Insets(5, 3, 0, 0);
			gridBagConstraints41.weightx = 1.0;
			gridBagConstraints41.weighty = 1.0;
			gridBagConstraints41.fill = GridBagConstraints.BOTH;
			gridBagConstraints41.gridy = 1;
			GridBagConstraints gridBagConstraints51 = new GridBagConstraints();
			gridBagConstraints51.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints51.gridy = 0;
			// weightx 0 and the default weighty 0 keep row 0 at its preferred height. fill
			// HORIZONTAL with gridwidth 4 still stretches the field across the columns that the
			// buttons widen.
			gridBagConstraints51.weightx = 0.0;
			gridBagConstraints51.gridwidth = 4;
			gridBagConstraints51.insets = new Insets(5, 3, 0, 3);
			gridBagConstraints51.gridx = 0;
			// Add order only sets the container's component order; the cell of each component
			// comes from its constraints.
			jContentPane = new JPanel();
			jContentPane.setLayout(new GridBagLayout());
			jContentPane.add(getInputTextField(), gridBagConstraints51);
			jContentPane.add(getSevenButton(), gridBagConstraints41);
			jContentPane.add(getEightButton(), gridBagConstraints31);
			jContentPane.add(getNineButton(), gridBagConstraints21);
			jContentPane.add(getBsButton(), gridBagConstraints);
			jContentPane.add(getFourButton(), gridBagConstraints1);
			jContentPane.add(getFivButton(), gridBagConstraints11);
			jContentPane.add(getSixButton(), gridBagConstraints2);
			jContentPane.add(getCButton(), gridBagConstraints3);
			jContentPane.add(getOneButton(), gridBagConstraints4);
			jContentPane.add(getTwoButton(), gridBagConstraints5);
			jContentPane.add(getThreeButton(), gridBagConstraints6);
			jContentPane.add(getZeroButton(), gridBagConstraints7);
			jContentPane.add(getDotButton(), gridBagConstraints8);
			jContentPane.add(getEnterButton(), gridBagConstraints9);
			jContentPane.add(getCancelButton(), gridBagConstraints10);
		}
		return jContentPane;
	}

	/**
	 * This method initializes inputTextField
	 * 
	 * @return JTextField
	 */
	private JTextField getInputTextField() {
		// Called only from getJContentPane, so the field is created once.
		if (inputTextField == null) {
			inputTextField = new JTextField();
		}
		return inputTextField;
	}

	/**
	 * This method initializes sevenButton
	 * 
	 * @return JButton
	 */
	private JButton getSevenButton() {
		// Row 1, column 0.
		if (sevenButton == null) {
			sevenButton = new JButton();
			sevenButton.setText("7");
		}
		return sevenButton;
	}

	/**
	 * This method initializes eightButton
	 * 
	 * @return JButton
	 */
	private JButton getEightButton() {
		if (eightButton == null) {
			eightButton = new JButton();
			eightButton.setText("8");
		}
		return eightButton;
	}

	/**
	 * This method initializes nineButton
	 * 
	 * @return JButton
	 */
	private JButton getNineButton() {
		// Row 1, column 2.
		if (nineButton == null) {
			nineButton = new JButton();
			nineButton.setText("9");
		}
		return nineButton;
	}

	/**
	 * This method initializes bsButton
	 * 
	 * @return JButton
	 */
	private JButton getBsButton() {
		// Column 3 of row 1, to the right of 9.
		if (bsButton == null) {
			bsButton = new JButton();
			bsButton.setText("BS");
		}
		return bsButton;
	}

	/**
	 * This method initializes fourButton
	 * 
	 * @return JButton
	 */
	private JButton getFourButton() {
		// Row 2, column 0.
		if (fourButton == null) {
			fourButton = new JButton();
			fourButton.setText("4");
		}
		return fourButton;
	}

	/**
	 * This method initializes fivButton
	 * 
	 * @return JButton
	 */
	private JButton getFivButton() {
		// Stored in fiveButton, but the getter is named getFivButton, so search for that name when
		// tracing where the 5 key is added.
		if (fiveButton == null) {
			fiveButton = new JButton();
			fiveButton.setText("5");
		}
		return fiveButton;
	}

	/**
	 * This method initializes sixButton
	 * 
	 * @return JButton
	 */
	private JButton getSixButton() {
		if (sixButton == null) {
			sixButton = new JButton();
			sixButton.setText("6");
		}
		return sixButton;
	}

	/**
	 * This method initializes cButton
	 * 
	 * @return JButton
	 */
	private JButton getCButton() {
		// Column 3 of row 2, under BS.
		if (cButton == null) {
			cButton = new JButton();
			cButton.setText("C");
		}
		return cButton;
	}

	/**
	 * This method initializes oneButton
	 * 
	 * @return JButton
	 */
	private JButton getOneButton() {
		// Row 3, column 0.
		if (oneButton == null) {
			oneButton = new JButton();
			oneButton.setText("1");
		}
		return oneButton;
	}

	/**
	 * This method initializes twoButton
	 * 
	 * @return JButton
	 */
	private JButton getTwoButton() {
		if (twoButton == null) {
			twoButton = new JButton();
			twoButton.setText("2");
		}
		return twoButton;
	}

	/**
	 * This method initializes threeButton
	 * 
	 * @return JButton
	 */
	private JButton getThreeButton() {
		if (threeButton == null) {
			threeButton = new JButton();
			threeButton.setText("3");
		}
		return threeButton;
	}

	/**
	 * This method initializes zeroButton
	 * 
	 * @return JButton
	 */
	private JButton getZeroButton() {
		// Row 4, column 0; the cell to its right is empty.
		if (zeroButton == null) {
			zeroButton = new JButton();
			zeroButton.setText("0");
		}
		return zeroButton;
	}

	/**
	 * This method initializes dotButton
	 * 
	 * @return JButton
	 */
	private JButton getDotButton() {
		// Row 4, column 2.
		if (dotButton == null) {
			dotButton = new JButton();
			dotButton.setText(".");
		}
		return dotButton;
	}

	/**
	 * This method initializes enterButton
	 * 
	 * @return JButton
	 */
	private JButton getEnterButton() {
		// Its cell spans rows 3 and 4 in column 3.
		if (enterButton == null) {
			enterButton = new JButton();
			enterButton.setText("Enter");
		}
		return enterButton;
	}

	/**
	 * This method initializes cancelButton
	 * 
	 * @return JButton
	 */
	private JButton getCancelButton() {
		// The only cell in row 5. fill HORIZONTAL widens it to the column, so its EAST anchor only
		// centers it vertically in the row.
		if (cancelButton == null) {
			cancelButton = new JButton();
			cancelButton.setText("Cancel");
		}
		return cancelButton;
	}

	/**
	 * @param args
	 *            the command line arguments
	 */
	public static void main(String[] args) {
		// A null owner lets the dialog run without the application frame, so the layout can be
		// viewed alone.
		AnalogControlDialog dialog = new AnalogControlDialog(null);
		// DISPOSE_ON_CLOSE replaces JDialog's default HIDE_ON_CLOSE and releases the window when
		// it closes, so the JVM can exit once no other windows remain.
		dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		// The dialog is modeless, so main returns at once while the event thread keeps the dialog
		// open.
		dialog.setVisible(true);
	}
}
