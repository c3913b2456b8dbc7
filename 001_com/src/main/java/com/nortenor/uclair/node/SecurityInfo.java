/*
 * Holds serializable settings that say at which moments a password check is required and, for four
 * of those moments, an integer level kept next to the flag. The constructor resets every field
 * through initialize, so a new instance has every check turned off. A deserialized instance takes
 * its values from the stream instead, because Java serialization does not run this constructor.
 * The accessors are plain reads and writes with no validation or side effects.
 */
package com.nortenor.uclair.node;

import java.io.Serializable;

public class SecurityInfo implements Serializable {

    /**
     * Version stamp compared by Java serialization; changing it makes streams written with the old
     * value fail to load.
     */
    static final long serialVersionUID = 1L;

    // パスワードチェックするタイミング

    private boolean checkWhenStartViewer;

    /**
     * Level paired with checkWhenStartViewer; its setter stores any int, with no range check in
     * this class.
     */
    private int levelForStartViewer;

    /**
     * The operation window, control tag and execute operation checks are flags only, with no level
     * field.
     */
    private boolean checkWhenOperationWindow;

    private boolean checkWhenControlTag;

    private boolean checkWhenExecuteOperation;

    // セキュリティ的なシステム操作

    private boolean checkWhenTerminateProcess;

    /**
     * The three system operation levels default to 1, unlike the start viewer level, which
     * defaults to 10.
     */
    private int levelForTerminateProcess;

    private boolean checkWhenUpdateProgram;

    private int levelForUpdateProgram;

    private boolean checkWhenUpdateProject;

    private int levelForUpdateProject;

    /**
     * Resets every field to its default; in this class it is called only from the constructor.
     */
    private void initialize() {
        // All check flags start false, so no password check is requested until a setter or a
        // deserialized value turns one on.
        checkWhenStartViewer = false;
        levelForStartViewer = 10;

        checkWhenOperationWindow = false;
        checkWhenControlTag = false;
        checkWhenExecuteOperation = false;

        checkWhenTerminateProcess = false;
        levelForTerminateProcess = 1;
        checkWhenUpdateProgram = false;
        levelForUpdateProgram = 1;
        checkWhenUpdateProject = false;
        levelForUpdateProject = 1;
    }

    public SecurityInfo() {
        initialize();
    }

    /**
     * @return checkWhenControlTag
     */
    public boolean isCheckWhenControlTag() {
        return checkWhenControlTag;
    }

    /**
     * @param _checkWhenControlTag
     *            セットする checkWhenControlTag
     */
    public void setCheckWhenControlTag(boolean _checkWhenControlTag) {
        checkWhenControlTag = _checkWhenControlTag;
    }

    /**
     * @return checkWhenExecuteOperation
     */
    public boolean isCheckWhenExecuteOperation() {
        return checkWhenExecuteOperation;
    }

    /**
     * @param _checkWhenExecuteOperation
     *            セットする checkWhenExecuteOperation
     */
    public void setCheckWhenExecuteOperation(boolean _checkWhenExecuteOperation) {
        checkWhenExecuteOperation = _checkWhenExecuteOperation;
    }

    /**
     * @return checkWhenOperationWindow
     */
    public boolean isCheckWhenOperationWindow() {
        return checkWhenOperationWindow;
    }

    /**
     * @param _checkWhenOperationWindow
     *            セットする checkWhenOperationWindow
     */
    public void setCheckWhenOperationWindow(boolean _checkWhenOperationWindow) {
        checkWhenOperationWindow = _checkWhenOperationWindow;
    }

    /**
     * @return checkWhenStartViewer
     */
    public boolean isCheckWhenStartViewer() {
        return checkWhenStartViewer;
    }

    /**
     * @param _checkWhenStartViewer
     *            セットする checkWhenStartViewer
     */
    public void setCheckWhenStartViewer(boolean _checkWhenStartViewer) {
        checkWhenStartViewer = _checkWhenStartViewer;
    }

    /**
     * @return levelForStartViewer
     */
    public int getLevelForStartViewer() {
        // Returns the level as last stored; it is 10 if it was never changed after construction.
        return levelForStartViewer;
    }

    /**
     * @param _levelForStartViewer
     *            セットする levelForStartViewer
     */
    public void setLevelForStartViewer(int _levelForStartViewer) {
        // Any int is accepted, including zero or negative values; how a level is read is left to
        // callers.
        levelForStartViewer = _levelForStartViewer;
    }

    /**
     * @return levelForTerminateProcess
     */
    public int getLevelForTerminateProcess() {
        return levelForTerminateProcess;
    }

    /**
     * @param _levelForTerminateProcess
     *            セットする levelForTerminateProcess
     */
    public void setLevelForTerminateProcess(int _levelForTerminateProcess) {
        // Stored as given, like every level setter here; the value before any call is 1.
        levelForTerminateProcess = _levelForTerminateProcess;
    }

    /**
     * @return levelForUpdateProgram
     */
    public int getLevelForUpdateProgram() {
        return levelForUpdateProgram;
    }

    /**
     * @param _levelForUpdateProgram
     *            セットする levelForUpdateProgram
     */
    public void setLevelForUpdateProgram(int _levelForUpdateProgram) {
        levelForUpdateProgram = _levelForUpdateProgram;
    }

    /**
     * @return levelForUpdateProject
     */
    public int getLevelForUpdateProject() {
        return levelForUpdateProject;
    }

    /**
     * @param _levelForUpdateProject
     *            セットする levelForUpdateProject
     */
    public void setLevelForUpdateProject(int _levelForUpdateProject) {
        levelForUpdateProject = _levelForUpdateProject;
    }

    /**
     * @return checkWhenTerminateProcess
     */
    public boolean isCheckWhenTerminateProcess() {
        return checkWhenTerminateProcess;
    }

    /**
     * @param _checkWhenTerminateProcess
     *            セットする checkWhenTerminateProcess
     */
    public void setCheckWhenTerminateProcess(boolean _checkWhenTerminateProcess) {
        // Changing this flag does not touch levelForTerminateProcess; the flag and the level are
        // independent fields.
        checkWhenTerminateProcess = _checkWhenTerminateProcess;
    }

    /**
     * @return checkWhenUpdateProgram
     */
    public boolean isCheckWhenUpdateProgram() {
        return checkWhenUpdateProgram;
    }

    /**
     * @param _checkWhenUpdateProgram
     *            セットする checkWhenUpdateProgram
     */
    public void setCheckWhenUpdateProgram(boolean _checkWhenUpdateProgram) {
        checkWhenUpdateProgram = _checkWhenUpdateProgram;
    }

    /**
     * @return checkWhenUpdateProject
     */
    public boolean isCheckWhenUpdateProject() {
        return checkWhenUpdateProject;
    }

    /**
     * @param _checkWhenUpdateProject
     *            セットする checkWhenUpdateProject
     */
    public void setCheckWhenUpdateProject(boolean _checkWhenUpdateProject) {
        checkWhenUpdateProject = _checkWhenUpdateProject;
    }
	
}
