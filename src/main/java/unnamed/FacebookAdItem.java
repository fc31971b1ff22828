package unnamed;

import com.facebook.ads.NativeAd;
import com.opera.app.sports.ads.AdItem;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * An ad item of Audience Network, with its native ad, if any, and the kind of its creative.
 */
public final class FacebookAdItem extends AdItem {
    public final NativeAd adData;
    /** The kind of the native ad's creative, worked out on first use. */
    public final Lazy<NativeAd.AdCreativeType> creativeHolder;

    public FacebookAdItem(String placementKey, String configKey, String sourceName, String extraTag, String scene, String subType,
            AdPlacement loader, AdType adType, boolean isSkippable, String categoryKey, AdLocation loaderConfig,
            AdFallbackCache config, NativeAd adData) {
        super(placementKey, configKey, sourceName, extraTag, scene, subType, loader, adType, isSkippable, categoryKey,
                loaderConfig, config);
        this.adData = adData;
        this.creativeHolder = LazyKt.lazy(() -> NativeAd.AdCreativeType.UNKNOWN);
    }
}
