package com.nortenor.uclair.draw.bean.bar;

import com.nortenor.uclair.common.SystemResourceManager;
import com.nortenor.uclair.draw.bean.HMIDOMStorableBean;
import com.nortenor.uclair.draw.bean.IStoppableBean;
import com.nortenor.uclair.draw.object.IBar;
import com.nortenor.uclair.listeners.TagValueChangeListener;
import com.nortenor.uclair.script.EngineManager;
import com.nortenor.uclair.tag.AnalogTag;
import com.nortenor.uclair.tag.DataTag;
import com.nortenor.uclair.tag.DigitalTag;
import com.nortenor.uclair.tag.Tag;
import com.nortenor.uclair.util.TagListWindowDialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.beans.Beans;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.math.BigDecimal;

import javax.swing.JLabel;
import javax.swing.JPanel;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.NumberTickUnit;
import org.jfree.data.general.DefaultValueDataset;
import org.jhotdraw.xml.DOMInput;
import org.jhotdraw.xml.DOMOutput;

/**
 * @brief Bar 클래스
 * @details Bar 타입 정보를 저장하고, 빈 기능을 함 
 *
 */
public class Bar extends JPanel implements HMIDOMStorableBean, IStoppableBean, IBar, TagValueChangeListener {
	
	private static final long serialVersionUID = 1L;

	/** Bar 타입 정보 element 이름 */
	private final static String PROP_INFO = "info";
	
    /** 직렬화 버전 정보 */
    private long serializedVersion;
	
	/** JFreeChart */
	private JFreeChart chart = null;
	
	/** ChartPanel */
	private ChartPanel chartPanel = null;
	
	/** Bar Plot */
	private BarPlot plot = null;
	
	/** Value Dataset */
	private DefaultValueDataset dataset = null;
	
	/** 시스템 관리자 */
	private SystemResourceManager resourceManager;
	
	/** Script 관리자 */
	private EngineManager engineManager;
	
	/** Label Panel */
	private JPanel labelPanel = null;
	
	/** Label */
	private JLabel label = null;
	
	/** Bar 타입 정보 */
	private BarInfo info = new BarInfo(); 
	
	/**
	 * @brief 생성자
	 *
	 */
	public Bar() {
		super();
		initialize();
	}

	/**
	 * @brief Bean 초기화 함수
	 *
	 */
	private void initialize() {
		
		setSize(300, 200);
		setLayout(new BorderLayout());
		
		setBorder(null);
		
		initChart();
	}
	
	/**
	 * @brief Chart 초기화 함수
	 *
	 */
	private void initChart() {
		
		// The placeholder value 50 is shown until info or a tag value replaces it.
		dataset = new DefaultValueDataset(50D);
		if(null == plot)
			plot = new BarPlot();

		plot.setDataset(dataset);
		plot.setOutlinePaint(null);
		plot.setColumnRadius(30);
		((NumberAxis) plot.getRangeAxis()).setTickMarkOutsideLength(10f);
		
		chart = new JFreeChart(null, plot);
		chart.setBackgroundPaint(Color.WHITE);
		
		chartPanel = new ChartPanel(chart);
		
		// Zoom and the popup menu are disabled so mouse actions on the chart do not change or
		// expose the display.
		chartPanel.setDomainZoomable(false);
		chartPanel.setRangeZoomable(false);
		chartPanel.setPopupMenu(null);
		chartPanel.setLayout(null);
		chartPanel.setOpaque(true);
		chartPanel.setBorder(null);
		
		// ChartPanel scales the drawing outside these sizes instead of redrawing. A 10000 upper
		// limit keeps large panels crisp, and panels smaller than 100 are drawn at 100 and scaled
		// down.
		chartPanel.setMaximumDrawHeight(10000);
		chartPanel.setMaximumDrawWidth(10000);
		chartPanel.setMinimumDrawHeight(100);
		chartPanel.setMinimumDrawWidth(100);

		java.awt.GridBagConstraints gridBagConstraints;	
		
		labelPanel = new JPanel();
		
		label = new JLabel();
		label.setText("Bar");
		label.setBackground(Color.WHITE);
		labelPanel.setBackground(Color.WHITE);
		
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		
		labelPanel.setLayout(new GridBagLayout());
		labelPanel.add(label, gridBagConstraints);
		
		add(chartPanel,BorderLayout.CENTER);
		add(labelPanel,BorderLayout.SOUTH);
	}

