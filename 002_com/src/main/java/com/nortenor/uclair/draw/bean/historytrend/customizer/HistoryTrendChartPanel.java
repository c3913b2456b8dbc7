/*
 * Provides the "chart" tab of the history trend property editor, where the user edits an overall
 * colour and a graph colour held in a HistoryTrendInfo and sees a chart-type combo box. setObject
 * copies the info's chart type and colours into the controls. getObject compares the controls with
 * a destination info and writes them back only when something differs, returning whether it wrote
 * anything. All controls sit in a single titled panel laid out with GridBagLayout.
 */
package com.nortenor.uclair.draw.bean.historytrend.customizer;

import com.jidesoft.combobox.ColorComboBox;
import com.nortenor.uclair.draw.bean.historytrend.HistoryTrendInfo;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

/**
 * 히스토리 트렌드 차트 정보에 관한 속성 패널 클래스
 */
public class HistoryTrendChartPanel extends JPanel {
	private static final long serialVersionUID = 1L;
	private JPanel backPanel = null;
	private JLabel allLabel = null;
	private ColorComboBox backColorComboBox = null;
	private JLabel graphLabel = null;
	private ColorComboBox graphColorComboBox = null;
	private JLabel typeLabel = null;
	private JComboBox typeComboBox = null;
	/**
	 * This keeps the info last passed to setObject.
	 */
	private HistoryTrendInfo info = null;

	public HistoryTrendChartPanel() {
		super();
		initialize();
	}

	/**
	 * This method initializes this
	 */
	private void initialize() {
		GridBagConstraints enableGraphConstraints = new GridBagConstraints();
		enableGraphConstraints.gridx = 0;
		enableGraphConstraints.weightx = 1.0;
		enableGraphConstraints.weighty = 1.0D;
		enableGraphConstraints.fill = GridBagConstraints.HORIZONTAL;
		enableGraphConstraints.anchor = GridBagConstraints.NORTH;
		enableGraphConstraints.gridy = 0;
		// The back panel fills the width and is anchored to the top with weighty 1.0, so spare
		// vertical space collects below it instead of centring it.
		this.setSize(300, 200);
		this.setLayout(new GridBagLayout());
		this.add(getBackPanel(), enableGraphConstraints);
	}

