/*
 * Builds a small pulse control form: a label, ON and OFF radio buttons in one group, and a delay
 * spinner in milliseconds, all on a grid in the centre of the panel. The constructor builds the
 * widgets first and then takes a tag. For a digital tag, it selects the button that matches the
 * tag's bit 0. When control() runs, the selected button decides between the viewer's pulse-on and
 * pulse-off requests, and both carry the tag's indirect key and the spinner's delay.
 */
package com.nortenor.uclair.draw.effect.controlui;

import com.nortenor.uclair.tag.DataTag;
import com.nortenor.uclair.tag.ITagConstants;
import com.nortenor.uclair.tag.Tag;
import com.nortenor.uclair.viewer.Viewer;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

/**
 * Holds the target DataTag and the widgets. The tag changes only through setTag, which accepts
 * digital tags only.
 */
public class DefaultPulseControlPanel extends ControlPanel {

	private static final long serialVersionUID = 1L;

	/**
	 * Action commands set on the two radio buttons, so each button can be told apart by its
	 * command string.
	 */
	private static final String ON_BUTTON = "on.button";

	private static final String OFF_BUTTON = "off.button";

	/**
	 * One shared static font, applied to the ON button text in initialize().
	 */
	public static final Font LABEL_FONT = new Font("Dialog", Font.PLAIN, 12);

	private JLabel pulseTypeLabel  = null;
	private JLabel delayLabel      = null;
	private JLabel msecLabel       = null;

	private JSpinner delayTimeSpinner = null;
	private JRadioButton onRadioButton   = null;
	private JRadioButton offRadioButton  = null;

	private DataTag tag;

	private JPanel centerPanel = null;
	/**
	 * Last selection recorded by RadioButtonListener: 1 after ON is selected, 0 after OFF.
	 */
	private int nSetValue = 0;

	public DefaultPulseControlPanel(Viewer viewer, DataTag tag) {
		super(viewer);
		// initialize() must run before setTag, because setTag dereferences the radio buttons that
		// initialize() creates.
		initialize();
		this.setTag(tag);
	}
	
	private void initialize() {

		GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
		gridBagConstraints21.gridx = 0;
		this.setSize(250, 50);
		this.setPreferredSize(new Dimension(230, 55));
		this.setLayout(new BorderLayout());

		pulseTypeLabel = new JLabel("펄스 종류");
		delayLabel = new JLabel("유지 시간");
		msecLabel = new JLabel("밀리초");

		// The value starts at 1000 ms, may range from 100 to 30000, and steps by 1000. Stepping up
		// from 29500 leaves it unchanged, because 30500 is past the maximum. The model is built
		// from ints, so its values are Integer, which is the type control() casts to.
		delayTimeSpinner = new JSpinner(new SpinnerNumberModel(
								1000, 100, 30000, 1000));

		delayTimeSpinner.setPreferredSize(new Dimension(80, 22));

		// The group keeps at most one of ON and OFF selected. Until setTag selects one, neither is
		// selected.
		ButtonGroup buttonGroup = new ButtonGroup();

		onRadioButton = new JRadioButton("ON");
		onRadioButton.setIcon(new ImageIcon(getClass().getResource("/resources/icons/rb.gif")));
		onRadioButton.setPressedIcon(new ImageIcon(getClass().getResource("/resources/icons/rbp.gif")));
		onRadioButton.setRolloverIcon(new ImageIcon(getClass().getResource("/resources/icons/rbr.gif")));
		onRadioButton.setRolloverSelectedIcon(new ImageIcon(getClass().getResource("/resources/icons/rbrs.gif")));
		onRadioButton.setSelectedIcon(new ImageIcon(getClass().getResource("/resources/icons/rbs.gif")));
		onRadioButton.setActionCommand(ON_BUTTON);
		onRadioButton.setMargin(new Insets(0, 0, 0, 0));
		onRadioButton.setSize(new Dimension(100, 50));
		onRadioButton.setFont(LABEL_FONT);

		offRadioButton = new JRadioButton("OFF");
		offRadioButton.setIcon(new ImageIcon(getClass().getResource("/resources/icons/rb.gif")));
		offRadioButton.setPressedIcon(new ImageIcon(getClass().getResource("/resources/icons/rbp.gif")));
		offRadioButton.setRolloverIcon(new ImageIcon(getClass().getResource("/resources/icons/rbr.gif")));
		offRadioButton.setRolloverSelectedIcon(new ImageIcon(getClass().getResource("/resources/icons/rbrs.gif")));
		offRadioButton.setSelectedIcon(new ImageIcon(getClass().getResource("/resources/icons/rbs.gif")));
		offRadioButton.setActionCommand(OFF_BUTTON);
		offRadioButton.setMargin(new Insets(0, 0, 0, 0));
		offRadioButton.setSize(new Dimension(100, 50));

		// Each button gets its own listener instance, and both instances write the same nSetValue
		// field.
		onRadioButton.addItemListener(new RadioButtonListener());
		offRadioButton.addItemListener(new RadioButtonListener());

		buttonGroup.add(onRadioButton);
		buttonGroup.add(offRadioButton);
		
		// BorderLayout.CENTER gives the grid panel the whole area of this panel.
		this.add(getCenterPanel(),BorderLayout.CENTER);
	}

