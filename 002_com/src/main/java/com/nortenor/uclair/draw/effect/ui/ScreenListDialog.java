package com.nortenor.uclair.draw.effect.ui;

import com.jidesoft.list.QuickListFilterField;
import com.jidesoft.swing.SearchableUtils;
import com.nortenor.uclair.draw.common.HMIDrawingFilenameFilter;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.Arrays;

import javax.swing.AbstractAction;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Dialog listing screen names. The last name picked in the list is kept in selectedName and read
 * through getScreenNames after the dialog closes. Cancel sets it back to "", nothing chosen.
 */
public class ScreenListDialog extends JDialog implements ActionListener, ListSelectionListener {

	private static final long serialVersionUID = 1L;
	private JPanel jContentPane = null;
	private JPanel selectTagPanel = null;
	private JLabel selectedTagLabel = null;
	private JTextField selectedTagTextField = null;
	private QuickListFilterField quickListFilterField = null;
	private JPanel filterPanel = null;
	private JLabel filterLabel = null;
	private JScrollPane treeScrollPane = new JScrollPane();
	private JPanel buttonPanel = null;
	private JButton selectButton = null;
	private JButton cancelButton = null;
	private DefaultListModel listModel = new DefaultListModel();;
	private JList list;
	/**
	 * Stays "" until the first selection event, and Cancel sets it back to "". It becomes null
	 * when the selection is cleared, because getSelectedValue returns null for an empty selection.
	 */
	private String selectedName = "";
	
	/**
	 * Creates the dialog with the given owner frame
	 */
	public ScreenListDialog(Frame owner) {
		super(owner);
		initialize();
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		this.setSize(382, 327);
		this.setTitle("화면 선택창");
		this.setContentPane(getJContentPane());
	}

	/**
	 * This method initializes jContentPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane() {
		// Built once on first call. Later calls return the same panel, so the layout is never
		// added twice.
		if (jContentPane == null) {
			jContentPane = new JPanel();
			jContentPane.setLayout(new BorderLayout());
			jContentPane.add(getSelectTagPanel(), BorderLayout.NORTH);
			jContentPane.add(getFilterPanel(), BorderLayout.CENTER);
			jContentPane.add(getButtonPanel(), BorderLayout.SOUTH);
		}
		return jContentPane;
	}

	/**
	 * This method initializes selectTagPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getSelectTagPanel() {
		if (selectTagPanel == null) {
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.insets = new Insets(3, 0, 0, 0);
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints6.gridy = 0;
			gridBagConstraints6.weightx = 1.0;
			gridBagConstraints6.insets = new Insets(3, 5, 0, 1);
			gridBagConstraints6.gridx = 1;
			selectedTagLabel = new JLabel();
			selectedTagLabel.setText("선택된 화면명");
			selectTagPanel = new JPanel();
			selectTagPanel.setLayout(new GridBagLayout());
			selectedTagTextField = new JTextField();
			selectedTagTextField.setEnabled(false);
			selectTagPanel.add(selectedTagLabel, gridBagConstraints7);
			selectTagPanel.add(selectedTagTextField, gridBagConstraints6);
		}
		return selectTagPanel;
	}

	/**
	 * This method initializes filterPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getFilterPanel() {
		if (filterPanel == null) {
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.fill = GridBagConstraints.BOTH;
			gridBagConstraints.weighty = 1.0;
			gridBagConstraints.weightx = 1.0;
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 3;
			gridBagConstraints.gridwidth = 2;
			gridBagConstraints.insets = new Insets(5, 5, 0, 1);
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints2.gridx = 1;
			gridBagConstraints2.weightx = 1.0;
			gridBagConstraints2.insets = new Insets(5, 5, 0, 1);
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.insets = new Insets(5, 5, 0, 0);
			gridBagConstraints1.gridy = 0;
			filterPanel = new JPanel();
			filterPanel.setLayout(new GridBagLayout());
			filterLabel = new JLabel();
			filterLabel.setText("Filter");
			// The filter field wraps listModel and shows a filtered view of it. A row number in
			// that view is not a row number in listModel.
			quickListFilterField = new QuickListFilterField(listModel);
			quickListFilterField.setHintText("Type here to filter Screen");
			quickListFilterField.setPreferredSize(new Dimension(100, 22));
			HMIDrawingFilenameFilter filter = new HMIDrawingFilenameFilter();
			File file = new File("c:/asdf");
			String[] list2 = file.list();
			fillModel(list2);
			list = new JList(list2);
			list.setVisibleRowCount(20);
			list.addListSelectionListener(this);
			// From here on, row indexes reported by list refer to the filtered view. That is why
			// the Delete action maps them back through getActualIndexAt before removing.
			quickListFilterField.setList(list);
			// Adds type-to-search on the list, separate from the filter field above it.
			SearchableUtils.installSearchable(list);
			// Delete, only while the list has focus, removes every selected entry from listModel.
			// With nothing selected both loops run zero times and nothing changes.
			list.registerKeyboardAction(new AbstractAction() {

				public void actionPerformed(ActionEvent e) {
					int[] indices = list.getSelectedIndices();

					// we cannot directly remove them from JList because there is an index map on top of the original list model
					int[] actualIndices = new int[indices.length];
					for (int i = 0; i < indices.length; i++) {
						// Example: if the filter shows model rows 2, 5 and 9 as view rows 0, 1 and
						// 2, selecting view rows 0 and 2 gives actual indexes 2 and 9.
						int actualIndex = quickListFilterField.getDisplayListModel().getActualIndexAt(indices[i]);
						actualIndices[i] = actualIndex;
					}

					// we need to sort actual list indices so that we can loop backwards to not interfere the removal of the delete list entries
					Arrays.sort(actualIndices);
					// Removal goes from the highest index down. Removing 9 and then 2 keeps 2
					// valid. Going in ascending order would shift the old 9 to 8 after the first
					// removal.
					for (int i = actualIndices.length - 1; i >= 0; i--) {
						int actualIndex = actualIndices[i];
						listModel.remove(actualIndex);
					}
				}
			}, KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0), JComponent.WHEN_FOCUSED);
			// The method getViewport() returns this scroll pane's viewport.
			treeScrollPane.getViewport().add(list);
			filterPanel.add(quickListFilterField, gridBagConstraints2);
			filterPanel.add(filterLabel, gridBagConstraints1);
			filterPanel.add(treeScrollPane, gridBagConstraints);
		}
		return filterPanel;
	}
	/**
	 * A null file leaves the current list in place. Otherwise a new JList of the names in that
	 * directory is attached to the filter field.
	 */
	public void setList(File parentFile){
		if(parentFile != null){
			String[] list2 = parentFile.list();
			fillModel(list2);
			attachList(new JList(list2));
		}
	}

