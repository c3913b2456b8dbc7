/*
 * Modal dialog that changes a tag value or a single tag field. It picks a ControlPanel by field or
 * by dialog type and places it above OK and Cancel buttons. On OK it asks the panel to apply the
 * value and reports a failure in a message box. Enter and Escape are bound to OK and Cancel. The
 * dialog registers itself as top UI with SystemResourceManager when it gains focus, and removes
 * itself on dispose and after setVisible.
 */
package com.nortenor.uclair.draw.effect.controlui;

import com.nortenor.common.ui.WindowUtilities;
import com.nortenor.uclair.common.SystemResourceManager;
import com.nortenor.uclair.draw.effect.TouchEffect;
import com.nortenor.uclair.tag.DataTag;
import com.nortenor.uclair.tag.ITagConstants;
import com.nortenor.uclair.tag.StringTag;
import com.nortenor.uclair.tag.Tag;
import com.nortenor.uclair.viewer.Viewer;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

import org.jhotdraw.draw.Figure;

public class ControlDialog extends JDialog implements ActionListener, FocusListener {
	public static final Font DEFAULT_FONT = new Font("Dialog", Font.PLAIN, 14);
	/**
	 * %1s is a minimum width of 1, not an argument index, so the tag key is inserted unpadded
	 * unless it is empty.
	 */
	private static final String FAIL_MSG = "%1s의 제어에 실패했습니다. 서버와 연결되있지 않습니다.";

	// 제어하고자 하는 Figure
	private Figure figure;
	private Tag tag;
	/**
	 * Set only by the constructors: false for the four-argument form, true for the five-argument
	 * form.
	 */
	private boolean tagFieldControl;
	/**
	 * Read only when tagFieldControl is true; it indexes ITagConstants.FIELD_NAMES and is passed
	 * to the panel.
	 */
	private int tagField;
	// Dialog의 타입
	// 1 - 디지털 심볼
	// 2 - 아날로그 심볼
	// 3 - 문자열 심볼
	// 6 - 펄스제어
	private int controlDialogType = 0;

	// 제어 패널
	private ControlPanel controlPanel = null;

	// Button Panel
	private JPanel buttonPanel = new JPanel();
	// OK 버튼
	private JButton okButton = new JButton("확인");
	// Cancel 버튼
	private JButton cancelButton = new JButton("취소");

	private Viewer viewer = null;
	private boolean isControl = false;
	

	public ControlDialog(Viewer viewer, Tag tag, Figure figure, int controlDialogType) {
		// Modal, with the top frame as owner, so setVisible(true) blocks the caller until the
		// dialog closes.
		super(SystemResourceManager.getInstance().getTopFrame(), "태그 제어", true);
		this.viewer = viewer;
		this.tag = tag;
		this.figure = figure;
		this.controlDialogType = controlDialogType;
		this.tagFieldControl = false;
		initialize();
		// pack runs after initialize so the size fits the chosen panel, and centering follows pack
		// so it uses that final size.
		pack();
		this.setResizable(false);
		WindowUtilities.centerWindow(SystemResourceManager.getInstance().getTopUI(), this);
		this.addFocusListener(this);

	}
	
	public ControlDialog(Viewer viewer, Tag tag,Figure figure, int controlDialogType, int tagField) {
		super(SystemResourceManager.getInstance().getTopFrame(), "태그 속성 변경", true);
		this.viewer = viewer;
		this.tag = tag;
		this.figure = figure;
		this.tagField = tagField;
		this.controlDialogType = controlDialogType;
		this.tagFieldControl = true;
		initialize();
		pack();
		this.setResizable(false);
		WindowUtilities.centerWindow(SystemResourceManager.getInstance().getTopUI(), this);
		this.addFocusListener(this);

	}

