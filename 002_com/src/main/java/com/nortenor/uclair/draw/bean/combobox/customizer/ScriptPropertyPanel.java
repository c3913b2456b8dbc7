/*
 * Edits the scripts of a canvas combo box in a Swing panel: one main script plus a script for each
 * NameWithScriptItem in a list model shared with the caller. Two radio buttons pick which script
 * the single code editor shows, and selecting a list entry loads that item's script into it. When
 * the editor loses focus or the script editor dialog closes, the text is written back either into
 * the mainScript buffer or straight into the list item. setObject must run before
 * getChangedProperties, which copies the buffered main script onto the combo box and records the
 * old value for undo; item scripts are changed in the model in place and are not handled there.
 */
package com.nortenor.uclair.draw.bean.combobox.customizer;

import com.jidesoft.editor.CodeEditor;
import com.nortenor.common.util.StringUtils;
import com.nortenor.uclair.draw.bean.combobox.CanvasComboBox;
import com.nortenor.uclair.draw.bean.common.BeansUndoProperties;
import com.nortenor.uclair.draw.bean.common.Messages;
import com.nortenor.uclair.draw.bean.common.NameWithScriptItem;
import com.nortenor.uclair.script.EngineManager;
import com.nortenor.uclair.util.ErrorMessageDialog;
import com.nortenor.uclair.util.GroovyTokenMarker;
import com.nortenor.uclair.util.ScriptEditorDialog;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.script.ScriptException;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * The panel is its own listener for both radio buttons, both buttons, the editor's focus and the
 * list's selection.
 */
public class ScriptPropertyPanel extends JPanel implements ActionListener, FocusListener, ListSelectionListener {

	private static final long serialVersionUID = 1L;

	/**
	 * Key under which getChangedProperties records the combo box's previous main script in the
	 * undo properties.
	 */
	public static final String PROP_COMBOBOX_MAINSCRIPT = "mainScript";

	private JPanel scriptTypejPanel = null;

	private JRadioButton mainScriptjRadioButton = null;

	private JRadioButton itemScriptjRadioButton = null;

	private JPanel itemScriptjPanel = null;

	private JScrollPane itemScriptjScrollPane = null;

	private JList itemScriptjList = null;

	private JPanel scriptCodejPanel = null;

	private JScrollPane scriptCodejScrollPane = null;

	private CodeEditor scriptCodeEditor = null;

	private JButton scriptEditorjButton = null;
	
	private JButton validatejButton = null;

	private ButtonGroup group = null;

	private JSplitPane splitPane = null;

	private DefaultListModel listModel = null;

	/**
	 * Working copy of the main script; it can differ from the combo box's value until
	 * getChangedProperties copies it across.
	 */
	private String mainScript = "";

	/**
	 * Index into listModel of the item being edited, captured on editor focus gain and after the
	 * editor dialog; -1 when nothing was selected.
	 */
	private int listItemSelectedIndex = 0;

	/**
	 * True while main-script mode is active; changeScript uses it to decide whether the editor
	 * text goes to mainScript or to a list item.
	 */
	private boolean mainScriptSelect = false;
	
	/**
	 * Set by setObject; getChangedProperties dereferences it, so setObject must be called first.
	 */
	private CanvasComboBox canvasComboBox;

	/**
	 * Creates the panel for the given list of item scripts.
	 */
	public ScriptPropertyPanel(DefaultListModel listModel) {
		super();
		this.listModel = listModel;
		// The model must be stored before this call, because building the list panel wraps it in
		// the JList.
		initialize();
	}

