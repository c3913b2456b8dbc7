/*
 * Runs one IHMIEvent repeatedly on its own java.util.Timer thread at a fixed rate of cycle
 * milliseconds. A start time, if given, sets when the series begins. The constructors store the
 * event and cycle, and setStartTime must be called before start() to have any effect. stop()
 * cancels the timer and clears it, so start() can build a new one afterwards.
 */
package com.nortenor.uclair.runtime.scheduler;

import com.nortenor.common.NaruAssert;
import com.nortenor.uclair.event.IHMIEvent;

import java.util.Calendar;
import java.util.Date;
import java.util.Timer;

public class CyclicEventScheduler {
    private Timer timer;
    private IHMIEvent event;
    private Date startTime;
    private long cycle;

    /*
     * Note: Class initialization
     */
    private void initialize() {
        timer = null;
        event = null;
        startTime = null;
        cycle = 0;
    }

    /**
     * Create a New instance
     *
     * @param event
     * @param cycle
     */
    public CyclicEventScheduler(IHMIEvent event, long cycle) {
        // A zero cycle is rejected here because start() divides by cycle when the start time is
        // already past.
        NaruAssert.isTrue(0 != cycle);

        this.initialize();

        this.event = event;
        this.cycle = cycle;
    }

    /**
     * Create a New instance
     *
     * @param event
     * @param startTime
     * @param cycle
     */
    public CyclicEventScheduler(IHMIEvent event, Date startTime, long cycle) {
        this(event, cycle);
        this.startTime = startTime;
    }

    /**
     * Set event start time
     *
     * @param startTime
     */
    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    /**
     * Start the scheduler.
     */
    public void start() {
        // The event must be non-null here, since its name becomes the timer thread's name.
        timer = new Timer(event.getName() + " Event Timer");
        if (null == startTime) {
            timer.scheduleAtFixedRate(new EventTimerTask(event), 0, cycle);
        } else {
            Calendar now = Calendar.getInstance();
            Calendar firstRun = Calendar.getInstance();

            if (startTime.before(now.getTime())) {
                // Ceiling division counts the whole cycles needed to reach now. For example, with
                // start 1000, now 3500 and cycle 1000, (2500 + 999) / 1000 = 3, so the first run
                // is at 4000. That is the first time on the original grid at or after now.
                long cycles = (now.getTimeInMillis() - startTime.getTime() + cycle - 1) / cycle;
                firstRun.setTimeInMillis(startTime.getTime() + (cycles * cycle));
            } else {
                firstRun.setTime(startTime);
            }
            timer.scheduleAtFixedRate(new EventTimerTask(event), firstRun.getTime(), cycle);
        }
    }

    /**
     * Stop the scheduler.
     */
    public void stop() {
        if (null != timer) {
            timer.cancel();
            timer = null;
        }
    }
}
