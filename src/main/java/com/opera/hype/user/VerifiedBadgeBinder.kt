/*
 * Shows the verified badge on a user row's avatar only when the permission object gives that user
 * the owner role.
 */
package com.opera.hype.user

import android.view.View
import com.opera.hype.permission.PermissionObject
import unnamed.Roles
import unnamed.UserWithContact

internal class VerifiedBadgeBinder(val holder: UsersFragment.UserViewHolder, val scope: UserWithContact) {

    suspend operator fun invoke(p: PermissionObject) {
        with(holder.views.avatarView.verifiedBadge) {
            val role = p.rolesByUser?.get(scope.user.id)
            // The badge is hidden if there is no role map, no entry for the user, or no owner
            // role.
            visibility = when {
                p.rolesByUser == null || role == null || !role.contains(Roles.owner) -> View.GONE
                else -> View.VISIBLE
            }
        }
    }

}
