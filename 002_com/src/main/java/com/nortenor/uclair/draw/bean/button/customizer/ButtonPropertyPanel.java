/*
 * Swing panel for editing a CanvasButton's label text, icon image path, icon auto-resize flag and
 * two alignment indices. setObject copies the button's current values into the widgets. Edits made
 * in the panel are pushed to the owning CanvasButtonCustomizer through setPreview, each under a
 * string key. getChangedProperties then compares each widget value with the button, stores the old
 * value in a BeansUndoProperties under the matching PROP_ constant, and writes the new value to
 * the button. setObject must run before getChangedProperties, because canvasButton is only
 * assigned there.
 */
package com.nortenor.uclair.draw.bean.button.customizer;

import com.nortenor.common.file.ImageFilter;
import com.nortenor.common.file.ImagePreview;
import com.nortenor.common.util.StringUtils;
import com.nortenor.uclair.common.SystemResourceManager;
import com.nortenor.uclair.draw.bean.button.CanvasButton;
import com.nortenor.uclair.draw.bean.common.BeansUndoProperties;
import com.nortenor.uclair.draw.bean.common.Messages;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

/**
 * One actionPerformed handles the browse button, both alignment buttons, the auto-resize checkbox
 * and the two combo boxes, telling them apart by event source; caretUpdate handles only the label
 * field.
 */
public class ButtonPropertyPanel extends JPanel implements ActionListener,CaretListener{
	private static final long serialVersionUID = 1L;
	/**
	 * The PROP_ constants are the keys under which getChangedProperties records each property's
	 * previous value in the undo map.
	 */
	public static final String PROP_BUTTON_NAME = "label";
	public static final String PROP_BUTTON_FORECOLOR = "foreground";
	public static final String PROP_BUTTON_BACKCOLOR = "background";

	/**
	 * アイコンのパス名のプロパティ名
	 */
	public static final String PROP_BUTTON_IMAGENAME = "iconFileName";
	/**
	 * アイコンの自動リサイズのプロパティ名
	 */
	public static final String PROP_BUTTON_AUTORESIZE = "allowImageResize";
	/**
	 * アイコンと文字の配置メソッドのプロパティ名
	 */
	public static final String PROP_BUTTON_ICONALIGNMENT = "alignmentIcon";
	/**
	 * 文字の配置メソッドのプロパティ名
	 */
	public static final String PROP_BUTTON_ALIGNMENT = "alignmentAll";

