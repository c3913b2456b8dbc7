/*
 * Edits a move effect with a Swing form. A "use" checkbox gates two sections, horizontal and
 * vertical. Each section has a pair of direction toggles, a tag key with a picker dialog, min/max
 * values and a pixel-distance spinner. setFields loads a MoveEffect into the widgets (null clears
 * and disables them), getFields builds a new MoveEffect from the widgets, and syntaxCheck
 * validates the same widgets and throws with a user-facing message. Direction is stored as a bit
 * sum (left 8, right 2, up 1, down 4), and each change to this panel's use state is pushed to a
 * linked DragEffectPanel through its setSelectUseCheckBox.
 */
package com.nortenor.uclair.draw.effect.ui;

import com.jidesoft.swing.TitledSeparator;
import com.nortenor.uclair.common.SystemResourceManager;
import com.nortenor.uclair.draw.bean.common.BeanValueIncorrectExeception;
import com.nortenor.uclair.draw.effect.MoveEffect;
import com.nortenor.uclair.tag.DataTag;
import com.nortenor.uclair.tag.ITagConstants;
import com.nortenor.uclair.util.TagListWindowDialog;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

/**
 * The panel is its own ActionListener for the use checkbox, the four direction toggles and the two
 * find buttons, and actionPerformed tells them apart by event source.
 */
public class MoveEffectPanel extends JPanel implements ActionListener {
	
	/**
	 * Each instance loads the four direction icons from classpath resources. The icons are built
	 * as field initializers, so they exist before initialize creates the toggle buttons that use
	 * them.
	 */
	public final ImageIcon leftIcon = new ImageIcon(this.getClass().getResource("/com/nortenor/uclair/draw/effect/ui/images/L_ON.png"));
	public final ImageIcon rightIcon = new ImageIcon(this.getClass().getResource("/com/nortenor/uclair/draw/effect/ui/images/R_ON.png"));
	public final ImageIcon upIcon = new ImageIcon(this.getClass().getResource("/com/nortenor/uclair/draw/effect/ui/images/UP_ON.png"));
	public final ImageIcon downIcon = new ImageIcon(this.getClass().getResource("/com/nortenor/uclair/draw/effect/ui/images/DW_ON.png"));
	
	private JCheckBox useCheckBox = null;
	/**
	 * Disabled, so the user never clicks it directly; only the left/right toggle handlers and
	 * setFields change it. getFields and syntaxCheck read it to decide whether the horizontal
	 * section counts.
	 */
	private JCheckBox horizontalCheck = null;
	private JToggleButton leftButton = null;
	private JToggleButton rightButton = null;
	private JLabel hTagLabel = null;
	private JTextField hTagField = null;
	private JButton hTagFindButton = null;
	private JLabel hMinLabel = null;
	private JTextField hMinField = null;
	private JLabel hMaxLabel = null;
	private JTextField hMaxField = null;
	private JLabel hMoveDistanceLabel = null;
	private JSpinner hMoveDistanceSpinner = null;
	private JLabel hMoveDistanceUnitLabel = null;
	
	/**
	 * Mirrors horizontalCheck for the vertical section; it is set only by the up/down toggle
	 * handlers and setFields.
	 */
	private JCheckBox verticalCheck = null;
	private JToggleButton upButton = null;
	private JToggleButton downButton = null;
	private JLabel vTagLabel = null;
	private JTextField vTagField = null;
	private JButton vTagFindButton = null;
	private JLabel vMinLabel = null;
	private JTextField vMinField = null;
	private JLabel vMaxLabel = null;
	private JTextField vMaxField = null;
	private JLabel vMoveDistanceLabel = null;
	private JSpinner vMoveDistanceSpinner = null;
	
	/**
	 * Holds the last MoveEffect passed to setFields, or the last result of getFields, which resets
	 * it to null on every call.
	 */
	private MoveEffect effect = null;
	private JPanel hoPanel = null;
	private TitledBorder hoTitledBorder;
	private TitledSeparator titleBorder = null;
	private JPanel hoLeftPanel = null;
	private JPanel hoRightPanel = null;
	private JPanel minmaxPanel = null;
	private JPanel moveLengthPanel = null;
	private JPanel vePanel = null;
	private TitledBorder veTitledBorder;
	private JPanel veRightPanel = null;
	private JPanel veMinMaxPanel = null;
	private JPanel veLeftPanel = null;
	private JPanel veLengthPanel = null;
	private JLabel vMoveDistanceUnitLabel = null;
	/**
	 * Stays null until setDragInfoPanel is called; setFields checks for null before using it.
	 */
	private DragEffectPanel dragInfoPanel;
	
	public MoveEffectPanel(){
		this(null);
	}
	/**
	 * initialize must run first, because setFields reads and writes the widgets that initialize
	 * creates.
	 */
	public MoveEffectPanel(MoveEffect moveInfo){
		initialize();
		setFields(moveInfo);
	}
	
