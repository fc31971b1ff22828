package unnamed

import com.opera.app.sports.R
import com.opera.hype.message.MessageItem

/**
 * The context menu for the selected messages: one of the account's own messages gets the menu with
 * edit and delete, anything else (others' messages, several messages) the menu with report. Null
 * for an empty selection.
 */
fun chatMessageMenuRes(accountId: String?, items: List<MessageItem>): Int? = when {
    items.isEmpty() -> null
    items.size == 1 && items[0].sender.user.id == accountId -> R.menu.hype_chat_message_own
    else -> R.menu.hype_chat_message
}
