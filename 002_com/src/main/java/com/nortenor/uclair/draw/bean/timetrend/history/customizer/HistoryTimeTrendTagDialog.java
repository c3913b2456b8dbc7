/*
 * Edits one tag entry of a history trend in a modal dialog. The user sets a tag key, a line
 * colour, a line thickness from 1 to 5 and a min/max range, and the result goes into a
 * HistoryTrendDataTagInfo. A caller passes data in through setObject (null means a new entry),
 * setAddedTagList and setTrendCollectionList, shows the dialog, then reads getTagInfo, which
 * returns null after Cancel, Escape or closing the window. The buttons and the checkbox all report
 * to actionPerformed, which tells them apart by action command. Outside design time, OK stores
 * only the chosen colour; at design time it looks up the typed key, runs semanticCheck and then
 * copies every field.
 */
package com.nortenor.uclair.draw.bean.timetrend.history.customizer;

import com.jidesoft.combobox.ColorComboBox;
import com.nortenor.common.customizer.FieldValueIncorrectException;
import com.nortenor.common.customizer.UIErrorHandler;
import com.nortenor.uclair.draw.bean.timetrend.history.HistoryTrendDataTagInfo;
import com.nortenor.uclair.tag.AnalogTag;
import com.nortenor.uclair.tag.Tag;
import com.nortenor.uclair.util.TagListWindowDialog;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.beans.Beans;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.TitledBorder;

