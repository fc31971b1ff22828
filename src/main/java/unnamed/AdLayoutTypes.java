package unnamed;

import com.opera.app.sports.ads.AdCard;

/**
 * The view types of the AdX card layouts C to G of an ad layout set (AdViewHolderFactory.AdLayoutIds),
 * allocated once among the ad card view types.
 */
public final class AdLayoutTypes {
    /** The small and the big card of an AdX native ad (SportsAdLayout's two layouts). */
    public static final int LAYOUT_C = SportsAdLayout.SMALL_LAYOUT_ID;
    public static final int LAYOUT_D = SportsAdLayout.BIG_LAYOUT_ID;
    public static final int LAYOUT_E = AdCard.nextViewType();
    public static final int LAYOUT_F = AdCard.nextViewType();
    public static final int LAYOUT_G = AdCard.nextViewType();

    private AdLayoutTypes() {
    }
}
