/*
 * Holds one stored option of a match poll as an immutable value, compared and hashed over all
 * eight fields. MatchPollRepository writes one per position (0, 1, 2 …), reusing the stored id at
 * that position or 0 for a new one, and sets selected only on the position the user voted for.
 */
package unnamed;

import java.util.Objects;

/** One row of the oscore database's `match_poll_option` table, read by MatchPollDao. */
public final class MatchPollOption {
    public final long id;
    public final long pollId;
    public final int position;
    public final String title;
    public final String iconUrl;
    public final float proportion;
    public final boolean showIconFromClient;
    public final boolean selected;

    public MatchPollOption(long id, long pollId, int position, String title, String iconUrl, float proportion,
                           boolean showIconFromClient, boolean selected) {
        this.id = id;
        this.pollId = pollId;
        this.position = position;
        this.title = title;
        this.iconUrl = iconUrl;
        this.proportion = proportion;
        this.showIconFromClient = showIconFromClient;
        this.selected = selected;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof MatchPollOption)) return false;
        MatchPollOption o = (MatchPollOption) other;
        // title and iconUrl may be null (the repository passes a nullable icon URL), so they go
        // through Objects.equals; proportion, a float, is compared with == like the other
        // primitive fields.
        return id == o.id && pollId == o.pollId && position == o.position && Objects.equals(title, o.title)
                && Objects.equals(iconUrl, o.iconUrl) && proportion == o.proportion
                && showIconFromClient == o.showIconFromClient && selected == o.selected;
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, pollId, position, title, iconUrl, proportion, showIconFromClient, selected);
    }
}
