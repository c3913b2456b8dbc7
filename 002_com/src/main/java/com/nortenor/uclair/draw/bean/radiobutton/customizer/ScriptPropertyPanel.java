/*
 * Provides a Swing panel for editing the scripts of a radio button: one main script plus one
 * script per list item, all shown in a single shared code editor. Radio buttons choose which
 * target the editor shows, and a list selection picks the item. Editor text is written back when
 * the editor loses focus, into the main script or into the item that was selected when the editor
 * gained focus. setObject loads the main script from a CanvasRadioButton, and getChangedProperties
 * later writes it back while recording the old value for undo. The Groovy editor dialog and the
 * validate button both act on the editor text.
 */
package com.nortenor.uclair.draw.bean.radiobutton.customizer;

import com.jidesoft.editor.CodeEditor;
import com.nortenor.common.util.StringUtils;
import com.nortenor.uclair.draw.bean.common.BeansUndoProperties;
import com.nortenor.uclair.draw.bean.common.Messages;
import com.nortenor.uclair.draw.bean.common.NameWithScriptItem;
import com.nortenor.uclair.draw.bean.radiobutton.CanvasRadioButton;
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

/**
 * Is its own listener for the radio buttons and buttons, for editor focus and for list selection,
 * so every event path meets in the handler methods below.
 */
