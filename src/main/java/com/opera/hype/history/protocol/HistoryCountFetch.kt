/*
 * Declares the history_count_fetch request, which sends Args with a MUC id and an optional start
 * message id. Response is given to Request as the reply type and carries a count plus an
 * approximated flag.
 */
package com.opera.hype.history.protocol

import com.opera.hype.message.ChatMessage
import com.opera.hype.net.Command
import com.opera.hype.net.Request
import unnamed.DebugAssert

class HistoryCountFetch(
    override val args: Args
) : Request<HistoryCountFetch.Response>(
    NAME,
    args,
    true,
    true,
    responseType = HistoryCountFetch.Response::class.java,
) {
    data class Args(
        val mucId: String,
        val start: ChatMessage.MessageId? = null,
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
        val count: Int,
        val approximated: Boolean

    ) : Command.Args {
        override fun asString(debug: Boolean) = toString()
    }

    companion object {
        const val NAME = "history_count_fetch"
    }
}
