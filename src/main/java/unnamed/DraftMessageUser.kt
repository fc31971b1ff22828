package unnamed

/**
 * One row of the `draft_message_users` table: a user mentioned in a chat's draft.
 */
data class DraftMessageUser(@JvmField val chatId: String, @JvmField val userId: String)
