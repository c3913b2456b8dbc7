/*
 * A modal dialog edits eight default bar colors of a multibar data object. The caller constructs
 * it, calls setObject to load the object's color array into eight color pickers, and shows it. OK
 * runs syntaxCheck, and only when every picker has a color does setColorInfo write the eight
 * choices into the array and onto the data object before the dialog closes. Cancel closes without
 * writing. The color field is state shared by setObject, setColorInfo, clearColorInfo and
 * getDefaultColor.
 */
package com.nortenor.uclair.draw.bean.multibar.customizer;

import com.jidesoft.combobox.ColorComboBox;
import com.nortenor.uclair.draw.bean.multibar.MultiBarDataInfo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Real Time Bar 그래프에서 default 색상을 설정 및 변경하는 dialog class
 *
 */
public class MultiBarColorDialog extends JDialog implements ActionListener {

	private static final long serialVersionUID = 1L;

	/**
	 * actionPerformed compares against these commands to tell which button fired; initButtonPanel
	 * sets each one on its button.
	 */
	private static final String OK_BUTTON = "ok_button"; //$NON-NLS-1$
	private static final String CANCEL_BUTTON = "cancel_button"; //$NON-NLS-1$

	private JPanel jContentPane = null;
	private JPanel colorPanel = null;
	private JPanel buttonPanel = null;

	private JButton okButton = null;
	private JButton cancelButton = null;

	/**
	 * The pickers are index-aligned with the color array: oneComboBox maps to color[0] through
	 * eightComboBox to color[7], in setObject, setColorInfo and syntaxCheck alike.
	 */
	private ColorComboBox oneComboBox = null;
	private ColorComboBox twoComboBox = null;
	private ColorComboBox threeComboBox = null;
	private ColorComboBox fourComboBox = null;
	private ColorComboBox fiveComboBox = null;
	private ColorComboBox sixComboBox = null;
	private ColorComboBox sevenComboBox = null;
	private ColorComboBox eightComboBox = null;

	private JLabel oneLabel = null;
	private JLabel twoLabel = null;
	private JLabel threeLabel = null;
	private JLabel fourLabel = null;
	private JLabel fiveLabel = null;
	private JLabel sixLabel = null;
	private JLabel sevenLabel = null;
	private JLabel eightLabel = null;
	
	/**
	 * Holds the array loaded by setObject or allocated by setColorInfo. Null means nothing is
	 * held, and setColorInfo then creates a new eight-slot array.
	 */
	private Color[] color = null;
	
	/**
	 * This is the write-back target of setColorInfo. It stays null until setObject is called;
	 * until then OK still builds the color array but hands it to no data object.
	 */
	private MultiBarDataInfo currentDataInfo = null;
	/**
	 * Every component is built here through initialize, so the pickers exist before setObject can
	 * be called. Because the dialog is modal, setVisible(true) blocks the caller until the dialog
	 * is disposed.
	 */
	public MultiBarColorDialog(Frame owner) {
		super(owner);

		String title = Messages.getString("RealTimeDefaultColorDialog.title"); //$NON-NLS-1$
        setTitle(title);
        setModal(true);

		initialize();
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		// The size is fixed rather than computed by pack(), so longer bundle texts or extra rows
		// need this size changed by hand.
		setSize(213, 202);
		setContentPane(getJContentPane());
	}

