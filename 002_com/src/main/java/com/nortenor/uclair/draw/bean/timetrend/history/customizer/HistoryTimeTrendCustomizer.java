/*
 * Backs the property panel of a history time-trend chart, in three tabs: common, data and option.
 * setObject must run first: it stores the chart and its HistoryTrendInfo, builds the trend list
 * from the chart's collection map and loads each panel. One getObject overload serves design time.
 * It backs up info, lets each panel write its values into info, posts an undo entry and redraws
 * the chart. The other overload serves runtime and pushes the changes straight to the chart with
 * no undo. The trend combo box in the common panel calls back into setToolbarTrendType and
 * setSelectTrendComboBox to switch the data panel's collection.
 */
package com.nortenor.uclair.draw.bean.timetrend.history.customizer;

import com.jidesoft.swing.JideTabbedPane;
import com.nortenor.common.util.CloneMaker;
import com.nortenor.common.util.StringUtils;
import com.nortenor.uclair.collection.TrendDataCollection;
import com.nortenor.uclair.draw.bean.common.BeanValueIncorrectExeception;
import com.nortenor.uclair.draw.bean.common.BeansUndoProperties;
import com.nortenor.uclair.draw.bean.customizer.HMIBeanCustomizer;
import com.nortenor.uclair.draw.bean.timetrend.history.HistoryTimeTrend;
import com.nortenor.uclair.draw.bean.timetrend.history.HistoryTrendInfo;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.beans.Beans;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

@SuppressWarnings("deprecation")
public class HistoryTimeTrendCustomizer extends JPanel implements HMIBeanCustomizer {
	
	private static final long serialVersionUID = 1L;

	/**
	 * Undo key under which the pre-edit copy of info is stored in BeansUndoProperties.
	 */
	private static final String PROP_INFO = "info";
	
	private JideTabbedPane tabbedPane = null;
	
	private HistoryTimeTrendDataPanel dataPanel = null;
	private HistoryTimeTrendCommonPanel commonPanel = null;
	private HistoryTimeTrendOptionPanel optionPanel = null;

	private HistoryTimeTrend historyTimeTrend;
	private HistoryTrendInfo info;

	/**
	 * Maps each combo label "collection(trend)" to "collection.trend", for example "C1(T)" to
	 * "C1.T"; setSelectTrendComboBox splits the value on the dot.
	 */
	private Hashtable<String, String> trendTable = null;
	private Map<String, List<TrendDataCollection>> collectionMap;
	/**
	 * The collection last chosen or loaded; getTrendType reads its cycle unit, and -1 means none
	 * has been found yet.
	 */
	private TrendDataCollection trendDataCollection = null;
	
	private HistoryTimeTrendRunDataPanel runtimeDataPanel = null;
	

	public HistoryTimeTrendCustomizer() {
		initialize();
	}

	/**
	 * This method initializes this
	 * 
	 */
	private void initialize() {
		// These sizes are provisional; the design-time branch below sets the size again for each
		// mode.
		this.setSize(555, 380);	
		this.setLayout(new BorderLayout());
		this.setMinimumSize(new Dimension(555, 380));
		this.setPreferredSize(new Dimension(555, 380));
		
		tabbedPane = new JideTabbedPane();
		
		/* 
		 * 일반, 데이터, 옵션 객체 생성 
		 */
		commonPanel = new HistoryTimeTrendCommonPanel();
		// The common panel gets this customizer so it can call back when the trend selection
		// changes.
		commonPanel.setCustomizer(this);
		
		dataPanel = new HistoryTimeTrendDataPanel();
		
		optionPanel = new HistoryTimeTrendOptionPanel();
		
		runtimeDataPanel = new HistoryTimeTrendRunDataPanel();

		/*
		 * UI 구성
		 */
		tabbedPane.add(Messages.getString("RealTimeTrendCustomizer.Common"), commonPanel); //$NON-NLS-1$
	
		// The Data tab differs by mode: the editable data panel at design time (555x380), the
		// runtime data panel otherwise (380x310). The tab order stays Common, Data, Option.
		if(Beans.isDesignTime()){
			this.setSize(555, 380);	
			this.setMinimumSize(new Dimension(555, 380));
			this.setPreferredSize(new Dimension(555, 380));
			
			tabbedPane.add(Messages.getString("RealTimeTrendCustomizer.Data"), dataPanel); //$NON-NLS-1$
		}else{
			this.setSize(380, 310);	
			this.setMinimumSize(new Dimension(380, 310));
			this.setPreferredSize(new Dimension(380, 310));
			
			tabbedPane.add(Messages.getString("RealTimeTrendCustomizer.Data"), runtimeDataPanel); //$NON-NLS-1$
		}
		
		tabbedPane.add(Messages.getString("RealTimeTrendCustomizer.Option"), optionPanel); //$NON-NLS-1$

		this.add(tabbedPane, BorderLayout.CENTER);
	}
	
