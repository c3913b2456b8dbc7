/*
 * Builds a Swing property panel for a dial gauge's common settings and copies those settings
 * between its widgets and the common info of a GuageInfo. The constructor builds six lazily
 * created sub-panels once. After that, setObject fills the widgets from a model, syntaxCheck
 * checks that the two value-range fields parse, and getObject compares every widget with the
 * model, writes them all back if any differs, and reports whether anything changed. The panel
 * listens to its own dial-type combo box, which enables the rotation spinners and loads preset
 * rotation values, and to the label check box, which enables the label text field. The sub-panel
 * getters share widget fields, so getTopPanel must run before getRangePanel, and getRangePanel
 * must create the rotation minimum label before it builds the flow panel.
 */
package com.nortenor.uclair.draw.bean.guage.dial.customizer;

import com.jidesoft.combobox.ColorComboBox;
import com.nortenor.common.util.StringUtils;
import com.nortenor.uclair.draw.bean.common.BeanValueIncorrectExeception;
import com.nortenor.uclair.draw.bean.common.BeansUndoProperties;
import com.nortenor.uclair.draw.bean.guage.dial.GuageGradient;
import com.nortenor.uclair.draw.bean.guage.dial.GuageInfo;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.math.BigDecimal;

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
import javax.swing.border.TitledBorder;

/**
 * メータの編集プロパティパネル
 */
public class GuageCommonPanel extends JPanel implements ItemListener {

    private static final long serialVersionUID = 1L;

    /** 計器のタイプ */
    private static final String[] COMBO_ITEMS = { Messages.getString("GuageCommonPanel.type_item1"),
            Messages.getString("GuageCommonPanel.type_item2"),
            Messages.getString("GuageCommonPanel.type_item3"),
            Messages.getString("GuageCommonPanel.type_item4"),
            Messages.getString("GuageCommonPanel.type_item5") };

    /** 指針のタイプ */
    private static final String[] PIN_COMBO_ITEMS = {
            Messages.getString("GuageCommonPanel.pointer_type_item1"),
            Messages.getString("GuageCommonPanel.pointer_type_item2") };

    /** 先頭のパネル */
    private JPanel topPanel = null;
    /** 計器種類のコンボボックス */
    private JComboBox dialTypeComboBox = null;
    /** 計器範囲の設定パネル  */
    private JPanel rangePanel = null;
    /** 回転範囲のラベル */
    private JLabel rotationLabel = null;
    /** 回転最小値ラベル */
    private JLabel rotationMinLabel = null;
    /** 回転角最小値スピナー */
    private JSpinner rotationMinSpinner = null;
    /** 回転角最大値スピナー */
    private JSpinner rotationMaxSpinner = null;
    /** 回転角最小値のラベル */
    private JLabel minDotLabel = null;
    /** 数値のラベル */
    private JLabel valueLabel = null;
    /** 最小数値ラベル */
    private JLabel valueMinLabel = null;
    /** 最小数値テキストボックス  */
    private JTextField valueMinTextField = null;
    /** 回転最大値のラベル */
    private JLabel rotationMaxLabel = null;
    /** 回転角最大値のラベル */
    private JLabel maxDotLabel = null;
    /** 最大数値ラベル */
    private JLabel valueMaxLabel = null;
    /** 最大数値テキストボックス */
    private JTextField valueMaxTextField = null;
    /** 色設定パネル */
    private JPanel colorPanel = null;
    /** 前景色のラベル */
    private JLabel foreLabel = null;
    /** 前景色のコンボボックス */
    private ColorComboBox foreColorComboBox = null;
    /** 背景色のコンボボックス */
    private ColorComboBox backColorComboBox = null;
    /**
     * Color pickers read by setObject and written back by getObject. Each one maps to one color
     * property of the common info: scale, scale value, label and pointer color, centerP to the
     * pointer center color and centerV to the value center color.
     */
    private ColorComboBox scaleColorComboBox = null;
    private ColorComboBox scaleValueColorComboBox = null;
    private ColorComboBox labelColorComboBox = null;
    private ColorComboBox pointerColorComboBox = null;
    private ColorComboBox centerPColorComboBox = null;
    private ColorComboBox centerVColorComboBox = null;
    /**
     * Captions created and placed by the sub-panel getters. Their text comes from Messages, and no
     * other method reads them.
     */
    private JLabel backLabel = null;
    private JLabel scaleLabel = null;
    private JLabel scaleValueLabel = null;
    private JLabel textLabel = null;
    private JLabel pointerLabel = null;
    /**
     * Holds the four display check boxes and the label text field, and sits in the last row of the
     * main layout.
     */
    private JPanel bottomPanel = null;
    /**
     * The three display check boxes each map one to one to a boolean of the common info. They are
     * compared in getObject's single condition and written in its else branch.
     */
    private JCheckBox useScaleCheckBox = null;
    private JCheckBox useScaleValueCheckBox = null;
    private JCheckBox useLabelCheckBox = null;
    /**
     * Starts disabled, matching the unselected label check box, and itemStateChanged keeps the two
     * in step afterwards. Its text is compared and stored only while the check box is selected.
     */
    private JTextField labelTextField = null;
    private JCheckBox useCurrentValueCheckBox = null;

    private JPanel scalePanel = null;
    private JLabel scaleCountLabel = null;
    /**
     * Integer model from 2 to 360 starting at 10. getObject casts its value to Integer, so
     * setObject sets it with Integer.valueOf to keep that type.
     */
    private JSpinner scaleMajorSpinner = null;
    /**
     * Integer model from 0 to 9 starting at 4. It is read and written the same way as the major
     * spinner.
     */
    private JSpinner scaleMinorSpinner = null;
    private JLabel majorLabel = null;
    private JLabel minorLabel = null;
    private JLabel typeLabel = null;
    /**
     * Last object passed to setObject, which may be null. getObject works on the GuageInfo given
     * as its own argument rather than on this field.
     */
    private GuageInfo info = null;
    private JLabel pinLabel = null;
    /**
     * Holds two entries, and its selected index is stored directly as the pointer type. setObject
     * therefore hands a stored type straight to setSelectedIndex, which throws
     * IllegalArgumentException for any value other than -1, 0 or 1.
     */
    private JComboBox pointerTypeComboBox = null;
    /**
     * Built from GuageGradient.SIMPLE_GRADIENT_TYPE. getObject compares its selected index but
     * stores its selected item cast to Integer, so the items must be Integer values.
     */
    private JComboBox backTypeComboBox = null;
    private JPanel backgroundPanel = null;
    private JLabel pointerCenterLabel = null;
    private JLabel valueCenterLabel = null;
    private JLabel backGraLabel = null;
    private JPanel flowPanel = null;
    private JLabel flowLabel = null;
    /**
     * The left and right radio buttons share a ButtonGroup created in getFlowPanel, so selecting
     * one deselects the other. Left starts selected, so getFlowMode reports true on a freshly
     * built panel.
     */
    private JRadioButton leftRadioButton = null;
    private JRadioButton rightRadioButton = null;

