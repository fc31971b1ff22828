/*
 * Fetches the current encryption status of chatId from the fragment's encryptionManager and hands
 * it to the listener's onEncryptionStatusChanged; run suspends, so it must be called from a
 * coroutine.
 */
package com.opera.hype.chat

import com.opera.hype.message.EmptyChatViewHolder.EmptyChatListener
import kotlinx.coroutines.CoroutineScope

class ChatInfoInvalidatedJob(
    private val stateListener: EmptyChatListener.ChatStateListener,
    private val fragment: ChatMessagesFragment,
    private val chatId: String,
) {

    suspend fun run(scope: CoroutineScope) {
        val encryptionManager = fragment.encryptionManager

        val encryptionStatus = encryptionManager.getEncryptionStatus(chatId)
        stateListener.onEncryptionStatusChanged(encryptionStatus)
    }
}
