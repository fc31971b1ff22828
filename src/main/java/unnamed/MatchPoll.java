/*
 * Holds one stored match poll as an immutable value whose equality and hash cover all six fields,
 * so two reads of the same unchanged row compare equal. MatchPollRepository builds it with the
 * stored row's id, or with 0 when the match has no stored poll yet.
 */
package unnamed;

import java.util.Objects;

/** One row of the oscore database's `match_poll` table, as its insert and update adapters bind it. */
public final class MatchPoll {
    public final long id;
    public final long matchId;
    public final int ruleId;
    public final int votes;
    public final boolean closed;
    public final String title;

    public MatchPoll(long id, long matchId, int ruleId, int votes, boolean closed, String title) {
        this.id = id;
        this.matchId = matchId;
        this.ruleId = ruleId;
        this.votes = votes;
        this.closed = closed;
        this.title = title;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof MatchPoll)) return false;
        MatchPoll o = (MatchPoll) other;
        // title may be null, so it goes through Objects.equals; the other five fields are
        // primitives compared with ==.
        return id == o.id && matchId == o.matchId && ruleId == o.ruleId && votes == o.votes && closed == o.closed
                && Objects.equals(title, o.title);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, matchId, ruleId, votes, closed, title);
    }
}
