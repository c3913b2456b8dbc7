/*
 * Passes the window-closing event to the owning EscapeFrame, whose handler prints a message and
 * disposes the frame.
 */
package com.nortenor.uclair.common;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class EscapeFrame_this_windowAdapter extends WindowAdapter {
    EscapeFrame adaptee;

    EscapeFrame_this_windowAdapter(EscapeFrame adaptee) {
        this.adaptee = adaptee;
    }

    public void windowClosing(WindowEvent e) {
        adaptee.this_windowClosing(e);
    }
}
