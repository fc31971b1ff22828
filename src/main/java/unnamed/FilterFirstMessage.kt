package unnamed

import com.opera.hype.message.MessageItem

/** The first of [messages] that [userId] sent, or null (guess from the one caller: the context menu's place). */
fun filterFirstMessage(userId: String?, messages: List<MessageItem>): MessageItem? =
    messages.firstOrNull { it.message.senderId == userId }
