/*
 * Gives ads shown in the sports layouts a common base type. It adds no state or behaviour of its
 * own.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.opera.app.sports.ads.AdItem;

/**
 * A native ad shown in the sports card layouts (SportsAdLayout).
 */
public abstract class SportsAdItem extends AdItem {

    public SportsAdItem(@NonNull String placementKey, @NonNull String configKey,
            String sourceName, String extraTag, @NonNull String scene, String subType,
            @NonNull AdPlacement loader, @NonNull AdType adType, boolean isSkippable,
            @NonNull String categoryKey, @NonNull AdLocation loaderConfig, AdFallbackCache config) {
        // Every argument goes to AdItem unchanged and in the same order; several are plain
        // Strings, so a swapped order would still compile.
        super(placementKey, configKey, sourceName, extraTag, scene, subType, loader, adType, isSkippable,
                categoryKey, loaderConfig, config);
    }
}
