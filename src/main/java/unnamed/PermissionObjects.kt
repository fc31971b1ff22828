package unnamed

import com.opera.hype.permission.PermissionObject

/**
 * The permission object of chat [chatId] of scope [type] from its stored row; a chat with no row
 * yet gets one that gives no roles and overrides nothing.
 */
fun createPermissionObject(
    type: String,
    chatId: String,
    record: PermissionObject.PermissionRecord?
): PermissionObject = record?.permission ?: PermissionObject.of(type, chatId)
