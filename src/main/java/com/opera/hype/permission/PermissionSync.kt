/*
 * Declares the store for default permissions, which observes and fetches per-scope defaults. It
 * also replaces the stored defaults record and its entries when a newer version arrives.
 * updateDefaults guards storeDefaults by version, and storeDefaults fixes the order of the writes.
 */
package com.opera.hype.permission

import kotlinx.coroutines.flow.Flow
import unnamed.DefaultPermissionEntry as PermissionDefaultWithImpliedPermissions

interface PermissionSync {
    fun observeDefaults(scope: String): Flow<List<PermissionDefaultWithImpliedPermissions>>
    suspend fun getLatestDefaults(): DefaultPermissions.DefaultPermissionsRecord?
    suspend fun applyPermissions(list: List<PermissionDefaultWithImpliedPermissions>)

    // Skips the update when the stored defaults are already at the same or a newer version
    suspend fun updateDefaults(
        defaults: DefaultPermissions.DefaultPermissionsRecord,
        list: List<PermissionDefaultWithImpliedPermissions>
    ) {
        val latest = getLatestDefaults()
        // With stored version 5, an incoming version 5 or 4 returns here, while an incoming
        // version 6 proceeds.
        if (latest != null && latest.version >= defaults.version) return
        storeDefaults(defaults, list)
    }

    suspend fun fetchDefaults(scope: String): List<PermissionDefaultWithImpliedPermissions>

    suspend fun storeDefaults(
        defaults: DefaultPermissions.DefaultPermissionsRecord,
        list: List<PermissionDefaultWithImpliedPermissions>
    ) {
        // The defaults record is inserted first, then loadLocal runs with its result unused, and
        // the entries are applied last.
        insertDefaults(defaults)
        loadLocal()
        applyPermissions(list)
    }

    suspend fun insertDefaults(defaults: DefaultPermissions.DefaultPermissionsRecord)
    suspend fun loadLocal(): List<DefaultPermissions.DefaultPermissionsRecord>
}
