/*
 * Provides a Swing editor for a color change effect with four condition slots: a "use" checkbox, a
 * list of slot labels, and one ColorChangeConditionPanel per slot. setFields loads an effect's
 * conditions and line and fill forms into the slot panels. getFields builds a new
 * ColorChangeEffect from the slots, and syntaxCheck validates those slots. The checkbox enables or
 * disables the list and slots through stateChanged, and list selection picks the visible slot
 * through valueChanged.
 */
package com.nortenor.uclair.draw.effect.ui;

import com.jidesoft.swing.TitledSeparator;
import com.nortenor.uclair.condition.ICondition;
import com.nortenor.uclair.draw.bean.common.BeanValueIncorrectExeception;
import com.nortenor.uclair.draw.effect.ColorChangeEffect;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.jhotdraw.draw.FillForm;
import org.jhotdraw.draw.LineForm;

public class ColorChangeEffectPanel extends JPanel implements ChangeListener, ListSelectionListener {

	/**
	 * serialVersionUID.
	 */
	private static final long serialVersionUID = 1L;
	
	
	/**
	 * Both this array and MAX_CONDITION_COUNT have four entries, so list index i shows
	 * colorChangePanel[i].
	 */
	private static String[] changeLabel = {"색변화 1", "색변화 2", "색변화 3", "색변화 4"};
	private JCheckBox useCheckBox = null;
	private JList changeConditionList = null;
	private ColorChangeConditionPanel[] colorChangePanel = null;
	private TitledSeparator titleBorder;
	/**
	 * Holds the last effect passed to setFields or built by getFields; each getFields call
	 * replaces it.
	 */
	private ColorChangeEffect effect;
	private TitledBorder listTitledBorder;
	private JPanel listPanel = null;
	// 색변화 조건의 개수
	private static final int MAX_CONDITION_COUNT = 4;
	
	
	/**
	 * This is the default constructor
	 */
	public ColorChangeEffectPanel() {
		this(null);
	}

	/**
	 * Creates the panel initialized with the given effect.
	 */
	public ColorChangeEffectPanel(ColorChangeEffect effect) {
		super();
		// initialize must run before setFields, which writes into the checkbox and slot panels
		// created there; with a null effect the panel starts unchecked, disabled and cleared.
		initialize();
		setFields(effect);
	}
	
	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		
		GridBagConstraints gridBagListConst = new GridBagConstraints();
		gridBagListConst.gridx			= 0;
		gridBagListConst.fill			= GridBagConstraints.BOTH;
		gridBagListConst.weightx		= 1.0;
		gridBagListConst.weighty		= 1.0;
		gridBagListConst.gridy			= 0;
		
		GridBagConstraints gridBagPanelConst = new GridBagConstraints();
		gridBagPanelConst.gridx			= 0;
		gridBagPanelConst.gridwidth		= 2;
		gridBagPanelConst.fill			= GridBagConstraints.HORIZONTAL;
		gridBagPanelConst.weighty		= 1.0;
		gridBagPanelConst.anchor		= GridBagConstraints.NORTH;
		// All four slot panels share row 2 with the same constraints, so they overlap in one cell
		// and setChangePanel keeps only the chosen one visible.
		gridBagPanelConst.gridy			= 2;
				
		GridBagConstraints gridBagListPanelConst = new GridBagConstraints();
		gridBagListPanelConst.fill		= GridBagConstraints.BOTH;
		gridBagListPanelConst.gridy 	= 1;
		gridBagListPanelConst.weightx	= 1;
		// With weighty 0 the list panel stays at its preferred height in row 1, and extra vertical
		// space goes to the slot row.
		gridBagListPanelConst.weighty	= 0;
		gridBagListPanelConst.gridwidth	= 2;
		gridBagListPanelConst.gridx 	= 0;
		
