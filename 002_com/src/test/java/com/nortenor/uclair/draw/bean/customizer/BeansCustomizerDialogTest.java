package com.nortenor.uclair.draw.bean.customizer;

import static org.junit.jupiter.api.Assertions.*;

import com.nortenor.uclair.draw.HMIDrawing;
import com.nortenor.uclair.draw.bean.BeanRuntime;
import com.nortenor.uclair.draw.bean.alarm.CanvasAlarm;
import com.nortenor.uclair.draw.bean.alarm.customizer.CanvasAlarmCustomizer;
import com.nortenor.uclair.draw.bean.bar.Bar;
import com.nortenor.uclair.draw.bean.button.CanvasButton;
import com.nortenor.uclair.draw.bean.cctv.CCTV;
import com.nortenor.uclair.draw.bean.checkbox.CanvasCheckBox;
import com.nortenor.uclair.draw.bean.combobox.CanvasComboBox;
import com.nortenor.uclair.draw.bean.datepicker.DatePicker;
import com.nortenor.uclair.draw.bean.guage.dial.Guage;
import com.nortenor.uclair.draw.bean.guage.meter.Meter;
import com.nortenor.uclair.draw.bean.historytrend.HistoryTrend;
import com.nortenor.uclair.draw.bean.listbox.CanvasListBox;
import com.nortenor.uclair.draw.bean.multibar.MultiBar;
import com.nortenor.uclair.draw.bean.radiobutton.CanvasRadioButton;
import com.nortenor.uclair.draw.bean.table.dynamictable.DynamicTable;
import com.nortenor.uclair.draw.bean.table.statictable.StaticTable;
import com.nortenor.uclair.draw.bean.textbox.CanvasTextBox;
import com.nortenor.uclair.draw.bean.timetrend.history.HistoryTimeTrend;
import com.nortenor.uclair.draw.bean.timetrend.real.RealTimeTrend;
import com.nortenor.uclair.draw.bean.trend.RealTrend;
import com.nortenor.uclair.draw.bean.ums.ui.UmsConfigPanel;
import com.nortenor.uclair.util.TagListWindowDialog;

