/*
 * Opens the project folder named on the command line and edits its screens in a frame with a
 * screen list, a scrolling desktop of HMIDesignView frames, three kinds of tool bars and a menu
 * bar. All views share one HMIDrawingEditor, so every tool and action built with it works on
 * whichever view is active; frameHandler keeps that active view in step with the selected frame.
 * viewList maps screen files to their open views: open reuses an existing view, save adds new ones
 * and closing a frame removes its entry. Menu commands go through the item overloads, which send
 * any exception to showError. The constructor sets up the project and the shared singletons before
 * building the UI, and createToolBars must run before createView, which selects the default tool
 * button that createToolBars registers.
 */
package com.nortenor.uclair.draw;

import com.nortenor.uclair.common.SystemResourceManager;
import com.nortenor.uclair.draw.action.AddLibraryAction;
import com.nortenor.uclair.draw.action.ColorChangeAction;
import com.nortenor.uclair.draw.action.CopyEffectAction;
import com.nortenor.uclair.draw.action.EffectEditAction;
import com.nortenor.uclair.draw.action.EqualizeAction;
import com.nortenor.uclair.draw.action.FillFormChangeAction;
import com.nortenor.uclair.draw.action.FontChangeAction;
import com.nortenor.uclair.draw.action.FontSizeChangeAction;
import com.nortenor.uclair.draw.action.FontStyleChangeAction;
import com.nortenor.uclair.draw.action.GridSetAction;
import com.nortenor.uclair.draw.action.GridToggleAction;
import com.nortenor.uclair.draw.action.HMIDrawCopyAction;
import com.nortenor.uclair.draw.action.HMIDrawCutAction;
import com.nortenor.uclair.draw.action.HMIDrawDeleteAction;
import com.nortenor.uclair.draw.action.HMIDrawPasteAction;
import com.nortenor.uclair.draw.action.HMIGroupAction;
import com.nortenor.uclair.draw.action.HMISymbolAction;
import com.nortenor.uclair.draw.action.ImageResizingAction;
import com.nortenor.uclair.draw.action.LineDecorateAction;
import com.nortenor.uclair.draw.action.LineWidthChangeAction;
import com.nortenor.uclair.draw.action.PolylineEditAction;
import com.nortenor.uclair.draw.action.ReflectAction;
import com.nortenor.uclair.draw.action.RotateAction;
import com.nortenor.uclair.draw.action.SaveSymbolAction;
import com.nortenor.uclair.draw.action.SearchAction;
import com.nortenor.uclair.draw.action.ShowLibraryAction;
import com.nortenor.uclair.draw.action.StrokeDashAction;
import com.nortenor.uclair.draw.action.TextAlignmentAction;
import com.nortenor.uclair.draw.action.ZoomAction;
import com.jidesoft.combobox.JideColorSplitButton;
import com.jidesoft.swing.JideToggleButton;
import com.nortenor.uclair.draw.bean.alarm.customizer.CanvasAlarmCustomizer;
import com.nortenor.uclair.draw.bean.customizer.BeansCustomizerDialog;
import com.nortenor.uclair.draw.bean.ums.customizer.UmsCustomizer;
import com.nortenor.uclair.draw.common.BackgroundRenderer;
import com.nortenor.uclair.draw.common.HMIDrawingFilenameFilter;
import com.nortenor.uclair.draw.common.OutlineRenderer;
import com.nortenor.uclair.draw.common.ViewList;
import com.nortenor.uclair.draw.customizer.WindowCustomizerDialog;
import com.nortenor.uclair.draw.figure.BeanContainerFigure;
import com.nortenor.uclair.draw.figure.HMIBezierFigure;
import com.nortenor.uclair.draw.figure.HMIDiamondFigure;
import com.nortenor.uclair.draw.figure.HMIEllipseFigure;
import com.nortenor.uclair.draw.figure.HMIImageFigure;
import com.nortenor.uclair.draw.figure.HMILineFigure;
import com.nortenor.uclair.draw.figure.HMIRectFigure;
import com.nortenor.uclair.draw.figure.HMIRoundRectangleFigure;
import com.nortenor.uclair.draw.figure.HMITextAreaFigure;
import com.nortenor.uclair.draw.figure.HMITextFigure;
import com.nortenor.uclair.draw.figure.HMITriangleFigure;
import com.nortenor.uclair.draw.io.HMIDrawingImporter;
import com.nortenor.uclair.draw.tool.BeanCreationTool;
import com.nortenor.uclair.draw.tool.GraphicToolButton;
import com.nortenor.uclair.draw.tool.GroupSymbolCreationTool;
import com.nortenor.uclair.draw.tool.ImageCreationTool;
import com.nortenor.uclair.draw.tool.ImageSymbolCreationTool;
import com.nortenor.uclair.draw.tool.SVGSymbolCreationTool;
import com.nortenor.uclair.draw.tool.SelectableToolHandler;
import com.nortenor.uclair.draw.util.DrawingValidationResult;
import com.nortenor.uclair.draw.util.FigureValidationResult;
import com.nortenor.uclair.draw.util.GridConstrainerConfig;
import com.nortenor.uclair.draw.util.WindowListDialog;
import com.nortenor.uclair.draw.util.WindowSelectDialog;
import com.nortenor.uclair.draw.util.WindowValidator;
import com.nortenor.uclair.event.EventGroupList;
import com.nortenor.uclair.event.IHMIEvent;
import com.nortenor.uclair.event.io.EventImporter;
import com.nortenor.uclair.exception.ProjectNotLoadedException;
import com.nortenor.uclair.library.GraphicLibrary;
import com.nortenor.uclair.project.EventDictionary;
import com.nortenor.uclair.project.IProjectConstants;
import com.nortenor.uclair.project.Project;
import com.nortenor.uclair.project.TagDictionary;
import com.nortenor.uclair.project.deploy.RemoteDeployDialog;
import com.nortenor.uclair.script.EngineManager;
import com.nortenor.uclair.script.FunctionManager;
import com.nortenor.uclair.tag.Tag;
import com.nortenor.uclair.tag.io.TagImporter;
import com.nortenor.uclair.util.TagListWindowDialog;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.BeanInfo;
import java.beans.Beans;
import java.beans.Customizer;
import java.beans.Introspector;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.DefaultListModel;
import javax.swing.JComponent;
import javax.swing.JDesktopPane;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

