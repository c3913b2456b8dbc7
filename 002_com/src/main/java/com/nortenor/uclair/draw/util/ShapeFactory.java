/*
 * Builds moved, resized, mirrored or rotated copies of java.awt.geom shapes, choosing the method
 * by the shape's concrete class: Line2D, the RectangularShape family, or Path2D. Direction
 * arguments are bit masks of NORTH, EAST, SOUTH and WEST that name the side being dragged, while
 * the opposite edge or corner stays fixed; mirror axes use X_AXIS and Y_AXIS. For arcs, a resize
 * scales the arc's drawn bounds and then makeArcFrame rebuilds the full ellipse frame that Arc2D
 * keeps. Most methods return a new shape, but move, resize and reflect return the input itself
 * when there is nothing to do or its type is not handled. It also computes the signed angle a drag
 * sweeps around a pivot, and converts a shape's path into parallel lists of segment codes and
 * coordinates and back.
 */
package com.nortenor.uclair.draw.util;

import com.nortenor.common.util.DynamicArray;

import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Arc2D;
import java.awt.geom.CubicCurve2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Path2D;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.QuadCurve2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RectangularShape;
import java.awt.geom.RoundRectangle2D;

/**
 * Abstract with only static members, so every method is called on the class itself.
 */
public abstract class ShapeFactory {
    // 図形の種類
    public static final byte LINE         = 1;  // 直線
    public static final byte RECTANGLE    = 2;  // 長方形
    public static final byte ROUND_RECT   = 3;  // 角丸長方形
    public static final byte ARC          = 4;  // 弧
    public static final byte GENERAL_PATH = 5;  // パス
    // 軸
    public static final byte X_AXIS = 1;  // X軸
    /**
     * X_AXIS and Y_AXIS share the values 1 and 2 with NORTH and EAST, which is why reflect can
     * test the axis bits with the mask NORTH | EAST.
     */
    public static final byte Y_AXIS = 2;  // Y軸
    // 方向
    public static final byte NORTH     = 1;   // 北
    public static final byte EAST      = 2;   // 東
    public static final byte SOUTH     = 4;   // 南
    public static final byte WEST      = 8;   // 西
    /**
     * The four directions are separate bits, so each corner value is an OR of two of them, e.g.
     * NORTHWEST is 1 | 8 = 9, and methods test one side with dir & WEST.
     */
    public static final byte NORTHWEST = NORTH | WEST;    // 北西
    public static final byte NORTHEAST = NORTH | EAST;    // 北東
    public static final byte SOUTHEAST = SOUTH | EAST;    // 南東
    public static final byte SOUTHWEST = SOUTH | WEST;    // 南西
    // 向き
    public static final byte NORTH_TO_SOUTH = 1;   // 北→南
    public static final byte SOUTH_TO_NORTH = 2;   // 南→北
    public static final byte WEST_TO_EAST   = 4;   // 西→東
    public static final byte EAST_TO_WEST   = 8;   // 東→西
    // 象限(角度範囲)
    public static final int ANGLE_0TO90     = 1;   // 0～90度
    /**
     * These quadrant numbers 1 to 4 are the case labels findRotateRadian uses when it corrects its
     * folded angle.
     */
    public static final int ANGLE_90TO180   = 2;   //  90～180度
    public static final int ANGLE_180TO270  = 3;   //  180～270度
    public static final int ANGLE_270TO360  = 4;   //  270～360度
    // アフィン変換
    private static AffineTransform transformer = new AffineTransform();

    // ****************************************************************
    //
    // 図形移動
    //
    // ****************************************************************
    public static Shape move(Shape shape, double transX, double transY) {
        Shape newShape = null;
        // Zero offsets return the input instance itself rather than a copy. QuadCurve2D,
        // CubicCurve2D and any other shape not matched below are also returned unchanged.
        if (transX == 0 && transY == 0) {
            newShape = shape;
        }
        else if (shape instanceof Line2D) {
            newShape = moveLine((Line2D)shape, transX, transY);
        }
        else if (shape instanceof RectangularShape) {
            newShape = moveRect((RectangularShape)shape, transX, transY);
        }
        else if (shape instanceof Path2D) {
            newShape = moveGeneralPath((Path2D)shape, transX, transY);
        }
        else {
            newShape = shape;
        }
        return newShape;
    }

    /** 直線を移動させ、新しい直線を創り、返す。 */
    public static Line2D moveLine(Line2D shape, double transX, double transY) {
        // Both endpoints shift by the same offsets, so the direction from (x1,y1) to (x2,y2) is
        // kept; e.g. (0,0)-(10,5) moved by (3,-2) becomes (3,-2)-(13,3).
        return new Line2D.Double(shape.getX1() + transX, shape.getY1() + transY,
                              shape.getX2() + transX, shape.getY2() + transY);
    }

