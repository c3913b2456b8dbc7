/*
 * Fixed-size Swing panel with an ON/OFF radio pair that writes a boolean-style value into a tag,
 * or into one numbered field of it. The constructor fixes the mode: the DataTag constructor works
 * on the tag's own value, and the field constructor reads and writes the given field. setTag fills
 * the read-only name, description and current-value boxes and preselects a button. control()
 * converts the selection to the tag's data type and sends it through the viewer's control, while
 * fieldControl() sends it through changeTagField. Both refuse with a warning when the value equals
 * the current one, and report other failures through the inherited helpers that set the status
 * flags.
 */
package com.nortenor.uclair.draw.effect.controlui;

import com.nortenor.uclair.tag.DataTag;
import com.nortenor.uclair.tag.ITagConstants;
import com.nortenor.uclair.tag.Tag;
import com.nortenor.uclair.tag.util.TagFields;
import com.nortenor.uclair.viewer.Viewer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

public class DefaultDigitalControlPanel extends ControlPanel {

    public static final Font LABEL_FONT = new Font("Dialog", Font.PLAIN,
            12);
    /**
     * The same 300x140 is returned by both size overrides and also set in jbInit, so the panel
     * ignores what its layout would compute.
     */
    public static final Dimension SIZE = new Dimension(300, 140);

    private Border mainBorder = BorderFactory.createBevelBorder(BevelBorder.LOWERED);

    private JPanel valuePanel = new JPanel();
    private JRadioButton onRadioButton = new JRadioButton("ON(1)");
    private JRadioButton offRadioButton = new JRadioButton("OFF(0)");

    /**
     * Stays null if construction got a null tag, because setTag ignores null; control and
     * fieldControl then show the missing-tag error.
     */
    private Tag tag = null;
    private int nSetValue = 0;

    private JPanel infoPanel;
    private JTextField currentValueTextField;
    private JLabel currentValueLabel;
    private JTextField descriptionTextField;
    private JLabel tagNameLabel;
    private JTextField tagNameTextField;
    private JLabel descriptionLabel;
    
    private JLabel jLabel = null;

    /**
     * Set once by the constructor: true makes setTag read tagField through getField instead of bit
     * 0 of a DataTag.
     */
    private boolean useTagField;

    private int tagField;
    

    /**
     * setTag runs before jbInit, when the text fields do not exist yet, so only the radio
     * selection takes effect then. The buttons already exist as field initializers. jbInit calls
     * setTag again once the text fields are built.
     */
    public DefaultDigitalControlPanel(Viewer viewer, DataTag tag) {
        super(viewer);
        this.useTagField = false;
        setTag(tag);
        jbInit();
    }
    
    /**
     * The tag may be any Tag here, since the DataTag cast in setTag is reached only when
     * useTagField is false.
     */
    public DefaultDigitalControlPanel(Viewer viewer, Tag tag, int tagField) {
        super(viewer);
        this.useTagField = true;
        this.tagField = tagField;
        setTag(tag);
        jbInit();
    }

    @Override
    public Dimension getPreferredSize() {
        return SIZE;
    }

    @Override
    public Dimension getSize() {
        return SIZE;
    }

