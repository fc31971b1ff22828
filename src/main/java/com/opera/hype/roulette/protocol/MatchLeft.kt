/*
 * Defines the incoming roulette_match_left command, whose arguments carry the ID of the roulette
 * left.
 */
package com.opera.hype.roulette.protocol

import com.opera.hype.net.Command
import com.opera.hype.net.IncomingCommand

class MatchLeft(override val args: Args) : IncomingCommand(NAME, args) {
    companion object {
        const val NAME = "roulette_match_left"
    }

    data class Args(val rouletteId: String) : Command.Args {
        /**
         * Ignores the masked flag.
         */
        override fun asString(masked: Boolean) = toString()
    }
}
