/*
 * Builds the muc_kick request from a room id and a set of user ids, so a repeated id is sent once;
 * it expects no reply body.
 */
package com.opera.hype.chat.protocol

import com.opera.hype.net.Command
import com.opera.hype.net.Request

/**
 * Kick user(s) from Multi-User Chat room
 */
class MucKick(
        override val args: Args
) : Request<Unit>(
        NAME,
        args,
        true,
        responseType = Unit::class.java
) {
    companion object {
        const val NAME = "muc_kick"
    }
    
    data class Args(
        val mucId: String,
        val userIds: Set<String>
    ) : Command.Args {
        override fun asString(verbose: Boolean) = toString()
    }
}
