/*
 * Wraps one news article as a feed list item. Its view type is chosen per instance from the two
 * types registered when the class loads. Equality and hashing combine that type with the article.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.opera.app.sports.api.NewsFeedArticle;

import java.util.Objects;

/** One news article of a feed: a full-width row, or a card of a horizontally scrolling list. */
public final class NewsFeedItem extends Item {
    public static final int DEFAULT_TYPE = ListItem.registerType(NewsFeedItem.class, "news");
    public static final int SCROLL_TYPE = ListItem.registerType(NewsFeedItem.class, "news_scroll");

    public final int type;
    @NonNull
    public final NewsFeedArticle article;

    public NewsFeedItem(int type, @NonNull NewsFeedArticle article) {
        this.type = type;
        this.article = article;
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof NewsFeedItem)) return false;
        NewsFeedItem other = (NewsFeedItem) o;
        // The same article shown as a row and as a scroll card is two unequal items. hashCode
        // hashes both fields too, so equal items hash alike.
        return type == other.type && article.equals(other.article);
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, article);
    }
}
