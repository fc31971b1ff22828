/*
 * Reads and writes Preference rows in the work database. findLong fetches a stored long by key,
 * and register inserts an entry through the insert adapter. Both assert they are off the main
 * thread before touching the database.
 */
package unnamed;

import android.database.Cursor;

import androidx.work.impl.WorkDatabase;

import java.util.TreeMap;

public final class PreferenceDaoImpl implements ValueLookup {
    public final RoomDatabase workDatabaseImpl;
    public final PreferenceInsertAdapter insertAdapter;

    public PreferenceDaoImpl(WorkDatabase workDatabase) {
        this.workDatabaseImpl = workDatabase;
        this.insertAdapter = new PreferenceInsertAdapter(workDatabase, 1);
    }

    @Override
    public final Long findLong(String key) {
        TreeMap<Integer, SqlQuery> queryPool = SqlQuery.queryPool;
        // The query is taken from a shared pool with one bind slot and must be released after use,
        // which the finally block does.
        SqlQuery query = SqlQuery.Pool.acquire(1, "SELECT long_value FROM Preference where `key`=?");
        query.bindString(1, key);
        RoomDatabase roomDatabase = this.workDatabaseImpl;
        roomDatabase.assertNotMainThread();
        Cursor cursor = DbQueries.query(roomDatabase, query, false);
        try {
            // No matching row and a NULL column both give null, so callers cannot tell a missing
            // key from a stored null.
            return cursor.moveToFirst() && !cursor.isNull(0) ? Long.valueOf(cursor.getLong(0)) : null;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public final void register(PreferenceEntry preferenceEntry) {
        RoomDatabase roomDatabase = this.workDatabaseImpl;
        roomDatabase.assertNotMainThread();
        roomDatabase.beginTransaction();
        try {
            this.insertAdapter.insert(preferenceEntry);
            roomDatabase.setTransactionSuccessful();
        } finally {
            // The transaction commits only if setTransactionSuccessful was reached, so an
            // exception from insert rolls back the write.
            roomDatabase.endTransaction();
        }
    }
}
