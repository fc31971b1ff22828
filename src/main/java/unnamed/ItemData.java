package unnamed;

import androidx.annotation.Nullable;

/** An item with a title and a link, as SwitchDispatcher kind 9 filters them (both must be non-empty). */
public final class ItemData {
    /** Where an item points. */
    public static final class Link {
        @Nullable
        private final String url;

        public Link(@Nullable String url) {
            this.url = url;
        }

        @Nullable
        public String getUrl() {
            return url;
        }
    }

    @Nullable
    private final String title;
    private final Link link;

    public ItemData(@Nullable String title, Link link) {
        this.title = title;
        this.link = link;
    }

    @Nullable
    public String getTitle() {
        return title;
    }

    public Link getLink() {
        return link;
    }
}
