/*
 * Extends the basic internal frame UI so that the title pane can be shown or hidden at run time.
 */
package com.nortenor.uclair.draw;

import javax.swing.JInternalFrame;
import javax.swing.plaf.basic.BasicInternalFrameUI;

public class HMIViewInternalFrameUI extends BasicInternalFrameUI {

    public HMIViewInternalFrameUI(JInternalFrame frame) {
        super(frame);
    }

    /**
     * Builds a pane only if titlePane is null and isShow is true, and removes it only if titlePane
     * exists and isShow is false.
     */
    public void showNorthPane(boolean isShow) {

        if(null == this.titlePane) {
            if(isShow) {
                setNorthPane(createNorthPane(frame));
            }
        } else {
            if(!isShow) {
                setNorthPane(null);
            }
        }
    }

}
