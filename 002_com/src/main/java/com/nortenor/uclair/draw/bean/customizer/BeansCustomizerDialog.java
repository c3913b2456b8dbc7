/*
 * A modal dialog that hosts a bean customizer panel above OK and Cancel buttons and records the
 * customizer's changes as one undoable edit. The caller supplies the bean with setObject, its
 * property descriptors with setPropertyDescriptors and the drawing view with setEditor; all three
 * feed save, which both the OK button and the Enter key run. save hands a BeansUndoProperties
 * snapshot to the customizer and, on success with changes, fires an edit on the view's drawing
 * whose undo and redo replay that snapshot. Cancel hides the dialog, Escape disposes it, and
 * neither records anything.
 */
package com.nortenor.uclair.draw.bean.customizer;

import com.nortenor.uclair.draw.bean.alarm.CanvasAlarm;
import com.nortenor.uclair.draw.bean.bar.Bar;
import com.nortenor.uclair.draw.bean.button.CanvasButton;
import com.nortenor.uclair.draw.bean.checkbox.CanvasCheckBox;
import com.nortenor.uclair.draw.bean.combobox.CanvasComboBox;
import com.nortenor.uclair.draw.bean.common.BeanValueIncorrectExeception;
import com.nortenor.uclair.draw.bean.common.BeansUndoProperties;
import com.nortenor.uclair.draw.bean.datepicker.DatePicker;
import com.nortenor.uclair.draw.bean.guage.dial.Guage;
import com.nortenor.uclair.draw.bean.listbox.CanvasListBox;
import com.nortenor.uclair.draw.bean.radiobutton.CanvasRadioButton;
import com.nortenor.uclair.draw.bean.table.dynamictable.DynamicTable;
import com.nortenor.uclair.draw.bean.table.statictable.StaticTable;
import com.nortenor.uclair.draw.bean.textbox.CanvasTextBox;
import com.nortenor.uclair.draw.bean.timetrend.history.HistoryTimeTrend;
import com.nortenor.uclair.draw.bean.timetrend.real.RealTimeTrend;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.beans.Customizer;
import java.beans.PropertyDescriptor;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

import org.jhotdraw.draw.DrawingView;

public class BeansCustomizerDialog extends JDialog implements ActionListener {

	public static final String DEFAULT_TITLE = Messages.getString("BeansCustomizerDialog.title");
	public static final String OK_NAME = Messages.getString("BeansCustomizerDialog.ok.name");
	public static final String CANCEL_NAME = Messages.getString("BeansCustomizerDialog.cancel.name");
	public static final String ERROR_BOX_TITLE = Messages.getString("BeansCustomizerDialog.error.title");	

	private HMIBeanCustomizer				customizer;
	private Object							bean;
	private Object							clonedObject;	
	
	private JPanel							buttonPanel;
	private JButton							okButton;
	private JButton							cancelButton;

	
	//CustomizerDialog을 호출시킨 Editor 객체
	private DrawingView view;
	
	/**
	 * Descriptors of the bean's properties, passed with the bean into each undo snapshot; null
	 * until setPropertyDescriptors is called.
	 */
	private PropertyDescriptor[]	ownerDescriptors;
	
	public BeansCustomizerDialog(Customizer customizer) {
		// A null owner frame with modal set to true, so setVisible(true) blocks the caller until
		// the dialog is hidden or disposed.
		super((JFrame)null, true);
		
		// The cast fails with ClassCastException unless the customizer implements
		// HMIBeanCustomizer; initialize also casts it to Component to place it in the centre.
		this.customizer = (HMIBeanCustomizer)customizer;
	
		initialize();
		initEscapeAction();
	}
	
	private void initialize() {
		setTitle(DEFAULT_TITLE);
		setLayout( new BorderLayout() );		
		add( (Component)customizer, BorderLayout.CENTER );
			
		add( getButtonPanel(), BorderLayout.SOUTH );
		pack();
	}
	
	private void initEscapeAction(){
		// Bound in the root pane's WHEN_IN_FOCUSED_WINDOW map, so Escape and Enter act wherever
		// focus sits inside the dialog.
		KeyStroke esc = KeyStroke.getKeyStroke( KeyEvent.VK_ESCAPE, 0, false ); 
		getRootPane().getInputMap( JComponent.WHEN_IN_FOCUSED_WINDOW ).put( esc, "ESCAPE" );
		getRootPane().getActionMap().put( "ESCAPE", new AbstractAction(){
			private static final long serialVersionUID = 1L;

			public void actionPerformed(ActionEvent ae){				
				dispose();
			}			
		});
		
		KeyStroke enter = KeyStroke.getKeyStroke( KeyEvent.VK_ENTER, 0, false ); 
		getRootPane().getInputMap( JComponent.WHEN_IN_FOCUSED_WINDOW ).put( enter, "ENTER" );
		getRootPane().getActionMap().put( "ENTER", new AbstractAction(){
			private static final long serialVersionUID = 1L;

			public void actionPerformed(ActionEvent ae){
				// Same path as the OK button: the dialog stays open with a warning when the
				// customizer rejects a value.
				try {
					save();
					setVisible(false);
				} catch (BeanValueIncorrectExeception e) {					
					showMessageDialog(e.getMessage());
				}
			}			
		});		
	}
	
