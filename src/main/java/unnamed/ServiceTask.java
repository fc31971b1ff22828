/*
 * Scheduler task whose kind selects one of three jobs on its target. Kind 0 logs an inactivity
 * warning and disconnects an AppMeasurementHost that is still connected. Kind 1 only logs that
 * tasks have been queued a long time. Any other kind schedules a task on a ServiceBinding and
 * records the current elapsed realtime as the scheduler's last run time.
 */
package unnamed;

import android.os.SystemClock;

public final class ServiceTask extends Tasks {
    public final int kind;
    /**
     * Its type must match kind: an AppMeasurementHost for kinds 0 and 1, a ServiceBinding
     * otherwise, or the cast in run() throws ClassCastException.
     */
    public final Object target;

    public ServiceTask(Object obj, Scheduler scheduler, int i) {
        super(scheduler);
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                AppMeasurementHost appMeasurementHost = (AppMeasurementHost) obj;
                appMeasurementHost.verifyThread();
                if (appMeasurementHost.isConnected()) {
                    appMeasurementHost.getLogger().warning.log("Inactivity, disconnecting from the service");
                    appMeasurementHost.disconnect();
                    return;
                }
                return;
            case 1:
                ((AppMeasurementHost) obj).getLogger().queueWarning.log("Tasks have been queued for a long time");
                return;
            default:
                ServiceBinding binding = (ServiceBinding) obj;
                binding.component.verifyThread();
                ServiceComponent component = binding.component;
                ((ConfigProvider) component.getOwner()).getClass();
                binding.scheduleTask(SystemClock.elapsedRealtime(), false, false);
                SchedulerState schedulerState = ((ServiceBinder) component.binder).getScheduler();
                ((ConfigProvider) component.getOwner()).getClass();
                schedulerState.setLastRunTime(SystemClock.elapsedRealtime());
                return;
        }
    }
}
