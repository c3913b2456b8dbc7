/*
 * Lets the user edit the three tag names of an SVGEffect (operation, fault, display), each as a
 * label, a text field and a "선택" button that opens a modal tag picker. setSVG enables or disables
 * each field and button from the BatikComponent's flags, and setSVGEffect loads the current tags
 * into the fields. Only enabled fields are read back: getSVGEffect(SVGEffect) writes changed tags
 * into the given object and reports whether anything changed, while getSVGEffect() builds and
 * returns an effect object. syntaxCheck runs the same enabled checks against SystemResourceManager
 * and throws BeanValueIncorrectExeception on the first bad tag.
 */
package com.nortenor.uclair.draw.effect.ui;

import com.jidesoft.swing.StyleRange;
import com.jidesoft.swing.StyledLabel;
import com.nortenor.common.util.CloneMaker;
import com.nortenor.common.util.StringUtils;
import com.nortenor.uclair.common.SystemResourceManager;
import com.nortenor.uclair.draw.bean.common.BeanValueIncorrectExeception;
import com.nortenor.uclair.draw.bean.svg.BatikComponent;
import com.nortenor.uclair.draw.effect.SVGEffect;
import com.nortenor.uclair.tag.DataTag;
import com.nortenor.uclair.tag.ITagConstants;
import com.nortenor.uclair.util.TagListWindowDialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * 
 * Beanカスタマイザ
 * 
 */
public class SVGEffectPanel extends JPanel implements ActionListener {

	public static final String NOTE_LABEL =
			Messages.getString("SVGEffectCustomizer.note.label");
	public static final String WARNING_MSG =
			Messages.getString("SVGEffectCustomizer.warning.msg");
	public static final String OPERATION_TAG_LABEL =
			Messages.getString("SVGEffectCustomizer.operation.label");
	public static final String FAULT_TAG_LABEL =
			Messages.getString("SVGEffectCustomizer.fault.label");
	public static final String DISPLAY_TAG_LABEL =
			Messages.getString("SVGEffectCustomizer.display.label");

	/**
	 * actionPerformed matches the buttons' commands against these three values in order, so if two
	 * bundle entries were equal, only the first matching branch would ever run.
	 */
	public static final String OPERATION_ACTION_COMMAND =
			Messages.getString("SVGEffectCustomizer.operation.cmd");
	public static final String FAULT_ACTION_COMMAND =
			Messages.getString("SVGEffectCustomizer.fault.cmd");
	public static final String DISPLAY_ACTION_COMMAND =
			Messages.getString("SVGEffectCustomizer.display.cmd");

	public static final String SVG_TAB_TITLE =
			Messages.getString("SVGEffectCustomizer.tab.svg.title");

	/**
	 * Inner panel holding the whole grid; it fills the CENTER of this panel's BorderLayout.
	 */
	private JPanel svgPanel = null;

	private JLabel operationTagLabel = null;

	private JTextField operationTagField = null;

	private JLabel faultTagLabel = null;

	private JTextField faultTagField = null;

	private JLabel displayTagLabel = null;

	private JTextField displayTagField = null;

	private JButton operationTagFindButton = null;

	private JButton faultTagFindButton = null;

	private JButton displayTagFindButton = null;

	private JLabel warnningLabel = null;

	/**
	 * Effect last passed to setSVGEffect; getSVGEffect() replaces it with the object it returns,
	 * so later calls start from that object.
	 */
	private SVGEffect effect;

