/*
 * Waits up to the timeout for a state matching the predicate and returns true if one arrived; the
 * block yields Unit, so only a timeout gives null and false.
 */
package com.opera.hype.net

import kotlin.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeoutOrNull

suspend fun ConnectionState.waitForReady(timeout: Duration, predicate: (Connection.SessionState) -> Boolean) =
    withTimeoutOrNull(timeout) {
        stateFlow().first(predicate)
        Unit
    } != null
