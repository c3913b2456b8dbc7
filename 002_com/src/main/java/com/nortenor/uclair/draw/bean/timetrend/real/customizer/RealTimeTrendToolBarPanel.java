/*
 * Builds a single-row toolbar of eleven flat icon buttons for a real-time trend chart and routes
 * each click to the RealTimeTrend given to the constructor. initialize creates the buttons and
 * gives each a tooltip, a 32x25 size and this panel as its listener. It then lays them out left to
 * right in contentPanel, with three thin bordered panels as separators between button groups.
 * actionPerformed matches the event source against the button fields and either calls the matching
 * trend method or opens the Y-axis size dialog. The constructor stores the trend before calling
 * initialize, so every button exists and is wired before any click can arrive.
 */
package com.nortenor.uclair.draw.bean.timetrend.real.customizer;

import com.jidesoft.swing.JideButton;
import com.nortenor.uclair.draw.bean.common.BeansIconFactory;
import com.nortenor.uclair.draw.bean.timetrend.real.RealTimeTrend;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * 실시간 차트의  Tool bar Capsule.
 */
public class RealTimeTrendToolBarPanel extends JPanel implements ActionListener{
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Icons are loaded by field initializers, which run before the constructor body, so they are
	 * ready when initialize passes them to the buttons.
	 */
	private ImageIcon	tagIcon				= BeansIconFactory.getImageIcon("/resources/icons/tag_list_view.png");
	private ImageIcon	zoomOutIcon			= BeansIconFactory.getImageIcon("/resources/icons/zoom_out.png");
	private ImageIcon	zoomInIcon			= BeansIconFactory.getImageIcon("/resources/icons/zoom_in.png");
	private ImageIcon	customizerIcon		= BeansIconFactory.getImageIcon("/resources/icons/tag_view_config.png");
	private ImageIcon	saveIcon			= BeansIconFactory.getImageIcon("/resources/icons/save.png");
	private ImageIcon	printIcon			= BeansIconFactory.getImageIcon("/resources/icons/print.png");
	private ImageIcon	graphIcon			= BeansIconFactory.getImageIcon("/resources/icons/tag_group_list_view.png");
	private ImageIcon	playIcon			= BeansIconFactory.getImageIcon("/resources/icons/play.png");
	private ImageIcon	pauseIcon			= BeansIconFactory.getImageIcon("/resources/icons/pause.png");
	private ImageIcon	printChartIcon		= BeansIconFactory.getImageIcon("/resources/icons/print_chart.png");
	private ImageIcon	yaxisSizeIcon		= BeansIconFactory.getImageIcon("/resources/icons/tag_yaxis_size_config.png");
	
	/**
	 * Each button field stays null until initialize assigns it; actionPerformed and
	 * setEnableSizeButton depend on those assignments having been made.
	 */
	private JideButton	tagButton			= null;
	private JideButton	zoomInButton		= null;
	private JideButton	zoomOutButton		= null;
	private JideButton	printButton			= null;
	private JideButton	printChartButton	= null;
	private JideButton	customizerOpenButton= null;
	private JideButton  groupListButton		= null;
	private JideButton  saveButton			= null;
	private JideButton	playButton			= null;
	private JideButton	pauseButton			= null;
	private JideButton	sizeButton			= null;
	
	private JPanel		contentPanel		= null;
	/**
	 * Receives every toolbar command. actionPerformed calls it without a null check, so the
	 * constructor argument must be non-null.
	 */
	private RealTimeTrend realTimeTrend		= null;
	
	public RealTimeTrendToolBarPanel(RealTimeTrend realTimeTrend){
		this.realTimeTrend = realTimeTrend;
		initialize();
	}
	
