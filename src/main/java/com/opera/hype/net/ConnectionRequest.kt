package com.opera.hype.net

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Runs [work] once the connection's status passes [filter]. When no such status comes within Net's
 * default timeout, the work is skipped and the result carries [Errors.connectionLost].
 */
suspend fun <R> ConnectionController.request(
    filter: (Connection.Status) -> Boolean,
    work: suspend () -> Result<R>
): Result<R> {
    withTimeoutOrNull(Net.defaultTimeoutMillis) { observeState().first(filter) }
        ?: return Result(null, Errors.connectionLost)
    return work()
}
