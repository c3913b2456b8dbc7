/*
 * Shows a modal dialog listing each link tag of a GroupEffects in a table, where a replacement tag
 * can be typed or picked in the fourth column. setGroupEffects loads the rows and setEditor
 * supplies the DrawingEditor; both must be called before OK is pressed, since performOk reads the
 * model and the editor's active view. On OK the pending cell edit is committed, the effect is
 * cloned, and the model validates and applies the replacements. Only when that succeeds is an
 * EffectUndoableEdit fired on the active drawing and the dialog closed. Cancel and Escape close it
 * with nothing applied.
 */
package com.nortenor.uclair.draw.action.ui;

import com.jidesoft.swing.TitledSeparator;
import com.nortenor.common.util.CloneMaker;
import com.nortenor.uclair.draw.HMIDrawingEffects;
import com.nortenor.uclair.draw.HMIDrawingView;
import com.nortenor.uclair.draw.effect.GroupEffects;
import com.nortenor.uclair.draw.undo.EffectUndoableEdit;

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
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import org.jhotdraw.draw.DrawingEditor;

public class EffectGroupDialog extends JDialog implements ActionListener {

	private static final long serialVersionUID = 1L;

	/**
	 * Action commands set on the two buttons and matched in actionPerformed; the visible labels
	 * come from Messages separately.
	 */
	private static String OK_BUTTON = "Ok";
	private static String CANCEL_BUTTON = "Cancel";
	private JPanel jContentPane = null;
	private JPanel topPanel = null;
	private JScrollPane tableScrollPane = null;
	private JTable table = null;
	private JPanel centerPanel = null;
	private String groupName = null;
	private EffectGroupTableModel tableModel = null;
	private JPanel buttonPanel = null;
	private JButton okButton = null;
	private JButton cancelButton = null;
	private GroupEffects parentEffect;
	private DrawingEditor editor;
	private GroupEffects effect;
	private HMIDrawingEffects drawingEffects;
	private EffectGroupCellEditor cellEditor = null;

	public EffectGroupDialog(Frame parentFrame) {
		super(parentFrame);
		
		setModal(true);
		setLocationRelativeTo(parentFrame);
		setTitle(Messages.getString("EffectGroupDialog.setTitle"));
		// initialize builds the content pane, which creates tableModel, so the model exists before
		// setGroupEffects can be called.
		initialize();
	}

	private void initialize() {
		setSize(491, 370);
		setContentPane(getJContentPane());
		
		initEscapeAction();
	}

	private JPanel getJContentPane() {
		if (jContentPane == null) {
			jContentPane = new JPanel();
			jContentPane.setLayout(new BorderLayout());
			jContentPane.add(getTopPanel(), BorderLayout.NORTH);
			jContentPane.add(getCenterPanel(), BorderLayout.CENTER);
			jContentPane.add(getButtonPanel(), BorderLayout.SOUTH);
		}
		return jContentPane;
	}
	
