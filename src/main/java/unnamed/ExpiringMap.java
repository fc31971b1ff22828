/*
 * Entries map to absolute deadlines on the uptime clock. Each run of the cleanup runnable on the
 * main looper removes the entries that are due. While entries remain, it reschedules itself for
 * the nearest remaining deadline.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Map of entries to their expiry times (in {@link SystemClock#uptimeMillis()}); expired
 * entries are removed by a cleanup task posted to the main thread handler.
 */
public final class ExpiringMap<E> {

    public static final long EXPIRY_MS = TimeUnit.SECONDS.toMillis(5);

    /**
     * Shared by every instance and bound to the main looper, so cleanup always runs on the UI
     * thread.
     */
    @NonNull public static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    @NonNull public final Map<E, Long> entries;
    @NonNull public final Handler handler;
    @NonNull public final Runnable cleanupRunnable =
            new Runnable() {
                @Override public void run() {
                    final long now = SystemClock.uptimeMillis();
                    // Zero means no future deadline has been seen yet; only positive time-left
                    // values are stored here, so zero is never a real delay.
                    long minTime = 0;

                    Iterator<Map.Entry<E, Long>> iterator = entries.entrySet().iterator();
                    while (iterator.hasNext()) {
                        final long timeLeft = iterator.next().getValue() - now;

                        // Removing through the iterator lets due entries be dropped during the
                        // walk without a ConcurrentModificationException.
                        if (timeLeft <= 0) {
                            iterator.remove();
                        } else if (minTime == 0 || timeLeft < minTime) {
                            minTime = timeLeft;
                        }
                    }

                    // Clearing any queued copy first keeps at most one cleanup pending; with
                    // deadlines 2 s and 7 s ahead, the next run is posted 2000 ms later.
                    handler.removeCallbacks(cleanupRunnable);
                    if (!entries.isEmpty()) {
                        handler.postDelayed(cleanupRunnable, minTime);
                    }
                }
            };

    public ExpiringMap(long entryExpiryMs) {
        // The computed value is not stored.
        Math.max(EXPIRY_MS, entryExpiryMs);

        // Initial capacity 20 with accessOrder false, so iteration follows insertion order.
        this.entries = new java.util.LinkedHashMap<>(20, 0.75f, false);
        this.handler = MAIN_HANDLER;
    }

}
