/*
 * Shows the current date and time in a label that a background thread refreshes about once a
 * second. The thread only formats the time and hands the text to the event dispatch thread through
 * invokeLater. addNotify and removeNotify start and stop the thread as the label is added to or
 * removed from a container.
 */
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
import javax.swing.SwingUtilities;

public class TimeLabel extends JLabel implements Runnable
{
	/**
	 * Reported as the preferred, current and maximum size, so the label always claims 250 by 30.
	 */
	private static final Dimension labelSize = new Dimension(250,30);

	private Date time;
	private DateFormat timeF;
	private Thread clockThread;

	public TimeLabel()
	{
		// Korean locale, with a long date and a medium time.
		this.timeF = DateFormat.getDateTimeInstance(
				DateFormat.LONG,
				DateFormat.MEDIUM,
				Locale.KOREA);

		setFont(new Font("Dialog", Font.PLAIN, 14));
		setForeground(Color.black);		
		
		startClock();
	}

	private void startClock() {
		clockThread = new Thread(this);
		clockThread.start();
	}

	public void addNotify() {
		super.addNotify();
		// The constructor has already started a thread, so this starts one only after removeNotify
		// has cleared it.
		if (clockThread == null) {
			startClock();
		}
	}

	public void removeNotify() {
		super.removeNotify();
		if (clockThread != null) {
			clockThread.interrupt();
			clockThread = null;
		}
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
		// The loop exits when the thread is interrupted; other exceptions are printed and the loop goes on.
		while (!Thread.currentThread().isInterrupted())
		{
			try
			{
				time = Calendar.getInstance().getTime();	
				final String text = timeF.format(time);
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						setText(text);
					}
				});
				Thread.sleep(1000);
			}
			catch (InterruptedException e)
			{
				break;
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