    /** 四角系を移動させ、新しい四角系を創り、返す。 */
    public static RectangularShape moveRect(RectangularShape shape,
                                            double transX, double transY) {
        RectangularShape s = null;

        // Only the frame origin moves. Width and height come from the shape, and the arc angles
        // and closure type, or the corner arc sizes, are copied so the result keeps its form.
        Rectangle2D frame = shape.getFrame();
        if (shape instanceof Rectangle2D) {
            s = new Rectangle2D.Double(frame.getX() + transX, frame.getY() + transY,
                                       shape.getWidth(), shape.getHeight());
        }
        else if (shape instanceof Ellipse2D) {
            s = new Ellipse2D.Double(frame.getX() + transX, frame.getY() + transY,
                                    shape.getWidth(), shape.getHeight());
        }
        else if (shape instanceof Arc2D) {
            s = new Arc2D.Double(frame.getX() + transX, frame.getY() + transY,
                                 shape.getWidth(), shape.getHeight(),
                                 ((Arc2D)shape).getAngleStart(),
                                 ((Arc2D)shape).getAngleExtent(),
                                 ((Arc2D)shape).getArcType());
        }
        else if (shape instanceof RoundRectangle2D) {
            s = new RoundRectangle2D.Double(frame.getX() + transX, frame.getY() + transY,
                                            shape.getWidth(), shape.getHeight(),
                                            ((RoundRectangle2D)shape).getArcWidth(),
                                            ((RoundRectangle2D)shape).getArcHeight());
        }
        return s;
    }

    public static Path2D moveGeneralPath(Path2D shape, double transX, double transY) {
        Path2D s = null;
        // A pure translation keeps every segment type, so the result has the same structure as the
        // input; createTransformedShape yields a Path2D, which the cast relies on, and the input
        // is returned if nothing comes back.
        AffineTransform transer = AffineTransform.getTranslateInstance(transX, transY);
        s = (Path2D)transer.createTransformedShape(shape);
        return (s == null ? shape : s);
    }

    // ****************************************************************
    //
    // 図形をリサイズする。
    //
    // 図形生成後に、新しいShapeインスタンスを返す。
    //
    // パラメータ
    //   dir   リサイズ方向(NORTH、EAST、SOUTH、WESTの組合せ)
    //   sx    x方向の変化量(倍率)
    //   sy    y方向の変化量(倍率)
    //
    // ****************************************************************
    public static Shape resize(Shape shape, byte dir, double sx, double sy) {
        Shape newShape = null;
        // sx and sy are ratios, so 1 means no change; unit factors return the input itself.
        if (sx == 1 && sy == 1) {
            newShape = shape;
        }
        else if (shape instanceof Line2D) {
            newShape = resizeLine((Line2D)shape, dir, sx, sy);
        }
        else if (shape instanceof RectangularShape) {
            newShape = resizeRect((RectangularShape)shape, dir, sx, sy);
        }
        else if (shape instanceof Path2D) {
            newShape = resizeGeneralPath((Path2D)shape, dir, sx, sy);
        }
        else {
            newShape = shape;
        }
        return newShape;
    }

    /**
     *  直線をリサイズする。
     */
    public static Line2D resizeLine(Line2D shape, byte dir, double sx, double sy) {
        double x1 = shape.getX1();
        double y1 = shape.getY1();
        double x2 = shape.getX2();
        double y2 = shape.getY2();

        double hdiff, vdiff;
        hdiff = x2 - x1;
        vdiff = y2 - y1;

        // The end of the line lying on the named side moves and the other end stays, whichever end
        // comes first. With x1=10, x2=30, WEST and sx=2, x1 = 30 - 20*2 = -10; with the ends
        // reversed (x1=30, x2=10), x2 = 30 + (-20)*2 = -10. WEST is tested before EAST, and a
        // vertical line (hdiff 0) keeps its x values.
        if ((dir & WEST) != 0) {
            if (hdiff > 0) {
                x1 = x2 - hdiff * sx;
            }
            else if (hdiff < 0) {
                x2 = x1 + hdiff * sx;
            }
        }
        else if ((dir & EAST) != 0){
            if (hdiff > 0) {
                x2 = x1 + hdiff * sx;
            }
            else if (hdiff < 0) {
                x1 = x2 - hdiff * sx;
            }
        }
        // NORTH moves the end with the smaller y, as y grows downward in Java2D screen space.
        // NORTH wins over SOUTH, and a horizontal line keeps its y values.
        if ((dir & NORTH) != 0){
            if (vdiff > 0) {
                y1 = y2 - vdiff * sy;
            }
            else if (vdiff < 0) {
                y2 = y1 + vdiff * sy;
            }
        }
        else if ((dir & SOUTH) != 0){
            if (vdiff > 0) {
                y2 = y1 + vdiff * sy;
            }
            else if (vdiff < 0) {
                y1 = y2 - vdiff * sy;
            }
        }
        return new Line2D.Double(x1, y1, x2, y2);
    }

    /**
     *  四角系をリサイズする。
     */
    public static RectangularShape resizeRect(RectangularShape shape,
                                        byte dir, double sx, double sy) {
        RectangularShape s = null;
        // Arcs are handled separately because their frame is the whole ellipse, not the bounds of
        // the drawn part; every other kind gets a resized bounding box.
        if (shape instanceof Arc2D) {
            s = resizeArc((Arc2D)shape, dir, sx, sy);
            return s;
        }
        
        // RoundRectangle2D keeps its corner arc sizes while the box scales. A plain Rectangle2D,
        // or any other RectangularShape, comes back as the resized Rectangle2D itself.
        Rectangle2D frame = resizeBound(shape, dir, sx, sy);
        if (shape instanceof RoundRectangle2D) {
            s = new RoundRectangle2D.Double(frame.getX(), frame.getY(),
                      frame.getWidth(), frame.getHeight(),
                      ((RoundRectangle2D)shape).getArcWidth(),
                      ((RoundRectangle2D)shape).getArcHeight());
        }
        else if (shape instanceof Ellipse2D) {
            s = new Ellipse2D.Double(frame.getX(), frame.getY(),
                                frame.getWidth(), frame.getHeight());
        }
        else {
            s = frame;
        }
        return s;
    }

