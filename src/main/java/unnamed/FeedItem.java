/*
 * List item for a feed section, identified by a registered type id and an optional article, that
 * also keeps the adapter it came from and a hasMore flag.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.opera.app.sports.api.CompositeArticle;

import java.util.Objects;

public final class FeedItem extends Item {
    /**
     * Static registrations run in textual order: these three field initializers, then the static
     * block.
     */
    public static final int RELATED_NEWS_TYPE = ListItem.registerType(
            FeedItem.class,
            "related_news"
    );
    public static final int HOT_MATCHES_TYPE = ListItem.registerType(
            FeedItem.class,
            "hot_matches"
    );
    public static final int FOLLOWED_MATCHES_TYPE = ListItem.registerType(
            FeedItem.class,
            "followed_matches");
    public static final int PLAYER_MATCH_TYPE;

    static {
        // Registered for their side effect only; the returned ids are not kept.
        ListItem.registerType(
                FeedItem.class,
                "my_teams");
        ListItem.registerType(
                FeedItem.class,
                "my_leagues");
        PLAYER_MATCH_TYPE = ListItem.registerType(
                FeedItem.class,
                "player_match");
    }

    public final int type;
    public final CompositeArticle article;

    /**
     * Not part of equals or hashCode, and neither is hasMore.
     */
    @NonNull
    public final ConcatenatedAdapter source;
    public boolean hasMore;

    public FeedItem(int type, @NonNull ConcatenatedAdapter source, CompositeArticle article) {
        this.type = type;
        this.source = source;
        this.article = article;
    }

    @Override
    public final int getType() {
        return this.type;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if ((null == o) || (FeedItem.this.getClass() != o.getClass())) return false;
        FeedItem feedItem = (FeedItem) o;
        // Two items match when type and article match; Objects.equals lets both articles be null.
        return (this.type == feedItem.type) && Objects.equals(this.article, feedItem.article);
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, so equal items hash alike.
        return Objects.hash(this.type, this.article);
    }
}
