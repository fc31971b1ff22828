package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.opera.app.sports.ads.AdItem;

/**
 * The card of a native ad (the AdMob small and big layouts), holding the layout's NativeAdView; the card's ad views
 * (NativeViews) show the ad's texts and, for an app-install ad with a store rating, its stars.
 */
public final class NativeAdCardViewHolder extends AdViewHolder {
    @NonNull
    public final NativeAdViewWrapper adView;
    @NonNull
    public final AdViewMode mode;
    @NonNull
    public final NativeViews views;

    public NativeAdCardViewHolder(@NonNull View itemView, @NonNull NativeAdViewWrapper adView, @NonNull AdViewMode mode) {
        super(itemView);
        this.adView = adView;
        this.mode = mode;
        this.views = new NativeViews(itemView.findViewById(com.opera.app.sports.R.id.ad_card), mode);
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
        if (adItem.item != null) {
            views.bindAdContent(adItem.item);
            views.bindAdChoices(adItem.item);
        }
    }

    @Override
    public void onItemUnbound(@NonNull ListItem item) {
        views.unbind();
        super.onItemUnbound(item);
    }

    /**
     * The views of an Audience Network or AdMob native ad card: headline, body and call to action (a blank one hides its
     * view, as AdCardViewHolder2.setTextOrHide does), and the star rating of an app-install ad that has one.
     */
    public static final class NativeViews extends NativeAdCardViews {

        public NativeViews(@NonNull View view, @NonNull AdViewMode mode) {
            super(view, mode);
        }

        /** The card layouts hold their content: they have no content stub to fill. */
        @Override
        public int getLayoutResource() {
            return 0;
        }

        @Override
        public void bindAdContent(@NonNull AdItem nativeAdItem) {
            Double rating = null;
            if (nativeAdItem instanceof NativeAdData) {
                NativeAdData ad = (NativeAdData) nativeAdItem;
                setTexts(ad.headline, ad.body, ad.callToAction);
            } else if (nativeAdItem instanceof AdmobNativeAd) {
                AdmobNativeAd ad = (AdmobNativeAd) nativeAdItem;
                setTexts(ad.headline, ad.body, ad.callToAction);
                rating = ad.starRating;
            }
            if (starRating != null) {
                starRating.setVisibility(rating != null ? View.VISIBLE : View.GONE);
                if (rating != null) {
                    starRating.setStarRating(rating);
                }
            }
        }

        public void setTexts(String headlineText, String bodyText, String callToAction) {
            AdCardViewHolder2.setTextOrHide(headline, headlineText);
            AdCardViewHolder2.setTextOrHide(body, bodyText);
            AdCardViewHolder2.setTextOrHide(ctaButton, callToAction);
        }

        /** The ad networks draw their own AdChoices icon over the ad. */
        @Override
        public void bindAdChoices(@NonNull AdItem nativeAdItem) {
        }

        @Override
        public void unbind() {
        }
    }
}
