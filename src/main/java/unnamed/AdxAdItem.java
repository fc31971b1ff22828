package unnamed;

import com.opera.app.sports.ads.AdItem;

import java.util.Collections;
import java.util.Set;

/**
 * An ad item of the app's own ad SDK (AdX), with its creative.
 */
public final class AdxAdItem extends AdItem {
    /** Creative formats no request takes: none is blocked. */
    public static final Set<CreativeType> BLOCKED_FORMATS = Collections.emptySet();

    public final AdxCreative creative;

    public AdxAdItem(String placementKey, String configKey, String sourceName, String extraTag, String scene, String subType,
            AdPlacement loader, AdType adType, boolean isSkippable, String categoryKey, AdConfig2 loaderConfig,
            AdFallbackCache config, AdxCreative creative) {
        super(placementKey, configKey, sourceName, extraTag, scene, subType, loader, adType, isSkippable, categoryKey,
                loaderConfig, config);
        this.creative = creative;
    }
}