    /**
     * Builds the whole widget tree at once. Every widget field is therefore non-null when
     * construction returns, and setObject, getObject, syntaxCheck and itemStateChanged all depend
     * on that.
     */
    public GuageCommonPanel() {
        super();
        initialize();
    }

    /**
     * Stacks the six sub-panels in one column, rows 0 to 5, each filled horizontally. The call
     * order of the getters matters: getTopPanel creates valueLabel, which getRangePanel places, so
     * getTopPanel must be called first.
     */
    private void initialize() {
        // Only the last row gets vertical weight and a NORTH anchor. Any extra height collects
        // below the bottom panel, so the panels above stay packed at the top.
        GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
        gridBagConstraints8.gridx = 0;
        gridBagConstraints8.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints8.weighty = 1.0D;
        gridBagConstraints8.anchor = GridBagConstraints.NORTH;
        gridBagConstraints8.gridy = 5;
        GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
        gridBagConstraints4.gridx = 0;
        gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints4.gridy = 4;
        GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.gridx = 0;
        gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints3.gridy = 3;
        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints2.gridy = 2;
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.gridy = 1;
        // Row 0 alone carries horizontal weight. In a single-column GridBagLayout that weight
        // widens the whole column, so every row's horizontal fill stretches to the panel width.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.weightx = 1.0D;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.gridy = 0;
        // Sets an initial size of 399 by 512. A layout manager in the parent container can still
        // override this size.
        this.setSize(399, 512);
        this.setLayout(new GridBagLayout());
        // The adds run top to bottom in row order. Reordering them changes only the order in which
        // the getters run, but that order is what satisfies the shared-field dependencies between
        // getTopPanel, getRangePanel and getFlowPanel.
        this.add(getTopPanel(), gridBagConstraints);
        this.add(getScalePanel(), gridBagConstraints1);
        this.add(getRangePanel(), gridBagConstraints2);
        this.add(getBackgroundPanel(), gridBagConstraints3);
        this.add(getColorPanel(), gridBagConstraints4);
        this.add(getBottomPanel(), gridBagConstraints8);

    }

    /**
     * Lazily builds the type row on the first call and returns the cached panel after that. The
     * row is laid out as type label, dial-type combo box, pointer label and pointer-type combo box
     * in columns 0 to 3.
     */
    private JPanel getTopPanel() {
        if (topPanel == null) {
            GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
            gridBagConstraints5.fill = GridBagConstraints.VERTICAL;
            gridBagConstraints5.gridy = 0;
            gridBagConstraints5.weightx = 1.0D;
            gridBagConstraints5.anchor = GridBagConstraints.WEST;
            gridBagConstraints5.insets = new Insets(0, 5, 2, 0);
            // The pointer-type combo box in column 3 takes all extra horizontal weight, which
            // keeps the three earlier cells pressed to the left.
            gridBagConstraints5.gridx = 3;
            GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            gridBagConstraints1.gridx = 2;
            gridBagConstraints1.insets = new Insets(0, 10, 0, 0);
            gridBagConstraints1.gridy = 0;
            pinLabel = new JLabel();
            pinLabel.setText(Messages.getString("GuageCommonPanel.pinLabel"));
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            gridBagConstraints.insets = new Insets(0, 0, 2, 0);
            gridBagConstraints.gridy = 0;
            // valueLabel is created here but not added to this panel. getRangePanel places it in
            // column 4 of its first row, which is why this getter has to run before getRangePanel.
            valueLabel = new JLabel();
            valueLabel.setText(Messages.getString("GuageCommonPanel.valueLabel"));
            GridBagConstraints gridBagConstraints_1 = new GridBagConstraints();
            gridBagConstraints_1.fill = GridBagConstraints.NONE;
            gridBagConstraints_1.gridy = 0;
            gridBagConstraints_1.weightx = 0.0D;
            gridBagConstraints_1.anchor = GridBagConstraints.WEST;
            gridBagConstraints_1.insets = new Insets(0, 5, 2, 0);
            gridBagConstraints_1.gridx = 1;
            topPanel = new JPanel();
            topPanel.setLayout(new GridBagLayout());
            final TitledBorder border = new TitledBorder(
                    BorderFactory.createEtchedBorder(
                            Color.WHITE, new Color(
                                    165, 163, 151)), Messages
                            .getString("GuageCommonPanel.titleborder_type")); //$NON-NLS-1$
            topPanel.setBorder(border);
            dialTypeComboBox = new JComboBox();
            dialTypeComboBox.setPreferredSize(new Dimension(120, 22));
            // The five items appear in the same order as the indices 0 to 4 that getGuageType
            // returns and that itemStateChanged uses to pick its rotation presets.
            dialTypeComboBox.addItem(COMBO_ITEMS[0]);
            dialTypeComboBox.addItem(COMBO_ITEMS[1]);
            dialTypeComboBox.addItem(COMBO_ITEMS[2]);
            dialTypeComboBox.addItem(COMBO_ITEMS[3]);
            dialTypeComboBox.addItem(COMBO_ITEMS[4]);
            // The listener is registered only after the items are added. Adding the first item to
            // an empty combo box selects it and fires an item event, and at that moment
            // itemStateChanged would call setEnabled on rotation spinners that getRangePanel has
            // not created yet.
            dialTypeComboBox.addItemListener(this);
            typeLabel = new JLabel();
            typeLabel.setText(Messages
                    .getString("GuageCommonPanel.typeLabel"));
            pointerTypeComboBox = new JComboBox();
            // Two pointer types, which correspond to indices 0 and 1 of the stored pointer type.
            pointerTypeComboBox.addItem(PIN_COMBO_ITEMS[0]);
            pointerTypeComboBox.addItem(PIN_COMBO_ITEMS[1]);

            pointerTypeComboBox.setPreferredSize(new Dimension(120, 22));
            topPanel.add(typeLabel, gridBagConstraints);
            topPanel.add(dialTypeComboBox, gridBagConstraints_1);
            topPanel.add(pinLabel, gridBagConstraints1);
            topPanel.add(pointerTypeComboBox, gridBagConstraints5);
            }

        return topPanel;
    }

