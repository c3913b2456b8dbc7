/*
 * Edits the scripts a drawing runs when it is shown and when it is closed, in two tabs beside a
 * shared column of editor-launch and validate buttons. setObject resets every control through
 * setNewAction, then copies a HMIDrawingScriptProperty into them. getObject writes the control
 * state back into a given or new property, and isChanged compares the two. actionPerformed enables
 * the dependent controls from the check boxes and radio buttons, and stateChanged ties both
 * buttons to the check box of whichever tab is selected. The getters build components lazily
 * during initialize, so every other method relies on the constructor having run first.
 */
package com.nortenor.uclair.draw.customizer;

import com.jidesoft.editor.CodeEditor;
import com.jidesoft.swing.JideTabbedPane;
import com.nortenor.common.customizer.FieldValueIncorrectException;
import com.nortenor.common.customizer.UIErrorHandler;
import com.nortenor.common.util.StringUtils;
import com.nortenor.uclair.draw.HMIDrawingScriptProperty;
import com.nortenor.uclair.script.EngineManager;
import com.nortenor.uclair.util.ErrorMessageDialog;
import com.nortenor.uclair.util.ScriptEditorDialog;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.script.ScriptException;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * ウィンドウスクリプトパネル。<br><br>
 *
 */
public class WindowScriptPanel extends JPanel implements ActionListener,
		UIErrorHandler, ChangeListener {

	/**
	 * シリアルUID。<br><br>
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * １回のみ実行のラジオボタンの表示名。<br><br>
	 */
	private static final String ONLY_ONCE = Messages
			.getString("WindowScriptPanel.onlyOnceRadioButton");
	/**
	 * 繰り返し実行のラジオボタンの表示名。<br><br>
	 */
	private static final String WHILE = Messages
			.getString("WindowScriptPanel.whileRadioButton");
	/**
	 * 表示時スクリプト実行チェックボックスの表示名。<br><br>
	 */
	private static final String EXECUTE_OPEN = Messages
			.getString("WindowScriptPanel.openExecuteCheckBox");
	/**
	 * 終了時実行チェックボックスの表示名。<br><br>
	 */
	private static final String EXECUTE_CLOSE = Messages
			.getString("WindowScriptPanel.closeExecuteCheckBox");
	/**
	 * エディタ起動アクションコマンド。<br><br>
	 */
	private static final String OPEN_SCRIPT = "open.script";
	/**
	 * スクリプトチェックアクションコマンド。<br><br>
	 */
	private static final String VALIDATE_SCRIPT = "validate.script";
	/**
	 * These components stay null until a getter first runs during initialize. Some are created
	 * inside a parent's getter rather than their own: the radio buttons and spinner in
	 * getScriptPanel and getWhilePanel, and both editors in the scroll-pane and close-panel
	 * getters.
	 */
	private JideTabbedPane scriptTabbedPane = null;
	private JPanel scriptPanel = null;
	private JCheckBox openExecuteCheckBox = null;
	private JRadioButton onlyOnceRadioButton = null;
	private JPanel whilePanel = null;
	private JRadioButton whileRadioButton = null;
	private JLabel everyLabel = null;
	private JLabel msecLabel = null;
	private JSpinner timeSpinner = null;
	private JScrollPane scriptScrollPane = null;
	private CodeEditor openScriptEditor = null;
	private CodeEditor closeScriptEditor = null;
	private JPanel closePanel = null;
	private JCheckBox closeExecuteCheckBox = null;
	private JScrollPane colseScrollPane;
	private JPanel rightPanel = null;
	private JButton openEditorButton = null;
	private JButton validateButton = null;

	/**
	 * 表示中のDrawingのプロパティ。<br><br>
	 */
	private HMIDrawingScriptProperty scriptProperty;
	/**
	 * エディタのダイアログ。<br><br>
	 */
	private ScriptEditorDialog dialog;

	/**
	 * コンストラクタ。<br><br>
	 */
	public WindowScriptPanel() {
		super();
		// initialize must run here because every accessor, setObject and the listeners read the
		// fields it creates without null checks.
		initialize();
	}

	/**
	 * コンポーネント構築処理。<br><br>
	 */
	private void initialize() {
		// The tab pane takes all spare space through weight 1.0 and BOTH fill, while the button
		// column on the right only stretches vertically.
		GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
		gridBagConstraints2.fill = GridBagConstraints.VERTICAL;
		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.fill = GridBagConstraints.BOTH;
		gridBagConstraints1.gridy = 0;
		gridBagConstraints1.weightx = 1.0;
		gridBagConstraints1.weighty = 1.0;
		gridBagConstraints1.gridx = 0;
		this.setSize(380, 273);
		this.setLayout(new GridBagLayout());
		this.add(getScriptTabbedPane(), gridBagConstraints1);
		this.add(getRightPanel(), gridBagConstraints2);

		// The group is built after getScriptTabbedPane has created both radio buttons, since those
		// fields are null before that. Grouping makes selecting one button clear the other.
		ButtonGroup group = new ButtonGroup();
		group.add(whileRadioButton);
		group.add(onlyOnceRadioButton);
		
		// Start with every dependent control disabled. setUseCheckBox touches validateButton and
		// openEditorButton, so it must follow getRightPanel above.
		setUseCheckBox(false);
		timeSpinner.setEnabled(false);
		// The close editor stays disabled until its check box is ticked.
		closeScriptEditor.setEnabled(false);

	}

	/**
	 * タブペインを取得する(初回メモリ確保)。初回ではラベル名を設定する。<br><br>
	 * @return タブペイン。 <br><br>
	 */
	private JTabbedPane getScriptTabbedPane() {
		if (scriptTabbedPane == null) {
			scriptTabbedPane = new JideTabbedPane();
			scriptTabbedPane.addTab(
					Messages.getString("WindowScriptPanel.openTabbedPane"),
					getScriptPanel());
			scriptTabbedPane.addTab(
					Messages.getString("WindowScriptPanel.closeTabbedPane"),
					getPanel());
			// The listener is added after both tabs, so adding the first tab fires no stateChanged
			// during construction, before the right-hand buttons it toggles exist.
			scriptTabbedPane.addChangeListener(this);
		}
		return scriptTabbedPane;
	}

	/**
	 * スクリプト実行設定のパネルを取得する(初回メモリ確保)。<br><br>
	 * @return スクリプト実行設定のパネル。 <br><br>
	 */
	private JPanel getScriptPanel() {
		if (scriptPanel == null) {
			// Rows from top: open check box 0, once radio button 1, repeat panel 2, and the editor
			// at 3 taking all remaining space.
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.fill = GridBagConstraints.BOTH;
			gridBagConstraints4.gridy = 3;
			gridBagConstraints4.weightx = 1.0;
			gridBagConstraints4.weighty = 1.0;
			gridBagConstraints4.insets = new Insets(5, 0, 0, 0);
			gridBagConstraints4.gridx = 0;
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.weightx = 1.0;
			gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints3.gridy = 2;
			GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
			gridBagConstraints21.gridx = 0;
			gridBagConstraints21.anchor = GridBagConstraints.WEST;
			gridBagConstraints21.insets = new Insets(0, 5, 0, 0);
			gridBagConstraints21.gridy = 1;
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridx = 0;
			gridBagConstraints11.anchor = GridBagConstraints.WEST;
			gridBagConstraints11.gridy = 0;
			scriptPanel = new JPanel();
			scriptPanel.setLayout(new GridBagLayout());

			onlyOnceRadioButton = new JRadioButton();
			onlyOnceRadioButton.setActionCommand(ONLY_ONCE);
			onlyOnceRadioButton.setText(ONLY_ONCE);
			onlyOnceRadioButton.addActionListener(this);
			// Once is the default choice, which getOpenScriptCycle reports as 0.
			onlyOnceRadioButton.setSelected(true);

			scriptPanel.add(getExecuteCheckBox(), gridBagConstraints11);
			scriptPanel.add(onlyOnceRadioButton, gridBagConstraints21);
			scriptPanel.add(getWhilePanel(), gridBagConstraints3);
			scriptPanel.add(getScriptScrollPane(), gridBagConstraints4);
		}
		return scriptPanel;
	}

	/**
	 * 表示時スクリプト実行有無のチェックボックスを取得する(初回メモリ確保)。<br><br>
	 * @return 表示時スクリプト実行有無のチェックボックス。 <br><br>
	 */
	private JCheckBox getExecuteCheckBox() {
		if (openExecuteCheckBox == null) {
			openExecuteCheckBox = new JCheckBox();
			// The action command is the display text, but actionPerformed matches both check boxes
			// by source before any command comparison.
			openExecuteCheckBox.addActionListener(this);
			openExecuteCheckBox.setActionCommand(EXECUTE_OPEN);
			openExecuteCheckBox.setText(EXECUTE_OPEN);
		}
		return openExecuteCheckBox;
	}

	/**
	 * 繰り返し設定パネルを取得する(初回メモリ確保)。<br><br>
	 * @return 繰り返し設定パネル。 <br><br>
	 */
	private JPanel getWhilePanel() {
		if (whilePanel == null) {
			// Columns: radio button 0, every label 1, spinner 2, msec label 3, which absorbs extra
			// width.
			GridBagConstraints gridBagConstraints25 = new GridBagConstraints();
			gridBagConstraints25.gridx = 2;
			gridBagConstraints25.insets = new Insets(0, 5, 0, 0);
			gridBagConstraints25.gridy = 0;
			GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
			gridBagConstraints16.gridx = 3;
			gridBagConstraints16.weightx = 1.0;
			gridBagConstraints16.anchor = GridBagConstraints.WEST;
			gridBagConstraints16.insets = new Insets(0, 5, 0, 0);
			gridBagConstraints16.gridy = 0;
			msecLabel = new JLabel();
			msecLabel.setText(Messages.getString("WindowScriptPanel.msecLabel"));
			GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
			gridBagConstraints15.gridx = 1;
			gridBagConstraints15.insets = new Insets(0, 5, 0, 0);
			gridBagConstraints15.gridy = 0;
			everyLabel = new JLabel();
			everyLabel.setText(Messages.getString("WindowScriptPanel.everyLabel"));
			GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
			gridBagConstraints14.gridx = 0;
			gridBagConstraints14.insets = new Insets(0, 5, 0, 0);
			gridBagConstraints14.gridy = 0;
			whilePanel = new JPanel();
			whilePanel.setLayout(new GridBagLayout());

			timeSpinner = new JSpinner();
			timeSpinner.setPreferredSize(new Dimension(70, 22));
			// The interval is in milliseconds: it starts at 1000, is limited to 100..60000 and
			// steps by 100, so one click up from 1000 gives 1100.
			timeSpinner.setModel(new SpinnerNumberModel(1000, 100, 60000, 100));
			whileRadioButton = new JRadioButton();
			// Both radio buttons use their display text as action command, which actionPerformed
			// compares with WHILE and ONLY_ONCE.
			whileRadioButton.setActionCommand(WHILE);
			whileRadioButton.setText(WHILE);
			whileRadioButton.addActionListener(this);

			whilePanel.add(whileRadioButton, gridBagConstraints14);
			whilePanel.add(everyLabel, gridBagConstraints15);
			whilePanel.add(msecLabel, gridBagConstraints16);
			whilePanel.add(timeSpinner, gridBagConstraints25);
		}
		return whilePanel;
	}

	/**
	 * スクリプトエディタを含むスクロールペインを取得する(初回メモリ確保)。<br><br>
	 * @return スクリプトエディタのスクロールペイン。 <br><br>
	 */
	private JScrollPane getScriptScrollPane() {
		if (scriptScrollPane == null) {
			// The open editor is created here as a side effect, and setUseCheckBox, setObject and
			// getObject later use that field directly.
			openScriptEditor = new CodeEditor();
			scriptScrollPane = new JScrollPane(openScriptEditor);
		}
		return scriptScrollPane;
	}

	/**
	 * 終了時実行パネルを取得する。<br><br>
	 * @return 終了時実行パネル。 <br><br>
	 */
	private JPanel getPanel() {
		if (closePanel == null) {
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.fill = GridBagConstraints.BOTH;
			gridBagConstraints9.gridy = 1;
			gridBagConstraints9.weightx = 1.0;
			gridBagConstraints9.weighty = 1.0;
			gridBagConstraints9.insets = new Insets(5, 0, 0, 0);
			gridBagConstraints9.gridx = 0;
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 0;
			gridBagConstraints6.anchor = GridBagConstraints.WEST;
			gridBagConstraints6.gridy = 0;
			closePanel = new JPanel();
			closePanel.setLayout(new GridBagLayout());

			// The close editor exists only after this getter runs, which getScriptTabbedPane
			// ensures during initialize.
			closeScriptEditor = new CodeEditor();
			colseScrollPane = new JScrollPane(closeScriptEditor);
			closePanel.add(getCloseExecuteCheckBox(), gridBagConstraints6);
			closePanel.add(colseScrollPane, gridBagConstraints9);
		}
		return closePanel;
	}

	/**
	 * 終了時実行有無のチェックボックスを取得する。<br><br>
	 * @return 終了時実行有無のチェックボックス。 <br><br>
	 */
	private JCheckBox getCloseExecuteCheckBox() {
		if (closeExecuteCheckBox == null) {
			closeExecuteCheckBox = new JCheckBox();
			closeExecuteCheckBox.addActionListener(this);
			closeExecuteCheckBox.setActionCommand(EXECUTE_CLOSE);
			closeExecuteCheckBox.setText(EXECUTE_CLOSE);
		}
		return closeExecuteCheckBox;
	}

	/**
	 * 右側パネルを取得する(初回メモリ確保)。<br><br>
	 * @return 右側パネル。 <br><br>
	 */
	private JPanel getRightPanel() {
		if (rightPanel == null) {
			// The validate button's row has weighty 1.0 and a NORTH anchor, so both buttons stay
			// at the top while extra height collects below them.
			GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
			gridBagConstraints18.gridx = 0;
			gridBagConstraints18.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints18.insets = new Insets(3, 5, 0, 0);
			gridBagConstraints18.weighty = 1.0;
			gridBagConstraints18.anchor = GridBagConstraints.NORTH;
			gridBagConstraints18.gridy = 1;
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridx = 0;
			gridBagConstraints7.insets = new Insets(23, 5, 0, 0);
			gridBagConstraints7.gridy = 0;
			rightPanel = new JPanel();
			rightPanel.setLayout(new GridBagLayout());
			rightPanel.add(getOpenEditorButton(), gridBagConstraints7);
			rightPanel.add(getValidateButton(), gridBagConstraints18);
		}
		return rightPanel;
	}

	/**
	 * エディタ起動ボタンを取得する(初回メモリ確保)。<br><br>
	 * @return エディタ起動ボタン。 <br><br>
	 */
	private JButton getOpenEditorButton() {
		if (openEditorButton == null) {
			openEditorButton = new JButton();
			openEditorButton.setText(
					Messages.getString("WindowScriptPanel.openEditorButton"));
			openEditorButton.setPreferredSize(new Dimension(85, 22));
			openEditorButton.addActionListener(this);
			openEditorButton.setActionCommand(OPEN_SCRIPT);
		}
		return openEditorButton;
	}

	/**
	 * スクリプトチェックボタンを取得する(初回メモリ確保)。<br><br>
	 * @return スクリプトチェックボタン。 <br><br>
	 */
	private JButton getValidateButton() {
		if (validateButton == null) {
			validateButton = new JButton();
			validateButton.setText(
					Messages.getString("WindowScriptPanel.validateButton"));
			validateButton.setPreferredSize(new Dimension(85, 22));
			validateButton.setMargin(new Insets(0, 0, 0, 0));
			validateButton.addActionListener(this);
			validateButton.setActionCommand(VALIDATE_SCRIPT);
		}
		return validateButton;
	}

	/**
	 * 表示時実行の指定を画面項目に反映する。<br><br>
	 * @param cycle 表示時実行の指定。<br><br>
	 */
	private void setOpenScriptCycle(int cycle) {
		// A cycle of 0 means run once, and any other value selects repeat mode and loads that
		// value into the spinner. For example, 500 selects repeat with the spinner at 500. For 0
		// the spinner keeps the value it already had.
		if (cycle == 0) {// １回のみの時
			// １回のみを選択
			onlyOnceRadioButton.setSelected(true);
			// 繰り返しの選択を解除
			whileRadioButton.setSelected(false);
		} else {
			// 繰り返しを選択
			whileRadioButton.setSelected(true);
			// １回のみの選択を解除
			onlyOnceRadioButton.setSelected(false);
			// 繰り返し時間の反映
			timeSpinner.setValue(cycle);
		}
	}

	/**
	 * 指定された繰り返し実行設定から繰り返し実行時間(msec)を得る。<br><br>
	 * @return 繰り返し実行の時間(msec)を返す<br><br>
	 *         ０：１回のみ実行の指定
	 */
	private int getOpenScriptCycle() {
		// Returns 0 when once is selected or neither button is; otherwise it returns the spinner's
		// Integer value. This is the reverse of setOpenScriptCycle.
		int cycle = 0;
		if (onlyOnceRadioButton.isSelected()) {// １回のみを選択した場合
			// ０を返す
			cycle = 0;
		} else if (whileRadioButton.isSelected()) {// 繰り返しを選択した場合
			// 繰り返し時間を取得
			cycle = ((Integer) timeSpinner.getValue()).intValue();
		}
		return cycle;
	}

	/**
	 * 表示時実行有無のフラグを判断し、実行する場合は詳細項目を編集可とする。<br><br>
	 * @param bln 表示時実行有無のフラグ<br><br>
	 *        true　：　実行する　false　：　実行しない
	 */
	private void setUseCheckBox(boolean bln) {
		// The spinner follows the flag only in repeat mode. With once selected it stays disabled,
		// as setWhileSelect(false) or setNewAction left it.
		whileRadioButton.setEnabled(bln);
		onlyOnceRadioButton.setEnabled(bln);
		if (whileRadioButton.isSelected()) {
			timeSpinner.setEnabled(bln);
		}
		openScriptEditor.setEnabled(bln);
		// The buttons follow the open flag here whatever tab is selected, and setObject and
		// stateChanged then reapply the tab rule.
		setEnableValidateButton(bln);
	}

	/**
	 * 選択されているDrawingのプロパティを画面項目に反映する。<br><br>
	 * 
	 * @param scriptProperty Drawingのスクリプトプロパティ<br><br>
	 */
	public void setObject(HMIDrawingScriptProperty scriptProperty) {
		// The property is kept for isChanged. setNewAction clears every control first so values
		// from the previous drawing do not carry over, and a null property leaves the panel in
		// that cleared state.
		this.scriptProperty = scriptProperty;
		setNewAction();
		if (scriptProperty != null) {
			// 表示時、終了時のチェックボックスを設定
			openExecuteCheckBox.setSelected(scriptProperty.isUseOpenScript());
			closeExecuteCheckBox.setSelected(scriptProperty.isUseCloseScript());

			// The cycle and open script are loaded only when the open check box is ticked.
			// Otherwise the editor stays empty and disabled even if the property holds a script.
			if (openExecuteCheckBox.isSelected()) {// 表示時にチェックがある場合
				// 繰り返し実行の指定を反映
				setOpenScriptCycle(scriptProperty.getOpenScriptCycle());
				// 項目を編集可とする
				setUseCheckBox(true);
				// A null script leaves the empty text set by setNewAction.
				if (scriptProperty.getOpenScript() != null) {
					// スクリプトを設定
					openScriptEditor.setText(scriptProperty.getOpenScript());
				}
			}
			// The close editor is enabled and filled only when its box is ticked; a null close
			// script keeps the cleared text.
			if (closeExecuteCheckBox.isSelected()) {// 終了時にチェックがある場合
				{
					// スクリプトを設定
					closeScriptEditor.setEnabled(true);
					if (scriptProperty.getCloseScript() != null) {
						closeScriptEditor.setText(scriptProperty
								.getCloseScript());
					}
				}
			}
			if ((openExecuteCheckBox.isSelected())
					|| (closeExecuteCheckBox.isSelected())) {
				// setUseCheckBox enabled the buttons without regard to the tab, so the tab rule is
				// reapplied. For example, with the close tab selected, open ticked and close
				// unticked, both buttons end up disabled.
				stateChanged(null);
			}
		}
	}

	/**
	 * 選択されているDrawingが未設定の場合の画面の状態を設定する。
	 * 
	 * 表示時、終了時実行のチェックボックスを未選択とし、<br>
	 * 繰り返し実行は無効、繰り返しの時間は1000msecとする。
	 * エディタのスクリプトを空にし。編集不可とする。
	 */
	private void setNewAction() {
		// Restores the defaults: both check boxes clear, once selected, spinner at 1000, empty
		// editors, and every editable control and both buttons disabled.
		openExecuteCheckBox.setSelected(false);
		closeExecuteCheckBox.setSelected(false);
		onlyOnceRadioButton.setSelected(true);

		whileRadioButton.setEnabled(false);
		onlyOnceRadioButton.setEnabled(false);

		timeSpinner.setEnabled(false);
		openScriptEditor.setEnabled(false);

		timeSpinner.setValue(Integer.valueOf(1000));
		openScriptEditor.setText("");

		closeScriptEditor.setEnabled(false);
		closeScriptEditor.setText("");
		setEnableValidateButton(false);
	}

	/**
	 * 画面項目からDrawingのプロパティ情報を取得する。<br><br>
	 * 
	 * @param property Drawingのプロパティ。<br><br>
	 * 
	 * @return 引数のプロパティ情報を更新し、返す。<br>
	 *          引数がnullの場合は、<br>
	 *          新しくHMIDrawingScriptPropertyのインスタンスを生成し代入する。<br><br>
	 */
	public HMIDrawingScriptProperty getObject(HMIDrawingScriptProperty property) {
		// The passed object is updated in place and returned; a null argument gets a new instance.
		HMIDrawingScriptProperty result = property;
		if (result == null) {
			result = new HMIDrawingScriptProperty();
		}

		// 表示時実行有無の反映
		result.setUseOpenScript(openExecuteCheckBox.isSelected());
		// The open script and cycle are written only when the box is ticked, so an unticked box
		// leaves the property's previous script and cycle untouched.
		if (openExecuteCheckBox.isSelected()) {

			// 表示時Scriptの反映
			result.setOpenScript(openScriptEditor.getText());
			// 実行周期の反映
			result.setOpenScriptCycle(getOpenScriptCycle());
		}
		// 終了時実行有無の反映
		result.setUseCloseScript(closeExecuteCheckBox.isSelected());
		// Likewise, the close script is written only when its box is ticked.
		if (closeExecuteCheckBox.isSelected()) {
			// 終了時Scriptの反映
			result.setCloseScript(closeScriptEditor.getText());
		}
		return result;
	}

	/**
	 * ActionEventを受け取った場合の処理を実装する。<br>
	 * 
	 * 受け取ったイベントのSourceによって処理を分岐する。<br><br>
	 * 1. （表示時、終了時）実行有無：　実行可否を選択する。<br>
	 * 2. 繰り返し実行：　繰り返し時間を有効とする。<br>
	 * 3. １回のみ実行：　繰り返し時間を無効とする。<br>
	 * 4. エディタ起動ボタン：　ScriptEditorDialogを表示する。<br>
	 * 5. スクリプトチェックボタン：　Scriptの実行チェックを実施する。<br><br>
	 * 
	 * @param event ActionEvent<br><br>
	 * 
	 * @see ActionListener#actionPerformed(ActionEvent)
	 */
	@Override
	public void actionPerformed(ActionEvent event) {
		// Check boxes are matched by source before any command test, so their commands are never
		// compared with the other command strings.
		String actionCommand = event.getActionCommand();

		if (event.getSource().equals(openExecuteCheckBox)) {
			//　表示時実行のチェックボックスの選択を反映 true:実行有り　false:実行無し
			setUseCheckBox(openExecuteCheckBox.isSelected());
		} else if (event.getSource().equals(closeExecuteCheckBox)) {
			closeScriptEditor.setEnabled(closeExecuteCheckBox.isSelected());
			setEnableValidateButton(closeExecuteCheckBox.isSelected());
		} else if (actionCommand.equals(WHILE)) {
			//　繰り返しパネルのスピナー選択を反映
			setWhileSelect(true);
		} else if (actionCommand.equals(ONLY_ONCE)) {
			//　繰り返しパネルのスピナー選択を解除
			setWhileSelect(false);
		} else if (actionCommand.equals(OPEN_SCRIPT)) {
			//　エディタを開くボタンの処理
			if (scriptTabbedPane.getSelectedIndex() == 0) {
				// The editor dialog opens only when the check box for the selected tab is ticked.
				// Tab 0 holds the open script and tab 1 the close script.
				if (openExecuteCheckBox.isSelected()) {
					//　実行有りの場合
					//　エディタダイアログの表示
					openScriptEditorDialog(true);
				}
			} else if (scriptTabbedPane.getSelectedIndex() == 1) {
				if (closeExecuteCheckBox.isSelected()) {
					//　実行有りの場合
					//　エディタダイアログの表示
					openScriptEditorDialog(false);
				}
				
			}
		} else if (actionCommand.equals(VALIDATE_SCRIPT)) {
			//　スクリプトチェックボタンの実行処理
			if (scriptTabbedPane.getSelectedIndex() == 0) {
				// Any tab other than 0 validates the close script.
				performedValiButton(true);
			} else {
				performedValiButton(false);
			}

		}
	}

	/**
	 * Both buttons are enabled or disabled together, and every caller passes the check box state
	 * of the script those buttons act on.
	 */
	private void setEnableValidateButton(boolean enable) {
		validateButton.setEnabled(enable);
		openEditorButton.setEnabled(enable);
	}

	/**
	 * 指定されたスクリプトのチェックを実行する。<br><br>
	 *@param open true スクリプトの表示時、 false 終了時<br><br> 
	 */
	private void performedValiButton(boolean open) {
		// A ScriptException from validate skips the success message and shows the error dialog
		// with the exception text. That dialog's owner is the panel's root, which the cast
		// requires to be a JDialog.
		try {
			if (open) {
				EngineManager.getInstance().validate(openScriptEditor.getText());
			} else {
				EngineManager.getInstance().validate(closeScriptEditor.getText());
			}
			JOptionPane
					.showMessageDialog(this, Messages.getString("WindowScriptPanel.validation"));
		} catch (ScriptException scriptExcep) {
			//　エラー時、エラーダイアログを表示
			ErrorMessageDialog.show((JDialog)SwingUtilities.getRoot(this), Messages.getString("WindowScriptPanel.validation.error"),
					scriptExcep.getMessage());
		}
	}

	/**
	 * ScriptEditorを表示、入力された場合は結果取得し再表示。<br><br>
	 *@param open true スクリプトの表示時、 false 終了時<br><br> 
	 */
	private void openScriptEditorDialog(boolean open) {
		// One modal dialog is created on first use and reused after that. Its owner is the panel's
		// root, which the cast requires to be a JDialog.
		if (null == dialog) {
			dialog = new ScriptEditorDialog((JDialog)SwingUtilities.getRoot(this));
			dialog.setModal(true);
		}
		dialog.setLocationRelativeTo(this);
		if (open) {
			dialog.setScriptCode(openScriptEditor.getText());
		} else {
			dialog.setScriptCode(closeScriptEditor.getText());
		}

		// Because the dialog is modal, setVisible blocks until it closes, so getScriptCode is read
		// after editing ends. A null result leaves the editor text as it was.
		dialog.setVisible(true);
		String scriptCode = dialog.getScriptCode();
		if (null != scriptCode) {
			if (open) {
				openScriptEditor.setText(scriptCode);
			} else {
				closeScriptEditor.setText(scriptCode);
			}

		}
	}

	/**
	 * 繰り返し時間スピナーの編集可否を設定する。<br><br>
	 * 
	 * @param bln GUI項目のEnabled、Disabledの指定。<br><br>
	 */
	private void setWhileSelect(boolean bln) {
		// Only the spinner changes here; the ButtonGroup already handles which radio button is
		// selected.
		timeSpinner.setEnabled(bln);
	}

	/**
	 * この画面では、特に意味チェック項目はなし。<br>
	 * （実行するScriptが合っているかのチェックは非常に難解であるため、しない。）<br><br>
	 * 
	 * @param obj 意味チェック対象のオブジェクト。<br><br>
	 * 
	 * @exception FieldValueIncorrectException<br>
	 *             意味が正しくないオブジェクトの場合<br><br>
	 */
	public void semanticCheck(Object obj) throws FieldValueIncorrectException {

	}

	/**
	 * この画面では、特に文法チェックは必要なし。<br><br>
	 * 
	 * @param obj 文法チェック対象のオブジェクト。<br><br>
	 * 
	 * @exception FieldValueIncorrectException<br>
	 *             文法が間違っているオブジェクトの場合<br><br>
	 */
	public void syntaxCheck(Object obj) throws FieldValueIncorrectException {
		((Integer) timeSpinner.getValue()).intValue();
	}

	/**
	 * WindowScriptPanelの要素に変更があるかどうかを判断する。<br><br>
	 * 
	 * @return true：変更がある場合
	 */
	public boolean isChanged() {
		// A missing property counts as a change, so a panel shown without a drawing always reports
		// one.
		boolean bln = (scriptProperty == null);
		if (bln) {
			return bln;
		}
		// 表示時実行有無のチェック
		boolean openScriptBln = scriptProperty.isUseOpenScript() != 
							openExecuteCheckBox.isSelected();
		// 表示時Script文字列の差分チェック
		boolean openEditorBln = isChangedString(scriptProperty.getOpenScript(),
											openScriptEditor.getText());
		// 繰り返し周期の比較
		boolean cycleBln = scriptProperty.getOpenScriptCycle() != getOpenScriptCycle();

		// 終了時実行有無のチェック
		boolean closeScriptBln = scriptProperty.isUseCloseScript() != 
				closeExecuteCheckBox.isSelected();
		// 終了時Script文字列の差分チェック
		boolean closeEditorBln = isChangedString(scriptProperty.getCloseScript(),
								closeScriptEditor.getText());
		
		// Any single difference makes the result true. The cycle is compared as getOpenScriptCycle
		// reports it, so with once selected a stored cycle of 500 reports a change.
		if (!bln) {
			bln = openScriptBln || openEditorBln || cycleBln ||
					closeScriptBln || closeEditorBln;
		}
		return bln;
	}

	/**
	 * 変更前と変更後の文字列に差分があるかどうかを判断する。<br><br>
	 * 
	 * @param base 変更前文字列<br>
	 * @param cur 変更後文字列<br><br>
	 * 
	 * @return true：文字列の差分あり。<br><br>
	 *          null/isEmpty={null, ""}は同じとみなす。<br>
	 * 
	 */
	private boolean isChangedString(String base, String cur) {
		// A null base counts as equal to empty text, so (null, "") gives false and (null, "a")
		// gives true. A non-null base is compared with StringUtils.equals.
		int i = 0;
		boolean bln = i == 0;
		if (base == null) {
			if (cur.length() == 0) {
				bln = false;
			} else {
				bln = true;
			}
		} else {
			bln = !StringUtils.equals(base, cur);
		}
		return bln;
	}

	/**
	 * スクリプトタブが変更された場合に、現在選択されているスクリプトタブに応じて、<br>
	 * チェックボタンとエディタの起動ボタンの編集可否を変える。<br><br>
	 * 
	 * @param event ChangeEvent<br><br>
	 *         
	 */
	@Override
	public void stateChanged(ChangeEvent event) {
		// Tab 0 holds the open script and any other index the close script. setObject calls this
		// with a null event, which is never read.
		if (scriptTabbedPane.getSelectedIndex() == 0) {
			setEnableValidateButton(openExecuteCheckBox.isSelected());
		} else {
			setEnableValidateButton(closeExecuteCheckBox.isSelected());
		}

	}

}
