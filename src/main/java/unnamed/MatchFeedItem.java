/*
 * Represents one match row in a sports list, pairing a MatchEntry with a view type id that is
 * registered at class load for each listing context. itemTypeOf turns that id into a view holder
 * layout, isDetailView picks out detail listings, and hasLeague decides whether a league link
 * applies for a given navigator. Equality and hash depend only on the entry, so the same match
 * under two view types counts as equal.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.opera.app.sports.api.data.MatchInfo;
import com.opera.app.sports.api.data.PublisherInfo;

import java.util.Objects;

public final class MatchFeedItem extends Item {
    public static final int MATCHES_TAB = ListItem.registerType(MatchFeedItem.class, "matches_tab");
    public static final int LIVE_TAB = ListItem.registerType(MatchFeedItem.class, "live_tab");
    public static final int TEAM_FIXTURES = ListItem.registerType(MatchFeedItem.class, "team_fixtures");
    public static final int TEAM_RESULTS = ListItem.registerType(MatchFeedItem.class, "team_results");
    public static final int LEAGUE_FIXTURES = ListItem.registerType(MatchFeedItem.class, "league_fixtures");
    public static final int LEAGUE_RESULTS = ListItem.registerType(MatchFeedItem.class, "league_results");
    public static final int SUBSCRIBED_TAB = ListItem.registerType(MatchFeedItem.class, "subscribed_tab");
    public static final int HOT_SLIDE = ListItem.registerType(MatchFeedItem.class, "hot_slide");
    public static final int HOT_SINGLE = ListItem.registerType(MatchFeedItem.class, "hot_single");
    public static final int SUGGESTED_TAB = ListItem.registerType(MatchFeedItem.class, "m_tab_suggested");
    public static final int PLAYER_OVERVIEW = ListItem.registerType(MatchFeedItem.class, "player_overview");
    public static final int PLAYER_FIXTURES = ListItem.registerType(MatchFeedItem.class, "player_fixtures");
    public static final int PLAYER_RESULTS = ListItem.registerType(MatchFeedItem.class, "player_results");

    public final int viewType;
    @NonNull
    public final MatchEntry item;
    /**
     * Always null when built through the shown constructor.
     */
    public final PublisherInfo publisher;

    public MatchFeedItem(int viewType, @NonNull MatchEntry item) {
        this.viewType = viewType;
        this.item = item;
        this.publisher = null;
    }

    @NonNull
    public static MatchViewHolder.ItemType itemTypeOf(int viewType) {
        // Hot ids map to SCOREBOARD_ITEM, and team and player fixtures and results map to
        // NORMAL_TEAM_DETAIL_ITEM. Everything else maps to NORMAL_ITEM, including ids this class
        // never registered.
        if (viewType == MATCHES_TAB || viewType == LIVE_TAB || viewType == SUBSCRIBED_TAB || viewType == LEAGUE_FIXTURES || viewType == LEAGUE_RESULTS || viewType == SUGGESTED_TAB || viewType == PLAYER_OVERVIEW) {
            return MatchViewHolder.ItemType.NORMAL_ITEM;
        } else if (viewType == TEAM_FIXTURES || viewType == TEAM_RESULTS || viewType == PLAYER_FIXTURES || viewType == PLAYER_RESULTS) {
            return MatchViewHolder.ItemType.NORMAL_TEAM_DETAIL_ITEM;
        } else {
            return viewType != HOT_SINGLE && viewType != HOT_SLIDE ? MatchViewHolder.ItemType.NORMAL_ITEM : MatchViewHolder.ItemType.SCOREBOARD_ITEM;
        }
    }

    @Override
    public final int getType() {
        return this.viewType;
    }

    @Override
    public final boolean equals(Object other) {
        // Compares only item; viewType and publisher are ignored, which matches hashCode.
        return this == other || other instanceof MatchFeedItem && this.item.equals(((MatchFeedItem) other).item);
    }

    public final boolean hasLeague(Navigator navigator) {
        MatchInfo match = this.item.match;
        if (match.getLeagueInfo() == null) {
            return false;
        } else {
            // With a league present and any navigator other than LeagueNavigator, the result is
            // true. TextUtils.equals(null, id) is true only for a null id, so with a
            // LeagueNavigator the result is true exactly when the league has a publisher id.
            boolean isLeagueNavigator = navigator instanceof LeagueNavigator;
            if (!isLeagueNavigator) {
                return true;
            } else {
                return !TextUtils.equals(null, match.getLeagueInfo().getPublisherId());
            }
        }
    }

    public final boolean isDetailView() {
        int viewType = this.viewType;
        // This set differs from itemTypeOf: SUGGESTED_TAB and PLAYER_OVERVIEW count as detail
        // views here but map to NORMAL_ITEM there.
        return viewType == TEAM_FIXTURES
                || viewType == TEAM_RESULTS
                || viewType == HOT_SINGLE
                || viewType == HOT_SLIDE
                || viewType == SUGGESTED_TAB
                || viewType == PLAYER_FIXTURES
                || viewType == PLAYER_RESULTS
                || viewType == PLAYER_OVERVIEW;
    }

    @Override
    public final int hashCode() {
        // Objects.hash over a single element gives 31 plus the item's hash.
        return Objects.hash(this.item);
    }
}
