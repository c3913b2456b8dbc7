/*
 * Changes a figure according to the values of up to two data tags, one for the horizontal axis and
 * one for the vertical, each with its own min and max. The direction is a bit set of the constants
 * below, and setDirection derives the two axis flags from it. setLinkTags looks the tags up by
 * key, and doEffect registers this effect once as their value listener; every value change then
 * calls doEffect again. release unregisters the listener, and dispose also drops the tags and the
 * figure. Settings are saved in XML and in a versioned stream that writes an axis only when its
 * flag is set and its key is present.
 */
package com.nortenor.uclair.draw.effect;

import com.nortenor.common.util.StringUtils;
import com.nortenor.uclair.draw.figure.HMIFigure;
import com.nortenor.uclair.listeners.TagValueChangeListener;
import com.nortenor.uclair.tag.DataTag;
import com.nortenor.uclair.tag.ITagConstants;
import com.nortenor.uclair.tag.Tag;

import java.awt.geom.Rectangle2D;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "DirectionEffect")
@XmlAccessorType(XmlAccessType.FIELD)
public abstract class DirectionEffect implements Effect, TagValueChangeListener {
	static final long serialVersionUID = 1L;

	/**
	 * 	図形の方向(回転角度)の変更なし。
	 */
	public static final int	NONE 				= 0;
	/**
	 *  図形の方向(回転角度)を左寄りにする。
	 */
	public static final int HORIZONTAL_LEFT  	= 8;
	/**
	 *  図形の方向(回転角度)を右寄りにする。
	 */
	public static final int HORIZONTAL_RIGHT 	= 2;
	/**
	 *  図形の方向(回転角度)を上寄りにする。
	 */
	public static final int VERTICAL_UP 		= 1;
	/**
	 *  図形の方向(回転角度)を下寄りにする。
	 */
	public static final int VERTICAL_DOWN 		= 4;
	
	@XmlAttribute(name = "Direction")
	private int direction = NONE;

	@XmlAttribute(name = "UseVirtical")
	private boolean isVertical = false;
	
	@XmlAttribute(name = "UseHorizontal")
	private boolean isHorizontal = false;
	
	@XmlElement(name = "HorizontalTag", required = false)
	private String horizontalTagKey = null;
	
	@XmlElement(name = "HorizontalMin")
	protected float horizontalTagMinValue = 0.0f;
	
	@XmlElement(name = "HorizontalMax")
	protected float horizontalTagMaxValue = 0.0f;

	protected transient DataTag horizontalTag = null;
	
	@XmlElement(name = "VerticalTag", required = false)
	protected String verticalTagKey = null;
	
	@XmlElement(name = "VerticalMin")
	protected float verticalTagMinValue = 0.0f;
	
	@XmlElement(name = "VerticalMax")
	protected float verticalTagMaxValue = 0.0f;

	protected transient DataTag verticalTag = null;
	
	protected transient HMIFigure figure = null;
	
	protected transient Rectangle2D bounds = null;
	
	/**
	 * Stays null until the first doEffect, and is true while the listener is registered on the
	 * bound tags.
	 */
	protected transient AtomicBoolean isPrepared;
	
