/*
 * Opens the library's context menu on a right click in the tree. When a node is selected, the
 * popup gets the tree, so its items follow that node. With no selection it gets null, which
 * enables only adding a category. The menu is shown at the click point.
 */
package com.nortenor.uclair.library.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.tree.TreePath;

/**
 * <p>
 * タイトル: GraphicLibraryMouseListener.java
 * </p>
 * <p>
 * 説明:
 * </p>
 * 1.GraphicLibraryツリー内のノードを選択し、<BR>
 *   右クリックするとポップアップウィンドウを表示させる。
 * 2.GraphicLibraryツリー内の空白エリアを右クリックするとポップアップウィンドウを表示させる。
 * </p>
 */
public class GraphicLibraryMouseListener extends MouseAdapter {

    private GraphicLibraryWindow graphicLibraryWindow;

    /**
     * コンストラクタ
     */
    public GraphicLibraryMouseListener(
            GraphicLibraryWindow graphicLibraryWindow) {
        this.graphicLibraryWindow = graphicLibraryWindow;

    }

    /**
     * マウスクリックイベント。<br>
     * Treeパネル上にてマウスの右クリックによりPopupMenuを表示する。
     * 
     */
    public void mouseClicked(MouseEvent e) {
        JPopupMenu graphicLibraryPopup = null;
        // The full modifier mask is compared for equality with BUTTON3_MASK, so only a right click
        // with no extra modifier flags opens a menu.
        int buttonNum = e.getModifiers();

        if (null != e.getSource()) {
            JTree workJTree = (JTree) e.getSource();
            // The menu follows the current selection, not the node under the cursor.
            TreePath selectionPath = workJTree.getSelectionPath();

            if (null != selectionPath) {
                if (MouseEvent.BUTTON3_MASK == buttonNum) {
                    graphicLibraryPopup = new GraphicLibraryPopup(
                            graphicLibraryWindow,
                            (JTree) e.getSource());
                }

            } else if (MouseEvent.BUTTON3_MASK == buttonNum) {
                graphicLibraryPopup = new GraphicLibraryPopup(
                        graphicLibraryWindow,
                        null);
            }

            if (null != graphicLibraryPopup) {
                graphicLibraryPopup.show((JTree) e.getSource(), e.getX(), e
                                                                  .getY());
            }

        }
    }
}
