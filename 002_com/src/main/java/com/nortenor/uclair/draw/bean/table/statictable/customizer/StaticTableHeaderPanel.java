/*
 * Builds a titled "헤더 설정" panel with a font picker and foreground and background colour pickers
 * for a static table's header. setObejct copies the header font and colours from a StaticTableInfo
 * into the pickers. getObject compares the pickers with the object, writes all three values back
 * only when something differs, and reports whether it wrote. The constructor builds every control
 * through getHeaderPanel, so the combo box fields are set before either public method can run.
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
import java.awt.SystemColor;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

/**
 * Table의 Header 부분의 설정을 위한 패널
 * 
 */
public class StaticTableHeaderPanel extends JPanel {
	private static final long serialVersionUID = 1L;
	/**
	 * Inner panel that holds every control; it is built lazily, and the combo boxes are created
	 * only inside that build.
	 */
	private JPanel headerPanel = null;
	private JLabel fontLabel = null;
	private FontComboBox fontComboBox = null;
	private JLabel foreLabel = null;
	private ColorComboBox foreColorComboBox = null;
	private JLabel backLabel = null;
	private ColorComboBox backColorComboBox = null;

	public StaticTableHeaderPanel() {
		super();
		initialize();
	}

	/**
	 * Puts the inner panel alone at cell (0,0). Weighty 1.0 with a NORTH anchor keeps it pinned to
	 * the top when the outer panel is taller, and HORIZONTAL fill stretches it across the width.
	 */
	private void initialize() {
		final GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
		gridBagConstraints3.gridx = 0;
		gridBagConstraints3.weightx = 1.0;
		gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints3.anchor = GridBagConstraints.NORTH;
		gridBagConstraints3.weighty = 1.0;
		gridBagConstraints3.gridy = 0;
		this.setSize(new Dimension(300, 200));
		this.setLayout(new GridBagLayout());
		this.add(getHeaderPanel(), gridBagConstraints3);
	}

	/**
	 * This method initializes headerPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getHeaderPanel() {
		// Built once; later calls return the same panel, so controls are never added twice.
		if (headerPanel == null) {
			final GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 1;
			gridBagConstraints4.insets = new Insets(3, 5, 0, 0);
			gridBagConstraints4.weightx = 0.0D;
			gridBagConstraints4.anchor = GridBagConstraints.WEST;
			gridBagConstraints4.gridy = 1;
			final GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			// Weightx 1.0 on the foreground picker in the last column absorbs all extra width, so
			// the other controls stay packed to the left.
			gridBagConstraints3.gridx = 3;
			gridBagConstraints3.insets = new Insets(3, 5, 0, 0);
			gridBagConstraints3.weightx = 1.0D;
			gridBagConstraints3.anchor = GridBagConstraints.WEST;
			gridBagConstraints3.gridy = 1;
			final GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 1;
			gridBagConstraints2.insets = new Insets(0, 5, 0, 0);
			// Gridwidth 3 lets the font picker span columns 1 to 3 of row 0, above the background
			// picker, foreground label and foreground picker.
			gridBagConstraints2.gridwidth = 3;
			gridBagConstraints2.anchor = GridBagConstraints.WEST;
			gridBagConstraints2.fill = GridBagConstraints.NONE;
			gridBagConstraints2.gridy = 0;
			final GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 1;
			gridBagConstraints1.insets = new Insets(3, 5, 0, 0);
			gridBagConstraints1.gridy = 1;
			final GridBagConstraints gridBagConstraints51 = new GridBagConstraints();
			gridBagConstraints51.anchor = GridBagConstraints.WEST;
			gridBagConstraints51.insets = new Insets(3, 5, 0, 0);
			gridBagConstraints51.gridx = 3;
			gridBagConstraints51.gridy = 1;
			gridBagConstraints51.weightx = 1.0D;
			gridBagConstraints51.fill = GridBagConstraints.NONE;
			final GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.insets = new Insets(3, 0, 0, 0);
			gridBagConstraints6.gridy = 1;
			gridBagConstraints6.gridx = 0;
			backLabel = new JLabel();
			backLabel.setText("배경색");
			final GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.anchor = GridBagConstraints.NORTH;
			gridBagConstraints5.insets = new Insets(3, 5, 0, 0);
			gridBagConstraints5.gridx = 1;
			gridBagConstraints5.gridy = 1;
			gridBagConstraints5.fill = GridBagConstraints.NONE;
			final GridBagConstraints gridBagConstraints32 = new GridBagConstraints();
			gridBagConstraints32.insets = new Insets(3, 10, 0, 0);
			gridBagConstraints32.gridy = 1;
			gridBagConstraints32.gridx = 2;
			foreLabel = new JLabel();
			foreLabel.setText("문자색");
			final GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
			gridBagConstraints22.anchor = GridBagConstraints.WEST;
			gridBagConstraints22.insets = new Insets(0, 5, 0, 0);
			gridBagConstraints22.gridwidth = 3;
			gridBagConstraints22.gridx = 1;
			gridBagConstraints22.gridy = 0;
			gridBagConstraints22.fill = GridBagConstraints.NONE;
			final GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.gridx = 0;
			fontLabel = new JLabel();
			fontLabel.setText("폰트");
			headerPanel = new JPanel();
			headerPanel.setLayout(new GridBagLayout());
			headerPanel.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(Color.white,
					new Color(165, 163, 151)), "헤더 설정"));
			fontComboBox = new FontComboBox();
			fontComboBox.setPreferredSize(new java.awt.Dimension(157, 22));
			fontComboBox.setSelectedFont(IStaticTableConstants.DEFAULT_FONT);
			foreColorComboBox = new ColorComboBox();
			foreColorComboBox.setPreferredSize(new java.awt.Dimension(33, 22));
			backColorComboBox = new ColorComboBox();
			// Only the background picker gets a preset colour; the foreground picker keeps
			// ColorComboBox's own initial selection.
			backColorComboBox.setSelectedColor(SystemColor.inactiveCaptionText);
			backColorComboBox.setPreferredSize(new java.awt.Dimension(33, 22));
			// Resulting grid: row 0 holds the font label and font picker. Row 1 holds the
			// background label, background picker, foreground label and foreground picker in
			// columns 0 to 3.
			headerPanel.add(fontLabel, gridBagConstraints);
			headerPanel.add(foreLabel, gridBagConstraints32);
			headerPanel.add(backLabel, gridBagConstraints6);
			headerPanel.add(fontComboBox, gridBagConstraints2);
			headerPanel.add(foreColorComboBox, gridBagConstraints3);
			headerPanel.add(backColorComboBox, gridBagConstraints4);
		}
		return headerPanel;
	}

	/**
	 * 객체의 Header 정보를 컴포넌트에 세팅한다.
	 * 
	 * @param obj
	 *            StaticTableInfo 객체
	 */
	public void setObejct(StaticTableInfo obj) {
		// obj must not be null; its header values replace whatever the pickers show, including the
		// background preset.
		fontComboBox.setSelectedFont(obj.getHeaderFont());
		backColorComboBox.setSelectedColor(obj.getHeaderBackColor());
		foreColorComboBox.setSelectedColor(obj.getHeaderForeColor());
	}