	/**
	 * This method initializes this
	 * 部品詳細設定ダイアログのセットアップ
	 */
	private void initialize() {
		// Grid plan for svgPanel: rows 0 to 2 are operation, fault and display, each with a label
		// in column 0, a field in column 1 and a button in column 2; row 3 has the note in column
		// 0 and the warning spanning columns 1 and 2.
		GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
		gridBagConstraints19.gridx = 1;
		gridBagConstraints19.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints19.insets = new Insets(5, 5, 0, 0);
		gridBagConstraints19.gridwidth = 2;
		gridBagConstraints19.gridy = 3;
		java.awt.GridBagConstraints gridBagConstraints18 =
				new java.awt.GridBagConstraints();
		gridBagConstraints18.gridx = 0;
		gridBagConstraints18.anchor = GridBagConstraints.NORTHWEST;
		// Only this cell has vertical weight, so row 3 takes all spare height and the three tag
		// rows stay packed at the top.
		gridBagConstraints18.weighty = 1.0;
		gridBagConstraints18.insets = new Insets(5, 5, 0, 0);
		gridBagConstraints18.gridy = 3;

		StyledLabel noteLabel = new StyledLabel(NOTE_LABEL);
		noteLabel.addStyleRange(new StyleRange(1, Color.BLACK));
		warnningLabel = new JLabel();
		warnningLabel.setText(WARNING_MSG);

		java.awt.GridBagConstraints gridBagConstraints17 =
				new java.awt.GridBagConstraints();
		gridBagConstraints17.gridx = 2;
		gridBagConstraints17.insets = new java.awt.Insets(3, 5, 0, 0);
		gridBagConstraints17.gridy = 2;
		java.awt.GridBagConstraints gridBagConstraints16 =
				new java.awt.GridBagConstraints();
		gridBagConstraints16.gridy = 2;
		gridBagConstraints16.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints16.insets = new java.awt.Insets(3, 5, 0, 0);
		gridBagConstraints16.gridx = 1;
		java.awt.GridBagConstraints gridBagConstraints15 =
				new java.awt.GridBagConstraints();
		gridBagConstraints15.gridx = 0;
		gridBagConstraints15.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints15.insets = new java.awt.Insets(3, 5, 0, 0);
		gridBagConstraints15.gridy = 2;
		java.awt.GridBagConstraints gridBagConstraints11 =
				new java.awt.GridBagConstraints();
		gridBagConstraints11.gridx = 2;
		gridBagConstraints11.insets = new java.awt.Insets(3, 5, 0, 0);
		gridBagConstraints11.gridy = 1;
		java.awt.GridBagConstraints gridBagConstraints2 =
				new java.awt.GridBagConstraints();
		// weightx 1.0 on the field columns makes column 1 absorb extra width; the display field in
		// row 2 has no weight but still fills that column horizontally.
		gridBagConstraints2.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints2.gridy = 1;
		gridBagConstraints2.weightx = 1.0;
		gridBagConstraints2.insets = new java.awt.Insets(3, 5, 0, 0);
		gridBagConstraints2.gridx = 1;
		java.awt.GridBagConstraints gridBagConstraints1 =
				new java.awt.GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints1.insets = new java.awt.Insets(3, 5, 0, 0);
		gridBagConstraints1.gridy = 1;
		java.awt.GridBagConstraints gridBagConstraints6 =
				new java.awt.GridBagConstraints();
		gridBagConstraints6.gridx = 2;
		gridBagConstraints6.insets = new java.awt.Insets(5, 5, 0, 0);
		gridBagConstraints6.gridy = 0;
		java.awt.GridBagConstraints gridBagConstraints5 =
				new java.awt.GridBagConstraints();
		gridBagConstraints5.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints5.gridy = 0;
		gridBagConstraints5.weightx = 1.0;
		gridBagConstraints5.insets = new java.awt.Insets(5, 5, 0, 0);
		gridBagConstraints5.gridx = 1;
		java.awt.GridBagConstraints gridBagConstraints =
				new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.insets = new java.awt.Insets(5, 5, 0, 0);
		gridBagConstraints.gridy = 0;
		this.setLayout(new BorderLayout());
		// The constructor calls setSize(340, 110) after initialize, so this size does not survive
		// construction.
		this.setSize(new Dimension(405, 233));
		svgPanel = new JPanel();
		svgPanel.setLayout(new GridBagLayout());
		svgPanel.setSize(new Dimension(292, 83));
		operationTagLabel = new JLabel(OPERATION_TAG_LABEL);
		operationTagField = new javax.swing.JTextField();
		// A preferred width of 5 keeps the field from forcing the column wide; its real width
		// comes from the column's fill and weight, and 22 sets the row height to match the
		// buttons.
		operationTagField.setPreferredSize(new java.awt.Dimension(5, 22));
		faultTagLabel = new JLabel(FAULT_TAG_LABEL);
		faultTagField = new JTextField();
		faultTagField.setPreferredSize(new java.awt.Dimension(5, 22));
		displayTagLabel = new JLabel(DISPLAY_TAG_LABEL);
		displayTagField = new JTextField();
		displayTagField.setPreferredSize(new java.awt.Dimension(5, 22));
		// Each button registers this panel as its listener and carries its own action command,
		// which is how actionPerformed tells the three apart.
		operationTagFindButton = new JButton("선택");
		operationTagFindButton.setPreferredSize(new java.awt.Dimension(45, 22));
		operationTagFindButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
		operationTagFindButton.addActionListener(this);
		operationTagFindButton.setActionCommand(OPERATION_ACTION_COMMAND);
		faultTagFindButton = new JButton("선택");
		faultTagFindButton.setPreferredSize(new java.awt.Dimension(45, 22));
		faultTagFindButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
		faultTagFindButton.addActionListener(this);
		faultTagFindButton.setActionCommand(FAULT_ACTION_COMMAND);
		displayTagFindButton = new JButton("선택");
		displayTagFindButton.setPreferredSize(new java.awt.Dimension(45, 22));
		displayTagFindButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
		displayTagFindButton.addActionListener(this);
		displayTagFindButton.setActionCommand(DISPLAY_ACTION_COMMAND);
		svgPanel.add(operationTagLabel, gridBagConstraints);
		svgPanel.add(operationTagField, gridBagConstraints5);
		svgPanel.add(operationTagFindButton, gridBagConstraints6);
		svgPanel.add(faultTagLabel, gridBagConstraints1);
		svgPanel.add(faultTagField, gridBagConstraints2);
		svgPanel.add(faultTagFindButton, gridBagConstraints11);
		svgPanel.add(displayTagLabel, gridBagConstraints15);
		svgPanel.add(displayTagField, gridBagConstraints16);
		svgPanel.add(displayTagFindButton, gridBagConstraints17);
		svgPanel.add(noteLabel, gridBagConstraints18);
		svgPanel.add(warnningLabel, gridBagConstraints19);

		add(svgPanel, BorderLayout.CENTER);
	}

