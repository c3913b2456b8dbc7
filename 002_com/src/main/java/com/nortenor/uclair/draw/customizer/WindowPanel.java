/*
 * A Swing panel that edits a drawing window's basic settings: position and size, window or popup
 * mode, title bar visibility and text, close and resize flags, background colour, and an optional
 * background image with its arrangement. The constructor builds three titled sub-panels through
 * their lazy getters, and every other method shares the component fields those getters create.
 * setObject copies an HMIDrawingWindowProperty into the controls and keeps it as a baseline,
 * getObject writes the controls into a given property, and isChanged compares the controls against
 * that baseline. actionPerformed reacts to the title bar and image check boxes and opens a file
 * chooser, and SystemResourceManager turns the chosen file into the stored image path.
 */
package com.nortenor.uclair.draw.customizer;

import com.jidesoft.combobox.ColorComboBox;
import com.nortenor.common.customizer.FieldValueIncorrectException;
import com.nortenor.common.customizer.UIErrorHandler;
import com.nortenor.common.file.ImageFilter;
import com.nortenor.common.file.ImagePreview;
import com.nortenor.common.util.StringUtils;
import com.nortenor.uclair.common.SystemResourceManager;
import com.nortenor.uclair.draw.HMIDrawingWindowProperty;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Objects;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.TitledBorder;

/**
 * 表示基本設定パネル
 *
 */
