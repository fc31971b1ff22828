/*
 * Builds the default permissions for one scope. An empty entry list picks a preset by scope name.
 * Otherwise the entries are grouped by role into sets of permissions, and roles keep the order in
 * which they are first met.
 */
package unnamed

import com.opera.hype.chat.DefaultRolePermissions
import com.opera.hype.permission.DefaultPermissions

internal fun createPermissions(scope: String, permissions: List<DefaultPermissionEntry>): DefaultPermissions {
    if (permissions.isEmpty()) {
        // A scope name with no preset gives no roles and an empty map.
        return when (scope) {
            "channel" -> DefaultRolePermissions.viewerPermissions
            "discussion" -> DefaultRolePermissions.memberPermissions
            "group" -> DefaultRolePermissions.ownerPermissions
            "livechat" -> DefaultRolePermissions.moderatorPermissions
            "board" -> DefaultRolePermissions.guestPermissions
            "club" -> DefaultRolePermissions.adminPermissions
            else -> DefaultPermissions(emptyList(), emptyMap())
        }
    }
    val map = LinkedHashMap<PermissionRole, MutableSet<Permission>>()
    val groups = mutableListOf<PermissionRole>()
    var scopeName: String? = null
    // Sorting by permission id fixes the role order, so each role's place in groups follows its
    // lowest permission id. The first entry sets the scope, and any later entry with a different
    // scope throws.
    for (perm in permissions.sortedBy { it.permission.id }) {
        if (scopeName != null && scopeName != perm.scope) {
            throw IllegalArgumentException("Mixing scopes in default permissions")
        }
        scopeName = perm.scope
        val group = perm.role
        val set = map[group]?.toMutableSet() ?: mutableSetOf()
        set.add(perm.permission)
        map[group] = set
        if (group !in groups) {
            groups.add(group)
        }
    }
    return DefaultPermissions(groups, map)
}
