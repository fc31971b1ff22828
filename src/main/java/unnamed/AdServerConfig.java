/*
 * Process-wide ad settings held in static fields of an abstract class, together with the set of
 * creative formats the code accepts and the two server endpoints. Any code may read or overwrite
 * these fields, so a value set once, such as appId or consentGiven, is seen by every later reader.
 */
package unnamed;

import java.util.EnumSet;
import java.util.HashMap;

public abstract class AdServerConfig {
    /**
     * copyOf of a freshly built EnumSet gives a mutable set, and final fixes only the reference,
     * so entries can still be added or removed at run time.
     */
    public static final EnumSet allowedAdFormats = EnumSet.copyOf(EnumSet.of(CreativeType.BIG_CARD,
            CreativeType.BIG_CARD_800x700, CreativeType.DISPLAY_HTML_300x250, CreativeType.DISPLAY_HTML_320x480,
            CreativeType.LEADS, CreativeType.NATIVE_EXPANDABLE_CARD, CreativeType.NATIVE_INTERSTITIAL,
            CreativeType.NATIVE_NEWSFLOW_1_IMAGE, CreativeType.NATIVE_NEWSFLOW_3_IMAGES, CreativeType.POLL,
            CreativeType.PREBID_INTERSTITIAL, CreativeType.PREBID_NATIVE, CreativeType.PREBID_BANNER,
            CreativeType.SURVEY_FEW_QUESTIONS, CreativeType.SURVEY_MULTIPLE_CHOICE,
            CreativeType.SURVEY_SINGLE_CHOICE, CreativeType.VAST_3_URL, CreativeType.VAST_3_XML,
            CreativeType.NATIVE_VAST, CreativeType.VIDEO_16x9));
    public static String appId;
    public static String sdkUserId;
    public static String advertisingId;
    public static String countryOverride;
    public static AdStyle adStyle = AdStyle.OPERA_NEWS_STYLE;
    public static String regionCode;
    public static String placementId;
    public static String userAgent;
    public static String locale;
    public static String sdkVersion;
    public static boolean testMode;
    public static int loadStrategy = 1;
    public static int refreshIntervalHours = 2;
    public static boolean consentGiven;
    public static boolean debugEnabled;
    public static String serverUrlOverride;
    /**
     * Starts equal to Endpoint.PRIMARY's url.
     */
    public static String serverUrl = "https://ads-primary.example/";
    /**
     * Initial capacity equals the number of Endpoint constants, which is two.
     */
    public static final HashMap endpointCache = new HashMap<>(Endpoint.values().length);

    public enum Endpoint {
        PRIMARY("https://ads-primary.example/", "ads-primary.example"),
        BACKUP("https://ads-backup.example/", "ads-backup.example");

        public final String host;
        public final String url;

        /**
         * Arguments come as url then host, the same order the constants pass them.
         */
        private Endpoint(String url, String host) {
            this.url = url;
            this.host = host;
        }
    }
}
