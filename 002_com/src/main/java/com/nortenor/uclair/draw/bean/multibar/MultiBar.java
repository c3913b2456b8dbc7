/*
 * Swing panel that hosts a JFreeChart category bar chart, driven by a MultiBarInfo settings
 * object, with rows keyed by tag key and columns by group name. updateChart rebuilds the colours,
 * dataset, axis range and renderer from the settings, and it runs after the settings arrive
 * through setInfo, read or readExternal. In real-time mode, runBean and setLinkTag register this
 * panel as a tag listener with the SystemResourceManager. The tagValueChanged callbacks then write
 * new values into the dataset row for that tag key. clearCategory, removeCategory and
 * removeLinkTag remove those listeners, and dispose drops the chart, dataset and settings.
 */
package com.nortenor.uclair.draw.bean.multibar;

import com.nortenor.uclair.common.SystemResourceManager;
import com.nortenor.uclair.draw.bean.HMIDOMStorableBean;
import com.nortenor.uclair.draw.bean.IStoppableBean;
import com.nortenor.uclair.draw.object.IMultiBar;
import com.nortenor.uclair.listeners.TagValueChangeListener;
import com.nortenor.uclair.script.EngineManager;
import com.nortenor.uclair.tag.DataTag;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GradientPaint;
import java.beans.Beans;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JPanel;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.NumberTickUnit;
import org.jfree.chart.labels.StandardCategoryItemLabelGenerator;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.renderer.category.AbstractCategoryItemRenderer;
import org.jfree.chart.renderer.category.BarRenderer;
import org.jfree.chart.renderer.category.BarRenderer3D;
import org.jfree.chart.renderer.category.CategoryItemRenderer;
import org.jfree.chart.renderer.category.LayeredBarRenderer;
import org.jfree.chart.renderer.category.StackedBarRenderer;
import org.jhotdraw.xml.DOMInput;
import org.jhotdraw.xml.DOMOutput;

/**
 * Description  : MultiBar Bean Class. <br>
 * MultiBar 에서 공통적으로 사용되는 기능및 MultiBar Composite(JPanel) Class.
 */
public class MultiBar extends JPanel implements HMIDOMStorableBean, IStoppableBean, IMultiBar, TagValueChangeListener {
    private static final long serialVersionUID = 1L;
    
    /**
     * Format version read by readExternal; only version 1 is understood, and writeExternal always
     * writes 1.
     */
    private long serializedVersion;
    
    /**
     * Chart whose plot updateChart restyles and whose range axis updateYaxisTick retunes.
     */
    private JFreeChart             chart          = null;
    private ChartPanel             chartPanel       = null;
    /**
     * Settings read by nearly every method; most of them dereference it without a null check, so
     * it must be set before they run.
     */
    private MultiBarInfo            info              = null;
    /**
     * The chart receives this object in initBar, and updateChart clears it rather than replacing
     * it when it already exists, so the chart keeps reading the same dataset.
     */
    private MultiBarDataset         multibarDataset = null;
    
    /**
     * runBean reads each tag's current value through this, so it must be set before runBean runs.
     */
    private EngineManager         engineManager;
    private SystemResourceManager resourceManager;
    
    /**
     * This method initializes multibar
     */
    public MultiBar() {
        /**
         * Multibar 정보 초기화
         */
        info = new MultiBarInfo();
        // The default settings are not applied here; the chart shows the sample data from initBar
        // until updateChart runs.
        initialize();
    }

    /**
     * This method initializes this
     * @return void 
     */
    private void initialize() {
        this.setSize(300, 200);
        this.setLayout(new BorderLayout());
        this.setBorder(null);
        initBar();
    }