	/**
	 * Design-time apply path. Returns true when an undo entry was posted, false when no panel
	 * reported a change. Syntax errors surface as BeanValueIncorrectExeception before info is
	 * touched.
	 */
	public boolean getObject(BeansUndoProperties props)	throws BeanValueIncorrectExeception {
		
		/*
		 * Check Value.
		 */
		commonPanel.syntaxCheck();
		dataPanel.syntaxCheck();

		/*
		 * BackUp Object
		 */
		HistoryTrendInfo backup = (HistoryTrendInfo)CloneMaker.clone(info);
		
		/*
		 * Get Value.
		 */
		boolean isDataChanged 	= dataPanel.getObject(info, props);
		// Each panel call is its own statement, so all three run and write into info even when an
		// earlier one reported a change.
		boolean isOptionChanged = optionPanel.getObject(info, props);
	    boolean isCommonChanged = commonPanel.getObject(info, props);
	    
	    // An option-only change just rebuilds the layout; it posts its undo entry too.
	    if(!isDataChanged && !isCommonChanged) {
		    if(isOptionChanged) {
		    	// The backup was cloned before the panels wrote into info, so undo restores the
		    	// state from before this edit.
		    	props.put(PROP_INFO, backup);
		    	historyTimeTrend.setLayoutPanel();
		    	return true;
		    }
		    return false;
	    }
	    /*
		 * Set BeansUndoProperties (Undo, Redo Support)
		 */
		props.put(PROP_INFO, backup);
		
	    /*
		 * A chart update
		 */
		historyTimeTrend.updateChart(info);	
		// A data or common change redraws the whole chart from info, whether or not the options
		// changed too.
		return true;
	}

	/**
	 * 이력 트랜드의 프로퍼티창에서 사용자가 입력한 값들을 반영한다.<br>
	 * 
	 * @param baseInfo 사용하지 않음
	 * @return 항상 false
	 * @exception BeanValueIncorrectExeception 사용자 입력한 값을 검증 작업 중 오류가 발생한 경우
	 */
	public boolean getObject(Object baseInfo) throws BeanValueIncorrectExeception {
		
		/*
		 * Check Value.
		 */
		commonPanel.syntaxCheck();
		// The runtime data panel supplies the data values below; it is not passed to syntaxCheck
		// here.
		dataPanel.syntaxCheck();

		
		/*
		 * Get Value.
		 */
		boolean isDataChanged 	= runtimeDataPanel.getObject(info);   // 실제 트랜드 데이터를 수정한다.
		boolean isOptionChanged = optionPanel.getObject(info, null);
	    // Runs before commonPanel.getObject writes into info, so it sees info as it was before the
	    // common panel's values are applied.
	    boolean isUpdateChart	= commonPanel.updateTimeCheck(info);  // 차트의 값이 변경된다면 차트 작업이 이후에 처리가 되도록 유도한다.
	    boolean isCommonChanged = commonPanel.getObject(info, null);
	    
	    if(isCommonChanged){ // 공통 패널이 변경되었을 경우
	    	historyTimeTrend.updateChartCommon(info, isUpdateChart);
	    }
	    
	    if(isDataChanged) {  // 데이터 패널이 변경되었을 경우
	    	// isCommonChanged is passed along so the data update knows whether the common update
	    	// just ran.
	    	historyTimeTrend.updateChartData(info, isCommonChanged);
	    }
	    
	    if(isOptionChanged && !isCommonChanged) {  // 옵션 패널만 변경되었을 경우
	    	historyTimeTrend.setLayoutPanel();    // 변경된 View 를 지정해준다.
	    }
	    
		return false;
	}
	
	/**
	 * Must be called before either getObject, since both rely on historyTimeTrend and info set
	 * here. The collection map is loaded before the panels, so the common panel's trend combo is
	 * filled before it receives info.
	 */
	public void setObject(Object base) {
		historyTimeTrend = (HistoryTimeTrend)base;
		info = historyTimeTrend.getInfo();
		
		//사용자 설정된 트랜드 데이터 추출
		setTrendCollectionMap(historyTimeTrend.getTrendCollectionMap());
		
		commonPanel.setObject(info);
		dataPanel.setObject(info);
		optionPanel.setObject(info);
	}

	/**
	 * Enables or disables the controls of the data and common panels rather than hiding them.
	 */
	public void setDataPanelVisible(boolean visibleStatus) {
		dataPanel.setEnabledComponent(visibleStatus);
		commonPanel.setEnabledComponent(visibleStatus);
	}
	
