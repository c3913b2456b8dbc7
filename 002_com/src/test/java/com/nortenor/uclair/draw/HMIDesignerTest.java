package com.nortenor.uclair.draw;

import static org.junit.jupiter.api.Assertions.*;

import com.nortenor.uclair.common.SystemResourceManager;
import com.nortenor.uclair.condition.ICondition;
import com.nortenor.uclair.condition.TagValueCondition;
import com.nortenor.uclair.draw.bean.BeanRuntime;
import com.nortenor.uclair.draw.effect.BlinkEffect;
import com.nortenor.uclair.draw.effect.EffectList;
import com.nortenor.uclair.draw.figure.BeanContainerFigure;
import com.nortenor.uclair.draw.tool.GraphicToolButton;
import com.nortenor.uclair.exception.ProjectNotLoadedException;
import com.nortenor.uclair.project.Project;
import com.nortenor.uclair.project.TagDictionary;
import com.nortenor.uclair.script.EngineManager;
import com.nortenor.uclair.tag.AnalogTag;
import com.nortenor.uclair.tag.GroupTag;
import com.nortenor.uclair.tag.ITagConstants;
import com.nortenor.uclair.tag.Tag;
import com.nortenor.uclair.tag.io.TagImporter;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.beans.Beans;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.List;
import java.util.stream.Stream;