	/**
	 * 두 Color 객체의 비교
	 * 
	 * @param src
	 *            Color 객체1
	 * @param dest
	 *            Color 객체2
	 * @return boolean 비교결과
	 */
	private boolean colorEquals(Color src, Color dest) {
		// Both null counts as equal; one null against a colour counts as different.
		if (src == null) {
			if (dest == null)
				return true;

			return false;
		} else {
			if (dest == null)
				return false;

			return src.equals(dest);
		}
	}

	/**
	 * 두 Font 객체의 비교
	 * 
	 * @param s
	 *            Font 객체1
	 * @param d
	 *            Font 객체2
	 * @return boolean 비교결과
	 */
	private boolean fontEquals(Font s, Font d) {
		// A null d always matches.
		if (s == null) {
			if (d == null)
				return true;

			return false;
		} else {
			if (d == null)
				return true;

			return s.equals(d);
		}
	}

	/**
	 * 컴포넌트에서 Header 정보를 받아온다.
	 * 
	 * @param obj
	 *            StaticTableInfo 객체
	 * @return boolean 수정여부
	 */
	public boolean getObject(StaticTableInfo obj) {
		// If all three match, obj is left untouched and false is returned. Because fontEquals
		// accepts a null picker font, clearing the font selection on its own never counts as a
		// change.
		if (fontEquals(obj.getHeaderFont(), fontComboBox.getSelectedFont())
				&& colorEquals(obj.getHeaderBackColor(), backColorComboBox
						.getSelectedColor())
				&& colorEquals(obj.getHeaderForeColor(), foreColorComboBox
						.getSelectedColor()))
			return false;

		// Once anything differs, all three values are written, unchanged ones included, and true
		// tells the caller the object was modified.
		obj.setHeaderBackColor(backColorComboBox.getSelectedColor());
		obj.setHeaderFont(fontComboBox.getSelectedFont());
		obj.setHeaderForeColor(foreColorComboBox.getSelectedColor());

		return true;
	}
}
