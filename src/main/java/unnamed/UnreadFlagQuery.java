/*
 * Runs the DAO's Room query through a cursor, reads only the first row, and closes the cursor in
 * all cases; the query object itself is released in finalize, when this callable is garbage
 * collected.
 */
package unnamed;
import androidx.room.RoomSQLiteQuery;

import android.database.Cursor;

import com.opera.hype.chat.ChatDaoImpl;

import java.util.concurrent.Callable;

/**
 * Reads a nullable boolean from the first column of the first result row.
 */
public final class UnreadFlagQuery implements Callable {
    public final ChatDaoImpl database;
    public final RoomSQLiteQuery query;

    public UnreadFlagQuery(ChatDaoImpl database, RoomSQLiteQuery query) {
        this.database = database;
        this.query = query;
    }

    @Override
    public final Object call() {
        final Cursor cursor = RoomDatabaseUtilsKt.queryWithWindowCopy(
                database.database, query, false);
        try {
            if (!cursor.moveToFirst()) {
                // No rows gives null, the same as a NULL column.
                return null;
            }
            Integer integerResult;

            if (cursor.isNull(0)) {
                integerResult = null;
            } else {
                int intResult = cursor.getInt(0);
                // Any nonzero value counts as true; a stored 5 becomes 1 and then true, 0 becomes
                // false.
                integerResult = (intResult != 0 ? 1 : 0);
            }
            Boolean result;
            if (integerResult == null) {
                result = null;
            } else {
                result = integerResult != 0;
            }
            return result;
        } finally {
            cursor.close();
        }
    }

    @Override
    public final void finalize() {
        query.release();
    }
}
