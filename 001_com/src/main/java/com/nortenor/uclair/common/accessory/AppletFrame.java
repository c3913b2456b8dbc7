/*
 * Hosts an applet in a Swing frame and drives its life cycle from frame calls and window events:
 * the first pack calls init, the first window-opened event calls start, and window-closed calls
 * stop then destroy. Showing a frame that is not yet packed packs it first, so init runs before
 * start, and the flags limit init and start to one call each.
 */
package com.nortenor.uclair.common.accessory;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

public class AppletFrame extends JFrame {
    Applet applet = null;
    boolean windowHasBeenPacked = false;
    boolean appletHasBeenInited = false;
    boolean appletHasBeenStarted = false;

    public AppletFrame(Applet applet) {
        if (applet == null) {
            throw new NullPointerException("applet is null");
        }
        this.applet = applet;

        setTitle(this.applet.getClass().getName() + " - " + "applet");

        Container contentPane = getContentPane();
        contentPane.setLayout(new BorderLayout());
        contentPane.add("Center", this.applet);

        addWindowListener(new AppletListener());
    }

    /**
     * The flag is set first so setVisible does not pack again, and init runs before super.pack so
     * the applet's components count toward the frame's size.
     */
    public void pack() {
        windowHasBeenPacked = true;
        if (appletHasBeenInited == false) {
            appletHasBeenInited = true;
            applet.init();
        }
        super.pack();
    }

    public void setVisible(boolean show) {
        if (show && (windowHasBeenPacked == false)) {
            pack();
        }
        super.setVisible(show);
    }

    private class AppletListener extends WindowAdapter {
        public void windowOpened(WindowEvent event) {
            System.out.println("applet's preferred size = " +
                                applet.getPreferredSize());
            System.out.println("  applet's minimum size = " +
                                applet.getMinimumSize());
            System.out.println("  applet's current size = " +
                                applet.getSize());

            if (appletHasBeenStarted == false) {
                appletHasBeenStarted = true;
                applet.start();
            }
        }

        /**
         * Fires only when the frame is disposed, so hiding the frame does not stop the applet.
         */
        public void windowClosed(WindowEvent event) {
            System.out.println("Stopping applet");
            applet.stop();
            applet.destroy();
        }
    }
}
