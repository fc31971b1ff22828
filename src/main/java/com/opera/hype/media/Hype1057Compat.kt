/*
 * Describes an image message as a list of image entries carried inside the shared content-message
 * arguments.
 */
package com.opera.hype.media

import androidx.annotation.Keep
import com.opera.hype.chat.protocol.ContentMessageArgs
import com.opera.hype.chat.protocol.ForwardedFromData
import com.opera.hype.chat.protocol.MessageType
import com.opera.hype.chat.protocol.ReplyToData
import com.opera.hype.chat.sequence.protocol.SequenceData
import com.opera.hype.message.ChatMessage

class Hype1057Compat {

    /**
     * Only uploadId, width and height must be given; the other four fields default to null.
     */
    @Keep
    data class ImageData(
        val uploadId: String,
        val smallUploadId: String? = null,
        val width: Int,
        val height: Int,
        val previewBase64: String? = null,
        val description: String? = null,
        val cipherKey: String? = null,
    )

    /**
     * Fixes the type to the image id and hands every other argument unchanged to
     * ContentMessageArgs; id and sequence have no default.
     */
    @Keep
    class MessageImageArgs(
        id: ChatMessage.MessageId,
        recipientId: String? = null,
        val images: List<ImageData>,
        replyTo: ReplyToData? = null,
        forwardedFromData: ForwardedFromData? = null,
        sequence: SequenceData,
    ) : ContentMessageArgs(
        type = MessageType.IMAGE.id(),
        id = id,
        recipientId = recipientId,
        replyTo = replyTo,
        forwardedFromData = forwardedFromData,
        sequence = sequence
    )

}
