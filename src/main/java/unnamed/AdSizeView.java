/*
 * Ad loader whose view type follows the placement's style, mapping it to the big or the small ad
 * card view type.
 */
package unnamed;

import androidx.annotation.NonNull;

public final class AdSizeView extends AbstractAdLoader {
    public static final int BIG_SIZE = com.opera.app.sports.ads.AdCard.nextViewType();
    public static final int SMALL_SIZE = com.opera.app.sports.ads.AdCard.nextViewType();
    public final int sizeCode;

    public AdSizeView(@NonNull NativeCardAd adContext,
                      @NonNull AdConfig.Placement placement,
                      @NonNull AdConfigHolder configHolder,
                      @NonNull com.opera.app.sports.ads.AdEventListener.CompositeAdEventListener sourceListener) {
        super(adContext, placement, configHolder, sourceListener);
        AdSize bigSize = AdSize.BIG;
        AdSize smallSize = AdSize.SMALL;
        AdSize size = placement.style;
        // Any style other than SMALL, null included, falls back to BIG.
        AdSize sizeResolved = size == smallSize ? smallSize : bigSize;
        sizeCode = sizeResolved == smallSize ? SMALL_SIZE : BIG_SIZE;
    }

    @Override
    public final int viewType() {
        // A nonzero viewType held by the loader wins over the size-derived code.
        return viewType != 0 ? viewType : sizeCode;
    }
}
