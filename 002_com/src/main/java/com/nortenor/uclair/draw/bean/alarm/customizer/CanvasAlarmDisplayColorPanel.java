/*
 * Edits the color filter of a canvas alarm display through three stacked sections: an options tab
 * area, four radio buttons that choose group, level, type or state mode, and a color table backed
 * by CanvasAlarmDisplayColorTableModel. setObject or setFilter must run first: they store a
 * filter, load its options into the widgets, set the model's mode and then hand the model the
 * filter with the group list. getObject later compares that stored filter against the model and
 * the widgets. On the first difference it writes everything back through getFilter into the stored
 * filter and sets it on the CanvasAlarmInfo.
 */
package com.nortenor.uclair.draw.bean.alarm.customizer;

import com.nortenor.uclair.draw.bean.timetrend.history.customizer.ColorTableCellRanderer;
import com.jidesoft.combobox.ColorComboBox;
import com.jidesoft.combobox.FontComboBox;
import com.jidesoft.grid.ColorCellEditor;
import com.jidesoft.swing.JideTabbedPane;
import com.nortenor.common.util.CloneMaker;
import com.nortenor.uclair.draw.bean.alarm.CanvasAlarmFilter;
import com.nortenor.uclair.draw.bean.alarm.CanvasAlarmInfo;
import com.nortenor.uclair.draw.bean.alarm.ICanvasAlarmConstants;
import com.nortenor.uclair.draw.bean.common.BeansUndoProperties;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.TitledBorder;

/**
 * Listens to its own radio buttons so that a click goes straight to actionPerformed, which changes
 * the table model's mode.
 */