	/**
	 * コンストラクタ
	 */
	public SVGEffectPanel() {
		super();
		initialize();
		setSize(340, 110);
	}

	public void setSVG(BatikComponent svg) {
		// A null component changes nothing, so the fields keep their previous enabled states
		// (Swing text fields and buttons start enabled).
		if (null != svg) {
			boolean operationEnable = svg.isOperationEnable();
			operationTagField.setEnabled(operationEnable);
			operationTagFindButton.setEnabled(operationEnable);
			boolean faultEnable = svg.isFaultEnable();
			faultTagField.setEnabled(faultEnable);
			faultTagFindButton.setEnabled(faultEnable);
			boolean displayEnable = svg.isDisplayEnable();
			displayTagField.setEnabled(displayEnable);
			displayTagFindButton.setEnabled(displayEnable);
		}
	}

	/**
	 * 
	 * @param effect
	 */
	public void setSVGEffect(SVGEffect effect) {
		// The reference is kept even when null, so a later getSVGEffect() then starts from a new
		// SVGEffect.
		this.effect = effect;
		if (null != effect) {
			operationTagField.setText(effect.getOperationTag());
			faultTagField.setText(effect.getFaultTag());
			displayTagField.setText(effect.getDisplayTag());
		} else {
			// With no effect, all three fields are blanked, which the read-back methods treat as
			// no tag.
			operationTagField.setText("");
			faultTagField.setText("");
			displayTagField.setText("");

		}
	}

