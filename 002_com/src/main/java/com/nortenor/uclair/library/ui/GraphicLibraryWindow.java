/*
 * Shows a graphic library as a category tree beside a card stack of per-category preview panels,
 * and turns the chosen symbol into the drawing editor's active creation tool. Clicking a tree node
 * flips to that category's card and highlights the symbol's panel. A "Selection" event from a
 * panel does the reverse, updating the name and description fields and selecting the matching tree
 * node. While that happens the panelSelected flag is raised so the tree listener does not redo the
 * selection. The window also listens to the library and adds or drops a card when a category is
 * added or removed. setTool must be called before any selection so that drawSymbol has tools to
 * configure, and the default tool is restored on every cancel path.
 */
package com.nortenor.uclair.library.ui;

import com.jidesoft.swing.TitledSeparator;
import com.nortenor.uclair.draw.tool.BeanCreationTool;
import com.nortenor.uclair.draw.tool.GroupSymbolCreationTool;
import com.nortenor.uclair.draw.tool.ImageSymbolCreationTool;
import com.nortenor.uclair.draw.tool.SVGSymbolCreationTool;
import com.nortenor.uclair.library.Category;
import com.nortenor.uclair.library.FigureEffectSetData;
import com.nortenor.uclair.library.GraphicLibrary;
import com.nortenor.uclair.library.ILibraryConstants;
import com.nortenor.uclair.library.Symbol;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.Hashtable;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import org.jhotdraw.draw.DrawingEditor;
import org.jhotdraw.draw.Tool;

/**
 * 部品ライブラリ画面クラス
 */

public class GraphicLibraryWindow extends JDialog implements PropertyChangeListener ,ActionListener {
	private static final long serialVersionUID = 1L;
	
	/**
	 * actionPerformed compares the action command against these same strings, which works because
	 * a JButton with no explicit action command reports its text.
	 */
	private static final  String SELECT_BUTTON = LibraryWindowResource.getString("LibraryWindow.Button.Select");
	private static final  String CLOSE_BUTTON = LibraryWindowResource.getString("LibraryWindow.Button.Close");
	
	private JTree categoryTree;
	private JPanel previewPanel;
	/**
	 * Each card is keyed by category name, the same key used in previewPanelTable and by the tree
	 * nodes' toString.
	 */
	private CardLayout previewPaneLayout;
	
	private JTextField descriptTextField;
	private JTextField symbolNameTextField;
	private JPanel buttonPanel =null;
	private JButton selectButton= null ;
	private JButton closeButton = null ;
	
	
	private JFileChooser symbolChooser=null ;
	private transient FileFilter svgFilter;
	private transient FileFilter imageFilter;
	private transient FileFilter beansFilter;
	private transient FileFilter groupFilter;
	
	
	private GraphicLibrary library;
	private GraphicLibraryTreeModel treeModel;
	/**
	 * Category name to preview panel, kept in step with the cards in previewPanel so that lookups
	 * by name find the shown card.
	 */
	private Hashtable<String,LibraryPreviewPanel> previewPanelTable;
	
	/**描画エディタオブジェクト*/
	private DrawingEditor drawEditor;
	
	private BeanCreationTool beanTool;//BeansTool
	private SVGSymbolCreationTool svgTool;//SVGTool
	private ImageSymbolCreationTool imageTool;//ImageTool
	private GroupSymbolCreationTool groupTool;//GroupTool
	/**
	 * Restored by Escape, Close, window closing and clearSelection, so cancelling a pick leaves
	 * the editor on this tool.
	 */
	private Tool defaultTool;
	
	/**選択された図形の属性データ*/
	private Symbol	selectedSymbol = null ;
	/**手動で選択されたか*/
	private boolean panelSelected ;
	
	
	