	private JLabel buttonNameLabel = null;
	private JTextField buttonNameTextField = null;
	private JPanel iconTitlePanel = null;
	private JLabel imagePathNamejLabel = null;
	private JTextField imagePathNameTextField = null;
	private JCheckBox imageSizejCheckBox = null;
	private JPanel sortTitlePanel = null;
	private JLabel alljLabel = null;
	private JLabel iconjLabel = null;
	private JButton namejButton = null;
	private JPanel labelPanel = null;
	private ComboCustomizer comboCustomizer = null;
	private ComboIconCustomizer comboIconCustomizer = null;
	private JComboBox alisnmentAllComboBox = null;
	private JLabel alisnmentAllLabel = null;
	/**
	 * Index into alisnmentString, so it must stay between 0 and 8; the setters index the array
	 * directly and throw for anything outside that range.
	 */
	private int alisnmentAllSelect = 0;
	private JButton alisnmentAllButton = null;
	private JComboBox alisnmentIconTextComboBox = null;
	private JLabel alisnmentIconLabel = null;
	private int alisnmentIconSelect = 0;
	private JButton alisnmentIconTextButton = null;
	private JPopupMenu popupMenu = null;
	private JPopupMenu popupMenu2 = null;
	/**
	 * Suffixes tested by checkImageName with a case-sensitive endsWith, so "logo.PNG" matches none
	 * of them.
	 */
	private String[] imageFilter = {".png",".gif",".jpg",".bmp",".ico"};
	/**
	 * Nine captions fetched from Messages; an alignment index selects one, and index 0 is the
	 * initial caption of both alignment labels.
	 */
	private String[] alisnmentString = {Messages.getString("ButtonPropertyPanel.lefttop"),Messages.getString("ButtonPropertyPanel.centertop"),Messages.getString("ButtonPropertyPanel.righttop"),
			Messages.getString("ButtonPropertyPanel.leftmiddle"),Messages.getString("ButtonPropertyPanel.centermiddle"),Messages.getString("ButtonPropertyPanel.rightmiddle"),
			Messages.getString("ButtonPropertyPanel.leftbottom"),Messages.getString("ButtonPropertyPanel.centerbottom"),Messages.getString("ButtonPropertyPanel.rightbottom")};
	private CanvasButtonCustomizer customizer = null;
	private CanvasButton canvasButton;
	/**
	 * Replaced by a fresh chooser on every browse click, so the chooser keeps no directory or
	 * filter state between clicks.
	 */
	private JFileChooser imageChooser;
	/**
	 * This method initializes
	 *
	 */
	public ButtonPropertyPanel(CanvasButtonCustomizer customizer) {
		super();
		initialize();
		this.customizer = customizer;
	}
	/**
	 * This method initializes this
	 *
	 * @return void
	 */
	private void initialize() {
		//上の行
		GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
		// Cell for the label text field inside labelPanel: column 0, stretched horizontally, with
		// 5 pixels of space below.
		gridBagConstraints6.gridx = 0;
		gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints6.weightx = 1.0;
		gridBagConstraints6.insets = new Insets(0, 0, 5, 0);
		gridBagConstraints6.gridy = 0;

		//下の行
		GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
		gridBagConstraints5.gridx = 0;
		gridBagConstraints5.gridwidth = 2;
		gridBagConstraints5.anchor = GridBagConstraints.NORTH;
		gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints5.weighty = 1.0;
		gridBagConstraints5.gridy = 2;

		//2つ目の行
		GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
		gridBagConstraints4.gridx = 0;
		gridBagConstraints4.gridwidth = 2;
		gridBagConstraints4.anchor = GridBagConstraints.WEST;
		gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints4.gridy = 1;

		//上の行
		GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
		gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints3.gridy = 0;
		gridBagConstraints3.weightx = 1.0;
		gridBagConstraints3.insets = new Insets(0, 0, 0, 0);
		gridBagConstraints3.gridx = 1;

		//上の行
		GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
		gridBagConstraints2.gridx = 0;
		gridBagConstraints2.anchor = GridBagConstraints.WEST;
		gridBagConstraints2.insets = new Insets(5, 5, 0, 0);
		gridBagConstraints2.gridy = 0;

		buttonNameLabel = new JLabel();
		buttonNameLabel.setText("Button Label");
		labelPanel = new JPanel();
		labelPanel.setLayout(new GridBagLayout());
		TitledBorder title = new TitledBorder( BorderFactory.createEtchedBorder(Color.white, new Color(165, 163, 151)),Messages.getString("ButtonPropertyPanel.titleBorderButton"));
		labelPanel.setBorder(title);
		buttonNameTextField = new JTextField();
		buttonNameTextField.setPreferredSize(new Dimension(10, 22));
		labelPanel.add(buttonNameTextField, gridBagConstraints6);
		// Each caret move in the label field sends the current text to the preview through
		// caretUpdate.
		buttonNameTextField.addCaretListener(this);
		this.setSize(351, 295);
		this.setLayout(new GridBagLayout());
		// Layout of the outer grid: the icon panel in row 1 and the alignment panel in row 2 both
		// span two columns, and labelPanel sits at column 1 of row 0.
		this.add(getIconTitlePanel(), gridBagConstraints4);
		// weighty 1.0 with NORTH anchor makes the alignment panel take all spare vertical space
		// while its content stays at the top.
		this.add(getSortTitlePanel(), gridBagConstraints5);
		this.add(labelPanel, gridBagConstraints3);

	}

