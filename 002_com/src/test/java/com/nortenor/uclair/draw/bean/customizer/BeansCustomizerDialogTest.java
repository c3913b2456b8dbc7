package com.nortenor.uclair.draw.bean.customizer;

import static org.junit.jupiter.api.Assertions.*;

import com.nortenor.uclair.draw.HMIDrawing;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.beans.Beans;
import java.beans.Customizer;
import java.beans.Introspector;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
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

	private static Customizer newCustomizer(Object bean, Consumer<Customizer> prepare) throws Exception {
		Customizer customizer = (Customizer) Introspector.getBeanInfo(bean.getClass()).getBeanDescriptor().getCustomizerClass()
				.getDeclaredConstructor().newInstance();
		if (null != prepare) {
			prepare.accept(customizer);
		}
		return customizer;
	}

	/**
	 * What the customizer shows for the bean in the widget edited: the first check box, else the
	 * first radio button group, else the first enabled text field.
	 */
	private static Object shown(Customizer customizer) {
		Container panel = (Container) customizer;
		List<JCheckBox> boxes = findAll(panel, JCheckBox.class);
		if (!boxes.isEmpty()) {
			return boxes.get(0).isSelected();
		}
		List<JRadioButton> radios = findAll(panel, JRadioButton.class);
		if (!radios.isEmpty()) {
			for (int i = 0; i < radios.size(); i++) {
				if (radios.get(i).isSelected()) {
					return i;
				}
			}
			return -1;
		}
		return editableField(panel).getText();
	}

	private static JTextField editableField(Container panel) {
		for (JTextField field : findAll(panel, JTextField.class)) {
			if (field.isEnabled() && field.isEditable() && !(field.getParent() instanceof JSpinner.DefaultEditor)) {
				return field;
			}
		}
		return null;
	}

	private static void edit(Customizer customizer) {
		Container panel = (Container) customizer;
		List<JCheckBox> boxes = findAll(panel, JCheckBox.class);
		List<JRadioButton> radios = findAll(panel, JRadioButton.class);
		if (!boxes.isEmpty()) {
			boxes.get(0).doClick();
		} else if (!radios.isEmpty()) {
			for (JRadioButton radio : radios) {
				if (!radio.isSelected()) {
					radio.doClick();
					return;
				}
			}
		} else {
			JTextField field = editableField(panel);
			field.setText(field.getText() + "1");
		}
	}

	/**
	 * Opens the bean's customizer in the dialog, edits one setting, presses OK and undoes the
	 * posted edit; a fresh customizer shows the edited and then the original value. Returns null
	 * when it worked, else what went wrong.
	 */
	private String customize(Object bean, Consumer<Customizer> prepare) throws Exception {
		Customizer customizer = newCustomizer(bean, prepare);
		BeansCustomizerDialog dialog = new BeansCustomizerDialog(customizer);
		dialog.setPropertyDescriptors(Introspector.getBeanInfo(bean.getClass()).getPropertyDescriptors());
		dialog.setEditor(view);
		dialog.setObject(bean);
		Object before = shown(customizer);
		CountDownLatch pressed = new CountDownLatch(1);
		Throwable[] thrown = new Throwable[1];
		SwingUtilities.invokeLater(() -> {
			try {
				edit(customizer);
				for (JButton button : findAll(dialog.getContentPane(), JButton.class)) {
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
				JOptionPane warning = window.isShowing() && window instanceof JDialog ? first((JDialog) window, JOptionPane.class) : null;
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
		Object edited = shown(check);
		if (before.equals(edited)) {
			return "bean unchanged (" + before + ")";
		}
		if (!undo.canUndo()) {
			return "no edit posted";
		}
		undo.undo();
		check = newCustomizer(bean, prepare);
		check.setObject(bean);
		if (!before.equals(shown(check))) {
			return "undo did not restore " + before + " (shows " + shown(check) + ")";
		}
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
				String failure = customize(bean, null);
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
