/*
 * Holds an ad item together with its placement id; construction dereferences the item's ad type
 * name and loader, so a null one throws a NullPointerException there.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.opera.app.sports.ads.AdItem;

public class AdPlacement2 {
    @NonNull
    public final AdItem adUnit;
    @NonNull
    public final String placementId;

    public AdPlacement2(@NonNull AdItem adItem, @NonNull String placementId, @NonNull AdLocation location) {
        this.adUnit = adItem;
        this.placementId = placementId;
        String key = adItem.placementKey;
        // Null checks on the ad item's values.
        adItem.adType.name().getClass();
        adItem.loader.getClass();
    }
}