	/**
	 * This method initializes iconTitlePanel
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getIconTitlePanel() {
		// Created lazily on the first call; later calls return the same panel.
		if (iconTitlePanel == null) {
			//下の行
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.gridx = 2;
			gridBagConstraints12.fill = GridBagConstraints.NONE;
			gridBagConstraints12.insets = new Insets(0, 5, 0, 0);
			gridBagConstraints12.ipady = -5;
			gridBagConstraints12.ipadx = 33;
			gridBagConstraints12.gridy = 1;

			//上の行
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridx = 2;
			gridBagConstraints11.ipady = 0;
			gridBagConstraints11.insets = new Insets(0, 5, 0, 0);
			gridBagConstraints11.ipadx = 0;
			gridBagConstraints11.gridy = 0;

			//2つめの行
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.anchor = GridBagConstraints.WEST;
			gridBagConstraints10.gridwidth = 1;
			gridBagConstraints10.gridx = 1;
			gridBagConstraints10.gridy = 1;
			gridBagConstraints10.insets = new Insets(0, 1, 0, 0);

			//上の行
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.gridx = 1;
			gridBagConstraints9.anchor = GridBagConstraints.WEST;
			gridBagConstraints9.insets = new Insets(0, 5, 0, 0);
			gridBagConstraints9.ipadx = 0;
			gridBagConstraints9.weightx = 1.0;
			gridBagConstraints9.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints9.gridy = 0;

			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			gridBagConstraints13.anchor = GridBagConstraints.WEST;
			gridBagConstraints13.gridy = 0;
			gridBagConstraints13.insets = new Insets(0, 5, 0, 0);
			gridBagConstraints13.gridx = 0;
			imagePathNamejLabel = new JLabel();
			imagePathNamejLabel.setText(Messages.getString("ButtonPropertyPanel.imagePathNamejLabel"));
			iconTitlePanel = new JPanel();
			iconTitlePanel.setLayout(new GridBagLayout());
			iconTitlePanel.add(imagePathNamejLabel, gridBagConstraints13);
			iconTitlePanel.add(getImageSizejCheckBox(), gridBagConstraints10);
			iconTitlePanel.setBorder(new TitledBorder( new EtchedBorder(EtchedBorder.LOWERED),Messages.getString("ButtonPropertyPanel.iconTitlePanel"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION) );
			// getNamejComboBox creates imagePathNameTextField, so this call must come before the
			// setPreferredSize call two lines below, or that call would hit a null field.
			iconTitlePanel.add(getNamejComboBox(), gridBagConstraints9);
			iconTitlePanel.add(getJButton(), gridBagConstraints11);
			// Replaces the 10x22 preferred size set in getNamejComboBox with 218x24.
			imagePathNameTextField.setPreferredSize(new Dimension(218, 24));
		}
		return iconTitlePanel;
	}

	/**
	 * This method initializes imagePathNameTextField
	 *
	 * @return javax.swing.JTextField
	 */
	private JTextField getNamejComboBox() {
		if (imagePathNameTextField == null) {
			imagePathNameTextField = new JTextField();
			imagePathNameTextField.setPreferredSize(new Dimension(10, 22));
			// Read-only, so the path can only change through the browse dialog or
			// setButtonImagePath.
			imagePathNameTextField.setEditable(false);
		}
		return imagePathNameTextField;
	}

	/**
	 * This method initializes imageSizejCheckBox
	 *
	 * @return javax.swing.JCheckBox
	 */
	private JCheckBox getImageSizejCheckBox() {
		if (imageSizejCheckBox == null) {
			imageSizejCheckBox = new JCheckBox();
			imageSizejCheckBox.setText(Messages.getString("ButtonPropertyPanel.imageSizejCheckBox"));
			imageSizejCheckBox.setPreferredSize(new Dimension(180, 22));
			// Toggling the checkbox sends an action event, and actionPerformed then refreshes the
			// preview.
			imageSizejCheckBox.addActionListener(this);
		}
		return imageSizejCheckBox;
	}

