package unnamed;

import android.view.View;

import com.opera.ad.AdEventListener;
import com.opera.ad.MediaView;

import java.util.List;

/**
 * A native ad of the app's own ad SDK (AdX), made from the ad server's answer (NewsAdModel): the creative's texts, images
 * and colours, its type, where a click leads and the tracker URLs of its events. The app sets the views it shows the ad in
 * (containerView, contentViews, ctaView, mediaView), then bind(): the media view shows the creative through the SDK's ad
 * view, which tracks the container's impression and the clicks on the content and call-to-action views.
 */
public class ChoiceListenerProxy implements Ad {
    /** Which impressions and clicks were already reported, for every ad of the process: a rebound ad reports none again. */
    public static final PromptDeduper REPORTED = new PromptDeduper();

    public String title;
    public String description;
    public boolean hasCta;
    public String ctaText;
    public boolean isExpandable;
    public String iconUrlLight;
    public String iconUrlDark;
    public String imageUrlLight;
    public String imageUrlDark;
    public String backgroundImageUrlLight;
    public String backgroundImageUrlDark;
    public String titleColorLight;
    public String titleColorDark;
    public String descriptionColorLight;
    public String descriptionColorDark;
    public String ctaBgColorLight;
    public String ctaBgColorDark;
    public String ctaTextColorLight;
    public String ctaTextColorDark;

    public final CreativeType adType;
    /** The tracker URLs of the ad's events. */
    public final List<NewsAdModel.LoadResult> trackers;
    public final ClickContext clickContext = new ClickContext();
    public final String adChoiceUrl;
    /** What the ad server paid for a thousand impressions, in USD. */
    public final double ecpm;
    /** Told of the ad's impression and clicks, once each is reported. */
    public AdEventListener listener;

    /** The views the ad is shown in; set before bind. */
    public View containerView;
    public List<View> contentViews;
    public View ctaView;

    /** The view that shows the ad's media, or null. */
    public MediaView mediaView;
    /** The SDK's view of the ad while it is bound (in the media view when there is one). */
    public MediaBannerView adView;
    /** The events of the ad so far, in order. */
    public final java.util.List<Integer> events = new java.util.ArrayList<>();

    public ChoiceListenerProxy(NewsAdModel.CardGroup group) {
        NewsAdModel.AdPlacement card = group.firstCard();
        NewsAdModel.AdContent content = card.content;
        title = content.title;
        description = content.description;
        hasCta = content.ctaButtonVisible;
        ctaText = content.ctaButtonText;
        isExpandable = content.expandable;
        iconUrlLight = content.iconUrlLight;
        iconUrlDark = content.iconUrlDark;
        imageUrlLight = content.imageUrlLight;
        imageUrlDark = content.imageUrlDark;
        backgroundImageUrlLight = content.backgroundUrlLight;
        backgroundImageUrlDark = content.backgroundUrlDark;
        titleColorLight = content.titleColorLight;
        titleColorDark = content.titleColorDark;
        descriptionColorLight = content.descriptionColorLight;
        descriptionColorDark = content.descriptionColorDark;
        ctaBgColorLight = content.ctaButtonBgColorLight;
        ctaBgColorDark = content.ctaButtonBgColorDark;
        ctaTextColorLight = content.ctaButtonTextColorLight;
        ctaTextColorDark = content.ctaButtonTextColorDark;
        adType = group.type;
        trackers = card.tracking.trackers;
        clickContext.clickUrl = card.clickUrl;
        adChoiceUrl = card.adChoiceUrl;
        ecpm = card.score;
    }

    public void bind(View view) {
        View boundView = view != null ? view : containerView;
        if (boundView == null) {
            return;
        }
        if (mediaView != null) {
            mediaView.render(this, adType);
        } else if (adView == null) {
            adView = new MediaBannerView(boundView.getContext(), null);
            adView.setAd(this);
        }
        MediaBannerView ad = adView;
        ad.setAdContainer(boundView);
        ad.setClickableViews(contentViews);
        ad.setCtaButton(ctaView);
        ad.setAdTrackersList(trackers);
        ad.setClickContext(clickContext);
        ad.setAdFirstEventTracker(REPORTED);
        if (listener != null) {
            ad.setAdEventListener(listener);
        }
        ad.bindAdType(adType);
    }

    public void handleEvent(int event) {
        events.add(event);
    }

    public void release() {
        if (adView != null) {
            adView.release();
            adView = null;
        }
        if (mediaView != null) {
            mediaView.unbind(this);
            mediaView = null;
        }
        containerView = null;
        contentViews = null;
        ctaView = null;
    }
}
