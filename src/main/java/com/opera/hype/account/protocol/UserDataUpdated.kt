/*
 * Models the incoming user_data_updated command; args() casts the stored generic args back to
 * Args, which holds a list of key strings.
 */
package com.opera.hype.account.protocol

import com.opera.hype.net.Command
import com.opera.hype.net.IncomingCommand

class UserDataUpdated(args: Args) : IncomingCommand(NAME, args) {
    companion object {
        const val NAME = "user_data_updated"
    }

    fun args(): Args = args as Args

    data class Args(
            val keys: List<String> = emptyList()
    ) : Command.Args {
        override fun asString(masked: Boolean) = toString()
    }
}
