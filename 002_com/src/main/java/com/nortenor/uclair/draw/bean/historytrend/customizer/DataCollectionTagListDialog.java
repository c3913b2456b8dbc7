/*
 * Shows a modal dialog that lists tag strings as checkboxes, with a quick filter field above them
 * and Select/Cancel buttons below. A caller fills the list with createFileCheckBox, can set the
 * selection mode and pre-check tags, then shows the dialog. Because the dialog is modal,
 * setVisible blocks until the dialog is disposed, after which the caller reads
 * getSelectedFileName. The filter field wraps checkListModel and the CheckBoxList displays the
 * filter's view model, so the list's indices are display positions and checkListModel's indices
 * are model positions. The Delete key maps between the two kinds of index before removing entries.
 */
package com.nortenor.uclair.draw.bean.historytrend.customizer;

import com.jidesoft.list.QuickListFilterField;
import com.jidesoft.swing.CheckBoxList;
import com.jidesoft.swing.SearchableUtils;
import com.nortenor.uclair.DrawConstantResources;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

/**
 * 데이타 수집 그룹에 속한 태그 리스트를 표시하는 다이얼로그 클래스
 * 
 */
public class DataCollectionTagListDialog extends JDialog implements ActionListener {
	private static final long serialVersionUID = 1L;
	/**
	 * These strings serve as both the button captions and the action commands that actionPerformed
	 * compares against.
	 */
	private static final String SELECT_BUTTON = "slect_button";
	private static final String CANCEL_BUTTON = "cancel_button";
	// Tag List Panel
	private JScrollPane fileListScrollPane = null;
	// Button Panel
	private JPanel buttonPanel = null;
	private JButton selectButton = null;
	private JButton cancelButton = null;
	private JPanel jContentPane = null;
	private CheckBoxList checkList = null;
	private QuickListFilterField quickListFilterField = null;
	/**
	 * This is the unfiltered model that holds every tag, and the filter field and the checkbox
	 * list read from it. Adding or removing entries here updates what the list shows.
	 */
	private DefaultListModel checkListModel = new DefaultListModel();
	private String currentFileName = null;
	/**
	 * This holds the value of the checked entry when Select was pressed. Cancel resets it to null,
	 * and Escape and Select with nothing checked leave it as it was.
	 */
	private String selectedFileName = null;
	private JLabel filterLabel = null;

	/**
	 * Creates the dialog owned by the given frame
	 */
	public DataCollectionTagListDialog(Frame frame) {
		super(frame);
		initialize();
	}

	public DataCollectionTagListDialog(JDialog dialog) {
		super(dialog);
		initialize();
	}

	/**
	 * Initialize Dialog
	 */
	private void initialize() {
		this.setSize(280, 350);
		this.setTitle("선택된 트랜드 태그 목록");
		this.setModal(true);
		this.setContentPane(getJContentPane());
		// Escape is bound on the root pane with WHEN_IN_FOCUSED_WINDOW, so it works whichever
		// child has focus. It only disposes the dialog and does not touch selectedFileName.
		initEscapeAction();
	}

	/**
	 * Make ESC action
	 */
	private void initEscapeAction() {
		KeyStroke locKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
		getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(locKeyStroke, "ESCAPE");
		getRootPane().getActionMap().put("ESCAPE", new AbstractAction() {
			private static final long serialVersionUID = 1L;

			public void actionPerformed(ActionEvent actionEvent) {
				DataCollectionTagListDialog.this.dispose();
			}
		});
	}

