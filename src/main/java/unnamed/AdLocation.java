package unnamed;

/**
 * The app's ad locations (screens and slots); AdConfig parses one placement for each from the ad
 * server's config. Callers also name it AdPlacement.Type.
 */
public enum AdLocation {
    SPLASH,
    RETURN_PAGE_PUSH,
    INTERSTITIAL,
    FOOTBALL_INTERSTITIAL,
    FALLBACK_POOL,
    FEED_FRN,
    FEED_HOME,
    FEED_OTHERS,
    SCORES,
    ARTICLE_PAGE,
    ARTICLE_PAGE_TOP,
    ARTICLE_PAGE_BELOW_TITLE,
    ARTICLE_PAGE_EXPLORE,
    ARTICLE_RELATED,
    HOME_PAGE_BANNER,
    MATCH_DETAIL_PAGE_BANNER,
    SUPER_PREMIUM_HOME,
    SUPER_PREMIUM_SEV,
    SUPER_PREMIUM_MEV,
    FOOTBALL_SCORES,
    FOOTBALL_SCORES_BOTTOM;

    /** The super premium (sponsored) locations, which take only their own sponsor's expandable ads. */
    public final boolean sponsored = name().startsWith("SUPER_PREMIUM_");

    public boolean isSponsored() {
        return sponsored;
    }

    /** Whether the location shows poll or survey ads: none of the app's locations does. */
    public boolean isPollType() {
        return false;
    }
}
