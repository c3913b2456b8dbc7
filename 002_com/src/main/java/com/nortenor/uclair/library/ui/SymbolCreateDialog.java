/*
 * Collects a new symbol's name and description in a dialog and checks the name before closing. The
 * OK button and the Enter key copy both field texts into symbolName and description, then run
 * performedOkbutton. That method calls syntaxCheck and then semanticCheck, and disposes the dialog
 * only when both pass. Cancel and Escape clear both values and dispose. Callers read the outcome
 * through showDialog, getSymbolName and getDescription, where a null name means no name was
 * accepted. setCategory must be called before a name is confirmed, because semanticCheck looks the
 * name up in that category.
 */
package com.nortenor.uclair.library.ui;

import com.jidesoft.swing.TitledSeparator;
import com.nortenor.common.customizer.FieldValueIncorrectException;
import com.nortenor.common.customizer.UIErrorHandler;
import com.nortenor.uclair.library.Category;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;

public class SymbolCreateDialog extends JDialog implements ActionListener, UIErrorHandler {

	private static final long serialVersionUID = 1L;
	/**
	 * The localized button labels also serve as action commands, so actionPerformed tells the
	 * buttons apart by these strings. OK is tested first, so it wins if both resources return the
	 * same text.
	 */
	private static final String OK_BUTTON     = LibraryWindowResource.getString("Dialog.Button.Ok");
	private static final String CANCEL_BUTTON = LibraryWindowResource.getString("Dialog.Button.Cancel");

	private JPanel jContentPane = null;
	private JLabel nameLabel = null;
	private JTextField nameTextField = null;
	private JScrollPane descriptScrollPane = null;
	private JPanel buttonPanel = null;
	private JButton okButton = null;
	private JButton cancelButton = null;

	/**
	 * Holds the existing symbols used for the duplicate test; it is set through setCategory and
	 * read only by semanticCheck.
	 */
	private Category category;
	/**
	 * Null after Cancel, Escape or a failed check, otherwise the text taken from the name field.
	 */
	private String symbolName = null;
	private JTextArea descriptTextArea = null;
	private String description;


	/**
	 * @param owner
	 */
	public SymbolCreateDialog(JFrame owner) {
		super(owner);
		initialize();
	}

	/**
	 * @param owner
	 */
	public SymbolCreateDialog(JDialog owner) {
		super(owner);
		initialize();
	}

	/**
	 * This method initializes this
	 */
	private void initialize() {
		// Builds the panel first so that jContentPane is non-null when it becomes the content pane
		// below.
		initContentPane();
		this.setSize(320, 208);
		this.setContentPane(jContentPane);
		this.setTitle(LibraryWindowResource.getString("Dialog.Title.Symbol"));
		initKeyAction();
	}

