/*
 * Builds a fixed-layout Swing form that configures dragging along a vertical and a horizontal
 * axis; each axis has a drag distance, a control tag with a find button, a level choice and a
 * minimum/maximum value range. A master check box gates the form: checking it enables only the
 * four arrow buttons, and pressing an arrow then enables the fields of that arrow's axis. The
 * arrow buttons drive the axis check boxes, which only display state. The clear and enable helpers
 * work on the same component fields, so a full reset must both clear selections and disable
 * controls, as the constructor and the master box listener do.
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
 * The panel uses absolute positioning and is sized 350 by 300 at the end of setup, so every bound
 * below is in pixels relative to the parent panel it is added to.
 */
public class DragPanel extends JPanel
{
	/**
	 * One shared font is applied to the border titles, labels, check boxes, text fields and find
	 * buttons; the combo boxes keep their default font.
	 */
	public static final Font defaultFont = new Font("Sanserif",Font.PLAIN,12);
	
	/**
	 * The leading slash makes getResource search from the classpath root, not from this class's
	 * package; because these are instance fields, each panel loads its own copies of the four
	 * arrow icons.
	 */
	public final ImageIcon leftIcon = new ImageIcon(
			getClass().
			getResource("/com/nortenor/uclair/draw/effect/ui/images/leftarrow.gif")
			);

	public final ImageIcon rightIcon = new ImageIcon(
			getClass().
			getResource("/com/nortenor/uclair/draw/effect/ui/images/rightarrow.gif")
			);
	
	public final ImageIcon upIcon = new ImageIcon(
			getClass().
			getResource("/com/nortenor/uclair/draw/effect/ui/images/uparrow.gif")
			);
	
	public final ImageIcon downIcon = new ImageIcon(
			getClass().
			getResource("/com/nortenor/uclair/draw/effect/ui/images/downarrow.gif")
			);
	
	/**
	 * Both level combo boxes are built from these eleven strings, "0" through "10". Clearing an
	 * axis selects level[10], the last entry, so a reset axis shows "10".
	 */
	String[] level = {"0","1","2","3","4","5","6","7","8","9","10"};
	
	
	/**
	 * This is the master switch for the whole form; every other control starts disabled and stays
	 * so until it is checked.
	 */
	JCheckBox isUseBox = new JCheckBox();
	JPanel directionPanel = new JPanel();
	JCheckBox horizontalCheck = new JCheckBox();
	JToggleButton downButton = new JToggleButton();
	JToggleButton upButton = new JToggleButton();
	JCheckBox verticalCheck = new JCheckBox();
	JToggleButton rightButton = new JToggleButton();
	JToggleButton leftButton = new JToggleButton();
	JLabel jLabel1 = new JLabel();
	/**
	 * The titled borders are created in jbInit rather than here, because they depend on the shared
	 * font being set on them there.
	 */
	TitledBorder titledBorder1;
	JTextField verticalMinField = new JTextField();
	JTextField verticalTagField = new JTextField();
	JLabel verticalMaxLabel = new JLabel();
	JLabel veticalMinLabel = new JLabel();
	JLabel verticalTagLabel = new JLabel();
	JButton verticalTagFind = new JButton();
	JPanel verticalPanel = new JPanel();
	TitledBorder titledBorder2;
	JLabel verticalDragDistLabel = new JLabel();
	JTextField verticalDragDistField = new JTextField();
	JLabel pixelLabel1 = new JLabel();
	JLabel verticalTagValueRangeLabel = new JLabel();
	TitledBorder titledBorder3;
	
	JTextField verticalMaxField = new JTextField();
	JTextField horizontalMaxField = new JTextField();
	JTextField horizontalDragDistField = new JTextField();
	JTextField horizontalMinField = new JTextField();
	JTextField horizontalTagField = new JTextField();
	JLabel horizontalTagValueRangeLabel = new JLabel();
	JLabel pixelLabel2 = new JLabel();
	JLabel horizontalDragDistLabel = new JLabel();
	JLabel horizontalMaxLabel = new JLabel();
	JLabel horizontalMinLabel = new JLabel();
	JLabel horizontalTagLabel = new JLabel();
	JButton horizontalTagFind = new JButton();
	JPanel horizontalPanel = new JPanel();
	TitledBorder titledBorder4;
	JLabel verticalTagControlLevelLabel = new JLabel();
	JComboBox verticalTagControlLevelBox = new JComboBox(level);
	JLabel horizontalTagControlLevelLabel = new JLabel();
	JComboBox horizontalTagControlLevelBox = new JComboBox(level);

