package com.nortenor.uclair.draw.bean.timetrend.real;

import java.util.ArrayList;
import java.util.List;

/**
 * リアルタイムトレンドに表示する値情報
 *  
 */
public class RealTimeBufferInfo {

    /** 表示する値 */
    private List<Number> tagValueList = null;

    /** 表示する値に対応するタグ名一覧 */
    private List<String> tagNameList = null; 

    /**
     * コンストラクタ
     */
    public RealTimeBufferInfo(){
        // Both lists start empty, so the add and clear methods work without a null check.
        tagValueList = new ArrayList<Number>();
        tagNameList  = new ArrayList<String>();
    }

    /**
     * 描画する項目の値を取得する
     * @return tagValueList 項目値
     */
    public List<Number> getTagValueList() {
        // Returns the live list, so changes made by the caller show up here.
        return tagValueList;
    }

    /**
     * 描画する項目値の数を取得する
     * @return 項目値の数
     */
    public int getTagValueSize() {
        return tagValueList.size();
    }

    /**
     * 描画する項目値を設定する
     * @param tagValueList
     *            項目値
     */
    public void setTagValueList(List<Number> tagValueList) {
        // Stores the given list itself, not a copy, so later addTagValue calls append to the
        // caller's list.
        this.tagValueList = tagValueList;
    }

    /**
     * 描画する項目を設定する
     * @param tagValue 項目値
     */
    public void addTagValue(Number tagValue){
        this.tagValueList.add(tagValue);
    }


    /**
     * 描画するタグ名を登録する
     * @param tagName タグ名
     */
    public void addTagNameList(String tagName){
        this.tagNameList.add(tagName);
    }

    /**
     * 項目値を取得する
     * @param cnt  取得索引
     * @return 描画する項目値
     */
    public Number getTagValue(int cnt){
        // Index i is expected to match the same index in the name list. An index outside the list
        // throws IndexOutOfBoundsException.
        return(this.tagValueList.get(cnt));
    }

    /**
     * 項目値を取得する
     * @param cnt  取得索引
     * @return 描画するタグ名
     */
    public String getTagName(int cnt){
        return(this.tagNameList.get(cnt));
    }

    /**
     * 描画準備のリストデータをクリアする（描画時に呼び出す）
     *
     */
    public void removeAllTagValue(){
        // Clears values only, so tag names stay registered.
        this.tagValueList.clear();
    }

    /**
     * タグ名のリストデータをクリアする（描画中断時に呼び出す）
     *
     */
    public void removeAllTagName(){
        this.tagNameList.clear();
    }
}
