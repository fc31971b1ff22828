// Plain stand-in for Google Analytics for Firebase's deferred deep link fetcher (play-services-measurement internals, not available).
package unnamed;

import android.os.Looper;
import android.util.Log;

/**
 * The deferred deep link fetch of the measurement service: a retrieved flag and a retry count
 * (Preferences), its log, and the task that fetches.
 */
public class DeepLinkManager {

    public static final class BooleanPref {
        private boolean value;

        public boolean get() {
            return value;
        }

        public void set(boolean value) {
            this.value = value;
        }
    }

    public static final class LongPref {
        private long value;

        public long get() {
            return value;
        }

        public void set(long value) {
            this.value = value;
        }
    }

    public static final class Preferences {
        public final BooleanPref deepLinkRetrieved = new BooleanPref();
        public final LongPref deepLinkRetryCount = new LongPref();
    }

    public static final class Channel {
        private final int priority;

        Channel(int priority) {
            this.priority = priority;
        }

        public void log(String message) {
            Log.println(priority, "FA", message);
        }
    }

    public static final class Logger {
        public final Channel verbose = new Channel(Log.VERBOSE);
        public final Channel error = new Channel(Log.ERROR);
    }

    private final Preferences preferences = new Preferences();
    private final Logger logger = new Logger();
    /** The measurement service the fetch reports to. */
    public Object service;
    public DeferredDeepLinkTask deepLinkTask;

    public void checkOnWorkerThread() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Call expected from worker thread");
        }
    }

    public Preferences getPreferences() {
        return preferences;
    }

    public Logger getLogger() {
        return logger;
    }
}
