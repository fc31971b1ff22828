package unnamed;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * The ad holders placed at one position of a feed page; the feed picks one of them there.
 */
public final class FeedGroup {
    public final int priority;
    @NonNull
    public final List<AdHandle> items;

    public FeedGroup(int priority, @NonNull List<AdHandle> items) {
        this.priority = priority;
        this.items = items;
    }
}
