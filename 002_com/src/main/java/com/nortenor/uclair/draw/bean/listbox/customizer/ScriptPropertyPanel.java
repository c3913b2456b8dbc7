/*
 * A Swing panel for editing a list box's Groovy scripts: one main script, plus one script per item
 * held as NameWithScriptItem entries in a DefaultListModel. The radio buttons choose which script
 * the single CodeEditor shows, and picking an item in the list loads that item's script into it.
 * Edited text is written back by changeScript when the editor loses focus or after the modal
 * editor dialog returns. Item scripts are changed in place on the model entries. The main script
 * reaches the CanvasListBox only through getChangedProperties, which needs setObject to have been
 * called first so that canvasListBox is set.
 */
package com.nortenor.uclair.draw.bean.listbox.customizer;

import com.jidesoft.editor.CodeEditor;
import com.nortenor.common.util.StringUtils;
import com.nortenor.uclair.draw.bean.common.BeansUndoProperties;
import com.nortenor.uclair.draw.bean.common.Messages;
import com.nortenor.uclair.draw.bean.common.NameWithScriptItem;
import com.nortenor.uclair.draw.bean.listbox.CanvasListBox;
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
import java.util.Vector;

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

public class ScriptPropertyPanel extends JPanel implements ActionListener, FocusListener, ListSelectionListener {
	
	private static final long serialVersionUID = 1L;
	
	public static final String PROP_LISTBOX_MAINSCRIPT = "mainScript";
	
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
	 * Committed main-script text. It starts empty, is replaced by setMainScript, and takes the
	 * editor text in changeScript while main mode is active.
	 */
	private String mainScript = "";

	/**
	 * Item index captured when the editor gains focus, so that a later write-back targets the item
	 * that was being edited even if the list selection has moved since. A value of -1 means
	 * nothing was selected.
	 */
	private int listItemSelectedIndex = 0;
	
	/**
	 * True while the editor shows the main script. initialize sets it to true through
	 * mainScriptAction.
	 */
	private boolean mainScriptSelect = false;

	private CanvasListBox canvasListBox;
	
	public ScriptPropertyPanel() {
		super();
		initialize();
	}

	public ScriptPropertyPanel(DefaultListModel listModel) {
		super();
		this.listModel = listModel;
		initialize();
	}

	public void setListModel(DefaultListModel listModel) {
		this.listModel = listModel;
	}

	/**
	 * The split pane puts the item list on the left and the code panel on the right, with the
	 * divider 120 pixels from the left. The getters create the editor and the list, so they must
	 * run before mainScriptAction.
	 */
	private void initialize() {
		GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
		gridBagConstraints8.fill = GridBagConstraints.BOTH;
		gridBagConstraints8.gridy = 1;
		gridBagConstraints8.weightx = 1.0;
		gridBagConstraints8.weighty = 1.0;
		gridBagConstraints8.gridx = 2;

		GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
		gridBagConstraints6.gridx = 2;
		gridBagConstraints6.gridy = 2;

		GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
		gridBagConstraints5.gridx = 1;
		gridBagConstraints5.gridy = 2;

		GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
		gridBagConstraints4.gridx = 1;
		gridBagConstraints4.weighty = 1.0;
		gridBagConstraints4.fill = GridBagConstraints.BOTH;
		gridBagConstraints4.gridwidth = 2;
		gridBagConstraints4.weightx = 1.0;
		gridBagConstraints4.gridy = 1;

		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridheight = 2;
		gridBagConstraints1.fill = GridBagConstraints.BOTH;
		gridBagConstraints1.weightx = 1.0;
		gridBagConstraints1.weighty = 1.0;
		gridBagConstraints1.gridy = 1;

		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridwidth = 3;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.gridy = 0;

		/**
		 * tab 전체.
		 */
		this.setSize(405, 242);
		this.setLayout(new GridBagLayout());

		splitPane = new JSplitPane();
		splitPane.setLeftComponent(getItemScriptjPanel());
		splitPane.setRightComponent(getScriptCodejPanel());
		splitPane.setOneTouchExpandable(true);
		splitPane.setDividerLocation(120);

		this.add(getScriptTypejPanel(), gridBagConstraints);
		this.add(splitPane, gridBagConstraints8);
		
		// This starts in main-script mode, which matches the radio button that is selected by
		// default, and shows mainScript (empty until setMainScript) in the editor.
		mainScriptAction();
	}