public class CanvasAlarmDisplayColorPanel extends JPanel implements ActionListener 
{
	private static final long serialVersionUID = 1L;
	private JLabel backgroupLabel = null;
	private JPanel colorSectionPanel = null;
	private JRadioButton groupRadioButton = null;
	private JRadioButton levelRadioButton = null;
	private JRadioButton typeRadioButton = null;
	private JRadioButton stateRadioButton = null;
	private JScrollPane colorScrollPane = null;
	private TitledBorder titledBorder;
	private JTable groupTable = null;
	private TitledBorder selecTitledBorder;
	private JPanel optionPanel = null;
	private JLabel dataFontLabel = null;
	private FontComboBox fontComboBox = null;
	private ColorComboBox colorComboBox = null;
	private ColorComboBox backColorComboBox = null;
	private ColorComboBox foreColorComboBox = null;
	private JLabel dataBackColorLabel = null;
	private JLabel dataForeColorLabel = null;
	private JideTabbedPane tabbedPane = null;
	private JPanel commonPanel = null;
	private JPanel etcPanel = null;
	private JCheckBox columnCheckBox = null;
	private JCheckBox recodeCheckBox = null;
	private JLabel distanceLabel = null;
	/**
	 * Holds the row gap that is stored as the filter's data gap.
	 */
	private JSpinner heightSpinner = null;
    /**
     * 테이블의 모델
     */
	private CanvasAlarmDisplayColorTableModel tableModel = null;
    /**
     * 원본 필터
     */
	private CanvasAlarmFilter filter = null;
	/**
	 * 패널 생성자
	 */
	public CanvasAlarmDisplayColorPanel() 
	{
		super();
		// The model must exist before initialize runs, because initialize builds the scroll pane
		// whose table is created on this model.
		tableModel = new CanvasAlarmDisplayColorTableModel();
		initialize();
	}
	/**
	 * 테이블의 동작에 관여하는 옵션에 대한 초기화
	 */
	private void initialize() 
	{
		// The sections stack in one column: options at row 0, radio buttons at row 1, table at row
		// 2. Only the table has weights, so it takes all extra width and height. Add order does
		// not set position; gridy does.
		GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
		gridBagConstraints8.gridx = 0;
		gridBagConstraints8.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints8.gridy = 0;
		GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
		gridBagConstraints7.fill = GridBagConstraints.BOTH;
		gridBagConstraints7.gridy = 2;
		gridBagConstraints7.weightx = 1.0;
		gridBagConstraints7.weighty = 1.0;
		gridBagConstraints7.gridwidth = 1;
		gridBagConstraints7.gridx = 0;
		GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
		gridBagConstraints6.gridx = 0;
		gridBagConstraints6.gridwidth = 1;
		gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints6.insets = new Insets(5, 0, 0, 0);
		gridBagConstraints6.gridy = 1;
		this.setSize(462, 228);
		this.setLayout(new GridBagLayout());
		this.add(getColorSectionPanel(), gridBagConstraints6);
		this.add(getColorScrollPane(), gridBagConstraints7);
		this.add(getOptionPanel(), gridBagConstraints8);
	}
	/**
	 * 선택 기준 라디오 버튼
	 * @return 
	 */
	private JPanel getColorSectionPanel() 
	{
		// Built once on the first call from initialize; later calls return the same panel and
		// buttons.
		if (colorSectionPanel == null) 
		{
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 3;
			gridBagConstraints5.weightx = 1.0;
			gridBagConstraints5.gridy = 0;
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 2;
			gridBagConstraints4.weightx = 1.0;
			gridBagConstraints4.gridy = 0;
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 1;
			gridBagConstraints3.weightx = 1.0;
			gridBagConstraints3.gridy = 0;
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.weightx = 1.0;
			gridBagConstraints2.gridy = 0;
			colorSectionPanel = new JPanel();
			colorSectionPanel.setLayout(new GridBagLayout());
			selecTitledBorder = new TitledBorder( BorderFactory.createEtchedBorder(Color.white, new Color(165, 163, 151)), "색상 구별 기준" );
			colorSectionPanel.setBorder(selecTitledBorder);
            // The group lets at most one of the four buttons be selected, so getSelectRadio sees a
            // single mode.
            ButtonGroup buttonGroup = new ButtonGroup();
            groupRadioButton = new JRadioButton();
            groupRadioButton.setText(ICanvasAlarmConstants.ALARM_DISPLAY_TABLELIST[5]);
            groupRadioButton.addActionListener(this);
            // These command strings are exactly what actionPerformed matches; changing one here
            // without changing it there leaves that button with no effect.
            groupRadioButton.setActionCommand("group");
            levelRadioButton = new JRadioButton();
            levelRadioButton.setText(ICanvasAlarmConstants.ALARM_DISPLAY_TABLELIST[4]);
            levelRadioButton.addActionListener(this);
            levelRadioButton.setActionCommand("level");
            typeRadioButton = new JRadioButton();
            typeRadioButton.setText(ICanvasAlarmConstants.ALARM_DISPLAY_TABLELIST[2]);
            typeRadioButton.addActionListener(this);
            typeRadioButton.setActionCommand("type");
            stateRadioButton = new JRadioButton();
            stateRadioButton.setText(ICanvasAlarmConstants.ALARM_DISPLAY_TABLELIST[3]);
            stateRadioButton.addActionListener(this);
            stateRadioButton.setActionCommand("state");
            buttonGroup.add(groupRadioButton);
            buttonGroup.add(levelRadioButton);
            buttonGroup.add(typeRadioButton);
            buttonGroup.add(stateRadioButton);

            colorSectionPanel.add(groupRadioButton, gridBagConstraints2);
            colorSectionPanel.add(levelRadioButton, gridBagConstraints3);
            colorSectionPanel.add(typeRadioButton, gridBagConstraints4);
            colorSectionPanel.add(stateRadioButton, gridBagConstraints5);

            // Group mode, number 0, is the starting choice.
            groupRadioButton.setSelected(true);
		}
		return colorSectionPanel;
	}
    /**
     * 기타 옵션 패널
     * @return 
     */
	private JPanel getOptionPanel() 
	{
		if (optionPanel == null) 
		{
			// Constraints for the first tab. Row 0 holds the background label and combo (columns 0
			// and 1), the gap label and spinner (2 and 3), the divider (4, spanning both rows) and
			// the column-line box (5). Row 1 holds the font label (0), the font combo spanning
			// columns 1 to 3, and the record-line box (5). Constraints 9 to 12 place the second
			// tab's labels in column 0 and its color combos in column 1.
			GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
			gridBagConstraints18.gridx = 4;
			gridBagConstraints18.fill = GridBagConstraints.BOTH;
			gridBagConstraints18.gridheight = 2;
			gridBagConstraints18.insets = new Insets(5, 15, 5, 0);
			gridBagConstraints18.gridy = 0;
			GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
			gridBagConstraints17.gridx = 3;
			gridBagConstraints17.anchor = GridBagConstraints.WEST;
			gridBagConstraints17.insets = new Insets(5, 5, 0, 0);
			gridBagConstraints17.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints17.gridy = 0;
			GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
			gridBagConstraints16.gridx = 2;
			gridBagConstraints16.insets = new Insets(5, 10, 0, 0);
			gridBagConstraints16.gridy = 0;
			GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
			gridBagConstraints15.gridx = 5;
			gridBagConstraints15.weightx = 1.0;
			gridBagConstraints15.anchor = GridBagConstraints.WEST;
			gridBagConstraints15.insets = new Insets(0, 10, 5, 0);
			gridBagConstraints15.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints15.gridy = 1;
			GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
			gridBagConstraints14.gridx = 5;
			gridBagConstraints14.anchor = GridBagConstraints.WEST;
			gridBagConstraints14.insets = new Insets(0, 10, 0, 0);
			gridBagConstraints14.weightx = 1.0;
			gridBagConstraints14.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints14.gridy = 0;
			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			gridBagConstraints13.fill = GridBagConstraints.BOTH;
			gridBagConstraints13.gridy = 0;
			gridBagConstraints13.weightx = 1.0;
			gridBagConstraints13.weighty = 1.0;
			gridBagConstraints13.gridx = 0;
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.gridx = 1;
			gridBagConstraints12.weighty = 1.0;
			gridBagConstraints12.weightx = 1.0;
			gridBagConstraints12.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints12.insets = new Insets(3, 5, 5, 0);
			gridBagConstraints12.gridy = 1;
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridx = 1;
			gridBagConstraints11.anchor = GridBagConstraints.WEST;
			gridBagConstraints11.insets = new Insets(5, 5, 0, 0);
			gridBagConstraints11.gridy = 0;
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.gridx = 0;
			gridBagConstraints10.anchor = GridBagConstraints.NORTH;
			gridBagConstraints10.insets = new Insets(5, 3, 5, 0);
			gridBagConstraints10.gridy = 1;
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.gridx = 0;
			gridBagConstraints9.anchor = GridBagConstraints.WEST;
			gridBagConstraints9.insets = new Insets(5, 3, 0, 0);
			gridBagConstraints9.gridy = 0;
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 1;
			gridBagConstraints1.insets = new Insets(3, 5, 5, 0);
			gridBagConstraints1.weighty = 1.0;
			gridBagConstraints1.weightx = 0.0D;
			gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints1.gridwidth = 3;
			gridBagConstraints1.gridy = 1;
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.insets = new Insets(5, 3, 5, 0);
			gridBagConstraints.anchor = GridBagConstraints.NORTH;
			gridBagConstraints.gridy = 1;
			GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
			gridBagConstraints20.insets = new Insets(5, 3, 0, 0);
			gridBagConstraints20.gridy = 0;
			gridBagConstraints20.anchor = GridBagConstraints.WEST;
			gridBagConstraints20.gridx = 0;
			GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
			gridBagConstraints19.anchor = GridBagConstraints.WEST;
			gridBagConstraints19.gridx = 1;
			gridBagConstraints19.gridy = 0;
			gridBagConstraints19.insets = new Insets(5, 5, 0, 0);
			optionPanel = new JPanel();
			optionPanel.setLayout(new GridBagLayout());
			TitledBorder selecTitledBorder1 = new TitledBorder( BorderFactory.createEtchedBorder(Color.white, new Color(165, 163, 151)), "외양 설정");
			optionPanel.setBorder(selecTitledBorder1);
			tabbedPane = new JideTabbedPane();
            // The tabbed pane fills the whole option panel through constraints with both weights
            // set to 1.
            optionPanel.add(tabbedPane, gridBagConstraints13);
            commonPanel = new JPanel();
            commonPanel.setLayout(new GridBagLayout());
            commonPanel.setSize(new Dimension(199, 112));
            etcPanel = new JPanel();
            etcPanel.setLayout(new GridBagLayout());
            etcPanel.setSize(new Dimension(234, 73));
            JPanel valuePanel= new JPanel();
            valuePanel.setLayout(new GridBagLayout());
            // valuePanel holds no components; only its 2-pixel right border is seen, as a vertical
            // divider between the spinner and the two check boxes.
            valuePanel.setBorder(BorderFactory.createMatteBorder(0 , 0, 0, 2, Color.lightGray));
            distanceLabel = new JLabel();
            distanceLabel.setText("간격");
            dataForeColorLabel = new JLabel();
            dataForeColorLabel.setText("데이타 선택 문자색상");
            dataBackColorLabel = new JLabel();
            dataBackColorLabel.setText("데이타 선택 색상");
            dataFontLabel = new JLabel();
            dataFontLabel.setText("데이타 폰트");
            backgroupLabel = new JLabel();
            backgroupLabel.setText("배경색");
            colorComboBox = new ColorComboBox();
            colorComboBox.setPreferredSize(new Dimension(33, 22));
            columnCheckBox = new JCheckBox();
            columnCheckBox.setText("컬럼간 구분선 표시");
            columnCheckBox.setPreferredSize(new Dimension(30, 22));
            recodeCheckBox = new JCheckBox();
            recodeCheckBox.setText("레코드간 구분선 표시");
            recodeCheckBox.setPreferredSize(new Dimension(30, 22));
            fontComboBox = new FontComboBox();
            fontComboBox.setPreferredSize(new Dimension(140, 22));
            backColorComboBox = new ColorComboBox();
            backColorComboBox.setPreferredSize(new Dimension(33, 22));
            foreColorComboBox = new ColorComboBox();
            foreColorComboBox.setPreferredSize(new Dimension(33, 22));
            // Starts at 12 and allows 0 to 255 in steps of 1. The model is built from int values,
            // which is what lets getDataHeight cast the value to Integer.
            heightSpinner = new JSpinner(new SpinnerNumberModel(12, 0, 255, 1));
            heightSpinner.setPreferredSize(new Dimension(33, 22));
            commonPanel.add(backgroupLabel, gridBagConstraints20);
            commonPanel.add(colorComboBox, gridBagConstraints19);
            commonPanel.add(dataFontLabel, gridBagConstraints);
            commonPanel.add(fontComboBox, gridBagConstraints1);
            commonPanel.add(columnCheckBox, gridBagConstraints14);
            commonPanel.add(recodeCheckBox, gridBagConstraints15);
            commonPanel.add(distanceLabel, gridBagConstraints16);
            commonPanel.add(heightSpinner, gridBagConstraints17);
            commonPanel.add(valuePanel, gridBagConstraints18);

            // The selection background label and combo share row 0, and the selection foreground
            // label and combo share row 1. Each label therefore lines up with its own combo
            // whatever the add order.
            etcPanel.add(dataForeColorLabel, gridBagConstraints10);
            etcPanel.add(backColorComboBox, gridBagConstraints11);
            etcPanel.add(foreColorComboBox, gridBagConstraints12);
            etcPanel.add(dataBackColorLabel, gridBagConstraints9);

            tabbedPane.add("기본", commonPanel);
            tabbedPane.add("옵션", etcPanel);
		}
		return optionPanel;
	}
	/**
	 * 경보색상 선택 버튼에 대한 색상 테이블 리턴
	 * @return 색상 테이블
	 */
	private JScrollPane getColorScrollPane() 
	{
		if (colorScrollPane == null) 
		{
			colorScrollPane = new JScrollPane();
			colorScrollPane.setPreferredSize(new Dimension(20, 28));
			titledBorder = new TitledBorder( BorderFactory.createEtchedBorder( Color.white, new Color(165, 163, 151)), "그룹별 색상 선택" );
			colorScrollPane.setBorder(titledBorder);
            // The table is created by getGroupTable on its first call and becomes the viewport
            // view.
            colorScrollPane.setViewportView(getGroupTable());
		}
		return colorScrollPane;
	}
	/**
	 * 현재 체크된 테이블에 대한 모드를 리턴
	 * @return 선택한 라디오 버튼번호(범위 : 0~3)
	 */
	private int getSelectRadio()
	{
        // Checked in group, level, type, state order. With the button group at most one is
        // selected, so the order matters only when none is; then the final return gives 0, group
        // mode.
        if( groupRadioButton.isSelected() )
        {
            return 0;
        }
        else if( levelRadioButton.isSelected() )
        {
            return 1;
        }
        else if( typeRadioButton.isSelected() )
        {
            return 2;
        }
        else if( stateRadioButton.isSelected() )
        {
            return 3;
        }
        return 0;
	}
	/**
	 * 현재 선택된 라디오 버튼에 대한 동작 모드를 세팅
	 * @param mode 현재 선택할 모드 번호(범위 : 0~3)
	 */
	private void setSelectRadio( int mode )
	{
	    setSelectAll( false );
		// Mode numbers match getSelectRadio: 0 group, 1 level, 2 type, 3 state. Any other value
		// selects the group button.
		if( mode == 0 )
		{
			groupRadioButton.setSelected(true);
		}
		else if( mode == 1 )
		{
			levelRadioButton.setSelected(true);
		}
		else if( mode == 2 )
		{
			typeRadioButton.setSelected(true);
		}
		else if( mode == 3 )
		{
			stateRadioButton.setSelected(true);
		}
		else
		{
	        groupRadioButton.setSelected(true);
		}
		// Selecting a button in code fires no ActionEvent, so actionPerformed does not run and the
		// model's mode is set directly. Example: mode 2 selects the type button and calls
		// setMode(2). Mode -1 selects the group button but leaves the model's mode unchanged. Mode
		// 7 selects the group button yet still passes 7 to the model.
		if( mode != -1 )
		{
		    setShowTable( mode );
		}
	}
	/**
	 * 모든 라디오 버튼의 선택 상태를 일괄 설정
	 */
	private void setSelectAll( boolean select )
	{
        groupRadioButton.setSelected( select );
        stateRadioButton.setSelected( select );
        levelRadioButton.setSelected( select );
        typeRadioButton.setSelected( select );
	}
    /**
     * 경보 필터 생성용 테이블을 리턴
     * @return 테이블 값
     */
    private JTable getGroupTable()
    {
        if( groupTable == null )
        {
            // Column 1 is the color column and gets a color-picking editor and a color renderer.
            // The model must therefore report at least two columns when the table is built, or
            // getColumn(1) throws.
            groupTable = new JTable( tableModel );
            groupTable.getColumnModel().getColumn(1).setCellEditor(new ColorCellEditor());
            groupTable.getColumnModel().getColumn(1).setCellRenderer(new ColorTableCellRanderer());
        }
        return groupTable;
    }
	/**
	 * 테이블에 보여질 내용의 모드를 세팅한다.
	 * @param mode  모드(0:그룹, 1:레벨, 2:타입, 3:상태)
	 */
    private void setShowTable( int mode )
    {
        // Uses the same 0 to 3 numbering as getSelectRadio and the filter's select color mode.
        tableModel.setMode( mode );
    }
    /**
     * 선택된 라디오 버튼에 따라 테이블의 모드를 변경
     */
	@Override
	public void actionPerformed(ActionEvent e) 
	{
        // The commands are the radio buttons' action commands. State maps to 3 and type to 2,
        // matching getSelectRadio although they are tested in the opposite order. Any other
        // command is ignored.
        String command = e.getActionCommand();
        if( command.equals( "group" ))
        {
            setShowTable( 0 );
        }
        else if( command.equals( "level" ))
        {
            setShowTable( 1 );
        }
        else if( command.equals( "state" ))
        {
            setShowTable( 3 );
        }
        else if( command.equals( "type" ))
        {
            setShowTable( 2 );
        }
	}
	/**
	 *  테이블 모델의 필터와 화면의 옵션을 원본 필터에 반영하여 리턴
	 */
	public CanvasAlarmFilter getFilter() 
	{
	    // When the model has no filter, this returns null and leaves the stored filter untouched.
	    // Otherwise copies of the model's four sub-filters and every option on screen are written
	    // into the stored filter, and that same instance is returned.
	    CanvasAlarmFilter table = (CanvasAlarmFilter) CloneMaker.clone(tableModel.getFilter());
	    if( null == table )
	    {
	        return null;
	    }
        // Every following line writes into filter, so setFilter or setObject must have stored one
        // first.
        filter.setLevelFilter(table.getLevelFilter());
        filter.setGroupFilter(table.getGroupFilter());
        filter.setStateFilter(table.getStateFilter());
        filter.setTypeFilter(table.getTypeFilter());
        filter.setShowColumnLine(isShowColumnLine());
        filter.setShowRecodeLine(isShowRecodeLine());
        filter.setSelectBackground(getSelectBackColor());
        filter.setSelectForeground(getSelectForeColor());
        filter.setDataFont(getDataFont());
        filter.setDataGap(getDataHeight());
        filter.setBackGroudColor(getBackgroundColor());
        // The mode comes from the radio buttons rather than from the model, so it follows
        // whichever button is selected now.
        filter.setSelectColorMode(getSelectRadio());
		return filter;
	}
	/**
	 * 테이블 필터를 세팅한다.
	 * @param item 세팅할 필터(null 이면 새로 생성한다.)
	 * @param groups 그룹 목록
	 */
	public void setFilter( CanvasAlarmFilter item , List<String> groups)
	{
	    // The caller's object is kept as is, so a later getFilter writes the panel's edits into
	    // that same object.
	    filter = item;
	    if( filter == null )
	    {
	        filter = new CanvasAlarmFilter(groups);
	    }
	    // Widgets are loaded first, and setSelectRadio then sets the model's mode. Only after that
	    // does the model receive the filter and groups, the same order setObject uses.
	    setShowColumnLine(filter.isShowColumnLine());
        setShowRecodeLine(filter.isShowRecodeLine());
        setBackgroundColor(filter.getBackGroudColor());
        setSelectBackColor(filter.getSelectBackground());
        setSelectForeColor(filter.getSelectForeground());
        setDataFont(filter.getDataFont());
        setDataHeight(filter.getDataGap());
        setSelectRadio(filter.getSelectColorMode());
	    tableModel.setFilter(filter , groups);
	}

