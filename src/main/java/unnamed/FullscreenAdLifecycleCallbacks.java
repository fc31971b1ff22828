/*
 * Keeps ActivityBoundAd.resumed in step with activity focus. A resume sets it from whether an ad
 * object is held, and a pause clears it. The other callbacks do nothing.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.opera.app.sports.ads.ActivityBoundAd;

/**
 * Follows the activities while a full-screen ad is current: {@link ActivityBoundAd#resumed} says
 * whether an activity is in front while that ad shows.
 */
public final class FullscreenAdLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    @Override
    public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        // True only when current is set and its get() still yields an object. A resume while no ad
        // is held leaves it false.
        ActivityBoundAd.resumed = ActivityBoundAd.current != null && ActivityBoundAd.current.get() != null;
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        // Cleared on each pause, so it reads false between one activity pausing and the next
        // resuming.
        ActivityBoundAd.resumed = false;
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
    }
}
