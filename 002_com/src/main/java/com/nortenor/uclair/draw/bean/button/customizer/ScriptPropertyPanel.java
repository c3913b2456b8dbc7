/*
 * Edits the mouse-down, mouse-up and while-down scripts of a CanvasButton, plus the while-down
 * repeat interval, in one Swing panel where a single code editor is shared by all three scripts.
 * setObject copies the button's values into three string fields and the spinner. The combo box
 * picks which field the editor shows. Editor text is written back to the selected field when the
 * editor loses focus or the script dialog returns text, and each write-back is also sent to the
 * customizer's preview. getChangedProperties later records each differing old value for undo and
 * applies the panel's value to the button, so setObject must be called before it.
 */
package com.nortenor.uclair.draw.bean.button.customizer;

import com.jidesoft.editor.CodeEditor;
import com.nortenor.common.util.StringUtils;
import com.nortenor.uclair.draw.bean.button.CanvasButton;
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
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * <pre>
 * [서브클래스명].
 *   ScriptPropertyPanel.java
 *
 * [기능설명].
 *   Script 속성을 설정하는 클래스
 *
 *
 */
public class ScriptPropertyPanel extends JPanel implements ActionListener, FocusListener, ChangeListener {

	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * MouseDown 스크립트
	 */
	public static final String PROP_BUTTON_MOUSE_DOWNSCRIPT = "mouseDownScript";

	/**
	 * MouseUp스크립트
	 */
	public static final String PROP_BUTTON_MOUSE_UPSCRIPT = "mouseUpScript";

	/**
	 * MouseWhileDown스크립트
	 */
	public static final String PROP_BUTTON_MOUSE_WHILEDOWNSCRIPT = "mouseWhileDownScript";

	/**
	 * Down상태에서 ExecutIntervalWhileDown값
	 */
	public static final String PROP_BUTTON_EXECUTE_WHILEDOWN = "executeIntervalWhileDown";

	/**
	 * 스크립트를 별도 스레드로 수행할지 여부
	 */
	public static final String PROP_BUTTON_EXECUTE_THREAD = "executeScriptWithThread";

	/**
	 * 조건식버튼
	 */
	private JButton conditionButton = null;

	/**
	 * 유효성검증버튼
	 */
	private JButton validateButton = null;

	/**
	 * MouseDown했을때 스크립트
	 */
	private String mouseDownString = "";

	/**
	 * MouseUp했을때 스크립트
	 */
	private String mouseUpString = "";

	/**
	 * MouseWhileDown 스크립트
	 */
	private String mouseWhileDownString = "";

	/**
	 * 마우스 상태별 JComboBox
	 */
	private JComboBox<String> mousejComboBox = null;

	/**
	 * 수행 주기 명칭
	 */
	private JLabel excutejLabel = null;

	/**
	 * 수행 주기
	 */
	private JSpinner excuteSpinner = null;

	/**
	 * 밀리초 명칭
	 */
	private JLabel milliSecondjLabel = null;

	/**
	 * 마우스 패널
	 */
	private JPanel mousePanel = null;

	/**
	 * 마우스 StcriptPane
	 */
	private JScrollPane mouseScrollPane = null;

	/** 스크립트 타입 패널 */
	private JPanel scriptTypePanel = null;

	/**
	 * Assigned twice in initialize, first for the script-type panel and then for the script-code
	 * panel, so after construction it holds the code panel's border.
	 */
	private TitledBorder titleBorder = null;

	/** BeanCustomizer */
	private CanvasButtonCustomizer customizer = null;

	/**
	 * The button being edited. It stays null until setObject runs, and getChangedProperties both
	 * reads from it and writes to it.
	 */
	private CanvasButton canvasButton;

	/**
	 * One editor serves all three scripts; its text belongs to whichever combo index is currently
	 * selected, not to a fixed script.
	 */
	private CodeEditor scriptCodeEditor = null;

	/**
	 * Constructor
	 */
	public ScriptPropertyPanel(CanvasButtonCustomizer customizer) {
		super();
		this.customizer = customizer;
		// Every component is created here, and the setters, listeners and setFonts dereference
		// those fields, so nothing else may run on the panel before this completes.
		initialize();
	}