	/**
	 * 設定タグ値を取得します。
	 * 
	 * @param effect
	 * @return
	 */
	public boolean getSVGEffect(SVGEffect effect) {
		// The effect must not be null; its current tags are read first, and only enabled fields
		// can change it, so a disabled field leaves its tag as it was.
		boolean isChanged = false;
		String opearationTag = effect.getOperationTag();
		String faultTag = effect.getFaultTag();
		String displayTag = effect.getDisplayTag();
		if (operationTagField.isEnabled()) {
			String tag = operationTagField.getText();
			// Blank or whitespace-only text becomes null, so for example "  " is stored as no tag
			// rather than as spaces.
			if (tag.trim().length() == 0) {
				tag = null;
			}
			// isChangedString decides whether to write; with an old null tag and a blank field
			// (now null) nothing is set and isChanged stays false.
			if (isChangedString(opearationTag, tag)) {
				isChanged = true;
				effect.setOperationTag(tag);
			}
		}
		if (faultTagField.isEnabled()) {
			String tag = faultTagField.getText();
			if (tag.trim().length() == 0) {
				tag = null;
			}
			if (isChangedString(faultTag, tag)) {
				isChanged = true;
				effect.setFaultTag(tag);
			}
		}
		if (displayTagField.isEnabled()) {
			String tag = displayTagField.getText();
			if (tag.trim().length() == 0) {
				tag = null;
			}
			if (isChangedString(displayTag, tag)) {
				isChanged = true;
				effect.setDisplayTag(tag);
			}
		}
		return isChanged;
	}

	/**
	 * 設定タグ値を取得します。
	 * 
	 * @return
	 */
	public SVGEffect getSVGEffect() {
		// Starts either from a new SVGEffect or from what CloneMaker.clone returns for the held
		// effect, then overwrites the tags of enabled fields.
		if (null == effect) {
			effect = new SVGEffect();
		} else {
			effect = (SVGEffect) CloneMaker.clone(effect);
		}
		if (operationTagField.isEnabled()) {
			String opearationTag = effect.getOperationTag();
			String tag = operationTagField.getText();
			if (tag.trim().length() == 0) {
				tag = null;
			}
			// This compares references, not contents, and the setter is skipped when both are the
			// same reference, such as both null for an unset tag and a blank field.
			if (opearationTag != tag) {
				effect.setOperationTag(tag);
			}
		}
		if (faultTagField.isEnabled()) {
			String faultTag = effect.getFaultTag();
			String tag = faultTagField.getText();
			if (tag.trim().length() == 0) {
				tag = null;
			}
			if (faultTag != tag) {
				effect.setFaultTag(tag);
			}
		}
		if (displayTagField.isEnabled()) {
			String displayTag = effect.getDisplayTag();
			String tag = displayTagField.getText();
			if (tag.trim().length() == 0) {
				tag = null;
			}
			if (displayTag != tag) {
				effect.setDisplayTag(tag);
			}
		}
		return effect;
	}

	/**
	 * isCondition selects a picker built with ITagConstants.DIGITAL; the chosen tag's key replaces
	 * the field text.
	 */
	private void openTagListWindowDialog(
			JTextField tagField,
			boolean isCondition) {
		String tagSelect = null;
		if (tagField.getText().trim().length() == 0) {
			tagSelect = null;
		}
		// The panel's root window must be a JDialog; any other root makes this cast throw
		// ClassCastException.
		JDialog parent = (JDialog) SwingUtilities.getRoot(this);
		TagListWindowDialog tagListWindowDlg = null;
		if (isCondition) {
			tagListWindowDlg = new TagListWindowDialog(
					parent,
					null,
					ITagConstants.DIGITAL);
		} else {
			tagListWindowDlg = new TagListWindowDialog(parent);
		}
		// Being modal, setVisible blocks until the picker closes, so getSelectTag is read only
		// after the user finishes.
		tagListWindowDlg.setModal(true);
		tagListWindowDlg.setVisible(true);
		// A null selection, such as closing without choosing, leaves the field's current text
		// untouched.
		if (null != tagListWindowDlg.getSelectTag()) {
			tagField.setText(tagListWindowDlg.getSelectTag().getKey());
		}
	}

