/*
 * Shows a modal dialog in which the user moves drawing file names from a list of a directory's
 * files into a chosen list, and on OK keeps the chosen names for the caller. The static path set
 * through setWindowPath is read while the dialog is built: initCurrentWindowList lists that
 * directory through the filename filter into both the current model and winFileNames. The current
 * list is shown through a QuickListFilterField view, so view positions and model positions can
 * differ. Button clicks and ESC/ENTER go through actionPerformed, keyed by button label, while
 * double-clicks call the add and remove handlers directly. After the dialog closes, callers read
 * the result with getSelectedFileName or getSelectedFileNameList.
 */
package com.nortenor.uclair.draw.util;

import com.jidesoft.list.QuickListFilterField;
import com.nortenor.uclair.DrawConstantResources;
import com.nortenor.uclair.draw.common.HMIDrawingFilenameFilter;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;

/**
 * ウィンドウ選択ダイアログ
 *
 */
public class WindowSelectDialog extends JDialog implements ActionListener {
	
	private static final long serialVersionUID = 1L;

	// ボタン
	private static final String OK_BUTTON = DrawConstantResources.getString("WindowSelectDialog.Button.Ok");
	/**
	 * actionPerformed tells buttons apart only by comparing the event's command with these labels,
	 * so every label must differ from the others.
	 */
	private static final String CENCEL_BUTTON = DrawConstantResources.getString("WindowSelectDialog.Button.Cancel");
	private static final String ADD_BUTTON = ">";
	private static final String ADD_ALL_BUTTON = ">>";
	private static final String REMOVE_BUTTON = "<";
	private static final String REMOVE_ALL_BUTTON = "<<";
	
	// 単独リスト選択モード
	private static final int SINGLE_LIST_SELECT = 1;
	// 複数リスト選択モード
	private static final int MULTI_LIST_SELECT = 2;
	// ウィンドウ格納パス
	private static String WINDOW_PATH = null;
	// ファイル選択フィルタ
	private HMIDrawingFilenameFilter filenameFilter = null;

	private JPanel jContentPane = null;
	private JScrollPane currentListScrollPane = null;
	private JList currentList = null;
	private JPanel centerButtonPanel = null;
	private JButton addButton = null;
	private JButton addAllButton = null;
	private JButton removeButton = null;
	private JButton removeAllButton = null;
	private JScrollPane selectListScrollPane = null;
	private JList selectList = null;
	private JLabel filterLabel = null;
	private QuickListFilterField quickListFilterField = null;
	private JPanel rightButtonPanel = null;
	private JButton okButton = null;
	private JButton cancelButton = null;
	/**
	 * Full backing model of the current list; currentList shows a filtered view of it, so model
	 * and view positions differ while filter text is entered.
	 */
	private WindowListModel currentListModel;
	/**
	 * Chosen names in the order they were added; performedOkButton copies them into
	 * selectedFileNames.
	 */
	private DefaultListModel selectListModel;
	
	// 選択したウィンドウ名
	private String[] selectedFileNames = null;
	
	// ウィンドウ名リスト
	private ArrayList<String> winFileNames = null;
	
	/**
	 * ウィンドウ格納パスを設定する。
	 * <br>
	 * 変更した場合はダイアログを再構築すること。
	 * 
	 * @param windowUri ウィンドウ格納パスURI
	 */
	public static void setWindowPath(URI windowUri) {
		// WINDOW_PATH is static and shared by every dialog; a new value only takes effect the next
		// time initCurrentWindowList runs, that is on construction or in setAllowedWindowList.
		if (null != windowUri) {
			// URI.getPath returns the decoded path part, so file:/data/win%20dir becomes
			// "/data/win dir".
			WINDOW_PATH = windowUri.getPath();
		} else {
			WINDOW_PATH = null;
		}
	}
	
