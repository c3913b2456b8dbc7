/*
 * Builds a two-tab customizer for a radio-button bean: one tab edits the item list and the layout
 * direction, and the other edits the items' scripts. Both tabs work on one list model, which the
 * property panel creates and hands to the script panel when it is built, so an edit in one tab
 * shows in the other. setObject must run before getObject, which writes the edited values into the
 * bean and stores the values they replace in the given undo properties.
 */
package com.nortenor.uclair.draw.bean.radiobutton.customizer;

import com.nortenor.uclair.draw.bean.common.BeanCustomizerPanel;
import com.nortenor.uclair.draw.bean.common.BeansUndoProperties;
import com.nortenor.uclair.draw.bean.common.Messages;
import com.nortenor.uclair.draw.bean.radiobutton.CanvasRadioButton;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.beans.Customizer;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Vector;

import javax.swing.DefaultListModel;

public class CanvasRadioButtonCustomizer extends BeanCustomizerPanel implements Customizer
{
	private static final long serialVersionUID = 1L;
	
	private CanvasRadioButton	canvasRadioButton = null;
	
	private RadioButtonPropertyPanel radioButtonPropertyPanel = null;

	private ScriptPropertyPanel scriptPropertyPanel = null;

	// 警告：JavaBeans の仕様で必要なので、変更しない事
	protected PropertyChangeSupport listeners = new PropertyChangeSupport(this);

	public CanvasRadioButtonCustomizer()
	{
		super();
		super.setPreferredSize(new Dimension(460, 350));
		initialize();
	}

	private void initialize()
	{
		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 1;
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.gridx = 0;

		this.setSize(400, 344);
		this.setLayout(new GridBagLayout());
		radioButtonPropertyPanel = new RadioButtonPropertyPanel();
		// The script panel gets the property panel's model rather than one of its own, so both
		// tabs read and change the same list entries.
		scriptPropertyPanel = new ScriptPropertyPanel(radioButtonPropertyPanel.getListModel());
		tabPane.addTab(Messages.getString("CanvasButtonCustomizer.Advanced"), null, radioButtonPropertyPanel, null);
		tabPane.addTab(Messages.getString("CanvasButtonCustomizer.Action"), null, scriptPropertyPanel, null);
		add(tabPane, gridBagConstraints);
	}

	/* (非 Javadoc)
	 * @see java.beans.Customizer#setObject(java.lang.Object)
	 */
	public void setObject(Object bean)
	{
		// Loads the bean into both tabs, the property panel first because it fills the shared list
		// model that the script panel then works on; a bean of another type fails this cast with
		// ClassCastException.
		canvasRadioButton = (CanvasRadioButton) bean;
		
		radioButtonPropertyPanel.setObject(canvasRadioButton);
		scriptPropertyPanel.setObject(canvasRadioButton);
	}

	public void addPropertyChangeListener(PropertyChangeListener listener)
	{
		listeners.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener)
	{
		listeners.removePropertyChangeListener(listener);
	}
	
	/**
	 * Exposes the shared model, so callers see the same entries the two tabs edit.
	 */
	public DefaultListModel getDefaultListModel()
	{
		return radioButtonPropertyPanel.getListModel();
	}
	
	public void setListItem(Vector items)
	{
		scriptPropertyPanel.setItemList(items);
	}
	
	public boolean getObject(BeansUndoProperties undoProperties)
	{
		// Each panel compares its edits with the bean, puts the old values into undoProperties and
		// then updates the bean; the method returns true in every case.
		radioButtonPropertyPanel.getChangedProperties(undoProperties);
		scriptPropertyPanel.getChangedProperties(undoProperties);
		return true;
	}
} //  @jve:decl-index=0:visual-constraint="10,10"
