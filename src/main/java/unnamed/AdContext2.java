package unnamed;

import androidx.annotation.NonNull;

import com.opera.app.sports.ads.AdItem;

/**
 * A native ad drawn by the app in a big or small card (AdSizeView picks the size from the placement's style).
 */
public abstract class AdContext2 extends AdItem {

    public AdContext2(@NonNull String placementKey, @NonNull String configKey,
            String sourceName, String extraTag, @NonNull String scene, String subType,
            @NonNull AdPlacement loader, @NonNull AdType adType, boolean isSkippable,
            @NonNull String categoryKey, @NonNull AdConfig2 loaderConfig, AdFallbackCache config) {
        super(placementKey, configKey, sourceName, extraTag, scene, subType, loader, adType, isSkippable,
                categoryKey, loaderConfig, config);
    }
}