	private JPanel getScriptTypejPanel() {
		if (scriptTypejPanel == null) {
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.weightx = 1.0;
			gridBagConstraints3.insets = new Insets(0, 20, 0, 0);
			gridBagConstraints3.anchor = GridBagConstraints.WEST;

			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();

			scriptTypejPanel = new JPanel();
			scriptTypejPanel.setLayout(new GridBagLayout());

			TitledBorder t = new TitledBorder(BorderFactory
					.createEtchedBorder(Color.white, new Color(165, 163, 151)),
					Messages.getString("ScriptPropertyPanel.scriptType")); //$NON-NLS-1$
			scriptTypejPanel.setBorder(t);

			// The ButtonGroup makes the two modes exclusive, so exactly one radio button is
			// selected at a time.
			group = new ButtonGroup();

			mainScriptjRadioButton = new JRadioButton();
			mainScriptjRadioButton.setText(Messages.getString("ScriptPropertyPanel.mainScriptjRadioButton")); //$NON-NLS-1$
			mainScriptjRadioButton.setSelected(true);
			mainScriptjRadioButton.setFocusPainted(false);
			mainScriptjRadioButton.addActionListener(this);

			itemScriptjRadioButton = new JRadioButton();
			itemScriptjRadioButton.setText(Messages.getString("ScriptPropertyPanel.itemScriptjRadioButton")); //$NON-NLS-1$
			itemScriptjRadioButton.addActionListener(this);
			itemScriptjRadioButton.setFocusPainted(false);

			group.add(mainScriptjRadioButton);
			group.add(itemScriptjRadioButton);

			scriptTypejPanel.add(mainScriptjRadioButton, gridBagConstraints2);
			scriptTypejPanel.add(itemScriptjRadioButton, gridBagConstraints3);
		}
		return scriptTypejPanel;
	}

	private JPanel getItemScriptjPanel() {
		if (itemScriptjPanel == null) {
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.fill = GridBagConstraints.BOTH;
			gridBagConstraints12.weightx = 1.0;
			gridBagConstraints12.weighty = 1.0;

			itemScriptjPanel = new JPanel();
			itemScriptjPanel.setLayout(new GridBagLayout());

			itemScriptjScrollPane = new JScrollPane();
			// A tiny preferred size keeps the scroll pane from asking for the list's full size, so
			// the GridBag weights decide its area instead.
			itemScriptjScrollPane.setPreferredSize(new java.awt.Dimension(10,
					10));

			// When no model was passed to the constructor, an empty one is created here and shared
			// with getItemList and setItemList.
			if (listModel == null) {
				listModel = new DefaultListModel();
			}
			itemScriptjList = new JList(listModel);
			// The list stays disabled in main-script mode and is enabled only by itemScriptAction.
			itemScriptjList.setEnabled(false);
			itemScriptjList.addListSelectionListener(this);

			itemScriptjScrollPane.setViewportView(itemScriptjList);

			TitledBorder t = new TitledBorder(BorderFactory
					.createEtchedBorder(Color.white, new Color(165, 163, 151)),
					Messages.getString("ScriptPropertyPanel.itemScriptjRadioButton")); //$NON-NLS-1$
			itemScriptjPanel.setBorder(t);

			itemScriptjPanel.add(itemScriptjScrollPane, gridBagConstraints12);
		}
		return itemScriptjPanel;
	}

