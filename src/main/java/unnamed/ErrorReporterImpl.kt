package unnamed

import android.util.Log

/** Reports the football part's errors that are caught and not shown: to the log. */
class ErrorReporterImpl : ThrowableCallback {
    override fun onError(e: Throwable) {
        Log.e("Football", "Football error", e)
    }
}
