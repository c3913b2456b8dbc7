/*
 * Shows one tag's numeric value as a JFreeChart dial inside a Swing panel, with a needle, a value
 * box, a label, a scale and optional colored ranges. The GuageInfo held in info is the saved
 * configuration, and updateChart applies all of it to the plot layers; it runs at the end of
 * construction, after readExternal and from setInfo. At run time setSystemResourceManager calls
 * runBean, which registers the panel as a tag listener and seeds the needle with the tag's current
 * value. Later BigDecimal change events pass through setTagValue into the dataset. Scale bounds
 * come either from the tag or from the rotation min/max in info, chosen by the use-tag-min-max
 * flag.
 */
package com.nortenor.uclair.draw.bean.guage.dial;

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
import com.nortenor.uclair.util.TagListWindowDialog;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Point;
import java.beans.Beans;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.dial.ArcDialFrame;
import org.jfree.chart.plot.dial.DialBackground;
import org.jfree.chart.plot.dial.DialCap;
import org.jfree.chart.plot.dial.DialPlot;
import org.jfree.chart.plot.dial.DialPointer;
import org.jfree.chart.plot.dial.DialTextAnnotation;
import org.jfree.chart.plot.dial.DialValueIndicator;
import org.jfree.chart.plot.dial.StandardDialFrame;
import org.jfree.chart.plot.dial.StandardDialRange;
import org.jfree.chart.plot.dial.StandardDialScale;
import org.jfree.data.general.DefaultValueDataset;
import org.jfree.ui.GradientPaintTransformType;
import org.jfree.ui.StandardGradientPaintTransformer;
import org.jhotdraw.xml.DOMInput;
import org.jhotdraw.xml.DOMOutput;

/**
 * 게이지 출력 컴포넌트
 * 
 */
public class Guage extends JPanel implements HMIDOMStorableBean, IStoppableBean, IGuage, TagValueChangeListener {

	private static final long	serialVersionUID	= 1L;

	/**
	 * Version read by readExternal; only 1 is understood, and any other value leaves info as it
	 * was.
	 */
	private long				serializedVersion;

	/**
	 * Element name that wraps the info object in both read and write, so the two must stay equal.
	 */
	private static final String	PROP_INFO			= "info";

	private ChartPanel			chartPanel			= null;

	private JFreeChart			chart;
	/**
	 * Single-value dataset at index 0 that the pointer, pin and value box all read; setTagValue is
	 * the only writer after creation.
	 */
	private DefaultValueDataset	dataset;
	private DialPlot			dialplot			= null;
	private GuageInfo			info				= null;
	private DialBackground		background			= null;
	private StandardDialFrame	standardDialFrame	= null;
	/**
	 * Arc frame used in place of the round frame for guage types 1 to 4; setGuageForeColor decides
	 * which frame is installed.
	 */
	private ArcDialFrame		arcDialFrame		= null;
	private StandardDialScale	standarddialscale	= null;
	private DialTextAnnotation	label				= null;
	/**
	 * Range layers currently added to dialplot, kept so they can be removed again; null until the
	 * first setMarks call.
	 */
	private List<StandardDialRange> rangeList = null;

	/**
	 * Only one of pointer and pin is in the plot at a time, always at pointer index 0;
	 * setPointerColor swaps them.
	 */
	private DialPointer.Pointer	pointer				= null;

	private DialPointer.Pin		pin					= null;

	private DialValueIndicator	valueLabel			= null;

	private DialCap				dialcap				= null;
	private SystemResourceManager resourceManager;
	private EngineManager engineManager = null;

	/**
	 * The same instance is given to valueLabel, so changing its digit settings in setTagValue
	 * changes how the value box renders.
	 */
	private DecimalFormat nFormat;

	/**
	 * 생성자
	 */
	public Guage() {
		// info must exist before initialize, because createChart ends in updateChart, which reads
		// it.
		info = new GuageInfo();
		initialize();
	}

	/**
	 * 컴포넌트 초기화
	 */
	private void initialize() {
		setSize(300, 200);
		setLayout(new BorderLayout());

		createChart();
	}