	/**
	 * ダイアログ生成
	 * 
	 * @param frame ダイアログ親フレーム
	 */
	public WindowSelectDialog(Frame frame) {
		// Modal, so setVisible(true) blocks the caller until OK or cancel disposes the dialog,
		// after which the getters can be read.
		super(frame, true);
		initialize();
	}
	
	/**
	 * ダイアログ生成
	 * 
	 * @param dialog ダイアログ親ダイアログ 
	 */
	public WindowSelectDialog(JDialog dialog) {
		super(dialog, true);
		initialize();
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		this.setTitle(DrawConstantResources.getString("WindowSelectDialog.Title.WindowSelect"));
		this.setSize(755, 350);
		// The minimum size equals the start size, so the user can enlarge the dialog but never
		// shrink it below 755 by 350.
		this.setMinimumSize(new Dimension(755, 350));
		////
		// 各パネル初期化
		////
		initCurrentListScrollPane();
		initCenterButtonPanel();
		initSelectScrollPane();
		initRightButtonPanel();
		
		this.setContentPane(getJContentPane());
		// The filter and winFileNames must exist before initCurrentWindowList, which uses both.
		filenameFilter = new HMIDrawingFilenameFilter();
		winFileNames = new ArrayList<String>();
		////
		// ダイアログオブジェクトを表示が生成されたら
		// その他オブジェクトを構築する。
		////
		initCurrentWindowList();
		
		// キーアクションの設定をする。
		initKeyAction();
	}
	
