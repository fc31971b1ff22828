package unnamed

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.sync.Mutex

/**
 * Combines the latest values of two sources and passes them to [send] once both are available.
 */
class UnbatchedFlowCombiner<T1, T2>(@JvmField val send: suspend (T1, T2, NotifyReceiver) -> Unit) {

    /** Completed once the values have been sent for the first time. */
    @JvmField val lock = CompletableDeferred<Unit>()

    /** Mutex that protects values from data races. */
    @JvmField val mutex = Mutex()

    /** Completed once the source at the respective index delivered its first value. */
    @JvmField val channels = Array(2) { CompletableDeferred<Unit>() }

    /** Last values obtained. */
    @JvmField val values = Array<Any?>(2) { UnsetValue.VALUE }

    /** Stores a [value] for the source at [index] and calls [send] once every source has a value. */
    suspend fun onNext(index: Int, value: Any?) {
        // The first value from each source goes straight through. Later values wait until the
        // first pair has been sent, so the first pair sent is always both sources' first values.
        if (channels[index].isCompleted) {
            // Later values wait until the values have been sent once
            lock.await()
        } else {
            channels[index].complete(Unit)
        }

        // Lock the access to values
        mutex.lock(null)
        try {
            // Set the value
            val wasInitial = values.any { it === UnsetValue.VALUE }
            values[index] = value

            // Returning inside try still releases the mutex in finally.
            if (values.any { it === UnsetValue.VALUE }) {
                // One value is missing, do nothing
                return
            }

            // Every call after the first pair is sent reports which source changed: index 0 gives
            // RECEIVER and index 1 gives OTHER.
            val callback = when {
                wasInitial -> NotifyReceiver.INITIAL
                index == 0 -> NotifyReceiver.RECEIVER
                else -> NotifyReceiver.OTHER
            }
            // Notify about the change.
            @Suppress("UNCHECKED_CAST")
            send(values[0] as T1, values[1] as T2, callback)

            // Signal that the values have been sent.
            lock.complete(Unit)
        } finally {
            // Unlock the values
            mutex.unlock(null)
        }
    }
}