    /**
     * Builds the initial chart: eight sample rows with values 1 to 8 in one column, then styles
     * the plot, axes, renderer and panel.
     */
    private void initBar() {		
        // multibar Category
        String category = "온도";
        String month1 = "1월";
        String month2 = "2월";
        String month3 = "3월";
        String month4 = "4월";
        String month5 = "5월";
        String month6 = "6월";
        String month7 = "7월";
        String month8 = "8월";
        
		multibarDataset = new MultiBarDataset();
		
        multibarDataset.addValue(1.0,month1+"    " , category);
        multibarDataset.addValue(2.0,month2+"    " , category);
        multibarDataset.addValue(3.0,month3+"    " , category);
        multibarDataset.addValue(4.0,month4+"    " , category);
        multibarDataset.addValue(5.0,month5+"    " , category);
        multibarDataset.addValue(6.0,month6+"    " , category);
        multibarDataset.addValue(7.0,month7+"    " , category);
        multibarDataset.addValue(8.0,month8+"    " , category);
        
        /*
         * jFreeChart 생성
         */
        chart = ChartFactory.createBarChart(
        										null ,	// 제목
        										"" ,	// X축 설명
        										"" , 	// Y축 설명
        										multibarDataset , 	// dataset
        										PlotOrientation.VERTICAL, // 차트의 모양
        										true, 		// include legend?
        										true, 		// tooltips?
        										false 		// URLs?
        									);
        
        /*
         * jFreeChart에 표시할 Plot 생성
         */
        CategoryPlot categoryPlot = chart.getCategoryPlot();
        // Gray plot with white gridlines until updateChart applies the configured colours.
        categoryPlot.setBackgroundPaint(Color.lightGray);
        categoryPlot.setDomainGridlinePaint(Color.white);
        categoryPlot.setDomainGridlinesVisible(true);
        categoryPlot.setRangeGridlinePaint(Color.white);
        
        // createBarChart gives a NumberAxis as the range axis, which is why this cast holds.
        NumberAxis rangeAxis = (NumberAxis)categoryPlot.getRangeAxis();
        /*
         * Y축 라벨 폰트 설정
         */
        rangeAxis.setLabelFont(IMultiBarContants.DEFAULT_FONT);
        /*
         * 범례 폰트 설정
         */
        chart.getLegend().setItemFont(IMultiBarContants.DEFAULT_FONT);
        /*
         * Y축 구분간 간격 설정 - 정수로 표시
         */
        rangeAxis.setStandardTickUnits(NumberAxis.createIntegerTickUnits());
        /*
         * Y축 폰트 설정
         */
        rangeAxis.setTickLabelFont(IMultiBarContants.DEFAULT_FONT);
        
        /*
         * 그라디언트 색상 지정
         */
        GradientPaint gp0 = new GradientPaint(0.0f, 0.0f, Color.blue, 0.0f, 0.0f, new Color(0, 0, 64));
        GradientPaint gp1 = new GradientPaint(0.0f, 0.0f, Color.green, 0.0f, 0.0f, new Color(0, 64, 0));
        GradientPaint gp2 = new GradientPaint(0.0f, 0.0f, Color.red, 0.0f, 0.0f, new Color(64, 0, 0));

        // createBarChart installs a BarRenderer, so the cast holds. Only series 0 to 2 get
        // gradients; with eight sample rows, series 3 to 7 keep the renderer's default paint.
        BarRenderer renderer = (BarRenderer)chart.getCategoryPlot().getRenderer();
        
        /*
         * Multibar bar에 대한 라벨 표시
         */
        StandardCategoryItemLabelGenerator standardCategoryItemLabelGenerator=new StandardCategoryItemLabelGenerator();
        // Each bar is labelled with its value through the standard generator.
        renderer.setBaseItemLabelGenerator(standardCategoryItemLabelGenerator);
        renderer.setBaseItemLabelsVisible(true);
        
        /*
         *multibar 각 항목별 색상 지정
         */
        renderer.setSeriesPaint(0, gp0);
        renderer.setSeriesPaint(1, gp1);
        renderer.setSeriesPaint(2, gp2);
        /*
         * Multibar 막대 간 간격 지정
         */
        renderer.setItemMargin(0.01);
        /*
         * Plot Renderer 설정 변경
         */
        chart.getCategoryPlot().setRenderer(renderer);
        
        /*
         * X축 설정
         */
        CategoryAxis domainAxis = categoryPlot.getDomainAxis();
        // Keeps 10% of the axis length as the gap between categories.
        domainAxis.setCategoryMargin(0.1);
        domainAxis.setLabelFont(IMultiBarContants.DEFAULT_FONT);
        domainAxis.setTickLabelFont(IMultiBarContants.DEFAULT_FONT);
        
        /*
         * jFreeChart 기본 배경색 설정
         */
        chart.setBackgroundPaint(Color.WHITE);
        
        /*
         * jfreeChart에 표시하기 위한 ChartPanel 생성
         */
        chartPanel = new ChartPanel(chart);
        /*
         * X축 Zoom 막음
         */
        chartPanel.setDomainZoomable(false);
        /*
         * Y축 Zoom 막음
         */
        chartPanel.setRangeZoomable(false);
        // With zoom off on both axes and no popup menu, mouse drags and right clicks do nothing on
        // the chart.
        chartPanel.setPopupMenu(null);
        chartPanel.setLayout(null);
        chartPanel.setOpaque(true);
        chartPanel.setBorder(null);
        
        /*
         * JFreeChart Panel 크기 설정 최대값
         */
        chartPanel.setMaximumDrawHeight(10000);
        // Within 100 to 10000 pixels the chart is drawn at the panel's size; outside that span
        // ChartPanel draws at the limit and scales the image.
        chartPanel.setMaximumDrawWidth(10000);
        /*
         * JFreeChart Panel 크기 설정 최소값
         */
        chartPanel.setMinimumDrawHeight(100);
        chartPanel.setMinimumDrawWidth(100);
        
        // The chart fills the centre of the BorderLayout set in initialize.
        this.add(chartPanel , "Center");
    }
    
