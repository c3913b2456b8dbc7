/*
 * A Swing panel with absolute positioning that collects the settings for a scale-change effect. It
 * has a "use" checkbox, four direction toggle buttons, and a vertical and a horizontal group. Each
 * group holds a tag field, min/max fields and min/max scale combo boxes. Enabling cascades through
 * listeners: the use checkbox enables only the direction buttons, and a direction button enables
 * its own group and ticks a read-only indicator checkbox. Clearing the use checkbox resets every
 * field and disables everything again. The constructor builds the components, resets them to
 * defaults and then disables them, so the panel starts inert.
 */
package com.nortenor.uclair.draw.effect.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * 크기 변화 효과에 필요한 정보를 입력하는 패널이다.
 */
public class ScalePanel extends JPanel {
    /**
     * All four scale combo boxes share this array. The clear methods pick index 4 ("2.0") as the
     * default maximum and index 2 ("1.0") as the default minimum, so reordering or shortening the
     * array changes those defaults or breaks the indexing.
     */
    private final String[] scaleList = { "0.1", "0.5", "1.0", "1.5", "2.0", "3.0", "4.0" };
    /**
     * Static and shared by every label, border and button built in jbInit, except
     * horizontalMinLabel, which gets its own font.
     */
    public static final Font defaultFont = new Font("Sanserif", Font.PLAIN, 12);
    /**
     * Loaded once per panel instance from the classpath; the leading slash makes the path absolute
     * from the classpath root rather than relative to this class's package.
     */
    public final ImageIcon leftIcon = new ImageIcon(
            getClass().getResource("/com/nortenor/uclair/draw/effect/ui/images/leftarrow.gif"));
    public final ImageIcon rightIcon = new ImageIcon(
            getClass().getResource("/com/nortenor/uclair/draw/effect/ui/images/rightarrow.gif"));
    public final ImageIcon upIcon = new ImageIcon(
            getClass().getResource("/com/nortenor/uclair/draw/effect/ui/images/uparrow.gif"));
    public final ImageIcon downIcon = new ImageIcon(
            getClass().getResource("/com/nortenor/uclair/draw/effect/ui/images/downarrow.gif"));

    // 방향 선택 패널
    JPanel directionPanel = new JPanel();

    // 패널 테두리들
    TitledBorder titledBorder1;
    TitledBorder titledBorder2;
    TitledBorder titledBorder3;
    TitledBorder titledBorder4;
    TitledBorder titledBorder5;

    // 수직변화 디스플레이용 체크 박스
    JCheckBox verticalCheck = new JCheckBox();

    // 수평변화 선택여부 체크
    JCheckBox horizontalCheck = new JCheckBox();
    JLabel jLabel1 = new JLabel();

    // 방향 선택 버튼들
    JToggleButton leftButton = new JToggleButton();
    JToggleButton rightButton = new JToggleButton();
    JToggleButton upButton = new JToggleButton();
    JToggleButton downButton = new JToggleButton();

    // 수직변화 설정 입력 필드들
    JPanel verticalPanel = new JPanel();
    JLabel verticalTagLabel = new JLabel();
    JTextField verticalTagField = new JTextField();
    JButton verticalTagFind = new JButton();
    JLabel verticalMinLabel = new JLabel();
    JTextField verticalMinField = new JTextField();
    JLabel verticalMaxLabel = new JLabel();
    JTextField verticalMaxField = new JTextField();
    JLabel verticalScaleLabel = new JLabel();
    JLabel verticalScaleMinLabel = new JLabel();
    JLabel verticalScaleMaxLabel = new JLabel();
    /**
     * Both vertical scale boxes are made editable in jbInit, so the selected item can be any text
     * the user types, not only an entry of scaleList.
     */
    JComboBox<String> verticalScaleMaxBox = new JComboBox<>(scaleList);
    JComboBox<String> verticalScaleMinBox = new JComboBox<>(scaleList);

    // 수평변화 설정 입력 필드들
    JComboBox<String> horizontalScaleMinBox = new JComboBox<>(scaleList);
    JComboBox<String> horizontalScaleMaxBox = new JComboBox<>(scaleList);
    JLabel jLabel8 = new JLabel();
    JLabel jLabel9 = new JLabel();
    /**
     * Master switch for the whole panel; disableAll never touches it, so it stays clickable and is
     * the only way back into an enabled state.
     */
    JCheckBox isUseBox = new JCheckBox();
    /**
     * Sits below both setting groups and forwards its clicks to toMovePanel_actionPerformed.
     */
    JButton toMovePanel = new JButton();

