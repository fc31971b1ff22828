/*
 * Callable that runs a Room query once and reads the first column of the first row as a Boolean.
 */
package unnamed;

import android.database.Cursor;

import java.util.concurrent.Callable;

public final class BooleanQueryCallable3 implements Callable {
    public final com.opera.hype.chat.ChatDaoImpl database;
    public final androidx.room.RoomSQLiteQuery query;

    public BooleanQueryCallable3(com.opera.hype.chat.ChatDaoImpl chatDao, androidx.room.RoomSQLiteQuery sqlQuery) {

        super();

        database = chatDao;
        query = sqlQuery;
    }

    @Override
    public final Object call() {
        Cursor cursor = androidx.room.util.DBUtil.query(database.database, this.query, false);
        try {
            Boolean returnValue = null;
            // No rows or an SQL NULL leaves the result null; otherwise 0 maps to false and any
            // other integer, for example 2, maps to true.
            if (cursor.moveToFirst()) {
                Integer n = cursor.isNull(0) ? null : cursor.getInt(0);
                if (n != null) {
                    returnValue = n == 0 ? false : true;
                }
            }
            return returnValue;
        } finally {
            // The cursor is closed and the query released even when reading throws, so each
            // instance serves a single call.
            cursor.close();
            query.release();
        }
    }
}
