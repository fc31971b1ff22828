package unnamed

import com.opera.hype.message.MessageItem

/**
 * Suspends until the reaction sender has toggled this reaction on the message.
 */
suspend fun toggleReactionCoroutine(
    actions: ChatMessageActions,
    message: MessageItem,
    reaction: Reaction.ReactionType
) {
    actions.reactionSender.toggleReaction(message, reaction)
}
