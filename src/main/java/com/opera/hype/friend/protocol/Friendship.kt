/*
 * Groups the roulette friendship commands: Offered and Confirmed are incoming commands, and
 * Request is an outgoing request with a Unit response. Offered and Request carry the shared Args,
 * which holds only a roulette id.
 */
package com.opera.hype.friend.protocol

import com.opera.hype.net.Command
import com.opera.hype.net.IncomingCommand

internal object Friendship {

    data class Args(
        val rouletteId: String
    ) : Command.Args {
        override fun asString(redacted: Boolean): String = toString()
    }

    internal class Offered(override val args: Args) :
        IncomingCommand(NAME, args) {
        companion object {
            const val NAME = "roulette_friendship_offered"
        }
    }

    // Qualified to avoid resolving to this nested class itself.
    internal class Request(override val args: Args) :
        com.opera.hype.net.Request<Unit>(NAME, args, responseType = Unit::class.java) {
        companion object {
            const val NAME = "roulette_friendship_request"
        }
    }

    /**
     * Within this class, Args resolves to the nested Confirmed.Args, so a confirmation also
     * carries the user id.
     */
    internal class Confirmed(override val args: Args) :
        IncomingCommand(NAME, args) {
        companion object {
            const val NAME = "roulette_friendship_confirmed"
        }

        data class Args(
            val rouletteId: String,
            val userId: String
        ) : Command.Args {
            override fun asString(redacted: Boolean): String = toString()
        }
    }
}
