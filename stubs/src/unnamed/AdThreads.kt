// Stand-in for the ad SDK's thread holder; the SDK is not available.
package unnamed

import java.util.concurrent.Executor

object AdThreads {
    /** Runs work on the main thread. */
    @JvmField
    val main = Executor { MainThread.post(it) }
}
