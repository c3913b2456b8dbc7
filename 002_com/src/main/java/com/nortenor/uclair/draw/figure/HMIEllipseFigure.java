/*
 * Implements an ellipse figure for the drawing editor that adds runtime display states
 * (visibility, blinking, region fill and color change) on top of the library ellipse. Each state
 * setter stores its line and fill forms in transient fields and works out an enable flag for each.
 * The plain setters bracket the update with willChange and changed, while the silent variants set
 * the same fields without notification. draw reads these fields only while dynamic mode is on,
 * painting the base fill, then the clipped region fill, the outline, and the clipped region
 * outline; otherwise it paints from the stored attributes alone. Persistence goes through
 * Externalizable (a version number, a string-keyed attribute map, then the ellipse) or the XML
 * format (attributes, then the ellipse), and neither format stores the runtime display state.
 */
package com.nortenor.uclair.draw.figure;

import com.nortenor.uclair.draw.io.HMIDrawingBinding;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.beans.Beans;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.HashMap;
import java.util.Map;

import javolution.xml.XMLFormat;
import javolution.xml.stream.XMLStreamException;

import org.jhotdraw.draw.AttributeKey;
import org.jhotdraw.draw.AttributeKeys;
import org.jhotdraw.draw.CompositeFigure;
import org.jhotdraw.draw.EllipseFigure;
import org.jhotdraw.draw.FillForm;
import org.jhotdraw.draw.LineForm;
import org.jhotdraw.geom.Shapes;

/**
 * HMIEllipseFigure<P>
 *
 * 楕円図形.<BR>
 */
public class HMIEllipseFigure extends EllipseFigure implements HMIFigure {

    static final long serialVersionUID = 1L;

    // ///////////////////////////////////////////////////////////////////////////////////
    //
    // メンバー変数定義
    //
    // ///////////////////////////////////////////////////////////////////////////////////
    /**
     * グループ図形の場所.<br>
     * NULLの場合、グループに参加していない(グループ図形ではない).<br>
     */
    private transient CompositeFigure rootGroup = null;

    /**
     * 動的モード状態.<br>
     */
    private transient boolean dynamicMode = false;

    /**
     * 表示状態.true：表示、false：消去<br>
     */
    private transient boolean emerge = true;

    /**
     * 点滅状態.true：点滅、false：非点滅<br>
     */
    private transient boolean blink = false;

    /**
     * 点滅線色変更有効状態.falseは無色(none)を意味する.<br>
     */
    private transient boolean blinkLineEnable = false;

    /**
     * 点滅塗り色変更有効状態.falseは無色(none)を意味する.<br>
     */
    private transient boolean blinkFillEnable = false;

    /**
     * 点滅線色パターン.<br>
     */
    private transient LineForm blinkLineForm = null;

    /**
     * 点滅塗り色パターン.<br>
     */
    private transient FillForm blinkFillForm = null;

    /**
     * 塗り潰し線色有効状態.true：塗り、false：非塗り<br>
     */
    private boolean fillLineEnable = false;

    /**
     * 塗り潰し面色有効状態.true：塗り、false：非塗り<br>
     */
    private boolean fillFillEnable = false;

    /**
     * 塗り潰し範囲図形の座標.<br>
     */
    private transient Rectangle2D fillArea = null;

    /**
     * 塗り領域の線色パターン.<br>
     */
    private transient LineForm fillLineForm = null;

    /**
     * 塗り領域の面色パターン.<br>
     */
    private transient FillForm fillFillForm = null;

    /**
     * 色変更線色有効状態.<br>
     */
    private boolean colorChangeLineEnable = false;

    /**
     * 色変更面色有効状態.<br>
     */
    private boolean colorChangeFillEnable = false;

    /**
     * 色変更状態.true：色変更、false：非色変更<br>
     */
    private transient boolean colorChange = false;

    /**
     * 色変更線色パターン.<br>
     */
    private transient LineForm colorChangeLineForm = null;

    /**
     * 色変更面色パターン.<br>
     */
    private transient FillForm colorChangeFillForm = null;

