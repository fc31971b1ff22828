package com.opera.hype.permission

import androidx.room.ColumnInfo
import androidx.room.Entity
import unnamed.Permission
import unnamed.PermissionRole

/**
 * The permissions of one resource (a chat, or "global"): which users hold which roles, and per
 * role the permissions that differ from the scope's defaults (true grants, false withdraws).
 * Changes return a new object; [version] is the server's seqno of this state.
 */
data class PermissionObject(
    val scope: String,
    val resource: String? = null,
    val version: Int = 0,
    val rolesByUser: Map<String, Set<PermissionRole>>? = null,
    val overridesByRole: Map<PermissionRole, Map<Permission, Boolean>>? = null,
) {

    fun addUserRoles(userId: String, roles: Set<PermissionRole>): PermissionObject {
        val current = rolesByUser.orEmpty()
        return copy(rolesByUser = current + (userId to current[userId].orEmpty() + roles))
    }

    fun removeUserRoles(userId: String, roles: Set<PermissionRole>): PermissionObject {
        val current = rolesByUser.orEmpty()
        val left = current[userId].orEmpty() - roles
        return copy(rolesByUser = if (left.isEmpty()) current - userId else current + (userId to left))
    }

    /**
     * Drops the overrides of [role] for [cleared] (they fall back to the defaults) and sets
     * [overrides].
     */
    fun changeRoleOverrides(
        role: PermissionRole,
        cleared: Set<Permission>,
        overrides: Map<Permission, Boolean>
    ): PermissionObject {
        val current = overridesByRole.orEmpty()
        val changed = current[role].orEmpty() - cleared + overrides
        return copy(overridesByRole = if (changed.isEmpty()) current - role else current + (role to changed))
    }

    /** The user's own roles, or [defaultRoles] when the object gives the user none. */
    fun resolveRoles(userId: String, defaultRoles: Set<PermissionRole>): Set<PermissionRole> =
        rolesByUser?.get(userId)?.takeIf { it.isNotEmpty() } ?: defaultRoles

    /** Each of the user's roles gives its default permissions, changed by the role's overrides. */
    fun resolvePermissions(
        userId: String,
        defaults: DefaultPermissions,
        defaultRoles: Set<PermissionRole>
    ): Set<Permission> {
        val result = LinkedHashSet<Permission>()
        for (role in resolveRoles(userId, defaultRoles)) {
            val granted = defaults.permissionsByRole[role].orEmpty().toMutableSet()
            overridesByRole?.get(role)?.forEach { (permission, allowed) ->
                if (allowed) granted.add(permission) else granted.remove(permission)
            }
            result.addAll(granted)
        }
        return result
    }

    /** The same object without users that hold no role and roles that override nothing. */
    fun trim(): PermissionObject = copy(
        rolesByUser = rolesByUser?.filterValues { it.isNotEmpty() },
        overridesByRole = overridesByRole?.filterValues { it.isNotEmpty() },
    )

    fun toRecord(): PermissionRecord = PermissionRecord(scope, resource ?: "", version, this)

    /** A row of `permissions`; the object is stored as JSON in column `object`. */
    @Entity(tableName = "permissions", primaryKeys = ["scope", "resource"])
    data class PermissionRecord(
        val scope: String,
        @ColumnInfo(name = "resource") val key: String,
        val version: Int,
        @ColumnInfo(name = "object") val permission: PermissionObject,
    )

    /** Room type converter of the `object` column: the object as JSON ([gson] reads and writes it). */
    class Converter(gson: com.google.gson.Gson) {
        @JvmField val gson = Json(gson)

        class Json(private val gson: com.google.gson.Gson) {
            fun <T> decode(type: Class<T>, json: String): T = gson.fromJson(json, type)

            fun encode(value: Any): String = gson.toJson(value)
        }
    }

    companion object {
        /** An object of [scope] that gives no roles and overrides nothing. */
        @JvmStatic
        @JvmOverloads
        fun of(scope: String, resource: String? = null) = PermissionObject(scope, resource)
    }
}
