/*
 * Holds the arguments for sending one GIF message and, when sendGif runs, forwards them to the
 * chat's media message sender.
 */
package unnamed

import com.opera.hype.chat.ChatMessageActions
import com.opera.hype.message.ChatMessage

class SendGifCoroutine(
    private val actions: ChatMessageActions,
    private val gifId: String,
    private val gifMessage: TenorGifMedia,
    private val messageInfo: ChatMessage.ReactionSelection
) {
    suspend fun sendGif() {
        actions.chatActions.mediaMessageSender.sendGif(gifId, gifMessage, messageInfo)
    }
}