	private JPanel getScriptCodejPanel() {
		if (scriptCodejPanel == null) {
			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			gridBagConstraints13.gridy = 1;
			gridBagConstraints13.anchor = GridBagConstraints.WEST;
			gridBagConstraints13.insets = new Insets(5, 5, 0, 0);
			gridBagConstraints13.weightx = 1.0;

			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridy = 1;
			gridBagConstraints11.insets = new Insets(5, 0, 0, 0);

			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.fill = GridBagConstraints.BOTH;
			gridBagConstraints9.weighty = 1.0;
			gridBagConstraints9.gridx = 0;
			gridBagConstraints9.gridy = 0;
			gridBagConstraints9.gridwidth = 2;
			gridBagConstraints9.weightx = 0.0;

			scriptCodejPanel = new JPanel();
			scriptCodejPanel.setLayout(new GridBagLayout());
			TitledBorder t = new TitledBorder(BorderFactory
					.createEtchedBorder(Color.white, new Color(165, 163, 151)),
					Messages.getString("ScriptPropertyPanel.titleBorderScriptCode")); //$NON-NLS-1$
			scriptCodejPanel.setBorder(t);

			scriptCodejScrollPane = new JScrollPane();
			scriptCodejScrollPane.setPreferredSize(new java.awt.Dimension(10,
					10));

			scriptCodeEditor = new CodeEditor();
			// Focus events on the editor drive the write-back: focusGained records the item index
			// and focusLost commits the text.
			scriptCodeEditor.addFocusListener(this);
			scriptCodeEditor.setTokenMarker(new GroovyTokenMarker());
			scriptCodeEditor.setVirtualSpaceAllowed(false);
			scriptCodeEditor.setSpecialCharactersVisible(true);
			
			scriptCodejScrollPane.setViewportView(scriptCodeEditor);

			scriptEditorjButton = new JButton();
			scriptEditorjButton.setText(Messages.getString("ScriptPropertyPanel.conditionButton")); //$NON-NLS-1$
			scriptEditorjButton
					.setPreferredSize(new java.awt.Dimension(130, 23));
			scriptEditorjButton.addActionListener(this);

			validatejButton = new JButton();
			validatejButton.setText(Messages.getString("ScriptPropertyPanel.validateButton")); //$NON-NLS-1$
			validatejButton.setPreferredSize(new java.awt.Dimension(130, 23));

			scriptCodejPanel.add(scriptCodejScrollPane, gridBagConstraints9);
			scriptCodejPanel.add(scriptEditorjButton, gridBagConstraints11);
			scriptCodejPanel.add(validatejButton, gridBagConstraints13);
			validatejButton.addActionListener(this);
		}
		return scriptCodejPanel;
	}

	/**
	 * Copies the model's entries into a new Vector in list order. An empty model gives an empty
	 * Vector.
	 */
	public Vector getItemList() {
		Vector v = new Vector();
		for (int i = 0; i < listModel.size(); i++) {
			v.add(i, listModel.get(i));
		}
		return v;
	}

	@SuppressWarnings("unchecked")
	public void setItemList(Vector vec) {
		listModel.clear();
		if (vec != null) {
			for (int i = 0; i < vec.size(); i++) {
				listModel.addElement(vec.get(i));
			}
		}
	}

	public String getMainScript() {
		return mainScript;
	}

	/**
	 * The editor text is replaced whichever mode is active.
	 */
	public void setMainScript(String value) {
		mainScript = value;
		scriptCodeEditor.setText(mainScript);
	}

	public void mainScriptAction() {
		// Clearing the selection fires valueChanged with index -1, which it ignores, so the editor
		// is left for the main script.
		itemScriptjList.clearSelection();
		itemScriptjList.setEnabled(false);
		scriptCodeEditor.setText(mainScript);
		mainScriptSelect = true;
	}

	/**
	 * setSelectedIndex(0) fires valueChanged, which loads item 0's script. On an empty model JList
	 * ignores the index, so nothing is selected and the editor keeps its previous text.
	 */
	public void itemScriptAction() {
		mainScriptSelect = false;
		itemScriptjList.setEnabled(true);
		itemScriptjList.setSelectedIndex(0);
	}