    /** 四角形をリサイズする。*/
    public static Rectangle2D resizeBound(RectangularShape shape,
                                     byte dir, double sx, double sy) {
        double x1 = shape.getMinX();
        double y1 = shape.getMinY();
        double x2 = shape.getMaxX();
        double y2 = shape.getMaxY();
        double hdiff =  x2 - x1;
        double vdiff =  y2 - y1;

        // A zero width or height is treated as 1 so a flat shape can still grow: width 0 with EAST
        // and sx 5 becomes width 5.
        if (hdiff == 0) hdiff = 1;
        if (vdiff == 0) vdiff = 1;
        // EAST keeps the left edge x1 and moves x2; WEST keeps x2. NORTH keeps y2 and SOUTH keeps
        // y1. For example, x 10..30 with EAST and sx 1.5 gives 10..40. EAST wins over WEST, and
        // NORTH over SOUTH.
        if ((dir & EAST) != 0) {
            // 東方向をリサイズする。
            x2 = x1 + hdiff * sx;
        }
        else if ((dir & WEST) != 0) {
            // 西方向を指定リサイズする。
            x1 = x2 - hdiff * sx;
        }
        if ((dir & NORTH) != 0) {
            // 北方向を指定リサイズする。
            y1 = y2 - vdiff * sy;
        }
        else if ((dir & SOUTH) != 0) {
            // 南方向を指定リサイズする。
            y2 = y1 + vdiff * sy;
        }
        // Width and height are taken from the possibly moved edges, so the fixed edge keeps its
        // exact coordinate.
        return new Rectangle2D.Double(x1, y1, x2 - x1, y2 - y1);
    }

    /**
     *  弧系をリサイズする。
     */
    public static Arc2D resizeArc(Arc2D shape, byte dir, double sx, double sy) {
        Arc2D s = null;
        // Each case fixes the edge or corner of the arc's drawn bounds opposite the dragged side
        // and passes it negated as the translation; EAST, for example, fixes minX and scales width
        // only. Only the eight single and corner directions are matched, and any other dir leaves
        // s null.
        Rectangle2D r = shape.getBounds2D();
        switch (dir) {
            case EAST :   // 東にリサイズされる。
                // 宿主の幅を拡張する。
                s = resizeArc(shape, sx, 1.0, -r.getMinX(), -r.getMaxY());
                break;
            case WEST :   // 西にリサイズされる。
                // 宿主の幅を拡張する。
                s = resizeArc(shape, sx, 1.0, -r.getMaxX(), -r.getMaxY());
                break;
            case NORTH :   // 北にリサイズされる。
                // 宿主の高さを拡張する。
                s = resizeArc(shape, 1.0, sy, -r.getMaxX(), -r.getMaxY());
                break;
            case NORTH | WEST :   // 北西にリサイズされる。
                // 宿主の幅、高さを拡張する。
                s = resizeArc(shape, sx, sy, -r.getMaxX(), -r.getMaxY());
                break;
            case SOUTH :   // 南にリサイズされる。
                // 宿主の高さを拡張する。
                s = resizeArc(shape, 1.0, sy, -r.getMinX(), -r.getMinY());
                break;
            case NORTH | EAST :   // 北東にリサイズされる。
                // 宿主の幅、高さを拡張する。
                s = resizeArc(shape, sx, sy, -r.getMinX(), -r.getMaxY());
                break;
            case SOUTH | WEST :   // 南西にリサイズされる。
                // 宿主の幅、高さを拡張する。
                s = resizeArc(shape, sx, sy, -r.getMaxX(), -r.getMinY());
                break;
            case SOUTH | EAST :   // 南東にリサイズされる。
                // 宿主の幅、高さを拡張する。
                s = resizeArc(shape, sx, sy, -r.getMinX(), -r.getMinY());
                break;
        }
        return s;
    }

    /** 弧系の長方形フレームを直線アフィン変換によりリサイズする。 */
    public static Arc2D resizeArc(Arc2D shape, double sx, double sy,
                                     double deltaX, double deltaY) {
        // The clone keeps the start angle, extent and closure type; only its frame is replaced
        // below.
        Arc2D s = (Arc2D)shape.clone();
        // Translating by delta, scaling, then translating back scales about the point (-deltaX,
        // -deltaY), so that point stays put. With bounds x 10..30 and EAST, delta is -10; with sx
        // 2, x 30 goes to 20, then 40, then 50, so the bounds become 10..50.
        AffineTransform transer = AffineTransform.getTranslateInstance(deltaX, deltaY);
        Shape newShape = transer.createTransformedShape(shape);
        transer = AffineTransform.getScaleInstance(sx, sy);
        newShape = transer.createTransformedShape(newShape);
        transer = AffineTransform.getTranslateInstance(-deltaX, -deltaY);
        newShape = transer.createTransformedShape(newShape);

        // The bounds of the scaled arc cover only the drawn portion, so makeArcFrame widens them
        // back into the full ellipse frame that Arc2D stores.
        Rectangle2D r = newShape.getBounds2D();
        makeArcFrame(s, r.getX(), r.getY(), r.getWidth(), r.getHeight());
        return s;
    }