	/**
	 * 차트 생성
	 */
	private void createChart() {
		// The needle starts at 0.0 until a tag value arrives.
		dataset = new DefaultValueDataset(0.0);

		if (null == dialplot) {
			dialplot = new DialPlot();
		}

		dialplot.setDataset(dataset);

		// 원형
		standardDialFrame = new StandardDialFrame();

		// 호
		arcDialFrame = new ArcDialFrame();
		arcDialFrame.setInnerRadius(0.0);
		arcDialFrame.setOuterRadius(1.0);
		arcDialFrame.setStroke(new BasicStroke(2.0f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));

		// The round frame is the default; setGuageForeColor may replace it with the arc frame.
		dialplot.setDialFrame(standardDialFrame);

		dialplot.setBackground(new DialBackground());

		label = new DialTextAnnotation("Guage");
		label.setFont(new Font("Dialog", Font.BOLD, 13));
		label.setRadius(0.7d);
		dialplot.addLayer(label);

		// The indicator reads dataset index 0, the same one the pointers use.
		valueLabel = new DialValueIndicator(0);
		valueLabel.setBackgroundPaint(Color.RED);
		valueLabel.setOutlinePaint(Color.darkGray);
		valueLabel.setRadius(0.42d);
		nFormat = new DecimalFormat();
		// At least two decimals are shown, so a value of 5 appears as 5.00.
		nFormat.setMinimumFractionDigits(2);
		valueLabel.setNumberFormat(nFormat);
		dialplot.addLayer(valueLabel);

		// Defaults of 0 to 100, starting at -120 degrees with a -300 degree extent; updateChart at
		// the end of this method replaces the bounds, angles and tick increment from info.
		standarddialscale = new StandardDialScale(0.0d, 100.0d, -120.0d, -300.0d, 20.0d, 4);
		standarddialscale.setMajorTickIncrement(10.0d);
		standarddialscale.setMinorTickCount(4);
		standarddialscale.setTickRadius(0.90d);
		standarddialscale.setTickLabelOffset(0.2d);
		standarddialscale.setTickLabelFont(new Font("Dialog", Font.PLAIN, 13));
		dialplot.addScale(0, standarddialscale);

		// Both gradient points are the origin; the transformer set next recomputes them from the
		// shape being filled, running vertically.
		GradientPaint gradient = new GradientPaint(new Point(), new Color(255, 255, 255), new Point(), new Color(170, 170, 220));
		background = new DialBackground(gradient);
		background.setGradientPaintTransformer(new StandardGradientPaintTransformer(GradientPaintTransformType.VERTICAL));
		dialplot.setBackground(background);

		// The pin is configured but not added here; setPointerColor adds it when the pointer type
		// in info asks for a pin.
		pin = new DialPointer.Pin();
		pin.setDatasetIndex(0);
		pin.setRadius(0.9d);
		pin.setVisible(true);

		pointer = new DialPointer.Pointer();
		pointer.setDatasetIndex(0);
		pointer.setWidthRadius(0.05d);
		pointer.setRadius(0.9d);
		pointer.setOutlinePaint(Color.BLACK);
		pointer.setVisible(true);

		// Only the pointer is added, so it sits at pointer index 0, which the removePointer(0)
		// calls in setPointerColor rely on.
		dialplot.addPointer(pointer);

		dialcap = new DialCap();
		dialcap.setRadius(0.05d);
		dialplot.setCap(dialcap);

		chart = new JFreeChart(null, dialplot);
		chart.setBackgroundPaint(Color.WHITE);

		chartPanel = new ChartPanel(chart);
		// Zooming and the context menu are turned off so mouse actions cannot change the view of
		// the dial.
		chartPanel.setDomainZoomable(false);
		chartPanel.setRangeZoomable(false);
		chartPanel.setPopupMenu(null);

		add(chartPanel, BorderLayout.CENTER);

		updateChart();
	}

	@Override
	public void dispose() {
		// The listener is removed under the stored tag key before resourceManager is cleared.
		// After this method nearly every other method dereferences info or a plot layer, so the
		// panel cannot be reused.
		if (null != resourceManager) {
			if (null != info.getDataInfo().getTagKey()) {
				resourceManager.removeTagValueChangeListener(info.getDataInfo().getTagKey(), this);
			}
		}

		chartPanel				= null;
		chart					= null;
		dataset					= null;
		dialplot				= null;
		info					= null;
		background				= null;
		standardDialFrame		= null;
		arcDialFrame			= null;
		standarddialscale		= null;
		label					= null;
		rangeList				= null;
		pointer					= null;
		pin						= null;
		valueLabel				= null;
		dialcap					= null;
		resourceManager			= null;
		engineManager			= null;
		nFormat					= null;
	}

	/**
	 * HMI 스크립트엔진 등록
	 */
	@Override
	public void setScriptEngineManager(EngineManager engineManager) {
		this.engineManager	= engineManager;
	}

	@Override
	public void setSystemResourceManager(SystemResourceManager resourceManager) {
		this.resourceManager = resourceManager;

		// Run-time behaviour starts here; runBean also needs engineManager, so
		// setScriptEngineManager has to be called first or runBean returns without registering.
		if (!Beans.isDesignTime()) {
			runBean();
		}
	}

	/**
	 * 객체 읽기
	 */
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		// Stream layout is a long version, a boolean presence flag, then the GuageInfo object,
		// mirroring writeExternal.
		serializedVersion = in.readLong();

