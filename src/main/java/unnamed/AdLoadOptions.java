package unnamed;

import androidx.annotation.NonNull;

/**
 * One load request: the placement an ad is asked for.
 */
public final class AdLoadOptions {
    @NonNull
    public final AdConfig.Placement placement;
    /** The placement's pid and location, which the loaded ad keeps for its reports. */
    public final String placementKey;
    public final AdLocation config;

    public AdLoadOptions(@NonNull AdConfig.Placement placement) {
        this.placement = placement;
        this.placementKey = placement.pid;
        this.config = placement.location;
    }
}
