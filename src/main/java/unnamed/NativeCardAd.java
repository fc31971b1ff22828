package unnamed;

import androidx.annotation.NonNull;

import com.opera.app.sports.ads.ActivityAd;

/**
 * A native ad drawn by the app in a big or small card (AdSizeView picks the size from the placement's style). Its
 * SDK's impression and click callbacks go through its activity state to the card that shows it.
 */
public abstract class NativeCardAd extends ActivityAd {

    public NativeCardAd(@NonNull String placementKey, @NonNull String configKey,
            String sourceName, String extraTag, @NonNull String scene, String subType,
            @NonNull AdPlacement loader, @NonNull AdType adType, ActivityAdState state, boolean isSkippable,
            @NonNull String categoryKey, @NonNull AdLocation loaderConfig, AdFallbackCache config) {
        super(placementKey, configKey, sourceName, extraTag, scene, subType, loader, adType, state, isSkippable,
                categoryKey, loaderConfig, config);
    }
}
