package com.nortenor.uclair.draw.bean.timetrend.common;

import java.awt.Color;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * <p>
 * Description: Time Trend Common Info
 * </p>
 */
public abstract class TimeTrendCommonInfo implements Externalizable, Cloneable {

    /** Serial Version UID */
    private static final long serialVersionUID = 1L;

    /** Type 값 */
    private String type = ITimeTrendContants.TYPECOMBO_ITEMS[0];

    /** 배경 색상 */
    private Color backColor = Color.WHITE;

    /** 그래프 색상 */
    private Color graphColor = Color.BLACK;

    /** 표시 시간 */
    private int displayTime = 1;

    /** 표시 시간 구분 */
    private int displayTimeType = 1;

    /** 날짜 표시 포맷 */
    private String format = ITimeTrendContants.ALARM_DISPLAY_TIMEPATTERNS[6];

    /** 그리드 너비 */
    private int gridWidth = 5;

    /** 그리드 높이 */
    private int gridHeight = 5;

    /** 그리드 색상 */
    private Color gridColor = Color.GRAY;

    /**
     * <p>
     * 구성 데이터 - Type 값
     * </p>
     * 
     * @return the type
     */
    public String getType() {
        return type;
    }

    /**
     * <p>
     * 구성 데이터 - Type 값
     * </p>
     * 
     * @param type
     *            the type to set
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * <p>
     * 배경 색상
     * </p>
     * 
     * @return the backColor
     */
    public Color getBackColor() {
        return backColor;
    }

    /**
     * <p>
     * 배경 색상
     * </p>
     * 
     * @param backColor
     *            the backColor to set
     */
    public void setBackColor(Color backColor) {
        this.backColor = backColor;
    }

    /**
     * <p>
     * 그래프 색상
     * </p>
     * 
     * @return the graphColor
     */
    public Color getGraphColor() {
        return graphColor;
    }

    /**
     * <p>
     * 그래프 색상
     * </p>
     * 
     * @param graphColor
     *            the graphColor to set
     */
    public void setGraphColor(Color graphColor) {
        this.graphColor = graphColor;
    }

    /**
     * <p>
     * 표시 시간
     * </p>
     * 
     * @return the displayTime
     */
    public int getDisplayTime() {
        return displayTime;
    }

    /**
     * <p>
     * 표시 시간
     * </p>
     * 
     * @param displayTime
     *            the displayTime to set
     */
    public void setDisplayTime(int displayTime) {
        this.displayTime = displayTime;
    }

    /**
     * <p>
     * 표시 시간 구분
     * </p>
     * 
     * @return the displayTimeType
     */
    public int getDisplayTimeType() {
        return displayTimeType;
    }

    /**
     * <p>
     * 표시 시간 구분
     * </p>
     * 
     * @param displayTimeType
     *            the displayTimeType to set
     */
    public void setDisplayTimeType(int displayTimeType) {
        this.displayTimeType = displayTimeType;
    }

    /**
     * <p>
     * 날짜 표시 포맷
     * </p>
     * 
     * @return the format
     */
    public String getFormat() {
        return format;
    }

    /**
     * <p>
     * 날짜 표시 포맷
     * </p>
     * 
     * @param format
     *            the format to set
     */
    public void setFormat(String format) {
        this.format = format;
    }

    /**
     * <p>
     * 그리드 색상
     * </p>
     * 
     * @return the gridColor
     */
    public Color getGridColor() {
        return gridColor;
    }

    /**
     * <p>
     * 그리드 색상
     * </p>
     * 
     * @param gridColor
     *            the gridColor to set
     */
    public void setGridColor(Color gridColor) {
        this.gridColor = gridColor;
    }

    /**
     * <p>
     * 그리드 너비
     * </p>
     * 
     * @return the gridWidth
     */
    public int getGridWidth() {
        return gridWidth;
    }

    /**
     * <p>
     * 그리드 너비
     * </p>
     * 
     * @param gridWidth
     *            the gridWidth to set
     */
    public void setGridWidth(int gridWidth) {
        this.gridWidth = gridWidth;
    }

    /**
     * <p>
     * 그리드 높이
     * </p>
     * 
     * @return the gridHeight
     */
    public int getGridHeight() {
        return gridHeight;
    }

    /**
     * <p>
     * 그리드 높이
     * </p>
     * 
     * @param gridHeight
     *            the gridHeight to set
     */
    public void setGridHeight(int gridHeight) {
        this.gridHeight = gridHeight;
    }

    /**
     * Reads fields in exactly the order writeExternal writes them. The stream holds no field
     * names, so reordering one side shifts every later read.
     */
    @Override
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        // The leading long is a format version. Only 1 is accepted; anything else throws
        // IOException before any field changes.
        long long1 = in.readLong();
        if (long1 == 1L) {

            // Each boolean is a presence flag. When it is false the field keeps its initializer
            // value, so a type saved as null reads back as "LINE 2D", not null.
            if (in.readBoolean()) {
                this.type = in.readUTF();
            }
            if (in.readBoolean()) {
                this.backColor = (Color) in.readObject();
            }
            if (in.readBoolean()) {
                this.graphColor = (Color) in.readObject();
            }


            /** 표시 시간 */
            this.displayTime = in.readInt();

            /** 표시 시간 구분 */
            this.displayTimeType = in.readInt();

            /** 날짜 표시 포맷 */
            if (in.readBoolean()) {
                // When the flag is false, the format keeps the default pattern at index 6 of
                // ALARM_DISPLAY_TIMEPATTERNS, "HH:mm:ss".
                this.format = in.readUTF();
            }

            /** 그리드 너비 */
            this.gridWidth = in.readInt();

            /** 그리드 높이 */
            this.gridHeight = in.readInt();

            /** 그리드 색상 */
            if (in.readBoolean()) {
                this.gridColor = (Color) in.readObject();
            }

        } else {
            throw new java.io.IOException("TimeTrendInfo serialVersionUID is not match");
        }
    }

    /**
     * Writes version 1, then a presence flag for each nullable field, followed by its value only
     * when it is present; int fields are always written.
     */
    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
        out.writeLong(1L);
        out.writeBoolean(null != this.type);
        if (null != this.type) {
            // writeUTF throws UTFDataFormatException when the encoded string exceeds 65535 bytes,
            // so an overly long type or format cannot be saved.
            out.writeUTF(this.type);
        }
        out.writeBoolean(null != this.backColor);
        if (null != this.backColor) {
            out.writeObject(this.backColor);
        }
        out.writeBoolean(null != this.graphColor);
        if (null != this.graphColor) {
            out.writeObject(this.graphColor);
        }

        /** 표시 시간 */
        out.writeInt(this.displayTime);

        /** 표시 시간 구분 */
        out.writeInt(this.displayTimeType);

        /** 날짜 표시 포맷 */
        out.writeBoolean(null != this.format);
        if (null != this.format) {
            out.writeUTF(this.format);
        }

        /** 그리드 너비 */
        out.writeInt(this.gridWidth);

        /** 그리드 높이 */
        out.writeInt(this.gridHeight);

        /** 그리드 색상 */
        out.writeBoolean(null != this.gridColor);
        if (null != this.gridColor) {
            out.writeObject(this.gridColor);
        }

    }
}
