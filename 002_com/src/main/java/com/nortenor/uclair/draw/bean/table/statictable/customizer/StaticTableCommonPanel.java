/*
 * Builds a titled settings panel with a font picker and background and foreground color pickers
 * for a static table, and copies values between those pickers and a StaticTableInfo. The
 * constructor lays out the pickers through initialize and getColorPanel, so the combo boxes exist
 * before setObejct or getObject is called. setObejct pushes the info's font and colors into the
 * pickers. getObject compares each picker with the info using the two comparison helpers, and if
 * any comparison fails it writes all three picker values back and reports true.
 */
package com.nortenor.uclair.draw.bean.table.statictable.customizer;

import com.jidesoft.combobox.ColorComboBox;
import com.jidesoft.combobox.FontComboBox;
import com.nortenor.uclair.draw.bean.table.statictable.IStaticTableConstants;
import com.nortenor.uclair.draw.bean.table.statictable.StaticTableInfo;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.TitledBorder;

/**
 * Table의 기본적인 설정을 하기 위한 Panel로 HMIStaticTable의 기본적인 설정을 한다.
 * 
 */
public class StaticTableCommonPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	/**
	 * Created once by getColorPanel and holds the three pickers with their labels.
	 */
	private JPanel colorPanel = null;

	private JLabel backLabel = null;

	/**
	 * Background color picker; it stays null until getColorPanel runs, and setObejct and getObject
	 * both dereference it.
	 */
	private ColorComboBox backColorComboBox = null;

	private ColorComboBox foreColorComboBox = null;

	/**
	 * Starts at IStaticTableConstants.DEFAULT_FONT and keeps that font until setObejct replaces
	 * it.
	 */
	private FontComboBox fontComboBox = null;

	private JLabel fontLabel = null;

	private JLabel fontComboboxLabel = null;

	private JPanel sortPanel = null;

	private JRadioButton topRadioButton = null;

	private JRadioButton bottomRadioButton = null;

	/**
	 * This is the default constructor
	 */
	public StaticTableCommonPanel() {
		super();
		// Must run in the constructor because setObejct and getObject use combo boxes that only
		// getColorPanel creates; calling them earlier would throw a NullPointerException.
		initialize();
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
		gridBagConstraints3.gridx = 0;
		gridBagConstraints3.weightx = 1.0D;
		gridBagConstraints3.weighty = 1.0D;
		gridBagConstraints3.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints3.anchor = java.awt.GridBagConstraints.NORTH;
		gridBagConstraints3.gridy = 1;
		// Places the color panel at cell (0,0) with weight 1 in both directions. NORTH keeps it at
		// the top of any spare height instead of centering it, and HORIZONTAL stretches it to the
		// full width.
		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints1.weightx = 1.0D;
		gridBagConstraints1.weighty = 1.0D;
		gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTH;
		gridBagConstraints1.gridy = 0;
		this.setSize(300, 200);
		this.setLayout(new GridBagLayout());
		this.add(getColorPanel(), gridBagConstraints1);
	}

	/**
	 * This method initializes colorPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getColorPanel() {
		// The null check builds the panel only on the first call; later calls return the same
		// panel and the same combo boxes.
		if (colorPanel == null) {
			// Row 0 holds the font label in column 0 and the font combo spanning columns 1 to 3.
			// Row 1 holds the background label, background picker, foreground label and foreground
			// picker in columns 0 to 3.
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridx = 3;
			gridBagConstraints7.insets = new Insets(3, 5, 0, 0);
			gridBagConstraints7.weighty = 0.0D;
			// Only column 3 has horizontal weight, so it absorbs all extra width, and WEST keeps
			// the foreground picker at the left edge of that wide cell.
			gridBagConstraints7.weightx = 1.0D;
			gridBagConstraints7.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints7.gridy = 1;
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 2;
			gridBagConstraints2.insets = new Insets(3, 10, 0, 0);
			gridBagConstraints2.gridy = 1;
			fontComboboxLabel = new JLabel();
			fontComboboxLabel.setText("문자색");
			GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
			gridBagConstraints21.gridx = 1;
			// Spanning three columns lets the font combo sit above the background picker, the
			// foreground label and the foreground picker together.
			gridBagConstraints21.gridwidth = 3;
			gridBagConstraints21.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints21.insets = new Insets(0, 5, 0, 0);
			gridBagConstraints21.gridy = 0;
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridx = 0;
			gridBagConstraints11.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints11.gridy = 0;
			fontLabel = new JLabel();
			fontLabel.setText("폰트");
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.gridx = 1;
			gridBagConstraints10.insets = new Insets(3, 5, 0, 0);
			gridBagConstraints10.gridy = 1;
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 0;
			gridBagConstraints6.insets = new Insets(3, 0, 0, 0);
			gridBagConstraints6.gridy = 1;
			backLabel = new JLabel();
			backLabel.setText("배경색");
			colorPanel = new JPanel();
			colorPanel.setLayout(new GridBagLayout());
			colorPanel.setBorder(new TitledBorder(BorderFactory
					.createEtchedBorder(Color.white, new Color(165, 163, 151)),
					"기본 설정"));
			backColorComboBox = new ColorComboBox();
			// A fixed preferred size keeps the color combos small swatches rather than sizing them
			// to their content.
			backColorComboBox.setPreferredSize(new Dimension(33, 22));
			fontComboBox = new FontComboBox();
			fontComboBox.setSelectedFont(IStaticTableConstants.DEFAULT_FONT);
			fontComboBox.setPreferredSize(new Dimension(157, 22));
			foreColorComboBox = new ColorComboBox();
			foreColorComboBox.setPreferredSize(new Dimension(33, 22));
			colorPanel.add(backLabel, gridBagConstraints6);
			colorPanel.add(backColorComboBox, gridBagConstraints10);
			colorPanel.add(fontLabel, gridBagConstraints11);
			colorPanel.add(fontComboBox, gridBagConstraints21);
			colorPanel.add(fontComboboxLabel, gridBagConstraints2);
			colorPanel.add(foreColorComboBox, gridBagConstraints7);
		}
		return colorPanel;
	}

	/**
	 * TODO no use method. This method initializes sortPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getSortPanel() {
		if (sortPanel == null) {
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 1;
			gridBagConstraints5.weightx = 1.0D;
			gridBagConstraints5.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints5.gridy = 0;
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 0;
			gridBagConstraints4.gridy = 0;
			sortPanel = new JPanel();
			sortPanel.setLayout(new GridBagLayout());
			sortPanel.setBorder(new TitledBorder(BorderFactory
					.createEtchedBorder(Color.white, new Color(165, 163, 151)),
					"정렬 방식"));
			ButtonGroup group = new ButtonGroup();
			topRadioButton = new JRadioButton();
			topRadioButton.setText("최근것이 위로");
			bottomRadioButton = new JRadioButton();
			bottomRadioButton.setText("최근것이 아래로");
			bottomRadioButton.setSelected(true);
			group.add(topRadioButton);
			group.add(bottomRadioButton);
			sortPanel.add(topRadioButton, gridBagConstraints4);
			sortPanel.add(bottomRadioButton, gridBagConstraints5);
		}
		return sortPanel;
	}

	/**
	 * StaticTableInfo의 값으로 view를 setting
	 * 
	 * @param info
	 */
	public void setObejct(StaticTableInfo info) {
		// The info must be non-null, and its three values replace whatever the pickers currently
		// show, including the default font.
		fontComboBox.setSelectedFont(info.getFont());
		backColorComboBox.setSelectedColor(info.getBackgroundColor());
		foreColorComboBox.setSelectedColor(info.getForegroundColor());
	}

	private void setSortMethod(boolean arg) {
		if (arg) {
			topRadioButton.setSelected(true);
		} else {
			bottomRadioButton.setSelected(true);
		}
	}

	private boolean getSortMethod() {
		if (topRadioButton.isSelected()) {
			return true;
		} else if (bottomRadioButton.isSelected()) {
			return false;
		}
		return false;
	}

	/**
	 * Null-safe equality: two nulls match, a single null does not, and otherwise Color.equals
	 * compares the packed RGBA value, so new Color(255, 0, 0) equals Color.red.
	 */
	private boolean colorEquals(Color arg1, Color arg2) {
		if (arg1 == null) {
			if (arg2 == null) {
				return true;
			} else {
				return false;
			}
		} else {
			if (arg2 == null) {
				return false;
			} else {
				return arg1.equals(arg2);
			}
		}
	}

	private boolean fontEquals(Font arg1, Font arg2) {
		// Two nulls count as equal, a null first value against a non-null second counts as
		// different, and a non-null first value against a null second counts as equal.
		if (arg1 == null) {
			if (arg2 == null) {
				return true;
			} else {
				return false;
			}
		} else {
			if (arg2 == null) {
				return true;
			} else {
				return arg1.equals(arg2);
			}
		}
	}

	/**
	 * UI의 값으로 StaticTableInfo의 값을 setting
	 * 
	 * @param info
	 */
	public boolean getObject(StaticTableInfo info) {
		// Stays false when every comparison matches, and in that case info is not touched.
		boolean isChange = false;

		// The OR stops at the first mismatch. For example, if info has a white background and the
		// picker shows black, the background check fails, the foreground check is skipped, and the
		// method goes straight to the write-back.
		if ((!fontEquals(info.getFont(), fontComboBox.getSelectedFont()))
				|| (!colorEquals(info.getBackgroundColor(), backColorComboBox
						.getSelectedColor()))
				|| (!colorEquals(info.getForegroundColor(), foreColorComboBox
						.getSelectedColor()))) {
			// All three values are written back together, so a change to one value also re-sets
			// the other two to their current picker values.
			info.setBackgroundColor(backColorComboBox.getSelectedColor());
			info.setFont(fontComboBox.getSelectedFont());
			info.setForegroundColor(foreColorComboBox.getSelectedColor());
			isChange = true;
		}
		return isChange;

	}

}