		if (serializedVersion == 1l) {
			if (in.readBoolean()) {
				info = (GuageInfo) in.readObject();

				// The saved font is pushed to the label, value box and tick labels through setFont
				// before the chart is rebuilt from the new info.
				setFont(info.getCommonInfo().getLabelFont());

				updateChart();
			}
		}
	}

	/**
	 * 객체 쓰기
	 */
	public void writeExternal(ObjectOutput out) throws IOException {
		// Version 1 is the only value readExternal accepts.
		out.writeLong(1L);
		int i = 0;

		boolean nonNull = (null != info);
		out.writeBoolean(nonNull);

		if (nonNull) {
			// 폰트 저장
			info.getCommonInfo().setLabelFont(getFont());

			out.writeObject(info);
		}
	}

	/**
	 * 캔버스 읽기
	 */
	public void read(DOMInput in) throws IOException {
		in.openElement(PROP_INFO);

		// setInfo replaces the configuration and redraws all layers from it.
		setInfo((GuageInfo) in.readObject());

		in.closeElement();
	}

	/**
	 * 캔버스 쓰기
	 */
	public void write(DOMOutput out) throws IOException {
		out.openElement(PROP_INFO);

		out.writeObject(info);

		out.closeElement();
	}

	/**
	 * TAG 정보 기반으로 운영시 동작 설정
	 */
	public void runBean() {
		if (null == info) {
			return;
		}

		// Nothing is registered when the key is null or blank, or when either manager is missing.
		String tagKey = info.getDataInfo().getTagKey();

		if (null != tagKey) {
			if (null != resourceManager && null != engineManager) {
				if (tagKey.trim().length() > 0) {
					// When registration fails, no initial value is fetched and the needle keeps
					// its current position.
					boolean result = resourceManager.addTagValueChangeListener(tagKey, this);

					if (!result) {
						return;
					}

					// The current value is read once through the script engine so the needle is
					// right before the first change event.
					Object tagValue = engineManager.getTagFunction().getValue(tagKey);

					if (null == tagValue) {
						return;
					}

					// Boolean true gives 1.0 and false gives 0.0; BigDecimal, Double and Integer
					// are converted to double; any other type leaves 0.0, which is then shown.
					double guageValue = 0.0D;
					
					if (tagValue instanceof Boolean) {
						if ((Boolean) tagValue) {
							guageValue = Integer.valueOf(1);
						} else {
							guageValue = Integer.valueOf(0);
						}
					} else if (tagValue instanceof BigDecimal) {
						guageValue = ((BigDecimal) tagValue).doubleValue();
					} else if (tagValue instanceof Double) {
						guageValue = ((Double) tagValue).doubleValue();
					} else if (tagValue instanceof Integer) {
						guageValue = ((Integer) tagValue).doubleValue();
					}
					
					setTagValue(guageValue);
				}
			}
		}
	}

	/**
	 * TAG 정보 기반으로 운영시 동작 해제
	 */
	public void stopBean() {
		// Do Nothing
	}

	/**
	 * 연결 태그명 반환
	 */
	public String getLinkTag() {
		// Prefers the key of the resolved Tag object and falls back to the stored tag key, else
		// returns null.
		if (null != info) {
			Tag tag = info.getDataInfo().getTag();

			if (null != tag) {
				return tag.getKey();
			}
		}

		if (null != info.getDataInfo().getTagKey()) {
			return info.getDataInfo().getTagKey();
		} else {
			return null;
		}
	}

	/**
	 * 값 출력 최대값 반환
	 */
	public double getMaxValue() {
		return standarddialscale.getUpperBound();
	}

	/**
	 * 값 출력 최소값 반환
	 */
	public double getMinValue() {
		return standarddialscale.getLowerBound();
	}

	/**
	 * 연결 태그명 설정
	 */
	public void setLinkTag(String tagId) {
		// At design time the tag is looked up through TagListWindowDialog, at run time through
		// resourceManager; an id that resolves to no tag changes nothing.
		Tag oldTag = null;

		// 디자인시 TagValueChangeListener 지정하지 않음
		if (Beans.isDesignTime()) {
			oldTag = TagListWindowDialog.getTag(tagId);
		} else {
			oldTag = resourceManager.getDataTag(tagId);
		}

		if (null != oldTag) {
			// 기존 리스너 제거
			if (null != resourceManager) {
				// The listener is removed under the old key before the key is overwritten, so the
				// old registration does not keep driving this panel.
				if (null != info.getDataInfo().getTagKey()) {
					resourceManager.removeTagValueChangeListener(info.getDataInfo().getTagKey(), this);
				}
			}

			if (null != info) {
				info.getDataInfo().setTag(oldTag);
				info.getDataInfo().setTagKey(oldTag.getKey());
			}

			// Tag Min, Max 사용시
			if (info.getDataInfo().isUseTagMinMax()) {
				if (null == oldTag) {
					return;
				}

				// Digital tags fix the scale to 0..1, analog tags use their own min and max, and
				// other tag types keep the current bounds.
				if (oldTag instanceof DigitalTag) {
					standarddialscale.setUpperBound(Integer.valueOf(1));
					standarddialscale.setLowerBound(Integer.valueOf(0));
				} else if (oldTag instanceof AnalogTag) {
					AnalogTag analogTag = (AnalogTag) oldTag;

					setMinMaxValue(analogTag.getMinValue(), analogTag.getMaxValue());
				}

				// Major tick step is the span divided by the major scale count; bounds 0..200 with
				// a count of 4 give 50. Math.abs keeps the step positive when upper is below
				// lower.
				double i = (standarddialscale.getUpperBound() - standarddialscale.getLowerBound()) / info.getCommonInfo().getMajorScaleCount();
				standarddialscale.setMajorTickIncrement(Math.abs(i));

				// The minor count is refreshed only while minor ticks are showing, so a scale
				// hidden by showScale (count 0) stays without minor ticks.
				if (standarddialscale.getMinorTickCount() > 0) {
					standarddialscale.setMinorTickCount(info.getCommonInfo().getMinorScaleCount());
				}
			}

			showTagAttributeLabel(info.getDataInfo().isUseTagValue());

			// Registers under the new key and loads its current value.
			runBean();
		}
	}

	/**
	 * 값 출력 최대값 설정
	 */
	public void setMaxValue(double value) {
		if (null != info) {
			// With tag min/max only the scale changes and info keeps its stored bounds; otherwise
			// the value is stored as the rotation max and both bounds are reapplied from info.
			if (info.getDataInfo().isUseTagMinMax()) { // tag min max
				standarddialscale.setUpperBound(value);
			} else {
				BigDecimal bigDecimalValue = BigDecimal.valueOf(value);
				info.getCommonInfo().setRotationMaxValue(bigDecimalValue);

				setMinMaxValue(info.getCommonInfo().getRotationMinValue(), bigDecimalValue);
				bigDecimalValue	= null;
			}

			double i = (standarddialscale.getUpperBound() - standarddialscale.getLowerBound()) / info.getCommonInfo().getMajorScaleCount();
			standarddialscale.setMajorTickIncrement(Math.abs(i));

			if (standarddialscale.getMinorTickCount() > 0) {
				standarddialscale.setMinorTickCount(info.getCommonInfo().getMinorScaleCount());
			}
		}
	}

	/**
	 * 값 출력 최소값 설정
	 */
	public void setMinValue(double value) {
		if (null != info) {
			// Mirrors setMaxValue for the lower bound.
			if (info.getDataInfo().isUseTagMinMax()) { // tag min max
				standarddialscale.setLowerBound(value);
			} else {
				BigDecimal bigDecimalValue = BigDecimal.valueOf(value);
				info.getCommonInfo().setRotationMinValue(bigDecimalValue);

				setMinMaxValue(bigDecimalValue, info.getCommonInfo().getRotationMaxValue());
				bigDecimalValue	= null;
			}

			double i = (standarddialscale.getUpperBound() - standarddialscale.getLowerBound()) / info.getCommonInfo().getMajorScaleCount();
			standarddialscale.setMajorTickIncrement(Math.abs(i));

			if (standarddialscale.getMinorTickCount() > 0) {
				standarddialscale.setMinorTickCount(info.getCommonInfo().getMinorScaleCount());
			}
		}
	}

	/**
	 * 게이지 라벨 설정
	 */
	public void showLabel(boolean showLabel) {
		label.setVisible(showLabel);

		// When shown, the label text is refreshed from the tag attribute or the configured text.
		if (showLabel) {
			showTagAttributeLabel(info.getDataInfo().isUseTagValue());
		}
	}

	/**
	 * 게이지 스케일 설정
	 */
	public void showScale(boolean showScale) {
		// Showing recomputes the major step and restores the minor count from info; hiding also
		// sets the minor count to 0.
		if (showScale) {
			double i = (standarddialscale.getUpperBound() - standarddialscale.getLowerBound()) / info.getCommonInfo().getMajorScaleCount();
			standarddialscale.setMajorTickIncrement(Math.abs(i));

			standarddialscale.setVisible(true);
			standarddialscale.setMinorTickCount(info.getCommonInfo().getMinorScaleCount());
		} else {
			standarddialscale.setVisible(false);
			standarddialscale.setMinorTickCount(Integer.valueOf(0));
		}
	}

	/**
	 * 게이지 스케일 값 설정
	 */
	public void showScaleValue(boolean showScaleValue) {
		standarddialscale.setTickLabelsVisible(showScaleValue);
	}

	/**
	 * 값 출력 여부 설정
	 */
	public void showValueText(boolean showValue) {
		showGuageCurrentValue(showValue);
	}

	/**
	 * 배경색 설정
	 */
	public void setBackground(int r, int g, int b) {
		// The Color constructor throws IllegalArgumentException for any component outside 0..255.
		Color backColor = new Color(r, g, b);

		if (null == backColor) {
			return;
		}

		// The color is applied to the dial and stored in info, so updateChart and serialization
		// keep it.
		setGuageBackColor(backColor);

		info.getCommonInfo().setBackColor(backColor);
	}

	/**
	 * 전경색 설정
	 */
	public void setForeground(int r, int g, int b) {
		Color foreColor = new Color(r, g, b);

		if (null == foreColor) {
			return;
		}

		// Applied to the frame for the current guage type and stored in info.
		setGuageForeColor(foreColor);

		info.getCommonInfo().setForeColor(foreColor);
	}

	/**
	 * 게이지 라벨 설정
	 */
	public void showGuageLabel(boolean showLabel) {
		// Unlike showLabel, this only toggles visibility and leaves the text as it is.
		label.setVisible(showLabel);
	}

	/**
	 * 현재 바늘 값 표시 여부
	 */
	public void showGuageCurrentValue(boolean showValue) {
		valueLabel.setVisible(showValue);
	}

	/**
	 * 게이지 바탕색 설정
	 */
	public void setGuageBackColor(Color backColor) {
		// Recreates the background layer if it has been cleared.
		if (null == background) {
			background = new DialBackground();
			dialplot.setBackground(background);
		}

		GradientPaint gradient = null;
		GradientPaintTransformType gradientPaintTransformType = null;

		// Gradient type codes 1 to 4 pick the gradient direction; any other code, such as 0, gives
		// a flat fill of backColor.
		switch (info.getCommonInfo().getGradientType()) {
		case 1:
			gradientPaintTransformType = GradientPaintTransformType.HORIZONTAL;
			break;
		case 2:
			gradientPaintTransformType = GradientPaintTransformType.VERTICAL;
			break;
		case 3:
			gradientPaintTransformType = GradientPaintTransformType.CENTER_VERTICAL;
			break;
		case 4:
			gradientPaintTransformType = GradientPaintTransformType.CENTER_HORIZONTAL;
			break;
		}

		if (null == gradientPaintTransformType) {
			background.setPaint(backColor);
		} else {
			// The gradient runs from white to backColor along the chosen direction.
			gradient = new GradientPaint(new Point(), new Color(255, 255, 255), new Point(), backColor);
			background.setGradientPaintTransformer(new StandardGradientPaintTransformer(gradientPaintTransformType));
			background.setPaint(gradient);
		}
	}

	/**
	 * 게이지 스케일 값 설정
	 */
	public void showGuageScaleValue(boolean showScaleValue) {
		standarddialscale.setTickLabelsVisible(showScaleValue);
	}

	/**
	 * 게이지 스케일 설정
	 */
	public void showGuageScale(boolean showScale) {
		standarddialscale.setVisible(showScale);
	}

	/**
	 * 게이지 전경 설정
	 */
	public void setGuageForeColor(Color foreColor) {
		// The guage type picks frame, visible window and layer placement. setView takes x, y,
		// width and height as fractions of the dial's unit square, so types 1 to 4 show only part
		// of the circle. Any other type leaves the layers unchanged.
		switch (info.getCommonInfo().getGuageType()) {
		case 0: // guageBam(원형 계량기)
			dialplot.setView(0, 0, 1, 1);
			standardDialFrame.setBackgroundPaint(foreColor);
			standardDialFrame.setForegroundPaint(foreColor);
			label.setRadius(0.7d);
			label.setAngle(-90.0d);
			valueLabel.setRadius(0.42d);
			valueLabel.setAngle(-90.0d);
			standarddialscale.setTickLabelOffset(0.2d);
			dialplot.setDialFrame(standardDialFrame);
			break;
		case 1: // stickBam(막대형 계량기)
			arcDialFrame.setForegroundPaint(foreColor);
			dialplot.setView(0.67, 0.26, 0.35, 0.47);

			// The frame arc is widened around the scale angles set by updateScaleInformation; a
			// min percent of 180 gives a frame start of 177.
			arcDialFrame.setStartAngle(info.getCommonInfo().getRotationMinPercent() - 3);
			arcDialFrame.setExtent(info.getCommonInfo().getRotationMaxPercent() + 7);

			label.setRadius(0.65d);
			label.setAngle(13.0d);
			valueLabel.setRadius(0.64d);
			valueLabel.setAngle(-5.0d);
			arcDialFrame.setInnerRadius(0.4);
			standarddialscale.setTickRadius(1.0d);
			standarddialscale.setTickLabelOffset(0.1d);
			dialplot.setDialFrame(arcDialFrame);
			break;
		case 2: // lineBam(직선형 계량기 : 수직)
			dialplot.setView(0.19d, -0.020d, 0.62d, 0.37d);

			// For a min of 0 and max of 180, the frame starts at 6 with an extent of 166.
			arcDialFrame.setStartAngle(info.getCommonInfo().getRotationMinPercent() + 6);
			arcDialFrame.setExtent(info.getCommonInfo().getRotationMaxPercent() - 14);

			arcDialFrame.setForegroundPaint(foreColor);
			label.setRadius(0.662d);
			label.setAngle(90.0d);
			valueLabel.setRadius(0.52d);
			valueLabel.setAngle(90.0d);
			arcDialFrame.setInnerRadius(0.4);
			standarddialscale.setTickLabelOffset(0.1d);
			dialplot.setDialFrame(arcDialFrame);
			break;
		case 3: // semicircleBam(반원형 계량기)
			dialplot.setView(-0.04d, -0.031d, 1.08d, 0.55d);

			// For a min of 0 and max of 180, the frame starts at 5 with an extent of 171.
			arcDialFrame.setStartAngle(info.getCommonInfo().getRotationMinPercent() + 5);
			arcDialFrame.setExtent(info.getCommonInfo().getRotationMaxPercent() - 9);

			arcDialFrame.setForegroundPaint(foreColor);
			label.setRadius(0.6d);
			label.setAngle(90.0d);
			valueLabel.setRadius(0.34d);
			valueLabel.setAngle(90.0d);
			arcDialFrame.setInnerRadius(0.0);
			standarddialscale.setTickRadius(0.98d);
			standarddialscale.setTickLabelOffset(0.2d);
			dialplot.setDialFrame(arcDialFrame);
			break;
		case 4: // fanShapedBam(부채형 계량기)
			dialplot.setView(-0.04d, -0.031d, 1.08d, 0.55d);

			arcDialFrame.setStartAngle(info.getCommonInfo().getRotationMinPercent() + 5);
			arcDialFrame.setExtent(info.getCommonInfo().getRotationMaxPercent() - 9);

			arcDialFrame.setForegroundPaint(foreColor);
			label.setRadius(0.7d);
			label.setAngle(90.0d);
			valueLabel.setRadius(0.46d);
			valueLabel.setAngle(90.0d);
			arcDialFrame.setInnerRadius(0.35);
			standarddialscale.setTickRadius(0.98d);
			standarddialscale.setTickLabelOffset(0.15d);
			dialplot.setDialFrame(arcDialFrame);
			break;
		}
	}

	/**
	 * 게이지 스케일 보조 분할수 설정
	 */
	public void setScaleMinorCount(int minorScaleCount) {
		// Not stored in info, so the next updateChart restores the configured count.
		standarddialscale.setMinorTickCount(minorScaleCount);
	}

	/**
	 * 게이지 회전 시작 각도 설정
	 */
	public void setRotationMinValueText(int startAngle) {
		// Sets the scale start angle in degrees; info is not updated.
		standarddialscale.setStartAngle(startAngle);
	}

	/**
	 * 게이지 회전 범위 각도 설정
	 */
	public void setRotationManValueText(int extentAngle) {
		// Sets the scale extent in degrees; info is not updated.
		standarddialscale.setExtent(extentAngle);
	}

	/**
	 * 게이지 스케일 색 설정
	 */
	public void setScaleColor(Color scaleColor) {
		// Only the major tick paint changes; updateScaleInformation sets the minor ticks as well.
		standarddialscale.setMajorTickPaint(scaleColor);
	}

	/**
	 * 게이지 스케일 값 색 설정
	 */
	public void setScaleValueColor(Color scaleValueColor) {
		standarddialscale.setTickLabelPaint(scaleValueColor);
	}

	/**
	 * 라벨 색 변경
	 */
	public void setLabelColor(Color color) {
		label.setPaint(color);
	}

	/**
	 * 바늘 중심점 색 변경
	 */
	public void setCap(Color color) {
		dialcap.setFillPaint(color);
		dialcap.setOutlinePaint(color);
	}

	public void setValueCenterColor(Color color) {
		valueLabel.setBackgroundPaint(color);
	}

	/**
	 * 바늘 색깔 변경
	 */
	public void setPointerColor(Color color) {
		// If the chosen pointer is missing and the other one is present, index 0 is removed and
		// the chosen one added. A pointer type matching neither constant changes only the cap.
		switch (info.getCommonInfo().getPointerType()) {
		case IGuageContants.TYPE_POINTER: // pointer
			if (dialplot.getPointerIndex(pointer) == -1) {
				if (dialplot.getPointerIndex(pin) != -1) {
					dialplot.removePointer(0);
					dialplot.addPointer(pointer);
				}
			}

			pointer.setFillPaint(color);
			pointer.setDatasetIndex(0);
			pointer.setVisible(true);
			break;
		case IGuageContants.TYPE_PIN: // pin
			if (dialplot.getPointerIndex(pin) == -1) {
				if (dialplot.getPointerIndex(pointer) != -1) {
					dialplot.removePointer(0);
					dialplot.addPointer(pin);
				}
			}

			pin.setDatasetIndex(0);
			pin.setRadius(0.90d);
			pin.setPaint(color);
			pin.setVisible(true);
			break;
		}

		// The cap is always reset from the pointer center color in info, so a color passed to
		// setCap lasts only until the next call here.
		dialcap.setFillPaint(info.getCommonInfo().getPointerCenterColor());
		dialcap.setOutlinePaint(info.getCommonInfo().getPointerCenterColor());
	}

	/**
	 * 라벨 텍스트 변경
	 */
	public void setLabelText(String labelText) {
		// Null or blank text clears the label.
		if (null != labelText) {
			if (labelText.trim().length() > 0) {
				label.setLabel(labelText);
				return;
			}
		}

		label.setLabel("");
	}

	/**
	 * 태그의 설정치나 기동치 출력
	 */
	public void showTagMinMaxValue(boolean showMinMaxValue) {
		// With no tag the bounds stay as they are; false restores the rotation bounds stored in
		// info.
		if (showMinMaxValue) {
			Tag tag = info.getDataInfo().getTag();

			if (null == tag) {
				return;
			}

			if (tag instanceof DigitalTag) {
				standarddialscale.setUpperBound(Integer.valueOf(1));
				standarddialscale.setLowerBound(Integer.valueOf(0));
			} else {
				AnalogTag analogTag = (AnalogTag) tag;

				setMinMaxValue(analogTag.getMinValue(), analogTag.getMaxValue());
			}
		} else {
			setMinMaxValue(info.getCommonInfo().getRotationMinValue(), info.getCommonInfo().getRotationMaxValue());
		}
	}

	/**
	 * tag의 attribute정보를 표시한다.
	 * 
	 * @param showTagAttributeLabel
	 */
	public void showTagAttributeLabel(boolean showTagAttributeLabel) {
		// When tag attributes are off, the configured text is applied only if label display is
		// enabled.
		if (showTagAttributeLabel) {
			showTagAttributeLabelType(info.getDataInfo().getDisplayTagType());
		} else {
			if (info.getCommonInfo().isDisplayLabel()) {
				setLabelText(info.getCommonInfo().getDisplayLabelText());
			}
		}
	}

	/**
	 * tag의 attribute정보의 표시타입을 설정한다.
	 * 
	 * @param showTagAttributeLabelType
	 */
	public void showTagAttributeLabelType(int showTagAttributeLabelType) {
		// Without a tag, or with an unknown display type, the label keeps its text.
		if (null == info.getDataInfo().getTag()) {
			return;
		}

		switch (showTagAttributeLabelType) {
		case IGuageContants.DISPLAY_TAG_ID : // Tag ID 표시
			setLabelText(info.getDataInfo().getTag().getKey());
			break;
		case IGuageContants.DISPLAY_TAG_NAME : // Tag 명 표시
			setLabelText(info.getDataInfo().getTag().getName());
			break;
		case IGuageContants.DISPLAY_TAG_DESC : // Tag 설명 표시
			setLabelText(info.getDataInfo().getTag().getDescription());
			break;
		}
	}

	/**
	 * 구간별 마크 노출
	 */
	public void showMark(boolean showMark) {
		// Both branches act only when the mark-color option is on; hiding removes the range layers
		// from the plot but leaves them in rangeList.
		if (showMark) {
			if (info.getOptionInfo().isUseDisplayMarkColor()) {
				setMarks();
			}
		} else {
			if (info.getOptionInfo().isUseDisplayMarkColor()) {
				// 기존 표시 마크 제거
				for (StandardDialRange standardDialRange : rangeList) {
					dialplot.removeLayer(standardDialRange);
				}
			}
		}
	}

	/**
	 * 마크 설정
	 */
	public void setMarks() {
		try {
			// Earlier range layers are removed and the list cleared first, so repeated calls do
			// not stack layers.
			if (null == rangeList) {
				rangeList = new ArrayList<StandardDialRange>();
			} else {
				// 기존 표시 마크 제거
				for (StandardDialRange standardDialRange : rangeList) {
					dialplot.removeLayer(standardDialRange);
				}

				// 리스트 초기화 설정
				rangeList.clear();
			}

			if (info.getOptionInfo().isUseDisplayMarkColor()) {
				if (info.getOptionInfo().getMarkList().size() > 0) {
					for (GuageMarkInfo markInfo : info.getOptionInfo().getMarkList()) {
						// Each mark becomes a colored arc from its min to its max; a mark of
						// 80..100 colors that stretch of the scale.
						StandardDialRange range = new StandardDialRange(markInfo.getMinValue().doubleValue(), markInfo.getMaxValue().doubleValue(), markInfo.getMarkColor());

						rangeList.add(range);

						dialplot.addLayer(range);
					}
				}
			}
		} catch (Exception e) {
			// Exceptions are printed and swallowed, leaving any ranges already added in place.
			e.printStackTrace();
		}
	}

	/**
	 * 태그 값 설정
	 */
	public void setTagValue(double tagValue) {
		// Minimum integer digits equal the digit count of the integer part; 123.4 gives 3, and
		// -7.5 gives intValue -7, abs 7, so 1.
		String numberString = String.valueOf(Math.abs(BigDecimal.valueOf(tagValue).intValue()));

		this.nFormat.setMinimumIntegerDigits(numberString.length());

		numberString = null;

		// With tag min/max every value is shown; otherwise values outside the rotation range are
		// dropped and the needle stays put. For a range of 0..100, 100 is shown and 150 is
		// ignored.
		if (info.getDataInfo().isUseTagMinMax()) {
			dataset.setValue(tagValue);
		} else {
			if (info.getCommonInfo().getRotationMinValue().doubleValue() <= tagValue && info.getCommonInfo().getRotationMaxValue().doubleValue() >= tagValue) {
				dataset.setValue(tagValue);
			}
		}
	}

	/**
	 * 계량기 정보 반환
	 */
	public GuageInfo getInfo() {
		return info;
	}

	/**
	 * 계량기 정보 설정
	 */
	public void setInfo(GuageInfo info) {
		this.info = info;

		updateChart();
	}

	/**
	 * 차트 갱신
	 */
	public void updateChart() {
		// Applies every setting in info to the plot layers, in this order; info must not be null.
		updateScaleInformation();

		// 게이지 배경 설정
		setGuageBackColor(info.getCommonInfo().getBackColor());

		// 게이지 전경 설정
		setGuageForeColor(info.getCommonInfo().getForeColor());

		// 눈금 표시 여부
		showGuageScale(info.getCommonInfo().isDisplayScale());

		// 라벨 색 설정
		setLabelColor(info.getCommonInfo().getLabelColor());

		// 라벨 표시 여부
		showGuageLabel(info.getCommonInfo().isDisplayLabel());

		// 값 출력 여부 설정
		showGuageCurrentValue(info.getCommonInfo().isDisplayCurrentValue());

		// 게이지 스케일 값 설정
		showGuageScaleValue(info.getCommonInfo().isDisplayScaleValue());

		// 포인터 색 설정
		setPointerColor(info.getCommonInfo().getPointerColor());

		// 태그의 설정치나 기동치 출력
		showTagMinMaxValue(info.getDataInfo().isUseTagMinMax());

		// 태그 속성 표시 여부
		showTagAttributeLabel(info.getDataInfo().isUseTagValue());
		
		// 바늘 중심 색 설정
		setCap(info.getCommonInfo().getPointerCenterColor());

		// 값 출력 바탕색 설정
		setValueCenterColor(info.getCommonInfo().getValueCenterColor());
		
		// 구간별 마크 설정
		setMarks();
		
		// The chart background uses the inner scale color, or white when none is set.
		Color backColor = info.getCommonInfo().getInnerScaleColor();
		
		if (null != backColor) {
			chart.setBackgroundPaint(backColor);
		} else {
			chart.setBackgroundPaint(Color.WHITE);
		}
	}

	/**
	 * 게이지 최소 최대값 설정
	 */
	private void setMinMaxValue(BigDecimal min, BigDecimal max) {
		// Both bounds must be non-null; they are converted to double.
		standarddialscale.setUpperBound(max.doubleValue());
		standarddialscale.setLowerBound(min.doubleValue());
	}

	/**
	 * 게이지 기본 설정
	 */
	public void updateScaleInformation() {
		// With tag min/max but no tag, the method returns at once, so colors, tick step and angles
		// are not applied either.
		if (info.getDataInfo().isUseTagMinMax()) {
			Tag tag = info.getDataInfo().getTag();

			if (null == tag) {
				return;
			}

			if (tag instanceof DigitalTag) {
				standarddialscale.setUpperBound(Integer.valueOf(1));
				standarddialscale.setLowerBound(Integer.valueOf(0));
			} else if (tag instanceof AnalogTag) {
				AnalogTag analogTag = (AnalogTag) tag;

				setMinMaxValue(analogTag.getMinValue(), analogTag.getMaxValue());
			}
		} else {
			setMinMaxValue(info.getCommonInfo().getRotationMinValue(), info.getCommonInfo().getRotationMaxValue());
		}

		// 주 스케일 좌표 색 설정
		standarddialscale.setMajorTickPaint(info.getCommonInfo().getScaleColor());

		// 보조 스케일 좌표 색 설정
		standarddialscale.setMinorTickPaint(info.getCommonInfo().getScaleColor());

		// 스케일에 좌표값 색 설정
		standarddialscale.setTickLabelPaint(info.getCommonInfo().getScaleValueColor());

		// 주 스케일 좌표 간격 설정
		double i = (standarddialscale.getUpperBound() - standarddialscale.getLowerBound()) / info.getCommonInfo().getMajorScaleCount();
		standarddialscale.setMajorTickIncrement(Math.abs(i));

		// 스케일에 좌표값 표시 설정
		standarddialscale.setTickLabelsVisible(info.getCommonInfo().isDisplayScaleValue());

		// 스케일 보조선 표시 여부
		if (info.getCommonInfo().isDisplayScale()) {
			// Minor ticks follow the scale display flag, 0 when the scale is hidden.
			standarddialscale.setMinorTickCount(info.getCommonInfo().getMinorScaleCount());
		} else {
			standarddialscale.setMinorTickCount(Integer.valueOf(0));
		}

		// The rotation min and max percent values are used directly as start angle and extent in
		// degrees.
		standarddialscale.setStartAngle(info.getCommonInfo().getRotationMinPercent());
		standarddialscale.setExtent(info.getCommonInfo().getRotationMaxPercent());
	}

	@Override
	public void setFont(Font font) {
		super.setFont(font);
	
		// JPanel construction calls setFont before these layers exist, and dispose clears them, so
		// the guard skips both cases.
		if (null != label && null != valueLabel && null != standarddialscale) {
			label.setFont(font);
			valueLabel.setFont(font);
			standarddialscale.setTickLabelFont(font);
		}
	}

	public void tagValueChanged(DataTag dataTag, int index, boolean oldValue, boolean newValue, long timestamp) {
	}

	public void tagValueChanged(DataTag dataTag, int index, long oldValue, long newValue, long timestamp) {
	}

	public void tagValueChanged(DataTag dataTag, int index, double oldValue, double newValue, long timestamp) {}

	public void tagValueChanged(DataTag dataTag, int index, Object oldValue, Object newValue, long timestamp) {}

	/**
	 * Only BigDecimal notifications move the needle; the boolean, long, double and Object
	 * overloads do nothing.
	 */
	public void tagValueChanged(DataTag dataTag, int index,	BigDecimal oldValue, BigDecimal newValue, long timestamp) {
		setTagValue(newValue.doubleValue());
	}
	
	@Override
	public void setBackground(Color bg) {
		// JPanel construction also calls this before info exists; the stored inner scale color is
		// what updateChart later reapplies, with white used for null.
		super.setBackground(bg);
		
		if (null != info) {
			info.getCommonInfo().setInnerScaleColor(bg);
			
			if (null != bg) {
				chart.setBackgroundPaint(bg);
			} else {
				chart.setBackgroundPaint(Color.WHITE);
			}
		}
	}
}