	/**
	 * This method initializes this
	 */
	private void initialize() {
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.weightx = 1.0D;
		gridBagConstraints.weighty = 1.0D;
		gridBagConstraints.gridx = 2;
		GridBagConstraints gridBagConstraintsScriptEditor = new GridBagConstraints();
		gridBagConstraintsScriptEditor.gridx = 2;
		gridBagConstraintsScriptEditor.gridy = 2;
		GridBagConstraints gridBagConstraintsValilate = new GridBagConstraints();
		gridBagConstraintsValilate.gridx = 1;
		gridBagConstraintsValilate.gridy = 2;
		GridBagConstraints gridBagConstraintsSplitPane = new GridBagConstraints();
		gridBagConstraintsSplitPane.gridx = 1;
		gridBagConstraintsSplitPane.weighty = 1.0D;
		gridBagConstraintsSplitPane.fill = GridBagConstraints.BOTH;
		gridBagConstraintsSplitPane.gridwidth = 2;
		gridBagConstraintsSplitPane.weightx = 1.0D;
		gridBagConstraintsSplitPane.gridy = 1;
		GridBagConstraints gridBagConstraintsScriptTabbedPane = new GridBagConstraints();
		gridBagConstraintsScriptTabbedPane.gridx = 0;
		gridBagConstraintsScriptTabbedPane.gridheight = 2;
		gridBagConstraintsScriptTabbedPane.fill = GridBagConstraints.BOTH;
		gridBagConstraintsScriptTabbedPane.weightx = 1.0D;
		gridBagConstraintsScriptTabbedPane.weighty = 1.0D;
		gridBagConstraintsScriptTabbedPane.gridy = 1;
		GridBagConstraints gridBagConstraintsScriptTypeRadio = new GridBagConstraints();
		gridBagConstraintsScriptTypeRadio.gridx = 0;
		gridBagConstraintsScriptTypeRadio.gridwidth = 3;
		gridBagConstraintsScriptTypeRadio.anchor = GridBagConstraints.WEST;
		gridBagConstraintsScriptTypeRadio.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraintsScriptTypeRadio.gridy = 0;
		this.setSize(300, 200);
		this.setLayout(new GridBagLayout());
		// Row 0 holds the script-type radio panel across three columns; row 1 holds the split
		// pane, which takes all spare space through its weights.
		this.add(getScriptTypejPanel(), gridBagConstraintsScriptTypeRadio);
		splitPane = new JSplitPane();
		splitPane.setLeftComponent(getItemScriptjPanel());
		splitPane.setRightComponent(getScriptCodejPanel());
		splitPane.setOneTouchExpandable(true);
		// The list on the left starts 120 pixels wide, and the one-touch arrows let it collapse or
		// fill the panel.
		splitPane.setDividerLocation(120);
		this.add(splitPane, gridBagConstraints);
		// Runs last because it uses itemScriptjList and scriptCodeEditor, which exist only after
		// both halves of the split pane are built; it starts the panel in main-script mode with
		// the list disabled.
		mainScriptAction();
	}

