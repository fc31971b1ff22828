// Stand-in for the ad SDK's (AdX) native ad; the SDK is not available, so no such ad is ever delivered.
package unnamed;

import android.view.View;

import java.util.List;

public class ChoiceListenerProxy {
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

    /** The views the ad is shown in; set before bind. */
    public View containerView;
    public List<View> contentViews;
    public View ctaView;

    /** The view that shows the ad's media, or null. */
    public com.opera.ad.MediaView mediaView;
    /** The events of the ad so far, in order. */
    public final java.util.List<Integer> events = new java.util.ArrayList<>();

    /** The view the ad is currently bound to, or null. */
    public View boundView;

    public void bind(View view) {
        boundView = view != null ? view : containerView;
    }

    public void handleEvent(int event) {
        events.add(event);
    }

    public void release() {
        boundView = null;
        containerView = null;
        contentViews = null;
        ctaView = null;
    }
}
