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
}