	/**
     * @brief Bar 파괴시 호출
     */
    public void dispose() {
    	
    	// The listener is removed before references are cleared so the resource manager stops
    	// calling back into a bean whose info is null.
    	if (null != resourceManager && null != info.getDataInfo().getTagKey()) {
    		resourceManager.removeTagValueChangeListener(info.getDataInfo().getTagKey(), this);
    	}

        chart = null;
        dataset = null;
        plot = null;
        chartPanel = null;
        resourceManager = null;
        engineManager = null;
        labelPanel = null;
        label = null;
        // After this, only runBean, getLinkTag, setMinValue and setMaxValue check for a null info.
        // The other methods assume it is set.
        info = null;
    }
 
    /**
     * @brief set EngineManager 
     */
    public void setScriptEngineManager(EngineManager engineManager) {
    	this.engineManager = engineManager;
    }

    /**
     * @brief set SystemResourceManager 
     */
    public void setSystemResourceManager(SystemResourceManager resourceManager) {

    	this.resourceManager = resourceManager;
        
        // At runtime, subscribing starts right away. runBean needs the engine manager, so
        // setScriptEngineManager must be called first or nothing is subscribed.
        if(!Beans.isDesignTime()) {
	        runBean();
        }
    }

    /**
     * @brief Bar 를 file에서 읽는 함수
     * @param in [in] file input pointer
     */
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
 