    // ///////////////////////////////////////////////////////////////////////////////////
    //
    // メンバーメソッド定義
    //
    // ///////////////////////////////////////////////////////////////////////////////////
    /**
     * <p>
     * 楕円図形の読み込み処理
     * </p>
     * 
     * @param in
     *            ObjectInput オブジェクト入力ストリーム
     * @throws IOException
     *             入力ストリームエラー
     * @throws ClassNotFoundException
     *             クラスを見つけることができなかった
     */
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        // Only format version 1 is understood; for any other value nothing more is read and the
        // figure keeps its current attributes and ellipse.
        int version = in.readInt();
        if (1 == version) {
            // The map's keys are the string names that writeExternal produced with
            // AttributeKey.getKey(), so the cast to a String-keyed map matches what was written.
            @SuppressWarnings("unchecked")
            HashMap<String, Object> obj = (HashMap<String, Object>) in.readObject();
            // The attribute map is created when the inherited one is absent, sized to the number
            // of stored entries.
            if (null == this.attributes) {
                this.attributes = new HashMap<>(obj.size());
            }
            // Each string name is turned back into its key through getAttributeKey, and values go
            // straight into the map rather than through setAttribute.
            for (String key : obj.keySet()) {
                this.attributes.put(getAttributeKey(key), obj.get(key));
            }
            obj.clear();
            // The ellipse follows the map in the stream, the same order writeExternal uses;
            // anything other than an Ellipse2D.Double here fails the cast with ClassCastException.
            this.ellipse = (Ellipse2D.Double) in.readObject();
        }
    }

    /**
     * <p>
     * 楕円図形の書き込み処理
     * </p>
     * 
     * @param out
     *            ObjectOutputStream オブジェクト出力ストリーム
     * @throws IOException
     *             出力ストリームエラー
     */
    public void writeExternal(ObjectOutput out) throws IOException {
        // readExternal accepts only this value, so the number and the layout after it must change
        // together.
        int version = 1; // バージョン
        out.writeInt(version);
        // 属性の格納
        HashMap<String, Object> obj = new HashMap<String, Object>();
        // Keys are written as their string names; entries with a null key are dropped and so are
        // not restored by readExternal.
        for (Map.Entry<? extends AttributeKey, Object> entry : attributes.entrySet()) {
            if (null != entry.getKey()) {
                obj.put(entry.getKey().getKey(), entry.getValue());
            }
        }
        // The map must come before the ellipse because readExternal reads them in that order.
        out.writeObject(obj);
        out.writeObject(this.ellipse);
        obj.clear();
    }

    /**
     * 楕円図形の指定座標包含判定処理
     * 
     * @param p
     *            座標
     * @return 座標を含む場合true
     */
    public boolean contains(Point2D.Double p) {
        // A figure counts as filled only when it has a fill form that carries a color.
        FillForm fillForm = AttributeKeys.FILL_FORM.get(this);

        // && binds tighter than ||, so this reads as (fill form with a color) or design time; in
        // either case any point inside the ellipse is a hit.
        if (null != fillForm && fillForm.getColor() != null || Beans.isDesignTime()) {
            return super.contains(p);
        } else {
            // An unfilled ellipse is hit only near its outline, and only if the outline is
            // visible; the tolerance is half the total stroke width but never below 2, e.g. a
            // total width of 10 gives 5 and a width of 1 gives 2.
            if (null != AttributeKeys.STROKE_COLOR.get(this) && AttributeKeys.STROKE_WIDTH.get(this) > 0d) {
                return Shapes.outlineContains(ellipse, p, Math.max(2d, AttributeKeys.getStrokeTotalWidth(this) / 2d));
            } else {
                // With no fill and no visible stroke there is nothing to hit.
                return false;
            }
        }
    }

    // ///////////////////////////////////////////////////////////////////////////////////
    //
    // インターフェース HMIFigure#getFigureType
    //
    // ///////////////////////////////////////////////////////////////////////////////////
    /**
     * 図形タイプ取得処理
     * 
     * @return int 図形タイプ
     */
    public int getFigureType() {
        // Marks this figure as the ellipse among the type constants in HMIFigure.
        return HMIFigure.TYPE_ELLIPSE;
    }

    // ///////////////////////////////////////////////////////////////////////////////////
    //
    // インターフェース HMIFigure#isGroupElement
    //
    // ///////////////////////////////////////////////////////////////////////////////////
    /**
     * グループ要素状態取得処理
     * 
     * @return boolean true：グループ要素、false：グループ要素ではない
     */
    public boolean isGroupElement() {
        // Group membership rests only on setRootGroup having stored a non-null group.
        return (null != rootGroup);
    }

    // ///////////////////////////////////////////////////////////////////////////////////
    //
    // インターフェース HMIFigure#isVisible
    //
    // ///////////////////////////////////////////////////////////////////////////////////
    /**
     * 表示状態取得処理
     * 
     * @return boolean true:表示、false:非表示
     * @see com.nortenor.uclair.draw.object.IDrawObject#isVisible()
     */
    public boolean isVisible() {
        // This returns the emerge flag; draw honors it only in dynamic mode and otherwise paints
        // regardless.
        return emerge;
    }

    // /////////////////////////////////////////////////////////////////////////////////
    //
    // インターフェース HMIFigure#getRootGroup
    //
    // /////////////////////////////////////////////////////////////////////////////////
    /**
     * グループ図形の場所取得処理
     * 
     * @return CompositeFigure グループ図形の場所
     */
    public CompositeFigure getRootGroup() {
        return rootGroup;
    }

    // /////////////////////////////////////////////////////////////////////////////////
    //
    // インターフェース HMIFigure#setRootGroup
    //
    // /////////////////////////////////////////////////////////////////////////////////
    /**
     * グループ図形の場所設定処理
     * 
     * @param f グループ図形の場所
     */
    public void setRootGroup(CompositeFigure f) {
        // The group is stored as given with no change notification; passing null makes
        // isGroupElement return false again.
        rootGroup = f;
    }

    // ///////////////////////////////////////////////////////////////////////////////////
    //
    // メソッド draw を表します。
    //
    // ///////////////////////////////////////////////////////////////////////////////////
    /**
     * 描画処理
     * 
     * @param g Graphics2D
     */
    public void draw(Graphics2D g) {
        // Fill paints are computed against these bounds, except the region fill, which uses
        // fillArea.
        java.awt.geom.Rectangle2D.Double bounds = getBounds();
        Paint paint = null;

        // 動的モードである
        if (dynamicMode) {
            // In dynamic mode a hidden figure paints nothing, neither fill nor outline.
            if (emerge) {
                // Fill priority is the blink form, then the color-change form, then the attribute
                // fill; when the chosen runtime form is disabled, no fill is drawn and the code
                // does not fall back to the attribute fill.
                if (blink) {
                    // 表示中にする
                    if (blinkFillEnable) {
                        g.setPaint(blinkFillForm.getPaint(bounds));
                        drawFill(g);
                    }
                } else {
                    if (colorChange) {
                        if (colorChangeFillEnable) {
                            g.setPaint(colorChangeFillForm.getPaint(bounds));
                            drawFill(g);
                        }
                    } else {
                        // The attribute fill is used only when neither blink nor color change is
                        // active.
                        paint = AttributeKeys.getFillPaint(this, bounds);
                        if (null != paint) {
                            g.setPaint(paint);
                            drawFill(g);
                        }
                    }
                }

                // 塗り状態の時
                if (false == blink && fillFillEnable) {
                    // The region fill is painted over the base fill, clipped to fillArea, and is
                    // suppressed while blinking; the old clip is saved and restored so the outline
                    // drawn next is not clipped.
                    Shape originalClipping = g.getClip();
                    g.setClip(fillArea);
                    // The paint is laid out over the fill rectangle, not over the ellipse bounds.
                    g.setPaint(fillFillForm.getPaint(fillArea));
                    drawFill(g);
                    g.setClip(originalClipping);
                }

                // The outline follows the same priority as the fill and is drawn after both fills,
                // so it stays on top of them.
                if (blink) {
                    // 表示中にする
                    if (blinkLineEnable) {
                        // Color and stroke both come from the blink line form, which beforeBlink
                        // has already checked for non-null and positive width.
                        g.setColor(blinkLineForm.getColor());
                        // 線幅はstrokeに保持されている
                        g.setStroke(blinkLineForm.getStroke());
                        drawStroke(g);
                    }
                } else {
                    if (colorChange) {
                        if (colorChangeLineEnable) {
                            g.setStroke(colorChangeLineForm.getStroke());
                            g.setColor(colorChangeLineForm.getColor());
                            drawStroke(g);
                        }
                    } else {
                        // 末端形状は設定しない
                        if (null != AttributeKeys.STROKE_COLOR.get(this) && AttributeKeys.STROKE_WIDTH.get(this) > 0d) {
                            // The attribute outline needs both a stroke color and a positive
                            // width, the same test contains uses for outline hits.
                            g.setStroke(AttributeKeys.getStroke(this));
                            g.setColor(AttributeKeys.STROKE_COLOR.get(this));
                            drawStroke(g);
                        }
                    }
                }

                // 塗り状態の時
                if (false == blink && fillLineEnable) {
                    // The region outline comes last, clipped like the region fill; fill enables it
                    // only for a non-null rectangle and a line width above 0.
                    Shape originalClipping = g.getClip();
                    g.setClip(fillArea);
                    g.setStroke(fillLineForm.getStroke());
                    g.setColor(fillLineForm.getColor());
                    drawStroke(g);
                    g.setClip(originalClipping);
                }
            }
        } else {
            // Outside dynamic mode only the stored attributes count; the emerge, blink, region
            // fill and color-change states are ignored.
            paint = AttributeKeys.getFillPaint(this, bounds);
            if (null != paint) {
                g.setPaint(paint);
                drawFill(g);
            }

            // 末端形状は設定しない
            if (null != AttributeKeys.STROKE_COLOR.get(this) && AttributeKeys.STROKE_WIDTH.get(this) > 0d) {
                // Same attribute outline test as in dynamic mode.
                g.setStroke(AttributeKeys.getStroke(this));
                g.setColor(AttributeKeys.STROKE_COLOR.get(this));
                drawStroke(g);
            }
        }
    }

    // ///////////////////////////////////////////////////////////////////////////////////
    //
    // インターフェース HMIFigure#isRotatable
    //
    // ///////////////////////////////////////////////////////////////////////////////////
    /**
     * 回転可能かどうかの判定処理
     * 
     * @return boolean true:回転可、false:回転不可
     */
    public boolean isRotatable() {
        return true;
    }

    // ///////////////////////////////////////////////////////////////////////////////////
    //
    // インターフェース HMIFigure#isReflectable
    //
    // ///////////////////////////////////////////////////////////////////////////////////
    /**
     * 反転可能かどうかの判定処理
     * 
     * @return boolean true:反転可、false:反転不可
     */
    public boolean isReflectable() {
        return true;
    }

    // ///////////////////////////////////////////////////////////////////////////////////
    //
    // インターフェース HMIFigure#isEffectApplicable
    //
    // ///////////////////////////////////////////////////////////////////////////////////
    /**
     * エフェクト適用可能かどうかの判定処理
     * 
     * @return boolean true:エフェクト適用可
     */
    public boolean isEffectApplicable() {
        return true;
    }

    // ///////////////////////////////////////////////////////////////////////////////////
    //
    // インターフェース HMIFigure#setDynamicMode
    //
    // ///////////////////////////////////////////////////////////////////////////////////
    /**
     * 動的モード状態変更処理
     * 
     * @param s true:動的モードにする、false:動的モードから開放
     */
    public void setDynamicMode(boolean s) {

        // The mode flag is set without willChange or changed, so this call itself sends no change
        // notification.
        if (s != dynamicMode) {
            dynamicMode = s;
        }
    }

    // ///////////////////////////////////////////////////////////////////////////////////
    //
    // インターフェース HMIFigure#beforeBlink
    //
    // ///////////////////////////////////////////////////////////////////////////////////
    /**
     * 点滅前設定処理
     * 
     * @param line 線色指定
     * @param fill 塗り色指定
     */
    public void beforeBlink(LineForm line, FillForm fill) {
        // The forms are only stored here with no notification; they take effect on the next draw
        // while blink is true, so this call belongs before blink(true).
        blinkLineForm = line;
        blinkFillForm = fill;

        // A line form counts only when its width is positive and a fill form only when it has a
        // color; e.g. a width of 0 disables the blink outline, so while blinking the outline
        // disappears instead of showing the normal stroke.
        blinkLineEnable = (null != blinkLineForm && blinkLineForm.getWidth() > 0);
        blinkFillEnable = (null != blinkFillForm && blinkFillForm.getColor() != null);
    }

    // ///////////////////////////////////////////////////////////////////////////////////
    //
    // インターフェース HMIFigure#blink
    //
    // ///////////////////////////////////////////////////////////////////////////////////
    /**
     * 点滅処理
     * 
     * @param s true:点滅、false:非点滅
     */
    public void blink(boolean s) {

        // 状態に変化がある場合のみ処理する
        if (blink != s) {
            // The flag flip is bracketed by the library's change notification; calling with the
            // current state sends nothing.
            willChange();
            blink = s;
            changed();
        }
    }

    // ///////////////////////////////////////////////////////////////////////////////////
    //
    // インターフェース HMIFigure#emerge
    //
    // ///////////////////////////////////////////////////////////////////////////////////
    /**
     * 表示状態変更処理
     * 
     * @param s true:表示、false:非表示
     * @see HMIFigure#emerge
     */
    public void emerge(boolean s) {
        // As with blink, notification is sent only when the visibility actually changes.
        if (emerge != s) {
            willChange();
            emerge = s;
            changed();
        }
    }

    // ///////////////////////////////////////////////////////////////////////////////////
    //
    // インターフェース HMIFigure#fill
    //
    // ///////////////////////////////////////////////////////////////////////////////////
    /**
     * 塗り処理
     * 
     * @param rect 範囲
     * @param line 線色形状
     * @param fill 面色形状
     */
    public void fill(Rectangle2D rect, LineForm line, FillForm fill) {
        // Unlike blink and emerge, fill notifies on every call, even when the values are
        // unchanged.
        willChange();
        fillArea = rect;
        fillLineForm = line;
        fillFillForm = fill;
        // A null rectangle turns region painting off whatever forms are passed, though the forms
        // are still stored.
        if (null == rect) {
            // OFF
            fillLineEnable = false;
            fillFillEnable = false;
        } else {
            // E.g. a line form of width 2 with a fill form that has no color draws only the
            // clipped outline over the region.
            fillLineEnable = (null != line && line.getWidth() > 0);
            fillFillEnable = (null != fill && fill.getColor() != null);
        }

        changed();
    }

    // ///////////////////////////////////////////////////////////////////////////////////
    //
    // インターフェース HMIFigure#colorChange
    //
    // ///////////////////////////////////////////////////////////////////////////////////
    /**
     * 色変更処理
     * 
     * @param s 変更するか否か
     * @param line 線色形状
     * @param fill 面色形状
     */
    public void colorChange(boolean s, LineForm line, FillForm fill) {
        // Notifies on every call; the enable flags are worked out whatever s is, but draw consults
        // them only while colorChange is true.
        willChange();

        colorChange = s;
        colorChangeLineForm = line;
        colorChangeFillForm = fill;

        // Same enable rules as beforeBlink: positive line width, fill form with a color.
        colorChangeLineEnable = (null != line && line.getWidth() > 0);
        colorChangeFillEnable = (null != fill && fill.getColor() != null);

        changed();
    }

    /**
     * 回転処理(指定した角度で回転する。)
     * 
     * @param   rad  回転角(radian)
     */
    public void rotate(double rad) {
        // The figure rotates about the centre of its current bounds; e.g. bounds at (10,20) sized
        // 100x50 give the centre (60,45).
        Rectangle2D rect = getBounds();

        AffineTransform tmpRotate = AffineTransform.getRotateInstance(
                rad, rect.getCenterX(), rect.getCenterY());
        transform(tmpRotate);
    }

    /**
     * 回転処理(指定座標を中心に回転する。)
     * 
     * @param   rad  回転角(radian)
     * @param   x    x座標(pixel)
     * @param   y    y座標(pixel)
     */
    public void rotate(double rad, double x, double y) {
        // Here the pivot is the given point, not the figure's centre.
        AffineTransform tmpRotate = AffineTransform.getRotateInstance(rad, x, y);
        transform(tmpRotate);
    }

    /**
     * 反転処理
     * 
     * @param   method 反転方向
     */
    public void reflect(int method) {
        /** 不使用 */
    }

    /**
     * 反転処理
     * 
     * @param method    反転方法(HMIFigure#X_AXIS or Y_AXIS)
     * @param x         x座標
     * @param y         y座標
     */
    public void reflect(int method, double x, double y) {
        AffineTransform tmpFlip = null;

        // X_AXIS mirrors left to right about the vertical line through x, and Y_AXIS mirrors top
        // to bottom about the horizontal line through y.
        switch (method) {
            case HMIFigure.X_AXIS:
                tmpFlip = AffineTransform.getScaleInstance(-1.0, 1.0);
                // translate concatenates on the right, so points are first shifted by (-x,-y) and
                // then negated in x; the second transform shifts back by (x,y), giving x' = 2x -
                // x, e.g. with x = 100 a point at 130 moves to 70 while its y is unchanged.
                tmpFlip.translate(-x, -y);
                this.transform(tmpFlip);
                tmpFlip = AffineTransform.getTranslateInstance(x, y);
                this.transform(tmpFlip);
                break;

            case HMIFigure.Y_AXIS:
                // Same two-step sequence with y negated: y' = 2y - y and x unchanged.
                tmpFlip = AffineTransform.getScaleInstance(1.0, -1.0);
                tmpFlip.translate(-x, -y);
                this.transform(tmpFlip);
                tmpFlip = AffineTransform.getTranslateInstance(x, y);
                this.transform(tmpFlip);
                break;

            // Other method values leave the figure untouched.
            default:
                break;
        }
    }

    // ///////////////////////////////////////////////////////////////////////////////////
    //
    // インターフェース HMIFigure#silentBlink
    //
    // ///////////////////////////////////////////////////////////////////////////////////
    /**
     * 点滅処理（イベント発行無し）
     * 
     * @param s true:点滅、false:非点滅
     */
    public void silentBlink(boolean s) {

        // 状態に変化がある場合のみ処理する
        if (blink != s) {
            // Sets the same flag as blink, but without willChange or changed, so listeners are not
            // told of the change.
            blink = s;
        }
    }

    // ///////////////////////////////////////////////////////////////////////////////////
    //
    // インターフェース HMIFigure#silentColorChange
    //
    // ///////////////////////////////////////////////////////////////////////////////////
    /**
     * 色変更処理（イベント発行無し）
     * 
     * @param s 変更するか否か
     * @param line 線色形状
     * @param fill 面色形状
     */
    public void silentColorChange(boolean s, LineForm line, FillForm fill) {
        // Same field updates and enable rules as colorChange, without notification.
        colorChange = s;
        colorChangeLineForm = line;
        colorChangeFillForm = fill;

        colorChangeLineEnable = (null != line && line.getWidth() > 0);
        colorChangeFillEnable = (null != fill && fill.getColor() != null);
    }

    // ///////////////////////////////////////////////////////////////////////////////////
    //
    // インターフェース HMIFigure#silentEmerge
    //
    // ///////////////////////////////////////////////////////////////////////////////////
    /**
     * 表示状態変更処理（イベント発行無し）
     * 
     * @param s true:表示、false:非表示
     * @see HMIFigure#emerge
     */
    public void silentEmerge(boolean s) {
        // Same as emerge but without notification.
        if (emerge != s) {
            emerge = s;
        }
    }

    // ///////////////////////////////////////////////////////////////////////////////////
    //
    // インターフェース HMIFigure#silentFill
    //
    // ///////////////////////////////////////////////////////////////////////////////////
    /**
     * 塗り処理（イベント発行無し）
     * 
     * @param rect 範囲
     * @param line 線色形状
     * @param fill 面色形状
     */
    public void silentFill(Rectangle2D rect, LineForm line, FillForm fill) {
        // Same logic as fill, including the null-rectangle off switch, but without notification.
        fillArea = rect;
        fillLineForm = line;
        fillFillForm = fill;

        if (null == rect) {
            // OFF
            fillLineEnable = false;
            fillFillEnable = false;
        } else {
            fillLineEnable = (null != line && line.getWidth() > 0);
            fillFillEnable = (null != fill && fill.getColor() != null);
        }
    }

    // ///////////////////////////////////////////////////////////////////////////////////
    //
    // XMLインポート・エクスポートクラスを表します。
    //
    // ///////////////////////////////////////////////////////////////////////////////////
    protected static final XMLFormat<HMIEllipseFigure> XML = new XMLFormat<HMIEllipseFigure>(HMIEllipseFigure.class) {
        // The whole figure is built here from the element, which leaves read with nothing to do.
        public HMIEllipseFigure newInstance(Class<HMIEllipseFigure> cls, InputElement xml) throws XMLStreamException {
            HMIEllipseFigure figure = new HMIEllipseFigure();
            // The attributes come first and the ellipse after them, the order write adds them.
            HMIDrawingBinding.readAttributes(xml, figure.attributes);

            // getNext returns the next nested object, which must be the ellipse that write added.
            figure.ellipse = xml.getNext();
            return figure;
        }

        // Attributes and ellipse were already restored in newInstance.
        public void read(InputElement xml, HMIEllipseFigure figure) throws XMLStreamException {
            // 処理なし
        }

        public void write(HMIEllipseFigure figure, OutputElement xml) throws XMLStreamException {
            // Runtime display state is not written, so a figure read back from XML starts in its
            // default display state.
            HMIDrawingBinding.writeAttributes(figure.attributes, xml);
            xml.add(figure.ellipse);
        }
    };

    // ///////////////////////////////////////////////////////////////////////////////////
    //
    // メソッド getBackground
    //
    // ///////////////////////////////////////////////////////////////////////////////////
    /**
     * 背景色を取得します。
     * 
     * @return 背景色を取得します。
     */
    public Color getBackground() {
        // The background is the FILL_COLOR attribute, with no separate field.
        return AttributeKeys.FILL_COLOR.get(this);
    }

    // ///////////////////////////////////////////////////////////////////////////////////
    //
    // メソッド getForeground
    //
    // ///////////////////////////////////////////////////////////////////////////////////
    /**
     * 前景色を取得します。
     * 
     * @return 前景色を取得します。
     */
    public Color getForeground() {
        return AttributeKeys.STROKE_COLOR.get(this);
    }

    // ///////////////////////////////////////////////////////////////////////////////////
    //
    // メソッド isEnabled
    //
    // ///////////////////////////////////////////////////////////////////////////////////
    /**
     * 有効状態を取得します。
     * 
     * @return true:有効
     */
    public boolean isEnabled() {
        return true;
    }

    // ///////////////////////////////////////////////////////////////////////////////////
    //
    // メソッド setBackground
    //
    // ///////////////////////////////////////////////////////////////////////////////////
    /**
     * 背景色を設定します。
     * 
     * @param color 背景色
     */
    public void setBackground(Color color) {
        // The color is stored through setAttribute under FILL_COLOR, the same attribute
        // getBackground reads.
        setAttribute(AttributeKeys.FILL_COLOR, color);
    }

    // ///////////////////////////////////////////////////////////////////////////////////
    //
    // メソッド setBackground
    //
    // ///////////////////////////////////////////////////////////////////////////////////
    /**
     * 背景色を設定します。
     * 
     * @param r R成分
     * @param g G成分
     * @param b B成分
     */
    public void setBackground(int r, int g, int b) {
        // java.awt.Color throws IllegalArgumentException for any component outside 0 to 255.
        setBackground(new Color(r, g, b));
    }

    // ///////////////////////////////////////////////////////////////////////////////////
    //
    // メソッド setEnabled
    //
    // ///////////////////////////////////////////////////////////////////////////////////
    /**
     * 有効状態を設定します。
     * 
     * @param b true:有効
     */
    public void setEnabled(boolean b) {
        // 処理なし
    }

    // ///////////////////////////////////////////////////////////////////////////////////
    //
    // メソッド setForeground
    //
    // ///////////////////////////////////////////////////////////////////////////////////
    /**
     * 前景色を設定します。
     * 
     * @param color 前景色
     */
    public void setForeground(Color color) {
        // The foreground is stored as the STROKE_COLOR attribute, which draw and contains check
        // before painting or hit-testing the outline.
        setAttribute(AttributeKeys.STROKE_COLOR, color);
    }

    // ///////////////////////////////////////////////////////////////////////////////////
    //
    // メソッド setForeground
    //
    // ///////////////////////////////////////////////////////////////////////////////////
    /**
     * 前景色を設定します。
     * 
     * @param r R成分
     * @param g G成分
     * @param b B成分
     */
    public void setForeground(int r, int g, int b) {
        // As with setBackground, components must lie in 0 to 255.
        setForeground(new Color(r, g, b));
    }

    // ///////////////////////////////////////////////////////////////////////////////////
    //
    // メソッド setVisible
    //
    // ///////////////////////////////////////////////////////////////////////////////////
    /**
     * 表示状態を設定します。
     * 
     * @param b true:表示
     */
    public void setVisible(boolean b) {
        // Forwarding to emerge means notification only on an actual change, and the visibility
        // affects painting only in dynamic mode.
        emerge(b);
    }
}
