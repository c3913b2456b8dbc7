/*
 * Shows a titled panel with a JIDE check-box list of tag names inside a scroll pane, and reports
 * each check change to the attached HistoryTrend. setTagList fills the list from full tag paths
 * and starts with every entry checked. valueChanged tells the trend which row changed and whether
 * that row is now checked. getSelectedCheckBox returns the checked names. The list model and
 * check-box list are created inside getSourcePanel, which both constructors reach through
 * initialize before any other method can run.
 */
package com.nortenor.uclair.draw.bean.historytrend;

import com.jidesoft.swing.CheckBoxList;
import com.jidesoft.swing.TitledSeparator;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class HistoryTrendTagListPanel extends JPanel implements ListSelectionListener {

	private static final long serialVersionUID = 1L;
	private JPanel sourcePanel = null;
	private JScrollPane sourceScrollPane = null;
	private CheckBoxList checkBoxList = null; 
	/**
	 * Holds only the short names taken by setTagList; its row indices are the indices reported to
	 * realTrend.
	 */
	private DefaultListModel checkListModel = null;
	/**
	 * Receives check changes in valueChanged; the no-argument constructor leaves it unset.
	 */
	private HistoryTrend realTrend = null;

	public HistoryTrendTagListPanel() {
		super();
        initialize();
	}
	
	public HistoryTrendTagListPanel(HistoryTrend realTrend){
		super();
		this.realTrend = realTrend;
		initialize();
	}

	/**
	 * Row 0 holds the separator, stretched only horizontally; row 1 holds the source panel, which
	 * fills both directions and takes all extra space because it alone has a vertical weight.
	 */
	private void initialize() {
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;			
		gridBagConstraints.weightx = 1.0D;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;

		GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
		gridBagConstraints5.fill = GridBagConstraints.BOTH;
        gridBagConstraints5.gridx = 0;
        gridBagConstraints5.gridy = 1;
        gridBagConstraints5.weightx = 1.0;
        gridBagConstraints5.weighty = 1.0;
		gridBagConstraints5.gridwidth = GridBagConstraints.REMAINDER;
		
		TitledSeparator tagListTitleSeperator = new TitledSeparator("태그 선택 ",2,2);
		
        this.setSize(300, 200);
		this.setLayout(new GridBagLayout());
		this.add(tagListTitleSeperator, gridBagConstraints);	
		this.add(getSourcePanel(), gridBagConstraints5);

	}
	
	/**
	 * Built once and then reused; this is also where checkListModel and checkBoxList are created,
	 * so every method that reads them depends on this having run first.
	 */
	private JPanel getSourcePanel() {
		if(sourcePanel == null) {
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.fill = GridBagConstraints.BOTH;
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.weightx = 1.0;
            gridBagConstraints.weighty = 1.0;
			gridBagConstraints.gridwidth = 2;

			sourcePanel = new JPanel();
			sourcePanel.setLayout(new GridBagLayout());
			sourcePanel.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(java.awt.Color.white,new java.awt.Color(165, 163, 151)), "태그명"));

			
			sourceScrollPane = new JScrollPane();
			// The small preferred size keeps the scroll pane from forcing the layout; its real
			// size comes from the fill and weights of its grid cell.
			sourceScrollPane.setPreferredSize(new Dimension(10, 50));
			sourceScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			checkListModel = new DefaultListModel();

			checkBoxList = new CheckBoxList(checkListModel);
			// Registered on both the check-box selection model and the ordinary row selection, so
			// valueChanged runs when a box is ticked and when a row is clicked.
			checkBoxList.getCheckBoxListSelectionModel().addListSelectionListener(this);
			checkBoxList.addListSelectionListener(this);
			
			sourceScrollPane.setViewportView(checkBoxList);
			sourcePanel.add(sourceScrollPane,gridBagConstraints);
		}
		return sourcePanel;
	}
	
	/**
	 * Finds the first entry whose text equals the given name and checks it. A null name or a name
	 * not in the list changes nothing.
	 */
	public void setAllowedWindowList(String windowName) {
		if (null != windowName) {
			int nIndex = -1;
			for (int i = 0; i < checkListModel.size(); ++i) {
				if (windowName.equals(checkListModel.getElementAt(i).toString())) {
					nIndex = i;
					break;
				}
			}
			if (nIndex != -1) {
				checkBoxList.setCheckBoxListSelectedIndex(nIndex);
			}
		}
	}

	/****************** 
	 * 내용		: ListSelectionListener Override 함수 
	 * @see javax.swing.event.ListSelectionListener#valueChanged(javax.swing.event.ListSelectionEvent)
	 ******************/
	@Override
	public void valueChanged(ListSelectionEvent e) {
		// Events fired while a selection is still adjusting are skipped, so only the settled state
		// is reported.
		if (!e.getValueIsAdjusting()) {
			boolean bCheck = false;
			
			// The lead index is the row that changed last; bCheck tells whether it is among the
			// checked rows. For example, if rows {0, 2} are checked and row 2 was just ticked,
			// bCheck is true; if row 1 was just unticked, bCheck is false.
			int[] checkedBoxIndexs = checkBoxList.getCheckBoxListSelectedIndices();
			for (int i = 0; i < checkedBoxIndexs.length; ++i) {
				if (checkBoxList.getCheckBoxListSelectionModel().getLeadSelectionIndex() == checkedBoxIndexs[i]) {
					bCheck = true;
				}
			}
			realTrend.setSelectTagItemIndex(checkBoxList.getCheckBoxListSelectionModel().getLeadSelectionIndex(), bCheck);
		}
	}
	
	/****************** 
	 * 내용		: 체크된 아이템 얻기
	 * @return : s	    체크된 아이템을 담은 List
	 ******************/
	public List<String> getSelectedCheckBox() {
		List<String> s = new ArrayList<String>();
		// The cast holds because setTagList adds only String entries.
		Object[] selections = checkBoxList.getCheckBoxListSelectedValues();
		int i = 0;
		for (i = 0; i < selections.length; i++) {
			s.add((String) selections[i]);
		}
		return s;
	}
	/****************** 
	  * 내용		: 실태그 리스트 설정
	  * @param tagList 태그이름을 담은 LinkedList
	  ******************/
	public void setTagList(LinkedList<String> tagList) {
		// A null or empty list returns early and leaves the current entries and checks unchanged;
		// it does not clear them.
		if (tagList == null || tagList.size() == 0) return;
		
		if (checkListModel != null) {
			checkListModel.clear();
			for (int i = 0; i < tagList.size(); i++) {
				// Only paths with at least four dot-separated parts are kept, and the list shows
				// the fourth part. For example, "a.b.c.d.e" adds "d", while "a.b.c" is skipped.
				if(tagList.get(i).split("[.]").length > 3) {
					checkListModel.addElement(tagList.get(i).split("[.]")[3]);
				}
			}
			setSelectAll();
		}
	}
	
	/*******************************
	 * 내 용	: 모든 아이템을 Check로 설정한다.
	 *******************************/
	private void setSelectAll(){
		// Builds the indices 0 to size-1, so every row is checked; an empty model gives an empty
		// array.
		int[] selectedIndexs = new int[checkListModel.getSize()];
		for(int i=0; i<checkListModel.getSize(); ++i){
			selectedIndexs[i] = i;
		}
		checkBoxList.setCheckBoxListSelectedIndices(selectedIndexs);
	}
}