public class ScriptPropertyPanel extends JPanel implements ActionListener,
        FocusListener, ListSelectionListener {

    private static final long serialVersionUID = 1L;

    /**
     * Key under which getChangedProperties stores the previous main script in the undo properties.
     */
    public static final String PROP_RADIOBUTTON_MAINSCRIPT = "mainScript";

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
     * Holds the main script text; it changes only through setMainScript, setObject or changeScript
     * while main mode is active.
     */
    private String mainScript = "";

    /**
     * Index of the list item that the editor text belongs to, taken when the editor gains focus or
     * after the editor dialog closes; changeScript writes to this index, not to the current
     * selection.
     */
    private int listItemSelectedIndex = 0;

    /**
     * True while the main script is shown; decides whether changeScript writes to mainScript or to
     * a list item.
     */
    private boolean mainScriptSelect = false;

    /**
     * Set by setObject; getChangedProperties dereferences it, so setObject must be called first.
     */
    private CanvasRadioButton canvasRadioButton;

    /**
     * A null model is replaced by an empty DefaultListModel when the list is built.
     */
    public ScriptPropertyPanel(final DefaultListModel listModel) {
        super();

        this.listModel = listModel;

        // initialize must run before anything touches the list or the editor, because those
        // components are created lazily inside it.
        initialize();
        this.setSize(350, 280);
    }

    private void initialize() {
        GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        GridBagConstraints gridBagConstraints6 = new GridBagConstraints();

        gridBagConstraints3.fill = GridBagConstraints.BOTH;
        gridBagConstraints3.gridy = 1;
        gridBagConstraints3.weightx = 1.0;
        gridBagConstraints3.weighty = 1.0;
        gridBagConstraints3.gridx = 2;
        gridBagConstraints2.gridx = 2;
        gridBagConstraints2.gridy = 2;
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints.gridx = 1;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints6.gridx = 0;
        gridBagConstraints6.gridheight = 2;
        gridBagConstraints6.fill = GridBagConstraints.BOTH;
        gridBagConstraints6.weightx = 1.0;
        gridBagConstraints6.weighty = 1.0;
        gridBagConstraints6.gridy = 1;
        GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
        gridBagConstraints7.gridx = 0;
        gridBagConstraints7.gridwidth = 3;
        gridBagConstraints7.anchor = GridBagConstraints.WEST;
        gridBagConstraints7.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints7.gridy = 0;
        this.setLayout(new GridBagLayout());
        splitPane = new JSplitPane();
        // Building the split pane calls both lazy getters, which create itemScriptjList and
        // scriptCodeEditor; mainScriptAction at the end relies on both existing.
        splitPane.setLeftComponent(getItemScriptjPanel());
        splitPane.setRightComponent(getScriptCodejPanel());
        splitPane.setOneTouchExpandable(true);
        // Gives the item list about 120 pixels on the left, and the code panel takes the rest.
        splitPane.setDividerLocation(120);
        // The script type row sits at grid row 0 across three columns, with the split pane filling
        // row 1 below it.
        this.add(getScriptTypejPanel(), gridBagConstraints7);
        this.add(splitPane, gridBagConstraints3);

        // Starts in main script mode, matching the main radio button being preselected, so the
        // list is disabled and the editor shows mainScript.
        mainScriptAction();
    }

    private JPanel getScriptTypejPanel() {
        if (scriptTypejPanel == null) {
            GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
            gridBagConstraints5.weightx = 1.0;
            gridBagConstraints5.insets = new Insets(0, 20, 0, 0);
            gridBagConstraints5.anchor = GridBagConstraints.WEST;
            GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
            scriptTypejPanel = new JPanel();
            scriptTypejPanel.setLayout(new GridBagLayout());

            final TitledBorder titledBorder = new javax.swing.border.TitledBorder(
                    BorderFactory.createEtchedBorder(Color.white, new Color(
                            165, 163, 151)), Messages.getString("ScriptPropertyPanel.scriptType"));
            scriptTypejPanel.setBorder(titledBorder);
            // The button group keeps the main and item modes mutually exclusive.
            group = new ButtonGroup();

            mainScriptjRadioButton = new JRadioButton();
            mainScriptjRadioButton.setText(Messages.getString("ScriptPropertyPanel.mainScriptjRadioButton"));
            mainScriptjRadioButton.setSelected(true);
            mainScriptjRadioButton.setFocusPainted(false);
            mainScriptjRadioButton.addActionListener(this);

            itemScriptjRadioButton = new JRadioButton();
            itemScriptjRadioButton.setText(Messages.getString("ScriptPropertyPanel.itemScriptjRadioButton"));
            itemScriptjRadioButton.addActionListener(this);
            itemScriptjRadioButton.setFocusPainted(false);

            group.add(mainScriptjRadioButton);
            group.add(itemScriptjRadioButton);

            scriptTypejPanel.add(mainScriptjRadioButton, gridBagConstraints4);
            scriptTypejPanel.add(itemScriptjRadioButton, gridBagConstraints5);
        }
        return scriptTypejPanel;
    }

    private JPanel getItemScriptjPanel() {
        if (itemScriptjPanel == null) {
            GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
            gridBagConstraints10.fill = GridBagConstraints.BOTH;
            gridBagConstraints10.weightx = 1.0;
            gridBagConstraints10.weighty = 1.0;
            itemScriptjPanel = new JPanel();
            itemScriptjPanel.setLayout(new GridBagLayout());

            itemScriptjScrollPane = new JScrollPane();
            itemScriptjScrollPane.setMinimumSize(new Dimension(10, 10));

            // Covers a null model from the constructor so the JList always has a model to show.
            if (listModel == null) {
                listModel = new DefaultListModel();
            }

            itemScriptjList = new JList(listModel);
            // The list stays disabled until item mode is chosen, so items cannot be picked while
            // the editor shows the main script.
            itemScriptjList.setEnabled(false);
            itemScriptjList.addListSelectionListener(this);

            itemScriptjScrollPane.setViewportView(itemScriptjList);

            final TitledBorder titledBorder = new TitledBorder(BorderFactory
                    .createEtchedBorder(Color.white, new Color(165, 163, 151)),
                    Messages.getString("ScriptPropertyPanel.itemScriptjRadioButton"));
            itemScriptjPanel.setBorder(titledBorder);

            itemScriptjPanel.add(itemScriptjScrollPane, gridBagConstraints10);
        }
        return itemScriptjPanel;
    }

    private JPanel getScriptCodejPanel() {
        if (scriptCodejPanel == null) {
            GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
            gridBagConstraints14.gridy = 1;
            gridBagConstraints14.anchor = GridBagConstraints.WEST;
            gridBagConstraints14.insets = new Insets(5, 5, 0, 0);
            gridBagConstraints14.weightx = 1.0;
            GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
            gridBagConstraints13.gridy = 1;
            gridBagConstraints13.insets = new Insets(5, 0, 0, 0);
            GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
            gridBagConstraints12.fill = GridBagConstraints.BOTH;
            gridBagConstraints12.weighty = 1.0;
            gridBagConstraints12.gridx = 0;
            gridBagConstraints12.gridy = 0;
            gridBagConstraints12.gridwidth = 2;
            gridBagConstraints12.weightx = 0.0D;
            scriptCodejPanel = new JPanel();
            scriptCodejPanel.setLayout(new GridBagLayout());

            final TitledBorder titledBorder = new TitledBorder(BorderFactory
                    .createEtchedBorder(Color.white, new Color(165, 163, 151)),
                    Messages
                            .getString("ScriptPropertyPanel.titleBorderScriptCode"));
            scriptCodejPanel.setBorder(titledBorder);

            scriptCodejScrollPane = new JScrollPane();
            scriptCodejScrollPane.setPreferredSize(new Dimension(10, 10));
            scriptCodeEditor = new CodeEditor();
            scriptCodeEditor.setTokenMarker(new GroovyTokenMarker());
            scriptCodeEditor.setVirtualSpaceAllowed(false);
            scriptCodeEditor.setSpecialCharactersVisible(true);
            // Focus events drive saving: focusGained records the target index and focusLost copies
            // the editor text into that target.
            scriptCodeEditor.addFocusListener(this);
            scriptCodejScrollPane.setViewportView(scriptCodeEditor);

            scriptEditorjButton = new JButton();
            scriptEditorjButton.setText(Messages.getString("ScriptPropertyPanel.conditionButton"));
            scriptEditorjButton.setPreferredSize(new Dimension(130, 23));
            scriptEditorjButton.addActionListener(this);

            validatejButton = new JButton();
            validatejButton.setText(Messages.getString("ScriptPropertyPanel.validateButton"));
            validatejButton.setPreferredSize(new Dimension(130, 23));

            scriptCodejPanel.add(scriptCodejScrollPane, gridBagConstraints12);
            scriptCodejPanel.add(scriptEditorjButton, gridBagConstraints13);
            scriptCodejPanel.add(validatejButton, gridBagConstraints14);

            validatejButton.addActionListener(this);
        }
        return scriptCodejPanel;
    }

    /**
     * @param listModel
     *            セットする listModel。
     */
    public void setListModel(final DefaultListModel listModel) {
        // Only the field changes; the JList built in getItemScriptjPanel keeps the model it was
        // given when it was created.
        this.listModel = listModel;
    }

    /**
     * @return listModel。
     */
    public DefaultListModel getListModel() {
        return this.listModel;
    }

    /**
     * Returns a new Vector holding the same item objects as the model, in model order, so edits to
     * an item's script show up on both sides; an element that is not a NameWithScriptItem throws
     * ClassCastException.
     */
    public Vector<NameWithScriptItem> getItemList() {
        int i = 0;
        Vector<NameWithScriptItem> v = new Vector<NameWithScriptItem>();

        for (i = 0; i < this.listModel.size(); i++) {
            v.add(i, (NameWithScriptItem) this.listModel.get(i));
        }

        return v;
    }

    /**
     * Replaces the model contents with the vector's items in order; a null vector leaves the list
     * empty.
     */
    public void setItemList(final Vector<NameWithScriptItem> v) {
        int i = 0;
        this.listModel.clear();

        if (v != null) {
            for (i = 0; i < v.size(); i++) {
                this.listModel.addElement(v.get(i));
            }
        }
    }

    public String getMainScript() {
        return mainScript;
    }

    /**
     * Loads the editor regardless of the current mode, so if an item is being shown its text is
     * replaced in the editor until the next focus change saves it.
     */
    public void setMainScript(final String mainScript) {
        this.mainScript = mainScript;
        this.scriptCodeEditor.setText(this.mainScript);
    }

    /**
     * Clearing the selection fires valueChanged with index -1, which that handler ignores, so the
     * editor then receives mainScript with nothing overwriting it.
     */
    public void mainScriptAction() {
        itemScriptjList.clearSelection();
        itemScriptjList.setEnabled(false);
        scriptCodeEditor.setText(this.mainScript);
        mainScriptSelect = true;
    }

    /**
     * Selecting index 0 fires valueChanged, which loads the first item's script into the editor;
     * on an empty list nothing is selected and the editor text stays as it was.
     */
    public void itemScriptAction() {

        // Cleared before the selection changes, so any later focus loss saves into an item rather
        // than into mainScript.
        mainScriptSelect = false;

        itemScriptjList.setEnabled(true);
        itemScriptjList.setSelectedIndex(0);
    }

    /**
     * Records the selection at the moment editing starts; when the user then clicks another list
     * item, focusLost still saves into this earlier index before valueChanged loads the new item.
     */
    public void focusGained(final FocusEvent focusEvent) {
        this.listItemSelectedIndex = this.itemScriptjList
                .getSelectedIndex();
    }

    public void focusLost(final FocusEvent focusEvent) {
        changeScript();
    }

    /**
     * Stores the editor text into the main script, or into the list item
     * that was selected when the editor gained focus.
     */
    private void changeScript() {
        // In main mode the editor text goes straight into mainScript; nothing reaches the canvas
        // button until getChangedProperties runs.
        if (mainScriptSelect) {
            this.mainScript = scriptCodeEditor.getText();
        } else {
            try {
                // An index of -1, meaning nothing selected, or an empty model skips the write; an
                // index beyond the model size throws, and the catch below prints the trace
                // instead.
                if (this.listItemSelectedIndex >= 0 && listModel.size() != 0) {
                    NameWithScriptItem item = (NameWithScriptItem) this.listModel
                            .get(this.listItemSelectedIndex);
                    if (item != null) {
                        item.setScript(scriptCodeEditor.getText());
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * valueChangedメソッド
     * 
     * @param evt
     */
    public void valueChanged(final ListSelectionEvent evt) {
        // Acts only once the selection has settled, so one click loads the editor once rather than
        // for each adjusting event.
        if (!evt.getValueIsAdjusting()) {
            int idx = itemScriptjList.getSelectedIndex();
            // Index -1, as after clearSelection, leaves the editor unchanged.
            if (idx >= 0) {
                NameWithScriptItem item = (NameWithScriptItem) this.listModel
                        .get(idx);
                if (item != null) {
                    this.scriptCodeEditor.setText(item.getScript());
                }
            }
        }
    }

    /**
     * Compares the event source with each component in turn; only one branch runs per event.
     */
    public void actionPerformed(final ActionEvent actionEvent) {

        if (actionEvent.getSource().equals(mainScriptjRadioButton)) {
            mainScriptAction();
        } else if (actionEvent.getSource().equals(itemScriptjRadioButton)) {
            itemScriptAction();
        } else if (actionEvent.getSource().equals(scriptEditorjButton)) {
            openScriptEditorDialog();
        } else if (actionEvent.getSource().equals(validatejButton)) {
            performedValiButton();
        }

    }

    private void openScriptEditorDialog() {
        // Casts the root window to JDialog, so the panel is expected to be hosted inside a
        // JDialog.
        ScriptEditorDialog dialog = new ScriptEditorDialog((JDialog) SwingUtilities.getRoot(this));
        dialog.setModal(true);
        dialog.setLocationRelativeTo(SwingUtilities.getRoot(this));
        dialog.setScriptCode(scriptCodeEditor.getText());
        // The dialog is modal, so this call blocks until the dialog closes and getScriptCode is
        // read only afterwards.
        dialog.setVisible(true);
        String code = dialog.getScriptCode();
        // A null result leaves the editor and the stored scripts untouched.
        if (null != code) {
            scriptCodeEditor.setText(code);
            // Re-reads the current selection before saving, because the index taken at the last
            // focus gain can belong to an earlier item.
            this.listItemSelectedIndex = this.itemScriptjList.getSelectedIndex();
            changeScript();
        }
    }
    
    /**
     * Validates whatever the editor currently shows, main or item script, through the shared
     * engine; success shows an information message, and a ScriptException shows its message in an
     * error dialog.
     */
    private void performedValiButton() {
        try {
            EngineManager.getInstance().validate(
                    scriptCodeEditor.getText());
            JOptionPane.showMessageDialog(ScriptPropertyPanel.this,
                    Messages.getString("ScriptPropertyPanel.validateScript"));
        } catch (ScriptException e) {
            ErrorMessageDialog.show(
                    (JDialog) SwingUtilities.getRoot(ScriptPropertyPanel.this),
                    Messages.getString("ScriptPropertyPanel.error"), e.getMessage());
        }
    }

    /**
     * Compares the button's main script with this panel's; only on a difference does it store the
     * old value under PROP_RADIOBUTTON_MAINSCRIPT and then set the new one, so the undo entry
     * always holds the value from before the change. Item scripts are not handled here.
     */
    public void getChangedProperties(BeansUndoProperties beansUndoProperties) {

        if (!StringUtils.equals(canvasRadioButton.getMainScript(),
                this.getMainScript())) {
            // The old value is stored before setMainScript overwrites it, so the undo entry is not
            // lost.
            beansUndoProperties.put(PROP_RADIOBUTTON_MAINSCRIPT,
                    canvasRadioButton.getMainScript());
            canvasRadioButton.setMainScript(this.getMainScript());
        }
    }

    /**
     * Loads the button's main script into both the field and the editor, which also gives
     * getChangedProperties its baseline for comparison.
     */
    public void setObject(final CanvasRadioButton canvasRadioButton) {
        this.canvasRadioButton = canvasRadioButton;
        this.setMainScript(canvasRadioButton.getMainScript());
    }
}
