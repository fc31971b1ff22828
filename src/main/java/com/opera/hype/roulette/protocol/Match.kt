/*
 * Defines the argument-less roulette_match request, whose response gives the roulette ID and an
 * initiator flag.
 */
package com.opera.hype.roulette.protocol

import com.opera.hype.net.Command
import com.opera.hype.net.Net
import com.opera.hype.net.Request

/**
 * Timeout overridden with Net.longTimeoutMillis.
 */
class Match : Request<Match.Response>(NAME, Command.Args.None, true, responseType = Match.Response::class.java, requestTimeoutMillis = Net.longTimeoutMillis) {
    companion object {
        const val NAME = "roulette_match"
    }

    data class Response(val rouletteId: String, val isInitiator: Boolean)
}
