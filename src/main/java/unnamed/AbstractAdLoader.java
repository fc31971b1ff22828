/*
 * An abstract AdCard whose constructor passes the ad item, placement, config holder and composite
 * event listener straight to AdCard's constructor; it declares no other members.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.opera.app.sports.ads.AdCard;
import com.opera.app.sports.ads.AdEventListener;
import com.opera.app.sports.ads.AdItem;

public abstract class AbstractAdLoader extends AdCard {
    public AbstractAdLoader(
            @NonNull AdItem adItem, @NonNull AdConfig.Placement placement,
            @NonNull AdConfigHolder adConfigHolder,
            @NonNull AdEventListener.CompositeAdEventListener eventListener) {
        super(adItem, placement, adConfigHolder, eventListener);
        final String shortName = adItem.sourceName;
    }
}
