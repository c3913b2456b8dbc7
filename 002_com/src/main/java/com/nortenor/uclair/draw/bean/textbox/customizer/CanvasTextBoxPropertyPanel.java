/*
 * A Swing form that edits a CanvasTextBox's text, horizontal alignment, value type, character
 * limit, editability and password mode. setObject copies the box's current values into the
 * controls. getChangedProperties first validates the form through the box's checkDocumentLimited.
 * Then, for each property whose form value differs from the box, it stores the box's old value in
 * the undo map under the matching PROP_ key and pushes the form value into the box. The valueType
 * field follows the radio buttons through actionPerformed.
 */
package com.nortenor.uclair.draw.bean.textbox.customizer;

import com.nortenor.common.util.StringUtils;
import com.nortenor.uclair.draw.bean.common.BeanValueIncorrectExeception;
import com.nortenor.uclair.draw.bean.common.BeansUndoProperties;
import com.nortenor.uclair.draw.bean.common.Messages;
import com.nortenor.uclair.draw.bean.textbox.CanvasTextBox;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

public class CanvasTextBoxPropertyPanel extends JPanel implements ActionListener {

    private static final long serialVersionUID = 1L;

    /**
     * These keys are what getChangedProperties puts into the undo map, each paired with the value
     * the box held before the edit.
     */
    public static final String PROP_TEXTBOX_PASSWORD = "text"; // password
    public static final String PROP_TEXTBOX_ALIGNMENT = "horizontalAlignment";
    public static final String PROP_TEXTBOX_VALUE = "valueType";
    public static final String PROP_TEXTBOX_LIMITED = "maxCharacterCount";
    public static final String PROP_TEXTBOX_EDITMODE = "editable";
    public static final String PROP_TEXTBOX_PASSWORDMODE = "passwordMode";

    private CanvasTextBoxCustomizer customizer;

    private JPanel labelPanel = null;

    private JTextField textField = null;

    private JPanel alignmentPanel = null;

    private JComboBox horizontalAlignmentComboBox = null;

    private JTextField previewTextField = null;

    private JPanel valueTypePanel = null;

    private JRadioButton textjRadioButton = null;

    private JRadioButton numberjRadioButton = null;

    private JLabel maxCharacterjLabel = null;

    private JLabel unlimitedjLabel = null;

    private JSpinner limitedSpinner = null;

    private ButtonGroup group = null;

    private JCheckBox editablejCheckBox = null;

    private JCheckBox passwordModejCheckBox = null;

    // 0: text, 1: number
    private int valueType = 0;

    /**
     * The box being edited; it is null until setObject is called, and getChangedProperties needs
     * it to be set.
     */
    private CanvasTextBox canvasTextBox;

    /**
     * This is the default constructor
     */
    public CanvasTextBoxPropertyPanel() {
        super();
        initialize();
    }

