/*
 * Maps the first row of a permissions query into a PermissionRecord, decoding the JSON object
 * column with the dao's cached converter. Each call closes its cursor but keeps the query, so the
 * same callable can rerun it for every emission of a flow.
 */
package com.opera.hype.permission;

import android.database.Cursor;

import java.util.concurrent.Callable;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.RoomSQLiteQuery;

public final class PermissionQueryCallable implements Callable<PermissionObject.PermissionRecord> {

    public final PermissionDaoImpl dao;
    public final RoomSQLiteQuery query;

    public PermissionQueryCallable(PermissionDaoImpl dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public PermissionObject.PermissionRecord call() throws Exception {
        // false keeps the cursor live instead of copying it into memory.
        Cursor cursor = DBUtil.query(dao.database, query, false, null);

        PermissionObject.PermissionRecord result;
        try {
            int scopeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "scope");
            int resourceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "resource");
            int versionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "version");
            int objectIndex = CursorUtil.getColumnIndexOrThrow(cursor, "object");

            result = null;
            // An empty result gives null; when several rows match, only the first is read.
            if (cursor.moveToFirst()) {
                String scope = cursor.isNull(scopeIndex) ? null : cursor.getString(scopeIndex);
                String resource = cursor.isNull(resourceIndex) ? null : cursor.getString(resourceIndex);
                int version = cursor.getInt(versionIndex);
                String object = cursor.isNull(objectIndex) ? null : cursor.getString(objectIndex);
                PermissionObject.Converter factory = PermissionDaoImpl.getObjectStore(this.dao);
                // A NULL object column skips the decoder and yields a null permission.
                PermissionObject permissionObject = object != null
                        ? (PermissionObject) factory.gson.decode(PermissionObject.class, object) : null;
                result = new PermissionObject.PermissionRecord(scope, resource, version, permissionObject);
            }
        } finally {
            cursor.close();
        }

        return result;
    }

    @Override
    public void finalize() {
        query.release();
    }
}
