/*
 * Builds a white panel holding a title label, a two-tone separator line and a scrollable
 * single-selection user table backed by a UmsUserTableModel. The public methods delegate to that
 * model. setSelectedUserList replaces the list and refreshes the table. addUmsUser adds a user
 * without firing an event, so tableDataReload must follow it for the change to show. The table and
 * its model are created during the constructor's initialize call.
 */
package com.nortenor.uclair.draw.bean.ums.ui;

import com.nortenor.uclair.draw.bean.common.BeansIconFactory;
import com.nortenor.uclair.draw.bean.ums.UmsUser;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class UmsUserTabPanel extends JPanel {

	private static final long serialVersionUID = 1L;
	
	private JLabel titleLabel = null;
	private JScrollPane selectListScrollPane = null;

	private Color lowHeaderColor;
	private Color borderColor;
	private Color selectionColor;
	
	private UmsUserTableModel selectListTableModel;
	private JTable selectListTable;
	
	private Font labelFont = new Font(null, Font.BOLD, 12);
	private Color labelColor = new Color(121,121,121);
	private ImageIcon dotImage;
	private Color separatorColor;

	
	public UmsUserTabPanel() {

		super();
		
		lowHeaderColor = new Color(243,249,249);
		borderColor = new Color(219,219,217);
		
		selectionColor = new Color(255,255,188);
		
		dotImage = BeansIconFactory.getImageIcon("/com/nortenor/uclair/draw/bean/ums/resources/images/ums_dot_large.png");
		
		separatorColor = new Color(250,112,49);
		// Must run after the colors and icon above are assigned, because initialize reads them
		// while building the components.
		initialize();
	}

	
	private void initialize()	{
	
		// Row 1, column 1: the gray separator stretches across the rest of the row, to the right
		// of the orange one.
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.insets = new Insets(3, 0, 0, 0);
		gridBagConstraints.gridy = 1;
		JSeparator separator2 = new JSeparator();
		separator2.setForeground(borderColor);
		separator2.setPreferredSize(new Dimension(0, 1));
		// Row 1, column 0: a fixed 150-pixel orange accent line under the title.
		GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
		gridBagConstraints2.gridx = 0;
		gridBagConstraints2.fill = GridBagConstraints.NONE;
		gridBagConstraints2.insets = new Insets(3, 0, 0, 0);
		gridBagConstraints2.gridy = 1;
		JSeparator separator = new JSeparator();
		separator.setForeground(separatorColor);
		separator.setPreferredSize(new Dimension(150, 1));
		separator.setBorder(BorderFactory.createMatteBorder(0,0,1,0, separatorColor));
		// Row 4 spanning both columns: the scroll pane. It is the only cell with weights, so it
		// takes all extra space.
		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.fill = GridBagConstraints.BOTH;
		gridBagConstraints1.gridy = 4;
		gridBagConstraints1.weightx = 1.0;
		gridBagConstraints1.weighty = 1.0;
		gridBagConstraints1.insets = new Insets(10, 0, 0, 0);
		gridBagConstraints1.gridwidth = 2;
		gridBagConstraints1.gridx = 0;
		// Row 0 spanning both columns: the title, anchored to the left.
		GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
		gridBagConstraints3.gridx = 0;
		gridBagConstraints3.anchor = GridBagConstraints.WEST;
		gridBagConstraints3.insets = new Insets(0, 0, 0, 0);
		gridBagConstraints3.gridwidth = 2;
		gridBagConstraints3.gridy = 0;
		
		titleLabel = new JLabel();
		titleLabel.setText(" 전송 대상 지정");
		titleLabel.setForeground(labelColor);
		titleLabel.setFont(labelFont);	
		titleLabel.setIcon(dotImage);
		
		this.setSize(800, 400);
		this.setBackground(Color.WHITE);	
		this.setLayout(new GridBagLayout());
		this.add(titleLabel, gridBagConstraints3);
		// getUserScrollPane creates the table and selectListTableModel here. The model is null
		// before this call.
		this.add(getUserScrollPane(), gridBagConstraints1);
		this.add(separator, gridBagConstraints2);
		this.add(separator2, gridBagConstraints);
	}
	
	private JScrollPane getUserScrollPane() {
		
		if(selectListScrollPane == null) {
			
			selectListScrollPane = new JScrollPane();
			
			// The tiny preferred size lets the GridBag weights, not the table's content, decide
			// how large the viewport becomes.
			selectListScrollPane.setPreferredSize(new Dimension(30,30));
			
			selectListScrollPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(2,0,0,0, new Color(152,187,209)), 
					BorderFactory.createMatteBorder(0,0,3,0, borderColor )));
			selectListScrollPane.setViewportView(getSelectListTable());
			selectListScrollPane.setBackground(lowHeaderColor);
			selectListScrollPane.getViewport().setBackground(Color.WHITE);
		}
			
		return selectListScrollPane;
	}
	
	private JTable getSelectListTable() {
		
		if(null == selectListTable) {
			
			// Uses the full eight-column user model, not the two-column selection variant.
			selectListTableModel = new UmsUserTableModel();
			
			selectListTable = new JTable(selectListTableModel);
			
			selectListTable.setSelectionBackground(selectionColor);
			selectListTable.setGridColor(borderColor);
			selectListTable.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
			selectListTable.setRowHeight(22);
			selectListTable.setCursor(new Cursor(Cursor.HAND_CURSOR)); 
			
			// Both stripe colors are white here, so rows do not visibly alternate.
			selectListTable.setDefaultRenderer(Object.class, new UmsTableCellRenderer(Color.WHITE));
		
			JTableHeader tableHeader = selectListTable.getTableHeader();
			tableHeader.setPreferredSize(new Dimension(1, 25));
			tableHeader.setDefaultRenderer(new UmsTableCellHeaderRenderer(lowHeaderColor, true));
			
			TableColumnModel colModel = selectListTable.getColumnModel();
			TableColumn col = colModel.getColumn(0);
			
			// Column 0 is the use checkbox, fixed at 21 pixels wide with no header text.
			col.setPreferredWidth(21);
			col.setMaxWidth(21);
			col.setHeaderValue(null);
			// Column 0 reports Boolean.class, so JTable would pick its built-in Boolean renderer
			// over the Object default set above. Setting the renderer on the column applies the
			// same background handling to the checkbox.
			col.setCellRenderer(new UmsTableCellRenderer(Color.WHITE));
		}
		
		return selectListTable;
	}
	
	public void setSelectedUserList(List<UmsUser> list) {
		
		// Hands the caller's list to the model, which fires a full refresh.
		selectListTableModel.setUserList(list);
	}
	
	public void addUmsUser(UmsUser user) {
		
		selectListTableModel.addUmsUser(user);
	}

	public List<UmsUser> getSelectedUserList() {
		
		// Returns the model's list as held, including users whose use flag is false.
		return selectListTableModel.getUmsUserList(); 	
	}
	
	public void setTitleText(String title) {
	
		if(null != titleLabel) {
			
			titleLabel.setText(" " + title);
		}
	}
	
	public void tableDataReload() {
		
		selectListTableModel.fireTableDataChanged();
	}
}
