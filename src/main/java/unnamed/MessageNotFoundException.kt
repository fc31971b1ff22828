package unnamed

import com.opera.hype.message.ChatMessage

/** A chat action named messages ([messageIds]) that are not stored here. */
class MessageNotFoundException(val messageIds: List<ChatMessage.MessageId>) :
    Exception("Messages not found: $messageIds")
