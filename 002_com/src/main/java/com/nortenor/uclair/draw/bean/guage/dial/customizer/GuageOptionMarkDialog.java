/*
 * Collects one gauge mark (a minimum, a maximum and a color) and, when OK passes validation,
 * builds a GuageMarkInfo and appends it to the owning GuageOptionPanel. The constructor builds
 * every component at once, so the text fields and color box exist before setObject, syntaxCheck or
 * getObject run. On OK, the dialog runs syntaxCheck, then getObject, then dispose. A failed check
 * shows an error box and leaves the dialog open with its input intact, while Cancel disposes
 * without touching the panel. The dialog can be shown again after dispose, and setObject refills
 * or clears the fields before each showing.
 */
package com.nortenor.uclair.draw.bean.guage.dial.customizer;

import com.jidesoft.combobox.ColorComboBox;
import com.nortenor.uclair.draw.bean.guage.dial.GuageMarkInfo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/**
 * メーターオプションのMarkダイアログクラス。
 *
 *
 */
public class GuageOptionMarkDialog extends JDialog implements ActionListener {

	/**
	 * シリアルＩＤ
	 */
	private static final long serialVersionUID = 1L;

	/** コンテントパン */
	private JPanel jContentPane = null;

	/** 中央パンル */
	private JPanel centerPanel = null;

	/** ボタンパンル */
	private JPanel buttonPanel = null;

	/** OKボタン */
	private JButton okButton = null;

	/** キャンセルボタン */
	private JButton cancelButton = null;

	/** 最小label */
	private JLabel minLabel = null;

	/** 最小テキストフィールド */
	private JTextField minTextField = null;

	/** 最大label */
	private JLabel maxLabel = null;

	/** 最大テキストフィールド */
	private JTextField maxTextField = null;

	/** 色label */
	private JLabel colorLabel = null;

	/** 色コンボボックス */
	private ColorComboBox colorComboBox = null;

	/** メーターオプションパネル */
	private GuageOptionPanel guageOptionPanel = null;
	/**
	 * コンストラクター。
	 *
	 * @param owner オーナーフレーム
	 */
	public GuageOptionMarkDialog(Frame owner) {
		super(owner);
		initialize();
		// The title comes from the message bundle; if the key is missing, Messages returns the key
		// wrapped in exclamation marks instead of failing.
		this.setTitle(Messages.getString("GuageOptionMarkDialog.title"));
	}

	/**
	 * コンストラクター。
	 *
	 * @param owner オーナーフレーム
	 * @param guageOptionPanel メーターオプションパネル
	 */
	public GuageOptionMarkDialog(JFrame owner,GuageOptionPanel guageOptionPanel) {
		// Only this constructor sets the panel that receives new marks; the Frame-only constructor
		// leaves it null, which getObject() checks.
		this(owner);
		this.guageOptionPanel = guageOptionPanel;
	}

	/**
	 * 初期化する。
	 *
	 */
	private void initialize() {
		this.setSize(216, 172);
		// getJContentPane builds the whole component tree, so every field read by the other
		// methods is non-null once this returns.
		this.setContentPane(getJContentPane());
	}

	/**
	 * コンテントパンを取得する。
	 *
	 * @return コンテントパン
	 */
	private JPanel getJContentPane() {
		// Lazy guard: the panels are built only on the first call, which the constructor makes
		// through initialize.
		if (jContentPane == null) {
			jContentPane = new JPanel();
			jContentPane.setLayout(new BorderLayout());
			jContentPane.add(getCenterPanel(), BorderLayout.CENTER);
			jContentPane.add(getButtonPanel(), BorderLayout.SOUTH);
		}
		return jContentPane;
	}

