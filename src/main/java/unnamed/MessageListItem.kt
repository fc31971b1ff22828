package unnamed

/**
 * A row of a chat's message list (a message, or a row such as a header standing among them): its
 * stable id for the adapter, and whether it can be acted on (a deleted message cannot).
 */
interface MessageListItem {
    fun itemId(): String

    fun isAvailable(): Boolean
}
