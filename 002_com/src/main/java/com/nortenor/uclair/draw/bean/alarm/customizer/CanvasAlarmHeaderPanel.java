/*
 * Edits the header appearance of an alarm table (font, text colour and background colour) through
 * a font combo box and two colour combo boxes. setObject or setFilter loads a
 * CanvasAlarmHeaderFilter into the controls and keeps it as the baseline. getObject later compares
 * the controls with that baseline through checkHeaderFilter and writes a filter into the row only
 * when the row has none or the selections changed. Because the stored filter is shared between
 * these methods, setObject should run before getObject so the comparison reflects what the row
 * held.
 */
package com.nortenor.uclair.draw.bean.alarm.customizer;

import com.jidesoft.combobox.ColorComboBox;
import com.jidesoft.combobox.FontComboBox;
import com.nortenor.uclair.draw.bean.alarm.CanvasAlarmHeaderFilter;
import com.nortenor.uclair.draw.bean.alarm.CanvasAlarmInfo;
import com.nortenor.uclair.draw.bean.common.BeansUndoProperties;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Objects;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

/**
 * 알람 테이블의 헤더 화면을 구성한다.
 */
public class CanvasAlarmHeaderPanel extends JPanel {
	private static final long serialVersionUID = 1L;
	
	private JPanel headerPanel = null;

	private JLabel fontLabel = null;

	private FontComboBox fontComboBox = null;

	private JLabel foreLabel = null;

	private ColorComboBox backColorComboBox = null;

	private ColorComboBox foreColorComboBox = null;

	private JLabel backLabel = null;
		
	
	/**
	 * Baseline that checkHeaderFilter compares the combo boxes against; replaced by setObject and
	 * setFilter, and overwritten in place by getFilter.
	 */
	private CanvasAlarmHeaderFilter filter = new CanvasAlarmHeaderFilter();

	public CanvasAlarmHeaderPanel() {
		super();
		initialize();
	}
	

	private void initialize() {
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.weightx = 1.0D;
		gridBagConstraints.weighty = 1.0D;
		gridBagConstraints.anchor = GridBagConstraints.NORTH;
		gridBagConstraints.gridy = 0;
		this.setSize(300, 200);
		this.setLayout(new GridBagLayout());
		this.add(getHeaderPanel(), gridBagConstraints);
	}

	private JPanel getHeaderPanel() {
		if (headerPanel == null) {
			// Row 0 holds the font label and a font combo spanning columns 1 to 3. Row 1 holds the
			// text-colour label and box, then the background label and box. Only the last column
			// has weightx 1, so spare width collects on its right and the controls stay packed to
			// the left.
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridx = 3;
			gridBagConstraints7.insets = new Insets(3, 5, 0, 0);
			gridBagConstraints7.fill = GridBagConstraints.NONE;
			gridBagConstraints7.weightx = 1.0;
			gridBagConstraints7.anchor = GridBagConstraints.WEST;
			gridBagConstraints7.gridy = 1;
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 2;
			gridBagConstraints6.insets = new Insets(3, 10, 0, 0);
			gridBagConstraints6.gridy = 1;
			backLabel = new JLabel();
			backLabel.setText("배경색");
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 1;
			gridBagConstraints5.insets = new Insets(3, 5, 0, 0);
			gridBagConstraints5.fill = GridBagConstraints.NONE;
			gridBagConstraints5.anchor = GridBagConstraints.NORTH;
			gridBagConstraints5.gridy = 1;
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 0;
			gridBagConstraints4.insets = new Insets(3, 0, 0, 0);
			gridBagConstraints4.gridy = 1;
			foreLabel = new JLabel();
			foreLabel.setText("문자색");
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 1;
			gridBagConstraints3.insets = new Insets(0, 5, 0, 0);
			gridBagConstraints3.anchor = GridBagConstraints.WEST;
			gridBagConstraints3.fill = GridBagConstraints.NONE;
			gridBagConstraints3.gridwidth = 3;
			gridBagConstraints3.gridy = 0;
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.anchor = GridBagConstraints.WEST;
			gridBagConstraints2.gridy = 0;
			fontLabel = new JLabel();
			fontLabel.setText("폰트");
			headerPanel = new JPanel();
			headerPanel.setLayout(new GridBagLayout());
			TitledBorder title = BorderFactory.createTitledBorder(
					BorderFactory.createEtchedBorder(Color.white, new Color(165, 163, 151)), "헤더 설정");
			headerPanel.setBorder(title);
			
			fontComboBox = new FontComboBox();
			fontComboBox.setPreferredSize(new Dimension(157, 22));
			fontComboBox.createPopupComponent();
			backColorComboBox = new ColorComboBox();
			backColorComboBox.setPreferredSize(new Dimension(33, 22));
			foreColorComboBox = new ColorComboBox();
			foreColorComboBox.setPreferredSize(new Dimension(33, 22));
			headerPanel.add(fontLabel, gridBagConstraints2);
			headerPanel.add(fontComboBox, gridBagConstraints3);
			headerPanel.add(foreLabel, gridBagConstraints4);
			headerPanel.add(foreColorComboBox, gridBagConstraints5);
			headerPanel.add(backLabel, gridBagConstraints6);
			headerPanel.add(backColorComboBox, gridBagConstraints7);
		}
		return headerPanel;
	}		
		
