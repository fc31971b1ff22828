package com.opera.hype.history.protocol

import com.opera.hype.net.Command
import com.opera.hype.net.IncomingCommand

/**
 * An IncomingCommand, not a Request, so it declares no result class.
 */
class HistoryOnlineUsersUpdated(override val args: Args) : IncomingCommand(NAME, args) {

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
