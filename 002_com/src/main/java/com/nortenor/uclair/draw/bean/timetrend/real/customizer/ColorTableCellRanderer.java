/*
 * Renders a table cell as an opaque label whose background is the cell's Color value, with a
 * border that reflects selection and focus. A null value paints the cell in the table's own
 * selection or background color instead. The single label instance is reconfigured and returned
 * for every cell.
 */
package com.nortenor.uclair.draw.bean.timetrend.real.customizer;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.TableCellRenderer;

/**
 * 色セルレンダラ
 * 
 */
public class ColorTableCellRanderer extends JLabel implements TableCellRenderer {

    /** ユニークID */
    private static final long serialVersionUID = 1L;

    /**
     * 標準コンストラクタ
     */
    public ColorTableCellRanderer() {
        super();
        // Without opacity a JLabel paints no background, so the color swatch would not show.
        setOpaque(true);
    }

    /**
     * テーブルセルの色レンダラを取得する
     */
    @Override
    public Component getTableCellRendererComponent(final JTable table, final Object value, final boolean isSelected,
            final boolean hasFocus, final int row, final int column) {
        final Color color = (Color) value;
        if (null != color) {
            setBackground(color);
            setBounds(5, 5, 5, 5);
            if (isSelected) {
                if (hasFocus) {
                    setBorder(UIManager.getBorder("Table.focusCellHighlightBorder"));
                } else {
                    // The 3-pixel border in the selection color marks a selected row while the
                    // swatch stays visible in the middle.
                    setBorder(BorderFactory.createLineBorder(table.getSelectionBackground(), 3));
                }
            } else {
                setBorder(BorderFactory.createLineBorder(table.getBackground(), 3));
            }
        } else {
            // 選択項目がある場合
            if (isSelected) {
                // 今選択中の色を使う
                setBackground(table.getSelectionBackground());
                if (hasFocus) {
                    setBorder(UIManager.getBorder("Table.focusCellHighlightBorder"));
                } else {
                    setBorder(BorderFactory.createLineBorder(table.getSelectionBackground()));
                }
            } else {
                // 選択されていない場合
                setBackground(table.getBackground());
                setBorder(BorderFactory.createLineBorder(table.getBackground()));
            }
        }
        return(this);
    }
}