	/**
	 * This method initializes scriptTypejPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getScriptTypejPanel() {
		if (scriptTypejPanel == null) {
			GridBagConstraints itemScriptjRadioButtonConstraints = new GridBagConstraints();
			itemScriptjRadioButtonConstraints.weightx = 1.0;
			itemScriptjRadioButtonConstraints.insets = new Insets(0, 20, 0, 0);
			itemScriptjRadioButtonConstraints.anchor = GridBagConstraints.WEST;
			GridBagConstraints mainScriptjRadioButtonConstraints = new GridBagConstraints();
			scriptTypejPanel = new JPanel();
			scriptTypejPanel.setLayout(new GridBagLayout());
			TitledBorder scriptTypejPanelBorder = new TitledBorder(BorderFactory
					.createEtchedBorder(Color.white, new Color(165, 163, 151)), Messages
					.getString("ScriptPropertyPanel.scriptType"));
			scriptTypejPanel.setBorder(scriptTypejPanelBorder);
			// Grouping makes the two buttons exclusive; main script starts selected to match the
			// mode that initialize sets.
			group = new ButtonGroup();
			mainScriptjRadioButton = new JRadioButton();
			mainScriptjRadioButton.setText(Messages.getString("ScriptPropertyPanel.mainScriptjRadioButton"));
			mainScriptjRadioButton.setSelected(true);
			mainScriptjRadioButton.addActionListener(this);
			mainScriptjRadioButton.setFocusPainted(false);
			itemScriptjRadioButton = new JRadioButton();
			itemScriptjRadioButton.setText(Messages.getString("ScriptPropertyPanel.itemScriptjRadioButton"));
			itemScriptjRadioButton.addActionListener(this);
			itemScriptjRadioButton.setFocusPainted(false);
			group.add(mainScriptjRadioButton);
			group.add(itemScriptjRadioButton);
			scriptTypejPanel.add(mainScriptjRadioButton, mainScriptjRadioButtonConstraints);
			scriptTypejPanel.add(itemScriptjRadioButton, itemScriptjRadioButtonConstraints);
		}
		return scriptTypejPanel;
	}

	/**
	 * This method initializes itemScriptjPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getItemScriptjPanel() {
		if (itemScriptjPanel == null) {
			GridBagConstraints gridBagConstraintsScrollPane = new GridBagConstraints();
			gridBagConstraintsScrollPane.fill = GridBagConstraints.BOTH;
			gridBagConstraintsScrollPane.weightx = 1.0D;
			gridBagConstraintsScrollPane.weighty = 1.0D;
			itemScriptjPanel = new JPanel();
			itemScriptjPanel.setLayout(new GridBagLayout());
			itemScriptjScrollPane = new JScrollPane();
			itemScriptjScrollPane.setMinimumSize(new Dimension(100, 60));
			// The tiny preferred size lets the divider and grid weights, not the item names,
			// decide the width; the minimum keeps the list at least 100 by 60 pixels.
			itemScriptjScrollPane.setPreferredSize(new Dimension(10, 10));
			if (listModel == null) {
				listModel = new DefaultListModel();
			}
			itemScriptjList = new JList(listModel);
			// Stays disabled until item mode is chosen; itemScriptAction enables it.
			itemScriptjList.setEnabled(false);
			itemScriptjList.addListSelectionListener(this);
			itemScriptjScrollPane.setViewportView(itemScriptjList);
			TitledBorder itemScriptjPanelBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,
					new Color(165, 163, 151)), Messages.getString("ScriptPropertyPanel.itemScriptjRadioButton"));
			itemScriptjPanel.setBorder(itemScriptjPanelBorder);
			itemScriptjPanel.add(itemScriptjScrollPane, gridBagConstraintsScrollPane);
		}
		return itemScriptjPanel;
	}

	/**
	 * This method initializes scriptCodejPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getScriptCodejPanel() {
		if (scriptCodejPanel == null) {
			GridBagConstraints verifyButtonConstraints = new GridBagConstraints();
			verifyButtonConstraints.gridy = 1;
			verifyButtonConstraints.anchor = GridBagConstraints.WEST;
			verifyButtonConstraints.insets = new Insets(5, 5, 0, 0);
			verifyButtonConstraints.weightx = 1.0;
			GridBagConstraints conditionButtonConstraints = new GridBagConstraints();
			conditionButtonConstraints.gridy = 1;
			conditionButtonConstraints.insets = new Insets(5, 0, 0, 0);
			GridBagConstraints gridBagConstraintsScriptCode = new GridBagConstraints();
			gridBagConstraintsScriptCode.fill = GridBagConstraints.BOTH;
			gridBagConstraintsScriptCode.weighty = 1.0;
			gridBagConstraintsScriptCode.gridx = 0;
			gridBagConstraintsScriptCode.gridy = 0;
			// The editor spans both button columns in row 0 and fills the height; the two buttons
			// share row 1, with the validate button taking the spare width and sitting at the left
			// of its cell.
			gridBagConstraintsScriptCode.gridwidth = 2;
			gridBagConstraintsScriptCode.weightx = 0.0D;
			scriptCodejPanel = new JPanel();
			scriptCodejPanel.setLayout(new GridBagLayout());
			TitledBorder scriptCodejPanelBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,
					new Color(165, 163, 151)), Messages.getString("ScriptPropertyPanel.titleBorderScriptCode"));
			scriptCodejPanel.setBorder(scriptCodejPanelBorder);
			scriptCodejScrollPane = new JScrollPane();
			scriptCodejScrollPane.setPreferredSize(new Dimension(10, 10));
			scriptCodeEditor = new CodeEditor();
			scriptCodeEditor.setTokenMarker(new GroovyTokenMarker());
			scriptCodeEditor.setVirtualSpaceAllowed(false);
			scriptCodeEditor.setSpecialCharactersVisible(true);
			// Focus events drive saving: gaining focus records which item is being edited, and
			// losing it writes the text back through changeScript.
			scriptCodeEditor.addFocusListener(this);
			scriptCodejScrollPane.setViewportView(scriptCodeEditor);
			scriptEditorjButton = new JButton();
			scriptEditorjButton.setText(Messages.getString("ScriptPropertyPanel.conditionButton"));
			scriptEditorjButton.setPreferredSize(new Dimension(130, 23));
			scriptEditorjButton.addActionListener(this);
			validatejButton = new JButton();
			validatejButton.setText(Messages.getString("ScriptPropertyPanel.validateButton"));
			validatejButton.setPreferredSize(new Dimension(130, 23));
			scriptCodejPanel.add(scriptCodejScrollPane, gridBagConstraintsScriptCode);
			scriptCodejPanel.add(scriptEditorjButton, conditionButtonConstraints);
			scriptCodejPanel.add(validatejButton, verifyButtonConstraints);
			
			validatejButton.addActionListener(this);
		}
		return scriptCodejPanel;
	}

	public String getMainScript() {
		return mainScript;
	}

	/**
	 * Needs scriptCodeEditor, so it works only after construction; it puts the text in the editor
	 * whichever mode is active.
	 */
	public void setMainScript(String mainScript) {
		this.mainScript = mainScript;
		scriptCodeEditor.setText(this.mainScript);
	}

	public void mainScriptAction() {
		// Any selection event raised here has index -1 and is ignored by valueChanged, so the main
		// script set next stays in the editor.
		itemScriptjList.clearSelection();
		itemScriptjList.setEnabled(false);
		scriptCodeEditor.setText(mainScript);
		mainScriptSelect = true;
	}

