/*
 * Runs a Room query on the DAO's database and returns the first column of the first row as an
 * Integer.
 */
package unnamed;

import android.database.Cursor;

import java.util.concurrent.Callable;

public final class CursorIntCallable implements Callable {
    public final com.opera.hype.chat.ChatDaoImpl dao;
    public final androidx.room.RoomSQLiteQuery query;

    public CursorIntCallable(com.opera.hype.chat.ChatDaoImpl dao, androidx.room.RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public final Object call() {
        androidx.room.RoomDatabase database = this.dao.database;
        Cursor cursor = CursorQueries.query(database, this.query, false);
        try {
            // Returns null when the query gives no rows or the value is SQL NULL; the finally
            // block closes the cursor on every path.
            return !cursor.moveToFirst() || cursor.isNull(0) ? null : Integer.valueOf(cursor.getInt(0));
        } finally {
            cursor.close();
        }
    }

    @Override
    public final void finalize() {
        // The query is released only when the callable is garbage collected, so call can run it
        // more than once.
        this.query.release();
    }
}