import org.jhotdraw.draw.AttributeKeys;
import org.jhotdraw.draw.CreationTool;
import org.jhotdraw.draw.DrawingView;
import org.jhotdraw.draw.Figure;
import org.jhotdraw.draw.FillForm;
import org.jhotdraw.draw.LineForm;
import org.jhotdraw.draw.SelectionTool;
import org.jhotdraw.draw.TextTool;
import org.jhotdraw.draw.Tool;

/**
 * The design start: opens the project folder named on the command line, lists its screens and
 * edits them in HMIDesignViews on a desktop, all sharing one HMIDrawingEditor, with the drawing
 * tools, the edit actions and the dialogs of the draw packages.
 * Usage: HMIDesigner &lt;project folder&gt;
 */
public class HMIDesigner extends JFrame {
	private static final long serialVersionUID = 1L;

	/** The beans placed through BeanCreationTool, by class name as the symbol library names them. */
	private static final String[] BEANS = {
		"com.nortenor.uclair.draw.bean.button.CanvasButton",
		"com.nortenor.uclair.draw.bean.textbox.CanvasTextBox",
		"com.nortenor.uclair.draw.bean.checkbox.CanvasCheckBox",
		"com.nortenor.uclair.draw.bean.radiobutton.CanvasRadioButton",
		"com.nortenor.uclair.draw.bean.combobox.CanvasComboBox",
		"com.nortenor.uclair.draw.bean.listbox.CanvasListBox",
		"com.nortenor.uclair.draw.bean.datepicker.DatePicker",
		"com.nortenor.uclair.draw.bean.bar.Bar",
		"com.nortenor.uclair.draw.bean.multibar.MultiBar",
		"com.nortenor.uclair.draw.bean.guage.dial.Guage",
		"com.nortenor.uclair.draw.bean.guage.meter.Meter",
		"com.nortenor.uclair.draw.bean.timetrend.real.RealTimeTrend",
		"com.nortenor.uclair.draw.bean.timetrend.history.HistoryTimeTrend",
		"com.nortenor.uclair.draw.bean.trend.RealTrend",
		"com.nortenor.uclair.draw.bean.historytrend.HistoryTrend",
		"com.nortenor.uclair.draw.bean.table.statictable.StaticTable",
		"com.nortenor.uclair.draw.bean.table.dynamictable.DynamicTable",
		"com.nortenor.uclair.draw.bean.alarm.CanvasAlarm",
		"com.nortenor.uclair.draw.bean.cctv.CCTV",
		"com.nortenor.uclair.draw.bean.ums.ui.UmsConfigPanel"
	};

	/**
	 * Loaded once in the constructor; supplies the tag, event, alarm and database configurations
	 * and is saved again by the tag and event imports.
	 */
	private final Project project;
	/**
	 * The folder of screen files: listScreens lists it, open, export and the screen list resolve
	 * names against it, and importScreens writes into it.
	 */
	private final File windowRoot;
	/**
	 * Shared by every view; the actions and tools built with it act on its active view.
	 */
	private final HMIDrawingEditor editor = new HMIDrawingEditor();
	private final JDesktopPane desktop = new JDesktopPane();
	/**
	 * File-to-view map of open screens, used to avoid a second view of one file, to hand open
	 * drawings to the validator and passed to the CSV export and import.
	 */
	private final ViewList viewList = new ViewList();
	/**
	 * Backing model of the screen list; refilled by listScreens and read by getScreens.
	 */
	private final DefaultListModel<String> screens = new DefaultListModel<String>();
	/**
	 * Bound to the Select button and also handed to ShowLibraryAction.
	 */
	private final SelectionTool selectionTool = new SelectionTool();
	/** Symbol placement: the library window hands its symbol to one of these tools. */
	private final ShowLibraryAction libraryAction = new ShowLibraryAction(editor, selectable(new BeanCreationTool(null)),
			selectable(new SVGSymbolCreationTool(null, SVGSymbolCreationTool.TYPE_TEXT)),
			selectable(new ImageSymbolCreationTool(new HMIImageFigure())), selectable(new GroupSymbolCreationTool()), selectionTool);

