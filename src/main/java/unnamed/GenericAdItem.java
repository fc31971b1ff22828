/*
 * An abstract native ad item whose constructor passes all twelve arguments to AdItem unchanged and
 * in the same order. Subclasses provide everything else.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.opera.app.sports.ads.AdItem;

/**
 * A native ad shown in the plain card layouts (GenericAdLoader).
 */
public abstract class GenericAdItem extends AdItem {

    public GenericAdItem(@NonNull String placementKey, @NonNull String configKey,
            String sourceName, String extraTag, @NonNull String scene, String subType,
            @NonNull AdPlacement loader, @NonNull AdType adType, boolean isSkippable,
            @NonNull String categoryKey, @NonNull AdLocation loaderConfig, AdFallbackCache config) {
        // sourceName, extraTag, subType and config are not marked @NonNull here, unlike the other
        // arguments.
        super(placementKey, configKey, sourceName, extraTag, scene, subType, loader, adType, isSkippable,
                categoryKey, loaderConfig, config);
    }
}
