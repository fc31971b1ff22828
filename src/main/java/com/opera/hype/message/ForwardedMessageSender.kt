/*
 * Forwards an existing message item into another chat. It builds forward info and spanned text
 * from the item, then hands text messages to the text sender and media messages to the media
 * sender. A forward stats event is tracked only when the chosen sender returns true. The method
 * returns true on every path, even when nothing was sent.
 */
package com.opera.hype.message

import com.opera.hype.message.span.SpannedText
import unnamed.DebugAssert
import unnamed.StatsEvent
import unnamed.StatsManager

class ForwardedMessageSender(
    private val textMessageSender: TextMessageSender,
    private val mediaMessageSender: MediaMessageSender,
    private val statsManager: StatsManager
) {

    suspend fun forward(chatId: String, item: MessageItem): Boolean {
        val forwardInfo = ChatMessage.ForwardInfo(
            messageId = item.message.id,
            userId = if (item.message.chatId.startsWith("roulette"))
                null
            else
                item.sender.user.id
        )
        val text = item.message.text
        // Null or empty text becomes SpannedText.EMPTY. Otherwise the text keeps the spans from
        // extra, or an empty list when extra is null.
        val spannedText = if (text.isNullOrEmpty())
            SpannedText.EMPTY
        else
            SpannedText(
                text,
                item.message.extra?.textSpans ?: listOf()
            )
        when (item.message.type) {
            ChatMessage.MessageType2.TEXT -> {
                // A text message with empty text sends nothing and falls through to the final
                // return.
                if (spannedText.text.isNotEmpty()) {
                    if (textMessageSender.send(
                            to = chatId,
                            textContent = spannedText,
                            forwardedFrom = forwardInfo
                        )
                    ) {
                        statsManager.track(StatsEvent.Message.Action.FORWARD)
                    }
                    return true
                }
            }
            ChatMessage.MessageType2.MEDIA -> {
                // Media forwarding needs at least one media item, and the text, possibly empty,
                // travels with the media.
                if (item.medias.isNotEmpty()) {
                    if (mediaMessageSender.send(
                            chatId,
                            item.medias,
                            null,
                            forwardedFrom = forwardInfo,
                            spannedText = spannedText
                        )
                    ) {
                        statsManager.track(StatsEvent.Message.Action.FORWARD)
                    }
                    return true
                }
            }
            else -> {
                DebugAssert
            }
        }
        return true
    }
}
