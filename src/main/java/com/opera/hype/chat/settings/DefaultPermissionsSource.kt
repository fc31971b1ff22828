package com.opera.hype.chat.settings

import com.opera.hype.chat.ChatPermissions
import kotlinx.coroutines.flow.Flow
import unnamed.DefaultPermissionEntry

/** The stored default permission rows of a chat scope ("group", "club", ...). */
fun interface DefaultPermissionsSource {
    fun observe(scope: String): Flow<List<DefaultPermissionEntry>>
}

internal fun ChatPermissions.defaultPermissionsSource() =
    DefaultPermissionsSource { scope -> permissionDao.observeDefaults(scope) }