	/**
	 * The constructor runs all component setup, which ends with the form cleared and disabled.
	 */
	public DragPanel()
	{
		super();
		jbInit();
	}
	
	private void jbInit()
	{
		titledBorder1 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),"방향");
		titledBorder2 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),"수직");
		titledBorder3 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),"수평");
		titledBorder4 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),"수평");

		titledBorder1.setTitleFont(defaultFont);
		titledBorder2.setTitleFont(defaultFont);
		titledBorder3.setTitleFont(defaultFont);
		titledBorder4.setTitleFont(defaultFont);

		isUseBox.setText("사용");
		isUseBox.setBounds(new Rectangle(14, 8, 58, 20));
		isUseBox.setFont(defaultFont);
		// A ChangeListener is notified on every button model change, such as rollover, arm or
		// press, not only on selection. The handler therefore reads isSelected each time instead
		// of assuming a toggle. Checking the box unlocks only the arrow buttons; the axis fields
		// wait for an arrow press.
		isUseBox.addChangeListener(new ChangeListener()
		{
			public void stateChanged(ChangeEvent ce)
			{
				if (isUseBox.isSelected())
				{
					enableDirection(true);
				} else
				{
					// Clearing runs before disabling. JToggleButton.setSelected fires no
					// ActionEvent, so the arrow listeners stay silent here, which is why clearing
					// also resets the axis check boxes directly.
					clearAllFields();
					disableAll();
				}
			}
		});

		this.setLayout(null);
		directionPanel.setLayout(null);
		directionPanel.setBorder(titledBorder1);
		directionPanel.setBounds(new Rectangle(12, 29, 327, 85));

		horizontalCheck.setBounds(new Rectangle(20, 48, 84, 20));
		horizontalCheck.setText("수평 끌기");
		horizontalCheck.setFont(defaultFont);
		// The axis check boxes are disabled here and no method in this class enables them again,
		// so the user cannot change them; they only mirror whether an arrow on that axis is
		// selected.
		horizontalCheck.setEnabled(false);

		verticalCheck.setText("수직 끌기");
		verticalCheck.setFont(defaultFont);
		verticalCheck.setBounds(new Rectangle(20, 22, 84, 20));
		verticalCheck.setEnabled(false);

		// Opposite direction buttons act as a pair: selecting one deselects the other,
		// and the axis stays enabled while either of them is selected.
		downButton.setBounds(new Rectangle(260, 56, 23, 23));
		downButton.setMargin(new Insets(0, 0, 0, 0));
		downButton.setIcon(downIcon);
		// Example: up is selected and the user clicks down. Down becomes selected, so up is
		// deselected, and the axis stays on because it was already on. Clicking down again leaves
		// both arrows unselected, so the vertical check box is cleared and the vertical fields are
		// disabled.
		downButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				if (downButton.isSelected())
				{
					if (upButton.isSelected())
					{
						// This programmatic deselect fires no ActionEvent on upButton, so up's
						// listener does not run and cannot switch the axis off.
						upButton.setSelected(false);
					} else
					{
						verticalCheck.setSelected(true);
						enableVertical(true);
					}
				} else
				{
					// The axis is switched off only when neither button of the pair is still
					// selected.
					if (!upButton.isSelected())
					{
						verticalCheck.setSelected(false);
						enableVertical(false);
					}
				}
			}
		});

		upButton.setMargin(new Insets(0, 0, 0, 0));
		upButton.setBounds(new Rectangle(260, 10, 23, 23));
		upButton.setIcon(upIcon);
		upButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				if (upButton.isSelected())
				{
					if (downButton.isSelected())
					{
						downButton.setSelected(false);
					} else
					{
						verticalCheck.setSelected(true);
						enableVertical(true);
					}
				} else
				{
					if (!downButton.isSelected())
					{
						verticalCheck.setSelected(false);
						enableVertical(false);
					}
				}
			}
		});

		rightButton.setMargin(new Insets(0, 0, 0, 0));
		rightButton.setBounds(new Rectangle(283, 33, 23, 23));
		rightButton.setIcon(rightIcon);
		// The horizontal pair repeats the vertical logic, using horizontalCheck and
		// enableHorizontal in place of the vertical ones.
		rightButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				if (rightButton.isSelected())
				{
					if (leftButton.isSelected())
					{
						leftButton.setSelected(false);
					} else
					{
						horizontalCheck.setSelected(true);
						enableHorizontal(true);
					}
				} else
				{
					if (!leftButton.isSelected())
					{
						horizontalCheck.setSelected(false);
						enableHorizontal(false);
					}
				}
			}
		});

		leftButton.setMargin(new Insets(0, 0, 0, 0));
		leftButton.setBounds(new Rectangle(237, 33, 23, 23));
		leftButton.setIcon(leftIcon);
		leftButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				if (leftButton.isSelected())
				{
					if (rightButton.isSelected())
					{
						rightButton.setSelected(false);
					} else
					{
						horizontalCheck.setSelected(true);
						enableHorizontal(true);
					}
				} else
				{
					if (!rightButton.isSelected())
					{
						horizontalCheck.setSelected(false);
						enableHorizontal(false);
					}
				}
			}
		});

		verticalMinField.setFont(defaultFont);
		verticalMinField.setBounds(new Rectangle(36, 133, 39, 21));
		verticalTagField.setFont(defaultFont);
		verticalTagField.setBounds(new Rectangle(12, 63, 89, 19));
		verticalMaxLabel.setBounds(new Rectangle(84, 136, 25, 16));
		verticalMaxLabel.setFont(defaultFont);
		verticalMaxLabel.setText("최대");
		veticalMinLabel.setFont(defaultFont);
		veticalMinLabel.setText("최소");
		veticalMinLabel.setBounds(new Rectangle(9, 136, 25, 17));
		verticalTagLabel.setFont(defaultFont);
		verticalTagLabel.setText("제어 태그");
		verticalTagLabel.setBounds(new Rectangle(10, 46, 54, 16));
		verticalTagFind.setFont(defaultFont);
		verticalTagFind.setMargin(new Insets(0, 0, 0, 0));
		verticalTagFind.setText("찾기");
		verticalTagFind.setBounds(new Rectangle(104, 63, 46, 19));
		// Both find buttons send their event to searchAction; the event's source is the button
		// that was clicked, which is the only way to tell the two axes apart there.
		verticalTagFind.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				searchAction(e);
			}
		});

		verticalPanel.setBorder(titledBorder2);
		// The two axis panels sit side by side at y 118, just below the direction panel, which
		// ends at 29 + 85 = 114.
		verticalPanel.setBounds(new Rectangle(12, 118, 164, 162));
		verticalPanel.setLayout(null);
		verticalDragDistLabel.setBounds(new Rectangle(10, 22, 51, 17));
		verticalDragDistLabel.setFont(defaultFont);
		verticalDragDistLabel.setText("끌기 거리");
		verticalDragDistField.setBounds(new Rectangle(63, 20, 55, 19));
		verticalDragDistField.setFont(defaultFont);
		pixelLabel1.setBounds(new Rectangle(121, 21, 27, 17));
		pixelLabel1.setFont(defaultFont);
		pixelLabel1.setText("pixel");
		verticalTagValueRangeLabel.setBounds(new Rectangle(9, 112, 99, 18));
		verticalTagValueRangeLabel.setFont(defaultFont);
		verticalTagValueRangeLabel.setText("태그값 변화 범위");
		verticalMaxField.setBounds(new Rectangle(111, 133, 39, 21));
		verticalMaxField.setFont(defaultFont);
		// The horizontal fields reuse the vertical coordinates, because each set is positioned
		// inside its own axis panel.
		horizontalMaxField.setFont(defaultFont);
		horizontalMaxField.setBounds(new Rectangle(111, 133, 39, 21));
		horizontalDragDistField.setFont(defaultFont);
		horizontalDragDistField.setBounds(new Rectangle(63, 20, 55, 19));
		horizontalMinField.setBounds(new Rectangle(36, 133, 39, 21));
		horizontalMinField.setFont(defaultFont);
		horizontalTagField.setBounds(new Rectangle(12, 63, 89, 19));
		horizontalTagField.setFont(defaultFont);
		horizontalTagValueRangeLabel.setText("태그값 변화 범위");
		horizontalTagValueRangeLabel.setFont(defaultFont);
		horizontalTagValueRangeLabel.setBounds(new Rectangle(7, 112, 99, 18));
		pixelLabel2.setText("pixel");
		pixelLabel2.setFont(defaultFont);
		pixelLabel2.setBounds(new Rectangle(121, 21, 27, 17));
		horizontalDragDistLabel.setText("끌기 거리");
		horizontalDragDistLabel.setFont(defaultFont);
		horizontalDragDistLabel.setBounds(new Rectangle(10, 22, 51, 17));
		horizontalMaxLabel.setText("최대");
		horizontalMaxLabel.setFont(defaultFont);
		horizontalMaxLabel.setBounds(new Rectangle(84, 136, 25, 16));
		horizontalMinLabel.setBounds(new Rectangle(9, 136, 25, 17));
		horizontalMinLabel.setText("최소");
		horizontalMinLabel.setFont(defaultFont);
		horizontalTagLabel.setBounds(new Rectangle(10, 46, 54, 16));
		horizontalTagLabel.setText("제어 태그");
		horizontalTagLabel.setFont(defaultFont);
		horizontalTagFind.setBounds(new Rectangle(104, 63, 46, 19));
		horizontalTagFind.setText("찾기");
		horizontalTagFind.setMargin(new Insets(0, 0, 0, 0));
		horizontalTagFind.setFont(defaultFont);
		horizontalTagFind.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				searchAction(e);
			}
		});

		horizontalPanel.setLayout(null);
		horizontalPanel.setBounds(new Rectangle(175, 118, 164, 162));
		horizontalPanel.setBorder(titledBorder4);
		verticalTagControlLevelLabel.setFont(defaultFont);
		verticalTagControlLevelLabel.setText("동작 보안 등급");
		verticalTagControlLevelLabel.setBounds(new Rectangle(9, 90, 85, 18));
		verticalTagControlLevelBox.setBounds(new Rectangle(100, 90, 55, 19));
		// Only four of the eleven levels show at once; the popup scrolls for the rest.
		verticalTagControlLevelBox.setMaximumRowCount(4);
		horizontalTagControlLevelLabel.setBounds(new Rectangle(7, 91, 85, 18));
		horizontalTagControlLevelLabel.setText("동작 보안 등급");
		horizontalTagControlLevelLabel.setFont(defaultFont);
		horizontalTagControlLevelBox.setBounds(new Rectangle(98, 91, 55, 19));
		horizontalTagControlLevelBox.setMaximumRowCount(4);
		// With a null layout the constraint argument is ignored; the bounds set above alone decide
		// where each child appears.
		directionPanel.add(verticalCheck, null);
		directionPanel.add(jLabel1, null);
		directionPanel.add(upButton, null);
		directionPanel.add(rightButton, null);
		directionPanel.add(leftButton, null);
		directionPanel.add(downButton, null);
		directionPanel.add(horizontalCheck, null);
		this.add(verticalPanel, null);
		verticalPanel.add(verticalDragDistLabel, null);
		verticalPanel.add(verticalDragDistField, null);
		verticalPanel.add(verticalTagLabel, null);
		verticalPanel.add(verticalTagField, null);
		verticalPanel.add(pixelLabel1, null);
		verticalPanel.add(verticalTagFind, null);
		verticalPanel.add(verticalMinField, null);
		verticalPanel.add(veticalMinLabel, null);
		verticalPanel.add(verticalMaxLabel, null);
		verticalPanel.add(verticalMaxField, null);
		verticalPanel.add(verticalTagValueRangeLabel, null);
		verticalPanel.add(verticalTagControlLevelLabel, null);
		verticalPanel.add(verticalTagControlLevelBox, null);
		
		this.add(horizontalPanel, null);
		horizontalPanel.add(horizontalDragDistLabel, null);
		horizontalPanel.add(horizontalDragDistField, null);
		horizontalPanel.add(horizontalTagLabel, null);
		horizontalPanel.add(horizontalTagField, null);
		horizontalPanel.add(pixelLabel2, null);
		horizontalPanel.add(horizontalTagFind, null);
		horizontalPanel.add(horizontalMinLabel, null);
		horizontalPanel.add(horizontalMinField, null);
		horizontalPanel.add(horizontalMaxLabel, null);
		horizontalPanel.add(horizontalMaxField, null);
		horizontalPanel.add(horizontalTagValueRangeLabel, null);
		horizontalPanel.add(horizontalTagControlLevelLabel, null);
		horizontalPanel.add(horizontalTagControlLevelBox, null);
		this.add(isUseBox, null);
		this.add(directionPanel, null);
		this.setSize(new Dimension(350, 300));
		// This leaves the master box unchecked, all arrows unselected and every axis control
		// disabled, which is the same state the master box listener produces when it is unchecked.
		clearAllFields();
		disableAll();
	}

	/**
	 * This turns off the arrows and the tag, find, level, minimum and maximum controls of both
	 * axes. The drag distance fields are not touched by any enable helper.
	 */
	private void disableAll()
	{
		enableDirection(false);
		enableVertical(false);
		enableHorizontal(false);
	}

	/**
	 * Only the four arrow buttons are affected; the axis fields follow later through the arrow
	 * listeners.
	 */
	private void enableDirection(boolean enable)
	{
		upButton.setEnabled(enable);
		downButton.setEnabled(enable);
		rightButton.setEnabled(enable);
		leftButton.setEnabled(enable);
	}

	/**
	 * These five controls are toggled together whenever the vertical arrow pair turns on or off,
	 * or the whole form is reset.
	 */
	private void enableVertical(boolean enable)
	{
		verticalTagField.setEnabled(enable);
		verticalTagFind.setEnabled(enable);
		verticalTagControlLevelBox.setEnabled(enable);
		verticalMinField.setEnabled(enable);
		verticalMaxField.setEnabled(enable);
	}

	private void enableHorizontal(boolean enable)
	{
		horizontalTagField.setEnabled(enable);
		horizontalTagFind.setEnabled(enable);
		horizontalTagControlLevelBox.setEnabled(enable);
		horizontalMinField.setEnabled(enable);
		horizontalMaxField.setEnabled(enable);
	}

	private void clearAllFields()
	{
		clearVerticalFields();
		clearHorizontalFields();
	}

	/**
	 * Resets values and selections only: the drag distance and tag become empty, and the minimum
	 * and maximum become "0". Enabled state is not changed, so callers follow it with a disable
	 * call.
	 */
	private void clearVerticalFields()
	{
		verticalCheck.setSelected(false);
		upButton.setSelected(false);
		downButton.setSelected(false);
		verticalDragDistField.setText("");
		verticalTagField.setText("");
		verticalTagControlLevelBox.setSelectedItem(level[10]);
		verticalMinField.setText("0");
		verticalMaxField.setText("0");
	}

	/**
	 * This mirrors clearVerticalFields for the horizontal controls, with the same defaults.
	 */
	private void clearHorizontalFields()
	{
		horizontalCheck.setSelected(false);
		leftButton.setSelected(false);
		rightButton.setSelected(false);
		horizontalDragDistField.setText("");
		horizontalTagField.setText("");
		horizontalTagControlLevelBox.setSelectedItem(level[10]);
		horizontalMinField.setText("0");
		horizontalMaxField.setText("0");
	}

	/**
	 * Both tag find buttons call this public method with their click event. Its body here is
	 * empty, so a subclass that overrides it receives every find click from either axis.
	 */
	public void searchAction(ActionEvent e){}

	private void setFields()	{}

	public void setRootWindow(JDialog rootWindow) {}
}
