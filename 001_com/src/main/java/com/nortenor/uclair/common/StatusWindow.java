/*
 * Status panel with message, mouse-position and clock labels; a daemon thread started in the
 * constructor keeps the clock current. The thread runs only while it matches the volatile clock
 * field. removeNotify clears that field to end the thread, and addNotify registers and starts a
 * new thread if none is set. The time text is handed to the event dispatch thread with
 * invokeLater.
 */
package com.nortenor.uclair.common;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Point;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.SwingConstants;

/**
 * StatusWindow 클래스는 현재의 시각, x, y 좌표등 현재 상태를 나타내는 표시기입니다.<br>
 */
public class StatusWindow extends JPanel implements Runnable{
	
	private JLabel status  = new JLabel(); 
	private JLabel position = new JLabel();
	private  JLabel time = new JLabel();
	/**
	 * Names the one thread allowed to keep ticking; null means no clock is running.
	 */
	private volatile Thread clock;
	
	/**
	 * Initializes a new instance of StatusWindow
	 */
	public StatusWindow(){
		initialize();
		startClock();
	}

	private void startClock(){
		Thread t = new Thread(this);
		t.setDaemon(true);
		clock = t;
		t.start();
	}

	public void addNotify(){
		super.addNotify();
		// A new thread starts only after removeNotify has cleared the field, because the thread
		// made by the constructor blocks a second one.
		if(clock == null){
			startClock();
		}
	}

	public void removeNotify(){
		super.removeNotify();
		clock = null;
	}

	private void initialize(){

		status.setPreferredSize(new Dimension(150, 22));
		setStatus("편집기의 상태를 표시해줍니다.");
		status.setHorizontalTextPosition(SwingConstants.CENTER);
		
		position.setBorder(BorderFactory.createLoweredBevelBorder());
		position.setPreferredSize(new Dimension(130, 22));
		position.setHorizontalTextPosition(SwingConstants.RIGHT);
		position.setText("마우스 위치");
		
		time.setBorder(BorderFactory.createLoweredBevelBorder());
		time.setPreferredSize(new Dimension(100, 22));
		time.setHorizontalTextPosition(SwingConstants.RIGHT);
		time.setText("현재 시간");
		
		this.setBorder(BorderFactory.createEtchedBorder());		
		this.setPreferredSize(new Dimension(900, 32));
		this.setMinimumSize(new Dimension(330, 32));
		this.setLayout(new FlowLayout(FlowLayout.RIGHT));
		this.add(status);
		this.add(position);
		this.add(time);
		
	}
	
	/**
	 * Updates the time once a second until the panel is removed from its window. An interrupt is printed and the loop
	 * continues.
	 */
	public void run(){
		String t = null;
		// Once removeNotify clears the field, the loop ends at its next check, up to about a
		// second later.
		while (Thread.currentThread() == clock){
			Date d = Calendar.getInstance().getTime();
			DateFormat df = DateFormat.getInstance();
			df = DateFormat.getTimeInstance();
			t = df.format(d);
			final String text = t;
			SwingUtilities.invokeLater(new Runnable(){
				public void run(){
					time.setText(text);
				}
			});
			
			try{
				Thread.sleep(1000);
			}
			catch(InterruptedException e){
				e.printStackTrace();
			}
		}
	}
	
	public void setMousePosition(Point p){
		// A null point blanks the label; otherwise getX and getY are doubles, so (3, 4) shows "x =
		// 3.0 y = 4.0".
		if(p == null){
			position.setText("");
		}
		else{
			position.setText("x = " + p.getX() + " y = " + p.getY());
		}
	}
	
	public void setStatus(String statText){
		status.setText(statText);
	}
}