	private void initialize() {
		// TagField type 에 따른 Control 변경
		if (this.tagFieldControl) {
			// tagField must index FIELD_NAMES, or this line throws before any panel is built.
			setTitle("태그 속성 제어 - " + ITagConstants.FIELD_NAMES[tagField]);
			// These eight fields always get a combo panel, whatever controlDialogType says.
			if(	tagField == ITagConstants.FIELD_DIGITAL_CONDITION
				|| tagField == ITagConstants.FIELD_DATA_LENGTH
				|| tagField == ITagConstants.FIELD_DIGITAL_LEVEL
				|| tagField == ITagConstants.FIELD_H_LEVEL
				|| tagField == ITagConstants.FIELD_HH_LEVEL
				|| tagField == ITagConstants.FIELD_L_LEVEL
				|| tagField == ITagConstants.FIELD_LL_LEVEL
				|| tagField == ITagConstants.FIELD_LAST_STATUS_SAVE )
				controlPanel = new GeneralComboControlPanel(viewer, tag, tagField);
		}
		// controlPanel 이 null일경우에 아래의 조건에 따른다.
		if (null == controlPanel) {
			// Reached for a non-field control, or for a field outside the combo set. A type
			// matching no case leaves controlPanel null.
			switch (controlDialogType) {
			
				case TouchEffect.DEFAULT_DIGITAL_CONTROL: // 디지털
					if (this.tagFieldControl) {
						controlPanel = new DefaultDigitalControlPanel(viewer, tag, tagField);
					} else {
						setTitle("디지털 태그 제어");
						// Non-field forms cast the tag, so a digital or analog dialog needs a
						// DataTag and a string dialog a StringTag; any other tag throws a
						// ClassCastException.
						controlPanel = new DefaultDigitalControlPanel(viewer, (DataTag) tag);
					}
					break;
				case TouchEffect.DEFAULT_ANALOG_CONTROL: // 아날로그
					if (this.tagFieldControl) {
						controlPanel = new DefaultAnalogControlPanel(viewer, tag, tagField);
					} else {
						setTitle("아날로그 태그 제어");
						controlPanel = new DefaultAnalogControlPanel(viewer, (DataTag) tag);
					}
					break;
				case TouchEffect.DEFAULT_STRING_CONTROL: // 문자열
					if (this.tagFieldControl) {
						controlPanel = new DefaultStringControlPanel(viewer, tag, tagField);
					} else {
						setTitle("문자열 태그 제어");
						controlPanel = new DefaultStringControlPanel(viewer, (StringTag) tag);
					}
					break;
				case TouchEffect.DEFAULT_PULSE_CONTROL: // Pulse
					// Pulse ignores tagFieldControl: it always uses the DataTag form and replaces
					// any field title set above.
					setTitle("펄스 제어");
					controlPanel = new DefaultPulseControlPanel(viewer, (DataTag) tag);
					break;
		}
		}
		// With no panel, only the button row is shown.
		if (controlPanel != null)
			getContentPane().add(controlPanel, BorderLayout.CENTER);
		okButton.setPreferredSize(new Dimension(90, 22));
		okButton.addActionListener(this);
		cancelButton.setPreferredSize(new Dimension(90, 22));
		cancelButton.addActionListener(this);
		buttonPanel.add(okButton);
		buttonPanel.add(cancelButton);
		buttonPanel.setPreferredSize(new Dimension(200, 40));
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);

		initKeyAction();
	}
	
	private void initKeyAction() {
		KeyStroke keyStroke= KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
		// WHEN_IN_FOCUSED_WINDOW makes Escape work whichever child has focus; doClick sends it
		// through actionPerformed, just like a mouse click.
		getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(keyStroke, "ESCAPE");
		getRootPane().getActionMap().put("ESCAPE",
				new AbstractAction() {
					private static final long serialVersionUID = 1L;
					public void actionPerformed(ActionEvent e) {
						cancelButton.doClick();
					}
				});
		
		// Enter key도 확인버튼 동작이 되도록한다.
		KeyStroke enterKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, false);
		getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(enterKeyStroke, "ENTER");
		getRootPane().getActionMap().put("ENTER",
				new AbstractAction() {
					private static final long serialVersionUID = 1L;
					public void actionPerformed(ActionEvent e) {
						okButton.doClick();
					}
				});
	}

	/**
	 * Do Actions for OK button and etc.
	 */
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == okButton) {
			boolean ret = false;
			
			// TagField type 에 따른 Control 변경
			if(this.tagFieldControl) {
				ret = this.controlPanel.fieldControl(this.tagField);
			} else {
				ret = controlPanel.control();
			}
			
			// When the panel reports a warning, the return skips both the failure box and dispose,
			// leaving the dialog open for another try.
			if(controlPanel.getAndResetWarning()) {
				return;
			}
			if (ret == false) {
				// An invalid value shows the panel's own message; otherwise the connection message
				// appears only if the panel reports the tag as valid. Neither case prevents the
				// dispose below.
				if (controlPanel.isInvalidValueType()) {
					JOptionPane.showMessageDialog(this, controlPanel.getErrorValueMessage(), "제어 실패",
							JOptionPane.WARNING_MESSAGE);
				} else if (controlPanel.isValidTag())
					JOptionPane.showMessageDialog(this, String.format(FAIL_MSG, tag.getIndirectTagKey()), "제어 실패",
							JOptionPane.WARNING_MESSAGE);
			}

			dispose();
		} else if (e.getSource() == cancelButton) {
			dispose();
		}
	}

	// 포커스가 생길때 정보를 전달
	@Override
	public void focusGained(FocusEvent e) {
		// Each focus gain re-registers this dialog as the top UI.
		SystemResourceManager.getInstance().addTopUI(this);
	}

	@Override
	public void focusLost(FocusEvent e) {
	}
	

	public void dispose() {
		// OK, Cancel and Escape all end here, so the top-UI entry is removed after the window is
		// released.
		super.dispose();
		SystemResourceManager.getInstance().removeTopUI(this);
	}

	// 보여지는 순간에 정보를 전달
	public void setVisible(boolean f) {
		// Because the dialog is modal, super.setVisible(true) returns only after it is hidden or
		// disposed, so this removal runs at close, not at show.
		super.setVisible(f);
		SystemResourceManager.getInstance().removeTopUI(this);
	}
}
