/*
 * Suspends while the chat actions' like-message sender toggles the given reaction on a message.
 */
package unnamed

import com.opera.hype.chat.ChatMessageActions
import com.opera.hype.message.MessageItem

suspend fun toggleReactionCoroutine(
    actions: ChatMessageActions,
    message: MessageItem,
    reaction: ReactionType
) {
    actions.chatActions.likeMessageSender.toggleReaction(message, reaction)
}