public class HistoryTimeTrendTagDialog extends JDialog implements
		ActionListener, UIErrorHandler {

	private static final long serialVersionUID = 1L;

	/**
	 * Action commands that actionPerformed compares with equals; only their being distinct from
	 * one another matters.
	 */
	private static final String CANCEL_BUTTON = "tagdialog.cancel";
	private static final String OK_BUTTON = "tagdialolg.ok";
	private static final String USE_MIN_MAX = "use.min/max";
	private static final String TAG_SELECT_BUTTON = "tagDialog.select";

	private JPanel jContentPane = null;
	private JLabel tagKeyLabel = null;
	private JTextField tagKeyTextField = null;
	private JButton tagSelectButton = null;
	private JPanel linePanel = null;
	private JLabel lineColorLabel = null;
	private ColorComboBox colorComboBox = null;
	private JLabel lineThicknessLabel = null;
	private JSpinner thicknessSpinner = null;
	private JPanel minMaxPanel = null;
	private JCheckBox useMinMaxCheckBox = null;
	private JLabel minLabel = null;
	private JTextField minValue = null;
	private JLabel maxLabel = null;
	private JTextField maxValue = null;
	private JPanel buttonPanel = null;
	private JButton okButton = null;
	private JButton cancelButton = null;

	/**
	 * Set by setObject: true when an existing entry was passed in. semanticCheck uses it so an
	 * edited entry may keep its own key without counting as a duplicate.
	 */
	private boolean isEditingMode;
	/**
	 * The entry being edited or newly created. It is set to null on Cancel, Escape or window
	 * close, so getTagInfo returning null means no result.
	 */
	private HistoryTrendDataTagInfo tagInfo;

	/**
	 * Filled by the key lookup in initTag, by the tag list dialog or by setObject, and written
	 * into tagInfo on a design-time OK.
	 */
	private Tag selectedTag;
	/**
	 * Created on first use by the select button and reused on later clicks.
	 */
	private TagListWindowDialog tagListDialog;
	/**
	 * Keys already in the trend, used by the duplicate-key check in semanticCheck.
	 */
	private Vector<String> tagList;
	/**
	 * Keys handed to the tag list dialog as its choices.
	 */
	private List<String> tagKeyList =null;
	/**
	 * Creates a modal dialog owned by the given frame.
	 */
	public HistoryTimeTrendTagDialog(Frame owner) {
		// The true argument makes the dialog modal, so setVisible(true) blocks the caller until
		// dispose runs.
		super(owner, true);
		initialize();
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		this.setSize(350, 210);
		// Building the content pane creates every child component, so the field accesses below and
		// all later methods rely on this running first.
		this.setContentPane(getJContentPane());
		this.setTitle(Messages.getString("RealTimeTrendTagDialog.Title.CustomizeTag"));
		// The min and max fields start disabled; setObject or a checkbox toggle enables them
		// later.
		minValue.setEnabled(false);
		maxValue.setEnabled(false);
		initKeyAction();
	}

	/**
	 * Keyboard의 ESC키 action 처리
	 * 
	 */
	private void initKeyAction() {
		KeyStroke ks = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
		// WHEN_IN_FOCUSED_WINDOW makes Escape work whichever child component has focus.
		this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(ks, "ESCAPE");
		this.getRootPane().getActionMap().put("ESCAPE", new AbstractAction() {
			private static final long serialVersionUID = 1L;

			@Override
			public void actionPerformed(ActionEvent e) {
				// Clicking the cancel button sends Escape down the same path as Cancel, which also
				// clears tagInfo.
				cancelButton.doClick();
			}
		});
	}

	/**
	 * This method initializes jContentPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane() {
		// Built only once; later calls return the same panel.
		if (jContentPane == null) {
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.anchor = GridBagConstraints.SOUTH;
			gridBagConstraints3.insets = new Insets(5, 0, 0, 0);
			// Only this bottom row has weighty, so it takes the spare height, and the SOUTH anchor
			// keeps the buttons at the bottom of the 350x210 window.
			gridBagConstraints3.weighty = 1.0;
			gridBagConstraints3.gridwidth = 3;
			gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints3.gridy = 3;
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.anchor = GridBagConstraints.WEST;
			gridBagConstraints2.fill = GridBagConstraints.BOTH;
			gridBagConstraints2.gridwidth = 3;
			gridBagConstraints2.weighty = 0.0D;
			gridBagConstraints2.gridy = 2;
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.anchor = GridBagConstraints.WEST;
			gridBagConstraints1.gridwidth = 3;
			gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints1.gridy = 1;
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 2;
			gridBagConstraints.insets = new Insets(5, 0, 0, 3);
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.gridy = 0;
			tagSelectButton = new JButton();
			tagSelectButton.setText(Messages.getString("Button.dot"));
			tagSelectButton.setPreferredSize(new Dimension(80, 22));
			tagSelectButton.addActionListener(this);
			tagSelectButton.setActionCommand(TAG_SELECT_BUTTON);
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints6.gridy = 0;
			gridBagConstraints6.weightx = 1.0;
			gridBagConstraints6.anchor = GridBagConstraints.WEST;
			gridBagConstraints6.insets = new Insets(5, 0, 0, 0);
			gridBagConstraints6.gridwidth = 1;
			gridBagConstraints6.gridx = 1;
			tagKeyTextField = new JTextField();
			tagKeyTextField.setPreferredSize(new Dimension(20, 22));
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 0;
			gridBagConstraints5.insets = new Insets(5, 3, 0, 5);
			gridBagConstraints5.anchor = GridBagConstraints.WEST;
			gridBagConstraints5.gridy = 0;
			tagKeyLabel = new JLabel();
			tagKeyLabel.setText(Messages.getString("RealTimeTrendTagDialog.Label.TagKey"));
			jContentPane = new JPanel();
			jContentPane.setLayout(new GridBagLayout());
			jContentPane.add(tagKeyLabel, gridBagConstraints5);
			jContentPane.add(tagKeyTextField, gridBagConstraints6);
			jContentPane.add(tagSelectButton, gridBagConstraints);
			initLinePanel();
			jContentPane.add(linePanel, gridBagConstraints1);
			initMinMaxPanel();
			jContentPane.add(minMaxPanel, gridBagConstraints2);
			initButtonPanel();
			jContentPane.add(buttonPanel, gridBagConstraints3);
		}
		return jContentPane;
	}

	/**
	 * This method initializes linePanel
	 * 
	 */
	private void initLinePanel() {
		if (linePanel == null) {
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 3;
			gridBagConstraints4.insets = new Insets(5, 0, 0, 3);
			gridBagConstraints4.anchor = GridBagConstraints.WEST;
			gridBagConstraints4.gridy = 0;
			gridBagConstraints4.weightx = 1.0;
			// Initial value 1, range 1 to 5, step 1, the same range that semanticCheck enforces.
			thicknessSpinner = new JSpinner(new SpinnerNumberModel(1, 1, 5, 1));
			thicknessSpinner.setPreferredSize(new Dimension(45, 22));
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 2;
			gridBagConstraints3.insets = new Insets(5, 15, 0, 5);
			gridBagConstraints3.anchor = GridBagConstraints.WEST;
			gridBagConstraints3.gridy = 0;
			lineThicknessLabel = new JLabel();
			lineThicknessLabel.setText(Messages.getString("RealTimeTrendTagDialog.Label.LineThickness"));
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridy = 0;
			gridBagConstraints7.anchor = GridBagConstraints.WEST;
			gridBagConstraints7.insets = new Insets(5, 0, 0, 0);
			gridBagConstraints7.gridx = 1;
			colorComboBox = new ColorComboBox();
			colorComboBox.setPreferredSize(new Dimension(120, 22));
			// No gridx or gridy is set, so they stay RELATIVE; added first, the colour label takes
			// the first cell of the row.
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.anchor = GridBagConstraints.WEST;
			gridBagConstraints8.insets = new Insets(5, 3, 0, 5);
			gridBagConstraints8.weightx = 0.0;
			lineColorLabel = new JLabel();
			lineColorLabel.setText(Messages.getString("RealTimeTrendTagDialog.Label.LineColor"));
			linePanel = new JPanel();
			linePanel.setLayout(new GridBagLayout());
			linePanel.add(lineColorLabel, gridBagConstraints8);
			linePanel.add(colorComboBox, gridBagConstraints7);
			linePanel.add(lineThicknessLabel, gridBagConstraints3);
			linePanel.add(thicknessSpinner, gridBagConstraints4);
		}
	}

	/**
	 * This method initializes minMaxPanel
	 * 
	 */
	private void initMinMaxPanel() {
		if (minMaxPanel == null) {
			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			gridBagConstraints13.gridx = 3;
			gridBagConstraints13.insets = new Insets(0, 5, 5, 0);
			gridBagConstraints13.anchor = GridBagConstraints.CENTER;
			gridBagConstraints13.gridy = 1;
			maxValue = new JTextField();
			maxValue.setPreferredSize(new Dimension(80, 22));
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.gridx = 2;
			gridBagConstraints12.insets = new Insets(0, 10, 5, 0);
			gridBagConstraints12.gridy = 1;
			maxLabel = new JLabel();
			maxLabel.setText(Messages.getString("RealTimeTrendTagDialog.Label.Max"));
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridx = 1;
			gridBagConstraints11.insets = new Insets(0, 0, 5, 0);
			gridBagConstraints11.gridy = 1;
			minValue = new JTextField();
			minValue.setPreferredSize(new Dimension(80, 22));
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.gridx = 0;
			gridBagConstraints10.anchor = GridBagConstraints.WEST;
			gridBagConstraints10.insets = new Insets(0, 0, 5, 5);
			gridBagConstraints10.gridy = 1;
			minLabel = new JLabel();
			minLabel.setText(Messages.getString("RealTimeTrendTagDialog.Label.Min"));
			// The checkbox spans three columns on row 0, and the min and max label-field pairs
			// share row 1 below it.
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.gridx = 0;
			gridBagConstraints9.gridwidth = 3;
			gridBagConstraints9.anchor = GridBagConstraints.WEST;
			gridBagConstraints9.gridy = 0;
			useMinMaxCheckBox = new JCheckBox();
			useMinMaxCheckBox.setText(Messages.getString("RealTimeTrendTagDialog.CheckBox.UseTagMinMax"));
			useMinMaxCheckBox.addActionListener(this);
			useMinMaxCheckBox.setActionCommand(USE_MIN_MAX);
			minMaxPanel = new JPanel();
			minMaxPanel.setLayout(new GridBagLayout());
			minMaxPanel.setBorder(new TitledBorder(BorderFactory
					.createEtchedBorder(Color.white, new Color(165, 163, 151)),
					Messages.getString("RealTimeTrendTagDialog.Title.MinMax")));
			minMaxPanel.add(useMinMaxCheckBox, gridBagConstraints9);
			minMaxPanel.add(minLabel, gridBagConstraints10);
			minMaxPanel.add(minValue, gridBagConstraints11);
			minMaxPanel.add(maxLabel, gridBagConstraints12);
			minMaxPanel.add(maxValue, gridBagConstraints13);
		}
	}

	/**
	 * This method initializes buttonPanel
	 * 
	 */
	private void initButtonPanel() {
		if (buttonPanel == null) {
			GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
			gridBagConstraints15.gridx = 1;
			gridBagConstraints15.insets = new Insets(5, 0, 5, 3);
			gridBagConstraints15.anchor = GridBagConstraints.EAST;
			gridBagConstraints15.gridy = 0;
			cancelButton = new JButton();
			cancelButton.setText(Messages.getString("RealTimeTrendTagDialog.Button.Cancel"));
			cancelButton.setPreferredSize(new Dimension(72, 22));
			cancelButton.setMargin(new Insets(0, 0, 0, 0));
			cancelButton.addActionListener(this);
			cancelButton.setActionCommand(CANCEL_BUTTON);
			GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
			gridBagConstraints14.insets = new Insets(5, 0, 5, 5);
			// Giving OK the horizontal weight with an EAST anchor pushes both buttons to the right
			// edge.
			gridBagConstraints14.weightx = 1.0;
			gridBagConstraints14.anchor = GridBagConstraints.EAST;
			okButton = new JButton();
			okButton.setText(Messages.getString("RealTimeTrendTagDialog.Button.Ok"));
			okButton.setPreferredSize(new Dimension(72, 22));
			okButton.addActionListener(this);
			okButton.setActionCommand(OK_BUTTON);
			buttonPanel = new JPanel();
			buttonPanel.setLayout(new GridBagLayout());
			buttonPanel.setBorder(BorderFactory.createMatteBorder(1, 0, 0, 0,Color.lightGray));
			buttonPanel.add(okButton, gridBagConstraints14);
			buttonPanel.add(cancelButton, gridBagConstraints15);
		}
	}

	public void actionPerformed(ActionEvent e) {
		// Every listener registered in this class shares this handler, and the action command
		// picks the branch.
		String actionCommand = e.getActionCommand();
		// 확인 버튼 눌린 경우
		if (OK_BUTTON.equals(actionCommand)) {
			performedOkButton();
		}
		// 취소 버튼 눌린 경우
		else if (CANCEL_BUTTON.equals(actionCommand)) {
			// tagInfo is cleared before dispose so the caller, unblocked by the modal dialog
			// closing, can tell the edit was cancelled.
			tagInfo = null;
			this.dispose();
		}
		// 체크박스 체크 시
		else if (USE_MIN_MAX.equals(actionCommand)) {
			performedUseMinMaxCheckBox();
		} else if (TAG_SELECT_BUTTON.equals(actionCommand)) {
			performedTagSelectButton();
		}
	}

	/**
	 * 확인 버튼이 눌린 경우에 대한 처리 수행
	 */
	private void performedOkButton() {
		// Outside design time only the colour is taken; tag, thickness and range on tagInfo stay
		// as they were.
		if (!Beans.isDesignTime()) {
			if (null != tagInfo) {
				tagInfo.setTagLineColor(colorComboBox.getSelectedColor());
				this.dispose();
			}
			else{
				System.out.println("TagInfo is Null (HistoryTimeTrendTagDialog)");
			}
			return;
		}
		// Design-time path: the typed key must resolve first. On failure initTag has already shown
		// a message and the dialog stays open.
		if (!initTag()) {
			return;
		}
		// With "use tag min/max" ticked the disabled fields take the typed tag's range.
		performedUseMinMaxCheckBox();
		try {
			// semanticCheck throws before any setter below runs, so invalid input leaves tagInfo
			// unchanged. The BigDecimal parses that follow cannot fail, because the same trimmed
			// text has just been parsed.
			this.semanticCheck(null);
			tagInfo.setTag(selectedTag);
			tagInfo.setTagLineSize((Integer) thicknessSpinner.getValue());
			tagInfo.setUseTagMinMaxValue(useMinMaxCheckBox.isSelected());
			tagInfo.setTagMinValue(new BigDecimal(minValue.getText().trim()));
			tagInfo.setTagMaxValue(new BigDecimal(maxValue.getText().trim()));
			tagInfo.setTagLineColor(colorComboBox.getSelectedColor());
			this.dispose();
		} catch (FieldValueIncorrectException e) {
			// The field reported in the exception gets focus and the dialog stays open for
			// correction.
			e.getSource().requestFocus();
			JOptionPane
					.showMessageDialog(
							this,
							e.getMessage(),
							Messages.getString("RealTimeTrendTagDialog.ErrorMsg.Title.Warning"),
							JOptionPane.WARNING_MESSAGE);
		}
	}

	/**
	 * Tag 선택 버튼이 눌린 경우에 대한 처리 수행
	 */
	private void performedTagSelectButton() {
		if(null==tagKeyList)
		{
			tagKeyList = new ArrayList<String>();
			return;
		}

		// The list dialog is modal, so the setVisible call below blocks until the user picks a tag
		// or closes it.
		if (null == tagListDialog) {
			tagListDialog = new TagListWindowDialog(this, 3);
			tagListDialog.setModal(true);
		}

		tagListDialog.setTagList(tagKeyList);
		tagListDialog.setLocationRelativeTo(this);
		tagListDialog.setVisible(true);

		// Null when nothing was chosen, in which case the key field and range are left as they
		// were.
		Tag selectTag = tagListDialog.getSelectTag();
		if (null != selectTag) {

			selectedTag = selectTag;
			tagKeyTextField.setText(selectTag.getKey());
			// The range is refreshed only while the tag's own min/max is in use. Analog tags
			// supply their limits; any other tag type gets 0 to 1.
			if (useMinMaxCheckBox.isSelected()) {
				if (selectTag instanceof AnalogTag) {
					AnalogTag atag = (AnalogTag) selectTag;
					minValue.setText(atag.getMinValue().toString());
					maxValue.setText(atag.getMaxValue().toString());
				} else {
					minValue.setText("0");
					maxValue.setText("1");
				}
			}
		}
	}

	/**
	 * 기존 최소,최대값 사용여부를 선택하는 체크박스 발생 이벤트 처리
	 */
	private void performedUseMinMaxCheckBox() {
		// Outside design time initTag returns true without a lookup, so selectedTag is whatever
		// was set earlier. A null selectedTag fails the instanceof test and also gets 0 to 1.
		if (useMinMaxCheckBox.isSelected()) {
			if (initTag()) {
				minValue.setEnabled(false);
				maxValue.setEnabled(false);
				if (selectedTag instanceof AnalogTag) {
					AnalogTag atag = (AnalogTag) selectedTag;
					minValue.setText(atag.getMinValue().toString());
					maxValue.setText(atag.getMaxValue().toString());
				} else {
					minValue.setText("0");
					maxValue.setText("1");
				}
			} else {
				// The lookup failed, so the tick is removed rather than leaving the checkbox set
				// with no tag range loaded.
				useMinMaxCheckBox.setSelected(false);
			}
		} else {
			// Unticking keeps the current text and only lets the user edit it.
			minValue.setEnabled(true);
			maxValue.setEnabled(true);
		}
	}

	/**
	 * 팝업창을 띄우기 전에 객체 설정 - 편집모드 or 추가모드(null object 경우)
	 */
	public void setObject(HistoryTrendDataTagInfo object) {
		// Edit mode keeps the caller's object itself, so the setters run on OK change that same
		// instance.
		if (null != object) {
			isEditingMode = true;
			tagInfo = object;
			colorComboBox.setSelectedColor(tagInfo.getTagLineColor());
			thicknessSpinner.setValue(tagInfo.getTagLineSize());
			Tag tag = tagInfo.getTag();
			if (null != tag) {
				selectedTag = tag;
				tagKeyTextField.setText(tag.getKey());
				// The stored range is shown only when the entry already has a tag.
				minValue.setText(tagInfo.getTagMinValue().toString());
				maxValue.setText(tagInfo.getTagMaxValue().toString());
			}
			if (tagInfo.isUseTagMinMaxValue()) {
				useMinMaxCheckBox.setSelected(true);
				minValue.setEnabled(false);
				maxValue.setEnabled(false);
			} else {
				useMinMaxCheckBox.setSelected(false);
				minValue.setEnabled(true);
				maxValue.setEnabled(true);
			}
		} else {
			// Add mode: a fresh entry supplies the default colour, thickness and min/max setting,
			// and the key and range fields are cleared.
			isEditingMode = false;
			selectedTag = null;
			tagInfo = new HistoryTrendDataTagInfo();
			tagKeyTextField.setText("");
			colorComboBox.setSelectedColor(tagInfo.getTagLineColor());
			thicknessSpinner.setValue(tagInfo.getTagLineSize());
			minValue.setText("");
			maxValue.setText("");
			if (tagInfo.isUseTagMinMaxValue()) {
				useMinMaxCheckBox.setSelected(true);
				minValue.setEnabled(false);
				maxValue.setEnabled(false);
			} else {
				useMinMaxCheckBox.setSelected(false);
				minValue.setEnabled(true);
				maxValue.setEnabled(true);
			}
		}
	}

	/**
	 * 텍스트 필드에 기입된 Tag key를 이용하여 해당 Tag 설정
	 * 
	 * @return Tag 설정 성공 여부
	 */
	private boolean initTag() {
		// Outside design time no lookup is done and success is reported, so callers go on with the
		// current selectedTag.
		if (!Beans.isDesignTime()) {
			return true;
		}
		String key = tagKeyTextField.getText();
		if (key == null || key.trim().isEmpty()) {
			JOptionPane.showMessageDialog(this, Messages.getString("RealTimeTrendTagDialog.ErrorMsg.SelectTag"));
			return false;
		}
		// The tag is found by its trimmed key, and the field is rewritten with the tag's own key.
		// For example, " T1 " becomes "T1".
		Tag tag = TagListWindowDialog.getTag(key.trim());
		if (tag != null) {
			selectedTag = tag;
			tagKeyTextField.setText(tag.getKey());
		} else {
			JOptionPane.showMessageDialog(this,Messages.getString("RealTimeTrendTagDialog.ErrorMsg.WrongTag"));
			return false;
		}
		return true;
	}

	/**
	 * 대화상자 문법 입력 검사
	 */
	public void syntaxCheck(Object object)
			throws FieldValueIncorrectException {
		// No syntax rules exist; all checks happen in semanticCheck.
		return;
	}

	/**
	 * Checks run in order (thickness, then at design time a duplicate key, then min, max and their
	 * order). The first failure is thrown with the component to focus and the message to show.
	 */
	public void semanticCheck(Object object)
			throws FieldValueIncorrectException {
		// Line 두께 체크
		int thickness = (Integer) thicknessSpinner.getValue();
		if (thickness < 1 || thickness > 5) {
			throw new FieldValueIncorrectException(thicknessSpinner,
					Messages.getString("RealTimeTrendTagDialog.ErrorMsg.ThicknessRange"));
		}
		// The duplicate-key check runs only at design time and reads the list given to
		// setAddedTagList.
		if (Beans.isDesignTime()) {
			// Tag List와 TagKey 중복 체크
			String key = tagKeyTextField.getText();
			Tag oldTag = tagInfo.getTag();
			boolean isEqual = false;
			if (oldTag != null) {
				// Editing an entry keyed "T1" with "T1" still typed gives isEqual true, so it
				// passes even though the list contains "T1". In add mode the same key is rejected.
				isEqual = key.equalsIgnoreCase(oldTag.getKey());
			}
			// 편집의 경우
			if (isEditingMode) {
				if (tagList.contains(key) && !isEqual) {
					throw new FieldValueIncorrectException(tagKeyTextField,
							Messages.getString("RealTimeTrendTagDialog.ErrorMsg.ExistName"));
				}
			}
			// 추가의 경우
			else {
				if (tagList.contains(key)) {
					throw new FieldValueIncorrectException(tagKeyTextField,
							Messages.getString("RealTimeTrendTagDialog.ErrorMsg.ExistName"));
				}
			}
		}

		// Both fields are trimmed and parsed as BigDecimal. Empty or non-numeric text such as
		// "abc" fails with WrongNumber, and that field gets focus.
		Number min = 0, max = 0;
		try {
			min = new BigDecimal(minValue.getText().trim());
		} catch (Exception e) {
			throw new FieldValueIncorrectException(minValue,
					Messages.getString("RealTimeTrendTagDialog.ErrorMsg.WrongNumber"));
		}
		try {
			max = new BigDecimal(maxValue.getText().trim());
		} catch (Exception e) {
			throw new FieldValueIncorrectException(maxValue,
					Messages.getString("RealTimeTrendTagDialog.ErrorMsg.WrongNumber"));
		}
		// The range must be strictly increasing. For example, min 10 and max 10 is rejected.
		if (!(min.doubleValue() < max.doubleValue())) {
			throw new FieldValueIncorrectException(maxValue,
					Messages.getString("RealTimeTrendTagDialog.ErrorMsg.WrongValue"));
		}
	}

	/**
	 * Returns null after Cancel, Escape or window close; otherwise the object given to setObject
	 * or the one created in add mode.
	 */
	public HistoryTrendDataTagInfo getTagInfo() {
		return tagInfo;
	}

	public void setAddedTagList(Vector<String> tagList) {
		// The list is stored by reference and read by semanticCheck's duplicate check.
		this.tagList = tagList;
	}
	public void setTrendCollectionList(List<String> tagKeyList) {
		// Stored by reference and handed to the tag list dialog when the select button opens it.
		this.tagKeyList = tagKeyList;
	}
	public void setBeanDesignTimeEnable(boolean enabled) {
		// The colour combo and the min/max text fields are not affected by this switch.
		tagSelectButton.setEnabled(enabled);
		useMinMaxCheckBox.setEnabled(enabled);
		thicknessSpinner.setEnabled(enabled);
		tagKeyTextField.setEnabled(enabled);
	}
	public void setDefaultColor(Color color){
		// setObject also sets the colour, so this must be called after setObject for its colour to
		// remain.
		colorComboBox.setSelectedColor(color);
	}
	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.swing.JDialog#processWindowEvent(java.awt.event.WindowEvent)
	 */
	@Override
	protected void processWindowEvent(WindowEvent e) {
		// Closing from the title bar clears tagInfo like Cancel. The super call still runs the
		// default close handling.
		if (e.getID() == WindowEvent.WINDOW_CLOSING) {
			tagInfo = null;
		}
		super.processWindowEvent(e);
	}
}
