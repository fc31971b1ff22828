package unnamed

/** One row of the `chat_members` table: a user who belongs to a group chat. */
data class ChatMember(@JvmField val chatId: String, @JvmField val userId: String)