    /**
     * These accessors read and write the widgets directly and keep no separate copy, so getFilter
     * and getObject see what is on screen at the time of the call.
     */
    public Color getBackgroundColor() 
    {
        return colorComboBox.getSelectedColor();
    }

    public void setBackgroundColor(Color backgroundColor) 
    {
        colorComboBox.setSelectedColor(backgroundColor);
    }

    public void setShowColumnLine(boolean showColumnLine) 
    {
        columnCheckBox.setSelected(showColumnLine);
    }

    public void setShowRecodeLine(boolean showRecodeLine) 
    {
        recodeCheckBox.setSelected(showRecodeLine);
    }

    public boolean isShowColumnLine() 
    {
        return columnCheckBox.isSelected();
    }

    public boolean isShowRecodeLine() 
    {
        return recodeCheckBox.isSelected();
    }

    public void setDataFont(Font dataFont) 
    {
        fontComboBox.setSelectedFont(dataFont);
    }

    public Font getDataFont() 
    {
       return fontComboBox.getSelectedFont();
    }

    public void setSelectBackColor(Color selectBackColor) 
    {
        backColorComboBox.setSelectedColor(selectBackColor);
    }

    public void setSelectForeColor(Color selectForeColor) 
    {
        foreColorComboBox.setSelectedColor(selectForeColor);
    }

