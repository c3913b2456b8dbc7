/*
 * Builds a Swing keypad panel that shows a tag's name, description and current value, collects a
 * new value through on-screen keys or direct typing, and hands it to the Viewer. The panel is the
 * listener for all of its keys, and actionPerformed edits one shared entry field. A minus is let
 * in only at the start, and a dot only where the text still parses as a number. control() reads
 * that field and converts it to the tag's data type. It refuses a value equal to the current one
 * and, for analog tags of integer or real data type, one outside the tag's min-max range, then
 * calls Viewer.control; fieldControl(int) instead sends the entry as a BigDecimal to
 * Viewer.changeTagField for one field. The constructors record how the current value is read and
 * store the tag, then jbInit builds the components and calls setTag again so the new fields show
 * the tag.
 */
package com.nortenor.uclair.draw.effect.controlui;

import com.nortenor.uclair.tag.AnalogTag;
import com.nortenor.uclair.tag.DataTag;
import com.nortenor.uclair.tag.ITagConstants;
import com.nortenor.uclair.tag.Tag;
import com.nortenor.uclair.viewer.Viewer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

/**
 * Reports a fixed 280 by 330 size and is both the panel and the ActionListener for all fourteen
 * keys it creates.
 */
public class DefaultAnalogControlPanel extends ControlPanel implements ActionListener {

    public static final Font LABEL_FONT = new Font("SanSerif", Font.BOLD, 18);

    public static final Font FIELD_FONT = new Font("SanSerif", Font.BOLD, 12);
    
    /**
     * Filled with String.format using the tag key as its one argument; %1s only sets a minimum
     * width of one, so the key prints in full.
     */
    public static final String ERRMSG_MISMATCH_ANA_VAL = "%1s 는 아날로그 태그이므로 부울값 또는 실수값만 가능합니다.";
    
    /**
     * 패널의 치수
     */
    public static final Dimension SIZE = new Dimension(280, 330);

    /*
     * 백스페이스 기호
     */
    private static final String BACK_SPACE = "\u2190";

    /*
     * CLEAR 기호
     */
    private static final String CLEAR = "CLEAR";

    /*
     * DOT 기호
     */
    private static final String DOT = ".";

    /*
     * 마이너스 기호
     */
    private static final String MINUS = "-";

    /**
     * Lowered bevel drawn around the whole panel; jbInit installs it as the panel border.
     */
    private Border mainBorder = BorderFactory.createBevelBorder(BevelBorder.LOWERED);

    /**
     * control and fieldControl show a message and return false while this is null.
     */
    private Tag tag = null; // 눌러서 들어온 태그

    //  Panel Parts--------------------------------------------------------------
    // InfoPanel------
    private JPanel infoPanel = null;

    private JLabel tagNameLabel = null;

    private JLabel descriptionLabel = null;

    /**
     * Read-only after jbInit; setTag fills it with the tag's indirect key, the same key passed to
     * the viewer calls.
     */
    private JTextField tagNameTextField = null;

    private JTextField descriptionTextField = null;

    private JLabel currentValueLabel = null;

    private JTextField currentValueTextField = null;

    private JLabel updateValueLabel = null;

    /**
     * The one editable field: both the keypad and direct typing change it, and control and
     * fieldControl read it without clearing it.
     */
    private JTextField updateValueTextField = null;

    // ButtonPanel------
    private JPanel buttonPanel = null;

    /**
     * Digit keys; a JButton's action command defaults to its text, so actionPerformed receives "0"
     * to "9" from them.
     */
    private JButton analog_7_Button = null;

    private JButton analog_8_Button = null;

    private JButton analog_9_Button = null;

    private JButton analog_4_Button = null;

    private JButton analog_5_Button = null;

    private JButton analog_6_Button = null;

    private JButton analog_1_Button = null;

    private JButton analog_2_Button = null;

    private JButton analog_3_Button = null;

    private JButton analog_0_Button = null;

    /**
     * The minus key, drawn red and given MINUS as its action command.
     */
    private JButton analog_Button = null;

    private JButton analog_dot_Button = null;

    /**
     * Its text, the arrow held in BACK_SPACE, is also its action command, which is how
     * actionPerformed recognises it.
     */
    private JButton backspaceButton = null;

    /**
     * Its text CLEAR doubles as the action command actionPerformed compares against.
     */
    private JButton clearButton = null;

    /**
     * Chooses what setTag shows as the current value: true reads tag.getField(tagField), false
     * reads the DataTag value object; fixed by whichever constructor ran.
     */
    private boolean useTagField;
    /**
     * Used only when useTagField is true; the DataTag constructor leaves it at the default 0.
     */
    private int tagField;

