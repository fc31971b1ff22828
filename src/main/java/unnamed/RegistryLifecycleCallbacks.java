package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.opera.app.sports.ads.AdItem;
import com.opera.app.sports.ads.AdRegistry;

/**
 * Registered once per registry of loaded ads: when an activity is destroyed, the ads bound to it
 * leave the registry and are finished, so no later slot shows them.
 */
public final class RegistryLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    @NonNull
    public final AdRegistry registry;

    public RegistryLifecycleCallbacks(@NonNull AdRegistry registry) {
        this.registry = registry;
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        registry.removeMatching(item -> ((AdItem) item).hasActivity() && ((AdItem) item).getHostActivity() == activity);
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }
}