    /**
     * Lazily builds the range grid. Row 0 holds the rotation label, minimum label, minimum
     * spinner, a label after it, valueLabel, the minimum value caption and the minimum value field
     * in columns 0 to 6. Row 1 repeats the maximum controls from column 1 on, and row 2 holds the
     * flow panel spanning columns 1 to 6.
     */
    private JPanel getRangePanel() {
        if (rangePanel == null) {
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 1;
            gridBagConstraints.gridwidth = 6;
            gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints.insets = new Insets(0, 0, 0, 0);
            gridBagConstraints.gridy = 2;
            GridBagConstraints gridBagConstraintslabel = new GridBagConstraints();
            gridBagConstraintslabel.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraintslabel.gridy = 1;
            // The value text fields in column 6 carry horizontal weight and fill, so they take up
            // whatever width is left over in the range panel.
            gridBagConstraintslabel.weightx = 1.0D;
            gridBagConstraintslabel.insets = new Insets(3, 5, 2, 0);
            gridBagConstraintslabel.gridx = 6;
            GridBagConstraints gridBagConstraintsti = new GridBagConstraints();
            gridBagConstraintsti.gridx = 5;
            gridBagConstraintsti.insets = new Insets(3, 5, 2, 0);
            gridBagConstraintsti.anchor = GridBagConstraints.WEST;
            gridBagConstraintsti.gridy = 1;
            GridBagConstraints gridBagConstraintslabelmax8 = new GridBagConstraints();
            gridBagConstraintslabelmax8.gridx = 3;
            gridBagConstraintslabelmax8.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraintslabelmax8.insets = new Insets(6, 5, 2, 0);
            gridBagConstraintslabelmax8.gridy = 1;
            GridBagConstraints gridBagConstraintsmax7 = new GridBagConstraints();
            gridBagConstraintsmax7.gridx = 2;
            gridBagConstraintsmax7.insets = new Insets(3, 5, 2, 0);
            gridBagConstraintsmax7.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraintsmax7.gridy = 1;
            GridBagConstraints gridBagConstraintsrotationMaxLabel6 = new GridBagConstraints();
            gridBagConstraintsrotationMaxLabel6.gridx = 1;
            gridBagConstraintsrotationMaxLabel6.insets = new Insets(3, 5, 2, 0);
            gridBagConstraintsrotationMaxLabel6.anchor = GridBagConstraints.WEST;
            gridBagConstraintsrotationMaxLabel6.gridy = 1;
            GridBagConstraints gridBagConstraintslabelmin = new GridBagConstraints();
            gridBagConstraintslabelmin.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraintslabelmin.gridy = 0;
            gridBagConstraintslabelmin.weightx = 1.0D;
            gridBagConstraintslabelmin.insets = new Insets(0, 5, 0, 0);
            gridBagConstraintslabelmin.gridx = 6;
            GridBagConstraints gridBagConstraintsti_1 = new GridBagConstraints();
            gridBagConstraintsti_1.gridx = 5;
            gridBagConstraintsti_1.insets = new Insets(0, 5, 0, 0);
            gridBagConstraintsti_1.anchor = GridBagConstraints.WEST;
            gridBagConstraintsti_1.gridy = 0;
            GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
            gridBagConstraints9.gridx = 4;
            gridBagConstraints9.insets = new Insets(0, 10, 0, 0);
            gridBagConstraints9.anchor = GridBagConstraints.WEST;
            gridBagConstraints9.gridy = 0;

            GridBagConstraints gridBagConstraintslabelmin8 = new GridBagConstraints();
            gridBagConstraintslabelmin8.gridx = 3;
            gridBagConstraintslabelmin8.insets = new Insets(0, 5, 0, 0);
            gridBagConstraintslabelmin8.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraintslabelmin8.gridy = 0;

            GridBagConstraints gridBagConstraintsmin7 = new GridBagConstraints();
            gridBagConstraintsmin7.gridx = 2;
            gridBagConstraintsmin7.insets = new Insets(0, 5, 0, 0);
            gridBagConstraintsmin7.gridy = 0;

            GridBagConstraints gridBagConstraintsrotationMinLabel6 = new GridBagConstraints();
            gridBagConstraintsrotationMinLabel6.gridx = 1;
            gridBagConstraintsrotationMinLabel6.insets = new Insets(0, 5, 0, 0);
            gridBagConstraintsrotationMinLabel6.anchor = GridBagConstraints.WEST;
            gridBagConstraintsrotationMinLabel6.gridy = 0;

            GridBagConstraints gridBagConstraintsrotationLabel5 = new GridBagConstraints();
            gridBagConstraintsrotationLabel5.gridx = 0;
            gridBagConstraintsrotationLabel5.insets = new Insets(0, 0, 0, 0);
            gridBagConstraintsrotationLabel5.anchor = GridBagConstraints.WEST;
            gridBagConstraintsrotationLabel5.gridy = 0;

            rangePanel = new JPanel();
            rangePanel.setLayout(new GridBagLayout());
            final TitledBorder border = new TitledBorder(
                    BorderFactory.createEtchedBorder(Color.WHITE,
                            new Color(165, 163, 151)), Messages
                            .getString("GuageCommonPanel.titleborder_range")); //$NON-NLS-1$
            rangePanel.setBorder(border);
            rotationMinLabel = new JLabel();
            rotationMinLabel.setText(Messages
                    .getString("GuageCommonPanel.rotationMinLabel"));
            rotationLabel = new JLabel();
            rotationLabel.setText(Messages
                    .getString("GuageCommonPanel.rotationLabel"));
            valueMaxLabel = new JLabel();
            valueMaxLabel.setText(Messages
                    .getString("GuageCommonPanel.valueMaxLabel"));
            maxDotLabel = new JLabel();
            maxDotLabel.setText(Messages
                    .getString("GuageCommonPanel.maxDotLabel"));
            rotationMaxLabel = new JLabel();
            rotationMaxLabel.setText(Messages
                    .getString("GuageCommonPanel.rotationMaxLabel"));
            valueMinLabel = new JLabel();
            valueMinLabel.setText(Messages
                    .getString("GuageCommonPanel.valueMinLabel"));
            // Both rotation spinners use integer models bounded to -360 through 360 with step 1,
            // starting at -120 and 300. Every preset written by itemStateChanged falls inside that
            // range; for example, 176 and -173 both lie within -360 to 360.
            rotationMinSpinner = new JSpinner(new SpinnerNumberModel(-120, -360, 360, 1));
            rotationMinSpinner.setPreferredSize(new Dimension(64, 22));
            rotationMaxSpinner = new JSpinner(new SpinnerNumberModel(300, -360, 360, 1));
            rotationMaxSpinner.setPreferredSize(new Dimension(64, 22));
            minDotLabel = new JLabel();
            minDotLabel.setText(Messages
                    .getString("GuageCommonPanel.minDotLabel"));
            valueMinTextField = new JTextField();
            // The preferred width of 5 is only a minimum hint. The field's real width comes from
            // the fill and weight of its grid cell.
            valueMinTextField.setPreferredSize(new Dimension(5, 22));
            valueMaxTextField = new JTextField();
            valueMaxTextField.setPreferredSize(new Dimension(5, 22));
            rangePanel.add(rotationLabel, gridBagConstraintsrotationLabel5);
            rangePanel.add(rotationMinLabel,
                    gridBagConstraintsrotationMinLabel6);
            rangePanel.add(rotationMinSpinner, gridBagConstraintsmin7);
            rangePanel.add(minDotLabel, gridBagConstraintslabelmin8);
            // This label was created in getTopPanel. If that getter has not run, this field is
            // still null here.
            rangePanel.add(valueLabel, gridBagConstraints9);
            rangePanel.add(valueMinLabel, gridBagConstraintsti_1);
            rangePanel.add(valueMinTextField, gridBagConstraintslabelmin);
            rangePanel.add(rotationMaxLabel,
                    gridBagConstraintsrotationMaxLabel6);
            rangePanel.add(rotationMaxSpinner, gridBagConstraintsmax7);
            rangePanel.add(maxDotLabel, gridBagConstraintslabelmax8);
            rangePanel.add(valueMaxLabel, gridBagConstraintsti);
            rangePanel.add(valueMaxTextField, gridBagConstraintslabel);
            // getFlowPanel reads rotationMinLabel's preferred size, so it must be called after
            // rotationMinLabel is created, which happens above in this method.
            rangePanel.add(getFlowPanel(), gridBagConstraints);
        }

        return rangePanel;
    }

