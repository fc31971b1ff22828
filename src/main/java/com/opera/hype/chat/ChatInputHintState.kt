package com.opera.hype.chat

import com.opera.hype.media.MediaRecord

/**
 * The message the input replies to, as the reply bar shows it: its text, its sender (a name, or a
 * string resource for "you"), the sender's colour (null: the default grey), the icon of a link
 * preview and the first media of the message.
 */
data class ChatInputHintState(
    val text: String,
    val name: String,
    val senderResId: Int,
    val defaultIconResId: Int?,
    val fallbackIconResId: Int = 0,
    val attachmentIcon: MediaRecord? = null,
)
