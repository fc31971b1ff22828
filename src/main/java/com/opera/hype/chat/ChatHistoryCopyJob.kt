/*
 * Copies one chat's history into another: the messages are copied, the target's unread count,
 * counters and status are set from the copy, and then the media, delivery record, data and
 * references of each old message are moved to its copy. Nothing changes when the source chat isn't
 * found.
 */
package com.opera.hype.chat

import unnamed.LazyDatabaseAccess

class ChatHistoryCopyJob(
    private val db: LazyDatabaseAccess,
    private val fromChatId: String,
    private val toChatId: String
) {
    suspend fun copyHistory() {
        val tx = db.chatDao
        val fromChat = tx.getChat(fromChatId) ?: return

        tx.setChatFlag(toChatId, false)

        val messageUpdate = tx.copyMessages(fromChatId, toChatId)
        val unreadCount = tx.getUnreadCount(toChatId) ?: 0
        tx.setCounters(toChatId, unreadCount, 0)
        tx.setUnreadCount(toChatId, unreadCount)

        if (unreadCount > 0) {
            tx.setChatStatus(toChatId, ChatInfo.ChatStatus.ACTIVE)
        }

        tx.updateChat(toChatId)

        messageUpdate.forEach { (old, new) ->
            db.mediaManager.onMessageChanged(old.id, new.id)
            db.deliveryDao.moveMessage(old.id, new.id, fromChatId, toChatId)
            tx.moveMessageData(old.id, new.id, fromChatId, toChatId)
            tx.moveMessageReferences(old.id, new.id, fromChatId, toChatId)
        }
    }
}
