/*
 * Wraps an Olm ciphertext as message arguments of the encrypted type, taking recipient, sender,
 * timestamp, sequence and transient flag from the plain arguments it stands in for. The pre-key
 * flag is stored twice, as an Olm type number and as an optional initial marker, and toMessage
 * rebuilds the ciphertext from those fields.
 */
package com.opera.hype.encryption.protocol

import com.opera.hype.chat.protocol.MessageArgs
import com.opera.hype.chat.protocol.MessageType
import com.opera.hype.chat.protocol.RelevantToMap
import com.opera.hype.message.ChatMessage.MessageId
import unnamed.OlmCiphertext
import com.google.gson.annotations.SerializedName

class EncryptedMessageArgs(
    originalArgs: MessageArgs,
    message: OlmCiphertext,
    override val id: MessageId?,
    val oneTimeKeyId: String?,
    override val serverId: MessageId? = null,
    @field:SerializedName("relevant_to")
    val relevantTo: RelevantToMap? = null
) : MessageArgs(
    MessageType.ENCRYPTED.id(),
    originalArgs.recipientId,
    senderId = originalArgs.senderId,
    originalArgs.timestamp,
    originalArgs.sequence,
    transient = originalArgs.transient
) {
    val content = message.cipherText
    // Olm type 0 marks the initial (pre-key) message, 1 a regular one
    val olmType: Int? = if (message.preKey) 0 else 1
    val initial: Boolean? = if (message.preKey) true else null

    /**
     * Checks initial first, then olmType, so a pre-key message rebuilds as pre-key either way;
     * with initial null and olmType 1 the result is a regular ciphertext, and with both null it
     * also falls back to regular.
     */
    fun toMessage(): OlmCiphertext = when {
        initial != null -> OlmCiphertext(content, initial)
        olmType != null -> OlmCiphertext(content, olmType == 0)
        else -> OlmCiphertext(content, false)
    }
}