	/**
	 * タグ名を持つかどうかを返します
	 * @param key タグ名
	 * @return true : 持つ false : 持たない
	 */
	public boolean containsLinkTag(String key){
		// True when the key matches either axis's key.
		return StringUtils.equals(key,horizontalTagKey)||StringUtils.equals(key,verticalTagKey);
	}
	/**
	 * タグ名を取得します
	 * @return 依存するタグ名
	 */
	public Set<String> getLinkTags(){
		// Holds at most two names, and only one when both axes use the same key.
		Set<String> tagNames = new HashSet<String>(2);
		if(null != horizontalTagKey)tagNames.add(horizontalTagKey);
		if(null != verticalTagKey)tagNames.add(verticalTagKey);
		return tagNames;
	}
	/**
	 * タグ名の変更を通知します
	 * @param oldKey 変更前のタグ名
	 * @param newKey 変更後のタグ名
	 */
	public boolean changeLinkTag(String oldKey, String newKey){
		boolean changed = false;
		// Both axes are checked, so when they share the old key both are renamed.
		if(StringUtils.equals(oldKey, horizontalTagKey)){
			setHorizontalTagKey(newKey);
			changed = true;
		}
		if(StringUtils.equals(oldKey, verticalTagKey)){
			setVerticalTagKey(newKey);
			changed = true;
		}
		return changed;
	}
	/**
	 * タグを設定します
	 * @param tags 使用可能なタグと名称のマップ
	 */
	public boolean setLinkTags(Map<String,Tag> tags){
		boolean changed = false;
		if(null != horizontalTagKey){
			Tag tag = tags.get(horizontalTagKey);
			// A missing key or a GROUP tag leaves that axis's bound tag as it was. Any other tag
			// is cast to DataTag and bound, which also moves the listener if the effect is
			// prepared. Returns true when at least one axis was bound.
			if(null != tag && tag.getTagType() != ITagConstants.GROUP){
				setHorizontalTag((DataTag)tag);
				changed = true;
			}
		}
		if(null != verticalTagKey){
			Tag tag = tags.get(verticalTagKey);
			if(null != tag && tag.getTagType() != ITagConstants.GROUP){
				setVerticalTag((DataTag)tag);
				changed = true;
			}
		}
		return changed;
	}
	
	
	/**
	 * 図形の方向(回転角度)を取得します。
	 * @return directionの 方向(回転角度)。
	 */
	public int getDirection(){
	    return direction;
	}

	/**
	 * 図形の方向(回転角度)を設定します。
	 * @param direction 設定する directionの 方向(回転角度)値。
	 */
	public void setDirection(int direction){
		// Sets each flag from the new direction, so a flag whose bits are absent is cleared.
		// NONE clears both.
		if (this.direction != direction) {
			// Example: HORIZONTAL_LEFT|VERTICAL_UP is 9, which sets both flags; HORIZONTAL_RIGHT
			// alone, 2, sets horizontal and clears vertical.
			this.isHorizontal = (direction & (HORIZONTAL_LEFT|HORIZONTAL_RIGHT)) != 0;
			this.isVertical = (direction & (VERTICAL_UP|VERTICAL_DOWN)) != 0;
			this.direction = direction;
		}
	}

	/**
	 * 	水平方向の値による効果が有効かどうかを取得します。
	 * 	@return	efective  有効な場合は true 無効な場合は false。
	 */
	public boolean isHorizontal(){
		return isHorizontal;
	}
	
	/**
	 * 	鉛直方向の値による効果が有効かどうかを取得します。
	 * 	@return	efective  有効な場合は true 無効な場合は false。
	 */
	public boolean isVertical(){
		return isVertical;
	}

	/**
	 * 効果を適用する図形を取得します。
	 * @return 図形。
	 */
	public HMIFigure getFigure(){
	    return figure;
	}

	/**
	 * 効果を適用する図形を設定します。
	 * @param figure 設定する図形。
	 */
	public void setFigure(HMIFigure figure){
	    this.figure = figure;
		if (this.figure != null) {
			// The drawing area is read once here, so bounds reflect the figure as it was when it
			// was set.
			bounds = figure.getDrawingArea();
		}
	}
	
	/**
	 * 左右方向のタグを表すキーを取得します.
	 * @return	キー.
	 */
	public String getHorizontalTagKey(){
		return horizontalTagKey;
	}
	
	/**
	 * 左右方向のタグを表すキーを設定します.
	 */
	public void setHorizontalTagKey(String key){
		if (horizontalTagKey != key) {
			this.horizontalTagKey = key;
		}
	}

	/**
	 * 左右方向の最小値を取得します.
	 * @return	最小値.
	 */
	public float getHorizontalTagMinValue(){
		return this.horizontalTagMinValue;
	}
	
	/**
	 * 左右方向の最小値を設定します.
	 */
	public void setHorizontalTagMinValue(float min){
		if (this.horizontalTagMinValue != min) {
			this.horizontalTagMinValue = min;
		}
	}
	
	/**
	 * 左右方向の最大値を取得します.
	 * @return	最大値.
	 */
	public float getHorizontalTagMaxValue(){
		return this.horizontalTagMaxValue;
	}
	