	/**
	 * 中央パンルを取得する。
	 *
	 * @return 中央パンル
	 */
	private JPanel getCenterPanel() {
		if (centerPanel == null) {
			// The grid has labels in column 0 and inputs in column 1, with rows 0, 1 and 2 for
			// minimum, maximum and color. The two text fields take the spare width through weightx
			// 1.0 and horizontal fill, while the color box keeps its preferred size.
			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			gridBagConstraints13.gridx = 1;
			gridBagConstraints13.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints13.insets = new Insets(3, 5, 0, 0);
			// weighty 1.0 on the last row takes all spare height, so with the NORTHWEST anchors
			// the three rows stay packed at the top.
			gridBagConstraints13.weighty = 1.0;
			gridBagConstraints13.gridy = 2;
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.gridx = 0;
			gridBagConstraints12.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints12.insets = new Insets(5, 0, 0, 0);
			gridBagConstraints12.gridy = 2;
			colorLabel = new JLabel();
			colorLabel.setText(Messages.getString("GuageOptionMarkDialog.colorLabel"));
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints11.gridy = 1;
			gridBagConstraints11.weightx = 1.0;
			gridBagConstraints11.insets = new Insets(3, 5, 0, 0);
			gridBagConstraints11.gridx = 1;
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.gridx = 0;
			gridBagConstraints10.insets = new Insets(3, 0, 0, 0);
			gridBagConstraints10.anchor = GridBagConstraints.WEST;
			gridBagConstraints10.gridy = 1;
			maxLabel = new JLabel();
			maxLabel.setText(Messages.getString("GuageOptionMarkDialog.maxLabel"));
			GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
			gridBagConstraints31.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints31.gridy = 0;
			gridBagConstraints31.weightx = 1.0;
			gridBagConstraints31.insets = new Insets(0, 5, 0, 0);
			gridBagConstraints31.gridx = 1;
			GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
			gridBagConstraints21.gridx = 0;
			gridBagConstraints21.anchor = GridBagConstraints.WEST;
			gridBagConstraints21.gridy = 0;
			minLabel = new JLabel();
			minLabel.setText(Messages.getString("GuageOptionMarkDialog.minLabel"));
			centerPanel = new JPanel();
			centerPanel.setLayout(new GridBagLayout());
			TitledBorder tb = BorderFactory.createTitledBorder(
							BorderFactory.createEtchedBorder(Color.white,
					                          new Color(165, 163, 151)),Messages.getString("GuageOptionMarkDialog.titleborder_mark"));
			centerPanel.setBorder(tb);
			colorComboBox = new ColorComboBox();
			// A fixed preferred size of 33 by 22 pixels keeps the color box small, since its cell
			// has no fill.
			colorComboBox.setPreferredSize(new Dimension(33,22));
			minTextField = new JTextField();
			maxTextField = new JTextField();
			centerPanel.add(minLabel, gridBagConstraints21);
			centerPanel.add(minTextField, gridBagConstraints31);
			centerPanel.add(maxLabel, gridBagConstraints10);
			centerPanel.add(maxTextField, gridBagConstraints11);
			centerPanel.add(colorLabel, gridBagConstraints12);
			centerPanel.add(colorComboBox, gridBagConstraints13);
		}
		return centerPanel;
	}

	/**
	 * ボタンパンルを取得する。
	 *
	 * @return ボタンパンル
	 */
	private JPanel getButtonPanel() {
		if (buttonPanel == null) {
			// The OK button's cell has weightx 1.0 and an EAST anchor, so all spare width falls to
			// its left and both buttons sit together at the right edge.
			GridBagConstraints gridBagConstraints41 = new GridBagConstraints();
			gridBagConstraints41.insets = new Insets(5, 5, 3, 3);
			gridBagConstraints41.gridy = 0;
			gridBagConstraints41.gridx = 1;
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.anchor = GridBagConstraints.EAST;
			gridBagConstraints2.weightx = 1.0;
			gridBagConstraints2.insets = new Insets(5, 0, 3, 0);
			buttonPanel = new JPanel();
			buttonPanel.setLayout(new GridBagLayout());
			buttonPanel.setBorder(BorderFactory.createMatteBorder(1, 0, 0, 0, Color.lightGray));
			buttonPanel.setSize(new Dimension(330, 62));
			okButton = new JButton();
			okButton.setPreferredSize(new Dimension(85,22));
			okButton.setText(Messages.getString("GuageOptionMarkDialog.okButton"));
			// These command strings are what actionPerformed compares against, so the two must
			// stay in step.
			okButton.setActionCommand("Ok");
			okButton.addActionListener(this);
			cancelButton = new JButton();
			cancelButton.setPreferredSize(new Dimension(85,22));
			cancelButton.setText(Messages.getString("GuageOptionMarkDialog.cancelButton"));
			cancelButton.setActionCommand("Cancel");
			cancelButton.addActionListener(this);
			buttonPanel.add(okButton, gridBagConstraints2);
			buttonPanel.add(cancelButton, gridBagConstraints41);
		}
		return buttonPanel;
	}

