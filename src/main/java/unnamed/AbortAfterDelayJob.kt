/*
 * Waits 20 seconds, then aborts the model's work; cancelling first skips the abort.
 */
package unnamed

import kotlinx.coroutines.delay

internal suspend fun abortAfterDelayJob(
    model: ComposeModel,
    startTime: String,
    uuid: String,
) {
    delay(20000L)

    model.abort(startTime = startTime, uuid = uuid)
}
