package com.opera.hype.chat.protocol

import com.opera.hype.net.Command
import com.opera.hype.net.IncomingCommand
import java.util.Date

/** Sent by the server when [Args.by] has added [Args.userIds] to the chat [Args.mucId]. */
class MucUserJoin(args: Args) : IncomingCommand(NAME, args) {
    companion object {
        const val NAME = "muc_joined"
    }

    data class Args(
        val mucId: String,
        val by: String,
        val userIds: List<String>,
        val timestamp: Date?
    ) : Command.Args {
        override fun asString(verbose: Boolean) = toString()
    }
}
