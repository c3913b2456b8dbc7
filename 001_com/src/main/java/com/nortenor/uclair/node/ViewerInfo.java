/*
 * Holds the viewer window settings that JAXB maps to a Viewer element and that Java serialization
 * can also write. The constructor fills in defaults through initialize. JAXB creates instances
 * through that no-argument constructor and then overwrites only the fields present in the XML, so
 * any attribute missing from the XML keeps its default. Window mode and multi-window policy are
 * stored as the int constants declared here, and the update cycle is stored in milliseconds. The
 * three alarm settings stay null unless they are set.
 */
package com.nortenor.uclair.node;

import com.nortenor.uclair.alarm.AlarmDisplayOperation;
import com.nortenor.uclair.alarm.AlarmSoundOperation;
import com.nortenor.uclair.alarm.TTSOperation;
import com.nortenor.uclair.xml.XmlRectangleAdapter;

import java.awt.Rectangle;
import java.io.Serializable;
import java.util.ArrayList;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * FIELD access binds the private fields directly, so JAXB does not go through the getters and
 * setters.
 */
@XmlRootElement(name = "Viewer")
@XmlAccessorType(XmlAccessType.FIELD)
public class ViewerInfo implements Serializable {

    static final long serialVersionUID = 1L;

    /**
     * ウィンドウ切り替え:1
     */
    public static final int SINGLE_WINDOW_MODE = 1;

    /**
     * 多重ウィンドウ:2
     */
    public static final int MULTI_WINDOW_MODE = 2;

    /**
     * オーバーラップ:16
     */
    public static final int OVERLAP_WINDOW_POLICY = 16;

    /**
     * リプレース:32
     */
    public static final int REPLACE_WINDOW_POLICY = 32;

    /**
     * 更新周期(msec):5000
     */
    public static final int DEFAULT_UPDATE_CYCLE = 5000;

	/**
	 * Converted by XmlRectangleAdapter when marshalling and unmarshalling.
	 */
	@XmlJavaTypeAdapter( XmlRectangleAdapter.class )
	private Rectangle area;

	/**
	 * Set to SINGLE_WINDOW_MODE by default; setWindowMode stores any int without checking it
	 * against the constants.
	 */
	@XmlAttribute
    private int windowMode;

	/**
	 * Defaults to REPLACE_WINDOW_POLICY (32); the other declared policy is OVERLAP_WINDOW_POLICY
	 * (16).
	 */
	@XmlAttribute
    private int multiWindowPolicy;

    /**
     * メインウィンドウの大きさを選択サイズに合わせる
     */
	@XmlAttribute
    private boolean fitWindowToSize;

    /**
     * 起動時に表示するウィンドウの名前リスト
     */
	@XmlElement(name = "ShowWindow")
    private ArrayList<String> startWindowList;

    /**
     * 更新周期(msec)
     */
	@XmlAttribute
    private int updateCycle;

    /**
     * ポップアップアラーム表示設定
     */
	@XmlElement( name = "AlarmPopupSetting", required = false)
    private AlarmDisplayOperation alarmDisplayOperation;

    /**
     * アラーム音設定
     */
	@XmlElement( name = "AlarmSoundSetting", required = false)
    private AlarmSoundOperation alarmSoundOperation;

    /**
     * アラーム通知（音声読み上げ）設定
     */
	@XmlElement( name = "TTSSetting", required = false)
    private TTSOperation ttsOperation;

    /**
     * Sets the defaults: a 1024 by 768 area at the origin, single-window mode with the replace
     * policy, an empty start list and a 5000 ms update cycle.
     */
    private void initialize() {
        area = new Rectangle(0, 0, 1024, 768);

        windowMode = SINGLE_WINDOW_MODE;
        fitWindowToSize = false;
        multiWindowPolicy = REPLACE_WINDOW_POLICY;

        // A fresh empty list rather than null, so callers can add window names without a null
        // check; under JAXB each name becomes one ShowWindow element.
        startWindowList = new ArrayList<String>();
        updateCycle = DEFAULT_UPDATE_CYCLE;

        // The alarm settings may stay null because their elements are marked not required; JAXB
        // leaves out a null element when writing.
        alarmDisplayOperation = null;
        alarmSoundOperation = null;
        ttsOperation = null;
    }

    public ViewerInfo() {
        initialize();
    }

    /**
     * @return Returns the area.
     */
    public Rectangle getArea() {
        // Returns the stored Rectangle itself, so changing it changes this object's area.
        return area;
    }

    /**
     * @param _area
     *            The area to set.
     */
    public void setArea(Rectangle _area) {
        area = _area;
    }

    /**
     * @return Returns the windowMode.
     */
    public int getWindowMode() {
        return windowMode;
    }

    /**
     * @param _windowMode
     *            The windowMode to set.
     */
    public void setWindowMode(int _windowMode) {
        windowMode = _windowMode;
    }

    /**
     * @return Returns the mode.
     */
    public int getMultiWindowPolicy() {
        return multiWindowPolicy;
    }

    /**
     * @param _multiWindowPolicy
     *            The mode to set.
     */
    public void setMultiWindowPolicy(int _multiWindowPolicy) {
        multiWindowPolicy = _multiWindowPolicy;
    }

    /**
     * @return fitWindowToSize
     */
    public boolean isFitWindowToSize() {
        return fitWindowToSize;
    }

    /**
     * @param _fitWindowToSize
     */
    public void setFitWindowToSize(boolean _fitWindowToSize) {
        fitWindowToSize = _fitWindowToSize;
    }

    /**
     * @return Returns the startWindowList.
     */
    public ArrayList<String> getStartWindowList() {
        // Returns the live list, not a copy; adding a name to it changes the windows listed for
        // start-up.
        return startWindowList;
    }

    /**
     * @param _startWindowList
     *            The startWindowList to set.
     */
    public void setStartWindowList(ArrayList<String> _startWindowList) {
        // Replaces the list reference; passing null leaves startWindowList null, unlike the
        // constructor default.
        startWindowList = _startWindowList;
    }

    /**
     * @return Returns the updateCycle.
     */
    public int getUpdateCycle() {
        return updateCycle;
    }

    /**
     * @param _updateCycle
     *            The updateCycle to set.
     */
    public void setUpdateCycle(int _updateCycle) {
        // The cycle is in milliseconds and is stored with no lower bound; for example, 1000 means
        // one second.
        updateCycle = _updateCycle;
    }

    /**
     * @param _alarmDisplayOperation セットする alarmDisplayOperation
     */
    public void setAlarmDisplayOperation(AlarmDisplayOperation _alarmDisplayOperation) {
        alarmDisplayOperation = _alarmDisplayOperation;
    }

    /**
     * @return ポップアップアラーム表示設定
     */
    public AlarmDisplayOperation getAlarmDisplayOperation() {
        return alarmDisplayOperation;
    }

    /**
     * @param _alarmSoundOperation セットする alarmSoundOperation
     */
    public void setAlarmSoundOperation(AlarmSoundOperation _alarmSoundOperation) {
        alarmSoundOperation = _alarmSoundOperation;
    }

    /**
     * @return アラーム音設定
     */
    public AlarmSoundOperation getAlarmSoundOperation() {
        return alarmSoundOperation;
    }

    /**
     * @param _ttsOperation セットする ttsOperation
     */
    public void setTTSOperation(TTSOperation _ttsOperation) {
        ttsOperation = _ttsOperation;
    }

    /**
     * @return アラーム通知（音声読み上げ）設定
     */
    public TTSOperation getTTSOperation() {
        return ttsOperation;
    }

}
