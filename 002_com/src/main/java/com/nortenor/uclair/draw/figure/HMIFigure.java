package com.nortenor.uclair.draw.figure;

import com.nortenor.uclair.draw.object.IDrawObject;

import java.awt.geom.Rectangle2D;
import java.io.Externalizable;

import org.jhotdraw.draw.CompositeFigure;
import org.jhotdraw.draw.Figure;
import org.jhotdraw.draw.FillForm;
import org.jhotdraw.draw.LineForm;

/**
 * HMIFigure<P>
 *
 * HMI図形の共通インターフェース.<BR>
 */
public interface HMIFigure extends Figure, Externalizable, IDrawObject {

    /**
     * X軸
     */
    public static final int X_AXIS = 1;

    /**
     * Y軸
     */
    public static final int Y_AXIS = 2;

    /**
     * 線(直線、折れ線、複数ポイント線)
     */
    public static final int TYPE_LINE = 1;

    /**
     * 四角形
     */
    public static final int TYPE_RECT = 2;

    /**
     * 角の丸い四角形
     */
    public static final int TYPE_ROUND_RECT = 3;

    /**
     * 楕円形
     */
    public static final int TYPE_ELLIPSE = 4;

    /**
     * 三角形
     */
    public static final int TYPE_TRIANGLE = 5;

    /**
     * 菱形
     */
    public static final int TYPE_DIAMOND = 6;

    /**
     * 円弧
     */
    public static final int TYPE_ARC = 7;

    /**
     * 多角形線(閉領域を形成しない複数ポイント線)
     */
    public static final int TYPE_POLYLINE = 8;

    /**
     * 多角形(閉領域を形成する複数ポイントの塗りつぶし図形)
     */
    public static final int TYPE_POLYGON = 9;

    /**
     * テキスト
     */
    public static final int TYPE_TEXT = 10;

    /**
     * イメージ
     */
    public static final int TYPE_IMAGE = 11;

    /**
     * グループ
     */
    public static final int TYPE_GROUP = 12;

    /**
     * HMIシンボルライブラリの部品
     */
    public static final int TYPE_SYMBOL = 13;

    /**
     * マルチテキスト
     */
    public static final int TYPE_MULTI_TEXT = 14;

    /**
     * HMIBeansパーツを格納するための汎用部品。
     */
    public static final int TYPE_BEANS = 20;

    /**
     * 図形IDを取得する。
     * 
     * @return 図形ID
     */
    public int getFigureType();

    /**
     * グループ図形の要素かどうかの判定をする。
     * 
     * @return boolean true:グループ図形の要素
     */
    public boolean isGroupElement();

    /**
     * グループ図形の場所設定処理
     * 
     * @param f グループ図形の場所
     */
    public void setRootGroup(CompositeFigure f);

    /**
     * グループ図形の場所取得
     * 
     * @return CompositeFigure グループ図形の場所
     */
    public CompositeFigure getRootGroup();

    /**
     * 回転可能かどうかの判定処理
     * 
     * @return boolean true:回転可、false:回転不可
     */
    public boolean isRotatable();

    /**
     * 回転処理(指定した角度で回転する。)
     * 
     * @param rad
     *            回転角(radian)
     */
    public void rotate(double rad);

    /**
     * 回転処理(指定座標を中心に回転する。)
     * 
     * @param rad
     *            回転角(radian)
     * @param x
     *            x座標
     * @param y
     *            y座標
     */
    public void rotate(double rad, double x, double y);

    /**
     * 反転可能かどうかの判定処理
     * 
     * @return boolean true:反転可、false:反転不可
     */
    public boolean isReflectable();

    /**
     * 反転処理
     * 
     * @param method
     *            反転方法(HMIFigure#X_AXIS or Y_AXIS)
     */
    public void reflect(int method);

    /**
     * 反転処理
     * 
     * @param method
     *            反転方法(HMIFigure#X_AXIS or Y_AXIS)
     * @param x
     *            x座標
     * @param y
     *            y座標
     */
    public void reflect(int method, double x, double y);

    /**
     * エフェクト可能部品かどうかの判定処理
     * 
     * @return true:エフェクト可
     */
    public boolean isEffectApplicable();

    /**
     * 動的モード状態変更処理
     * 
     * @param s
     *            true:動的モードにする、false:動的モードから開放
     */
    public void setDynamicMode(boolean s);

    /**
     * 表示状態変更処理
     * 
     * @param s
     *            true:表示、false:非表示
     */
    public void emerge(boolean s);

    /**
     * 表示状態変更処理（イベント発行無し）
     * 
     * @param s
     *            true:表示、false:非表示
     * @see HMIFigure#emerge
     */
    public void silentEmerge(boolean s);

    /**
     * 点滅処理
     * 
     * @param s true:点滅、false:非点滅
     */
    public void blink(boolean s);

    /**
     * 点滅処理（イベント発行無し）
     * 
     * @param s true:点滅、false:非点滅
     */
    public void silentBlink(boolean s);

    /**
     * 点滅前設定処理
     * 
     * @param line
     *            線色指定
     * @param fill
     *            塗り色指定
     */
    public void beforeBlink(LineForm line, FillForm fill);

    /**
     * 塗り処理
     * 
     * @param rect
     *            範囲
     * @param line
     *            線色形状
     * @param fill
     *            面色形状
     */
    public void fill(Rectangle2D rect, LineForm line, FillForm fill);

    /**
     * 塗り処理（イベント発行無し）
     * 
     * @param rect
     *            範囲
     * @param line
     *            線色形状
     * @param fill
     *            面色形状
     */
    public void silentFill(Rectangle2D rect, LineForm line, FillForm fill);

    /**
     * 色変更処理
     * 
     * @param s
     *            変更するか否か
     * @param line
     *            線色形状
     * @param fill
     *            面色形状
     */
    public void colorChange(boolean s, LineForm line, FillForm fill);

    /**
     * 色変更処理（イベント発行無し）
     * 
     * @param s
     *            変更するか否か
     * @param line
     *            線色形状
     * @param fill
     *            面色形状
     */
    public void silentColorChange(boolean s, LineForm line, FillForm fill);
}