    public Color getSelectBackColor() 
    {
        return backColorComboBox.getSelectedColor();
    }

    public Color getSelectForeColor() 
    {
        return foreColorComboBox.getSelectedColor();
    }
    public int getDataHeight() 
    {
        // The cast holds because the spinner's number model was built from int values.
        return (Integer)heightSpinner.getValue();
    }
    public void setDataHeight( int height) 
    {
        heightSpinner.setValue(height);
    }
    /**
     * 캔버스 경보 정보의 색상 필터의 내용을 구한다.
     * @param info 캔버스 경보 정보
     * @param editor 되돌리기 속성
     * @return 색상 필터의 내용이 변경 되었을 경우 true 그렇지 않을 경우 false
     */
    public boolean getObject(CanvasAlarmInfo info, BeansUndoProperties editor) 
    {
        // Two filters are compared: the local one is the model's working filter, and this.filter
        // is the one stored by setObject or setFilter.
        CanvasAlarmFilter filter = tableModel.getFilter();
        // An alarm with no color filter yet takes whatever getFilter returns and is reported as
        // changed. That result is null when the model has no filter.
        if( info.getColorFilter() == null )
        {
            info.setColorFilter(getFilter());
            return true;
        }
        // Each stored sub-filter is checked against the table of the model's matching sub-filter,
        // and a true result from any of the four counts as a change. This needs this.filter set
        // and a non-null model filter.
        boolean level = this.filter.getLevelFilter().checkSameFilter( filter.getLevelFilter().getTable() );
        boolean state = this.filter.getStateFilter().checkSameFilter( filter.getStateFilter().getTable() );
        boolean group = this.filter.getGroupFilter().checkSameFilter( filter.getGroupFilter().getTable() );
        boolean type = this.filter.getTypeFilter().checkSameFilter( filter.getTypeFilter().getTable() );
        if( level || state || group || type )
        {
            info.setColorFilter(getFilter());
            return true;
        }
        // From here each appearance option is compared in turn. The first one that differs writes
        // the whole filter through getFilter and returns, so the later ones are not checked.
        // Example: if only the gap moved from 12 to 14, every earlier check passes and the gap
        // check triggers the write.
        if( this.filter.isShowColumnLine() != isShowColumnLine() )
        {
            info.setColorFilter(getFilter());
            return true;
        }
        // Colors and the font are compared by calling equals on the stored values, so those stored
        // values must be non-null for these checks.
        if( !this.filter.getSelectBackground().equals(getSelectBackColor()))
        {
            info.setColorFilter(getFilter());
            return true;
        }
        if( !this.filter.getSelectForeground().equals(getSelectForeColor()))
        {
            info.setColorFilter(getFilter());
            return true;
        }
        if( this.filter.isShowRecodeLine() != isShowRecodeLine() )
        {
            info.setColorFilter(getFilter());
            return true;
        }
        if( !this.filter.getDataFont().equals(getDataFont()))
        {
            info.setColorFilter(getFilter());
            return true;
        }
        if( this.filter.getDataGap() != getDataHeight())
        {
            info.setColorFilter(getFilter());
            return true;
        }
        if( !this.filter.getBackGroudColor().equals(getBackgroundColor()))
        {
            info.setColorFilter(getFilter());
            return true;
        }
        // The mode compared is the selected radio button, so switching buttons alone counts as a
        // change.
        if( this.filter.getSelectColorMode() != getSelectRadio() )
        {
            info.setColorFilter(getFilter());
            return true;
        }
        // Reached only when nothing differed; info keeps its current color filter.
        return false;
    }
    /**
     * 색상 필터의 내용을 설정한다.
     * @param info 캔버스 경보 정보
     * @param groups 그룹 목록
     */
    public void setObject(CanvasAlarmInfo info, List<String> groups) 
    {
        // info's own filter object is kept. When a later getObject finds a change, it writes the
        // edits into this object before setting it back on info.
        filter = info.getColorFilter();
        if( filter == null )
        {
            filter = new CanvasAlarmFilter(groups);
        }
        // Same loading sequence as setFilter, with the filter taken from info instead of a
        // parameter.
        setShowColumnLine(filter.isShowColumnLine());
        setShowRecodeLine(filter.isShowRecodeLine());
        setBackgroundColor(filter.getBackGroudColor());
        setSelectBackColor(filter.getSelectBackground());
        setSelectForeColor(filter.getSelectForeground());
        setDataFont(filter.getDataFont());
        setDataHeight(filter.getDataGap());
        setSelectRadio(filter.getSelectColorMode());
        tableModel.setFilter(filter,groups);
    }
}