    /**
     * DefaultAnalogControlPanel 의 생성자입니다.
     * @param viewer
     * @param tag
     */
    public DefaultAnalogControlPanel(Viewer viewer, DataTag tag) {
        super(viewer);
        // Must be set before jbInit, whose closing setTag call reads it to fill the current-value
        // display.
        useTagField = false;
        // Only stores the tag here: the text fields do not exist yet, so setTag skips its display
        // step.
        setTag(tag);
        // Builds every component and ends by calling setTag again so the fields show the tag.
        this.jbInit();
    }
    
    /**
     * Variant whose current-value display shows one field of the tag, looked up by tagField, and
     * which accepts any Tag rather than only a DataTag.
     */
    public DefaultAnalogControlPanel(Viewer viewer, Tag tag, int tagField) {
        super(viewer);
        useTagField = true;
        // Stored before jbInit so its closing setTag call reads the right field.
        this.tagField = tagField;
        setTag(tag);
        this.jbInit();
    }

    /* (non-Javadoc)
     * @see java.awt.Component#getPreferredSize()
     */
    @Override
    public Dimension getPreferredSize() {
        // Always returns SIZE, so a layout manager sizing this panel gets 280 by 330 whatever the
        // contents ask for.
        return SIZE;
    }

    /* (non-Javadoc)
     * @see java.awt.Component#getSize()
     */
    @Override
    public Dimension getSize() {
        // Fixed to SIZE like getPreferredSize; a setSize call does not change what this returns.
        return SIZE;
    }

    /**
     * Description  : 컴포넌트들 생성
     */
    private void jbInit() {
        GridBagConstraints buttonPanelConstraints = null;
        GridBagConstraints updateValueFieldConstraints = null;
        GridBagConstraints updateValueLabelConstraints = null;
        GridBagConstraints infoPanelConstraints = null;

        // The keypad sits in row 4 across both columns; fill NONE with anchor CENTER keeps it at
        // its preferred size, centred in the space weighty gives it.
        buttonPanelConstraints = new GridBagConstraints();
        buttonPanelConstraints.gridx = 0;
        buttonPanelConstraints.fill = GridBagConstraints.NONE;
        buttonPanelConstraints.weightx = 1.0;
        buttonPanelConstraints.gridwidth = 2;
        buttonPanelConstraints.insets = new Insets(3, 0, 0, 0);
        buttonPanelConstraints.weighty = 1.0;
        buttonPanelConstraints.anchor = GridBagConstraints.CENTER;
        buttonPanelConstraints.gridy = 4;

        // The entry field takes column 1 of row 3 and, with weightx 1 and HORIZONTAL fill,
        // stretches to the panel width beside its label.
        updateValueFieldConstraints = new GridBagConstraints();
        updateValueFieldConstraints.fill = GridBagConstraints.HORIZONTAL;
        updateValueFieldConstraints.gridy = 3;
        updateValueFieldConstraints.weightx = 1.0;
        updateValueFieldConstraints.insets = new Insets(5, 12, 5, 8);
        updateValueFieldConstraints.gridx = 1;
        updateValueTextField = new JTextField();
        // With a preferred width of only 4 pixels, the field's width comes from the HORIZONTAL
        // fill rather than from its text.
        updateValueTextField.setPreferredSize(new Dimension(4, 22));

        updateValueLabelConstraints = new GridBagConstraints();
        updateValueLabelConstraints.gridx = 0;
        updateValueLabelConstraints.insets = new Insets(5, 8, 5, 0);
        updateValueLabelConstraints.anchor = GridBagConstraints.WEST;
        updateValueLabelConstraints.gridy = 3;
        updateValueLabel = new JLabel();
        // 쓰기값
        updateValueLabel.setText("쓰기 값");

        // The info panel spans both columns in row 2; nothing occupies rows 0 and 1, so
        // GridBagLayout gives them no height.
        infoPanelConstraints = new GridBagConstraints();
        infoPanelConstraints.gridx = 0;
        infoPanelConstraints.fill = GridBagConstraints.HORIZONTAL;
        infoPanelConstraints.weightx = 1.0;
        infoPanelConstraints.insets = new Insets(1, 1, 1, 0);
        infoPanelConstraints.gridwidth = 2;
        infoPanelConstraints.gridy = 2;

        // Both builders must run before the add calls below, since they create the infoPanel and
        // buttonPanel those calls place.
        this.createInfoPanel();
        this.createButtonPanel();
        this.setBorder(mainBorder);
        // Set before the add calls so that GridBagLayout receives each component's constraints as
        // it is added.
        this.setLayout(new GridBagLayout());
        this.setSize(new Dimension(250, 315));
        this.add(infoPanel, infoPanelConstraints);
        this.add(updateValueLabel, updateValueLabelConstraints);
        this.add(updateValueTextField, updateValueFieldConstraints);
        this.add(buttonPanel, buttonPanelConstraints);

        // Only the entry field stays editable, so the user can type into it as well as use the
        // keys.
        tagNameTextField.setEditable(false);
        descriptionTextField.setEditable(false);
        currentValueTextField.setEditable(false);

        // Second setTag call: the info fields now exist, so this one fills them.
        setTag(tag);
    }

