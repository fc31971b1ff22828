package com.opera.hype.chat.settings

import unnamed.Permission

/** The rows of the change-permissions screen: each member permission and whether it is on. */
object PermissionList {
    data class PermissionItem(val key: Permission, val value: Boolean)
}
