/*
 * Runs a Room query against the DAO's database and turns the first column of the first row into a
 * Boolean. No row, or a null value, gives null. Any nonzero integer gives true and zero gives
 * false. The cursor is closed after each call, and the query is released only in finalize, so the
 * callable can be run repeatedly.
 */
package unnamed;

import android.database.Cursor;

import com.opera.hype.chat.ChatDaoImpl;

import java.util.concurrent.Callable;

public final class BooleanQueryCallable2 implements Callable<Boolean> {
    public final ChatDaoImpl dao;
    public final androidx.room.RoomSQLiteQuery query;

    public BooleanQueryCallable2(final ChatDaoImpl dao, final androidx.room.RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public final void finalize() {
        query.release();
    }

    @Override
    public final Boolean call() {
        Cursor cursor = androidx.room.util.DBUtil.query(this.dao.database, this.query, false);
        try {
            Boolean b;
            // Only the first row is read, so a query that returns 0 and then 5 gives false.
            if (cursor.moveToFirst()) {
                Integer int1;
                if (cursor.isNull(0)) {
                    int1 = null;
                } else {
                    int1 = cursor.getInt(0);
                }
                if (int1 == null) {
                    b = null;
                } else if (int1 != 0) {
                    b = true;
                } else {
                    b = false;
                }
            } else {
                b = null;
            }
            return b;
        } finally {
            // Closing in finally releases the cursor even when reading the value throws.
            cursor.close();
        }
    }
}