	/**
	 * This method initializes jContentPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane() {
		// The panel is built once and reused on later calls. Row 0 holds the filter label and
		// field, row 1 the scrolling list spanning both columns, and row 2 the button panel.
		if (jContentPane == null) {
			GridBagConstraints locFilterTextFieldC = new GridBagConstraints();
			locFilterTextFieldC.fill = GridBagConstraints.BOTH;
			locFilterTextFieldC.gridx = 1;
			locFilterTextFieldC.gridy = 0;
			// Only the filter field's column takes extra width, so the label stays at its
			// preferred size.
			locFilterTextFieldC.weightx = 1.0D;
			locFilterTextFieldC.anchor = GridBagConstraints.CENTER;
			locFilterTextFieldC.insets = new Insets(3, 5, 0, 3);
			GridBagConstraints locFilterTextLabelC = new GridBagConstraints();
			locFilterTextLabelC.gridx = 0;
			locFilterTextLabelC.anchor = GridBagConstraints.CENTER;
			locFilterTextLabelC.insets = new Insets(3, 5, 0, 0);
			locFilterTextLabelC.gridy = 0;
			filterLabel = new JLabel();
			filterLabel.setText(DrawConstantResources.getString("WindowList.Label.Filter"));
			GridBagConstraints buttonPanelC = new GridBagConstraints();
			buttonPanelC.gridx = 0;
			buttonPanelC.fill = GridBagConstraints.HORIZONTAL;
			buttonPanelC.gridwidth = 2;
			buttonPanelC.gridy = 2;
			GridBagConstraints fileListScrollPaneC = new GridBagConstraints();
			fileListScrollPaneC.fill = GridBagConstraints.BOTH;
			fileListScrollPaneC.gridy = 1;
			fileListScrollPaneC.weightx = 1.0;
			fileListScrollPaneC.weighty = 1.0;
			fileListScrollPaneC.anchor = GridBagConstraints.NORTHWEST;
			fileListScrollPaneC.insets = new Insets(3, 3, 3, 3);
			fileListScrollPaneC.gridwidth = 2;
			fileListScrollPaneC.gridx = 0;
			jContentPane = new JPanel();
			jContentPane.setLayout(new GridBagLayout());
			// This call must come before adding quickListFilterField, because
			// getFileListScrollPane is where that field is created. Without it the field would
			// still be null when it is added.
			jContentPane.add(getFileListScrollPane(), fileListScrollPaneC);
			jContentPane.add(getButtonPanel(), buttonPanelC);
			jContentPane.add(filterLabel, locFilterTextLabelC);
			jContentPane.add(quickListFilterField, locFilterTextFieldC);
		}
		return jContentPane;
	}

	/**
	 * This method initializes buttonPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getButtonPanel() {
		if (buttonPanel == null) {
			GridBagConstraints selectbuttonPanelC = new GridBagConstraints();
			// With weightx 1.0 and an EAST anchor, the select cell absorbs the spare width and
			// pushes both buttons to the right edge.
			selectbuttonPanelC.weightx = 1.0;
			selectbuttonPanelC.insets = new Insets(0, 0, 3, 5);
			selectbuttonPanelC.anchor = GridBagConstraints.EAST;
			selectButton = new JButton();
			selectButton.setText(SELECT_BUTTON);
			selectButton.addActionListener(this);
			selectButton.setPreferredSize(new Dimension(80, 22));
			selectButton.setActionCommand(SELECT_BUTTON);
			GridBagConstraints cancelButtonPanelC = new GridBagConstraints();
			cancelButtonPanelC.gridx = 1;
			cancelButtonPanelC.anchor = GridBagConstraints.CENTER;
			cancelButtonPanelC.insets = new Insets(0, 0, 3, 3);
			cancelButtonPanelC.gridy = 0;
			cancelButton = new JButton();
			cancelButton.setText(CANCEL_BUTTON);
			cancelButton.addActionListener(this);
			cancelButton.setPreferredSize(new Dimension(80, 22));
			cancelButton.setActionCommand(CANCEL_BUTTON);
			buttonPanel = new JPanel();
			buttonPanel.setLayout(new GridBagLayout());
			buttonPanel.add(selectButton, selectbuttonPanelC);
			buttonPanel.add(cancelButton, cancelButtonPanelC);
		}
		return buttonPanel;
	}

	/**
	 * This method initializes fileListScrollPane
	 * 
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getFileListScrollPane() {
		if (fileListScrollPane == null) {
			// The filter field wraps the full model, and the list is built on the filter's display
			// model, so typing in the field narrows what the list shows. setList links the field
			// back to the list.
			quickListFilterField = new QuickListFilterField(checkListModel);
			quickListFilterField.setHintText("태그키 입력");
			checkList = new CheckBoxList(quickListFilterField.getDisplayListModel());
			quickListFilterField.setList(checkList);
			SearchableUtils.installSearchable(checkList);
			// Delete key removes the selected tags from the underlying (unfiltered) model
			checkList.registerKeyboardAction(new AbstractAction() {
				private static final long serialVersionUID = 1L;

				public void actionPerformed(ActionEvent e) {
					// The selected indices are display rows in the filtered view and must be
					// turned into model rows before removing from checkListModel.
					int[] locIndexes = checkList.getSelectedIndices();
					int[] locActualIndexes = new int[locIndexes.length];
					for (int i = 0; i < locIndexes.length; i++) {
						locActualIndexes[i] = quickListFilterField.getDisplayListModel()
								.getActualIndexAt(locIndexes[i]);
					}
					// The model rows are sorted and removed from highest to lowest so that earlier
					// removals do not shift rows still waiting to be removed. For example, if
					// display rows 0 and 2 map to model rows 1 and 4, row 4 is removed first.
					// Removing row 1 first would move the second target to row 3.
					Arrays.sort(locActualIndexes);
					for (int i = locActualIndexes.length - 1; i >= 0; i--) {
						int locA = locActualIndexes[i];
						checkListModel.remove(locA);
					}
				}
			}, KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0), JComponent.WHEN_FOCUSED);
			fileListScrollPane = new JScrollPane(checkList);
		}
		return fileListScrollPane;
	}

	/**
	 * Null or empty clears the list; a non-empty list replaces the entries.
	 */
	public void createFileCheckBox(List<String> winList) {
		// Null and empty input both just clear the list. Otherwise the old entries are replaced in
		// input order, and duplicates are kept as separate rows.
		if (null == winList) {
			checkListModel.removeAllElements();
			return;
		}
		if (winList.size() == 0) {
			checkListModel.removeAllElements();
			return;
		}
		checkListModel.removeAllElements();
		for (int i = 0; i < winList.size(); i++) {
			checkListModel.addElement(winList.get(i));
		}
	}