	/**
	 * This method initializes sortTitlePanel
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getSortTitlePanel() {
		if (sortTitlePanel == null) {
			//下
			GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
			gridBagConstraints18.gridx = 2;
			gridBagConstraints18.gridy = 2;
			gridBagConstraints18.gridheight = 2;
			gridBagConstraints18.anchor = GridBagConstraints.WEST;
			gridBagConstraints18.insets = new Insets(6, 0, 5, 0);
			gridBagConstraints18.ipady = 0;

			GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
			gridBagConstraints17.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints17.gridy = 2;
			gridBagConstraints17.weightx = 1.0;
			gridBagConstraints17.ipady = 2;
			gridBagConstraints17.gridheight = 2;
			gridBagConstraints17.anchor = GridBagConstraints.WEST;
			gridBagConstraints17.insets = new Insets(6, 7, 5, 5);
			gridBagConstraints17.ipadx = 0;
			gridBagConstraints17.gridx = 1;

			//上の列
			GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
			gridBagConstraints19.gridx = 2;
			gridBagConstraints19.gridy = 0;
			gridBagConstraints19.anchor = GridBagConstraints.WEST;
			gridBagConstraints19.insets = new Insets(0, 0, 0, 0);
			gridBagConstraints19.ipady = 0;

			//2つ目の列
			GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
			gridBagConstraints16.gridy = 0;
			gridBagConstraints16.ipady = 2;
			gridBagConstraints16.anchor = GridBagConstraints.WEST;
			gridBagConstraints16.gridwidth = 1;
			gridBagConstraints16.insets = new Insets(0, 7, 0, 5);
			gridBagConstraints16.ipadx = 0;
			gridBagConstraints16.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints16.gridx = 1;

			//上の列
			GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
			gridBagConstraints14.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints14.gridy = 0;
			gridBagConstraints14.weightx = 1.0;
			gridBagConstraints14.insets = new Insets(2, 14, 0, 0);
			gridBagConstraints14.ipadx = 30;
			gridBagConstraints14.gridx = 1;

			GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
			gridBagConstraints20.gridx = 0;
			gridBagConstraints20.insets = new Insets(0, 5, 0, 0);
			gridBagConstraints20.gridy = 3;

			//下の列
			GridBagConstraints gridBagConstraints121 = new GridBagConstraints();
			gridBagConstraints121.gridy = 2;
			gridBagConstraints121.insets = new Insets(8, 5, 5, 0);
			gridBagConstraints121.gridx = 0;
			iconjLabel = new JLabel();
			iconjLabel.setText(Messages.getString("ButtonPropertyPanel.iconjLabel"));

			GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
			gridBagConstraints23.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints23.gridx = 3;
			gridBagConstraints23.gridy = 0;
			gridBagConstraints23.weightx = 1.0;
			gridBagConstraints23.weighty = 0.0;
			gridBagConstraints23.insets = new Insets(2, 14, 0, 0);
			gridBagConstraints23.ipadx = 20;
			gridBagConstraints23.gridheight = 2;

			GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
			gridBagConstraints22.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints22.gridy = 0;
			gridBagConstraints22.weightx = 1.0;
			gridBagConstraints22.insets = new Insets(0, 14, 0, 0);
			gridBagConstraints22.anchor = GridBagConstraints.NORTH;
			gridBagConstraints22.gridx = 1;

			GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
			gridBagConstraints21.gridx = 0;
			gridBagConstraints21.insets = new Insets(0, 5, 0, 0);
			gridBagConstraints21.anchor = GridBagConstraints.WEST;
			gridBagConstraints21.gridy = 0;
			alljLabel = new JLabel();
			alljLabel.setText(Messages.getString("ButtonPropertyPanel.alljLabel"));
			sortTitlePanel = new JPanel();
			sortTitlePanel.setLayout(new GridBagLayout());
			sortTitlePanel.setBorder(BorderFactory.createTitledBorder("Alisnment"));
			sortTitlePanel.setBorder(new TitledBorder( new EtchedBorder(EtchedBorder.LOWERED),Messages.getString("ButtonPropertyPanel.sortTitlePanel"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION  ));

			// Each customizer is given this panel and placed in its own popup menu, which
			// actionPerformed shows below the matching "..." button.
			comboCustomizer = new ComboCustomizer(this);
			popupMenu = new JPopupMenu();
			popupMenu.setLightWeightPopupEnabled(true);
			popupMenu.add(comboCustomizer);

			comboIconCustomizer = new ComboIconCustomizer(this);
			popupMenu2 = new JPopupMenu();
			popupMenu2.setLightWeightPopupEnabled(true);
			popupMenu2.add(comboIconCustomizer);

			alisnmentAllComboBox = new JComboBox();
			alisnmentAllComboBox.addActionListener(this);
			alisnmentAllButton = new JButton();
			alisnmentAllButton.setText(Messages.getString("Button.dot"));
			alisnmentAllButton.setPreferredSize(new Dimension(80, 23));
			alisnmentAllButton.addActionListener(this);
			alisnmentIconTextComboBox = new JComboBox();
			alisnmentIconTextComboBox.addActionListener(this);
			alisnmentIconTextButton = new JButton();
			alisnmentIconTextButton.setText(Messages.getString("Button.dot"));
			alisnmentIconTextButton.setPreferredSize(new Dimension(80, 23));
			alisnmentIconTextButton.addActionListener(this);
			alisnmentAllLabel = new JLabel();
			alisnmentAllLabel.setBorder(BorderFactory.createLineBorder(Color.gray));
			// Both alignment labels start on caption 0 until setObject loads the button's real
			// values.
			alisnmentAllLabel.setText(alisnmentString[0]);
			alisnmentIconLabel = new JLabel();
			alisnmentIconLabel.setBorder(BorderFactory.createLineBorder(Color.gray));
			alisnmentIconLabel.setText(alisnmentString[0]);

			sortTitlePanel.add(alljLabel, gridBagConstraints21);
			sortTitlePanel.add(iconjLabel, gridBagConstraints121);
			sortTitlePanel.add(alisnmentAllLabel, gridBagConstraints16);
			sortTitlePanel.add(alisnmentAllButton, gridBagConstraints19);
			sortTitlePanel.add(alisnmentIconLabel, gridBagConstraints17);
			sortTitlePanel.add(alisnmentIconTextButton, gridBagConstraints18);
		}
		return sortTitlePanel;
	}
	/**
	 * Updates the caption, sends the new index to the preview under "buttonAllAlis", and stores
	 * it; select must be 0 to 8.
	 */
	public void setAlisnmentAll(int select)
	{
		alisnmentAllLabel.setText(alisnmentString[select]);
		customizer.setPreview("buttonAllAlis",select);
		setAlisnmentAllSelect(select);
	}
	/**
	 * Same as setAlisnmentAll for the icon/text alignment, with preview key "buttonIconAlis".
	 */
	public void setAlisnmentIcon(int select) {
		alisnmentIconLabel.setText(alisnmentString[select]);
		customizer.setPreview("buttonIconAlis",select);
		setAlisnmentIconSelect(select);
	}
	public int getAlignmentAllSelect() {
		return alisnmentAllSelect;
	}
	/**
	 * Stores the index and updates the caption without touching the preview; setObject uses this
	 * to load values silently.
	 */
	public void setAlisnmentAllSelect(int alisnmentAllSelect) {
		this.alisnmentAllSelect = alisnmentAllSelect;
		alisnmentAllLabel.setText(alisnmentString[alisnmentAllSelect]);
	}
	public int getAlignmentIconSelect() {
		return alisnmentIconSelect;
	}
	public void setAlisnmentIconSelect(int alisnmentIconSelect) {
		this.alisnmentIconSelect = alisnmentIconSelect;
		alisnmentIconLabel.setText(alisnmentString[alisnmentIconSelect]);
	}

