/*
 * Shows a modal dialog listing candidate tags with a checkbox column and applies the checked ones
 * to a RealTimeTrend. The constructor calls initialize, which builds the content pane once (table
 * scroll pane and button panel first, then the layout), sets size and title, and binds keys.
 * Callers fill the table through setDataTagInfoList or setDataGroupInfoList before showing the
 * dialog. OK runs getObject and closes only when it accepts the selection, while Cancel, Escape
 * and Enter close without applying anything.
 */
package com.nortenor.uclair.draw.bean.timetrend.real.customizer;

import com.nortenor.uclair.draw.bean.timetrend.common.TimeTrendDataTagInfo;
import com.nortenor.uclair.draw.bean.timetrend.common.TimeTrendGroupInfo;
import com.nortenor.uclair.draw.bean.timetrend.real.RealTimeTrend;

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

public class TimeTrendTagDialog extends JDialog implements ActionListener
{
	private static final long serialVersionUID = 1L;
	/**
	 * Each label serves as both the button text and its action command, which is what
	 * actionPerformed compares against.
	 */
	private static final String OK_BUTTON = Messages.getString("TimeTrendTagDialog.Msg.messageOK"); //$NON-NLS-1$
	private static final String CANCEL_BUTTON = Messages.getString("TimeTrendTagDialog.Msg.messageCancel"); //$NON-NLS-1$
	private JPanel jContentPane = null;
	
	private JScrollPane 	tagScrollPane = null;	
	private JTable 			tagTable = null;			
	private JPanel 			buttonPanel = null; 	
	private JButton 		okButton = null;
	private JButton 		cancelButton = null;
	private JLabel messageLabel = null;
	private TimeTrendTagTableModel					tableModel = null;	
	private RealTimeTrend timeTrend = null;		
	
	public TimeTrendTagDialog(JFrame parentFrame, RealTimeTrend aTrend)
	{
		// The second argument makes the dialog modal, so the owner window is blocked until it is
		// disposed.
		super(parentFrame,true);
		timeTrend = aTrend;
		initialize();
	}
	public TimeTrendTagDialog(JDialog aDialog, RealTimeTrend aTrend)
	{
		super(aDialog,true);
		timeTrend = aTrend;
		initialize();
	}
	private void initialize()
	{
		initContentPane();
		
		setSize(445,450);
		setContentPane(jContentPane);
		setTitle(Messages.getString("TimeTrendTagDialog.title")); //$NON-NLS-1$
		
		initKeyAction();

	}
	private void initKeyAction()
	{
		// Binding on the root pane with WHEN_IN_FOCUSED_WINDOW makes Escape work wherever focus
		// sits inside the dialog.
		KeyStroke esc = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0,false);
		getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(esc,"ESCAPE");
		getRootPane().getActionMap().put("ESCAPE",new AbstractAction()
			{
				private static final long serialVersionUID = 1L;
				public void actionPerformed(ActionEvent actionEvent)
				{
					dispose();
				}
			});
		
