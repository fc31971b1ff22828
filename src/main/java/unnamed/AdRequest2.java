/*
 * A final ad request type that adds nothing of its own: its constructor passes all twelve
 * arguments, unchanged and in the same order, to BaseAdRequest.
 */
package unnamed;

import com.opera.app.sports.ads.ActivityAd;

public final class AdRequest2 extends BaseAdRequest implements AdRequestContract {

    public AdRequest2(
            String id, String name, String type, String source, String origin, String target,
            ChoiceListenerProxy iChoiceListener, ActivityAd.ActivityAdState activityState, boolean flag, String extra, AdConfig2 adConfig, AdFallbackCache adFallbackCache) {
        super(id, name, type, source, origin, target, iChoiceListener, activityState, flag, extra, adConfig, adFallbackCache);
    }

}
