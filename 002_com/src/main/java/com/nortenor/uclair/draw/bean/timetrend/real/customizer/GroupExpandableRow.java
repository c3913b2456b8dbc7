/*
 * Wraps one trend group as a row of a JIDE expandable tree table. It exposes the group name as the
 * only column value and lets the editor add or remove tags directly in the group's own tag list. A
 * row built with the no-argument constructor has no group and shows nothing, and addTag and
 * removeTag require a row that was built with a group.
 */
package com.nortenor.uclair.draw.bean.timetrend.real.customizer;

import com.jidesoft.grid.DefaultExpandableRow;
import com.nortenor.uclair.draw.bean.timetrend.common.TimeTrendDataTagInfo;
import com.nortenor.uclair.draw.bean.timetrend.common.TimeTrendGroupInfo;
import com.nortenor.uclair.util.HmiVMOptions;

/**
 * グループツリーの編集用データの保持クラス
 * 
 */
public class GroupExpandableRow extends DefaultExpandableRow {

    private TimeTrendGroupInfo groupInfo;

    @Override
    public Object getValueAt(int columnIndex) {
        if (null != groupInfo) {
            // Only column 0 (and any negative index) yields the group name; every other column is
            // blank.
            return (columnIndex < 1) ? groupInfo.getGroupName() : null;
        }
        return null;
    }

    /**
     * グループ情報を取得する
     * 
     * @return groupInfo グループ情報
     */
    public TimeTrendGroupInfo getGroupInfo() {
        return groupInfo;
    }

    /**
     * デフォルトコンストラクタ
     */
    public GroupExpandableRow() {
        this.groupInfo = null;
    }

    /**
     * コンストラクタ
     * 
     * @param groupInfo
     *            グループ情報
     */
    public GroupExpandableRow(TimeTrendGroupInfo groupInfo) {
        this.groupInfo = groupInfo;
    }

    /**
     * タグを削除する
     * 
     * @param dataTag
     *            描画タグ情報
     * @return 成功可否
     */
    public boolean removeTag(TimeTrendDataTagInfo dataTag) {
        // Removal matches through the tag's equals and takes out only the first match; the debug
        // line prints only when something was actually removed.
        boolean result = groupInfo.getTagList().remove(dataTag);
        if (HmiVMOptions.isDebug() && result) {
            System.out.println("remove TimeTrendDataTagInfo - GroupExpandableRow.class");
        }
        return result;
    }

    /**
     * タグを追加する
     * 
     * @param dataTag
     *            描画タグ情報
     */
    public void addTag(TimeTrendDataTagInfo dataTag) {
        groupInfo.getTagList().addLast(dataTag);
        if (HmiVMOptions.isDebug()) {
            System.out.println("add TimeTrendDataTagInfo - GroupExpandableRow.class");
        }
    }
}