	public void setTrendModelList(List<TrendDataCollection> trendModelList) {
		
	}
	
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public void setTrendCollectionMap(Map<String,List<TrendDataCollection>> collectionMap) {
		
		// The map is stored even when null; in that case trendTable and the combo keep their
		// earlier contents.
		this.collectionMap = collectionMap;	
		
		if(null == collectionMap)
			return;

		if(null == trendTable)
			trendTable = new Hashtable();
		else
			trendTable.clear();

		for(String trendName : collectionMap.keySet()){
			
			List<TrendDataCollection> dataCollectionList = collectionMap.get(trendName);
	
			for(TrendDataCollection trendDataCollection : dataCollectionList){
				// Only collections with a non-empty collection list get a combo entry. The last
				// such entry, in the map's iteration order, becomes the current collection.
				if(null != trendDataCollection.getCollectionList() && trendDataCollection.getCollectionList().size() > 0){
					trendTable.put(trendDataCollection.getCollectionName()+"("+trendName+")", trendDataCollection.getCollectionName()+"."+trendName);
					this.trendDataCollection = trendDataCollection;
				}
			}
		}
		
		commonPanel.setTrendComboBoxList(trendTable);
		// Sets the trend type for whichever entry the combo now shows.
		setToolbarTrendType(commonPanel.getSelectTrendComboBoxItem());
	}
	
	public void setToolbarTrendType(String name) {
		
		if( null == name) {
			return;
		}
		
		// Does nothing until the collection map, trend table and info are loaded and info already
		// names a trend. Each collection whose label equals name sets the trend type, so the last
		// match wins.
		if( null != collectionMap && null != trendTable && null != info && null != info.getCommonInfo().getTrendName()) {
			
			for(String trendName : collectionMap.keySet()){
				
				List<TrendDataCollection> dataCollectionList = collectionMap.get(trendName);
		
				for(TrendDataCollection trendDataCollection : dataCollectionList){
					if( StringUtils.equals(name,trendDataCollection.getCollectionName()+"("+trendName+")")){
						commonPanel.setTrendType(trendDataCollection.getTrendCycleUnit());
					}
				}
			}
		}
	}
	
	/**
	 * Applies the collection behind a combo label to the data and common panels and returns true
	 * if it was applied. Unknown labels, values without a dot, and a declined prompt all return
	 * false.
	 */
	public boolean setSelectTrendComboBox(String key , boolean isImport){
		
		boolean result = false;
		
		if(null == trendTable || null == collectionMap)
			return false;
		
		String value = null;
		
		if(trendTable.containsKey(key))
			value = trendTable.get(key);
	
		if(null != value){
			
			// The split is on a literal dot: "C1.T" gives collection "C1" at index 0 and trend "T"
			// at index 1.
			String[] valueArr = value.split("[.]");
			
			if(valueArr.length < 2)
				return false;
			
			for(TrendDataCollection trendDataCollection : collectionMap.get(valueArr[1])){
				
				if(StringUtils.equals(trendDataCollection.getCollectionName(), valueArr[0])){
					
					// Existing group data is replaced only after the user confirms. On an import
					// the prompt is skipped and the replacement goes ahead.
					if(dataPanel.isExistGroupList()){
						if(!isImport){
							if(0 == JOptionPane.showConfirmDialog(this, "설정된 그룹 데이타가 있습니다. 삭제하시겠습니까? ", "경고", JOptionPane.OK_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE)){
								dataPanel.setTrendModelList(trendDataCollection.getCollectionList());
								commonPanel.setTrendType(trendDataCollection.getTrendCycleUnit());
								
								this.trendDataCollection = trendDataCollection;
								result = true;
							}else{
								// On cancel the common panel resets its combo selection, so it
								// does not show the declined collection.
								commonPanel.setSelectTrendComboIndex();
						}
						}else{
							dataPanel.setTrendModelList(trendDataCollection.getCollectionList());
							commonPanel.setTrendType(trendDataCollection.getTrendCycleUnit());
							
							this.trendDataCollection = trendDataCollection;
							result = true;
						}
					}else{
						dataPanel.setTrendModelList(trendDataCollection.getCollectionList());
						commonPanel.setTrendType(trendDataCollection.getTrendCycleUnit());
						
						this.trendDataCollection = trendDataCollection;
						result = true;
					}
				}
			}
		}
		
		return result;
	}
	
	public boolean isExistGroupList() {
		return dataPanel.isExistGroupList();
	}
	
	public int getTrendType() {
		if(null != trendDataCollection)
			return trendDataCollection.getTrendCycleUnit();
		else
			return -1;
	}
	
}