	/**
	 * This method initializes jContentPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane() {
		if (jContentPane == null) {
			jContentPane = new JPanel();
			jContentPane.setLayout(new BorderLayout());
			jContentPane.add(getColorPanel(), BorderLayout.CENTER);
			// initButtonPanel fills the buttonPanel field instead of returning it, so it must run
			// before the next line adds that field.
			initButtonPanel();
			jContentPane.add(buttonPanel, BorderLayout.SOUTH);
		}
		return jContentPane;
	}

	/**
	 * This method initializes colorPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getColorPanel() {
		// The eight label/picker pairs go on a 4x4 grid. Tags 1 to 4 run down columns 0 (label)
		// and 1 (picker) in rows 0 to 3, and tags 5 to 8 run down columns 2 and 3 in the same
		// rows; tag 6, for example, has its label at (2,1) and its picker at (3,1). Each
		// constraint's gridx/gridy, not its numbered name, decides its cell.
		if (colorPanel == null) {
			GridBagConstraints gridBagConstraints36 = new GridBagConstraints();
			gridBagConstraints36.gridx = 3;
			gridBagConstraints36.insets = new java.awt.Insets(3, 5, 0, 0);
			// Only this bottom-right cell has nonzero weights, so spare width goes to column 3 and
			// spare height to row 3. With the NORTHWEST anchors on row 3, the grid stays packed in
			// the top-left corner when the dialog is larger than needed.
			gridBagConstraints36.weighty = 1.0;
			gridBagConstraints36.weightx = 1.0;
			gridBagConstraints36.anchor = java.awt.GridBagConstraints.NORTHWEST;
			gridBagConstraints36.gridy = 3;
			GridBagConstraints gridBagConstraints28 = new GridBagConstraints();
			gridBagConstraints28.gridx = 2;
			gridBagConstraints28.anchor = java.awt.GridBagConstraints.NORTHWEST;
			// The left inset of 10 on the column-2 labels separates the second label/picker column
			// from the first.
			gridBagConstraints28.insets = new java.awt.Insets(5, 10, 0, 0);
			gridBagConstraints28.gridy = 3;
			GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
			gridBagConstraints20.gridx = 3;
			gridBagConstraints20.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints20.insets = new java.awt.Insets(3, 5, 0, 0);
			gridBagConstraints20.gridy = 2;
			GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
			gridBagConstraints16.gridx = 2;
			gridBagConstraints16.insets = new java.awt.Insets(3, 10, 0, 0);
			gridBagConstraints16.gridy = 2;
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.gridx = 3;
			gridBagConstraints12.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints12.insets = new java.awt.Insets(3, 5, 0, 0);
			gridBagConstraints12.gridy = 1;
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.gridx = 2;
			gridBagConstraints8.insets = new java.awt.Insets(3, 10, 0, 0);
			gridBagConstraints8.gridy = 1;
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 3;
			gridBagConstraints4.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints4.insets = new java.awt.Insets(3, 5, 0, 0);
			gridBagConstraints4.gridy = 0;
			GridBagConstraints gridBagConstraints32 = new GridBagConstraints();
			gridBagConstraints32.gridx = 2;
			gridBagConstraints32.insets = new java.awt.Insets(3, 10, 0, 0);
			gridBagConstraints32.gridy = 0;
			GridBagConstraints gridBagConstraints24 = new GridBagConstraints();
			gridBagConstraints24.gridx = 1;
			gridBagConstraints24.anchor = java.awt.GridBagConstraints.NORTHWEST;
			gridBagConstraints24.insets = new java.awt.Insets(3, 5, 0, 0);
			gridBagConstraints24.gridy = 3;
			GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
			gridBagConstraints18.gridx = 0;
			gridBagConstraints18.insets = new java.awt.Insets(5, 0, 0, 0);
			gridBagConstraints18.anchor = java.awt.GridBagConstraints.NORTHWEST;
			gridBagConstraints18.gridy = 3;
			GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
			gridBagConstraints17.gridx = 1;
			gridBagConstraints17.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints17.insets = new java.awt.Insets(3, 5, 0, 0);
			gridBagConstraints17.gridy = 2;
			GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
			gridBagConstraints14.gridx = 0;
			gridBagConstraints14.insets = new java.awt.Insets(3, 0, 0, 0);
			gridBagConstraints14.gridy = 2;
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.gridx = 1;
			gridBagConstraints10.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints10.insets = new java.awt.Insets(3, 5, 0, 0);
			gridBagConstraints10.gridy = 1;
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 0;
			gridBagConstraints6.insets = new java.awt.Insets(3, 0, 0, 0);
			gridBagConstraints6.gridy = 1;
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 1;
			gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints.insets = new java.awt.Insets(3, 5, 0, 0);
			gridBagConstraints.gridy = 0;
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.insets = new java.awt.Insets(3, 0, 0, 0);
			gridBagConstraints2.gridy = 0;
			colorPanel = new JPanel();
			colorPanel.setLayout(new GridBagLayout());
			eightLabel = new JLabel();
			eightLabel.setText(Messages.getString("RealTimeDefaultColorDialog.tag8")); //$NON-NLS-1$
			sevenLabel = new JLabel();
			sevenLabel.setText(Messages.getString("RealTimeDefaultColorDialog.tag7")); //$NON-NLS-1$
			sixLabel = new JLabel();
			sixLabel.setText(Messages.getString("RealTimeDefaultColorDialog.tag6")); //$NON-NLS-1$
			fiveLabel = new JLabel();
			fiveLabel.setText(Messages.getString("RealTimeDefaultColorDialog.tag5")); //$NON-NLS-1$
			fourLabel = new JLabel();
			fourLabel.setText(Messages.getString("RealTimeDefaultColorDialog.tag4")); //$NON-NLS-1$
			threeLabel = new JLabel();
			threeLabel.setText(Messages.getString("RealTimeDefaultColorDialog.tag3")); //$NON-NLS-1$
			twoLabel = new JLabel();
			twoLabel.setText(Messages.getString("RealTimeDefaultColorDialog.tag2")); //$NON-NLS-1$
			oneLabel = new JLabel();
			oneLabel.setText(Messages.getString("RealTimeDefaultColorDialog.tag1")); //$NON-NLS-1$
			oneComboBox = new ColorComboBox();
			twoComboBox = new ColorComboBox();
			threeComboBox = new ColorComboBox();
			fourComboBox = new ColorComboBox();
			fiveComboBox = new ColorComboBox();
			sixComboBox = new ColorComboBox();
			sevenComboBox = new ColorComboBox();
			eightComboBox = new ColorComboBox();
			
			// The same 33x22 preferred size on every picker keeps both picker columns equally
			// wide.
			oneComboBox.setPreferredSize(new java.awt.Dimension(33, 22));
			twoComboBox.setPreferredSize(new java.awt.Dimension(33, 22));
			threeComboBox.setPreferredSize(new java.awt.Dimension(33, 22));
			fourComboBox.setPreferredSize(new java.awt.Dimension(33, 22));
			fiveComboBox.setPreferredSize(new java.awt.Dimension(33, 22));
			sixComboBox.setPreferredSize(new java.awt.Dimension(33, 22));
			sevenComboBox.setPreferredSize(new java.awt.Dimension(33, 22));
			eightComboBox.setPreferredSize(new java.awt.Dimension(33, 22));

			
			// Each add pairs a component with the constraint for its cell. Swapping two
			// constraints here silently moves a label away from its picker.
			colorPanel.add(oneLabel, gridBagConstraints2);
			colorPanel.add(oneComboBox, gridBagConstraints);
			colorPanel.add(twoLabel, gridBagConstraints6);
			colorPanel.add(twoComboBox, gridBagConstraints10);
			colorPanel.add(threeLabel, gridBagConstraints14);
			colorPanel.add(threeComboBox, gridBagConstraints17);
			colorPanel.add(fourLabel, gridBagConstraints18);
			colorPanel.add(fourComboBox, gridBagConstraints24);
			colorPanel.add(fiveLabel, gridBagConstraints32);
			colorPanel.add(fiveComboBox, gridBagConstraints4);
			colorPanel.add(sixLabel, gridBagConstraints8);
			colorPanel.add(sixComboBox, gridBagConstraints12);
			colorPanel.add(sevenLabel, gridBagConstraints16);
			colorPanel.add(sevenComboBox, gridBagConstraints20);
			colorPanel.add(eightLabel, gridBagConstraints28);
			colorPanel.add(eightComboBox, gridBagConstraints36);
		}
		return colorPanel;
	}

	/**
	 * okButton, cancelButton initialize
	 */
	private void initButtonPanel() {
		// OK takes all spare width and anchors east, so both buttons sit together at the right
		// edge, with Cancel in column 1 beside it.
		if (buttonPanel == null) {
			GridBagConstraints okConstraints = new GridBagConstraints();
			okConstraints.weightx = 1.0;
			okConstraints.insets = new java.awt.Insets(5, 0, 5, 0);
			okConstraints.anchor = java.awt.GridBagConstraints.EAST;
			okButton = new JButton(Messages.getString("RealTimeDefaultColorDialog.ok_button")); //$NON-NLS-1$
			okButton.setPreferredSize(new java.awt.Dimension(72, 22));
			okButton.addActionListener(this);
			okButton.setActionCommand(OK_BUTTON);

			GridBagConstraints cancelConstraints = new GridBagConstraints();
			cancelConstraints.gridx = 1;
			cancelConstraints.insets = new java.awt.Insets(5, 3, 5, 3);
			cancelConstraints.gridy = 0;
			cancelButton = new JButton(Messages.getString("RealTimeDefaultColorDialog.cancel_button")); //$NON-NLS-1$
			cancelButton.setPreferredSize(new java.awt.Dimension(72, 22));
			cancelButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
			cancelButton.addActionListener(this);
			cancelButton.setActionCommand(CANCEL_BUTTON);

			buttonPanel = new JPanel();
			buttonPanel.setLayout(new GridBagLayout());
			// A one-pixel light gray line on the top edge only separates the buttons from the
			// color grid.
			buttonPanel.setBorder(javax.swing.BorderFactory.createMatteBorder(1, 0, 0, 0, java.awt.Color.lightGray));
			buttonPanel.add(okButton, okConstraints);
			buttonPanel.add(cancelButton, cancelConstraints);
		}
	}
	
