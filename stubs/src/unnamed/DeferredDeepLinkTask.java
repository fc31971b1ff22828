// Plain stand-in for Google Analytics for Firebase's scheduled deferred deep link fetch (play-services-measurement internals, not available).
package unnamed;

import android.os.Handler;
import android.os.Looper;

/** Runs the deep link fetch after a delay; the stand-in has no server, so the fetch only counts as done. */
public class DeferredDeepLinkTask implements Runnable {
    public final DeepLinkManager manager;
    public final MeasurementService service;
    public final int kind;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public DeferredDeepLinkTask(DeepLinkManager manager, MeasurementService service, int kind) {
        this.manager = manager;
        this.service = service;
        this.kind = kind;
    }

    public void schedule(long delayMillis) {
        handler.removeCallbacks(this);
        handler.postDelayed(this, delayMillis);
    }

    @Override
    public void run() {
        manager.getPreferences().deepLinkRetrieved.set(true);
    }
}
