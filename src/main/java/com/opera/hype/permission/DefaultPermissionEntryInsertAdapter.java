/*
 * Maps a DefaultPermissionEntry onto the insert statement Room runs for each row of the
 * default_permissions table.
 */
package com.opera.hype.permission;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import unnamed.DefaultPermissionEntry;

/** Writes `default_permissions` rows, replacing a row with the same scope, role and permission. */
public final class DefaultPermissionEntryInsertAdapter extends EntityInsertionAdapter<DefaultPermissionEntry> {

    public DefaultPermissionEntryInsertAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "INSERT OR REPLACE INTO `default_permissions` (`scope`,`role`,`permission`,`order`) VALUES (?,?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, DefaultPermissionEntry entry) {
        // Placeholders are 1-based and follow the query's column order: scope, role name,
        // permission id, order.
        statement.bindString(1, entry.getScope());
        statement.bindString(2, entry.getRole().getName());
        statement.bindString(3, entry.getPermission().getId());
        // The order is the role's index in DefaultPermissions.roles, e.g. the second role's rows
        // get 1.
        statement.bindLong(4, entry.getOrder());
    }
}