	/**
	 * Loads a data object's colors into the pickers and keeps the object as the write-back target.
	 * The argument must not be null. A non-null color array needs at least eight entries, or
	 * indexing color[7] throws ArrayIndexOutOfBoundsException. A null array clears every picker,
	 * so syntaxCheck fails until all eight colors are chosen.
	 */
	public void setObject(MultiBarDataInfo currentDataInfo) {
		this.currentDataInfo = currentDataInfo;
		
		// The field keeps the array returned here, so a later setColorInfo writes its eight slots
		// into this same array object before passing it to setColor.
		color = currentDataInfo.getColor();
		
		if(null != color) {
			oneComboBox.setSelectedColor(color[0]);
			twoComboBox.setSelectedColor(color[1]);
			threeComboBox.setSelectedColor(color[2]);
			fourComboBox.setSelectedColor(color[3]);
			fiveComboBox.setSelectedColor(color[4]);
			sixComboBox.setSelectedColor(color[5]);
			sevenComboBox.setSelectedColor(color[6]);
			eightComboBox.setSelectedColor(color[7]);
		} else {
			oneComboBox.setSelectedColor(null);
			twoComboBox.setSelectedColor(null);
			threeComboBox.setSelectedColor(null);
			fourComboBox.setSelectedColor(null);
			fiveComboBox.setSelectedColor(null);
			sixComboBox.setSelectedColor(null);
			sevenComboBox.setSelectedColor(null);
			eightComboBox.setSelectedColor(null);		
		}
	}
	
