package unnamed

import com.opera.hype.message.ChatMessage

/** Thrown by a message handler when the message must wait until the message [until] is stored. */
class DeferredException(val until: ChatMessage.MessageId) : Exception("Deferred until $until")
