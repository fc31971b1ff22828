package com.opera.hype.chat.protocol

import com.opera.hype.net.Command
import com.opera.hype.net.IncomingCommand
import java.util.Date

/** Sent by the server when [Args.userId] has left the chat [Args.mucId]. */
class MucUserLeave(args: Args) : IncomingCommand(NAME, args) {
    companion object {
        const val NAME = "muc_left"
    }

    data class Args(
        val mucId: String,
        val userId: String,
        val timestamp: Date?
    ) : Command.Args {
        override fun asString(verbose: Boolean) = toString()
    }
}
