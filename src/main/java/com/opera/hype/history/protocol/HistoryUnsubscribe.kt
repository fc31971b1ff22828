/*
 * Builds the history_unsubscribe request for the chat named by mucId, with Unit as its response
 * type.
 */
package com.opera.hype.history.protocol

import com.opera.hype.net.Command
import com.opera.hype.net.Request

import kotlin.Unit

class HistoryUnsubscribe(override val args: Args) :
    Request<Unit>(NAME, args, true, true, responseType = Unit::class.java) {

    data class Args(
        val mucId: String
    ) : Command.Args {
        /**
         * masked has no effect; the data class toString is returned.
         */
        override fun asString(masked: Boolean) = toString()
    }

    companion object {
        const val NAME = "history_unsubscribe"
    }

}