    /**
     * This method is inherit from IDOMStorableBean
     * @return void
     */
    public void dispose() {
        // The tag listeners go with the dataset's rows before the references are cleared.
        if(null != resourceManager && null != info)
            clearCategory();
        // From here on, tagValueChanged, updateChart and the category methods would throw
        // NullPointerException, so listeners have to be removed first, which the clearCategory
        // call above does in real-time mode.
        chart          = null;
        chartPanel       = null;
        info              = null;
        multibarDataset = null;
    }
    
    /**
     * This method is inherit from IScriptableBean
     * @return void
     */
    public void setScriptEngineManager(EngineManager engineManager) {
        this.engineManager = engineManager;
    }
    
    /**
     * This method is inherit from ILinkedTagListenerBean
     * @return void
     */
    public void setSystemResourceManager(SystemResourceManager resourceManager) {
        // Stored before runBean, which registers listeners through it.
        this.resourceManager = resourceManager;
        
        // Unbuilder Mode 인 경우 Tag 초기화
        if (!Beans.isDesignTime()) {
            // Only at run time; in the designer no listeners are registered. engineManager should
            // be set before this call, since runBean reads current values through it.
            runBean();
        }
    }
    
    /**
     * This method is inherit from Externalizable
     * @return void
     */
    public void readExternal(ObjectInput input) throws IOException, ClassNotFoundException {
        // Stream layout: a long version, a boolean saying whether settings follow, then the
        // MultiBarInfo object, in the same order writeExternal writes them.
        this.serializedVersion = input.readLong();
        
        // Any other version reads nothing further and leaves the current settings and chart as
        // they are.
        if(this.serializedVersion == 1) {
            boolean initialzed = input.readBoolean();
            
            if(initialzed) {
                this.info = (MultiBarInfo) input.readObject();
                // The field is set first because updateChart reads the chart type and series
                // colours from this.info.
                updateChart(this.info);
            }
        }
    }
    
    /**
     * This method is inherit from Externalizable
     * @return void
     */
    public void writeExternal(ObjectOutput output) throws IOException {
        output.writeLong(1);        
        boolean initialzed = false;
        
        if(null != info)
            initialzed = true;
        
        // When info is null only the version and false are written, and readExternal then keeps
        // the constructor's defaults.
        output.writeBoolean(initialzed);        
        if (initialzed)
            output.writeObject(info);        
    }
    
