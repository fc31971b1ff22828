/*
 * Builds the input hint for the message a reaction selection points to, or null when there is
 * none. The current user is shown through a string resource, others by name and the default icon.
 * Link preview messages show their link with a link icon; others show their text or a media
 * notification text, with the first media as attachment icon.
 */
package com.opera.hype.chat

import com.opera.app.sports.R
import com.opera.hype.linkpreview.LinkPreviewMediaData
import com.opera.hype.message.MessageItem
import com.opera.hype.media.MediaType
import kotlinx.coroutines.flow.FlowCollector

internal class ChatInputSpecialMap5Collector(
    private val collector: FlowCollector<ChatInputHintState?>,
    private val viewModel: ChatInputViewModel
) : FlowCollector<MessageItem?> {

    override suspend fun emit(value: MessageItem?) {
        collector.emit(
            if (value == null) {
                null
            } else {
                val firstMedia = value.medias.firstOrNull()
                val sender = value.sender
                val isMe = sender.user.isMe
                // 0 means no sender resource, in which case the sender's name is shown instead.
                val senderResId = if (isMe) R.string.hype_you else 0
                val senderName = if (isMe) "" else sender.user.name.orEmpty()
                val avatarId = if (isMe) null else viewModel.defaultIconRes.value
                if (firstMedia?.type?.asEnum == MediaType.Kind.LINK_PREVIEW) {
                    val data = firstMedia.data as LinkPreviewMediaData
                    ChatInputHintState(
                        text = data.link,
                        name = senderName,
                        senderResId = senderResId,
                        defaultIconResId = avatarId,
                        fallbackIconResId = R.drawable.hype_ic_link_white
                    )
                } else {
                    // Message text wins; without it the first media's notification text is used,
                    // and with neither an empty string.
                    val text = value.message.text
                        ?: firstMedia?.let { viewModel.mediaNotificationFormatter.getNotificationText(it.type) }
                        .orEmpty()
                    ChatInputHintState(
                        text = text,
                        name = senderName,
                        senderResId = senderResId,
                        defaultIconResId = avatarId,
                        attachmentIcon = firstMedia
                    )
                }
            }
        )
    }
}
