/*
 * Shows a tag's name, description and current value in read-only fields, and takes a new value as
 * text, either for the tag's value or for one chosen tag field. The constructors store the tag,
 * build the widgets, and then call setTag again so the fields get filled. control() parses the
 * text by the tag's data type, checks numeric ranges, rejects a value equal to the current one,
 * and sends the parsed value through the viewer. fieldControl() applies the same checks by the
 * field's data type code, but sends the raw text to the viewer's field change call. Parse and
 * range failures and unchanged values show a warning and return false.
 */
package com.nortenor.uclair.draw.effect.controlui;

import com.nortenor.uclair.tag.AnalogTag;
import com.nortenor.uclair.tag.DataTag;
import com.nortenor.uclair.tag.ITagConstants;
import com.nortenor.uclair.tag.StringTag;
import com.nortenor.uclair.tag.Tag;
import com.nortenor.uclair.tag.util.TagFields;
import com.nortenor.uclair.viewer.Viewer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.math.BigDecimal;
import java.util.Objects;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

public class DefaultStringControlPanel extends ControlPanel {
	/**
	 * Lowered bevel around the whole panel, applied in initialize().
	 */
	private Border mainBorder = BorderFactory.createBevelBorder(BevelBorder.LOWERED);
	private Tag tag;

	private javax.swing.JPanel infoPanel;
	private JTextField currentValueTextField;
	private JLabel currentValueLabel;
	private JTextField descriptionTextField;
	private JTextField tagNameTextField;
	private JLabel descriptionLabel;
	private JLabel tagNameLabel;

	private JLabel updateValueLabel = null;

	private JTextField updateValueTextField = null;

	/**
	 * 태그 값 대신 태그 필드를 제어하는지 여부
	 */
	private boolean useTagField;

	/**
	 * 제어 대상 태그 필드
	 */
	private int tagField;
	/**
	 * Value mode: control() writes the tag's value. setTag runs before initialize here, while the
	 * text fields are still null, so at this point it only stores the tag.
	 */
	public DefaultStringControlPanel(Viewer viewerArea, StringTag tag) {
		super(viewerArea);
		this.useTagField = false;
		setTag(tag);
		initialize();
		this.setPreferredSize(new java.awt.Dimension(280,120));
	}
	
	/**
	 * Field mode: the panel shows and compares against the given field of any Tag. useTagField
	 * makes setTag read that field instead of casting the tag to DataTag.
	 */
	public DefaultStringControlPanel(Viewer viewerArea, Tag tag, int tagField) {
		super(viewerArea);
		this.useTagField = true;
		this.tagField = tagField;
		setTag(tag);
		
		initialize();
		this.setPreferredSize(new java.awt.Dimension(280,120));
	}

	/**
	 * Lays out the info panel across two columns above a row that holds the control label and the
	 * editable input field. The input field takes spare width through weightx 1.0.
	 */
	private void initialize() {
		java.awt.GridBagConstraints gridBagConstraints5 = new java.awt.GridBagConstraints();
		gridBagConstraints5.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints5.gridy = 1;
		gridBagConstraints5.weightx = 1.0D;
		gridBagConstraints5.insets = new java.awt.Insets(3, 10, 3, 9);
		gridBagConstraints5.gridx = 1;
		this.updateValueTextField = new JTextField();
		this.updateValueTextField
				.setPreferredSize(new java.awt.Dimension(4, 22));
		java.awt.GridBagConstraints gridBagConstraints4 = new java.awt.GridBagConstraints();
		gridBagConstraints4.gridx = 0;
		gridBagConstraints4.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints4.insets = new java.awt.Insets(3, 9, 3, 0);
		gridBagConstraints4.gridy = 1;
		this.updateValueLabel = new JLabel();
		this.updateValueLabel.setText("제어 값");
		java.awt.GridBagConstraints gridBagConstraints3 = new java.awt.GridBagConstraints();
		gridBagConstraints3.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints3.insets = new java.awt.Insets(0, 2, 1, 1);
		gridBagConstraints3.gridwidth = 2;
		gridBagConstraints3.weightx = 1.0;
		// createInfoPanel must run first, because it creates the three read-only fields used by
		// setEditable and by setTag below.
		createInfoPanel();
		this.setLayout(new java.awt.GridBagLayout());
		this.setBorder(mainBorder);
		this.setSize(280, 120);
		this.add(infoPanel, gridBagConstraints3);
		this.add(updateValueLabel, gridBagConstraints4);
		this.add(updateValueTextField, gridBagConstraints5);
		
		// Only updateValueTextField stays editable; the other three fields just display the tag.
		tagNameTextField.setEditable(false);
		descriptionTextField.setEditable(false);
		currentValueTextField.setEditable(false);

		// Second call to setTag: the fields now exist, so it fills them from the tag stored by the
		// constructor.
		setTag(tag);
	}

