/*
 * Builds a white toolbar for a history time-trend chart and turns its clicks and start-time picks
 * into calls on the HistoryTimeTrend given to the constructor. Chart buttons (tags, zoom, print,
 * save, properties, group list, y-axis size) call straight through to that trend. Period buttons
 * record the chosen span in select_type and in the trend's common info, then call runQuery.
 * runQuery and nextPreviousTick read the trend type and dispatch to a day, hour or minute routine.
 * That routine builds a start and end time from the date in startTimeComboBox and the hour in
 * hourComboBox, writes the new start back into those combos with this panel's listeners detached,
 * and asks the trend to redraw. setSearchComponent swaps which four period buttons are shown for a
 * given trend type.
 */
package com.nortenor.uclair.draw.bean.timetrend.history.customizer;

import com.jidesoft.combobox.DateChooserPanel;
import com.jidesoft.combobox.DateComboBox;
import com.jidesoft.combobox.PopupPanel;
import com.jidesoft.swing.JideButton;
import com.nortenor.uclair.draw.bean.common.BeansIconFactory;
import com.nortenor.uclair.draw.bean.timetrend.common.ITimeTrendContants;
import com.nortenor.uclair.draw.bean.timetrend.history.HistoryTimeTrend;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Registers itself as the ActionListener of every button and of hourComboBox, and as the
 * ItemListener of startTimeComboBox. Every user event therefore lands in actionPerformed or
 * itemStateChanged, and those methods tell the widgets apart by event source.
 */
public class HistoryTimeTrendToolBarPanel extends JPanel implements ActionListener, ItemListener{

	private static final long serialVersionUID = 1L;
	private ImageIcon tagIcon = BeansIconFactory.getImageIcon("/resources/icons/tag_list_view.png");//태그
	private ImageIcon zoomOutIcon = BeansIconFactory.getImageIcon("/resources/icons/zoom_out.png"); //zooom out
	private ImageIcon zoomInIcon = BeansIconFactory.getImageIcon("/resources/icons/zoom_in.png"); //zoom in
	private ImageIcon customizerIcon = BeansIconFactory.getImageIcon("/resources/icons/tag_view_config.png"); // 설정
	private ImageIcon saveIcon = BeansIconFactory.getImageIcon("/resources/icons/save.png");
	private ImageIcon printIcon = BeansIconFactory.getImageIcon("/resources/icons/print.png");
	private ImageIcon graphIcon = BeansIconFactory.getImageIcon("/resources/icons/tag_group_list_view.png");//table view
	private ImageIcon printChartIcon = BeansIconFactory.getImageIcon("/resources/icons/print_chart.png");//print chart
	private ImageIcon yaxisSizeIcon = BeansIconFactory.getImageIcon("/resources/icons/tag_yaxis_size_config.png");//y axis size
	private ImageIcon nextIcon = BeansIconFactory.getImageIcon("/resources/icons/next.png");
	private ImageIcon prviewIcon = BeansIconFactory.getImageIcon("/resources/icons/preview.png");
	private ImageIcon threeHIcon = BeansIconFactory.getImageIcon("/resources/icons/3_time.png");
	private ImageIcon sixHIcon = BeansIconFactory.getImageIcon("/resources/icons/6_time.png");
	private ImageIcon twelveHIcon = BeansIconFactory.getImageIcon("/resources/icons/12_time.png");
	private ImageIcon oneDIcon = BeansIconFactory.getImageIcon("/resources/icons/1_day.png");
	private ImageIcon oneWeekIcon = BeansIconFactory.getImageIcon("/resources/icons/1_week.png");
	private ImageIcon oneMIcon = BeansIconFactory.getImageIcon("/resources/icons/1_momth.png");
	private ImageIcon threeMIcon = BeansIconFactory.getImageIcon("/resources/icons/3_month.png");
	private ImageIcon sixMIcon = BeansIconFactory.getImageIcon("/resources/icons/6_month.png");
	private ImageIcon oneYIcon = BeansIconFactory.getImageIcon("/resources/icons/1_year.png");
	private JideButton tagButton = null;
	private JideButton zoomInButton = null;
	private JideButton zoomOutButton = null;
	private JideButton printButton = null;
	private JideButton printChartButton = null;
	private JideButton customizerOpenButton = null;
	private JideButton groupListButton = null;
	private JideButton saveButton = null;
	private JideButton sizeButton = null;
	private JideButton threeHourButton = null;
	private JideButton sixHourButton = null;
	private JideButton twelveHourButton = null;
	private JideButton oneDayButton = null;
	private JideButton oneWeekButton = null;
	private JideButton oneMonthButton = null;
	private JideButton threeMonthButton = null;
	private JideButton sixMonthButton = null;
	private JideButton oneYearButton = null;
	private JideButton nextButton = null;
	private JideButton previewButton = null;
	private JPanel contentPanel = null;
	private JPanel searchPanel = null;
	
	/**
	 * The chart this toolbar drives; every button handler and query routine reads its info or
	 * calls its create, zoom, print or dialog methods. It is set once in the constructor and used
	 * without null checks, so a null argument fails on the first event.
	 */
	private HistoryTimeTrend historyTrend;
	//날짜 콤보박스
	private DateComboBox dateComboBox = null;
	/**
	 * Reassigned each time dateComboBox builds its popup, so it holds the most recently built
	 * chooser panel, or null until the first popup is built.
	 */
	private DateChooserPanel dateChooserPanel = null;
	
	/**
	 * Four grid slots, columns 0 to 3 of one row, shared by whichever period panels
	 * setSearchComponent shows; they are created on its first call and reused afterwards.
	 */
	private GridBagConstraints oneLayout = null;
	private GridBagConstraints twoLayout = null;
	private GridBagConstraints threeLayout = null;
	private GridBagConstraints fourLayout = null;
	
	/**
	 * 날짜 시작시간 콤보박스, 시간 콤보박스
	 * 
	 * */
	private JPanel startTimePanel=null;
	private JLabel startLabel = null;
	private DateComboBox startTimeComboBox=null;
	/**
	 * Holds the hours 0 through 23 in order, so its selected index doubles as the hour of day in
	 * every query routine.
	 */
	private JComboBox hourComboBox = null;
	
	/*
	 * select type
	 * 
	 * 0:3hour,1:6hour,2:12hour
	 * 3:1oneday,4:1week,5:1month, 6:3month, 7:6month, 8:1year
	 *
	 * */
	private int select_type=10;
	private Calendar cal =Calendar.getInstance();
	private long endTime=0;
	private boolean nextFlag=false;
	
	/**
	 * Each period button sits alone in a BorderLayout panel; setSelectTypePanelColor marks the
	 * current period through the panel's background, not the button's.
	 */
	private JPanel threeHourPanel = null;
	private JPanel sixHourPanel  = null;
	private JPanel twelveHourPanel = null;
	private JPanel oneMonthPanel = null;
	private JPanel threeMonthPanel = null;
	private JPanel sixMonthPanel = null;
	private JPanel oneYearPanel = null;
	private JPanel oneWeekPanel = null;
	private JPanel oneDayPanel = null;
	
	
	/**
	 * initialize must run first because setSearchComponent fills searchPanel with the period
	 * panels created there. The panel starts with the minute-trend set (3 hours, 6 hours, 12
	 * hours, 1 day) and with no period highlighted.
	 */
	public HistoryTimeTrendToolBarPanel(HistoryTimeTrend historyTrend){
		this.historyTrend=historyTrend;
		initialize();
		setSearchComponent(ITimeTrendContants.TREND_MIN_CYCLE);
	}
	
