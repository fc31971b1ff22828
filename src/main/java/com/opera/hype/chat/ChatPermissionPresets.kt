package com.opera.hype.chat

import unnamed.Permission

/**
 * Permission sets of chats that have no stored permission object.
 */
object ChatPermissionPresets {
    object Fixed {
        /** System chats are read-only. */
        val systemChat: Set<Permission> = emptySet()

        /** In a private chat both people may send anything; there is no one to invite. */
        val privateChat: Set<Permission> = ChatPermissions.memberPermissionKeys - ChatPermissions.inviteUsers
    }
}
