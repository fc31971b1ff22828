/*
 * Reads and writes the permissions, default_permissions and default_permissions_metadata tables
 * through Room. One-shot reads bind their arguments into a pooled query, map cursor rows to
 * records in a callable, and run it through CoroutinesRoom.execute with a cancellation signal. The
 * observe methods hand their callable to createFlow, which reruns it whenever the named table
 * changes. Single writes run an insert adapter inside a transaction, while upsertPermission,
 * storeDefaults and updateDefaults run the interface's default logic inside withTransaction. The
 * JSON object column is converted by a type converter that is fetched once and shared with the
 * permission insert adapter.
 */
package com.opera.hype.permission;

import android.database.Cursor;
import android.os.CancellationSignal;

import com.opera.hype.HypeDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

import kotlin.coroutines.Continuation;
import androidx.room.util.CursorUtil;
import unnamed.DefaultPermissionEntry;
import kotlinx.coroutines.flow.Flow;
import unnamed.PermissionRole;
import unnamed.Permission;
import androidx.room.RoomDatabase;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabaseKt;
import androidx.room.util.DBUtil;
import androidx.room.RoomSQLiteQuery;

/**
 * Database access for permissions and default permissions. Every RoomSQLiteQuery taken from the pool is
 * released exactly once. One-shot reads release it in their finally block, and flow callables own
 * it instead.
 */
public final class PermissionDaoImpl implements PermissionDao {

    /**
     * Every query, transaction and type-converter lookup in this class and its callables goes
     * through this database.
     */
    public final RoomDatabase database;
    public final DefaultPermissionsMetadataInsertAdapter metadataInsertAdapter;
    public final PermissionInsertAdapter permissionInsertAdapter;
    public final DefaultPermissionEntryInsertAdapter scopedPermissionAdapter;
    /**
     * Cached converter for the JSON object column; it is null until getObjectStore first runs and
     * is only read or written under the dao's monitor.
     */
    public PermissionObject.Converter objectStore;

    public PermissionDaoImpl(HypeDatabase database) {
        this.database = database;
        this.metadataInsertAdapter = new DefaultPermissionsMetadataInsertAdapter(database, 1);
        // The adapter keeps this dao so it can encode through the same cached converter.
        this.permissionInsertAdapter = new PermissionInsertAdapter(this, database);
        this.scopedPermissionAdapter = new DefaultPermissionEntryInsertAdapter(database);
    }

    @Override // com.opera.hype.permission.PermissionDao
    public Flow<List<DefaultPermissionEntry>> observeDefaults(String scope) {
        // The second argument is the number of bound parameters, which must match the placeholders
        // in the SQL.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM default_permissions WHERE scope = ?", 1);
        query.bindString(1, scope);
        // createFlow reruns the callable whenever a write invalidates one of these tables, so the
        // flow emits the fresh list.
        final String[] tableNames = {"default_permissions"};
        final DefaultPermissionsQueryCallable queryCallable = new DefaultPermissionsQueryCallable(this, query);

        // false means the reads are not wrapped in a transaction.
        return CoroutinesRoom.createFlow(database, false, tableNames, queryCallable);
    }

    @Override // com.opera.hype.permission.PermissionDao
    public Flow<PermissionObject.PermissionRecord> observePermissions(String scope, String resource) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM permissions WHERE scope = ? and resource = ?", 2);
        query.bindString(1, scope);
        // A null resource is bound as SQL NULL rather than passed to bindString.
        if (resource == null) {
            query.bindNull(2);
        } else {
            query.bindString(2, resource);
        }
        final String[] tableNames = {"permissions"};
        // The same callable and query serve each emission of the flow.
        final PermissionQueryCallable queryCallable = new PermissionQueryCallable(this, query);

