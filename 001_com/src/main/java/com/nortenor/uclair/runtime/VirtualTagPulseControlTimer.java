package com.nortenor.uclair.runtime;

import com.nortenor.uclair.tag.DataTag;

import java.util.Timer;
import java.util.TimerTask;

/**
 * One shared timer thread that ends pulses on tags.
 */
public class VirtualTagPulseControlTimer extends Timer {
	
	/** 이 객체를 사용할 단일 객체*/
	private static VirtualTagPulseControlTimer singleton;

	
	/**
	 * 이 객체를 얻어온다.
	 * 
	 * @return VirtualTagPulseControlTimer : 이 객체
	 */
	public static final synchronized VirtualTagPulseControlTimer getInstance() {
		if (null == singleton) {
			singleton = new VirtualTagPulseControlTimer();
		}
		return singleton;
	}

	/**
	 * 생성자
	 */
	private VirtualTagPulseControlTimer() {
		super("VitualTag Pulse Control Timer");
	}
	
	/**
	 * Sets the start value at once and restores the inverse after durationTime milliseconds. A
	 * negative duration makes Timer.schedule throw. Each overlapping pulse on a tag schedules its
	 * own restore.
	 */
	public void addPulse(DataTag tag, boolean startValue, int durationTime) {
		tag.setValueObject(startValue);
		VirtualTagPulseControlTimer.this.schedule(
				new PulseControlTimerTask(tag, !startValue), durationTime);
	}

	/**
	 * 펄스 종료 시 태그 값을 되돌리는 태스크
	 *
	 */
	class PulseControlTimerTask extends TimerTask {
		private DataTag target;
		private boolean value;

		public PulseControlTimerTask(DataTag target, boolean value) {
			this.target = target;
			this.value = value;
		}
		
		/*
		 * (non-Javadoc)
		 * @see java.util.TimerTask#run()
		 */
		public void run() {
			// The restore writes bit 0 rather than calling setValueObject.
			this.target.setBitValue(this.value, 0);
		}
	}
	
}
