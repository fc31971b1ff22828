/*
 * Holds the views of a native ad card and prepares them once, at construction. It inflates the
 * subclass's content layout and a shared image layout into their stubs, then looks up the
 * headline, body, image, call-to-action, AdChoices, rating and source-icon views. In
 * CAROUSEL_RELATED mode the rating and source icon are hidden and their fields stay null.
 * Subclasses supply the layout and bind or unbind ad content; bindAd here only sets the card's
 * vertical margins from its tab.
 */
package unnamed;

import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.opera.app.sports.R;
import com.opera.app.sports.ads.AdCard;
import com.opera.app.sports.ads.AdItem;
import com.opera.app.sports.ads.AdStarRatingView;
import com.opera.app.sports.custom_views.ExtraClickCardView;
import com.opera.app.sports.custom_views.ExtraClickTextView;

public abstract class NativeAdCardViews implements DimensionListener {

    @NonNull
    public final ExtraClickCardView card;

    @NonNull
    public final Button ctaButton;

    public final ExtraClickTextView headline;

    public final ExtraClickTextView body;

    @NonNull
    public final View adImage;

    public final AdStarRatingView starRating;
    public final ImageView sourceIcon;

    public final LinearLayout adChoicesContainer;

    @NonNull
    public final AdViewMode viewMode;

    /**
     * getLayoutResource is called from this constructor before subclass fields are initialised, so
     * implementations should return a constant rather than read their own state.
     */
    public NativeAdCardViews(@NonNull View view, @NonNull AdViewMode mode) {
        this.card = (ExtraClickCardView) view;
        this.viewMode = mode;
        ViewStub viewStub = (ViewStub) this.card.findViewById(R.id.ad_content_stub);
        // An inflated ViewStub replaces itself in the hierarchy, so on a view that was already
        // prepared the stub is no longer found; the null check keeps that case from failing.
        if (viewStub != null) {
            viewStub.setLayoutResource(getLayoutResource());
            viewStub.inflate();
        }
        ViewStub iconStub = (ViewStub) this.card.findViewById(R.id.ad_icon_stub);
        if (iconStub != null) {
            iconStub.setLayoutResource(R.layout.app_ad_image);
            iconStub.inflate();
        }
        // The lookups run after inflation so they find views from the stub layouts. headline and
        // body are null if the inflated layout lacks those ids.
        this.headline = (ExtraClickTextView) view.findViewById(R.id.headline);
        this.body = (ExtraClickTextView) view.findViewById(R.id.body);
        this.adImage = view.findViewById(R.id.ad_image);
        this.ctaButton = (Button) view.findViewById(R.id.callToActionButton);
        this.adChoicesContainer = (LinearLayout) view.findViewById(R.id.ad_choices_container);
        view.getResources().getDimensionPixelSize(R.dimen.ad_source_icon_size);
        View sourceIconView = view.findViewById(R.id.ad_source_icon);
        if (mode != AdViewMode.CAROUSEL_RELATED) {
            this.starRating = (AdStarRatingView) view.findViewById(R.id.ad_star);
            // The source icon is kept only when the view with that id is an ImageView; a missing
            // view or any other type leaves the field null.
            if (sourceIconView instanceof ImageView) {
                this.sourceIcon = (ImageView) sourceIconView;
            } else {
                this.sourceIcon = null;
            }
        } else {
            this.starRating = null;
            this.sourceIcon = null;
            View starView = this.card.findViewById(R.id.ad_star);
            if (starView != null) {
                // 8 is View.GONE, so the hidden views take no space in the carousel layout.
                starView.setVisibility(8);
            }
            View viewFindViewById = this.card.findViewById(R.id.ad_source_icon);
            if (viewFindViewById != null) {
                viewFindViewById.setVisibility(8);
            }
        }
    }

    public abstract void bindAdChoices(@NonNull AdItem nativeAdItem);

    public abstract void bindAdContent(@NonNull AdItem nativeAdItem);

    public abstract int getLayoutResource();

    public abstract void unbind();

    @Override
    public final void onRangeChanged(int lower, int upper) {
    }

    public void bindAd(@NonNull AdCard card, @NonNull AdItem adItem, @NonNull AdSize adSize, @NonNull ActionClickListener3 actionClickListener3, FeedTab tabInfo) {
        int margin;
        int bottomMargin = 0;
        // Without tab info the card's margins are left as they are.
        if (tabInfo == null) {
            return;
        }
        int bindUnderline = 0;
        // Matches tab: large top margin, zero bottom. News tab: the same news-feed margin on top
        // and bottom, or zero for both in carousel mode. Any other tab gets zero for both. Left
        // and right are always set to zero.
        if (tabInfo.getId().equals("matches_tab")) {
            bindUnderline = this.card.getContext().getResources().getDimensionPixelOffset(R.dimen.item_vertical_margin_large);
            bottomMargin = 0;
        } else if (tabInfo.getId().equals("news_tab")) {
            margin = this.viewMode != AdViewMode.CAROUSEL_RELATED ? this.card.getContext().getResources().getDimensionPixelOffset(R.dimen.ads_news_feed_vertical_margin) : 0;
            bindUnderline = margin;
            bottomMargin = margin;
        }
        ViewUtils.setMargins(this.card, 0, bindUnderline, 0, bottomMargin);
    }
}
