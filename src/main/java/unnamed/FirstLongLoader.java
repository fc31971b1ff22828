/*
 * Runs a single-value Room query and returns the first column of its first row as a Long, or null
 * when there is no row or the value is SQL NULL.
 */
package unnamed;

import android.database.Cursor;

import java.util.concurrent.Callable;

public final class FirstLongLoader implements Callable {
    public final TournamentStandingDaoImpl dao;
    public final SqlQuery query;

    public FirstLongLoader(TournamentStandingDaoImpl database, SqlQuery query) {
        this.dao = database;
        this.query = query;
    }

    @Override
    public final Object call() {
        RoomDatabase __db = this.dao.database;
        SqlQuery query = this.query;
        Cursor _cursor = RoomDatabaseUtilsKt.queryWithWindowCopy(__db, query, false);
        try {
            Long result = null;
            if (_cursor.moveToFirst()) {
                Long _tmpRbuuid;
                if (_cursor.isNull(0)) {
                    _tmpRbuuid = null;
                } else {
                    _tmpRbuuid = _cursor.getLong(0);
                }
                result = _tmpRbuuid;
            }
            return result;
        } finally {
            _cursor.close();
            // Unlike a reusable loader, this releases the query after its first call, so each
            // instance serves one call.
            query.release();
        }
    }
}
