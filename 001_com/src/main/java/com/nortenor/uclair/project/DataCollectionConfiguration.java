/*
 * Keeps collection lists in a map keyed by list name and reports additions, renames and removals
 * to registered PropertyChangeListeners. Unlike the alarm configuration, it does not listen to its
 * lists, so a map key changes only through updateCollectionList. Java serialization writes the
 * map, and readResolve rebuilds the transient event support; initialize also runs readResolve. The
 * changed flag moves only through setChanged.
 */
package com.nortenor.uclair.project;

import com.nortenor.uclair.collection.CollectionList;
import com.nortenor.uclair.project.xml.XmlDataCollectionConfigurationAdapter;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Collection;
import java.util.Map;
import java.util.TreeMap;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * DataCollectionConfigurationクラス
 */
@XmlRootElement(name = "DataCollections")
@XmlAccessorType(XmlAccessType.FIELD)
public class DataCollectionConfiguration implements Serializable {

    /**
     * シリアルバージョン
     */
    static final long serialVersionUID = 1L;

    /**
     * コレクションリストマップ
     */
    @XmlJavaTypeAdapter( XmlDataCollectionConfigurationAdapter.class )
    private Map<String, CollectionList> collectionListMap;

    /**
     * プロパティ変更イベントハンドラ
     */
    private transient PropertyChangeSupport changes;

    /**
     * 設定変更されたか
     */
    private transient boolean changed;

    /**
     * Member変数初期化
     */
    private void initialize() {
        // The TreeMap keeps lists sorted by name; a new instance starts with no lists.
        collectionListMap = new TreeMap<String, CollectionList>();
        readResolve();
    }

    /**
     * with external ObjectInputStream
     * @return this
     */
    private Object readResolve() {
        // Runs after Java deserialization, when the transient fields hold their default values, so
        // it recreates the event support and resets changed to false.
        changed = false;
        changes = new PropertyChangeSupport(this);
        mappingPropertyChangeListener();
        return this;
    }

    /**
     * プロパティチェンジリスナーのマッピング
     */
    void mappingPropertyChangeListener() {
        // Asks each list to run its own mappingPropertyChangeListener; call it again after
        // setCollectionListMap or XML loading, since neither of those does it.
        for (CollectionList list : collectionListMap.values()) {
            list.mappingPropertyChangeListener();
        }
    }

    /**
     * コンストラクタ
     */
    public DataCollectionConfiguration() {
        initialize();
    }

    /**
     * データ変化を取得する
     * @return true:変化あり
     */
    public boolean isChanged() {
        return changed;
    }

    /**
     * データ変化を設定する
     * @param _changed データ変化
     */
    public void setChanged(boolean _changed) {
        changed = _changed;
    }

    /**
     * コレクションリストを取得する
     * @return collectionListMap コレクションリストマップ
     */
    public Map<String, CollectionList> getCollectionListMap() {
        return collectionListMap;
    }

    /**
     * コレクションリストを設定する
     * @param _collectionListMap セットする collectionListMap
     */
    public void setCollectionListMap(
        Map<String, CollectionList> _collectionListMap)
    {
        collectionListMap = _collectionListMap;
    }

    /**
     * 全てのコレクションリストのCollectionを取得する
     * @return コレクションリストのコレクション
     */
    public Collection<CollectionList> getAllCollectionList() {
        // A live values view of the map in name order; removing an item through it skips the
        // removal event.
        return collectionListMap.values();
    }

    /**
     * 指定されたコレクションリストが存在するかを取得する
     * @param _listName コレクションリスト名
     * @return true:存在
     */
    public boolean isExistCollectionList(String _listName) {
        // Only null is treated as absent; unlike the alarm check, a blank name such as "" is
        // looked up as an ordinary key.
        boolean exist = false;
        if (null != _listName) {
            exist = collectionListMap.containsKey(_listName);
        }
        return exist;
    }

    /**
     * 指定されたコレクションリストを取得する
     * @param _listName コレクションリスト名
     * @return コレクションリスト
     */
    public CollectionList getCollectionList(String _listName) {
        CollectionList collectionList = null;
        if ((null != _listName)) {
            collectionList =
                collectionListMap.get(_listName);
        }
        return collectionList;
    }

    /**
     * コレクションリストを追加する
     * @param _collectionList コレクションリスト
     * @return true:成功
     */
    public boolean addCollectionList(CollectionList _collectionList) {
        boolean succeeded = false;
        if (null != _collectionList) {
            String listName = _collectionList.getName();
            if (null != listName) {
                // A second list with the same name is rejected: the call returns false and fires
                // no event.
                if (!isExistCollectionList(listName)) {
                    collectionListMap.put(
                        _collectionList.getName(),
                        _collectionList);
                    // Fires "CollectionList Added" with a null old value and the list as the new
                    // value; changed is left as it is.
                    changes.firePropertyChange(
                        "CollectionList Added", null, _collectionList);
                    succeeded = true;
                }
            }
        }
        return succeeded;
    }

    /**
     * コレクションリスト名を変更する
     * @param _sourceListName 旧コレクションリスト名
     * @param _targetListName 新コレクションリスト名
     * @return true:成功
     */
    public boolean updateCollectionList(
        String _sourceListName,
        String _targetListName)
    {
        boolean succeeded = false;
        if ((null != _sourceListName) && (null != _targetListName)) {
            // Fails when the target name already exists, including a rename to the same name; for
            // example, renaming "X" to "Y" while "Y" exists returns false and keeps "X".
            if (!isExistCollectionList(_targetListName)) {
                CollectionList collectionList =
                    collectionListMap.remove(_sourceListName);
                if (null != collectionList) {
                    // The same list object is renamed and moved to the new key, then
                    // "CollectionList Updated" carries the old and new names.
                    collectionList.setName(_targetListName);
                    collectionListMap.put(_targetListName, collectionList);
                    changes.firePropertyChange(
                        "CollectionList Updated",
                        _sourceListName,
                        _targetListName);
                    succeeded = true;
                }
            }
        }
        return succeeded;
    }

    /**
     * 指定されたコレクションリストを除去する
     * @param _listName コレクションリスト名
     * @return コレクションリスト
     */
    public CollectionList removeCollectionList(String _listName) {
        CollectionList collectionList = null;
        if (null != _listName) {
            collectionList = collectionListMap.remove(_listName);
            if (null != collectionList) {
                // The removed list is returned to the caller; dispose is not called on it here.
                changes.firePropertyChange(
                    "CollectionList Removed", null, collectionList);
            }
        }
        return collectionList;
    }

    /**
     * プロパティチェンジリスナーを追加する
     * @param _listener リスナー
     */
    public void addPropertyChangeListener(
        PropertyChangeListener _listener)
    {
        // There is no null check, so after dispose has cleared the event support this call throws
        // NullPointerException.
        changes.addPropertyChangeListener(_listener);
    }

    /**
     * プロパティチェンジリスナーを削除する
     * @param _listener リスナー
     */
    public void removePropertyChangeListener(
        PropertyChangeListener _listener)
    {
        changes.removePropertyChangeListener(_listener);
    }


    /**
     * 廃棄処理
     */
    void dispose() {
        // Disposes each list, empties the map and removes every listener before nulling the event
        // support; the map object remains, empty, but the listener methods can no longer be used.
        for (CollectionList collectionList : collectionListMap.values()) {
            collectionList.dispose();
        }
        collectionListMap.clear();

        PropertyChangeListener[] listeners =
            changes.getPropertyChangeListeners();
        for (PropertyChangeListener listener : listeners) {
            changes.removePropertyChangeListener(listener);
        }
        changes = null;
    }

}