    /** 弧が通過する象限に応じて、指定された領域から弧のフレームを設定する。 */
    public static void makeArcFrame(Arc2D arc2d, double x, double y, double w, double h) {
        // Angles are brought into 0..360: a start of -90 becomes 270, an extent of -90 becomes
        // 270, and an extent of exactly 360 becomes 0.
        double start = (arc2d.getAngleStart() + 360) % 360;
        double extent = (arc2d.getAngleExtent() + 360) % 360;
        double end = (start + extent) % 360;

        int quadrant = 0;
        boolean[] quads = new boolean[4];
        for (int idx = 0; idx < quads.length; idx++) {
            quads[idx] = false;
        }

        // The start uses half-open ranges [0,90), [90,180) and so on, while the end uses (0,90],
        // (90,180] and so on. So an arc ending exactly at 90 stays in quadrant 0, and an end of 0
        // counts as quadrant 3.
        if (start < 90) quadrant = 0;
        else if (start < 180) quadrant = 1;
        else if (start < 270) quadrant = 2;
        else quadrant = 3;

        int endQuadrant;
        if (0 < end && end <= 90) endQuadrant = 0;
        else if (90 < end && end <= 180) endQuadrant = 1;
        else if (180 < end && end <= 270) endQuadrant = 2;
        else endQuadrant = 3;

        // An end quadrant below the start means the arc wraps past 0 degrees, so 4 is added and
        // the loop marks quadrants modulo 4. An arc that starts and ends in the same quadrant with
        // an extent of 270 or more goes all the way round. E.g. start 300 with extent 120 ends at
        // 60, so quadrant 3 and quadrant 0+4 are marked, giving quadrants 3 and 0.
        if (endQuadrant < quadrant) {
            endQuadrant += 4;
        }
        else if (endQuadrant == quadrant) {
            if (extent >= 270) {
                endQuadrant += 4;
            }
        }

        for(int q = quadrant; q <= endQuadrant; q++) {
            quads[q % 4] = true;
        }

        int quads4 = 0;
        for (int idx = 0; idx < 4; idx++) {
            if (quads[idx]) quads4++;
        }
        // Arc2D angles run counterclockwise from three o'clock on screen, so quadrant 0 is upper
        // right, 1 upper left, 2 lower left and 3 lower right. With one quadrant, the bounds are a
        // quarter of the ellipse: start 0, extent 90 and bounds (50,0,50,50) shift x left by w to
        // 0, giving the frame (0,0,100,100). Quadrant 1 needs no shift, because its bounds already
        // start at the frame's top-left.
        if (quads4 == 1) {
            if (quads[0] == true) {
                x -= w;
            }
            else if (quads[2] == true) {
                y -= h;
            }
            else if (quads[3] == true) {
                x -= w;
                y -= h;
            }
            w *= 2;
            h *= 2;
        }
        else if (quads4 == 2) {
            if (quads[0] & quads[1]) {
                h *= 2;
            }
            else if (quads[1] & quads[2]) {
                w *= 2;
            }
            else if (quads[2] & quads[3]) {
                y -= h;
                h *= 2;
            }
            else  if (quads[3] & quads[0]) {
                x -= w;
                w *= 2;
            }
        }
        arc2d.setFrame(x, y, w, h);
    }

    /** 多角系をリサイズする。*/
    public static Path2D resizeGeneralPath(Path2D shape,
                                        byte dir, double sx, double sy) {
        AffineTransform transer;
        Rectangle2D frame = shape.getBounds2D();

        Shape newShape = null;
        double deltaX = 0;
        double deltaY = 0;
        // The anchor is the bounds corner or edge opposite the dragged side, the same choice
        // resizeArc makes. Any dir not listed keeps the anchor at (0,0), so the path scales about
        // the origin.
        switch (dir) {
            case NORTH :
                deltaX = frame.getMaxX();
                deltaY = frame.getMaxY();
                break;
            case NORTH | EAST :
                deltaX = frame.getMinX();
                deltaY = frame.getMaxY();
                break;
            case NORTH | WEST :
                deltaX = frame.getMaxX();
                deltaY = frame.getMaxY();
                break;
            case SOUTH :
                deltaX = frame.getMinX();
                deltaY = frame.getMinY();
                break;
            case SOUTH | EAST :
                deltaX = frame.getMinX();
                deltaY = frame.getMinY();
                break;
            case SOUTH | WEST :
                deltaX = frame.getMaxX();
                deltaY = frame.getMinY();
                break;
            case WEST :
                deltaX = frame.getMaxX();
                deltaY = frame.getMaxY();
                break;
            case EAST :
                deltaX = frame.getMinX();
                deltaY = frame.getMaxY();
                 break;
        }
        // 移動
        transer = AffineTransform.getTranslateInstance(-deltaX, -deltaY);
        newShape = transer.createTransformedShape(shape);

        // 伸縮
        transer = AffineTransform.getScaleInstance(sx, sy);
        newShape = transer.createTransformedShape(newShape);

        // 移動
        transer = AffineTransform.getTranslateInstance(deltaX, deltaY);
        return (Path2D)transer.createTransformedShape(newShape);
    }

