package com.opera.hype.chat

import com.opera.hype.chat.protocol.ContentMessageArgs
import com.opera.hype.message.ChatMessage
import unnamed.ValidMessageArgs
import unnamed.toMessage

/**
 * Saves one media message: notify follows messageType.markReadRule, and the message is marked
 * unread only when mediaState has no chat id.
 */
class SaveMediaMessageCoroutine(
    private val args: ContentMessageArgs.Media,
    private val mediaState: ValidMessageArgs,
    private val messageType: ContentMessageHandler.Media,
    private val messageTypeId: ChatMessage.MessageId,
) {
    // Stores every attached media first, then saves the message together with them
    suspend fun saveMessage() = args.toMessage(ChatMessage.MessageType2.MEDIA, mediaState).let { message ->
        messageType.handler.saveMessageWithMediaList(
            message = message,
            notify = messageType.markReadRule.accepts(message),
            markUnread = mediaState.chatId == null,
            medias = args.medias.map { messageType.mediaDao.saveMedia(it.toMedia(), false) },
            messageTypeId = messageTypeId
        )
    }
}