	/**
	 * Returns the text exactly as typed, without trimming. For example, " 5" fails the integer
	 * parse in control() and is reported as not an integer.
	 */
	public String getControlValue() {
		return updateValueTextField.getText();
	}

	public Tag getTag() {
		return tag;
	}

	public void setTag(Tag tag) {
		this.tag = tag;
		// Once initialize() has built the read-only fields, they show the new tag: the chosen field
		// in field mode, otherwise the value of the DataTag. A null value shows an empty text.
		if(null != tag && null != tagNameTextField) {
			tagNameTextField.setText(tag.getIndirectTagKey());
			descriptionTextField.setText(tag.getDescription());
			Object oValue = useTagField ? tag.getField(tagField) : ((DataTag) tag).getValueObject();
			currentValueTextField.setText(null == oValue ? "" : oValue.toString());
		}

	}

	/**
	 * Parses the input by the code from TagFields.getFieldDataType: 0 is boolean, 1 is long, 2 is
	 * float and 3 is string. The parsed value is used only for validation and for the
	 * Objects.equals comparison with the current field; changeTagField receives the raw text. Any
	 * other code leaves oValue null, which passes parsing and is compared as null.
	 */
	public boolean fieldControl(int nTagField) {
		String controlValue = getControlValue();
		boolean bControlSuccess = false;
		if (null != tag) {
			Object oValue = null;
			boolean bParsing = true;
			String errorMessage = null;
			switch(TagFields.getFieldDataType(tag, nTagField)) {
				case 0:
					// Empty or null input is rejected here, before any parse. "true" and "false"
					// in any letter case map to Boolean. Otherwise the text is read as an integer:
					// 1 gives true, and any other integer, such as 0 or 2, gives false.
					bParsing = null != controlValue && !controlValue.isEmpty();
					if(bParsing) {
						if(controlValue.equalsIgnoreCase("true") || controlValue.equalsIgnoreCase("false")) {
							oValue = Boolean.valueOf(controlValue);
						} else {
							try {
								oValue = (1 == Integer.valueOf(controlValue)) ? true : false;
							} catch(Exception ex) {
								bParsing = false;
							}
						}
					}

					if(!bParsing) {
						errorMessage = String.format("%1s 필드에는 true/false 또는 정수값(1, 0)만 허용됩니다.", ITagConstants.FIELD_NAMES[nTagField]);
					}

					break;

				case 1:
					try {
						// Long.valueOf throws on empty or null text and on numbers past the long
						// range, such as "9223372036854775808". The catch turns every one of these
						// into a warning.
						oValue = Long.valueOf(controlValue);
					} catch(Exception ex) {
						bParsing = false;
						errorMessage = String.format("%1s 필드는 정수값만 허용됩니다.", ITagConstants.FIELD_NAMES[nTagField]);
					}
					break;

				case 2:
					try {
						oValue = Float.parseFloat(controlValue);
					} catch(Exception ex) {
						bParsing = false;
						errorMessage = String.format("%1s 필드는 실수값만 허용됩니다.", ITagConstants.FIELD_NAMES[nTagField]);
					}
					break;

				case 3:
					// Strings are taken exactly as typed, including empty text.
					oValue = controlValue;
					break;
			}

			if(!bParsing) {
				showWarning(errorMessage);
			} else {
				// Objects.equals uses the parsed object's equals, so the match depends on the type
				// of the object getField returns as well as its value. For example, a Long 5 does
				// not equal an Integer 5.
				boolean bSameValue = Objects.equals(oValue, tag.getField(nTagField));
				if(bSameValue) {
					showWarning("설정한 값이 이전값과 동일합니다. 다시 입력해 주십시오.");
				} else {
					bControlSuccess = getViewer().changeTagField(tag.getIndirectTagKey(), nTagField, controlValue);
				}
			}

		} else {
			showNulLTagMsg();
		}
		return bControlSuccess;
	}