    // ****************************************************************
    //
    // ミラー
    //
    // 図形生成後に、新しいShapeインスタンスを返す。
    //
    // パラメータ
    //   dir   反転軸(X_AXIS、Y_AXISの組合せ)
    //   center   基準座標(nullなら、それぞれの図形の中心座標から算出)
    //
    // ****************************************************************
    public static Shape reflect(Shape shape, byte dir, Point2D center) {
        Shape newShape = null;
        // Because NORTH and EAST hold the values of X_AXIS and Y_AXIS, this returns the input
        // itself when neither axis bit is set. A null center is worked out separately by each
        // per-type method.
        if ((dir & (NORTH | EAST)) == 0) {
            return shape;
        }
        if (shape instanceof Line2D) {
            newShape = reflectLine((Line2D)shape, dir, center);
        }
        else if (shape instanceof RectangularShape) {
            newShape = reflectRect((RectangularShape)shape, dir, center);
        }
        else if (shape instanceof Path2D) {
            newShape = reflectGeneralPath((Path2D)shape, dir, center);
        }
        else {
            newShape = shape;
        }
        return newShape;
    }
    /**
     *  直線をミラーする()
     *  浮動小数点座標を扱うので無条件に正しい値が代入される。
     */
    public static Line2D reflectLine(Line2D shape, byte dir, Point2D center) {
        double x1 = shape.getX1();
        double y1 = shape.getY1();
        double x2 = shape.getX2();
        double y2 = shape.getY2();
        // With no center given, the line's midpoint is used, so the line flips in place. X_AXIS
        // negates x offsets, mirroring across the vertical line through the center, and Y_AXIS
        // negates y offsets; e.g. (0,0)-(10,4) with X_AXIS and no center becomes (10,0)-(0,4).
        if (center == null) {
            center = new Point2D.Double((x1 + x2) / 2, (y1 + y2) / 2);
        }
        // 線は入替なし
        x1 = x1 - center.getX();
        y1 = y1 - center.getY();
        x2 = x2 - center.getX();
        y2 = y2 - center.getY();
        if ((dir & X_AXIS) != 0) {
            x1 = -x1;
            x2 = -x2;
        }
        if ((dir & Y_AXIS) != 0) {
            y1 = -y1;
            y2 = -y2;
        }
        x1 = x1 + center.getX();
        y1 = y1 + center.getY();
        x2 = x2 + center.getX();
        y2 = y2 + center.getY();
        return new Line2D.Double(x1, y1, x2, y2);
    }

    /**
     *  四角系をミラーする。
     */
    public static RectangularShape reflectRect(RectangularShape shape,
                                        byte dir, Point2D center) {
        RectangularShape s = null;
        // Arcs go to reflectArc because their start and end angles must change too; every other
        // kind mirrors only its box.
        if (shape instanceof Arc2D) {
            s = reflectArc((Arc2D)shape, dir, center);
            return s;
        }

        Rectangle2D frame = reflectBound(shape, dir, center);
        if ((shape instanceof RoundRectangle2D)) {
            // The corner arc width and height are kept as they are, whichever axes are flipped.
            if (dir == (X_AXIS | Y_AXIS)) {
                s = new RoundRectangle2D.Double(frame.getX(), frame.getY(),
                      frame.getWidth(), frame.getHeight(),
                      ((RoundRectangle2D)shape).getArcWidth(),
                      ((RoundRectangle2D)shape).getArcHeight());
            }
            else {
                s = new RoundRectangle2D.Double(frame.getX(), frame.getY(),
                      frame.getWidth(), frame.getHeight(),
                      ((RoundRectangle2D)shape).getArcWidth(),
                      ((RoundRectangle2D)shape).getArcHeight());
            }
        }
        else if (shape instanceof Ellipse2D) {
            s = new Ellipse2D.Double(frame.getX(), frame.getY(),
                                frame.getWidth(), frame.getHeight());
        }
        else {
            s = frame;
        }
        return s;
    }

    /** 四角形をミラーする。*/
    protected static Rectangle2D reflectBound(RectangularShape shape,
                               byte dir, Point2D center) {
        // Mirrors the two corners about center, which is the shape's own center when null, then
        // restores min and max order. E.g. x 10..30 mirrored by X_AXIS about x 50 gives 90 and 70,
        // reordered to 70..90. The size is copied from the shape, which equals the mirrored
        // extent.
        double x1 = shape.getMinX();
        double y1 = shape.getMinY();
        double x2 = shape.getMaxX();
        double y2 = shape.getMaxY();
        if (center == null) {
            center = new Point2D.Double(shape.getCenterX(), shape.getCenterY());
        }
        x1 = x1 - center.getX();
        y1 = y1 - center.getY();
        x2 = x2 - center.getX();
        y2 = y2 - center.getY();

        if ((dir & X_AXIS) != 0) {
            x1 = -x1;
            x2 = -x2;
        }
        if ((dir & Y_AXIS) != 0) {
            y1 = -y1;
            y2 = -y2;
        }

        x1 = x1 + center.getX();
        y1 = y1 + center.getY();
        x2 = x2 + center.getX();
        y2 = y2 + center.getY();

        double temp;
        // 反転で大小が入れ替わるのでチェック
        if (x2 < x1)  {
            temp = x1;
            x1 = x2;
            x2 = temp;
        }
        if (y2 < y1)  {
            temp = y1;
            y1 = y2;
            y2 = temp;
        }

        return new Rectangle2D.Double(x1, y1, shape.getWidth(), 
                                                                      shape.getHeight());
   }

