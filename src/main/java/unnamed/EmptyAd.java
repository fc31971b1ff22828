package unnamed;

import com.opera.app.sports.ads.AdItem;

/**
 * An ad item without an ad: it keeps a slot's place, and requests never hand it out.
 */
public final class EmptyAd extends AdItem {
    public EmptyAd(String placementKey, String configKey, String sourceName, String extraTag, String scene, String subType,
            AdPlacement loader, AdType adType, boolean isSkippable, String categoryKey, AdLocation loaderConfig,
            AdFallbackCache config) {
        super(placementKey, configKey, sourceName, extraTag, scene, subType, loader, adType, isSkippable, categoryKey,
                loaderConfig, config);
    }
}
