/*
 * Modal Swing dialog that edits one MultiBarDataTagInfo: the caller passes an entry, or null for a
 * new one, through setObject, may give the entries already added, shows the dialog and then reads
 * getTagInfo. The user types a tag key or picks one from a TagListWindowDialog, and either takes
 * the min/max range from the tag or types it. OK resolves the key through initTag, validates
 * through semanticCheck, and only then writes into the held entry and disposes. Cancel, Escape and
 * the window close button set the held entry to null, so a null result means the edit was
 * abandoned.
 */
package com.nortenor.uclair.draw.bean.multibar.customizer;

import com.nortenor.common.customizer.FieldValueIncorrectException;
import com.nortenor.common.customizer.UIErrorHandler;
import com.nortenor.common.util.StringUtils;
import com.nortenor.uclair.draw.bean.multibar.MultiBarDataTagInfo;
import com.nortenor.uclair.tag.AnalogTag;
import com.nortenor.uclair.tag.Tag;
import com.nortenor.uclair.util.TagListWindowDialog;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.math.BigDecimal;
import java.util.LinkedList;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.border.TitledBorder;

/**
 * 다중막대그래프에서 인식할 수 있는 설정 정보
 *
 *
 */
public class MultiBarTagDialog extends JDialog implements ActionListener, UIErrorHandler {

    private static final long serialVersionUID = 1L;
    /**
     * Action commands that actionPerformed dispatches on; the strings only need to differ from
     * each other, since the same constants are used both when setting and when comparing them.
     */
    private static final String CANCEL_BUTTON = "tagdialog.cancel";
    private static final String OK_BUTTON = "tagdialolg.ok";
    private static final String USE_MIN_MAX = "use.min/max";
    private static final String TAG_SELECT_BUTTON = "tagDialog.select";
    private JPanel jContentPane = null;
    private JLabel tagKeyLabel = null;
    private JTextField tagKeyTextField = null;
    private JButton tagSelectButton = null;
    private JPanel linePanel = null;
    private JPanel minMaxPanel = null;
    private JCheckBox useMinMaxCheckBox = null;
    private JLabel minLabel = null;
    private JTextField minValue = null;
    private JLabel maxLabel = null;
    private JTextField maxValue = null;
    private JPanel buttonPanel = null;
    private JButton okButton = null;
    private JButton cancelButton = null;

    /**
     * Entry being edited and the dialog's result: set by setObject, filled in on OK, and set to
     * null on Cancel, Escape or window close.
     */
    private MultiBarDataTagInfo tagInfo;

    /**
     * Tag resolved from the key field; initTag overwrites it from the typed text, so a picked tag
     * is replaced by whatever key the field holds when OK is pressed.
     */
    private Tag selectedTag;
    /**
     * Tag picker, created on the first click of the select button and reused on later clicks.
     */
    private TagListWindowDialog tagListDialog;
    /**
     * Entries already added, used only for the duplicate-key check in semanticCheck; null skips
     * that check.
     */
    private LinkedList<MultiBarDataTagInfo> addedTagList = null;

    /**
     * This is the default constructor
     *
     * @param parent
     */
    public MultiBarTagDialog(Frame parent) {
        // Modal, so setVisible(true) blocks the caller until the dialog closes, and getTagInfo can
        // be read right after it returns.
        super(parent, true);
        initialize();
    }

    /**
     * This method initializes this
     *
     * @return void
     */
    private void initialize() {
        this.setSize(350, 180);
        // The content pane must be built before the next two lines, because minValue and
        // minValue's partner maxValue are created inside initMinMaxPanel; setObject later
        // re-enables them to match the check box.
        this.setContentPane(getJContentPane());
        this.setTitle(Messages.getString("RealTimeTrendTagDialog.Title.CustomizeTag"));
        minValue.setEnabled(false);
        maxValue.setEnabled(false);

        initKeyAction();
    }

