/*
 * A Swing form for editing the chart part of a RealTrendInfo: its chart type, background and graph
 * colors, and the flow direction. setObject copies an info's values into the controls. getObject
 * compares the controls with an info and writes all four values back if any differ, returning
 * whether it did. The controls are built once, by getBackPanel during construction, so both
 * methods depend on the constructor having run. Only one chart type exists, so the type value is
 * always 0.
 */
package com.nortenor.uclair.draw.bean.trend.customizer;

import com.jidesoft.combobox.ColorComboBox;
import com.nortenor.uclair.draw.bean.trend.RealTrendInfo;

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
import javax.swing.JRadioButton;
import javax.swing.border.TitledBorder;

public class RealTrendChartPanel extends JPanel{
	private static final long serialVersionUID = 1L;
	/**
	 * Created lazily inside getBackPanel; it and every control below are null until initialize has
	 * run.
	 */
	private JPanel backPanel = null;
	private JLabel allLabel = null;
	private ColorComboBox backColorComboBox = null;
	private JLabel graphLabel = null;
	private ColorComboBox graphColorComboBox = null;
	private JLabel typeLabel = null;
	private JComboBox typeComboBox = null;
	/**
	 * Holds the last info passed to setObject; getObject works on its own parameter instead.
	 */
	private RealTrendInfo info = null;
	private JLabel flowLabel = null;
	private JRadioButton leftToRightRadioButton = null;
	private JRadioButton rightToLeftRadioButton = null;
	/**
	 * This is the default constructor
	 */
	public RealTrendChartPanel() {
		super();
		initialize();

	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		GridBagConstraints gridBagConstraints  = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTH;
        gridBagConstraints.gridy = 0;
		this.setSize(300, 200);
		this.setLayout(new GridBagLayout());
		// The single child fills the width and, anchored NORTH with weighty 1.0, sits at the top
		// while extra height stays empty below it.
		this.add(getBackPanel(), gridBagConstraints);

	}

