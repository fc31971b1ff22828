// Stand-in for a library's pending fetch entry (a fetch waiting to run on its own worker thread); the library is not available.
package unnamed

import android.os.Handler

/** Runs [fetch] when run; PendingTask kind 6 posts it to [worker] (through DispatchTask kind 5). */
class PendingFetchEntry(@JvmField val worker: Handler, private val fetch: Runnable) : Runnable {
    override fun run() = fetch.run()
}
