/*
 * Keeps alarm groups in a map keyed by group name, together with the operation and monitoring link
 * settings, and reports additions, renames and removals to registered PropertyChangeListeners. It
 * listens to every group it holds, so a group that announces an "alarm group name" change is moved
 * to its new key through updateAlarmGroup. The transient event support and changed flag are
 * rebuilt in readResolve, which runs from initialize and again after Java deserialization.
 * readExternal and writeExternal must handle the fields in the same order.
 */
package com.nortenor.uclair.project;

import com.nortenor.uclair.alarm.AlarmGroup;
import com.nortenor.uclair.alarm.IAlarmConstants;
import com.nortenor.uclair.alarm.UMSOperation;
import com.nortenor.uclair.project.xml.XmlAlarmConfigurationAdapter;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Collection;
import java.util.Map;
import java.util.TreeMap;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * アラーム設定ファイル
 */
@XmlRootElement(name = "AlarmConfiguration")
@XmlAccessorType(XmlAccessType.FIELD)
public class AlarmConfiguration
    implements Externalizable, PropertyChangeListener
{
    /**
     * シリアルバージョン
     */
    static final long serialVersionUID = 1L;

    /**
     * アラームグループマップ
     */
    @XmlJavaTypeAdapter( XmlAlarmConfigurationAdapter.class )
    private Map<String, AlarmGroup> alarmGroupMap;

    /**
     * 運用・監視システムとの連携
     */
    @XmlElement( name = "UMSOperation")
    private UMSOperation umsOperation;

    /**
     * プロパティ変更イベントハンドラ
     */
    private transient PropertyChangeSupport changes;

    /**
     * 設定変更されたか
     */
    private transient boolean changed;

    private void initialize() {
        // The TreeMap keeps groups sorted by name; every new instance starts with the system group
        // stored under IAlarmConstants.SYSTEM_GROUP.
        alarmGroupMap = new TreeMap<String, AlarmGroup>();
        AlarmGroup systemGroup =
            new AlarmGroup(IAlarmConstants.SYSTEM_GROUP);
        alarmGroupMap.put(IAlarmConstants.SYSTEM_GROUP, systemGroup);

        umsOperation = new UMSOperation();

        // Reuses readResolve so that construction and deserialization set up the event support and
        // the group listeners in the same way.
        readResolve();
    }

    /**
     * with external ObjectInputStream
     * @return this
     */
    private Object readResolve() {
        changed = false;

        changes = new PropertyChangeSupport(this);
        mappingPropertyChangeListener();

        return this;
    }

    /**
     * プロパティチェンジリスナーのマッピング
     */
    void mappingPropertyChangeListener() {
        // Registers this object on each group so that renames come back through propertyChange;
        // call it again after the map is replaced through setAlarmGroupMap or XML loading, since
        // neither of those registers listeners.
        for (AlarmGroup alarmGroup : alarmGroupMap.values()) {
            alarmGroup.addPropertyChangeListener(this);
        }
    }

    public AlarmConfiguration() {
        initialize();
    }

    /**
     * @return changed
     */
    public boolean isChanged() {
        return changed;
    }

    /**
     * @param _changed 設定変更有無
     */
    public void setChanged(boolean _changed) {
        changed = _changed;
    }

    /**
     * アラームグループが存在するかを取得する
     * @param _alarmGroupName アラームグループ名
     * @return true:存在する
     */
    public boolean isExistAlarmGroup(String _alarmGroupName) {
        // A null or blank name, such as "  ", counts as absent, so it never matches a stored key.
        if ((null != _alarmGroupName) && (!_alarmGroupName.trim().isEmpty())) {
            return alarmGroupMap.containsKey(_alarmGroupName);
        } else {
            return false;
        }
    }

    /**
     * アラームグループを取得する
     * @param _alarmGroupName アラームグループ名
     * @return アラームグループ
     */
    public AlarmGroup getAlarmGroup(String _alarmGroupName) {
        AlarmGroup alarmGroup = null;
        if (null != _alarmGroupName) {
            alarmGroup = alarmGroupMap.get(_alarmGroupName);
        }
        return alarmGroup;
    }

    /**
     * アラームグループを追加する
     * @param _alarmGroup アラームグループ
     * @return 設定結果
     */
    public boolean addAlarmGroup(AlarmGroup _alarmGroup) {
        if (null != _alarmGroup) {
            String name = _alarmGroup.getName();
            if (null != name) {
                // Duplicate names are rejected: a second group named "A" returns false, gets no
                // listener and fires no event.
                if (!isExistAlarmGroup(name)) {
                    alarmGroupMap.put(name, _alarmGroup);
                    _alarmGroup.addPropertyChangeListener(this);
                    // Listeners receive the property name "alarm group added" with a null old
                    // value and the group as the new value; the changed flag is not set here.
                    changes.firePropertyChange(
                        "alarm group added", null, _alarmGroup);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * アラームグループ名を更新する
     * @param _sourceAlarmGroupName 旧アラームグループ名
     * @param _targetAlarmGroupName 新アラームグループ名
     * @return true:変更成功
     */
    public boolean updateAlarmGroup(
        String _sourceAlarmGroupName,
        String _targetAlarmGroupName)
    {
        if ((null != _sourceAlarmGroupName) &&
            (null != _targetAlarmGroupName))
        {
            // Fails when the target name is already taken, which includes renaming a group to its
            // own name; a blank target passes this check because isExistAlarmGroup treats it as
            // absent.
            if (!isExistAlarmGroup(_targetAlarmGroupName)) {
                // The entry is removed before setName, so any rename echoed back through
                // propertyChange finds no source entry and returns false instead of renaming
                // twice.
                AlarmGroup alarmGroup =
                    alarmGroupMap.remove(_sourceAlarmGroupName);
                if (null != alarmGroup) {
                    alarmGroup.setName(_targetAlarmGroupName);
                    alarmGroupMap.put(_targetAlarmGroupName, alarmGroup);
                    // Example: renaming "A" to "B" moves the same group object to key "B" and
                    // fires "alarm group updated" with old value "A" and new value "B"; the group
                    // keeps its listener registration.
                    changes.firePropertyChange(
                        "alarm group updated",
                        _sourceAlarmGroupName,
                        _targetAlarmGroupName);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * アラームグループを除去する
     * @param _alarmGroupName アラームグループ名
     * @return アラームグループ
     */
    public AlarmGroup removeAlarmGroup(String _alarmGroupName) {
        AlarmGroup alarmGroup = null;
        if (null != _alarmGroupName) {
            alarmGroup = alarmGroupMap.remove(_alarmGroupName);
            if (null != alarmGroup) {
                // Detaches this listener so the removed group no longer affects the map, then
                // fires "alarm group removed" with the group as the new value.
                alarmGroup.removePropertyChangeListener(this);
                changes.firePropertyChange(
                    "alarm group removed", null, alarmGroup);
            }
        }
        return alarmGroup;
    }

    /**
     * @return alarmGroupMap
     */
    public Map<String, AlarmGroup> getAlarmGroupMap() {
        return alarmGroupMap;
    }

    /**
     * @param _alarmGroupMap セットする alarmGroupMap
     */
    public void setAlarmGroupMap(Map<String, AlarmGroup> _alarmGroupMap) {
        alarmGroupMap = _alarmGroupMap;
    }

    /**
     * アラームグループコレクションを取得する
     * @return アラームグループコレクション
     */
    public Collection<AlarmGroup> getAllAlarmGroups() {
        return alarmGroupMap.values();
    }

    /**
     * 運用・監視システムとの連携設定
     * @return 運用・監視システムとの連携設定
     */
    public UMSOperation getUmsOperation() {
        return umsOperation;
    }

    /**
     * 運用・監視システムとの連携設定
     * @param _umsOperation 運用・監視システムとの連携設定
     */
    public void setUmsOperation(UMSOperation _umsOperation) {
        umsOperation = _umsOperation;
    }

    /**
     * プロパティチェンジリスナーを追加する
     * @param _listener プロパティチェンジリスナー
     */
    public void addPropertyChangeListener(
        PropertyChangeListener _listener)
    {
        if (null != changes) {
            changes.addPropertyChangeListener(_listener);
        }
    }

    /**
     * プロパティチェンジリスナーを削除する
     * @param _listener プロパティチェンジリスナー
     */
    public void removePropertyChangeListener(
        PropertyChangeListener _listener)
    {
        if (null != changes) {
            changes.removePropertyChangeListener(_listener);
        }
    }

    @Override
    public void propertyChange(PropertyChangeEvent _evt) {
        String name = _evt.getPropertyName();
        Object newValue = _evt.getNewValue();

        // Only the group rename event is handled: the old and new names are cast to String and
        // passed to updateAlarmGroup, and every other property name is ignored.
        if (name.equals("alarm group name")) {
            //  アラームグループ名が変更された場合
            String oldAlarmGroupName = (String)_evt.getOldValue();
            String newAlarmGroupName = (String)newValue;
            updateAlarmGroup(oldAlarmGroupName, newAlarmGroupName);
        }
    }

    /**
     * 廃棄処理
     */
    void dispose() {
        // Detaches from each group, empties the map, drops every outside listener and then nulls
        // the fields; the object must not be used afterwards, because most methods read the map.
        for (AlarmGroup alarmGroup : alarmGroupMap.values()) {
            alarmGroup.removePropertyChangeListener(this);
        }
        alarmGroupMap.clear();

        PropertyChangeListener[] listeners =
            changes.getPropertyChangeListeners();
        for (PropertyChangeListener listener : listeners) {
            changes.removePropertyChangeListener(listener);
        }

        alarmGroupMap = null;
        umsOperation = null;
        changes = null;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readExternal(ObjectInput in) throws IOException,
        ClassNotFoundException
    {
        // The version must equal the value writeExternal writes; on any other value a message is
        // printed and the constructor's defaults, including the system group, stay in place.
        long version = in.readLong();
        if (version == 1L) {
            // Replaces the constructor's map; readResolve, which serialization calls after this,
            // then registers this object on the loaded groups.
            alarmGroupMap = (Map<String, AlarmGroup>)in.readObject();
            umsOperation = (UMSOperation)in.readObject();
        } else {
            System.err.println(
                Messages.getString("AlarmConfiguration.serialVersion.mismatch"));
        }
    }

    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
        // Writes the version, then the map, then the UMS settings; readExternal reads them back in
        // this exact order.
        out.writeLong(serialVersionUID);
        out.writeObject(alarmGroupMap);
        out.writeObject(umsOperation);
    }

}
