package unnamed;

import android.view.View;

/**
 * Tracks impressions of a View.
 */
public interface ImpressionTracker {

    boolean isImpressionEnabled();

    /**
     * Returns the maximum percentage of the view that can be invisible for an impression to be tracked.
     *
     * @return The maximum percentage of the view that can be invisible.
     */
    int getImpressionMaxPercentageInvisible();

    /**
     * Returns the minimum time the view must be visible for an impression to be tracked.
     *
     * @return The minimum time the view must be visible for an impression to be tracked.
     */
    int getImpressionMinTimeViewed();

    /**
     * Returns the minimum number of pixels of the view that must be visible for an impression to be tracked.
     *
     * @return The minimum number of pixels of the view that must be visible for an impression to be tracked.
     */
    Integer getImpressionMinVisiblePx();

    /**
     * Returns the minimum percentage of the view that must be viewed for an impression to be tracked.
     *
     * @return The minimum percentage of the view that must be viewed for an impression to be tracked.
     */
    int getImpressionMinPercentageViewed();

    void onImpressionStart();

    void trackView(View view);

    void startTracking();

    void stopTracking();
}
