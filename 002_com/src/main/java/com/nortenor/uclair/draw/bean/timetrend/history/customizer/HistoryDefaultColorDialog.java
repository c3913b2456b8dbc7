/*
 * Modal dialog that edits the eight default colours held by a history trend data info. setObject
 * loads the data info's colour array into eight colour combo boxes, or clears them all when the
 * array is null. OK runs syntaxCheck, which requires all eight boxes to have a selection.
 * setColorInfo then writes the selections into the color field and passes that array back to the
 * data info before the dialog is disposed. Cancel only disposes. The color field is shared by
 * setObject, setColorInfo, clearColorInfo and getDefaultColor: setColorInfo writes into whatever
 * array it holds and creates an 8-slot array only when it is null.
 */
package com.nortenor.uclair.draw.bean.timetrend.history.customizer;

import com.jidesoft.combobox.ColorComboBox;
import com.nortenor.uclair.draw.bean.timetrend.history.HistoryTrendDataInfo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * The dialog listens to its own two buttons and tells them apart by action command, not by source.
 */
public class HistoryDefaultColorDialog extends JDialog implements ActionListener {
	
	private static final long serialVersionUID = 1L;
	/**
	 * Action command strings assigned in initButtonPanel and matched in actionPerformed; the two
	 * must stay in step.
	 */
	private static final String OK_BUTTON = "ok_button"; 
	private static final String CANCEL_BUTTON = "cancel_button"; 
	private JPanel jContentPane = null;
	
	private JPanel colorPanel = null;

	private JPanel buttonPanel = null;
	private JButton okButton = null;
	private JButton cancelButton = null;
	
	//Default Color ComboBox
	private ColorComboBox oneComboBox = null;
	private ColorComboBox twoComboBox = null;
	private ColorComboBox threeComboBox = null;
	private ColorComboBox fourComboBox = null;
	private ColorComboBox fiveComboBox = null;
	private ColorComboBox sixComboBox = null;
	private ColorComboBox sevenComboBox = null;
	private ColorComboBox eightComboBox = null;
	
	//Default Color ComboBox Label
	private JLabel oneLabel = null;
	private JLabel twoLabel = null;
	private JLabel threeLabel = null;
	private JLabel fourLabel = null;
	private JLabel fiveLabel = null;
	private JLabel sixLabel = null;
	private JLabel sevenLabel = null;
	private JLabel eightLabel = null;	
	
	
//	정보 보유 객체
	private Color [] color = null;
	/**
	 * Set by setObject; while it is null, setColorInfo only updates the color field.
	 */
	private HistoryTrendDataInfo currentDataInfo;
	
	/*
	 * 생성자
	 */
	public HistoryDefaultColorDialog (Frame parent) {
		super(parent);
		this.setTitle(Messages.getString("HistoryDefaultColorDialog.title"));  
		// Because the dialog is modal, setVisible blocks the caller until OK or Cancel disposes
		// it, after which the caller can read the colours back.
		this.setModal(true);
		
		// Builds all combo boxes here, so setObject and syntaxCheck can use them as soon as the
		// constructor returns.
		initialize();
	}
		
	/*
	 * 화면 설정
	 */
	private void initialize() {
		int height = 202;
		int width = 209;
		// Fixed window size; the extra 4 pixels widen the window slightly beyond the nominal
		// content width.
		this.setSize(width + 4 , height);
		this.setContentPane(getJContentPane());
	}
	
/*
 * 패널 설정
 */
	private JPanel getJContentPane() {
		// Built once and reused; initButtonPanel must run before the add below, because it is what
		// assigns the buttonPanel field.
		if (jContentPane == null) {
			jContentPane = new JPanel();
			jContentPane.setLayout(new BorderLayout());
			jContentPane.add(getColorPanel(), BorderLayout.CENTER);
			initButtonPanel();
			jContentPane.add(buttonPanel, BorderLayout.SOUTH);
		}
		return jContentPane;
	}
	