    /** 
     * Description  : 현재 태그 포인트 가져옴
     * @return : Tag - 리턴하는 Tag 값
     */
    @Override
    public Tag getTag() {
        // Returns whatever setTag last stored, which may be null.
        return tag;
    }

    /** 
     * Description  : 현재 태그 포인트 설정
     * @param tag - 설정하고자 하는 태그
     */
    @Override
    public void setTag(Tag tag) {
        this.tag = tag;
        // Once jbInit has built the info fields, they show the new tag. With a field index, the
        // field's value is shown; otherwise the tag's own current value. A tag of type 16 is not
        // cast to DataTag, so its current-value field stays empty.
        if (null != tag && null != tagNameTextField) {
            // Shows the indirect key, the same one control and fieldControl pass to the viewer.
            tagNameTextField.setText(tag.getIndirectTagKey());
            descriptionTextField.setText(tag.getDescription());
            Object value = useTagField ? tag.getField(tagField) : (tag.getTagType() != ITagConstants.GROUP ? ((DataTag) tag).getValueObject() : null);
            // A null value shows as an empty field rather than as the text null.
            currentValueTextField.setText((null == value) ? "" : value.toString());
        }
    }

    /**
     * 태그 필드값을 강제로 변경한다.
     * Description : 강제입력 눌렀을 때 호출되는 거임.
     * @param fieldIndex 
     */
    @Override
    public boolean fieldControl(int fieldIndex) {
        String updateValue = updateValueTextField.getText();

        // Blank or whitespace-only text is refused before the tag is checked; the text itself is
        // not trimmed, so " 5" passes here but fails Long.parseLong below, while " 5.0" parses
        // because Double.parseDouble ignores surrounding spaces.
        if ((null == updateValue) || (0 == updateValue.trim().length())) {
            showWarning("변경할 값을 입력해 주십시요.");

            return false;
        }

        boolean isAble = true;

        if (null == this.tag) {
            showNulLTagMsg();

            return false;
        }
        try {
            int sameValue = 0;
            BigDecimal newNumber = null ;
            // A dot picks the double path, where "2.50" parses to 2.5 and BigDecimal.valueOf
            // builds 2.5 from it; without a dot, Long.parseLong keeps full long precision, so "-7"
            // becomes exactly -7 and a lone "-" throws.
            if (updateValue.contains(DOT)) {
                newNumber = BigDecimal.valueOf(Double.valueOf(Double.parseDouble(updateValue)));
                this.tag.getField(fieldIndex);
            } else {
                newNumber = BigDecimal.valueOf(Long.valueOf(Long.parseLong(updateValue)));
            }
            // Only a Number field can be judged equal; a null or non-numeric field value always
            // lets the change through.
            Object originValue = this.tag.getField(fieldIndex);
            if(null != originValue && (originValue instanceof Number)) {
                // Compared as doubles, so a field holding Integer 5 and the entry "5.0" count as
                // the same value.
                sameValue = (((Number)originValue).doubleValue() == newNumber.doubleValue()) ? 1 : 0;
            }
            if (sameValue == 1) {
                showWarning("설정한 값이 이전값과 동일합니다. 다시 입력해 주십시요.");

                return false;
            } else {
                // Returns the viewer's own success flag unchanged.
                isAble = getViewer().changeTagField(this.tag.getIndirectTagKey(), fieldIndex, newNumber );
            }
        } catch (NumberFormatException e) {
            showWarning("값 형식이 숫자가 아닙니다. 다시 입력해 주십시요");
            isAble = false;

            return isAble;
        }

        return isAble;
    }
    
