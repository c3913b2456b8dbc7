/*
 * Dialog that collects a target category, a new symbol name and a description for adding a symbol
 * to a GraphicLibrary. initContentPane builds the layout once, and setCategoryList fills the
 * single-choice list with the library's category names. The OK button or Enter runs syntaxCheck
 * and then semanticCheck. On success it stores the chosen category and name and disposes the
 * dialog; on failure it shows a warning and keeps the dialog open. Callers read getCategoryName,
 * getNewSymbolName and getDescription once the dialog is closed; the two names stay null unless OK
 * succeeded and are cleared by Cancel.
 */
package com.nortenor.uclair.library.ui;

import com.jidesoft.swing.TitledSeparator;
import com.nortenor.common.customizer.FieldValueIncorrectException;
import com.nortenor.common.customizer.UIErrorHandler;
import com.nortenor.uclair.library.Category;
import com.nortenor.uclair.library.GraphicLibrary;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Iterator;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;

/**
 * <p>SymbolAddDialogクラス</p>
 * 
 * <p>説明:新規シンボル追加ダイアログ</p>
 * 
 * <p>クラス階層
 * <blockquote><pre>
 * java.lang.Object
 *   java.awt.Component
 *     java.awt.Container
 *      java.awt.Window
 *       java.awt.Dialog
 *        javax.swing.JDialog
 *         com.nortenor.uclair.library.ui.SymbolAddDialog
 * </pre></blockquote></p>
 */
public class SymbolAddDialog extends JDialog implements ActionListener, UIErrorHandler{

	/**
	 * <p>直列化</p>
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * <p>OKボタン</p>
	 */
	private static final String OK_BUTTON =LibraryWindowResource.getString("SymbolAdd.Button.Ok");

	/**
	 * <p>キャンセルボタン</p>
	 */
	private static final String CANCEL_BUTTON = LibraryWindowResource.getString("SymbolAdd.Button.Cancel");

	/**
	 * <p>JFrameContentPane</p>
	 */
	private JPanel jContentPane = null;

	/**
	 * <p>カテゴリリストの格納スクロールパネル</p>
	 */
	private JScrollPane categoryScrollPane = null;

	/**
	 * <p>カテゴリ選択リスト</p>
	 */
	private JList categoryList = null;

	/**
	 * <p>新規シンボルラベル</p>
	 */
	private JLabel nameLabel = null;

	/**
	 * <p>新規シンボルテキストエリア</p>
	 */
	private JTextField nameTextField = null;

	/**
	 * <p>ボタンパネル</p>
	 */
	private JPanel buttonPanel = null;

	/**
	 * <p>OKボタン</p>
	 */
	private JButton okButton = null;

	/**
	 * <p>キャンセルボタン</p>
	 */
	private JButton cancelButton = null;

	/**
	 * <p>カテゴリリストモデル</p>
	 */
	private DefaultListModel listModel = null;

	/**
	 * <p>説明スクロールパネル</p>
	 */
	private JScrollPane descriptScrollPane = null;

	/**
	 * <p>ライブラリ</p>
	 */
	private GraphicLibrary library = null;

	/**
	 * <p>選択したカテゴリの名称</p>
	 */
	private String selectedCategoryName = null;

	/**
	 * <p>新規シンボルの名称</p>
	 */
	private String newSymbolName = null;

	/**
	 * <p>テキストエリア</p>
	 */
	private JTextArea descriptTextArea = null;

	/**
	 * <p>シンボル追加ダイアログ</p>
	 * 	ダイアログを生成する。カテゴリリストは追加しない
	 * 
	 * @param owner
	 * オーナー
	 */
	public SymbolAddDialog(JDialog owner){
		// This dialog is non-modal and has no library, so semanticCheck returns at once. The list
		// also stays empty until setCategoryList is called, so OK cannot pass the category check
		// before that.
		super(owner);
		initialize();
	}

