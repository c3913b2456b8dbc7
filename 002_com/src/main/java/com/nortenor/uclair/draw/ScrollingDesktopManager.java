/*
 * Puts a desktop pane inside a scroll pane and, after each frame open, close, drag or resize,
 * sizes the desktop to enclose every internal frame so the scroll bars follow the frames. Two
 * rulers, built once, can be shown as the scroll pane's column and row headers.
 */
package com.nortenor.uclair.draw;

import com.nortenor.common.NaruAssert;

import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.DefaultDesktopManager;
import javax.swing.JComponent;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

public class ScrollingDesktopManager extends DefaultDesktopManager {

    /**
     * デスクトップが入っているスクロールパネルです。
     */
    private JScrollPane scrollPane;

    /**
     * デスクトップです。
     */
    private JDesktopPane desktop;

    private boolean isVisibleRuler;

    private Ruler horizontalRuler;

    private Ruler verticalRuler;

    /**
     * コンストラクタ
     * @param desktop デスクトップ
     */
    public ScrollingDesktopManager(JDesktopPane desktop) {
        NaruAssert.isNotNull(desktop);

        this.desktop = desktop;

        this.scrollPane = new JScrollPane();
        this.scrollPane.setViewportView(this.desktop);
        // Each vertical scroll step moves 20 pixels; the rulers start hidden and are each 20
        // pixels thick.
        this.scrollPane.getVerticalScrollBar().setUnitIncrement(20);

        this.horizontalRuler = new Ruler(SwingConstants.HORIZONTAL, true);
        this.horizontalRuler.setPreferredHeight(20);

        this.verticalRuler = new Ruler(SwingConstants.VERTICAL, true);
        this.verticalRuler.setPreferredWidth(20);

        this.isVisibleRuler = false;
    }

    public JScrollPane getScrollPane() {
        return this.scrollPane;
    }

    public boolean isVisibleRuler() {
        return this.isVisibleRuler;
    }

    public void setVisibleRuler(boolean isVisibleRuler) {
        // Returns early when the value is unchanged, so the headers are only swapped on a real
        // change.
        if(this.isVisibleRuler != isVisibleRuler) {
            this.isVisibleRuler = isVisibleRuler;
        } else {
            return;
        }

        if(isVisibleRuler) {
            this.scrollPane.setColumnHeaderView(this.horizontalRuler);
            this.scrollPane.setRowHeaderView(this.verticalRuler);
        } else {
            this.scrollPane.setColumnHeaderView(null);
            this.scrollPane.setRowHeaderView(null);
        }
    }

    /**
     * A scroll pane without a border counts as having zero insets.
     */
    private Insets getScrollPaneInsets() {
        if(this.scrollPane.getBorder() == null) {
            return new Insets(0,0,0,0);
        } else {
            return this.scrollPane.getBorder().getBorderInsets(scrollPane);
        }
    }

    /**
     * デスクトップの大きさをJInternalFrameの位置と大きさから変更します
     */
    public void resizeDesktop() {
        // Finds the farthest right and bottom frame edges; with no frames both stay 0.
        int x = 0;
        int y = 0;
        JInternalFrame allFrames[] = desktop.getAllFrames();
        Insets scrollInsets = getScrollPaneInsets();

        // JInternalFrameが存在していれば、一番右下を求めます
        for (JInternalFrame frame : allFrames) {
            if (frame.getX() + frame.getWidth() > x) {
                x = frame.getX() + frame.getWidth();
            }

            if (frame.getY() + frame.getHeight() > y) {
                y = frame.getY() + frame.getHeight();
            }
        }

        // 現在のサイズを取得
        Dimension d = this.scrollPane.getVisibleRect().getSize();
        if (this.scrollPane.getBorder() != null) {
            d.setSize(d.width - (scrollInsets.left + scrollInsets.right),
                    d.height - (scrollInsets.top + scrollInsets.bottom));
        }

        // When the frames fit in the visible area, the desktop is made 20 pixels smaller than that
        // area so no scrolling is needed on that axis; otherwise it grows to the frame edge.
        // Example: a visible width of 1000 with frames reaching 900 gives 980, and frames reaching
        // 1200 give 1200.
        if (x <= d.width) {
            x = d.width - 20;
        }

        if (y <= d.height) {
            y = d.height - 20;
        }

        d.setSize(x, y);
        // Minimum, maximum and preferred size are all pinned to the result so the viewport's
        // layout keeps it, and revalidate makes the scroll pane pick up the new size.
        this.desktop.setMinimumSize(d);
        this.desktop.setMaximumSize(d);
        this.desktop.setPreferredSize(d);
        this.desktop.setBounds(0, 0, d.width, d.height);
        this.scrollPane.revalidate();
    }

    /**
     * Each frame change here first lets the default manager act, then recomputes the desktop size
     * from the new frame bounds.
     */
    public void endResizingFrame(JComponent f) {
        super.endResizingFrame(f);
        this.resizeDesktop();
    }

    public void endDraggingFrame(JComponent f) {
        super.endDraggingFrame(f);
        this.resizeDesktop();
    }

    public void openFrame(JInternalFrame f) {
        super.openFrame(f);
        this.resizeDesktop();
    }

    public void closeFrame(JInternalFrame f) {
        super.closeFrame(f);
        this.resizeDesktop();
    }

    public void activateFrame(final JInternalFrame f) {
        super.activateFrame(f);
    }
}
