/*
 * Provides an absolute-layout panel for configuring a tag-driven rotation: a tag field with a find
 * button, min and max values, direction toggles, a center point, a maximum angle, and a choice
 * between mapping tag changes to angle or to velocity. The "use" checkbox gates all other inputs:
 * the panel starts disabled, checking the box enables them, and unchecking it clears and then
 * disables them. Clearing reads the owner's bounds to fill the center point, so setOwner must be
 * called before the checkbox can be unchecked.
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
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class RotatePanel extends JPanel {
    /**
     * These strings fill the max-angle combo, and clearAllFields resets the combo to the first
     * one, "0".
     */
    private String [] angle={"0","90","180","270","360"};
    public static final java.awt.Font defaultFont = new Font("Sanserif", Font.PLAIN, 12);
    private JComponent owner=null;
    JCheckBox isUseBox = new JCheckBox();
    JLabel tagLabel = new JLabel();
    JTextField tagField = new JTextField();
    JButton tagFind = new JButton();
    JLabel minValueLabel = new JLabel();
    JTextField minValueField = new JTextField();
    JLabel maxValueLabel = new JLabel();
    JPanel basicConfigPanel = new JPanel();
    TitledBorder titledBorder1;
    JLabel rotateDirectionLabel = new JLabel();
    ButtonGroup rotateDirection = new ButtonGroup();
    JToggleButton rotateCCWButton = new JToggleButton();
    JToggleButton rotateCWButton = new JToggleButton();
    JLabel rotateCenterLabel = new JLabel();
    JLabel rotateXLabel = new JLabel();
    JLabel rotateYLabel = new JLabel();
    JTextField rotateXField = new JTextField();
    JTextField rotateYField = new JTextField();
    JLabel rotateMaxAngleLabel = new JLabel();
    JComboBox rotateMaxAngleBox = new JComboBox(angle);
    JLabel jLabel9 = new JLabel();
    ButtonGroup rotateMode = new ButtonGroup();
    JRadioButton rotateByAngleBox = new JRadioButton();
    JRadioButton rotateByVelocityBox = new JRadioButton();
    JTextField maxValueField = new JTextField();

    /**
     * Every input starts disabled. isUseBox is not touched by enableAll, so it stays usable and
     * can turn the rest on.
     */
    public RotatePanel() {
		jbInit();
		enableAll(false);
    }
    private void jbInit() {
        titledBorder1 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),"기본 설정");
        titledBorder1.setTitleFont(defaultFont);
        isUseBox.setText("사용");
        isUseBox.setBounds(new Rectangle(14, 8, 58, 20));
        isUseBox.setFont(defaultFont);
        // A ChangeListener fires on every button-model change, including rollover, arm and press,
        // not only on selection. While the box is unchecked, merely pointing at it runs
        // clearAllFields and enableAll(false) again.
        isUseBox.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                if(isUseBox.isSelected()) {
                    enableAll(true);
                } else {
                    clearAllFields();
                    enableAll(false);
                }
            }
        });
        // With a null layout each component appears only where its setBounds places it. The bounds
        // of components added to basicConfigPanel are relative to that panel, which also uses a
        // null layout.
        this.setLayout(null);
        tagLabel.setFont(defaultFont);
        tagLabel.setText("태그");
        tagLabel.setBounds(new Rectangle(16, 48, 39, 20));
        tagField.setFont(defaultFont);
        tagField.setBounds(new Rectangle(59, 46, 124, 24));
        tagFind.setFont(defaultFont);
        tagFind.setMargin(new Insets(2, 10, 2, 10));
        tagFind.setText("찾기");
        tagFind.setBounds(new Rectangle(190, 46, 50, 25));
        tagFind.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                searchAction();
            }
        });
        minValueLabel.setBounds(new Rectangle(15, 79, 39, 21));
        minValueLabel.setFont(defaultFont);
        minValueLabel.setText("최소값");
        minValueField.setBounds(new Rectangle(58, 77, 81, 24));
        minValueField.setFont(defaultFont);
        maxValueLabel.setFont(defaultFont);
        maxValueLabel.setText("최대값");
        maxValueLabel.setBounds(new Rectangle(167, 77, 39, 24));
        basicConfigPanel.setBorder(titledBorder1);
        basicConfigPanel.setBounds(new Rectangle(13, 114, 324, 102));
        basicConfigPanel.setLayout(null);
        rotateDirectionLabel.setFont(defaultFont);
        rotateDirectionLabel.setText("회전 방향");
        rotateDirectionLabel.setBounds(new Rectangle(24, 20, 55, 20));
        rotateDirection.add(rotateCCWButton);
        rotateDirection.add(rotateCWButton);
        rotateCCWButton.setBounds(new Rectangle(14, 43, 33, 50));
        rotateCWButton.setBounds(new Rectangle(50, 43, 33, 50));
        // Clockwise rotation and angle mode are selected initially, and those choices last until
        // clearAllFields empties both button groups.
        rotateCWButton.setSelected(true);
        rotateCenterLabel.setBounds(new Rectangle(124, 20, 76, 20));
        rotateCenterLabel.setFont(defaultFont);
        rotateCenterLabel.setText("회전 중심점");
        rotateXLabel.setFont(defaultFont);
        rotateXLabel.setText("X");
        rotateXLabel.setBounds(new Rectangle(111, 45, 16, 20));
        rotateYLabel.setFont(defaultFont);
        rotateYLabel.setText("Y");
        rotateYLabel.setBounds(new Rectangle(111, 68, 15, 20));
        rotateXField.setFont(defaultFont);
        rotateXField.setBounds(new Rectangle(129, 42, 69, 22));
        rotateYField.setBounds(new Rectangle(129, 67, 69, 22));
        rotateYField.setFont(defaultFont);
        rotateMaxAngleLabel.setFont(defaultFont);
        rotateMaxAngleLabel.setText("최대 회전각");
        rotateMaxAngleLabel.setBounds(new Rectangle(231, 20, 76, 20));
        rotateMaxAngleBox.setBounds(new Rectangle(232, 41, 63, 22));
        jLabel9.setBounds(new Rectangle(299, 41, 13, 20));
        jLabel9.setToolTipText("");
        jLabel9.setText("°");
        rotateMode.add(rotateByAngleBox);
        rotateMode.add(rotateByVelocityBox);
        rotateByAngleBox.setText("tag값의 변화량을 회전 각도로 사용");
        rotateByAngleBox.setFont(defaultFont);
        rotateByAngleBox.setBounds(new Rectangle(15, 225, 210, 25));
        rotateByAngleBox.setSelected(true);
        rotateByVelocityBox.setBounds(new Rectangle(16, 249, 216, 24));
        rotateByVelocityBox.setText("tag값의 변화량을 회전 속도로 사용");
        rotateByVelocityBox.setFont(defaultFont);
        maxValueField.setFont(defaultFont);
        maxValueField.setBounds(new Rectangle(213, 77, 81, 24));
        this.add(isUseBox, null);
        basicConfigPanel.add(rotateDirectionLabel, null);
        basicConfigPanel.add(rotateCCWButton, null);
        basicConfigPanel.add(rotateCWButton, null);
        basicConfigPanel.add(rotateCenterLabel, null);
        basicConfigPanel.add(rotateXLabel, null);
        basicConfigPanel.add(rotateYLabel, null);
        basicConfigPanel.add(rotateYField, null);
        basicConfigPanel.add(rotateXField, null);
        basicConfigPanel.add(rotateMaxAngleLabel, null);
        basicConfigPanel.add(rotateMaxAngleBox, null);
        basicConfigPanel.add(jLabel9, null);
        this.add(rotateByAngleBox, null);
        this.add(rotateByVelocityBox, null);
        this.add(tagField, null);
        this.add(tagLabel, null);
        this.add(minValueLabel, null);
        this.add(minValueField, null);
        this.add(tagFind, null);
        this.add(maxValueLabel, null);
        this.add(maxValueField, null);
        this.add(basicConfigPanel, null);
        this.setSize(new Dimension(350, 300));
    }
    public void setRootWindow(JDialog dialog) {
    }
    /**
     * Resets the tag to empty, the min and max values to "0", the center to the owner's middle and
     * the angle to "0". Both button groups are left with nothing selected. With a null owner the
     * bounds lookup throws NullPointerException.
     */
    public void clearAllFields() {
        tagField.setText("");
        minValueField.setText("0");
        maxValueField.setText("0");
        rotateCCWButton.setSelected(false);
        rotateCWButton.setSelected(false);
        // Inside a ButtonGroup, setSelected(false) on the selected member leaves it selected, so
        // clearSelection is what actually empties each group.
        rotateDirection.clearSelection();
        // the rotation center defaults to the middle of the owner component
        rotateXField.setText((int)owner.getBounds().getCenterX()+"");
        // The cast truncates: an owner at x 10 with width 101 has center 60.5 and yields "60".
        // getBounds is in the owner's parent coordinates, not the owner's own.
        rotateYField.setText((int)owner.getBounds().getCenterY()+"");
        rotateMaxAngleBox.setSelectedItem(angle[0]);
        rotateByAngleBox.setSelected(false);
        rotateByVelocityBox.setSelected(false);
        rotateMode.clearSelection();
    }
    /**
     * Covers every input except isUseBox, the labels and basicConfigPanel, so the checkbox that
     * calls this stays clickable.
     */
    public void enableAll(boolean enabled) {
        tagField.setEnabled(enabled);
        tagFind.setEnabled(enabled);
        minValueField.setEnabled(enabled);
        maxValueField.setEnabled(enabled);
        rotateCCWButton.setEnabled(enabled);
        rotateCWButton.setEnabled(enabled);
        rotateXField.setEnabled(enabled);
        rotateYField.setEnabled(enabled);
        rotateMaxAngleBox.setEnabled(enabled);
        rotateByAngleBox.setEnabled(enabled);
        rotateByVelocityBox.setEnabled(enabled);
    }
    /**
     * The stored component is read only by clearAllFields, for the default rotation center.
     */
    public void setOwner(JComponent ow)
    {
        this.owner = ow;
    }
    
	public void searchAction() {}
}