	/**
	 * This method initializes jButton
	 *
	 * @return javax.swing.JButton
	 */
	private JButton getJButton() {
		if (namejButton == null) {
			namejButton = new JButton();
			namejButton.setText(Messages.getString("Button.dot"));
			namejButton.setPreferredSize(new Dimension(80, 23));
			namejButton.addActionListener(this);
		}
		return namejButton;
	}





	/**
	 * Only labels, text fields and the checkbox get the font; the three "..." buttons keep their
	 * own font.
	 */
	public void setFonts(Font font)
	{
		buttonNameLabel.setFont(font);
		buttonNameTextField.setFont(font);
		imagePathNameTextField.setFont(font);
		imageSizejCheckBox.setFont(font);
		alljLabel.setFont(font);
		iconjLabel.setFont(font);
		alisnmentAllLabel.setFont(font);
		alisnmentIconLabel.setFont(font);
		imagePathNamejLabel.setFont(font);
	}



	/**
	 * The label, image path and auto-resize accessors read and write the widgets directly, so the
	 * widgets themselves hold this state.
	 */
	public String getButtonLabel()
	{
		return buttonNameTextField.getText();
	}
	public void setButtonLabel(String label)
	{
		buttonNameTextField.setText(label);
	}
	public boolean getButtonImageAutoResize()
	{
		return imageSizejCheckBox.isSelected();
	}
	public void setButtonImageAutoResize(boolean select)
	{
		imageSizejCheckBox.setSelected(select);
	}
	public String getButtonImagePath()
	{
		return imagePathNameTextField.getText();
	}
	public void setButtonImagePath(String path)
	{
		imagePathNameTextField.setText(path);
	}