    /**
     *  弧をミラーする()
     */
    public static Arc2D reflectArc(Arc2D shape, byte dir, Point2D center) {
        Arc2D s = null;
        // The start and end points lie on the ellipse, while x3..y4 are the corners of the arc's
        // frame, the whole ellipse; all of them are mirrored about the same center. With no
        // center, the center of getBounds2D is used, which is the center of the drawn portion and
        // can differ from the frame center.
        double x1 = shape.getStartPoint().getX();
        double y1 = shape.getStartPoint().getY();
        double x2 = shape.getEndPoint().getX();
        double y2 = shape.getEndPoint().getY();
        double x3 = shape.getMinX();
        double y3 = shape.getMinY();
        double x4 = shape.getMaxX();
        double y4 = shape.getMaxY();

        if (center == null) {
            Rectangle2D r = shape.getBounds2D();
            center = new Point2D.Double(r.getCenterX(), r.getCenterY());
        }
        x1 = x1 - center.getX();
        y1 = y1 - center.getY();
        x2 = x2 - center.getX();
        y2 = y2 - center.getY();
        x3 = x3 - center.getX();
        y3 = y3 - center.getY();
        x4 = x4 - center.getX();
        y4 = y4 - center.getY();

        if ((dir & X_AXIS) != 0) {
            x1 = -x1;
            x2 = -x2;
            x3 = -x3;
            x4 = -x4;
        }
        if ((dir & Y_AXIS) != 0){
            y1 = -y1;
            y2 = -y2;
            y3 = -y3;
            y4 = -y4;
        }

        x1 = x1 + center.getX();
        y1 = y1 + center.getY();
        x2 = x2 + center.getX();
        y2 = y2 + center.getY();
        x3 = x3 + center.getX();
        y3 = y3 + center.getY();
        x4 = x4 + center.getX();
        y4 = y4 + center.getY();

        double temp;
        // 反転で大小が入れ替わるのでチェック
        if (x4 < x3)  {
            temp = x3;
              x3 = x4;
              x4 = temp;
        }
        if (y4 < y3)  {
            temp = y3;
               y3 = y4;
               y4 = temp;
        }

        // The new arc keeps the closure type. setFrame must come before setAngles, because
        // setAngles measures the two points' angles from the current frame center and sweeps
        // counterclockwise from the first point to the second.
        s = new Arc2D.Double(shape.getArcType());
        s.setFrame(x3, y3, shape.getWidth(), shape.getHeight());
        // 反転により回転方向が逆になるので、始点と終点を入れ替える。
        s.setAngles(x2, y2, x1, y1);
        return s;
    }

    /**
     * パスをミラーする。
     */
    public static Path2D reflectGeneralPath(Path2D shape, byte dir, Point2D center) {
        AffineTransform transer;

        double x = 1;
        double y = 1;

        if (center == null) {
            Rectangle2D r = shape.getBounds2D();
            center = new Point2D.Double(r.getCenterX(), r.getCenterY());
        }
        // 反転方向
        if ((dir & X_AXIS) != 0 && (dir & Y_AXIS) != 0) {
            x = -1;
            y = -1;
        }
        else if ((dir & X_AXIS) != 0) {
            x = -1;
        }
        else {
            y = -1;
        }
        Shape newShape;
        // Moving the center to the origin, scaling and moving back leaves the center point where
        // it was.
        transer = AffineTransform.getTranslateInstance(-center.getX(), -center.getY());
        newShape = transer.createTransformedShape(shape);

        // ミラー
        transer = AffineTransform.getScaleInstance(x, y);
        newShape = transer.createTransformedShape(newShape);

        // 再移動
        transer = AffineTransform.getTranslateInstance(center.getX(), center.getY());
        return (Path2D)transer.createTransformedShape(newShape);
    }

    public static Point2D rotate(Point2D sourcePt, Point2D center, double rad) {
        // A positive rad turns the +x axis toward +y, which is clockwise on screen. A null
        // destination makes transform allocate the returned point, so sourcePt itself is left
        // unchanged.
        AffineTransform rotater = new AffineTransform();
        rotater.setToRotation(rad, center.getX(), center.getY());
        return rotater.transform(sourcePt, (Point2D)null);
    }

    public static Point2D rotate(double x, double y, double cx, double cy, double rad) {
        // Wraps the raw coordinates in points and delegates to the Point2D form, with the same
        // sign convention.
        return rotate(new Point2D.Double(x, y),
                         new Point2D.Double(cx, cy),
                         rad);
    }

    public static Shape rotate(Shape shape, Point2D center, double rad) {
        // The whole outline is rotated about center; createTransformedShape returns a general
        // path, so a rotated line or rectangle no longer keeps its original class.
        AffineTransform rotater = new AffineTransform();
        rotater.setToRotation(rad, center.getX(), center.getY());
        return rotater.createTransformedShape(shape);
    }

