package unnamed;

import androidx.annotation.NonNull;

/**
 * The 40 section (render) types of the feeds (EnumValues.values(40)), each keyed by the name of the
 * FeedTab it renders. Only the keys the code names are known: the news tab ("news", ordinal 0) and
 * the match sections ArticleListBuilder lays out, named after their match layouts (MatchFeedItem).
 * The rest (publisher sections among them) have no key ("") and match no section.
 */
public final class SectionTypes {
    private static final String[] KEYS = new String[40];

    static {
        java.util.Arrays.fill(KEYS, "");
        KEYS[0] = "news";
        KEYS[1] = "matches_tab";
        KEYS[2] = "subscribed_tab";
        KEYS[5] = "live_tab";
        KEYS[20] = "team_fixtures";
        KEYS[21] = "team_results";
        KEYS[23] = "league_fixtures";
        KEYS[24] = "league_results";
        KEYS[36] = "player_fixtures";
        KEYS[37] = "player_results";
    }

    private SectionTypes() {
    }

    /** The FeedTab name a section type renders; "" when none is known. */
    @NonNull
    public static String key(int value) {
        return KEYS[EnumValues.ordinal(value)];
    }
}