	private void fillModel(String[] names) {
		listModel.clear();
		if (names != null) {
			for (String name : names) {
				listModel.addElement(name);
			}
		}
	}

	private void attachList(JList newList) {
		KeyStroke delete = KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0);
		ActionListener deleteAction = list.getActionForKeyStroke(delete);
		list.removeListSelectionListener(this);
		list = newList;
		list.addListSelectionListener(this);
		if (deleteAction != null) {
			list.registerKeyboardAction(deleteAction, delete, JComponent.WHEN_FOCUSED);
		}
		quickListFilterField.setList(list);
		treeScrollPane.setViewportView(list);
	}
	
	/**
	 * A null list is ignored. Otherwise this list replaces the field and is attached to the filter
	 * field.
	 */
	public void setList(JList list){
		
		if(list != null){
			attachList(list);
		}
	}
	
	
	

	/**
	 * This method initializes buttonPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getButtonPanel() {
		if (buttonPanel == null) {
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 1;
			gridBagConstraints5.insets = new Insets(5, 5, 5, 1);
			gridBagConstraints5.gridy = 0;
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 0;
			gridBagConstraints4.weightx = 1.0;
			gridBagConstraints4.anchor = GridBagConstraints.EAST;
			gridBagConstraints4.insets = new Insets(5, 0, 5, 0);
			gridBagConstraints4.gridy = 0;
			buttonPanel = new JPanel();
			buttonPanel.setLayout(new GridBagLayout());
			selectButton = new JButton();
			selectButton.setText("선택");
			selectButton.addActionListener(this);
			cancelButton = new JButton();
			cancelButton.setText("취소");
			cancelButton.addActionListener(this);
			buttonPanel.add(selectButton, gridBagConstraints4);
			buttonPanel.add(cancelButton, gridBagConstraints5);
		}
		return buttonPanel;
	}

	/**
	 * Select disposes the dialog, so getScreenNames returns the last list selection. Cancel sets
	 * selectedName back to "" before disposing, so getScreenNames returns "".
	 */
	public void actionPerformed(ActionEvent e) {
		if(e.getSource().equals(selectButton)){
			this.dispose();
		}else if(e.getSource().equals(cancelButton)){
			selectedName = "";
			this.dispose();
		}
	}

	public String getScreenNames() {
		return selectedName;
	}

	/**
	 * Events from any other source are ignored. With several rows selected, getSelectedValue gives
	 * the first one. The cast expects String entries, which is what File.list yields.
	 */
	public void valueChanged(ListSelectionEvent e) {
		if(e.getSource().equals(list)){
			selectedName = (String)list.getSelectedValue();
		}
	}

}
