/*
 * Binds an ad card to a list row: the constructor sizes the row width by view mode, binding
 * attaches impression and visibility listeners for the ad, and unbinding removes both and forgets
 * the ad.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.opera.app.sports.ads.AdCard;

public final class AdViewHolder2 extends ViewabilityViewHolder
{
	public AdCard currentAd;
    
    public AdViewHolder2(@NonNull final View view, @NonNull final AdViewMode adViewMode) {
        super(view);
        final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // The case is picked by enum position, so reordering AdViewMode changes widths: 0 gives -1
        // (MATCH_PARENT), 1 gives 1, and any other keeps the existing width.
        switch (adViewMode.ordinal()) {
            case 0: {
                layoutParams.width = -1;
                break;
            }
            case 1: {
                layoutParams.width = 1;
                break;
            }
        }
        view.setLayoutParams(layoutParams);
    }
    
    @Override
    public final void onItemBound(@NonNull final ListItem listItem) {
        // The bound item must be an AdCard, or the cast throws.
        this.currentAd = (AdCard)listItem;
        this.addImpressionListener(this.currentAd);
        this.addVisibilityListener(this.currentAd);
    }
    
    @Override
    public final void onItemUnbound(@NonNull final ListItem listItem) {
        // Unbinding uses the stored ad, not the argument, and the null check makes a second unbind
        // do nothing.
        if (this.currentAd != null) {
            this.removeImpressionListener(this.currentAd);
            visibilityListeners.remove(this.currentAd);
            this.currentAd = null;
        }
    }
}