    /*
     * Description : 제어버튼 눌렀을 때 호출되는 거임.
     **/
    @Override
    public boolean control() {
        String newUpdateVal = updateValueTextField.getText();
        // Index 0 is the value position read from the tag by getBitValue, getLongValue and
        // getRealValue below.
        int i = 0;

        // Blank or whitespace-only entry is refused before anything else is checked.
        if ((null == newUpdateVal) || (0 == newUpdateVal.trim().length())) {
            showWarning("제어 값을 입력해 주십시요.");

            return false;
        }

        boolean isAble = false;

        if (null == this.tag) {
            showNulLTagMsg();

            return false;
        }
        try {
            int sameValue = 0;
            // Parsed once as a double before the data-type switch, so every type, the string type
            // included, needs numeric text; anything else lands in the NumberFormatException
            // catch, while "NaN" parses.
            Number newNumber = Double.parseDouble(newUpdateVal);
            Object newUpdateValObj = null;
            // 데이터 타입: 0 비트, 1 정수, 2 실수, 3 문자열
            switch (this.tag.getDataType()) {
            // A byte value of exactly 1 means true and anything else false: "1" and "1.9" give
            // true, "0" and "2" give false.
            case ITagConstants.TAG_DATATYPE_DIGITAL:
                newUpdateValObj = newNumber.byteValue()==1? true : false;
                sameValue = (((Boolean) newUpdateValObj).booleanValue() == ((DataTag) this.tag).getBitValue(i)) ? 1 : 0;
                break;
            // The fraction is dropped: "12.7" becomes Long 12, and if the tag's current value is
            // 12 the entry counts as unchanged.
            case ITagConstants.TAG_DATATYPE_INTEGER:
                newUpdateValObj = newNumber.longValue();
                sameValue = (newNumber.longValue() == ((DataTag) this.tag).getLongValue(i)) ? 1 : 0;
                break;
            // Sent as a Float, while the same-value test compares the full double entry with
            // getRealValue(0).
            case ITagConstants.TAG_DATATYPE_REAL:
                newUpdateValObj = newNumber.floatValue();
                sameValue = (newNumber.doubleValue() == ((DataTag) this.tag).getRealValue(i)) ? 1 : 0;
                break;
            // The raw text is sent and compared with equals against the value object, so "5" and
            // "5.0" are different strings.
            case ITagConstants.TAG_DATATYPE_STRING:
                newUpdateValObj = newUpdateVal;
                sameValue = newUpdateValObj.equals(((DataTag) this.tag).getValueObject()) ? 1 : 0;
                break;
            }
            // With a data type the switch does not list, the value stays null and sameValue stays
            // 0, so the call below goes ahead with null.
            if (1 == sameValue) {
                showWarning("제어값이 현재값과 동일합니다. 다시 입력해 주십시요.");

                return false;
            } else {
                // 아날로그 일때 범위 벗어났는지 확인
                if(tag.getTagType() == ITagConstants.ANALOG ){                    
                    // Bounds are read for every analog tag, though only the integer and real
                    // branches below use them.
                    BigDecimal min = ((AnalogTag)tag).getMinValue();
                    BigDecimal max = ((AnalogTag)tag).getMaxValue();
                    switch (this.tag.getDataType()) {
                        // Digital, string and any other data type on an analog tag go straight to
                        // the viewer with no range check.
                        default:
                            isAble = getViewer().control(this.tag.getIndirectTagKey(), newUpdateValObj);
                            break;
                        case ITagConstants.TAG_DATATYPE_INTEGER:
                            if(null != newUpdateValObj) {
                                if(newUpdateValObj instanceof Number) {
                                    // Checked against the truncated long, so with max 10 the entry
                                    // "10.9" is sent as 10 and admitted.
                                    Long val = ((Number)newUpdateValObj).longValue();
                                    // The range is inclusive and compared exactly. A min of 0.5
                                    // admits 1 but not 0, and a max of 99.9 admits 99 but not 100.
                                    if(BigDecimal.valueOf(val).compareTo(min) < 0 || BigDecimal.valueOf(val).compareTo(max) > 0) {
                                        showWarning(String.format("%1s 와(과) %2s 사이의 값만 가능합니다.", min,  max));
                                        isAble = false;
                                    } else {
                                        isAble = getViewer().control(this.tag.getIndirectTagKey(), newUpdateValObj); 
                                    }
                                } else {
                                    showWarning(String.format(ERRMSG_MISMATCH_ANA_VAL, tag.getKey()));
                                    isAble = false;
                                } 
                            } else {
                                showWarning(String.format(ERRMSG_MISMATCH_ANA_VAL, tag.getKey()));
                                isAble = false;
                            } 
                            break;
                        case ITagConstants.TAG_DATATYPE_REAL:
                            if(null != newUpdateValObj) {
                                if(newUpdateValObj instanceof Number) {
                                    // Float rounding happens first: with max 100, "100.000001"
                                    // rounds to 100.0f and is admitted, while "100.01" is refused.
                                    Float val = ((Number)newUpdateValObj).floatValue();
                                    // The range is inclusive, with the bounds and the entry
                                    // compared as float. NaN is refused.
                                    if(val.isNaN() || val < min.floatValue() || val > max.floatValue()) {
                                        showWarning(String.format("%1s 와(과) %2s 사이의 값만 가능합니다.", min,  max));
                                        isAble = false;
                                    } else {
                                        isAble = getViewer().control(this.tag.getIndirectTagKey(), newUpdateValObj); 
                                    }
                                } else {
                                    showWarning(String.format(ERRMSG_MISMATCH_ANA_VAL, tag.getKey()));
                                    isAble = false;
                                }
                            } else {
                                showWarning(String.format(ERRMSG_MISMATCH_ANA_VAL, tag.getKey()));
                                isAble = false;
                            }
                            break;
                    }  
                } else {
                    // Tags of any other tag type skip the range check entirely.
                    isAble = getViewer().control(this.tag.getIndirectTagKey(), newUpdateValObj);
                }
            }
        } catch (NumberFormatException e) {
            showWarning("값 형식이 숫자가 아닙니다. 다시 입력해 주십시요");
            isAble = false;

            return isAble;
        }


        // Holds the viewer's result, or false when a range or type warning was shown.
        return isAble;
    }