    	// Version 1 layout is a long version, a boolean presence flag, then the BarInfo. Any other
    	// version reads only the long and leaves info unchanged.
    	serializedVersion = in.readLong();
    	if(serializedVersion == 1) {

    		boolean hasNext = in.readBoolean();
    		if(hasNext) { 
    			info = (BarInfo)in.readObject();
	    		setFont(info.getCommonInfo().getLabelFont());
	    		updateChart();
    		}
    	}
    }

    /**
     * @brief Bar 를 file에 쓰는 함수
     * @param out [in] file output pointer
     */
    public void writeExternal(ObjectOutput out) throws IOException {
        
    	out.writeLong(1);
    	
    	int temp = 0;

    	boolean hasNext = (null != info);
    	out.writeBoolean(hasNext);
    	if(hasNext) {
    		// The component font is copied into the info before writing so that readExternal can
    		// restore it with setFont.
    		info.getCommonInfo().setLabelFont(getFont());
    		out.writeObject(info);
    	}
    }
    
    /**
     * @brief Bar 를 Dom 형식으로 file에서 읽어오는 함수
     * <pre> 
     * element name : “info”  - 개체 정보 
     * </pre> 
     * @param in [in] file input pointer
     */
    public void read(DOMInput in) throws IOException {
    	
    	in.openElement(Bar.PROP_INFO);
    	// setInfo rebuilds the chart from the info that was read.
    	this.setInfo((BarInfo)in.readObject());
    	in.closeElement();
    }


    /**
     * @brief Bar 를 Dom 형식으로 file에 쓰는 함수
     * <pre> 
     * element name : “info”  - 개체 정보 
     * </pre> 
     * @param out [in] file output pointer
     */
    public void write(DOMOutput out) throws IOException {
    	
    	out.openElement(Bar.PROP_INFO);
    	out.writeObject(info);
    	out.closeElement();
    }

    /**
     * @brief resourcemanager 등록하여, 동작이 필요한 빈의 run 동작 함수
     */    
    public void runBean() {
        
    	if(null == info) return;

        String tagKey = info.getDataInfo().getTagKey();
        // This needs a non-blank tag key and both managers. Otherwise the bean stays unsubscribed.
        if(null != tagKey && null != resourceManager && null != engineManager && tagKey.trim().length() > 0) {
            
        	// If registration fails, the current tag value is not read and the bar keeps what it
        	// shows.
        	if(!resourceManager.addTagValueChangeListener(tagKey, this))
        		return;

			// Boolean becomes 1 or 0, and BigDecimal, Double and Integer convert directly. Any
			// other type leaves tagValue at 0, so the bar is set to 0.
			Object value = engineManager.getTagFunction().getValue(tagKey);	
			if(null == value)
				return;
			
			double tagValue = 0;
			
			if(value instanceof Boolean) {
				if((Boolean)value) {
					tagValue = Integer.valueOf(1).intValue();
				} else {
					tagValue = Integer.valueOf(0).intValue();
				}
			} else if(value instanceof BigDecimal){	
				tagValue = ((BigDecimal)value).doubleValue();
			} else if(value instanceof Double) {
				tagValue = ((Double)value).doubleValue();
			}else if(value instanceof Integer) {
				tagValue = ((Integer)value).intValue();
			}
			
			setTagValue(tagValue);
        }
    }
    
    /**
     * @brief 빈의 stop 동작 함수 (동작 없음)
     */
    public void stopBean() {
    }

    /**
     * @brief Bar data info 내의 Tag 명을 반환하는 함수
     * @return String 
     */
    public String getLinkTag() {
    	
    	if(null != info) {
	    	Tag tag = info.getDataInfo().getTag();
	    	
	    	if(null != tag) {
	    		return tag.getKey();
	    	}
    	}
    	return null;
    }
    
    /**
     * @brief Bar  plot 내의 Max Value 를 반환하는 함수
     * @return double 
     */
    public double getMaxValue() {
    	return plot.getUpperBound();
    }
    
    /**
     * @brief Bar  plot 내의 Min Value 를 반환하는 함수
     * @return double 
     */
    public double getMinValue() {
    	return plot.getLowerBound();
    }
    
    /**
     * @brief Bar data info 내의 Tag 명을 설정하는 함수
     * @param key[in] String
     */
    public void setLinkTag(String key) {

    	Tag tag = null;
    	// At design time the tag comes from the tag list dialog. At runtime resourceManager must
    	// already be set.
    	if(Beans.isDesignTime()) {
    		tag = TagListWindowDialog.getTag(key);
    	} else {
    		tag = resourceManager.getDataTag(key);
    	}
    	
    	if(null != tag) {
    		
            // 이전 listener가 존재하면 삭제함.
            if (null != resourceManager && null != info.getDataInfo().getTagKey()) {
        		resourceManager.removeTagValueChangeListener(info.getDataInfo().getTagKey(), this);
        	}

            if (null != info) {
            	info.getDataInfo().setTag(tag);
            	info.getDataInfo().setTagKey(tag.getKey());
            }
            
            BarCommonInfo commonInfo = info.getCommonInfo();
            
	    	BigDecimal min = commonInfo.getMinValue();
	    	BigDecimal max = commonInfo.getMaxValue();

	    	// Digital tags force 0..1 and analog tags use their own range. Other tag types keep
	    	// the common range. The result is written back to the common min/max so that the range
	    	// check in setTagValue matches the plotted range.
	    	if(info.getDataInfo().isUseTagMinMax()) {
	    		
	    		if(null != tag) {
	    			if(tag instanceof DigitalTag) {
	    				min = BigDecimal.ZERO;
	        			max = BigDecimal.ONE;
	        		} else if(tag instanceof AnalogTag) {
	        			min = ((AnalogTag)tag).getMinValue();
	        			max = ((AnalogTag)tag).getMaxValue();
	        		} 
	    		}
	    		
	        	// set min and max value
	        	commonInfo.setMinValue(min);
	        	commonInfo.setMaxValue(max);
				setMinMaxValue(min, max);
				
				double value = (max.doubleValue()) / 2D;
				
	    		if(Beans.isDesignTime() && value > 0) {
    	    		dataset.setValue(value);
	    		}

	    		NumberAxis numberAxis = (NumberAxis)plot.getRangeAxis();
	    		
	    		// The major tick unit is the span divided by the major scale count, so 0..100 with
	    		// 5 gives 20. An empty or inverted span leaves the tick unit as it was.
	    		double scaleValue = (plot.getUpperBound() - plot.getLowerBound());
	    		
	    		if(scaleValue > 0)
	    		{
	    			scaleValue = scaleValue / commonInfo.getMajorScaleCount();
		        	// set Major tick unit
	            	numberAxis.setTickUnit(new NumberTickUnit(scaleValue));
	        	}
	    		// set Minor tick count
	    		if(numberAxis.isMinorTickMarksVisible() && info.getCommonInfo().getMinorScaleCount() > 0) {
		        	// The axis minor tick count means sub-intervals per major unit, so N visible
		        	// minor marks need N+1. For example, 4 marks need a count of 5.
		        	numberAxis.setMinorTickCount(commonInfo.getMinorScaleCount() + 1);
	    		}
	    		numberAxis.setAutoRangeIncludesZero(true);
	    		numberAxis.setAutoRangeStickyZero(true);
	    		numberAxis.setAutoTickUnitSelection(false);
	    	}

	    	if(info.getDataInfo().isUseTagValue()) {
	            label.setText(getTypeString(info.getDataInfo()));
	    	} else {
	            label.setText(commonInfo.getDisplayLabelText());
	    	}
    	
	    	// This subscribes under the new key and loads the tag's current value.
	    	runBean();
    	}
    }
    
    /**
     * @brief Bar  plot 내의 Max Value 를 설정하는 함수
     * @param double[in] maxValue
     */
    public void setMaxValue(double maxValue) {
    	
    	if(null == info)
    		return;
    	
    	// With tag min/max, only the plot bound changes. The stored common min/max stays as it
    	// was, so serialization and the range check in setTagValue are unaffected.
    	if(info.getDataInfo().isUseTagMinMax()) {
    		plot.setUpperBound(maxValue);
    	} else {
    		// set bean max value
    		BigDecimal max = BigDecimal.valueOf(maxValue);
    		info.getCommonInfo().setMaxValue(max);
    		
    		// type info common 내의 Min Value 와 변경된 max value를 설정한다. 
    		setMinMaxValue(info.getCommonInfo().getMinValue(), max);
    		
    		// set scale
    		setScale(info.getCommonInfo().getScaleColor(), 
					info.getCommonInfo().getScaleValueColor(),
					info.getCommonInfo().getMajorScaleCount(), 
					info.getCommonInfo().getMinorScaleCount(),
					info.getCommonInfo().isDisplayScaleValue(),
					info.getCommonInfo().isDisplayScale());
    	}
    }
    
    /**
     * @brief Bar data info 내의 Min Value 를 설정하는 함수
     * @param double[in] minValue
     */
    public void setMinValue(double minValue) {

    	if(null == info)
    		return;

    	if(info.getDataInfo().isUseTagMinMax()) {
    		plot.setLowerBound(minValue);
    	} else {

    		// set bean min value
    		BigDecimal min = BigDecimal.valueOf(minValue);
    		info.getCommonInfo().setMinValue(min);
    		
    		// type info common 내의 Max Value 와 변경된 min value를 설정한다. 
    		setMinMaxValue(min, info.getCommonInfo().getMaxValue());
    		
    		// set scale
    		setScale(info.getCommonInfo().getScaleColor(), 
					info.getCommonInfo().getScaleValueColor(),
					info.getCommonInfo().getMajorScaleCount(), 
					info.getCommonInfo().getMinorScaleCount(),
					info.getCommonInfo().isDisplayScaleValue(),
					info.getCommonInfo().isDisplayScale());
    	}
    }
    
    /**
     * @brief Bar 내의 label text 를 설정하는 함수
     * @details tag 가 링크 된 다음이어야 한다.
     * @param boolean[in] display
     */
    public void showLabel(boolean display) {
    	
        label.setVisible(display);
        if(display) {
	        if(info.getDataInfo().isUseTagValue()) {
	        	label.setText(getTypeString(info.getDataInfo()));
	        } else {
	        	label.setText(info.getCommonInfo().getDisplayLabelText());
	        } 
        }
    }
    
    /**
     * @brief Bar 내의 scale 표시 여부를 설정하는 함수
     * @param boolean[in] display
     */
    public void showScale(boolean display) {
    	if(null != plot) {
			NumberAxis numberAxis = (NumberAxis)plot.getRangeAxis();
			numberAxis.setTickMarksVisible(display);
			
			// major scale visible
			if(display) {
				numberAxis.setMinorTickMarksVisible(true);
	    		
	    		// minor scale visual
				if(info.getCommonInfo().getMinorScaleCount() > 0) {
	        		numberAxis.setMinorTickCount(info.getCommonInfo().getMinorScaleCount() + 1);

				}
	    		// minor scale invisual
	    		else {
        			numberAxis.setMinorTickMarksVisible(false);
	        	}
			}
			// major scale invisual
			else {
    			numberAxis.setMinorTickMarksVisible(false);
				
			}
		}
    }

    /**
     * @brief Bar 내의 scale value 표시 여부를 설정하는 함수
     * @param boolean[in] display
     */
    public void showScaleValue(boolean display) {
    	if(null != plot) {
			NumberAxis numberAxis = (NumberAxis)plot.getRangeAxis();
			numberAxis.setTickLabelsVisible(display);
			
			// scale value visible
			if(display) {
	    		
	    		// minor scale visual
				if(info.getCommonInfo().getMinorScaleCount() > 0) {
	        		numberAxis.setMinorTickCount(info.getCommonInfo().getMinorScaleCount() + 1);

				}
	    		// minor scale invisual
	    		else {
        			numberAxis.setMinorTickMarksVisible(false);
	        	}
			}
			// scale invisual
			else {
    			numberAxis.setMinorTickMarksVisible(false);
			}
		}
    }
    
    /**
     * @brief Bar 내의 value text 표시 여부를 설정하는 함수
     * @param boolean[in] display
     */
    public void showValueText(boolean display) {
    	plot.setValueVisible(display);
    }

