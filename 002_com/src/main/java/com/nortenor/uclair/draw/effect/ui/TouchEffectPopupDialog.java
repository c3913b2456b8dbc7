/*
 * Edits one popup menu item in a Swing dialog: its display text, an action type picked in a combo
 * box, and a target that is window file names, URL text or Groovy script text. The combo index
 * picks which of three CardLayout cards is shown. setPopupItem copies an item into the fields, and
 * setListItem(List) supplies sibling items for the duplicate-name check. OK or Enter runs
 * syntaxCheck, writes type, target and name back into the same item object, sets saved and
 * disposes. Callers read isSaved once the dialog has closed.
 */
package com.nortenor.uclair.draw.effect.ui;

import com.jidesoft.editor.CodeEditor;
import com.nortenor.common.customizer.FieldValueIncorrectException;
import com.nortenor.common.customizer.UIErrorHandler;
import com.nortenor.common.util.StringUtils;
import com.nortenor.uclair.draw.effect.PopupMenuItem;
import com.nortenor.uclair.draw.effect.action.IActionType;
import com.nortenor.uclair.draw.util.WindowSelectDialog;
import com.nortenor.uclair.script.EngineManager;
import com.nortenor.uclair.util.ErrorMessageDialog;
import com.nortenor.uclair.util.GroovyTokenMarker;
import com.nortenor.uclair.util.ScriptEditorDialog;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.util.List;

import javax.script.ScriptException;
import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

/**
 * Acts as the listener for its own buttons and combo box, and as the UIErrorHandler whose
 * syntaxCheck savePopupItem calls before it writes anything.
 */
