package unnamed

/**
 * Emits [Unit] to the receiver after every [delayMs] delay while the coroutine is active.
 */
suspend fun FlowCollector<Unit>.toFlowTicker(delayMs: Long) {
    while (currentCoroutineContext().isActive) {
        // The delay comes before emit, so the first Unit arrives after one full period.
        delay(toDelayMillis(delayMs))
        emit(Unit)
    }
}
