/*
 * Builds a Swing editor for an ordered list of popup menu items: a list on top with add, edit, up,
 * down, delete and delete-all buttons, and a form below for the display text, action type and
 * action target. Selecting a row makes valueChanged call setListItem, which copies the item into
 * the form and records its row in listItemSelectedIndex. saveListItem and modiftList later write
 * the form back into that item. The action type combo picks one of three cards (window names, a
 * text value or a script), and getActionTarget reads whichever field that card holds. The
 * dialog-opening methods cast the root component to JDialog, so the panel must sit inside a
 * JDialog.
 */
package com.nortenor.uclair.draw.effect.ui;

import com.jidesoft.editor.CodeEditor;
import com.nortenor.common.util.CloneMaker;
import com.nortenor.uclair.draw.bean.common.BeanValueIncorrectExeception;
import com.nortenor.uclair.draw.effect.PopupMenuItem;
import com.nortenor.uclair.draw.effect.action.IActionType;
import com.nortenor.uclair.draw.util.WindowSelectDialog;
import com.nortenor.uclair.script.EngineManager;
import com.nortenor.uclair.util.ErrorMessageDialog;
import com.nortenor.uclair.util.GroovyTokenMarker;
import com.nortenor.uclair.util.ScriptEditorDialog;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.script.ScriptException;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * The panel is its own listener: itemStateChanged serves the type combo, actionPerformed serves
 * every button through its action command, and valueChanged serves the list selection.
 */
