package unnamed;

import android.os.SystemClock;

/**
 * A tracked item together with the uptime at which it entered the visible or hidden state; the
 * impression poller compares that time with the item's minimum viewing time.
 */
public final class VisibilityRecord {
    public final ImpressionTracker item;
    public final long startTime;

    public VisibilityRecord(ImpressionTracker item) {
        this.item = item;
        this.startTime = SystemClock.uptimeMillis();
    }
}