	private JPanel getButtonPanel() {		
		
		GridBagConstraints gbc1 = null;

		// Built once and cached, so repeated calls return the same panel and buttons.
		if(null == buttonPanel){	
			GridBagConstraints gbc = new GridBagConstraints();		
			gbc.gridx = 1;
			gbc.insets = new Insets(3, 5, 2, 1);
			gbc.gridy = 0;
	
			gbc1 = new GridBagConstraints();		
			gbc1.gridx = 0;
			// Column 0 takes all spare width and anchors OK to its east edge, which pushes OK and
			// Cancel together against the panel's right side.
			gbc1.weightx = 1.0;
			gbc1.anchor = GridBagConstraints.EAST;
			gbc1.insets = new Insets(3, 0, 2, 0);
			gbc1.gridy = 0;		
	
			buttonPanel = new JPanel();		
			buttonPanel.setLayout(new GridBagLayout());
			
			buttonPanel.setBorder( BorderFactory.createMatteBorder(1,0,0,0, Color.lightGray));
			
			okButton = new JButton( OK_NAME );
			okButton.addActionListener(this);
			
			cancelButton = new JButton( CANCEL_NAME );
			cancelButton.addActionListener(this);
						
			buttonPanel.add(okButton, gbc1 );
			buttonPanel.add(cancelButton, gbc );		
		}		
		
		return buttonPanel;
	}

	
	public void setObject(Object bean) {
		this.bean = bean;
		setTypeTitle();
		customizer.setObject(bean);		
	}
	
	private void setTypeTitle(){
		// The first matching type in the chain picks the title; a CanvasButton named "btn1" gets
		// the button title followed by " - btn1". A bean that is not a Component leaves the
		// current title unchanged, and a Component of none of the listed types gets DEFAULT_TITLE
		// with its name.
		if( null != bean ){
			String title = DEFAULT_TITLE;
			if( bean instanceof Component ){
				if( bean instanceof CanvasRadioButton ){
					title = Messages.getString("BeansCustomizerDialog.title.radio");
				} else if( bean instanceof Guage ){
					title = Messages.getString("BeansCustomizerDialog.title.guage");
				} else if( bean instanceof CanvasAlarm ){
					title = Messages.getString("BeansCustomizerDialog.title.alarm");
				} else if( bean instanceof DynamicTable ){
					title = Messages.getString("BeansCustomizerDialog.title.dynamic");
				}else if( bean instanceof StaticTable ){
					title = Messages.getString("BeansCustomizerDialog.title.static");
				}else if( bean instanceof CanvasListBox ){
					title = Messages.getString("BeansCustomizerDialog.title.listbox");
				}else if( bean instanceof Bar ){
					title = Messages.getString("BeansCustomizerDialog.title.bar");
				}else if( bean instanceof CanvasButton ){
					title = Messages.getString("BeansCustomizerDialog.title.button");
				}else if( bean instanceof RealTimeTrend ){
					title = Messages.getString("BeansCustomizerDialog.title.real");
				}else if( bean instanceof HistoryTimeTrend ){
					title = Messages.getString("BeansCustomizerDialog.title.history");
				}else if( bean instanceof CanvasCheckBox ){
					title = Messages.getString("BeansCustomizerDialog.title.check");
				}else if( bean instanceof CanvasComboBox ){
					title = Messages.getString("BeansCustomizerDialog.title.combobox");
				}else if( bean instanceof CanvasTextBox ){
					title = Messages.getString("BeansCustomizerDialog.title.textbox");
				}else if( bean instanceof DatePicker ){
					title = Messages.getString("BeansCustomizerDialog.title.date");
				}
				setTitle(title + " - " + ((Component)bean).getName());
			}
			
			title = null;
		}
	}
	
	public void setPropertyDescriptors(PropertyDescriptor[] ownerDescriptors){
		this.ownerDescriptors = ownerDescriptors;
	}
	
	private void save() throws BeanValueIncorrectExeception{
		// A fresh snapshot is built for each save and handed to the customizer; an edit is fired
		// only when getObject returns true and the snapshot is not empty afterward.
		final BeansUndoProperties props = new BeansUndoProperties( bean, ownerDescriptors );		
						
		if( customizer.getObject(props) ){
				
			if( props != null && !props.isEmpty() ){
				// view must have been set through setEditor before saving, or this line throws
				// NullPointerException.
				view.getDrawing().fireUndoableEditHappened(new AbstractUndoableEdit(){
					public void undo() throws CannotUndoException {
						// The superclass calls come first so AbstractUndoableEdit checks and flips
						// its undo/redo state, throwing before props is touched when the edit is
						// in the wrong state.
						super.undo();
						props.undo();
					}
			
					public void redo() throws CannotRedoException {
						super.redo();
						props.redo();
					}
				});
			}
		}			
	}

	public void actionPerformed(ActionEvent ae) {
		if( ae.getSource() == okButton ){
			// A BeanValueIncorrectExeception keeps the dialog open and shows its message in a
			// warning box.
			try {
				save();				
				setVisible(false);
			} catch (BeanValueIncorrectExeception e) {
				showMessageDialog(e.getMessage());
			}
		} else if( ae.getSource().equals( cancelButton )){
			// Cancel hides the dialog without calling save, so no undoable edit is recorded.
			setVisible(false);
		}
	}	
	
	private void showMessageDialog(String msg){		
		JOptionPane.showMessageDialog(
				this, msg, 
				ERROR_BOX_TITLE,  
				JOptionPane.WARNING_MESSAGE);	
	}

	public void setEditor(DrawingView view) {
		this.view = view;
	}
}
