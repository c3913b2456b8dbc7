/*
 * Shows a modal dialog that lists the drawing file names found in one directory as a checkbox list
 * with a quick filter field, and returns the names the user checks. Construction runs initialize,
 * then getJContentPane, then getFileListScrollPane, then createFileCheckBox, which reads the
 * static WINDOW_PATH, so setWindowPath must be called before the dialog is created. The filter
 * field wraps checkListModel, and the CheckBoxList displays the filter's display model, so row
 * indices from the list must be mapped back to model indices. Select or ENTER copies the checked
 * names into selectedFileName, Close clears it, and callers read the result once the modal dialog
 * returns.
 */
package com.nortenor.uclair.draw.util;

import com.jidesoft.list.QuickListFilterField;
import com.jidesoft.swing.CheckBoxList;
import com.jidesoft.swing.SearchableUtils;
import com.nortenor.uclair.DrawConstantResources;
import com.nortenor.uclair.draw.common.HMIDrawingFilenameFilter;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;

/**
 * ファイルリストウィンドウ。<br>
 * 
 */
public class WindowListDialog extends JDialog implements ActionListener{
	private static final long serialVersionUID = 1L;

	private static final String SELECT_BUTTON = DrawConstantResources.getString("WindowList.Button.Select");
	private static final String CLOSE_BUTTON  = DrawConstantResources.getString("WindowList.Button.Close");
	/**
	 * Shared by every instance and read only while a dialog is being constructed, so changing it
	 * later does not refresh an open dialog.
	 */
	private static String WINDOW_PATH = null;

	private JScrollPane fileListScrollPane = null;

	private JPanel buttonPanel = null;
	private JButton selectButton = null;
	private JButton cancelButton = null;

	private JPanel jContentPane = null;
	private File filePath = null;
	private CheckBoxList checkList = null;
	private QuickListFilterField quickListFilterField = null;

	/**
	 * Holds every listed name; the filter field reads from it and the DELETE action removes from
	 * it, so a removal also shows in the filtered view.
	 */
	private DefaultListModel checkListModel = new DefaultListModel<>();
	/**
	 * Raw result of File.list at construction; the DELETE action removes entries from
	 * checkListModel only, so this array keeps the removed names.
	 */
	private String [] currentFileName = null;	
	/**
	 * Stays null until Select or ENTER fills it; Close sets it back to null.
	 */
	private String [] selectedFileName = null;

	private JLabel filterLabel = null;

	/**
	 * Stores only the path component of the URI; a null URI leaves WINDOW_PATH null.
	 */
	public static void setWindowPath(URI path) {
		if (null != path) {
			WINDOW_PATH = path.getPath();
		} else {
			WINDOW_PATH = null;
		}
	}

	/**
	 * コンストラクタ。<br>
	 * @param owner		親Frame
	 */
	public WindowListDialog(Frame owner) {
		super(owner);
		initialize();
	}
	
	/**
	 * コンストラクタ。<br>
	 * @param owner		親JDialog
	 */
	public WindowListDialog(JDialog owner) {
		super(owner);
		initialize();
	}
    
	/**
     * This method initializes this
     * @return void
     */
	private void initialize() {
		setSize(280,350);
		setTitle(DrawConstantResources.getString("WindowList.Title.WinList"));
		setModal(true);
		setContentPane(getJContentPane());
		// ESC / ENTER key action
		initKeyAction();
	}
	
