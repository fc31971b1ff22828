/*
 * Builds the "message_delete" request, which names a message by the mucId and messageId in Args.
 * Request receives the command name and those args, and expects Unit as its response type.
 */
package com.opera.hype.message.protocol

import com.opera.hype.message.ChatMessage
import com.opera.hype.net.Command
import com.opera.hype.net.Request
import unnamed.DebugAssert

class MessageDelete(
    override val args: Args
) : Request<Unit>(NAME, args, responseType = Unit::class.java) {

    data class Args(
        val mucId: String,
        val messageId: ChatMessage.MessageId
    ) : Command.Args {

        init {
            // References the debug-assertion object.
            DebugAssert
        }

        /**
         * The verbose flag is ignored. Both modes return the data class toString of mucId and
         * messageId.
         */
        override fun asString(verbose: Boolean): String = toString()
    }

    companion object {
        const val NAME = "message_delete"
    }
}
