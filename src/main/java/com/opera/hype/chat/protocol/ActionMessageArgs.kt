/*
 * Defines the chat protocol's action messages as subclasses of one sealed class that extends
 * MessageArgs: typing status, edits, likes, reactions, single and bulk deletes, and
 * acknowledgements. Each subclass fixes its wire type from MessageType.id() and passes recipient
 * and sequence data up to MessageArgs, so only the action-specific fields live here.
 * SerializedName annotations set the JSON keys and enum values Gson uses. Subclasses extend equals
 * and hashCode by first requiring the parent's to agree, and extend toContentString by appending
 * their own fields to the parent's text.
 */
package com.opera.hype.chat.protocol

import com.opera.hype.chat.sequence.protocol.SequenceData
import com.opera.hype.message.ChatMessage.MessageId
import unnamed.ReactionType
import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * id and serverId default to null. Of the subclasses, only Ack passes a senderId and only Compose
 * sets autoreply, to true.
 */
sealed class ActionMessageArgs(
        type: String,
        recipientId: String?,
        sequence: SequenceData?,
        autoreply: Boolean? = null,
        senderId: String? = null,
        override val id: MessageId? = null,
        override val serverId: MessageId? = null
) : MessageArgs(type, recipientId, senderId, sequence = sequence, autoreply = autoreply) {

    /**
     * mask is handed to the parent unchanged, and id and serverId are appended as they are.
     */
    override fun toContentString(mask: Boolean): String {
        return "${super.toContentString(mask)}, id='$id', serverId=$serverId"
    }

    /**
     * Typing indicator: it carries no sequence data and is always sent with autoreply set.
     */
    class Compose(
            recipientId: String,
            val action: Action
    ) : ActionMessageArgs(type = MessageType.COMPOSE_STATUS.id(), recipientId = recipientId, sequence = null, autoreply = true) {
        /**
         * Gson writes these as "composing" and "abort_composing" rather than as the constant
         * names.
         */
        enum class Action {
            @SerializedName("composing")
            COMPOSING,
            @SerializedName("abort_composing")
            ABORT_COMPOSING
        }
    }

    class Edit(
            @SerializedName("edited_message_id") val editedId: MessageId,
            recipientId: String,
            @SerializedName("new_content") val newText: String,
            sequence: SequenceData
    ) : ActionMessageArgs(type = MessageType.EDIT_TEXT.id(), recipientId = recipientId, sequence = sequence) {
        /**
         * Two edits are equal only when the parent fields match and they target the same message
         * with the same new text.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Edit) return false
            if (!super.equals(other)) return false

            if (editedId != other.editedId) return false
            if (newText != other.newText) return false

            return true
        }

        /**
         * Mixes the parent hash with the same fields that equals compares, multiplying by 31 at
         * each step, so equal edits hash alike.
         */
        override fun hashCode(): Int {
            var result = super.hashCode()
            result = 31 * result + editedId.hashCode()
            result = 31 * result + newText.hashCode()
            return result
        }
    }

    class Like(
            recipientId: String,
            val messageId: MessageId,
            val action: Action,
            sequence: SequenceData
    ) : ActionMessageArgs(type = MessageType.LIKE.id(), recipientId = recipientId, sequence = sequence) {
        /**
         * On the wire these become "like_add" and "like_remove".
         */
        enum class Action {
            @SerializedName("like_add")
            ADD,
            @SerializedName("like_remove")
            REMOVE
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Like) return false
            if (!super.equals(other)) return false

            if (messageId != other.messageId) return false
            if (action != other.action) return false

            return true
        }

        override fun hashCode(): Int {
            var result = super.hashCode()
            result = 31 * result + messageId.hashCode()
            result = 31 * result + action.hashCode()
            return result
        }

        /**
         * The liked message and the add or remove action are appended after the parent's text.
         */
        override fun toContentString(mask: Boolean): String =
                "${super.toContentString(mask)}, messageId=$messageId, action=$action"
    }

    /**
     * Unlike Like, this carries no SequenceData; it has its own seqno and count instead.
     */
    class Reaction(
            recipientId: String,
            val messageId: MessageId,
            val reaction: ReactionType,
            val seqno: Int,
            val count: Int
    ) : ActionMessageArgs(type = MessageType.REACTION.id(), recipientId = recipientId, sequence = null) {
        /**
         * All four reaction fields take part in equality, including seqno and count.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Reaction) return false
            if (!super.equals(other)) return false

            if (messageId != other.messageId) return false
            if (reaction != other.reaction) return false
            if (seqno != other.seqno) return false
            if (count != other.count) return false

            return true
        }

        override fun hashCode(): Int {
            var result = super.hashCode()
            result = 31 * result + messageId.hashCode()
            result = 31 * result + reaction.hashCode()
            result = 31 * result + seqno
            result = 31 * result + count
            return result
        }

        /**
         * seqno is not part of this text, although equals and hashCode use it.
         */
        override fun toContentString(mask: Boolean): String {
            return "${super.toContentString(mask)}, messageId=$messageId, reaction=$reaction, count=$count"
        }
    }

    /**
     * The target travels under the JSON key deleted_message_id.
     */
    class Delete(
            @SerializedName("deleted_message_id")
            val deletedId: MessageId,
            recipientId: String,
            sequence: SequenceData
    ) : ActionMessageArgs(type = MessageType.DELETE.id(), recipientId = recipientId, sequence = sequence) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Delete) return false
            if (!super.equals(other)) return false

            if (deletedId != other.deletedId) return false

            return true
        }

        override fun hashCode(): Int {
            var result = super.hashCode()
            result = 31 * result + deletedId.value.hashCode()
            return result
        }

        /**
         * The label here matches the JSON key, not the property name.
         */
        override fun toContentString(mask: Boolean): String =
                "${super.toContentString(mask)}, deleted_message_id=$deletedId"
    }

    /**
     * Bulk delete for one user, sent under user_id. The recipient may be null and the filter may
     * be absent.
     */
    class DeleteAll(
            @SerializedName("user_id")
            val userId: String,
            to: String?,
            val filter: Filter? = null
    ) : ActionMessageArgs(
            type = MessageType.DELETE_ALL.id(),
            recipientId = to,
            sequence = null
    ) {
        /**
         * Every field is optional and defaults to null; the lists use the JSON keys message_ids
         * and chat_id_prefixes.
         */
        data class Filter(
                val since: Date? = null,
                val until: Date? = null,
                @SerializedName("message_ids")
                val messageIds: List<MessageId>? = null,
                @SerializedName("chat_id_prefixes")
                val chatIdPrefixes: List<String>? = null
        )

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is DeleteAll) return false
            if (!super.equals(other)) return false

            if (userId != other.userId) return false
            if (filter != other.filter) return false

            return true
        }

        override fun hashCode(): Int {
            var result = super.hashCode()
            result = 31 * result + userId.hashCode()
            // A missing filter hashes as 0, which keeps hashing consistent with equals treating
            // two null filters as equal.
            result = 31 * result + (filter?.hashCode() ?: 0)
            return result
        }

        override fun toContentString(mask: Boolean): String {
            return "${super.toContentString(mask)}, userId='$userId', filter=$filter"
        }
    }

    /**
     * Acknowledges either one message through messageId, or many through messageIds with a count
     * for each.
     */
    class Ack(
            val messageId: MessageId?,
            val success: Boolean? = null,
            val decryptionFailed: Boolean? = null,
            senderId: String? = null,
            val messageIds: Map<MessageId, Int>? = null,
            val incremental: Boolean? = null
    ) : ActionMessageArgs(type = MessageType.ACK.id(), recipientId = null, sequence = null, senderId = senderId) {

        /**
         * Builds a new ordered map on every read. The single messageId goes in first with count 1.
         * Entries of messageIds with a negative count are then dropped and the rest are put in, so
         * a map entry for the same id replaces the 1. Example: messageId A with messageIds {A:3,
         * B:-1, C:0} gives {A:3, C:0}.
         */
        val countByMessageIdMap: Map<MessageId, Int>
            get() {
                val result = LinkedHashMap<MessageId, Int>()

                val currentMessageId = messageId
                if (currentMessageId != null) {
                    result[currentMessageId] = 1
                }

                val messageIds = messageIds
                if (messageIds != null) {
                    result.putAll(
                            messageIds.mapNotNull {
                                if (it.value >= 0) it.toPair() else null
                            }
                    )
                }

                return result
            }

        /**
         * True only when the ack is not a success and decryptionFailed is exactly true. Since a
         * null success counts as success, an ack with no success flag never reports a decryption
         * failure.
         */
        val isDecryptionFailed: Boolean
            get() = !isSuccess && decryptionFailed == true

        /**
         * A missing incremental flag is treated as true.
         */
        val isIncremental: Boolean
            get() = incremental ?: true

        /**
         * A missing success flag counts as success.
         */
        val isSuccess: Boolean
            get() = success ?: true
    }
}
