/*
 * Defines the roulette_leave request, which sends a roulette ID and expects a Unit response.
 */
package com.opera.hype.roulette.protocol

import com.opera.hype.net.Command
import com.opera.hype.net.Request

class Leave(override val args: Args) : Request<Unit>(NAME, args, responseType = Unit::class.java) {
    companion object {
        const val NAME = "roulette_leave"
    }

    data class Args(val rouletteId: String) : Command.Args {
        /**
         * The masked flag is ignored.
         */
        override fun asString(masked: Boolean) = toString()
    }
}
