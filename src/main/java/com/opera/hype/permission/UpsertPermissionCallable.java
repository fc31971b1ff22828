/*
 * Inserts or replaces one PermissionRecord inside a transaction and returns the SQLite row ID of
 * the written row.
 */
package com.opera.hype.permission;

import java.util.concurrent.Callable;

public final class UpsertPermissionCallable implements Callable<Long> {

    public final PermissionDaoImpl dao;
    public final PermissionObject.PermissionRecord permission;

    public UpsertPermissionCallable(PermissionDaoImpl dao,
            PermissionObject.PermissionRecord permission) {
        this.dao = dao;
        this.permission = permission;
    }

    @Override
    public Long call() throws Exception {
        long rowID;
        dao.database.beginTransaction();

        try {
            rowID = dao.permissionInsertAdapter.insertAndReturnId(permission);
            // Reached only when the insert did not throw; otherwise endTransaction rolls back and
            // the exception propagates.
            dao.database.setTransactionSuccessful();
        } finally {
            dao.database.endTransaction();
        }

        return rowID;
    }
}