	/**
	 * actionPerformed() <br>
	 * アクションを処理する。
	 *
	 * @param e ActionEvent
	 */
	public void actionPerformed(ActionEvent e) {
		String command = e.getActionCommand();
		// Any command other than the two set in getButtonPanel is ignored.
		if (command.equals("Ok")) {
			//入力文字チェックを行う。
			//正しい値を入っていないと、画面にメッセージを表示する。
			if (syntaxCheck()) {
				//オブジェクトをセットする。
				getObject();
				// dispose runs only after getObject has handed the new mark to the panel, so a
				// failed check never closes the dialog.
				dispose();
			}
		} else if (command.equals("Cancel")) {
			dispose();
		}
	}

	/**
	 * 入力文字をチェックする。
	 *
	 * @return true 正しく入力されたの場合
	 */
	public boolean syntaxCheck() {
		// check records how far validation got: 0 while testing for blank input or no color, 1
		// while parsing the minimum, 2 while parsing the maximum; the catch block uses it to pick
		// the message.
		int check = 0;
		try {
			check = 0;

			// trim makes an all-blank field count as empty, so "   " fails here with the
			// missing-minimum message.
			if (minTextField.getText().trim().length() <= 0) {
				throw  new Exception(Messages.getString("GuageOptionMarkDialog.msg_min_null"));
			}

			if (maxTextField.getText().trim().length() <= 0) {
				throw  new Exception(Messages.getString("GuageOptionMarkDialog.msg_max_null"));
			}

			if (colorComboBox.getSelectedColor() == null) {
				throw  new Exception(Messages.getString("GuageOptionMarkDialog.msg_color_null"));
			}
			// From here on an exception can only come from number parsing, so its own message is
			// replaced by a localized one.
			check = 1;
			// The parse results are discarded; these calls only test that the text is a number.
			// For example, a minimum of "abc" throws at check 1 and shows the wrong-minimum
			// message, while an empty maximum is caught earlier at check 0.
			Double.parseDouble(minTextField.getText().trim());
			check = 2;
			Double.parseDouble(maxTextField.getText().trim());

		} catch (Exception e) {
			String msg = e.getMessage();
			// At check 0 the message shown is the one carried by the thrown Exception, since no
			// case matches.
			switch (check) {
			case 1:
				 msg = Messages.getString("GuageOptionMarkDialog.msg_min_wrong");
				break;
			case 2:
				msg = Messages.getString("GuageOptionMarkDialog.msg_max_wrong");
				break;
			}
			JOptionPane.showMessageDialog(
					this,
					msg,
					Messages.getString("GuageOptionMarkDialog.warnning"),
					JOptionPane.ERROR_MESSAGE);
			// Returning false keeps the dialog open so the user can correct the field.
			return false;
		}
		return true;
	}

	/**
	 * オブジェクトをセットする。
	 *
	 */
	public void getObject() {
		GuageMarkInfo info = new GuageMarkInfo();
		// Expects syntaxCheck to have passed, otherwise parsing throws. Double.parseDouble ignores
		// leading and trailing whitespace, so the untrimmed text parses as it did there.
		// BigDecimal.valueOf goes through Double.toString, so "10" is stored as 10.0 and "1.50" as
		// 1.5.
		info.setMaxValue(BigDecimal.valueOf(Double.parseDouble(maxTextField.getText())));
		info.setMinValue(BigDecimal.valueOf(Double.parseDouble(minTextField.getText())));
		info.setMarkColor(colorComboBox.getSelectedColor());
		// Always appends a new row to the panel's table; no existing row is replaced. A dialog made
		// without a panel has no table to add to.
		if (guageOptionPanel != null) {
			guageOptionPanel.addMarkInfo(info);
		}
	}

	/**
	 * オブジェクトをセットする。
	 *
	 * @param info GuageMarkInfo
	 */
	public void setObject(GuageMarkInfo info) {
		// A null argument resets the form for a new mark: both fields are emptied and the color is
		// set to black.
		if (null == info) {
			minTextField.setText("");
			maxTextField.setText("");
			colorComboBox.setSelectedColor(Color.BLACK);
		} else {
			// Values appear as BigDecimal strings through string concatenation, so a stored 10.0
			// shows as "10.0" and a null value shows as the text "null".
			minTextField.setText(info.getMinValue()+"");
			maxTextField.setText(info.getMaxValue()+"");
			colorComboBox.setSelectedColor(info.getMarkColor());
		}
	}

}
