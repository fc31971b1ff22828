package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.opera.app.sports.R;

/**
 * The card of a native ad (the AdMob small and big layouts), holding the layout's NativeAdView.
 */
public final class NativeAdCardViewHolder extends AdViewHolder {
    @NonNull
    public final NativeAdViewWrapper adView;
    @NonNull
    public final AdViewMode mode;

    public NativeAdCardViewHolder(@NonNull View itemView, @NonNull NativeAdViewWrapper adView, @NonNull AdViewMode mode) {
        super(itemView);
        this.adView = adView;
        this.mode = mode;
        if (mode == AdViewMode.NORMAL) {
            ViewGroup.LayoutParams params = itemView.getLayoutParams();
            if (params != null) {
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                itemView.setLayoutParams(params);
            }
        }
    }

    /** Shows an Audience Network ad's texts in the card; a blank one hides its view. */
    @Override
    public void onItemBound(@NonNull ListItem item) {
        super.onItemBound(item);
        if (adItem.item instanceof NativeAdData) {
            NativeAdData ad = (NativeAdData) adItem.item;
            AdCardViewHolder2.setTextOrHide((TextView) itemView.findViewById(R.id.headline), ad.headline);
            AdCardViewHolder2.setTextOrHide((TextView) itemView.findViewById(R.id.body), ad.body);
            AdCardViewHolder2.setTextOrHide((TextView) itemView.findViewById(R.id.callToActionButton), ad.callToAction);
        }
    }
}
