/*
 * Shows a modal dialog in which the user checks node names taken from a NetworkConfiguration's
 * node map, narrowed by a quick filter field, and reads back the checked names.
 * setNetworkConfiguration fills the list and reads the caller's role bits, the node name in the
 * read-only text field and the exclusion list from setSelectedNodes, so those must be set first.
 * The filter field wraps checkListModel, and the CheckBoxList displays its filtered view. Select
 * or Enter copies the checked names into selectedFileName and closes; Cancel clears it to null,
 * and Escape only closes. Delete removes the selected rows from the model.
 */
package com.nortenor.uclair.util;

import com.jidesoft.list.QuickListFilterField;
import com.jidesoft.swing.CheckBoxList;
import com.jidesoft.swing.SearchableUtils;
import com.nortenor.uclair.node.HMINode;
import com.nortenor.uclair.project.NetworkConfiguration;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;

public class NodeWindowListDialog extends JDialog implements ActionListener {
	private static final long serialVersionUID = 1L;
	private JPanel jContentPane = null;
	private JLabel selectedLabel = null;
	private JTextField selectedNodeTextField = null;
	private JPanel showNodePanel = null;
	private JPanel buttonPanel = null;
	private JButton selectButton = null;
	private JButton cancelButton = null;
	private JLabel filterLabel = null;
	private JScrollPane showNodeScrollPane = null;
	private NetworkConfiguration configuration = null;
	/**
	 * Caller's role bit mask. Bit 0x2 and bit 0x10 choose which nodes createCheckBoxList offers,
	 * and a value with neither bit adds nothing.
	 */
	private int role = 0;
	private CheckBoxList checkList = null;
	private QuickListFilterField quickListFilterField = null;
	/**
	 * Holds every offered node name. The check list shows only the filter field's view of it, so
	 * list indices must be mapped back before touching this model.
	 */
	private DefaultListModel checkListModel = new DefaultListModel();
	/**
	 * Node names visited by createCheckBoxList, sized by getNodeCount.
	 */
	private String[] currentFileName = null;
	/**
	 * Stays null until Select or Enter is used. Cancel sets it back to null, while Escape leaves
	 * whatever it held.
	 */
	private String[] selectedFileName = null;


	/**
	 * 新しく作成したファイルをListに表示させないための箱
	 */
	private List<String> nodeNameList;

	public NodeWindowListDialog(Frame owner) {
		super(owner);
		initialize();
	}
	public NodeWindowListDialog(JDialog owner){
		super(owner);
		initialize();
	}

	/**
	 * The configuration is only stored here; the list stays empty until setNetworkConfiguration is
	 * called.
	 */
	public NodeWindowListDialog(Frame owner, NetworkConfiguration configuration) {
		super(owner);
		this.configuration = configuration;
		initialize();
	}