    /**
     * This method initializes this
     */
    private void initialize() {
        // The layout puts the text panel in row 0, the alignment panel in row 1 and the value type
        // panel in row 2, each spanning two columns. The editable and password checkboxes sit side
        // by side in row 3, and their weighty pushes the spare height below them.
        GridBagConstraints gridBagConstraints30 = new GridBagConstraints();
        gridBagConstraints30.gridx = 1;
        gridBagConstraints30.weighty = 1.0D;
        gridBagConstraints30.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints30.insets = new Insets(0, 5, 0, 0);
        gridBagConstraints30.gridy = 3;
        GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
        gridBagConstraints20.gridx = 0;
        gridBagConstraints20.weighty = 1.0;
        gridBagConstraints20.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints20.gridy = 3;
        GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
        gridBagConstraints21.anchor = GridBagConstraints.WEST;
        gridBagConstraints21.weightx = 1.0;
        GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
        gridBagConstraints19.gridx = 2;
        gridBagConstraints19.insets = new Insets(0, 5, 0, 1);
        gridBagConstraints19.anchor = GridBagConstraints.WEST;
        gridBagConstraints19.weightx = 1.0;
        gridBagConstraints19.gridy = 0;
        GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
        gridBagConstraints18.gridx = 1;
        gridBagConstraints18.weightx = 0.5;
        gridBagConstraints18.anchor = GridBagConstraints.WEST;
        gridBagConstraints18.insets = new Insets(0, 5, 0, 0);
        gridBagConstraints18.gridwidth = 2;
        gridBagConstraints18.gridy = 1;
        GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
        gridBagConstraints17.gridx = 1;
        gridBagConstraints17.weightx = 0.0;
        gridBagConstraints17.anchor = GridBagConstraints.WEST;
        gridBagConstraints17.insets = new Insets(0, 5, 0, 0);
        gridBagConstraints17.gridy = 0;
        GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
        gridBagConstraints16.gridx = 0;
        gridBagConstraints16.anchor = GridBagConstraints.WEST;
        gridBagConstraints16.weightx = 1.0;
        gridBagConstraints16.gridy = 1;
        GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
        gridBagConstraints15.gridx = 0;
        gridBagConstraints15.weightx = 1.0;
        gridBagConstraints15.weighty = 0;
        gridBagConstraints15.anchor = GridBagConstraints.NORTH;
        gridBagConstraints15.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints15.gridwidth = 2;
        gridBagConstraints15.gridy = 2;
        GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
        gridBagConstraints14.fill = GridBagConstraints.HORIZONTAL;
        // Both -1 values equal GridBagConstraints.RELATIVE. The combo box is the only component in
        // alignmentPanel, so it lands in the first cell.
        gridBagConstraints14.gridy = -1;
        gridBagConstraints14.weightx = 1.0;
        gridBagConstraints14.anchor = GridBagConstraints.WEST;
        gridBagConstraints14.insets = new Insets(0, 0, 0, 1);
        gridBagConstraints14.gridx = -1;
        GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
        gridBagConstraints13.gridx = 0;
        gridBagConstraints13.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints13.weightx = 1.0;
        gridBagConstraints13.gridwidth = 2;
        gridBagConstraints13.gridy = 1;
        GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
        gridBagConstraints12.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints12.ipady = 1;
        gridBagConstraints12.insets = new Insets(0, 0, 5, 0);
        gridBagConstraints12.weightx = 1.0;
        GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
        gridBagConstraints11.gridx = 0;
        gridBagConstraints11.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints11.weightx = 1.0;
        gridBagConstraints11.anchor = GridBagConstraints.NORTH;
        gridBagConstraints11.weighty = 0;
        gridBagConstraints11.ipady = 0;
        gridBagConstraints11.gridwidth = 2;
        gridBagConstraints11.gridy = 0;
        this.setSize(300, 200);
        this.setLayout(new GridBagLayout());
        labelPanel = new JPanel();
        labelPanel.setLayout(new GridBagLayout());
        labelPanel.setBorder(getTitleBorder(Messages
                .getString("CanvasTextBoxPropertyPanel.labelPanel")));
        textField = new JTextField();
        labelPanel.add(textField, gridBagConstraints12);
        alignmentPanel = new JPanel();
        alignmentPanel.setLayout(new GridBagLayout());
        alignmentPanel.setBorder(getTitleBorder(Messages
                .getString("CanvasTextBoxPropertyPanel.alignmentPanel")));
        horizontalAlignmentComboBox = new JComboBox();
        horizontalAlignmentComboBox.addItem(Messages
                .getString("CanvasTextBoxPropertyPanel.left"));
        horizontalAlignmentComboBox.addItem(Messages
                .getString("CanvasTextBoxPropertyPanel.center"));
        horizontalAlignmentComboBox.addItem(Messages
                .getString("CanvasTextBoxPropertyPanel.right"));
        // Index 0 is left, which getHorizontalAlignmentComboBox maps to SwingConstants.LEFT.
        horizontalAlignmentComboBox.setSelectedIndex(0);
        // actionPerformed ignores events from the combo box, so the alignment is only read on
        // demand when changes are collected.
        horizontalAlignmentComboBox.addActionListener(this);
        alignmentPanel.add(horizontalAlignmentComboBox, gridBagConstraints14);
        valueTypePanel = new JPanel();
        valueTypePanel.setLayout(new GridBagLayout());
        valueTypePanel.setBorder(getTitleBorder(Messages
                .getString("CanvasTextBoxPropertyPanel.valueTypePanel")));
        // The group makes the two radio buttons mutually exclusive, and text starts selected to
        // match valueType 0.
        group = new ButtonGroup();
        textjRadioButton = new JRadioButton();
        textjRadioButton.setText(Messages
                .getString("CanvasTextBoxPropertyPanel.textjRadioButton"));
        textjRadioButton.setSelected(true);
        textjRadioButton.addActionListener(this);
        numberjRadioButton = new JRadioButton();
        numberjRadioButton
                .setText(Messages
                        .getString("CanvasTextBoxPropertyPanel.numberjRadioButton"));
        numberjRadioButton.addActionListener(this);
        group.add(textjRadioButton);
        group.add(numberjRadioButton);
        unlimitedjLabel = new JLabel();
        unlimitedjLabel
                .setText(Messages
                        .getString("CanvasTextBoxPropertyPanel.unlimitedjLabel"));
        maxCharacterjLabel = new JLabel();
        maxCharacterjLabel
                .setText(Messages
                        .getString("CanvasTextBoxPropertyPanel.maxCharacterjLabel"));
        // Starts at -1 and allows integers from -1 to 100 in steps of 1, so getValue returns an
        // Integer.
        limitedSpinner = new JSpinner(new SpinnerNumberModel(-1, -1, 100, 1));
        limitedSpinner.setPreferredSize(new Dimension(50, 22));
        editablejCheckBox = new JCheckBox();
        editablejCheckBox
                .setText(Messages
                        .getString("CanvasTextBoxPropertyPanel.editablejCheckBox"));
        editablejCheckBox.setSelected(true);
        passwordModejCheckBox = new JCheckBox();
        passwordModejCheckBox
                .setText(Messages
                        .getString("CanvasTextBoxPropertyPanel.passwordModejCheckBox"));
        valueTypePanel.add(textjRadioButton, gridBagConstraints21);
        valueTypePanel.add(numberjRadioButton, gridBagConstraints16);
        valueTypePanel.add(maxCharacterjLabel, gridBagConstraints17);
        valueTypePanel.add(unlimitedjLabel, gridBagConstraints18);
        valueTypePanel.add(limitedSpinner, gridBagConstraints19);
        this.add(labelPanel, gridBagConstraints11);
        this.add(alignmentPanel, gridBagConstraints13);
        this.add(valueTypePanel, gridBagConstraints15);
        this.add(editablejCheckBox, gridBagConstraints20);
        this.add(passwordModejCheckBox, gridBagConstraints30);
    }

