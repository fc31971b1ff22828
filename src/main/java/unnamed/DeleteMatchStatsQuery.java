/*
 * A Room shared statement that deletes every oscoreMatchStat row whose matchId equals the single
 * bound argument.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;

public final class DeleteMatchStatsQuery extends SharedStatement {
    public DeleteMatchStatsQuery(RoomDatabase __db) {
        super(__db);
    }

    @NonNull
    @Override
    public final String createQuery() {
        final String _query = "DELETE FROM oscoreMatchStat WHERE matchId = ?";
        return _query;
    }
}