	/**
	 * keyboard action is set .
	 */
	private void initKeyAction() {
		final KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
		// WHEN_IN_FOCUSED_WINDOW makes Escape and Enter work wherever focus sits inside the
		// dialog, not only when the root pane itself has focus.
		this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
		this.getRootPane().getActionMap().put("ESCAPE", new AbstractAction() {

			private static final long serialVersionUID = 1L;

			public void actionPerformed(ActionEvent e) {
				symbolName = null;
				description = null;
				dispose();
			}
		});

		final KeyStroke enterKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, false);
		this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(enterKeyStroke, "ENTER");
		this.getRootPane().getActionMap().put("ENTER", new AbstractAction() {

			private static final long serialVersionUID = 1L;

			// Enter takes the same path as the OK button: it copies both fields and then
			// validates, so the two routes must stay in step.
			public void actionPerformed(ActionEvent e) {
				symbolName = nameTextField.getText();
				description = descriptTextArea.getText();
				performedOkbutton();
			}
		});
	}

	/**
	 * This method initializes jContentPane
	 */
	private void initContentPane() {
		if(jContentPane == null) {
			// Cells are placed by gridy, not by add order: row 0 holds the label and name field,
			// row 1 the separator, row 2 the description and row 3 the buttons.
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.insets = new Insets(0, 10, 4, 10);
			gridBagConstraints3.gridwidth = 2;
			gridBagConstraints3.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints3.gridy = 1;
			gridBagConstraints3.fill = java.awt.GridBagConstraints.HORIZONTAL;
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			// The description row has weighty 1.0, so it takes the extra height when the dialog
			// grows, shared with the name row, which also has weighty 1.0.
			gridBagConstraints2.fill = java.awt.GridBagConstraints.BOTH;
			gridBagConstraints2.gridy = 2;
			gridBagConstraints2.weightx = 1.0;
			gridBagConstraints2.weighty = 1.0;
			gridBagConstraints2.gridwidth = 2;
			gridBagConstraints2.insets = new Insets(0, 10, 10, 10);
			gridBagConstraints2.gridx = 0;
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gridBagConstraints1.weightx = 1.0;
			gridBagConstraints1.gridwidth = 2;
			gridBagConstraints1.gridy = 3;
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.weightx = 1.0;
			gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints.insets = new Insets(0, 10, 0, 10);
			gridBagConstraints.weighty = 1.0;
			gridBagConstraints.gridx = 1;
			nameTextField = new JTextField();
			GridBagConstraints nameLabelGridBagConstraints = new GridBagConstraints();
			nameLabelGridBagConstraints.gridx = 0;
			nameLabelGridBagConstraints.insets = new Insets(0, 10, 0, 0);
			nameLabelGridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
			nameLabelGridBagConstraints.gridy = 0;
			nameLabel = new JLabel();
			nameLabel.setText(LibraryWindowResource.getString("Dialog.Label.SymbolName"));
			final TitledSeparator desctriptTitledSeparator = new TitledSeparator(LibraryWindowResource.getString("Dialog.Title.Descript"), 2, SwingConstants.LEFT);
			createDescriptScrollPane();
			createButtonPanel();
			jContentPane = new JPanel();
			jContentPane.setLayout(new GridBagLayout());
			jContentPane.add(nameLabel, nameLabelGridBagConstraints);
			jContentPane.add(nameTextField, gridBagConstraints);
			jContentPane.add(buttonPanel, gridBagConstraints1);
			jContentPane.add(descriptScrollPane, gridBagConstraints2);
			jContentPane.add(desctriptTitledSeparator, gridBagConstraints3);
		}
	}

	/**
	 * This method initializes descriptScrollPane
	 *
	 */
	private void createDescriptScrollPane() {
		if(descriptScrollPane == null) {
			descriptTextArea = new JTextArea();
			descriptTextArea.setWrapStyleWord(true);
			descriptTextArea.setLineWrap(true);
			descriptScrollPane = new JScrollPane(descriptTextArea);
			// Width 3 is only a small hint, because the BOTH fill and weightx stretch the pane
			// across the dialog; 50 sets its starting height. Line wrap with no horizontal
			// scrollbar keeps long text within the visible width.
			descriptScrollPane.setPreferredSize(new Dimension(3, 50));
			descriptScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		}
	}

	/**
	 * This method initializes buttonPanel
	 *
	 */
	private void createButtonPanel() {
		if(buttonPanel == null) {
			// OK takes the free width with weightx 1.0 and anchors EAST, which pushes it against
			// Cancel in column 1 so both buttons sit at the right.
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.insets = new Insets(5, 0, 5, 5);
			gridBagConstraints5.anchor = java.awt.GridBagConstraints.EAST;
			gridBagConstraints5.gridy = 1;
			gridBagConstraints5.weightx = 1.0;
			okButton = new JButton();
			okButton.setText(LibraryWindowResource.getString("Dialog.Button.Ok"));
			okButton.setPreferredSize(new Dimension(90, 22));
			okButton.setActionCommand(OK_BUTTON);
			okButton.addActionListener(this);
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 1;
			gridBagConstraints4.insets = new Insets(5, 5, 5, 10);
			gridBagConstraints4.gridy = 1;
			cancelButton = new JButton();
			cancelButton.setText(LibraryWindowResource.getString("Dialog.Button.Cancel"));
			cancelButton.setPreferredSize(new Dimension(90, 22));
			cancelButton.setActionCommand(CANCEL_BUTTON);
			cancelButton.addActionListener(this);

			buttonPanel = new JPanel();
			buttonPanel.setLayout(new GridBagLayout());
			// A one-pixel top line separates the buttons from the description area.
			buttonPanel.setBorder(BorderFactory.createMatteBorder(1, 0, 0, 0, Color.lightGray));
			buttonPanel.add(okButton, gridBagConstraints5);
			buttonPanel.add(cancelButton, gridBagConstraints4);
		}
	}

	/**
	 * Shows the dialog and returns whatever symbolName holds when setVisible returns: null unless
	 * a name has been accepted by then.
	 */
	public String showDialog() {
		this.setVisible(true);
		return symbolName;
	}


	public String getSymbolName() {
		return symbolName;
	}


	/**
	 * Null after Cancel or Escape. After a failed OK it still holds the typed text, even though
	 * symbolName has been reset.
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * set Category
	 *
	 * @param category
	 */
	public void setCategory(Category category) {
		this.category = category;
	}

	public void actionPerformed(ActionEvent e) {
		final String actionCmd = e.getActionCommand();
		if(OK_BUTTON.equals(actionCmd)) {
			symbolName = nameTextField.getText();
			description = descriptTextArea.getText();
			performedOkbutton();
		} else if(CANCEL_BUTTON.equals(actionCmd)) {
			symbolName = null;
			description = null;
			dispose();
		}
	}

	/**
	 * On a failed check the dialog stays open. symbolName is reset to null so callers see no
	 * accepted name, and the warning shows the exception message.
	 */
	private void performedOkbutton() {
		try {
			syntaxCheck(null);
			semanticCheck(null);
			dispose();
		} catch (FieldValueIncorrectException exp) {
			symbolName = null;
			JOptionPane.showMessageDialog(this,
					exp.getMessage(),
					LibraryWindowResource.getString("Dialog.MessageDialog.Title.Waring"),
					JOptionPane.WARNING_MESSAGE);
		}
	}

	/**
	 * @param valueObject
	 * @throws FieldValueIncorrectException
	 * @see com.nortenor.common.customizer.UIErrorHandler#semanticCheck(java.lang.Object)
	 */
	public void semanticCheck(Object valueObject)
			throws FieldValueIncorrectException {
		boolean isExistSymbolName=false;
		boolean hasSymbolChar=false;
		// Reads the field directly rather than symbolName, so it checks the text as it is shown.
		String sName =nameTextField.getText();
		isExistSymbolName=category.contains(sName);

		// any punctuation or symbol character other than '_' is rejected
		for(char c : sName.toCharArray()) {
			int type = Character.getType(c);
			if(c != '_'
					&& type >= Character.DASH_PUNCTUATION
					&& type <= Character.FINAL_QUOTE_PUNCTUATION ) {
				hasSymbolChar = true;
				break;
			}
		}
		String message = null;
		// A duplicate name is reported before a bad character, so each attempt shows only one
		// message.
		if(isExistSymbolName) {
			message = LibraryWindowResource.getString("Dialog.MessageDialog.Message.ExistSymbol");
			throw FieldValueIncorrectException.fire(nameTextField,message);
		} else if(hasSymbolChar){
			message = LibraryWindowResource.getString("Dialog.ErrorMsg.Symbol");
			throw FieldValueIncorrectException.fire(nameTextField,message);
		}
	}

	/**
	 * @param valueObject
	 * @throws FieldValueIncorrectException
	 * @see com.nortenor.common.customizer.UIErrorHandler#syntaxCheck(java.lang.Object)
	 */
	public void syntaxCheck(Object valueObject)
			throws FieldValueIncorrectException {

		// Works on symbolName, which the caller must set from the field before this runs; a null
		// value would throw here.
		boolean blankCheck=symbolName.trim().isEmpty();
		// trim removes characters up to U+0020, so "ab " or "\tab" differ in length from their
		// trimmed form and count as padded.
		boolean nblankCheck=symbolName.length()!=symbolName.trim().length();
		// Counts bytes in the platform default charset, not characters. Under UTF-8, 50 ASCII
		// letters pass, but 17 three-byte characters (51 bytes) fail.
		boolean lengthCheck=symbolName.getBytes().length>50;
		String message = null;

		// Order matters: a name of only spaces would also fail the padding test, so the empty
		// check must come first for the empty message to appear.
		if(blankCheck) {
			message=LibraryWindowResource.getString("Dialog.MessageDialog.Message.EmptySymbol");
			throw FieldValueIncorrectException.fire(nameTextField,message);
		} else if(nblankCheck) {
			message=LibraryWindowResource.getString("Dialog.MessageDialog.Message.BlankSymbol");
			throw FieldValueIncorrectException.fire(nameTextField,message);
		} else if(lengthCheck) {
			message=LibraryWindowResource.getString("Dialog.ErrorMsg.SymbolNameRange");
			throw FieldValueIncorrectException.fire(nameTextField,message);
		}
	}

}
