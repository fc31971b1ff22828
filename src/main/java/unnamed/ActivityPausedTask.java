/*
 * Runnable that does one of two pause-related jobs, chosen by kind and run against target, which
 * must be of the matching type. Kind 0 pushes time into a ServiceHolder's controller. Any other
 * kind treats time as the moment an activity paused, logs it and arms a delayed timeout on the
 * session tracker.
 */
package unnamed;

public final class ActivityPausedTask implements Runnable {
    public final int kind;
    public final long time;
    public final InitializableTask target;

    public ActivityPausedTask(InitializableTask target, long time, int kind) {
        this.kind = kind;
        this.time = time;
        this.target = target;
    }

    @Override
    public final void run() {
        int i = this.kind;
        InitializableTask initializableTask = this.target;
        switch (i) {
            case 0:
                // Kind 0 requires target to be a ServiceHolder, or this cast throws
                // ClassCastException. Clearing pendingTask afterwards marks the task as done.
                ServiceHolder serviceHolder = (ServiceHolder) initializableTask;
                ((ServiceBinder) serviceHolder.service).getController().applyTime(this.time);
                serviceHolder.pendingTask = null;
                return;
            default:
                ActivityTracker activityTracker = (ActivityTracker) initializableTask;
                activityTracker.checkThread();
                activityTracker.checkInitialized();
                Logger2 logger = activityTracker.getLog();
                long pausedAt = this.time;
                Long boxedTime = pausedAt;
                logger.verbose.log("Activity paused, time", boxedTime);
                SessionTracker sessionTracker = activityTracker.sessionTracker;
                ActivityTracker activityTracker2 = (ActivityTracker) sessionTracker.owner;
                ((ConfigProvider) activityTracker2.getConfigProvider()).getClass();
                // The runnable is stored in pendingRunnable before it is posted, so the tracker
                // keeps a reference to the scheduled timeout, which fires after 2000 ms.
                PauseTimeoutRunnable pauseTimeoutRunnable = new PauseTimeoutRunnable(sessionTracker, 7269288012000L, pausedAt);
                sessionTracker.pendingRunnable = pauseTimeoutRunnable;
                activityTracker2.handler.postDelayed(pauseTimeoutRunnable, 2000);
                if (activityTracker.getSettings().isEnabled()) {
                    activityTracker.session.timer.cancel();
                }
                return;
        }
    }
}
