/*
 * Places an SVGEffectCustomizer above an OK and Cancel button row in a dialog for one
 * BatikComponent. A caller names the target with setSVG, which sets the title and the customizer's
 * enabled fields, then passes an effect, or null to create one, through setSVGEffect. On OK the
 * customizer writes into the effect's clone(). Either button then disposes the dialog.
 */
package com.nortenor.uclair.draw.effect.ui;

import com.nortenor.common.util.EscapeDialog;
import com.nortenor.uclair.draw.HMIDrawingView;
import com.nortenor.uclair.draw.bean.svg.BatikComponent;
import com.nortenor.uclair.draw.effect.SVGEffect;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

import org.jhotdraw.draw.DrawingEditor;

public class SVGEffectCustomizerDialog extends EscapeDialog implements ActionListener {

	static public final String TITLE = Messages.getString("SVGEffectCustomizerDialog.title");

	static public final String OK_NAME = Messages.getString("SVGEffectCustomizerDialog.ok.name");

	static public final String CANCEL_NAME = Messages.getString("SVGEffectCustomizerDialog.cancel.name");

	private DrawingEditor editor;
	private BatikComponent target;
	private String	objectName;

	private SVGEffectCustomizer effectCustomizer;
	
	private JPanel buttonPanel;
	private JButton applyButton;
	private JButton cancelButton;
	
	private SVGEffect effect; 
	/**
	 * True when setSVGEffect received null and built a fresh SVGEffect in its place.
	 */
	private boolean isCreateMode = false;

	private void initialize() {
		this.effectCustomizer = new SVGEffectCustomizer();
		this.setMinimumSize(new Dimension(400, 415));
		this.buttonPanel = new JPanel();
		this.buttonPanel.setLayout(new GridBagLayout());
		GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints2.gridx = 1;
		gridBagConstraints2.insets = new Insets(0, 5, 0, 0);
		gridBagConstraints2.gridy = 0;
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.weightx = 1.0;
		gridBagConstraints1.anchor = GridBagConstraints.EAST;
		gridBagConstraints1.gridy = 0;
		this.applyButton = new JButton(OK_NAME);
		this.applyButton.setPreferredSize(new Dimension(80, 25));
		this.applyButton.addActionListener(this);
		this.cancelButton = new JButton(CANCEL_NAME);
		this.cancelButton.setPreferredSize(new Dimension(80, 25));
		this.cancelButton.addActionListener(this);
		this.buttonPanel.add(this.applyButton, gridBagConstraints1);
		this.buttonPanel.add(this.cancelButton, gridBagConstraints2);
		setLayout(new BorderLayout(5, 5));
		this.add(this.effectCustomizer,BorderLayout.CENTER);
		this.add(this.buttonPanel, BorderLayout.SOUTH);
		this.pack();
		// Makes Enter in the dialog trigger OK, which runs the same path as clicking it.
		getRootPane().setDefaultButton(this.applyButton);
	}
	
	public SVGEffectCustomizerDialog(JFrame frame, DrawingEditor editor) {
		super(frame,TITLE,false);
		this.setAlwaysOnTop(true);
		// The editor is kept for the OK path, which reads its active view.
		this.editor = editor;
		initialize();
	}

	public void setSVG(String name, BatikComponent target) {
		this.objectName = name;
		this.target = target;
		// The title becomes TITLE, a spaced hyphen, then the given name.
		setTitle(TITLE+" - "+name);
		effectCustomizer.setSVG(this.target);
	}

	
	/**
	 * @return Returns the effect.
	 */
	public SVGEffect getSVGEffect() {
		return effect;
	}
	/**
	 * @param effect The effect to set.
	 */
	public void setSVGEffect(SVGEffect effect) {
		this.effect = effect;
		// A null argument switches to create mode, so effect is never null after this method and
		// the customizer always has values to show.
		isCreateMode = ( null == this.effect );	
		if (isCreateMode) { 
			this.effect = new SVGEffect();
		} 
		this.effectCustomizer.setSVGEffect(this.effect );

	}

	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent evt) {
		if (evt.getSource() == applyButton) {
			// setSVGEffect must have run before OK is pressed, since effect is cloned here and a
			// null effect would throw.
			SVGEffect newEffect = (SVGEffect)effect.clone();
			
			// True only when at least one enabled field differed; the active view is then cast to
			// HMIDrawingView, which must be its type.
			if ( effectCustomizer.getSVGEffect(newEffect) ) {
				((HMIDrawingView)editor.getActiveView()).getDrawingEffects();
				String objectName = this.objectName;
			}
		} else if (evt.getSource() == cancelButton) {
		}
		// Reached for OK, Cancel and any other source, so the dialog closes after every action it
		// receives.
		dispose();
	}

}
