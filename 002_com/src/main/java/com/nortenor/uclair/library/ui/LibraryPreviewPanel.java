/*
 * Shows the symbols of one category as a grid of fixed 100 px preview cells inside a vertically
 * scrolling pane, and passes cell selection on to this pane's own listeners. The pane listens to
 * the category for "symbol added" and "symbol removed" and to its own resize events, and each of
 * these rebuilds the whole grid through createViewPanel, which also replaces the name-to-cell
 * table. The viewport view is set only from those two handlers, so nothing is shown until one of
 * them runs. "Selection" events from cells deselect the previous cell, update lastSelectedSymbol
 * and are fired again with the cell as the new value.
 */
package com.nortenor.uclair.library.ui;

import com.nortenor.uclair.library.Category;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Rectangle;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

/**
 * <p>タイトル:LibraryPreviewPanel</p>
 *
 * <p>説明: カテゴリ内部のシンボルプレビュー表示とスクロールをサポートするクラス</p>
 *
 */
public class LibraryPreviewPanel extends JScrollPane implements PropertyChangeListener,ComponentListener{
	/**
	 * <p> 直列化 </p>
	 * 	直列化用のシリアルIDです。
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * <p> カテゴリ </p>
	 * 		カテゴリインスタンスです。
	 */
	private Category category = null;
	
	/**
	 * <p> 最後に選択されたシンボル </p>
	 * 		シンボルプレビューパネルです。
	 */
	private SymbolPreviewPanel lastSelectedSymbol = null;
	
	/**
	 * <p> シンボル格納パネル ハッシュテーブル </p>
	 * 	当該カテゴリに属するシンボルプレビューパネルを格納するハッシュテーブルです。
	 */
	private Hashtable<String,SymbolPreviewPanel> symbolPanelTable = null;
	
	/**
	 * <p> 元サイズ </p>
	 * 	比較用の表示領域を表す初期値です。
	 */
	private int oldSize = 0;
    /**
     * <p>ライブラリウィンドウプレビューエリアのコンストラクタ</p>
     * <p>再呼び出しの場合</p>
     * 	・カテゴリ切替のリスナを解除する
     * 	自身をカテゴリ切替のリスナに登録し、プロパティ値を初期化する。
     * 
     * @param category
     * 		カテゴリ
     * 
     */
	public LibraryPreviewPanel(Category category) {
		super();

		if (null != this.category){
			//リスナを解除する
			this.category.removePropertyChangeListener(this);
			this.category = null;
		}
		this.category = category;
		// The category must not be null, since the listener is added on it directly.
		this.category.addPropertyChangeListener(this);
		//プレビューパネル 内部クラス初期化
		initialize();
	}

	/**
	* <p>初期化</p>
	*/
	private void initialize(){
		// The size is set before this pane starts listening to its own resizes.
		this.setSize(350, 400);
		this.setMinimumSize(new Dimension(120,150));
		//リスナ追加
		addComponentListener(this);
		//垂直方向のスクロールバー方針を設定
		this.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		//スクロールバー移動量を設定
		this.getVerticalScrollBar().setUnitIncrement(20);
	}

	/**
	 *
	* <p>プレビュー サービスパネル作成</p>
	* 
	* @return 
	* 		パネル
	 */
	private JPanel createViewPanel(){
		// A fresh table is made on every rebuild, so getSymbilPanel only finds cells of the grid
		// currently shown.
		symbolPanelTable = new Hashtable<String,SymbolPreviewPanel>();
		GridBagLayout layout = new GridBagLayout();
		JPanel panel = new JPanel(layout);

		// A null or empty category gives an empty panel and leaves the table empty.
		if ( null != category && ! category.isEmpty()){
			Set keys = category.getKeys();
			int count = keys.size();
			int nowCount =0;
			// Cells are fixed at 100 px, so a width of 350 gives 3 columns. A width under
			// 100 still gives one column.
			int xCount = Math.max(1, this.getWidth() / 100);
			 // Cells are placed row by row in the iteration order of the category's key set.
			 for ( Iterator itr = keys.iterator(); itr.hasNext(); ) {
				 GridBagConstraints c = new GridBagConstraints();
				 String symblName = (String)itr.next();
				 // A new cell is built for each symbol on every rebuild, so the selection state of
				 // old cells is not carried over.
				 SymbolPreviewPanel preview = new SymbolPreviewPanel(category.getSymbol(symblName));

				 if(!symbolPanelTable.containsKey(symblName)){
					 symbolPanelTable.put(symblName, preview);
				 }
	   			 // With 3 columns, the fifth symbol (nowCount 4) goes to gridx 1, gridy 1.
	   			 c.gridx = nowCount % xCount;
	   			 c.gridy = nowCount / xCount;
	   			 // The right-most column takes the spare width, so with the NORTHWEST anchor the
	   			 // cells stay packed to the left.
	   			 if (nowCount % xCount == ( xCount -1)){
	   				 c.weightx = 1;
	   			 }
	   			 // The last cell takes the spare height, so rows stay at the top. If every cell
	   			 // fits in row 0, it also takes the spare width. For example, 2 symbols with 3
	   			 // columns put the last cell at (1,0) with both weights set to 1.
	   			 if ( nowCount == (count -1) ) {
	   				 if (nowCount / xCount == 0){
	   					 c.weightx = 1;
	   					 c.weighty = 1;
	   				 } else {
	   					 c.weighty = 1;
	   				 }
	   			 }
	   			 c.anchor = GridBagConstraints.NORTHWEST;
	   			// The fixed 100 x 100 size matches the 100 px divisor used to compute the column
	   			// count.
	   			preview.setPreferredSize(new Dimension(100,100));
	   			preview.setMaximumSize(new Dimension(100,100));
	   			preview.setMinimumSize(new Dimension(100,100));
	   			// Both selection property names are routed to propertyChange, which forwards them.
	   			preview.addPropertyChangeListener("Selection", this);
	   			preview.addPropertyChangeListener("Selection End", this);
	   			panel.add(preview,c);
	   			
	   			nowCount++;
			 }
		}
	   	return panel;
	}

