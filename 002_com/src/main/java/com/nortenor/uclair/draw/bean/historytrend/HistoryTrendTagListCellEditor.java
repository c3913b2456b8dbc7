/*
 * Edits a tag-name cell through a white JLabel: pressing the label opens a modal
 * DataCollectionTagListDialog, and when the dialog returns a selected name the label shows it; the
 * label text is the edited value. Each constructor gives the dialog its own hidden JFrame owner
 * and differs only in how the dialog gets its tags.
 */
package com.nortenor.uclair.draw.bean.historytrend;

import com.nortenor.uclair.draw.bean.historytrend.customizer.DataCollectionTagListDialog;
import com.nortenor.uclair.draw.bean.historytrend.customizer.HistoryTrendYAxisPanel;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.AbstractCellEditor;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

/**
 * Table cell editor that selects a tag in a dialog.
 * 
 */
public class HistoryTrendTagListCellEditor extends AbstractCellEditor implements TableCellEditor {
    private static final long serialVersionUID = 1L;
    private JLabel label = null;
    private DataCollectionTagListDialog dialog = null;
    
    /**
     * Calls setSelectMode(true) but gives the dialog no tag list to show.
     */
    public HistoryTrendTagListCellEditor(){
        //create the tag list dialog
        dialog = new DataCollectionTagListDialog(new JFrame());
        dialog.setSelectMode(true);
        
        //create the label
        label = new JLabel();
        label.setBackground(Color.WHITE);
    
        label.addMouseListener(new MouseAdapter(){
            public void mousePressed(MouseEvent e){
                dialog.setModal(true);
                // setVisible on a modal dialog blocks until it closes, so the selection is read
                // only afterwards; a null selection keeps the previous text.
                dialog.setVisible(true);
                if(null != dialog.getSelectedFileName()){
                    label.setText(dialog.getSelectedFileName());
                }
            }
        });
    }
    
    public HistoryTrendTagListCellEditor(List<String> tagList){
        //create the tag list dialog
        dialog = new DataCollectionTagListDialog(new JFrame());
        dialog.setSelectMode(true);
        // Same as the no-argument form, but the dialog is filled once from tagList at
        // construction.
        dialog.createFileCheckBox(tagList);
        
        //create the label
        label = new JLabel();
        label.setBackground(Color.WHITE);
    
        label.addMouseListener(new MouseAdapter(){
            public void mousePressed(MouseEvent e){
                dialog.setModal(true);
                dialog.setVisible(true);
                if(null != dialog.getSelectedFileName()){
                    label.setText(dialog.getSelectedFileName());
                }
            }
        });
    }
    
    public HistoryTrendTagListCellEditor(final HistoryTrendYAxisPanel innerYPanel){
        //create the tag list dialog
        dialog = new DataCollectionTagListDialog(new JFrame());
        
        //create the label
        label = new JLabel();
        label.setBackground(Color.WHITE);
        
        label.addMouseListener(new MouseAdapter(){
            public void mousePressed(MouseEvent e){
                // This form skips setSelectMode and refills the dialog from the panel's current
                // tag list on every press rather than once at construction.
                dialog.createFileCheckBox(innerYPanel.getTagList());
                dialog.setModal(true);
                dialog.setVisible(true);
                if(null != dialog.getSelectedFileName()){
                    label.setText(dialog.getSelectedFileName());
                }
            }
        });
    }
    
    public Object getCellEditorValue() {
        return label.getText();
    }

    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        // Starts from the cell's own value read back from the table; a non-String value fails this
        // cast.
        label.setText((String)table.getValueAt(row, column));
        return label;
    }
}
