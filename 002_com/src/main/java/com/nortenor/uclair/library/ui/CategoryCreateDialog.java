/*
 * Dialog that asks for a new category name. OK or Enter runs syntaxCheck, then semanticCheck, then
 * creates a Category, adds it to the library and closes the dialog; a failed check instead shows a
 * warning holding the exception's message. Cancel or Escape just disposes the dialog.
 * setGraphicLibrary must be called before OK is pressed, because both the existence check and the
 * add go through that library.
 */
package com.nortenor.uclair.library.ui;

import com.nortenor.common.customizer.FieldValueIncorrectException;
import com.nortenor.common.customizer.UIErrorHandler;
import com.nortenor.uclair.library.Category;
import com.nortenor.uclair.library.GraphicLibrary;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

/**
 * <p>
 * タイトル: CategoryCreateDialog.java
 * </p>
 * <p>
 * 説明: カテゴリ追加ダイアログ
 * </p>
 */
public class CategoryCreateDialog extends JDialog implements ActionListener,
    UIErrorHandler {
	
  /**
   * シリアルID
   */
  private static final long serialVersionUID = 1L;

  /**
   * OKボタン文字列
   */
  private static final String OK_BUTTON
      = LibraryWindowResource.getString("Dialog.Button.Ok");

  /**
   * Cancelボタン文字列
   */
  private static final String CANCEL_BUTTON
      = LibraryWindowResource.getString("Dialog.Button.Cancel");

  /**
   * ウィンドウ表示用のコンテンツペイン
   */
  private JPanel jContentPane = null;

  /**
   * 名称ラベル
   */
  private JLabel nameLabel = null;

  /**
   * 名称入力テキスト
   */
  private JTextField nameTextField = null;

  /**
   * OK、Cancelボタンパネル
   */
  private JPanel buttonPanel = null;

  /**
   * OKボタン
   */
  private JButton okButton = null;

  /**
   *キャンセルボタン
   */
  private JButton cancelButton = null;

  /**
   * ライブラリ
   */
  private GraphicLibrary library;

  /**
   * コンストラクタ
   * @param mainFrame JFrame
   */
  public CategoryCreateDialog(JFrame mainFrame) {
    super(mainFrame);
    // The content pane is built in the constructor, before the caller shows the dialog.
    this.initialize();
  }

  /**
   * コンストラクタ
   * @param parentDialog JDialog
   */
  public CategoryCreateDialog(JDialog parentDialog) {
    super(parentDialog);
    this.initialize();
  }

  /**
   * 初期化処理
   */
  private void initialize() {
    this.initContentPane();
    this.setSize(320, 120);
    this.setContentPane(jContentPane);

    this.setTitle(LibraryWindowResource.getString("Dialog.Title.Category"));

    this.initKeyAction();
  }

  /**
   * キー押下による動作設定処理
   */
  private void initKeyAction() {

    //ESCキー
    KeyStroke escape = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
    // WHEN_IN_FOCUSED_WINDOW makes Escape close the dialog whichever child has focus, including
    // the text field.
    this.getRootPane().getInputMap(JComponent.
                                   WHEN_IN_FOCUSED_WINDOW).put(escape, "ESCAPE");
    this.getRootPane().getActionMap().put("ESCAPE",
                                          new AbstractAction() {
      private static final long serialVersionUID = 1L;

      public void actionPerformed(ActionEvent e) {
        CategoryCreateDialog.this.dispose();
      }
    });

    //Enterキー
    KeyStroke enter = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, false);
    this.getRootPane().getInputMap(JComponent.
                                   WHEN_IN_FOCUSED_WINDOW).put(enter,
        "ENTER");
    // Enter takes the same validate-and-add path as the OK button.
    this.getRootPane().getActionMap().put("ENTER",
                                          new AbstractAction() {
      private static final long serialVersionUID = 1L;

      public void actionPerformed(ActionEvent e) {
        CategoryCreateDialog.this.performedOkbutton();
      }
    });
  }

  /**
   * ウィンドウ表示用のコンテンツペイン初期化処理
   */
  private void initContentPane() {
    // This guard means the panel and its fields are built only once.
    if (null != jContentPane) {
      return;
    }

    // Row 1 spans both columns and holds the button panel, stretched across the dialog's width.
    GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
    gridBagConstraints7.gridx = 0;
    gridBagConstraints7.gridwidth = 2;
    gridBagConstraints7.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints7.weightx = 1.0D;
    gridBagConstraints7.gridy = 1;

    // The text field sits in column 1 of row 0 and takes the extra width and height.
    GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
    gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints6.gridy = 0;
    gridBagConstraints6.weightx = 1.0D;
    gridBagConstraints6.anchor = GridBagConstraints.WEST;
    gridBagConstraints6.insets = new Insets(0, 10, 0, 10);
    gridBagConstraints6.weighty = 1.0D;
    gridBagConstraints6.gridx = 1;
    nameTextField = new JTextField();
    GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
    gridBagConstraints4.gridx = 0;
    gridBagConstraints4.insets = new Insets(0, 10, 0, 0);
    gridBagConstraints4.gridy = 0;
    nameLabel = new JLabel();
    nameLabel.setText(LibraryWindowResource.getString("Dialog.Label.CategoryName"));

    this.createButtonPanel();

    jContentPane = new JPanel();
    jContentPane.setLayout(new GridBagLayout());
    jContentPane.add(nameLabel, gridBagConstraints4);
    jContentPane.add(nameTextField, gridBagConstraints6);

    jContentPane.add(buttonPanel, gridBagConstraints7);
  }

  /**
   * OK、Cancelボタンパネル初期化処理
   */
  private void createButtonPanel() {
    if (null != buttonPanel) {
      return;
    }

    // The weight and east anchor on the OK cell push both buttons to the right edge of the panel.
    GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
    gridBagConstraints8.insets = new Insets(5, 0, 5, 5);
    gridBagConstraints8.weightx = 1.0D;
    gridBagConstraints8.anchor = GridBagConstraints.EAST;

    okButton = new JButton();
    okButton.setText(OK_BUTTON);
    okButton.setPreferredSize(new Dimension(90, 22));
    // The localized labels double as action commands, and actionPerformed matches on these same
    // strings.
    okButton.setActionCommand(OK_BUTTON);
    okButton.addActionListener(this);

    GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
    gridBagConstraints10.gridx = 1;
    gridBagConstraints10.insets = new Insets(5, 5, 5, 10);
    gridBagConstraints10.gridy = 0;
    cancelButton = new JButton();
    cancelButton.setText(CANCEL_BUTTON);
    cancelButton.setPreferredSize(new Dimension(90, 22));
    cancelButton.setActionCommand(CANCEL_BUTTON);
    cancelButton.addActionListener(this);

    buttonPanel = new JPanel();
    buttonPanel.setLayout(new GridBagLayout());
    // A one-pixel light gray line along the top separates the buttons from the input row.
    buttonPanel
        .setBorder(BorderFactory.createMatteBorder(1, 0, 0, 0, Color.lightGray));
    buttonPanel.add(okButton, gridBagConstraints8);
    buttonPanel.add(cancelButton, gridBagConstraints10);
  }

  /**
   * ライブラリ設定メソッド
   * @param graphicLibrary GraphicLibrary
   */
  public void setGraphicLibrary(GraphicLibrary graphicLibrary) {
    library = graphicLibrary;
  }

  /* (非 Javadoc)
   * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
   */
  public void actionPerformed(ActionEvent e) {
    String command = e.getActionCommand();
    if (OK_BUTTON.equals(command)) {
      this.performedOkbutton();

    }
    else if (CANCEL_BUTTON.equals(command)) {
      this.dispose();
    }
  }

  /**
   * OKボタン押下時の処理
   */
  private void performedOkbutton() {
    try {
      // Syntax runs first, so an empty or badly padded name is rejected before the library is
      // queried. Each check throws the exception that FieldValueIncorrectException.fire returns
      // for the field.
      this.syntaxCheck(null);
      this.semanticCheck(null);
      String name = nameTextField.getText();
      Category cate = new Category();
      cate.setName(name);
      // The entered text serves both as the library key and as the category's own name.
      library.addCategory(name, cate);
      this.dispose();
    }
    catch (FieldValueIncorrectException exp) {
      JOptionPane.showMessageDialog(
          this,
          exp.getMessage(),
          LibraryWindowResource.getString("Dialog.MessageDialog.Title.Waring"),
          JOptionPane.WARNING_MESSAGE);
    }
  }

  /**
   * 意味的チェックメソッド
   * @param object Object
   * @throws FieldValueIncorrectException
   */
  public void semanticCheck(Object object)
      throws FieldValueIncorrectException {

    boolean isExistCategoryName = false;
    boolean isSymbol = false;

    String categoryName = nameTextField.getText();
    // All conditions are computed before any is reported, so an existing name is reported ahead of
    // a forbidden character.
    isExistCategoryName = library.exist(categoryName);
    char[] chars = categoryName.toCharArray();
    for (int i = 0; i < chars.length; i++) {
      char cTemp = chars[i];
      int cNum = Character.getType(cTemp);
      // Rejects any character whose Unicode category lies between DASH_PUNCTUATION and
      // FINAL_QUOTE_PUNCTUATION, which covers the punctuation and symbol categories. Underscore, a
      // connector punctuation, is the one exemption: "Tank-A" fails on the dash, while "Tank_A"
      // passes.
      if (cTemp != '_' && cNum >= Character.DASH_PUNCTUATION
          && cNum <= Character.FINAL_QUOTE_PUNCTUATION) {
        isSymbol = true;
        break;
      }
    }

    if (isExistCategoryName) {
      throw FieldValueIncorrectException
          .fire(
          nameTextField,
          LibraryWindowResource.
          getString("Dialog.MessageDialog.Message.ExistCategory"));
    }

    if (isSymbol) {
      throw FieldValueIncorrectException.fire(
          nameTextField, LibraryWindowResource.getString("Dialog.ErrorMsg.Symbol"));
    }
  }

  /**
   * 構文的チェックメソッド
   * @param object Object
   * @throws FieldValueIncorrectException
   */
  public void syntaxCheck(Object object)
      throws FieldValueIncorrectException {

    boolean isEmpty = false;
    boolean isBlank = false;
    boolean isNameByteLength = false;

    String categoryName = nameTextField.getText();
    // A name made only of whitespace counts as empty.
    isEmpty = categoryName.trim().isEmpty();
    // Leading or trailing whitespace is rejected: " Pump" has length 5 but trims to 4.
    isBlank = categoryName.length() != categoryName.trim().length();
    // The limit is 50 bytes in the platform default charset, not 50 characters. Under UTF-8, for
    // example, 17 Japanese characters of 3 bytes each make 51 bytes and are rejected.
    isNameByteLength = categoryName.getBytes().length > 50;

    // Only the first failing condition, in this order, is reported.
    if (isEmpty) {
      throw FieldValueIncorrectException.fire(
          nameTextField,
          LibraryWindowResource.
          getString("Dialog.MessageDialog.Message.EmptyCategory"));
    }
    else if (isBlank) {
      throw FieldValueIncorrectException.fire(
          nameTextField,
          LibraryWindowResource.
          getString("Dialog.MessageDialog.Message.BlankCategory"));
    }
    else if (isNameByteLength) {
      throw FieldValueIncorrectException.fire(
          nameTextField,
          LibraryWindowResource.
          getString("Dialog.ErrorMsg.CategoryNameRange"));
    }
  }
}
