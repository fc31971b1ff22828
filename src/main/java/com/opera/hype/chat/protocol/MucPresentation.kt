/*
 * Holds a muc presentation as received from the server and turns it into a ClubImage through
 * validate. The nested Get request asks for one presentation by muc id and decodes the response as
 * this class.
 */
package com.opera.hype.chat.protocol

import com.opera.hype.chat.ChatInfo.ClubImage
import com.opera.hype.message.ChatMessage.MessageId
import com.opera.hype.message.ChatMessage.MessageLocator
import com.opera.hype.net.Command
import com.opera.hype.net.Request
import java.util.Date

data class MucPresentation(
    val name: String?,
    val avatarUploadId: String?,
    val description: String?,
    var pinnedMessage: String? = null,
    val created: Long?,
    val postId: String?,
    val postChatId: String?,
    val seqno: Int
) {
    /**
     * Yields null when either post field is missing or the post id has no ':', and the ClubImage
     * then carries no post; for example, postId "a:b" with postChatId "c" gives a locator for
     * message "a:b" in chat "c".
     */
    private fun validatePost(): MessageLocator? {
        postId ?: return null
        postChatId ?: return null
        val messageId = MessageId(postId)
        // A post id without a ':' separator is not accepted
        if (':' !in postId) return null
        return MessageLocator(messageId, postChatId)
    }

    // A missing creation time falls back to a fixed far-future date
    fun validate() = ClubImage(
        Date(created ?: 7269288012000L),
        name,
        seqno,
        avatarUploadId,
        description,
        pinnedMessage,
        validatePost()
    )

    class Get @JvmOverloads constructor(
        override val args: Args,
        isTransient: Boolean = false
    ) : Request<MucPresentation>(
        NAME, args, isTransient, true,
        responseType = MucPresentation::class.java
    ) {
        companion object {
            const val NAME = "muc_presentation"
        }

        data class Args(
            val mucId: String
        ) : Command.Args {
            override fun asString(verbose: Boolean) = toString()
        }
    }
}
