/*
 * Status panel showing a status message, a mouse position and a clock that a daemon thread updates
 * once a second. The clock field works as a handshake: the thread loops only while it is the
 * registered clock, so removeNotify stops it by clearing the field, and addNotify starts a new
 * thread when none is registered. The thread hands label updates to the event dispatch thread
 * through invokeLater.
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
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class StatusBar extends JPanel implements Runnable{

	private JLabel status  = new JLabel(); 
	private JLabel position;
	private  JLabel time;
	/**
	 * Volatile, so the clock thread sees the null that removeNotify writes from another thread.
	 */
	private volatile Thread clock;
	
	public StatusBar(){
		position = new JLabel();
		time = new JLabel();
		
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
		// The constructor has already started a thread, so the first addNotify starts none; only
		// adding the panel again after removeNotify starts a new one.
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
		status.setHorizontalTextPosition(SwingConstants.CENTER);
		
		position.setBorder(BorderFactory.createLoweredBevelBorder());
		position.setPreferredSize(new Dimension(130, 22));
		position.setHorizontalTextPosition(SwingConstants.RIGHT);
		position.setText("X = 140 , Y = 430");
		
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
	 * Refreshes the time label once a second until the panel is removed from its window. An
	 * interrupt is printed and the loop goes on.
	 */
	public void run(){
		String t = null;
		// An older thread that is still sleeping when a new one is registered also fails this
		// check and exits.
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
		if(p == null){
			position.setText("");
		}
		else{
			// Point.getX returns a double, so the point (3, 4) shows "X = 3.0 Y = 4.0", while the
			// int overload shows "X = 3 Y = 4".
			position.setText("X = " + p.getX() + " Y = " + p.getY());
		}
	}
	
	public void setMousePosition(int x, int y){
		position.setText("X = " + x + " Y = " + y);
	}
	
	public void setStatus(String statText){
		status.setText(statText);
	}
}