	/**
	 * 左右方向の最大値を設定します.
	 */
	public void setHorizontalTagMaxValue(float max){
		if (this.horizontalTagMaxValue != max) {
			this.horizontalTagMaxValue = max;
		}
	}
	
	/**
	 * 左右方向のタグを取得します.
	 * @return	タグ.
	 */
	public DataTag getHorizontalTag() {
		return this.horizontalTag;
	}
	
	/**
	 * 左右方向のタグを設定します.
	 * @param	tag	左右方向のタグ.
	 */
	public void setHorizontalTag(DataTag tag) {
		// The current tag is passed before the field is overwritten so moveListener can unregister
		// from it.
		moveListener(this.horizontalTag, tag);
		this.horizontalTag = tag;
	}

	/**
	 * 鉛直方向のタグを表すキーを取得します.
	 * @return	キー.
	 */
	public String getVerticalTagKey(){
		return this.verticalTagKey;
	}
	
	/**
	 * 鉛直方向のタグを表すキーを設定します.
	 */
	public void setVerticalTagKey(String key){
		if (verticalTagKey != key) {
			this.verticalTagKey = key;
		}
	}
	
	/**
	 * 鉛直方向の最小値を取得します.
	 * @return	最小値.
	 */
	public float getVerticalTagMinValue(){
		return this.verticalTagMinValue;
	}
	
	/**
	 * 鉛直方向の最小値を設定します.
	 */
	public void setVerticalTagMinValue(float min){
		if (this.verticalTagMinValue != min) {
			this.verticalTagMinValue = min;
		}
	}
	
	/**
	 * 鉛直方向の最大値を取得します.
	 * @return	最大値.
	 */
	public float getVerticalTagMaxValue(){
		return this.verticalTagMaxValue;
	}
	
	/**
	 * 鉛直方向の最大値を設定します.
	 */
	public void setVerticalTagMaxValue(float max){
		if (this.verticalTagMaxValue != max) {
			this.verticalTagMaxValue = max;
		}
	}
	
	/**
	 * 鉛直方向のタグを取得します.
	 * @return	タグ.
	 */
	public DataTag getVerticalTag() {
		return this.verticalTag;
	}
	
	/**
	 * 鉛直方向のタグを設定します.
	 * @param	tag	鉛直方向のタグ.
	 */
	public void setVerticalTag(DataTag tag) {
		moveListener(this.verticalTag, tag);
		this.verticalTag = tag;
	}

	/**
	 * While the effect is prepared, moves its listener from the old tag to the new one.
	 * @param	from	the tag being replaced, or null.
	 * @param	to	the new tag, or null.
	 */
	private void moveListener(DataTag from, DataTag to) {
		// Before the first doEffect, or after release, nothing is registered and nothing is moved;
		// doEffect later registers whichever tags are bound then. Identical tags are skipped so
		// the listener is not removed and added back.
		if (null != isPrepared && isPrepared.get() && from != to) {
			if (null != from) {
				from.removeTagValueChangeListener(this);
			}
			if (null != to) {
				to.addTagValueChangeListener(this);
			}
		}
	}
	
	public void doEffect() {
		
		// isPrepared is transient and has no initializer, so it is created here on first use,
		// including after deserialization.
		if (null == isPrepared) {
			isPrepared = new AtomicBoolean(false);
		}
		// Tags bound after this point are registered by their setters while the flag is set.
		if (isPrepared.get() == false) {			
			if (horizontalTag != null) {
				horizontalTag.addTagValueChangeListener(this);
			}		
			if (verticalTag != null) {
				verticalTag.addTagValueChangeListener(this);
			}
			
			isPrepared.set(true);
		}

	}

	public void release() {
		// Does nothing unless doEffect registered the listener; clearing the flag lets a later
		// doEffect register again.
		if (null != isPrepared && isPrepared.get() == true) {
			if (null != horizontalTag) {
				horizontalTag.removeTagValueChangeListener(this);
			}
			if (null != verticalTag) {
				verticalTag.removeTagValueChangeListener(this);
			}
			isPrepared.set(false);
		}		
	}
	
	public void dispose() {
		// Runs first because unregistering needs the tag references that are cleared just below.
		release();
		this.horizontalTag = null;
		this.verticalTag = null;
		this.figure = null;
	}
	
