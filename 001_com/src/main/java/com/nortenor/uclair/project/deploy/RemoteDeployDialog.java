/*
 * Shows a modal dialog where the user checks target nodes and kinds of configuration for a
 * project, then starts a ProjectDeployer and logs what it reports. setProject fills the node list
 * from the project's network configuration, and setVisible clears both check lists and the log on
 * every call. The Deploy button or the Enter key turns the checked rows into a list of node names
 * and a summed content value. The dialog listens to the deployer's property events to append
 * messages and to re-enable its buttons on an error or when progress reaches 100. The
 * doingDeployment flag stays set between the start and those events, and while it is set Escape,
 * Enter and window closing are blocked.
 */
package com.nortenor.uclair.project.deploy;

import com.jidesoft.swing.CheckBoxList;
import com.nortenor.uclair.node.HMINode;
import com.nortenor.uclair.project.IProjectConstants;
import com.nortenor.uclair.project.Project;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.Icon;
import javax.swing.ImageIcon;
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
import javax.swing.KeyStroke;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import resources.CoreConstantsResource;

public class RemoteDeployDialog extends JDialog implements ActionListener,
		ListSelectionListener,
		PropertyChangeListener{

	private static final long serialVersionUID = 1L;
	
	/**
	 * The button captions also serve as action commands, because a JButton's action command
	 * defaults to its text; actionPerformed therefore tells the two buttons apart by comparing
	 * against these same strings.
	 */
	private static final String DEPLOY_BUTTON    = CoreConstantsResource.getString("RemoteDeploy.Button.Deploy");
	private static final String CLOSE_BUTTON     = CoreConstantsResource.getString("RemoteDeploy.Button.Close");
	/**
	 * This text is also the value of row 0 in the node list, and getAllowedNodeList drops that row
	 * by comparing against it, so a node whose name equals this text would be skipped as well.
	 */
	private static final String SELECT_ALL_NODE  = CoreConstantsResource.getString("RemoteDeploy.CheckBox.NodeAll");
	private static final String SELECT_ALL_CONTENTS  = CoreConstantsResource.getString("RemoteDeploy.CheckBox.ContentsAll");
	private static final Object PROJECT_CONFIG       = CoreConstantsResource.getString("RemoteDeploy.Item.ProjectConfig");
	private static final String WINDOW_CONFIG        = CoreConstantsResource.getString("RemoteDeploy.Item.WindowConfig");
	private static final String NETWORK_CONFIG       = CoreConstantsResource.getString("ProjectTreeModel.network.node.name");
	
	private static final String ALARM_CONFIG        =  CoreConstantsResource.getString("ProjectTreeModel.alarm.node.name");
	private static final String TAG_CONFIG          =  CoreConstantsResource.getString("ProjectTreeModel.tag.node.name");
	private static final String DEVICE_CONFIG       =  CoreConstantsResource.getString("ProjectTreeModel.device.node.name");
	private static final String DATA_COLLECT_CONFIG =  CoreConstantsResource.getString("ProjectTreeModel.datacollect.node.name");
	private static final String EVENT_CONFIG        =  CoreConstantsResource.getString("ProjectTreeModel.event.node.name");
	private static final String DATABASE_CONFIG     =  CoreConstantsResource.getString("ProjectTreeModel.database.node.name");
	private static final String USER_CONFIG         =  CoreConstantsResource.getString("ProjectTreeModel.user.node.name");
	private static final String SCRIPT_CONFIG       =  CoreConstantsResource.getString("ProjectTreeModel.script.node.name");
	private static final String PROTOCOL_CONFIG     =  CoreConstantsResource.getString("ProjectTreeModel.protocol.node.name");
	
	private JPanel jContentPane = null;
	
	private JLabel targetNodeLabel  = null;
	
	private JScrollPane nodeScrollPane = null;
	private CheckBoxList nodeList      = null;
	private DefaultListModel nodeListModel = null;

	private JLabel contentsLabel  = null;

	private JScrollPane contentsScrollPane = null;
	private CheckBoxList contentsList      = null;
	private DefaultListModel contentsListModel = null;
	
	private JPanel progressPanel  = null;
	private JLabel progressLabel  = null;
	
	private JScrollPane progressScrollPane = null;
	private JTextArea progressTextArea = null;
	
	private JPanel buttonPanel   = null;
	
	private JButton deployButton = null;
	private JButton closeButton  = null;
	
	/**
	 * Set by setProject and handed to each new ProjectDeployer; it must be set before a deployment
	 * is started.
	 */
	private Project deployProject     = null;
	private ProjectDeployer deployer  = null;
	/**
	 * True from the start of a deployment until propertyChange sees an error or a progress of 100;
	 * while true, Escape, Enter and window closing do nothing.
	 */
	private boolean doingDeployment   = false;
	
	public RemoteDeployDialog(JFrame frame) {
		super(frame,true);
		initialize();
	}
	
	private void initialize() {
		initContentPane();
		this.setSize(380, 450);
		setContentPane(jContentPane);
		setTitle(CoreConstantsResource.getString("RemoteDeploy.Title.Deploy"));
		initKeyAction();
	}
	
	/**
	 * A close request arriving while a deployment runs is dropped, so the dialog stays open until
	 * the deployer reports an end.
	 */
	protected void processWindowEvent(WindowEvent e) {
		// only closing events are passed on, and only while no deployment is running
		if(e.getID() == WindowEvent.WINDOW_CLOSING){
			if(!doingDeployment){
				super.processWindowEvent(e);
			}
		}
	}
	
	/**
	 * Escapeキーによるクローズとdeployボタン押下によるdeployの開始を設定する 
	 */
	private void initKeyAction(){
		KeyStroke keyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
		// WHEN_IN_FOCUSED_WINDOW makes the key work whichever child component has focus, for
		// example while a check list is focused.
		this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
			.put(keyStroke, "ESCAPE");
		this.getRootPane().getActionMap().put("ESCAPE", new AbstractAction(){
			private static final long serialVersionUID = 1L;
			
			public void actionPerformed(ActionEvent ae) {
				if(!doingDeployment){
					RemoteDeployDialog.this.dispose();
				}
			}
		});
		
		KeyStroke keyStroke1 = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, false);
		this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
			.put(keyStroke1, "ENTER");
		// Enter runs the same path as the Deploy button, including the check for nothing being
		// selected, but is ignored while a deployment is running.
		this.getRootPane().getActionMap().put("ENTER", new AbstractAction(){
			private static final long serialVersionUID = 1L;
			
			public void actionPerformed(ActionEvent ae) {
				if(!doingDeployment){
					performedDeployButton();
				}
			}
		});
	}
	
	/**
	 * Builds a grid. Column 0 holds, top to bottom, the node label, the node list, the contents
	 * label and the contents list. Column 1 holds the progress panel, which spans rows 0 to 3
	 * (gridheight 4) and takes the larger horizontal weight of 1.5 against 1.0. Row 4 holds the
	 * button panel across both columns.
	 */
	private void initContentPane(){
		if(jContentPane == null){
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 0;
			gridBagConstraints4.weightx = 1.0D;
			gridBagConstraints4.fill = GridBagConstraints.BOTH;
			gridBagConstraints4.gridwidth = 2;
			gridBagConstraints4.insets = new Insets(0, 0, 0, 0);
			gridBagConstraints4.gridy = 4;
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridheight = 4;
			gridBagConstraints3.gridy = 0;
			gridBagConstraints3.weightx = 1.5D;
			gridBagConstraints3.weighty = 1.0D;
			gridBagConstraints3.fill = GridBagConstraints.BOTH;
			gridBagConstraints3.anchor = GridBagConstraints.CENTER;
			gridBagConstraints3.insets = new Insets(3, 10, 3, 3);
			gridBagConstraints3.gridx = 1;
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.fill = GridBagConstraints.BOTH;
			gridBagConstraints2.gridy = 3;
			gridBagConstraints2.weightx = 1.0D;
			gridBagConstraints2.weighty = 1.0D;
			gridBagConstraints2.insets = new Insets(3, 3, 6, 0);
			gridBagConstraints2.gridx = 0;
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.anchor = GridBagConstraints.WEST;
			gridBagConstraints1.insets = new Insets(3, 3, 0, 0);
			gridBagConstraints1.gridy = 2;
			contentsLabel = new JLabel(CoreConstantsResource.getString("RemoteDeploy.Label.Contents"));
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.fill = GridBagConstraints.BOTH;
			gridBagConstraints.gridy = 1;
			gridBagConstraints.weightx = 1.0D;
			gridBagConstraints.weighty = 1.0D;
			gridBagConstraints.insets = new Insets(3, 3, 0, 0);
			gridBagConstraints.gridx = 0;
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 0;
			gridBagConstraints5.anchor = GridBagConstraints.WEST;
			gridBagConstraints5.insets = new Insets(3, 3, 0, 0);
			gridBagConstraints5.gridy = 0;
			targetNodeLabel = new JLabel(CoreConstantsResource.getString("RemoteDeploy.Label.Node"));
			
			// The scroll panes and the progress panel must exist before they are added below,
			// because their fields are read directly rather than through getters.
			createNodeScrollPane();
			createContentsScrollPane();
			createProgressPanel();
			
			jContentPane = new JPanel();
			jContentPane.setLayout(new GridBagLayout());
			jContentPane.add(targetNodeLabel, gridBagConstraints5);
			jContentPane.add(nodeScrollPane, gridBagConstraints);
			jContentPane.add(contentsLabel, gridBagConstraints1);
			jContentPane.add(contentsScrollPane, gridBagConstraints2);
			jContentPane.add(progressPanel, gridBagConstraints3);
			jContentPane.add(getButtonPanel(), gridBagConstraints4);
		}
	}
	
	/**
	 * Row 0 is the "select all" entry; setProject keeps it and appends node names after it, so
	 * node rows always start at index 1.
	 */
	private void createNodeScrollPane(){
		if(nodeScrollPane == null){
			nodeListModel = new DefaultListModel();
			nodeList = new CheckBoxList(nodeListModel);
			// The listener is added to the check-box selection model, not to the ordinary list
			// selection, so valueChanged fires when a box is ticked rather than when a row is
			// highlighted.
			nodeList.getCheckBoxListSelectionModel().addListSelectionListener(this);
			nodeList.setCellRenderer(new NodeListCellRenderer());
			nodeListModel.add(0, SELECT_ALL_NODE);
			
			nodeScrollPane = new JScrollPane(nodeList);
			// The tiny preferred size keeps list contents from driving the layout, so the grid
			// weights alone decide how space is shared.
			nodeScrollPane.setPreferredSize(new Dimension(30, 30));
		}
	}
	
	private void createContentsScrollPane(){
		if(contentsScrollPane == null){
			contentsListModel = new DefaultListModel();
			contentsList = new CheckBoxList(contentsListModel);
			contentsList.getCheckBoxListSelectionModel().addListSelectionListener(this);
			contentsList.setCellRenderer(new ContentsListCellRenderer());
			// The row order here must match both the switch in getSelectedIndex and the icon order
			// in ContentsListCellRenderer, since all three rely on the same indices 1 to 12.
			contentsListModel.add(0, SELECT_ALL_CONTENTS); // 全て選択
			contentsListModel.add(1, PROJECT_CONFIG); // プロジェクト設定
			contentsListModel.add(2, NETWORK_CONFIG); // ネットワーク設定
			contentsListModel.add(3, ALARM_CONFIG); // アラーム設定
			contentsListModel.add(4, TAG_CONFIG); // タグ辞書
			contentsListModel.add(5, DEVICE_CONFIG); // デバイス設定
			contentsListModel.add(6, PROTOCOL_CONFIG); // プロトコル設定
			contentsListModel.add(7, DATA_COLLECT_CONFIG); // データ収集設定
			contentsListModel.add(8, EVENT_CONFIG); // イベント設定
			contentsListModel.add(9, DATABASE_CONFIG); // データベース設定
			contentsListModel.add(10, USER_CONFIG); // ユーザ設定
			contentsListModel.add(11, SCRIPT_CONFIG); // スクリプト辞書
			contentsListModel.add(12, WINDOW_CONFIG); // 画面設定
			
			contentsScrollPane = new JScrollPane(contentsList);
			contentsScrollPane.setPreferredSize(new Dimension(30, 30));
		}
	}
	
	private void createProgressPanel(){
		if(progressPanel == null){
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.fill = GridBagConstraints.BOTH;
			gridBagConstraints.gridy = 1;
			gridBagConstraints.weightx = 1.0D;
			gridBagConstraints.weighty = 1.0D;
			gridBagConstraints.insets = new Insets(3, 10, 3, 1);
			gridBagConstraints.gridx = 0;
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.anchor = GridBagConstraints.WEST;
			gridBagConstraints1.insets = new Insets(0, 10, 0, 0);
			progressLabel = new JLabel(CoreConstantsResource.getString("RemoteDeploy.Label.Progress"));
			
			createProgressScrollPane();
			
			progressPanel = new JPanel();
			progressPanel.setLayout(new GridBagLayout());
			// A one-pixel left border separates the log from the two check lists in column 0.
			progressPanel.setBorder(BorderFactory.createMatteBorder(0, 1, 0, 0, Color.lightGray));
			progressPanel.add(progressLabel, gridBagConstraints1);
			progressPanel.add(progressScrollPane, gridBagConstraints);
		}
	}
	
	private void createProgressScrollPane(){
		if(progressScrollPane == null){
			progressTextArea = new JTextArea();
			progressTextArea.setEditable(false);
			progressScrollPane = new JScrollPane(progressTextArea);
			progressScrollPane.setPreferredSize(new Dimension(30, 30));
		}
	}
	
	private JPanel getButtonPanel(){
		if(buttonPanel == null){
			// The deploy button gets the default column and weightx 1 with EAST anchoring, so it
			// is pushed to the right beside the close button in column 1.
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.anchor = GridBagConstraints.EAST;
			gridBagConstraints2.insets = new Insets(5, 0, 5, 0);
			gridBagConstraints2.weightx = 1.0D;
			deployButton = new JButton(DEPLOY_BUTTON);
			deployButton.setPreferredSize(new Dimension(82,22));
			deployButton.addActionListener(this);
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 1;
			gridBagConstraints1.insets = new Insets(5, 5, 5, 5);
			gridBagConstraints1.gridy = 0;
			closeButton = new JButton(CLOSE_BUTTON);
			closeButton.setPreferredSize(new Dimension(82,22));
			closeButton.addActionListener(this);
			
			
			buttonPanel = new JPanel();
			buttonPanel.setLayout(new GridBagLayout());
			buttonPanel.setBorder(BorderFactory.createMatteBorder(1, 0, 0, 0, Color.lightGray));
			buttonPanel.add(deployButton, gridBagConstraints2);
			buttonPanel.add(closeButton, gridBagConstraints1);
		}
		return buttonPanel;
	}
	
	/**
	 * The close button disposes without looking at doingDeployment; this is harmless only because
	 * the button is disabled while a deployment runs.
	 */
	public void actionPerformed(ActionEvent event) {
		String actionCommand = event.getActionCommand();
		if(CLOSE_BUTTON.equals(actionCommand)){
			this.dispose();
		} else if(DEPLOY_BUTTON.equals(actionCommand)){
			performedDeployButton();
		}
	}
	
	/**
	 * The same handler serves both lists, so on every event it checks the anchor of each list. If
	 * row 0 was the last row toggled and is now checked, every row is checked; for example, with
	 * 13 content rows the interval becomes 0 to 12. If row 0 was toggled off, every row is
	 * cleared.
	 */
	public void valueChanged(ListSelectionEvent ev) {
		// 項目全て選択
		if(contentsList.getCheckBoxListSelectionModel().getAnchorSelectionIndex() == 0 &&
				contentsList.getCheckBoxListSelectionModel().isSelectedIndex(0)){
			contentsList.getCheckBoxListSelectionModel().addSelectionInterval(0, contentsListModel.getSize()-1);
		// 項目全て選択解除
		} else if(contentsList.getCheckBoxListSelectionModel().getAnchorSelectionIndex() == 0 &&
				!contentsList.getCheckBoxListSelectionModel().isSelectedIndex(0)){
			contentsList.getCheckBoxListSelectionModel().clearSelection();
		}
		
		// 項目全て選択
		if(nodeList.getCheckBoxListSelectionModel().getAnchorSelectionIndex() == 0 &&
				nodeList.getCheckBoxListSelectionModel().isSelectedIndex(0)){
			nodeList.getCheckBoxListSelectionModel().addSelectionInterval(0, nodeListModel.getSize()-1);
		// 項目全て選択解除
		} else if(nodeList.getCheckBoxListSelectionModel().getAnchorSelectionIndex() == 0 &&
				!nodeList.getCheckBoxListSelectionModel().isSelectedIndex(0)){
			nodeList.getCheckBoxListSelectionModel().clearSelection();
		}
	}
	
	/**
	 * Reads both selections first; if either is empty, any previous deployer is detached so its
	 * later events no longer reach this dialog, one warning is shown, and nothing starts. The node
	 * warning takes precedence when both are empty.
	 */
	private void performedDeployButton(){
		ArrayList<String> sendNodes = getAllowedNodeList();
		int sendItems = getSelectedIndex();
		
		if(sendNodes.size() <= 0 || sendItems <= 0){
			if(null != deployer){
				deployer.removePropertyChangeListener(this);
				deployer = null;
			}

			if(sendNodes.size() <= 0){
				JOptionPane.showMessageDialog(this, 
						CoreConstantsResource.getString("RemoteDeployDialog.ErrMsg.Node"), 
						CoreConstantsResource.getString("RemoteDeployDialog.ErrMsg.Title"), 
						JOptionPane.WARNING_MESSAGE);
			} else if(sendItems <= 0){
				JOptionPane.showMessageDialog(this, 
						CoreConstantsResource.getString("RemoteDeployDialog.ErrMsg.Contents"), 
						CoreConstantsResource.getString("RemoteDeployDialog.ErrMsg.Title"), 
						JOptionPane.WARNING_MESSAGE);
			}
			return;
		}
		
		// A new deployer is created for each run, with the current project, the node names and the
		// summed content value.
		deployer = new ProjectDeployer(deployProject,sendNodes,sendItems);
		deployer.addPropertyChangeListener(this);
		
		// The flag and the disabled buttons are set before start so that no close request or
		// second deploy can slip in; they are cleared again only by propertyChange.
		doingDeployment = true;
		deployButton.setEnabled(false);
		closeButton.setEnabled(false);
		deployer.start();
	}
	
	/**
	 * Adds the constant of each checked content row to a running total. Row 0 has no case, so
	 * ticking only "select all" with no other row still gives 0, which performedDeployButton
	 * treats as nothing selected. For example, if rows 1 and 3 are checked, the result is
	 * IDX_PROJECT_CONFIG + IDX_ALARM_CONFIG.
	 */
	private int getSelectedIndex(){
		/* deploy対象の設定種類を決定 */
		int sendItems = 0;

		int[] selectedIndex = contentsList.getCheckBoxListSelectedIndices();
		
		int size = selectedIndex.length;
		for(int index = 0; index < size; index++){
			switch(selectedIndex[index]){
			case 1: /* project */
				sendItems += IProjectConstants.IDX_PROJECT_CONFIG;
				break;
			case 2: /* network */
				sendItems += IProjectConstants.IDX_NETWORK_CONFIG;
				break;
			case 3: /* alarm */
				sendItems += IProjectConstants.IDX_ALARM_CONFIG;
				break;
			case 4: /* tag */
				sendItems += IProjectConstants.IDX_TAG_DICTIONARY;
				break;
			case 5: /* device */
				sendItems += IProjectConstants.IDX_DEVICE_CONFIG;
				break;
			case 6: /* protocol */
				sendItems += IProjectConstants.IDX_PROTOCOL_DICTIONARY;
				break;
			case 7: /* datacol */
				sendItems += IProjectConstants.IDX_DATA_COLLECTION_CONFIG;
				break;
			case 8: /* event */
				sendItems += IProjectConstants.IDX_EVENT_DICTIONARY;
				break;
			case 9: /* database */
				sendItems += IProjectConstants.IDX_DATABASE_CONFIG;
				break;
			case 10: /* security */
				sendItems += IProjectConstants.IDX_SECURITY_CONFIG;
				break;
			case 11: /* script */
				sendItems += IProjectConstants.IDX_SCRIPT_DICTIONARY;
				break;
			case 12: /* screen */
				sendItems += IProjectConstants.IDX_WINDOWS;
				break;
			}
		}
		return sendItems;
	}
	
	/**
	 * Returns the checked values in list order, without the "select all" row; each other value is
	 * a node name that setProject added as a String.
	 */
	private ArrayList<String> getAllowedNodeList(){
		ArrayList<String> nodeNameList = new ArrayList<String>();
		
		Object[] values = nodeList.getCheckBoxListSelectedValues();
		for(int index = 0; index < values.length; index++){
			if(SELECT_ALL_NODE.equals(values[index])){
				continue;
				
			} else {
				nodeNameList.add((String)values[index]);				
			}
		}
		
		return nodeNameList;
	}
	
	/**
	 * Dereferences the project at once, so a null project throws here. The node list is rebuilt on
	 * each call: with max = 4 (the all-row plus three nodes), removeRange(1, 3) leaves only row 0,
	 * and the current nodes are then appended.
	 */
	public void setProject(Project project){
		this.deployProject = project;
		
		Project target = this.deployProject;
		Iterator iter = target.getNetworkConfiguration().getAllNodes();
		int max = nodeListModel.getSize();
		if(max > 1){
			nodeListModel.removeRange(1, max-1);
		}
		while(iter.hasNext()){
			// Each element from the network configuration is cast to HMINode; only its name is
			// kept in the list.
			String nodeName = ((HMINode)iter.next()).getName();
			nodeListModel.addElement(nodeName);
		}
	}
	
	/**
	 * Runs on both show and hide, so each opening starts with no checked boxes and an empty log;
	 * the node rows from the last setProject remain.
	 */
	public void setVisible(boolean isVisible){
		nodeList.clearCheckBoxListSelection();
		contentsList.clearCheckBoxListSelection();
		progressTextArea.setText("");
		super.setVisible(isVisible);
	}

	/**
	 * Handles three event names from the deployer. Status and error text is appended as one line
	 * each, and an error also ends the running state. For progress, only a value of exactly 100
	 * ends the running state; any other value changes nothing on screen.
	 */
	public void propertyChange(PropertyChangeEvent evt) {
		String propertyName = evt.getPropertyName();
		if("deployStatus".equals(propertyName)){ 
			String newValue = (String) evt.getNewValue(); // status
			progressTextArea.append(newValue + "\n");
		} else if("deployError".equals(propertyName)){ 
			String newValue = (String) evt.getNewValue(); // error message
			progressTextArea.append(newValue + "\n");
			
			doingDeployment = false;
			deployButton.setEnabled(true);
			closeButton.setEnabled(true);
		} else if("deployProgress".equals(propertyName)){
			// The new value is cast to Integer, so a progress event must carry an Integer.
			if(((Integer)evt.getNewValue()).intValue() == 100){
				doingDeployment = false;
				deployButton.setEnabled(true);
				closeButton.setEnabled(true);				
			}
		}
		
	}
	
	// プロジェクトノードに表示するイメージ
	class NodeListCellRenderer extends DefaultListCellRenderer {

		private static final long serialVersionUID = 1L;

		public Component getListCellRendererComponent(JList list, Object value,
				int index, boolean isSelected, boolean cellHasFocus) {
			
			super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
						
			// The super call has already set the icon to null because the value is a String, so
			// the "select all" row at index 0 is drawn without an icon and every node row gets the
			// node image.
			if(index > 0){
				setIcon(new ImageIcon(getClass().getResource("/resources/icon/project/node.png")));
			}
			return this;
		}
	}
	class ContentsListCellRenderer extends DefaultListCellRenderer {

		private static final long serialVersionUID = 1L;
		/**
		 * Holds 12 icons in the same order as content rows 1 to 12, so the icon for row n is at n
		 * - 1.
		 */
		Vector<Icon> iconTable = null;
		
		public ContentsListCellRenderer() {
			iconTable = new Vector<Icon>();
			iconTable.add(new ImageIcon(getClass().getResource("/resources/icon/project/project.png")));
			iconTable.add(new ImageIcon(getClass().getResource("/resources/icon/project/network_config.png")));
			iconTable.add(new ImageIcon(getClass().getResource("/resources/icon/project/alarm_config.png")));
			iconTable.add(new ImageIcon(getClass().getResource("/resources/icon/project/tag_dictionary.png")));
			iconTable.add(new ImageIcon(getClass().getResource("/resources/icon/project/device_config.png")));
			iconTable.add(new ImageIcon(getClass().getResource("/resources/icon/project/protocol.png")));
			iconTable.add(new ImageIcon(getClass().getResource("/resources/icon/project/data_collection_config.png")));
			iconTable.add(new ImageIcon(getClass().getResource("/resources/icon/project/event_dictionary.png")));
			iconTable.add(new ImageIcon(getClass().getResource("/resources/icon/project/database_config.png")));
			iconTable.add(new ImageIcon(getClass().getResource("/resources/icon/project/security_config.png")));
			iconTable.add(new ImageIcon(getClass().getResource("/resources/icon/project/script_dictionary.png")));
			iconTable.add(new ImageIcon(getClass().getResource("/resources/icon/project/screen.png")));
		}
			
		public Component getListCellRendererComponent(JList list, Object value,
				int index, boolean isSelected, boolean cellHasFocus) {
			
			super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
			
			Icon icon = null;
			
			// Row 0, the "select all" entry, gets no icon; the super call has already cleared any
			// icon left from an earlier cell, because this renderer component is reused for every
			// row.
			if(0 != index){
				icon = iconTable.get(index - 1);
			}			
			
			if(null != icon){
				setIcon(icon);
			}
			return this;
		}
	}
}
