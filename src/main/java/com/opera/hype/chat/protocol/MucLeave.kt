/*
 * Builds the muc_leave request, which names only the room id and expects no reply body, hence the
 * Unit response type.
 */
package com.opera.hype.chat.protocol

import com.opera.hype.net.Command
import com.opera.hype.net.Request

class MucLeave(arguments: Args) : Request<Unit>(
        NAME,
        arguments,
        responseType = Unit::class.java
) {
    companion object {
        const val NAME = "muc_leave"
    }
    
    data class Args(
        val mucId: String
    ) : Command.Args {
        override fun asString(verbose: Boolean) = toString()
    }
}
