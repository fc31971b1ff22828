package unnamed

import com.opera.hype.message.MessageItem

/**
 * The first of [messages] that [userId] can act on from the context menu: any selected message, own or another
 * user's, so a selection puts the menu (a bottom bar, BottomContextMenuView) at the bottom, clear of the chat's top
 * bars. Guess from the one caller: the context menu's place.
 */
fun filterFirstMessage(userId: String?, messages: List<MessageItem>): MessageItem? =
    messages.firstOrNull()
