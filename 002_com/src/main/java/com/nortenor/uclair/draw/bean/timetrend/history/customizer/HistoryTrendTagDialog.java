/*
 * Modal dialog for choosing which tags a history trend shows. Its three-column table starts with
 * every row unchecked and is filled either from a flat tag list or from the tag lists of several
 * groups joined together. OK applies the checked rows to the trend only when between one and eight
 * are checked; otherwise it shows a warning and stays open. Cancel, Escape and Enter all close the
 * dialog without changing the trend.
 */
package com.nortenor.uclair.draw.bean.timetrend.history.customizer;

import com.nortenor.uclair.draw.bean.timetrend.history.HistoryTimeTrend;
import com.nortenor.uclair.draw.bean.timetrend.history.HistoryTrendDataTagInfo;
import com.nortenor.uclair.draw.bean.timetrend.history.HistoryTrendGroupInfo;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.LinkedList;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;

public class HistoryTrendTagDialog extends JDialog implements ActionListener{

	private static final long serialVersionUID = 1L;
	/**
	 * The localized button labels are also used as action commands, and actionPerformed tells the
	 * two buttons apart by comparing these strings.
	 */
	private static final String OK_BUTTON = Messages.getString("TimeTrendTagDialog.Msg.messageOK");
	private static final String CANCEL_BUTTON = Messages.getString("TimeTrendTagDialog.Msg.messageCancel");

	private JPanel jContentPane = null;
	private JScrollPane tagScrollPane = null;
	private JTable tagTable = null;
	private JPanel buttonPanel = null;
	private JButton okButton = null;
	private JButton cancelButton = null;
	private JLabel messageLabel = null;
	private HistoryTrendTagTableModel tableModel = null;	
	private HistoryTimeTrend historyTimeTrend = null;
	
	/**
	 * Modal and owned by a frame; the trend is needed later, when OK applies the selection.
	 */
	public HistoryTrendTagDialog(JFrame frame, HistoryTimeTrend historyTimeTrend) {
		super(frame, true);
		this.historyTimeTrend = historyTimeTrend;
		initialize();
	}
	
	/**
	 * Same as the frame constructor, but owned by another dialog.
	 */
	public HistoryTrendTagDialog (JDialog dialog, HistoryTimeTrend historyTimeTrend) {
		super (dialog, true);
		this.historyTimeTrend = historyTimeTrend;
		initialize ();
	}

	/**
	 * This method initializes this
	 */
	private void initialize() {
		// The content pane has to be built before setContentPane is called, or the dialog would
		// get a null pane.
		initContentPane();		
        this.setSize(465, 450);
        this.setContentPane(jContentPane);
        this.setTitle(Messages.getString("TimeTrendTagDialog.title"));
        
        initKeyAction();
	}
	
