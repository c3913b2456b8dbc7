/*
 * Presents a list of date marks as a four-column Swing table (name, value, color, thickness) and
 * edits that list in place. The list is the caller's own object, passed in through setMarkList, so
 * additions and removals here change it directly. Each change calls fireTableDataChanged so that
 * attached views repaint. Before setMarkList the model shows zero rows, and clear, addMark and
 * removeMark need a list to have been set.
 */
package com.nortenor.uclair.draw.bean.timetrend.real.customizer;

import com.nortenor.uclair.draw.bean.timetrend.common.TimeTrendDateMarkInfo;

import java.awt.Color;
import java.util.LinkedList;

import javax.swing.table.AbstractTableModel;

public class MarkTableModel extends AbstractTableModel {

    private static final long serialVersionUID = 1L;
    /**
     * Headers are fetched once, when the class loads, so they follow the locale in effect at that
     * time; a missing key shows as the key wrapped in exclamation marks.
     */
    private static final String[] COLUMN_HEADER = { Messages.getString("MarkTableModel.ColumnHeader.Mark"),
                                                    Messages.getString("MarkTableModel.ColumnHeader.Value"),
                                                    Messages.getString("MarkTableModel.ColumnHeader.Color"),
                                                    Messages.getString("MarkTableModel.ColumnHeader.Thickness") };
    private LinkedList<TimeTrendDateMarkInfo> markList = null;

    /**
     * 標準コンストラクタ 
     */
    public MarkTableModel() {
        markList = null;
    }


    /**
     * カラム数を取得する
     * @see javax.swing.table.TableModel#getColumnCount()
     */
    @Override
    public int getColumnCount() {
        return COLUMN_HEADER.length;
    }

    /**
     * カラム名を取得する
     * @see javax.swing.table.TableModel#getColumnName(int)
     */
    @Override
    public String getColumnName(int column) {
        return COLUMN_HEADER[column];
    }
    
    /**
     * カラムごとのクラスを取得する
     * @see javax.swing.table.TableModel#getColumnClass(int)
     */
    @Override
    public Class<?> getColumnClass(int columnIndex) {
        // Reporting Color for column 2 makes JTable look up the renderer registered for
        // Color.class for that column.
        switch (columnIndex) {
        case 2:
            return(Color.class);
            
        default:
            return(Object.class);
        }
    }

    /**
     * データ行数を取得する
     * @see javax.swing.table.TableModel#getRowCount()
     */
    @Override
    public int getRowCount() {
       // A null list counts as empty, so a freshly built model displays no rows.
       return (null != markList) ? markList.size() : 0;
    }

    /**
     * データを取得する
     * @see javax.swing.table.TableModel#getValueAt(int, int)
     */
    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        if (null != markList) {
            final TimeTrendDateMarkInfo info = markList.get(rowIndex);
            switch (columnIndex) {
            case 0:
                return(info.getMarkName());
                
            case 1:
                return(info.getMarkValue());

            case 2:
                return(info.getMarkColor());

            case 3:
                return(info.getMarkSize());

            default:
                return(null);
            }
        }
        return(null);
    }
    
    /**
     * グリッドをクリアする
     */
    public void clear() {
        // Removing the list from itself empties that same list instance, so the caller's list
        // becomes empty too, not just the view.
        markList.removeAll(markList);
        fireTableDataChanged();
    }

    /**
     * データを設定する
     * @param markList マーク一覧
     */
    public void setMarkList(LinkedList<TimeTrendDateMarkInfo> markList) {
        this.markList = markList;
        fireTableDataChanged();
    }

    /**
     * データを取得する
     * @param index データインデックス
     * @return マークデータ
     */
    protected TimeTrendDateMarkInfo getMarkInfo(int index) {
        if (null == markList) {
            return(null);
        }
        return(markList.get(index));
    }
    
    /**
     * 新しい情報を登録
     * @param timeTrendDateMark マーク情報
     */
    protected void addMark(TimeTrendDateMarkInfo timeTrendDateMark) {
        if (null != timeTrendDateMark) {
            markList.addLast(timeTrendDateMark);
            fireTableDataChanged();
        }
    }
    
    /**
     * マーク情報を削除
     * @param index 削除するデータインデックス
     */
    protected void removeMark(int index) {
    
        // Negative indexes such as -1 are ignored without firing an event, while an index at or
        // past the size still throws from the list.
        if (index >= 0) {
            markList.remove(index);
            fireTableDataChanged();
        }
    }

    
    /**
     * 登録済みの一覧を取得する
     * @return マーク一覧
     */
    public LinkedList<TimeTrendDateMarkInfo> getMarkList() {
        return(markList);
    }
}