    /**
     *  startPtを中心として、(stx, stiy)から(x, y)への回転角(ラジアン、-π～π)を求める。
     */
    public static double findRotateRadian(double x, double y, 
                                          double stx, double stiy, Point2D startPt) {
        // startPtを原点とした相対座標を求める。
        double stx2 =  stx - startPt.getX();
        // (stx, stiy) is where the drag began and (x, y) is where it is now; both become offsets
        // from the pivot startPt, and r is the start point's distance from that pivot.
        double sty2 =  stiy - startPt.getY();
        double basex =  x - startPt.getX();
        double basey =  y - startPt.getY();
        double r = startPt.distance(stx, stiy);

        int quadran = 1;   // 原点座標0,0を基本デバイス座標系とした場合の４分象限を格納する。
        // 基本デバイス座標系と、ユーザー座標系とのマッピングを行う。
        AffineTransform transer = new AffineTransform();
        // Each branch picks the rotation that puts the start offset onto the negative x axis: for
        // an offset (-r cos a, -r sin a), asin(-sty2/r) is a, and rotating by -a gives (-r, 0).
        // The other branches add pi/2, pi or 3pi/2 for a start lying in the other quadrants. The
        // current offset is rotated the same way, and its signs give a quadrant number.
        if (stx2 <= 0 && sty2 <= 0){
            // stx、styが第２象限
            transer.rotate( -Math.asin( -sty2 / r), 0, 0);
            Point2D.Double p =  new Point2D.Double(basex, basey);
            transer.transform(p, p);
            // Sign table, repeated in every branch: x<=0 with y<=0 is 1, x<=0 with y>0 is 4, x>0
            // with y<=0 is 2, and x>0 with y>0 is 3.
            if (p.getX() <= 0){
                if (p.getY() <= 0) {
                    quadran = 1;
                }
                else {
                    quadran = 4;
                }
            }
            else {
                if (p.getY() <= 0){
                    quadran = 2;
                }
                else {
                    quadran = 3;
                }
            }
        }
        else if (stx2 > 0 && sty2 < 0){
            // stx、styが第1象限
            transer.rotate( -(Math.asin( stx2 / r) + Math.PI / 2), 0, 0);
            Point2D.Double p =  new Point2D.Double(basex, basey);
            transer.transform(p, p);
            if (p.getX() <= 0){
                if (p.getY() <= 0) {
                    quadran = 1;	// 第1象限
                }
                else{
                    quadran = 4;	// 第4象限
                }
            }
            else{
                if (p.getY() <= 0){
                    quadran = 2;	// 第2象限
                }
                else{
                    quadran = 3;	// 第3象限
                }
            }
        }
        else if (stx2 > 0 && sty2 > 0){
            // stx、styが第4象限
            transer.rotate(  -(Math.asin( sty2 / r) + Math.PI), 0, 0);
            Point2D.Double p =  new Point2D.Double(basex, basey);
            transer.transform(p, p);

            if (p.getX() <= 0){
                if (p.getY() <= 0) {
                    quadran = 1;	// 第1象限
                }
                else {
                    quadran = 4;	// 第4象限
                }
            }
            else {
                if (p.getY() <= 0){
                    quadran = 2;    // 第2象限
                }
                else{
                    quadran = 3;    // 第3象限
                }
            }
        }
        else {
            // stx、styが第3象限
            transer.rotate(  -(Math.asin( -stx2 / r) + 3 * Math.PI / 2), 0, 0);
            Point2D.Double p =  new Point2D.Double(basex, basey);
            transer.transform(p, p);
            if (p.getX() <= 0){
                if (p.getY() <= 0) {
                    quadran = 1;	// 第1象限
                }
                else {
                    quadran = 4;	// 第4象限
                }
            }
            else {
                if (p.getY() <= 0){
                    quadran = 2;	// 第2象限
                }
                else{
                    quadran = 3;	// 第3象限
                }
            }
        }

        // ptLineDist measures to the infinite line through startPt and the start point. Dividing
        // by the current point's distance and taking asin gives the angle between the two rays,
        // folded into 0..pi/2, and the quadrant then unfolds it.
        double rad =  Math.asin( new Line2D.Double(startPt.getX(),
                                                   startPt.getY(),
                                                   stx, stiy).ptLineDist(x, y)
                                          / startPt.distance(x, y));

        // Example: a start offset of (-10,0) needs no rotation, and a current offset of (0,-10)
        // gives quadrant 1 with asin(10/10) = pi/2, returned as is; rotate() with pi/2 indeed
        // turns (-10,0) into (0,-10). A current offset of (0,10) gives quadrant 4, so 2pi - pi/2 =
        // 3pi/2.
        switch(quadran){			 // 象限に応じて角度を補正する。
            case ANGLE_0TO90		:				   // 北東方向
                                      break;
            case ANGLE_270TO360 : rad = 2 * Math.PI - rad;
                                                  break;
            case ANGLE_90TO180	: rad = Math.PI - rad;
                                                  break;
            case ANGLE_180TO270	: rad = Math.PI + rad;
                                                  break;
        }
        // Angles of pi or more drop by 2pi, so the result lies in [-pi, pi); in the example above,
        // 3pi/2 becomes -pi/2.
        if (rad >= Math.PI)
            rad = -(2 * Math.PI - rad);
        return rad;
    }

    // コピーを生成する。
    public static Shape copy(Shape shape) {
        Shape copy = null;
        // Each handled kind is cloned, so the copy keeps its concrete class and precision; a Shape
        // matching none of these branches gives null.
        if(shape instanceof Line2D) {
            copy = (Line2D)((Line2D)shape).clone();
        }
        else if(shape instanceof RectangularShape) {
            copy = (RectangularShape)((RectangularShape)shape).clone();
        }
        else if(shape instanceof CubicCurve2D) {
            copy = (CubicCurve2D)((CubicCurve2D)shape).clone();
        }
        else if(shape instanceof QuadCurve2D) {
            copy = (QuadCurve2D)((QuadCurve2D)shape).clone();
        }
        else if(shape instanceof Path2D) {
            copy = (Path2D)((Path2D)shape).clone();
        }
        return copy;
    }