	private void initialize() {
		initContentPane();
		this.setSize(300, 400);
		this.setContentPane(jContentPane);
        setTitle(Messages.getString("NodeList.Title")); //$NON-NLS-1$
		// Because the dialog is modal, setVisible(true) blocks the caller until dispose, after
		// which getSelectedFileName can be read.
		this.setModal(true);
		initKeyAction();
	}
	/**
	 * Escキーとエンターキーを設定する
	 */
	private void initKeyAction(){
		//	Escキーでダイアログを閉じる
		KeyStroke keyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
		// WHEN_IN_FOCUSED_WINDOW makes the key work from any component in the dialog, not only the
		// one with focus.
		this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(keyStroke, "ESCAPE");
		this.getRootPane().getActionMap().put("ESCAPE", new AbstractAction(){
			private static final long serialVersionUID = 1L;
			@Override		public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		//	Enterキーで選択を確定して閉じる
		KeyStroke enterStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, false);
		this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(enterStroke, "ENTER");
		this.getRootPane().getActionMap().put("ENTER", new AbstractAction(){
			private static final long serialVersionUID = 1L;
			@Override		public void actionPerformed(ActionEvent e) {
				// Enter does the same as the Select button.
				selectedCheckBox();
				dispose();
			}
		});
	}

	private void initContentPane() {
		if(jContentPane == null){
			// 以下buttonPanel用
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints10.gridx = 0;
			gridBagConstraints10.gridy = 2;
			gridBagConstraints10.gridwidth = 2;
			gridBagConstraints10.insets = new Insets(3, 0, 2, 0);
			gridBagConstraints10.anchor = GridBagConstraints.NORTH;

			//	以下showNodePanel用
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.gridx = 0;
			gridBagConstraints9.gridwidth = 2;
			// Only this row has weighty, so the node list takes all extra height when the dialog
			// grows.
			gridBagConstraints9.fill = GridBagConstraints.BOTH;
			gridBagConstraints9.weightx = 1.0D;
			gridBagConstraints9.weighty = 1.0D;
			gridBagConstraints9.insets = new Insets(0, 0, 0, 0);
			gridBagConstraints9.gridy = 1;

			//	以下テキストボックス用
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.fill = GridBagConstraints.BOTH;
			gridBagConstraints8.gridy = 0;
			gridBagConstraints8.weightx = 1.0D;
			gridBagConstraints8.anchor = GridBagConstraints.CENTER;
			gridBagConstraints8.insets = new Insets(2, 5, 0, 2);
			gridBagConstraints8.gridx = 1;

			selectedNodeTextField = new JTextField();
			selectedNodeTextField.setEditable(false);
			selectedNodeTextField.setBackground(Color.WHITE);
			// The narrow preferred width is stretched by fill BOTH and weightx in
			// gridBagConstraints8.
			selectedNodeTextField.setPreferredSize(new Dimension(4, 22));

			//	以下ラベル用
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridx = 0;
			gridBagConstraints7.anchor = GridBagConstraints.CENTER;
			gridBagConstraints7.insets = new Insets(2, 5, 0, 0);
			gridBagConstraints7.gridy = 0;

			selectedLabel = new JLabel();
	        selectedLabel.setText(Messages.getString("NodeList.Label.Node")); //$NON-NLS-1$

			createShowNodePanel();
			createButtonPanel();

			jContentPane = new JPanel();
			jContentPane.setLayout(new GridBagLayout());
			jContentPane.add(selectedLabel, gridBagConstraints7);
			jContentPane.add(selectedNodeTextField, gridBagConstraints8);
			jContentPane.add(showNodePanel, gridBagConstraints9);
			jContentPane.add(buttonPanel, gridBagConstraints10);
		}
	}
	private void createShowNodePanel() {
		if(showNodePanel == null){
			//	以下テキストボックス用
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.fill = GridBagConstraints.BOTH;
			gridBagConstraints11.gridy = 0;
			gridBagConstraints11.weightx = 1.0D;
			gridBagConstraints11.insets = new Insets(2, 5, 0, 2);
			gridBagConstraints11.gridx = 1;

			//	以下ラベル用
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.anchor = GridBagConstraints.WEST;
			gridBagConstraints12.insets = new Insets(2, 5, 0, 0);

			//	以下実際に設定値が書き込まれるとこ
			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			gridBagConstraints13.fill = GridBagConstraints.BOTH;
			gridBagConstraints13.gridy = 1;
			gridBagConstraints13.weightx = 1.0;
			gridBagConstraints13.weighty = 1.0;
			gridBagConstraints13.insets = new Insets(2, 2, 0, 2);
			gridBagConstraints13.gridwidth = 2;
			gridBagConstraints13.gridx = 0;
			filterLabel = new JLabel();
	        filterLabel.setText(Messages.getString("NodeList.Label.Search")); //$NON-NLS-1$

			createShowNodeScrollPane();
			showNodePanel = new JPanel();
			showNodePanel.setLayout(new GridBagLayout());
			showNodePanel.add(filterLabel, gridBagConstraints12);
			showNodePanel.add(showNodeScrollPane, gridBagConstraints13);
			showNodePanel.add(quickListFilterField, gridBagConstraints11);
		}
	}

	private void createShowNodeScrollPane() {
		if(showNodeScrollPane==null){
			quickListFilterField = new QuickListFilterField(checkListModel);
			quickListFilterField.setHintText(Messages.getString("NodeList.HintText"));
			// The check list shows the filter field's display model, not checkListModel directly,
			// so typing a filter hides rows without removing them.
			checkList = new CheckBoxList(quickListFilterField.getDisplayListModel());
			quickListFilterField.setList(checkList);
			SearchableUtils.installSearchable(checkList);
			checkList.registerKeyboardAction(new AbstractAction() {
				private static final long serialVersionUID = 1L;

				@Override
				public void actionPerformed(ActionEvent e) {
			        int selected[] = checkList.getSelectedIndices();
			        int actual[] = new int[selected.length];
			        // you need to convert those indices from visual to actual index.
			        for (int i = 0; i < selected.length; i++) {
			            // Converts each selected visual index to the actual index in
			            // checkListModel.
			            actual[i] = quickListFilterField.getDisplayListModel().getActualIndexAt(selected[i]);
			        }
			        Arrays.sort(actual);
			        // Removes from the highest index down so each removal does not shift the
			        // indices still to be removed. For actual {1, 3}, removing 1 first would move
			        // the element at 3 to 2.
			        for (int i = actual.length - 1; i >= 0; i--) {
			            checkListModel.remove(actual[i]);
			        }
			    }
			}, KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0), JComponent.WHEN_FOCUSED);
			showNodeScrollPane = new JScrollPane(checkList);
		}
	}

