package com.opera.hype.message

import unnamed.DeliveryStatus
import java.util.Date

/**
 * One row of the `messages` table. [replyTo] holds the reply_to_* columns and [forwardedFrom] the
 * forwarded_from_* columns; each is null when all of its columns are null.
 */
data class ChatMessage @JvmOverloads constructor(
    val id: MessageId,
    val chatId: String,
    val position: Int = 0,
    val senderId: String,
    val creationDate: Date,
    val sendDate: Date? = null,
    val deliveryStatus: DeliveryStatus = DeliveryStatus.PENDING,
    val deliveryCount: Int = 0,
    val firstDeliveryDate: Date? = null,
    val lastEditDate: Date? = null,
    val type: MessageType2 = MessageType2.TEXT,
    val isStatus: Boolean = type.isStatus,
    val text: String? = null,
    val uploadStatus: UploadStatus = UploadStatus.NONE,
    val replyTo: ReactionSelection? = null,
    val serverId: MessageId? = null,
    val forwardedFrom: ForwardInfo? = null,
    val extra: MessageExtra? = null,
    val threadId: String? = null,
) {
    val messageId: MessageId get() = id

    /** A deleted message keeps only its placeholder text and no mark (ChatDaoImpl.markMessageDeleted), so no row reads as deleted. */
    val deleted: Boolean get() = false

    /** A message id (local or server side). */
    data class MessageId(val value: String) {
        val id: String get() = value

        override fun toString() = value
    }

    /** Where a chat's post lives: a message id and the chat that holds it. */
    data class MessageLocator(val messageId: MessageId?, val postChatId: String?)

    /** The message replied to (reply_to_* columns). */
    data class ReactionSelection(
        val messageId: MessageId?,
        val text: String?,
        val isDeleted: Boolean,
        val userId: String?,
    )

    /** The message and user a message was forwarded from (forwarded_from_* columns). */
    data class ForwardInfo(val messageId: MessageId?, val userId: String?)

    /** Stored by ordinal in `messages.upload_status`; PENDING while its media wait for upload. */
    enum class UploadStatus { NONE, PENDING }

    /** Stored by [value] in `messages.type`. */
    enum class MessageType2(@JvmField val value: Int, val isStatus: Boolean) {
        TEXT(0, false),
        MEDIA(1, false),
        USERS_JOIN(2, true),
        USER_LEFT(3, true),
        USER_IDENTITY_CHANGED(4, true);

        object MessageTypeFactory {
            @JvmStatic
            fun fromValue(value: Int): MessageType2 =
                values().firstOrNull { it.value == value }
                    ?: throw IllegalArgumentException("Unknown message type value: $value")
        }
    }
}
