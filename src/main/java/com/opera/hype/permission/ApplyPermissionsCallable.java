/*
 * Inserts a list of default-permission rows as one database transaction, for running where a
 * Callable is expected.
 */
package com.opera.hype.permission;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import unnamed.DefaultPermissionEntry;

/** Writes the default permission rows in one transaction. */
public final class ApplyPermissionsCallable implements Callable<Unit> {

    public final PermissionDaoImpl dao;
    public final List<DefaultPermissionEntry> list;

    public ApplyPermissionsCallable(PermissionDaoImpl dao, List<DefaultPermissionEntry> list) {
        this.dao = dao;
        this.list = list;
    }

    @Override
    public Unit call() throws Exception {
        dao.database.beginTransaction();
        try {
            // setTransactionSuccessful is reached only if every insert went through. An exception
            // skips it, so endTransaction in the finally rolls all rows back.
            dao.scopedPermissionAdapter.insert(list);
            dao.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            dao.database.endTransaction();
        }
    }
}
