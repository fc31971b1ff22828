package com.opera.hype.roulette

import com.opera.hype.net.Result
import com.opera.hype.roulette.protocol.Match
import kotlinx.coroutines.delay

class RouletteMatchCoroutine(
    private val response: Result<Match.Response>,
    private val roulette: Roulette,
    private val chatId: String
) {
    suspend fun run() {
        // The initiator waits less before the match goes on.
        delay(if (response.data?.isInitiator == true) 1500L else 3000L)
        // delay is cancellable, so cancelling the coroutine during the wait means the match call
        // is never made.
        roulette.matchWith(chatId)
    }
}
