package com.nortenor.uclair.common;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

/**
 * Frame that hides on Escape and passes Enter to performEnterAction. It does this by listening for
 * keys on every component it contains.
 */
public class EscapeFrame extends JFrame implements ContainerListener, KeyListener {
    public static final int OK_OPTION = 1;
    public static final int CANCEL_OPTION = 2;
    public int returnValue = CANCEL_OPTION;
    public static final int ADD_MODE = 1;
    public static final int EDIT_MODE = 2;
    public int operationMode = ADD_MODE;

	public EscapeFrame() { this(""); }

	public EscapeFrame(String title) {
		super(title);
        // This covers the frame and the children it has now. Components added later are picked up
        // by componentAdded.
        addKeyAndContainerListenerRecursively(this);
        this.addWindowListener(new EscapeFrame_this_windowAdapter(this));
	}
    /**
     * Adds a KeyListener to every component within this container.
     */
    private void addKeyAndContainerListenerRecursively(Component c) {
        // to avoid having two listeners
        c.removeKeyListener(this);
        c.addKeyListener(this);
        if (c instanceof Container) {
            Container container = (Container)c;
            // Removing first keeps repeated calls from stacking a second container listener.
            container.removeContainerListener(this);
            container.addContainerListener(this);
            Component[] children = container.getComponents();
            for (int i = 0; i < children.length; i++) {
                addKeyAndContainerListenerRecursively(children[i]);
            }
        }
    }
    /**
     * Removes the KeyListener from every component within this container.
     */
    private void removeKeyAndContainerListenerRecursively(Component c) {
        c.removeKeyListener(this);
        if (c instanceof Container) {
            Container container = (Container)c;
            container.removeContainerListener(this);
            Component[] children = container.getComponents();
            for (int i = 0; i < children.length; i++) {
                removeKeyAndContainerListenerRecursively(children[i]);
            }
        }
    }
    /**
     * When new Components are added to the Container this frame is listening to
     * it adds a KeyListener to the new Component and all of its descendents and
     * adds a ContainerListener to all new Containers so that any component
     * later added to the new Containers will also get a KeyListener added to them.
     */
    public void componentAdded(ContainerEvent e) {
        addKeyAndContainerListenerRecursively(e.getChild());
    }

    public void componentRemoved(ContainerEvent e) {
        // Detaching the whole subtree stops removed components from still sending keys to this
        // frame.
        removeKeyAndContainerListenerRecursively(e.getChild());
    }

    /**
     * Handles key pressed events. Escape hides the frame. Enter performs the enter action.
     */
    public void keyPressed(KeyEvent e) {
        int code = e.getKeyCode();
        if (code == KeyEvent.VK_ESCAPE) {
            // Escape only hides the frame. Unlike window closing, it does not dispose it.
            setVisible(false);
        } else if (code == KeyEvent.VK_ENTER) {
            performEnterAction(e);
        }
    }

    public void keyReleased(KeyEvent e) {
    }

    public void keyTyped(KeyEvent e) {
    }
    
    /**
     * Does nothing here. Subclasses in the same package can override it.
     */
    void performEnterAction(KeyEvent e){
    	
    }

    /**
     * Called by EscapeFrame_this_windowAdapter when the window is closing.
     */
    void this_windowClosing(WindowEvent e) {
    	    System.out.println("windowClosing event 발생. ");
            dispose();
    }
	/**
	 * 윈도우창을 중간 위치로 이동시킵니다.
	 */
	public void centerWindow() {
		Rectangle screenRect = new Rectangle(
		Toolkit.getDefaultToolkit().getScreenSize());

		Point center = new Point((int) screenRect.getCenterX(),
		                         (int) screenRect.getCenterY());
		// Example: on a 1920x1080 screen, an 800x600 frame gets origin (560, 240).
		Point origin = new Point(center.x - this.getWidth() / 2,
		                         center.y - this.getHeight() / 2);


		// The frame moves only if it fits wholly on the screen. A frame larger than the screen
		// keeps its current location.
		if (screenRect.contains(origin.x, origin.y, getWidth(), getHeight())) {
		    this.setLocation(origin);
		}
	}
}
