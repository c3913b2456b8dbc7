/*
 * End-to-end tests of the HMI viewer on a copy of the example project. Before each test
 * ../examples/demo is copied into a temporary folder and a viewer is started on it, with user.dir
 * moved into a work subfolder; afterwards the viewer is disposed and user.dir restored. Tests
 * drive the runtime through viewer calls such as control, ackAlarm, openWindow and login, and
 * through mouse events on the event dispatch thread and scripts. The runtime updates tags, screens
 * and alarm tables on its own threads, so results are polled with await. changeExample edits the
 * saved project and reboots the viewer. The package-visible helpers start, copyExample and await
 * are shared with the device tests.
 */
package com.nortenor.uclair.viewer;

import static org.junit.jupiter.api.Assertions.*;

import com.nortenor.common.logging.LoggerManager;
import com.nortenor.uclair.alarm.AnalogGroupAlarm;
import com.nortenor.uclair.alarm.BoundaryGroupAlarm;
import com.nortenor.uclair.alarm.BoundaryTagAlarm;
import com.nortenor.uclair.alarm.IAlarmConstants;
import com.nortenor.uclair.draw.HMIDrawing;
import com.nortenor.uclair.draw.HMIRuntimeView;
import com.nortenor.uclair.draw.bean.alarm.CanvasAlarm;
import com.nortenor.uclair.draw.bean.svg.BatikComponent;
import com.nortenor.uclair.draw.effect.SVGEffect;
import com.nortenor.uclair.draw.effect.controlui.ControlDialog;
import com.nortenor.uclair.draw.figure.BeanContainerFigure;
import com.nortenor.uclair.draw.io.HMIDrawingLoader;
import com.nortenor.uclair.event.AbstractHMIEvent;
import com.nortenor.uclair.library.GraphicLibrary;
import com.nortenor.uclair.library.GraphicLibraryTest;
import com.nortenor.uclair.library.ILibraryConstants;
import com.nortenor.uclair.library.LibraryResource;
import com.nortenor.uclair.library.Symbol;
import com.nortenor.uclair.net.AlarmData;
import com.nortenor.uclair.net.TagData;
import com.nortenor.uclair.project.Project;
import com.nortenor.uclair.project.SecurityConfiguration;
import com.nortenor.uclair.project.deploy.ProjectDeployer;
import com.nortenor.uclair.runtime.AlarmDataQueue;
import com.nortenor.uclair.runtime.AlarmDataServiceCreator;
import com.nortenor.uclair.runtime.TagDataServiceCreator;
import com.nortenor.uclair.script.EngineManager;
import com.nortenor.uclair.security.ISecurityConstants;
import com.nortenor.uclair.security.User;
import com.nortenor.uclair.server.IHMIProcess;
import com.nortenor.uclair.tag.AnalogTag;
import com.nortenor.uclair.tag.DataTag;
import com.nortenor.uclair.tag.DigitalTag;
import com.nortenor.uclair.tag.GroupTag;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.File;
import java.beans.Beans;
import java.io.IOException;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.rmi.Naming;
import java.rmi.server.RMISocketFactory;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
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
import org.w3c.dom.Document;

import demon.StubDemon;

/**
 * Jobs of the viewer started on the example project (a copy, as the runtime writes into its tmp
 * folder).
 */
public class HMIViewerTest {
	@TempDir
	Path dir;

	private HMIViewer viewer;

	private final String userDir = System.getProperty("user.dir");

	@BeforeEach
	public void startExample() throws Throwable {
		copyExample(dir);
		viewer = start(dir);
	}

	/** Starts a viewer on the copy; its working folder (log/, lib/, updates/) is the test's. */
	static HMIViewer start(Path dir) throws Throwable {
		// user.dir is moved before the viewer is built so the folders it creates relative to it
		// land under the temporary folder; callers restore it afterwards.
		System.setProperty("user.dir", Files.createDirectories(dir.resolve("work")).toString());
		HMIViewer viewer = new HMIViewer();
		viewer.start(dir.toUri());
		return viewer;
	}