    /**
     * Binds Escape anywhere in the window to a click on Cancel, so it takes the same path and
     * clears tagInfo.
     */
    private void initKeyAction() {
        KeyStroke keyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
                keyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", new AbstractAction() {
            private static final long serialVersionUID = 1L;

            public void actionPerformed(ActionEvent actionEvent) {
                cancelButton.doClick();
            }
        });
    }

    /**
     * This method initializes jContentPane
     *
     * @return javax.swing.JPanel
     */
    private JPanel getJContentPane() {
        // Builds the layout once and returns the same panel on later calls; rows are 0 key label,
        // key field and select button, 1 linePanel, 2 the min/max group, 3 the button bar.
        if (jContentPane == null) {
            GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
            gridBagConstraints2.gridx = 0;
            gridBagConstraints2.anchor = GridBagConstraints.SOUTH;
            gridBagConstraints2.insets = new Insets(5, 0, 0, 0); //top, left, bottom, right
            // The button row takes all spare height and anchors to the bottom, keeping the buttons
            // at the lower edge when the dialog grows.
            gridBagConstraints2.weighty = 1.0D;
            gridBagConstraints2.gridwidth = 3;
            gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints2.gridy = 3;
            GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            gridBagConstraints1.gridx = 0;
            gridBagConstraints1.anchor = GridBagConstraints.WEST;
            gridBagConstraints1.fill = GridBagConstraints.BOTH;
            gridBagConstraints1.gridwidth = 3;
            gridBagConstraints1.weighty = 0.0D;
            gridBagConstraints1.gridy = 2;
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            gridBagConstraints.gridwidth = 3;
            gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints.gridy = 1;
            GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
            gridBagConstraints4.gridx = 2;
            gridBagConstraints4.insets = new Insets(5, 0, 0, 3); //top, left, bottom, right
            gridBagConstraints4.anchor = GridBagConstraints.WEST;
            gridBagConstraints4.gridy = 0;
            tagSelectButton = new JButton();
            tagSelectButton.setText(Messages.getString("Button.dot"));
            tagSelectButton.setPreferredSize(new Dimension(80, 22));
            tagSelectButton.addActionListener(this);
            tagSelectButton.setActionCommand(TAG_SELECT_BUTTON);
            GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
            gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints3.gridy = 0;
            // The only weightx in this panel, so the key field is the column that widens; its
            // 20-pixel preferred width is just a floor.
            gridBagConstraints3.weightx = 1.0;
            gridBagConstraints3.anchor = GridBagConstraints.WEST;
            gridBagConstraints3.insets = new Insets(5, 0, 0, 0); //top, left, bottom, right
            gridBagConstraints3.gridwidth = 1;
            gridBagConstraints3.gridx = 1;
            tagKeyTextField = new JTextField();
            tagKeyTextField.setPreferredSize(new Dimension(20, 22));
            GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
            gridBagConstraints5.gridx = 0;
            gridBagConstraints5.insets = new Insets(5, 3, 0, 5); //top, left, bottom, right
            gridBagConstraints5.anchor = GridBagConstraints.WEST;
            gridBagConstraints5.gridy = 0;
            tagKeyLabel = new JLabel();
            tagKeyLabel.setText(Messages
                    .getString("RealTimeTrendTagDialog.Label.TagKey"));
            jContentPane = new JPanel();
            jContentPane.setLayout(new GridBagLayout());
            jContentPane.add(tagKeyLabel, gridBagConstraints5);
            jContentPane.add(tagKeyTextField, gridBagConstraints3);
            jContentPane.add(tagSelectButton, gridBagConstraints4);
            // Each init method creates its panel only when the field is null, so calling them once
            // here is enough.
            initLinePanel();
            jContentPane.add(linePanel, gridBagConstraints);
            initMinMaxPanel();
            jContentPane.add(minMaxPanel, gridBagConstraints1);
            initButtonPanel();
            jContentPane.add(buttonPanel, gridBagConstraints2);
        }
        return jContentPane;
    }

    private void initLinePanel() {
        if (linePanel == null) {
            // Row 1 holds this panel with no children.
            linePanel = new JPanel();
            linePanel.setLayout(new GridBagLayout());
        }
    }

    /**
     * Group with the use-tag-range check box on row 0 and min label, min field, max label and max
     * field from left to right on row 1.
     */
    private void initMinMaxPanel() {
        if (minMaxPanel == null) {
            GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
            gridBagConstraints8.gridx = 3;
            gridBagConstraints8.insets = new Insets(0, 5, 5, 0); //top, left, bottom, right
            gridBagConstraints8.anchor = GridBagConstraints.CENTER;
            gridBagConstraints8.gridy = 1;
            maxValue = new JTextField();
            maxValue.setPreferredSize(new Dimension(80, 22));
            GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
            gridBagConstraints6.gridx = 2;
            gridBagConstraints6.insets = new Insets(0, 10, 5, 0); //top, left, bottom, right
            gridBagConstraints6.gridy = 1;
            maxLabel = new JLabel();
            maxLabel.setText(Messages.getString("RealTimeTrendTagDialog.Label.Max"));
            GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
            gridBagConstraints5.gridx = 1;
            gridBagConstraints5.insets = new Insets(0, 0, 5, 0); //top, left, bottom, right
            gridBagConstraints5.gridy = 1;
            minValue = new JTextField();
            minValue.setPreferredSize(new Dimension(80, 22));
            GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
            gridBagConstraints4.gridx = 0;
            gridBagConstraints4.anchor = GridBagConstraints.WEST;
            gridBagConstraints4.insets = new Insets(0, 0, 5, 5); //top, left, bottom, right
            gridBagConstraints4.gridy = 1;
            minLabel = new JLabel();
            minLabel.setText(Messages.getString("RealTimeTrendTagDialog.Label.Min"));
            GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
            gridBagConstraints3.gridx = 0;
            gridBagConstraints3.gridwidth = 3;
            gridBagConstraints3.anchor = GridBagConstraints.WEST;
            gridBagConstraints3.gridy = 0;
            useMinMaxCheckBox = new JCheckBox();
            useMinMaxCheckBox.setText(Messages
                    .getString("RealTimeTrendTagDialog.CheckBox.UseTagMinMax"));
            // Reports through actionPerformed under USE_MIN_MAX, which either fills and locks the
            // range fields or unlocks them.
            useMinMaxCheckBox.addActionListener(this);
            useMinMaxCheckBox.setActionCommand(USE_MIN_MAX);
            minMaxPanel = new JPanel();
            minMaxPanel.setLayout(new GridBagLayout());
            minMaxPanel.setBorder(new TitledBorder(BorderFactory
                    .createEtchedBorder(Color.white, new Color(165, 163, 151)),
                    Messages.getString("RealTimeTrendTagDialog.Title.MinMax"))); //$NON-NLS-1$
            minMaxPanel.add(useMinMaxCheckBox, gridBagConstraints3);
            minMaxPanel.add(minLabel, gridBagConstraints4);
            minMaxPanel.add(minValue, gridBagConstraints5);
            minMaxPanel.add(maxLabel, gridBagConstraints6);
            minMaxPanel.add(maxValue, gridBagConstraints8);
        }
    }

    /**
     * Button bar: OK in column 0 has weightx 1.0 and an EAST anchor, so it sits right next to
     * Cancel in column 1 at the right edge; the matte border draws a one-pixel gray line on top
     * only.
     */
    private void initButtonPanel() {
        if (buttonPanel == null) {
            GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            gridBagConstraints1.gridx = 1;
            gridBagConstraints1.insets = new Insets(5, 0, 5, 3); //top, left, bottom, right
            gridBagConstraints1.anchor = GridBagConstraints.EAST;
            gridBagConstraints1.gridy = 0;
            cancelButton = new JButton();
            cancelButton.setText(Messages
                    .getString("RealTimeTrendTagDialog.Button.Cancel"));
            cancelButton.setPreferredSize(new Dimension(72, 22));
            cancelButton.setMargin(new Insets(0, 0, 0, 0));
            cancelButton.addActionListener(this);
            cancelButton.setActionCommand(CANCEL_BUTTON);
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.insets = new Insets(5, 0, 5, 5); //top, left, bottom, right
            gridBagConstraints.weightx = 1.0D;
            gridBagConstraints.anchor = GridBagConstraints.EAST;
            okButton = new JButton();
            okButton.setText(Messages.getString("RealTimeTrendTagDialog.Button.Ok"));
            okButton.setPreferredSize(new Dimension(72, 22));
            okButton.addActionListener(this);
            okButton.setActionCommand(OK_BUTTON);
            buttonPanel = new JPanel();
            buttonPanel.setLayout(new GridBagLayout());
            buttonPanel.setBorder(BorderFactory.createMatteBorder(1, 0, 0, 0,
                    Color.lightGray));
            buttonPanel.add(okButton, gridBagConstraints);
            buttonPanel.add(cancelButton, gridBagConstraints1);
        }
    }

    /**
     * One listener serves all four controls and dispatches on the action command; Cancel clears
     * tagInfo before dispose so the caller sees no result.
     */
    public void actionPerformed(ActionEvent ev) {
        String buttonName = ev.getActionCommand();
        if (OK_BUTTON.equals(buttonName)) {
            performedOkButton();
        } else if (CANCEL_BUTTON.equals(buttonName)) {
            tagInfo = null;
            dispose();

        } else if (USE_MIN_MAX.equals(buttonName)) {
            performedUseMinMaxCheckBox();
        } else if (TAG_SELECT_BUTTON.equals(buttonName)) {
            performedTagSelectButton();
        }
    }

    /**
     * initTag first re-resolves the typed key and shows its own message on failure, then
     * semanticCheck runs; only when both pass are values written into tagInfo, which setObject
     * must have set. Example: min "10", max "5" throws on maxValue, focus moves there, a warning
     * is shown and the dialog stays open with tagInfo untouched.
     */
    private void performedOkButton() {
        if (initTag()) {
            try {
                semanticCheck(null);
                tagInfo.setTag(selectedTag);
                tagInfo.setUseTagMinMaxValue(useMinMaxCheckBox.isSelected());
                // The range is stored as BigDecimal from the trimmed text that semanticCheck has
                // already parsed as a double.
                tagInfo.setTagMinValue(new BigDecimal(minValue.getText().trim()));
                tagInfo.setTagMaxValue(new BigDecimal(maxValue.getText().trim()));
                dispose();
            } catch (FieldValueIncorrectException e) {
                // The exception carries the field to fix, which gets focus before the warning box
                // appears.
                e.getSource().requestFocus();
                JOptionPane.showMessageDialog(
                        this,
                        e.getMessage(),
                        Messages.getString("RealTimeTrendTagDialog.ErrorMsg.Title.Warning"),
                        JOptionPane.WARNING_MESSAGE); //$NON-NLS-1$
            }
        }
    }

    /**
     * Opens the picker, which is modal so the call blocks until it closes, then reads its
     * selection; null leaves key, tag and range as they were.
     */
    private void performedTagSelectButton() {
        if (null == tagListDialog) {
            tagListDialog = new TagListWindowDialog(this, null, 3);
            tagListDialog.setModal(true);
        }
        tagListDialog.setLocationRelativeTo(this);
        tagListDialog.setVisible(true);

        Tag tag = tagListDialog.getSelectTag();
        if (null != tag) {
            selectedTag = tag;
            tagKeyTextField.setText(tag.getKey());

            // The range is refreshed only when it comes from the tag: an AnalogTag supplies its
            // own min and max, and any other tag gets 0 and 1.
            if (useMinMaxCheckBox.isSelected()) {
                if (tag instanceof AnalogTag) {
                    AnalogTag analogTag = (AnalogTag) tag;
                    minValue.setText(analogTag.getMinValue().toString());
                    maxValue.setText(analogTag.getMaxValue().toString());
                } else {
                    minValue.setText("0");
                    maxValue.setText("1");
                }
            }
        }
    }

    /**
     * Checking the box needs a resolvable key: on success the fields are locked and filled from
     * the tag, on failure the box is cleared again so box and fields agree. Unchecking only
     * unlocks the fields and leaves their text for editing.
     */
    private void performedUseMinMaxCheckBox() {
        if (useMinMaxCheckBox.isSelected()) {
            boolean result = initTag();
            if (result) {
                minValue.setEnabled(false);
                maxValue.setEnabled(false);
                if (selectedTag instanceof AnalogTag) {
                    AnalogTag analogTag = (AnalogTag) selectedTag;
                    minValue.setText(analogTag.getMinValue().toString());
                    maxValue.setText(analogTag.getMaxValue().toString());
                } else {
                    minValue.setText("0");
                    maxValue.setText("1");
                }
            } else {
                useMinMaxCheckBox.setSelected(false);
            }
        } else {
            minValue.setEnabled(true);
            maxValue.setEnabled(true);
        }
    }

    /**
     * 설정 정보값을 입력한다
     *
     * @param tagInfo
     */
    public void setObject(MultiBarDataTagInfo tagInfo) {
        // For an existing entry, its tag key and stored range are copied into the fields, but only
        // when the entry has a tag.
        if (null != tagInfo) {
            this.tagInfo = tagInfo;
            Tag tag = tagInfo.getTag();
            if (null != tag) {
                selectedTag = tag;
                tagKeyTextField.setText(tag.getKey());
                minValue.setText(tagInfo.getTagMinValue().toString());
                maxValue.setText(tagInfo.getTagMaxValue().toString());
            }
            // Field enablement follows the entry's flag, so a tag-derived range is read-only.
            if (tagInfo.isUseTagMinMaxValue()) {
                useMinMaxCheckBox.setSelected(true);
                minValue.setEnabled(false);
                maxValue.setEnabled(false);
            } else {
                useMinMaxCheckBox.setSelected(false);
                minValue.setEnabled(true);
                maxValue.setEnabled(true);
            }
        } else {
            // For null, a fresh MultiBarDataTagInfo becomes the result object, the fields are
            // cleared and the check box follows that new object's default flag.
            selectedTag = null;
            this.tagInfo = new MultiBarDataTagInfo();
            tagKeyTextField.setText("");
            minValue.setText("");
            maxValue.setText("");
            if (this.tagInfo.isUseTagMinMaxValue()) {
                useMinMaxCheckBox.setSelected(true);
                minValue.setEnabled(false);
                maxValue.setEnabled(false);
            } else {
                useMinMaxCheckBox.setSelected(false);
                minValue.setEnabled(true);
                maxValue.setEnabled(true);
            }
        }
    }

    /**
     * Resolves the trimmed key text through TagListWindowDialog.getTag and stores the match in
     * selectedTag; blank text or an unknown key shows a message box and returns false with
     * selectedTag unchanged.
     */
    private boolean initTag() {
        String tagKey = tagKeyTextField.getText();
        if ((null == tagKey) || tagKey.trim().isEmpty()) {
            JOptionPane.showMessageDialog(this,
                    Messages.getString("RealTimeTrendTagDialog.ErrorMsg.SelectTag"));
            return false;
        }
        Tag tag = TagListWindowDialog.getTag(tagKey.trim());
        if (null != tag) {
            selectedTag = tag;
            return true;
        }

        JOptionPane.showMessageDialog(this,
                Messages.getString("RealTimeTrendTagDialog.ErrorMsg.WrongTag"));
        return false;

    }

    /**
     * Throws FieldValueIncorrectException naming the field to fix; checks run in this order:
     * duplicate key, min parse, max parse, then range.
     */
    public void semanticCheck(Object source)
            throws FieldValueIncorrectException {
        String tagKey = tagKeyTextField.getText().trim();
        // The trimmed field text is compared with the key of each entry. If the list also
        // contains the entry being edited, its own key counts as a duplicate.
        if (null != addedTagList) {
            for (MultiBarDataTagInfo tagInfo : addedTagList) {
                if (null != tagInfo.getTag() && StringUtils.equals(tagInfo.getTag().getKey(), tagKey)) {
                    throw new FieldValueIncorrectException(tagKeyTextField,
                            Messages.getString("RealTimeTrendTagDialog.ErrorMsg.ExistName")); //$NON-NLS-1$
                }
            }
        }

        // Double.parseDouble ignores surrounding spaces and accepts forms such as "1e3", so "  2.5
        // " passes.
        Number minInt = 0, maxInt = 0;

        try {
            minInt = Double.parseDouble(minValue.getText());
        } catch (Exception e) {
            throw new FieldValueIncorrectException(minValue,
                    Messages.getString("RealTimeTrendTagDialog.ErrorMsg.WrongNumber")); //$NON-NLS-1$
        }

        try {
            maxInt = Double.parseDouble(maxValue.getText());
        } catch (Exception e) {
            throw new FieldValueIncorrectException(maxValue,
                    Messages.getString("RealTimeTrendTagDialog.ErrorMsg.WrongNumber")); //$NON-NLS-1$
        }
        // Negated less-than, so equal values and NaN both fail: min "5" and max "5" give 5 < 5
        // false, and the error points at maxValue.
        if (!(minInt.doubleValue() < maxInt.doubleValue())) {
            throw new FieldValueIncorrectException(maxValue,
                    Messages.getString("RealTimeTrendTagDialog.ErrorMsg.WrongValue")); //$NON-NLS-1$
        }

    }

    /**
     * Required by UIErrorHandler; performs no checks.
     */
    public void syntaxCheck(Object arg0) throws FieldValueIncorrectException {
    }

    /**
     * Null after Cancel, Escape or window close; otherwise the entry given to setObject or the one
     * it created.
     */
    public MultiBarDataTagInfo getTagInfo() {
        return tagInfo;
    }

    @Override
    protected void processWindowEvent(WindowEvent e) {
        // A title-bar close counts as Cancel; tagInfo is cleared before the superclass handles the
        // event and closes the window.
        if (e.getID() == WindowEvent.WINDOW_CLOSING) {
            tagInfo = null;
        }
        super.processWindowEvent(e);
    }

    /**
     * 기추가된 태그설정 값,이 정보를 기반으로 중복 체크를 한다
     *
     * @param addedTagList
     */
    public void setAddedTagList(LinkedList<MultiBarDataTagInfo> addedTagList) {
        // Kept by reference, so changes to the list apply at the next duplicate check.
        this.addedTagList = addedTagList;
    }

}
