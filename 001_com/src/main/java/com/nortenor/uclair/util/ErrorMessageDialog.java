/*
 * Shows an error message in a dialog with a scrollable, read-only, word-wrapped text area and one
 * OK button. The JFrame form of show reuses one static dialog and updates its orientation, title
 * and message on later calls, while the JDialog form builds a new dialog each time. OK and the
 * Escape key both dispose the window, and show blocks until then because the dialog is modal.
 */
package com.nortenor.uclair.util;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;

public class ErrorMessageDialog extends JDialog implements ActionListener {

	private static final long serialVersionUID = 1L;
	
	/**
	 * The label doubles as the button's action command, which actionPerformed matches.
	 */
	private static final String OK_BUTTON = Messages.getString("ErrorMessageDialog.Button.Ok");
	
	private JPanel jContentPane = null;
	private JPanel buttonPanel = null;
	private JButton yesButton = null;
	private JScrollPane msgScrollPane = null;
	private JTextArea msgTextArea = null;
	
	/**
	 * Shared by show(JFrame, ...); it keeps the owner frame of its first call.
	 */
	private static ErrorMessageDialog dialog = null;
	
	public static void show(JFrame frame, String title, String message) {
		// Later calls copy only the new frame's orientation, title and message; the owner stays
		// the first frame.
		if(null == dialog) {
			dialog = new ErrorMessageDialog(frame, title, message);
			dialog.setModal(true);
			}
		else {
			dialog.setComponentOrientation(frame.getComponentOrientation());
			dialog.setTitle(title);
			dialog.setMessage(message);
			}
		dialog.setLocationRelativeTo(frame);
		dialog.setVisible(true);
		}

	public static void show(JDialog parent, String title, String message) {
		// This local dialog is separate from the shared static one.
		ErrorMessageDialog dialog = new ErrorMessageDialog(parent, title, message);
		dialog.setModal(true);
		dialog.setComponentOrientation(parent.getComponentOrientation());
		dialog.setTitle(title);
		dialog.setMessage(message);
	
		dialog.setLocationRelativeTo(parent);
		dialog.setVisible(true);
		}

	public ErrorMessageDialog(JFrame frame) {
		super(frame);
		initialize();
		}

	public ErrorMessageDialog(JFrame frame, String title, String message) {
		super(frame);
		// initialize sets a default localized title, so the given title must be set after it.
		initialize();
		setTitle(title);
		// msgTextArea exists only once initialize has built the content pane.
		msgTextArea.setText(message);
		}

	public ErrorMessageDialog(JDialog dialog, String title, String message) {
		super(dialog);
		initialize();
		setTitle(title);
		msgTextArea.setText(message);
		}
	/**
	 * This method initializes this
	 * 
	 */
	private void initialize() {
		// The start size equals the minimum, so the window can grow but not shrink below 500 by
		// 200.
		this.setSize(500, 200);
		this.setMinimumSize(new Dimension(500, 200));
		this.setContentPane(getJContentPane());
		this.setTitle(Messages.getString("ErrorMessageDialog.Title.ScriptValidate"));
		
		initEscapeAction();
		}
	
    private void initEscapeAction(){
        KeyStroke kstroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        // The focused-window map makes Escape work whichever child has focus.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(kstroke, "ESCAPE");
 
        getRootPane().getActionMap().put("ESCAPE",
            new AbstractAction(){
				private static final long serialVersionUID = 1L;
                @Override
                public void actionPerformed(ActionEvent e) {
                    dispose();
                    }
                }
            );
   
        }

	
	/**
	 * This method initializes jContentPane	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJContentPane() {
		// Built once; this also creates msgTextArea and buttonPanel, which setMessage and the
		// layout rely on.
		if (jContentPane == null) {
			// Row 1: the button panel stretches across but keeps its own height.
			GridBagConstraints constraints1 = new GridBagConstraints();
			constraints1.gridx = 0;
			constraints1.fill = GridBagConstraints.HORIZONTAL;
			constraints1.weightx = 1.0D;
			constraints1.gridy = 1;
			// Row 0: the message takes all spare space in both directions, with 10-pixel margins
			// left and right.
			GridBagConstraints constraints = new GridBagConstraints();
			constraints.gridx = 0;
			constraints.weightx = 1.0D;
			constraints.weighty = 1.0D;
			constraints.fill = GridBagConstraints.BOTH;
			constraints.insets = new Insets(0, 10, 0, 10);
			constraints.gridy = 0;
			
			msgTextArea = new JTextArea();
			msgTextArea.setWrapStyleWord(true);
			msgTextArea.setLineWrap(true);
			msgTextArea.setEditable(false);
			msgScrollPane = new JScrollPane(msgTextArea);
			// With line wrap on, long lines break instead of scrolling sideways.
			msgScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
			
			createButtonPanel();
			
			jContentPane = new JPanel();
			jContentPane.setLayout(new GridBagLayout());
			jContentPane.add(msgScrollPane, constraints);
			jContentPane.add(buttonPanel, constraints1);
			}
		return jContentPane;
		}

	private void createButtonPanel() {
		if (buttonPanel == null) {
			GridBagConstraints constraints = new GridBagConstraints();
			// Leaves 5 pixels above, 10 below and 3 on the right of the button; with no weights it
			// stays centred.
			constraints.insets = new Insets(5, 0, 10, 3);
			
			yesButton = new JButton();
			yesButton.setText(OK_BUTTON);
			yesButton.setPreferredSize(new java.awt.Dimension(87,22));
			yesButton.setActionCommand(OK_BUTTON);
			yesButton.addActionListener(this);
			
			buttonPanel = new JPanel();
			buttonPanel.setLayout(new GridBagLayout());
			buttonPanel.add(yesButton, constraints);	
			}
		}
	
	@Override
	public void actionPerformed(ActionEvent it) {
		String cmd = it.getActionCommand();
		// Only the OK command closes the dialog.
		if(OK_BUTTON.equals(cmd)) {
			dispose();
			}
		}

	public void setMessage(String message) {
		msgTextArea.setText(message);
		} 	

}