		// Enter only disposes the dialog and does not run getObject, so pressing it applies no
		// tags.
		KeyStroke enter = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0,false);
		getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(enter,"ENTER");
		getRootPane().getActionMap().put("ENTER",new AbstractAction()
			{
				private static final long serialVersionUID = 1L;
				public void actionPerformed(ActionEvent actionEvent)
				{
					dispose();
				}
			});
	}
	private void initContentPane()
	{
		// The null check means the pane is built only once, and later calls do nothing.
		if (jContentPane == null) {
			
			//buttonPanel
			GridBagConstraints constraints3 = new GridBagConstraints();
			constraints3.gridx = 0;
			constraints3.fill = GridBagConstraints.HORIZONTAL;
			constraints3.gridwidth = 2;
			constraints3.gridy = 2;
			
			//tagScrollPane
			GridBagConstraints constraints1 = new GridBagConstraints();
			
			constraints1.fill = GridBagConstraints.BOTH;
			constraints1.gridy = 1;
			constraints1.weightx = 1.0;
			constraints1.weighty = 1.0;
			constraints1.gridwidth = 2;
			
			constraints1.insets = new Insets(0,5,5,5);
			constraints1.gridx = 0;
			
			GridBagConstraints spareConstraints = new GridBagConstraints();
			spareConstraints.gridx = 1;
			spareConstraints.anchor = GridBagConstraints.WEST;
			spareConstraints.insets = new Insets(0,20,0,0);
			spareConstraints.gridy = 0;
			
			GridBagConstraints messageTextConstraints = new GridBagConstraints();
			
			messageTextConstraints.gridx = 0;
			messageTextConstraints.anchor = GridBagConstraints.WEST;
			messageTextConstraints.insets = new Insets(5,5,5,0);
			messageTextConstraints.gridy = 0;
			
			messageLabel = new JLabel(Messages.getString("TimeTrendTagDialog.messageLabel")); //$NON-NLS-1$
							
			
			// Both components must exist before the add calls below, which place them into the
			// grid.
			createTableScrollPane();
			createButtonPanel();
			jContentPane = new JPanel();
			jContentPane.setLayout(new GridBagLayout());
			jContentPane.add(messageLabel, messageTextConstraints);
			jContentPane.add(tagScrollPane, constraints1);
			jContentPane.add(buttonPanel, constraints3);
			
		}
	}
	private void createTableScrollPane()
	{
		if (tagScrollPane == null)
		{
			tableModel = new TimeTrendTagTableModel();
			tagTable = new JTable(tableModel);
			
			// With auto-resize off, the preferred widths of 50, 200 and 190 are kept as set, and
			// the scroll pane scrolls sideways when the dialog is narrower.
			tagTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			tagTable.setRowHeight(20);
			setTableCellEditor();
			
			tagScrollPane = new JScrollPane();
			tagScrollPane.setViewportView(tagTable);
		}
	}
	private void setTableCellEditor()
	{
		// This assumes the model exposes at least three columns (use, tag and description); a
		// smaller model would make getColumn fail.
		tagTable.getColumnModel().getColumn(0).setPreferredWidth(50);
		tagTable.getColumnModel().getColumn(1).setPreferredWidth(200);
		tagTable.getColumnModel().getColumn(2).setPreferredWidth(190);
	}
	private void createButtonPanel()
	{
		if (buttonPanel == null)
		{
			GridBagConstraints okConstraints = new GridBagConstraints();
			okConstraints.weightx = 1.0;
			okConstraints.insets = new Insets(5,0,5,5);
			okConstraints.anchor = GridBagConstraints.EAST;
			okButton = new JButton();
			okButton.setText(OK_BUTTON);
			okButton.setPreferredSize(new Dimension(70,23));
			okButton.addActionListener(this);
			okButton.setActionCommand(OK_BUTTON);
			
			GridBagConstraints cancelConstraints = new GridBagConstraints();
			cancelConstraints.gridx = 1;
			cancelConstraints.insets = new Insets(5,0,5,5);
			cancelConstraints.gridy = 0;
			cancelButton = new JButton();
			cancelButton.setText(CANCEL_BUTTON);
			cancelButton.setPreferredSize(new Dimension(70,23));
			cancelButton.addActionListener(this);
			cancelButton.setActionCommand(CANCEL_BUTTON);
			
			buttonPanel = new JPanel();
			buttonPanel.setLayout(new GridBagLayout());
			buttonPanel.setBorder(BorderFactory.createMatteBorder(1, 0, 0, 0,Color.lightGray));	
			buttonPanel.add(okButton, okConstraints);
			buttonPanel.add(cancelButton, cancelConstraints);	
		}
	}
	public void setDataTagInfoList(LinkedList<TimeTrendDataTagInfo> aTagList)
	{
		// The model takes its own copy and clears every visible flag, so all rows start unchecked.
		tableModel.setDataTagInfoList(aTagList);
	}
	public void setDataGroupInfoList(LinkedList<TimeTrendGroupInfo> aGroupInfoList)
	{
		// A null group list is ignored. Otherwise the tags of every group are concatenated in
		// group order, so groups holding 2 and 3 tags give 5 rows, and duplicates are kept.
		if(null != aGroupInfoList)
		{
			LinkedList<TimeTrendDataTagInfo> realTagInfoList = new LinkedList<TimeTrendDataTagInfo>();
			for(int i = 0 ; i < aGroupInfoList.size() ; i++)
			{
				LinkedList<TimeTrendDataTagInfo> tagInfoList = aGroupInfoList.get(i).getTagList();
				if(null != realTagInfoList)
				{
					for(TimeTrendDataTagInfo tagInfo : tagInfoList)
					{
						realTagInfoList.add(tagInfo);
					}
				}
				
			}
			tableModel.setDataTagInfoList(realTagInfoList);
		}
		
		
	}
	public void actionPerformed(ActionEvent anEvent)
	{
		//버튼이벤트
		String command = anEvent.getActionCommand();

		// After a rejected selection the dialog stays open, so the user can change the checkboxes
		// and press OK again.
		if (OK_BUTTON.equals(command))
		{
			if(true==getObject())
			{
				dispose();
			}
		}
		else if(CANCEL_BUTTON.equals(command))
		{
			dispose();
		}
	}
	public boolean getObject()
	{
		// Only rows whose checkbox is ticked are counted, so 1 to 8 tags pass, for example, while
		// 9 ticked rows trigger the first warning.
		LinkedList<TimeTrendDataTagInfo> tagList = tableModel.getDataTagInfoList();
		if(tagList.size() >= 9)
		{
			JOptionPane.showMessageDialog(TimeTrendTagDialog.this,
				Messages.getString("TimeTrendTagDialog.Msg.messageLabel"), //$NON-NLS-1$
				Messages.getString("TimeTrendTagDialog.Warning"), //$NON-NLS-1$
				JOptionPane.WARNING_MESSAGE);
			return false;
		}
		if(tagList.size() <1)
		{
			JOptionPane.showMessageDialog(TimeTrendTagDialog.this,
				Messages.getString("TimeTrendTagDialog.minimumSelect"), //$NON-NLS-1$
				Messages.getString("TimeTrendTagDialog.Warning"), //$NON-NLS-1$
				JOptionPane.WARNING_MESSAGE);
			return false;
		}
		// The default-colour flag is set before the list is handed over; the entries come from the
		// model's list, not the caller's original list.
		timeTrend.setuseDefaultColor(true);
		timeTrend.setDataTagList(tagList);
		
		return true;
	}
}
