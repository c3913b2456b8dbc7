/*
 * Holds at most one effect per type in an array whose slot i holds the effect whose getType() is
 * i. Calls for running, releasing, disposing, setting the figure and handling link tags are passed
 * on to those effects. The first doEffect caches the non-null effects in availableList, and
 * release, dispose and setLinkTags use that cache once it exists. linkMap, built on first need,
 * maps each tag key to the effects using it. Serialization writes a version, the slot count and,
 * per slot, a presence flag followed by the effect object.
 */
package com.nortenor.uclair.draw.effect;

import com.nortenor.uclair.draw.figure.HMIFigure;
import com.nortenor.uclair.tag.Tag;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlRootElement;

import org.jhotdraw.draw.AttributeKeys;

/**
 * 複数のEffectを持つ場合、まとめて扱ったほうが、
 * スクリプト、XMLの保存・読み込み、リンクタグのセットなどで、
 * 便利なのでまとめて扱います。
 */
@XmlRootElement(name = "EffectList")
@XmlAccessorType(XmlAccessType.FIELD)
public class EffectList implements Effect {
	/**
	 * シリアライズに必要です。
	 */
	static final long serialVersionUID = 1L;
	/**
	 *　データ保管先です。<br>
	 */
	@XmlElements(
	{
		// These names tie each XML child element to its effect class and match the classes' own
		// root names, such as "Drag" and "Emerge".
		@XmlElement(name="Emerge", type=EmergeEffect.class),
		@XmlElement(name="Blink", type=BlinkEffect.class),
		@XmlElement(name="Move", type=MoveEffect.class),
		@XmlElement(name="Fill", type=FillEffect.class),
		@XmlElement(name="Scale", type=ScaleEffect.class),
		@XmlElement(name="Rotate", type=RotateEffect.class),
		@XmlElement(name="ColorChange", type=ColorChangeEffect.class),
		@XmlElement(name="TagDisplay", type=TagValueEffect.class),
		@XmlElement(name="Drag", type=DragEffect.class),
		@XmlElement(name="Touch", type=TouchEffect.class),
		@XmlElement(name="SVG", type=SVGEffect.class)
	})
	private Effect[] effects;
	/**
	 * 内部処理に使用するリンクタグリストです。<br>
	 * 要求するタイミングで、作成されます。
	 */
	private transient Map<String, List<Effect>> linkMap;
	/**
	 * このEffectを使われるFigureです。
	 */
	private transient HMIFigure figure;
	/**
	 * このEffectを使われるFigureの名前です。
	 */
	private transient String name;
	/**
	 * nullのEffectを除いた、内部処理で使用するリストです。
	 */
	private transient List<Effect> availableList;
	/**
	 *　配列をつくります。<br>
	 */
	private void initialize() {
		// EFFECT_NAMES has eleven entries, so the array gets twelve slots, enough for every type
		// index from EMERGE_IDX (0) to SVG_IDX (10).
		effects = new Effect[EFFECT_NAMES.length + 1];
	}
	/**
	 * このEffectが持っているDataTagのキーの
	 * マップを作成します。
	 */
	private void createLinkMap(){
		// The TreeMap keeps tag keys sorted. Each key lists every effect that reports it, with no
		// duplicates.
		linkMap = new TreeMap<String, List<Effect>>();
		for (Effect effect : effects){
			if(null == effect){
				continue;
			}
			Set<String> tagKeys_ = effect.getLinkTags();
			if (null == tagKeys_ || tagKeys_.isEmpty()){
				continue;
			}
			for (String key : tagKeys_){
				List<Effect> list_ = linkMap.get(key);
				if(null == list_){
					list_ = new LinkedList<Effect>();
					linkMap.put(key, list_);
				}
				if (!list_.contains(effect)){
					list_.add(effect);
				}
			}
		}
	}
	/**
	 * 初期化します。
	 */
	public EffectList(){
		initialize();
	}
	/**
	 * このオブジェクトが示す EffectListが
	 * なにも保管していなければ、trueを返します。
	 * 
	 * @return エフェクトが一つもなければtrue
	 */
	public boolean isEmpty(){
		// Every slot is scanned; a list whose slots are all null counts as empty.
		for (int i = 0; i < effects.length; i++){
			if (effects[i] != null){
				return false;
			}
		}
		return true;
	}
	/**
	 * 引数で与えられた種類のEffectを返します。
	 * 
	 * @param effectType
	 * @return エフェクト。該当なければnull
	 */
	public Effect getEffect(int effectType){
		// Negative indices such as EFFECT_LIST_IDX (-1) and GROUP_EFFECT_IDX (-2) fall outside the
		// array and return null.
		if (effectType < 0 || effectType >= effects.length){
			return null;
		}
		return effects[effectType];
	}
	/**
	 * エフェクトをセットします。
	 * 
	 * @param effect
	 * @param effectType
	 * @return 値を設定できればtrue
	 */
	public boolean setEffect(Effect effect, int effectType){
		if (effectType < 0 || effectType >= effects.length){
			return false;
		}
		if (null == effect){
			effects[effectType] = null;
		}else{
			// An effect is accepted only into the slot matching its getType(). For example, a
			// DragEffect (DRAG_IDX 8) is rejected for any slot but 8. Passing null clears the slot
			// instead.
			if (effect.getType() != effectType){
				return false;
			}
			effects[effectType] = effect;
		}
		return true;
	}
	/**
	 * 内部のエフェクトの配列を返します。
	 * 
	 * @return {@code Effect[]}
	 */
	public Effect[] getEffects(){
		// Returns the array itself, not a copy, so writes through it change this list.
		return effects;
	}
	/**
	 * Effect配列をセットします。
	 * 
	 * @param effects
	 */
	public void setEffects(Effect[] effects){
		// No length or type check is made, and the cached availableList and linkMap are kept as
		// they are.
		this.effects = effects;
	}
	/**
	 * すべてのエフェクトについて、実行します。
	 */
	@Override
	public void doEffect(){
		// The first call both runs the effects and records the non-null ones. Later calls iterate
		// only that cache, so slots filled afterwards are not run.
		if(null == availableList){
			availableList = new LinkedList<Effect>();
			for (Effect effect : effects){
				if(null == effect){
					continue;
				}
				effect.doEffect();
				availableList.add(effect);
			}
		}else{
			for (Effect effect : availableList){
				effect.doEffect();
			}
		}
	}
	/**
	 * 内部リソースの開放をすべてのエフェクトについて、実行します。
	 */
	@Override
	public void release(){
		// Does nothing until doEffect has built availableList.
		if(null != availableList){
			for (Effect effect : availableList){
				effect.release();
			}
		}
	}
	/**
	 * すべてのエフェクトをdisposeし、Figureの参照を削除します。<br>
	 */
	@Override
	public void dispose(){
		// Effects are disposed only if doEffect has built availableList; the figure reference is
		// cleared either way.
		if(null != availableList){
			for (Effect effect : availableList){
				effect.dispose();
			}
		}
		figure = null;
	}
	/**
	 * このオブジェクトにFigureをセットします。
	 */
	@Override
	public void setFigure(HMIFigure figure){
		for(Effect effect : effects){
			if(null != effect){
				// Each non-null effect gets the figure; the list's name is then read from the
				// figure's ID attribute.
				effect.setFigure(figure);
			}
		}
		this.figure = figure;
		this.name = AttributeKeys.ID.get(this.figure);
	}
	/**
	 * 引数 {@code tag}がLinkTagsに含まれるかどうかを返します。
	 * LinkTagsの構造がまだない場合、
	 * 構造を作成する処理をおこないます。
	 * 
	 * @param tag　LinkTagsの内容と比較するために使用するタグの名前
	 * @return 含まれるなら{@code true}
	 */
	@Override
	public boolean containsLinkTag(String tag){
		// linkMap is built once and reused; later changes to the effects do not rebuild it.
		if (null == linkMap){
			createLinkMap();
		}
		return linkMap.containsKey(tag);
	}
	/**
	 * LinkTagsに含まれるタグの名前のSetを返します。
	 * LinkTagsの構造がまだない場合、
	 * 構造を作成する処理をおこないます。
	 * 
	 * @return タグの名前Set
	 */
	@Override
	public Set<String> getLinkTags(){
		if (null == linkMap){
			createLinkMap();
		}
		// Returns a copy of the key set, so callers cannot change linkMap through it.
		return new HashSet<String>(linkMap.keySet());
	}
	/**
	 * すべてのエフェクトにタグをセットします。
	 * 
	 * @param tags {@code Map<キーstring, タグ>}
	 * @return 結果
	 */
	@Override
	public boolean setLinkTags(Map<String, Tag> tags){
		// Results are ORed, so true means at least one effect accepted a tag, and every effect is
		// still called. availableList is used once built; otherwise the raw array is used.
		boolean result = false;
		if(null != availableList){
			for(Effect effect : availableList){
				result |= effect.setLinkTags(tags);
			}
		}else{
			for(Effect effect : effects){
				if(null != effect){
					result |= effect.setLinkTags(tags);
				}
			}
		}
		return result;
	}
	/**
	 * {@code oldTag}を使っているエフェクトのタグを{@code newTag}に変更します。
	 * 
	 * @param oldTag 変更前のタグ
	 * @param newTag 変更後のタグ
	 * @return {@code true} 変更あり
	 */
	@Override
	public boolean changeLinkTag(String oldTag, String newTag){
		boolean result = false;
		// linkMap is created here if it does not exist yet. The effect
		// list moves from the old key to the new one.
		if (null == linkMap){
			createLinkMap();
		}
		// If oldTag is not in use, this returns false and leaves the map unchanged. Otherwise it
		// is true when any effect reports a change.
		List<Effect> list = linkMap.remove(oldTag);
		if(null != list){
			for(Effect effect : list){
				result |= effect.changeLinkTag(oldTag, newTag);
			}
			linkMap.put(newTag, list);
		}
		return result;
	}
	/**
	 * このオブジェクトの複製を作成します。
	 */
	@Override
	public Object clone(){
		// Each effect is cloned into the same slot; the figure, the name and both caches are not
		// copied.
		EffectList copy = new EffectList();
		// ディープコピー
		for (int i = 0; i < effects.length; i++){
			if (null != effects[i]){
				copy.setEffect((Effect)effects[i].clone(), i);
			}
		}
		return copy;
	}
	/**
	 * 引数のエフェクトとこのエフェクトが等しいかどうかを返します。
	 *
	 * @param effect エフェクト
	 * @return 等しければtrue
	 */
	@Override
	public boolean equals(Effect effect){
		boolean result = (effect instanceof EffectList);
		if (result){
			Effect[] effects2 = ((EffectList)effect).getEffects();
			// Slots are compared by index, stopping at the first mismatch. The argument's static
			// type is Effect, so each element's equals(Effect) overload is called.
			for (int i = 0; i < effects.length; i++){
				if (null == effects[i]){
					result &= (null == effects2[i]);
				}else{
					result &= effects[i].equals(effects2[i]);
				}
				if (!result){
					break;
				}
			}
		}
		return result;
	}
	/**
	 * {@code EffectList} の情報を外部ストリームから読み込みます。
	 *
	 * @param in 外部ストリーム
	 * @exception ClassNotFoundException クラスが見つからない場合
	 * @exception IOException 外部ストリームの読み込みに失敗した場合
	 */
	@Override
	public void readExternal(ObjectInput in)
		throws IOException, ClassNotFoundException {
		// Only version 1 is read; any other version keeps the array made by the constructor.
		long ver = in.readInt();	//　Version読み込み
		if (ver == 1L){
			int size = in.readInt();	//　array size読み込み
			// The array size comes from the stream, so the list is restored with as many slots as
			// were written.
			effects = new Effect[size];
			for (int i = 0; i < size; i++){
				// writeObjectを使い、object自身を書き込んでいるので、
				// readObjectでobject自身が読み込めます。
				if (in.readBoolean()){
					// The boolean flag mirrors writeExternal's presence flag; slots without an
					// effect stay null.
					Effect effect = (Effect)(in.readObject());
					effects[i] = effect;
				}
			}
		}
	}
	/**
	 * {@code EffectList} の情報を外部ストリームに書き込みます。
	 *
	 * @param out 外部ストリーム
	 * @exception IOException 外部ストリームの書き込みに失敗した場合
	 */
	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
		int ver = 1;	
		out.writeInt(ver);		//　Version書き込み
		// A null array is written as size 0, which reads back as a zero-length array rather than
		// null.
		if (null == effects){
			out.writeInt(0);	//　array size書き込み
			return;
		}else{
			out.writeInt(effects.length);	//　array size書き込み
		}
		for (Effect effect : effects){
			// A presence flag comes before each slot so readExternal can keep null slots in their
			// positions.
			out.writeBoolean(null != effect);
			if (null != effect){
				// writeObjectを使い、object自身を書き込んでいるので、
				// readObjectでobject自身が読み込めます。
				out.writeObject(effect);
			}
		}
	}
	/**
	 * このオブジェクトが保持している図形を返します。
	 */
	@Override
	public HMIFigure getFigure(){
		return figure;
	}
	/**
	 * エフェクトのタイプを返します。
	 */
	@Override
	public int getType(){
		// EFFECT_LIST_IDX is -1, which setEffect rejects, so a list can never be stored in another
		// list's slot.
		return EFFECT_LIST_IDX;
	}
}
