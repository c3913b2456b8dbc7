package com.nortenor.uclair.viewer;

import static org.junit.jupiter.api.Assertions.*;

import com.nortenor.uclair.draw.HMIDrawing;
import com.nortenor.uclair.draw.HMIRuntimeView;
import com.nortenor.uclair.draw.bean.alarm.CanvasAlarm;
import com.nortenor.uclair.draw.effect.controlui.ControlDialog;
import com.nortenor.uclair.draw.io.HMIDrawingLoader;
import com.nortenor.uclair.project.SecurityConfiguration;
import com.nortenor.uclair.script.EngineManager;
import com.nortenor.uclair.security.ISecurityConstants;
import com.nortenor.uclair.security.User;
import com.nortenor.uclair.tag.AnalogTag;
import com.nortenor.uclair.tag.DataTag;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.File;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import java.util.stream.Stream;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.jhotdraw.draw.AttributeKeys;
import org.jhotdraw.draw.Figure;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Jobs of the viewer started on the example project (a copy, as the runtime writes into its tmp
 * folder).
 */
public class HMIViewerTest {
	@TempDir
	Path dir;

	private HMIViewer viewer;

	@BeforeEach
	public void startExample() throws Throwable {
		copyExample(dir);
		viewer = new HMIViewer();
		viewer.start(dir.toUri());
	}

	static void copyExample(Path dir) throws Exception {
		Path example = Paths.get("../examples/demo");
		try (Stream<Path> files = Files.walk(example)) {
			for (Path file : (Iterable<Path>) files::iterator) {
				Files.copy(file, dir.resolve(example.relativize(file).toString()), StandardCopyOption.REPLACE_EXISTING);
			}
		}
	}

	@AfterEach
	public void stop() {
		viewer.dispose();
	}

