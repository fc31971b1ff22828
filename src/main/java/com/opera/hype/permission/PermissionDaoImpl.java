package com.opera.hype.permission;

import android.database.Cursor;
import android.os.CancellationSignal;

import com.opera.hype.HypeDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.Callable;

import kotlin.Unit;

import unnamed.ApplyPermissionsCallable;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import androidx.room.util.CursorUtil;
import unnamed.DaoTransactionFunction;
import unnamed.DefaultPermissionEntry;
import unnamed.DefaultPermissionsQueryCallable;
import unnamed.DeleteDefaultsFunction;
import unnamed.DispatchingFunction1;
import unnamed.Flow2;
import unnamed.LoadLocalCallable;
import unnamed.PermissionDeleteAdapter;
import unnamed.PermissionRole;
import unnamed.PermissionValue;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import unnamed.RoomDatabaseUtilsKt;
import unnamed.ScopedPermissionAdapter;
import unnamed.SharedUtils;
import androidx.room.RoomSQLiteQuery;

/**
 * Database access for permissions and default permissions. Every RoomSQLiteQuery taken from the pool is
 * released exactly once. One-shot reads release it in their finally block, and flow callables own
 * it instead.
 */
public final class PermissionDaoImpl implements PermissionDao {

    public final RoomDatabase database;
    public final ScopedPermissionAdapter scopedPermissionAdapter;
    public final DefaultPermissionsMetadataInsertAdapter metadataInsertAdapter;
    public final PermissionInsertAdapter permissionInsertAdapter;
    public final PermissionDeleteAdapter permissionDeleteAdapter;
    public PermissionObject.Converter objectStore;

    public PermissionDaoImpl(HypeDatabase database) {
        this.database = database;
        this.scopedPermissionAdapter = new ScopedPermissionAdapter(database, 1);
        this.metadataInsertAdapter = new DefaultPermissionsMetadataInsertAdapter(database, 1);
        this.permissionInsertAdapter = new PermissionInsertAdapter(this, database);
        this.permissionDeleteAdapter = new PermissionDeleteAdapter(database);
    }

    @Override // com.opera.hype.permission.PermissionDao
    public Flow2 observeDefaults(String scope) {
        TreeMap<Integer, RoomSQLiteQuery> queryMap = RoomSQLiteQuery.pool;
        RoomSQLiteQuery query = ((RoomSQLiteQuery.Companion) null).acquire(1, "SELECT * FROM default_permissions WHERE scope = ?");
        query.bindString(1, scope);
        // A change to this table makes the flow run the query again.
        final String[] tableNames = {"default_permissions"};
        final DefaultPermissionsQueryCallable queryCallable = new DefaultPermissionsQueryCallable(this, query);

        return SharedUtils.createFlow(database, false, tableNames, queryCallable);
    }

    @Override // com.opera.hype.permission.PermissionDao
    public Flow2 observePermissions(String scope, String resource) {
        TreeMap<Integer, RoomSQLiteQuery> queryMap = RoomSQLiteQuery.pool;
        RoomSQLiteQuery query = ((RoomSQLiteQuery.Companion) null).acquire(2, "SELECT * FROM permissions WHERE scope = ? and resource = ?");
        query.bindString(1, scope);
        // A null resource binds SQL NULL. Since "resource = NULL" never matches in SQL, the flow
        // then finds no row and emits null.
        if (resource == null) {
            query.bindNull(2);
        } else {
            query.bindString(2, resource);
        }
        final String[] tableNames = {"permissions"};
        final PermissionQueryCallable queryCallable = new PermissionQueryCallable(this, query);

        return SharedUtils.createFlow(database, false, tableNames, queryCallable);
    }

    /**
     * Returns the first matching row, or null when none matches. A null scope or resource binds
     * NULL, which no row matches under "=".
     */
    @Override // com.opera.hype.permission.PermissionDao
    public Object getPermission(String scope, String resource, Continuation<? super PermissionObject.Entity> cp) {
        TreeMap<Integer, RoomSQLiteQuery> queryMap = RoomSQLiteQuery.pool;
        final RoomSQLiteQuery query = ((RoomSQLiteQuery.Companion) null).acquire(2,
                "SELECT * FROM permissions WHERE scope = ? and resource = ?");
        if (scope == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, scope);
        }

        if (resource == null) {
            query.bindNull(2);
        } else {
            query.bindString(2, resource);
        }