public class WindowPanel
    extends JPanel
    implements ActionListener, UIErrorHandler {

	
	private static final long serialVersionUID = 1L;

	//タイトルバーを表示 用アクションコマンド
    private static final String VISIBLE_TITLE = Messages.getString("WindowPanel.titleBarCheckBox");

    //背景色ラベル 表示文字列
    private static final String VISIBLE_COLOR = Messages.getString("WindowPanel.colorCheckBox");

    //背景イメージを表示用 アクションコマンド
    private static final String VISIBLE_IMAGE = Messages.getString("WindowPanel.ImageCheckBox");

    //イメージセレクトボタン用 アクションコマンド
    private static final String IMAGE_CHOOSER = "SelectImage";

    //タイトルバーのパネル
    private JPanel titleBarPanel = null;
    //フレームのパネル
    private JPanel framePanel = null;
    //ウィンドウラジオボタン
    private JRadioButton windowRadioButton = null;
    //ポップアップラジオボタン
    private JRadioButton popupRadioButton = null;
    //タイトルバーチエックボックス
    private JCheckBox titleBarCheckBox = null;
    //タイトルバータイトル テキストボックス
    private JTextField titleBarTextField = null;
    //クローズボタンチェックボックス
    private JCheckBox closableCheckBox = null;
    //リサイズボタンチェックボックス
    private JCheckBox resiableCheckBox = null;
    //背景パネル
    private JPanel backgroundPanel = null;
    //背景色ラベル
    private JLabel colorLabel = null;
    //背景イメージチェックボックス
    private JCheckBox imageCheckBox = null;
    //背景色コンボボックス
    private ColorComboBox colorComboBox;
    //背景イメージ テキストボックス
    private JTextField imageTextField = null;
    //背景イメージ ボタン
    private JButton imageButton = null;
    //背景イメージ配置パネル
    private JPanel radioPanel = null;
    //背景イメージ配置 中央ラジオボタン
    private JRadioButton centerRadioButton = null;
    //背景イメージ配置 拡大・縮小ラジオボタン
    private JRadioButton scaleRadioButton = null;
    //背景イメージ配置 並べて表示ラジオボタン
    private JRadioButton tileRadioButton = null;
    //背景イメージ配置 移動ラジオボタン
    private JRadioButton moveRadioButton = null;
    //座標パネル
    private JPanel boundsPanel = null;
    //Xラベル 固定("X")
    private JLabel xLabel = null;
    //Yラベル 固定("Y")
    private JLabel yLabel = null;
    //幅ラベル
    private JLabel withLabel = null;
    //高さラベル
    private JLabel heightLabel = null;
    //Xスピナー
    private JSpinner xSpinner = null;
    //Yスピナー
    private JSpinner ySpinner = null;
    //幅スピナー
    private JSpinner widthSpinner = null;
    //高さスピナー
    private JSpinner heightSpinner = null;

    //Xスピナーモデル
    private SpinnerNumberModel xSpinnerModel;
    //Yスピナーモデル
    private SpinnerNumberModel ySpinnerModel;
    //幅スピナーモデル
    private SpinnerNumberModel widthSpinnerModel;
    //高さスピナーモデル
    private SpinnerNumberModel heightSpinnerModel;

    //ウィンドウプロパティ
    private HMIDrawingWindowProperty windowProperty;

    /**
     * ウィンドウパネル
     */
    private JPanel windowPanel = null;

    /**
     * イメージ選択
     */
    //イメージ選択用 ファイルチューザ
    private JFileChooser imageChooser;

    /**
     * 基本設定パネルを構築します。
     */
    public WindowPanel() {
        super();
        // Builds every sub-panel and component up front, so all component fields are non-null once
        // the constructor returns; setObject, getObject and isChanged depend on that.
        initialize();
    }

    /**
     * 基本設定パネルを初期化します。<BR>
     * 基本設定パネルを構築します。
     */
    private void initialize() {
    	// The sub-panels are stacked in column 0, and their gridy values fix the vertical order:
    	// bounds in row 1, frame in row 2, background in row 3.
    	GridBagConstraints ivjConstraintsBackgroundPanel = new GridBagConstraints();
    	GridBagConstraints ivjConstraintsFramePanel = new GridBagConstraints();
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        GridBagConstraints gridBagConstraints = new GridBagConstraints();

        ivjConstraintsBackgroundPanel.gridx = 0;
        ivjConstraintsBackgroundPanel.fill = GridBagConstraints.HORIZONTAL;
        ivjConstraintsBackgroundPanel.weightx = 1.0D;
        // Only the background panel has vertical weight, and it has HORIZONTAL fill and a NORTH
        // anchor, so any extra height becomes empty space below it instead of stretching it.
        ivjConstraintsBackgroundPanel.weighty = 1.0D;
        ivjConstraintsBackgroundPanel.anchor = GridBagConstraints.NORTH;
        ivjConstraintsBackgroundPanel.insets = new Insets(10, 0, 0, 0);
        ivjConstraintsBackgroundPanel.gridy = 3;

        ivjConstraintsFramePanel.gridx = 0;
        ivjConstraintsFramePanel.fill = GridBagConstraints.HORIZONTAL;
        ivjConstraintsFramePanel.gridy = 2;

        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.weightx = 1.0D;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints.gridx = 0;
        gridBagConstraints.weightx = 1.0D;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.insets = new Insets(3, 0, 0, 2);
        gridBagConstraints.gridy = 0;
        // Gives an initial size of 367 by 299; a parent with its own layout manager may size the
        // panel differently.
        this.setSize(367, 299);
        this.setLayout(new GridBagLayout());
        // Each getter constructs its panel on the first call. getBackgroundPanel must run before
        // the two lines below, because it is what creates imageTextField and imageButton.
        this.add(getBoundsPanel(), gridBagConstraints1);
        this.add(getFramePanel(), ivjConstraintsFramePanel);
        this.add(getBackgroundPanel(), ivjConstraintsBackgroundPanel);
        // The image controls start disabled to match the image check box, which starts unticked.
        imageTextField.setEnabled(false);
        imageButton.setEnabled(false);
    }

    /**
     * フレームパネルを構築します。
     * @return フレームパネル
     */
    private JPanel getFramePanel() {
        // The null check makes construction happen once, so later calls return the same panel and
        // do not recreate the radio buttons or check boxes.
        if (framePanel == null) {
            GridBagConstraints windowPanelConstraints = new GridBagConstraints();
            GridBagConstraints resiableCheckBoxConstraints = new GridBagConstraints();
            GridBagConstraints closableCheckBoxConstraints = new GridBagConstraints();
            GridBagConstraints titleBarPanelConstraints = new GridBagConstraints();
            GridBagConstraints titleBarTextFieldConstraints = new GridBagConstraints();
            GridBagConstraints titleBarCheckBoxConstraints = new GridBagConstraints();

            // Frame layout: the mode radio panel spans rows 0 and 1 in column 0, and the title bar
            // panel fills row 0 across columns 1 and 2. In row 1, close sits at column 1 and
            // resize at column 2; resize's weightx of 1 takes the spare width, so both stay
            // left-aligned.
            windowPanelConstraints.gridx = 0;
            windowPanelConstraints.gridheight = 2;
            windowPanelConstraints.fill = GridBagConstraints.NONE;
            windowPanelConstraints.anchor = GridBagConstraints.CENTER;
            windowPanelConstraints.gridy = 0;
            
            resiableCheckBoxConstraints.gridx = 2;
            resiableCheckBoxConstraints.weightx = 1.0D;
            resiableCheckBoxConstraints.anchor = GridBagConstraints.NORTHWEST;
            resiableCheckBoxConstraints.weighty = 0.0D;
            resiableCheckBoxConstraints.insets = new Insets(3, 0, 0, 0);
            resiableCheckBoxConstraints.gridy = 1;
            
            closableCheckBoxConstraints.gridx = 1;
            closableCheckBoxConstraints.anchor = GridBagConstraints.NORTHWEST;
            closableCheckBoxConstraints.insets = new Insets(3, 7, 0, 0);
            closableCheckBoxConstraints.gridy = 1;
            
            titleBarPanelConstraints.gridx = 1;
            titleBarPanelConstraints.fill = GridBagConstraints.HORIZONTAL;
            titleBarPanelConstraints.gridwidth = 2;
            titleBarPanelConstraints.weightx = 1.0D;
            titleBarPanelConstraints.gridy = 0;
            
            titleBarTextFieldConstraints.fill = GridBagConstraints.HORIZONTAL;
            titleBarTextFieldConstraints.gridy = 0;
            titleBarTextFieldConstraints.weightx = 1.0D;
            titleBarTextFieldConstraints.insets = new Insets(0, 5, 0, 0);
            titleBarTextFieldConstraints.gridx = 1;
            
            titleBarCheckBoxConstraints.gridy = 0;
            titleBarCheckBoxConstraints.insets = new Insets(0, 7, 0, 0);
            titleBarCheckBoxConstraints.gridx = 0;
            framePanel = new JPanel();
            framePanel.setLayout(new GridBagLayout());
            // Grouping makes the two mode buttons mutually exclusive, so selecting one deselects
            // the other.
            ButtonGroup group=new ButtonGroup();
            
            windowRadioButton = new JRadioButton();
            windowRadioButton.setText(Messages.getString("WindowPanel.windowRadioButton"));
            windowRadioButton.setPreferredSize(new Dimension(73, 22));
            
            popupRadioButton = new JRadioButton();
            popupRadioButton.setText(Messages.getString("WindowPanel.popupRadioButton"));
            popupRadioButton.setPreferredSize(new Dimension(80, 22));
            group.add(windowRadioButton);
            group.add(popupRadioButton);
            
            titleBarPanel = new JPanel();
            titleBarPanel.setLayout(new GridBagLayout());
            
            titleBarCheckBox = new JCheckBox();
            titleBarCheckBox.setText(VISIBLE_TITLE);
            // The localized label also serves as the action command, and actionPerformed matches
            // it against the same VISIBLE_TITLE constant.
            titleBarCheckBox.addActionListener(this);
            titleBarCheckBox.setActionCommand(VISIBLE_TITLE);
            
            titleBarTextField = new JTextField();
            // The title field starts disabled because the title bar box starts unticked; the box's
            // action handler enables it.
            titleBarTextField.setEnabled(false);
            titleBarPanel.add(titleBarCheckBox, titleBarCheckBoxConstraints);
            titleBarPanel.add(titleBarTextField, titleBarTextFieldConstraints);
            
            closableCheckBox = new JCheckBox();
            closableCheckBox.setText(Messages.getString("WindowPanel.closableCheckBox"));
            
            resiableCheckBox = new JCheckBox();
            resiableCheckBox.setText(Messages.getString("WindowPanel.resiableCheckBox"));
            
            TitledBorder titledBorder1 = new TitledBorder(BorderFactory.createEtchedBorder(
                    Color.white, new Color(165, 163, 151)), Messages.getString("WindowPanel.frameTitle"));
            framePanel.setBorder(titledBorder1);
            framePanel.add(titleBarPanel, titleBarPanelConstraints);
            framePanel.add(closableCheckBox, closableCheckBoxConstraints);
            framePanel.add(resiableCheckBox, resiableCheckBoxConstraints);
            // getWindowPanel adds the two radio buttons created above, so it has to be called
            // after they exist.
            framePanel.add(getWindowPanel(), windowPanelConstraints);
            // Window mode is the default selection until setObject or setNewAction changes it.
            windowRadioButton.setSelected(true);
        }
        return framePanel;
    }
    

    /**
     * 背景イメージ、背景色パネルを構築します。
     * @return 背景イメージ、背景色パネル
     */
    private JPanel getBackgroundPanel() {
        // Built once, like the other panel getters.
        if (backgroundPanel == null) {
            GridBagConstraints moveRadioButtonConstraints = new GridBagConstraints();
            GridBagConstraints unusedConstraints = new GridBagConstraints();
            GridBagConstraints fillConstraints = new GridBagConstraints();
            GridBagConstraints radioPanelConstraints = new GridBagConstraints();
            GridBagConstraints imageButtonConstraints = new GridBagConstraints();
            GridBagConstraints imageTextFieldConstraints = new GridBagConstraints();
            GridBagConstraints textFieldConstraints = new GridBagConstraints();
            GridBagConstraints imageCheckBoxConstraints = new GridBagConstraints();
            GridBagConstraints colorLabelConstraints = new GridBagConstraints();
            GridBagConstraints tileRadioButtonConstraints = new GridBagConstraints();
            GridBagConstraints scaleRadioButtonConstraints = new GridBagConstraints();
            GridBagConstraints centerRadioButtonConstraints = new GridBagConstraints();


            
            // Background layout: the colour label and combo are in row 0, and the image check box,
            // path field and chooser button are in row 1. The arrangement radios are in row 2
            // under columns 1 and 2, with weighty 1 and a NORTH anchor so they stay at the top of
            // any spare height.
            moveRadioButtonConstraints.gridx = 3;
            moveRadioButtonConstraints.anchor = GridBagConstraints.WEST;
            moveRadioButtonConstraints.fill = GridBagConstraints.NONE;
            moveRadioButtonConstraints.weightx = 1.0D;
            moveRadioButtonConstraints.gridy = 0;
            
            unusedConstraints.gridx = 3;
            unusedConstraints.weightx = 1.0D;
            unusedConstraints.anchor = GridBagConstraints.WEST;
            unusedConstraints.gridy = 0;
            
            fillConstraints.gridx = 1;
            fillConstraints.anchor = GridBagConstraints.WEST;
            fillConstraints.insets = new Insets(0, 5, 0, 0);
            fillConstraints.fill = GridBagConstraints.HORIZONTAL;
            fillConstraints.gridy = 0;
            
            radioPanelConstraints.gridx = 1;
            radioPanelConstraints.gridwidth = 2;
            radioPanelConstraints.fill = GridBagConstraints.HORIZONTAL;
            radioPanelConstraints.anchor = GridBagConstraints.NORTH;
            radioPanelConstraints.insets = new Insets(3, 0, 0, 0);
            radioPanelConstraints.weighty = 1.0D;
            radioPanelConstraints.gridy = 2;
            
            imageButtonConstraints.gridx = 2;
            imageButtonConstraints.insets = new Insets(3, 5, 0, 0);
            imageButtonConstraints.gridy = 1;
            
            imageTextFieldConstraints.fill = GridBagConstraints.HORIZONTAL;
            imageTextFieldConstraints.gridy = 1;
            imageTextFieldConstraints.weightx = 1.0D;
            imageTextFieldConstraints.insets = new Insets(3, 5, 0, 0);
            imageTextFieldConstraints.gridx = 1;
            
            textFieldConstraints.gridx = 1;
            textFieldConstraints.anchor = GridBagConstraints.WEST;
            textFieldConstraints.insets = new Insets(0, 5, 0, 0);
            textFieldConstraints.gridy = 0;
            
            imageCheckBoxConstraints.gridx = 0;
            imageCheckBoxConstraints.insets = new Insets(3, 0, 0, 0);
            imageCheckBoxConstraints.anchor = GridBagConstraints.WEST;
            imageCheckBoxConstraints.gridy = 1;
            
            colorLabelConstraints.gridx = 0;
            colorLabelConstraints.anchor = GridBagConstraints.WEST;
            colorLabelConstraints.gridy = 0;
            colorLabelConstraints.insets = new Insets(0, 5, 0, 0);
            
            tileRadioButtonConstraints.gridx = 2;
            tileRadioButtonConstraints.weightx = 0.0D;
            tileRadioButtonConstraints.anchor = GridBagConstraints.WEST;
            tileRadioButtonConstraints.gridy = 0;
            
            scaleRadioButtonConstraints.gridx = 1;
            scaleRadioButtonConstraints.anchor = GridBagConstraints.WEST;
            scaleRadioButtonConstraints.gridy = 0;
            
            centerRadioButtonConstraints.gridx = 0;
            centerRadioButtonConstraints.insets = new Insets(0, 3, 0, 0);
            centerRadioButtonConstraints.anchor = GridBagConstraints.WEST;
            centerRadioButtonConstraints.gridy = 0;
            backgroundPanel = new JPanel();
            backgroundPanel.setLayout(new GridBagLayout());
            
            TitledBorder titledBorder1 = new TitledBorder(BorderFactory.createEtchedBorder(
                    Color.white, new Color(165, 163, 151)), Messages.getString("WindowPanel.backgroundTitle"));
            backgroundPanel.setBorder(titledBorder1);
            
            radioPanel = new JPanel();
            radioPanel.setLayout(new GridBagLayout());
            ButtonGroup group=new ButtonGroup();
            centerRadioButton = new JRadioButton();
            centerRadioButton.setText(
                    Messages.getString("WindowPanel.centerRadioButton"));
            
            scaleRadioButton = new JRadioButton();
            scaleRadioButton.setText(Messages.getString("WindowPanel.scaleRadioButton"));
            
            tileRadioButton = new JRadioButton();
            tileRadioButton.setText(Messages.getString("WindowPanel.tileRadioButton"));
            
            moveRadioButton = new JRadioButton();
            moveRadioButton.setText(Messages.getString("WindowPanel.moveRadioButton"));
            // The group keeps one arrangement selected at a time, and centre is the initial
            // choice.
            group.add(centerRadioButton);
            group.add(scaleRadioButton);
            group.add(tileRadioButton);
            group.add(moveRadioButton);
            centerRadioButton.setSelected(true);
            colorLabel = new JLabel();
            colorLabel.setText(VISIBLE_COLOR);
            imageCheckBox = new JCheckBox();
            imageCheckBox.setText(VISIBLE_IMAGE);
            // As with the title box, the localized label is the action command that
            // actionPerformed matches.
            imageCheckBox.setActionCommand(VISIBLE_IMAGE);
            imageCheckBox.addActionListener(this);
            colorComboBox = new ColorComboBox();
            colorComboBox.setPreferredSize(new Dimension(50, 22));
            imageTextField = new JTextField();
            imageButton = new JButton();
            // The chooser button uses the fixed, non-localized IMAGE_CHOOSER command.
            imageButton.setActionCommand(IMAGE_CHOOSER);
            imageButton.addActionListener(this);
            imageButton.setText("...");
            imageButton.setPreferredSize(new Dimension(43, 22));
            radioPanel.add(centerRadioButton, centerRadioButtonConstraints);
            radioPanel.add(scaleRadioButton, scaleRadioButtonConstraints);
            radioPanel.add(tileRadioButton, tileRadioButtonConstraints);
            radioPanel.add(moveRadioButton, moveRadioButtonConstraints);
            backgroundPanel.add(colorLabel, colorLabelConstraints);
            backgroundPanel.add(imageCheckBox, imageCheckBoxConstraints);
            backgroundPanel.add(imageTextField, imageTextFieldConstraints);
            backgroundPanel.add(imageButton, imageButtonConstraints);
            backgroundPanel.add(radioPanel, radioPanelConstraints);
            backgroundPanel.add(colorComboBox, fillConstraints);
        }
        return backgroundPanel;
    }

    /**
     * 座標パネルを構築します。
     * @return 座標パネル
     */
    private JPanel getBoundsPanel() {
        // Built once; the spinner models created here are kept in fields for setObject, getObject
        // and isChanged.
        if (boundsPanel == null) {
            GridBagConstraints heightSpinnerConstraints = new GridBagConstraints();
            GridBagConstraints widthSpinnerConstraints = new GridBagConstraints();
            GridBagConstraints ySpinnerConstraints = new GridBagConstraints();
            GridBagConstraints xSpinnerConstraints = new GridBagConstraints();
            GridBagConstraints heightLabelConstraints = new GridBagConstraints();
            GridBagConstraints withLabelConstraints = new GridBagConstraints();
            GridBagConstraints yLabelConstraints = new GridBagConstraints();
            GridBagConstraints xLabelConstraints = new GridBagConstraints();


            
            // Row 0 has eight cells that alternate label and spinner: X at 0-1, Y at 2-3, width at
            // 4-5 and height at 6-7. Only the height spinner has weightx, so it absorbs extra
            // width and the row stays packed to the left.
            heightSpinnerConstraints.gridx = 7;
            heightSpinnerConstraints.insets = new Insets(0, 5, 2, 0);
            heightSpinnerConstraints.weightx = 1.0D;
            heightSpinnerConstraints.anchor = GridBagConstraints.WEST;
            heightSpinnerConstraints.gridy = 0;
            
            widthSpinnerConstraints.gridx = 5;
            widthSpinnerConstraints.insets = new Insets(0, 5, 2, 0);
            widthSpinnerConstraints.gridy = 0;
            
            ySpinnerConstraints.gridx = 3;
            ySpinnerConstraints.insets = new Insets(0, 5, 2, 0);
            ySpinnerConstraints.gridy = 0;
            
            xSpinnerConstraints.gridx = 1;
            xSpinnerConstraints.anchor = GridBagConstraints.WEST;
            xSpinnerConstraints.insets = new Insets(0, 5, 2, 0);
            xSpinnerConstraints.gridy = 0;
            
            heightLabelConstraints.gridx = 6;
            heightLabelConstraints.insets = new Insets(0, 7, 2, 0);
            heightLabelConstraints.gridy = 0;
            heightLabel = new JLabel();
            heightLabel.setText(Messages.getString("WindowPanel.heightLabel"));
            
            withLabelConstraints.gridx = 4;
            withLabelConstraints.insets = new Insets(0, 7, 2, 0);
            withLabelConstraints.gridy = 0;
            withLabel = new JLabel();
            withLabel.setText(Messages.getString("WindowPanel.withLabel"));
            
            yLabelConstraints.gridx = 2;
            yLabelConstraints.insets = new Insets(0, 7, 2, 0);
            yLabelConstraints.gridy = 0;
            yLabel = new JLabel();
            yLabel.setText("Y");
            
            xLabelConstraints.gridx = 0;
            xLabelConstraints.anchor = GridBagConstraints.WEST;
            xLabelConstraints.insets = new Insets(0, 0, 2, 0);
            xLabelConstraints.gridy = 0;
            xLabel = new JLabel();
            xLabel.setText("X");
            boundsPanel = new JPanel();
            boundsPanel.setLayout(new GridBagLayout());
            TitledBorder titledBorder1 = new TitledBorder(BorderFactory.createEtchedBorder(
                     Color.white, new Color(165, 163, 151)), Messages.getString("WindowPanel.boundsTitle"));
            boundsPanel.setBorder(titledBorder1);
            xSpinner = new JSpinner();
            // Every model starts at 0 with step 1. The ranges are X 0-1280, Y 0-1024, width 0-2048
            // and height 0-1280. Integer arguments make the models hold Integer values, which the
            // (Integer) casts in getObject and isChanged rely on.
            xSpinnerModel=new SpinnerNumberModel(0,0,1280,1);
            xSpinner.setModel(xSpinnerModel);
            xSpinner.setPreferredSize(new Dimension(60, 22));
            ySpinner = new JSpinner();
            ySpinnerModel=new SpinnerNumberModel(0,0,1024,1);
            ySpinner.setModel(ySpinnerModel);
            ySpinner.setPreferredSize(new Dimension(60, 22));
            widthSpinner = new JSpinner();
            widthSpinnerModel=new SpinnerNumberModel(0,0,2048,1);
            widthSpinner.setModel(widthSpinnerModel);
            widthSpinner.setPreferredSize(new Dimension(60, 22));
            heightSpinner = new JSpinner();
            heightSpinnerModel=new SpinnerNumberModel(0,0,1280,1);
            heightSpinner.setModel(heightSpinnerModel);
            heightSpinner.setPreferredSize(new Dimension(60, 22));
            boundsPanel.add(xLabel, xLabelConstraints);
            boundsPanel.add(yLabel, yLabelConstraints);
            boundsPanel.add(withLabel, withLabelConstraints);
            boundsPanel.add(heightLabel, heightLabelConstraints);
            boundsPanel.add(xSpinner, xSpinnerConstraints);
            boundsPanel.add(ySpinner, ySpinnerConstraints);
            boundsPanel.add(widthSpinner, widthSpinnerConstraints);
            boundsPanel.add(heightSpinner, heightSpinnerConstraints);
        }
        return boundsPanel;
    }

    /**
     * 基本設定パネルにウィンドウ基本設定を表示します。
     * @param window ウィンドウ基本設定
     */
    public void setObject(HMIDrawingWindowProperty window) {
        // The property is kept even when it is null; isChanged uses it as the baseline and reports
        // true when it is null.
        windowProperty = window;
        if (windowProperty != null) {
            Rectangle rectangle = window.getBounds();
            // With null bounds the spinners keep the values they already show. Values are passed
            // as Integer objects so each model stays Integer-typed.
            if (rectangle != null) {
                xSpinnerModel.setValue(Integer.valueOf(rectangle.x));
                ySpinnerModel.setValue(Integer.valueOf(rectangle.y));
                widthSpinnerModel.setValue(Integer.valueOf(rectangle.width));
                heightSpinnerModel.setValue(Integer.valueOf(rectangle.height));
            }
            boolean[] bars;
            // setMode leaves the radios as they are for any mode other than the two known
            // constants.
            setMode(window.getWindowMode());
            titleBarCheckBox.setSelected(window.isShowTitleBar());
            // The field is enabled and filled only when the title bar is shown. Otherwise it is
            // cleared, so a hidden title bar shows an empty title.
            if (titleBarCheckBox.isSelected()) {
                titleBarTextField.setEnabled(true);
                titleBarTextField.setText(window.getTitle());
            } else {
                titleBarTextField.setEnabled(false);
                titleBarTextField.setText("");
            }
            bars = window.getTitleBarProperty();
            // An empty array leaves both check boxes as they were. A non-empty one supplies close
            // at index 0 and resize at index 1.
            if (bars.length != 0) {
                closableCheckBox.setSelected(bars[0]);
                resiableCheckBox.setSelected(bars[1]);
            }
            colorComboBox.setSelectedColor(window.getBackgroundColor());
            // A non-null image name enables the path controls and ticks the box before the field
            // is filled. A null name unticks the box, and setImageSelect clears the field.
            if (window.getImageName() != null) {
                setImageSelect(true);
                imageTextField.setText(window.getImageName());
            } else {
                setImageSelect(false);
            }
            // The arrangement is applied whether or not an image is set, so the radios show the
            // stored style when it is one of the four known values.
            setImageArrangeStyle(window.getImageArrangeStyle());
        } else {
            // With no property only the mode pair is reset to window; every other control keeps
            // its previous content.
            this.setNewAction();
        }
    }
    
    /**
     * 基本設定パネルの値をウィンドウプロパティに設定します。
     * @param window 設定先のウィンドウプロパティ
     * @return 常に true
     */
    public boolean getObject(HMIDrawingWindowProperty window) {
        Rectangle rectangle;
        HMIDrawingWindowProperty windowBuff = window;
        if(windowBuff == null){
            windowBuff = new HMIDrawingWindowProperty();
        }
        boolean[] bars;
        rectangle = new Rectangle();
        // A new Rectangle is created on each call from the four spinner values, which are read as
        // Integer to match the models built in getBoundsPanel.
        rectangle.setBounds(
                ((Integer) xSpinnerModel.getValue()).intValue(),
                ((Integer) ySpinnerModel.getValue()).intValue(),
                ((Integer) widthSpinnerModel.getValue()).intValue(),
                ((Integer) heightSpinnerModel.getValue()).intValue());
        windowBuff.setBackgroundColor(colorComboBox.getSelectedColor());
        windowBuff.setBounds(rectangle);
        // The arrangement style is written even when no image is chosen.
        windowBuff.setImageArrangeStyle(getImageArrangeStyle());
        // An unticked image box stores null, which setObject reads back as no image. A ticked box
        // stores the field text as it is, and that text may be empty.
        if (imageCheckBox.isSelected()) {
            windowBuff.setImageName(imageTextField.getText());
        } else {
            windowBuff.setImageName(null);
        }
        windowBuff.setShowTitleBar(titleBarCheckBox.isSelected());
        // The title text is stored even when the title bar is hidden. Because setObject clears the
        // field in that case, such a round trip stores an empty string.
        windowBuff.setTitle(titleBarTextField.getText());
        // The existing flags are read first so that getBar can carry entries 2 and 3 over
        // unchanged; only entries 0 and 1 come from this panel.
        bars = windowBuff.getTitleBarProperty();
        bars = getBar(bars);
        windowBuff.setTitleBarProperty(bars);
        windowBuff.setWindowMode(getMode());
        return true;
    }
    /**
     * Builds a new four-entry flag array: entry 0 comes from the close box, entry 1 from the
     * resize box, and entries 2 and 3 are copied from baseBars, which must hold at least four
     * entries. For example, base {false,false,true,false} with only close ticked gives
     * {true,false,true,false}.
     */
    private boolean[] getBar(boolean[] baseBars){
        boolean[] bars =new boolean[4];
        bars[0] =closableCheckBox.isSelected();
        bars[1] =resiableCheckBox.isSelected();
        bars[2] =baseBars[2];
        bars[3]=baseBars[3];
        return bars;
    }
    // 1: ウィンドウ, 2: ポップアップウィンドウ
    private int getMode(){
        // Falls back to MODE_FRAME when neither button is selected, so the result is always one of
        // the two mode constants.
        int result=HMIDrawingWindowProperty.MODE_FRAME;
        if(windowRadioButton.isSelected()){
            result=HMIDrawingWindowProperty.MODE_FRAME;
        }else if(popupRadioButton.isSelected()){
            result=HMIDrawingWindowProperty.MODE_POPUP;
        }
        
        return result;
    }
    private void setFrameRadioButton(boolean isWindow){
        // Both buttons are set so the pair stays consistent. Inside the ButtonGroup it is the call
        // with true that takes effect, and the group then deselects the other button.
        windowRadioButton.setSelected(isWindow);
        popupRadioButton.setSelected(!isWindow);
    }
    private void setMode(int mode){
        // An unknown mode value reaches default and keeps the current selection.
        switch(mode){
        case HMIDrawingWindowProperty.MODE_FRAME:
            this.setFrameRadioButton(true);
            break;
        case HMIDrawingWindowProperty.MODE_POPUP:
            this.setFrameRadioButton(false);
            break;
        default:
            break;
        }
    }
    // 0: 中央, 1: 拡大・縮小, 2: 並べて表示, 3: 移動
    private void setImageArrangeStyle(int selectImageArrange){
        // Each case sets all four buttons, but within the ButtonGroup it is the single true call
        // that decides the selection. A value outside the four constants changes nothing.
        switch(selectImageArrange){
        case HMIDrawingWindowProperty.ARRANGE_CENTER:
            centerRadioButton.setSelected(true);
            scaleRadioButton.setSelected(false);
            tileRadioButton.setSelected(false);
            moveRadioButton.setSelected(false);
            break;
        case HMIDrawingWindowProperty.ARRANGE_FIT:
            centerRadioButton.setSelected(false);
            scaleRadioButton.setSelected(true);
            tileRadioButton.setSelected(false);
            moveRadioButton.setSelected(false);
            break;
        case HMIDrawingWindowProperty.ARRANGE_TILE:
            centerRadioButton.setSelected(false);
            scaleRadioButton.setSelected(false);
            tileRadioButton.setSelected(true);
            moveRadioButton.setSelected(false);
            break;
        case HMIDrawingWindowProperty.ARRANGE_MOVE:
            centerRadioButton.setSelected(false);
            scaleRadioButton.setSelected(false);
            tileRadioButton.setSelected(false);
            moveRadioButton.setSelected(true);
            break;
        default:
            break;
        }
    }
    private int getImageArrangeStyle(){
        // Buttons are checked in the order centre, fit, tile, move, and the first selected one
        // wins; ARRANGE_CENTER is returned when none reads as selected.
        int style=HMIDrawingWindowProperty.ARRANGE_CENTER;
        if(centerRadioButton.isSelected()){
            style=HMIDrawingWindowProperty.ARRANGE_CENTER;
        } else if(scaleRadioButton.isSelected()){
            style=HMIDrawingWindowProperty.ARRANGE_FIT;
        }else if(tileRadioButton.isSelected()){
            style=HMIDrawingWindowProperty.ARRANGE_TILE;
        }else if(moveRadioButton.isSelected()){
            style=HMIDrawingWindowProperty.ARRANGE_MOVE;
        }
        return style;
    }
    private void setNewAction(){
        // Only the mode pair is reset to window; setObject calls this when it is given null.
        windowRadioButton.setSelected(true);
        popupRadioButton.setSelected(false);
    }
    /**
     * タイトルバータイトルの状態を設定します。
     * @param titleSelected State
     */
    private void setTitleBarSelect(boolean titleSelected) {
        // Only the field's enabled state changes and its text is left alone, so unticking the
        // title box keeps the typed title, unlike setImageSelect, which clears its field.
        if (titleSelected) {
            titleBarTextField.setEnabled(titleSelected);
        } else {
            titleBarTextField.setEnabled(titleSelected);
        }
    }

    /**
     * 背景イメージの状態を設定します。
     * @param imageSelected State
     */
    private void setImageSelect(boolean imageSelected) {
        // Unticking clears the path first, so a later getObject or isChanged sees an empty field.
        if (!imageSelected) {
            imageTextField.setText("");
        }
        imageTextField.setEnabled(imageSelected);
        imageButton.setEnabled(imageSelected);
        // The check box itself is set as well, so setObject can use this method to bring the box
        // in line with the stored image name; when called from the box's own action, it just
        // repeats the box's state.
        imageCheckBox.setSelected(imageSelected);
    }

    /* (非 Javadoc)
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent e) {
        // Commands are compared in the order title, image, chooser. The first two are localized
        // label strings and the third is a fixed string.
        String cmd = e.getActionCommand();

        if (cmd.equals(VISIBLE_TITLE)) {
            setTitleBarSelect(titleBarCheckBox.isSelected());
        } else if (cmd.equals(VISIBLE_IMAGE)) {
            setImageSelect(imageCheckBox.isSelected());
        } else if (cmd.equals(IMAGE_CHOOSER)) {
            SystemResourceManager manager=SystemResourceManager.getInstance();
            // The chooser is created once with an image filter and a preview accessory and then
            // reused, so it keeps its current directory between openings.
            if(null == imageChooser){
                imageChooser=new JFileChooser();
                imageChooser.setFileFilter(new ImageFilter());
                imageChooser.setAccessory(new ImagePreview(imageChooser));
            }
            // The manager resolves the field's current path to a file; when that file is non-null,
            // the dialog opens with it preselected.
            File selectingFile=manager.getAbsoluteImageFile(imageTextField.getText());
            if(null != selectingFile){
                imageChooser.setSelectedFile(selectingFile);
            }
            int returnVal = imageChooser.showOpenDialog(this);
            // Cancelling the dialog or an error leaves the field unchanged.
            if (returnVal == JFileChooser.APPROVE_OPTION) {
                File openFile=imageChooser.getSelectedFile();
                boolean isReplace=true;
                // No question is asked when isExistImageFile reports false or isImageRootFile
                // reports true, and isReplace then stays true. Otherwise the user is asked to
                // confirm, and any answer other than Yes, including closing the dialog, sets
                // isReplace to false.
                if ((!manager.isExistImageFile(openFile)) || manager.isImageRootFile(openFile)) {
                }else{
                    int value=JOptionPane.showConfirmDialog(this,Messages.getString("WindowPanel.sameImage"),Messages.getString("WindowPanel.copyImage"),JOptionPane.YES_NO_OPTION);//$NON-NLS-1$
                    if(value != JOptionPane.YES_OPTION){
                        isReplace=false;
                    }
                }
                // The manager turns the chosen file and the replace decision into the path text
                // placed in the field, which getObject later stores as the image name.
                String path=manager.getRelativeImageName(openFile,isReplace);
                imageTextField.setText(path);
            }
        }
    }

    /**
     * 基本設定に内容に変更があったかを返します。
     * @return 変更がある場合 true
     */
    public boolean isChanged() {
        boolean result = false;
        boolean[] titleBarProperties;
        int xValue;
        int yValue;
        int wValue;
        int hValue;
        boolean wmValue;
        int titleValue;
        boolean tbValue;
        boolean tdValue;
        int bcValue;
        boolean inValue;

        // Without a baseline from setObject, the panel always counts as changed.
        if(windowProperty == null){
            result = true;
            return result;
        }

        Rectangle rect=windowProperty.getBounds();
        // Stored bounds of null differ from the bounds that getObject writes, so this counts as a change.
        if(rect == null){
            result = true;
            return result;
        }
        xValue=rect.x;
        yValue=rect.y;
        wValue=rect.width;
        hValue=rect.height;
        titleBarProperties=windowProperty.getTitleBarProperty();
        // Each bound is reduced to 1 when its spinner differs from the stored rectangle and to 0
        // when it matches. For example, a stored x of 100 with the spinner at 120 gives xValue 1.
        xValue= (xValue != ((Integer)xSpinner.getValue()).intValue())?1:0;
        yValue= (yValue != ((Integer)ySpinner.getValue()).intValue())?1:0;
        wValue= (wValue != ((Integer)widthSpinner.getValue()).intValue())?1:0;
        hValue= (hValue != ((Integer)heightSpinner.getValue()).intValue())?1:0;

        // getSelectWindowMode returns true when the radio for the stored mode is not selected; an
        // unknown stored mode counts as unchanged.
        wmValue=getSelectWindowMode(windowProperty.getWindowMode());
        titleValue=(windowProperty.isShowTitleBar() != titleBarCheckBox.isSelected())?1:0;
        // A null stored title equals an empty field, so an unset title with a blank field is not a
        // change.
        tbValue=isChangedString(windowProperty.getTitle(),titleBarTextField.getText());
        // getBar copies entries 2 and 3 from the stored array, so only the close and resize boxes
        // can differ here.
        tdValue=getTitleBarPropertyCheck(titleBarProperties,getBar(titleBarProperties));
        // Objects.equals treats two null colours as equal and compares non-null ones with
        // Color.equals.
        bcValue= (!Objects.equals(windowProperty.getBackgroundColor(), colorComboBox.getSelectedColor()))?1:0;
        
        // A null stored image name matches an empty path field.
        inValue=isChangedString(windowProperty.getImageName(),imageTextField.getText());
        // The arrangement is compared only when the path field holds non-blank text, so changing
        // the radios with no image set does not count as a change.
        if(imageTextField.getText().trim().length() != 0){
            inValue=(windowProperty.getImageArrangeStyle() != getImageArrangeStyle()) || inValue;            
        }
        
        if(result){
            
        }else{
            // Any single item that differs makes the panel report a change.
            result= xValue != 0 || 
                   yValue != 0 ||
                   hValue != 0 || 
                   wValue != 0 || 
                   wmValue || 
                   titleValue != 0 ||
                   tbValue || 
                   tdValue || 
                   bcValue !=0 ||
                   inValue;
        }
        return result;
    }

    private boolean getTitleBarPropertyCheck(boolean[] befor,boolean[] after){
        // Each ternary parses as d ? 1 : (0 + count), so count becomes 1 at the first index that
        // differs and keeps that value afterwards; it is non-zero exactly when at least one of the
        // four entries differs. For example, before {true,false,...} and after {false,false,...}
        // give 1 at index 0, which stays 1. Both arrays need at least four entries.
        int count=0;
        count= (befor[0] !=after[0] )? 1:0;
        count=(befor[1] !=after[1])?1:0+count;
        count=(befor[2] !=after[2])?1:0+count;
        count=(befor[3]!=after[3])?1:0+count;
        return count != 0;
    }
    
    private boolean getSelectWindowMode(int mode){
        // The result starts false, and the default case keeps it false for unknown modes.
        boolean result=false;
        switch(mode){
        case HMIDrawingWindowProperty.MODE_FRAME:
            result=!windowRadioButton.isSelected();
            break;
        case HMIDrawingWindowProperty.MODE_POPUP:
            result=!popupRadioButton.isSelected();
            break;
        default:
            break;
        }
        return result;
    }
    private boolean isChangedString(String beforStr,String afterStr){
        boolean result=false;
        // A null before value matches only an empty after value, which must be non-null because
        // its length is read. Non-null values are compared with StringUtils.equals.
        if(beforStr == null){
            if(afterStr.length()==0){
                result=false;
            }else{
                result=true;        
            }
        }else{
            if(StringUtils.equals(beforStr,afterStr)){
                result=false;        
            }else{
                result=true;
            }
        }
        return result;
    }

    /* (非 Javadoc)
     * @see com.nortenor.common.customizer.UIErrorHandler#semanticCheck(java.lang.Object)
     */
    public void semanticCheck(Object value)throws FieldValueIncorrectException {
        // do nothing.
    }

    /* (非 Javadoc)
     * @see com.nortenor.common.customizer.UIErrorHandler#syntaxCheck(java.lang.Object)
     */
    public void syntaxCheck(Object value)throws FieldValueIncorrectException {
        // do nothing.
    }
    
    /**
     * ウィンドウパネルを構築します。
     * @return ウィンドウパネル
     */
    private JPanel getWindowPanel() {
        // Builds the mode radio column, with window on row 0 and popup on row 1 and a 2-pixel
        // light gray right edge that separates it from the title bar controls.
        if (windowPanel == null) {
            GridBagConstraints popupRadioButtonConstraints = new GridBagConstraints();
            GridBagConstraints windowRadioButtonConstraints = new GridBagConstraints();


            
            popupRadioButtonConstraints.anchor = GridBagConstraints.WEST;
            popupRadioButtonConstraints.gridx = 0;
            popupRadioButtonConstraints.gridy = 1;
            popupRadioButtonConstraints.insets = new Insets(3, 0, 0, 0);
            
            windowRadioButtonConstraints.anchor = GridBagConstraints.WEST;
            windowRadioButtonConstraints.gridy = 0;
            windowRadioButtonConstraints.gridx = 0;
            windowPanel = new JPanel();
            windowPanel.setLayout(new GridBagLayout());
            windowPanel.setBorder(BorderFactory.createMatteBorder(
                    0, 0, 0, 2, Color.lightGray));
            windowPanel.add(windowRadioButton, windowRadioButtonConstraints);
            windowPanel.add(popupRadioButton, popupRadioButtonConstraints);
        }
        return windowPanel;
    }
	public JRadioButton getMoveRadioButton() {
		// The move arrangement button is created in the constructor, so this returns a non-null
		// button after construction.
		return moveRadioButton;
	}

}
