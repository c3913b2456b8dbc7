/*
 * Draws a Bezier path figure from JHotDraw's BezierFigure and adds run-time display effects on top
 * of it: show or hide, blinking, colour change and a bar-graph fill clipped to a rectangle. The
 * effect methods only set flags and forms, and draw reads them, but only when dynamicMode is true.
 * The non-silent setters wrap their changes in willChange/changed so listeners are told; the
 * silent ones only assign fields. The figure is stored in two ways, as javolution XML and through
 * Externalizable, and both write the attributes first and then the path. It also builds handles
 * for each detail level, rescales to new bounds, splits a segment on click with undo support, and
 * rotates and mirrors the path.
 */
package com.nortenor.uclair.draw.figure;

import com.nortenor.uclair.draw.handle.EditableBezierOutlineHandle;
import com.nortenor.uclair.draw.io.HMIDrawingBinding;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.event.MouseEvent;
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
import java.util.Set;

import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

import javolution.xml.XMLFormat;
import javolution.xml.stream.XMLStreamException;

import org.jhotdraw.draw.AttributeKey;
import org.jhotdraw.draw.AttributeKeys;
import org.jhotdraw.draw.BezierFigure;
import org.jhotdraw.draw.BezierNodeHandle;
import org.jhotdraw.draw.BoundsOutlineHandle;
import org.jhotdraw.draw.CompositeFigure;
import org.jhotdraw.draw.DrawingView;
import org.jhotdraw.draw.FillForm;
import org.jhotdraw.draw.Handle;
import org.jhotdraw.draw.LineForm;
import org.jhotdraw.draw.ResizeHandleKit;
import org.jhotdraw.draw.RotateHandle;
import org.jhotdraw.geom.BezierPath;

public class HMIBezierFigure extends BezierFigure implements HMIFigure {
    static final long serialVersionUID = 1L;
	/**
	 * グループ化エレメントの場合のルートグループ
	 */
	private transient CompositeFigure rootGroup = null;
	/**
	 * コンテントビューでの描画の場合はfalse、ツールバーなどでの表示用途ではtrue
	 */
	private transient boolean dynamicMode = false;

	/**
	 * When false and dynamicMode is true, draw paints nothing at all; isVisible reports this flag.
	 */
	private transient boolean emerge = true;
	/**
	 * While true in dynamic mode, draw uses only the blink forms and skips the colour-change
	 * styles, the attribute styles and both bar-graph overlays.
	 */
	private transient boolean blink = false;
	/**
	 * Set by beforeBlink; true only for a non-null line form with positive width, so draw never
	 * dereferences a null blinkLineForm.
	 */
	private transient boolean blinkLineEnable = false;
	private transient boolean blinkFillEnable = false;
	private transient LineForm blinkLineForm = null;
	private transient FillForm blinkFillForm = null;
	/**
	 * Derived in fill/silentFill; both fill flags are forced false whenever fillArea is null, so
	 * draw never clips to a null area through them.
	 */
	private boolean fillLineEnable = false;
	private boolean fillFillEnable = false;
	/**
	 * Clip rectangle that limits the bar-graph overlays in draw.
	 */
	private transient Rectangle2D fillArea = null;
	private transient LineForm fillLineForm = null;
	private transient FillForm fillFillForm = null;
	/**
	 * Computed from the forms alone, independent of the enable argument of colorChange.
	 */
	private boolean colorChangeLineEnable = false;
	private boolean colorChangeFillEnable = false;
	/**
	 * Selects the colour-change forms in draw, but blink takes precedence when both are set.
	 */
	private transient boolean colorChange = false;
	private transient LineForm colorChangeLineForm = null;
	private transient FillForm colorChangeFillForm = null;

	/**Field XML. */
	protected static final XMLFormat<HMIBezierFigure> XML = new XMLFormat<HMIBezierFigure>(
			HMIBezierFigure.class) {

		@Override
		public HMIBezierFigure newInstance(Class<HMIBezierFigure> cls,
				javolution.xml.XMLFormat.InputElement xml) throws XMLStreamException {
			HMIBezierFigure figure = new HMIBezierFigure();
			HMIDrawingBinding.readAttributes(xml, figure.attributes);
			// The path must be the element that directly follows the attributes.
			figure.path = (BezierPath) xml.getNext();
			return figure;
		}

		@Override
		public void read(javolution.xml.XMLFormat.InputElement xml, HMIBezierFigure figure)
				throws XMLStreamException {

		}

		@Override
		public void write(HMIBezierFigure figure, javolution.xml.XMLFormat.OutputElement xml)
				throws XMLStreamException {
			HMIDrawingBinding.writeAttributes(figure.attributes, xml);
			xml.add(figure.path);
		}
	};