	/**
	 * Each constraint object fixes one column of row 0 in contentPanel. The left-to-right order
	 * comes from gridx, not from the add order further down: startTimePanel (gridx 12) sits before
	 * previewButton (13) even though it is added last.
	 */
	private void initialize(){
		GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
		gridBagConstraints13.gridx = 12;
		gridBagConstraints13.gridy = 0;
		// Columns 4, 7 and 11 hold empty panels whose 2-pixel right border and vertical fill draw
		// divider lines. Their 7-pixel top and bottom insets keep each line a little shorter than
		// the 5-pixel-inset buttons beside them.
		GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
		gridBagConstraints12.gridx = 11;
		gridBagConstraints12.gridy = 0;
		gridBagConstraints12.fill = GridBagConstraints.VERTICAL;
		gridBagConstraints12.insets = new Insets(7, 5, 7, 5);
		//조회 기간 버튼 패널
		java.awt.GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
		gridBagConstraints11.gridx = 15;
		gridBagConstraints11.gridy = 0;
		
		// previewButton (anchored east, column 13) and nextButton (anchored west, column 14) both
		// get weightx 1.0. Spare width is therefore split on their outer sides and the pair stays
		// side by side.
		java.awt.GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
		gridBagConstraints10.gridx = 14;
		gridBagConstraints10.anchor = GridBagConstraints.WEST;
		gridBagConstraints10.gridy = 0;
		gridBagConstraints10.weightx = 1.0;
		gridBagConstraints10.insets = new Insets(5, 5, 5, 5);
		java.awt.GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
		gridBagConstraints9.gridx = 13;
		gridBagConstraints9.gridy = 0;
		gridBagConstraints9.anchor = GridBagConstraints.EAST;
		gridBagConstraints9.weightx = 1.0;
		gridBagConstraints9.insets = new Insets(5, 5, 5, 5);
		java.awt.GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
		gridBagConstraints8.gridx = 10;
		gridBagConstraints8.gridy = 0;
		gridBagConstraints8.insets = new Insets(5, 5, 5, 5);
		java.awt.GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
		gridBagConstraints7.gridx = 9;
		gridBagConstraints7.gridy = 0;
		gridBagConstraints7.insets = new Insets(5, 5, 5, 5);
		java.awt.GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
		gridBagConstraints6.gridx = 8;
		gridBagConstraints6.gridy = 0;
		gridBagConstraints6.insets = new Insets(5, 5, 5, 5);
		java.awt.GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
		gridBagConstraints5.gridx = 7;
		gridBagConstraints5.fill = GridBagConstraints.VERTICAL;
		gridBagConstraints5.insets = new Insets(7, 5, 7, 5);
		gridBagConstraints5.gridy = 0;
		java.awt.GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
		gridBagConstraints4.gridx = 6;
		gridBagConstraints4.gridy = 0;
		gridBagConstraints4.insets = new Insets(5, 5, 5, 5);
		java.awt.GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
		gridBagConstraints3.gridx = 5;
		gridBagConstraints3.gridy = 0;
		gridBagConstraints3.insets = new Insets(5, 5, 5, 5);
		java.awt.GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
		gridBagConstraints2.gridx = 3;
		gridBagConstraints2.insets = new Insets(5, 5, 5, 5);
		gridBagConstraints2.gridy = 0;
		java.awt.GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 4;
		gridBagConstraints1.fill = GridBagConstraints.VERTICAL;
		gridBagConstraints1.insets = new Insets(7, 5, 7, 5);
		gridBagConstraints1.gridy = 0;
		java.awt.GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
		gridBagConstraints22.gridx = 2;
		gridBagConstraints22.gridy = 0;
		gridBagConstraints22.insets = new Insets(5, 5, 5, 5);
		java.awt.GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
		gridBagConstraints21.gridx = 1;
		gridBagConstraints21.insets = new Insets(0, 2, 0, 2);
		gridBagConstraints21.gridy = 0;
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
		// Places contentPanel itself in row 1 of the outer panel, stretched across the full width
		// with 5-pixel side margins.
		java.awt.GridBagConstraints gridBagConstraintsal = new GridBagConstraints();
		gridBagConstraintsal.gridx = 0;
		gridBagConstraintsal.weightx = 1.0D;
		gridBagConstraintsal.anchor = GridBagConstraints.WEST;
		gridBagConstraintsal.insets = new java.awt.Insets(0, 5, 0, 5);
		gridBagConstraintsal.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraintsal.gridy = 1;
		this.setSize(643, 277);
		this.setLayout(new GridBagLayout());
		this.setBackground(Color.white);
		
		//컨텐츠 패널
		contentPanel = new JPanel();
		contentPanel.setLayout(new GridBagLayout());
		contentPanel.setBackground(Color.white);
		contentPanel.setBorder(BorderFactory.createLineBorder(SystemColor.inactiveCaptionText, 2));
		searchPanel = new JPanel();
		searchPanel.setBackground(Color.white);
		//콤보박스
		dateComboBox = new DateComboBox() {
			public PopupPanel createPopupComponent() {
				dateChooserPanel = new DateChooserPanel(getDateModel(),
						isShowTodayButton(), isShowNoneButton(),
						isShowWeekNumbers(), getLocale());
				dateChooserPanel.setTimeDisplayed(isTimeDisplayed());
				dateChooserPanel.setShowOKButton(isShowOKButton());
				dateChooserPanel.setShowNoneButton(false);
				return dateChooserPanel;
			}
		
		};
		// Shows date and time in the default locale's date-time style, with the time part in a
		// 12-hour clock with an AM/PM marker.
		dateComboBox.setFormat(DateFormat.getDateTimeInstance());
		dateComboBox.setTimeFormat("hh:mm:ss a");
		Calendar cal = Calendar.getInstance();
		dateComboBox.setDate(cal.getTime());
		dateComboBox.setCalendar(cal);
		dateComboBox.setTimeDisplayed(true);
		// panel, panel1 and panel3 become the divider columns placed below; each has only a
		// right-hand line.
		JPanel panel = new JPanel();
		panel.setLayout(new GridBagLayout());
		panel.setBorder(BorderFactory.createMatteBorder(0, 0, 0, 2, SystemColor.inactiveCaptionText)); 
		JPanel panel1 = new JPanel();
		panel1.setLayout(new GridBagLayout());
		panel1.setBorder(BorderFactory.createMatteBorder(0, 0, 0, 2, SystemColor.inactiveCaptionText)); 
		JPanel panel2= new JPanel();
		panel2.setLayout(new GridBagLayout());
		panel2.setBorder(BorderFactory.createMatteBorder(0, 0, 0, 2, SystemColor.inactiveCaptionText)); 
		JPanel panel3= new JPanel();
		panel3.setLayout(new GridBagLayout());
		panel3.setBorder(BorderFactory.createMatteBorder(0, 0, 0, 2, SystemColor.inactiveCaptionText)); 
		tagButton = new JideButton(tagIcon);
		zoomInButton = new JideButton(zoomInIcon);
		zoomOutButton = new JideButton(zoomOutIcon);
		printButton = new JideButton(printIcon);
		customizerOpenButton = new JideButton(customizerIcon);
		groupListButton = new JideButton(graphIcon);
		saveButton = new JideButton(saveIcon);
		printChartButton  = new JideButton(printChartIcon);
		threeHourButton = new JideButton(threeHIcon);
		sixHourButton = new JideButton(sixHIcon);
		twelveHourButton = new JideButton(twelveHIcon);
		oneDayButton = new JideButton(oneDIcon);
		oneWeekButton = new JideButton(oneWeekIcon);
		oneMonthButton = new JideButton(oneMIcon);
		threeMonthButton = new JideButton(threeMIcon);
		sixMonthButton = new JideButton(sixMIcon);
		oneYearButton = new JideButton(oneYIcon);
		nextButton =  new JideButton(nextIcon);
		previewButton =  new JideButton(prviewIcon);
		sizeButton = new JideButton(yaxisSizeIcon);
		tagButton.setToolTipText("설정된 그룹의 모든태그를 보여줍니다.");
		zoomInButton.setToolTipText("차트를 확대 합니다.");
		zoomOutButton.setToolTipText("차트를 축소 합니다.");
		printButton.setToolTipText("차트의 모든 영역을 프린트 합니다.");
		customizerOpenButton.setToolTipText("차트의 속성을 변경 합니다.");
		groupListButton.setToolTipText("차트를 그룹 리스트로 봅니다.");
		saveButton.setToolTipText("차트를 이미지 파일로 저장 합니다.");
		printChartButton.setToolTipText("차트 영역을 프린트 합니다.");
		
		//날짜 차트
		threeHourButton.setToolTipText("3시간의 데이타를 조회합니다.");
		sixHourButton.setToolTipText("6시간의 데이타를 조회합니다.");
		twelveHourButton.setToolTipText("12시간의 데이타를 조회합니다.");
		oneDayButton.setToolTipText("1일의 데이타를 조회합니다.");
		oneWeekButton.setToolTipText("1주일의 데이타를 조회 합니다.");
		oneMonthButton.setToolTipText("1개월의 데이타를 조회합니다.");
		threeMonthButton.setToolTipText("2개월의 데이타를 조회합니다.");
		sixMonthButton.setToolTipText("6개월의 데이타를 조회합니다.");
		oneYearButton.setToolTipText("1년의 데이타를 조회합니다.");
		nextButton.setToolTipText("다음");
		previewButton.setToolTipText("이전");
		
		//버튼 스타일
		tagButton.setButtonStyle(2);
		zoomInButton.setButtonStyle(2);
		zoomOutButton.setButtonStyle(2);
		printButton.setButtonStyle(2);
		customizerOpenButton.setButtonStyle(2);
		groupListButton.setButtonStyle(2);
		saveButton.setButtonStyle(2);
		printChartButton.setButtonStyle(2);
		sizeButton.setButtonStyle(2);
		
        threeHourButton.setButtonStyle(2);
        sixHourButton.setButtonStyle(2);
        twelveHourButton.setButtonStyle(2);
        oneDayButton.setButtonStyle(2);
        oneWeekButton.setButtonStyle(2);
        oneMonthButton.setButtonStyle(2);
        threeMonthButton.setButtonStyle(2);
        sixMonthButton.setButtonStyle(2);
        oneYearButton.setButtonStyle(2);
        nextButton.setButtonStyle(2);
        previewButton.setButtonStyle(2);
		// All buttons report to the single actionPerformed of this panel, which matches the event
		// source against each field in turn.
		tagButton.addActionListener(this);
		zoomInButton.addActionListener(this);
		zoomOutButton.addActionListener(this);
		printButton.addActionListener(this);
		customizerOpenButton.addActionListener(this);
		groupListButton.addActionListener(this);
		saveButton.addActionListener(this);
		printChartButton.addActionListener(this);
		sizeButton.addActionListener(this);
		
		//날짜에대한 리스너
		threeHourButton.addActionListener(this);
		sixHourButton.addActionListener(this);
		twelveHourButton.addActionListener(this);
		oneDayButton.addActionListener(this);
		oneWeekButton.addActionListener(this);
		oneMonthButton.addActionListener(this);
		threeMonthButton.addActionListener(this);
		sixMonthButton.addActionListener(this);
		oneYearButton.addActionListener(this);
		nextButton.addActionListener(this);
		previewButton.addActionListener(this);
		
		//패널
		threeHourPanel = new JPanel();
		sixHourPanel = new JPanel();
		twelveHourPanel = new JPanel();
		oneDayPanel = new JPanel();
		oneWeekPanel = new JPanel();
		oneMonthPanel = new JPanel();
		threeMonthPanel = new JPanel();
		sixMonthPanel = new JPanel();
		oneYearPanel = new JPanel();
		threeHourPanel.setLayout(new BorderLayout());
		sixHourPanel.setLayout(new BorderLayout());
		twelveHourPanel.setLayout(new BorderLayout());
		oneMonthPanel.setLayout(new BorderLayout());
		threeMonthPanel.setLayout(new BorderLayout());
		sixMonthPanel.setLayout(new BorderLayout());
		oneYearPanel.setLayout(new BorderLayout());
		oneDayPanel.setLayout(new BorderLayout());
		oneWeekPanel.setLayout(new BorderLayout());
		threeHourPanel.add(threeHourButton, BorderLayout.CENTER);
		sixHourPanel.add(sixHourButton, BorderLayout.CENTER);
		twelveHourPanel.add(twelveHourButton, BorderLayout.CENTER);
		oneMonthPanel.add(oneMonthButton, BorderLayout.CENTER);
		threeMonthPanel.add(threeMonthButton, BorderLayout.CENTER);
		sixMonthPanel.add(sixMonthButton, BorderLayout.CENTER);
		oneYearPanel.add(oneYearButton, BorderLayout.CENTER);
		oneDayPanel.add(oneDayButton, BorderLayout.CENTER);
		oneWeekPanel.add(oneWeekButton, BorderLayout.CENTER);
		//기본 초기 색상 설정  
		setSelectTypePanelColor(-1);
		
		//content패널
		contentPanel.add(tagButton, gridBagConstraints);
		contentPanel.add(customizerOpenButton, gridBagConstraints21);
		contentPanel.add(groupListButton, gridBagConstraints22);
		contentPanel.add(sizeButton, gridBagConstraints2);
		contentPanel.add(panel, gridBagConstraints1);
		contentPanel.add(zoomInButton, gridBagConstraints3);
		contentPanel.add(zoomOutButton, gridBagConstraints4);
		contentPanel.add(panel1, gridBagConstraints5);
		contentPanel.add(printButton, gridBagConstraints6);
		contentPanel.add(printChartButton, gridBagConstraints7);
		contentPanel.add(saveButton, gridBagConstraints8);
		contentPanel.add(previewButton, gridBagConstraints9);
		contentPanel.add(nextButton, gridBagConstraints10);
		contentPanel.add(searchPanel, gridBagConstraints11);
		contentPanel.add(panel3,gridBagConstraints12);
		
		// getStartTimePanel also creates startTimeComboBox and hourComboBox, which every query
		// routine reads. No query can run before this call.
		contentPanel.add(getStartTimePanel(),gridBagConstraints13);
		this.add(contentPanel, gridBagConstraintsal);
		
	}

