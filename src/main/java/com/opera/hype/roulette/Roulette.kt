package com.opera.hype.roulette

import com.opera.hype.net.CommandRegistry
import com.opera.hype.net.Requests
import com.opera.hype.net.Result
import com.opera.hype.roulette.protocol.AbortMatch
import com.opera.hype.roulette.protocol.Leave
import com.opera.hype.roulette.protocol.Match
import com.opera.hype.roulette.protocol.MatchLeft
import java.net.HttpURLConnection
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import unnamed.awaitResult

/**
 * The roulette (random stranger chat) commands: matching (`roulette_match`, aborted with
 * `roulette_match_abort`), leaving (`roulette_leave`) and the server's `roulette_match_left`.
 * The roulette id the server gives is the id of the roulette chat.
 */
class Roulette(
    private val requests: Requests,
    registry: CommandRegistry,
    private val mainScope: CoroutineScope,
) {
    /** Why a match ended without a chat. */
    class MatchError(val result: MatchResult) : Exception("Roulette match failed: $result") {
        enum class MatchResult { NO_MATCH_FOUND, FAILED }
    }

    private val active = MutableStateFlow<Set<String>>(emptySet())
    private val left = MutableStateFlow<Set<String>>(emptySet())
    private val jobs = HashMap<String, Job>()

    /** Roulette chats that are matched and not left. */
    val activeRoulettes: StateFlow<Set<String>> = active.asStateFlow()

    /** Roulette chats the other side has left. */
    val leftRoulettes: StateFlow<Set<String>> = left.asStateFlow()

    init {
        registry.register(Match.NAME, Match::class)
        registry.register(AbortMatch.NAME, AbortMatch::class)
        registry.register(Leave.NAME, Leave::class)
        registry.registerHandler(MatchLeft.NAME, MatchLeft::class) { delayed ->
            val rouletteId = (delayed.command as MatchLeft).args.rouletteId
            left.update { it + rouletteId }
            active.update { it - rouletteId }
            Result.success()
        }
    }

    /**
     * Asks the server for a match and returns the roulette chat id once matched; a 404 answer is
     * "no match found", any other error fails the match.
     */
    suspend fun match(): String {
        val result = requests.send(Match()).awaitResult()
        val response = result.data
        if (!result.isSuccess || response == null) {
            throw MatchError(
                if (result.error?.statusCode == HttpURLConnection.HTTP_NOT_FOUND) MatchError.MatchResult.NO_MATCH_FOUND
                else MatchError.MatchResult.FAILED
            )
        }
        RouletteMatchCoroutine(result, this, response.rouletteId).run()
        return response.rouletteId
    }

    /** Cancels a pending match on the server. */
    fun abortMatch() {
        mainScope.launch { requests.send(AbortMatch()).awaitResult() }
    }

    /** Marks [chatId] as the current roulette chat. */
    fun matchWith(chatId: String) {
        left.update { it - chatId }
        active.update { it + chatId }
    }

    /** A message was saved in the roulette chat [chatId]: the chat is live. */
    fun process(chatId: String) {
        if (chatId !in left.value) active.update { it + chatId }
    }

    /** Leaves the roulette chat [chatId] on the server. */
    suspend fun leave(chatId: String): Result<Unit> {
        active.update { it - chatId }
        return requests.send(Leave(Leave.Args(chatId))).awaitResult()
    }

    /**
     * The job that keeps the roulette [chatId] joined: cancelling it leaves the roulette. One job
     * a chat; a finished one is replaced.
     */
    @Synchronized
    fun getRouletteJob(chatId: String): Job {
        jobs[chatId]?.takeIf { it.isActive }?.let { return it }
        val job = Job()
        job.invokeOnCompletion {
            if (chatId in active.value) mainScope.launch { leave(chatId) }
        }
        jobs[chatId] = job
        return job
    }
}
