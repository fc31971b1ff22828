/*
 * Describes a sticker message: one sticker entry inside the shared content-message arguments, with
 * Moshi names for its JSON keys.
 */
package com.opera.hype.media

import androidx.annotation.Keep
import com.opera.hype.chat.protocol.ContentMessageArgs
import com.opera.hype.chat.protocol.ForwardedFromData
import com.opera.hype.chat.protocol.MessageType
import com.opera.hype.chat.protocol.ReplyToData
import com.opera.hype.chat.sequence.protocol.SequenceData
import com.opera.hype.message.ChatMessage
import com.squareup.moshi.Json

class Hype1224Compat {

    /**
     * Fixes the type to the sticker id and passes the rest unchanged to ContentMessageArgs; only
     * the sticker field is added.
     */
    @Keep
    class MessageStickerArgs(
        id: ChatMessage.MessageId,
        recipientId: String? = null,
        val sticker: StickerData,
        replyTo: ReplyToData? = null,
        forwardedFromData: ForwardedFromData? = null,
        sequence: SequenceData,
    ) : ContentMessageArgs(
        type = MessageType.STICKER.id(),
        id = id,
        recipientId = recipientId,
        replyTo = replyTo,
        forwardedFromData = forwardedFromData,
        sequence = sequence
    )

    /**
     * Moshi reads and writes these snake_case keys, so width maps to full_width and height to
     * full_height.
     */
    @Keep
    data class StickerData(
        @Json(name = "id") val id: String,
        @Json(name = "upload_id") val uploadId: String,
        @Json(name = "full_width") val width: Int,
        @Json(name = "full_height") val height: Int,
        @Json(name = "is_private") val isPrivate: Boolean,
    )

}