	//시작시간 콤보박스 데이타 crate
		private JPanel getStartTimePanel() {
			// Built only once; later calls return the same panel without recreating the combos.
			if(null == startTimePanel)
			{
				GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
				gridBagConstraints3.gridx = 2;
				gridBagConstraints3.insets = new Insets(5, 0, 5, 5);
				gridBagConstraints3.gridy = 0;
				
				java.awt.GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
				gridBagConstraints2.gridx = 1;
				gridBagConstraints2.insets = new java.awt.Insets(5, 5, 5, 5);
				gridBagConstraints2.gridy = 0;
				java.awt.GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
				gridBagConstraints1.gridx = 0;
				gridBagConstraints1.insets = new java.awt.Insets(5, 5, 5, 0);
				gridBagConstraints1.gridy = 0;
				startLabel = new JLabel();
				startLabel.setText("시작 시간");
				startLabel.setBackground(Color.WHITE);
				//콤보박스
				startTimePanel = new JPanel();
				startTimePanel.setLayout(new GridBagLayout());
				startTimePanel.setBackground(Color.WHITE);
				
				//시작 컴보 박스
				startTimeComboBox = new DateComboBox();
				startTimeComboBox.setBackground(Color.WHITE);
				// The second setFormat replaces this one, so the combo shows only the date as
				// yyyy-MM-dd and the hour comes from hourComboBox.
				startTimeComboBox.setFormat(DateFormat.getDateTimeInstance());
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
				startTimeComboBox.setFormat(format);
				Calendar cal = Calendar.getInstance();
				// The picked day starts at midnight; the hour is hourComboBox's.
				cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DATE), 0, 0, 0);
				cal.set(Calendar.MILLISECOND, 0);
				startTimeComboBox.setDate(cal.getTime());
				startTimeComboBox.setCalendar(cal);
				startTimeComboBox.setTimeDisplayed(false);
				startTimeComboBox.setPreferredSize(new Dimension(83, 22));
				// Picking a date fires itemStateChanged, which restarts the trend through
				// showCreateTrend.
				startTimeComboBox.addItemListener(this);
				
