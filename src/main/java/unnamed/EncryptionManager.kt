package unnamed

import com.google.gson.Gson
import com.opera.hype.chat.ChatInfo
import com.opera.hype.chat.protocol.OutMessage
import com.opera.hype.net.Net
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

/**
 * Whether a chat's messages go out end-to-end encrypted. Only one-on-one chats are encrypted, and
 * only when the peer (whose user id is the chat id) announces the [Capability.ENCRYPTION]
 * capability in its `users` row.
 */
class EncryptionManager(
    private val users: EntryStore,
    dispatcher: Lazy<EncryptionInit>,
    gson: Lazy<Gson>,
) : Net.EncryptionDelegate {

    /** Runs work on the account's olm state (an incoming message's spent one-time key is removed there). */
    internal val dispatcher: EncryptionInit by dispatcher

    /** The socket's Gson, which reads a decrypted message back into its args. */
    internal val gson: Gson by gson

    enum class State { NOT_ENCRYPTED, ENCRYPTED }

    sealed class ChatStatus {
        /** Messages to this chat are sent encrypted. */
        object Sending : ChatStatus()

        /** Messages to this chat are sent in the clear. */
        object Plain : ChatStatus()
    }

    /** Null while the peer's row is not stored yet. */
    fun encryptionState(chatId: String): Flow<ChatStatus?> =
        if (!ChatInfo.isOneOnOne(chatId)) {
            flowOf(ChatStatus.Plain)
        } else {
            users.observeUser(chatId).map { user -> user?.let { statusOf(it) } }
        }

    suspend fun getEncryptionStatus(chatId: String): ChatStatus? = encryptionState(chatId).first()

    suspend fun getEncryptionState(chatId: String): State =
        if (getEncryptionStatus(chatId) == ChatStatus.Sending) State.ENCRYPTED else State.NOT_ENCRYPTED

    /**
     * Net's last step before a request goes out: a message to an encrypted one-on-one chat would
     * need an olm session, which this build cannot make, so it fails rather than go out in the
     * clear; everything else is sent as it is.
     */
    override suspend fun encrypt(request: PriorityCommandTask<*>): PriorityCommandTask<*> {
        val message = request.command as? OutMessage ?: return request
        val chatId = message.args.recipientId ?: return request
        if (getEncryptionState(chatId) == State.NOT_ENCRYPTED) return request
        throw EncryptionException("no olm session for $chatId", EncryptionException.Reason.Other)
    }

    private fun statusOf(user: User): ChatStatus =
        if (user.capabilities.flags and Capability.ENCRYPTION.mask() != 0) ChatStatus.Sending else ChatStatus.Plain
}
