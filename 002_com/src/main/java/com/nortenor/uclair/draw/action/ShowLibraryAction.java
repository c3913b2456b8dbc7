/*
 * Opens the graphic library window for the editor and hands it the four symbol creation tools and
 * the default tool given at construction. The window is built on the first call and reused
 * afterward. Enablement follows whether the editor has an active view.
 */
package com.nortenor.uclair.draw.action;

import com.nortenor.uclair.draw.tool.BeanCreationTool;
import com.nortenor.uclair.draw.tool.GroupSymbolCreationTool;
import com.nortenor.uclair.draw.tool.ImageSymbolCreationTool;
import com.nortenor.uclair.draw.tool.SVGSymbolCreationTool;
import com.nortenor.uclair.draw.tool.SelectableToolHandler;
import com.nortenor.uclair.library.GraphicLibrary;
import com.nortenor.uclair.library.ui.GraphicLibraryWindow;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.jhotdraw.draw.DrawingEditor;
import org.jhotdraw.draw.Tool;
import org.jhotdraw.draw.action.AbstractEditorAction;

/**
 * Shows Graphic Library editor
 */
public class ShowLibraryAction extends AbstractEditorAction {

	private GraphicLibraryWindow libraryWindow;
	private BeanCreationTool beanTool;
	private SVGSymbolCreationTool svgTool;
	private ImageSymbolCreationTool imageTool;
	private GroupSymbolCreationTool groupTool;
	private Tool defaultTool;

    /** Creates a new instance. */
    public ShowLibraryAction(
    		DrawingEditor editor,
    		BeanCreationTool beanTool,
    		SVGSymbolCreationTool svgTool,
    		ImageSymbolCreationTool imageTool,
    		GroupSymbolCreationTool groupTool,
    		Tool defaultTool) {
        super(editor);
        // Starts disabled. Only updateViewState enables it, since updateEnabledState is empty.
        setEnabled(false);
        this.beanTool = beanTool;
        this.svgTool = svgTool;
        this.imageTool = imageTool;
        this.groupTool = groupTool;
        this.defaultTool = defaultTool;
    }

	protected void updateEnabledState() {
	}

	protected void updateViewState() {
		this.setEnabled(null != getEditor().getActiveView());
	}

	public void actionPerformed(ActionEvent evt) {
		if (null == this.libraryWindow) {
			// The parent is the JFrame holding the view, so when the window is first built the
			// view must be a Component inside a JFrame.
			this.libraryWindow = new GraphicLibraryWindow(
					(JFrame) SwingUtilities.getWindowAncestor((Component) getView()),
					GraphicLibrary.getInstance(),
					this.getEditor());
		}
		// The shared tool handler is told the current tool is done before the window receives the
		// tools.
		SelectableToolHandler.getHandler().toolDone(null);
		this.libraryWindow.setTool(this.beanTool, this.svgTool, this.imageTool, this.groupTool, this.defaultTool);
		this.libraryWindow.showWindow();
	}
}
