/*
 * On each activity resume, this adds or reuses a TextView indicator over an ad activity and passes
 * it to AdIndicatorHelper.attach along with the current ad. It acts only when all of these hold:
 * the resumed activity's class is in adActivities, ActivityBoundAd.currentAd still holds an ad,
 * that ad has a non-null adRequest, and AdFeatureFlags.enabled is true. Indicators are cached per
 * activity in AdIndicatorHelper.indicators as weak references, so resuming the same activity again
 * reuses the existing view instead of adding another window view.
 */
package unnamed;

import android.app.Activity;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.facebook.ads.AudienceNetworkActivity;
import com.google.android.gms.ads.AdActivity;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.List;

public final class AdOverlayAttacher extends ActivityLifecycleAdapter {
    @NonNull
    public final List<Class<? extends Activity>> adActivities = Arrays.asList(new Class[]{AudienceNetworkActivity.class, AdActivity.class});

    @Override  // android.app.Application$ActivityLifecycleCallbacks
    public final void onActivityResumed(@NonNull Activity activity) {
        Class<? extends Activity> activityClass = activity.getClass();
        if(!this.adActivities.contains(activityClass)) {
            return;
        }

        Reference adRef = com.opera.app.sports.ads.ActivityBoundAd.currentAd;
        // The weak reference may already be cleared, in which case get() yields null and nothing
        // is attached.
        com.opera.app.sports.ads.ActivityBoundAd ad = adRef == null ? null : (com.opera.app.sports.ads.ActivityBoundAd)adRef.get();
        if(ad == null) {
            return;
        }

        if(ad.adRequest == null) {
            return;
        }

        boolean enabled = AdFeatureFlags.enabled;
        if(!enabled) {
            return;
        }

        TextView tv = null;
        if(enabled) {
            WeakReference<TextView> indicatorRef = AdIndicatorHelper.indicators.get(activity);
            TextView indicator = indicatorRef == null ? null : indicatorRef.get();
            if(indicator != null) {
                tv = indicator;
            } else {
                WindowManager manager = activity.getWindowManager();
                if(manager != null) {
                    tv = new TextView(activity);
                    // The anonymous LayoutParams subclass sets size, format, gravity and flags in
                    // its instance initializer, so they are in place before addView reads them.
                    manager.addView(tv, new WindowManager.LayoutParams() {
                        {
                            this.width = -2;
                            this.height = -2;
                            this.format = (-3);
                            this.gravity = 0x800053;
                            this.flags |= 56;
                        }
                    });
                    AdIndicatorHelper.indicators.put(activity, new WeakReference<>(tv));
                }
            }
        }

        // tv is null only when there was no live cached view and getWindowManager() returned null.
        if(tv == null) {
            return;
        }

        // Binds the indicator to the ad and its request; the activity's runtime class is passed as
        // the last argument.
        AdIndicatorHelper.attach(tv, ad, ad.adRequest, -1, (Class<?>)activity.getClass());
    }
}
