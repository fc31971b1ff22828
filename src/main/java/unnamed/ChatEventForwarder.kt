/*
 * Turns account and chat callbacks into stats events and sends each one to the StatsManager
 * through dispatchEvent. track also goes through dispatchEvent, for events built elsewhere. A
 * restore counts only when a Register.Restore is present. Chat actions carry a chat type that is
 * derived from the chat id.
 */
package unnamed

import com.opera.hype.account.protocol.Register
import com.opera.hype.account.protocol.UserData
import com.opera.hype.chat.ChatInfo

class ChatEventForwarder(
    private val backend: StatsManager,
) : MessageDeliveryHandler.Listener, AccountRestoreListener {

    private fun dispatchEvent(event: StatsEvent) = backend.track(event)

    fun track(event: StatsEvent) = dispatchEvent(event)

    override suspend fun onUserData(response: UserData.Response) {}

    override suspend fun onAccountCreated() {}

    override fun onRestore(restore: Register.Restore?) {
        if (restore != null) {
            dispatchEvent(StatsEvent.Account.Restored)
        }
    }

    /**
     * The reason depends only on encryptionFailed; the delivery itself is never read.
     */
    override fun onDeliveryFailed(delivery: MessageDelivery, encryptionFailed: Boolean) {
        val reason = when {
            encryptionFailed -> StatsEvent.Chat.SendFailed.Reason.ENCRYPTION_FAILURE
            else -> StatsEvent.Chat.SendFailed.Reason.OTHER
        }
        dispatchEvent(StatsEvent.Chat.SendFailed(reason))
    }

    fun sendChatEvent(
        action: StatsEvent.Chat.Action,
        chatId: String,
        openedViaNotification: Boolean,
    ) {
        // The checks run in order and the first match wins, so an id that passes several checks
        // gets the earliest type; an id that matches none returns without sending an event.
        val statsChatType = when {
            ChatInfo.isClub(chatId) -> StatsEvent.ChatType.CLUB
            ChatInfo.isChannel(chatId) -> StatsEvent.ChatType.CHANNEL
            ChatInfo.isRoulette(chatId) -> StatsEvent.ChatType.ROULETTE
            ChatInfo.isMultiUser(chatId) -> StatsEvent.ChatType.MULTI_USER
            ChatInfo.isOneOnOne(chatId) || ChatInfo.isPrivate(chatId) -> StatsEvent.ChatType.ONE_ON_ONE
            ChatInfo.isLive(chatId) -> StatsEvent.ChatType.LIVE
            ChatInfo.isDiscussion(chatId) -> StatsEvent.ChatType.DISCUSSION
            else -> {
                DebugAssert
                return
            }
        }
        dispatchEvent(StatsEvent.Chat.ActionPerformed(action, chatId, openedViaNotification, statsChatType))
    }
}
