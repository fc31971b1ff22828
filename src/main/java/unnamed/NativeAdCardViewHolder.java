package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

/**
 * The card of a native AdMob ad (the small and big layouts), holding the layout's NativeAdView.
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
}
