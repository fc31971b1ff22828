package unnamed

/**
 * A row of the chat list (ChatListAdapter): a chat or one of the headers. Rows with the same
 * chatId are one row.
 */
interface ChatListItem {
    val chatId: String
}
