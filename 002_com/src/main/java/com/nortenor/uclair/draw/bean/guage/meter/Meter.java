/*
 * Shows a tag value on a JFreeChart MeterPlot inside a Swing panel. All settings live in a
 * MeterInfo, and updateChart copies them onto the plot; it runs after construction, in setInfo and
 * when readExternal loads an info, while plain property setters such as setMinValue or showLabel
 * only change the info. Once the script engine manager is set, setting the resource manager
 * outside design time calls runBean, which registers the panel as a tag listener and seeds the
 * needle. Each tagValueChanged callback then goes through setTagValue into the shared dataset.
 * dispose removes the listener, and settings persist either as an Externalizable stream or as a
 * DOM element named info.
 */
package com.nortenor.uclair.draw.bean.guage.meter;

import com.nortenor.uclair.common.SystemResourceManager;
import com.nortenor.uclair.draw.bean.HMIDOMStorableBean;
import com.nortenor.uclair.draw.bean.IStoppableBean;
import com.nortenor.uclair.draw.object.IGuage;
import com.nortenor.uclair.listeners.TagValueChangeListener;
import com.nortenor.uclair.script.EngineManager;
import com.nortenor.uclair.tag.AnalogTag;
import com.nortenor.uclair.tag.DataTag;
import com.nortenor.uclair.tag.DigitalTag;
import com.nortenor.uclair.tag.Tag;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.beans.Beans;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.MeterInterval;
import org.jfree.chart.plot.MeterPlot;
import org.jfree.chart.plot.dial.StandardDialRange;
import org.jfree.data.Range;
import org.jfree.data.general.DefaultValueDataset;
import org.jhotdraw.xml.DOMInput;
import org.jhotdraw.xml.DOMOutput;

public class Meter extends JPanel implements HMIDOMStorableBean, IStoppableBean, IGuage, TagValueChangeListener {
	private static final long serialVersionUID = 1L;
	private static final String PROP_INFO = "info";
	/**
	 * Version read by readExternal; only version 1 loads an info.
	 */
	private	long	serializedVersion;
	private ChartPanel chartPanel = null;
    private JFreeChart chart;
    /**
     * Holds the one value the needle points at; createChart starts it at 0 and setTagValue
     * replaces it.
     */
    private DefaultValueDataset dataset;  

    private MeterPlot meterplot = null;
    private MeterInfo info = null;
    private	List<StandardDialRange>	rangeList = null;
    /**
     * Both managers are injected by the host; runBean does nothing until both are set, and dispose
     * clears them.
     */
    private EngineManager engineManager;
    private SystemResourceManager resourceManager;
    
    /**
     * This is the default constructor
     */
    public Meter() {
        super();
        // info must exist before initialize, since createChart ends in updateChart, which reads
        // it.
        info = new MeterInfo();
        initialize();
    }

    /**
     * This method initializes this
     * 
     */
    private void initialize() {
        // Default size is 300 by 200, and BorderLayout lets the chart panel fill the whole area.
        this.setSize(300, 200);
        this.setLayout(new BorderLayout());
        createChart();
    }
    
    private void createChart(){
    	dataset = new DefaultValueDataset(0);
    	// An existing plot is reused, but the dataset is always new, so the needle restarts at 0.
    	if(null == meterplot){
    		meterplot = new MeterPlot();
    	}
    	meterplot.setDataset(dataset);
        chart = new JFreeChart(null ,meterplot);
        chart.setBackgroundPaint(Color.white);
        chartPanel = new ChartPanel(chart);
        // Zooming and the popup menu are turned off so mouse drags and right clicks leave the
        // gauge unchanged.
        chartPanel.setDomainZoomable(false);
        chartPanel.setRangeZoomable(false);
        chartPanel.setPopupMenu(null);
        this.add(chartPanel, BorderLayout.CENTER);
        updateChart();
    }

	@Override
	public void dispose() {
		// The listener is removed while info still holds the tag key.
		if (null != resourceManager && null != info && null != info.getDataInfo().getTagKey()) {
			resourceManager.removeTagValueChangeListener(info.getDataInfo().getTagKey(), this);
		}
		// With both managers cleared, a later runBean returns at once until new ones are injected.
		resourceManager = null;
		engineManager = null;
	}
	
	@Override
	public void setScriptEngineManager(EngineManager engineManager) {
		this.engineManager = engineManager;
	}
	