    // パスの線分情報と座標をそれぞれpathとpointに取り出す。
    public static void getSegments(Shape shape, DynamicArray.Integer path, DynamicArray.Float point) {
        // Six floats fit the largest segment, a cubic with three points, and currentSegment fills
        // only as many as the type uses. The null transform walks the path in its own coordinates,
        // and curves stay curves rather than being flattened.
        float[] coords = new float[6];
        PathIterator iter = shape.getPathIterator(null);
        if (path == null) {
            path = new DynamicArray.Integer();
        }
        if (point == null) {
            point = new DynamicArray.Float();
        }

        while(!iter.isDone()) {
            int seg = iter.currentSegment(coords);
            // Each segment's type code is appended, followed by 2, 4 or 6 coordinates for its type
            // and none for SEG_CLOSE; makeShapeByPath reads the lists back in exactly this layout.
            path.add(seg);
            switch (seg) {
                // 到着点の場合、座標の数は2個である。（x,y）
                case PathIterator.SEG_MOVETO:
                case PathIterator.SEG_LINETO:
                    point.add(coords[0]);
                    point.add(coords[1]);
                break;
		// ベジェ曲線、到着点の場合、座標の数は4個である。（x1,y1,x,y）
                case PathIterator.SEG_QUADTO:
                    point.add(coords[0]);
                    point.add(coords[1]);
                    point.add(coords[2]);
                    point.add(coords[3]);
                break;
		// ベジェ曲線、到着点の場合、座標の数は6個である。（x1,y1,x2,y2,x,y）
                case PathIterator.SEG_CUBICTO:
                    point.add(coords[0]);
                    point.add(coords[1]);
                    point.add(coords[2]);
                    point.add(coords[3]);
                    point.add(coords[4]);
                    point.add(coords[5]);
                    break;
		// SEG_CLOSEの場合は座標なし
                case PathIterator.SEG_CLOSE:
            }
            iter.next();    // 次のセグメントの設定
        }
    }
	
    // 線分とポイントからからShapeを生成する。
    public static Shape makeShapeByPath(DynamicArray.Integer path, DynamicArray.Float point,
                                                               int windingRule) {
        // windingRule goes straight to Path2D.Double as PathIterator.WIND_EVEN_ODD or
        // WIND_NON_ZERO.
        Path2D.Double p = new Path2D.Double(windingRule);
        // idx walks the coordinate list in step with the segment codes. Java evaluates arguments
        // left to right, so the idx++ calls hand coordinates to moveTo, lineTo, quadTo and curveTo
        // in stored order. The point list must therefore hold exactly the count each code needs,
        // as getSegments writes it.
        int idx = 0;
        for (int seg = 0; seg < path.size(); seg++) {
            // 線分の種類で分岐する。
            switch (path.get(seg)) {
                case PathIterator.SEG_MOVETO:	// 移動する。
                                      p.moveTo(point.get(idx++), point.get(idx++));
                                      break;
                case PathIterator.SEG_LINETO: p.lineTo(point.get(idx++), point.get(idx++));
                                      break;
                case PathIterator.SEG_QUADTO: p.quadTo(point.get(idx++), point.get(idx++),
                                                   point.get(idx++), point.get(idx++));
                                      break;
                case PathIterator.SEG_CUBICTO:	// ベジェ
                                      p.curveTo(point.get(idx++), point.get(idx++),
                                           point.get(idx++), point.get(idx++),
                                           point.get(idx++), point.get(idx++));
                                      break;
                case PathIterator.SEG_CLOSE : p.closePath();
                            break;
            }
        }
        return(p);
    }

    // 確認用
    public static void printSegment(DynamicArray.Integer path, DynamicArray.Float point) {
        if (path == null) {
            return;
        }
        if (point == null) {
            return;
        }
        // All segment names are printed first, then the coordinates. Each pass of the coordinate
        // loop advances idx twice, once inside the x argument and once by the loop, so one pair
        // prints per line; the y label shows idx after the first increment, as in x[0] and y[1].
        for (int seg = 0; seg < path.size(); seg++) {
            // 線分の種類で分岐する。
            switch (path.get(seg)) {
                case PathIterator.SEG_MOVETO: System.out.println("SEG_MOVETO");
                            break;
                case PathIterator.SEG_LINETO: System.out.println("SEG_LINETO");
                            break;
                case PathIterator.SEG_QUADTO: System.out.println("SEG_QUADTO");
                            break;
                case PathIterator.SEG_CUBICTO: System.out.println("SEG_CUBICTO");
                            break;
                case PathIterator.SEG_CLOSE : System.out.println("SEG_CLOSE");
                            break;
            }
        }
        for (int idx = 0; idx < point.size(); idx++) {
            System.out.println("x[" + idx + "] = " + point.get(idx++) + "   y[" +
                               idx + "] = " + point.get(idx));
        }
    }

    public static void printDir(byte dir) {
        // NORTH is checked before SOUTH and WEST before EAST, and no newline is printed, so NORTH
        // | WEST prints NORTHWEST on the current line.
        if ((dir & NORTH) != 0) {
            System.out.print("NORTH");
        }
        else if ((dir & SOUTH) != 0) {
            System.out.print("SOUTH");
        }
        if ((dir & WEST) != 0) {
            System.out.print("WEST");
        }
        else if ((dir & EAST) != 0) {
            System.out.print("EAST");
        }
    }

}
