/*
 * Context menu for the library tree with four items that start disabled. No tree enables only
 * adding a category. A selected category node enables adding a category, removing a category and
 * adding a symbol. A selected symbol node enables adding and removing a symbol. Any other node
 * leaves all four disabled. Choosing an item calls the matching add or remove method on the
 * window.
 */
package com.nortenor.uclair.library.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.tree.TreeNode;

/**
 * <p>
 * タイトル: GraphicLibraryPopup.java
 * </p>
 * <p>
 * 説明:
 * GraphicLibraryで表示されるポップアップウィンドウ
 * </p>
 */
public class GraphicLibraryPopup extends JPopupMenu implements
		ActionListener {

	private static final long serialVersionUID = 1L;

    /** カテゴリを追加する文字列 */
    private static final String ADD_CATEGORY =
                          LibraryWindowResource.getString("GraphicLibraryPopup.MenuItem.AddCategory");

    /** カテゴリを削除する文字列 */
    private static final String REMOVE_CATEGORY =
                          LibraryWindowResource.getString("GraphicLibraryPopup.MenuItem.RemoveCategory");

    /** シンボルを追加する文字列 */
    private static final String ADD_SYMBOL =
                          LibraryWindowResource.getString("GraphicLibraryPopup.MenuItem.AddSymbol");

    /** シンボルを削除する文字列 */
    private static final String REMOVE_SYMBOL =
                          LibraryWindowResource.getString("GraphicLibraryPopup.MenuItem.RemoveSymbol");

    //「カテゴリを追加」のメニューアイテム
    private JMenuItem addCateMenuItem = null;

    //「カテゴリを削除」のメニューアイテム
    private JMenuItem removeCateMenuItem = null;

    //「シンボルを追加」のメニューアイテム
    private JMenuItem addSymMenuItem = null;

    //「シンボルを削除」のメニューアイテム
    private JMenuItem removeSymMenuItem = null;

    private GraphicLibraryWindow graphicLibraryWindow;

    /** 選択されたノードの<code>JTree</code>インスタンス */
    private JTree tree;

    /**
     * コンストラクタ
     * @param graphicLibraryWindow GraphicLibraryWindow
     * @param tree JTree
     */
    public GraphicLibraryPopup(GraphicLibraryWindow graphicLibraryWindow,
                               JTree tree) {
        super("EventDictionary PopupMenu");

        this.graphicLibraryWindow = graphicLibraryWindow;
        this.tree = tree;

        this.initialize();
    }

    /**
     * イニシャライズ。<BR>
     * メニューアイテムの配置を行う。
     */
    private void initialize() {

        // カテゴリを追加
        this.addCateMenuItem = new JMenuItem(ADD_CATEGORY);
        // Each localized label doubles as the item's action command, which actionPerformed matches
        // against.
        this.addCateMenuItem.setActionCommand(ADD_CATEGORY);
        this.addCateMenuItem.addActionListener(this);
        this.addCateMenuItem.setEnabled(false);

        // カテゴリを削除
        this.removeCateMenuItem = new JMenuItem(REMOVE_CATEGORY);
        this.removeCateMenuItem.setActionCommand(REMOVE_CATEGORY);
        this.removeCateMenuItem.addActionListener(this);
        this.removeCateMenuItem.setEnabled(false);

        // シンボルを追加
        this.addSymMenuItem = new JMenuItem(ADD_SYMBOL);
        this.addSymMenuItem.setActionCommand(ADD_SYMBOL);
        this.addSymMenuItem.addActionListener(this);
        this.addSymMenuItem.setEnabled(false);

        // シンボルを削除
        this.removeSymMenuItem = new JMenuItem(REMOVE_SYMBOL);
        this.removeSymMenuItem.setActionCommand(REMOVE_SYMBOL);
        this.removeSymMenuItem.addActionListener(this);
        this.removeSymMenuItem.setEnabled(false);

        this.add(this.addCateMenuItem);
        this.addSeparator();
        this.add(this.removeCateMenuItem);
        this.addSeparator();
        this.add(this.addSymMenuItem);
        this.addSeparator();
        this.add(this.removeSymMenuItem);

        // Enabling runs only after all four items exist, since it switches them on directly.
        this.setEnabledMenu(this.tree);
    }
    
    /**
     * メニューアイテムの有効非有効の制御
     * @param tree JTree
     */
    private void setEnabledMenu(JTree tree) {
        // This reads the field, not the parameter. A non-null tree must have a selection, because
        // its selection path is used directly; the mouse listener passes the tree only when one
        // exists.
        if (null != this.tree) {

            TreeNode node = (TreeNode) this.tree.getSelectionPath()
            .getLastPathComponent();

            if (node instanceof CategoryTreeNode) {

                // カテゴリを追加
                this.addCateMenuItem.setEnabled(true);

                // カテゴリを削除
                this.removeCateMenuItem.setEnabled(true);

                // シンボルを追加
                this.addSymMenuItem.setEnabled(true);

            } else if (node instanceof SymbolTreeNode) {

                // シンボルを追加
                this.addSymMenuItem.setEnabled(true);

                // シンボルを削除
                this.removeSymMenuItem.setEnabled(true);
            }

        } else {

            // カテゴリを追加
            this.addCateMenuItem.setEnabled(true);
        }
    }

    /**
     * 各メニューアイテムのアクション。<br>
     *
     */
    public void actionPerformed(ActionEvent e) {

        String command = e.getActionCommand();

        // Each command forwards to the window with no arguments, so the window's own state decides
        // what is added or removed.
        if (ADD_CATEGORY.equals(command)) {
            this.graphicLibraryWindow.addCategory();
        } else if (REMOVE_CATEGORY.equals(command)) {
            this.graphicLibraryWindow.removeCategory();
        } else if (ADD_SYMBOL.equals(command)) {
            this.graphicLibraryWindow.addSymbol();
        } else if (REMOVE_SYMBOL.equals(command)) {
            this.graphicLibraryWindow.removeSymbol();
        }
    }

}
