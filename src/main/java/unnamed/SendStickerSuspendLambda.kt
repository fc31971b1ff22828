package unnamed

import com.opera.hype.chat.ChatMessageActions
import com.opera.hype.message.ChatMessage
import kotlinx.coroutines.CoroutineScope
import unnamed.StickerMedia as StickerRecord

/**
 * Coroutine body started by [ChatMessageActions] that sends a sticker to a chat.
 */
class SendStickerSuspendLambda(
    val actions : ChatMessageActions,
    val chatId : String,
    val sticker : StickerRecord,
    val selection : ChatMessage.ReactionSelection
) : suspend (CoroutineScope) -> Unit {

    /**
     * The scope argument is unused; the send runs in whichever coroutine invokes this body.
     */
    override suspend fun invoke(scope : CoroutineScope) {
        actions.chatActions.mediaMessageSender.sendSticker(chatId, sticker, selection)
    }
}
