package com.nortenor.uclair.draw.bean;

import com.nortenor.uclair.common.SystemResourceManager;
import com.nortenor.uclair.project.Project;
import com.nortenor.uclair.runtime.AlarmDataQueue;
import com.nortenor.uclair.script.EngineManager;
import com.nortenor.uclair.script.functions.IFunction;
import com.nortenor.uclair.script.functions.impl.CommonTagFunctionImpl;
import com.nortenor.uclair.tag.AnalogTag;
import com.nortenor.uclair.tag.ITagConstants;

import java.awt.Component;
import java.awt.Container;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.BooleanSupplier;

import javax.swing.SwingUtilities;

import org.jfree.data.time.TimeSeries;

/**
 * Test helper: the run time that HMIRuntimeDrawingView hands to its beans, with a project of two
 * analog tags ("plant.level" = 20 and "flow" = 7, the latter without group) and a Groovy engine
 * whose "Tag" binding reads them.
 */
public class BeanRuntime {

	public final Project project = new Project();
	public final AnalogTag level = new AnalogTag("plant", "level", ITagConstants.TAG_DATATYPE_REAL);
	public final AnalogTag flow = new AnalogTag(null, "flow", ITagConstants.TAG_DATATYPE_REAL);
	public final SystemResourceManager resources;
	public final EngineManager engines;

	public BeanRuntime() {
		level.setRealValue(20, 0);
		flow.setRealValue(7, 0);
		project.getTagDictionary().addCacheTable(level);
		project.getTagDictionary().addCacheTable(flow);
		resources = SystemResourceManager.createInstance(false, AlarmDataQueue.createInstance());
		resources.setProject(project);
		engines = EngineManager.createInstance(true, "groovy");
		Map<String, IFunction> functions = new HashMap<String, IFunction>();
		functions.put("Tag", new CommonTagFunctionImpl(0, project.getTagDictionary(), null));
		engines.setBindings(functions);
		engines.initEngines(1, 2);
	}

	/** Starts the bean as HMIRuntimeDrawingView does. */
	public void start(HMIBean bean) {
		bean.setScriptEngineManager(engines);
		bean.setSystemResourceManager(resources);
	}

	public void dispose() {
		EngineManager.disposeEngines();
		SystemResourceManager.disposeResources();
		AlarmDataQueue.disposeQueue();
	}

	/** The components of the type below the parent, depth first. */
	public static <T> List<T> findAll(Container parent, Class<T> type) {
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

	public static <T> T find(Container parent, Class<T> type) {
		List<T> all = findAll(parent, type);
		return all.isEmpty() ? null : all.get(0);
	}

	/** A 200 x 200 picture of random pixels, whose PNG in Base64 passes writeUTF's 65535 bytes. */
	public static BufferedImage noisyPicture() {
		BufferedImage picture = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
		Random random = new Random(1);
		for (int y = 0; y < 200; y++) {
			for (int x = 0; x < 200; x++) {
				picture.setRGB(x, y, random.nextInt());
			}
		}
		return picture;
	}

	/** Waits up to five seconds for the condition. */
	public static boolean await(BooleanSupplier condition) throws InterruptedException {
		return await(condition, 5000);
	}

	/** Waits up to the given milliseconds for the condition. */
	public static boolean await(BooleanSupplier condition, long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				return false;
			}
			Thread.sleep(20);
		}
		return true;
	}

	/** Waits up to five seconds for a point of the value in the series, read on the event thread. */
	public static boolean awaitPoint(TimeSeries series, double value) throws InterruptedException {
		return await(() -> {
			boolean[] found = new boolean[1];
			try {
				SwingUtilities.invokeAndWait(() -> {
					for (int i = 0; i < series.getItemCount(); i++) {
						found[0] |= null != series.getValue(i) && series.getValue(i).doubleValue() == value;
					}
				});
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
			return found[0];
		});
	}
}
