/*
 * Tag holding a text value whose length is capped in bytes, from 1 to 255, with initialize setting
 * 255. When the tag is indirect and has an indirectTag, reads of the value, initial value and
 * previous value, and writes of the value, initial value and data length, go to that StringTag
 * instead of this one's fields. The numeric and bit setters and reset turn their input into text
 * and call setValueObject. That method records the previous value, stamps valueChangeTime and
 * fires a change event only when the text really changes. Only initValue is saved, and numeric or
 * bit getters, current and previous, throw UnsupportedOperationException.
 */
package com.nortenor.uclair.tag;

import com.nortenor.common.util.StringUtils;
import com.nortenor.uclair.exception.TagUpdateException;
import com.nortenor.uclair.tag.undo.TagUndoProperties;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * <p>
 * String型のタグ
 * </p>
 * Tagの値データを保持する
 *
 */
@XmlRootElement( name = "StringTag" )
@XmlAccessorType( XmlAccessType.FIELD )
public class StringTag extends DataTag {

	private static final long serialVersionUID = 1L;

	/**
	 * Current text. Being transient, it is skipped by JAXB field binding and by writeExternal, and
	 * readExternal rebuilds it from initValue.
	 */
	private transient String value;

	/**
	 * The only persisted value: writeExternal writes it and JAXB stores it as an XML attribute,
	 * and reset copies it into value.
	 */
	@XmlAttribute
	private String initValue;

	/**
	 * Text before the latest change; setValueObject sets it only when it sees a different text.
	 */
	private transient String previousValue;

	/**
	 * <pre>
	 * 初期設定
	 * </pre>
	 *
	 */
	@Override
	protected void initialize() {
		super.initialize();
		// Goes through the overriding setDataLength, so 255 is range-checked and passed on to any
		// device adapter or indirect target present at that moment.
		setDataLength(255);
		this.initValue = "";
		this.previousValue = "";
		this.value = "";
	}

	/**
	 * <p>
	 * ReadObjectする為のメソッド
	 * </p>
	 * Read時に当Class用のReadObjectメソッドが呼び出される。<br>
	 * 本メソッドはリフレクションで呼び出される予定
	 *
	 */
	@Override
	Object readResolve() {
		super.readResolve();
		return this;
	}

	/**
	 * <p>
	 * 指定されたタグと間接関係で一致しているかの確認
	 * </p>
	 * 型・ﾃﾞﾊﾞｲｽｱﾄﾞﾚｽ（配列情報は除く）・ﾃﾞｰﾀ長
	 *
	 * @param tag 比較対象タグ
	 * @return true:一致 false:不一致
	 */
	@Override
	public boolean isMatchIndirectStructure(Tag tag) {
		boolean retFlg = false;
		// Structures match only when the other tag is also a StringTag, the superclass check
		// passes and both data lengths are equal.
		if((tag instanceof StringTag) && super.isMatchIndirectStructure(tag)) {
			StringTag t = (StringTag) tag;
			retFlg = t.getDataLength() == this.getDataLength();
		}
		return retFlg;
	}

	/**
	 * <p>
	 * コンストラクタ
	 * </p>
	 *
	 */
	public StringTag() {
		super();
	}

	/**
	 * <p>
	 * コンストラクタ
	 * </p>
	 *
	 * @param name 設定したい名前
	 * @param comment コメント
	 */
	public StringTag(String name, String comment) {
		super(name, comment);
	}

	/**
	 * 対応タグタイプ取得
	 * @see com.nortenor.uclair.tag.Tag#getTagType()
	 */
	@Override
	public int getTagType() {
		return 4;
	}

	/**
	 * 対応データタイプ取得
	 * @see com.nortenor.uclair.tag.DataTag#getDataType()
	 */
	@Override
	public int getDataType() {
		return 3;
	}

	/**
	 * <p>
	 * データ長設定
	 * </p>
	 * 1～255の範囲外を設定する場合はIllegalArgumentException
	 *
	 * @param newDataLength バイト単位
	 */
	@Override
	public void setDataLength(int newDataLength) {

		// The range check runs before any delegation, so an indirect target never receives a
		// length outside 1 to 255.
		if(newDataLength < 1 || newDataLength > 255) {
			throw new IllegalArgumentException("array length is 1 to 255 bytes.");
		}

		// An indirect tag with a target changes only the target's length; otherwise the device
		// adapter, if any, is updated before this tag's own length.
		if(isIndirect() && null != this.indirectTag){
			((StringTag) this.indirectTag).setDataLength(newDataLength);
		} else {
			if(getDeviceAdapter()!=null){
				getDeviceAdapter().setDataLength(newDataLength);
			}
			super.setDataLength(newDataLength);
		}
	}