        return CoroutinesRoom.createFlow(database, false, tableNames, queryCallable);
    }

    @Override // com.opera.hype.permission.PermissionDao
    public Object getPermission(String scope, String resource, Continuation<? super PermissionObject.PermissionRecord> cp) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM permissions WHERE scope = ? and resource = ?", 2);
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

        // The signal lets cancellation of the calling coroutine cancel the running query.
        final CancellationSignal signal = new CancellationSignal();
        final PermissionDaoImpl dao = this;
        final Callable callable = new Callable<PermissionObject.PermissionRecord>() {
            @Override
            public PermissionObject.PermissionRecord call() throws Exception {
                // With false, the cursor is not copied into memory and stays on the live database.
                Cursor cursor = DBUtil.query(database, query, false, null);

                PermissionObject.PermissionRecord result;
                try {
                    int scopeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "scope");
                    int resourceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "resource");
                    int versionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "version");
                    int objectIndex = CursorUtil.getColumnIndexOrThrow(cursor, "object");

                    result = null;
                    // Only the first row is read; with no match the result stays null.
                    if (cursor.moveToFirst()) {
                        String scope = cursor.isNull(scopeIndex) ? null : cursor.getString(scopeIndex);
                        String resource = cursor.isNull(resourceIndex) ? null : cursor.getString(resourceIndex);
                        int version = cursor.getInt(versionIndex);
                        String object = cursor.isNull(objectIndex) ? null : cursor.getString(objectIndex);
                        // The converter is fetched through the synchronized accessor, so it is
                        // looked up once and then reused.
                        PermissionObject.Converter factory = PermissionDaoImpl.getObjectStore(dao);
                        // A NULL object column gives a record with a null permission instead of
                        // calling the decoder.
                        PermissionObject permissionObject = object != null
                                ? (PermissionObject) factory.gson.decode(PermissionObject.class, object) : null;
                        result = new PermissionObject.PermissionRecord(scope, resource, version, permissionObject);
                    }
                } finally {
                    cursor.close();
                    query.release();
                }

                return result;
            }
        };

        return CoroutinesRoom.execute(database, false, signal, callable, cp);
    }

    @Override // com.opera.hype.permission.PermissionDao
    public Object getPermissionOf(String key, Continuation<? super PermissionObject.PermissionRecord> cp) {
        // Matches on resource alone, across every scope, and LIMIT 1 keeps only one of the
        // matching rows.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM permissions WHERE resource = ? LIMIT 1", 1);
        query.bindString(1, key);
        return CoroutinesRoom.execute(database, false, new CancellationSignal(), new PermissionQueryCallable(this, query), cp);
    }

    @Override // com.opera.hype.permission.PermissionDao
    public Object insertPermission(PermissionObject.PermissionRecord permission, Continuation<? super Long> continuation) {
        final UpsertPermissionCallable upsertCallable =
                new UpsertPermissionCallable(this, permission);

        // true selects Room's transaction dispatcher; the callable itself begins and ends the
        // transaction and returns the new row ID.
        return CoroutinesRoom.execute(database, true, upsertCallable, continuation);
    }

    @Override // com.opera.hype.permission.PermissionDao
    public Object upsertPermission(PermissionObject.PermissionRecord permission, Continuation<? super Boolean> cp) {
        // The interface's default upsert runs inside one transaction, so everything it writes
        // commits or rolls back as a unit.
        return RoomDatabaseKt.withTransaction(database,
                c -> PermissionDao.super.upsertPermission(permission, (Continuation<? super Boolean>) c), cp);
    }

    @Override // com.opera.hype.permission.PermissionDao
    public Object fetchDefaults(String scope, Continuation<? super List<DefaultPermissionEntry>> continuation) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM default_permissions WHERE scope = ?", 1);
        query.bindString(1, scope);

        final CancellationSignal signal = new CancellationSignal();
        final Callable callable = new Callable<List<DefaultPermissionEntry>>() {
            @Override
            public List<DefaultPermissionEntry> call() throws Exception {
                Cursor cursor = DBUtil.query(database, query, false, null);

                List<DefaultPermissionEntry> result;
                try {
                    int scopeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "scope");
                    int roleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "role");
                    int permissionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "permission");
                    int orderIndex = CursorUtil.getColumnIndexOrThrow(cursor, "order");

                    // The list is sized from the row count up front; no matching rows gives an
                    // empty list, never null.
                    result = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        String scope = cursor.isNull(scopeIndex) ? null : cursor.getString(scopeIndex);
                        String roleName = cursor.isNull(roleIndex) ? null : cursor.getString(roleIndex);
                        // Non-null column text is wrapped in PermissionRole or Permission; a NULL
                        // column stays null.
                        PermissionRole role = roleName != null ? new PermissionRole(roleName) : null;
                        String permissionName = cursor.isNull(permissionIndex) ? null : cursor.getString(permissionIndex);
                        Permission permission = permissionName != null ? new Permission(permissionName) : null;
                        // The query has no ORDER BY, so rows come in whatever order SQLite
                        // returns; the order column is only copied into the entry.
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

        return CoroutinesRoom.execute(database, false, signal, callable, continuation);
    }

    @Override // com.opera.hype.permission.PermissionDao
    public Object storeDefaults(DefaultPermissions.DefaultPermissionsRecord defaultPermissions,
            List<DefaultPermissionEntry> list, Continuation<? super Unit> continuation) {
        // Storing defaults runs the interface's default logic in one transaction, so a failure
        // part way rolls back every write it made.
        return RoomDatabaseKt.withTransaction(database,
                c -> PermissionDao.super.storeDefaults(defaultPermissions, list, (Continuation<? super Unit>) c), continuation);
    }

    @Override // com.opera.hype.permission.PermissionDao
    public Object onPermissionsUpdated(PermissionObject object,
            boolean default_load, Continuation<? super Boolean> continuation) {
        // Unlike the neighbouring composite operations, this delegates to the interface default
        // without opening a transaction here.
        return PermissionDao.super.onPermissionsUpdated(object, default_load, continuation);
    }

    @Override // com.opera.hype.permission.PermissionDao
    public Object loadLocal(final Continuation<? super List<DefaultPermissions.DefaultPermissionsRecord>> continuation) {
        final LoadLocalCallable loadLocalCallable =
                new LoadLocalCallable(this);

        // The load runs outside a transaction and can be cancelled through the signal.
        return CoroutinesRoom.execute(database, false, new CancellationSignal(), loadLocalCallable, continuation);
    }

    @Override // com.opera.hype.permission.PermissionDao
    public Object applyPermissions(List<DefaultPermissionEntry> list,
            final Continuation<? super Unit> continuation) {
        final ApplyPermissionsCallable applyCallable =
                new ApplyPermissionsCallable(this, list);

        // Runs on Room's transaction dispatcher, as the insert methods do.
        return CoroutinesRoom.execute(database, true, applyCallable, continuation);
    }

    @Override // com.opera.hype.permission.PermissionSync
    public Object getLatestDefaults(Continuation<? super DefaultPermissions.DefaultPermissionsRecord>
            continuation) {
        // Only the row with id 0 is read; the id is a literal, so no parameters are bound and the
        // count is 0.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM default_permissions_metadata WHERE id = 0", 0);

        final CancellationSignal signal = new CancellationSignal();
        final Callable callable = new Callable<DefaultPermissions.DefaultPermissionsRecord>() {
            @Override
            public DefaultPermissions.DefaultPermissionsRecord call() throws Exception {
                Cursor cursor = DBUtil.query(database, query, false, null);

                DefaultPermissions.DefaultPermissionsRecord result;
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int versionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "version");

                    result = null;
                    // If no metadata row has been stored yet, the result is null.
                    if (cursor.moveToFirst()) {
                        int id = cursor.getInt(idIndex);
                        int version = cursor.getInt(versionIndex);
                        result = new DefaultPermissions.DefaultPermissionsRecord(id, version);
                    }
                } finally {
                    cursor.close();
                    query.release();
                }

                return result;
            }
        };

        return CoroutinesRoom.execute(database, false, signal, callable, continuation);
    }

    @Override // com.opera.hype.permission.PermissionSync
    public Object updateDefaults(DefaultPermissions.DefaultPermissionsRecord metadata, List<DefaultPermissionEntry> permissions,
            Continuation<? super Unit> continuation) {
        // The interface's default updateDefaults runs inside one transaction, so its writes commit
        // together or not at all.
        return RoomDatabaseKt.withTransaction(database,
                c -> PermissionDao.super.updateDefaults(metadata, permissions, (Continuation<? super Unit>) c), continuation);
    }

    /**
     * Writes the metadata row through its adapter; with OR REPLACE, an existing row with the same
     * id is overwritten.
     */
    public Object insertDefaults(
            DefaultPermissions.DefaultPermissionsRecord metadata,
            Continuation<? super Unit> continuation) {
        final UpsertDefaultPermissionsMetadataCallable metadataCallable =
                new UpsertDefaultPermissionsMetadataCallable(this, metadata);

        return CoroutinesRoom.execute(database, true, metadataCallable, continuation);
    }

    // Lazily fetches the type converter registered on the database.
    public static PermissionObject.Converter getObjectStore(PermissionDaoImpl dao) {
        // Locking on the dao means concurrent first calls from query threads look the converter up
        // only once, and all of them return the same instance.
        synchronized (dao) {
            if (dao.objectStore == null) {
                // getTypeConverter returns the converter instance registered on the database for
                // this class.
                dao.objectStore = dao.database.getTypeConverter(PermissionObject.Converter.class);
            }
            return dao.objectStore;
        }
    }

}