    /*
     * @param e
     *            Description : 버튼 누를 때 이벤트 처리 핸들러 -- 0 ~ 9, DOT, MINUS, CLEAR, BACK SPACE를 처리함
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        // Each key's action command is its text, so digits arrive as "0" to "9" and the other keys
        // as the BACK_SPACE, CLEAR, DOT and MINUS constants.
        String updateValue = e.getActionCommand();
        // -1 marks "no digit to append"; the digit keys only yield 0 to 9, so it never collides
        // with a real key.
        int i = -1;

        if (updateValue.equals(BACK_SPACE)) {
            String fullString = this.updateValueTextField.getText();

            // Backspace on an empty field does nothing.
            if ((fullString != null) && (fullString.length() > 0)) {
                this.updateValueTextField.setText(fullString.substring(0, fullString.length() - 1));
            }
        } else if (updateValue.equals(CLEAR)) {
            this.updateValueTextField.setText("");
        } else {
            i = -1;

            // A dot is appended only if the result still parses as a double: "12" becomes "12.",
            // but a second dot after "12.5" or a dot on an empty field (".") fails to parse and is
            // dropped.
            if (updateValue.equals(DOT)) {
                try {
                    Double.parseDouble(this.updateValueTextField.getText() + updateValue);
                    this.updateValueTextField.setText(this.updateValueTextField.getText() + updateValue);
                } catch (Exception ex) {
                    i = -1;
                }

                i = -1;
            } else if (updateValue.equals(MINUS)) {
                try {
                    // A minus goes in directly only on an empty field; after "5", "5-" fails to
                    // parse and the key is ignored, so the sign can only lead.
                    if (this.updateValueTextField.getText().equals("")) {
                        this.updateValueTextField.setText(MINUS);
                    } else {
                        Double.parseDouble(this.updateValueTextField.getText() + updateValue);
                        this.updateValueTextField.setText(this.updateValueTextField.getText() + updateValue);
                    }
                } catch (Exception ex) {
                    i = -1;
                }

                i = -1;
            }

            // Every command other than backspace and clear reaches this parse; DOT and MINUS fail
            // it and leave i at -1, so only digit keys append here.
            try {
                i = Integer.parseInt(updateValue);
            } catch (Exception ex) {
                i = -1;
            }

            if (i != -1) {
                // Digits are appended with no further check, so "-" then "5" gives "-5", and
                // leading zeros such as "007" are kept.
                this.updateValueTextField.setText(this.updateValueTextField.getText() + i);
            }
        }
    }

    /**
     * Description  : infoPanel생성
     */
    private void createInfoPanel() {
        // Builds only once; a second call leaves the existing panel and its fields untouched.
        if (infoPanel == null) {
            GridBagConstraints currentValueFieldConstraints = null;
            GridBagConstraints currentValueLabelConstraints = null;
            GridBagConstraints descriptionFieldConstraints = null;
            GridBagConstraints tagNameFieldConstraints = null;
            GridBagConstraints descriptionLabelConstraints = null;
            GridBagConstraints tagNameLabelConstraints = null;

            // Rows 0 to 2 hold name, description and current value; labels go in column 0 and
            // fields in column 1, where weightx 1 and HORIZONTAL fill give the fields the spare
            // width.
            currentValueFieldConstraints = new GridBagConstraints();
            currentValueFieldConstraints.fill = GridBagConstraints.HORIZONTAL;
            currentValueFieldConstraints.gridy = 2;
            currentValueFieldConstraints.weightx = 1.0;
            currentValueFieldConstraints.anchor = GridBagConstraints.CENTER;
            currentValueFieldConstraints.insets = new Insets(4, 10, 0, 0);
            currentValueFieldConstraints.gridx = 1;
            currentValueTextField = new JTextField();
            currentValueTextField.setPreferredSize(new Dimension(4, 22));

            currentValueLabelConstraints = new GridBagConstraints();
            currentValueLabelConstraints.gridx = 0;
            currentValueLabelConstraints.insets = new Insets(4, 0, 0, 0);
            currentValueLabelConstraints.gridy = 2;
            currentValueLabel = new JLabel();
            currentValueLabel.setText("현재 값");

            descriptionFieldConstraints = new GridBagConstraints();
            descriptionFieldConstraints.fill = GridBagConstraints.HORIZONTAL;
            descriptionFieldConstraints.gridy = 1;
            descriptionFieldConstraints.weightx = 1.0;
            descriptionFieldConstraints.insets = new Insets(4, 10, 0, 0);
            descriptionFieldConstraints.gridx = 1;
            descriptionTextField = new JTextField();
            descriptionTextField.setPreferredSize(new Dimension(4, 22));

            tagNameFieldConstraints = new GridBagConstraints();
            tagNameFieldConstraints.fill = GridBagConstraints.HORIZONTAL;
            tagNameFieldConstraints.gridy = 0;
            tagNameFieldConstraints.weightx = 1.0;
            tagNameFieldConstraints.insets = new Insets(0, 10, 0, 0);
            tagNameFieldConstraints.gridx = 1;
            tagNameTextField = new JTextField();
            tagNameTextField.setPreferredSize(new Dimension(4, 22));

            descriptionLabelConstraints = new GridBagConstraints();
            descriptionLabelConstraints.anchor = GridBagConstraints.WEST;
            descriptionLabelConstraints.gridy = 1;
            descriptionLabelConstraints.insets = new Insets(4, 0, 0, 0);
            descriptionLabelConstraints.gridx = 0;
            descriptionLabel = new JLabel();
            descriptionLabel.setText("설명");

            // The name and current-value labels keep the default CENTER anchor; only the
            // description label is anchored WEST.
            tagNameLabelConstraints = new GridBagConstraints();
            tagNameLabelConstraints.gridx = 0;
            tagNameLabelConstraints.gridy = 0;
            tagNameLabel = new JLabel();
            tagNameLabel.setText("태그명");

            infoPanel = new JPanel();
            infoPanel.setLayout(new GridBagLayout());
            // A titled border with an empty title frames the group without a caption.
            infoPanel.setBorder(BorderFactory.createTitledBorder(null, "", TitledBorder.DEFAULT_JUSTIFICATION,
                    TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 12), new Color(51, 51, 51)));
            infoPanel.add(tagNameLabel, tagNameLabelConstraints);
            infoPanel.add(tagNameTextField, tagNameFieldConstraints);
            infoPanel.add(descriptionLabel, descriptionLabelConstraints);
            infoPanel.add(descriptionTextField, descriptionFieldConstraints);
            infoPanel.add(currentValueLabel, currentValueLabelConstraints);
            infoPanel.add(currentValueTextField, currentValueFieldConstraints);
        }
    }

    /**
     * Description  : 버튼 패널 생성
     */
    private void createButtonPanel() {
        // Builds only once, like createInfoPanel.
        if (buttonPanel == null) {
            GridBagConstraints clearButtonConstraints = null;
            GridBagConstraints backspaceButtonConstraints = null;
            GridBagConstraints button7Constraints = null;
            GridBagConstraints dotButtonConstraints = null;
            GridBagConstraints minusButtonConstraints = null;
            GridBagConstraints button0Constraints = null;
            GridBagConstraints button3Constraints = null;
            GridBagConstraints button2Constraints = null;
            GridBagConstraints button1Constraints = null;
            GridBagConstraints button6Constraints = null;
            GridBagConstraints button5Constraints = null;
            GridBagConstraints button4Constraints = null;
            GridBagConstraints button9Constraints = null;
            GridBagConstraints button8Constraints = null;

            // Column 3 holds the two edit keys, each two rows tall: backspace over rows 0-1, clear
            // over rows 2-3, with VERTICAL fill stretching them to that height.
            clearButtonConstraints = new GridBagConstraints();
            clearButtonConstraints.gridx = 3;
            clearButtonConstraints.fill = GridBagConstraints.VERTICAL;
            clearButtonConstraints.gridheight = 2;
            clearButtonConstraints.insets = new Insets(0, 2, 4, 4);
            clearButtonConstraints.gridy = 2;

            backspaceButtonConstraints = new GridBagConstraints();
            backspaceButtonConstraints.gridx = 3;
            backspaceButtonConstraints.gridwidth = 1;
            backspaceButtonConstraints.fill = GridBagConstraints.VERTICAL;
            backspaceButtonConstraints.gridheight = 2;
            backspaceButtonConstraints.insets = new Insets(4, 2, 2, 4);
            backspaceButtonConstraints.gridy = 0;

            // Columns 0 to 2 form a calculator layout: 7 8 9 in row 0, 4 5 6 in row 1, 1 2 3 in
            // row 2, and 0, minus and dot in row 3; outer edges get 4-pixel insets and inner edges
            // 2.
            button7Constraints = new GridBagConstraints();
            button7Constraints.insets = new Insets(4, 4, 2, 2);

            button7Constraints.gridy = 0;
            button7Constraints.gridx = 0;

            dotButtonConstraints = new GridBagConstraints();
            dotButtonConstraints.gridx = 2;
            dotButtonConstraints.insets = new Insets(2, 2, 4, 2);
            dotButtonConstraints.gridy = 3;

            minusButtonConstraints = new GridBagConstraints();
            minusButtonConstraints.gridx = 1;
            minusButtonConstraints.insets = new Insets(2, 2, 4, 2);
            minusButtonConstraints.gridy = 3;

            button0Constraints = new GridBagConstraints();
            button0Constraints.gridx = 0;
            button0Constraints.insets = new Insets(2, 4, 4, 2);
            button0Constraints.gridy = 3;

            button3Constraints = new GridBagConstraints();
            button3Constraints.gridx = 2;
            button3Constraints.insets = new Insets(2, 2, 2, 2);
            button3Constraints.gridy = 2;

            button2Constraints = new GridBagConstraints();
            button2Constraints.gridx = 1;
            button2Constraints.insets = new Insets(2, 2, 2, 2);
            button2Constraints.gridy = 2;

            button1Constraints = new GridBagConstraints();
            button1Constraints.gridx = 0;
            button1Constraints.insets = new Insets(2, 4, 2, 2);
            button1Constraints.gridy = 2;

            button6Constraints = new GridBagConstraints();
            button6Constraints.gridx = 2;
            button6Constraints.insets = new Insets(2, 2, 2, 2);
            button6Constraints.gridy = 1;

            button5Constraints = new GridBagConstraints();
            button5Constraints.gridx = 1;
            button5Constraints.insets = new Insets(2, 2, 2, 2);
            button5Constraints.gridy = 1;

            button4Constraints = new GridBagConstraints();
            button4Constraints.gridx = 0;
            button4Constraints.insets = new Insets(2, 4, 2, 2);
            button4Constraints.gridy = 1;

            button9Constraints = new GridBagConstraints();
            button9Constraints.gridx = 2;
            button9Constraints.insets = new Insets(4, 2, 2, 2);
            button9Constraints.gridy = 0;

            button8Constraints = new GridBagConstraints();
            button8Constraints.gridx = 1;
            button8Constraints.insets = new Insets(4, 2, 2, 2);
            button8Constraints.gridy = 0;

            // Every digit key is a 40 by 40 button with zero margin, so its label can use the
            // whole face.
            analog_9_Button = new JButton("9");
            analog_9_Button.setMargin(new Insets(0, 0, 0, 0));
            analog_9_Button.setPreferredSize(new Dimension(40, 40));
            analog_9_Button.addActionListener(this);
            analog_9_Button.setForeground(Color.BLUE);

            analog_8_Button = new JButton("8");
            analog_8_Button.setMargin(new Insets(0, 0, 0, 0));
            analog_8_Button.setPreferredSize(new Dimension(40, 40));
            analog_8_Button.addActionListener(this);
            analog_8_Button.setForeground(Color.BLUE);

            analog_7_Button = new JButton("7");
            analog_7_Button.setMargin(new Insets(0, 0, 0, 0));
            analog_7_Button.setPreferredSize(new Dimension(40, 40));
            analog_7_Button.addActionListener(this);
            analog_7_Button.setForeground(Color.BLUE);

            analog_6_Button = new JButton("6");
            analog_6_Button.setMargin(new Insets(0, 0, 0, 0));
            analog_6_Button.setPreferredSize(new Dimension(40, 40));
            analog_6_Button.addActionListener(this);
            analog_6_Button.setForeground(Color.BLUE);

            analog_5_Button = new JButton("5");
            analog_5_Button.setMargin(new Insets(0, 0, 0, 0));
            analog_5_Button.setPreferredSize(new Dimension(40, 40));
            analog_5_Button.addActionListener(this);
            analog_5_Button.setForeground(Color.BLUE);

            analog_4_Button = new JButton("4");
            analog_4_Button.setMargin(new Insets(0, 0, 0, 0));
            analog_4_Button.setPreferredSize(new Dimension(40, 40));
            analog_4_Button.addActionListener(this);
            analog_4_Button.setForeground(Color.BLUE);

            analog_3_Button = new JButton("3");
            analog_3_Button.setMargin(new Insets(0, 0, 0, 0));
            analog_3_Button.setPreferredSize(new Dimension(40, 40));
            analog_3_Button.addActionListener(this);
            analog_3_Button.setForeground(Color.BLUE);

            analog_2_Button = new JButton("2");
            analog_2_Button.setMargin(new Insets(0, 0, 0, 0));
            analog_2_Button.setPreferredSize(new Dimension(40, 40));
            analog_2_Button.addActionListener(this);
            analog_2_Button.setForeground(Color.BLUE);

            analog_1_Button = new JButton("1");
            analog_1_Button.setMargin(new Insets(0, 0, 0, 0));
            analog_1_Button.setPreferredSize(new Dimension(40, 40));
            analog_1_Button.addActionListener(this);
            analog_1_Button.setForeground(Color.BLUE);

            analog_0_Button = new JButton("0");
            analog_0_Button.setMargin(new Insets(0, 0, 0, 0));
            analog_0_Button.setPreferredSize(new Dimension(40, 40));
            analog_0_Button.addActionListener(this);
            analog_0_Button.setForeground(Color.BLUE);

            // setActionCommand repeats the button text, which is the command JButton would report
            // anyway.
            analog_Button = new JButton(MINUS);
            analog_Button.setMargin(new Insets(0, 0, 0, 0));
            analog_Button.setPreferredSize(new Dimension(40, 40));
            analog_Button.setActionCommand(MINUS);
            analog_Button.addActionListener(this);
            analog_Button.setForeground(Color.RED);

            analog_dot_Button = new JButton(DOT);
            analog_dot_Button.setMargin(new Insets(0, 0, 0, 0));
            analog_dot_Button.setPreferredSize(new Dimension(40, 40));
            analog_dot_Button.addActionListener(this);
            analog_dot_Button.setForeground(Color.BLUE);

            // Backspace and clear are wider and shorter than the digit keys; VERTICAL fill then
            // stretches them over their two rows.
            backspaceButton = new JButton(BACK_SPACE);
            backspaceButton.setPreferredSize(new Dimension(50, 30));
            backspaceButton.setMargin(new Insets(0, 0, 0, 0));
            backspaceButton.addActionListener(this);
            backspaceButton.setForeground(Color.RED);

            clearButton = new JButton();
            clearButton.setText(CLEAR);
            clearButton.setPreferredSize(new Dimension(50, 24));
            clearButton.setMargin(new Insets(0, 0, 0, 0));
            clearButton.addActionListener(this);
            clearButton.setForeground(Color.RED);

            buttonPanel = new JPanel();
            buttonPanel.setLayout(new GridBagLayout());
            buttonPanel.setBorder(BorderFactory.createTitledBorder(null, "", TitledBorder.DEFAULT_JUSTIFICATION,
                    TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 12), new Color(51, 51, 51)));
            // Add order moves nothing, since each constraint sets gridx and gridy; the 7 key,
            // added last, still lands at the top left.
            buttonPanel.add(analog_9_Button, button9Constraints);
            buttonPanel.add(analog_8_Button, button8Constraints);
            buttonPanel.add(analog_6_Button, button6Constraints);
            buttonPanel.add(analog_5_Button, button5Constraints);
            buttonPanel.add(analog_4_Button, button4Constraints);
            buttonPanel.add(analog_3_Button, button3Constraints);
            buttonPanel.add(analog_2_Button, button2Constraints);
            buttonPanel.add(analog_1_Button, button1Constraints);
            buttonPanel.add(analog_0_Button, button0Constraints);
            buttonPanel.add(analog_Button, minusButtonConstraints);
            buttonPanel.add(analog_dot_Button, dotButtonConstraints);
            buttonPanel.add(backspaceButton, backspaceButtonConstraints);
            buttonPanel.add(clearButton, clearButtonConstraints);
            buttonPanel.add(analog_7_Button, button7Constraints);

        }
    }

}
