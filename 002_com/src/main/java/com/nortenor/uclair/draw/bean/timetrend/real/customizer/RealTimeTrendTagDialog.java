/*
 * A modal dialog that collects the settings for one real-time trend tag: its key, line color, line
 * thickness and a min/max range. The caller passes the keys already in the trend through
 * setAddedTagList and prepares the fields with setObject, which takes null for a new tag or an
 * existing info object for an edit. It then shows the dialog and reads getTagInfo once the dialog
 * closes. Pressing OK resolves the typed key to a Tag with initTag, validates every field with
 * semanticCheck, and only then writes into tagInfo. Cancel, Escape and the window close button all
 * set tagInfo to null, so a null result means the user backed out.
 */
package com.nortenor.uclair.draw.bean.timetrend.real.customizer;

import com.jidesoft.combobox.ColorComboBox;
import com.nortenor.common.customizer.FieldValueIncorrectException;
import com.nortenor.common.customizer.UIErrorHandler;
import com.nortenor.uclair.draw.bean.timetrend.common.TimeTrendDataTagInfo;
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
import java.math.BigDecimal;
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

/**
 * All buttons and the checkbox report to this one ActionListener, and actionPerformed tells them
 * apart by action command; UIErrorHandler supplies the semanticCheck/syntaxCheck pair that OK runs
 * before saving.
 */
public class RealTimeTrendTagDialog extends JDialog implements ActionListener, UIErrorHandler{
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * These command strings are only compared with one another in actionPerformed, so they just
	 * need to be distinct from each other.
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
	 * True when setObject received an existing info object; semanticCheck then lets the tag keep
	 * its own key even though that key is already in tagList.
	 */
	private boolean isEditingMode;
	
	/**
	 * The result object: setObject creates or adopts it, OK writes into it, and cancel or close
	 * sets it to null.
	 */
	private TimeTrendDataTagInfo tagInfo;
	
	/**
	 * The tag that OK stores, taken from setObject, the picker or the last successful initTag
	 * lookup.
	 */
	private Tag selectedTag;
	
	/**
	 * Created on first use of the select button and reused for later picks.
	 */
	private TagListWindowDialog tagListDialog;
	
	/**
	 * Keys already added to the trend, used to reject duplicates; it must be set before OK is
	 * pressed, because semanticCheck calls contains on it.
	 */
	private Vector<String> tagList;

	public RealTimeTrendTagDialog(Frame owner) {
		// Modal, so the caller's setVisible(true) blocks until dispose runs, and getTagInfo can be
		// read right after it returns.
		super(owner, true);
		initialize();
	}
	
	private void initialize() {
		this.setSize(350, 210);
        this.setContentPane(getJContentPane());
		this.setTitle(Messages.getString("RealTimeTrendTagDialog.Title.CustomizeTag")); //$NON-NLS-1$
		// This must follow setContentPane(getJContentPane()), because that call is what creates
		// minValue and maxValue; setObject later sets their enabled state to match the checkbox.
		minValue.setEnabled(false);
		maxValue.setEnabled(false);
		initKeyAction();
	}
	
