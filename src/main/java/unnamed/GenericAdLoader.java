/*
 * Picks the card view type for a GenericAdItem. The constructor chooses the small layout id when
 * the placement style is SMALL and the big one for any other style. viewType returns that id
 * unless the inherited viewType field holds a nonzero value.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.opera.app.sports.ads.AdCard;
import com.opera.app.sports.ads.AdEventListener;

/**
 * The card of a GenericAdItem: the small layout for a SMALL placement style, the big one otherwise.
 */
public final class GenericAdLoader extends AbstractAdLoader {
    /**
     * Both ids come from AdCard.nextViewType when the class is initialized, big first and then
     * small. Compare against these constants rather than against fixed numbers.
     */
    public static final int BIG_LAYOUT_ID = AdCard.nextViewType();
    public static final int SMALL_LAYOUT_ID = AdCard.nextViewType();

    public final int layoutId;

    public GenericAdLoader(@NonNull GenericAdItem item, @NonNull AdConfig.Placement placement,
            @NonNull AdConfigHolder reporter, @NonNull AdEventListener.CompositeAdEventListener listener) {
        super(item, placement, reporter, listener);
        this.layoutId = placement.style == AdSize.SMALL ? SMALL_LAYOUT_ID : BIG_LAYOUT_ID;
    }

    @Override
    public final int viewType() {
        // Zero in the inherited viewType counts as unset. For example, a SMALL placement with
        // viewType 0 yields SMALL_LAYOUT_ID.
        return viewType != 0 ? viewType : layoutId;
    }
}