	public CanvasAlarmHeaderFilter getFilter() {		
		// Writes the current selections into the stored baseline and returns that same object
		// rather than a new one, so the caller shares it with this panel and the baseline
		// afterwards holds what the combos show.
		if(filter == null) {
			filter = new CanvasAlarmHeaderFilter();
		}
		
		filter.setHeaderForeground(foreColorComboBox.getSelectedColor());
		filter.setHeaderBackground(backColorComboBox.getSelectedColor());
		filter.setHeaderFont(fontComboBox.getSelectedFont());
		return filter;
	}

	/**
	 * 필터 정보를 설정한다.
	 * @param filter 헤더 옵션 설정 정보
	 */
	public void setFilter(CanvasAlarmHeaderFilter filter) {
		// A null argument is replaced by a default filter, and the combos are then loaded from the
		// result so they match the baseline.
		this.filter = filter;
		
		if(this.filter == null) {
			this.filter = new CanvasAlarmHeaderFilter();			
		}
		
		this.foreColorComboBox.setSelectedColor(this.filter.getHeaderForeground());
		this.backColorComboBox.setSelectedColor(this.filter.getHeaderBackground());
		this.fontComboBox.setSelectedFont(this.filter.getHeaderFont());
	}
	
	public boolean getObject(CanvasAlarmInfo row, BeansUndoProperties undo) {		
		// 헤더 필터가 아직 설정되지 않은 경우
		if(row.getHeaderFilter() == null)  {
			row.setHeaderFilter(getFilter());
			return true;
		} else if(checkHeaderFilter()) {
			// 헤더 설정이 변경된 경우 
			CanvasAlarmHeaderFilter headerFilter = new CanvasAlarmHeaderFilter();
			headerFilter.setHeaderForeground(foreColorComboBox.getSelectedColor());
			headerFilter.setHeaderBackground(backColorComboBox.getSelectedColor());
			headerFilter.setHeaderFont(fontComboBox.getSelectedFont());
			
			row.setHeaderFilter(headerFilter);
			return true;
		}
		
		return false;
	}
	
	private boolean checkHeaderFilter() {
		// A null baseline foreground counts as changed whatever the combo shows, while a null
		// baseline background counts as changed only when the background combo holds a colour. The
		// first difference found returns true.
		if(filter.getHeaderForeground() == null) {
			return true;
		} else if(!filter.getHeaderForeground().equals(foreColorComboBox.getSelectedColor())) {
			return true;
		} else if(filter.getHeaderBackground() == null) {				
			if(backColorComboBox.getSelectedColor() != null) {
				return true;
			}
		} else if(!filter.getHeaderBackground().equals(backColorComboBox.getSelectedColor())) {
			return true;
		}
		
		// Objects.equals treats two null fonts as equal, so an unset font on both sides is not a
		// change.
		if(!Objects.equals(filter.getHeaderFont(), fontComboBox.getSelectedFont())) {
			return true;
		}
						
		return false;
	}
	
	public void setObject(CanvasAlarmInfo row) {
		// Unlike setFilter, this takes the baseline from the row; a row without one falls back to
		// a default filter, and the combos are loaded from whichever filter results.
		filter = row.getHeaderFilter();
		
		// 필터가 없으면 기본 필터를 사용한다.
		if(filter == null) {
			filter = new CanvasAlarmHeaderFilter();			
		}
		
		foreColorComboBox.setSelectedColor(filter.getHeaderForeground());
		backColorComboBox.setSelectedColor(filter.getHeaderBackground());
		fontComboBox.setSelectedFont(filter.getHeaderFont());		
	}
}