	/**
	 * 現在値ﾋﾞｯﾄ取得。非対応
	 * @see com.nortenor.uclair.tag.DataTag#getBitValue(int)
	 */
	@Override
	public boolean getBitValue( int bit ) {
		throw new UnsupportedOperationException( "String tag is not support getBitValue()" );
	}

	/**
	 * 現在値非対応
	 * @see com.nortenor.uclair.tag.DataTag#getLongValue(int)
	 */
	@Override
	public long getLongValue( int byteOffset ) {
		throw new UnsupportedOperationException( "String tag is not support getLongValue()" );
	}

	/**
	 * 現在値非対応
	 * @see com.nortenor.uclair.tag.DataTag#getRealValue(int)
	 */
	@Override
	public double getRealValue( int byteOffset ) {
		throw new UnsupportedOperationException( "String tag is not support getRealValue()" );
	}

	/**
	 * <p>
	 * 現在値を返す。
	 * </p>
	 * @see com.nortenor.uclair.tag.DataTag#getValueObject()
	 */
	@Override
	public Object getValueObject() {

		Object obj = this.value;

        if(isIndirect() && null != this.indirectTag){
            obj = ((StringTag) this.indirectTag).getValueObject();
        }

		return obj;
	}

	/**
	 * 値を文字列に変換して設定
	 * @see com.nortenor.uclair.tag.DataTag#setBitValue(boolean, int)
	 */
	@Override
	public boolean setBitValue( boolean bitData, int bit ) {
		// The bit index is ignored; true stores "1" and false stores "0".
		String value = bitData ? Integer.toString(1) : Integer.toString(0);
		return setValueObject(value);
	}

	/**
	 * 値を文字列に変換して設定
	 * @see com.nortenor.uclair.tag.DataTag#setLongValue(long, int)
	 */
	@Override
	public boolean setLongValue( long longData, int byteOffset ) {
		// byteOffset is ignored; 42 stores "42".
		return setValueObject(Long.toString( longData ));
	}

	/**
	 * 値を文字列に変換して設定
	 * @see com.nortenor.uclair.tag.DataTag#setRealValue(double, int)
	 */
	@Override
	public boolean setRealValue( double realData, int byteOffset ){
		return setValueObject(Double.toString( realData ));
	}

	/**
	 * ラッチの有効無効に関わらずにタグの値を設定する。
	 * @see com.nortenor.uclair.tag.DataTag#setValueObject(java.lang.Object)
	 */
	@Override
	public boolean setValueObject( Object data ) {

		// Indirect tags forward the whole write, so none of the steps below run on this instance.
		if(isIndirect() && null != this.indirectTag) {
			return ((StringTag) this.indirectTag).setValueObject(data);
		}

		// null is stored as the empty string, and a null current value is treated as empty so the
		// comparison below never sees null.
		if(null == data){
			data = "";
		}

		if(null == this.value){
			this.value = "";
		}

		String newValue = data.toString();

		// Length is counted in bytes of the platform default charset, not in characters; with a
		// data length of 5, "abcdefg" is cut to "abcde".
		byte[] b = newValue.getBytes();
		if(b.length > getDataLength()){
			// データ長を越える場合、切り取る
			newValue = new String(b, 0, getDataLength());
		}

		// Equal text changes nothing and fires no event; in both cases the method returns true.
		if(!this.value.toString().equals(newValue)) {

			this.previousValue = this.value;
			this.value = newValue;

			this.valueChangeTime = System.currentTimeMillis();
			// Listeners get event code 20 with the old value, the new value and the change time.
			fireTagValueChange(20,
					this.previousValue, this.value, this.valueChangeTime);

		}
		return true;
	}

	/**
     * <p>
     * タグの情報を更新する。
     * </p>
     *
     * @param newTag 設定したい情報を持つタグオブジェクト
     *
     * @return 変更前のプロパティ
     * @throws TagUpdateException
     */
    @Override
    public TagUndoProperties update( Tag newTag ) throws TagUpdateException {

        // Holds the superclass's undo properties; the cast below throws ClassCastException if
        // newTag is not a StringTag.
        TagUndoProperties props = super.update( newTag );

        StringTag t = (StringTag)newTag;

        // Init Value
        if( !StringUtils.equals( getInitValue(), t.getInitValue() ) ) {
            // The old initial value is kept under the same key that setInitValue fires, so an undo
            // can put it back.
            props.put( "tag.initValue", getInitValue() );
            setInitValue( t.getInitValue() );
        }

        return props;
    }