	public Object clone(){
		Object obj = null;
		
		// Deep copy made by writing this effect to a byte array and reading it back; the tags,
		// figure, bounds and prepared flag are not carried over, and a failure while reading
		// leaves the result null.
		ByteArrayOutputStream baos = new ByteArrayOutputStream(200);
		try {
			ObjectOutput outputstream = new ObjectOutputStream(baos);
			outputstream.writeObject(this);
			outputstream.close();
		} catch (IOException e) {
			System.err.println("Class not found: " + e);
		}
		
		ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
		try {
			ObjectInputStream inputstream = new ObjectInputStream(bais);
			obj = inputstream.readObject();
		} catch(IOException exception) {
			System.err.println(exception.toString());
		} catch(ClassNotFoundException e) {
			System.err.println("Class not found: " + e);
		}
		
		return obj;
	}
	
	public boolean equals(Effect effect){
		// An overload taking Effect that compares only the direction and both tag keys, not the
		// min and max values.
		if (effect instanceof DirectionEffect) {
			if (((DirectionEffect)effect).getDirection() != this.direction) {
				return false;
			}
			if (!StringUtils.equals(((DirectionEffect)effect).getHorizontalTagKey(), this.horizontalTagKey)) {
				return false;
			}
			if (!StringUtils.equals(((DirectionEffect)effect).getVerticalTagKey(), this.verticalTagKey)) {
				return false;
			}
			return true;
		} else { 
			return false;
		}
	}
	
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		int version = in.readInt();
		
		// Only version 1 is understood; any other version leaves every field unchanged.
		if (version == 1l) {
			// Direction and flags are read as stored, without setDirection, so the flags follow
			// the stream rather than the direction bits. An axis whose stored flag is false keeps
			// its current key and limits.
			this.direction = in.readInt();
			isVertical = in.readBoolean();
			if (isVertical){
				this.verticalTagKey = in.readUTF();
				this.verticalTagMinValue = in.readFloat();
				this.verticalTagMaxValue = in.readFloat();
			}
			isHorizontal = in.readBoolean();
			if (isHorizontal){
				this.horizontalTagKey = in.readUTF();
				this.horizontalTagMinValue = in.readFloat();
				this.horizontalTagMaxValue = in.readFloat();
			}
		}
	}
	
	public void writeExternal(ObjectOutput out) throws IOException {
		out.writeInt(1);
		out.writeInt(this.direction);
		// An axis is written only when its flag is set and its key is non-null, since writeUTF
		// cannot take null; otherwise only false is written. Example: isVertical true with a null
		// key writes false, and the reader then clears isVertical.
		boolean hasVirtical = this.isVertical && null != this.verticalTagKey;
		out.writeBoolean(hasVirtical);
		if (hasVirtical){
			out.writeUTF(this.verticalTagKey);
			out.writeFloat(this.verticalTagMinValue);
			out.writeFloat(this.verticalTagMaxValue);
		}
		boolean hasHorizontal = this.isHorizontal && null != this.horizontalTagKey;
		out.writeBoolean(hasHorizontal);
		if (hasHorizontal){
			out.writeUTF(this.horizontalTagKey);
			out.writeFloat(this.horizontalTagMinValue);
			out.writeFloat(this.horizontalTagMaxValue);
		}
	}
	
	/** 方向管理するタグの値が変更された際に、再度効果を適用する */
	public void tagValueChanged(DataTag sender, int key, boolean beforeValue, boolean afterValue, long measureTime) {
		// In this class doEffect only registers listeners, a step skipped once prepared; any
		// further reaction comes from a subclass override of doEffect.
		doEffect();
	}

	public void tagValueChanged(DataTag sender, int key, long beforeValue, long afterValue, long measureTime) {
		doEffect();
	}
	
	public void tagValueChanged(DataTag sender, int key, double beforeValue, double afterValue, long measureTime) {
		doEffect();
	}
	
	public void tagValueChanged(DataTag sender, int key, BigDecimal beforeValue, BigDecimal afterValue, long measureTime) {
		doEffect();
	}
	
	public void tagValueChanged(DataTag sender, int key, Object beforeValue, Object afterValue, long measureTime) {
		doEffect();
	}
	
}
