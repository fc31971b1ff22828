/*
 * Request that removes the given user ID as a friend under the friend_remove command name and
 * expects a Unit response.
 */
package com.opera.hype.user.protocol

import com.opera.hype.net.Command
import com.opera.hype.net.Request

class RemoveFriend(override val args: Args) : Request<Unit>(NAME, args, responseType = Unit::class.java) {
    data class Args(val userId: String) : Command.Args {
        override fun asString(masked: Boolean) = toString()
    }

    companion object {
        const val NAME = "friend_remove"
    }
}
