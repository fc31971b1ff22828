/*
 * Writes one metadata record through the dao's metadata adapter inside a database transaction and
 * returns Unit.
 */
package com.opera.hype.permission;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class UpsertDefaultPermissionsMetadataCallable implements Callable<Unit> {

    public final PermissionDaoImpl dao;
    public final DefaultPermissions.DefaultPermissionsRecord metadata;

    public UpsertDefaultPermissionsMetadataCallable(PermissionDaoImpl dao, DefaultPermissions.DefaultPermissionsRecord metadata) {
        this.dao = dao;
        this.metadata = metadata;
    }

    @Override
    public Unit call() throws Exception {
        this.dao.database.beginTransaction();

        try {
            this.dao.metadataInsertAdapter.insert(this.metadata);
            // The transaction is marked successful only after the insert returns; if the insert
            // throws, endTransaction in finally rolls it back.
            this.dao.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            this.dao.database.endTransaction();
        }
    }
}
