/*
 * Wraps a HistoryTimeTrendCustomizer panel in a modal dialog, with OK and Cancel buttons below it
 * and Escape and Enter key bindings. A caller passes the bean to setObject, which stores it and
 * loads it into the customizer. OK or Enter then calls save, which hands that same bean to the
 * customizer's getObject. If that call throws BeanValueIncorrectExeception, the dialog stays open
 * and shows the message in a warning box. On success, or on Cancel, the dialog is only hidden,
 * while Escape disposes it.
 */
package com.nortenor.uclair.draw.bean.timetrend.history.customizer;

import com.nortenor.uclair.collection.TrendDataCollection;
import com.nortenor.uclair.draw.bean.common.BeanValueIncorrectExeception;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

/**
 * 
 * 사용자 설정 Dialog 클래스
 */
@SuppressWarnings("serial")
public class HistoryTrendCustomizerDialog extends JDialog implements
		ActionListener {

	private static final long serialVersionUID = 1L;

	public final static String DEFAULT_TITLE = Messages
			.getString("BeansCustomizerDialog.title"); //$NON-NLS-1$

	public final static String OK_NAME = Messages
			.getString("BeansCustomizerDialog.ok.name"); //$NON-NLS-1$

	public final static String CANCEL_NAME = Messages
			.getString("BeansCustomizerDialog.cancel.name"); //$NON-NLS-1$

	public final static String ERROR_BOX_TITLE = Messages
			.getString("BeansCustomizerDialog.error.title"); //$NON-NLS-1$

	/**
	 * Bean last given to setObject; save passes this field back to the customizer, so it is null
	 * until setObject has run.
	 */
	private Object bean;

	private JPanel buttonPanel = null;

	private JButton okButton = null;

	private JButton cancelButton = null;

	/**
	 * Panel placed in the center; every constructor sets it before initialize, which adds it to
	 * the layout.
	 */
	private HistoryTimeTrendCustomizer customizer;

	/**
	 * Constructor
	 * 
	 * @param customizer
	 *            설정 Panel
	 */
	public HistoryTrendCustomizerDialog(HistoryTimeTrendCustomizer customizer) {
		// A null owner with modal true makes setVisible(true) block the caller until the dialog is
		// hidden or disposed.
		super((JFrame) null, true);
		this.customizer = customizer;
		initialize();
		initEscapeAction();
	}

	/**
	 * Constructor
	 * 
	 * @param owner
	 *            Frame 객체
	 */
	public HistoryTrendCustomizerDialog(JFrame owner) {
		super(owner, true);

		// No initializer sets this field, so it is always null here and a fresh customizer is
		// created before initialize adds it.
		if (customizer == null) {
			customizer = new HistoryTimeTrendCustomizer();
		}

		initialize();
		initEscapeAction();
	}

	/**
	 * Constructor
	 */
	public HistoryTrendCustomizerDialog() {
		super((JFrame) null, true);

		if (customizer == null) {
			customizer = new HistoryTimeTrendCustomizer();
		}

		initialize();
		initEscapeAction();
	}

	private void initialize() {

		this.setTitle(DEFAULT_TITLE);
		setLayout(new BorderLayout());

		add(customizer, BorderLayout.CENTER);
		add(getButtonPanel(), BorderLayout.SOUTH);

		// pack sizes the dialog to the customizer's preferred size plus the button row.
		pack();
	}

	private void initEscapeAction() {
		KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE,
				0, false);
		// WHEN_IN_FOCUSED_WINDOW makes Escape and Enter work wherever focus sits inside the
		// dialog.
		getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
				escapeKeyStroke, "ESCAPE"); //$NON-NLS-1$

		getRootPane().getActionMap().put("ESCAPE", new AbstractAction() { //$NON-NLS-1$

			private static final long serialVersionUID = 1L;

			public void actionPerformed(ActionEvent ae) {
				// Escape disposes the dialog without saving, whereas Cancel only hides it.
				dispose();
			}
		});

		KeyStroke enterKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0,
				false);

		getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
				enterKeyStroke, "ENTER"); //$NON-NLS-1$

		getRootPane().getActionMap().put("ENTER", new AbstractAction() { //$NON-NLS-1$

			private static final long serialVersionUID = 1L;

			public void actionPerformed(ActionEvent ae) {

				// Enter takes the same path as OK: the dialog is hidden only after save returns
				// without an exception.
				try {
					save();
					setVisible(false);
				} catch (BeanValueIncorrectExeception ve) {
					showMessageDialog(ve.getMessage());
				}
			}
		});

	}

	private JPanel getButtonPanel() {
		// Built once and then reused; OK sits in column 0 with weightx 1 and EAST anchor, which
		// pushes both buttons to the right edge, and Cancel takes column 1.
		if (buttonPanel == null) {
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 1;
			gridBagConstraints2.insets = new Insets(3, 5, 2, 1);
			gridBagConstraints2.gridy = 0;

			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.weightx = 1.0;
			gridBagConstraints1.anchor = GridBagConstraints.EAST;
			gridBagConstraints1.insets = new Insets(3, 0, 2, 0);
			gridBagConstraints1.gridy = 0;
			buttonPanel = new JPanel();
			buttonPanel.setLayout(new GridBagLayout());
			buttonPanel.setBorder(BorderFactory.createMatteBorder(1, 0, 0, 0,
					Color.lightGray));

			okButton = new JButton(OK_NAME);

			okButton.addActionListener(this);
			cancelButton = new JButton(CANCEL_NAME);
			cancelButton.addActionListener(this);

			buttonPanel.add(okButton, gridBagConstraints1);
			buttonPanel.add(cancelButton, gridBagConstraints2);
		}

		return buttonPanel;
	}

	/**
	 * 다이얼로그 제목 설정
	 * 
	 * @param bean
	 *            Bean 객체
	 */
	public void setObject(Object bean) {
		this.bean = bean;

		// Only a Component bean gets the suffixed title, for example DEFAULT_TITLE followed by " -
		// RealTime Customizer"; other beans leave the title unchanged.
		if (bean instanceof Component) {

			setTitle(new StringBuilder(DEFAULT_TITLE).append(" - ").append( //$NON-NLS-1$
					"RealTime Customizer").toString()); //$NON-NLS-1$
		}
		customizer.setObject(bean);
	}

	private void save() throws BeanValueIncorrectExeception {
		customizer.getObject(bean);
	}

	/**
	 * 다이얼로그 이벤트 처리
	 * 
	 * @param e
	 *            이벤트
	 */
	public void actionPerformed(ActionEvent e) {
		// OK is matched by identity and Cancel by equals; both leave the dialog hidden rather than
		// disposed, so the same instance can be shown again.
		if (e.getSource() == okButton) {
			try {
				save();
				setVisible(false);
			} catch (BeanValueIncorrectExeception ve) {
				showMessageDialog(ve.getMessage());
			}
		} else if (e.getSource().equals(cancelButton)) {
			setVisible(false);
		}

	}

	/**
	 * 에러 메세지 다이얼로그 보기
	 * 
	 * @param msg
	 *            메세지
	 */
	private void showMessageDialog(String msg) {
		// The box is owned by this dialog, so it appears over it and blocks it until dismissed.
		JOptionPane.showMessageDialog(this, msg, ERROR_BOX_TITLE,
				JOptionPane.WARNING_MESSAGE);
	}

	/**
	 * 데이터 Panel 화면 설정
	 * 
	 * @param flag
	 *            유무
	 */
	public void setDataPanelVisible(boolean flag) {
		// Forwards to the customizer, which owns the data panel.
		customizer.setDataPanelVisible(flag);
	}

	/**
	 * Trend 모델 정보 설정
	 * 
	 * @param trendCollectionMap
	 *            Trend Collection Map
	 */
	public void setTrendModelList(
			Map<String, List<TrendDataCollection>> trendCollectionMap) {
		// Forwards the map to the customizer.
		customizer.setTrendCollectionMap(trendCollectionMap);
	}
}