// implement    
	/**
     * @brief boolean 태그 값 변경 시 호출되는 함수
     */
    public void tagValueChanged(DataTag tag, int quality, boolean oldValue, boolean newValue, long time) {
		if (newValue) {
			// A true value maps to 1.0 and false to 0.0. Both only show if 0 and 1 lie within the
			// stored min/max, as they do for a digital tag's 0..1 range.
			setTagValue(((Integer)1).doubleValue());
		} else {
			setTagValue(((Integer)0).doubleValue());
		}
    }

	/**
     * @brief double 태그 값 변경 시 호출되는 함수 (동작 없음)
     */
    public void tagValueChanged(DataTag tag, int quality, double oldValue, double newValue, long time) { }

	/**
     * @brief Object 태그 값 변경 시 호출되는 함수 (동작 없음)
     */
    public void tagValueChanged(DataTag tag, int quality, Object oldValue, Object newValue, long time) { }
   
    /**
     * @brief long 태그 값 변경 시 호출되는 함수 (동작 없음)
     */
	public void tagValueChanged(DataTag tag, int quality, long oldValue, long newValue, long time) { }  

    /**
     * @brief BigDecimal 태그 값 변경 시 호출되는 함수
     */
	public void tagValueChanged(DataTag tag, int quality, BigDecimal oldValue,
			BigDecimal newValue, long time) {

		setTagValue(newValue.doubleValue());
	}
    