	/**
	 * Creates every widget, then places them in a GridBagLayout. Row 0 holds the use checkbox and
	 * the separator, row 1 the horizontal section and row 2 the vertical section, both spanning
	 * two columns.
	 */
	private void initialize() {
		GridBagConstraints vePanelConstraints = new GridBagConstraints();
		vePanelConstraints.gridx = 0;
		vePanelConstraints.gridwidth = 2;
		vePanelConstraints.fill = GridBagConstraints.HORIZONTAL;
		// Only the vertical row gets vertical weight, so spare height goes to it, and NORTH keeps
		// both sections packed at the top.
		vePanelConstraints.weighty = 1.0D;
		vePanelConstraints.anchor = GridBagConstraints.NORTH;
		vePanelConstraints.gridy = 2;
		GridBagConstraints hoPanelConstraints = new GridBagConstraints();
		hoPanelConstraints.gridx = 0;
		hoPanelConstraints.gridwidth = 2;
		hoPanelConstraints.fill = GridBagConstraints.HORIZONTAL;
		hoPanelConstraints.gridy = 1;
		GridBagConstraints titleConstraints = new GridBagConstraints();
		titleConstraints.gridx = 1;
		// Giving the separator the only horizontal weight in row 0 lets it stretch across the
		// width while the checkbox keeps its preferred size.
		titleConstraints.weightx = 1.0D;
		titleConstraints.fill = GridBagConstraints.HORIZONTAL;
		titleConstraints.insets = new Insets(5, 0, 0, 0);
		titleConstraints.gridy = 0;
		GridBagConstraints useCheckConstraints = new GridBagConstraints();
		useCheckConstraints.gridx = 0;
		useCheckConstraints.insets = new Insets(5, 5, 0, 0);
		useCheckConstraints.gridy = 0;
		GridBagConstraints spareConstraints = new GridBagConstraints();
		spareConstraints.gridx = 1;
		spareConstraints.gridy = 0;
		GridBagConstraints spareConstraints2 = new GridBagConstraints();
		spareConstraints2.gridx = 0;
		spareConstraints2.gridy = 0;
		
		this.setLayout(new GridBagLayout());
		this.setSize(new Dimension(401, 326));
		titleBorder = new TitledSeparator(" ", 2, 2);
		useCheckBox = new JCheckBox("사용");
		// Only the use checkbox starts wired here; the direction toggles and find buttons get the
		// same listener below. The direction checkboxes get none.
		useCheckBox.addActionListener(this);
		
		horizontalCheck = new JCheckBox("방향");
		// The sections start enabled until setFields, which the constructors always call, runs
		// enableAll or the per-section enable methods.
		horizontalCheck.setEnabled(false);
		leftButton = new JToggleButton(leftIcon);
		leftButton.setPreferredSize(new Dimension(60, 33));
		leftButton.addActionListener(this);
		rightButton = new JToggleButton(rightIcon);
		rightButton.addActionListener(this);
		rightButton.setPreferredSize(new Dimension(60, 33));
		hTagLabel = new JLabel("태그");
		hTagLabel.setPreferredSize(new Dimension(55, 22));
		hTagField = new JTextField();
		hTagFindButton = new JButton("선택");
		hTagFindButton.setMargin(new Insets(0,0,0,0));
		hTagFindButton.setPreferredSize(new Dimension(45,22));
		hTagFindButton.addActionListener(this);
		hMinLabel = new JLabel("최소값");
		hMinLabel.setPreferredSize(new Dimension(55,22));
		hMinField = new JTextField();
		hMaxLabel = new JLabel("최대값");
		hMaxField = new JTextField();
		hMoveDistanceLabel = new JLabel("이동거리");
		hMoveDistanceLabel.setDisplayedMnemonic(KeyEvent.VK_UNDEFINED);
		hMoveDistanceLabel.setPreferredSize(new Dimension(55, 22));
		// The distance runs from 1 to 2000 in steps of 1 and starts at 1; the clear methods reset
		// it to that minimum.
		hMoveDistanceSpinner = new JSpinner(new SpinnerNumberModel(1, 1, 2000, 1));
		hMoveDistanceSpinner.setPreferredSize(new Dimension(67,22));
		hMoveDistanceUnitLabel = new JLabel("Pixel");
		
		// The text is set on a separate line here, while the horizontal unit label takes it in its
		// constructor; both end up showing the same unit.
		vMoveDistanceUnitLabel = new JLabel();
	 
		vMoveDistanceUnitLabel.setText("Pixel");
		verticalCheck = new JCheckBox("방향");
		verticalCheck.setEnabled(false);
		upButton = new JToggleButton(upIcon);
		upButton.setPreferredSize(new Dimension(60, 33));
		upButton.addActionListener(this);
		downButton = new JToggleButton(downIcon);
		downButton.setPreferredSize(new Dimension(60, 33));
		downButton.addActionListener(this);
		vTagLabel = new JLabel("태그");
		vTagLabel.setPreferredSize(new Dimension(55, 22));
		vTagField = new JTextField();
		vTagFindButton = new JButton("선택");
		vTagFindButton.setMargin(new Insets(0,0,0,0));
		vTagFindButton.setPreferredSize(new Dimension(45,22));
		vTagFindButton.addActionListener(this);
		vMinLabel = new JLabel("최소값");
		vMinLabel.setPreferredSize(new Dimension(55,22));
		vMinField = new JTextField();
		vMaxLabel = new JLabel("최대값");
		vMaxField = new JTextField();
		vMoveDistanceLabel = new JLabel("이동거리");
		vMoveDistanceLabel.setPreferredSize(new Dimension(55, 22));
		// Uses the same 1..2000 range as the horizontal spinner, so both directions share the same
		// distance limits.
		vMoveDistanceSpinner = new JSpinner(new SpinnerNumberModel(1, 1, 2000, 1));
		vMoveDistanceSpinner.setPreferredSize(new Dimension(67,22));
		// The section getters build their panels lazily and add the widgets created above, so they
		// must run after those widgets exist.
		add(useCheckBox, useCheckConstraints);
		add(titleBorder, titleConstraints);
		add(getHoPanel(), hoPanelConstraints);
		add(getVePanel(), vePanelConstraints);
	}
	