	static void await(BooleanSupplier condition, String what) throws InterruptedException {
		for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
			Thread.sleep(50);
		}
		assertTrue(condition.getAsBoolean(), what);
	}

	private DataTag tag(String name) {
		return (DataTag) viewer.getProject().getTagDictionary().get(name);
	}

	/** A left click on the figure, as the mouse gives it to the drawing view. */
	private void click(String window, String figureId) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			HMIRuntimeView active = activeView(window);
			JComponent view = active.getDrawingView();
			Rectangle2D.Double bounds = active.getDrawing().getFigure(figureId).getBounds();
			Point p = active.getDrawingView().drawingToView(new Point2D.Double(bounds.getCenterX(), bounds.getCenterY()));
			for (int id : new int[] { MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED }) {
				view.dispatchEvent(new MouseEvent(view, id, System.currentTimeMillis(), MouseEvent.BUTTON1_DOWN_MASK, p.x, p.y, 1, false, MouseEvent.BUTTON1));
			}
		});
	}

	private HMIRuntimeView activeView(String window) {
		HMIRuntimeView view = viewer.getActiveView();
		assertEquals(window, view.getName());
		return view;
	}

	private static <T extends Component> T find(Container root, Class<T> type, Predicate<T> test) {
		for (Component child : root.getComponents()) {
			if (type.isInstance(child) && test.test(type.cast(child))) {
				return type.cast(child);
			}
			if (child instanceof Container) {
				T found = find((Container) child, type, test);
				if (null != found) {
					return found;
				}
			}
		}
		return null;
	}

	@Test
	public void exampleProjectOpensItsStartWindow() throws Exception {
		HMIRuntimeView main = activeView("main");
		assertTrue(main.isShowing());
		assertEquals("Tank", main.getTitle());
		assertNotNull(viewer.getDrawObject("main", "levelBar"));
		assertNotNull(viewer.getAlarmTable("main", "alarmTable"));
		Path image = dir.resolve("main.png");
		assertTrue(viewer.printToImage(image.toFile()));
		assertTrue(Files.size(image) > 0);
	}

	@Test
	public void tagChangeAnimatesTheScreenAndRaisesAnAlarmInTheAlarmTable() throws Exception {
		Figure levelText = (Figure) viewer.getDrawObject("main", "levelText");
		CanvasAlarm table = (CanvasAlarm) viewer.getAlarmTable("main", "alarmTable");
		assertEquals(0, table.getAlarmDataSize());

		assertTrue(viewer.control("plant.level", 95));
		await(() -> String.valueOf(AttributeKeys.TEXT.get(levelText)).startsWith("95"), "level shown");
		await(() -> 1 == table.getAlarmDataSize(), "high level alarm in the table");
		assertEquals("plant.level", table.getAllData().get(0).getTagId());
		// the event over 90 starts the drain pump
		await(() -> tag("plant.pump").getBitValue(0), "drain pump started by the event");

		// acknowledged by a script through the bound system function
		assertEquals(Boolean.TRUE, EngineManager.getInstance().syncEval("Sys.ackAllAlarmData()"));
		await(() -> table.getAllData().get(0).isAcked(), "acknowledged");
	}

	@Test
	public void recoveredAlarmLeavesTheTableWhenAcknowledged() throws Exception {
		CanvasAlarm table = (CanvasAlarm) viewer.getAlarmTable("main", "alarmTable");
		assertTrue(viewer.control("plant.level", 85));
		await(() -> 1 == table.getAlarmDataSize(), "alarm arisen");
		Thread.sleep(5);
		assertTrue(viewer.control("plant.level", 50));
		await(() -> table.getAllData().get(0).isRecovered(), "alarm recovered");
		assertEquals(1, table.getAlarmDataSize());
		assertTrue(viewer.ackAlarm(table.getAllData()));
		await(() -> 0 == table.getAlarmDataSize(), "recovered and acknowledged alarm removed");
	}

	@Test
	public void rebootStartsTheProjectAgainWithTheLastTagStatus() throws Exception {
		assertTrue(viewer.control("plant.setpoint", 42));
		viewer.reboot();
		assertTrue(activeView("main").isShowing());
		assertEquals(0, new BigDecimal("42").compareTo((BigDecimal) tag("plant.setpoint").getValueObject()));
		CanvasAlarm table = (CanvasAlarm) viewer.getAlarmTable("main", "alarmTable");
		assertTrue(viewer.control("plant.level", 85));
		await(() -> 1 == table.getAlarmDataSize(), "alarm of the restarted runtime in its table");
	}

	@Test
	public void buttonTouchScriptOpensAnotherWindow() throws Exception {
		click("main", "detailButton");
		await(() -> null != viewer.getDrawObject("detail", "setpointText"), "detail window opened by the touch script");
		assertTrue(viewer.closeWindow("detail"));
		assertNull(viewer.getDrawObject("detail", "setpointText"));
	}

	@Test
	public void controlDialogWritesTheTag() throws Exception {
		click("main", "setpointButton");
		ControlDialog[] dialog = new ControlDialog[1];
		await(() -> {
			for (Window window : Window.getWindows()) {
				if (window instanceof ControlDialog && window.isShowing()) {
					dialog[0] = (ControlDialog) window;
				}
			}
			return null != dialog[0];
		}, "control dialog shown");
		SwingUtilities.invokeAndWait(() -> {
			find(dialog[0], JTextField.class, JTextField::isEditable).setText("42");
			find(dialog[0], JButton.class, b -> "확인".equals(b.getText())).doClick();
		});
		await(() -> 0 == new BigDecimal("42").compareTo((BigDecimal) ((AnalogTag) tag("plant.setpoint")).getValueObject()), "setpoint written");
	}

	@Test
	public void windowOfALevelOpensOnlyForALoggedInUserOfThatLevel() throws Exception {
		// the detail window at level 3, and users of levels 1 and 5 in the node's group
		File detail = dir.resolve("windows/detail.win").toFile();
		HMIDrawing drawing = HMIDrawingLoader.loadSerialize(detail);
		drawing.getSecurityProperty().setUserLevel(3);
		assertTrue(HMIDrawingLoader.saveSerialize(detail, drawing));
		SecurityConfiguration security = viewer.getProject().getSecurityConfiguration();
		security.addUserGroup("node1");
		for (int level : new int[] { 1, 5 }) {
			User user = new User("op" + level);
			user.setPassword("pw" + level);
			user.setCertifiedLevel(level);
			security.getUserGroup("node1").add(user);
		}

		assertEquals(ISecurityConstants.NOT_LOGIN_USER_LEVEL, viewer.getUserLevel());
		assertFalse(viewer.openWindow("detail"));
		await(() -> {
			for (Window window : Window.getWindows()) {
				if (window instanceof JDialog && window.isShowing()
						&& null != find((JDialog) window, JOptionPane.class, p -> String.valueOf(p.getMessage()).contains("레벨 3"))) {
					return true;
				}
			}
			return false;
		}, "refusal told");
		assertTrue(viewer.login("op5", "pw5"));
		assertFalse(viewer.popupWindow("detail"));
		assertFalse(viewer.login("op1", "pw5"));
		assertFalse(viewer.login("", "pw1"));
		assertTrue(viewer.login("op1", "pw1"));
		assertTrue(viewer.openWindow("detail"));
		assertTrue(viewer.closeWindow("detail"));
		viewer.logout();
		assertFalse(viewer.openWindow("detail"));
	}
}