public class TouchEffectPopupDialog extends JDialog implements ActionListener,
		ItemListener, UIErrorHandler {
	private static final long serialVersionUID = 1L;
	// ************** 상수 *****************
	private static final String OK_BUTTON = "OK";
	private static final String CANCEL_BUTTON = "CANCEL";
	/**
	 * Card names registered in getTypePanel and shown by itemStateChanged; position 0 is the
	 * window card, 1 the URL card, 2 the script card.
	 */
	private static final String[] CARD_VALUES = { "open_window", "url",
			"script" };
	/**
	 * Action command strings set on the buttons and matched with equals in actionPerformed.
	 */
	private static final String TYPE_BUTTON = "type_button"; // 유형
	private static final String ONE_BUTTON = "one_button"; // 화면선택
	private static final String SCRIPT_BUTTON = "script_button"; // 스크립트
	private static final String VALIDATE_BUTTON = "validate_button"; // 구문검사
	private static final String UP_BUTTON = "up_button"; // 위
	private static final String DOWN_BUTTON = "down_button"; // 아래
	private static final Object EDIT_BUTTON = "edit_button"; // 수정
	// ***************************************
	private JPanel buttonPanel = null;
	private JButton okButton = null;
	private JButton cancelButton = null;
	private JPanel jContentPane = null;
	private JPanel rightInnerPanel = null;
	private JLabel actionTypeLabel = null;
	private JComboBox typeComboBox = null;
	private JPanel typePanel = null;
	private JPanel windowPanel = null;
	private JTextField oneTextField = null;
	private JButton oneButton = null;
	private JPanel textPanel = null;
	private JTextField twoTextField = null;
	private JPanel threePanel = null;
	private JButton openScriptButton = null;
	private JButton validateButton = null;
	private JScrollPane jScrollPane = null;
	private CodeEditor scriptCodeEditor = null;
	private JTextField displayTextField = null;
	private JLabel nameLabel = null;
	/**
	 * The item being edited, owned by the caller; savePopupItem changes this object in place
	 * rather than returning a new one.
	 */
	private PopupMenuItem newItem = null;
	/**
	 * Set to true only when savePopupItem gets past every check with a non-null item; Escape,
	 * Cancel and a null item leave it false.
	 */
	private boolean saved = false;
	/**
	 * Last list returned by the window selection dialog; stays null until the user picks, even
	 * after setPopupItem fills the text field.
	 */
	private List<String> openFileNameList = null;
	/**
	 * Created on the first selection click and reused afterwards.
	 */
	private WindowSelectDialog dialog = null;
	/**
	 * Sibling items for the duplicate-name check; while null, containsMenu finds no duplicates.
	 */
	private List<PopupMenuItem> menuList = null;

	/**
	 * Unlike the JDialog constructor, this one binds no Escape or Enter keys.
	 */
	public TouchEffectPopupDialog(Frame owner) {
		super(owner);
		initialize();
	}

	public TouchEffectPopupDialog(JDialog owner) {
		super(owner);
		initialize();
		initEscapeAction();
	}

	/**
	 * Bound with WHEN_IN_FOCUSED_WINDOW so the keys work whichever child has focus; Escape
	 * disposes without saving, and Enter takes the same path as the OK button.
	 */
	private void initEscapeAction() {
		KeyStroke escapeKey = KeyStroke
				.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
		this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
				.put(escapeKey, "ESCAPE");
		this.getRootPane().getActionMap().put("ESCAPE", new AbstractAction() {
			private static final long serialVersionUID = 1L;

			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		KeyStroke enterKey = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0,
				false);
		this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
				.put(enterKey, "ENTER");
		this.getRootPane().getActionMap().put("ENTER", new AbstractAction() {
			private static final long serialVersionUID = 1L;

			public void actionPerformed(ActionEvent e) {
				savePopupItem();
			}
		});
	}

	private void initialize() {
		this.setSize(340, 267);
		this.setTitle("팝업 설정창");
		this.setContentPane(getJContentPane());
	}

	/**
	 * Row 0 has weighty 1 and takes all extra height; the button row below only fills
	 * horizontally.
	 */
	private JPanel getJContentPane() {
		if (jContentPane == null) {
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints1.weighty = 0.0;
			gridBagConstraints1.gridy = 1;
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.fill = GridBagConstraints.BOTH;
			gridBagConstraints.weightx = 1.0D;
			gridBagConstraints.weighty = 1.0D;
			gridBagConstraints.gridy = 0;
			jContentPane = new JPanel();
			jContentPane.setLayout(new GridBagLayout());
			jContentPane.add(getRightInnerPanel(), gridBagConstraints);
			jContentPane.add(getButtonPanel(), gridBagConstraints1);
		}
		return jContentPane;
	}

	/**
	 * Builds a three-row grid: the name label and display field in row 0, the type label and combo
	 * in row 1, and the card panel spanning three columns in row 2 with weighty 1. Column 1 gets
	 * weightx 1 from the combo's constraints, which lets the display field stretch too.
	 */
	private JPanel getRightInnerPanel() {
		if (rightInnerPanel == null) {
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.insets = new Insets(3, 0, 0, 0);
			gridBagConstraints3.gridy = 0;
			gridBagConstraints3.gridx = 0;
			nameLabel = new JLabel();
			nameLabel.setText("표시 문자");
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints5.gridx = 1;
			gridBagConstraints5.gridy = 0;
			gridBagConstraints5.insets = new Insets(3, 5, 0, 0);
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.anchor = GridBagConstraints.NORTH;
			gridBagConstraints4.gridwidth = 3;
			gridBagConstraints4.gridx = 0;
			gridBagConstraints4.gridy = 2;
			gridBagConstraints4.weighty = 1.0D;
			gridBagConstraints4.fill = GridBagConstraints.BOTH;
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints2.gridx = 1;
			gridBagConstraints2.gridy = 1;
			gridBagConstraints2.weightx = 1.0D;
			gridBagConstraints2.insets = new Insets(3, 5, 0, 0);
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.insets = new Insets(3, 0, 0, 0);
			gridBagConstraints1.gridy = 1;
			gridBagConstraints1.gridx = 0;
			actionTypeLabel = new JLabel();
			actionTypeLabel.setText("동작 유형");
			rightInnerPanel = new JPanel();
			rightInnerPanel.setLayout(new GridBagLayout());
			rightInnerPanel.add(actionTypeLabel, gridBagConstraints1);
			rightInnerPanel.add(getTypeComboBox(), gridBagConstraints2);
			rightInnerPanel.add(getTypePanel(), gridBagConstraints4);
			rightInnerPanel.add(getDisplayTextField(), gridBagConstraints5);
			rightInnerPanel.add(nameLabel, gridBagConstraints3);
		}
		return rightInnerPanel;
	}

	/**
	 * Adds ACTION_TYPES 0 to 4 and then 6, so combo index 5 holds type 6. Every switch on
	 * getSelectedIndex relies on this mapping. The listener is added after the items because the
	 * first addItem selects index 0, and at that point typePanel is still null (getRightInnerPanel
	 * builds the combo first).
	 */
	private JComboBox getTypeComboBox() {
		if (typeComboBox == null) {
			typeComboBox = new JComboBox();
			typeComboBox.setPreferredSize(new Dimension(10, 22));
			typeComboBox.setActionCommand(TYPE_BUTTON);
			typeComboBox.addItem(IActionType.ACTION_TYPES[0]);
			typeComboBox.addItem(IActionType.ACTION_TYPES[1]);
			typeComboBox.addItem(IActionType.ACTION_TYPES[2]);
			typeComboBox.addItem(IActionType.ACTION_TYPES[3]);
			typeComboBox.addItem(IActionType.ACTION_TYPES[4]);
			typeComboBox.addItem(IActionType.ACTION_TYPES[6]);
			typeComboBox.addItemListener(this);
		}
		return typeComboBox;
	}

	/**
	 * CardLayout shows the first card added, which matches combo index 0, selected by the first
	 * addItem.
	 */
	private JPanel getTypePanel() {
		if (typePanel == null) {
			typePanel = new JPanel();
			typePanel.setLayout(new CardLayout());
			typePanel.add(getWindowPanel(), CARD_VALUES[0]);
			typePanel.add(getTextPanel(), CARD_VALUES[1]);
			typePanel.add(getThreePanel(), CARD_VALUES[2]);
		}
		return typePanel;
	}

	private JPanel getWindowPanel() {
		if (windowPanel == null) {
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.anchor = GridBagConstraints.NORTH;
			gridBagConstraints.gridx = 1;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.weighty = 1.0D;
			gridBagConstraints.insets = new Insets(3, 5, 0, 0);
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.anchor = GridBagConstraints.NORTH;
			gridBagConstraints9.insets = new Insets(3, 57, 0, 0);
			gridBagConstraints9.gridx = 0;
			gridBagConstraints9.gridy = 0;
			gridBagConstraints9.weightx = 1.0D;
			gridBagConstraints9.weighty = 1.0D;
			gridBagConstraints9.fill = GridBagConstraints.HORIZONTAL;
			windowPanel = new JPanel();
			windowPanel.setLayout(new GridBagLayout());
			windowPanel.setSize(new Dimension(213, 71));
			windowPanel.add(getOneTextField(), gridBagConstraints9);
			windowPanel.add(getOneButton(), gridBagConstraints);
		}
		return windowPanel;
	}

	/**
	 * Read-only; only the window dialog and setListItem put text into it.
	 */
	private JTextField getOneTextField() {
		if (oneTextField == null) {
			oneTextField = new JTextField();
			oneTextField.setEditable(false);
		}
		return oneTextField;
	}

	private JButton getOneButton() {
		if (oneButton == null) {
			oneButton = new JButton();
			oneButton.setPreferredSize(new Dimension(45, 22));
			oneButton.setMargin(new Insets(0, 0, 0, 0));
			oneButton.setText("선택");
			oneButton.setActionCommand(ONE_BUTTON);
			oneButton.addActionListener(this);
		}
		return oneButton;
	}

	private JPanel getTextPanel() {
		if (textPanel == null) {
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.anchor = GridBagConstraints.NORTH;
			gridBagConstraints10.insets = new Insets(3, 57, 0, 0);
			gridBagConstraints10.gridx = 0;
			gridBagConstraints10.gridy = 0;
			gridBagConstraints10.weightx = 1.0D;
			gridBagConstraints10.weighty = 1.0D;
			gridBagConstraints10.fill = GridBagConstraints.HORIZONTAL;
			textPanel = new JPanel();
			textPanel.setLayout(new GridBagLayout());
			textPanel.setSize(new Dimension(263, 25));
			textPanel.add(getTwoTextField(), gridBagConstraints10);
		}
		return textPanel;
	}

	private JTextField getTwoTextField() {
		if (twoTextField == null) {
			twoTextField = new JTextField();
			twoTextField.setPreferredSize(new Dimension(10, 22));
		}
		return twoTextField;
	}

	private JPanel getThreePanel() {
		if (threePanel == null) {
			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			gridBagConstraints13.fill = GridBagConstraints.BOTH;
			gridBagConstraints13.gridwidth = 2;
			gridBagConstraints13.gridx = 0;
			gridBagConstraints13.gridy = 1;
			gridBagConstraints13.weightx = 1.0D;
			gridBagConstraints13.weighty = 1.0D;
			gridBagConstraints13.insets = new Insets(3, 57, 2, 0);
			GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
			gridBagConstraints14.anchor = GridBagConstraints.WEST;
			gridBagConstraints14.gridx = 1;
			gridBagConstraints14.gridy = 0;
			gridBagConstraints14.insets = new Insets(3, 5, 0, 0);
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.insets = new Insets(3, 56, 0, 0);
			gridBagConstraints12.gridy = 0;
			gridBagConstraints12.gridx = 0;
			threePanel = new JPanel();
			threePanel.setLayout(new GridBagLayout());
			threePanel.setSize(new Dimension(248, 97));
			threePanel.add(getOpenScriptButton(), gridBagConstraints12);
			threePanel.add(getValidateButton(), gridBagConstraints14);
			threePanel.add(getJScrollPane(), gridBagConstraints13);
		}
		return threePanel;
	}

	private JButton getOpenScriptButton() {
		if (openScriptButton == null) {
			openScriptButton = new JButton();
			openScriptButton.setActionCommand(SCRIPT_BUTTON);
			openScriptButton.addActionListener(this);
			openScriptButton.setText("조건식 입력창");
		}
		return openScriptButton;
	}

	private JButton getValidateButton() {
		if (validateButton == null) {
			validateButton = new JButton();
			validateButton.setActionCommand(VALIDATE_BUTTON);
			validateButton.addActionListener(this);
			validateButton.setText("구문검사");
		}
		return validateButton;
	}

	private JScrollPane getJScrollPane() {
		if (jScrollPane == null) {
			jScrollPane = new JScrollPane();
			jScrollPane.setPreferredSize(new Dimension(10, 44));
			jScrollPane.setViewportView(getScriptCodeEditor());
		}
		return jScrollPane;
	}

	/**
	 * The same editor text is read by the syntax check button, passed to the script editor dialog,
	 * and returned by getActionTarget.
	 */
	private CodeEditor getScriptCodeEditor() {
		if (scriptCodeEditor == null) {
			scriptCodeEditor = new CodeEditor();
			scriptCodeEditor.setTokenMarker(new GroovyTokenMarker());
			scriptCodeEditor.setVirtualSpaceAllowed(false);
			scriptCodeEditor.setSpecialCharactersVisible(true);
		}
		return scriptCodeEditor;
	}

	/**
	 * Both the deselect and the select event arrive here; because the switch reads the current
	 * selection, both show the same card. Selecting the index that is already selected fires no
	 * event.
	 */
	public void itemStateChanged(ItemEvent e) {
		if (e.getSource().equals(typeComboBox)) {
			CardLayout cardLayout = (CardLayout) typePanel.getLayout();
			// 0~3: 화면 선택, 4: URL, 5: 스크립트
			switch (typeComboBox.getSelectedIndex()) {
			case 0:
			case 1:
			case 2:
			case 3:
				cardLayout.show(typePanel, CARD_VALUES[0]);
				break;
			case 4:
				cardLayout.show(typePanel, CARD_VALUES[1]);
				break;
			case 5:
				cardLayout.show(typePanel, CARD_VALUES[2]);
				break;
			default:
				break;
			}
		}
	}

	private JTextField getDisplayTextField() {
		if (displayTextField == null) {
			displayTextField = new JTextField();
			displayTextField.setPreferredSize(new Dimension(10, 22));
		}
		return displayTextField;
	}

	private JPanel getButtonPanel() {
		if (buttonPanel == null) {
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 1;
			gridBagConstraints2.insets = new Insets(3, 5, 3, 2);
			gridBagConstraints2.gridy = 0;
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.weightx = 1.0D;
			gridBagConstraints1.anchor = GridBagConstraints.EAST;
			gridBagConstraints1.insets = new Insets(3, 0, 3, 0);
			gridBagConstraints1.gridy = 0;
			buttonPanel = new JPanel();
			buttonPanel.setLayout(new GridBagLayout());
			buttonPanel.setBorder(BorderFactory.createMatteBorder(1, 0, 0, 0,
					Color.lightGray));
			okButton = new JButton();
			okButton.setText("확인");
			okButton.setActionCommand(OK_BUTTON);
			okButton.addActionListener(this);
			cancelButton = new JButton();
			cancelButton.setText("취소");
			cancelButton.setActionCommand(CANCEL_BUTTON);
			cancelButton.addActionListener(this);
			buttonPanel.add(okButton, gridBagConstraints1);
			buttonPanel.add(cancelButton, gridBagConstraints2);
		}
		return buttonPanel;
	}

	/**
	 * Unknown commands fall through and do nothing.
	 */
	public void actionPerformed(ActionEvent e) {
		String actionCommand = e.getActionCommand();
		if (actionCommand.equals(OK_BUTTON)) {
			savePopupItem();
		} else if (actionCommand.equals(CANCEL_BUTTON)) {
			this.dispose();
		} else if (actionCommand.equals(ONE_BUTTON)) {
			openWindowListDialog();
		} else if (actionCommand.equals(SCRIPT_BUTTON)) {
			openScriptEditorDialog();
		} else if (actionCommand.equals(VALIDATE_BUTTON)) {
			performedValiButton();
		}
	}

	/**
	 * Checks only the inline editor text through the script engine; it saves nothing and leaves
	 * saved alone.
	 */
	private void performedValiButton() {
		try {
			EngineManager.getInstance().validate(scriptCodeEditor.getText());
			JOptionPane.showMessageDialog(this, "구문 검사에 성공하였습니다.");
		} catch (ScriptException se) {
			ErrorMessageDialog.show((JDialog) (SwingUtilities.getRoot(this)),
					"에러", se.getMessage());
		}
	}

	private void openScriptEditorDialog() {
		// SwingUtilities.getRoot returns the first Window up the parent chain, which here is this
		// dialog itself, so the cast holds and the editor is owned by this dialog.
		ScriptEditorDialog dialog = new ScriptEditorDialog(
				(JDialog) (SwingUtilities.getRoot(this)));
		// Modal, so setVisible blocks until the editor closes and getScriptCode is read after the
		// user is done.
		dialog.setModal(true);
		dialog.setLocationRelativeTo(this);
		dialog.setScriptCode(scriptCodeEditor.getText());
		dialog.setVisible(true);
		String scriptCode = dialog.getScriptCode();
		// A null result leaves the inline editor unchanged.
		if (null != scriptCode) {
			scriptCodeEditor.setText(scriptCode);
		}
	}

	private void openWindowListDialog() {
		if (null == dialog) {
			dialog = new WindowSelectDialog((JDialog) (SwingUtilities
					.getRoot(this)));
		}
		dialog.setLocationRelativeTo(this);
		dialog.setSelectMode(false);
		if (null != openFileNameList) {
			dialog.setAllowedWindowList(openFileNameList);
		}
		dialog.setVisible(true);
		// Read right after setVisible returns. A null result keeps the text field as it is, but it
		// also resets openFileNameList, so the next open passes no allowed list.
		openFileNameList = dialog.getSelectedFileNameList();
		if (null != openFileNameList) {
			oneTextField.setText(setFileNameTextFiled(openFileNameList));
		}
	}

	/**
	 * Joins the names for display: ["a"] gives "a", ["a","b"] gives "a;b;" with a trailing
	 * separator, and a null or empty list gives null.
	 */
	private String setFileNameTextFiled(List<String> fileNameList) {
		StringBuffer sb = new StringBuffer();
		if (fileNameList != null && fileNameList.size() > 0) {
			if (fileNameList.size() == 1) {
				sb.append(fileNameList.get(0));
			} else {
				for (String fileName : fileNameList) {
					sb.append(fileName + ";");
				}
			}
			return sb.toString();
		}
		return null;
	}

	/**
	 * syntaxCheck runs first, so a failing check leaves both the item and saved untouched. Any
	 * FieldValueIncorrectException, including the separator check below, ends in a warning with
	 * focus on the offending component.
	 */
	private void savePopupItem() {
		try {
			syntaxCheck(null);
			// With no item set, a valid form just closes the dialog and saved stays false.
			if (newItem != null) {
				String menuName = displayTextField.getText().trim();
				if (menuName.length() != 0) {
					// A name equal to the separator label throws here before anything is written
					// to the item and before dispose(). The dialog stays open with a warning and
					// saved stays false.
					if (menuName.equals("구분선")) {
						throw new FieldValueIncorrectException(displayTextField,
								"구분선은 표시문자로 사용할 수 없습니다.");
					}
				}
				int selectedIndex = typeComboBox.getSelectedIndex();
				if (selectedIndex == 5) {
					// 콤보박스에 ACTION_TYPES[5]가 없으므로 스크립트는 6번 유형
					selectedIndex++;
				}
				// The type written is the mapped value, but getActionTarget still switches on the
				// raw combo index, so the two must stay in step.
				newItem.setActionType(selectedIndex);
				newItem.setActionTarget(getActionTarget());
				// Stores the untrimmed text even though the checks used the trimmed name, so "
				// Menu " is saved with its spaces.
				newItem.setMenuName(displayTextField.getText());
				saved = true;
			}
			this.dispose();
		} catch (FieldValueIncorrectException e) {
			showMessageDialog(e.getSource(), e.getMessage());
		}
	}

	private void showMessageDialog(Component source, String message) {
		// Focus moves before the modal warning opens, so the faulty field is active when the user
		// dismisses it.
		source.requestFocus();
		JOptionPane.showMessageDialog(source, message, "Error",
				JOptionPane.WARNING_MESSAGE);
	}

	/**
	 * Also fills the form from the item through setListItem(); a null item leaves the fields as
	 * they are.
	 */
	public void setPopupItem(PopupMenuItem item) {
		this.newItem = item;
		setListItem();
	}

	public boolean isSaved() {
		return saved;
	}

	/**
	 * Reads only the field of the visible card, so values typed in hidden cards are ignored. A
	 * blank result such as "   " becomes null, while non-blank text is returned untrimmed.
	 */
	private String getActionTarget() {
		String target = null;
		switch (typeComboBox.getSelectedIndex()) {
		case 0:
		case 1:
		case 2:
		case 3:
			target = oneTextField.getText();
			break;
		case 4:
			target = twoTextField.getText();
			break;
		case 5:
			target = scriptCodeEditor.getText();
			break;
		default:
			break;
		}
		if (null != target) { // 공백을 못들어가게함
			target = target.trim().length() == 0 ? null : target;
		}
		return target;
	}

	@Override
	public void semanticCheck(Object context) throws FieldValueIncorrectException {
		// 의미적으로는 검사할것이 없음
	}

	/**
	 * The window and URL errors are tied to the selection button and the URL field, so
	 * showMessageDialog moves focus there. Script (index 5) has no check here, and a blank script becomes a null target
	 * in getActionTarget().
	 */
	@Override
	public void syntaxCheck(Object context) throws FieldValueIncorrectException {
		// The display text is checked first, then duplicates, then the target of the selected
		// type; the first failure stops the rest.
		String menuName = displayTextField.getText().trim();
		if (menuName.isEmpty()) {
			throw new FieldValueIncorrectException(displayTextField,
					"표시문자가 없습니다.");
		}
		containsMenu(menuName);
		switch (typeComboBox.getSelectedIndex()) {
		case 0:
		case 1:
		case 2:
		case 3:
			if (oneTextField.getText().trim().isEmpty()) {
				throw new FieldValueIncorrectException(oneButton,
						"화면 설정이 없습니다.");
			}
			break;
		case 4:
			if (twoTextField.getText().trim().isEmpty()) {
				throw new FieldValueIncorrectException(twoTextField,
						"URL 설정이 없습니다.");
			}
			break;
		default:
			break;
		}
	}

	public void setListItem(List<PopupMenuItem> menuList) {
		this.menuList = menuList;
	}

	/**
	 * Returns false or throws, and never returns true, so callers can rely only on the exception.
	 * Names are compared exactly, so a list entry " A" does not clash with a typed "A".
	 */
	public boolean containsMenu(String menuName) throws FieldValueIncorrectException {
		if ((null == menuList) || (null == menuName)) {
			return false;
		}
		for (int i = 0; i < menuList.size(); i++) {
			if ((null != menuList.get(i).getMenuName())
					&& (menuList.get(i).getMenuName().equals(menuName))) {
				// Several items may carry the separator label, so a match on it is allowed.
				if (menuName.equals("구분선")) {
					return false;
				}
				// When editing an item that keeps its own current name, the match is that item
				// itself and is allowed; renaming it to another sibling's name still throws.
				if ((null != newItem)
						&& StringUtils.equals(newItem.getMenuName(), menuName)) {
					return false;
				}
				throw new FieldValueIncorrectException(displayTextField,
						"동일한 팝업 아이템 명이 있습니다.");
			}
		}
		return false;
	}

	/**
	 * Copies newItem into the form, mapping the stored action type back to a combo index.
	 */
	private void setListItem() {
		if (null == newItem) {
			return;
		}
		// An item with no action is shown as a separator: index 0 and the separator label, not its
		// stored name.
		if (newItem.getActionType() == IActionType.ACTION_NONE) {
			typeComboBox.setSelectedIndex(0);
			displayTextField.setText("구분선");
		} else {
			int selectedIndex = newItem.getActionType();
			// Reverse of the mapping in savePopupItem: the script type goes back to combo index 5.
			if (selectedIndex == IActionType.ACTION_SCRIPT) {
				selectedIndex = 5;
			}
			// Changing the index fires itemStateChanged, which brings up the matching card; for
			// any value outside the combo's range, setSelectedIndex throws.
			typeComboBox.setSelectedIndex(selectedIndex);
			displayTextField.setText(newItem.getMenuName());
		}
		// Clears the fields of the other cards, so switching type in the dialog shows empty inputs
		// and not targets left from earlier use.
		switch (typeComboBox.getSelectedIndex()) {
		case 0:
		case 1:
		case 2:
		case 3:
			oneTextField.setText(newItem.getActionTarget());
			twoTextField.setText("");
			scriptCodeEditor.setText("");
			break;
		case 4:
			twoTextField.setText(newItem.getActionTarget());
			oneTextField.setText("");
			scriptCodeEditor.setText("");
			break;
		case 5:
			scriptCodeEditor.setText(newItem.getActionTarget());
			oneTextField.setText("");
			twoTextField.setText("");
			break;
		default:
			break;
		}
	}

}