    /**
     * Builds the value row with the label, ON and OFF in columns 0, 1 and 2 of valuePanel. The
     * info panel goes on the top row across two columns, stretched horizontally, and the value
     * panel goes below it, taking the leftover space anchored to the top left.
     */
    private void jbInit() {
        GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
        gridBagConstraints8.gridx = 0;
        gridBagConstraints8.insets = new Insets(10, 0, 0, 0);
        gridBagConstraints8.anchor = GridBagConstraints.CENTER;
        gridBagConstraints8.gridy = 0;
        jLabel = new JLabel();
        jLabel.setText("제어 값");
        GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
        gridBagConstraints7.insets = new Insets(10, 20, 0, 10);
        gridBagConstraints7.gridy = 0;
        gridBagConstraints7.ipadx = 0;
        gridBagConstraints7.ipady = 0;
        gridBagConstraints7.anchor = GridBagConstraints.WEST;
        gridBagConstraints7.gridx = 2;
        GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
        gridBagConstraints6.insets = new Insets(10, 20, 0, 20);
        gridBagConstraints6.gridy = 0;
        gridBagConstraints6.ipadx = 0;
        gridBagConstraints6.ipady = 0;
        gridBagConstraints6.anchor = GridBagConstraints.CENTER;
        gridBagConstraints6.gridx = 1;
        GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
        gridBagConstraints5.gridx = 0;
        gridBagConstraints5.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints5.weightx = 1.0;
        gridBagConstraints5.weighty = 1.0;
        gridBagConstraints5.insets = new Insets(0, 9, 0, 0);
        gridBagConstraints5.gridy = 2;
        GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
        gridBagConstraints4.gridx = 0;
        gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints4.weightx = 1.0;
        gridBagConstraints4.insets = new Insets(1, 1, 1, 0);
        gridBagConstraints4.gridwidth = 2;
        gridBagConstraints4.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints4.weighty = 0.0;
        gridBagConstraints4.gridy = 0;
        // Grouping makes the two buttons exclusive, so selecting one deselects the other; nothing
        // is selected until setTag or the user picks one.
        ButtonGroup radioButtonGroup = new ButtonGroup();
        onRadioButton.setFont(LABEL_FONT);
        onRadioButton.setIcon(new ImageIcon(getClass().getResource("/resources/icons/rb.gif")));
        onRadioButton.setPressedIcon(new ImageIcon(getClass().getResource("/resources/icons/rbp.gif")));
        onRadioButton.setRolloverIcon(new ImageIcon(getClass().getResource("/resources/icons/rbr.gif")));
        onRadioButton.setRolloverSelectedIcon(new ImageIcon(getClass().getResource("/resources/icons/rbrs.gif")));
        onRadioButton.setSelectedIcon(new ImageIcon(getClass().getResource("/resources/icons/rbs.gif")));
        onRadioButton.setMargin(new Insets(0, 0, 0, 0));
        onRadioButton.setSize(new Dimension(100, 50));
        offRadioButton.setFont(LABEL_FONT);
        offRadioButton.setIcon(new ImageIcon(getClass().getResource("/resources/icons/rb.gif")));
        offRadioButton.setPressedIcon(new ImageIcon(getClass().getResource("/resources/icons/rbp.gif")));
        offRadioButton.setRolloverIcon(new ImageIcon(getClass().getResource("/resources/icons/rbr.gif")));
        offRadioButton.setRolloverSelectedIcon(new ImageIcon(getClass().getResource("/resources/icons/rbrs.gif")));
        offRadioButton.setSelectedIcon(new ImageIcon(getClass().getResource("/resources/icons/rbs.gif")));
        offRadioButton.setMargin(new Insets(0, 0, 0, 0));
        offRadioButton.setSize(new Dimension(100, 50));
        radioButtonGroup.add(onRadioButton);
        radioButtonGroup.add(offRadioButton);
        valuePanel.setLayout(new GridBagLayout());
        valuePanel.setPreferredSize(new Dimension(200, 60));
        valuePanel.add(onRadioButton, gridBagConstraints6);
        valuePanel.add(offRadioButton, gridBagConstraints7);
        valuePanel.add(jLabel, gridBagConstraints8);
        createInfoPanel();
        this.setLayout(new GridBagLayout());
        this.setBorder(mainBorder);
        this.setSize(300, 140);
        this.add(infoPanel, gridBagConstraints4);
        this.add(valuePanel, gridBagConstraints5);
        // The info boxes only display the tag; the user changes nothing but the radio selection.
        tagNameTextField.setEditable(false);
        descriptionTextField.setEditable(false);
        currentValueTextField.setEditable(false);
        
        // Without a tag, both buttons are disabled. With one, setTag runs a second time so the
        // text fields created by createInfoPanel get filled.
        if (tag != null) {
            onRadioButton.setEnabled(true);
            offRadioButton.setEnabled(true);
            setTag(tag);
        } else {
            onRadioButton.setEnabled(false);
            offRadioButton.setEnabled(false);
        }
        
        // Listeners are added last so the selection made by setTag during construction does not
        // reach them; nSetValue stays 0 until the user clicks.
        onRadioButton.addItemListener(new RadioButtonListener());
        offRadioButton.addItemListener(new RadioButtonListener());
    }

    @Override
    public Tag getTag() {
        return tag;
    }

