/*
 * Shows a dialog where the user edits a script in a code editor with GroovyTokenMarker
 * highlighting, checks it through EngineManager's validate, and hands the result back to the
 * caller. The caller builds it with a parent dialog, passes the starting text through
 * setScriptCode, shows it, and reads getScriptCode after it closes. The button handler and the
 * Escape action set the shared newCode field, or leave it as it is, before disposing. OK stores
 * the text only if validation passes. Close restores the starting code. OK with a blank editor
 * yields null.
 */
package com.nortenor.uclair.util;

import com.jidesoft.editor.CodeEditor;
import com.nortenor.uclair.script.EngineManager;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.script.ScriptException;
import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.border.TitledBorder;

/**
 * スクリプトエディタ
 */
public class ScriptEditorDialog extends JDialog implements ActionListener {

	private static final long serialVersionUID = 1L;

	// スクリプトエディタ表示内容
	private static final String CLOSE_BUTTON = Messages.getString("ScriptEditor.Button.Close");
	private static final String OK_BUTTON = Messages.getString("ScriptEditor.Button.Ok");
	private static final String VALIDATE_BUTTON = Messages.getString("ScriptEditor.Button.Validate");

	// メインコンテナー
	private JPanel jContentPane = null;
	/** コードエディタ */
	private CodeEditor scriptEditor = null;
	private JSplitPane scriptSplitPane = null;
	private JTextArea errorTextArea = null;
	private JScrollPane errorScrollPane = null;
	private JPanel buttonPanel = null;
	private JButton validateButton = null;
	private JButton okButton = null;
	private JButton closeButton = null;

	/**
	 * Holds the last non-null text given to setScriptCode. Close copies it back into newCode, so
	 * Close returns null if no such text was ever set.
	 */
	private String currentCode = null;
	/**
	 * The result read by getScriptCode. It stays null until OK or Close assigns it, and Escape
	 * disposes the dialog without touching it.
	 */
	private String newCode = null;

	public ScriptEditorDialog(JDialog dialog) {
		super(dialog);
		initialize();
	}

	/**
	 * スクリプトエディタ表示設定
	 */
	private void initialize() {
		// ウィンドウ設定
		setSize(580, 520);
		setTitle(Messages.getString("ScriptEditor.Title.Editor"));

		// トップコンポーネント追加処理
		initContentPane();

		setContentPane(jContentPane);

		// WHEN_IN_FOCUSED_WINDOW makes Escape fire even while the code editor owns the keyboard
		// focus.
		initEscapeAction();
	}

	private void initEscapeAction() {
		KeyStroke keyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
		getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(keyStroke, "ESCAPE");
		getRootPane().getActionMap().put("ESCAPE", new AbstractAction() {

			private static final long serialVersionUID = 1L;

			@Override
			public void actionPerformed(ActionEvent e) {
				ScriptEditorDialog.this.dispose();
			}
		});
	}
	/**
	 * トップコンポーネント追加処理
	 */
	private void initContentPane() {
		// The button panel goes in row 1 and fills only horizontally. The split pane goes in row 0
		// with weighty 1, so it takes all extra height when the dialog is resized.
		if (jContentPane == null) {
			GridBagConstraints sp = new GridBagConstraints();
			sp.gridx = 0;
			sp.fill = GridBagConstraints.HORIZONTAL;
			sp.weightx = 1.0D;
			sp.gridy = 1;

			GridBagConstraints sp1 = new GridBagConstraints();
			sp1.fill = GridBagConstraints.BOTH;
			sp1.gridy = 0;
			sp1.weightx = 1.0D;
			sp1.weighty = 1.0D;
			sp1.insets = new Insets(0, 0, 5, 0);
			sp1.gridx = 0;

			createScriptSplitPane();
			createButtonPanel();

			jContentPane = new JPanel();
			jContentPane.setLayout(new GridBagLayout());
			jContentPane.add(scriptSplitPane, sp1);
			jContentPane.add(buttonPanel, sp);
		}
	}

	/**
	 * 中のスクリプトエディーディングエリア
	 */
	private void createScriptSplitPane() {
		if (scriptSplitPane == null) {
			scriptSplitPane = new JSplitPane();
			scriptSplitPane.setOrientation(JSplitPane.VERTICAL_SPLIT);

			scriptEditor = new CodeEditor();
			scriptEditor.setBorder(
				new TitledBorder(
					BorderFactory.createEtchedBorder(Color.white, new Color(165, 163, 151)),
					Messages.getString("ScriptEditor.Title.Edit")));
			GroovyTokenMarker marker = new GroovyTokenMarker();
			scriptEditor.setTokenMarker(marker);
			scriptEditor.setVirtualSpaceAllowed(false);
			scriptEditor.setSpecialCharactersVisible(true);

			scriptSplitPane.setTopComponent(scriptEditor);

			errorTextArea = new JTextArea();
			errorTextArea.setWrapStyleWord(true);
			errorTextArea.setLineWrap(true);
			errorTextArea.setEditable(false);

			errorScrollPane = new JScrollPane(errorTextArea);
			errorScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
			errorScrollPane.setBorder(
				new TitledBorder(
					BorderFactory.createEtchedBorder(Color.white, new Color(165, 163, 151)),
					Messages.getString("ScriptEditor.Title.Message")));
			errorScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			errorScrollPane.setPreferredSize(new Dimension(18, 40));

			scriptSplitPane.setBottomComponent(errorScrollPane);

			scriptSplitPane.setDividerSize(4);
			// The divider is computed from the dialog's current height. Because initialize calls
			// setSize before building this pane, the height is 520, and the divider sits at 520 -
			// 220 = 300 pixels.
			scriptSplitPane.setDividerLocation(getHeight() - 220);

		}
	}