	/**
	 * Value mode path: parses by tag.getDataType(), checks the tag's range for numbers, and
	 * compares with the current value. If the value changed, it passes the parsed object, not the
	 * text, to the viewer's control call. Returns false after any warning or when the tag is null.
	 */
	public boolean control() {
		String controlValue = getControlValue();
		boolean bControlSuccess = false;
		if (null != tag) {
			Object oValue = null;
			boolean bParsing = true;
			boolean bSameValue = false;
			String errorMessage = null;
			switch (tag.getDataType()) {
				case ITagConstants.TAG_DATATYPE_DIGITAL:

					// Same boolean rules as in fieldControl: "TRUE" and "1" give true, "0" and "7"
					// give false, and "yes" is rejected.
					bParsing = null != controlValue && !controlValue.isEmpty();
					if(bParsing) {
						if(controlValue.equalsIgnoreCase("true") || controlValue.equalsIgnoreCase("false")) {
							oValue = Boolean.valueOf(controlValue);
						} else {
							try {
								oValue = (1 == Integer.valueOf(controlValue)) ? true : false;
							} catch(Exception ex) {
								bParsing = false;
							}
						}
					}

					if(!bParsing) {
						errorMessage = "디지털 태그에는 true/false 또는 정수값(1, 0)만 허용됩니다.";
					} else {
						// Compared with bit 0 of the tag, so entering "1" while bit 0 is already
						// set is refused as unchanged.
						bSameValue = ((Boolean)oValue).booleanValue() == (((DataTag) tag).getBitValue(0));
					}

				break;

				case ITagConstants.TAG_DATATYPE_INTEGER:
					try {
						// The text is read as a long before the range check, so "12.5" fails here
						// with the integer message rather than the range message.
						long newValue = Long.valueOf(controlValue);
						BigDecimal minValue = ((AnalogTag) tag).getMinValue();
						BigDecimal maxValue = ((AnalogTag) tag).getMaxValue();

						// Bounds are inclusive and compared exactly. For example, with min
						// 0.5 and max 99.9, the accepted range is 1 to 99.
						if((BigDecimal.valueOf(newValue).compareTo(minValue) >= 0) && (BigDecimal.valueOf(newValue).compareTo(maxValue) <= 0)) {
							oValue = newValue;
							// Flagged as unchanged when it equals the tag's current long value at
							// index 0.
							bSameValue = (newValue == (((DataTag) tag).getLongValue(0)));
						} else {
							bParsing = false;
							errorMessage = String.format("%1s 와(과) %2s 사이의 값만 가능합니다.", minValue, maxValue);
						}
					} catch(Exception ex) {
						bParsing = false;
						errorMessage = "정수형 태그에는 정수값만 허용됩니다.";
					}
					break;

				case ITagConstants.TAG_DATATYPE_REAL:
					try {
						// Both the input and the limits are narrowed to float before comparing.
						// For example, a maximum of 99.9 becomes the float nearest to 99.9.
						float newValue = Float.parseFloat(controlValue);
						BigDecimal minValue = ((AnalogTag) tag).getMinValue();
						BigDecimal maxValue = ((AnalogTag) tag).getMaxValue();

						// Inclusive on both ends. NaN is rejected, since every comparison with
						// NaN is false.
						if((newValue >= minValue.floatValue()) && (newValue <= maxValue.floatValue())) {
							oValue = newValue;
							bSameValue = (newValue == (((DataTag) tag).getRealValue(0)));
						} else {
							bParsing = false;
							errorMessage = String.format("%1s 와(과) %2s 사이의 값만 가능합니다.", minValue, maxValue);
						}
					} catch(Exception ex) {
						bParsing = false;
						errorMessage = "실수형 태그에는 실수값만 허용됩니다.";
					}
					break;

				case ITagConstants.TAG_DATATYPE_STRING:
					// String tags accept any text, including empty text; only equality with the
					// current value object stops the request.
					bSameValue = Objects.equals(controlValue, ((DataTag) tag).getValueObject());
					oValue = controlValue;
					break;
			}

			// A parse or range error is reported instead of the unchanged check, and neither case
			// reaches the viewer.
			if(!bParsing) {
				showWarning(errorMessage);
			} else {
				if(bSameValue) {
					showWarning("제어값이 현재값과 동일합니다. 다시 입력해 주십시오.");
				} else {
					bControlSuccess = getViewer().control(tag.getIndirectTagKey(), oValue);
				}
			}

		} else {
			showNulLTagMsg();
		}
		return bControlSuccess;
	}