		GridBagConstraints gridBagTitleConst = new GridBagConstraints();
		gridBagTitleConst.gridx		= 1;
		gridBagTitleConst.weightx	= 1.0;
		gridBagTitleConst.fill		= GridBagConstraints.HORIZONTAL;
		gridBagTitleConst.insets	= new Insets(5, 0, 0, 0);
		gridBagTitleConst.gridy		= 0;
		
		GridBagConstraints gridBagCheckConst = new GridBagConstraints();
		gridBagCheckConst.gridx		= 0;
		gridBagCheckConst.insets	= new Insets(5, 5, 0, 0);
		gridBagCheckConst.gridy		= 0;
		
		this.setSize(506, 319);
		this.setLayout(new GridBagLayout());
		
		this.useCheckBox = new JCheckBox("사용");
		// A ChangeListener also fires on pressed, armed and rollover changes, not only on
		// selection; stateChanged just reapplies the current selection each time.
		this.useCheckBox.addChangeListener(this);
		
		this.changeConditionList = new JList(changeLabel);
		this.changeConditionList.addListSelectionListener(this);
		this.colorChangePanel = new ColorChangeConditionPanel[MAX_CONDITION_COUNT];
		this.titleBorder = new TitledSeparator(" ", 2, 2);
			
		this.listPanel = new JPanel();
		
