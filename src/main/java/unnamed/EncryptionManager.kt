package unnamed

import com.opera.hype.chat.ChatInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

/**
 * Whether a chat's messages go out end-to-end encrypted. Only one-on-one chats are encrypted, and
 * only when the peer (whose user id is the chat id) announces the [Capability.ENCRYPTION]
 * capability in its `users` row.
 */
class EncryptionManager(private val users: EntryStore) {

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

    private fun statusOf(user: AvatarInfo): ChatStatus =
        if (user.capabilities.flags and Capability.ENCRYPTION.mask() != 0) ChatStatus.Sending else ChatStatus.Plain
}
