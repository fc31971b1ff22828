/*
 * Inserts MatchPoll rows into match_poll for Room. createQuery gives the statement, and bind fills
 * its six parameters from one entity in the column order of the query.
 */
package unnamed;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.annotation.NonNull;

public final class MatchPollInsertAdapter extends EntityInsertionAdapter<Object> {
    @Override
    @NonNull
    public final String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL instead of storing 0.
        return "INSERT INTO `match_poll` (`id`,`match_id`,`rule_id`,`votes`,`closed`,`title`) VALUES (nullif(?, 0),?,?,?,?,?)";
    }

    @Override
    public final void bind(@NonNull SupportSQLiteStatement sqLiteStatement, @NonNull Object obj) {
        MatchPoll matchPoll = (MatchPoll) obj;
        sqLiteStatement.bindLong(1, matchPoll.id);
        sqLiteStatement.bindLong(2, matchPoll.matchId);
        sqLiteStatement.bindLong(3, matchPoll.ruleId);
        sqLiteStatement.bindLong(4, matchPoll.votes);
        // closed is stored as 1 or 0, and a null title is bound as SQL NULL.
        sqLiteStatement.bindLong(5, matchPoll.closed ? 1L : 0L);
        String str = matchPoll.title;
        if (str == null) {
            sqLiteStatement.bindNull(6);
        } else {
            sqLiteStatement.bindString(6, str);
        }
    }

    public MatchPollInsertAdapter(RoomDatabase database, int id) {
        super(database);
    }
}
