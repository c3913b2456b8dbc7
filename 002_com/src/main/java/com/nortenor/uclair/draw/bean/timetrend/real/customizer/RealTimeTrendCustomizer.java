/*
 * Tabbed customizer with Common, Data and Option tabs that edits a RealTimeTrend's TimeTrendInfo.
 * At design time the Data tab uses RealTimeTrendDataPanel; otherwise it uses
 * RealTimeTrendRunDataPanel, and the panel takes a smaller size. setObject must be called first:
 * it stores the bean and its info and loads every panel. The getObject overloads then let each
 * panel write into that same info and use the returned change flags to choose how the trend
 * redraws.
 */
package com.nortenor.uclair.draw.bean.timetrend.real.customizer;

import com.jidesoft.swing.JideTabbedPane;
import com.nortenor.common.util.CloneMaker;
import com.nortenor.uclair.draw.bean.common.BeanValueIncorrectExeception;
import com.nortenor.uclair.draw.bean.common.BeansUndoProperties;
import com.nortenor.uclair.draw.bean.customizer.HMIBeanCustomizer;
import com.nortenor.uclair.draw.bean.timetrend.common.TimeTrendInfo;
import com.nortenor.uclair.draw.bean.timetrend.real.RealTimeTrend;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.beans.Beans;

import javax.swing.JPanel;

public class RealTimeTrendCustomizer  extends JPanel implements HMIBeanCustomizer{

    private static final long serialVersionUID = 1L;
    
    /**
     * Key under which the pre-edit clone of info is stored in the undo properties.
     */
    private static final String PROP_INFO = "info";        //$NON-NLS-1$
    

    private JideTabbedPane tabbedPane = null;
    
    private RealTimeTrendDataPanel    dataPanel    = null;
    private RealTimeTrendCommonPanel  commonPanel  = null;
    private RealTimeTrendOptionPanel  optionPanel  = null;
    private RealTimeTrendRunDataPanel runtimeDataPanel = null;
    
    private RealTimeTrend realTimeTrend;
    private TimeTrendInfo info;
    
    /**
     * This is the default constructor
     */
    public RealTimeTrendCustomizer() {
        super();
        initialize();
    }
    /**
     * This method initializes this
     * @return void
     */
    private void initialize() {
        setLayout(new BorderLayout());
        
        tabbedPane = new JideTabbedPane();
        commonPanel = new RealTimeTrendCommonPanel();
        
        optionPanel = new RealTimeTrendOptionPanel();
        
        tabbedPane.add(Messages.getString("RealTimeTrendCustomizer.Common"), commonPanel);
        
        // Only one of dataPanel and runtimeDataPanel is created, and the other stays null. Methods
        // that use dataPanel therefore depend on running in design mode.
        if(Beans.isDesignTime()){

            setSize(555, 380);
            setMinimumSize(new Dimension(555, 380));
            setPreferredSize(new Dimension(555, 380));
            
            dataPanel = new RealTimeTrendDataPanel();
            
            tabbedPane.add(Messages.getString("RealTimeTrendCustomizer.Data"), dataPanel );
        
        } else {
            setSize(380, 310);
            setMinimumSize(new Dimension(380, 310));
            setPreferredSize(new Dimension(380, 310));
            
            runtimeDataPanel = new RealTimeTrendRunDataPanel();
            
            tabbedPane.add(Messages.getString("RealTimeTrendCustomizer.Data"), runtimeDataPanel );
        }
        
        tabbedPane.add(Messages.getString("RealTimeTrendCustomizer.Option"),  optionPanel);
        
        add(tabbedPane, BorderLayout.CENTER);
    }
    /* (非 Javadoc)
     * @see com.nortenor.uclair.draw.bean.customizer.HMIBeanCustomizer#getObject(com.nortenor.uclair.draw.bean.common.BeansUndoProperties)
     */
    public boolean getObject(BeansUndoProperties undoProperties) throws BeanValueIncorrectExeception {
        // The checks run first. The info is then cloned before any panel writes into it, so the
        // undo entry holds the state from before the edit.
        commonPanel.syntaxCheck();
        dataPanel.syntaxCheck();
        //（１）取材オブジェクトの取得しコピーを保持
        TimeTrendInfo undoInfo = (TimeTrendInfo)CloneMaker.clone(info);
        //（２）各パネルより情報取得し変更フラグ取得
        boolean dataChangeFlag     = dataPanel.getObject(info, undoProperties);
        boolean optionChangeFlag   = optionPanel.getObject(info, undoProperties);
        // The common panel is asked last, after the data and option panels have written into info.
        boolean commonChangeFlag   = commonPanel.getObject(info, undoProperties);
        //（３）変更フラグにより処理を変更
        if(dataChangeFlag || commonChangeFlag){
            //データ、更新周期変更
            undoProperties.put(PROP_INFO, undoInfo);
            // A data or common change records the clone under the info key and rebuilds the chart
            // from info.
            realTimeTrend.updateChart(info);
            return true;
        } else if(optionChangeFlag){
            //オプション変更
            realTimeTrend.setLayoutPanel();
            // An option-only change just redoes the panel layout and records no undo entry.
            return true;
        } else {
            return false;
        }
    }
    
    /**
     * Runtime path: it uses runtimeDataPanel, passes null undo properties and takes no clone.
     * updateTimeChnage is read before the common panel writes into info.
     */
    public boolean getObject(Object undoProperties) throws BeanValueIncorrectExeception {
        commonPanel.syntaxCheck();
        //（１）各パネルより情報取得し変更フラグ取得
        boolean dataChangeFlag     = runtimeDataPanel.getObject(info);
        boolean updateTimeChnage   = commonPanel.getUpdateTimeCheck(info);
        boolean optionChangeFlag   = optionPanel.getObject(info, null);
        boolean commonChangeFlag   = commonPanel.getObject(info, null);
        //（２）変更フラグにより処理を変更
        if(commonChangeFlag){
            //共通・時間以外変更
            realTimeTrend.updateChartCommon2(info, updateTimeChnage);
        }
        // Each change is applied on its own, so several can run in one call. The data update is
        // also told whether common settings changed.
        if(dataChangeFlag){
        	//データ変更
            realTimeTrend.updateChartData(info, commonChangeFlag);
        }
        if(optionChangeFlag){
            //オプション変更
            realTimeTrend.setLayoutPanel();
        }
        // Always returns false, whatever the change flags were.
        return false;
    }
    /* (非 Javadoc)
     * @see com.nortenor.uclair.draw.bean.customizer.HMIBeanCustomizer#setObject(java.lang.Object)
     */
    public void setObject(Object bean) {
        // The bean must be a RealTimeTrend, or the cast throws ClassCastException. The panels edit
        // the object that getInfo returned, which is the same info that getObject later hands to
        // updateChart.
        this.realTimeTrend = (RealTimeTrend) bean;
        this.info = realTimeTrend.getInfo();
        
        commonPanel.setObject(info);
        
        if(Beans.isDesignTime()){
            dataPanel.setObject(info);
        }else{
            runtimeDataPanel.setObject(info);
        }
        optionPanel.setObject(info);
    }
    /**
     * データタブ使用判定設定
     * @param flag
     */
    public void setDataPanelVisible(boolean flag){
        // Uses the design-time dataPanel, which is only created when Beans.isDesignTime() is true.
        dataPanel.setEnabledComponent(flag);
    }
}
