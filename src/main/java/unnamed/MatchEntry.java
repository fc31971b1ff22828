/*
 * A feed article that holds one match and compares by that match alone.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.opera.app.sports.api.BaseArticle;
import com.opera.app.sports.api.data.MatchInfo;

import java.util.Objects;

/** A feed entry for one match. */
public class MatchEntry extends BaseArticle {
    @NonNull
    public final MatchInfo match;

    public MatchEntry(@NonNull String requestId, @NonNull String title, @NonNull String type,
            @NonNull MatchInfo match) {
        super(requestId, title, type);
        this.match = match;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof MatchEntry)) return false;
        // Only the match is compared, so entries from different requests, titles or types are
        // equal when their matches are equal; hashCode hashes the same single field.
        return match.equals(((MatchEntry) o).match);
    }

    @Override
    public int hashCode() {
        return Objects.hash(match);
    }
}