    JTextField horizontalMaxField = new JTextField();
    JTextField horizontalMinField = new JTextField();
    JTextField horizontalTagField = new JTextField();
    JLabel jLabel10 = new JLabel();
    JLabel jLabel11 = new JLabel();
    JLabel horizontalScaleMaxLabel = new JLabel();
    JLabel horizontalScaleMinLabel = new JLabel();
    JLabel horizontalScaleLabel = new JLabel();
    JLabel horizontalMaxLabel = new JLabel();
    JLabel horizontalMinLabel = new JLabel();
    JLabel horizontalTagLabel = new JLabel();
    JButton horizontalTagFind = new JButton();
    JPanel horizontalPanel = new JPanel();
    TitledBorder titledBorder6;

    /**
     * Order matters: jbInit must create and configure the components before clearAllFields sets
     * defaults on them, and disableAll comes last so the panel opens with the direction buttons
     * and both groups disabled.
     */
    public ScalePanel() {
        jbInit();
        clearAllFields();
        disableAll();
    }

    private void jbInit() {
        titledBorder1 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),"방향");
        titledBorder2 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),"수직");
        titledBorder3 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),"수평");
        titledBorder4 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),"수평");
        titledBorder5 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),"수평");
        titledBorder6 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),"수평");
        titledBorder1.setTitleFont(defaultFont);
        titledBorder2.setTitleFont(defaultFont);
        titledBorder3.setTitleFont(defaultFont);
        titledBorder4.setTitleFont(defaultFont);
        titledBorder5.setTitleFont(defaultFont);
        titledBorder6.setTitleFont(defaultFont);
        isUseBox.setText("사용");
        isUseBox.setBounds(new Rectangle(14, 8, 58, 20));
        isUseBox.setFont(defaultFont);
        // A ChangeListener fires on every button-model change, such as rollover, press and arm,
        // not only on selection. Both branches just set fixed states, so repeating them changes
        // nothing. Selecting only enables the direction buttons; the groups stay disabled until a
        // direction is chosen.
        isUseBox.addChangeListener(new ChangeListener() {
                public void stateChanged(ChangeEvent e) {
                    if (isUseBox.isSelected()) {
                        enableDirection(true);
                    } else {
                        clearAllFields();
                        disableAll();
                    }
                }
            });
        this.setToolTipText("");
        // With a null layout nothing is sized automatically, so every child below is placed only
        // by its setBounds rectangle.
        this.setLayout(null);

        // 방향 선택
        directionPanel.setBorder(titledBorder1);
        directionPanel.setBounds(new Rectangle(12, 29, 327, 85));
        directionPanel.setLayout(null);
        verticalCheck.setText("수직 변화");
        verticalCheck.setFont(defaultFont);
        verticalCheck.setBounds(new Rectangle(20, 22, 84, 20));
        // The two direction checkboxes stay disabled permanently (enableDirection never touches
        // them). They serve as indicators whose ticks are set only by the arrow listeners.
        verticalCheck.setEnabled(false);
        horizontalCheck.setBounds(new Rectangle(20, 48, 84, 20));
        horizontalCheck.setText("수평 변화");
        horizontalCheck.setFont(defaultFont);
        horizontalCheck.setEnabled(false);
        leftButton.setMargin(new Insets(0, 0, 0, 0));
        leftButton.setIcon(leftIcon);
        leftButton.setBounds(new Rectangle(237, 33, 23, 23));
        // Left and right jointly control the horizontal group: a click acts only when the opposite
        // button is unselected. For example, press left (group on), then right (skipped, left is
        // selected), then release left (skipped, right is selected), then release right (neither
        // selected, group off). The group is therefore enabled while at least one of the pair is
        // selected.
        leftButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    if (!rightButton.isSelected()) {
                        if (leftButton.isSelected()) {
                            horizontalCheck.setSelected(true);
                            enableHorizontal(true);
                        } else {
                            horizontalCheck.setSelected(false);
                            enableHorizontal(false);
                        }
                    }
                }
            });
        rightButton.setMargin(new Insets(0, 0, 0, 0));
        rightButton.setIcon(rightIcon);
        rightButton.setBounds(new Rectangle(283, 33, 23, 23));
        // Mirror of the left listener with the roles swapped; both must keep the same guard or the
        // group can be turned off while the other arrow is still selected.
        rightButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    if (!leftButton.isSelected()) {
                        if (rightButton.isSelected()) {
                            horizontalCheck.setSelected(true);
                            enableHorizontal(true);
                        } else {
                            horizontalCheck.setSelected(false);
                            enableHorizontal(false);
                        }
                    }
                }
            });
        upButton.setMargin(new Insets(0, 0, 0, 0));
        upButton.setIcon(upIcon);
        upButton.setBounds(new Rectangle(260, 10, 23, 23));
        // Up and down control the vertical group with the same rule as left and right: it stays
        // enabled while either of the two is selected and is disabled only when the last one is
        // released.
        upButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    if (!downButton.isSelected()) {
                        if (upButton.isSelected()) {
                            verticalCheck.setSelected(true);
                            enableVertical(true);
                        } else {
                            verticalCheck.setSelected(false);
                            enableVertical(false);
                        }
                    }
                }
            });
        downButton.setBounds(new Rectangle(260, 56, 23, 23));
        downButton.setMargin(new Insets(0, 0, 0, 0));
        downButton.setIcon(downIcon);
        // Mirror of the up listener; it skips all work while upButton is selected.
        downButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    if (!upButton.isSelected()) {
                        if (downButton.isSelected()) {
                            verticalCheck.setSelected(true);
                            enableVertical(true);
                        } else {
                            verticalCheck.setSelected(false);
                            enableVertical(false);
                        }
                    }
                }
            });


        // 수직 변화
        verticalPanel.setBorder(titledBorder2);
        verticalPanel.setBounds(new Rectangle(12, 119, 161, 149));
        verticalPanel.setLayout(null);
        verticalTagLabel.setFont(defaultFont);
        verticalTagLabel.setText("태그");
        verticalTagLabel.setBounds(new Rectangle(11, 28, 24, 18));
        verticalTagField.setFont(defaultFont);
        verticalTagField.setBounds(new Rectangle(36, 27, 71, 19));
        verticalTagFind.setFont(defaultFont);
        verticalTagFind.setMargin(new Insets(0, 0, 0, 0));
        verticalTagFind.setText("찾기");
        verticalTagFind.setBounds(new Rectangle(112, 27, 38, 19));
        verticalMinLabel.setFont(defaultFont);
        verticalMinLabel.setText("최소");
        verticalMinLabel.setBounds(new Rectangle(10, 57, 25, 20));
        verticalMinField.setFont(defaultFont);
        verticalMinField.setBounds(new Rectangle(36, 57, 42, 21));
        verticalMaxLabel.setBounds(new Rectangle(84, 57, 25, 20));
        verticalMaxLabel.setFont(defaultFont);
        verticalMaxLabel.setText("최대");
        verticalMaxField.setBounds(new Rectangle(109, 56, 42, 21));
        verticalMaxField.setFont(defaultFont);
        verticalScaleLabel.setFont(defaultFont);
        verticalScaleLabel.setText("변화율");
        verticalScaleLabel.setBounds(new Rectangle(10, 93, 40, 21));
        verticalScaleMinLabel.setBounds(new Rectangle(56, 94, 25, 20));
        verticalScaleMinLabel.setFont(defaultFont);
        verticalScaleMinLabel.setText("최소");
        verticalScaleMaxLabel.setFont(defaultFont);
        verticalScaleMaxLabel.setText("최대");
        verticalScaleMaxLabel.setBounds(new Rectangle(56, 122, 25, 20));
        verticalScaleMaxBox.setBounds(new Rectangle(84, 121, 50, 21));
        // A maximum row count of 4 makes the seven-item popup scroll instead of listing every
        // scale at once.
        verticalScaleMaxBox.setMaximumRowCount(4);
        verticalScaleMaxBox.setEditable(true);
        // The horizontal boxes reuse the vertical boxes' coordinates because each group lives in
        // its own sub-panel and bounds are relative to that parent.
        horizontalScaleMaxBox.setBounds(new Rectangle(84, 121, 50, 21));
        horizontalScaleMaxBox.setMaximumRowCount(4);
        horizontalScaleMaxBox.setEditable(true);
        verticalScaleMinBox.setBounds(new Rectangle(84, 92, 50, 21));
        verticalScaleMinBox.setMaximumRowCount(4);
        verticalScaleMinBox.setEditable(true);
        horizontalScaleMinBox.setBounds(new Rectangle(84, 92, 50, 21));
        horizontalScaleMinBox.setMaximumRowCount(4);
        horizontalScaleMinBox.setEditable(true);
        jLabel8.setFont(defaultFont);
        jLabel8.setText("배");
        jLabel8.setBounds(new Rectangle(139, 93, 20, 20));
        jLabel9.setBounds(new Rectangle(139, 122, 17, 20));
        jLabel9.setFont(defaultFont);
        jLabel9.setText("배");
        toMovePanel.setText("이동");
        toMovePanel.setBounds(new Rectangle(273, 270, 62, 23));
        toMovePanel.setFont(defaultFont);
        // Routes the click to a public method so callers of this class can reach the same handler
        // directly.
        toMovePanel.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    toMovePanel_actionPerformed(e);
                }
            });
        horizontalMaxField.setBounds(new Rectangle(109, 56, 41, 21));
        horizontalMaxField.setFont(defaultFont);
        horizontalMinField.setBounds(new Rectangle(36, 57, 42, 21));
        horizontalMinField.setFont(defaultFont);
        horizontalTagField.setBounds(new Rectangle(36, 27, 73, 19));
        horizontalTagField.setFont(defaultFont);
        jLabel10.setText("배");
        jLabel10.setFont(defaultFont);
        jLabel10.setBounds(new Rectangle(139, 122, 17, 20));
        jLabel11.setBounds(new Rectangle(139, 93, 20, 20));
        jLabel11.setText("배");
        jLabel11.setFont(defaultFont);
        horizontalScaleMaxLabel.setBounds(new Rectangle(56, 122, 25, 20));
        horizontalScaleMaxLabel.setText("최대");
        horizontalScaleMaxLabel.setFont(defaultFont);
        horizontalScaleMinLabel.setText("최소");
        horizontalScaleMinLabel.setFont(defaultFont);
        horizontalScaleMinLabel.setBounds(new Rectangle(56, 94, 25, 20));
        horizontalScaleLabel.setBounds(new Rectangle(10, 93, 40, 21));
        horizontalScaleLabel.setText("변화율");
        horizontalScaleLabel.setFont(defaultFont);
        horizontalMaxLabel.setText("최대");
        horizontalMaxLabel.setFont(defaultFont);
        horizontalMaxLabel.setBounds(new Rectangle(82, 57, 25, 20));
        horizontalMinLabel.setBounds(new Rectangle(10, 57, 25, 20));
        horizontalMinLabel.setText("최소");
        // The only component given its own font instead of defaultFont.
        horizontalMinLabel.setFont(new Font("굴림", Font.PLAIN, 11));
        horizontalTagLabel.setBounds(new Rectangle(11, 28, 24, 18));
        horizontalTagLabel.setText("태그");
        horizontalTagLabel.setFont(defaultFont);
        horizontalTagFind.setBounds(new Rectangle(112, 27, 38, 19));
        horizontalTagFind.setText("찾기");
        horizontalTagFind.setMargin(new Insets(0, 0, 0, 0));
        horizontalTagFind.setFont(defaultFont);
        horizontalPanel.setLayout(null);
        // The horizontal group starts at x=173, exactly where the vertical group ends (12 + 161).
        // Both groups start at y=119, just under the direction panel, which ends at 29 + 85 = 114.
        horizontalPanel.setBounds(new Rectangle(173, 119, 165, 149));
        // Only titledBorder1, 2 and 6 are attached to panels; 6 carries the "수평" title for this
        // group.
        horizontalPanel.setBorder(titledBorder6);
        this.add(isUseBox, null);
        this.add(directionPanel, null);
        directionPanel.add(verticalCheck, null);
        directionPanel.add(jLabel1, null);
        directionPanel.add(upButton, null);
        directionPanel.add(rightButton, null);
        directionPanel.add(leftButton, null);
        directionPanel.add(downButton, null);
        directionPanel.add(horizontalCheck, null);
        verticalPanel.add(verticalMinLabel, null);
        verticalPanel.add(verticalTagLabel, null);
        verticalPanel.add(verticalTagField, null);
        verticalPanel.add(verticalMinField, null);
        verticalPanel.add(verticalScaleMinLabel, null);
        verticalPanel.add(jLabel8, null);
        verticalPanel.add(verticalScaleMaxBox, null);
        verticalPanel.add(verticalScaleMaxLabel, null);
        verticalPanel.add(verticalScaleLabel, null);
        verticalPanel.add(verticalScaleMinBox, null);
        verticalPanel.add(jLabel9, null);
        verticalPanel.add(verticalTagFind, null);
        verticalPanel.add(verticalMaxLabel, null);
        verticalPanel.add(verticalMaxField, null);
        // The horizontal group is added before its children are; adding children later still shows
        // them because add only links components, and layout is fixed by bounds.
        this.add(horizontalPanel, null);
        horizontalPanel.add(horizontalMinLabel, null);
        horizontalPanel.add(horizontalTagLabel, null);
        horizontalPanel.add(horizontalTagField, null);
        horizontalPanel.add(horizontalMinField, null);
        horizontalPanel.add(horizontalScaleMinLabel, null);
        horizontalPanel.add(jLabel11, null);
        horizontalPanel.add(horizontalScaleMaxBox, null);
        horizontalPanel.add(horizontalScaleMaxLabel, null);
        horizontalPanel.add(horizontalScaleLabel, null);
        horizontalPanel.add(horizontalScaleMinBox, null);
        horizontalPanel.add(jLabel10, null);
        horizontalPanel.add(horizontalTagFind, null);
        horizontalPanel.add(horizontalMaxLabel, null);
        horizontalPanel.add(horizontalMaxField, null);
        this.add(toMovePanel, null);
        this.add(verticalPanel, null);
        // Matches the extents used above; the move button ends at x=335, y=293, inside 350 by 300.
        this.setSize(new Dimension(350, 300));
    }

    /**
     * Only disables; it does not reset values, which is why callers pair it with clearAllFields
     * when a full reset is wanted.
     */
    private void disableAll() {
        enableDirection(false);
        enableVertical(false);
        enableHorizontal(false);
    }

    /**
     * Touches only the four arrow toggles; the indicator checkboxes keep the disabled state set in
     * jbInit.
     */
    private void enableDirection(boolean state) {
        upButton.setEnabled(state);
        rightButton.setEnabled(state);
        leftButton.setEnabled(state);
        downButton.setEnabled(state);
    }

    /**
     * Covers all six editable vertical controls, so a disabled group cannot be edited even if it
     * still holds values.
     */
    private void enableVertical(boolean state) {
        verticalTagFind.setEnabled(state);
        verticalTagField.setEnabled(state);
        verticalMinField.setEnabled(state);
        verticalMaxField.setEnabled(state);
        verticalScaleMaxBox.setEnabled(state);
        verticalScaleMinBox.setEnabled(state);
    }

    /**
     * Same six-control set as enableVertical, for the horizontal group; both lists must change
     * together when a control is added to either group.
     */
    private void enableHorizontal(boolean state) {
        horizontalTagFind.setEnabled(state);
        horizontalTagField.setEnabled(state);
        horizontalMinField.setEnabled(state);
        horizontalMaxField.setEnabled(state);
        horizontalScaleMaxBox.setEnabled(state);
        horizontalScaleMinBox.setEnabled(state);
    }

    /**
     * Resets values and selections only; enabled states are left as they are and are handled by
     * disableAll or the listeners.
     */
    private void clearAllFields() {
        clearVerticalFields();
        clearHorizontalFields();
    }

    /**
     * setSelected on the toggle buttons changes their state without firing an ActionEvent, so the
     * arrow listeners do not run here. The vertical group's enabled state therefore has to be set
     * separately, as the callers do with disableAll.
     */
    private void clearVerticalFields() {
        verticalCheck.setSelected(false);
        upButton.setSelected(false);
        downButton.setSelected(false);
        verticalTagField.setText("");
        verticalMinField.setText("");
        verticalMaxField.setText("");
        // Selects by value, so "2.0" becomes the maximum and "1.0" the minimum. An editable box
        // shows this item in its editor even if the user had typed something else.
        verticalScaleMaxBox.setSelectedItem(scaleList[4]);
        verticalScaleMinBox.setSelectedItem(scaleList[2]);
    }

    /**
     * Same reset as clearVerticalFields, for the left/right pair and the horizontal controls; it
     * fires no arrow listener either.
     */
    private void clearHorizontalFields() {
        horizontalCheck.setSelected(false);
        leftButton.setSelected(false);
        rightButton.setSelected(false);
        horizontalTagField.setText("");
        horizontalMinField.setText("");
        horizontalMaxField.setText("");
        horizontalScaleMaxBox.setSelectedItem(scaleList[4]);
        horizontalScaleMinBox.setSelectedItem(scaleList[2]);
    }

    public void setRootWindow(JDialog rootWindow) {
    }

    /**
     * Receives every click of toMovePanel through the listener registered in jbInit; the body does
     * nothing with the event.
     */
    public void toMovePanel_actionPerformed(ActionEvent e) {
    }
}
