/*
 * Drives each bean's design-time customizer through BeansCustomizerDialog as a user would, then
 * checks that the bean changed, that an undoable edit reached the UndoManager, and that undo
 * restored the old value. Each case builds a customizer reflectively from the bean's BeanInfo and
 * opens it in the dialog on a proxy DrawingView whose only answer is the shared drawing. It then
 * edits one widget chosen by the Edit kind and presses OK on the event thread while the test
 * thread answers any message box. The main test collects failures in a list rather than stopping
 * at the first, so one run reports every failing bean. Further tests cover single dialogs and
 * panels: marks, typed tags, alarm columns and colors, trend model switches, removed table cells
 * and dialogs closed by the window button.
 */
package com.nortenor.uclair.draw.bean.customizer;

import static org.junit.jupiter.api.Assertions.*;

import com.jidesoft.combobox.ColorComboBox;
import com.nortenor.uclair.collection.CollectionList;
import com.nortenor.uclair.collection.TrendDataCollection;
import com.nortenor.uclair.draw.HMIDrawing;
import com.nortenor.uclair.draw.bean.BeanRuntime;
import com.nortenor.uclair.draw.bean.alarm.CanvasAlarm;
import com.nortenor.uclair.draw.bean.alarm.CanvasAlarmInfo;
import com.nortenor.uclair.draw.bean.alarm.ICanvasAlarmConstants;
import com.nortenor.uclair.draw.bean.alarm.customizer.CanvasAlarmCustomizer;
import com.nortenor.uclair.draw.bean.alarm.customizer.CanvasAlarmDisplayColorPanel;
import com.nortenor.uclair.draw.bean.alarm.customizer.CanvasAlarmDisplayFormatPanel;
import com.nortenor.uclair.draw.bean.bar.Bar;
import com.nortenor.uclair.draw.bean.bar.BarMarkInfo;
import com.nortenor.uclair.draw.bean.bar.customizer.BarDataPanel;
import com.nortenor.uclair.draw.bean.bar.customizer.BarOptionMarkDialog;
import com.nortenor.uclair.draw.bean.bar.customizer.BarOptionTableModel;
import com.nortenor.uclair.draw.bean.button.CanvasButton;
import com.nortenor.uclair.draw.bean.cctv.CCTV;
import com.nortenor.uclair.draw.bean.checkbox.CanvasCheckBox;
import com.nortenor.uclair.draw.bean.combobox.CanvasComboBox;
import com.nortenor.uclair.draw.bean.datepicker.DatePicker;
import com.nortenor.uclair.draw.bean.guage.dial.Guage;
import com.nortenor.uclair.draw.bean.guage.dial.GuageMarkInfo;
import com.nortenor.uclair.draw.bean.guage.dial.customizer.GuageOptionMarkDialog;
import com.nortenor.uclair.draw.bean.guage.dial.customizer.GuageOptionTableModel;
import com.nortenor.uclair.draw.bean.guage.meter.Meter;
import com.nortenor.uclair.draw.bean.guage.meter.customizer.MeterOptionMarkDialog;
import com.nortenor.uclair.draw.bean.historytrend.HistoryTrend;
import com.nortenor.uclair.draw.bean.listbox.CanvasListBox;
import com.nortenor.uclair.draw.bean.multibar.MultiBar;
import com.nortenor.uclair.draw.bean.radiobutton.CanvasRadioButton;
import com.nortenor.uclair.draw.bean.table.dynamictable.DynamicTable;
import com.nortenor.uclair.draw.bean.table.dynamictable.DynamicTableInfo;
import com.nortenor.uclair.draw.bean.table.dynamictable.customizer.DynamicTableDataPanel;
import com.nortenor.uclair.draw.bean.table.statictable.StaticTable;
import com.nortenor.uclair.draw.bean.textbox.CanvasTextBox;
import com.nortenor.uclair.draw.bean.timetrend.common.TimeTrendDateMarkInfo;
import com.nortenor.uclair.draw.bean.timetrend.history.HistoryTimeTrend;
import com.nortenor.uclair.draw.bean.timetrend.history.HistoryTrendDataTagInfo;
import com.nortenor.uclair.draw.bean.timetrend.history.HistoryTrendDateMarkInfo;
import com.nortenor.uclair.draw.bean.timetrend.history.HistoryTrendGroupInfo;
import com.nortenor.uclair.draw.bean.timetrend.history.HistoryTrendInfo;
import com.nortenor.uclair.draw.bean.timetrend.history.customizer.HistoryTimeTrendMarkDialog;
import com.nortenor.uclair.draw.bean.timetrend.history.customizer.HistoryTimeTrendTagDialog;
import com.nortenor.uclair.draw.bean.timetrend.real.RealTimeTrend;
import com.nortenor.uclair.draw.bean.timetrend.real.customizer.RealTimeTrendMarkDialog;
import com.nortenor.uclair.draw.bean.trend.RealTrend;
import com.nortenor.uclair.draw.bean.ums.ui.UmsConfigPanel;
import com.nortenor.uclair.util.TagListWindowDialog;

