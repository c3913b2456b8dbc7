package com.nortenor.uclair.draw.bean.guage.dial.customizer;

import com.jidesoft.swing.JideTabbedPane;
import com.nortenor.common.util.CloneMaker;
import com.nortenor.uclair.draw.bean.common.BeanValueIncorrectExeception;
import com.nortenor.uclair.draw.bean.common.BeansUndoProperties;
import com.nortenor.uclair.draw.bean.customizer.HMIBeanCustomizer;
import com.nortenor.uclair.draw.bean.guage.dial.Guage;
import com.nortenor.uclair.draw.bean.guage.dial.GuageInfo;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JPanel;

/**
 * <p>Title       :Guage Customizer Class.</p>
 * <p>Description : Implements a component that shows GUI to change property</p>
 *
 */
public class GuageCustomizer extends JPanel
implements HMIBeanCustomizer{

	private static final long serialVersionUID = 1L;
	/**
	 * property name hmi beans inforamtion.
	 */
	private static final String PROP_INFO = "info";

	/**
	 * common setting panel..
	 */
	private GuageCommonPanel commonPanel = null;

	/**
	 * guage data setting panel..
	 */
	private GuageDataPanel dataPanel = null;

	/**
	 * guage option setting panel.
	 */
	private GuageOptionPanel optionPanel = null;

	private JideTabbedPane tabbedPane = null;

	/**
	 * GuageInfo.
	 */
	private GuageInfo info = null;

	/**
	 * guage bean.
	 */
	private Guage guage = null;

	/**
	 * Creates customizer panel.
	 */
	public GuageCustomizer() {
		super();
		initialize();
	}

	/**
	 * This method initializes this
	 *
	 */
	private void initialize() {
        this.setSize(410, 430);
        this.setPreferredSize(new Dimension(420, 480));
        this.setLayout(new BorderLayout());
        tabbedPane = new JideTabbedPane();
        commonPanel = new GuageCommonPanel();
        dataPanel = new GuageDataPanel();
        optionPanel = new GuageOptionPanel();
        tabbedPane.add(Messages.getString("GuageCustomizer.tabbedPane_1"), commonPanel);
        tabbedPane.add(Messages.getString("GuageCustomizer.tabbedPane_2"), dataPanel);
        tabbedPane.add(Messages.getString("GuageCustomizer.tabbedPane_3"), optionPanel);
        this.add(tabbedPane, BorderLayout.CENTER);
	}

	/**
	 * Override.
	 * @see com.nortenor.uclair.draw.bean.customizer.HMIBeanCustomizer#getObject(
	 * BeansUndoProperties)
	 */
	public boolean getObject(BeansUndoProperties prop) throws BeanValueIncorrectExeception {

		// The snapshot is taken before the panels write into info, because they change it in
		// place; it becomes the undo state.
		GuageInfo prevInfo = (GuageInfo)CloneMaker.clone(this.info);
		boolean infoModify = false;
		//value check
		commonPanel.syntaxCheck();
		// Both checks run before any panel writes, so a thrown exception leaves info unchanged and
		// records no undo entry.
		dataPanel.syntaxCheck();
		// The non-short-circuit | makes every panel write its values; with || the later panels
		// would be skipped once one reported a change.
		infoModify = commonPanel.getObject(info, prop)
		| dataPanel.getObject(info, prop)
		| optionPanel.getObject(info, prop);
		// The bean's own font takes precedence and is copied into the label font, so a font change
		// alone still counts as a modification.
		boolean fontModify = !fontEquals(guage.getFont() ,info.getCommonInfo().getLabelFont());

		if( fontModify ){

			info.getCommonInfo().setLabelFont(guage.getFont());
		}
		if( infoModify || fontModify ){
			// the undo entry keeps the state before the change
			prop.put(PROP_INFO, prevInfo);
			// The chart is redrawn only when something changed. The return value tells the caller
			// whether an undo entry was put.
			guage.updateChart();
			return true;
		}
		return false;
	}

	/**
	 * Override.
	 * @see com.nortenor.uclair.draw.bean.customizer.HMIBeanCustomizer#setObject(
	 * Object)
	 */
	public void setObject(Object theObject) {

		this.guage = (Guage) theObject;

		// The panels edit the bean's own GuageInfo instance, not a copy.
		info = guage.getInfo();

		this.commonPanel.setObject(info);
		this.dataPanel.setObject(info);
		this.optionPanel.setObject(info);
	}
	
	public boolean getObject( Object obj ) throws BeanValueIncorrectExeception {
		// This overload always reports no change.
		return false;
	}

	/**
	 * font same ?
	 * @param f1 一つ目のフォント
	 * @param f2 もう一つのフォント
	 * @return true : if f1 	== f2.<br>
	 * 		  false: if f1 	!= f2
	 */
	private boolean fontEquals( Font f1, Font f2 ) {
		// Null-safe comparison: two nulls are equal, and one null against a font is not.
		if ( f1 == null ) {
			if ( f2 == null )
				return true;
			return false;
		} else if ( f2 == null ) {
			return false;
		}
		return f1.equals(f2);
	}

}
