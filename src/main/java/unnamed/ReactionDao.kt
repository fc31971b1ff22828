package unnamed

import com.opera.hype.message.ChatMessage

/** Stores message reactions and their per-type counters. */
interface ReactionDao {
    suspend fun hasReaction(reaction: Reaction): Boolean

    /** False when the message is unknown or the row could not be written. */
    suspend fun saveReaction(reaction: Reaction): Boolean

    /** False when there was no such row. */
    suspend fun deleteReaction(reaction: Reaction): Boolean

    suspend fun insertRecord(record: ReactionRecord)

    suspend fun deleteRecord(record: ReactionRecord)

    suspend fun incrementReactionCount(messageId: ChatMessage.MessageId, type: ReactionType, delta: Int)

    /** Unless [force] is set, only a counter with a newer version replaces the stored one. */
    suspend fun saveReactionCounter(counter: ReactionCounter, force: Boolean): Boolean

    /** The account's own reactions on a message of [chatId] (rows of `account_message_reactions`). */
    suspend fun fetchReactions(messageId: ChatMessage.MessageId, chatId: String): List<ReactionRecord>

    /** Puts the account's own reaction back on the message, as stored before the message was replaced. */
    suspend fun updateReactionAsync(target: ReactionTarget) {
        saveReaction(Reaction(target.messageId, target.accountId, target.reaction))
    }

    /** The server's counters take the place of the stored ones, whatever their version. */
    suspend fun replaceCounters(counters: List<ReactionCounter>) {
        for (counter in counters) saveReactionCounter(counter, true)
    }
}
