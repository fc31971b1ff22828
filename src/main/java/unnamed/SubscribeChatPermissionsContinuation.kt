/*
 * Subscribes to permission updates for one chat. The chat id is mapped to a type string, and the
 * stored permission version for that type and id is looked up. The subscription is then added with
 * that version, or with null when none is stored.
 */
package unnamed

import com.opera.hype.chat.ChatInfo
import com.opera.hype.chat.ChatPermissions
import com.opera.hype.permission.PermissionObject
import com.opera.hype.permission.protocol.PermissionsSubscribe

suspend fun subscribeChatPermissions(chatId: String, chatPermissions: ChatPermissions): Unit
{
	// Checks run in order and the first match wins; an id matching none returns without
	// subscribing.
	val type: String = when
	{
		ChatInfo.isGroup(chatId) -> "group"
		ChatInfo.isClub(chatId) -> "club"
		ChatInfo.isLiveChat(chatId) -> "livechat"
		ChatInfo.isDiscussion(chatId) -> "discussion"
		ChatInfo.isChannel(chatId) -> "channel"
		ChatInfo.isBoard(chatId) -> "board"
		else -> null
	} ?: return
	val permission: PermissionObject.PermissionRecord? = chatPermissions.permissionDao.getPermission(type, chatId)
	chatPermissions.permissions.addSubscriptions(
		listOf(PermissionsSubscribe.Subscription(type, chatId, permission?.version))
	)
}
