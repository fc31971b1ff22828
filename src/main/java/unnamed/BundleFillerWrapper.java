package unnamed;

import android.os.Bundle;

import androidx.annotation.NonNull;

/**
 * Logs the bundle as an "_ae" event under the "clx" origin.
 */
public final class BundleFillerWrapper implements StateRestorable {
    @NonNull
    public final AnalyticsLogger analytics;

    /**
     * Every restore forwards the incoming bundle to the analytics logger as event "_ae" with
     * origin "clx". Nothing is read from the bundle.
     */
    public BundleFillerWrapper(@NonNull AnalyticsLogger analytics) {
        this.analytics = analytics;
    }

    @Override
    public final void restoreState(Bundle savedInstanceState) {
        this.analytics.logEvent(savedInstanceState, "clx", "_ae");
    }
}
