/*
 * An AdCard subclass whose constructor only forwards its arguments. Its view type comes from one
 * AdCard.nextViewType call made when the class is initialized, so every instance reports the same
 * number.
 */
package unnamed;

import com.opera.app.sports.ads.AdCard;
import com.opera.app.sports.ads.AdEventListener;
import com.opera.app.sports.ads.AdItem;

public final class AdCardViewHolder extends AdCard {
    public static final int VIEW_TYPE = AdCard.nextViewType();

    public AdCardViewHolder(AdItem adItem, AdConfig.Placement placement, AdConfigHolder adConfigHolder, AdEventListener listener) {
        super(adItem, placement, adConfigHolder, listener);
    }

    @Override
    public final int viewType() {
        return VIEW_TYPE;
    }
}
