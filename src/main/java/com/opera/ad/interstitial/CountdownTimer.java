/*
 * Splits a countdown of a given number of seconds into evenly spaced ticks and reports each one to
 * a Callback. tick reports the remaining count and reposts tickTask after intervalMillis, or calls
 * onFinish once nothing remains.
 */
package com.opera.ad.interstitial;

import java.util.concurrent.TimeUnit;

import unnamed.DispatchRunnable;
import unnamed.TaskExecutor;
import unnamed.TickCounter;

public final class CountdownTimer {

    public interface Callback {

        void onTick(int remaining);

        void onFinish();
    }

    public final Callback callback;
    public final TickCounter counter;
    public final long intervalMillis;
    public final DispatchRunnable tickTask;

    public CountdownTimer(int seconds, int counterSize, Callback callback) {
        this.callback = callback;

        // Clamping the size to at least 1 keeps zero or negative sizes from producing an empty
        // counter.
        TickCounter tickCounter = new TickCounter(Math.max(1, counterSize));
        this.counter = tickCounter;

        // The interval divides the total duration by the counter's remaining count at
        // construction. For example, 5 seconds with a remaining count of 5 gives 5000 / 5 = 1000
        // ms per tick.
        this.intervalMillis = TimeUnit.SECONDS.toMillis(seconds) / ((long) tickCounter.remaining);
        this.tickTask = new DispatchRunnable(this, 18);
    }

    // Reports the remaining ticks and schedules the next one, or reports completion when none remain.
    public final void tick() {
        TickCounter counter = this.counter;
        boolean finished = counter.remaining <= 0;

        if (!finished) {
            Callback localCallback = this.callback;
            if (localCallback != null) {
                localCallback.onTick(counter.remaining);
            }
            // The pending tick is removed before reposting, so repeated tick calls leave only one
            // scheduled tick instead of stacking them.
            TaskExecutor.handler.removeCallbacks(this.tickTask);
            TaskExecutor.handler.postDelayed(this.tickTask, this.intervalMillis);
            return;
        }

        Callback localCallback = this.callback;
        if (localCallback != null) {
            localCallback.onFinish();
        }
    }
}
