/*
 * A banner ad view. getContentView builds an overlay frame layout, adds it to the view and keeps
 * it in adView. onCleanup releases the ad layout inside that frame, so it expects getContentView
 * to have run first.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

public final class BannerAdView extends AdViewBase {
    public OverlayFrameLayout adView;

    public BannerAdView(Context context, AdViewConfig.Params params) {
        super(context, params);
    }

    @Override
    public View getContentView() {
        this.adView = new OverlayFrameLayout(this.context, null, -1);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the frame takes the full width and only
        // the height its content needs.
        this.addView(this.adView, new FrameLayout.LayoutParams(-1, -2));
        return this.adView;
    }

    @Override
    public final void onCleanup() {
        RelativeLayout wrapper = this.adView.container;
        // The container may be null, for example when no ad content was placed, and then there is
        // nothing to release.
        if (wrapper != null) {
            ((AdContentLayout)wrapper).release();
        }
    }
}