	/*
	 * (非 Javadoc)
	 * キーアクションの初期化設定
	 * 
	 */
	private void initKeyAction() {
		////
		// ESCキーにより、「キャンセル」ボタンがクリックされる。
		// WindowSelectDialogからのActionイベントを出すこと
		////
		KeyStroke ks = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
		// WHEN_IN_FOCUSED_WINDOW makes ESC work whichever child has focus; doClick fires the
		// button's listeners, so the key follows exactly the same path as clicking Cancel.
		this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(ks, "ESCAPE");
		this.getRootPane().getActionMap().put("ESCAPE", new AbstractAction() {
			private static final long serialVersionUID = 1L;
			public void actionPerformed(ActionEvent e) {
				cancelButton.doClick();
			}
		});
		
		/////
		// ENTERキーにより、「OK」ボタンがクリックされる。
		// WindowSelectDialogからのActionイベントを出すこと
		/////
		ks = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, false);
		// ENTER triggers the same OK path as a mouse click, so the chosen list is copied before
		// the dialog is disposed.
		this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(ks, "ENTER");
		this.getRootPane().getActionMap().put("ENTER", new AbstractAction() {
			private static final long serialVersionUID = 1L;
			public void actionPerformed(ActionEvent e) {
				okButton.doClick();
			}
		});
	}

	/**
	 * This method initializes jContentPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane() {
		// Built once. Row 1 holds the current list (columns 0–1), the move buttons (column 2,
		// spanning rows 0–1), the chosen list (column 3) and OK/Cancel (column 4); row 2 puts the
		// filter label and field under the current list.
		if (jContentPane == null) {
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.gridx = 4;
			gridBagConstraints12.fill = GridBagConstraints.VERTICAL;
			gridBagConstraints12.insets = new Insets(0, 5, 0, 5);
			gridBagConstraints12.gridy = 1;
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints5.gridy = 2;
			gridBagConstraints5.weightx = 1.0;
			gridBagConstraints5.anchor = GridBagConstraints.WEST;
			gridBagConstraints5.insets = new Insets(3, 5, 5, 3);
			gridBagConstraints5.gridx = 1;
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.fill = GridBagConstraints.NONE;
			gridBagConstraints4.gridy = 2;
			gridBagConstraints4.anchor = GridBagConstraints.WEST;
			gridBagConstraints4.insets = new Insets(3, 3, 5, 0);
			gridBagConstraints4.gridx = 0;
			filterLabel = new JLabel();
			filterLabel.setText(DrawConstantResources.getString("WindowSelectDialog.Label.filter"));
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.fill = GridBagConstraints.BOTH;
			gridBagConstraints3.gridy = 1;
			gridBagConstraints3.weightx = 1.0;
			gridBagConstraints3.weighty = 1.0;
			gridBagConstraints3.insets = new Insets(0, 0, 0, 0);
			gridBagConstraints3.gridx = 3;
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 2;
			gridBagConstraints2.fill = GridBagConstraints.VERTICAL;
			gridBagConstraints2.gridheight = 2;
			gridBagConstraints2.insets = new Insets(0, 5, 0, 5);
			gridBagConstraints2.gridy = 0;
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			// Both list panes carry weight 1.0 in each direction, so they share any extra width
			// and height equally.
			gridBagConstraints1.fill = GridBagConstraints.BOTH;
			gridBagConstraints1.gridy = 1;
			gridBagConstraints1.weightx = 1.0;
			gridBagConstraints1.weighty = 1.0;
			gridBagConstraints1.gridwidth = 2;
			gridBagConstraints1.anchor = GridBagConstraints.CENTER;
			gridBagConstraints1.gridx = 0;
			jContentPane = new JPanel();
			jContentPane.setLayout(new GridBagLayout());
			jContentPane.add(currentListScrollPane, gridBagConstraints1);
			jContentPane.add(centerButtonPanel, gridBagConstraints2);
			jContentPane.add(selectListScrollPane, gridBagConstraints3);
			jContentPane.add(filterLabel, gridBagConstraints4);
			jContentPane.add(quickListFilterField, gridBagConstraints5);
			jContentPane.add(rightButtonPanel, gridBagConstraints12);
		}
		return jContentPane;
	}

	/**
	 * This method initializes currentListScrollPane	
	 */
	private void initCurrentListScrollPane() {
		currentListModel = new WindowListModel();
		// The filter field wraps the full model and supplies the display model the JList shows.
		quickListFilterField = new QuickListFilterField(currentListModel);
		quickListFilterField.setPreferredSize(new Dimension(10, 22));
		quickListFilterField.setHintText(DrawConstantResources.getString("WindowList.FilterField.HinText"));
		currentList = new JList(quickListFilterField.getDisplayListModel());
		// Links the field to the list so typing filters the visible rows of currentList.
		quickListFilterField.setList(currentList);
		// DELETE removes the selected rows from the full model. Each view index is mapped to its
		// model index, and winFileNames is left unchanged.
		currentList.registerKeyboardAction(new AbstractAction() {
			private static final long serialVersionUID = 1L;
			public void actionPerformed(ActionEvent e) {
				int[] indexes = currentList.getSelectedIndices();
				int[] actualIndexes = new int[indexes.length];
				for (int i = 0;i < indexes.length;i++) {
					actualIndexes[i] = quickListFilterField.getDisplayListModel().getActualIndexAt(indexes[i]);
				}
				// Sorting and then removing from the highest index down keeps earlier removals
				// from shifting later ones: view rows 0 and 2 mapping to model 5 and 1 give [1,5],
				// so 5 goes first, then 1.
				Arrays.sort(actualIndexes);
				for (int i = actualIndexes.length - 1;i >= 0;i--) {
					int n = actualIndexes[i];
					currentListModel.remove(n);	
				}
			}
		}, KeyStroke.getKeyStroke(
				KeyEvent.VK_DELETE, 0), JComponent.WHEN_FOCUSED);
		
		currentListScrollPane = new JScrollPane();
		currentListScrollPane.setPreferredSize(new Dimension(30, 30));
		currentListScrollPane.setBorder(BorderFactory.createTitledBorder(
				BorderFactory.createEtchedBorder(
						java.awt.Color.white, new java.awt.Color(165, 163, 151)),
				DrawConstantResources.getString("WindowSelectDialog.Title.CurrentList"), 
				javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,
				javax.swing.border.TitledBorder.ABOVE_TOP));
		currentListScrollPane.setViewportView(currentList);
		// Double-clicks on this list act as the add button.
		currentList.addMouseListener(new WindowSelectMouseListener(this));
	}

	/**
	 * This method initializes centerButtonPanel	
	 */
	private void initCenterButtonPanel() {
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.insets = new Insets(0, 0, 0, 0);
		addButton = new JButton(ADD_BUTTON);
		addButton.setMargin(new Insets(0, 0, 0, 0));
		addButton.setPreferredSize(new Dimension(28, 28));
		addButton.addActionListener(this);
		GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
		gridBagConstraints21.gridx = 0;
		gridBagConstraints21.insets = new Insets(5, 0, 0, 0);
		gridBagConstraints21.gridy = 1;
		addAllButton = new JButton(ADD_ALL_BUTTON);
		addAllButton.setMargin(new Insets(0, 0, 0, 0));
		addAllButton.setPreferredSize(new Dimension(28, 28));
		addAllButton.addActionListener(this);
		// The add-all button is built and wired to this dialog but starts disabled and hidden, so
		// a user cannot press it.
		addAllButton.setEnabled(false);
		addAllButton.setVisible(false);
		GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
		gridBagConstraints6.gridx = 0;
		gridBagConstraints6.insets = new Insets(5, 0, 0, 0);
		gridBagConstraints6.gridy = 2;
		removeButton = new JButton(REMOVE_BUTTON);
		removeButton.setPreferredSize(new Dimension(28, 28));
		removeButton.setMargin(new Insets(0, 0, 0, 0));
		removeButton.addActionListener(this);
		GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
		gridBagConstraints7.gridx = 0;
		gridBagConstraints7.insets = new Insets(5, 0, 0, 0);
		gridBagConstraints7.gridy = 3;
		removeAllButton = new JButton(REMOVE_ALL_BUTTON);
		removeAllButton.setPreferredSize(new Dimension(28, 28));
		removeAllButton.setMargin(new Insets(0, 0, 0, 0));
		removeAllButton.addActionListener(this);
		centerButtonPanel = new JPanel();
		centerButtonPanel.setLayout(new GridBagLayout());
		centerButtonPanel.add(addButton, gridBagConstraints);
		centerButtonPanel.add(addAllButton, gridBagConstraints21);
		centerButtonPanel.add(removeButton, gridBagConstraints6);
		centerButtonPanel.add(removeAllButton, gridBagConstraints7);
	}

	/**
	 * This method initializes selectListScrollPane	
	 */
	private void initSelectScrollPane() {
		selectListModel = new DefaultListModel();
		selectList = new JList(selectListModel);
		selectList.addMouseListener(new WindowSelectMouseListener(this));
		
		selectListScrollPane = new JScrollPane();
		selectListScrollPane.setPreferredSize(new Dimension(30, 30));
		selectListScrollPane.setBorder(BorderFactory.createTitledBorder(
				BorderFactory.createEtchedBorder(
						java.awt.Color.white, new java.awt.Color(165, 163, 151)),
				DrawConstantResources.getString("WindowSelectDialog.Title.SelectList"), 
				javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,
				javax.swing.border.TitledBorder.ABOVE_TOP));
		selectListScrollPane.setViewportView(selectList);
	}

	/**
	 * This method initializes rightButtonPanel	
	 */
	private void initRightButtonPanel() {
		GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
		gridBagConstraints9.insets = new Insets(20, 0, 0, 0);
		okButton = new JButton(OK_BUTTON);
		okButton.setPreferredSize(new Dimension(82, 22));
		okButton.addActionListener(this);
		GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
		gridBagConstraints10.gridx = 0;
		gridBagConstraints10.weighty = 1.0;
		gridBagConstraints10.anchor = GridBagConstraints.NORTH;
		gridBagConstraints10.insets = new Insets(5, 0, 0, 0);
		gridBagConstraints10.gridy = 1;
		cancelButton = new JButton(CENCEL_BUTTON);
		cancelButton.setMargin(new Insets(0, 0, 0, 0));
		cancelButton.setPreferredSize(new Dimension(82, 22));
		cancelButton.addActionListener(this);
		rightButtonPanel = new JPanel();
		rightButtonPanel.setLayout(new GridBagLayout());
		rightButtonPanel.add(okButton, gridBagConstraints9);
		rightButtonPanel.add(cancelButton, gridBagConstraints10);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// A JButton with no explicit action command reports its text, so the labels serve as
		// commands, including for key-triggered doClick.
		String actionCommand = e.getActionCommand();
		if (OK_BUTTON.equals(actionCommand)) {
			// The result must be copied before dispose so callers can read it after the modal call
			// returns.
			performedOkButton();
			this.dispose();
		} else if (CENCEL_BUTTON.equals(actionCommand)) {
			// After cancel, getSelectedFileName returns null and getSelectedFileNameList returns
			// an empty list.
			selectedFileNames = null;
			this.dispose();
		} else if (ADD_BUTTON.equals(actionCommand)) {
			performedAddButton();
		} else if (ADD_ALL_BUTTON.equals(actionCommand)) {
			performedAddAllButton();
		} else if (REMOVE_BUTTON.equals(actionCommand)) {
			performedRemoveButton();
		} else if (REMOVE_ALL_BUTTON.equals(actionCommand)) {
			performedRemoveAllButton();
		}
	}

	/**
	 * OKボタン押下時の処理	
	 */
	private void performedOkButton() {
		if (null != selectedFileNames) {
			selectedFileNames = null;
		}
		// 選択パネルのサイズを基に選択ファイル格納配列を設定する。
		int size = selectListModel.size();
		// An empty chosen list yields a zero-length array rather than null, which keeps "OK with
		// nothing chosen" distinct from cancel.
		selectedFileNames = new String[size];
		for (int i = 0;i < size;i++) {
			// The cast relies on the chosen model holding only Strings, which is what the
			// directory listing and setAllowedWindowList put there.
			selectedFileNames[i] = (String)selectListModel.getElementAt(i);
		}
	}
	
	/**
	 * ADDボタン押下時の処理
	 * 	
	 */
	private void performedAddButton() {
		// Values come from the filtered view, so only rows that are both visible and selected are
		// moved.
		Object[] selectValues = currentList.getSelectedValues();
		if (selectValues.length > 0) {
			// In single-selection mode the chosen list holds at most one name: with chosen [a] and
			// b picked, a goes back to the current list and the chosen list becomes [b].
			if (currentList.getSelectionMode() == ListSelectionModel.SINGLE_SELECTION) {
				int selectListSize = selectListModel.getSize();
				for (int i = 0;i < selectListSize;i++) {
					currentListModel.addElement(selectListModel.get(i));
				}
				selectListModel.removeAllElements();
			}
			
			for (Object object : selectValues) {
				// Names already chosen are not added twice.
				if (!selectListModel.contains(object)) {
					selectListModel.addElement(object);
				}
			}
			////
			// 選択モデルから選択項目を削除する。
			////
			for (Object object : selectValues) {
				// Removal is by value, so it works whatever filter is applied to the view.
				currentListModel.removeElement(object);
			}
		}
	}

	/**
	 * ADDALLボタン押下時の処理
	 */
	private void performedAddAllButton() {
		////
		// 項目モデルから、選択モデルに移動する。
		////
		int modelCount = currentListModel.getSize();
		// This walks the full model, not the filtered view, so entries hidden by the filter text
		// are moved too.
		for (int i = 0;i < modelCount;i++) {
			// Null entries are skipped when copying, but removeAllElements afterwards still clears
			// them from the current list.
			Object object = currentListModel.getElementAt(i);
			if (null == object) {
				continue;
			}
			if (!selectListModel.contains(object)) {
				selectListModel.addElement(object);
			}
		}
		currentListModel.removeAllElements();
	}
	
	/**
	 * REMOVEボタン押下時の処理
	 * 
	 */
	private void performedRemoveButton() {
		// Only names from the last directory listing return to the current list. With winFileNames
		// [a,b] and chosen [a,x], removing both gives back only a, and x is dropped.
		Object[] selectValues = selectList.getSelectedValues();
		if (selectValues.length > 0) {
			////
			// 選択モデルから項目モデルに要素を連加する。
			////
			for (Object object : selectValues) {
				if (!currentListModel.contains(object)) {
					if (winFileNames.contains(object)) {
						currentListModel.addElement(object);
					}
				}
			}
			// Re-sorts after the appends so returned names take their ordered place rather than
			// sitting at the end.
			currentListModel.sort();
			////
			// 選択モデルから選択項目を削除する。
			////
			for (Object object : selectValues) {
				// Every selected value leaves the chosen list, even those not returned to the
				// current list.
				selectListModel.removeElement(object);
			}
		}
	}
	
	/**
	 * REMOVEALLボタン押下時の処理
	 * 
	 */
	private void performedRemoveAllButton() {
		// Follows the same rule as the remove button: names absent from the directory listing are
		// discarded.
		int modelCount = selectListModel.getSize();
		for (int i = 0;i < modelCount;i++) {
			Object object = selectListModel.getElementAt(i);
			if (null == object) {
				continue;
			}
			if (!currentListModel.contains(object)) {
				if (winFileNames.contains(object)) {
					currentListModel.addElement(object);
				}
			}
		}
		// Sorted once after all appends rather than after each one.
		currentListModel.sort();
		selectListModel.removeAllElements();
	}
	
	/**
	 * OKボタン押下後、選択ウィンドウファイル名称を返す。
	 * <br>
	 * ダイアログが非表示になるまで呼び出すこと。
	 * 
	 * @return selectedFileNames 選択ウィンドウファイル名称
	 */
	public String[] getSelectedFileName() {
		// Returns the dialog's own array: null before OK or after cancel, otherwise the names
		// chosen at OK time.
		return selectedFileNames;
	}
	
	/**
	 * OKボタン押下後、選択ウィンドウファイル名称を返す。
	 * <br>
	 * ダイアログが非表示になるまで呼び出すこと。
	 * 
	 * @return selectedFileNames 選択ウィンドウファイル名称
	 */
	public List<String> getSelectedFileNameList() {
		// Always returns a new list and never null, so callers can iterate without a null check.
		List<String> list = new ArrayList<String>();
		if (null != selectedFileNames) {
			List<String> result = new ArrayList<String>();
			for (String fileName : selectedFileNames) {
				result.add(fileName);
			}
			return result;
		} else {
			return list;
		}
	}

	/**
	 * ダイアログ表示時に選択可能なウィンドウファイル名称がある場合、
	 * 本メソッドにより、リストを設定する。
	 * 
	 * @param selectedFileNames ウィンドウファイル名称
	 */
	public void setAllowedWindowList(List<String> selectedFileNames) {
		// Rebuilds the current list from the directory, reading WINDOW_PATH again, before applying
		// the given names.
		initCurrentWindowList();
		
		// Any earlier choice is discarded, so the given list fully replaces it.
		selectListModel.removeAllElements();
		if (null != selectedFileNames
				&& !selectedFileNames.isEmpty()) {
			// Selection mode must be set before this call: in single mode only the last name is
			// kept, so [a,b,c] becomes [c].
			if (currentList.getSelectionMode() == ListSelectionModel.SINGLE_SELECTION) {
				selectListModel.addElement(selectedFileNames.get(selectedFileNames.size() - 1));
			} else {
				for (String selectedFileName : selectedFileNames) {
					selectListModel.addElement(selectedFileName);
				}
			}
			// 選択ファイル名称リストに合わせて、選択項目リストを構築する。
			for (Object object : selectListModel.toArray()) {
				// Preselected names leave the current list; a preselected name not found in the
				// directory still shows in the chosen list.
				currentListModel.removeElement(object);
			}
		}
	}

	/**
	 * 現在ウィンドウ一覧を再設定する。
	 * 
	 */
	private void initCurrentWindowList() {
		// ウィンドウ格納ディレクトリからウィンドウファイル名を取得する。
		currentListModel.removeAllElements();
		// winFileNames is cleared together with the model so it matches the fresh listing used by
		// the remove handlers.
		winFileNames.clear();
		// WINDOW_PATH must be set through setWindowPath before any dialog is built, because the
		// constructor reaches this code. If the directory cannot be listed, the current list stays
		// empty. Each listed name goes into both the model and winFileNames, so winFileNames keeps
		// the full directory listing even after entries move between lists.
		String[] winFilePaths = new File(WINDOW_PATH).list(filenameFilter);
		if (null == winFilePaths) {
			return;
		}
		// The names keep the order File.list returns, which Java does not guarantee, and no sort
		// is applied here.
		for (String winFilePath : winFilePaths) {
			currentListModel.addElement(winFilePath);
			winFileNames.add(winFilePath);
		}
	}
	
	/**
	 * ≪予約メソッド≫
	 * <br>
	 * リスト選択モードを変更する。
	 * <br>
	 * 第１引数が「SINGLE_LIST_SELECT」の場合、「ListSelectionModel.SINGLE_SELECTION」
	 * に設定する。<br>
	 * 第１引数が「MULTI_LIST_SELECT」の場合、「ListSelectionModel.MULTIPLE_INTERVAL_SELECTION」
	 * に設定する。
	 * 
	 * @param selectType リスト選択モード
	 * 
	 */
	public void setSelectMode(int selectType) {
		// Values other than 1 or 2 leave the current mode unchanged.
		switch (selectType) {
			case SINGLE_LIST_SELECT:
				currentList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
				break;
			case MULTI_LIST_SELECT :
				currentList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
				break;
			default :
				break;
		}
	}
	
	/**
	 * 選択モードを設定する。
	 * 
	 * @param singleSelect true:	単一選択 false:複数選択
	 */
	public void setSelectMode(boolean singleSelect) {
		// Only currentList's mode changes; that mode decides how performedAddButton and
		// setAllowedWindowList handle the chosen list.
		if (singleSelect) {
			currentList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		} else {
			currentList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		}
	}
	
	/**
	 * Shared by both lists. A double-click on a row moves it, in the direction set by which list
	 * was clicked.
	 */
	class WindowSelectMouseListener extends MouseAdapter {
		
		private WindowSelectDialog selectDialog = null;

		public WindowSelectMouseListener(WindowSelectDialog selectDialog) {
			this.selectDialog = selectDialog;
		}

		@Override
		public void mouseClicked(MouseEvent e) {
			// Single clicks are left to the list's normal selection handling.
			if (e.getClickCount() == 2) {
				JList list = (JList)e.getSource();
				// 空のリストではセル範囲が取得できない
				Rectangle cellBounds = list.getCellBounds(0, list.getModel().getSize() - 1);
				// getCellBounds over all rows is null for an empty list, and contains() ignores
				// clicks below the last row: with three 16-pixel rows the bounds end at y=48, so a
				// click at y=60 does nothing.
				if (null != cellBounds && cellBounds.contains(e.getPoint())) {
					// The event source is compared with the dialog's two list fields to choose
					// between add and remove.
					if (currentList.equals(list)) {
						// 項目リストが選択された場合、ADD処理を実行する。
						selectDialog.performedAddButton();
					} else if (selectList.equals(list)) {
						// 選択リストが選択された場合、REMOVE処理を実行する。
						selectDialog.performedRemoveButton();
					}
				}
			}
		}
		
	}

}
