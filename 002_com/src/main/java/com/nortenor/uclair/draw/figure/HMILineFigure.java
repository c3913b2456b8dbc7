/*
 * Draws a line or polyline figure that, in dynamic mode, can blink, be hidden, be recolored or get
 * an extra stroke clipped to a fill area. beforeBlink, fill and colorChange store a LineForm and
 * an enable flag that draw reads, while blink and emerge toggle states. The plain methods wrap
 * each change in willChange/changed so views are notified, while the silent variants only change
 * the state. Outside dynamic mode only the stroke from the attributes is drawn, and attributes and
 * the Bezier path are stored in the same order by the XML format and by Externalizable streams.
 */
package com.nortenor.uclair.draw.figure;

import com.nortenor.uclair.draw.HMILineNodeHandle;
import com.nortenor.uclair.draw.io.HMIDrawingBinding;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import javolution.xml.XMLFormat;
import javolution.xml.stream.XMLStreamException;

import org.jhotdraw.draw.AttributeKey;
import org.jhotdraw.draw.AttributeKeys;
import org.jhotdraw.draw.BezierOutlineHandle;
import org.jhotdraw.draw.CompositeFigure;
import org.jhotdraw.draw.FillForm;
import org.jhotdraw.draw.Handle;
import org.jhotdraw.draw.LineFigure;
import org.jhotdraw.draw.LineForm;
import org.jhotdraw.geom.BezierPath;

/**
 * <p>
 * 点滅や着色などの変化に反応可能なオブジェクト
 * </p>
 * 
 * <p>
 * 線オブジェクト。<br>
 * 
 */

public class HMILineFigure extends LineFigure implements HMIFigure {

	// Method for avoid the warning "has no explicit reference to a serialVersionUID".
	static final long serialVersionUID = 1L;
	
	// 所属する（図形が選択できる）最上位のグループ
	private transient CompositeFigure rootGroup = null;

	// 動的モードか否か(画面インスタンス化後のモード)
	private transient boolean dynamicMode = false;

	// 表示
	private transient boolean emerge = true;

	// 点滅
	private transient boolean blink = false;
	/**
	 * Set by beforeBlink; draw uses blinkLineForm only when blinkLineEnable is true and blink is
	 * on.
	 */
	private transient boolean blinkLineEnable = false;
	private transient boolean blinkFillEnable = false;
	private transient LineForm blinkLineForm = null;
	private transient FillForm blinkFillForm = null;

	// 塗りつぶし：内部
	private boolean fillLineEnable = false;
	/**
	 * Set by fill and silentFill; the line is drawn a second time, clipped to fillArea, only when
	 * fillLineEnable is true.
	 */
	private boolean fillFillEnable = false;
	private transient Rectangle2D fillArea = null;
	private transient LineForm fillLineForm = null;
	private transient FillForm fillFillForm = null;

	// 着色
	private boolean colorChangeLineEnable = false;
	/**
	 * colorChange picks the alternative stroke, and colorChangeLineEnable says whether that stroke
	 * is drawn at all.
	 */
	private boolean colorChangeFillEnable = false;
	private transient boolean colorChange = false;
	private transient LineForm colorChangeLineForm = null;
	private transient FillForm colorChangeFillForm = null;

    /**
     * The figure is built in newInstance from the attributes first and then the path, the order
     * write emits them; read is left empty.
     */
    protected static final XMLFormat<HMILineFigure> XML = new XMLFormat<HMILineFigure>(HMILineFigure.class) {
        public HMILineFigure newInstance(Class<HMILineFigure> cls, InputElement xml) throws XMLStreamException {
        	HMILineFigure instance = new HMILineFigure();
            HMIDrawingBinding.readAttributes(xml, instance.attributes);
            instance.path = (BezierPath)xml.getNext();
            return instance;
        }
        public void read(InputElement xml, HMILineFigure figure) throws XMLStreamException {
        }
        public void write(HMILineFigure figure, OutputElement xml) throws XMLStreamException {
        	HMIDrawingBinding.writeAttributes(figure.attributes, xml);
        	xml.add(figure.path);
        }
    };

