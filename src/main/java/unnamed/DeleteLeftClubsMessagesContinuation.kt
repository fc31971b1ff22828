/*
 * Fetches all chat ids from the owner's lazily resolved ChatDao. It then calls syncChatState with
 * false for each id, one after another, in this coroutine.
 */
package unnamed

import com.opera.hype.chat.ChatDao

class DeleteLeftClubsMessagesContinuation(private val owner: LeftClubsMessageCleaner) {
    suspend fun deleteMessages() {
        val allChatIds =
            (owner.lazyChatDao.getValue(owner, LeftClubsMessageCleaner.delegatedProperties[0]) as ChatDao).getChatIds()
        for (chatId in allChatIds) {
            (owner.lazyChatDao.getValue(owner, LeftClubsMessageCleaner.delegatedProperties[0]) as ChatDao).syncChatState(
                chatId, false)
        }
    }
}
