/*
 * Recycler row for ad cards. On bind it may attach an ad-provider indicator TextView to
 * FrameLayout rows, registers impression and visibility listeners, and links an ActivityAd back to
 * the card it is shown in. Unbinding removes those listeners, clears that link and forgets the
 * card, so each bind must be matched by an unbind before the row is reused.
 */
package unnamed;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.opera.app.sports.R;
import com.opera.app.sports.ads.ActivityAd;
import com.opera.app.sports.ads.AdCard;
import com.opera.app.sports.ads.AdItem;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

public abstract class AdViewHolder extends ViewabilityViewHolder {

    public AdCard adItem;

    @Override
    public void onItemBound(@NonNull final ListItem item) {
        // The bound item must be an AdCard; any other ListItem fails this cast.
        adItem = (AdCard) item;
        WeakHashMap<Activity, WeakReference<TextView>> indicatorViews = AdIndicatorHelper.indicatorViews;
        boolean feature = AdIndicatorHelper.showAdProviderIndicator;
        // Only rows whose root is a FrameLayout get the indicator, and only while the global
        // showAdProviderIndicator flag is on.
        if (feature && itemView instanceof FrameLayout) {
            FrameLayout frameLayout = (FrameLayout) itemView;
            TextView tv = null;
            if (feature) {
                // The indicator is cached as a view tag, so a recycled row reuses its TextView
                // instead of stacking a new one on each bind.
                Object tag = frameLayout.getTag(R.id.ad_provider_indicator);
                if (tag instanceof TextView) {
                    tv = (TextView) tag;
                } else {
                    tv = new TextView(frameLayout.getContext());
                    tv.setId(R.id.ad_provider_indicator);
                    // The indicator sits at the bottom start corner.
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    // Gravity places the indicator in the bottom start corner of the frame.
                    params.gravity = Gravity.START | Gravity.BOTTOM;
                    frameLayout.addView(tv, params);
                    frameLayout.setTag(R.id.ad_provider_indicator, tv);
                    frameLayout.setOnHierarchyChangeListener(new ChildHierarchyListener(frameLayout, tv));
                }
            }
            // Cards with no AdItem keep whatever text the indicator last had, because
            // bindIndicator is skipped.
            if (tv != null && adItem.item != null) {
                AdCard adCard = adItem;
                AdIndicatorHelper.bindIndicator(tv, adCard.item, adCard.placement, adCard.origin, null);
            }
        }
        addImpressionListener(adItem);
        addVisibilityListener(adItem);

        if (adItem.isReady()) {
            AdCard card = adItem;
            // The listener captures this card, so an ActivityAd shown later can ask which card it
            // belongs to.
            ActivityAd.ActivityAdListener listener = new ActivityAd.ActivityAdListener() {
                @Override
                public AdCard currentAd() {
                    return card;
                }
            };
            if (card.isReady()) {
                AdItem ad = card.item;
                if (ad instanceof ActivityAd) {
                    ((ActivityAd) ad).listener = listener;
                }
            }
        }
    }

    @Override
    public void detachFrom(final RecyclerView recyclerView) {
        WebViewHelper.enableRenderSafety(itemView);
        super.detachFrom(recyclerView);
    }

    @Override
    public void onItemUnbound(@NonNull final ListItem item) {
        if (adItem != null) {
            removeImpressionListener(adItem);
            // Visibility listeners are removed straight from the visibilityListeners collection
            // rather than through a helper like the impression listener.
            visibilityListeners.remove(adItem);
            if (adItem.isReady()) {
                AdItem ad = adItem.item;
                if (ad instanceof ActivityAd) {
                    ((ActivityAd) ad).listener = null;
                }
            }
            // Clearing the field makes a second unbind without a bind a no-op.
            adItem = null;
        }
    }

    public AdViewHolder(final View itemView) {
        super(itemView);
    }
}