	private void initialize(){
		this.setSize(643, 277);
		this.setLayout(new GridBagLayout());
		this.setBackground(Color.white);
		
		contentPanel = new JPanel();
		contentPanel.setLayout(new GridBagLayout());
		contentPanel.setBackground(Color.white);
		// The 2-pixel line border frames the whole button strip, not each button.
		contentPanel.setBorder(BorderFactory.createLineBorder(SystemColor.inactiveCaptionText, 2));
		
		tagButton			= new JideButton(tagIcon);
		zoomInButton		= new JideButton(zoomInIcon);
		zoomOutButton		= new JideButton(zoomOutIcon);
		printButton			= new JideButton(printIcon);
		customizerOpenButton= new JideButton(customizerIcon);
		groupListButton		= new JideButton(graphIcon);
		saveButton			= new JideButton(saveIcon);
		playButton			= new JideButton(playIcon);
		pauseButton			= new JideButton(pauseIcon);
		printChartButton	= new JideButton(printChartIcon);
		sizeButton			= new JideButton(yaxisSizeIcon);

		tagButton.setToolTipText("설정된 그룹의 모든태그를 보여줍니다.");
		zoomInButton.setToolTipText("차트를 확대 합니다.");
		zoomOutButton.setToolTipText("차트를 축소 합니다.");
		printButton.setToolTipText("차트의 모든 영역을 프린트 합니다.");
		customizerOpenButton.setToolTipText("차트의 속성을 변경 합니다.");
		groupListButton.setToolTipText("차트를 그룹 리스트로 봅니다.");
		saveButton.setToolTipText("차트를 이미지 파일로 저장 합니다.");
		playButton.setToolTipText("정지된 차트를 시작합니다.");
		pauseButton.setToolTipText("차트를 잠시 멈추게 합니다.");
		printChartButton.setToolTipText("차트 영역을 프린트 합니다.");
		sizeButton.setToolTipText("차트 Y축 영역을 지정합니다.(단일축, 고정값일 경우만)");
		
		// Every button gets the same 32x25 preferred size, so the grid row has a uniform height.
		tagButton.setPreferredSize(new Dimension(32, 25));
		zoomInButton.setPreferredSize(new Dimension(32, 25));
		zoomOutButton.setPreferredSize(new Dimension(32, 25));
		printButton.setPreferredSize(new Dimension(32, 25));
		customizerOpenButton.setPreferredSize(new Dimension(32, 25));
		groupListButton.setPreferredSize(new Dimension(32, 25));
		saveButton.setPreferredSize(new Dimension(32, 25));
		sizeButton.setPreferredSize(new Dimension(32, 25));
		playButton.setPreferredSize(new Dimension(32, 25));
		pauseButton.setPreferredSize(new Dimension(32, 25));
		printChartButton.setPreferredSize(new Dimension(32, 25));
		
		tagButton.setButtonStyle(JideButton.FLAT_STYLE);
		zoomInButton.setButtonStyle(JideButton.FLAT_STYLE);
		zoomOutButton.setButtonStyle(JideButton.FLAT_STYLE);
		printButton.setButtonStyle(JideButton.FLAT_STYLE);
		customizerOpenButton.setButtonStyle(JideButton.FLAT_STYLE);
		groupListButton.setButtonStyle(JideButton.FLAT_STYLE);
		saveButton.setButtonStyle(JideButton.FLAT_STYLE);
		playButton.setButtonStyle(JideButton.FLAT_STYLE);
		pauseButton.setButtonStyle(JideButton.FLAT_STYLE);
		printChartButton.setButtonStyle(JideButton.FLAT_STYLE);
		sizeButton.setButtonStyle(JideButton.FLAT_STYLE);
		
		// All eleven buttons share this panel as their one listener, so actionPerformed must tell
		// them apart by event source.
		tagButton.addActionListener(this);
		zoomInButton.addActionListener(this);
		zoomOutButton.addActionListener(this);
		printButton.addActionListener(this);
		customizerOpenButton.addActionListener(this);
		groupListButton.addActionListener(this);
		saveButton.addActionListener(this);
		playButton.addActionListener(this);
		pauseButton.addActionListener(this);
		printChartButton.addActionListener(this);
		sizeButton.addActionListener(this);
		

		// These three empty panels act only as separators. Each draws just a 2-pixel right-hand
		// border, and their VERTICAL fill stretches that line to the row height.
		JPanel	panel		= new JPanel();
		JPanel	panel1		= new JPanel();
		JPanel	panel2		= new JPanel();
		
		panel.setLayout(new GridBagLayout());
		panel.setBorder(BorderFactory.createMatteBorder(0, 0, 0, 2, SystemColor.inactiveCaptionText));
		
		panel1.setLayout(new GridBagLayout());
		panel1.setBorder(BorderFactory.createMatteBorder(0, 0, 0, 2, SystemColor.inactiveCaptionText));
		
		panel2.setLayout(new GridBagLayout());
		panel2.setBorder(BorderFactory.createMatteBorder(0, 0, 0, 2, SystemColor.inactiveCaptionText));
		
		
		// Buttons occupy grid columns 0 to 14 of one row. The groups are tag, customizer, group
		// list and size, then zoom in and zoom out, then print, print chart and save, then play
		// and pause. Column 7 holds nothing, and GridBagLayout gives an empty column zero width,
		// so no gap appears there.
		GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
		gridBagConstraints12.gridx = 0;
		gridBagConstraints12.gridy = 0;
		gridBagConstraints12.insets = new Insets(5, 5, 5, 5);
		contentPanel.add(tagButton, gridBagConstraints12);
		
		GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
		gridBagConstraints11.gridx = 1;
		gridBagConstraints11.gridy = 0;
		// Unlike most buttons, this one has no insets and sits directly against the 5-pixel insets
		// of its neighbours.
		contentPanel.add(customizerOpenButton, gridBagConstraints11);
		
		GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
		gridBagConstraints10.gridx = 2;
		gridBagConstraints10.gridy = 0;
		gridBagConstraints10.insets = new Insets(5, 5, 5, 5);
		contentPanel.add(groupListButton, gridBagConstraints10);
		
		GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
		gridBagConstraints9.gridx = 3;
		gridBagConstraints9.insets = new Insets(5, 0, 5, 5);
		gridBagConstraints9.gridy = 0;
		contentPanel.add(sizeButton, gridBagConstraints9);
		
		GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
		gridBagConstraints8.gridx = 4;
		gridBagConstraints8.fill = GridBagConstraints.VERTICAL;
		// The 7-pixel top and bottom insets, against the buttons' 5, keep the separator line
		// slightly shorter than the buttons beside it.
		gridBagConstraints8.insets = new Insets(7, 5, 7, 5);
		gridBagConstraints8.gridy = 0;
		contentPanel.add(panel, gridBagConstraints8);
		
		GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
		gridBagConstraints7.gridx = 5;
		gridBagConstraints7.gridy = 0;
		gridBagConstraints7.insets = new Insets(5, 5, 5, 5);
		contentPanel.add(zoomInButton, gridBagConstraints7);
		
		GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
		gridBagConstraints6.gridx = 6;
		gridBagConstraints6.gridy = 0;
		gridBagConstraints6.insets = new Insets(5, 5, 5, 5);
		contentPanel.add(zoomOutButton, gridBagConstraints6);
		
		GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
		gridBagConstraints5.gridx = 8;
		gridBagConstraints5.fill = GridBagConstraints.VERTICAL;
		gridBagConstraints5.insets = new Insets(7, 5, 7, 5);
		gridBagConstraints5.gridy = 0;
		contentPanel.add(panel1, gridBagConstraints5);
		
		GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
		gridBagConstraints4.gridx = 9;
		gridBagConstraints4.gridy = 0;
		gridBagConstraints4.insets = new Insets(5, 5, 5, 5);
		contentPanel.add(printButton, gridBagConstraints4);
		
		GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
		gridBagConstraints3.gridx = 10;
		gridBagConstraints3.gridy = 0;
		gridBagConstraints3.insets = new Insets(5, 5, 5, 5);
		contentPanel.add(printChartButton, gridBagConstraints3);
		
		GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
		gridBagConstraints2.gridx = 11;
		gridBagConstraints2.insets = new Insets(5, 5, 5, 5);
		gridBagConstraints2.gridy = 0;
		contentPanel.add(saveButton, gridBagConstraints2);
		
		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 12;
		gridBagConstraints1.fill = GridBagConstraints.VERTICAL;
		gridBagConstraints1.insets = new Insets(7, 5, 7, 5);
		gridBagConstraints1.gridy = 0;
		contentPanel.add(panel2, gridBagConstraints1);
		
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 13;
		gridBagConstraints.insets = new Insets(5, 5, 5, 0);
		gridBagConstraints.gridy = 0;
		contentPanel.add(playButton, gridBagConstraints);
		
		GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
		gridBagConstraints13.gridx = 14;
		gridBagConstraints13.anchor = GridBagConstraints.WEST;
		gridBagConstraints13.insets = new Insets(5, 5, 5, 0);
		gridBagConstraints13.gridy = 0;
		// Only the last column has weightx 1.0, so it takes all extra width. With anchor WEST,
		// pause stays at the left of that column and the whole row stays packed to the left as the
		// toolbar widens.
		gridBagConstraints13.weightx = 1.0;
		contentPanel.add(pauseButton, gridBagConstraints13);
		
		// contentPanel fills the outer panel horizontally with 5-pixel side margins, so its border
		// spans the full toolbar width.
		GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
		gridBagConstraints14.gridx = 0;
		gridBagConstraints14.weightx = 1.0;
		gridBagConstraints14.anchor = GridBagConstraints.WEST;
		gridBagConstraints14.insets = new Insets(0, 5, 0, 5);
		gridBagConstraints14.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints14.gridy = 0;
		
		add(contentPanel, gridBagConstraints14);
	}

