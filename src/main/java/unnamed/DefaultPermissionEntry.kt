package unnamed

import androidx.room.Entity

/**
 * One row of `default_permissions`: in [scope], [role] has [permission] by default. [order] is the
 * role's place in the scope's role list.
 */
@Entity(tableName = "default_permissions", primaryKeys = ["scope", "role", "permission"])
data class DefaultPermissionEntry(
    val scope: String,
    val role: PermissionRole,
    val permission: Permission,
    val order: Int,
)
