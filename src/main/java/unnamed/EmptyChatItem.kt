package unnamed

/**
 * The header row that stands above the first message of a chat and shows the empty-chat state
 * (who the chat is with, or the club's welcome). It cannot be acted on like a message.
 */
data class EmptyChatItem(val chatId: String) : MessageListItem {
    override fun itemId(): String = "header:$chatId"

    override fun isAvailable(): Boolean = false
}
