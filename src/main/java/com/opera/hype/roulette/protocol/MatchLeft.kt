package com.opera.hype.roulette.protocol

import com.opera.hype.net.Command
import com.opera.hype.net.Message2

/**
 * Incoming message naming the roulette whose match was left.
 */
class MatchLeft(override val args: Args) : Message2(NAME, args) {
    companion object {
        const val NAME = "roulette_match_left"
    }

    data class Args(val rouletteId: String) : Command.Args {
        override fun asString(masked: Boolean) = toString()
    }
}
