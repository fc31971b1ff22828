package com.opera.hype.chat

import com.opera.hype.chat.protocol.ContentMessageArgs
import com.opera.hype.message.ChatMessage
import unnamed.ValidMessageArgs
import unnamed.toMessage

/**
 * Saves one media message: notify follows messageType.markReadRule, and the chat is created
 * only for a one-to-one message (no muc id), as for text messages.
 */
class SaveMediaMessageCoroutine(
    private val args: ContentMessageArgs.Media,
    private val mediaState: ValidMessageArgs,
    private val messageType: ContentMessageHandler.MediaMessageHandler,
    private val messageTypeId: ChatMessage.MessageId?,
) {
    // Stores every attached media first, then saves the message together with them
    suspend fun saveMessage() = args.toMessage(ChatMessage.MessageType2.MEDIA, mediaState).let { message ->
        messageType.dao.saveChatMessageWithMedia(
            message = message,
            markRead = messageType.markReadRule.accepts(message),
            createChat = mediaState.mucId == null,
            media = args.medias.map { messageType.mediaDao.saveMedia(it.toMedia(), false) },
            before = messageTypeId
        )
    }
}
