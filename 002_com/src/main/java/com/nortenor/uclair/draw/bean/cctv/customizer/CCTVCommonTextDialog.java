/*
 * Edits one CCTVTextInfo through a modal-style Swing form, with colors kept in the object as
 * "r,g,b" strings and converted by the two private helpers at the end. The constructor builds the
 * whole component tree through lazy getters. Callers then call setObject, which either creates a
 * new object or loads an existing one into the controls, show the dialog, and read getTextInfo
 * once it is disposed. The two radio buttons enable either the free-text field or the date-time
 * format combo, and the chosen format is stored as its combo index.
 */
package com.nortenor.uclair.draw.bean.cctv.customizer;

import com.jidesoft.combobox.ColorComboBox;
import com.jidesoft.combobox.FontComboBox;
import com.nortenor.uclair.draw.bean.cctv.CCTVTextInfo;
import com.nortenor.uclair.draw.bean.cctv.ICCTVConstants;
import com.nortenor.uclair.draw.bean.common.BeanDateTimeFormat;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.TitledBorder;

/**
 * Dialog that edits one CCTVTextInfo: color, position, font, and either fixed text (mode 0) or a
 * date-time format (mode 1). OK writes the controls into textInfo and closes only if that
 * succeeds. Cancel and closing the window set textInfo to null, so getTextInfo then returns null.
 */