	private void initKeyAction() {
		// ESC key action
		KeyStroke escape = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE,0,false);
		// WHEN_IN_FOCUSED_WINDOW makes ESC close the dialog wherever focus is inside it, without
		// collecting any selection.
		getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escape, "ESCAPE");
		getRootPane().getActionMap().put("ESCAPE", new AbstractAction() {
            private static final long serialVersionUID = 1L;
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		// ENTER key action
		KeyStroke enter = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER,0,false);
		getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(enter, "ENTER");
		// ENTER behaves like the Select button: checked names are copied before the dialog is
		// disposed.
		getRootPane().getActionMap().put("ENTER", new AbstractAction() {
            private static final long serialVersionUID = 1L;
			public void actionPerformed(ActionEvent e) {
				selectedCheckBox();
				dispose();
			}
		});
		
	}
	
	/**
	 * This method initializes jContentPane
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane() {
		if (jContentPane == null) {
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.fill = GridBagConstraints.BOTH;
			gridBagConstraints7.gridy = 0;
			gridBagConstraints7.weightx = 1.0;
			gridBagConstraints7.anchor = GridBagConstraints.CENTER;
			gridBagConstraints7.insets = new Insets(3, 5, 0, 3);
			gridBagConstraints7.gridx = 1;
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 0;
			gridBagConstraints6.anchor = GridBagConstraints.CENTER;
			gridBagConstraints6.insets = new Insets(3, 5, 0, 0);
			gridBagConstraints6.gridy = 0;
			filterLabel = new JLabel();
			filterLabel.setText(DrawConstantResources.getString("WindowList.Label.Filter"));
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 0;
			gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints5.gridwidth = 2;
			gridBagConstraints5.gridy = 2;
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.fill = GridBagConstraints.BOTH;
			gridBagConstraints3.gridy = 1;
			gridBagConstraints3.weightx = 1.0;
			gridBagConstraints3.weighty = 1.0;
			gridBagConstraints3.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints3.insets = new Insets(3, 3, 3, 3);
			gridBagConstraints3.gridwidth = 2;
			gridBagConstraints3.gridx = 0;
			jContentPane = new JPanel();
			jContentPane.setLayout(new GridBagLayout());
			// getFileListScrollPane creates quickListFilterField as a side effect, so this call
			// must stay ahead of the add at the end; reordering would add a null component.
			jContentPane.add(getFileListScrollPane(), gridBagConstraints3);
			jContentPane.add(getButtonPanel(), gridBagConstraints5);
			jContentPane.add(filterLabel, gridBagConstraints6);
			jContentPane.add(quickListFilterField, gridBagConstraints7);
		}
		return jContentPane;
	}

	/**
	 * This method initializes buttonPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getButtonPanel() {
		// The Select button is right-aligned in the stretching first column, and Close sits beside
		// it in the second column.
		if (buttonPanel == null) {
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.weightx = 1.0;
			gridBagConstraints2.insets = new Insets(0, 0, 3, 5);
			gridBagConstraints2.anchor = GridBagConstraints.EAST;
			selectButton = new JButton();
			selectButton.setText(SELECT_BUTTON);
			selectButton.addActionListener(this);
			selectButton.setPreferredSize(new Dimension(80, 22));
			selectButton.setActionCommand(SELECT_BUTTON);
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 1;
			gridBagConstraints4.anchor = GridBagConstraints.CENTER;
			gridBagConstraints4.insets = new Insets(0, 0, 3, 3);
			gridBagConstraints4.gridy = 0;
			cancelButton = new JButton();
			cancelButton.setText(CLOSE_BUTTON);
			cancelButton.addActionListener(this);
			cancelButton.setPreferredSize(new Dimension(80, 22));
			cancelButton.setActionCommand(CLOSE_BUTTON);
			buttonPanel = new JPanel();
			buttonPanel.setLayout(new GridBagLayout());
			buttonPanel.add(selectButton, gridBagConstraints2);
			buttonPanel.add(cancelButton, gridBagConstraints4);
		}
		return buttonPanel;
	}
	/**
	 * This method initializes fileListScrollPane	
	 * 	
	 * @return javax.swing.JScrollPane	
	 */
	private JScrollPane getFileListScrollPane() {
		if (fileListScrollPane == null) {
			// The filter field owns the filtering over checkListModel; the list below shows its
			// display model, not checkListModel itself.
			quickListFilterField = new QuickListFilterField(checkListModel);
			quickListFilterField.setHintText(DrawConstantResources.getString("WindowList.FilterField.HinText"));

			checkList = new CheckBoxList(quickListFilterField.getDisplayListModel());
			quickListFilterField.setList(checkList);
			SearchableUtils.installSearchable(checkList);

			// DELETEキー押下時、選択された項目をリストから削除
			checkList.registerKeyboardAction(new AbstractAction() {
				private static final long serialVersionUID = 1L;
				public void actionPerformed(ActionEvent e)
				{
					// These are row positions in the filtered view, not positions in
					// checkListModel.
					int[] selectIndices = checkList.getSelectedIndices();
					
					// リスト要素のインデックスを求める
					int[] actualIndices = new int[selectIndices.length];
					for ( int i = 0; i < selectIndices.length; i++ )
						actualIndices[i] = quickListFilterField.getDisplayListModel().getActualIndexAt(selectIndices[i]);
					// 削除したい要素の末尾からのインデックスを求める
					// 例：リスト0～5の要素を削除したい場合、indices : { 0, 1, 2, 3, 4, 5 }とリターンされるはずだが
					// 先頭から削除していくとリストアクセス範囲を超えてしまうため,indices : { 5, 4, 3, 2, 1, 0 }の順で削除する
					Arrays.sort(actualIndices);
					// Example: with filtered rows 0 and 2 mapping to model indices 4 and 1,
					// sorting gives {1, 4}, and removing 4 before 1 keeps index 1 valid.
					for ( int i = actualIndices.length - 1; i >= 0; i-- )
						checkListModel.remove( actualIndices[i] );
				}
			}, 
			KeyStroke.getKeyStroke( KeyEvent.VK_DELETE, 0 ), 
			JComponent.WHEN_FOCUSED );
			
			// チェックボックスにファイル名を配置
			// チェックボックス生成
			createFileCheckBox();
			
			fileListScrollPane = new JScrollPane(checkList);
		}
		return fileListScrollPane;
	}
	
	@SuppressWarnings("unchecked")
	private void createFileCheckBox(){
		// WINDOW_PATH is read once here, during construction, so setWindowPath must be called
		// before the dialog is created. new File(null) throws NullPointerException. If the path
		// cannot be listed, list() returns null and the dialog shows no windows.
		filePath = new File(WINDOW_PATH);
		HMIDrawingFilenameFilter filter = new HMIDrawingFilenameFilter();
		// File.list returns names in no guaranteed order, and the filter decides which entries
		// count as drawings.
		currentFileName = filePath.list(filter);

		if (null == currentFileName) {
			return;
		}
		for (int i=0; i < currentFileName.length; i++) {
			checkListModel.addElement(currentFileName[i]);
		}
	}
	
	/* チェックボックスにチェックされたファイル名を配列に代入する */
	private void selectedCheckBox(){
		// The array size is the number of checked boxes; for example, three checked rows give a
		// length of 3. Checked means the checkbox selection model, not the highlighted rows.
		selectedFileName = new String[getCheckBoxCount()];
		Object [] checkBoxSelectFileNames = checkList.getCheckBoxListSelectedValues();
		
		for (int i=0; i < getCheckBoxCount(); i++) {
			selectedFileName[i] = (String)checkBoxSelectFileNames[i];
		}
	}

	/* 選択されたチェックボックスの数を返す */
	private int getCheckBoxCount(){
		return checkList.getCheckBoxListSelectedValues().length;
	}
	
	/**
	 * ウィンドーリストの選択モードセットメソッド。<br>
	 * @param	isSingleSelect		true：シングル選択、false：マルチ選択
	 */
	public void setSelectMode(boolean isSingleSelect) {
		// Changes only the checkbox selection model, so it limits how many boxes can be checked,
		// not how many rows can be highlighted.
		if (isSingleSelect ) {
	    	checkList.getCheckBoxListSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		} else {
	    	checkList.getCheckBoxListSelectionModel().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		}
	}
	
	/**
	 * ウィンドーリストの選択モードセットメソッド。<br>
	 * @param	selectMode	選択モード（1：シングル選択、2：マルチ選択）
	 */
	public void setSelectMode(int selectMode) {
		// Any value other than 1 or 2 leaves the current mode unchanged.
		switch (selectMode) {
		case 1:
	    	checkList.getCheckBoxListSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			break;
		case 2:
	    	checkList.getCheckBoxListSelectionModel().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
			break;
		default:
			break;
		}
	}

	/**
	 * 現在のファイル名一覧を取得。<br>
	 * @return　ファイルリスト
	 */
	public String [] getCurrentFileName() {
		return currentFileName;
	}

	/**
	 * 選択されたファイル名一覧を取得。<br>
	 * @return　ファイルリスト
	 */
	public String [] getSelectedFileName() {
		return selectedFileName;
	}
	
	/**
	 * 選択されている項目リストを取得
	 * @return　選択リスト(null→未選択or未選択配列)
	 */
	public List<String> getSelectedFileNameList() {
		List<String> retList = null;
		// Builds a new list each call. It returns null if the dialog was closed or never
		// confirmed, and an empty list if Select was pressed with nothing checked.
		if( null != selectedFileName ) {
			ArrayList<String> selectList = new ArrayList<String>();
			for( String fileName : selectedFileName ) {
				selectList.add( fileName );
			}
			retList = selectList;
		}
		return retList;
	}
	
	/**
	 * 選択された項目を設定
	 * ListDialogが開いた時に選択すべき項目を設定する
	 * @param allowedFiles
	 */
	public void setAllowedWindowList( List<String> allowedFiles ) {
		// A null or empty list returns at once and leaves any existing checks as they are.
		if( null != allowedFiles && 0 != allowedFiles.size() ) {
			Vector<Integer> selectedIndexList = new Vector<Integer>();
			// 選択すべき項目名を走査
			for( String item : allowedFiles ) {
				// リスト内の選択対象項目を走査
				for( int i = 0 ; i < checkListModel.size() ; i++ ) {
					// 名称が一致しているか？
					if( item.equals( checkListModel.getElementAt(i).toString() ) ) {
						selectedIndexList.add( Integer.valueOf( i ) );
						break;
					}
				}
			}
			// 選択インデックスリストを配列にセット
			int[] selectedIndices = new int[selectedIndexList.size()];
			for( int i = 0 ; i < selectedIndexList.size() ; i++ ) {
				selectedIndices[i] = selectedIndexList.get( i ).intValue();
			}
			// リストにセットー＞選択される
			checkList.setCheckBoxListSelectedIndices(selectedIndices);
		}
	}

	public void actionPerformed(ActionEvent e) {
		String command = e.getActionCommand();

		// Commands are compared with the localized button texts that were set as the action
		// commands in getButtonPanel.
		if (SELECT_BUTTON.equals(command)) {
			selectedCheckBox();
			dispose();
		}
		if (CLOSE_BUTTON.equals(command)) {
			selectedFileName = null;
			dispose();
		}
	}
}
