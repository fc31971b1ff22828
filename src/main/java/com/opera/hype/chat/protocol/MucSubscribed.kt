package com.opera.hype.chat.protocol

import com.opera.hype.net.Command
import com.opera.hype.net.IncomingCommand

/**
 * A message sent to the local device (user) indicating that the local user have been subscribed to
 * a muc.
 */
class MucSubscribed(args: Args) : IncomingCommand(NAME, args) {
    companion object {
        const val NAME = "muc_subscribed"
    }

    /**
     * presentation is nullable, so a subscription can arrive without presentation data.
     */
    data class Args(
        val mucId: String,             // The multi user chat id
        val presentation: MucPresentation? // The current muc presentation
    ) : Command.Args {
        /**
         * verbose is ignored; the output is the data class toString with every field.
         */
        override fun asString(verbose: Boolean) = toString()
    }
}
