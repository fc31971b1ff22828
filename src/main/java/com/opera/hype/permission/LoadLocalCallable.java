/*
 * Reads the default_permissions_metadata table into DefaultPermissionsRecord objects, one per row,
 * with a fresh query on each call.
 */
package com.opera.hype.permission;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

/** Reads every stored default-permissions metadata row. */
public final class LoadLocalCallable implements Callable<List<DefaultPermissions.DefaultPermissionsRecord>> {

    public final PermissionDaoImpl dao;

    public LoadLocalCallable(PermissionDaoImpl dao) {
        this.dao = dao;
    }

    @Override
    public List<DefaultPermissions.DefaultPermissionsRecord> call() throws Exception {
        // The query has no placeholders, so zero arguments are acquired.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM default_permissions_metadata", 0);
        Cursor cursor = DBUtil.query(dao.database, query, false, null);
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int versionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "version");
            // An empty table yields an empty list rather than null.
            List<DefaultPermissions.DefaultPermissionsRecord> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                result.add(new DefaultPermissions.DefaultPermissionsRecord(cursor.getInt(idIndex), cursor.getInt(versionIndex)));
            }
            return result;
        } finally {
            // This query is acquired per call, so both the cursor and the query are released here,
            // even when reading a row throws.
            cursor.close();
            query.release();
        }
    }
}
