package com.nortenor.uclair.draw.effect;

import com.nortenor.uclair.condition.ICondition;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * 登場エフェクトを表します。<br>
 * 登場エフェクトは、条件が成り立ったとき、Figureを表示し、
 * 条件が成り立たなくなったとき、Figureを非表示にします。
 *
 * 
 */
@XmlRootElement(name = "Emerge")
@XmlAccessorType(XmlAccessType.FIELD)
public class EmergeEffect extends SingleConditionBasedEffect {
	// シリアライズに必要です
	static final long serialVersionUID = 1L;
	/**
	 * コンストラクタ
	 */
	public EmergeEffect(){
	}
	/**
	 * 条件を指定して初期化します。
	 *
	 * @param condition 条件
	 */
	public EmergeEffect(ICondition condition){
		super(condition);
	}
	/**
	 * エフェクトのタイプを返します。
	 *
	 * @return エフェクトのタイプ
	 */
	@Override
	public int getType(){
		return EMERGE_IDX;
	}
	/**
	 * Action を実行します。このエフェクトでは何もしません。
	 */
	@Override
	public void executeJob(){
		
	}
	/**
	 * Condition が変化した場合に呼ばれます。<br>
	 * もし条件が成り立っていれば、Figureを表示し、条件が成り立たなくなったら、
	 * Figureを非表示にします。<br>
	 */
	public void conditionChanged(boolean conditionSatisfied){
		// Without a figure the change is ignored. True shows the figure and false hides it.
		if (null != figure){
			figure.emerge(conditionSatisfied);
		}
	}
	/**
	 * {@code EmergeEffect} の情報を外部ストリームから読み込みます。
	 *
	 * @param in 外部ストリーム
	 * @exception ClassNotFoundException クラスが見つからない場合
	 * @exception IOException 外部ストリームの読み込みに失敗した場合
	 */
	@Override
	public void readExternal(ObjectInput in)
				throws IOException, ClassNotFoundException {
		super.readExternal(in);
		// Version 1 has no fields of its own, but the version is still read so the stream stays
		// aligned with writeExternal.
		long ver = in.readInt();
		if (ver == 1L){
			
		}
	}
	/**
	 * {@code EmergeEffect} の情報を外部ストリームに書き込みます。
	 *
	 * @param out 外部ストリーム
	 * @exception IOException 外部ストリームの書き込みに失敗した場合
	 */
	@Override
	public void writeExternal(ObjectOutput out)
			throws IOException {
		super.writeExternal(out);
		// The version is written after the superclass data to match readExternal.
		int ver = 1;
		out.writeInt(ver);
	}
}
