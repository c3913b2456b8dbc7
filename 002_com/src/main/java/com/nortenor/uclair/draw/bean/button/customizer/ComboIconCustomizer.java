/*
 * Offers a three-by-three grid of nine buttons whose click sends the clicked cell's position, 0 to
 * 8, to the owning ButtonPropertyPanel through setAlisnmentIcon. The buttons are laid out three
 * per row in add order by a GridLayout with three rows and zero columns, so the number sent is row
 * times three plus column, counted from the top-left cell.
 */
package com.nortenor.uclair.draw.bean.button.customizer;

import com.nortenor.uclair.draw.bean.common.BeansIconFactory;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;

public class ComboIconCustomizer extends JPanel implements ActionListener {

	private static final long serialVersionUID = 1L;
	
	/**
	 * jButton through jButton8 hold the cells in add order; they are compared against the event
	 * source to pick the number.
	 */
	private JButton jButton = null;

	private JButton jButton1 = null;

	private JButton jButton2 = null;

	private JButton jButton3 = null;

	private JButton jButton4 = null;

	private JButton jButton5 = null;

	private JButton jButton6 = null;

	private JButton jButton7 = null;

	private JButton jButton8 = null;

	/**
	 * Target of setAlisnmentIcon; a null owner makes every click throw NullPointerException.
	 */
	private ButtonPropertyPanel buttonPropertyPanel = null;

	/**
	 * The owner is stored after initialize has already registered the listeners, which is harmless
	 * since it is only read when a click arrives later.
	 */
	public ComboIconCustomizer(ButtonPropertyPanel parent) {
		initialize();
		buttonPropertyPanel = parent;
	}

	private void initialize() {
		GridLayout gridLayout4 = new GridLayout();
		gridLayout4.setRows(3);
		this.setLayout(gridLayout4);
		// Starting size only; an enclosing layout may change it.
		this.setSize(new Dimension(155, 107));
		jButton = new JButton();
		jButton.addActionListener(this); 
		jButton.setIcon(BeansIconFactory.getImageIcon("/com/nortenor/uclair/draw/bean/common/resources/upleftpb.gif")); //$NON-NLS-1$		
		jButton1 = new JButton();
		jButton1.addActionListener(this); 
		jButton1.setIcon(BeansIconFactory.getImageIcon("/com/nortenor/uclair/draw/bean/common/resources/uppb.gif")); //$NON-NLS-1$		
		jButton2 = new JButton();
		jButton2.addActionListener(this); 
		jButton2.setIcon(BeansIconFactory.getImageIcon("/com/nortenor/uclair/draw/bean/common/resources/uprightpb.gif")); //$NON-NLS-1$		
		jButton3 = new JButton();
		jButton3.addActionListener(this); 
		jButton3.setIcon(BeansIconFactory.getImageIcon("/com/nortenor/uclair/draw/bean/common/resources/leftpb.gif")); //$NON-NLS-1$		
		jButton4 = new JButton();
		jButton4.addActionListener(this); 
		jButton4.setIcon(BeansIconFactory.getImageIcon("/com/nortenor/uclair/draw/bean/common/resources/dot.gif")); //$NON-NLS-1$
		jButton5 = new JButton();
		jButton5.addActionListener(this); 
		jButton5.setIcon(BeansIconFactory.getImageIcon("/com/nortenor/uclair/draw/bean/common/resources/rightpb.gif")); //$NON-NLS-1$
		jButton6 = new JButton();
		jButton6.addActionListener(this); 
		jButton6.setIcon(BeansIconFactory.getImageIcon("/com/nortenor/uclair/draw/bean/common/resources/downleftpb.gif")); //$NON-NLS-1$
		jButton7 = new JButton();
		jButton7.addActionListener(this); 
		jButton7.setIcon(BeansIconFactory.getImageIcon("/com/nortenor/uclair/draw/bean/common/resources/downpb.gif")); //$NON-NLS-1$
		jButton8 = new JButton();
		jButton8.addActionListener(this); 
		jButton8.setIcon(BeansIconFactory.getImageIcon("/com/nortenor/uclair/draw/bean/common/resources/downrightpb.gif")); //$NON-NLS-1$
		// The add order sets position: jButton is top-left, jButton4 the centre cell, jButton8
		// bottom-right.
		this.add(jButton, null);
		this.add(jButton1, null);
		this.add(jButton2, null);
		this.add(jButton3, null);
		this.add(jButton4, null);
		this.add(jButton5, null);
		this.add(jButton6, null);
		this.add(jButton7, null);
		this.add(jButton8, null);
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		if(event.getSource().equals(jButton)){
			buttonPropertyPanel.setAlisnmentIcon(0);
		}else if(event.getSource().equals(jButton1)){
			buttonPropertyPanel.setAlisnmentIcon(1);
		}else if(event.getSource().equals(jButton2)){
			buttonPropertyPanel.setAlisnmentIcon(2);
		}else if(event.getSource().equals(jButton3)){
			buttonPropertyPanel.setAlisnmentIcon(3);
		}else if(event.getSource().equals(jButton4)){
			buttonPropertyPanel.setAlisnmentIcon(4);
		}else if(event.getSource().equals(jButton5)){
			buttonPropertyPanel.setAlisnmentIcon(5);
		}else if(event.getSource().equals(jButton6)){
			buttonPropertyPanel.setAlisnmentIcon(6);
		}else if(event.getSource().equals(jButton7)){
			buttonPropertyPanel.setAlisnmentIcon(7);
		}else if(event.getSource().equals(jButton8)){
			buttonPropertyPanel.setAlisnmentIcon(8);
		}
	}
}
