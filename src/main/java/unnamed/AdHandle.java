package unnamed;

import androidx.annotation.NonNull;

import com.opera.app.sports.ads.AdProvider;

/**
 * A placement together with the provider its ads load from.
 */
public final class AdHandle {
    @NonNull
    public final AdProvider controller;
    @NonNull
    public final AdConfig.Placement placement;

    public AdHandle(@NonNull AdProvider controller, @NonNull AdConfig.Placement placement) {
        this.controller = controller;
        this.placement = placement;
    }
}