	/**
	 * Builds two stacked sub-panels. The top one holds the combo, interval label, spinner and
	 * millisecond label in row 0. The lower one has weight 1.0 both ways so it takes the extra
	 * space, and holds the editor spanning columns 1-2 with the two buttons beneath it in row 1.
	 */
	private void initialize() {

		GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
		gridBagConstraints9.gridx = 2;
		gridBagConstraints9.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints9.weightx = 1.0;
		gridBagConstraints9.insets = new Insets(5, 5, 2, 0);
		gridBagConstraints9.ipady = 0;
		gridBagConstraints9.gridy = 1;
		GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
		gridBagConstraints8.gridx = 1;
		gridBagConstraints8.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints8.weightx = 1.0;
		gridBagConstraints8.insets = new Insets(5, 0, 2, 0);
		gridBagConstraints8.ipadx = 0;
		gridBagConstraints8.ipady = 0;
		gridBagConstraints8.gridy = 1;
		GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
		gridBagConstraints7.gridx = 1;
		gridBagConstraints7.fill = GridBagConstraints.BOTH;
		gridBagConstraints7.weightx = 1.0;
		gridBagConstraints7.gridwidth = 2;
		gridBagConstraints7.weighty = 1.0;
		gridBagConstraints7.gridy = 0;
		GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
		gridBagConstraints6.gridx = 0;
		gridBagConstraints6.fill = GridBagConstraints.BOTH;
		gridBagConstraints6.anchor = GridBagConstraints.NORTH;
		gridBagConstraints6.weightx = 1.0;
		gridBagConstraints6.weighty = 1.0;
		gridBagConstraints6.gridy = 6;
		GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
		gridBagConstraints5.anchor = GridBagConstraints.WEST;
		gridBagConstraints5.gridwidth = 1;
		gridBagConstraints5.gridx = 3;
		gridBagConstraints5.gridy = 0;
		gridBagConstraints5.weightx = 0.5;
		gridBagConstraints5.insets = new Insets(5, 5, 0, 0);
		GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
		gridBagConstraints4.anchor = GridBagConstraints.WEST;
		gridBagConstraints4.gridwidth = 1;
		gridBagConstraints4.gridx = 2;
		gridBagConstraints4.gridy = 0;
		gridBagConstraints4.insets = new Insets(5, 5, 0, 0);
		GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
		gridBagConstraints3.anchor = GridBagConstraints.WEST;
		gridBagConstraints3.gridx = 1;
		gridBagConstraints3.gridy = 0;
		gridBagConstraints3.insets = new Insets(5, 10, 0, 0);
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(5, 5, 0, 0);
		gridBagConstraints.gridwidth = 1;
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.ipadx = 0;
		gridBagConstraints.ipady = 0;
		gridBagConstraints.weightx = 1;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;

		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints1.weightx = 1;
		gridBagConstraints1.gridy = 0;

		this.setSize(380, 267);
		this.setLayout(new GridBagLayout());

		scriptTypePanel = new JPanel();
		scriptTypePanel.setLayout(new GridBagLayout());

		titleBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(165, 163, 151)), Messages.getString("ScriptPropertyPanel.titleBorderScriptAction")); //$NON-NLS-1$
		scriptTypePanel.setBorder(titleBorder);

		milliSecondjLabel = new JLabel();
		milliSecondjLabel.setText(Messages.getString("ScriptPropertyPanel.milliSecondjLabel")); //$NON-NLS-1$
		excutejLabel = new JLabel();
		excutejLabel.setText(Messages.getString("ScriptPropertyPanel.excutejLabel")); //$NON-NLS-1$
		conditionButton = new JButton();
		conditionButton.setText(Messages.getString("ScriptPropertyPanel.conditionButton")); //$NON-NLS-1$
		conditionButton.setPreferredSize(new Dimension(100, 22));
		conditionButton.addActionListener(this);
		validateButton = new JButton();
		validateButton.addActionListener(this);
		validateButton.setText(Messages.getString("ScriptPropertyPanel.validateButton")); //$NON-NLS-1$
		validateButton.setPreferredSize(new Dimension(100, 22));

		mousePanel = new JPanel();
		mousePanel.setLayout(new GridBagLayout());

		mouseScrollPane = new JScrollPane();
		mouseScrollPane.setBorder(BorderFactory.createLineBorder(Color.gray));
		// A tiny preferred size keeps the editor's content from dictating the panel's size, so the
		// 1.0 weights of its constraints decide how far it grows.
		mouseScrollPane.setPreferredSize(new Dimension(10, 10));
		mousePanel.add(mouseScrollPane, gridBagConstraints7);

		titleBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(165, 163, 151)), Messages.getString("ScriptPropertyPanel.titleBorderScriptCode")); //$NON-NLS-1$
		mousePanel.setBorder(titleBorder);
		mousePanel.add(validateButton, gridBagConstraints9);
		mousePanel.add(conditionButton, gridBagConstraints8);

		scriptCodeEditor = new CodeEditor();
		scriptCodeEditor.setTokenMarker(new GroovyTokenMarker());
		scriptCodeEditor.setVirtualSpaceAllowed(false);
		scriptCodeEditor.setSpecialCharactersVisible(true);
		// Focus loss is one of the two paths by which typed text reaches the string fields; the
		// other is the script dialog returning text.
		scriptCodeEditor.addFocusListener(this);
		mouseScrollPane.setViewportView(scriptCodeEditor);

		// The order of these three items fixes the indexes 0, 1 and 2 that setMouseComboSelect and
		// setOldSelectedCombo map to mouse down, mouse up and while down.
		mousejComboBox = new JComboBox<String>();
		mousejComboBox.addItem(Messages.getString("ScriptPropertyPanel.mousejComboBoxMouseDown")); //$NON-NLS-1$
		mousejComboBox.addItem(Messages.getString("ScriptPropertyPanel.mousejComboBoxMouseUp")); //$NON-NLS-1$
		mousejComboBox.addItem(Messages.getString("ScriptPropertyPanel.mousejComboBoxWileDown")); //$NON-NLS-1$
		mousejComboBox.setPreferredSize(new Dimension(135, 22));
		mousejComboBox.addActionListener(this);

		// Initial 100, minimum 100, maximum 10000, step 100; for example, one up-arrow press from
		// 100 gives 200 ms.
		SpinnerNumberModel spinnerModel = new SpinnerNumberModel(100, 100, 10000, 100);
		excuteSpinner = new JSpinner(spinnerModel);
		excuteSpinner.setPreferredSize(new Dimension(86, 22));
		excuteSpinner.addChangeListener(this);

		scriptTypePanel.add(mousejComboBox, gridBagConstraints);
		scriptTypePanel.add(excutejLabel, gridBagConstraints3);
		scriptTypePanel.add(excuteSpinner, gridBagConstraints4);
		scriptTypePanel.add(milliSecondjLabel, gridBagConstraints5);

		// The combo starts on index 0 (mouse down), where no interval applies, so the interval
		// controls begin disabled.
		setMouseComboSelectExcuteCycle(false);

		this.add(scriptTypePanel, gridBagConstraints1);
		this.add(mousePanel, gridBagConstraints6);

	}

	/**
	 * Mouse 타입 선택
	 */
	private void setMouseComboSelect() {
		// Only loads the stored text for the new index and does not save the editor's current
		// text. Edits therefore reach a field only through focusLost or the dialog path. An index
		// of -1 matches no branch and leaves the editor as it is.
		int selectedIndex = mousejComboBox.getSelectedIndex();
		if (selectedIndex == 0) {
			setMouseComboSelectExcuteCycle(false);
			scriptCodeEditor.setText(mouseDownString);
		} else if (selectedIndex == 1) {
			setMouseComboSelectExcuteCycle(false);
			scriptCodeEditor.setText(mouseUpString);
		} else if (selectedIndex == 2) {
			// Only the while-down script repeats, so this is the one case that enables the
			// interval controls.
			setMouseComboSelectExcuteCycle(true);
			scriptCodeEditor.setText(mouseWhileDownString);
		}
	}

	/**
	 * 편집기의 스크립트를 선택된 마우스 타입에 저장하고 미리보기에 반영
	 * @param oldIndex int
	 */
	private void setOldSelectedCombo(int oldIndex) {
		// Index 0 writes mouseDownString, 1 writes mouseUpString and 2 writes
		// mouseWhileDownString, each with its own preview key. Any other index does nothing.
		if (oldIndex == 0) {
			mouseDownString = scriptCodeEditor.getText();
			customizer.setPreview("mouseDown", mouseDownString);
		} else if (oldIndex == 1) {
			mouseUpString = scriptCodeEditor.getText();
			customizer.setPreview("mouseUp", mouseUpString);
		} else if (oldIndex == 2) {
			mouseWhileDownString = scriptCodeEditor.getText();
			customizer.setPreview("mouseWhileDown", mouseWhileDownString);
		}
	}

	/**
	 * 수행 주기 설정 여부
	 * @param b boolean
	 */
	private void setMouseComboSelectExcuteCycle(boolean b) {
		excutejLabel.setEnabled(b);
		excuteSpinner.setEnabled(b);
		milliSecondjLabel.setEnabled(b);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// One listener serves the combo box and both buttons, so the branch is chosen by comparing
		// the event source.
		if (e.getSource().equals(mousejComboBox)) {
			setMouseComboSelect();
		} else if (e.getSource().equals(conditionButton)) {
			openScriptEditorDialog();
		} else if (e.getSource().equals(validateButton)) {
			performedValiButton();
		}

	}

	private void openScriptEditorDialog() {
		// The cast requires the panel's root window to be a JDialog; any other root throws
		// ClassCastException here.
		ScriptEditorDialog scriptEditorDialog = new ScriptEditorDialog((JDialog) SwingUtilities.getRoot(this));
		scriptEditorDialog.setModal(true);
		scriptEditorDialog.setLocationRelativeTo(customizer);
		scriptEditorDialog.setScriptCode(scriptCodeEditor.getText());

		// Because the dialog is modal, this call blocks until it closes, so getScriptCode below
		// reads the dialog's final state.
		scriptEditorDialog.setVisible(true);
		String script = scriptEditorDialog.getScriptCode();
		// A null result leaves the editor and the stored fields untouched.
		if (null != script) {
			scriptCodeEditor.setText(script);
			// The text is stored right away because setting it programmatically does not move
			// focus, so focusLost would not save it.
			setOldSelectedCombo(mousejComboBox.getSelectedIndex());
		}
	}

	private void performedValiButton() {
		try {
			// validate signals a bad script with ScriptException, whose message goes to the error
			// dialog. Only that exception type is caught; anything else propagates out of the
			// button handler.
			EngineManager.getInstance().validate(scriptCodeEditor.getText());
			JOptionPane.showMessageDialog(ScriptPropertyPanel.this, Messages.getString("ScriptPropertyPanel.validateScript")); //$NON-NLS-1$
		} catch (ScriptException ex) {
			// As in openScriptEditorDialog, the cast assumes the root window is a JDialog.
			ErrorMessageDialog.show((JDialog) SwingUtilities.getRoot(this), Messages.getString("ScriptPropertyPanel.error"), ex.getMessage()); //$NON-NLS-1$
		}
	}

	@Override
	public void focusGained(FocusEvent e) {
	}

	@Override
	public void focusLost(FocusEvent e) {
		// Saves the editor text into the field for the currently selected index and refreshes the
		// preview. Switching the combo with the mouse takes focus from the editor, so this runs
		// before the combo's action event loads the other script.
		if (e.getSource().equals(scriptCodeEditor)) {
			setOldSelectedCombo(mousejComboBox.getSelectedIndex());
		}

	}

	/**
	 * @see javax.swing.event.ChangeListener#stateChanged(javax.swing.event.ChangeEvent)
	 */
	@Override
	public void stateChanged(ChangeEvent e) {
		if (e.getSource().equals(excuteSpinner)) {
			// This also fires when setExcuteSpinner changes the value programmatically, for
			// example from setObject, so loading a button can refresh the preview.
			customizer.setPreview("mouseWhileDownExecuteCycle", excuteSpinner.getValue());
		}
	}

	/**
	 * @return the mouseDownString
	 */
	public String getMouseDownString() {
		return mouseDownString;
	}

	/**
	 * @param mouseDownString the mouseDownString to set
	 */
	public void setMouseDownString(String mouseDownString) {
		this.mouseDownString = mouseDownString;
		// Overwrites the editor no matter which combo index is selected. setObject depends on the
		// order of these setter calls for that reason.
		this.scriptCodeEditor.setText(mouseDownString);
	}

	/**
	 * @return the mouseUpString
	 */
	public String getMouseUpString() {
		return mouseUpString;
	}

	/**
	 * @param mouseUpString the mouseUpString to set
	 */
	public void setMouseUpString(String mouseUpString) {
		this.mouseUpString = mouseUpString;
		this.scriptCodeEditor.setText(mouseUpString);
	}

	/**
	 * @return the mouseWhileDownString
	 */
	public String getMouseWhileDownString() {
		return mouseWhileDownString;
	}

	/**
	 * @param mouseWhileDownString the mouseWhileDownString to set
	 */
	public void setMouseWhileDownString(String mouseWhileDownString) {
		this.mouseWhileDownString = mouseWhileDownString;
		this.scriptCodeEditor.setText(mouseWhileDownString);
	}

	/**
	 * @return the excuteSpinner
	 */
	public int getExcuteSpinner() {
		// The spinner model was built from int arguments and setExcuteSpinner passes an autoboxed
		// int, so the value is an Integer.
		return (Integer) excuteSpinner.getValue();
	}

	/**
	 * @param excuteSpinner the excuteSpinner to set
	 */
	public void setExcuteSpinner(int excuteSpinner) {
		// Goes through the spinner's model, which notifies stateChanged when the value changes.
		this.excuteSpinner.setValue(excuteSpinner);
	}

	/**
	 * Applies one font to the buttons, editor, combo and the two labels so they match the rest of
	 * the customizer.
	 */
	public void setFonts(Font font) {
		conditionButton.setFont(font);
		validateButton.setFont(font);
		scriptCodeEditor.setFont(font);
		mousejComboBox.setFont(font);
		excutejLabel.setFont(font);
		milliSecondjLabel.setFont(font);

	}

	public void getChangedProperties(BeansUndoProperties undoProperties) {
		// For each property, the button's old value is put into undoProperties before the setter
		// overwrites it; reversing these two lines would record the new value as the undo value.
		// Properties that are equal add no entry.
		if (!StringUtils.equals(getMouseDownString(), canvasButton.getMouseDownScript())) {
			undoProperties.put(ScriptPropertyPanel.PROP_BUTTON_MOUSE_DOWNSCRIPT, canvasButton.getMouseDownScript());
			canvasButton.setMouseDownScript(getMouseDownString());
		}

		if (!StringUtils.equals(getMouseWhileDownString(), canvasButton.getMouseWhileDownScript())) {
			undoProperties.put(ScriptPropertyPanel.PROP_BUTTON_MOUSE_WHILEDOWNSCRIPT, canvasButton.getMouseWhileDownScript());
			canvasButton.setMouseWhileDownScript(getMouseWhileDownString());
		}

		if (!StringUtils.equals(getMouseUpString(), canvasButton.getMouseUpScript())) {
			undoProperties.put(ScriptPropertyPanel.PROP_BUTTON_MOUSE_UPSCRIPT, canvasButton.getMouseUpScript());
			canvasButton.setMouseUpScript(getMouseUpString());
		}

		// Compared as numbers. If the spinner still shows 300 and the button holds 300, nothing is
		// recorded. If the spinner shows 500, the old 300 is stored under executeIntervalWhileDown
		// and 500 is applied.
		if (getExcuteSpinner() != canvasButton.getExecuteIntervalWhileDown()) {
			undoProperties.put(ScriptPropertyPanel.PROP_BUTTON_EXECUTE_WHILEDOWN, canvasButton.getExecuteIntervalWhileDown());
			canvasButton.setExecuteIntervalWhileDown(getExcuteSpinner());
		}
	}

	/**
	 * Must be called before getChangedProperties, which dereferences canvasButton. It does not
	 * reset the combo selection.
	 */
	public void setObject(CanvasButton canvasButton) {
		this.canvasButton = canvasButton;

		// The mouse-down setter runs last, so the shared editor ends up showing the mouse-down
		// script. That matches the combo's initial index 0.
		setMouseUpString(canvasButton.getMouseUpScript());
		setMouseWhileDownString(canvasButton.getMouseWhileDownScript());
		setMouseDownString(canvasButton.getMouseDownScript());
		// If the interval differs from the spinner's current value, stateChanged fires and sends
		// it to the preview.
		setExcuteSpinner(canvasButton.getExecuteIntervalWhileDown());
	}
}
