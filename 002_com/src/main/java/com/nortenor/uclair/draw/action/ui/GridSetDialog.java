/*
 * Modal dialog that edits the grid settings held by the object returned from
 * GridConstrainerConfig.getInstance(): two colors and a width and height. The constructor builds
 * the panels lazily through getJContentPane, which pulls in getCenterPanel and getButtonPanel. It
 * then copies the current settings into the controls with setObject. The OK button or the Enter
 * key calls getObject, which writes the controls back into the config and closes the dialog if
 * every setter succeeds. Cancel or Escape closes the dialog without writing anything.
 */
package com.nortenor.uclair.draw.action.ui;

import com.jidesoft.combobox.ColorComboBox;
import com.jidesoft.swing.TitledSeparator;
import com.nortenor.uclair.draw.util.GridConstrainerConfig;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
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
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.KeyStroke;
import javax.swing.SpinnerNumberModel;

/**
 * グリッド設定ダイアログクラス
 * 
 */
public class GridSetDialog extends JDialog implements ActionListener {

    private static final long serialVersionUID = 1L;

    /**
     * Stays null until getJContentPane first builds it; every later call returns this same panel.
     */
    private JPanel jContentPane = null;

    private JPanel centerPanel = null;

    private JLabel majorLabel = null;

    private JLabel minorLabel = null;

    private JLabel gridLabel = null;

    private JLabel widthLabel = null;

    private JLabel heightLabel = null;

    private JLabel widthPixcelLabel = null;

    private JLabel heightPixcelLabel = null;

    /**
     * Created in getCenterPanel with an int-based number model, so its value is an Integer, which
     * getObject casts directly.
     */
    private JSpinner widthSpinner = null;

    private JSpinner heightSpinner = null;

    private ColorComboBox majorComboBox = null;

    private ColorComboBox minorComboBox = null;

    private JButton okButton = null;

    private JButton cancelButton = null;

    private JPanel buttonPanel = null;

    /**
     * Action command strings set on the buttons and matched in actionPerformed; the visible button
     * text comes from Messages, so changing the label does not affect the routing.
     */
    private static String OK_BUTTON = "Ok";

    private static String CANCEL_BUTTON = "Cancel";

    /**
     * constructer
     * 
     * @param owner オーナー
     */
    public GridSetDialog(Frame owner) {
        super(owner);
        // Builds the content and then loads the current config into it; the key bindings below
        // only need the root pane, which JDialog already provides.
        this.initialize();
        this.initEscapeAction();
    }

    /**
     * 
     * Escapeアクション初期化
     * 
     */
    private void initEscapeAction() {
        // The false argument binds the key press rather than the release.
        KeyStroke closeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        // WHEN_IN_FOCUSED_WINDOW makes Escape fire whichever component inside the dialog has
        // focus.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(closeKeyStroke,
                "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", new AbstractAction() {

            private static final long serialVersionUID = 1L;

            // close dialog if ESCAPE pressed
            public void actionPerformed(ActionEvent e) {

                // Closes the dialog with no write-back, the same as Cancel.
                dispose();
            }
        });
        /* ENTERキー */

        closeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, false);
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(closeKeyStroke, "ENTER");
        getRootPane().getActionMap().put("ENTER", new AbstractAction() {

            private static final long serialVersionUID = 1L;

            // apply settings if ENTER pressed
            public void actionPerformed(ActionEvent e) {
                // Applies the settings through the same path as the OK button; if getObject
                // returns false the dialog stays open and the result is otherwise ignored.
                getObject();
            }
        });
    }

    /**
     * 
     * Dialog 初期化
     * 
     */
    private void initialize() {
        // The size is fixed and the dialog cannot be resized, so the layout below only has to fit
        // 239 by 196 pixels.
        this.setSize(239, 196);
        // Being modal, setVisible(true) blocks the caller until the dialog is disposed by OK,
        // Enter, Cancel or Escape.
        this.setModal(true);
        this.setResizable(false);
        this.setContentPane(this.getJContentPane());
        this.setTitle(Messages.getString("GridSetDialog.setTitle"));
        // Must come after setContentPane(getJContentPane()), because that call creates the
        // spinners and combo boxes; any earlier call would dereference null fields.
        setObject();
    }

    /**
     * 
     * ContentPane 初期化
     * 
     * @return JPanel JContentPane
     */
    private JPanel getJContentPane() {
        // The lazy check means the panel tree is built once, even if this getter is called again.
        if (null == this.jContentPane) {
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.weightx = 1.0;
            gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints.insets = new Insets(3, 3, 3, 0);
            gridBagConstraints.gridy = 0;
            this.jContentPane = new JPanel();
            this.jContentPane.setLayout(new BorderLayout());
            JPanel descriptionPanel = new JPanel();
            descriptionPanel.setLayout(new GridBagLayout());
            descriptionPanel.setSize(new Dimension(203, 86));
            descriptionPanel
                    .add(new TitledSeparator(Messages.getString("GridSetDialog.descriptionBorder"),
                            2, 2), gridBagConstraints);
            // The separator goes north, the color and size controls go in the center, and the OK
            // and Cancel row goes south.
            this.jContentPane.add(descriptionPanel, BorderLayout.NORTH);
            this.jContentPane.add(this.getCenterPanel(), BorderLayout.CENTER);
            this.jContentPane.add(this.getButtonPanel(), BorderLayout.SOUTH);
        }
        return this.jContentPane;
    }

    /**
     * 
     * Center 初期化
     * 
     * @return JPanel CenterPanel
     */
    private JPanel getCenterPanel() {
        // Grid layout: rows 0 and 1 hold the major and minor labels across columns 0 and 1, with
        // their color boxes in column 2. Row 2 holds the grid label in column 0, the width label
        // in column 1, the width spinner in column 2 and its unit label in column 3. Row 3 holds
        // the matching height controls in columns 1 to 3.
        if (null == this.centerPanel) {
            GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
            gridBagConstraints18.gridx = 3;
            gridBagConstraints18.insets = new Insets(5, 5, 0, 0);
            gridBagConstraints18.anchor = GridBagConstraints.NORTHWEST;
            // Column 3 takes all spare width, so the controls in columns 0 to 2 stay packed
            // against the left edge.
            gridBagConstraints18.weightx = 1.0;
            gridBagConstraints18.gridy = 3;
            GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
            gridBagConstraints17.gridx = 3;
            gridBagConstraints17.insets = new Insets(7, 5, 0, 0);
            gridBagConstraints17.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraints17.gridy = 2;
            GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            gridBagConstraints1.gridx = 2;
            gridBagConstraints1.insets = new Insets(3, 5, 0, 0);
            gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
            // Row 3 takes all spare height, so the rows above stay at the top and the extra space
            // collects below them.
            gridBagConstraints1.weighty = 1.0;
            gridBagConstraints1.weightx = 0.0;
            gridBagConstraints1.gridy = 3;
            GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
            gridBagConstraints2.gridx = 2;
            gridBagConstraints2.insets = new Insets(3, 5, 0, 0);
            gridBagConstraints2.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraints2.gridy = 2;
            GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
            gridBagConstraints16.gridx = 1;
            gridBagConstraints16.insets = new Insets(5, 5, 0, 0);
            gridBagConstraints16.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraints16.gridy = 3;
            GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
            gridBagConstraints15.gridx = 1;
            gridBagConstraints15.insets = new Insets(7, 5, 0, 0);
            gridBagConstraints15.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraints15.gridy = 2;
            GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
            gridBagConstraints14.gridx = 0;
            gridBagConstraints14.insets = new Insets(7, 3, 0, 0);
            gridBagConstraints14.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraints14.gridy = 2;
            GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
            gridBagConstraints13.gridx = 2;
            gridBagConstraints13.insets = new Insets(5, 5, 0, 0);
            gridBagConstraints13.anchor = GridBagConstraints.WEST;
            gridBagConstraints13.gridy = 0;
            GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
            gridBagConstraints12.gridx = 0;
            gridBagConstraints12.gridwidth = 2;
            gridBagConstraints12.insets = new Insets(3, 3, 0, 0);
            gridBagConstraints12.anchor = GridBagConstraints.WEST;
            gridBagConstraints12.gridy = 1;
            GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
            gridBagConstraints11.gridx = 0;
            gridBagConstraints11.gridwidth = 2;
            gridBagConstraints11.insets = new Insets(5, 3, 0, 0);
            gridBagConstraints11.anchor = GridBagConstraints.WEST;
            gridBagConstraints11.gridy = 0;
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 2;
            gridBagConstraints.insets = new Insets(3, 5, 0, 0);
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            gridBagConstraints.gridy = 1;
            this.centerPanel = new JPanel();
            this.centerPanel.setLayout(new GridBagLayout());
            this.majorLabel = new JLabel();
            this.majorLabel.setText(Messages.getString("GridSetDialog.majorLabel"));
            this.minorLabel = new JLabel();
            this.minorLabel.setText(Messages.getString("GridSetDialog.minorLabel"));
            this.gridLabel = new JLabel();
            this.gridLabel.setText(Messages.getString("GridSetDialog.gridLabel"));
            this.widthLabel = new JLabel();
            this.widthLabel.setText(Messages.getString("GridSetDialog.widthLabel"));
            this.heightLabel = new JLabel();
            this.heightLabel.setText(Messages.getString("GridSetDialog.heightLabel"));
            this.widthPixcelLabel = new JLabel();
            this.widthPixcelLabel.setText(Messages.getString("GridSetDialog.widthPixcelLabel"));
            this.heightPixcelLabel = new JLabel();
            this.heightPixcelLabel.setText(Messages.getString("GridSetDialog.heightPixcelLabel"));
            // Arguments are initial 2, minimum 2, maximum 100 and step 1; setObject then replaces
            // the initial value with the stored width.
            this.widthSpinner = new JSpinner(new SpinnerNumberModel(2, 2, 100, 1));
            this.widthSpinner.setPreferredSize(new Dimension(53, 22));
            this.heightSpinner = new JSpinner(new SpinnerNumberModel(2, 2, 100, 1));
            this.heightSpinner.setPreferredSize(new Dimension(53, 22));
            this.majorComboBox = new ColorComboBox();
            this.majorComboBox.setPreferredSize(new Dimension(33, 22));
            this.minorComboBox = new ColorComboBox();
            this.minorComboBox.setPreferredSize(new Dimension(33, 22));
            // Adding order has no effect on placement; each component's cell comes only from the
            // constraints passed with it.
            this.centerPanel.add(this.minorComboBox, gridBagConstraints);
            this.centerPanel.add(this.majorLabel, gridBagConstraints11);
            this.centerPanel.add(this.minorLabel, gridBagConstraints12);
            this.centerPanel.add(this.majorComboBox, gridBagConstraints13);
            this.centerPanel.add(this.gridLabel, gridBagConstraints14);
            this.centerPanel.add(this.widthLabel, gridBagConstraints15);
            this.centerPanel.add(this.heightLabel, gridBagConstraints16);
            this.centerPanel.add(this.widthSpinner, gridBagConstraints2);
            this.centerPanel.add(this.heightSpinner, gridBagConstraints1);
            this.centerPanel.add(this.widthPixcelLabel, gridBagConstraints17);
            this.centerPanel.add(this.heightPixcelLabel, gridBagConstraints18);
        }
        return this.centerPanel;
    }

    /**
     * 
     * ButtonPanel 初期化
     * 
     * @return JPanel ButtonPanel
     */
    private JPanel getButtonPanel() {
        if (null == this.buttonPanel) {
            GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            gridBagConstraints1.gridx = 1;
            gridBagConstraints1.gridy = 0;
            gridBagConstraints1.insets = new Insets(5, 5, 3, 3);
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            // Giving the OK cell all the spare width and anchoring it EAST pushes OK and Cancel
            // (column 1) together to the right edge.
            gridBagConstraints.weightx = 1.0;
            gridBagConstraints.anchor = GridBagConstraints.EAST;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.insets = new Insets(5, 0, 3, 0);
            this.buttonPanel = new JPanel();
            this.buttonPanel.setLayout(new GridBagLayout());
            this.buttonPanel.setSize(new Dimension(383, 51));
            // A one-pixel light gray line on the top edge only, separating the button row from the
            // controls.
            this.buttonPanel.setBorder(BorderFactory.createMatteBorder(1, 0, 0, 0, Color.lightGray));
            this.okButton = new JButton();
            this.okButton.setText(Messages.getString("GridSetDialog.okButton"));
            this.okButton.setPreferredSize(new Dimension(85, 22));
            // The dialog itself handles both buttons, so actionPerformed tells them apart by
            // action command.
            this.okButton.addActionListener(this);
            this.okButton.setActionCommand(GridSetDialog.OK_BUTTON);
            this.cancelButton = new JButton();
            this.cancelButton.setText(Messages.getString("GridSetDialog.cancelButton"));
            this.cancelButton.setPreferredSize(new Dimension(85, 22));
            this.cancelButton.addActionListener(this);
            this.cancelButton.setActionCommand(GridSetDialog.CANCEL_BUTTON);
            this.buttonPanel.add(this.okButton, gridBagConstraints);
            this.buttonPanel.add(this.cancelButton, gridBagConstraints1);
        }
        return this.buttonPanel;
    }

    /**
     * (non-Javadoc)
     * 
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent e) {

        // Any command other than the two constants is ignored.
        String com = e.getActionCommand();
        if (com.equals(GridSetDialog.OK_BUTTON)) {
            // Okボタン押下（取得に成功するとダイアログは解放される）
            this.getObject();

        } else if (com.equals(GridSetDialog.CANCEL_BUTTON)) {
            // キャンセルボタン押下
            // ダイアログを解放
            this.dispose();
        }
    }

    /**
     * 
     * オブジェクトデータをダイアログにセット
     * 
     */
    public void setObject() {
        // If getInstance returns null, the controls keep their construction defaults: width and
        // height 2 and the combo boxes' initial colors.
        GridConstrainerConfig stat = GridConstrainerConfig.getInstance();
        if (null != stat) {
            this.majorComboBox.setSelectedColor(stat.getMajorGridColor());
            this.minorComboBox.setSelectedColor(stat.getMinorGridColor());
            this.widthSpinner.setValue(stat.getGridWidth());
            this.heightSpinner.setValue(stat.getGridHeight());
        }
    }

    /**
     * 
     * ダイアログのデータをオブジェクトにセット
     * 
     * @return boolean セット結果
     */
    public boolean getObject() {
        // Reads the shared config again on each call, so the values go to whatever instance
        // getInstance returns at that moment.
        GridConstrainerConfig stat = GridConstrainerConfig.getInstance();
        if (null != stat) {
            try {
                // The four setters run in order with no rollback, so an exception from a later one
                // leaves the earlier values already stored.
                stat.setGridHeight((Integer) this.heightSpinner.getValue());
                stat.setGridWidth((Integer) this.widthSpinner.getValue());
                stat.setMajorGridColor(this.majorComboBox.getSelectedColor());
                stat.setMinorGridColor(this.minorComboBox.getSelectedColor());
                // Disposal happens only after all four setters have succeeded, so on failure the
                // dialog stays open with the user's input intact.
                this.dispose();
                return true;
            }
            catch (Exception e) {
                e.printStackTrace();
                // False tells the caller nothing was fully applied; the stack trace is the only
                // other signal.
                return false;
            }
        }
        // With no config instance, nothing is written and the dialog stays open, so only Cancel or
        // Escape will close it.
        return false;
    }

}
