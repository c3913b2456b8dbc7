/*
 * Property editor for a bar chart bean: a tabbed panel whose common, data and option tabs all edit
 * the one BarInfo taken from the Bar passed to setObject. setObject must run first, because
 * getObject reads both the bar and its info. getObject validates the common and data tabs and lets
 * each tab write its changes into that info. It also copies the bar's current font into the label
 * font. On any change it stores the earlier info state under "info" for undo and redraws the
 * chart.
 */
package com.nortenor.uclair.draw.bean.bar.customizer;

import com.jidesoft.swing.JideTabbedPane;
import com.nortenor.common.util.CloneMaker;
import com.nortenor.uclair.draw.bean.bar.Bar;
import com.nortenor.uclair.draw.bean.bar.BarInfo;
import com.nortenor.uclair.draw.bean.common.BeanValueIncorrectExeception;
import com.nortenor.uclair.draw.bean.common.BeansUndoProperties;
import com.nortenor.uclair.draw.bean.customizer.HMIBeanCustomizer;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JPanel;

public class BarCustomizer extends JPanel implements HMIBeanCustomizer{

	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * 情報プロパティ名
	 */
	private static final String PROP_INFO = "info";
	
	private BarCommonPanel commonPanel = null;
	
	private BarDataPanel dataPanel = null;
	
	private BarOptionPanel optionPanel = null;
	
	private JideTabbedPane tabbedPane = null;
	
	/**
	 * Same instance as bar.getInfo(); the tabs write into it directly, not into a copy.
	 */
	private BarInfo info = null;
	
	private Bar bar = null;

	public BarCustomizer(){
		super();
		initialize();
	}
	
	private void initialize(){
		setSize(410, 430);
		setPreferredSize(new Dimension(410+10, 430+50));
		setLayout(new BorderLayout());
			
		tabbedPane = new JideTabbedPane();
		commonPanel = new BarCommonPanel();
		dataPanel = new BarDataPanel();
		optionPanel = new BarOptionPanel();
		tabbedPane.add(com.nortenor.uclair.draw.bean.bar.customizer.Messages.getString("BarCustomizer.tabbedPane_1"), commonPanel); //$NON-NLS-1$
		tabbedPane.add(com.nortenor.uclair.draw.bean.bar.customizer.Messages.getString("BarCustomizer.tabbedPane_2"), dataPanel); //$NON-NLS-1$
		tabbedPane.add(com.nortenor.uclair.draw.bean.bar.customizer.Messages.getString("BarCustomizer.tabbedPane_3"), optionPanel); //$NON-NLS-1$
		
		add(tabbedPane, BorderLayout.CENTER);
	}

	/* (非 Javadoc)
	 * @see com.nortenor.uclair.draw.bean.customizer.HMIBeanCustomizer#getObject(com.nortenor.uclair.draw.bean.common.BeansUndoProperties)
	 */
	public boolean getObject(BeansUndoProperties undoProp)
			throws BeanValueIncorrectExeception {
		// Snapshot taken before any tab writes, so the undo entry holds the prior state; if a
		// syntax check below throws, nothing has been written to info yet.
		BarInfo clone = (BarInfo)CloneMaker.clone(info);
		commonPanel.syntaxCheck();
		dataPanel.syntaxCheck();
		// Each tab's result goes into its own flag so that all three tabs apply their values;
		// joining the calls with || would skip the later tabs once one reported a change.
		boolean flg1 = commonPanel.getObject(info,undoProp);
		boolean flg2 = dataPanel.getObject(info, undoProp);
		boolean flg3 = optionPanel.getObject(info, undoProp);
		
		boolean flg4 = false;
		// The bar's font counts as a fourth change source, so a font change alone still triggers
		// undo recording and a redraw.
		if(!fontEquals(bar.getFont(), info.getCommonInfo().getLabelFont())){
			info.getCommonInfo().setLabelFont(bar.getFont());
			flg4 = true;	
		}
		
		if(flg1 || flg2 || flg3 || flg4){
			undoProp.put(PROP_INFO, clone);
			bar.updateChart();
			return true;
		}
		return false;
	}

	/* (非 Javadoc)
	 * @see com.nortenor.uclair.draw.bean.customizer.HMIBeanCustomizer#setObject(java.lang.Object)
	 */
	public void setObject(Object obj) {
		bar = (Bar)obj;
		info = bar.getInfo();
		commonPanel.setObject(info);
		dataPanel.setObject(info);
		optionPanel.setObject(info);
	}

	public boolean getObject(Object obj)
			throws BeanValueIncorrectExeception {
		return false;
	}
	
	/**
	 * 比較
	 * 
	 * @param f1	フォント1
	 * @param f2	フォント2
	 * @return	true 一致 false 不一致
	 */
	private boolean fontEquals(Font f1, Font f2){
		// Two nulls count as equal and a null against a font counts as different, so equals is
		// only called when both fonts are present.
		if(null == f1){
			if(null == f2)
				return true;
			return false;
		}
		if(null == f2)
			return false;
		return f1.equals(f2);
	}
}