	private void initKeyAction() {
		// Bound with WHEN_IN_FOCUSED_WINDOW, so Escape works whichever child has focus. It only
		// disposes and never calls getObject, so the trend is not changed.
		KeyStroke escKey = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
		getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escKey, "ESCAPE");
		getRootPane().getActionMap().put("ESCAPE", new AbstractAction() {
			private static final long serialVersionUID = 1L;
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		
		// Enter also only disposes; it does not go through the OK check, so nothing is applied.
		KeyStroke enterKey = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, false);
		getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(enterKey, "ENTER");
		getRootPane().getActionMap().put("ENTER", new AbstractAction() {
			private static final long serialVersionUID = 1L;
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
	}
	
	/**
	 * This method initializes jContentPane		
	 */
	private void initContentPane() {
		if (jContentPane == null) {
			// Layout: message label in row 0, the table in row 1 across two columns taking all
			// extra space, and the button panel in row 2 stretched across the width.
			GridBagConstraints gridBagConstraints =  new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints.gridwidth = 2;
			gridBagConstraints.gridy = 2;
			
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.fill = GridBagConstraints.BOTH;
			gridBagConstraints2.gridy = 1;
			gridBagConstraints2.weightx = 1.0;
			gridBagConstraints2.weighty = 1.0;
			gridBagConstraints2.gridwidth = 2;
			gridBagConstraints2.insets = new Insets(0, 5, 5, 5);
			gridBagConstraints2.gridx = 0;
			
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 1;
			gridBagConstraints1.anchor = GridBagConstraints.WEST;
			gridBagConstraints1.insets = new Insets(0, 20, 0, 0);
			gridBagConstraints1.gridy = 0;
			
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.anchor = GridBagConstraints.WEST;
			gridBagConstraints3.insets = new Insets(5, 5, 5, 0);
			gridBagConstraints3.gridy = 0;
			messageLabel = new JLabel(Messages.getString("TimeTrendTagDialog.messageLabel"));
			
			// The scroll pane and button panel must exist before they are added to jContentPane
			// below.
			createTableScrollPane ();
			createButtonPanel ();
			
			jContentPane = new JPanel();
			jContentPane.setLayout(new GridBagLayout());
			jContentPane.add(messageLabel, gridBagConstraints3);
			jContentPane.add(tagScrollPane, gridBagConstraints2);
			jContentPane.add(buttonPanel, gridBagConstraints);
		}
	}
	
	private void createTableScrollPane () {
		if (tagScrollPane == null) {
			// The new model starts with an empty list, so the table shows no rows until one of the
			// setters is called.
			tableModel = new HistoryTrendTagTableModel ();
			tagTable = new JTable (tableModel);
			// With auto-resize off, the column widths of 50 + 200 + 190 = 440 pixels are kept, and
			// a horizontal scroll bar appears when the viewport is narrower.
			tagTable.setAutoResizeMode (JTable.AUTO_RESIZE_OFF);
			tagTable.setRowHeight (20);
			this.setTableCellEditor ();
			tagScrollPane = new JScrollPane ();
			tagScrollPane.setViewportView(tagTable);
		}
		
		
	}
	
	private void setTableCellEditor () {
		// Indexes 0 to 2 match the model's three columns: use checkbox, tag key and description.
		this.tagTable.getColumnModel ().getColumn (0).setPreferredWidth (50);
		this.tagTable.getColumnModel ().getColumn (1).setPreferredWidth (200);
		this.tagTable.getColumnModel ().getColumn (2).setPreferredWidth (190);
	}
	
	private void createButtonPanel () {
		if (buttonPanel == null) {
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
	        // weightx 1 with an east anchor pushes OK to the right, so both buttons end up
	        // together at the right edge with Cancel in column 1.
	        gridBagConstraints1.weightx = 1.0;
	        gridBagConstraints1.insets = new Insets(5, 0, 5, 5);
	        gridBagConstraints1.anchor = GridBagConstraints.EAST;
	        okButton = new JButton();
	        okButton.setText(OK_BUTTON);
	        okButton.setPreferredSize(new Dimension(70, 23));
	        okButton.addActionListener(this);
	        okButton.setActionCommand(OK_BUTTON);
	        
	        GridBagConstraints gridBagConstraints = new GridBagConstraints();
	        gridBagConstraints.gridx = 1;
	        gridBagConstraints.insets = new Insets(5, 0, 5, 5);
	        gridBagConstraints.gridy = 0;
	        cancelButton = new JButton();
	        cancelButton.setText(CANCEL_BUTTON);
	        cancelButton.setPreferredSize(new Dimension(70, 23));
	        cancelButton.addActionListener(this);
	        cancelButton.setActionCommand(CANCEL_BUTTON);
	        buttonPanel = new JPanel();
	        buttonPanel.setLayout(new GridBagLayout());
	        // A one-pixel light grey line along the top only, separating the buttons from the
	        // table.
	        buttonPanel.setBorder(BorderFactory.createMatteBorder(1, 0, 0, 0, Color.lightGray));
	        buttonPanel.add(okButton, gridBagConstraints1);
	        buttonPanel.add(cancelButton, gridBagConstraints);
		}
	}
	
	public void setDataTagInfoList (LinkedList <HistoryTrendDataTagInfo> dataTagList){
		// The model clones the list and clears the visible flag on every row, so the dialog opens
		// with nothing checked.
		this.tableModel.setDataTagInfoList (dataTagList);
	}
	
	/**
	 * Joins every group's tag list in group order into one list; for example, groups with 2 and 3
	 * tags give 5 rows. Groups with a null list are skipped, duplicates are kept, and a null
	 * argument leaves the table as it is.
	 */
	public void setDataGroupInfoList (LinkedList <HistoryTrendGroupInfo> dataGroupList) {
		if (null == dataGroupList)
			return;
		LinkedList <HistoryTrendDataTagInfo > dataList = new LinkedList <HistoryTrendDataTagInfo> ();
		for (int i = 0; i < dataGroupList.size (); i++) {
			LinkedList <HistoryTrendDataTagInfo > dataTagList = dataGroupList.get (i).getTagList ();
			if (null != dataTagList) {
				for (HistoryTrendDataTagInfo dataTag : dataTagList)
					dataList.add (dataTag);
			}
		}
		this.tableModel.setDataTagInfoList (dataList);
	}
	
 	public void actionPerformed (ActionEvent event) {
		String command = event.getActionCommand ();
		if (HistoryTrendTagDialog.OK_BUTTON.equals (command)) {
			// The dialog closes only when getObject accepts the selection; after a warning it
			// stays open so the user can change the checks.
			if (this.getObject ()) //선택 태그의 수가 8개 이하 일때만 table을 보여줌.
				this.dispose ();		
		}
		else if (HistoryTrendTagDialog.CANCEL_BUTTON.equals (command)) {
			//table에 변화된 정보를 사용 하지 않음.
			this.dispose ();
		}
	}
	
	/**
	 * Reads the checked rows from the model. Nine or more (for example 9) or none at all brings up
	 * a warning and returns false, and the trend is left as it was. From 1 to 8 checked rows (8 is
	 * accepted), it turns on the trend's default-colour flag, applies the rows with a true flag
	 * and returns true.
	 */
	public boolean getObject () {
		LinkedList <HistoryTrendDataTagInfo> valueDataTagList = this.tableModel.getDataTagInfoList ();
		if (valueDataTagList.size () >= 9) {
			JOptionPane.showMessageDialog (this, Messages.getString("TimeTrendTagDialog.Msg.messageLabel"), Messages.getString("TimeTrendTagDialog.Warning"), JOptionPane.WARNING_MESSAGE);
			return false;
		}
		else if (valueDataTagList.size () < 1) {
			JOptionPane.showMessageDialog (this, Messages.getString("TimeTrendTagDialog.minimumSelect"), Messages.getString("TimeTrendTagDialog.Warning"), JOptionPane.WARNING_MESSAGE);
			return false;
		}
		this.historyTimeTrend.setuseDefaultColor (true);
		this.historyTimeTrend.setDataTagList (valueDataTagList, true);
		
		
		return true;
	}
}
