/*
 * Modal dialog that names a window drawing and edits its properties through an embedded
 * WindowCustomizer, then writes the result back into the drawing held by an HMIDesignView.
 * showCreateDialog loads the view through setHMIDesignView, which chooses create or edit mode by
 * whether the view already has a file, and then blocks until the dialog hides. save is reached
 * from the OK button or the Enter key. It validates the name, resolves the target file under the
 * window root and copies the customizer's values into the drawing. In edit mode it also posts an
 * undoable edit and renames the file on disk. The selectButton field carries the outcome back to
 * showCreateDialog.
 */
package com.nortenor.uclair.draw.customizer;

import com.nortenor.common.customizer.FieldValueIncorrectException;
import com.nortenor.common.customizer.UIErrorHandler;
import com.nortenor.uclair.common.SystemResourceManager;
import com.nortenor.uclair.draw.HMIDesignView;
import com.nortenor.uclair.draw.HMIDrawing;
import com.nortenor.uclair.draw.common.HMIDrawingFileFilter;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

public class WindowCustomizerDialog extends JDialog implements ActionListener,
		UIErrorHandler {
	private static final long serialVersionUID = 1L;

	/**
	 * Extension without its dot; the name field never shows it, and checkFile appends "." plus
	 * this, so "Pump" becomes "Pump.win".
	 */
	private static final String EXTENSION = "win";

	/**
	 * Action commands of the two buttons; actionPerformed dispatches on these strings.
	 */
	private static final String OK_BUTTON = "OK";

	private static final String CANCEL_BUTTON = "CANCEL";

	private JPanel jContentPane = null;

	private JPanel buttonPanel = null;

	private JButton okButton = null;

	private JButton cancelButton = null;

	/**
	 * Built in getJContentPane while the constructor runs, so it exists before setObject or any
	 * check reaches it.
	 */
	private WindowCustomizer windowCustomizer = null;

	private JLabel nameLabel = null;

	private JTextField nameTextField = null;

	private PropertyChangeSupport support = new PropertyChangeSupport(this);

	private HMIDrawing drawing = null;

	private HMIDesignView view;

	/**
	 * True when the view had no file at setHMIDesignView time; save then only assigns the new file
	 * instead of recording undo and renaming.
	 */
	private boolean isCreateMode = false;

	/**
	 * Outcome of the current showing: null, CANCEL_BUTTON or OK_BUTTON; showCreateDialog compares
	 * it to the OK_BUTTON constant by reference.
	 */
	private String selectButton = null;

	private JPanel namePanel = null;

	public WindowCustomizerDialog(Frame owner) {
		super(owner, true);
		initialize();
		this.setTitle(Messages.getString("WindowCustomizerDialog.title"));
		initEscapeAction();
	}

	/**
	 * Both keys are bound on the root pane with WHEN_IN_FOCUSED_WINDOW, so they fire whichever
	 * child has focus. Escape disposes the dialog and Enter runs save(); only a completed save
	 * records OK in selectButton.
	 */
	private void initEscapeAction() {

		KeyStroke ks = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
		this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
				ks, "ESCAPE");

		this.getRootPane().getActionMap().put("ESCAPE", new AbstractAction() {
			private static final long serialVersionUID = 1L;

			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		ks = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, false);
		this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
				ks, "ENTER");

		this.getRootPane().getActionMap().put("ENTER", new AbstractAction() {
			private static final long serialVersionUID = 1L;

			public void actionPerformed(ActionEvent e) {
				save();
			}
		});
	}

	/**
	 * Overrides the component's own registration, so listeners added here live only in support and
	 * do not receive Swing's bound-property events for this dialog.
	 */
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		support.addPropertyChangeListener(listener);
	}

	public synchronized void removePropertyChangeListener(
			PropertyChangeListener listener) {
		support.removePropertyChangeListener(listener);
	}

	private void initialize() {
		// Using the same size for the initial and minimum size keeps the dialog from being shrunk
		// below 390 by 375.
		this.setSize(390, 375);
		this.setMinimumSize(new Dimension(390, 375));
		this.setContentPane(getJContentPane());
	}

	private JPanel getJContentPane() {
		if (jContentPane == null) {
			jContentPane = new JPanel();
			jContentPane.setLayout(new BorderLayout());
			windowCustomizer=new WindowCustomizer();
			jContentPane.add(getNamePanel(), BorderLayout.NORTH);
			jContentPane.add(getButtonPanel(), BorderLayout.SOUTH);
			jContentPane.add(windowCustomizer, BorderLayout.CENTER);
		}
		return jContentPane;
	}

	private JPanel getButtonPanel() {
		if (buttonPanel == null) {
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 1;
			gridBagConstraints3.insets = new Insets(3, 5, 3, 2);
			gridBagConstraints3.gridy = 0;
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.weightx = 1.0D;
			// Weight 1.0 with an EAST anchor lets the OK column absorb all spare width, which
			// pushes both buttons to the right edge.
			gridBagConstraints2.anchor = GridBagConstraints.EAST;
			gridBagConstraints2.insets = new Insets(3, 0, 3, 0);
			gridBagConstraints2.gridy = 0;
			buttonPanel = new JPanel();
			buttonPanel.setLayout(new GridBagLayout());
			buttonPanel.setBorder(BorderFactory.createMatteBorder(1, 0, 0, 0,
					Color.lightGray));
			okButton = new JButton();
			okButton.setText(Messages.getString("WindowCustomizerDialog.okButton"));
			okButton.setActionCommand(OK_BUTTON);
			okButton.addActionListener(this);
			cancelButton = new JButton();
			cancelButton.setText(Messages.getString("WindowCustomizerDialog.cancelButton"));
			cancelButton.setActionCommand(CANCEL_BUTTON);
			cancelButton.addActionListener(this);
			buttonPanel.add(okButton, gridBagConstraints2);
			buttonPanel.add(cancelButton, gridBagConstraints3);
		}
		return buttonPanel;
	}

	private void showMessageDialog(Component errorComponet, String errorMsg) {
		// save passes ex.getSource() or the name field here, so each warning points at the field
		// that caused it.
		errorComponet.requestFocus();
		JOptionPane.showMessageDialog(this, errorMsg, "Error",
				JOptionPane.WARNING_MESSAGE);
	}

	private JPanel getNamePanel() {
		if (namePanel == null) {
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints6.gridy = 0;
			gridBagConstraints6.weightx = 1.0;
			gridBagConstraints6.insets = new Insets(3, 5, 5, 2);
			gridBagConstraints6.gridx = 1;
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 0;
			gridBagConstraints5.gridy = 0;
			gridBagConstraints5.insets = new Insets(3, 3, 5, 0);
			nameLabel = new JLabel();
			nameLabel.setText(Messages.getString("WindowPanel.nameLabel")); 
			nameTextField = new JTextField();
			namePanel = new JPanel();
			namePanel.setLayout(new GridBagLayout());
			namePanel.add(nameLabel, gridBagConstraints5);
			namePanel.add(nameTextField, gridBagConstraints6);
		}
		return namePanel;
	}

	/**
	 * setVisible returns once the modal dialog hides. The result is true only when save completed
	 * during this showing.
	 */
	public boolean showCreateDialog(HMIDesignView view) {
		// Cleared first so that a result left from an earlier showing cannot count; Escape's
		// dispose leaves it null and Cancel leaves it CANCEL_BUTTON.
		selectButton = null;
		setHMIDesignView(view);
		this.setModal(true);
		setVisible(true);

		return selectButton == OK_BUTTON;
	}

	/**
	 * Checks run in this order: name syntax, target file, change detection. Any
	 * FieldValueIncorrectException stops before the drawing or the disk is touched and leaves the
	 * dialog open showing a warning.
	 */
	public void save() {
		int result = 0;
		File newFile = null;
		boolean isChanged = false;
		try {
			syntaxCheck(null);
			newFile = checkFile();
			isChanged = isChanged();
		} catch (FieldValueIncorrectException ex) {
			selectButton = null;
			showMessageDialog(ex.getSource(), ex.getMessage());
			return;
		}

		// In create mode the values go straight into the view's drawing and the view is only given
		// the new file; nothing is renamed on disk.
		if (isCreateMode) {
			HMIDrawing tableViewObj = view
					.getDrawing();
			getObject(tableViewObj);
			view.setFile(newFile);
		} else {
			// The undo handler must be attached before getObject writes the values, because it
			// builds its edit from property changes fired while it is registered; dispose then
			// detaches it from the drawing's properties.
			if (isChanged) {
				WindowPropertyUndoHandler handler = new WindowPropertyUndoHandler(
						view.getDrawing());
				HMIDrawing tableViewObj = view
						.getDrawing();
				getObject(tableViewObj);
				// Null when no property fired a change, so no empty edit is posted.
				if (handler.getUndoableEdit() != null) {
					view.getDrawing().fireUndoableEditHappened(
							handler.getUndoableEdit());
				}
				handler.dispose();
			}
			// newFile is null when the name maps to the current file, which skips the rename.
			if (null!=newFile) {
				File file = view.getFile();
				// The link file path is derived from the old file before the rename, while that
				// name still exists on disk.
				File hlnkFile = HMIDrawingFileFilter.getLinkFile(file);
				// If the rename fails, the drawing values written above stay applied, the view
				// keeps its old file and the dialog stays open with a warning.
				if (!file.renameTo(newFile)) {
					selectButton = null;
					showMessageDialog(nameTextField, file.getName() + Messages.getString("WindowCustomizerDialog.renameFailed"));
					return;
				}
				view.setFile(newFile);
				hlnkFile.renameTo(HMIDrawingFileFilter.getLinkFile(newFile));
			}
		}
		// Reached only after every branch succeeds; hiding the modal dialog returns control to
		// showCreateDialog.
		selectButton = OK_BUTTON;
		this.setVisible(false);
	}

	public void setHMIDesignView(HMIDesignView view) {
		this.view = view;
		isCreateMode = (view.getFile() == null);
		if (view.getFile() != null) {
			String name = view.getFile().getName();
			String ext = null;
			// Strips a trailing ".win" in any letter case. Example: "Pump.WIN" has 8 characters,
			// ext is ".WIN" and the field shows "Pump". A name that is exactly ".win" is not
			// longer than 4 characters, so it is shown whole.
			if (name.length() > EXTENSION.length() + 1) {
				ext = name.substring(name.length() - EXTENSION.length() - 1);
				if (ext.equalsIgnoreCase("." + EXTENSION)) {
					name = name.substring(0, name.length() - EXTENSION.length()
							- 1);
				}
			}
			this.nameTextField.setText(name);
		} else {
			this.nameTextField.setText(null);
		}
		// Gives the customizer the drawing's current values as its starting point.
		setObject(view.getDrawing());
	}

	/**
	 * Returns the file to create in create mode or the rename target in edit mode. In edit mode it
	 * returns null when the typed name resolves to the view's current file, for example "Pump"
	 * while editing Pump.win. In both modes an existing file at a different target path is
	 * rejected.
	 */
	private File checkFile() throws FieldValueIncorrectException {
		File newFile = null;
		String dt = nameTextField.getText();
		String fileName = dt + "." + EXTENSION;

		if (isCreateMode) {
			newFile = new File(new File(SystemResourceManager.getInstance()
					.getWindowRoot()), fileName);
			if (newFile.exists()) {
				throw (FieldValueIncorrectException.fire(nameTextField,
						fileName + Messages.getString("WindowCustomizerDialog.exist")));
			}
		} else {
			newFile = new File(new File(SystemResourceManager.getInstance()
					.getWindowRoot()), fileName);
			// Paths equal under File.equals mean the name is unchanged, so the target is not
			// checked for existence.
			if (!newFile.equals(view.getFile())) {
				if (newFile.exists()) {
					throw (FieldValueIncorrectException.fire(nameTextField,
							fileName + Messages.getString("WindowCustomizerDialog.exist")));
				}
			} else {
				newFile = null;
			}
		}
		return newFile;
	}

	public void actionPerformed(ActionEvent e) {
		String actionCommand = e.getActionCommand();
		// The command is stored before acting. A save that completes records OK itself and one that
		// stops on a warning clears it, so this store matters to showCreateDialog's result only
		// once a save has thrown.
		selectButton = actionCommand;
		if (actionCommand.equals(OK_BUTTON)) {
			save();
		}
		else if (actionCommand.equals(CANCEL_BUTTON)) {
			setVisible(false);
		}
	}

	/**
	 * getObject writes into whatever drawing save passes in, not into this field.
	 */
	public void setObject(HMIDrawing drawing) {
		this.drawing=drawing;
		windowCustomizer.setObject(this.drawing);
	}

	/**
	 * A null argument is replaced by a new HMIDrawing, so the caller always gets a filled drawing
	 * back.
	 */
	public HMIDrawing getObject(HMIDrawing object) {
		HMIDrawing temp = object;
		if (temp == null) {
			temp = new HMIDrawing();
		}
		
		windowCustomizer.getObject(temp);
		return temp;
		
	}

	/**
	 * Performs no checks and never throws.
	 */
	public void semanticCheck(Object o)
			throws com.nortenor.common.customizer.FieldValueIncorrectException {
	}

	public void syntaxCheck(Object o)
			throws com.nortenor.common.customizer.FieldValueIncorrectException {
		
		String name = nameTextField.getText();
		// A null, empty or whitespace-only name is rejected before the character scan.
		if (null == name || name.trim().length() == 0) {
			throw FieldValueIncorrectException.fire(nameTextField,
					Messages.getString("WindowCustomizerDialog.nameNull"));
		}

		char[] charName = name.toCharArray();
		boolean error = false;
		// Only '_', '.', Unicode upper- and lowercase letters and decimal digits pass. A space, a
		// '-' or a letter of another category, such as titlecase, fails the name. The scan does
		// not stop early, but one error is reported for the whole name.
		for (char ch : charName) {
			int type = Character.getType(ch);
			if ((ch == '_' || ch == '.' || type == Character.LOWERCASE_LETTER
					|| type == Character.UPPERCASE_LETTER || type == Character.DECIMAL_DIGIT_NUMBER)) {
				continue;
			} else {
				error = true;
			}
		}
		if (error) {
			throw FieldValueIncorrectException.fire(nameTextField, name
					+ Messages.getString("WindowCustomizerDialog.nameWrong"));
		}

		// Runs only after the name passes, so name errors are reported before the customizer's own
		// errors.
		windowCustomizer.syntaxCheck(null);
	}
	/**
	 * Delegates to the customizer; in edit mode save skips undo recording and the write-back when
	 * this returns false.
	 */
	public boolean isChanged() throws FieldValueIncorrectException {
		boolean isChanged = false;
		isChanged = windowCustomizer.isChanged();
		return isChanged;
	}
}
