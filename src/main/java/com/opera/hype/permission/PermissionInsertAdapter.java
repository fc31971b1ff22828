/*
 * Binds a PermissionRecord into an INSERT OR REPLACE on the permissions table. Its permission
 * object is turned into JSON with the converter cached on the dao, so reads and writes share one
 * instance.
 */
package com.opera.hype.permission;

import com.opera.hype.HypeDatabase;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class PermissionInsertAdapter extends EntityInsertionAdapter<Object> {
    public final PermissionDaoImpl dao;

    public PermissionInsertAdapter(PermissionDaoImpl permissionDao, HypeDatabase roomDatabase) {
        super(roomDatabase);
        this.dao = permissionDao;
    }

    @Override
    public String createQuery() {
        return "INSERT OR REPLACE INTO `permissions` (`scope`,`resource`,`version`,`object`) VALUES (?,?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement sQLiteStatement, Object obj) {
        String objectJson;
        PermissionObject.PermissionRecord permissionRecord = (PermissionObject.PermissionRecord) obj;

        // Nullable text is bound with bindNull; indexes 1 to 4 follow the column list in
        // createQuery.
        String scope = permissionRecord.getScope();
        if (scope == null) {
            sQLiteStatement.bindNull(1);
        } else {
            sQLiteStatement.bindString(1, scope);
        }
        // The record's key is stored in the resource column.
        String key = permissionRecord.getKey();
        if (key == null) {
            sQLiteStatement.bindNull(2);
        } else {
            sQLiteStatement.bindString(2, key);
        }
        sQLiteStatement.bindLong(3, permissionRecord.getVersion());
        PermissionObject.Converter objectStore = PermissionDaoImpl.getObjectStore(dao);
        PermissionObject permissionObject = permissionRecord.getPermission();
        // A null permission skips encoding and leaves the object column NULL, which reads back as
        // a null permission.
        if (permissionObject != null) {
            objectJson = objectStore.gson.encode(permissionObject);
        } else {
            objectJson = null;
        }
        if (objectJson == null) {
            sQLiteStatement.bindNull(4);
        } else {
            sQLiteStatement.bindString(4, objectJson);
        }
    }
}