	public void focusGained(FocusEvent e) {
		// Returns -1 when nothing is selected, which makes changeScript skip the item write-back.
		listItemSelectedIndex = itemScriptjList.getSelectedIndex();

	}

	public void focusLost(FocusEvent e) {
		changeScript();
	}

	/**
	 * The target depends on the mode at the moment of the call. For example, if item 2 was
	 * selected when the editor gained focus, the text goes to listModel entry 2 even if the user
	 * has since clicked item 0. Any exception, such as a recorded index that no longer exists
	 * after setItemList shrank the list, is printed and swallowed.
	 */
	private void changeScript() {
		if (mainScriptSelect) {
			mainScript = scriptCodeEditor.getText();
		} else {
			try {
				if (listItemSelectedIndex >= 0 && listModel.size() != 0) {

					// The cast requires every model entry to be a NameWithScriptItem. Anything
					// else throws, and the exception is caught below.
					NameWithScriptItem nd = (NameWithScriptItem) listModel.get(listItemSelectedIndex);
					if (nd != null) {
						nd.setScript(scriptCodeEditor.getText());
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	public void valueChanged(ListSelectionEvent e) {
		// Only the final event of a selection gesture is handled. This only loads the selected
		// item's script and does not commit the previous one, which is left to focusLost.
		if (!e.getValueIsAdjusting()) {
			int index = itemScriptjList.getSelectedIndex();
			if (index >= 0) {
				NameWithScriptItem nd = (NameWithScriptItem) listModel.get(index);
				if (nd != null) {
					scriptCodeEditor.setText(nd.getScript());
				}
			}
		}
	}

	/**
	 * Handles all four controls, telling them apart by event source.
	 */
	public void actionPerformed(ActionEvent e) {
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
		// The cast requires this panel to sit inside a JDialog. Because the dialog is modal,
		// setVisible blocks until it closes.
		ScriptEditorDialog dialog = new ScriptEditorDialog(
				(JDialog) SwingUtilities.getRoot(this));
		dialog.setModal(true);
		dialog.setLocationRelativeTo(SwingUtilities.getRoot(this));
		dialog.setScriptCode(scriptCodeEditor.getText());
		dialog.setVisible(true);

		String scriptCode = dialog.getScriptCode();
		// A null result leaves the editor and the scripts unchanged.
		if (null != scriptCode) {
			scriptCodeEditor.setText(scriptCode);
			// No focusGained occurs around the dialog, so the index is refreshed here before
			// committing, so that the returned code goes to the currently selected item or, in
			// main mode, to mainScript.
			listItemSelectedIndex = itemScriptjList.getSelectedIndex();
			changeScript();
		}
	}

	private void performedValiButton() {
		try {
			// Validates the editor's current text, which may not have been committed yet. A
			// ScriptException goes to the error dialog, which also needs a JDialog root.
			EngineManager.getInstance().validate(scriptCodeEditor.getText());
			JOptionPane.showMessageDialog(this, Messages.getString("ScriptPropertyPanel.validateScript")); //$NON-NLS-1$
		} catch (ScriptException e) {
			ErrorMessageDialog.show(
					(JDialog) SwingUtilities.getRoot(this), Messages
							.getString("ScriptPropertyPanel.error"), e //$NON-NLS-1$
							.getMessage());
		}
	}

	/**
	 * Compares the box's main script with the committed mainScript. When they differ, the old
	 * value is stored in the undo properties under "mainScript" before the box gets the new one.
	 * Item scripts are not handled here because they were already changed on the model entries.
	 */
	public void getChangedProperties(BeansUndoProperties undoProperties) {
		if (! StringUtils.equals(canvasListBox.getMainScript(), getMainScript())) {
			undoProperties.put(PROP_LISTBOX_MAINSCRIPT, canvasListBox.getMainScript());
			canvasListBox.setMainScript(getMainScript());
		}
	}

	/**
	 * pBox must not be null. Its main script replaces both mainScript and the editor text.
	 */
	public void setObject(CanvasListBox pBox) {
		this.canvasListBox = pBox;
		setMainScript(pBox.getMainScript());
	}
}