	/**
	 * このボタンが選択された場合に呼び出されるメソッド
	 * 
	 * @param actionEvent アクション イベントを表します。
	 */
	@Override
	public void actionPerformed(ActionEvent actionEvent) {
		// Operation and fault open the DIGITAL-restricted picker, and display opens the
		// unrestricted one, matching the tag types syntaxCheck later accepts.
		String command = actionEvent.getActionCommand();
		if (command.equals(OPERATION_ACTION_COMMAND)) {
			openTagListWindowDialog(operationTagField, true);
		} else if (command.equals(FAULT_ACTION_COMMAND)) {
			openTagListWindowDialog(faultTagField, true);
		} else if (command.equals(DISPLAY_ACTION_COMMAND)) {
			openTagListWindowDialog(displayTagField, false);
		}
	}

	/**
	 * 文字列更新チェック
	 * 
	 * @param oldValue
	 * @param newValue
	 * @return
	 */
	private boolean isChangedString(String oldValue, String newValue) {
		// A null old value counts as changed only for a non-empty new value: (null, null) and
		// (null, "") give false, (null, "A") gives true.
		boolean result = false;
		if (oldValue == null) {
			if (newValue == null) {
				result = false;
			} else {
				if (newValue.length() == 0) {
					result = false;
				} else {
					result = true;
				}
			}
		} else {
			// With a non-null old value the result is the negation of StringUtils.equals, so how
			// (old, null) is judged depends on that helper.
			result = !StringUtils.equals(oldValue, newValue);
		}
		return (result);
	}

	/**
	 * SVGエラー情報のチェック
	 * 
	 * @throws BeanValueIncorrectExeception
	 */
	public void syntaxCheck() throws BeanValueIncorrectExeception {
		// Each enabled, non-blank field is looked up by its exact text (not trimmed) through
		// SystemResourceManager; the first failure throws and later fields are not checked.
		if (operationTagField.isEnabled()) {
			String tagName = operationTagField.getText();
			if (!tagName.trim().isEmpty()) {
				SystemResourceManager manager = SystemResourceManager
						.getInstance();
				DataTag dataTag = manager.getDataTag(tagName);
				if (null == dataTag) {
					throw BeanValueIncorrectExeception.fire("존재하지 않는 태그입니다.");
				} else {
					// Operation and fault tags must be DIGITAL, the same type the picker offers
					// for these fields; any other type throws the cannot-be-a-condition error.
					if (dataTag.getTagType() != ITagConstants.DIGITAL) {
						throw BeanValueIncorrectExeception
								.fire("조건으로 설정할 수 없는 태그입니다.");
					}
				}
			}
		}
		if (faultTagField.isEnabled()) {
			String tagName = faultTagField.getText();
			if (!tagName.trim().isEmpty()) {
				SystemResourceManager manager = SystemResourceManager
						.getInstance();
				DataTag dataTag = manager.getDataTag(tagName);
				if (null == dataTag) {
					throw BeanValueIncorrectExeception.fire("존재하지 않는 태그입니다.");
				} else {
					if (dataTag.getTagType() != ITagConstants.DIGITAL) {
						throw BeanValueIncorrectExeception
								.fire("조건으로 설정할 수 없는 태그입니다.");
					}
				}
			}
		}
		// The display tag only has to exist; its type is not checked, in line with the
		// unrestricted picker used for this field.
		if (displayTagField.isEnabled()) {
			String tagName = displayTagField.getText();
			if (!tagName.trim().isEmpty()) {
				SystemResourceManager manager = SystemResourceManager
						.getInstance();
				DataTag dataTag = manager.getDataTag(tagName);
				if (null == dataTag) {
					throw BeanValueIncorrectExeception.fire("존재하지 않는 태그입니다.");
				}
			}
		}
	}
}
