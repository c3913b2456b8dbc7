/*
 * Lays out three buttons in one row and forwards their clicks to the CCTV given to the
 * constructor: start calls play, stop calls pause, and save calls the CCTV's save. The panel's own
 * save method is separate: it shows a file chooser limited to .mov files and prints the absolute
 * path of the chosen file to standard output.
 */
package com.nortenor.uclair.draw.bean.cctv.customizer;

import com.jidesoft.swing.JideButton;
import com.nortenor.uclair.draw.bean.cctv.CCTV;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * CCTV Play, Pause, Save Button
 * @see javax.swing.JPanel
 */
public class CCTVControlBarPanel extends JPanel implements ActionListener
{
	private static final long serialVersionUID = 1L;
	private JideButton playButton = null;
	private JideButton pauseButton = null;
	private JideButton stopButton = null;
	private JideButton recordButton = null;
	private JideButton folderButton = null;
	/**
	 * Used on every click with no null check, so a null CCTV fails at the first button press.
	 */
	private CCTV cctv = null;
	private JButton startButton;
	private JButton stopButton2;
	private JButton saveButton;
	private JFileChooser fileChooser;
	/**
	 * Matches the "mov" extension regardless of case; it is the only filter the chooser offers.
	 */
	private FileNameExtensionFilter movFilter = new FileNameExtensionFilter("MOV File","mov");
	public CCTVControlBarPanel(CCTV cctv)
	{
		super();
		this.cctv = cctv;
		initialize();
	}
	private void initialize()
	{
		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 0;
		
		GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
		gridBagConstraints2.gridx = 1;
		gridBagConstraints2.gridy = 0;
		
		GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
		gridBagConstraints3.gridx = 2;
		gridBagConstraints3.gridy = 0;
		// The save button's cell takes all extra width and anchors west, so the three buttons stay
		// packed at the left.
		gridBagConstraints3.weightx = 1.0D;
		gridBagConstraints3.anchor = GridBagConstraints.WEST;
		
		GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
		gridBagConstraints5.gridx = 3;
		gridBagConstraints5.gridy = 0;
		
		GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
		gridBagConstraints4.gridx = 4;
		gridBagConstraints4.gridy = 0;
		this.setSize(300, 200);
		this.setLayout(new GridBagLayout());
		startButton = new JButton();
		startButton.setText("시작");
		startButton.addActionListener(this);
		stopButton2 = new JButton();
		stopButton2.setText("정지");
		stopButton2.addActionListener(this);
		saveButton = new JButton();
		saveButton.setText("저장");
		saveButton.addActionListener(this);
		this.add(startButton, gridBagConstraints1);
		this.add(stopButton2, gridBagConstraints2);
		this.add(saveButton, gridBagConstraints3);
	}
	/**
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public void actionPerformed(ActionEvent ae)
	{
		// Buttons are told apart by the event source; the stop button maps to pause.
		if(ae.getSource().equals(startButton))
			this.cctv.play();
		else if(ae.getSource().equals(stopButton2))
			this.cctv.pause();
		else if(ae.getSource().equals(saveButton))
			this.cctv.save();
	}
	/**
	 * Builds the chooser on first use and reuses it afterwards, so it keeps the last directory.
	 * The accept-all filter is removed, leaving only .mov files, and only single files can be
	 * selected. Cancelling or closing the chooser does nothing; approving prints the path.
	 */
	public void save()
	{
		if(null == fileChooser)
		{
			fileChooser = new JFileChooser();
			fileChooser.setAcceptAllFileFilterUsed(false);
			fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
			fileChooser.setMultiSelectionEnabled(false);
			fileChooser.addChoosableFileFilter(movFilter);
		}
		int result = fileChooser.showOpenDialog(this);
		if(JFileChooser.APPROVE_OPTION == result)
		{
			String dir = fileChooser.getSelectedFile().getAbsolutePath();
			System.out.println(dir);
		}
	}
}