    /**
     * A null tag is ignored and the previous tag kept. The current-value box is blanked first, so
     * a field of an unhandled type leaves it empty.
     */
    @Override
    public void setTag(Tag tag) {
        if (null != tag) {
            this.tag = tag;
            // The text fields are null during the constructor's first call, before jbInit builds
            // them.
            if (tagNameTextField != null) {
                tagNameTextField.setText(tag.getIndirectTagKey());
                descriptionTextField.setText(tag.getDescription());
            }
            showCurrentValue("");
            
            if (useTagField) {
                // A Boolean field shows True or False. A Number counts as ON only when intValue is
                // exactly 1, so 2 or 0.9 (intValue 0) shows "0" and selects OFF. Any other type
                // leaves the selection unchanged.
                Object fieldObj = tag.getField(tagField);
                
                if (fieldObj instanceof Boolean) {
                    if ((Boolean) fieldObj) {
                        showCurrentValue("True");
                        onRadioButton.setSelected(true);
                    } else {
                        showCurrentValue("False");
                        offRadioButton.setSelected(true);
                    }
                } else if (fieldObj instanceof Number) {
                    if (((Number) fieldObj).intValue() == 1) {
                        showCurrentValue("1");
                        onRadioButton.setSelected(true);
                    } else {
                        showCurrentValue("0");
                        offRadioButton.setSelected(true);
                    }
                }
            } else {
                // 16 is the group tag type, which has no value of its own. Otherwise only bit 0 of
                // the tag decides ON or OFF.
                if (tag.getTagType() != ITagConstants.GROUP) {
                    // The cast relies on the DataTag constructor, the only one that leaves
                    // useTagField false; group tags skip this and show no value.
                    if (((DataTag) this.tag).getBitValue(0) == true) {
                        showCurrentValue("ON");
                        onRadioButton.setSelected(true);
                    } else {
                        showCurrentValue("OFF");
                        offRadioButton.setSelected(true);
                    }
                }
            }
        }
        
    }

    /**
     * Guards against the call made before createInfoPanel has created the field.
     */
    private void showCurrentValue(String text) {
        if (currentValueTextField != null) {
            currentValueTextField.setText(text);
        }
    }

    /**
     * ON selected means true. The field must accept a boolean, must not already hold an equal
     * Boolean, and is then written through the viewer, whose result is returned.
     */
    @Override
    public boolean fieldControl(int field) {
        boolean fieldValue = onRadioButton.isSelected();

        if (null != tag) {
            // On refusal, no dialog is shown; the message built from FIELD_NAMES (field must be a
            // valid index there) is stored through setInvalidValueType for the caller to read.
            if (!TagFields.isAvailableSetField(tag, field, fieldValue)) {
                setInvalidValueType(
                        ITagConstants.FIELD_NAMES[field] + "에는 부울(true/false)값을 입력할 수 없습니다.");
                
                return false;
            } else {
                Object fieldObj = tag.getField(field);
                boolean sameValue;

                // Only a Boolean field can match; an Integer 1 with ON selected is not treated as
                // the same, so it is still sent.
                if (fieldObj instanceof Boolean) {
                    sameValue = ((Boolean) fieldObj) == fieldValue;
                } else {
                    sameValue = false;
                }

                if (sameValue) {
                    showWarning("설정한 값이 이전값과 동일합니다. 다시 입력해 주십시오.");
                    return false;
                } else {
                    return getViewer().changeTagField(tag.getIndirectTagKey(),
                            field, fieldValue);
                }
            }
        } else {
            showNulLTagMsg();
            return false;
        }
    }

    /**
     * Group tags and a missing tag are refused with an error dialog. Otherwise the selection is
     * converted by data type, compared with the current value, and sent through the viewer unless
     * equal.
     */
    @Override
    public boolean control() {
        boolean valueFlag = onRadioButton.isSelected();

        Object value = null;
        boolean sameValue = false;

        if (null != tag) {
            // 16 is the group tag type
            if (tag.getTagType() == ITagConstants.GROUP) {
                showGroupTagValueSettingMsg();
                return false;
            } else {
                // data types: 0 bool, 1 and 2 numeric, 3 string
                switch (tag.getDataType()) {
                // Compared with bit 0: bit 0 true with ON selected gives the same-value warning.
                case ITagConstants.TAG_DATATYPE_DIGITAL:
                    value = valueFlag;
                    sameValue = valueFlag == ((DataTag) tag).getBitValue(0);

                    break;
                // Sends Integer 1 or 0 and compares it with the long value at index 0: a current 1
                // with ON selected is refused.
                case ITagConstants.TAG_DATATYPE_INTEGER:
                    value = valueFlag ? 1 : 0;
                    sameValue = ((Number) value).intValue() == ((DataTag) tag)
                            .getLongValue(0);
                    break;
                // Handled exactly like the integer case, so only 1 or 0 is ever sent to a real
                // tag.
                case ITagConstants.TAG_DATATYPE_REAL:
                    value = valueFlag ? 1 : 0;
                    sameValue = ((Number) value).intValue() == ((DataTag) tag)
                            .getLongValue(0);
                    break;
                // Sends "true" or "false" and compares it with equals against the value object; a
                // current "TRUE" is not equal, so it is still sent.
                case ITagConstants.TAG_DATATYPE_STRING:
                    value = Boolean.toString(valueFlag);
                    sameValue = value.equals(((DataTag) tag).getValueObject());
                    break;
                // For any other data type, value stays null and sameValue false, so the viewer's
                // control receives null.
                default:
                    break;
                }

                if (sameValue) {
                    showWarning("제어값이 현재값과 동일합니다. 다시 입력해 주십시오.");
                    return false;
                } else {

                    return getViewer().control(tag.getIndirectTagKey(), value);
                }
            }
        } else {
            showNulLTagMsg();
            return false;
        }
    }

