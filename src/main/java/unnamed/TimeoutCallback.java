/*
 * Wraps an ad callback so that only the first outcome reaches it: the ad, an error, or the timeout
 * message. The done flag records that first outcome, and the other paths then do nothing.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.opera.app.sports.ads.AdItem;
import com.opera.app.sports.ads.AdProvider;

import java.util.concurrent.TimeUnit;

/**
 * Passes one ad request's answer on to callback, unless timeoutSeconds pass first: then callback
 * gets message as the error, and a later answer is turned down.
 */
public final class TimeoutCallback implements AdProvider.AdCallback, Runnable {
    public final AdProvider.AdCallback callback;
    public final AdProvider.AdPolicy policy;
    public final String message;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public boolean done;

    public TimeoutCallback(AdProvider.AdCallback callback, AdProvider.AdPolicy policy, int timeoutSeconds, String message) {
        this.callback = callback;
        this.policy = policy;
        this.message = message;
        // The timer starts at construction. For example, 5 seconds posts this runnable to run
        // after 5000 ms on the main looper.
        handler.postDelayed(this, TimeUnit.SECONDS.toMillis(timeoutSeconds));
    }

    @Override
    public boolean accepts(@NonNull AdItem adItem) {
        // Once the request has ended, a late ad is reported as not accepted.
        if (done) {
            return false;
        }
        done = true;
        // Cancels the pending timeout so that run cannot report an error after the answer.
        handler.removeCallbacks(this);
        return callback.accepts(adItem);
    }

    @Override
    public void onError(String error) {
        if (done) {
            return;
        }
        done = true;
        handler.removeCallbacks(this);
        callback.onError(error);
    }

    @Override
    public void run() {
        if (!done) {
            done = true;
            callback.onError(message);
        }
    }
}