	private void createButtonPanel() {
		if(buttonPanel == null){
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
	        gridBagConstraints11.insets = new Insets(0, 0, 0, 2);
			cancelButton = new JButton();
			cancelButton.addActionListener(this);
			cancelButton.setPreferredSize(new Dimension(80, 22));
			cancelButton.setText(Messages.getString("NodeList.Button.Cancel")); //$NON-NLS-1$

			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
	        gridBagConstraints1.anchor = GridBagConstraints.EAST;
	        gridBagConstraints1.insets = new Insets(0, 0, 0, 5);
	        // weightx with the EAST anchor pushes both buttons to the right edge.
	        gridBagConstraints1.weightx = 1.0;

			selectButton = new JButton();
			selectButton.addActionListener(this);
			selectButton.setPreferredSize(new Dimension(80, 22));
			selectButton.setText(Messages.getString("NodeList.Button.Select")); //$NON-NLS-1$

			buttonPanel = new JPanel();
			buttonPanel.setLayout(new GridBagLayout());
			buttonPanel.add(selectButton, gridBagConstraints1);
			buttonPanel.add(cancelButton, gridBagConstraints11);

		}
	}


	/**
	 * Appends names from the node map keys to checkListModel without clearing it. It skips the
	 * node named in the text field and any name in nodeNameList.
	 */
	private void createCheckBoxList() {
		int i = 0;
		if(configuration != null){
			Map nodeMap = configuration.getNodeMap();
			Iterator iterator = nodeMap.keySet().iterator();
			currentFileName = new String[getNodeCount()];
			while(iterator.hasNext()){
				String fileName = (String)iterator.next();
				if(!fileName.equals(getSelectedNodeTextField())){
					currentFileName[i] = fileName;
					// 呼び出し元の役割フラグ 0x2 : ノードの役割フラグ 0x2 または 0x4 を持つものを表示
					if((getRole() & 2) != 0){
						if(((2 & ((HMINode)nodeMap.get(currentFileName[i])).getRole()) != 0) || ((4 & ((HMINode)nodeMap.get(currentFileName[i])).getRole()) != 0)){
							if(null == nodeNameList){
								checkListModel.addElement(currentFileName[i]);
							} else {
								// indexOf matches by equals, so a name already in nodeNameList is
								// not offered.
								if (nodeNameList.indexOf(currentFileName[i]) < 0){
									checkListModel.addElement(currentFileName[i]);
								}
							}
						}
						// The index advances whether or not the node passed the role test, so
						// currentFileName records every visited name.
						i++;
					} else if((getRole() & 0x10) != 0){
						// 呼び出し元の役割フラグ 0x10 : ノードの役割フラグ 0x2 を持つものだけを表示
						if(((2 & ((HMINode)nodeMap.get(currentFileName[i])).getRole()) != 0)){
							if(null == nodeNameList){
								checkListModel.addElement(currentFileName[i]);
							} else {
								if (nodeNameList.indexOf(currentFileName[i]) < 0){
									checkListModel.addElement(currentFileName[i]);
								}

							}
						}
						i++;
					}
				}
			}
		}
		return;
	}

