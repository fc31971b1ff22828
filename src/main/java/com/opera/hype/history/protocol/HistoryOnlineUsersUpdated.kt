package com.opera.hype.history.protocol

import com.opera.hype.net.Command
import com.opera.hype.net.Message2

/**
 * A Message2, not a Request, so it declares no result class.
 */
class HistoryOnlineUsersUpdated(override val args: Args) : Message2(NAME, args) {

    data class Args(
        val mucId: String,
        val count: Int
    ) : Command.Args {
        override fun asString(masked: Boolean) = toString()
    }

    companion object {
        const val NAME = "history_online_users_updated"
    }

}