	/*
	 * comboBoxpanel 생성
	 */
	private JPanel getColorPanel() {
			// Lays out a 4-by-4 grid: labels in columns 0 and 2 and combo boxes in columns 1 and
			// 3, with tags 1 to 4 in rows 0 to 3 of the left pair and tags 5 to 8 in rows 0 to 3
			// of the right pair. Anchor 18 is NORTHWEST and 17 is WEST. Only the last cell (column
			// 3, row 3) has weights of 1.0, so it takes all spare space and keeps the grid packed
			// at the top left.
			if(colorPanel == null) {
				GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
				gridBagConstraints16.gridx = 3;
				gridBagConstraints16.insets = new Insets(3, 5, 0, 0);
				gridBagConstraints16.weighty = 1.0D;
				gridBagConstraints16.weightx = 1.0D;
				gridBagConstraints16.anchor = 18;
				gridBagConstraints16.gridy = 3;
				GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
				gridBagConstraints15.gridx = 2;
				gridBagConstraints15.anchor = 18;
				gridBagConstraints15.insets = new Insets(5, 10, 0, 0);
				gridBagConstraints15.gridy = 3;
				GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
				gridBagConstraints14.gridx = 3;
				gridBagConstraints14.anchor = 17;
				gridBagConstraints14.insets = new Insets(3, 5, 0, 0);
				gridBagConstraints14.gridy = 2;
				GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
				gridBagConstraints13.gridx = 2;
				gridBagConstraints13.insets = new Insets(3, 10, 0, 0);
				gridBagConstraints13.gridy = 2;
				GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
				gridBagConstraints12.gridx = 3;
				gridBagConstraints12.anchor = 17;
				gridBagConstraints12.insets = new Insets(3, 5, 0, 0);
				gridBagConstraints12.gridy = 1;
				GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
				gridBagConstraints11.gridx = 2;
				gridBagConstraints11.insets = new Insets(3, 10, 0, 0);
				gridBagConstraints11.gridy = 1;
				GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
				gridBagConstraints10.gridx = 3;
				gridBagConstraints10.anchor = 17;
				gridBagConstraints10.insets = new Insets(3, 5, 0, 0);
				gridBagConstraints10.gridy = 0;
				GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
				gridBagConstraints9.gridx = 2;
				gridBagConstraints9.insets = new Insets(3, 10, 0, 0);
				gridBagConstraints9.gridy = 0;
				GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
				gridBagConstraints8.gridx = 1;
				gridBagConstraints8.anchor = 18;
				gridBagConstraints8.insets = new Insets(3, 5, 0, 0);
				gridBagConstraints8.gridy = 3;
				GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
				gridBagConstraints7.gridx = 0;
				gridBagConstraints7.insets = new Insets(5, 0, 0, 0);
				gridBagConstraints7.anchor = 18;
				gridBagConstraints7.gridy = 3;
				GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
				gridBagConstraints6.gridx = 1;
				gridBagConstraints6.anchor = 17;
				gridBagConstraints6.insets = new Insets(3, 5, 0, 0);
				gridBagConstraints6.gridy = 2;
				GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
				gridBagConstraints5.gridx = 0;
				gridBagConstraints5.insets = new Insets(3, 0, 0, 0);
				gridBagConstraints5.gridy = 2;
				GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
				gridBagConstraints4.gridx = 1;
				gridBagConstraints4.anchor = 17;
				gridBagConstraints4.insets = new Insets(3, 5, 0, 0);
				gridBagConstraints4.gridy = 1;
				GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
				gridBagConstraints3.gridx = 0;
				gridBagConstraints3.insets = new Insets(3, 0, 0, 0);
				gridBagConstraints3.gridy = 1;
				GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
				gridBagConstraints2.gridx = 1;
				gridBagConstraints2.anchor = 17;
				gridBagConstraints2.insets = new Insets(3, 5, 0, 0);
				gridBagConstraints2.gridy = 0;
				GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
				gridBagConstraints1.gridx = 0;
				gridBagConstraints1.insets = new Insets(3, 0, 0, 0);
				gridBagConstraints1.gridy = 0;
				colorPanel = new JPanel();
				colorPanel.setLayout(new GridBagLayout());
				eightLabel = new JLabel();
				eightLabel.setText(Messages.getString("HistoryDefaultColorDialog.tag8")); 
				sevenLabel = new JLabel();
				sevenLabel.setText(Messages.getString("HistoryDefaultColorDialog.tag7")); 
				sixLabel = new JLabel();
				sixLabel.setText(Messages.getString("HistoryDefaultColorDialog.tag6")); 
				fiveLabel = new JLabel();
				fiveLabel.setText(Messages.getString("HistoryDefaultColorDialog.tag5")); 
				fourLabel = new JLabel();
				fourLabel.setText(Messages.getString("HistoryDefaultColorDialog.tag4")); 
				threeLabel = new JLabel();
				threeLabel.setText(Messages.getString("HistoryDefaultColorDialog.tag3")); 
				twoLabel = new JLabel();
				twoLabel.setText(Messages.getString("HistoryDefaultColorDialog.tag2")); 
				oneLabel = new JLabel();
				oneLabel.setText(Messages.getString("HistoryDefaultColorDialog.tag1")); 
				oneComboBox = new ColorComboBox(); 
				twoComboBox = new ColorComboBox();
				threeComboBox = new ColorComboBox();
				fourComboBox = new ColorComboBox();
				fiveComboBox = new ColorComboBox();
				sixComboBox = new ColorComboBox();
				sevenComboBox = new ColorComboBox();
				eightComboBox = new ColorComboBox();
				//preferredSize
				oneComboBox.setPreferredSize(new Dimension(33, 22));
				twoComboBox.setPreferredSize(new Dimension(33, 22));
				threeComboBox.setPreferredSize(new Dimension(33, 22));
				fourComboBox.setPreferredSize(new Dimension(33, 22));
				fiveComboBox.setPreferredSize(new Dimension(33, 22));
				sixComboBox.setPreferredSize(new Dimension(33, 22));
				sevenComboBox.setPreferredSize(new Dimension(33, 22));
				eightComboBox.setPreferredSize(new Dimension(33, 22));
				
				// Each label and box is added with the constraints for its cell, so tag n's label
				// always sits directly left of tag n's box.
				colorPanel.add(oneLabel, gridBagConstraints1);
				colorPanel.add(oneComboBox, gridBagConstraints2);
				colorPanel.add(twoLabel, gridBagConstraints3);
				colorPanel.add(twoComboBox, gridBagConstraints4);
				colorPanel.add(threeLabel, gridBagConstraints5);
				colorPanel.add(threeComboBox, gridBagConstraints6);
				colorPanel.add(fourLabel, gridBagConstraints7);
				colorPanel.add(fourComboBox, gridBagConstraints8);
				colorPanel.add(fiveLabel, gridBagConstraints9);
				colorPanel.add(fiveComboBox, gridBagConstraints10);
				colorPanel.add(sixLabel, gridBagConstraints11);
				colorPanel.add(sixComboBox, gridBagConstraints12);
				colorPanel.add(sevenLabel, gridBagConstraints13);
				colorPanel.add(sevenComboBox, gridBagConstraints14);
				colorPanel.add(eightLabel, gridBagConstraints15);
				colorPanel.add(eightComboBox, gridBagConstraints16);					
		}			
		return colorPanel;
}
	
