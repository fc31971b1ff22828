package com.opera.hype.chat.protocol

import com.opera.hype.chat.sequence.protocol.SequenceData
import com.opera.hype.net.Command
import com.opera.hype.message.ChatMessage.MessageId
import java.util.Date

/**
 * The arguments of a `message` command, in either direction: its [type] (a MessageType id), who
 * it goes to and comes from, and the ids the client and the server gave it. Subclasses add the
 * fields of their type.
 */
abstract class MessageArgs(
    val type: String,
    val recipientId: String?,
    val senderId: String? = null,
    val timestamp: Date? = null,
    val sequence: SequenceData? = null,
    val transient: Boolean? = null,
    val autoreply: Boolean? = null,
    val senderName: String? = null,
    val senderAvatarId: String? = null,
) : Command.Args {
    abstract val id: MessageId?
    abstract val serverId: MessageId?

    /** The id the message is known by on the server: the server's own id, else the client's. */
    val effectiveServerId: MessageId? get() = serverId ?: id

    /** The fields for logs; [mask] asks subclasses to leave out what users wrote. */
    open fun toContentString(mask: Boolean): String =
        "type='$type', recipientId=$recipientId, senderId=$senderId, timestamp=$timestamp, " +
            "sequence=$sequence, transient=$transient, autoreply=$autoreply"

    override fun asString(masked: Boolean): String = "${javaClass.simpleName}(${toContentString(masked)})"

    override fun toString(): String = asString(true)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        other as MessageArgs
        return type == other.type && recipientId == other.recipientId && senderId == other.senderId &&
            timestamp == other.timestamp && sequence == other.sequence && transient == other.transient &&
            autoreply == other.autoreply && id == other.id && serverId == other.serverId
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + (recipientId?.hashCode() ?: 0)
        result = 31 * result + (senderId?.hashCode() ?: 0)
        result = 31 * result + (timestamp?.hashCode() ?: 0)
        result = 31 * result + (sequence?.hashCode() ?: 0)
        result = 31 * result + (id?.hashCode() ?: 0)
        result = 31 * result + (serverId?.hashCode() ?: 0)
        return result
    }
}
