/*
 * Abstract Swing panel that value-editing panels for a tag extend. Subclasses supply getTag,
 * setTag, control and fieldControl. The base class keeps status flags that its message helpers set
 * and that callers read back afterwards; getAndResetWarning clears the warning flag as it reads
 * it.
 */
package com.nortenor.uclair.draw.effect.controlui;

import com.nortenor.uclair.tag.Tag;
import com.nortenor.uclair.viewer.Viewer;

import java.awt.Font;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

public abstract class ControlPanel extends JPanel {

    public static final Font DEFAULT_FONT = new Font("Dialog", Font.PLAIN, 16);

    private Viewer viewer;

    private boolean controlDataWarning;
    private boolean isValidTag;
    private boolean isValidValueType;
    private String errorValueMessage;

    /**
     * Starts with no warning and the tag assumed valid. The value-type flag is unset, and the
     * error message stays null until setInvalidValueType runs.
     */
    protected ControlPanel(Viewer viewer) {
        super();
        setViewer(viewer);
        controlDataWarning = false;
        isValidTag = true;
        isValidValueType = false;
    }

    /**
     * Both error helpers update the flags before showing the modal dialog, so callers already see
     * the new state once the dialog returns.
     */
    protected void showNulLTagMsg() {
        controlDataWarning = false;
        isValidTag = false;

        JOptionPane.showMessageDialog(this,
                "대상 태그가 없습니다. 편집기에서 확인해 주십시오", "제어 오류", JOptionPane.ERROR_MESSAGE);
    }

    protected void showGroupTagValueSettingMsg() {
        controlDataWarning = false;
        isValidTag = false;

        JOptionPane.showMessageDialog(this, "그룹 태그에는 값을 지정할 수 없습니다.",
                "태그매핑 오류", JOptionPane.ERROR_MESSAGE);
    }

    protected void showWarning(String message) {
        controlDataWarning = true;
        isValidTag = true;

        JOptionPane.showMessageDialog(this, message, "입력 오류",
                JOptionPane.WARNING_MESSAGE);
    }

    /**
     * Sets the flag that isInvalidValueType reports and keeps the message for
     * getErrorValueMessage; nothing here clears either.
     */
    protected void setInvalidValueType(String errorValueMessage) {
        this.isValidValueType = true;
        this.errorValueMessage = errorValueMessage;
    }

    public Viewer getViewer() {
        return viewer;
    }

    public void setViewer(Viewer viewer) {
        this.viewer = viewer;
    }

    /**
     * Read-and-clear: a second call right after a true result returns false, so each warning is
     * reported once.
     */
    public boolean getAndResetWarning() {
        boolean control = controlDataWarning;
        controlDataWarning = false;
        return control;
    }

    public boolean isValidTag() {
        return isValidTag;
    }

    public boolean isInvalidValueType() {
        return isValidValueType;
    }

    public String getErrorValueMessage() {
        return errorValueMessage;
    }

    public abstract Tag getTag();

    public abstract void setTag(Tag tag);

    public abstract boolean control();

    public abstract boolean fieldControl(int field);

}