	/**
	 * Each branch compares the source with one distinct button field, so exactly one branch runs
	 * for a toolbar click. Events from any other source fall through every branch and do nothing.
	 */
	public void actionPerformed(ActionEvent e) {
		if(e.getSource().equals(tagButton)){
			this.realTimeTrend.showTagDialog();
		}else if(e.getSource().equals(zoomInButton)){
			this.realTimeTrend.zoomIn();
		}else if(e.getSource().equals(zoomOutButton)){
			this.realTimeTrend.zoomOut();
		}else if(e.getSource().equals(printButton)){
			this.realTimeTrend.print();
		}else if(e.getSource().equals(printChartButton)){
			this.realTimeTrend.printChart();
		}else if(e.getSource().equals(customizerOpenButton)){
			this.realTimeTrend.showCusomizerDialog();
		}else if(e.getSource().equals(groupListButton)){
			this.realTimeTrend.showGroupListPanel();
		}else if(e.getSource().equals(playButton)){
			this.realTimeTrend.play();
		}else if(e.getSource().equals(pauseButton)){
			this.realTimeTrend.pause();
		}else if(e.getSource().equals(saveButton)){
			// The trend is paused while the save-as dialog is open, then restarted. It runs after
			// a save even if it was paused before. If doSaveAs throws IOException, the user is
			// shown an error message and the trend is still restarted.
			try {
				this.realTimeTrend.pause();
				this.realTimeTrend.getChart().doSaveAs();
			} catch (IOException e1) {
				e1.printStackTrace();
				JOptionPane.showMessageDialog(this, "차트 이미지를 저장하지 못했습니다.", "저장", JOptionPane.ERROR_MESSAGE);
			} finally {
				this.realTimeTrend.play();
			}
		}else if(e.getSource().equals(sizeButton)){
			// A hidden JFrame is created only to own the dialog. Because setModal(true) comes
			// before setVisible(true), the call blocks until the user closes the dialog. Only
			// after that are the dialog and its owner frame disposed to release their native
			// resources.
			JFrame ownerFrame = new JFrame();
			TimeTrendYAxisSizeDialog customizerDialog =  new TimeTrendYAxisSizeDialog(ownerFrame);
			customizerDialog.setLocationRelativeTo(this);
			customizerDialog.setModal(true);
			// The trend must be handed to the dialog before it is shown, since the modal
			// setVisible call does not return until the dialog is closed.
			customizerDialog.setObject(realTimeTrend);
			customizerDialog.setVisible(true);
			customizerDialog.dispose();
			ownerFrame.dispose();
			
			customizerDialog=null;
		}
	}
	
	/**
	 * Lets the owner turn the Y-axis size button on or off. A disabled button fires no action
	 * events, so the sizeButton branch of actionPerformed is not reached while it is off.
	 */
	public void setEnableSizeButton(boolean enable){
		sizeButton.setEnabled(enable);
	}
}
