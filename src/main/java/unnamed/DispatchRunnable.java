package unnamed;

import com.opera.ad.interstitial.CountdownTimer;

/**
 * A Runnable posted by several classes; kind picks what run() does with target, so a target of the
 * wrong type throws ClassCastException.
 */
public final class DispatchRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public DispatchRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 18: {
                // One interval of the countdown has passed: one tick fewer, then report it.
                CountdownTimer timer = (CountdownTimer) target;
                timer.counter.remaining--;
                timer.tick();
                break;
            }
            case 19:
                // A queued bitmap load taken off BitmapLoader's task queue: run its load.
                ((QueuedTask) target).runnable.run();
                break;
            default:
                throw new IllegalStateException("DispatchRunnable kind " + kind);
        }
    }
}