    private TitledBorder getTitleBorder(String str) {
        // An etched border with a white highlight and grey shadow, captioned with the given text.
        return new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(165, 163, 151)), str);
    }

    /**
     * Holds the text that getChangedProperties compares with the box's getPassword value and
     * writes back with setText.
     */
    public void setCheckBoxNameTextField(String name) {
        textField.setText(name);
    }

    public String getCheckBoxNameTextField() {
        return textField.getText();
    }

    public int getLimitedSpinner() {
        // The cast holds because the SpinnerNumberModel was built from int arguments.
        return ((Integer) limitedSpinner.getValue()).intValue();
    }

    public void setLimitedSpinner(int num) {
        limitedSpinner.setValue(num);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Only user clicks on the radio buttons reach here; events from any other source leave
        // valueType unchanged.
        if (e.getSource().equals(textjRadioButton)) {
            this.valueType = 0;
        } else if (e.getSource().equals(numberjRadioButton)) {
            this.valueType = 1;
        }
    }

    public int getValueType() {
        return this.valueType;
    }

    public void setValueType(int valueType) {
        this.valueType = valueType;
        // Values other than 0 or 1 are stored in the field but leave both buttons as they were, so
        // the field and the buttons can then disagree.
        if (valueType == 0) {
            this.textjRadioButton.setSelected(true);
            this.numberjRadioButton.setSelected(false);
        } else if (valueType == 1) {
            this.textjRadioButton.setSelected(false);
            this.numberjRadioButton.setSelected(true);
        }
    }

    public void setEditablejCheckBox(boolean selected) {
        this.editablejCheckBox.setSelected(selected);
    }
    
    public void setPasswordModejCheckBox(boolean selected) {
        this.passwordModejCheckBox.setSelected(selected);
    }

    public boolean getEditablejCheckBox() {
        return this.editablejCheckBox.isSelected();
    }
    
    public boolean getPasswordModejCheckBox() {
        return this.passwordModejCheckBox.isSelected();
    }

    public int getHorizontalAlignmentComboBox() {
        // The mapping is index 0 to LEFT (2), 1 to CENTER (0) and 2 to RIGHT (4). An index of -1,
        // meaning no selection, falls through to LEFT.
        int index = horizontalAlignmentComboBox.getSelectedIndex();
        if (index == 0){
            return SwingConstants.LEFT;
        } else if (index == 1){
            return SwingConstants.CENTER;
        } else if (index == 2){
            return SwingConstants.RIGHT;
        }
        return SwingConstants.LEFT;
    }

    public void setHorizontalAlignmentComboBox(int alignment) {
        // Any other constant, such as LEADING, leaves the previous selection in place, so a value
        // shown for an earlier box can remain.
        if (alignment == SwingConstants.LEFT){
            horizontalAlignmentComboBox.setSelectedIndex(0);
        } else if (alignment == SwingConstants.CENTER){
            horizontalAlignmentComboBox.setSelectedIndex(1);
        } else if (alignment == SwingConstants.RIGHT){
            horizontalAlignmentComboBox.setSelectedIndex(2);
        }
    }

    public void getChangedProperties(BeansUndoProperties value)
            throws BeanValueIncorrectExeception {
        // Validation runs before any property is touched, so if it throws, both the box and the
        // undo map stay unchanged.
        canvasTextBox.checkDocumentLimited(this.getCheckBoxNameTextField(),
                this.getLimitedSpinner(), this.getValueType());
        // The old text is turned into a String from the box's getPassword chars and logged before
        // setText replaces it, so undo can restore it.
        if (!StringUtils.equals(new String(canvasTextBox.getPassword()), this.getCheckBoxNameTextField())) {
            value.put(PROP_TEXTBOX_PASSWORD, new String(canvasTextBox.getPassword()));
            this.canvasTextBox.setText(this.getCheckBoxNameTextField());
        }
        // For example, if the box holds CENTER (0) and the combo shows index 2, the result is
        // RIGHT (4). These differ, so 0 is logged and 4 is applied.
        if (canvasTextBox.getHorizontalAlignment() != this.getHorizontalAlignmentComboBox()) {
            value.put(PROP_TEXTBOX_ALIGNMENT, canvasTextBox.getHorizontalAlignment());
            canvasTextBox.setHorizontalAlignment(this.getHorizontalAlignmentComboBox());
        }
        // valueType follows the radio buttons, 0 for text and 1 for number, and is compared with
        // the box's own value.
        if (canvasTextBox.getValueType() != this.getValueType()) {
            value.put(PROP_TEXTBOX_VALUE, canvasTextBox.getValueType());
            canvasTextBox.setValueType(this.getValueType());
        }
        // For example, if the box limit is -1 and the spinner shows 20, then -1 is logged and 20
        // is applied. Equal values add nothing to the map.
        if (canvasTextBox.getMaxCharacterCount() != this.getLimitedSpinner()) {
            value.put(PROP_TEXTBOX_LIMITED, canvasTextBox.getMaxCharacterCount());
            canvasTextBox.setMaxCharacterCount(this.getLimitedSpinner());
        }
        if (canvasTextBox.isEditable() != this.getEditablejCheckBox()) {
            value.put(PROP_TEXTBOX_EDITMODE, canvasTextBox.isEditable());
            canvasTextBox.setEditable(this.getEditablejCheckBox());
        }
        // Each property is checked on its own, so the map receives only the keys whose values
        // actually changed.
        if (canvasTextBox.isPasswordMode() != this.getPasswordModejCheckBox()) {
            value.put(PROP_TEXTBOX_PASSWORDMODE, canvasTextBox.isPasswordMode());
            canvasTextBox.setPasswordMode(this.getPasswordModejCheckBox());
        }
    }
    
    public void setObject(CanvasTextBox canvasTextBox) {
        // A null box is stored, but the controls keep their earlier values.
        this.canvasTextBox = canvasTextBox;
        if (this.canvasTextBox != null){
            // setValueType updates the field and the buttons directly, because selecting a button
            // in code fires no action event that would reach actionPerformed.
            this.setCheckBoxNameTextField(new String(canvasTextBox.getPassword()));
            this.setValueType(canvasTextBox.getValueType());
            this.setLimitedSpinner(canvasTextBox.getMaxCharacterCount());
            this.setHorizontalAlignmentComboBox(canvasTextBox.getHorizontalAlignment());
            this.setEditablejCheckBox(canvasTextBox.isEditable());
            this.setPasswordModejCheckBox(canvasTextBox.isPasswordMode());
        }
    }
}