	/**
	 * Lazily builds a two-row grid. Row 0 holds the type label, ON and OFF. Row 1 holds the delay
	 * label, the spinner spanning columns 1 and 2, and the unit label in column 3. The unit
	 * label's weights take all spare space, so the other cells stay packed at the top left.
	 */
	private JPanel getCenterPanel() {
		if(centerPanel == null) {
			GridBagConstraints centerGridBagConstraints7 = new GridBagConstraints();
			centerGridBagConstraints7.gridx = 3;
			centerGridBagConstraints7.weighty = 1.0;
			centerGridBagConstraints7.weightx = 1.0;
			centerGridBagConstraints7.anchor = GridBagConstraints.NORTHWEST;
			centerGridBagConstraints7.insets = new Insets(5, 5, 0, 0);
			centerGridBagConstraints7.gridy = 1;
			GridBagConstraints centerGridBagConstraints5 = new GridBagConstraints();
			centerGridBagConstraints5.gridx = 1;
			centerGridBagConstraints5.gridwidth = 2;
			centerGridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
			centerGridBagConstraints5.anchor = GridBagConstraints.NORTH;
			centerGridBagConstraints5.insets = new Insets(3, 7, 0, 0);
			centerGridBagConstraints5.gridy = 1;
			GridBagConstraints centerGridBagConstraints3 = new GridBagConstraints();
			centerGridBagConstraints3.gridx = 0;
			centerGridBagConstraints3.anchor = GridBagConstraints.NORTH;
			centerGridBagConstraints3.insets = new Insets(5, 3, 0, 0);
			centerGridBagConstraints3.gridy = 1;
			GridBagConstraints centerGridBagConstraints2 = new GridBagConstraints();
			centerGridBagConstraints2.gridx = 2;
			centerGridBagConstraints2.gridwidth = 2;
			centerGridBagConstraints2.anchor = GridBagConstraints.WEST;
			centerGridBagConstraints2.insets = new Insets(3, 0, 0, 0);
			centerGridBagConstraints2.gridy = 0;
			GridBagConstraints centerGridBagConstraints1 = new GridBagConstraints();
			centerGridBagConstraints1.gridx = 1;
			centerGridBagConstraints1.insets = new Insets(3, 5, 0, 0);
			centerGridBagConstraints1.gridy = 0;
			GridBagConstraints centerGridBagConstraints0 = new GridBagConstraints();
			centerGridBagConstraints0.gridx = 0;
			centerGridBagConstraints0.insets = new Insets(3, 3, 0, 0);
			centerGridBagConstraints0.gridy = 0;

			centerPanel = new JPanel();
			centerPanel.setLayout(new GridBagLayout());
			centerPanel.add(pulseTypeLabel, centerGridBagConstraints0);
			centerPanel.add(onRadioButton, centerGridBagConstraints1);
			centerPanel.add(offRadioButton, centerGridBagConstraints2);
			centerPanel.add(delayLabel, centerGridBagConstraints3);
			centerPanel.add(delayTimeSpinner, centerGridBagConstraints5);
			centerPanel.add(msecLabel, centerGridBagConstraints7);
		}
		return centerPanel;
	}

	public boolean fieldControl(int nTagField) {
		return false;
	}

	/**
	 * Chooses the request from the current selection: ON sends pulseOnControl, while OFF or no
	 * selection at all sends pulseOffControl. Both get the indirect tag key and the spinner value
	 * in milliseconds, such as 3000, and the viewer's boolean result is returned unchanged.
	 */
	public boolean control() {

		boolean bSetSelect = false;

		if(onRadioButton.isSelected()) {
			bSetSelect = true;
		} else {
			bSetSelect = false;
		}

		if(bSetSelect) {
			return getViewer().pulseOnControl(tag.getIndirectTagKey(), (Integer)delayTimeSpinner.getValue());
		} else {
			return getViewer().pulseOffControl(tag.getIndirectTagKey(), (Integer)delayTimeSpinner.getValue());
		}
	}

	public Tag getTag() {
		return tag;
	}

	/**
	 * A null or non-digital tag is ignored, and the previous tag stays. For a digital tag, a set
	 * bit 0 selects ON and a clear one selects OFF. When that changes the selection, the item
	 * listener updates nSetValue to match.
	 */
	public void setTag(Tag tag) {
		if(null != tag) {
			if(tag.getTagType() == ITagConstants.DIGITAL) {
				this.tag = (DataTag)tag;
				
				if(this.tag.getBitValue(0)) {
					onRadioButton.setSelected(true);
				} else {
					offRadioButton.setSelected(true);
				}
			}
		}
	}

	/**
	 * Acts only on SELECTED events. The DESELECTED event that the group sends to the other button
	 * is ignored, so nSetValue follows the newly selected button.
	 */
	class RadioButtonListener implements ItemListener {
		public void itemStateChanged(ItemEvent evt) {
			Object o = evt.getItem();

			if (evt.getStateChange() == ItemEvent.SELECTED) {
				if (o == onRadioButton) {
					nSetValue = 1;
				} else if (o == offRadioButton) {
					nSetValue = 0;
				}
			}

		}
	}

}
