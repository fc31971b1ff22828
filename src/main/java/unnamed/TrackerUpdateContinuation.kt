/*
 * Applies a pending change set to the tracker inside a new coroutine scope.
 */
package unnamed

suspend fun trackerUpdateContinuation(tracker: HistoryTracker, pendingUpdate: HistoryTracker.ChangeSet) {
    coroutineScope {
        tracker.applyUpdate(pendingUpdate)
    }
}
