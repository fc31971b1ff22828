package com.opera.hype.permission

import androidx.room.Entity
import androidx.room.PrimaryKey
import unnamed.DefaultPermissionEntry
import unnamed.Permission
import unnamed.PermissionRole

/**
 * The permissions each role of a chat scope has when the chat's permission object overrides
 * nothing.
 */
data class DefaultPermissions(
    val roles: List<PermissionRole>,
    val permissionsByRole: Map<PermissionRole, Set<Permission>>,
) {
    /** The table as `default_permissions` rows of [scope], roles in their order. */
    fun toList(scope: String): List<DefaultPermissionEntry> =
        roles.flatMapIndexed { order, role ->
            permissionsByRole[role].orEmpty().map { DefaultPermissionEntry(scope, role, it, order) }
        }

    /** The one row of `default_permissions_metadata`: the version of the stored defaults. */
    @Entity(tableName = "default_permissions_metadata")
    data class DefaultPermissionsRecord(
        @PrimaryKey val id: Int,
        val version: Int,
    )
}