	@Override
	public void setSystemResourceManager(SystemResourceManager systemResourceManager) {
		this.resourceManager = systemResourceManager;
		// In a design tool the needle is not bound to live data; at run time runBean also needs
		// the engine manager, so setScriptEngineManager must be called before this.
		if (!Beans.isDesignTime()) {
			runBean();
		}
	}

	@Override
	public void readExternal(ObjectInput input) throws IOException,	ClassNotFoundException {
        serializedVersion = input.readLong();
        // Any other version reads nothing more and keeps the current info.
        if(serializedVersion == 1l){
        	boolean hasInfo = input.readBoolean();
        	if(hasInfo){
        		info = (MeterInfo)input.readObject();
        		// The panel font comes back from the stored label font, matching what
        		// writeExternal saved.
        		setFont(info.getCommonInfo().getLabelFont());
        		updateChart();
        	}
        }
	}

	@Override
	public void writeExternal(ObjectOutput output) throws IOException {
        output.writeLong(1);
        boolean hasInfo = null != info;
        output.writeBoolean(hasInfo);
        if(hasInfo){
        	// The current panel font is copied into info before writing, so readExternal can
        	// restore it.
        	info.getCommonInfo().setLabelFont(this.getFont());
        	output.writeObject(info);
        }
	}

	@Override
	public void read(DOMInput in) throws IOException {
		// The DOM form holds just the info element; setInfo redraws the chart from it.
		in.openElement(PROP_INFO);
		setInfo((MeterInfo) in.readObject());
		in.closeElement();
	}

	@Override
	public void write(DOMOutput out) throws IOException {
		out.openElement(PROP_INFO);
		out.writeObject(info);
		out.closeElement();
	}

	/**
	 * Follows the linked tag: registers for its changes and places the needle at its current
	 * value. A blank key, a failed registration or no current value leaves the needle as it is.
	 */
	@Override
	public void runBean() {
		if (null == info || null == resourceManager || null == engineManager) {
			return;
		}
		String tagKey = info.getDataInfo().getTagKey();
		if (null == tagKey || tagKey.trim().length() == 0) {
			return;
		}
		if (!resourceManager.addTagValueChangeListener(tagKey, this)) {
			return;
		}
		// The value comes through the script engine's tag function; a value that is neither
		// Boolean nor Number is not applied.
		Object tagValue = engineManager.getTagFunction().getValue(tagKey);
		// Booleans map to 1 and 0, matching the 0..1 scale of a DigitalTag.
		if (tagValue instanceof Boolean) {
			setTagValue(((Boolean) tagValue) ? 1 : 0);
		} else if (tagValue instanceof Number) {
			setTagValue(((Number) tagValue).doubleValue());
		}
	}

	/**
	 * Moves the needle. Without tag min/max, a value outside the rotation min..max range is
	 * dropped and the needle stays.
	 */
	public void setTagValue(double tagValue) {
		// Example: with rotation range 0..100 and tag min/max off, 120 is ignored and 50 moves the
		// needle; with tag min/max on, every value is written, even one past the plot range.
		if (info.getDataInfo().isUseTagMinMax()
				|| (info.getCommonInfo().getRotationMinValue().doubleValue() <= tagValue
				&& info.getCommonInfo().getRotationMaxValue().doubleValue() >= tagValue)) {
			dataset.setValue(tagValue);
		}
	}

	/**
	 * Boolean changes become 1 or 0, the same mapping runBean uses.
	 */
	public void tagValueChanged(DataTag dataTag, int index, boolean oldValue, boolean newValue, long timestamp) {
		setTagValue(newValue ? 1 : 0);
	}

	public void tagValueChanged(DataTag dataTag, int index, long oldValue, long newValue, long timestamp) {
		setTagValue(newValue);
	}

	public void tagValueChanged(DataTag dataTag, int index, double oldValue, double newValue, long timestamp) {
		setTagValue(newValue);
	}

	public void tagValueChanged(DataTag dataTag, int index, Object oldValue, Object newValue, long timestamp) {
	}

	/**
	 * BigDecimal values go through doubleValue, so digits beyond double precision are rounded.
	 */
	public void tagValueChanged(DataTag dataTag, int index, BigDecimal oldValue, BigDecimal newValue, long timestamp) {
		setTagValue(newValue.doubleValue());
	}
	