	/**
	 * Builds the horizontal section once and caches it. The direction column sits on the left, and
	 * the tag/min/max/distance column on the right takes all the extra width.
	 */
	private JPanel getHoPanel(){
		if(hoPanel == null){
	    	GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
	    	gridBagConstraints7.gridx = 0;
	    	gridBagConstraints7.fill = GridBagConstraints.BOTH;
	    	gridBagConstraints7.gridy = 0;
	    	GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
	    	gridBagConstraints6.gridx = 1;
	    	gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
	    	gridBagConstraints6.weightx = 1.0D;
	    	gridBagConstraints6.weighty = 0.0;
	    	gridBagConstraints6.anchor = GridBagConstraints.NORTH;  //Y축 상단정렬 처리
	    	// The 10-pixel left inset separates the direction toggles from the value fields.
	    	gridBagConstraints6.insets = new Insets(0, 10, 0, 0);
	    	gridBagConstraints6.gridy = 0;
	    	
	    	hoPanel = new JPanel();
	    	hoTitledBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(165, 163, 151)), "수평 이동");
	    	hoPanel.setBorder(hoTitledBorder);
	    	hoPanel.setLayout(new GridBagLayout());
	    	// The right panel is added before the left one, but GridBagLayout places components by
	    	// gridx/gridy, so the order of the add calls does not change the layout.
	    	hoPanel.add(getHoRightPanel(), gridBagConstraints6);
	    	hoPanel.add(getHoLeftPanel(), gridBagConstraints7);
			}
		return hoPanel;
	}
	
	/**
	 * Puts the direction checkbox on row 0, spanning both columns, and the left and right toggles
	 * side by side on row 1.
	 */
	private JPanel getHoLeftPanel(){
		if(hoLeftPanel == null){
			GridBagConstraints leftCheckConstraints = new GridBagConstraints();
			leftCheckConstraints.gridx = 0;
			leftCheckConstraints.gridwidth = 2;
			leftCheckConstraints.gridy = 0;
			
			GridBagConstraints leftButtonConstraints = new GridBagConstraints();
			leftButtonConstraints.gridx = 0;
			leftButtonConstraints.gridy = 1;
			
			GridBagConstraints rightButtonConstraints = new GridBagConstraints();
			rightButtonConstraints.gridx = 1;
			rightButtonConstraints.gridy = 1;
			
			hoLeftPanel= new JPanel();
			hoLeftPanel.setLayout(new GridBagLayout());
			hoLeftPanel.add(horizontalCheck, leftCheckConstraints);
			hoLeftPanel.add(leftButton, leftButtonConstraints);
			hoLeftPanel.add(rightButton, rightButtonConstraints);
		}
		return hoLeftPanel;
	}
	
	/**
	 * Row 0 has the tag label, a stretching tag field and the find button. Rows 1 and 2 hold the
	 * min/max and distance sub-panels, each spanning all three columns.
	 */
	private JPanel getHoRightPanel(){
		if(hoRightPanel == null){
			GridBagConstraints tagLabelConstraints = new GridBagConstraints();
			tagLabelConstraints.gridx = 0;
			tagLabelConstraints.gridy = 0;
			
			GridBagConstraints tagFieldConstraints = new GridBagConstraints();
			tagFieldConstraints.fill = GridBagConstraints.HORIZONTAL;
			tagFieldConstraints.gridy = 0;
			tagFieldConstraints.weightx = 1.0;
			tagFieldConstraints.insets = new Insets(0, 5, 0, 0);
			tagFieldConstraints.gridx = 1;
			
			GridBagConstraints findButtonConstraints = new GridBagConstraints();
			findButtonConstraints.gridx = 2;
			findButtonConstraints.insets = new Insets(0, 5, 0, 0);
			findButtonConstraints.gridy = 0;
			
			GridBagConstraints minmaxConstraints = new GridBagConstraints();
			minmaxConstraints.gridx = 0;
			minmaxConstraints.gridwidth = 3;
			minmaxConstraints.fill = GridBagConstraints.HORIZONTAL;
			minmaxConstraints.gridy = 1;
			
			GridBagConstraints moveLengthConstraints = new GridBagConstraints();
			moveLengthConstraints.gridx = 0;
			moveLengthConstraints.gridwidth = 3;
			moveLengthConstraints.fill = GridBagConstraints.HORIZONTAL;
			moveLengthConstraints.gridy = 2;
			
			hoRightPanel = new JPanel();
			hoRightPanel.setLayout(new GridBagLayout());
			hoRightPanel.add(hTagLabel, tagLabelConstraints);
			hoRightPanel.add(hTagField, tagFieldConstraints);
			hoRightPanel.add(hTagFindButton, findButtonConstraints);
			hoRightPanel.add(getMinmaxPanel(), minmaxConstraints);  //최소 ,  최대값
			hoRightPanel.add(getMoveLengthPanel(), moveLengthConstraints);  //이동거리 설정
		}
		return hoRightPanel;
	}
	
	/**
	 * The min and max fields both have weight 1.0, so they split the spare width equally. The
	 * 10-pixel inset before the max label keeps the two pairs apart.
	 */
	private JPanel getMinmaxPanel(){
		if(minmaxPanel == null){
			GridBagConstraints minLabelConstraints = new GridBagConstraints();
			minLabelConstraints.gridx = 0;
			minLabelConstraints.insets = new Insets(3, 0, 0, 0);
			minLabelConstraints.gridy = 0;
			
			GridBagConstraints minFieldConstraints = new GridBagConstraints();
			minFieldConstraints.fill = GridBagConstraints.HORIZONTAL;
			minFieldConstraints.gridy = 0;
			minFieldConstraints.weightx = 1.0D;
			minFieldConstraints.insets = new Insets(3, 5, 0, 0);
			minFieldConstraints.gridx = 1;
			
			GridBagConstraints maxLabelConstraints = new GridBagConstraints();
			maxLabelConstraints.gridx = 2;
			maxLabelConstraints.insets = new Insets(3, 10, 0, 0);
			maxLabelConstraints.gridy = 0;
			
			GridBagConstraints maxFieldConstraints = new GridBagConstraints();
			maxFieldConstraints.fill = GridBagConstraints.HORIZONTAL;
			maxFieldConstraints.gridy = 0;
			maxFieldConstraints.weightx = 1.0D;
			maxFieldConstraints.insets = new Insets(3, 5, 0, 0);
			maxFieldConstraints.gridx = 3;
			
			minmaxPanel = new JPanel();
			minmaxPanel.setLayout(new GridBagLayout());
			minmaxPanel.add(hMinLabel, minLabelConstraints);
			minmaxPanel.add(hMinField, minFieldConstraints);
			minmaxPanel.add(hMaxLabel, maxLabelConstraints);
			minmaxPanel.add(hMaxField, maxFieldConstraints);
		}
		return minmaxPanel;
	}
	
	/**
	 * Only the unit label carries weight, anchored WEST, so the spinner keeps its preferred
	 * 67-pixel width and the leftover space falls to the right of the unit.
	 */
	private JPanel getMoveLengthPanel(){
		if(moveLengthPanel == null){
			GridBagConstraints labelConstraints = new GridBagConstraints();
			labelConstraints.gridx = 0;
			labelConstraints.insets = new Insets(3, 0, 0, 0);
			labelConstraints.gridy = 0;
			
			GridBagConstraints spinnerConstraints = new GridBagConstraints();
			spinnerConstraints.gridx = 1;
			spinnerConstraints.insets = new Insets(3, 5, 0, 0);
			spinnerConstraints.gridy = 0;
			
			GridBagConstraints unitConstraints = new GridBagConstraints();
			unitConstraints.gridx = 2;
			unitConstraints.weightx = 1.0;
			unitConstraints.insets = new Insets(3, 5, 0, 0);
			unitConstraints.anchor = GridBagConstraints.WEST;
			unitConstraints.gridy = 0;
			
			moveLengthPanel = new JPanel();
			moveLengthPanel.setLayout(new GridBagLayout());
			moveLengthPanel.add(hMoveDistanceLabel, labelConstraints);
			moveLengthPanel.add(hMoveDistanceSpinner, spinnerConstraints);
			moveLengthPanel.add(hMoveDistanceUnitLabel, unitConstraints);
		}
		return moveLengthPanel;
	}
	
	/**
	 * Builds the vertical section the same way as getHoPanel, caching it on first call and using
	 * the vertical widgets.
	 */
	private JPanel getVePanel(){
		if(vePanel == null){
	    	GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
	    	gridBagConstraints7.gridx = 0;
	    	gridBagConstraints7.anchor = GridBagConstraints.NORTH;
	    	gridBagConstraints7.fill = GridBagConstraints.BOTH;
	    	gridBagConstraints7.gridy = 0;
	    	GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
	    	gridBagConstraints6.gridx = 1;
	    	gridBagConstraints6.weightx = 1.0D;
	    	gridBagConstraints6.weighty = 0.0D;
	    	gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
	    	gridBagConstraints6.anchor = GridBagConstraints.NORTH;
	    	gridBagConstraints6.insets = new Insets(0, 10, 0, 0);
	    	gridBagConstraints6.gridy = 0;
		
		vePanel = new JPanel();
    	vePanel.setLayout(new GridBagLayout());
    	veTitledBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(165, 163, 151)), "수직 이동");
		vePanel.setBorder(veTitledBorder);
		vePanel.add(getVeLeftPanel(), gridBagConstraints7);
		vePanel.add(getVeRightPanel(), gridBagConstraints6);
		}
		
		return vePanel;
	}
	
	/**
	 * Same grid as the horizontal right panel, but each row has a 3-pixel top inset. The distance
	 * row is anchored WEST without horizontal fill.
	 */
	private JPanel getVeRightPanel(){
		if(veRightPanel == null){
			GridBagConstraints vTagLabelConstraints = new GridBagConstraints();
			vTagLabelConstraints.gridx = 0;
			vTagLabelConstraints.insets = new Insets(3, 0, 0, 0);
			vTagLabelConstraints.gridy = 0;
			
			GridBagConstraints vTagFieldConstraints = new GridBagConstraints();
			vTagFieldConstraints.fill = GridBagConstraints.HORIZONTAL;
			vTagFieldConstraints.gridy = 0;
			vTagFieldConstraints.weightx = 1.0;
			vTagFieldConstraints.insets = new Insets(3, 5, 0, 0);
			vTagFieldConstraints.gridx = 1;
			
			GridBagConstraints vFindButtonConstraints = new GridBagConstraints();
			vFindButtonConstraints.gridx = 2;
			vFindButtonConstraints.insets = new Insets(3, 5, 0, 0);
			vFindButtonConstraints.gridy = 0;
			
			GridBagConstraints vMinMaxConstraints = new GridBagConstraints();
			vMinMaxConstraints.gridx = 0;
			vMinMaxConstraints.fill = GridBagConstraints.HORIZONTAL;
			vMinMaxConstraints.gridwidth = 3;
			vMinMaxConstraints.gridy = 1;
			
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
	    	gridBagConstraints2.gridx = 0;
	    	gridBagConstraints2.anchor = GridBagConstraints.WEST;
	    	gridBagConstraints2.gridwidth = 3;
	    	gridBagConstraints2.gridy = 2;
	    	veRightPanel = new JPanel();
	    	veRightPanel.setLayout(new GridBagLayout());
	    	veRightPanel.add(vTagLabel, vTagLabelConstraints);
			veRightPanel.add(vTagField, vTagFieldConstraints);
			veRightPanel.add(vTagFindButton, vFindButtonConstraints);
			veRightPanel.add(getVeMinMaxPanel(), vMinMaxConstraints);
			veRightPanel.add(getVeLengthPanel(), gridBagConstraints2);
			}
		return veRightPanel;
		}
	
	/**
	 * Lays out the vertical min/max pair exactly as getMinmaxPanel does for the horizontal pair.
	 */
	private JPanel getVeMinMaxPanel(){
		if(veMinMaxPanel == null){
			GridBagConstraints vMinLabelConstraints = new GridBagConstraints();
			vMinLabelConstraints.gridx = 0;
			vMinLabelConstraints.insets = new Insets(3, 0, 0, 0);
			vMinLabelConstraints.gridy = 0;
			
			GridBagConstraints vMinFieldConstraints = new GridBagConstraints();
			vMinFieldConstraints.fill = GridBagConstraints.HORIZONTAL;
			vMinFieldConstraints.gridy = 0;
			vMinFieldConstraints.weightx = 1.0D;
			vMinFieldConstraints.insets = new Insets(3, 5, 0, 0);
			vMinFieldConstraints.gridx = 1;
			
			GridBagConstraints vMaxLabelConstraints = new GridBagConstraints();
			vMaxLabelConstraints.gridx = 2;
			vMaxLabelConstraints.insets = new Insets(3, 10, 0, 0);
			vMaxLabelConstraints.gridy = 0;
			
			GridBagConstraints vMaxFieldConstraints = new GridBagConstraints();
			vMaxFieldConstraints.fill = GridBagConstraints.HORIZONTAL;
			vMaxFieldConstraints.gridy = 0;
			vMaxFieldConstraints.weightx = 1.0D;
			vMaxFieldConstraints.insets = new Insets(3, 5, 0, 0);
			vMaxFieldConstraints.gridx = 3;
			
			veMinMaxPanel = new JPanel();
			veMinMaxPanel.setLayout(new GridBagLayout());
			veMinMaxPanel.add(vMinLabel, vMinLabelConstraints);
			veMinMaxPanel.add(vMinField, vMinFieldConstraints);
			veMinMaxPanel.add(vMaxLabel, vMaxLabelConstraints);
			veMinMaxPanel.add(vMaxField, vMaxFieldConstraints);
        	}
		return veMinMaxPanel;	
		}
	
	/**
	 * Puts the vertical direction checkbox on row 0, spanning both columns, and the up and down
	 * toggles on row 1.
	 */
	private JPanel getVeLeftPanel(){
		if(veLeftPanel == null){
			GridBagConstraints leftCheckConstraints = new GridBagConstraints();
			leftCheckConstraints.gridx = 0;
			leftCheckConstraints.gridwidth = 2;
			leftCheckConstraints.gridy = 0;
			
			GridBagConstraints upButtonConstraints = new GridBagConstraints();
			upButtonConstraints.gridx = 0;
			upButtonConstraints.gridy = 1;
			
			GridBagConstraints downButtonConstraints = new GridBagConstraints();
			downButtonConstraints.gridx = 1;
			downButtonConstraints.gridy = 1;
			
			veLeftPanel= new JPanel();
			veLeftPanel.setLayout(new GridBagLayout());
			veLeftPanel.add(verticalCheck, leftCheckConstraints);
			veLeftPanel.add(upButton, upButtonConstraints);
			veLeftPanel.add(downButton, downButtonConstraints);
		}
		return veLeftPanel;
	}
	
	/**
	 * The components start at gridx 1, and GridBagLayout gives an empty column 0 no width, so the
	 * row looks the same as if it started at 0.
	 */
	private JPanel getVeLengthPanel(){
		if(veLengthPanel == null){
			GridBagConstraints vMoveDistanceLabelConstraints = new GridBagConstraints();
			vMoveDistanceLabelConstraints.insets = new Insets(3, 0, 2, 0);
			vMoveDistanceLabelConstraints.gridy = 0;
			vMoveDistanceLabelConstraints.gridx = 1;
			
			GridBagConstraints vMoveDistanceSpinnerConstraints = new GridBagConstraints();
			vMoveDistanceSpinnerConstraints.gridx = 2;
			vMoveDistanceSpinnerConstraints.insets = new Insets(3, 5, 2, 0);
			vMoveDistanceSpinnerConstraints.gridy = 0;
			
			GridBagConstraints vMoveDistanceUnitLabelConstraints = new GridBagConstraints();
			vMoveDistanceUnitLabelConstraints.gridx = 3;
			vMoveDistanceUnitLabelConstraints.insets = new Insets(3, 5, 2, 0);
			vMoveDistanceUnitLabelConstraints.gridy = 0;
			
			veLengthPanel = new JPanel();
			veLengthPanel.setLayout(new GridBagLayout());
			veLengthPanel.add(vMoveDistanceLabel, vMoveDistanceLabelConstraints);
			veLengthPanel.add(vMoveDistanceSpinner, vMoveDistanceSpinnerConstraints);
			veLengthPanel.add(vMoveDistanceUnitLabel, vMoveDistanceUnitLabelConstraints);
		}
		return veLengthPanel;
	}
	
	/**
	 * Resets both sections to their defaults: no direction, an empty tag, min and max "0" and
	 * distance 1. These defaults alone would fail syntaxCheck, which rejects min >= max (0 >= 0).
	 */
	private void clearAllFields(){
		clearHorizontalFields();
		clearVerticalFields();
	}
	
	/**
	 * Deselecting the toggles here does not fire their action listeners, because setSelected does
	 * not generate action events. Enabled state is therefore left to the caller.
	 */
	private void clearHorizontalFields(){
		
		horizontalCheck.setSelected(false);
		leftButton.setSelected(false);
		rightButton.setSelected(false);
		hTagField.setText("");
		hMinField.setText("0");
		hMaxField.setText("0");
		hMoveDistanceSpinner.setValue(1);
	}
	
	private void clearVerticalFields(){
		verticalCheck.setSelected(false);
		upButton.setSelected(false);
		downButton.setSelected(false);
		vTagField.setText("");
		vMinField.setText("0");
		vMaxField.setText("0");
		vMoveDistanceSpinner.setValue(1);
	}
	
	/**
	 * Direction toggles always follow the flag. When enabling, a section's value widgets are
	 * turned on only if one of its toggles is already selected, so a section with no direction
	 * stays greyed out. When disabling, both sections are switched off.
	 */
	private void enableAll(boolean enable){
		enableDirection(enable);
		if(enable){
			if(leftButton.isSelected() || rightButton.isSelected()){
				enableHorizontal(enable);
			}
			if(upButton.isSelected() || downButton.isSelected()){
				enableVertical(enable);
			}
		}
		else{
			enableHorizontal(enable);
			enableVertical(enable);
		}
	}
		
	private void enableDirection(boolean enable){
		leftButton.setEnabled(enable);
		rightButton.setEnabled(enable);
		upButton.setEnabled(enable);
		downButton.setEnabled(enable);
	}
		
	private void enableHorizontal(boolean enable){
		hTagField.setEnabled(enable);
		hTagFindButton.setEnabled(enable);
		hMinField.setEnabled(enable);
		hMaxField.setEnabled(enable);
		hMoveDistanceSpinner.setEnabled(enable);
	}
	/**
	 * Turns the vertical tag, find, min, max and distance widgets on or off, matching
	 * enableHorizontal.
	 */
	private void enableVertical(boolean enable){
		vTagField.setEnabled(enable);
		vTagFindButton.setEnabled(enable);
		vMinField.setEnabled(enable);
		vMaxField.setEnabled(enable);
		vMoveDistanceSpinner.setEnabled(enable);
	}
	
	/**
	 * Type 1 targets the horizontal tag field; any other value targets the vertical one. The field
	 * is overwritten with whatever the dialog returns.
	 */
	private void findTag(int type){
		String tagKey = "";
		
		if(type == 1){
			tagKey = openTagListWindowDialog(hTagField.getText());
			hTagField.setText(tagKey);
			
		}else{
			tagKey = openTagListWindowDialog(vTagField.getText());
			vTagField.setText(tagKey);
		}
	}
	
	/**
	 * Shows the tag picker and returns the chosen tag's key. If nothing is chosen, it returns the
	 * text passed in.
	 */
	private String openTagListWindowDialog(String selectedTag)
	{
		DataTag tag = null;

		if (selectedTag.trim().length() == 0) {
			tag = null;
		}
		
		// The cast requires this panel to sit inside a JDialog. Any other top-level container
		// makes this line throw ClassCastException.
		JDialog dialogParent = (JDialog)SwingUtilities.getRoot(this);
		
		TagListWindowDialog tagListWindowDialog = new TagListWindowDialog(dialogParent);
		
		// Setting the dialog modal before showing it makes setVisible block until the dialog
		// closes, so getSelectTag below reads the final choice.
		tagListWindowDialog.setModal(true);
		tagListWindowDialog.setVisible(true);
		
		// Closing the dialog without choosing a tag returns the current text, so findTag then
		// leaves the field as it was.
		String retValue = selectedTag;
		
		if (null != tagListWindowDialog.getSelectTag()) {
			retValue = tagListWindowDialog.getSelectTag().getKey();
		}
		
		return retValue;
	}
		
	/**
	 * Returns null when the use box is clear, when no section has a tag, or when any step throws.
	 * A null result therefore does not say which case happened, and syntaxCheck is the way to get
	 * a message for bad input. A section counts only if its direction checkbox is selected and its
	 * trimmed tag is non-empty.
	 */
	public MoveEffect getFields(){
		effect = null;
		try{
			if(useCheckBox.isSelected()){
				effect = new MoveEffect();
				int direction = 0;
				int hDir = 0;
				int vDir = 0;
				String tag = null;
	
				if(horizontalCheck.isSelected()){
					tag = hTagField.getText().trim();
					if(tag != null && tag.length() > 0){
						// A blank field is read as 0. Non-numeric text throws
						// NumberFormatException, which the catch below turns into a null result.
						float minValue = Float.parseFloat(hMinField.getText().trim().length() == 0?"0":hMinField.getText().trim());
						float maxValue = Float.parseFloat(hMaxField.getText().trim().length() == 0?"0":hMaxField.getText().trim());
						int moveDistance = ((Number)hMoveDistanceSpinner.getValue()).intValue();
						// 방향 비트: 왼쪽 8, 오른쪽 2
						hDir = leftButton.isSelected()?8:2;
						
						effect.setHorizontalTagKey(tag);
						effect.setHorizontalTagMinValue(minValue);
						effect.setHorizontalTagMaxValue(maxValue);
						effect.setHorizontalMoveDistance(moveDistance);
					}
				}
				if(verticalCheck.isSelected()){
					tag = vTagField.getText().trim();
					if(tag != null && tag.length() > 0){
						float minValue = Float.parseFloat(vMinField.getText().trim().length() == 0?"0":vMinField.getText().trim());
						float maxValue = Float.parseFloat(vMaxField.getText().trim().length() == 0?"0":vMaxField.getText().trim());
						int moveDistance = ((Number)vMoveDistanceSpinner.getValue()).intValue();
						// 방향 비트: 위 1, 아래 4
						vDir = upButton.isSelected()?1:4;
						
						effect.setVerticalTagKey(tag);
						effect.setVerticalTagMinValue(minValue);
						effect.setVerticalTagMaxValue(maxValue);
						effect.setVerticalMoveDistance(moveDistance);
					}
				}
				// The two bit groups do not overlap, so adding them works like OR. For example,
				// left plus up gives 8 + 1 = 9, and right plus down gives 2 + 4 = 6. A sum of 0
				// means neither section had a tag, so no effect is returned.
				direction = hDir + vDir;
				if(direction == 0){
					effect = null;
				}
				else{
					effect.setDirection(direction);
				}
			}
		}
		catch(Exception e){
			// Any failure, including a bad number, drops the partly filled effect and returns
			// null.
			e.printStackTrace();
			effect = null;
		}
		return effect;
	}
	
	/**
	 * Loads an effect into the form. null means "not used": the form is cleared and disabled.
	 * Otherwise the form is cleared first, so the other section's old values do not linger, and
	 * then each section the effect reports is filled in. In both cases the linked drag panel is
	 * told the new use state.
	 */
	public void setFields(MoveEffect moveInfo){
		this.effect = moveInfo;
		if(effect == null){
			useCheckBox.setSelected(false);
			
			if (null != dragInfoPanel) {
				// Passes false here, which re-enables the drag panel's own use checkbox through
				// its setSelectUseCheckBox.
				dragInfoPanel.setSelectUseCheckBox(useCheckBox.isSelected());
			}
			
			clearAllFields();
			enableAll(false);
		}
		else{
			clearAllFields();
			// Direction toggles are enabled for a loaded effect even when one section is unused,
			// so the user can still turn that section on.
			enableDirection(true);
			useCheckBox.setSelected(true);
			
			if (null != dragInfoPanel) {
				dragInfoPanel.setSelectUseCheckBox(useCheckBox.isSelected());
			}
			
			int direction = effect.getDirection();
			if(effect.isHorizontal()){
				enableHorizontal(true);
				horizontalCheck.setSelected(true);
				// Decodes the bit sum from getFields. For direction 9, 9 & 8 is non-zero, so left
				// is selected; for 6, 6 & 8 is 0, so right is selected.
				if((direction & 8) != 0){
					leftButton.setSelected(true);
				}
				else{
					rightButton.setSelected(true);
				}
				hTagField.setText(effect.getHorizontalTagKey());
				hMinField.setText(effect.getHorizontalTagMinValue()+"");
				hMaxField.setText(effect.getHorizontalTagMaxValue()+"");
				// The min and max fields show the float values through string concatenation, so a
				// stored 5 appears as "5.0".
				hMoveDistanceSpinner.setValue(effect.getHorizontalMoveDistance());
			}
			else{
				enableHorizontal(false);
			}
			if(effect.isVertical()){
				enableVertical(true);
				verticalCheck.setSelected(true);
				// For direction 9, 9 & 1 is non-zero, so up is selected; for 6, 6 & 1 is 0, so
				// down is selected.
				if((direction & 1) != 0){
					upButton.setSelected(true);
				}
				else{
					downButton.setSelected(true);
				}
				vTagField.setText(effect.getVerticalTagKey());
				vMinField.setText(effect.getVerticalTagMinValue()+"");
				vMaxField.setText(effect.getVerticalTagMaxValue()+"");
				vMoveDistanceSpinner.setValue(effect.getVerticalMoveDistance());
			}
			else{
				enableVertical(false);
			}
		}
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		// The use checkbox drives enableAll and tells the linked drag panel the new state.
		// dragInfoPanel must be set before the user clicks here, because this branch calls it
		// without a null check.
		if(e.getSource().equals(useCheckBox)){
			enableAll(useCheckBox.isSelected());
			dragInfoPanel.setSelectUseCheckBox(useCheckBox.isSelected());
		}
		else if(e.getSource().equals(upButton)){
			// Up and down act like a pair of radio buttons that can both be off. Selecting one
			// clears the other; the section stays enabled in that case, because one was already
			// on. Selecting one when neither was on checks the section and enables it. Deselecting
			// the only selected one unchecks the section and disables its widgets.
			if(upButton.isSelected()){
				if(downButton.isSelected()){
					downButton.setSelected(false);
				}
				else{
					verticalCheck.setSelected(true);
					enableVertical(true);
				}
			}else{if(!downButton.isSelected()){
				verticalCheck.setSelected(false);
				enableVertical(false);
			}
		  }
		}
		else if(e.getSource().equals(downButton)){
			// Same rule as the up branch, with the roles of up and down swapped.
			if(downButton.isSelected()){
				if(upButton.isSelected()){
					upButton.setSelected(false);
				}
				else{
					verticalCheck.setSelected(true);
					enableVertical(true);
				}
			}else{
				if(!upButton.isSelected()){
					verticalCheck.setSelected(false);
					enableVertical(false);
				}
			}	
		}
		else if(e.getSource().equals(leftButton)){
			// Same pairing rule as up/down, applied to left and right and the horizontal section.
			if(leftButton.isSelected()){
				if(rightButton.isSelected()){
					rightButton.setSelected(false);
				}
				else{
					horizontalCheck.setSelected(true);
					enableHorizontal(true);
				}
			}else{
				if(!rightButton.isSelected()){
					horizontalCheck.setSelected(false);
					enableHorizontal(false);
				}
			}	
		
		}
		else if(e.getSource().equals(rightButton)){
			// Same rule as the left branch, with the roles of left and right swapped.
			if(rightButton.isSelected()){
				if(leftButton.isSelected()){
					leftButton.setSelected(false);
				}
				else{
					horizontalCheck.setSelected(true);
					enableHorizontal(true);
				}
			}else{
				if(!leftButton.isSelected()){
					horizontalCheck.setSelected(false);
					enableHorizontal(false);
				}	
			}
		}	
		else if(e.getSource().equals(hTagFindButton)){
			// The constant 1 selects the horizontal tag field in findTag; the vertical button
			// passes 2.
			findTag(1);
		}
		else if(e.getSource().equals(vTagFindButton)){
			findTag(2);
		}
		
	}
	/**
	 * Passing true disables this panel's use checkbox and passing false re-enables it. The panel
	 * calls the linked drag panel's method of the same name with its own use state, so each panel
	 * passes its use state to the other.
	 */
	public void setSelectUseCheckBox(boolean isSelected) {
		if (isSelected) {
			useCheckBox.setEnabled(false);
		} else {
			useCheckBox.setEnabled(true);
		}		
		
	}
	
	/**
	 * Links the drag panel whose use checkbox this panel updates. It must be set before the user
	 * toggles the use checkbox here.
	 */
	public void setDragInfoPanel(DragEffectPanel dragInfoPanel) {	
		this.dragInfoPanel = dragInfoPanel;
	}
	
	
	/**
	 * 버튼이 선택된 수만큼 값 check
	 * @throws BeanValueIncorrectExeception
	 */
	public void syntaxCheck() throws BeanValueIncorrectExeception {
		// Checks run only when the use box is on, and the first failure throws. For each checked
		// section, the order is: tag present, tag known to SystemResourceManager, tag not of
		// string type, both bounds numeric, and min strictly below max.
		if(this.useCheckBox.isSelected()){

			if (!this.horizontalCheck.isSelected() && !this.verticalCheck.isSelected()) {
				throw BeanValueIncorrectExeception.fire("이동 방향을 선택해주세요.");
			} 
			
			/////////////////////////////////////////////////////////////////////
			//수평
			/////////////////////////////////////////////////////////////////////
			if(this.horizontalCheck.isSelected()){
				String tagKey = this.hTagField.getText();
				
				if (tagKey.trim().isEmpty()) {
					throw BeanValueIncorrectExeception.fire("조건 태그를 선택해주세요.");
				}
				
				// The key is passed as typed, without trimming, so surrounding spaces must match
				// the stored key exactly.
				DataTag dataTag = SystemResourceManager.getInstance().getDataTag(tagKey);
				if (null == dataTag) {
					throw BeanValueIncorrectExeception.fire("존재하지 않는 태그입니다.");
				}
				
				// 태그 타입 4: 문자열 태그
				if (ITagConstants.STRING == dataTag.getTagType()) {
					throw BeanValueIncorrectExeception.fire("조건으로 설정할 수 없는 태그입니다(문자열 태그).");
				}
				
				// Both bounds are checked for non-blank numeric text here, before the parse below,
				// so that parse never fails.
				this.confirmValue(this.hMinField.getText());
				this.confirmValue(this.hMaxField.getText());
				
				// The comparison needs min strictly less than max. For example, min "5" and max
				// "5" is rejected, while min "0" and max "100" passes.
				if (Double.parseDouble(this.hMinField.getText()) >= Double.parseDouble(this.hMaxField.getText())) {
					throw BeanValueIncorrectExeception.fire("최소값은 최대값 보다 크거나 같을수 없습니다.");
				}
			}
			
			/////////////////////////////////////////////////////////////////////
			//수직
			/////////////////////////////////////////////////////////////////////
			if(this.verticalCheck.isSelected()){
				String tagKey = this.vTagField.getText();
				
				if (tagKey.trim().isEmpty()) {
					throw BeanValueIncorrectExeception.fire("조건 태그를 선택해주세요.");
				}
				
				// The vertical tag goes through the same lookup and string-type rejection as the
				// horizontal one.
				DataTag dataTag = SystemResourceManager.getInstance().getDataTag(tagKey);
				if (null == dataTag) {
					throw BeanValueIncorrectExeception.fire("존재하지 않는 태그입니다.");
				}
				
				if (ITagConstants.STRING == dataTag.getTagType()) {
					throw BeanValueIncorrectExeception.fire("조건으로 설정할 수 없는 태그입니다(문자열 태그).");
				}
				
				this.confirmValue(this.vMinField.getText());
				this.confirmValue(this.vMaxField.getText());
				
				// Applies the same strict min < max rule as the horizontal section, using the
				// vertical fields.
				if (Double.parseDouble(this.vMinField.getText()) >= Double.parseDouble(this.vMaxField.getText())) {
					throw BeanValueIncorrectExeception.fire("최소값은 최대값 보다 크거나 같을수 없습니다.");
				}
			}
		}
	}
	
	/**
	 * Throws for null, for blank after trimming, and for text that Double.parseDouble rejects. It
	 * returns nothing on success, so callers parse the value again themselves.
	 */
	private void confirmValue(String value) throws BeanValueIncorrectExeception {
		if (null == value) {
			throw BeanValueIncorrectExeception.fire("비교식 조건을 입력해주세요.");
		}
		
		value = value.trim();
		
		if (value.isEmpty()) {
			throw BeanValueIncorrectExeception.fire("비교식 조건을 입력해주세요.");
		}
		
		try {
			Double.parseDouble(value);
		} catch (Exception ex) {
			throw BeanValueIncorrectExeception.fire("숫자 형식으로 입력하세요.");
		}
		
	}

}