	/**
	 * <p>シンボル追加ダイアログ</p>
	 * 	モーダルのダイアログを生成する。
	 * どのカテゴリをリストとして表示するか指定します。
	 * 
	 * @param owner
	 * オーナー
	 * @param givenLibrary
	 *  重複チェック用のライブラリー引数
	 */
	public SymbolAddDialog(JFrame owner,GraphicLibrary givenLibrary){
		// The dialog is modal, so setVisible(true) blocks the caller until dispose, after which
		// the getters can be read.
		super(owner,true);
		initialize();
		setCategoryList(givenLibrary);
	}

    /**
     * <p>初期化</p>
     * コンテンツペインとキーアクションの初期化を行う。
     * 
     */
	private void initialize(){
		// The content pane must be built before setContentPane below uses jContentPane.
		initContentPane();
		this.setSize(280,400);
		this.setMinimumSize(new Dimension(190,200));
		this.setContentPane(jContentPane);
		this.setTitle(LibraryWindowResource.getString("SymbolAdd.Title.Symbol"));

		initKeyAction();
	}

	/**
	 * <p>キーアクション組み込み</p>
	 * 	Escape,Enterキーにバインドする。フォーカスによってバインドされるキーを設定している。
	 */
	private void initKeyAction(){
		/* フォーカスが移動しても状態が変更しないようにする */
		/* Escキー */
		KeyStroke escapeStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE,0,false);
		// The binding sits in the root pane's in-focused-window map, so it works whichever child
		// has focus, unless that child binds the same key itself.
		this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeStroke,"ESCAPE");
		this.getRootPane().getActionMap().put("ESCAPE", new AbstractAction() {

			/**
			 * <p>直列化</p>
			 */
			private static final long serialVersionUID = 1L;
			@Override
			public void actionPerformed(ActionEvent e) {
				// Escape only disposes; unlike Cancel, it does not reset the stored names or the
				// description.
				SymbolAddDialog.this.dispose();
			}
		});
		/* Enterキー */
		KeyStroke entereStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER,0,false);
		this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(entereStroke,"ENTER");
		this.getRootPane().getActionMap().put("ENTER", new AbstractAction() {

			/**
			 * <p>直列化</p>
			 */
			private static final long serialVersionUID = 1L;
			@Override
			public void actionPerformed(ActionEvent e) {
				// Enter runs the same validation path as the OK button.
				SymbolAddDialog.this.performedOkButton();
			}
		});
	}

	/**
	 * <p>JFrameContentPane組み込み</p>
	 */
	private void initContentPane(){
		// This guard makes the layout build only once.
		if(jContentPane == null){
			// The grid rows are: 0 target separator, 1 category list, 2 name label and field, 3
			// description separator, 4 description, 5 buttons. The list's weighty 2.0 against the
			// description's 0.5 splits extra height 4:1, so 100 spare pixels give 80 to the list
			// and 20 to the description.
			GridBagConstraints detailScrollConstraints = new GridBagConstraints();
			detailScrollConstraints.fill = GridBagConstraints.BOTH;
			detailScrollConstraints.gridy = 4;
			detailScrollConstraints.weightx = 1.0;
			detailScrollConstraints.weighty = 0.5;
			detailScrollConstraints.gridwidth = 2;
			detailScrollConstraints.insets = new Insets(2, 5, 2, 5);
			detailScrollConstraints.anchor = GridBagConstraints.WEST;
			detailScrollConstraints.gridx = 0;
			GridBagConstraints detailConstraints = new GridBagConstraints();
			detailConstraints.gridx = 0;
			detailConstraints.insets = new Insets(2, 5, 0, 5);
			detailConstraints.anchor = GridBagConstraints.WEST;
			detailConstraints.gridwidth = 2;
			detailConstraints.gridy = 3;
			detailConstraints.gridwidth = 2;
			detailConstraints.fill = GridBagConstraints.HORIZONTAL;
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.gridx = 0;
			gridBagConstraints10.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints10.weightx = 1.0D;
			gridBagConstraints10.gridwidth = 2;
			gridBagConstraints10.insets = new Insets(5, 0, 0, 0);
			gridBagConstraints10.gridy = 5;
			GridBagConstraints	componentTextConstraints = new GridBagConstraints();
			componentTextConstraints.fill = GridBagConstraints.BOTH;
			componentTextConstraints.gridy = 2;
			componentTextConstraints.weightx = 1.0;
			componentTextConstraints.anchor = GridBagConstraints.WEST;
			componentTextConstraints.insets = new Insets(2, 0, 0, 5);
			componentTextConstraints.gridx = 1;
			nameTextField = new JTextField();
			// The small preferred width is stretched by fill BOTH and weightx 1.0 on its
			// constraints.
			nameTextField.setPreferredSize(new Dimension(10,22));
			GridBagConstraints	componentLabelConstraints = new GridBagConstraints();
			componentLabelConstraints.gridx = 0;
			componentLabelConstraints.insets = new Insets(2, 5, 0, 5);
			componentLabelConstraints.anchor = GridBagConstraints.WEST;
			componentLabelConstraints.gridy = 2;
			nameLabel = new JLabel();
			nameLabel.setText(LibraryWindowResource.getString("SymbolAdd.Label.Name"));
			GridBagConstraints libraryConstraints = new GridBagConstraints();
			libraryConstraints.fill = GridBagConstraints.BOTH;
			libraryConstraints.gridy = 1;
			libraryConstraints.weightx = 1.0;
			libraryConstraints.weighty = 2.0;
			libraryConstraints.insets = new Insets(0, 5, 7, 5);
			libraryConstraints.gridwidth = 2;
			libraryConstraints.gridx = 0;
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.gridx = 0;
			gridBagConstraints8.anchor = GridBagConstraints.WEST;
			gridBagConstraints8.insets = new Insets(2, 5, 0, 5);
			gridBagConstraints8.gridwidth = 2;
			gridBagConstraints8.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints8.gridy = 0;
			TitledSeparator titledSeparator1 = new TitledSeparator(LibraryWindowResource.getString("SymbolAdd.Title.Target"),2, 2);
			TitledSeparator titledSeparator2 = new TitledSeparator(LibraryWindowResource.getString("SymbolAdd.Title.Description"),2, 2);
            //カテゴリ格納リスト
            createCategoryScrollPane();
			createDetailScrollPane();
			//ボタン
			createButtonPanel();

			jContentPane = new JPanel();
			jContentPane.setLayout(new GridBagLayout());
			// The order of the add calls does not set the position, gridy does. The buttons are
			// added before the description but are shown below it, in row 5.
			jContentPane.add(titledSeparator1, gridBagConstraints8);
			jContentPane.add(categoryScrollPane, libraryConstraints);
			jContentPane.add(nameLabel, componentLabelConstraints);
			jContentPane.add(nameTextField, componentTextConstraints);
			jContentPane.add(buttonPanel, gridBagConstraints10);
			jContentPane.add(titledSeparator2, detailConstraints);
			jContentPane.add(descriptScrollPane,detailScrollConstraints);
        }
	}


    /**
     * <p>カテゴリ格納リスト組み込み</p>
     */
	private void createCategoryScrollPane(){
    	if(categoryScrollPane == null){
    		this.listModel = new DefaultListModel();
    		categoryList = new JList(this.listModel);
    		// Single selection means getSelectedValue gives the one category that the checks and
    		// OK use.
    		categoryList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    		categoryScrollPane = new JScrollPane(categoryList);
    		// The small preferred size keeps the list from asking for its full content height; its
    		// space comes from the row weight instead.
    		categoryScrollPane.setPreferredSize(new Dimension(30,30));
    	}

	}

	/**
	 * <p>説明スクロールパネル組み込み</p>
	 */
	private void createDetailScrollPane(){
		if(descriptScrollPane == null){
    		descriptTextArea = new JTextArea();
    		descriptTextArea.setSize(new Dimension(0, 52));
    		descriptTextArea.setWrapStyleWord(true);
    		// Word wrapping together with the never-shown horizontal scrollbar makes long text
    		// wrap instead of scrolling sideways.
    		descriptTextArea.setLineWrap(true);
    		descriptScrollPane = new JScrollPane(descriptTextArea);
    		descriptScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
    		descriptScrollPane.setPreferredSize(new Dimension(3,55));
    	}

	}


	/**
	 * <p>ボタンエリアの作成</p>
	 * 	OKボタンとキャンセルボタンを組み込む
	 */
    private void createButtonPanel()
    {
    	if(buttonPanel == null){
	    	GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
	        gridBagConstraints5.insets = new Insets(4, 5, 5, 10);

	    	cancelButton = new JButton();
        	cancelButton.setText(CANCEL_BUTTON);
            cancelButton.setPreferredSize(new Dimension(82,22));
            // The localized label doubles as the action command, which actionPerformed compares
            // against the same constant.
            cancelButton.setActionCommand(CANCEL_BUTTON);
	        cancelButton.addActionListener(this);


	        GridBagConstraints gridBagConstraintsB = new GridBagConstraints();
	        // The OK cell takes all the spare width and is anchored east, so both buttons sit at
	        // the right, with OK left of Cancel.
	        gridBagConstraintsB.anchor = GridBagConstraints.EAST;
	        gridBagConstraintsB.insets = new Insets(4, 0, 5, 0);
	        gridBagConstraintsB.weightx = 1.0;

	        okButton = new JButton();
	        okButton.setText(OK_BUTTON);
	        okButton.setPreferredSize(new Dimension(82,22));
	        okButton.setActionCommand(OK_BUTTON);
	        okButton.addActionListener(this);

	        buttonPanel = new JPanel();
	        buttonPanel.setLayout(new GridBagLayout());
	        buttonPanel.setBorder(BorderFactory.createMatteBorder(1, 0, 0, 0, Color.lightGray));
	        buttonPanel.add(okButton, gridBagConstraintsB);
	        buttonPanel.add(cancelButton, gridBagConstraints5);
        }
    }

	/* (非 Javadoc)
	 * @see
	 * java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		String buttonName = e.getActionCommand();
		// If the two resource strings were equal, the OK branch would always win here.
		if(OK_BUTTON.equals(buttonName)){
			performedOkButton();
		}else if(CANCEL_BUTTON.equals(buttonName)){
			// Cancel clears everything the getters return before closing.
			selectedCategoryName = null;
			newSymbolName=null;
			descriptTextArea.setText("");
	        this.dispose();
        }
	}



	/**
	 * <p> OKボタン実行処理</p>
	 */
	private void performedOkButton(){
		// syntaxCheck runs first so that a category is known to be selected before semanticCheck
		// and the line below dereference getSelectedValue.
		try{
			//構文チェック
			syntaxCheck(null);
			//意味チェック
			semanticCheck(null);
			//選択カテゴリ名称取得
			selectedCategoryName = categoryList.getSelectedValue().toString();
			//新規シンボル名称取得
			newSymbolName=nameTextField.getText();
			// The dialog is disposed only after both values are stored; a thrown check leaves the
			// stored values untouched and the dialog open.
			this.dispose();
		}catch(FieldValueIncorrectException fve){
			// The warning text is the message carried by the exception from the failed check.
			JOptionPane.showMessageDialog(SymbolAddDialog.this,fve.getMessage(),LibraryWindowResource.getString("Dialog.MessageDialog.Title.Waring"),JOptionPane.WARNING_MESSAGE);
		}

	}

	/**
	 * <p>カテゴリリストの格納</p>
	 * 
	 * @param givenLibrary
	 *    与えられたライブラリ
	 */
	public void setCategoryList(GraphicLibrary givenLibrary){
		// A null library is ignored and the current list and library are kept.
		if(null != givenLibrary){
			library = givenLibrary;
			// After clearing, num starts at 0 and names are appended in the iteration order of the
			// category set.
			listModel.clear();
			//カテゴリのキーをリストに格納
			Set categorySet = library.getCategorySet();
			int num = listModel.getSize();
			for(Iterator itr = categorySet.iterator(); itr.hasNext();){
				String categoryKey = (String)itr.next();
				listModel.add(num++, categoryKey);
			}
		}
	}

	/* (非 Javadoc)
	 * @see
	 * com.nortenor.common.customizer.UIErrorHandler#semanticCheck(java.lang.Object)
	 */
	public void semanticCheck(Object target)throws FieldValueIncorrectException{
		//ライブラリ　未生成時
		if(null == library){
			// Without a library, the length, character and duplicate checks are all skipped.
			return;
		}
		String symbolName = nameTextField.getText();
        //1バイト換算

		int symbolSize = symbolName.getBytes().length;
        if(symbolSize > 50){
        	//範囲外
        	throw FieldValueIncorrectException.fire(nameTextField, LibraryWindowResource.getString("Dialog.ErrorMsg.SymbolNameRange"));
        }
        boolean matched = false;
        // The types from DASH_PUNCTUATION to FINAL_QUOTE_PUNCTUATION cover punctuation, math,
        // currency, modifier and other symbols. Underscore is connector punctuation, so it is
        // exempted explicitly. "a_b" passes, while "a-b" and "a%" are rejected; letters, digits
        // and inner spaces pass.
        for(char nameChar : symbolName.toCharArray()){
			int typeValue = Character.getType(nameChar);
			if( nameChar == '_'){
				//「_」記号の場合
				continue;
			} else if(typeValue >= Character.DASH_PUNCTUATION && typeValue <= Character.FINAL_QUOTE_PUNCTUATION ){
				//「χ%@」等の特殊記号の場合
				matched = true;
				break;
			}
		}
        if( matched ){
        	//エラーを出力するとき
        	throw FieldValueIncorrectException.fire(nameTextField, LibraryWindowResource.getString("Dialog.ErrorMsg.Symbol"));
        }

        // The selection is known to be non-null because syntaxCheck already passed in
        // performedOkButton.
        String categoryName=categoryList.getSelectedValue().toString();
        Category category = library.getCategory(categoryName);
        // The duplicate check applies only within the selected category, so the same name can
        // exist in another category.
        if(category.contains(symbolName)){
        	//既に存在するシンボルの場合
        	throw FieldValueIncorrectException.fire(nameTextField, LibraryWindowResource.getString("Dialog.MessageDialog.Message.ExistSymbol"));
        }
	}

	/* (非 Javadoc)
	 * @see
	 * com.nortenor.common.customizer.UIErrorHandler#syntaxCheck(java.lang.Object)
	 */
	public void syntaxCheck(Object target) throws FieldValueIncorrectException  {

		String categoryName=null;
		// With no selection the name stays null, which triggers the first error below.
		if(null!= categoryList.getSelectedValue()){
			categoryName = categoryList.getSelectedValue().toString();
		}
		// The checks run in order: category chosen, name non-empty, then no leading or trailing
		// whitespace. " a" has length 2 but trims to 1 and is rejected, while "a b" trims to the
		// same length and passes here.
		String symbolStr = nameTextField.getText();
		//カテゴリを選択していないとき
		if(null == categoryName){
			//選択を促す
			throw FieldValueIncorrectException.fire(categoryList, LibraryWindowResource.getString("Dialog.ErrorMsg.SelectCategory"));
		//シンボル名を入力していないとき
		}else if(null == symbolStr || symbolStr.isEmpty()){
			//入力を促す
			throw FieldValueIncorrectException.fire(nameTextField, LibraryWindowResource.getString("Dialog.MessageDialog.Message.EmptySymbol"));
		}else if(symbolStr.length() != symbolStr.trim().length()){
			//空白文字を含む名称の場合
			throw FieldValueIncorrectException.fire(nameTextField, LibraryWindowResource.getString("Dialog.MessageDialog.Message.BlankSymbol"));

		}
	}

	/**
	 * <p> カテゴリ名称 ゲッター</p>
	 * カテゴリ名称を取得する
	 * 
	 * @return
	 * 	選択されたカテゴリ名称
	 */
	public String getCategoryName() {
		// This is null until OK succeeds, and Cancel resets it to null.
		return selectedCategoryName;
	}

	/**
	 * <p> シンボル名称 ゲッター</p>
	 * シンボル名称を取得する
	 * 
	 * @return
	 * 	新規に追加するシンボルの名称
	 */
	public String getNewSymbolName() {
		return newSymbolName;
	}

	/**
	 * <p> 説明 ゲッター</p>
	 * 登録するにあたての説明を取得する
	 * 
	 * @return
	 * 	シンボルの説明
	 */
	public String getDescription(){
		// The text is read live from the area; it is cleared by Cancel but kept after OK or
		// Escape.
		return descriptTextArea.getText();
	}
}
