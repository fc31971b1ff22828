package unnamed

import android.os.Trace
import java.util.concurrent.CancellationException

/** Async trace sections, written only while the app is being traced. */
fun beginAsyncTrace(cookie: Int, name: String) {
    if (Trace.isEnabled()) Trace.beginAsyncSection(name, cookie)
}

fun endAsyncTrace(cookie: Int, name: String) {
    if (Trace.isEnabled()) Trace.endAsyncSection(name, cookie)
}

/** Handles an expected failure with [block]; cancellation is passed on. */
inline fun <T> handleExpected(e: Exception, block: () -> T): T {
    if (e is CancellationException) throw e
    return block()
}
