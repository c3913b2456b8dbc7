/*
 * Menu of three mutually exclusive check items that switch the Swing look and feel and then
 * refresh the enclosing frame. Each item's mnemonic character doubles as its look-and-feel key,
 * and actionPerformed reads it back from the clicked item to pick the UIManager class.
 * setSelectLnF goes through doClick, so a selection made in code takes the same path as a user's
 * click. If the switch fails, the check marks are reset to match the look and feel that is still
 * active.
 */
package com.nortenor.uclair.common;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * Look & Feel 선택 메뉴
 */

public class LooknFeelMenu extends JMenu implements ActionListener {
	
	/**
	 * Windows style look & feel
	 */
	public static final char WINDOWS_LNF = 'W';
	
	/**
	 * Motif look & feel
	 */
	public static final char MOTIF_LNF = 'M';
	
	/**
	 * Java look & feel
	 */
	public static final char JAVA_LNF = 'J';
	
	private JCheckBoxMenuItem windowsCheck;
	private JCheckBoxMenuItem motifCheck;
	private JCheckBoxMenuItem javaCheck;
	/**
	 * Makes the three items exclusive, so selecting one clears the other two.
	 */
	private ButtonGroup lnfGroup;
	
	public LooknFeelMenu() {
		super("Look & Feel");
		
		initComponents();
	}
	
	private void initComponents() {
		windowsCheck = new JCheckBoxMenuItem("Windows Look & Feel");
		windowsCheck.setMnemonic(WINDOWS_LNF);
		windowsCheck.addActionListener(this);
		
		motifCheck = new JCheckBoxMenuItem("Motif Look & Feel");
		motifCheck.setMnemonic(MOTIF_LNF);
		motifCheck.addActionListener(this);
		
		javaCheck = new JCheckBoxMenuItem("Java Look & Feel");
		javaCheck.setMnemonic(JAVA_LNF);
		javaCheck.addActionListener(this);
		
		lnfGroup = new ButtonGroup();
		lnfGroup.add(windowsCheck);
		lnfGroup.add(motifCheck);
		lnfGroup.add(javaCheck);
		
		this.add(windowsCheck);
		this.add(motifCheck);
		this.add(javaCheck);

		// Only sets the check mark; unlike doClick, it fires no action, so the look and feel
		// itself is not changed here.
		windowsCheck.setSelected(true);
	}
	
	public void setSelectLnF(char lnf){
		
		switch(lnf){
			case WINDOWS_LNF:
				windowsCheck.doClick();
				break;
			case MOTIF_LNF:
				motifCheck.doClick();
				break;
			case JAVA_LNF:
				javaCheck.doClick();
				break;
		}
		
	}

	public void actionPerformed(ActionEvent ae) {
		JFrame root = (JFrame)SwingUtilities.getRoot(this);
		// getMnemonic returns an int key code, and the cast turns it back into the W, M or J
		// character set in initComponents.
		char lnf = (char)((JMenuItem)ae.getSource()).getMnemonic();
		
		try{
			switch(lnf) {
				case WINDOWS_LNF:
					UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
					SwingUtilities.updateComponentTreeUI(root);
					break;
				
				case MOTIF_LNF:
					UIManager.setLookAndFeel("com.sun.java.swing.plaf.motif.MotifLookAndFeel");
					SwingUtilities.updateComponentTreeUI(root);
					break;
				
				case JAVA_LNF: 
					UIManager.setLookAndFeel("javax.swing.plaf.metal.MetalLookAndFeel");
					SwingUtilities.updateComponentTreeUI(root);
					break;
			}
		}
		catch(Exception e1) {
			// Re-marks whichever item matches the still-active look and feel; if none matches, all
			// three stay cleared.
			String current = UIManager.getLookAndFeel().getClass().getName();
			lnfGroup.clearSelection();
			windowsCheck.setSelected(current.equals("com.sun.java.swing.plaf.windows.WindowsLookAndFeel"));
			motifCheck.setSelected(current.equals("com.sun.java.swing.plaf.motif.MotifLookAndFeel"));
			javaCheck.setSelected(current.equals("javax.swing.plaf.metal.MetalLookAndFeel"));
			JOptionPane.showMessageDialog(root, e1.toString(), getText(), JOptionPane.ERROR_MESSAGE);
		}
	}

}
