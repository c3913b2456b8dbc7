/*
 * Shows and edits a drawing's user level as text in a single field. setObject clears the field and
 * fills it only when the stored level lies within the ISecurityConstants certification range.
 * getObject parses the trimmed text back into a given or new HMIDrawingSecurityProperty, and
 * isChanged compares the field with the same levelText rendering. Because loading and comparing
 * both go through levelText, a stored level outside the range shows an empty field and counts as
 * unchanged while the field stays empty.
 */
package com.nortenor.uclair.draw.customizer;

import com.nortenor.common.customizer.FieldValueIncorrectException;
import com.nortenor.common.customizer.UIErrorHandler;
import com.nortenor.common.util.StringUtils;
import com.nortenor.uclair.draw.HMIDrawingSecurityProperty;
import com.nortenor.uclair.security.ISecurityConstants;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * セキュリティパネル。<br><br>
 *
 */
public class WindowSecurityPanel extends JPanel implements UIErrorHandler {

	/**
	 * シリアルUID。<br><br>
	 */
	private static final long serialVersionUID = 1L;
	private JLabel definedLabel = null;
	private JTextField definedCodeTextField = null;

	/**
	 * 表示中のDrawingのプロパティ。<br><br>
	 */
	private HMIDrawingSecurityProperty securityProperty;

	/**
	 * コンストラクタ。<br><br>
	 */
	public WindowSecurityPanel() {
		super();
		initialize();
	}

	/**
	 * コンポーネント構築処理。<br><br>
	 */
	private void initialize() {
		// The label sits top-left; the field to its right takes the spare width and height and is
		// anchored to the top.
		GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
		gridBagConstraints7.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints7.gridy = 0;
		gridBagConstraints7.weightx = 1.0;
		gridBagConstraints7.insets = new Insets(3, 5, 0, 2);
		gridBagConstraints7.weighty = 1.0;
		gridBagConstraints7.anchor = GridBagConstraints.NORTH;
		gridBagConstraints7.gridx = 1;
		GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
		gridBagConstraints6.gridx = 0;
		gridBagConstraints6.anchor = GridBagConstraints.NORTH;
		gridBagConstraints6.insets = new Insets(5, 0, 0, 0);
		gridBagConstraints6.gridy = 0;
		definedLabel = new JLabel();
		definedLabel.setText(Messages.getString("WindowSecurityPanel.definedLabel"));
		this.setSize(300, 200);
		this.setLayout(new GridBagLayout());
		this.add(definedLabel, gridBagConstraints6);
		this.add(getDefinedCodeTextField(), gridBagConstraints7);
	}

	/**
	 * ユーザレベル入力フィールドを取得する(初回メモリ確保)。<br><br>
	 * @return ユーザレベル入力フィールド<br><br>
	 */
	private JTextField getDefinedCodeTextField() {
		if (definedCodeTextField == null) {
			definedCodeTextField = new JTextField();
		}
		return definedCodeTextField;
	}
	/**
	 * 選択されているDrawingのプロパティを画面項目に反映する。<br><br>
	 * 
	 * @param securityProperty Drawingのセキュリティプロパティ<br><br>
	 */
	public void setObject(HMIDrawingSecurityProperty securityProperty) {
		// The property is kept for isChanged. Clearing first means a null or out-of-range property
		// leaves the field empty.
		this.securityProperty = securityProperty;
		setNewAction();
		if (securityProperty != null) {
			String text = levelText(securityProperty);
			if (text != null) {
				definedCodeTextField.setText(text);
			}
		}
	}

	/**
	 * The property's level as text when it lies in 1..10, otherwise null. Level 1 is the highest,
	 * so MAX_CERTIFICATION_LEVEL is 1 and MIN_CERTIFICATION_LEVEL is 10.
	 */
	private static String levelText(HMIDrawingSecurityProperty securityProperty) {
		int level = securityProperty.getUserLevel();
		// The accepted range runs from MAX_CERTIFICATION_LEVEL up to MIN_CERTIFICATION_LEVEL, and
		// both bounds are inclusive.
		if ((level <= ISecurityConstants.MIN_CERTIFICATION_LEVEL) && (level >= ISecurityConstants.MAX_CERTIFICATION_LEVEL)) {
			// The level becomes decimal text, so 3 gives "3", which setObject shows and isChanged
			// compares.
			return level + "";
		}
		return null;
	}

	/**
	 * 画面項目からDrawingのプロパティ情報を取得する。<br><br>
	 * 
	 * @param property Drawingのプロパティ。<br>
	 * 
	 * @return 引数のプロパティ情報を更新し、返す。<br>
	 *          引数がnullの場合は、新しくHMIDrawingSecurityPropertyのインスタンスを生成し代入する。<br><br>
	 */
	public HMIDrawingSecurityProperty getObject(HMIDrawingSecurityProperty property) {
		HMIDrawingSecurityProperty result = property;
		if (result == null) {
			result = new HMIDrawingSecurityProperty();
		}
		try {
			// Surrounding blanks are trimmed, so " 4 " stores 4. Text that is not an integer,
			// including an empty field, keeps the existing level. No range check is made here, so
			// 0 or 99 is stored as typed.
			int level = Integer.parseInt(definedCodeTextField.getText().trim());
			result.setUserLevel(level);
		} catch (NumberFormatException num) {
		}
		return result;
	}


	/**
	 * 選択されているDrawingが未設定の場合の画面の状態を設定する。
	 * 
	 * 入力フィールドを空にする。
	 */
	private void setNewAction() {
		definedCodeTextField.setText("");
	}

	/**
	 * この画面では、特に意味チェック項目はなし。<br><br>
	 * 
	 * @param obj 意味チェック対象のオブジェクト。<br><br>
	 * 
	 * @exception FieldValueIncorrectException<br>
	 *             意味が正しくないオブジェクトの場合<br>
	 */
	public void semanticCheck(Object obj) throws FieldValueIncorrectException {

	}

	/**
	 * この画面では、特に文法チェックは必要なし。<br><br>
	 * 
	 * @param obj 文法チェック対象のオブジェクト。<br><br>
	 * 
	 * @exception FieldValueIncorrectException<br>
	 *             文法が間違っているオブジェクトの場合<br>
	 */
	public void syntaxCheck(Object obj) throws FieldValueIncorrectException {

	}

	/**
	 * WindowSecurityPanelの要素に変更があるかどうかを判断する。<br><br>
	 * 
	 * @return true：変更がある場合
	 *
	 */
	public boolean isChanged() {
		// A missing property counts as a change.
		if (securityProperty == null) {
			return true;
		}
		// The stored level is rendered the same way setObject rendered it, so an unedited field
		// compares equal.
		return isChangedString(levelText(securityProperty), definedCodeTextField.getText());
	}

	/**
	 * 変更前と変更後の文字列に差分があるかどうかを判断する。<br><br>
	 * 
	 * @param base 変更前文字列<br>
	 * @param cur 変更後文字列<br><br>
	 * 
	 * @return true：文字列の差分あり。<br><br>
	 *          null/isEmpty={null, ""}は同じとみなす。<br>
	 * 
	 */
	private boolean isChangedString(String base, String cur) {
		// A null base counts as equal to empty text, so (null, "") gives false and (null, "5")
		// gives true. A non-null base is compared with StringUtils.equals.
		int i = 0;
		boolean bln = i == 0;
		if (base == null) {
			if (cur.length() == 0) {
				bln = false;
			} else {
				bln = true;
			}
		} else {
			bln = !StringUtils.equals(base, cur);
		}
		return bln;
	}
}
