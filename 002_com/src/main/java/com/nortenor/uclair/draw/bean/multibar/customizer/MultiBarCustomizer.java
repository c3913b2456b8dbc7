/*
 * Hosts the multi-bar editor as two tabs that share one data panel, so the general tab can toggle
 * its buttons. setObject takes the MultiBar, keeps its info and loads it into the panels;
 * getObject validates both panels, snapshots the info, lets each panel write into that same info,
 * and on any change stores the snapshot for undo and redraws the chart.
 */
package com.nortenor.uclair.draw.bean.multibar.customizer;

import com.jidesoft.swing.JideTabbedPane;
import com.nortenor.common.util.CloneMaker;
import com.nortenor.uclair.draw.bean.common.BeanValueIncorrectExeception;
import com.nortenor.uclair.draw.bean.common.BeansUndoProperties;
import com.nortenor.uclair.draw.bean.customizer.HMIBeanCustomizer;
import com.nortenor.uclair.draw.bean.multibar.MultiBar;
import com.nortenor.uclair.draw.bean.multibar.MultiBarInfo;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.beans.Beans;

import javax.swing.JPanel;

public class MultiBarCustomizer extends JPanel implements HMIBeanCustomizer {

    private static final long serialVersionUID = 1L;

    private static final String PROP_INFO = "info";

    private JideTabbedPane tabbedPane = null;
    private MultiBarCommonPanel commonPanel = null;
    private MultiBarDataPanel dataPanel = null;

    private MultiBarInfo info = null;
    private MultiBar multiBar = null;

    public MultiBarCustomizer() {
        super();
        initialize();
    }

    private void initialize() {
        this.setSize(430, 380);
        setMinimumSize(new Dimension( 430, 380 ));
        setPreferredSize(new Dimension( 430, 380 ));
        this.setLayout(new BorderLayout());
        
        this.dataPanel = new MultiBarDataPanel();
        this.commonPanel = new MultiBarCommonPanel(dataPanel);
        
        tabbedPane = new JideTabbedPane();
        tabbedPane.addTab("기본", commonPanel);
        tabbedPane.addTab("데이터", dataPanel);
        
        this.add(tabbedPane, BorderLayout.CENTER);
    }

    public boolean getObject(BeansUndoProperties aContainer) throws BeanValueIncorrectExeception {
        commonPanel.syntaxCheck();
        dataPanel.syntaxCheck();
        
        // copy of the state before editing, kept for undo
        MultiBarInfo copyInfo = (MultiBarInfo)CloneMaker.clone(info);
        
        // Both calls run before the test, so each panel writes its changes even when the other
        // found some; the syntax checks above keep their parsing from throwing.
        boolean bDataModify = dataPanel.getObject(info, aContainer);
        boolean bCommonModify = commonPanel.getObject( info, aContainer);
        
        if(bDataModify || bCommonModify){
            aContainer.put( PROP_INFO, copyInfo );
            multiBar.updateChart(info);
            return true;
        }else{
            return false;
        }
    }

    public void setObject(Object aValue) {
        multiBar = (MultiBar) aValue;
        info = multiBar.getInfo();
        commonPanel.setObject(info);
        // Outside design time the data panel is not reloaded from the info.
        if (Beans.isDesignTime()) {
            this.dataPanel.setObject(info);
        }
    }

}
