/*
 * Runs the whole designer frame against real projects in temporary folders. Each test saves or
 * copies a project, points user.dir at the temporary folder, and builds and shows an HMIDesigner
 * on the event thread. It then drives the designer through toolbar buttons, menus, dialogs and
 * views, and checks drawings, saved files and the errors shown. find walks the component tree to
 * reach controls by type and predicate; draw, drag and pickSymbol imitate user gestures.
 * awaitDialog and shownError work from the test thread because modal dialogs block the event
 * thread. Each test restores user.dir in a finally block, and endDesignTime resets shared state
 * after every test.
 */
package com.nortenor.uclair.draw;

import static org.junit.jupiter.api.Assertions.*;

import com.jidesoft.combobox.JideColorSplitButton;
import com.nortenor.uclair.common.SystemResourceManager;
import com.nortenor.uclair.condition.ICondition;
import com.nortenor.uclair.condition.TagValueCondition;
import com.nortenor.uclair.draw.bean.BeanRuntime;
import com.nortenor.uclair.draw.customizer.WindowCustomizerDialog;
import com.nortenor.uclair.draw.effect.BlinkEffect;
import com.nortenor.uclair.draw.effect.EffectList;
import com.nortenor.uclair.draw.figure.BeanContainerFigure;
import com.nortenor.uclair.draw.figure.HMIEllipseFigure;
import com.nortenor.uclair.draw.figure.HMILineFigure;
import com.nortenor.uclair.draw.tool.GraphicToolButton;
import com.nortenor.uclair.exception.ProjectNotLoadedException;
import com.nortenor.uclair.library.GraphicLibrary;
import com.nortenor.uclair.library.GraphicLibraryTest;
import com.nortenor.uclair.library.ui.SymbolPreviewPanel;
import com.nortenor.uclair.project.Project;
import com.nortenor.uclair.project.TagDictionary;
import com.nortenor.uclair.script.EngineManager;
import com.nortenor.uclair.tag.AnalogTag;
import com.nortenor.uclair.tag.GroupTag;
import com.nortenor.uclair.tag.ITagConstants;
import com.nortenor.uclair.tag.Tag;
import com.nortenor.uclair.tag.io.TagImporter;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.beans.Beans;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Stream;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.jhotdraw.draw.AttributeKeys;
import org.jhotdraw.draw.CompositeFigure;
import org.jhotdraw.draw.Figure;
import org.jhotdraw.draw.FillForm;
import org.jhotdraw.draw.SelectionTool;
import org.jhotdraw.draw.TextHolderFigure;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class HMIDesignerTest {

	/**
	 * The designer turns the process to design time and builds the resource manager without an
	 * alarm queue; the tests after it run the beans live with their own.
	 */
	@AfterEach
	public void endDesignTime() {
		Beans.setDesignTime(false);
		SystemResourceManager.disposeResources();
	}

	/** The components of type under c that pass the test, in depth-first order. */
	private static <T extends Component> List<T> find(Container c, Class<T> type, Predicate<T> test) {
		List<T> found = new ArrayList<T>();
		for (Component child : c.getComponents()) {
			// A child is tested before its own children are searched, so a matching container
			// comes before its descendants. Callers depend on this order when they take get(0) or
			// get(2).
			if (type.isInstance(child) && test.test(type.cast(child))) {
				found.add(type.cast(child));
			}
			if (child instanceof Container) {
				found.addAll(find((Container) child, type, test));
			}
		}
		return found;
	}

	/** A drag on the active view, or a click where both points are the same. */
	private static void drag(HMIDesigner designer, int x0, int y0, int x1, int y1) {
		// Events go to the component of the editor's active view, so the view under test must be
		// the active one.
		JComponent c = designer.getEditor().getActiveView().getComponent();
		long t = System.currentTimeMillis();
		c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, t, InputEvent.BUTTON1_DOWN_MASK, x0, y0, 1, false, MouseEvent.BUTTON1));
		// A single drag event jumps straight to the end point instead of passing through a
		// midpoint.
		c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_DRAGGED, t, InputEvent.BUTTON1_DOWN_MASK, x1, y1, 0, false, MouseEvent.BUTTON1));
		c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_RELEASED, t, 0, x1, y1, 1, false, MouseEvent.BUTTON1));
	}

	private static void draw(HMIDesigner designer, String tool, int x0, int y0, int x1, int y1) {
		// Takes the first tool button whose name() equals tool. get(0) throws if none matches, so
		// an unknown tool name fails the test. The drag that follows is handled by the tool that
		// select() picks.
		find(designer.getContentPane(), GraphicToolButton.class, b -> tool.equals(b.name())).get(0).select();
		drag(designer, x0, y0, x1, y1);
	}

	/** The folder of a new project "plant" in dir, saved with the tag in its root group. */
	private static File savedProject(Path dir, Tag tag) {
		File folder = dir.resolve("plant").toFile();
		folder.mkdir();
		Project project = new Project();
		project.getProjectConfiguration().setName("plant");
		// The tag goes into both the root group and the dictionary's cache table before the
		// project is saved to the folder's URI.
		project.getTagDictionary().getRootGroup().add(tag);
		project.getTagDictionary().addCacheTable(tag);
		project.save(folder.toURI());
		return folder;
	}

	@Test
	public void newScreenDrawnWithToolsAndABeanIsSavedAndReopenedEqual(@TempDir Path dir) throws Exception {
		// The tag's key later becomes the source of the blink condition.
		AnalogTag level = new AnalogTag(null, "level", ITagConstants.TAG_DATATYPE_REAL);
		File folder = savedProject(dir, level);

		String userDir = System.getProperty("user.dir");
		// user.dir points at the temporary folder while the designer runs. The outer finally
		// restores it even if the event-thread work fails.
		System.setProperty("user.dir", dir.toString());
		try {
			SwingUtilities.invokeAndWait(() -> {
				HMIDesigner designer = null;
				try {
					designer = new HMIDesigner(folder);
					designer.setVisible(true);
					// A freshly saved project has no screens yet.
					assertTrue(designer.getScreens().isEmpty());

					HMIDesignView view = designer.createView();
					// A new view starts with the selection tool, which draw then swaps for the
					// named tool.
					assertTrue(designer.getEditor().getTool() instanceof SelectionTool);
					// The screen file goes in the project's windows folder; once saved, getScreens
					// lists it by file name alone.
					File file = new File(new File(folder, "windows"), "drawn.win");
					view.setFile(file);
					draw(designer, "Rect", 10, 10, 60, 40);
					Figure rect = view.getDrawing().getChildren().get(0);
					// Takes the third color split button in tree order, whose sixth item turns the
					// rectangle's fill red.
					JideColorSplitButton fill = find(designer.getContentPane(), JideColorSplitButton.class, b -> true).get(2);
					fill.getItem(5).doClick();
					assertEquals(Color.RED, AttributeKeys.FILL_FORM.get(rect).getColor());
					// Undo restores the default white fill, and redo reapplies red so that the
					// gradient step below starts from a red fill.
					view.getUndoManager().getUndoAction().actionPerformed(null);
					assertEquals(Color.WHITE, AttributeKeys.FILL_FORM.get(rect).getColor());
					view.getUndoManager().getRedoAction().actionPerformed(null);
					// The first combo box whose first item is an Integer serves as the gradient
					// chooser. Its selected index is read as the FillForm gradient kind.
					find(designer.getContentPane(), JComboBox.class, b -> b.getItemAt(0) instanceof Integer).get(0).setSelectedIndex(FillForm.LINEAR_TO_EAST);
					assertEquals(FillForm.LINEAR_TO_EAST, AttributeKeys.FILL_FORM.get(rect).getGradientKind());
					// One undo reverts only the gradient, back to NO_GRADIENT, and keeps the red
					// fill, so each change is its own undo step.
					view.getUndoManager().getUndoAction().actionPerformed(null);
					assertEquals(FillForm.NO_GRADIENT, AttributeKeys.FILL_FORM.get(rect).getGradientKind());
					assertEquals(Color.RED, AttributeKeys.FILL_FORM.get(rect).getColor());
					draw(designer, "Ellipse", 100, 10, 140, 50);
					draw(designer, "Text", 10, 100, 80, 120);
					// The text tool opens an inline JTextField in the active view. Setting its
					// text and posting its action commits "Level" to the new text figure.
					JTextField typing = find(designer.getEditor().getActiveView().getComponent(), JTextField.class, f -> true).get(0);
					typing.setText("Level");
					typing.postActionEvent();
					// The CanvasButton tool adds a bean container figure as the fourth child.
					draw(designer, "CanvasButton", 200, 100, 280, 130);
					List<Figure> drawn = view.getDrawing().getChildren();
					assertEquals(4, drawn.size());
					assertEquals("CanvasButton", ((BeanContainerFigure) drawn.get(3)).getBean().getClass().getSimpleName());

					EffectList effects = new EffectList();
					effects.setEffect(new BlinkEffect(new TagValueCondition(level.getKey(), ICondition.COMPARATOR_ON)), EffectList.BLINK_IDX);
					// The rectangle's ID keys a blink effect whose condition is the level tag
					// being on.
					String id = AttributeKeys.ID.get(drawn.get(0));
					view.getDrawing().getDrawingEffects().add(id, effects);

					// Saving adds the file to the screen list. The view is then disposed, so open
					// must build a new view from the file.
					designer.save(view);
					assertEquals(List.of("drawn.win"), designer.getScreens());
					view.dispose();

					HMIDesignView reopened = designer.open(file);
					assertNotSame(view, reopened);
					List<Figure> read = reopened.getDrawing().getChildren();
					assertEquals(drawn.size(), read.size());
					// Figures are compared pairwise in drawing order by class, ID and bounds.
					for (int i = 0; i < drawn.size(); i++) {
						assertEquals(drawn.get(i).getClass(), read.get(i).getClass());
						assertEquals(AttributeKeys.ID.get(drawn.get(i)), AttributeKeys.ID.get(read.get(i)));
						assertEquals(drawn.get(i).getBounds(), read.get(i).getBounds());
					}
					assertEquals("Level", AttributeKeys.TEXT.get(read.get(2)));
					// The test never sets a font size; the text figure reads back as 12.
					assertEquals(12, ((TextHolderFigure) read.get(2)).getFontSize());
					assertEquals(((BeanContainerFigure) drawn.get(3)).getBean().getClass(), ((BeanContainerFigure) read.get(3)).getBean().getClass());
					EffectList readEffects = (EffectList) reopened.getDrawing().getDrawingEffects().get(id);
					ICondition condition = ((BlinkEffect) readEffects.getEffect(EffectList.BLINK_IDX)).getCondition();
					assertEquals(level.getKey(), condition.getConditionSource());
					assertEquals(ICondition.COMPARATOR_ON, ((TagValueCondition) condition).getComparator());
				} catch (Exception | ProjectNotLoadedException e) {
					throw new RuntimeException(e);
				} finally {
					// designer stays null if the constructor throws, hence the check.
					if (null != designer) {
						designer.dispose();
					}
				}
			});
		} finally {
			System.setProperty("user.dir", userDir);
		}
	}

	@Test
	public void textAreaIsDrawnAtTheDraggedBoxWithItsEditorOverIt(@TempDir Path dir) throws Exception {
		File folder = savedProject(dir, new AnalogTag(null, "level", ITagConstants.TAG_DATATYPE_REAL));
		String userDir = System.getProperty("user.dir");
		System.setProperty("user.dir", dir.toString());
		// A one-element array lets the lambda store the designer and the finally block dispose it.
		HMIDesigner[] designer = new HMIDesigner[1];
		try {
			onEdt(() -> {
				designer[0] = new HMIDesigner(folder);
				designer[0].setVisible(true);
				HMIDesignView view = designer[0].createView();
				// Dragging from (10,10) to (250,100) must give a 240 by 90 figure, and the inline
				// JTextArea editor must sit at the same numbers in view pixels.
				draw(designer[0], "TextArea", 10, 10, 250, 100);
				JTextArea typing = find(view.getComponent(), JTextArea.class, f -> true).get(0);
				Figure area = view.getDrawing().getChildren().get(0);
				assertEquals(new Rectangle2D.Double(10, 10, 240, 90), area.getBounds());
				assertEquals(new Rectangle(10, 10, 240, 90), typing.getBounds());
			});
		} finally {
			System.setProperty("user.dir", userDir);
			SwingUtilities.invokeAndWait(() -> designer[0].dispose());
		}
	}

	/** The first showing dialog's component of the type, once one shows. */
	private static <T extends Component> T awaitDialog(Class<T> type) throws Exception {
		Object[] found = new Object[1];
		// Polls until some showing Dialog contains a component of that type. The assignment inside
		// the test keeps the match for the return, and assertTrue fails the test if await returns
		// false.
		assertTrue(BeanRuntime.await(() -> {
			for (Window window : Window.getWindows()) {
				if (window instanceof Dialog && window.isShowing() && null != (found[0] = BeanRuntime.find(window, type))) {
					return true;
				}
			}
			return false;
		}));
		return type.cast(found[0]);
	}

	/** Picks File > item, chooses the file, and returns the error text the designer then shows. */
	private static String shownError(HMIDesigner designer, String item, File file) throws Exception {
		// invokeLater is used, not invokeAndWait, because the menu item opens a modal file
		// chooser. Waiting for doClick would block the test thread until the chooser closed.
		SwingUtilities.invokeLater(() -> {
			// Menu 0 holds the items, which are matched by their exact text.
			for (Component c : designer.getJMenuBar().getMenu(0).getMenuComponents()) {
				if (c instanceof JMenuItem && item.equals(((JMenuItem) c).getText())) {
					((JMenuItem) c).doClick();
				}
			}
		});
		JFileChooser chooser = awaitDialog(JFileChooser.class);
		SwingUtilities.invokeAndWait(() -> {
			// Approving the file closes the chooser, and the designer then reports the failure in
			// an option pane.
			chooser.setSelectedFile(file);
			chooser.approveSelection();
		});
		JOptionPane pane = awaitDialog(JOptionPane.class);
		String[] text = new String[1];
		SwingUtilities.invokeAndWait(() -> {
			// The error text comes from a JTextArea inside the option pane. Disposing the pane's
			// window ends its modal loop so the next step can run.
			text[0] = BeanRuntime.find(pane, JTextArea.class).getText();
			SwingUtilities.getWindowAncestor(pane).dispose();
		});
		return text[0];
	}

	@Test
	public void csvErrorsAreShownImportedTagsKeepTheirGroupsAndScriptsUsingTagValidate(@TempDir Path dir) throws Throwable {
		File folder = savedProject(dir, new AnalogTag(null, "level", ITagConstants.TAG_DATATYPE_REAL));
		TagDictionary other = new TagDictionary();
		GroupTag group = new GroupTag();
		group.setName("imp");
		other.getRootGroup().add(group);
		group.add(new AnalogTag(null, "t1", ITagConstants.TAG_DATATYPE_REAL));
		File tags = dir.resolve("tags.csv").toFile();
		// Exports a valid tag CSV holding group imp with tag t1, then appends an extra line so
		// that the import must report an error. junk.csv is not a screen export.
		assertTrue(new TagImporter().exportToCSV(tags, other));
		Files.write(tags.toPath(), List.of("2,imp,broken"), StandardOpenOption.APPEND);
		File screen = dir.resolve("junk.csv").toFile();
		Files.write(screen.toPath(), List.of("hello,world"));

		String userDir = System.getProperty("user.dir");
		System.setProperty("user.dir", dir.toString());
		HMIDesigner[] designer = new HMIDesigner[1];
		try {
			SwingUtilities.invokeAndWait(() -> {
				try {
					designer[0] = new HMIDesigner(folder);
				} catch (ProjectNotLoadedException e) {
					throw new RuntimeException(e);
				}
				designer[0].setVisible(true);
			});
			// The script that reads and writes the project's level tag must pass validation once
			// the designer has loaded the project.
			assertTrue(EngineManager.getInstance().validate("Tag.setValue('level', Tag.getValue('level'))"));
			// Each menu action reports its CSV failure with its own message prefix; the screen
			// error also names the file.
			assertTrue(shownError(designer[0], "Import screens from CSV", screen).startsWith("window import error junk.csv"));
			assertTrue(shownError(designer[0], "Import tags", tags).startsWith("CSV import error"));
			// Reloading the project from disk shows that t1 was imported despite the bad line and
			// kept its group imp.
			assertEquals("imp", new Project(folder.toURI()).getTagDictionary().get("imp.t1").getGroup());
		} finally {
			System.setProperty("user.dir", userDir);
			SwingUtilities.invokeAndWait(() -> designer[0].dispose());
		}
	}

	/** A copy of the example project in dir, as the README has the user make. */
	private static Path copyExample(Path dir) throws IOException {
		// The relative path resolves against the process's working directory. Callers copy the
		// example before they change user.dir.
		Path example = Paths.get("../examples/demo");
		Path copy = dir.resolve("demo");
		try (Stream<Path> files = Files.walk(example)) {
			// Files.walk yields the root and each folder before the folder's contents, so every
			// directory is created before any file is copied into it.
			for (Path file : (Iterable<Path>) files::iterator) {
				Files.copy(file, copy.resolve(example.relativize(file).toString()));
			}
		}
		return copy;
	}

	/** Picks the symbol in the shown library window as the user does, by a click on its preview. */
	private static void pickSymbol(HMIDesigner designer, String name) {
		// The designer's owned windows include the library window that the Symbols button opens.
		// Each preview showing the named symbol gets a release at (3,3) in its own coordinates.
		for (Window window : designer.getOwnedWindows()) {
			for (SymbolPreviewPanel p : find(window, SymbolPreviewPanel.class, p -> name.equals(p.getSymbol().getName()))) {
				p.dispatchEvent(new MouseEvent(p, MouseEvent.MOUSE_RELEASED, 0, 0, 3, 3, 1, false, MouseEvent.BUTTON1));
			}
		}
	}

	/**
	 * Works like Runnable but may throw checked exceptions and ProjectNotLoadedException, which
	 * onEdt rethrows unchecked.
	 */
	private interface Step {
		void run() throws Exception, ProjectNotLoadedException;
	}

	/** Runs the step on the event thread; the events it posts are handled before the next one. */
	private static void onEdt(Step step) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			try {
				step.run();
			} catch (Exception | ProjectNotLoadedException e) {
				throw new RuntimeException(e);
			}
		});
	}

	@Test
	public void readmeCommandStartsTheDesignerOnTheExampleProject(@TempDir Path dir) throws Exception {
		Path copy = copyExample(dir);
		String userDir = System.getProperty("user.dir");
		System.setProperty("user.dir", dir.toString());
		try {
			// main starts the designer as a command line would. The test then looks for it among
			// the showing frames.
			HMIDesigner.main(new String[] { copy.toString() });
			SwingUtilities.invokeAndWait(() -> {
				HMIDesigner designer = null;
				for (Frame frame : Frame.getFrames()) {
					if (frame instanceof HMIDesigner && frame.isShowing()) {
						designer = (HMIDesigner) frame;
					}
				}
				assertNotNull(designer);
				try {
					// The example project has exactly two screens, listed as detail.win then
					// main.win.
					assertEquals(List.of("detail.win", "main.win"), designer.getScreens());
					HMIDesignView main = designer.open(copy.resolve("windows/main.win").toFile());
					assertSame(main, designer.getActiveView());
					assertEquals("Tank", main.getTitle());
					assertFalse(main.getDrawing().getChildren().isEmpty());
					Figure first = main.getDrawing().getChildren().get(0);
					// The first figure's center is converted to view pixels. A press and release
					// there must select that figure alone.
					Point p = designer.getEditor().getActiveView().drawingToView(new Point2D.Double(first.getBounds().getCenterX(), first.getBounds().getCenterY()));
					drag(designer, p.x, p.y, p.x, p.y);
					assertEquals(Set.of(first), designer.getEditor().getActiveView().getSelectedFigures());
				} catch (Exception e) {
					throw new RuntimeException(e);
				} finally {
					designer.dispose();
				}
			});
		} finally {
			System.setProperty("user.dir", userDir);
		}
	}

	@Test
	public void librarySymbolIsPlacedOnceInShapeAndKeptAfterARestart(@TempDir Path dir) throws Exception {
		Path copy = copyExample(dir);
		File mainFile = copy.resolve("windows/main.win").toFile();
		String userDir = System.getProperty("user.dir");
		System.setProperty("user.dir", dir.toString());
		// The graphic library is dropped before, between and after the runs, so the second
		// designer sees the symbol only if it was saved.
		new GraphicLibraryTest().dropLibrary();
		HMIDesigner[] designer = new HMIDesigner[2];
		List<Figure> figures = new ArrayList<Figure>();
		try {
			onEdt(() -> {
				designer[0] = new HMIDesigner(copy.toFile());
				designer[0].setVisible(true);
				figures.addAll(designer[0].open(mainFile).getDrawing().getChildren());
				HMIEllipseFigure ellipse = new HMIEllipseFigure();
				ellipse.setBounds(new Point2D.Double(0, 0), new Point2D.Double(50, 40));
				HMILineFigure line = new HMILineFigure();
				line.setBounds(new Point2D.Double(60, 0), new Point2D.Double(110, 40));
				GraphicLibrary library = GraphicLibrary.getInstance();
				// The tank symbol, a 50 by 40 ellipse at (0,0) and a line from (60,0) to (110,40),
				// is added to the first category.
				library.getCategory(library.getCategorySet().iterator().next()).addSymbol("tank", GraphicLibraryTest.groupSymbol("tank", ellipse, line));
				// Clicking Symbols opens the library window; the next onEdt step runs only after
				// its events are handled.
				find(designer[0].getContentPane(), JButton.class, b -> "Symbols".equals(b.getText())).get(0).doClick();
			});
			onEdt(() -> {
				HMIDrawing drawing = designer[0].getActiveView().getDrawing();
				pickSymbol(designer[0], "tank");
				// Picking the symbol arms placement, and the click at (600,400) places it. The
				// second click at (600,460) must not place another, so exactly one figure is
				// added.
				drag(designer[0], 600, 400, 600, 400);
				drag(designer[0], 600, 460, 600, 460);
				assertEquals(figures.size() + 1, drawing.getChildren().size());
				List<Figure> clicked = ((CompositeFigure) drawing.getChildren().get(figures.size())).getChildren();
				// The placed group keeps the symbol's layout offset to the click: the ellipse
				// lands at (600,400) and the line, 60 further right, at (660,400), both 50 by 40.
				assertEquals(new Rectangle2D.Double(600, 400, 50, 40), clicked.get(0).getBounds());
				assertEquals(new Rectangle2D.Double(660, 400, 50, 40), clicked.get(1).getBounds());
				find(designer[0].getContentPane(), JButton.class, b -> "Symbols".equals(b.getText())).get(0).doClick();
				pickSymbol(designer[0], "tank");
				// A drag from (250,410) to (305,475) places a second copy, whose line must keep a
				// nonzero size.
				drag(designer[0], 250, 410, 305, 475);
				assertEquals(figures.size() + 2, drawing.getChildren().size());
				Rectangle2D.Double dragged = ((CompositeFigure) drawing.getChildren().get(figures.size() + 1)).getChildren().get(1).getBounds();
				assertTrue(dragged.width > 0 && dragged.height > 0);

				designer[0].save(designer[0].getActiveView());
				// With dispose-on-close set, the closing event disposes the frame after the save,
				// as a user closing the window would.
				designer[0].setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
				designer[0].dispatchEvent(new WindowEvent(designer[0], WindowEvent.WINDOW_CLOSING));
			});
			new GraphicLibraryTest().dropLibrary();
			onEdt(() -> {
				designer[1] = new HMIDesigner(copy.toFile());
				GraphicLibrary library = GraphicLibrary.getInstance();
				assertNotNull(library.getCategory(library.getCategorySet().iterator().next()).getSymbol("tank"));
				// A new designer on the same folder reloads the symbol and finds both placed
				// groups in the saved main screen.
				assertEquals(figures.size() + 2, designer[1].open(mainFile).getDrawing().getChildren().size());
			});
		} finally {
			System.setProperty("user.dir", userDir);
			new GraphicLibraryTest().dropLibrary();
			SwingUtilities.invokeAndWait(() -> {
				// Either slot may still be null if a step failed before creating its designer.
				for (HMIDesigner d : designer) {
					if (null != d) {
						d.dispose();
					}
				}
			});
		}
	}

	@Test
	public void enterInTheNewScreenDialogCreatesTheScreen(@TempDir Path dir) throws Exception {
		File folder = savedProject(dir, new AnalogTag(null, "level", ITagConstants.TAG_DATATYPE_REAL));
		String userDir = System.getProperty("user.dir");
		System.setProperty("user.dir", dir.toString());
		try {
			onEdt(() -> {
				HMIDesigner designer = new HMIDesigner(folder);
				try {
					HMIDesignView view = designer.createView();
					WindowCustomizerDialog dialog = new WindowCustomizerDialog(designer);
					// runs once the modal dialog shows: the user types a name and presses Enter
					SwingUtilities.invokeLater(() -> {
						find(dialog.getContentPane(), JTextField.class, f -> true).get(0).setText("entered");
						dialog.getRootPane().getActionMap().get("ENTER").actionPerformed(null);
						dialog.dispose();
					});
					assertTrue(dialog.showCreateDialog(view));
					// The typed name becomes entered.win in the project's windows folder.
					assertEquals(new File(new File(folder, "windows"), "entered.win"), view.getFile());
				} finally {
					designer.dispose();
				}
			});
		} finally {
			System.setProperty("user.dir", userDir);
		}
	}
}
