/*
 * Ad loader whose view type is one of two ids taken from AdCard.nextViewType when the class loads.
 * Each instance chooses between them by its placement's style.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.opera.app.sports.ads.AdCard;
import com.opera.app.sports.ads.AdEventListener;

public final class SportsAdLayout extends AbstractAdLoader {
    public static final int BIG_LAYOUT_ID = AdCard.nextViewType();
    public static final int SMALL_LAYOUT_ID = AdCard.nextViewType();
    public final int layoutId;

    public SportsAdLayout(@NonNull SportsAdItem padding, @NonNull AdConfig.Placement offline, @NonNull AdConfigHolder networkDependency, @NonNull AdEventListener.CompositeAdEventListener requestListener) {
        super(padding, offline, networkDependency, requestListener);
        // Only AdSize.SMALL picks the small layout; every other style gets the big one.
        boolean z = offline.style == AdSize.SMALL;
        this.layoutId = z ? SMALL_LAYOUT_ID : BIG_LAYOUT_ID;
    }

    @Override
    public final int viewType() {
        // A non-zero inherited viewType overrides the style-based choice; zero falls back to
        // layoutId.
        return viewType != 0 ? viewType : this.layoutId;
    }
}
