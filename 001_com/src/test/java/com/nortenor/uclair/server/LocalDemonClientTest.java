/*
 * Links a process to a local demon through LocalDemonClient. It checks that polled tag values and
 * a tag field change reach the tag in the dictionary, and that the save, reboot and exit commands
 * reach the IHMIProcess in that order. Values travel through the TagUpdator singleton built on the
 * dictionary. Commands are recorded by RecordingProcess, whose latches let the test wait for each
 * command from the client's thread.
 */
package com.nortenor.uclair.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.nortenor.uclair.net.TagFieldData;
import com.nortenor.uclair.net.TagUpdator;
import com.nortenor.uclair.project.Project;
import com.nortenor.uclair.project.TagDictionary;
import com.nortenor.uclair.tag.AnalogTag;
import com.nortenor.uclair.tag.ITagConstants;

import java.math.BigDecimal;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.Test;

import demon.StubDemon;

/**
 * Job: a process links to its local demon (the stand-in in stubs/) through LocalDemonClient,
 * receives the polled tag values and the tag field change, and carries the save, reboot and
 * exit commands into its IHMIProcess.
 */
class LocalDemonClientTest {

	@Test
	void demonLinkCarriesTagDataAndCommands() throws Exception {
		TagDictionary dictionary = new TagDictionary();
		AnalogTag tag = new AnalogTag(null, "T1", ITagConstants.TAG_REAL_TYPE);
		dictionary.addCacheTable(tag);
		// Received values are written into the tag through this singleton. It is disposed in
		// finally so no later test sees it.
		TagUpdator.createInstance(dictionary);
		RecordingProcess process = new RecordingProcess();
		// Port 0 lets the demon choose a free port, read back with getPort.
		StubDemon demon = new StubDemon(0);
		demon.start();
		LocalDemonClient client = new LocalDemonClient(process, demon.getPort());
		try {
			// The demon records the link under this name, which the next line waits for.
			client.start(IHMIProcess.PROCESS_VIEWER, "Viewer");
			waitFor(() -> demon.getLinkedNames().contains("Viewer"));
			assertTrue(client.isConnect());

			// The value is sent as text and must arrive as a BigDecimal. doubleValue avoids
			// failing on a differing scale.
			demon.setTag("T1", ITagConstants.TAG_DATATYPE_REAL, "42.0");
			waitFor(() -> tag.getValueObject() instanceof BigDecimal
					&& ((BigDecimal) tag.getValueObject()).doubleValue() == 42.0);

			demon.sendTagField("T1", ITagConstants.FIELD_DESCRIPTION, 8, "pump one");
			waitFor(() -> "pump one".equals(tag.getDescription()));

			// Each command is sent only after the previous one has been recorded, with a wait of
			// up to 5 s.
			demon.sendSaveLastStatus();
			assertTrue(process.saved.await(5, TimeUnit.SECONDS));
			demon.sendReboot();
			assertTrue(process.rebooted.await(5, TimeUnit.SECONDS));
			demon.sendExit();
			assertTrue(process.exited.await(5, TimeUnit.SECONDS));
			assertEquals(0, process.exitType);
		} finally {
			// Stops the client before closing the demon and dropping the TagUpdator singleton,
			// whether or not the checks passed.
			client.terminate();
			demon.close();
			TagUpdator.dispose();
		}
	}

	/**
	 * Polls every 20 ms for up to 5 s. The condition is checked once more, so a timeout fails the
	 * assertion instead of hanging.
	 */
	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 5000;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
			Thread.sleep(20);
		}
		assertTrue(condition.getAsBoolean());
	}

	/** Records the demon's commands instead of acting on them. */
	static class RecordingProcess implements IHMIProcess {
		/**
		 * Each latch counts 1, so the first matching call releases the waiting test and later
		 * calls change nothing.
		 */
		final CountDownLatch saved = new CountDownLatch(1);
		final CountDownLatch rebooted = new CountDownLatch(1);
		final CountDownLatch exited = new CountDownLatch(1);
		/**
		 * Volatile because exit runs on the client's thread while the test thread reads the value.
		 * It stays -1 until exit is called.
		 */
		volatile int exitType = -1;

		public byte getProcessId() {
			return PROCESS_VIEWER;
		}

		public Project getProject() {
			return null;
		}

		public void setProject(Project project) {
		}

		public void reboot() {
			rebooted.countDown();
		}

		public void exit(int type, String description) {
			exitType = type;
			exited.countDown();
		}

		public boolean saveLastStatus() {
			saved.countDown();
			// Reports the save as done.
			return true;
		}

		/**
		 * The spread methods do nothing, so tag values in this test reach the tag by another path
		 * than these methods.
		 */
		public void spread(List<TagFieldData> tagfieldDataList) {
		}

		public void spread(String tagName, int tagFieldID, Object data) {
		}

		public void spreadAccept(List<TagFieldData> tagfieldDataList) {
		}

		public void saveSpreadedData(int counterTarget) {
		}
	}
}