	/**
	 * This method initializes backPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getBackPanel() {
		// The null check makes the build run once, so the control fields are assigned one time
		// only.
		if (backPanel == null) {
			// Grid rows: 0 is the chart type, 1 the background color, 2 the graph color, 3 the
			// flow label with its two radio buttons in columns 1 and 2.
			GridBagConstraints flowRightToLeftRadioButtonConstraints = new GridBagConstraints();
			flowRightToLeftRadioButtonConstraints.gridx = 2;
			flowRightToLeftRadioButtonConstraints.weighty = 0.0D;
			flowRightToLeftRadioButtonConstraints.weightx = 1.0D;
			flowRightToLeftRadioButtonConstraints.anchor = GridBagConstraints.WEST;
			flowRightToLeftRadioButtonConstraints.gridy = 3;
			GridBagConstraints flowLeftToRightRadioButtonConstraints = new GridBagConstraints();
			flowLeftToRightRadioButtonConstraints.gridx = 1;
			flowLeftToRightRadioButtonConstraints.anchor = GridBagConstraints.WEST;
			flowLeftToRightRadioButtonConstraints.gridy = 3;
			GridBagConstraints flowLabelConstraints = new GridBagConstraints();
			flowLabelConstraints.gridx = 0;
			flowLabelConstraints.anchor = GridBagConstraints.WEST;
			flowLabelConstraints.insets = new Insets(3, 0, 0, 0);
			flowLabelConstraints.gridy = 3;
			flowLabel = new JLabel();
			flowLabel.setText(Messages.getString("RealTrendChartPanel.flowLabel"));
			GridBagConstraints typeComboBoxConstraints = new GridBagConstraints();
			typeComboBoxConstraints.gridy = 0;
			typeComboBoxConstraints.anchor = GridBagConstraints.WEST;
			typeComboBoxConstraints.insets = new Insets(0, 5, 0, 0);
			typeComboBoxConstraints.fill = GridBagConstraints.HORIZONTAL;
			// gridwidth 2 spans columns 1 and 2, so the combo lines up with the pair of radio
			// buttons in row 3.
			typeComboBoxConstraints.gridwidth = 2;
			typeComboBoxConstraints.gridx = 1;
			GridBagConstraints typeLabelConstraints = new GridBagConstraints();
			typeLabelConstraints.gridx = 0;
			typeLabelConstraints.gridy = 0;
			typeLabel = new JLabel();
			typeLabel.setText(Messages.getString("RealTrendChartPanel.typeLabel"));
			GridBagConstraints graphColorConstraints = new GridBagConstraints();
			graphColorConstraints.anchor = GridBagConstraints.WEST;
			graphColorConstraints.gridx = 1;
			graphColorConstraints.gridy = 2;
			graphColorConstraints.weightx = 1.0;
			graphColorConstraints.weighty = 0.0D;
			graphColorConstraints.gridwidth = 2;
			graphColorConstraints.insets = new Insets(3, 5, 3, 0);
			GridBagConstraints graphLabelConstraints = new GridBagConstraints();
			graphLabelConstraints.anchor = GridBagConstraints.WEST;
			graphLabelConstraints.gridx = 0;
			graphLabelConstraints.gridy = 2;
			graphLabelConstraints.insets = new Insets(3, 0, 3, 0);
			graphLabel = new JLabel();
			graphLabel.setText(Messages.getString("RealTrendChartPanel.graphLabel"));
			GridBagConstraints backColorConstraints = new GridBagConstraints();
			backColorConstraints.anchor = GridBagConstraints.WEST;
			backColorConstraints.gridx = 1;
			backColorConstraints.gridy = 1;
			backColorConstraints.gridwidth = 2;
			backColorConstraints.insets = new Insets(3, 5, 0, 0);
			GridBagConstraints allLabelConstraints = new GridBagConstraints();
			allLabelConstraints.anchor = GridBagConstraints.WEST;
			allLabelConstraints.gridy = 1;
			allLabelConstraints.insets = new Insets(3, 0, 0, 0);
			allLabelConstraints.gridx = 0;
			allLabel = new JLabel();
			allLabel.setText(Messages.getString("RealTrendChartPanel.allLabel"));
			backPanel = new JPanel();
			backPanel.setLayout(new GridBagLayout());
			// An etched border with a white highlight and a gray shadow, titled from the message
			// bundle.
			TitledBorder Title = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, 
					                                  new Color(165, 163, 151)), 
					                                  Messages.getString("RealTrendChartPanel.chartCommon"));
			backPanel.setBorder(Title);
			backColorComboBox = new ColorComboBox();
			backColorComboBox.setPreferredSize(new Dimension(53, 22));
			graphColorComboBox = new ColorComboBox();
			graphColorComboBox.setPreferredSize(new Dimension(53, 22));
			typeComboBox = new JComboBox();
			// The list's only entry, matching getChartType, which always reports index 0.
			typeComboBox.addItem("기본 Line Chart");
			typeComboBox.setPreferredSize(new Dimension(31, 22));		
			
			// The group allows one direction at a time, and right-to-left starts selected, so a
			// new panel reports 22 until setObject says otherwise.
			ButtonGroup buttonGroup = new ButtonGroup();
			leftToRightRadioButton = new JRadioButton();
			leftToRightRadioButton.setText(Messages.getString("RealTrendChartPanel.leftToRightRadioButton"));
			rightToLeftRadioButton = new JRadioButton();
			rightToLeftRadioButton.setText(Messages.getString("RealTrendChartPanel.rightToLeftRadioButton"));
			rightToLeftRadioButton.setSelected(true); 
			buttonGroup.add(leftToRightRadioButton);
			buttonGroup.add(rightToLeftRadioButton);
			
			backPanel.add(allLabel, allLabelConstraints);
			backPanel.add(backColorComboBox, backColorConstraints);
			backPanel.add(graphLabel, graphLabelConstraints);
			backPanel.add(graphColorComboBox, graphColorConstraints);
			backPanel.add(typeLabel, typeLabelConstraints);
			backPanel.add(typeComboBox, typeComboBoxConstraints);
			backPanel.add(flowLabel, flowLabelConstraints);
			backPanel.add(leftToRightRadioButton, flowLeftToRightRadioButtonConstraints);
			backPanel.add(rightToLeftRadioButton, flowRightToLeftRadioButtonConstraints);
			
		}
		return backPanel;
	}
	
	// Only the default line chart type is available.
	private int getChartType(){
		// Fixed at 0 because the type combo offers a single entry, so its selection is never read.
		return 0;
	}
	
	private void setChartType( int chartType ){
	}
	
	/**
	 * 막대 표시 방향 (21: left to right, 22: right to left)
	 * @return int
	 */
	private int getFlowchart(){
		// Maps the radio buttons to stored codes: 21 for left-to-right, 22 for right-to-left. It
		// returns 0 only if neither is selected.
		if( leftToRightRadioButton.isSelected() )
			return 21;
		else if( rightToLeftRadioButton.isSelected() )
			return 22;
		return 0;
	}
	