public class CCTVCommonTextDialog extends JDialog implements ActionListener 
{
	private static final long serialVersionUID = 1L;
	/**
	 * Action command strings that actionPerformed dispatches on; each button or radio button is
	 * tagged with one of them.
	 */
	private static final String OK_BUTTON = "ok_button";
	private static final String CANCEL_BUTTON = "cancel_button";
	private static final String TEXT_MODE = "text_mode";
	private static final String TIME_MODE = "time_mode";
	private JPanel jContentPane = null;
	private JPanel buttonPanel = null;
	private JButton okButton = null;
	private JButton cancelButton = null;
	private JPanel textPanel = null;
	private JLabel colorLabel = null;
	private JComboBox<String> formatComboBox = null;
	private ColorComboBox colorComboBox = null;
	private FontComboBox fontComboBox = null;
	private JLabel positionLabel = null;
	private JLabel xLabel = null;
	private JLabel yLabel = null;
	private JSpinner xSpinner = null;
	private JSpinner ySpinner = null;
	private JPanel modePanel = null;
	private JRadioButton textRadioButton = null;
	private JLabel modeLabel = null;
	private JRadioButton timeRadioButton = null;
	private JLabel formatLabel = null;
	private JLabel fontLabel = null;
	private JPanel labelPanel = null;
	private JTextField textField = null;
	/**
	 * Set by setObject; when true, getObject may write even though no object was passed in,
	 * because setObject then allocated a fresh one.
	 */
	private boolean isCreateMode = false;
	/**
	 * Object that getObject writes into and getTextInfo returns; it becomes null on cancel or
	 * window close.
	 */
	private CCTVTextInfo textInfo = null;
	public CCTVCommonTextDialog(Frame owner)
	{
		super(owner);
		setTitle("텍스트 설정창");
		initialize();
	}
	private void initialize()
	{
		// Size is set three ways so the dialog both opens at 400x224 and cannot be shrunk below
		// it.
		this.setSize(400, 224);
		this.setPreferredSize(new Dimension(400, 224));
		this.setMinimumSize(new Dimension(400, 224));
		this.setContentPane(getJContentPane());
	}
	private JPanel getJContentPane()
	{
		if(jContentPane == null)
		{
			jContentPane = new JPanel();
			jContentPane.setLayout(new BorderLayout());
			// getLabelPanel must run before getTextPanel, because it creates textField, which
			// getModePanel later adds to modePanel; with the order reversed, a null component
			// would be added. labelPanel itself ends up with no children.
			jContentPane.add(getLabelPanel(), BorderLayout.NORTH);
			initButtonPanel();
			jContentPane.add(buttonPanel, BorderLayout.SOUTH);
			jContentPane.add(getTextPanel(), BorderLayout.CENTER);
		}
		return jContentPane;
	}
	private void initButtonPanel()
	{
		if(buttonPanel == null)
		{
			// OK sits in column 0 with weightx 1 and an EAST anchor, so the extra width goes to
			// its cell and both buttons sit at the right edge.
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.weightx = 1.0D;
			gridBagConstraints1.insets = new Insets(5, 0, 5, 0);
			gridBagConstraints1.anchor = GridBagConstraints.EAST;
			okButton = new JButton("확인");
			okButton.setPreferredSize(new Dimension(72, 22));
			okButton.addActionListener(this);
			okButton.setActionCommand(OK_BUTTON);
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 1;
			gridBagConstraints.insets = new Insets(5, 3, 5, 3);
			gridBagConstraints.gridy = 0;
			cancelButton = new JButton("취소");
			cancelButton.setPreferredSize(new Dimension(72, 22));
			cancelButton.setMargin(new Insets(0, 0, 0, 0));
			cancelButton.addActionListener(this);
			cancelButton.setActionCommand(CANCEL_BUTTON);
			buttonPanel = new JPanel();
			buttonPanel.setLayout(new GridBagLayout());
			buttonPanel.setBorder(BorderFactory.createMatteBorder(1, 0, 0, 0, Color.lightGray));
			buttonPanel.add(okButton, gridBagConstraints1);
			buttonPanel.add(cancelButton, gridBagConstraints);
		}
	}
	private JPanel getTextPanel()
	{
		if(textPanel == null)
		{
			// textPanel grid: row 0 holds the color label and combo, the position label, X and the
			// x spinner; row 1 holds the font label and combo, Y and the y spinner; row 2 holds
			// modePanel across five columns with weighty 1, so it takes any extra height.
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.gridx = 1;
			gridBagConstraints10.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints10.insets = new Insets(3, 5, 0, 0);
			gridBagConstraints10.gridy = 1;
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.gridx = 0;
			gridBagConstraints9.gridy = 1;
			fontLabel = new JLabel();
			fontLabel.setText("폰트");
			GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
			gridBagConstraints16.gridx = 0;
			gridBagConstraints16.gridwidth = 5;
			gridBagConstraints16.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints16.insets = new Insets(3, 0, 0, 0);
			gridBagConstraints16.weighty = 1.0;
			gridBagConstraints16.weightx = 0.0D;
			gridBagConstraints16.anchor = GridBagConstraints.NORTH;
			gridBagConstraints16.gridy = 2;
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.gridx = 4;
			gridBagConstraints8.weightx = 1.0D;
			gridBagConstraints8.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints8.insets = new Insets(3, 5, 0, 0);
			gridBagConstraints8.gridy = 1;
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridx = 4;
			gridBagConstraints7.anchor = GridBagConstraints.WEST;
			gridBagConstraints7.insets = new Insets(0, 5, 0, 0);
			gridBagConstraints7.gridy = 0;
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 3;
			gridBagConstraints6.insets = new Insets(5, 5, 0, 0);
			gridBagConstraints6.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints6.gridy = 1;
			yLabel = new JLabel();
			yLabel.setText("Y");
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 3;
			gridBagConstraints5.insets = new Insets(0, 5, 0, 0);
			gridBagConstraints5.gridy = 0;
			xLabel = new JLabel();
			xLabel.setText("X");
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 2;
			gridBagConstraints4.insets = new Insets(0, 10, 0, 0);
			gridBagConstraints4.gridy = 0;
			positionLabel = new JLabel();
			positionLabel.setText("표시 위치");
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 1;
			gridBagConstraints3.insets = new Insets(0, 5, 0, 0);
			gridBagConstraints3.anchor = GridBagConstraints.WEST;
			gridBagConstraints3.gridy = 0;
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.gridy = 0;
			colorLabel = new JLabel();
			colorLabel.setText("색상");
			textPanel = new JPanel();
			textPanel.setLayout(new GridBagLayout());
			TitledBorder titledBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(165, 163, 151)), "텍스트 설정");
			textPanel.setBorder(titledBorder);
			colorComboBox = new ColorComboBox();
			colorComboBox.setPreferredSize(new Dimension(33, 22));
			fontComboBox = new FontComboBox();
			fontComboBox.setPreferredSize(new Dimension(140, 22));
			// Both spinners accept 0 to 2000 in steps of 1; the int-based model yields Integer
			// values, which getObject relies on when it casts.
			xSpinner = new JSpinner(new SpinnerNumberModel(0, 0, 2000, 1));
			xSpinner.setPreferredSize(new Dimension(80, 22));
			ySpinner = new JSpinner(new SpinnerNumberModel(0, 0, 2000, 1));
			ySpinner.setPreferredSize(new Dimension(80, 22));
			textPanel.add(colorLabel, gridBagConstraints2);
			textPanel.add(colorComboBox, gridBagConstraints3);
			textPanel.add(positionLabel, gridBagConstraints4);
			textPanel.add(xLabel, gridBagConstraints5);
			textPanel.add(yLabel, gridBagConstraints6);
			textPanel.add(xSpinner, gridBagConstraints7);
			textPanel.add(ySpinner, gridBagConstraints8);
			textPanel.add(getModePanel(), gridBagConstraints16);
			textPanel.add(fontLabel, gridBagConstraints9);
			textPanel.add(fontComboBox, gridBagConstraints10);
		}
		return textPanel;
	}
	/**
	 * This method initializes modePanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getModePanel()
	{
		if(modePanel == null)
		{
			GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
			gridBagConstraints17.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints17.gridx = 2;
			gridBagConstraints17.gridy = 0;
			gridBagConstraints17.weightx = 0.0D;
			gridBagConstraints17.gridwidth = 2;
			gridBagConstraints17.insets = new Insets(0, 5, 0, 0);
			GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
			gridBagConstraints14.fill = GridBagConstraints.NONE;
			gridBagConstraints14.gridy = 1;
			gridBagConstraints14.weightx = 1.0D;
			gridBagConstraints14.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints14.insets = new Insets(3, 5, 0, 0);
			gridBagConstraints14.weighty = 1.0D;
			gridBagConstraints14.gridx = 3;
			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			gridBagConstraints13.gridx = 2;
			gridBagConstraints13.insets = new Insets(7, 5, 0, 0);
			gridBagConstraints13.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints13.gridy = 1;
			formatLabel = new JLabel();
			formatLabel.setText("포맷");
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.gridx = 1;
			gridBagConstraints12.insets = new Insets(3, 5, 0, 0);
			gridBagConstraints12.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints12.gridy = 1;
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridx = 0;
			gridBagConstraints11.gridy = 0;
			modeLabel = new JLabel();
			modeLabel.setText("모드 설정");
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 1;
			gridBagConstraints.insets = new Insets(0, 5, 0, 0);
			gridBagConstraints.gridy = 0;
			modePanel = new JPanel();
			modePanel.setLayout(new GridBagLayout());
			textRadioButton = new JRadioButton();
			textRadioButton.setText("텍스트 모드");
			textRadioButton.addActionListener(this);
			textRadioButton.setActionCommand(TEXT_MODE);
			timeRadioButton = new JRadioButton();
			timeRadioButton.setText("시간 모드");
			timeRadioButton.addActionListener(this);
			timeRadioButton.setActionCommand(TIME_MODE);
			// The group makes the two radio buttons exclusive. Text mode starts selected, but the
			// enabled state of the field and combo is only set by initValue, setObject or a radio
			// click.
			ButtonGroup buttonGroup = new ButtonGroup();
			buttonGroup.add(timeRadioButton);
			buttonGroup.add(textRadioButton);
			textRadioButton.setSelected(true);
			formatComboBox = new JComboBox<>();
			formatComboBox.setPreferredSize(new Dimension(170, 22));
			// Items are filled before the combo is added, so a stored format index maps to the
			// same pattern on every open.
			initSelectTypeComboBox();
			modePanel.add(textRadioButton, gridBagConstraints);
			modePanel.add(modeLabel, gridBagConstraints11);
			modePanel.add(timeRadioButton, gridBagConstraints12);
			modePanel.add(formatLabel, gridBagConstraints13);
			modePanel.add(formatComboBox, gridBagConstraints14);
			// textField sits on row 0 next to the text-mode radio button and spans two columns;
			// the time-mode radio button, the format label and the combo share row 1.
			modePanel.add(textField, gridBagConstraints17);
		}
		return modePanel;
	}
	private JPanel getLabelPanel()
	{
		if(labelPanel == null)
		{
			labelPanel =  new JPanel();
			labelPanel.setLayout(new GridBagLayout());
			labelPanel.setSize(new Dimension(327, 126));
			textField = new JTextField();
			textField.setPreferredSize(new Dimension(10, 22));
		}
		return labelPanel;
	}
	private void initSelectTypeComboBox()
	{
		// Replaces the combo items with BeanDateTimeFormat's patterns in their returned order;
		// getObject stores the selected position, so this order defines what each saved format
		// number means.
		String[] formats = BeanDateTimeFormat.getAppliedPatterns();
		if(formatComboBox.getItemCount() > 0)
			formatComboBox.removeAllItems();
		for(int index = 0;index < formats.length;index++)
			formatComboBox.addItem(formats[index]);
		formats = null;
	}
	/**
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public void actionPerformed(ActionEvent ae) 
	{
		// Both radio commands go to the same call, because the text button's selection state alone
		// decides which input is enabled.
		String command = ae.getActionCommand();
		if(command.equals(OK_BUTTON))
		{
			// The dialog stays open when validation fails, so the user can correct the input after
			// the message.
			if(getObject())
				dispose();
		}else if(command.equals(CANCEL_BUTTON))
		{
			textInfo = null;
			dispose();
		}else if(command.equals(TEXT_MODE)||command.equals(TIME_MODE))
			setSelectTextMode(textRadioButton.isSelected());
	}
	/**
	 * Resets to text mode, black, empty text and position (0,0). The font and format selections
	 * are left as they were.
	 */
	public void initValue()
	{
		textRadioButton.setSelected(true);
		setSelectTextMode(textRadioButton.isSelected());
		colorComboBox.setSelectedColor(Color.BLACK);
		textField.setText("");
		xSpinner.setValue(0);
		ySpinner.setValue(0);
	}
	/**
	 * true enables only the text field (text mode); false enables only the format combo (time
	 * mode).
	 */
	private void setSelectTextMode(boolean flag)
	{
		if(flag)
		{
			textField.setEnabled(true);
			formatComboBox.setEnabled(false);
		}else
		{
			textField.setEnabled(false);
			formatComboBox.setEnabled(true);
		}
	}
	/**
	 * Three paths: create mode allocates a new CCTVTextInfo and leaves the controls untouched;
	 * edit mode with null resets the controls, and textInfo stays null, so getObject later returns
	 * false; edit mode with an object copies its fields into the controls.
	 */
	public void setObject(CCTVTextInfo textInfo, boolean isCreateMode)
	{
		this.textInfo = textInfo;
		this.isCreateMode = isCreateMode;
		if(this.isCreateMode)
			this.textInfo = new CCTVTextInfo();
		else
		{
			if(null == textInfo)
				initValue();
			else
			{
				// The stored color is an "r,g,b" string, parsed back into a Color here.
				colorComboBox.setSelectedColor(convertColorToText(textInfo.getTextColor()));
				if(textInfo.getTextMode() == ICCTVConstants.MODE_TEXT)
					textRadioButton.setSelected(true);
				else
					timeRadioButton.setSelected(true);
				setSelectTextMode(textRadioButton.isSelected());
				textField.setText(textInfo.getTextName());
				xSpinner.setValue(textInfo.getTextXPosition());
				ySpinner.setValue(textInfo.getTextYPosition());
				fontComboBox.setSelectedFont(textInfo.getTextFont());
				// The stored format number is used directly as a combo index, so it must lie
				// within the pattern count; JComboBox rejects other indexes except -1.
				formatComboBox.setSelectedIndex(textInfo.getTextFormat());
			}
		}
	}
	/**
	 * Returns false with no message when there is nothing to write into. Otherwise the color is
	 * checked first and then the text, and a failed check sets errorCode and throws, so the catch
	 * block shows the matching message. The mode is written before the text check, so a rejected
	 * OK can leave the mode changed in textInfo.
	 */
	public boolean getObject()
	{
		int errorCode = 0;
		if(!(isCreateMode||null != textInfo))
			return false;
		try
		{
			if(null == colorComboBox.getSelectedColor())
			{
				errorCode = 1;
				throw new Exception();
			}
			textInfo.setTextMode(textRadioButton.isSelected()?ICCTVConstants.MODE_TEXT:ICCTVConstants.MODE_TIME);
			if(textRadioButton.isSelected())
			{
				// Whitespace-only text is rejected, but the text is stored untrimmed, so "  A " is
				// saved as "  A ".
				if(textField.getText().trim().length() == 0)
				{
					errorCode = 0;
					throw new Exception();
				}
				textInfo.setTextName(textField.getText());
				// Text mode stores format 0, and time mode clears the name, so only the field for
				// the active mode carries a value.
				textInfo.setTextFormat(0);
			}else
			{
				textInfo.setTextFormat(formatComboBox.getSelectedIndex());
				textInfo.setTextName(null);
			}
			// Stored as an "r,g,b" string, for example Color(255, 0, 0) becomes "255,0,0".
			textInfo.setTextColor(convertTextToColor(colorComboBox.getSelectedColor()));	
			textInfo.setTextXPosition((Integer) xSpinner.getValue());
			textInfo.setTextYPosition((Integer) ySpinner.getValue());
			textInfo.setTextFont(fontComboBox.getSelectedFont());
			return true;
		} catch (Exception e)
		{
			// Maps the code set before the throw to its message: 0 for missing text, 1 for missing
			// color.
			switch(errorCode)
			{
				case 0:
					JOptionPane.showMessageDialog(this, "표시할 텍스트를 입력하세요.");
					break;
				case 1:
					JOptionPane.showMessageDialog(this, "표시할 텍스트의 색상을 설정하세요.");
					break;
				case 2:
					JOptionPane.showMessageDialog(this, "표시할 텍스트 폰트를 설정하세요.");
					break;
			}
		}
		return false;
	}
	/**
	 * Returns the written object after a successful OK, or null after cancel, window close, or an
	 * edit opened with null.
	 */
	public CCTVTextInfo getTextInfo()
	{
		return textInfo;
	}
	@Override
	protected void processWindowEvent(WindowEvent e)
	{
		// Closing from the title bar counts as cancel, so getTextInfo then returns null.
		if(e.getID() == WindowEvent.WINDOW_CLOSING)
			textInfo = null;
		super.processWindowEvent(e);
	}
	/**
	 * Splits on commas, and exactly three parts become a Color: "0,128,255" gives Color(0, 128,
	 * 255), while "0,128" or "red" gives black. A part that is not an integer throws
	 * NumberFormatException, and a value outside 0 to 255 makes Color throw
	 * IllegalArgumentException.
	 */
	private Color convertColorToText(String text)
	{
		Color returnVal = null;
		String[] colors = text.split(",");
		if(colors.length == 3)
			returnVal = new Color(Integer.valueOf(colors[0]).intValue(), Integer.valueOf(colors[1]).intValue(), Integer.valueOf(colors[2]).intValue());
		else
			returnVal = Color.BLACK;
		colors = null;
		return returnVal;
	}
	/**
	 * Inverse of convertColorToText; a null color gives null.
	 */
	private String convertTextToColor(Color color)
	{
		if(null != color)
			return new String(color.getRed()+","+color.getGreen()+","+color.getBlue());
		else
			return null;
	}
}
