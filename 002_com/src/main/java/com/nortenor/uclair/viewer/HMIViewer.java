/*
 * Runs a project live in one Swing frame and answers the script, control and alarm calls made
 * against it. start wires shared singletons and per-tag listeners in a fixed order, and dispose
 * undoes them so that reboot can run start again on the same folder. Open windows are internal
 * frames on the desktop pane, tracked in a map keyed by name without the .win suffix; each script
 * lookup goes through that map. All Swing work passes through onEdt, which runs its task on the
 * event dispatch thread and waits. Controls and field changes are applied and logged here through
 * TagControlManager, and alarm changes feed the alarm queue.
 */
package com.nortenor.uclair.viewer;

import com.nortenor.common.logging.LoggerManager;
import com.nortenor.common.net.MessageHandler;
import com.nortenor.uclair.alarm.Alarm;
import com.nortenor.uclair.alarm.AnalogGroupAlarm;
import com.nortenor.uclair.alarm.IAlarmConstants;
import com.nortenor.uclair.alarm.TagAlarm;
import com.nortenor.uclair.common.SystemResourceManager;
import com.nortenor.uclair.device.module.DevicePollingManager;
import com.nortenor.uclair.draw.HMIRuntimeDrawingView;
import com.nortenor.uclair.draw.HMIRuntimeView;
import com.nortenor.uclair.draw.common.HMIDrawingFileFilter;
import com.nortenor.uclair.draw.effect.Effect;
import com.nortenor.uclair.draw.effect.EffectList;
import com.nortenor.uclair.draw.effect.TouchEffect;
import com.nortenor.uclair.draw.object.IAlarmTable;
import com.nortenor.uclair.draw.object.IBar;
import com.nortenor.uclair.draw.object.IButton;
import com.nortenor.uclair.draw.object.ICheckBox;
import com.nortenor.uclair.draw.object.IComboBox;
import com.nortenor.uclair.draw.object.IDatePicker;
import com.nortenor.uclair.draw.object.IDrawObject;
import com.nortenor.uclair.draw.object.IDrawTextObject;
import com.nortenor.uclair.draw.object.IGuage;
import com.nortenor.uclair.draw.object.IHistoricalTrend;
import com.nortenor.uclair.draw.object.IListBox;
import com.nortenor.uclair.draw.object.IMultiBar;
import com.nortenor.uclair.draw.object.IRadioButton;
import com.nortenor.uclair.draw.object.IRealTrend;
import com.nortenor.uclair.draw.object.IStaticTable;
import com.nortenor.uclair.draw.object.ITable;
import com.nortenor.uclair.draw.object.ITextBox;
import com.nortenor.uclair.draw.object.ThirdPartyBean;
import com.nortenor.uclair.draw.util.EffectLoader;
import com.nortenor.uclair.event.AbstractHMIEvent;
import com.nortenor.uclair.event.AlarmDrivenEvent;
import com.nortenor.uclair.event.EventGroup;
import com.nortenor.uclair.event.EventGroupList;
import com.nortenor.uclair.event.IHMIEvent;
import com.nortenor.uclair.event.TagDrivenEvent;
import com.nortenor.uclair.exception.ProjectNotLoadedException;
import com.nortenor.uclair.ftp.FileServer;
import com.nortenor.uclair.library.GraphicLibrary;
import com.nortenor.uclair.listeners.AlarmStateListener;
import com.nortenor.uclair.net.AlarmData;
import com.nortenor.uclair.net.ControlData;
import com.nortenor.uclair.net.TagFieldData;
import com.nortenor.uclair.net.TagUpdator;
import com.nortenor.uclair.node.HMINode;
import com.nortenor.uclair.node.ViewerInfo;
import com.nortenor.uclair.project.Project;
import com.nortenor.uclair.project.TagDictionary;
import com.nortenor.uclair.project.deploy.ProjectDeployUnpacker;
import com.nortenor.uclair.runtime.AlarmDataQueue;
import com.nortenor.uclair.runtime.ControlLogger;
import com.nortenor.uclair.runtime.LastTagStatusManager;
import com.nortenor.uclair.runtime.TagControlManager;
import com.nortenor.uclair.script.EngineManager;
import com.nortenor.uclair.script.FunctionManager;
import com.nortenor.uclair.script.Script;
import com.nortenor.uclair.script.functions.IExcelFunction;
import com.nortenor.uclair.script.functions.ISqlFunction;
import com.nortenor.uclair.script.functions.ISystemFunction;
import com.nortenor.uclair.script.functions.ITagFunction;
import com.nortenor.uclair.script.functions.IWindowFunction;
import com.nortenor.uclair.script.functions.impl.CommonTagFunctionImpl;
import com.nortenor.uclair.script.functions.impl.ExcelFunctionImpl;
import com.nortenor.uclair.script.functions.impl.SqlFunctionImpl;
import com.nortenor.uclair.script.functions.impl.SystemFunctionImpl;
import com.nortenor.uclair.security.ISecurityConstants;
import com.nortenor.uclair.security.User;
import com.nortenor.uclair.server.IHMIProcess;
import com.nortenor.uclair.server.LocalDemonClient;
import com.nortenor.uclair.tag.DataTag;
import com.nortenor.uclair.tag.Tag;
import com.nortenor.uclair.util.HmiVMOptions;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;
import javax.script.Invocable;
import javax.script.ScriptEngine;
import javax.swing.JComponent;
import javax.swing.JDesktopPane;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLayeredPane;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

/**
 * The runtime viewer: loads a project folder, binds the script functions, starts the alarms, the
 * events, the device polling and the last tag status of its node, and shows the node's windows
 * live on a desktop.<br>
 * It is the Viewer process of the node. As no data or IO server runs beside it, it also takes the
 * data server's part (TagControlManager and LastTagStatusManager run with that process id), so
 * controls of the node's tags are written here.<br>
 * Start: HMIViewer &lt;project folder&gt; [demon port]. With a demon port it links to the local
 * demon and receives deployed projects on the demon port + 2.
 */