	/**
	 * Set 된 color 정보를 clear
	 */
	public void clearColorInfo() {
		// After this, setColorInfo allocates a fresh array instead of overwriting the one last
		// loaded or built.
		color = null;
	}

	/**
	 * ok, cancel 버튼 이벤트 발생시 호출.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		String commandStr = e.getActionCommand();
		if (commandStr.equals(OK_BUTTON)) {
			if(syntaxCheck()){
				setColorInfo();
				this.dispose();
			}else{
				JOptionPane.showMessageDialog(this, Messages.getString("RealTimeDefaultColorDialog.Msg.warmessage"), Messages.getString("RealTimeDefaultColorDialog.Msg.warnning"), JOptionPane.WARNING_MESSAGE);
			}
		} else if (commandStr.equals(CANCEL_BUTTON)) {
			this.dispose();
		}
	}

	/**
	 * Copies the eight current picker selections into color, creating an eight-slot array first if
	 * none is held, and passes it on if setObject was called. No empty-picker check happens here,
	 * so a call outside the OK path can store null entries.
	 */
	public void setColorInfo() {
		if (null == color) {
			color = new Color[8];
		}

		color[0] = oneComboBox.getSelectedColor();
		color[1] = twoComboBox.getSelectedColor();
		color[2] = threeComboBox.getSelectedColor();
		color[3] = fourComboBox.getSelectedColor();
		color[4] = fiveComboBox.getSelectedColor();
		color[5] = sixComboBox.getSelectedColor();
		color[6] = sevenComboBox.getSelectedColor();
		color[7] = eightComboBox.getSelectedColor();
		
		if(null != currentDataInfo) {
			currentDataInfo.setColor(color);
		}
	}

	/**
	 * This is not read-only: it runs setColorInfo, which also writes the pickers' current values
	 * to the data object given to setObject.
	 */
	public Color[] getDefaultColor() {
		setColorInfo();
		return color;
	}

	/**
	 * 8개 색상이 모두 선택되었으면 true, 하나라도 비어 있으면 false 를 return.
	 * 
	 * @return
	 */
	public boolean syntaxCheck() {
		// The && chain checks tag 1 through tag 8 in order and stops at the first picker with no
		// color.
		if(
				null != oneComboBox.getSelectedColor()   &&
				null != twoComboBox.getSelectedColor()   &&
				null != threeComboBox.getSelectedColor() &&
				null != fourComboBox.getSelectedColor()  &&
				null != fiveComboBox.getSelectedColor()  &&
				null != sixComboBox.getSelectedColor()   &&
				null != sevenComboBox.getSelectedColor() &&
				null != eightComboBox.getSelectedColor() ){
			return true;
		}
		return false;
	}
} // @jve:decl-index=0:visual-constraint="10,10"
