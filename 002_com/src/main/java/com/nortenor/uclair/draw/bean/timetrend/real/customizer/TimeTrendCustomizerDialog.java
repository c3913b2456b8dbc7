/*
 * Modal dialog that wraps a RealTimeTrendCustomizer panel above an OK/Cancel button bar. setObject
 * records the bean and hands it to the customizer. OK or Enter then calls
 * customizer.getObject(bean) to write the edits back, hiding the dialog only on success and
 * otherwise showing the exception message. Cancel hides the dialog without saving, and Escape
 * disposes it. setObject must be called before saving, because save passes the stored bean field.
 */
package com.nortenor.uclair.draw.bean.timetrend.real.customizer;

import com.nortenor.uclair.draw.bean.common.BeanValueIncorrectExeception;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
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
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

public class TimeTrendCustomizerDialog extends JDialog implements ActionListener{
	
	private static final long serialVersionUID = 1L;
	
	/** The default title.*/
	public static final String DEFAULT_TITLE = Messages.getString("BeansCustomizerDialog.title"); //$NON-NLS-1$
    /** The name of the OK button.*/	
    public static final String OK_NAME = Messages.getString("BeansCustomizerDialog.ok.name"); //$NON-NLS-1$
    /** The name of the Cancel button.*/    
    public static final String CANCEL_NAME = Messages.getString("BeansCustomizerDialog.cancel.name"); //$NON-NLS-1$
    /** The title of the error box.*/
    public static final String ERROR_BOX_TITLE = Messages.getString("BeansCustomizerDialog.error.title"); //$NON-NLS-1$
    
    private Object bean;
    private JPanel buttonPanel;
    private JButton okButton;
    private JButton cancelButton;
    private RealTimeTrendCustomizer customizer;
    
    /**
     * The customizer must be non-null, since initialize adds it directly to the dialog's content
     * pane.
     */
    public TimeTrendCustomizerDialog(RealTimeTrendCustomizer customizer) {
        super((JFrame)null,true);
        this.customizer=customizer;
        initialize();
        initEscapeAction();
    }
    
    /**
     * The customizer field has no initializer, so this constructor and the no-argument one create
     * a fresh customizer before initialize needs it.
     */
    public TimeTrendCustomizerDialog(JFrame owner) {
        super(owner, true);
        
        if (customizer == null) {
            customizer = new RealTimeTrendCustomizer();
        }
        initialize();
        initEscapeAction();
    }
    
    public TimeTrendCustomizerDialog() {
        super((JFrame)null, true);
        
        if (customizer == null) {
            customizer = new RealTimeTrendCustomizer();
        }
        initialize();
        initEscapeAction();
    }
    
    private void initialize() {
        setTitle(DEFAULT_TITLE);
        
        setLayout(new BorderLayout());
        add(customizer, BorderLayout.CENTER);
        add(getButtonPanel(), BorderLayout.SOUTH);
        // pack runs after both parts are added, so the dialog is sized to the customizer's
        // preferred size plus the button bar.
        pack();
    }
    
    private void initEscapeAction() {
        
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        // WHEN_IN_FOCUSED_WINDOW makes the keys work whichever child component has focus. Escape
        // disposes the dialog, whereas Cancel only hides it.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", new AbstractAction() {
            private static final long serialVersionUID = 1L;
            public void actionPerformed(ActionEvent e) {
                dispose();
            }
        });        
        
        KeyStroke enterKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, false);
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(enterKeyStroke, "ENTER");
        getRootPane().getActionMap().put("ENTER", new AbstractAction() {
            private static final long serialVersionUID = 1L;
            public void actionPerformed(ActionEvent e) {
                // Enter mirrors the OK button: the dialog is hidden only if save throws nothing,
                // and a failed save keeps it open with a warning.
                try {
                    save();
                    setVisible(false);
                } catch (BeanValueIncorrectExeception ex) {
                    showMessageDialog(ex.getMessage());
                }
            }
        });           
    }
    
    /** @return  The buttons panel.*/
    private JPanel getButtonPanel() {
        // The panel is built on first call and cached, so the buttons and their listeners are
        // created only once.
        if(buttonPanel==null) {
            
        	GridBagConstraints gridBagConstraints = new GridBagConstraints();
        	gridBagConstraints.gridx = 1;
        	gridBagConstraints.insets = new Insets(3, 5, 2, 1);
        	gridBagConstraints.gridy = 0;
        	GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        	gridBagConstraints1.gridx = 0;
        	gridBagConstraints1.weightx = 1.0;
        	// OK sits in column 0 with weightx 1.0 and EAST anchor, and Cancel in column 1. Both
        	// are pushed to the right edge, with OK to the left of Cancel.
        	gridBagConstraints1.anchor = GridBagConstraints.EAST;
        	gridBagConstraints1.insets = new Insets(3, 0, 2, 0);
        	gridBagConstraints1.gridy = 0;
            buttonPanel=new JPanel();
            buttonPanel.setLayout(new GridBagLayout());
            buttonPanel.setBorder(BorderFactory.createMatteBorder(1, 0, 0, 0, Color.lightGray));
            
            okButton=new JButton(OK_NAME);
            okButton.addActionListener(this);
            cancelButton=new JButton(CANCEL_NAME);
            cancelButton.addActionListener(this);
            
            buttonPanel.add(okButton,gridBagConstraints1);
            buttonPanel.add(cancelButton,gridBagConstraints);
        }
        return buttonPanel;
    }
    
    public void setObject(Object bean) {

    	// The title suffix is added only when the bean is an AWT Component; other beans keep the
    	// default title.
    	if(bean instanceof Component)
            setTitle(DEFAULT_TITLE + " - " + "RealTime Customizer");
        this.bean=bean;
        customizer.setObject(bean);
    }
    
    private void save() throws BeanValueIncorrectExeception {
        // Passes the bean stored by setObject. Without a prior setObject call, the customizer
        // receives null.
        customizer.getObject(bean);
    }
    
    public void actionPerformed(ActionEvent evt) {
        
        if (evt.getSource()==okButton) {
            try {
                save();
                // setVisible(false) hides the dialog without disposing it. For a modal dialog this
                // returns control to the caller's setVisible(true), and the same instance can be
                // shown again.
                setVisible(false);
            } catch (BeanValueIncorrectExeception ex) {
                showMessageDialog(ex.getMessage());
            }
        } 
        else if (evt.getSource().equals(cancelButton)) {
            setVisible(false);
        } 
    }
    
    private void showMessageDialog(String message) {
        // The warning box is parented to this dialog, so it appears over it while the dialog stays
        // open for correction.
        JOptionPane.showMessageDialog(this,message,ERROR_BOX_TITLE,JOptionPane.WARNING_MESSAGE);
    }

    public void setDataPanelVisible(boolean visible){
    	// Forwards straight to the customizer, which decides what the data panel contains.
    	this.customizer.setDataPanelVisible(visible);
    }
}