	/**
	 * <p>
	 * オブジェクトの読み込み
	 * </p>
	 *
	 * @param in ファイルストリーム
	 */
	@Override
	public void readExternal(ObjectInput in) throws IOException,
			ClassNotFoundException {
		super.readExternal(in);
		// Version 1 is the only layout read; for any other number, no further fields are read
		// here.
		long version = in.readInt();
		if(version==1) {
	        if (in.readBoolean()) {
	        	this.initValue = in.readUTF();
	        }
		}

		// value is transient, so after loading it starts from initValue, or from "" when none was
		// saved.
		if(null == this.initValue){
			this.value = "";
		} else {
			this.value = this.initValue;
		}
	}

	/**
	 * <p>
	 * オブジェクト内容出力
	 * </p>
	 *
	 * @param out ファイルストリーム
	 */
	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
		super.writeExternal(out);
		// Writes the layout version, then a presence flag, so a null initValue comes back as null.
		out.writeInt(1);

		out.writeBoolean(null != this.initValue);
		if (null != this.initValue) {
			out.writeUTF(this.initValue);
		}
	}

	/**
	 * タグの値に初期値を設定
	 *
	 * @see	com.nortenor.uclair.tag.DataTag#reset()
	 */
	@Override
	public void reset() {
		// A null initValue resets the value to "", and a change event fires only if the current
		// value differs.
		setValueObject(this.initValue);
	}

	/**
	 * タグの値に復帰値を設定。非対応
	 *
	 * @see	com.nortenor.uclair.tag.DataTag#restore()
	 */
	@Override
	public void restore() {
		// 非対応
	}
	/**
	 * @return the initValue
	 */
	public String getInitValue() {

		String initValue = this.initValue;

        if( isIndirect() && null != this.indirectTag ) {
            initValue = ((StringTag)this.indirectTag).getInitValue();
        }

		return initValue;
	}

	/**
	 * @param initValue the initValue to set
	 */
	public void setInitValue(String initValue) {

        // Indirect tags hand the new value to their target. Otherwise the property change event
        // fires only when the stored initial value actually changes.
        if( isIndirect() && null != indirectTag ) {
            ((StringTag)this.indirectTag).setInitValue( initValue );
        }
        else if( !StringUtils.equals( this.initValue, initValue ) ) {
            String old = this.initValue;
            this.initValue = initValue;
            changes.firePropertyChange( "tag.initValue", old, this.initValue );
        }
	}

	/**
	 * 直前値
	 * @return the previousValue
	 */
	public String getPreviousValue() {

		String previousValue = this.previousValue;

		if( isIndirect() && null != indirectTag ) {
			previousValue = ((StringTag)this.indirectTag).getPreviousValue();
		}

		return previousValue;
	}

	/**
	 * 非対応
	 * @see com.nortenor.uclair.tag.DataTag#getPreviousBitValue(int)
	 */
	@Override
	public boolean getPreviousBitValue(int bit) {
		throw new UnsupportedOperationException("String tag is not support getPreviousBitValue()");
	}

	/**
	 * 非対応
	 * @see com.nortenor.uclair.tag.DataTag#getPreviousLongValue(int)
	 */
	@Override
	public long getPreviousLongValue(int byteOffset) {
		throw new UnsupportedOperationException("String tag is not support getPreviousLongValue()");
	}

	/**
	 * 非対応
	 * @see com.nortenor.uclair.tag.DataTag#getPreviousRealValue(int)
	 */
	@Override
	public double getPreviousRealValue(int byteOffset) {
		throw new UnsupportedOperationException("String tag is not support getPreviousRealValue()");
	}

	/**
	 * <p>
	 * 直前のタグの値を返す。
	 * </p>
	 * @see com.nortenor.uclair.tag.DataTag#getPreviousValueObject()
	 */
	@Override
	public Object getPreviousValueObject() {

		Object value = this.previousValue;

		if( isIndirect() && null != indirectTag ) {
			value = ((StringTag)this.indirectTag).getPreviousValueObject();
		}

		return value;
	}
}