    /**
     * This method is inherit from HMIDOMStorableBean
     * @return void
     */
    public void read(DOMInput input) throws IOException {
        // Settings live in a multibarInfo element; read and write must use the same element name.
        input.openElement("multibarInfo");
        // 저장된 Info를 읽어들임
        this.info = (MultiBarInfo) input.readObject();
        // Same order as readExternal: the field first, then the redraw.
        updateChart(this.info);
        input.closeElement();
    }

    /**
     * This method is inherit from HMIDOMStorableBean
     * @return void
     */    
    public void write(DOMOutput output) throws IOException {
        output.openElement("multibarInfo");
        // Info객체 저장
        output.writeObject(this.info);
        output.closeElement();
    }

    /**
     * This method is inherit from IObjectInterconnectionBean
     * @return void
     */
    public void runBean() {        
        // Registers a listener for each distinct, non-blank tag key in real-time mode and loads
        // that tag's current value into its dataset row. In history mode nothing is registered.
        if(null == this.info)
            return;
        
        LinkedList pVector = this.info.getDataInfo().getGroupList();
        
        if(null == pVector)
            return;
        
        MultiBarDataTagInfo pInfo;
        try {
        	Iterator groupIter;
        	Iterator tagIter;
        	
        	// Keys already handled, so a tag that appears in several groups gets one listener and
        	// one initial read.
        	ArrayList<String> tagKeyList = new ArrayList<String>();
        	
        	MultiBarGroupInfo groupInfo;
        	List<MultiBarDataTagInfo> tagInfoList;
            // tag 변경시 listener 설정
            for(groupIter = pVector.iterator(); groupIter.hasNext();) {
                groupInfo =	(MultiBarGroupInfo)groupIter.next();
                
                if(this.info.getCommonInfo().getDisplayMode() == IMultiBarContants.DISPLAY_MODE_REAL) {
                	// 실시간 모드 시
                    tagInfoList = groupInfo.getTagList();
                	
                	for(tagIter = tagInfoList.iterator(); tagIter.hasNext();) {
                		pInfo = (MultiBarDataTagInfo) tagIter.next();
                		
                		if(pInfo.getTag().getKey().trim().length() > 0) {
                			// 중복된 태그가 없다면
                			if(tagKeyList.indexOf(pInfo.getTag().getKey()) < 0) {
		                		// Tag 초기화 및 Listener 등록
		                		if(!resourceManager.addTagValueChangeListener(pInfo.getTag().getKey(), this))
		                			return;
		                		// A failed registration, or a null current value below, ends the
		                		// whole method, so the tags after it stay unregistered.
		                		tagKeyList.add(pInfo.getTag().getKey());
		                		
		                		// 현재값을 Dataset 에 설정
		                		Object value = engineManager.getTagFunction().getValue(pInfo.getTag().getKey());
		                		if(null == value)
		                			return;
		                		
		                		// Conversion: Boolean true gives 1.0 and false gives 0.0;
		                		// BigDecimal, Double and Integer give their numeric value; any
		                		// other type stays 0.0. For example, BigDecimal 12.5 gives 12.5.
		                		double pValue = 0.0f;
		                		if(value instanceof Boolean) {
		                			if((Boolean)value) {
		                				pValue = Integer.valueOf(1).intValue();
		                			} else {
		                				pValue = Integer.valueOf(0).intValue();
		                			}
		                		} else if(value instanceof BigDecimal) {
		                			pValue = ((BigDecimal)value).doubleValue();
		                		} else if (value instanceof Double) {
		            				pValue = ((Double) value).doubleValue();
		            			} else if (value instanceof Integer) {
		            				pValue = ((Integer) value).intValue();
		            			}
		                		// The row key is the tag key, the same key the tagValueChanged
		                		// callbacks use.
		                		multibarDataset.updateTavValue(pInfo.getTag().getKey(), pValue);
                			}
                		}
                	}
                }
            }
        } catch (Exception e) {
        	// Any exception, including one from a null engineManager or tag, is only printed,
        	// which leaves registration partly done.
        	System.out.println("runbean 시 오류 - MultiBar");
        }
    }

