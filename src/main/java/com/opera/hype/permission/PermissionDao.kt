/*
 * Room DAO over the permissions table, keyed by scope and resource, which also acts as the
 * PermissionSync store. Incoming permission updates are trimmed and converted to records. They are
 * then written either unconditionally or only when newer than the stored row.
 */
package com.opera.hype.permission

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface PermissionDao : PermissionSync {
    @Query("SELECT * FROM permissions WHERE scope = :scope AND resource = :key")
    fun observePermissions(scope: String, key: String): Flow<PermissionObject.PermissionRecord?>
    @Query("SELECT * FROM permissions WHERE scope = :scope AND resource = :key")
    suspend fun getPermission(scope: String, key: String): PermissionObject.PermissionRecord?
    @Query("SELECT * FROM permissions WHERE resource = :key LIMIT 1")
    suspend fun getPermissionOf(key: String): PermissionObject.PermissionRecord?
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertPermission(permission: PermissionObject.PermissionRecord): Long

    suspend fun onPermissionsUpdated(permission: PermissionObject, enabled: Boolean): Boolean =
        if (enabled) {
            // When enabled, the record replaces any stored row whatever its version, and success
            // means Room returned a positive row id.
            insertPermission(permission.trim().toRecord()) > 0
        } else {
            upsertPermission(permission.trim().toRecord())
        }

    // Inserts only when no stored permission exists or the stored one has an older version
    suspend fun upsertPermission(permission: PermissionObject.PermissionRecord): Boolean {
        val prev = getPermission(permission.scope, permission.key)
        // For example, with stored version 3, an incoming version 3 returns false and an incoming
        // version 4 is written.
        if (prev != null && prev.version >= permission.version)
            return false
        return insertPermission(permission) > 0
    }
}