	static void copyExample(Path dir) throws Exception {
		// The relative path depends on the process working folder, so tests must run from a module
		// folder with examples beside it.
		Path example = Paths.get("../examples/demo");
		try (Stream<Path> files = Files.walk(example)) {
			for (Path file : (Iterable<Path>) files::iterator) {
				// Files.walk lists each folder before its contents, so copying a folder, which
				// creates it empty, comes before its files. The example root maps to dir itself,
				// which is still empty, so REPLACE_EXISTING can replace it.
				Files.copy(file, dir.resolve(example.relativize(file).toString()), StandardCopyOption.REPLACE_EXISTING);
			}
		}
	}

	@AfterEach
	public void stop() {
		viewer.dispose();
		System.setProperty("user.dir", userDir);
	}

	/** Changes the example with the project's own save code and starts the viewer on it again. */
	private void changeExample(int parts, Consumer<Project> change) throws Throwable {
		// A new Project reads from disk rather than using the running one, so what the rebooted
		// runtime loads is exactly what was saved. parts is handed to save unchanged.
		Project project = new Project(dir.toUri());
		change.accept(project);
		assertTrue(project.save(parts));
		viewer.reboot();
	}

	private static BoundaryGroupAlarm levelAlarms(Project project) {
		// Both alarm edits in this class go through the boundary group that the level tag's analog
		// alarm holds under this key.
		return (BoundaryGroupAlarm) ((AnalogGroupAlarm) ((DataTag) project.getTagDictionary().get("plant.level")).getAlarm()).getAnalogAlarm(480);
	}

	static void await(BooleanSupplier condition, String what) throws InterruptedException {
		// Polls up to 100 times at 50 ms each, about five seconds, then asserts once more so a
		// timeout fails with the given description.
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
		// The events are built and dispatched on the event dispatch thread, and invokeAndWait
		// returns only after the view has handled all three.
		SwingUtilities.invokeAndWait(() -> {
			HMIRuntimeView active = activeView(window);
			JComponent view = active.getDrawingView();
			Rectangle2D.Double bounds = active.getDrawing().getFigure(figureId).getBounds();
			// The figure's centre is in drawing coordinates; mouse events need view pixels, so it
			// is converted through the view.
			Point p = active.getDrawingView().drawingToView(new Point2D.Double(bounds.getCenterX(), bounds.getCenterY()));
			// Pressed, released and clicked in that order, with button 1, as a real left click
			// delivers them.
			for (int id : new int[] { MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED }) {
				view.dispatchEvent(new MouseEvent(view, id, System.currentTimeMillis(), MouseEvent.BUTTON1_DOWN_MASK, p.x, p.y, 1, false, MouseEvent.BUTTON1));
			}
		});
	}

	private HMIRuntimeView activeView(String window) {
		HMIRuntimeView view = viewer.getActiveView();
		// Failing here when another window is active keeps click and the other helpers from acting
		// on the wrong screen.
		assertEquals(window, view.getName());
		return view;
	}