    /**
     * This method is inherit from IObjectInterconnectionBean
     * @return void
     */    
    public void stopBean() {
    }

    /**
     * This method is inherit from TagValueChangeListener
     * @return void
     */
    public void tagValueChanged(DataTag tag, int engineIndex, boolean oldValue, boolean newValue, long time) {
        // Boolean 값 저장
        if(newValue)
            multibarDataset.updateTavValue(tag.getKey(), 1);
        else
            multibarDataset.updateTavValue(tag.getKey(), 0);
        
        // With an auto-ranging axis the bounds can move with the new value, so the tick spacing is
        // recomputed to keep gridHeight divisions; a fixed axis keeps its spacing.
        if(info.getDataInfo().isVariableAxis()) {
            updateYaxisTick();
        }
    }
    
    /**
     * This method is inherit from TagValueChangeListener
     * @return void
     */
    public void tagValueChanged(DataTag tag, int engineIndex, long oldValue, long newValue, long time) {
        // Interger 값 저장            
        multibarDataset.updateTavValue(tag.getKey(), newValue);
        
        if(info.getDataInfo().isVariableAxis()) {
            updateYaxisTick();
        }
    }

    /**
     * This method is inherit from TagValueChangeListener
     * @return void
     */
    public void tagValueChanged(DataTag tag, int engineIndex, double oldValue, double newValue, long time) {
    }

    /**
     * This method is inherit from TagValueChangeListener
     * @return void
     */
    public void tagValueChanged(DataTag tag, int engineIndex, Object oldValue, Object newValue, long time) {
    }

    /**
     * This method is inherit from TagValueChangeListener
     * @return void
     */
    public void tagValueChanged(DataTag tag, int engineIndex, BigDecimal oldValue, BigDecimal newValue, long time) {
        // Decimal 값 저장
        multibarDataset.updateTavValue(tag.getKey(), newValue);
        
        if(info.getDataInfo().isVariableAxis()) {
            updateYaxisTick();
        }
    }
    
    /**
     * This method is inherit from IMultiBar
     * @return void
     */
    public void addCategory(String categoryName) {
        multibarDataset.addCategory(categoryName);
    }
    
    /**
     * This method is inherit from IMultiBar
     * @return void
     */
    public void addCategoryItem(String categuryName, String linkTag, Number value) {
        // The listener is registered before the row is added, because setLinkTag skips tags that
        // already have a row; a tag already used in another category keeps its single listener.
        setLinkTag(linkTag);
        multibarDataset.addValue(value, linkTag, categuryName);
        if(info.getDataInfo().isVariableAxis()) {
            updateYaxisTick();
        }
    }
    
    /**
     * This method is inherit from IMultiBar
     * @return void
     */
    public void clearCategory() {
        // Every row key is treated as a tag key and its listener is removed before the dataset is
        // cleared; in history mode only the dataset is cleared.
        if(info.getCommonInfo().getDisplayMode() == IMultiBarContants.DISPLAY_MODE_REAL) {
            List pVector = multibarDataset.getRowKeys();
            for(int inx=0; inx < pVector.size(); inx++) {
                resourceManager.removeTagValueChangeListener(pVector.get(inx).toString(), this);
            }
            pVector = null;
        }
        multibarDataset.clear();
    }
    
    /**
     * This method is inherit from IMultiBar
     * @return void
     */
    public boolean removeCategory(String categoryName) {
        if(info.getCommonInfo().getDisplayMode() == IMultiBarContants.DISPLAY_MODE_REAL) {
            // Each item of this column is removed before removeLinkTag runs, so removeLinkTag can
            // see whether the tag still has a row elsewhere.
            List pVector = multibarDataset.getCategoryItem(categoryName);
            if(pVector.size() > 0) {
                for(int inx=0; inx < pVector.size(); inx++) {
                    multibarDataset.removeValue((String)pVector.get(inx), categoryName);
                    removeLinkTag((String)pVector.get(inx));
                }
            }
            pVector = null;
        }
        // The column itself is dropped in both modes, and the method returns true whatever was
        // found.
        multibarDataset.removeColumn(categoryName);
        return true;
    }