public class HMIViewer implements Viewer, IHMIProcess, AlarmStateListener {
	/** 태그 제어와 최종 상태를 처리하는 프로세스 */
	private static final int OWNER_PROCESS = IHMIProcess.PROCESS_DATA_INTEGRATION_SERVER;

	/**
	 * Built on the event dispatch thread in the constructor, so it exists before start registers
	 * it with the resource manager and sizes it.
	 */
	private JFrame frame;
	/**
	 * Content pane of the frame; windows are added on its default layer, and popups on its popup
	 * layer.
	 */
	private JDesktopPane desktop;
	/**
	 * Keeps opening order. An entry leaves only through the close listener set in showWindow, so
	 * disposing a view is what drops it.
	 */
	private Map<String, HMIRuntimeView> windows = new LinkedHashMap<String, HMIRuntimeView>();
	/**
	 * Used by printing and image saving; cleared when that window closes.
	 */
	private HMIRuntimeView activeView;

	private Project project;
	/**
	 * Kept for reboot, which starts again from the same folder.
	 */
	private URI projectPath;
	private HMINode localNode;
	private ViewerInfo viewerInfo;
	/**
	 * Per-node queue, also handed to the resource manager; alarm changes and acknowledgements put
	 * or remove entries here.
	 */
	private AlarmDataQueue alarmDataQueue;
	/**
	 * Alarms and events are kept only so that dispose can detach and stop what start attached.
	 */
	private List<TagAlarm> alarms = new LinkedList<TagAlarm>();
	private List<IHMIEvent> events = new LinkedList<IHMIEvent>();
	private LastTagStatusManager lastTagStatusManager;
	private DevicePollingManager devicePollingManager;

	/**
	 * Zero until linkDemon; connectDemon reads it again on reboot.
	 */
	private int demonPort;
	/**
	 * Null when no demon port was given; the spread methods then do nothing and reboot skips
	 * reconnecting.
	 */
	private LocalDemonClient demonClient;
	private FileServer fileServer;

	/**
	 * Set in start from whether the node's viewer info names an alarm display or sound operation;
	 * scripts can switch them afterwards.
	 */
	private boolean enableAlarmPopup;
	private boolean enableAlarmSound;
	/**
	 * Decides which control outcomes request shows in a dialog: by default failures are shown and
	 * successes are not.
	 */
	private boolean showSucceededControlResult = false;
	private boolean showFailedControlResult = true;

	public static void main(String[] args) throws Throwable {
		// Without a folder argument it prints the usage and returns; a second argument that is not
		// an integer throws after the viewer has already started.
		if (args.length < 1) {
			System.out.println("HMIViewer <project folder> [demon port]");
			return;
		}
		HMIViewer viewer = new HMIViewer();
		// The folder is made absolute before it becomes a URI, so a relative path resolves against
		// the working folder.
		viewer.start(new File(args[0]).getAbsoluteFile().toURI());
		if (args.length > 1) {
			viewer.linkDemon(Integer.parseInt(args[1]));
		}
	}