	/*
	 * 버튼 패널 설정
	 */
	private void initButtonPanel() {
		// Builds the buttons once. The OK button uses anchor 13 (EAST) and weightx 1.0, so it
		// takes the spare width and sits against Cancel in column 1 at the right edge.
		if(buttonPanel == null) {
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.weightx = 1.0;
			gridBagConstraints.insets = new Insets(5, 0, 5, 0);
			gridBagConstraints.anchor = 13;
			okButton = new JButton(Messages.getString("HistoryDefaultColorDialog.ok_button")); 
			okButton.setPreferredSize(new Dimension(72, 22));
			okButton.addActionListener(this);
			okButton.setActionCommand(OK_BUTTON);
			
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 1;
			gridBagConstraints1.insets = new Insets(5, 3, 5, 3);
			gridBagConstraints1.gridy = 0;
			cancelButton = new JButton(Messages.getString("HistoryDefaultColorDialog.cancel_button")); 
			cancelButton.setPreferredSize(new Dimension(72, 22));
			cancelButton.setMargin(new Insets(0, 0, 0, 0));
			cancelButton.addActionListener(this);
			cancelButton.setActionCommand(CANCEL_BUTTON);
			
			buttonPanel = new JPanel();
			buttonPanel.setLayout(new GridBagLayout());
			buttonPanel.setBorder(BorderFactory.createMatteBorder(1, 0, 0, 0, Color.lightGray));
			
			buttonPanel.add(okButton, gridBagConstraints);
			buttonPanel.add(cancelButton, gridBagConstraints1);
		}
	}



