package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.opera.app.sports.ads.AdCard;
import com.opera.app.sports.ads.ViewBoundAd;

/**
 * The card of an ad that brings its own view (an AdX creative): the ad's view is put into the
 * card's layout on bind and taken out again on unbind. The card is as wide as the list, or as
 * wide as its layout says in a carousel.
 */
public final class AdLayoutViewHolder extends AdViewHolder {
    @NonNull
    public final AdViewMode mode;

    public AdLayoutViewHolder(@NonNull View itemView, @NonNull AdViewMode mode) {
        super(itemView);
        this.mode = mode;
        if (mode == AdViewMode.NORMAL) {
            ViewGroup.LayoutParams params = itemView.getLayoutParams();
            if (params != null) {
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                itemView.setLayoutParams(params);
            }
        }
    }

    @Override
    public void onItemBound(@NonNull ListItem item) {
        super.onItemBound(item);
        AdCard card = (AdCard) item;
        if (card.item instanceof ViewBoundAd && itemView instanceof ViewGroup) {
            View adView = ((ViewBoundAd) card.item).getView();
            if (adView.getParent() != itemView) {
                if (adView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) adView.getParent()).removeView(adView);
                }
                ((ViewGroup) itemView).addView(adView);
            }
        }
    }

    @Override
    public void onItemUnbound(@NonNull ListItem item) {
        AdCard card = (AdCard) item;
        if (card.item instanceof ViewBoundAd && itemView instanceof ViewGroup) {
            ((ViewGroup) itemView).removeView(((ViewBoundAd) card.item).getView());
        }
        super.onItemUnbound(item);
    }
}
