package com.nortenor.uclair.runtime.scheduler;

import com.nortenor.common.NaruAssert;
import com.nortenor.uclair.event.IHMIEvent;

import java.util.TimerTask;

public class EventTimerTask extends TimerTask {
    private IHMIEvent event;

    /**
     * Create a New instance
     *
     * @param event
     */
    public EventTimerTask(IHMIEvent event) {
        super();

        NaruAssert.isNotNull(event);
        this.event = event;
    }


    /**
     * actually scheduler event.<br>
     * Call the run() Method of IHMIEvent
     */
    @Override
    public void run() {
        // Runs on the Timer thread. An exception thrown here ends that thread and every later run
        // of the schedule.
        event.run();
    } //end method run
}
