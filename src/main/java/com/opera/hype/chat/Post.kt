package com.opera.hype.chat

import com.opera.hype.message.MessageItem
import com.opera.hype.permission.PermissionObject

/** A forum post shown at the head of its comment list. */
object Post {
    /**
     * How far loading the post [id] got: its message once loaded, with the chat and global
     * permissions its row is drawn with, or whether it is still loading or failed.
     */
    data class State(
        val id: String,
        val post: MessageItem? = null,
        val permission: PermissionObject? = null,
        val globalPermission: PermissionObject? = null,
        val isLoading: Boolean = false,
        val isFailed: Boolean = false,
    )
}