	/**
	 * ディレクトリではなく、ファイルが存在しない場合に true を返します。
	 * @param file
	 * @return 存在しないファイルなら true
	 */
	public boolean existFile(File file)
	{
		// Examples: a directory returns false, a path that does not exist returns true, and an
		// existing regular file returns false.
		boolean dir = file.isDirectory();
		boolean exists = file.exists();
		if(dir)
		{
			return false;
		}
		else
		{
			if(exists== false)
			{
				return true;
			}
			return false;
		}
	}

	/**
	 * イメージファイルのみをカスタマイザのスクリーンに反映させます。
	 * @param path
	 */
	private void checkImageName(String path)
	{
		// Every suffix is tested; a matching path is written to the field and sent to the preview
		// under "buttonImageInput", and a path with no listed suffix changes nothing.
		for(int i=0;i<imageFilter.length;i++)
		{
			if(path.endsWith(imageFilter[i]))
			{
				imagePathNameTextField.setText(path);
				customizer.setPreview("buttonImageInput",path);
			}
		}
	}

	private boolean validateFile(File file)
	{
		// True only for a non-null File that is an existing regular file; null and directories
		// both give false.
		boolean flag = false;
		if(file != null)
		{
			if(file.isFile())
			{
				if(file.exists())
				{
					flag = true;
				}
			}
		}
		return flag;
	}
	public void caretUpdate(CaretEvent e) {
		// Runs on every caret move, including each typed character, so the preview follows the
		// label field as the user types.
		if(e.getSource().equals(buttonNameTextField))
		{
			customizer.setPreview("buttonName",getButtonLabel());
		}
	}


	public void keyPressed(KeyEvent e) {}


	public void keyTyped(KeyEvent e) {

	}

	/**
	 * Each of the five checks follows the same pattern: if the panel value differs, the button's
	 * old value goes into undoProperties first and then the button is updated. Example: button
	 * text "OK" and field text "Go" puts "OK" under "label" and sets the button to "Go". Equal
	 * values record nothing.
	 */
	public void getChangedProperties(BeansUndoProperties undoProperties) {
		if(!StringUtils.equals(canvasButton.getText(), getButtonLabel())){
			undoProperties.put(PROP_BUTTON_NAME, canvasButton.getText());
			canvasButton.setText(getButtonLabel());
		}
		if(getAlignmentIconSelect() != canvasButton.getAlignmentIcon()){
			undoProperties.put(PROP_BUTTON_ICONALIGNMENT, canvasButton.getAlignmentIcon());
			canvasButton.setAlignmentIcon(getAlignmentIconSelect());
		}
		if(getButtonImageAutoResize() != canvasButton.isAllowImageResize()){
			undoProperties.put(PROP_BUTTON_AUTORESIZE, canvasButton.isAllowImageResize());
			canvasButton.setAllowImageResize(getButtonImageAutoResize());
		}
		if(!StringUtils.equals(getButtonImagePath(), canvasButton.getIconFileName())){
			undoProperties.put(PROP_BUTTON_IMAGENAME, canvasButton.getIconFileName());
			canvasButton.setIconFileName(getButtonImagePath());
		}
		if(getAlignmentAllSelect()!= canvasButton.getAlignmentAll()){
			undoProperties.put(PROP_BUTTON_ALIGNMENT, canvasButton.getAlignmentAll());
			canvasButton.setAlignmentAll(getAlignmentAllSelect());
		}
		// Runs on every call, even when no property changed. It reads getIconFileName after the
		// path update above, so a newly chosen path is the one applied.
		canvasButton.setImageSetting(canvasButton.getIconFileName(), getButtonImageAutoResize());
	}

