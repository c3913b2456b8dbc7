/*
 * Script tab for a CanvasCheckBox: a Groovy-highlighted code editor, a button that opens a larger
 * modal editor, and a button that validates through the EngineManager singleton. Three cached
 * strings mirror the bean's scripts. Only mouseDownString follows the editor, updated when it
 * loses focus or the modal editor returns; the up and while-down strings keep what setObject
 * loaded. getChangedProperties writes back each string that differs from the bean and records the
 * replaced value under the matching key for undo.
 */
package com.nortenor.uclair.draw.bean.checkbox.customizer;

import com.jidesoft.editor.CodeEditor;
import com.nortenor.common.util.StringUtils;
import com.nortenor.uclair.draw.bean.checkbox.CanvasCheckBox;
import com.nortenor.uclair.draw.bean.common.BeansUndoProperties;
import com.nortenor.uclair.draw.bean.common.Messages;
import com.nortenor.uclair.script.EngineManager;
import com.nortenor.uclair.util.ErrorMessageDialog;
import com.nortenor.uclair.util.GroovyTokenMarker;
import com.nortenor.uclair.util.ScriptEditorDialog;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.script.ScriptException;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

public class ScriptPropertyPanel extends JPanel implements ActionListener,
		FocusListener {

	private static final long serialVersionUID = 1L;

	/**
	 * The keys equal the bean's attribute names, so undo entries line up with the saved state.
	 */
	public static final String PROP_BUTTON_MOUSE_DOWNSCRIPT = "mouseDownScript";

	public static final String PROP_BUTTON_MOUSE_UPSCRIPT = "mouseUpScript";

	public static final String PROP_BUTTON_MOUSE_WHILEDOWNSCRIPT = "mouseWhileDownScript";

	public static final String PROP_BUTTON_EXECUTE_WHILEDOWN = "executeIntervalWhileDown";

	public static final String PROP_BUTTON_EXECUTE_THREAD = "executeScriptWithThread";
	
	private JButton conditionButton = null;

	private JButton validateButton = null;

	private CodeEditor scriptCodeEditor = null;

	/**
	 * Start empty until setObject copies the bean's scripts, which may be null.
	 */
	private String mouseDownString = "";

	private String mouseUpString = "";

	private String mouseWhileDownString = "";

	private JPanel mousePanel = null;

	private JScrollPane mouseScrollPane = null;

	private TitledBorder titleBorder = null;

	private CanvasCheckBox canvasCheckBox;

	public ScriptPropertyPanel() {
		super();

		initialize();
	}

	private void initialize() {

		GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();

		// Validate sits at column 2 and condition at column 1 of row 1; the scroll pane spans both
		// columns in row 0 and fills in both directions.
		gridBagConstraints2.gridx = 2;
		gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints2.weightx = 1.0;
		gridBagConstraints2.insets = new Insets(5, 5, 2, 0);
		gridBagConstraints2.ipady = 0;
		gridBagConstraints2.gridy = 1;
		gridBagConstraints.gridx = 1;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(5, 0, 2, 0);
		gridBagConstraints.ipadx = 0;
		gridBagConstraints.ipady = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints1.gridx = 1;
		gridBagConstraints1.fill = GridBagConstraints.BOTH;
		gridBagConstraints1.weightx = 1.0;
		gridBagConstraints1.gridwidth = 2;
		gridBagConstraints1.weighty = 1.0;
		gridBagConstraints1.gridy = 0;
		GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
		gridBagConstraints3.gridx = 0;
		gridBagConstraints3.fill = GridBagConstraints.BOTH;
		gridBagConstraints3.anchor = GridBagConstraints.NORTH;
		gridBagConstraints3.weightx = 1.0;
		gridBagConstraints3.weighty = 1.0;
		// mousePanel is the only child, so row 6 still places it in the sole cell and lets it fill
		// the panel.
		gridBagConstraints3.gridy = 6;
		GridBagConstraints labelConstraints = new GridBagConstraints();
		labelConstraints.anchor = GridBagConstraints.WEST;
		labelConstraints.insets = new Insets(5, 0, 0, 0);
		labelConstraints.gridwidth = 1;
		labelConstraints.gridx = 0;
		labelConstraints.gridy = 0;
		labelConstraints.ipadx = 0;
		labelConstraints.ipady = 0;
		labelConstraints.weightx = 1.0;
		labelConstraints.fill = GridBagConstraints.NONE;
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.weightx = 1.0;
		gbc.gridy = 0;

		this.setSize(380, 267);
		this.setLayout(new GridBagLayout());

		conditionButton = new JButton();
		conditionButton.setText(Messages.getString("ScriptPropertyPanel.conditionButton"));
		conditionButton.setPreferredSize(new Dimension(90, 23));
		conditionButton.addActionListener(this);

		validateButton = new JButton();
		validateButton.addActionListener(this);
		validateButton.setText(Messages.getString("ScriptPropertyPanel.validateButton"));
		validateButton.setPreferredSize(new Dimension(90, 23));

		mousePanel = new JPanel();
		mousePanel.setLayout(new GridBagLayout());
		mouseScrollPane = new JScrollPane();
		mouseScrollPane.setBorder(BorderFactory.createLineBorder(Color.gray));
		mousePanel.add(mouseScrollPane, gridBagConstraints1);

		titleBorder = new TitledBorder(BorderFactory.createEtchedBorder(
				Color.white, new Color(165, 163, 151)), Messages.getString("ScriptPropertyPanel.titleBorderScriptCode"));
		mousePanel.setBorder(titleBorder);
		mousePanel.add(validateButton, gridBagConstraints2);
		mousePanel.add(conditionButton, gridBagConstraints);
		scriptCodeEditor = new CodeEditor();
		// Focus loss is what copies the typed text into mouseDownString.
		scriptCodeEditor.addFocusListener(this);
		scriptCodeEditor.setTokenMarker(new GroovyTokenMarker());
		scriptCodeEditor.setVirtualSpaceAllowed(false);
		scriptCodeEditor.setSpecialCharactersVisible(true);

		mouseScrollPane.setViewportView(scriptCodeEditor);

		this.add(mousePanel, gridBagConstraints3);
	}

	public void actionPerformed(ActionEvent e) {

		// Both buttons share this listener, so the event source picks the action.
		if (e.getSource().equals(conditionButton)) {

			openScriptEditorDialog();
		} else if (e.getSource().equals(validateButton)) {

			performedValiButton();
		}

	}

	private void openScriptEditorDialog() {

		// The root must be a JDialog, or the cast throws ClassCastException. The dialog is modal,
		// so setVisible blocks until the user closes it.
		final ScriptEditorDialog scriptEditorDialog = new ScriptEditorDialog((JDialog) SwingUtilities.getRoot(this));
		scriptEditorDialog.setModal(true);

		scriptEditorDialog.setLocationRelativeTo(SwingUtilities.getRoot(this));

		scriptEditorDialog.setScriptCode(scriptCodeEditor.getText());
		scriptEditorDialog.setVisible(true);

		String scriptCode = scriptEditorDialog.getScriptCode();
		// Cancel이 아닌경우
		if (null != scriptCode) {
			// mouseDownString is set here as well, so getChangedProperties sees the result even if
			// the editor never gains and loses focus afterwards.
			scriptCodeEditor.setText(scriptCode);

			mouseDownString = scriptCode;

		}
	}

	private void performedValiButton() {
		try {
			// Validates the editor's current text, not the cached string. Success shows a
			// confirmation, and a ScriptException shows its message in an error dialog that also
			// needs a JDialog root.
			EngineManager.getInstance().validate(scriptCodeEditor.getText());
			JOptionPane.showMessageDialog(
					this,
					Messages.getString("ScriptPropertyPanel.validateScript"));
		} catch (ScriptException e) {
			ErrorMessageDialog.show((JDialog) SwingUtilities.getRoot(this),
					Messages.getString("ScriptPropertyPanel.error"),
					e.getMessage());
		}

	}

	public void focusGained(FocusEvent e) {

	}

	public void focusLost(FocusEvent e) {

		// Only the editor registers this listener; the source check guards against other sources.
		if (e.getSource().equals(scriptCodeEditor)) {
			mouseDownString = scriptCodeEditor.getText();
		}
	}

	public String getMouseDownString() {
		return mouseDownString;
	}

	public void setMouseDownString(String string) {
		mouseDownString = string;
		// Each of the three setters overwrites the shared editor text, so whichever runs last
		// decides what the editor shows.
		scriptCodeEditor.setText(string);
	}

	public String getMouseUpString() {
		return mouseUpString;
	}

	public void setMouseUpString(String string) {
		mouseUpString = string;
		scriptCodeEditor.setText(string);
	}

	public String getMouseWhileDownString() {
		return mouseWhileDownString;
	}

	public void setMouseWhileDownString(String string) {
		mouseWhileDownString = string;
		scriptCodeEditor.setText(string);
	}

	public void setFonts(Font f) {
		conditionButton.setFont(f);
		validateButton.setFont(f);
		scriptCodeEditor.setFont(f);
	}

	/**
	 * Stores the previous script values into the undo properties and applies the edited ones to the check box.
	 */
	public void getChangedProperties(BeansUndoProperties properties) {

		// mouseDownScript 비교 및 값 설정
		if (!StringUtils.equals(getMouseDownString(), canvasCheckBox.getMouseDownScript())) {
			// Example: panel "a()" and bean "b()" put mouseDownScript→"b()" into properties and
			// then set the bean to "a()". The old value must be read before the setter runs.
			properties
					.put(PROP_BUTTON_MOUSE_DOWNSCRIPT, canvasCheckBox.getMouseDownScript());
			canvasCheckBox.setMouseDownScript(getMouseDownString());
			
		}

		// mouseWhileDownScript 비교, 값 설정

		if (!StringUtils.equals(getMouseWhileDownString(), canvasCheckBox.getMouseWhileDownScript())) {
			
			// This and the up script differ only if a setter changed the cached string after
			// setObject, since the editor edits only the down script.
			properties.put(PROP_BUTTON_MOUSE_WHILEDOWNSCRIPT, canvasCheckBox.getMouseWhileDownScript());
			canvasCheckBox.setMouseWhileDownScript(getMouseWhileDownString());
			
		}

		//mouseUpScript 비교, 값 설정
		if (!StringUtils.equals(getMouseUpString(), canvasCheckBox.getMouseUpScript())) {
			
			properties.put(PROP_BUTTON_MOUSE_UPSCRIPT	,canvasCheckBox.getMouseUpScript());
			canvasCheckBox.setMouseUpScript(getMouseUpString());
		}
	}

	public void setObject(CanvasCheckBox canvasCheckBox) {
		this.canvasCheckBox = canvasCheckBox;
		
		// The down script is set last so the editor shows it, matching focusLost, which copies the
		// editor text into mouseDownString.
		setMouseUpString(canvasCheckBox.getMouseUpScript());
		
		setMouseWhileDownString(canvasCheckBox.getMouseWhileDownScript());
		setMouseDownString(canvasCheckBox.getMouseDownScript());
	}

}