    /**
     * This method is inherit from IMultiBar
     * @return void
     */
    public void removeCategoryItem(String categuryName, String linkTag) {
        // Unknown categories are ignored. The value goes first so that removeLinkTag can check
        // whether the tag has any row left.
        int inx = multibarDataset.getColumnIndex(categuryName);
        if(inx >= 0) {
            multibarDataset.removeValue(linkTag, categuryName);
            removeLinkTag(linkTag);
        }
    }
    
    /**
     * This method is inherit from IMultiBar
     * @return void
     */
    public void renameCategory(String oldColName, String newColName) {
        // Renames only when the old name exists and the new one is free; either failure is printed
        // and the dataset is left unchanged.
        int inx = multibarDataset.getColumnIndex(oldColName);
        if(inx < 0) {
            System.out.println("rename 오류 : 변경할 카테고리가 없습니다." + oldColName);
            return;
        }
        inx = multibarDataset.getColumnIndex(newColName);
        if(inx < 0) {
            multibarDataset.renameCategory(oldColName, newColName);
        } else {
            System.out.println("rename 오류 : 변경하고자 하는  카테고리명이 존재합니다." + oldColName);
        }
    }
    
    /**
     * This method is inherit from IMultiBar
     * @return void
     */
    public void setCategoryItem(String categuryName, String linkTag, Number value) {
        // Changes the value only; no listener is registered here, unlike addCategoryItem.
        int inx = multibarDataset.getColumnIndex(categuryName);
        if(inx >= 0) {
            multibarDataset.setValue(value, linkTag, categuryName);
        }
    }
    
    /**
     * Tag가 추가되었을 때 실시간 모드시 Link 설정
     * @param tagKey
     * @return void
     */
    public void setLinkTag(String tagKey) {
        // Does nothing without settings, outside real-time mode, without a resource manager, or
        // when the key names no DataTag. An existing row means the listener is already in place.
        if(null == info)
            return;
        
        // 실시간 모드 시 
        if(info.getCommonInfo().getDisplayMode() == IMultiBarContants.DISPLAY_MODE_REAL) {
            // 이미 존재하면 Return            
            if(multibarDataset.getRowIndex(tagKey) >= 0)
                return;
            
            // Listener 추가
            if(null == resourceManager)
                return;
            
            if(null == resourceManager.getDataTag(tagKey))
                return;
            
            resourceManager.addTagValueChangeListener(tagKey, this);
        }
    }
    
    /**
     * This method is inherit from IMultiBar
     * @return void
     */
    public void removeLinkTag(String tagKey) {
        // The listener stays while the dataset still has a row for the tag, so a tag shared by
        // several categories stays linked until its row is gone.
        if(null == info)
            return;
        
        // 실시간 모드 시
        if(info.getCommonInfo().getDisplayMode() == IMultiBarContants.DISPLAY_MODE_REAL) {
            // Dataset에 아직 존재하면 Return
            if(multibarDataset.getRowIndex(tagKey) >= 0)
                return;
            
            // Listener 제거
            if(null == resourceManager)
                return;
            
            if(null == resourceManager.getDataTag(tagKey))
                return;
            
            resourceManager.removeTagValueChangeListener(tagKey, this);
        }
    }
    
