/*
 * Runs a prepared Room query inside a transaction and returns the first column of each row as a
 * list of strings, with null cells kept as null entries.
 */
package unnamed;

import android.database.Cursor;

import com.opera.hype.chat.ChatDaoImpl;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class ListQueryCallable implements Callable {
    public final ChatDaoImpl dao;
    public final androidx.room.RoomSQLiteQuery query;

    public ListQueryCallable(ChatDaoImpl dao, androidx.room.RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public final Object call() {
        androidx.room.RoomSQLiteQuery sqlQuery = this.query;
        androidx.room.RoomDatabase database = this.dao.database;
        database.beginTransaction();
        ArrayList arrayList;
        try {
            Cursor cursor = androidx.room.util.DBUtil.query(database, sqlQuery, false);
            try {
                arrayList = new ArrayList(cursor.getCount());
                while (cursor.moveToNext()) {
                    arrayList.add(cursor.isNull(0) ? null : cursor.getString(0));
                }
                // The transaction is marked successful only after every row is read. An exception
                // skips this line, so endTransaction rolls back.
                database.setTransactionSuccessful();
            } finally {
                cursor.close();
                // The cursor is closed and the query released even if reading fails, before the
                // outer finally ends the transaction.
                sqlQuery.release();
            }
        } finally {
            database.endTransaction();
        }
        return arrayList;
    }
}
