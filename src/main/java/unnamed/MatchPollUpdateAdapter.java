/*
 * Binds a MatchPoll to an UPDATE of the match_poll table. Placeholders 1 to 6 take the new column
 * values, and placeholder 7 takes the id matched in the WHERE clause.
 */
package unnamed;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.annotation.NonNull;

public final class MatchPollUpdateAdapter extends EntityDeletionOrUpdateAdapter<Object> {
    public MatchPollUpdateAdapter(RoomDatabase database, int i) {
        super(database);
    }

    @Override
    @NonNull
    public final String createQuery() {
        return "UPDATE `match_poll` SET `id` = ?,`match_id` = ?,`rule_id` = ?,`votes` = ?,`closed` = ?,`title` = ? WHERE `id` = ?";
    }

    @Override
    public final void bind(@NonNull SupportSQLiteStatement timestampedEvent, @NonNull Object o) {
        MatchPoll matchPoll = (MatchPoll) o;
        timestampedEvent.bindLong(1, matchPoll.id);
        timestampedEvent.bindLong(2, matchPoll.matchId);
        timestampedEvent.bindLong(3, matchPoll.ruleId);
        timestampedEvent.bindLong(4, matchPoll.votes);
        // SQLite has no boolean type, so closed is stored as 1 or 0.
        timestampedEvent.bindLong(5, matchPoll.closed ? 1L : 0L);
        String title = matchPoll.title;
        if (title == null) {
            timestampedEvent.bindNull(6);
        } else {
            timestampedEvent.bindString(6, title);
        }
        // This is the same id as placeholder 1, so the row keeps its key; a null title was bound
        // as SQL NULL above.
        timestampedEvent.bindLong(7, matchPoll.id);
    }
}