	/**
	 * @param dataInfo 히스토리 트랜드 데이터 정보
	 */
	@SuppressWarnings("deprecation")
	public void setObject (HistoryTrendDataInfo dataInfo) {
		//히스토리 트랜드 데이터 정보 setting
		currentDataInfo = dataInfo;
		// dataInfo must be non-null, and a non-null colour array must have at least eight entries,
		// because indexes 0 to 7 are read below.
		color = currentDataInfo.getColor();
		// 색정보가 있으면		
		if (null != color) {
			// Slot 0 to 7 of the array maps to tag 1 to 8 in order, the same mapping setColorInfo
			// uses when writing back.
			oneComboBox.setSelectedColor(color[0]);
			twoComboBox.setSelectedColor(color[1]);
			threeComboBox.setSelectedColor(color[2]);
			fourComboBox.setSelectedColor(color[3]);
			fiveComboBox.setSelectedColor(color[4]);
			sixComboBox.setSelectedColor(color[5]);
			sevenComboBox.setSelectedColor(color[6]);
			eightComboBox.setSelectedColor(color[7]);
		} else {
			// With no stored colours every box starts empty, so syntaxCheck fails until the user
			// picks all eight.
			oneComboBox.setSelectedColor(null);
			twoComboBox.setSelectedColor(null);
			threeComboBox.setSelectedColor(null);
			fourComboBox.setSelectedColor(null);
			fiveComboBox.setSelectedColor(null);
			sixComboBox.setSelectedColor(null);
			sevenComboBox.setSelectedColor(null);
			eightComboBox.setSelectedColor(null);
		}
	}

	/**
	 * Color Inital
	 */
	
	public void clearColorInfo() {
		// After this call setColorInfo creates a fresh 8-slot array instead of writing into the
		// array that came from the data info.
		color = null;
	}
	
	
	/*
	 * 이벤트 리스너
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		String command;
		command = e.getActionCommand();
		
		// The dialog is disposed only when every box has a colour; otherwise the warning is shown
		// and the dialog stays open for correction.
		if (command.equals(OK_BUTTON)) {
			if(syntaxCheck()){
				setColorInfo();
				this.dispose();
			}else{
				JOptionPane.showMessageDialog(this, Messages.getString("HistoryDefaultColorDialog.Msg.warmessage"), Messages.getString("HistoryDefaultColorDialog.Msg.warnning"), JOptionPane.WARNING_MESSAGE);//$NON-NLS-1$  //$NON-NLS-2$ 
			}
			
		}
		else if (command.equals(CANCEL_BUTTON)) {
			// Cancel writes nothing, so the data info keeps the colours it had before the dialog
			// opened.
			this.dispose();
		}
	}

	/**
	 * 설명			: 선택된 색 정보를 설정한다.
	 */
	public void setColorInfo () {
		// 색정보가 없으면 생성한다.
		if (null == color) {
			// 8개 기본 색 만큼 설정
			color = new Color[8];
		}
		
		// Copies the current selections whether or not they are null; syntaxCheck is what keeps OK
		// from storing null entries, but direct callers get no such check.
		color[0] = oneComboBox.getSelectedColor();
		color[1] = twoComboBox.getSelectedColor();
		color[2] = threeComboBox.getSelectedColor();
		color[3] = fourComboBox.getSelectedColor();
		color[4] = fiveComboBox.getSelectedColor();
		color[5] = sixComboBox.getSelectedColor();
		color[6] = sevenComboBox.getSelectedColor();
		color[7] = eightComboBox.getSelectedColor();
		
		// Passes the array back to the data info so that it holds the same eight colours now in
		// the color field.
		if(null != currentDataInfo){
			currentDataInfo.setColor(color);
		}
		
	}

	/**
	 * 히스토리 트랜드 데이터 색정보 리턴
	 */
	public Color[] getDefaultColor() {
		// Returning the colours also copies the current selections into color and into the data
		// info, so calling this getter has the same effect as setColorInfo.
		setColorInfo();
		
		return color;
	}

	
	/**
	 * Returns true only when all eight combo boxes have a selected colour. For example, if only
	 * the seventh box is empty, the check fails and OK shows the warning.
	 */
	public boolean syntaxCheck(){
		if(oneComboBox.getSelectedColor() != null && twoComboBox.getSelectedColor() != null && 
				threeComboBox.getSelectedColor() != null && fourComboBox.getSelectedColor() != null && 
				fiveComboBox.getSelectedColor() != null && sixComboBox.getSelectedColor() != null && 
				sevenComboBox.getSelectedColor() != null && eightComboBox.getSelectedColor() != null){
			
			return true;
			}else{
				return false;
			}
		
	}
}
