/*
 * Builds the history_online_users_unsubscribe request, the counterpart of the subscribe request,
 * for the chat named by mucId, with Unit as its response type.
 */
package com.opera.hype.history.protocol

import com.opera.hype.net.Command
import com.opera.hype.net.Request

import kotlin.Unit

class HistoryOnlineUsersUnsubscribe(override val args: Args) :
    Request<Unit>(NAME, args, true, true, responseType = Unit::class.java) {

    data class Args(
        val mucId: String
    ) : Command.Args {
        /**
         * masked is unused, so mucId appears in the string whether masked or not.
         */
        override fun asString(masked: Boolean) = toString()
    }

    companion object {
        const val NAME = "history_online_users_unsubscribe"
    }

}
