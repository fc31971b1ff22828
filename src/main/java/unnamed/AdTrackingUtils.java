/*
 * Static helpers for news-feed ad cards. They turn a card group into JSON describing its creative,
 * click target and trackers, and they build cache keys and cache file paths for those ads.
 * buildAdJson reads only the group's first placement, plus the group's type and timing fields.
 * checkEndTime and dispatch hand their work to TaskExecutor instead of running it on the caller's
 * thread.
 */
package unnamed;

import java.io.File;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class AdTrackingUtils {

    /**
     * Builds placementId, creative, the optional adTrackers, clickUrl, deepLink, adChoiceUrl,
     * clickType, ecpm, endTime and expireTimestamp, with str as placementId. adTrackers is left
     * out when the placement has no trackers, and a tracker's urls key is left out when it has no
     * urls. A JSON exception is rethrown unchecked through sneakyThrow.
     */
    public static JSONObject buildAdJson(final NewsAdModel.CardGroup cardGroup, String str) {
        try {
            final NewsAdModel.AdPlacement placement = cardGroup.firstCard();
            AdType adType = cardGroup.type;
            NewsAdModel.AdContent adContent = placement.content;
            final JSONObject creative = new JSONObject();
            creative.put("type", adType);
            creative.put("title", adContent.title);
            creative.put("titleColorLight", adContent.titleColorLight);
            creative.put("titleColorDark", adContent.titleColorDark);
            creative.put("description", adContent.description);
            creative.put("descriptionColorLight", adContent.descriptionColorLight);
            creative.put("descriptionColorDark", adContent.descriptionColorDark);
            creative.put("expandable", adContent.expandable);
            creative.put("iconUrlLight", adContent.iconUrlLight);
            creative.put("iconUrlDark", adContent.iconUrlDark);
            creative.put("imageUrlLight", adContent.imageUrlLight);
            creative.put("imageUrlDark", adContent.imageUrlDark);
            creative.put("backgroundUrlLight", adContent.backgroundUrlLight);
            creative.put("backgroundUrlDark", adContent.backgroundUrlDark);
            creative.put("ctaButtonVisible", adContent.ctaButtonVisible);
            creative.put("ctaButtonText", adContent.ctaButtonText);
            creative.put("ctaButtonTextColorLight", adContent.ctaButtonTextColorLight);
            creative.put("ctaButtonTextColorDark", adContent.ctaButtonTextColorDark);
            creative.put("ctaButtonBgColorLight", adContent.ctaButtonBgColorLight);
            creative.put("ctaButtonBgColorDark", adContent.ctaButtonBgColorDark);

            // The placement's click type is turned into an int by CommandBuilder.toClickType
            // before it is stored under clickType.
            final int clickType = CommandBuilder.toClickType(placement.clickType);
            final JSONObject json = new JSONObject();
            json.put("placementId", str);
            json.put("creative", creative);
            final List list = placement.adTrackers;
            if (!CollectionUtils.isEmpty(list)) {
                final JSONArray trackers = new JSONArray();
                for (NewsAdModel.Tracker tracker : (List<NewsAdModel.Tracker>) list) {
                    JSONObject trackerJson = new JSONObject();
                    // Event types are written by enum name, so renaming an event type constant
                    // changes the JSON.
                    trackerJson.put("eventType", tracker.eventType.name());
                    List urls = tracker.urls;
                    if (!CollectionUtils.isEmpty(urls)) {
                        JSONArray urlArray = new JSONArray();
                        // urlArray is filled through a MultiCallback built around it, and it is
                        // stored only when urls is non-empty.
                        CollectionUtils.forEach(urls, new MultiCallback(urlArray, 8));
                        trackerJson.put("urls", urlArray);
                    }
                    trackers.put(trackerJson);
                }
                json.put("adTrackers", trackers);
            }
            json.put("clickUrl", placement.clickUrl);
            json.put("deepLink", placement.deepLink);
            json.put("adChoiceUrl", placement.adChoiceUrl);
            json.put("clickType", clickType);
            json.put("ecpm", placement.ecpm);
            json.put("endTime", cardGroup.endTime);
            json.put("expireTimestamp", cardGroup.expireTimestamp);
            return json;
        } catch (Throwable throwable) {
            // sneakyThrow never returns normally; the throw here only tells the compiler that the
            // method ends.
            throw sneakyThrow(throwable);
        }
    }

    public static void dispatch(final Filter filter, final EventBuilder eventBuilder) {
        // Posts the work instead of running it, so dispatch returns before the event is handled.
        TaskExecutor.post(new TaskRunnable(15, filter, eventBuilder));
    }

    /**
     * The cpdEndTime key and the cpdFingerprint key below are both composed from the same s and
     * differ only in their suffix.
     */
    public static String getCpdEndTime(String s) {
        return Keys.compose(s, "cpdEndTime");
    }

    public static String getCpdFingerprint(String s) {
        return Keys.compose(s, "cpdFingerprint");
    }

    public static final Object LOCK = new Object();

    public static void checkEndTime(final NewsAdModel.CardGroup cardGroup) {
        // Only a timed ad type whose endTime is still ahead of now gets an ExpiryCheckTask; any
        // other group is ignored.
        if (cardGroup.type instanceof AdType.Timed && (AdCacheUtils.now()) < cardGroup.endTime) {
            TaskExecutor.execute(new ExpiryCheckTask(cardGroup, 13));
        }
    }

    public static File getCacheFile(String str) {
        // Returns null when AdCacheUtils.getDirectory gives no directory, so callers must handle a
        // null file.
        File dir = AdCacheUtils.getDirectory(3);
        return dir == null ? null : new File(dir.getAbsolutePath(), str);
    }

    // Rethrows checked exceptions (such as JSONException) without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable propagates unchanged while
        // callers see no checked exception.
        throw (T) thrown;
    }
}