        final CancellationSignal signal = new CancellationSignal();
        final PermissionDaoImpl dao = this;
        final Callable callable = new Callable<PermissionObject.Entity>() {
            @Override
            public PermissionObject.Entity call() throws Exception {
                Cursor cursor = RoomDatabaseUtilsKt.query(database, query, false);

                PermissionObject.Entity result;
                try {
                    int scopeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "scope");
                    int resourceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "resource");
                    int versionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "version");
                    int objectIndex = CursorUtil.getColumnIndexOrThrow(cursor, "object");

                    result = null;
                    // Only the first row is read, and any further matches are ignored.
                    if (cursor.moveToFirst()) {
                        String scope = cursor.isNull(scopeIndex) ? null : cursor.getString(scopeIndex);
                        String resource = cursor.isNull(resourceIndex) ? null : cursor.getString(resourceIndex);
                        int version = cursor.getInt(versionIndex);
                        String object = cursor.isNull(objectIndex) ? null : cursor.getString(objectIndex);
                        PermissionObject.Converter factory = PermissionDaoImpl.getObjectStore(dao);
                        // A NULL object column gives an entity with a null object, without trying
                        // to decode.
                        PermissionObject permissionObject = object != null
                                ? (PermissionObject) factory.gson.decode(PermissionObject.class, object) : null;
                        result = new PermissionObject.Entity(scope, resource, version, permissionObject);
                    }
                } finally {
                    // Closing the cursor and releasing the pooled query still happen when decoding
                    // throws.
                    cursor.close();
                    query.release();
                }

                return result;
            }
        };

        return SharedUtils.executeWithCancellation(database, false, signal, callable, cp);
    }

    /**
     * Runs the upsert on the database executor. The callable wraps the write in its own
     * transaction and resolves to the row id.
     */
    @Override // com.opera.hype.permission.PermissionDao
    public Object insertPermission(PermissionObject.Entity permission, ContinuationImpl continuation) {
        final UpsertPermissionCallable upsertCallable =
                new UpsertPermissionCallable(this, permission);

        return SharedUtils.invokeOnContext(database, upsertCallable, continuation);
    }

    @Override // com.opera.hype.permission.PermissionDao
    public Object deletePermission(PermissionObject.Entity permission, OnPermissionsUpdatedContinuation cp) {
        final DispatchingFunction1 deleteFunction =
                new DispatchingFunction1(1, this, permission);

        return RoomDatabaseKt.withTransaction(database, deleteFunction, cp);
    }

    /**
     * Returns every default for the scope in cursor order. When there are none, the result is an
     * empty list, never null.
     */
    @Override // com.opera.hype.permission.PermissionDao
    public Object getDefaults(String scope, Continuation<? super List<DefaultPermissionEntry>> continuation) {
        TreeMap<Integer, RoomSQLiteQuery> queryMap = RoomSQLiteQuery.pool;
        final RoomSQLiteQuery query = ((RoomSQLiteQuery.Companion) null).acquire(1,
                "SELECT * FROM default_permissions WHERE scope = ?");
        query.bindString(1, scope);

        final CancellationSignal signal = new CancellationSignal();
        final Callable callable = new Callable<List<DefaultPermissionEntry>>() {
            @Override
            public List<DefaultPermissionEntry> call() throws Exception {
                Cursor cursor = RoomDatabaseUtilsKt.query(database, query, false);

                List<DefaultPermissionEntry> result;
                try {
                    int scopeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "scope");
                    int roleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "role");
                    int permissionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "permission");
                    int orderIndex = CursorUtil.getColumnIndexOrThrow(cursor, "order");

                    // The list is presized to the row count, so a large result does not have to
                    // grow step by step.
                    result = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        String scope = cursor.isNull(scopeIndex) ? null : cursor.getString(scopeIndex);
                        String roleName = cursor.isNull(roleIndex) ? null : cursor.getString(roleIndex);
                        // Role and permission stay null when their columns are NULL, and are
                        // wrapped otherwise.
                        PermissionRole role = roleName != null ? new PermissionRole(roleName) : null;
                        String permissionName = cursor.isNull(permissionIndex) ? null : cursor.getString(permissionIndex);
                        PermissionValue permission = permissionName != null ? new PermissionValue(permissionName) : null;
                        int order = cursor.getInt(orderIndex);
                        result.add(new DefaultPermissionEntry(scope, role, permission, order));
                    }
                } finally {
                    cursor.close();
                    query.release();
                }

                return result;
            }
        };

        return SharedUtils.executeWithCancellation(database, false, signal, callable, continuation);
    }

    @Override // com.opera.hype.permission.PermissionDao
    public Object deleteDefaults(DefaultPermissions.Metadata defaultPermissions,
            List list, OnDefaultPermissionsUpdatedContinuation continuation) {
        final DeleteDefaultsFunction storeCallable =
                new DeleteDefaultsFunction(this, defaultPermissions, list);

        return RoomDatabaseKt.withTransaction(database, storeCallable, continuation);
    }

    @Override // com.opera.hype.permission.PermissionDao
    public Object onPermissionsUpdated(PermissionObject object,
            boolean default_load, Continuation<? super Boolean> continuation) {
        // Delegates to the interface's default body and adds nothing of its own.
        return PermissionDao.DefaultImpls.onPermissionsUpdatedDefault(this, object, default_load, continuation);
    }

    @Override // com.opera.hype.permission.PermissionDao
    public Object loadLocal(final UpsertDefaultPermissionsContinuation continuation) {
        final LoadLocalCallable loadLocalCallable =
                new LoadLocalCallable(this);

        return SharedUtils.invokeOnContext(database, loadLocalCallable, continuation);
    }

    @Override // com.opera.hype.permission.PermissionDao
    public Object applyPermissions(List list,
            final UpsertDefaultPermissionsContinuation continuation) {
        final ApplyPermissionsCallable applyCallable =
                new ApplyPermissionsCallable(this, list);

        return SharedUtils.invokeOnContext(database, applyCallable, continuation);
    }

    /**
     * Default metadata lives in a single row with id 0. This returns null until that row has been
     * written.
     */
    @Override // com.opera.hype.permission.PermissionSync
    public Object getLatestDefaults(Continuation<? super DefaultPermissions.Metadata>
            continuation) {
        TreeMap<Integer, RoomSQLiteQuery> queryMap = RoomSQLiteQuery.pool;
        final RoomSQLiteQuery query = ((RoomSQLiteQuery.Companion) null).acquire(0,
                "SELECT * FROM default_permissions_metadata WHERE id = 0");

        final CancellationSignal signal = new CancellationSignal();
        final Callable callable = new Callable<DefaultPermissions.Metadata>() {
            @Override
            public DefaultPermissions.Metadata call() throws Exception {
                Cursor cursor = RoomDatabaseUtilsKt.query(database, query, false);

                DefaultPermissions.Metadata result;
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int versionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "version");

                    result = null;
                    if (cursor.moveToFirst()) {
                        int id = cursor.getInt(idIndex);
                        int version = cursor.getInt(versionIndex);
                        result = new DefaultPermissions.Metadata(id, version);
                    }
                } finally {
                    cursor.close();
                    query.release();
                }

                return result;
            }
        };

        return SharedUtils.executeWithCancellation(database, false, signal, callable, continuation);
    }

    /**
     * Metadata and entries go to one transaction together, so if either write throws, neither is
     * kept.
     */
    @Override // com.opera.hype.permission.PermissionSync
    public Object updateDefaults(DefaultPermissions.Metadata metadata, List<DefaultPermissionEntry> permissions,
            Continuation<? super Unit> continuation) {
        final DaoTransactionFunction updateCallable =
                new DaoTransactionFunction(this, metadata, permissions, 1);

        return RoomDatabaseKt.withTransaction(database, updateCallable, continuation);
    }

    /**
     * Writes the metadata row in its own transaction on the database executor. It is not declared
     * on the interface.
     */
    public Object upsertDefaultPermissionsMetadata(
            DefaultPermissions.Metadata metadata,
            UpsertDefaultPermissionsContinuation continuation) {
        final UpsertDefaultPermissionsMetadataCallable metadataCallable =
                new UpsertDefaultPermissionsMetadataCallable(this, metadata);

        return SharedUtils.invokeOnContext(database, metadataCallable, continuation);
    }

    // Lazily fetches the type converter registered on the database.
    public static PermissionObject.Converter getObjectStore(PermissionDaoImpl dao) {
        // Locks on the DAO so that concurrent readers and the insert adapter look the converter up
        // only once. It then stays cached for the DAO's lifetime.
        synchronized (dao) {
            if (dao.objectStore == null) {
                dao.objectStore = dao.database.getTypeConverter(PermissionObject.Converter.class);
            }
            return dao.objectStore;
        }
    }

}
