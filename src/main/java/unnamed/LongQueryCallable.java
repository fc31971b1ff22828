/*
 * Runs one query on the DAO's database and returns the first row's first column as a Long, or 0
 * when there are no rows. The cursor is closed and the query released on both the normal and the
 * failing path.
 */
package unnamed;

import android.database.Cursor;

import androidx.annotation.NonNull;

import java.util.concurrent.Callable;

public final class LongQueryCallable implements Callable {
    public final TournamentStandingDaoImpl mutualFriendActions;
    public final SqlQuery sqlQuery;

    public LongQueryCallable(TournamentStandingDaoImpl tournamentStandingDaoImpl, SqlQuery sqlQuery) {
        this.mutualFriendActions = tournamentStandingDaoImpl;
        this.sqlQuery = sqlQuery;
    }

    @NonNull
    @Override
    public final Object call() {
        RoomDatabase roomDatabase = this.mutualFriendActions.database;
        SqlQuery sqlQuery = this.sqlQuery;
        Cursor query = DbUtils.query(roomDatabase, sqlQuery, false);
        // Close and release are repeated in the catch so that resources are freed before the error
        // is rethrown.
        try {
            boolean z = false;
            if (query.moveToFirst()) {
                z = true;
            }
            // For example, a count query returning one row with 5 yields 5L, and an empty result
            // yields 0L.
            Long valueOf = z ? Long.valueOf(query.getLong(0)) : 0L;
            query.close();
            sqlQuery.release();
            return valueOf;
        } catch (Throwable th) {
            query.close();
            sqlQuery.release();
            throw th;
        }
    }
}
