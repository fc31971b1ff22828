package com.opera.hype.chat.protocol

import com.opera.hype.net.Command
import com.opera.hype.net.IncomingCommand

/**
 * A message sent to the local device (user) indicating that a muc group presentation has changed.
 */
class MucPresentationUpdateIn(override val args: Args) : IncomingCommand(NAME, args) {
    companion object {
        /**
         * Same name as MucPresentationUpdateOut. This one is the incoming message; that one is the
         * outgoing request.
         */
        const val NAME = "muc_presentation_update"
    }

    data class Args(
        val mucId: String,             // The multi user chat id
        val by: String,                // The id of the user who initiated the presentation change
        val presentation: MucPresentation // The new presentation state
    ) : Command.Args {
        /**
         * verbose is ignored; the output is always the full data class toString.
         */
        override fun asString(verbose: Boolean) = toString()
    }
}
