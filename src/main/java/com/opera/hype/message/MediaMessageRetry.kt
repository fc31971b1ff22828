/*
 * Resends a stored media message and its media by id, asynchronously on the given scope.
 */
package com.opera.hype.message

import com.opera.hype.chat.ChatDao
import unnamed.getValue
import dagger.Lazy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Resends media messages.
 */
class MediaMessageRetry(
    private val mainScope: CoroutineScope,
    private val chatDao: ChatDao,
    lazyMediaMessageSender: Lazy<MediaMessageSender>,
) {

    /**
     * Resolved through the dagger Lazy on first access, which happens inside the launched
     * coroutine.
     */
    private val mediaMessageSender by lazyMediaMessageSender

    fun retry(messageId: ChatMessage.MessageId) {
        // retry returns at once; if no message item is found for the id, the coroutine ends
        // without resending.
        mainScope.launch {
            val messageBundle = chatDao.getMessageItem(messageId) ?: return@launch
            mediaMessageSender.retrySend(messageBundle.message, messageBundle.medias)
        }
    }

}