		this.listPanel.setLayout(new GridBagLayout());
		this.listTitledBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(165, 163, 151)),"색변화 효과");
		this.listPanel.setBorder(this.listTitledBorder);
		this.listPanel.add(this.changeConditionList, gridBagListConst);
		
		this.add(this.useCheckBox, gridBagCheckConst);
		this.add(this.titleBorder, gridBagTitleConst);
		for(int i=0; i<colorChangePanel.length; i++) {
			this.colorChangePanel[i] = new ColorChangeConditionPanel();
			this.add(this.colorChangePanel[i], gridBagPanelConst);
		}
		this.add(this.listPanel, gridBagListPanelConst);
		
		// init
		this.setChangePanel(0);
	}

	/**
	 * The checkbox itself is left enabled, so the user can turn the effect back on.
	 */
	public void enableAll(boolean enabled) {
		this.changeConditionList.setEnabled(enabled);
		for(int i=0; i<colorChangePanel.length; i++) {
			this.colorChangePanel[i].setEnabled(enabled);
		}
	}
	
	/**
	 * <span class="ko">해당 panel의 필드를 초기화한다.</span><br>
	 * <span class="en"> Clear the fields of panel.</span><br>
	 */
	private void setClearField(){
		
		for(int i=0; i<colorChangePanel.length; i++) {
			this.colorChangePanel[i].setClearField();
		}
	}
	
	/**
	 * <span class="ko">UI상의 변수들을 도형 생성시 반영시킨다.</span><br>
	 * <span class="en">Reflect UI variables when creating shapes.</span><br>
	 * @return ColorChangeEffect
	 */
	public ColorChangeEffect getFields() {
		
		this.effect	= null;		
		if(this.useCheckBox.isSelected()) {
			boolean isActive				= false;
			ICondition[] condition			= new ICondition[MAX_CONDITION_COUNT];
			LineForm[] lineForm				= new LineForm[MAX_CONDITION_COUNT];
			FillForm[] fillForm				= new FillForm[MAX_CONDITION_COUNT];

			// Each array keeps slot positions: if only slots 0 and 2 have conditions, condition is
			// [c0, null, c2, null] with null forms at 1 and 3, and an effect is built. If all four
			// are null, getFields returns null even with the checkbox selected.
			for(int i=0; i< MAX_CONDITION_COUNT; i++) {
				condition[i]				= this.colorChangePanel[i].getCondition();
				if(condition[i] != null) {
					isActive				= true;
					lineForm[i]				= this.colorChangePanel[i].getLineForm();
					fillForm[i]				= this.colorChangePanel[i].getFillForm();
				} else {
					lineForm[i]				= null;
					fillForm[i]				= null;
					isActive				= isActive ? true : false;
				}
			}
			
			// 색변화 효과가 하나라도 활성화 되어 있으면 저장
			if(isActive == true) {
				this.effect		= new ColorChangeEffect();
				this.effect.setConditions(condition);
				this.effect.setLineForms(lineForm);
				this.effect.setFillForms(fillForm);
			} else {
				this.effect		= null;
			}
		} else {
			this.effect			= null;
		}
		
		return this.effect;
	}

	/**
	 * <span class="ko">도형의 속성을 UI상의 초기값으로 반영시키기 위해 사용한다.</span><br>
	 * <span class="en"> Set the properties of shapes to reflect the initial values on the UI.</span><br>
	 * @param effect
	 */
	public void setFields(ColorChangeEffect effect) {
		
		this.effect						= effect;
				
		// 효과가 있다면...
		if(this.effect != null) {
			// The loop reads indices 0 to 3, so every array from the effect needs at least four
			// entries.
			ICondition[] condition			= this.effect.getConditions();
			LineForm[] lineForm				= this.effect.getLineForms();
			FillForm[] fillForm				= this.effect.getFillForms();
			for(int i=0; i<colorChangePanel.length; i++) {
				this.colorChangePanel[i].setFields(condition[i], lineForm[i], fillForm[i]);				
			}
			
			this.useCheckBox.setSelected(true);
		} else {
			this.useCheckBox.setSelected(false);
			// enableAll is called directly because setSelected(false) fires no change event when
			// the checkbox is already unchecked.
			enableAll(false);
			setClearField();
		}
		
		// Selecting index 0 triggers valueChanged, which shows slot 0. The direct call below
		// covers the case where index 0 was already selected, because then no event fires.
		changeConditionList.setSelectedIndex(0);
		setChangePanel(0);	
	}
	
	public void stateChanged(ChangeEvent e) {
		if(e.getSource().equals(this.useCheckBox)) {
			this.enableAll(useCheckBox.isSelected());		
		}
	}

	public void valueChanged(ListSelectionEvent e) {
		if(e.getSource().equals(this.changeConditionList)) {
			// getSelectedIndex returns -1 when the selection is cleared, and setChangePanel(-1)
			// then hides all four slots.
			setChangePanel(this.changeConditionList.getSelectedIndex());		
		}
	}
	
	private void setChangePanel(int i) {
		for(int j=0; j<colorChangePanel.length; j++) {
			if( j== i) {
				this.colorChangePanel[j].setVisible(true);
			} else {
				this.colorChangePanel[j].setVisible(false);
			}
		}
	}

	/**
	 * <span class="ko">색변화 효과의 필드의 syntax가 유요한지 검사한다.</span><br>
	 * <span class="en">Check if the field syntax of the color change effect is valid.</span><br>
	 * @throws BeanValueIncorrectExeception
	 */
	public void syntaxCheck() throws BeanValueIncorrectExeception {
		
		// 사용 상태일 경우에만 확인한다.
		if(this.useCheckBox.isSelected()) {
			// isError becomes true at the first slot whose confirmCondition returns true, which
			// ends the loop. If it is still false afterwards, no slot reported a condition and the
			// exception below is thrown.
			boolean isError = false;
			for(int i=0; i< MAX_CONDITION_COUNT && isError == false; i++) {
				isError = this.colorChangePanel[i].confirmCondition();
			}
			
			if(isError == false) {
				throw BeanValueIncorrectExeception.fire("하나 이상의 색변화 효과를 설정해주세요.");
			} else {
				for(int i=0; i<MAX_CONDITION_COUNT; i++) {
					// Only slots whose confirmCondition returns true get their own syntaxCheck.
					// The first one that throws stops the check of the slots after it.
					if(this.colorChangePanel[i].confirmCondition()) this.colorChangePanel[i].syntaxCheck();
				}
			}
		}
	}
	
}
