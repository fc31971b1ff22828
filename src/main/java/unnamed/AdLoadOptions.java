package unnamed;

import androidx.annotation.NonNull;

/**
 * One load request: the placement an ad is asked for.
 */
public final class AdLoadOptions {
    @NonNull
    public final AdConfig.Placement placement;

    public AdLoadOptions(@NonNull AdConfig.Placement placement) {
        this.placement = placement;
    }
}
