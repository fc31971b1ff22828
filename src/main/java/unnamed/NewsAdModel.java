/*
 * Model types for ad cards, plus a parser that builds one card group from a single ad's JSON.
 * parseAd reads the creative block into AdContent and turns each adTrackers entry into a
 * LoadResult holding an event and its URLs. It wraps both in one AdPlacement and returns a
 * CardGroup holding only that card. AutoPlaySettings and PlaybackRules map raw integer codes to
 * modes and layouts. AdCreative holds a flat creative and can check whether its media file is
 * cached, and CardGroup derives a key from its first card's text, which it caches once that key is
 * non-null.
 */
package unnamed;

import android.text.TextUtils;
import android.webkit.URLUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class NewsAdModel {
    public int version = 0;

    public List items;

    public AutoPlaySettings settings;

    /**
     * Each mode carries the integer code that AutoPlaySettings matches incoming values against: 0,
     * 1 or 2.
     */
    public enum AutoPlayMode {
        AUTO_PLAY_WIFI(0), AUTO_PLAY_ALWAYS(1),
        NEVER_AUTO_PLAY(2);

        /**
         * AutoPlaySettings falls back to this when no code matches, and each new CardGroup starts
         * with it.
         */
        public static final AutoPlayMode DEFAULT = AUTO_PLAY_WIFI;
        public final int value;

        AutoPlayMode(int v) {
            value = v;
        }
    }

    public static final class AutoPlaySettings {
        public final int width;
        public final int height;
        public final AutoPlayMode autoPlay;
        public final boolean muted;
        public final String label;

        public AutoPlaySettings(int w, int h, int auto, String title, boolean mute) {
            width = w;
            height = h;
            // Unknown values fall back to the default mode
            AutoPlayMode mode = AutoPlayMode.DEFAULT;
            // Linear scan of the three modes: auto 1 stops at AUTO_PLAY_ALWAYS, while auto 7
            // matches none and leaves AUTO_PLAY_WIFI.
            for (AutoPlayMode m : AutoPlayMode.values()) {
                if (m.value == auto) {
                    mode = m;
                    break;
                }
            }
            this.autoPlay = mode;
            this.muted = mute;
            this.label = title;
        }
    }

    public static final class PlaybackRules {
        public final int layout;
        public final int minWidth;
        public final int minHeight;
        public final int maxWidth;
        public final int maxHeight;
        public final boolean fullscreen;

        public PlaybackRules(int l, int minW, int minH, int maxW, int maxH, boolean full) {
            // Input 2 becomes 4 and input 1 becomes 2; every other value, including 0 and
            // negatives, becomes 1, so layout is always 1, 2 or 4.
            this.layout = (l == 2) ? 4 :
                          (l == 1) ? 2 :
                          1;
            this.minWidth = minW;
            this.minHeight = minH;
            this.maxWidth = maxW;
            this.maxHeight = maxH;
            this.fullscreen = full;
        }
    }

    /**
     * Mutable creative record whose fields are public; the constructors fill only some of them,
     * and the rest keep Java defaults until assigned.
     */
    public static final class AdCreative {
        public CreativeType type;
        public String headline;
        public String body;
        public String imageUrl;
        public String videoUrl;
        public String sponsor;
        public String advertiser;
        public boolean clickable;
        public String ctaUrl;
        public String author;
        public String url;
        public List badges;
        public List clickUrls;
        public List impressionUrls;
        public List viewUrls;
        public String filePath;
        public long expectedLength;

        public String description;
        public String source;
        public String iconUrl;
        public String ctaText;
        public String ctaLabel;
        public String brand;
        public String vendor;
        public String campaignId;
        public String creativeId;
        public String trackingId;
        public String placementId;
        public String posterUrl;
        public String category;
        public String language;

        public String publisher;
        public String publisherLogo;
        public String domain;
        public String buttonText;
        public String landingUrl;
        public String thumbnailUrl;
        public String mimeType;
        public String videoId;
        public String videoTitle;
        public String videoDescription;
        public String shareUrl;

        public String secondaryTitle;
        public String secondaryBody;

        public boolean trackable;

        public Map extras;

        public boolean ready;
        public MediaInfo mediaInfo;
        public File cacheFile;

        public int rank;
        public int priority;

        /**
         * mediaUrl is stored as imageUrl for NATIVE_NEWSFLOW_1_IMAGE and as videoUrl for
         * VIDEO_16x9; for any other type it is not kept.
         */
        public AdCreative(CreativeType type, String headline, String body, String mediaUrl, String sponsor,
                String advertiser, boolean clickable, String ctaUrl) {
            this.type = type;
            this.headline = headline;
            this.body = body;
            if (type == CreativeType.NATIVE_NEWSFLOW_1_IMAGE) {
                this.imageUrl = mediaUrl;
            } else if (type == CreativeType.VIDEO_16x9) {
                videoUrl = mediaUrl;
                // For the video type, the callback bound to this creative and the request options
                // are created before the URL check, even when no fetch is submitted.
                CreativeCallback callback = new CreativeCallback(this, 9);
                RequestOptions options = new RequestOptions(16);
                // Only network URLs are handed to the background task
                if (!TextUtils.isEmpty(mediaUrl) && URLUtil.isNetworkUrl(mediaUrl)) {
                    TaskExecutor.submit(new FetchTask(mediaUrl, options, callback, 5));
                }
            }
            this.sponsor = sponsor;
            this.advertiser = advertiser;
            this.clickable = clickable;
            this.ctaUrl = ctaUrl;
        }

        /**
         * This form sets no image or video URL and starts no fetch; instead it fills the secondary
         * title, secondary body and rank.
         */
        public AdCreative(CreativeType type, String headline, String body, String sponsor, String advertiser,
                boolean clickable, String ctaUrl, String extra, String secondaryTitle, String secondaryBody,
                int rank) {
            this.type = type;
            this.headline = headline;
            this.body = body;
            this.sponsor = sponsor;
            this.advertiser = advertiser;
            this.clickable = clickable;
            this.ctaUrl = ctaUrl;
            this.secondaryTitle = secondaryTitle;
            this.secondaryBody = secondaryBody;
            this.rank = rank;
        }

        // True when the file at filePath exists and has the expected length
        public final boolean isFileCached() {
            if (TextUtils.isEmpty(filePath)) {
                return false;
            }
            // The File is created on first use and then reused, so a later change to filePath is
            // not seen while cacheFile is set.
            if (cacheFile == null) {
                cacheFile = new File(filePath);
            }
            // Both checks query the file system on every call; for example, an expectedLength of
            // 1024 with a 512-byte partial file gives false.
            return cacheFile.exists() && cacheFile.length() == expectedLength;
        }

        public AdCreative() {}
    }

    /** What a native creative shows: the creative block of the ad server's answer. */
    public static final class AdContent {
        public String title;
        public String titleColorLight;
        public String titleColorDark;
        public String description;
        public String descriptionColorLight;
        public String descriptionColorDark;
        public boolean expandable;
        public String iconUrlLight;
        public String iconUrlDark;
        public String imageUrlLight;
        public String imageUrlDark;
        public String backgroundUrlLight;
        public String backgroundUrlDark;
        /**
         * parseAd defaults this to true when the key is missing, while expandable defaults to
         * false.
         */
        public boolean ctaButtonVisible;
        public String ctaButtonText;
        public String ctaButtonTextColorLight;
        public String ctaButtonTextColorDark;
        public String ctaButtonBgColorLight;
        public String ctaButtonBgColorDark;
    }

    /**
     * Card data that is fixed at construction, except the click fields and closeMode, which
     * parseAd assigns afterwards.
     */
    public static final class AdPlacement {
        public final AdContent content;

        public final String title;
        public final String label;
        public final String caption;
        public final String badge;
        public final String footer;

        public final double score;
        public final int count;

        public final AdStats stats;

        public final AdTrackers tracking;

        public final String summary;
        public final List items;

        /** Where a click leads (clickUrl; deepLink is kept with it), the ad choice page, and how a click opens. */
        public String clickUrl;
        public String deepLink;
        public String adChoiceUrl;
        /**
         * parseAd reads this with optInt, so a missing key gives 0.
         */
        public int clickType;
        /** How the user closes the ad when it shows full screen. */
        public AdActivityController.CloseMode closeMode = AdActivityController.CloseMode.SKIP;

        /**
         * The list is stored as given, not copied; parseAd passes a fresh empty list and a count
         * of 1.
         */
        public AdPlacement(AdContent creative, String title, String summary, ArrayList list, int cnt, String label,
                    String caption, String badge, String footer, double score, AdStats statistics, AdTrackers tracker) {
            this.content = creative;
            this.title = title;
            this.summary = summary;
            this.items = list;
            this.count = cnt;
            this.label = label;
            this.caption = caption;
            this.badge = badge;
            this.footer = footer;
            this.score = score;
            this.stats = statistics;
            this.tracking = tracker;
        }
    }

    /**
     * Groups placements of one creative type with a time window and a feed source; parseAd builds
     * it with exactly one card and a null layout.
     */
    public static final class CardGroup {
        public final CreativeType type;

        public final long startTime;
        public final long endTime;
        /** When the ad may no longer be shown, in epoch millis. */
        public long expireTimestamp;

        public final List<AdPlacement> cards;
        public final PlaybackRules layout;
        public final FeedSource feedSource;

        public AutoPlayMode autoPlay = AutoPlayMode.DEFAULT;

        public CardGroup(CreativeType type, List<AdPlacement> cards, long start, long end,
                  FeedSource source, PlaybackRules layout) {
            this.type = type;
            this.cards = cards;
            this.startTime = start;
            this.endTime = end;
            this.feedSource = source;
            this.layout = layout;
        }

        /**
         * Fails on an empty cards list, and cardKey calls this, so any group whose key is computed
         * must hold at least one card.
         */
        public final AdPlacement firstCard() {
            return cards.get(0);
        }

        public boolean expanded;
        /**
         * A null here means either not yet computed or computed as null; in the second case
         * cardKey recomputes on every call.
         */
        public Integer cachedKey;

        // Only expandable cards with a sponsor get a key; otherwise null
        public final Integer cardKey() {
            if (cachedKey == null) {
                Integer key = null;
                if (type == CreativeType.NATIVE_EXPANDABLE_CARD) {
                    String title = firstCard().content.title;
                    if (!TextUtils.isEmpty(title)) {
                        int hash = title.hashCode();
                        String description = firstCard().content.description;
                        // The key is the title hash times 31 plus the description hash, or plus 0
                        // when the description is empty; title "a" (hash 97) with no description
                        // gives 3007, and large values wrap in int arithmetic.
                        key = hash * 31 + (TextUtils.isEmpty(description) ? 0 : description.hashCode());
                    }
                }
                cachedKey = key;
            }
            return cachedKey;
        }

        public final boolean isVideo() {
            return type == CreativeType.VIDEO_16x9;
        }
    }

    /**
     * One tracker entry from parseAd: header is the event type and entries holds that event's
     * URLs.
     */
    public static final class LoadResult {
        public List entries;
        public VideoEvent header;
    }

    /**
     * One ad of the ad server's sdk_fetch answer, in the form the SDK stores it (placementId, creative, adTrackers,
     * clickUrl, deepLink, adChoiceUrl, clickType, ecpm, endTime, expireTimestamp), as a card group of one card; null for
     * a creative type the SDK does not know. The ecpm is the card's score.
     */
    public static CardGroup parseAd(JSONObject json, FeedSource source) {
        // Without a creative object there is nothing to show, so the whole ad is rejected with
        // null.
        JSONObject creative = json.optJSONObject("creative");
        if (creative == null) {
            return null;
        }
        CreativeType type;
        try {
            // valueOf needs the exact constant name; a missing type reads as the empty string,
            // which also throws and leads to null.
            type = CreativeType.valueOf(creative.optString("type"));
        } catch (IllegalArgumentException e) {
            return null;
        }
        AdContent content = new AdContent();
        // The null fallback keeps absent keys as null rather than turning them into empty strings.
        content.title = creative.optString("title", null);
        content.titleColorLight = creative.optString("titleColorLight", null);
        content.titleColorDark = creative.optString("titleColorDark", null);
        content.description = creative.optString("description", null);
        content.descriptionColorLight = creative.optString("descriptionColorLight", null);
        content.descriptionColorDark = creative.optString("descriptionColorDark", null);
        content.expandable = creative.optBoolean("expandable");
        content.iconUrlLight = creative.optString("iconUrlLight", null);
        content.iconUrlDark = creative.optString("iconUrlDark", null);
        content.imageUrlLight = creative.optString("imageUrlLight", null);
        content.imageUrlDark = creative.optString("imageUrlDark", null);
        content.backgroundUrlLight = creative.optString("backgroundUrlLight", null);
        content.backgroundUrlDark = creative.optString("backgroundUrlDark", null);
        content.ctaButtonVisible = creative.optBoolean("ctaButtonVisible", true);
        content.ctaButtonText = creative.optString("ctaButtonText", null);
        content.ctaButtonTextColorLight = creative.optString("ctaButtonTextColorLight", null);
        content.ctaButtonTextColorDark = creative.optString("ctaButtonTextColorDark", null);
        content.ctaButtonBgColorLight = creative.optString("ctaButtonBgColorLight", null);
        content.ctaButtonBgColorDark = creative.optString("ctaButtonBgColorDark", null);
        AdTrackers tracking = new AdTrackers();
        JSONArray trackers = json.optJSONArray("adTrackers");
        // The null check in the loop condition makes a missing adTrackers array yield empty
        // tracking instead of failing.
        for (int i = 0; trackers != null && i < trackers.length(); i++) {
            JSONObject tracker = trackers.optJSONObject(i);
            JSONArray urls = tracker == null ? null : tracker.optJSONArray("urls");
            LoadResult result = new LoadResult();
            try {
                // A non-object entry reads as the empty string, so it throws just like a missing
                // or unknown eventType; the continue then drops the whole entry, URLs included.
                result.header = VideoEvent.valueOf(tracker == null ? "" : tracker.optString("eventType"));
            } catch (IllegalArgumentException e) {
                continue;
            }
            List<String> entries = new ArrayList<>();
            // Missing urls give a tracker with an empty URL list; each item is read with
            // optString.
            for (int j = 0; urls != null && j < urls.length(); j++) {
                entries.add(urls.optString(j));
            }
            result.entries = entries;
            tracking.trackers.add(result);
        }
        // Title and summary reuse the creative's title and description; label, caption, badge,
        // footer and stats are null.
        AdPlacement placement = new AdPlacement(content, content.title, content.description, new ArrayList(), 1, null, null,
                null, null, json.optDouble("ecpm", 0), null, tracking);
        placement.clickUrl = json.optString("clickUrl", null);
        placement.deepLink = json.optString("deepLink", null);
        placement.adChoiceUrl = json.optString("adChoiceUrl", null);
        placement.clickType = json.optInt("clickType");
        try {
            // A missing key falls back to the name SKIP; an unknown name throws, and the field
            // keeps its SKIP initial value.
            placement.closeMode = AdActivityController.CloseMode.valueOf(json.optString("closeMode", "SKIP"));
        } catch (IllegalArgumentException e) {
            // an unknown close mode keeps the countdown
        }
        // startTime is the parse time in wall-clock millis; endTime and expireTimestamp read as 0
        // when absent, and the layout is null.
        CardGroup group = new CardGroup(type, Collections.singletonList(placement), System.currentTimeMillis(),
                json.optLong("endTime"), source, null);
        group.expireTimestamp = json.optLong("expireTimestamp");
        return group;
    }
}
