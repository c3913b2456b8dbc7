package com.nortenor.uclair.draw.effect;

import com.nortenor.uclair.DrawConstantResources;
import com.nortenor.uclair.draw.figure.HMIFigure;
import com.nortenor.uclair.tag.Tag;

import java.io.Externalizable;
import java.util.Map;
import java.util.Set;

import org.jhotdraw.geom.GeometryPool;

/**
 * 描画エフェクトインタフェースです。
 */
public interface Effect extends Externalizable, Cloneable {
	/**
	 * ジオメトリプールです。<br>
	 * JHotDraw　では　Point や Dimension を多数使用します。
	 * パフォーマンスのため、使用したものを保管しました、再利用します。
	 */
	public static final GeometryPool geomPool = GeometryPool.getInstance();
	/**
	 * すべてのエフェクトです。
	 */
	public static final int ALL = 0x07FF;
	/**
	 * 登場エフェクトです。
	 */
	public static final int EMERGE = 0x01;
	/**
	 * 点滅エフェクトです。
	 */
	public static final int BLINK = 0x02;
	/**
	 * 移動エフェクトです。
	 */
	public static final int MOVE = 0x04;
	/**
	 * フィルエフェクトです。
	 */
	public static final int FILL = 0x08;
	/**
	 * スケールエフェクトです。
	 */
	public static final int SCALE = 0x10;
	/**
	 * 回転エフェクトです。<br>
	 */
	public static final int ROTATE = 0x20;
	/**
	 * 色変えエフェクトです。<br>
	 */
	public static final int COLORCHANGE = 0x40;
	/**
	 * 値表示エフェクトです。<br>
	 */
	public static final int TAGDISPLAY = 0x80;
	/**
	 * Dragエフェクトです。
	 */
	public static final int DRAG = 0x100;
	/**
	 * Touchエフェクトです。
	 */
	public static final int TOUCH = 0x200;
	/*
	 * SVGエフェクトです。
	 */
	public static final int SVG = 0x400;
	/**
	 * エフェクトの種類文字列です。<br>
	 * 場面で、エフェクトの種類を表示するときは、
	 * このメンバーをを使います。<br>
	 * EMERGE, BLINK, ..という順に並べてください。
	 */
	public static final String[] EFFECT_NAMES = new String[]{
		DrawConstantResources.getString("Effect.emerge"),
		DrawConstantResources.getString("Effect.blink"),
		DrawConstantResources.getString("Effect.move"),
		DrawConstantResources.getString("Effect.fill"),
		DrawConstantResources.getString("Effect.scale"),
		DrawConstantResources.getString("Effect.rotate"),
		DrawConstantResources.getString("Effect.color_change"),
		DrawConstantResources.getString("Effect.value_display"),
		DrawConstantResources.getString("Effect.drag"),
		DrawConstantResources.getString("Effect.touch"),
		DrawConstantResources.getString("Effect.svg")
	};
	/**
	 * {@code EMERGE_IDX} です。<br>
	 * エフェクトの種類の定数のインデックスを表します。
	 * 
	 * @see #EMERGE
	 */
	public static final int EMERGE_IDX = 0;
	/**
	 * {@code BLINK_IDX} です。<br>
	 * エフェクトの種類の定数のインデックスを表します。
	 * 
	 * @see #BLINK
	 */
	public static final int BLINK_IDX = 1;
	/**
	 * {@code MOVE_IDX} です。<br>
	 * エフェクトの種類の定数のインデックスを表します。
	 * 
	 * @see #MOVE
	 */
	public static final int MOVE_IDX = 2;
	/**
	 * {@code FILL_IDX} です。<br>
	 * エフェクトの種類の定数のインデックスを表します。
	 * 
	 * @see #FILL
	 */
	public static final int FILL_IDX = 3;
	/**
	 * {@code SCALE_IDX} です。<br>
	 * エフェクトの種類の定数のインデックスを表します。
	 * 
	 * @see #SCALE
	 */
	public static final int SCALE_IDX = 4;
	/**
	 * {@code ROTATE_IDX} です。<br>
	 * エフェクトの種類の定数のインデックスを表します。
	 * 
	 * @see #ROTATE
	 */
	public static final int ROTATE_IDX = 5;
	/**
	 * {@code COLORCHANGE_IDX} です。<br>
	 * エフェクトの種類の定数のインデックスを表します。
	 * 
	 * @see #COLORCHANGE
	 */
	public static final int COLORCHANGE_IDX = 6;
	/**
	 * {@code TAGDISPLAY_IDX} です。<br>
	 * エフェクトの種類の定数のインデックスを表します。
	 * 
	 * @see #TAGDISPLAY
	 */
	public static final int TAGDISPLAY_IDX = 7;
	/**
	 * {@code DRAG_IDX} です。<br>
	 * エフェクトの種類の定数のインデックスを表します。
	 * 
	 * @see #DRAG
	 */
	public static final int DRAG_IDX = 8;
	/**
	 * {@code TOUCH_IDX} です。<br>
	 * エフェクトの種類の定数のインデックスを表します。
	 * 
	 * @see #TOUCH
	 */
	public static final int TOUCH_IDX = 9;
	/**
	 * {@code SVG_IDX} です。<br>
	 * エフェクトの種類の定数のインデックスを表します。
	 * 
	 * @see #SVG
	 */
	public static final int SVG_IDX = 10;
	/**
	 * エフェクトリストを表す{@code EFFECT_LIST_IDX}です。<br>
	 * エフェクトの種類の定数のインデックスを表します。
	 *
	 */
	public static final int EFFECT_LIST_IDX = -1;
	/**
	 * グループエフェクトを表す{@code GROUP_EFFECT_IDX}です。<br>
	 * エフェクトの種類の定数のインデックスを表します。
	 */
	public static final int GROUP_EFFECT_IDX = -2;
	/**
	 * エフェクトに関連づけられたfigureを取得します。
	 * 
	 * @return {@code HMIFigure}
	 */
	public HMIFigure getFigure();
	/**
	 * Figureをセットします。
	 * 
	 * @param figure このエフェクトを適用する{@code HMIFigure}
	 */
	public void setFigure(HMIFigure figure);
	/**
	 * エフェクトのタイプを返します。
	 *
	 * @return エフェクトのタイプ
	 */
	public int getType();
	/**
	 * 引数の{@code tag} を使っているかどうかを返します。
	 * 
	 * @param tag　このエフェクトがもつタグ群の１つの名前
	 * @return tag を使っていればtrue
	 */
	public boolean containsLinkTag(String tag);
	/**
	 * このエフェクトが使用しているLinkTagを返します。
	 * 
	 * @return タグの名前Set
	 */
	public Set<String> getLinkTags();
	/**
	 * 引数のタグのマップに応じて
	 * エフェクトにタグをセットします。
	 * 
	 * @param tags タグキーとタグのマップ
	 * @return タグがセットされた場合 {@code true}
	 */
	public boolean setLinkTags(Map<String, Tag> tags);
	/**
	 * 引数 {@code oldTag}を持っていた場合、{@code newTag}に変更します。
	 * 
	 * @param oldTag 名前の変更前タグ
	 * @param newTag 名前の変更後タグ
	 * @return 変更された場合 {@code true}
	 */
	public boolean changeLinkTag(String oldTag, String newTag);
	/**
	 * エフェクトを実行します。<br>
	 * たとえば点滅エフェクトの場合、
	 * 条件に従い図形を表示・非表示にします。
	 */
	public void doEffect();
	/**
	 * 自身のエフェクト実行のため利用していた内部リソースを開放します。
	 */
	public void release();
	/**
	 * disposeします。
	 */
	public void dispose();
	/**
	 * 引数の値が等しいかどうかを返します。
	 *
	 * @param effect エフェクト
	 * @return 等しければtrue
	 */
	public boolean equals(Effect effect);
	/**
	 * このエフェクトのクローンを返します。
	 */
	public Object clone();
}