    /**
     * Lazily builds a two-row grid of six color pickers with their captions. Row 0 holds fore,
     * scale and pointer; row 1 holds label, scale value and pointer center. The background and
     * value-center pickers live in getBackgroundPanel instead.
     */
    private JPanel getColorPanel() {
        if (colorPanel == null) {
            GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
            // The last cell of row 1 carries the horizontal weight, which keeps both rows left
            // aligned.
            gridBagConstraints16.gridx = 5;
            gridBagConstraints16.insets = new Insets(3, 5, 2, 0);
            gridBagConstraints16.weightx = 1.0D;
            gridBagConstraints16.anchor = GridBagConstraints.WEST;
            gridBagConstraints16.gridy = 1;
            GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
            gridBagConstraints21.gridx = 4;
            gridBagConstraints21.insets = new Insets(3, 10, 0, 0);
            gridBagConstraints21.gridy = 1;
            pointerCenterLabel = new JLabel();
            pointerCenterLabel
                    .setText(Messages
                            .getString("GuageCommonPanel.pointerCenterLabel"));
            GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
            gridBagConstraints15.gridx = 5;
            gridBagConstraints15.insets = new Insets(0, 5, 2, 0);
            gridBagConstraints15.weightx = 0.0D;
            gridBagConstraints15.anchor = GridBagConstraints.WEST;
            gridBagConstraints15.gridy = 0;
            GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
            gridBagConstraints11.gridx = 4;
            gridBagConstraints11.anchor = GridBagConstraints.WEST;
            gridBagConstraints11.insets = new Insets(0, 10, 0, 0);
            gridBagConstraints11.gridy = 0;
            pointerLabel = new JLabel();
            pointerLabel.setText(Messages
                    .getString("GuageCommonPanel.pointerLabel"));
            GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
            gridBagConstraints14.gridx = 1;
            gridBagConstraints14.insets = new Insets(3, 18, 2, 0);
            gridBagConstraints14.anchor = GridBagConstraints.WEST;
            gridBagConstraints14.gridy = 1;
            GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
            gridBagConstraints13.gridx = 0;
            gridBagConstraints13.anchor = GridBagConstraints.WEST;
            gridBagConstraints13.insets = new Insets(0, 0, 0, 0);
            gridBagConstraints13.gridy = 1;
            textLabel = new JLabel();
            textLabel.setText(Messages.getString("GuageCommonPanel.textLabel"));
            GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
            gridBagConstraints20.gridx = 3;
            gridBagConstraints20.insets = new Insets(3, 5, 2, 0);
            gridBagConstraints20.anchor = GridBagConstraints.WEST;
            gridBagConstraints20.gridy = 1;
            GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
            gridBagConstraints12.gridx = 2;
            gridBagConstraints12.anchor = GridBagConstraints.WEST;
            gridBagConstraints12.insets = new Insets(3, 10, 0, 0);
            gridBagConstraints12.gridy = 1;
            scaleValueLabel = new JLabel();
            scaleValueLabel.setText(Messages
                    .getString("GuageCommonPanel.scaleValueLabel"));
            GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
            gridBagConstraints9.gridx = 3;
            gridBagConstraints9.insets = new Insets(0, 5, 0, 0);
            gridBagConstraints9.gridy = 0;
            GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
            gridBagConstraints8.gridx = 2;
            gridBagConstraints8.anchor = GridBagConstraints.WEST;
            gridBagConstraints8.insets = new Insets(0, 10, 0, 0);
            gridBagConstraints8.gridy = 0;
            scaleLabel = new JLabel();
            scaleLabel
                    .setText(Messages.getString("GuageCommonPanel.scaleLabel"));
            GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
            gridBagConstraints22.gridx = 1;
            gridBagConstraints22.insets = new Insets(0, 18, 0, 0);
            gridBagConstraints22.anchor = GridBagConstraints.WEST;
            gridBagConstraints22.gridy = 0;
            GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
            gridBagConstraints7.gridx = 0;
            gridBagConstraints7.anchor = GridBagConstraints.WEST;
            gridBagConstraints7.insets = new Insets(0, 0, 0, 0);
            gridBagConstraints7.gridy = 0;
            foreLabel = new JLabel();
            foreLabel
                    .setText(Messages.getString("GuageCommonPanel.foreLabel"));
            colorPanel = new JPanel();
            colorPanel.setLayout(new GridBagLayout());
            final TitledBorder border = new TitledBorder(
                    BorderFactory.createEtchedBorder(Color.WHITE,
                            new Color(165, 163, 151)), Messages
                            .getString("GuageCommonPanel.titleborder_foreground")); //$NON-NLS-1$
            colorPanel.setBorder(border);
            // Every picker is given the same 33 by 22 preferred size, so the columns line up
            // across the two rows.
            foreColorComboBox = new ColorComboBox();
            foreColorComboBox.setPreferredSize(new Dimension(33, 22));
            scaleColorComboBox = new ColorComboBox();
            scaleColorComboBox.setPreferredSize(new Dimension(33, 22));
            scaleValueColorComboBox = new ColorComboBox();
            scaleValueColorComboBox.setPreferredSize(new Dimension(33, 22));
            labelColorComboBox = new ColorComboBox();
            labelColorComboBox.setPreferredSize(new Dimension(33, 22));
            pointerColorComboBox = new ColorComboBox();
            pointerColorComboBox.setPreferredSize(new Dimension(33, 22));
            centerPColorComboBox = new ColorComboBox();
            centerPColorComboBox.setPreferredSize(new Dimension(33, 22));

            colorPanel.add(foreLabel, gridBagConstraints7);
            colorPanel.add(foreColorComboBox, gridBagConstraints22);
            colorPanel.add(scaleLabel, gridBagConstraints8);
            colorPanel.add(scaleColorComboBox, gridBagConstraints9);
            colorPanel.add(scaleValueLabel, gridBagConstraints12);
            colorPanel.add(scaleValueColorComboBox, gridBagConstraints20);
            colorPanel.add(textLabel, gridBagConstraints13);
            colorPanel.add(labelColorComboBox, gridBagConstraints14);
            colorPanel.add(pointerLabel, gridBagConstraints11);
            colorPanel.add(pointerColorComboBox, gridBagConstraints15);
            colorPanel.add(pointerCenterLabel, gridBagConstraints21);
            colorPanel.add(centerPColorComboBox, gridBagConstraints16);
            }

        return colorPanel;
    }

