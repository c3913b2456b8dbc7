/*
 * Holds the real-time trend settings on top of the common trend settings and serializes both
 * through Externalizable. writeExternal always starts with the version number 2, then writes the
 * six fields of this class in a fixed order, then the common part through the superclass.
 * readExternal reads them back in that same order. It reads the common part only when the stored
 * version is 2, so a stream with any other version leaves the inherited settings untouched.
 */
package com.nortenor.uclair.draw.bean.timetrend.real;

import com.nortenor.uclair.draw.bean.timetrend.common.TimeTrendCommonInfo;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * トレンド周りの情報(Common情報+独自の保存情報). Beanとして動くために、Externalizableを実装する。
 * 
 * 
 */
public class TimeTrendCommonRealInfo extends TimeTrendCommonInfo implements Externalizable, Cloneable {

    /** ユニークID */
    private static final long serialVersionUID = 1L;

    /** トレンドの描画位置 */
    private int flowPosition = 25;

    /** データ更新周期 */
    private int updateTime = 1;

    /** データ更新周期の単位 */
    private int updateTimeType = 2;

    /** 履歴データ表示範囲 */
    private int scrollMaxTime = 1;

    /** 履歴データ表示範囲の単位 */
    private int scrollMaxTimeType = 2;

    /** スクロールモードで表示の場合のフラグ */
    private boolean useScrollMode = false;

    /**
     * トレンドの描画位置を取得する
     * 
     * @return 描画位置
     */
    public int getFlowPosition() {
        return flowPosition;
    }

    /**
     * トレンドの描画位置を設定する
     * 
     * @param flowPosition
     *            描画位置
     */
    public void setFlowPosition(int flowPosition) {
        this.flowPosition = flowPosition;
    }

    /**
     * データ更新周期を取得する
     * 
     * @return 更新周期
     */
    public int getUpdateTime() {
        return updateTime;
    }

    /**
     * データ更新周期を設定する
     * 
     * @param updateTime
     *            更新周期
     */
    public void setUpdateTime(int updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * データ更新周期の時間区分を取得する
     * 
     * @return 時間区分
     */
    public int getUpdateTimeType() {
        return updateTimeType;
    }

    /**
     * データ更新周期の時間区分を設定する
     * 
     * @param updateTimeType
     *            時間区分
     */
    public void setUpdateTimeType(int updateTimeType) {
        this.updateTimeType = updateTimeType;
    }

    /**
     * 履歴データ表示範囲時間（スクロール幅）を取得する
     * @return 履歴データ表示範囲時間
     */
    public int getScrollMaxTime() {
        return scrollMaxTime;
    }

    /**
     * 履歴データ表示範囲時間（スクロール幅）を設定する
     * @param scrollMaxTime 履歴データ表示範囲時間
     */
    public void setScrollMaxTime(int scrollMaxTime) {
        this.scrollMaxTime = scrollMaxTime;
    }

    /**
     * 履歴データ表示範囲時間の時間区分を取得する
     * @return 履歴データ表示範囲時間の時間区分
     */
    public int getScrollMaxTimeType() {
        return scrollMaxTimeType;
    }

    /**
     * 履歴データ表示範囲時間の時間区分を設定する
     * @param scrollMaxTimeType 履歴データ表示範囲時間の時間区分
     */
    public void setScrollMaxTimeType(int scrollMaxTimeType) {
        this.scrollMaxTimeType = scrollMaxTimeType;
    }
    
    /**
     * スクロールモードで表示の場合のフラグ
     * @return スクロールモードフラグ
     */
    public boolean isUseScrollMode() {
        return useScrollMode;
    }
    
    /**
     * スクロールモードで表示の場合のフラグを設定する
     * @param useScrollMode スクロールモードフラグ
     */
    public void setUseScrollMode(boolean useScrollMode) {
        this.useScrollMode = useScrollMode;
    }

    @Override
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        // 先頭に書き込まれたバージョンをもとに読み込み処理を切り替える。
        long readVersion = in.readLong();
        // The five ints and the boolean are read by position, so their order must match
        // writeExternal exactly; swapping two lines would silently load, for example, the update
        // period into the drawing position.
        this.flowPosition = in.readInt();
        this.updateTime = in.readInt();
        this.updateTimeType = in.readInt();

        this.scrollMaxTime = in.readInt();
        this.scrollMaxTimeType = in.readInt();
        this.useScrollMode = in.readBoolean();
        // バージョン2の場合はCommon情報も読み込む
        if (readVersion == 2L) {
            // The common part is read after this class's own fields because writeExternal writes
            // it last; reading it earlier would misalign every value.
            super.readExternal(in);
        }
    }

    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
        // 書き込み時にバージョンを書き込む. 読み込み側はバージョンを見て処理を切り替える
        out.writeLong(2L);
        // Changing the version written above also requires changing readExternal, because it reads
        // the common part only when it sees 2.
        out.writeInt(this.flowPosition);
        out.writeInt(this.updateTime);
        out.writeInt(this.updateTimeType);

        out.writeInt(this.scrollMaxTime);
        out.writeInt(this.scrollMaxTimeType);
        
        out.writeBoolean(this.useScrollMode);
        // Common情報の書き込み
        super.writeExternal(out);
    }

}
