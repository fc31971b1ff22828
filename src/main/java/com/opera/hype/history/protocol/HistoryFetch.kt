/*
 * Declares the history_fetch request, whose Args name a MUC id, an optional start message id, a
 * required offset and an optional inclusive flag. Response is given to Request as the reply type
 * and holds the fetched MessageArgs list plus an eof flag.
 */
package com.opera.hype.history.protocol

import com.opera.hype.chat.protocol.MessageArgs
import com.opera.hype.message.ChatMessage
import com.opera.hype.net.Command
import com.opera.hype.net.Request
import unnamed.DebugAssert

class HistoryFetch(
    override val args: Args
) : Request<HistoryFetch.Response>(
    NAME,
    args,
    true,
    true,
    responseType = HistoryFetch.Response::class.java,
) {
    /**
     * Only offset has no default, so callers must always supply it.
     */
    data class Args(
        val mucId: String,
        val start: ChatMessage.MessageId? = null,
        val offset: Int,
        val inclusive: Boolean? = null
    ) : Command.Args {
        init {
            /* UNUSED_EXPRESSION */
            DebugAssert
        }

        /**
         * Ignores the debug flag and uses the data class toString.
         */
        override fun asString(debug: Boolean) = toString()
    }

    data class Response(
        val messages: List<MessageArgs>,
        val eof: Boolean

    ) : Command.Args {
        override fun asString(debug: Boolean) = toString()
    }

    companion object {
        const val NAME = "history_fetch"
        const val MAX_OFFSET = 256
    }
}
