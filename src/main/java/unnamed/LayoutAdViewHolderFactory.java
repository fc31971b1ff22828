package unnamed;

import androidx.annotation.NonNull;

/**
 * The ad card views of one set of layouts.
 */
public final class LayoutAdViewHolderFactory extends AdViewHolderFactory {
    public LayoutAdViewHolderFactory(@NonNull AdLayoutIds layouts, boolean showEmptyAds, @NonNull AdViewMode mode) {
        super(layouts, showEmptyAds, mode);
    }
}