	/**
	 * 체크박스 선택된 개수를 리턴한다.
	 * 
	 * @return 체크박스 선택된 개수
	 */
	private int getCheckBoxCount() {
		return checkList.getCheckBoxListSelectedValues().length;
	}

	public void setSelectMode(boolean singleSelection) {
		if (singleSelection) {
			checkList.getCheckBoxListSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		} else {
			checkList.getCheckBoxListSelectionModel().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		}
	}

	/**
	 * A mode of 1 means single selection and 2 means multiple-interval selection. Any other value
	 * leaves the current mode unchanged.
	 */
	public void setSelectMode(int mode) {
		switch (mode) {
			case 1:
				checkList.getCheckBoxListSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
				break;
			case 2:
				checkList.getCheckBoxListSelectionModel().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
				break;
			default:
		}
	}

	public String getCurrentFileName() {
		return currentFileName;
	}

	public String getSelectedFileName() {
		return selectedFileName;
	}

	/**
	 * A null or empty list returns early and leaves the current checks as they are.
	 */
	public void setAllowedWindowList(List<String> list) {
		if (null == list)
			return;
		if (list.size() == 0)
			return;
		int locIndex = 0;
		Vector intVector = new Vector();
		// For each tag, only the first model row whose text equals it is used, and tags with no
		// matching row are skipped. A tag that appears twice in the input adds its row index
		// twice.
		for (String locTag : list) {
			for (int i = 0; i < checkListModel.size(); i++) {
				locIndex = i;
				String locCheckText = checkListModel.getElementAt(i).toString();
				if (locTag.equals(locCheckText)) {
					intVector.add(locIndex);
					break;
				}
			}
		}
		int[] selectedIndex = new int[intVector.size()];
		for (int i = 0; i < intVector.size(); i++) {
			selectedIndex[i] = ((Integer) intVector.get(i)).intValue();
		}
		// This replaces the whole checked set with the collected indices.
		checkList.setCheckBoxListSelectedIndices(selectedIndex);
	}

	public void actionPerformed(ActionEvent evt) {
		String action = evt.getActionCommand();
		// Select copies the checked value before disposing, so the caller can read it once the
		// modal setVisible returns.
		if (SELECT_BUTTON.equals(action)) {
			selectedCheckBox();
			dispose();
		}
		if (CANCEL_BUTTON.equals(action)) {
			selectedFileName = null;
			dispose();
		}
	}

	private void selectedCheckBox() {
		// getCheckBoxListSelectedValue yields a single value, so with several boxes checked only
		// one is stored. With none checked, selectedFileName keeps its earlier value.
		if (null != checkList.getCheckBoxListSelectedValue()) {
			selectedFileName = checkList.getCheckBoxListSelectedValue().toString();
		}
	}

	public static void main(String[] args) {
		// This standalone harness loads three tags in single-selection mode, blocks on the modal
		// dialog, and prints the chosen tag if there is one.
		DataCollectionTagListDialog dialog = new DataCollectionTagListDialog((JDialog) SwingUtilities.getRoot(null));
		dialog.setSelectMode(true);
		List<String> f = new LinkedList<String>();
		f.add("1");
		f.add("3");
		f.add("2");
		dialog.createFileCheckBox(f);
		dialog.setVisible(true);
		if (null != dialog.getSelectedFileName()) {
			System.out.println(dialog.getSelectedFileName());
		}
	}
}