    /**
     * Lazily builds four rows. The scale check box is in row 0 and the scale-value check box in
     * row 1, both spanning two columns. The label check box and the label text field share row 2,
     * and the current-value check box in row 3 carries the vertical weight and a NORTHWEST anchor.
     */
    private JPanel getBottomPanel() {
        if (bottomPanel == null) {
            GridBagConstraints gridBagConstraints33 = new GridBagConstraints();
            gridBagConstraints33.gridx = 0;
            gridBagConstraints33.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraints33.gridwidth = 2;
            gridBagConstraints33.insets = new Insets(2, 0, 2, 0);
            gridBagConstraints33.weighty = 1.0D;
            gridBagConstraints33.gridy = 3;
            GridBagConstraints gridBagConstraints32 = new GridBagConstraints();
            gridBagConstraints32.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints32.gridy = 2;
            gridBagConstraints32.weightx = 1.0D;
            gridBagConstraints32.insets = new Insets(2, 0, 0, 2);
            gridBagConstraints32.gridx = 1;
            GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
            gridBagConstraints31.gridx = 0;
            gridBagConstraints31.anchor = GridBagConstraints.WEST;
            gridBagConstraints31.insets = new Insets(2, 0, 0, 0);
            gridBagConstraints31.gridy = 2;
            GridBagConstraints gridBagConstraints30 = new GridBagConstraints();
            gridBagConstraints30.gridx = 0;
            gridBagConstraints30.anchor = GridBagConstraints.WEST;
            gridBagConstraints30.gridwidth = 2;
            gridBagConstraints30.insets = new Insets(2, 0, 0, 0);
            gridBagConstraints30.gridy = 1;
            GridBagConstraints gridBagConstraints29 = new GridBagConstraints();
            gridBagConstraints29.gridx = 0;
            gridBagConstraints29.anchor = GridBagConstraints.WEST;
            gridBagConstraints29.gridwidth = 2;
            gridBagConstraints29.insets = new Insets(3, 0, 0, 0);
            gridBagConstraints29.gridy = 0;
            bottomPanel = new JPanel();
            bottomPanel.setLayout(new GridBagLayout());
            useScaleCheckBox = new JCheckBox();
            useScaleCheckBox.setText(Messages
                    .getString("GuageCommonPanel.useScaleCheckBox"));
            useScaleValueCheckBox = new JCheckBox();
            useScaleValueCheckBox
                    .setText(Messages
                            .getString("GuageCommonPanel.useScaleValueCheckBox"));
            useLabelCheckBox = new JCheckBox();
            useLabelCheckBox.setText(Messages
                    .getString("GuageCommonPanel.useLabelCheckBox"));
            // Only this check box among the four gets a listener. Toggling it fires
            // itemStateChanged, which enables or disables labelTextField to match.
            useLabelCheckBox.addItemListener(this);
            labelTextField = new JTextField();
            labelTextField.setEnabled(false);
            useCurrentValueCheckBox = new JCheckBox();
            useCurrentValueCheckBox
                    .setText(Messages
                            .getString("GuageCommonPanel.useCurrentValueCheckBox"));
            bottomPanel.add(useScaleCheckBox, gridBagConstraints29);
            bottomPanel.add(useScaleValueCheckBox, gridBagConstraints30);
            bottomPanel.add(useLabelCheckBox, gridBagConstraints31);
            bottomPanel.add(labelTextField, gridBagConstraints32);
            bottomPanel.add(useCurrentValueCheckBox, gridBagConstraints33);
            }

        return bottomPanel;
    }

    /**
     * Lazily builds one row with the count caption, the major label and spinner, and the minor
     * label and spinner in columns 0 to 4. The minor spinner takes the extra width.
     */
    private JPanel getScalePanel() {
        if (scalePanel == null) {
            GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
            gridBagConstraints6.gridx = 4;
            gridBagConstraints6.weightx = 1.0D;
            gridBagConstraints6.anchor = GridBagConstraints.WEST;
            gridBagConstraints6.insets = new Insets(0, 5, 2, 0);
            gridBagConstraints6.gridy = 0;
            GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
            gridBagConstraints5.gridx = 3;
            gridBagConstraints5.insets = new Insets(0, 10, 2, 0);
            gridBagConstraints5.gridy = 0;
            minorLabel = new JLabel();
            minorLabel.setText(Messages
                    .getString("GuageCommonPanel.minorLabel"));
            GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
            gridBagConstraints2.gridx = 2;
            gridBagConstraints2.insets = new Insets(0, 14, 2, 0);
            gridBagConstraints2.gridy = 0;
            GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            gridBagConstraints1.gridx = 1;
            gridBagConstraints1.insets = new Insets(0, 5, 2, 0);
            gridBagConstraints1.gridy = 0;
            majorLabel = new JLabel();
            majorLabel.setText(Messages
                    .getString("GuageCommonPanel.majorLabel"));
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.insets = new Insets(0, 0, 2, 0);
            gridBagConstraints.gridy = 0;
            scaleCountLabel = new JLabel();
            scaleCountLabel.setText(Messages
                    .getString("GuageCommonPanel.scaleCountLabel"));
            scaleCountLabel.setPreferredSize(new Dimension(39, 18));
            scalePanel = new JPanel();
            scalePanel.setLayout(new GridBagLayout());
            scalePanel.setSize(new Dimension(405, 105));
            final TitledBorder border = new TitledBorder(
                    BorderFactory.createEtchedBorder(Color.WHITE,
                            new Color(165, 163, 151)), Messages
                            .getString("GuageCommonPanel.titleborder_scale")); //$NON-NLS-1$
            scalePanel.setBorder(border);
            // The major count starts at 10 within 2 to 360, and the minor count starts at 4 within
            // 0 to 9. Because both models are integer models, getValue returns Integer, which is
            // what getObject's casts expect.
            scaleMajorSpinner = new JSpinner(new SpinnerNumberModel(10, 2, 360, 1));
            scaleMajorSpinner.setPreferredSize(new Dimension(64, 22));
            scaleMinorSpinner = new JSpinner(new SpinnerNumberModel(4, 0, 9, 1));
            scaleMinorSpinner.setPreferredSize(new Dimension(64, 22));
            scalePanel.add(scaleCountLabel, gridBagConstraints);
            scalePanel.add(majorLabel, gridBagConstraints1);
            scalePanel.add(scaleMajorSpinner, gridBagConstraints2);
            scalePanel.add(minorLabel, gridBagConstraints5);
            scalePanel.add(scaleMinorSpinner, gridBagConstraints6);

        }
        return scalePanel;
    }

