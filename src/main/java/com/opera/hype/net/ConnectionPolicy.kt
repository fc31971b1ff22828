package com.opera.hype.net

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeoutOrNull

/** How long work that needs the chat connection waits for it to come up. */
enum class ConnectionPolicy(val timeoutMillis: Long) {
    DEFAULT(Net.defaultTimeoutMillis)
}

/**
 * Runs [work] once the connection is active. When it does not come up within the policy's
 * timeout, the work is skipped and the result carries [Errors.connectionLost].
 */
suspend fun <R> ConnectionController.withConnection(
    policy: ConnectionPolicy,
    work: suspend () -> Result<R>
): Result<R> {
    withTimeoutOrNull(policy.timeoutMillis) { isActive().first { it } }
        ?: return Result(null, Errors.connectionLost)
    return work()
}

/** Builds the successful [Result] of a piece of work. */
object CommandResult {
    fun <R> success(data: R): Result<R> = Result(data, null)
}
