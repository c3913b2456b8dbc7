/*
 * Swing panel that lists tag names in a JIDE CheckBoxList under a titled separator and reports
 * check changes back to a RealTrend. setTagList fills the list from dotted tag paths and checks
 * every entry. valueChanged then forwards each settled change through
 * realTrend.setSelectTagItemIndex as an index plus its checked state. The model and list are built
 * once inside initialize, so the other methods rely on the constructor having run.
 */
package com.nortenor.uclair.draw.bean.trend;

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

/**
 * RealTrend Tag List Panel
 * 
 */
public class RealTrendTagListPanel extends JPanel implements ListSelectionListener {

	/**
	 * Serial Version UID.
	 */
	private static final long serialVersionUID = 1L;

	private JPanel sourcePanel = null;
	private JScrollPane sourceScrollPane = null;
	private CheckBoxList checkBoxList = null;
	/**
	 * Created lazily by getSourcePanel; the model holds only String names added by setTagList.
	 */
	private DefaultListModel checkListModel = null;
	private RealTrend realTrend;

	/**
	 * RealTrendTagListPanel constructor.
	 * 
	 */
	public RealTrendTagListPanel() {
		super();
		initialize();
	}

	/**
	 * RealTrendTagListPanel constructor.
	 * 
	 * @param realTrend
	 */
	public RealTrendTagListPanel(RealTrend realTrend) {
		super();

		this.realTrend = realTrend;

		initialize();
	}

	/**
	 * This method initializes this Panel.
	 * 
	 */
	private void initialize() {
		// Row 0 holds the separator, stretched horizontally and anchored left; row 1 holds the
		// source panel with both weights 1.0, so it absorbs all spare space when the panel grows.
		GridBagConstraints cancelConstraints = new GridBagConstraints();
		cancelConstraints.gridx = 0;
		cancelConstraints.weightx = 1.0;
		cancelConstraints.fill = GridBagConstraints.HORIZONTAL;
		cancelConstraints.gridy = 0;
		cancelConstraints.anchor = GridBagConstraints.WEST;

		GridBagConstraints cancelConstraints1 = new GridBagConstraints();
		cancelConstraints1.fill = GridBagConstraints.BOTH;
		cancelConstraints1.gridy = 1;
		cancelConstraints1.weightx = 1.0;
		cancelConstraints1.weighty = 1.0;
		cancelConstraints1.gridx = 0;
		cancelConstraints1.gridwidth = GridBagConstraints.REMAINDER;

		TitledSeparator titledSeparator = new TitledSeparator("태그 선택 ", 2, 2);

		this.setSize(300, 200);
		this.setLayout(new GridBagLayout());
		this.add(titledSeparator, cancelConstraints);
		this.add(getSourcePanel(), cancelConstraints1);
	}

	/**
	 * This method initializes source Panel.
	 * 
	 * @return JPanel source Panel
	 */
	private JPanel getSourcePanel() {
		if (sourcePanel == null) {
			GridBagConstraints sourceScrollPaneConstraints = new GridBagConstraints();
			sourceScrollPaneConstraints.fill = GridBagConstraints.BOTH;
			sourceScrollPaneConstraints.gridx = 0;
			sourceScrollPaneConstraints.gridy = 0;
			sourceScrollPaneConstraints.weightx = 1.0;
			sourceScrollPaneConstraints.weighty = 1.0;
			sourceScrollPaneConstraints.gridwidth = 2;

			sourcePanel = new JPanel();
			sourcePanel.setLayout(new GridBagLayout());
			sourcePanel.setBorder(new TitledBorder(
					BorderFactory.createEtchedBorder(Color.white, new Color(165, 163, 151)), "태그명"));

			sourceScrollPane = new JScrollPane();
			// A small preferred height lets the GridBag weights, not the list length, decide the
			// visible size, and the scroll bar covers the rest.
			sourceScrollPane.setPreferredSize(new Dimension(10, 50));
			sourceScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);

			checkListModel = new DefaultListModel();
			checkBoxList = new CheckBoxList(checkListModel);
			// Because both the checkbox model and the ordinary row selection are listened to,
			// valueChanged runs on either change, but it always reads the checkbox model's lead
			// index.
			checkBoxList.getCheckBoxListSelectionModel().addListSelectionListener(this);
			checkBoxList.addListSelectionListener(this);

			sourceScrollPane.setViewportView(checkBoxList);
			sourcePanel.add(sourceScrollPane, sourceScrollPaneConstraints);
		}

		return sourcePanel;
	}

	/**
	 * Checks the entry whose name matches the given window name.
	 * 
	 * @param windowName
	 */
	public void setAllowedWindowList(String windowName) {
		if (null != windowName) {
			int find = -1;
			// Linear search for the first entry whose text equals windowName; a null name or no
			// match leaves the checks as they are.
			for (int i = 0; i < checkListModel.size(); i++) {
				if (windowName.equals(checkListModel.getElementAt(i).toString())) {
					find = i;
					break;
				}
			}

			if (find != -1) {
				checkBoxList.setCheckBoxListSelectedIndex(find);
			}
		}
	}

	@Override
	public void valueChanged(ListSelectionEvent e) {
		// Skips intermediate events so that one gesture gives one callback.
		if (!e.getValueIsAdjusting()) {
			boolean isCheck = false;
			// The lead index counts as checked only if it is among the checked indices; for
			// example, with boxes 0 and 2 checked and lead 1, isCheck stays false and (1, false)
			// is sent.
			int[] indexs = checkBoxList.getCheckBoxListSelectedIndices();
			for (int i = 0; i < indexs.length; i++) {
				if (checkBoxList.getCheckBoxListSelectionModel().getLeadSelectionIndex() == indexs[i]) {
					isCheck = true;
				}
			}

			realTrend.setSelectTagItemIndex(
					checkBoxList.getCheckBoxListSelectionModel().getLeadSelectionIndex(), isCheck);
		}
	}

	/**
	 * select check box
	 * 
	 * @return selected check box
	 */
	public List<String> getSelectedCheckBox() {
		List<String> selectTagList = new ArrayList<String>();

		Object[] values = checkBoxList.getCheckBoxListSelectedValues();
		for (int i = 0; i < values.length; i++) {
			selectTagList.add((String) values[i]);
		}

		return selectTagList;
	}

	/**
	 * @param tagList
	 */
	public void setTagList(LinkedList<String> tagList) {
		// Null or empty input, or a call made before the model exists, keeps the current entries.
		if (tagList != null && tagList.size() != 0 && checkListModel != null) {
			checkListModel.clear();
			for (int i = 0; i < tagList.size(); i++) {
				// Keeps only the fourth dot-separated segment: "a.b.c.d.e" adds "d", while "a.b.c"
				// has three parts and is skipped.
				if (tagList.get(i).split("[.]").length > 3) {
					checkListModel.addElement(tagList.get(i).split("[.]")[3]);
				}
			}

			// Every newly listed tag starts checked.
			setSelectAll();
		}
	}

	/**
	 * all check box select
	 */
	private void setSelectAll() {
		// Builds indices 0..n-1, for example [0,1,2] for three tags; an empty model gives an empty
		// array, so nothing is checked.
		int[] allselect = new int[checkListModel.getSize()];
		for (int i = 0; i < checkListModel.getSize(); i++) {
			allselect[i] = i;
		}

		checkBoxList.setCheckBoxListSelectedIndices(allselect);
	}

}