	/**
	 * Reads the attributes (keyed by name) and the path.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {

		// Only format 1 is understood; any other version leaves the figure as constructed.
		int version = in.readInt();

		if (version == 1) {
			// LineFigure
            HashMap<String,Object> map = (HashMap<String,Object>)in.readObject();
			if(null == attributes) {
				attributes = new HashMap<AttributeKey,Object>(map.size());
			}
        	for(String key : map.keySet()) {
        		// Names map back to keys through getAttributeKey; a name with no registered key
        		// ends up under a null key, which writeExternal later skips.
        		attributes.put(getAttributeKey(key), map.get(key));
        	}
        	map.clear();

			// 2点を接続する1連の直線を表す一般的な線、
			path = (BezierPath) in.readObject();
		}
	}

	/**
	 * Writes the version, the attributes (keyed by name) and the path.
	 */
	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
		// This literal must match the version check in readExternal.
		out.writeInt(1);
		
        HashMap<String,Object> map = new HashMap<String,Object>();
        // Keys are written by name; null keys are skipped.
        for(Map.Entry<AttributeKey,Object> ent : attributes.entrySet()) {
    		if(ent.getKey() != null) {
    			map.put(ent.getKey().getKey(), ent.getValue());
    		}
        }
        out.writeObject(map);
		
