package com.nortenor.uclair.common.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import javax.swing.JFrame;
import javax.swing.JLabel;

/**
 * Label showing the current date and time in Korean long-date, medium-time format. Its own thread,
 * started in the constructor, refreshes it about once a second.
 */
public class TimeLabel extends JLabel implements Runnable
{
	/**
	 * The same fixed 250x30 size is reported as preferred, current and maximum size.
	 */
	private static final Dimension labelSize = new Dimension(250,30);

	private Date time;
	private DateFormat timeF;
	private String timeText;

	public TimeLabel()
	{
		this.timeF = DateFormat.getDateTimeInstance(
				DateFormat.LONG,
				DateFormat.MEDIUM,
				Locale.KOREA);

		setFont(new Font("Dialog", Font.PLAIN, 14));
		setForeground(Color.black);		
		
		Thread clockThread = new Thread(this);
		clockThread.start();
	}

	public Dimension getPreferredSize() {
	     return labelSize;
	}
	public Dimension getSize()  {
	     return labelSize;
	}
	public Dimension getMaximumSize() {
	     return labelSize;
	}
	
	public void run()
	{
		// The loop has no exit; exceptions are printed and the loop goes on.
		while (true)
		{
			try
			{
				time = Calendar.getInstance().getTime();	
				timeText = timeF.format(time);
				this.setText(timeText);
				Thread.sleep(1000);
			}
			catch (Exception e)
			{
				System.err.println(e);
			}
		}
	}

	public static void main(String[] args) 
	{
		JFrame frame = new JFrame();
		frame.getContentPane().add(new TimeLabel());
		frame.setSize(new Dimension(200,200));
		frame.pack();
		frame.setVisible(true);
	}
}
