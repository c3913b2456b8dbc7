/*
 * Lets the user edit a CanvasButton through two tabs, one for button properties and one for script
 * properties, while a preview button below the tabs mirrors the edits. setObject must run first:
 * it hands the bean to both tab panels and copies the bean's current look into the preview, and
 * isChanged and getObject read that bean. While the user edits, setPreview pushes each named value
 * into the preview. getObject then tests the entered image path on the preview and, only if that
 * passes, lets both panels append their changes to the shared undo record.
 */
package com.nortenor.uclair.draw.bean.button.customizer;

import com.nortenor.common.util.StringUtils;
import com.nortenor.uclair.draw.bean.button.CanvasButton;
import com.nortenor.uclair.draw.bean.button.PreviewButton;
import com.nortenor.uclair.draw.bean.common.BeanCustomizerPanel;
import com.nortenor.uclair.draw.bean.common.BeanValueIncorrectExeception;
import com.nortenor.uclair.draw.bean.common.BeansUndoProperties;
import com.nortenor.uclair.draw.bean.common.Messages;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

public class CanvasButtonCustomizer extends BeanCustomizerPanel {

	private static final long serialVersionUID = 1L;

	private ButtonPropertyPanel buttonPropertyPanel = null;

	private ScriptPropertyPanel scriptPropertyPanel = null;

	private PreviewButton previewButton = null;

	/**
	 * Bean being edited; null until setObject is called.
	 */
	private CanvasButton canvasButton;

	public CanvasButtonCustomizer() {
		super.setPreferredSize(new Dimension(430, 350));
		initialize();
	}

	private void initialize() {
		GridBagConstraints gridButtonPanel = new GridBagConstraints();
		gridButtonPanel.gridx = 0;
		gridButtonPanel.gridy = 2;

		GridBagConstraints gridPreviewPanel = new GridBagConstraints();
		gridPreviewPanel.gridx = 0;
		gridPreviewPanel.gridwidth = 1;
		gridPreviewPanel.anchor = GridBagConstraints.WEST;
		gridPreviewPanel.fill = GridBagConstraints.HORIZONTAL;
		gridPreviewPanel.gridy = 1;

		GridBagConstraints gridPreview = new GridBagConstraints();
		gridPreview.gridx = 1;
		gridPreview.gridy = 3;

		// The tab pane sits in row 0, and its 1.0 weights give it all extra space when the panel
		// grows.
		GridBagConstraints gridLocal = new GridBagConstraints();
		gridLocal.fill = GridBagConstraints.BOTH;
		gridLocal.gridy = 0;
		gridLocal.weightx = 1.0;
		gridLocal.weighty = 1.0;
		gridLocal.gridwidth = 1;
		gridLocal.gridx = 0;

		this.setSize(400, 344);
		this.setLayout(new GridBagLayout());

		buttonPropertyPanel = new ButtonPropertyPanel(this);
		scriptPropertyPanel = new ScriptPropertyPanel(this);
		previewButton = new PreviewButton();

		// tabPane comes from BeanCustomizerPanel; both tab panels receive this customizer so they
		// can call setPreview.
		tabPane.addTab(Messages.getString("CanvasButtonCustomizer.Advanced"), buttonPropertyPanel); //$NON-NLS-1$
		tabPane.addTab(Messages.getString("CanvasButtonCustomizer.Action"), scriptPropertyPanel); //$NON-NLS-1$

		this.add(tabPane, gridLocal);
		// The preview sits in row 1 under the tabs, stretched across the width but not in height.
		this.add(previewButton, gridPreviewPanel);
	}

	/**
	 * Maps a property name to the matching preview setter and casts value to that setter's type,
	 * so a value of another type throws ClassCastException; unlisted names are ignored, and a null
	 * propertyName throws.
	 */
	public void setPreview(String propertyName, Object value) {
		if (propertyName.equals("buttonFont")) {
			previewButton.setPreviewFont((Font) value);
		} else if (propertyName.equals("buttonBackColor")) {
			previewButton.setPreviewBackground((Color) value);
		} else if (propertyName.equals("buttonForeColor")) {
			previewButton.setPreviewForeground((Color) value);
		} else if (propertyName.equals("Visible")) {
			previewButton.setPreviewVisible((Boolean) value);
		} else if (propertyName.equals("Enable")) {
			previewButton.setPreviewEnabled((Boolean) value);
		} else if (propertyName.equals("buttonAllAlis")) {
			previewButton.setAlignmentAll((Integer) value);
		} else if (propertyName.equals("buttonName")) {
			previewButton.setPreviewText((String) value);
		} else if (propertyName.equals("buttonIconAlis")) {
			previewButton.setAlignmentIcon((Integer) value);
		} else if (propertyName.equals("buttonImageAuto")) {
			previewButton.setButtonImagePath((String) value, buttonPropertyPanel.getButtonImageAutoResize());
		} else if (propertyName.equals("buttonImageInput")) {
			previewButton.setButtonImagePath((String) value, buttonPropertyPanel.getButtonImageAutoResize());
		}
	}

	/**
	 * Brings the preview in step with the values the panels were just loaded with.
	 */
	private void loadPreview() {
		previewButton.setPreviewFont(canvasButton.getFont());
		previewButton.setPreviewText(canvasButton.getText());
		previewButton.setPreviewBackground(canvasButton.getBackground());
		previewButton.setPreviewForeground(canvasButton.getForeground());
		previewButton.setPreviewEnabled(canvasButton.isEnabled());
		previewButton.setPreviewVisible(canvasButton.isVisible());
		previewButton.setAlignmentAll(canvasButton.getAlignmentAll());
		previewButton.setAlignmentIcon(canvasButton.getAlignmentIcon());
		previewButton.setButtonImagePath(canvasButton.getIconFileName(), canvasButton.isAllowImageResize());
	}
	
	private boolean isChangedString(String oldValue,String newValue){
		boolean isChanged = true;
		if(oldValue == null){
			if(newValue.length() == 0){
				isChanged = false;
			}else{
				isChanged = true;
			}
		}else{
			isChanged = !StringUtils.equals(oldValue,newValue);
		}
		return isChanged;
	}

	/**
	 * Returns true when the image path field is blank; otherwise returns what the preview reports
	 * for applying that path with the bean's resize flag. The trimmed path serves only the blank
	 * test, and the untrimmed path is passed on.
	 */
	private boolean isChanged() {
		boolean isChanged = true;		
		if(buttonPropertyPanel.getButtonImagePath().trim().length() !=0){
			isChanged = previewButton.setImageSetting(buttonPropertyPanel.getButtonImagePath(), canvasButton.isAllowImageResize());
		}
		return isChanged;
	}
	
	/**
	 * Loads both panels before the preview, replacing any earlier bean.
	 */
	@Override
	public void setObject(Object bean) {
		canvasButton = (CanvasButton) bean;
		buttonPropertyPanel.setObject(canvasButton);
		scriptPropertyPanel.setObject(canvasButton);
		loadPreview();
	}

	/**
	 * Never returns false: it either appends both panels' changes to changedProps and returns
	 * true, or throws when the image path fails isChanged.
	 */
	@Override
	public boolean getObject(BeansUndoProperties changedProps) throws BeanValueIncorrectExeception {
		if(isChanged()){
			buttonPropertyPanel.getChangedProperties(changedProps);
			scriptPropertyPanel.getChangedProperties(changedProps);
			return true;
		}else{
			throw new BeanValueIncorrectExeception(Messages.getString("ButtonPropertyPanel.image.load.fail2"));
		}
	}
}