import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.jhotdraw.draw.AttributeKeys;
import org.jhotdraw.draw.Figure;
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

	private static GraphicToolButton button(Container c, String name) {
		for (Component child : c.getComponents()) {
			if (child instanceof GraphicToolButton && name.equals(((GraphicToolButton) child).name())) {
				return (GraphicToolButton) child;
			}
			if (child instanceof Container) {
				GraphicToolButton found = button((Container) child, name);
				if (null != found) {
					return found;
				}
			}
		}
		return null;
	}

	private static void draw(HMIDesigner designer, String tool, int x0, int y0, int x1, int y1) {
		button(designer.getContentPane(), tool).select();
		JComponent c = designer.getEditor().getActiveView().getComponent();
		long t = System.currentTimeMillis();
		c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, t, InputEvent.BUTTON1_DOWN_MASK, x0, y0, 1, false, MouseEvent.BUTTON1));
		c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_DRAGGED, t, InputEvent.BUTTON1_DOWN_MASK, x1, y1, 0, false, MouseEvent.BUTTON1));
		c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_RELEASED, t, 0, x1, y1, 1, false, MouseEvent.BUTTON1));
	}

	/** The folder of a new project "plant" in dir, saved with the tag in its root group. */
	private static File savedProject(Path dir, Tag tag) {
		File folder = dir.resolve("plant").toFile();
		folder.mkdir();
		Project project = new Project();
		project.getProjectConfiguration().setName("plant");
		project.getTagDictionary().getRootGroup().add(tag);
		project.getTagDictionary().addCacheTable(tag);
		project.save(folder.toURI());
		return folder;
	}

	@Test
	public void newScreenDrawnWithToolsAndABeanIsSavedAndReopenedEqual(@TempDir Path dir) throws Exception {
		AnalogTag level = new AnalogTag(null, "level", ITagConstants.TAG_DATATYPE_REAL);
		File folder = savedProject(dir, level);

		String userDir = System.getProperty("user.dir");
		System.setProperty("user.dir", dir.toString());
		try {
			SwingUtilities.invokeAndWait(() -> {
				HMIDesigner designer = null;
				try {
					designer = new HMIDesigner(folder);
					designer.setVisible(true);
					assertTrue(designer.getScreens().isEmpty());

					HMIDesignView view = designer.createView();
					File file = new File(new File(folder, "windows"), "drawn.win");
					view.setFile(file);
					draw(designer, "Rect", 10, 10, 60, 40);
					draw(designer, "Ellipse", 100, 10, 140, 50);
					draw(designer, "Text", 10, 100, 80, 120);
					draw(designer, "CanvasButton", 200, 100, 280, 130);
					List<Figure> drawn = view.getDrawing().getChildren();
					assertEquals(4, drawn.size());
					assertEquals("CanvasButton", ((BeanContainerFigure) drawn.get(3)).getBean().getClass().getSimpleName());

					EffectList effects = new EffectList();
					effects.setEffect(new BlinkEffect(new TagValueCondition(level.getKey(), ICondition.COMPARATOR_ON)), EffectList.BLINK_IDX);
					String id = AttributeKeys.ID.get(drawn.get(0));
					view.getDrawing().getDrawingEffects().add(id, effects);

					designer.save(view);
					assertEquals(List.of("drawn.win"), designer.getScreens());
					view.dispose();

					HMIDesignView reopened = designer.open(file);
					assertNotSame(view, reopened);
					List<Figure> read = reopened.getDrawing().getChildren();
					assertEquals(drawn.size(), read.size());
					for (int i = 0; i < drawn.size(); i++) {
						assertEquals(drawn.get(i).getClass(), read.get(i).getClass());
						assertEquals(AttributeKeys.ID.get(drawn.get(i)), AttributeKeys.ID.get(read.get(i)));
						assertEquals(drawn.get(i).getBounds(), read.get(i).getBounds());
					}
					assertEquals(((BeanContainerFigure) drawn.get(3)).getBean().getClass(), ((BeanContainerFigure) read.get(3)).getBean().getClass());
					EffectList readEffects = (EffectList) reopened.getDrawing().getDrawingEffects().get(id);
					ICondition condition = ((BlinkEffect) readEffects.getEffect(EffectList.BLINK_IDX)).getCondition();
					assertEquals(level.getKey(), condition.getConditionSource());
					assertEquals(ICondition.COMPARATOR_ON, ((TagValueCondition) condition).getComparator());
				} catch (Exception | ProjectNotLoadedException e) {
					throw new RuntimeException(e);
				} finally {
					if (null != designer) {
						designer.dispose();
					}
				}
			});
		} finally {
			System.setProperty("user.dir", userDir);
		}
	}

	/** The first showing dialog's component of the type, once one shows. */
	private static <T extends Component> T awaitDialog(Class<T> type) throws Exception {
		Object[] found = new Object[1];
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
		SwingUtilities.invokeLater(() -> {
			for (Component c : designer.getJMenuBar().getMenu(0).getMenuComponents()) {
				if (c instanceof JMenuItem && item.equals(((JMenuItem) c).getText())) {
					((JMenuItem) c).doClick();
				}
			}
		});
		JFileChooser chooser = awaitDialog(JFileChooser.class);
		SwingUtilities.invokeAndWait(() -> {
			chooser.setSelectedFile(file);
			chooser.approveSelection();
		});
		JOptionPane pane = awaitDialog(JOptionPane.class);
		String[] text = new String[1];
		SwingUtilities.invokeAndWait(() -> {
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
			assertTrue(EngineManager.getInstance().validate("Tag.setValue('level', Tag.getValue('level'))"));
			assertTrue(shownError(designer[0], "Import screens from CSV", screen).startsWith("window import error junk.csv"));
			assertTrue(shownError(designer[0], "Import tags", tags).startsWith("CSV import error"));
			assertEquals("imp", new Project(folder.toURI()).getTagDictionary().get("imp.t1").getGroup());
		} finally {
			System.setProperty("user.dir", userDir);
			SwingUtilities.invokeAndWait(() -> designer[0].dispose());
		}
	}

	@Test
	public void readmeCommandStartsTheDesignerOnTheExampleProject(@TempDir Path dir) throws Exception {
		Path example = Paths.get("../examples/demo");
		Path copy = dir.resolve("demo");
		try (Stream<Path> files = Files.walk(example)) {
			for (Path file : (Iterable<Path>) files::iterator) {
				Files.copy(file, copy.resolve(example.relativize(file).toString()));
			}
		}
		String userDir = System.getProperty("user.dir");
		System.setProperty("user.dir", dir.toString());
		try {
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
					assertEquals(List.of("detail.win", "main.win"), designer.getScreens());
					HMIDesignView main = designer.open(copy.resolve("windows/main.win").toFile());
					assertSame(main, designer.getActiveView());
					assertEquals("Tank", main.getTitle());
					assertFalse(main.getDrawing().getChildren().isEmpty());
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
}
