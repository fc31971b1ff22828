/*
 * Binds a DefaultPermissionsRecord's id and version into an insert on the
 * default_permissions_metadata table, for Room's insertion calls.
 */
package com.opera.hype.permission;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class DefaultPermissionsMetadataInsertAdapter extends EntityInsertionAdapter<Object> {

    public DefaultPermissionsMetadataInsertAdapter(RoomDatabase roomDatabase, int i) {
        super(roomDatabase);
    }

    @Override
    public String createQuery() {
        // OR REPLACE overwrites any row whose id already exists, so repeated inserts for one id
        // keep a single row.
        return "INSERT OR REPLACE INTO `default_permissions_metadata` (`id`,`version`) VALUES (?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement timestampedEvent, Object obj) {
        DefaultPermissions.DefaultPermissionsRecord defaultPermissionsRecord = (DefaultPermissions.DefaultPermissionsRecord) obj;

        timestampedEvent.bindLong(1, defaultPermissionsRecord.getId());
        timestampedEvent.bindLong(2, defaultPermissionsRecord.getVersion());
    }
}