	/**
	 * @param owner 親ウインドウオブジェクト。
	 * @param library 部品ライブラリオブジェクト。
	 * @param drawEditor 描画エディタオブジェクト。
	 */
	public GraphicLibraryWindow(JFrame owner, GraphicLibrary library,DrawingEditor drawEditor)  {
		super(owner);
		//インスタンス変数の設定
		this.drawEditor = drawEditor;
		// initialize must run before setLibrary, because setLibrary uses treeModel, previewPanel
		// and previewPanelTable, which initialize creates.
		this.setTitle(LibraryWindowResource.getString("LibraryWindow.Title.GraphicLibrary"));

		////画面部品の初期設定
		initialize();
		//Libraryの設定 
		setLibrary(library);
		
		this.setAlwaysOnTop(true);
		//ESCキーへの対応
		initEscapeAction();
		
	}
	
	
	

	/**
	 * ライブラリの設定
	 * @param library グラフィックライブラリ
	 */
	public void setLibrary(GraphicLibrary library) {
		// A null library, or the one already set, is ignored, so setting it again does not
		// register this window twice or create duplicate cards.
		if(null == library || library ==  this.library){
			return;
		}
		
		// Detaches from the previous library and drops its cards before wiring the new one, so
		// stale category events and panels cannot reach this window.
		if(null != this.library){
			this.library.removePropertyChangeListener(this);
			previewPanel.removeAll();
			previewPanelTable.clear();
		}
		this.library =library;
		this.library.addPropertyChangeListener(this);
		treeModel.setGraphicLibraryTreeModel(library);
		
		// Builds one card and one table entry per category, each registered for both panel events
		// that propertyChange handles.
		Object[] categorys = library.getCategorySet().toArray();
		for(Object category : categorys){
			String categoryName = category.toString();
			LibraryPreviewPanel previewPane = new LibraryPreviewPanel(library.getCategory(categoryName));
			previewPane.setName(categoryName);
			previewPanelTable.put(categoryName, previewPane);
			previewPanel.add(previewPane,categoryName);
			previewPane.addPropertyChangeListener("Selection End",this);
			previewPane.addPropertyChangeListener("Selection", this);
		}
		categoryTree.revalidate();
	}
	
	
	/**
	 *  ESCキーへの対応
	 */
	private void initEscapeAction() {
		//ESCキーへの対応用にSwingの機能を利用する
		String actionMapKey = "ESCAPE";
		// The binding uses WHEN_IN_FOCUSED_WINDOW so Escape works whichever child has focus, and
		// it does the same as the Close button: clear the pick, restore the default tool, dispose.
		KeyStroke KEY_STROKE_ESCAPE = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
		this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KEY_STROKE_ESCAPE, actionMapKey);
		this.getRootPane().getActionMap().put(actionMapKey, new AbstractAction(){
			private static final long serialVersionUID = 1L;

			@Override
			public void actionPerformed(ActionEvent event) {
				selectedSymbol = null;
				drawEditor.setTool(defaultTool);
				GraphicLibraryWindow.this.dispose();
			}});
	}

	/**
	 * 画面部品の初期化 
	 */
	private void initialize() {
		// Created first because setLibrary and the tree listener look panels up in it.
		previewPanelTable = new Hashtable<String,LibraryPreviewPanel>(); 
		
		//ボタンパネルの制約
		GridBagConstraints buttonPanelConstraints = new GridBagConstraints();
		// Three rows in one column: the split pane in row 0 takes all spare height (weighty 1),
		// the description panel in row 1 takes a small 0.1 share, and the buttons in row 2 keep
		// their preferred height.
		buttonPanelConstraints.gridx = 0;
		buttonPanelConstraints.gridy = 2;
		buttonPanelConstraints.anchor = GridBagConstraints.NORTHWEST;
		buttonPanelConstraints.fill = GridBagConstraints.HORIZONTAL;
		buttonPanelConstraints.insets = new Insets(2, 2, 0, 2);
		buttonPanelConstraints.weightx = 1;
		buttonPanelConstraints.weighty = 0;
		
		//記述エリアパネル
		GridBagConstraints descriptPanelConstraints = new GridBagConstraints();
		descriptPanelConstraints.gridx = 0;
		descriptPanelConstraints.gridy = 1;
		descriptPanelConstraints.fill = GridBagConstraints.BOTH;
		descriptPanelConstraints.weightx = 1.0;
		descriptPanelConstraints.anchor = GridBagConstraints.NORTHWEST;
		descriptPanelConstraints.insets = new Insets(0, 0, 2, 0);
		descriptPanelConstraints.weighty = 0.1;

		//スプリットペインの制約
		GridBagConstraints splitPaneConstraints = new GridBagConstraints();
		splitPaneConstraints.fill = GridBagConstraints.BOTH;
		splitPaneConstraints.gridy = 0;
		splitPaneConstraints.weightx = 1.0;
		splitPaneConstraints.weighty = 1.0;
		splitPaneConstraints.gridx = 0;
		
		//SplitPaneに部品ライブラリのプレビュー表示コンポーネントを登録
		JSplitPane splitPanel = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
		categoryTree = initCategoryTree();
		JScrollPane treeSp = new JScrollPane(categoryTree);
		previewPanel = new JPanel();
		previewPaneLayout = new CardLayout();
		previewPanel.setLayout(previewPaneLayout);
		
		splitPanel.setLeftComponent(treeSp);
		splitPanel.setRightComponent(previewPanel);
		// Gives the category tree an initial width of 130 pixels and leaves the rest to the
		// preview cards.
		splitPanel.setDividerLocation(130);
		splitPanel.setDividerSize(3);
		
		JPanel panel = new JPanel(new BorderLayout());
		this.setSize(461, 520);
 		panel.setLayout(new GridBagLayout());
		panel.add(splitPanel, splitPaneConstraints);
		panel.add(initDescriptPanel(), descriptPanelConstraints);
		initButtonPanel();
		panel.add(buttonPanel, buttonPanelConstraints);
		
		this.setContentPane(panel);
		this.setMinimumSize(new Dimension(300, 300));
		
		//フィルター生成
		svgFilter= new FileNameExtensionFilter("SVG Image", "svg");
		// addSymbol tells symbol kinds apart by comparing these exact filter instances with the
		// chooser's current filter, so they must be the same objects that are added to the
		// chooser.
		imageFilter = new FileNameExtensionFilter("Image File" ,"jpg","jpeg","gif","png");
		beansFilter = new FileNameExtensionFilter("JavaBeans","jar");
		groupFilter = new FileNameExtensionFilter("HMI Graphic Symbols","sym");
		//イベントの指定 
		this.enableEvents(AWTEvent.WINDOW_EVENT_MASK);
	}
	
	
	/** 
	 *カテゴリツリーの初期化
	 */
	private JTree initCategoryTree(){
		final 	JTree  categoryTree = new JTree();
		
		treeModel = new GraphicLibraryTreeModel();
		categoryTree.setModel(treeModel);
		// Hiding the root makes the categories appear as the top level, with handles to expand
		// them into symbols.
		categoryTree.setRootVisible(false);
		categoryTree.setShowsRootHandles(true);
		// Single selection ensures getSelectionPath names one node, which removeCategory,
		// addSymbol and removeSymbol cast and act on.
		categoryTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
 		
		//右クリックメニュー表示の為に必要
		categoryTree.addMouseListener(new GraphicLibraryMouseListener(this));
		//ツリークリック時のイベントリスナー設定
		categoryTree.addTreeSelectionListener( new TreeSelectionListener() {
			public void valueChanged(TreeSelectionEvent e) {
					  
				// Category nodes show their card and drop any highlighted symbol. Symbol nodes
				// show the card of the symbol's own category and highlight it. Any other node type
				// is ignored.
				TreeNode node = (TreeNode) e.getPath().getLastPathComponent();
				String categoryName;
				if(node instanceof CategoryTreeNode){
					categoryName = ((CategoryTreeNode)node).toString();
					//プレビューパネル表移動
					previewPaneLayout.show(previewPanel,categoryName);
					// Also resets the editor to the default tool, but only if that category had a
					// highlighted symbol.
					clearSelection(categoryName);
				}else if(node instanceof SymbolTreeNode){
					Symbol symbol = (Symbol)((SymbolTreeNode) node).getUserObject();
					categoryName = symbol.getCategory();
					//プレビューパネル表移動
					previewPaneLayout.show(previewPanel,categoryName);
					setSelectSymbolPanel((SymbolTreeNode) node);
				}
			}
			
		});
		
		return categoryTree;
	}

	
	
	/**
	 * 部品記述欄の初期化 
	 */
	private JPanel initDescriptPanel() {
		// Four stacked rows: the name separator (0), the name field (1), the description separator
		// (2) and the description field (3). Only the description field grows vertically.
		JPanel descriptPanel = new JPanel(new GridBagLayout());
		//部品記述
		GridBagConstraints descriptTextFieldConstraints = new GridBagConstraints();
	 
		descriptTextFieldConstraints.fill = GridBagConstraints.BOTH;
		descriptTextFieldConstraints.gridy = 3;
		descriptTextFieldConstraints.weightx = 1.0;
		descriptTextFieldConstraints.weighty = 1.0;
		descriptTextFieldConstraints.anchor = GridBagConstraints.WEST;
		descriptTextFieldConstraints.insets = new Insets(3,3,3,3);
		descriptTextFieldConstraints.gridx = 0;
		descriptTextField = new JTextField();
		descriptTextField.setEditable(false);
		descriptTextField.setBackground(Color.WHITE);
		
		GridBagConstraints descriptSeparatorConstraints = new GridBagConstraints();
		
		descriptSeparatorConstraints.gridx = 0;
		descriptSeparatorConstraints.anchor = GridBagConstraints.WEST;
		descriptSeparatorConstraints.insets = new Insets(3,3,0,3);
		descriptSeparatorConstraints.weightx = 1.0;
		descriptSeparatorConstraints.fill = GridBagConstraints.HORIZONTAL;
		descriptSeparatorConstraints.gridy = 2;
		
		TitledSeparator descriptionSeparator = new TitledSeparator(
				LibraryWindowResource.getString("LibraryWindow.Label.SymbolDecription"),
				SwingConstants.LEFT, SwingConstants.LEFT);
		
		//部品名
		GridBagConstraints symbolNameConstraints = new GridBagConstraints();
		symbolNameConstraints.fill = GridBagConstraints.HORIZONTAL;
		symbolNameConstraints.gridy = 1;
		symbolNameConstraints.weightx = 1.0;
		symbolNameConstraints.insets = new Insets(3,3,0,3);
		symbolNameConstraints.gridx = 0;
		symbolNameTextField = new JTextField();
		symbolNameTextField.setEditable(false);
		symbolNameTextField.setBackground(Color.WHITE);
		
		GridBagConstraints symbolNameSeparatorConstraints = new GridBagConstraints();
		symbolNameSeparatorConstraints.gridx = 0;
		symbolNameSeparatorConstraints.fill = GridBagConstraints.HORIZONTAL;
		symbolNameSeparatorConstraints.weightx = 1.0;
		symbolNameSeparatorConstraints.anchor = GridBagConstraints.NORTHWEST;
		symbolNameSeparatorConstraints.insets = new Insets(0,3,0,3);
		symbolNameSeparatorConstraints.gridy = 0;
		
		TitledSeparator symbolNameSeparator = new TitledSeparator(
				LibraryWindowResource.getString("LibraryWindow.Label.SymbolName"),
				SwingConstants.LEFT, SwingConstants.LEFT);
		
		// Gives this panel a preferred height of 130 pixels, against which the outer layout's 0.1
		// weight is applied.
		descriptPanel.setPreferredSize(new Dimension(100, 130));
		descriptPanel.setLayout(new GridBagLayout());
		descriptPanel.add(symbolNameSeparator,symbolNameSeparatorConstraints);
		descriptPanel.add(symbolNameTextField,symbolNameConstraints);
		descriptPanel.add(descriptionSeparator,descriptSeparatorConstraints);
		descriptPanel.add(descriptTextField,descriptTextFieldConstraints);
		
		return descriptPanel;
	}

	/**
	 *  ボタンパネルの初期化 
	 */
	private void initButtonPanel() {
		//選択ボタン制約
		GridBagConstraints selectButtonConstraints = new GridBagConstraints();
		
		// With weightx 1 and an EAST anchor, the select button's cell absorbs the spare width, so
		// both buttons sit against the right edge, select first and then close in column 1.
		selectButtonConstraints.anchor = GridBagConstraints.EAST;
		selectButtonConstraints.insets = new Insets(4, 0, 3, 3);
		selectButtonConstraints.weightx = 1;
 		
		//選択ボタンの生成
		selectButton = new JButton();
		selectButton.setText(SELECT_BUTTON);
		selectButton.setPreferredSize(new Dimension(90, 22));
		selectButton.addActionListener(this);

		//閉じるボタン制約
		GridBagConstraints closeButtonConstraints = new GridBagConstraints();
		closeButtonConstraints.gridx = 1;
		closeButtonConstraints.anchor = GridBagConstraints.EAST;
		closeButtonConstraints.insets = new Insets(4, 0, 3, 3);
		
		//閉じるボタンの生成
		closeButton = new JButton();
		closeButton.setText(CLOSE_BUTTON);
		closeButton.setPreferredSize(new Dimension(90, 22));
		closeButton.addActionListener(this);
		
		buttonPanel = new JPanel();
		buttonPanel.setLayout(new GridBagLayout());
		// A one-pixel line on the top edge only, separating the buttons from the content above.
		buttonPanel.setBorder(BorderFactory.createMatteBorder(1, 0, 0, 0, Color.lightGray));
		buttonPanel.add(selectButton, selectButtonConstraints);	
		buttonPanel.add(closeButton, closeButtonConstraints);	
	}
	
	/**
	 * 表示処理
	 * @return 最後に選択された部品オブジェクト
	 */
	public Symbol showWindow(){
		// Resets the pick and removes the highlight left in every category, so each showing starts
		// with nothing selected. The result is whatever selectedSymbol holds once setVisible
		// returns.
		selectedSymbol = null;
		//クリアされていない選択状態をクリアする
		if(null != previewPanelTable){
for(String	categoryName : previewPanelTable.keySet()){
	SymbolPreviewPanel  symbol =  previewPanelTable.get(categoryName).getlastSelectedSymbol(); 
	if(null != symbol){
		symbol.selection(false);
	}
}
		}
		this.setVisible(true);
		return selectedSymbol;
	}
	
	
	//ＧＵＩイベントのインターセプト処理
	//ウインドウを閉じた時に選択イベントを取り消す
	 protected void processWindowEvent(WindowEvent e) {
		 // The super call runs first so normal window listeners still see the event; closing from
		 // the title bar then cancels the pick just like the Close button.
		 super.processWindowEvent(e);
		 if (e.getID() == WindowEvent.WINDOW_CLOSING) {
				selectedSymbol = null;
				drawEditor.setTool(defaultTool);
		 }
	}
	
	/**
	 *選択解除処理
	 *@param categoryName 対象カテゴリ名称
	 */	
	private void clearSelection(String categoryName) {
		// Acts only when the category's panel has a last-selected symbol: it removes that
		// highlight, drops the pick and restores the default tool. Otherwise nothing changes,
		// including the tool.
		LibraryPreviewPanel libraryPanel = previewPanelTable.get(categoryName);
		if(null != libraryPanel){
			SymbolPreviewPanel symbilPanel  = libraryPanel.getlastSelectedSymbol();
			if(null != symbilPanel){
				symbilPanel.selection(false);
				selectedSymbol = null;
				drawEditor.setTool(defaultTool);
			}
		}
	}
	
	/**
	 * 部品パネル選択処理
	 * @param node 選択ノード
	 */
	public void setSelectSymbolPanel(SymbolTreeNode node) {
		// Returns while panelSelected is true, meaning the tree selection was set by
		// propertyChange in response to a click on a preview panel and that panel is already
		// selected. Also returns for nodes with no parent.
		if(null == node || panelSelected || null == node.getParent()){
			return;
		}
		// The parent category node's text is the card and table key.
		String categoryName = ((CategoryTreeNode)node.getParent()).toString();
		LibraryPreviewPanel libraryPanel = previewPanelTable.get(categoryName);
		// The symbol panel is found by the node's text, so tree node names must match the panel
		// names inside the category.
		SymbolPreviewPanel symbilPanel  =  libraryPanel.getSymbilPanel(node.toString());
		{
			//古い選択部品を取り消す
			if(null !=  libraryPanel.getlastSelectedSymbol()){
				// Clears the previous highlight first, so each category has at most one
				// highlighted panel and lastSelectedSymbol points at it.
				libraryPanel.getlastSelectedSymbol().selection(false);
			}
			//選択
			symbilPanel.selection(true);
		}
		//部品情報表示
		libraryPanel.setLastSelectedSymbol(symbilPanel);
		Symbol symbol =  (Symbol) node.getUserObject();
		String  name = symbol.getName();
		String description = symbol.getDescription();
		symbolNameTextField.setText( null == name? "":name);
		descriptTextField.setText(null == description ? "":description);

		//描画
		this.selectedSymbol = symbilPanel.getSymbol();
		// The name and description come from the node's user object, but the pick and the tool
		// setup use the panel's symbol.
		drawSymbol();
	}
	
 
	/* (非 Javadoc)
	 * @see java.beans.PropertyChangeListener#propertyChange(java.beans.PropertyChangeEvent)
	 */
	public void propertyChange(PropertyChangeEvent evt) {
		// Handles two panel events ("Selection End", "Selection") and two library events
		// ("category added", "category removed"). Any other name is ignored.
		String propatyName = evt.getPropertyName();
		Object value = evt.getNewValue();

		if(propatyName.equals("Selection End")){//選択確定時処理
			// A confirmed selection only records the symbol; it does not update the fields or the
			// tree, and it does not change the tool.
			selectedSymbol =((SymbolPreviewPanel)value).getSymbol();
		}else if(propatyName.equals("Selection")){//選択時処理
			selectedSymbol =((SymbolPreviewPanel)value).getSymbol();
			//ＧＵＩ部表示更新
			String  name = selectedSymbol.getName();
			String description = selectedSymbol.getDescription();
			symbolNameTextField.setText( null == name? "":name);
			descriptTextField.setText(null == description ? "":description);
			//カテゴリツリー選択更新
			panelSelected = true;
			// If no tree node is found under this name, the tree selection is left unchanged.
			// panelSelected stays true until after drawSymbol, so the tree listener's call into
			// setSelectSymbolPanel returns at once instead of selecting and drawing a second time.
			MutableTreeNode treeNode = treeModel.getLibraryTreeNode(name) ;
			if(null != treeNode){
				TreePath path = 	new TreePath(treeModel.getPath(treeNode));
			 
				categoryTree.scrollPathToVisible(path);
				categoryTree.setSelectionPath(path);
			}
			
			drawSymbol();
			panelSelected = false;
		}else if("category added".equals(propatyName)){
			// Wires a new category exactly as setLibrary does: a card, a table entry and both
			// selection listeners.
			Category category = (Category)value;
			String  categoryName = category.getName();
			LibraryPreviewPanel libraryPanel =   new LibraryPreviewPanel(category);
			libraryPanel.setName(categoryName);
			previewPanelTable.put( categoryName,libraryPanel);
			previewPanel.add(libraryPanel,categoryName);
			libraryPanel.addPropertyChangeListener("Selection End",this);
			libraryPanel.addPropertyChangeListener("Selection", this);
		}else if("category removed".equals(propatyName)){
			// Removes the card and the table entry by category name.
			Category category = (Category)value;
			String  categoryName = category.getName();
			LibraryPreviewPanel libraryPanel = previewPanelTable.get(categoryName);
			previewPanel.remove(libraryPanel);
			previewPanelTable.remove(categoryName);
		}
	}
	
	
	
	/**
	 *  カテゴリの追加処理 
	 */
	public void addCategory() {
		// The dialog is modal, so setVisible blocks until it closes.
		CategoryCreateDialog categoryDialog = new CategoryCreateDialog(this);
		categoryDialog.setLocationRelativeTo(this);
		categoryDialog.setModal(true);
		categoryDialog.setGraphicLibrary(library);
		categoryDialog.setVisible(true);
	}
	
	/**
	 * カテゴリの削除処理 
	 */
	public void removeCategory() {
		
		// Expects a category node to be selected, since the selected node is cast straight to
		// CategoryTreeNode.
		CategoryTreeNode categoryTreeNode =(CategoryTreeNode) categoryTree.getSelectionPath().getLastPathComponent();
		 
		if(JOptionPane.YES_OPTION ==JOptionPane.showConfirmDialog(this,
				"\"" +categoryTreeNode.toString() + "\"" +
						LibraryWindowResource.getString("LibraryWindow.MessageDialog.Message.CategoryDelete")
				, LibraryWindowResource.getString("LibraryWindow.MessageDialog.Title.RemoveCategory")
				,JOptionPane.YES_NO_OPTION)){
			library.removeCategory(categoryTreeNode.toString());
		}
		
	}





	/**
	 * 部品追加処理(ファイルオープンからの場合も含む) 
	 */
	public void addSymbol() {
		//ファイル選択肢を選択させて、種類によって分岐する 
		
		if(null == symbolChooser){
			// Built once and reused, so its last folder and filter carry over between calls. With
			// the accept-all filter disabled, one of the four filters is always the current one.
			symbolChooser = new JFileChooser();
			symbolChooser.setAcceptAllFileFilterUsed(false);
			symbolChooser.addChoosableFileFilter(svgFilter);
			symbolChooser.addChoosableFileFilter(imageFilter);
			symbolChooser.addChoosableFileFilter(beansFilter);
			symbolChooser.addChoosableFileFilter(groupFilter);
			symbolChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
			symbolChooser.setMultiSelectionEnabled(false);
		}
		
		int select = symbolChooser.showOpenDialog(this);
		if(JFileChooser.APPROVE_OPTION ==select){
			File file = symbolChooser.getSelectedFile();
			FileFilter selectedFilter =  symbolChooser.getFileFilter();
			Symbol symbol = new Symbol();
			Object data =null ;
			// The active filter, not the file's extension, decides how the file is loaded and
			// which type the symbol gets. For example, a file picked while the SVG filter is
			// active goes through loadSVGData.
			try
			{
				//部品種別: 1=SVG, 8=イメージ, 4=Beans, 2=グループ
				if(selectedFilter == svgFilter){
					data = Symbol.loadSVGData(file);
					symbol.setType(ILibraryConstants.TYPE_SVG);
				}else if(selectedFilter == imageFilter){
					data = Symbol.loadImageData(file);
					symbol.setType(ILibraryConstants.TYPE_IMAGE);
				}else if(selectedFilter == beansFilter){
					data = Symbol.loadBeansData(library.getLibraryFolder(), file);
					symbol.setType(ILibraryConstants.TYPE_BEAN);
				}else if(selectedFilter == groupFilter){
					data = Symbol.loadSymbolData(file);
					symbol.setType(ILibraryConstants.TYPE_GROUP);
				}
				// A loader returning null, or any exception (whose message is shown in a dialog),
				// abandons the add before the naming dialog appears.
				if(null != data){
					symbol.setSymbolData(data);
				}else{
					symbol = null;
				}
			}catch(Exception e){
				JOptionPane.showMessageDialog(this,e.getMessage());
				symbol = null;
			}
			if(null == symbol){
				return;
			}
			
			//ダイアログ表示
			SymbolCreateDialog symbolDialog = new SymbolCreateDialog(this);
			symbolDialog.setLocationRelativeTo(this);
			symbolDialog.setModal(true);
 			
			// The target category is either the selected category node or the parent of a selected
			// symbol node. A selection must exist; with any other node, nothing is added.
			TreeNode treeNode =(TreeNode)categoryTree.getSelectionPath().getLastPathComponent();
			CategoryTreeNode categoryTreeNode = null;
			if(treeNode instanceof CategoryTreeNode){
				categoryTreeNode = (CategoryTreeNode)treeNode;
			}else if(treeNode instanceof SymbolTreeNode){
				categoryTreeNode = (CategoryTreeNode) ((SymbolTreeNode)treeNode).getParent();
			}
			if(null != categoryTreeNode){
 				Category category = categoryTreeNode.getUserObject();
 				symbolDialog.setCategory(category);
				// A null name, taken as the dialog being cancelled, adds nothing. Otherwise the
				// symbol is stored in the category under the name entered.
				String symbolName = symbolDialog.showDialog();
				String description  = symbolDialog.getDescription();
 				if(null != symbolName){
 					symbol.setName(symbolName);
					symbol.setDescription(description);
 					category.addSymbol(symbolName, symbol);
				}
			}
		}
	}





	/**
	 * 部品の削除処理
	 */
	public void removeSymbol() {
		// Expects a symbol node to be selected, whose parent is its category node.
		SymbolTreeNode symbolTreeNode =(SymbolTreeNode) categoryTree.getSelectionPath().getLastPathComponent();
		CategoryTreeNode categoryTreeNode =(CategoryTreeNode)symbolTreeNode.getParent();
		if(JOptionPane.YES_OPTION ==JOptionPane.showConfirmDialog(this,
				"\"" +symbolTreeNode.toString() + "\""+
						LibraryWindowResource.getString("LibraryWindow.MessageDialog.Message.SymbolDelete")
				, LibraryWindowResource.getString("LibraryWindow.MessageDialog.Title.RemoveSymbol")
				, JOptionPane.YES_NO_OPTION)){
			categoryTreeNode.getUserObject().removeSymbol(symbolTreeNode.toString());
			// Deletes the symbol from the category's data and also detaches its node from the
			// category node in the tree.
			symbolTreeNode.removeFromParent();
		}
	}





	 /**各ツールの設定 
	 * @param beanTool BeansTool
	 * @param svgTool SVGTool
	 * @param imageTool ImageTool
	 * @param groupTool GroupTool
	 * @param defaultTool デフォルトTool
	 */
	public void setTool(BeanCreationTool beanTool,SVGSymbolCreationTool svgTool,ImageSymbolCreationTool imageTool,GroupSymbolCreationTool groupTool,Tool defaultTool) {
		 // Any of these may be null. drawSymbol skips configuring a null tool but still sets it on
		 // the editor.
		 this.beanTool = beanTool;
		 this.svgTool= svgTool;
		 this.imageTool = imageTool;
		 this.groupTool = groupTool;
		 this.defaultTool = defaultTool;
	}
	
	/**選択された部品の表示*/
	private void drawSymbol(){
		// Dispatches on the symbol type and casts the stored data to match: BufferedImage for
		// images, Class for beans, FigureEffectSetData for groups, and the raw data with TYPE_TEXT
		// for SVG. Unknown types leave the tool unchanged.
		if(null != selectedSymbol){
			Object data =selectedSymbol.getSymbolData();
			switch(selectedSymbol.getType()){
				case ILibraryConstants.TYPE_IMAGE://イメージ
				{
					if(null != imageTool){
						imageTool.setImageSource(selectedSymbol.getUniqueName(),(BufferedImage)data);
					}
					drawEditor.setTool(imageTool);
				}
				break;
				case ILibraryConstants.TYPE_SVG://SVG
					{
						if(null != svgTool){
							svgTool.setSVGSrouce(selectedSymbol.getUniqueName(),data,SVGSymbolCreationTool.TYPE_TEXT) ;
						}
						drawEditor.setTool(svgTool);
					}
					break;
				case ILibraryConstants.TYPE_BEAN://Beans
					{
						if(null != beanTool){
							beanTool.setBeanClass((Class<?>)data);
						}
						drawEditor.setTool(beanTool);
					}
					break;
				case ILibraryConstants.TYPE_GROUP://グループ
					{
						if(null !=groupTool){
							groupTool.setPrototypeData((FigureEffectSetData) data);
						}
						drawEditor.setTool(groupTool);
					}
					break;
				default:
			}
		}
	}
	/**
	 * Select re-arms the tool for the current pick and closes while keeping selectedSymbol. Close
	 * drops the pick and restores the default tool.
	 */
	public void actionPerformed(ActionEvent evt) {
		
		String command= evt.getActionCommand();
		if(SELECT_BUTTON.equals(command)){
			//描画
			drawSymbol();
			this.dispose();
		}else if(CLOSE_BUTTON.equals(command)){
			selectedSymbol = null;
			drawEditor.setTool(defaultTool);
			this.dispose();
		}
	}
	
}