import java.awt.Container;
import java.awt.Window;
import java.beans.Beans;
import java.beans.Customizer;
import java.beans.Introspector;
import java.lang.reflect.Proxy;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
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

	private HMIDrawing drawing;
	private UndoManager undo;
	private DrawingView view;

	@BeforeEach
	public void openEditor() {
		Beans.setDesignTime(true);
		drawing = new HMIDrawing();
		undo = new UndoManager();
		drawing.addUndoableEditListener(undo);
		view = (DrawingView) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { DrawingView.class },
				(proxy, method, args) -> "getDrawing".equals(method.getName()) ? drawing : null);
	}

	@AfterEach
	public void closeEditor() {
		Beans.setDesignTime(false);
	}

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
		/** steps the spinner up */
		SPINNER,
		/** types a name and inserts it into the item list */
		ITEM,
		/** types into the text field */
		TEXT,
		/** picks another radio button */
		RADIO
	}

	private static JTextField editableField(Container panel) {
		for (JTextField field : BeanRuntime.findAll(panel, JTextField.class)) {
			if (field.isEnabled() && field.isEditable() && !(field.getParent() instanceof JSpinner.DefaultEditor)) {
				return field;
			}
		}
		return null;
	}

	/** What the customizer shows for the bean in the widget edited. */
	private static Object shown(Customizer customizer, Edit kind) {
		Container panel = (Container) customizer;
		switch (kind) {
		case CHECK:
			return BeanRuntime.find(panel, JCheckBox.class).isSelected();
		case SPINNER:
			return BeanRuntime.find(panel, JSpinner.class).getValue();
		case ITEM:
			return BeanRuntime.find(panel, JList.class).getModel().getSize();
		case TEXT:
			return editableField(panel).getText();
		default:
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
			BeanRuntime.find(panel, JCheckBox.class).doClick();
			break;
		case SPINNER:
			JSpinner spinner = BeanRuntime.find(panel, JSpinner.class);
			spinner.setValue(spinner.getModel().getNextValue());
			break;
		case ITEM:
			JTextField name = editableField(panel);
			name.setText("item");
			BeanRuntime.find(name.getParent(), JButton.class).doClick();
			break;
		case TEXT:
			JTextField field = editableField(panel);
			field.setText(field.getText() + "1");
			break;
		default:
			for (JRadioButton radio : BeanRuntime.findAll(panel, JRadioButton.class)) {
				if (!radio.isSelected()) {
					radio.doClick();
					return;
				}
			}
		}
	}

	/**
	 * Opens the bean's customizer in the dialog, edits one setting, presses OK and undoes the
	 * posted edit; a fresh customizer shows the edited and then the original value. Returns null
	 * when it worked, else what went wrong.
	 */
	private String customize(Object bean, Edit kind, Consumer<Customizer> prepare) throws Exception {
		Customizer customizer = newCustomizer(bean, prepare);
		BeansCustomizerDialog dialog = new BeansCustomizerDialog(customizer);
		dialog.setPropertyDescriptors(Introspector.getBeanInfo(bean.getClass()).getPropertyDescriptors());
		dialog.setEditor(view);
		dialog.setObject(bean);
		Object before = shown(customizer, kind);
		CountDownLatch pressed = new CountDownLatch(1);
		Throwable[] thrown = new Throwable[1];
		SwingUtilities.invokeLater(() -> {
			try {
				edit(customizer, kind);
				for (JButton button : BeanRuntime.findAll(dialog.getContentPane(), JButton.class)) {
					if (BeansCustomizerDialog.OK_NAME.equals(button.getText())) {
						button.doClick();
					}
				}
			} catch (Throwable e) {
				thrown[0] = e;
			} finally {
				pressed.countDown();
			}
		});
		// A rejected value shows a warning box over the dialog.
		while (!pressed.await(50, TimeUnit.MILLISECONDS)) {
			for (Window window : Window.getWindows()) {
				JOptionPane warning = window.isShowing() && window instanceof JDialog ? BeanRuntime.find((JDialog) window, JOptionPane.class) : null;
				if (null != warning) {
					window.dispose();
					return "rejected: " + warning.getMessage();
				}
			}
		}
		dialog.dispose();
		if (null != thrown[0]) {
			thrown[0].printStackTrace();
			return "failed: " + thrown[0];
		}
		Customizer check = newCustomizer(bean, prepare);
		check.setObject(bean);
		Object edited = shown(check, kind);
		if (before.equals(edited)) {
			return "bean unchanged (" + before + ")";
		}
		if (!undo.canUndo()) {
			return "no edit posted";
		}
		undo.undo();
		check = newCustomizer(bean, prepare);
		check.setObject(bean);
		if (!before.equals(shown(check, kind))) {
			return "undo did not restore " + before + " (shows " + shown(check, kind) + ")";
		}
		return null;
	}

	private final List<String> failures = new ArrayList<String>();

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
		try {
			check(new Bar(), Edit.CHECK, null);
			check(new CanvasButton(), Edit.CHECK, null);
			CCTV cctv = new CCTV();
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
			check(new RealTimeTrend(), Edit.CHECK, null);
			check(new RealTrend(), Edit.CHECK, null);
			check(new UmsConfigPanel(), Edit.TEXT, null);
			check(new CanvasAlarm(), Edit.CHECK,
					c -> ((CanvasAlarmCustomizer) c).setAlarmConfiguration(runtime.project.getAlarmConfiguration()));
		} finally {
			TagListWindowDialog.setCurrentTagDictionary(null);
			runtime.dispose();
		}
		assertEquals(new ArrayList<String>(), failures);
	}
}