	/**
	 * Searches depth first in component order and returns the first match, or null; a matching
	 * container is returned before its children are searched.
	 */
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
		// The active screen is written to a PNG, and a non-empty file shows that something was
		// painted.
		assertTrue(viewer.printToImage(image.toFile()));
		assertTrue(Files.size(image) > 0);
	}

	@Test
	public void tagChangeAnimatesTheScreenAndRaisesAnAlarmInTheAlarmTable() throws Exception {
		Figure levelText = (Figure) viewer.getDrawObject("main", "levelText");
		CanvasAlarm table = (CanvasAlarm) viewer.getAlarmTable("main", "alarmTable");
		assertEquals(0, table.getAlarmDataSize());

		assertTrue(viewer.control("plant.level", 95));
		// Only the start of the text is compared, so a formatted value such as 95.0 also matches.
		await(() -> String.valueOf(AttributeKeys.TEXT.get(levelText)).startsWith("95"), "level shown");
		await(() -> 1 == table.getAlarmDataSize(), "high level alarm in the table");
		// The table holds exactly one entry, and it belongs to the level tag.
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
		// A recovered alarm that is not yet acknowledged stays in the table as its one entry.
		await(() -> table.getAllData().get(0).isRecovered(), "alarm recovered");
		assertEquals(1, table.getAlarmDataSize());
		assertTrue(viewer.ackAlarm(table.getAllData()));
		// Acknowledging the table's own list removes the entry once it is both recovered and
		// acknowledged.
		await(() -> 0 == table.getAlarmDataSize(), "recovered and acknowledged alarm removed");
	}

	@Test
	public void rebootStartsTheProjectAgainWithTheLastTagStatus() throws Exception {
		assertTrue(viewer.control("plant.setpoint", 42));
		// reboot restarts the runtime on the same project and must keep the last tag values.
		viewer.reboot();
		assertTrue(activeView("main").isShowing());
		// compareTo is used because BigDecimal.equals also compares scale, so 42 and 42.0 would
		// differ.
		assertEquals(0, new BigDecimal("42").compareTo((BigDecimal) tag("plant.setpoint").getValueObject()));
		// The table is fetched again because the screen belongs to the restarted runtime.
		CanvasAlarm table = (CanvasAlarm) viewer.getAlarmTable("main", "alarmTable");
		assertTrue(viewer.control("plant.level", 85));
		await(() -> 1 == table.getAlarmDataSize(), "alarm of the restarted runtime in its table");
	}

	@Test
	public void buttonTouchScriptOpensAnotherWindow() throws Exception {
		click("main", "detailButton");
		// The detail window opens on the runtime's own schedule, so its figure is polled for.
		await(() -> null != viewer.getDrawObject("detail", "setpointText"), "detail window opened by the touch script");
		assertTrue(viewer.closeWindow("detail"));
		// Once closed, the window's figures can no longer be found through the viewer.
		assertNull(viewer.getDrawObject("detail", "setpointText"));
	}

	@Test
	public void controlDialogWritesTheTag() throws Exception {
		click("main", "setpointButton");
		// A one-element array lets the lambda store the dialog it finds; if several are showing,
		// the last one found is kept.
		ControlDialog[] dialog = new ControlDialog[1];
		await(() -> {
			for (Window window : Window.getWindows()) {
				if (window instanceof ControlDialog && window.isShowing()) {
					dialog[0] = (ControlDialog) window;
				}
			}
			return null != dialog[0];
		}, "control dialog shown");
		// the control log (log/Control.N.log) gets a line of the control
		List<String> logged = new CopyOnWriteArrayList<String>();
		// Keeps each record's message in a thread-safe list, since records are published from
		// runtime threads while await reads the list.
		Handler log = new Handler() {
			public void publish(LogRecord record) {
				logged.add(record.getMessage());
			}

			public void flush() {
			}

			public void close() {
			}
		};
		Logger.getLogger(LoggerManager.class.getName() + ".log.Control").addHandler(log);
		SwingUtilities.invokeAndWait(() -> {
			// The first editable text field gets the value, then the button with that exact label
			// is clicked, both on the event dispatch thread.
			find(dialog[0], JTextField.class, JTextField::isEditable).setText("42");
			find(dialog[0], JButton.class, b -> "확인".equals(b.getText())).doClick();
		});
		await(() -> 0 == new BigDecimal("42").compareTo((BigDecimal) ((AnalogTag) tag("plant.setpoint")).getValueObject()), "setpoint written");
		await(() -> logged.stream().anyMatch(line -> line.contains("plant.setpoint")), "control logged");
		Logger.getLogger(LoggerManager.class.getName() + ".log.Control").removeHandler(log);
	}

	@Test
	public void inhibitTagKeepsTheAlarmAndTheEventQuiet() throws Throwable {
		// The new digital tag is added both to the plant group and to the dictionary's cache
		// table. The level alarm group and the first event of node1's first event group then name
		// it as their inhibit tag. Both mask bits are saved before the reboot.
		changeExample(0x4 | 0x40, project -> {
			DigitalTag maintenance = new DigitalTag("plant", "maintenance");
			maintenance.setNode("node1");
			((GroupTag) project.getTagDictionary().get("plant")).add(maintenance);
			project.getTagDictionary().addCacheTable(maintenance);
			levelAlarms(project).setInhibitTagName("plant.maintenance");
			((AbstractHMIEvent) project.getEventDictionary().getEventGroupList("node1").getGroupList().get(0).toArray()[0])
					.setInhibitTagName("plant.maintenance");
		});
		CanvasAlarm table = (CanvasAlarm) viewer.getAlarmTable("main", "alarmTable");
		assertTrue(viewer.control("plant.maintenance", true));
		assertTrue(viewer.control("plant.level", 95));
		// With nothing to wait for, a fixed half second gives the runtime time to act before
		// checking that nothing happened.
		Thread.sleep(500);
		assertEquals(0, table.getAlarmDataSize());
		assertFalse(tag("plant.pump").getBitValue(0), "the drain event is inhibited");
		assertTrue(viewer.control("plant.maintenance", false));
		// The level stays at 95, so clearing the inhibit alone must raise the alarm without a new
		// level change.
		await(() -> 1 == table.getAlarmDataSize(), "alarm arisen once the inhibit tag is off");
	}

	private static boolean shows(CanvasAlarm table, int type, int state, int level) {
		// An entry matches only on type, state, level and the message set in the test below.
		return table.getAllData().stream().anyMatch(d -> type == d.getAlarmType() && state == d.getAlarmState() && level == d.getAlarmLevel()
				&& "Level above 80%".equals(d.getAlarmMessage()));
	}

	@Test
	public void levelStepsShowHiHiAndAnAcknowledgedAlarmKeepsItsLevelAndAcknowledge() throws Throwable {
		changeExample(0x4, project -> {
			// A HiHi boundary at 100 with importance 2 is added beside the example's Hi alarm, and
			// the group gets a message that shows identifies.
			BoundaryTagAlarm hihi = new BoundaryTagAlarm(IAlarmConstants.TYPE_HIHI);
			hihi.setBoundaryValue(new BigDecimal("100"));
			hihi.setImportanceLevel(2);
			levelAlarms(project).addBoundaryTagAlarm(hihi);
			levelAlarms(project).setMessage("Level above 80%");
		});
		CanvasAlarm table = (CanvasAlarm) viewer.getAlarmTable("main", "alarmTable");
		// alarm times are whole seconds: the steps come early in one second
		await(() -> System.currentTimeMillis() % 1000 < 300, "start of a second");
		assertTrue(viewer.control("plant.level", 85));
		// 85 raises Hi at level 1. Then 105 passes 100, so Hi recovers and HiHi arises at level 2.
		// Then 99 falls below 100 but stays above Hi, so Hi arises again.
		await(() -> shows(table, IAlarmConstants.TYPE_HI, 1, 1), "Hi arisen");
		assertTrue(viewer.control("plant.level", 105));
		await(() -> shows(table, IAlarmConstants.TYPE_HIHI, 1, 2), "Hi recovered and HiHi arisen in the same second");
		assertTrue(viewer.control("plant.level", 99));
		await(() -> shows(table, IAlarmConstants.TYPE_HI, 1, 1), "HiHi recovered and Hi arisen again");

		assertTrue(viewer.ackAllAlarm());
		// After acknowledgement the Hi entry shows state 5 and keeps its level of 1.
		await(() -> shows(table, IAlarmConstants.TYPE_HI, 5, 1), "acknowledged with its level");
		assertTrue(viewer.control("plant.level", 50));
		// Recovering after the acknowledgement removes the entry at once.
		await(() -> 0 == table.getAlarmDataSize(), "recovered while acknowledged, so it leaves the table");
	}

	@Test
	public void registeredServicesReceiveTagAndAlarmChanges() throws Exception {
		List<TagData> tags = new CopyOnWriteArrayList<TagData>();
		List<AlarmData> alarms = new CopyOnWriteArrayList<AlarmData>();
		// Services are registered with both creators so they receive tag data and alarm data; they
		// are disposed in finally so they do not outlive the test.
		TagDataServiceCreator.createInstance(viewer.getProject(), IHMIProcess.PROCESS_IO, false, true).addService(tags::add);
		AlarmDataServiceCreator.createInstance(AlarmDataQueue.getInstance()).addService(alarms::add);
		try {
			CanvasAlarm table = (CanvasAlarm) viewer.getAlarmTable("main", "alarmTable");
			assertTrue(viewer.control("plant.level", 95));
			await(() -> tags.stream().anyMatch(d -> "plant.level".equals(d.getId())), "tag change served");
			// The alarm record for the level tag must reach the service marked as arisen.
			await(() -> alarms.stream().anyMatch(d -> "plant.level".equals(d.getTagId()) && d.isArised()), "alarm served");
			// the records the queue replaces stay as the table shows them
			assertTrue(viewer.ackAllAlarm());
			await(() -> alarms.stream().anyMatch(AlarmData::isAcked), "acknowledge served");
			assertEquals(1, table.getAlarmDataSize());
			assertEquals("plant.level", table.getAllData().get(0).getTagId());
			assertTrue(table.getAllData().get(0).isAcked());
		} finally {
			TagDataServiceCreator.disposeService();
			AlarmDataServiceCreator.disposeService();
		}
	}

	@Test
	public void screenWithAnSvgSymbolOpensAndFollowsItsTag() throws Throwable {
		// the designer adds a symbol to the library it keeps in the working folder
		new GraphicLibraryTest().dropLibrary();
		GraphicLibrary.createInstance();
		Symbol symbol = new Symbol();
		// Design time is on only while the symbol is filled and added, and is switched back in
		// finally for the running viewer.
		Beans.setDesignTime(true);
		try {
			symbol.setName("pump");
			symbol.setType(ILibraryConstants.TYPE_SVG);
			symbol.setSymbolData("<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"40\" height=\"20\">"
					+ "<rect id=\"OFF\" width=\"40\" height=\"20\"/><rect id=\"ON\" width=\"40\" height=\"20\"/></svg>");
			assertTrue(GraphicLibrary.getInstance().getCategory(LibraryResource.getCategoryName(1)).addSymbol("pump", symbol));
		} finally {
			Beans.setDesignTime(false);
		}
		GraphicLibrary.getInstance().save();
		// and puts it on the detail screen, animated by the pump
		File screen = dir.resolve("windows/detail.win").toFile();
		HMIDrawing drawing = HMIDrawingLoader.loadSerialize(screen);
		BatikComponent bean = new BatikComponent();
		// The bean refers to the library symbol by its unique name, so the SVG is resolved through
		// the saved library.
		bean.setSvgID(symbol.getUniqueName());
		BeanContainerFigure figure = new BeanContainerFigure(bean);
		figure.setBounds(new Point2D.Double(300, 10), new Point2D.Double(340, 30));
		AttributeKeys.ID.set(figure, "pumpSymbol");
		drawing.add(figure);
		SVGEffect effect = new SVGEffect();
		effect.setOperationTag("plant.pump");
		// The SVG effect is keyed by the figure id set just above and is driven by the pump tag.
		drawing.getDrawingEffects().add("pumpSymbol", effect);
		assertTrue(HMIDrawingLoader.saveSerialize(screen, drawing));
		// The library is dropped again so that nothing built in the designer steps is still in
		// memory when the viewer reboots.
		new GraphicLibraryTest().dropLibrary();

		viewer.reboot();
		assertTrue(viewer.openWindow("detail"));
		BatikComponent shown = (BatikComponent) viewer.getWindowComponent("detail", "pumpSymbol");
		await(shown::isInitRendering, "symbol drawn");
		Document document = shown.getSVGDocument();
		// With the pump off, the document holds no ON element; after the control, ON must be
		// present and OFF gone.
		assertNull(document.getElementById("ON"));
		assertTrue(viewer.control("plant.pump", true));
		await(() -> null != document.getElementById("ON") && null == document.getElementById("OFF"), "symbol switched on by the tag");
	}

	private static int freePort() throws IOException {
		// Binding port 0 on the loopback address lets the system choose a free port, which is read
		// before the socket closes.
		try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			return socket.getLocalPort();
		}
	}

	private static boolean bound(String url) {
		try {
			Naming.lookup(url);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	@Test
	public void twoDeploysInARowBothLand() throws Throwable {
		// RMI on 127.0.0.1 only, under the shipped deploy.policy
		System.setProperty("java.security.policy", HMIViewerTest.class.getResource("/resources/deploy.policy").toString());
		System.setProperty("java.rmi.server.hostname", "127.0.0.1");
		// RMISocketFactory.setSocketFactory throws if a factory is already set, so it is set at
		// most once per JVM.
		if (null == RMISocketFactory.getSocketFactory()) {
			RMISocketFactory.setSocketFactory(new RMISocketFactory() {
				public Socket createSocket(String host, int port) throws IOException {
					return new Socket(host, port);
				}

				public ServerSocket createServerSocket(int port) throws IOException {
					// Server sockets are bound to the loopback address with a backlog of 50, so
					// RMI listens on the local host only.
					return new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
				}
			});
		}
		int port = freePort();
		changeExample(0x1, project -> project.getProjectConfiguration().getPortInformation().setDemonPort(port - 2));
		StubDemon demon = new StubDemon(port - 2);
		demon.start();
		try {
			viewer.linkDemon(port - 2);
			List<Object> errors = new CopyOnWriteArrayList<Object>();
			// Each round waits for the receiver to be bound again, deploys to node1 and joins for
			// up to 20 seconds. Errors from both rounds are collected, and none is expected.
			for (int i = 0; i < 2; i++) {
				await(() -> bound("rmi://127.0.0.1:" + port + "/FileRemoteReceiver"), "receiver bound");
				// the screens of the node's project, sent to the node itself
				ProjectDeployer deployer = new ProjectDeployer(viewer.getProject(), List.of("node1"), 0x1000);
				deployer.addPropertyChangeListener(event -> {
					if (ProjectDeployer.PROP_DEPLOY_ERROR.equals(event.getPropertyName())) {
						errors.add(event.getNewValue());
					}
				});
				deployer.start();
				deployer.join(20000);
			}
			assertEquals(List.of(), errors);
		} finally {
			demon.close();
		}
	}

	@Test
	public void windowOfALevelOpensOnlyForALoggedInUserOfThatLevel() throws Exception {
		// the detail window at level 3, and users of levels 1 and 5 in the node's group
		File detail = dir.resolve("windows/detail.win").toFile();
		HMIDrawing drawing = HMIDrawingLoader.loadSerialize(detail);
		// The window's required level is saved into the screen file itself, while the users below
		// are added only to the running project's security configuration.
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
		// A user who is not logged in is refused, and a message dialog naming the level must be
		// shown.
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
		// A level-5 user is refused while a level-1 user opens the level-3 window, so a lower
		// level number grants more.
		assertFalse(viewer.popupWindow("detail"));
		assertFalse(viewer.login("op1", "pw5"));
		// A wrong password and an empty user name both fail to log in.
		assertFalse(viewer.login("", "pw1"));
		assertTrue(viewer.login("op1", "pw1"));
		assertTrue(viewer.openWindow("detail"));
		assertTrue(viewer.closeWindow("detail"));
		viewer.logout();
		// After logout the user level no longer allows the window.
		assertFalse(viewer.openWindow("detail"));
	}
}
