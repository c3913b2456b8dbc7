package com.nortenor.uclair.draw.bean.customizer;

import static org.junit.jupiter.api.Assertions.*;

import com.nortenor.uclair.draw.HMIDrawing;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.beans.BeanInfo;
import java.beans.Beans;
import java.beans.Customizer;
import java.beans.Introspector;
import java.io.ByteArrayOutputStream;
import java.io.Externalizable;
import java.io.ObjectOutputStream;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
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

	private static byte[] state(Object bean) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
			((Externalizable) bean).writeExternal(out);
		}
		return bytes.toByteArray();
	}

	private static <T> List<T> findAll(Container parent, Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Component c : parent.getComponents()) {
			if (type.isInstance(c)) {
				found.add(type.cast(c));
			}
			if (c instanceof Container) {
				found.addAll(findAll((Container) c, type));
			}
		}
		return found;
	}

	private static <T> T first(Container parent, Class<T> type) {
		List<T> all = findAll(parent, type);
		return all.isEmpty() ? null : all.get(0);
	}

	/**
	 * Opens the bean's customizer, ticks its first check box, presses OK and undoes the edit.
	 * Returns null when it worked, else what went wrong.
	 */
	private String customize(Object bean) throws Exception {
		BeanInfo info = Introspector.getBeanInfo(bean.getClass());
		Customizer customizer = (Customizer) info.getBeanDescriptor().getCustomizerClass().getDeclaredConstructor().newInstance();
		BeansCustomizerDialog dialog = new BeansCustomizerDialog(customizer);
		dialog.setPropertyDescriptors(info.getPropertyDescriptors());
		dialog.setEditor(view);
		dialog.setObject(bean);
		byte[] before = state(bean);
		List<JCheckBox> boxes = findAll((Container) customizer, JCheckBox.class);
		if (boxes.isEmpty()) {
			return "no check box";
		}
		CountDownLatch pressed = new CountDownLatch(1);
		SwingUtilities.invokeLater(() -> {
			boxes.get(0).doClick();
			for (JButton button : findAll(dialog.getContentPane(), JButton.class)) {
				if (BeansCustomizerDialog.OK_NAME.equals(button.getText())) {
					button.doClick();
				}
			}
			pressed.countDown();
		});
		// A rejected value shows a warning box over the dialog.
		while (!pressed.await(50, TimeUnit.MILLISECONDS)) {
			for (Window window : Window.getWindows()) {
				JOptionPane warning = window.isShowing() && window instanceof JDialog ? first((JDialog) window, JOptionPane.class) : null;
				if (null != warning) {
					window.dispose();
					return "rejected: " + warning.getMessage();
				}
			}
		}
		byte[] changed = state(bean);
		if (Arrays.equals(before, changed)) {
			return "bean unchanged";
		}
		if (!undo.canUndo()) {
			return "no edit posted";
		}
		undo.undo();
		if (!Arrays.equals(before, state(bean))) {
			return "undo did not restore";
		}
		dialog.dispose();
		return null;
	}

	@Test
	public void eachCustomizerChangesAndUndoes() throws Exception {
		String[] beans = {
				"bar.Bar", "button.CanvasButton", "cctv.CCTV", "checkbox.CanvasCheckBox", "combobox.CanvasComboBox",
				"datepicker.DatePicker", "guage.dial.Guage", "guage.meter.Meter", "historytrend.HistoryTrend",
				"listbox.CanvasListBox", "multibar.MultiBar", "radiobutton.CanvasRadioButton",
				"table.statictable.StaticTable", "table.dynamictable.DynamicTable", "textbox.CanvasTextBox",
				"timetrend.history.HistoryTimeTrend", "timetrend.real.RealTimeTrend", "trend.RealTrend",
				"ums.ui.UmsConfigPanel", "alarm.CanvasAlarm" };
		List<String> failures = new ArrayList<String>();
		for (String name : beans) {
			System.out.println("CUSTOMIZE " + name);
			try {
				Object bean = Class.forName("com.nortenor.uclair.draw.bean." + name).getDeclaredConstructor().newInstance();
				String failure = customize(bean);
				if (null != failure) {
					failures.add(name + ": " + failure);
				}
			} catch (Throwable e) {
				failures.add(name + ": " + e);
				e.printStackTrace();
			}
		}
		assertEquals(new ArrayList<String>(), failures);
	}
}