	/**
	 * Only stream version 1 is handled: a map from key names to values is turned back into
	 * AttributeKeys through getAttributeKey, and then the BezierPath is read. Any other version
	 * number leaves the attributes and the path unchanged. The read order must match
	 * writeExternal.
	 */
	@Override
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		int i = in.readInt();
		switch (i) {
		case 1:
			HashMap<String, Object> attrmap = (HashMap<String, Object>) in.readObject();
			// Allocates the attribute map sized to the stored entry count if none exists yet.
			if (null == attributes) {
				attributes = new HashMap<AttributeKey, Object>(attrmap.size());
			}
			for (String key : attrmap.keySet()) {
				attributes.put(getAttributeKey(key), attrmap.get(key));
			}
			attrmap.clear();
			path = (BezierPath) in.readObject();
			break;
		}
	}

	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
		// Version tag checked by readExternal's switch.
		int i = 1;

		out.writeInt(i);

		// AttributeKey objects are replaced by their string names in the stream, and entries with
		// a null key are dropped.
		HashMap<String, Object> map = new HashMap<String, Object>();
		for (Map.Entry<AttributeKey, Object> entry : attributes.entrySet()) {
			if (null != entry.getKey()) {
				map.put(entry.getKey().getKey(), entry.getValue());
			}
		}
		out.writeObject(map);
		out.writeObject(path);
		map.clear();
	}
	
	/** Creates a new instance. */
    public HMIBezierFigure() {}

	/** Creates a new instance. */
    public HMIBezierFigure(boolean isClosed) {
		super(isClosed);
	}

	/**
	 * 図形のタイプを返す
	 * @return      図形タイプ
	 */
	public int getFigureType(){
		return AttributeKeys.CLOSED.get(this).booleanValue() ? HMIFigure.TYPE_POLYLINE : HMIFigure.TYPE_POLYGON;
	}

    /**
     * Level 0 gives resize handles. Level 1 gives one outline handle plus one node handle per path
     * node, so a 4-node path yields 5 handles. Level 2 gives a bounds outline and a rotate handle.
     * Any other level returns an empty list.
     */
    public Collection<Handle> createHandles(int detailLevel) {
        LinkedList<Handle> handles = new LinkedList<Handle>();
        switch (detailLevel) {
        case 0:
            ResizeHandleKit.addResizeHandles(this, handles);
            break;
        case 1:
            // モーフィングハンドル
            handles.add(new EditableBezierOutlineHandle(this));
            // セグメント分割・結合ハンドル
            int n = path.size();
            for (int i = 0; i < n; i++) {
                handles.add(new BezierNodeHandle(this, i));
            }
            break;
        case 2:
            handles.add(new BoundsOutlineHandle(this));
            handles.add(new RotateHandle(this));
            break;
        }
        return handles;
    }

    /**
     * Maps the current bounds onto the rectangle spanned by anchor and lead, taken in any corner
     * order, by moving to the origin, scaling, and moving to the new corner.
     */
    public void setBounds(Point2D.Double anchor, Point2D.Double lead) {
        Rectangle2D.Double bounds = getBounds();
        Rectangle2D.Double newBounds = new Rectangle2D.Double(
        	Math.min(anchor.x, lead.x),
        	Math.min(anchor.y, lead.y),
        	Math.abs(anchor.x - lead.x),
        	Math.abs(anchor.y - lead.y)
        );

        // Example: current bounds 10 wide by 20 high with anchor (0,0) and lead (30,10) give
        // scaleX 3 and scaleY 0.5.
        double scaleX = newBounds.width  / bounds.width;
        double scaleY = newBounds.height / bounds.height;
        AffineTransform tx = new AffineTransform();
        tx.translate(-bounds.x, -bounds.y);
        if (!((Double.isNaN(scaleX) || Double.isNaN(scaleY)) ||
        	   ((scaleX == 1 && scaleY == 1) ||
        		((scaleX < 0.0001) || (scaleY < 0.0001)))
        	 )
        ) {
            transform(tx);
            tx.setToIdentity();
            tx.scale(scaleX, scaleY);
            transform(tx);
            tx.setToIdentity();
        }
        tx.translate(newBounds.x, newBounds.y);
        transform(tx);
        // Drops cached geometry so that the bounds reflect the transformed path.
        invalidate();
    }

    /**
     * Only at handle detail level 1 does a click split a segment. The tolerance is 5 screen pixels
     * turned into model units, so at a scale factor of 2 it is 2.5.
     */
    public boolean handleMouseClick(final Point2D.Double p, final MouseEvent evt, DrawingView view) {
        if (view.getHandleDetailLevel() == 1) {
            willChange();
            final int index = splitSegment(p, (float) (5d / view.getScaleFactor()));
            // splitSegment returns -1 when no segment lies within the tolerance of p.
            if (index != -1) {
                // The inserted node is captured so that redo can reinsert the same node at the
                // same index, while undo removes it by index.
                final BezierPath.Node newNode = getNode(index);
                fireUndoableEditHappened(new AbstractUndoableEdit() {

					@Override
					public void redo() throws CannotRedoException {
						super.redo();
						willChange();
						addNode(index, newNode);
						changed();
					}

					@Override
					public void undo() throws CannotUndoException {
						super.undo();
						willChange();
						removeNode(index);
						changed();
					}
                });
            	// The event is consumed only when a segment was
            	// actually split. Clicks at other detail levels fall through with false.
            	changed();
                evt.consume();
                return true;
            }
            // Balances the willChange above even when nothing was split.
            changed();
        }
        return false;
    }
    
    /**
     * グルーピングされている図形か否かを返す
     *
     * @return true 所属するルートグループあり<br>
     *		false 所属するルートグループなし
     */
    public boolean isGroupElement(){
    	return (null != this.rootGroup);
    }
    
    /**
     * 所属するルートグループを返す
     *
     * @return ルートグループ
     */
    public CompositeFigure getRootGroup(){
    	return this.rootGroup;
    }
    
    /**
     * 所属するルートグループを設定する
     *
     * @param root ルートグループ
     */
    public void setRootGroup(CompositeFigure root){
    	this.rootGroup = root;
    }
    
    /**
     * In dynamic mode with emerge set, the order is: base fill, bar-graph fill overlay, stroke,
     * then bar-graph line overlay, so the overlays paint over the base styles. Outside dynamic
     * mode only the attribute fill and stroke are drawn and every effect flag is ignored.
     */
    @Override
    public void draw(Graphics2D g) {
    	// The figure bounds are passed to the fill forms so that their paints are laid out
    	// relative to the figure.
    	Rectangle2D.Double r2d = getBounds();
    	Paint fillPaint = null;
    	if (dynamicMode) {
    		if (emerge) {
	    		// While blinking with no blink fill form enabled, no fill is drawn at all.
	    		if (blink) {
	    			if (blinkFillEnable) {
	    				fillPaint = blinkFillForm.getPaint(r2d);
	    				g.setPaint(fillPaint);
	    				drawFill(g);
	    			}
	    		} else if (colorChange) {
	    			if (colorChangeFillEnable) {
	    				fillPaint = colorChangeFillForm.getPaint(r2d);
	    				g.setPaint(fillPaint);
	    				drawFill(g);
	    			}
		    	} else {
		    		if (null != (fillPaint = AttributeKeys.getFillPaint(this, r2d))) {
						g.setPaint(fillPaint);
						drawFill(g);
		    		}
		    	}
	    		
	    		if (!blink && (fillFillEnable)) {
	    			// The clip is saved and restored so the overlay restriction does not affect
	    			// later drawing on the same Graphics2D.
	    			Shape oldClip = g.getClip();
	    			g.setClip(fillArea);
					fillPaint = fillFillForm.getPaint(fillArea);
					g.setPaint(fillPaint);
					drawFill(g);
					g.setClip(oldClip);
	    		}
	    		
	    		if (blink) {
	    			if (blinkLineEnable) {
	    				Color stroke = blinkLineForm.getColor();
	    				g.setColor(stroke);
	    				Stroke newStroke = blinkLineForm.getStroke();
						g.setStroke(newStroke);
						drawStroke(g);
	    			}
	    		} else if (colorChange) {
	    			if (colorChangeLineEnable) {
						g.setStroke(colorChangeLineForm.getStroke());
			    		g.setColor(colorChangeLineForm.getColor());
		    			drawStroke(g);
	    			}
	    		} else {
		    		// A stroke is drawn only when a colour is set and the width is positive.
		    		if (AttributeKeys.STROKE_COLOR.get(this) != null && AttributeKeys.STROKE_WIDTH.get(this).doubleValue() > 0) {
						g.setStroke(AttributeKeys.getStroke(this));
			    		g.setColor(AttributeKeys.STROKE_COLOR.get(this));
		                drawStroke(g);
		    		}
	    		}
	    		
	    		if (!blink && (fillLineEnable)) {
	    			Shape oldClip = g.getClip();
	    			g.setClip(fillArea);
					Stroke newStroke = fillLineForm.getStroke();
					g.setStroke(newStroke);
					Color stroke = fillLineForm.getColor();
					g.setColor(stroke);
					drawStroke(g);
					g.setClip(oldClip);
	    		}
    		}
    	} else {
    		if (null != (fillPaint = AttributeKeys.getFillPaint(this, r2d))) {
				g.setPaint(fillPaint);
				// 塗りつぶし
				drawFill(g);
    		}
    		
    		// 線
    		if (AttributeKeys.STROKE_COLOR.get(this) != null && AttributeKeys.STROKE_WIDTH.get(this).doubleValue() > 0) {		
				g.setStroke(AttributeKeys.getStroke(this));
	    		g.setColor(AttributeKeys.STROKE_COLOR.get(this));
                drawStroke(g);
    		}
    	}
    }

	/**
	 * 効果挿入メニューからの効果挿入を許可
	 * @return true:許可<br>
	 *         false:不許可
	 */
	public boolean isEffectApplicable() {
		return true;
	}

	/**
	 * 回転可能かどうかを返す
	 * @return true:可能<br>
	 *         false:不可能
	 */
	public boolean isRotatable() {
		// サポートする
		return true;
	}

    /**
     * 反転可能かどうかを返す
     * @return true:可能
     *         false:不可能
     */
    public boolean isReflectable() {
		// サポートする
		return true;
    }

	/**
	 * 2Dリプレイヤー以外からの描画か否かを設定する
	 * @param dynamicMode true:2Dリプレイヤー以外からの表示<br>
	 *                    false:2Dリプレイヤーからの表示
	 */
	public void setDynamicMode(boolean dynamicMode) {
		if (dynamicMode != this.dynamicMode) {
			this.dynamicMode = dynamicMode;
		}
	}
	
    /**
     * 点滅前に呼び出す
     * @param line 点滅模様の線形式 or null
     * @param fill 点滅模様の塗りつぶし形式 or null
     */
    public void beforeBlink(LineForm line, FillForm fill) {
    	// Only stores the forms and fires no change, so it is meant to run before blink(true) so
    	// that draw has forms to use. The enable flags guard against null forms.
    	blinkLineForm = line;
    	blinkFillForm = fill;
    	blinkLineEnable = null != line && line.getWidth() > 0;
    	blinkFillEnable = null != fill && fill.getColor() != null;
    }
    
    /**
     * <p>点滅する</p>
     * @param blink true:非表示にする<br>
     *          false:表示する
     */
	public void blink(boolean blink) {
		// Change events fire only when the value actually differs.
		if (this.blink != blink) {
			willChange();
			this.blink = blink;
			changed();
		}
	}
	
	/**
	 * <p>表示する</p>
	 * @param emerge true:表示する<br>
	 *               false:非表示にする
	 */
	public void emerge(boolean emerge) {
		if (this.emerge != emerge) {
			willChange();
			this.emerge = emerge;
			changed();
		}
	}
	
	/**
	 * バーグラフによるフィル
	 * @param percentage 塗り有効なエリア or null
	 * @param line 変更する線形式 or null
	 * @param fill 変更する塗りつぶし形式 or null
	 */
	public void fill(Rectangle2D percentage, LineForm line, FillForm fill) {
		// A null percentage disables both overlays, whatever forms are passed.
		willChange();
		fillArea = percentage;
		fillLineForm = line;
		fillFillForm = fill;
		if (null == percentage) {
			fillLineEnable = false;
			fillFillEnable = false;
		} else {
			fillLineEnable = null != line && line.getWidth() > 0;
			fillFillEnable = null != fill && fill.getColor() != null;
		}
		changed();
	}
	
	/**
	 * <p>カラー変更</p>
	 * @param enable true:変更する<br>
	 *               false:変更しない
	 * @param line 変更する線形式 or null
	 * @param fill 変更する塗りつぶし形式 or null
	 */
	public void colorChange(boolean enable, LineForm line, FillForm fill) {
		// Stores the forms even when enable is false; draw consults them only while colorChange is
		// true and blink is false.
		willChange();
		colorChange = enable;
		colorChangeLineForm = line;
		colorChangeFillForm = fill;
		colorChangeLineEnable = null != line && line.getWidth() > 0;
		colorChangeFillEnable = null != fill && fill.getColor() != null;
		changed();
	}

	/**
	 * 指定した角度で回転する
	 * @param angle 回転角度(rad)
	 */
	public void rotate(double angle) {
    	// Rotates about the centre that getCenter reports.
    	Point2D p = getCenter();
        AffineTransform tx = AffineTransform.getRotateInstance(angle, p.getX(), p.getY());
        transform(tx);
	}
	
	/**
	 * 指定した角度、中心座標で回転する
	 * @param angle 回転角度(rad)
	 * @param x 中心X
	 * @param y 中心Y
	 */
	public void rotate(double angle, double x, double y) {
        AffineTransform tx = AffineTransform.getRotateInstance(angle, x, y);
        transform(tx);
	}

	/**
	 * 指定した方向で反転する
	 * @param type 反転方向
	 */
    public void reflect(int type) {
    	// オブジェクトの中心を基準として鏡像データを作成する。
    	AffineTransform atrn = null;
    	// Mirrors about the line through the bounds centre by shifting the centre to zero,
    	// negating, and shifting back. Example: with a centre x of 20, a point at x=12 goes to -8,
    	// then 8, then 28. The path is transformed directly, not through transform.
    	Rectangle2D.Double boundary = getBounds();

    	switch (type) {
    	case HMIFigure.X_AXIS:	// 左右反転
    		atrn = AffineTransform.getScaleInstance(-1.0d, 1.0d);
    		atrn.translate(-boundary.getCenterX(), 0.0d);
    		path.transform(atrn);
    		atrn.setToTranslation(boundary.getCenterX(), 0.0d);
    		path.transform(atrn);
    		break;
    	case HMIFigure.Y_AXIS:	// 上下反転
    		atrn = AffineTransform.getScaleInstance(1.0d, -1.0d);
    		atrn.translate(0.0d, -boundary.getCenterY());
    		path.transform(atrn);
    		atrn.setToTranslation(0.0d, boundary.getCenterY());
    		path.transform(atrn);
    		break;
    	}
    }

	/**
	 * 指定した方向で反転する
	 * @param type 反転方向
	 */
    public void reflect(int type, double x, double y) {
    	// 指定した座標を基準として鏡像データを作成する。
    	AffineTransform atrn = null;

    	// The given point is moved to the origin, the chosen axis is negated, and the point is
    	// moved back. Example, Y_AXIS with y=5: a y of 8 becomes 3, then -3, then 2.
    	switch (type) {
    	case HMIFigure.X_AXIS:	// 左右反転
    		atrn = AffineTransform.getScaleInstance(-1.0d, 1.0d);
    		atrn.translate(-x, -y);
    		transform(atrn);
    		transform(AffineTransform.getTranslateInstance(x, y));
    		break;
    	case HMIFigure.Y_AXIS:	// 上下反転
    		atrn = AffineTransform.getScaleInstance(1.0d, -1.0d);
    		atrn.translate(-x, -y);
    		transform(atrn);
    		transform(AffineTransform.getTranslateInstance(x, y));
    		break;
    	}
    }

	/**
	 * 点滅する
	 * @param blink true:非表示にする
	 *          false:表示する
	 */
	public void silentBlink(boolean blink) {
		// The silent setters change state without willChange/changed, so no listener is notified
		// of the change.
		if (this.blink != blink) {
			this.blink = blink;
		}
	}
	
	/**
	 * カラーチェンジの有効化
	 * @param enabled true:変更する<br>
	 *                false:変更しない
	 * @param line 変更する線形式
	 * @param fill 変更する塗りつぶし形式
	 */
	public void silentColorChange(boolean enabled, LineForm line, FillForm fill) {
		// Same flag derivation as colorChange, but without change notification.
		colorChange = enabled;
		colorChangeLineForm = line;
		colorChangeFillForm = fill;
		colorChangeLineEnable = null != line && line.getWidth() > 0;
		colorChangeFillEnable = null != fill && fill.getColor() != null;
	}
	
	/**
	 * 表示する
	 * @param emerge true:表示する
	 *          false:非表示にする
	 */
	public void silentEmerge(boolean emerge) {
		if (this.emerge != emerge) {
			this.emerge = emerge;
		}
	}
	
	/**
	 * 塗りとライン状態を一時的に設定する<br>
	 * （ステートマシーンの処理用）
	 * @param percentage 塗り有効なエリア
	 * @param line 変更する線形式
	 * @param fill 変更する塗りつぶし形式
	 */
	public void silentFill(Rectangle2D percentage, LineForm line, FillForm fill) {
		// Same rules as fill, including disabling both overlays on a null area, but with no change
		// events.
		fillArea = percentage;
		fillLineForm = line;
		fillFillForm = fill;
		if (null == percentage) {
			fillLineEnable = false;
			fillFillEnable = false;
		} else {
			fillLineEnable = null != line && line.getWidth() > 0;
			fillFillEnable = null != fill && fill.getColor() != null;
		}
	}
	
	/* (非 Javadoc)
	 * @see com.nortenor.uclair.draw.figure.HMIFigure#getBackground()
	 */
	public Color getBackground() {
		// The background colour is the fill colour attribute; the foreground is the stroke colour.
		return AttributeKeys.FILL_COLOR.get(this);
	}

	/* (非 Javadoc)
	 * @see com.nortenor.uclair.draw.figure.HMIFigure#getForeground()
	 */
	public Color getForeground() {
		return AttributeKeys.STROKE_COLOR.get(this);
	}

	/* (非 Javadoc)
	 * @see com.nortenor.uclair.draw.figure.HMIFigure#isEnabled()
	 */
	public boolean isEnabled() {
		return true;
	}

	/* (非 Javadoc)
	 * @see com.nortenor.uclair.draw.figure.HMIFigure#setBackground(java.awt.Color)
	 */
	public void setBackground(Color color) {
        setAttribute(AttributeKeys.FILL_COLOR, color);
	}

	/* (非 Javadoc)
	 * @see com.nortenor.uclair.draw.figure.HMIFigure#setBackground(int, int, int)
	 */
	public void setBackground(int red, int green, int blue) {
        // The Color constructor throws IllegalArgumentException for components outside 0 to 255.
        setBackground(new Color(red, green, blue));
	}

	/* (非 Javadoc)
	 * @see com.nortenor.uclair.draw.figure.HMIFigure#setEnabled(boolean)
	 */
	public void setEnabled(boolean status) {
	}

	/* (非 Javadoc)
	 * @see com.nortenor.uclair.draw.figure.HMIFigure#setForeground(java.awt.Color)
	 */
	public void setForeground(Color color) {
        setAttribute(AttributeKeys.STROKE_COLOR, color);
	}

	/* (非 Javadoc)
	 * @see com.nortenor.uclair.draw.figure.HMIFigure#setForeground(int, int, int)
	 */
	public void setForeground(int red, int green, int blue) {
        setForeground(new Color(red, green, blue));
	}

	public boolean isVisible() {
		// Visibility is the emerge flag; setVisible goes through emerge, so events fire only when
		// the value changes.
		return this.emerge;
	}

	public void setVisible(boolean visible) {
		this.emerge(visible);
	}
}
