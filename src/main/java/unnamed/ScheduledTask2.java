/*
 * Runnable that calls prepare on the target's AdUtils2 and then hands the event on: mode 0 calls
 * handleEvent, and any other mode calls scheduleEvent.
 */
package unnamed;

public final class ScheduledTask2 implements Runnable {
    public final AdHost target;
    public final UserPropertyEvent arg;
    public final int mode;

    public ScheduledTask2(AdHost target, UserPropertyEvent arg, int mode) {
        this.mode = mode;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void run() {
        UserPropertyEvent arg = this.arg;
        AdHost target = this.target;
        switch(this.mode) {
            case 0:
                AdUtils2 utils = target.utils;
                utils.prepare();
                utils.handleEvent(arg);
                return;
            default:
                target.utils.prepare();
                target.utils.scheduleEvent(arg);
        }
    }
}
