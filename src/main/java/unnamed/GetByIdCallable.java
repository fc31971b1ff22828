/*
 * Reads one match row by id through Room and maps it with the DAO's readMatch. It returns null
 * when no row has that id.
 */
package unnamed;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

/** OscoreMatchDao.getById: the stored match with the id, or null; the same read as getMatch. */
public final class GetByIdCallable implements Callable<MatchEntity> {
    public final OscoreMatchDao dao;
    public final long id;

    public GetByIdCallable(OscoreMatchDao dao, long id) {
        this.dao = dao;
        this.id = id;
    }

    @Override
    public MatchEntity call() {
        // Room pools statements, so the single bind argument is set on a pooled statement that
        // must be released after use.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * from `match` where id = ?", 1);
        statement.bindLong(1, id);
        // The cursor is read directly, without copying it and without a cancellation signal.
        Cursor cursor = DBUtil.query(dao.database, statement, false, null);
        try {
            return cursor.moveToFirst() ? dao.readMatch(cursor) : null;
        } finally {
            // Both steps run even when readMatch throws, so the cursor is closed and the statement
            // goes back to the pool.
            cursor.close();
            statement.release();
        }
    }
}
