/*
 * Edits one date mark's name, value, color and thickness in a modal dialog. setMarkInfo either
 * keeps the caller's object (edit mode) or creates a new one, then loads its values into the
 * widgets. OK runs syntaxCheck, then semanticCheck against markList, and writes the widget values
 * into markInfo only if both pass. Cancel, ESC and closing the window all set markInfo to null.
 * showDialog reads that field as the outcome once the modal call returns.
 */
package com.nortenor.uclair.draw.bean.timetrend.real.customizer;

import com.jidesoft.combobox.ColorComboBox;
import com.nortenor.common.customizer.FieldValueIncorrectException;
import com.nortenor.common.customizer.UIErrorHandler;
import com.nortenor.uclair.draw.bean.timetrend.common.TimeTrendDateMarkInfo;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.util.LinkedList;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SpinnerNumberModel;

/**
 * Modal editor for one date mark. Callers call setMarkList and setMarkInfo first, then showDialog.
 * Afterwards getMarkInfo holds the result, or null after Cancel, ESC or closing the window.
 */
public class RealTimeTrendMarkDialog extends JDialog implements ActionListener,
		UIErrorHandler {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Besides being button labels, these strings are the action commands that actionPerformed
	 * compares against, because a JButton with no explicit action command reports its text.
	 */
	private static final String		OK_BUTTON	= Messages.getString("RealTimeTrendMarkDialog.Button.Ok"); //$NON-NLS-1$ 
	private static final String		CANCEL_BUTTON	= Messages.getString("RealTimeTrendMarkDialog.Button.Cancel"); //$NON-NLS-1$

	private javax.swing.JPanel jContentPane = null;
	private JLabel nameLabel = null;
	private JTextField nameTextField = null;
	private JLabel valueLabel = null;
	private JSpinner valueSpinner = null;
	private JLabel colorLabel = null;
	private ColorComboBox colorChooserComboBox = null;
	private JLabel thicknessLabel = null;
	private JSpinner thicknessSpinner = null;
	private JPanel buttonPanel = null;
	private JButton okButton = null;
	private JButton cancelButton = null;

	/**
	 * In edit mode this is the caller's own object, so OK changes it in place. In new mode it is a
	 * fresh object. After any kind of cancel it is null.
	 */
	private TimeTrendDateMarkInfo markInfo;
	/**
	 * Existing marks used for the case-insensitive duplicate-name check. semanticCheck iterates
	 * it, so it must be set before OK is pressed.
	 */
	private LinkedList<TimeTrendDateMarkInfo> markList;
	/**
	 * Decides in semanticCheck whether the mark's current name may be kept without counting as a
	 * duplicate.
	 */
	private boolean isEditingMode;

	public RealTimeTrendMarkDialog(Frame owner) {
		// Modal, so setVisible(true) in showDialog blocks until dispose is called.
		super(owner, true);
		initialize();
	}

	/**
	 * 다이얼로그 UI초기화
	 */
	private void initialize() {
		this.setSize(230, 200);
		this.setMinimumSize(new Dimension(230, 200));
		this.setContentPane(getJContentPane());
		this.setTitle(Messages.getString("RealTimeTrendMarkDialog.Title.CustomizeMark")); //$NON-NLS-1$
		initKeyAction();
	}

	/**
	 * ESC키동작을 등록한다.
	 */
	private void initKeyAction() {
		KeyStroke	escapeKey = KeyStroke.getKeyStroke((char) KeyEvent.VK_ESCAPE, 0, false);
		// WHEN_IN_FOCUSED_WINDOW makes ESC work whichever field holds the focus.
		getRootPane().getInputMap(
				JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKey, "ESCAPE"); //$NON-NLS-1$
		getRootPane().getActionMap().put("ESCAPE", new AbstractAction() { //$NON-NLS-1$
			private static final long	serialVersionUID	= 1L;

			public void actionPerformed(ActionEvent e) {
				// ESC goes through the Cancel button so it takes the same path: markInfo becomes
				// null and the dialog is disposed.
				cancelButton.doClick();
			}
		});
	}

	/**
	 * Customize UI 생성
	 */
	private javax.swing.JPanel getJContentPane() {
		// Built once. Rows 0 to 3 hold label/editor pairs (name, value, color, thickness) and row
		// 4 holds the button panel across both columns.
		if (jContentPane == null) {
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.gridx = 0;
			gridBagConstraints10.gridwidth = 2;
			gridBagConstraints10.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints10.insets = new Insets(5, 0, 0, 0);
			// weighty 1.0 with a SOUTH anchor gives extra height to this row, so the buttons stay
			// at the bottom when the dialog grows.
			gridBagConstraints10.weighty = 1.0D;
			gridBagConstraints10.anchor = GridBagConstraints.SOUTH;
			gridBagConstraints10.gridy = 4;
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 1;
			gridBagConstraints6.anchor = GridBagConstraints.WEST;
			gridBagConstraints6.insets = new Insets(5, 0, 0, 0);
			gridBagConstraints6.gridy = 3;
			// Range 1 to 5, step 1, starting at 1. This matches the range semanticCheck enforces.
			thicknessSpinner = new JSpinner(new SpinnerNumberModel(1, 1, 5, 1));
			thicknessSpinner.setPreferredSize(new Dimension(80, 22));
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 0;
			gridBagConstraints5.anchor = GridBagConstraints.WEST;
			gridBagConstraints5.insets = new Insets(5, 3, 0, 5);
			gridBagConstraints5.gridy = 3;
			thicknessLabel = new JLabel();
			thicknessLabel.setText(Messages.getString("RealTimeTrendMarkDialog.Label.Thickness")); //$NON-NLS-1$
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 1;
			gridBagConstraints4.anchor = GridBagConstraints.WEST;
			gridBagConstraints4.insets = new Insets(5, 0, 0, 3);
			gridBagConstraints4.gridy = 2;
			colorChooserComboBox = new ColorComboBox();
			colorChooserComboBox.setPreferredSize(new Dimension(125, 22));
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.anchor = GridBagConstraints.WEST;
			gridBagConstraints3.insets = new Insets(5, 3, 0, 5);
			gridBagConstraints3.gridy = 2;
			colorLabel = new JLabel();
			colorLabel.setText(Messages.getString("RealTimeTrendMarkDialog.Label.Color")); //$NON-NLS-1$
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 1;
			gridBagConstraints2.anchor = GridBagConstraints.WEST;
			gridBagConstraints2.insets = new Insets(5, 0, 0, 0);
			gridBagConstraints2.gridy = 1;
			// A default JSpinner has an unbounded Integer number model, which the (Integer) cast
			// in performedOkButton relies on.
			valueSpinner = new JSpinner();
			valueSpinner.setPreferredSize(new Dimension(80, 22));
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.insets = new Insets(5, 3, 0, 5);
			gridBagConstraints1.anchor = GridBagConstraints.WEST;
			gridBagConstraints1.gridy = 1;
			valueLabel = new JLabel();
			valueLabel.setText(Messages.getString("RealTimeTrendMarkDialog.Label.Value")); //$NON-NLS-1$
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints.gridy = 0;
			// weightx 1.0 lets the name field take up any extra width.
			gridBagConstraints.weightx = 1.0;
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.insets = new Insets(3, 0, 0, 3);
			gridBagConstraints.gridx = 1;
			nameTextField = new JTextField();
			nameTextField.setPreferredSize(new Dimension(30, 22));
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridx = 0;
			gridBagConstraints11.insets = new Insets(3, 3, 0, 5);
			gridBagConstraints11.anchor = GridBagConstraints.WEST;
			gridBagConstraints11.gridy = 0;
			nameLabel = new JLabel();
			nameLabel.setText(Messages.getString("RealTimeTrendMarkDialog.Label.Name")); //$NON-NLS-1$
			jContentPane = new javax.swing.JPanel();
			jContentPane.setLayout(new GridBagLayout());
			jContentPane.add(nameLabel, gridBagConstraints11);
			jContentPane.add(nameTextField, gridBagConstraints);
			jContentPane.add(valueLabel, gridBagConstraints1);
			jContentPane.add(valueSpinner, gridBagConstraints2);
			jContentPane.add(colorLabel, gridBagConstraints3);
			jContentPane.add(colorChooserComboBox, gridBagConstraints4);
			jContentPane.add(thicknessLabel, gridBagConstraints5);
			jContentPane.add(thicknessSpinner, gridBagConstraints6);
			// Must run before the add below, because it is what creates buttonPanel.
			initButtonPanel();
			jContentPane.add(buttonPanel, gridBagConstraints10);
		}
		return jContentPane;
	}

	/**
	 * Customize 버튼 UI 생성
	 */
	private void initButtonPanel() {
		if (buttonPanel == null) {
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.insets = new Insets(5, 0, 5, 5);
			gridBagConstraints7.anchor = GridBagConstraints.EAST;
			// weightx 1.0 with an EAST anchor on the OK cell pushes both buttons to the right
			// edge.
			gridBagConstraints7.weightx = 1.0D;
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.gridx = 1;
			gridBagConstraints8.insets = new Insets(5, 0, 5, 3);
			gridBagConstraints8.gridy = 0;
			okButton = new javax.swing.JButton(OK_BUTTON);
			okButton.setPreferredSize(new Dimension(72, 22));
			okButton.addActionListener(this);
			cancelButton = new javax.swing.JButton();
			cancelButton.setPreferredSize(new Dimension(72, 22));
			cancelButton.setMargin(new Insets(0,0,0,0));
			cancelButton.setText(CANCEL_BUTTON);
			cancelButton.addActionListener(this);
			buttonPanel = new javax.swing.JPanel();
			buttonPanel.setLayout(new GridBagLayout());
			// A one-pixel top line separates the buttons from the fields.
			buttonPanel.setBorder(javax.swing.BorderFactory.createMatteBorder(
					1, 0, 0, 0, java.awt.Color.lightGray));
			buttonPanel.add(okButton, gridBagConstraints7);
			buttonPanel.add(cancelButton, gridBagConstraints8);
		}
	}

	/** 
	 * {@inheritDoc} 
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {
        String	cmd = e.getActionCommand();
        if (OK_BUTTON.equals(cmd)) {
            performedOkButton();
        } else if (CANCEL_BUTTON.equals(cmd)) {
        	// A null markInfo is what tells showDialog and getMarkInfo that the user cancelled.
        	// The caller's object in edit mode is left untouched, because fields are written only
        	// on OK.
        	markInfo = null;
            dispose();
        }
	}

	/**
	 * OK버튼 선택시 수행한다.
	 */
	private void performedOkButton() {
		try {
            // syntaxCheck runs first, so an empty or padded name is reported before the duplicate
            // check. Either check throws, which skips the writes and the dispose below.
            syntaxCheck(null);
            semanticCheck(null);
            
            // Reached only when both checks pass. In edit mode these setters change the object the
            // caller passed in.
            markInfo.setMarkName(nameTextField.getText());
            markInfo.setMarkValue((Integer)valueSpinner.getValue());
            markInfo.setMarkColor(colorChooserComboBox.getSelectedColor());
            markInfo.setMarkSize((Integer)thicknessSpinner.getValue());
            
            dispose();
        } catch (FieldValueIncorrectException fvie) {
            // The dialog stays open with the user's input intact so the flagged field can be
            // corrected.
            JOptionPane.showMessageDialog(this,fvie.getMessage(),
                    Messages.getString("RealTimeTrendMarkDialog.ErrorMsg.Title.Warning"), JOptionPane.WARNING_MESSAGE); //$NON-NLS-1$
        }
	}
	
	/**
	 * 현재 Customize의 TimeTrendDateMarkInfo를 설정한다.<p>
	 * @param markInfo : Customize가 수행할 대상 TimeTrendDateMarkInfo
	 * <p>null인 경우 새로 생성하는 경우 아닌 경우 기존것을 수정한다.<p>
	 */
	public void setMarkInfo(TimeTrendDateMarkInfo markInfo) {
		if(null != markInfo) {
			isEditingMode = true;
			this.markInfo = markInfo;
		} else {
			isEditingMode = false;
			this.markInfo = new TimeTrendDateMarkInfo();
		}
		
		// The widgets start from the object's current values, so pressing OK without edits writes
		// the same values back.
		nameTextField.setText(this.markInfo.getMarkName());
		valueSpinner.setValue(this.markInfo.getMarkValue());
		colorChooserComboBox.setSelectedColor(this.markInfo.getMarkColor());
		thicknessSpinner.setValue(this.markInfo.getMarkSize());
	}

	/* (non-Javadoc)
	 * @see com.nortenor.common.customizer.UIErrorHandler#semanticCheck(java.lang.Object)
	 */
	public void semanticCheck(Object uiRef) throws FieldValueIncorrectException {
		String name, oldMarkName;
		int thickness;
		
		//thickness 체크
		thickness = (Integer)thicknessSpinner.getValue();
		// Rejects any thickness outside 1 to 5.
		if(thickness < 1 || thickness > 5) {
			throw new FieldValueIncorrectException(thicknessSpinner, Messages.getString("RealTimeTrendMarkDialog.ErrorMsg.ThicknessRange")); //$NON-NLS-1$
		}
		
		//name 중복 체크 (편집 중인 마크의 기존 이름은 허용)
		name = nameTextField.getText();
		boolean isModifingMarkName;
		boolean isUsedName = false;
		oldMarkName   = markInfo.getMarkName();
		// True when the typed name equals the mark's current name, ignoring case. In edit mode
		// this exempts the mark from clashing with its own entry.
		isModifingMarkName = name.equalsIgnoreCase(oldMarkName);
		// Example: editing "Peak" in a list holding "Peak" and "Low". Typing "peak" passes,
		// because isModifingMarkName is true and so no entry counts. Typing "Low" fails, because
		// it matches and the name was changed. In new mode any case-insensitive match fails.
		for(TimeTrendDateMarkInfo info : markList) {
			if(name.equalsIgnoreCase(info.getMarkName()) && 
					(!isEditingMode || !isModifingMarkName)) {
				isUsedName = true;
				break;
			}
		}
		if(isUsedName) {
			throw new FieldValueIncorrectException(nameTextField, Messages.getString("RealTimeTrendMarkDialog.ErrorMsg.ExistName")); //$NON-NLS-1$
		}
	}

	/* (non-Javadoc)
	 * @see com.nortenor.common.customizer.UIErrorHandler#syntaxCheck(java.lang.Object)
	 */
	public void syntaxCheck(Object uiRef) throws FieldValueIncorrectException {
		String name = nameTextField.getText();
		// An empty name is rejected here.
		if(null == name || name.isEmpty()) { //이름이 없으면 오류 
			throw new FieldValueIncorrectException(nameTextField, Messages.getString("RealTimeTrendMarkDialog.ErrorMsg.EmptyName")); //$NON-NLS-1$
		} else if(name.length() != name.trim().length()) { //이름에 공백추가되어 있으면 오류 
			throw new FieldValueIncorrectException(nameTextField, Messages.getString("RealTimeTrendMarkDialog.ErrorMsg.BlankName")); //$NON-NLS-1$
		}
	}

	/**
	 * @return : Customize가 수행한 TimeTrendDate마크정보(markInfo) 
	 */
	public TimeTrendDateMarkInfo getMarkInfo() {
		return this.markInfo;
	}
	
	/**
	 * 다이얼로그를 보여준다.
	 * @param visible : 보여줄지 말지 결정함
	 * @return : 다이얼로그를 성공적으로 닫았으면 true 그렇치 않으면 false
	 */
	public boolean showDialog(boolean visible) {
		// With true this blocks until the dialog is disposed. With false it returns at once and
		// reports the current markInfo.
		this.setVisible(visible);
		// True after OK, false after Cancel, ESC or closing the window.
		return null != markInfo;
	}

	/**
	 * @param markList : 되었는 날짜마크(TimeTrendDateMarkInfo) 테이블
	 */
	public void setMarkList(LinkedList<TimeTrendDateMarkInfo> markList) {
		this.markList = markList;
	}

	@Override
	protected void processWindowEvent(WindowEvent e) {
		// Closing from the title bar counts as cancel, so showDialog returns false afterwards.
		if( e.getID() == WindowEvent.WINDOW_CLOSING) {
			markInfo = null;
		}
		super.processWindowEvent(e);
	}

}
