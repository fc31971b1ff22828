/*
 * Defines the argument-less roulette_match_abort request, whose response is deserialized as Unit.
 */
package com.opera.hype.roulette.protocol

import com.opera.hype.net.Command
import com.opera.hype.net.Request

class AbortMatch : Request<Unit>(NAME, Command.Args.None, true, responseType = Unit::class.java) {
    companion object {
        const val NAME = "roulette_match_abort"
    }
}