import java.awt.Color;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.beans.Beans;
import java.beans.Customizer;
import java.beans.Introspector;
import java.lang.reflect.Proxy;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.undo.UndoManager;

import org.jhotdraw.draw.DrawingView;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Each bean's customizer, found through its BeanInfo, opens in BeansCustomizerDialog; a changed
 * setting reaches the bean on OK and undoing the posted edit restores it.
 */
public class BeansCustomizerDialogTest {

	/**
	 * Rebuilt before each test, so the undo history seen by one test holds only the edits that
	 * test's drawing posted.
	 */
	private HMIDrawing drawing;
	private UndoManager undo;
	private DrawingView view;

	@BeforeEach
	public void openEditor() {
		// Beans.setDesignTime is a process-wide flag, so closeEditor switches it back off after
		// every test.
		Beans.setDesignTime(true);
		drawing = new HMIDrawing();
		undo = new UndoManager();
		// Every UndoableEdit the drawing fires is recorded here; customize checks it with canUndo
		// and reverses it with undo.
		drawing.addUndoableEditListener(undo);
		// The view is a dynamic proxy: getDrawing returns the test drawing and every other call
		// returns null.
		view = (DrawingView) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { DrawingView.class },
				(proxy, method, args) -> "getDrawing".equals(method.getName()) ? drawing : null);
	}

	@AfterEach
	public void closeEditor() {
		Beans.setDesignTime(false);
	}

	/**
	 * Builds a new customizer of the class named in the bean's BeanDescriptor through its
	 * no-argument constructor. When prepare is not null, it runs before the customizer is given
	 * any bean. A bean whose descriptor names no customizer class fails here with an exception,
	 * which check records as a failure.
	 */
	private static Customizer newCustomizer(Object bean, Consumer<Customizer> prepare) throws Exception {
		Customizer customizer = (Customizer) Introspector.getBeanInfo(bean.getClass()).getBeanDescriptor().getCustomizerClass()
				.getDeclaredConstructor().newInstance();
		if (null != prepare) {
			prepare.accept(customizer);
		}
		return customizer;
	}

	/** The widget that a case edits: the first one of its kind in the customizer. */
	private enum Edit {
		/** ticks the check box */
		CHECK,
		/** ticks the last check box: one of the last tab */
		LAST_CHECK,
		/** steps the spinner up */
		SPINNER,
		/** types a name and inserts it into the item list */
		ITEM,
		/** types into the text field */
		TEXT,
		/** picks another radio button */
		RADIO
	}

	/**
	 * Returns the first enabled, editable text field and skips fields whose parent is a spinner's
	 * editor, so TEXT and ITEM never type into a spinner; returns null when none matches.
	 */
	private static JTextField editableField(Container panel) {
		for (JTextField field : BeanRuntime.findAll(panel, JTextField.class)) {
			if (field.isEnabled() && field.isEditable() && !(field.getParent() instanceof JSpinner.DefaultEditor)) {
				return field;
			}
		}
		return null;
	}

	/**
	 * CHECK takes the first check box found and LAST_CHECK the last; with boxes [a, b, c], CHECK
	 * gives a and LAST_CHECK gives c. With no boxes, get throws IndexOutOfBoundsException.
	 */
	private static JCheckBox checkBox(Container panel, Edit kind) {
		List<JCheckBox> boxes = BeanRuntime.findAll(panel, JCheckBox.class);
		return boxes.get(Edit.CHECK == kind ? 0 : boxes.size() - 1);
	}

	/** What the customizer shows for the bean in the widget edited. */
	private static Object shown(Customizer customizer, Edit kind) {
		Container panel = (Container) customizer;
		// Each case returns a boxed value, so customize can compare before and after with equals:
		// a Boolean, the spinner's value, an Integer size or index, or a String.
		switch (kind) {
		case CHECK:
		case LAST_CHECK:
			return checkBox(panel, kind).isSelected();
		case SPINNER:
			return BeanRuntime.find(panel, JSpinner.class).getValue();
		// An inserted item shows as the list size growing from n to n+1.
		case ITEM:
			return BeanRuntime.find(panel, JList.class).getModel().getSize();
		case TEXT:
			return editableField(panel).getText();
		default:
			// RADIO reads back the index of the first selected radio button, or -1 when none is
			// selected.
			List<JRadioButton> radios = BeanRuntime.findAll(panel, JRadioButton.class);
			for (int i = 0; i < radios.size(); i++) {
				if (radios.get(i).isSelected()) {
					return i;
				}
			}
			return -1;
		}
	}

	private static void edit(Customizer customizer, Edit kind) {
		Container panel = (Container) customizer;
		switch (kind) {
		case CHECK:
		case LAST_CHECK:
			checkBox(panel, kind).doClick();
			break;
		case SPINNER:
			JSpinner spinner = BeanRuntime.find(panel, JSpinner.class);
			// Steps once to the model's next value; for example, a number model at 5 with step 1
			// moves to 6.
			spinner.setValue(spinner.getModel().getNextValue());
			break;
		case ITEM:
			JTextField name = editableField(panel);
			name.setText("item");
			// The button is looked up only inside the name field's own parent, so the insert
			// button must share that container with the field.
			BeanRuntime.find(name.getParent(), JButton.class).doClick();
			break;
		case TEXT:
			JTextField field = editableField(panel);
			// Appending "1" always changes the text, even in an empty field, which becomes "1".
			field.setText(field.getText() + "1");
			break;
		default:
			// Clicks the first unselected radio button and stops. If every radio button is already
			// selected, nothing changes and customize reports the bean unchanged.
			for (JRadioButton radio : BeanRuntime.findAll(panel, JRadioButton.class)) {
				if (!radio.isSelected()) {
					radio.doClick();
					return;
				}
			}
		}
	}

	/** The bean's customizer in the dialog, as the designer's "Bean properties" opens it. */
	private BeansCustomizerDialog open(Object bean, Customizer customizer) throws Exception {
		// The dialog is never made visible; the property descriptors and view are set first, and
		// the bean is given last.
		BeansCustomizerDialog dialog = new BeansCustomizerDialog(customizer);
		dialog.setPropertyDescriptors(Introspector.getBeanInfo(bean.getClass()).getPropertyDescriptors());
		dialog.setEditor(view);
		dialog.setObject(bean);
		return dialog;
	}

	private static void pressOk(Container dialog) {
		// Clicks every button whose text matches OK_NAME, ignoring case. If none matches, nothing
		// is clicked and the bean keeps its values.
		for (JButton button : BeanRuntime.findAll(dialog, JButton.class)) {
			if (BeansCustomizerDialog.OK_NAME.equalsIgnoreCase(button.getText())) {
				button.doClick();
			}
		}
	}

	/**
	 * Runs the action on the event thread; a message box it shows is answered OK. Returns the
	 * message of the box, or null.
	 */
	private static Object answered(Runnable action) throws Exception {
		CountDownLatch done = new CountDownLatch(1);
		Throwable[] thrown = new Throwable[1];
		// The action is queued with invokeLater rather than invokeAndWait, so this thread stays
		// free to find and answer a modal box that would otherwise block the action.
		SwingUtilities.invokeLater(() -> {
			try {
				action.run();
			} catch (Throwable e) {
				// Anything thrown on the event thread is kept and rethrown below, wrapped in an
				// Exception, so a failing action fails the caller.
				thrown[0] = e;
			} finally {
				done.countDown();
			}
		});
		Object message = null;
		// Until the action finishes, every 50 ms each showing JDialog that contains a JOptionPane
		// is answered with OK_OPTION. message keeps the last box seen, so when two boxes appear
		// only the second message is returned.
		while (!done.await(50, TimeUnit.MILLISECONDS)) {
			for (Window window : Window.getWindows()) {
				JOptionPane box = window.isShowing() && window instanceof JDialog ? BeanRuntime.find((JDialog) window, JOptionPane.class) : null;
				if (null != box) {
					message = box.getMessage();
					// Setting the pane's value is what its OK button does; the box closes and the
					// blocked action resumes.
					SwingUtilities.invokeLater(() -> box.setValue(JOptionPane.OK_OPTION));
				}
			}
		}
		if (null != thrown[0]) {
			throw new Exception(thrown[0]);
		}
		return message;
	}

	/**
	 * Opens the bean's customizer in the dialog, edits one setting, presses OK and undoes the
	 * posted edit; a fresh customizer shows the edited and then the original value. Returns null
	 * when it worked, else what went wrong.
	 */
	private String customize(Object bean, Edit kind, Consumer<Customizer> prepare) throws Exception {
		Customizer customizer = newCustomizer(bean, prepare);
		BeansCustomizerDialog dialog = open(bean, customizer);
		// Read right after the dialog was opened on the bean, so before holds the bean's original
		// value.
		Object before = shown(customizer, kind);
		// A rejected value shows a warning box over the dialog.
		Object warning = answered(() -> {
			edit(customizer, kind);
			pressOk(dialog);
		});
		// Disposed before any checks, including when a warning box was answered.
		dialog.dispose();
		if (null != warning) {
			return "rejected: " + warning;
		}
		// A fresh customizer opened on the bean shows what the bean now holds, not what the edited
		// widgets hold.
		Customizer check = newCustomizer(bean, prepare);
		check.setObject(bean);
		Object edited = shown(check, kind);
		// For example, CHECK reading false before and false again means the click never reached
		// the bean on OK.
		if (before.equals(edited)) {
			return "bean unchanged (" + before + ")";
		}
		// canUndo is false when OK posted no edit, unless an earlier step on the same UndoManager
		// left one.
		if (!undo.canUndo()) {
			return "no edit posted";
		}
		// undo reverses only the most recent edit, so the whole OK must arrive as one edit for the
		// original value to come back.
		undo.undo();
		check = newCustomizer(bean, prepare);
		check.setObject(bean);
		if (!before.equals(shown(check, kind))) {
			return "undo did not restore " + before + " (shows " + shown(check, kind) + ")";
		}
		return null;
	}

	/**
	 * Filled by check and compared with an empty list at the end of a test, so the failure message
	 * names every failing bean.
	 */
	private final List<String> failures = new ArrayList<String>();

	/**
	 * Any Throwable, including an assertion error, becomes a "SimpleName: exception" entry, so the
	 * remaining beans still run.
	 */
	private void check(Object bean, Edit kind, Consumer<Customizer> prepare) {
		try {
			String failure = customize(bean, kind, prepare);
			if (null != failure) {
				failures.add(bean.getClass().getSimpleName() + ": " + failure);
			}
		} catch (Throwable e) {
			e.printStackTrace();
			failures.add(bean.getClass().getSimpleName() + ": " + e);
		}
	}

	@Test
	public void eachCustomizerChangesAndUndoes() throws Exception {
		BeanRuntime runtime = new BeanRuntime();
		// The editor shows the project's tags in the tag pickers.
		TagListWindowDialog.setCurrentTagDictionary(runtime.project.getTagDictionary());
		// The finally block clears the static tag dictionary and disposes the runtime even when a
		// check throws.
		try {
			check(new Bar(), Edit.CHECK, null);
			check(new CanvasButton(), Edit.CHECK, null);
			CCTV cctv = new CCTV();
			// The camera gets a domain name and an address before its customizer opens on it.
			cctv.getCCTVInfo().setDomainName("camera");
			cctv.getCCTVInfo().setIpAdress("127.0.0.1");
			check(cctv, Edit.TEXT, null);
			check(new CanvasCheckBox(), Edit.TEXT, null);
			check(new CanvasComboBox(), Edit.SPINNER, null);
			check(new DatePicker(), Edit.RADIO, null);
			check(new Guage(), Edit.CHECK, null);
			check(new Meter(), Edit.CHECK, null);
			check(new HistoryTrend(), Edit.CHECK, null);
			check(new CanvasListBox(), Edit.ITEM, null);
			MultiBar multiBar = new MultiBar();
			multiBar.getInfo().getCommonInfo().setMaxValue(BigDecimal.valueOf(100));
			check(multiBar, Edit.SPINNER, null);
			check(new CanvasRadioButton(), Edit.CHECK, null);
			check(new StaticTable(), Edit.SPINNER, null);
			check(new DynamicTable(), Edit.CHECK, null);
			check(new CanvasTextBox(), Edit.CHECK, null);
			check(new HistoryTimeTrend(), Edit.CHECK, null);
			// An option changed alone is undone alone, after a change of the data.
			HistoryTimeTrend history = new HistoryTimeTrend();
			Customizer first = newCustomizer(history, null);
			BeansCustomizerDialog dialog = open(history, first);
			// This first OK ticks the first check box and stays on the undo stack; check then
			// ticks the last box and undoes only that edit.
			answered(() -> {
				edit(first, Edit.CHECK);
				pressOk(dialog);
			});
			check(history, Edit.LAST_CHECK, null);
			Customizer after = newCustomizer(history, null);
			after.setObject(history);
			// After that undo the first box still shows true, so the earlier change was not undone
			// with the later one.
			assertEquals(Boolean.TRUE, shown(after, Edit.CHECK));
			check(new RealTimeTrend(), Edit.CHECK, null);
			check(new RealTrend(), Edit.CHECK, null);
			check(new UmsConfigPanel(), Edit.TEXT, null);
			// prepare hands the alarm customizer the project's alarm configuration each time
			// customize builds one.
			check(new CanvasAlarm(), Edit.CHECK,
					c -> ((CanvasAlarmCustomizer) c).setAlarmConfiguration(runtime.project.getAlarmConfiguration()));
		} finally {
			TagListWindowDialog.setCurrentTagDictionary(null);
			runtime.dispose();
		}
		// An empty list means every bean passed; otherwise the assertion shows the collected
		// messages.
		assertEquals(new ArrayList<String>(), failures);
	}

	@Test
	public void radioButtonItemAddedIsUndone() throws Exception {
		// One item is inserted into the radio button's list, and undo must bring its size back.
		check(new CanvasRadioButton(), Edit.ITEM, null);
		assertEquals(new ArrayList<String>(), failures);
	}

	@Test
	public void alarmColumnsStayWhenItsCustomizerOpensAgain() throws Exception {
		BeanRuntime runtime = new BeanRuntime();
		try {
			CanvasAlarm alarm = new CanvasAlarm();
			BeansCustomizerDialog dialog = open(alarm,
					newCustomizer(alarm, c -> ((CanvasAlarmCustomizer) c).setAlarmConfiguration(runtime.project.getAlarmConfiguration())));
			// OK is pressed with no edit at all.
			answered(() -> pressOk(dialog));
			// The hidden dialog is shown on the bean again.
			dialog.setObject(alarm);
			// The format table must still hold one entry per column in ALARM_DISPLAY_TABLELIST
			// after the bean is set on the dialog a second time.
			assertEquals(ICanvasAlarmConstants.ALARM_DISPLAY_TABLELIST.length, alarm.getInfo().getFormatFilter().getFormatTable().size());
			dialog.dispose();
		} finally {
			runtime.dispose();
		}
	}

	/**
	 * A mark up to 10 in the given color; only the color tells the two marks of the test apart.
	 */
	private static GuageMarkInfo mark(Color color) {
		GuageMarkInfo mark = new GuageMarkInfo();
		mark.setMaxValue(new BigDecimal("10"));
		mark.setMarkColor(color);
		return mark;
	}

	@Test
	public void guageKeepsAMarkThatReplacesAnother() throws Exception {
		BeanRuntime runtime = new BeanRuntime();
		TagListWindowDialog.setCurrentTagDictionary(runtime.project.getTagDictionary());
		try {
			Guage guage = new Guage();
			// The gauge starts with one red mark at index 0.
			guage.getInfo().getOptionInfo().getMarkList().add(mark(Color.RED));
			Customizer customizer = newCustomizer(guage, null);
			BeansCustomizerDialog dialog = open(guage, customizer);
			// The red mark is removed and a blue one added in the option tab's mark table.
			GuageOptionTableModel marks = (GuageOptionTableModel) BeanRuntime.find((Container) customizer, JTable.class).getModel();
			// Removing index 0 and then adding the blue mark leaves exactly one mark, so after OK
			// the blue mark must be at index 0.
			marks.removeMarkInfo(0);
			marks.addMarkInfo(mark(Color.BLUE));
			// assertNull: OK must bring up no warning box.
			assertNull(answered(() -> pressOk(dialog)));
			dialog.dispose();
			assertEquals(Color.BLUE, guage.getInfo().getOptionInfo().getMarkList().get(0).getMarkColor());
		} finally {
			TagListWindowDialog.setCurrentTagDictionary(null);
			runtime.dispose();
		}
	}

	/** A history trend of the tag in the basic group "tanks", on the trend model "minutes(plant)". */
	private static HistoryTimeTrend historyTrend(BeanRuntime runtime) {
		HistoryTimeTrend trend = new HistoryTimeTrend();
		HistoryTrendInfo info = trend.getInfo();
		HistoryTrendGroupInfo group = new HistoryTrendGroupInfo();
		group.setGroupName("tanks");
		HistoryTrendDataTagInfo tag = new HistoryTrendDataTagInfo();
		// The group holds one tag, runtime.level, and below it is named as the basic group.
		tag.setTag(runtime.level);
		group.getTagList().add(tag);
		info.getDataInfo().getGroupList().add(group);
		info.getDataInfo().setBasicGroupName("tanks");
		// The name has the form model(list), the same form the trend model combo box offers, such
		// as hours(plant) in the test below.
		info.getCommonInfo().setTrendName("minutes(plant)");
		trend.setInfo(info);
		return trend;
	}

	@Test
	public void barTakesATypedTagAndAnAddedMark() throws Exception {
		BeanRuntime runtime = new BeanRuntime();
		TagListWindowDialog.setCurrentTagDictionary(runtime.project.getTagDictionary());
		try {
			Bar bar = new Bar();
			Customizer customizer = newCustomizer(bar, null);
			BeansCustomizerDialog dialog = open(bar, customizer);
			assertNull(answered(() -> {
				// The key is typed with spaces around it; the asserts below expect the bar to get
				// runtime.level's key and tag without them.
				BeanRuntime.find(BeanRuntime.find((Container) customizer, BarDataPanel.class), JTextField.class).setText(" plant.level ");
				((BarOptionTableModel) BeanRuntime.find((Container) customizer, JTable.class).getModel()).addMarkInfo(new BarMarkInfo());
				pressOk(dialog);
			}));
			assertEquals(runtime.level.getKey(), bar.getInfo().getDataInfo().getTagKey());
			assertEquals(runtime.level, bar.getInfo().getDataInfo().getTag());
			assertEquals(1, bar.getInfo().getOptionInfo().getMarkList().size());
			// OK on the unchanged bar posts no edit, so one undo takes the mark away.
			BeansCustomizerDialog again = open(bar, newCustomizer(bar, null));
			assertNull(answered(() -> pressOk(again)));
			undo.undo();
			assertEquals(0, bar.getInfo().getOptionInfo().getMarkList().size());
		} finally {
			TagListWindowDialog.setCurrentTagDictionary(null);
			runtime.dispose();
		}
	}

	@Test
	public void historyTrendKeepsItsBasicGroupOnATrendModelSwitch() throws Exception {
		BeanRuntime runtime = new BeanRuntime();
		try {
			// Two trend models, minutes and hours, are built in the list plant, each collecting
			// runtime.level's key, and the list is registered in the project under plant.
			CollectionList models = new CollectionList("plant");
			for (String name : new String[] { "minutes", "hours" }) {
				TrendDataCollection model = new TrendDataCollection();
				model.setCollectionName(name);
				model.setCollectionList(new ArrayList<String>(List.of(runtime.level.getKey())));
				models.addTrendDataCollection(model);
			}
			runtime.project.getDataCollectionConfiguration().getCollectionListMap().put("plant", models);
			HistoryTimeTrend trend = historyTrend(runtime);
			BeansCustomizerDialog dialog = open(trend, newCustomizer(trend, null));
			// The trend model combo box is the first one whose DefaultComboBoxModel contains
			// hours(plant).
			JComboBox<?> modelBox = BeanRuntime.findAll(dialog, JComboBox.class).stream()
					.filter(box -> ((DefaultComboBoxModel<?>) box.getModel()).getIndexOf("hours(plant)") >= 0).findFirst().get();
			// The switch asks whether the groups set are to be deleted: OK.
			assertNotNull(answered(() -> {
				modelBox.setSelectedItem("hours(plant)");
				pressOk(dialog);
			}));
			// The new model is kept, and the basic group tanks survives the switch.
			assertEquals("hours(plant)", trend.getInfo().getCommonInfo().getTrendName());
			assertEquals("tanks", trend.getInfo().getDataInfo().getBasicGroupName());
		} finally {
			runtime.dispose();
		}
	}

	@Test
	public void historyTrendTagDialogTakesATypedTagWithTheTagsMinMax() throws Exception {
		BeanRuntime runtime = new BeanRuntime();
		TagListWindowDialog.setCurrentTagDictionary(runtime.project.getTagDictionary());
		try {
			// Built with a null owner; setObject(null) prepares it for a new tag, with an empty
			// list of tags already added.
			HistoryTimeTrendTagDialog dialog = new HistoryTimeTrendTagDialog(null);
			dialog.setObject(null);
			dialog.setAddedTagList(new Vector<String>());
			// A new tag uses the tag's min/max; its key is typed.
			assertTrue(BeanRuntime.find(dialog.getContentPane(), JCheckBox.class).isSelected());
			editableField(dialog.getContentPane()).setText(runtime.level.getKey());
			assertNull(answered(() -> pressOk(dialog)));
			assertEquals(runtime.level, dialog.getTagInfo().getTag());
			// The max value comes from the tag itself, as the ticked min/max check box asks.
			assertEquals(runtime.level.getMaxValue(), dialog.getTagInfo().getTagMaxValue());
		} finally {
			TagListWindowDialog.setCurrentTagDictionary(null);
			runtime.dispose();
		}
	}

	@Test
	public void alarmFormatAndColorEditsAfterASaveAreSaved() throws Exception {
		CanvasAlarmInfo info = new CanvasAlarmInfo();
		CanvasAlarmDisplayFormatPanel format = new CanvasAlarmDisplayFormatPanel();
		format.setObject(info);
		// The first getObject is the save; the table edit after it must still reach info on the
		// second call.
		assertTrue(format.getObject(info, null));
		// After the save, the first column is made wider in the format table.
		BeanRuntime.find(format, JTable.class).setValueAt(150, 0, 2);
		assertTrue(format.getObject(info, null));
		// The assertion reads column 2 of row 0 as the width of the first entry of
		// ALARM_DISPLAY_TABLELIST.
		assertEquals(150, info.getFormatFilter().getFormatTable().get(ICanvasAlarmConstants.ALARM_DISPLAY_TABLELIST[0]).getWidth());
		CanvasAlarmDisplayColorPanel colors = new CanvasAlarmDisplayColorPanel();
		colors.setObject(info, List.of("tanks"));
		assertTrue(colors.getObject(info, null));
		// After the save, the group gets another color.
		BeanRuntime.find(colors, JTable.class).setValueAt(new Color(1, 2, 3), 0, 1);
		assertTrue(colors.getObject(info, null));
		// Column 1 of row 0 holds the color of the only group passed in, tanks.
		assertEquals(new Color(1, 2, 3), info.getColorFilter().getGroupFilter().getTable().get("tanks"));
	}

	@Test
	public void markDialogsMadeWithoutTheirPanelCloseOnOk() throws Exception {
		// Each mark dialog is built with only a null owner frame; its first two text fields take
		// the min and max values.
		for (JDialog dialog : new JDialog[] { new GuageOptionMarkDialog((Frame) null), new BarOptionMarkDialog((Frame) null),
				new MeterOptionMarkDialog((Frame) null) }) {
			List<JTextField> minMax = BeanRuntime.findAll(dialog.getContentPane(), JTextField.class);
			minMax.get(0).setText("1");
			minMax.get(1).setText("5");
			BeanRuntime.find(dialog.getContentPane(), ColorComboBox.class).setSelectedColor(Color.RED);
			assertNull(answered(() -> {
				dialog.setVisible(true);
				for (JButton button : BeanRuntime.findAll(dialog.getContentPane(), JButton.class)) {
					// Buttons are matched by their action command, Ok, not by their text.
					if ("Ok".equals(button.getActionCommand())) {
						button.doClick();
					}
				}
			}));
			// isDisplayable is false once a dialog is disposed, so OK must have disposed it; the
			// class name serves as the failure message.
			assertFalse(dialog.isDisplayable(), dialog.getClass().getSimpleName());
		}
	}

	@Test
	public void dynamicTableKeepsNoSettingsOfARemovedCell() throws Exception {
		DynamicTableInfo info = new DynamicTableInfo();
		DynamicTableDataPanel panel = new DynamicTableDataPanel();
		JTable table = BeanRuntime.find(panel, JTable.class);
		// Selection and removal run on the event thread in this order, as a user's clicks would.
		SwingUtilities.invokeAndWait(() -> {
			panel.setObject(info);
			// A cell of the last row is picked, the row is removed (2 -> 1 rows) and another cell
			// picked; then the same with the last column (3 -> 2 columns).
			table.changeSelection(1, 2, false, false);
			panel.rowRemoved(1);
			table.changeSelection(0, 1, false, false);
			table.changeSelection(0, 2, false, false);
			panel.colRemoved(2);
			panel.getObject(info, null);
		});
		// Cell settings are keyed as "row.col"; neither 1.2 from the removed row nor 0.2 from the
		// removed column may be left.
		assertFalse(info.getCellTable().containsKey("1.2"));
		assertFalse(info.getCellTable().containsKey("0.2"));
	}

	/** Shows the modal dialog and closes it with the window's close button; returns what show returned. */
	private static boolean closedByWindowButton(JDialog dialog, BooleanSupplier show) throws Exception {
		boolean[] shown = new boolean[1];
		SwingUtilities.invokeAndWait(() -> {
			// The closing event is queued before show opens the modal dialog. The modal loop
			// inside show keeps dispatching events, so the event is delivered while show blocks
			// and closes the dialog.
			SwingUtilities.invokeLater(() -> dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING)));
			// The one-element array lets the lambda hand show's result out to the caller.
			shown[0] = show.getAsBoolean();
		});
		return shown[0];
	}

	@Test
	public void trendMarkDialogsClosedByTheWindowButtonAcceptNoMark() throws Exception {
		HistoryTimeTrendMarkDialog history = new HistoryTimeTrendMarkDialog(null);
		history.setMarkList(new LinkedList<HistoryTrendDateMarkInfo>());
		history.setMarkInfo(null);
		// showDialog must return false when the dialog is closed by the window button, and no mark
		// may be kept.
		assertFalse(closedByWindowButton(history, () -> history.showDialog(true)));
		assertNull(history.getMarkInfo());
		RealTimeTrendMarkDialog real = new RealTimeTrendMarkDialog(null);
		real.setMarkList(new LinkedList<TimeTrendDateMarkInfo>());
		real.setMarkInfo(null);
		assertFalse(closedByWindowButton(real, () -> real.showDialog(true)));
		assertNull(real.getMarkInfo());
		history.dispose();
		real.dispose();
	}
}