	/**
	 * 下のエリアボタン設定
	 */
	private void createButtonPanel() {
		if (buttonPanel == null) {
			//「CLOSE_BUTTON」
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 2;
			gridBagConstraints3.insets = new Insets(5, 5, 5, 5);
			gridBagConstraints3.gridy = 0;
			closeButton = new JButton();
			closeButton.setText(CLOSE_BUTTON);
			closeButton.setPreferredSize(new Dimension(90, 22));
			closeButton.setActionCommand(CLOSE_BUTTON);
			closeButton.addActionListener(this);

			//「OK_BUTTON」
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 1;
			gridBagConstraints2.insets = new Insets(5, 5, 5, 5);
			gridBagConstraints2.gridy = 0;
			okButton = new JButton();
			okButton.setText(OK_BUTTON);
			okButton.setPreferredSize(new Dimension(90, 22));
			okButton.setActionCommand(OK_BUTTON);
			okButton.addActionListener(this);

			//「VALIDATE_BUTTON」
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.anchor = GridBagConstraints.EAST;
			gridBagConstraints1.insets = new Insets(5, 0, 5, 5);
			// This is the only weighted cell, anchored EAST, so the spare width goes to the left
			// of the Validate button and all three buttons sit at the right edge.
			gridBagConstraints1.weightx = 1.0D;
			gridBagConstraints1.gridy = 0;
			validateButton = new JButton();
			validateButton.setText(VALIDATE_BUTTON);
			validateButton.setPreferredSize(new Dimension(90, 22));
			validateButton.setActionCommand(VALIDATE_BUTTON);
			validateButton.addActionListener(this);

			buttonPanel = new JPanel();
			buttonPanel.setLayout(new GridBagLayout());
			buttonPanel.setBorder(BorderFactory.createMatteBorder(1, 0, 0, 0, Color.lightGray));

			// ボタンを追加
			buttonPanel.add(validateButton, gridBagConstraints1);
			buttonPanel.add(okButton, gridBagConstraints2);
			buttonPanel.add(closeButton, gridBagConstraints3);
		}
	}

	@Override
	public void actionPerformed(ActionEvent evt) {

		String cmd = evt.getActionCommand();
		// The trimmed text is used only for OK's emptiness test. Validation and storage use the
		// untrimmed editor text.
		String script = scriptEditor.getText().trim();

		// Commands are matched against the localized button labels, so two equal labels would send
		// both buttons to whichever branch is tested first.
		if (VALIDATE_BUTTON.equals(cmd)) {
			// 「Validate」ボタンクリック処理
			performedValiButton();
		} else if (OK_BUTTON.equals(cmd)) {
			// 「OK」ボタンクリック処理
			if (script.isEmpty() == true) {
				// An editor holding only whitespace counts as empty here: OK returns null without
				// running validation.
				newCode = null;
				dispose();
			} else {
				performedOkButton();
			}

		} else if (CLOSE_BUTTON.equals(cmd)) {
			// 「Close」ボタンクリック処理
			newCode = currentCode;
			dispose();
		}
	}

	/**
	 * 「VALIDATE_BUTTON」
	 */
	private void performedValiButton() {

		try {
			// スクリプトエディターに入力されたスクリプトを構文チェックする。
			EngineManager.getInstance().validate(scriptEditor.getText());

			// A successful check replaces the whole message area, clearing earlier errors. A
			// failed check appends to it instead.
			errorTextArea.setText(Messages.getString("ScriptEditor.ErrorMsg.ValidateSuccess"));
			int length = errorTextArea.getText().length();
			// Moving the caret to the end scrolls the message area so the newest text is visible.
			errorTextArea.setCaretPosition(length);

		} catch (ScriptException e) {
			// 構文チェックエラー
			errorTextArea.append(e.getMessage() + "\n");
			int length = errorTextArea.getText().length();
			errorTextArea.setCaretPosition(length);
		}
	}

	/**
	 * 「OK_BUTTON」
	 */
	private void performedOkButton() {

		try {
			// ダイアログが閉じられるときに本ダイアログに入力された文字列を退避する。
			EngineManager.getInstance().validate(scriptEditor.getText());
			// newCode is set only after validate returns without throwing. On a ScriptException
			// the dialog stays open and newCode keeps its previous value.
			newCode = scriptEditor.getText();
			dispose();

		} catch (ScriptException e) {
			// 構文チェックエラー
			errorTextArea.append(e.getMessage() + "\n");
			int length = errorTextArea.getText().length();
			errorTextArea.setCaretPosition(length);
		}
	}

	/**
	 * Returns null if the dialog was closed with Escape before any OK or Close, or if OK was
	 * pressed with a blank editor.
	 */
	public String getScriptCode() {
		return newCode;
	}

	public void setScriptCode(String code) {
		// A null argument is ignored, so the editor keeps its current text and currentCode keeps
		// its earlier value.
		if (null != code) {
			this.currentCode = code;
			scriptEditor.setText(code);
		}
	}

}