				hourComboBox = new JComboBox();
				hourComboBox.setPreferredSize(new Dimension(40, 22));
				// Choosing an hour fires actionPerformed, which reruns the query from the new hour
				// with the current span.
				hourComboBox.addActionListener(this);
				addItem();
				startTimePanel.add(startLabel, gridBagConstraints1);
				startTimePanel.add(startTimeComboBox, gridBagConstraints2);
				startTimePanel.add(hourComboBox, gridBagConstraints3);
			}
			return startTimePanel;
		}
		
		/**
		 * Adds 0 through 23 in order so that index and hour are equal; the query routines rely on
		 * this when they call Calendar.set(HOUR_OF_DAY, index).
		 */
		private void addItem(){
			for(int count=0; count<24; count++){
				//시간 
				hourComboBox.addItem(count);
			}
		}
		

		@Override
		public void actionPerformed(ActionEvent e) {
			// The first branch whose widget equals the event source handles the event; the other
			// branches are not tried.
			if (e.getSource().equals(tagButton)) {
				historyTrend.showTagDialog();
			} else if (e.getSource().equals(zoomInButton)) {
				historyTrend.zoomIn();
			} else if (e.getSource().equals(zoomOutButton)) {
				historyTrend.zoomOut();
			} else if (e.getSource().equals(printButton)) {
				historyTrend.print();
			} else if (e.getSource().equals(printChartButton)) {
				historyTrend.printToImage();
			} else if (e.getSource().equals(customizerOpenButton)) {
				historyTrend.showCusomizerDialog();
			} else if (e.getSource().equals(groupListButton)) {
				historyTrend.showGroupListPanel();
			} else if (e.getSource().equals(saveButton)) {
				try {
					// doSaveAs can fail with IOException; the stack trace is printed and a modal
					// error dialog tells the user the image was not saved.
					historyTrend.getChart().doSaveAs();
				} catch (IOException e1) {
					e1.printStackTrace();
					JOptionPane.showMessageDialog(this, "차트 이미지를 저장하지 못했습니다.", "저장", JOptionPane.ERROR_MESSAGE);
				}
			}
			//날짜 버튼 이벤트 처리
			else if(e.getSource().equals(threeHourButton)){
				//3 시간
				if(select_type == 0){
					//현재 선택 하고 있다면 아무 동작 안함
					return;
				}
				// A repeated click on the already selected period returns early above, so no query
				// is rerun. Otherwise select_type is set before the query because getHourTime
				// reads it when the user later pages with next or previous.
				select_type = 0;
				setSelectTypePanelColor(select_type);
				// Minute-trend periods set only the display time, as a count of hours; minuteQuery
				// reads that count and never the display time type.
				historyTrend.getInfo().getCommonInfo().setDisplayTime(3);
				//차트 재 생성
				runQuery(true,true);
			}
			
			else if(e.getSource().equals(sixHourButton)){
				//6 시간
				if(select_type == 1){
					//현재 선택 하고 있다면 아무 동작 안함
					return;
				}
				select_type = 1;
				setSelectTypePanelColor(select_type);
				historyTrend.getInfo().getCommonInfo().setDisplayTime(6);
				//차트 재 생성
				runQuery(true,true);
			}
			else if(e.getSource().equals(twelveHourButton)){
				// 12시간
				if(select_type == 2){
					//현재 선택 하고 있다면 아무 동작 안함
					return;
				}
				select_type = 2;
				setSelectTypePanelColor(select_type);
				historyTrend.getInfo().getCommonInfo().setDisplayTime(12);
				//차트 재 생성
				runQuery(true,true);
			}
			else if(e.getSource().equals(oneDayButton)){
				// 1 일
				if(select_type == 3){
					//현재 선택 하고 있다면 아무 동작 안함
					return;
				}
				select_type = 3;
				setSelectTypePanelColor(select_type);
				// One day means 24 to minuteQuery, which counts display time in hours. It means 1
				// to hourQuery, which counts days under DISPLAY_TIME_DAY.
				if(historyTrend.getInfo().getCommonInfo().getTrendType()==ITimeTrendContants.TREND_MIN_CYCLE){
					historyTrend.getInfo().getCommonInfo().setDisplayTime(24);
					historyTrend.getInfo().getCommonInfo().setDisplayTimeType(ITimeTrendContants.DISPLAY_TIME_DAY);
				}else{
					historyTrend.getInfo().getCommonInfo().setDisplayTime(1);
					historyTrend.getInfo().getCommonInfo().setDisplayTimeType(ITimeTrendContants.DISPLAY_TIME_DAY);
				}
				//차트 재 생성
				runQuery(true,true);
				
			}
			else if(e.getSource().equals(oneWeekButton)){
				// 1 주
				if(select_type == 4){
					//현재 선택 하고 있다면 아무 동작 안함
					return;
				}
				select_type = 4;
				setSelectTypePanelColor(select_type);
				// One week is seven days, which hourQuery steps with Calendar.DATE.
				historyTrend.getInfo().getCommonInfo().setDisplayTime(7);
				historyTrend.getInfo().getCommonInfo().setDisplayTimeType(ITimeTrendContants.DISPLAY_TIME_DAY);
				//차트 재 생성
				runQuery(true,true);
				
			}
			else if(e.getSource().equals(oneMonthButton)){
				// 1 개월
				if(select_type == 5){
					//현재 선택 하고 있다면 아무 동작 안함
					return;
				}
				select_type = 5;
				setSelectTypePanelColor(select_type);
				// Month periods are stepped with Calendar.MONTH in hourQuery and dayQuery, so a
				// window follows calendar month lengths rather than a fixed number of days.
				historyTrend.getInfo().getCommonInfo().setDisplayTime(1);
				historyTrend.getInfo().getCommonInfo().setDisplayTimeType(ITimeTrendContants.DISPLAY_TIME_MONTH);
				//차트 재 생성
				runQuery(true,true);
			}
			else if(e.getSource().equals(threeMonthButton)){
				// 3 개월
				if(select_type == 6){
					//현재 선택 하고 있다면 아무 동작 안함
					return;
				}
				select_type = 6;
				setSelectTypePanelColor(select_type);
				historyTrend.getInfo().getCommonInfo().setDisplayTime(3);
				historyTrend.getInfo().getCommonInfo().setDisplayTimeType(ITimeTrendContants.DISPLAY_TIME_MONTH);
				//차트 재 생성
				runQuery(true,true);
			}
			else if(e.getSource().equals(sixMonthButton)){
				// 6 개월
				if(select_type == 7){
					//현재 선택 하고 있다면 아무 동작 안함
					return;
				}
				select_type = 7;
				setSelectTypePanelColor(select_type);
				historyTrend.getInfo().getCommonInfo().setDisplayTime(6);
				historyTrend.getInfo().getCommonInfo().setDisplayTimeType(ITimeTrendContants.DISPLAY_TIME_MONTH);
				//차트 재 생성
				runQuery(true,true);
				
			}
			else if(e.getSource().equals(oneYearButton)){
				// 1 년
				if(select_type == 8){
					//현재 선택 하고 있다면 아무 동작 안함
					return;
				}
				select_type = 8;
				setSelectTypePanelColor(select_type);
				
				// DISPLAY_TIME_YEAR is handled only by dayQuery. The year button is placed in
				// searchPanel only for TREND_DAY_CYCLE, whose query is dayQuery.
				historyTrend.getInfo().getCommonInfo().setDisplayTime(1);
				historyTrend.getInfo().getCommonInfo().setDisplayTimeType(ITimeTrendContants.DISPLAY_TIME_YEAR);
				//차트 재 생성
				runQuery(true,true);
			}
			else if(e.getSource().equals(nextButton)){
			//다음	

				runQuery(true,false);
			}
			else if(e.getSource().equals(previewButton)){
			//이전	
				runQuery(false,false);
			}
			else if(e.getSource().equals(startTimeComboBox)){
				// For a day trend a new date reruns the query. Otherwise the minute trend is built
				// for the picked day, from the chosen hour to that hour plus getSelectTypeTime.
				if(null != startTimeComboBox.getDate()){
					if(historyTrend.getInfo().getCommonInfo().getTrendType() == ITimeTrendContants.TREND_DAY_CYCLE){
						runQuery(true,true);
					}else{
						 historyTrend.createMinuteTrend(startTimeComboBox.getDate().getTime(),
								 startTimeComboBox.getDate().getTime(), hourComboBox.getSelectedIndex(),
								 hourComboBox.getSelectedIndex() + getSelectTypeTime());
					}
				}
			}
			else if(e.getSource().equals(hourComboBox)){
				// A new hour restarts the window from that hour on the current date, keeping the
				// current span.
				runQuery(true,true);
			}
			else if(e.getSource().equals(sizeButton)){
				// A hidden JFrame is made only to own the modal dialog. setVisible blocks until
				// the dialog closes, and then both windows are disposed.
				JFrame ownerFrame = new JFrame();
				HistoryTrendYAxisSizeDialog dialog = new HistoryTrendYAxisSizeDialog(ownerFrame);
				dialog.setLocationRelativeTo(this); 
				dialog.setModal(true);
				dialog.setObject(this.historyTrend);
				dialog.setVisible(true);
				dialog.dispose();
				ownerFrame.dispose();
				dialog = null;
			}
		}
		
		
		/**
		 * Builds a window of displayTime hours. When first, it starts at the picked day and hour;
		 * next moves the start forward by displayTime hours and previous moves it back by as many.
		 * The end is always start plus displayTime-1 hours. Example with hour 22 and displayTime
		 * 3: first gives 22:00 to 00:00 of the next day (hours 22 and 0), next gives 01:00 to
		 * 03:00, and previous gives 19:00 to 21:00.
		 */
		private void minuteQuery(int hour,boolean isnext,boolean isFrist){
			Calendar c1 = Calendar.getInstance();
			c1.setTime(startTimeComboBox.getDate());
			//hour
			int index = hourComboBox.getSelectedIndex();
			// hourComboBox holds 0..23, so its index is the hour of the picked day.
			c1.set(Calendar.HOUR_OF_DAY, index);
			// Read as a count of hours; the minute-trend period buttons set it to 3, 6, 12 or 24.
			int sysTime =historyTrend.getInfo().getCommonInfo().getDisplayTime();
			int previewTimeIndex=0;
			int nextIndex=0;
			long nextTime=0,previewTime=0;
			//시작시간
			if(!isFrist){
				//다음
				if(isnext){
					// From here on nextTime holds the window start and previewTime its end, while
					// previewTimeIndex and nextIndex hold their hours of day.
					c1.add(Calendar.HOUR_OF_DAY, sysTime);
					previewTimeIndex = c1.get(Calendar.HOUR_OF_DAY);
					nextTime  = c1.getTimeInMillis();
					//다음 끝 시간
					c1.add(Calendar.HOUR_OF_DAY, sysTime-1);
					nextIndex = c1.get(Calendar.HOUR_OF_DAY);
					previewTime = c1.getTimeInMillis();
				}//이전
				else{
					previewTimeIndex = index-sysTime;
					c1.add(Calendar.HOUR_OF_DAY, -sysTime);
					previewTimeIndex = c1.get(Calendar.HOUR_OF_DAY);
					nextTime  = c1.getTimeInMillis();
					c1.add(Calendar.HOUR_OF_DAY, sysTime-1);
					nextIndex = c1.get(Calendar.HOUR_OF_DAY);
					previewTime = c1.getTimeInMillis();
				}
			}//처음
			else{
				previewTimeIndex = index;
				nextTime  = c1.getTimeInMillis();
				//다음 끝 시간
				c1.add(Calendar.HOUR_OF_DAY, sysTime-1);
				previewTime = c1.getTimeInMillis();
				nextIndex = c1.get(Calendar.HOUR_OF_DAY);
			}
			
			//next
			if(nextIndex >24){
				nextIndex -=24;
			}else if(nextIndex ==24){
				nextIndex=0;
			}
			else if(nextIndex<0){
				nextIndex = 24+nextIndex;
			}
			
			//시작 10시 종료 13시
			//preview
			if(previewTimeIndex>24){
				previewTimeIndex -=24;
			}else if(previewTimeIndex<0){
				previewTimeIndex = 24+previewTimeIndex;
			}
			else if(previewTimeIndex ==24){
				previewTimeIndex=0;
			}
			// The listeners are detached while the combos move to the new start. Otherwise setDate
			// would fire itemStateChanged and setSelectedIndex would fire actionPerformed, each
			// starting another query from inside this one.
			startTimeComboBox.removeItemListener(this);
			startTimeComboBox.setDate(new Date(nextTime));
			startTimeComboBox.addItemListener(this);
			
			hourComboBox.removeActionListener(this);
			hourComboBox.setSelectedIndex(previewTimeIndex);
			hourComboBox.addActionListener(this);
			// Passes the start and end as epoch milliseconds, plus the start and end hours of day.
			historyTrend.createMinuteTrend(nextTime,  previewTime, previewTimeIndex, nextIndex);
		}
		
		
		/**
		 * 
		 * 시간 차트
		 * 
		 * */
		private void hourQuery(int startIndex,boolean isnext,boolean isFrist){
			// Builds a window of displayTime days or months from the picked date at the chosen
			// hour. When first, it starts there; next moves the start forward one span, and
			// previous moves it back one span so that the window ends where the old one began. The
			// end is always one span after the start. Example with hour 0 and one day: first runs
			// from day D 00:00 to D+1 00:00, next from D+1 to D+2, previous from D-1 to D.
			Calendar c1 = Calendar.getInstance();
			c1.setTime(startTimeComboBox.getDate());
			//hour
			int index = hourComboBox.getSelectedIndex();
			//시간
			c1.set(Calendar.HOUR_OF_DAY, index);
			// sysTime holds the display time type (day or month) and sysTime2 the number of those
			// units in one window.
			int sysTime = historyTrend.getInfo().getCommonInfo().getDisplayTimeType();
			int sysTime2 = historyTrend.getInfo().getCommonInfo().getDisplayTime();//사용자가 정한 관리 타임
			// The end hour is the hour before the start hour, wrapping 0 to 23, so a window that
			// starts at 00:00 is reported as covering hours 0 through 23.
			int previewTimeIndex=index-1;
			if(index==0){
				previewTimeIndex=23;
			}
			long nextTime=0,previewTime=0;
			//시작시간
			if(!isFrist){
				//다음
				if(isnext){
					// A display time type other than day or month matches neither branch, and both
					// times stay 0.
					if(sysTime == ITimeTrendContants.DISPLAY_TIME_DAY){
						//일
						c1.add(Calendar.DATE, sysTime2);
						nextTime  = c1.getTimeInMillis();
						//다음 끝 시간
						c1.add(Calendar.DATE, sysTime2);
						previewTime = c1.getTimeInMillis();
					}else if( sysTime == ITimeTrendContants.DISPLAY_TIME_MONTH){
						//월
						c1.add(Calendar.MONTH, sysTime2);
						nextTime  = c1.getTimeInMillis();
						//다음 끝 시간
						c1.add(Calendar.MONTH, sysTime2);
						previewTime = c1.getTimeInMillis();
					}
				}//이전
				else{
					if(sysTime == ITimeTrendContants.DISPLAY_TIME_DAY){
						//일
						c1.add(Calendar.DATE, -sysTime2);
						nextTime  = c1.getTimeInMillis();
						//다음 끝 시간
						c1.add(Calendar.DATE, sysTime2);
						previewTime = c1.getTimeInMillis();
					}else if( sysTime == ITimeTrendContants.DISPLAY_TIME_MONTH){
						//월
						c1.add(Calendar.MONTH, -sysTime2);
						nextTime  = c1.getTimeInMillis();
						//다음 끝 시간
						c1.add(Calendar.MONTH, sysTime2);
						previewTime = c1.getTimeInMillis();
					}
				}
			}//처음
			else{
				if(sysTime == ITimeTrendContants.DISPLAY_TIME_DAY){
					//일
					nextTime  = c1.getTimeInMillis();
					//다음 끝 시간
					c1.add(Calendar.DATE, sysTime2);
					previewTime = c1.getTimeInMillis();
				}else if( sysTime == ITimeTrendContants.DISPLAY_TIME_MONTH){
					//월
					nextTime  = c1.getTimeInMillis();
					//다음 끝 시간
					c1.add(Calendar.MONTH, sysTime2);
					previewTime = c1.getTimeInMillis();
				}
			}
			
			//start
			startTimeComboBox.removeItemListener(this);
			// Only the date moves. Day and month steps keep the hour of day, so hourComboBox is
			// set back to the same index with its listener detached.
			startTimeComboBox.setDate(new Date(nextTime));
			startTimeComboBox.addItemListener(this);
			//end
			hourComboBox.removeActionListener(this);
			hourComboBox.setSelectedIndex(index);
			hourComboBox.addActionListener(this);
			historyTrend.createHourTrend(nextTime,  previewTime, index, previewTimeIndex);
		}
		
		/*
		 * 
		 * 일 차트
		 * 
		 * */
		private void dayQuery(boolean isnext,boolean isFrist){
			// Same stepping as hourQuery but in months or years and with no hour. The start is
			// whatever date and time startTimeComboBox holds, including a time of day left there
			// by an earlier hour or minute query. Example with three months: first runs from the
			// picked date to three months later, next starts three months later, and previous
			// starts three months earlier and ends at the old start.
			Calendar c1 = Calendar.getInstance();
			c1.setTime(startTimeComboBox.getDate());
			int sysTime = historyTrend.getInfo().getCommonInfo().getDisplayTimeType();
			int sysTime2 = historyTrend.getInfo().getCommonInfo().getDisplayTime();
			long nextTime=0,previewTime=0;
			//시작시간
			if(!isFrist){
				//다음
				if(isnext){
					if(sysTime == ITimeTrendContants.DISPLAY_TIME_MONTH){
						//월
						c1.add(Calendar.MONTH, sysTime2);
						nextTime  = c1.getTimeInMillis();
						//다음 끝 시간
						c1.add(Calendar.MONTH, sysTime2);
						previewTime = c1.getTimeInMillis();
					}else if( sysTime == ITimeTrendContants.DISPLAY_TIME_YEAR){
						//일년
						c1.add(Calendar.YEAR, sysTime2);
						nextTime  = c1.getTimeInMillis();
						//다음 끝 시간
						c1.add(Calendar.YEAR, sysTime2);
						previewTime = c1.getTimeInMillis();
					}
				}//이전
				else{
					if(sysTime ==ITimeTrendContants.DISPLAY_TIME_MONTH){
						//월
						c1.add(Calendar.MONTH, -sysTime2);
						nextTime  = c1.getTimeInMillis();
						//다음 끝 시간
						c1.add(Calendar.MONTH, sysTime2);
						previewTime = c1.getTimeInMillis();
					}else if( sysTime == ITimeTrendContants.DISPLAY_TIME_YEAR){
						//년
						c1.add(Calendar.YEAR, -sysTime2);
						nextTime  = c1.getTimeInMillis();
						//다음 끝 시간
						c1.add(Calendar.YEAR, sysTime2);
						previewTime = c1.getTimeInMillis();
					}
				}
			}//처음
			else{
				if(sysTime == ITimeTrendContants.DISPLAY_TIME_MONTH){
					//월
					nextTime  = c1.getTimeInMillis();
					//다음 끝 시간
					c1.add(Calendar.MONTH, sysTime2);
					previewTime = c1.getTimeInMillis();
				}else if( sysTime == ITimeTrendContants.DISPLAY_TIME_YEAR){
					//년
					nextTime  = c1.getTimeInMillis();
					//다음 끝 시간
					c1.add(Calendar.YEAR, sysTime2);
					previewTime = c1.getTimeInMillis();
				}
			}
	
			//시간
			startTimeComboBox.removeItemListener(this);
			startTimeComboBox.setDate(new Date(nextTime));
			startTimeComboBox.addItemListener(this);
		
			// createDayTrend takes only the start and end milliseconds, with no hour indices.
			historyTrend.createDayTrend(nextTime,  previewTime);
		}
		

		
		/*
		 * runQuery(다음 여부 , 처음 시작 여부 값 플래그)
		 * 
		 * */
		
		public void runQuery(boolean isnext,boolean isFrist){
			//쿼리 수행
			int index=hourComboBox.getSelectedIndex();
			// isFrist restarts the window at the current combo values, and isnext is then ignored.
			// Otherwise the window steps forward or back, and the hour index passed on is
			// getHourTime's shifted value instead of the combo's.
			if(!isFrist){
				index = getHourTime(isnext);
			}
			// Dispatches on trend type; a value other than the three cycles does nothing.
			switch(historyTrend.getInfo().getCommonInfo().getTrendType()){
			//일 차트
			case ITimeTrendContants.TREND_DAY_CYCLE:
				dayQuery(isnext, isFrist);
				break;
			//시간 차트
			case ITimeTrendContants.TREND_HOUR_CYCLE:
				hourQuery(index,isnext, isFrist);
				break;
			//분 차트
			case ITimeTrendContants.TREND_MIN_CYCLE:
				minuteQuery(index, isnext, isFrist);
				break;
			}
	
		}
		

	
		/**
		 * 
		 * 다음/이전 틱 이동
		 * 
		 * */
		public void nextPreviousTick(boolean isnext,int tick){
			//쿼리 수행
			int displayTime=historyTrend.getInfo().getCommonInfo().getDisplayTime();
			// Moves the window by tick whole spans plus one more, because each routine adds tick2
			// and one span. Example with a 3-hour minute trend and tick 2: tick2 is 6, so the
			// start moves 9 hours.
			int tick2=displayTime*tick;
			
			switch(historyTrend.getInfo().getCommonInfo().getTrendType()){
			
			case ITimeTrendContants.TREND_DAY_CYCLE:
				//일 차트
				nextPreviousTickDayQuery(isnext,tick2);
				break;
			case ITimeTrendContants.TREND_HOUR_CYCLE:
				//시간 차트
				nextPreviousTickHourQuery(isnext,tick2);
				break;
			case ITimeTrendContants.TREND_MIN_CYCLE:
				//분 차트
				nextPreviousTickMinuteQuery(isnext, tick2);
				break;
			}
	
		}
		

		/**
		 * Like dayQuery's stepping, but the start moves tick plus one span, and the end is always
		 * one span after the new start. Example: a 6-month window with caller tick 2 arrives here
		 * as tick 12, so the start moves 18 months and the end lies 6 months after it.
		 */
		private void nextPreviousTickDayQuery(boolean isnext,int tick){
			Calendar c1 = Calendar.getInstance();
			c1.setTime(startTimeComboBox.getDate());
			int sysTime = historyTrend.getInfo().getCommonInfo().getDisplayTimeType();
			int sysTime2 = historyTrend.getInfo().getCommonInfo().getDisplayTime();
			long nextTime=0,previewTime=0;
			//시작시간
			if(isnext){
					
					if(sysTime == ITimeTrendContants.DISPLAY_TIME_MONTH){
						//월
						c1.add(Calendar.MONTH, tick+sysTime2);
						nextTime  = c1.getTimeInMillis();
						//다음 끝 시간
						c1.add(Calendar.MONTH, sysTime2);
						previewTime = c1.getTimeInMillis();
					}else if( sysTime == ITimeTrendContants.DISPLAY_TIME_YEAR){
						//일년
						c1.add(Calendar.YEAR, tick+sysTime2);
						nextTime  = c1.getTimeInMillis();
						//다음 끝 시간
						c1.add(Calendar.YEAR, sysTime2);
						previewTime = c1.getTimeInMillis();
					}
				}//이전
				else{
					if(sysTime ==ITimeTrendContants.DISPLAY_TIME_MONTH){
						//월
						c1.add(Calendar.MONTH, -(tick+sysTime2));
						nextTime  = c1.getTimeInMillis();
						//다음 끝 시간
						c1.add(Calendar.MONTH, sysTime2);
						previewTime = c1.getTimeInMillis();
					}else if( sysTime == ITimeTrendContants.DISPLAY_TIME_YEAR){
						//년
						c1.add(Calendar.YEAR, -(tick+sysTime2));
						nextTime  = c1.getTimeInMillis();
						//다음 끝 시간
						c1.add(Calendar.YEAR, sysTime2);
						previewTime = c1.getTimeInMillis();
					}
				}
			
			//시간
			startTimeComboBox.removeItemListener(this);
			startTimeComboBox.setDate(new Date(nextTime));
			startTimeComboBox.addItemListener(this);
		
			historyTrend.createDayTrend(nextTime,  previewTime);
		}
		
		/**
		 * Like minuteQuery's stepping, but the start moves tick plus displayTime hours. Example: a
		 * 3-hour window at 10:00 with tick 6 gives 19:00 to 21:00 for next and 01:00 to 03:00 for
		 * previous.
		 */
		private void nextPreviousTickMinuteQuery(boolean isnext,int tick){
			Calendar c1 = Calendar.getInstance();
			c1.setTime(startTimeComboBox.getDate());
			//hour
			int startIndex = hourComboBox.getSelectedIndex();
			//시작 시간
			c1.set(Calendar.HOUR_OF_DAY, startIndex);
			int sysTime =historyTrend.getInfo().getCommonInfo().getDisplayTime();
			int previewTimeIndex=0;
			int nextIndex=0;
			long nextTime=0,previewTime=0;
			//시작시간
			
			//다음
			if(isnext){
				c1.add(Calendar.HOUR_OF_DAY, tick+sysTime);
				previewTimeIndex = c1.get(Calendar.HOUR_OF_DAY);
				nextTime  = c1.getTimeInMillis();
				//다음 끝 시간
				c1.add(Calendar.HOUR_OF_DAY, sysTime-1);
				nextIndex = c1.get(Calendar.HOUR_OF_DAY);
				previewTime = c1.getTimeInMillis();
			}//이전
			else{
				previewTimeIndex = startIndex-sysTime;
				c1.add(Calendar.HOUR_OF_DAY, -(sysTime+tick));
				previewTimeIndex = c1.get(Calendar.HOUR_OF_DAY);
				nextTime  = c1.getTimeInMillis();
				c1.add(Calendar.HOUR_OF_DAY, sysTime-1);
				nextIndex = c1.get(Calendar.HOUR_OF_DAY);
				previewTime = c1.getTimeInMillis();
			}
		
			
			//next
			if(nextIndex >24){
				nextIndex -=24;
			}else if(nextIndex ==24){
				nextIndex=0;
			}
			else if(nextIndex<0){
				nextIndex = 24+nextIndex;
			}
			
			//시작 10시 종료 13시
			//preview
			if(previewTimeIndex>24){
				previewTimeIndex -=24;
			}else if(previewTimeIndex<0){
				previewTimeIndex = 24+previewTimeIndex;
			}
			else if(previewTimeIndex ==24){
				previewTimeIndex=0;
			}
			startTimeComboBox.removeItemListener(this);
			startTimeComboBox.setDate(new Date(nextTime));
			startTimeComboBox.addItemListener(this);
			
			hourComboBox.removeActionListener(this);
			hourComboBox.setSelectedIndex(previewTimeIndex);
			hourComboBox.addActionListener(this);
			historyTrend.createMinuteTrend(nextTime,  previewTime, previewTimeIndex, nextIndex);
		}
		
		/**
		 * Like hourQuery's stepping, but the start moves tick plus one span. Example with a
		 * one-day window and tick 2: next moves the start three days forward and previous three
		 * days back, the end is one day after the new start, and the hour of day is unchanged.
		 */
		private void nextPreviousTickHourQuery(boolean isnext,int tick){
			Calendar c1 = Calendar.getInstance();
			c1.setTime(startTimeComboBox.getDate());
			//hour
			int index = hourComboBox.getSelectedIndex();
			//시간
			c1.set(Calendar.HOUR_OF_DAY, index);
			int sysTime = historyTrend.getInfo().getCommonInfo().getDisplayTimeType();
			int sysTime2 = historyTrend.getInfo().getCommonInfo().getDisplayTime();//사용자가 정한 관리 타임
			int previewTimeIndex=index-1;
			if(index==0){
				previewTimeIndex=23;
			}
			long nextTime=0,previewTime=0;
			//시작시간
			
			//다음
			if(isnext){
				if(sysTime == ITimeTrendContants.DISPLAY_TIME_DAY){
					//일
					c1.add(Calendar.DATE, tick+sysTime2);
					nextTime  = c1.getTimeInMillis();
					//다음 끝 시간
					c1.add(Calendar.DATE, sysTime2);
					previewTime = c1.getTimeInMillis();
				}else if( sysTime == ITimeTrendContants.DISPLAY_TIME_MONTH){
					//월
					c1.add(Calendar.MONTH, tick+sysTime2);
					nextTime  = c1.getTimeInMillis();
					//다음 끝 시간
					c1.add(Calendar.MONTH, sysTime2);
					previewTime = c1.getTimeInMillis();
				}
			}//이전
			else{
				if(sysTime == ITimeTrendContants.DISPLAY_TIME_DAY){
					//일
					c1.add(Calendar.DATE, -(sysTime2+tick));
					nextTime  = c1.getTimeInMillis();
					//다음 끝 시간
					c1.add(Calendar.DATE, sysTime2);
					previewTime = c1.getTimeInMillis();
				}else if( sysTime == ITimeTrendContants.DISPLAY_TIME_MONTH){
					//월
					c1.add(Calendar.MONTH, -(sysTime2+tick));
					nextTime  = c1.getTimeInMillis();
					//다음 끝 시간
					c1.add(Calendar.MONTH, sysTime2);
					previewTime = c1.getTimeInMillis();
				}
			}
		
			//start
			startTimeComboBox.removeItemListener(this);
			startTimeComboBox.setDate(new Date(nextTime));
			startTimeComboBox.addItemListener(this);
			//end
			hourComboBox.removeActionListener(this);
			hourComboBox.setSelectedIndex(index);
			hourComboBox.addActionListener(this);
			historyTrend.createHourTrend(nextTime,  previewTime, index, previewTimeIndex);
		}

		
		
		/**
		 * 케스에 따라서 설렻된 날짜를리턴한다
		 * 
		 * 0:3hour,1:6hour,2:12hour
		 * 3:1oneday,4:1week,5:1month, 6:3month, 7:6month, 8:1year
		 * 
		 * */
		private int getSelectTypeTime(){
			// Maps select_type to a count: 3, 6, 12 and 24 hours for the short periods, and 1, 4,
			// 12, 12 or 12 for week through year. Any other value, including the starting 10,
			// prints a message and yields 0.
			int time=0;
			switch(select_type){
			case 0:
				//3시간
				time=3;
				break;
			case 1:
				//6 시간
				time=6;
				break;
			case 2:
				//12시간
				time=12;
				break;
			case 3:
				//1일
				time= 24;
				break;
				//1주일
			case 4:
				//요일로 
				time=1;
				break;
			case 5:
				//1개월
				time=4;
				break;
			case 6:
				//3개월
				time=12;
				break;
			case 7:
				//6개월
				time=12;
				break;
			case 8:
				//1년
				time=12;
				break;
			default:
				System.out.println("선택된 타입이 없습니다.");
			}
			return time;
		}
		
		/**
		 * 케스에 따라서 설렻된 시간을 리턴한다
		 * 
		 * 0:3hour,1:6hour,2:12hour
		 * 3:1oneday,4:1week,5:1month, 6:3month, 7:6month, 8:1year
		 * 
		 * */
		public int getHourTime(boolean isnext){
			// Starts from the combo hour. For 3, 6 and 12 hours it adds or subtracts that many
			// hours without wrapping, so hour 22 with 3 hours forward gives 25 and hour 1 with 6
			// hours back gives -5. Day, week and month give fixed 1, 3 and 3. Three months, six
			// months and year keep the combo hour, and unknown types print a message and keep it
			// too.
			int time=hourComboBox.getSelectedIndex();
			try {
				switch(select_type){
				case 0:
					//3시간
					if(isnext){
						time =time+Integer.valueOf(3);
					}else{
						time =time-Integer.valueOf(3);
					}
					break;
				case 1:
					//6 시간
					if(isnext){
						time =time+Integer.valueOf(6);
					}else{
						time =time-Integer.valueOf(6);
					}
					break;
				case 2:
					//12시간
					if(isnext){
						time =time+Integer.valueOf(12);
					}else{
						time =time-Integer.valueOf(12);
					}
					break;
				case 3:
					//1일
					time=Integer.valueOf(1);
					break;
					//1주일
				case 4:
					//요일로 
					time=Integer.valueOf(3);
					break;
				case 5:
					//1개월
						time=Integer.valueOf(3);
					break;
				case 6:
					break;
				case 7:
					break;
				case 8:
					break;
				default:
					System.out.println("선택된 타입이 없습니다.");
				}
			}catch(Exception e){
				e.printStackTrace();
			}
			
			return time;
		}
		
		
		//조회 기간 버튼 재구성
		/*searchType
		 * 12:분
		 * 10:시간
		 * 5:일
		 * */
		public void setSearchComponent(int searchType){
			
			// Clears searchPanel first so that panels used by two sets, such as oneDayPanel in the
			// minute and hour sets, can be added to their new slot. A type other than the three
			// cycles leaves searchPanel empty.
			if(searchPanel.getComponentCount()>0)
			{
				searchPanel.removeAll();
			}
			
			// oneLayout marks whether the four slots exist; all four are created together on the
			// first call.
			if(null == oneLayout){
				fourLayout = new GridBagConstraints();
				fourLayout.gridx = 3;
				fourLayout.gridy = 0;
				
				threeLayout = new GridBagConstraints();
				threeLayout.gridx = 2;
				threeLayout.gridy = 0;
				twoLayout = new GridBagConstraints();
				twoLayout.gridx = 1;
				twoLayout.gridy = 0;
				oneLayout = new GridBagConstraints();
				oneLayout.gridx = 0;
				oneLayout.gridy = 0;
			}
			
			//3시간, 6시간, 12시간, 1일 4 개가 나타남 
			if(searchType==ITimeTrendContants.TREND_MIN_CYCLE)
			{
				// Minute trend: 3 hours, 6 hours, 12 hours and 1 day, matching the hour counts
				// minuteQuery uses.
				searchPanel.add(threeHourPanel, oneLayout);
				searchPanel.add(sixHourPanel, twoLayout);
				searchPanel.add(twelveHourPanel, threeLayout);
				searchPanel.add(oneDayPanel, fourLayout);
			}
			//1일, 1주일, 1개월, 2개월 4 개가 나타남
			else if(searchType==ITimeTrendContants.TREND_HOUR_CYCLE){
				searchPanel.add(oneDayPanel, oneLayout);
				searchPanel.add(oneWeekPanel, twoLayout);
				searchPanel.add(oneMonthPanel, threeLayout);
				searchPanel.add(threeMonthPanel, fourLayout);
				
			}//일단위
			else if(searchType==ITimeTrendContants.TREND_DAY_CYCLE){
				//1개월, 3개월, 6개월, 1년 4 개가 나타남
				searchPanel.add(oneMonthPanel, oneLayout);
				searchPanel.add(threeMonthPanel, twoLayout);
				searchPanel.add(sixMonthPanel, threeLayout);
				searchPanel.add(oneYearPanel, fourLayout);
			}
		}
		
		
		
		/**
		 * 날짜 리턴
		 * 
		 * */
		public Calendar getDateTime(){
			// Returns the start combo's calendar, which holds the date but is not updated from
			// hourComboBox; combine it with getHour for the full start.
			return startTimeComboBox.getCalendar();
		}
		
		/**
		 * 날짜 설정 설정
		 * @param calendar
		 */
		public void setDateTime(Calendar calendar){
			// A null calendar leaves the current date in place.
			if(null != calendar){
				startTimeComboBox.setCalendar(calendar);
			}
		}
		
		
		/*
		 * 
		 * 조회 시작
		 * */
		private void showCreateTrend(){
			// Restarts the trend from the picked date, and does nothing when no date is set.
			// Minute and hour trends go through runQuery as a fresh query. The day trend calls
			// dayQuery directly, and because isFrist is true its isnext flag is ignored, giving
			// the same result as runQuery(true, true).
			if(null != startTimeComboBox.getDate()){
				//분 트렌드
				if(historyTrend.getInfo().getCommonInfo().getTrendType() == ITimeTrendContants.TREND_MIN_CYCLE){
					runQuery(true, true);
					return ;
				}
				//시간 트랜드 차트(24H)
				else if(historyTrend.getInfo().getCommonInfo().getTrendType() == ITimeTrendContants.TREND_HOUR_CYCLE){
					runQuery(true, true);
					return ;
				}
				//일 차트
				else if(historyTrend.getInfo().getCommonInfo().getTrendType() == ITimeTrendContants.TREND_DAY_CYCLE){
					dayQuery(false, true);
					return ;
				}
				
			}
		}
		
		@Override
		public void itemStateChanged(ItemEvent e) {
			// Only SELECTED events start a query, so the DESELECTED event that accompanies a date
			// change does not trigger a second one.
			if(e.getStateChange() == ItemEvent.SELECTED){
				showCreateTrend();
			}
		}
		
		public void setComponentEnable(boolean isEnable){
			// Only hourComboBox is toggled; the date combo and all buttons keep their state.
			hourComboBox.setEnabled(isEnable);
		}
		
		public void setEnableSizeButton(boolean isEnable){
			sizeButton.setEnabled(isEnable);
		}
		
		/**
		 * 현재 선택된 아이템 인덱스 
		 * */
		public int getHour(){
			return hourComboBox.getSelectedIndex();
		}
		
		public void setHour(int index){
			// Moves the hour without firing actionPerformed, so no query runs. JComboBox throws
			// for an index outside -1 to 23.
			hourComboBox.removeActionListener(this);
			hourComboBox.setSelectedIndex(index);
			hourComboBox.addActionListener(this);
		}
		
		
		/*
		 * 
		 * 패넬카라 설정 들
		 * 
		 * 0:3hour,1:6hour,2:12hour
		 * 3:1oneday,4:1week,5:1month, 6:3month, 7:6month, 8:1year
		 * 
		 * */
		public void setSelectTypePanelColor(int index){
			// Resets all nine period panels to white, then paints pink the panel for index, using
			// the same 0 to 8 codes as select_type. Any other index, such as the -1 used at
			// start-up, leaves them all white.
			Color defaultColor=Color.WHITE;
			Color selectColor=Color.PINK;
			threeHourPanel.setBackground(defaultColor);
			sixHourPanel.setBackground(defaultColor);
			twelveHourPanel.setBackground(defaultColor);
			oneDayPanel.setBackground(defaultColor);
			oneWeekPanel.setBackground(defaultColor);
			oneMonthPanel.setBackground(defaultColor);
			threeMonthPanel.setBackground(defaultColor);
			sixMonthPanel.setBackground(defaultColor);
			oneYearPanel.setBackground(defaultColor);
			
			switch(index){
			case 0:
				//3시간
				threeHourPanel.setBackground(selectColor);
				break;
			case 1:
				//6 시간
				sixHourPanel.setBackground(selectColor);
				break;
			case 2:
				//12시간
				twelveHourPanel.setBackground(selectColor);
				break;
			case 3:
				//1일
				oneDayPanel.setBackground(selectColor);
				break;
				//1주일
			case 4:
				//요일로 
				oneWeekPanel.setBackground(selectColor);
				break;
			case 5:
				//1개월
				oneMonthPanel.setBackground(selectColor);
				break;
			case 6:
				//3개월
				threeMonthPanel.setBackground(selectColor);
				break;
			case 7:
				//6개월
				sixMonthPanel.setBackground(selectColor);
				break;
			case 8:
				//1년
				oneYearPanel.setBackground(selectColor);
				break;
			}
		}
		
}