	private int getNodeCount() {
		int count = 0;
		if(configuration != null){
			Map nodeMap = configuration.getNodeMap();
			// Leaves one slot out when the text-field name is a key, matching the name
			// createCheckBoxList skips: five nodes including the selected one give 4.
			if(nodeMap.containsKey(getSelectedNodeTextField())){
				count = nodeMap.size() - 1;
			}else{
				count = nodeMap.size();
			}
		}
		return count;
	}

	private void selectedCheckBox() {
		int count = getCheckBoxCount();
		selectedFileName = new String[count];
		// The values come from checkListModel, so each is a node name String. With none checked
		// the result is an empty array, which the caller can tell apart from Cancel's null.
		Object[] temp = checkList.getCheckBoxListSelectedValues();
		for(int i = 0; i < getCheckBoxCount(); i++){
			selectedFileName[i] = (String)temp[i];
		}
		return;
	}

	/**
	 * 選択されたチェックボックスの数を返す。
	 * @return	getCheckBoxListSelectedValues().lengthの値をそのまま返す。
	 */
	private int getCheckBoxCount(){
		return checkList.getCheckBoxListSelectedValues().length;
	}

	/**
	 * trueなら単一選択、falseなら複数選択にする。
	 */
	public void setSelectMode(boolean selectOnryOne){
		if(selectOnryOne){
			// Applies to the check box selection model, so single mode limits how many boxes can
			// be checked at once.
			checkList.getCheckBoxListSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		}else{
			checkList.getCheckBoxListSelectionModel().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		}
	}

	public void setNetworkConfiguration(NetworkConfiguration configuration) {
		this.configuration = configuration;
		// Fills the list immediately from the current role, text-field name and exclusion list.
		createCheckBoxList();
	}
	public void setRole(int role) {
		this.role = role;
		return;
	}
	public int getRole() {
		return role;
	}

	public String[] getCurrentFileName() {
		return currentFileName;
	}
	public String[] getSelectedFileName() {
		return selectedFileName;
	}
	public void setSelectedNodeTextField(String txfSelectedName) {
		this.selectedNodeTextField.setText(txfSelectedName);
		return;
	}
	public String getSelectedNodeTextField() {
		// Returns the name set through setSelectedNodeTextField, which the user cannot edit.
		// createCheckBoxList and getNodeCount compare node map keys against it.
		return selectedNodeTextField.getText();
	}
	public void actionPerformed(ActionEvent e) {
		// Select copies the checked names before closing; Cancel clears them so the caller sees
		// null.
		if(e.getSource().equals(selectButton)){
			selectedCheckBox();
			this.dispose();
		}
		if(e.getSource().equals(cancelButton)){
			selectedFileName = null;
			this.dispose();
		}
		return;
	}



	public void setSelectedNodes(List<String> nodeNameList) {
		// The list is kept by reference and read by createCheckBoxList.
		this.nodeNameList = nodeNameList;
	}
}