	/**
	* <p>シンボルプレビュー格納パネルのゲッター</p>
	* 
	* @param symbolName
	* 		シンボル名称
	* @return
	* 		シンボルプレビューパネル
	 */
	public SymbolPreviewPanel getSymbilPanel(String symbolName){
		
		if (null != symbolPanelTable.get(symbolName)){
			return symbolPanelTable.get(symbolName);
		}
		return null;
		
	}

	/**
	* <p>最後に選択されたシンボルのゲッター</p>
	* 
	* @return
	* 		シンボルプレビューパネル
	 */
	public SymbolPreviewPanel getlastSelectedSymbol(){
		if ( null != lastSelectedSymbol ){
			return lastSelectedSymbol;
		}
		return null;
	}
	
	/**
	 * <p>最後に選択されたシンボルのセッター</p>
	 * 
	 * @param lastSelectedSymbol
	 * 		シンボル（シンボルプレビューパネル)
	 */
	public void setLastSelectedSymbol(SymbolPreviewPanel lastSelectedSymbol){
		//直前のシンボルはnullする
		if(null != this.lastSelectedSymbol){
			this.lastSelectedSymbol = null;
		}
		//設定
		this.lastSelectedSymbol = lastSelectedSymbol;
		
		// bounds.y is measured in the grid panel, which is the viewport view, so it can be used
		// directly as the scrollbar value. For example, a cell in the third row of 100 px rows
		// sits at y 200.
		if (null != lastSelectedSymbol){
			//選択されたシンボルまでスクロール
			Rectangle bounds = lastSelectedSymbol.getBounds();
			this.getVerticalScrollBar().setValue(bounds.y);
		}
	}
	/* (非 Javadoc)
	 * @see
	 * java.beans.PropertyChangeListener#propertyChange(java.beans.PropertyChangeEvent)
	 */
	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		String eventName = evt.getPropertyName();
		Object source = evt.getSource();
		//選択通知
		if (eventName.equals("Selection")){
			//選択済みシンボルパネルが同じとき以外
			if (lastSelectedSymbol != source){
				//前回との選択を解除する
				if (null != lastSelectedSymbol){
					lastSelectedSymbol.selection(false);
				}
				lastSelectedSymbol = (SymbolPreviewPanel)source;
			}
			//シンボル選択済み通知
			firePropertyChange(eventName,null,source);
		//選択解除通知
		}else if (eventName.equals("Selection End")){
			//選択解除済み通知
			firePropertyChange(eventName,null,source);
		//シンボル追加通知
		}else if ("symbol added".equals(eventName)){
			//表示パネル更新
			this.setViewportView(createViewPanel());
		//シンボル削除通知
		}else if ("symbol removed".equals(eventName)){
			//表示パネル更新
			this.setViewportView(createViewPanel());
		}
	}
	
	/* (非 Javadoc)
	 * @see
	 * java.awt.event.ComponentListener#componentHidden(java.awt.event.ComponentEvent)
	 */
	@Override
	public void componentHidden(ComponentEvent e) {
	}

	/* (非 Javadoc)
	 * @see
	 * java.awt.event.ComponentListener#componentMoved(java.awt.event.ComponentEvent)
	 */
	@Override
	public void componentMoved(ComponentEvent e) {
	}

	/* (非 Javadoc)
	 * @see
	 * java.awt.event.ComponentListener#componentResized(java.awt.event.ComponentEvent)
	 */
	@Override
	public void componentResized(ComponentEvent e) {
		// The cast holds because this listener is only added to this pane itself.
		JScrollPane source = (JScrollPane)e.getSource();
		int nowSize = source.getWidth();
		// Resizes that change only the height are ignored. Widths of 100 or less do not rebuild
		// and do not update oldSize. For example, going from 350 to 80 keeps the 3-column grid,
		// and going from 80 to 250 then rebuilds it with 2 columns.
		if ( oldSize != nowSize) {
			if (nowSize > 100 ){
				this.setViewportView(createViewPanel());
				oldSize =nowSize;
			}
		}
		
	}

	/* (非 Javadoc)
	 * @see
	 * java.awt.event.ComponentListener#componentShown(java.awt.event.ComponentEvent)
	 */
	@Override
	public void componentShown(ComponentEvent e) {
	}
	

}