	@Override
	public void stopBean() {
		
	}

	public String getLinkTag() {
		return info.getDataInfo().getTagKey();
	}

	/**
	 * Returns the stored rotation range, not the plot's current range, which differs when tag
	 * min/max is on.
	 */
	public double getMaxValue() {
		return info.getCommonInfo().getRotationMaxValue().doubleValue();
	}

	public double getMinValue() {
		return info.getCommonInfo().getRotationMinValue().doubleValue();
	}

	/**
	 * These setters change only the info; the plot shows them after the next updateChart.
	 */
	public void setLinkTag(String tagKey) {
		info.getDataInfo().setTagKey(tagKey);
	}

	public void setMaxValue(double maxValue) {
		info.getCommonInfo().setRotationMaxValue(BigDecimal.valueOf(maxValue));
	}

	public void setMinValue(double minValue) {
		info.getCommonInfo().setRotationMinValue(BigDecimal.valueOf(minValue));
	}

	/**
	 * The show flags are stored only; of these, updateChart reads displayScaleValue and
	 * displayLabel.
	 */
	public void showLabel(boolean show) {
		info.getCommonInfo().setDisplayLabel(show);
	}

	public void showScale(boolean show) {
		info.getCommonInfo().setDisplayScale(show);		
	}

	public void showScaleValue(boolean show) {
		info.getCommonInfo().setDisplayScaleValue(show);		
	}

	public void showValueText(boolean show) {
		info.getCommonInfo().setDisplayCurrentValue(show);		
	}

	/**
	 * Paints the dial at once and stores the colour so the next updateChart keeps it; components
	 * outside 0..255 make the Color constructor throw IllegalArgumentException.
	 */
	public void setBackground(int red, int green, int blue) {
		Color backgroundColor = new Color(red,green,blue);
		if(null == backgroundColor){
			return;
		}
		setMeterBackColor(backgroundColor);
		info.getCommonInfo().setBackColor(backgroundColor);
	}

	/**
	 * Stores the foreground colour only; the plot is not changed.
	 */
	public void setForeground(int red, int green, int blue) {
		Color foregroundColor = new Color(red,green,blue);
		if(null == foregroundColor){
			return;
		}
		info.getCommonInfo().setForeColor(foregroundColor);
	}

	public void setMeterBackColor(Color color) {
		meterplot.setDialBackgroundPaint(color);		
	}

	public void showMeterScaleValue(boolean value) {
		meterplot.setTickLabelsVisible(value);
	}

	public void setPointerColor(Color color) {
		meterplot.setNeedlePaint(color);
	}

	/**
	 * A null or blank label clears the units text instead of keeping the previous one.
	 */
	public void setLabelText(String label) {
		if(null != label && label.trim().length() > 0){
			meterplot.setUnits(label);
		}else{
			meterplot.setUnits("");
		}		
	}

	/**
	 * On true the range comes from the linked Tag object: 0..1 for a DigitalTag, its own min and
	 * max for an AnalogTag, and no tag or another tag type keeps the current range. On false the
	 * rotation min and max are used.
	 */
	public void showTagMinMaxValue(boolean show) {
		if(show){
			Tag tag = info.getDataInfo().getTag();
			if(null == tag){
				return;
			}
			if (tag instanceof DigitalTag) {
				// digital tags always span 0..1
				meterplot.setRange(new Range(
						Integer.valueOf(0), 
						Integer.valueOf(1)));
			}
			else if (tag instanceof AnalogTag) {
				setMinMaxValue(((AnalogTag) tag).getMinValue(),	((AnalogTag) tag).getMaxValue());
			}
		}else{
			setMinMaxValue(info.getCommonInfo().getRotationMinValue(), 
					info.getCommonInfo().getRotationMaxValue());
		}		
	}


	public void showTagAttributeLabel(boolean show) {
		if(show){
			showTagAttributeLabelType(info.getDataInfo().getDisplayTagType());
		}else{
			// With label display off, the units text stays as it was.
			if(info.getCommonInfo().isDisplayLabel()){
				setLabelText(info.getCommonInfo().getDisplayLabelText());
			}
		}
	}