public class TouchEffectPopupPanel
        extends JPanel
        implements ItemListener, ActionListener, ListSelectionListener {
    private static final long serialVersionUID = 1L;

    /**
     * Card names registered on typePanel in getRightPanel; index 0 is for the window types, 1 for
     * the text type and 2 for the script type, matching the switches in itemStateChanged.
     */
    private static final String[] CARD_VALUES = new String[] {
        "open_window", "url", "script"};

    /**
     * Action command strings set on the buttons and compared in actionPerformed; a button whose
     * command matches none of the branches there does nothing.
     */
    private static final String TYPE_BUTTON = "type_button";

    private static final String ADD_BUTTON = "add_button";

    private static final String MODIFY_BUTTON = "modify_button";

    private static final String DELETE_BUTTON = "delete_button";

    private static final String DELETEALL_BUTTON = "deleteall_button";

    private static final String ONE_BUTTON = "one_button";

    private static final String SCRIPT_BUTTON = "script_button";

    private static final String VALIDATE_BUTTON = "validate_button";

    private static final String UP_BUTTON = "up_button";

    private static final String DOWN_BUTTON = "down_button";

    /**
     * Declared as Object, yet the check in actionPerformed still works because String.equals
     * compares content, and getEditButton sets the same text as a literal.
     */
    private static final Object EDIT_BUTTON = "edit_button";

    private JSplitPane splitPane = null;

    private JScrollPane leftScrollPane = null;

    private JList popupList = null;

    private JPanel rightPanel = null;

    private JLabel nameLabel = null;

    private JTextField displayTextField = null;

    private JLabel actionTypeLabel = null;

    private JComboBox typeComboBox = null;

    private JPanel typePanel = null;

    private JPanel windowPanel = null;

    private JTextField oneTextField = null;

    private JButton oneButton = null;

    private JPanel textPanel = null;

    private JTextField twoTextField = null;

    private JPanel threePanel = null;

    private JButton openScriptButton = null;

    private JButton validateButton = null;

    private JScrollPane jScrollPane = null;

    private CodeEditor scriptCodeEditor = null;

    private JPanel rightInnerPanel = null;

    private JButton addButton = null;

    private JButton deleteButton = null;

    /**
     * Model behind popupList, created in getLeftScrollPane; every list operation in this class
     * goes through it, so it must exist before any public method is called.
     */
    private TouchEffectPopupListModel listModel = null;

    private JPanel topButtonPanel = null;

    private JButton upButton = null;

    private JButton downButton = null;

    private JButton removeAllButton = null;

    private JPanel topPanel = null;

    /**
     * Row whose item is currently loaded into the form, or -1 when none is; setListItem sets it,
     * and the clear, delete and move paths reset it. saveListItem and the up and down moves do
     * nothing while it is negative.
     */
    private int listItemSelectedIndex = -1;

    private boolean isCreateMode = true;

    /**
     * Window names behind oneTextField, rebuilt from the text by createWindowList and replaced by
     * the selection from the window dialog; it seeds that dialog's allowed list.
     */
    private List<String> openFileNameList = null;

    /**
     * Window selection dialog, created on first use in openWindowListDialog and reused after that.
     */
    private WindowSelectDialog dialog = null;

    private JButton editButton = null;

    /**
     * This is the default constructor
     */
    public TouchEffectPopupPanel(){
        super();
        // Builds the whole component tree once; a later call to a public method assumes the fields
        // it creates are not null.
        initialize();
    }

    /**
     * This method initializes this
     */
    private void initialize(){
        GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
        gridBagConstraints11.fill = GridBagConstraints.BOTH;
        gridBagConstraints11.gridy = 0;
        gridBagConstraints11.weightx = 1.0;
        gridBagConstraints11.weighty = 1.0;
        gridBagConstraints11.gridheight = 2;
        gridBagConstraints11.gridx = 0;
        this.setSize(371, 241);
        this.setLayout(new GridBagLayout());
        this.add(getSplitPane(), gridBagConstraints11);
        // Must run after getSplitPane, because the fields it disables are only created while the
        // split pane is built; here the combo already sits at index 0, so resetting it fires no
        // item event.
        setEnableField(false);
    }

    /**
     * This method initializes splitPane
     * 
     * @return javax.swing.JSplitPane
     */
    private JSplitPane getSplitPane(){
        // Lazily builds the vertical split: the list and its buttons on top, the form (wrapped in
        // a BorderLayout panel) below.
        if(splitPane == null){
            splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
            // Puts the divider 190 pixels from the top, giving the list most of the default
            // 241-pixel height.
            splitPane.setDividerLocation(190);
            splitPane.setLeftComponent(getTopPanel());
            rightPanel = new JPanel();
            rightPanel.setLayout(new BorderLayout());
            rightPanel.add(getRightPanel(), BorderLayout.CENTER);
            splitPane.setRightComponent(rightPanel);
        }
        return splitPane;
    }

    /**
     * This method initializes leftScrollPane
     * 
     * @return javax.swing.JScrollPane
     */
    private JScrollPane getLeftScrollPane(){
        // Creates listModel and popupList as well as the scroll pane, so the list exists only once
        // getTopPanel has called this.
        if(leftScrollPane == null){
            leftScrollPane = new JScrollPane();
            listModel = new TouchEffectPopupListModel();
            popupList = new JList(listModel);
            // Every selection change reaches valueChanged, which loads the chosen item into the
            // form.
            popupList.addListSelectionListener(this);
            leftScrollPane.setPreferredSize(new Dimension(10, 22));
            leftScrollPane.setViewportView(popupList);
        }
        return leftScrollPane;
    }

    /**
     * This method initializes rightInnerPanel
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getRightPanel(){
        // Lays out the form on a three-row grid: row 0 holds the display text label and field, row
        // 1 the action type label and combo, and row 2 the card panel, spanning three columns and
        // taking all extra height.
        if(rightInnerPanel == null){
            GridBagConstraints jButtonGridBagConstraints1 = new GridBagConstraints();
            jButtonGridBagConstraints1.gridx = 0;
            jButtonGridBagConstraints1.insets = new Insets(3, 0, 0, 0);
            jButtonGridBagConstraints1.gridy = 0;
            GridBagConstraints jTextFieldGridBagConstraints = new GridBagConstraints();
            jTextFieldGridBagConstraints.gridx = 1;
            jTextFieldGridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
            jTextFieldGridBagConstraints.insets = new Insets(3, 5, 0, 0);
            jTextFieldGridBagConstraints.gridy = 0;
            GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
            gridBagConstraints12.gridx = 0;
            gridBagConstraints12.gridy = 2;
            gridBagConstraints12.gridwidth = 3;
            gridBagConstraints12.weighty = 1.0;
            gridBagConstraints12.fill = GridBagConstraints.BOTH;
            gridBagConstraints12.anchor = GridBagConstraints.NORTH;
            GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
            gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints3.gridy = 1;
            gridBagConstraints3.weightx = 1.0;
            gridBagConstraints3.insets = new Insets(3, 5, 0, 0);
            gridBagConstraints3.gridx = 1;
            GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
            gridBagConstraints2.gridx = 0;
            gridBagConstraints2.insets = new Insets(3, 0, 0, 0);
            gridBagConstraints2.gridy = 1;
            actionTypeLabel = new JLabel();
            actionTypeLabel.setText("동작 유형");
            GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            gridBagConstraints1.gridx = 2;
            gridBagConstraints1.insets = new Insets(3, 5, 0, 0);
            gridBagConstraints1.gridy = 0;
            rightInnerPanel = new JPanel();
            rightInnerPanel.setLayout(new GridBagLayout());
            nameLabel = new JLabel();
            nameLabel.setText("표시 문자");
            typeComboBox = new JComboBox();
            // The combo holds ACTION_TYPES 0 to 4 and then 6, so the combo index equals the action
            // type except at index 5; getSelectedActionType and setListItem convert between the
            // two.
            typeComboBox.addItem(IActionType.ACTION_TYPES[0]);
            typeComboBox.addItem(IActionType.ACTION_TYPES[1]);
            typeComboBox.addItem(IActionType.ACTION_TYPES[2]);
            typeComboBox.addItem(IActionType.ACTION_TYPES[3]);
            typeComboBox.addItem(IActionType.ACTION_TYPES[4]);
            typeComboBox.addItem(IActionType.ACTION_TYPES[6]);
            typeComboBox.setPreferredSize(new Dimension(10, 22));
            // Added after the items, so the selection of the first item during addItem never
            // reaches itemStateChanged while typePanel is still null.
            typeComboBox.addItemListener(this);
            typeComboBox.setActionCommand(TYPE_BUTTON);
            typePanel = new JPanel();
            typePanel.setLayout(new CardLayout());
            // Card order has to match the names in CARD_VALUES, since itemStateChanged and the
            // layout refer to the cards only by those names.
            typePanel.add(getWindowPanel(), CARD_VALUES[0]);
            typePanel.add(getTextPanel(), CARD_VALUES[1]);
            typePanel.add(getThreePanel(), CARD_VALUES[2]);
            displayTextField = new JTextField();
            displayTextField.setPreferredSize(new Dimension(10, 22));
            rightInnerPanel.add(actionTypeLabel, gridBagConstraints2);
            rightInnerPanel.add(typeComboBox, gridBagConstraints3);
            rightInnerPanel.add(typePanel, gridBagConstraints12);
            rightInnerPanel.add(displayTextField, jTextFieldGridBagConstraints);
            rightInnerPanel.add(nameLabel, jButtonGridBagConstraints1);
        }
        return rightInnerPanel;
    }

    /**
     * This method initializes windowPanel
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getWindowPanel(){
        if(windowPanel == null){
            GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
            gridBagConstraints4.gridx = 1;
            gridBagConstraints4.insets = new Insets(3, 5, 0, 0);
            gridBagConstraints4.weighty = 1.0;
            gridBagConstraints4.anchor = GridBagConstraints.NORTH;
            gridBagConstraints4.gridy = 0;
            GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
            gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints5.gridy = 0;
            gridBagConstraints5.weightx = 1.0;
            // The 57-pixel left inset lines the card's field up under the text fields of the form
            // rows above, which start after their labels.
            gridBagConstraints5.insets = new Insets(3, 57, 0, 0);
            gridBagConstraints5.weighty = 1.0;
            gridBagConstraints5.anchor = GridBagConstraints.NORTH;
            gridBagConstraints5.gridx = 0;
            windowPanel = new JPanel();
            windowPanel.setLayout(new GridBagLayout());
            windowPanel.setSize(new Dimension(213, 71));
            oneTextField = new JTextField();
            oneButton = new JButton();
            oneButton.addActionListener(this);
            oneButton.setActionCommand(ONE_BUTTON);
            oneButton.setText("선택");
            oneButton.setMargin(new Insets(0, 0, 0, 0));
            oneButton.setPreferredSize(new Dimension(45, 22));
            windowPanel.add(oneTextField, gridBagConstraints5);
            // The button runs openWindowListDialog, which fills oneTextField with the chosen
            // window names.
            windowPanel.add(oneButton, gridBagConstraints4);

        }
        return windowPanel;
    }

    /**
     * This method initializes textPanel
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getTextPanel(){
        if(textPanel == null){
            GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
            gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints6.gridy = 0;
            gridBagConstraints6.weightx = 1.0;
            gridBagConstraints6.weighty = 1.0;
            // Same 57-pixel left inset as the window card, so the text field lines up with the
            // form fields above.
            gridBagConstraints6.insets = new Insets(3, 57, 0, 0);
            gridBagConstraints6.anchor = GridBagConstraints.NORTH;
            gridBagConstraints6.gridx = 0;
            textPanel = new JPanel();
            textPanel.setLayout(new GridBagLayout());
            textPanel.setSize(new Dimension(263, 25));
            twoTextField = new JTextField();
            twoTextField.setPreferredSize(new Dimension(10, 22));
            textPanel.add(twoTextField, gridBagConstraints6);

        }
        return textPanel;
    }

    /**
     * This method initializes threePanel
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getThreePanel(){
        // Builds the script card: buttons for the larger editor dialog and the syntax check on row
        // 0, and the inline code editor on row 1 spanning both columns.
        if(threePanel == null){
            GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
            gridBagConstraints10.fill = GridBagConstraints.BOTH;
            gridBagConstraints10.gridy = 1;
            gridBagConstraints10.weightx = 1.0;
            gridBagConstraints10.weighty = 1.0;
            gridBagConstraints10.gridwidth = 2;
            gridBagConstraints10.gridx = 0;
            gridBagConstraints10.insets = new Insets(3, 57, 2, 0);
            GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
            gridBagConstraints9.gridx = 1;
            gridBagConstraints9.anchor = GridBagConstraints.WEST;
            gridBagConstraints9.insets = new Insets(3, 5, 0, 0);
            gridBagConstraints9.gridy = 0;
            GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
            gridBagConstraints8.gridx = 0;
            gridBagConstraints8.insets = new Insets(3, 56, 0, 0);
            gridBagConstraints8.gridy = 0;
            threePanel = new JPanel();
            threePanel.setLayout(new GridBagLayout());
            threePanel.setSize(new Dimension(248, 97));
            openScriptButton = new JButton();
            openScriptButton.setText("조건식 입력창");
            openScriptButton.addActionListener(this);
            openScriptButton.setActionCommand(SCRIPT_BUTTON);
            validateButton = new JButton();
            validateButton.setText("구문검사");
            validateButton.addActionListener(this);
            validateButton.setActionCommand(VALIDATE_BUTTON);
            jScrollPane = new JScrollPane();
            scriptCodeEditor = new CodeEditor();

            // Uses the Groovy token marker for highlighting; virtual space after line ends is off,
            // so the caret stays within the text.
            scriptCodeEditor.setTokenMarker(new GroovyTokenMarker());
            scriptCodeEditor.setVirtualSpaceAllowed(false);
            scriptCodeEditor.setSpecialCharactersVisible(true);
            // Keeps the inline editor about two lines high; the larger editor opens through
            // openScriptButton.
            jScrollPane.setPreferredSize(new Dimension(10, 44));
            jScrollPane.setViewportView(scriptCodeEditor);
            threePanel.add(openScriptButton, gridBagConstraints8);
            threePanel.add(validateButton, gridBagConstraints9);
            threePanel.add(jScrollPane, gridBagConstraints10);

        }
        return threePanel;
    }

    /**
     * Swaps the card to match the combo index: 0 to 3 show the window card, 4 the text card, and 5
     * the script card. A combo change also sends a deselect event, which shows the same card again
     * and does no harm.
     */
    public void itemStateChanged(ItemEvent e){
        if(e.getSource().equals(typeComboBox)){
            CardLayout cardLayout = (CardLayout)typePanel.getLayout();
            switch(typeComboBox.getSelectedIndex()){
            case 0:
            case 1:
            case 2:
            case 3:
                cardLayout.show(typePanel, CARD_VALUES[0]);
                break;
            case 4:
                cardLayout.show(typePanel, CARD_VALUES[1]);
                break;
            case 5:
                cardLayout.show(typePanel, CARD_VALUES[2]);
                break;
            }
        }
    }

    /**
     * Loads a new list into the model; the model gets what CloneMaker.clone returns rather than
     * the caller's list object, and null just empties the model.
     */
    public void setPopupEffect(List<PopupMenuItem> popupMenuList){
        if(null != popupMenuList){
            listModel.setList((List)CloneMaker.clone(popupMenuList));
            // If a row was selected, clearing the selection fires valueChanged, which resets
            // listItemSelectedIndex to -1 but leaves the old text in the form.
            popupList.clearSelection();
        }else{
            listModel.clear();
        }
    }

    /**
     * Returns whatever the model's getList gives, with no copy made here, so callers see the
     * panel's current items.
     */
    public List<PopupMenuItem> getPopupEffect(){
        return listModel.getList();
    }

    public void setComponentEnable(boolean isEnable){
    }

    /**
     * Opens a modal TouchEffectPopupDialog on the selected item and tells the model to refresh
     * that row when the dialog reports a save. Nothing new is stored in the model here; the same
     * item object that went to setPopupItem stays in the list.
     */
    private void editList(){
        int selectIndex = popupList.getSelectedIndex();
        if(selectIndex > -1){
            PopupMenuItem item = listModel.get(selectIndex);
            if(null != item){
                // The cast needs the panel's root to be a JDialog; any other root throws
                // ClassCastException.
                TouchEffectPopupDialog dialog = new TouchEffectPopupDialog((JDialog)SwingUtilities.getRoot(this));
                popupList.setSelectedIndex(selectIndex);
                dialog.setPopupItem(item);
                List<PopupMenuItem> menuItems = listModel.getList();
                dialog.setListItem(menuItems);
                // Modality is set before setVisible, so setVisible blocks until the dialog closes
                // and isSaved is read only after the user is done.
                dialog.setModal(true);
                dialog.setLocationRelativeTo(this);
                dialog.setVisible(true);
                if(dialog.isSaved()){

                    listModel.updateListItem(selectIndex);
                }
            }
        }
    }

    /**
     * Gives a fresh PopupMenuItem to a modal dialog, along with the current list, and appends that
     * item only if the dialog reports a save. A cancelled dialog leaves the model untouched.
     */
    private void addList(){
        TouchEffectPopupDialog dialog = new TouchEffectPopupDialog((JDialog)SwingUtilities.getRoot(this));
        PopupMenuItem popupItem = new PopupMenuItem();
        dialog.setPopupItem(popupItem);
        dialog.setLocationRelativeTo(this);
        dialog.setModal(true);
        List<PopupMenuItem> menuItems = listModel.getList();
        dialog.setListItem(menuItems);
        dialog.setVisible(true);
        if(dialog.isSaved()){
            listModel.addMenuItem(popupItem);
            // Clears the selection and the form so that no old row stays loaded after the new item
            // is appended.
            popupList.clearSelection();
            clearField();
        }
    }

    /**
     * Writes the form into the selected item and refreshes its row, but refuses with a message
     * when the display text is blank; for example, a text of three spaces trims to length 0 and is
     * rejected.
     */
    private void modiftList(){
        if(displayTextField.getText().trim().length() == 0){
            JOptionPane.showMessageDialog(this,
                    "표시 문자가 없습니다.");
            return;
        }
        int selectIndex = popupList.getSelectedIndex();
        if(selectIndex > -1){
            PopupMenuItem item = listModel.get(selectIndex);
            if(null != item){
                // Converts combo index 5 back to the script type, and getActionTarget turns an
                // all-blank field into null.
                item.setActionType(getSelectedActionType());
                item.setActionTarget(getActionTarget());
                item.setMenuName(displayTextField.getText());
                listModel.updateListItem(selectIndex);
                // Selecting the row again keeps it highlighted after the refresh; if the selection
                // is unchanged, no new selection event is fired.
                popupList.setSelectedIndex(selectIndex);
            }
        }
    }

    /**
     * Deletes the selected row; with no selection it only shows a message.
     */
    private void removeList(){
        int selectIndex = popupList.getSelectedIndex();
        if(selectIndex > -1){
            listModel.removeMenuItem(selectIndex);
            // Resetting the loaded row keeps saveListItem from writing the form into whatever item
            // now sits at the old index.
            listItemSelectedIndex = -1;
            clearField();
        }else{
            JOptionPane.showMessageDialog(this,
                    "삭제할 팝업 아이템이 없습니다.");
        }
    }

    /**
     * Empties the model and the form, or shows a message when the list is already empty.
     */
    private void removeAllList(){
        if(listModel.getSize() > 0){
            listModel.clear();
            listItemSelectedIndex = -1;
            clearField();
        }else{
            JOptionPane.showMessageDialog(this,
                    "삭제할 팝업 아이템이 없습니다.");
        }
    }

    /**
     * Blanks every form field and forgets the loaded row; moving the combo back to index 0 also
     * switches to the window card through itemStateChanged when the index changes.
     */
    private void clearField(){
        displayTextField.setText("");
        oneTextField.setText("");
        twoTextField.setText("");
        typeComboBox.setSelectedIndex(0);
        scriptCodeEditor.setText("");
        listItemSelectedIndex = -1;
    }

    /**
     * The only call, from initialize, passes false, so the form fields and the card buttons start
     * disabled. The combo is also reset to index 0 and the loaded row is forgotten.
     */
    private void setEnableField(boolean isEnabled){
        displayTextField.setEnabled(isEnabled);
        oneTextField.setEnabled(isEnabled);
        twoTextField.setEnabled(isEnabled);
        typeComboBox.setSelectedIndex(0);
        typeComboBox.setEnabled(isEnabled);
        scriptCodeEditor.setEnabled(isEnabled);
        listItemSelectedIndex = -1;
        openScriptButton.setEnabled(isEnabled);
        validateButton.setEnabled(isEnabled);
        oneButton.setEnabled(isEnabled);
    }

    /**
     * Reads the target from the field that belongs to the current card: oneTextField for indexes 0
     * to 3, twoTextField for 4 and the script editor for 5.
     */
    private String getActionTarget(){
        String actionTarget = null;
        switch(typeComboBox.getSelectedIndex()){
        case 0:
        case 1:
        case 2:
        case 3:
            actionTarget = oneTextField.getText();
            break;
        case 4:
            actionTarget = twoTextField.getText();
            break;
        case 5:
            actionTarget = scriptCodeEditor.getText();
            break;
        }
        // Blank text becomes null, so "   " is stored as a null target while " a " is kept
        // untrimmed.
        if(null != actionTarget){
            actionTarget = actionTarget.trim().length() == 0 ? null : actionTarget;
        }
        return actionTarget;
    }

    /**
     * Routes each button to its handler by action command; commands that no branch matches are
     * ignored.
     */
    public void actionPerformed(ActionEvent e){
        String command = e.getActionCommand();
        if(command.equals(ADD_BUTTON)){
            addList();
        }
        else if(command.equals(MODIFY_BUTTON)){
            modiftList();
        }
        else if(command.equals(DELETE_BUTTON)){
            removeList();
        }
        else if(command.equals(ONE_BUTTON)){
            openWindowListDialog();
        }
        else if(command.equals(SCRIPT_BUTTON)){
            openScriptEditorDialog();
        }
        else if(command.equals(VALIDATE_BUTTON)){
            performedValiButton();
        }
        else if(command.equals(DELETEALL_BUTTON)){
            removeAllList();
        }
        else if(command.equals(UP_BUTTON)){
            upListItem();
        }
        else if(command.equals(DOWN_BUTTON)){
            downListItem();
        }
        else if(command.equals(EDIT_BUTTON)){
            editList();
        }
    }

    /**
     * Moves the selected item one row down. This needs a loaded row (listItemSelectedIndex of 0 or
     * more) and a selection that is not already on the last row.
     */
    private void downListItem(){
        if(listItemSelectedIndex >= 0 && listModel.getSize() != 0){
            int selectIndex = popupList.getSelectedIndex();

            if(selectIndex < listModel.getSize() - 1){
                // Both items are read before either slot is written, so nextItem is placed at
                // selectIndex and item at selectIndex + 1 without losing either; for example, with
                // [A, B, C] and A selected, A is meant to end at row 1.
                PopupMenuItem item = listModel.get(selectIndex);
                PopupMenuItem nextItem = listModel.get(selectIndex + 1);
                listModel.insertElementAt(selectIndex, nextItem);
                listModel.insertElementAt(selectIndex + 1, item);
                listModel.updateAll();
                // The index is cleared first; selecting the new row then fires valueChanged, which
                // sets it again to selectIndex + 1 and reloads the form.
                listItemSelectedIndex = -1;
                popupList.setSelectionInterval(selectIndex + 1, selectIndex + 1);
            }
        }
    }

    /**
     * Mirror of downListItem: it needs a loaded row that is not row 0, places preItem at
     * selectIndex and item at selectIndex - 1, then selects the new row so valueChanged reloads
     * the form.
     */
    private void upListItem(){
        if(listItemSelectedIndex >= 0 && listModel.getSize() != 0){
            int selectIndex = popupList.getSelectedIndex();
            if(selectIndex > 0){
                PopupMenuItem item = listModel.get(selectIndex);
                PopupMenuItem preItem = listModel.get(selectIndex - 1);
                listModel.insertElementAt(selectIndex, preItem);
                listModel.insertElementAt(selectIndex - 1, item);
                listModel.updateAll();
                listItemSelectedIndex = -1;
                popupList.setSelectionInterval(selectIndex - 1, selectIndex - 1);
            }
        }
    }

    /**
     * Writes the form back into the loaded item. It does nothing when no row is loaded, when the
     * list is empty, when the model's ignoreContains check returns true for the display text at
     * this index, or for separator items.
     */
    public void saveListItem(){
        if(listItemSelectedIndex < 0){
            return;
        }
        if(listModel.getSize() == 0){
            return;
        }
        if(listModel.ignoreContains(displayTextField.getText(), listItemSelectedIndex)){
            return;
        }
        PopupMenuItem item = listModel.get(listItemSelectedIndex);
        if(item.getActionType() == IActionType.ACTION_NONE){// separator item
            return;
        }
        if(null != item){
            String name = displayTextField.getText().trim();
            // Skips the label that setListItem shows for ACTION_NONE items, so typing that label
            // never overwrites an item.
            if(name.length() != 0 && name.equals("구분선")){
                return;
            }
            // The same three writes as modiftList, but here a blank display text is stored as is
            // rather than rejected.
            item.setActionType(getSelectedActionType());
            item.setActionTarget(getActionTarget());
            item.setMenuName(displayTextField.getText());
        }
    }

    /**
     * The combo box index is the action type, with index 5 mapped back to type 6; the inverse of
     * the mapping in setListItem.
     */
    private int getSelectedActionType(){
        return typeComboBox.getSelectedIndex() == 5 ? IActionType.ACTION_SCRIPT : typeComboBox.getSelectedIndex();
    }

    /**
     * Copies the selected item into the form and records its row. With no selection it only sets
     * listItemSelectedIndex to -1 and leaves the form as it is.
     */
    private void setListItem(){
        int selectIndex = popupList.getSelectedIndex();
        if(selectIndex >= 0){
            PopupMenuItem item = listModel.get(selectIndex);
            if(item == null){
                return;
            }
            // A separator item (ACTION_NONE) gets combo index 0 and the separator label, and the
            // window card then receives its target.
            if(item.getActionType() == IActionType.ACTION_NONE){
                typeComboBox.setSelectedIndex(0);
                displayTextField.setText("구분선");
            }
            else{

                int actionType = item.getActionType();
                // the combo box skips ACTION_TYPES[5], so type 6 sits at index 5
                if(actionType == IActionType.ACTION_SCRIPT){
                    actionType = 5;
                }
                typeComboBox.setSelectedIndex(actionType);
                displayTextField.setText(item.getMenuName());
            }
            // Each branch fills the field of the chosen card and blanks the other two, so
            // getActionTarget never sees text left over from an earlier item.
            switch(typeComboBox.getSelectedIndex()){
            case 0:
            case 1:
            case 2:
            case 3:
                oneTextField.setText(item.getActionTarget());
                twoTextField.setText("");
                scriptCodeEditor.setText("");
                // Rebuilds openFileNameList from the target text, so the window dialog opens with
                // this item's windows already known.
                createWindowList(item.getActionTarget());
                break;
            case 4:
                twoTextField.setText(item.getActionTarget());
                oneTextField.setText("");
                scriptCodeEditor.setText("");
                break;
            case 5:
                scriptCodeEditor.setText(item.getActionTarget());
                oneTextField.setText("");
                twoTextField.setText("");
            }

        }
        // Set last, after the combo and field changes, so that any events those changes fire
        // cannot hand saveListItem a half-filled form tied to the new row.
        listItemSelectedIndex = selectIndex;
    }

    /**
     * Splits a semicolon-separated window string into a list, dropping blank entries but keeping
     * each entry's spaces: "a; b;;" gives ["a", " b"], and null gives an empty list.
     */
    private void createWindowList(String windowList){
        List<String> openList = new ArrayList<String>();
        if(null != windowList){
            String[] lists = windowList.split(";");
            String fileName = null;
            for(int i = 0;i < lists.length;i++){
                fileName = lists[i];
                if(fileName.trim().length() > 0){
                    openList.add(fileName);
                }
            }
        }
        if(null != openList){
            // openList is never null here, so this always replaces openFileNameList, with an empty
            // list when windowList was null.
            openFileNameList = openList;
        }
    }

    /**
     * Ignores events sent while the selection is still being adjusted, so each finished selection
     * loads the form once.
     */
    public void valueChanged(ListSelectionEvent e){
        if(!e.getValueIsAdjusting()){
            try{
                setListItem();
            }catch(Exception e1){
                e1.printStackTrace();
            }
        }
    }

    /**
     * Unlike clearField, this also empties the model, returning the panel to a blank state for new
     * data.
     */
    public void clearPopupPanel(){
        displayTextField.setText("");
        oneTextField.setText("");
        twoTextField.setText("");
        typeComboBox.setSelectedIndex(0);
        scriptCodeEditor.setText("");
        listModel.clear();
        listItemSelectedIndex = -1;
    }

    /**
     * Opens the modal script editor with the inline script and copies its result back; a null
     * result leaves the inline editor unchanged.
     */
    private void openScriptEditorDialog(){
        ScriptEditorDialog dialog = new ScriptEditorDialog((JDialog)SwingUtilities.getRoot(this));
        dialog.setModal(true);
        dialog.setLocationRelativeTo(this);
        dialog.setScriptCode(scriptCodeEditor.getText());
        dialog.setVisible(true);
        String scriptText = dialog.getScriptCode();
        if(null != scriptText){
            scriptCodeEditor.setText(scriptText);
        }
    }

    /**
     * Checks the inline script with the shared EngineManager; success shows a message box, and a
     * ScriptException shows its message in the error dialog.
     */
    private void performedValiButton(){
        try{
            EngineManager.getInstance().validate(scriptCodeEditor.getText());
            JOptionPane.showMessageDialog(this, "구문 검사에 성공하였습니다.");
        }catch(ScriptException ex){
            ErrorMessageDialog.show((JDialog)SwingUtilities.getRoot(this), "에러", ex.getMessage());
        }
    }

    /**
     * Shows the window selection dialog, seeded with the current window names, and puts the chosen
     * names into oneTextField.
     */
    private void openWindowListDialog(){
        if(null == dialog){
            dialog = new WindowSelectDialog((JDialog)SwingUtilities.getRoot(this));
        }
        dialog.setLocationRelativeTo(this);
        dialog.setSelectMode(false);
        // With no names known yet, the dialog keeps whatever allowed list it had from an earlier
        // call, since the instance is reused.
        if(null != openFileNameList){
            dialog.setAllowedWindowList(openFileNameList);
        }
        dialog.setVisible(true);
        // Replaced even when the dialog returns null; the text field is only updated when a list
        // comes back.
        this.openFileNameList = dialog.getSelectedFileNameList();
        if(null != this.openFileNameList){

            oneTextField.setText(setFileNameTextFiled(this.openFileNameList));
        }

    }

    /**
     * Joins window names for oneTextField: one name stays bare ("a"), and several get a semicolon
     * after each name (["a", "b"] gives "a;b;"). A null or empty list gives null. createWindowList
     * reads either form back.
     */
    private String setFileNameTextFiled(List<String> openFileNameList){
        StringBuffer buff = new StringBuffer();
        if(openFileNameList != null && openFileNameList.size() > 0){
            if(openFileNameList.size() == 1){
                buff.append(openFileNameList.get(0));
            }
            else{
                Iterator<String> iterator = openFileNameList.iterator();
                while(iterator.hasNext()){

                    buff.append(iterator.next() + ";");
                }
            }
            return buff.toString();

        }
        return null;
    }

    /**
     * This method initializes topButtonPanel
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getTopButtonPanel(){
        // Stacks the side buttons in one column: edit on row 0, up on 1, down on 2, delete on 3
        // and delete-all on 4.
        if(topButtonPanel == null){
            GridBagConstraints jButtonGridBagConstraints = new GridBagConstraints();
            jButtonGridBagConstraints.gridx = 0;
            jButtonGridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
            jButtonGridBagConstraints.insets = new Insets(3, 5, 0, 0);
            jButtonGridBagConstraints.gridy = 0;
            GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
            gridBagConstraints7.gridx = 0;
            gridBagConstraints7.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints7.insets = new Insets(3, 5, 0, 0);
            // Delete-all alone has weighty 1 with a NORTH anchor, so it takes the spare height and
            // the column stays packed at the top.
            gridBagConstraints7.weighty = 1.0;
            gridBagConstraints7.anchor = GridBagConstraints.NORTH;
            gridBagConstraints7.gridy = 4;
            GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
            gridBagConstraints6.insets = new Insets(3, 5, 0, 0);
            gridBagConstraints6.gridy = 3;
            gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints6.gridx = 0;
            GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
            gridBagConstraints5.gridx = 0;
            gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints5.insets = new Insets(3, 5, 0, 0);
            gridBagConstraints5.gridy = 1;
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints.insets = new Insets(3, 5, 0, 0);
            gridBagConstraints.gridy = 2;
            topButtonPanel = new JPanel();
            topButtonPanel.setLayout(new GridBagLayout());
            upButton = new JButton();
            upButton.setText("위로");
            upButton.addActionListener(this);
            upButton.setActionCommand(UP_BUTTON);
            upButton.setPreferredSize(new Dimension(80, 25));
            downButton = new JButton();
            downButton.setText("아래로");
            downButton.addActionListener(this);
            downButton.setActionCommand(DOWN_BUTTON);
            downButton.setPreferredSize(new Dimension(80, 25));
            removeAllButton = new JButton();
            removeAllButton.setText("모두 삭제");
            removeAllButton.setMargin(new Insets(0, 0, 0, 0));
            removeAllButton.setActionCommand(DELETEALL_BUTTON);
            removeAllButton.addActionListener(this);
            removeAllButton.setPreferredSize(new Dimension(80, 25));

            deleteButton = new JButton();
            deleteButton.setText("삭제");
            deleteButton.addActionListener(this);
            deleteButton.setActionCommand(DELETE_BUTTON);
            deleteButton.setPreferredSize(new Dimension(80, 25));
            topButtonPanel.add(downButton, gridBagConstraints);
            topButtonPanel.add(upButton, gridBagConstraints5);
            topButtonPanel.add(deleteButton, gridBagConstraints6);
            topButtonPanel.add(removeAllButton, gridBagConstraints7);
            topButtonPanel.add(getEditButton(), jButtonGridBagConstraints);

        }
        return topButtonPanel;
    }

    /**
     * This method initializes topPanel
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getTopPanel(){
        // Places the list at column 1, spanning two columns and two rows and taking all extra
        // space, with the add button at column 3 row 0 and the button column beneath it.
        if(topPanel == null){
            GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
            gridBagConstraints4.gridx = 3;
            gridBagConstraints4.fill = GridBagConstraints.VERTICAL;
            gridBagConstraints4.gridy = 1;
            GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
            gridBagConstraints3.anchor = GridBagConstraints.EAST;
            gridBagConstraints3.gridx = 3;
            gridBagConstraints3.gridy = 0;
            gridBagConstraints3.weightx = 0.0D;
            gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints3.insets = new Insets(3, 5, 2, 0);
            GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
            gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints2.gridx = 1;
            gridBagConstraints2.gridy = 0;
            gridBagConstraints2.weightx = 1.0D;
            gridBagConstraints2.insets = new Insets(3, 5, 0, 0);
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 1;
            gridBagConstraints.weightx = 1.0D;
            gridBagConstraints.fill = GridBagConstraints.BOTH;
            gridBagConstraints.weighty = 1.0D;
            gridBagConstraints.gridwidth = 2;
            gridBagConstraints.gridheight = 2;
            gridBagConstraints.gridy = 0;
            topPanel = new JPanel();
            topPanel.setLayout(new GridBagLayout());
            topPanel.setSize(305, 121);
            addButton = new JButton();
            addButton.setText("추가");
            addButton.addActionListener(this);
            addButton.setActionCommand(ADD_BUTTON);
            addButton.setPreferredSize(new Dimension(80, 25));
            topPanel.add(getLeftScrollPane(), gridBagConstraints);
            topPanel.add(addButton, gridBagConstraints3);
            topPanel.add(getTopButtonPanel(), gridBagConstraints4);
        }
        return topPanel;
    }

    /**
     * This method initializes editButton
     * 
     * @return javax.swing.JButton
     */
    private JButton getEditButton(){
        // Lazily builds the edit button; its command reaches editList through actionPerformed.
        if(editButton == null){
            editButton = new JButton();
            editButton.setPreferredSize(new Dimension(80, 25));
            editButton.setText("편집");
            editButton.setActionCommand("edit_button");
            editButton.addActionListener(this);
        }
        return editButton;
    }

    /**
     * Checks the panel's data before the caller saves: an empty list throws
     * BeanValueIncorrectExeception with a message, and a model that was never built passes
     * silently.
     */
    public void syntaxCheck() throws BeanValueIncorrectExeception{
        if(null == listModel){
            return;
        }
        if(listModel.getSize() <= 0){
            throw new BeanValueIncorrectExeception("팝업아이템 설정이 없습니다. 팝업메뉴 확인.");
        }
    }

}
