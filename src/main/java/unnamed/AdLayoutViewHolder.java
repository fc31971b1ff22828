package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.opera.ad.MediaView;
import com.opera.app.sports.R;
import com.opera.app.sports.ads.AdCard;
import com.opera.app.sports.ads.AdItem;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The card of an AdX (the app's own ad SDK) native ad: the card's ad views (AdxNativeViews) show the creative, and the
 * SDK's ad binds to them while the card is bound. The card is as wide as the list, or as wide as its layout says in a
 * carousel.
 */
public final class AdLayoutViewHolder extends AdViewHolder {
    @NonNull
    public final AdViewMode mode;
    @NonNull
    public final AdxNativeViews views;

    public AdLayoutViewHolder(@NonNull View itemView, @NonNull AdViewMode mode) {
        super(itemView);
        this.mode = mode;
        this.views = new AdxNativeViews(itemView, mode);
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
        if (card.item instanceof NativeAdItem) {
            views.bindAdContent(card.item);
            views.bindAdChoices(card.item);
        }
    }

    @Override
    public void onItemUnbound(@NonNull ListItem item) {
        views.unbind();
        super.onItemUnbound(item);
    }

    /**
     * The views of an AdX native ad card: title, description, the advertiser's icon, the media view, the call to action
     * and the AdChoices icon. The ad's container is the card; its texts and icon are its content views.
     */
    public static final class AdxNativeViews extends NativeAdCardViews {
        public ChoiceListenerProxy ad;

        public AdxNativeViews(@NonNull View view, @NonNull AdViewMode mode) {
            super(view, mode);
        }

        @Override
        public int getLayoutResource() {
            return R.layout.adx_ad_media;
        }

        @Override
        public void bindAdContent(@NonNull AdItem nativeAdItem) {
            ad = ((NativeAdItem) nativeAdItem).ad;
            AdCardViewHolder2.setTextOrHide(headline, ad.title);
            AdCardViewHolder2.setTextOrHide(body, ad.description);
            if (ad.hasCta) {
                AdCardViewHolder2.setTextOrHide(ctaButton, ad.ctaText);
            } else {
                ctaButton.setVisibility(View.GONE);
            }
            if (sourceIcon != null) {
                sourceIcon.setVisibility(TextUtils.isEmpty(ad.iconUrlLight) ? View.GONE : View.VISIBLE);
                if (!TextUtils.isEmpty(ad.iconUrlLight)) {
                    ViewHolderBase.loadImageInto(sourceIcon, ad.iconUrlLight);
                }
            }
            ad.containerView = card;
            ad.contentViews = new ArrayList<>(Arrays.asList(headline, body, sourceIcon));
            ad.ctaView = ctaButton;
            ad.mediaView = adImage instanceof MediaView ? (MediaView) adImage : null;
            ad.bind(null);
        }

        /** The AdChoices icon opens the ad's ad choice page; an ad without one shows none. */
        @Override
        public void bindAdChoices(@NonNull AdItem nativeAdItem) {
            if (adChoicesContainer == null) {
                return;
            }
            adChoicesContainer.removeAllViews();
            String url = ((NativeAdItem) nativeAdItem).ad.adChoiceUrl;
            if (TextUtils.isEmpty(url)) {
                return;
            }
            ImageView icon = new ImageView(adChoicesContainer.getContext());
            icon.setImageResource(android.R.drawable.ic_menu_info_details);
            icon.setContentDescription(adChoicesContainer.getContext().getString(R.string.ad_choices));
            icon.setOnClickListener(v -> v.getContext().startActivity(
                    new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)));
            adChoicesContainer.addView(icon);
        }

        @Override
        public void unbind() {
            if (ad != null) {
                ad.release();
                ad = null;
            }
        }
    }
}
