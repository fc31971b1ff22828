/*
 * Runs a prepared Room query and turns each row into a DefaultPermissionEntry, rebuilding the role
 * and permission from their stored strings. The query is handed in already built and is kept, so
 * the same callable can be run again each time the observed data changes.
 */
package com.opera.hype.permission;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import unnamed.DefaultPermissionEntry;
import unnamed.Permission;
import unnamed.PermissionRole;

/** Backs the observeDefaults flow: reads the scope's default_permissions rows on every re-run. */
public final class DefaultPermissionsQueryCallable implements Callable<List<DefaultPermissionEntry>> {

    public final PermissionDaoImpl dao;
    public final RoomSQLiteQuery query;

    public DefaultPermissionsQueryCallable(PermissionDaoImpl dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public List<DefaultPermissionEntry> call() throws Exception {
        Cursor cursor = DBUtil.query(dao.database, query, false, null);
        try {
            // Column indices are looked up by name once, before the loop. A missing column throws
            // rather than yielding wrong data.
            int scopeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "scope");
            int roleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "role");
            int permissionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "permission");
            int orderIndex = CursorUtil.getColumnIndexOrThrow(cursor, "order");
            // The cursor's row count sizes the list. An empty result gives an empty list, not
            // null.
            List<DefaultPermissionEntry> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                result.add(new DefaultPermissionEntry(cursor.getString(scopeIndex),
                        new PermissionRole(cursor.getString(roleIndex)),
                        new Permission(cursor.getString(permissionIndex)), cursor.getInt(orderIndex)));
            }
            return result;
        } finally {
            // The cursor is closed even when a row fails to convert, but the query object is kept
            // for the next call.
            cursor.close();
        }
    }

    @Override
    protected void finalize() {
        // The query is released only when the callable itself is collected, since each call reuses
        // it.
        query.release();
    }
}