	private void initEscapeAction() {
		int condition = JComponent.WHEN_IN_FOCUSED_WINDOW;
		KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
		// Bound in the focused-window input map, so Escape closes the dialog from any focused
		// child, including the table.
		getRootPane().getInputMap(condition).put(stroke, "ESCAPE");
		getRootPane().getActionMap().put("ESCAPE", new AbstractAction() {
			private static final long serialVersionUID = 1L;
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
	}

	/**
	 * parentEffect is not touched here; it is only handed to the undo edit on OK. The model is
	 * refilled from effect, so calling this again replaces all rows and discards any entered
	 * replacements.
	 */
	public void setGroupEffects(String groupName, GroupEffects parentEffect, GroupEffects effect) {
		this.groupName = groupName;
		this.effect = effect;
		setTitle(this.groupName + " " + Messages.getString("EffectGroupDialog.resetTitle"));
		this.parentEffect = parentEffect;
		tableModel.setGroupEffects(effect);
	}

	/**
	 * This method initializes topPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getTopPanel() {
		if (topPanel == null) {
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.weightx = 1.0D;
			gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints1.insets = new Insets(3, 3, 5, 0);
			gridBagConstraints1.gridy = 0;
			
			topPanel = new JPanel();
			topPanel.setLayout(new GridBagLayout());
			
			TitledSeparator ts = new TitledSeparator(Messages.getString("EffectGroupDialog.descriptionBorder"), 2, 2);
			topPanel.add(ts, gridBagConstraints1);
		}
		return topPanel;
	}

	/**
	 * This method initializes centerPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getCenterPanel() {
		if (centerPanel == null) {
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.fill = GridBagConstraints.BOTH;
			gridBagConstraints3.gridy = 0;
			gridBagConstraints3.weightx = 1.0D;
			gridBagConstraints3.weighty = 1.0D;
			gridBagConstraints3.insets = new Insets(0, 0, 0, 0);
			gridBagConstraints3.gridx = 0;
			centerPanel = new JPanel();
			centerPanel.setLayout(new GridBagLayout());
			centerPanel.setSize(new Dimension(394, 168));
			centerPanel.setBorder(BorderFactory.createLineBorder(Color.lightGray, 2));
			// The model's tag key list is passed to the cell editor as the same list object, and
			// the model clears and refills it in setGroupEffects, so the editor always looks up
			// the row's current tag.
			tableModel = new EffectGroupTableModel(this);
			cellEditor = new EffectGroupCellEditor(new EffectGroupEditorPanel(), tableModel.getTagKeyList());
			table = new JTable(tableModel);
			
			{
				// Column 3 is the only column the model reports as editable, so it is the only one
				// using the tag picker editor.
				table.getColumnModel().getColumn(3).setCellEditor(cellEditor);
				// With auto resize off, the preferred widths below hold (18 + 70 + 187 + 200 = 475
				// pixels), and the scroll pane scrolls sideways when the dialog is narrower.
				table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
				table.setRowHeight(20);
			}
			
			TableColumnModel tc = table.getColumnModel();
			TableColumn tb = tc.getColumn(0);
			tb.setMinWidth(18);
			tb.setMaxWidth(18);
			// Column 0 holds the type icon and shows no header text.
			tb.setHeaderValue(null);
			
			tc.getColumn(1).setPreferredWidth(70);
			tc.getColumn(2).setPreferredWidth(187);
			tc.getColumn(3).setPreferredWidth(200);
			
			tableScrollPane =  new JScrollPane();
			tableScrollPane.setSize(new Dimension(424, 232));
			tableScrollPane.setViewportView(table);
			
			centerPanel.add(tableScrollPane, gridBagConstraints3);
		}
		return centerPanel;
	}

	/**
	 * This method initializes buttonPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getButtonPanel() {
		if (buttonPanel == null) {
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.insets = new Insets(5, 5, 3, 3);
			gridBagConstraints6.gridy = 0;
			gridBagConstraints6.gridx = 1;
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.anchor = GridBagConstraints.EAST;
			gridBagConstraints5.gridx = 0;
			gridBagConstraints5.gridy = 0;
			gridBagConstraints5.weightx = 1.0D;
			gridBagConstraints5.insets = new Insets(5, 0, 3, 0);
			buttonPanel = new JPanel();
			buttonPanel.setLayout(new GridBagLayout());
			buttonPanel.setBorder(BorderFactory.createMatteBorder(1, 0, 0, 0, Color.lightGray));
			buttonPanel.setSize(new Dimension(354, 78));
			okButton = new JButton();
			okButton.setPreferredSize(new Dimension(85, 22));
			okButton.setText(Messages.getString("EffectGroupDialog.okButton"));
			okButton.setActionCommand(OK_BUTTON);
			okButton.addActionListener(this);
			cancelButton = new JButton();
			cancelButton.setPreferredSize(new Dimension(85, 22));
			cancelButton.setText(Messages.getString("EffectGroupDialog.cancelButton"));
			cancelButton.setActionCommand(CANCEL_BUTTON);
			cancelButton.addActionListener(this);
			buttonPanel.add(okButton, gridBagConstraints5);
			buttonPanel.add(cancelButton, gridBagConstraints6);
		}
		return buttonPanel;
	}
	
	private void performOk() {
		// Stopping the editor makes JTable write the text still being typed into the model through
		// setValueAt; without it an edit in progress would be left out of the change.
		cellEditor.stopCellEditing();
		// Taken before getObject changes effect, so the undo edit receives the earlier state
		// alongside the changed effect.
		GroupEffects cloneEffects = (GroupEffects)CloneMaker.clone(effect);
		boolean process = getObject();
		// When a replacement tag is not found, or no effect was set, getObject returns false and
		// the dialog stays open so the entries can be corrected.
		if(process) {
			// Requires setEditor to have been called, and the active view must be an
			// HMIDrawingView for this cast.
			HMIDrawingView view = (HMIDrawingView) editor.getActiveView();
			editor.getActiveView().getDrawing().fireUndoableEditHappened(new EffectUndoableEdit(view, groupName, parentEffect, cloneEffects, effect));
			dispose();
		}
	}

	public void actionPerformed(ActionEvent e) {
		String cmd = e.getActionCommand();
		
		if(cmd.equals(OK_BUTTON)) {
			performOk();
		} else if(cmd.equals(CANCEL_BUTTON)) {
			dispose();
		}
		
	}

	private boolean getObject() {
		return tableModel.getObject();
	}

	public void setEditor(DrawingEditor editor) {
		this.editor = editor;
	}

	public void setDrawingEffects(HMIDrawingEffects drawingEffects) {
		this.drawingEffects = drawingEffects;
	}

}
