/*
 * Builds the history_subscribe request for a chat's message history, with Unit as its response
 * type; Args always carries mucId.
 */
package com.opera.hype.history.protocol

import com.opera.hype.message.ChatMessage
import com.opera.hype.net.Command
import com.opera.hype.net.Request

import kotlin.Unit

class HistorySubscribe(override val args: Args) :
    Request<Unit>(NAME, args, true, true, responseType = Unit::class.java) {

    /**
     * start and offset default to null, so callers can pass mucId alone.
     */
    data class Args(
        val mucId: String,
        val start: ChatMessage.MessageId? = null,
        val offset: Int? = null
    ) : Command.Args {
        /**
         * Both masked and unmasked output is the data class toString, listing all three fields.
         */
        override fun asString(masked: Boolean) = toString()
    }

    companion object {
        const val NAME = "history_subscribe"
    }

}
