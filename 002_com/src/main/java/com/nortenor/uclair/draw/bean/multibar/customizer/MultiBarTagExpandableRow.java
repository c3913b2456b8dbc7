/*
 * Table row for a JIDE expandable grid showing one MultiBarDataTagInfo: getValueAt maps columns 0
 * to 4 to tag key, tag description, min value, max value and line color, returning "tag null" for
 * the first two when the entry has no tag.
 */
package com.nortenor.uclair.draw.bean.multibar.customizer;

import com.jidesoft.grid.DefaultExpandableRow;
import com.nortenor.uclair.draw.bean.multibar.MultiBarDataTagInfo;
import com.nortenor.uclair.tag.Tag;

/**
 * 다중막대 그래프 태그 설정 정보를 담고있다
 *
 *
 */
public class MultiBarTagExpandableRow extends DefaultExpandableRow {
    private MultiBarDataTagInfo tagInfo;

    @Override
    public Object getValueAt(int column) {
        // No entry, or a column outside 0 to 4, yields null.
        if (null != tagInfo) {
            Tag tag = tagInfo.getTag();
            switch (column) {
                case 0:
                    if (null != tag) {
                        return tag.getKey();
                    }
                    return "tag null";
                case 1:
                    if (null != tag) {
                        return tag.getDescription();
                    }
                    return "tag null";
                case 2:
                    return tagInfo.getTagMinValue();
                case 3:
                    return tagInfo.getTagMaxValue();
                case 4:
                    return tagInfo.getTagLineColor();
                default:
                    break;
            }
        }

        return null;
    }

    public MultiBarTagExpandableRow() {
        tagInfo = null;
    }

    public MultiBarTagExpandableRow(MultiBarDataTagInfo tagInfo) {
        this.tagInfo = tagInfo;
    }

    public MultiBarDataTagInfo getTagInfo() {
        return tagInfo;
    }

    /**
     * Expects a row built with an entry; returns null when that entry has no tag.
     */
    public String getTagKey() {
        Tag tag = tagInfo.getTag();
        if (null == tag) {
            return null;
        }
        return tag.getKey();
    }
}
