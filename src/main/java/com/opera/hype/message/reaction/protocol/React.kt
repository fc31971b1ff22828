package com.opera.hype.message.reaction.protocol

import com.opera.hype.message.ChatMessage
import com.opera.hype.message.reaction.ReactionAction
import com.opera.hype.net.Command
import com.opera.hype.net.Request
import unnamed.DebugAssert
import unnamed.ReactionType

/**
 * @param mucId Multi-user channel ID in which the [messageId] should be reacted to
 * @param messageId Message which should be reacted to
 * @param action how to perform the reaction
 * @param reaction type of the reaction
 */
class React(
    override val args: Args
) : Request<Unit>(NAME, args, responseType = Unit::class.java) {

    /**
     * The target message is identified by channel and message ID. The action decides whether the
     * reaction is added or removed.
     */
    data class Args(
        val mucId: String,
        val messageId: ChatMessage.MessageId,
        val action: ReactionAction,
        val reaction: ReactionType
    ) : Command.Args {

        init {
            // References the debug-assertion object.
            DebugAssert
        }

        override fun asString(verbose: Boolean): String = toString()
    }

    companion object {
        /**
         * Command name for this request. No result is expected, so the result class is Unit.
         */
        const val NAME = "react"
    }
}
