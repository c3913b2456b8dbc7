/*
 * Shows a white panel with a label above a scrolling table of trend tags, backed by a
 * TimeTrendTableModel that is handed this panel at construction. Callers push a tag list, data
 * info, a default-colour flag and label text into the panel, and most of these calls pass straight
 * through to the model. Setting a tag list first installs renderers on any column that lacks one,
 * then hands the list to the model. Tag selections are forwarded to the RealTimeTrend given to the
 * constructor, and refreshTableModel asks the model to repaint the current-value cells.
 */
package com.nortenor.uclair.draw.bean.timetrend.real.customizer;

import com.jidesoft.combobox.ColorComboBox;
import com.jidesoft.grid.ColorCellEditor;
import com.nortenor.uclair.draw.bean.timetrend.common.TimeTrendDataInfo;
import com.nortenor.uclair.draw.bean.timetrend.common.TimeTrendDataTagInfo;
import com.nortenor.uclair.draw.bean.timetrend.real.RealTimeTrend;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.LinkedList;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class TimeTrendTablePanel extends JPanel
{
	private static final long serialVersionUID = 1L;
	private JLabel label = null;
	private JTable tagTable = null;					// 태그 테이블
	private TimeTrendTableModel tableModel = null;	// 태그 테이블 모델
	/**
	 * The pattern gives year.month.day, the short weekday name and 24-hour time; setDateTimeString
	 * uses this single instance for every call.
	 */
	private SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd E HH:mm:ss");
	private RealTimeTrend realTimeTrend = null;
	private JScrollPane jScrollPane = null;
	private JPanel tablePanel = null;
	public TimeTrendTablePanel(RealTimeTrend aTimeTrend)
	{
		realTimeTrend = aTimeTrend;
		initialize();
	}
	private void initialize()
	{
		// The outer panel sits in row 1 with both weights at 1 and fill BOTH, so the bordered
		// table panel grows with this panel.
		GridBagConstraints panelConstraints = new GridBagConstraints();
		panelConstraints.gridx = 0;
		panelConstraints.weighty = 1.0;
		panelConstraints.weightx = 1.0;
		panelConstraints.fill = GridBagConstraints.BOTH;
		panelConstraints.gridy = 1;
		panelConstraints.insets = new Insets(5,5,5,5);
		// The label takes row 0 and the scroll pane row 1 inside tablePanel, so the text always
		// sits above the table.
		GridBagConstraints labelConstraints = new GridBagConstraints();
		labelConstraints.gridx = 0;
		labelConstraints.weightx = 1.0;
		labelConstraints.gridy = 0;
		labelConstraints.insets = new Insets(5, 2, 5, 8);
		label = new JLabel();
		GridBagConstraints scrollConstraints = new GridBagConstraints();
		scrollConstraints.fill = GridBagConstraints.BOTH;
		scrollConstraints.gridy = 1;
		scrollConstraints.weightx = 1.0;
		scrollConstraints.weighty = 1.0;
		scrollConstraints.gridx = 0;
		tablePanel = new JPanel();
		tablePanel.setLayout(new GridBagLayout());
		tablePanel.setBackground(Color.WHITE);
		// The model is given this panel as its owner.
		tableModel = new TimeTrendTableModel(this);
		tagTable = new JTable(tableModel);
		tagTable.setRowHeight(20);
		
		// Column 1 is edited with a colour combo box; when that combo is a ColorComboBox, its
		// colour value text is hidden so that only the swatch shows.
		ColorCellEditor cellEditor = new ColorCellEditor();
		if(cellEditor.getComboBox() instanceof ColorComboBox)
		{
			cellEditor.getComboBox().setColorValueVisible(false);
		}
		tagTable.getColumnModel().getColumn(1).setCellEditor(cellEditor);
		
		TableColumnModel model = tagTable.getColumnModel();
		TableColumn column = model.getColumn(0);
		// Setting equal minimum and maximum widths fixes column 0 at 50 pixels whatever the table
		// width.
		column.setMinWidth(50);
		column.setMaxWidth(50);
		
		// Column 1 gets its renderer here, so setCellRenderer later leaves it alone because a
		// renderer is already present.
		model.getColumn(1).setCellRenderer(new ColorTableCellRanderer());
		model.getColumn(2).setPreferredWidth(300);
		model.getColumn(3).setPreferredWidth(300);
		model.getColumn(4).setPreferredWidth(100);
		model.getColumn(5).setPreferredWidth(100);
		model.getColumn(6).setPreferredWidth(100);
		
		jScrollPane = new JScrollPane();
		jScrollPane.setViewportView(tagTable);
		// The small preferred size means the GridBag weights, not the table's natural size, decide
		// how large the scroll pane grows; setScrollPreferredSize can replace it.
		jScrollPane.setPreferredSize(new Dimension(10, 20));
		tablePanel.setBorder(BorderFactory.createLineBorder(SystemColor.inactiveCaptionText,2));
		
		// JTable header 설정
		JTableHeader tableHeader = tagTable.getTableHeader();
		tableHeader.setPreferredSize(new Dimension(1, 23));
		tableHeader.setForeground(Color.BLACK);
		tableHeader.setDefaultRenderer(new TimeTrendTableHeaderRenderer(SystemColor.inactiveCaptionText));
		
		tablePanel.add(label,labelConstraints);
		tablePanel.add(jScrollPane, scrollConstraints);
		
		this.setSize(300, 200);
		this.setLayout(new GridBagLayout());
		this.add(tablePanel, panelConstraints);
		this.setBackground(Color.white);
	}
	public void setLabelString(String aString)
	{
		label.setText(aString);
	}
	/**
	 * time is epoch milliseconds; it is wrapped in a Timestamp, formatted with the shared pattern
	 * and replaces whatever text the label held.
	 */
	public void setDateTimeString(long time)
	{
		Timestamp logTime = null;
		logTime = new Timestamp(time);
		StringBuffer buffer = new StringBuffer(format.format(logTime));
		
		label.setText(buffer.toString());
	}
	public void setDataTagList(LinkedList<TimeTrendDataTagInfo> tagList)
	{
		// A null list is ignored, and the table keeps its previous rows.
		if(null != tagList)
		{
			// Renderers are installed before the model receives the list, so the rows it announces
			// are drawn with them.
			setCellRenderer(tagList);
			tableModel.setDataTagList(tagList);
		}
	}
	public LinkedList<TimeTrendDataTagInfo> getDataTagList()
	{
		return tableModel.getDataTagList();
	}
	private void setCellRenderer(LinkedList<TimeTrendDataTagInfo> tagList)
	{
		// 셀렌더러 설정
		TableColumnModel tcm = tagTable.getColumnModel();
		TableColumn column = null;
		// The loop starts at column 1, so column 0 keeps the table default. Only columns with no
		// renderer get a new one, which makes repeated calls harmless, and columns 3 and up are
		// right-aligned.
		for(int i = 1 ; i < tagTable.getColumnCount() ; i++)
		{
			column = tcm.getColumn(i);
			if(null == column.getCellRenderer())
			{
				TimeTrendTableCellRenderer cellRenderer = new TimeTrendTableCellRenderer();
				if(i >= 3) cellRenderer.setHorizontalAlignment(JLabel.RIGHT);
				tcm.getColumn(i).setCellRenderer(cellRenderer);
			}
		}
	}
	public void setSelectDataTag(String aDesc, int aSelectedItem, boolean bCancel)
	{
		realTimeTrend.setSelectTagItemIndex(aDesc,aSelectedItem,bCancel);
	}
	public void refreshTableModel()
	{
		tableModel.fireTableTagCurrentCellUpdated();
	}
	public void setScrollPreferredSize(Dimension preferredSize)
	{
		jScrollPane.setPreferredSize(preferredSize);
	}
	public void setTableCellColor(Color aColor)
	{
		// A null colour selects the fallback light pink background with blue label text; any other
		// colour is applied as given, with black label text.
		if (null == aColor)
		{
			tagTable.setBackground(new Color(255, 204, 255));
			label.setForeground(Color.BLUE);
		}
		else
		{
			tagTable.setBackground(aColor);
			label.setForeground(Color.BLACK);
		}
	}
	public void setDataInfo(TimeTrendDataInfo aDataInfo)
	{
		if(null != tableModel)
		{
			tableModel.setDataInfo(aDataInfo);
		}
	}
	public void setUseDefaultColor(boolean usedFlag)
	{
		if(null != tableModel)
		{
			tableModel.setUseDefaultColor(usedFlag);
		}
	}
	public RealTimeTrend getRealTrend()
	{
		return realTimeTrend;
	}
	public Color[] getCurrentTableColor()
	{
		return tableModel.getTableColor();
	}
}