	/**
	 * This method initializes backPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getBackPanel() {
		// The controls are built once. Row 0 holds the type label and the type combo, row 1 the
		// overall-colour label and backColorComboBox, and row 2 the graph label and
		// graphColorComboBox. Each control in column 1 spans two columns.
		if (backPanel == null) {
			GridBagConstraints typeComboC = new GridBagConstraints();
			typeComboC.gridx = 2;
			typeComboC.weighty = 0;
			typeComboC.weightx = 1.0;
			typeComboC.anchor = GridBagConstraints.WEST;
			typeComboC.gridy = 3;
			GridBagConstraints typeLabelC = new GridBagConstraints();
			typeLabelC.gridx = 1;
			typeLabelC.anchor = GridBagConstraints.WEST;
			typeLabelC.gridy = 3;
			GridBagConstraints colorLabelC = new GridBagConstraints();
			colorLabelC.gridx = 0;
			colorLabelC.anchor = GridBagConstraints.WEST;
			colorLabelC.insets = new Insets(3, 0, 0, 0);
			colorLabelC.gridy = 3;
			GridBagConstraints graphColorComboC = new GridBagConstraints();
			graphColorComboC.gridy = 0;
			graphColorComboC.anchor = GridBagConstraints.WEST;
			graphColorComboC.insets = new Insets(0, 5, 0, 0);
			graphColorComboC.fill = GridBagConstraints.HORIZONTAL;
			graphColorComboC.gridwidth = 2;
			graphColorComboC.gridx = 1;
			GridBagConstraints graphLabelC = new GridBagConstraints();
			graphLabelC.gridx = 0;
			graphLabelC.gridy = 0;
			typeLabel = new JLabel();
			typeLabel.setText(Messages.getString("RealTrendChartPanel.typeLabel")); //$NON-NLS-1$
			GridBagConstraints typeComboBoxC = new GridBagConstraints();
			typeComboBoxC.anchor = GridBagConstraints.WEST;
			typeComboBoxC.gridx = 1;
			typeComboBoxC.gridy = 2;
			typeComboBoxC.weightx = 1.0D;
			typeComboBoxC.weighty = 0.0D;
			typeComboBoxC.gridwidth = 2;
			typeComboBoxC.insets = new Insets(3, 5, 3, 0);
			GridBagConstraints DashCombleC = new GridBagConstraints();
			DashCombleC.anchor = GridBagConstraints.WEST;
			DashCombleC.gridx = 0;
			DashCombleC.gridy = 2;
			DashCombleC.insets = new Insets(3, 0, 3, 0);
			graphLabel = new JLabel();
			graphLabel.setText(Messages.getString("RealTrendChartPanel.graphLabel")); //$NON-NLS-1$
			GridBagConstraints sizeComboC = new GridBagConstraints();
			sizeComboC.anchor = GridBagConstraints.WEST;
			sizeComboC.gridx = 1;
			sizeComboC.gridy = 1;
			sizeComboC.gridwidth = 2;
			sizeComboC.insets = new Insets(3, 5, 0, 0);
			GridBagConstraints backColorComboC = new GridBagConstraints();
			backColorComboC.anchor = GridBagConstraints.WEST;
			backColorComboC.gridy = 1;
			backColorComboC.insets = new Insets(3, 0, 0, 0);
			backColorComboC.gridx = 0;
			allLabel = new JLabel();
			allLabel.setText(Messages.getString("RealTrendChartPanel.allLabel")); //$NON-NLS-1$
			backPanel = new JPanel();
			backPanel.setLayout(new GridBagLayout());
			TitledBorder border = BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(Color.white,
					new Color(165, 163, 151)), Messages.getString("RealTrendChartPanel.chartCommon"), //$NON-NLS-1$
					TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION);
			backPanel.setBorder(border);
			backColorComboBox = new ColorComboBox();
			// Fixed preferred sizes keep the colour combos compact regardless of the selected
			// colour.
			backColorComboBox.setPreferredSize(new Dimension(53, 22));
			graphColorComboBox = new ColorComboBox();
			graphColorComboBox.setPreferredSize(new Dimension(53, 22));
			typeComboBox = new JComboBox();
			// The type combo is given a single fixed entry.
			typeComboBox.addItem("기본 Line Chart");
			typeComboBox.setPreferredSize(new Dimension(31, 22));
			ButtonGroup locBg = new ButtonGroup();
			backPanel.add(allLabel, backColorComboC);
			backPanel.add(backColorComboBox, sizeComboC);
			backPanel.add(graphLabel, DashCombleC);
			backPanel.add(graphColorComboBox, typeComboBoxC);
			backPanel.add(typeLabel, graphLabelC);
			backPanel.add(typeComboBox, graphColorComboC);
		}
		return backPanel;
	}

	private int getChartType() {
		return 0;
	}

	private void setChartType(int type) {
	}

	private boolean colorEquals(java.awt.Color orgColor, java.awt.Color changedColor) {
		if (orgColor == null) {
			if (changedColor == null)
				return true;
			else
				return false;
		}
		if (changedColor == null)
			return true;
		return orgColor.equals(changedColor);
	}

	/**
	 * 속성패널에서 설정한 데이타 클래스를 얻는다.
	 * 
	 * @param dest 히스토리 트렌드 차트 속성정보 데이타 클래스
	 * @return 저장여부
	 */
	public boolean getObject(HistoryTrendInfo dest) {
		// A change is detected if the chart type differs or either colour comparison fails. Only
		// then are all three values written into dest, so an unchanged panel leaves dest untouched
		// and returns false.
		boolean change = false;
		if (dest.getChartType() != getChartType()
				|| !(colorEquals(dest.getAllColor(), backColorComboBox.getSelectedColor()) && colorEquals(dest.getGraphColor(), graphColorComboBox
						.getSelectedColor())))
			change = true;
		if (!change)
			return change;
		// All three values are written together, not only the one that differed.
		dest.setChartType(getChartType());
		dest.setAllColor(backColorComboBox.getSelectedColor());
		dest.setGraphColor(graphColorComboBox.getSelectedColor());
		return change;
	}

	/**
	 * 데이타 클래스의 값으로 속성패널을 설정한다.
	 * 
	 * @param obj 히스토리 트렌드 차트 속성정보 데이타 클래스
	 */
	public void setObject(HistoryTrendInfo obj) {
		// The combos take the info's colours directly, and getObject later compares against
		// whatever dest it is given.
		info = obj;
		setChartType(info.getChartType());
		backColorComboBox.setSelectedColor(info.getAllColor());
		graphColorComboBox.setSelectedColor(info.getGraphColor());
	}

}