		// 2点を接続する1連の直線を表す一般的な線
		out.writeObject(path);
		map.clear();
	}

	/**
	 * <p>
	 * Gets the figure type
	 * </p>
	 */
	public int getFigureType() {
        return HMIFigure.TYPE_LINE;
	}

	// 選択用の頂点を返す
	public Collection<Handle> createHandles(int detailLevel) {
		LinkedList<Handle> handles = new LinkedList<Handle>();
		switch (detailLevel) {
		case 0:
			handles.add(new BezierOutlineHandle(this));
			// One node handle per path node plus the outline handle; a three-node path gets four
			// handles.
			int n = path.size();
			for (int i = 0; i < n; i++) {
                handles.add(new HMILineNodeHandle(this, i));
			}
			break;
		default:
			break;
		}
		return handles;
	}

	/**
	 * グループに属しているかどうかを取得します。
	 */
	public boolean isGroupElement() {
		return (null != rootGroup) ? true : false;
	}

	/**
	 * ルートグループ取得。
	 */
	public CompositeFigure getRootGroup() {
		return rootGroup;
	}

	/**
	 * ルートグループ設定。
	 */
	public void setRootGroup(CompositeFigure parent) {
		rootGroup = parent;
	}

	/**
	 * <p>
	 * Draw this figure on the specified graphics Note that here set the different colors and strokes
	 * for the line.</p>
	 * <p>
	 * 描画レイヤ順序<br>
	 * 通常: (1)ベースまたは着色ライン - (2)フィルライン <br>
	 * 点滅: 点滅用ラインのみ <br>
	 */
	public void draw(Graphics2D g) {
		// When visible in dynamic mode, blink draws only the blink stroke. Otherwise the
		// color-change stroke is drawn, or else the attribute stroke, followed by the clipped fill
		// stroke; when hidden, nothing is drawn. With blink on and blinkLineEnable false nothing
		// appears, so the line vanishes during that phase.
		if (dynamicMode) {
			if (emerge) {
				if (blink) {
					if (blinkLineEnable) {
						g.setColor(blinkLineForm.getColor());
						g.setStroke(blinkLineForm.getStroke());
						drawStroke(g);
					}
				} else if (colorChange) {
					if (colorChangeLineEnable) {
						g.setStroke(colorChangeLineForm.getStroke());
						g.setColor(colorChangeLineForm.getColor());
						drawStroke(g);
					}
				} else if (AttributeKeys.STROKE_COLOR.get(this) != null
						&& AttributeKeys.STROKE_WIDTH.get(this) > 0.0) {
					g.setStroke(AttributeKeys.getStroke(this));
					g.setColor(AttributeKeys.STROKE_COLOR.get(this));
					drawStroke(g);
				}
				if (!blink) {
					// 塗りつぶし(ここでは内部の)
					if (fillLineEnable) {
						// The clip is saved and restored so the fill stroke stays inside fillArea
						// without limiting later drawing on the same Graphics2D.
						Shape oldClip = g.getClip();
						g.setClip(fillArea);
						g.setStroke(fillLineForm.getStroke());
						g.setColor(fillLineForm.getColor());
						drawStroke(g);
						g.setClip(oldClip);
					}
				}
			}
		} else {
			if (AttributeKeys.STROKE_COLOR.get(this) != null && AttributeKeys.STROKE_WIDTH.get(this) > 0.0) {
				g.setStroke(AttributeKeys.getStroke(this));
				g.setColor(AttributeKeys.STROKE_COLOR.get(this));
				drawStroke(g);
			}
		}
	}

	//
	// HMIFigureインターフェース
	//
	/**
	 * <p>
	 * スタイル変更(エフェクト)が適応できるか
	 * </p>
	 */
	public boolean isEffectApplicable() {
		return true;
	}
	
	/**
	 * <p>
	 * 回転できるか
	 * </p>
	 */
	public boolean isRotatable() {
		return true;
	}
	
	/**
	 * <p>
	 * 反転できるか
	 * </p>
	 */
	public boolean isReflectable() {
		return true;
	}
	
	/**
	 * <p>
	 * 動的属性付加によるエフェクト付加の準備モードを設定する
	 * 画面編集・オブジェクト生成通常時はfalseとする
	 * </p>
	 */
	public void setDynamicMode(boolean mode) {
		// Only a flag: no willChange/changed is issued, so views are not told.
		if (mode != dynamicMode) {
			dynamicMode = mode;
		}
	}

	/**
	 * 点滅準備: 点滅時に描画する線を設定する
	 */
	public void beforeBlink(LineForm lineForm, FillForm fillForm) {
		blinkLineForm = lineForm;
		// Enabled only for a non-null form of positive width; the fill form is ignored.
		blinkLineEnable = (null != lineForm && lineForm.getWidth() > 0) ? true : false;
	}

	/**
	 * 点滅開始/終了
	 * 
	 */
	public void blink(boolean blinkStart) {
		// Notifies only on a real change; willChange before and changed after bracket the state
		// switch so views can repaint.
		if (blink != blinkStart) {
			willChange();
			blink = blinkStart;
			changed();
		}
	}
	
	/**
	 * <p>
	 * 表示/非表示の切り替え
	 * </p>
	 */
	public void emerge(boolean visible) {
		if (emerge != visible) {
			willChange();
			emerge = visible;
			changed();
		}
	}

	/**
	 * <p>
	 * 塗りつぶし準備
	 * </p>
	 */
	public void fill(Rectangle2D fillArea, LineForm lineForm, FillForm fillForm) {
		// Notifies even when nothing changes. A null area disables the fill stroke whatever the
		// form.
		willChange();
		this.fillArea = fillArea;
		fillLineForm = lineForm;
		if (null == fillArea) {
			fillLineEnable = false;
		} else {
			fillLineEnable = (null != lineForm && lineForm.getWidth() > 0) ? true : false;
		}
		changed();
	}

	/**
	 * <p>
	 * 着色変更
	 * </p>
	 */
	public void colorChange(boolean enable, LineForm lineForm, FillForm fillForm) {
		willChange();
		// The flag and the form are independent: colorChange true with a null or zero-width form
		// suppresses the stroke entirely in draw, since the base stroke is then skipped too.
		colorChange = enable;
		colorChangeLineForm = lineForm;
		colorChangeLineEnable = (null != lineForm && lineForm.getWidth() > 0) ? true : false;
		changed();
	}

	public void rotate(double angle) {
		Point2D ptCenter = getCenter();
		// Rotates about the figure's own center; the angle is in radians, as AffineTransform
		// expects.
		transform(AffineTransform.getRotateInstance(angle, ptCenter.getX(), ptCenter.getY()));
	}
	
	public void rotate(double angle, double originX, double originY) {
		transform(AffineTransform.getRotateInstance(angle, originX, originY));
	}	
	
	public void reflect(int direction) {
		Point2D.Double ptStart = getStartPoint();
		Point2D.Double ptEnd = getEndPoint();

		// Swaps start and end coordinates along one axis, mirroring the line within its own
		// extent: start (0,0) and end (10,5) with X_AXIS become (10,0) and (0,5). Any other
		// direction leaves the points as they were.
		switch(direction) {
		case HMIFigure.X_AXIS:
			double x = ptStart.x;
			ptStart.x = ptEnd.x;
			ptEnd.x = x;
			break;
		case HMIFigure.Y_AXIS:
			double y = ptStart.y;
			ptStart.y = ptEnd.y;
			ptEnd.y = y;
			break;
		}

		setStartPoint(ptStart);
		setEndPoint(ptEnd);
	}
	
	public void reflect(int direction, double originX, double originY) {
		Point2D.Double ptStart = getStartPoint();
		Point2D.Double ptEnd = getEndPoint();

		AffineTransform at;
		switch(direction) {
		case HMIFigure.X_AXIS:
			// The inner translate is applied first, then the scale, then the second translate,
			// giving x' = 2·originX − x: with originX 5, x = 2 becomes 8.
			at = AffineTransform.getScaleInstance(-1, 1);
			at.translate(-originX, -originY); // 移動→反転→移動
			at.transform(ptStart, ptStart);
			at.transform(ptEnd, ptEnd);
			at = AffineTransform.getTranslateInstance(originX, originY);
			at.transform(ptStart, ptStart);
			at.transform(ptEnd, ptEnd);
			break;
		case HMIFigure.Y_AXIS:
			// Same steps on the y axis: y' = 2·originY − y.
			at = AffineTransform.getScaleInstance(1, -1);
			at.translate(-originX, -originY); // 移動→反転→移動
			at.transform(ptStart, ptStart);
			at.transform(ptEnd, ptEnd);
			at = AffineTransform.getTranslateInstance(originX, originY);
			at.transform(ptStart, ptStart);
			at.transform(ptEnd, ptEnd);
			break;
		}

		setStartPoint(ptStart);
		setEndPoint(ptEnd);
	}
	
	/**
	 * 変更通知なしで点滅状態を設定する
	 */
	public void silentBlink(boolean blinkStart) {
		// Changes the state without willChange/changed, so views are not notified.
		if (blink != blinkStart) {
			blink = blinkStart;
		}
	}

	/**
	 * 変更通知なしで表示状態を設定する
	 */
	public void silentEmerge(boolean visible) {
		if (emerge != visible) {
			emerge = visible;
		}
	}

	public boolean isVisible() {
		return emerge;
	}

	public void setVisible(boolean visible) {
		// Goes through emerge, so unlike silentEmerge it notifies views.
		emerge(visible);
	}
	
	public void silentFill(Rectangle2D fillArea, LineForm lineForm, FillForm fillForm) {
		// Same enabling rules as fill, without notification.
		this.fillArea = fillArea;
		fillLineForm = lineForm;
		if (null == fillArea) {
			fillLineEnable = false;
		} else {
			fillLineEnable = (null != lineForm && lineForm.getWidth() > 0) ? true : false;
		}
	}

	public void silentColorChange(boolean enable, LineForm lineForm, FillForm fillForm) {
		colorChange = enable;
		colorChangeLineForm = lineForm;
		colorChangeLineEnable = (null != lineForm && lineForm.getWidth() > 0) ? true : false;
	}

	public Color getBackground() {
		// Background reports the fill color attribute and foreground the stroke color; the
		// setBackground variants do nothing.
		return AttributeKeys.FILL_COLOR.get(this);
	}

	public Color getForeground() {
		return AttributeKeys.STROKE_COLOR.get(this);
	}

	public boolean isEnabled() 	{return true;}
	
	public void setBackground(Color bgColor) {}

	public void setBackground(int red, int green, int blue) {}
	
	public void setEnabled(boolean enable) {}
	
	public void setForeground(Color fgColor) {
        // Stored as the stroke color attribute, which draw uses for the base stroke.
        setAttribute(AttributeKeys.STROKE_COLOR, fgColor);
	}
	
	public void setForeground(int red, int green, int blue) {
		setForeground(new Color(red, green, blue));
	}

}
