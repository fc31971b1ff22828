package unnamed;

import android.app.Activity;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.opera.app.sports.ads.AdItem;

import java.lang.ref.WeakReference;
import java.util.Locale;
import java.util.WeakHashMap;

/**
 * The debug label over an ad that names where it came from (SDK, format, unit, placement and
 * origin). Shown only while {@link #showAdProviderIndicator} is on, a switch for debugging.
 */
public final class AdIndicatorHelper {
    /** The label of each activity's full-screen ad, held weakly. */
    @NonNull
    public static final WeakHashMap<Activity, WeakReference<TextView>> indicatorViews = new WeakHashMap<>();

    public static boolean showAdProviderIndicator;

    private AdIndicatorHelper() {
    }

    public static void bindIndicator(@NonNull TextView view, @NonNull AdItem ad, AdConfig.Placement placement, String origin,
            String extra) {
        StringBuilder text = new StringBuilder();
        text.append(ad.loader.code).append(' ').append(ad.adType.code.toLowerCase(Locale.US)).append(' ').append(ad.placementKey);
        if (placement != null) {
            text.append("\npid ").append(placement.pid).append(' ').append(placement.location.name());
        }
        if (origin != null) {
            text.append("\n").append(origin);
        }
        if (extra != null) {
            text.append("\n").append(extra);
        }
        view.setText(text);
    }
}