	/**
	 * 태그 세부 설정 Dialog 입력 초기화 이벤트 등록
	 */
	private void initKeyAction() {
		// The binding sits on the root pane with WHEN_IN_FOCUSED_WINDOW, so Escape works whichever
		// child has focus. doClick sends it through the same cancel path, which clears tagInfo.
		KeyStroke escape = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
		getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escape, "ESCAPE"); //$NON-NLS-1$
		getRootPane().getActionMap().put("ESCAPE", new AbstractAction() { //$NON-NLS-1$
			private static final long serialVersionUID = 1L;

			@Override
			public void actionPerformed(ActionEvent e) {
				cancelButton.doClick();
			}
		});
	}
	
	/**
	 * Builds a four-row grid, created once: row 0 holds the key label, text field and select
	 * button, row 1 the line panel, row 2 the min/max panel, and row 3 the OK/Cancel bar.
	 */
	private JPanel getJContentPane() {
		if(jContentPane == null) {
			GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
			gridBagConstraints22.gridx = 0;
			gridBagConstraints22.anchor = GridBagConstraints.SOUTH;
			gridBagConstraints22.insets = new Insets(5, 0, 0, 0);
			// Giving weighty only to the last row, anchored SOUTH, sends any extra height above
			// the button bar, so the buttons stay at the bottom.
			gridBagConstraints22.weighty = 1.0D;
			gridBagConstraints22.gridwidth = 3;
			gridBagConstraints22.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints22.gridy = 3;
			GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
			gridBagConstraints16.gridx = 0;
			gridBagConstraints16.anchor = GridBagConstraints.WEST;
			gridBagConstraints16.fill = GridBagConstraints.BOTH;
			gridBagConstraints16.gridwidth = 3;
			gridBagConstraints16.weighty = 0.0D;
			gridBagConstraints16.gridy = 2;
			GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
			gridBagConstraints15.gridx = 0;
			gridBagConstraints15.anchor = GridBagConstraints.WEST;
			gridBagConstraints15.gridwidth = 3;
			gridBagConstraints15.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints15.gridy = 1;
			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			gridBagConstraints13.gridx = 2;
			gridBagConstraints13.insets = new Insets(5, 0, 0, 3);
			gridBagConstraints13.anchor = GridBagConstraints.WEST;
			gridBagConstraints13.gridy = 0;
			tagSelectButton = new JButton();
			tagSelectButton.setText(Messages.getString("Button.dot")); //$NON-NLS-1$
			tagSelectButton.setPreferredSize(new Dimension(80, 22));
			tagSelectButton.addActionListener(this);
			tagSelectButton.setActionCommand(TAG_SELECT_BUTTON);
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints11.gridy = 0;
			gridBagConstraints11.weightx = 1.0D;
			gridBagConstraints11.anchor = GridBagConstraints.WEST;
			gridBagConstraints11.insets = new Insets(5, 0, 0, 0);
			gridBagConstraints11.gridwidth = 1;
			gridBagConstraints11.gridx = 1;
			tagKeyTextField = new JTextField();
			tagKeyTextField.setPreferredSize(new Dimension(20, 22));
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.insets = new Insets(5, 3, 0, 5);
			gridBagConstraints1.anchor = GridBagConstraints.WEST;
			gridBagConstraints1.gridy = 0;
			tagKeyLabel = new JLabel();
			tagKeyLabel.setText(Messages.getString("RealTimeTrendTagDialog.Label.TagKey")); //$NON-NLS-1$
			jContentPane = new JPanel();
			jContentPane.setLayout(new GridBagLayout());
			jContentPane.add(tagKeyLabel, gridBagConstraints1);
			jContentPane.add(tagKeyTextField, gridBagConstraints11);
			jContentPane.add(tagSelectButton, gridBagConstraints13);
			// Each init method creates the panel field it fills, so it has to run before that
			// panel is added.
			initLinePanel();
			jContentPane.add(linePanel, gridBagConstraints15);
			initMinMaxPanel();
			jContentPane.add(minMaxPanel, gridBagConstraints16);
			initButtonPanel();
			jContentPane.add(buttonPanel, gridBagConstraints22);
		}
		return jContentPane;
	}
	
	private void initLinePanel() {
		if(linePanel == null) {
			GridBagConstraints gridBagConstraints120 = new GridBagConstraints();
			gridBagConstraints120.gridx = 3;
			gridBagConstraints120.insets = new Insets(5, 0, 0, 3);
			gridBagConstraints120.anchor = GridBagConstraints.WEST;
			gridBagConstraints120.gridy = 0;
			gridBagConstraints120.weightx = 1.0D;
			// Starts at 1 and allows 1 to 5 in steps of 1; semanticCheck checks the same bounds
			// again.
			thicknessSpinner = new JSpinner(new SpinnerNumberModel(1, 1, 5, 1));
			thicknessSpinner.setPreferredSize(new Dimension(45, 22));
			GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
			gridBagConstraints19.gridx = 2;
			gridBagConstraints19.insets = new Insets(5, 15, 0, 5);
			gridBagConstraints19.anchor = GridBagConstraints.WEST;
			gridBagConstraints19.gridy = 0;
			lineThicknessLabel = new JLabel();
			lineThicknessLabel.setText(Messages.getString("RealTimeTrendTagDialog.Label.LineThickness")); //$NON-NLS-1$
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridy = 0;
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.insets = new Insets(5, 0, 0, 0);
			gridBagConstraints.gridx = 1;
			colorComboBox = new ColorComboBox();
			colorComboBox.setPreferredSize(new Dimension(120, 22));
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.anchor = GridBagConstraints.WEST;
			gridBagConstraints6.insets = new Insets(5, 3, 0, 5);
			gridBagConstraints6.weightx = 0.0D;
			lineColorLabel = new JLabel();
			lineColorLabel.setText(Messages.getString("RealTimeTrendTagDialog.Label.LineColor")); //$NON-NLS-1$
			linePanel = new JPanel();
			linePanel.setLayout(new GridBagLayout());
			linePanel.add(lineColorLabel, gridBagConstraints6);
			linePanel.add(colorComboBox, gridBagConstraints);
			linePanel.add(lineThicknessLabel, gridBagConstraints19);
			linePanel.add(thicknessSpinner, gridBagConstraints120);
		}
	}
	
	private void initMinMaxPanel() {
		if(minMaxPanel == null) {
			GridBagConstraints gridBagConstraints91 = new GridBagConstraints();
			gridBagConstraints91.gridx = 3;
			gridBagConstraints91.insets = new Insets(0, 5, 5, 0);
			gridBagConstraints91.anchor = GridBagConstraints.CENTER;
			gridBagConstraints91.gridy = 1;
			maxValue = new JTextField();
			maxValue.setPreferredSize(new Dimension(80, 22));
			GridBagConstraints gridBagConstraints81 = new GridBagConstraints();
			gridBagConstraints81.gridx = 2;
			gridBagConstraints81.insets = new Insets(0, 10, 5, 0);
			gridBagConstraints81.gridy = 1;
			maxLabel = new JLabel();
			maxLabel.setText(Messages.getString("RealTimeTrendTagDialog.Label.Max")); //$NON-NLS-1$
			GridBagConstraints gridBagConstraints71 = new GridBagConstraints();
			gridBagConstraints71.gridx = 1;
			gridBagConstraints71.insets = new Insets(0, 0, 5, 0);
			gridBagConstraints71.gridy = 1;
			minValue = new JTextField();
			minValue.setPreferredSize(new Dimension(80, 22));
			GridBagConstraints gridBagConstraints61 = new GridBagConstraints();
			gridBagConstraints61.gridx = 0;
			gridBagConstraints61.anchor = GridBagConstraints.WEST;
			gridBagConstraints61.insets = new Insets(0, 0, 5, 5);
			gridBagConstraints61.gridy = 1;
			minLabel = new JLabel();
			minLabel.setText(Messages.getString("RealTimeTrendTagDialog.Label.Min")); //$NON-NLS-1$
			GridBagConstraints gridBagConstraints51 = new GridBagConstraints();
			gridBagConstraints51.gridx = 0;
			gridBagConstraints51.gridwidth = 3;
			gridBagConstraints51.anchor = GridBagConstraints.WEST;
			gridBagConstraints51.gridy = 0;
			useMinMaxCheckBox = new JCheckBox();
			useMinMaxCheckBox.setText(Messages.getString("RealTimeTrendTagDialog.CheckBox.UseTagMinMax")); //$NON-NLS-1$
			useMinMaxCheckBox.addActionListener(this);
			useMinMaxCheckBox.setActionCommand(USE_MIN_MAX);
			minMaxPanel = new JPanel();
			minMaxPanel.setLayout(new GridBagLayout());
			minMaxPanel.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(165, 163, 151)), Messages.getString("RealTimeTrendTagDialog.Title.MinMax"))); //$NON-NLS-1$
			minMaxPanel.add(useMinMaxCheckBox, gridBagConstraints51);
			minMaxPanel.add(minLabel, gridBagConstraints61);
			minMaxPanel.add(minValue, gridBagConstraints71);
			minMaxPanel.add(maxLabel, gridBagConstraints81);
			minMaxPanel.add(maxValue, gridBagConstraints91);
		}
	}
	
	private void initButtonPanel() {
		if(buttonPanel == null) {
			GridBagConstraints gridBagConstraints51a = new GridBagConstraints();
			gridBagConstraints51a.gridx = 1;
			gridBagConstraints51a.insets = new Insets(5, 0, 5, 3);
			gridBagConstraints51a.anchor = GridBagConstraints.EAST;
			gridBagConstraints51a.gridy = 0;
			cancelButton = new JButton();
			cancelButton.setText(Messages.getString("RealTimeTrendTagDialog.Button.Cancel")); //$NON-NLS-1$
			cancelButton.setPreferredSize(new Dimension(72, 22));
			cancelButton.setMargin(new Insets(0, 0, 0, 0));
			cancelButton.addActionListener(this);
			cancelButton.setActionCommand(CANCEL_BUTTON);
			GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
			gridBagConstraints14.insets = new Insets(5, 0, 5, 5);
			// Only the OK cell takes horizontal weight and anchors EAST, which pushes OK and
			// Cancel together to the right edge.
			gridBagConstraints14.weightx = 1.0D;
			gridBagConstraints14.anchor = GridBagConstraints.EAST;
			okButton = new JButton();
			okButton.setText(Messages.getString("RealTimeTrendTagDialog.Button.Ok")); //$NON-NLS-1$
			okButton.setPreferredSize(new Dimension(72, 22));
			okButton.addActionListener(this);
			okButton.setActionCommand(OK_BUTTON);
			buttonPanel = new JPanel();
			buttonPanel.setLayout(new GridBagLayout());
			buttonPanel.setBorder(BorderFactory.createMatteBorder(1, 0, 0, 0, Color.lightGray));
			buttonPanel.add(okButton, gridBagConstraints14);
			buttonPanel.add(cancelButton, gridBagConstraints51a);
		}
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		String command = e.getActionCommand();
		
		if(OK_BUTTON.equals(command)) {
			performedOkButton();
		} else if (CANCEL_BUTTON.equals(command)) {
			// Only OK writes into tagInfo, so an edited object passed to setObject keeps its old
			// values here; nulling the field tells the caller the edit was cancelled.
			tagInfo = null;
			dispose();
		} else if (USE_MIN_MAX.equals(command)) {
			performedUseMinMaxCheckBox();
		} else if (TAG_SELECT_BUTTON.equals(command)) {
			performedTagSelectButton();
		}
		
	}
	
	/**
	 * 선택된 태그의 설정값을 Property Information 의 값으로 설정
	 */
	private void performedOkButton() {
		// The typed key is resolved again here even if the picker filled it in, so hand-typed keys
		// also work; if it fails, initTag has already shown a message and the dialog stays open.
		if (initTag()) {
			try {
				// Validation runs before any setter, so a failed check leaves tagInfo untouched.
				// The BigDecimal parses below cannot fail, since semanticCheck has just parsed the
				// same text.
				semanticCheck(null);
				tagInfo.setTag(selectedTag);
				tagInfo.setTagLineColor(colorComboBox.getSelectedColor());
				tagInfo.setTagLineSize((Integer) thicknessSpinner.getValue());
				tagInfo.setUseTagMinMaxValue(useMinMaxCheckBox.isSelected());
				tagInfo.setTagMinValue(new BigDecimal(minValue.getText().trim()));
				tagInfo.setTagMaxValue(new BigDecimal(maxValue.getText().trim()));
				dispose();
			} catch (FieldValueIncorrectException e) {
				// The exception carries the component that failed, so focus moves to it before the
				// warning appears.
				e.getSource().requestFocus();
				JOptionPane.showMessageDialog(this, e.getMessage(), Messages.getString("RealTimeTrendTagDialog.ErrorMsg.Title.Warning"), JOptionPane.WARNING_MESSAGE); //$NON-NLS-1$
			}
		}
	}
	
	private void performedTagSelectButton() {
		if(null == tagListDialog) {
			// Created once with this dialog as owner and made modal, so setVisible below blocks
			// until the user has made or abandoned a pick.
			tagListDialog = new TagListWindowDialog(this, null, 3);
			tagListDialog.setModal(true);
		}

		tagListDialog.setLocationRelativeTo(this);
		tagListDialog.setVisible(true);
		Tag selectedTag = tagListDialog.getSelectTag();
		
		// A null result leaves the key field and the current selection as they were.
		if(null != selectedTag) {
			this.selectedTag = selectedTag;
			tagKeyTextField.setText(selectedTag.getKey());
			// The range is refreshed only while "use tag min/max" is checked, so values the user
			// typed survive a new pick. An AnalogTag supplies its own min and max; any other tag
			// gets 0 and 1.
			if(useMinMaxCheckBox.isSelected()) {
				if(selectedTag instanceof AnalogTag) {
					AnalogTag tag = (AnalogTag)selectedTag;
					minValue.setText(tag.getMinValue().toString());
					maxValue.setText(tag.getMaxValue().toString());
				} else {
					minValue.setText("0"); //$NON-NLS-1$
					maxValue.setText("1"); //$NON-NLS-1$
				}
			}
		}
	}
	
	/**
	 * Min / Max 사용하기 체크박스를 체크 valid 로 인한 Min, Max 값을 설정
	 */
	private void performedUseMinMaxCheckBox() {
		// Checking the box needs a resolvable key. If initTag fails, the box is cleared again so
		// it never shows checked without a tag range behind it. Unchecking re-enables the fields
		// but keeps their text for further editing.
		if(useMinMaxCheckBox.isSelected()) {
			if(initTag()) {
				minValue.setEnabled(false);
				maxValue.setEnabled(false);
				if(selectedTag instanceof AnalogTag) {
					AnalogTag tag = (AnalogTag)selectedTag;
					minValue.setText(tag.getMinValue().toString());
					maxValue.setText(tag.getMaxValue().toString());
				} else {
					minValue.setText("0"); //$NON-NLS-1$
					maxValue.setText("1"); //$NON-NLS-1$
				}
			} else {
				useMinMaxCheckBox.setSelected(false);
			}
		} else {
			minValue.setEnabled(true);
			maxValue.setEnabled(true);
		}
	}
	
	/**
	 * 트랜드 정보 갱신
	 * @param object - TimeTrendDataTagInfo
	 */
	public void setObject(TimeTrendDataTagInfo object) {
		// An existing info object switches to edit mode and fills every control from it; null
		// starts a fresh TimeTrendDataTagInfo whose defaults set the color, thickness and
		// checkbox.
		if(null != object) {
			isEditingMode = true;
			tagInfo = object;
			colorComboBox.setSelectedColor(tagInfo.getTagLineColor());
			thicknessSpinner.setValue(tagInfo.getTagLineSize());
			
			Tag tag = tagInfo.getTag();
			
			if(null != tag) {
				selectedTag = tag;
				tagKeyTextField.setText(selectedTag.getKey());
				// The stored min and max are shown only when the info already holds a tag;
				// otherwise the fields keep whatever text they had.
				minValue.setText(tagInfo.getTagMinValue().toString());
				maxValue.setText(tagInfo.getTagMaxValue().toString());
			}
			
			// Field enablement follows the stored flag: with tag min/max in use, the values come
			// from the tag and cannot be edited.
			if(tagInfo.isUseTagMinMaxValue()) {
				useMinMaxCheckBox.setSelected(true);
				minValue.setEnabled(false);
				maxValue.setEnabled(false);
			} else {
				useMinMaxCheckBox.setSelected(false);
				minValue.setEnabled(true);
				maxValue.setEnabled(true);
			}
			
		} else {
			isEditingMode = false;
			selectedTag = null;
			// The fresh object's defaults fill the color, thickness and min/max flag, so a new tag
			// always starts from the same state however the dialog was last used.
			tagInfo = new TimeTrendDataTagInfo();
			tagKeyTextField.setText(""); //$NON-NLS-1$
			colorComboBox.setSelectedColor(tagInfo.getTagLineColor());
			thicknessSpinner.setValue(tagInfo.getTagLineSize());
			minValue.setText(""); //$NON-NLS-1$
			maxValue.setText(""); //$NON-NLS-1$
			if(tagInfo.isUseTagMinMaxValue()) {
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
	 * Returns true and updates selectedTag only when the trimmed key matches a known tag through
	 * TagListWindowDialog.getTag. For example, "  T1 " is looked up as "T1". Empty keys and
	 * unknown keys each get their own message and return false.
	 */
	private boolean initTag() {
		String tagKey = tagKeyTextField.getText();
		
		if(null == tagKey || tagKey.trim().isEmpty()) {
			JOptionPane.showMessageDialog(this, Messages.getString("RealTimeTrendTagDialog.ErrorMsg.SelectTag")); //$NON-NLS-1$
			return false;
		}
		
		Tag tag = TagListWindowDialog.getTag(tagKey.trim());
		
		if(null != tag) {
			selectedTag = tag;
			return true;
		}
		
		JOptionPane.showMessageDialog(this, Messages.getString("RealTimeTrendTagDialog.ErrorMsg.WrongTag")); //$NON-NLS-1$
		return false;
	}

	@Override
	public void semanticCheck(Object arg0) throws FieldValueIncorrectException {
		// The spinner model already limits the value to 1–5; this repeats that rule so the check
		// holds on its own.
		int tagLineSize = (Integer) thicknessSpinner.getValue();
		
		if (tagLineSize < 1 || tagLineSize > 5)
			throw new FieldValueIncorrectException(thicknessSpinner, Messages.getString("RealTimeTrendTagDialog.ErrorMsg.ThicknessRange")); //$NON-NLS-1$
		
		String tempTagKey = tagKeyTextField.getText().trim();
		Tag currentTag = tagInfo.getTag();
		boolean isSameKey = false;
		
		//tag 정보가 존재한다면
		if(null != currentTag) {
			// The own-key match ignores case, but tagList.contains does not. Editing tag "T1" with
			// tagList holding "T1": typing "T1" gives contains true and isSameKey true, so it is
			// allowed; typing "t1" gives contains false, so it also passes.
			isSameKey = tempTagKey.equalsIgnoreCase(currentTag.getKey());
		}
		
		boolean isExistKey;
		
		if(isEditingMode) {
			isExistKey = tagList.contains(tempTagKey) && !isSameKey;
		} else {
			// A new tag may not reuse any key already in tagList, matched exactly.
			isExistKey = tagList.contains(tempTagKey);
		}
		
		//이미 존재하는 태그이면
		if(isExistKey) {			
			throw new FieldValueIncorrectException(tagKeyTextField, Messages.getString("RealTimeTrendTagDialog.ErrorMsg.ExistName")); //$NON-NLS-1$
		}
		
		Number min = 0;
		Number max = 0;
		
		try {
			// Empty or non-numeric text makes the BigDecimal constructor throw, which is reported
			// against the field that failed.
			min = new BigDecimal(minValue.getText().trim());
		} catch (Exception e) {
			throw new FieldValueIncorrectException(minValue, Messages.getString("RealTimeTrendTagDialog.ErrorMsg.WrongNumber")); //$NON-NLS-1$
		}
		
		try {
			max = new BigDecimal(maxValue.getText().trim());
		} catch (Exception e) {
			throw new FieldValueIncorrectException(maxValue, Messages.getString("RealTimeTrendTagDialog.ErrorMsg.WrongNumber")); //$NON-NLS-1$
		}
		
		//최소값이 최대값보다 작지 않다면
		if(!(min.doubleValue() < max.doubleValue())) {
			throw new FieldValueIncorrectException(maxValue, Messages.getString("RealTimeTrendTagDialog.ErrorMsg.WrongValue")); //$NON-NLS-1$
		}
	}

	/**
	 * No syntax rules are applied; all checking happens in semanticCheck.
	 */
	@Override
	public void syntaxCheck(Object arg0) throws FieldValueIncorrectException {
		
	}
	
	/**
	 * Read after the modal dialog returns: it is the filled object after OK, and null after
	 * cancel, Escape or the close button.
	 */
	public TimeTrendDataTagInfo getTagInfo() {
		return tagInfo;
	}
	
	/**
	 * The vector reference is stored as given, so the duplicate check sees the caller's list as it
	 * stands when OK is pressed.
	 */
	public void setAddedTagList(Vector<String> tagList) {
		this.tagList = tagList;		
	}
	
	/**
	 * setObject resets the color from tagInfo, so this must be called after setObject for its
	 * color to remain.
	 */
	public void setDefaultColor(Color color) {
		colorComboBox.setSelectedColor(color);
	}
	
	@Override
    protected void processWindowEvent(WindowEvent e) {
        // The title-bar close counts as a cancel and clears tagInfo; the super call still performs
        // the dialog's normal closing.
        if(e.getID() == WindowEvent.WINDOW_CLOSING){
        	tagInfo = null;
        }
        super.processWindowEvent(e);
    }

}