	public HMIViewer() {
		// onEdt blocks until the frame exists, so start can use it on any thread.
		onEdt(() -> {
			frame = new JFrame();
			desktop = new JDesktopPane();
			frame.setContentPane(desktop);
			// Closing the window does not dispose it directly; the listener goes through exit,
			// which disposes the runtime and ends the JVM.
			frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
			frame.addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
					exit(0, "사용자에 의해 종료됩니다.");
				}
			});
			return true;
		});
	}

	/**
	 * Loads the project and starts its runtime, then opens the node's start windows.
	 */
	public void start(URI projectPath) throws ProjectNotLoadedException {
		this.projectPath = projectPath;
		project = new Project(projectPath);
		localNode = project.getNetworkConfiguration().getLocalNode();
		// Fails before any shared manager is created, so nothing needs disposing.
		if (null == localNode) {
			throw new ProjectNotLoadedException("이 컴퓨터의 주소를 지닌 노드가 없습니다.");
		}
		// A node without viewer info runs with a default one, so later reads of area, window mode
		// and start windows need no null check.
		viewerInfo = (null != localNode.getViewerInfo()) ? localNode.getViewerInfo() : new ViewerInfo();
		enableAlarmPopup = null != viewerInfo.getAlarmDisplayOperation();
		enableAlarmSound = null != viewerInfo.getAlarmSoundOperation();
		TagDictionary dictionary = project.getTagDictionary();

		alarmDataQueue = AlarmDataQueue.createInstance(localNode.getName());
		SystemResourceManager.createInstance(false, alarmDataQueue).setProject(project);
		SystemResourceManager.getInstance().addTopUI(frame);
		// each control is written to log/Control.N.log of the working folder
		ControlLogger controlLogger = new ControlLogger("ControlLogger", Arrays.asList(LoggerManager.getLogger("Control")), null);
		controlLogger.start();
		// Created as a shared instance with this viewer and OWNER_PROCESS; request and the process
		// methods below reach it through getInstance.
		TagControlManager.createInstance(localNode, OWNER_PROCESS, dictionary, this, controlLogger);
		lastTagStatusManager = new LastTagStatusManager(localNode.getName(), OWNER_PROCESS, dictionary);
		// prepare runs before start; saveLastStatus reports true only while this manager is in its
		// started state.
		lastTagStatusManager.prepare();
		lastTagStatusManager.start();

		// Each project script is added before bindings are set and engines initialized, so the
		// engines see both the scripts and the bound functions.
		EngineManager engineManager = EngineManager.createInstance(true);
		for (Script script : project.getScriptDictionary().getAllScripts()) {
			engineManager.addScript(script);
		}
		FunctionManager functions = FunctionManager.getInstance();
		// Tag functions run under the viewer process id, and the window function binding is this
		// object, so scripts reach openWindow and the component getters below through it.
		functions.setBindingFunction(ITagFunction.BIND_NAME, new CommonTagFunctionImpl(PROCESS_VIEWER, dictionary, this));
		functions.setBindingFunction(ISqlFunction.BIND_NAME, new SqlFunctionImpl(project.getDatabaseConfiguration()));
		functions.setBindingFunction(IExcelFunction.BIND_NAME, new ExcelFunctionImpl());
		functions.setBindingFunction(IWindowFunction.BIND_NAME, this);
		functions.setBindingFunction(ISystemFunction.BIND_NAME, new SystemFunctionImpl(this, this, localNode.getName()));
		engineManager.setBindings(functions.getBindingFunctions());
		engineManager.initEngines();

		// Only non-system data tags that have an alarm are hooked up. The alarm is given its tag
		// first, then inhibit tags looked up by name; a name missing from the dictionary yields
		// null.
		for (DataTag tag : dictionary.getAllNoneSystemDataTags()) {
			TagAlarm alarm = tag.getAlarm();
			if (null != alarm) {
				alarm.setAlarmTag(tag);
				// an analog tag's inhibit tags are named by its alarm kinds
				for (TagAlarm inhibited : (alarm instanceof AnalogGroupAlarm)
						? new ArrayList<TagAlarm>(((AnalogGroupAlarm) alarm).getAnalogAlarmTable().values()) : Arrays.asList(alarm)) {
					inhibited.setInhibitTag((DataTag) dictionary.get(inhibited.getInhibitTagName()));
				}
				// The listener is added before resume, so changes reported after resume reach
				// alarmChanged.
				alarm.addAlarmStateListener(this);
				alarm.resume();
				alarms.add(alarm);
			}
		}
		// Only this node's event groups are loaded; when there are none, no engine is borrowed.
		EventGroupList eventGroups = project.getEventDictionary().getEventGroupList(localNode.getName());
		if (null != eventGroups) {
			// One engine is borrowed for initializing every event and released once all are done.
			ScriptEngine engine = engineManager.getEngine();
			for (EventGroup group : eventGroups.getGroupList()) {
				for (IHMIEvent event : group.toArray()) {
					// A tag-driven event gets the tag its condition names. An alarm-driven event
					// gets that tag's alarm, or null when the tag is missing. An event without a
					// condition gets no source, but every event still gets its inhibit tag and
					// init.
					if (event instanceof TagDrivenEvent && null != ((TagDrivenEvent) event).getCondition()) {
						((TagDrivenEvent) event).setEventTag((DataTag) dictionary.get(((TagDrivenEvent) event).getCondition().getConditionSource()));
					} else if (event instanceof AlarmDrivenEvent && null != ((AlarmDrivenEvent) event).getCondition()) {
						DataTag tag = (DataTag) dictionary.get(((AlarmDrivenEvent) event).getCondition().getConditionSource());
						((AlarmDrivenEvent) event).setEventAlarm(null == tag ? null : tag.getAlarm());
					}
					((AbstractHMIEvent) event).setInhibitTag((DataTag) dictionary.get(((AbstractHMIEvent) event).getInhibitTagName()));
					event.init(engine);
					events.add(event);
				}
			}
			engineManager.releaseEngine(engine);
		}

		devicePollingManager = new DevicePollingManager(project.getDeviceConfiguration(), dictionary);
		devicePollingManager.prepare();
		devicePollingManager.start();

		// Touch effects reach the viewer through this static hook; dispose clears it.
		TouchEffect.setViewer(this);
		GraphicLibrary.createInstance();
		// Start windows open after the frame is shown. A window that fails to open only makes
		// openWindow return false, and the rest still open.
		onEdt(() -> {
			frame.setTitle(project.getProjectConfiguration().getName() + " - " + localNode.getName());
			frame.setBounds(viewerInfo.getArea());
			frame.setVisible(true);
			for (String window : viewerInfo.getStartWindowList()) {
				openWindow(window);
			}
			return true;
		});
	}

	/**
	 * Stops what start began and releases the shared managers, so the runtime can start again.
	 */
	public void dispose() {
		// Windows close first, so their close listeners still find EffectLoader and the map in
		// place and can unload their links.
		closeAllWindows();
		onEdt(() -> {
			frame.dispose();
			return true;
		});
		// Events and alarms are detached and the lists cleared, so a following start does not
		// register them twice.
		for (IHMIEvent event : events) {
			event.dispose();
		}
		events.clear();
		for (TagAlarm alarm : alarms) {
			alarm.removeAlarmStateListener(this);
			alarm.stop();
		}
		alarms.clear();
		// The null checks let dispose run after a start that failed part way; the shared
		// singletons are released last, and a later start creates them again.
		if (null != devicePollingManager) {
			devicePollingManager.dispose();
		}
		if (null != lastTagStatusManager) {
			lastTagStatusManager.dispose();
		}
		if (null != TagControlManager.getInstance()) {
			TagControlManager.getInstance().dispose();
		}
		TouchEffect.setViewer(null);
		EngineManager.disposeEngines();
		SystemResourceManager.disposeResources();
		AlarmDataQueue.disposeQueue();
	}

	/**
	 * Links this process to the local demon and receives the projects deployed to this node.
	 */
	public void linkDemon(int demonPort) throws Exception {
		// Kept so that reboot can reconnect on the same port.
		this.demonPort = demonPort;
		connectDemon();
		fileServer = new FileServer(demonPort + 2);
		fileServer.addPropertyChangeListener(event -> {
			// Only the deploy command starts an unpacker, which is given the event's new value and
			// the last received file.
			if (FileServer.PROP_DEPLOY_COMMAND.equals(event.getPropertyName())) {
				ProjectDeployUnpacker unpacker = new ProjectDeployUnpacker((Integer) event.getNewValue(), fileServer.getReceivedFile());
				unpacker.addPropertyChangeListener(restart -> {
					if (ProjectDeployUnpacker.PROP_RESTART_REQUIRED.equals(restart.getPropertyName())) {
						// the deployer unbinds the receiver after sending; bound again for the next deploy
						try {
							fileServer.rebind(demonPort + 2);
						} catch (Exception e) {
							e.printStackTrace();
						}
						// The server is bound again whether or not a restart follows; the runtime
						// reboots only on a true value.
						if ((Boolean) restart.getNewValue()) {
							reboot();
						}
					}
				});
				unpacker.start();
			}
		});
	}

	/**
	 * The demon's tag data go into the tag dictionary of the running project.
	 */
	private void connectDemon() {
		// On reconnect, the old client is terminated and the updater disposed before new ones are
		// made, so only one client feeds the dictionary.
		if (null != demonClient) {
			demonClient.terminate();
			TagUpdator.dispose();
		}
		// Bound to the current project's dictionary, which is why reboot calls this again after
		// start loads the project anew.
		TagUpdator.createInstance(project.getTagDictionary());
		demonClient = new LocalDemonClient(this, demonPort);
		demonClient.start(PROCESS_VIEWER, PROCESS_NAMES[PROCESS_VIEWER]);
	}

	/**
	 * Runs the task on the event dispatch thread and waits for its result.
	 */
	private static boolean onEdt(BooleanSupplier task) {
		// On the dispatch thread the task runs directly, because invokeAndWait throws when called
		// from that thread.
		if (SwingUtilities.isEventDispatchThread()) {
			return task.getAsBoolean();
		}
		// The one-element array carries the result out of the lambda. If invokeAndWait fails or is
		// interrupted, the trace is printed and false is returned.
		boolean[] result = new boolean[1];
		try {
			SwingUtilities.invokeAndWait(() -> result[0] = task.getAsBoolean());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result[0];
	}

	private static String windowName(String path) {
		// Example: "main.win" becomes "main" and "main" stays "main", so both forms find the same
		// map entry.
		return path.endsWith(".win") ? path.substring(0, path.length() - 4) : path;
	}

	//-------------------------------------
	// Viewer
	//-------------------------------------
	public Project getProject() {
		return project;
	}

	public HMIRuntimeView getActiveView() {
		return activeView;
	}

	public void setActiveView(HMIRuntimeView view) {
		activeView = view;
	}

	public void repaint() {
		desktop.repaint();
	}

	public void showPage(URL pageURL) {
		showNewUrl(pageURL.toString());
	}

	/**
	 * Calls the function of the project's scripts by its name.
	 */
	public void callJavaScript(String function, Object[] param) {
		// The engine is released in finally even when the call fails. A script error is only
		// printed, so the caller cannot tell whether the call succeeded.
		ScriptEngine engine = EngineManager.getInstance().getEngine(100);
		try {
			((Invocable) engine).invokeFunction(function, param);
		} catch (Exception e) {
			System.out.println(function + " : " + e.getMessage());
		} finally {
			EngineManager.getInstance().releaseEngine(engine);
		}
	}

	public boolean printToImage(File file) {
		// Painting happens on the dispatch thread; with no active window, it returns false and
		// writes nothing.
		return onEdt(() -> {
			if (null == activeView) {
				return false;
			}
			BufferedImage image = new BufferedImage(activeView.getWidth(), activeView.getHeight(), BufferedImage.TYPE_INT_RGB);
			Graphics2D g = image.createGraphics();
			activeView.printAll(g);
			g.dispose();
			try {
				// ImageIO.write returns false when it finds no PNG writer.
				return ImageIO.write(image, "png", file);
			} catch (IOException e) {
				System.out.println(file + " : " + e.getMessage());
				return false;
			}
		});
	}

	public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) throws PrinterException {
		// Only page 0 exists; with no active window, nothing prints.
		if (pageIndex > 0 || null == activeView) {
			return NO_SUCH_PAGE;
		}
		Graphics2D g = (Graphics2D) graphics;
		g.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
		// Shrinks the view to fit the imageable area but never enlarges it. Example: a 1200 by 800
		// view on a 600 by 900 area gives min(0.5, 1.125) = 0.5, then min(1, 0.5) = 0.5.
		double scale = Math.min(1, Math.min(pageFormat.getImageableWidth() / activeView.getWidth(),
				pageFormat.getImageableHeight() / activeView.getHeight()));
		g.scale(scale, scale);
		activeView.printAll(g);
		return PAGE_EXISTS;
	}

	//-------------------------------------
	// IWindowFunction
	//-------------------------------------
	public boolean openWindow(String path) {
		return showWindow(path, false);
	}

	public boolean popupWindow(String path) {
		return showWindow(path, true);
	}

	/**
	 * Opens a window of the project's window folder, or brings it to the front when it is open. In
	 * single window mode a frame window replaces the other frame windows; popups stay above them.
	 */
	private boolean showWindow(String path, boolean popup) {
		return onEdt(() -> {
			String name = windowName(path);
			// A window that is already open is raised and made active instead of being loaded
			// again.
			HMIRuntimeView view = windows.get(name);
			if (null != view) {
				view.toFront();
				setActiveView(view);
				return true;
			}
			File file = new File(new File(project.getWindowResourcePath()), HMIDrawingFileFilter.getFileName(name));
			try {
				// A window file that cannot be read is reported on the console, and the method
				// returns false.
				view = new HMIRuntimeView(file);
			} catch (IOException e) {
				System.out.println(e.getMessage());
				return false;
			}
			int level = ((HMIRuntimeDrawingView) view.getDrawingView()).getAccessLevel();
			// An access level of -1 lets anyone open the window; otherwise a user level greater
			// than the window's is refused. Example: a window at level 3 and a user at level 5
			// give 5 > 3, so the view is disposed and a warning is shown; a user at level 2
			// passes.
			if (-1 != level && getUserLevel() > level) {
				view.dispose();
				showWarning(true, name + " : 사용자 레벨 " + level + " 이상만 열 수 있습니다. (현재 레벨 " + getUserLevel() + ")");
				return false;
			}
			// Either the request or the drawing's own popup mode puts the window on the popup
			// layer.
			boolean asPopup = popup || view.isPopupMode();
			if (!asPopup && ViewerInfo.SINGLE_WINDOW_MODE == viewerInfo.getWindowMode()) {
				// A copy is iterated, because each dispose removes its map entry through the close
				// listener.
				for (HMIRuntimeView other : new ArrayList<HMIRuntimeView>(windows.values())) {
					if (JLayeredPane.DEFAULT_LAYER == JLayeredPane.getLayer(other)) {
						other.dispose();
					}
				}
			}
			final HMIRuntimeView opened = view;
			// Captured now so that the listener unloads the same link that is activated below.
			final String linkName = HMIDrawingFileFilter.getLinkFile(file).getName();
			// This is the one place a window leaves the map and unloads its effects, so
			// closeWindow, closeAllWindows and single window mode all go through it.
			view.addInternalFrameListener(new InternalFrameAdapter() {
				public void internalFrameClosed(InternalFrameEvent e) {
					windows.remove(name);
					EffectLoader.getInstance().deactivateDynamicLink(linkName);
					EffectLoader.getInstance().unload(linkName);
					if (activeView == opened) {
						activeView = null;
					}
				}
			});
			view.setName(name);
			// The view is registered and shown before its dynamic links are activated against the
			// tag dictionary, and the open script runs only after the links are active.
			windows.put(name, view);
			desktop.add(view, asPopup ? JLayeredPane.POPUP_LAYER : JLayeredPane.DEFAULT_LAYER);
			view.setVisible(true);
			EffectLoader.getInstance().activateDynamicLink(file, view, project.getTagDictionary());
			view.getDrawingView().startOpenScript();
			setActiveView(view);
			return true;
		});
	}

	public boolean closeWindow(String path) {
		return onEdt(() -> {
			HMIRuntimeView view = windows.get(windowName(path));
			if (null != view) {
				view.dispose();
			}
			// False when no window of that name is open.
			return null != view;
		});
	}

	public boolean closePopupWindow(String path) {
		return closeWindow(path);
	}

	public boolean closeAllWindows() {
		return onEdt(() -> {
			// A copy is iterated, because each dispose removes its entry through the close
			// listener.
			for (HMIRuntimeView view : new ArrayList<HMIRuntimeView>(windows.values())) {
				view.dispose();
			}
			return true;
		});
	}

	public void print() {
		PrinterJob job = PrinterJob.getPrinterJob();
		job.setPrintable(this);
		try {
			// Prints only when the user confirms the dialog; a printer failure is shown as an
			// error dialog.
			if (job.printDialog()) {
				job.print();
			}
		} catch (PrinterException e) {
			showError(true, e.getMessage());
		}
	}

	/**
	 * Saves the active window into the project's tmp folder.
	 */
	public void printToImage() {
		// The name carries the current time in milliseconds, so repeated saves get distinct files
		// unless they fall in the same millisecond.
		printToImage(new File(new File(project.getTempararyResoucePath()), "window_" + System.currentTimeMillis() + ".png").getPath());
	}

	public void printToImage(String path) {
		printToImage(new File(path));
	}

	/**
	 * A bean of the window by its figure id, else the figure itself.
	 */
	private Object findComponent(String windowPath, String componentName) {
		HMIRuntimeView view = windows.get(windowName(windowPath));
		if (null == view) {
			return null;
		}
		Object component = ((HMIRuntimeDrawingView) view.getDrawingView()).getBean(componentName);
		// A bean registered under the name wins over a figure with the same id; with neither, the
		// result is null.
		return (null != component) ? component : view.getDrawing().getFigure(componentName);
	}

	private <T> T find(String windowPath, String componentName, Class<T> type) {
		Object component = findComponent(windowPath, componentName);
		// A component of another type gives null instead of throwing, so each getter below returns
		// null for a wrong kind as well as for a missing name.
		return type.isInstance(component) ? type.cast(component) : null;
	}

	public JComponent getWindowComponent(String windowPath, String componentName) {
		return find(windowPath, componentName, JComponent.class);
	}

	public IButton getButton(String windowPath, String compName) {
		return find(windowPath, compName, IButton.class);
	}

	public ICheckBox getCheckBox(String windowPath, String compName) {
		return find(windowPath, compName, ICheckBox.class);
	}

	public IListBox getListBox(String windowPath, String compName) {
		return find(windowPath, compName, IListBox.class);
	}

	public IComboBox getComboBox(String windowPath, String compName) {
		return find(windowPath, compName, IComboBox.class);
	}

	public IRadioButton getRadioButton(String windowPath, String compName) {
		return find(windowPath, compName, IRadioButton.class);
	}

	public ITextBox getTextBox(String windowPath, String compName) {
		return find(windowPath, compName, ITextBox.class);
	}

	public ITable getTable(String windowPath, String compName) {
		return find(windowPath, compName, ITable.class);
	}

	public IStaticTable getStaticTable(String windowPath, String compName) {
		return find(windowPath, compName, IStaticTable.class);
	}

	public IAlarmTable getAlarmTable(String windowPath, String compName) {
		return find(windowPath, compName, IAlarmTable.class);
	}

	public ThirdPartyBean getThirdPartyBean(String windowPath, String compName) {
		Object component = findComponent(windowPath, compName);
		// Any found bean or figure is wrapped, and each call makes a new wrapper.
		return (null == component) ? null : new ThirdPartyBean(component);
	}

	public IDrawObject getDrawObject(String windowPath, String compName) {
		return find(windowPath, compName, IDrawObject.class);
	}

	public IDrawTextObject getDrawTextObject(String windowPath, String compName) {
		return find(windowPath, compName, IDrawTextObject.class);
	}

	public IDatePicker getDatePicker(String windowPath, String compName) {
		return find(windowPath, compName, IDatePicker.class);
	}

	public IRealTrend getRealTrend(String windowPath, String compName) {
		return find(windowPath, compName, IRealTrend.class);
	}

	public IHistoricalTrend getHistoricalTrend(String windowPath, String compName) {
		return find(windowPath, compName, IHistoricalTrend.class);
	}

	public IGuage getGuage(String windowPath, String compName) {
		return find(windowPath, compName, IGuage.class);
	}

	public IBar getBar(String windowPath, String compName) {
		return find(windowPath, compName, IBar.class);
	}

	public IMultiBar getMultiBar(String windowPath, String compName) {
		return find(windowPath, compName, IMultiBar.class);
	}

	public boolean isEnableAlarmPopup() {
		return enableAlarmPopup;
	}

	public void enableAlarmPopup(boolean enable) {
		enableAlarmPopup = enable;
	}

	public boolean isEnableAlarmSound() {
		return enableAlarmSound;
	}

	public void enableAlarmSound(boolean enable) {
		enableAlarmSound = enable;
	}

	private void showDialog(boolean focusable, String message, int messageType) {
		// Dialogs are built later on the dispatch thread and are modeless, so callers on any
		// thread return at once; focusable false keeps the dialog from taking the focus.
		SwingUtilities.invokeLater(() -> {
			JDialog dialog = new JOptionPane(message, messageType).createDialog(frame, frame.getTitle());
			dialog.setModal(false);
			dialog.setFocusableWindowState(focusable);
			dialog.setVisible(true);
		});
	}

	public void showMessage(boolean focusable, String message) {
		showDialog(focusable, message, JOptionPane.INFORMATION_MESSAGE);
	}

	public void showWarning(boolean focusable, String warning) {
		showDialog(focusable, warning, JOptionPane.WARNING_MESSAGE);
	}

	public void showError(boolean focusable, String error) {
		showDialog(focusable, error, JOptionPane.ERROR_MESSAGE);
	}

	/**
	 * Opens the page with the browser command (-Dhmi.browser.execution.cmd).
	 */
	public void showNewUrl(String url) {
		try {
			// The command and the URL are passed as separate arguments, so no shell splits the
			// URL.
			new ProcessBuilder(HmiVMOptions.BROWSER_EXECUTION_NAME, url).start();
		} catch (IOException e) {
			showError(true, url + " : " + e.getMessage());
		}
	}

	public void showUrl(String url) {
		showNewUrl(url);
	}

	public boolean isShowSucceededControlResult() {
		return showSucceededControlResult;
	}

	public void setShowSucceededControlResult(boolean isShow) {
		showSucceededControlResult = isShow;
	}

	public boolean isShowFailedControlResult() {
		return showFailedControlResult;
	}

	public void setShowFailedControlResult(boolean isShow) {
		showFailedControlResult = isShow;
	}

	public String getUserId() {
		User user = getUser();
		return (null == user) ? null : user.getId();
	}

	public String getUserName() {
		User user = getUser();
		return (null == user) ? null : user.getName();
	}

	public int getUserLevel() {
		User user = getUser();
		// Without a login, the level is NOT_LOGIN_USER_LEVEL, which showWindow compares against
		// window access levels.
		return (null == user) ? ISecurityConstants.NOT_LOGIN_USER_LEVEL : user.getCertifiedLevel();
	}

	public User getUser() {
		return SystemResourceManager.getInstance().getLoginUser();
	}

	/**
	 * A user of this node's group, or one with global access, whose password matches.
	 */
	public boolean login(String id, String password) {
		for (User user : project.getSecurityConfiguration().getUserList(localNode.getName(), true)) {
			// The first user whose id and password both match is logged in; when none matches, the
			// current login stays as it is.
			if (user.getId().equals(id) && user.isPasswordMatch(password)) {
				SystemResourceManager.getInstance().setLoginUser(user);
				return true;
			}
		}
		return false;
	}

	public void logout() {
		SystemResourceManager.getInstance().setLoginUser(null);
	}

	private TouchEffect findTouchEffect(String windowName, String componentName) {
		HMIRuntimeView view = windows.get(windowName(windowName));
		// The effects are keyed by component name, and from an effect list only the touch effect
		// is taken. A missing window, component or touch effect gives null, and the change methods
		// then return false.
		Effect effect = (null == view) ? null : view.getDrawingView().getDrawingEffects().get(componentName);
		if (effect instanceof EffectList) {
			effect = ((EffectList) effect).getEffect(Effect.TOUCH_IDX);
		}
		return (effect instanceof TouchEffect) ? (TouchEffect) effect : null;
	}

	public boolean changeTouchOpenAction(String windowName, String componentName, String actionPath) {
		TouchEffect effect = findTouchEffect(windowName, componentName);
		if (null != effect) {
			// Several window names are separated by semicolons; for example, "main;alarm" becomes
			// [main, alarm].
			effect.setOpenScreenNameList(Arrays.asList(actionPath.split(";")));
		}
		return null != effect;
	}

	public boolean changeTouchCloseAction(String windowName, String componentName, String actionPath) {
		TouchEffect effect = findTouchEffect(windowName, componentName);
		if (null != effect) {
			effect.setCloseScreenNameList(Arrays.asList(actionPath.split(";")));
		}
		return null != effect;
	}

	public boolean changeTouchScriptAction(String windowName, String componentName, String actionCode) {
		TouchEffect effect = findTouchEffect(windowName, componentName);
		if (null != effect) {
			effect.setScript(actionCode);
		}
		return null != effect;
	}

	//-------------------------------------
	// ControlService
	//-------------------------------------
	public boolean control(String tagName, Object value) {
		return request(tagName, ControlData.TYPE_VALUE, value, 0);
	}

	/**
	 * A control of this node is written at once, so there is no result to wait for.
	 */
	public boolean control(String tagName, Object value, boolean onoff, int waitSec) {
		// onoff and waitSec are not used; this is a plain value control.
		return control(tagName, value);
	}

	public boolean pulseOnControl(String tagName, int elapsedTime) {
		return request(tagName, ControlData.TYPE_PULSE_ON, true, elapsedTime);
	}

	public boolean pulseOffControl(String tagName, int elapsedTime) {
		return request(tagName, ControlData.TYPE_PULSE_OFF, false, elapsedTime);
	}

	public boolean pulseControl(String tagName, int elapsedTime) {
		// A pulse without a value toggles: apply takes the opposite of bit 0 of the tag's current
		// value.
		return request(tagName, ControlData.TYPE_PULSE, null, elapsedTime);
	}

	/**
	 * Writes a control of this node's tag into the tag, and of a device tag to its device.
	 */
	private boolean request(String tagName, int controlType, Object value, int pulseInterval) {
		TagControlManager manager = TagControlManager.getInstance();
		DataTag tag = manager.canControll(tagName);
		// A refused tag ends the request with false; nothing is logged and no dialog is shown.
		if (null == tag) {
			return false;
		}
		ControlData data = new ControlData(tag.getKey(), tag.getDataType());
		data.setControlType(controlType);
		data.setValue(value);
		data.setPulseInterval(pulseInterval);
		// The request is stamped with the time and the user before it is applied, so the log
		// records who asked for it.
		data.setRequestTime(System.currentTimeMillis());
		data.setUserId(getUserId());
		boolean result = false;
		// Tags that this process controls are applied in place. Otherwise only value controls on
		// hardware tags go to the device through polling; any other case leaves the result false
		// and logs nothing.
		if (manager.isLocalControlProcessing(tag)) {
			result = apply(manager, tag, data);
		} else if (tag.isHardwareTag() && ControlData.TYPE_VALUE == controlType) {
			result = devicePollingManager.control(tag.getKey(), data.getValue());
			data.setControlSuccess(result);
			data.setControlTime(System.currentTimeMillis());
			manager.logData(true, data);
		}
		// With the defaults, a failure shows an error dialog and a success shows nothing.
		if (result ? showSucceededControlResult : showFailedControlResult) {
			showDialog(false, tag.getKey() + (result ? " 제어 성공" : " 제어 실패"),
					result ? JOptionPane.INFORMATION_MESSAGE : JOptionPane.ERROR_MESSAGE);
		}
		return result;
	}

	private boolean apply(TagControlManager manager, DataTag tag, ControlData data) {
		boolean result;
		switch (data.getControlType()) {
		case ControlData.TYPE_PULSE:
			// PULSE toggles bit 0, while PULSE_ON and PULSE_OFF pulse to true and to false; each
			// passes the request's pulse interval.
			result = manager.addVirtualTagPulse(tag, !tag.getBitValue(0), data.getPulseInterval());
			break;
		case ControlData.TYPE_PULSE_ON:
		case ControlData.TYPE_PULSE_OFF:
			result = manager.addVirtualTagPulse(tag, ControlData.TYPE_PULSE_ON == data.getControlType(), data.getPulseInterval());
			break;
		default:
			result = tag.setValueObject(data.getValue());
		}
		// Success and time are set after the write, so the log records the outcome.
		data.setControlSuccess(result);
		data.setControlTime(System.currentTimeMillis());
		manager.logData(true, data);
		return result;
	}

	public boolean changeTagField(String tagName, int fieldId, Object value) {
		TagControlManager manager = TagControlManager.getInstance();
		Tag tag = manager.canTagFieldChange(tagName);
		// The data is built even for a refused tag. It is applied, logged and spread only when the
		// tag exists and this process handles its field changes.
		TagFieldData data = new TagFieldData(tagName, fieldId, value);
		data.setRequestTime(System.currentTimeMillis());
		return null != tag && manager.isLocalTagFieldChangeProcessing(tag) && apply(manager, tag, data);
	}

	private boolean apply(TagControlManager manager, Tag tag, TagFieldData data) {
		boolean result;
		try {
			// A failing setField is caught: its message stays on the data and the change counts as
			// failed.
			result = tag.setField(data.getField(), data.getValue());
		} catch (Exception e) {
			data.setFailMessage(e.getMessage());
			result = false;
		}
		data.setChangeSuccess(result);
		data.setChangeTime(System.currentTimeMillis());
		manager.logData(true, data);
		if (result) {
			// Only a successful change is sent on, and only when a demon is linked.
			spread(tag.getKey(), data.getField(), data.getValue());
		}
		return result;
	}

	public boolean processTagFieldChange(int ngServerId, String tagName, List<TagFieldData> list) {
		TagControlManager manager = TagControlManager.getInstance();
		for (TagFieldData data : list) {
			// Each item is answered whether or not it was applied, and an unknown tag is marked
			// failed; the batch itself always returns true.
			Tag tag = manager.canTagFieldChange(data.getId());
			if (null == tag || !apply(manager, tag, data)) {
				data.setChangeSuccess(false);
			}
			manager.response(data);
		}
		return true;
	}

	public boolean processControlData(int ngServerId, String order, List<ControlData> list) {
		TagControlManager manager = TagControlManager.getInstance();
		for (ControlData data : list) {
			// As with field changes, each item is answered, and an unknown tag or a failed apply
			// is marked unsuccessful.
			DataTag tag = manager.canControll(data.getId());
			if (null == tag || !apply(manager, tag, data)) {
				data.setControlSuccess(false);
			}
			manager.response(data);
		}
		return true;
	}

	/**
	 * Acknowledges the alarms in the queue; an alarm both recovered and acknowledged leaves it.
	 */
	public boolean ackAlarm(List<AlarmData> listData) {
		for (AlarmData alarmData : listData) {
			// Works on a copy, so the caller's data stays unchanged; the copy gains the ack bit
			// and the ack time and is marked as a user action.
			AlarmData acked = new AlarmData();
			acked.copyFrom(alarmData);
			acked.setAlarmState(acked.getAlarmState() | IAlarmConstants.STATE_ACK);
			acked.setAckTime(System.currentTimeMillis());
			acked.setUserMarking(true);
			// A recovered alarm that is acknowledged is finished, so it leaves the queue; an
			// active one is put back as acknowledged.
			if (acked.isRecovered()) {
				alarmDataQueue.remove(acked);
			} else {
				alarmDataQueue.put(acked);
			}
		}
		return true;
	}

	public boolean ackAllAlarm() {
		List<AlarmData> unacked = new LinkedList<AlarmData>();
		// Only unacknowledged entries are collected, so alarms that are already acknowledged keep
		// their ack time.
		for (AlarmData alarmData : alarmDataQueue.getAllData(false)) {
			if (!alarmData.isAcked()) {
				unacked.add(alarmData);
			}
		}
		return ackAlarm(unacked);
	}

	/**
	 * No other process is linked for requests and responses, so there is no handler.
	 */
	public MessageHandler findRequester(int ngServerId, String order) {
		return null;
	}

	public MessageHandler findResponser(int ngServerId, String order) {
		return null;
	}

	//-------------------------------------
	// AlarmStateListener
	//-------------------------------------
	/**
	 * Each state change of a tag's alarm goes to the alarm queue as this node's alarm data.
	 */
	public void alarmChanged(Alarm alarm, int preState, int curState) {
		// start registers only TagAlarm instances, so the cast holds for the alarms attached
		// there.
		DataTag tag = ((TagAlarm) alarm).getAlarmTag();
		AlarmData alarmData = new AlarmData(alarm);
		alarmData.setTagId(tag.getKey());
		alarmData.setTagDescription(tag.getDescription());
		alarmData.setDataType(tag.getDataType());
		alarmData.setTagValue(tag.getValueObject());
		alarmData.setAlarmOwnerNode(localNode.getName());
		alarmData.setLocal();
		// a recover keeps the acknowledge its arise has in the queue, and so leaves the queue
		List<AlarmData> held = alarmDataQueue.get(tag.getKey());
		if (alarmData.isRecovered() && null != held) {
			for (AlarmData old : held) {
				// Example: an alarm acknowledged while active sits in the queue with arise time T.
				// Its recover with the same type and time T takes over the ack bit and ack time,
				// so it counts as acknowledged and is removed.
				if (old.isAcked() && old.getAlarmType() == alarmData.getAlarmType() && old.getAriseTime() == alarmData.getAriseTime()) {
					alarmData.setAlarmState(alarmData.getAlarmState() | IAlarmConstants.STATE_ACK);
					alarmData.setAckTime(old.getAckTime());
				}
			}
		}
		// An unacknowledged recover stays in the queue until ackAlarm removes it.
		if (alarmData.isAcked()) {
			alarmDataQueue.remove(alarmData);
		} else {
			alarmDataQueue.put(alarmData);
		}
	}

	//-------------------------------------
	// IHMIProcess
	//-------------------------------------
	public byte getProcessId() {
		return PROCESS_VIEWER;
	}

	public void setProject(Project project) {
		// Only replaces the field; nothing that start built is reloaded.
		this.project = project;
	}

	/**
	 * Starts the runtime again from the project folder, as deployed files need.
	 */
	public void reboot() {
		// Runs a full dispose, then start on the same folder; if loading fails, the trace is
		// printed and the method goes on.
		dispose();
		try {
			start(projectPath);
		} catch (ProjectNotLoadedException e) {
			e.printStackTrace();
		}
		// Rebuilds the tag updater and the demon client against the newly loaded dictionary.
		if (null != demonClient) {
			connectDemon();
		}
	}

	/**
	 * The runtime is disposed before the demon link and the file server stop; the JVM then exits
	 * with type as its status.
	 */
	public void exit(int type, String description) {
		System.out.println(description);
		dispose();
		if (null != demonClient) {
			demonClient.terminate();
		}
		if (null != fileServer) {
			fileServer.terminate();
		}
		System.exit(type);
	}

	/**
	 * The tag values are written to the status file as they change, so it is up to date while the
	 * manager runs.
	 */
	public boolean saveLastStatus() {
		// True only while the manager exists and is in its started state.
		return null != lastTagStatusManager && LastTagStatusManager.STATE_START == lastTagStatusManager.getState();
	}

	public void spread(List<TagFieldData> tagfieldDataList) {
		if (null != demonClient) {
			// Without a linked demon, the change stays local.
			demonClient.sendTagFieldUpdateMessage(tagfieldDataList);
		}
	}

	public void spread(String tagName, int tagFieldID, Object data) {
		if (null != demonClient) {
			demonClient.sendTagFieldUpdateMessage(tagName, tagFieldID, data);
		}
	}

	public void spreadAccept(List<TagFieldData> tagfieldDataList) {
		for (TagFieldData data : tagfieldDataList) {
			// Tags missing from the current dictionary are skipped, and a failing field is
			// printed, so one bad item does not stop the rest.
			Tag tag = project.getTagDictionary().get(data.getId());
			try {
				if (null != tag) {
					tag.setField(data.getField(), data.getValue());
				}
			} catch (Exception e) {
				System.out.println(data.getId() + " : " + e.getMessage());
			}
		}
	}

	/**
	 * The viewer keeps no count of the spread data.
	 */
	public void saveSpreadedData(int counterTarget) {
	}
}
