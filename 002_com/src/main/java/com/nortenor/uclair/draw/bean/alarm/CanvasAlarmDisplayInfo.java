package com.nortenor.uclair.draw.bean.alarm;

import java.io.Serializable;

/**
 *
 * アラームメッセージ表示の情報を保存するJavaBeans
 *
 */
public class CanvasAlarmDisplayInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Defaults: selected, empty name, width 100, which is the same width initTableColumnSize gives
     * each column.
     */
    private boolean select = true;

    private String displayName = "";

    private int width = 100;

    public CanvasAlarmDisplayInfo() {
        super();
    }

    /**
     * @return selectを戻します。
     */
    public boolean isSelect() {
        return select;
    }

    /**
     * @param select
     *            select を設定。
     */
    public void setSelect(boolean select) {
        this.select = select;
    }

    /**
     * @return Returns the displayName.
     */
    public String getDisplayName() {
        return displayName;
    }

    /**
     * @param displayList
     *            The displayName to set.
     */
    public void setDisplayList(String displayList) {
        this.displayName = displayList;
    }

    /**
     * @return Returns the width.
     */
    public int getWidth() {
        return width;
    }

    /**
     * @param width
     *            The width to set.
     */
    public void setWidth(int width) {
        this.width = width;
    }

}