	public void itemScriptAction() {
		mainScriptSelect = false;
		itemScriptjList.setEnabled(true);
		// Selecting the first entry makes valueChanged load its script into the editor; with an
		// empty model the call has no effect and the editor text stays as it was.
		itemScriptjList.setSelectedIndex(0);
	}

	public void focusGained(FocusEvent e) {
		// Recorded here rather than read on focus loss, so the text is saved to the item shown
		// when editing began even if the list selection has moved by then.
		listItemSelectedIndex = itemScriptjList.getSelectedIndex();
	}

	public void focusLost(FocusEvent e) {
		changeScript();
	}

	private void changeScript() {
		if (mainScriptSelect) {
			mainScript = scriptCodeEditor.getText();
		} else {
			try {
				NameWithScriptItem item;
				// There is nothing to save when no item was selected or the model is empty.
				if (listItemSelectedIndex < 0 || listModel.size() == 0) {
					return;
				}
				item = (NameWithScriptItem) listModel.get(listItemSelectedIndex);
				if (item != null) {
					item.setScript(scriptCodeEditor.getText());
				}
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}
	}

	public void valueChanged(ListSelectionEvent e) {
		// Only settled selections are handled, so dragging across the list loads a script once
		// rather than for every row passed.
		if (e.getValueIsAdjusting() == false) {
			NameWithScriptItem item;
			int selectedIndex = itemScriptjList.getSelectedIndex();
			// An index of -1 means the selection was cleared, as mainScriptAction does, and the
			// editor keeps its text.
			if (selectedIndex < 0) {
				return;
			}
			item = (NameWithScriptItem) listModel.get(selectedIndex);
			if (item != null) {
				scriptCodeEditor.setText(item.getScript());
			}
		}
	}

	public void actionPerformed(ActionEvent e) {
		// The event source decides which of the four actions runs.
		if (e.getSource().equals(mainScriptjRadioButton)) {
			mainScriptAction();
		} else if (e.getSource().equals(itemScriptjRadioButton)) {
			itemScriptAction();
		} else if (e.getSource().equals(scriptEditorjButton)) {
			openScriptEditorDialog();
		} else if (e.getSource().equals(validatejButton)) {
			performedValiButton();
		}
	}

	private void openScriptEditorDialog() {
		// The cast requires the panel to sit inside a JDialog; because the dialog is modal,
		// setVisible below blocks until the user closes it.
		ScriptEditorDialog dialog = new ScriptEditorDialog((JDialog) SwingUtilities.getRoot(this));
		dialog.setModal(true);
		dialog.setLocationRelativeTo(SwingUtilities.getRoot(this));
		dialog.setScriptCode(scriptCodeEditor.getText());
		dialog.setVisible(true);
		String code = dialog.getScriptCode();
		// A null result means the dialog returned no script, and the editor is left unchanged.
		if (null != code) {
			scriptCodeEditor.setText(code);
			// The index is refreshed because the editor may not have had focus since the selection
			// changed; changeScript then stores the code at once, into mainScript or the item,
			// instead of waiting for a focus loss.
			listItemSelectedIndex = itemScriptjList.getSelectedIndex();
			changeScript();
		}
	}
	
	private void performedValiButton() {
		try {
			// validate signals a bad script by throwing ScriptException, whose message is shown in
			// the error dialog; a normal return leads to the success message.
			EngineManager.getInstance().validate(scriptCodeEditor.getText());
			JOptionPane.showMessageDialog(this, 
					Messages.getString("ScriptPropertyPanel.validateScript"));
		} catch (ScriptException e) {
			// Like the editor dialog, this needs a JDialog as the root component.
			ErrorMessageDialog.show(
					(JDialog) SwingUtilities.getRoot(this), 
					Messages.getString("ScriptPropertyPanel.error"), 
					e.getMessage());
		}
	}
	
	public void setObject(CanvasComboBox canvasComboBox) {
		this.canvasComboBox = canvasComboBox;
		// Loads the combo box's main script into the buffer and the editor; item scripts come from
		// the list model given to the constructor.
		setMainScript(canvasComboBox.getMainScript());
	}
	
	public void getChangedProperties(BeansUndoProperties prop) {
		// Example: if the combo box holds "a" and the panel holds "b", prop gets mainScript mapped
		// to "a" and the combo box is set to "b"; when the scripts are equal, nothing is recorded
		// or changed.
		if (!StringUtils.equals(this.canvasComboBox.getMainScript(), getMainScript())) {
			// The old value goes into prop before the combo box is updated, so undo can still
			// restore it.
			prop.put(PROP_COMBOBOX_MAINSCRIPT, this.canvasComboBox.getMainScript());
			this.canvasComboBox.setMainScript(getMainScript());
		}
	}
	
}
