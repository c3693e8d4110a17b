/*
 * One repeating tick of a timer: while the TimerState still has a task, it runs it and reposts the
 * timer's runnable after its interval.
 */
package com.unicom.zworeader.framework.util;

import unnamed.TimerState;

public class TimerUtil$RepeatRunnable implements Runnable {
    final TimerState timer;

    public TimerUtil$RepeatRunnable(TimerState timer) {
        this.timer = timer;
    }

    @Override
    public void run() {
        // A null task ends the cycle, since nothing is reposted.
        if (TimerState.getTask(this.timer) != null) {
            TimerState.getTask(this.timer).run();
            TimerState.getHandler(this.timer)
                    .postDelayed(TimerState.getRunnable(this.timer), TimerState.getInterval(this.timer));
        }

    }
}