    /**
     * Built only once. There are three rows (name, description, current value), with labels in
     * column 0 and text fields in column 1 stretching horizontally. Each field's preferred width
     * of 4 lets the fill set the real width.
     */
    private void createInfoPanel() {
        if (infoPanel == null) {
            GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
            gridBagConstraints23.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints23.gridy = 2;
            gridBagConstraints23.weightx = 1.0;
            gridBagConstraints23.anchor = GridBagConstraints.CENTER;
            gridBagConstraints23.insets = new Insets(4, 10, 0, 0);
            gridBagConstraints23.gridx = 1;
            currentValueTextField = new JTextField();
            currentValueTextField.setPreferredSize(new Dimension(4, 22));
            
            GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
            gridBagConstraints22.gridx = 0;
            gridBagConstraints22.insets = new Insets(4, 0, 0, 0);
            gridBagConstraints22.anchor = GridBagConstraints.WEST;
            gridBagConstraints22.gridy = 2;
            currentValueLabel = new JLabel();
            currentValueLabel.setText("현재 값");
            
            GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
            gridBagConstraints21.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints21.gridy = 1;
            gridBagConstraints21.weightx = 1.0;
            gridBagConstraints21.insets = new Insets(4, 10, 0, 0);
            gridBagConstraints21.gridx = 1;
            descriptionTextField = new JTextField();
            descriptionTextField.setPreferredSize(new Dimension(4, 22));
            
            GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
            gridBagConstraints11.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints11.gridy = 0;
            gridBagConstraints11.weightx = 1.0;
            gridBagConstraints11.insets = new Insets(0, 10, 0, 0);
            gridBagConstraints11.gridx = 1;
            tagNameTextField = new JTextField();
            tagNameTextField.setPreferredSize(new Dimension(4, 22));
            
            GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
            gridBagConstraints3.anchor = GridBagConstraints.WEST;
            gridBagConstraints3.gridy = 1;
            gridBagConstraints3.insets = new Insets(4, 0, 0, 0);
            gridBagConstraints3.gridx = 0;
            descriptionLabel = new JLabel();
            descriptionLabel.setText("설명");
            
            GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
            gridBagConstraints2.gridx = 0;
            gridBagConstraints2.anchor = GridBagConstraints.WEST;
            gridBagConstraints2.gridy = 0;
            tagNameLabel = new JLabel();
            tagNameLabel.setText("태그명");
            
            infoPanel = new JPanel();
            infoPanel.setLayout(new GridBagLayout());
            // The titled border has an empty title, so it draws the frame only.
            infoPanel.setBorder(BorderFactory.createTitledBorder(null,
                    "", TitledBorder.DEFAULT_JUSTIFICATION,
                    TitledBorder.DEFAULT_POSITION, new Font("Dialog",
                            Font.BOLD, 12), new Color(51, 51, 51)));
            infoPanel.add(tagNameLabel, gridBagConstraints2);
            infoPanel.add(tagNameTextField, gridBagConstraints11);
            infoPanel.add(descriptionLabel, gridBagConstraints3);
            infoPanel.add(descriptionTextField, gridBagConstraints21);
            infoPanel.add(currentValueLabel, gridBagConstraints22);
            infoPanel.add(currentValueTextField, gridBagConstraints23);
        }

    }

    /**
     * Reacts only to SELECTED events; the deselection event of the other button is ignored, so
     * each toggle writes once. For example, clicking OFF while ON is selected sets nSetValue to 0.
     */
    class RadioButtonListener implements ItemListener {

        @Override
        public void itemStateChanged(ItemEvent e) {
            Object source = e.getItem();
            if (e.getStateChange() == ItemEvent.SELECTED) {
                if (source == onRadioButton) {
                    nSetValue = 1;
                } else if (source == offRadioButton) {
                    nSetValue = 0;
                }
            }
        }
    }

}
