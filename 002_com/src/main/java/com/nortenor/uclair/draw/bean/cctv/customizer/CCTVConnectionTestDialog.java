/*
 * Shows one BufferedImage above a close button. setObject stores the image, resizes the dialog to
 * the image's width and height, and repaints. The center panel's paint draws only that image, at
 * the origin.
 */
package com.nortenor.uclair.draw.bean.cctv.customizer;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

public class CCTVConnectionTestDialog extends JDialog implements ActionListener 
{
	private static final long serialVersionUID = 1L;
	private JPanel jContentPane = null;
	private JButton closeButton = null;
	private JPanel buttonPanel = null;
	private JPanel imagePanel = null;
	private BufferedImage image = null;
	public CCTVConnectionTestDialog(Frame owner)
	{
		super(owner);
		initialize();
	}
	private void initialize()
	{
		this.setSize(345, 268);
		this.setContentPane(getJContentPane());
	}
	private JPanel getJContentPane() 
	{
		if(jContentPane == null)
		{
			jContentPane = new JPanel();
			jContentPane.setLayout(new BorderLayout());
			// paint is replaced outright, so no background or children are painted. With no image
			// set, the panel draws nothing.
			imagePanel = new JPanel() 
			{
				@Override
				public void paint(Graphics g) 
				{
					if(image != null)
						g.drawImage(image, 0, 0, imagePanel);
				}
			};
			imagePanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 0;
			gridBagConstraints4.anchor = GridBagConstraints.EAST;
			gridBagConstraints4.weightx = 1.0D;
			gridBagConstraints4.insets = new Insets(5, 0, 5, 5);
			gridBagConstraints4.gridy = 0;
			buttonPanel = new JPanel();
			buttonPanel.setLayout(new GridBagLayout());
			closeButton = new JButton();
			closeButton.setText("닫기");
			closeButton.addActionListener(this);
			buttonPanel.add(closeButton, gridBagConstraints4);
			jContentPane.add(buttonPanel, BorderLayout.SOUTH);
			jContentPane.add(imagePanel, BorderLayout.CENTER);
		}
		return jContentPane;
	}
	/**
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public void actionPerformed(ActionEvent ae)
	{
		Object source = ae.getSource();
		// Only the close button registers this listener, so disposing is the only action.
		if(source.equals(closeButton))
			dispose();
	}
	public void setObject(BufferedImage image)
	{
		this.image = image;
		if(null != image)
		{
			// The whole dialog, including its title bar and the button row, takes the image's
			// dimensions; a null image keeps the current size.
			Dimension size = new Dimension(image.getWidth(this), image.getHeight(this));
			this.setPreferredSize(size);
			this.setSize(size);
		}
		this.repaint();
	}
}
