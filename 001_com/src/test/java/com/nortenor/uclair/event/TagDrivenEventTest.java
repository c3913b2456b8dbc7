/*
 * Tests that a TagDrivenEvent, once armed with resume, runs its script on the groovy engines only
 * when its condition holds for the watched tag, and that a TimeDrivenEvent keeps its
 * every-last-day flag in a copy made by CloneMaker. The script tests bind a latch under the name
 * "ran" and use "ran.countDown()" as the event script, so the latch opening is the proof that the
 * script ran. A wait that times out shows that nothing ran.
 */
package com.nortenor.uclair.event;

import static org.junit.jupiter.api.Assertions.*;

import com.nortenor.common.util.CloneMaker;
import com.nortenor.uclair.condition.ICondition;
import com.nortenor.uclair.condition.TagValueCondition;
import com.nortenor.uclair.script.EngineManager;
import com.nortenor.uclair.tag.AnalogTag;
import com.nortenor.uclair.tag.ArrayTag;
import com.nortenor.uclair.tag.ITagConstants;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

public class TagDrivenEventTest {

	/**
	 * Each script test creates its own engines through startEngineWithLatch, so disposing them
	 * after every test keeps one test's engines and bindings out of the next.
	 */
	@AfterEach
	public void dispose() {
		EngineManager.disposeEngines();
	}

	/** Starts the groovy engines with a latch bound as "ran", which the event scripts count down. */
	private static CountDownLatch startEngineWithLatch() {
		// A count of one means a single run of the script opens the latch.
		CountDownLatch ran = new CountDownLatch(1);
		EngineManager manager = EngineManager.createInstance(true, "groovy");
		// The latch is bound before initEngines is called, in the same order every script test
		// uses.
		manager.getBindings().put("ran", ran);
		manager.initEngines(1, 2);
		return ran;
	}

	@Test
	public void tagValueConditionRunsTheEventScript() throws Exception {
		CountDownLatch ran = startEngineWithLatch();

		AnalogTag tag = new AnalogTag("plant", "level", ITagConstants.TAG_DATATYPE_REAL);
		TagDrivenEvent event = new TagDrivenEvent("highLevel");
		event.setScriptCode("ran.countDown()");
		event.setCondition(new TagValueCondition(tag.getKey(), ICondition.COMPARATOR_GREATER, 10f));
		event.setEventTag(tag);
		assertTrue(event.resume());

		// 5 is not greater than 10, so the condition is false and the 200 ms wait must time out.
		// Then 20 is greater, so the script runs and the latch opens within 5 s.
		tag.setRealValue(5, 0);
		assertFalse(ran.await(200, TimeUnit.MILLISECONDS));
		tag.setRealValue(20, 0);
		assertTrue(ran.await(5, TimeUnit.SECONDS));
		event.dispose();
	}

	@Test
	public void arrayElementConditionIgnoresOtherElements() throws Exception {
		CountDownLatch ran = startEngineWithLatch();

		ArrayTag tag = new ArrayTag("plant", "valves", ITagConstants.TAG_DATATYPE_DIGITAL);
		tag.setDataLength(4);
		TagValueCondition condition = new TagValueCondition(tag.getKey(), ICondition.COMPARATOR_ON);
		// The condition looks only at element 2 of the four-element array.
		condition.setIndex(2);
		TagDrivenEvent event = new TagDrivenEvent("valveOpen");
		event.setScriptCode("ran.countDown()");
		event.setCondition(condition);
		event.setEventTag(tag);
		assertTrue(event.resume());

		// Turning on element 0 must not fire the event. Only turning on element 2 does, two lines
		// below.
		tag.setBitValue(true, 0);
		assertFalse(ran.await(200, TimeUnit.MILLISECONDS));
		tag.setBitValue(true, 2);
		assertTrue(ran.await(5, TimeUnit.SECONDS));
		event.dispose();
	}

	@Test
	public void monthlyEventKeepsEveryLastDayThroughSerialization() throws Exception {
		TimeDrivenEvent event = new TimeDrivenEvent("monthEnd");
		event.setMode(IHMIEvent.MONTHLY);
		event.setEveryLastDay(true);
		// The flag has to come back true in the copy.
		TimeDrivenEvent read = (TimeDrivenEvent) CloneMaker.clone(event);
		assertTrue(read.isEveryLastDay());
	}
}
