/*
 * Applies a caller-supplied change to a chat's stored permissions and sends the result. The chat
 * id picks a room type, and unknown kinds return null. Inside a transaction, it loads the current
 * permissions, transforms and trims them, and sends an update only when the value differs. The
 * response leaves the transaction through a holder.
 */
package unnamed

import com.opera.hype.chat.ChatInfo
import com.opera.hype.chat.ChatPermissions
import com.opera.hype.net.Result
import com.opera.hype.permission.protocol.PermissionsUpdate
import com.opera.hype.permission.PermissionObject

internal suspend fun ChatPermissions.updatePermissionsContinuation(
    chatId: String,
    updateFunction: suspend (PermissionObject) -> PermissionObject
): Result<PermissionsUpdate.Response>? {

    // The checks run in this order and the first match wins.
    val roomType: String
    if (ChatInfo.isGroup(chatId)) {
        roomType = "group"
    } else if (ChatInfo.isClub(chatId)) {
        roomType = "club"
    } else if (ChatInfo.isLiveChat(chatId)) {
        roomType = "livechat"
    } else if (ChatInfo.isDiscussion(chatId)) {
        roomType = "discussion"
    } else if (ChatInfo.isChannel(chatId)) {
        roomType = "channel"
    } else if (ChatInfo.isBoard(chatId)) {
        roomType = "board"
    } else {
        return null
    }

    val responseHolder = SerializableHolder<Result<PermissionsUpdate.Response>>()

    transactionRunner.transaction {

        val state = dao.getPermission(roomType, chatId)
        // With no stored permissions, the block exits early and never sets a response.
        val oldPermissions = state?.permissions?.trim() ?: return@transaction

        val updatedPermissions = updateFunction(oldPermissions).trim()

        // The comparison is made after trimming, and an unchanged value yields
        // Result.success(Result.EMPTY) without sending anything.
        val response = if (oldPermissions == updatedPermissions) {
            // Nothing changed
            Result.success(Result.EMPTY)
        } else {
            permissionsCommandHandler.updatePermissions(updatedPermissions)
        }

        responseHolder.value = response
    }?.join()
    val response = responseHolder.value
    return response
}