	public void actionPerformed(ActionEvent e) {
		// Browse button: opens an image-only chooser with a preview accessory and stores the
		// chosen file's relative image name.
		if(e.getSource().equals(namejButton))
		{
			SystemResourceManager manager = SystemResourceManager.getInstance();
			int check = 0;
			imageChooser = new JFileChooser();
			imageChooser.setFileFilter(new ImageFilter());
			// With the accept-all filter turned off, ImageFilter is the only filter offered in the
			// dialog.
			imageChooser.setAcceptAllFileFilterUsed(false);
			ImagePreview preview = new ImagePreview(imageChooser);
			imageChooser.setAccessory(preview);
			check =  imageChooser.showOpenDialog(this);
			String path = "";
			if(JFileChooser.APPROVE_OPTION == check)
			{
				try{
					File file = imageChooser.getSelectedFile();
					boolean flag = true;
					// The confirm dialog appears only when the manager reports the image already
					// exists and the file is not an image-root file. Answering anything other than
					// Yes passes false to getRelativeImageName.
					if(manager.isExistImageFile(file) && manager.isImageRootFile(file) == false){
						int result = JOptionPane.showConfirmDialog(this, Messages.getString("ButtonPropertyPanel.already.exist") , Messages.getString("ButtonPropertyPanel.confirm.title"), JOptionPane.YES_NO_OPTION);
						if(result != JOptionPane.YES_OPTION){
							flag = false;
						}
					}
					// path is assigned only after getRelativeImageName returns, so if that call
					// throws, the error message below ends with the empty starting value.
					path = manager.getRelativeImageName(file, flag);
					imagePathNameTextField.setText(path);
					customizer.setPreview("buttonImageInput",imagePathNameTextField.getText());
				}
				catch(Exception ex)
				{
					// Any failure in selecting or converting the file shows an error dialog and
					// clears the path field.
					JOptionPane.showMessageDialog(this, Messages.getString("ButtonPropertyPanel.image.load.fail") +path, null,JOptionPane.ERROR_MESSAGE);
					imagePathNameTextField .setText("");
				}
			}
		}
		else if(e.getSource().equals(alisnmentAllButton)){
			// The popup opens at x 0 and y equal to the button height, so its top edge sits on the
			// button's bottom edge; for a 23-pixel button it opens 23 pixels down.
			int height = alisnmentAllButton.getSize().height;
			popupMenu.show(alisnmentAllButton,0,height);
		}
		else if(e.getSource().equals(alisnmentIconTextButton)){
			int height = alisnmentIconTextButton.getSize().height;
			popupMenu2.show(alisnmentIconTextButton, 0, height);
		}
		else if(e.getSource().equals(imageSizejCheckBox))
		{
			// The preview gets the current path text under "buttonImageAuto", not the checkbox
			// state.
			customizer.setPreview("buttonImageAuto",imagePathNameTextField.getText());
		}
	}

	   /**
	    * Keeps the button for getChangedProperties and copies its five values into the widgets.
	    * The alignment setters used here do not call setPreview.
	    */
	   public void setObject(CanvasButton canvasButton) {
	      this.canvasButton = canvasButton;

			this.setButtonLabel(canvasButton.getText());
			// The button's alignment values are used directly as indexes into alisnmentString, so
			// they must be between 0 and 8.
			this.setAlisnmentAllSelect(canvasButton.getAlignmentAll());
			this.setAlisnmentIconSelect(canvasButton.getAlignmentIcon());
			this.setButtonImageAutoResize(canvasButton.isAllowImageResize());
			this.setButtonImagePath(canvasButton.getIconFileName());

	}


}