// get, set method 
    /**
     * @brief Bar info를 가져오는 함수
     * @return Bar info 
     */
	public BarInfo getInfo() {
		return info;
	}

    /**
     * @brief Bar info를 set 하는 함수
     * @param info [in] bar info
     */
    public void setInfo(BarInfo info) {
        this.info = info;
        
        if(null != this.info)
        	updateChart();
    }
    
// tool  
    /**
     * @brief ui init 함수 
     */
	public void updateChart() {
		
		BarCommonInfo commonInfo = info.getCommonInfo();
		
		// bar type
    	setBarType(commonInfo.getBarType());
		
    	// set min value
    	BigDecimal min = commonInfo.getMinValue();
    	BigDecimal max = commonInfo.getMaxValue();
    	
    	if(info.getDataInfo().isUseTagMinMax()) {
    		
    		Tag tag = info.getDataInfo().getTag();
    		if(null != tag) {
    			
    			if(tag instanceof DigitalTag) {
    				min = BigDecimal.ZERO;
        			max = BigDecimal.ONE;
        		} else if(tag instanceof AnalogTag) {
        			min = ((AnalogTag)tag).getMinValue();
        			max = ((AnalogTag)tag).getMaxValue();
        		} 

	    		// The tag's range is written back into the common info so that the range check in
	    		// setTagValue matches the plotted range.
	    		info.getCommonInfo().setMinValue(min);
	    		info.getCommonInfo().setMaxValue(max);
    		}
    	}
		
    	// The design-time preview fills to half of max, not to the midpoint of the range. Max 100
    	// gives 50 even when min is 20. A max of 0 or less keeps the preview unchanged.
    	double value = (max.doubleValue()) / 2D;
    	
    	// set min and max value
		setMinMaxValue(min, max);
		
		if(Beans.isDesignTime() && value > 0) {
    		dataset.setValue(value);
		}
		
		// set scale
		setScale(commonInfo.getScaleColor(), 
				commonInfo.getScaleValueColor(),
				commonInfo.getMajorScaleCount(), 
				commonInfo.getMinorScaleCount(),
				commonInfo.isDisplayScaleValue(),
				commonInfo.isDisplayScale());
		
		// set color
		setColor(commonInfo);
		
		// set checkbox status
		setCheckBox(commonInfo);
		
		plot.setMarkList(info.getOptionInfo().getMarkList());
	}
	
    private void setCheckBox(BarCommonInfo info) {
    	
    	// The parameter info is the common part and this.info is the whole BarInfo. The mark-color
    	// option and the data info are read from the field.
    	plot.setSubrangeIndicatorsVisible(this.info.getOptionInfo().isUseDisplayMarkColor());
    	
		plot.setUseSubrangePaint(info.isDisplayBarMarkColor());
    	
    	// outline visible
    	if(null == info.getForeColor()) {
    		// The outline is drawn only when a fore color is set, which matches the fallback in
    		// setColor.
    		plot.setShowOutline(false);
    	} else {
    		plot.setShowOutline(true);
    	}
    	
		boolean value = this.info.getCommonInfo().isDisplayLabel();
    	label.setVisible(value);
    	if(value) {
	    	if(this.info.getDataInfo().isUseTagValue()) {
	    		label.setText(getTypeString(this.info.getDataInfo()));
	    	} else {
	            label.setText(info.getDisplayLabelText());
	    	} 
    	}
		plot.setValueVisible(info.isDisplayCurrentValue());
    }
    
    private void setColor(BarCommonInfo info) {

    	// The background defaults to white. Every other null color falls back to the background,
    	// so that element blends into it. For example, a null label color draws the label in the
    	// background color.
    	Color color = info.getBackColor();
    	if(null == color)
    		color = Color.WHITE;
    	
        plot.setBackgroundPaint(color);
        chartPanel.setBackground(color);
        labelPanel.setBackground(color);
        label.setBackground(color);

        if(null == info.getLabelColor()) {
        	label.setForeground(color);
        } else {
        	label.setForeground(info.getLabelColor());
        }
        
        if(null == info.getBarColor()) {
        	plot.setMercuryPaint(color);
        } else {
        	plot.setMercuryPaint(info.getBarColor());
        }
        
        if(null == info.getCurrentColor()) {
        	plot.setValuePaint(color);
        } else {
        	plot.setValuePaint(info.getCurrentColor());
        }
        
		// default foreground color
        if(null == info.getForeColor()) {
        	plot.setThermometerPaint(color);
        } else {
        	plot.setThermometerPaint(info.getForeColor());
        }
    }
    
    /**
     * @brief plot 의 min max 정보를 설정하는 함수  
     */

    private void setMinMaxValue(BigDecimal min, BigDecimal max) {

		// The bar width is reapplied as the column radius on every range change.
		plot.setRange(min.doubleValue(), max.doubleValue());

		plot.setColumnRadius(info.getCommonInfo().getBarWidth());
    }
    
    /**
     * @brief plot 의 scale 정보를 설정하는 함수  
     */
    private void setScale(Color scaleColor, Color scaleValueColor,
			int majorScaleCount, int minorScaleCount,
			boolean displayScaleValue, boolean displayScale) {
		
		NumberAxis numberAxis = (NumberAxis)plot.getRangeAxis();

		// scale Value
		double scaleValue = (plot.getUpperBound() - plot.getLowerBound());
		
		if(scaleValue > 0)
		{
			scaleValue = scaleValue / majorScaleCount;

			// set Major tick unit
        	numberAxis.setTickUnit(new NumberTickUnit(scaleValue));
		}

    	// set Minor tick count
    	numberAxis.setMinorTickCount(minorScaleCount + 1);

    	// 눈금자
    	// set Major/Minor tick visible
    	numberAxis.setTickMarksVisible(displayScale);
    	
		// scale Value visible
    	numberAxis.setTickLabelsVisible(displayScaleValue);
    	
		// With auto range and auto tick selection off, the axis keeps the explicit range and tick
		// unit set above instead of recomputing them.
		numberAxis.setAutoRangeIncludesZero(false);
		numberAxis.setAutoRangeStickyZero(false);
		numberAxis.setAutoTickUnitSelection(false);
		
		// minor scale visual
		if(!numberAxis.isMinorTickMarksVisible()) {
			// Minor ticks are switched back on here because showScale and showScaleValue turn them
			// off when the minor count is 0.
			numberAxis.setMinorTickMarksVisible(true);
		}

		// Null scale colors default to white.
		if(null == scaleValueColor) { 
			scaleValueColor = Color.WHITE;
		}
		
		if(null == scaleColor) { 
			scaleColor = Color.WHITE;
		}

		numberAxis.setTickLabelPaint(scaleValueColor);
		numberAxis.setTickMarkPaint(scaleColor);
	}
    
    private void setBarType(int barType) {
    	
    	switch (barType) {
		default:
			break;
		}
    }

    /**
     * @brief 태그 값을 설정하는 함수 min max 범위가 아닌 경우 설정되지 않는다.  
     * @param  double value 
     */
	public void setTagValue(double value) {
		
		// Values outside the stored common min/max are dropped silently and the bar keeps its
		// previous value. For example, with min 0 and max 100, a value of 150 is ignored.
		if(info.getCommonInfo().getMinValue().doubleValue() <= value && 
				info.getCommonInfo().getMaxValue().doubleValue() >= value) {
			dataset.setValue(value);
		}
	}
    
    /**
     * @brief Font 설정함수   
     * @param Font [i1] 설정값 
     */
	public void setFont(Font font) {
		
		super.setFont(font);
		
		// The JPanel constructor can call setFont before initChart has run, while plot and label
		// are still null. Both are created together, so one check covers both.
		if(null != plot) {
			NumberAxis numberAxis = (NumberAxis)plot.getRangeAxis();
			numberAxis.setTickLabelFont(font);
			plot.setValueFont(font);
			label.setFont(font);
		}
	}

    /**
     * @brief tag type 정보 String 을 반환하는 함수
     * @param BarDataInfo info tag type 정보를 가지고 있는 구조체 
     * @return type string 
     */
	public String getTypeString(BarDataInfo info) {
		
		String result = null;

		Tag tag = info.getTag();
		if(null == tag) {
			// With no linked tag, this fixed text is shown in place of a tag field.
			return new String("태그없음");
		}
		
		// Codes 20 to 23 select the key, name, description and unit. Unit is available only for
		// analog tags. Any other tag or code returns null.
		switch (this.info.getDataInfo().getDisplayTagType()) {
		case IBarContants.DISPLAY_TAG_ID:
			result = tag.getKey();
			break;
		case IBarContants.DISPLAY_TAG_NAME:
			result = tag.getName();
			break;
		case IBarContants.DISPLAY_TAG_DESC:
			result = tag.getDescription();
			break;
		case IBarContants.DISPLAY_TAG_UNITS:
			if(tag instanceof AnalogTag) {
				result = ((AnalogTag)tag).getUnit();
			}
			break;
		default:
			break;
		}
		return result;
	}
}
