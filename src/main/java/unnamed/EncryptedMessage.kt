package unnamed

import com.opera.hype.message.ChatMessage

/** An encrypted message already handled (a row of encrypted_messages), so it is never decrypted twice. */
data class EncryptedMessage(@JvmField val messageId: ChatMessage.MessageId)