    /**
     * Lazily builds two rows. Row 0 holds the background color and value-center color pickers. Row
     * 1 holds the gradient-type combo box, spanning three columns.
     */
    private JPanel getBackgroundPanel() {
        if (backgroundPanel == null) {
            GridBagConstraints gridBagConstraints25 = new GridBagConstraints();
            gridBagConstraints25.fill = GridBagConstraints.VERTICAL;
            gridBagConstraints25.gridy = 1;
            gridBagConstraints25.weightx = 1.0;
            gridBagConstraints25.gridwidth = 3;
            gridBagConstraints25.anchor = GridBagConstraints.WEST;
            gridBagConstraints25.insets = new Insets(3, 10, 2, 0);
            gridBagConstraints25.gridx = 1;
            GridBagConstraints gridBagConstraints24 = new GridBagConstraints();
            gridBagConstraints24.gridx = 0;
            gridBagConstraints24.anchor = GridBagConstraints.WEST;
            gridBagConstraints24.insets = new Insets(3, 0, 2, 0);
            gridBagConstraints24.gridy = 1;
            backGraLabel = new JLabel();
            backGraLabel.setText(Messages
                    .getString("GuageCommonPanel.backGraLabel"));
            GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
            gridBagConstraints23.gridx = 3;
            gridBagConstraints23.insets = new Insets(0, 5, 2, 0);
            gridBagConstraints23.weightx = 1.0D;
            gridBagConstraints23.anchor = GridBagConstraints.WEST;
            gridBagConstraints23.gridy = 0;
            GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
            gridBagConstraints19.gridx = 2;
            gridBagConstraints19.insets = new Insets(0, 10, 2, 0);
            gridBagConstraints19.gridy = 0;
            valueCenterLabel = new JLabel();
            valueCenterLabel.setText(Messages
                    .getString("GuageCommonPanel.valueCenterLabel"));
            GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
            gridBagConstraints10.anchor = GridBagConstraints.WEST;
            gridBagConstraints10.gridx = 1;
            gridBagConstraints10.gridy = 0;
            gridBagConstraints10.insets = new Insets(0, 10, 2, 0);
            GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
            gridBagConstraints3.insets = new Insets(0, 0, 2, 0);
            gridBagConstraints3.gridy = 0;
            gridBagConstraints3.anchor = GridBagConstraints.WEST;
            gridBagConstraints3.gridx = 0;
            backgroundPanel = new JPanel();
            backgroundPanel.setLayout(new GridBagLayout());
            backgroundPanel.setSize(new Dimension(463, 103));
            final TitledBorder border = new TitledBorder(
                    BorderFactory.createEtchedBorder(Color.WHITE,
                            new Color(165, 163, 151)), Messages
                            .getString("GuageCommonPanel.titleborder_background")); //$NON-NLS-1$
            backgroundPanel.setBorder(border);
            // The items come from GuageGradient.SIMPLE_GRADIENT_TYPE and are drawn by a
            // GuageBackgroundRenderer. At most 5 rows are shown before the popup scrolls. The list
            // position of an item is what setObject and getObject's comparison treat as the
            // gradient type.
            backTypeComboBox = new JComboBox(GuageGradient.SIMPLE_GRADIENT_TYPE);
            GuageBackgroundRenderer renderer = new GuageBackgroundRenderer();
            backTypeComboBox.setMaximumRowCount(5);
            renderer.setPreferredSize(new Dimension(72,22));
            backTypeComboBox.setRenderer(renderer);
            backTypeComboBox.setPreferredSize(new Dimension(100,22));
            backLabel = new JLabel();
            backLabel.setText(Messages
                    .getString("GuageCommonPanel.backLabel"));
            backColorComboBox = new ColorComboBox();
            backColorComboBox.setPreferredSize(new Dimension(33, 22));
            centerVColorComboBox = new ColorComboBox();
            centerVColorComboBox.setPreferredSize(new Dimension(33, 22));
            backgroundPanel.add(backLabel, gridBagConstraints3);
            backgroundPanel.add(backColorComboBox, gridBagConstraints10);
            backgroundPanel.add(valueCenterLabel, gridBagConstraints19);
            backgroundPanel.add(centerVColorComboBox, gridBagConstraints23);
            backgroundPanel.add(backGraLabel, gridBagConstraints24);
            backgroundPanel.add(backTypeComboBox, gridBagConstraints25);
            }

        return backgroundPanel;
    }

    /**
     * 計器種類の設定
     * @param guageType
     */
    private void setGuageType(int guageType) {
        // Maps stored type 0 to index 0, 1 to index 2 and 2 to index 1. Any other value leaves the
        // current selection unchanged. setObject later selects the stored type directly as an
        // index, so the final selection comes from that later call.
        switch (guageType) {
        case 0:
            dialTypeComboBox.setSelectedIndex(0);
            break;
        case 1:
            dialTypeComboBox.setSelectedIndex(2);
            break;
        case 2:
            dialTypeComboBox.setSelectedIndex(1);
            break;
        }
    }

    /**
     * 計器種類の取得
     * @return 計器種類、該当しない場合-1
     */
    private int getGuageType() {
        // Returns the selected index itself for indices 0 to 4. It returns -1 only when nothing is
        // selected, because the combo box holds exactly five items.
        switch (dialTypeComboBox.getSelectedIndex()) {
        case 0:
            return 0;
        case 1:
            return 1;
        case 2:
            return 2;
        case 3:
            return 3;
        case 4:
            return 4;
        }
        return -1;
    }

    /**
     * flowModeの取得
     * @return 左方向の場合true、そうでない場合false
     */
    private boolean getFlowMode() {
        // Checks left before right. If the group somehow has neither button selected, it falls
        // back to true, the same answer as left.
        if (leftRadioButton.isSelected()){
            return true;
        }else if (rightRadioButton.isSelected()){
            return false;
        }
        return true;
    }

    /**
     * flowModeの設定
     * @param flg 左方向の場合true、そうでない場合false
     */
    private void setFlowMode(boolean flg) {
        // Selecting one button through the shared ButtonGroup clears the other, so only the
        // requested side stays selected.
        if (flg){
            leftRadioButton.setSelected(true);
        }else{
            rightRadioButton.setSelected(true);
        }
    }