	private void setFlowChart( int flowChart ){
		// Values other than 21 and 22, such as 0, match no case and leave the current radio
		// selection unchanged.
		switch( flowChart ){
		case 21:
			leftToRightRadioButton.setSelected(true);
			break;
		case 22:
			rightToLeftRadioButton.setSelected(true);
			break;
		}
	}
	 
	/**
	 * 두개의 객체를 비교
	 * @param color1
	 * @param color2
	 * @return boolean
	 */
	private boolean colorEquals( Color color1, Color color2 ){
		// A null-safe equality test: two nulls count as equal, and one null against a color counts
		// as a change.
		if( color1 == null ){
			if( color2 == null )
				return true;
			else
				return false;
		}else{
			if( color2 == null )
				return false;
			else
				return color1.equals( color2 );
		}
	}
	
	/**
	 * RealTrend 변경 정보의 읽기
	 * @param info
	 * @return boolean
	 */
	public boolean getObject( RealTrendInfo info ){
		// RealTrend 정보가 변경 되었는지 확인
		if( 
				info.getChartType() != getChartType()  
				|| info.getFlowChart() != getFlowchart()
				|| !colorEquals( info.getAllColor(), this.backColorComboBox.getSelectedColor() )
				|| !colorEquals( info.getGraphColor(), this.graphColorComboBox.getSelectedColor() )
			  )
		{
			// 변경되었으면 storage 변경
			info.setChartType( getChartType() );
			// All four fields are written whenever any one differs. For example, if only the
			// direction changed from 21 to 22, the colors are also rewritten, but with values
			// equal to the ones already stored.
			info.setAllColor( this.backColorComboBox.getSelectedColor() );
			info.setGraphColor( this.graphColorComboBox.getSelectedColor() );
			info.setFlowChart( getFlowchart() );
			// A true result tells the caller that info was modified, and it decides whether an
			// undo entry is needed.
			return true;
		}
		
		// Nothing is written when all four values match.
		return false;
	}
	
	/**
	 * RealTrendInfo의 data를 화면에 보여준다
	 * @param info
	 */
	public void setObject( RealTrendInfo info ){
		this.info = info;
		
		// 변화된 정보를 swing에 적용
		
		// Chart type
		setChartType( info.getChartType() );
		
		// 색상의 변경
		this.backColorComboBox.setSelectedColor( info.getAllColor() );
		// Both color combos are set from info before the direction, and their selected colors are
		// what getObject later compares against the same info.
		this.graphColorComboBox.setSelectedColor( info.getGraphColor() );
		
		// 막대 표시 방향
		setFlowChart( info.getFlowChart() );
	}

}
