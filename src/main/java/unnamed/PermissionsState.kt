package unnamed

import com.opera.hype.permission.PermissionObject

/**
 * What one user may do in one chat: the resolved permission set, the roles it came from and the
 * chat's permission object (null for chats with fixed permissions).
 */
data class PermissionsState(
    val permissions: Set<Permission>,
    val roles: Set<PermissionRole> = emptySet(),
    val permissionObject: PermissionObject? = null,
)
