/*
 * Builds an analog tag with a single Hi boundary alarm at 90 and drives it by setting values; the
 * alarm's listener puts each new state on a blocking queue. The tests cover raising and recovery,
 * and an AlarmStateCondition stopped and resumed across a recovery. They also cover an SMS
 * template with literal percent signs, and a 300 ms delay that confirms a lasting alarm but drops
 * one that recovers early. Each wait is a poll with a timeout, so a missing event fails instead of
 * hanging, and a null poll asserts that no event came.
 */
package com.nortenor.uclair.alarm;

import static org.junit.jupiter.api.Assertions.*;

import com.nortenor.uclair.condition.AlarmStateCondition;
import com.nortenor.uclair.net.AlarmData;
import com.nortenor.uclair.tag.AnalogTag;
import com.nortenor.uclair.tag.ITagConstants;

import java.math.BigDecimal;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

public class BoundaryAlarmTest {

	/** A real tag with a Hi boundary alarm at 90, joined the way HM_TAG_ALARM_Loader joins them; states go to the queue. */
	private AnalogTag alarmedTag(int delay, LinkedBlockingQueue<Integer> states) {
		AnalogTag tag = new AnalogTag("plant", "level", ITagConstants.TAG_DATATYPE_REAL);
		AnalogGroupAlarm alarm = new AnalogGroupAlarm();
		BoundaryGroupAlarm boundaries = new BoundaryGroupAlarm();
		BoundaryTagAlarm hi = new BoundaryTagAlarm(IAlarmConstants.TYPE_HI);
		hi.setBoundaryValue(new BigDecimal("90"));
		boundaries.addBoundaryTagAlarm(hi);
		boundaries.setDelayTime(delay);
		alarm.addAnalogAlarm(boundaries);
		tag.setAlarm(alarm);
		alarm.setUse(true);
		alarm.setAlarmTag(tag);
		// The queue is thread-safe, so states can arrive from another thread while the test waits
		// on poll.
		alarm.addAlarmStateListener((source, oldState, newState) -> states.add(newState));
		alarm.resume();
		return tag;
	}

	@Test
	public void valueChangeRaisesAndRecoversBoundaryAlarm() throws Exception {
		LinkedBlockingQueue<Integer> states = new LinkedBlockingQueue<Integer>();
		AnalogTag tag = alarmedTag(0, states);
		tag.setRealValue(50, 0);
		// 50 is below the boundary of 90, so no state change may arrive within 100 ms.
		assertNull(states.poll(100, TimeUnit.MILLISECONDS));
		tag.setRealValue(95, 0);
		assertEquals(IAlarmConstants.STATE_ARISE, states.poll(1, TimeUnit.SECONDS));
		Thread.sleep(5);
		tag.setRealValue(80, 0);
		assertEquals(IAlarmConstants.STATE_RECOVER, states.poll(1, TimeUnit.SECONDS));
	}

	@Test
	public void alarmConditionResumedAfterARecoveryReportsTheNextArise() throws Exception {
		LinkedBlockingQueue<Integer> states = new LinkedBlockingQueue<Integer>();
		AnalogTag tag = alarmedTag(0, states);
		AlarmStateCondition condition = new AlarmStateCondition();
		condition.setSatisfiedAlarmType(IAlarmConstants.TYPE_HI);
		condition.setConditionAlarm(tag.getAlarm());
		LinkedBlockingQueue<Boolean> satisfied = new LinkedBlockingQueue<Boolean>();
		condition.addConditionChangeListener(satisfied::add);
		condition.resume();
		// Resuming reports the condition's current state at once: false, since the tag is still
		// under 90.
		assertEquals(Boolean.FALSE, satisfied.poll(1, TimeUnit.SECONDS));
		tag.setRealValue(95, 0);
		assertEquals(IAlarmConstants.STATE_ARISE, states.poll(1, TimeUnit.SECONDS));
		assertEquals(Boolean.TRUE, satisfied.poll(1, TimeUnit.SECONDS));

		// stopped while satisfied, the alarm recovers, and the condition resumes unsatisfied
		condition.stop();
		Thread.sleep(5);
		tag.setRealValue(80, 0);
		assertEquals(IAlarmConstants.STATE_RECOVER, states.poll(1, TimeUnit.SECONDS));
		// The recovery happened while the condition was stopped, so resume reports false. The next
		// value, 96, is over 90 and makes it true again.
		condition.resume();
		assertEquals(Boolean.FALSE, satisfied.poll(1, TimeUnit.SECONDS));
		Thread.sleep(5);
		tag.setRealValue(96, 0);
		assertEquals(Boolean.TRUE, satisfied.poll(1, TimeUnit.SECONDS));
	}

	@Test
	public void alarmTextTemplateKeepsALiteralPercent() throws Exception {
		LinkedBlockingQueue<Integer> states = new LinkedBlockingQueue<Integer>();
		AnalogTag tag = alarmedTag(0, states);
		tag.setRealValue(95, 0);
		assertEquals(IAlarmConstants.STATE_ARISE, states.poll(1, TimeUnit.SECONDS));
		AlarmData data = new AlarmData(((AnalogGroupAlarm) tag.getAlarm()).getAnalogAlarm(480));
		data.setTagId(tag.getKey());
		SMSOperation sms = new SMSOperation();
		// The expected text shows $tid replaced by the tag key "plant.level" and $ak by "Hi",
		// while both percent signs stay as written.
		sms.setMessageFormat("100% $tid: $ak above 90%");
		sms.setTimeFormat("HH:mm");
		assertEquals("100% plant.level: Hi above 90%", sms.getFormattedMessage(data));
	}

	@Test
	public void delayedAlarmIsConfirmedAfterItsDelayAndCancelledByEarlyRecovery() throws Exception {
		LinkedBlockingQueue<Integer> states = new LinkedBlockingQueue<Integer>();
		AnalogTag tag = alarmedTag(300, states);
		tag.setRealValue(95, 0);
		// With a 300 ms delay, no state may arrive in the first 100 ms after 95 crosses 90, yet
		// ARISE must arrive within 2 s.
		assertNull(states.poll(100, TimeUnit.MILLISECONDS));
		assertEquals(IAlarmConstants.STATE_ARISE, states.poll(2, TimeUnit.SECONDS));
		Thread.sleep(5);
		tag.setRealValue(80, 0);
		assertEquals(IAlarmConstants.STATE_RECOVER, states.poll(1, TimeUnit.SECONDS));

		Thread.sleep(5);
		// The second rise to 96 is undone by 70 after only 50 ms, before the 300 ms delay ends. A
		// RECOVER still arrives, and no ARISE may follow in the next 500 ms.
		tag.setRealValue(96, 0);
		Thread.sleep(50);
		tag.setRealValue(70, 0);
		assertEquals(IAlarmConstants.STATE_RECOVER, states.poll(1, TimeUnit.SECONDS));
		assertNull(states.poll(500, TimeUnit.MILLISECONDS));
	}
}