    /**
     * Multibar를 다시 그려줌.
     * @return void
     */
    public void updateChart(MultiBarInfo mInfo) {
        // Background colours come from mInfo, but the renderer type and series colours are read
        // from this.info, so the field must already hold the settings.
        MultiBarCommonInfo cInfo = mInfo.getCommonInfo();
        // 배경색 지정
        if (cInfo.getBackColor() != null) 
            chart.setBackgroundPaint(cInfo.getBackColor());
        else
            chart.setBackgroundPaint(Color.WHITE);
        
        CategoryPlot plot = (CategoryPlot)chart.getPlot();
        if(plot != null) {
            if(cInfo.getGraphColor() != null)
                plot.setBackgroundPaint(cInfo.getGraphColor());
            else
                plot.setBackgroundPaint(Color.WHITE);
        }
        
        // Grid라인 색 지정
        if (null != cInfo.getGridColor()) {
            // Gridlines default to black here, unlike the white that initBar sets.
            plot.setRangeGridlinePaint(cInfo.getGridColor());
            plot.setDomainGridlinePaint(cInfo.getGridColor());
        } else {
            plot.setRangeGridlinePaint(Color.BLACK);
            plot.setDomainGridlinePaint(Color.BLACK);
        }
        
        // Max, Min 값 설정
        MultiBarDataInfo dInfo = mInfo.getDataInfo();
        
        MultiBarGroupInfo groupInfo;
        MultiBarDataTagInfo tagInfo;
        
        // Both limits start at zero, so the tag-based range always includes 0. For example, tags
        // with limits 10..50 and 20..80 give 0..80.
        BigDecimal minValue = BigDecimal.ZERO;
        BigDecimal maxValue = BigDecimal.ZERO;
        BigDecimal tValue;
        
        // 설정된 기준값을 적용함.
        NumberAxis axis = (NumberAxis)plot.getRangeAxis();
        // Without a group list the dataset keeps its current rows.
        if(null != dInfo.getGroupList()) {
         // Dataset을 생성하는 경우(모든 경우 우선 처리함)
            if(null == multibarDataset) {
                multibarDataset = new MultiBarDataset();
            }
            
            // Clearing does not touch listeners; runBean, setLinkTag and clearCategory manage
            // those.
            multibarDataset.clear();
            
            for(Iterator groupIter = dInfo.getGroupList().iterator(); groupIter.hasNext();) {
                groupInfo = (MultiBarGroupInfo)groupIter.next();
                if(cInfo.getDisplayMode() == IMultiBarContants.DISPLAY_MODE_REAL) {
                    List<MultiBarDataTagInfo> tagList = groupInfo.getTagList();
                    // A group with no tags still gets an empty column, so it appears on the axis.
                    if(tagList.size() == 0) {
                        addCategory(groupInfo.getGroupName());
                        continue;
                    } 
                    for(int inx=0; inx < tagList.size(); inx++) {
                        tagInfo = tagList.get(inx);
                        // 초기값으로 최대값의 절반을 설정
                        multibarDataset.addValue(tagInfo.getTagMaxValue().doubleValue()/2, tagInfo.getTag().getKey(), groupInfo.getGroupName());
                        
                        tValue = tagInfo.getTagMinValue();
                        if(null == minValue || minValue.doubleValue() > tValue.doubleValue()) {
                            minValue = tValue;
                        }
                        
                        tValue = tagInfo.getTagMaxValue();
                        if(null == maxValue || maxValue.doubleValue() < tValue.doubleValue()) {
                            maxValue = tValue;
                        }
                    }
                } else {                
                    // History mode adds only empty columns for the groups.
                    addCategory(groupInfo.getGroupName());
                }
            }
            tagInfo = null;
            groupInfo = null;
            // 설정값을 향후 Scale에 적용됨.
        }
        
        // 가변 가능 시
        if(dInfo.isVariableAxis()) {
            // Auto range lets the axis follow the data. Fixed mode uses either the tag-derived
            // limits gathered above or the configured min and max.
            axis.setAutoRange(true);
        } else {
            axis.setAutoRange(false);
            if(cInfo.isUseTagMinMax()) {
                // In history mode the loop above gathers no limits, so this range is 0..0.
                axis.setRange(minValue.doubleValue(), maxValue.doubleValue());
            } else {
                axis.setRange(cInfo.getMinValue().doubleValue(), cInfo.getMaxValue().doubleValue());
            }
        }
        
        // 축 표시 간격 조정
        updateYaxisTick();
        // The type text is matched against TYPECOMBO_ITEMS. Entries 0 and 1 give flat and 3D bars
        // with value labels, entry 2 a LayeredBarRenderer and entry 3 a StackedBarRenderer. Any
        // other text leaves the current renderer on the plot.
        AbstractCategoryItemRenderer renderer = null;
        
        if(info.getCommonInfo().getType().equals(IMultiBarContants.TYPECOMBO_ITEMS[0])) {
            renderer = new org.jfree.chart.renderer.category.BarRenderer();
            StandardCategoryItemLabelGenerator  standardCategoryItemLabelGenerator = new StandardCategoryItemLabelGenerator();
            ((BarRenderer) renderer).setBaseItemLabelFont(new java.awt.Font("Dialog", 0, 10));
            ((BarRenderer) renderer).setBaseItemLabelGenerator(standardCategoryItemLabelGenerator);
            ((BarRenderer) renderer).setBaseItemLabelsVisible(true);
            ((BarRenderer) renderer).setItemMargin(0.2);
            ((BarRenderer) renderer).setMaximumBarWidth(1.0);
        } else if(info.getCommonInfo().getType().equals(IMultiBarContants.TYPECOMBO_ITEMS[1])) {
            renderer = new org.jfree.chart.renderer.category.BarRenderer3D();
            ((BarRenderer3D) renderer).setBaseItemLabelGenerator(new StandardCategoryItemLabelGenerator());
            ((BarRenderer3D) renderer).setBaseItemLabelsVisible(true);

            CategoryPlot plot2 = chart.getCategoryPlot();
            CategoryAxis categoryaxis1 = plot2.getDomainAxis();
            CategoryItemRenderer barrenderer1 = plot2.getRenderer();
            barrenderer1.setBaseItemLabelsVisible(true);
            ((BarRenderer) barrenderer1).setMaximumBarWidth(1.0);
        } else if (info.getCommonInfo().getType().equals(IMultiBarContants.TYPECOMBO_ITEMS[2])) {
            renderer = new org.jfree.chart.renderer.category.LayeredBarRenderer();
        } else if (info.getCommonInfo().getType().equals(IMultiBarContants.TYPECOMBO_ITEMS[3])) {
            renderer = new StackedBarRenderer();
        }
        
        if(null != renderer) {
            // Item별 색상 및 Font 설정
            for(int inx=0; inx < dInfo.getColor().length; inx++) {
                // Series i gets colour i, one series per configured colour; rows beyond the colour
                // array keep the renderer's default paint.
                renderer.setLegendTextFont(inx, new Font("Dialog" , Font.PLAIN, 12));
                renderer.setSeriesPaint(inx, info.getDataInfo().getColor()[inx]);
            }
            // Plot Renderer 설정 변경
            plot.setRenderer(renderer);
        }
    }

    /**
     * 표시할 축의 간격 설정. MultiBar 실시간 모드 시 값이 변경되면 이를 반영하기 위해 호출됨
     * @return void
     */
    private void updateYaxisTick() {
        // 간격 재설정
        NumberAxis axis = (NumberAxis)chart.getCategoryPlot().getRangeAxis();
        // The tick spacing is the axis span divided by gridHeight; bounds 0 to 100 with gridHeight
        // 5 give a tick every 20. The guard skips a zero or negative step, such as when both
        // bounds are equal.
        double pSize = (axis.getUpperBound() - axis.getLowerBound()) / Double.valueOf(String.valueOf(info.getCommonInfo().getGridHeight()));
        if(pSize > 0) {
            axis.setTickUnit(new NumberTickUnit(pSize));
        }
    }
    
    public MultiBarInfo getInfo() {
    	return this.info;
    }

    /**
     * Sets the settings and redraws the chart (the customizer's undo writes the "info" property).
     */
    public void setInfo(MultiBarInfo info) {
    	// The field is set before updateChart because updateChart reads the type and colours from
    	// it.
    	this.info = info;
    	updateChart(info);
    }
}
