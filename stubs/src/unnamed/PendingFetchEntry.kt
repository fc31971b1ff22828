// Stand-in for a library's pending fetch entry (a fetch waiting to run on its own worker thread); the library is not available.
package unnamed

import android.os.Handler

class PendingFetchEntry(@JvmField val worker: Handler)