    /**
     * 2つの色を比較する。両方nullの場合もtrueを返す。
     * 
     * @param originalColor1
     *            色1
     * @param originalColor2
     *            色2
     * @return 色が等しい場合true、そうでない場合false
     */
    private boolean colorEquals(Color originalColor1, Color originalColor2) {
        // Null-safe equality. For example, (null, null) gives true, (red, null) gives false, and
        // two Color objects with equal RGBA give true through Color.equals.
        if (originalColor1 == null) {
            return (originalColor2 == null);
        }
        if (originalColor2 == null) {
            return false;
        }
        return originalColor1.equals(originalColor2);
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.awt.event.ItemListener#itemStateChanged(java.awt.event.ItemEvent)
     */
    @Override
    public void itemStateChanged(ItemEvent e) {
        // Handles events from only the two components that registered this listener: the label
        // check box and the dial-type combo box. Events from any other source are ignored.
        if (e.getSource().equals(useLabelCheckBox)) {
            labelTextField.setEnabled(useLabelCheckBox.isSelected());
        } else if (e.getSource().equals(dialTypeComboBox)) {
            // The state change of the event is not checked. A selection change that delivers both
            // a deselect and a select event runs this branch for each, and both runs read the
            // current selection and write the same values.
            int dialType = dialTypeComboBox.getSelectedIndex();
            // The rotation spinners can be edited only for index 0. For every other type they are
            // disabled and show a fixed preset.
            rotationMinSpinner.setEnabled(dialTypeComboBox.getSelectedIndex() == 0);
            rotationMaxSpinner.setEnabled(dialTypeComboBox.getSelectedIndex() == 0);
            // Index 0 keeps the current spinner values. Index 1 sets -20 and 40, index 2 sets 121
            // and -60, and indices 3 and 4 both set 176 and -173.
            switch (dialType) {
            case 0:
                break;
            case 1:
                rotationMinSpinner.setValue(-20);
                rotationMaxSpinner.setValue(40);
                break;
            case 2:
                rotationMinSpinner.setValue(121);
                rotationMaxSpinner.setValue(-60);
                break;
            case 3:
                rotationMinSpinner.setValue(176);
                rotationMaxSpinner.setValue(-173);
                break;
            case 4:
                rotationMinSpinner.setValue(176);
                rotationMaxSpinner.setValue(-173);
                break;
            }
        }
    }

    /**
     * @param info
     */
    public void setObject(GuageInfo info) {
        // A null argument only clears the stored reference and leaves every widget as it was.
        // Otherwise each common setting is copied into its widget. Stored indices must fit their
        // combo boxes: 0 to 4 for dial type, 0 or 1 for pointer type, and a valid position for
        // gradient type. If not, setSelectedIndex throws IllegalArgumentException.
        this.info = info;
        if (null != info) {
            // If this changes the dial selection, itemStateChanged runs and may rewrite the
            // rotation spinners with a preset. The rotation values are loaded on the next lines,
            // after this call.
            setGuageType(info.getCommonInfo().getGuageType());
            scaleMajorSpinner.setValue(Integer.valueOf(info.getCommonInfo().getMajorScaleCount()));
            scaleMinorSpinner.setValue(Integer.valueOf(info.getCommonInfo().getMinorScaleCount()));
            // Integer.valueOf keeps the spinner values as Integer, which getObject's casts need.
            rotationMaxSpinner.setValue(Integer.valueOf(info.getCommonInfo().getRotationMaxPercent()));
            rotationMinSpinner.setValue(Integer.valueOf(info.getCommonInfo().getRotationMinPercent()));
            // The BigDecimal is shown as a double string. For example, a stored 100 becomes
            // "100.0", which parses back to the equal double 100.0 in getObject, so an untouched
            // field does not count as a change.
            valueMinTextField.setText(info.getCommonInfo().getRotationMinValue().doubleValue() + "");
            valueMaxTextField.setText(info.getCommonInfo().getRotationMaxValue().doubleValue() + "");
            foreColorComboBox.setSelectedColor(info.getCommonInfo().getForeColor());
            backColorComboBox.setSelectedColor(info.getCommonInfo().getBackColor());
            scaleColorComboBox.setSelectedColor(info.getCommonInfo().getScaleColor());
            scaleValueColorComboBox.setSelectedColor(info.getCommonInfo().getScaleValueColor());
            labelColorComboBox.setSelectedColor(info.getCommonInfo().getLabelColor());
            pointerColorComboBox.setSelectedColor(info.getCommonInfo().getPointerColor());
            backTypeComboBox.setSelectedIndex(info.getCommonInfo().getGradientType());
            useScaleCheckBox.setSelected(info.getCommonInfo().isDisplayScale());
            useScaleValueCheckBox.setSelected(info.getCommonInfo().isDisplayScaleValue());
            // Setting this check box fires itemStateChanged when its state changes, which enables
            // or disables the label text field to match.
            useLabelCheckBox.setSelected(info.getCommonInfo().isDisplayLabel());
            // The label text is loaded only when labels are shown. Otherwise the field keeps
            // whatever text it held before.
            if (useLabelCheckBox.isSelected()) {
                labelTextField.setText(info.getCommonInfo().getDisplayLabelText());
            }
            useCurrentValueCheckBox.setSelected(info.getCommonInfo().isDisplayCurrentValue());
            centerPColorComboBox.setSelectedColor(info.getCommonInfo().getPointerCenterColor());
            centerVColorComboBox.setSelectedColor(info.getCommonInfo().getValueCenterColor());
            pointerTypeComboBox.setSelectedIndex(info.getCommonInfo().getPointerType());
            // Selects the stored type directly as an index. When this differs from the current
            // selection, itemStateChanged fires again, and for indices 1 to 4 the rotation
            // spinners end up holding that type's preset rather than the values loaded above.
            dialTypeComboBox.setSelectedIndex(info.getCommonInfo().getGuageType());
            // Selecting through the shared ButtonGroup leaves exactly one direction button
            // selected.
            setFlowMode(info.getCommonInfo().isFlowLeftMode());
        }
    }

    /**
     * @param info
     * @param undoInfo
     * @return 変更があった場合true
     */
    public boolean getObject(GuageInfo info, BeansUndoProperties undoInfo) {
        // Requires a non-null info and value fields that parse as double, otherwise parseDouble
        // throws NumberFormatException, so syntaxCheck is meant to run first. The check is all or
        // nothing: if any one setting differs, every setting is rewritten from the widgets. The
        // label text is handled separately below.
        boolean modifieds = false;
        // A single short-circuit condition compares every setting with its widget. Doubles are
        // compared with ==, colors with colorEquals, and the gradient type with the combo box's
        // selected index.
        if (info.getCommonInfo().getGuageType() == getGuageType()
                && info.getCommonInfo().getMajorScaleCount() == ((Integer) scaleMajorSpinner.getValue()).intValue()
                && info.getCommonInfo().getMinorScaleCount() == ((Integer) scaleMinorSpinner.getValue()).intValue()
                && info.getCommonInfo().getRotationMaxPercent() == ((Integer) rotationMaxSpinner.getValue()).intValue()
                && info.getCommonInfo().getRotationMinPercent() == ((Integer) rotationMinSpinner.getValue()).intValue()
                && info.getCommonInfo().getRotationMaxValue().doubleValue() == Double
                        .parseDouble(valueMaxTextField.getText())
                && info.getCommonInfo().getRotationMinValue().doubleValue() == Double
                        .parseDouble(valueMinTextField.getText())
                && colorEquals(info.getCommonInfo().getBackColor(), backColorComboBox.getSelectedColor())
                && colorEquals(info.getCommonInfo().getForeColor(), foreColorComboBox.getSelectedColor())
                && colorEquals(info.getCommonInfo().getScaleColor(), scaleColorComboBox.getSelectedColor())
                && colorEquals(info.getCommonInfo().getScaleValueColor(), scaleValueColorComboBox.getSelectedColor())
                && colorEquals(info.getCommonInfo().getLabelColor(), labelColorComboBox.getSelectedColor())
                && colorEquals(info.getCommonInfo().getPointerColor(), pointerColorComboBox.getSelectedColor())
                && colorEquals(info.getCommonInfo().getValueCenterColor(), centerVColorComboBox.getSelectedColor())
                && colorEquals(info.getCommonInfo().getPointerCenterColor(), centerPColorComboBox.getSelectedColor())
                && info.getCommonInfo().getGradientType() == backTypeComboBox.getSelectedIndex()
                && info.getCommonInfo().isDisplayScale() == useScaleCheckBox.isSelected()
                && info.getCommonInfo().isFlowLeftMode() == getFlowMode()
                && info.getCommonInfo().getPointerType() == pointerTypeComboBox.getSelectedIndex()
                && info.getCommonInfo().isDisplayScaleValue() == useScaleValueCheckBox.isSelected()
                && info.getCommonInfo().isDisplayLabel() == useLabelCheckBox.isSelected()
                && info.getCommonInfo().isDisplayCurrentValue() == useCurrentValueCheckBox.isSelected()) {
            // 変更はしていないので、何もしない
        } else {
            // 変更があるので、パネルの値を設定する
            info.getCommonInfo().setGuageType(getGuageType());
            // Spinner values are cast to Integer. That holds because both the integer models and
            // setObject's Integer.valueOf keep them Integer.
            info.getCommonInfo().setMajorScaleCount(((Integer) scaleMajorSpinner.getValue()).intValue());
            info.getCommonInfo().setMinorScaleCount(((Integer) scaleMinorSpinner.getValue()).intValue());
            info.getCommonInfo().setRotationMaxPercent(((Integer) rotationMaxSpinner.getValue()).intValue());
            info.getCommonInfo().setRotationMinPercent(((Integer) rotationMinSpinner.getValue()).intValue());
            // The text is parsed as double and wrapped with BigDecimal.valueOf, which goes through
            // the double's string form. For example, "0.1" is stored as 0.1 rather than as the
            // exact binary expansion.
            info.getCommonInfo().setRotationMaxValue(BigDecimal.valueOf(Double.parseDouble(valueMaxTextField.getText())));
            info.getCommonInfo().setRotationMinValue(BigDecimal.valueOf(Double.parseDouble(valueMinTextField.getText())));
            info.getCommonInfo().setBackColor(backColorComboBox.getSelectedColor());
            info.getCommonInfo().setForeColor(foreColorComboBox.getSelectedColor());
            info.getCommonInfo().setScaleColor(scaleColorComboBox.getSelectedColor());
            info.getCommonInfo().setScaleValueColor(scaleValueColorComboBox.getSelectedColor());
            info.getCommonInfo().setLabelColor(labelColorComboBox.getSelectedColor());
            info.getCommonInfo().setPointerColor(pointerColorComboBox.getSelectedColor());
            info.getCommonInfo().setDisplayScale(useScaleCheckBox.isSelected());
            info.getCommonInfo().setDisplayScaleValue(useScaleValueCheckBox.isSelected());
            info.getCommonInfo().setDisplayLabel(useLabelCheckBox.isSelected());
            info.getCommonInfo().setDisplayCurrentValue(useCurrentValueCheckBox.isSelected());
            // Unlike the comparison above, this stores the selected item itself cast to Integer,
            // so the result matches the comparison only when each item's value equals its list
            // position.
            info.getCommonInfo().setGradientType(((Integer) backTypeComboBox.getSelectedItem()).intValue());
            info.getCommonInfo().setPointerType(pointerTypeComboBox.getSelectedIndex());
            info.getCommonInfo().setPointerCenterColor(centerPColorComboBox.getSelectedColor());
            info.getCommonInfo().setValueCenterColor(centerVColorComboBox.getSelectedColor());
            info.getCommonInfo().setFlowLeftMode(getFlowMode());
            modifieds = true;
        }
        // The label text counts only while the check box is selected. When labels are off, the
        // stored text is neither compared nor overwritten, even if the field was edited.
        if (useLabelCheckBox.isSelected()) {
            // ラベルありの場合には、
            // ラベルの値が変わったかどうかを判断する
            if (!StringUtils.equals(info.getCommonInfo().getDisplayLabelText(), labelTextField.getText())) {
                // ラベルの値を設定する
                info.getCommonInfo().setDisplayLabelText(labelTextField.getText());
                modifieds = true;
            }
        }
        // True if the all-settings branch ran or the label text was replaced, false when the
        // widgets matched the model throughout.
        return modifieds;
    }

    /**
     * @throws BeanValueIncorrectExeception
     */
    public void syntaxCheck() throws BeanValueIncorrectExeception {
        // Both value fields must parse as a float and convert to BigDecimal. For example, "1e39"
        // parses to float Infinity, and BigDecimal.valueOf rejects it. Empty text, non-numeric
        // text and "NaN" are rejected the same way.
        try {
            BigDecimal.valueOf(Float.parseFloat(valueMaxTextField.getText()));
            BigDecimal.valueOf(Float.parseFloat(valueMinTextField.getText()));
        } catch (Exception e) {
            // Any exception from either parse or conversion becomes one
            // BeanValueIncorrectExeception carrying the min/max message. The caller cannot tell
            // which of the two fields failed.
            throw BeanValueIncorrectExeception.fire(Messages.getString("GuageCommonPanel.msg_minmax_wrong")); //$NON-NLS-1$
        }
    }

    /**
     * Lazily builds the direction row: a caption followed by the left and right radio buttons. The
     * right button takes the extra width.
     */
    private JPanel getFlowPanel() {
        if (flowPanel == null) {
            GridBagConstraints gridBagConstraints_2 = new GridBagConstraints();

            gridBagConstraints_2.gridx = 2;
            gridBagConstraints_2.weightx = 1.0;
            gridBagConstraints_2.anchor = GridBagConstraints.WEST;
            gridBagConstraints_2.insets = new Insets(0, 5, 0, 0);
            gridBagConstraints_2.gridy = 0;
            GridBagConstraints gridBagConstraints_1 = new GridBagConstraints();
            gridBagConstraints_1.gridx = 1;
            gridBagConstraints_1.insets = new Insets(0, 1, 0, 0);
            gridBagConstraints_1.gridy = 0;
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.insets = new Insets(0, 5, 0, 0);
            gridBagConstraints.gridy = 0;
            flowLabel = new JLabel();
            flowLabel.setText(Messages.getString("GuageCommonPanel.flowLabel"));
            // Copies rotationMinLabel's preferred size, so rotationMinLabel must already exist.
            // getRangePanel creates it before calling this getter. Matching the size lines the
            // radio buttons up with the minimum spinner column above.
            flowLabel.setPreferredSize(rotationMinLabel.getPreferredSize());
            flowPanel = new JPanel();
            flowPanel.setLayout(new GridBagLayout());
            // The group is held only locally, but it joins the two buttons so that selecting one
            // clears the other. getFlowMode and setFlowMode rely on that.
            ButtonGroup group = new ButtonGroup();
            leftRadioButton = new JRadioButton();
            // Left is the default, so a new panel reports left flow until setObject or the user
            // changes it.
            leftRadioButton.setSelected(true);
            leftRadioButton.setText(Messages.getString("GuageCommonPanel.leftRadioButton"));
            rightRadioButton = new JRadioButton();
            rightRadioButton.setText(Messages.getString("GuageCommonPanel.rightRadioButton"));
            group.add(leftRadioButton);
            group.add(rightRadioButton);
            flowPanel.add(flowLabel, gridBagConstraints);
            flowPanel.add(leftRadioButton, gridBagConstraints_1);
            flowPanel.add(rightRadioButton, gridBagConstraints_2);
        }
        return flowPanel;
    }
}