	/**
	 * Only the id, name and description codes change the label; DISPLAY_TAG_UNITS, unknown codes
	 * or no tag leave it unchanged.
	 */
	public void showTagAttributeLabelType(int type) {
		if(null == info.getDataInfo().getTag()){
			return;
		}
		
		switch(type){
		case IMeterContants.DISPLAY_TAG_ID:
			setLabelText(info.getDataInfo().getTag().getKey());
			break;
		case IMeterContants.DISPLAY_TAG_NAME:
			setLabelText(info.getDataInfo().getTag().getName());
			break;
		case IMeterContants.DISPLAY_TAG_DESC:
			setLabelText(info.getDataInfo().getTag().getDescription());
			break;
		}
	}

	/**
	 * Both branches act only when the mark colour option is on; otherwise existing intervals stay.
	 */
	public void showMark(boolean show) {
		if(show){
			if(info.getOptionInfo().isUseDisplayMarkColor()){
				setMarks();
			}
		}else{
			if(info.getOptionInfo().isUseDisplayMarkColor()){
				meterplot.clearIntervals();
			}
		}
	}

	public void setMarkType(int markType) {
		
	}

	public void setMarks() {
		try{
			// The first call only creates the list; later calls also remove the plot's intervals
			// so marks are not drawn twice.
			if(null == rangeList){
				rangeList = new ArrayList<StandardDialRange>();
			}else{
				meterplot.clearIntervals();
				rangeList.clear();
			}
			if(info.getOptionInfo().getMarkList().size() > 0){
				for(int i = 0 ; i < info.getOptionInfo().getMarkList().size() ; i++){
					MeterMarkInfo markInfo = info.getOptionInfo().getMarkList().get(i);
					// Each mark becomes an interval named by its index ("0", "1", ...) with a
					// light grey 2-pixel outline and the mark colour as fill.
					meterplot.addInterval(new MeterInterval(new String(""+i),
							new Range(markInfo.getMinValue().doubleValue(), 
									markInfo.getMaxValue().doubleValue()),
							Color.lightGray,new BasicStroke(2.0f),markInfo.getMarkColor()));
				}
			}
		}catch(Exception ex){
			// A failure is printed and not rethrown; intervals added before it remain.
			ex.printStackTrace();
		}				
	}	
	
	public MeterInfo getInfo() {
		return info;
	}

	public void setInfo(MeterInfo info) {
		this.info = info;
		updateChart();
	}
	
	public void updateChart(){
		// Each call reapplies all settings from info, so calling it after any info change brings
		// the plot up to date.
		updateScaleInformation();
		setMeterBackColor(info.getCommonInfo().getBackColor());
		showMeterScaleValue(info.getCommonInfo().isDisplayScaleValue());
		setPointerColor(info.getCommonInfo().getPointerColor());
		showTagAttributeLabel(info.getDataInfo().isUseTagValue());
		setMarks();
	}
	
	private void setMinMaxValue(BigDecimal minValue, BigDecimal maxValue){
		meterplot.setRange(new Range(minValue.doubleValue(),
				maxValue.doubleValue()));
	}
	
	/**
	 * Range from the tag (tag min/max on) or the rotation min/max, tick spacing from the major
	 * scale count, scale colours and the dial extent (the rotation max angle, 1 to 360 degrees).
	 */
	public void updateScaleInformation(){
		// The range must be in place before the tick size below is computed from it.
		showTagMinMaxValue(info.getDataInfo().isUseTagMinMax());
		Range range = meterplot.getRange();
		if (info.getCommonInfo().getMajorScaleCount() > 0) {
			// Example: range 0..100 with 10 major scales gives a tick every 10; a count of 0 or
			// less keeps the previous tick size.
			meterplot.setTickSize(Math.abs(range.getLength() / info.getCommonInfo().getMajorScaleCount()));
		}
		meterplot.setTickPaint(info.getCommonInfo().getScaleColor());
		meterplot.setTickLabelPaint(info.getCommonInfo().getScaleValueColor());
		meterplot.setTickLabelsVisible(info.getCommonInfo().isDisplayScaleValue());
		// Example: the default rotationMaxPercent of -300 gives a 300-degree dial; 0 or anything
		// past 360 leaves the angle unchanged.
		int extent = Math.abs(info.getCommonInfo().getRotationMaxPercent());
		if (extent >= 1 && extent <= 360) {
			meterplot.setMeterAngle(extent);
		}
	}
	
	@Override
	public void setFont(Font font) {
		super.setFont(font);
	}
}
