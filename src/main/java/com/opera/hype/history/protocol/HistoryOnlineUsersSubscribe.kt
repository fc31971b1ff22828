/*
 * Builds the history_online_users_subscribe request for the chat named by mucId, with Unit as its
 * response type, so there is no result value.
 */
package com.opera.hype.history.protocol

import com.opera.hype.net.Command
import com.opera.hype.net.Request

import kotlin.Unit

class HistoryOnlineUsersSubscribe(override val args: Args) :
    Request<Unit>(NAME, args, true, true, responseType = Unit::class.java) {

    data class Args(
        val mucId: String
    ) : Command.Args {
        /**
         * masked is ignored, so the data class toString, including mucId, is returned either way.
         */
        override fun asString(masked: Boolean) = toString()
    }

    companion object {
        const val NAME = "history_online_users_subscribe"
    }

}