	/**
	 * Builds the info panel once, as a three-row grid of labels and read-only fields: tag name,
	 * description and current value. The field column has weightx 1.0 and horizontal fill, so the
	 * fields stretch while the labels keep their size. The titled border has an empty title.
	 */
	private void createInfoPanel() {
		if (infoPanel == null) {
			java.awt.GridBagConstraints gridBagConstraints5 = new java.awt.GridBagConstraints();
			gridBagConstraints5.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gridBagConstraints5.gridy = 2;
			gridBagConstraints5.weightx = 1.0;
			gridBagConstraints5.anchor = java.awt.GridBagConstraints.CENTER;
			gridBagConstraints5.insets = new java.awt.Insets(4, 10, 0, 0);
			gridBagConstraints5.gridx = 1;
			currentValueTextField = new JTextField();
			currentValueTextField.setPreferredSize(new java.awt.Dimension(4, 22));
			java.awt.GridBagConstraints gridBagConstraints4 = new java.awt.GridBagConstraints();
			gridBagConstraints4.gridx = 0;
			gridBagConstraints4.insets = new java.awt.Insets(4, 0, 0, 0);
			gridBagConstraints4.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints4.gridy = 2;
			currentValueLabel = new JLabel();
			currentValueLabel.setText("현재 값");
			java.awt.GridBagConstraints gridBagConstraints3 = new java.awt.GridBagConstraints();
			gridBagConstraints3.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gridBagConstraints3.gridy = 1;
			gridBagConstraints3.weightx = 1.0;
			gridBagConstraints3.insets = new java.awt.Insets(4, 10, 0, 0);
			gridBagConstraints3.gridx = 1;
			descriptionTextField = new JTextField();
			descriptionTextField.setPreferredSize(new java.awt.Dimension(4, 22));
			java.awt.GridBagConstraints gridBagConstraints2 = new java.awt.GridBagConstraints();
			gridBagConstraints2.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gridBagConstraints2.gridy = 0;
			gridBagConstraints2.weightx = 1.0;
			gridBagConstraints2.insets = new java.awt.Insets(0, 10, 0, 0);
			gridBagConstraints2.gridx = 1;
			tagNameTextField = new JTextField();
			tagNameTextField.setPreferredSize(new java.awt.Dimension(4, 22));
			java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
			gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints1.gridy = 1;
			gridBagConstraints1.insets = new java.awt.Insets(4, 0, 0, 0);
			gridBagConstraints1.gridx = 0;
			descriptionLabel = new JLabel();
			descriptionLabel.setText("설명");
			java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			tagNameLabel = new JLabel();
			tagNameLabel.setText("태그명");
			infoPanel = new JPanel();
			infoPanel.setLayout(new java.awt.GridBagLayout());
			infoPanel.setBorder(BorderFactory.createTitledBorder(null, "", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 12), new Color(51, 51, 51)));
			infoPanel.add(tagNameLabel, gridBagConstraints);
			infoPanel.add(tagNameTextField, gridBagConstraints2);
			infoPanel.add(descriptionLabel, gridBagConstraints1);
			infoPanel.add(descriptionTextField, gridBagConstraints3);
			infoPanel.add(currentValueLabel, gridBagConstraints4);
			infoPanel.add(currentValueTextField, gridBagConstraints5);
		}
	}

}
