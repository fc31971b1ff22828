package com.opera.hype.chat.protocol

import com.opera.hype.net.Command
import com.opera.hype.net.IncomingCommand

/**
 * A message sent to the local device (user) indicating that the local user have been unsubscribed
 * to a muc.
 */
class MucUnsubscribed(args: Args) : IncomingCommand(NAME, args) {
    companion object {
        const val NAME = "muc_unsubscribed"
    }

    data class Args(
        val mucId: String             // The multi user chat id
    ) : Command.Args {
        /**
         * verbose is ignored; the output is always the data class toString, which holds only
         * mucId.
         */
        override fun asString(verbose: Boolean) = toString()
    }
}
