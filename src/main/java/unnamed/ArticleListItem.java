package unnamed;

import androidx.annotation.NonNull;

import com.opera.app.sports.api.CompositeArticle;

import java.util.Objects;

/** The header row of a titled article list, or the "more" row that ends a long one. */
public final class ArticleListItem extends Item {
    public enum Type {
        HEADER,
        MORE
    }

    public static final int HEADER_TYPE = ListItem.registerType(ArticleListItem.class, "header");
    public static final int MORE_TYPE = ListItem.registerType(ArticleListItem.class, "more");

    @NonNull
    public final CompositeArticle list;
    @NonNull
    public final Type kind;

    public ArticleListItem(@NonNull CompositeArticle list, @NonNull Type kind) {
        this.list = list;
        this.kind = kind;
    }

    /**
     * Opens what the row stands for: a match list's rows switch to the scores tab (as its feed item
     * does), a news list's rows switch to the news tab.
     */
    public void select() {
        final boolean matches = list.type.equals("hot_matches") || list.type.equals("subscribed_matches");
        EventBus.post(new SelectTabEvent(matches ? TabType.SCORES : TabType.NEWS));
    }

    /** A click on the row inside a nested list selects it. */
    public void onItemClick() {
        select();
    }

    @Override
    public int getType() {
        return kind == Type.HEADER ? HEADER_TYPE : MORE_TYPE;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ArticleListItem)) return false;
        ArticleListItem other = (ArticleListItem) o;
        return kind == other.kind && list.equals(other.list);
    }

    @Override
    public int hashCode() {
        return Objects.hash(kind, list);
    }
}