	/** Keeps the editor's active view on the selected frame and the view list on the open frames. */
	private final InternalFrameAdapter frameHandler = new InternalFrameAdapter() {
		// Looks up the editor's view whose drawing is this frame's drawing by identity; the cast
		// holds because only HMIDesignViews from createView get this listener.
		public void internalFrameActivated(InternalFrameEvent e) {
			HMIDrawing drawing = ((HMIDesignView) e.getInternalFrame()).getDrawing();
			for (DrawingView view : editor.getDrawingViews()) {
				if (view.getDrawing() == drawing) {
					editor.setActiveView(view);
				}
			}
		}

		// Views without a file are skipped; only views with a file were added to viewList by open
		// or save.
		public void internalFrameClosed(InternalFrameEvent e) {
			File file = ((HMIDesignView) e.getInternalFrame()).getFile();
			if (null != file) {
				viewList.remove(file);
			}
		}
	};

	public HMIDesigner(File projectFolder) throws ProjectNotLoadedException {
		super(projectFolder.getName());
		// A JVM-wide flag that every bean can read through Beans.isDesignTime; it is set before
		// any bean class is touched by the tool bars.
		Beans.setDesignTime(true);
		EngineManager.createInstance(false).setBindings(FunctionManager.getInstance().getBindingFunctions());
		// The absolute file is turned into a URI, so a relative command-line path resolves against
		// the working directory.
		project = new Project(projectFolder.getAbsoluteFile().toURI());
		project.enableLinker();
		// The resource manager must hold the project before getWindowRoot is read, since the
		// window folder comes from it.
		SystemResourceManager resources = SystemResourceManager.createInstance(false);
		resources.setProject(project);
		windowRoot = new File(resources.getWindowRoot());
		// Creating the folder up front matters because File.list returns null for a folder that
		// does not exist, and listScreens sorts that result.
		windowRoot.mkdirs();
		WindowListDialog.setWindowPath(resources.getWindowRoot());
		WindowSelectDialog.setWindowPath(resources.getWindowRoot());
		TagListWindowDialog.setCurrentTagDictionary(project.getTagDictionary());
		// The project's resolution becomes the default width and height of the window property.
		Dimension resolution = project.getProjectConfiguration().getResolution();
		HMIDrawingWindowProperty.setDefaultWidth(resolution.width);
		HMIDrawingWindowProperty.setDefaultHeight(resolution.height);
		// Grid settings are created with the editor before any view exists.
		GridConstrainerConfig.createInstance(editor);
		GraphicLibrary.createInstance();

		// The desktop is shown through the manager's scroll pane, not directly, so it is that pane
		// that goes into the split pane.
		ScrollingDesktopManager desktopManager = new ScrollingDesktopManager(desktop);
		desktop.setDesktopManager(desktopManager);
		final JList<String> screenList = new JList<String>(screens);
		screenList.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				// Only a double click on a selected name opens a screen; open brings an already
				// open view to the front instead of reading the file again.
				if (2 == e.getClickCount() && null != screenList.getSelectedValue()) {
					try {
						open(new File(windowRoot, screenList.getSelectedValue()));
					} catch (IOException ex) {
						showError(ex);
					}
				}
			}
		});
		// Tool bars are built before the menu bar and before any view, because createView selects
		// the default tool button registered here.
		getContentPane().add(createToolBars(), BorderLayout.NORTH);
		getContentPane().add(new JSplitPane(JSplitPane.HORIZONTAL_SPLIT,
				new JScrollPane(screenList), desktopManager.getScrollPane()), BorderLayout.CENTER);
		setJMenuBar(createMenuBar());
		listScreens();
		setDefaultCloseOperation(EXIT_ON_CLOSE);
		// Runs before EXIT_ON_CLOSE ends the JVM, so the graphic library is written on exit; on
		// failure the error dialog is shown and the exit follows once it is closed.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					GraphicLibrary.getInstance().save();
				} catch (IOException ex) {
					showError(ex);
				}
			}
		});
		setSize(1280, 900);
	}

	public HMIDrawingEditor getEditor() {
		return editor;
	}

	/** The names of the screen files in the project's window folder. */
	public List<String> getScreens() {
		// Collections.list copies the elements into a new list, so later refreshes of the model do
		// not change what callers hold.
		return Collections.list(screens.elements());
	}

	private void listScreens() {
		// Only names accepted by HMIDrawingFilenameFilter are kept, sorted alphabetically;
		// clearing first lets removed or renamed files drop out of the list.
		String[] names = windowRoot.list(new HMIDrawingFilenameFilter());
		Arrays.sort(names);
		screens.clear();
		for (String name : names) {
			screens.addElement(name);
		}
	}

	/**
	 * A view of a new drawing on the desktop, attached to the shared editor and made active.
	 */
	public HMIDesignView createView() {
		HMIDesignView view = new HMIDesignView();
		// The view is initialised before it is attached to the editor.
		view.init();
		view.setEditor(editor);
		// Puts the editor back on the Select tool so each new view starts in selection mode.
		SelectableToolHandler.getHandler().getDefaultToolButton().select();
		// The listener is attached before the view is added and activated, so frameHandler sees
		// its activation and makes it the editor's active view.
		view.addInternalFrameListener(frameHandler);
		desktop.add(view);
		view.setVisible(true);
		view.activate();
		return view;
	}

	/** Opens a screen file, or brings its open view to the front. */
	public HMIDesignView open(File file) throws IOException {
		// A file already in viewList keeps its view; otherwise a new view reads it.
		HMIDesignView view = viewList.get(file);
		if (null == view) {
			view = createView();
			try {
				view.read(file);
			} catch (IOException e) {
				// On a read failure the half-built frame is disposed and the error passed on;
				// viewList is only updated after a successful read, so it stays unchanged.
				view.dispose();
				throw e;
			}
			viewList.add(view);
		}
		view.activate();
		return view;
	}

	/** Writes the view to its file (the .win and its .link). */
	public void save(HMIDesignView view) throws IOException {
		// markChangesAsSaved runs only after write returns, so a failing write leaves the view
		// marked as changed.
		view.write(view.getFile());
		view.markChangesAsSaved();
		// A new screen's first save puts its view into viewList; the list is then refreshed so its
		// file appears.
		if (null == viewList.get(view.getFile())) {
			viewList.add(view);
		}
		listScreens();
	}

	public HMIDesignView getActiveView() {
		JInternalFrame frame = desktop.getSelectedFrame();
		// Null when no frame is selected or the selected frame is not a design view, which
		// ViewCommand relies on.
		return (frame instanceof HMIDesignView) ? (HMIDesignView) frame : null;
	}

	private void newScreen() throws IOException {
		HMIDesignView view = createView();
		// A confirmed dialog leads to save; on cancel the empty view is disposed, and it was never
		// put into viewList.
		if (new WindowCustomizerDialog(this).showCreateDialog(view)) {
			save(view);
		} else {
			view.dispose();
		}
	}

	/** The tool, which hands the editor back to the default tool when it is done. */
	private static <T extends Tool> T selectable(T tool) {
		// Every tool bar tool and every symbol tool of the library action goes through this, and
		// the same tool is returned so it can be used inline.
		tool.addToolListener(SelectableToolHandler.getHandler());
		return tool;
	}

	private GraphicToolButton addTool(JToolBar bar, ButtonGroup group, String name, Tool tool) {
		// The name is both the button label and the key under which the handler knows the button;
		// the shared ButtonGroup keeps one tool button selected at a time.
		GraphicToolButton button = new GraphicToolButton(editor, name, selectable(tool));
		button.setText(name);
		SelectableToolHandler.getHandler().addToolUI(name, button);
		group.add(button);
		bar.add(button);
		return button;
	}

	private JComponent createToolBars() {
		ButtonGroup group = new ButtonGroup();
		JToolBar figures = new JToolBar();
		// The Select button is registered as the default, which createView and the tool listener
		// return to.
		SelectableToolHandler.getHandler().setDefaultToolButton(addTool(figures, group, "Select", selectionTool));
		addTool(figures, group, "Line", new CreationTool(new HMILineFigure()));
		addTool(figures, group, "Polyline", new CreationTool(new HMIBezierFigure()));
		// Same figure class as Polyline, built with the flag set, under the Polygon button.
		addTool(figures, group, "Polygon", new CreationTool(new HMIBezierFigure(true)));
		addTool(figures, group, "Rect", new CreationTool(new HMIRectFigure()));
		addTool(figures, group, "RoundRect", new CreationTool(new HMIRoundRectangleFigure()));
		addTool(figures, group, "Ellipse", new CreationTool(new HMIEllipseFigure()));
		addTool(figures, group, "Triangle", new CreationTool(new HMITriangleFigure()));
		addTool(figures, group, "Diamond", new CreationTool(new HMIDiamondFigure()));
		addTool(figures, group, "Text", new TextTool(new HMITextFigure()));
		addTool(figures, group, "TextArea", new TextTool(new HMITextAreaFigure()));
		addTool(figures, group, "Image", new ImageCreationTool(new HMIImageFigure()));
		// Adding an Action to a JToolBar creates a button bound to it, whose label is set here.
		figures.add(libraryAction).setText("Symbols");
		// Zero rows and one column: the panel stacks as many rows as are added, here the figure
		// bar, the format bar and the bean bars.
		JPanel panel = new JPanel(new GridLayout(0, 1));
		panel.add(figures);
		panel.add(createFormatBar());
		JToolBar beans = null;
		for (int i = 0; i < BEANS.length; i++) {
			// A new bar starts every ten beans; with the twenty names in BEANS, i = 0 and i = 10
			// each start a bar, giving two bars of ten.
			if (0 == i % 10) {
				beans = new JToolBar();
				panel.add(beans);
			}
			try {
				BeanCreationTool tool = new BeanCreationTool(null);
				// Loaded without initialisation, so static initialisers wait until first use; a
				// missing class is printed and skipped and the other buttons are still built.
				tool.setBeanClass(Class.forName(BEANS[i], false, HMIDesigner.class.getClassLoader()));
				// The label is the simple class name after the last dot, e.g. CanvasButton.
				addTool(beans, group, BEANS[i].substring(BEANS[i].lastIndexOf('.') + 1), tool);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}
		return panel;
	}

	private static <T extends JComponent> T add(JToolBar bar, T component) {
		// Capping the maximum at the preferred size stops the tool bar's layout from stretching
		// combo boxes and spinners across the bar.
		component.setMaximumSize(component.getPreferredSize());
		bar.add(component);
		return component;
	}

	/** The attribute actions of draw.action on the widgets they are written for. */
	private JToolBar createFormatBar() {
		JToolBar bar = new JToolBar();
		// The actions are bound to their widgets through setTargetComponent instead of being added
		// as Actions; the first colour button is for the stroke, the second for text.
		new ColorChangeAction(editor, AttributeKeys.STROKE_COLOR).setTargetComponent(add(bar, new JideColorSplitButton()));
		new ColorChangeAction(editor, AttributeKeys.TEXT_COLOR).setTargetComponent(add(bar, new JideColorSplitButton()));
		// The fill action takes two widgets: a colour button and a combo of gradient types.
		FillFormChangeAction fill = new FillFormChangeAction(editor, AttributeKeys.FILL_FORM);
		fill.setColorComponent(add(bar, new JideColorSplitButton()));
		JComboBox<Integer> gradients = new JComboBox<Integer>(FillForm.SIMPLE_GRADIENT_TYPE);
		BackgroundRenderer gradient = new BackgroundRenderer();
		// Each gradient entry is drawn by BackgroundRenderer at a fixed 72 by 25 pixel size.
		gradient.setPreferredSize(new Dimension(72, 25));
		gradients.setRenderer(gradient);
		fill.setGradientComponent(add(bar, gradients));
		// The dash combo lists LineForm.PATTERN entries drawn by OutlineRenderer.
		JComboBox<double[]> dashes = add(bar, new JComboBox<double[]>(LineForm.PATTERN));
		dashes.setRenderer(new OutlineRenderer());
		new StrokeDashAction(editor).setTargetComponent(dashes);
		new LineWidthChangeAction(editor).setTargetComponent(add(bar, new JSpinner()));
		// Four decoration buttons: two with an HMIArrowTip and two with a null tip, each pair once
		// with true and once with false, labelled by the end they show.
		bar.add(new LineDecorateAction(editor, new HMIArrowTip(), true)).setText("<-");
		bar.add(new LineDecorateAction(editor, new HMIArrowTip(), false)).setText("->");
		bar.add(new LineDecorateAction(editor, null, true)).setText("|-");
		bar.add(new LineDecorateAction(editor, null, false)).setText("-|");
		// Font names come from the local graphics environment, so the list depends on the machine.
		new FontChangeAction(editor, AttributeKeys.FONT_FACE).setTargetComponent(add(bar,
				new JComboBox<String>(GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames())));
		new FontSizeChangeAction(editor).setTargetComponent(add(bar, new JSpinner()));
		new FontStyleChangeAction(editor, AttributeKeys.FONT_BOLD).setTargetComponent(add(bar, new JideToggleButton("B")));
		new FontStyleChangeAction(editor, AttributeKeys.FONT_ITALIC).setTargetComponent(add(bar, new JideToggleButton("I")));
		new FontStyleChangeAction(editor, AttributeKeys.FONT_UNDERLINE).setTargetComponent(add(bar, new JideToggleButton("U")));
		// Horizontal and vertical alignment each take three buttons in the order shown by their
		// labels.
		new TextAlignmentAction.Horizontal(editor).setTargetComponents(add(bar, new JButton("Left")),
				add(bar, new JButton("Center")), add(bar, new JButton("Right")));
		new TextAlignmentAction.Vertical(editor).setTargetComponents(add(bar, new JButton("Top")),
				add(bar, new JButton("Middle")), add(bar, new JButton("Bottom")));
		return bar;
	}

	/** A menu command; what it throws is shown. */
	private interface Command {
		void run(ActionEvent e) throws Exception;
	}

	/** A menu command on the selected screen; it does nothing while no screen is selected. */
	private interface ViewCommand {
		void run(HMIDesignView view, ActionEvent e) throws Exception;
	}

	private void item(JMenu menu, String name, final Command command) {
		// Any exception from a command, checked or not, is caught and shown, so a failing menu
		// command does not escape into the event thread.
		menu.add(name).addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					command.run(e);
				} catch (Exception ex) {
					showError(ex);
				}
			}
		});
	}

	private void item(JMenu menu, String name, final ViewCommand command) {
		// Wraps the view command in a Command that fetches the selected design view and skips the
		// call when there is none.
		item(menu, name, e -> {
			if (null != getActiveView()) {
				command.run(getActiveView(), e);
			}
		});
	}

	private void item(JMenu menu, String name, Action action) {
		// menu.add(action) binds the item to the action, so its enabled state follows the action;
		// only the text is replaced.
		JMenuItem menuItem = menu.add(action);
		menuItem.setText(name);
	}

	private JMenuBar createMenuBar() {
		JMenuBar bar = new JMenuBar();
		JMenu file = bar.add(new JMenu("File"));
		// A one-parameter lambda matches only Command and a two-parameter lambda only ViewCommand,
		// so these calls need no casts.
		item(file, "New screen", e -> newScreen());
		item(file, "Save", (view, e) -> save(view));
		item(file, "Validate screens", e -> validateScreens());
		item(file, "Export screens to CSV", e -> exportScreens());
		item(file, "Import screens from CSV", e -> importScreens());
		item(file, "Export tags", e -> exportTags());
		item(file, "Import tags", e -> importTags());
		item(file, "Export events", e -> exportEvents());
		item(file, "Import events", e -> importEvents());
		item(file, "Deploy", e -> deploy());

		JMenu edit = bar.add(new JMenu("Edit"));
		// Undo and redo come from the active view's own actions by key, so they act on that
		// screen, not through the editor.
		item(edit, "Undo", (view, e) -> view.getAction("undo").actionPerformed(e));
		item(edit, "Redo", (view, e) -> view.getAction("redo").actionPerformed(e));
		// Editor-bound actions act on the editor's active view, which frameHandler keeps on the
		// selected frame.
		item(edit, "Cut", new HMIDrawCutAction(editor));
		item(edit, "Copy", new HMIDrawCopyAction(editor));
		item(edit, "Paste", new HMIDrawPasteAction(editor));
		item(edit, "Delete", new HMIDrawDeleteAction(editor));
		item(edit, "Search", new SearchAction(editor));
		item(edit, "Edit polyline", new PolylineEditAction(editor));
		item(edit, "Resize image", new ImageResizingAction(editor));

		JMenu arrange = bar.add(new JMenu("Arrange"));
		item(arrange, "Rotate clockwise", new RotateAction.Clockwise(editor));
		item(arrange, "Rotate counterclockwise", new RotateAction.CounterClockwise(editor));
		item(arrange, "Reflect horizontal", new ReflectAction.Horizontal(editor));
		item(arrange, "Reflect vertical", new ReflectAction.Vertical(editor));
		item(arrange, "Same width", new EqualizeAction(editor, EqualizeAction.Equalization.WIDTH));
		item(arrange, "Same height", new EqualizeAction(editor, EqualizeAction.Equalization.HEIGHT));
		item(arrange, "Same size", new EqualizeAction(editor, EqualizeAction.Equalization.SIZE));
		item(arrange, "Zoom in", new ZoomAction(editor, ZoomAction.Zoom.IN));
		item(arrange, "Zoom out", new ZoomAction(editor, ZoomAction.Zoom.OUT));
		item(arrange, "Original size", new ZoomAction(editor, ZoomAction.Zoom.FIT));

		JMenu group = bar.add(new JMenu("Group"));
		item(group, "Group", new HMIGroupAction(editor, true));
		item(group, "Ungroup", new HMIGroupAction(editor, false));
		item(group, "Make symbol", new HMISymbolAction(editor, true));
		item(group, "Break symbol", new HMISymbolAction(editor, false));
		item(group, "Save symbol", new SaveSymbolAction(editor));
		item(group, "Add to library", new AddLibraryAction(editor));
		// The same action object as the Symbols tool bar button, so both share one state.
		item(group, "Library", libraryAction);

		JMenu screen = bar.add(new JMenu("Screen"));
		item(screen, "Effects", new EffectEditAction(editor));
		item(screen, "Copy effect", new CopyEffectAction(editor));
		// Works from the editor's active view and selection rather than the selected frame.
		item(screen, "Bean properties", e -> editBean());
		// Reuses the create dialog on the existing view, then refreshes the screen list whatever
		// the dialog's result.
		item(screen, "Window properties", (view, e) -> {
			new WindowCustomizerDialog(this).showCreateDialog(view);
			listScreens();
		});
		item(screen, "Grid", new GridToggleAction(editor));
		item(screen, "Grid settings", new GridSetAction(editor));
		return bar;
	}

	/** Opens the bean's customizer in BeansCustomizerDialog for the one selected bean. */
	private void editBean() throws Exception {
		DrawingView view = editor.getActiveView();
		// Exactly one selected figure is required, and it must be a bean container; any other case
		// returns quietly.
		if (null == view || 1 != view.getSelectionCount()) {
			return;
		}
		Figure figure = view.getSelectedFigures().iterator().next();
		if (!(figure instanceof BeanContainerFigure)) {
			return;
		}
		JComponent bean = ((BeanContainerFigure) figure).getBean();
		BeanInfo info = Introspector.getBeanInfo(bean.getClass());
		// The customizer class comes from the bean's descriptor as found by Introspector; beans
		// without one get no dialog.
		Class<?> customizerClass = info.getBeanDescriptor().getCustomizerClass();
		if (null == customizerClass) {
			return;
		}
		// Built by its no-argument constructor through reflection; a missing or inaccessible
		// constructor throws, and item shows the error.
		Customizer customizer = (Customizer) customizerClass.getDeclaredConstructor().newInstance();
		// Alarm and UMS customizers need the project's alarm or database configuration before they
		// are shown.
		if (customizer instanceof CanvasAlarmCustomizer) {
			((CanvasAlarmCustomizer) customizer).setAlarmConfiguration(project.getAlarmConfiguration());
		} else if (customizer instanceof UmsCustomizer) {
			((UmsCustomizer) customizer).setDatabaseConfiguration(project.getDatabaseConfiguration());
		}
		BeansCustomizerDialog dialog = new BeansCustomizerDialog(customizer);
		dialog.setPropertyDescriptors(info.getPropertyDescriptors());
		dialog.setEditor(view);
		// The bean is handed over after the descriptors and the view are set.
		dialog.setObject(bean);
		dialog.setLocationRelativeTo(this);
		dialog.setVisible(true);
	}

	/** The windows picked in WindowListDialog, or null. */
	private List<String> pickScreens() {
		WindowListDialog dialog = new WindowListDialog(this);
		dialog.setLocationRelativeTo(this);
		dialog.setVisible(true);
		// The selection is read once setVisible returns.
		return dialog.getSelectedFileNameList();
	}

	private File chooseFile(int selectionMode, boolean save) {
		JFileChooser chooser = new JFileChooser();
		chooser.setFileSelectionMode(selectionMode);
		// The save flag picks a save or an open dialog; any result other than APPROVE_OPTION, such
		// as cancel, gives null.
		int result = save ? chooser.showSaveDialog(this) : chooser.showOpenDialog(this);
		return (JFileChooser.APPROVE_OPTION == result) ? chooser.getSelectedFile() : null;
	}

	private void validateScreens() {
		List<String> names = pickScreens();
		if (null == names) {
			return;
		}
		// Open screens are handed over as file-to-drawing pairs alongside the picked names.
		Map<File, HMIDrawing> openDrawings = new HashMap<File, HMIDrawing>();
		for (HMIDesignView view : viewList.getViews()) {
			openDrawings.put(view.getFile(), view.getDrawing());
		}
		final WindowValidator validator = new WindowValidator(project.getTagDictionary(), names, openDrawings);
		validator.addPropertyChangeListener(e -> {
			if (WindowValidator.PROP_VALIDATE_PROGRESS.equals(e.getPropertyName())) {
				// Each progress event queues showValidation on the event thread with the result so
				// far.
				SwingUtilities.invokeLater(() -> showValidation(validator.getResult()));
			}
		});
		validator.start();
	}

	private void showValidation(Map<String, DrawingValidationResult> results) {
		// Per drawing: its name, its own messages indented two spaces, then figure messages as id
		// and message; a drawing main.win whose figure f1 reports missing tag yields main.win,
		// then a line reading f1: missing tag.
		StringBuilder text = new StringBuilder();
		for (DrawingValidationResult result : results.values()) {
			text.append(result.getName()).append('\n');
			for (String message : result.getValidationMessageList()) {
				text.append("  ").append(message).append('\n');
			}
			for (FigureValidationResult figure : result.getResultToList()) {
				for (String message : figure.getValidationMessageList()) {
					text.append("  ").append(figure.getFigureId()).append(": ").append(message).append('\n');
				}
			}
		}
		JOptionPane.showMessageDialog(this, new JScrollPane(new JTextArea(text.toString(), 20, 60)));
	}

	private void exportScreens() {
		List<String> names = pickScreens();
		// The directory is only asked for when screens were picked, so a null directory covers
		// both cancels.
		File directory = (null == names) ? null : chooseFile(JFileChooser.DIRECTORIES_ONLY, true);
		if (null != directory) {
			File[] files = new File[names.size()];
			for (int i = 0; i < files.length; i++) {
				// Picked names are resolved under the window folder.
				files[i] = new File(windowRoot, names.get(i));
			}
			new HMIDrawingImporter().exportToCSV(viewList, files, directory);
		}
	}

	/** Collects the error events of an import or export; show() shows them to the user. */
	private class ErrorEvents extends ArrayList<String> implements PropertyChangeListener {
		private static final long serialVersionUID = 1L;

		public void propertyChange(PropertyChangeEvent e) {
			// Only properties whose name ends in error are kept; e.g. name rowerror, old value
			// a.csv, new value bad row gives rowerror a.csv: bad row, and a null old value drops
			// the middle part.
			if (e.getPropertyName().endsWith("error")) {
				add(e.getPropertyName() + (null == e.getOldValue() ? "" : " " + e.getOldValue()) + ": " + e.getNewValue());
			}
		}

		void show() {
			// Nothing is shown when no error was collected; otherwise the lines are joined by
			// newlines in a 10 by 60 text area titled like the frame.
			if (!isEmpty()) {
				JOptionPane.showMessageDialog(HMIDesigner.this, new JScrollPane(new JTextArea(String.join("\n", this), 10, 60)),
						getTitle(), JOptionPane.ERROR_MESSAGE);
			}
		}
	}

	private void importScreens() {
		// Files and directories can both be chosen, so the importer receives either a single file
		// or a folder.
		File csv = chooseFile(JFileChooser.FILES_AND_DIRECTORIES, false);
		if (null != csv) {
			HMIDrawingImporter importer = new HMIDrawingImporter();
			ErrorEvents errors = new ErrorEvents();
			importer.addPropertyChangeListener(errors);
			importer.importFromCSV(csv, windowRoot, viewList);
			// The list is refreshed before the errors are shown, so imported screens already
			// appear behind the dialog.
			listScreens();
			errors.show();
		}
	}

	private static boolean isXml(File file) {
		// Compared in lower case, so DATA.XML counts as XML; every other name is handled as CSV.
		return file.getName().toLowerCase().endsWith(".xml");
	}

	private void exportTags() {
		File file = chooseFile(JFileChooser.FILES_ONLY, true);
		if (null != file) {
			TagImporter importer = new TagImporter();
			ErrorEvents errors = new ErrorEvents();
			importer.addPropertyChangeListener(errors);
			if (isXml(file)) {
				importer.exportToXML(file, project.getTagDictionary());
			} else {
				importer.exportToCSV(file, project.getTagDictionary());
			}
			errors.show();
		}
	}

	/** Adds the read tags to their groups in the project's dictionary and saves it. */
	private void importTags() {
		File file = chooseFile(JFileChooser.FILES_ONLY, false);
		if (null != file) {
			TagImporter importer = new TagImporter();
			ErrorEvents errors = new ErrorEvents();
			importer.addPropertyChangeListener(errors);
			// The errors are shown first, then whatever tags were returned are still added.
			List<Tag> tags = isXml(file) ? importer.importFromXML(file) : importer.importFromCSV(file);
			errors.show();
			TagDictionary dictionary = project.getTagDictionary();
			for (Tag tag : tags) {
				// Each tag goes into its parent group; the cache table is updated only when the
				// group accepts the tag.
				if (dictionary.getParent(tag).add(tag)) {
					dictionary.addCacheTable(tag);
				}
			}
			// The dictionary is marked changed before the project saves it by its index.
			dictionary.setChanged(true);
			project.save(IProjectConstants.IDX_TAG_DICTIONARY);
		}
	}

	private void exportEvents() {
		File file = chooseFile(JFileChooser.FILES_ONLY, true);
		if (null != file) {
			// No error listener is attached here, unlike the tag export.
			EventImporter importer = new EventImporter();
			if (isXml(file)) {
				importer.exportToXML(file, project.getEventDictionary());
			} else {
				importer.exportToCSV(file, project.getEventDictionary());
			}
		}
	}

	/** Adds the read events to the event group list of their node and saves the dictionary. */
	private void importEvents() {
		File file = chooseFile(JFileChooser.FILES_ONLY, false);
		if (null != file) {
			EventImporter importer = new EventImporter();
			List<IHMIEvent> events = isXml(file) ? importer.importFromXML(file) : importer.importFromCSV(file);
			EventDictionary dictionary = project.getEventDictionary();
			for (IHMIEvent event : events) {
				// One group list per node name: the first event of a node creates and registers
				// it, later events of that node reuse it, e.g. two events of node N1 make one
				// list.
				EventGroupList groupList = dictionary.getEventGroupList(event.getNodeName());
				if (null == groupList) {
					groupList = new EventGroupList(event.getNodeName());
					dictionary.addEventGroupList(groupList);
				}
				groupList.addEvent(event);
			}
			// As with tags, the dictionary is marked changed and saved through the project by its
			// index.
			dictionary.setChanged(true);
			project.save(IProjectConstants.IDX_EVENT_DICTIONARY);
		}
	}

	private void deploy() {
		RemoteDeployDialog dialog = new RemoteDeployDialog(this);
		dialog.setProject(project);
		dialog.setVisible(true);
	}

	private void showError(Exception e) {
		// The stack trace goes to standard error and the exception's string to a modal dialog
		// titled like the frame.
		e.printStackTrace();
		JOptionPane.showMessageDialog(this, String.valueOf(e), getTitle(), JOptionPane.ERROR_MESSAGE);
	}

	public static void main(final String[] args) {
		// Without a folder argument only the usage line is printed.
		if (args.length < 1) {
			System.out.println("HMIDesigner <project folder>");
			return;
		}
		// The frame is built and shown on the event thread; if the project cannot be loaded the
		// trace is printed and no frame appears.
		SwingUtilities.invokeLater(() -> {
			try {
				new HMIDesigner(new File(args[0])).setVisible(true);
			} catch (ProjectNotLoadedException e) {
				e.printStackTrace();
			}
		});
	}
}
